package com.norveto.pennavmap.ui.ToastMsg;

import com.norveto.pennavmap.ui.ToastMsg.toastModels.PiConnectionStateEvent;
import com.norveto.pennavmap.ui.ToastMsg.toastModels.PiNetworkConnectivityEvent;
import com.norveto.pennavmap.ui.ToastMsg.toastModels.ToastStatus;

/**
 * The connectivity and server states that decide which message is shown. A lost server connection
 * comes before Wi-Fi being off; the Wi-Fi message stays away once the user chose to go on without
 * Wi-Fi.
 */
public class ToastsMsgStatus {
    private static PiNetworkConnectivityEvent piNetworkConnectivityEvent;
    private static PiConnectionStateEvent.ConnectionState connectionState = PiConnectionStateEvent.ConnectionState.CONNECTED;
    private static boolean wifiConnectivityIgnored = false;

    public static ToastStatus getCurrentStats() {
        if (connectionState == PiConnectionStateEvent.ConnectionState.DISCONNECTED) {
            return ToastStatus.NO_CONNECTION;
        }
        if (piNetworkConnectivityEvent != null && !wifiConnectivityIgnored
                && piNetworkConnectivityEvent.getWifiStatus() == PiNetworkConnectivityEvent.WIFIStatus.DISCONNECTED) {
            return ToastStatus.WIFI_DISCONNECTED;
        }
        return ToastStatus.NONE;
    }

    public static void setPiNetworkConnectivityEvent(PiNetworkConnectivityEvent event) {
        piNetworkConnectivityEvent = event;
    }

    static void setConnectionState(PiConnectionStateEvent.ConnectionState state) {
        connectionState = state;
    }

    public static boolean isWifiConnectivityIgnored() {
        return wifiConnectivityIgnored;
    }

    static void setWifiConnectivityIgnored(boolean ignored) {
        wifiConnectivityIgnored = ignored;
    }
}
