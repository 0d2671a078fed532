package com.norveto.pennavmap.utils;

/**
 * Whether analytics were set up for the open session; HomeActivity clears it when it is destroyed.
 */
public class AnalyticsUtils {
    public static boolean isInitialized = false;
}
