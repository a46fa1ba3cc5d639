/*
 * Shows a refreshable list of meetings split by date title rows, and lets the user open, rename or
 * delete them. It is the view half of a presenter pair: setPresenter must run before initViews,
 * which has the presenter initialise and load data, and results come back through view methods
 * such as showMeetings, stopRefresh and onItemsRemoved. Long presses go to the presenter, and the
 * option dialog opens only through showSelectDialog. Choosing rename opens the input dialog, whose
 * accepted name goes to the presenter, while delete asks the presenter directly. The selected
 * meeting is tracked by the presenter, not here.
 */
package com.huawei.mobilenotes.ui.meeting.list.summary;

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
import com.huawei.mobilenotes.ui.meeting.record.summary.RecordSummaryActivity;
import com.huawei.mobilenotes.util.StringUtils;
import com.huawei.mobilenotes.widget.BaseDialog;
import com.huawei.mobilenotes.widget.InputDialog;
import com.huawei.mobilenotes.widget.ProgressDialog;
import com.huawei.mobilenotes.widget.RefreshLayout;
import com.huawei.mobilenotes.widget.RefreshRecyclerView;
import com.huawei.mobilenotes.widget.SelectDialog;

import java.util.Arrays;
import java.util.List;

public class MeetingSummaryListFragment extends BaseFragment implements MeetingSummaryListView, BaseDialog.BaseDialogCallback {
    @BindView(R.id.rv_meeting)
    RefreshRecyclerView mRvMeeting;
    /**
     * Set through setPresenter; every getPresenter call in this class assumes it is already
     * non-null.
     */
    MeetingSummaryListPresenter presenter;
    private MeetingAdapter adapter;
    private InputDialog inputDialog;
    private SelectDialog selectDialog;
    private ProgressDialog progressDialog;

    public static MeetingSummaryListFragment newInstance() {

        MeetingSummaryListFragment fragment = new MeetingSummaryListFragment();
        fragment.b(new Bundle());
        return fragment;
    }

    @Override
    public void setPresenter(MeetingSummaryListPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void showMeetings(List<BaseMeeting> meetings) {
        // The adapter keeps the list from the first call and later calls only notify it, so the
        // presenter must update that same list in place; a different list passed later would not
        // be shown.
        if (adapter == null) {
            adapter = new MeetingAdapter(meetings);
            mRvMeeting.setAdapter(adapter);
        } else {
            adapter.notifyDataSetChanged();
        }
        // initViews normally installs the empty view already; this fallback leaves the layout's
        // own prompt text, since setText is not called on it here.
        if (mRvMeeting.getEmptyView() == null) {
            View emptyView = inflater.inflate(R.layout.app_summary_empty_view, null, false);
            mRvMeeting.setEmptyView(emptyView);
        }
    }

    @Override
    protected boolean onKeyDown(int keyCode, KeyEvent event) {
        // Never consumes a key event.
        return false;
    }

    @Override
    public boolean onDialogItemClick(BaseDialog dialog, View view, int position, Object... payloads) {
        // Only the rename input dialog is handled here; clicks from any other dialog return false.
        if (dialog == inputDialog) {
            // Only position 2 leads to a rename, with payloads[0] read as the entered name; an
            // empty name sets an error on the dialog and falls through to return false.
            if (position == 2) {
                String name = payloads[0].toString();
                if (StringUtils.isEmpty(name)) {
                    inputDialog.setErrorMessage(a(R.string.record_confirm_dialog_null_prompt));
                } else {
                    getPresenter().rename(name);
                    return true;
                }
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
        getPresenter().initData();//初始化数据
        progressDialog = new ProgressDialog(f());

        // Pull-to-refresh asks the presenter to reload; the load-more and state-change callbacks
        // are empty, so the list has no paging.
        mRvMeeting.setOnRefreshListener(new RefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                getPresenter().refresh();
            }

            @Override
            public void onRefreshStateChanged(RefreshLayout refreshLayout, boolean direction) {

            }

            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {

            }

            @Override
            public void onLoadMoreStateChanged(RefreshLayout refreshLayout, boolean direction) {

            }
        });

        // Only a SummaryMeeting at the clicked position opens the summary screen. Title rows and
        // RecordMeeting rows are ignored here.
        mRvMeeting.setOnItemClickListener((parent, view, position) -> {
            // This is the MeetingAdapter field, not the OptionAdapter local declared further down,
            // which is not yet in scope here.
            BaseMeeting item = adapter.getMeeting(position);
            if (item instanceof SummaryMeeting) {
                RecordSummaryActivity.start(e(), (SummaryMeeting) item);
            }
        });

        // Long presses only pass the position to the presenter; nothing is shown from here.
        mRvMeeting.setOnItemLongClickListener((parent, view, position) -> getPresenter().onItemLongClick(position));

        // The spacing passed in is the small margin dimension in pixels.
        mRvMeeting.getRecyclerView().a(new SpacingItemDecoration(getResources()
              .getDimensionPixelOffset(R.dimen.ui_margin_small)));

        // Installed before any data arrives, so an empty result already shows the summary prompt.
        View emptyView = inflater.inflate(R.layout.app_summary_empty_view, null, false);

        TextView txtPrompt = (TextView) emptyView.findViewById(R.id.tv_content);
        txtPrompt.setText(R.string.app_summary_empty_view_prompt);
        mRvMeeting.setEmptyView(emptyView);

        // The option dialog lists the strings of meeting_list_dialog_type; OptionAdapter maps
        // action values 0 and 1 to rename and delete.
        selectDialog = new SelectDialog(f());
        selectDialog.setTitle(R.string.note_book_list_note_book_operation_title);
        // This local shadows the MeetingAdapter field only for the rest of initViews.
        OptionAdapter adapter = new OptionAdapter(Arrays.asList(getResources().getStringArray(
                R.array.meeting_list_dialog_type)));
        selectDialog.setAdapter(adapter);

        inputDialog = new InputDialog(f());
        inputDialog.setTitle(R.string.meeting_rename_summary_prompt);
        inputDialog.setMaxLength(16);

        // Makes this fragment's onDialogItemClick receive the input dialog's clicks.
        inputDialog.setCallback(this);
        progressDialog = new ProgressDialog(f());
        // Loading comes last, so the list, empty view and dialogs that the view methods use
        // already exist.
        getPresenter().loadMeetings();
    }

    @Override
    protected void onPause() {
        // Resets the flag that handleRecordMeetingChanged sets, so only changes made after this
        // pause are flagged.
        getPresenter().setMeetingChanged(false);
        super.onPause();
    }

    @Override
    public boolean shouldInterceptBack() {
        return false;
    }

    public MeetingSummaryListPresenter getPresenter() {
        return presenter;
    }

    @Override
    public void stopRefresh() {
        mRvMeeting.finishRefresh();
    }

    @Override
    public void showSelectDialog() {
        selectDialog.show();
    }

    @Override
    public void onItemsRemoved(int positionStart, int itemCount) {
        adapter.notifyItemRangeRemoved(positionStart, itemCount);
    }

    @Override
    public void showToast(String str)
    {
        Toast.makeText(f(), str, Toast.LENGTH_SHORT).show();
    }

    /**
     * Runs on the main thread and only marks the presenter's data as changed; it does not reload
     * the list.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void handleRecordMeetingChanged(RecordMeetingChangedEvent event) {
        getPresenter().setMeetingChanged(true);
    }
    @Override
    public void setRefreshing(boolean refresh) {
       mRvMeeting.showRefreshing(refresh);
    }

    /**
     * Every row gets spacing pixels below it, with an extra top offset in one case. The base call
     * resets the rect to zero first, so only the values set here apply.
     */
    private class SpacingItemDecoration extends RecyclerView.ItemDecoration {

        int spacing;

        public SpacingItemDecoration(int spacing) {
            this.spacing = spacing;
        }

        @Override
        public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
            super.getItemOffsets(outRect, view, parent, state);

            outRect.bottom = spacing;
            // Top spacing only for the first item
            if (parent.f(view) == 0) {
                outRect.top = spacing;
            }

        }
    }
    /**
     * Serves a mixed list of title and content rows; each item's getItemType selects the row kind,
     * 1 for a date title and 2 for meeting content.
     */
    private class MeetingAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

        private List<BaseMeeting> meetings;
        private int itemMargin;
        /**
         * Bottom margin used only on the last content row of a group, so a gap follows each group.
         */
        private int lastGroupBottomMargin;

        public MeetingAdapter(List<BaseMeeting> meetings) {
            this.meetings = meetings;
            this.itemMargin = getResources().getDimensionPixelOffset(R.dimen.ui_margin_small);
            this.lastGroupBottomMargin = getResources().getDimensionPixelOffset(R.dimen.ui_margin_min);
        }

        public BaseMeeting getMeeting(int position) {
            // Returns null when no list is set; otherwise an out-of-range position throws from
            // List.get.
            return meetings != null ? meetings.get(position) : null;
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            // Any viewType other than 1 or 2 leaves holder null, which RecyclerView rejects, so
            // getItemType must return only those two values.
            RecyclerView.ViewHolder holder = null;
            View view;
            switch (viewType) {
                case 1://标题
                    view = inflater.inflate(R.layout.meeting_rv_item_title, parent, false);
                    holder = new DateTitleViewHolder(view);
                    break;

                case 2://内容
                    view = inflater.inflate(R.layout.meeting_rv_item_meeting, parent, false);
                    holder = new MeetingContentViewHolder(view);
                    break;
            }
            return holder;
        }

        @Override
        public int getItemCount() {
            return meetings != null ? meetings.size() : 0;
        }

        @Override
        public int getItemViewType(int position) {
            // Without a list the base type 0 is returned, but getItemCount is then 0, so no
            // position is asked for.
            return meetings == null ? super.getItemViewType(position) : meetings.get(position)
                    .getItemType();
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            BaseMeeting meeting = meetings.get(position);

            if (holder instanceof DateTitleViewHolder) {
                DateTitleViewHolder titleViewHolder = (DateTitleViewHolder) holder;

                titleViewHolder.mTxtCreateDate.setText(meeting.getCreateDate());
            } else if (holder instanceof MeetingContentViewHolder) {
                MeetingContentViewHolder contentViewHolder = (MeetingContentViewHolder) holder;
                // Existing params are reused and new ones are made only if none are set. The cast
                // assumes mLyBackgroud is the item's root view, placed directly in the
                // RecyclerView.
                RecyclerView.LayoutParams layoutParams =(RecyclerView.LayoutParams) contentViewHolder.mLyBackgroud.getLayoutParams();
                if (layoutParams == null) {
                    layoutParams = new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                }
                final int defaultBg = R.drawable.bg_meeting_rv_item_signle;
                int middleBg = defaultBg;

                contentViewHolder.mLyBackgroud.setBackgroundResource(middleBg);
                // Side margins are itemMargin on every content row, and the bottom is
                // lastGroupBottomMargin only for a group's last meeting; a group of three rows
                // gets bottoms 0, 0 and ui_margin_min.
                layoutParams.setMargins(itemMargin,0,itemMargin,meeting.isGroupLast()?lastGroupBottomMargin:0);
                // Setting the params back is needed when they were newly created, and it also
                // makes the row lay out again with the new margins.
                contentViewHolder.mLyBackgroud.setLayoutParams(layoutParams);

                String name = meeting.getName();
                contentViewHolder.mTxtName.setText(name);
                contentViewHolder.mTxtCreateTime.setText(meeting.getCreateTime());
                // The cast-time text is hidden for every content row.
                contentViewHolder.mTxtCastTime.setVisibility(View.GONE);

                // Summaries hide the action button and record meetings show it; any other
                // BaseMeeting type keeps the icon and button state the recycled holder already
                // had.
                if (meeting instanceof SummaryMeeting)//内容表
                {
                    contentViewHolder.mImgType.setImageResource(R
                            .drawable.ic_meeting_summary);
                    contentViewHolder.mOneKeyButton.setVisibility(View.GONE);
                } else if (meeting instanceof RecordMeeting)//原文
                {
                    contentViewHolder.mImgType.setImageResource(R
                            .drawable.ic_meeting_record);
                    contentViewHolder.mOneKeyButton.setVisibility(View.VISIBLE);
                }
            }
        }
    }

    public class DateTitleViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.txt_create_date)
        TextView mTxtCreateDate;

        public DateTitleViewHolder(View itemView) {
            super(itemView);
            // Fills the @BindView fields through the matching _ViewBinding class, which throws if
            // a required view is missing.
            ButterKnife.bind(this, itemView);
        }
    }

    public class MeetingContentViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.ly_backgroud)
        LinearLayout mLyBackgroud;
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

        public MeetingContentViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }

        /**
         * With no id, the binding class attaches this to the whole row, so a tap anywhere on a
         * record or summary row runs it.
         */
        @OnClick
        public void handleClick() {
            // Takes the meeting from the presenter by adapter position; getAdapterPosition returns
            // NO_POSITION (-1) while the holder is being removed.
            RecordSummaryActivity.start(f(), getPresenter().getMeetingAt(getAdapterPosition()));
        }
    }

    /**
     * Supplies the option labels to the select dialog, with no title or footer rows and one row
     * per string.
     */
    private class OptionAdapter extends SelectDialog.SelectDialogAdapter {

        private final int renameAction = 0;
        private final int deleteAction = 1;
        private List<String> options;

        public OptionAdapter(List<String> options) {
            this.options = options;
        }

        @Override
        public SelectDialog getOptionsDialog() {
            return null;
        }

        @Override
        public int getTitleCount() {
            return 0;
        }

        public OptionViewHolder createOptionViewHolder(ViewGroup parent, int viewType)
        {
            View view = inflater.inflate(R.layout.meeting_list_select_dialog_item, parent, false);
            return new OptionViewHolder(view);
        }

        public void bindOptionViewHolder(OptionViewHolder holder, int position)//数据设置
        {
            holder.mTxtName.setText(options.get(position));
        }

        @Override
        public boolean onDialogItemClick(BaseDialog dialog, View view, int position, Object... payloads) {
            // payloads[0] is cast to int, so it must hold an Integer. Rename fills the input with
            // the selected name before showing it, delete goes straight to the presenter, and
            // every value, including unknown ones, returns true.
            int actionType = (int) payloads[0];//取出来的值
            switch (actionType)//根据值判断进行操作
            {
                case renameAction:
                    inputDialog.setContent(getPresenter().getSelectedName());
                    inputDialog.show();
                    break;
                case deleteAction:
                    getPresenter().deleteMeeting();
                    break;
            }
            return true;
        }

        @Override
        public int getFooterCount() {
            return 0;
        }

        @Override
        public int getItemCount() {
            return options == null ? 0 : options.size();
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            // The cast holds because onCreateViewHolder only ever returns OptionViewHolder.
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
}
