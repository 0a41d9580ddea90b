/*
 * Schedules background work with WorkManager. callDownlad and requestDownload queue one-time jobs
 * for an item id: DownloadWrok and KeyWork. Both methods use the id as the unique work name and as
 * the tag. A call for the same id from either method therefore cancels and replaces the job
 * already queued. refreshNoti keeps a single periodic ShowNoti job named "noti".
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

public class RefreshScheduler {

    /**
     * Queues DownloadWrok for one item, passing link, id and file as input data; a repeat call
     * with the same id leaves only the newest request.
     */
    public static void callDownlad(String link, String id, String file, Context context) {

        // Cancelling by both unique name and tag also stops work tagged with this id that was
        // enqueued outside the unique chain.
        WorkManager.getInstance().cancelUniqueWork(id);
        WorkManager.getInstance().cancelAllWorkByTag(id);

        // workType "OneTime" separates these inputs from the "PeriodicTime" data that refreshNoti
        // sends.
        Data data = new Data.Builder()
                .putString("workType", "OneTime")
                .putString("link", link)
                .putString("id", id)
                .putString("file", file)
                .build();

        // Only a connected network is required; charging, battery and storage checks are
        // explicitly turned off.
        Constraints constraints = new Constraints.Builder()
                .setRequiresCharging(false)
                .setRequiredNetworkType(NetworkType.CONNECTED)
                .setRequiresBatteryNotLow(false)
                .setRequiresStorageNotLow(false)
                .build();

        // Exponential backoff from 10 s: if the worker asks to retry, WorkManager waits 10 s, 20
        // s, 40 s and so on.
        OneTimeWorkRequest myWorkRequest = new OneTimeWorkRequest.Builder(DownloadWrok.class)
                .setInputData(data)
                .setBackoffCriteria(BackoffPolicy.EXPONENTIAL,
                        10000,
                        TimeUnit.MILLISECONDS)
                .setConstraints(constraints)
                .addTag(id)
                .build();
        // REPLACE cancels any unfinished work under this name before the new request is enqueued.
        WorkManager.getInstance().beginUniqueWork(id,
                ExistingWorkPolicy.REPLACE,
                myWorkRequest).enqueue();

    }

    /**
     * Same steps as callDownlad, but it runs KeyWork, so with the same id the two methods replace
     * each other's work.
     */
    public static void requestDownload(String link, String id, String file, Context context) {

        WorkManager.getInstance().cancelUniqueWork(id);
        WorkManager.getInstance().cancelAllWorkByTag(id);

        Data data = new Data.Builder()
                .putString("workType", "OneTime")
                .putString("link", link)
                .putString("id", id)
                .putString("file", file)
                .build();

        Constraints constraints = new Constraints.Builder()
                .setRequiresCharging(false)
                .setRequiredNetworkType(NetworkType.CONNECTED)
                .setRequiresBatteryNotLow(false)
                .setRequiresStorageNotLow(false)
                .build();


        OneTimeWorkRequest myWorkRequest = new OneTimeWorkRequest.Builder(KeyWork.class)
                .setInputData(data)
                .setBackoffCriteria(BackoffPolicy.EXPONENTIAL,
                        10000,
                        TimeUnit.MILLISECONDS)
                .setConstraints(constraints)
                .addTag(id)
                .build();
        WorkManager.getInstance().beginUniqueWork(id,
                ExistingWorkPolicy.REPLACE,
                myWorkRequest).enqueue();

    }

    public static void refreshNoti(Context context) {


        Constraints constraints = new Constraints.Builder()
                .setRequiresCharging(false)
                .setRequiredNetworkType(NetworkType.CONNECTED)
                .setRequiresBatteryNotLow(false)
                .setRequiresStorageNotLow(false)
                .build();

        Data sData = new Data.Builder()
                .putString("workType", "PeriodicTime")
                .build();

        // Fifteen minutes is WorkManager's minimum periodic interval; a shorter value would be
        // raised to it.
        PeriodicWorkRequest myRefreshWork = new PeriodicWorkRequest.Builder(ShowNoti.class, 15, TimeUnit.MINUTES)
                .addTag("noti")
                .setConstraints(constraints)
                .setInputData(sData)
                .build();
        // REPLACE cancels the existing "noti" work and restarts the schedule, so each call resets
        // the timing of the next run.
        WorkManager.getInstance().enqueueUniquePeriodicWork("noti", ExistingPeriodicWorkPolicy.REPLACE, myRefreshWork);

    }
}
