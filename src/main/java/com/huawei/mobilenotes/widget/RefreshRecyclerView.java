/*
 * Hosts a ClickRecyclerView inside a full-size FrameLayout that is placed in the RefreshLayout. It
 * forwards list settings, such as adapter, dividers, layout type, span count and click listeners,
 * to that inner view. initView creates both the container and the recycler view, and the
 * delegating methods dereference them, so those methods work only after initView has run. The
 * container's first child is the recycler view and any later child is the current empty view,
 * which setEmptyView swaps. Non-null adapters are wrapped in a HeaderFooterAdapter before they
 * reach the list.
 */
package com.huawei.mobilenotes.widget;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

import com.huawei.mobilenotes.R;
import com.refresh.recycler.widget.adapter.HeaderFooterAdapter;

public class RefreshRecyclerView extends RefreshLayout {
    /**
     * Frame that layers the recycler view with an optional empty view; this frame is the view
     * added to the layout.
     */
    private FrameLayout container;
    private ClickRecyclerView recyclerView;

    public RefreshRecyclerView(Context context) {
        super(context);
    }

    public RefreshRecyclerView(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
    }

    public RefreshRecyclerView(Context context, AttributeSet attributeSet, int i) {
        super(context, attributeSet, i);
    }

    @Override
    protected void initView(AttributeSet attributeset) {
        // Both the container and the recycler view fill their parent (-1 is MATCH_PARENT).
        container = new FrameLayout(getContext());
        container.setLayoutParams(new android.view.ViewGroup.LayoutParams(-1, -1));
        recyclerView = new ClickRecyclerView(getContext());
        // When XML attributes are present, they go to the recycler view, so attributes declared on
        // this layout reach the inner list.
        if (null != attributeset) {
            recyclerView = new ClickRecyclerView(getContext(), attributeset);
        } else {
            recyclerView = new ClickRecyclerView(getContext());
        }
        // Gives the inner list a stable id, which Android's view state saving and lookups by id
        // rely on.
        recyclerView.setId(R.id.refresh_recyclerview_child);
        container.addView(recyclerView);
        addView(container);
        return;
    }

    @Override
    protected void setContentViewLayoutParams(android.view.ViewGroup.LayoutParams layoutparams) {
        // Starts from MATCH_PARENT in both dimensions and copies only WRAP_CONTENT (-2) from the
        // given params. Fixed sizes and margins in them are ignored, and null keeps both
        // dimensions at MATCH_PARENT.
        android.widget.FrameLayout.LayoutParams layoutparams1 =
                new android.widget.FrameLayout.LayoutParams(-1, -1);
        if (null != layoutparams) {
            if (layoutparams.width == -2) {
                layoutparams1.width = -2;
            }
            if (layoutparams.height == -2) {
                layoutparams1.height = -2;
            }
        }
        // The params are applied to the recycler view inside the container, not to the container
        // itself.
        recyclerView.setLayoutParams(layoutparams1);
        return;
    }

    public void addOnScrollListener(RecyclerView.OnScrollListener loverscrolllistener) {
        recyclerView.addOnScrollListener(loverscrolllistener);
    }

    public View getEmptyView() {
        return recyclerView.getEmptyView();
    }

    public Drawable getItemDivider() {
        return recyclerView.getItemDivider();
    }

    public int getItemDividerSize() {
        return recyclerView.getItemDividerSize();
    }

    public boolean getItemEndDivider() {
        return recyclerView.getItemEndDivider();
    }

    public boolean getItemMiddleDivider() {
        return recyclerView.getItemMiddleDivider();
    }

    public boolean getItemStartDivider() {
        return recyclerView.getItemStartDivider();
    }

    public RecyclerView.LayoutManager getLayoutManager() {
        return recyclerView.getLayoutManager();
    }

    public com.huawei.mobilenotes.widget.ClickRecyclerView.LayoutType getLayoutType() {
        return recyclerView.getLayoutType();
    }

    public final com.huawei.mobilenotes.widget.ClickRecyclerView.OnItemClickListener
    getOnItemClickListener() {
        return recyclerView.getOnItemClickListener();
    }

    public final com.huawei.mobilenotes.widget.ClickRecyclerView.OnItemLongClickListener
    getOnItemLongClickListener() {
        return recyclerView.getOnItemLongClickListener();
    }

    public com.huawei.mobilenotes.widget.ClickRecyclerView.Orientation getOrientation() {
        return recyclerView.getOrientation();
    }

    /**
     * Returns the inner list itself, for calls this class does not forward.
     */
    public RecyclerView getRecyclerView() {
        return recyclerView;
    }

    public int getSpanCount() {
        return recyclerView.getSpanCount();
    }

    public void scrollToPosition(int i) {
        recyclerView.scrollToPosition(i);
        return;
    }

    public void setAdapter(RecyclerView.Adapter adapter) {
        if (adapter != null) {
            // A non-null adapter is wrapped in HeaderFooterAdapter; null is passed straight
            // through, which leaves the list without an adapter.
            recyclerView.setAdapter(new HeaderFooterAdapter(adapter));
        } else {
            recyclerView.setAdapter(adapter);
        }
        return;
    }

    public void setEmptyView(View view) {
        // Setting the same view again does nothing. Otherwise every container child after the
        // recycler view at index 0 is removed, so only one empty view is attached at a time. A
        // non-null view is then added above the list, while null just removes the old one.
        if (recyclerView.getEmptyView() != view) {
            while (container.getChildCount() > 1) {
                container.removeViewAt(container.getChildCount() - 1);
            }
            if (view != null) {
                container.addView(view);
            }
            // ClickRecyclerView keeps its own reference to the view, which getEmptyView returns
            // and which the identity check above compares against.
            recyclerView.setEmptyView(view);
        }
        return;
    }

    public void setItemDivider(Drawable drawable) {
        recyclerView.setItemDivider(drawable);
    }

    public void setItemDividerSize(int i) {
        recyclerView.setItemDividerSize(i);
    }

    public void setItemEndDivider(boolean flag) {
        recyclerView.setItemEndDivider(flag);
    }

    public void setItemMiddleDivider(boolean flag) {
        recyclerView.setItemMiddleDivider(flag);
    }

    public void setItemStartDivider(boolean flag) {
        recyclerView.setItemStartDivider(flag);
    }

    public void setLayoutType(ClickRecyclerView.LayoutType layouttype) {
        recyclerView.setLayoutType(layouttype);
    }

    public void setOnItemClickListener(ClickRecyclerView.OnItemClickListener onitemclicklistener) {
        recyclerView.setOnItemClickListener(onitemclicklistener);
    }

    public void setOnItemLongClickListener(ClickRecyclerView.OnItemLongClickListener onitemlongclicklistener) {
        recyclerView.setOnItemLongClickListener(onitemlongclicklistener);
    }

    public void setOrientation(ClickRecyclerView.Orientation orientation) {
        recyclerView.setOrientation(orientation);
    }

    public void setSpanCount(int i) {
        recyclerView.setSpanCount(i);
    }
}
