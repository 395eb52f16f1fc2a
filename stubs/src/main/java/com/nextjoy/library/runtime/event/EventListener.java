// Stands in for the outside library class com.nextjoy.library.runtime.event.EventListener.
package com.nextjoy.library.runtime.event;

public interface EventListener {
    void handleMessage(int what, int arg1, int arg2, Object obj);
}
