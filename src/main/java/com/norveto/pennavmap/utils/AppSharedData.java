/*
 * Plain static fields with one copy per process, read and written directly by other classes with
 * no locking; the values below are what a fresh process starts with.
 */
package com.norveto.pennavmap.utils;

/**
 * State shared across the module for one session.
 */
public class AppSharedData {
    public static String apiToken = "";
    public static String userName = "";
    public static boolean isUsernameShown = false;
    public static String navigationRefID = null;
    public static int navigationPoiID = -1;
    public static boolean isPnPStarted = false;
    public static String deepLinkData = null;
}
