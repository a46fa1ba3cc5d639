/*
 * Hosts a two-page recording panel: a ViewPager whose page 0 is an animation page and page 1 is a
 * record page, with a sliding tab strip titled from a string array and a bottom toolbar of editing
 * toggles. The host drives recording through stopRecording, finishRecording, tryStartRecording and
 * tryCancelRecording. Each forwards to the current page as a RecordController, and if that page
 * view is not yet a child of the pager, it re-posts itself to the handler every 50 ms until it is.
 * Pages call back into setIsNoScroll to lock paging while recording, and user actions reach the
 * host through EditRecordCallback.
 */
package com.huawei.mobilenotes.widget;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.flyco.tablayout.SlidingTabLayout;
import com.huawei.mobilenotes.R;

/**
 * <pre>
 *     desc  : 编辑笔记时语音录音选项
 * </pre>
 */
public class NoteEditRecordPagerView extends RelativeLayout implements ViewPager.OnPageChangeListener, NoteEditText.ScrollLockListener {
    /**
     * Page indices of the animation and record pages. They also serve as the handler's message
     * codes for start (0) and stop (1), while finishMessage and cancelMessage supply 2 and 3, so
     * all four codes stay distinct.
     */
    private final int animationPage = 0;
    private final int recordPage = 1;
    private final int finishMessage = 2;
    private final int cancelMessage = 3;
    /**
     * Wait before each retry when the current page view is not yet attached to the pager.
     */
    private final long delayMillis = 50L;

    /**
     * Index of the selected page, changed only in onPageSelected; every forwarding method picks
     * its target by this value.
     */
    private int currentPage = 0;

    @BindView(R.id.view_pager)
    CustomViewpager mViewPager;

    @BindView(R.id.tab_view)
    SlidingTabLayout mTabViewPagerLayout;

    @BindView(R.id.ll_toggle_bottom)
    LinearLayout mLinearLayoutBottom;

    /**
     * Both pages are inflated once in onFinishInflate, and the adapter re-adds these same
     * instances whenever the pager recreates a page.
     */
    private NoteEditRecordAnimationView animationView;
    private NoteEditRecordRecordView recordView;

    private RecordPagerAdapter pagerAdapter;

    /**
     * Receives toolbar actions and page changes. Every use is null-checked, so the view works
     * without a callback, but it then never starts recording.
     */
    private EditRecordCallback callback;
    private boolean scrollLocked = false;
    private String[] recordTypes;
    // Retries the pending action until the current page view is available
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // Each case calls the same public method that posted it, so a retry either finds the
            // page and acts, or posts itself again 50 ms later.
            switch (msg.what) {
                case cancelMessage:
                    tryCancelRecording();
                    break;
                case recordPage:
                    stopRecording((boolean) msg.obj);
                    break;
                case animationPage:
                    tryStartRecording();
                    break;
                case finishMessage:
                    finishRecording((boolean) msg.obj);
                    break;
            }
        }
    };

    /**
     * Implemented by each pager page so the host can forward recording commands without knowing
     * which page is showing.
     */
    public interface RecordController {
        void stopRecording(boolean record);

        void finishRecording(boolean record);

        void startRecording();

        void cancelRecording();

        long getCurrentRecordMillis();
    }

    public NoteEditRecordPagerView(final Context context, final AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Clears the error prompt only if the animation page is currently a child of the pager.
     */
    public void resetAnimation() {
        NoteEditRecordAnimationView pageA = (NoteEditRecordAnimationView) mViewPager.getChildAt(animationPage);
        if (pageA != null) {
            pageA.clearErrorPrompt();
        }
    }

    @Override
    public void onPageScrolled(final int position, final float positionOffset, final int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(final int position) {
        // Switching to the record page clears the animation page's error prompt; the callback then
        // receives the new page index.
        currentPage = position;
        if (currentPage == recordPage) {
            NoteEditRecordAnimationView pageA = (NoteEditRecordAnimationView) mViewPager.getChildAt(animationPage);
            if (pageA != null) {
                pageA.clearErrorPrompt();
            }
        }

        if (callback != null) {
            callback.onRecordTypeChanged(position);
        }
    }

    public void showRecordTime(String timeText) {
        if (recordView != null) {
            recordView.showRecordTime(timeText);
        }
    }

    @Override
    public void onPageScrollStateChanged(final int state) {

    }

    /**
     * Forwards to the current page, or posts a retry with the flag boxed in msg.obj, which
     * handleMessage casts back to boolean.
     */
    public void stopRecording(boolean flag) {
        RecordController controller = getCurrentPageRecordView();
        if (controller != null) {
            controller.stopRecording(flag);
        } else {
            Message message = handler.obtainMessage();
            message.what = recordPage;
            message.obj = flag;
            handler.sendMessageDelayed(message, delayMillis);
        }
    }

    public void unregisterPageListener() {
        mViewPager.removeOnPageChangeListener(this);
    }

    public void finishRecording(boolean flag) {
        RecordController controller = getCurrentPageRecordView();
        if (controller != null) {
            controller.finishRecording(flag);
        } else {
            Message message = handler.obtainMessage();
            message.what = finishMessage;
            message.obj = flag;
            handler.sendMessageDelayed(message, delayMillis);
        }
    }

    /**
     * A missing page re-posts the attempt, but a missing callback or a false canStartRecord() ends
     * it with no retry.
     */
    public void tryStartRecording() {
        RecordController controller = getCurrentPageRecordView();
        if (controller != null) {
            if (callback != null) {
                if (callback.canStartRecord()) {
                    controller.startRecording();
                }
            }
        } else {
            handler.sendEmptyMessageDelayed(animationPage, delayMillis);
        }
    }

    /**
     * Amplitude reaches the animation view only while page 0 is selected; on the record page
     * levels are dropped.
     */
    public void updateAnimationLevel(int level) {
        if (currentPage == animationPage) {
            animationView.setAmplitude(level);
        }
    }

    /**
     * Retries until a page exists; for the record page this results in a click on its cancel
     * control.
     */
    public void tryCancelRecording() {
        RecordController controller = getCurrentPageRecordView();
        if (controller != null) {
            controller.cancelRecording();
        } else {
            handler.sendEmptyMessageDelayed(cancelMessage, delayMillis);
        }
    }

    /**
     * Casts the pager child at index currentPage, returning null when there is none, which is what
     * triggers the retries above.
     */
    public RecordController getCurrentPageRecordView() {
        return (RecordController) (mViewPager.getChildAt(currentPage) != null ? mViewPager.getChildAt(currentPage) : null);
    }

    /**
     * Falls back to 0 while no page is available.
     */
    public long getCurrentRecordMillis() {
        RecordController controller = getCurrentPageRecordView();
        if (controller != null) {
            return controller.getCurrentRecordMillis();
        }
        return 0;
    }

    @OnClick({R.id.ib_toggle_exit, R.id.ib_toggle_wrap, R.id.ib_toggle_number, R.id.ib_toggle_space, R.id.ib_toggle_focus, R.id.ib_toggle_clean})
    public void handleClick(View view) {
        switch (view.getId()) {
            case R.id.ib_toggle_exit:
                if (callback != null) {
                    callback.onExit();
                }
                break;
            case R.id.ib_toggle_wrap:
                if (callback != null) {
                    callback.onToggleWrap();
                }
                break;
            case R.id.ib_toggle_number:
                if (callback != null) {
                    callback.onToggleNumber();
                }
                break;
            case R.id.ib_toggle_space:
                if (callback != null) {
                    callback.onToggleSpace();
                }
                break;
            case R.id.ib_toggle_focus:
                if (callback != null) {
                    callback.onToggleFocus();
                }
                break;
            case R.id.ib_toggle_clean:
                if (callback != null) {
                    callback.onClean();
                }
                break;
        }
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // Binding must run first because the lines below use mViewPager and mTabViewPagerLayout.
        ButterKnife.bind(this);
        LayoutInflater inflater = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // Inflated without a parent; RecordPagerAdapter adds them to the pager when it
        // instantiates a page.
        animationView = (NoteEditRecordAnimationView) inflater.inflate(R.layout.note_record_type_animation, null);
        recordView = (NoteEditRecordRecordView) inflater.inflate(R.layout.note_record_type_record, null);
        // Both pages get this view as their ScrollLockListener, so a page can lock paging while it
        // records.
        animationView.setRecordPageScrollInterface(NoteEditRecordPagerView.this);
        recordView.setRecordPageScrollInterface(NoteEditRecordPagerView.this);
        // Loaded before setAdapter because getCount returns this array's length; two titles give
        // two pages.
        recordTypes = getResources().getStringArray(R.array.note_text_edit_bottom_record_type);
        pagerAdapter = new RecordPagerAdapter();
        mViewPager.setAdapter(pagerAdapter);
        mViewPager.addOnPageChangeListener(NoteEditRecordPagerView.this);
        // Paging starts unlocked, and the tab strip takes the same titles as its labels.
        mViewPager.setIsScroll(true);
        mTabViewPagerLayout.setViewPager(mViewPager, recordTypes);

    }

    /**
     * The null checks cover calls that arrive before onFinishInflate has created the pages.
     */
    @Override
    public void setEnabled(final boolean enabled) {
        if (animationView != null) {
            animationView.setEnabled(enabled);
        }

        if (recordView != null) {
            recordView.setEnabled(enabled);
        }
        super.setEnabled(enabled);
    }

    public void setErrorPrompt(String prompt) {
        NoteEditRecordAnimationView animationPageView = (NoteEditRecordAnimationView) mViewPager.getChildAt(animationPage);
        if (animationPageView != null) {
            animationPageView.setErrorPrompt(prompt);
        }
    }

    /**
     * Called by the pages: true locks paging and hides the tab strip, false unlocks paging and
     * shows the strip.
     */
    @Override
    public void setIsNoScroll(boolean isCan) {
        mViewPager.setIsScroll(!isCan);
        mTabViewPagerLayout.setVisibility(isCan ? View.GONE : View.VISIBLE);
        // The bottom toolbar shows only when paging is locked on page 0. For example, recording on
        // the animation page shows it, while unlocking or being on page 1 hides it.
        if (mViewPager.getCurrentItem() == 0) {
            mLinearLayoutBottom.setVisibility(isCan ? View.VISIBLE : View.GONE);
        } else {
            mLinearLayoutBottom.setVisibility(View.GONE);
        }
    }

    /**
     * Must run after onFinishInflate, since both page views are dereferenced without a null check;
     * both pages share the same callback.
     */
    public void setNoteEditRecordCallback(final EditRecordCallback callback) {
        this.callback = callback;
        animationView.setNoteEditRecordCallback(callback);
        recordView.setNoteEditRecordCallback(callback);
    }

    public interface EditRecordCallback {
        void onExit();

        void onToggleWrap();

        void onToggleNumber();

        void onToggleSpace();

        void onToggleFocus();

        void onClean();

        boolean canStartRecord();

        boolean isRecording();

        void onRecordStart();

        void onRecordStop();

        void onCancelRecord();

        void onCompleteRecord();

        void onRecordTextChanged(String text);

        void onRecordTypeChanged(int position);
    }

    /**
     * Serves the two pre-inflated page views instead of creating new ones, with the page count
     * tied to recordTypes.
     */
    private class RecordPagerAdapter extends PagerAdapter {
        @Override
        public Object instantiateItem(final ViewGroup container, final int position) {
            View view;
            if (position == animationPage) {
                view = animationView;
                container.addView(animationView);
            } else {
                view = recordView;
                container.addView(recordView);
            }
            return view;
        }

        @Override
        public void destroyItem(final ViewGroup container, final int position, final Object object) {
            // The view instance survives removal, so instantiateItem can add it again later.
            container.removeView((View) object);
        }

        @Override
        public boolean isViewFromObject(final View view, final Object object) {
            return view == object;
        }

        @Override
        public int getCount() {
            // Reports zero pages until recordTypes has been loaded.
            return recordTypes != null ? recordTypes.length : 0;
        }
    }
}
