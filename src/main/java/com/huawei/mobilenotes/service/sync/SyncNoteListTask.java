/*
 * Synchronizes one account's notes between the local greenDAO tables and the note server. The
 * constructor queues attachment uploads and then a notebook sync as subtasks. execute then works
 * in one of two modes. In mode 1 it pages through server summaries and stores summary-only rows.
 * In mode 2 it sends local notes chosen by their summary status and applies the notes the server
 * returns. The static helpers save, replace, delete and mark notes, and other callers such as
 * fetchNote reuse them, so each helper keeps the note, content, attachment, notebook-reference and
 * summary tables consistent for one note id.
 */
package com.huawei.mobilenotes.service.sync;

import android.content.Context;

import retrofit2.Call;

import com.huawei.mobilenotes.api.note.NoteApi;
import com.huawei.mobilenotes.api.note.request.GetNoteDetailRequest;
import com.huawei.mobilenotes.api.note.request.GetNoteSummaryListRequest;
import com.huawei.mobilenotes.api.note.request.SyncNotesRequest;
import com.huawei.mobilenotes.api.note.response.GetNoteDetailResponse;
import com.huawei.mobilenotes.api.note.response.GetNoteSummaryListResponse;
import com.huawei.mobilenotes.api.note.response.SyncNotesResponse;
import com.huawei.mobilenotes.util.AttachmentPaths;
import com.huawei.mobilenotes.util.FileUtils2;
import com.huawei.mobilenotes.util.LogUtil;
import com.huawei.mobilenotes.util.PreferenceHelper;
import com.huawei.mobilenotes.util.ReminderUtils;
import com.huawei.mobilenotes.util.StringUtils;
import com.huawei.mobilenotes.greendao.DaoSession;
import com.huawei.mobilenotes.greendao.NoteContentRecord;
import com.huawei.mobilenotes.greendao.NoteSummaryEntity;
import com.huawei.mobilenotes.greendao.TbNote;
import com.huawei.mobilenotes.greendao.TbNoteAttachment;
import com.huawei.mobilenotes.greendao.TbNoteAttachmentDao;
import com.huawei.mobilenotes.greendao.TbNoteBook;
import com.huawei.mobilenotes.greendao.TbNoteBookDao;
import com.huawei.mobilenotes.greendao.TbNoteBookRef;
import com.huawei.mobilenotes.greendao.TbNoteBookRefDao;
import com.huawei.mobilenotes.greendao.TbNoteContentDao;
import com.huawei.mobilenotes.greendao.TbNoteDao;
import com.huawei.mobilenotes.greendao.TbNoteSummaryDao;
import com.huawei.mobilenotes.model.note.Attachment;
import com.huawei.mobilenotes.model.note.Content;
import com.huawei.mobilenotes.model.note.Note;
import com.huawei.mobilenotes.model.note.NoteSummary;
import com.huawei.mobilenotes.model.note.Tag;

import org.greenrobot.greendao.query.QueryBuilder;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * A sync task of type SYNC_NOTE_LIST whose work is split between the subtasks built in the
 * constructor and the paging loop in execute.
 */
public class SyncNoteListTask extends SyncTask {

    /**
     * Builds local attachment and thumbnail paths; used to delete a note's attachment directory
     * and to fill the summary's thumbnail and download paths.
     */
    private AttachmentPaths config;
    /**
     * Account key read once at construction; every query here filters on it, and it is written
     * onto summaries stored from server data.
     */
    private String appNumber;

    /**
     * Builds subTasks in a fixed order: attachment uploads first, then one notebook sync appended
     * last.
     */
    public SyncNoteListTask(Context context, PreferenceHelper pref,
            DaoSession daoSession, NoteApi noteApi, AttachmentPaths config,
            boolean predecessor) {
        super(context, pref, daoSession, noteApi, SyncTaskType.SYNC_NOTE_LIST,
                null, predecessor, null);
        this.config = config;
        // Must be read before the attachment query below, because that query filters notes on this
        // value.
        appNumber = account.getString("app_number");

        subTasks = new ArrayList<SyncTask>();
        // Step 0) upload attachments;
        QueryBuilder<TbNoteAttachment> queryAttachments = daoSession
                .getNoteAttachmentDao().queryBuilder();
        // Joins attachments to this user's notes whose status is 0, 1 or 3; attachments of notes
        // with status 2 are not uploaded.
        queryAttachments
                .join(TbNoteAttachmentDao.Properties.NoteId,
                        TbNote.class, TbNoteDao.Properties.noteId)
                .where(TbNoteDao.Properties.userPhone.eq(appNumber))
                .whereOr(TbNoteDao.Properties.noteStatus.eq(0),
                        TbNoteDao.Properties.noteStatus.eq(1),
                        TbNoteDao.Properties.noteStatus.eq(3));
        List<TbNoteAttachment> attachments = queryAttachments.list();
        for (TbNoteAttachment attachment : attachments) {
            // Only attachments without an rsid are queued; those that already have one are
            // skipped.
            if (StringUtils.isEmpty(attachment.getRsid())) {
                String filename = attachment.getFileName();
                // First tries the name with the fixed prefix removed, so a stored "<prefix>a.jpg"
                // is looked for as relativePath/a.jpg.
                if (!StringUtils.isEmpty(filename)
                        && filename.startsWith("和笔记附件_")) {
                    filename = filename.substring("和笔记附件_"
                            .length());
                }
                String localPath = attachment.getRelativePath() + "/" + filename;
                File file = new File(localPath);
                if ((file.exists() && file.isFile())) {
                    UploadAttachmentTask task = new UploadAttachmentTask(context,
                            pref, daoSession, noteApi, appNumber, attachment);
                    // Links the subtask back to this task so it can report to it.
                    task.parentTask = this;
                    subTasks.add(task);
                } else {
                    // Fallback: tries the name with the prefix added, so "a.jpg" is looked for as
                    // relativePath/<prefix>a.jpg. If neither file exists, no task is queued, the
                    // rsid stays empty, and toNote later returns null for that note.
                    filename = attachment.getFileName();
                    if (!StringUtils.isEmpty(filename)
                            && !filename.startsWith("和笔记附件_")) {
                        filename = "和笔记附件_" + filename;
                    }
                    localPath = attachment.getRelativePath() + "/" + filename;
                    file = new File(localPath);
                    if ((file.exists() && file.isFile())) {
                        UploadAttachmentTask task = new UploadAttachmentTask(context,
                                pref, daoSession, noteApi, appNumber, attachment);
                        task.parentTask = this;
                        subTasks.add(task);
                    }
                }
            }
        }

        // Step 1) sync notebooks;
        SyncNoteBookListTask syncNoteBookListTask = new SyncNoteBookListTask(context,
                pref, daoSession, noteApi, null, appNumber);
        // Notebook sync is added after all uploads, so it comes last in subTasks.
        syncNoteBookListTask.parentTask = this;
        subTasks.add(syncNoteBookListTask);

        LogUtil.debug("SyncTask", getTag() + "=>同步笔记列表任务，子任务总数="
                + subTasks.size());
    }

    /**
     * Maps a note status to a notebook-reference status: 0 to 0, 1 to 3, 2 to 1, and any other
     * value, including 3, to the default 2. saveNoteBookRef uses it, so a note stored with status
     * 3 gets a reference with status 2.
     */
    public static int mapSyncMode(int mode) {
        int syncMode = 2;

        switch (mode) {
            case 0:
                syncMode = 0;
                break;
            case 1:
                syncMode = 3;
                break;
            case 2:
                syncMode = 1;
                break;
            default:
                break;
        }

        return syncMode;
    }

    /**
     * Requests one page of 200 summaries with fixed sort settings; pageIndex starts at 1 in
     * execute. execute treats a null return from result.execute as a failed request.
     */
    private GetNoteSummaryListResponse fetchNoteSummaries(int pageIndex,
            SyncResult result) {
        GetNoteSummaryListRequest getRequest = new GetNoteSummaryListRequest();
        getRequest.setPageIndex(pageIndex);
        getRequest.setPageSize(200);
        getRequest.setSortType(1);
        getRequest.setSort(0);

        LogUtil.release(context, "创建获取笔记摘要列表请求，页数=" + pageIndex);

        Call call = noteApi.getNoteSummaryList(getRequest);
        LogUtil.release(context, "发送获取笔记摘要列表请求");
        return (GetNoteSummaryListResponse) result.execute(call);
    }

    /**
     * Builds the sync request from every local summary row of this account and sends it. Each
     * status has its own branch. If building throws, for example on a non-numeric revision, the
     * remaining rows are skipped and the request is still sent with whatever was added so far.
     */
    private SyncNotesResponse handleResult(SyncResult result) {
        SyncNotesRequest syncRequest = new SyncNotesRequest();
        try {

            List<NoteSummaryEntity> summaries = daoSession.getNoteSummaryDao()
                    .queryBuilder()
                    .where(TbNoteSummaryDao.Properties.Userphone.eq(appNumber))
                    .list();
            if (summaries.size() != 0) {
                for (NoteSummaryEntity summary : summaries) {
                    Note note = null;
                    switch (summary.getNotestatus()) {
                        case 0:
                            // Status 0 is sent only when the full note is stored locally;
                            // summary-only rows, whose hasDetail is false, are never sent.
                            if (summary.getHasDetail()) {
                                TbNote record = daoSession.getNoteDao().load(
                                        summary.getNoteId());
                                if (record != null) {
                                    note = toNote(record);
                                    if (note != null) {
                                        syncRequest.add(note);
                                    }
                                }
                            }
                            break;

                        case 1:
                            // Status 1 with detail sends the full note when toNote can build it.
                            if (summary.getHasDetail()) {
                                TbNote record = daoSession.getNoteDao().load(
                                        summary.getNoteId());
                                if (record != null) {
                                    note = toNote(record);
                                    // toNote returned null because an attachment has no rsid yet,
                                    // so a stub is sent instead: status 3 and a revision one below
                                    // the stored one, e.g. "7" becomes "6". A non-numeric revision
                                    // throws here and ends the loop through the outer catch.
                                    if (note == null) {
                                        note = new Note();
                                        note.setNoteid(summary.getNoteId());
                                        String revision = summary.getRevision();
                                        note.setRevision(String.valueOf(Integer
                                                .parseInt(revision) - 1));
                                        note.setNotestatus(3);
                                        note.setUserphone(summary.getUserphone());
                                    }
                                    syncRequest.add(note);
                                }
                            }
                            break;

                        // Status 2 is sent without a body, as status 5 with the stored revision.
                        case 2:
                            note = new Note();
                            note.setNoteid(summary.getNoteId());
                            note.setRevision(summary.getRevision());
                            note.setNotestatus(5);
                            note.setUserphone(summary.getUserphone());
                            syncRequest.add(note);
                            break;

                        // Status 3 is sent as a bare id and revision stub that keeps status 3.
                        case 3:
                            note = new Note();
                            note.setNoteid(summary.getNoteId());
                            note.setRevision(summary.getRevision());
                            note.setNotestatus(summary.getNotestatus());
                            note.setUserphone(summary.getUserphone());
                            syncRequest.add(note);
                            break;

                        default:
                            break;
                    }
                }
            }

        } catch (Exception ex) {
            ex.printStackTrace();
        }

        LogUtil.release(context, "创建同步笔记请求，笔记数=" + syncRequest.size());
        // The request is sent even when it contains no notes.
        Call call = noteApi.syncNotes(syncRequest);
        LogUtil.release(context, "发送同步笔记请求");
        return (SyncNotesResponse) result.execute(call);
    }

    /**
     * Converts a stored note into the request model. It copies the scalar fields, then adds the
     * note's notebook as a tag, its content rows and its attachments. Returns null when any
     * attachment lacks an rsid, so callers must handle null.
     */
    private Note toNote(TbNote record) {
        Note note = new Note();
        note.setNoteid(record.getNoteId());
        note.setVersion(record.getVersion());
        note.setCreatetime(record.getCreateTime());
        note.setUpdatetime(record.getUpdateTime());
        note.setRevision(record.getRevision());
        note.setTitle(record.getTitle());
        note.setAttachmentdir(record.getAttachmentDir());
        note.setAttachmentdirid(record.getAttachmentDirId());
        note.setContentid(record.getContentId());
        note.setNotestatus(record.getNoteStatus());
        note.setSystem(record.getSystem());
        note.setDescription(record.getDescription());
        note.setLocation(record.getLocation());
        note.setLatlng(record.getLatlng());
        note.setVisitTime(record.getVisitTime());
        note.setUserphone(record.getUserPhone());
        note.setRemindtime(record.getRemindTime());
        note.setRemindtype(record.getRemindType());
        note.setCp(record.getCp());
        note.setArchived(record.getArchived());
        note.setTopmost(record.getTopmost());
        note.setSharestatus(record.getShareStatus());
        note.setSharecount(record.getShareCount());

        // Step 1) Tag;
        List<Tag> tags = new ArrayList<Tag>();
        TbNoteBook notebook = null;
        QueryBuilder<TbNoteBook> queryNoteBooks = daoSession.getNoteBookDao()
                .queryBuilder();
        // Restricts notebooks to the note owner's, then joins through the reference table to those
        // linked to this note.
        queryNoteBooks.where(
                TbNoteBookDao.Properties.Userphone.eq(record.getUserPhone()));
        queryNoteBooks
                .join(TbNoteBookDao.Properties.NotebookId,
                        TbNoteBookRef.class, TbNoteBookRefDao.Properties.NotebookId)
                .where(TbNoteBookRefDao.Properties.NoteId.eq(record.getNoteId()));
        List<TbNoteBook> rows = queryNoteBooks.list();
        // Only the first matching notebook becomes a tag, always with orderIndex "0"; with no
        // match the tag list is empty.
        if (rows.size() > 0) {
            notebook = rows.get(0);
        }
        if (notebook != null) {
            Tag tag = new Tag();
            tag.setText(notebook.getText());
            tag.setId(notebook.getNotebookId());
            tag.setOrderIndex("0");
            tags.add(tag);
        }
        note.setTags(tags);

        // Step 2) Content;
        List<Content> contents = new ArrayList<Content>();
        QueryBuilder<NoteContentRecord> queryNoteContents = daoSession
                .getNoteContentDao().queryBuilder();
        queryNoteContents.where(TbNoteContentDao.Properties.NoteId.eq(record.getNoteId()));
        // The query has no ordering; each content's position travels in its sortOrder field.
        List<NoteContentRecord> list = queryNoteContents.build().list();
        for (NoteContentRecord row : list) {
            Content content = new Content();
            content.setSortOrder(row.getSortOrder());
            content.setData(row.getData());
            content.setNoteId(row.getNoteId());
            content.setType(row.getType());
            contents.add(content);
        }
        note.setContents(contents);

        // Step 3) Attachment;
        List<Attachment> attachments = new ArrayList<Attachment>();
        QueryBuilder<TbNoteAttachment> queryNoteAttachments = daoSession
                .getNoteAttachmentDao().queryBuilder();
        queryNoteAttachments.where(TbNoteAttachmentDao.Properties.NoteId.eq(record
                .getNoteId()));
        List<TbNoteAttachment> rs = queryNoteAttachments.build().list();
        if (rs.size() > 0) {
            for (TbNoteAttachment row : rs) {
                Attachment attachment = new Attachment();
                attachment.setAttachmentid(row.getAttachmentId());
                attachment.setFilename(row.getFileName());
                // Stops at the first attachment without an rsid and discards the partly built
                // note.
                if (StringUtils.isEmpty(row.getRsid())) {
                    return null;
                }
                attachment.setRsid(row.getRsid());
                attachment.setRelativepath(row.getRelativePath());
                attachment.setNoteId(row.getNoteId());
                attachment.setType(row.getType());
                attachments.add(attachment);
            }
        }
        note.setAttachments(attachments);

        return note;
    }

    /**
     * Stores a note received from the server. An unknown id takes the insert path. The order
     * matters there: contents and attachments fill the summary first, then the note row is
     * written, then tags set the notebook on the summary, and updateSummary writes it last. A
     * known id goes through updateNote, which deletes the note row and calls back here, so the
     * second call takes the insert path. Exceptions are printed and swallowed.
     */
    public static void saveNote(Context context, DaoSession daoSession,
            AttachmentPaths config, String appNumber, Note note) {
        try {
            TbNote entity = daoSession.getNoteDao().load(note.getNoteid());
            if (entity == null) {
                entity = new TbNote();
                NoteSummaryEntity summary = new NoteSummaryEntity();
                saveContents(daoSession, note, summary);
                saveAttachments(daoSession, config, note, summary);
                writeNoteRecord(context, daoSession, note, entity);
                saveTags(daoSession, appNumber, note, summary);
                updateSummary(daoSession, note, summary);
            } else {
                updateNote(context, daoSession, config, appNumber, note);
            }

        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Fetches the body of a note known only by its summary (getNote.do) and stores it as a server
     * note is stored by the sync. The call runs on the calling thread. Returns false when the
     * server has no such note.
     */
    public static boolean fetchNote(Context context, DaoSession daoSession, NoteApi noteApi,
            AttachmentPaths config, String appNumber, String noteId) throws java.io.IOException {
        // Runs the Retrofit call synchronously on the calling thread; an IOException from it
        // propagates to the caller.
        GetNoteDetailRequest request = new GetNoteDetailRequest();
        request.setNoteId(noteId);
        GetNoteDetailResponse response = noteApi.getNoteDetail(request).execute().body();
        if (response == null || !response.isSuccess() || response.getData() == null) {
            return false;
        }
        Note note = response.getData();
        // Stored with status 3, the same status handleNotes gives notes received from the server.
        note.setNotestatus(3);
        saveNote(context, daoSession, config, appNumber, note);
        return true;
    }

    /**
     * Copies every model field onto the entity and inserts it. insert, not insertOrReplace, is
     * used, so an existing row with the same id makes it throw; the exception is swallowed and no
     * reminder is scheduled.
     */
    private static void writeNoteRecord(Context context, DaoSession daoSession,
            Note note, TbNote record) {
        try {
            record.setNoteId(note.getNoteid());
            record.setVersion(note.getVersion());
            record.setCreateTime(note.getCreatetime());
            record.setUpdateTime(note.getUpdatetime());
            record.setRevision(note.getRevision());
            record.setTitle(note.getTitle());
            record.setAttachmentDir(note.getAttachmentdir());
            record.setAttachmentDirId(note.getAttachmentdirid());
            record.setContentId(note.getContentid());
            record.setNoteStatus(note.getNotestatus());
            record.setSystem(note.getSystem());
            record.setDescription(note.getDescription());
            record.setLocation(note.getLocation());
            record.setLatlng(note.getLatlng());
            record.setVisitTime(note.getVisitTime());
            record.setUserPhone(note.getUserphone());
            record.setRemindTime(note.getRemindtime());
            record.setRemindType(note.getRemindtype());
            record.setCp(note.getCp());
            record.setArchived(note.getArchived());
            record.setTopmost(note.getTopmost());
            record.setShareStatus(note.getSharestatus());
            record.setShareCount(note.getSharecount());
            daoSession.getNoteDao().insert(record);
            // The reminder is scheduled only after the insert succeeds.
            ReminderUtils.scheduleReminder(context, record.getNoteId(),
                    record.getRemindTime(), record.getRemindType(), 1);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Inserts one attachment row per model attachment and fills the summary's count, types and
     * thumbnail. Each attachment has its own try block, so one failure does not stop the rest.
     */
    private static void saveAttachments(DaoSession daoSession,
            AttachmentPaths config, Note note, NoteSummaryEntity summary) {
        List<Attachment> attachments = note.getAttachments();
        List<String> types = new ArrayList<String>();
        if (attachments != null) {
            Attachment first = null;
            int i = 0;
            if (attachments.size() > 0) {
                TbNoteAttachment entity;
                for (Attachment attachment : attachments) {
                    try {
                        // A null type becomes "" and every type is uppercased, so "image" and
                        // "IMAGE" count as one type.
                        String type = attachment.getType() == null ? ""
                                : attachment.getType();
                        type = type.toUpperCase();
                        entity = new TbNoteAttachment();
                        entity.setRsid(attachment.getRsid());
                        entity.setFileName(attachment.getFilename());
                        entity.setNoteId(note.getNoteid());
                        entity.setRelativePath(attachment.getRelativepath());
                        entity.setType(type);

                        // prefer the first image that has a thumbnail
                        if (StringUtils.equals(type, "IMAGE")) {
                            // Thumbnail choice: the first IMAGE is taken, and a later IMAGE
                            // replaces it only while the current choice has no thumbnail URL and
                            // the later one has. For images A (no URL), B (URL) and C (URL), B is
                            // chosen. The choice happens before the insert, so an attachment whose
                            // insert fails can still be chosen.
                            if (first == null) {
                                first = attachment;
                            } else {
                                if (StringUtils.isEmpty(first
                                        .getThumbnailURL())) {
                                    if (!StringUtils.isEmpty(attachment
                                            .getThumbnailURL())) {
                                        first = attachment;
                                    }
                                }
                            }
                        }

                        entity.setAttachmentId(attachment.getAttachmentid());
                        entity.setThumbnailUrl(attachment.getThumbnailURL());

                        daoSession.getNoteAttachmentDao().insert(entity);
                        // Types are recorded only after a successful insert and without
                        // duplicates, e.g. "IMAGE,AUDIO".
                        if (!types.contains(type))
                            types.add(type);

                        // Counts only attachments whose insert succeeded; this becomes
                        // attachAmount.
                        i ++;
                    } catch (Exception ex) {
                        ex.printStackTrace();
                    }
                }

                if (first != null) {
                    summary.setThumbnailPath(config.getLocalPath(first));
                    summary.setThumbnailPathWithPrefix(config.getPrefixedLocalPath(first));
                    summary.setDownloadPath(config
                            .getNoteAttachmentPath(first));
                    summary.setDownloadPathWithPrefix(config
                            .getPrefixedNoteAttachmentPath(first));
                    summary.setThumbUrl(first.getThumbnailURL());
                }
            }
            // With an empty list the count is 0 and the types string is "".
            summary.setAttachAmount(i);

        } else {
            summary.setAttachAmount(0);
        }
        summary.setAttachmentTypes(StringUtils.join(types, ",").toUpperCase());
    }

    /**
     * Inserts one content row per model content and derives the summary text and type. HTML rows
     * keep an empty derived text and clear the summary. Types other than HTML, TEXT, RICHTEXT and
     * CSSHTML keep their raw data as derived text and leave the summary alone. When several
     * contents qualify, the last one sets the summary.
     */
    private static void saveContents(DaoSession daoSession, Note note,
            NoteSummaryEntity entity) {
        List<Content> contents = note.getContents();
        if (contents != null && contents.size() > 0) {
            for (Content content : contents) {
                try {
                    NoteContentRecord record = new NoteContentRecord();
                    record.setType(content.getType());
                    record.setData(content.getData());
                    if (StringUtils.equals(content.getType(),
                            "HTML")) {
                        // HTML content gets no derived text, so the summary stays empty for it.
                        record.setDataContent("");
                        entity.setType(content.getType());
                        entity.setSummary("");
                    } else if (StringUtils.equals(content.getType(),
                            "TEXT")
                            || StringUtils.equals(content.getType(),
                                    "RICHTEXT")
                            || StringUtils.equals(content.getType(),
                                    "CSSHTML")) {
                        // For these types the derived plain text doubles as the summary text;
                        // a line break in the HTML stays a line break in it.
                        record.setDataContent(StringUtils.stripHtml(content.getData() == null ? null
                                : content.getData().replaceAll("(?i)<br\\s*/?>|</div>|</p>", "\n")));
                        // For example "a<br>b" becomes "a\nb" before stripHtml runs, and that
                        // result becomes the summary.
                        entity.setType(content.getType());
                        entity.setSummary(record.getDataContent());
                    }else{
                        record.setDataContent(content.getData());
                    }
                    record.setNoteId(note.getNoteid());
                    record.setSortOrder(content.getSortOrder());

                    // A failing insert is printed and skipped; the remaining contents are still
                    // stored.
                    daoSession.getNoteContentDao().insert(record);
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
            }
        }
    }

    /**
     * Deletes only the summary row; the note and its other rows are left to deleteNoteLocal.
     */
    public static void deleteSummary(DaoSession daoSession,
            String noteId) {
        daoSession.getNoteSummaryDao().deleteByKey(noteId);
    }

    /**
     * Ensures that a notebook and a reference row exist for each tag. The summary ends up with the
     * id and name of the last tag processed. The reference status comes from mapSyncMode of the
     * note status, so 3 gives 2.
     */
    private static void saveTags(DaoSession daoSession, String phone,
            Note note, NoteSummaryEntity entity) {
        List<Tag> tags = note.getTags();
        if (tags != null && tags.size() > 0) {
            for (Tag tag : tags) {
                try {
                    saveNoteBookRef(daoSession, phone, tag.getId(),
                            tag.getText(), note.getNoteid(), note.getNotestatus());
                    entity.setNoteBookId(tag.getId());
                    entity.setNotebook(tag.getText());
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
            }
        }
    }

    /**
     * Keeps every row and only changes statuses: the note and its summary get status 3, and this
     * account's references to the note get status 2. Each step has its own try block, so a failure
     * in one step does not skip the others.
     */
    public static void markNoteDeleted(DaoSession daoSession,
            String appNumber, String noteId) {
        // Step 0) Note;
        try {
            TbNote record = daoSession.getNoteDao().load(noteId);
            if (record != null) {
                record.setNoteStatus(3);
                daoSession.getNoteDao().update(record);
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }

        // Step 1) Note summary;
        try {
            NoteSummaryEntity record = daoSession.getNoteSummaryDao().load(
                    noteId);
            if (record != null) {
                record.setNotestatus(3);
                daoSession.getNoteSummaryDao().update(record);
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }

        // Step 2) Note book ref;
        try {
            QueryBuilder<TbNoteBookRef> queryNoteBookRefs = daoSession
                    .getNoteBookRefDao().queryBuilder();
            queryNoteBookRefs.where(
                    TbNoteBookRefDao.Properties.NoteId.eq(noteId),
                    TbNoteBookRefDao.Properties.UserPhone.eq(appNumber));
            List<TbNoteBookRef> refs = queryNoteBookRefs.list();
            for (TbNoteBookRef ref : refs) {
                ref.setStatus(2);
                daoSession.getNoteBookRefDao().update(ref);
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Creates the notebook and the note-to-notebook reference when they are missing; exceptions
     * propagate to callers, which catch them. A notebook is matched by name and account, not by
     * id. If a notebook with the same name exists under another id, none is inserted, but the
     * reference still uses the given notebookId.
     */
    private static void saveNoteBookRef(DaoSession daoSession, String phone,
            String notebookId, String notebookName, String noteId, int syncType) {
        // Step 1) Note book;
        QueryBuilder<TbNoteBook> queryNoteBooks = daoSession.getNoteBookDao()
                .queryBuilder();
        queryNoteBooks
                .where(TbNoteBookDao.Properties.Text
                        .eq(notebookName),
                        TbNoteBookDao.Properties.Userphone.eq(phone));
        long count = queryNoteBooks.count();
        if (count == 0) {
            TbNoteBook notebook = new TbNoteBook();
            notebook.setNotebookId(notebookId);
            notebook.setText(notebookName);
            notebook.setUserphone(phone);
            notebook.setNoteBookStatus(0);
            daoSession.getNoteBookDao().insert(notebook);
        }

        // Step 2) Note book ref;
        QueryBuilder<TbNoteBookRef> queryNoteBookRefs = daoSession
                .getNoteBookRefDao().queryBuilder();
        queryNoteBookRefs.where(
                TbNoteBookRefDao.Properties.NotebookId.eq(notebookId),
                TbNoteBookRefDao.Properties.NoteId.eq(noteId));
        List<TbNoteBookRef> refs = queryNoteBookRefs.list();
        // An existing reference is left as it is; its status is not updated.
        if (refs.size() == 0) {
            TbNoteBookRef ref = new TbNoteBookRef();
            ref.setNoteId(noteId);
            ref.setNotebookId(notebookId);
            ref.setUserPhone(phone);
            ref.setStatus(mapSyncMode(syncType));
            daoSession.getNoteBookRefDao().insert(ref);
        }
    }

    /**
     * Inserts a summary-only row (hasDetail false) from server data, owned by this account. Its
     * attachment types are joined and uppercased like in saveAttachments. A duplicate id makes
     * insert throw; the exception is swallowed and the reminder is skipped.
     */
    private void saveSummary(NoteSummary summary) {
        try {
            NoteSummaryEntity entity = new NoteSummaryEntity();
            entity.setNoteId(summary.getNoteId());
            entity.setTitle(summary.getTitle());
            entity.setSummary(summary.getSummary());
            entity.setThumbUrl(summary.getThumbUrl());
            entity.setRevision(summary.getRevision());
            entity.setType(summary.getType());
            entity.setUserphone(appNumber);
            entity.setTopmost(summary.getTopmost());
            entity.setNoteBookId(summary.getNoteBookId());
            entity.setNotebook(summary.getNotebook());
            entity.setCreateTime(summary.getCreateTime());
            entity.setUpdateTime(summary.getUpdateTime());
            entity.setRemindTime(summary.getRemindTime());
            entity.setRemindType(summary.getRemindType());
            entity.setArchived(summary.getArchived());
            entity.setAttachAmount(summary.getAttachAmount());
            entity.setAttachmentTypes(StringUtils.join(
                    summary.getAttachmentTypes(), ",").toUpperCase());
            entity.setNotestatus(summary.getNotestatus());
            entity.setHasDetail(false);
            entity.setThumbnailPath(summary.getThumbnailPath());
            entity.setThumbnailPathWithPrefix(summary.getThumbnailPathWithPrefix());
            entity.setDownloadPath(summary.getDownloadPath());
            entity.setDownloadPathWithPrefix(summary.getDownloadPathWithPrefix());
            daoSession.getNoteSummaryDao().insert(entity);
            // Schedules the reminder from the summary's remind fields, since no full note is
            // stored yet.
            ReminderUtils.scheduleReminder(context, entity.getNoteId(), entity.getRemindTime(),
                    entity.getRemindType(), 1);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Merges one page of server summaries into the local tables. A note with no local summary is
     * stored. A note whose local summary has status 2 is wiped and replaced with the server's
     * summary. Otherwise the note is replaced only when the server revision is at least the local
     * one. Local rows with a higher revision are kept.
     */
    private void handleSummaries(List<NoteSummary> infos) {
        LogUtil.release(context, "开始处理响应数据，笔记摘要数="
                + (infos == null ? 0 : infos.size()));
        if ((infos != null) && (infos.size() > 0)) {
            for (NoteSummary summary : infos) {
                NoteSummaryEntity entity = daoSession.getNoteSummaryDao().load(
                        summary.getNoteId());
                if (entity == null) {
                    // Set to 3 before both saves, so the summary is stored with status 3 and any
                    // new reference gets mapSyncMode(3) = 2.
                    summary.setNotestatus(3);
                    saveSummary(summary);
                    try {
                        saveNoteBookRef(daoSession, appNumber,
                                summary.getNoteBookId(), summary.getNotebook(),
                                summary.getNoteId(), summary.getNotestatus());
                    } catch (Exception ex) {
                        ex.printStackTrace();
                    }
                } else if (entity.getNotestatus() == 2) {
                    deleteNoteLocal(context, daoSession, config, summary.getNoteId(), true);
                    deleteSummary(daoSession, summary.getNoteId());
                    summary.setNotestatus(3);
                    saveSummary(summary);
                    try {
                        saveNoteBookRef(daoSession, appNumber,
                                summary.getNoteBookId(), summary.getNotebook(),
                                summary.getNoteId(), summary.getNotestatus());
                    } catch (Exception ex) {
                        ex.printStackTrace();
                    }
                } else if (Integer.parseInt(summary.getRevision()) >= Integer
                        .parseInt(entity.getRevision())) {
                    deleteNoteLocal(context, daoSession, config, summary.getNoteId(), true);
                    deleteSummary(daoSession, summary.getNoteId());
                    summary.setNotestatus(3);
                    saveSummary(summary);
                    try {
                        saveNoteBookRef(daoSession, appNumber,
                                summary.getNoteBookId(), summary.getNotebook(),
                                summary.getNoteId(), summary.getNotestatus());
                    } catch (Exception ex) {
                        ex.printStackTrace();
                    }
                }
            }
        }
        LogUtil.release(
                context,
                "完成处理响应数据");
    }

    /**
     * Removes a note's local data: the HTML file, its content, attachment and reference rows, the
     * note row and its reminder. With all set, the attachment directory is deleted too. The
     * summary row is not touched; callers delete it separately. Returns false on any exception,
     * and the steps done before the exception stay done.
     */
    public static boolean deleteNoteLocal(Context context, DaoSession daoSession,
            AttachmentPaths config, String noteId, boolean all) {
        try {
            if (all) {
                FileUtils2.deleteDirectoryAt(config.buildLocalPath(noteId),
                        true);
            }
            String fileName = noteId + ".html";
            FileUtils2.deleteFileIn(
                    FileUtils2.getNoteDirPath(context) + noteId + "/",
                    fileName);

            // The bulk deletes bypass the identity scope, which is why the finally block detaches
            // all cached entities of these three DAOs.
            daoSession.getNoteContentDao().queryBuilder()
                    .where(TbNoteContentDao.Properties.NoteId.eq(noteId))
                    .buildDelete().executeDeleteWithoutDetachingEntities();

            daoSession.getNoteAttachmentDao().queryBuilder()
                    .where(TbNoteAttachmentDao.Properties.NoteId.eq(noteId))
                    .buildDelete().executeDeleteWithoutDetachingEntities();

            daoSession.getNoteBookRefDao().queryBuilder()
                    .where(TbNoteBookRefDao.Properties.NoteId.eq(noteId))
                    .buildDelete().executeDeleteWithoutDetachingEntities();

            daoSession.getNoteDao().deleteByKey(noteId);

            ReminderUtils.cancelReminder(context, noteId);

            return true;
        } catch (Exception ex) {
            ex.printStackTrace();
        } finally {
            // Runs on both success and failure so that no cached entity for the deleted rows is
            // returned by later loads.
            daoSession.getNoteContentDao().detachAll();
            daoSession.getNoteAttachmentDao().detachAll();
            daoSession.getNoteBookRefDao().detachAll();
        }

        return false;
    }

    /**
     * Replaces a stored note: its rows and HTML file are removed while the attachment directory is
     * kept, then saveNote inserts the new version. The summary is deleted even when the local
     * delete fails, and in that case nothing is saved again.
     */
    public static void updateNote(Context context, DaoSession daoSession,
            AttachmentPaths config, String appNumber, Note note) {
        boolean success = deleteNoteLocal(context, daoSession, config,
                note.getNoteid(), false);
        deleteSummary(daoSession, note.getNoteid());
        if (success) {
            saveNote(context, daoSession, config, appNumber, note);
        }
    }

    /**
     * Completes the summary that saveContents, saveAttachments and saveTags already filled, and
     * marks it hasDetail true. insertOrReplace lets it overwrite a summary-only row stored earlier
     * by saveSummary for the same id.
     */
    private static void updateSummary(DaoSession daoSession, Note note,
            NoteSummaryEntity entity) {
        try {
            entity.setNoteId(note.getNoteid());
            entity.setTitle(note.getTitle());
            entity.setRevision(note.getRevision());
            entity.setUserphone(note.getUserphone());
            entity.setTopmost(note.getTopmost());
            entity.setCreateTime(note.getCreatetime());
            entity.setUpdateTime(note.getUpdatetime());
            entity.setRemindTime(note.getRemindtime());
            entity.setRemindType(note.getRemindtype());
            entity.setArchived(note.getArchived());
            entity.setNotestatus(note.getNotestatus());
            entity.setHasDetail(true);
            daoSession.getNoteSummaryDao().insertOrReplace(entity);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Applies the notes returned by a sync request according to each note's status. Notes with
     * status 0 or 1 are stored or replaced with status 3. Notes with status 2 are removed locally
     * together with their summary and attachment directory. Notes with status 3 are marked through
     * markNoteDeleted. Other statuses are ignored.
     */
    private void handleNotes(List<Note> notes) {
        LogUtil.release(context, "开始处理响应数据，笔记数="
                + (notes == null ? 0 : notes.size()));
        if ((notes != null) && (notes.size() > 0)) {
            for (Note note : notes) {
                switch (note.getNotestatus()) {
                    case 0:
                        // saveNote itself falls back to updateNote when the id is already stored,
                        // so status 0 also handles notes that exist locally.
                        note.setNotestatus(3);
                        saveNote(context, daoSession, config, appNumber, note);
                        break;

                    case 1:
                        note.setNotestatus(3);
                        updateNote(context, daoSession, config, appNumber, note);
                        break;
                    case 2:
                        deleteNoteLocal(context, daoSession, config, note.getNoteid(), true);
                        deleteSummary(daoSession, note.getNoteid());
                        break;
                    case 3:
                        markNoteDeleted(daoSession, appNumber,
                                note.getNoteid());
                        break;
                    default:
                        break;
                }
            }
        }
        LogUtil.release(
                context,
                "完成处理响应数据");
    }

    /**
     * Runs the note-list sync in the mode stored for this account. Mode 1 pages through summaries
     * until the server total is reached, then stores mode 2 for this account. Mode 2 repeats the
     * sync request until the server reports that it is finished. Any failed request returns the
     * result carrying its error, and the stored mode is left unchanged.
     */
    @Override
    public SyncResult execute() {
        SyncResult result = new SyncResult();

        int syncMode = account.loadNoteListMode(daoSession, appNumber);

        LogUtil.release(context, "同步笔记列表方式=" + syncMode);
        LogUtil.debug("SyncTask", getTag() + "=>同步笔记列表方式=" + syncMode);
        int pageIndex = 1;
        // Counts summaries received across pages in mode 1; in mode 2 it is overwritten with the
        // server's current count.
        int parsedTotal = 0;
        int total = 0;
        while (true) {
            if (syncMode == 1) {
                GetNoteSummaryListResponse response = null;
                response = fetchNoteSummaries(pageIndex, result);
                if (response != null) {
                    LogUtil.release(context, "获取响应成功");

                    List<NoteSummary> infos = ((GetNoteSummaryListResponse.Data) response
                            .getData()).getNoteSummaryList();
                    handleSummaries(infos);
                    // The total comes from the latest page and is compared against the running
                    // count. For a total of 450, pages of 200, 200 and 50 reach 450 on page 3 and
                    // the loop ends. An empty page adds 0 and moves on to the next page index.
                    total = response.getData().getTotalCount();
                    parsedTotal += (infos == null ? 0 : infos.size());
                    if (total <= parsedTotal) {
                        LogUtil.release(context, "已获取所有笔记摘要");
                        reportSubTask(getTaskInfo());
                        // Stores mode 2 under sync_note_list_mode for this account once every
                        // summary has been received.
                        account.putInt("sync_note_list_mode",
                                appNumber, 2);
                        return result;
                    } else {
                        LogUtil.release(
                                context,
                                "还有未获取的笔记摘要，总条数="
                                        + total + "，当前返回条数="
                                        + parsedTotal);
                        reportSubTask(getTaskInfo());
                        pageIndex++;
                    }
                } else {
                    // The failure details are read from result, the object filled by
                    // result.execute, which is also returned to the caller.
                    LogUtil.release(context, "获取响应失败");
                    LogUtil.debug("SyncTask", getTag()
                            + "=>获取笔记摘要列表失败，错误编码="
                            + result.getErrorCode() + "，错误信息="
                            + result.getErrorMessage() + "，异常="
                            + result.getErrorMessage());
                    return result;
                }
            } else if (syncMode == 2) {
                // Each pass rebuilds the request from the current local summaries, so it includes
                // the statuses changed by handleNotes on the previous pass.
                SyncNotesResponse response = handleResult(result);
                if (response != null) {
                    LogUtil.release(context, "获取响应成功");
                    handleNotes(response.getData());
                    total = response.getTotal();
                    // Unlike mode 1, the count is taken as reported by the server, not summed: a
                    // total of 300 with current 100 loops again, and a total of -1 ends at once.
                    parsedTotal = response.getCurrent();
                    if (total == -1 || total <= parsedTotal) {
                        LogUtil.release(context, "已同步所有笔记");
                        return result;
                    } else {
                        LogUtil.release(context,
                                "还有未同步的笔记，总条数=" + response.getTotal()
                                        + "，当前返回条数=" + response.getCurrent());
                        reportSubTask(getTaskInfo());
                    }
                } else {
                    LogUtil.release(context, "获取响应失败");
                    LogUtil.debug("SyncTask", getTag()
                            + "=>同步笔记列表失败，错误编码="
                            + result.getErrorCode() + "，错误信息="
                            + result.getErrorMessage() + "，异常="
                            + result.getErrorMessage());
                    return result;
                }
            }
        }
    }
}
