/*
 * Holds gate flags per app id in a thread-safe two-level map, app id to name to GateKeeper.
 * setGateKeepers builds a fresh name-keyed inner map from a list and replaces any earlier one for
 * that app with a single put. getGateKeepers copies that inner map's values into a new list.
 */
package com.facebook.internal.gatekeeper;

import kotlin.jvm.internal.Intrinsics;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

public final class GateKeeperRuntimeCache {
    private final ConcurrentHashMap<String, ConcurrentHashMap<String, GateKeeper>> gateKeepers = new ConcurrentHashMap<>();

    public final List<GateKeeper> getGateKeepers(String appId) {
        ArrayList<GateKeeper> arrayList;
        Intrinsics.checkNotNullParameter(appId, "appId");
        ConcurrentHashMap concurrentHashMap = this.gateKeepers.get(appId);
        if (concurrentHashMap != null) {
            // The returned order follows ConcurrentHashMap iteration, not the order in which the
            // list was passed to setGateKeepers.
            arrayList = new ArrayList<>(concurrentHashMap.size());
            Set<Map.Entry> set = concurrentHashMap.entrySet();
            Iterator<Map.Entry> iterator = set.iterator();
            while (iterator.hasNext()) {
                arrayList.add((GateKeeper) iterator.next().getValue());
            }
        } else {
            // An app id that was never set yields null rather than an empty list; an app set with
            // an empty list yields an empty list.
            arrayList = null;
        }
        return arrayList;
    }

    public final void setGateKeepers(String appId, List<GateKeeper> gateKeeperList) {
        Intrinsics.checkNotNullParameter(appId, "appId");
        Intrinsics.checkNotNullParameter(gateKeeperList, "gateKeeperList");
        ConcurrentHashMap<String, GateKeeper> concurrentHashMap = new ConcurrentHashMap<>();
        Iterator<GateKeeper> iterator = gateKeeperList.iterator();
        while (iterator.hasNext()) {
            GateKeeper gateKeeper = iterator.next();
            // Entries with a duplicate name overwrite earlier ones, so the last in list order
            // wins.
            concurrentHashMap.put(gateKeeper.getName(), gateKeeper);
        }
        this.gateKeepers.put(appId, concurrentHashMap);
    }
}
