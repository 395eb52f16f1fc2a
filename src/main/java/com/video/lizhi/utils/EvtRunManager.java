/*
 * Adds and removes listeners on the shared EventManager. Callers pair startEvent with delect so
 * that a listener stops receiving events once removed.
 */
package com.video.lizhi.utils;

import com.nextjoy.library.runtime.event.EventListener;
import com.nextjoy.library.runtime.event.EventManager;

public final class EvtRunManager {
    public static final Companion Companion = new Companion();

    public static final class Companion {
        private Companion() {
        }

        public final void startEvent(EventListener listener) {
            EventManager.getInstance().addEventListener(listener);
        }

        public final void delect(EventListener listener) {
            EventManager.getInstance().removeEventListener(listener);
        }
    }
}
