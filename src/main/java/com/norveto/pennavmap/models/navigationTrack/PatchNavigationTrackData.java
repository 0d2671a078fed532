package com.norveto.pennavmap.models.navigationTrack;

import com.norveto.pennavmap.models.LocationTrackData;

import penguin.com.pennav.Model.PIPosition.PILocation;

/**
 * A later event of a navigation session (sent as an update of it), with the user's location when
 * known.
 */
public class PatchNavigationTrackData extends BaseNavigationTrackData {
    public final LocationTrackData location;

    public PatchNavigationTrackData(BaseNavigationTrackData base, PILocation location) {
        super(base);
        this.location = location == null ? null : new LocationTrackData(location);
    }
}
