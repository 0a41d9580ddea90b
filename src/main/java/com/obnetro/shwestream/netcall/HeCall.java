/*
 * Builds Retrofit instances that parse JSON with Gson, using the base URL read from ApiCall and
 * the HTTP client ApiCall supplies. The file also defines an OkHttp interceptor that tries the
 * cache first and falls back to the network when that fails. On that fallback it may drop a small
 * open-ended Range header so the download restarts from byte zero, and it always rewrites the
 * response so it stays cacheable indefinitely.
 */
package com.obnetro.shwestream.netcall;

import android.text.TextUtils;

import com.obnetro.shwestream.ApiCall;

import java.io.IOException;
import java.util.concurrent.TimeUnit;

import okhttp3.CacheControl;
import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.logging.HttpLoggingInterceptor;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

public class HeCall {
    /**
     * Read once when the class initializes, so later changes to the value ApiCall returns are not
     * seen here.
     */
    public static final String vas_url = ApiCall.getVasUrl();
    private static Retrofit retrofit;
    Interceptor interceptor = new Interceptor() {
        @Override
        public Response intercept(Chain chain) throws IOException {
            // FORCE_CACHE makes OkHttp answer only from the cache; when nothing is cached it
            // returns an unsuccessful 504 response instead of going to the network.
            Request request = chain.request()
                    .newBuilder()
                    .cacheControl(CacheControl.FORCE_CACHE)
                    .build();
            Response response = chain.proceed(request);

            if (!response.isSuccessful()) {
                //from local load failed, request from the network
                request = request.newBuilder()
                        .cacheControl(CacheControl.FORCE_NETWORK)
                        .build();

                String range = request.header("Range");
                boolean restartDownload = false;
                // Only a single bytes= range is examined; multi-range values or other units leave
                // the Range header as it is.
                if (!TextUtils.isEmpty(range) && range.startsWith("bytes=")) {
                    range = range.replace("bytes=", "");
                    String[] array = range.split(",");
                    if (array.length == 1) {
                        range = array[0].trim();
                        //range like this:1048576-, only an open-ended range is considered
                        if (!range.startsWith("-") && range.endsWith("-")) {
                            // Keeps the start offset, e.g. "1048576-" becomes "1048576".
                            range = range.substring(0, range.indexOf("-"));
                            int offset = -1;
                            try {
                                // A value that is not a valid int leaves offset at -1, so no
                                // restart happens.
                                offset = Integer.valueOf(range);
                            } catch (Throwable th) {
                            }
                            //small offset: drop the range and download from the start
                            if (offset > 0 && offset < 1024 * 1024) {
                                // E.g. "bytes=524288-" gives 524288, below 1048576, so the header
                                // is removed; "bytes=1048576-" and offset 0 keep it because both
                                // bounds are exclusive.
                                restartDownload = true;
                            }
                        }
                    }
                }

                if (restartDownload) {
                    request = request.newBuilder()
                            .removeHeader("Range")
                            .build();
                }

                // A failing network response is passed on unchanged except for the header rewrite
                // below.
                response = chain.proceed(request);
            }

            //mark the response as cacheable for as long as possible
            CacheControl cacheForever = new CacheControl.Builder().maxStale(Integer.MAX_VALUE, TimeUnit.DAYS).maxAge(Integer.MAX_VALUE, TimeUnit.DAYS).build();
            response = response.newBuilder().header("Cache-Control", cacheForever.toString()).removeHeader("Pragma").build();
            return response;
        }
    };

    /**
     * Each call builds and returns a new Retrofit instance; nothing is kept between calls.
     */
    public static Retrofit getClient() {

        new OkHttpClient.Builder()
                .readTimeout(25, TimeUnit.SECONDS)
                .writeTimeout(25, TimeUnit.SECONDS)
                .addInterceptor(new Interceptor() {
                    @Override
                    public Response intercept(Chain chain) throws IOException {
                        // addHeader appends rather than replaces, so a request that already has a
                        // Content-Type gains a second value.
                        Request newRequest = chain.request().newBuilder()
                                .addHeader("Content-Type", "application/x-www-form-urlencoded")
                                .build();
                        return chain.proceed(newRequest);
                    }
                });


        HttpLoggingInterceptor loggingInterceptor = new HttpLoggingInterceptor();
        loggingInterceptor.setLevel(HttpLoggingInterceptor.Level.BODY);

        return new Retrofit.Builder()
                .addConverterFactory(GsonConverterFactory.create())
                .baseUrl(vas_url)
                .client(ApiCall.getNewHttpClient()).build();
    }
}
