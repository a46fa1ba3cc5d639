/*
 * Shows summaries in a swipe-menu recycler list with a pull-to-refresh header, and forwards
 * refresh, load-more, taps, deletes and the list's top and menu state to the host's
 * SummaryListener. The list arrives through setSummaries, which may run before the views exist; in
 * that case the list is only stored, and initViews sets the empty view from it later. The
 * presenter comes in through setPresenter rather than injection. The fragment asks the presenter
 * to load summaries on lazyInit and on each RecordMeetingChangedEvent, so setPresenter has to be
 * called before then or nothing is loaded. The adapter reads the shared summaries field directly,
 * so replacing that list and calling notifyDataSetChanged is all a refresh needs.
 */
package com.huawei.mobilenotes.ui.meeting;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.huawei.mobilenotes.R;
import com.huawei.mobilenotes.event.RecordMeetingChangedEvent;
import com.huawei.mobilenotes.model.record.SummaryMeeting;
import com.huawei.mobilenotes.rxbus.Subscribe;
import com.huawei.mobilenotes.rxbus.ThreadMode;
import com.huawei.mobilenotes.ui.base.BaseFragment;
import com.huawei.mobilenotes.widget.NoteRefreshHeader;
import com.huawei.mobilenotes.widget.NoteSwipeMenuRecyclerView;
import com.zhouyou.recyclerview.XRecyclerView;

import java.util.ArrayList;
import java.util.List;

/**
 * Summary page of the meeting tab: the summaries made from transcripts, newest first. A tap opens
 * one, the swipe menu deletes one; what happens is decided by the host through SummaryListener.
 * Taken over from the summary list of the older meeting list screen.
 */
public class MeetingSummaryFragment extends BaseFragment {

    /**
     * Callbacks to the host. Every call site checks for a null listener first.
     */
    interface SummaryListener {
        void onItemClick(SummaryMeeting summary);

        void onLoadMore();

        void onRefresh();

        /**
         * top is true while the list shows its first row; isMenuExpanded while a row's menu is
         * open.
         */
        void onSwipe(boolean top, boolean isMenuExpanded);

        void onDeleteClick(SummaryMeeting summary);
    }

    /**
     * Null until initViews; setSummaries and notifyInvisible use it to tell whether the views
     * exist yet.
     */
    NoteSwipeMenuRecyclerView mSummaryRv;

    private View emptyView;

    /**
     * Read by the adapter on every bind; setSummaries replaces the reference instead of copying
     * rows into it.
     */
    private List<SummaryMeeting> summaries = new ArrayList<>();

    private SummaryAdapter adapter;

    private SummaryListener listener;

    /**
     * Whether a row's swipe menu is open, kept so that plain scroll events can report it along
     * with the top state.
     */
    private boolean menuExpanded;

    MeetingContract.MeetingPresenter presenter;

    public static MeetingSummaryFragment newInstance() {
        MeetingSummaryFragment fragment = new MeetingSummaryFragment();
        fragment.setArguments(new Bundle());
        return fragment;
    }

    public void setListener(SummaryListener listener) {
        this.listener = listener;
    }

    public void setPresenter(MeetingContract.MeetingPresenter presenter) {
        this.presenter = presenter;
    }

    /**
     * Keeps the given list itself rather than a copy. The empty view shows only when it has no
     * rows.
     */
    public void setSummaries(List<SummaryMeeting> summaries) {
        this.summaries = summaries;
        // Before initViews only the list is stored; initViews later sizes the empty view from it.
        if (mSummaryRv == null) {
            return;
        }
        // Ends the refresh animation that a pull started, since the new rows are the answer to
        // that pull.
        mSummaryRv.refreshComplete();
        adapter.notifyDataSetChanged();
        // For example, an empty list gives a count of 0, so the empty view is VISIBLE; three rows
        // give GONE.
        emptyView.setVisibility(adapter.getItemCount() > 0 ? View.GONE : View.VISIBLE);
    }

    /**
     * Brings the list back to its first row.
     */
    public void notifyInvisible() {
        if (mSummaryRv != null) {
            mSummaryRv.smoothScrollToPosition(0);
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.meeting_summary_list;
    }

    @Override
    protected void initViews() {
        mSummaryRv = (NoteSwipeMenuRecyclerView) rootView.findViewById(R.id.rv_summary);
        adapter = new SummaryAdapter();
        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        mSummaryRv.setLayoutManager(layoutManager);
        mSummaryRv.setAdapter(adapter);

        NoteRefreshHeader header = new NoteRefreshHeader(getActivity());
        header.setShowRefreshing(false);
        mSummaryRv.setRefreshHeader(header);
        mSummaryRv.setLoadingMoreEnabled(false);
        mSummaryRv.setLoadingListener(new XRecyclerView.LoadingListener() {
            @Override
            public void onRefresh() {
                if (listener != null) {
                    listener.onRefresh();
                }
            }

            @Override
            public void onLoadMore() {
                if (listener != null) {
                    listener.onLoadMore();
                }
            }
        });
        mSummaryRv.setOnSwipeListener(new NoteSwipeMenuRecyclerView.OnSwipeListener() {
            @Override
            public void onSwipeStart(int position) {
                // A swipe starting always reports top as false and the menu as open, whatever row
                // it is on.
                menuExpanded = true;
                if (listener != null) {
                    listener.onSwipe(false, true);
                }
            }

            @Override
            public void onSwipeEnd(int position, boolean opened) {
                menuExpanded = opened;
                if (listener != null) {
                    // canScrollVertically(-1) is false when the list cannot move up any further,
                    // that is when its first row is showing, so top becomes true there.
                    listener.onSwipe(!mSummaryRv.canScrollVertically(-1), opened);
                }
            }
        });
        mSummaryRv.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                // Calls with dy of 0 are skipped, so only real vertical movement reports the top
                // state.
                if (listener != null && dy != 0) {
                    listener.onSwipe(!recyclerView.canScrollVertically(-1), menuExpanded);
                }
            }
        });

        emptyView = rootView.findViewById(R.id.summary_empty_view);
        TextView prompt = (TextView) emptyView.findViewById(R.id.tv_content);
        prompt.setText(R.string.app_summary_empty_view_prompt);
        // Covers setSummaries having run before the views existed.
        emptyView.setVisibility(summaries.size() > 0 ? View.GONE : View.VISIBLE);
    }

    @Override
    protected boolean handleKeyUp(int keyCode, KeyEvent event) {
        return false;
    }

    @Override
    public boolean handleBackPressed() {
        return false;
    }

    @Override
    protected boolean shouldInject() {
        return false;
    }

    @Override
    protected void lazyInit() {
        super.lazyInit();
        // Without a presenter the first show loads nothing.
        if (presenter != null) {
            presenter.loadSummaryMeetings();
        }
    }

    /**
     * A new or changed summary reloads the page.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void handleRecordMeetingChanged(RecordMeetingChangedEvent event) {
        if (presenter != null) {
            presenter.loadSummaryMeetings();
        }
    }

    private class SummaryAdapter extends RecyclerView.Adapter<SummaryHolder> {

        @Override
        public SummaryHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return new SummaryHolder(getLayoutInflater().inflate(
                    R.layout.meeting_summary_list_item, parent, false));
        }

        @Override
        public void onBindViewHolder(SummaryHolder holder, int position) {
            SummaryMeeting summary = summaries.get(position);
            // The holder remembers its row for clicks; rebinding a recycled holder replaces it.
            holder.summary = summary;
            holder.title.setText(summary.getName());
            holder.createTime.setText(summary.getCreateTime());
        }

        @Override
        public int getItemCount() {
            return summaries == null ? 0 : summaries.size();
        }
    }

    class SummaryHolder extends RecyclerView.ViewHolder {

        TextView title;

        TextView createTime;

        SummaryMeeting summary;

        SummaryHolder(View itemView) {
            super(itemView);
            title = (TextView) itemView.findViewById(R.id.txt_title);
            createTime = (TextView) itemView.findViewById(R.id.txt_time);
            // The card and the delete button share one handler, which tells them apart by view id.
            itemView.findViewById(R.id.fl_card_with_bg).setOnClickListener(this::handleClick);
            itemView.findViewById(R.id.ibtn_delete).setOnClickListener(this::handleClick);
        }

        void handleClick(View view) {
            // summary is null until the first bind, so clicks before that are ignored.
            if (listener == null || summary == null) {
                return;
            }
            if (view.getId() == R.id.ibtn_delete) {
                // The open menu is closed before the host hears of the delete, so the row is not
                // left swiped open.
                mSummaryRv.smoothCloseMenu();
                listener.onDeleteClick(summary);
            } else {
                listener.onItemClick(summary);
            }
        }
    }
}
