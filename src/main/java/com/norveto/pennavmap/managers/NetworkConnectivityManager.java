/*
 * Listens for network changes through a ConnectivityManager callback and broadcasts the Wi-Fi
 * state. onAvailable and onLost both re-query the active network in checkWifiConnection, which
 * updates the static flags. It records a PiNetworkConnectivityEvent in ToastsMsgStatus and posts
 * it on PIEventBus. The context is a static weak reference set by the constructor, so checks do
 * nothing until an instance exists, and a newer instance replaces the context for all.
 */
package com.norveto.pennavmap.managers;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.Network;
import android.net.NetworkInfo;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;

import com.norveto.bus.PIEventBus;
import com.norveto.pennavmap.models.bus.PIEventBusData;
import com.norveto.pennavmap.ui.ToastMsg.ToastsMsgStatus;
import com.norveto.pennavmap.ui.ToastMsg.toastModels.PiNetworkConnectivityEvent;

import java.lang.ref.WeakReference;

public class NetworkConnectivityManager extends ConnectivityManager.NetworkCallback {
    /**
     * Static and weak, so the callback does not keep the context alive; once it is collected,
     * checkWifiConnection returns early.
     */
    private static WeakReference<Context> context;
    private static boolean wifiConnected = false;
    private static  boolean mobileConnected = false;

    public NetworkConnectivityManager(Context mContext){
        context = new WeakReference<>(mContext);
    }

    @Override
    public void onAvailable(@NonNull Network network) {
        super.onAvailable(network);
        checkWifiConnection();
    }

    @Override
    public void onLost(@NonNull Network network) {
        super.onLost(network);
        checkWifiConnection();
    }

    /**
     * Only the active network counts. Connected Wi-Fi posts CONNECTED unless ToastsMsgStatus
     * reports Wi-Fi connectivity as ignored, in which case nothing is posted. Every other case,
     * including connected mobile data, posts DISCONNECTED.
     */
    public static void checkWifiConnection() {
        if (context == null || context.get() == null) {return;}

        ConnectivityManager cm = ContextCompat.getSystemService(context.get(), ConnectivityManager.class);
        NetworkInfo activeNetwork = cm.getActiveNetworkInfo();

        if (activeNetwork != null && activeNetwork.isConnected()) {
            wifiConnected = activeNetwork.getType() == (ConnectivityManager.TYPE_WIFI);
            mobileConnected = activeNetwork.getType() == (ConnectivityManager.TYPE_MOBILE);
        } else {
            wifiConnected = false;
            mobileConnected = false;
        }
        if (wifiConnected) {
            if (!ToastsMsgStatus.isWifiConnectivityIgnored()) {
                wifiConnectionStatus(PiNetworkConnectivityEvent.WIFIStatus.CONNECTED);
            }
        }
        else {
            wifiConnectionStatus(PiNetworkConnectivityEvent.WIFIStatus.DISCONNECTED);
        }
    }

    private static void wifiConnectionStatus(PiNetworkConnectivityEvent.WIFIStatus wifiConnectionStatus) {
        PiNetworkConnectivityEvent piNetworkConnectivityEvent = new PiNetworkConnectivityEvent();
        piNetworkConnectivityEvent.setWifiStatus(wifiConnectionStatus);
        ToastsMsgStatus.setPiNetworkConnectivityEvent(piNetworkConnectivityEvent);
        PIEventBusData<PiNetworkConnectivityEvent> eventBus = new PIEventBusData<>();
        eventBus.setData(piNetworkConnectivityEvent);
        PIEventBus.getInstance().post(eventBus);
    }

    /**
     * Uses the context passed in rather than the stored one, so it works before any instance is
     * created; it reports any connected active network, Wi-Fi or not.
     */
    public static boolean isInternetAvailable(Context context) {
        ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo networkInfo = connectivityManager.getActiveNetworkInfo();
        return networkInfo != null && networkInfo.isConnected();
    }
}
