/*
 * Runs the note editor screen. It loads a note's state from a saved draft, from the local
 * database, or as a fresh note, and gives that HTML to the embedded web editor. It then takes the
 * editor's HTML back and either writes the note or keeps it as a draft. The page reports through
 * the EditorCallback methods, and the activity and its view report through the contract methods.
 * Both sides share one set of fields: note id, HTML, reminder, notebook and the attachment list,
 * with dirty marking unsaved changes. attachView must run first because it loads that state.
 * bindWebEditView supplies the page that the getHtml, initHtml and insert calls need. Photos,
 * picked images and recordings join the attachment list, and dictated text is inserted at the
 * cursor.
 */
package com.huawei.mobilenotes.ui.note.edit;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.ParcelFileDescriptor;
import android.provider.MediaStore;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;
import android.support.v4.content.FileProvider;
import android.text.Html;
import android.text.TextUtils;

import com.alralor.webedit.WebEditView;
import com.alralor.webedit.callback.EditorCallback;
import com.alralor.webedit.model.BiometricStatus;
import com.google.gson.Gson;
import com.huawei.mobilenotes.R;
import com.huawei.mobilenotes.api.note.NoteApi;
import com.huawei.mobilenotes.event.DownloadChangedEvent;
import com.huawei.mobilenotes.event.NoteChangedEvent;
import com.huawei.mobilenotes.greendao.DaoSession;
import com.huawei.mobilenotes.greendao.NoteContentRecord;
import com.huawei.mobilenotes.greendao.TbNote;
import com.huawei.mobilenotes.greendao.TbNoteAttachment;
import com.huawei.mobilenotes.greendao.TbNoteAttachmentDao;
import com.huawei.mobilenotes.greendao.TbNoteBookRef;
import com.huawei.mobilenotes.greendao.TbNoteContentDao;
import com.huawei.mobilenotes.greendao.TempData2;
import com.huawei.mobilenotes.model.note.Attachment;
import com.huawei.mobilenotes.model.note.Content;
import com.huawei.mobilenotes.model.note.Note;
import com.huawei.mobilenotes.model.note.NoteBook;
import com.huawei.mobilenotes.model.note.NoteBookManager;
import com.huawei.mobilenotes.model.note.Tag;
import com.huawei.mobilenotes.model.note.TempData;
import com.huawei.mobilenotes.rxbus.RxBus;
import com.huawei.mobilenotes.service.record.AudioFormat;
import com.huawei.mobilenotes.service.record.RecognitionResult;
import com.huawei.mobilenotes.service.sync.SyncNoteListTask;
import com.huawei.mobilenotes.service.sync.SyncTask;
import com.huawei.mobilenotes.ui.app.NoteApplication;
import com.huawei.mobilenotes.ui.note.NoteListPresenter;
import com.huawei.mobilenotes.ui.note.remind.set.RemindSetActivity;
import com.huawei.mobilenotes.util.AttachmentPaths;
import com.huawei.mobilenotes.util.FileUtils2;
import com.huawei.mobilenotes.util.PreferenceHelper;
import com.huawei.mobilenotes.util.ReminderUtils;
import com.huawei.mobilenotes.util.StringUtils;
import com.huawei.mobilenotes.widget.ListPopupWindow;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

/**
 * 便签编辑的业务层。
 * The editor page (WebEditView) answers through JsBridge; this presenter is its callback, so the
 * page's HTML reaches {@link #onHtml(String)}, which saves the note (leaving the screen) or keeps
 * a draft (screen paused).
 */
public class NoteEditPresenter implements NoteEditContract.NoteEditPresenter, EditorCallback {
    /** 提醒设置的请求码 */
    static final int REQUEST_REMIND = 101;
    /** 拍照的请求码 */
    static final int REQUEST_TAKE_PHOTO = 102;
    /** 选择图片的请求码 */
    static final int REQUEST_PICK_PHOTO = 103;
    /** 麦克风权限的请求码 */
    static final int REQUEST_RECORD_AUDIO = 104;

    /** 编辑器保存的内容类型 */
    private static final String CONTENT_TYPE = "RICHTEXT";
    /** 草稿的数据类型 */
    private static final int TEMP_DATA_TYPE_NOTE = 0;
    /**
     * Bundle key under which saveState keeps the last known HTML for restoreState.
     */
    private static final String STATE_HTML = "note_edit_html";

    private final NoteEditActivity activity;
    private final NoteApplication application;
    private final PreferenceHelper preferences;
    private final Gson gson;
    private final DaoSession daoSession;
    private final NoteApi noteApi;
    private final NoteBookManager noteBookManager;
    private final AttachmentPaths attachmentPaths;
    private final TempData tempData;
    /**
     * True only when the intent asked for it. onTemplateLoaded then starts dictation as soon as
     * the page is ready, and this flag is checked before openCamera.
     */
    private final boolean openRecognize;
    private final boolean openCamera;
    /**
     * Becomes the escaped HTML body of a new note in loadState. It is ignored when a draft or a
     * stored note is loaded.
     */
    private final String shareText;

    /**
     * Set by attachView and cleared by onComplete. Asynchronous results such as fetchNote can
     * arrive after that, so every use checks for null.
     */
    private NoteEditContract.NoteEditView view;
    /**
     * Null until bindWebEditView runs. onBack then saves currentHtml directly, and restoreState
     * leaves the HTML for onTemplateLoaded to push.
     */
    private WebEditView webEditView;

    /**
     * Makes the load in attachView run once, so a later attachView only refreshes the view from
     * the fields.
     */
    private boolean initialized;
    /**
     * Stays true until the first successful save. It chooses saveNote over updateNote and note
     * status 0 over 1, and it allows an empty note to be dropped.
     */
    private boolean isNewNote;
    /**
     * Set by onBack so that the page's next onHtml answer saves and closes, instead of only
     * keeping a draft.
     */
    private boolean pendingExit;
    /**
     * Records whether the microphone was asked for a recording (true) or a dictation (false).
     * onPermissionsResult uses it to restart the right one, and onRecognitionStopped uses it to
     * save only recordings.
     */
    private boolean recording;
    /**
     * Marks unsaved changes. saveNote skips an existing note while it is false, and onHtml keeps a
     * draft only while it is true.
     */
    private boolean dirty;
    /**
     * True while fetchNote runs in the background. onBack then closes without saving, because
     * there is no body yet.
     */
    private boolean fetching;
    /**
     * Set first thing in deleteNote, so that a late page answer reaching onHtml cannot write back
     * or draft a deleted note.
     */
    private boolean deleted;
    /**
     * Tells fetchNote whether the page was already ready. If it was, fetchNote pushes the fetched
     * HTML itself; otherwise onTemplateLoaded does.
     */
    private boolean templateLoaded;
    /**
     * Set only in saveNote's catch. onHtml resets it before the save and reads it right after, to
     * choose between keeping a draft and deleting it.
     */
    private boolean saveFailed;
    private String noteId;
    private String noteBookId;
    /**
     * The HTML as last stored, or empty for a new note.
     */
    private String originalHtml;
    /**
     * The latest HTML known from the page, a draft, a restored Bundle or the database. saveNote
     * and saveDraft both read it.
     */
    private String currentHtml;
    /**
     * Milliseconds since the epoch, as a string. It is kept from the stored note or draft, so
     * saving never changes the creation time.
     */
    private String createTime;
    /**
     * Copied into the saved note unchanged. This presenter never raises it.
     */
    private String revision;
    private int remindType;
    /**
     * Null or empty means no reminder. The title bar then hides the indicator, and saveNote only
     * cancels the alarm.
     */
    private String remindTime;
    /** Kept from the stored note, so saving keeps it pinned or in the locked box. */
    private String topmost = "0";
    /**
     * Copied from the stored note so that saving keeps its archived value.
     */
    private int archived;
    /**
     * Shared with the view's attachment list and with the page. Entries are matched by attachment
     * id in resolveImageUrl, onDeleteAttach, onAttachClick and onDownloadChanged.
     */
    private final List<Attachment> attachments = new ArrayList<>();
    /**
     * The file the camera was told to write. onActivityResult adds it only if the file exists
     * afterwards.
     */
    private File photoFile;

    /**
     * The intent values come in this order: note id, open-recognize, open-camera, notebook id,
     * shared text (NoteIdFactory, IsOpenRecognizeFactory, IsOpenCameraFactory, NoteBookIdFactory,
     * ShareTextFactory).
     */
    public NoteEditPresenter(NoteEditActivity activity, NoteApplication application, PreferenceHelper preferences,
                             Gson gson, DaoSession daoSession, NoteApi noteApi, NoteBookManager noteBookManager,
                             AttachmentPaths attachmentPaths, TempData tempData, String noteId,
                             Boolean openRecognize, Boolean openCamera, String noteBookId, String shareText) {
        this.activity = activity;
        this.application = application;
        this.preferences = preferences;
        this.gson = gson;
        this.daoSession = daoSession;
        this.noteApi = noteApi;
        this.noteBookManager = noteBookManager;
        this.attachmentPaths = attachmentPaths;
        this.tempData = tempData;
        this.noteId = noteId;
        // Boxed intent flags may be null, and null counts as false.
        this.openRecognize = openRecognize != null && openRecognize;
        this.openCamera = openCamera != null && openCamera;
        this.noteBookId = noteBookId;
        this.shareText = shareText;
    }

    /**
     * The account number read from preferences. It fills the user field of the note and tag, keys
     * the draft row, and is passed to the fetch.
     */
    private String appNumber() {
        return preferences.getString("app_number");
    }

    //region attach / load

    @Override
    public void attachView(NoteEditContract.NoteEditView view) {
        this.view = view;
        if (!initialized) {
            initialized = true;
            application.setEditingNote(true);
            // loadState returns false only when a note id was given but no note row exists. If a
            // summary row exists, the note came by sync without its body, so the body is fetched;
            // otherwise the screen closes.
            if (!loadState()) {
                if (!StringUtils.isEmpty(noteId) && daoSession.getNoteSummaryDao().load(noteId) != null) {
                    fetchNote();
                } else {
                    view.showTitledMessage(R.string.note_edit_not_found, null);
                    finishView();
                    // The activity is already finishing, so the title, menu and callback are not
                    // set up.
                    return;
                }
            }
            // Runs after a successful load. The fetch path calls it again once the attachment list
            // is known.
            startDownloads();
        }
        // Runs on every attach so that a refreshed view matches the fields. The title string
        // depends on whether the note is new or being edited.
        view.setTitleText(activity.getString(isNewNote ? R.string.note_edit_title_new : R.string.note_edit_title_edit), true);
        view.setRemindVisible(!StringUtils.isEmpty(remindTime));
        view.setSubtitle(remindTime);
        view.setAttachments(attachments);
        view.setAttachmentVisible(!attachments.isEmpty());
        view.setMenuItems(menuItems());
        view.setEditorCallback(this);
    }

    /**
     * The more button's menu: delete the note (asked first, then showDialogResult).
     */
    private List<ListPopupWindow.PopupItem> menuItems() {
        // Icon margin shared with the sort-order list, so the popup looks the same as it.
        int margin = activity.getResources().getDimensionPixelOffset(R.dimen.note_sort_order_list_icon_margin);
        List<ListPopupWindow.PopupItem> items = new ArrayList<>();
        // The only item has id 0. showDialogResult receives its confirmed answer.
        items.add(new ListPopupWindow.PopupItem(0, 0, activity.getString(R.string.note_delete_confirm_btn), margin));
        return items;
    }

    @Override
    public void onComplete() {
        // Clears the application-wide editing flag set in attachView, and drops the view so that
        // later asynchronous results skip the UI.
        application.setEditingNote(false);
        view = null;
    }

    /**
     * A draft from TempData wins, then a stored note, then a new note (with the shared text).
     */
    private boolean loadState() {
        if (tempData != null && tempData.getNote() != null) {
            noteId = tempData.getNoteId();
            // saveDraft stores createNote as !isNewNote, so negating it restores the same flag.
            // For example, a new note is drafted with createNote false and comes back with
            // isNewNote true.
            isNewNote = !tempData.isCreateNote();
            noteBookId = tempData.getCurrentNoteBookId();
            remindType = tempData.getCurrentRemindType();
            remindTime = tempData.getCurrentRemindTime();
            currentHtml = tempData.getCurrentContent();
            originalHtml = isNewNote ? "" : null;
            createTime = tempData.getNote().getCreatetime();
            revision = tempData.getNote().getRevision();
            if (tempData.getNote().getAttachments() != null) {
                attachments.addAll(tempData.getNote().getAttachments());
            }
            // A restored draft counts as unsaved, so leaving the screen writes it even when
            // nothing more was typed.
            dirty = true;
            return true;
        }
        if (!StringUtils.isEmpty(noteId)) {
            TbNote note = daoSession.getNoteDao().load(noteId);
            if (note == null) {
                // No note row yet. attachView treats this as a note whose body still has to be
                // fetched.
                return false;
            }
            isNewNote = false;
            createTime = note.getCreateTime();
            revision = note.getRevision();
            remindType = note.getRemindType();
            remindTime = note.getRemindTime();
            // A missing topmost value is stored back as "0".
            topmost = note.getTopmost() == null ? "0" : note.getTopmost();
            archived = note.getArchived();
            // Content rows are joined in SortOrder, and rows with null data are skipped. For
            // example, rows "<p>a</p>", null and "<p>b</p>" give "<p>a</p><p>b</p>".
            List<NoteContentRecord> contents = daoSession.getNoteContentDao().queryBuilder()
                    .where(TbNoteContentDao.Properties.NoteId.eq(noteId))
                    .orderAsc(TbNoteContentDao.Properties.SortOrder).list();
            StringBuilder html = new StringBuilder();
            for (NoteContentRecord content : contents) {
                if (content.getData() != null) {
                    html.append(content.getData());
                }
            }
            originalHtml = html.toString();
            currentHtml = originalHtml;
            TbNoteBookRef ref = daoSession.getNoteBookRefDao().load(noteId);
            // With no notebook ref the id stays null, and currentNoteBook then falls back to the
            // default notebook.
            noteBookId = ref != null ? ref.getNotebookId() : null;
            // Rebuilds Attachment objects from this note's attachment rows. The page and the
            // downloads need these fields.
            for (TbNoteAttachment row : daoSession.getNoteAttachmentDao().queryBuilder()
                    .where(TbNoteAttachmentDao.Properties.NoteId.eq(noteId)).list()) {
                Attachment attachment = new Attachment();
                attachment.setAttachmentid(row.getAttachmentId());
                attachment.setFilename(row.getFileName());
                attachment.setNoteId(row.getNoteId());
                attachment.setType(row.getType());
                attachment.setRelativepath(row.getRelativePath());
                attachment.setRsid(row.getRsid());
                attachment.setThumbnailURL(row.getThumbnailUrl());
                attachments.add(attachment);
            }
            return true;
        }
        isNewNote = true;
        // A random UUID with its dashes removed, which is 32 hex characters.
        noteId = UUID.randomUUID().toString().replace("-", "");
        createTime = String.valueOf(System.currentTimeMillis());
        revision = "0";
        originalHtml = "";
        currentHtml = StringUtils.isEmpty(shareText) ? "" : textToHtml(shareText);
        // Only shared text makes a new note dirty, so a blank new note left untouched is not
        // drafted.
        dirty = !StringUtils.isEmpty(currentHtml);
        return true;
    }

    /**
     * A note that arrived by sync has only its summary: its body is fetched (getNote.do), stored
     * as the sync stores notes, and then shown.
     */
    private void fetchNote() {
        fetching = true;
        // The account number is read on the main thread before the background call starts.
        String phone = appNumber();
        // Runs the fetch on the io scheduler and handles its result on the main thread. A true
        // result means the body was stored, so loadState now finds the note row.
        Observable.fromCallable(() -> SyncNoteListTask.fetchNote(activity, daoSession, noteApi, attachmentPaths, phone, noteId))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(found -> {
                    fetching = false;
                    // The earlier loadState returned before adding attachments, so the list is
                    // still empty here and is filled once.
                    if (found && loadState()) {
                        if (view != null) {
                            view.setRemindVisible(!StringUtils.isEmpty(remindTime));
                            view.setSubtitle(remindTime);
                            view.setAttachments(attachments);
                            view.setAttachmentVisible(!attachments.isEmpty());
                        }
                        // If the page finished loading before the body arrived, onTemplateLoaded
                        // had no HTML to push, so it is pushed now.
                        if (templateLoaded && !StringUtils.isEmpty(currentHtml)) {
                            webEditView.initHtml(currentHtml);
                        }
                        startDownloads();
                    } else {
                        fetchFailed();
                    }
                }, error -> {
                    error.printStackTrace();
                    // Cleared on error as well, so onBack behaves normally if the screen stays
                    // open.
                    fetching = false;
                    fetchFailed();
                });
    }

    /**
     * Shows the not-found message if a view is attached, then closes the screen in either case.
     */
    private void fetchFailed() {
        if (view != null) {
            view.showTitledMessage(R.string.note_edit_not_found, null);
        }
        finishView();
    }

    /**
     * Each attachment without a local file, and not already on its way, is downloaded; it is shown
     * when its download ends (onDownloadChanged).
     */
    private void startDownloads() {
        for (Attachment attachment : attachments) {
            // This runs both from attachView and after fetchNote loads the list, so the same
            // attachments can be checked twice.
            if (attachmentPaths.getDownloadState(attachment) == 3) {
                attachmentPaths.startDownload(attachment);
            }
        }
    }

    /**
     * Escapes HTML special characters, then turns each newline into a line break. For example,
     * "a<b\nc" becomes "a&lt;b<br>c".
     */
    private static String textToHtml(String text) {
        return TextUtils.htmlEncode(text).replace("\n", "<br>");
    }

    private NoteBook currentNoteBook() {
        String id = noteBookId;
        // An empty id or the "all notes" id maps to the default notebook. A note created from the
        // "all" view is therefore filed in the default notebook.
        if (StringUtils.isEmpty(id) || NoteBookManager.NOTE_BOOK_ALL_ID.equals(id)) {
            id = NoteBookManager.NOTE_BOOK_DEFAULT_ID;
        }
        // May return null. buildNote and onTemplateLoaded both handle that case.
        return noteBookManager.getNoteBookById(id, true);
    }

    @Override
    public void bindWebEditView(WebEditView webEditView) {
        this.webEditView = webEditView;
    }

    //endregion

    //region saving

    @Override
    public void onBack() {
        if (fetching) {
            // the note's body has not arrived: there is nothing to save
            finishView();
            return;
        }
        // Set before getHtml so that the asynchronous answer in onHtml knows it must save and
        // close.
        pendingExit = true;
        if (webEditView != null) {
            // The page answers with returnHtml, which ends in onHtml.
            webEditView.getHtml();
        } else {
            // With no page bound, the last known HTML is saved as it is.
            onHtml(currentHtml);
        }
    }

    @Override
    public void onHtml(String html) {
        if (deleted) {
            return;
        }
        // A null answer keeps the current HTML. Identical HTML does not mark the note dirty, so an
        // unchanged existing note is not rewritten.
        if (html != null && !html.equals(currentHtml)) {
            currentHtml = html;
            dirty = true;
        }
        if (pendingExit) {
            pendingExit = false;
            // Reset before the save because saveNote only ever sets it to true.
            saveFailed = false;
            saveNote();
            if (saveFailed) {
                // the note could not be written: its edits stay as the draft
                saveDraft();
            } else {
                deleteDraft();
            }
            // The screen closes even after a failed save, because the edits have already been kept
            // as a draft.
            finishView();
        } else if (dirty) {
            saveDraft();
        }
    }

    /**
     * Writes the note (note, contents, notebook ref, summary) and starts its sync. An empty new
     * note is dropped.
     */
    private void saveNote() {
        // Null HTML is treated as empty, so plainText and the stored content never see null.
        String html = currentHtml == null ? "" : currentHtml;
        String text = plainText(html);
        // A new note with only whitespace text and no attachments is dropped with a message. For
        // example, "<p> </p>" gives text that trims to empty. saveFailed stays false, so onHtml
        // then deletes the draft.
        if (isNewNote && StringUtils.isEmpty(text.trim()) && attachments.isEmpty()) {
            if (view != null) {
                view.showTitledMessage(R.string.note_edit_empty, null);
            }
            return;
        }
        // An unchanged existing note has nothing to write.
        if (!isNewNote && !dirty) {
            return;
        }
        try {
            Note note = buildNote(html, text);
            if (isNewNote) {
                SyncNoteListTask.saveNote(activity, daoSession, attachmentPaths, appNumber(), note);
            } else {
                SyncNoteListTask.updateNote(activity, daoSession, attachmentPaths, appNumber(), note);
            }
            // The old alarm is cancelled first, so a changed time replaces it and a cleared time
            // leaves no alarm.
            ReminderUtils.cancelReminder(activity, noteId);
            if (!StringUtils.isEmpty(remindTime)) {
                ReminderUtils.scheduleReminder(activity, noteId, remindTime, remindType, 1);
            }
            // The activity is told which kind of save happened, using the note id.
            if (isNewNote) {
                activity.createNote(noteId);
            } else {
                activity.updateNote(noteId);
            }
            // After a success, later saves are updates, and dirty is cleared so a repeated onBack
            // writes nothing.
            isNewNote = false;
            dirty = false;
            originalHtml = html;
            // Tells RxBus subscribers which note id changed.
            RxBus.getDefault().post(new NoteChangedEvent(noteId));
            if (view != null) {
                view.showTitledMessage(R.string.note_edit_saved, null);
            }
        } catch (Exception e) {
            e.printStackTrace();
            // Any exception while writing, including one from the reminder or activity calls,
            // marks the save as failed.
            saveFailed = true;
            if (view != null) {
                view.showTitledMessage(R.string.note_edit_save_failed, null);
            }
        }
    }

    private static String plainText(String html) {
        // Html.fromHtml drops tags and decodes entities. For example, "<p>Hi &amp; bye</p>" gives
        // "Hi & bye", possibly followed by newlines.
        return Html.fromHtml(html).toString();
    }

    /**
     * Builds the note from the fields. It is used both by saveNote and by saveDraft.
     */
    private Note buildNote(String html, String text) {
        String now = String.valueOf(System.currentTimeMillis());
        Note note = new Note();
        note.setNoteid(noteId);
        // The title is the first non-blank line of the text, at most 50 characters (see
        // firstLine).
        note.setTitle(firstLine(text));
        note.setCreatetime(createTime);
        note.setUpdatetime(now);
        note.setRevision(revision);
        note.setUserphone(appNumber());
        // 0 = created locally, 1 = changed locally (both still to be synced)
        note.setNotestatus(isNewNote ? 0 : 1);
        // A missing reminder time is stored as an empty string, not null.
        note.setRemindtime(remindTime == null ? "" : remindTime);
        note.setRemindtype(remindType);
        note.setTopmost(topmost);
        note.setArchived(archived);

        // The whole body is stored as one RICHTEXT content at sort order 0. loadState's ordered
        // join of content rows then gives it back unchanged.
        Content content = new Content();
        content.setNoteId(noteId);
        content.setSortOrder(0);
        content.setType(CONTENT_TYPE);
        content.setData(html);
        List<Content> contents = new ArrayList<>();
        contents.add(content);
        note.setContents(contents);

        // The note always carries exactly one tag, for its notebook. The default id and text are
        // used when currentNoteBook returns null.
        List<Tag> tags = new ArrayList<>();
        NoteBook book = currentNoteBook();
        Tag tag = new Tag();
        tag.setId(book != null ? book.getNotebookId() : NoteBookManager.NOTE_BOOK_DEFAULT_ID);
        tag.setText(book != null ? book.getText() : NoteBookManager.NOTE_BOOK_DEFAULT_TEXT);
        tag.setUserphone(appNumber());
        tags.add(tag);
        note.setTags(tags);
        // A copy of the list, so later attachment changes in the editor do not alter the built
        // note.
        note.setAttachments(new ArrayList<>(attachments));
        return note;
    }

    /**
     * Trims the text, cuts it at the first newline and keeps at most 50 characters. For example, "
     * Shopping list\nmilk" gives "Shopping list", and a 70-character line gives its first 50.
     */
    private static String firstLine(String text) {
        String trimmed = text.trim();
        int end = trimmed.indexOf('\n');
        String line = end >= 0 ? trimmed.substring(0, end) : trimmed;
        return line.length() > 50 ? line.substring(0, 50) : line;
    }

    /**
     * Keeps the unsaved work as the user's draft (TempData) so the main screen can offer it back.
     */
    private void saveDraft() {
        TempData data = new TempData();
        // Uses the same null-to-empty handling as saveNote, so a draft can be built before any
        // HTML exists.
        Note note = buildNote(currentHtml == null ? "" : currentHtml, plainText(currentHtml == null ? "" : currentHtml));
        data.setNote(note);
        data.setNoteId(noteId);
        data.setType(CONTENT_TYPE);
        // Stored inverted. loadState negates it on the way back.
        data.setCreateNote(!isNewNote);
        data.setCurrentContent(currentHtml);
        data.setCurrentTitle(note.getTitle());
        data.setCurrentNoteBookId(noteBookId);
        data.setCurrentRemindType(remindType);
        data.setCurrentRemindTime(remindTime);
        data.setNoteChanged(true);
        // The row is built from the account number, draft type 0, the TempData as Gson JSON, and
        // the current time. deleteDraft loads and deletes by the account number, and
        // insertOrReplace overwrites, so each account holds one draft at a time.
        TempData2 entity = new TempData2(appNumber(), TEMP_DATA_TYPE_NOTE, gson.toJson(data), System.currentTimeMillis());
        daoSession.getTempDataDao().insertOrReplace(entity);
    }

    private void deleteDraft() {
        String appNumber = appNumber();
        // Deletes only when a draft row exists. A null account number deletes nothing.
        if (appNumber != null && daoSession.getTempDataDao().load(appNumber) != null) {
            daoSession.getTempDataDao().deleteByKey(appNumber);
        }
    }

    @Override
    public void saveState(Bundle outState) {
        // The Bundle gets the last known HTML at once. The page's answer to getHtml arrives later
        // through onHtml, which drafts it because pendingExit is false.
        outState.putString(STATE_HTML, currentHtml);
        if (webEditView != null) {
            // The page's answer is kept as a draft (see onHtml).
            webEditView.getHtml();
        }
    }

    @Override
    public void restoreState(Bundle savedInstanceState) {
        if (savedInstanceState != null && savedInstanceState.containsKey(STATE_HTML)) {
            currentHtml = savedInstanceState.getString(STATE_HTML);
            if (webEditView != null) {
                // If the page is not bound yet, onTemplateLoaded pushes currentHtml once it loads.
                webEditView.initHtml(currentHtml);
            }
        }
    }

    @Override
    public boolean isEditing() {
        // True while there are unsaved changes, or while an exit save waits for the page's answer.
        return dirty || pendingExit;
    }

    @Override
    public void setDirty(boolean isDirty) {
        dirty = isDirty;
    }

    @Override
    public void finishView() {
        activity.finish();
    }

    //endregion

    //region reminder

    @Override
    public void openRemindSetting() {
        Intent intent = new Intent(activity, RemindSetActivity.class);
        intent.putExtra("com.huawei.mobilenotes.extra.NOTE_REMIND_TYPE", remindType);
        // "No reminder" is passed as an empty string instead of null.
        intent.putExtra("com.huawei.mobilenotes.extra.NOTE_REMIND_TIME", remindTime == null ? "" : remindTime);
        activity.startActivityForResult(intent, REQUEST_REMIND);
    }

    @Override
    public void onActivityResult(boolean isEnable, int requestCode, int resultCode, Intent extra) {
        // A cancelled or failed result is ignored for every request code.
        if (resultCode != Activity.RESULT_OK) {
            return;
        }
        if (requestCode == REQUEST_REMIND && extra != null) {
            // Type 1 is used when the result does not carry a type.
            remindType = extra.getIntExtra("com.huawei.mobilenotes.extra.NOTE_REMIND_TYPE", 1);
            remindTime = extra.getStringExtra("com.huawei.mobilenotes.extra.NOTE_REMIND_TIME");
            dirty = true;
            if (view != null) {
                view.setRemindVisible(!StringUtils.isEmpty(remindTime));
                view.setSubtitle(remindTime);
            }
            if (!isNewNote) {
                // An existing note keeps its reminder at once; a new note gets it when saved.
                saveNote();
            }
        } else if (requestCode == REQUEST_TAKE_PHOTO && photoFile != null && photoFile.exists()) {
            addImage(photoFile);
        } else if (requestCode == REQUEST_PICK_PHOTO && extra != null && extra.getData() != null) {
            // The picked image is copied into the note's attachment folder under a new random id,
            // with the file name image.jpg.
            File target = new File(attachmentPaths.buildAttachmentPath(noteId, UUID.randomUUID().toString().replace("-", ""), "image.jpg"));
            // Stays -1 when the descriptor cannot be opened, and is passed to copyUriToFile as it
            // is.
            long fileSize = -1;
            try (ParcelFileDescriptor pfd = activity.getContentResolver().openFileDescriptor(extra.getData(), "r")) {
                fileSize = pfd.getStatSize();
            } catch (Exception e) {
                e.printStackTrace();
            }
            // The image is added only when the copy succeeds.
            if (com.huawei.mobilenotes.util.FileUtils2.copyUriToFile(activity, extra.getData(), fileSize, target)) {
                addImage(target);
            }
        }
    }

    //endregion

    //region photos

    @Override
    public void takePhoto() {
        // This id names only the folder and the file. addImage later gives the attachment its own
        // new id.
        String attachmentId = UUID.randomUUID().toString().replace("-", "");
        photoFile = new File(attachmentPaths.buildAttachmentPath(noteId, attachmentId, attachmentId + ".jpg"));
        if (photoFile.getParentFile() != null) {
            // The folder is created first so that the camera app can write the file into it.
            photoFile.getParentFile().mkdirs();
        }
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        // the camera app writes the photo through the app's FileProvider
        intent.putExtra(MediaStore.EXTRA_OUTPUT,
                FileProvider.getUriForFile(activity, "com.huawei.mobilenotes.fileprovider", photoFile));
        // Lets the camera app write through the content URI.
        intent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
        activity.startActivityForResult(intent, REQUEST_TAKE_PHOTO);
    }

    @Override
    public void openCamera() {
        // Same as takePhoto. onTemplateLoaded calls takePhoto directly when the intent asked for
        // the camera.
        takePhoto();
    }

    @Override
    public void pickPhoto() {
        // Any image type from any app that can provide content.
        Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
        intent.setType("image/*");
        activity.startActivityForResult(intent, REQUEST_PICK_PHOTO);
    }

    /**
     * Adds an image file to the note as an attachment and shows it in the editor.
     */
    private void addImage(File file) {
        // The relative path holds the file's parent folder and the file name is kept separately.
        // The page receives a file URL under the attachment id, and that id is what
        // resolveImageUrl and onDeleteAttach later match.
        Attachment attachment = new Attachment();
        String attachmentId = UUID.randomUUID().toString().replace("-", "");
        attachment.setAttachmentid(attachmentId);
        attachment.setFilename(file.getName());
        attachment.setNoteId(noteId);
        attachment.setType("IMAGE");
        attachment.setRelativepath(file.getParent());
        attachments.add(attachment);
        dirty = true;
        if (view != null) {
            view.addAttachment(attachment);
            view.setAttachmentVisible(true);
        }
        if (webEditView != null) {
            webEditView.insertImage(attachmentId, "file://" + file.getAbsolutePath(), file.getName());
        }
    }

    @Override
    public String resolveImageUrl(String imageId) {
        for (Attachment attachment : attachments) {
            if (imageId.equals(attachment.getAttachmentid()) && attachment.getRelativepath() != null) {
                String path = attachmentPaths.findExistingPath(attachment);
                return "file://" + (path != null ? path : attachmentPaths.getLocalPath(attachment));
            }
        }
        return null;
    }

    //endregion

    //region dictation and recording

    @Override
    public void showSpeech() {
        // Records that a permission request made here was for dictation, so onPermissionsResult
        // calls showSpeech again.
        recording = false;
        if (!hasRecordPermission()) {
            return;
        }
        // the recognizer is fed 16 kHz PCM; the session's file is deleted when it ends
        activity.startRecognition(noteId, AudioFormat.WAV, true);
    }

    @Override
    public void startRecord() {
        if (activity.isRecognizing()) {
            // the panel's dictation ends before the recording takes the microphone
            activity.stopRecognition();
        }
        // Set before the permission check so that onPermissionsResult restarts the recording and
        // not a dictation.
        recording = true;
        if (!hasRecordPermission()) {
            return;
        }
        activity.startRecording(noteId, false, AudioFormat.MP3, true);
    }

    /** Asks for the microphone when it is not granted; onPermissionsResult then starts again. */
    private boolean hasRecordPermission() {
        if (ContextCompat.checkSelfPermission(activity, Manifest.permission.RECORD_AUDIO)
                == PackageManager.PERMISSION_GRANTED) {
            return true;
        }
        if (view != null) {
            ((Fragment) view).requestPermissions(new String[]{Manifest.permission.RECORD_AUDIO}, REQUEST_RECORD_AUDIO);
        }
        return false;
    }

    @Override
    public void stopRecord() {
        // Each stop is checked on its own, so calling this with nothing running does nothing.
        if (activity.isRecognizing()) {
            activity.stopRecognition();
        }
        if (activity.isRecording()) {
            activity.stopRecording();
        }
    }

    @Override
    public void pauseRecord() {
        activity.pauseRecording();
    }

    @Override
    public void resumeRecord() {
        activity.resumeRecording();
    }

    @Override
    public void hideSpeech() {
        stopRecord();
        if (view != null) {
            // The mic button is enabled again after the panel closes.
            view.setMicEnabled(true);
        }
    }

    /**
     * Recognized words go into the note at the cursor.
     */
    @Override
    public void showText(String text) {
        // Empty text is ignored. Non-empty text marks the note dirty even when no page is bound.
        if (!StringUtils.isEmpty(text)) {
            dirty = true;
            if (webEditView != null) {
                webEditView.insertText(text);
            }
        }
    }

    /**
     * Only final results ("0") go into the note; intermediate ones ("1") are replaced by them.
     */
    @Override
    public void showRecord(RecognitionResult result) {
        if (result != null && "0".equals(result.getType())) {
            showText(result.getText());
        }
    }

    @Override
    public void showProgress(float volume) {
        if (view != null) {
            // The volume is truncated to an int, so 3.7 becomes 3.
            view.setSize((int) volume);
        }
    }

    @Override
    public void showTime(long timestamp) {
        if (view != null) {
            // Milliseconds are shown as whole seconds, so 65432 becomes "65".
            view.setDescription(String.valueOf(timestamp / 1000));
        }
    }

    /**
     * The dictation session ended (stopped, or with an error): its file is deleted, which also
     * lets the next dictation start.
     */
    @Override
    public void onRecognitionResult(int errorCode, String message) {
        activity.deleteRecognitionFile();
        setRecording(false);
        // The failure message appears only for a non-zero code, with the service's message as its
        // argument.
        if (errorCode != 0 && view != null) {
            view.showTitledMessage(R.string.note_edit_recognize_failed, message);
        }
    }

    @Override
    public void onRecognitionState(boolean success, int errorCode, String message) {
        // Success maps to code 0, so no failure message is shown.
        onRecognitionResult(success ? 0 : errorCode, message);
    }

    @Override
    public void onRecordFlagChanged(boolean pcm) {
        setRecording(false);
    }

    @Override
    public void onRecordFlagsUpdated(boolean isAutoRecover, boolean isAutoPause, boolean isAutoStop, boolean outgoing) {
        // Only one action is taken, in the order stop, then pause, then recover. If both auto-stop
        // and auto-pause are set, only stopRecord runs.
        if (isAutoStop) {
            stopRecord();
        } else if (isAutoPause) {
            pauseRecord();
        } else if (isAutoRecover) {
            resumeRecord();
        }
    }

    @Override
    public void onMuteChanged(boolean muted) {
        setRecording(!muted);
    }

    @Override
    public void onPausedChanged(boolean paused) {
        setRecording(!paused);
    }

    @Override
    public void onRecordingFinished() {
        setRecording(false);
    }

    @Override
    public void onSilenceChanged(boolean silence) {
        setRecording(silence);
    }

    @Override
    public void onRecognitionStarted() {
        setRecording(true);
    }

    @Override
    public void onRecognitionPaused() {
        setRecording(false);
    }

    /**
     * The service stopped: a recording (not a dictation) is saved, and the saved file then joins
     * the note (notifyRecordFileState).
     */
    @Override
    public void onRecognitionStopped() {
        setRecording(false);
        // Only a session started by startRecord is saved. The flag is cleared first, so a second
        // stop event cannot save twice.
        if (recording) {
            recording = false;
            activity.saveRecording("", false);
        }
    }

    @Override
    public void onRecognitionResumed() {
        setRecording(true);
    }

    /**
     * A saved recording joins the note as an audio attachment.
     */
    @Override
    public void notifyRecordFileState(boolean pcm, String absoluteFile, String url) {
        // An empty path means there is no file to attach.
        if (StringUtils.isEmpty(absoluteFile)) {
            return;
        }
        File file = new File(absoluteFile);
        Attachment attachment = new Attachment();
        String attachmentId = UUID.randomUUID().toString().replace("-", "");
        attachment.setAttachmentid(attachmentId);
        attachment.setFilename(file.getName());
        attachment.setNoteId(noteId);
        // The recording joins the list as an AUDIO attachment under a new random id, and the page
        // gets its path under that id.
        attachment.setType("AUDIO");
        attachment.setRelativepath(file.getParent());
        attachments.add(attachment);
        dirty = true;
        if (view != null) {
            view.addAttachment(attachment);
            view.setAttachmentVisible(true);
        }
        if (webEditView != null) {
            webEditView.insertRecordWithPath(attachmentId, absoluteFile, file.getName());
        }
    }

    @Override
    public void notifyRecordFileStateFailed(boolean pcm, String absoluteFile, String url) {
        if (view != null) {
            // The failed file's path is passed as the message argument.
            view.showTitledMessage(R.string.note_edit_save_failed, absoluteFile);
        }
    }

    @Override
    public void setRecording(boolean isRecording) {
        if (view != null) {
            // The mic button is disabled while something is recording and enabled otherwise.
            view.setMicEnabled(!isRecording);
        }
    }

    //endregion

    //region page callbacks

    @Override
    public void onTemplateLoaded() {
        // Called by the page once its template is ready. Without a bound page there is nothing to
        // set up.
        if (webEditView == null) {
            return;
        }
        // Lets a fetch that finishes later push its HTML straight into the page.
        templateLoaded = true;
        webEditView.setEditState(true);
        NoteBook book = currentNoteBook();
        if (book != null) {
            // Shows the notebook's name in the page at position 0.
            webEditView.setBooksInfo(0, book.getText());
        }
        // Empty HTML is not pushed. A fetch that is still running pushes it later instead.
        if (!StringUtils.isEmpty(currentHtml)) {
            webEditView.initHtml(currentHtml);
        }
        // Intent actions wait until the page is ready. Dictation is checked first, so the camera
        // does not open when both flags are set.
        if (openRecognize) {
            showSpeech();
        } else if (openCamera) {
            takePhoto();
        }
    }

    @Override
    public void onInitHtmlComplete() {
        // The cursor is placed in the page only after the HTML has been set.
        webEditView.getFocus();
    }

    @Override
    public void onEditState(boolean result) {
        if (view != null) {
            view.setEditable(result);
        }
    }

    @Override
    public void onNoteBookSize(int allview_w, int allview_h, int image_w, int image_h) {
    }

    @Override
    public void onFocus(int cursorPosition, boolean state) {
    }

    @Override
    public void onImageIds(String[] images) {
    }

    @Override
    public void onDeleteAttach(String key) {
        // Iterates over a copy so that entries can be removed during the loop. Every entry with
        // the key is removed.
        for (Attachment attachment : new ArrayList<>(attachments)) {
            if (key.equals(attachment.getAttachmentid())) {
                attachments.remove(attachment);
                dirty = true;
                if (view != null) {
                    view.removeAttachment(attachment);
                    view.setAttachmentVisible(!attachments.isEmpty());
                }
            }
        }
    }

    @Override
    public void onLinkClick(String url) {
        // The link opens in whatever app handles a VIEW intent for it.
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
        activity.startActivity(intent);
    }

    @Override
    public void onNoteTitle(String noteTitle) {
    }

    /**
     * An attachment was chosen (in the page or the attachment list): its file opens in a viewer;
     * one not yet on the device is downloaded first.
     */
    @Override
    public void onAttachClick(String id) {
        for (Attachment attachment : attachments) {
            if (!StringUtils.equals(id, attachment.getAttachmentid())) {
                continue;
            }
            // A local file is looked up first. Without one, only an attachment in download state 3
            // starts a download, and the user is told it is downloading.
            String path = attachmentPaths.findExistingPath(attachment);
            if (path == null) {
                if (attachmentPaths.getDownloadState(attachment) == 3) {
                    attachmentPaths.startDownload(attachment);
                }
                if (view != null) {
                    view.showTitledMessage(R.string.note_edit_attachment_downloading, null);
                }
                return;
            }
            Intent intent = new Intent(Intent.ACTION_VIEW);
            // The file is shared through the FileProvider with a MIME type taken from its path,
            // and read access is granted to the viewer.
            intent.setDataAndType(FileProvider.getUriForFile(activity, "com.huawei.mobilenotes.fileprovider", new File(path)),
                    FileUtils2.getMimeType(path));
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            activity.startActivity(intent);
            return;
        }
    }

    @Override
    public void onBooksClick() {
    }

    @Override
    public void onTextContent(int index, String content) {
    }

    @Override
    public void onTextStyle(BiometricStatus style) {
        if (view != null) {
            // The checked state of item 0 follows the flag passed in by the page.
            view.setItemChecked(0, style.isHardwareDetected());
        }
    }

    //endregion

    //region other contract members

    @Override
    public void onPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Only microphone requests are handled here.
        if (requestCode != REQUEST_RECORD_AUDIO) {
            return;
        }
        // An empty result array counts as denied.
        if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            // The recording flag decides whether the recording or the dictation is started again.
            if (recording) {
                startRecord();
            } else {
                showSpeech();
            }
        } else if (view != null) {
            view.showTitledMessage(R.string.app_permission_record_denied_prompt, null);
        }
    }

    @Override
    public void showKeyboard() {
        if (webEditView != null) {
            webEditView.getFocus();
        }
    }

    @Override
    public void hideKeyboard() {
    }

    @Override
    public void showIndicator(int page) {
    }

    @Override
    public void setPanelState(boolean isEnable, boolean visible) {
    }

    /**
     * The delete question of the more menu was answered.
     */
    @Override
    public void showDialogResult(boolean cancel, int taskId) {
        // cancel false means the delete question was confirmed.
        if (!cancel) {
            deleteNote();
        }
    }

    /**
     * Deletes the note as the notes tab does: a note never synced is removed; the others stay with
     * status 2 and a raised revision until the server has deleted them. The screen then closes.
     */
    private void deleteNote() {
        // Set first, so a getHtml answer that reaches onHtml afterwards is ignored.
        deleted = true;
        deleteDraft();
        // The note's local attachment folder is removed in every case, including a new note that
        // was never saved.
        FileUtils2.deleteDirectoryAt(attachmentPaths.buildLocalPath(noteId), true);
        // Only a note with a stored summary goes through the database delete. A new, unsaved note
        // has no rows.
        if (!isNewNote && daoSession.getNoteSummaryDao().load(noteId) != null) {
            if (NoteListPresenter.deleteLocalNote(activity, daoSession, attachmentPaths, noteId)) {
                // The activity is told only when deleteLocalNote reports true. The change event is
                // posted in either case.
                activity.deleteNote(noteId);
            }
            RxBus.getDefault().post(new NoteChangedEvent(noteId));
        }
        if (view != null) {
            view.showTitledMessage(R.string.note_delete_success_prompt, null);
        }
        finishView();
    }

    @Override
    public void showRecordPanel() {
        startRecord();
    }

    @Override
    public void hidePanel() {
        stopRecord();
    }

    @Override
    public void showPanel() {
    }

    @Override
    public void refresh() {
    }

    @Override
    public void showSyncProgress(SyncTask.SyncTaskInfo taskInfo, SyncTask.SyncTaskInfo subTaskInfo, int progressInfoXX) {
    }

    @Override
    public void showDone() {
    }

    /**
     * A finished download (status 8) of one of this note's images is shown in the page.
     */
    @Override
    public void onDownloadChanged(DownloadChangedEvent event) {
        // Only finished downloads (status 8) for this note count, and only while a page is bound
        // to show them.
        if (event.getStatus() != 8 || !StringUtils.equals(event.getNoteId(), noteId) || webEditView == null) {
            return;
        }
        for (Attachment attachment : attachments) {
            if (StringUtils.equals(attachment.getAttachmentid(), event.getAttachmentId())
                    && StringUtils.equals(attachment.getType(), "IMAGE")) {
                // Only IMAGE attachments are refreshed in the page. Other types are shown through
                // onAttachClick.
                webEditView.updateImgSrc(attachment.getAttachmentid(), "file://" + attachmentPaths.findExistingPath(attachment));
            }
        }
    }

    @Override
    public void showSyncResult(SyncTask.SyncTaskInfo syncTaskInfo, SyncTask.SyncResult syncResult) {
    }

    @Override
    public void showLoading() {
    }

    @Override
    public void showNoteBooks(List<NoteBook> newBooks) {
    }

    @Override
    public void onNoteChanged(NoteChangedEvent event) {
    }

    @Override
    public void showNoteBook(NoteBook book) {
        if (book != null) {
            noteBookId = book.getNotebookId();
            // A notebook change counts as an edit, so the next save or draft records the new
            // notebook id.
            dirty = true;
            if (webEditView != null) {
                webEditView.setBooksInfo(0, book.getText());
            }
        }
    }

    @Override
    public void updateButtons(boolean ibtnSaveEnable, boolean ibtnMicrophoneEnable, boolean ibtnSelectPhotoEnable, boolean ibtnAttachmentEnable) {
        if (view != null) {
            // Each flag goes to its own control. The attachment flag sets visibility, not enabled
            // state.
            view.setSaveEnabled(ibtnSaveEnable);
            view.setMicEnabled(ibtnMicrophoneEnable);
            view.setPhotoEnabled(ibtnSelectPhotoEnable);
            view.setAttachmentVisible(ibtnAttachmentEnable);
        }
    }

    @Override
    public void dismissLoading() {
    }

    @Override
    public void showError() {
    }

    @Override
    public void showConfirm(boolean isEnable, String title, String text) {
    }

    @Override
    public void showSaved() {
    }

    @Override
    public void showEmpty() {
    }

    @Override
    public void showToast(boolean isEnable, int resId, String msgArgs) {
        // isEnable is ignored. The message is shown whenever a view is attached.
        if (view != null) {
            view.showTitledMessage(resId, msgArgs);
        }
    }

    @Override
    public void setStyleVisible(boolean isEnable, boolean visible) {
    }

    @Override
    public void showAlert(boolean isEnable, String title, String content) {
    }

    @Override
    public void showMessageArgs(boolean isEnable, int resId, Object... msgArgs) {
    }

    @Override
    public void setSpeechState(boolean isEnable, boolean enabled, String done) {
    }

    @Override
    public void setHighlighted(boolean isHighLight) {
    }

    @Override
    public void setLocked(boolean isLocked) {
    }

    @Override
    public void setEnabledState(boolean isBold) {
    }

    @Override
    public void setToolbarVisible(boolean isDefaultToolbarShown, boolean showDefaultToolBar) {
    }

    @Override
    public void setVisible(boolean visible) {
    }

    @Override
    public void setSelected(boolean selected) {
    }

    @Override
    public void updateItem(int index, String item) {
    }

    //endregion
}
