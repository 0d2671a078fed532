/*
 * Receives a changed GPS provider state from GpsBroadcastReceiver, true when on.
 */
package com.norveto.pennavmap.managers.permissions.managers;

public interface GpsCallBack {
  void onResultLocationState(boolean state);
}
