/*
 * Sends navigation session records with the bearer token read from AppSharedData.apiToken at call
 * time. Both calls are enqueued and return at once. Their outcome is only logged, through the
 * callback PIPositionTracker builds. The authorization step has to have stored a token first for
 * the header to carry one.
 */
package com.norveto.pennavmap.managers.tracker;

import android.content.Context;

import com.norveto.pennavmap.R;
import com.norveto.pennavmap.connections.ApiController;
import com.norveto.pennavmap.models.navigationTrack.PatchNavigationTrackData;
import com.norveto.pennavmap.models.navigationTrack.PostNavigationTrackData;
import com.norveto.pennavmap.utils.AppSharedData;

/**
 * Sends navigation session events: a post opens a session, a patch updates it.
 */
public class PINavigationTrackEvent {

    private static final String TAG = "PINavigationTrackEvent";
    private final Context context;

    public PINavigationTrackEvent(Context context) {
        this.context = context;
    }

    public void postTrackEvent(PostNavigationTrackData trackData) {
        // The header is rebuilt on each call, so the next event uses a token renewed later.
        ApiController.getInstance(context).getApiMethods()
                .postNavigationTrack(trackData, context.getString(R.string.com_penguin_nav_ui_bearer) + AppSharedData.apiToken)
                .enqueue(PIPositionTracker.logFailures(TAG));
    }

    public void updateTrackEvent(PatchNavigationTrackData trackData) {
        ApiController.getInstance(context).getApiMethods()
                .patchNavigationTrack(trackData, context.getString(R.string.com_penguin_nav_ui_bearer) + AppSharedData.apiToken)
                .enqueue(PIPositionTracker.logFailures(TAG));
    }
}
