package com.norveto.pennavmap.connections;

import android.content.Context;

import com.norveto.pennavmap.db.RoomDB;
import com.norveto.pennavmap.interfaces.OnServerResponse;
import com.norveto.pennavmap.models.ImageFloor;
import com.norveto.pennavmap.utils.AsyncUtils;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

/**
 * Downloads one floor's GeoJSON and keeps it in Room as an ImageFloor row with the URL it came
 * from. The listener gets the floor id, on the UI thread, once the row is stored or the download
 * failed.
 */
public class DownloadMapGeoJson {
    private static final OkHttpClient client = new OkHttpClient();
    private final int floorId;
    private final String url;
    private final OnServerResponse onServerResponse;
    private final Context context;

    public DownloadMapGeoJson(int floorId, String url, OnServerResponse onServerResponse, Context context) {
        this.floorId = floorId;
        this.url = url;
        this.onServerResponse = onServerResponse;
        this.context = context;
    }

    /**
     * Throws when the URL is not a valid http(s) URL.
     */
    public void download() {
        client.newCall(new Request.Builder().url(url).build()).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                deliver(false);
            }

            @Override
            public void onResponse(Call call, Response response) {
                try (ResponseBody body = response.body()) {
                    if (!response.isSuccessful() || body == null) {
                        deliver(false);
                        return;
                    }
                    RoomDB.getDatabase(context).floorImage().insert(new ImageFloor(floorId, url, body.bytes()));
                    deliver(true);
                } catch (Exception e) {
                    deliver(false);
                }
            }
        });
    }

    private void deliver(boolean stored) {
        AsyncUtils.runOnUiThread(() -> {
            if (stored) onServerResponse.onSuccess(floorId);
            else onServerResponse.onFailed(floorId);
        });
    }
}
