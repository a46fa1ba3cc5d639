/*
 * Shows locally stored meetings in a pull-to-refresh list of date-title rows and meeting rows, and
 * passes user actions to a MeetingLocalPresenter that calls back through the MeetingListView
 * methods. initViews builds the list listeners and the option, rename and progress dialogs, then
 * calls presenter.start and presenter.loadMeetings, so setPresenter must have run first. A long
 * press asks the presenter for options; the chosen option either opens the rename dialog, whose
 * confirmed text goes to renameMeeting, or calls deleteMeeting. A RecordMeetingChangedEvent turns
 * the presenter's auto refresh on, and pausing turns it off.
 */
package com.huawei.mobilenotes.ui.meeting.list.local;

import android.graphics.Rect;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.huawei.mobilenotes.R;
import com.huawei.mobilenotes.event.RecordMeetingChangedEvent;
import com.huawei.mobilenotes.model.record.BaseMeeting;
import com.huawei.mobilenotes.model.record.RecordMeeting;
import com.huawei.mobilenotes.model.record.SummaryMeeting;
import com.huawei.mobilenotes.rxbus.Subscribe;
import com.huawei.mobilenotes.rxbus.ThreadMode;
import com.huawei.mobilenotes.ui.base.BaseFragment;
import com.huawei.mobilenotes.ui.meeting.record.detail.RecordDetailActivity;
import com.huawei.mobilenotes.util.StringUtils;
import com.huawei.mobilenotes.widget.BaseDialog;
import com.huawei.mobilenotes.widget.InputDialog;
import com.huawei.mobilenotes.widget.ProgressDialog;
import com.huawei.mobilenotes.widget.RefreshLayout;
import com.huawei.mobilenotes.widget.RefreshRecyclerView;
import com.huawei.mobilenotes.widget.SelectDialog;

import java.util.Arrays;
import java.util.List;

/**
 * Acts as the rename dialog's callback through onDialogAction; choices in the option dialog are
 * handled by OptionAdapter's own onDialogAction instead.
 */
public class MeetingLocalListFragment extends BaseFragment implements MeetingListView, BaseDialog.BaseDialogCallback {
    /**
     * Read directly in initViews and in the transition dialog's cancel listener, so it must be set
     * before those run.
     */
    MeetingLocalPresenter presenter;
    @BindView(R.id.rv_meeting)
    RefreshRecyclerView mRvMeeting;
    /**
     * Created by the first showMeetings call; removeItems and the item click listener use it, so
     * they need meetings to have been shown first.
     */
    private MeetingAdapter adapter;
    private ProgressDialog progressDialog;
    private SelectDialog selectDialog;
    private InputDialog renameDialog;
    /**
     * Handed to the presenter by getProgressDialog and shown when a row's action button is tapped;
     * cancelling it asks the presenter to cancel its task.
     */
    private ProgressDialog transitionProgressDialog;

    public static MeetingLocalListFragment newInstance() {
        MeetingLocalListFragment fragment = new MeetingLocalListFragment();
        // The arguments bundle is empty; it only gives the fragment a non-null argument set.
        Bundle args = new Bundle();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void openRecordDetail(RecordMeeting recordMeeting) {
        RecordDetailActivity.start(getContext(), recordMeeting);
    }

    @Override
    public void setPresenter(MeetingLocalPresenter presenter) {
        this.presenter = presenter;
    }

    /**
     * The first call wraps the given list in a new adapter; later calls only notify a change, so
     * updates show only if they are made to that same list object.
     */
    @Override
    public void showMeetings(List<BaseMeeting> meetings) {
        if (adapter == null) {
            adapter = new MeetingAdapter(meetings);
            mRvMeeting.setAdapter(adapter);
        } else {
            adapter.notifyDataSetChanged();
        }

        // initViews already sets an empty view, so this only inflates one when none is attached.
        if (mRvMeeting.getEmptyView() == null) {
            View emptyView = inflater.inflate(R.layout.app_meetings_empty_view, null, false);
            mRvMeeting.setEmptyView(emptyView);
        }
    }

    @Override
    protected boolean handleKeyDown(int keyCode, KeyEvent event) {
        return false;
    }

    @Override
    public boolean onDialogAction(BaseDialog dialog, View v, int actionId, Object... params) {
        // action 2: the rename dialog was confirmed
        if (dialog == renameDialog && actionId == 2) {
            // The dialog must supply the entered text as the first parameter; a missing or null
            // one throws here.
            String newName = params[0].toString();
            // An empty name sets the error text and falls through to return false; a name such as
            // "Weekly" is passed to renameMeeting and true is returned. Any other dialog or action
            // also returns false.
            if (StringUtils.isEmpty(newName)) {
                renameDialog.setErrorText(getString(R.string.record_confirm_dialog_null_prompt));
            } else {
                getPresenter().renameMeeting(newName);
                return true;
            }
        }
        return false;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.meeting_list;
    }

    @Override
    protected void initViews() {
        progressDialog = new ProgressDialog(getActivity());
        // Only pull-to-refresh does work; the state-change and load-more callbacks are left empty,
        // so load-more requests do nothing here.
        mRvMeeting.setOnRefreshListener(new RefreshLayout.OnRefreshListener() {
            @Override
            public void onRefreshChanged(RefreshLayout refreshLayout, boolean isRefreshing) {
            }

            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                getPresenter().refresh();
            }

            @Override
            public void onLoadMoreChanged(RefreshLayout refreshLayout, boolean isLoading) {
            }

            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {

            }
        });

        // The tapped position indexes the adapter's list directly to pick the meeting whose detail
        // screen opens.
        mRvMeeting.setOnItemClickListener((parent, view, position) -> {
            RecordMeeting recordMeeting = (RecordMeeting) adapter.getMeeting(position);
            RecordDetailActivity.start(getContext(), recordMeeting);
        });

        // A long press only tells the presenter which position was pressed; showSelectDialog is
        // the view method that displays the option dialog.
        mRvMeeting.setOnItemLongClickListener((parent, view, position) ->
                getPresenter().showOptionsFor(position));
        mRvMeeting.getRecyclerView().a(new SpacingItemDecoration(getResources()
                .getDimensionPixelOffset(R.dimen.ui_margin_small)));

        // Inflated without a parent, so no container layout params are applied; its prompt text is
        // set just below.
        View emptyView = inflater.inflate(R.layout.app_meetings_empty_view, null, false);
        TextView mTxtContent = (TextView) emptyView.findViewById(R.id.tv_content);
        mTxtContent.setText(R.string.app_meetings_empty_view_prompt);
        mRvMeeting.setEmptyView(emptyView);

        selectDialog = new SelectDialog(getActivity());
        selectDialog.setTitle(R.string.note_book_list_note_book_operation_title);
        // OptionAdapter treats position 0 as rename and 1 as delete, so the order of this string
        // array must match.
        OptionAdapter optionAdapter = new OptionAdapter(Arrays.asList(getResources()
                .getStringArray(R.array.meeting_list_dialog_type)));
        selectDialog.setAdapter(optionAdapter);

        renameDialog = new InputDialog(getActivity());
        renameDialog.setTitle(R.string.meeting_rename_record_prompt);
        renameDialog.setMaxLength(16);
        // Registers this fragment so rename confirmations arrive in onDialogAction above.
        renameDialog.setCallback(this);
        progressDialog = new ProgressDialog(getActivity());

        transitionProgressDialog = new ProgressDialog(getActivity());
        // The back key can cancel this dialog, which asks the presenter to cancel its task, while
        // a touch outside does not dismiss it.
        transitionProgressDialog.setCancelable(true);
        transitionProgressDialog.setCanceledOnTouchOutside(false);
        transitionProgressDialog.setOnCancelListener(dialog -> presenter.cancelTask());
        // The presenter is started before the first load is requested.
        presenter.start();
        presenter.loadMeetings();
    }

    @Override
    protected void onFragmentPause() {
        // Auto refresh is switched off before the base pause handling; handleRecordMeetingChanged
        // switches it back on.
        getPresenter().setAutoRefresh(false);
        super.onFragmentPause();
    }

    @Override
    public boolean isTitleBarEnabled() {
        return false;
    }

    public MeetingLocalPresenter getPresenter() {
        return presenter;
    }

    @Override
    public void finishRefresh() {
        // mRvMeeting becomes null once the view binding is cleared, so a late callback from the
        // presenter does nothing.
        if (mRvMeeting != null) {
            mRvMeeting.finishRefresh();
        }
    }

    @Override
    public void showSelectDialog() {
        selectDialog.show();
    }

    @Override
    public ProgressDialog getProgressDialog() {
        // Returns the transition dialog rather than progressDialog, so the presenter controls the
        // dialog the row button shows.
        return transitionProgressDialog;
    }

    @Override
    public void removeItems(int startPosition, int itemCount) {
        // Only notifies the list; the rows must already be gone from the adapter's list. For
        // example removeItems(4, 2) reports that rows 4 and 5 were removed.
        adapter.notifyItemRangeRemoved(startPosition, itemCount);
    }

    @Override
    public void showToast(String message) {
        // Posts to the UI thread so the presenter may call it from any thread; nothing is shown
        // once the fragment has no activity.
        if (getActivity() != null) {
            getActivity().runOnUiThread(() -> Toast.makeText(getActivity(), message, Toast.LENGTH_LONG).show());
        }
    }

    @Override
    public void showToastRes(int strResId) {
        if (getActivity() != null) {
            getActivity().runOnUiThread(() -> Toast.makeText(getActivity(),
                    getActivity().getString(strResId), Toast.LENGTH_LONG).show());
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void handleRecordMeetingChanged(RecordMeetingChangedEvent event) {
        // Delivered on the main thread; it only enables auto refresh and leaves any reload to the
        // presenter.
        getPresenter().setAutoRefresh(true);

    }

    @Override
    public void setRefreshing(boolean isRefreshing) {
        mRvMeeting.setRefreshing(isRefreshing);
    }

    /**
     * Each row's view type comes from its meeting's getItemType, 1 for a date title and 2 for a
     * meeting row; a null list yields zero rows.
     */
    private class MeetingAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
        private List<BaseMeeting> meetings;
        /**
         * Left and right margin of every meeting row.
         */
        private int sideMargin;
        /**
         * Bottom margin added only under the last meeting of a date group.
         */
        private int groupBottomMargin;

        public MeetingAdapter(List<BaseMeeting> meetings) {
            this.meetings = meetings;
            sideMargin = getResources().getDimensionPixelOffset(R.dimen.ui_margin_small);
            groupBottomMargin = getResources().getDimensionPixelOffset(R.dimen.ui_margin_min);
        }

        public BaseMeeting getMeeting(int position) {
            return meetings != null ? meetings.get(position) : null;
        }

        @Override
        public int getItemCount() {
            return meetings != null ? meetings.size() : 0;
        }

        @Override
        public int getItemViewType(int position) {
            return meetings == null ? super.getItemViewType(position) : meetings.get(position).getItemType();
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            // Title rows get only their date text. Meeting rows get side margins and a bottom gap
            // when they end their group; a group of three meetings gets groupBottomMargin only
            // under the third.
            BaseMeeting meeting = meetings.get(position);
            if (holder instanceof DateTitleViewHolder) {
                ((DateTitleViewHolder) holder).mTxtCreateDate.setText(meeting.getCreateDate());
            } else if (holder instanceof MeetingContentViewHolder) {
                MeetingContentViewHolder contentHolder = (MeetingContentViewHolder) holder;
                RecyclerView.LayoutParams layoutParams = (RecyclerView.LayoutParams) contentHolder.mLyBackground.getLayoutParams();
                // A view not yet laid out may have no layout params, so full-width, wrap-height
                // ones are created before margins are set.
                if (layoutParams == null) {
                    layoutParams = new RecyclerView.LayoutParams(RecyclerView.LayoutParams.MATCH_PARENT,
                            RecyclerView.LayoutParams.WRAP_CONTENT);
                }

                contentHolder.mLyBackground.setBackgroundResource(R.drawable.bg_meeting_rv_item_signle);
                layoutParams.setMargins(sideMargin, 0, sideMargin, meeting.isGroupLast() ? groupBottomMargin : 0);
                contentHolder.mLyBackground.setLayoutParams(layoutParams);
                String name = meeting.getName();
                contentHolder.mTxtName.setText(name);
                contentHolder.mTxtCreateTime.setText(meeting.getCreateTime());
                contentHolder.mTxtCastTime.setText(getPresenter().getCastTime(meeting));
                // Summary meetings hide the action button. A record meeting without a transition
                // path gets blue, enabled button text; once a path exists the text turns gray and
                // the button is disabled.
                if (meeting instanceof SummaryMeeting) {
                    contentHolder.mImgType.setImageResource(R.drawable.ic_meeting_summary);
                    contentHolder.mOneKeyButton.setVisibility(View.GONE);
                } else if (meeting instanceof RecordMeeting) {
                    contentHolder.mImgType.setImageResource(R.drawable.ic_meeting_record);
                    if (((RecordMeeting) meeting).getTransitionPath() == null) {
                        contentHolder.mOneKeyButton.setText(R.string.meeting_list_item_transition_not_complete);
                        contentHolder.mOneKeyButton.setTextColor(getResources().getColor(R.color.app_text_blue));
                        contentHolder.mOneKeyButton.setEnabled(true);
                    } else {
                        contentHolder.mOneKeyButton.setText(R.string.meeting_list_item_transition_complete);
                        contentHolder.mOneKeyButton.setTextColor(getResources().getColor(R.color.app_text_light_gray));
                        contentHolder.mOneKeyButton.setEnabled(false);
                    }
                }
            }
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            RecyclerView.ViewHolder viewHolder = null;
            // view type 1: date title, 2: meeting item
            if (viewType == 1) {
                View view = inflater.inflate(R.layout.meeting_rv_item_title, parent, false);
                viewHolder = new DateTitleViewHolder(view);
            } else if (viewType == 2) {
                View view = inflater.inflate(R.layout.meeting_rv_item_meeting, parent, false);
                viewHolder = new MeetingContentViewHolder(view);
            }
            return viewHolder;
        }
    }

    /**
     * ButterKnife.bind fills its field through the matching _ViewBinding class.
     */
    public class DateTitleViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.txt_create_date)
        TextView mTxtCreateDate;

        public DateTitleViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }


    public class MeetingContentViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.ly_backgroud)
        LinearLayout mLyBackground;
        @BindView(R.id.img_type)
        ImageView mImgType;
        @BindView(R.id.txt_name)
        TextView mTxtName;
        @BindView(R.id.txt_create_time)
        TextView mTxtCreateTime;
        @BindView(R.id.txt_cast_time)
        TextView mTxtCastTime;
        @BindView(R.id.btn_action)
        Button mOneKeyButton;

        /**
         * The presenter is told which row was chosen before the transition progress appears. If
         * the row is pending removal, getAdapterPosition returns RecyclerView.NO_POSITION (-1),
         * which is passed on unchanged.
         */
        @OnClick(R.id.btn_action)
        public void handleClick() {
            getPresenter().selectMeeting(getAdapterPosition());
            transitionProgressDialog.show();
        }

        public MeetingContentViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    /**
     * Supplies the option rows of the select dialog and handles the choice, reading the tapped
     * position from params[0].
     */
    private class OptionAdapter extends SelectDialog.SelectDialogAdapter {
        /**
         * These are positions in the option string array, not dialog action ids.
         */
        private final int ACTION_RENAME = 0;
        private final int ACTION_DELETE = 1;
        private List<String> options;

        public OptionAdapter(List<String> options) {
            this.options = options;
        }

        /**
         * No title id is supplied here; initViews sets the dialog title directly.
         */
        @Override
        public int getTitleResId() {
            return 0;
        }

        public OptionViewHolder createOptionViewHolder(ViewGroup parent, int viewType) {
            View view = inflater.inflate(R.layout.meeting_list_select_dialog_item, parent, false);
            return new OptionViewHolder(view);
        }

        public void bindOptionViewHolder(OptionViewHolder holder, int position) {
            holder.mTxtName.setText(options.get(position));
        }

        @Override
        public boolean onDialogAction(BaseDialog dialog, View v, int actionId,
                                      Object... params) {
            // The first parameter is unboxed as the chosen position: 0 preloads the rename dialog
            // with the presenter's default name and shows it, 1 calls deleteMeeting, and any other
            // value does nothing. actionId is ignored and true is returned in every case.
            switch ((Integer) params[0]) {
                case ACTION_RENAME:
                    renameDialog.setText(getPresenter().getDefaultName());
                    renameDialog.show();
                    break;
                case ACTION_DELETE:
                    getPresenter().deleteMeeting();
                    break;
                default:
                    break;
            }
            return true;
        }

        @Override
        public int getMessageResId() {
            return 0;
        }

        @Override
        public SelectDialog getNextDialog() {
            return null;
        }

        @Override
        public int getItemCount() {
            return options == null ? 0 : options.size();
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            bindOptionViewHolder((OptionViewHolder) holder, position);
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return createOptionViewHolder(parent, viewType);
        }
    }

    public class OptionViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.txt_name)
        TextView mTxtName;

        public OptionViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    /**
     * Each row gets spacing below it; the row passing the check below also gets it above. With 8px
     * spacing, neighbouring rows are 8px apart and the list has 8px at both ends.
     */
    private class SpacingItemDecoration extends RecyclerView.ItemDecoration {
        int spacing;

        public SpacingItemDecoration(int spacing) {
            this.spacing = spacing;
        }

        @Override
        public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
            // The default implementation zeroes every offset, so left and right stay 0 and top
            // stays 0 except for that row.
            super.getItemOffsets(outRect, view, parent, state);
            outRect.bottom = spacing;
            // only the first item gets spacing above it
            if (parent.f(view) == 0) {
                outRect.top = spacing;
            }
        }
    }
}
