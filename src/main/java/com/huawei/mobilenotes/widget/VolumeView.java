/*
 * Draws a scrolling row of sixteen rounded vertical bars whose heights follow volume samples.
 * addVolume maps each sample to a height, pushes it in at the front and drops the last bar, taking
 * at most one sample per 50 ms; reset returns all bars to minimum height. onDraw centres each bar
 * vertically and lays the row out from the left or right edge according to direction, using the
 * spacing set in onSizeChanged so the row fills the width. Every access to the height list locks
 * that list.
 */
package com.huawei.mobilenotes.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import com.huawei.mobilenotes.R;
import com.huawei.mobilenotes.util.FileUtils;

import java.util.ArrayList;
import java.util.List;

public class VolumeView extends View {

    public enum Direction {
        RIGHT,
        LEFT
    }

    /**
     * Kept only so that initView, which every constructor calls, can read styled attributes; it is
     * null for the code-only constructor.
     */
    private AttributeSet attrs;

    private Direction direction = Direction.RIGHT;

    private final int barNum = 16;
    private Paint paint;
    private RectF barRect;
    private float barWidth;
    private float barSpacing;
    private float minBarHeight;
    private float maxBarHeight;
    private float cornerRadius;
    /**
     * Holds barNum entries after initView, reset and every addVolume; index 0 is the newest
     * sample.
     */
    private List<Float> barHeights;
    /**
     * Zero means no sample has been accepted yet, so the next one is taken whatever the time.
     */
    private long lastUpdateTime;

    public VolumeView(Context context) {
        super(context);
        initView();
    }

    public VolumeView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.attrs = attrs;
        initView();
    }

    public VolumeView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.attrs = attrs;
        initView();
    }

    private void initView() {
        if (attrs != null) {
            TypedArray a = getContext().obtainStyledAttributes(attrs, R.styleable.VolumeView);
            // first attribute: index into Direction
            int flag = a.getInt(0, -1);
            if (flag >= 0) {
                direction = Direction.values()[flag];
            }
            a.recycle();
        }

        paint = new Paint();
        paint.setAntiAlias(true);
        paint.setColor(getResources().getColor(R.color.app_accent));
        barRect = new RectF();
        barWidth = FileUtils.dpToPx(getContext(), 2.0F);
        minBarHeight = FileUtils.dpToPx(getContext(), 9.0F);
        maxBarHeight = FileUtils.dpToPx(getContext(), 90.0F);
        cornerRadius = FileUtils.dpToPx(getContext(), 1.0F);
        barHeights = new ArrayList<>();
        for (int i = 0; i < barNum; i++) {
            barHeights.add(minBarHeight);
        }
    }

    public void reset() {
        synchronized (barHeights) {
            lastUpdateTime = 0L;
            barHeights.clear();
            for (int i = 0; i < barNum; i++) {
                barHeights.add(minBarHeight);
            }
            invalidate();
        }
    }

    public void addVolume(float volume) {
        synchronized (barHeights) {
            long currentTime = System.currentTimeMillis();
            // Samples that arrive within 50 ms of the last accepted one are dropped.
            if (lastUpdateTime > 0 && currentTime < lastUpdateTime + 50) {
                return;
            }
            lastUpdateTime = currentTime;

            // Volume is clamped to 20..100 and mapped linearly onto min..max height. With min 18
            // and max 180, volume 60 gives 18 + 40 / 80 * 162 = 99, and volume 10 gives 18.
            if (volume < 20) {
                volume = 20;
            } else if (volume > 100) {
                volume = 100;
            }
            float height = minBarHeight + (volume - 20) / (100 - 20) * (maxBarHeight - minBarHeight);
            // Dropping the oldest bar before inserting keeps the count fixed, so the row scrolls
            // by one bar per accepted sample.
            barHeights.remove(barHeights.size() - 1);
            barHeights.add(0, height);
            invalidate();
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // y is the view's vertical centre; each bar reaches height / 2 above and below it.
        int y = getHeight() / 2;
        synchronized (barHeights) {
            for (int i = 0; i < barHeights.size(); i++) {
                float height = barHeights.get(i);
                barRect.top = y - height / 2;
                barRect.bottom = y + height / 2;
                // With RIGHT, bar 0 (the newest) sits at the left edge and older bars move
                // rightward; LEFT mirrors this from the right edge.
                if (direction == Direction.RIGHT) {
                    barRect.left = i * (barWidth + barSpacing);
                    barRect.right = barRect.left + barWidth;
                } else {
                    barRect.right = getWidth() - i * (barWidth + barSpacing);
                    barRect.left = barRect.right - barWidth;
                }
                canvas.drawRoundRect(barRect, cornerRadius, cornerRadius, paint);
            }
        }
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // Spacing spreads the bars so the last one ends at the far edge: width 300 with bar width
        // 4 and 16 bars gives (300 - 64) / 15 ≈ 15.7. It stays 0 until the first size change.
        barSpacing = (w - barWidth * barHeights.size()) / (barHeights.size() - 1);
    }
}
