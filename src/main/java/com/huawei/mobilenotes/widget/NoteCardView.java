/*
 * A FrameLayout that draws a card background and always adds a fixed extra padding on each side,
 * read from dimension resources. Every constructor calls initPadding, which loads the four extras
 * and adds them to the padding already present. The setPadding and setPaddingRelative overrides
 * then add the same extras to whatever a caller passes, and the getters return the extras alone.
 */
package com.huawei.mobilenotes.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import com.huawei.mobilenotes.R;

public class NoteCardView extends FrameLayout {
    /**
     * Extras in pixels. They stay zero until initPadding runs, so a setPadding call that reaches
     * this class before then passes its values through unchanged.
     */
    private int ownPaddingLeft;
    private int ownPaddingTop;
    private int ownPaddingRight;
    private int ownPaddingBottom;

    public NoteCardView(Context context) {
        super(context);
        initPadding();
    }

    public NoteCardView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initPadding();
    }

    public NoteCardView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initPadding();
    }

    private void initPadding() {
        // The background is set before the current padding is read, so the base values below are
        // the ones in effect after it is applied.
        setBackgroundResource(R.drawable.bg_note_card_view);
        ownPaddingLeft = getResources().getDimensionPixelOffset(R.dimen.note_card_view_left_padding);
        ownPaddingTop = getResources().getDimensionPixelOffset(R.dimen.note_card_view_top_padding);
        ownPaddingRight = getResources().getDimensionPixelOffset(R.dimen.note_card_view_right_padding);
        ownPaddingBottom = getResources().getDimensionPixelOffset(R.dimen.note_card_view_bottom_padding);

        // Calls super directly, because the override would add the extras a second time. Example:
        // an XML left padding of 8 and a left extra of 12 give 20.
        super.setPadding(getPaddingLeft() + ownPaddingLeft,
                getPaddingTop() + ownPaddingTop,
                getPaddingRight() + ownPaddingRight,
                getPaddingBottom() + ownPaddingBottom
                );
    }

    /**
     * 获取NoteCardView自身附加的底部内边距
     *
     * @return 底部内边距
     */
    public int getOwnPaddingBottom() {
        return ownPaddingBottom;
    }

    /**
     * 获取NoteCardView自身附加的左边内边距
     *
     * @return 左边内边距
     */
    public int getOwnPaddingLeft() {
        return ownPaddingLeft;
    }

    /**
     * 获取NoteCardView自身附加的右边内边距
     *
     * @return 右边内边距
     */
    public int getOwnPaddingRight() {
        return ownPaddingRight;
    }

    /**
     * 获取NoteCardView自身附加的顶部内边距
     *
     * @return 顶部内边距
     */
    public int getOwnPaddingTop() {
        return ownPaddingTop;
    }

    /**
     * 设置padding
     *
     * @param left   左
     * @param top    上
     * @param right  右
     * @param bottom 下
     */
    @Override
    public void setPadding(int left, int top, int right, int bottom) {
        // Example: with a top extra of 10, setPadding(0, 4, 0, 0) stores a top padding of 14, so
        // getPaddingTop() minus getOwnPaddingTop() gives back the 4 that was passed.
        super.setPadding(
                left + ownPaddingLeft, top + ownPaddingTop,
                right + ownPaddingRight, bottom + ownPaddingBottom
        );
    }

    /**
     * 设置padding
     *
     * @param start  开始
     * @param top    上
     * @param end    结束
     * @param bottom 下
     */
    @Override
    public void setPaddingRelative(int start, int top, int end, int bottom) {
        // start receives the left extra and end the right extra, whatever the layout direction.
        super.setPaddingRelative(
                start + ownPaddingLeft, top + ownPaddingTop,
                end + ownPaddingRight, bottom + ownPaddingBottom
        );
    }
}
