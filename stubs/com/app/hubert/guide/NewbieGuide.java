/*
 * Stand-in for the NewbieGuide library (com.app.hubert.guide): entry point of the first-run guide
 * overlay. with(...) starts a Builder for an activity or a support fragment.
 */
package com.app.hubert.guide;

import android.app.Activity;
import android.support.v4.app.Fragment;

import com.app.hubert.guide.core.Builder;

public class NewbieGuide {

    public static Builder with(Activity activity) {
        return new Builder(activity);
    }

    public static Builder with(Fragment fragment) {
        return new Builder(fragment.getActivity());
    }
}
