// Stands in for the outside library class com.nextjoy.library.runtime.event.EventManager.
package com.nextjoy.library.runtime.event;

import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.CopyOnWriteArrayList;

public class EventManager {
    private static final EventManager INSTANCE = new EventManager();
    private final CopyOnWriteArrayList<EventListener> listeners = new CopyOnWriteArrayList<>();

    public static EventManager getInstance() {
        return INSTANCE;
    }

    public void addEventListener(EventListener listener) {
        listeners.addIfAbsent(listener);
    }

    public void removeEventListener(EventListener listener) {
        listeners.remove(listener);
    }

    public void sendEvent(int what, int arg1, int arg2, Object obj) {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            deliver(what, arg1, arg2, obj);
        } else {
            new Handler(Looper.getMainLooper()).post(() -> deliver(what, arg1, arg2, obj));
        }
    }

    private void deliver(int what, int arg1, int arg2, Object obj) {
        for (EventListener listener : listeners) {
            listener.handleMessage(what, arg1, arg2, obj);
        }
    }
}
