/*
 * Static helpers for floor map data: they download a floor's GeoJSON and build its model, read
 * cached floor data from the Room database, check a cached entry against the floor's current URL,
 * and clear the cache. A cached entry whose stored GeoJSON URL differs from the floor's is deleted
 * and treated as absent. Results come back through callbacks: download failures are posted to the
 * UI thread, and the database helpers call back on background threads.
 */
package com.norveto.pennavmap.utils;

import android.app.Activity;
import android.content.Context;

import com.norveto.pennavmap.connections.DownloadMapGeoJson;
import com.norveto.pennavmap.db.RoomDB;
import com.norveto.pennavmap.interfaces.DeleteAllFloors;
import com.norveto.pennavmap.interfaces.FloorCallBack;
import com.norveto.pennavmap.interfaces.FloorDownloaded;
import com.norveto.pennavmap.interfaces.FloorExist;
import com.norveto.pennavmap.interfaces.OnServerResponse;
import com.norveto.pennavmap.managers.drawing.DrawingFloorManager;
import com.norveto.pennavmap.models.ImageFloor;

import java.nio.charset.StandardCharsets;
import java.util.concurrent.CompletableFuture;

import penguin.com.pennav.Model.Data.Floor.Floor;
import penguin.com.pennav.renderer.PIRenderMap;

public class FloorsMapUtil {

    /**
     * On success, DrawingFloorManager builds the model and hands it to onFloorModelReady. A failed
     * download, or an exception while starting one, yields a null model instead.
     */
    public static void downLoadGeoJson(PIRenderMap piRenderMap, Context mContext, Floor floor, FloorCallBack floorCallBack) {
        try {
            new DownloadMapGeoJson(floor.id, floor.GeoJsonUrl, new OnServerResponse() {
                @Override
                public void onSuccess(Object Id) {
                    DrawingFloorManager.createFloorModel(floor, piRenderMap, mContext, floorCallBack::onFloorModelReady);
                }

                @Override
                public void onFailed(Object Id) {
                    // The context must be an Activity for this cast; with a null context the
                    // failure is not reported.
                    if(mContext!=null)
                        ((Activity) mContext).runOnUiThread(() -> {
                            floorCallBack.onFloorModelReady(null);
                        });
                }
            }, mContext).download();
        } catch (Exception e) {
            if(mContext!=null)
                ((Activity) mContext).runOnUiThread(() -> {
                    floorCallBack.onFloorModelReady(null);
                });
        }
    }

    public static void loadJsonFromFile(Floor floor, Context mContext, FloorDownloaded floorDownloaded)  {
        try {
            // Runs the database read off the calling thread; the callback then runs on whichever
            // thread completes the future, not the UI thread.
            CompletableFuture<String> future = CompletableFuture.supplyAsync(() -> {
                ImageFloor imageFloor = RoomDB.getDatabase(mContext).floorImage().getFloorByID(String.valueOf(floor.id));
                if(imageFloor != null && floor.GeoJsonUrl!=null){
                    // A stale entry is deleted and reported as an empty string, the same as no
                    // entry; a null floor URL skips this check.
                    if(!floor.GeoJsonUrl.equals(imageFloor.getGeoJsonUrl())){
                        RoomDB.getDatabase(mContext).floorImage().deleteFloor(floor.id);
                        return "";
                    }
                }
                // Stored bytes are decoded as UTF-8.
                return imageFloor != null ? new String(imageFloor.getData(), StandardCharsets.UTF_8) : "";
            });
            future.thenApply(fileContent -> {
                floorDownloaded.isDownloaded(fileContent);
                return null;
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * curFloor is the entry the caller already looked up. Only the URL comparison and any delete
     * run on the new thread, and the result is delivered on it; a null floor URL skips the
     * comparison.
     */
    public static void checkFloorExist(Floor floor, ImageFloor curFloor, Context mContext, FloorExist floorExist) {
        new Thread(() -> {
            try {
                RoomDB db = RoomDB.getDatabase(mContext);
                if(curFloor != null && floor.GeoJsonUrl!=null)
                    if(!floor.GeoJsonUrl.equals(curFloor.getGeoJsonUrl())){
                        db.floorImage().deleteFloor(floor.id);
                        floorExist.isFloorExist(false);
                    }
                    else
                        floorExist.isFloorExist(curFloor != null);
                else
                    floorExist.isFloorExist(curFloor != null);
            } catch (Exception e) {
                e.printStackTrace();
                // Any failure, including one in the delete, reports the floor as not existing.
                floorExist.isFloorExist(false);
            }
        }).start();
    }

    public static void deleteAllFloorsFile(Context mContext, DeleteAllFloors deleteAllFloors) {
        new Thread(() -> {
            RoomDB.getDatabase(mContext).floorImage().deleteAll();
            // Reports true on the background thread once deleteAll returns.
            deleteAllFloors.isAllFloorsDeleted(true);
        }).start();
    }
}
