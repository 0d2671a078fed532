/*
 * Tests FloorsMapUtil, which downloads a floor's GeoJSON, stores it in the Room table behind
 * floorImage, and builds a FloorModel from it. The download test follows a floor from download
 * through storage and back out with loadJsonFromFile. Other tests check that a failed download
 * gives a null model, and that a stored row whose URL differs from the floor's is deleted, whether
 * by checkFloorExist or by loadJsonFromFile. The database is reset before and after each test, so
 * rows from one test never reach another.
 */
package com.norveto.pennavmap.venue;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.os.Looper;

import com.norveto.pennavmap.TestSupport;
import com.norveto.pennavmap.db.RoomDB;
import com.norveto.pennavmap.interfaces.FloorCallBack;
import com.norveto.pennavmap.models.FloorModel;
import com.norveto.pennavmap.models.ImageFloor;
import com.norveto.pennavmap.utils.FloorsMapUtil;
import com.norveto.stubserver.StubServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.nio.charset.StandardCharsets;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.TimeUnit;

import penguin.com.pennav.Model.Data.Floor.Floor;

@RunWith(RobolectricTestRunner.class)
public class FloorsMapUtilTest {
    private StubServer server;
    private Activity activity;

    @Before
    public void setUp() throws Exception {
        TestSupport.resetDatabase();
        server = TestSupport.startServer();
        activity = Robolectric.buildActivity(Activity.class).setup().get();
    }

    @After
    public void tearDown() throws Exception {
        server.stop();
        TestSupport.resetDatabase();
    }

    private Floor floor(String url) {
        Floor floor = new Floor();
        // Id 10 is both the id the stored rows use and the number in the server file names.
        floor.id = 10;
        floor.GeoJsonUrl = url;
        return floor;
    }

    private Object[] download(Floor floor) throws InterruptedException {
        Object[] result = new Object[1];
        FloorsMapUtil.downLoadGeoJson(null, activity, floor, new FloorCallBack() {
            @Override
            public void onFloorModelReady(FloorModel floorModel) {
                // The model must be delivered on the main looper, which this assertion checks on
                // each call.
                assertSame(Looper.getMainLooper(), Looper.myLooper());
                // A null model is recorded as "none", so the wait below can tell a delivered null
                // from no call at all; onFailed records nothing.
                result[0] = floorModel == null ? "none" : floorModel;
            }

            @Override
            public void onFailed(String message) {
            }
        });
        TestSupport.waitFor(() -> result[0] != null);
        return result;
    }

    @Test
    public void downloadedGeoJsonIsStoredAndBuiltIntoFloorModel() throws Exception {
        Floor floor = floor(server.url() + "/files/floor_10.geojson");
        FloorModel model = (FloorModel) download(floor)[0];
        assertSame(floor, model.floor);
        assertEquals("Lobby", model.geoJson.getJSONArray("features").getJSONObject(0)
                .getJSONObject("properties").getString("name"));
        CompletableFuture<String> text = new CompletableFuture<>();
        // Reads back what the download stored, showing that the GeoJSON was saved as well as
        // parsed.
        FloorsMapUtil.loadJsonFromFile(floor, activity, text::complete);
        assertTrue(text.get(10, TimeUnit.SECONDS).contains("FeatureCollection"));
    }

    @Test
    public void failedDownloadsGiveNullModel() throws Exception {
        assertEquals("none", download(floor(server.url() + "/files/floor_11.geojson"))[0]);
        // Both a failed fetch and a malformed URL must end in onFloorModelReady with null, since
        // the wait only ends through that callback.
        assertEquals("none", download(floor("not a url"))[0]);
    }

    @Test
    public void changedUrlDropsStoredFloor() throws Exception {
        RoomDB db = RoomDB.getDatabase(activity);
        ImageFloor stored = new ImageFloor(10, "old.geojson", "{}".getBytes(StandardCharsets.UTF_8));
        // Room queries run on another thread through CompletableFuture, because Room rejects
        // queries on the main thread unless the database allows them.
        CompletableFuture.runAsync(() -> db.floorImage().insert(stored)).get();
        CompletableFuture<String> text = new CompletableFuture<>();
        FloorsMapUtil.loadJsonFromFile(floor("old.geojson"), activity, text::complete);
        // The floor's URL matches the stored row, so the stored text "{}" is returned.
        assertEquals("{}", text.get(10, TimeUnit.SECONDS));

        CompletableFuture<Boolean> exists = new CompletableFuture<>();
        FloorsMapUtil.checkFloorExist(floor("old.geojson"), stored, activity, exists::complete);
        assertTrue(exists.get(10, TimeUnit.SECONDS));
        CompletableFuture<Boolean> moved = new CompletableFuture<>();
        FloorsMapUtil.checkFloorExist(floor("new.geojson"), stored, activity, moved::complete);
        // A different URL reports false and deletes the stored row, as the null lookup that
        // follows shows.
        assertFalse(moved.get(10, TimeUnit.SECONDS));
        assertNull(CompletableFuture.supplyAsync(() -> db.floorImage().getFloorByID("10")).get());

        CompletableFuture.runAsync(() -> db.floorImage().insert(stored)).get();
        CompletableFuture<String> changed = new CompletableFuture<>();
        FloorsMapUtil.loadJsonFromFile(floor("new.geojson"), activity, changed::complete);
        // With a changed URL the stored text is not returned; the result is an empty string and
        // the row is deleted.
        assertEquals("", changed.get(10, TimeUnit.SECONDS));
        assertNull(CompletableFuture.supplyAsync(() -> db.floorImage().getFloorByID("10")).get());
    }

    @Test
    public void deleteAllFloorsEmptiesTheStore() throws Exception {
        RoomDB db = RoomDB.getDatabase(activity);
        CompletableFuture.runAsync(() -> db.floorImage().insert(new ImageFloor(3, "a", new byte[0]))).get();
        CompletableFuture<Boolean> deleted = new CompletableFuture<>();
        // The callback gives true once deletion is done; the row with id 3 must then be gone.
        FloorsMapUtil.deleteAllFloorsFile(activity, deleted::complete);
        assertTrue(deleted.get(10, TimeUnit.SECONDS));
        assertNull(CompletableFuture.supplyAsync(() -> db.floorImage().getFloorByID("3")).get());
    }
}
