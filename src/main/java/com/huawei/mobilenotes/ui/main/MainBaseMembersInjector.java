/*
 * Writes the MainActivity into a fragment's package-private field, which must happen before
 * onCreateView.
 */
package com.huawei.mobilenotes.ui.main;

public final class MainBaseMembersInjector{
    public static void injectMainActivity(MainBaseFragment fragment, MainActivity mainActivity) {
        fragment.mainActivity = mainActivity;
    }
}
