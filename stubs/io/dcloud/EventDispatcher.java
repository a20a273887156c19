package io.dcloud;

import android.util.Log;

/** Stand-in for the DCloud runtime's event bus, not served here: it logs each event it is given. */
public class EventDispatcher {

    public static void dispatchEvent(Object target, Object sender, String event, Object data) {
        Log.d("EventDispatcher", event);
    }
}
