/*
 * Hosts the map screen of the embedded SDK and ties its lifetime to this activity. onCreate
 * registers with the event bus and the back dispatcher, then init starts TimeService, prepares the
 * time-ago receiver and creates HomePresenter, which adds the map fragment. onResume and onPause
 * register and unregister broadcast receivers in pairs, and restart or stop the service.
 * closePlugAndPlay tears down shared SDK state and finishes the activity; a close broadcast, a bus
 * back event or the View contract can start it.
 */
package com.norveto.pennavmap.ui.activities.home;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.os.Bundle;
import android.os.StrictMode;
import android.view.View;
import android.widget.TextView;

import androidx.activity.OnBackPressedCallback;

import com.norveto.bus.PIEventBus;
import com.norveto.bus.PISubscribe;
import com.norveto.bus.PIThreadMode;
import com.norveto.pennavmap.PlugAndPlaySDK;
import com.norveto.pennavmap.R;
import com.norveto.pennavmap.base.PIBaseActivity;
import com.norveto.pennavmap.broadcast.TimeBroadcastReceiver;
import com.norveto.pennavmap.connections.ApiController;
import com.norveto.pennavmap.models.bus.BackButtonEventBusData;
import com.norveto.pennavmap.services.TimeService;
import com.norveto.pennavmap.sharedData.SharedLocationManager;
import com.norveto.pennavmap.utils.AnalyticsUtils;
import com.norveto.pennavmap.utils.AppSharedData;
import com.norveto.pennavmap.utils.MConstants;
import com.norveto.pennavmap.utils.MUtils;
import com.norveto.pennavmap.utils.UtilsLanguage;

import penguin.com.pennav.PIDBManager;
import penguin.com.pennav.Util.PILocationSharedData;

public class HomeActivity extends PIBaseActivity implements HomeContract.View {

    private HomeContract.Actions actions;
    /**
     * Registered again on each resume and unregistered on each pause.
     */
    SharedLocationCloseReceiver sharedLocationReceiver;
    /**
     * Stays registered across pauses until the close path or destroy unregisters it.
     */
    ClosePlugAndPlay closePlugAndPlay;
    private String mVenueName = "";
    private String mFloorName = "";
    private boolean isMapView;
    private Intent serviceIntent;

    private TimeBroadcastReceiver timeAgoReceiver;
    private IntentFilter timeAgoIntentFilter;
    /**
     * Tracks whether timeAgoReceiver is registered, so onResume and onPause never register or
     * unregister it twice.
     */
    private boolean isReceiverRegistered = false;
    private OnBackPressedCallback onBackPressedCallback;

    ///region Activity delegates
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        MUtils.changeStatusBarColor(getWindow());

        PIEventBus.getInstance().register(this);
        isWithShowToastMsg(true);
        setContentView(R.layout.com_penguin_nav_ui_activity_home);

        // If the process is rebuilt from saved state after the host's UI delegate is gone, the app
        // relaunches its launcher activity, clears the task and exits the process instead of
        // restoring this screen. The early return skips the rest of setup.
        if (savedInstanceState != null && PlugAndPlaySDK.penNavUIDelegate == null) {
            Intent intent = getPackageManager().getLaunchIntentForPackage(getPackageName());
            if (intent != null) {
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivity(intent);
                finishAffinity();
                System.exit(0);
            }
            return;
        }

            // With the callback enabled, the system back press no longer finishes the activity by
            // default. It is only forwarded to the host's events delegate, when one is set.
            onBackPressedCallback = new OnBackPressedCallback(true /* enabled by default */) {
                @Override
                public void handleOnBackPressed() {
                    // Handle the back button event
                    if (PlugAndPlaySDK.piEventsDelegate != null) PlugAndPlaySDK.piEventsDelegate.onBackButtonPressed(mContext);
                }
            };
            getOnBackPressedDispatcher().addCallback(this, onBackPressedCallback);
        checkDownloadedFloorsBeforeOpenSDK();

        if (mContext != null)
            UtilsLanguage.setLocale(MConstants.LANG_ID, mContext);
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Pairs with the registration made in onResume.
        if (sharedLocationReceiver != null)
            unregisterReceiver(sharedLocationReceiver);
        // Stopping the service and nulling the intent lets onResume start it again.
        if (serviceIntent != null) {
            stopService(serviceIntent);
            serviceIntent = null;
        }

        if (isReceiverRegistered && timeAgoReceiver != null) {
            unregisterReceiver(timeAgoReceiver);
            isReceiverRegistered = false;
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        PIEventBus.getInstance().unregister(this);
        // Resets the shared analytics flag when the screen is destroyed.
        AnalyticsUtils.isInitialized = false;
        unregisterPermissionsChanges();
    }

    ///endregion

    private void checkDownloadedFloorsBeforeOpenSDK() {
        // mContext must be set before init, because the presenter receives it through setContext.
        mContext = this;
        // Turns on StrictMode's default thread and VM policies for this process.
        StrictMode.enableDefaults();
        init();
    }

    @Override
    protected void init() {
        //region getting time ago value
        serviceIntent = new Intent(this, TimeService.class);
        // The receiver is only built here; onResume registers it. The static callback sends each
        // time-ago value to the presenter, or drops it while actions is null.
        if (serviceIntent != null) {
            startService(serviceIntent);
        }

        timeAgoIntentFilter = new IntentFilter("timeAgo");
        timeAgoReceiver = new TimeBroadcastReceiver();
        TimeBroadcastReceiver.setCallback(timeAgo -> {
            if (actions != null) {
                actions.updateParkingTimeAgo(timeAgo);
            }
        });
        //endregion

        actions = new HomePresenter();
        // The presenter's onCreate adds the map fragment into this layout, so setContentView must
        // already have run.
        actions.setContext(mContext);
        actions.onCreate(this);

        showMapView(true, mVenueName, mFloorName);

        // Shows the SDK session ID only when the shared username flag is on.
        if (AppSharedData.isUsernameShown) {
            TextView txtSessionId = findViewById(R.id.txtSessionId);
            txtSessionId.setVisibility(View.VISIBLE);
            txtSessionId.setText(PILocationSharedData.SessionID);
        }
    }

    public HomeContract.Actions getActions() {
        return actions;
    }

    ///region Home overrides
    private void showMapView(boolean isShowMapView, String venueName, String floorName) {
        // Does nothing before the presenter exists, and in that case the venue and floor names are
        // not stored either.
        if (actions == null) return;
        mVenueName = venueName;
        mFloorName = floorName;
        if (isShowMapView) {
            actions.showDetectingVideo(true);
        }
        isMapView = isShowMapView;
    }

    @Override
    public void onChangeViewFromOutside(boolean isShowMap) {
        showMapView(isShowMap, mVenueName, mFloorName);
    }

    @Override
    protected void onResume() {
        super.onResume();

        try {

            MUtils.changeStatusBarColor(getWindow());

            // The filter action is app-specific, and on API 26 and above the receiver is
            // registered as not exported.
            IntentFilter intentFilter = new IntentFilter("com.norveto.pennavmap.Action_Close");
            sharedLocationReceiver = new SharedLocationCloseReceiver();
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                registerReceiver(sharedLocationReceiver, intentFilter, Context.RECEIVER_NOT_EXPORTED);
            } else {
                registerReceiver(sharedLocationReceiver, intentFilter);
            }

            // The close receiver stays registered while paused, until destroy or the close, so it
            // is registered on the first resume only.
            if (closePlugAndPlay == null) {
                IntentFilter intentClose = new IntentFilter("Action_Close_PlugAndPlay");
                closePlugAndPlay = new ClosePlugAndPlay();
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                    registerReceiver(closePlugAndPlay, intentClose, Context.RECEIVER_NOT_EXPORTED);
                } else {
                    registerReceiver(closePlugAndPlay, intentClose);
                }
            }

            // The time-ago receiver is registered as exported on API 26 and above, unlike the two
            // close receivers.
            if (!isReceiverRegistered && timeAgoReceiver != null) {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                    registerReceiver(timeAgoReceiver, timeAgoIntentFilter, Context.RECEIVER_EXPORTED);
                } else {
                    registerReceiver(timeAgoReceiver, timeAgoIntentFilter);
                }
                isReceiverRegistered = true;
            }

            // On the first resume init has already started the service, so this only restarts it
            // after onPause has stopped it.
            if (serviceIntent == null) {
                serviceIntent = new Intent(this, TimeService.class);
                startService(serviceIntent);
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * A close broadcast for shared location sends the screen back to map view, unless it already
     * shows the map.
     */
    class SharedLocationCloseReceiver extends BroadcastReceiver {
        public void onReceive(Context context, Intent intent) {
            if (!isMapView) {
                showMapView(true, mVenueName, mFloorName);
            }
        }
    }

    class ClosePlugAndPlay extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            closePlugAndPlay();
        }
    }

    /**
     * Unregisters both close receivers and nulls them. Android throws IllegalArgumentException for
     * a receiver that is not registered, and the catch absorbs it.
     */
    protected void unregisterPermissionsChanges() {
        try {
            if (closePlugAndPlay != null) {
                unregisterReceiver(closePlugAndPlay);
                closePlugAndPlay = null;
            }
            if (sharedLocationReceiver != null) {
                unregisterReceiver(sharedLocationReceiver);
                sharedLocationReceiver = null;
            }
        }
        catch (IllegalArgumentException e)
        {
            e.printStackTrace();
        }
    }

    /**
     * Tears down the SDK session in a fixed order: API and shared state, then receivers, then
     * location updates, then the host's dismiss callback, then SDK destroy and the DB cache.
     * stopLocationUpdateResponse must run before actions is nulled. finish comes last.
     */
    @Override
    public void closePlugAndPlay() {

        ApiController.release();
        // The navigation POI id is reset only when a non-empty reference id was set.
        if (AppSharedData.navigationRefID != null && !AppSharedData.navigationRefID.isEmpty()) {
            AppSharedData.navigationRefID = null;
            AppSharedData.navigationPoiID = -1;
        }

        AppSharedData.isPnPStarted = false;
        AppSharedData.deepLinkData = null;
        SharedLocationManager.getInstance().release();
        unregisterPermissionsChanges();

        if (actions != null)
            actions.stopLocationUpdateResponse();

        if (PlugAndPlaySDK.penNavUIDelegate != null)
            PlugAndPlaySDK.penNavUIDelegate.onPenNavUIDismiss();
        PlugAndPlaySDK.destroy();
        PIDBManager.clearCache();

        if (actions != null)
            actions = null;
        finish();

    }
    ///endregion

    @Override
    public void onTrimMemory(int level) {
        super.onTrimMemory(level);
    }

    @Override
    public void onLowMemory() {
        super.onLowMemory();
    }

    /**
     * Delivered on the main thread. Since closePlugAndPlay nulls actions, a repeated back event
     * after closing does nothing.
     */
    @PISubscribe(threadMode = PIThreadMode.MAIN)
    public void onBackButtonPressed(BackButtonEventBusData backButtonEventBusData) {
        if (backButtonEventBusData instanceof BackButtonEventBusData) {
            if (actions != null)
                closePlugAndPlay();
        }
    }
}
