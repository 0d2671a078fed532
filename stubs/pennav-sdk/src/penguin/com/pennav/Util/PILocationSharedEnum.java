// Stand-in for the closed positioning SDK, which cannot be had: only the members the project calls.
package penguin.com.pennav.Util;

public class PILocationSharedEnum {
    public enum ServerConnectivityStatus {
        CONNECTED, DISCONNECTED
    }

    public enum SourceConnectionStatus {
        CONNECTED, DISCONNECTED
    }

    public enum FloorTransitionType {
        NONE, UP, DOWN
    }
}
