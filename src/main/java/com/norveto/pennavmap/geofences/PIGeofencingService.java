package com.norveto.pennavmap.geofences;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.norveto.pennavmap.R;
import com.norveto.pennavmap.entity.systemsettings.SystemSettingsRepositoryImpl;
import com.norveto.pennavmap.entity.systemsettings.data.SystemSettingsModel;
import com.norveto.pennavmap.geofences.enums.GeofenceError;
import com.norveto.pennavmap.geofences.interfaces.PIGeofenceDelegates;
import com.norveto.pennavmap.location.PiFusedLocationService;
import com.norveto.pennavmap.managers.CampusPreferences;
import com.norveto.pennavmap.utils.AppSharedData;

/**
 * Singleton that runs the geofence flow in order: validate configuration, authorize, find the
 * campus, check system settings, then stop any running geofences and load new ones. Every result
 * goes to the delegate given to startGeofencing.
 */
public class PIGeofencingService {

    /**
     * Set only after geofences are added successfully and cleared by stopGeofencing.
     * startGeofencing rejects the call while it is true; updateGeofencing rejects it while it is
     * false.
     */
    private boolean geofenceProcessStarted = false;
    /**
     * Makes the next successful load report geofenceUpdated instead of geofenceStarted. It is
     * reset once reported.
     */
    private boolean updateGeofence = false;
    private PIGeofenceDelegates piGeofenceDelegates;
    private PIGeofenceConfiguration piGeofenceConfiguration;
    /**
     * False only while checkGeofence is stopping geofences for a restart. During that time the
     * stop callbacks stay silent and stopGeofencing does nothing.
     */
    private boolean isShowStopMsg = true;

    private PIGeofencingService() {}

    /**
     * Holder class: the instance is created on the first getInstance call, and JVM class
     * initialization makes that thread-safe.
     */
    private static class Holder {
        private static final PIGeofencingService INSTANCE = new PIGeofencingService();
    }

    public static PIGeofencingService getInstance() {
        return Holder.INSTANCE;
    }

    /**
     * This function is used for setting configuration Object
     * @param configurations PIGeofenceConfiguration
     */
    public void setGeofenceSDKConfigurations(PIGeofenceConfiguration configurations){
        // While this is null, startGeofencing and updateGeofencing fail with
        // GEOFENCE_CONFIGURATION_MISSING.
        this.piGeofenceConfiguration = configurations;
    }

    /**
     * This function is used to check if geofence is already started or not.
     * If it is started then it will start new geofence once it is stopped
     * Else, It will start new geofence
     * @param context Context
     */
    private void checkGeofence(Context context){
        // If geofencing is already enabled, new geofences load only inside the stop callback, so
        // old and new never overlap. The load runs whether or not the stop succeeded.
        if (CampusPreferences.readBoolean(context, "isGeofencingEnabled", false)) {
            isShowStopMsg = false;
            // Call to stop geofence
            GeofenceHelper geofenceHelper = new GeofenceHelper(context);
            geofenceHelper.stopGeofencing(isSuccess -> {
                // Will send response if some error is there that can't overlap over stop geofence response.
                if (isSuccess && isShowStopMsg) {
                    if (piGeofenceDelegates != null) {
                        piGeofenceDelegates.geofenceStopped();
                    }
                }
                // Restored before loading, so later stopGeofencing calls take effect again.
                isShowStopMsg = true;
                // Call to start new geofence
                loadGeofence(context);
            });
        } else {
            // Call to start geofence
            loadGeofence(context);
        }
    }

    /**
     * This function is used for fetching all geofence list from server and start geofence
     * @param context Context
     */
    private void loadGeofence(Context context) {
        // Fetch the geofence regions from the API service
        new InitializationServices().callApiService(context).thenApply(geofenceRegionData -> {
            // With a null or empty region list, nothing is registered and location updates are not
            // started. The start or update is still reported, and geofenceProcessStarted is false.
            if (geofenceRegionData != null && !geofenceRegionData.isEmpty()) {
                // thenApply can run on the future's completing thread, so registration is moved to
                // the main looper.
                new Handler(Looper.getMainLooper()).post(() -> {
                    // Call the geofence
                    GeofenceHelper geofenceHelper = new GeofenceHelper(context);
                    geofenceHelper.addGeofenceList(geofenceRegionData, isSuccess -> {
                        // The flag is set before the delegate hears about it, so a startGeofencing
                        // call arriving now gets the already-started error.
                        if (isSuccess) {
                            // Call Starting of location updates
                            geofenceProcessStarted = true;

                            new Handler(Looper.getMainLooper()).post(() -> {
                                // Check if updated callback is required or not
                                if (updateGeofence) {
                                    updateGeofence = false;
                                    if (piGeofenceDelegates != null) {
                                        piGeofenceDelegates.geofenceUpdated();
                                    }
                                }else {
                                    if (piGeofenceDelegates != null) {
                                        piGeofenceDelegates.geofenceStarted();
                                    }
                                }
                                // Location updates start only after the geofences are registered.
                                PiFusedLocationService.getInstance(context)
                                        .startLocationUpdates(context);
                            });
                        }else {
                            // geofenceProcessStarted is cleared, as an update has stopped the old
                            // geofences, so startGeofencing can be tried again.
                            geofenceProcessStarted = false;
                            updateGeofence = false;
                            sendError(GeofenceError.GEOFENCE_NOT_STARTED.name());
                        }
                    });
                });

            } else {
                geofenceProcessStarted = false;
                if (piGeofenceDelegates != null) {
                    new Handler(Looper.getMainLooper()).post(updateGeofence ? piGeofenceDelegates::geofenceUpdated : piGeofenceDelegates::geofenceStarted);
                }
                updateGeofence = false;
            }
            return null;
        });
    }

    /**
     * This function is used to start geofence and location listener
     * It will check configurations and start if everything is perfect
     * @param context Context
     * @param piGeofenceDelegates PIGeofenceDelegates
     */
    public void startGeofencing(Context context, PIGeofenceDelegates piGeofenceDelegates){
        // The delegate is replaced even when this call then fails, so errors always go to the
        // newest delegate.
        this.piGeofenceDelegates = piGeofenceDelegates;

        // Check if geofence is already started or not
        if (geofenceProcessStarted){
            // This error is a string resource, not a GeofenceError name.
            sendError(context.getString(R.string.com_penguin_nav_geofence_already_updated));
            return;
        }

        // Check if configuration is not null
        if (piGeofenceConfiguration == null){
            sendError(GeofenceError.GEOFENCE_CONFIGURATION_MISSING.name());
            return;
        }

        // Validate configurations and check if details are perfect then start geofence process or send error
        String validationMessage = piGeofenceConfiguration.validateConfiguration();
        // An empty result means valid. Any other message is reported only as
        // GEOFENCE_CONFIGURATION_MISSING; the message text itself is not passed on.
        if (validationMessage.isEmpty()){
            // Call to start authorization process
            checkAuthorization(context);
        }else {
            sendError(GeofenceError.GEOFENCE_CONFIGURATION_MISSING.name());
        }
    }

    /**
     * This function is used for checking the system settings.
     * If outdoor positions are enabled then it will go further.
     * It will send an error otherwise
     * @param context Context
     */
    private void checkSystemSettings(Context context){
        // Last check before checkGeofence; it runs only after authorization and the campus lookup
        // have succeeded.
        new InitializationServices().checkSystemSettings(context, new SystemSettingsRepositoryImpl.GetSystemSettingsCallBack() {
            @Override
            public void onSuccess(SystemSettingsModel systemSettingsModel) {
                // Checking if geofence = indoor
                if (!systemSettingsModel.isEnableOutdoorPositions()){
                    // Outdoor positions disabled means geofencing cannot run; the error text comes
                    // from a string resource.
                    sendError(context.getString(R.string.com_penguin_nav_geofence_indoor));
                }else {
                    // Check current status
                    checkGeofence(context);
                }
            }

            @Override
            public void onFailed() {
                sendError(GeofenceError.API_ERROR.name());
            }
        });
    }

    /**
     * This function is used for validating authorization token
     * @param context Context
     */
    private void checkAuthorization(Context context){
        // Check if token already exist
        if (AppSharedData.apiToken == null || AppSharedData.apiToken.isEmpty()){
            // Authorization service
            new InitializationServices().getAuthorization(piGeofenceConfiguration, context, new InitializationServices.InitializationDelegate() {
                @Override
                public void initializationSuccess() {
                    // Go to fetch campus list
                    getCampusList(context);
                }

                @Override
                public void initializationFailed(String message) {
                    // The failure message is dropped; only API_ERROR is reported.
                    sendError(GeofenceError.API_ERROR.name());
                }
            });
        }else {
            // A cached token in AppSharedData skips the authorization request.
            getCampusList(context);
        }
    }

    /**
     * This function is used for getting campuses list
     * If matched with a found campus then it will check
     * the system settings
     * @param context Context
     */
    private void getCampusList(Context context){
        // The service URL is baseUrl + "/" + serviceName + "/"; for example, base "b" and service
        // "s" give "b/s/".
        new InitializationServices().isFoundCampus(context, piGeofenceConfiguration.getBaseUrl()+"/"+piGeofenceConfiguration.getServiceName()+"/",
                piGeofenceConfiguration.getCampusId(), new InitializationServices.InitializationDelegate() {
                    @Override
                    public void initializationSuccess() {
                        // Go to check system settings
                        checkSystemSettings(context);
                    }

                    @Override
                    public void initializationFailed(String message) {
                        sendError(GeofenceError.API_ERROR.name());
                    }
                });
    }

    /**
     * This function is used for stopping current running geofence.
     * It will first stop the geofence and then stop to location updates
     * @param mContext Context
     */
    public void stopGeofencing(Context mContext){
        // Cleared first, even if nothing is stopped below, so startGeofencing can run again.
        geofenceProcessStarted = false;
        // Skipped while a restart in checkGeofence is stopping geofences.
        if (CampusPreferences.readBoolean(mContext, "isGeofencingEnabled", false) && isShowStopMsg){
            // Call to stop geofence
            GeofenceHelper geofenceHelper = new GeofenceHelper(mContext);
            // The callback is asynchronous, so isShowStopMsg is checked again when it fires, in
            // case a restart began in the meantime.
            geofenceHelper.stopGeofencing(isSuccess -> {
                if (isSuccess) {
                    if (isShowStopMsg) {
                        if (piGeofenceDelegates != null) {
                            piGeofenceDelegates.geofenceStopped();
                        }

                        // Call to stop location update
                        PiFusedLocationService.getInstance(mContext)
                                .stopLocationUpdates();
                    }
                }
            });
            // Runs right after the stop is requested, before its callback.
            isShowStopMsg = true;
        }
    }

    /**
     * This function is used for calling update geofence.
     * Before updating geofence it will validate if geofence is
     * proper started or not
     * @param context Context
     */
    public void updateGeofencing(Context context){
        // Validate if delegates is null
        if (piGeofenceDelegates == null){
            // With no delegate set, sendError has no one to report to, so this returns without any
            // callback.
            sendError(GeofenceError.GEOFENCE_CONFIGURATION_MISSING.name());
            return;
        }

        // Check if configuration is not null
        if (piGeofenceConfiguration == null){
            sendError(GeofenceError.GEOFENCE_CONFIGURATION_MISSING.name());
            return;
        }

        // Check if geofence is already started or not
        if (!geofenceProcessStarted){
            // A successful start must come before any update.
            sendError(context.getString(R.string.com_penguin_nav_geofence_start_before_update));
            return;
        }

        // Call to update geofence
        updateGeofence = true;
        // Update skips authorization, the campus lookup and the settings check, and goes straight
        // to stop-and-reload.
        checkGeofence(context);
    }

    /**
     * Private function to send delegate errors
     * @param message String
     */
    private void sendError(String message){
        // Errors are dropped when no delegate is set.
        if (piGeofenceDelegates != null) {
            piGeofenceDelegates.geofenceFailedToStart(message);
        }
    }
}
