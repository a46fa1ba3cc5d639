/*
 * SwipeMenuRecyclerView that lets one registered listener observe every touch event before normal
 * dispatch. The listener cannot consume the event: dispatch always continues to super, and super's
 * result is returned unchanged.
 */
package com.huawei.mobilenotes.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import com.zhouyou.recyclerview.swipemenu.SwipeMenuRecyclerView;

public class RecordConvertRecycleView extends SwipeMenuRecyclerView {

    /**
     * Null until setConvertDispatchListener is called; passing null removes the observer.
     */
    TouchDispatchListener touchListener;

    public RecordConvertRecycleView(Context context) {
        super(context);
    }

    public RecordConvertRecycleView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public RecordConvertRecycleView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // Called before super, so the listener sees each event ahead of the swipe menu's own
        // handling.
        if (touchListener != null) {
            touchListener.whenDispatch(ev);
        }
        return super.dispatchTouchEvent(ev);
    }

    public void setConvertDispatchListener(TouchDispatchListener touchListener) {
        this.touchListener = touchListener;
    }

    public interface TouchDispatchListener {

        void whenDispatch(MotionEvent ev);

    }
}
