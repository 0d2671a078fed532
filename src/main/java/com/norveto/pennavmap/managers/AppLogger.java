/*
 * Writes an error, with its throwable when one is given, to Android's log.
 */
package com.norveto.pennavmap.managers;

import android.util.Log;

public class AppLogger {

    public static void logError(String tag, String message, Throwable throwable) {
        Log.e(tag, message, throwable);
    }
}
