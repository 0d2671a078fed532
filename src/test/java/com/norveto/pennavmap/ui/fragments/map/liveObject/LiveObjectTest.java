/*
 * Tests the live-object flow: a LiveObjectRequestRepeater asks a StubServer for the objects of
 * given floors, publishes them through its LiveObjectViewModel LiveData, and caches each floor in
 * the LiveObjectStoreManager singleton. The tests cover serving a floor from that cache, dropping
 * objects once they expire while the activity lives, and publishing the stored objects when the
 * call fails. Each test calls start first, because it sets the shared static settings, resets the
 * singletons and creates the server that tearDown stops. Results are read by awaitPublished, which
 * polls while idling the main looper.
 */
package com.norveto.pennavmap.ui.fragments.map.liveObject;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import androidx.appcompat.app.AppCompatActivity;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.norveto.pennavmap.TestSupport;
import com.norveto.pennavmap.models.LiveObject;
import com.norveto.pennavmap.ui.ToastMsg.ToastManager;
import com.norveto.pennavmap.ui.ToastMsg.ToastsMsgStatus;
import com.norveto.pennavmap.ui.ToastMsg.toastModels.PiConnectionStateEvent;
import com.norveto.pennavmap.ui.ToastMsg.toastModels.ToastStatus;
import com.norveto.stubserver.StubServer;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.io.File;
import java.nio.file.Files;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import penguin.com.pennav.Util.PILocationSharedData;

@RunWith(RobolectricTestRunner.class)
public class LiveObjectTest {
    /**
     * Created by start with the test's data file; tearDown stops it, so every test must call
     * start.
     */
    private StubServer server;
    private LiveObjectRequestRepeater repeater;
    /**
     * The repeater is built on this activity, and the expiry test drives it through pause, stop
     * and destroy.
     */
    private ActivityController<AppCompatActivity> screen;

    private void start(String dataFile) throws Exception {
        server = TestSupport.startServer(dataFile);
        // These are static fields that outlive a test, so each test sets them afresh before
        // building the repeater.
        PILocationSharedData.isMapExternalObjectsEnabled = true;
        PILocationSharedData.mapExternalObjectsRefreshInterval = 10;
        PILocationSharedData.mapExternalObjectsMinRefreshInterval = 5;
        // Without this, a floor cached by an earlier test would be served with no request and
        // break the request count.
        LiveObjectStoreManager.getInstance().clearResource();
        // Resets the shared toast state, so a NO_CONNECTION status seen later can only come from
        // this test's failed call.
        ToastManager.getInstance().handleConnectionError(PiConnectionStateEvent.ConnectionState.CONNECTED);
        screen = Robolectric.buildActivity(AppCompatActivity.class).setup();
        repeater = new LiveObjectRequestRepeater(screen.get());
    }

    @After
    public void tearDown() {
        server.stop();
    }

    /** The ids published after the main looper has run until something was published. */
    private List<Integer> awaitPublished() throws InterruptedException {
        LiveObjectViewModel viewModel = repeater.getLiveObjectViewModel();
        // Polls up to 500 times at 10 ms, about five seconds, idling the main looper each time so
        // posted LiveData updates are delivered; it returns at once if a value is already set.
        for (int i = 0; i < 500 && viewModel.liveObjectListLiveData.getValue() == null; i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        // Ids are kept in published order, so the assertions check order as well as content.
        List<Integer> ids = new ArrayList<>();
        for (LiveObject object : viewModel.liveObjectListLiveData.getValue()) ids.add(object.getId());
        return ids;
    }

    @Test
    public void unexpiredObjectsOfTheFloorArePublishedThenServedFromTheCache() throws Exception {
        start("stubs/server/data.json");
        repeater.performRequest(List.of(1));
        assertEquals(List.of(21), awaitPublished());
        assertNotNull(LiveObjectStoreManager.getInstance().getLiveObjectByFloorId(1));

        // The count after the first fetch; the repeat for floor 1 must add no request, proving it
        // came from the store.
        int requests = server.received().size();
        // Clearing the value makes awaitPublished wait for a fresh publish instead of returning
        // the list already there.
        repeater.getLiveObjectViewModel().liveObjectListLiveData.setValue(null);
        repeater.performRequest(List.of(1));
        assertEquals(List.of(21), awaitPublished());
        assertEquals(requests, server.received().size());

        // a floor without objects is published and cached empty, not with the last floor's list
        repeater.performRequest(List.of(9));
        // The LiveData still holds floor 1's list, which awaitPublished would return at once, so
        // the test first waits until floor 9 has been stored.
        TestSupport.waitFor(() -> LiveObjectStoreManager.getInstance().getLiveObjectByFloorId(9) != null);
        assertEquals(List.of(), awaitPublished());
        assertEquals(List.of(), LiveObjectStoreManager.getInstance().getLiveObjectByFloorId(9).getLiveObjects());
    }

    @Test
    public void objectsDropOutWhenTheyExpire() throws Exception {
        File data = File.createTempFile("live", ".json");
        data.deleteOnExit();
        // Object 31 expires 2.5 s from now; object 32 must stay published throughout.
        long soon = System.currentTimeMillis() + 2500;
        Files.writeString(data.toPath(), "{\"liveObjects\":[{\"id\":31,\"floorId\":4,\"expiresAt\":" + soon
                + "},{\"id\":32,\"floorId\":4,\"expiresAt\":4102444800000}]}");
        start(data.getPath());
        repeater.performRequest(List.of(4));
        assertEquals(List.of(31, 32), awaitPublished());
        // Sleeps until 100 ms past 31's expiry, then idles the looper for a second so the expiry
        // check posted there can run.
        Thread.sleep(soon - System.currentTimeMillis() + 100);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals(List.of(32), awaitPublished());

        // once the screen is gone, the expiry check no longer runs
        screen.pause().stop().destroy();
        // expiresAt 1 is long past, so any check still running would replace this list; assertSame
        // proves the very instance is left in place.
        List<LiveObject> expired = new Gson().fromJson("[{\"id\":33,\"expiresAt\":1}]", new TypeToken<List<LiveObject>>(){}.getType());
        repeater.getLiveObjectViewModel().liveObjectListLiveData.setValue(expired);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertSame(expired, repeater.getLiveObjectViewModel().liveObjectListLiveData.getValue());
    }

    @Test
    public void failedCallPublishesTheStoredObjects() throws Exception {
        start("stubs/server/data.json");
        // Stopped before the request, so the call fails and the repeater has to fall back to the
        // store.
        server.stop();
        List<LiveObject> stored = new Gson().fromJson("[{\"id\":41,\"expiresAt\":4102444800000},{\"id\":42,\"expiresAt\":1}]",
                new TypeToken<List<LiveObject>>(){}.getType());
        // Of the two stored objects only 41 should be published, because 42's expiresAt of 1 is
        // already past.
        LiveObjectStoreManager.getInstance().addLiveObject(1, new LiveObjectStoredData(stored, "2000-01-01 00:00:00"));
        repeater.performRequest(List.of(1));
        assertEquals(List.of(41), awaitPublished());
        assertEquals(ToastStatus.NO_CONNECTION, ToastsMsgStatus.getCurrentStats());
    }
}
