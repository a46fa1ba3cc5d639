/*
 * Routes user pulls and code-driven refreshing changes to one listener of its own type. The
 * constructor calls the subclass's initView, then hooks the base pull callback to handlePull;
 * setRefreshing reports only real state changes, and setLayoutParams passes each params object on
 * to the content.
 */
package com.huawei.mobilenotes.widget;

import android.content.Context;
import android.support.v4.widget.SwipeRefreshLayout;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

/**
 * Pull-to-refresh container. Subclasses add their content in initView and size it in
 * setContentViewLayoutParams. A pull reports onRefresh; setRefreshing and finishRefresh only
 * show or end the refreshing state (and report the change).
 */
public abstract class RefreshLayout extends SwipeRefreshLayout {

    public interface OnRefreshListener {
        void onRefresh(RefreshLayout refreshLayout);

        void onRefreshStateChanged(RefreshLayout refreshLayout, boolean isRefreshing);

        void onLoadMore(RefreshLayout refreshLayout);

        void onLoadMoreStateChanged(RefreshLayout refreshLayout, boolean isLoading);
    }

    private OnRefreshListener onRefreshListener;

    public RefreshLayout(Context context) {
        this(context, null);
    }

    public RefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        // initView runs inside the constructor, before any field initializers of the subclass have
        // run, so it must not rely on them.
        initView(attrs);
        super.setOnRefreshListener(this::handlePull);
    }

    public RefreshLayout(Context context, AttributeSet attrs, int defStyle) {
        this(context, attrs);
    }

    protected abstract void initView(AttributeSet attributeSet);

    protected abstract void setContentViewLayoutParams(ViewGroup.LayoutParams layoutParams);

    private void handlePull() {
        if (onRefreshListener != null) {
            // The base class already shows the spinner on a pull, so the state change is reported
            // here directly; a later setRefreshing(true) is then ignored and setRefreshing(false)
            // reports the end.
            onRefreshListener.onRefreshStateChanged(this, true);
            onRefreshListener.onRefresh(this);
        }
    }

    public void setOnRefreshListener(OnRefreshListener listener) {
        onRefreshListener = listener;
    }

    @Override
    public void setRefreshing(boolean refreshing) {
        if (refreshing != isRefreshing()) {
            super.setRefreshing(refreshing);
            if (onRefreshListener != null) {
                onRefreshListener.onRefreshStateChanged(this, refreshing);
            }
        }
    }

    public void showRefreshing(boolean refreshing) {
        setRefreshing(refreshing);
    }

    public void finishRefresh() {
        setRefreshing(false);
    }

    @Override
    public void setLayoutParams(ViewGroup.LayoutParams params) {
        super.setLayoutParams(params);
        setContentViewLayoutParams(params);
    }

    /**
     * The pull starts only when the innermost first-child content is scrolled to its top.
     */
    @Override
    public boolean canChildScrollUp() {
        // Walks from the last child down through child 0 at each level; e.g. for a frame holding a
        // list scrolled down, the frame gives false and the list true, which blocks the pull. An
        // empty layout returns false.
        View view = getChildCount() > 0 ? getChildAt(getChildCount() - 1) : null;
        while (view != null) {
            if (view.canScrollVertically(-1)) {
                return true;
            }
            view = view instanceof ViewGroup && ((ViewGroup) view).getChildCount() > 0
                    ? ((ViewGroup) view).getChildAt(0) : null;
        }
        return false;
    }
}
