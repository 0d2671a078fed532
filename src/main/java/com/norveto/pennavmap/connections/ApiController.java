package com.norveto.pennavmap.connections;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.norveto.pennavmap.utils.MConstants;

import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * One Retrofit client for the backend at MConstants.SERVICE_URL + "/" + MConstants.SERVICE_NAME + "/".
 * release() drops it, so the next getInstance reads the settings again.
 */
public class ApiController {
    private static ApiController instance;
    private final ApiMethods apiMethods;

    private ApiController() {
        OkHttpClient client = new OkHttpClient.Builder()
                .connectTimeout(30, TimeUnit.SECONDS)
                .readTimeout(30, TimeUnit.SECONDS)
                .build();
        Retrofit retrofit = new Retrofit.Builder()
                .baseUrl(MConstants.SERVICE_URL + "/" + MConstants.SERVICE_NAME + "/")
                .client(client)
                .addConverterFactory(GsonConverterFactory.create())
                // Callbacks run on the main looper, as Retrofit does on a device.
                .callbackExecutor(new Handler(Looper.getMainLooper())::post)
                .build();
        apiMethods = retrofit.create(ApiMethods.class);
    }

    public static synchronized ApiController getInstance(Context context) {
        if (instance == null) instance = new ApiController();
        return instance;
    }

    public ApiMethods getApiMethods() {
        return apiMethods;
    }

    public static synchronized void release() {
        instance = null;
    }
}
