/*
 * A process-wide singleton caches the saved parking in memory and mirrors it as Gson JSON.
 * saveParking overwrites both and stamps the current time. getSharedRef reloads the cache from
 * preferences. getParkingInfo only returns the cache, so it stays null until one of the other two
 * has run in this process.
 */
package com.norveto.pennavmap.models;

import android.content.Context;

import com.google.gson.Gson;
import com.norveto.pennavmap.managers.CampusPreferences;

import penguin.com.pennav.Model.PIPosition.PILocation;
import penguin.com.pennav.renderer.PIRenderMap;

/**
 * The user's saved parking, kept as JSON in the campus preferences under CampusPreferences.sharedRef.
 */
public class ParkingModel {
    private static ParkingModel instance;
    private ParkingInfo parkingInfo;

    public static synchronized ParkingModel getInstance() {
        if (instance == null) instance = new ParkingModel();
        return instance;
    }

    public void saveParking(PILocation location, PIRenderMap piRenderMap, Context context) {
        // A null location leaves the previous parking untouched.
        if (location == null) return;
        parkingInfo = new ParkingInfo(location, System.currentTimeMillis());
        CampusPreferences.writeString(context, CampusPreferences.sharedRef, new Gson().toJson(parkingInfo));
    }

    public ParkingInfo getParkingInfo() {
        return parkingInfo;
    }

    /**
     * The saved parking, or null when none is saved.
     */
    public ParkingInfo getSharedRef(Context context) {
        String json = CampusPreferences.readString(context, CampusPreferences.sharedRef, null);
        // Reading replaces the cache, and clears it when nothing is stored.
        parkingInfo = json == null ? null : new Gson().fromJson(json, ParkingInfo.class);
        return parkingInfo;
    }
}
