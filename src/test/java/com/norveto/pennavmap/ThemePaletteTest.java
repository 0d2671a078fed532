/*
 * Checks ColorUI's palette loading against a StubServer. A fetched palette is applied to Theme and
 * stored in RoomDB; with the server down, the stored palette is applied instead. fetchPalette
 * starts the fetch and runs the main looper until the callback has reported true or false. setUp
 * resets ColorUI to its default theme, so each test starts from known colours.
 */
package com.norveto.pennavmap;

import static com.norveto.pennavmap.TestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import androidx.test.core.app.ApplicationProvider;

import com.norveto.pennavmap.db.RoomDB;
import com.norveto.pennavmap.models.ColorsPallete.ColorPalette;
import com.norveto.pennavmap.models.ColorsPallete.ColorUI;
import com.norveto.pennavmap.models.ColorsPallete.Theme;
import com.norveto.stubserver.StubServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.concurrent.CompletableFuture;
import java.util.concurrent.atomic.AtomicReference;

@RunWith(RobolectricTestRunner.class)
public class ThemePaletteTest {
    private StubServer server;
    private final Context context = ApplicationProvider.getApplicationContext();

    @Before
    public void setUp() throws Exception {
        // TestSupport points the service URL at this server and releases the API controller, so
        // that requests reach this server.
        server = TestSupport.startServer();
        ColorUI.getInstance().setDefaultTheme();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    private Boolean fetchPalette() throws InterruptedException {
        // Stays null until the callback fires, which is what waitFor watches; waitFor fails after
        // ten seconds.
        AtomicReference<Boolean> fetched = new AtomicReference<>();
        ColorUI.getInstance().getColorPalette(context, fetched::set);
        waitFor(() -> fetched.get() != null);
        return fetched.get();
    }

    @Test
    public void serverPaletteIsStoredAndApplied() throws Exception {
        assertTrue(fetchPalette());

        assertEquals("#102030", Theme.mainTextColor.getValue());
        // index 4 came with an invalid hex: its default stays
        assertEquals("#E6E6E6", Theme.secondarySystemColor.getValue());
        assertEquals("#3366CC", Theme.CAMPUS_COLOR.getFillColor());
        // Room rejects queries on the main thread by default, so the stored palette is read on
        // another thread and awaited here.
        String stored = CompletableFuture.supplyAsync(
                () -> RoomDB.getDatabase(context).colorsDao().getColors().getColorPalette()).get();
        assertTrue(stored.contains("#102030"));
    }

    @Test
    public void serverDownServesTheStoredPalette() throws Exception {
        ColorPalette palette = new ColorPalette();
        palette.setColorPalette("{\"Palette\":[{\"index\":1,\"hexCode\":\"#FFFFFF\"},"
                + "{\"index\":2,\"hexCode\":\"#F3F3F3\"},{\"index\":3,\"hexCode\":\"#445566\"}],\"Polygon\":[]}");
        // The palette is stored before the server stops, so the database is the only source left.
        CompletableFuture.runAsync(() -> RoomDB.getDatabase(context).colorsDao().updateColorDB(palette)).get();
        server.stop();

        // The fetch reports false, yet the stored entry #445566 becomes mainTextColor afterwards,
        // so the test waits for it instead of asserting at once.
        assertFalse(fetchPalette());
        waitFor(() -> "#445566".equals(Theme.mainTextColor.getValue()));
    }
}
