/*
 * Stand-in for FlycoTabLayout (not served by Maven Central): one tab's title and icons.
 * Called members only.
 */
package com.flyco.tablayout.listener;

public interface CustomTabEntity {
    String getTabTitle();

    int getTabSelectedIcon();

    int getTabUnselectedIcon();
}
