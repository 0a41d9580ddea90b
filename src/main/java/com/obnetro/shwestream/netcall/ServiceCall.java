package com.obnetro.shwestream.netcall;

import com.obnetro.shwestream.ApiCall;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

public class ServiceCall {
    private static Retrofit retrofit;

    public static synchronized Retrofit getClient() {
        if (retrofit == null) {
            retrofit = new Retrofit.Builder()
                    .addConverterFactory(GsonConverterFactory.create())
                    .baseUrl(ApiCall.get("service.url"))
                    .client(ApiCall.getNewHttpClient()).build();
        }
        return retrofit;
    }
}
