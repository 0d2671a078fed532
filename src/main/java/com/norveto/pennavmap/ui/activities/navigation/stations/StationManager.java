/*
 * A lazily created singleton holding the current trip's stations by reference. The setter stores
 * the given list and the getter returns that same list, so a change through either side is seen by
 * every holder.
 */
package com.norveto.pennavmap.ui.activities.navigation.stations;

import com.norveto.pennavmap.models.station.StationModel;

import java.util.ArrayList;

/**
 * Process-wide holder of the current trip's stations, set by the navigation screen.
 */
public class StationManager {

    private static StationManager instance;
    /**
     * Starts as an empty list, so the getter returns a non-null list before any trip is set.
     */
    private ArrayList<StationModel> tripStationModels = new ArrayList<>();

    private StationManager() {
    }

    public static StationManager getInstance() {
        if (instance == null) {
            instance = new StationManager();
        }
        return instance;
    }

    public ArrayList<StationModel> getTripStationModels() {
        return tripStationModels;
    }

    public void setTripStationModels(ArrayList<StationModel> tripStationModels) {
        this.tripStationModels = tripStationModels;
    }
}
