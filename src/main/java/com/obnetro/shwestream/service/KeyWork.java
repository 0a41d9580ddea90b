/*
 * Fetches a fresh sign key and, when the item is still marked "start", queues its download with
 * that key in the URL. doWork checks the stored status and calls startKeyRequest. That method
 * rebuilds a LoginRequest from the stored auth JSON and sends it through NotiApi.generateSign. The
 * response callback publishes the trimmed key through NotificationState and passes the rebuilt URL
 * to WorkScheduler.enqueueDownload. The static keyApi, keyCall and currentKey are shared by all
 * instances and are overwritten by each request.
 */
package com.obnetro.shwestream.service;

import android.content.Context;

import androidx.work.Data;
import androidx.work.ListenableWorker;
import androidx.work.Worker;
import androidx.work.WorkerParameters;

import com.obnetro.shwestream.MainActivity;
import com.obnetro.shwestream.NotificationState;
import com.obnetro.shwestream.etmexoplayer.DebugLog;
import com.obnetro.shwestream.notiservice.LoginRequest;
import com.obnetro.shwestream.notiservice.NotiApi;
import com.obnetro.shwestream.notiservice.WorkScheduler;
import com.obnetro.shwestream.tools.AppPreferences;

import com.google.gson.Gson;

import java.io.IOException;

import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class KeyWork extends Worker {
    AppPreferences prefs;
    static NotiApi keyApi;
    private static Call<ResponseBody> keyCall;
    static String currentKey;
    public KeyWork(Context context, WorkerParameters workerParams) {
        super(context, workerParams);
    }
    /**
     * data is the full link and must contain "wmsAuthSign=": otherwise lastIndexOf gives -1 and
     * substring(0, -1) throws StringIndexOutOfBoundsException, which the IOException catch does
     * not handle.
     */
    public static void startKeyRequest(Context context,String id,String vid,String aduser,String adpwd,String file,String data){
        AppPreferences prefs = new AppPreferences(context);
        currentKey =null;
        keyApi = ApiFactory.getRetrofit().create(NotiApi.class);

        String jsdata = prefs.getAuthKey();
        LoginRequest signRequest =new Gson().fromJson(jsdata,LoginRequest.class);
        keyCall = keyApi.generateSign(signRequest);
        DebugLog.log("Keydata","auth data loaded");

        // Asynchronous: the callback runs after doWork() has already returned.
        keyCall.enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> declare, Response<ResponseBody> response) {

                    ResponseBody body = null;
                    body = response.body();
                    if(response.isSuccessful()){
                        try {
                            // bytes() reads the whole body into memory; trimming keeps a trailing
                            // newline out of the URL.
                            String keyResponse  = new String(body.bytes(), "UTF-8");
                            keyResponse = keyResponse.trim();
                            currentKey = keyResponse;
                            NotificationState.signKeyLiveData.postValue(keyResponse);
                            NotificationState.lastSignKey = keyResponse;
                            // Everything from the last "wmsAuthSign=" onward is rebuilt, so
                            // "...&wmsAuthSign=old" becomes "...&wmsAuthSign=NEWKEY", and any
                            // parameters after the old value are dropped.
                            String rawQuery = data.substring(0, data.lastIndexOf("wmsAuthSign="));
                            String url = rawQuery + "wmsAuthSign=" + keyResponse;
                            DebugLog.log("KeyWork","download url built");

                            /*
                                    Start Downloading
                             */
                            if(prefs.getWorkStatus(id).equalsIgnoreCase("start")) {

                                WorkScheduler.enqueueDownload(url, id, vid, adpwd, aduser, file,context);

                            }

                            DebugLog.log("Md5Key!!!!","Key received");

                        } catch (IOException e) {
                            e.printStackTrace();
                            try {
                                throw new Exception();
                            }
                            catch (Exception et) {
                                et.printStackTrace();
                            }
                        }
                    }else{

                        // A non-2xx reply only cancels the call and prints a stack trace, so no
                        // download is queued and currentKey stays null.
                        if(declare!=null&&!declare.isCanceled()){
                            declare.cancel();
                        }
                        try {
                            throw new Exception();
                        }
                        catch (Exception et) {
                            et.printStackTrace();
                        }
                    }

            }

            @Override
            public void onFailure(Call<ResponseBody> declare, Throwable t) {
                if(declare!=null&&!declare.isCanceled()){
                    declare.cancel();
                }
                try {
                    throw new Exception();
                }
                catch (Exception et) {
                    et.printStackTrace();
                }
            }
        });
    }
    @Override
    public ListenableWorker.Result doWork() {
        Context context = getApplicationContext();
        Data inputData = getInputData();
        String movielink = inputData.getString("link");
        String id =inputData.getString("id");
        String file = inputData.getString("file");
        inputData.getString("adpwd");
        inputData.getString("aduser");
        inputData.getString("vid");
        inputData.getString("jsdata");
        inputData.getString("user_id");
        prefs = new AppPreferences(context);
        try {
            if(prefs.getWorkStatus(id).equalsIgnoreCase("start")) {
                String data = prefs.getAuthKey();
               // A missing or malformed auth value throws here, before any request is sent, and
               // the catch turns it into a retry.
               DebugLog.log("KeyData>>>",new Gson().fromJson(data,LoginRequest.class).toString());

               startKeyRequest(getApplicationContext(),id,"vid",MainActivity.getAdUser(),MainActivity.getAdPswd(),file,movielink);

            }
        }catch (Exception e){

            return ListenableWorker.Result.retry();
        }
        // Returning retry keeps this job rerunning after backoff until enqueueDownload, called
        // under the same id, replaces it.
        return ListenableWorker.Result.retry();

    }
}
