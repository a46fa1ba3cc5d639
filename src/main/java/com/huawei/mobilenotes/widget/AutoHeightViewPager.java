/*
 * A ViewPager that can switch off touch paging and, when its layout height is wrap_content, sizes
 * itself to the measured height of one child. The XML attribute read in the constructor, or a
 * later setSlideable call, sets the slideable flag that both touch overrides test before handing
 * the event to ViewPager. onMeasure only rewrites the height spec; the width and the rest of
 * measuring stay with ViewPager.
 */
package com.huawei.mobilenotes.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.huawei.mobilenotes.R;

public class AutoHeightViewPager extends ViewPager {
    /**
     * Defaults to true, so paging by touch is on unless the attribute or setSlideable turns it
     * off.
     */
    private boolean slideable = true;

    private AttributeSet attrs;

    public AutoHeightViewPager(Context context) {
        super(context);
        loadAttributes();
    }

    public AutoHeightViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.attrs = attrs;
        loadAttributes();
    }

    private void loadAttributes() {
        if (attrs != null) {
            TypedArray array = getContext().obtainStyledAttributes(attrs, R.styleable.AutoHeightViewPager);
            // Reads the first attribute of the AutoHeightViewPager styleable and falls back to
            // true when the attribute is absent.
            slideable = array.getBoolean(0, true);

            array.recycle();
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        // When slideable is false the event is reported as not handled and ViewPager never sees
        // it, so the pages cannot be swiped.
        return slideable && super.onTouchEvent(ev);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        return slideable && super.onInterceptTouchEvent(event);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {

        // 只有当布局设置为wrap_content时，才重新计算实际高度，否则直接使用系统原逻辑即可
        if (getLayoutParams() != null && getLayoutParams().height == LayoutParams.WRAP_CONTENT) {
            if (getAdapter() != null) {
                // Takes the child whose index equals the current item number; if there is no such
                // child, the height spec is left as given.
                View child = getChildAt(getCurrentItem());
                if (child != null) {
                    int measuredWidth = widthMeasureSpec;
                    // 临时去除对高度的约束
                    child.measure(measuredWidth, MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
                    // 填充高度
                    heightMeasureSpec = MeasureSpec.makeMeasureSpec(child.getMeasuredHeight(),
                            MeasureSpec.EXACTLY);
                }
            } else {
                // With no adapter the height is forced to exactly 0.
                heightMeasureSpec = MeasureSpec.makeMeasureSpec(0, MeasureSpec.EXACTLY);
            }
        }
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    public void setSlideable(boolean slideable) {
        this.slideable = slideable;
    }
}
