/*
 * Shared static map from string keys to WorkManager one-time requests, with a getter and a setter.
 * The setter swaps the whole map, so anyone holding the map from an earlier getWorkist keeps the
 * old object and will not see later entries. The eager getInstance object shares the same static
 * map.
 */
package com.obnetro.shwestream.data;

import androidx.work.OneTimeWorkRequest;

import java.util.HashMap;
import java.util.Map;

public class WorkStorage {

    public static Map<String, OneTimeWorkRequest> workist = new HashMap<>();


    private static final WorkStorage ourInstance = new WorkStorage();

    public static WorkStorage getInstance() {
        return ourInstance;
    }

    private WorkStorage() {
    }

    public static Map<String, OneTimeWorkRequest> getWorkist() {
        return workist;
    }

    public static void setWorkist(Map<String, OneTimeWorkRequest> workist) {
        WorkStorage.workist = workist;
    }


}
