/*
 * Backs the screen that shows, edits, deletes, shares and turns into a note a recorded meeting's
 * text summary, which is kept as a local text file plus a row in the meeting summary table.
 * attachView reads the parceled summary from the launching intent once, loads its file and hands
 * name and text to the view; the save, delete, share and note actions then work on that same
 * summary object. originalName and summaryContent hold the last loaded or saved values so an
 * unchanged save writes nothing. previousSummaryPath carries the path from before a rename from
 * saveSummary into refreshDbEntry. onComplete clears the view, so methods that call the view need
 * attachView to have run since.
 */
package com.huawei.mobilenotes.ui.record.summary;

import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.support.v4.content.FileProvider;

import com.huawei.mobilenotes.R;
import com.huawei.mobilenotes.event.NoteChangedEvent;
import com.huawei.mobilenotes.greendao.DaoSession;
import com.huawei.mobilenotes.greendao.MeetingSummary;
import com.huawei.mobilenotes.greendao.NoteContentRecord;
import com.huawei.mobilenotes.greendao.NoteSummaryEntity;
import com.huawei.mobilenotes.greendao.SyncStateEntity;
import com.huawei.mobilenotes.greendao.TbMeetingSummaryDao;
import com.huawei.mobilenotes.greendao.TbNote;
import com.huawei.mobilenotes.greendao.TbNoteBookRef;
import com.huawei.mobilenotes.model.note.NoteBook;
import com.huawei.mobilenotes.model.note.NoteBookManager;
import com.huawei.mobilenotes.model.record.SummaryMeeting;
import com.huawei.mobilenotes.rxbus.RxBus;
import com.huawei.mobilenotes.service.sync.SyncNoteListTask;
import com.huawei.mobilenotes.util.DeviceUtils;
import com.huawei.mobilenotes.util.FileUtils2;
import com.huawei.mobilenotes.util.PreferenceHelper;
import com.huawei.mobilenotes.util.StringUtils;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.List;
import java.util.Random;
import java.util.UUID;

public class RecordSummaryPresenter implements RecordSummaryContract.Presenter {

    /**
     * Used to finish the screen, read strings, start the share chooser and open a newly created
     * note.
     */
    private RecordSummaryActivity activity;
    private DaoSession daoSession;
    private PreferenceHelper settings;
    private NoteBookManager noteBookManager;
    private String appNumber;
    private RecordSummaryContract.View2 view;
    /**
     * Set by the first attachView, so a later attach only swaps the view and does not reload the
     * summary from the intent or disk.
     */
    private boolean initialized = false;
    /**
     * The summary being shown; saveSummary changes its name and path in place. It stays null when
     * the intent carried none, and the screen is then finished.
     */
    private SummaryMeeting summary;
    /**
     * Name and text as last loaded or saved, compared in saveSummary to skip writing when neither
     * changed.
     */
    private String originalName;
    private String summaryContent;
    /**
     * Path from before the last rename, read by refreshDbEntry to find a row when the summary has
     * no id.
     */
    private String previousSummaryPath;

    /**
     * Only stores the collaborators; all summary state is loaded later in attachView.
     */
    public RecordSummaryPresenter(RecordSummaryActivity activity, DaoSession daoSession, 
            PreferenceHelper settings, NoteBookManager noteBookManager) {
        this.activity = activity;
        this.daoSession = daoSession;
        this.settings = settings;
        this.noteBookManager = noteBookManager;
    }

    // Updates the database record of the summary after its file was renamed.
    private void refreshDbEntry() {
        // Callers must set the new path on the summary before calling this, because the stored
        // file name comes from that path; rows without an id are looked up by the path before it.
        File summaryFile = new File(summary.getSummaryPath());
        // Every summary row is loaded and scanned in memory, so the cost grows with the table.
        TbMeetingSummaryDao summaryDao = daoSession.getMeetingSummaryDao();
        List<MeetingSummary> summariesDb = summaryDao.loadAll();
        MeetingSummary summaryDaoFound = null;
        if (!StringUtils.isEmpty(summary.getId())) {
            for (MeetingSummary record : summariesDb) {
                // Rows keep the summary id in their title column.
                if (StringUtils.equals(record.getTitle(), summary.getId())) {
                    summaryDaoFound = record;
                    break;
                }
            }
        } else {
            // A summary without an id is matched by joining each row's stored file name to the
            // directory of the current path and comparing it with the path before the rename.
            for (MeetingSummary record : summariesDb) {
                // Example: with current path /a/b/new.txt and a row whose content is old.txt, the
                // built path is /a/b/old.txt, which matches when previousSummaryPath was
                // /a/b/old.txt.
                String path = summaryFile.getParent() + "/" + record.getContent();
                if (StringUtils.equals(previousSummaryPath, path)) {
                    summaryDaoFound = record;
                    break;
                }
            }
        }
        // When no row matches, the database is left untouched. A matched row keeps the summary's
        // id, or gets a new random numeric id when the summary has none, and the file name of the
        // current path.
        if (summaryDaoFound != null) {
            summaryDaoFound.setTitle(StringUtils.isEmpty(summary.getId())
                    ? String.valueOf(new Random().nextLong()) : summary.getId());
            // Only the file name is stored, not the directory, in line with how the lookup above
            // rebuilds full paths.
            summaryDaoFound.setContent(summaryFile.getName());
            summaryDao.update(summaryDaoFound);
        }
    }

    /**
     * Reads the whole file as text in the platform default charset. Returns an empty string when
     * the file cannot be opened or has length zero.
     */
    public String readFile(String path) {
        File file = new File(path);
        byte[] b = null;
        InputStream in = null;
        try {
            in = new FileInputStream(file);
            // The buffer is sized from the file length cast to int.
            b = new byte[(int) file.length()];
            in.read(b, 0, b.length);
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            FileUtils2.closeQuietly(in);
        }
        // b stays null only when the file could not be opened.
        if (b != null && b.length > 0) {
            return new String(b);
        }
        return "";
    }

    @Override
    public void onComplete() {
        // Drops the view so the presenter stops holding the closed screen; the loaded summary and
        // baselines are kept.
        this.view = null;
    }

    @Override
    public void attachView(RecordSummaryContract.View2 view) {
        this.view = view;
        if (!initialized) {
            initialized = true;
            // Get the current login's user account.
            appNumber = settings.getString("app_number");
            // The summary comes from the extra of the intent that the view exposes.
            summary = view.getActivityIntent().getParcelableExtra("com.huawei.mobilenotes.extra.RECORD_SUMMARY");
            if (summary == null) {
                // Finish this activity.
                activity.finish();
            } else {
                // Read the record's summary.
                originalName = summary.getName();
                // Kept as the baseline text for the change check in saveSummary.
                summaryContent = readFile(summary.getSummaryPath());
                this.view.setSummary(summary.getName(), readFile(summary.getSummaryPath()));
            }
        }
    }

    @Override
    public boolean saveSummary(CharSequence summaryName, CharSequence summaryText) {
        // When both the name and the text equal the values last loaded or saved, nothing is
        // written and the method reports success.
        if (summaryName.toString().equals(originalName) &&
                summaryText.toString().equals(summaryContent)) {
            return true;
        }
        // Delete the current local file.
        File deleteSummaryFile = new File(summary.getSummaryPath());
        if (deleteSummaryFile.exists()) {
            deleteSummaryFile.delete();
        }
        summary.setName(summaryName.toString());
        // Replace the name between the time stamp after '~' and the file extension.
        int startPos = summary.getSummaryPath().indexOf('~') + 14;
        int endPos = summary.getSummaryPath().lastIndexOf('.');
        StringBuilder summaryPath = new StringBuilder(summary.getSummaryPath());
        summaryPath.replace(startPos, endPos, summaryName.toString());
        // Create the renamed file.
        FileUtils2.createFileAt(summaryPath.toString(), true);
        File file = new File(summaryPath.toString());
        // The old path must be saved before setSummaryPath, and both before refreshDbEntry, which
        // needs the old path to match rows without an id and the new one for the stored name.
        previousSummaryPath = summary.getSummaryPath();
        summary.setSummaryPath(summaryPath.toString());
        refreshDbEntry();

        FileOutputStream fos = null;
        try {
            fos = new FileOutputStream(file);
            // getBytes uses the platform default charset, the same one readFile decodes with.
            fos.write(summaryText.toString().getBytes());
            fos.flush();
        } catch (FileNotFoundException e1) {
            e1.printStackTrace();
            return false;
        } catch (IOException e) {
            e.printStackTrace();
            return false;
        } finally {
            if (fos != null) {
                try {
                    fos.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        // The baselines move only after a successful write, so after a failed save the next call
        // writes again.
        originalName = summaryName.toString();
        summaryContent = summaryText.toString();
        return true;
    }

    @Override
    public boolean deleteSummary() {
        TbMeetingSummaryDao summaryDao = daoSession.getMeetingSummaryDao();
        List<MeetingSummary> summariesDb = summaryDao.loadAll();
        MeetingSummary summaryDaoFound = null;
        for (MeetingSummary record : summariesDb) {
            // Matching here is by id alone; there is no path-based lookup as in refreshDbEntry.
            if (StringUtils.equals(record.getTitle(), summary.getId())) {
                summaryDaoFound = record;
                break;
            }
        }
        boolean result = false;
        if (summaryDaoFound != null) {
            result = FileUtils2.deleteFile(summary.getSummaryPath());
        }
        // The row is deleted only after the file is gone, so when the file delete fails the row
        // and the screen both stay.
        if (result) {
            summaryDao.delete(summaryDaoFound);
            activity.finish();
        }
        return false;
    }

    @Override
    public boolean saveAndOpen(CharSequence summaryName, CharSequence summaryText) {
        // Generate the current mobile's note.
        String noteGuid = UUID.randomUUID().toString().replace("-", "");
        NoteContentRecord note = new NoteContentRecord();
        note.setType("RICHTEXT");
        note.setData(summaryText.toString());
        // The text with HTML removed becomes the preview stored in the summary entity below.
        note.setDataContent(StringUtils.stripHtml(note.getData()));
        note.setNoteId(noteGuid);
        note.setSortOrder(0);
        daoSession.getNoteContentDao().insert(note);
        TbNote tbNote = new TbNote();
        tbNote.setNoteId(noteGuid);
        tbNote.setVersion("1.00");
        // One millisecond value is used for both create and update time, and it is copied into the
        // summary entity as well.
        String curTimeInMs = String.valueOf(System.currentTimeMillis());
        tbNote.setCreateTime(curTimeInMs);
        tbNote.setUpdateTime(curTimeInMs);
        tbNote.setRevision("1");
        tbNote.setTitle(summaryName.toString());
        tbNote.setContentId(noteGuid);
        tbNote.setTopmost("0");
        tbNote.setCp("mobile");
        tbNote.setSystem("android");
        tbNote.setLocation("");
        tbNote.setLatlng("");
        tbNote.setUserPhone(appNumber);
        // Status 0 marks a note that exists only here; the next sync creates it on the server.
        tbNote.setNoteStatus(0);
        tbNote.setRemindTime("");
        tbNote.setAttachmentDir("");
        tbNote.setRemindType(0);
        tbNote.setArchived(0);
        tbNote.setShareCount("0");
        daoSession.getNoteDao().insert(tbNote);
        // Generate the note - notebook reference.
        NoteBook notebook = noteBookManager.getDefaultNoteBook();
        TbNoteBookRef noteBookRef = new TbNoteBookRef();
        noteBookRef.setNoteId(noteGuid);
        noteBookRef.setNotebookId(notebook.getNotebookId());
        noteBookRef.setUserPhone(appNumber);
        // The link's sync status comes from the note status through the sync task's mapping, so
        // both start in the same state.
        noteBookRef.setStatus(SyncNoteListTask.mapSyncMode(tbNote.getNoteStatus()));
        daoSession.getNoteBookRefDao().insert(noteBookRef);
        // Generate the note's summary.
        NoteSummaryEntity noteSummary = new NoteSummaryEntity();
        noteSummary.setNoteId(tbNote.getNoteId());
        noteSummary.setTitle(tbNote.getTitle());
        noteSummary.setSummary(note.getDataContent());
        noteSummary.setUserphone(appNumber);
        noteSummary.setRevision(tbNote.getRevision());
        noteSummary.setType(note.getType());
        noteSummary.setAttachAmount(0);
        noteSummary.setAttachmentTypes("");
        noteSummary.setNoteBookId(notebook.getNotebookId());
        noteSummary.setNotebook(notebook.getText());
        noteSummary.setCreateTime(tbNote.getCreateTime());
        noteSummary.setUpdateTime(tbNote.getUpdateTime());
        noteSummary.setRemindTime(tbNote.getRemindTime());
        noteSummary.setTopmost(tbNote.getTopmost());
        noteSummary.setRemindType(tbNote.getRemindType());
        noteSummary.setArchived(tbNote.getArchived());
        noteSummary.setNotestatus(tbNote.getNoteStatus());
        noteSummary.setHasDetail(true);
        daoSession.getNoteSummaryDao().insert(noteSummary);
        // Listeners are told of the change only after all four inserts, so anything that reloads
        // on the event finds complete rows.
        noteBookManager.handleNoteChanged();
        RxBus.getDefault().post(new NoteChangedEvent(noteGuid));

        SyncStateEntity syncState = daoSession.getUserLocalSetDao().load(appNumber);
        // When the account has no stored sync setting, auto sync is treated as off.
        boolean localModeOfLable = syncState == null || syncState.getIsautosync() == 0;
        if (localModeOfLable) {
            // Upload this note at immediate's mode.
            if (!DeviceUtils.isExternalStorageWritable(activity)) {
                // The note stays inserted, but the save dialog is skipped.
                view.showToast(activity.getString(R.string.summary_generate_note_sdcard_error));
                return false;
            } else {
                // The note's screen is opened at once only in list mode 2; in other modes the
                // method goes straight to the dialog.
                if (settings.loadNoteListMode(daoSession, appNumber) == 2) {
                    activity.createNote(noteGuid);
                }
            }
        }
        view.showSaveDialog();
        return false;
    }

    @Override
    public void shareSummary(CharSequence summaryName, CharSequence summaryText) {
        // Saving first also renames the file, so the path read on the next line is the new one.
        saveSummary(summaryName, summaryText);
        File file = new File(summary.getSummaryPath());
        // The name is appended straight after the temp dir string, so the name Minutes gives that
        // string followed by Minutes.txt.
        String targetPath = FileUtils2.getTempDir() + summaryName + ".txt";
        // Any earlier copy under the same name is removed before copying.
        FileUtils2.deleteFile(targetPath);
        File targetFile = new File(targetPath);
        FileUtils2.copyFile(file, targetFile, false);
        Intent share = new Intent(Intent.ACTION_SEND);
        String mimeType = FileUtils2.getMimeType(targetPath);
        Uri uri;
        // From Android N on, file URIs cannot be handed to other apps, so a content URI from the
        // app's FileProvider is used with read permission granted; older versions pass the file
        // URI directly.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            share.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            uri = FileProvider.getUriForFile(activity,
                    DeviceUtils.getPackageName(activity) + ".fileprovider", targetFile);
        } else {
            uri = Uri.fromFile(targetFile);
        }
        share.putExtra(Intent.EXTRA_STREAM, uri);
        share.setType(mimeType);
        activity.startActivity(Intent.createChooser(share,
                activity.getString(R.string.record_summary_share_to)));
    }
}
