/*
 * Draws a vertical wheel picker whose items sit on a rotating cylinder, and reports the item that
 * settles between the two divider lines. Layout takes a row height from the tallest text times a
 * line-spacing multiplier. It then sizes a radius so the drawn rows span half a circle, and places
 * the two lines one row apart in the middle. A single float scroll offset decides which item is
 * current. Drags, a fling task and a snapping task all change that offset, and each draw maps it
 * to an index, fills a window of texts around it and places each row on the arc. The fling and
 * snap tasks run on a background scheduler, change state under the view's monitor, and post
 * message codes to a handler that redraws, starts a snap, or redraws and calls the selection
 * listener. In loop mode indices wrap around the list; otherwise the offset is clamped to the
 * first and last item.
 */
package com.ixneria.wheelpicker.widget;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.os.Handler;
import android.os.Message;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.Log;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;

import com.huawei.mobilenotes.R;
import com.ixneria.wheelpicker.model.TextWheelItem;
import com.ixneria.wheelpicker.model.WheelItem;
import com.ixneria.wheelpicker.listener.OnItemSelectedListener;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.TimeUnit;

public class WheelView extends View {
    private static final String TAG = "WheelView";
    /**
     * Paint for text between the two divider lines; outerPaint is for text outside them, which is
     * also drawn more squeezed.
     */
    private Paint centerPaint;
    private Paint outerPaint;
    private Paint splitLinePaint;
    private float centerTextX;
    private float outerTextX;
    /**
     * Scroll limits that keep the current index between the first and last item; they are only
     * applied when loopScroll is false, and are recomputed from initialIndex in updateLayout and
     * setSelectedIndex.
     */
    private float minScrollOffset;
    private float maxScrollOffset;
    private float lineSpaceMultiplier;
    /**
     * Raw screen Y of the last ACTION_DOWN, compared with the ACTION_UP position to tell a tap
     * from a drag.
     */
    private float touchDownY;
    /**
     * Raw Y of the previous touch event; each ACTION_MOVE adds the difference to scrollOffset.
     */
    private float lastTouchY;
    /**
     * Pixels scrolled away from initialIndex; positive values move toward higher indices, so
     * dragging the finger up increases it.
     */
    private float scrollOffset;
    /**
     * Row pitch in pixels: the tallest text (or the configured height) times lineSpaceMultiplier,
     * truncated to a whole number.
     */
    private float itemRealHeight;
    /**
     * Sine of the angle of the row being drawn, set in drawItems just before the draw helpers read
     * it to squeeze the text vertically.
     */
    private float scaleRatio;
    /**
     * Midpoint of the font's top and bottom metrics, subtracted from half the text height so
     * glyphs end up vertically centered.
     */
    private float textBaseline;
    private float topLineY;
    private float bottomLineY;
    /**
     * -1 until the first layout picks a default; after that only setSelectedIndex changes it.
     */
    private int initialIndex;
    /**
     * Index shown in the middle slot, recomputed from scrollOffset at the start of every draw.
     */
    private int currentIndex;
    /**
     * Index reported to the listener; set by layout, setSelectedIndex, scroll correction, and
     * drawCenterItem whenever a row lies wholly between the lines.
     */
    private int selectedIndex;
    /**
     * Requested row height in pixels, or -1 to derive it from the text bounds.
     */
    private int itemHeightSetting;
    private int maxItemWidth;
    private int maxItemHeight;
    /**
     * Number of drawn slots: the odd visible count plus one extra slot above and one below.
     */
    private int visibleItemCount;
    private int drawRadius;
    private int viewHeight;
    private int viewWidth;
    /**
     * Last width spec from onMeasure, kept so setters can rerun updateLayout outside a measure
     * pass.
     */
    private int widthMeasureSpec;
    private boolean showSplitLine;
    private boolean loopScroll;
    private long touchDownTime;
    /**
     * Text for each slot, with slot visibleItemCount / 2 holding currentIndex; it is reallocated
     * when the slot count changes.
     */
    private String[] displayItems;
    private List<WheelItem> items;
    /**
     * Handle to the running fling or snap task; starting a new task cancels the previous one
     * first.
     */
    private ScheduledFuture scrollFuture;
    private WheelHandler messageHandler;
    private ScheduledExecutorService scheduler;
    private GestureDetector gestureDetector;
    private AttributeSet attrs;
    private OnItemSelectedListener onItemSelectedListener;

    public WheelView(Context context) {
        super(context);
        initView();
    }

    public WheelView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.attrs = attrs;
        initView();
    }

    public WheelView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.attrs = attrs;
        initView();
    }

    private void initView() {
        int itemTextSize;
        int splitLineColor;
        int splitLineSize;
        int centerTextColor;
        int outerTextColor;
        // Attribute values are normalized: the multiplier is clamped to 1.5..3, the visible count
        // is made odd and kept within 3..11, and a negative height means "derive from text".
        if (attrs != null) {
            TypedArray typedArray = getContext().obtainStyledAttributes(attrs, R.styleable.WheelView);

            lineSpaceMultiplier = typedArray.getFloat(R.styleable.WheelView_lineSpaceMultiplier, 1.5f);
            //极限值判断
            if (lineSpaceMultiplier < 1.5f) {
                lineSpaceMultiplier = 1.5f;
            } else if (lineSpaceMultiplier > 3.0f) {
                lineSpaceMultiplier = 3.0f;
            }
            visibleItemCount = typedArray.getInteger(R.styleable.WheelView_visibleItemCount, 3);
            //过滤偶数
            if (visibleItemCount % 2 == 0) {
                visibleItemCount -= 1;
            }
            //过滤值判断
            if (visibleItemCount < 3) {
                visibleItemCount = 3;
            } else if (visibleItemCount > 11) {
                visibleItemCount = 11;
            }
            //前后各多画一格
            visibleItemCount += 2;

            // A missing or negative itemHeight becomes -1, which measureItemSize reads as "use the
            // tallest text".
            itemHeightSetting = typedArray.getDimensionPixelOffset(R.styleable.WheelView_itemHeight, -1);
            if (itemHeightSetting < 0) {
                itemHeightSetting = -1;
            }

            centerTextColor = typedArray.getColor(R.styleable.WheelView_centerTextColor, ContextCompat.getColor(getContext(), R.color.wheelview_center_text_color));
            outerTextColor = typedArray.getColor(R.styleable.WheelView_outerTextColor, ContextCompat.getColor(getContext(), R.color.wheelview_outer_text_color));

            itemTextSize = typedArray.getDimensionPixelOffset(R.styleable.WheelView_itemTextSize, getResources().getDimensionPixelOffset(R.dimen.wheelview_item_text_size));

            splitLineColor = typedArray.getColor(R.styleable.WheelView_splitLineColor, ContextCompat.getColor(getContext(), R.color.wheelview_split_line_color));
            splitLineSize = typedArray.getDimensionPixelOffset(R.styleable.WheelView_splitLineSize, getResources().getDimensionPixelOffset(R.dimen.wheelview_split_line_size));

            showSplitLine = typedArray.getBoolean(R.styleable.WheelView_isShowSplitLine, true);
            loopScroll = typedArray.getBoolean(R.styleable.WheelView_isLoopScroll, true);

            typedArray.recycle();
        } else {
            lineSpaceMultiplier = 1.5f;
            // 5 already includes the two extra slots, which matches the attribute default of 3
            // visible rows.
            visibleItemCount = 5;
            itemHeightSetting = -1;
            centerTextColor = ContextCompat.getColor(getContext(), R.color.wheelview_center_text_color);
            outerTextColor = ContextCompat.getColor(getContext(), R.color.wheelview_outer_text_color);

            itemTextSize = getResources().getDimensionPixelOffset(R.dimen.wheelview_item_text_size);

            splitLineColor = ContextCompat.getColor(getContext(), R.color.wheelview_split_line_color);
            splitLineSize = getResources().getDimensionPixelOffset(R.dimen.wheelview_split_line_size);

            showSplitLine = true;
            loopScroll = true;
        }
        //中间字体样式
        centerPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        centerPaint.setColor(centerTextColor);
        centerPaint.setTextSize(itemTextSize);
        centerPaint.setTypeface(Typeface.DEFAULT_BOLD);

        //外部字体样式
        outerPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        outerPaint.setColor(outerTextColor);
        outerPaint.setTextSize(itemTextSize);
        outerPaint.setTypeface(Typeface.DEFAULT_BOLD);

        //分割线画笔
        splitLinePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        splitLinePaint.setColor(splitLineColor);
        splitLinePaint.setStrokeWidth(splitLineSize);

        // Only centerPaint's metrics are used here, because both paints share the same size and
        // typeface at this point.
        Paint.FontMetrics fontMetrics = centerPaint.getFontMetrics();
        textBaseline = (fontMetrics.top + fontMetrics.bottom) / 2.0f;

        items = new ArrayList<>();

        displayItems = new String[visibleItemCount];

        initialIndex = -1;

        // One background thread runs the fling and snap tasks, so two scroll tasks never execute
        // at the same time.
        scheduler = Executors.newSingleThreadScheduledExecutor();

        // The handler posts to the looper of the thread that builds the view; background tasks use
        // it to get redraws and listener callbacks onto that thread.
        messageHandler = new WheelHandler(this);

        // Only flings come from the detector; drags and taps are handled in onTouchEvent itself.
        gestureDetector = new GestureDetector(getContext(), new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
                startFlingScroll(velocityY);
                return true;
            }
        });
        // With long press off, a finger that rests before flicking can still produce onFling.
        gestureDetector.setIsLongpressEnabled(false);
    }

    /**
     * Redraws only when a color actually changes; no relayout is needed because colors don't
     * affect sizes.
     */
    public void setTextColors(int centerColor, int outerColor) {
        if (centerPaint.getColor() != centerColor || outerPaint.getColor() != outerColor) {
            this.centerPaint.setColor(centerColor);
            this.outerPaint.setColor(outerColor);
            invalidate();
        }
    }

    /**
     * Calls the listener with selectedIndex under the view's monitor; dispatchMessage(2) reaches
     * it on the handler's thread once a scroll settles.
     */
    public void notifyItemSelected() {
        synchronized (this) {
            Log.d(TAG, "callOnSelected()=>选择索引=" + selectedIndex);
            if (onItemSelectedListener != null) {
                onItemSelectedListener.onSelected(selectedIndex);
            }
        }
    }

    public int getSelectedIndex() {
        return selectedIndex;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // Order matters: currentIndex must be derived from scrollOffset before the slot texts are
        // filled, and the texts before the rows are drawn; the divider lines go last so they sit
        // on top of the text.
        super.onDraw(canvas);
        //没有数据时不绘制
        if (items.size() == 0) {
            return;
        }
        calcCurrentIndex2();
        //填充绘制文字数组数据
        updateDisplayItems();
        //绘制列表项
        drawItems(canvas);
        //绘制分隔线
        drawSplitLines(canvas);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        this.widthMeasureSpec = widthMeasureSpec;
        updateLayout();
        setMeasuredDimension(viewWidth, viewHeight);
    }

    @Override
    @SuppressLint("ClickableViewAccessibility")
    public boolean onTouchEvent(MotionEvent event) {
        // The detector sees every event first so it can report a fling on ACTION_UP; its result
        // decides whether UP becomes a tap or snap here, or is left to the fling task.
        boolean result = gestureDetector.onTouchEvent(event);
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                if (getParent() != null) {
                    // Keeps scrolling parents from taking over the vertical drag until the finger
                    // lifts or the gesture is cancelled.
                    getParent().requestDisallowInterceptTouchEvent(true);
                }
                // Touching stops any running fling or snap, so the finger takes over from the
                // current offset without a snap first.
                cancelCurrentScroll2();
                touchDownY = event.getRawY();
                lastTouchY = event.getRawY();
                touchDownTime = System.currentTimeMillis();
                return true;
            case MotionEvent.ACTION_MOVE:
                //跟随滑动
                float dy = lastTouchY - event.getRawY();
                // A finger moving from raw Y 300 to 280 gives dy 20, which adds 20 to
                // scrollOffset.
                lastTouchY = event.getRawY();
                scrollOffset += dy;
                //判断是否响应滑动
                if (!loopScroll) {
                    //不允许循环滚动，判断边界阻止继续滚动
                    if (scrollOffset < minScrollOffset) {
                        scrollOffset = minScrollOffset;
                    } else if (scrollOffset > maxScrollOffset) {
                        scrollOffset = maxScrollOffset;
                    }
                }
                break;
            case MotionEvent.ACTION_UP:
                if (getParent() != null) {
                    getParent().requestDisallowInterceptTouchEvent(false);
                }
                // A true result means onFling has already started a fling task, which then posts
                // its own redraws.
                if (!result) {
                    //抬起手指时，判断是否是点击事件，若是则找出被点击项
                    if (event.getRawY() == touchDownY && System.currentTimeMillis() - touchDownTime < ViewConfiguration.getLongPressTimeout()) {
                        float y = event.getY();
                        // Arc length from the top of the wheel to the tapped point, where acos
                        // turns the Y back into the row's angle; for example, radius 114 and y 200
                        // give acos(-0.754) ≈ 2.43, times 114 ≈ 277.
                        double l = Math.acos((drawRadius - y) / drawRadius) * drawRadius;
                        // Rounds to the nearest slot: with 60 px rows, (277 + 30) / 60 = 5, and
                        // subtracting the middle slot 3 gives 2 rows below center.
                        int circlePosition = (int) ((l + itemRealHeight / 2) / itemRealHeight);
                        int index = circlePosition - (visibleItemCount / 2);
                        // Distance that brings the tapped row to the center, less the part of a
                        // row already scrolled; with scrollOffset 0 that is 2 × 60 = 120.
                        float offset = (index * itemRealHeight) - (((scrollOffset % itemRealHeight) + itemRealHeight) % itemRealHeight);

                        startSmoothScroll(offset);
                        //平滑滚动修正位置
                    } else {
                        //根据已滚动距离修正位置
                        startSmoothScroll(null);
                    }
                } else {
                    // Returns without invalidate, because the fling task posts its own redraws.
                    return true;
                }
                break;
            case MotionEvent.ACTION_CANCEL:
                if (getParent() != null) {
                    getParent().requestDisallowInterceptTouchEvent(false);
                }
                return true;
            default:
                return true;
        }
        // Reached after a move or a tap/snap, so the new offset is shown at once.
        invalidate();
        return true;
    }

    public void setItemHeightReal(int itemHeight) {
        // A negative value switches back to the derived height; a value below the tallest text is
        // raised to it in measureItemSize.
        if (itemHeight < 0) {
            itemHeight = -1;
        }

        if (itemHeightSetting != itemHeight) {
            itemHeightSetting = itemHeight;
            updateLayout();
            invalidate();
        }
    }

    public void setItemTextSize(int itemTextSize) {
        // A new size changes the glyph bounds, so the baseline and the whole layout are
        // recomputed.
        if (centerPaint.getTextSize() != itemTextSize) {
            centerPaint.setTextSize(itemTextSize);
            outerPaint.setTextSize(itemTextSize);
            Paint.FontMetrics fontMetrics = centerPaint.getFontMetrics();
            textBaseline = (fontMetrics.top + fontMetrics.bottom) / 2.0f;
            updateLayout();
            invalidate();
        }
    }

    public void setLineSpaceMultiplier(float lineSpaceMultiplier) {
        // Same 1.5..3 clamp as the attribute; for example 4 becomes 3, and a 40 px text then gives
        // a 120 px row.
        if (lineSpaceMultiplier < 1.5f) {
            lineSpaceMultiplier = 1.5f;
        } else if (lineSpaceMultiplier > 3) {
            lineSpaceMultiplier = 3;
        }
        if (this.lineSpaceMultiplier != lineSpaceMultiplier) {
            this.lineSpaceMultiplier = lineSpaceMultiplier;
            updateLayout();
            invalidate();
        }
    }

    public void setLoopScroll(boolean loopScroll) {
        // The relayout keeps initialIndex, because the default index is only chosen while it is
        // -1; the flag decides whether later indices wrap or clamp.
        if (this.loopScroll != loopScroll) {
            this.loopScroll = loopScroll;
            updateLayout();
            invalidate();
        }
    }

    public void setOnItemSelectedListener(OnItemSelectedListener onItemSelectedListener) {
        this.onItemSelectedListener = onItemSelectedListener;
    }

    public void setSelectedIndex(int index) {
        // Clamps into range (15 with 10 items becomes 9) and moves the wheel there by making it
        // the new origin with zero offset; the listener isn't called, and the call is ignored
        // while the list is empty.
        int dataSize = items.size();
        if (dataSize != 0) {
            if (index < 0) {
                index = 0;
            } else if (index >= dataSize) {
                index = dataSize - 1;
            }
            if (this.selectedIndex != index) {
                this.initialIndex = index;
                this.selectedIndex = this.initialIndex;
                this.scrollOffset = 0;
                // The non-looping bounds follow the new origin, as in layout.
                this.minScrollOffset = -initialIndex * itemRealHeight;
                this.maxScrollOffset = (items.size() - 1 - initialIndex) * itemRealHeight;
                invalidate();
            }
        }
    }

    public void setShowSplitLine(boolean showSplitLine) {
        if (this.showSplitLine != showSplitLine) {
            this.showSplitLine = showSplitLine;
            invalidate();
        }
    }

    public void setSplitLineColor(int splitLineColor) {
        // Redraws only when lines are shown, since the line paint isn't used otherwise.
        if (splitLinePaint.getColor() != splitLineColor) {
            splitLinePaint.setColor(splitLineColor);
            if (this.showSplitLine) {
                invalidate();
            }
        }
    }

    public void setSplitLineSize(int splitLineSize) {
        if (splitLinePaint.getStrokeWidth() != splitLineSize) {
            splitLinePaint.setStrokeWidth(splitLineSize);
            if (this.showSplitLine) {
                invalidate();
            }
        }
    }

    public void setVisibleItemCount(int visibleItemCount) {
        // Normalized like the attribute: 4 becomes 3, 1 becomes 3 and 13 becomes 11, then two
        // extra slots are added, so 4 ends up stored as 5.
        if (visibleItemCount % 2 == 0) {
            visibleItemCount -= 1;
        }
        if (visibleItemCount < 3) {
            visibleItemCount = 3;
        } else if (visibleItemCount > 11) {
            visibleItemCount = 11;
        }

        if (this.visibleItemCount != visibleItemCount + 2) {
            this.visibleItemCount = visibleItemCount + 2;
            this.displayItems = new String[this.visibleItemCount];
            updateLayout();
            invalidate();
        }
    }

    public void setWheelItemList(List<?> list) {
        // Replaces the items, wrapping Strings in TextWheelItem and skipping any other element
        // type; null simply empties the list. initialIndex and scrollOffset are kept.
        items.clear();
        if (list != null) {
            for (Object item : list) {
                if (item instanceof WheelItem) {
                    items.add((WheelItem) item);
                } else if (item instanceof String) {
                    items.add(new TextWheelItem((String) item));
                }
            }
        }
        updateLayout();
        invalidate();
    }

    public void setWheelItemList(Object[] array) {
        // Array form of the list setter, with the same conversion rules.
        items.clear();
        if (array != null) {
            for (Object item : array) {
                if (item instanceof WheelItem) {
                    items.add((WheelItem) item);
                } else if (item instanceof String) {
                    items.add(new TextWheelItem((String) item));
                }
            }
        }
        updateLayout();
        invalidate();
    }

    private void drawSplitLines(Canvas canvas) {
        // The lines sit one row apart around the middle of the view and frame the center slot.
        if (!showSplitLine) {
            return;
        }
        canvas.drawLine(0.0f, topLineY, viewWidth, topLineY, splitLinePaint);
        canvas.drawLine(0.0f, bottomLineY, viewWidth, bottomLineY, splitLinePaint);
    }

    private void drawItems(Canvas canvas) {
        // Each slot is placed at an angle on a half circle, i rows of arc from the top minus the
        // partial-row offset; with 7 slots, 60 px rows and radius 114, slot 3 lands at about π/2,
        // the middle of the view.
        float itemHeight = itemRealHeight;
        // Java's % keeps the sign, so a negative scrollOffset gives a negative drawOffset, which
        // shifts the rows down rather than up.
        float drawOffset = scrollOffset % itemHeight;

        for (int i = 0; i < visibleItemCount; i++) {
            //排列第一个item,放置到合适位置
            String text = displayItems[i];
            double radian = ((itemHeight * i) - drawOffset) / drawRadius;
            float angle = 90f - (float) (180 * radian / Math.PI);

            //不在绘制范围内的不处理
            if (!(angle > -90f && angle < 90f)) {
                continue;
            }

            canvas.save();

            Rect rect = new Rect();
            // Horizontal centering is measured per paint and stored in fields for the draw helpers
            // to read.
            centerPaint.getTextBounds(text, 0, text.length(), rect);
            centerTextX = (viewWidth - rect.width()) / 2.0f;
            outerPaint.getTextBounds(text, 0, text.length(), rect);
            outerTextX = (viewWidth - rect.width()) / 2.0f;
            //为了实现3D视觉效果，根据不同的角度大小，修正放置位置到圆上
            float translateY = (float) (drawRadius - (drawRadius * Math.cos(radian)) - ((Math.sin(radian) * maxItemHeight) / 2d));
            canvas.translate(0.0f, translateY);
            // sin is 1 in the middle and falls toward 0 at the top and bottom, which flattens the
            // outer rows.
            scaleRatio = (float) Math.sin(radian);

            // Picks the drawing by where the row sits relative to the lines: crossing the top
            // line, crossing the bottom line, wholly between them, or wholly outside; the middle
            // row in the example above starts at about 95 and ends at 135, which falls between 84
            // and 144.
            if (translateY <= topLineY && maxItemHeight + translateY >= topLineY) {
                //第一条分隔线上下的2部分
                drawSplitItem(canvas, text, translateY, true);
            } else if (translateY <= bottomLineY && maxItemHeight + translateY >= bottomLineY) {
                //第二条分隔线上下的2部分
                drawSplitItem(canvas, text, translateY, false);
            } else if (translateY >= topLineY && maxItemHeight + translateY <= bottomLineY) {
                //2条分割线中间部分
                drawCenterItem(canvas, text);
            } else {
                //2条分割线外部上下部分
                drawOuterItem(canvas, text);
            }
            canvas.restore();
        }
    }

    private void startFlingScroll(float velocityY) {
        // Replaces any running scroll with a fling task that starts at once and repeats every 5 ms
        // on the scheduler thread.
        synchronized (this) {
            cancelCurrentScroll2();
            Log.d(TAG, "executeFlingScroll()=>Y轴抛掷速度=" + velocityY);
            FlingScrollTask flingTask = new FlingScrollTask(velocityY);
            scrollFuture = scheduler.scheduleWithFixedDelay(flingTask, 0, 5, TimeUnit.MILLISECONDS);
        }
    }

    protected void interruptCurrentScroll2() {
        // Like cancelCurrentScroll2, but when a task handle exists it also jumps straight to the
        // nearest row boundary, without animation, and reports the selection.
        synchronized (this) {
            messageHandler.removeCallbacksAndMessages(null);
            if (scrollFuture != null) {
                if (!scrollFuture.isDone() && !scrollFuture.isCancelled()) {
                    Log.d(TAG, "interruptCurrentScroll()=>中断当前正在执行的滚动任务");
                    scrollFuture.cancel(true);
                } else {
                    Log.d(TAG, "interruptCurrentScroll()=>滚动任务已经执行完成或取消");
                    scrollFuture = null;
                }
                correctScrollPosition();
            } else {
                Log.d(TAG, "interruptCurrentScroll()=>没有需要中断的滚动任务");
            }
        }
    }


    private void cancelCurrentScroll2() {
        // Drops pending handler messages as well as the task, so a redraw or snap posted by the
        // old task can't run after a new gesture starts.
        synchronized (this) {
            messageHandler.removeCallbacksAndMessages(null);
            // An active handle is cancelled and kept; a finished or cancelled one is just cleared.
            if (scrollFuture != null) {
                if (!scrollFuture.isDone() && !scrollFuture.isCancelled()) {
                    Log.d(TAG, "cancelCurrentScroll()=>取消当前正在执行的滚动任务");
                    scrollFuture.cancel(true);
                } else {
                    Log.d(TAG, "cancelCurrentScroll()=>滚动任务已经执行完成或取消");
                    scrollFuture = null;
                }
            } else {
                Log.d(TAG, "cancelCurrentScroll()=>没有需要取消的滚动任务");
            }
        }
    }

    private void drawOuterItem(Canvas canvas, String text) {
        // Clips to one row, then squeezes by 0.8 × sin so rows outside the lines look smaller than
        // the center row; at sin 0.5 the text is drawn at 40% height.
        canvas.save();
        canvas.clipRect(0.0f, 0.0f, viewWidth, itemRealHeight);
        canvas.scale(1.0f, scaleRatio * 0.8f);
        canvas.drawText(text, outerTextX, (maxItemHeight / 2.0f) - textBaseline, outerPaint);
        canvas.restore();
    }

    private void drawCenterItem(Canvas canvas, String text) {
        // There is no save/restore here; drawItems restores the canvas after each row, which also
        // removes this clip.
        canvas.clipRect(0.0f, 0.0f, viewWidth, itemRealHeight);

        // Drawing the center row sets selectedIndex to the first item with the same text, so
        // duplicate texts report the earliest index.
        for (int i = 0; i < items.size(); i++) {
            if (items.get(i).getText().equals(text)) {
                selectedIndex = i;
                break;
            }
        }

        canvas.drawText(text, centerTextX, (maxItemHeight / 2.0f) - textBaseline, centerPaint);
    }

    private void drawSplitItem(Canvas canvas, String text, float translateY, boolean dormer) {
        // Splits a row that crosses a divider: the clip edge is the line's Y in the row's
        // translated coordinates, and each part uses the paint and squeeze of its side. A dormer
        // value of true means the top line.
        float x;
        float y;
        Paint paint;

        //上半部分
        if (dormer) {
            canvas.save();
            canvas.clipRect(0, 0, viewWidth, topLineY - translateY);
            canvas.scale(1.0f, scaleRatio * 0.8f);
            canvas.drawText(text, outerTextX, (maxItemHeight / 2.0f) - textBaseline, outerPaint);
            canvas.restore();

            //下半部分
            canvas.save();
            // This second part's save is left open and is restored after the shared drawText at
            // the end.
            canvas.clipRect(0, topLineY - translateY, viewWidth, itemRealHeight);
            canvas.scale(1.0f, scaleRatio);
            x = centerTextX;
            y = (maxItemHeight / 2.0f) - textBaseline;
            paint = centerPaint;
        } else {
            //上半部分
            canvas.save();
            canvas.clipRect(0, 0, viewWidth, bottomLineY - translateY);
            canvas.scale(1.0f, scaleRatio);
            canvas.drawText(text, centerTextX, (maxItemHeight / 2.0f) - textBaseline, centerPaint);
            canvas.restore();

            //下半部分
            canvas.save();
            canvas.clipRect(0, bottomLineY - translateY, viewWidth, itemRealHeight);
            canvas.scale(1.0f, scaleRatio * 0.8f);
            x = outerTextX;
            y = (maxItemHeight / 2.0f) - textBaseline;
            paint = outerPaint;
        }

        //绘制文字
        canvas.drawText(text, x, y, paint);
        canvas.restore();
    }

    private void updateDisplayItems() {
        // Fills slot i with the item i − half rows from currentIndex; with 7 slots, currentIndex 0
        // and 10 items, loop mode gives 7, 8, 9, 0, 1, 2, 3, while non-loop mode leaves the first
        // three slots empty.
        for (int i = 0; i < visibleItemCount; i++) {
            int index = currentIndex - ((visibleItemCount / 2) - i);
            if (loopScroll) {
                // The while loops handle indices more than one list length away, which happens
                // when the list is shorter than the slot count.
                while (index < 0) {
                    index = index + items.size();
                }
                while (index > items.size() - 1) {
                    index = index - items.size();
                }
                displayItems[i] = items.get(index).getText();
            } else {
                if (index < 0) {
                    displayItems[i] = "";
                } else if (index > items.size() - 1) {
                    displayItems[i] = "";
                } else {
                    displayItems[i] = items.get(index).getText();
                }
            }
        }
    }

    private void calcCurrentIndex2() {
        // Whole rows scrolled, truncated toward zero, are added to initialIndex: offset 130 with
        // 60 px rows is 2 rows, so initialIndex 4 gives 6, and -130 gives 2. A partial row never
        // changes the index.
        currentIndex = (int) (scrollOffset / itemRealHeight);
        // % binds before +, which keeps the added row count under one list length, so a single
        // wrap step below is enough in loop mode.
        currentIndex = initialIndex + currentIndex % items.size();
        if (loopScroll) {
            if (currentIndex < 0) {
                currentIndex += items.size();
            }
            if (currentIndex > items.size() - 1) {
                currentIndex -= items.size();
            }
        } else {
            if (currentIndex < 0) {
                currentIndex = 0;
            }
            if (currentIndex > items.size() - 1) {
                currentIndex = items.size() - 1;
            }
        }
        Log.d(TAG, "calcCurrentIndex()=>当前索引=" + currentIndex);
    }

    private void correctScrollPosition() {
        synchronized (this) {
            // Positive remainder of a row: offset -70 with 60 px rows gives 50, which is more than
            // half a row, so 10 is added to reach -60.
            float correctOffset = ((scrollOffset % itemRealHeight) + itemRealHeight) % itemRealHeight;
            if (correctOffset != 0) {
                if (correctOffset > itemRealHeight / 2f) {
                    correctOffset = itemRealHeight - correctOffset;
                } else {
                    correctOffset = -correctOffset;
                }
                float newOffset = scrollOffset + correctOffset;
                // At a bound in non-loop mode the offset is clamped and the method returns without
                // updating selectedIndex or notifying.
                if (!loopScroll) {
                    //不允许循环滚动，判断边界阻止继续滚动
                    if (newOffset <= minScrollOffset) {
                        scrollOffset = minScrollOffset;
                        return;
                    } else if (newOffset >= maxScrollOffset) {
                        scrollOffset = maxScrollOffset;
                        return;
                    }
                }
                scrollOffset = newOffset;

                calcCurrentIndex2();
                selectedIndex = currentIndex;
                // Called directly rather than through the handler, so the redraw and notification
                // happen on the calling thread.
                dispatchMessage(2);
            }
        }
    }

    private void startSmoothScroll(Float offset) {
        synchronized (this) {
            cancelCurrentScroll2();
            // A null offset means snap to the nearest row: a remainder of 50 on 60 px rows gives
            // +10, while a remainder of 20 gives -20.
            if (offset == null) {
                //如果滚动距离为空，根据当前已滚动距离，自动滚动
                float itemOffset = ((scrollOffset % itemRealHeight) + itemRealHeight) % itemRealHeight;
                if (itemOffset > (itemRealHeight / 2.0f)) {
                    offset = itemRealHeight - itemOffset;
                } else {
                    offset = -itemOffset;
                }
            }
            Log.d(TAG, "executeSmoothScroll()=>滚动偏移量=" + offset);
            // The offset is truncated to whole pixels before the task takes it.
            SmoothScrollTask smoothScrollTask = new SmoothScrollTask(offset.intValue());
            // The snap task starts at once and repeats every 10 ms on the scheduler thread.
            scrollFuture = scheduler.scheduleWithFixedDelay(smoothScrollTask, 0, 10, TimeUnit.MILLISECONDS);
        }
    }

    private void dispatchMessage(int what) {
        synchronized (this) {
            // Message codes shared by the tasks and correctScrollPosition: 0 redraws, 1 starts a
            // snap, 2 redraws and calls the listener; any other code does nothing.
            switch (what) {
                case 0:
                    //刷新UI
                    invalidate();
                    break;
                case 1:
                    //平滑滚动修正位置
                    startSmoothScroll(null);
                    break;
                case 2:
                    //刷新UI并回调选中项
                    invalidate();
                    notifyItemSelected();
                    break;
            }
        }
    }

    private void updateLayout() {
        // Must rerun after any change to the items, text size, row height, multiplier or slot
        // count, since the radius, view height, lines and scroll bounds all come from
        // itemRealHeight.
        measureItemSize();

        viewWidth = MeasureSpec.getSize(widthMeasureSpec);
        if (viewWidth < maxItemWidth) {
            viewWidth = maxItemWidth;
        }

        // Half the circumference, π·r, equals the arc of visibleItemCount − 1 rows, so the slots
        // cover half a circle; 7 slots of 60 px give (int)(360 / π) = 114 and a 228 px view.
        drawRadius = (int) ((itemRealHeight * (visibleItemCount - 1)) / Math.PI);
        viewHeight = drawRadius * 2;

        //上下线Y值没法直接设定，计算获得
        topLineY = (viewHeight - itemRealHeight) / 2.0f;
        // With those numbers the lines sit at 84 and 144, one row apart around the middle.
        bottomLineY = (viewHeight + itemRealHeight) / 2.0f;

        // A default index is picked only once: the middle item when looping (5 of 10 items),
        // otherwise the first.
        if (initialIndex == -1) {
            if (loopScroll) {
                initialIndex = items.size() / 2;
            } else {
                initialIndex = 0;
            }
            selectedIndex = initialIndex;
        }
        currentIndex = initialIndex;

        //允许滚动的最小值和最大值，受限于非循环模式
        minScrollOffset = -initialIndex * itemRealHeight;
        // 10 items from index 0 with 60 px rows allow offsets 0..540, and every bound is a whole
        // number of rows.
        maxScrollOffset = (items.size() - 1 - initialIndex) * itemRealHeight;
    }

    private void measureItemSize() {
        // Bounds come from centerPaint only, and empty texts are skipped; an empty list leaves all
        // sizes at 0, so itemRealHeight becomes 0.
        Rect rect = new Rect();
        itemRealHeight = 0;
        maxItemWidth = 0;
        maxItemHeight = 0;

        for (int i = 0; i < items.size(); i++) {
            String text = items.get(i).getText();
            if (!TextUtils.isEmpty(text)) {
                centerPaint.getTextBounds(text, 0, text.length(), rect);
                int itemWidth = rect.width();
                if (itemWidth > maxItemWidth) {
                    maxItemWidth = itemWidth;
                }
                int itemHeight = rect.height();
                if (itemHeight > maxItemHeight) {
                    maxItemHeight = itemHeight;
                }
            }
        }
        int baseItemHeight;
        if (itemHeightSetting == -1) {
            baseItemHeight = maxItemHeight;
        } else {
            // A set height below the tallest text is raised to that text's height; otherwise
            // maxItemHeight is raised to the setting, so the text is centered within the taller
            // row.
            if (itemHeightSetting < maxItemHeight) {
                itemHeightSetting = maxItemHeight;
            } else {
                maxItemHeight = itemHeightSetting;
            }
            // A 40 px base with a multiplier of 1.5 gives a 60 px row.
            baseItemHeight = itemHeightSetting;
        }

        //乘以行间距倍数
        itemRealHeight = (int) (baseItemHeight * lineSpaceMultiplier);

        Log.d(TAG, "measureItemWidthHeight()=>项目真正高度=" + itemRealHeight);
    }

    /**
     * Holds the view weakly so queued messages don't keep a detached view reachable; if the view
     * has been collected, the message is dropped.
     */
    private static class WheelHandler extends Handler {

        private WeakReference<WheelView> viewRef;

        public WheelHandler(WheelView view) {
            viewRef = new WeakReference<>(view);
        }

        @Override
        public void handleMessage(Message msg) {
            WheelView view = viewRef.get();
            if (view != null) {
                view.dispatchMessage(msg.what);
            }
        }
    }

    /**
     * Each run moves the wheel by 1% of the current velocity in whole pixels and reduces the
     * velocity by 20 toward zero; starting from the 2000 cap that is 20, 19, ... down to 0 px per
     * run, about 970 px in all, before the snap takes over.
     */
    private class FlingScrollTask implements Runnable {

        private float velocity;

        public FlingScrollTask(float velocityY) {
            //限制滚动速度，不要太快
            if (velocityY > 2000) {
                this.velocity = 2000;
            } else if (velocityY < -2000) {
                this.velocity = -2000;
            } else {
                this.velocity = velocityY;
            }
        }

        @Override
        public void run() {
            synchronized (WheelView.this) {
                //递减当前速度值，限制滚动距离，越来越慢来模拟阻尼效果
                if (Math.abs(velocity) <= 20f) {
                    cancelCurrentScroll2();
                    messageHandler.sendEmptyMessage(1);
                }

                //计算本次可滚动距离
                int realOffset = (int) (velocity * 0.01f);
                // Subtracted because an upward fling has a negative velocityY and must increase
                // the offset, matching an upward drag.
                float newOffset = scrollOffset - realOffset;

                if (!loopScroll) {
                    //不允许循环滚动，判断边界阻止继续滚动
                    if (newOffset <= minScrollOffset) {
                        scrollOffset = minScrollOffset;
                        cancelCurrentScroll2();
                        messageHandler.sendEmptyMessage(2);
                        return;
                    } else if (newOffset >= maxScrollOffset) {
                        scrollOffset = maxScrollOffset;
                        cancelCurrentScroll2();
                        messageHandler.sendEmptyMessage(2);
                        return;
                    }
                }
                //改变当前的已滚动距离
                scrollOffset = newOffset;
                //刷新UI
                messageHandler.sendEmptyMessage(0);
                //逐步减小滚动速度值，模拟自然停止的减速效果
                if (velocity < 0) {
                    velocity += 20f;
                } else {
                    velocity -= 20f;
                }
            }
        }
    }

    /**
     * Moves the remaining distance in steps of 10% of what is left, with a minimum of 1 px: 120 px
     * goes 12, 10, 9, ..., then the last pixels one at a time, so it ends exactly on the target.
     */
    private class SmoothScrollTask implements Runnable {

        /**
         * Signed number of pixels still to move; each step is a whole pixel.
         */
        private int remainingSteps;

        public SmoothScrollTask(int smoothStep) {
            this.remainingSteps = smoothStep;
        }

        @Override
        public void run() {
            synchronized (WheelView.this) {
                //判断是否滚动距离接近0
                if (remainingSteps == 0) {
                    cancelCurrentScroll2();
                    messageHandler.sendEmptyMessage(2);
                }

                int realStep = (int) (remainingSteps * 0.1f);
                if (realStep == 0) {
                    //计算出来为0，给一个默认值，保证一定会滚动
                    if (remainingSteps < 0) {
                        realStep = -1;
                    } else {
                        realStep = 1;
                    }
                }
                float newOffset = scrollOffset + realStep;

                if (!loopScroll) {
                    //不允许循环滚动，判断边界阻止继续滚动
                    if (newOffset <= minScrollOffset) {
                        scrollOffset = minScrollOffset;
                        cancelCurrentScroll2();
                        messageHandler.sendEmptyMessage(2);
                        return;
                    } else if (newOffset >= maxScrollOffset) {
                        scrollOffset = maxScrollOffset;
                        cancelCurrentScroll2();
                        messageHandler.sendEmptyMessage(2);
                        return;
                    }
                }
                //改变当前的已滚动距离
                scrollOffset = newOffset;
                remainingSteps -= realStep;

                //滚动距离接近0，结束任务
                if (remainingSteps == 0) {
                    // The cancel comes before posting code 2 because cancelCurrentScroll2 clears
                    // the handler queue, which would otherwise drop the message.
                    cancelCurrentScroll2();
                    messageHandler.sendEmptyMessage(2);
                } else {
                    //刷新UI
                    messageHandler.sendEmptyMessage(0);
                }
            }
        }
    }
}
