/*
 * WorkManager worker that reads link, id and file from its input data and returns Result.success()
 * without starting any further work.
 */
package com.obnetro.shwestream.services;

import android.content.Context;
import androidx.annotation.NonNull;

import androidx.work.Data;
import androidx.work.Worker;
import androidx.work.WorkerParameters;

import com.obnetro.shwestream.GetPref;

public class DeleteWork extends Worker {
    DownloadWrok worker;
 CallDownload callDownload=null ;
    GetPref pref;
    public DeleteWork(@NonNull Context context, @NonNull WorkerParameters workerParams) {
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
        // Success marks this work request finished, so WorkManager does not run it again.
        return Result.success();
    }




}
