package com.obnetro.shwestream.notiservice;

import android.content.Context;

import androidx.work.BackoffPolicy;
import androidx.work.Constraints;
import androidx.work.Data;
import androidx.work.ExistingPeriodicWorkPolicy;
import androidx.work.ExistingWorkPolicy;
import androidx.work.NetworkType;
import androidx.work.OneTimeWorkRequest;
import androidx.work.PeriodicWorkRequest;
import androidx.work.WorkManager;

import com.obnetro.shwestream.service.DownloadWrok;
import com.obnetro.shwestream.service.KeyWork;

import java.util.concurrent.TimeUnit;

/**
 * Each one-time job is keyed by its id: the id is both the unique work name and the tag.
 */
public class WorkScheduler {

    /**
     * Any pending work under this id is dropped first, so a repeated call restarts the download
     * instead of running two in parallel.
     */
    public static void enqueueDownload(String movielink,String id,String vid,String adpwd,String aduser,String file,Context context){
        WorkManager.getInstance(context).d(id);
        WorkManager.getInstance(context).c(id);
        Data inputData = new Data.Builder()
                .g("workType", "OneTime")
                .g("link", movielink)
                .g("id", id)
                .g("file",file)
                .g("adpwd",adpwd)
                .g("aduser",aduser)
                .g("vid",vid)
                .a();
        // Only network connectivity is required; the other constraint flags are all turned off.
        Constraints constraints = new Constraints.Builder()
                .d(false)
                .setRequiredNetworkType(NetworkType.CONNECTED)
                .c(false).e(false)
                .a();
        OneTimeWorkRequest singleTimeWork = new OneTimeWorkRequest.Builder(DownloadWrok.class)
                .setInputData(inputData)
               .setBackoffCriteria(BackoffPolicy.EXPONENTIAL, 10000, TimeUnit.MILLISECONDS)
                .setConstraints(constraints)
                .addTag(id)
                .b();

        // REPLACE on the same unique name means the newest request for an id always wins.
        WorkManager.getInstance(context).a(id, ExistingWorkPolicy.REPLACE, singleTimeWork).a();

    }

    public static void schedulePeriodicNoti(Context context){
        Constraints constraints = new Constraints.Builder()
                .d(false)
                .setRequiredNetworkType(NetworkType.CONNECTED)
                .c(false).e(false)
                .a();

        // The periodic job gets only the work type, no link or id.
        Data inputData = new Data.Builder()
                .g("workType", "PeriodicTime")
                .a();
        PeriodicWorkRequest periodicWork =
                new PeriodicWorkRequest.Builder(ShowNoti.class, 15, TimeUnit.MINUTES)
                        .addTag("noti")
                        .setConstraints(constraints)
                        .setInputData(inputData)
                        .b();
        // Using the fixed name "noti" with REPLACE keeps at most one periodic notification job;
        // rescheduling resets its timer.
        WorkManager.getInstance(context)
                .enqueueUniquePeriodicWork("noti", ExistingPeriodicWorkPolicy.REPLACE, periodicWork);

    }

    /**
     * Same input and constraints as enqueueDownload, but runs KeyWork and so fetches a key before
     * the download starts.
     */
    public static void enqueueKeyWork(String movielink,String id,String vid,String adpwd,String aduser,String file,Context context){
        WorkManager.getInstance(context).d(id);
        WorkManager.getInstance(context).c(id);
        Data inputData = new Data.Builder()
                .g("workType", "OneTime")
                .g("link", movielink)
                .g("id", id)
                .g("file",file)
                .g("adpwd",adpwd)
                .g("aduser",aduser)
                .g("vid",vid)
                .a();
        Constraints constraints = new Constraints.Builder()
                .d(false)
                .setRequiredNetworkType(NetworkType.CONNECTED)
                .c(false).e(false)
                .a();
        OneTimeWorkRequest singleTimeWork = new OneTimeWorkRequest.Builder(KeyWork.class)
                .setInputData(inputData)
                .setBackoffCriteria(BackoffPolicy.EXPONENTIAL, 10000, TimeUnit.MILLISECONDS)
                .setConstraints(constraints)
                .addTag(id)
                .b();

        WorkManager.getInstance(context).a(id, ExistingWorkPolicy.REPLACE, singleTimeWork).a();

    }



}
