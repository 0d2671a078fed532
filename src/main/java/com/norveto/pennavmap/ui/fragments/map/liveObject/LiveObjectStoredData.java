/*
 * Holds one cached live-object list with the time it was stored as text, and decides whether it is
 * stale. isLiveDataExpired parses that text, measures the whole seconds since then and compares
 * them with the clamped refresh interval from PILocationSharedData.
 */
package com.norveto.pennavmap.ui.fragments.map.liveObject;

import com.norveto.pennavmap.models.LiveObject;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import penguin.com.pennav.Util.PILocationSharedData;

public class LiveObjectStoredData {

    private List<LiveObject> liveObjects;
    private String lastUpdateTime;


    public LiveObjectStoredData(List<LiveObject> liveObjects, String lastUpdateTime) {
        this.liveObjects = liveObjects;
        this.lastUpdateTime = lastUpdateTime;
    }

    public List<LiveObject> getLiveObjects() {
        return liveObjects;
    }

    public void setLiveObjects(List<LiveObject> liveObjects) {
        this.liveObjects = liveObjects;
    }

    public String getLastUpdateTime() {
        return lastUpdateTime;
    }

    public void setLastUpdateTime(String lastUpdateTime) {
        this.lastUpdateTime = lastUpdateTime;
    }


    /**
     * The text is parsed as yyyy-MM-dd HH:mm:ss in the device's default time zone; text that fails
     * to parse counts as expired. Example: with a 10 s interval, 12 s elapsed is expired, while
     * 10.9 s truncates to 10 and is not.
     */
    public boolean isLiveDataExpired(){

        try {

            int interval =getInterval();
            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US);
            Date lastUpdate = sdf.parse(getLastUpdateTime());
            Date now = new Date();
            if (lastUpdate == null) {
                return true;
            }
            long differenceInMillis = now.getTime() - lastUpdate.getTime();

            long differenceInSeconds = differenceInMillis / 1000;
            if(differenceInSeconds  > interval ){
                return true;
            }
            return false;
        } catch (ParseException e) {
            e.printStackTrace();
            return true;
        }
    }

    /**
     * Same clamp as the repeater's interval, but kept in seconds rather than milliseconds.
     */
    private static int getInterval(){
        int interval = PILocationSharedData.mapExternalObjectsRefreshInterval;
        if(interval <PILocationSharedData.mapExternalObjectsMinRefreshInterval){
            interval = PILocationSharedData.mapExternalObjectsMinRefreshInterval;
        }

        return interval;

    }
}
