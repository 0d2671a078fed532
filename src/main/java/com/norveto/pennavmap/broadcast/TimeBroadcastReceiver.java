/*
 * Passes the time-ago text of each received broadcast to one static callback, which setCallback
 * replaces. With no callback set, broadcasts are dropped.
 */
package com.norveto.pennavmap.broadcast;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.norveto.pennavmap.services.TimeService;

/**
 * Receives TimeService's "timeAgo" broadcast and hands its text to the one static callback.
 */
public class TimeBroadcastReceiver extends BroadcastReceiver {

    public interface TimeAgoCallback {
        void onTimeAgo(String timeAgo);
    }

    private static TimeAgoCallback callback;

    public static void setCallback(TimeAgoCallback timeAgoCallback) {
        callback = timeAgoCallback;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        // The text is null when the intent lacks the extra, and the callback gets it as it is.
        if (callback != null) callback.onTimeAgo(intent.getStringExtra(TimeService.EXTRA_TIME_AGO));
    }
}
