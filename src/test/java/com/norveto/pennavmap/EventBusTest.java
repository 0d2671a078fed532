package com.norveto.pennavmap;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.norveto.bus.PIEventBus;
import com.norveto.bus.PISubscribe;
import com.norveto.bus.PIThreadMode;
import com.norveto.pennavmap.models.bus.BackButtonEventBusData;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class EventBusTest {
    private final List<Thread> deliveredOn = new ArrayList<>();

    @PISubscribe(threadMode = PIThreadMode.MAIN)
    public void onBack(BackButtonEventBusData data) {
        deliveredOn.add(Thread.currentThread());
    }

    @Test
    public void mainSubscriberRunsOnTheMainLooperUntilUnregistered() throws Exception {
        PIEventBus.getInstance().register(this);
        Thread poster = new Thread(() -> PIEventBus.getInstance().post(new BackButtonEventBusData()));
        poster.start();
        poster.join();
        PIEventBus.getInstance().post("not a back event");
        assertTrue(deliveredOn.isEmpty());

        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(List.of(Looper.getMainLooper().getThread()), deliveredOn);

        PIEventBus.getInstance().unregister(this);
        PIEventBus.getInstance().post(new BackButtonEventBusData());
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, deliveredOn.size());
    }
}
