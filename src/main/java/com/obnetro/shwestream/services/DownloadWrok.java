/*
 * WorkManager worker that runs one download named by the id in its input data. It posts the id to
 * DataRepo.workIn, builds a CallDownload from the link, id and file, and registers it in
 * DataRepo.workMap under that id. It starts the download only when the GetPref status for the id
 * is "start" or "try"; any other status cancels the unique work and the tagged work named by the
 * id.
 */
package com.obnetro.shwestream.services;

import android.content.Context;
import androidx.annotation.NonNull;
import android.util.Log;

import androidx.work.Data;
import androidx.work.WorkManager;
import androidx.work.Worker;
import androidx.work.WorkerParameters;

import com.obnetro.shwestream.GetPref;
import com.obnetro.shwestream.data.DataRepo;
import com.obnetro.shwestream.tools.Tl;

public class DownloadWrok extends Worker {
    DownloadWrok worker;
 CallDownload callDownload=null ;
    GetPref pref;
    public DownloadWrok(@NonNull Context context, @NonNull WorkerParameters workerParams) {
        super(context, workerParams);

    }

    @NonNull
    @Override
    public Result doWork() {
        worker=this;
        Context context=getApplicationContext();
        Data data=getInputData();
        String link = data.getString("link");
        final String id = data.getString("id");
        final  String file = data.getString("file");
        pref=new GetPref(context);
        Log.d("!!!!!!DataWorker", "refreshing progressData....");
        DataRepo.workIn.postValue(id);

        try {
            Tl.el("sing!!!",null);
             callDownload=new CallDownload(context,DownloadWrok.this,link,id,file);
            // The entry is registered before the status check, so it exists even when the work is
            // then cancelled.
            DataRepo.workMap.put(id,callDownload);
            //check if worker is start
            if (pref.getWorkStaus(id).equalsIgnoreCase("start")){
                callDownload.downloadVideo();
            }else if (pref.getWorkStaus(id).equalsIgnoreCase("try")){
          callDownload.downloadVideo();
            }else {
                // Cancels both a unique work chain named by the id and any work tagged with the
                // id.
                WorkManager.getInstance().cancelUniqueWork(id);
                WorkManager.getInstance().cancelAllWorkByTag(id);
            }

        } catch (Exception e) {

            // An exception during setup or the download ends in a retry.
            return Result.retry();

        }

        // Every path returns retry, so WorkManager reschedules this worker after its backoff until
        // the work is cancelled.
        return Result.retry();
    }

}
