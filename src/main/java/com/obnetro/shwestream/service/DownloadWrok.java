/*
 * Runs one video download as a WorkManager job. It reads the link, id and file from its input,
 * posts the id to NotificationState.errorLiveData, builds a VideoDownloader and stores it in
 * NotificationState.sessionMap under that id. It starts the download only when the stored status
 * for the id is "start" or "try"; for any other status it cancels its own unique work and tag.
 */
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

public class DownloadWrok extends Worker {
    VideoDownloader downloadTask = null;
    AppPreferences prefs;
    /**
     * Set to this at the start of doWork so the downloader receives the running worker.
     */
    DownloadWrok worker;

    public DownloadWrok(Context context, WorkerParameters workerParams) {
        super(context, workerParams);
    }

    @Override
    public ListenableWorker.Result doWork() {
        worker = this;
       Context context = getApplicationContext();
        Data inputData = getInputData();
        String movielink = inputData.getString("link");
        String id =inputData.getString("id");
        String file = inputData.getString("file");
        prefs = new AppPreferences(context);
        inputData.getString("adpwd");
        inputData.getString("aduser");
        inputData.getString("vid");

        Log.d("!!!!!!DataWorker", "refreshing progressData....");
        String lastData = NotificationState.lastSignKey;

        NotificationState.errorLiveData.postValue(id);

        try {
            DebugLog.log("sing!!!",null);
            downloadTask = new VideoDownloader(
                   context,worker,movielink,id,file,
                      "vid","aduser","adpwd");
            NotificationState.sessionMap.put(id,downloadTask);

            // Any exception in this block, including one from the status lookup, lands in the
            // catch and becomes a retry.
            if(prefs.getWorkStatus(id).equalsIgnoreCase("start")||prefs.getWorkStatus(id).equalsIgnoreCase("try")) {
                downloadTask.start();
            }else{
                // Because this cancels the job from inside doWork, WorkManager ignores the retry
                // that the method returns afterwards.
                WorkManager.getInstance(context).cancelUniqueWork(id);
                WorkManager.getInstance(context).cancelAllWorkByTag(id);


            }

        } catch (Exception e) {


            // The job asks for a retry on error, as it does after a normal pass.
            return ListenableWorker.Result.retry();
        }




        return ListenableWorker.Result.retry();
    }
}
