/*
 * Checks that NetworkConnectivityManager turns an available network into a connectivity event on
 * the PIEventBus: a Wi-Fi network yields CONNECTED and a mobile network yields DISCONNECTED. The
 * test object subscribes itself to the bus and collects each event's Wi-Fi status in arrival
 * order. At the end it also checks the toast status that ToastsMsgStatus was left with. Each
 * simulated change sets Robolectric's active network, passes it to a new manager and drains the
 * main looper before the assertions.
 */
package com.norveto.pennavmap;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;

import androidx.test.core.app.ApplicationProvider;

import com.norveto.bus.PIEventBus;
import com.norveto.bus.PISubscribe;
import com.norveto.bus.PIThreadMode;
import com.norveto.pennavmap.managers.NetworkConnectivityManager;
import com.norveto.pennavmap.models.bus.PIEventBusData;
import com.norveto.pennavmap.ui.ToastMsg.ToastsMsgStatus;
import com.norveto.pennavmap.ui.ToastMsg.toastModels.PiNetworkConnectivityEvent;
import com.norveto.pennavmap.ui.ToastMsg.toastModels.ToastStatus;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowNetworkInfo;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class NetworkConnectivityTest {
    private final Context context = ApplicationProvider.getApplicationContext();
    /**
     * Wi-Fi statuses in the order the bus delivered them, filled by onEvent and read by the
     * assertions.
     */
    private final List<PiNetworkConnectivityEvent.WIFIStatus> received = new ArrayList<>();

    /**
     * Receives every PIEventBusData posted while this object is registered, but records only
     * PiNetworkConnectivityEvent payloads.
     */
    @PISubscribe(threadMode = PIThreadMode.MAIN)
    public void onEvent(PIEventBusData<?> eventBusData) {
        if (eventBusData.getData() instanceof PiNetworkConnectivityEvent) {
            received.add(((PiNetworkConnectivityEvent) eventBusData.getData()).getWifiStatus());
        }
    }

    @After
    public void tearDown() {
        // PIEventBus is reached through a shared instance, so without this the test object would
        // stay subscribed into later tests.
        PIEventBus.getInstance().unregister(this);
    }

    /**
     * Simulates the device switching to a network of the given ConnectivityManager type, then lets
     * the resulting event be delivered.
     */
    private void networkChangesTo(int type) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // Makes the shadow report a connected active network of this type with subtype 0, so the
        // manager reads this type when it inspects the network.
        shadowOf(cm).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(
                NetworkInfo.DetailedState.CONNECTED, type, 0, true, NetworkInfo.State.CONNECTED));
        // A new manager is built for each call and its callback is invoked directly, so no system
        // registration is involved.
        new NetworkConnectivityManager(context).onAvailable(cm.getActiveNetwork());
        // Runs the main-thread work that has been posted, including delivery to MAIN-mode
        // subscribers.
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void wifiPostsConnectedAndOtherNetworksDisconnected() {
        PIEventBus.getInstance().register(this);

        // Order matters: the last change is mobile, so the list ends with DISCONNECTED and the
        // toast status left behind is WIFI_DISCONNECTED.
        networkChangesTo(ConnectivityManager.TYPE_WIFI);
        networkChangesTo(ConnectivityManager.TYPE_MOBILE);

        assertEquals(List.of(PiNetworkConnectivityEvent.WIFIStatus.CONNECTED,
                PiNetworkConnectivityEvent.WIFIStatus.DISCONNECTED), received);
        assertEquals(ToastStatus.WIFI_DISCONNECTED, ToastsMsgStatus.getCurrentStats());
    }
}
