package com.norveto.pennavmap;

import com.norveto.bus.PIEventBus;
import com.norveto.pennavmap.interfaces.PIEventsDelegate;
import com.norveto.pennavmap.interfaces.PenNavUIDelegate;
import com.norveto.pennavmap.models.bus.BackButtonEventBusData;

/**
 * The host app's entry to the module: the delegates it gave, dismissal and teardown.
 */
public class PlugAndPlaySDK {
    public static PenNavUIDelegate penNavUIDelegate;
    public static PenNavUIDelegate externalPenNavUIDelegate;
    public static PIEventsDelegate piEventsDelegate;

    /**
     * Asks the map screen (HomeActivity) to close.
     */
    public static void dismiss() {
        PIEventBus.getInstance().post(new BackButtonEventBusData());
    }

    /**
     * Drops the host's delegates once the map screen has closed.
     */
    public static void destroy() {
        penNavUIDelegate = null;
        externalPenNavUIDelegate = null;
        piEventsDelegate = null;
    }

    public static boolean isReportingIssuesEnabled() {
        return piEventsDelegate != null;
    }
}
