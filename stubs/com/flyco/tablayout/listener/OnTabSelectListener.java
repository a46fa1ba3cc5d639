/*
 * Stand-in for FlycoTabLayout (not served by Maven Central): tab selection callbacks.
 * Called members only.
 */
package com.flyco.tablayout.listener;

public interface OnTabSelectListener {
    void onTabSelect(int position);

    void onTabReselect(int position);
}
