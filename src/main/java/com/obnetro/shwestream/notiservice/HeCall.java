/*
 * Builds the Retrofit client for the VAS endpoints and holds a caching interceptor. getClient
 * gives a new Retrofit on each call, with a Gson converter and a base URL from MainActivity. The
 * interceptor field answers from the HTTP cache first and goes to the network only when the cached
 * answer fails. It then rewrites the response headers so that the response stays cacheable
 * forever.
 */
package com.obnetro.shwestream.notiservice;

import android.text.TextUtils;

import com.obnetro.shwestream.MainActivity;
import com.obnetro.shwestream.etmexoplayer.ApiCall;

import java.io.IOException;
import java.util.concurrent.TimeUnit;

import okhttp3.CacheControl;
import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

public class HeCall {

    /**
     * Read once when the class is first initialized, so every client built here uses the URL
     * MainActivity returned at that moment.
     */
    public static final String vas_url = MainActivity.getVasUrl();

    private static Retrofit retrofit;

    public static Retrofit getClient() {
        OkHttpClient.Builder builder = new OkHttpClient.Builder()
                .readTimeout(25, TimeUnit.SECONDS)
                .writeTimeout(25, TimeUnit.SECONDS)
                .addInterceptor(new Interceptor() {
                    @Override
                    public Response intercept(Chain chain) throws IOException {
                        Request original = chain.request();
                        Request.Builder requestBuilder = original.newBuilder()
                                .addHeader("Content-Type", "application/x-www-form-urlencoded");
                        Request request = requestBuilder.build();
                        return chain.proceed(request);
                    }
                });
        // Requests are sent through the OkHttpClient that ApiCall.getNewHttpClient() returns, and
        // JSON bodies are converted with Gson.
        return new Retrofit.Builder()
                .addConverterFactory(GsonConverterFactory.create())
                .baseUrl(vas_url).client(ApiCall.getNewHttpClient())
                .build();
    }
    /**
     * Cache-first interceptor: with a cache hit the network is never contacted, and any response
     * it returns carries headers that let it be reused indefinitely.
     */
    Interceptor interceptor = new Interceptor() {
        @Override
        public Response intercept(Chain chain) throws IOException {
            // With FORCE_CACHE OkHttp never uses the network; if nothing is cached it returns an
            // unsuccessful 504 response, which triggers the network retry below.
            Request request = chain.request().newBuilder().cacheControl(CacheControl.FORCE_CACHE).build();

            // get the request's response from the chain
            Response originalResponse = chain.proceed(request);

            // retry the request over the network if the cached response failed
            if (!originalResponse.isSuccessful()) {
                Request.Builder requestBuilder = request.newBuilder();

                // drop a single open-ended range header with a small start offset
                String rangeHeader = request.header("Range");
                // Example: "bytes=500-" gives the single range "500-", so offset is 500 and Range
                // is removed, and the full resource is fetched. "bytes=0-", "bytes=2000000-", the
                // suffix range "bytes=-500" and multi-range "bytes=0-99,200-" all keep the header.
                if (!TextUtils.isEmpty(rangeHeader) && rangeHeader.startsWith("bytes=")) {
                    String[] ranges = rangeHeader.replace("bytes=", "").split(",");

                    if (ranges.length == 1) {
                        String range = ranges[0].trim();
                        if (!range.startsWith("-") && range.endsWith("-")) {
                            String trimmed = range.substring(0, range.indexOf("-"));
                            int offset = -1;
                            try {
                                // A non-numeric start leaves offset at -1, so the header is kept.
                                offset = Integer.valueOf(trimmed);
                            } catch (Throwable ignored) {
                            }

                            if (offset > 0 && offset < (1024 * 1024)) {
                                requestBuilder.removeHeader("Range");
                            }
                        }
                    }
                }

                // FORCE_NETWORK skips the cache, so this second attempt always goes to the server.
                request = requestBuilder.cacheControl(CacheControl.FORCE_NETWORK).build();
                originalResponse = chain.proceed(request);
            }

            // hacking the cache control to max value
            CacheControl cacheControl = new CacheControl.Builder()
                    .maxStale(Integer.MAX_VALUE, TimeUnit.DAYS)
                    .maxAge(Integer.MAX_VALUE, TimeUnit.DAYS)
                    .build();

            return originalResponse.newBuilder()
                    .header("Cache-Control", cacheControl.toString())
                    .removeHeader("Pragma")
                    .build();
        }
    };

}
