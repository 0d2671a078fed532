// Stand-in for the closed positioning SDK, which cannot be had: only the members the project calls.
package penguin.com.pennav;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import penguin.com.pennav.Interface.PILocationManagerDelegate;
import penguin.com.pennav.Model.PIPosition.PILocation;

/**
 * Holds the last known location and hands each location it is fed to the added delegates. The
 * device positioning it stands in for is replaced by {@link #updateLocation(PILocation)}.
 */
public class PILocationManager {

    private static final List<PILocationManagerDelegate> delegates = new CopyOnWriteArrayList<>();
    private static volatile PILocation lastKnownLocation;
    private static volatile boolean indoorOnly;

    public static PILocation getLastKnownLocation() {
        return lastKnownLocation;
    }

    public static boolean isIndoorOnly() {
        return indoorOnly;
    }

    public static void setIndoorOnly(boolean isIndoorOnly) {
        indoorOnly = isIndoorOnly;
    }

    public static void addDelegate(PILocationManagerDelegate delegate) {
        if (delegate != null && !delegates.contains(delegate))
            delegates.add(delegate);
    }

    public static void removeDelegate(PILocationManagerDelegate delegate) {
        delegates.remove(delegate);
    }

    /**
     * Stores the location as the last known one and calls onLocationChange on each delegate, on
     * the calling thread.
     */
    public static void updateLocation(PILocation location) {
        lastKnownLocation = location;
        for (PILocationManagerDelegate delegate : delegates)
            delegate.onLocationChange(location);
    }

    /**
     * Drops the delegates, the last known location and the indoor-only flag.
     */
    public static void reset() {
        delegates.clear();
        lastKnownLocation = null;
        indoorOnly = false;
    }
}
