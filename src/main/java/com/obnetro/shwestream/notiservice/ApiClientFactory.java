package com.obnetro.shwestream.notiservice;

import com.obnetro.shwestream.MainActivity;
import com.obnetro.shwestream.etmexoplayer.PlayerFactory;

import java.io.IOException;
import java.util.concurrent.TimeUnit;

import n.m_2;

import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

public class ApiClientFactory {
    /**
     * Read once at class load, so the base URL is fixed at whatever MainActivity returns the first
     * time this class is touched.
     */
    public static final String vasUrl= MainActivity.getVasUrl();
    public static m_2 createApiClient() {
        OkHttpClient.Builder httpClient =new OkHttpClient.Builder();
        // Read and write each wait at most 25 seconds; the header interceptor below only applies
        // to clients built from this builder.
        httpClient.readTimeout(25, TimeUnit.SECONDS);
        httpClient .writeTimeout(25, TimeUnit.SECONDS);
        httpClient.addInterceptor(new Interceptor() {
            @Override
            public Response intercept(Chain chain) throws IOException {
                Request original = chain.request();

                Request request = original.newBuilder()
                        .addHeader("Content-Type", "application/x-www-form-urlencoded")
                        .build();
                return chain.proceed(request);
            }
        });

        // The builder configured above is never built; the client comes from PlayerFactory.
        return new m_2.b_2()
                .a(n.p.a.a_2.d())
                .b(vasUrl)
                .f(PlayerFactory.getClient())
                .d();
    }
}
