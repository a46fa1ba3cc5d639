/*
 * Shows a pull-to-refresh list of notes and hands item clicks, refreshes and bus events to a
 * NoteListPresenter, which calls back through the NoteListView methods to update rows, dialogs,
 * sync progress and navigation. setPresenter is expected to run before initView: initView starts
 * the presenter only when one is set, and most later handlers use it without a null check. A
 * refresh and every non-detail note opening need write-external-storage permission. When that
 * permission is denied, the request is remembered in mRefreshPending and the saved openNote
 * arguments, and onRequestPermissionsResult replays it. The inner NoteAdapter binds each non-null
 * Note into a NoteViewHolder and each null entry into a SearchItemViewHolder, while scrolling is
 * reported to an optional NoteScrollListener as a threshold that is crossed or not.
 */
package com.huawei.mobilenotes.ui.note.list;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnCheckedChanged;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestManager;
import com.bumptech.glide.load.MultiTransformation;
import com.bumptech.glide.load.Transformation;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.huawei.mobilenotes.R;
import com.huawei.mobilenotes.event.DownloadChangedEvent;
import com.huawei.mobilenotes.event.NoteBookChangedEvent;
import com.huawei.mobilenotes.event.NoteChangedEvent;
import com.huawei.mobilenotes.model.note.Note;
import com.huawei.mobilenotes.rxbus.Subscribe;
import com.huawei.mobilenotes.rxbus.ThreadMode;
import com.huawei.mobilenotes.ui.main.BaseFragment;
import com.huawei.mobilenotes.ui.my.lockfast.password.LockfastPasswordActivity;
import com.huawei.mobilenotes.ui.note.NoteFragment;
import com.huawei.mobilenotes.ui.note.NoteScrollListener;
import com.huawei.mobilenotes.ui.note.detail.NoteDetailActivity;
import com.huawei.mobilenotes.ui.note.edit.NoteEditActivity;
import com.huawei.mobilenotes.ui.note.search.SearchActivity;
import com.huawei.mobilenotes.util.DateUtils;
import com.huawei.mobilenotes.util.StringUtils;
import com.huawei.mobilenotes.util.TextStyleUtils;
import com.huawei.mobilenotes.widget.ProgressDialog;
import com.huawei.mobilenotes.widget.PromptDialog;
import com.huawei.mobilenotes.widget.RefreshLayout;
import com.huawei.mobilenotes.widget.RefreshRecyclerView;

import java.io.File;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

/**
 * 便签列表页面
 */
public class NoteListFragment extends BaseFragment implements NoteListView {

    /**
     * Shared by the refresh path and the open-note path; onRequestPermissionsResult tells the two
     * apart through mRefreshPending, not through this code.
     */
    private static final int REQ_CODE_PERMISSION_WRITE_EXTERNAL_STORAGE = 1;

    @BindView(R.id.rv_note)
    RefreshRecyclerView mRvNote;

    @BindView(R.id.pb_sync)
    ProgressBar mPbSync;

    /**
     * Package-visible and assigned through setPresenter; most handlers below dereference it
     * without checking for null.
     */
    NoteListPresenter mPresenter;

    private NoteAdapter mAdapter;

    /**
     * Read from the fragment arguments in initView; the lockfast flag is passed to search and to
     * the new lockfast note editor, and the note book id only to search.
     */
    private boolean mIsLockfastNote;
    private String mNoteBookId;

    /**
     * True when the pending permission request came from a pull refresh and false when it came
     * from openNote; this decides which action is replayed once the permission is granted.
     */
    private boolean mRefreshPending;
    /**
     * These fields hold the arguments of the last openNote call, so the call can be repeated
     * unchanged after the permission dialog returns.
     */
    private String mNoteId;
    private boolean mOpenDetail;
    private boolean mOpenEdit;
    private boolean mOpenNewLockfastNote;
    private boolean mOpenRecognize;
    private String mNoteBookIdArg;

    private NoteScrollListener mScrollListener;

    /**
     * -1 means not yet computed. The first scroll with more than three counted items fixes it at
     * three times that count, and it is never reset.
     */
    private int mLoadMoreThreshold = -1;

    private ProgressDialog mProgressDialog;

    private PromptDialog mPromptDialog;

    /**
     * Stores both values under the same extra keys that initView reads back.
     */
    public static NoteListFragment newInstance(boolean isLockfastNote, String noteBookId) {

        NoteListFragment fragment = new NoteListFragment();

        Bundle args = new Bundle();
        args.putBoolean("com.huawei.mobilenotes.extra.IS_LOCKFAST_NOTE", isLockfastNote);
        args.putString("com.huawei.mobilenotes.extra.NOTE_BOOK_ID", noteBookId);
        fragment.b(args);

        return fragment;
    }

    public void setScrollListener(NoteScrollListener listener) {
        mScrollListener = listener;
    }

    @Override
    protected int getLayoutId() {

        return R.layout.note_list_frag;
    }

    @Override
    protected void initView() {

        // Without arguments the fields keep their defaults: not a lockfast list, and a null note
        // book id.
        Bundle args = getArguments();
        if (args != null) {
            mIsLockfastNote = args.getBoolean("com.huawei.mobilenotes.extra.IS_LOCKFAST_NOTE", false);
            mNoteBookId = args.getString("com.huawei.mobilenotes.extra.NOTE_BOOK_ID");
        }

        mRvNote.setPullRefreshPrompt(getString(R.string.note_list_pull_refresh_prompt));
        mRvNote.setReleaseRefreshPrompt(getString(R.string.note_list_release_refresh_prompt));
        mRvNote.setOnRefreshPrompt(getString(R.string.note_list_on_refresh_prompt));
        mRvNote.setRefreshCompletePrompt(getString(R.string.note_list_refresh_complete_prompt));
        mRvNote.setCanScroll(true);
        mRvNote.setOnRefreshListener(new RefreshLayout.OnRefreshListener() {
            @Override
            public void onRefreshStateChanged(RefreshLayout refreshLayout, boolean isRefreshing) {

            }

            @Override
            public void onLoadMoreStateChanged(RefreshLayout refreshLayout, boolean isRefreshing) {

            }

            @Override
            public void onRefresh(RefreshLayout refreshLayout) {

                // If the permission is denied, the refresh is marked pending and the permission is
                // requested; once it is granted, onRequestPermissionsResult makes the same two
                // presenter calls as the branch below.
                int permission = android.support.v4.content.c_2.b(f(), Manifest.permission.WRITE_EXTERNAL_STORAGE);
                if (permission == PackageManager.PERMISSION_DENIED) {
                    mRefreshPending = true;
                    requestPermissions(new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE},
                        REQ_CODE_PERMISSION_WRITE_EXTERNAL_STORAGE);
                } else {
                    mPresenter.refreshNotes();
                    // Sync starts only when the list is not already loading, so a refresh during a
                    // load reloads the notes without starting a second sync.
                    if (!mRvNote.isLoading()) {
                        mPresenter.startSync();
                    }
                }
            }

            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {

            }

        });

        mRvNote.setOnItemClickListener((parent, view, position) -> {
            // Clicks are ignored while the presenter reports a running task that has not finished;
            // having no task at all counts as idle.
            if (mPresenter.getRunningTask() == null || mPresenter.getRunningTask().isFinished()) {
                mPresenter.onItemClick(view, position);
            }

        });

        mRvNote.setOnItemLongClickListener((parent, view, position) -> {
            // Long clicks follow the same running-task guard as item clicks.
            if (mPresenter.getRunningTask() == null || mPresenter.getRunningTask().isFinished()) {
                mPresenter.onItemLongClick(position);
            }
        });

        mRvNote.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {

                super.onScrolled(recyclerView, dx, dy);

                // This cast assumes the list uses a LinearLayoutManager; any other layout manager
                // makes it fail.
                LinearLayoutManager layoutManager = (LinearLayoutManager) mRvNote.getLayoutManager();

                int itemCount = layoutManager.w();

                // With three or fewer counted items, the listener is told the threshold is not
                // crossed.
                if (itemCount > 3) {
                    if (mLoadMoreThreshold == -1) {
                        // Example: 6 counted items on the first qualifying scroll fix the
                        // threshold at 18. From then on, a value of 18 or more from
                        // layoutManager.o() reports true and 17 reports false, even if the item
                        // count later changes.
                        mLoadMoreThreshold = itemCount * 3;
                    }

                    int lastPosition = layoutManager.o();

                    // The threshold is still computed when no scroll listener is set; only the
                    // callback is skipped.
                    if (mScrollListener != null) {
                        if (lastPosition >= mLoadMoreThreshold) {
                            mScrollListener.onScrollThresholdChanged(true);
                        } else {
                            mScrollListener.onScrollThresholdChanged(false);
                        }
                    }
                } else {
                    if (mScrollListener != null) {
                        mScrollListener.onScrollThresholdChanged(false);
                    }
                }
            }
        });

        // The dialogs are created once per view and reused by the show and dismiss methods below.
        mProgressDialog = new ProgressDialog(f());
        mPromptDialog = new PromptDialog(f());

        // The presenter starts last, after the listeners and dialogs exist, so any callback it
        // triggers finds them ready.
        if (mPresenter != null) {
            mPresenter.start();
        }
    }

    @Override
    protected boolean onKeyDown(int keyCode, KeyEvent event) {

        // Returns false, so this fragment never consumes a key.
        return false;
    }

    @Override
    protected void onDestroyView() {

        mPresenter.destroy();

        super.onDestroyView();
    }

    @Override
    public boolean onBackPressed() {

        // The presenter decides back handling and can fall back to the base behaviour through
        // superOnBackPressed.
        return mPresenter.onBackPressed();
    }

    public NoteListPresenter getPresenter() {

        return mPresenter;
    }

    @Override
    public void setPresenter(NoteListPresenter presenter) {

        mPresenter = presenter;
    }

    @Override
    public void showEmptyView() {

        // Inflated only once; repeated calls keep the existing empty view until hideEmptyView
        // clears it.
        if (mRvNote.getEmptyView() == null) {
            View emptyView = mInflater.inflate(R.layout.app_empty_view, null, false);
            mRvNote.setEmptyView(emptyView);
        }
    }

    @Override
    public void hideEmptyView() {

        // Passing null removes the empty view, so the next showEmptyView inflates a new one.
        mRvNote.setEmptyView(null);
    }

    @Override
    public void showProgressDialog(String message) {
        mProgressDialog.setMessage(message);
        mProgressDialog.show();
    }

    @Override
    public void dismissProgressDialog() {
        mProgressDialog.dismiss();
    }

    @Override
    public void showPrompt(String message) {

        mPromptDialog.setContent(message);
        mPromptDialog.show();
    }

    @Override
    public void showToast(String message) {

        Toast.makeText(f(), message, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void openSearch() {

        Intent intent = new Intent(f(), SearchActivity.class);
        intent.putExtra("com.huawei.mobilenotes.extra.IS_LOCKFAST_NOTE", mIsLockfastNote);
        intent.putExtra("com.huawei.mobilenotes.extra.NOTE_BOOK_ID", mNoteBookId);
        startActivity(intent);
        // Leaving for search also turns off check mode in the presenter.
        getPresenter().setCheckMode(false, null);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void handleDownloadChanged(DownloadChangedEvent event) {

        // Download changes and note changes both go to onNoteChanged; each handler passes its own
        // event in one slot and null in the other.
        mPresenter.onNoteChanged(null, event);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void handleNoteBookChanged(NoteBookChangedEvent event) {

        // Any note book change reloads the notes instead of updating single rows.
        mPresenter.loadNotes(false);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void handleNoteChanged(NoteChangedEvent event) {

        mPresenter.onNoteChanged(event, null);
    }

    @Override
    public void showNotes(List<Note> notes, NoteFragment.NoteSortType sortType,
        boolean checkMode, int index, boolean refresh, String noteId) {

        // When the list view is null, nothing is updated, including scroll position and refresh
        // state.
        if (mRvNote != null) {
            // Only the first call hands a list to the adapter; later calls never replace it, and
            // the adapter keeps the list reference it was created with.
            if (mAdapter == null) {
                mAdapter = new NoteAdapter(notes, sortType, checkMode);
                mRvNote.setAdapter(mAdapter);
            } else {
                // An index of -1 redraws every row with the new sort type and check mode. Any
                // other index redraws only that row and leaves the adapter's sort type and check
                // mode unchanged.
                if (index == -1) {
                    mAdapter.setSortType(sortType);
                    mAdapter.setCheckMode(checkMode);
                    mAdapter.notifyDataSetChanged();
                } else {
                    mAdapter.notifyItemChanged(index);
                }
            }

            // Scrolls to the first note whose id equals noteId. Null entries are skipped, and when
            // nothing matches the scroll position is left alone.
            if (!StringUtils.isEmpty(noteId)) {
                for (int i = 0; i < notes.size(); i++) {
                    Note note = notes.get(i);
                    if (note != null) {
                        String id = note.getNoteid();
                        if (id != null && StringUtils.equals(id, noteId)) {
                            mRvNote.scrollToPosition(i);
                            break;
                        }
                    }
                }

            }
            // Pull refresh is off in check mode even when refresh is true; for example,
            // refresh=true with checkMode=true gives false.
            mRvNote.setRefreshEnable(refresh && !checkMode);
        }
    }

    /**
     * The return-top button's action: ends any pull and scrolls the list back to its top.
     */
    public void stopRefreshing() {

        mRvNote.stopRefresh();
        mRvNote.scrollToPosition(0);
    }

    @Override
    public void finishRefresh() {

        mRvNote.refreshComplete();
    }

    @Override
    public void setKeepHeader(boolean flag) {

        mRvNote.setKeepHeader(flag);
    }

    @Override
    public void setLoading(boolean flag) {

        // Keeping the header and the refreshing state are set together, so setLoading(false)
        // clears both.
        mRvNote.setKeepHeader(flag);
        mRvNote.setRefreshing(flag);
    }

    @Override
    public void setSyncProgress(float progress) {

        // The fractional part is dropped; for example, 42.9 shows as 42 on the 0 to 100 bar that
        // showSyncProgress sets up.
        mPbSync.setProgress((int) progress);
    }

    @Override
    public void showSyncProgress() {

        // The bar resets to 0 of 100 each time it is shown, so a new sync does not start from the
        // last value.
        mPbSync.setMax(100);
        mPbSync.setProgress(0);
        mPbSync.setVisibility(View.VISIBLE);
    }

    @Override
    public void hideSyncProgress() {

        if (mPbSync != null) {
            // The bar is hidden after 300 ms. The field is checked again inside the runnable
            // because the view can be unbound during the delay.
            mPbSync.postDelayed(() -> {
                if (mPbSync != null) {
                    mPbSync.setVisibility(View.GONE);
                }
            }, 300);

        }
    }

    @Override
    public void openNote(String noteId, boolean openDetail, boolean openEdit,
        boolean openNewLockfastNote, boolean openRecognize, String noteBookId) {

        // All arguments are saved first, so the permission result handler can replay this exact
        // call.
        mNoteId = noteId;
        mOpenDetail = openDetail;
        mOpenEdit = openEdit;
        mOpenNewLockfastNote = openNewLockfastNote;
        mOpenRecognize = openRecognize;
        mNoteBookIdArg = noteBookId;

        // Only the non-detail paths need the permission; the detail screen opens without it.
        if (!mOpenDetail) {
            int permission = android.support.v4.content.c_2.b(f(), Manifest.permission.WRITE_EXTERNAL_STORAGE);
            if (permission == PackageManager.PERMISSION_DENIED) {
                // Marks the pending request as an open-note request, so a grant replays openNote
                // instead of a refresh.
                mRefreshPending = false;
                requestPermissions(new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE},
                    REQ_CODE_PERMISSION_WRITE_EXTERNAL_STORAGE);
                return;
            }
        }

        // Branch order decides the target: detail comes before a new lockfast note, which comes
        // before edit. A new lockfast note sends the list's lockfast flag and the call's note book
        // id instead of the note id.
        if (mOpenDetail) {
            Intent intent = new Intent(f(), NoteDetailActivity.class);
            intent.putExtra("com.huawei.mobilenotes.extra.NOTE_ID", noteId);
            startActivity(intent);
        } else if (mOpenNewLockfastNote) {
            Intent intent = new Intent(f(), NoteEditActivity.class);
            intent.putExtra("com.huawei.mobilenotes.extra.IS_LOCKFAST_NOTE", mIsLockfastNote);
            intent.putExtra("com.huawei.mobilenotes.extra.NOTE_BOOK_ID", mNoteBookIdArg);
            intent.putExtra("com.huawei.mobilenotes.extra.IS_OPEN_RECOGNIZE", mOpenRecognize);
            startActivity(intent);
        } else if (mOpenEdit) {
            Intent intent = new Intent(f(), NoteEditActivity.class);
            intent.putExtra("com.huawei.mobilenotes.extra.NOTE_ID", noteId);
            startActivity(intent);
        } else {
            Intent intent = new Intent(f(), NoteEditActivity.class);
            intent.putExtra("com.huawei.mobilenotes.extra.NOTE_ID", noteId);
            startActivity(intent);
        }
    }

    @Override
    public void openLockfastPassword(boolean allMove) {

        Intent intent = new Intent(f(), LockfastPasswordActivity.class);
        // The password screen opens in set-and-move mode, is marked as started from the list, and
        // receives allMove as its all-note flag.
        intent.putExtra("com.huawei.mobilenotes.extra.SHOW_TYPE", LockfastPasswordActivity.LockfastShowType.SET_AND_MOVE);
        intent.putExtra("com.huawei.mobilenotes.extra.IS_FROM_LIST", true);
        intent.putExtra("com.huawei.mobilenotes.extra.IS_ALL_NOTE", allMove);
        startActivity(intent);
    }

    @Override
    public boolean superOnBackPressed() {

        // Gives the presenter access to the base back handling, which onBackPressed above
        // replaces.
        return super.onBackPressed();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {

        switch (requestCode) {
            case REQ_CODE_PERMISSION_WRITE_EXTERNAL_STORAGE: {

                // The request counts as granted only when there is exactly one result and that
                // result is a grant.
                if (grantResults.length == 1 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    // A pending refresh repeats the two onRefresh presenter calls; otherwise the
                    // saved openNote arguments are replayed.
                    if (mRefreshPending) {
                        mPresenter.refreshNotes();
                        if (!mRvNote.isLoading()) {
                            mPresenter.startSync();
                        }
                    } else {
                        openNote(mNoteId, mOpenDetail, mOpenEdit, mOpenNewLockfastNote, mOpenRecognize, mNoteBookIdArg);
                    }
                } else {

                    // The denial prompt appears only when permissions is not empty and this check
                    // on permissions[0] returns false.
                    if (permissions.length > 0 && !android.support.v4.a.a_2.a(f(), permissions[0])) {
                        showPrompt(getString(R.string.app_permission_storage_denied_prompt));
                    }

                    // Only a denied refresh clears the loading state; a denied open-note request
                    // changes nothing else.
                    if (mRefreshPending) {
                        setLoading(false);
                    }
                }
            }
        }
    }

    /**
     * The adapter works over the list it was given at construction. Sort type and check mode
     * change through setters and take effect when rows are next bound.
     */
    private class NoteAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

        private List<Note> mNotes;

        private boolean mCheckMode;

        private NoteFragment.NoteSortType mSortType;

        private RequestManager mRequestManager;

        private int mItemMargin;

        public NoteAdapter(List<Note> notes, NoteFragment.NoteSortType sortType, boolean checkMode) {

            mNotes = notes;
            mSortType = sortType;
            mCheckMode = checkMode;
            // One Glide request manager, tied to this fragment, is reused for every thumbnail
            // load.
            mRequestManager = Glide.with(NoteListFragment.this);
            // The margin is read in pixels once and reused in every bind that sets content layout
            // parameters.
            mItemMargin = NoteListFragment.this.getResources()
                .getDimensionPixelOffset(R.dimen.note_list_rv_item_note_margin);
        }

        public void setSortType(NoteFragment.NoteSortType sortType) {

            mSortType = sortType;
        }

        public void setCheckMode(boolean checkMode) {

            mCheckMode = checkMode;
        }

        @Override
        public int getItemCount() {

            // A null list counts as empty and gives zero rows.
            return mNotes != null ? mNotes.size() : 0;
        }

        @Override
        public int getItemViewType(int position) {

            // 2: note item, 4: search item (null entry)
            return mNotes.get(position) != null ? 2 : 4;
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {

            // Search rows hold no note data, so bind leaves them untouched.
            if (holder instanceof NoteViewHolder) {
                NoteViewHolder noteViewHolder = (NoteViewHolder) holder;

                Note note = mNotes.get(position);

                // The check state and visibility are set on every bind, because a recycled holder
                // keeps whatever the previous row set.
                if (mCheckMode) {
                    noteViewHolder.mCheckBox.setChecked(mPresenter.isChecked(position));
                    noteViewHolder.mCheckBox.setVisibility(View.VISIBLE);
                } else {
                    noteViewHolder.mCheckBox.setChecked(false);
                    noteViewHolder.mCheckBox.setVisibility(View.GONE);
                }

                noteViewHolder.mTxtSortTime.setText(formatSortTime(note));

                // Status 3 hides the sync icon. Any other status shows the syncing or unsynced
                // icon, depending on whether the sync manager is currently syncing this note id.
                if (note.getNotestatus() == 3) {
                    noteViewHolder.mImgSyncStatus.setImageDrawable(null);
                    noteViewHolder.mImgSyncStatus.setVisibility(View.GONE);
                } else {
                    int imageReource = getSyncManager().isSyncing(note.getNoteid()) ? R.drawable.ic_note_list_rv_item_note_syncing
                        : R.drawable.ic_note_list_rv_item_note_unsync;
                    noteViewHolder.mImgSyncStatus.setImageResource(imageReource);
                    noteViewHolder.mImgSyncStatus.setVisibility(View.VISIBLE);
                }

                noteViewHolder.mTxtTitle.setText(note.getTitle());

                // An empty content type shows nothing, HTML shows a fixed placeholder string, and
                // any other type shows the content data truncated to 300.
                if (StringUtils.isEmpty(note.getContentType())) {
                    noteViewHolder.mTxtContent.setText("");
                } else if (StringUtils.equalsIgnoreCase(note.getContentType(), "HTML")) {
                    noteViewHolder.mTxtContent.setText(R.string.note_list_note_html_type_content);
                } else {
                    noteViewHolder.mTxtContent.setText(StringUtils.truncate(note.getContentData(), 300));
                }

                String remindTime = formatRemindTime(note.getRemindtype(), note.getRemindtime());

                boolean hasRemind = false;

                // An empty formatted time, which includes unknown remind types, hides the reminder
                // row and clears its text.
                if (StringUtils.isEmpty(remindTime)) {
                    noteViewHolder.mLyRemind.setVisibility(View.GONE);
                    noteViewHolder.mTxtRemindTime.setText("");
                } else {
                    hasRemind = true;
                    noteViewHolder.mTxtRemindTime.setText(remindTime);

                    // For types 0 and 1, the current time in milliseconds is compared as text with
                    // the remind time string: at or past it shows gray, before it shows blue. All
                    // other types are always blue.
                    if (note.getRemindtype() == 1 || note.getRemindtype() == 0) {
                        if (String.valueOf(System.currentTimeMillis()).compareTo(note.getRemindtime()) >= 0) {
                            noteViewHolder.mImgRemindTime
                                .setImageResource(R.drawable.ic_note_list_rv_item_note_remind_gray);
                            TextStyleUtils.setTextStyle(f(), noteViewHolder.mTxtRemindTime,
                                R.style.Text_Caption_LightGray);
                        } else {
                            noteViewHolder.mImgRemindTime.setImageResource(R.drawable.ic_note_list_rv_item_note_remind_blue);
                            TextStyleUtils.setTextStyle(f(), noteViewHolder.mTxtRemindTime,
                                R.style.Text_Caption_Blue);
                        }
                    } else {
                        noteViewHolder.mImgRemindTime.setImageResource(R.drawable.ic_note_list_rv_item_note_remind_blue);
                        TextStyleUtils.setTextStyle(f(), noteViewHolder.mTxtRemindTime, R.style.Text_Caption_Blue);
                    }

                    noteViewHolder.mLyRemind.setVisibility(View.VISIBLE);
                }

                File imageFile = null;

                // The local thumbnail file is tried first and the downloaded file second. A path
                // counts only if it exists, is a regular file and is not empty; otherwise
                // imageFile ends as null.
                if (note.getHasImage()) {
                    imageFile = new File(note.getThumbnailPath());

                    if (!imageFile.exists() || !imageFile.isFile() || imageFile.length() <= 0) {
                        imageFile = new File(note.getDownloadPath());

                        if (!imageFile.exists() || !imageFile.isFile() || imageFile.length() <= 0) {
                            imageFile = null;
                        }
                    }
                }

                noteViewHolder.mImgRecord.setVisibility(note.getHasRecord() ? View.VISIBLE : View.GONE);
                noteViewHolder.mImgImage.setVisibility(note.getHasImage() ? View.VISIBLE : View.GONE);
                noteViewHolder.mImgAttachment.setVisibility(note.getHasAttachment() ? View.VISIBLE : View.GONE);

                // The image source is picked in order: the local file, then the built-in
                // placeholder when there is no thumbnail URL, then the remote URL. All three use
                // the same cache strategy, chained options and transformations.
                if (note.getHasImage()) {
                    if (imageFile != null) {
                        mRequestManager.load(imageFile)
                            .diskCacheStrategy(DiskCacheStrategy.ALL)
                            .a(R.drawable.ic_note_list_rv_item_note_thumbnail)
                            .b(R.drawable.ic_note_list_rv_item_note_thumbnail)
                            .a(new Transformation[]{new MultiTransformation(
                                new com.bumptech.glide.load.resource.bitmap.e_2(NoteListFragment.this.f()),
                                new d.a.a.a.b_2(NoteListFragment.this.f(),
                                    NoteListFragment.this
                                        .getResources().getDimensionPixelOffset(
                                        R.dimen.note_list_rv_item_note_thumbnail_radius), 0))})
                            .into(noteViewHolder.mImgThumbnail);
                    } else if (StringUtils.isEmpty(note.getThumbnailUrl())) {
                        mRequestManager
                            .load(Integer.valueOf(R.drawable.ic_note_list_rv_item_note_thumbnail))
                            .diskCacheStrategy(DiskCacheStrategy.ALL)
                            .a(R.drawable.ic_note_list_rv_item_note_thumbnail)
                            .b(R.drawable.ic_note_list_rv_item_note_thumbnail)
                            .a(new Transformation[]{new MultiTransformation(
                                new com.bumptech.glide.load.resource.bitmap.e_2(NoteListFragment.this.f()),
                                new d.a.a.a.b_2(NoteListFragment.this.f(),
                                    NoteListFragment.this
                                        .getResources().getDimensionPixelOffset(
                                        R.dimen.note_list_rv_item_note_thumbnail_radius), 0))})
                            .into(noteViewHolder.mImgThumbnail);
                    } else {
                        mRequestManager
                            .load(note.getThumbnailUrl())
                            .diskCacheStrategy(DiskCacheStrategy.ALL)
                            .a(R.drawable.ic_note_list_rv_item_note_thumbnail)
                            .b(R.drawable.ic_note_list_rv_item_note_thumbnail)
                            .a(new Transformation[]{new MultiTransformation(
                                new com.bumptech.glide.load.resource.bitmap.e_2(NoteListFragment.this.f()),
                                new d.a.a.a.b_2(NoteListFragment.this.f(),
                                    NoteListFragment.this
                                        .getResources().getDimensionPixelOffset(
                                        R.dimen.note_list_rv_item_note_thumbnail_radius), 0))})
                            .into(noteViewHolder.mImgThumbnail);
                    }

                    noteViewHolder.mImgThumbnail.setVisibility(View.VISIBLE);
                    // With a thumbnail, the left column fills the row height and the content takes
                    // the remaining weight with a bottom margin.
                    noteViewHolder.mLyLeft.setLayoutParams(new LinearLayout.LayoutParams(0,
                        LinearLayout.LayoutParams.MATCH_PARENT, 1));
                    LinearLayout.LayoutParams contentParams = new LinearLayout.LayoutParams(
                        LinearLayout.LayoutParams.MATCH_PARENT, 0, 1);
                    contentParams.bottomMargin = mItemMargin;
                    noteViewHolder.mTxtContent.setLayoutParams(contentParams);
                    noteViewHolder.mTxtContent.setMaxLines(2);
                } else {
                    // Without an image the thumbnail is cleared, so a recycled row does not keep
                    // an old picture.
                    noteViewHolder.mImgThumbnail.setImageDrawable(null);
                    noteViewHolder.mImgThumbnail.setVisibility(View.GONE);
                    noteViewHolder.mLyLeft.setLayoutParams(new LinearLayout.LayoutParams(0,
                        LinearLayout.LayoutParams.WRAP_CONTENT, 1));
                    LinearLayout.LayoutParams contentParams = new LinearLayout.LayoutParams(
                        LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                    // The content gets a bottom margin only when the note has an attachment, a
                    // recording, an image or a formatted reminder.
                    if (note.getHasAttachment() || note.getHasRecord() || note.getHasImage() || hasRemind) {
                        contentParams.bottomMargin = mItemMargin;
                    }
                    noteViewHolder.mTxtContent.setLayoutParams(contentParams);
                    noteViewHolder.mTxtContent.setMaxLines(2);
                }
            }
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

            RecyclerView.ViewHolder holder;

            // Type 2 gets a note row; every other type, which getItemViewType always returns as 4,
            // gets the search row.
            if (viewType == 2) {
                View itemView = mInflater.inflate(R.layout.note_list_rv_item_note, parent, false);
                holder = new NoteViewHolder(itemView);
            } else {
                View itemView = mInflater.inflate(R.layout.note_list_rv_item_search, parent, false);
                holder = new SearchItemViewHolder(itemView);
            }

            return holder;
        }

        /**
         * Converts a millisecond string into display text by type: 0 and 1 as date plus hour and
         * minute, 2 and 3 with their string-resource formats, and 4 as a resource pattern filled
         * with the date and the hour and minute. Other types and an empty time give an empty
         * string, and a non-numeric time makes Long.parseLong throw.
         */
        private String formatRemindTime(int type, String time) {

            String result = "";

            if (!StringUtils.isEmpty(time)) {
                switch (type) {
                    case 0:
                        result = DateUtils.formatDate(Long.parseLong(time), "yyyy-MM-dd HH:mm");
                        break;
                    case 1:
                        result = DateUtils.formatDate(Long.parseLong(time), "yyyy-MM-dd HH:mm");
                        break;
                    case 2:
                        result = DateUtils
                            .formatDate(Long.parseLong(time), getString(R.string.note_list_note_remind_type2_time_format));
                        break;
                    case 3:
                        result = DateUtils
                            .formatDate(Long.parseLong(time), getString(R.string.note_list_note_remind_type3_time_format));
                        break;
                    case 4:
                        result = String
                            .format(getString(R.string.note_list_note_remind_type4_time_format),
                                DateUtils.formatDate(Long.parseLong(time)),
                                DateUtils.formatDate(Long.parseLong(time), "HH:mm"));
                        break;
                    default:
                        break;
                }
            }

            return result;
        }

        /**
         * Shows the create time for CREATE_TIME and REMIND_PRIORITY, the update time for
         * UPDATE_TIME, and an empty string for any other sort type. A date in the current year
         * uses the MM-dd pattern, and any other year uses yyyy-MM-dd.
         */
        private String formatSortTime(Note note) {
            String result = "";
            Calendar now = Calendar.getInstance();

            int nowYear = now.get(Calendar.YEAR);

            if (mSortType == NoteFragment.NoteSortType.CREATE_TIME
                || mSortType == NoteFragment.NoteSortType.REMIND_PRIORITY) {
                Date createDate = new Date(Long.parseLong(note.getCreatetime()));
                // The same Calendar is reused: the current year is read before the calendar is
                // moved to the note's time.
                now.setTime(createDate);
                int createYear = now.get(Calendar.YEAR);
                result = createYear == nowYear ? DateUtils.formatDate(createDate, "MM-dd") :
                    DateUtils.formatDate(createDate, "yyyy-MM-dd");
            } else if (mSortType == NoteFragment.NoteSortType.UPDATE_TIME) {
                Date updateDate = new Date(Long.parseLong(note.getUpdatetime()));
                now.setTime(updateDate);
                int updateYear = now.get(Calendar.YEAR);
                result = updateYear == nowYear ? DateUtils.formatDate(updateDate, "MM-dd") :
                    DateUtils.formatDate(updateDate, "yyyy-MM-dd");
            }

            return result;
        }
    }

    /**
     * The generated binding fills these fields when ButterKnife.bind runs, and routes the checkbox
     * callback to handleCheckedChanged.
     */
    public class NoteViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.checkbox)
        CheckBox mCheckBox;

        @BindView(R.id.ly_left)
        LinearLayout mLyLeft;

        @BindView(R.id.txt_sort_time)
        TextView mTxtSortTime;

        @BindView(R.id.img_sync_status)
        ImageView mImgSyncStatus;

        @BindView(R.id.txt_title)
        TextView mTxtTitle;

        @BindView(R.id.txt_content)
        TextView mTxtContent;

        @BindView(R.id.ly_remind)
        LinearLayout mLyRemind;

        @BindView(R.id.img_remind_time)
        ImageView mImgRemindTime;

        @BindView(R.id.txt_remind_time)
        TextView mTxtRemindTime;

        @BindView(R.id.img_record)
        ImageView mImgRecord;

        @BindView(R.id.img_image)
        ImageView mImgImage;

        @BindView(R.id.img_attachment)
        ImageView mImgAttachment;

        @BindView(R.id.img_thumbnail)
        ImageView mImgThumbnail;

        public NoteViewHolder(View itemView) {

            super(itemView);
            ButterKnife.bind(this, itemView);
            // Letter spacing is set once when the holder is created, so it applies to every note
            // this holder later shows.
            TextStyleUtils.setLetterSpacing(mTxtContent, 0.08f);
        }

        @OnCheckedChanged(R.id.checkbox)
        public void handleCheckedChanged(boolean checked) {

            // The adapter position is read when the event fires, so the presenter records the row
            // this holder shows at that moment.
            mPresenter.setChecked(getAdapterPosition(), checked);
        }
    }

    /**
     * Holder for null list entries; it binds nothing.
     */
    public class SearchItemViewHolder extends RecyclerView.ViewHolder {

        public SearchItemViewHolder(View itemView) {

            super(itemView);
        }
    }
}
