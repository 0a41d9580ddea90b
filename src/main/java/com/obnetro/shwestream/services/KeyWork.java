/*
 * WorkManager worker that fetches a signing key for a download and then starts it. doWork reads
 * the id and file from its input and calls readCode only while the GetPref status for that id is
 * "start". readCode sends a KeyTest to callKey asynchronously. On success it trims the reply into
 * the key, publishes it through DataRepo.keyData and DataRepo.keysing, and appends it to the
 * stored download link as wmsAuthSign. It then passes that link to RefreshScheduler.callDownlad if
 * the status is still "start".
 */
package com.obnetro.shwestream.services;

import android.content.Context;
import android.os.Build;
import androidx.annotation.NonNull;

import androidx.work.Data;
import androidx.work.Worker;
import androidx.work.WorkerParameters;

import com.obnetro.shwestream.ApiCall;
import com.obnetro.shwestream.ApiInterface;
import com.obnetro.shwestream.GetPref;
import com.obnetro.shwestream.data.DataRepo;
import com.obnetro.shwestream.netcall.ServerCall;
import com.obnetro.shwestream.postmodel.KeyTest;
import com.obnetro.shwestream.tools.Tl;

import java.io.IOException;

import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class KeyWork extends Worker {
    DownloadWrok worker;
     CallDownload callDownload=null ;
    GetPref pref;

    public KeyWork(@NonNull Context context, @NonNull WorkerParameters workerParams) {
        super(context, workerParams);

    }

    @NonNull
    @Override
    public Result doWork() {
        Context context=getApplicationContext();
        Data data=getInputData();
        String link = data.getString("link");
        final String id = data.getString("id");
        final  String file = data.getString("file");

        pref=new GetPref(context);
        try
        {
            // Only a "start" status triggers the key request; any other status does nothing, and
            // any exception thrown here becomes a retry.
            if (pref.getWorkStaus(id).equalsIgnoreCase("start")){
                readCode(getApplicationContext(),id,file);
            }

        }

        catch (Exception e) {

            return Result.retry();

        }

        // readCode only enqueues the request, so this line runs before the key arrives. Because
        // both paths return retry, WorkManager keeps rescheduling the work.
        return Result.retry();
    }

    /**
     * These statics are shared by every KeyWork and every readCode call; a new call replaces
     * keyCall and resets sign to null.
     */
    static ApiInterface keyInterface;
    static String sign;
    private static Call<ResponseBody> keyCall;
    public static void readCode(final Context context, final String id, final String path) throws Exception {
        final GetPref pref = new GetPref(context);
        sign=null;
        keyInterface = ServerCall.getClient().create(ApiInterface.class);
        // Produces a value such as "Android11", with no separator between the word and the
        // release.
        String platform="Android"+Build.VERSION.RELEASE;
        keyCall = keyInterface.callKey(
                new KeyTest(ApiCall.getAdUser(), ApiCall.getAdPswd(), pref.getPhone(), platform, pref.getDlVid(id), pref.getImei()));
        keyCall.enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                final ResponseBody keyBody = response.body();
                if (response.isSuccessful()) {
                    try {
                        // The whole body is decoded as UTF-8, and trim drops surrounding
                        // whitespace, such as a trailing newline, before the key is used.
                        String key = new String(keyBody.bytes(), "UTF-8");
                        key = key.trim();
                        sign=key;
                        DataRepo.keyData.postValue(key);
                        DataRepo.keysing=key;
                        // The key is joined with "&", so it extends the query string of the stored
                        // link: a link ending "?a=1" becomes "?a=1&wmsAuthSign=K".
                        String finallink=pref.getDllink(id)+"&wmsAuthSign="+sign;
                        // The status is checked again because it may have changed while the
                        // request was in flight; only "start" hands the link to the download.
                        if (pref.getWorkStaus(id).equalsIgnoreCase("start")) {
                            RefreshScheduler.callDownlad(finallink, id, path);
                        }
                        Tl.el("Md5Key!!!!", "Key received");

                    }
                    catch (IOException e) {
                        e.printStackTrace();
                        // A read failure is only logged; the new exception is caught at once, so
                        // nothing reaches the caller and no download starts.
                        try {
                            throw new Exception();
                        } catch (Exception e1) {
                            e1.printStackTrace();
                        }

                    }
                } else {
                    // An HTTP error cancels the call and logs a stack trace; sign stays null and
                    // no download starts.
                    if (call != null && !call.isCanceled()) {
                        call.cancel();
                    }
                    try {
                        throw new Exception();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }


                }
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                // A network failure does the same: the call is cancelled, a trace is logged and no
                // download starts.
                if (call != null && !call.isCanceled()) {
                    call.cancel();
                }

                try {
                    throw new Exception();
                } catch (Exception e) {
                    e.printStackTrace();
                }

            }
        });
    }
}
