/*
 * Repeats live-object requests for a set of floor ids on the main looper, at an interval taken
 * from PILocationSharedData in seconds and clamped to a minimum. setFloorIds or
 * performRequest(list) supply the ids, startRepeatingTask posts a runnable that requests and
 * reschedules itself, stopRepeatingTask removes it, and release tears down the handler, view model
 * and ids. The view model comes from the ViewModelProvider of the passed context, so that context
 * has to be a ViewModelStoreOwner.
 */
package com.norveto.pennavmap.ui.fragments.map.liveObject;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.ViewModelProvider;
import androidx.lifecycle.ViewModelStoreOwner;

import java.util.ArrayList;
import java.util.List;

import penguin.com.pennav.Util.PILocationSharedData;

public class LiveObjectRequestRepeater {

    private Handler handler = new Handler(Looper.getMainLooper());
    private int interval;
    private LiveObjectViewModel liveObjectViewModel;
    private List<Integer> floorIds = new ArrayList<>();



    public LiveObjectRequestRepeater(Context mContext){
        this.interval = getIntervalValue();
        liveObjectViewModel  = new ViewModelProvider((ViewModelStoreOwner) mContext).get(LiveObjectViewModel.class);
    }


    /**
     * Example: a refresh interval of 3 with a minimum of 5 gives 5, returned as 5000 ms.
     */
    public static int getIntervalValue(){
        int interval = PILocationSharedData.mapExternalObjectsRefreshInterval;
        if(interval <PILocationSharedData.mapExternalObjectsMinRefreshInterval){
            interval = PILocationSharedData.mapExternalObjectsMinRefreshInterval;
        }

        return interval * 1000;
    }

    public LiveObjectViewModel getLiveObjectViewModel(){
        return liveObjectViewModel;
    }

    private boolean isRunning = false;


    private final Runnable requestRunnable = new Runnable() {
        @Override
        public void run() {
            performRequest();
            // After release nulls the handler, a run already in progress performs its request but
            // does not schedule another.
            if(handler != null) {
                handler.postDelayed(this, interval);
            }
        }
    };

    public void startRepeatingTask() {

        // Does nothing until floor ids are set; it does not check isRunning, so calling it twice
        // starts two request chains.
        if(!PILocationSharedData.isMapExternalObjectsEnabled || floorIds == null || floorIds.isEmpty()) return;

        handler.post(requestRunnable);
        isRunning = true;
    }

    public void stopRepeatingTask() {
        // When the feature is disabled this returns without removing a chain that is already
        // posted.
        if(!PILocationSharedData.isMapExternalObjectsEnabled) return;

        handler.removeCallbacks(requestRunnable);
        isRunning =false;
    }

    public boolean isRunning(){
        return  isRunning;
    }


    public void performRequest(List<Integer> floorIds) {
        setFloorIds(floorIds);
        performRequest();
    }
    public void performRequest() {

        if(!PILocationSharedData.isMapExternalObjectsEnabled) return;

        if(floorIds == null || floorIds.isEmpty() || liveObjectViewModel == null){
            return;
        }

        liveObjectViewModel.getLiveObjectByFloorIds(floorIds);

    }


    public void setFloorIds(List<Integer> _floorIds) {
        // Copies the list so later changes by the caller do not alter the polled ids; a null
        // argument throws.
        this.floorIds = new ArrayList<>(_floorIds);

    }
    public List<Integer> getFloorIds() {
        return floorIds;
    }



    /**
     * Clears queued runs and messages and drops the view model's observers for owner; the instance
     * cannot post again because the handler stays null.
     */
    public void release(LifecycleOwner owner){
        if(handler != null) {
            handler.removeCallbacks(requestRunnable);
            handler.removeCallbacksAndMessages(null);
            handler = null;
        }

        if(liveObjectViewModel != null) {
            liveObjectViewModel.liveObjectListLiveData.removeObservers(owner);
            liveObjectViewModel = null;

        }
        floorIds = new ArrayList<>();
    }

}
