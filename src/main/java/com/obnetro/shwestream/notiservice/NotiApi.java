package com.obnetro.shwestream.notiservice;

import com.obnetro.shwestream.k.ApiRequest;
import com.obnetro.shwestream.model.DownloadUpdateRequest;
import com.obnetro.shwestream.k.StatusResponse;

import n.q.o;

import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.http.Body;

/**
 * Retrofit endpoints, resolved relative to the client's base URL, and each sent as a POST with the
 * request object as the body.
 */
public interface NotiApi {
    @o("app_noti_hit")
    Call<StatusResponse> notiHit(@Body ApiRequest request);

    @o("update_download.php")
    Call<ResponseBody> updateDownload(@Body DownloadUpdateRequest downloadRequest);

    @o("gensign.php")
    Call<ResponseBody> generateSign(@Body LoginRequest loginRequest);
}
