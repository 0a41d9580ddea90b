/*
 * Worker that signs a stored download link for one id. It asks Signature for an auth sign built
 * from the stored phone, the Android release, getImei and getDfile for the id, then reads the sign
 * from DataRepo.keyData and appends it to the stored link. It posts the id to DataRepo.workIn and
 * registers the id in DataRepo.workMap when a sign exists.
 */
package com.obnetro.shwestream.services;

import android.content.Context;
import android.os.Build;
import androidx.annotation.NonNull;
import android.text.TextUtils;
import android.util.Log;

import androidx.work.Data;
import androidx.work.Worker;
import androidx.work.WorkerParameters;

import com.obnetro.shwestream.GetPref;
import com.obnetro.shwestream.data.DataRepo;
import com.obnetro.shwestream.utils.Signature;

public class RealDownload extends Worker {
    GetPref pref;
    CallDownload callDownload=null;
    RealDownload worker;
    public RealDownload(@NonNull Context context, @NonNull WorkerParameters params) {
        super(context, params);
    }

    @NonNull
    @Override
    public Result doWork() {
        worker=this;
        Context context=getApplicationContext();
        Data data=getInputData();
        String link=data.getString("link");
        String id=data.getString("id");
        String file=data.getString("file");
        pref=new GetPref(context);
        Log.d("!!!!!!DataWorker","refreshing progressData....");
        String release = Build.VERSION.RELEASE;
        Signature.getSignInstance().generateWmsAuthSign(pref.getPhone(),"Android "+release,pref.getImei(),pref.getDfile(id));
        // Read right after the call, so only a sign already in keyData at that moment is used.
        String wmsAuthSign= DataRepo.keyData.getValue();
        // The sign is appended with "&" as one more query parameter on the stored link.
        String link1=pref.getDllink(id)+"&wmsAuthSign="+wmsAuthSign;
        Data data1=new Data.Builder().putString("link",link1).build();
        DataRepo.workIn.postValue(id);
        if(!TextUtils.isEmpty(wmsAuthSign)) DataRepo.workMap.put(id,callDownload);
        // Retry makes WorkManager run this worker again after its backoff delay, on every run.
        return Result.retry();
    }
}
