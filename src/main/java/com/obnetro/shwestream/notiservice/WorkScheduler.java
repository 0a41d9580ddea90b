/*
 * Queues WorkManager jobs: a one-time download, a one-time sign-key fetch, and a recurring
 * notification check. Both one-time methods cancel whatever is running under the item id, pack the
 * same input keys into Data, require a network, and enqueue unique work named and tagged by that
 * id. An id therefore has at most one download or key job at a time, and queueing either one
 * replaces the other.
 */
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

public class WorkScheduler {

    /**
     * Cancelling by unique name and by tag also stops jobs that carry this id as a tag but were
     * enqueued under another name.
     */
    public static void enqueueDownload(String movielink,String id,String vid,String adpwd,String aduser,String file,Context context){
        WorkManager.getInstance(context).cancelUniqueWork(id);
        WorkManager.getInstance(context).cancelAllWorkByTag(id);
        Data inputData = new Data.Builder()
                .putString("workType", "OneTime")
                .putString("link", movielink)
                .putString("id", id)
                .putString("file",file)
                .putString("adpwd",adpwd)
                .putString("aduser",aduser)
                .putString("vid",vid)
                .build();
        // Only a connected network is required; charging, battery and storage checks are turned
        // off, so the job also runs when these are low.
        Constraints constraints = new Constraints.Builder()
                .setRequiresCharging(false)
                .setRequiredNetworkType(NetworkType.CONNECTED)
                .setRequiresBatteryNotLow(false).setRequiresStorageNotLow(false)
                .build();
        OneTimeWorkRequest singleTimeWork = new OneTimeWorkRequest.Builder(DownloadWrok.class)
                .setInputData(inputData)
               .setBackoffCriteria(BackoffPolicy.EXPONENTIAL, 10000, TimeUnit.MILLISECONDS)
                .setConstraints(constraints)
                .addTag(id)
                .build();

        WorkManager.getInstance(context).beginUniqueWork(id, ExistingWorkPolicy.REPLACE, singleTimeWork).enqueue();

    }

    public static void schedulePeriodicNoti(Context context){
        Constraints constraints = new Constraints.Builder()
                .setRequiresCharging(false)
                .setRequiredNetworkType(NetworkType.CONNECTED)
                .setRequiresBatteryNotLow(false).setRequiresStorageNotLow(false)
                .build();

        Data inputData = new Data.Builder()
                .putString("workType", "PeriodicTime")
                .build();
        // Fifteen minutes is the shortest interval WorkManager allows for periodic work. REPLACE
        // under the name "noti" means that calling this again swaps the schedule instead of adding
        // a second one.
        PeriodicWorkRequest periodicWork =
                new PeriodicWorkRequest.Builder(ShowNoti.class, 15, TimeUnit.MINUTES)
                        .addTag("noti")
                        .setConstraints(constraints)
                        .setInputData(inputData)
                        .build();
        WorkManager.getInstance(context)
                .enqueueUniquePeriodicWork("noti", ExistingPeriodicWorkPolicy.REPLACE, periodicWork);

    }

    /**
     * Mirrors enqueueDownload but runs KeyWork, which gets a sign key first; because the id is
     * shared, this cancels a download already queued for it.
     */
    public static void enqueueKeyWork(String movielink,String id,String vid,String adpwd,String aduser,String file,Context context){
        WorkManager.getInstance(context).cancelUniqueWork(id);
        WorkManager.getInstance(context).cancelAllWorkByTag(id);
        Data inputData = new Data.Builder()
                .putString("workType", "OneTime")
                .putString("link", movielink)
                .putString("id", id)
                .putString("file",file)
                .putString("adpwd",adpwd)
                .putString("aduser",aduser)
                .putString("vid",vid)
                .build();
        Constraints constraints = new Constraints.Builder()
                .setRequiresCharging(false)
                .setRequiredNetworkType(NetworkType.CONNECTED)
                .setRequiresBatteryNotLow(false).setRequiresStorageNotLow(false)
                .build();
        OneTimeWorkRequest singleTimeWork = new OneTimeWorkRequest.Builder(KeyWork.class)
                .setInputData(inputData)
                .setBackoffCriteria(BackoffPolicy.EXPONENTIAL, 10000, TimeUnit.MILLISECONDS)
                .setConstraints(constraints)
                .addTag(id)
                .build();

        WorkManager.getInstance(context).beginUniqueWork(id, ExistingWorkPolicy.REPLACE, singleTimeWork).enqueue();

    }



}
