/*
 * Plays a recorded meeting and lets the user correct its text in two modes, 0 for play and 1 for
 * edit, both served by one presenter. The presenter owns the MediaPlayer, the Handler, the edit
 * items and the mode, and most methods here read the mode before writing, so each setter reaches
 * only the widgets of the visible mode. Seek bar drags, list taps and the edit popup move playback
 * by seeking the player and by posting delayed messages 3 to 6 to the presenter's Handler.
 * initViews must run first: it wires the listeners, builds the progress dialog and the popup, and
 * calls loadData.
 */
package com.huawei.mobilenotes.ui.meeting.record.detail;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.media.MediaPlayer;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import com.huawei.mobilenotes.R;
import com.huawei.mobilenotes.model.record.RecordEditItemBean;
import com.huawei.mobilenotes.model.record.RecordMeeting;
import com.huawei.mobilenotes.model.record.SummaryMeeting;
import com.huawei.mobilenotes.ui.base.BaseFragment;
import com.huawei.mobilenotes.ui.meeting.record.summary.RecordSummaryActivity;
import com.huawei.mobilenotes.util.DisplayUtils;
import com.huawei.mobilenotes.util.StringUtils;
import com.huawei.mobilenotes.widget.ClickRecyclerView;
import com.huawei.mobilenotes.widget.ProgressDialog;
import com.huawei.mobilenotes.widget.PulseView;
import com.huawei.mobilenotes.widget.TitleBar;

import java.util.HashMap;
import java.util.List;

/**
 * Butter Knife fills the BindView fields from the record_detail_frag layout, and the OnClick
 * method receives clicks from the listed view ids.
 */
public class RecordDetailFragment extends BaseFragment implements RecordDetailView {

    /**
     * Set through setPresenter and dereferenced without a null check by most methods and
     * listeners, so it must be set before the views are initialised.
     */
    private RecordDetailPresenter presenter;
    private ProgressDialog progressDialog;
    /**
     * Stays null until initRecyclerView runs; the seek listener checks for null before using it in
     * edit mode.
     */
    private EditItemAdapter editAdapter;
    private PopupWindow popupWindow;
    /**
     * Assigned only when showEditPopup finds a current edit item, so getEditText returns null
     * until then.
     */
    private EditText editText;
    @BindView(R.id.titlebar)
    TitleBar mTitleBar;
    @BindView(R.id.sb_detail_play)
    SeekBar mRecordPlaySeekBar;
    @BindView(R.id.rv_detail_edit)
    ClickRecyclerView mRecordEditRecyclerView;
    @BindView(R.id.pv_anim)
    PulseView mPulseView;
    @BindView(R.id.txt_detail_play_current)
    TextView mRecordPlayDurationTextView;
    @BindView(R.id.text_detail_play_total_duration)
    TextView mRecordPlayTotalDurationTextView;
    @BindView(R.id.sb_detail_edit)
    SeekBar mRecordEditSeekBar;
    @BindView(R.id.txt_detail_edit_play_duration)
    TextView mRecordEditDurationTextView;
    @BindView(R.id.txt_detail_edit_total_duration)
    TextView mRecordEditTotalDurationTextView;
    @BindView(R.id.tv_record_time)
    TextView mRecordTimeTextView;
    @BindView(R.id.img_detail_edit_state)
    ImageView mRecordEditStateImageView;
    @BindView(R.id.img_detail_edit_edit)
    ImageView mRecordEditEditImageView;
    @BindView(R.id.img_record)
    ImageView mToggleImageView;
    /**
     * Also serves as the anchor view for the edit popup.
     */
    @BindView(R.id.ll_record_detail_frag_edit)
    LinearLayout mRecordEditLayout;
    @BindView(R.id.ll_detail_play_frag_record_play)
    LinearLayout mRecordPlayLayout;

    public static RecordDetailFragment newInstance() {
        return new RecordDetailFragment();
    }

    /**
     * Shared by both seek bars; it branches on the presenter's mode instead of on which bar fired.
     */
    private SeekBar.OnSeekBarChangeListener seekBarListener = new SeekBar.OnSeekBarChangeListener() {

        @Override
        public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
            // 0：播放模式，1：编辑模式
            if (presenter.getPlayMode() == 0) {
                // Only drags by the user seek the player; changes made in code only record the
                // position. Progress is in milliseconds, so 65400 is passed to formatDuration as
                // 65 after integer division.
                if (fromUser) {
                    String currentDuration = DisplayUtils.formatDuration(progress / 1000);
                    setCurrentDuration(currentDuration);
                    presenter.seekTo(progress);
                }
                presenter.setCurrentPosition(progress);
                return;
            }
            if (presenter.getPlayMode() != 1 || editAdapter == null) {
                return;
            }
            // With no edit items there is nothing to select or scroll to, so the position is not
            // even recorded in this branch.
            List<RecordEditItemBean> editItems = presenter.getEditItems();
            if (editItems == null || editItems.size() == 0) {
                return;
            }
            // Picks the first item whose inclusive [start, end] range holds progress. With items
            // [0, 3000] and [3000, 6000], progress 3000 selects index 0; progress in a gap between
            // items leaves -1.
            int selectedPosition = -1;
            for (int i = 0; i < editItems.size(); ++i) {
                RecordEditItemBean bean = editItems.get(i);
                int startTime = bean.getStartTime();
                int endTime = bean.getEndTime();
                if (progress >= startTime && progress <= endTime) {
                    selectedPosition = i;
                    break;
                }
            }
            // Both the current position and the seek position are recorded before any early return
            // below.
            presenter.setCurrentPosition(progress);
            presenter.setPosition(progress);
            //如果是触发快进、快退，那么需要处理与编辑项的播放、暂停源处理
            int editIndex = presenter.getEditIndex();
            // When a single item is being played and a seek or normal playback reaches or passes
            // its end time, playback is paused so it stops at the item's boundary.
            if (editIndex >= 0 && presenter.isEditPlaying() && progress >= editItems.get(editIndex).getEndTime()) {
                presenter.getMediaPlayer().pause();
            }
            // Selection and scrolling follow progress only while editing is active.
            if (!presenter.isEditActive()) {
                return;
            }
            if (selectedPosition == -1) {
                return;
            }
            editAdapter.setSelectedPosition(selectedPosition);
            // A scroll lock or a missing layout manager leaves the list where the user left it.
            if (presenter.isScrollLocked() || getListLayoutManager() == null) {
                return;
            }
            int first = getListLayoutManager().n();
            int last = getListLayoutManager().o();
            int lastVisible = getListLayoutManager().o();
            // If the first and the last item are both in the visible range, the whole list fits,
            // so auto-scroll is turned on and no scrolling is done.
            if (presenter.isScrollLocked() || (first == 0 && last == editItems.size() - 1)) {
                presenter.setAutoScroll(true);
                return;
            }
            // Scrolls the selected item to the top with offset 0 when auto-scroll is on, when the
            // item is the last visible row, or when it lies outside the visible range.
            if (presenter.isAutoScroll() || lastVisible == selectedPosition || selectedPosition < first
                    || selectedPosition > last) {
                getListLayoutManager().b(selectedPosition, 0);
                getListLayoutManager().a(true);
            }
        }

        @Override
        public void onStartTrackingTouch(SeekBar seekBar) {
            // Starting a drag in edit mode clears the touching flag and cancels any pending
            // message 4, so a queued step to the next item cannot fire during the drag.
            if (presenter.getPlayMode() == 1) {
                presenter.setTouching(false);
                presenter.getHandler().removeMessages(4);
            }
        }

        @Override
        public void onStopTrackingTouch(SeekBar seekBar) {
            // On release the item under the final progress is found with the same inclusive-range
            // search; if progress lies in a gap, nothing is selected or scrolled.
            if (presenter.getPlayMode() == 1) {
                presenter.setTouching(true);
                int progress = getActiveSeekBar().getProgress();
                int editIndex = -1;
                for (int i = 0; i < presenter.getEditItems().size(); ++i) {
                    RecordEditItemBean item = presenter.getEditItems().get(i);
                    int startTime = item.getStartTime();
                    int endTime = item.getEndTime();
                    if (progress >= startTime && progress <= endTime) {
                        editIndex = i;
                        break;
                    }
                }
                if (editIndex == -1) {
                    return;
                }
                editAdapter.setSelectedPosition(editIndex);
                //用户拖动进度条结束后，如果当前页未在自动播放状态，需要自动滚至编辑条目所在位置
                if (getListLayoutManager() == null) {
                    return;
                }
                int first = getListLayoutManager().n();
                int last = getListLayoutManager().o();
                // The progress is stored before the auto-scroll check, so it is kept even when no
                // scroll follows.
                getPresenter().setProgress(progress);
                if (presenter.isAutoScroll() || (first == 0 && last == presenter.getEditItems().size() - 1)) {
                    return;
                }
                getListLayoutManager().b(editIndex, 0);
                getListLayoutManager().a(true);
                // After a scroll caused by the drag, message 5 with obj false is posted after 500
                // ms, the same message the list's idle listener posts after 3000 ms.
                Handler handler = presenter.getHandler();
                Message message = handler.obtainMessage();
                message.what = 5;
                message.obj = false;
                handler.sendMessageDelayed(message, 500L);
            }
        }
    };

    /**
     * Builds the full-screen popup once and reuses it for each edit; the confirm listener is
     * attached later in showEditPopup, as it needs the current item.
     */
    private void initPopupWindow() {
        popupWindow = new PopupWindow(getActivity());
        popupWindow.setWidth(WindowManager.LayoutParams.MATCH_PARENT);
        popupWindow.setHeight(WindowManager.LayoutParams.MATCH_PARENT);
        View contentView = LayoutInflater.from(getActivity()).inflate(R.layout.record_edit_popup_window, null, false);
        View cancelButton = contentView.findViewById(R.id.btn_detail_edit_cancel);
        cancelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The keyboard is hidden with the popup content's window token before the popup is
                // dismissed.
                InputMethodManager imm = (InputMethodManager) getActivity()
                        .getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.hideSoftInputFromWindow(popupWindow.getContentView().getWindowToken(), 0);
                popupWindow.dismiss();
            }
        });
        View replayButton = contentView.findViewById(R.id.btn_detail_edit_replay);
        // Replay acts only while an edit item is playing: it rewinds to the item's start time and
        // restarts the player if it is paused.
        replayButton.setOnClickListener(v -> {
            int editIndex = getPresenter().getEditIndex();
            if (editIndex < 0 || !getPresenter().isEditPlaying()) {
                return;
            }
            if (getListLayoutManager() == null || getPresenter().getEditItems() == null) {
                return;
            }
            getPresenter().setTouching(false);
            RecordEditItemBean item = getPresenter().getEditItems().get(editIndex);
            int startTime = item.getStartTime();
            getPresenter().setPosition(startTime);
            if (getPresenter().getMediaPlayer() != null) {
                if (!getPresenter().getMediaPlayer().isPlaying()) {
                    getPresenter().getMediaPlayer().start();
                    updatePlayState(getPresenter().getMediaPlayer().isPlaying());
                }
                // Seeking after start means that a paused player resumes from the item's start and
                // not from where it stopped.
                getPresenter().getMediaPlayer().seekTo(startTime);
            }
        });
        View editTextView = contentView.findViewById(R.id.edt_detail_edit);
        // Only the up event of the back key is handled; returning true consumes it, while down
        // events and other keys return false and pass on.
        editTextView.setOnKeyListener((v, keyCode, event) -> {
            if (event.getAction() != KeyEvent.ACTION_UP) {
                return false;
            }
            if (keyCode != KeyEvent.KEYCODE_BACK) {
                return false;
            }
            getPresenter().setEditPopupShown(false);
            InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(popupWindow.getContentView().getWindowToken(), 0);
            popupWindow.dismiss();
            return true;
        });
        // Each way of closing the popup, including an outside touch, runs onEditPopupDismissed
        // through this listener.
        popupWindow.setOnDismissListener(() -> onEditPopupDismissed());
        popupWindow.setContentView(contentView);
        // A background is set so that, together with outside touchability, a touch outside the
        // popup dismisses it.
        popupWindow.setBackgroundDrawable(new BitmapDrawable());
        popupWindow.setOutsideTouchable(true);
        // Focusable so that the popup's EditText can take keyboard input.
        popupWindow.setFocusable(true);
    }

    /**
     * If an item was playing, playback pauses and, when another item follows, message 4 with the
     * next index in arg1 is posted after 1500 ms. With 5 items and editIndex 2, index 3 is posted;
     * with editIndex 4, 5 is not below 5, so nothing is posted. Both popup flags are cleared in
     * every case.
     */
    private void onEditPopupDismissed() {
        if (getPresenter().getEditIndex() >= 0 && getPresenter().isEditPlaying()) {
            MediaPlayer mediaPlayer = getPresenter().getMediaPlayer();
            mediaPlayer.pause();
            updatePlayState(mediaPlayer.isPlaying());
            int nextIndex = getPresenter().getEditIndex() + 1;
            if (nextIndex < getPresenter().getEditItems().size()) {
                Handler handler = getPresenter().getHandler();
                Message message = handler.obtainMessage();
                message.what = 4;
                message.arg1 = nextIndex;
                handler.sendMessageDelayed(message, 1500L);
                getPresenter().setTouching(false);
            }
        }
        getPresenter().setPopupShowing(false);
        getPresenter().setEditPopupShown(false);
    }

    /**
     * Posts message 3 after delay milliseconds; showEditPopup uses 200.
     */
    private void scheduleUpdate(int delay) {
        Handler handler = presenter.getHandler();
        Message message = handler.obtainMessage();
        message.what = 3;
        handler.sendMessageDelayed(message, delay);
    }

    /**
     * The long duration is narrowed to int to match SeekBar's range, and only the bar of the
     * current mode gets the new maximum.
     */
    @Override
    public void setMaxProgress(long maxDuration) {
        if (getPresenter().getPlayMode() == 0) {
            mRecordPlaySeekBar.setMax((int) maxDuration);
        } else {
            mRecordEditSeekBar.setMax((int) maxDuration);
        }
    }

    @Override
    public void setPresenter(RecordDetailPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    protected boolean handleKeyEvent(int keyCode, KeyEvent event) {
        return false;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.record_detail_frag;
    }

    /**
     * The right title text stops the player first; only in play mode does it go on to stop active
     * editing, prepare editing, reset progress and time to 0 and show the progress dialog.
     */
    @Override
    protected void initViews() {
        mTitleBar.setOnTitleBarClickListener((buttonType, v) -> {
            if (buttonType == TitleBar.TitleBarButton.LEFT_BUTTON) {
                getActivity().onBackPressed();
            } else if (buttonType == TitleBar.TitleBarButton.RIGHT_TEXT) {
                presenter.getMediaPlayer().stop();
                if (getPresenter().getPlayMode() != 0) {
                    return;
                }
                if (getPresenter().isEditActive()) {
                    getPresenter().stopPlayback();
                }
                getPresenter().prepareEdit();
                setProgress(0);
                setCurrentDuration(DisplayUtils.formatDuration(0));
                progressDialog.show();
            }
        });

        mTitleBar.setShowRightText(true);
        // mutate gives this drawable its own state, so later changes to it do not reach other
        // users of the same resource.
        Drawable drawable = getResources().getDrawable(R.drawable.ic_titlebar_ibtn_back).mutate();
        mTitleBar.setLeftButtonDrawable(drawable);
        mRecordPlaySeekBar.setOnSeekBarChangeListener(seekBarListener);
        mRecordEditSeekBar.setOnSeekBarChangeListener(seekBarListener);
        progressDialog = new ProgressDialog(getActivity());
        // The dialog can be cancelled with back but not by touching outside it, and cancelling
        // tells the presenter to stop loading.
        progressDialog.setCancelable(true);
        progressDialog.setCanceledOnTouchOutside(false);
        progressDialog.setOnCancelListener(dialog -> {
            presenter.cancelLoading();
        });
        // loadData is called before the meeting's name is read for the title, and before the popup
        // is built.
        presenter.loadData();
        mTitleBar.setTitleText(getPresenter().getRecordMeeting().getName());
        initPopupWindow();
    }

    @Override
    public boolean isBackEnabled() {
        return false;
    }

    public RecordDetailPresenter getPresenter() {
        return presenter;
    }

    @Override
    public ProgressDialog getProgressDialog() {
        return progressDialog;
    }

    /**
     * Mode 0 returns the play bar; any other mode returns the edit bar.
     */
    @Override
    public SeekBar getActiveSeekBar() {
        return getPresenter().getPlayMode() == 0 ? mRecordPlaySeekBar : mRecordEditSeekBar;
    }

    /**
     * The popup is shown before the current item is checked; when the presenter has no current
     * item, the text and confirm listener stay as an earlier call left them, and no update is
     * scheduled.
     */
    public void showEditPopup() {
        popupWindow.showAtLocation(mRecordEditLayout, Gravity.TOP | Gravity.CENTER_HORIZONTAL, 0, 0);
        View contentView = popupWindow.getContentView();
        RecordEditItemBean currentEditItem = getPresenter().getCurrentEditItem();
        if (currentEditItem == null) {
            return;
        }
        editText = (EditText) contentView.findViewById(R.id.edt_detail_edit);
        String editItemContent = currentEditItem.getContent();
        editText.setText(editItemContent);

        View confirmButton = contentView.findViewById(R.id.btn_detail_edit_confirm);
        // The listener is replaced on each show. The edited text is saved into the item only while
        // an item is playing; the keyboard is hidden and the popup dismissed in every case.
        confirmButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int editIndex = getPresenter().getEditIndex();
                if (editIndex >= 0 && getPresenter().isEditPlaying()) {
                    getPresenter().getEditItems().get(editIndex).setContent(editText.getText().toString());
                    getActivity().runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            // Reselecting the index rebinds the list, so the saved text appears in
                            // its row.
                            editAdapter.setSelectedPosition(editIndex);
                        }
                    });
                    getPresenter().setMode(0);
                    // Records an analytics event by name with an empty attribute map.
                    com.umeng.a.c_2.a(getActivity(), "meeting_record_transition_edit_times", new HashMap<>(), 0);
                    onEditPopupDismissed();
                }
                InputMethodManager imm = (InputMethodManager) getActivity()
                        .getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.hideSoftInputFromWindow(popupWindow.getContentView().getWindowToken(), 0);
                popupWindow.dismiss();
            }
        });
        scheduleUpdate(200);
    }

    @Override
    public EditText getEditText() {
        return editText;
    }

    /**
     * The adapter keeps the list it is given and reads its size and entries on each bind, so it
     * reflects changes the presenter makes to that list.
     */
    @Override
    public void initRecyclerView() {
        editAdapter = new EditItemAdapter(getContext(), presenter.getEditItems());
        mRecordEditRecyclerView.setItemAnimator(new DefaultItemAnimator());
        mRecordEditRecyclerView.setHasFixedSize(true);
        mRecordEditRecyclerView.setAdapter(editAdapter);
        // The empty view is inflated only when none is set, so repeated calls do not replace it.
        if (mRecordEditRecyclerView.getEmptyView() == null) {
            View emptyView = layoutInflater.inflate(R.layout.app_empty_view, null, false);
            mRecordEditRecyclerView.setEmptyView(emptyView);
        }
        mRecordEditRecyclerView.a(new EditItemDecoration());
        mRecordEditRecyclerView.a(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                // Dragging marks the list as scrolling and cancels a pending message 5; going idle
                // replaces any pending message 5 with one posted after 3000 ms, so only one is
                // queued at a time.
                if (newState == RecyclerView.SCROLL_STATE_DRAGGING) {
                    getPresenter().setScrolling(true);
                    getPresenter().getHandler().removeMessages(5);
                } else if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    Handler handler = getPresenter().getHandler();
                    handler.removeMessages(5);
                    Message message = handler.obtainMessage();
                    message.what = 5;
                    message.obj = false;
                    handler.sendMessageDelayed(message, 3000L);
                }
            }
        });
        mRecordEditRecyclerView.getViewTreeObserver()
                .addOnGlobalFocusChangeListener(new ViewTreeObserver.OnGlobalFocusChangeListener() {
                    @Override
                    public void onGlobalFocusChanged(View oldFocus, View newFocus) {
                        // Any focus change anywhere in this view tree clears the scrolling flag.
                        presenter.setScrolling(false);
                    }
                });
    }

    @Override
    public LinearLayoutManager getListLayoutManager() {
        // Returns null while the list view is not bound; otherwise the cast assumes the list uses
        // a LinearLayoutManager.
        if (mRecordEditRecyclerView == null) {
            return null;
        }
        return (LinearLayoutManager) mRecordEditRecyclerView.getLayoutManager();
    }

    @Override
    public void showToast(final String toast) {
        // Posted to the UI thread so that it can be called from any thread.
        getActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                Toast.makeText(getActivity(), toast, Toast.LENGTH_LONG).show();
            }
        });
    }

    @Override
    public void setTotalDuration(String duration) {
        if (getPresenter().getPlayMode() == 0) {
            mRecordPlayTotalDurationTextView.setText(duration);
        } else {
            mRecordEditTotalDurationTextView.setText(duration);
        }
    }

    @Override
    public void showErrorToast(final int id) {
        // Returns without a toast when the fragment has no activity; the text is looked up from id
        // inside the posted runnable.
        if (getActivity() == null) {
            return;
        }
        getActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                Toast.makeText(getActivity(), a(id), Toast.LENGTH_LONG).show();
            }
        });
    }

    @Override
    public void setCurrentDuration(String duration) {
        // Play mode updates both the play time label and the large record time label; edit mode
        // has only one label.
        if (getPresenter().getPlayMode() == 0) {
            mRecordPlayDurationTextView.setText(duration);
            mRecordTimeTextView.setText(duration);
        } else {
            mRecordEditDurationTextView.setText(duration);
        }
    }

    @Override
    public void setProgress(int progress) {
        if (getPresenter().getPlayMode() == 0) {
            mRecordPlaySeekBar.setProgress(progress);
        } else {
            mRecordEditSeekBar.setProgress(progress);
        }
    }

    @Override
    public void switchMode(int mode) {
        switch (mode) {
            case 0:
                mRecordPlayLayout.setVisibility(View.VISIBLE);
                mRecordEditLayout.setVisibility(View.GONE);
                mTitleBar.setRightText(R.string.record_transition);
                mTitleBar.setShowRightText(true);
                break;
            case 1:
                mRecordEditLayout.setVisibility(View.VISIBLE);
                mRecordPlayLayout.setVisibility(View.GONE);
                mTitleBar.setShowRightText(false);
                break;
            default:
                break;
        }
    }

    @Override
    public void updatePlayState(boolean isPlaying) {
        // The icon shows the next action, a pause icon while playing; in play mode the pulse
        // animation starts and stops with playback.
        if (getPresenter().getPlayMode() == 0) {
            if (isPlaying) {
                mPulseView.startPulse();
                mToggleImageView.setImageResource(R.drawable.ic_pause_blue);
            } else {
                mPulseView.stopPulse();
                mToggleImageView.setImageResource(R.drawable.ic_play_blue);
            }
        } else {
            if (isPlaying) {
                mRecordEditStateImageView.setImageResource(R.drawable.ic_pause_blue);
            } else {
                mRecordEditStateImageView.setImageResource(R.drawable.ic_play_blue);
            }
        }
    }

    @OnClick({R.id.img_detail_edit_summary, R.id.ll_record, R.id.img_detail_edit_state, R.id.img_detail_edit_edit,
            R.id.pv_anim})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.img_detail_edit_summary:
                // The mode is set and the media released before the summary path is checked, so
                // even when the path is empty and an error is shown, playback has already been
                // released.
                getPresenter().setMode(1);
                getPresenter().releaseMedia();
                RecordMeeting recordMeeting = getPresenter().getRecordMeeting();
                if (StringUtils.isEmpty(recordMeeting.getSummaryPath())) {
                    this.showErrorToast(R.string.record_summary_generate_failed);
                    return;
                }
                //跳转摘要配置页面
                SummaryMeeting summaryMeeting = new SummaryMeeting();
                summaryMeeting.setId(getPresenter().getRecordMeeting().getId());
                summaryMeeting.setDuration(recordMeeting.getDuration());
                summaryMeeting.setSummaryPath(recordMeeting.getSummaryPath());
                summaryMeeting.setCreateDate(recordMeeting.getCreateDate());
                summaryMeeting.setCreateTime(recordMeeting.getCreateTime());
                summaryMeeting.setName(recordMeeting.getName());
                summaryMeeting.setTimeStamp(recordMeeting.getTimeStamp());
                RecordSummaryActivity.start(getActivity(), summaryMeeting);
                com.umeng.a.c_2.a(getActivity(), "meeting_record_summary_times", new HashMap<>(), 0);
                getActivity().finish();
                break;
            case R.id.ll_record:
            case R.id.img_detail_edit_state:
            case R.id.pv_anim:
                // The record area, the edit state icon and the pulse view all toggle play and
                // pause.
                getPresenter().togglePlayPause();
                break;
            case R.id.img_detail_edit_edit:
                // Cancels a pending step to the next item and sets touching before opening the
                // popup, then tells the presenter that editing started.
                presenter.getHandler().removeMessages(4);
                presenter.setTouching(true);
                showEditPopup();
                getPresenter().onEditStarted();
                break;
            default:
                break;
        }
    }

    @Override
    public void s() {
        // The presenter is told first, then the player seeks back to the saved position if it is
        // above 0; position 0 is not sought.
        getPresenter().onViewResumed();
        if (presenter.getSavedPosition() > 0) {
            presenter.getMediaPlayer().seekTo(presenter.getSavedPosition());
        }
        super.s();
    }

    @Override
    public void t() {
        getPresenter().onViewPaused();
        // The player is paused only if the user did not pause it, it was playing before and is
        // still playing; the position is stored first so that it can be restored later.
        if (!getPresenter().isUserPaused() && getPresenter().wasPlayingBeforePause()
                && presenter.getMediaPlayer().isPlaying()) {
            presenter.setCurrentPosition(presenter.getMediaPlayer().getCurrentPosition());
            presenter.getMediaPlayer().pause();
            updatePlayState(presenter.getMediaPlayer().isPlaying());
        }
        super.t();
    }

    @Override
    public void v() {
        // Media is released before the superclass method runs.
        presenter.releaseMedia();
        super.v();
    }

    /**
     * 录音编辑项分隔线
     */
    private class EditItemDecoration extends RecyclerView.ItemDecoration {

        /**
         * Reserves dividerOffset above and below each item and draws a line of dividerHeight
         * pixels between rows. With an offset of 8, a row ending at 100 gets its line from 108 to
         * 109, and the next row starts at 116.
         */
        private Paint dividerPaint;

        private int dividerHeight = 1;

        private int dividerOffset;

        public EditItemDecoration() {
            dividerOffset = getActivity().getResources()
                    .getDimensionPixelOffset(R.dimen.record_divider_pivot_point);
            dividerPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
            dividerPaint.setColor(0);
            dividerPaint.setStyle(Paint.Style.FILL);
        }

        @Override
        public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
            outRect.set(0, dividerOffset, 0, dividerOffset);
        }

        @Override
        public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
            super.onDraw(c, parent, state);
            final int left = parent.getPaddingLeft();
            final int right = parent.getWidth() - parent.getPaddingRight();
            final int childCount = parent.getChildCount();
            // The loop stops at childCount - 1, so no line is drawn below the last visible row.
            for (int i = 0; i < childCount - 1; i++) {
                final View child = parent.getChildAt(i);
                final RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) child.getLayoutParams();
                final int top = child.getBottom() + params.bottomMargin;
                c.drawRect(left, top + dividerOffset, right, top + dividerOffset + dividerHeight, dividerPaint);
            }
        }
    }

    /**
     * 录音编辑项列表适配器
     */
    public class EditItemAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

        private LayoutInflater inflater;
        private List<RecordEditItemBean> items;
        /**
         * Defaults to 0, so the first row is shown as selected until a position is set.
         */
        private int selectedPosition;

        private Context context;

        public EditItemAdapter(Context context, List<RecordEditItemBean> items) {
            this.inflater = LayoutInflater.from(context);
            this.items = items;
            this.context = context;
        }

        /**
         * Rebinds every row to move the highlight; the seek listener calls it on each progress
         * change in edit mode.
         */
        public void setSelectedPosition(int selectedPosition) {
            this.selectedPosition = selectedPosition;
            notifyDataSetChanged();
        }

        @Override
        public int getItemCount() {
            return items != null ? items.size() : 0;
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            if (holder instanceof EditItemViewHolder) {
                ((EditItemViewHolder) holder).setPosition(position);
                ((EditItemViewHolder) holder).getGroupView().setContentDescription(String.valueOf(position));
                TextView textView = ((EditItemViewHolder) holder).getContentView();
                RecordEditItemBean editItemBean = items.get(position);
                if (editItemBean != null) {
                    // Content that is empty or exactly a single newline shows a placeholder string
                    // and is not activated.
                    if (!TextUtils.isEmpty(editItemBean.getContent()) && !editItemBean.getContent().equals("\n")) {
                        textView.setActivated(true);
                        textView.setText(editItemBean.getContent());
                    } else {
                        textView.setActivated(false);
                        textView.setText(context.getString(R.string.record_edit_null_item));
                    }
                }
                if (textView == null) {
                    return;
                }
                // Only the row at selectedPosition is marked selected; every other row is cleared,
                // so recycled views do not keep an old highlight.
                if (position == selectedPosition) {
                    textView.setSelected(true);
                } else {
                    textView.setSelected(false);
                }

            }
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View rootView = inflater.inflate(R.layout.record_edit_item, parent, false);
            return new EditItemViewHolder(rootView);
        }

        public class EditItemViewHolder extends RecyclerView.ViewHolder {

            private TextView contentView;
            private int position;
            private LinearLayout groupView;

            /**
             * The click listener is set once per holder and reads the position field that each
             * bind updates, so a recycled holder acts for its current row.
             */
            public EditItemViewHolder(View itemView) {
                super(itemView);
                contentView = (TextView) itemView.findViewById(R.id.content_item);
                groupView = (LinearLayout) itemView.findViewById(R.id.view_group);
                getGroupView().setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        List<RecordEditItemBean> editItemBeans = getPresenter().getEditItems();
                        // For a row within range, this seeks to the item's start, cancels a
                        // pending message 4, posts message 6 after 500 ms and starts the player if
                        // it is paused.
                        if (position < editItemBeans.size()) {
                            RecordEditItemBean recordEditItemBean = editItemBeans.get(position);
                            int startTime = recordEditItemBean.getStartTime();
                            getPresenter().setPosition(startTime);
                            getPresenter().setTouching(false);
                            Handler handler = getPresenter().getHandler();
                            handler.removeMessages(4);
                            Message message = handler.obtainMessage();
                            message.what = 6;
                            handler.sendMessageDelayed(message, 500L);
                            MediaPlayer mediaPlayer = getPresenter().getMediaPlayer();
                            mediaPlayer.seekTo(startTime);
                            if (!mediaPlayer.isPlaying()) {
                                mediaPlayer.start();
                                updatePlayState(mediaPlayer.isPlaying());
                            }
                            presenter.setScrolling(false);
                        }
                        // The row is selected even when its position is past the end of the
                        // presenter's list.
                        setSelectedPosition(position);
                    }
                });
            }

            public TextView getContentView() {
                return contentView;
            }

            public void setPosition(int position) {
                this.position = position;
            }

            public LinearLayout getGroupView() {
                return groupView;
            }
        }
    }
}
