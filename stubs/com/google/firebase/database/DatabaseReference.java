// Stand-in for Firebase Realtime Database (not served): only the members this app calls.
// Written values stay in this process's memory; a test reads them back with valueAt(path).
package com.google.firebase.database;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import java.util.Iterator;
import java.util.Map;
import java.util.TreeMap;

public class DatabaseReference {
    private static final Map<String, Object> store = new TreeMap<>();
    private final String path;

    DatabaseReference(String path) {
        this.path = clean(path);
    }

    /** Merges each entry under this location; a key may be a relative path, a null value deletes it. */
    public Task<Void> updateChildren(Map<String, Object> update) {
        synchronized (store) {
            for (Map.Entry<String, Object> e : update.entrySet()) {
                String full = clean(path + "/" + e.getKey());
                Iterator<String> it = store.keySet().iterator();
                while (it.hasNext()) {
                    String k = it.next();
                    if (k.equals(full) || k.startsWith(full + "/")) it.remove();
                }
                if (e.getValue() != null) store.put(full, e.getValue());
            }
        }
        // This task is already complete, whereas Firebase's completes only once the server commits
        // the write.
        return Tasks.forResult(null);
    }

    /** The value last written at this exact path, or null. */
    public static Object valueAt(String path) {
        synchronized (store) {
            return store.get(clean(path));
        }
    }

    private static String clean(String p) {
        return p.replaceAll("/+", "/").replaceAll("^/|/$", "");
    }
}
