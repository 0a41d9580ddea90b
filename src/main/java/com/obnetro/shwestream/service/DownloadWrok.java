package com.obnetro.shwestream.service;

import android.content.Context;
import android.util.Log;

import androidx.work.Data;
import androidx.work.ListenableWorker;
import androidx.work.WorkManager;
import androidx.work.Worker;
import androidx.work.WorkerParameters;

import com.obnetro.shwestream.NotificationState;
import com.obnetro.shwestream.etmexoplayer.DebugLog;
import com.obnetro.shwestream.tools.AppPreferences;

/**
 * Reads the download job inputs and starts VideoDownloader only while the stored status for the id
 * allows it.
 */
public class DownloadWrok extends Worker {
    VideoDownloader downloadTask = null;
    AppPreferences prefs;
    DownloadWrok worker;

    public DownloadWrok(Context context, WorkerParameters workerParams) {
        super(context, workerParams);
    }

    @Override
    public ListenableWorker.Result o() {
        worker = this;
       Context context = a();
        Data inputData = f();
        String movielink = inputData.k("link");
        String id =inputData.k("id");
        String file = inputData.k("file");
        prefs = new AppPreferences(context);
        inputData.k("adpwd");
        inputData.k("aduser");
        inputData.k("vid");

        Log.d("!!!!!!DataWorker", "refreshing progressData....");
        String lastData = NotificationState.lastSignKey;

        NotificationState.errorLiveData.l(id);

        try {
            DebugLog.log("sing!!!",null);
            downloadTask = new VideoDownloader(
                   context,worker,movielink,id,file,
                      "vid","aduser","adpwd");
            NotificationState.sessionMap.put(id,downloadTask);

            // Only "start" or "try", in any case, lets the download run; any other status cancels
            // the job's work by id.
            if(prefs.getWorkStatus(id).equalsIgnoreCase("start")||prefs.getWorkStatus(id).equalsIgnoreCase("try")) {
                downloadTask.start();
            }else{
                WorkManager.getInstance(context).d(id);
                WorkManager.getInstance(context).c(id);


            }

        } catch (Exception e) {


            // The job reports success even on error, so the backoff policy never retries it.
            return ListenableWorker.Result.b();
        }




        return ListenableWorker.Result.b();
    }
}
