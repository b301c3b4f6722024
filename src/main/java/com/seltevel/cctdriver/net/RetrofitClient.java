/*
 * Lazily creates one shared Retrofit with the REST base URL, the project's response converter and
 * the RxJava call adapter. Services are obtained from it through getInstance().createService(...).
 */
package com.seltevel.cctdriver.net;

import com.seltevel.cctdriver.converter.ResponseConverterFactory;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava.RxJavaCallAdapterFactory;

/**
 * Retrofit管理类
 */

public class RetrofitClient {
    /**
     * Declared volatile so that a thread seeing a non-null instance also sees the Retrofit built
     * by its constructor.
     */
    private static volatile RetrofitClient instance;
    private static Retrofit retrofit;

    public static RetrofitClient getInstance() {
        if (instance == null) {
            synchronized (Retrofit.class) {
                if (instance == null) {
                    instance = new RetrofitClient();
                }
            }
        }
        return instance;
    }

    private RetrofitClient() {
        retrofit = new Retrofit.Builder()
                .baseUrl(ApiEndpoints.REST_BASE_URL)
                .addConverterFactory(ResponseConverterFactory.create())
                .addCallAdapterFactory(RxJavaCallAdapterFactory.create())
                .build();
    }

    public <T> T createService(Class<T> service) {
        return retrofit.create(service);
    }


}
