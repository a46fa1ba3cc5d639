/*
 * Stand-in for the zhouyou XRecyclerView library: a list row whose first child is the content
 * (full width) and whose other children form a menu laid out to its right. A horizontal drag to
 * the left slides the menu in; on release the row snaps open or closed. Only one row is open at a
 * time.
 */
package com.zhouyou.recyclerview.swipemenu;

import android.animation.ValueAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;

/**
 * A single static field holds the open row, which every instance reads and replaces, so opening,
 * dragging or touching one row closes any other, and detaching the open row resets it with no
 * animation. A drag is taken over once it passes the touch slop and is more horizontal than
 * vertical. It then scrolls the row by finger movement, clamped to 0..menuWidth, which onMeasure
 * sums from the visible menu children. On release, a scroll past half of menuWidth animates open
 * over 200 ms, and anything less animates closed.
 */
public class SwipeMenuLayout extends ViewGroup {

    private static SwipeMenuLayout openLayout;

    private boolean swipeEnable = true;
    private boolean swiping;
    private int menuWidth;
    private float downX;
    private float downY;
    private float lastX;
    private final int touchSlop;
    private ValueAnimator animator;

    public SwipeMenuLayout(Context context) {
        this(context, null);
    }

    public SwipeMenuLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SwipeMenuLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    /** The row that is open now, or null. */
    public static SwipeMenuLayout getViewCache() {
        return openLayout;
    }

    public void setSwipeEnable(boolean swipeEnable) {
        this.swipeEnable = swipeEnable;
    }

    public boolean isSwipeEnable() {
        return swipeEnable;
    }

    public boolean isMenuOpen() {
        return menuWidth > 0 && getScrollX() >= menuWidth;
    }

    public boolean isSwiping() {
        return swiping;
    }

    /** Closes the menu at once, without animation. */
    public void quickClose() {
        cancelAnimation();
        scrollTo(0, 0);
        if (openLayout == this) {
            openLayout = null;
        }
    }

    public void smoothClose() {
        animateTo(0);
        if (openLayout == this) {
            openLayout = null;
        }
    }

    public void smoothExpand() {
        if (openLayout != null && openLayout != this) {
            openLayout.smoothClose();
        }
        openLayout = this;
        animateTo(menuWidth);
    }

    /** Called when a drag starts to move this row. */
    protected void onSwipeStarted() {
    }

    /** Called when a drag of this row ends; menuOpen tells how it settles. */
    protected void onSwipeFinished(boolean menuOpen) {
    }

    /** Whether a drag may move this row now. */
    protected boolean canSwipe() {
        return swipeEnable && menuWidth > 0;
    }

    private void cancelAnimation() {
        if (animator != null) {
            animator.cancel();
            animator = null;
        }
    }

    private void animateTo(int x) {
        cancelAnimation();
        animator = ValueAnimator.ofInt(getScrollX(), x);
        animator.setDuration(200);
        animator.addUpdateListener(a -> scrollTo((Integer) a.getAnimatedValue(), 0));
        animator.start();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = MeasureSpec.getSize(widthMeasureSpec);
        int height = 0;
        menuWidth = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child.getVisibility() == GONE) {
                continue;
            }
            LayoutParams lp = child.getLayoutParams();
            int childWidthSpec = i == 0
                    ? MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY)
                    : getChildMeasureSpec(MeasureSpec.makeMeasureSpec(width, MeasureSpec.AT_MOST), 0, lp.width);
            int childHeightSpec = getChildMeasureSpec(heightMeasureSpec, 0, lp.height);
            child.measure(childWidthSpec, childHeightSpec);
            height = Math.max(height, child.getMeasuredHeight());
            if (i > 0) {
                menuWidth += child.getMeasuredWidth();
            }
        }
        // menu children take the row's height
        for (int i = 1; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child.getVisibility() != GONE && child.getMeasuredHeight() != height) {
                child.measure(MeasureSpec.makeMeasureSpec(child.getMeasuredWidth(), MeasureSpec.EXACTLY),
                        MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY));
            }
        }
        setMeasuredDimension(width, MeasureSpec.getMode(heightMeasureSpec) == MeasureSpec.EXACTLY
                ? MeasureSpec.getSize(heightMeasureSpec) : height);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int left = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child.getVisibility() == GONE) {
                continue;
            }
            child.layout(left, 0, left + child.getMeasuredWidth(), child.getMeasuredHeight());
            left += child.getMeasuredWidth();
        }
    }

    @Override
    public LayoutParams generateLayoutParams(AttributeSet attrs) {
        return new MarginLayoutParams(getContext(), attrs);
    }

    @Override
    protected LayoutParams generateDefaultLayoutParams() {
        return new MarginLayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downX = lastX = ev.getX();
                downY = ev.getY();
                swiping = false;
                if (openLayout != null && openLayout != this) {
                    openLayout.smoothClose();
                }
                break;
            case MotionEvent.ACTION_MOVE:
                float dx = ev.getX() - downX;
                if (canSwipe() && Math.abs(dx) > touchSlop && Math.abs(dx) > Math.abs(ev.getY() - downY)) {
                    startSwipe();
                    return true;
                }
                break;
            default:
                break;
        }
        return super.onInterceptTouchEvent(ev);
    }

    private void startSwipe() {
        if (!swiping) {
            swiping = true;
            getParent().requestDisallowInterceptTouchEvent(true);
            onSwipeStarted();
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downX = lastX = ev.getX();
                downY = ev.getY();
                return true;
            case MotionEvent.ACTION_MOVE:
                if (!swiping && canSwipe() && Math.abs(ev.getX() - downX) > touchSlop) {
                    startSwipe();
                }
                if (swiping) {
                    int x = getScrollX() + (int) (lastX - ev.getX());
                    scrollTo(Math.max(0, Math.min(menuWidth, x)), 0);
                }
                lastX = ev.getX();
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (swiping) {
                    boolean open = getScrollX() > menuWidth / 2;
                    if (open) {
                        smoothExpand();
                    } else {
                        smoothClose();
                    }
                    swiping = false;
                    onSwipeFinished(open);
                    return true;
                }
                break;
            default:
                break;
        }
        return super.onTouchEvent(ev);
    }

    @Override
    protected void onDetachedFromWindow() {
        if (openLayout == this) {
            quickClose();
        }
        super.onDetachedFromWindow();
    }
}
