/*
 * Sends each position update once, enqueued asynchronously, so trackUpdate returns at once;
 * nothing is retried. logFailures builds the callback this class shares with
 * PINavigationTrackEvent. That callback ignores successful answers and logs, under the caller's
 * tag, both unsuccessful HTTP answers and calls that never got one.
 */
package com.norveto.pennavmap.managers.tracker;

import android.content.Context;

import com.norveto.pennavmap.R;
import com.norveto.pennavmap.connections.ApiController;
import com.norveto.pennavmap.managers.AppLogger;
import com.norveto.pennavmap.models.LocationTrackData;
import com.norveto.pennavmap.utils.AppSharedData;

import okhttp3.ResponseBody;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Sends the user's positions to the tracking service.
 */
public class PIPositionTracker {

    private static final String TAG = "PIPositionTracker";
    private final Context context;

    public PIPositionTracker(Context context) {
        this.context = context;
    }

    public void trackUpdate(LocationTrackData locationData) {
        ApiController.getInstance(context).getApiMethods()
                .trackPosition(locationData, context.getString(R.string.com_penguin_nav_ui_bearer) + AppSharedData.apiToken)
                .enqueue(logFailures(TAG));
    }

    /** A callback that only logs the calls that fail; tracking answers carry nothing to use. */
    static Callback<ResponseBody> logFailures(String tag) {
        return new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                // Any non-2xx status is logged with its code; null goes in as the throwable
                // because no exception exists here.
                if (!response.isSuccessful())
                    AppLogger.logError(tag, "tracking call answered " + response.code(), null);
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                // Network errors and other failures to get an answer arrive here with their
                // throwable.
                AppLogger.logError(tag, "tracking call failed", t);
            }
        };
    }
}
