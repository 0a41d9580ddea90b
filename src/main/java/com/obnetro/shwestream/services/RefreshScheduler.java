/*
 * Static helpers that put background work on WorkManager. Each download helper first cancels
 * whatever runs under the given id. It then enqueues one one-time request as unique work named by
 * the id and tagged with it, carrying link, id and file as input, needing only a network
 * connection and retrying with exponential backoff from 10 seconds. callDownlad runs DownloadWrok
 * and requestDownload runs KeyWork, both replacing existing work; deleteDownload runs KeyWork but
 * keeps existing work. refreshNoti schedules ShowNoti every 15 minutes as unique periodic work
 * named noti.
 */
package com.obnetro.shwestream.services;

import androidx.work.BackoffPolicy;
import androidx.work.Constraints;
import androidx.work.Data;
import androidx.work.ExistingPeriodicWorkPolicy;
import androidx.work.ExistingWorkPolicy;
import androidx.work.NetworkType;
import androidx.work.OneTimeWorkRequest;
import androidx.work.PeriodicWorkRequest;
import androidx.work.WorkManager;

import java.util.concurrent.TimeUnit;

public class RefreshScheduler {
    public static void callDownlad(String link,String id,String file){

        // Cancelling by tag as well stops requests tagged with the id even under another unique
        // name.
        WorkManager.getInstance().cancelUniqueWork(id);
        WorkManager.getInstance().cancelAllWorkByTag(id);

        // workType marks a one-time request; link, id and file are the worker's input keys.
        Data data=new Data.Builder()
                .putString("workType","OneTime")
                .putString("link",link)
                .putString("id",id)
                .putString("file",file)
                .build();
        // Only a connected network is required; the other three conditions are explicitly off.
        Constraints constraints = new Constraints.Builder()
                .setRequiredNetworkType(NetworkType.CONNECTED)
                .setRequiresCharging(false)
                .setRequiresBatteryNotLow(false)
                .setRequiresStorageNotLow(false)
                .build();
        // Exponential backoff from 10000 ms waits about 10 s, 20 s, 40 s and so on between
        // retries, up to WorkManager's maximum backoff.
        OneTimeWorkRequest workrequestDownload = new OneTimeWorkRequest.Builder(DownloadWrok.class)
        .setInputData(data)
                .setBackoffCriteria(
                        BackoffPolicy.EXPONENTIAL,
                        10000,TimeUnit.MILLISECONDS)
                .setConstraints(constraints)
                .addTag(id)
                .build();
        // REPLACE cancels any unfinished work under this id and runs the new request in its place.
        WorkManager
                .getInstance()
              .beginUniqueWork(id,
                ExistingWorkPolicy.REPLACE,
                      workrequestDownload
                )
                .enqueue();
    }

    /**
     * Same steps as callDownlad, but the request runs KeyWork.
     */
    public static void requestDownload(String link, String id, String file) {

        WorkManager.getInstance().cancelUniqueWork(id);
        WorkManager.getInstance().cancelAllWorkByTag(id);

        Data data=new Data.Builder()
                .putString("workType","OneTime")
                .putString("link",link)
                .putString("id",id)
                .putString("file",file)
                .build();
        Constraints constraints = new Constraints.Builder()
                .setRequiredNetworkType(NetworkType.CONNECTED)
                .setRequiresCharging(false)
                .setRequiresBatteryNotLow(false)
                .setRequiresStorageNotLow(false)
                .build();
        OneTimeWorkRequest workrequestKey = new OneTimeWorkRequest.Builder(KeyWork.class)
                .setInputData(data)
                .setBackoffCriteria(
                        BackoffPolicy.EXPONENTIAL,
                        10000,TimeUnit.MILLISECONDS)
                .setConstraints(constraints)
                .addTag(id)
                .build();
        WorkManager
                .getInstance()
                .beginUniqueWork(id,
                        ExistingWorkPolicy.REPLACE,
                        workrequestKey
                )
                .enqueue();

    }
    /**
     * 15 minutes is the shortest interval WorkManager allows for periodic work.
     */
    public static void refreshNoti(){
        Constraints constraints = new Constraints.Builder()
                .setRequiredNetworkType(NetworkType.CONNECTED)
                .setRequiresCharging(false)
                .setRequiresBatteryNotLow(false)
                .setRequiresStorageNotLow(false)
                .build();
        // workType marks the request as periodic.
        Data d = new Data.Builder()
            .putString("workType","PeriodicTime")
            .build();
        String notiTag="noti";
        PeriodicWorkRequest periodicNoti = new PeriodicWorkRequest.Builder(ShowNoti.class, 15, TimeUnit.MINUTES)
            .addTag(notiTag)
            .setConstraints(constraints)
            .setInputData(d)
            .build();
        // REPLACE cancels the existing noti schedule, so each call restarts the 15-minute cycle.
        WorkManager
            .getInstance()
            .enqueueUniquePeriodicWork(notiTag, ExistingPeriodicWorkPolicy.REPLACE,periodicNoti);

    }
    /**
     * Same cancel and KeyWork request as requestDownload, but queued with KEEP.
     */
    public static void deleteDownload(String link,String id,String file) {
        WorkManager.getInstance().cancelUniqueWork(id);
        WorkManager.getInstance().cancelAllWorkByTag(id);

        Data data=new Data.Builder()
                .putString("workType","OneTime")
                .putString("link",link)
                .putString("id",id)
                .putString("file",file)
                .build();
        Constraints constraints = new Constraints.Builder()
                .setRequiredNetworkType(NetworkType.CONNECTED)
                .setRequiresCharging(false)
                .setRequiresBatteryNotLow(false)
                .setRequiresStorageNotLow(false)
                .build();
        OneTimeWorkRequest workrequestKey = new OneTimeWorkRequest.Builder(KeyWork.class)
                .setInputData(data)
                .setBackoffCriteria(
                        BackoffPolicy.EXPONENTIAL,
                        10000,TimeUnit.MILLISECONDS)
                .setConstraints(constraints)
                .addTag(id)
                .build();
        // KEEP leaves an unfinished request under the id in place and drops the new one.
        WorkManager
                .getInstance()
                .beginUniqueWork(id,
                        ExistingWorkPolicy.KEEP,
                        workrequestKey
                )
                .enqueue();
    }
}
