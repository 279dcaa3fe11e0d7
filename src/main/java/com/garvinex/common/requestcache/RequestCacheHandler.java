/*
 * Forwards each call to the real Retrofit service, first swapping a trailing Callback for one that
 * writes to and falls back on a per-call cache file.
 */
package com.garvinex.common.requestcache;

import java.io.File;
import java.lang.reflect.InvocationHandler;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.net.URLEncoder;

import retrofit.Callback;

/**
 * Wraps the Callback of each call in a CachingCallback whose cache file is named after the method
 * and its other arguments.
 */
class RequestCacheHandler implements InvocationHandler {
    final File cacheDir;
    final Object service;

    RequestCacheHandler(File _cacheDir, Object _service) {
        cacheDir = _cacheDir;
        service = _service;
    }

    @Override
    public Object invoke(Object proxy, Method method, Object[] args) throws Throwable {
        if (args != null && args.length > 0 && args[args.length - 1] instanceof Callback) {
            StringBuilder key = new StringBuilder(method.getName());
            for (int i = 0; i < args.length - 1; i++) {
                // Every argument but the Callback is appended, e.g. ("x", "c", 2, 15, cb) gives
                // queryRecommendedApps_x_c_2_15.
                key.append('_').append(args[i]);
            }
            Type[] types = method.getGenericParameterTypes();
            // Reads T from Callback<T> so Gson can store and restore the body; the last parameter
            // must be declared with a type argument, or this cast throws.
            Type bodyType = ((ParameterizedType) types[types.length - 1]).getActualTypeArguments()[0];
            File cacheFile = new File(cacheDir, URLEncoder.encode(key.toString(), "UTF-8"));
            args[args.length - 1] = new CachingCallback((Callback) args[args.length - 1], cacheFile, bodyType);
        }
        try {
            return method.invoke(service, args);
        } catch (InvocationTargetException e) {
            // Rethrows the service's own exception rather than the reflection wrapper.
            throw e.getCause();
        }
    }
}
