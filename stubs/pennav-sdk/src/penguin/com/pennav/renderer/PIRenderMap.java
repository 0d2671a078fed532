// Stand-in for the closed positioning SDK, which cannot be had: only the members the project calls.
package penguin.com.pennav.renderer;

import penguin.com.pennav.Model.Data.Floor.Floor;
import penguin.com.pennav.Model.Data.Venue.Venue;
import penguin.com.pennav.Model.PIPosition.PIPoint;

/**
 * The map view that floors, venues and markers are drawn on. It draws nothing: it records the
 * last floor it was asked to draw and where the camera was moved.
 */
public class PIRenderMap {

    public Floor drawnFloor;
    public Venue drawnVenue;
    public PIPoint cameraTarget;

    public void drawFloor(Floor floor, Venue venue) {
        drawnFloor = floor;
        drawnVenue = venue;
    }

    public void animateCamera(PIPoint target) {
        cameraTarget = target;
    }
}
