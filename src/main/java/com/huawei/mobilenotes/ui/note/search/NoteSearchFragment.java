/*
 * Drives the note search screen. The fragment forwards user input to the presenter: keyword edits,
 * editor actions, clear buttons, row clicks, permission results and bus events. The presenter
 * calls back through the View2 methods to show either the search history or the matching notes.
 * Two adapters render these lists, and NoteAdapter also highlights every occurrence of the current
 * keyword and fills each row's time, pin, state, thumbnail and reminder. showHistory switches the
 * shared area so that either the history list with its clear button or the results list is
 * visible. The presenter is attached in onResume and told to finish in onDestroy.
 */
package com.huawei.mobilenotes.ui.note.search;

import android.content.Intent;
import android.graphics.Color;
import android.support.constraint.ConstraintLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.BackgroundColorSpan;
import android.text.style.ForegroundColorSpan;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.OnEditorAction;
import butterknife.OnTextChanged;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestManager;
import com.bumptech.glide.load.MultiTransformation;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.huawei.mobilenotes.R;
import com.huawei.mobilenotes.event.DownloadChangedEvent;
import com.huawei.mobilenotes.event.NoteChangedEvent;
import com.huawei.mobilenotes.model.note.NoteSummary;
import com.huawei.mobilenotes.rxbus.Subscribe;
import com.huawei.mobilenotes.rxbus.ThreadMode;
import com.huawei.mobilenotes.ui.base.BaseFragment;
import com.huawei.mobilenotes.ui.note.detail.NoteDetailActivity;
import com.huawei.mobilenotes.ui.note.edit.NoteEditActivity;
import com.huawei.mobilenotes.util.DateUtils;
import com.huawei.mobilenotes.util.ReminderUtils;
import com.huawei.mobilenotes.util.StringUtils;
import com.huawei.mobilenotes.widget.PromptDialog;
import com.huawei.mobilenotes.widget.TitleBar;
import com.ixneria.wheelpicker.model.ChineseDate;
import com.ixneria.wheelpicker.util.CalendarConverter;
import com.zhouyou.recyclerview.XRecyclerView;

import cn.dreamtobe.kpswitch.util.KeyboardUtil;
import jp.wasabeef.glide.transformations.RoundedCornersTransformation;

import java.io.File;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

public class NoteSearchFragment extends BaseFragment implements NoteSearchContract.View2 {
    /**
     * Not assigned in the shown code; nearly every callback below dereferences it, so it must be
     * set before any of them runs.
     */
    NoteSearchContract.Presenter presenter;
    @BindView(R.id.titlebar)
    TitleBar mTitleBar;
    @BindView(R.id.edt_keyword)
    EditText mEdtKeyword;
    @BindView(R.id.ibtn_clear)
    ImageButton mIbtnClear;
    @BindView(R.id.rv_note)
    XRecyclerView mRvNote;
    @BindView(R.id.rv_history)
    RecyclerView mRvHistory;
    @BindView(R.id.btn_clear_history)
    Button mBtnClearHistory;
    /**
     * Used as the Context for layout managers, the dialog, Glide transformations and the empty
     * view, and asked by bindState whether a note is syncing.
     */
    NoteSearchActivity activity;
    private PromptDialog promptDialog;
    private HistoryAdapter historyAdapter;
    private NoteAdapter noteAdapter;
    /**
     * Inflated once in initViews and reused as the list's header whenever a search returns no
     * notes.
     */
    private View emptyView;

    @Override
    public boolean handleBackPressed() {
        return false;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.note_search_frag;
    }
    
    @Override
    protected void initViews() {
        // Title bar clicks go to onTitleBarClick, which acts only on the code 4 and ignores every
        // other code.
        mTitleBar.setOnTitleBarClickListener((multiple, view) -> this.onTitleBarClick(multiple, view));
        mRvHistory.setLayoutManager(new LinearLayoutManager(activity));
        mRvNote.setLayoutManager(new LinearLayoutManager(activity));
        // Pull-to-refresh and load-more are both off, so the list changes only through showNotes.
        mRvNote.setPullRefreshEnabled(false);
        mRvNote.setLoadingMoreEnabled(false);
        emptyView = View.inflate(activity, R.layout.note_search_empty_view, null);
        // -1 by -1 is MATCH_PARENT in both directions, so the empty view can fill the list area
        // when added as a header.
        emptyView.setLayoutParams(new RecyclerView.LayoutParams(-1, -1));
        promptDialog = new PromptDialog(activity);
    }

    private void onTitleBarClick(int mutiple, View view) {
        if (mutiple == 4) {
            activity.finish();
        }
    }

    @Override
    public void setKeyword(String keyword) {
        // Opens the note edit screen and passes the received string as the note id extra; the
        // keyword field is left unchanged.
        Intent intent = new Intent(activity, NoteEditActivity.class);
        intent.putExtra("com.huawei.mobilenotes.extra.NOTE_ID", keyword);
        startActivity(intent);
    }

    @Override
    public void clearKeyword(String noteId) {
        // Opens the note detail screen for the note id.
        Intent intent = new Intent(activity, NoteDetailActivity.class);
        intent.putExtra("com.huawei.mobilenotes.extra.NOTE_ID", noteId);
        startActivity(intent);
    }

    @Override
    public void setTitleRes(int titleRes) {
        // Reuses the single dialog built in initViews; the argument is a string resource id.
        promptDialog.setMessage(titleRes);
        promptDialog.show();
    }

    @OnClick({R.id.ibtn_clear, R.id.btn_clear_history})
    public void handleClick(View view) {
        switch (view.getId()) {
            case R.id.ibtn_clear:
                // Setting empty text fires handleTextChanged, so the presenter also receives an
                // empty keyword.
                mEdtKeyword.setText("");
                break;
            case R.id.btn_clear_history:
                // Only the presenter is told; this method changes no views itself.
                presenter.onClearClicked();
                break;
        }
    }
    
    @Override
    public void showToast(String toast) {
        // Fills the keyword field and puts the cursor after its last character. Like any setText
        // on this field, it also triggers handleTextChanged and a new onKeywordChanged call.
        mEdtKeyword.setText(toast);
        mEdtKeyword.setSelection(toast.length());
    }
    
    @OnTextChanged(value = R.id.edt_keyword, callback = OnTextChanged.Callback.AFTER_TEXT_CHANGED)
    public void handleTextChanged(Editable editable) {
        // Leading and trailing spaces are dropped, so "  ab " and "ab" reach the presenter as the
        // same keyword.
        presenter.onKeywordChanged(editable.toString().trim());
    }
    
    @Override
    public void showNotes(List<NoteSummary> noteSummaries, String keyword, boolean isSearching) {
        // mRvNote is null when the view fields are not bound, and results arriving then are
        // dropped.
        if (mRvNote == null) {
            return;
        }
        // Only the first call hands a list to the adapter, and later calls pass just the keyword.
        // The adapter therefore keeps the list from the first call and shows new results only if
        // that same list object has been changed.
        if (noteAdapter == null) {
            noteAdapter = new NoteAdapter(noteSummaries, keyword);
            mRvNote.setAdapter(noteAdapter);
        } else {
            noteAdapter.setKeyword(keyword);
            noteAdapter.notifyDataSetChanged();
        }
        boolean isNotEmpty = noteAdapter != null && noteAdapter.getItemCount() > 0;
        // The empty view appears only while searching with zero results. For example, isSearching
        // true with 0 items gives hasData false, which adds the header. Not searching, or having
        // any item, removes it.
        updateEmptyHeader(!isSearching || isNotEmpty);
    }

    @Override
    public void showError(int error) {
        // The int goes straight to setVisibility on the clear button, so it is expected to be
        // View.VISIBLE, View.INVISIBLE or View.GONE.
        mIbtnClear.setVisibility(error);
    }

    @Override
    public void showErrorRes(int errorRes) {
        // getString resolves the resource through the fragment, which needs the fragment attached
        // to a context.
        Toast.makeText(activity, getString(errorRes), Toast.LENGTH_SHORT).show();
    }

    @Override
    public void hideKeyboard() {
        KeyboardUtil.hideKeyboard(mEdtKeyword);
    }

    /**
     * Attach comes after the base call and detach in onDestroy() comes before it, so the presenter
     * holds this view only between the two.
     */
    @Override
    public void onResume() {
        super.onResume();
        presenter.attachView(this);
    }
    
    @Override
    public void onDestroy() {
        presenter.onComplete();
        super.onDestroy();
    }
    
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void handleDownloadChanged(DownloadChangedEvent downloadChangedEvent) {
        // Annotated with ThreadMode.MAIN, like handleNoteChanged; the event is passed to the
        // presenter unchanged.
        presenter.onDownloadChanged(downloadChangedEvent);
    }
    
    @OnEditorAction(R.id.edt_keyword)
    public boolean handleEditorAction(int actionId) {
        // The presenter's result is handed back to the editor, where true marks the action as
        // handled; the text is trimmed as in handleTextChanged.
        return presenter.onEditorAction(actionId, mEdtKeyword.getText().toString().trim());
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void handleNoteChanged(NoteChangedEvent noteUpdateEvent) {
        presenter.onNoteChanged(noteUpdateEvent);
    }

    @Override
    protected boolean handleKeyUp(int keyCode, KeyEvent event) {
        // Returning false leaves the key event unhandled by this fragment.
        return false;
    }

    @Override
    public void setVisibility(int position) {
        // position is a presenter index, and its row sits one adapter position further on,
        // matching the position - 1 in NoteViewHolder.handleClick. The bound check uses the
        // unshifted index. With 3 notes, indexes 0 to 2 pass and refresh adapter rows 1 to 3.
        if (noteAdapter != null && noteAdapter.getItemCount() > position) {
            noteAdapter.notifyItemChanged(position + 1);
        }
    }

    @Override
    public void showHistory(List<String> history, boolean isEditing) {
        // Dropped when the history list is not bound.
        if (mRvHistory == null) {
            return;
        }
        // A null list skips adapter setup and only recomputes visibility, so historyAdapter must
        // already exist by then. Like the note adapter, this adapter keeps the first list it
        // received.
        if (history != null) {
            if (historyAdapter == null) {
                historyAdapter = new HistoryAdapter(history);
                mRvHistory.setAdapter(historyAdapter);
            } else {
                historyAdapter.notifyDataSetChanged();
            }
        }
        // History shows only while editing and when at least one entry exists; the clear button
        // shows with it and the note list hides, and otherwise the reverse holds.
        boolean showHistory = isEditing && historyAdapter.getItemCount() > 0;
        mRvHistory.setVisibility(showHistory ? View.VISIBLE : View.GONE);
        mBtnClearHistory.setVisibility(showHistory ? View.VISIBLE : View.GONE);
        mRvNote.setVisibility(showHistory ? View.GONE : View.VISIBLE);
    }

    private void notifyVisible() {
        KeyboardUtil.showKeyboard(mEdtKeyword);
    }

    @Override
    public void hideHistory() {
        // notifyVisible runs 100 ms later on the field's message queue and opens the soft keyboard
        // for it; the history list's visibility is not touched here.
        mEdtKeyword.postDelayed(() -> this.notifyVisible(), 100);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Permission results go to the presenter unchanged, with the same request code.
        presenter.onPermissionResult(requestCode, permissions, grantResults);
    }

    /**
     * Holds one history row; ButterKnife.bind wires its text view and both click targets through
     * NoteSearchFragment$HisitoryViewHolder_ViewBinding.
     */
    public class HisitoryViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.txt_history)
        TextView mTxtHistory;

        public HisitoryViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }

        @OnClick({R.id.txt_history, R.id.ibtn_delete})
        public void handleClick(View view) {
            int position = getAdapterPosition();
            // A holder whose row was removed or is not yet laid out reports NO_POSITION, so acting
            // on it would pass -1 to the presenter.
            if (position == RecyclerView.NO_POSITION) {
                return;
            }
            switch (view.getId()) {
                case R.id.txt_history:
                    // History positions reach the presenter unshifted. The flag is true here and
                    // false in NoteViewHolder, which is how the presenter's onOptionChanged tells
                    // the two lists apart.
                    presenter.onOptionChanged(true, position);
                    break;
                case R.id.ibtn_delete:
                    // The delete button sends its row position to onTabChanged.
                    presenter.onTabChanged(position);
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * Holds one note row; ButterKnife.bind fills its ten view fields through
     * NoteSearchFragment$NoteViewHolder_ViewBinding.
     */
    public class NoteViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.txt_time)
        TextView mTxtTime;
        @BindView(R.id.img_top)
        ImageView mImgTop;
        @BindView(R.id.txt_state)
        TextView mTxtState;
        @BindView(R.id.img_attachment)
        ImageView mImgAttachment;
        @BindView(R.id.img_record)
        ImageView mImgRecord;
        @BindView(R.id.txt_title)
        TextView mTxtTitle;
        @BindView(R.id.txt_content)
        TextView mTxtContent;
        @BindView(R.id.img_thumbnail)
        ImageView mImgThumbnail;
        @BindView(R.id.cl_remind)
        ConstraintLayout mClRemind;
        @BindView(R.id.txt_remind)
        TextView mTxtRemind;

        public NoteViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }

        @OnClick(R.id.cl_content)
        public void handleClick(View view) {
            int position = getAdapterPosition();
            if (position == RecyclerView.NO_POSITION) {
                return;
            }
            if (view.getId() == R.id.cl_content) {
                // One is subtracted before the presenter sees the position, the inverse of the + 1
                // in setVisibility; for example, adapter position 1 becomes index 0.
                presenter.onOptionChanged(false, position - 1);
            }
        }
    }

    /**
     * Renders search results from the list it was created with; a keyword set through setKeyword
     * takes effect on the next bind.
     */
    private class NoteAdapter extends RecyclerView.Adapter {
        private List<NoteSummary> notes;
        private String keyword;
        private RequestManager glide;
        private int marginPx;

        private NoteAdapter(List<NoteSummary> notes, String keyword) {
            this.notes = notes;
            this.keyword = keyword;
            // Glide.with on the fragment ties image loads to the fragment's lifecycle. The pixel
            // margin is read once here and reused by bindThumbnail.
            glide = Glide.with(NoteSearchFragment.this);
            marginPx = NoteSearchFragment.this.getResources().getDimensionPixelOffset(R.dimen.ui_margin_medium);
        }

        public NoteViewHolder inflateNoteHolder(ViewGroup parent, int viewType) {
            // Inflated with attachToRoot false, since the RecyclerView attaches the row itself.
            View view = NoteSearchFragment.this.layoutInflater.inflate(R.layout.note_rv_item_note_content, parent, false);
            return new NoteViewHolder(view);
        }

        public void bindNoteHolder(NoteViewHolder holder, int position) {
            // Holders are recycled, so the helpers set a value or a hidden state in each branch;
            // otherwise a row could keep the previous note's text, icons or image.
            NoteSummary note = notes.get(position);
            bindTime(holder, note);
            bindTop(holder, note);
            holder.mImgAttachment.setVisibility(note.getHasAttachment() ? View.VISIBLE : View.GONE);
            holder.mImgRecord.setVisibility(note.getHasRecord() ? View.VISIBLE : View.GONE);
            bindState(holder, note);
            holder.mTxtTitle.setText(highlightKeyword(note.getTitle()));
            bindContent(holder, note);
            bindThumbnail(holder, note);
            bindRemind(holder, note);
        }

        private void bindRemind(NoteViewHolder holder, NoteSummary note) {
            // A missing remind time or a type outside 0 to 9 hides the reminder row, and text and
            // alpha are reset so a recycled holder carries nothing over.
            if (StringUtils.isEmpty(note.getRemindTime())
                    || note.getRemindType() != 0
                    && note.getRemindType() != 1
                    && note.getRemindType() != 2
                    && note.getRemindType() != 3
                    && note.getRemindType() != 4
                    && note.getRemindType() != 5
                    && note.getRemindType() != 6
                    && note.getRemindType() != 7
                    && note.getRemindType() != 8
                    && note.getRemindType() != 9) {
                holder.mTxtRemind.setText("");
                holder.mClRemind.setAlpha(1.0f);
                holder.mClRemind.setVisibility(View.GONE);
                return;
            }
            // Today's year, month and day are read before calendar is moved to the remind time;
            // reading them after setTimeInMillis would compare the remind date with itself.
            Calendar calendar = Calendar.getInstance();
            int thisYear = calendar.get(Calendar.YEAR);
            int thisMonth = calendar.get(Calendar.MONTH);
            int today = calendar.get(Calendar.DATE);
            // Long.valueOf throws NumberFormatException if the stored remind time is not a decimal
            // number.
            long remindTime = Long.valueOf(note.getRemindTime());
            long now = System.currentTimeMillis();
            // Types 0 and 1 show the stored time itself: the HH:mm pattern if it falls today,
            // month/day within this year, and the full date otherwise. A past time is drawn at
            // alpha 0.34 and a future one at 1.0, so a remind time earlier today shows the HH:mm
            // pattern dimmed.
            if (note.getRemindType() == 0 || note.getRemindType() == 1) {
                if (now < remindTime) {
                    calendar.setTimeInMillis(remindTime);
                    if (thisYear == calendar.get(Calendar.YEAR)) {
                        if (thisMonth == calendar.get(Calendar.MONTH) && today == calendar.get(Calendar.DATE)) {
                            holder.mTxtRemind.setText(DateUtils.formatDate(remindTime, "今天 HH:mm"));
                        } else {
                            holder.mTxtRemind.setText(DateUtils.formatDate(remindTime, "MM/dd"));
                        }
                    } else {
                        holder.mTxtRemind.setText(DateUtils.formatDate(remindTime, "yyyy/MM/dd"));
                    }
                    holder.mClRemind.setAlpha(1.0f);
                } else {
                    calendar.setTimeInMillis(remindTime);
                    if (thisYear == calendar.get(Calendar.YEAR)) {
                        if (thisMonth == calendar.get(Calendar.MONTH) && today == calendar.get(Calendar.DATE)) {
                            holder.mTxtRemind.setText(DateUtils.formatDate(remindTime, "今天 HH:mm"));
                        } else {
                            holder.mTxtRemind.setText(DateUtils.formatDate(remindTime, "MM/dd"));
                        }
                    } else {
                        holder.mTxtRemind.setText(DateUtils.formatDate(remindTime, "yyyy/MM/dd"));
                    }
                    holder.mClRemind.setAlpha(0.34f);
                }
            } else if (note.getRemindType() == 3) {
                // Type 3 checks today's weekday, not the remind date. Values 1 to 5 use the HH:mm
                // pattern on remindTime, and any other value uses the other format string; this
                // type is never dimmed.
                int weekday = DateUtils.getDayOfWeek(now);
                if (weekday < 1 || weekday > 5) {
                    holder.mTxtRemind.setText(DateUtils.formatDate(remindTime, "周一至周五"));
                } else {
                    holder.mTxtRemind.setText(DateUtils.formatDate(remindTime, "今天 HH:mm"));
                }
                holder.mClRemind.setAlpha(1.0f);
            } else if (note.getRemindType() == 2
                    || note.getRemindType() == 4
                    || note.getRemindType() == 5
                    || note.getRemindType() == 6) {
                // These types display the next occurrence from ReminderUtils.nextRemindTime rather
                // than the stored time, and they are never dimmed.
                long nextRemindTime = ReminderUtils.nextRemindTime(remindTime, note.getRemindType());
                calendar.setTimeInMillis(nextRemindTime);
                // && binds before ||, so this reads as (next occurrence is today) or (type 2).
                // Type 2 therefore always gets the HH:mm pattern, while types 4, 5 and 6 get it
                // only on the day itself. On other days they show the weekday name, the dd pattern
                // or the MM and dd pattern.
                if (thisYear == calendar.get(Calendar.YEAR) && thisMonth == calendar.get(Calendar.MONTH) && today == calendar.get(Calendar.DATE)
                        || note.getRemindType() == 2) {
                    holder.mTxtRemind.setText(DateUtils.formatDate(nextRemindTime, "今天 HH:mm"));
                    holder.mClRemind.setAlpha(1.0f);
                } else if (note.getRemindType() == 4) {
                    holder.mTxtRemind.setText(DateUtils.getWeekdayName(nextRemindTime));
                    holder.mClRemind.setAlpha(1.0f);
                } else if (note.getRemindType() == 5) {
                    holder.mTxtRemind.setText(DateUtils.formatDate(nextRemindTime, "每月 dd日"));
                    holder.mClRemind.setAlpha(1.0f);
                } else if (note.getRemindType() == 6) {
                    holder.mTxtRemind.setText(DateUtils.formatDate(nextRemindTime, "每年 MM月dd日"));
                    holder.mClRemind.setAlpha(1.0f);
                } else {
                    holder.mClRemind.setAlpha(1.0f);
                }
            } else if (note.getRemindType() == 7) {
                // Type 7 dims and uses the HH:mm pattern like types 0 and 1. It renders other
                // dates from CalendarConverter.toChineseDate: month and day text within this year,
                // and the converted year text and a space in front for other years.
                if (now < remindTime) {
                    calendar.setTimeInMillis(remindTime);
                    if (thisYear == calendar.get(Calendar.YEAR)) {
                        if (thisMonth == calendar.get(Calendar.MONTH) && today == calendar.get(Calendar.DATE)) {
                            holder.mTxtRemind.setText(DateUtils.formatDate(remindTime, "今天 HH:mm"));
                        } else {
                            ChineseDate chineseDate = CalendarConverter.toChineseDate(calendar);
                            holder.mTxtRemind.setText(CalendarConverter.lunarMonthToText(chineseDate.getMonth(), chineseDate.getLeapMonth())
                                    + CalendarConverter.lunarDayToText(chineseDate.getDay()));
                        }
                    } else {
                        ChineseDate chineseDate = CalendarConverter.toChineseDate(calendar);
                        holder.mTxtRemind.setText(CalendarConverter.lunarYearToText(chineseDate.getYear())
                                + " " + CalendarConverter.lunarMonthToText(chineseDate.getMonth(), chineseDate.getLeapMonth())
                                + CalendarConverter.lunarDayToText(chineseDate.getDay()));
                    }
                    holder.mClRemind.setAlpha(1.0f);
                } else {
                    calendar.setTimeInMillis(remindTime);
                    if (thisYear == calendar.get(Calendar.YEAR)) {
                        if (thisMonth == calendar.get(Calendar.MONTH) && today == calendar.get(Calendar.DATE)) {
                            holder.mTxtRemind.setText(DateUtils.formatDate(remindTime, "今天 HH:mm"));
                        } else {
                            ChineseDate chineseDate = CalendarConverter.toChineseDate(calendar);
                            holder.mTxtRemind.setText(CalendarConverter.lunarMonthToText(chineseDate.getMonth(), chineseDate.getLeapMonth())
                                    + CalendarConverter.lunarDayToText(chineseDate.getDay()));
                        }
                    } else {
                        ChineseDate chineseDate = CalendarConverter.toChineseDate(calendar);
                        holder.mTxtRemind.setText(CalendarConverter.lunarYearToText(chineseDate.getYear())
                                + " " + CalendarConverter.lunarMonthToText(chineseDate.getMonth(), chineseDate.getLeapMonth())
                                + CalendarConverter.lunarDayToText(chineseDate.getDay()));
                    }
                    holder.mClRemind.setAlpha(0.34f);
                }
            } else {
                if (note.getRemindType() != 8 && note.getRemindType() != 9) {
                    return;
                }
                // Types 8 and 9 use the next occurrence like types 4 to 6 and are never dimmed.
                // When it is not today, type 8 shows a prefix plus the converted day, and type 9 a
                // prefix plus the converted month and day.
                long nextRemindTime = ReminderUtils.nextRemindTime(remindTime, note.getRemindType());
                calendar.setTimeInMillis(nextRemindTime);
                if (thisYear == calendar.get(Calendar.YEAR) && thisMonth == calendar.get(Calendar.MONTH) && today == calendar.get(Calendar.DATE)) {
                    holder.mTxtRemind.setText(DateUtils.formatDate(nextRemindTime, "今天 HH:mm"));
                    holder.mClRemind.setAlpha(1.0f);
                } else if (note.getRemindType() == 8) {
                    ChineseDate chineseDate = CalendarConverter.toChineseDate(calendar);
                    holder.mTxtRemind.setText("每月 " + CalendarConverter.lunarDayToText(chineseDate.getDay()));
                    holder.mClRemind.setAlpha(1.0f);
                } else if (note.getRemindType() == 9) {
                    ChineseDate chineseDate = CalendarConverter.toChineseDate(calendar);
                    holder.mTxtRemind.setText("每年 " + CalendarConverter.lunarMonthToText(chineseDate.getMonth(), chineseDate.getLeapMonth()) + CalendarConverter.lunarDayToText(chineseDate.getDay()));
                    holder.mClRemind.setAlpha(1.0f);
                } else {
                    holder.mClRemind.setAlpha(1.0f);
                }
            }
            // Every path that reaches here leaves the reminder row visible; only the guard at the
            // top hides it.
            holder.mClRemind.setVisibility(View.VISIBLE);
        }

        private void bindThumbnail(NoteViewHolder holder, NoteSummary note) {
            ConstraintLayout.LayoutParams layoutParams;
            // With an image, the first usable local file wins, checked in this order: thumbnail
            // path, prefixed thumbnail path, download path, prefixed download path. With no such
            // file the remote thumbUrl is loaded, and with no URL either the placeholder drawable
            // itself is loaded.
            if (note.getHasImage()) {
                File file = getExistingFile(note.getThumbnailPath());
                if (file == null) {
                    file = getExistingFile(note.getThumbnailPathWithPrefix());
                    if (file == null) {
                        file = getExistingFile(note.getDownloadPath());
                        if (file == null) {
                            file = getExistingFile(note.getDownloadPathWithPrefix());
                        }
                    }
                }
                if (file != null) {
                    // All three loads share the ALL disk cache strategy, the same placeholder and
                    // error drawable, and a centre crop followed by rounded corners of
                    // ui_radius_min.
                    glide.load(file).diskCacheStrategy(DiskCacheStrategy.ALL).placeholder(R.drawable.ic_note_rv_item_note_thumbnail).error(R.drawable.ic_note_rv_item_note_thumbnail)
                            .bitmapTransform(new MultiTransformation<>(new CenterCrop(activity),
                                    new RoundedCornersTransformation(activity, NoteSearchFragment.this.getResources().getDimensionPixelOffset(R.dimen.ui_radius_min), 0)))
                            .into(holder.mImgThumbnail);
                } else {
                    if (StringUtils.isEmpty(note.getThumbUrl())) {
                        glide.load(Integer.valueOf(R.drawable.ic_note_rv_item_note_thumbnail))
                                .diskCacheStrategy(DiskCacheStrategy.ALL).placeholder(R.drawable.ic_note_rv_item_note_thumbnail).error(R.drawable.ic_note_rv_item_note_thumbnail)
                                .bitmapTransform(new MultiTransformation<>(new CenterCrop(activity),
                                        new RoundedCornersTransformation(activity, NoteSearchFragment.this.getResources().getDimensionPixelOffset(R.dimen.ui_radius_min), 0)))
                                .into(holder.mImgThumbnail);
                    } else {
                        glide.load(note.getThumbUrl()).diskCacheStrategy(DiskCacheStrategy.ALL).placeholder(R.drawable.ic_note_rv_item_note_thumbnail).error(R.drawable.ic_note_rv_item_note_thumbnail)
                                .bitmapTransform(new MultiTransformation<>(new CenterCrop(activity),
                                        new RoundedCornersTransformation(activity, NoteSearchFragment.this.getResources().getDimensionPixelOffset(R.dimen.ui_radius_min), 0)))
                                .into(holder.mImgThumbnail);
                    }
                }
                holder.mImgThumbnail.setVisibility(View.VISIBLE);
                // With a thumbnail, the content gets three lines, no bottom margin and an unset
                // (-1) bottom constraint, so it is not pinned to the parent's bottom.
                holder.mTxtContent.setMaxLines(3);
                layoutParams = (ConstraintLayout.LayoutParams) holder.mTxtContent.getLayoutParams();
                layoutParams.bottomMargin = 0;
                layoutParams.bottomToBottom = -1;
            } else {
                // Clearing the drawable stops a recycled holder from showing the previous note's
                // image. Without a thumbnail, the content gets two lines, a marginPx bottom margin
                // and a bottom constraint to the parent (0).
                holder.mImgThumbnail.setImageDrawable(null);
                holder.mImgThumbnail.setVisibility(View.GONE);
                holder.mTxtContent.setMaxLines(2);
                layoutParams = (ConstraintLayout.LayoutParams) holder.mTxtContent.getLayoutParams();
                layoutParams.bottomMargin = marginPx;
                layoutParams.bottomToBottom = 0;
            }
            // Reassigning the params makes the view apply the changed margin and constraint;
            // editing the object alone does not request a new layout.
            holder.mTxtContent.setLayoutParams(layoutParams);
        }

        private File getExistingFile(String path) {
            if (path != null) {
                File file = new File(path);
                // Directories and zero-length files count as absent, so a file of length 0 falls
                // through to the next candidate path.
                if (file.exists() && file.isFile() && file.length() > 0) {
                    return file;
                }
            }
            return null;
        }

        private void bindContent(NoteViewHolder holder, NoteSummary note) {
            // An empty type gives empty content, and type "HTML" in any letter case gives a fixed
            // string resource. Any other type shows the summary passed through
            // StringUtils.truncate with a limit of 300.
            String content = StringUtils.isEmpty(note.getType())
                    ? ""
                    : StringUtils.equalsIgnoreCase(note.getType(), "HTML")
                    ? NoteSearchFragment.this.getString(R.string.note_rv_item_note_html_type_content)
                    : StringUtils.truncate(note.getSummary(), 300);
            holder.mTxtContent.setText(highlightKeyword(content));
        }

        private void bindTop(NoteViewHolder holder, NoteSummary note) {
            // The pin icon shows only when topmost equals the string "1"; any other value hides
            // it.
            holder.mImgTop.setVisibility(StringUtils.equals(note.getTopmost(), "1") ? View.VISIBLE : View.GONE);
        }

        private void bindState(NoteViewHolder holder, NoteSummary note) {
            // Status 3 hides the label, and every other status shows the syncing or the unsync
            // string resource, chosen by activity.isSyncing for the note id.
            if (note.getNotestatus() == 3) {
                holder.mTxtState.setText("");
                holder.mTxtState.setVisibility(View.GONE);
            } else {
                holder.mTxtState.setText(activity.isSyncing(note.getNoteId())
                        ? R.string.note_rv_item_note_state_syncing : R.string.note_rv_item_note_state_unsync);
                holder.mTxtState.setVisibility(View.VISIBLE);
            }
        }

        private void bindTime(NoteViewHolder holder, NoteSummary note) {
            Calendar calendar = Calendar.getInstance();
            int thisYear = calendar.get(Calendar.YEAR);
            // createTime is read as epoch milliseconds in a decimal string, and Long.parseLong
            // throws on anything else. A date in the current year shows month/day, e.g. "03/05";
            // other years add the year.
            Date date = new Date(Long.parseLong(note.getCreateTime()));
            calendar.setTime(date);
            holder.mTxtTime.setText(DateUtils.formatDate(date, calendar.get(Calendar.YEAR) == thisYear ? "MM/dd" : "yyyy/MM/dd"));
        }

        private CharSequence highlightKeyword(String content) {
            // Matching is case-sensitive, because it uses String.contains and indexOf, and an
            // empty keyword leaves the text plain.
            if (StringUtils.isEmpty(keyword) || !content.contains(keyword)) {
                return content;
            }
            SpannableString spannableString = new SpannableString(content);
            int indexOf = content.indexOf(keyword);
            // Each match gets the accent background and white text, and the next search starts
            // after the match, so marks never overlap. For example, "abcab" with "ab" marks 0–2
            // and 3–5, while "aaa" with "aa" marks only 0–2.
            while (indexOf < content.length() && indexOf != -1) {
                spannableString.setSpan(new BackgroundColorSpan(NoteSearchFragment.this.getResources().getColor(R.color.app_accent)),
                        indexOf, indexOf + keyword.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                spannableString.setSpan(new ForegroundColorSpan(Color.WHITE),
                        indexOf, indexOf + keyword.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                indexOf = content.indexOf(keyword, indexOf + keyword.length());
            }
            return spannableString;
        }

        public void setKeyword(String keyword) {
            this.keyword = keyword;
        }

        @Override
        public int getItemCount() {
            // A null list counts as empty.
            return notes != null ? notes.size() : 0;
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            // The cast holds because onCreateViewHolder here only creates NoteViewHolder.
            bindNoteHolder((NoteViewHolder) holder, position);
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return inflateNoteHolder(parent, viewType);
        }
    }

    /**
     * Backs the history list with the list it was created with; this list has no header, so row
     * positions equal list indexes.
     */
    private class HistoryAdapter extends RecyclerView.Adapter {
        private List<String> history;

        private HistoryAdapter(List<String> history) {
            this.history = history;
        }

        public HisitoryViewHolder inflateHistoryHolder(ViewGroup parent, int viewType) {
            View view = NoteSearchFragment.this.layoutInflater.inflate(R.layout.note_search_rv_item_history, parent, false);
            return new HisitoryViewHolder(view);
        }

        public void bindHistoryHolder(HisitoryViewHolder holder, int position) {
            holder.mTxtHistory.setText(history.get(position));
        }

        @Override
        public int getItemCount() {
            return history != null ? history.size() : 0;
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            bindHistoryHolder((HisitoryViewHolder) holder, position);
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return inflateHistoryHolder(parent, viewType);
        }
    }

    private void updateEmptyHeader(boolean hasData) {
        if (hasData) {
            // The count checks keep the empty view from being added twice or removed when absent;
            // emptyView is the only header this class adds.
            if (mRvNote.getHeadersCount() > 0) {
                mRvNote.removeHeaderView(emptyView);
            }
        } else {
            if (mRvNote.getHeadersCount() == 0) {
                mRvNote.addHeaderView(emptyView);
            }
        }
    }
}
