package com.norveto.pennavmap.sharedData;

import android.content.Context;

import com.norveto.pennavmap.PlugAndPlaySDK;

/**
 * Hands a shared link, with the name of what it points at, to the host app's PIEventsDelegate.
 */
public class SharedLocationManager {
    private static SharedLocationManager instance;

    public static synchronized SharedLocationManager getInstance() {
        if (instance == null) instance = new SharedLocationManager();
        return instance;
    }

    public void release() {
        instance = null;
    }

    public void generateSharedLink(String link, String name, Context context, SharedLinkGenerator.SharedLinkStatus status) {
        if (link == null || link.isEmpty() || PlugAndPlaySDK.piEventsDelegate == null) {
            status.onFailure();
            return;
        }
        PlugAndPlaySDK.piEventsDelegate.onSharedLocation(name + "\n" + link);
        status.onSuccess();
    }
}
