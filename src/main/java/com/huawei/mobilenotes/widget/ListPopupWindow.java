/*
 * Shows a list of icon-and-text items in a focusable popup and reports which row was tapped. A
 * RecyclerView with ItemAdapter draws PopupItems from the list given to setItems, picking
 * single/first/middle/last backgrounds and marking the row at selectedPosition. The window, its
 * adapter and the inner ItemViewHolder share selectedPosition and the listener, so both
 * setSelectedPosition and a tap repaint the old and the new row. The show methods shift the
 * requested offsets by the list's padding so the rows, rather than the padded content, line up
 * with the anchor or location.
 */
package com.huawei.mobilenotes.widget;

import android.app.Activity;
import android.graphics.drawable.ColorDrawable;
import android.support.constraint.ConstraintLayout;
import android.support.v4.view.ViewCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.huawei.mobilenotes.R;

import java.util.List;

/**
 * 列表浮动窗口
 */

public class ListPopupWindow extends PopupWindow {

    @BindView(R.id.rv_item)
    RecyclerView mRvItem;

    private LayoutInflater inflater;
    private ItemAdapter adapter;

    /**
     * Held by reference, not copied; later changes the caller makes to it show up only after an
     * adapter refresh.
     */
    private List<PopupItem> items;

    /**
     * Width of the list rows in pixels; 0 or less means wrap content.
     */
    private int width = 0;

    /**
     * Row drawn as selected; starts at the first row.
     */
    private int selectedPosition = 0;
    private boolean selectedStyle = false;

    private OnItemClickListener listener;

    public ListPopupWindow(Activity activity) {
        // Created without content and focusable; the content view is inflated and set right after.
        super(null, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        inflater = activity.getLayoutInflater();
        View view = inflater.inflate(R.layout.popup_window_list, null, false);
        // Must run before mRvItem is used below, since the field is null until binding.
        ButterKnife.bind(this, view);
        setContentView(view);

        setInputMethodMode(PopupWindow.INPUT_METHOD_NOT_NEEDED);                                            /* 处理软键盘 */
        // Fully transparent background, so only the row backgrounds are visible.
        setBackgroundDrawable(new ColorDrawable(0x00));

        setOutsideTouchable(true);                                                                          /* 点击外部时可关闭 */
        setTouchable(true);
        setFocusable(true);

        mRvItem.setLayoutManager(new LinearLayoutManager(activity));
        adapter = new ItemAdapter();
        mRvItem.setAdapter(adapter);
    }

    public void setListWidth(int width) {
        // An unchanged width is skipped so the window is not resized again.
        if (this.width != width) {
            this.width = width;

            if (this.width > 0) {
                // The window also has to hold the list's horizontal padding, e.g. width 200 with
                // padding 8 + 8 gives 216.
                setWidth(this.width + mRvItem.getPaddingLeft() + mRvItem.getPaddingRight());
            } else {
                setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
            }
        }
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.listener = listener;
    }

    /**
     * 设置项目
     */
    public void setItems(List<PopupItem> items) {
        this.items = items;

        if (adapter != null) {
            // Full refresh, since the new list may differ in size and order.
            adapter.notifyDataSetChanged();
        }
    }

    /**
     * 设置选中样式（配合选中位置使用）
     */
    public void setSelectedStyle(boolean selected) {
        if (selectedStyle != selected) {
            selectedStyle = selected;

            if (adapter != null) {
                adapter.notifyDataSetChanged();
            }
        }
    }

    /**
     * 设置选中位置（导致adapter更新选中样式）
     *
     * @see #setSelectedStyle(boolean)
     */
    public void setSelectedPosition(final int position) {
        // Negative positions are ignored; positions past the end are not checked here.
        if (position < 0) {
            return;
        }

        if (selectedPosition != position) {
            if (adapter != null) {
                // The old row is notified before the field changes so it is redrawn unselected,
                // then the new row is redrawn selected.
                adapter.notifyItemChanged(selectedPosition);

                selectedPosition = position;

                adapter.notifyItemChanged(selectedPosition);

            } else {
                selectedPosition = position;
            }
        }
    }

    @Override
    public void showAsDropDown(View anchor, int xoff, int yoff, int gravity) {
        int layoutDirection = ViewCompat.getLayoutDirection(getContentView());
        // START and END are resolved against the content's layout direction, so START means left
        // in LTR and right in RTL.
        int horizontalGravity = gravity & Gravity.RELATIVE_HORIZONTAL_GRAVITY_MASK;
        if (horizontalGravity == Gravity.NO_GRAVITY || horizontalGravity == Gravity.LEFT
                || (horizontalGravity == Gravity.START && layoutDirection == View.LAYOUT_DIRECTION_LTR)
                || (horizontalGravity == Gravity.END && layoutDirection == View.LAYOUT_DIRECTION_RTL)) {

            // Left-aligned: shifts left by the left padding so the rows meet the anchor edge, e.g.
            // xoff 0 with padding 8 becomes -8.
            xoff -= mRvItem.getPaddingLeft();

        } else if (horizontalGravity == Gravity.RIGHT
                || (horizontalGravity == Gravity.START && layoutDirection == View.LAYOUT_DIRECTION_RTL)
                || (horizontalGravity == Gravity.END && layoutDirection == View.LAYOUT_DIRECTION_LTR)) {

            // Right-aligned: the offset grows by the right padding.
            xoff += mRvItem.getPaddingRight();
        }

        int verticalGravity = gravity & Gravity.VERTICAL_GRAVITY_MASK;
        if (verticalGravity == Gravity.NO_GRAVITY || verticalGravity == Gravity.TOP || verticalGravity == Gravity.BOTTOM) {
            // Pulls the popup up by the top padding for unset, top or bottom vertical gravity,
            // e.g. yoff 4 with top padding 6 becomes -2.
            yoff -= mRvItem.getPaddingTop();
        }

        super.showAsDropDown(anchor, xoff, yoff, gravity);
    }

    @Override
    public void showAtLocation(View parent, int gravity, int x, int y) {
        int layoutDirection = ViewCompat.getLayoutDirection(getContentView());
        int horizontalGravity = gravity & Gravity.RELATIVE_HORIZONTAL_GRAVITY_MASK;
        if (horizontalGravity == Gravity.NO_GRAVITY || horizontalGravity == Gravity.LEFT
                || (horizontalGravity == Gravity.START && layoutDirection == View.LAYOUT_DIRECTION_LTR)
                || (horizontalGravity == Gravity.END && layoutDirection == View.LAYOUT_DIRECTION_RTL)) {

            // Same horizontal resolution as showAsDropDown, but here the left- and right-aligned
            // cases both subtract padding from x.
            x -= mRvItem.getPaddingLeft();

        } else if (horizontalGravity == Gravity.RIGHT
                || (horizontalGravity == Gravity.START && layoutDirection == View.LAYOUT_DIRECTION_RTL)
                || (horizontalGravity == Gravity.END && layoutDirection == View.LAYOUT_DIRECTION_LTR)) {

            x -= mRvItem.getPaddingRight();
        }

        int verticalGravity = gravity & Gravity.VERTICAL_GRAVITY_MASK;
        if (verticalGravity == Gravity.NO_GRAVITY || verticalGravity == Gravity.TOP) {
            // Top or unset vertical gravity subtracts the top padding; bottom gravity subtracts
            // the bottom padding instead.
            y -= mRvItem.getPaddingTop();

        } else if (verticalGravity == Gravity.BOTTOM) {
            y -= mRvItem.getPaddingBottom();
        }

        super.showAtLocation(parent, gravity, x, y);
    }

    /**
     * Non-static, so a tap can update the window's selectedPosition and call its adapter and
     * listener directly.
     */
    public class ItemViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.cl_item)
        ConstraintLayout mClItem;
        @BindView(R.id.img_icon)
        ImageView mImgIcon;
        @BindView(R.id.txt_name)
        TextView mTxtName;

        public ItemViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }

        @OnClick({R.id.cl_item})
        public void handleClick(View view) {
            final int position = getAdapterPosition();
            // NO_POSITION occurs while the row is being removed or the adapter is mid-update; such
            // clicks are dropped.
            if (position == RecyclerView.NO_POSITION) {
                return;
            }

            if (view.getId() == R.id.cl_item) {
                if (selectedPosition != position) {
                    adapter.notifyItemChanged(selectedPosition);

                    selectedPosition = position;

                    adapter.notifyItemChanged(selectedPosition);
                }

                /* 消息流程：单击选中项-通知外部刷新 */
                if (listener != null) {
                    // Called on every tap, even when the row was already selected, and only after
                    // selectedPosition has been updated.
                    listener.onClick(selectedPosition);
                }
            }
        }
    }

    private class ItemAdapter extends RecyclerView.Adapter {

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, final int viewType) {
            View holderView = inflater.inflate(R.layout.popup_window_list_rv_item, parent, false);
            return new ItemViewHolder(holderView);
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder1, int position) {
            ItemViewHolder holder = (ItemViewHolder) holder1;
            PopupItem item = items.get(position);

            int itemCount = items.size();
            // Background depends on count and position, e.g. with 3 items row 0 gets the first,
            // row 1 the other and row 2 the last background; a lone item gets the single one.
            if (itemCount == 1) {
                holder.mClItem.setBackgroundResource(selectedStyle ? R.drawable.sl_popup_window_list_rv_item_selected_single_bg : R.drawable.sl_popup_window_list_rv_item_normal_single_bg);

            } else {
                if (position == 0) {
                    holder.mClItem.setBackgroundResource(selectedStyle ? R.drawable.sl_popup_window_list_rv_item_selected_first_bg : R.drawable.sl_popup_window_list_rv_item_normal_first_bg);

                } else if (position == items.size() - 1) {
                    holder.mClItem.setBackgroundResource(selectedStyle ? R.drawable.sl_popup_window_list_rv_item_selected_last_bg : R.drawable.sl_popup_window_list_rv_item_normal_last_bg);

                } else {
                    holder.mClItem.setBackgroundResource(selectedStyle ? R.drawable.sl_popup_window_list_rv_item_selected_other_bg : R.drawable.sl_popup_window_list_rv_item_normal_other_bg);
                }
            }

            // An iconRes of 0 hides the icon, and such rows are never drawn as selected, even at
            // selectedPosition.
            if (item.getIconRes() != 0) {
                holder.mImgIcon.setImageResource(item.getIconRes());

                ConstraintLayout.LayoutParams lp = (ConstraintLayout.LayoutParams) holder.mImgIcon.getLayoutParams();
                // Margins are set on every bind because holders are reused across items.
                lp.leftMargin = item.getIconMargin();
                holder.mImgIcon.setLayoutParams(lp);

                holder.mImgIcon.setVisibility(View.VISIBLE);

                holder.mImgIcon.setSelected(selectedPosition == position);
                holder.mClItem.setSelected(selectedPosition == position);

            } else {
                holder.mImgIcon.setImageDrawable(null);
                holder.mImgIcon.setVisibility(View.GONE);

                holder.mImgIcon.setSelected(false);
                holder.mClItem.setSelected(false);
            }

            holder.mTxtName.setText(item.getText());

            ConstraintLayout.LayoutParams lp = (ConstraintLayout.LayoutParams) holder.mTxtName.getLayoutParams();
            lp.leftMargin = item.getTextMargin();
            holder.mTxtName.setLayoutParams(lp);
        }

        @Override
        public int getItemCount() {
            // A null list counts as empty, so onBindViewHolder is only reached once items has been
            // set.
            return items != null ? items.size() : 0;
        }
    }

    public interface OnItemClickListener {
        void onClick(int position);
    }

    /**
     * Row description that cannot change after construction; both margins are applied as left
     * margins, to the icon and to the text.
     */
    public static class PopupItem {
        private int iconRes;                    /* 0不显示 */
        private int iconMargin;
        private String text;
        private int textMargin;

        public PopupItem(int iconRes, int iconMargin, String text, int textMargin) {
            this.iconRes = iconRes;
            this.iconMargin = iconMargin;
            this.text = text;
            this.textMargin = textMargin;
        }

        public int getIconRes() {
            return iconRes;
        }

        public int getIconMargin() {
            return iconMargin;
        }

        public String getText() {
            return text;
        }

        public int getTextMargin() {
            return textMargin;
        }
    }
}
