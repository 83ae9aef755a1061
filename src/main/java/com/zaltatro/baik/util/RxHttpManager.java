/*
 * Sets up RxHttp once with an OkHttpClient that keeps cookies under the external cache directory
 * and uses 10-second timeouts. It also turns on debug logging and a network-only cache, and
 * exposes a separate default client.
 */
package com.zaltatro.baik.util;

import android.app.Application;

import java.io.File;
import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;

import rxhttp.RxHttpPlugins;
import rxhttp.wrapper.cahce.CacheMode;
import rxhttp.wrapper.cookie.CookieStore;
import rxhttp.wrapper.param.RxHttp;

/**
 * 描述: RxHttp封装
 */
public class RxHttpManager {

    /**
     * Default-configured client, without the cookie jar or timeouts set in init.
     */
    public static OkHttpClient simpleClient = new OkHttpClient.Builder()
            .build();

    public static void init(Application app) {
        //设置缓存目录，默认情况下缓存策略为：CacheMode.ONLY_NETWORK 默认不设置缓存
        File cacheDir = new File(app.getExternalCacheDir(), "RxHttpCache");

        File cookieDir = new File(app.getExternalCacheDir(), "RxHttpCookie");
        //自定义OkHttpClient
        RxHttp.init(new OkHttpClient.Builder()
                .cookieJar(new CookieStore(cookieDir))
                .connectTimeout(10, TimeUnit.SECONDS)
                .readTimeout(10, TimeUnit.SECONDS)
                .writeTimeout(10, TimeUnit.SECONDS)
                .build());

        //同时打开debug和打印堆栈信息
        RxHttp.setDebug(true, true);
        // The cache size is 100_000; requests skip the cache unless they choose another mode.
        RxHttpPlugins.setCache(cacheDir, 100_000, CacheMode.ONLY_NETWORK);
        // A "time" parameter is left out of cache keys, so requests that differ only in it share
        // an entry.
        RxHttpPlugins.setExcludeCacheKeys("time");
    }

}
