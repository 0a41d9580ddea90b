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

import d.j.d.f_2;

import java.io.IOException;

import n.d_2;
import n.l_2;

import okhttp3.ResponseBody;

/**
 * Fetches a signing key, then schedules the real download with the key put into the URL.
 */
public class KeyWork extends Worker {
    AppPreferences prefs;
    /**
     * Static fields are shared by every KeyWork run; a new request overwrites the call and clears
     * the last key.
     */
    static NotiApi keyApi;
    private static n.b_2<ResponseBody> keyCall;
    static String currentKey;
    public KeyWork(Context context, WorkerParameters workerParams) {
        super(context, workerParams);
    }
    public static void startKeyRequest(Context context,String id,String vid,String aduser,String adpwd,String file,String data){
        AppPreferences prefs = new AppPreferences(context);
        currentKey =null;
        keyApi = ApiFactory.getRetrofit().d(NotiApi.class);

        String jsdata = prefs.getAuthKey();
        // The stored auth value must be JSON that maps onto LoginRequest.
        LoginRequest signRequest =new f_2().i(jsdata,LoginRequest.class);
        keyCall = keyApi.generateSign(signRequest);
        DebugLog.log("Keydata","auth data loaded");

        // Asynchronous: the callback runs after o() has already returned success.
        keyCall.j0(new d_2<ResponseBody>() {
            @Override
            public void a(n.b_2<ResponseBody> declare, l_2<ResponseBody> response) {

                    ResponseBody body = null;
                    body = response.a();
                    if(response.c()){
                        try {
                            String keyResponse  = new String(body.bytes(), "UTF-8");
                            keyResponse = keyResponse.trim();
                            currentKey = keyResponse;
                            NotificationState.signKeyLiveData.l(keyResponse);
                            NotificationState.lastSignKey = keyResponse;
                            // data must contain "wmsAuthSign="; its last occurrence and everything
                            // after it are replaced. For example "a?x=1&wmsAuthSign=old" becomes
                            // "a?x=1&wmsAuthSign=" plus the new key. Without the marker,
                            // lastIndexOf gives -1 and substring throws.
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

                        // A non-success HTTP response cancels the call and only prints a stack
                        // trace; no download is scheduled.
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
            public void b(n.b_2<ResponseBody> declare, Throwable t) {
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
    public ListenableWorker.Result o() {
        Context context = a();
        Data inputData = f();
        String movielink = inputData.k("link");
        String id =inputData.k("id");
        String file = inputData.k("file");
        inputData.k("adpwd");
        inputData.k("aduser");
        inputData.k("vid");
        inputData.k("jsdata");
        inputData.k("user_id");
        prefs = new AppPreferences(context);
        try {
            // Only the status "start" sends the key request; "try" is accepted by DownloadWrok but
            // not here.
            if(prefs.getWorkStatus(id).equalsIgnoreCase("start")) {
                String data = prefs.getAuthKey();
               DebugLog.log("KeyData>>>",new f_2().i(data,LoginRequest.class).toString());

               // movielink is passed as the data argument and must contain the auth sign
               // parameter.
               startKeyRequest(a(),id,"vid",MainActivity.getAdUser(),MainActivity.getAdPswd(),file,movielink);

            }
        }catch (Exception e){

            return ListenableWorker.Result.b();
        }
        return ListenableWorker.Result.b();

    }
}
