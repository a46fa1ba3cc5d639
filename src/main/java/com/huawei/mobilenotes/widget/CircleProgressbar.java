/*
 * A round countdown that runs on the view's own message queue. startCountdown records the start
 * time and posts tick. tick redraws every FRAME_MILLIS until COUNTDOWN_MILLIS have passed, then
 * marks the run finished and calls the listener. onDraw works out the ring and the seconds text
 * from startTime, running and finished, and cancelCountdown or detaching stops the loop.
 */
package com.huawei.mobilenotes.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

/**
 * Round countdown button: a ring that empties over {@link #COUNTDOWN_MILLIS} with a text in its
 * middle. When the ring is empty the listener is told once.
 */
public class CircleProgressbar extends View {

    /** 倒计时总时长 */
    private static final long COUNTDOWN_MILLIS = 5000;

    /** 刷新间隔 */
    private static final long FRAME_MILLIS = 50;

    private final Paint ringPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF ringRect = new RectF();

    private OnCountDownListener listener;
    private String text = "";
    private boolean showSeconds;
    private long startTime;
    private boolean running;
    private boolean finished;

    /**
     * tick re-posts itself while the countdown runs. The running check turns any run that is still
     * queued into a no-op once the countdown has been stopped.
     */
    private final Runnable tick = new Runnable() {
        @Override
        public void run() {
            if (!running) {
                return;
            }
            invalidate();
            // On the last pass invalidate has already been requested, so the redraw happens after
            // running is false and finished is true and shows an empty ring.
            if (System.currentTimeMillis() - startTime >= COUNTDOWN_MILLIS) {
                running = false;
                finished = true;
                if (listener != null) {
                    listener.onCountDownEnd();
                }
            } else {
                postDelayed(this, FRAME_MILLIS);
            }
        }
    };

    public CircleProgressbar(Context context) {
        this(context, null);
    }

    public CircleProgressbar(Context context, AttributeSet attrs) {
        super(context, attrs);
        float density = getResources().getDisplayMetrics().density;
        ringPaint.setStyle(Paint.Style.STROKE);
        ringPaint.setStrokeWidth(3 * density);
        ringPaint.setColor(Color.parseColor("#3F7BE8"));
        textPaint.setColor(Color.parseColor("#333333"));
        textPaint.setTextAlign(Paint.Align.CENTER);
        textPaint.setTextSize(12 * density);
    }

    public void setOnCountDownListener(OnCountDownListener listener) {
        this.listener = listener;
    }

    /**
     * @param text        中间显示的文字
     * @param showSeconds 是否在文字后显示剩余秒数
     */
    public void setCountdownText(String text, boolean showSeconds) {
        this.text = text == null ? "" : text;
        this.showSeconds = showSeconds;
        invalidate();
    }

    public void startCountdown() {
        // Dropping a queued tick first keeps a restart from running two chains, which would double
        // the redraws and the listener calls.
        removeCallbacks(tick);
        startTime = System.currentTimeMillis();
        finished = false;
        running = true;
        post(tick);
    }

    public void cancelCountdown() {
        running = false;
        removeCallbacks(tick);
    }

    @Override
    protected void onDetachedFromWindow() {
        // Stops the posted loop so no tick or listener call arrives for a detached view.
        cancelCountdown();
        super.onDetachedFromWindow();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // While running this is the real time passed. After a finished run it is the full duration
        // (empty ring), otherwise 0 (full ring).
        long elapsed = running ? System.currentTimeMillis() - startTime : (finished ? COUNTDOWN_MILLIS : 0);
        // Fraction still left. For example, 1250 ms elapsed gives 0.75, a 270° sweep; max clamps
        // frames drawn after 5000 ms.
        float left = Math.max(0f, 1f - (float) elapsed / COUNTDOWN_MILLIS);
        float half = ringPaint.getStrokeWidth() / 2;
        // Inset by half the stroke so the ring is not clipped at the view's edges.
        ringRect.set(half, half, getWidth() - half, getHeight() - half);
        canvas.drawArc(ringRect, -90, 360 * left, false, ringPaint);
        String shown = text;
        if (showSeconds && running) {
            // Remaining seconds rounded up: 1250 ms elapsed gives (3750+999)/1000 = 4, 0 ms gives
            // 5, 4999 ms gives 1.
            shown = text + (COUNTDOWN_MILLIS - elapsed + 999) / 1000;
        }
        // ascent is negative, so this baseline centres the text vertically.
        float y = getHeight() / 2f - (textPaint.descent() + textPaint.ascent()) / 2;
        canvas.drawText(shown, getWidth() / 2f, y, textPaint);
    }

    /** 倒计时结束监听 */
    public interface OnCountDownListener {
        void onCountDownEnd();
    }
}
