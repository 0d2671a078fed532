/*
 * Keeps a list of registered objects. post copies that list under the lock, finds each object's
 * public @PISubscribe methods of one parameter that accepts admits, and runs each one at once or
 * queues it on the main looper. invoke checks registration again just before each call.
 */
package com.norveto.bus;

import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import java.lang.reflect.Method;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

/**
 * Delivers a posted object to every registered object's @PISubscribe method whose one parameter
 * accepts it. For a generic parameter such as Box&lt;T&gt;, an event with a getData() is only
 * delivered when its data fits T.
 */
public class PIEventBus {
    private static PIEventBus instance;
    /**
     * Holds registration order; contains compares with equals, so an equal object is never added
     * twice.
     */
    private final List<Object> subscribers = new ArrayList<>();
    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    public static synchronized PIEventBus getInstance() {
        if (instance == null) instance = new PIEventBus();
        return instance;
    }

    public synchronized void register(Object subscriber) {
        if (!subscribers.contains(subscriber)) subscribers.add(subscriber);
    }

    public synchronized void unregister(Object subscriber) {
        subscribers.remove(subscriber);
    }

    public void post(Object event) {
        List<Object> targets;
        synchronized (this) {
            // Delivery works on this copy, outside the lock, so a subscriber may register or
            // unregister while a post is running.
            targets = new ArrayList<>(subscribers);
        }
        for (Object subscriber : targets) {
            for (Method method : subscriber.getClass().getMethods()) {
                PISubscribe subscribe = method.getAnnotation(PISubscribe.class);
                if (subscribe == null || method.getParameterTypes().length != 1
                        || !accepts(method, event)) continue;
                Runnable call = () -> invoke(subscriber, method, event);
                // MAIN from a background thread queues the call, so post returns before the call
                // runs. On the main thread, or with POSTING, the call runs at once.
                if (subscribe.threadMode() == PIThreadMode.MAIN
                        && Looper.myLooper() != Looper.getMainLooper()) {
                    mainHandler.post(call);
                } else {
                    call.run();
                }
            }
        }
    }

    private static boolean accepts(Method method, Object event) {
        if (!method.getParameterTypes()[0].isInstance(event)) return false;
        Type type = method.getGenericParameterTypes()[0];
        if (!(type instanceof ParameterizedType)) return true;
        Type[] arguments = ((ParameterizedType) type).getActualTypeArguments();
        // Box<?>, Box<T> or Box<List<String>> give no plain class, so such an event passes.
        if (arguments.length != 1 || !(arguments[0] instanceof Class)) return true;
        try {
            // For Box<String>, a getData returning "a" passes and one returning 5 or null fails.
            // An event with no public getData passes through the catch.
            Object data = event.getClass().getMethod("getData").invoke(event);
            return ((Class<?>) arguments[0]).isInstance(data);
        } catch (ReflectiveOperationException e) {
            return true;
        }
    }

    private void invoke(Object subscriber, Method method, Object event) {
        synchronized (this) {
            // Skips a subscriber unregistered after the copy, such as one removed before its
            // queued main-thread call runs.
            if (!subscribers.contains(subscriber)) return;
        }
        try {
            method.invoke(subscriber, event);
        } catch (ReflectiveOperationException e) {
            // An exception the subscriber throws arrives here wrapped. It is logged and the
            // remaining deliveries go on.
            Log.e("PIEventBus", "Could not deliver " + event.getClass().getName(), e);
        }
    }
}
