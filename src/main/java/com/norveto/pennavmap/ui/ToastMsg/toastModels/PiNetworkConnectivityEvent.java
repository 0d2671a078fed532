/*
 * Carries one Wi-Fi state. ToastsMsgStatus.getCurrentStats chooses the Wi-Fi message only when
 * this state is DISCONNECTED, so a null state never triggers it.
 */
package com.norveto.pennavmap.ui.ToastMsg.toastModels;

/**
 * Posted by NetworkConnectivityManager when the active network changes.
 */
public class PiNetworkConnectivityEvent {
    private WIFIStatus wifiStatus;

    public WIFIStatus getWifiStatus() {
        return wifiStatus;
    }

    public void setWifiStatus(WIFIStatus wifiStatus) {
        this.wifiStatus = wifiStatus;
    }

    public enum WIFIStatus {
        CONNECTED,
        DISCONNECTED
    }
}
