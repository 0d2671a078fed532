/*
 * Stamps a navigation event once, when it is constructed. The copy constructor lets subclasses
 * reuse that stamp, so the later events of a session carry its session id, type, app id and time.
 */
package com.norveto.pennavmap.models.navigationTrack;

import android.content.Context;

import com.norveto.pennavmap.enums.NavigationEventType;

/**
 * What every navigation event sends: its session, its type, the time and the host app.
 */
public class BaseNavigationTrackData {
    public final String sessionId;
    public final String eventType;
    public final String appId;
    public final long time;

    /**
     * The time is read from the wall clock here, the app id is the host's package name, and the
     * type is stored as the enum's key string.
     */
    public BaseNavigationTrackData(Context context, NavigationEventType eventType, String sessionId) {
        this.sessionId = sessionId;
        this.eventType = eventType.getTypeKey();
        this.appId = context.getPackageName();
        this.time = System.currentTimeMillis();
    }

    /**
     * Copies all four fields unchanged, so an event built from a base keeps the base's time, not
     * its own creation time.
     */
    protected BaseNavigationTrackData(BaseNavigationTrackData base) {
        this.sessionId = base.sessionId;
        this.eventType = base.eventType;
        this.appId = base.appId;
        this.time = base.time;
    }
}
