/*
 * Firebase JobDispatcher job service whose jobs end at once: onStartJob builds a dispatcher and
 * returns false.
 */
package com.obnetro.shwestream.services;

import com.firebase.jobdispatcher.FirebaseJobDispatcher;
import com.firebase.jobdispatcher.GooglePlayDriver;
import com.firebase.jobdispatcher.JobParameters;
import com.firebase.jobdispatcher.JobService;

public class MyJobService extends JobService {
    @Override
    public boolean onStartJob(JobParameters job) {
        FirebaseJobDispatcher dispatcher =
                new FirebaseJobDispatcher(new GooglePlayDriver(this));
        // Returning false tells the scheduler that no work is still running, so the job counts as
        // done.
        return false;


    }


    @Override
    public boolean onStopJob(JobParameters job) {
        // Returning false asks that a stopped job not be rescheduled.
        return false;
    }

    interface ShowNoti{
        void  showN();
    }
}
