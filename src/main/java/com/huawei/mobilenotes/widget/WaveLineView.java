/*
 * A transparent SurfaceView drawn above its window that animates four layered waves on a
 * background thread. The UI thread only sets flags and targets through startWave, stopWave,
 * setDrawVisible and setWaveHeight. A DrawThread, created when the surface appears and interrupted
 * when it goes away, reads these fields about every 80 ms and renders a frame. Each frame moves
 * the drawn height one step toward the target, advances the phase, and redraws all paths with an
 * attenuation that flattens both ends.
 */
package com.huawei.mobilenotes.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PixelFormat;
import android.graphics.PorterDuff;
import android.util.AttributeSet;
import android.util.SparseArray;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

import com.huawei.mobilenotes.R;
import com.huawei.mobilenotes.ResourceIds;

import java.util.ArrayList;
import java.util.List;

public class WaveLineView extends SurfaceView implements SurfaceHolder.Callback {

    private SurfaceHolder holder;

    private int waveLineColor;

    private int secondaryLineSize;

    private AttributeSet attrs;

    private int primaryLineSize;

    private Paint paint;

    /**
     * Target height, capped by setWaveHeight at half the view height minus the primary line width.
     */
    private float waveHeight;

    /**
     * Pixels by which currentWaveHeight rises or falls on each animated frame.
     */
    private int waveHeightDelta;

    /**
     * Height actually drawn; updateWave moves it toward waveHeight and then back down to zero.
     */
    private float currentWaveHeight;

    /**
     * Cleared by updateWave once the drawn height stops rising, after which the height decays
     * until setWaveHeight is called again.
     */
    private boolean waveUpdatePending; // 用于逐步增加或者减小高度的标记

    private boolean drawVisible;

    /**
     * Pixel x position of each path sample point.
     */
    private float[] xCoords;

    /**
     * The same points mapped onto -2..2 across the view width.
     */
    private float[] normalizedX;

    /**
     * Attenuation per sample index; it depends only on the index, so each value is computed once
     * and reused.
     */
    private SparseArray<Double> attenuationCache;

    private List<Path> wavePaths;

    /**
     * Per-path scale of the wave; the negative entry draws a mirrored wave.
     */
    private float[] amplitudes;

    /**
     * Phase shift fed to the sine; it grows by one per animated frame.
     */
    private int scrollOffset;
    
    private DrawThread drawThread; // 用于绘制的子线程

    private boolean active; 
    
    /**
     * Set by stopWave and consumed by the draw thread, which zeroes the heights and phase.
     */
    private boolean resetPending;

    public WaveLineView(Context context) {
        super(context);
        init();
    }


    public WaveLineView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.attrs = attrs; // 读取属性
        init();
    }

    public WaveLineView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.attrs = attrs; // 读取属性
        init();
    }

    private void init() {
        if (attrs != null) {
            // Index 0 is the first attribute of the styleable; white is used if it is absent.
            TypedArray attrsArr = getContext().obtainStyledAttributes(attrs, ResourceIds.StyleableAttrs.WaveLineView);
            waveLineColor = attrsArr.getColor(0, 0xffffffff);
            attrsArr.recycle();
        } else {
            waveLineColor = 0xffffffff;
        }

        holder = getHolder();
        holder.setFormat(PixelFormat.TRANSLUCENT);
        holder.addCallback(this);
        // Together with the TRANSLUCENT format, this puts the surface above the window and lets
        // transparent pixels show what lies underneath.
        setZOrderOnTop(true);

        waveHeightDelta = getResources().getDimensionPixelOffset(R.dimen.wave_line_view_wave_height_delta);

        paint = new Paint();
        paint.setAntiAlias(true);
        paint.setStyle(Paint.Style.STROKE);
        paint.setColor(waveLineColor);
        primaryLineSize = getResources().getDimensionPixelOffset(R.dimen.wave_line_view_primary_line_size);
        secondaryLineSize = getResources().getDimensionPixelOffset(R.dimen.wave_line_view_secondary_line_size);
    }

    /**
     * Only sets the flag; the draw loop starts animating on its next pass if drawVisible is also
     * true.
     */
    public void startWave() {
        if (! active) {
            active = true;
        }
    }

    public void stopWave() {
        if (active) {
            active = false;
            // The draw thread handles the reset, drawing one flat frame if the view is visible.
            resetPending = true;
        }
    }

    /**
     * Releases the surface and unregisters the callback; the labelled block is left early when
     * there is no holder.
     */
    public void release2() {
        sure:
        {
            if (holder == null) break sure;
            if (holder.getSurface() != null) {
                holder.getSurface().release();
            }
            holder.removeCallback(this);
        }
    }

    public void setDrawVisible(boolean visible) {
        if (visible == drawVisible) return; // ...Ignore the same value
        drawVisible = visible;
    }

    public void setWaveHeight(float height) {
        if (active) {
            waveUpdatePending = true;
            float threshold = getHeight() / 2f - primaryLineSize;//允许的最高的波纹距离View的必要保持的底距离
            if (height > threshold) {
                waveHeight = threshold;
            } else {
                waveHeight = height;
            }
        }
    }

    public void setWaveLineColor(int color) {
        if (waveLineColor != color) {
            waveLineColor = color;
            paint.setColor(color);
            // The draw thread reads this paint color on its next frame.
            invalidate();
        }
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        // A new thread is made each time the surface is created; prepare runs here on the UI
        // thread and draws the first frame before the loop starts.
        drawThread = new DrawThread();
        drawThread.prepare();
        drawThread.start();
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        // The loop ends when the interrupt lands during its sleep.
        drawThread.stopThread();
        drawThread = null;
    }
    
    private class DrawThread extends Thread {

        private void drawWaves(Canvas canvas) {
            // Clears the surface to fully transparent so no pixels from the previous frame remain.
            canvas.drawColor(0x00000000, PorterDuff.Mode.CLEAR);
            final float midY = getHeight() / 2;
            for (int i = 0; i < wavePaths.size(); ++ i) {
                wavePaths.get(i).rewind(); // Reset all previous information in the path
                wavePaths.get(i).moveTo(0, midY);
                for (int x = 0; x < xCoords.length; ++ x) {
                    double mapInput;
                    // Example: normalizedX 0 gives 4/4 = 1 and a full swing, while ±2 gives
                    // (4/20)^2.5 ≈ 0.018, which keeps the ends almost flat.
                    if (attenuationCache.indexOfKey(x) >= 0) {
                        mapInput = attenuationCache.get(x);
                    } else {
                        mapInput = 4.0 / (4.0 + Math.pow(normalizedX[x], 4));
                        mapInput = Math.pow(mapInput, 2.5);
                        attenuationCache.put(x, mapInput);
                    }
                    double sine = mapInput * 0.5 * Math.sin(Math.PI * normalizedX[x] - scrollOffset);
                    // Together with the sign line below this equals currentWaveHeight × mapInput ×
                    // sin(...), so the offset stays within ±currentWaveHeight.
                    double y = currentWaveHeight * Math.abs(sine) / 0.5;
                    if (sine < 0) y = -y;
                    wavePaths.get(i).lineTo(xCoords[x], (float) (midY + amplitudes[i] * y));
                }
                // The first path is the thick opaque main line; the others are thinner and half
                // transparent.
                if (i == 0) {
                    paint.setStrokeWidth(primaryLineSize);
                    paint.setAlpha(255);
                } else {
                    paint.setStrokeWidth(secondaryLineSize);
                    paint.setAlpha(128);
                }
                canvas.drawPath(wavePaths.get(i), paint);
            }
        }

        private void drawFrame(boolean updateWave) {
            Canvas canvas = null;
            try {
                canvas = holder.lockCanvas();
                // A null canvas means the surface is not available; the finally block then unlocks
                // nothing, and the wave state is not advanced.
                if (canvas == null) return;
                if (updateWave) updateWave();
                drawWaves(canvas);
            } catch (Exception e) {
                // Failures are only logged; a locked canvas is still posted in finally so the
                // surface is not left locked.
                e.printStackTrace();
            } finally {
                if (canvas != null) {
                    holder.unlockCanvasAndPost(canvas);
                }
            }
        }

        private void updateWave() {
            // Example: delta 5, target 12, start 0 gives 5, 10, 12; the next frame takes the else
            // branch and gives 7, 2, 0, so each setWaveHeight call produces one rise-and-fall
            // pulse.
            if (waveUpdatePending && currentWaveHeight < waveHeight) {
                currentWaveHeight += waveHeightDelta;
                if (currentWaveHeight > waveHeight) {
                    currentWaveHeight = waveHeight;
                }
            } else {
                waveUpdatePending = false;
                currentWaveHeight -= waveHeightDelta;
                if (currentWaveHeight < 0) {
                    currentWaveHeight = 0;
                }
            }

            scrollOffset += 1;
            // The phase wraps to 0 once it reaches the view width in pixels.
            if (scrollOffset >= getWidth()) {
                scrollOffset = 0;
            }
        }

        /**
         * 初始化相关变量，且在第一次绘制
         */
        public void prepare() {
            if (xCoords == null) { // 需要初始化相关变量
                final int width = getWidth();
                //原设计密度
                final int dpi = 128 * width / 1080; // 计算各dpi下的密度
                xCoords = new float[dpi + 1];
                normalizedX = new float[xCoords.length];
                attenuationCache = new SparseArray<>();
                final float width2 = (float) width;
                final float dp = width2 / dpi;
                for (int x = 0; x < xCoords.length; ++ x) {
                    float px = x * dp;
                    xCoords[x] = px;
                    // Example: px 0 maps to -2, px width/2 to 0, and px width to 2.
                    normalizedX[x] = (px / width2) * 4.0f - 2;
                }
                // One amplitude for each of the four paths created below.
                amplitudes = new float[] { 1.0f, 0.5f, 0.2f, -0.2f };
                wavePaths = new ArrayList<>();
                for (int i = 0; i < 4; ++i) {
                    wavePaths.add(new Path());
                }
            }
            //绘制初始化图像
            drawFrame(false);
        }

        public void stopThread() {
            try {
                // This interrupts the thread held in the outer field; surfaceDestroyed calls it on
                // that same thread before clearing the field.
                drawThread.interrupt();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        @Override
        public void run() {
            while (! isInterrupted()) {
                // A pending reset takes priority over animation and draws once immediately, so a
                // stopped wave shows flat at once.
                if (resetPending) {
                    resetPending = false;

                    waveHeight = 0;
                    currentWaveHeight = 0;
                    scrollOffset = 0;

                    if (drawVisible) {
                        // Refresh immediately without concerning about the target framerate.
                        drawFrame(false);
                    }
                } else if (active && drawVisible) {
                    drawFrame(true);
                }
                try {
                    Thread.sleep(80); // Let's target the FPS to be 12.5...
                } catch (InterruptedException e) {
                    e.printStackTrace();
                    // Interrupting a sleep clears the interrupted flag, so without this break
                    // isInterrupted would return false and the loop would keep running.
                    break;
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }
}
