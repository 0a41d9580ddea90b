/*
 * Retrofit client from ApiCall for the "login.url" setting; the tests send the session check
 * through it.
 */
package com.obnetro.shwestream.services;

import com.obnetro.shwestream.ApiCall;

import retrofit2.Retrofit;

public class LoginAddressCall {

    public static Retrofit getClient() {
        return ApiCall.client("login.url");
    }
}
