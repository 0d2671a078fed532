package com.norveto.pennavmap;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.norveto.bus.PIEventBus;
import com.norveto.pennavmap.db.CampusDatabaseManager;
import com.norveto.pennavmap.enums.InitializationErrorType;
import com.norveto.pennavmap.geofences.InitializationServices;
import com.norveto.pennavmap.geofences.PIGeofenceConfiguration;
import com.norveto.pennavmap.interfaces.PIEventsDelegate;
import com.norveto.pennavmap.interfaces.PenNavUIDelegate;
import com.norveto.pennavmap.managers.CampusPreferences;
import com.norveto.pennavmap.models.ColorsPallete.ColorUI;
import com.norveto.pennavmap.models.bus.BackButtonEventBusData;
import com.norveto.pennavmap.sharedData.HashingHelper;
import com.norveto.pennavmap.ui.activities.home.HomeActivity;
import com.norveto.pennavmap.utils.AppSharedData;
import com.norveto.pennavmap.utils.AsyncUtils;
import com.norveto.pennavmap.utils.MConstants;

/**
 * The host app's entry to the module: the start, the delegates it gave, dismissal and teardown.
 */
public class PlugAndPlaySDK {
    public static PenNavUIDelegate penNavUIDelegate;
    public static PenNavUIDelegate externalPenNavUIDelegate;
    public static PIEventsDelegate piEventsDelegate;

    /**
     * Opens the map screen for the host app. The configuration gives the server, the campus and
     * the credentials the token is asked with; languageId the UI language; sharingUrl the link
     * that shared locations are built on (null: no sharing). uiDelegate hears onPenNavSuccess once
     * the screen is opened, or onPenNavInitializationError; eventsDelegate (null: reporting issues
     * is off) hears the screen's events.
     */
    public static void start(Context context, PIGeofenceConfiguration configuration, String languageId, String sharingUrl,
                             PenNavUIDelegate uiDelegate, PIEventsDelegate eventsDelegate) {
        penNavUIDelegate = uiDelegate;
        externalPenNavUIDelegate = uiDelegate;
        piEventsDelegate = eventsDelegate;
        if (!configuration.validateConfiguration().isEmpty()) {
            initializationError(InitializationErrorType.configurationError);
            return;
        }
        MConstants.LANG_ID = languageId;
        CampusDatabaseManager.getInstance().setCampusId(configuration.getCampusId());
        CampusPreferences.updatePreferencesName(configuration.getCampusId());
        HashingHelper.getInstance().setUrl(sharingUrl);
        new InitializationServices().getAuthorization(configuration, context, new InitializationServices.InitializationDelegate() {
            @Override
            public void initializationSuccess() {
                ColorUI.getInstance().setDefaultTheme();
                ColorUI.getInstance().getColorPalette(context, isFetchedFromApi -> AsyncUtils.runOnUiThread(() -> {
                    Intent intent = new Intent(context, HomeActivity.class);
                    if (!(context instanceof Activity)) intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    context.startActivity(intent);
                    AppSharedData.isPnPStarted = true;
                    if (penNavUIDelegate != null) penNavUIDelegate.onPenNavSuccess("The map screen is open");
                }));
            }

            @Override
            public void initializationFailed(String message) {
                initializationError(InitializationErrorType.unauthorized);
            }
        });
    }

    private static void initializationError(InitializationErrorType type) {
        if (penNavUIDelegate != null) penNavUIDelegate.onPenNavInitializationError(type.getTypeKey(), type);
    }

    /**
     * Asks the map screen (HomeActivity) to close.
     */
    public static void dismiss() {
        PIEventBus.getInstance().post(new BackButtonEventBusData());
    }

    /**
     * Drops the host's delegates once the map screen has closed.
     */
    public static void destroy() {
        penNavUIDelegate = null;
        externalPenNavUIDelegate = null;
        piEventsDelegate = null;
    }

    public static boolean isReportingIssuesEnabled() {
        return piEventsDelegate != null;
    }
}
