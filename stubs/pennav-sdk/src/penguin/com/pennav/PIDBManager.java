// Stand-in for the closed positioning SDK, which cannot be had: only the members the project calls.
package penguin.com.pennav;

import java.util.ArrayList;
import java.util.List;

import penguin.com.pennav.Model.Data.Venue.Venue;
import penguin.com.pennav.Util.enums.GroundLayerType;

/**
 * Serves the venues it was given by {@link #setVenues(List)}, which stands in for the downloaded
 * campus data. The first venue given is the default (campus) venue.
 */
public class PIDBManager {

    private static final List<Venue> venues = new ArrayList<>();

    public static synchronized void setVenues(List<Venue> newVenues) {
        venues.clear();
        if (newVenues != null)
            venues.addAll(newVenues);
    }

    /**
     * A copy of the venues of the given type; {@link GroundLayerType#all} gives every venue.
     */
    public static synchronized List<Venue> getVenues(GroundLayerType type) {
        return new ArrayList<>(venues);
    }

    public static synchronized Venue getDefaultVenue() {
        return venues.isEmpty() ? null : venues.get(0);
    }

    public static synchronized Venue getVenueByID(int venueId) {
        for (Venue venue : venues)
            if (venue.ID == venueId)
                return venue;
        return null;
    }

    public static synchronized void clearCache() {
        venues.clear();
    }
}
