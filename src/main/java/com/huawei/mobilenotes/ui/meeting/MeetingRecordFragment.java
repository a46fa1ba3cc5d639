/*
 * Shows the list of recorded meetings and runs their conversion one at a time, with a queue behind
 * it. The adapter works out each row's status from the fragment's position fields
 * (convertingPosition, failedPosition, selectedPositions) and redraws the row from that. Clicks in
 * MeetingHolder change those fields and call the OnRecordListener host. The host reports back
 * through updateConvertProgress and onConvertFinished, and the latter starts the next queued item.
 * A mobile-data confirmation dialog can hold a click back until the user agrees. While converting
 * is true, progress is also posted on RxBus through one reused RecordDetailConvertingEvent, and
 * incoming RxBus events arrive through the @Subscribe handlers. initViews must run before the
 * list, queue and dialog methods are used, since it creates the objects they rely on.
 */
package com.huawei.mobilenotes.ui.meeting;

import android.graphics.Color;
import android.support.constraint.ConstraintLayout;
import android.support.design.widget.Snackbar;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.SparseArray;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.huawei.mobilenotes.R;
import com.huawei.mobilenotes.event.RecordConvertingEvent;
import com.huawei.mobilenotes.event.RecordDetailConvertingEvent;
import com.huawei.mobilenotes.event.RecordDetailRenameCallbackEvent;
import com.huawei.mobilenotes.event.RecordDetailRenameEvent;
import com.huawei.mobilenotes.event.RecordMeetingChangedEvent;
import com.huawei.mobilenotes.model.record.BaseMeeting;
import com.huawei.mobilenotes.model.record.RecordMeeting;
import com.huawei.mobilenotes.rxbus.RxBus;
import com.huawei.mobilenotes.rxbus.Subscribe;
import com.huawei.mobilenotes.rxbus.ThreadMode;
import com.huawei.mobilenotes.ui.base.BaseFragment;
import com.huawei.mobilenotes.util.DeviceUtils;
import com.huawei.mobilenotes.util.FileUtils;
import com.huawei.mobilenotes.util.StringUtils;
import com.huawei.mobilenotes.widget.BaseDialog;
import com.huawei.mobilenotes.widget.ConfirmDialog;
import com.huawei.mobilenotes.widget.InputDialog;
import com.huawei.mobilenotes.widget.NoteRefreshHeader;
import com.huawei.mobilenotes.widget.NoteSwipeMenuLayout;
import com.huawei.mobilenotes.widget.NoteSwipeMenuRecyclerView;
import com.huawei.mobilenotes.widget.SpanTextView;
import com.zhouyou.recyclerview.XRecyclerView;

import java.util.ArrayList;
import java.util.List;

public class MeetingRecordFragment extends BaseFragment implements BaseDialog.DialogClickListener {
    /**
     * Host callbacks: the fragment reports clicks and requests through these instead of
     * converting, renaming, deleting, sharing or loading records itself.
     */
    interface OnRecordListener {
        void changeConvertState(boolean parAIsSelect, BaseMeeting parAMeeting);

        void startConvert(RecordMeeting parAMeeting);

        void renameRecord(RecordMeeting meeting, boolean parAIsConverting);

        void loadRecords();

        void resetConvertState();

        void deleteRecord(RecordMeeting meeting);

        void shareRecord(RecordMeeting meeting);

        boolean onItemClicked(RecordMeeting meeting, String parAName, int editPostion);

        void onSwipeMenuChanged(boolean opened, boolean selected);

        void cancelPending();

        boolean hasPendingSelection();
    }

    /**
     * Row states chosen by bindItem; only STATUS_CONVERTING leaves the convert-state label visible
     * after binding.
     */
    public static final int STATUS_TRANSTION_READY = 1;

    public static final int STATUS_NOMAL = 0;

    public static final int STATUS_CONVERTING = 2;

    public static final int STATUS_CONVERT_WAITING = 3;

    public static final int STATUS_NEED_PAY = 4;

    /**
     * Passed to the rename dialog as its input length limit.
     */
    private static final int RECORD_NAME_MAX_LENGTH = 18;

    @BindView(R.id.id_stickynavlayout_innerscrollview)
    NoteSwipeMenuRecyclerView mRecordRv;

    @BindView(R.id.cl_success_prompt)
    ConstraintLayout mClFailPrompt;

    private View emptyView;

    private RecordDetailConvertingEvent convertingEvent;

    private boolean selectMode = false;

    /**
     * Backing list of the adapter; setMeetings replaces it wholesale and onConvertFinished writes
     * a converted meeting back into it.
     */
    private List<BaseMeeting> meetings = new ArrayList<>();

    /**
     * Only ever cleared, in isParentVisible.
     */
    private SparseArray<BaseMeeting> checkedMeetings = new SparseArray<>();

    /**
     * Index in meetings of the item being converted, or -1 when none; being a single int, it
     * allows one running conversion at a time.
     */
    public int convertingPosition = -1;

    /**
     * Progress label shown on the converting row; reset to "0%" whenever a new conversion starts.
     */
    private String progressText = "0%";

    /**
     * Chooses between the upload and the convert wording on the converting row; onConvertFinished
     * resets it to true.
     */
    private boolean uploading = true;

    /**
     * Queue of meetings indexes waiting to convert, taken from the head by onConvertFinished; it
     * is created in initViews and is null before that.
     */
    private List<Integer> selectedPositions;

    private MeetingAdapter adapter;

    private Snackbar exportSnackbar;

    private InputDialog renameDialog;

    private ConfirmDialog mobileNetDialog;

    /**
     * Row whose convert click was held back by the mobile-data dialog; onDialogClick resumes it
     * when the user confirms.
     */
    private MeetingHolder pendingHolder;

    /**
     * Set when the mobile-data dialog is confirmed and never cleared in this class, so later
     * convert clicks skip the dialog.
     */
    private boolean mobileNetConfirmed;

    /**
     * Index of the item whose last conversion failed, or -1; bindItem shows that row as
     * STATUS_NEED_PAY.
     */
    private int failedPosition = -1;

    /**
     * Meetings index of the last card tapped; the RxBus handlers act on this item, so they rely on
     * an earlier card tap.
     */
    private int clickedPosition = -1;

    /**
     * True while the current conversion is posted through convertingEvent; set by the RxBus
     * handler, or when the queued item being started equals clickedPosition.
     */
    private boolean converting;

    private OnRecordListener listener;

    /**
     * Raw adapter position of the row being renamed, one more than its meetings index.
     */
    private int editPosition;

    /**
     * One Runnable instance, so showPrompt can remove a pending hide before it schedules a new
     * one.
     */
    private Runnable hidePromptTask;

    MeetingContract.MeetingPresenter presenter;

    /**
     * Item count is the size of meetings, and bindItem uses the bind position directly as a
     * meetings index.
     */
    class MeetingAdapter extends RecyclerView.Adapter {
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return createHolder(parent, viewType);
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            bindItem((MeetingHolder) holder, position);
        }

        @Override
        public int getItemCount() {
            return meetings.size();
        }

        /**
         * Status order for a RecordMeeting: an existing transition path comes first, then the
         * converting index, then the failed index, then queue membership, and otherwise normal.
         * Example: with convertingPosition 2 and failedPosition 2, row 2 shows converting; once it
         * has a transition path it shows ready whatever the indexes say.
         */
        public void bindItem(MeetingHolder holder, int position) {
            ((NoteSwipeMenuLayout) holder.itemView).quickClose();
            holder.meeting = meetings.get(position);
            if (holder.meeting instanceof RecordMeeting) {
                if (((RecordMeeting) holder.meeting).getTransitionPath() != null) {
                    holder.status = STATUS_TRANSTION_READY;
                } else if (position == convertingPosition) {
                    holder.status = STATUS_CONVERTING;
                } else if (position == failedPosition) {
                    holder.status = STATUS_NEED_PAY;
                } else if (selectedPositions.contains(position)) {
                    holder.status = STATUS_CONVERT_WAITING;
                } else {
                    holder.status = STATUS_NOMAL;
                }
            }
            bindHolderState(holder);
        }

        private void bindHolderState(MeetingHolder holder) {
            // Swiping is locked on every row while any item is converting or queued.
            if (selectedPositions.size() > 0 || convertingPosition >= 0) {
                ((NoteSwipeMenuLayout) holder.itemView).setSwipeEnable(false);
            } else {
                ((NoteSwipeMenuLayout) holder.itemView).setSwipeEnable(true);
            }

            // The dot is shown only while getHaveShow is false.
            if (((RecordMeeting)holder.meeting).getHaveShow()) {
                holder.point.setVisibility(View.GONE);
            } else {
                holder.point.setVisibility(View.VISIBLE);
            }

            holder.title.setText(holder.meeting.getName());
            holder.creatTime.setText(holder.meeting.getCreateTime());
            holder.recordTime.setText(formatDuration(holder.meeting));
            // Each branch sets the visibility of the action views again, because recycled holders
            // would otherwise keep the previous row's state.
            switch (holder.status) {
                case STATUS_TRANSTION_READY:
                    holder.changeBtn.setVisibility(View.GONE);
                    holder.rechangeTxt.setVisibility(View.GONE);
                    holder.rechangeImg.setVisibility(View.VISIBLE);
                    holder.rechangeImg.setImageResource(R.drawable.ic_meetings_ok);
                    holder.rechangeImg.setClickable(false);
                    holder.convertingBar.setVisibility(View.GONE);
                    holder.convertingTxt.setVisibility(View.GONE);
                    break;
                case STATUS_CONVERTING:
                    holder.changeBtn.setVisibility(View.GONE);
                    holder.rechangeImg.setVisibility(View.GONE);
                    holder.rechangeTxt.setVisibility(View.GONE);
                    holder.convertingBar.setVisibility(View.VISIBLE);
                    holder.convertingTxt.setVisibility(View.VISIBLE);
                    holder.convertState.setVisibility(View.VISIBLE);
                    if (uploading) {
                        holder.convertState
                                .setText(R.string.record_converting_state_upload);
                    } else {
                        holder.convertState
                                .setText(R.string.record_converting_state_convert);
                    }

                    holder.convertingTxt.setText(progressText);

                    // Returning here skips the last line, so convertState stays visible on the
                    // converting row only.
                    return;
                case STATUS_CONVERT_WAITING:
                    holder.changeBtn.setVisibility(View.GONE);
                    holder.rechangeTxt.setVisibility(View.VISIBLE);
                    holder.rechangeTxt
                            .setText(R.string.record_convert_waiting);
                    holder.rechangeTxt.setTextColor(0xFF0073FF);
                    holder.rechangeImg.setVisibility(View.VISIBLE);
                    holder.rechangeImg
                            .setImageResource(R.drawable.btn_waiting_convert);
                    holder.rechangeImg.setClickable(true);
                    holder.convertingBar.setVisibility(View.GONE);
                    holder.convertingTxt.setVisibility(View.GONE);
                    break;
                case STATUS_NEED_PAY:
                    holder.changeBtn.setVisibility(View.GONE);
                    holder.rechangeImg.setVisibility(View.VISIBLE);
                    holder.rechangeTxt.setVisibility(View.VISIBLE);
                    holder.rechangeTxt
                            .setText(R.string.meetings_rechange_to_txt);
                    holder.rechangeTxt.setTextColor(0xFFFFB900);
                    holder.rechangeImg
                            .setImageResource(R.drawable.btn_return_list_meeting);
                    holder.rechangeImg.setClickable(true);
                    holder.convertingBar.setVisibility(View.GONE);
                    holder.convertingTxt.setVisibility(View.GONE);
                    holder.convertState
                            .setText(R.string.record_converting_state_upload);
                    break;
                default:
                    holder.changeBtn.setVisibility(View.VISIBLE);
                    holder.changeBtn.setClickable(true);
                    holder.rechangeImg.setVisibility(View.GONE);
                    holder.rechangeTxt.setVisibility(View.GONE);
                    holder.convertingBar.setVisibility(View.GONE);
                    holder.convertingTxt.setVisibility(View.GONE);
                    holder.convertState
                            .setText(R.string.record_converting_state_upload);
                    break;
            }
            // Every other status ends here, which hides the state label that the branches above
            // may have set.
            holder.convertState.setVisibility(View.GONE);
        }

        /**
         * getDuration is divided by 1000 with integer division before formatting; for example
         * 125400 becomes 125.
         */
        public String formatDuration(BaseMeeting parAMeeting) {
            return FileUtils.formatDuration(
                    (int) ((RecordMeeting)parAMeeting).getDuration() / 1000);
        }

        /**
         * Inflates with attachToRoot false, because RecyclerView attaches the row itself.
         */
        public MeetingHolder createHolder(ViewGroup parent, int viewType) {
            return new MeetingHolder(getLayoutInflater().inflate(
                    R.layout.meetings_record_list_item, parent,
                    false));
        }
    }

    /**
     * Row holder whose views ButterKnife binds in the constructor; status keeps the state bindItem
     * last chose.
     */
    class MeetingHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.fl_card_with_bg)
        ViewGroup cardLayout;

        @BindView(R.id.chk_select)
        CheckBox checkBox;

        @BindView(R.id.txt_title)
        TextView title;

        @BindView(R.id.txt_time)
        TextView creatTime;

        @BindView(R.id.txt_record_time)
        TextView recordTime;

        @BindView(R.id.txt_change)
        View changeBtn;

        @BindView(R.id.img_function)
        ImageView rechangeImg;

        @BindView(R.id.txt_rechange)
        TextView rechangeTxt;

        @BindView(R.id.pb_converting)
        ProgressBar convertingBar;

        @BindView(R.id.txt_converting)
        TextView convertingTxt;

        @BindView(R.id.txt_convert_state)
        TextView convertState;

        @BindView(R.id.v_point)
        View point;

        int status = STATUS_NOMAL;

        BaseMeeting meeting;

        public MeetingHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }

        public BaseMeeting getMeeting() {
            return meeting;
        }

        /**
         * Adapter positions here are one more than meetings indexes, so every index below is
         * computed as adapterPostion - 1.
         */
        @OnClick({
                R.id.txt_change, R.id.txt_rechange,
                R.id.pb_converting,
                R.id.img_function, R.id.ibtn_edit,
                R.id.ibtn_delete, R.id.ibtn_share,
                R.id.fl_card_with_bg
        })
        public void handleClick(View parAView) {
            int adapterPostion = getAdapterPosition();
            // NO_POSITION means the row is no longer placed in the adapter, so the click is
            // ignored.
            if (adapterPostion == RecyclerView.NO_POSITION) {
                return;
            }
            switch (parAView.getId()) {
                case R.id.fl_card_with_bg:
                    // Taps on the converting row or on a queued row do nothing.
                    if (convertingPosition != -1 &&
                            meetings.get(convertingPosition) == meeting) {
                        return;
                    }
                    if (selectedPositions.contains(adapterPostion - 1)) {
                        return;
                    }
                    // clickedPosition is saved for the RxBus handlers, which later act on this
                    // item.
                    if (listener != null) {
                        clickedPosition = adapterPostion - 1;
                        listener.changeConvertState(selectMode, meeting);
                    }
                    break;
                case R.id.img_function:
                case R.id.txt_change:
                case R.id.txt_rechange:
                    // while a conversion runs, a click toggles the item in the waiting queue
                    if (convertingPosition >= 0) {
                        if (selectedPositions.contains(adapterPostion - 1)) {
                            selectedPositions
                                    .remove(
                                            Integer.valueOf(adapterPostion - 1));
                        } else {
                            // Queuing the item that last failed clears its failure mark so it
                            // redraws as waiting; for example, with failedPosition 4, a tap at
                            // adapter position 5 sets it to -1 and queues 4.
                            if (adapterPostion - 1 == failedPosition) {
                                failedPosition = -1;
                            }
                            selectedPositions.add(adapterPostion - 1);
                        }
                        adapter.notifyDataSetChanged();
                        return;
                    }
                    // On mobile data without earlier consent, the holder is parked and the dialog
                    // shown; onDialogClick completes the start.
                    if (DeviceUtils.isMobileConnected(getActivity())
                            && !mobileNetConfirmed) {
                        pendingHolder = this;
                        showMobileNetDialog();
                        return;
                    }
                    if (listener != null) {
                        listener.startConvert((RecordMeeting) meeting);
                    }
                    // The row is marked as converting right after the host is asked to start, and
                    // the full redraw locks swiping on every row.
                    convertingPosition = adapterPostion - 1;
                    progressText = "0%";
                    status = STATUS_CONVERTING;
                    adapter.notifyDataSetChanged();
                    break;
                // Tapping the progress bar calls renameRecord with false.
                case R.id.pb_converting:
                    if (listener != null) {
                        listener.renameRecord((RecordMeeting) meeting, false);
                    }
                    break;
                case R.id.ibtn_edit:
                    if (meeting != null) {
                        // Passes the raw adapter position; onDialogClick subtracts 1 to reach the
                        // meetings index.
                        showRenameDialog(meeting.getName(), adapterPostion);
                    }
                    break;
                case R.id.ibtn_delete:
                    if (listener != null) {
                        listener.deleteRecord((RecordMeeting)meeting);
                    }
                    break;
                case R.id.ibtn_share:
                    if (listener != null) {
                        listener.shareRecord((RecordMeeting)meeting);
                    }
                    break;
            }
        }
    }

    public static MeetingRecordFragment newInstance() {
        return new MeetingRecordFragment();
    }

    @Override
    protected boolean handleKeyUp(int keyCode, KeyEvent event) {
        return false;
    }

    private void hidePrompt() {
        mClFailPrompt.setVisibility(View.GONE);
    }

    /**
     * true means the list has items, so the empty-view header is removed; false adds it. The
     * header-count checks keep it from being added twice.
     */
    private void updateEmptyHeader(boolean parAAdd) {
        if (parAAdd) {
            if (mRecordRv.getHeadersCount() > 0) {
                mRecordRv.removeHeaderView(emptyView);
            }
        } else {
            if (mRecordRv.getHeadersCount() == 0) {
                mRecordRv.addHeaderView(emptyView);
            }
        }
    }

    /**
     * Matches by reference, not equals, so a reloaded copy of the same record is not found and
     * nothing changes. Pull-to-refresh stays off until onConvertFinished empties the queue.
     */
    public void markConverting(RecordMeeting targetMeeting, String percent) {
        for (int i = 0; i < meetings.size(); i++) {
            if (targetMeeting == meetings.get(i)) {
                convertingPosition = i;
                progressText = percent;
                adapter.notifyItemChanged(i);
                mRecordRv.setPullRefreshEnabled(false);
                break;
            }
        }
    }

    /**
     * Order matters. Any mirrored completion is posted first. The result is then recorded against
     * the current convertingPosition. Only after that is the next queued item taken, which
     * overwrites convertingPosition.
     */
    public void onConvertFinished(RecordMeeting parAMeeting, boolean success,
                                  boolean isError) {
        if (converting) {
            convertingEvent.setmIsConvertComplete(true);
            convertingEvent.setmIsConverting(false);
            convertingEvent.setmProgressStr("0%");
            convertingEvent.setmTransitionPath(parAMeeting.getTransitionPath());
            convertingEvent.setmIsConvertSuccess(success);
            convertingEvent.setmIsConvertError(isError);
            RxBus.getDefault().post(convertingEvent);
            converting = false;
        }
        if (listener != null) {
            listener.resetConvertState();
        }
        if (!success) {
            // On failure over mobile data without consent, the queue is cleared so no further item
            // starts.
            failedPosition = convertingPosition;
            if (DeviceUtils.isMobileConnected(getActivity()) && !mobileNetConfirmed) {
                selectedPositions.clear();
            }
        } else {
            failedPosition = -1;
            if (convertingPosition != -1) {
                // On success, the returned meeting replaces the list entry, so the row gets its
                // transition path and binds as ready.
                meetings.set(convertingPosition, parAMeeting);
            }
        }
        // Example: queue [3, 5] with clickedPosition 3 starts item 3, sets converting to true and
        // convertingPosition to 3, and leaves [5].
        if (selectedPositions.size() > 0) {
            if (listener != null) {
                if (selectedPositions.get(0) == clickedPosition) {
                    converting = true;
                }
                listener.startConvert(
                        (RecordMeeting) meetings.get(selectedPositions.get(0)));
            }
            convertingPosition = selectedPositions.get(0);

            selectedPositions.remove(0);
            progressText = "0%";
            mRecordRv.setPullRefreshEnabled(false);
        } else {
            // With nothing queued, the list finishes any refresh and pull-to-refresh is enabled
            // again.
            convertingPosition = -1;
            mRecordRv.refreshComplete();
            mRecordRv.setPullRefreshEnabled(true);
        }

        // The next conversion starts with the upload wording.
        uploading = true;

        adapter.notifyDataSetChanged();
    }

    public void setListener(OnRecordListener parAListener) {
        listener = parAListener;
    }

    public void setPresenter(MeetingContract.MeetingPresenter parAPresenter) {
        presenter = parAPresenter;
    }

    /**
     * position is an adapter position; it is stored in editPosition for onDialogClick.
     */
    public void showRenameDialog(String parAOldName, int position) {
        editPosition = position;
        renameDialog
                .setTitle(R.string.notebooks_edit_dialog_title);
        renameDialog
                .setHint(
                        R.string.notebooks_edit_dialog_input_hint);
        renameDialog.setText(parAOldName);
        renameDialog.show();
    }

    /**
     * Posts only while converting is true, but always redraws every row.
     */
    public void updateConvertProgress(String parAText, boolean parAUploading) {
        progressText = parAText;
        uploading = parAUploading;
        if (converting) {
            convertingEvent.setmIsConvertComplete(false);
            convertingEvent.setmIsConverting(converting);
            convertingEvent.setmIsUpload(uploading);
            convertingEvent.setmProgressStr(progressText);
            RxBus.getDefault().post(convertingEvent);
        }
        adapter.notifyDataSetChanged();
    }

    /**
     * Stores the given list itself, so the later meetings.set in onConvertFinished writes into the
     * caller's list; the position fields are left unchanged.
     */
    public void setMeetings(List<BaseMeeting> parAMeetings) {
        meetings = parAMeetings;
        mRecordRv.refreshComplete();
        adapter.notifyDataSetChanged();
        updateEmptyHeader(adapter != null && adapter.getItemCount() > 0);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.meeting_record_list;
    }

    @Override
    protected void initViews() {
        // Created here first, because bindItem and handleClick read the queue without null checks.
        selectedPositions = new ArrayList<>();

        adapter = new MeetingAdapter();
        // The single event object that onConvertFinished and updateConvertProgress change and post
        // again.
        convertingEvent = new RecordDetailConvertingEvent(false, false, "0%",
                true, false);
        LinearLayoutManager layoutManager = new LinearLayoutManager(
                getActivity());
        // 1 is LinearLayoutManager.VERTICAL.
        layoutManager.setOrientation(1);
        mRecordRv.setLayoutManager(layoutManager);

        mRecordRv.setAdapter(adapter);

        NoteRefreshHeader header = new NoteRefreshHeader(getActivity());
        header.setShowRefreshing(false);
        mRecordRv.setRefreshHeader(header);

        mRecordRv.setLoadingMoreEnabled(false);

        mRecordRv.setLoadingListener(new XRecyclerView.LoadingListener() {
            @Override
            public void onRefresh() {
                // A pull-to-refresh clears the failure mark and pending work before asking the
                // host to reload.
                if (listener != null) {
                    clearFailedPosition();
                    listener.cancelPending();
                    listener.loadRecords();
                }
            }

            @Override
            public void onLoadMore() {

            }
        });
        // A swipe start reports (false, false); a swipe end reports (true, opened).
        mRecordRv.setOnSwipeListener(new NoteSwipeMenuRecyclerView.OnSwipeListener() {
            @Override
            public void onSwipeStart(int position) {
                if (listener != null) {
                    listener.onSwipeMenuChanged(false, false);
                }
            }

            @Override
            public void onSwipeEnd(int position, boolean opened) {
                if (listener != null) {
                    listener.onSwipeMenuChanged(true, opened);
                }
            }
        });

        renameDialog = new InputDialog(getActivity());
        renameDialog.setMaxLength(RECORD_NAME_MAX_LENGTH);
        renameDialog.setClickListener(this);

        emptyView = View.inflate(getActivity(), R.layout.record_empty_view, null);
        emptyView.setLayoutParams(new RecyclerView.LayoutParams(
                RecyclerView.LayoutParams.MATCH_PARENT,
                RecyclerView.LayoutParams.MATCH_PARENT));
        SpanTextView stv = (SpanTextView) emptyView.findViewById(R.id.stv);
        stv.setTextWithIcon(R.drawable.icon_voice_tips,
                getActivity().getString(R.string.record_not_have_file),
                3);
        // Starts with the empty header shown until setMeetings reports items.
        updateEmptyHeader(false);

        hidePromptTask = () -> hidePrompt();
        mobileNetDialog = new ConfirmDialog(getActivity());
        mobileNetDialog.setClickListener(this);
    }

    @Override
    public boolean handleBackPressed() {
        // Back is consumed only when the host reports a pending selection.
        if (listener != null) {
            return listener.hasPendingSelection();
        }
        return false;
    }

    @Override
    protected boolean shouldInject() {
        return false;
    }

    /**
     * Asks for meetings and clears the posting flag each time lazy initialisation runs.
     */
    @Override
    protected void lazyInit() {
        super.lazyInit();
        if (presenter != null) {
            presenter.loadMeetings();
        }
        converting = false;
    }

    /**
     * Returns whether the mobile-data dialog has been confirmed.
     */
    public boolean notifyVisible() {
        return mobileNetConfirmed;
    }

    /**
     * Leaves select mode, empties checkedMeetings and re-enables pull-to-refresh.
     */
    public void isParentVisible() {
        selectMode = false;
        mRecordRv.setPullRefreshEnabled(true);
        checkedMeetings.clear();
        adapter.notifyDataSetChanged();
    }

    /**
     * Built on first use and reused after that; it gets 2 dp padding on each side.
     */
    public void showExportSnackbar() {
        if (exportSnackbar == null) {
            exportSnackbar = Snackbar.make(getView(),
                    getActivity().getText(
                            R.string.audio_export_to_file), Snackbar.LENGTH_LONG);
            View localView = exportSnackbar.getView();
            localView.setBackgroundColor(0xFFF3F4F8);
            ((TextView) localView
                    .findViewById(R.id.snackbar_text))
                    .setTextColor(Color.parseColor("#666666"));

            ((Snackbar.SnackbarLayout) exportSnackbar.getView()).setPadding(
                    com.app.hubert.guide.util.ScreenUtils.dp2px(getContext(), 2),
                    com.app.hubert.guide.util.ScreenUtils.dp2px(getContext(), 2),
                    com.app.hubert.guide.util.ScreenUtils.dp2px(getContext(), 2),
                    com.app.hubert.guide.util.ScreenUtils.dp2px(getContext(), 2)
            );
        }
        exportSnackbar.show();
    }

    public boolean isSelectable() {
        return false;
    }

    public void clearFailedPosition() {
        failedPosition = -1;
        adapter.notifyDataSetChanged();
    }

    /**
     * The null checks allow this call before initViews has run.
     */
    public void clearSelectedPositions() {
        if (selectedPositions != null) {
            selectedPositions.clear();
            if (adapter != null) {
                adapter.notifyDataSetChanged();
            }
        }
    }

    /**
     * Counts the running item plus the queue; for example, one converting and two queued gives 3.
     * It returns 0 while nothing converts, even if the queue is not empty.
     */
    public int getConvertingCount() {
        if (convertingPosition >= 0) {
            return selectedPositions != null ? (selectedPositions.size() + 1)
                    : 1;
        }
        return 0;
    }

    /**
     * The texts are set again each time before the dialog shows.
     */
    public void showMobileNetDialog() {
        mobileNetDialog
                .setTitle(R.string.record_list_mobile_net_title);
        mobileNetDialog.setMessage(
                (CharSequence) getActivity().getString(R.string.record_list_mobile_net_msg));
        mobileNetDialog.setConfirmText(
                getActivity().getString(R.string.record_list_mobile_net_ok));
        mobileNetDialog.show();
    }

    public void scrollToTop() {
        mRecordRv.smoothScrollToPosition(0);
    }

    /**
     * Every event clears the failure mark. When getHaveConvert is false, a waiting event toggles
     * clickedPosition in the queue and stops posting. A converting event starts the clicked item
     * and posts its progress. Any other event calls renameRecord with true. All three paths use
     * clickedPosition from an earlier card tap.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void handleRecordConvertingEventChanged(
            RecordConvertingEvent parAEvent) {
        if (parAEvent != null) {
            clearFailedPosition();
            if (!parAEvent.getHaveConvert()) {
                if (parAEvent.getWaiting()) {
                    converting = false;
                    if (clickedPosition != -1) {
                        if (selectedPositions.contains(clickedPosition)) {
                            selectedPositions.remove(Integer.valueOf((clickedPosition)));
                        } else {
                            selectedPositions.add(clickedPosition);
                        }
                    }
                } else if (parAEvent.getConverting()) {
                    converting = true;
                    if (listener != null) {
                        listener.startConvert(
                                (RecordMeeting) meetings.get(clickedPosition));
                    }
                } else {
                    converting = true;
                    if (listener != null) {
                        listener.renameRecord(
                                (RecordMeeting) meetings.get(clickedPosition), true);
                    }
                }
            }
            adapter.notifyDataSetChanged();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void handleRecordMeetingChanged(
            RecordMeetingChangedEvent parAEvent) {
        // Any change event leads to a full reload through the presenter.
        if (presenter != null) {
            presenter.loadMeetings();
        }
    }

    /**
     * Passes clickedPosition + 1 because onItemClicked takes the adapter-position form, as
     * editPosition does. On success it posts the item's current name and record path; otherwise it
     * posts false with nulls.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void handleRecordRenameEventChanged(RecordDetailRenameEvent parAEvent) {
        if (listener != null) {
            if (listener.onItemClicked((RecordMeeting) meetings.get(clickedPosition), parAEvent.getmNewName(),
                    clickedPosition + 1)) {
                RxBus.getDefault()
                        .post(new RecordDetailRenameCallbackEvent(true,
                                meetings.get(clickedPosition).getName(),
                                ((RecordMeeting) (meetings.get(clickedPosition))).getRecordPath()));
            } else {
                RxBus.getDefault()
                        .post(new RecordDetailRenameCallbackEvent(false, null,
                                null));
            }
        }
    }

    public void showPrompt(boolean isCancel) {
        // Removing the pending hide first means a repeat call restarts the 2000 ms timer; isCancel
        // true only hides the prompt.
        mClFailPrompt.removeCallbacks(hidePromptTask);
        mClFailPrompt.setVisibility(View.GONE);
        if (!isCancel) {
            mClFailPrompt.setVisibility(View.VISIBLE);
            mClFailPrompt.postDelayed(hidePromptTask, 2000);
        }
    }

    @Override
    public boolean onDialogClick(BaseDialog dialog, View view, int which,
                                 Object... ex) {
        // For both dialogs, only a which value of 3 is acted on; every other value falls through
        // to return false.
        if (dialog == renameDialog) {
            if (which == 3) {
                String newName = (String) ex[0];
                // An empty name shows an error and returns true.
                if (StringUtils.isEmpty(newName)) {
                    renameDialog
                            .setError(
                                    R.string.record_record_name_empty_prompt);
                    return true;
                }
                if (listener != null) {
                    // editPosition - 1 turns the stored adapter position back into a meetings
                    // index.
                    listener.onItemClicked((RecordMeeting) meetings.get(editPosition - 1),
                            newName, editPosition);
                    return false;
                }
                renameDialog
                        .setError(R.string.notebooks_edit_dialog_title_faile);
                return true;

            }
        } else if (dialog == mobileNetDialog) {
            if (which == 3) {
                // Resumes the parked convert click; if that row has lost its position, it returns
                // true without recording consent.
                if (pendingHolder != null) {
                    int adapterPosition = pendingHolder.getAdapterPosition();

                    if (adapterPosition == RecyclerView.NO_POSITION) {
                        return true;
                    }
                    mobileNetConfirmed = true;
                    if (listener != null) {
                        if (pendingHolder.getMeeting() != null) {
                            listener.startConvert((RecordMeeting) pendingHolder.getMeeting());
                        }
                    }
                    convertingPosition = adapterPosition - 1;
                    progressText = "0%";
                    pendingHolder.status = STATUS_CONVERTING;
                    pendingHolder = null;
                } else {
                    // With no parked row, confirming starts the failed item again and clears
                    // failedPosition.
                    mobileNetConfirmed = true;
                    if (listener != null) {
                        convertingPosition = failedPosition;
                        listener.startConvert((RecordMeeting) meetings.get(failedPosition));
                        failedPosition = -1;
                    }
                }
                adapter.notifyDataSetChanged();
            }
        }

        return false;
    }
}
