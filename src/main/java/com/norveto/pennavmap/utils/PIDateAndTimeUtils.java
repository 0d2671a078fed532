package com.norveto.pennavmap.utils;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class PIDateAndTimeUtils {

    /**
     * The local time now as "yyyy-MM-dd HH:mm:ss", the form LiveObjectStoredData parses.
     */
    public static String getCurrentTime() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US).format(new Date());
    }
}
