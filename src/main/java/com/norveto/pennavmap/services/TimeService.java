/*
 * A started service that keeps one self-reposting runnable on the main looper. Each run reads the
 * saved parking, formats the time since it was saved, and broadcasts that text to this app's own
 * package. It then schedules itself a minute later. A new start restarts the cycle, and destroying
 * the service stops it.
 */
package com.norveto.pennavmap.services;

import android.app.Service;
import android.content.Intent;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;
import android.text.format.DateUtils;

import com.norveto.pennavmap.models.ParkingInfo;
import com.norveto.pennavmap.models.ParkingModel;

/**
 * While started, broadcasts the action "timeAgo" every minute with the time since the saved
 * parking (nothing while no parking is saved).
 */
public class TimeService extends Service {
    public static final String ACTION_TIME_AGO = "timeAgo";
    /**
     * The action and the extra share one string; a receiver filters on the action and reads the
     * extra by the same key.
     */
    public static final String EXTRA_TIME_AGO = "timeAgo";

    private final Handler handler = new Handler(Looper.getMainLooper());
    private final Runnable tick = new Runnable() {
        @Override
        public void run() {
            ParkingInfo parkingInfo = ParkingModel.getInstance().getSharedRef(TimeService.this);
            if (parkingInfo != null) {
                // Minute resolution, so the text changes at most once per tick.
                String timeAgo = DateUtils.getRelativeTimeSpanString(parkingInfo.savedAt,
                        System.currentTimeMillis(), DateUtils.MINUTE_IN_MILLIS).toString();
                // setPackage limits delivery to this app's own receivers.
                sendBroadcast(new Intent(ACTION_TIME_AGO).setPackage(getPackageName()).putExtra(EXTRA_TIME_AGO, timeAgo));
            }
            // The runnable reposts even when no parking is saved, so the text starts to appear on
            // the first tick after a parking is saved.
            handler.postDelayed(this, DateUtils.MINUTE_IN_MILLIS);
        }
    };

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // Removing before posting keeps a single cycle when the service is started repeatedly.
        handler.removeCallbacks(tick);
        handler.post(tick);
        // The service is not recreated after its process is killed.
        return START_NOT_STICKY;
    }

    @Override
    public void onDestroy() {
        handler.removeCallbacks(tick);
        super.onDestroy();
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
