/*
 * Stand-in for the NewbieGuide library (com.app.hubert.guide): screen size helpers.
 */
package com.app.hubert.guide.util;

import android.content.Context;

public class ScreenUtils {

    public static int dp2px(Context context, int dp) {
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }
}
