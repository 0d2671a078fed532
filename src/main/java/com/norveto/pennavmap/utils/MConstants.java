package com.norveto.pennavmap.utils;

/**
 * Settings of the module. The server address, its service name and the language are set by the
 * host app's start (PlugAndPlaySDK), never fixed here.
 */
public class MConstants {
    public static String SERVICE_URL = "";
    public static String SERVICE_NAME = "";
    public static String LANG_ID = "en";
}
