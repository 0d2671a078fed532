package com.norveto.pennavmap.geofences;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.norveto.pennavmap.R;
import com.norveto.pennavmap.connections.ApiController;
import com.norveto.pennavmap.entity.systemsettings.SystemSettingsRepositoryImpl;
import com.norveto.pennavmap.entity.systemsettings.data.SystemSettingsModel;
import com.norveto.pennavmap.entity.venue.data.repository.GeofenceRegionRepositoryImpl;
import com.norveto.pennavmap.models.GeofenceRegion;
import com.norveto.pennavmap.utils.AppSharedData;
import com.norveto.pennavmap.utils.MConstants;

import java.util.List;
import java.util.concurrent.CompletableFuture;
import java.util.function.Consumer;

import okhttp3.MediaType;
import okhttp3.RequestBody;
import okhttp3.ResponseBody;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * The server calls of the start: the token, the campus lookup, the system settings and the
 * geofence regions. Every result is delivered on the main looper.
 */
public class InitializationServices {

    /** The campus isFoundCampus found; the settings and the regions are read for it. */
    private static int campusId;

    public interface InitializationDelegate {
        void initializationSuccess();

        void initializationFailed(String message);
    }

    /**
     * Points the API client at the configured server and asks it for a token with the
     * credentials; the token is kept in AppSharedData.apiToken.
     */
    public void getAuthorization(PIGeofenceConfiguration configuration, Context context,
                                 InitializationDelegate delegate) {
        MConstants.SERVICE_URL = configuration.getBaseUrl();
        MConstants.SERVICE_NAME = configuration.getServiceName();
        ApiController.release();
        JsonObject credentials = new JsonObject();
        credentials.addProperty("clientId", configuration.getClientId());
        credentials.addProperty("clientSecret", configuration.getClientSecret());
        RequestBody body = RequestBody.create(MediaType.parse("application/json"), credentials.toString());
        enqueue(ApiController.getInstance(context).getApiMethods().getToken(body), data -> {
            AppSharedData.apiToken = data.getAsJsonObject().get("token").getAsString();
            delegate.initializationSuccess();
        }, delegate::initializationFailed);
    }

    /**
     * Asks url (the service URL) for the campuses this token may see; succeeds when campusId is
     * one of them.
     */
    public void isFoundCampus(Context context, String url, int campusId, InitializationDelegate delegate) {
        enqueue(ApiController.getInstance(context).getApiMethods().getCampuses(url + "GetCampuses",
                bearer(context)), data -> {
            for (JsonElement campus : data.getAsJsonArray()) {
                if (campus.getAsJsonObject().get("id").getAsInt() == campusId) {
                    InitializationServices.campusId = campusId;
                    delegate.initializationSuccess();
                    return;
                }
            }
            delegate.initializationFailed("Campus " + campusId + " not found");
        }, delegate::initializationFailed);
    }

    public void checkSystemSettings(Context context, SystemSettingsRepositoryImpl.GetSystemSettingsCallBack callBack) {
        enqueue(ApiController.getInstance(context).getApiMethods().getSystemSettings(campusId, bearer(context)),
                data -> callBack.onSuccess(new Gson().fromJson(data, SystemSettingsModel.class)),
                message -> callBack.onFailed());
    }

    public CompletableFuture<List<GeofenceRegion>> callApiService(Context context) {
        return new GeofenceRegionRepositoryImpl(campusId).getAllGeofenceRegions(context);
    }

    private static String bearer(Context context) {
        return context.getString(R.string.com_penguin_nav_ui_bearer) + AppSharedData.apiToken;
    }

    /**
     * Runs the call and hands the "data" of a successful answer to onData, or a message to
     * onFailed, on the main looper.
     */
    private static void enqueue(Call<ResponseBody> call, Consumer<JsonElement> onData, Consumer<String> onFailed) {
        Handler main = new Handler(Looper.getMainLooper());
        call.enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                try {
                    if (response.isSuccessful() && response.body() != null) {
                        JsonObject json = JsonParser.parseString(response.body().string()).getAsJsonObject();
                        if (json.get("status").getAsBoolean()) {
                            main.post(() -> onData.accept(json.get("data")));
                            return;
                        }
                    }
                } catch (Exception e) {
                    main.post(() -> onFailed.accept(e.getMessage()));
                    return;
                }
                main.post(() -> onFailed.accept(response.code() + " " + response.message()));
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                main.post(() -> onFailed.accept(t.getMessage()));
            }
        });
    }
}
