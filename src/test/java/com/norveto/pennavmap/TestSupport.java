package com.norveto.pennavmap;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.norveto.pennavmap.connections.ApiController;
import com.norveto.pennavmap.db.RoomDB;
import com.norveto.pennavmap.utils.MConstants;
import com.norveto.stubserver.StubServer;

import java.lang.reflect.Field;
import java.util.function.BooleanSupplier;

/** Starts the server stand-in for a test and waits on the paused main looper. */
public final class TestSupport {
    private TestSupport() {
    }

    public static StubServer startServer() throws Exception {
        return startServer("stubs/server/data.json");
    }

    public static StubServer startServer(String dataFile) throws Exception {
        StubServer server = StubServer.start(0, dataFile);
        MConstants.SERVICE_URL = server.url();
        MConstants.SERVICE_NAME = "api";
        ApiController.release();
        return server;
    }

    /** Closes and drops the RoomDB singleton, which would outlive the test's application. */
    public static void resetDatabase() throws Exception {
        Field field = RoomDB.class.getDeclaredField("instance");
        field.setAccessible(true);
        RoomDB db = (RoomDB) field.get(null);
        if (db != null) db.close();
        field.set(null, null);
    }

    /** Runs the main looper until the condition holds, failing after ten seconds. */
    public static void waitFor(BooleanSupplier condition) throws InterruptedException {
        long end = System.currentTimeMillis() + 10_000;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) throw new AssertionError("timed out");
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
    }
}
