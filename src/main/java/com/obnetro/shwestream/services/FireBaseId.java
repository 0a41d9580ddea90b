/*
 * Firebase Instance ID service that keeps the app's FCM registration token. onTokenRefresh fetches
 * the current token into newtoken and stores it with GetPref.setToken. uploadToken posts that
 * token, the device's ANDROID_ID and mykey to the sentToken endpoint, and records the outcome with
 * GetPref.setFcm as "success" or "fail".
 */
package com.obnetro.shwestream.services;

import android.provider.Settings;

import com.obnetro.shwestream.ApiCall;
import com.obnetro.shwestream.ApiInterface;
import com.obnetro.shwestream.GetPref;
import com.obnetro.shwestream.Model.TokObj;
import com.google.firebase.iid.FirebaseInstanceId;
import com.google.firebase.iid.FirebaseInstanceIdService;

import okhttp3.ResponseBody;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class FireBaseId extends FirebaseInstanceIdService {

    private static final String TAG = "Firebase";
    ApiInterface apiInterface;
    String newtoken;
    Call<ResponseBody> sentId;
    /**
     * mykey is read from native code when the service instance is created and is sent with each
     * upload.
     */
    String mykey= ApiCall.stringFromJNI();
    @Override
    public void onCreate() {
        super.onCreate();
    }

    @Override
    public void onTokenRefresh() {
        super.onTokenRefresh();
        newtoken= FirebaseInstanceId.getInstance().getToken();
       GetPref pref=new GetPref(getApplicationContext());
       pref.setToken(newtoken);
    }

    public  void uploadToken(){
        apiInterface= ApiCall.getClient().create(ApiInterface.class);
        String deviceId = Settings.Secure.getString(getContentResolver(), Settings.Secure.ANDROID_ID);
         // newtoken is the value kept by the last onTokenRefresh on this instance, so that call
         // must come first for a token to be sent.
         sentId=apiInterface.sentToken(new TokObj(deviceId,mykey,newtoken));
        sentId.enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                // Any HTTP response counts: a 2xx status stores "success", and any other status
                // stores "fail".
                if (response.isSuccessful()){
                    GetPref pref=new GetPref(FireBaseId.this);
                    pref.setFcm("success");
                }
                else {
                    GetPref pref=new GetPref(FireBaseId.this);
                    pref.setFcm("fail");
                }

            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                // A network failure cancels the call if it is still active and leaves the stored
                // fcm status unchanged.
                if (call != null && !call.isCanceled()){
                    call.cancel();
                }

            }
        });

    }
}
