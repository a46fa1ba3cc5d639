/*
 * Holds a static Android context, replaced by each constructed instance, and passes it to
 * OptimizeUtils for setup and parameter lookup.
 */
package com.d.a.tracking;

import android.content.Context;

import java.util.Map;

class AppContext extends OptimizeUtils {

    static private Context context = null;

    protected AppContext(Context ctx) {
        context = ctx;
        initUtils(ctx);
    }

    synchronized static protected Map<String, String> getParams() {
        return OptimizeUtils.getParams(context);
    }

    synchronized static protected void initUtils(Context ctx) {
        OptimizeUtils.initialize(ctx);
    }


}
