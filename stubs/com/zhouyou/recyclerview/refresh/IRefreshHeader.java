/*
 * Stand-in for the zhouyou XRecyclerView library: the pull-to-refresh header contract that
 * XRecyclerView drives while the list is pulled down at its top.
 */
package com.zhouyou.recyclerview.refresh;

import android.view.View;

public interface IRefreshHeader {
    int STATE_NORMAL = 0;
    int STATE_RELEASE_TO_REFRESH = 1;
    int STATE_REFRESHING = 2;
    int STATE_DONE = 3;

    /** The finger moved by delta pixels (already damped) while the list is at its top. */
    void onMove(float delta);

    /** The finger was lifted; returns true when this release starts a refresh. */
    boolean releaseAction();

    /** The refresh finished; the header collapses. */
    void refreshComplete();

    View getHeaderView();

    void setProgressStyle(int style);

    void setArrowImageView(int resId);

    int getState();

    void setState(int state);

    int getVisibleHeight();
}
