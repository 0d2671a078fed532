package com.norveto.pennavmap.models.bus;

/**
 * Posted by PlugAndPlaySDK.dismiss(); HomeActivity closes the SDK when it receives it.
 */
public class BackButtonEventBusData {
}
