// Stand-in for the closed positioning SDK, which cannot be had: only the members the project calls.
package penguin.com.pennav.Interface;

import penguin.com.pennav.Model.Data.Edge;
import penguin.com.pennav.Model.Data.Floor.Floor;
import penguin.com.pennav.Model.Data.Venue.Venue;
import penguin.com.pennav.Model.PIPosition.PILocation;
import penguin.com.pennav.Model.PIPosition.PIRotation;
import penguin.com.pennav.Util.PILocationSharedEnum;

/**
 * Receives the positioning events of PILocationManager.
 */
public interface PILocationManagerDelegate {
    void onLocationChange(PILocation location);

    void onVenueChange(Venue venue);

    void onFloorChange(Floor floor);

    void onEdgeChange(Edge edge);

    void onRotationChange(PIRotation rotation);

    void onConnectivityStatusChange(PILocationSharedEnum.ServerConnectivityStatus connectivityStatus);

    void onSourceConnectivityStatusChange(PILocationSharedEnum.SourceConnectionStatus sourceStatus);

    void onTrustedFloorChange(boolean isTrusted);

    void onTransition(PILocationSharedEnum.FloorTransitionType transitionType);

    void onEpException(boolean status, String errMessage);
}
