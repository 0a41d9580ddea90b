/*
 * Hands out the Retrofit client that ApiCall builds for the "server.url" setting.
 */
package com.obnetro.shwestream.netcall;

import com.obnetro.shwestream.ApiCall;

import retrofit2.Retrofit;

public class ServerCall {

    public static Retrofit getClient() {
        return ApiCall.client("server.url");
    }
}
