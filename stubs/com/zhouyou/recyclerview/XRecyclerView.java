/*
 * Stand-in for the zhouyou XRecyclerView library: a RecyclerView that wraps its adapter with a
 * pull-to-refresh header row (always at position 0), header views, the items and footer views, and
 * calls a LoadingListener when the header is pulled and released (or the end is reached with
 * loading more enabled). Change notifications of the wrapped adapter are passed on with their
 * positions unchanged, so callers add the refresh-header row themselves.
 */
package com.zhouyou.recyclerview;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import com.zhouyou.recyclerview.refresh.IRefreshHeader;

import java.util.ArrayList;
import java.util.List;

public class XRecyclerView extends RecyclerView {

    public interface LoadingListener {
        void onRefresh();

        void onLoadMore();
    }

    private static final float DRAG_RATE = 2f;
    private static final int TYPE_REFRESH_HEADER = 100000;
    private static final int TYPE_HEADER_BASE = 200000;
    private static final int TYPE_FOOTER_BASE = 300000;

    private final List<View> headerViews = new ArrayList<>();
    private final List<View> footerViews = new ArrayList<>();
    private IRefreshHeader refreshHeader;
    private boolean pullRefreshEnabled = true;
    private boolean loadingMoreEnabled = true;
    private boolean loadingMore;
    private LoadingListener loadingListener;
    private WrapAdapter wrapAdapter;
    private Adapter innerAdapter;
    private View emptyView;
    private float lastY = -1;

    private final AdapterDataObserver observer = new AdapterDataObserver() {
        @Override
        public void onChanged() {
            if (wrapAdapter != null) {
                wrapAdapter.notifyDataSetChanged();
            }
            checkEmpty();
        }

        @Override
        public void onItemRangeChanged(int positionStart, int itemCount) {
            if (wrapAdapter != null && positionStart + itemCount <= wrapAdapter.getItemCount()) {
                wrapAdapter.notifyItemRangeChanged(positionStart, itemCount);
            } else {
                onChanged();
            }
        }

        @Override
        public void onItemRangeChanged(int positionStart, int itemCount, Object payload) {
            onItemRangeChanged(positionStart, itemCount);
        }

        @Override
        public void onItemRangeInserted(int positionStart, int itemCount) {
            onChanged();
        }

        @Override
        public void onItemRangeRemoved(int positionStart, int itemCount) {
            onChanged();
        }

        @Override
        public void onItemRangeMoved(int fromPosition, int toPosition, int itemCount) {
            onChanged();
        }
    };

    public XRecyclerView(Context context) {
        this(context, null);
    }

    public XRecyclerView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public XRecyclerView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        refreshHeader = new PlainRefreshHeader(context);
    }

    public void setLoadingListener(LoadingListener listener) {
        loadingListener = listener;
    }

    public void setPullRefreshEnabled(boolean enabled) {
        pullRefreshEnabled = enabled;
    }

    public void setLoadingMoreEnabled(boolean enabled) {
        loadingMoreEnabled = enabled;
        if (!enabled) {
            loadingMore = false;
        }
    }

    public void setRefreshHeader(IRefreshHeader header) {
        refreshHeader = header;
        if (wrapAdapter != null) {
            wrapAdapter.notifyDataSetChanged();
        }
    }

    /** Starts a refresh as a pull would (header state, then the listener), or ends it. */
    public void setRefreshing(boolean refreshing) {
        if (refreshing) {
            if (pullRefreshEnabled && refreshHeader != null) {
                refreshHeader.setState(IRefreshHeader.STATE_REFRESHING);
                if (loadingListener != null) {
                    loadingListener.onRefresh();
                }
            }
        } else {
            refreshComplete();
        }
    }

    public void refreshComplete() {
        if (refreshHeader != null) {
            refreshHeader.refreshComplete();
        }
    }

    public void addHeaderView(View view) {
        headerViews.add(view);
        if (wrapAdapter != null) {
            wrapAdapter.notifyDataSetChanged();
        }
    }

    public void removeHeaderView(View view) {
        if (headerViews.remove(view) && wrapAdapter != null) {
            wrapAdapter.notifyDataSetChanged();
        }
    }

    public int getHeadersCount() {
        return headerViews.size();
    }

    public void addFooterView(View view) {
        footerViews.add(view);
        if (wrapAdapter != null) {
            wrapAdapter.notifyDataSetChanged();
        }
    }

    public void removeFooterView(View view) {
        if (footerViews.remove(view) && wrapAdapter != null) {
            wrapAdapter.notifyDataSetChanged();
        }
    }

    public int getFootersCount() {
        return footerViews.size();
    }

    public void setEmptyView(View view) {
        emptyView = view;
        checkEmpty();
    }

    public View getEmptyView() {
        return emptyView;
    }

    @Override
    public void setAdapter(Adapter adapter) {
        if (innerAdapter != null) {
            innerAdapter.unregisterAdapterDataObserver(observer);
        }
        innerAdapter = adapter;
        if (adapter == null) {
            wrapAdapter = null;
            super.setAdapter(null);
            return;
        }
        wrapAdapter = new WrapAdapter();
        adapter.registerAdapterDataObserver(observer);
        super.setAdapter(wrapAdapter);
        checkEmpty();
    }

    /** The adapter given to setAdapter (the rows it shows are wrapped with the header rows). */
    @Override
    public Adapter getAdapter() {
        return innerAdapter;
    }

    private void checkEmpty() {
        if (emptyView == null || innerAdapter == null) {
            return;
        }
        boolean empty = innerAdapter.getItemCount() == 0;
        emptyView.setVisibility(empty ? View.VISIBLE : View.GONE);
        setVisibility(empty ? View.GONE : View.VISIBLE);
    }

    private boolean isOnTop() {
        View header = refreshHeader == null ? null : refreshHeader.getHeaderView();
        return header != null && header.getParent() != null;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (lastY == -1) {
            lastY = ev.getRawY();
        }
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                lastY = ev.getRawY();
                break;
            case MotionEvent.ACTION_MOVE:
                float deltaY = ev.getRawY() - lastY;
                lastY = ev.getRawY();
                if (pullRefreshEnabled && refreshHeader != null && isOnTop()) {
                    refreshHeader.onMove(deltaY / DRAG_RATE);
                    if (refreshHeader.getVisibleHeight() > 0
                            && refreshHeader.getState() < IRefreshHeader.STATE_REFRESHING) {
                        return false;
                    }
                }
                break;
            default:
                lastY = -1;
                if (pullRefreshEnabled && refreshHeader != null && isOnTop()
                        && refreshHeader.releaseAction() && loadingListener != null) {
                    loadingListener.onRefresh();
                }
                break;
        }
        return super.onTouchEvent(ev);
    }

    @Override
    public void onScrollStateChanged(int state) {
        super.onScrollStateChanged(state);
        if (state != SCROLL_STATE_IDLE || loadingListener == null || !loadingMoreEnabled
                || loadingMore || innerAdapter == null || innerAdapter.getItemCount() == 0) {
            return;
        }
        LayoutManager lm = getLayoutManager();
        if (lm instanceof LinearLayoutManager && wrapAdapter != null
                && ((LinearLayoutManager) lm).findLastVisibleItemPosition() >= wrapAdapter.getItemCount() - 1) {
            loadingMore = true;
            loadingListener.onLoadMore();
        }
    }

    private static class PlainHolder extends ViewHolder {
        PlainHolder(View itemView) {
            super(itemView);
        }
    }

    /** Position 0 is the refresh header, then the header views, the items and the footer views. */
    private class WrapAdapter extends Adapter<ViewHolder> {

        private int itemCount() {
            return innerAdapter == null ? 0 : innerAdapter.getItemCount();
        }

        @Override
        public int getItemCount() {
            return 1 + headerViews.size() + itemCount() + footerViews.size();
        }

        @Override
        public int getItemViewType(int position) {
            if (position == 0) {
                return TYPE_REFRESH_HEADER;
            }
            int index = position - 1;
            if (index < headerViews.size()) {
                return TYPE_HEADER_BASE + index;
            }
            index -= headerViews.size();
            if (index < itemCount()) {
                return innerAdapter.getItemViewType(index);
            }
            return TYPE_FOOTER_BASE + index - itemCount();
        }

        @Override
        public long getItemId(int position) {
            int index = position - 1 - headerViews.size();
            if (position > 0 && index >= 0 && index < itemCount()) {
                return innerAdapter.getItemId(index);
            }
            return NO_ID;
        }

        /** A header view left in another parent (e.g. a list it was shown in before) is taken out. */
        private View detach(View view) {
            if (view.getParent() instanceof ViewGroup && view.getParent() != XRecyclerView.this) {
                ((ViewGroup) view.getParent()).removeView(view);
            }
            return view;
        }

        @Override
        @SuppressWarnings("unchecked")
        public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            if (viewType == TYPE_REFRESH_HEADER) {
                return new PlainHolder(detach(refreshHeader.getHeaderView()));
            }
            if (viewType >= TYPE_FOOTER_BASE) {
                return new PlainHolder(detach(footerViews.get(viewType - TYPE_FOOTER_BASE)));
            }
            if (viewType >= TYPE_HEADER_BASE) {
                return new PlainHolder(detach(headerViews.get(viewType - TYPE_HEADER_BASE)));
            }
            return innerAdapter.onCreateViewHolder(parent, viewType);
        }

        @Override
        @SuppressWarnings("unchecked")
        public void onBindViewHolder(ViewHolder holder, int position) {
            int index = position - 1 - headerViews.size();
            if (position > 0 && index >= 0 && index < itemCount() && !(holder instanceof PlainHolder)) {
                innerAdapter.onBindViewHolder(holder, index);
            }
        }

        @Override
        @SuppressWarnings("unchecked")
        public void onViewRecycled(ViewHolder holder) {
            if (!(holder instanceof PlainHolder)) {
                innerAdapter.onViewRecycled(holder);
            }
        }
    }

    /** Used until setRefreshHeader: an empty row whose height follows the pull. */
    private static class PlainRefreshHeader extends View implements IRefreshHeader {
        private int state;
        private int visibleHeight;
        private final int refreshHeight;

        PlainRefreshHeader(Context context) {
            super(context);
            refreshHeight = (int) (48 * context.getResources().getDisplayMetrics().density);
            setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0));
        }

        private void setVisibleHeight(int height) {
            visibleHeight = Math.max(0, height);
            ViewGroup.LayoutParams lp = getLayoutParams();
            lp.height = visibleHeight;
            setLayoutParams(lp);
        }

        @Override
        public void onMove(float delta) {
            if (visibleHeight > 0 || delta > 0) {
                setVisibleHeight(visibleHeight + (int) delta);
                if (state <= STATE_RELEASE_TO_REFRESH) {
                    state = visibleHeight > refreshHeight ? STATE_RELEASE_TO_REFRESH : STATE_NORMAL;
                }
            }
        }

        @Override
        public boolean releaseAction() {
            boolean start = visibleHeight > refreshHeight && state < STATE_REFRESHING;
            if (start) {
                state = STATE_REFRESHING;
            }
            setVisibleHeight(state == STATE_REFRESHING ? refreshHeight : 0);
            return start;
        }

        @Override
        public void refreshComplete() {
            state = STATE_NORMAL;
            setVisibleHeight(0);
        }

        @Override
        public View getHeaderView() {
            return this;
        }

        /**
         * The plain header in this stub ignores the progress style and the arrow image resource,
         * while the library's default arrow header applies them to its progress indicator and its
         * arrow image.
         */
        @Override
        public void setProgressStyle(int style) {
        }

        @Override
        public void setArrowImageView(int resId) {
        }

        @Override
        public int getState() {
            return state;
        }

        @Override
        public void setState(int state) {
            this.state = state;
        }

        @Override
        public int getVisibleHeight() {
            return visibleHeight;
        }
    }
}
