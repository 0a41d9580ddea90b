/*
 * Process-wide shared state kept mostly in public static LiveData holders and plain maps. Download
 * progress, work ids, settings and a map of running downloads live here as statics. Search results
 * and the download list are instance fields reached through the single eager instance.
 */
package com.obnetro.shwestream.data;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import com.obnetro.shwestream.Model.SearchData;
import com.obnetro.shwestream.services.CallDownload;
import com.obnetro.shwestream.viewmodel.Progress;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class DataRepo {

    /**
     * Created when the class loads; the private constructor means this is the only instance, and
     * searchLive and downloadList are reached through it.
     */
    public static DataRepo dataRepo = new DataRepo();
    private DataRepo() {
    }
    public static DataRepo getDataRepo() {
    return dataRepo;
    }


  public static String keysing ="";

    public static MutableLiveData<Progress> progressData = new MutableLiveData<>();

    /**
     * Uses setValue, which under the LiveData rules must run on the main thread; observers of
     * progressData get the new value at once, and the same holder is returned on every call.
     */
    public static LiveData<Progress> getData(Progress progress) {
    progressData.setValue(progress);
    return progressData;
    }




    //work id in mutable
 public static MutableLiveData<String> workIn = new MutableLiveData<>();

// work id list
 public static MutableLiveData<ArrayList<String>> workList = new MutableLiveData<>();

public static MutableLiveData<String> keyData = new MutableLiveData<>();


  //work map worKId as key Work
 public static MutableLiveData<Map<String, CallDownload>> workLiveMap = new MutableLiveData<>();
 /**
  * Plain map kept beside workLiveMap; changing it does not notify anyone until a map is set on
  * workLiveMap.
  */
 public static Map<String, CallDownload> workMap = new HashMap<>();


//work id map and list
 public static Map<String, String> idMap = new HashMap<>();
public static ArrayList<String> idList = new ArrayList<>();

 //settings mutable data hashmap
 public static MutableLiveData<Map<String, String>> settingMap = new MutableLiveData<>();
/**
 * Instance field, not static, so it is reached as getDataRepo().searchLive; DataSync posts search
 * results here.
 */
public  MutableLiveData<ArrayList<SearchData>> searchLive =new MutableLiveData<>();
public ArrayList<CallDownload> downloadList = new ArrayList<>();

}
