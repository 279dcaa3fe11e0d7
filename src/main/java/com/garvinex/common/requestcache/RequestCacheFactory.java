package com.garvinex.common.requestcache;

import android.content.Context;

import java.io.File;
import java.lang.reflect.Proxy;

import retrofit.RestAdapter;

public class RequestCacheFactory {

    /**
     * Returns a proxy of restAdapter.create(service). A call whose last argument is a Callback
     * keeps each successful answer in the cache dir, and answers a failed request from there when
     * the same call succeeded before.
     */
    @SuppressWarnings("unchecked")
    public <T> T create(Context context, RestAdapter restAdapter, Class<T> service) {
        File cacheDir = new File(context.getCacheDir(), "requestcache");
        return (T) Proxy.newProxyInstance(service.getClassLoader(), new Class<?>[]{service},
                new RequestCacheHandler(cacheDir, restAdapter.create(service)));
    }
}
