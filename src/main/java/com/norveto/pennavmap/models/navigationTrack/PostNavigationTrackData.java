package com.norveto.pennavmap.models.navigationTrack;

import android.content.Context;

import com.norveto.pennavmap.models.station.StationModel;

import java.util.concurrent.CompletableFuture;

import penguin.com.pennav.Model.PIPosition.PILocation;

/**
 * The event that opens a navigation session: the location and the trip's destination and source.
 */
public class PostNavigationTrackData extends PatchNavigationTrackData {
    public String destinationName;
    public String destinationType;
    public int destinationIndex;
    public String sourceName;
    public boolean isLastDestination;

    public PostNavigationTrackData(BaseNavigationTrackData base, PILocation location) {
        super(base, location);
    }

    /** Fills in the destination and source (which may be null) off the calling thread. */
    public CompletableFuture<Void> setDestinationData(Context context, StationModel destination, StationModel source, boolean isLastDestination) {
        return CompletableFuture.runAsync(() -> {
            destinationName = destination.getStationName();
            destinationType = destination.getStationType().name();
            destinationIndex = destination.getIndex();
            if (source != null) sourceName = source.getStationName();
            this.isLastDestination = isLastDestination;
        });
    }
}
