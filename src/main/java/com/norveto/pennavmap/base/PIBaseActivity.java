/*
 * Base activity that can watch the default network for connectivity messages.
 * isWithShowToastMsg(true) registers one NetworkConnectivityManager, and onDestroy unregisters it.
 */
package com.norveto.pennavmap.base;

import android.content.Context;
import android.net.ConnectivityManager;

import androidx.appcompat.app.AppCompatActivity;

import com.norveto.pennavmap.managers.NetworkConnectivityManager;

/**
 * Base of the module's activities. isWithShowToastMsg(true) registers a NetworkConnectivityManager
 * for the connectivity messages until the activity is destroyed.
 */
public abstract class PIBaseActivity extends AppCompatActivity {

    protected Context mContext;
    private NetworkConnectivityManager networkCallback;

    protected abstract void init();

    protected void isWithShowToastMsg(boolean isWithShowToastMsg) {
        // A call made while a callback is held returns early, so one activity never registers two
        // callbacks.
        if (!isWithShowToastMsg || networkCallback != null) return;
        networkCallback = new NetworkConnectivityManager(this);
        getSystemService(ConnectivityManager.class).registerDefaultNetworkCallback(networkCallback);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (networkCallback != null) {
            getSystemService(ConnectivityManager.class).unregisterNetworkCallback(networkCallback);
            // Clearing the field keeps it in step with the registration.
            networkCallback = null;
        }
    }
}
