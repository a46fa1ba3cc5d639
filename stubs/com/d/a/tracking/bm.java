/*
 * Stand-in for the analytics SDK's tracker (com.d.a.tracking.bm). The real SDK sends events to an
 * analytics server; this stand-in sends nothing and writes each event to the log (tag "Tracking").
 * Called members only.
 */
package com.d.a.tracking;

import android.util.Log;

import java.util.Map;

public final class bm {
    private static final bm INSTANCE = new bm();

    private boolean enabled;
    private String visitorId;

    private bm() {
    }

    /** The tracker. */
    public static bm a() {
        return INSTANCE;
    }

    /** Turns tracking on or off. */
    public void a(boolean enabled) {
        this.enabled = enabled;
    }

    /** Sets the visitor id sent with later events. */
    public void a(String visitorId) {
        this.visitorId = visitorId;
    }

    /** Tracks one event. */
    public void a(String url, String event, Map<String, String> params) {
        if (enabled) {
            Log.d("Tracking", event + " " + url + " visitor=" + visitorId + " " + params);
        }
    }
}
