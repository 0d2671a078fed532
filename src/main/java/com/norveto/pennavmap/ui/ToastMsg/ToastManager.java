package com.norveto.pennavmap.ui.ToastMsg;

import android.app.AlertDialog;
import android.content.Context;

import com.norveto.bus.PIEventBus;
import com.norveto.pennavmap.R;
import com.norveto.pennavmap.models.bus.PIEventBusData;
import com.norveto.pennavmap.ui.ToastMsg.toastModels.PiConnectionStateEvent;
import com.norveto.pennavmap.ui.ToastMsg.toastModels.ToastStatus;

import java.lang.ref.WeakReference;

/**
 * Keeps the location state told by the map screen and the server state told by the API callers,
 * and asks the user before an action runs while a message is shown.
 */
public class ToastManager {
    private static ToastManager instance;
    private WeakReference<Context> contextRef = new WeakReference<>(null);
    private boolean loadingLocation = true;
    private boolean offCampus = false;
    private PiPostEventSource pendingSource;

    public static synchronized ToastManager getInstance() {
        if (instance == null) instance = new ToastManager();
        return instance;
    }

    /**
     * Called by the map screen: where dialogs are shown, and whether the location is still being
     * detected or lies off campus.
     */
    public void setLocationState(Context context, boolean loadingLocation, boolean offCampus) {
        this.contextRef = new WeakReference<>(context);
        this.loadingLocation = loadingLocation;
        this.offCampus = offCampus;
    }

    public boolean isLoadingLocation() {
        return loadingLocation;
    }

    public boolean isOffCampus() {
        return offCampus;
    }

    public void handleConnectionError(PiConnectionStateEvent.ConnectionState connectionState) {
        ToastsMsgStatus.setConnectionState(connectionState);
    }

    public void showDetectingLocationDialog(Context context) {
        contextRef = new WeakReference<>(context);
        new AlertDialog.Builder(context)
                .setMessage(context.getString(R.string.com_penguin_nav_ui_detecting_location_msg))
                .setPositiveButton(context.getString(R.string.com_penguin_nav_ui_ok), null)
                .show();
    }

    /**
     * The action to run once the shown message is answered.
     */
    public void setClickEventListener(PiPostEventSource source) {
        this.pendingSource = source;
    }

    /**
     * Shows the current message; going on posts the stored action. With no message or no
     * context to show it on, the action is posted at once. Going on past the Wi-Fi message
     * ignores later Wi-Fi notices.
     */
    public void showDialogMsg() {
        Context context = contextRef.get();
        ToastStatus status = ToastsMsgStatus.getCurrentStats();
        if (context == null || !status.toastStatus()) {
            postPendingSource();
            return;
        }
        new AlertDialog.Builder(context)
                .setMessage(context.getString(status.getMessageResId()))
                .setPositiveButton(context.getString(R.string.com_penguin_nav_ui_continue), (dialog, which) -> {
                    if (status == ToastStatus.WIFI_DISCONNECTED) ToastsMsgStatus.setWifiConnectivityIgnored(true);
                    postPendingSource();
                })
                .setNegativeButton(context.getString(R.string.com_penguin_nav_ui_cancel), (dialog, which) -> pendingSource = null)
                .show();
    }

    private void postPendingSource() {
        if (pendingSource == null) return;
        PIEventBusData<PiPostEventSource> eventBusData = new PIEventBusData<>();
        eventBusData.setData(pendingSource);
        pendingSource = null;
        PIEventBus.getInstance().post(eventBusData);
    }
}
