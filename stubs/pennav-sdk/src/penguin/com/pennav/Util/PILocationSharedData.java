// Stand-in for the closed positioning SDK, which cannot be had: only the members the project calls.
package penguin.com.pennav.Util;

import java.util.UUID;

/**
 * Settings and session data shared by the positioning code. Intervals are in seconds.
 */
public class PILocationSharedData {
    public static String SessionID = UUID.randomUUID().toString();
    public static boolean isShowLocationMsg = false;
    public static int mapExternalObjectsRefreshInterval = 10;
    public static int mapExternalObjectsMinRefreshInterval = 5;
    public static boolean isMapExternalObjectsEnabled = false;
}
