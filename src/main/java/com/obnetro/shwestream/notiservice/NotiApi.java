/*
 * Declares three Retrofit POST calls, each sending its argument as the request body to a path
 * resolved against the client's base URL; one returns a parsed StatusResponse, the other two
 * return the raw body.
 */
package com.obnetro.shwestream.notiservice;

import com.obnetro.shwestream.k.ApiRequest;
import com.obnetro.shwestream.k.StatusResponse;

import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.POST;

public interface NotiApi {
    @POST("app_noti_hit")
    Call<StatusResponse> notiHit(@Body ApiRequest request);

    @POST("update_download.php")
    Call<ResponseBody> updateDownload(@Body com.obnetro.shwestream.k.LoginRequest downloadRequest);

    @POST("gensign.php")
    Call<ResponseBody> generateSign(@Body LoginRequest loginRequest);
}
