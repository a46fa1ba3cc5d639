/*
 * Runs the note search screen: a keyword box drives a presenter, whose results come back through
 * showNotes or showHistory. They are drawn either as a result list or as a search history box, one
 * visible at a time. Typing searches live; the IME search action or a history tap also records the
 * keyword in history, and a result tap records it once before opening the note. The
 * searchSubmitted flag, the keyword and the saved openNote arguments are shared by the listeners,
 * the permission callback and the adapter's highlighting. setPresenter must run before
 * onInitViews, which starts the presenter.
 */
package com.huawei.mobilenotes.ui.note.search;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.os.Handler;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestManager;
import com.bumptech.glide.load.MultiTransformation;
import com.bumptech.glide.load.Transformation;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.bitmap.e_2;
import com.huawei.mobilenotes.R;
import com.huawei.mobilenotes.event.DownloadChangedEvent;
import com.huawei.mobilenotes.event.NoteChangedEvent;
import com.huawei.mobilenotes.model.note.Note;
import com.huawei.mobilenotes.rxbus.Subscribe;
import com.huawei.mobilenotes.rxbus.ThreadMode;
import com.huawei.mobilenotes.ui.base.BaseFragment;
import com.huawei.mobilenotes.ui.note.detail.NoteDetailActivity;
import com.huawei.mobilenotes.ui.note.edit.NoteEditActivity;
import com.huawei.mobilenotes.util.DateUtils;
import com.huawei.mobilenotes.util.StringUtils;
import com.huawei.mobilenotes.util.TextStyleUtils;
import com.huawei.mobilenotes.widget.BackgroundColorSpan;
import com.huawei.mobilenotes.widget.ClickRecyclerView;
import com.huawei.mobilenotes.widget.ForegroundColorSpan2;
import com.huawei.mobilenotes.widget.NoteCardView;
import com.huawei.mobilenotes.widget.PromptDialog;
import com.huawei.mobilenotes.widget.RefreshRecyclerView;
import com.huawei.mobilenotes.widget.SearchContentTextView;

import cn.dreamtobe.kpswitch.b.c_2;
import d.a.a.a.b_2;

import java.io.File;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

/**
 * 搜索页
 */
public class SearchFragment extends BaseFragment implements SearchView {

    @BindView(R.id.edt_search_input)
    EditText mEdtKeyword;

    @BindView(R.id.img_search_clear)
    ImageView mImgSearchClear;

    @BindView(R.id.btn_search_cancel)
    Button mBtnCancel;

    /**
     * Set through setPresenter. Every listener here calls it without a null check, so it must be
     * in place before onInitViews runs.
     */
    private SearchPresenter presenter;

    /**
     * 笔记列表
     */
    @BindView(R.id.rv_search_note)
    RefreshRecyclerView mRvSearchNote;

    /**
     * 搜索历史
     */
    @BindView(R.id.rv_note_search_history)
    ClickRecyclerView mRvSearchHistory;

    /**
     * 清除搜索历史框视图
     */
    @BindView(R.id.cardview_search_history_clear)
    NoteCardView mSearchHistoryClearCardView;

    /**
     * 搜索历史框视图
     */
    @BindView(R.id.cardview_search_history)
    NoteCardView mSearchHistoryCardView;

    /**
     * 历史搜索框布局
     */
    @BindView(R.id.ll_search_history)
    LinearLayout mSearchNoteLinearLayout;

    /**
     * 笔记列表适配器
     */
    private NoteAdapter noteAdapter;

    /**
     * 搜索历史适配器
     */
    private SearchHistoryAdapter historyAdapter;

    /**
     * 关键字
     */
    private String keyword;

    /**
     * 当前关键字是否已记入搜索历史
     */
    private boolean searchSubmitted = false;

    /**
     * These three fields hold the arguments of the last openNote call, so a granted storage
     * permission can replay the same open.
     */
    private boolean detailMode;

    private boolean editMode;

    private String noteId;

    /**
     * Created in onInitViews and shown only when storage permission is denied and the system will
     * no longer show a rationale.
     */
    private PromptDialog promptDialog;

    public static SearchFragment newInstance() {
        return new SearchFragment();
    }

    /**
     * 初始化搜索输入视图
     */
    private void initSearchInput() {
        // The IME search action commits the keyword: it searches, records history, switches to the
        // result list and hides the keyboard. An empty keyword searches with null instead. Only
        // the search action is consumed; other actions return false so the default handling runs.
        mEdtKeyword.setOnEditorActionListener((v, actionId, event) -> {
            boolean isConsumed = false;
            if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                keyword = mEdtKeyword.getText().toString().trim();
                if (!TextUtils.isEmpty(keyword)) {
                    // 回车执行搜索
                    presenter.search(false, keyword);
                    // 更新历史
                    presenter.saveHistory(keyword);
                    // Marks this keyword as already in history, so a following result tap does not
                    // save it again.
                    searchSubmitted = true;
                    // 显示笔记列表框
                    mRvSearchNote.setVisibility(View.VISIBLE);
                    // 隐藏历史搜索框
                    mSearchNoteLinearLayout.setVisibility(View.GONE);
                    // 收起软键盘
                    ((InputMethodManager) f().getSystemService(Context.INPUT_METHOD_SERVICE))
                            .hideSoftInputFromWindow(f().getWindow().getDecorView().getWindowToken(), 0);
                } else {
                    // 关键字为空执行搜索
                    presenter.search(false, null);
                }

                isConsumed = true;
            }
            return isConsumed;
        });
        mEdtKeyword.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Every edit re-runs the search live but resets searchSubmitted. A typed keyword
                // is recorded only when it is committed by the IME action, a result tap or a
                // history tap.
                keyword = s.toString().trim();
                if (!StringUtils.isEmpty(keyword)) {
                    if (mImgSearchClear.getVisibility() == View.GONE) {
                        mImgSearchClear.setVisibility(View.VISIBLE);
                    }
                    presenter.search(false, keyword);
                    searchSubmitted = false;
                    // 显示笔记列表视图
                    mRvSearchNote.setVisibility(View.VISIBLE);
                    // 隐藏历史搜索视图
                    mSearchNoteLinearLayout.setVisibility(View.GONE);
                } else {
                    // Clearing the text switches to history: it searches with null, hides the
                    // clear button and reloads history.
                    presenter.search(false, null);
                    mImgSearchClear.setVisibility(View.GONE);
                    presenter.loadHistory(true);
                }
            }
        });

        new Handler().postDelayed(() -> c_2.a(mEdtKeyword), 100);
    }

    /**
     * Shows the history box only while the adapter still holds entries. For example, after the
     * last entry is deleted the count is 0 and the box is hidden.
     */
    private void updateHistoryVisibility() {
        if (historyAdapter.getHistoryCount() == 0) {
            mSearchNoteLinearLayout.setVisibility(View.GONE);
        } else {
            mSearchNoteLinearLayout.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public boolean hasToolbar() {
        return false;
    }

    /**
     * The adapter is built once from the first list given. Later calls ignore their argument and
     * only notify, so new results appear only through the list the adapter already holds. The
     * empty view is inflated once, refresh is turned off, and the result list is shown over the
     * history box.
     */
    private void renderNotes(List<Note> notes) {
        if (mRvSearchNote != null) {
            if (noteAdapter == null) {
                noteAdapter = new NoteAdapter(notes);
                if (mRvSearchNote.getEmptyView() == null) {
                    View emptyView = mInflater.inflate(R.layout.note_search_empty_view, null, false);
                    mRvSearchNote.setEmptyView(emptyView);
                }
                mRvSearchNote.setAdapter(noteAdapter);
                mRvSearchNote.setRefreshEnable(false);
            } else {
                noteAdapter.notifyDataSetChanged();
            }
            mRvSearchNote.setVisibility(View.VISIBLE);
            mSearchNoteLinearLayout.setVisibility(View.GONE);
            // Reinstalled on each render. A tap records the current keyword in history unless that
            // was already done, then picks the screen from the content type. HTML sets detailMode,
            // RICHTEXT and CSSHTML leave both flags false, and any other type sets editMode; both
            // non-detail cases reach the edit screen in openNote.
            mRvSearchNote.setOnItemClickListener((recyclerView, v, position) -> {
                if (!searchSubmitted) {
                    searchSubmitted = true;
                    // 更新历史
                    presenter.saveHistory(keyword);

                }
                boolean detailMode = false;
                boolean editMode = false;
                Note note = noteAdapter.notes.get(position);

                if (StringUtils.isEqual(note.getContentType(), "HTML")) {
                    detailMode = true;
                } else if (StringUtils.isEqual(note.getContentType(), "RICHTEXT")
                        || StringUtils.isEqual(note.getContentType(), "CSSHTML")) {
                    detailMode = false;
                } else {
                    editMode = true;
                }
                openNote(note.getNoteid(), detailMode, editMode);
            });
        }
    }

    /**
     * Follows the same build-once pattern as renderNotes, with a header row added to the history
     * adapter. The note list is hidden, and the history box shows only for a non-empty list, so
     * null or an empty list hides it.
     */
    private void renderHistory(List<String> history) {
        if (mRvSearchHistory != null) {
            if (historyAdapter == null) {
                historyAdapter =
                        new SearchHistoryAdapter(f(), history);
                View headerView = LayoutInflater.from(f())
                        .inflate(R.layout.note_search_history_header, mRvSearchHistory, false);
                historyAdapter.setHeaderView(headerView);
                mRvSearchHistory.setAdapter(historyAdapter);
            } else {
                historyAdapter.notifyDataSetChanged();
            }
            mRvSearchNote.setVisibility(View.GONE);
            if (history != null && history.size() > 0) {
                mSearchNoteLinearLayout.setVisibility(View.VISIBLE);
            } else {
                mSearchNoteLinearLayout.setVisibility(View.GONE);
            }
            // Adapter positions include the header row, so toDataPosition converts them before the
            // presenter's data or the history list is touched.
            historyAdapter.setOnItemClickListener((View v, int adapterPosition) -> {
                final int viewId = v.getId();
                // A delete removes the entry from both the presenter and the adapter, then
                // recomputes the box's visibility.
                if (viewId == R.id.img_note_search_history_delete) {
                    presenter.deleteHistory(historyAdapter.toDataPosition(adapterPosition));
                    historyAdapter.removeItem(adapterPosition);
                    updateHistoryVisibility();
                } else {
                    // The keyword is read from the list passed to the latest renderHistory call.
                    keyword = history.get(historyAdapter.toDataPosition(adapterPosition));
                    presenter.search(false, keyword);
                    presenter.saveHistory(keyword);
                    mEdtKeyword.setText(keyword);
                    // Must come after setText. setText triggers afterTextChanged, which searches
                    // again and resets searchSubmitted to false, so setting it here keeps the
                    // tapped keyword counted as recorded.
                    searchSubmitted = true;
                    // Puts the cursor after the inserted keyword.
                    mEdtKeyword.setSelection(keyword.length());
                }
            });
        }
    }

    @Override
    protected boolean handleKey(int keyCode, KeyEvent event) {
        return false;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.note_search_frag;
    }

    /**
     * 用于接收权限回调
     *
     * @param requestCode  请求码，只处理1
     * @param permissions  申请的权限
     * @param grantResults 授权结果
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Request code 1 is the one openNote uses for storage permission. On grant, the stored
        // noteId and flags replay the open. On denial, the prompt shows only when no rationale
        // will be offered any more; a plain denial does nothing.
        if (requestCode == 1) {
            if (grantResults.length == 1 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                openNote(noteId, detailMode, editMode);
            } else {
                // 当用户点击了拒绝并选择不再询问时
                if (permissions.length > 0
                        && !ActivityCompat.shouldShowRequestPermissionRationale(f(), permissions[0])) {
                    promptDialog.setMessage(R.string.app_permission_storage_denied_prompt);
                    promptDialog.show();
                }
            }
        }
    }

    @Override
    protected void onInitViews() {
        initSearchInput();
        promptDialog = new PromptDialog(f());
        presenter.start();
    }

    @Override
    public void setPresenter(SearchPresenter presenter) {
        this.presenter = presenter;
    }

    /**
     * Only the detail screen opens without write-external-storage permission. The edit paths first
     * request it with code 1 and return, leaving onRequestPermissionsResult to call back here with
     * the fields saved below. When allowed, the detail screen gets only the note id, while the
     * edit screen also gets the current keyword.
     */
    public void openNote(String noteId, boolean detailMode, boolean editMode) {
        // 记录参数
        this.noteId = noteId;
        this.detailMode = detailMode;
        this.editMode = editMode;
        if (!detailMode && ContextCompat.checkSelfPermission(f(),
                Manifest.permission.WRITE_EXTERNAL_STORAGE)
                == PackageManager.PERMISSION_DENIED) {
            requestPermissions(new String[] {Manifest.permission.WRITE_EXTERNAL_STORAGE}, 1);
        } else {
            if (detailMode) {
                Intent intent = new Intent(f(), NoteDetailActivity.class);
                intent.putExtra("com.huawei.mobilenotes.extra.NOTE_ID", noteId);
                startActivity(intent);
            } else if (editMode) {
                Intent intent = new Intent(f(), NoteEditActivity.class);
                intent.putExtra("com.huawei.mobilenotes.extra.NOTE_ID", noteId);
                // 关键词传给编辑页面
                intent.putExtra("com.huawei.mobilenotes.extra.NOTE_KEYWORD", keyword);
                startActivity(intent);
            } else {
                Intent intent = new Intent(f(), NoteEditActivity.class);
                intent.putExtra("com.huawei.mobilenotes.extra.NOTE_ID", noteId);
                // 关键词传给编辑页面
                intent.putExtra("com.huawei.mobilenotes.extra.NOTE_KEYWORD", keyword);
                startActivity(intent);
            }
        }
    }

    @Override
    public void showNotes(List<Note> notes) {
        renderNotes(notes);
    }

    @Override
    public void showHistory(List<String> history) {
        renderHistory(history);
    }

    /**
     * Does nothing until the first renderNotes call has created the adapter.
     */
    @Override
    public void refreshNoteItem(int position) {
        if (noteAdapter != null) {
            noteAdapter.notifyItemChanged(position);
        }
    }

    /**
     * Change events go to the presenter on the main thread, with the unused event slot passed as
     * null.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void handleDownloadChanged(DownloadChangedEvent event) {
        presenter.handleChange(null, event);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void handleNoteChanged(NoteChangedEvent event) {
        presenter.handleChange(event, null);
    }

    @OnClick({R.id.img_search_clear, R.id.btn_search_cancel, R.id.cardview_search_history_clear})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.img_search_clear:
                // setText("") also triggers afterTextChanged, which already searches with null and
                // reloads history before this explicit reload.
                mEdtKeyword.setText("");
                presenter.loadHistory(true);
                break;
            case R.id.btn_search_cancel:
                c_2.a(f());
                // 关闭activity
                f().finish();
                break;
            case R.id.cardview_search_history_clear:
                // Clears the entries shown and the stored history, then sets the box's visibility
                // from the recomputed count.
                historyAdapter.clear();
                presenter.clearHistory();
                updateHistoryVisibility();
                break;
            default:
                break;
        }
    }

    /**
     * Binds search result rows. It reads the fragment's keyword field at bind time, so rows
     * rebound after the keyword changes get the new highlighting.
     */
    private class NoteAdapter extends RecyclerView.Adapter<NoteViewHolder> {

        private RequestManager glide;
        private List<Note> notes;
        /**
         * Bottom margin for the content text, read once in the constructor.
         */
        private int itemMargin;

        public NoteAdapter(List<Note> notes) {
            this.notes = notes;
            glide = Glide.a(SearchFragment.this);
            itemMargin = g()
                    .getDimensionPixelOffset(R.dimen.note_list_rv_item_note_margin);
        }

        /**
         * Applies a primary-color foreground span and a white background span over index up to
         * index plus the keyword length. For keyword "ab" found at index 2, both spans cover 2 to
         * 4. index must come from a search for the same keyword field.
         */
        private SpannableString highlightKeyword(SpannableString sp, int index) {
            ForegroundColorSpan2 foregroundSpan =
                    new ForegroundColorSpan2(f().getResources().getColor(R.color.app_primary));
            sp.setSpan(foregroundSpan, index, index + keyword.length(),
                    Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            sp.setSpan(new BackgroundColorSpan(Color.WHITE), index, index + keyword.length(),
                    Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            return sp;
        }

        /**
         * Highlights every case-sensitive occurrence of keyword, including overlapping ones. Trace
         * for text "abab" with keyword "ab": lastIndexOf is 2; i = -1 searches from 0 and finds 0,
         * then i = 1 finds 2, then i = 3 exceeds 2 and the loop ends. Empty text gives an empty
         * string; a missing keyword or no match returns the text without spans.
         */
        private SpannableString buildHighlight(CharSequence text) {
            SpannableString spannableString;
            if (TextUtils.isEmpty(text)) {
                spannableString = new SpannableString("");
            } else {
                spannableString = new SpannableString(text);
                if (!TextUtils.isEmpty(keyword) && text.toString().contains(keyword)) {
                    StringBuilder strBuilder = new StringBuilder(text.toString());
                    int i = -1;
                    while (i <= strBuilder.lastIndexOf(keyword)) {
                        i = strBuilder.indexOf(keyword, i);
                        spannableString = highlightKeyword(spannableString, i);
                        i = i + 1;
                    }
                }
            }
            return spannableString;
        }

        /**
         * Returns an empty string when remindTime is empty or the type is not 0 to 4, which
         * bindNote treats as no reminder. remindTime must be epoch milliseconds written as digits,
         * or Long.parseLong throws NumberFormatException. Types 0 and 1 share one date-time
         * pattern, 2 and 3 take patterns from resources, and 4 fills a resource template with the
         * formatted date and hour:minute.
         */
        private String formatRemindTime(int remindType, String remindTime) {
            String timeFormat = "";
            if (!StringUtils.isEmpty(remindTime)) {
                switch (remindType) {
                    case 0:
                        timeFormat = DateUtils.format(Long.parseLong(remindTime),
                                "yyyy-MM-dd HH:mm");
                        break;
                    case 1:
                        timeFormat = DateUtils.format(Long.parseLong(remindTime),
                                "yyyy-MM-dd HH:mm");
                        break;
                    case 2:
                        timeFormat = DateUtils.format(Long.parseLong(remindTime),
                                getString(R.string.note_list_note_remind_type2_time_format));
                        break;
                    case 3:
                        timeFormat = DateUtils.format(Long.parseLong(remindTime),
                                getString(R.string.note_list_note_remind_type3_time_format));
                        break;
                    case 4:
                        timeFormat = String
                                .format(getString(R.string.note_list_note_remind_type4_time_format),
                                        DateUtils.formatDate(Long.parseLong(remindTime)),
                                        DateUtils.format(Long.parseLong(remindTime),
                                                "HH:mm"));
                        break;
                    default:
                        break;
                }
            }
            return timeFormat;
        }

        /**
         * One Calendar is reused: it first gives the current year, then is moved to the creation
         * time. A note created this year shows month-day only, and older notes add the year.
         * createtime must be numeric milliseconds.
         */
        private String formatSortTime(Note note) {
            Calendar calendar = Calendar.getInstance();
            int currentYear = calendar.get(Calendar.YEAR);
            Date date = new Date(Long.parseLong(note.getCreatetime()));
            calendar.setTime(date);
            int createYear = calendar.get(Calendar.YEAR);
            if (createYear == currentYear) {
                return DateUtils.format(date, "MM-dd");
            } else {
                return DateUtils.format(date, "yyyy-MM-dd");
            }
        }

        @Override
        public NoteViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View view = mInflater.inflate(R.layout.note_search_rv_item_note, parent, false);
            return new NoteViewHolder(view);
        }

        private void bindNote(NoteViewHolder holder, int position) {
            Note note = notes.get(position);
            holder.mTxtSortTime.setText(formatSortTime(note));
            // Status 3 hides the sync icon. Any other status shows the syncing or unsynced icon,
            // as the sync manager reports for this note id.
            if (note.getNotestatus() == 3) {
                holder.mImgSyncStatus.setImageDrawable(null);
                holder.mImgSyncStatus.setVisibility(View.GONE);
            } else {
                if (getSyncManager().isSyncing(note.getNoteid())) {
                    holder.mImgSyncStatus.setImageResource(R.drawable.ic_note_list_rv_item_note_syncing);
                } else {
                    holder.mImgSyncStatus.setImageResource(R.drawable.ic_note_list_rv_item_note_unsync);
                }
                holder.mImgSyncStatus.setVisibility(View.VISIBLE);
            }
            holder.mTxtTitle.setText(buildHighlight(note.getTitle()));
            String contentText;
            // The content shown is empty without a content type, a fixed resource text for HTML
            // notes, and otherwise the note data passed through StringUtils.truncate with 300.
            if (StringUtils.isEmpty(note.getContentType())) {
                contentText = "";
            } else {
                if (StringUtils.isEqual(note.getContentType(), "HTML")) {
                    contentText = getString(R.string.note_list_note_html_type_content);
                } else {
                    contentText = StringUtils.truncate(note.getContentData(),
                            300);
                }
            }
            holder.mTxtContent.setKeyword(keyword);
            holder.mTxtContent.setContent(contentText);
            holder.mTxtContent.setText(contentText);
            boolean hasRemind = false;
            // An empty formatted time hides the reminder row and clears its text, since the row
            // may be recycled from another note.
            String timeFormat = formatRemindTime(note.getRemindtype(), note.getRemindtime());
            if (StringUtils.isEmpty(timeFormat)) {
                holder.mLyRemind.setVisibility(View.GONE);
                holder.mTxtRemindTime.setText("");
            } else {
                hasRemind = true;
                holder.mTxtRemindTime.setText(timeFormat);
                // Only types 0 and 1 can look expired. When the current time's millisecond string
                // compares greater than or equal to the stored reminder string, the icon and text
                // turn gray; other types always show blue.
                if (note.getRemindtype() == 1 || note.getRemindtype() == 0) {
                    // 小于当前时间算过期笔记
                    if ((String.valueOf(System.currentTimeMillis())).compareTo(note.getRemindtime()) >= 0) {
                        holder.mImgRemindTime.setImageResource(R.drawable.ic_note_list_rv_item_note_remind_gray);
                        TextStyleUtils.setTextAppearance(f(), holder.mTxtRemindTime,R.style.Text_Caption_LightGray);
                    } else {
                        holder.mImgRemindTime.setImageResource(R.drawable.ic_note_list_rv_item_note_remind_blue);
                        TextStyleUtils.setTextAppearance(f(), holder.mTxtRemindTime,R.style.Text_Caption_Blue);
                    }
                } else {
                    holder.mImgRemindTime.setImageResource(R.drawable.ic_note_list_rv_item_note_remind_blue);
                    TextStyleUtils.setTextAppearance(f(), holder.mTxtRemindTime,R.style.Text_Caption_Blue);
                }
                holder.mLyRemind.setVisibility(View.VISIBLE);
            }
            // Picks a local image file: the thumbnail path first, then the download path. Each is
            // used only if it exists, is a regular file and is non-empty; otherwise thumbFile
            // stays null.
            File thumbFile = null;
            if (note.getHasImage()) {
                File localFile = new File(note.getThumbnailPath());
                if (localFile.exists() && localFile.isFile() && localFile.length() > 0) {
                    thumbFile = localFile;
                } else {
                    localFile = new File(note.getDownloadPath());
                    if (localFile.exists() && localFile.isFile() && localFile.length() > 0) {
                        thumbFile = localFile;
                    }
                }
            }
            holder.mImgRecord.setVisibility(note.getHasRecord() ? View.VISIBLE : View.GONE);
            holder.mImgImage.setVisibility(note.getHasImage() ? View.VISIBLE : View.GONE);
            holder.mImgAttachment.setVisibility(note.getHasAttachment() ? View.VISIBLE : View.GONE);
            // The image load takes one of three sources: the local file, the placeholder drawable
            // when there is no thumbnail URL, or the URL. The rest of the request chain is the
            // same in all three.
            if (note.getHasImage()) {
                if (thumbFile != null) {
                    glide.a(thumbFile)
                            .a(DiskCacheStrategy.ALL)
                            .a(R.drawable.ic_note_list_rv_item_note_thumbnail)
                            .b(R.drawable.ic_note_list_rv_item_note_thumbnail)
                            .a(new Transformation[] {new MultiTransformation(new e_2(f()),
                                    new b_2(f(),
                                            g()
                                                    .getDimensionPixelOffset(R.dimen.note_list_rv_item_note_thumbnail_radius), 0))})
                            .a(holder.mImgThumbnail);
                } else if (StringUtils.isEmpty(note.getThumbnailUrl())) {
                    glide.a(Integer.valueOf(R.drawable.ic_note_list_rv_item_note_thumbnail))
                            .a(DiskCacheStrategy.ALL)
                            .a(R.drawable.ic_note_list_rv_item_note_thumbnail)
                            .b(R.drawable.ic_note_list_rv_item_note_thumbnail)
                            .a(new Transformation[] {new MultiTransformation(new e_2(f()),
                                    new b_2(f(),
                                            g()
                                                    .getDimensionPixelOffset(R.dimen.note_list_rv_item_note_thumbnail_radius), 0))})
                            .a(holder.mImgThumbnail);
                } else {
                    glide.a(note.getThumbnailUrl())
                            .a(DiskCacheStrategy.ALL)
                            .a(R.drawable.ic_note_list_rv_item_note_thumbnail)
                            .b(R.drawable.ic_note_list_rv_item_note_thumbnail)
                            .a(new Transformation[] {new MultiTransformation(new e_2(f()),
                                    new b_2(f(),
                                            g()
                                                    .getDimensionPixelOffset(R.dimen.note_list_rv_item_note_thumbnail_radius), 0))})
                            .a(holder.mImgThumbnail);
                }
                // With a thumbnail, the left column fills the row height, and the content text
                // takes the leftover vertical weight with a bottom margin.
                holder.mImgThumbnail.setVisibility(View.VISIBLE);
                holder.mLyLeft.setLayoutParams(new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT, 1));
                LinearLayout.LayoutParams contentParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1);
                contentParams.bottomMargin = itemMargin;
                holder.mTxtContent.setLayoutParams(contentParams);
                holder.mTxtContent.setMaxLines(2);
            } else {
                // Without an image, the thumbnail is cleared so a recycled row keeps no old
                // picture, and the column wraps its content. The content margin is added only when
                // an icon or a reminder row sits below the text.
                holder.mImgThumbnail.setImageDrawable(null);
                holder.mImgThumbnail.setVisibility(View.GONE);
                holder.mLyLeft.setLayoutParams(new LinearLayout.LayoutParams(
                        0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
                LinearLayout.LayoutParams contentParams =
                        new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                                ViewGroup.LayoutParams.WRAP_CONTENT);
                if (note.getHasAttachment() || note.getHasRecord() || note.getHasImage() || hasRemind) {
                    contentParams.bottomMargin = itemMargin;
                }
                holder.mTxtContent.setLayoutParams(contentParams);
                holder.mTxtContent.setMaxLines(2);
            }
        }

        @Override
        public int getItemCount() {
            // A null list counts as empty.
            return notes != null ? notes.size() : 0;
        }

        @Override
        public void onBindViewHolder(NoteViewHolder holder, int position) {
            bindNote(holder, position);
        }

    }

    public class NoteViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.ly_left)
        LinearLayout mLyLeft;

        @BindView(R.id.txt_sort_time)
        TextView mTxtSortTime;

        @BindView(R.id.img_sync_status)
        ImageView mImgSyncStatus;

        @BindView(R.id.txt_title)
        TextView mTxtTitle;

        @BindView(R.id.txt_content)
        SearchContentTextView mTxtContent;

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
            TextStyleUtils.setLetterSpacing(mTxtContent, 0.08f);
        }
    }

}
