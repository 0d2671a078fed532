package com.norveto.pennavmap.utils;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.BatteryManager;

public class BatteryUtils {
    private static final int LOW_LEVEL_PERCENT = 15;

    /**
     * True when the last battery broadcast reports at most LOW_LEVEL_PERCENT; false when the
     * level is unknown.
     */
    public static boolean isBatteryLevelLow(Context context) {
        Intent battery = context.registerReceiver(null, new IntentFilter(Intent.ACTION_BATTERY_CHANGED));
        if (battery == null) return false;
        int level = battery.getIntExtra(BatteryManager.EXTRA_LEVEL, -1);
        int scale = battery.getIntExtra(BatteryManager.EXTRA_SCALE, -1);
        if (level < 0 || scale <= 0) return false;
        return level * 100 / scale <= LOW_LEVEL_PERCENT;
    }
}
