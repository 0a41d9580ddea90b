/*
 * Builds a Retrofit client whose base URL comes from MainActivity and which uses Gson to turn JSON
 * into objects. The method also sets up an OkHttp builder with 25-second timeouts and a
 * form-encoded Content-Type interceptor, but the client attached to Retrofit comes from
 * ApiCall.getNewHttpClient().
 */
package com.obnetro.shwestream.notiservice;

import com.obnetro.shwestream.MainActivity;
import com.obnetro.shwestream.ApiCall;

import java.io.IOException;
import java.util.concurrent.TimeUnit;

import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

public class ApiClientFactory {
    /**
     * Being static final, the URL is read once when the class is first initialised, so clients
     * built later keep that first value.
     */
    public static final String vasUrl= MainActivity.getVasUrl();
    public static Retrofit createApiClient() {
        OkHttpClient.Builder httpClient =new OkHttpClient.Builder();
        httpClient.readTimeout(25, TimeUnit.SECONDS);
        httpClient .writeTimeout(25, TimeUnit.SECONDS);
        httpClient.addInterceptor(new Interceptor() {
            @Override
            public Response intercept(Chain chain) throws IOException {
                Request original = chain.request();

                // addHeader appends rather than replaces, so a Content-Type already on the request
                // stays alongside this one.
                Request request = original.newBuilder()
                        .addHeader("Content-Type", "application/x-www-form-urlencoded")
                        .build();
                return chain.proceed(request);
            }
        });

        // The builder configured above is never built; the client comes from ApiCall.
        return new Retrofit.Builder()
                .addConverterFactory(GsonConverterFactory.create())
                .baseUrl(vasUrl)
                .client(ApiCall.getNewHttpClient())
                .build();
    }
}
