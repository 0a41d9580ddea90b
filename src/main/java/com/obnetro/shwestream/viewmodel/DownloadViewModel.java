/*
 * Exposes download progress from the video database as LiveData and builds instances through a
 * nested factory that supplies the Context; getDlProgress must run first to fill the progress
 * field that changDlStatus returns.
 */
package com.obnetro.shwestream.viewmodel;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;
import android.content.Context;

import com.obnetro.shwestream.data.VideoDao;
import com.obnetro.shwestream.data.VideoRepo;

public class DownloadViewModel extends ViewModel {

    private VideoDao videoDao;
    public LiveData<Progress> progress;

    /**
     * Static, so each constructor call overwrites these for every instance and for the factory.
     */
    private static String link;
    private static String id;
    private static String filepath;

    public DownloadViewModel(Context context, String link, String id, String filepath){
        this.link = link;
        this.id = id;
        this.filepath = filepath;

        this.videoDao = VideoRepo.getDatabase(context).getVideoDAO();


    }

    public LiveData<Progress> getDlProgress(){
        if (progress == null) {
            // Queried once per instance; later calls reuse the same LiveData.
            progress = videoDao.retrieveProgress();
        }
        return progress;
    }

    public LiveData<Progress> changDlStatus(){
        return progress;
    }

    public static class DownloadVMFactory extends ViewModelProvider.NewInstanceFactory{

        private Context context;

        public DownloadVMFactory(Context context){
            this.context = context;
        }

        @Override
        public <T extends ViewModel> T create(Class<T> modelClass) {
            // Passes the static values left by the latest constructor call, which are null if none
            // has run yet.
            return (T) new DownloadViewModel(context, link, id, filepath);
        }
    }
}
