/*
 * Supplies a PILocationManagerDelegate whose location, venue, floor, edge, rotation, connectivity,
 * transition and exception callbacks do nothing. It fits anywhere the SDK needs a delegate object
 * but the caller wants to ignore every location event.
 */
package com.norveto.pennavmap.ui.activities.home;

import penguin.com.pennav.Interface.PILocationManagerDelegate;
import penguin.com.pennav.Model.Data.Edge;
import penguin.com.pennav.Model.Data.Floor.Floor;
import penguin.com.pennav.Model.Data.Venue.Venue;
import penguin.com.pennav.Model.PIPosition.PILocation;
import penguin.com.pennav.Model.PIPosition.PIRotation;
import penguin.com.pennav.Util.PILocationSharedEnum;

/**
 * Every override has an empty body, so no state is kept and no event is passed on.
 */
public class EmptyLocationManagerClient implements PILocationManagerDelegate {

    @Override
    public void onLocationChange(PILocation location) {
    }

    @Override
    public void onVenueChange(Venue venue) {
    }

    @Override
    public void onFloorChange(Floor floor) {
    }

    @Override
    public void onEdgeChange(Edge edge) {
    }

    @Override
    public void onRotationChange(PIRotation rotation) {
    }

    @Override
    public void onConnectivityStatusChange(PILocationSharedEnum.ServerConnectivityStatus connectivityStatus) {
    }

    @Override
    public void onSourceConnectivityStatusChange(PILocationSharedEnum.SourceConnectionStatus sourceStatus) {
    }

    @Override
    public void onTrustedFloorChange(boolean isTrusted) {
    }

    @Override
    public void onTransition(PILocationSharedEnum.FloorTransitionType transitionType) {
    }

    @Override
    public void onEpException(boolean status, String errMessage) {
    }
}
