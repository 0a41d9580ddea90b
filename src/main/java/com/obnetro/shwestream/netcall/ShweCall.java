/*
 * Retrofit client from ApiCall for the address under the "shwe.url" setting.
 */
package com.obnetro.shwestream.netcall;

import com.obnetro.shwestream.ApiCall;

import retrofit2.Retrofit;

public class ShweCall {

    public static Retrofit getClient() {
        return ApiCall.client("shwe.url");
    }
}
