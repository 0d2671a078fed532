package com.norveto.pennavmap.utils;

import android.os.SystemClock;
import android.view.View;

/**
 * A click listener that ignores a click coming less than MIN_CLICK_INTERVAL ms after the last one
 * it accepted.
 */
public abstract class OnSingleClickListener implements View.OnClickListener {
    private static final long MIN_CLICK_INTERVAL = 600;
    private long lastClickTime = -MIN_CLICK_INTERVAL;

    public abstract void onSingleClick(View v);

    @Override
    public final void onClick(View v) {
        long now = SystemClock.elapsedRealtime();
        if (now - lastClickTime < MIN_CLICK_INTERVAL) return;
        lastClickTime = now;
        onSingleClick(v);
    }
}
