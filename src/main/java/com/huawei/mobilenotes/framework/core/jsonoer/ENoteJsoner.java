/*
 * Converts one note between its JSON form and the local database, in both directions. For incoming
 * JSON, parseJsonResult hands the object to turn2Note, which reads the top-level fields with
 * json2Note and then branches on the notestatus value. It then inserts, replaces, deletes or only
 * re-marks the note. Inserts go through insertNote, which stores the note row first and then its
 * tags, contents and attachments from the same JSON. For outgoing data, createJsonFormat opens the
 * cursor for the noteId given to the constructor, and turn2Json collects the note, tag, content
 * and attachment rows into one JSONObject. trun2Note builds a full ENote in memory from JSON
 * without touching the database.
 */
package com.huawei.mobilenotes.framework.core.jsonoer;

import android.content.Context;
import android.database.Cursor;

import com.huawei.mobilenotes.client.Global;
import com.huawei.mobilenotes.client.business.editor.NotesUtil;
import com.huawei.mobilenotes.framework.core.db.DBObjectQuery;
import com.huawei.mobilenotes.framework.core.db.cursor.DBObjectCursor;
import com.huawei.mobilenotes.framework.core.db.cursor.ENoteAttachCursor;
import com.huawei.mobilenotes.framework.core.db.cursor.ENoteBookCurosr;
import com.huawei.mobilenotes.framework.core.db.cursor.ENoteContentCursor;
import com.huawei.mobilenotes.framework.core.db.cursor.ENoteCursor;
import com.huawei.mobilenotes.framework.core.pojo.ENote;
import com.huawei.mobilenotes.framework.core.pojo.ENoteAttachInfo;
import com.huawei.mobilenotes.framework.core.pojo.ENoteContent;
import com.huawei.mobilenotes.framework.core.pojo.ENoteTag;
import com.huawei.mobilenotes.framework.utils.StringUtils;
import com.huawei.mobilenotes.framework.utils.file.FileUtil;
import com.huawei.mobilenotes.framework.utils.log.LogUtil;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Implements IJson with a Boolean result, so parseJsonResult reports only whether the JSON could
 * be parsed and applied without a JSONException.
 */
public class ENoteJsoner implements IJson<Boolean> {

    private static final String LOG_TAG = "ENoteJsoner";

    /**
     * Key for the owning note id inside each content and attachment entry; the note's own id at
     * the top level uses NOTEID instead.
     */
    private static final String NOTE_ID = "noteId";

    private static final String SYSTEM = "system";

    private static final String TITLE = "title";

    private static final String SORT_ORDER = "sortOrder";

    private static final String VISIT_TIME = "visitTime";

    private static final String DESCRIPTION = "description";

    private static final String LOCATION = "location";

    private static final String LATLNG = "latlng";

    /**
     * Key name is "archived" even though the constant's spelling differs; it is read and written
     * as an int.
     */
    private static final String ARCHIVRED = "archived";

    private static final String REMINDTIME = "remindtime";

    /**
     * Key "remindtype" carries the value stored through setRemindCycle and read back through
     * getRemindCycle, as an int.
     */
    private static final String REMIND_TYPE = "remindtype";

    private static final String TOP = "topmost";

    private static final String USERPHONE = "userphone";

    private static final String CREATETIME = "createtime";

    private static final String UPDATETIME = "updatetime";

    private static final String REVISION = "revision";

    private static final String ID = "id";

    private static final String TEXT = "text";

    private static final String TAG_ORDER_INDEX = "orderIndex";

    private static final String TYPE = "type";

    private static final String DATA = "data";

    private static final String CONTENTS="contents";

    private static final String ATTACHMENTS="attachments";

    private static final String TAGS="tags";

    private static final String CONTENTID="contentid";

    private static final String ATTACHMENTDIRID="attachmentdirid";

    private static final String ATTACHMENTDIR="attachmentdir";

    private static final String NOTESTATUS="notestatus";

    private static final String NOTEID="noteid";

    private static final String ATTACHMENTID="attachmentid";

    private static final String THUMBNAILURL="thumbnailURL";

    private static final String FILENAME="filename";

    private static final String RELATIVEPATH="relativepath";

    private static final String VERSION = "version";

    /**
     * Only createJsonFormat reads this id; parsing ignores it and takes the note id from the
     * incoming JSON.
     */
    private String noteId = null;

    /**
     * The id may be null when the instance is used only for parsing, since parseJsonResult never
     * reads it.
     */
    public ENoteJsoner(String noteId) {
        this.noteId = noteId;
    }

    public String getNoteId() {
        return noteId;
    }

    /**
     * Returns true whenever turn2Note finishes without a JSONException, including when an unknown
     * status only gets logged. For example, notestatus 7 reaches the default branch and still
     * yields true. Malformed text or a missing required key yields false.
     */
    @Override
    public Boolean parseJsonResult(Context context, String result) {
        try {
            JSONObject json = new JSONObject(result);
            turn2Note(context, json);
            return true;
        } catch (JSONException e) {
            LogUtil.e(LOG_TAG, "parse json to obj is error!" + e);
        }
        return false;
    }

    /**
     * Requires noteid, revision and notestatus in the JSON, because json2Note reads them with the
     * throwing getters. Other fields are optional.
     */
    public static void turn2Note(Context context, JSONObject json) throws JSONException {
        LogUtil.i(LOG_TAG, "turn 2 Note");
        ENote note = json2Note(json);
        // The incoming status selects the action: 0 inserts, 1 replaces, 2 deletes, 3 only updates
        // stored statuses; any other value is logged and ignored.
        switch (note.getNotestatus()) {
        case 0:
            LogUtil.i(LOG_TAG, "turn 2 Note insert");
            // The status is overwritten with 3 before storing, so the saved row never keeps the
            // incoming 0. The same happens for an incoming 1 in the next branch.
            note.setNotestatus(3);
            insertNote(context, json, note);
            // Runs after the rows are stored, so the thumbnail download sees the note and its
            // attachments as just saved.
            NotesUtil.downLoadThumbnail(context, note);

            break;

        case 1:
            LogUtil.i(LOG_TAG, "turn 2 Note edit");
            note.setNotestatus(3);
            updateNote(context, json, note);
            NotesUtil.downLoadThumbnail(context, note);
            break;

        case 2:
            LogUtil.i(LOG_TAG, "turn 2 Note insert delete");
            deleteNote(context, note);
            // Directory removal follows the database delete and is attempted whether or not that
            // delete succeeded; its boolean result is discarded here.
            deleteNoteDir(note.getNoteid());
            break;

        case 3:
            LogUtil.i(LOG_TAG, "turn 2 Note UPDATE_NOTE_STATUS");
            syncNote(context, note);
            break;

        default:
            LogUtil.e(LOG_TAG, "Result : illegal oper code " + note.getNotestatus());
            break;
        }
    }

    /**
     * sync the note status with sync operation not create or delete
     *
     * @param note
     *            which note to change the status
     * @param context
     *            the application context
     */
    private static void syncNote(Context context, ENote note) {
        // Sets the note row's status to 3 and the notebook rows' status to 2 for this note id.
        // Only the note id from the JSON is used; the other parsed fields are dropped.
        int noteUpSc = DBObjectQuery.updateNoteStatus(context, note.getNoteid(), 3);
        int notebookUpSc = DBObjectQuery.updateNoteBookStatus(context, note.getNoteid(), 2);
        // A count of zero from either update, for example when no tag rows exist for the note, is
        // logged as a failure but not reported to the caller.
        if (noteUpSc <= 0 || notebookUpSc <= 0) {
            LogUtil.e("NoteHandler", "sync updateStatus faily");
        }
    }

    /**
     * delete the note
     *
     * @param note
     *            the note to delete
     * @param context
     *            the application context
     * @return whether the note was deleted
     */
    private static boolean deleteNote(Context context, ENote note) {
        // Delegates entirely to DBObjectQuery.deleteEnote; the boolean it returns decides whether
        // updateNote goes on to reinsert.
        return DBObjectQuery.deleteEnote(context, note.getNoteid());
    }



    /**
     * update the note
     *
     * @param json
     *            the ENote json string to update
     * @param context
     *            application context
     * @param note
     *            the note to update
     * @throws JSONException
     *             turn the string to json object then generate the note object error will return this exception
     */
    private static void updateNote(Context context, JSONObject json, ENote note) throws JSONException {
        // Replaces a note by deleting it and inserting it again. If the delete reports false,
        // nothing is written and the old data stays.
        if (note != null) {
            boolean ok = deleteNote(context, note);
            if (ok) {
                insertNote(context, json, note);
            }
        }
    }

    /**
     * insert the note
     *
     * @param json
     *            to insert the string which will repalced to note object to insert
     * @param context
     *            application context
     * @param note
     *            the note to insert
     * @throws JSONException
     *             turn the string to json object then generate the note object error will return this exception
     */
    private static void insertNote(Context context, JSONObject json, ENote note) throws JSONException {
        // An existing row with the same id sends the call through updateNote, which deletes and
        // then calls back into insertNote. The check here then finds no row and takes the save
        // branch.
        ENote dirtyNote = DBObjectQuery.getNotesByNoteId(context, note.getNoteid());
        if (dirtyNote != null) {
            LogUtil.i(LOG_TAG, "delete failure:" + dirtyNote.getNoteid());
            updateNote(context, json, note);
        }
        else {
            // The note row is saved before its children. Each child save is keyed by
            // note.getNoteid(), and each one reads its own array from the same JSON.
            saveNote(context, note);
            saveNoteBooks(context, json, note);
            saveNoteContents(context, json, note);
            saveNoteAttachs(context, json, note);
        }
    }

    /**
     * turn the json string to note object
     *
     * @param json
     *            to convert the note json string
     * @return the note object
     * @throws JSONException
     *             turn the string to json object error will return this exception
     */
    private static ENote json2Note(JSONObject json) throws JSONException {

        // Fills only scalar fields. Tags, contents and attachments are read later by the save
        // methods, straight from the JSON.
        ENote note = new ENote();
        note.setNoteid(json.getString(NOTEID));
        note.setRevision(json.getString(REVISION));
        // getInt throws JSONException when notestatus is missing or not numeric, which makes
        // parseJsonResult return false.
        note.setNotestatus(json.getInt(NOTESTATUS));

        // Each optional field is copied only when isExist finds a non-null value. An absent key or
        // an explicit JSON null leaves the ENote default untouched.
        if (isExist(json, VERSION)) {
            note.setVersion(json.getString(VERSION));
        }
        if (isExist(json, CREATETIME)) {
            note.setCreatetime(json.getString(CREATETIME));
        }
        if (isExist(json, UPDATETIME)) {
            note.setUpdatetime(json.getString(UPDATETIME));
        }
        if (isExist(json, TITLE)) {
            note.setTitle(json.getString(TITLE));
        }
        if (isExist(json, ATTACHMENTDIR)) {
            note.setAttachmentdir(json.getString(ATTACHMENTDIR));
        }
        if (isExist(json, ATTACHMENTDIRID)) {
            note.setAttachmentdirid(json.getString(ATTACHMENTDIRID));
        }
        if (isExist(json, CONTENTID)) {
            note.setContentid(json.getString(CONTENTID));
        }
        if (isExist(json, SYSTEM)) {
            note.setSystem(json.getString(SYSTEM));
        }
        if (isExist(json, DESCRIPTION)) {
            note.setDescription(json.getString(DESCRIPTION));
        }
        if (isExist(json, LOCATION)) {
            note.setLocation(json.getString(LOCATION));
        }
        if (isExist(json, LATLNG)) {
            note.setLatlng(json.getString(LATLNG));
        }
        if (isExist(json, VISIT_TIME)) {
            note.setVisitTime(json.getString(VISIT_TIME));
        }
        if (isExist(json, USERPHONE)) {
            note.setUserPhone(json.getString(USERPHONE));
        }
        if (isExist(json, REMINDTIME)) {
            note.setRemindtime(json.getString(REMINDTIME));
        }
        if (isExist(json, REMIND_TYPE)) {
            // REMIND_TYPE and ARCHIVRED are read with getInt, so a non-numeric value throws
            // instead of being skipped.
            note.setRemindCycle(json.getInt(REMIND_TYPE));
        }
        if (isExist(json, ARCHIVRED)) {
            note.setArchived(json.getInt(ARCHIVRED));
        }
        if (isExist(json, TOP)) {
            note.setTop(json.getString(TOP));
        }

        return note;
    }

    /**
     * save the note
     *
     * @param note
     *            to save
     * @param context
     *            application context
     * @throws JSONException
     *             save the note json string error will throw this exception
     */
    private static void saveNote(Context context, ENote note) throws JSONException {
        DBObjectQuery.doSaveNote(context, note);
    }

    /**
     * save the note books by convert the json string
     *
     * @param json
     *            the json string to create the note books
     * @param context
     *            application context
     * @param note
     *            to create the note books
     * @throws JSONException
     *             transfer the string to json object error will throw this exception
     */
    private static void saveNoteBooks(Context context, JSONObject json, ENote note) throws JSONException {
        // Each tag needs id, text and orderIndex. A missing key throws partway through the array,
        // and tags saved before it are not undone by this method.
        if (isExist(json, TAGS)) {
            JSONArray tags = json.getJSONArray(TAGS);
            List<ENoteTag> enoteTag = new ArrayList<ENoteTag>();
            for (int i = 0; i < tags.length(); i++) {
                ENoteTag tag = new ENoteTag();
                tag.setId(tags.getJSONObject(i).getString(ID));
                // The second argument of setText is passed as null; the text comes only from the
                // JSON entry.
                tag.setText(tags.getJSONObject(i).getString(TEXT), null);
                tag.setOrderIndex(tags.getJSONObject(i).getInt(TAG_ORDER_INDEX));
                enoteTag.add(tag);
                note.setTags(enoteTag);
                // Each tag is written to the database as soon as it is built, together with the
                // note it belongs to.
                DBObjectQuery.doSaveNoteBook(context, tag, note);
            }
        }
    }

    /**
     * save the note contents by convert the json string
     *
     * @param json
     *            the json string to create the note contents
     * @param context
     *            application context
     * @param note
     *            to create the note contents
     * @throws JSONException
     *             transfer the string to json object error will throw this exception
     */
    private static void saveNoteContents(Context context, JSONObject json, ENote note) throws JSONException {
        // Each content entry needs type, data, noteId and sortOrder. Every content entry is saved
        // with the outer note's id, not the noteId value inside the entry.
        if (isExist(json, CONTENTS)) {
            JSONArray contents = json.getJSONArray(CONTENTS);
            List<ENoteContent> enoteContents = new ArrayList<ENoteContent>();
            for (int i = 0; i < contents.length(); i++) {
                ENoteContent content = new ENoteContent();
                for (ENoteContent item : enoteContents) {
                    if (item.getType().equals("TEXT")
                            && contents.getJSONObject(i).getString(TYPE).equals("TEXT")) {
                        continue;
                    }
                }
                // The fields are read from the JSON entry at index i, and the row is saved right
                // after it is added to the list.
                content.setType(contents.getJSONObject(i).getString(TYPE));
                content.setData(contents.getJSONObject(i).getString(DATA));
                content.setNoteId(contents.getJSONObject(i).getString(NOTE_ID));
                content.setSortOrder(contents.getJSONObject(i).getInt(SORT_ORDER));
                enoteContents.add(content);
                note.setContents(enoteContents);
                DBObjectQuery.doSaveContent(context, note.getNoteid(), content);
            }
        }
    }


    /**
     * save the note attachments by convert the json string
     *
     * @param json
     *            the json string to create the note attachments
     * @param context
     *            application context
     * @param note
     *            to create the note attachments
     * @throws JSONException
     *             transfer the string to json object error will throw this exception
     */
    private static void saveNoteAttachs(Context context, JSONObject json, ENote note) throws JSONException {
        // Each attachment needs attachmentid, noteId, rsid, relativepath, filename, type and
        // thumbnailURL. A missing key throws before the list is attached to the note.
        if (isExist(json, ATTACHMENTS)) {
            JSONArray noteAttach = json.getJSONArray(ATTACHMENTS);
            List<ENoteAttachInfo> attachInfos = new ArrayList<ENoteAttachInfo>();
            for (int i = 0; i < noteAttach.length(); i++) {
                ENoteAttachInfo attashInfo = new ENoteAttachInfo();
                attashInfo.setAttachmentid(noteAttach.getJSONObject(i).getString(ATTACHMENTID));
                attashInfo.setNoteId(noteAttach.getJSONObject(i).getString(NOTE_ID));
                attashInfo.setRsid(noteAttach.getJSONObject(i).getString("rsid"));
                attashInfo.setRelativepath(noteAttach.getJSONObject(i).getString(RELATIVEPATH));
                attashInfo.setFilename(noteAttach.getJSONObject(i).getString(FILENAME));
                attashInfo.setType(noteAttach.getJSONObject(i).getString(TYPE));
                attashInfo.setThumbnailURL(noteAttach.getJSONObject(i).getString(THUMBNAILURL));
                attachInfos.add(attashInfo);
                // Each attachment row is saved under the outer note's id as it is parsed. The
                // collected list is set on the note only after the loop, before turn2Note
                // downloads thumbnails.
                DBObjectQuery.doSaveAttach(context, note.getNoteid(), attashInfo);
            }
            note.setAttachments(attachInfos);
        }
    }

    /**
     * Returns an empty string both when JSON building throws and when turn2Json yields null, so
     * callers cannot tell those cases apart from the result alone.
     */
    @Override
    public String createJsonFormat(Context context) {
        String result = "";
        JSONObject obj;
        try {
            // The note cursor is moved to its first row and handed to turn2Json, which reads that
            // single row. The cursor is closed before the result is checked.
            Cursor notesCusor = DBObjectCursor.getNoteCursor(context, noteId);
            notesCusor.moveToFirst();
            obj = turn2Json(context, notesCusor);
            notesCusor.close();
            // turn2Json gives null when an attachment has no rsid yet
            if (obj != null) {
                result = obj.toString();
            }
        } catch (JSONException e) {
            LogUtil.e(LOG_TAG, "parse obj to json is error!" + e);
        }
        return result;
    }

    /**
     * delete the note directory by note id
     *
     * @param noteId
     *            the note id to find the directory
     * @return true if the directory is gone or was not there
     */
    private static boolean deleteNoteDir(String noteId) {
        // The note directory is the note id placed under Global.FULL_NOTE_DIR. A missing directory
        // counts as success, so result stays true.
        String dirPath = Global.FULL_NOTE_DIR + File.separator + noteId;
        boolean result = true;
        if (FileUtil.isDirExist(dirPath)) {
            File dir = new File(dirPath);
            // Guards against ids whose path resolves outside the notes folder. With base
            // "/data/notes" and noteId "../other", the canonical path "/data/other" fails the
            // prefix test, so nothing is deleted and false is returned.
            if (!isInsideNoteDir(dir)) {
                LogUtil.e(LOG_TAG, "note directory is outside the notes folder: " + noteId);
                return false;
            }
            result = FileUtil.deleteDir(dir);
        }
        return result;
    }

    /**
     * check that a directory lies below the notes folder
     *
     * @param dir
     *            the directory to check
     * @return true if the directory is inside the notes folder
     */
    private static boolean isInsideNoteDir(File dir) {
        try {
            // Both paths are made canonical so that ".." segments and symbolic links are resolved
            // before they are compared.
            String basePath = new File(Global.FULL_NOTE_DIR).getCanonicalPath();
            String dirPath = dir.getCanonicalPath();
            // Appending the separator stops a sibling such as "/data/notes2" from passing as
            // inside "/data/notes". Only a strict subdirectory of the base is accepted.
            String prefix = basePath.endsWith(File.separator) ? basePath : basePath + File.separator;
            return dirPath.startsWith(prefix);
        } catch (IOException e) {
            LogUtil.e(LOG_TAG, "resolve note directory is error!" + e);
            return false;
        }
    }

    /**
     * transform cursor to json of note
     *
     * @param context
     *            application context
     * @param notesCusor
     *            the cursor need to transform
     * @return the note json, or null when an attachment has no rsid
     */
    public static JSONObject turn2Json(Context context, Cursor notesCusor) throws JSONException {
        // Reads the note's scalar columns from the current row of the given cursor. The caller
        // must have moved that cursor onto a row first. The tag, content and attachment rows are
        // queried separately by note id.
        ENoteCursor nc = new ENoteCursor(notesCusor);
        JSONObject noteJson = new JSONObject();
        // These two maps are reused for every row. Each JSONObject built from them copies the
        // current entries, and the next row overwrites the same keys.
        Map<String,Object> tagMap = new HashMap<String, Object>();
        Map<String, Object> attachInfoMap = new HashMap<String, Object>();

        String noteId = nc.getNoteid();
        LogUtil.e("XXXXXXXXXXXXX-- turn2Json START -XXXXXXXXXXXXXX", noteId);

        noteJson.put(NOTEID, noteId);
        noteJson.put(VERSION, nc.getVersion());
        noteJson.put(CREATETIME, nc.getCreatetime());
        noteJson.put(UPDATETIME, nc.getUpdatetime());
        noteJson.put(REVISION, nc.getRevision());
        noteJson.put(TITLE, nc.getTitle());
        noteJson.put(ATTACHMENTDIR, nc.getAttachmentdir());
        noteJson.put(ATTACHMENTDIRID, nc.getAttachmentdirid());
        noteJson.put(CONTENTID, nc.getContentid());
        // The stored status is written out as it is, so an outgoing note carries whatever status
        // the database holds.
        noteJson.put(NOTESTATUS, nc.getNotestatus());
        noteJson.put(SYSTEM, nc.getSystem());
        noteJson.put(DESCRIPTION, nc.getDescription());
        noteJson.put(LOCATION, nc.getLocation());
        noteJson.put(LATLNG, nc.getLatlng());
        noteJson.put(VISIT_TIME, nc.getVisitTime());
        noteJson.put(USERPHONE, nc.getUserPhone());
        noteJson.put(REMINDTIME, nc.getRemindtime());
        noteJson.put(REMIND_TYPE, nc.getRemindCycle());
        noteJson.put(ARCHIVRED, nc.getArchived());
        noteJson.put(TOP, nc.getTop());

        JSONArray tagJson = new JSONArray();
        Cursor tagCurosr = DBObjectCursor.getNoteBookCursor(context, noteId);
        // The tags array is added only when at least one tag row exists. A note without tags has
        // no "tags" key, which isExist then treats as absent when the JSON is parsed back.
        if ((tagCurosr != null) && (tagCurosr.getCount() > 0) && tagCurosr.moveToFirst()) {
            while (!tagCurosr.isAfterLast()) {
                ENoteBookCurosr nbc = new ENoteBookCurosr(tagCurosr);
                tagMap.put(ID, nbc.getId());
                tagMap.put(TEXT, nbc.getText());
                tagMap.put(TAG_ORDER_INDEX, nbc.getOrderIndex());
                // The id, text and order index written here are the three keys saveNoteBooks and
                // trun2Note require when reading tags back.
                tagJson.put(new JSONObject(tagMap));
                tagCurosr.moveToNext();
            }
            noteJson.put(TAGS, tagJson);
        }
        if (tagCurosr != null) {
            tagCurosr.close();
        }

        JSONArray contentsJson = new JSONArray();
        Cursor contentCurosr = DBObjectCursor.getNoteContentCursor(context, noteId);
        // A single ENoteContentCursor wraps the cursor once and reads whatever row the cursor is
        // on, so moveToNext below advances it too.
        if ((contentCurosr != null) && (contentCurosr.getCount() > 0) && contentCurosr.moveToFirst()) {
            ENoteContentCursor ncc = new ENoteContentCursor(contentCurosr);
            while (!contentCurosr.isAfterLast()) {
                Map<String, Object> contentMap = new HashMap<String, Object>();
                contentMap.put(TYPE, ncc.getType());
                // For TEXT, RICHTEXT and CSSHTML entries, the data comes from
                // NotesUtil.readNoteFile for the note id rather than from the stored column. The
                // type match ignores case.
                if ("TEXT".equalsIgnoreCase(ncc.getType())
                        || "RICHTEXT".equalsIgnoreCase(ncc.getType())
                        || "CSSHTML".equalsIgnoreCase(ncc.getType())) {
                    String contentPath = NotesUtil.readNoteFile(noteId);
                    contentMap.put(DATA, contentPath);
                }
                else if (!"HTML".equalsIgnoreCase(ncc.getType())) {
                    contentMap.put(DATA, ncc.getData());
                }
                contentMap.put(NOTE_ID, ncc.getNoteId());
                contentMap.put(SORT_ORDER, ncc.getSortOrder());
                contentsJson.put(new JSONObject(contentMap));
                contentCurosr.moveToNext();
            }
            noteJson.put(CONTENTS, contentsJson);
        }
        if (contentCurosr != null) {
            contentCurosr.close();
        }

        JSONArray attachInfoJson = new JSONArray();
        Cursor attachInfoCusor = DBObjectCursor.getNoteAttachCursor(context, noteId);
        // The attachments array follows the same rule as tags: it is added only when at least one
        // attachment row exists.
        if ((attachInfoCusor != null) && (attachInfoCusor.getCount() > 0) && attachInfoCusor.moveToFirst()) {
            ENoteAttachCursor nac = new ENoteAttachCursor(attachInfoCusor);
            while (!attachInfoCusor.isAfterLast()) {
                attachInfoMap.put(ATTACHMENTID, nac.getAttachmentid());
                attachInfoMap.put(NOTE_ID, nac.getNoteId());
                attachInfoMap.put("rsid", nac.getRsid());
                // One attachment without an rsid makes the whole note unsendable. The cursor is
                // closed here because the return skips the close below. The tag and content
                // cursors were already closed above.
                if (StringUtils.isEmpty(nac.getRsid())) {
                    attachInfoCusor.close();
                    return null;
                }
                attachInfoMap.put(RELATIVEPATH, nac.getRelativepath());
                attachInfoMap.put(FILENAME, nac.getFilename());
                attachInfoMap.put(TYPE, nac.getType());
                // The thumbnail URL is not written for outgoing attachments; only the seven keys
                // put above go into each entry.
                attachInfoJson.put(new JSONObject(attachInfoMap));
                attachInfoCusor.moveToNext();
            }
            noteJson.put(ATTACHMENTS, attachInfoJson);
        }
        if (attachInfoCusor != null) {
            attachInfoCusor.close();
        }

        LogUtil.e("XXXXXXXXXXXXX-- turn2Json END -XXXXXXXXXXXXXX", noteId);
        return noteJson;
    }

    /**
     * Builds a complete ENote from JSON, including tags, contents and attachments, without reading
     * or writing the database. The required keys are the same as in json2Note and the save
     * methods.
     */
    public static ENote trun2Note(JSONObject json) throws JSONException {
        ENote note = new ENote();
        note.setNoteid(json.getString(NOTEID));
        note.setRevision(json.getString(REVISION));
        note.setNotestatus(json.getInt(NOTESTATUS));

        if (isExist(json, VERSION)) {
            note.setVersion(json.getString(VERSION));
        }
        if (isExist(json, CREATETIME)) {
            note.setCreatetime(json.getString(CREATETIME));
        }
        if (isExist(json, UPDATETIME)) {
            note.setUpdatetime(json.getString(UPDATETIME));
        }
        if (isExist(json, TITLE)) {
            note.setTitle(json.getString(TITLE));
        }
        if (isExist(json, ATTACHMENTDIR)) {
            note.setAttachmentdir(json.getString(ATTACHMENTDIR));
        }
        if (isExist(json, ATTACHMENTDIRID)) {
            note.setAttachmentdirid(json.getString(ATTACHMENTDIRID));
        }
        if (isExist(json, CONTENTID)) {
            note.setContentid(json.getString(CONTENTID));
        }
        if (isExist(json, SYSTEM)) {
            note.setSystem(json.getString(SYSTEM));
        }
        if (isExist(json, DESCRIPTION)) {
            note.setDescription(json.getString(DESCRIPTION));
        }
        if (isExist(json, LOCATION)) {
            note.setLocation(json.getString(LOCATION));
        }
        if (isExist(json, LATLNG)) {
            note.setLatlng(json.getString(LATLNG));
        }
        if (isExist(json, VISIT_TIME)) {
            note.setVisitTime(json.getString(VISIT_TIME));
        }
        if (isExist(json, USERPHONE)) {
            note.setUserPhone(json.getString(USERPHONE));
        }
        if (isExist(json, REMINDTIME)) {
            note.setRemindtime(json.getString(REMINDTIME));
        }
        if (isExist(json, REMIND_TYPE)) {
            note.setRemindCycle(json.getInt(REMIND_TYPE));
        }
        if (isExist(json, ARCHIVRED)) {
            note.setArchived(json.getInt(ARCHIVRED));
        }
        if (isExist(json, TOP)) {
            note.setTop(json.getString(TOP));
        }

        // Unlike saveNoteBooks, the tag list is set on the note once, after all entries are
        // parsed.
        if (isExist(json, TAGS)) {
            JSONArray tags = json.getJSONArray(TAGS);
            List<ENoteTag> enoteTag = new ArrayList<ENoteTag>();
            for (int i = 0; i < tags.length(); i++) {
                ENoteTag tag = new ENoteTag();
                tag.setId(tags.getJSONObject(i).getString(ID));
                tag.setText(tags.getJSONObject(i).getString(TEXT), null);
                tag.setOrderIndex(tags.getJSONObject(i).getInt(TAG_ORDER_INDEX));
                enoteTag.add(tag);
            }
            note.setTags(enoteTag);
        }

        if (isExist(json, CONTENTS)) {
            JSONArray contents = json.getJSONArray(CONTENTS);
            List<ENoteContent> enoteContents = new ArrayList<ENoteContent>();
            // The label lets the inner scan skip the whole outer iteration, so the current entry
            // is never built or added.
            nextContent:
            for (int i = 0; i < contents.length(); i++) {
                ENoteContent content = new ENoteContent();
                for (ENoteContent item : enoteContents) {
                    // a TEXT entry meeting an already listed TEXT entry is not added
                    if (item.getType().equals("TEXT")
                            && contents.getJSONObject(i).getString(TYPE).equals("TEXT")) {
                        continue nextContent;
                    }
                }
                content.setType(contents.getJSONObject(i).getString(TYPE));
                content.setData(contents.getJSONObject(i).getString(DATA));
                content.setNoteId(contents.getJSONObject(i).getString(NOTE_ID));
                content.setSortOrder(contents.getJSONObject(i).getInt(SORT_ORDER));
                enoteContents.add(content);
            }
            note.setContents(enoteContents);
        }

        // Each entry here must also carry thumbnailURL, or getString throws JSONException and the
        // whole conversion fails.
        if (isExist(json, ATTACHMENTS)) {
            JSONArray noteAttach = json.getJSONArray(ATTACHMENTS);
            List<ENoteAttachInfo> attachInfos = new ArrayList<ENoteAttachInfo>();
            for (int i = 0; i < noteAttach.length(); i++) {
                ENoteAttachInfo attashInfo = new ENoteAttachInfo();
                attashInfo.setAttachmentid(noteAttach.getJSONObject(i).getString(ATTACHMENTID));
                attashInfo.setNoteId(noteAttach.getJSONObject(i).getString(NOTE_ID));
                attashInfo.setRsid(noteAttach.getJSONObject(i).getString("rsid"));
                attashInfo.setRelativepath(noteAttach.getJSONObject(i).getString(RELATIVEPATH));
                attashInfo.setFilename(noteAttach.getJSONObject(i).getString(FILENAME));
                attashInfo.setType(noteAttach.getJSONObject(i).getString(TYPE));
                attashInfo.setThumbnailURL(noteAttach.getJSONObject(i).getString(THUMBNAILURL));
                attachInfos.add(attashInfo);
            }
            note.setAttachments(attachInfos);
        }

        return note;
    }

    /**
     * judge whether the name is exist
     *
     * @param json
     *            the json object to find key
     * @param name
     *            key name
     * @return whether exist or not
     */
    private static boolean isExist(JSONObject json, String name) {
        // JSONObject.isNull is true both for a missing key and for an explicit JSON null, so both
        // count as absent. Each absent optional key writes an error log line.
        if (json.isNull(name)) {
            LogUtil.e(LOG_TAG, "can not find the name");
            return false;
        }
        return true;
    }

}
