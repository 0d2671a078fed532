/*
 * Robolectric test that registers the test object itself with PIEventBus and checks delivery.
 * Events are routed by the parameter type of the subscriber methods, including the type argument
 * of PIEventBusData. A MAIN subscriber runs on the main looper's thread only once that looper is
 * idled, even for a post from another thread. After unregister, nothing more is delivered.
 */
package com.norveto.pennavmap;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.norveto.bus.PIEventBus;
import com.norveto.bus.PISubscribe;
import com.norveto.bus.PIThreadMode;
import com.norveto.pennavmap.models.bus.BackButtonEventBusData;
import com.norveto.pennavmap.models.bus.PIEventBusData;
import com.norveto.pennavmap.ui.ToastMsg.PiPostEventSource;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class EventBusTest {
    private final List<Thread> deliveredOn = new ArrayList<>();
    private final List<Object> sources = new ArrayList<>();

    @PISubscribe(threadMode = PIThreadMode.MAIN)
    public void onBack(BackButtonEventBusData data) {
        deliveredOn.add(Thread.currentThread());
    }

    /**
     * With no threadMode, delivery happens during post itself, which is why sources can be checked
     * before the looper is idled.
     */
    @PISubscribe
    public void onSource(PIEventBusData<PiPostEventSource> data) {
        sources.add(data.getData());
    }

    @Test
    public void deliversByTypeOnTheMainLooperUntilUnregistered() throws Exception {
        PIEventBus.getInstance().register(this);
        Thread poster = new Thread(() -> PIEventBus.getInstance().post(new BackButtonEventBusData()));
        poster.start();
        poster.join();
        PIEventBus.getInstance().post("not a back event");
        // After join, the back event from the worker thread has still not run, and the String
        // matches no subscriber method.
        assertTrue(deliveredOn.isEmpty());
        // a PIEventBusData reaches only the methods whose type argument fits its data
        PIEventBusData<Object> data = new PIEventBusData<>();
        data.setData("other data");
        PIEventBus.getInstance().post(data);
        // The same object is posted again with its data changed, so matching goes by the data
        // present at the moment of posting.
        data.setData(PiPostEventSource.PARK_LOCATION);
        PIEventBus.getInstance().post(data);
        assertEquals(List.of(PiPostEventSource.PARK_LOCATION), sources);

        shadowOf(Looper.getMainLooper()).idle();
        // Idling runs the one pending back event exactly once, on the main looper's thread.
        assertEquals(List.of(Looper.getMainLooper().getThread()), deliveredOn);

        PIEventBus.getInstance().unregister(this);
        PIEventBus.getInstance().post(new BackButtonEventBusData());
        shadowOf(Looper.getMainLooper()).idle();
        // The count stays at one, so the post after unregister reaches no method.
        assertEquals(1, deliveredOn.size());
    }
}
