/*
 * Builds Retrofit service proxies: each createService call makes its own OkHttpClient, which
 * retries on connection failure, and a Retrofit instance with Gson body conversion and RxJava 3
 * call adapters, so service methods may return RxJava types such as Single.
 */
package com.fenrizo.ads.gromore.internal.network;

import okhttp3.OkHttpClient;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava3.RxJava3CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * 网络服务构建器。上层模块通过它创建 Retrofit 服务接口。
 */
public final class GroMoreNetworkServices {

    /**
     * Retrofit rejects a base URL without a trailing slash, and relative endpoint paths resolve
     * against this one.
     */
    private static final String PLACEHOLDER_BASE_URL = "https://localhost/";

    private GroMoreNetworkServices() {
    }

    /**
     * 创建指定服务接口，使用占位 BaseUrl。
     */
    public static <T> T createService(Class<T> serviceType) {
        OkHttpClient okHttpClient = new OkHttpClient.Builder()
                .retryOnConnectionFailure(true)
                .build();
        Retrofit retrofit = new Retrofit.Builder()
                .baseUrl(PLACEHOLDER_BASE_URL)
                .client(okHttpClient)
                .addConverterFactory(GsonConverterFactory.create())
                .addCallAdapterFactory(RxJava3CallAdapterFactory.create())
                .build();
        return retrofit.create(serviceType);
    }
}
