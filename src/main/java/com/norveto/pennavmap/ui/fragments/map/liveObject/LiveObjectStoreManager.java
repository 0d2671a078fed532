/*
 * Process-wide cache of live-object snapshots keyed by floor id, written by LiveObjectViewModel
 * after each successful fetch and read before the next one. checkFloorsAndCollectLiveObjects
 * reports a usable hit only for a present, unexpired entry with a non-null list, while
 * getLiveObjectByFloorId returns the entry regardless of age.
 */
package com.norveto.pennavmap.ui.fragments.map.liveObject;

import android.util.Pair;

import com.norveto.pennavmap.models.LiveObject;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class LiveObjectStoreManager {

    private static LiveObjectStoreManager instance;
    private Map<Integer, LiveObjectStoredData> liveObjectMap;

    private LiveObjectStoreManager() {
        liveObjectMap = new HashMap<>();
    }

    /**
     * Lazily created on first call; the check and creation are not synchronized.
     */
    public static LiveObjectStoreManager getInstance() {
        if (instance == null) {
            instance = new LiveObjectStoreManager();
        }
        return instance;
    }

    public void addLiveObject(int floorId, LiveObjectStoredData liveObjects) {
        // Replaces any earlier snapshot for the same floor.
        liveObjectMap.put(floorId, liveObjects);
    }

    public LiveObjectStoredData getLiveObjectByFloorId(int floorId) {
      return liveObjectMap.getOrDefault(floorId,null);

    }

    /**
     * Example: floor 7 stored 30 s ago with a 10 s interval is expired, so this returns false with
     * an empty list and the caller goes to the network.
     */
    public Pair<Boolean, List<LiveObject>> checkFloorsAndCollectLiveObjects(int floorId) {

        if (!hasValidFloorData(floorId)) {
            return new Pair<>(false, Collections.emptyList());
        }

        LiveObjectStoredData data = liveObjectMap.get(floorId);
        if(isDataInvalid(data)){
            return new Pair<>(false, Collections.emptyList());
        }

        return new Pair<>(true, getNonNullLiveObjects(data));
    }


    private boolean hasValidFloorData(int selectedFloor) {
        return liveObjectMap != null && !liveObjectMap.isEmpty() && liveObjectMap.containsKey(selectedFloor);
    }


    private boolean isDataInvalid(LiveObjectStoredData data) {
        return data == null || data.isLiveDataExpired() || data.getLiveObjects() == null;
    }

    private List<LiveObject> getNonNullLiveObjects(LiveObjectStoredData data) {
        List<LiveObject> objects = data.getLiveObjects();
        return objects != null ? objects : new  ArrayList<>();
    }

    public void clearResource(){
        liveObjectMap = new HashMap<>();
    }
}
