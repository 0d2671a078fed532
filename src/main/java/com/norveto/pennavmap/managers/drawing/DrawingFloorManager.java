package com.norveto.pennavmap.managers.drawing;

import android.content.Context;

import com.norveto.pennavmap.db.RoomDB;
import com.norveto.pennavmap.interfaces.FloorModelDelegate;
import com.norveto.pennavmap.managers.AppLogger;
import com.norveto.pennavmap.models.FloorModel;
import com.norveto.pennavmap.models.ImageFloor;
import com.norveto.pennavmap.utils.AsyncUtils;

import org.json.JSONObject;

import java.nio.charset.StandardCharsets;
import java.util.concurrent.CompletableFuture;

import penguin.com.pennav.Model.Data.Floor.Floor;
import penguin.com.pennav.renderer.PIRenderMap;

/**
 * Draws floors on the map; named by IndoorDrawingOperation.
 */
public class DrawingFloorManager {

    public interface OnDrawingFloorListener {
    }

    /**
     * Builds the floor's model from the GeoJSON stored for it, off the UI thread, and hands it to
     * the delegate on the UI thread: null when nothing is stored or it is not GeoJSON.
     */
    public static void createFloorModel(Floor floor, PIRenderMap piRenderMap, Context context, FloorModelDelegate delegate) {
        CompletableFuture.supplyAsync(() -> {
            try {
                ImageFloor imageFloor = RoomDB.getDatabase(context).floorImage().getFloorByID(String.valueOf(floor.id));
                return new FloorModel(floor, new JSONObject(new String(imageFloor.getData(), StandardCharsets.UTF_8)));
            } catch (Exception e) {
                AppLogger.logError("DrawingFloorManager", "building floor " + floor.id, e);
                return null;
            }
        }).thenAccept(floorModel -> AsyncUtils.runOnUiThread(() -> delegate.isFloorModelReady(floorModel)));
    }
}
