/*
 * Stand-in for the NewbieGuide library (com.app.hubert.guide): told when a page's layout was
 * inflated, with the controller to move between pages.
 */
package com.app.hubert.guide.listener;

import android.view.View;

import com.app.hubert.guide.core.Controller;

public interface OnLayoutInflatedListener {
    void onLayoutInflated(View view, Controller controller);
}
