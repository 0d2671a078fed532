/*
 * Runs ExampleHostApp.start, then polls the main looper up to 200 times, 25 ms apart, for the
 * activity intent the SDK fires. It builds HomeActivity from that intent, presses back and checks
 * that the activity finishes.
 */
package com.norveto.pennavmap.example;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;

import androidx.test.core.app.ApplicationProvider;

import com.norveto.pennavmap.ui.activities.home.HomeActivity;
import com.norveto.stubserver.StubServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

/**
 * Runs ExampleHostApp under Robolectric, which plays the device: it opens the screen the start
 * asked for, and the user presses back.
 */
@RunWith(RobolectricTestRunner.class)
public class ExampleHostAppTest {

    @Test
    public void hostStartsAndClosesTheMapScreen() throws Exception {
        Application app = ApplicationProvider.getApplicationContext();
        StubServer server = ExampleHostApp.start(app);
        Intent screen = null;
        for (int i = 0; i < 200 && screen == null; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            // Null until the SDK has fired its intent, which ends the loop.
            screen = shadowOf(app).getNextStartedActivity();
            Thread.sleep(25);
        }
        // The server is stopped as soon as the polling ends, before HomeActivity is built.
        server.stop();
        assertTrue(screen != null);
        ActivityController<HomeActivity> controller = Robolectric.buildActivity(HomeActivity.class, screen).setup();
        controller.get().getOnBackPressedDispatcher().onBackPressed();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(controller.get().isFinishing());
        // Destroys the activity so that its registrations end with the test.
        controller.pause().stop().destroy();
    }
}
