/*
 * Runs the note list screen: a collapsing app bar with the notebook title, a pull-to-refresh list
 * of note summaries with swipe menus, sort and notebook pickers, and the dialogs the screen needs.
 * The fragment is a passive view for the presenter object, which lazyInit attaches. Row taps,
 * title bar clicks, dialog actions, bus events and notebook changes are all forwarded to the
 * presenter. The presenter then calls the show and set methods here to redraw. initViews must run
 * before those callbacks because it builds the shared dialogs, the sort popup and the empty view
 * they use. Inside, NoteListAdapter draws each NoteSummary into a NoteViewHolder and asks the
 * presenter which rows are selected; list rows sit one position above their notes index because of
 * a leading header row.
 */
package com.huawei.mobilenotes.ui.note;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.support.constraint.ConstraintLayout;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.CollapsingToolbarLayout;
import android.support.design.widget.CoordinatorLayout;
import android.support.v4.content.FileProvider;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.CheckBox;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnCheckedChanged;
import butterknife.OnClick;
import butterknife.OnLongClick;

import com.app.hubert.guide.NewbieGuide;
import com.app.hubert.guide.core.Controller;
import com.app.hubert.guide.model.GuidePage;
import com.app.hubert.guide.model.HighLight;
import com.bumptech.glide.DrawableRequestBuilder;
import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestManager;
import com.bumptech.glide.load.MultiTransformation;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.ixneria.wheelpicker.model.ChineseDate;
import com.ixneria.wheelpicker.util.CalendarConverter;
import com.huawei.mobilenotes.R;
import com.huawei.mobilenotes.api.ResultCallback;
import com.huawei.mobilenotes.api.note.NoteApi;
import com.huawei.mobilenotes.api.note.response.QueryBoxInfoResponse;
import com.huawei.mobilenotes.api.note.response.UpgradeResponse;
import com.huawei.mobilenotes.greendao.DaoSession;
import com.huawei.mobilenotes.rxbus.Subscribe;
import com.huawei.mobilenotes.rxbus.ThreadMode;
import com.huawei.mobilenotes.service.download.DownloadManager;
import com.huawei.mobilenotes.ui.main.MainBaseFragment;
import com.huawei.mobilenotes.util.AttachmentPaths;
import com.huawei.mobilenotes.util.DateUtils;
import com.huawei.mobilenotes.util.DeviceUtils;
import com.huawei.mobilenotes.util.FileUtils2;
import com.huawei.mobilenotes.util.PreferenceHelper;
import com.huawei.mobilenotes.util.ReminderUtils;
import com.huawei.mobilenotes.util.StringUtils;
import com.huawei.mobilenotes.event.DownloadChangedEvent;
import com.huawei.mobilenotes.event.NoteChangedEvent;
import com.huawei.mobilenotes.event.ShowUpgradeDialogEvent;
import com.huawei.mobilenotes.model.note.NoteBook;
import com.huawei.mobilenotes.model.note.NoteBookManager;
import com.huawei.mobilenotes.model.note.NoteSummary;
import com.huawei.mobilenotes.ui.app.NoteApplication;
import com.huawei.mobilenotes.ui.main.MainActivity;
import com.huawei.mobilenotes.ui.my.setting.email.LockfastEmailSettingActivity;
import com.huawei.mobilenotes.ui.note.detail.NoteDetailActivity;
import com.huawei.mobilenotes.ui.note.edit.NoteEditActivity;
import com.huawei.mobilenotes.ui.note.lockfast.NoteLockfastDialog;
import com.huawei.mobilenotes.ui.note.search.NoteSearchActivity;
import com.huawei.mobilenotes.widget.BaseDialog;
import com.huawei.mobilenotes.widget.ConfirmDialog;
import com.huawei.mobilenotes.widget.InputDialog;
import com.huawei.mobilenotes.widget.ListPopupWindow;
import com.huawei.mobilenotes.widget.NoteBookDialog;
import com.huawei.mobilenotes.widget.NoteRefreshHeader;
import com.huawei.mobilenotes.widget.NoteSwipeMenuLayout;
import com.huawei.mobilenotes.widget.NoteSwipeMenuRecyclerView;
import com.huawei.mobilenotes.widget.OfflineDialog;
import com.huawei.mobilenotes.widget.ProgressDialog;
import com.huawei.mobilenotes.widget.PromptDialog;
import com.huawei.mobilenotes.widget.TitleBar;
import com.huawei.mobilenotes.widget.UpgradeDialog;
import com.zhouyou.recyclerview.XRecyclerView;

import jp.wasabeef.glide.transformations.RoundedCornersTransformation;

import java.io.File;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

/**
 * Listens to notebook changes from NoteBookManager and to clicks from the dialogs it builds;
 * onDialogClick tells those dialogs apart by identity.
 */
public class NoteFragment extends MainBaseFragment implements NoteBookManager.OnChangedListener, NoteContract.NotePresenter, BaseDialog.DialogClickListener {

    @BindView(R.id.cl_container)
    CoordinatorLayout mClContainer;
    @BindView(R.id.appbarlayout)
    AppBarLayout mAppBarLayout;
    @BindView(R.id.toolbarlayout)
    CollapsingToolbarLayout mToolbarLayout;
    /**
     * Success and failure banners shown by showSuccessOrFailurePrompt and hidden again 2000 ms
     * later.
     */
    @BindView(R.id.cl_success_prompt)
    ConstraintLayout mClSuccessPrompt;
    @BindView(R.id.cl_failure_prompt)
    ConstraintLayout mClFailurePrompt;
    @BindView(R.id.txt_failure_prompt)
    TextView mTxtFailurePrompt;
    @BindView(R.id.titlebar)
    TitleBar mTitleBar;
    @BindView(R.id.txt_title)
    TextView mTxtTitle;
    @BindView(R.id.img_title_icon)
    ImageView mImgTitleIcon;
    @BindView(R.id.txt_sort)
    TextView mTxtSort;
    /**
     * List with pull-to-refresh, header rows and swipe menus; row positions are the notes index
     * plus one.
     */
    @BindView(R.id.rv_note)
    NoteSwipeMenuRecyclerView mRvNote;
    /**
     * New-note area, hidden while a row is being swiped.
     */
    @BindView(R.id.cl_new_note)
    ConstraintLayout mClNewNote;
    @BindView(R.id.cl2_new_note)
    ConstraintLayout cl2NewNote;
    @BindView(R.id.cl_new_note_img)
    ImageView clNewNoteImg;

    /**
     * Shared by showFailurePrompt and showPrompt, so a later call replaces the text of a prompt
     * still on screen.
     */
    private PromptDialog promptDialog;
    /**
     * Rebuilt on every showOptionDialog call.
     */
    private PromptDialog optionDialog;
    /**
     * Built on first use and then kept.
     */
    private PromptDialog storagePermissionDialog;
    private ConfirmDialog confirmDialog;
    private InputDialog inputDialog;
    private ProgressDialog progressDialog;
    private UpgradeDialog upgradeDialog;
    private OfflineDialog offlineDialog;
    private NoteBookDialog noteBookDialog;
    private ListPopupWindow sortPopup;
    /**
     * Null until the first showNoteList call creates it; code that checks select mode treats null
     * as not selecting.
     */
    private NoteListAdapter adapter;

    private NoteLockfastDialog lockfastDialog;

    /**
     * Full-size row shown as a list header while there are no notes.
     */
    private View emptyView;
    /**
     * Stored once so removeCallbacks gets the same Runnable instance that postDelayed queued; a
     * fresh method reference would not match and the pending hide would stay queued.
     */
    private Runnable hideSuccessTask;
    private Runnable hideFailureTask;

    MainActivity activity;
    NoteApplication app;
    NoteContract.NoteView presenter;
    NoteBookManager noteBookManager;
    DownloadManager downloadService;
    AttachmentPaths configStore;
    NoteApi noteApi;
    DaoSession daoSession;
    PreferenceHelper prefs;

    /**
     * Draws note summaries into swipe-menu rows. It keeps the list reference it was created with,
     * plus a sort type and a select mode that showNoteList updates before each refresh.
     */
    private class NoteListAdapter extends RecyclerView.Adapter {

        private List<NoteSummary> notes;
        private RequestManager glideManager;
        /**
         * Bottom margin in pixels put back under the content text when a row has no thumbnail.
         */
        private int contentMargin;
        /**
         * Chooses which timestamp bindTime shows: 0 or 2 uses the creation time, any other value
         * the update time.
         */
        private int sortType;
        private boolean selectMode;

        private NoteListAdapter(List<NoteSummary> notes, int sortType, boolean selectMode) {
            this.notes = notes;
            this.sortType = sortType;
            this.selectMode = selectMode;
            // Glide requests made through this manager follow the fragment's lifecycle.
            glideManager = Glide.with(NoteFragment.this);
            contentMargin = getResources().getDimensionPixelOffset(R.dimen.ui_margin_medium);
        }

        /**
         * Returns a file only if the path names an existing regular file longer than zero bytes. A
         * null path, a missing path, a directory or an empty file all give null, which makes
         * bindThumbnail try its next candidate; for example, a thumbnail path to a zero-byte file
         * returns null.
         */
        private File getThumbnailFile(String path) {
            File file = null;
            if (path != null) {
                file = new File(path);
                if (!file.exists() || !file.isFile() || file.length() <= 0) {
                    file = null;
                }
            }
            return file;
        }

        /**
         * Timestamps are millisecond strings parsed with Long.parseLong, and a non-numeric value
         * throws. A date in the current calendar year shows month and day only; any other year
         * adds the year.
         */
        private void bindTime(NoteViewHolder holder, NoteSummary note) {
            Calendar calendar = Calendar.getInstance();
            int currentYear = calendar.get(Calendar.YEAR);
            Date date;
            if (sortType == 0 || sortType == 2) {
                date = new Date(Long.parseLong(note.getCreateTime()));
            } else {
                date = new Date(Long.parseLong(note.getUpdateTime()));
            }
            calendar.setTime(date);
            if (calendar.get(Calendar.YEAR) == currentYear) {
                holder.mTxtTime.setText(DateUtils.formatDate(date, "MM/dd"));
            } else {
                holder.mTxtTime.setText(DateUtils.formatDate(date, "yyyy/MM/dd"));
            }
        }

        /**
         * Both the checked state and the visibility are set in each branch, because a recycled
         * holder keeps whatever the previous row left there.
         */
        private void bindSelect(NoteViewHolder holder, int position) {
            if (selectMode) {
                holder.mChkSelect.setChecked(presenter.isSelected(position));
                holder.mChkSelect.setVisibility(View.VISIBLE);
            } else {
                holder.mChkSelect.setChecked(false);
                holder.mChkSelect.setVisibility(View.GONE);
            }
        }

        /**
         * A topmost value of "1" shows the pin marker and the cancel-pin button; any other value
         * shows the pin button instead, so exactly one of the two buttons is visible.
         */
        private void bindTop(NoteViewHolder holder, NoteSummary note) {
            if (StringUtils.equals(note.getTopmost(), "1")) {
                holder.mImgTop.setVisibility(View.VISIBLE);
                holder.mIbtnTop.setVisibility(View.GONE);
                holder.mIbtnCancelTop.setVisibility(View.VISIBLE);
            } else {
                holder.mImgTop.setVisibility(View.GONE);
                holder.mIbtnTop.setVisibility(View.VISIBLE);
                holder.mIbtnCancelTop.setVisibility(View.GONE);
            }
        }

        /**
         * Status 3 hides the state label. Any other status shows it, reading syncing when the
         * activity reports this note id as syncing and unsynced otherwise.
         */
        private void bindState(NoteViewHolder holder, NoteSummary note) {
            if (note.getNotestatus() == 3) {
                holder.mTxtState.setText("");
                holder.mTxtState.setVisibility(View.GONE);
            } else {
                if (activity.isSyncing(note.getNoteId())) {
                    holder.mTxtState.setText(R.string.note_rv_item_note_state_syncing);
                } else {
                    holder.mTxtState.setText(R.string.note_rv_item_note_state_unsync);
                }
                holder.mTxtState.setVisibility(View.VISIBLE);
            }
        }

        /**
         * An empty type gives blank text and HTML (in any case) gives a fixed placeholder string.
         * Every other type gives the summary passed through StringUtils.truncate with a limit of
         * 300.
         */
        private void bindContent(NoteViewHolder holder, NoteSummary note) {
            if (StringUtils.isEmpty(note.getType())) {
                holder.mTxtContent.setText("");
            } else if (StringUtils.equalsIgnoreCase(note.getType(), "HTML")) {
                holder.mTxtContent.setText(R.string.note_rv_item_note_html_type_content);
            } else {
                holder.mTxtContent.setText(StringUtils.truncate(note.getSummary(), 300));
            }
        }

        /**
         * The image source is picked in order. First comes the first usable local file among the
         * thumbnail path, its prefixed form, the download path and its prefixed form. Next is the
         * default drawable when no thumbnail URL is set, and last the URL itself. All three
         * requests share the same placeholder, error image, center crop and rounded corners.
         */
        private void bindThumbnail(NoteViewHolder holder, NoteSummary note) {
            ConstraintLayout.LayoutParams params;
            if (note.getHasImage()) {
                File file = getThumbnailFile(note.getThumbnailPath());
                if (file == null) {
                    file = getThumbnailFile(note.getThumbnailPathWithPrefix());
                    if (file == null) {
                        file = getThumbnailFile(note.getDownloadPath());
                        if (file == null) {
                            file = getThumbnailFile(note.getDownloadPathWithPrefix());
                        }
                    }
                }
                DrawableRequestBuilder<?> builder;
                if (file != null) {
                    builder = glideManager.load(file).diskCacheStrategy(DiskCacheStrategy.ALL).placeholder(R.drawable.ic_note_rv_item_note_thumbnail).error(R.drawable.ic_note_rv_item_note_thumbnail).bitmapTransform(new MultiTransformation<>(new CenterCrop(activity), new RoundedCornersTransformation(activity, getResources().getDimensionPixelOffset(R.dimen.ui_radius_min), 0)));
                } else if (StringUtils.isEmpty(note.getThumbUrl())) {
                    builder = glideManager.load(Integer.valueOf(R.drawable.ic_note_rv_item_note_thumbnail)).diskCacheStrategy(DiskCacheStrategy.ALL).placeholder(R.drawable.ic_note_rv_item_note_thumbnail).error(R.drawable.ic_note_rv_item_note_thumbnail).bitmapTransform(new MultiTransformation<>(new CenterCrop(activity), new RoundedCornersTransformation(activity, getResources().getDimensionPixelOffset(R.dimen.ui_radius_min), 0)));
                } else {
                    builder = glideManager.load(note.getThumbUrl()).diskCacheStrategy(DiskCacheStrategy.ALL).placeholder(R.drawable.ic_note_rv_item_note_thumbnail).error(R.drawable.ic_note_rv_item_note_thumbnail).bitmapTransform(new MultiTransformation<>(new CenterCrop(activity), new RoundedCornersTransformation(activity, getResources().getDimensionPixelOffset(R.dimen.ui_radius_min), 0)));
                }
                builder.into(holder.mImgThumbnail);
                holder.mImgThumbnail.setVisibility(View.VISIBLE);
                // With a thumbnail the text gets three lines and no bottom margin; without one it
                // gets two lines, the medium margin and a bottom constraint to the parent.
                holder.mTxtContent.setMaxLines(3);
                params = (ConstraintLayout.LayoutParams) holder.mTxtContent.getLayoutParams();
                params.bottomMargin = 0;
                // -1 leaves the constraint unset, 0 attaches it to the parent
                params.bottomToBottom = -1;
            } else {
                // Clearing the drawable stops a recycled row from showing the previous note's
                // image.
                holder.mImgThumbnail.setImageDrawable(null);
                holder.mImgThumbnail.setVisibility(View.GONE);
                holder.mTxtContent.setMaxLines(2);
                params = (ConstraintLayout.LayoutParams) holder.mTxtContent.getLayoutParams();
                params.bottomMargin = contentMargin;
                params.bottomToBottom = 0;
            }
            // Writing the params back makes the changed margin and constraint take effect.
            holder.mTxtContent.setLayoutParams(params);
        }

        /**
         * Shows the reminder chip only for remind types 0 to 9 that have a remind time; otherwise
         * the chip is reset and hidden. The time must be numeric milliseconds, because
         * Long.valueOf throws on anything else.
         */
        private void bindRemind(NoteViewHolder holder, NoteSummary note) {
            if (StringUtils.isEmpty(note.getRemindTime()) || !(
                (note.getRemindType() == 0) ||
                    (note.getRemindType() == 1) ||
                    (note.getRemindType() == 2) ||
                    (note.getRemindType() == 3) ||
                    (note.getRemindType() == 4) ||
                    (note.getRemindType() == 5) ||
                    (note.getRemindType() == 6) ||
                    (note.getRemindType() == 7) ||
                    (note.getRemindType() == 8) ||
                    (note.getRemindType() == 9)
            )) {
                holder.mTxtRemind.setText("");
                holder.mClRemind.setAlpha(1f);
                holder.mClRemind.setVisibility(View.GONE);
                return;
            }

            Calendar calendar = Calendar.getInstance();
            int now_year = calendar.get(Calendar.YEAR);
            int now_month = calendar.get(Calendar.MONTH);
            int now_day = calendar.get(Calendar.DATE);
            long remindTime = Long.valueOf(note.getRemindTime());
            long current = System.currentTimeMillis();

            // Types 0 and 1 format the stored time itself: today gives "今天 HH:mm", another day
            // this year "MM/dd", another year "yyyy/MM/dd". The two branches differ only in alpha,
            // so a reminder whose time has passed is drawn at 0.34.
            if (note.getRemindType() == 0 || note.getRemindType() == 1) {
                if (current < remindTime) {

                    calendar.setTimeInMillis(remindTime);
                    if (now_year == calendar.get(Calendar.YEAR)) {
                        if (now_month == calendar.get(Calendar.MONTH) && now_day == calendar.get(Calendar.DATE)) {
                            holder.mTxtRemind.setText(DateUtils.formatDate(remindTime, "今天 HH:mm"));
                        } else {
                            holder.mTxtRemind.setText(DateUtils.formatDate(remindTime, "MM/dd"));
                        }
                    } else {
                        holder.mTxtRemind.setText(DateUtils.formatDate(remindTime, "yyyy/MM/dd"));
                    }
                    holder.mClRemind.setAlpha(1f);
                } else {
                    calendar.setTimeInMillis(remindTime);
                    if (now_year == calendar.get(Calendar.YEAR)) {
                        if (now_month == calendar.get(Calendar.MONTH) && now_day == calendar.get(Calendar.DATE)) {
                            holder.mTxtRemind.setText(DateUtils.formatDate(remindTime, "今天 HH:mm"));
                        } else {
                            holder.mTxtRemind.setText(DateUtils.formatDate(remindTime, "MM/dd"));
                        }
                    } else {
                        holder.mTxtRemind.setText(DateUtils.formatDate(remindTime, "yyyy/MM/dd"));
                    }
                    holder.mClRemind.setAlpha(0.34f);
                }
            } else if (note.getRemindType() == 7) {
                // Type 7 shows a reminder due today as "今天 HH:mm" and any other day as a lunar
                // month and day from CalendarConverter. The lunar year is added in front when the
                // year differs from the current one.
                ChineseDate lunar;
                calendar.setTimeInMillis(remindTime);
                if (now_year == calendar.get(Calendar.YEAR)) {
                    if (now_month == calendar.get(Calendar.MONTH) && now_day == calendar.get(Calendar.DATE)) {
                        holder.mTxtRemind.setText(DateUtils.formatDate(remindTime, "今天 HH:mm"));
                    } else {
                        lunar = CalendarConverter.toChineseDate(calendar);
                        holder.mTxtRemind.setText(CalendarConverter.lunarMonthToText(lunar.getMonth(), lunar.getLeapMonth()) + CalendarConverter.lunarDayToText(lunar.getDay()));
                    }
                } else {
                    lunar = CalendarConverter.toChineseDate(calendar);
                    holder.mTxtRemind.setText(CalendarConverter.lunarYearToText(lunar.getYear()) + " " + CalendarConverter.lunarMonthToText(lunar.getMonth(), lunar.getLeapMonth()) + CalendarConverter.lunarDayToText(lunar.getDay()));
                }
                // past reminders are dimmed
                if (current >= remindTime) {
                    holder.mClRemind.setAlpha(0.34f);
                } else {
                    holder.mClRemind.setAlpha(1f);
                }
            } else if (note.getRemindType() == 3) {
                // Type 3 text depends only on today's weekday index from DateUtils: 1 to 5 shows
                // the time with "今天", other values show the fixed "周一至周五" text. The chip is never
                // dimmed.
                int weekdayIndex = DateUtils.getDayOfWeek(current);
                if (weekdayIndex >= 1 && weekdayIndex <= 5) {
                    holder.mTxtRemind.setText(DateUtils.formatDate(remindTime, "今天 HH:mm"));
                } else {
                    holder.mTxtRemind.setText(DateUtils.formatDate(remindTime, "周一至周五"));
                }
                holder.mClRemind.setAlpha(1f);
            } else if (note.getRemindType() == 2
                        || note.getRemindType() == 4
                        || note.getRemindType() == 5
                        || note.getRemindType() == 6) {

                // Repeating types 2, 4, 5 and 6 first move to the next occurrence via
                // ReminderUtils.nextRemindTime and then label it. Type 2 always gets the "今天
                // HH:mm" form; the others get it only when that occurrence falls today. Otherwise
                // they show a weekday name, "每月 dd日" or "每年 MM月dd日".
                long nextTime = ReminderUtils.nextRemindTime(remindTime, note.getRemindType());
                calendar.setTimeInMillis(nextTime);

                if ((now_year == calendar.get(Calendar.YEAR) && now_month == calendar.get(Calendar.MONTH) && now_day == calendar.get(Calendar.DATE))
                        || note.getRemindType() == 2) {
                    holder.mTxtRemind.setText(DateUtils.formatDate(nextTime, "今天 HH:mm"));
                } else if (note.getRemindType() == 4) {
                    holder.mTxtRemind.setText(DateUtils.getWeekdayName(nextTime));
                } else if (note.getRemindType() == 5) {
                    holder.mTxtRemind.setText(DateUtils.formatDate(nextTime, "每月 dd日"));
                } else if (note.getRemindType() == 6) {
                    holder.mTxtRemind.setText(DateUtils.formatDate(nextTime, "每年 MM月dd日"));
                }
                holder.mClRemind.setAlpha(1f);
            } else if (note.getRemindType() == 8 || note.getRemindType() == 9) {

                // Lunar repeating types 8 and 9 also use the next occurrence. When that occurrence
                // is not today, 8 shows "每月" with the lunar day and 9 shows "每年" with the lunar
                // month and day.
                long nextTime = ReminderUtils.nextRemindTime(remindTime, note.getRemindType());
                calendar.setTimeInMillis(nextTime);

                ChineseDate lunar;
                if (now_year == calendar.get(Calendar.YEAR) && now_month == calendar.get(Calendar.MONTH) && now_day == calendar.get(Calendar.DATE)) {
                    holder.mTxtRemind.setText(DateUtils.formatDate(nextTime, "今天 HH:mm"));
                } else if (note.getRemindType() == 8) {
                    lunar = CalendarConverter.toChineseDate(calendar);
                    holder.mTxtRemind.setText("每月 " + CalendarConverter.lunarDayToText(lunar.getDay()));
                } else {
                    lunar = CalendarConverter.toChineseDate(calendar);
                    holder.mTxtRemind.setText("每年 " + CalendarConverter.lunarMonthToText(lunar.getMonth(), lunar.getLeapMonth()) + CalendarConverter.lunarDayToText(lunar.getDay()));
                }
                holder.mClRemind.setAlpha(1f);
            } else {
                return;
            }
            // Only branches that have set the text reach this line and make the chip visible.
            holder.mClRemind.setVisibility(View.VISIBLE);
        }

        public NoteViewHolder inflateItemView(ViewGroup parent, int viewType) {
            // Inflated without attaching, so the RecyclerView adds the row itself.
            View itemView = layoutInflater.inflate(R.layout.note_rv_item_note, parent, false);
            return new NoteViewHolder(itemView);
        }

        public void setSortType(int sortType) {
            this.sortType = sortType;
        }

        /**
         * The swipe menu is closed at once, without animation, so a reused row never shows with
         * another note's menu open. Each bind step after that resets every view it touches.
         */
        public void bindItem(NoteViewHolder holder, int position) {
            ((NoteSwipeMenuLayout) holder.itemView).quickClose();
            NoteSummary note = notes.get(position);
            bindSelect(holder, position);
            bindTime(holder, note);
            bindTop(holder, note);
            holder.mImgAttachment.setVisibility(note.getHasAttachment() ? View.VISIBLE : View.GONE);
            holder.mImgRecord.setVisibility(note.getHasRecord() ? View.VISIBLE : View.GONE);
            bindState(holder, note);
            holder.mTxtTitle.setText(note.getTitle());
            bindContent(holder, note);
            bindThumbnail(holder, note);
            bindRemind(holder, note);
        }

        public void setSelectMode(boolean selectMode) {
            this.selectMode = selectMode;
        }

        public boolean isSelectMode() {
            return selectMode;
        }

        @Override
        public int getItemCount() {
            // A null list counts as empty.
            return notes != null ? notes.size() : 0;
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            bindItem((NoteViewHolder) holder, position);
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return inflateItemView(parent, viewType);
        }

    }

    /**
     * Row holder whose fields and handlers ButterKnife wires in the constructor. Every handler
     * ignores events while the holder has no adapter position (-1). Each one subtracts one from
     * the position to get the notes index, the inverse of the +1 used in showNoteList.
     */
    public class NoteViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.chk_select)
        CheckBox mChkSelect;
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
        @BindView(R.id.ibtn_top)
        ImageButton mIbtnTop;
        @BindView(R.id.ibtn_cancel_top)
        ImageButton mIbtnCancelTop;

        public NoteViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }

        @OnCheckedChanged(R.id.chk_select)
        public void handleCheckedChanged(boolean checked) {
            int position = getAdapterPosition();
            if (position == -1) {
                return;
            }
            // If the presenter answers false the box is forced back off, and that setChecked call
            // runs this handler again with checked false. Binding a row also runs it whenever
            // bindSelect changes the box's state.
            if (!presenter.onItemCheck(position - 1, checked)) {
                mChkSelect.setChecked(false);
            }
        }

        @OnClick({R.id.cl_content, R.id.ibtn_move, R.id.ibtn_top, R.id.ibtn_cancel_top, R.id.ibtn_delete})
        public void handleClick(View view) {
            int position = getAdapterPosition();
            if (position == -1) {
                return;
            }
            // Each control maps to one presenter call with the notes index; the pin button sends
            // true and the cancel-pin button sends false.
            switch (view.getId()) {
                case R.id.cl_content:
                    presenter.onItemClick(position - 1, mChkSelect);
                    break;
                case R.id.ibtn_move:
                    presenter.onItemMove(position - 1);
                    break;
                case R.id.ibtn_top:
                    presenter.onItemTop(position - 1, true);
                    break;
                case R.id.ibtn_cancel_top:
                    presenter.onItemTop(position - 1, false);
                    break;
                case R.id.ibtn_delete:
                    presenter.onItemDelete(position - 1);
                    break;
            }
        }

        @OnLongClick(R.id.cl_content)
        public boolean handleLongClick(View view) {
            int position = getAdapterPosition();
            if (position == -1) {
                return false;
            }
            // A long press counts only when the list's current touch row is neither mid-swipe nor
            // showing its menu, so dragging a row open does not also trigger the long-press
            // action.
            if (view.getId() == R.id.cl_content) {
                NoteSwipeMenuLayout itemView = mRvNote.getTouchView();
                if (itemView != null) {
                    if (!itemView.isSwiping() && !itemView.isMenuOpen()) {
                        presenter.onItemLongPress(position - 1);
                        return true;
                    }
                }
            }
            // False when onItemLongPress did not run, so the long click is not consumed.
            return false;
        }

    }

    /**
     * Back and outside touches cannot dismiss this dialog, so its button is the only way out; a
     * press with which equal to 1 reports 0 to the callback.
     */
    @Override
    public void showStoragePermissionDialog(ResultCallback callback) {
        if (storagePermissionDialog == null) {
            storagePermissionDialog = new PromptDialog(activity);
            storagePermissionDialog.setCanceledOnTouchOutside(false);
            storagePermissionDialog.setCancelable(false);
            storagePermissionDialog.setTitleText("权限提示");
            storagePermissionDialog.setButtonText("我知道了");
            storagePermissionDialog.setMessage(getString(R.string.str_storage_permission_tip));
            storagePermissionDialog.setClickListener((dialog, view, which, args) -> {
                if (which == 1) {
                    callback.onResult(0);
                }
                return false;
            });
        }
        storagePermissionDialog.show();
    }

    @Override
    public void showOptionDialog(String title, int messageId, String buttonText, ResultCallback callback) {
        // A new dialog per call; a press with which equal to 1 reports 1 to the callback.
        optionDialog = new PromptDialog(activity);
        optionDialog.setTitleText(title);
        optionDialog.setMessage(messageId);
        optionDialog.setButtonText(buttonText);
        optionDialog.setClickListener((dialog, view, which, args) -> {
            if (which == 1) {
                callback.onResult(1);
            }
            return false;
        });
        optionDialog.show();
    }

    @Override
    public void showUpgradeDialog(UpgradeResponse.Data upgradeData) {
        // The upgrade, offline, input, prompt, confirm and progress dialogs used by these show
        // methods are built in initViews, so none of these methods may run before it.
        upgradeDialog.setUpgradeData(upgradeData);
        upgradeDialog.show();
    }

    @Override
    public void showOfflineDialog(QueryBoxInfoResponse queryBoxInfoResponse) {
        offlineDialog.setBoxInfoResponse(queryBoxInfoResponse);
        offlineDialog.show();
    }

    @Override
    public void showInputDialog(int titleId, int hintId, String text) {
        // Reuses one input dialog capped at 16 characters; its confirm comes back through
        // onDialogClick.
        inputDialog.setTitle(titleId);
        inputDialog.setHint(hintId);
        inputDialog.setText(text);
        inputDialog.show();
    }

    @Override
    public void showFailurePrompt(int messageId) {
        promptDialog.setTitle(R.string.dialog_prompt_title);
        promptDialog.setMessage(messageId);
        promptDialog.setButtonText(R.string.dialog_prompt_btn_ok);
        promptDialog.show();
    }

    @Override
    public void showConfirmDialog(int messageId, int confirmResId) {
        confirmDialog.setMessage(messageId);
        confirmDialog.setConfirmText(confirmResId);
        // The confirm button is styled red and bold for every message.
        confirmDialog.setConfirmStyle(R.style.Text_Subhead_Red_Bold);
        confirmDialog.show();
    }

    @Override
    public void setAppBarHeight(int height) {
        CoordinatorLayout.LayoutParams clp = (CoordinatorLayout.LayoutParams) mAppBarLayout.getLayoutParams();
        // The height is in pixels and is set straight on the app bar's layout params.
        clp.height = height;
        mAppBarLayout.setLayoutParams(clp);
    }

    @Override
    public void setRefreshing(boolean refreshing) {
        // true starts the refresh indicator; false ends it through refreshComplete.
        if (refreshing) {
            mRvNote.setRefreshing(true);
        } else {
            mRvNote.refreshComplete();
        }
    }

    @Override
    public void setListHeightToContainer() {
        CoordinatorLayout.LayoutParams clp = (CoordinatorLayout.LayoutParams) mRvNote.getLayoutParams();
        // The list is sized to the container height minus the title bar height; for example, an
        // 1800 px container with a 150 px title bar gives a 1650 px list.
        clp.height = mClContainer.getHeight() - getResources().getDimensionPixelOffset(R.dimen.titlebar_height);
        mRvNote.setLayoutParams(clp);
    }

    @Override
    public void scrollListToTop() {
        mRvNote.scrollToPosition(0);
    }

    @Override
    public void showProgressDialog(int messageId, boolean cancelable) {
        progressDialog.setCancelable(cancelable);
        progressDialog.setCanceledOnTouchOutside(cancelable);
        progressDialog.setMessage(messageId);
        progressDialog.show();
    }

    @Override
    public void hideUpgrade() {
        upgradeDialog.dismiss();
    }

    @Override
    public void hideProgressDialog() {
        progressDialog.dismiss();
    }

    @Override
    protected boolean handleKeyUp(int keyCode, KeyEvent event) {
        // Key-up events are never consumed here.
        return false;
    }

    @Override
    public void showToast(int messageId, Object... args) {
        // messageId names a format string whose placeholders are filled from args.
        Toast.makeText(activity, getString(messageId, args), Toast.LENGTH_SHORT).show();
    }

    private void openFile(String filePath) {
        try {
            File file = new File(filePath);
            Intent intent = new Intent(Intent.ACTION_VIEW);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            String type = FileUtils2.getMimeType(filePath);
            Uri data;
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                data = FileProvider.getUriForFile(activity, DeviceUtils.getPackageName(activity) + ".fileprovider", file);
            } else {
                data = Uri.fromFile(file);
            }
            intent.setDataAndType(data, type);
            activity.startActivity(intent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void setTitleText(String text) {
        // Titles longer than 8 characters are cut to 8 plus "...": a 10-character name becomes its
        // first 8 characters and three dots, while an 8-character name stays whole. The large
        // title and the compact title bar get the same text. text must not be null.
        if (text.length() > 8) {
            text = text.substring(0, 8) + "...";
        }
        mTxtTitle.setText(text);
        mTitleBar.setTitleText(text);
    }

    @Override
    public void setTitleMode(boolean titleMode) {
        // Switches between the compact title bar and the large title with its arrow icon; exactly
        // one of the two is visible.
        if (titleMode) {
            mTxtTitle.setVisibility(View.GONE);
            mImgTitleIcon.setVisibility(View.GONE);
            mTitleBar.setVisibility(View.VISIBLE);
        } else {
            mTxtTitle.setVisibility(View.VISIBLE);
            mImgTitleIcon.setVisibility(View.VISIBLE);
            mTitleBar.setVisibility(View.GONE);
        }
    }

    @Override
    public void showLockfastDialog(boolean useEmailReset, boolean useFingerprintUnlock, boolean useForgetPassword) {
        // Unlock options are pushed before showUnlock, with the first flag always false here.
        lockfastDialog.notifyUnlockOptions(false, useEmailReset, useFingerprintUnlock, useForgetPassword);
        lockfastDialog.showUnlock();
    }

    @Override
    public void setListMode(boolean listMode, String title) {
        if (!listMode) {
            if (adapter != null) {
                adapter.getItemCount();
            }
        }
        // In list mode the title is the fixed screen title, and pull-to-refresh and row swiping
        // are off. Otherwise the given title shows with its arrow and both are on. The activity's
        // bottom bar is visible only in list mode.
        if (listMode) {
            setTitleText(getString(R.string.note_titlebar_title_text));
            mTitleBar.setShowTitleIcon(false);
            mTitleBar.setShowRightText(true);
            mRvNote.setPullRefreshEnabled(false);
            mRvNote.setSwipeEnable(false);
        } else {
            setTitleText(title);
            mTitleBar.setShowTitleIcon(true);
            mTitleBar.setShowRightText(false);
            mRvNote.setPullRefreshEnabled(true);
            mRvNote.setSwipeEnable(true);
        }
        activity.setBottomBarVisible(listMode);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // The presenter sees the permission result before the base class does.
        presenter.onPermissionResult(requestCode, permissions, grantResults);
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.note_frag;
    }

    @Override
    protected void initViews() {
        // Every app bar offset change reaches the presenter along with the current heights; see
        // onAppBarOffsetChanged.
        mAppBarLayout.addOnOffsetChangedListener(this::onAppBarOffsetChanged);

        // Waits until the title has a non-zero laid-out height and hands that height to the
        // presenter. It then removes itself so later layouts do not repeat the call.
        mTxtTitle.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                int titleHeight = mTxtTitle.getHeight();
                if (titleHeight > 0) {
                    presenter.showPosition(titleHeight);
                    mTxtTitle.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                }
            }
        });

        mTitleBar.setOnTitleBarClickListener(this::onTitleBarClick);

        mRvNote.setLayoutManager(new LinearLayoutManager(activity));
        NoteRefreshHeader refreshHeader = new NoteRefreshHeader(activity);
        refreshHeader.setShowRefreshing(false);
        mRvNote.setRefreshHeader(refreshHeader);
        mRvNote.setLoadingMoreEnabled(false);
        // Only pull-to-refresh is used; load-more is switched off above and its callback does
        // nothing.
        mRvNote.setLoadingListener(new XRecyclerView.LoadingListener() {
            @Override
            public void onRefresh() {
                presenter.onRefresh();
            }

            @Override
            public void onLoadMore() {
            }
        });
        // The new-note area hides when a row swipe starts and comes back when a swipe ends with
        // startOpen false.
        mRvNote.setOnSwipeListener(new NoteSwipeMenuRecyclerView.OnSwipeListener() {
            @Override
            public void onSwipeStart(int position) {
                if (mClNewNote.getVisibility() != View.GONE)
                    mClNewNote.setVisibility(View.GONE);
            }

            @Override
            public void onSwipeEnd(int position, boolean startOpen) {
                if (!startOpen) {
                    if (mClNewNote.getVisibility() != View.VISIBLE)
                        mClNewNote.setVisibility(View.VISIBLE);
                }
            }
        });

        emptyView = View.inflate(activity, R.layout.note_empty_view, null);
        // -1, -1 means match_parent both ways, so the empty view fills the list.
        emptyView.setLayoutParams(new RecyclerView.LayoutParams(-1, -1));
        // The list starts with the empty view until showNoteList reports notes.
        setEmptyViewHidden(false);

        hideSuccessTask = this::hideSuccessPrompt;
        hideFailureTask = this::hideFailurePrompt;

        promptDialog = new PromptDialog(activity);

        confirmDialog = new ConfirmDialog(activity);
        confirmDialog.setClickListener(this);

        inputDialog = new InputDialog(activity);
        // Input is capped at 16 characters.
        inputDialog.setMaxLength(16);
        inputDialog.setClickListener(this);

        progressDialog = new ProgressDialog(activity);
        // Cancelling the progress dialog notifies the presenter through onPromptCancel.
        progressDialog.setOnCancelListener(this::onPromptCancel);

        upgradeDialog = new UpgradeDialog(activity);
        upgradeDialog.setApplication(app);
        upgradeDialog.setDownloader(downloadService);
        upgradeDialog.setClickListener(this);

        offlineDialog = new OfflineDialog(activity);
        offlineDialog.setApp(app);

        // Paired with removeOnChangedListener in onDestroyView(), so the manager does not hold this fragment
        // after its views go.
        noteBookManager.addOnChangedListener(this);
        noteBookDialog = new NoteBookDialog(activity);
        noteBookDialog.setNoteBookManager(noteBookManager);
        noteBookDialog.setClickListener(this);
        noteBookDialog.setOnDismissListener(this::onNoteBookDialogDismissed);

        // Adds one popup row per name in the sort-order string array, each with the same icon and
        // margins. The selected row is highlighted, and a clicked row's position becomes the sort
        // order sent to the presenter.
        sortPopup = new ListPopupWindow(activity);
        sortPopup.setListWidth(getResources().getDimensionPixelOffset(R.dimen.note_sort_order_list_item_width));
        List<ListPopupWindow.PopupItem> sortTypeList = new ArrayList<>();
        String[] sortTypeName = getResources().getStringArray(R.array.note_sort_order_name);
        int marginIcon = getResources().getDimensionPixelOffset(R.dimen.note_sort_order_list_icon_margin);
        int marginName = getResources().getDimensionPixelOffset(R.dimen.note_sort_order_list_name_margin);
        for (String name : sortTypeName) {
            sortTypeList.add(new ListPopupWindow.PopupItem(R.drawable.sl_note_sort_order_list_icon, marginIcon, name, marginName));
        }
        sortPopup.setItems(sortTypeList);
        sortPopup.setSelectedStyle(true);
        sortPopup.setOnItemClickListener(this::onSortOrderSelected);

        // onForgetPassword opens the email settings screen with an empty extras bundle;
        // onEmailReset closes this dialog before asking the presenter to show loading.
        lockfastDialog = new NoteLockfastDialog(activity, daoSession, noteApi, prefs);
        lockfastDialog.setClickListener(new NoteLockfastDialog.Listener() {
            @Override
            public void onFingerprintUnlock() {
                presenter.onFingerprintUnlock();
            }

            @Override
            public void onForgetPassword() {
                Intent intent = new Intent();
                Bundle bundle = new Bundle();
                intent.setClass(activity, LockfastEmailSettingActivity.class);
                intent.putExtras(bundle);
                startActivity(intent);
            }

            @Override
            public void onEmailReset() {
                lockfastDialog.dismiss();
                presenter.showLoading();
            }

            @Override
            public void onTouchOutside() {
            }
        });

        // 版本更新，强制刷新一次引导界面
        String versionCode = String.valueOf(DeviceUtils.getAppVersionCode(activity));
        // The stored value is the version code for which the guide was last shown. When none is
        // stored or it differs from the running code, the new code is saved first and then the
        // guide shows, so it appears once per version.
        if (!StringUtils.equals(versionCode, prefs.getString("main_guide_have_show", "function_guide_show_version_code", ""))) {
            prefs.putString("main_guide_have_show", "function_guide_show_version_code", versionCode);
            showGuide();
        }
    }

    /**
     * Builds six guide pages, none of which close on a tap elsewhere. Each page after the first
     * has a back button that shows the page before it, so page index n goes to n-1. The first page
     * highlights the title and its arrow, and the fourth highlights the new-note area.
     * alwaysShow(true) leaves the choice of when to show to the version check in initViews.
     */
    private void showGuide() {
        int offset3 = getResources().getDimensionPixelOffset(R.dimen.ui_radius_min);
        int offset6 = getResources().getDimensionPixelOffset(R.dimen.ui_radius_max);
        NewbieGuide.with(this)
            .setLabel("main_guide_have_show").alwaysShow(true)
            .addGuidePage(GuidePage
                .newInstance()
                .setBackgroundColor(getResources().getColor(R.color.note_edit_guide_bg))
                .addHighLight(mTxtTitle, HighLight.Shape.ROUND_RECTANGLE, offset3, 0, null)
                .addHighLight(mImgTitleIcon, HighLight.Shape.ROUND_RECTANGLE, offset3, 0, null)
                .setLayoutRes(R.layout.note_guide_1, R.id.note_guide1_next)
                .setEverywhereCancelable(false))
            .addGuidePage(GuidePage
                .newInstance()
                .setBackgroundColor(getResources().getColor(R.color.note_edit_guide_bg))
                .setLayoutRes(R.layout.note_guide_2, R.id.note_guide2_next)
                .setOnLayoutInflatedListener((view, controller) ->
                    view.findViewById(R.id.note_guide2_back)
                        .setOnClickListener(v -> controller.showPage(0)))
                .setEverywhereCancelable(false))
            .addGuidePage(GuidePage
                .newInstance()
                .setBackgroundColor(getResources().getColor(R.color.note_edit_guide_bg))
                .setLayoutRes(R.layout.note_guide_3, R.id.note_guide3_next)
                .setOnLayoutInflatedListener((view, controller) ->
                    view.findViewById(R.id.note_guide3_back)
                        .setOnClickListener(v -> controller.showPage(1)))
                .setEverywhereCancelable(false))
            .addGuidePage(GuidePage
                .newInstance()
                .setBackgroundColor(getResources().getColor(R.color.note_edit_guide_bg))
                .addHighLight(cl2NewNote, HighLight.Shape.ROUND_RECTANGLE, offset6, 0, null)
                .setLayoutRes(R.layout.note_guide_4, R.id.note_guide4_next)
                .setOnLayoutInflatedListener((view, controller) -> bindGuide4Back(view, controller))
                .setEverywhereCancelable(false))
            .addGuidePage(GuidePage
                .newInstance()
                .setLayoutRes(R.layout.note_sync_guide, R.id.note_guide_sync_next)
                .setBackgroundColor(getResources().getColor(R.color.note_edit_guide_bg))
                .setOnLayoutInflatedListener((view, controller) -> bindSyncGuideBack(view, controller))
                .setEverywhereCancelable(false))
            .addGuidePage(GuidePage
                .newInstance()
                .setBackgroundColor(getResources().getColor(R.color.note_edit_guide_bg))
                .setLayoutRes(R.layout.note_guide_5, R.id.note_guide5_next)
                .setOnLayoutInflatedListener((view, controller) -> bindGuide5Back(view, controller))
                .setEverywhereCancelable(false))
            .show();
    }

    private void bindGuide4Back(View view, Controller controller) {
        view.findViewById(R.id.note_guide4_back).setOnClickListener(v -> controller.showPage(2));
    }

    private void bindSyncGuideBack(View view, Controller controller) {
        view.findViewById(R.id.note_guide_sync_back).setOnClickListener(v -> controller.showPage(3));
    }

    private void bindGuide5Back(View view, Controller controller) {
        view.findViewById(R.id.note_guide5_back).setOnClickListener(v -> controller.showPage(4));
    }

    private void hideFailurePrompt() {
        // The null check covers the delayed task running after this view field is no longer set.
        if (mClFailurePrompt != null) {
            mClFailurePrompt.setVisibility(View.GONE);
        }
    }

    private void hideSuccessPrompt() {
        if (mClSuccessPrompt != null) {
            mClSuccessPrompt.setVisibility(View.GONE);
        }
    }

    @Override
    public boolean handleBackPressed() {
        // Back is consumed in order: an open swipe menu closes first, then select mode ends, and
        // only after that does the base class decide.
        NoteSwipeMenuLayout itemView = mRvNote.getTouchView();
        if (itemView != null && itemView.isMenuOpen()) {
            mRvNote.smoothCloseMenu();
            return true;
        }
        if (adapter != null && adapter.isSelectMode()) {
            presenter.setSelectMode(false, -1, null);
            return true;
        }
        return super.handleBackPressed();
    }

    @Override
    protected void lazyInit() {
        super.lazyInit();
        // The presenter is attached after the base lazy init has run.
        presenter.attachView(this);
    }

    // the empty view is a list header, removed while there are notes
    private void setEmptyViewHidden(boolean hidden) {
        // The header count checks make both directions repeatable: hiding removes only when a
        // header is present, and showing adds only when none is.
        if (hidden) {
            if (mRvNote.getHeadersCount() > 0) {
                mRvNote.removeHeaderView(emptyView);
            }
        } else {
            if (mRvNote.getHeadersCount() == 0) {
                mRvNote.addHeaderView(emptyView);
            }
        }
    }

    @OnClick({R.id.view_search_bar, R.id.img_title_icon, R.id.txt_title, R.id.txt_sort, R.id.img_sort, R.id.ibtn_new_text_note, R.id.ibtn_new_recognize_note})
    public void handleClick(View view) {
        int id = view.getId();
        // The title text and its icon both open the notebook state, both sort controls ask the
        // presenter to sort, and the two new-note buttons differ only in the recognize flag sent
        // to newNote.
        switch (id) {
            case R.id.view_search_bar:
                presenter.onSearchClick();
                break;
            case R.id.txt_title:
            case R.id.img_title_icon:
                setNoteBookPanelVisible(false);
                setTitleIconExpanded(true);
                break;
            case R.id.img_sort:
            case R.id.txt_sort:
                presenter.onSortClick();
                break;
            case R.id.ibtn_new_text_note:
                presenter.newNote(false);
                break;
            case R.id.ibtn_new_recognize_note:
                presenter.newNote(true);
                break;
        }
    }

    /**
     * Bus events are delivered on the main thread and passed straight to the presenter.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void handleDownloadChanged(DownloadChangedEvent event) {
        presenter.onDownloadChanged(event);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void handleNoteChanged(NoteChangedEvent event) {
        presenter.onNoteChanged(event);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void handleShowUpgradeDialog(ShowUpgradeDialogEvent event) {
        presenter.checkUpgrade();
    }

    /**
     * Up arrows mark the notebook panel as open and down arrows as closed; the large icon and the
     * title bar icon are kept in step.
     */
    public void setTitleIconExpanded(boolean expanded) {
        if (expanded) {
            mImgTitleIcon.setImageResource(R.drawable.ic_note_arrow_big_up);
            mTitleBar.setTitleIcon(R.drawable.ic_note_arrow_small_up);
        } else {
            mImgTitleIcon.setImageResource(R.drawable.ic_note_arrow_big_down);
            mTitleBar.setTitleIcon(R.drawable.ic_note_arrow_small_down);
        }
    }

    @Override
    public void showInputError(int messageId) {
        inputDialog.setError(messageId);
    }

    @Override
    public void openSearch(String noteBookId) {
        Intent intent = new Intent(activity, NoteSearchActivity.class);
        intent.putExtra("com.huawei.mobilenotes.extra.NOTE_BOOK_ID", noteBookId);
        startActivity(intent);
    }

    @Override
    public void setNoteBookPanelVisible(boolean visible) {
        // Visibility is applied inverted, as the dialog's editable flag.
        noteBookDialog.setEditable(!visible);
    }

    @Override
    public void showSortPopup() {
        // The popup opens below the sort label, shifted left by half of the label's width.
        sortPopup.showAsDropDown(mTxtSort, -mTxtSort.getWidth() / 2, 0, 5);
    }

    @Override
    public void onChanged(int event, List<NoteBook> books) {
        try {
            // The notebook list is posted to the UI thread before it reaches the presenter. Any
            // exception while posting, such as a null activity, is printed and dropped.
            activity.runOnUiThread(() -> onNoteBooksChanged(books));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public boolean onDialogClick(BaseDialog dialog, View view, int action, Object... args) {
        // Every case returns false except the input dialog's confirm, which returns whatever the
        // presenter's onInputConfirm answers.
        boolean stopHide = false;
        // Each dialog reacts only to its own action codes, and any other code falls through to the
        // default result.
        if (dialog == confirmDialog) {
            if (action == 3) {
                presenter.refreshList();
            }
        } else if (dialog == inputDialog) {
            if (action == 3) {
                String text = (String) args[0];
                stopHide = presenter.onInputConfirm(text);
            }
        } else if (dialog == upgradeDialog) {
            // The upgrade dialog passes a file path as its first argument; it is opened only when
            // present.
            if (action == 21 && args[0] != null) {
                openFile(args[0].toString());
            }
        } else if (dialog == noteBookDialog) {
            if (action == 4) {
                presenter.hideLoading();
            } else if (action == 5) {
                NoteBook book = (NoteBook) args[0];
                presenter.onNoteBookEdit(book);
            } else if (action == 6) {
                NoteBook book = (NoteBook) args[0];
                presenter.showNoteBook(book);
            } else if (action == 7) {
                NoteBook book = (NoteBook) args[0];
                // The toggle's second argument is inverted before it reaches the presenter.
                boolean show = !(Boolean) args[1];
                presenter.onNoteBookToggle(book, show);
            }
        }
        return stopHide;
    }

    @Override
    public void showSuccessOrFailurePrompt(boolean success, String text) {
        // Pending hide tasks are cancelled and both banners hidden first, so only one banner shows
        // at a time and it stays for the full 2000 ms from the latest call. Two success calls one
        // second apart keep the banner up until two seconds after the second call.
        mClSuccessPrompt.removeCallbacks(hideSuccessTask);
        mClFailurePrompt.removeCallbacks(hideFailureTask);
        mClSuccessPrompt.setVisibility(View.GONE);
        mClFailurePrompt.setVisibility(View.GONE);
        if (success) {
            mClSuccessPrompt.setVisibility(View.VISIBLE);
            mClSuccessPrompt.postDelayed(hideSuccessTask, 2000);
        } else {
            mTxtFailurePrompt.setText(text);
            mClFailurePrompt.setVisibility(View.VISIBLE);
            mClFailurePrompt.postDelayed(hideFailureTask, 2000);
        }
    }

    @Override
    public void openNoteEdit(boolean createNew, String noteBookId, boolean openRecognized, String noteId) {
        Intent intent = new Intent(activity, NoteEditActivity.class);
        // A new note carries the notebook id and the recognize flag; an existing note carries only
        // its note id.
        if (createNew) {
            intent.putExtra("com.huawei.mobilenotes.extra.NOTE_BOOK_ID", noteBookId);
            intent.putExtra("com.huawei.mobilenotes.extra.IS_OPEN_RECOGNIZE", openRecognized);
        } else {
            intent.putExtra("com.huawei.mobilenotes.extra.NOTE_ID", noteId);
        }
        startActivity(intent);
    }

    @Override
    public void openNoteDetail(String noteId) {
        Intent intent = new Intent(activity, NoteDetailActivity.class);
        intent.putExtra("com.huawei.mobilenotes.extra.NOTE_ID", noteId);
        startActivity(intent);
    }

    @Override
    public void setSortOrder(int order) {
        sortPopup.setSelectedPosition(order);
    }

    @Override
    public void onPause() {
        presenter.onResume();
        super.onPause();
    }

    @Override
    public void showPrompt(String title, String message, String button) {
        promptDialog.setTitleText(title);
        promptDialog.setMessage(message);
        promptDialog.setButtonText(button);
        promptDialog.show();
    }

    /**
     * The first call creates the adapter around the given list. Later calls keep that adapter and
     * its list reference and only update the sort type and select mode before notifying.
     * updatePosition -1 refreshes every row; any other value refreshes just that row, shifted by
     * one for the header, so note 4 refreshes row 5.
     */
    @Override
    public void showNoteList(List<NoteSummary> notes, int sortType, boolean selectMode, int updatePosition, String scrollToNoteId) {
        if (mRvNote == null) {
            return;
        }
        if (adapter == null) {
            adapter = new NoteListAdapter(notes, sortType, selectMode);
            mRvNote.setAdapter(adapter);
        } else {
            adapter.setSortType(sortType);
            adapter.setSelectMode(selectMode);
            if (updatePosition == -1) {
                adapter.notifyDataSetChanged();
            } else {
                adapter.notifyItemChanged(updatePosition + 1);
            }
        }
        // The matching note is scrolled to the top with no offset; an empty id or no match leaves
        // the position as it was.
        if (!StringUtils.isEmpty(scrollToNoteId)) {
            for (int i = 0; i < notes.size(); i++) {
                if (StringUtils.equals(notes.get(i).getNoteId(), scrollToNoteId)) {
                    ((LinearLayoutManager) mRvNote.getLayoutManager()).scrollToPositionWithOffset(i + 1, 0);//+1，因为headview还占着位置呢
                    break;
                }
            }
        }
        // The empty view is hidden whenever the adapter holds at least one note.
        setEmptyViewHidden(adapter != null && adapter.getItemCount() > 0);
    }

    @Override
    public void onDestroyView() {
        // Teardown runs before the base class: the presenter drops the view, the upgrade dialog
        // unregisters and the notebook dialog lets go of its manager.
        presenter.onDestroyView();
        upgradeDialog.unregister();
        noteBookDialog.setNoteBookManager((NoteBookManager) null);
        noteBookManager.removeOnChangedListener(this);
        super.onDestroyView();
    }

    @Override
    public void onDestroy() {
        // The presenter is destroyed before the base class finishes the fragment.
        presenter.onDestroy();
        super.onDestroy();
    }

    private void onTitleBarClick(int position, View view) {
        // Title bar positions 2 and 3 open the notebook panel unless select mode is on, position 4
        // leaves select mode, and other positions do nothing.
        if (position != 2 && position != 3) {
            if (position == 4) {
                presenter.setSelectMode(false, -1, null);
            }
        } else {
            if (adapter != null && adapter.isSelectMode()) {
                return;
            }
            setNoteBookPanelVisible(false);
            setTitleIconExpanded(true);
        }
    }

    private void onNoteBookDialogDismissed(DialogInterface dialog) {
        // Dismissing the notebook dialog turns both arrows back down.
        setTitleIconExpanded(false);
    }

    private void onNoteBooksChanged(List<NoteBook> books) {
        presenter.showNoteBooks(books);
    }

    private void onSortOrderSelected(int position) {
        // The popup closes before the presenter re-sorts with the clicked position as the new
        // order.
        sortPopup.dismiss();
        presenter.onSortChanged(position);
    }

    private void onPromptCancel(DialogInterface dialog) {
        presenter.onDialogCancel();
    }

    private void onAppBarOffsetChanged(AppBarLayout barLayout, int offset) {
        // Sends the raw offset together with the title height, the app bar height and the title
        // bar's minimum height.
        presenter.onOffsetChanged(offset, mTxtTitle.getHeight(), mAppBarLayout.getHeight(), mTitleBar.getMinimumHeight());
    }
}
