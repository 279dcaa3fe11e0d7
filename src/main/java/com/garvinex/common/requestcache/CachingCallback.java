package com.garvinex.common.requestcache;

import com.google.gson.Gson;
import com.google.gson.JsonParseException;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.lang.reflect.Type;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

/**
 * Stores each successful body as JSON before passing it on. On failure it answers success with
 * the stored body where there is one (with no Response), else it passes the failure on.
 */
class CachingCallback implements Callback<Object> {
    private static final Gson GSON = new Gson();

    final Callback<Object> callback;
    final File cacheFile;
    final Type bodyType;

    CachingCallback(Callback<Object> _callback, File _cacheFile, Type _bodyType) {
        callback = _callback;
        cacheFile = _cacheFile;
        bodyType = _bodyType;
    }

    @Override
    public void success(Object body, Response response) {
        cacheFile.getParentFile().mkdirs();
        try (OutputStream out = new FileOutputStream(cacheFile)) {
            out.write(GSON.toJson(body, bodyType).getBytes("UTF-8"));
        } catch (IOException ignored) {
            // An answer that cannot be stored is still passed on.
        }
        callback.success(body, response);
    }

    @Override
    public void failure(RetrofitError error) {
        if (cacheFile.exists()) {
            try (InputStream in = new FileInputStream(cacheFile)) {
                ByteArrayOutputStream json = new ByteArrayOutputStream();
                byte[] buffer = new byte[8192];
                for (int n; (n = in.read(buffer)) > 0; ) {
                    json.write(buffer, 0, n);
                }
                callback.success(GSON.fromJson(json.toString("UTF-8"), bodyType), null);
                return;
            } catch (IOException | JsonParseException ignored) {
                // An unreadable entry is treated as none.
            }
        }
        callback.failure(error);
    }
}
