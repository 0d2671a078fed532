// Stand-in for the closed positioning SDK, which cannot be had: only the members the project calls.
package penguin.com.pennav.Model.PIPosition;

import penguin.com.pennav.Model.Data.Edge;
import penguin.com.pennav.Model.Data.Floor.Floor;
import penguin.com.pennav.Model.Data.Venue.Venue;

/**
 * One position of the user: where it is and on which floor, venue and edge.
 */
public class PILocation {
    public Floor floor;
    public Venue venue;
    public Edge edge;
    public PIPoint position;
    public boolean offCampus;

    /**
     * The position matched to the map. The stand-in does no map matching, so it is the position.
     */
    public PIPoint getMatchingPoints() {
        return position;
    }
}
