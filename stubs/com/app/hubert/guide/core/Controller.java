/*
 * Stand-in for the NewbieGuide library (com.app.hubert.guide): shows the pages of a guide one after
 * another in an overlay over the activity's content. A page's "next" views (and, if allowed, a tap
 * anywhere) go to the following page; after the last page the overlay is removed and the label is
 * recorded as shown (in the "NewbieGuide" preferences).
 */
package com.app.hubert.guide.core;

import android.app.Activity;
import android.content.SharedPreferences;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.RectF;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.app.hubert.guide.model.GuidePage;
import com.app.hubert.guide.model.HighLight;

public class Controller {
    private static final String PREFS = "NewbieGuide";

    private final Builder builder;
    private final SharedPreferences prefs;
    private GuideLayout layout;
    private int current = -1;

    Controller(Builder builder) {
        this.builder = builder;
        this.prefs = builder.activity.getSharedPreferences(PREFS, Activity.MODE_PRIVATE);
    }

    public void show() {
        if (builder.guidePages.isEmpty()) {
            return;
        }
        if (!builder.alwaysShow && prefs.getInt(builder.label, 0) > 0) {
            return;
        }
        ViewGroup content = builder.activity.findViewById(android.R.id.content);
        if (content == null) {
            return;
        }
        layout = new GuideLayout(builder.activity);
        content.addView(layout, new FrameLayout.LayoutParams(-1, -1));
        showPage(0);
    }

    public boolean isShowing() {
        return layout != null && layout.getParent() != null;
    }

    public void showPage(int position) {
        if (layout == null || position < 0 || position >= builder.guidePages.size()) {
            return;
        }
        current = position;
        GuidePage page = builder.guidePages.get(position);
        layout.removeAllViews();
        layout.page = page;
        layout.setOnClickListener(page.isEverywhereCancelable() ? v -> showNextPage() : null);
        layout.setClickable(true);
        if (page.getLayoutResId() != 0) {
            View view = LayoutInflater.from(builder.activity).inflate(page.getLayoutResId(), layout, false);
            layout.addView(view);
            for (int id : page.getClickToDismissIds()) {
                View next = view.findViewById(id);
                if (next != null) {
                    next.setOnClickListener(v -> showNextPage());
                }
            }
            if (page.getOnLayoutInflatedListener() != null) {
                page.getOnLayoutInflatedListener().onLayoutInflated(view, this);
            }
        }
        layout.invalidate();
    }

    private void showNextPage() {
        if (current < builder.guidePages.size() - 1) {
            showPage(current + 1);
        } else {
            remove();
        }
    }

    public void remove() {
        if (layout != null && layout.getParent() instanceof ViewGroup) {
            ((ViewGroup) layout.getParent()).removeView(layout);
        }
        layout = null;
        prefs.edit().putInt(builder.label, prefs.getInt(builder.label, 0) + 1).apply();
    }

    /** Overlay: the page's background colour with its highlighted views cut out. */
    private static class GuideLayout extends FrameLayout {
        GuidePage page;
        private final Paint clear = new Paint(Paint.ANTI_ALIAS_FLAG);

        GuideLayout(Activity activity) {
            super(activity);
            setWillNotDraw(false);
            clear.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.CLEAR));
        }

        @Override
        protected void onDraw(Canvas canvas) {
            if (page == null) {
                return;
            }
            int save = canvas.saveLayer(0, 0, getWidth(), getHeight(), null);
            canvas.drawColor(page.getBackgroundColor());
            int[] own = new int[2];
            getLocationInWindow(own);
            for (HighLight highLight : page.getHighLights()) {
                View target = highLight.getView();
                if (target == null || target.getWidth() == 0) {
                    continue;
                }
                int[] loc = new int[2];
                target.getLocationInWindow(loc);
                Rect r = new Rect(loc[0] - own[0], loc[1] - own[1],
                        loc[0] - own[0] + target.getWidth(), loc[1] - own[1] + target.getHeight());
                r.inset(-highLight.getPadding(), -highLight.getPadding());
                RectF rf = new RectF(r);
                switch (highLight.getShape()) {
                    case CIRCLE:
                        canvas.drawCircle(rf.centerX(), rf.centerY(), Math.max(rf.width(), rf.height()) / 2, clear);
                        break;
                    case OVAL:
                        canvas.drawOval(rf, clear);
                        break;
                    case ROUND_RECTANGLE:
                        canvas.drawRoundRect(rf, highLight.getRound(), highLight.getRound(), clear);
                        break;
                    default:
                        canvas.drawRect(rf, clear);
                        break;
                }
            }
            canvas.restoreToCount(save);
        }
    }
}
