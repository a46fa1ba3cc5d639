/*
 * Stand-in for the analytics SDK's start-up entry point (com.d.a.tracking.bl). The real SDK starts
 * its tracking service; this stand-in only remembers the application context. Called members only.
 */
package com.d.a.tracking;

import android.content.Context;

public final class bl {
    private static Context appContext;

    private bl() {
    }

    /** Starts the SDK for the app. */
    public static void a(Context context) {
        appContext = context.getApplicationContext() != null ? context.getApplicationContext() : context;
    }
}
