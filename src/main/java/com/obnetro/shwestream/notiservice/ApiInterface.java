/*
 * Retrofit endpoints resolved against the client's base URL, each posting a Gson-serialized JSON
 * body; gensign.php and update_download.php return the raw response body, while app_noti's reply
 * is parsed as a JSON array of NotiResponse.
 */
package com.obnetro.shwestream.notiservice;

import com.obnetro.shwestream.model.DLReport;
import com.obnetro.shwestream.model.NotiPost;
import com.obnetro.shwestream.model.NotiResponse;

import java.util.ArrayList;

import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.POST;

public interface ApiInterface {

    @POST("gensign.php")
    Call<ResponseBody> callKey(@Body KeyTest user);

    @POST("update_download.php")
    Call<ResponseBody> sentDownload(@Body DLReport user);

    @POST("app_noti")
    Call<ArrayList<NotiResponse>> callNoti(@Body NotiPost user);

}
