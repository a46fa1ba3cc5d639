/*
 * Maps NoteSummaryEntity objects to rows of the TB_NOTE_SUMMARY SQLite table for greenDAO's
 * AbstractDao, keyed by the string note id rather than by SQLite's row id. createTable builds the
 * schema. On writes, the base class hands a prepared statement to bindValues, which copies the 23
 * fields into parameters 1 to 23. On reads, readEntity turns a cursor row into a new or an
 * existing entity. The methods share one fixed column order: property ordinal n is cursor column
 * offset + n and bind parameter n + 1. Adding, removing or moving a column means changing
 * Properties, createTable, both bindValues methods and both readEntity methods together.
 */
package com.huawei.mobilenotes.greendao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * DAO for table "TB_NOTE_SUMMARY".
*/
public class TbNoteSummaryDao extends AbstractDao<NoteSummaryEntity, String> {

    /**
     * Must match the table name written into createTable's SQL, which spells the name out and does
     * not read this constant.
     */
    public static final String TABLENAME = "TB_NOTE_SUMMARY";

    /**
     * Column properties of entity NoteSummaryEntity.
     */
    public static class Properties {
        /**
         * The arguments are ordinal, Java type, entity field name, primary-key flag and column
         * name. The ordinal equals the column's position in createTable and its cursor offset, and
         * only this property has the primary-key flag set.
         */
        public final static Property NoteId = new Property(0, String.class, "noteId", true, "NOTE_ID");
        public final static Property Title = new Property(1, String.class, "title", false, "TITLE");
        public final static Property Summary = new Property(2, String.class, "summary", false, "SUMMARY");
        public final static Property ThumbUrl = new Property(3, String.class, "thumbUrl", false, "THUMB_URL");
        public final static Property Revision = new Property(4, String.class, "revision", false, "REVISION");
        public final static Property Type = new Property(5, String.class, "type", false, "TYPE");
        public final static Property Userphone = new Property(6, String.class, "userphone", false, "USERPHONE");
        public final static Property Topmost = new Property(7, String.class, "topmost", false, "TOPMOST");
        public final static Property NoteBookId = new Property(8, String.class, "noteBookId", false, "NOTE_BOOK_ID");
        public final static Property Notebook = new Property(9, String.class, "notebook", false, "NOTEBOOK");
        public final static Property CreateTime = new Property(10, String.class, "createTime", false, "CREATE_TIME");
        public final static Property UpdateTime = new Property(11, String.class, "updateTime", false, "UPDATE_TIME");
        public final static Property RemindTime = new Property(12, String.class, "remindTime", false, "REMIND_TIME");
        /**
         * The int and boolean properties map to NOT NULL INTEGER columns. Primitive fields can
         * never be null, so bindValues binds them without a check.
         */
        public final static Property RemindType = new Property(13, int.class, "remindType", false, "REMIND_TYPE");
        public final static Property Archived = new Property(14, int.class, "archived", false, "ARCHIVED");
        public final static Property AttachAmount = new Property(15, int.class, "attachAmount", false, "ATTACH_AMOUNT");
        public final static Property AttachmentTypes = new Property(16, String.class, "attachmentTypes", false, "ATTACHMENT_TYPES");
        public final static Property Notestatus = new Property(17, int.class, "notestatus", false, "NOTESTATUS");
        /**
         * Stored as INTEGER 1 or 0 and read back as true for any non-zero value.
         */
        public final static Property HasDetail = new Property(18, boolean.class, "hasDetail", false, "HAS_DETAIL");
        public final static Property ThumbnailPath = new Property(19, String.class, "thumbnailPath", false, "THUMBNAIL_PATH");
        public final static Property ThumbnailPathWithPrefix = new Property(20, String.class, "thumbnailPathWithPrefix", false, "THUMBNAIL_PATH_WITH_PREFIX");
        public final static Property DownloadPath = new Property(21, String.class, "downloadPath", false, "DOWNLOAD_PATH");
        public final static Property DownloadPathWithPrefix = new Property(22, String.class, "downloadPathWithPrefix", false, "DOWNLOAD_PATH_WITH_PREFIX");
    }


    /**
     * Passes the table config and session to the base class; this DAO keeps no state of its own.
     */
    public TbNoteSummaryDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // With ifNotExists true the statement reads CREATE TABLE IF NOT EXISTS "TB_NOTE_SUMMARY"
        // (...), so a call on an existing table does nothing. With false, an existing table makes
        // execSQL fail with an error.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // Columns are listed in ordinal order 0 to 22. NOTE_ID is the primary key and cannot be
        // NULL, the five INTEGER columns are NOT NULL, and the other TEXT columns accept NULL.
        db.execSQL("CREATE TABLE " + constraint + "\"TB_NOTE_SUMMARY\" (" + //
                "\"NOTE_ID\" TEXT PRIMARY KEY NOT NULL ," + // 0: noteId
                "\"TITLE\" TEXT," + // 1: title
                "\"SUMMARY\" TEXT," + // 2: summary
                "\"THUMB_URL\" TEXT," + // 3: thumbUrl
                "\"REVISION\" TEXT," + // 4: revision
                "\"TYPE\" TEXT," + // 5: type
                "\"USERPHONE\" TEXT," + // 6: userphone
                "\"TOPMOST\" TEXT," + // 7: topmost
                "\"NOTE_BOOK_ID\" TEXT," + // 8: noteBookId
                "\"NOTEBOOK\" TEXT," + // 9: notebook
                "\"CREATE_TIME\" TEXT," + // 10: createTime
                "\"UPDATE_TIME\" TEXT," + // 11: updateTime
                "\"REMIND_TIME\" TEXT," + // 12: remindTime
                "\"REMIND_TYPE\" INTEGER NOT NULL ," + // 13: remindType
                "\"ARCHIVED\" INTEGER NOT NULL ," + // 14: archived
                "\"ATTACH_AMOUNT\" INTEGER NOT NULL ," + // 15: attachAmount
                "\"ATTACHMENT_TYPES\" TEXT," + // 16: attachmentTypes
                "\"NOTESTATUS\" INTEGER NOT NULL ," + // 17: notestatus
                "\"HAS_DETAIL\" INTEGER NOT NULL ," + // 18: hasDetail
                "\"THUMBNAIL_PATH\" TEXT," + // 19: thumbnailPath
                "\"THUMBNAIL_PATH_WITH_PREFIX\" TEXT," + // 20: thumbnailPathWithPrefix
                "\"DOWNLOAD_PATH\" TEXT," + // 21: downloadPath
                "\"DOWNLOAD_PATH_WITH_PREFIX\" TEXT);"); // 22: downloadPathWithPrefix
    }

    /**
     * Reads the primary key from the first of this entity's columns, which begin at offset within
     * the cursor row; a NULL value yields null.
     */
    public String readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0);
    }    

    /**
     * Returns null for a null entity instead of throwing, and otherwise the note id, which is also
     * null for an entity not yet given one.
     */
    public String getKey(NoteSummaryEntity entity) {
        if(entity != null) {
            return entity.getNoteId();
        } else {
            return null;
        }
    }

    /**
     * The SQLite row id is ignored because the key is the caller-supplied note id. noteId must be
     * set before insert, since an unbound NOTE_ID is NULL and is rejected by its NOT NULL
     * constraint.
     */
    protected final String updateKeyAfterInsert(NoteSummaryEntity entity, long rowId) {
        return entity.getNoteId();
    }

    /**
     * Copies the entity into a compiled SQLiteStatement, numbering parameters as ordinal plus one;
     * a null String field is left unbound, which SQLite treats as NULL. Example: remindType has
     * ordinal 13, so it goes to parameter 14.
     */
    protected final void bindValues(SQLiteStatement stmt, NoteSummaryEntity entity) {
        // greenDAO reuses its statements across entities, so old bindings are cleared first.
        // Without this, a null field would keep the previous entity's value instead of becoming
        // NULL.
        stmt.clearBindings();
 
        String noteId = entity.getNoteId();
        if (noteId != null) {
            stmt.bindString(1, noteId);
        }
 
        String title = entity.getTitle();
        if (title != null) {
            stmt.bindString(2, title);
        }
 
        String summary = entity.getSummary();
        if (summary != null) {
            stmt.bindString(3, summary);
        }
 
        String thumbUrl = entity.getThumbUrl();
        if (thumbUrl != null) {
            stmt.bindString(4, thumbUrl);
        }
 
        String revision = entity.getRevision();
        if (revision != null) {
            stmt.bindString(5, revision);
        }
 
        String type = entity.getType();
        if (type != null) {
            stmt.bindString(6, type);
        }
 
        String userphone = entity.getUserphone();
        if (userphone != null) {
            stmt.bindString(7, userphone);
        }
 
        String topmost = entity.getTopmost();
        if (topmost != null) {
            stmt.bindString(8, topmost);
        }
 
        String noteBookId = entity.getNoteBookId();
        if (noteBookId != null) {
            stmt.bindString(9, noteBookId);
        }
 
        String notebook = entity.getNotebook();
        if (notebook != null) {
            stmt.bindString(10, notebook);
        }
 
        String createTime = entity.getCreateTime();
        if (createTime != null) {
            stmt.bindString(11, createTime);
        }
 
        String updateTime = entity.getUpdateTime();
        if (updateTime != null) {
            stmt.bindString(12, updateTime);
        }
 
        String remindTime = entity.getRemindTime();
        if (remindTime != null) {
            stmt.bindString(13, remindTime);
        }
        // The three int fields are bound without a null check, which keeps the NOT NULL columns at
        // parameters 14 to 16 (ordinals 13 to 15) always filled.
        stmt.bindLong(14, entity.getRemindType());
        stmt.bindLong(15, entity.getArchived());
        stmt.bindLong(16, entity.getAttachAmount());
 
        String attachmentTypes = entity.getAttachmentTypes();
        if (attachmentTypes != null) {
            stmt.bindString(17, attachmentTypes);
        }
        stmt.bindLong(18, entity.getNotestatus());
        // Booleans become 1L for true and 0L for false, matching the getShort(...) != 0 test in
        // readEntity.
        stmt.bindLong(19, entity.getHasDetail() ? 1L: 0L);
 
        String thumbnailPath = entity.getThumbnailPath();
        if (thumbnailPath != null) {
            stmt.bindString(20, thumbnailPath);
        }
 
        String thumbnailPathWithPrefix = entity.getThumbnailPathWithPrefix();
        if (thumbnailPathWithPrefix != null) {
            stmt.bindString(21, thumbnailPathWithPrefix);
        }
 
        String downloadPath = entity.getDownloadPath();
        if (downloadPath != null) {
            stmt.bindString(22, downloadPath);
        }
 
        String downloadPathWithPrefix = entity.getDownloadPathWithPrefix();
        if (downloadPathWithPrefix != null) {
            stmt.bindString(23, downloadPathWithPrefix);
        }
    }

    /**
     * Same binding as the SQLiteStatement overload, through greenDAO's DatabaseStatement wrapper.
     * The two must bind identical parameters, or rows written through each path would differ.
     */
    protected final void bindValues(DatabaseStatement stmt, NoteSummaryEntity entity) {
        stmt.clearBindings();
 
        String noteId = entity.getNoteId();
        if (noteId != null) {
            stmt.bindString(1, noteId);
        }
 
        String title = entity.getTitle();
        if (title != null) {
            stmt.bindString(2, title);
        }
 
        String summary = entity.getSummary();
        if (summary != null) {
            stmt.bindString(3, summary);
        }
 
        String thumbUrl = entity.getThumbUrl();
        if (thumbUrl != null) {
            stmt.bindString(4, thumbUrl);
        }
 
        String revision = entity.getRevision();
        if (revision != null) {
            stmt.bindString(5, revision);
        }
 
        String type = entity.getType();
        if (type != null) {
            stmt.bindString(6, type);
        }
 
        String userphone = entity.getUserphone();
        if (userphone != null) {
            stmt.bindString(7, userphone);
        }
 
        String topmost = entity.getTopmost();
        if (topmost != null) {
            stmt.bindString(8, topmost);
        }
 
        String noteBookId = entity.getNoteBookId();
        if (noteBookId != null) {
            stmt.bindString(9, noteBookId);
        }
 
        String notebook = entity.getNotebook();
        if (notebook != null) {
            stmt.bindString(10, notebook);
        }
 
        String createTime = entity.getCreateTime();
        if (createTime != null) {
            stmt.bindString(11, createTime);
        }
 
        String updateTime = entity.getUpdateTime();
        if (updateTime != null) {
            stmt.bindString(12, updateTime);
        }
 
        String remindTime = entity.getRemindTime();
        if (remindTime != null) {
            stmt.bindString(13, remindTime);
        }
        stmt.bindLong(14, entity.getRemindType());
        stmt.bindLong(15, entity.getArchived());
        stmt.bindLong(16, entity.getAttachAmount());
 
        String attachmentTypes = entity.getAttachmentTypes();
        if (attachmentTypes != null) {
            stmt.bindString(17, attachmentTypes);
        }
        stmt.bindLong(18, entity.getNotestatus());
        stmt.bindLong(19, entity.getHasDetail() ? 1L: 0L);
 
        String thumbnailPath = entity.getThumbnailPath();
        if (thumbnailPath != null) {
            stmt.bindString(20, thumbnailPath);
        }
 
        String thumbnailPathWithPrefix = entity.getThumbnailPathWithPrefix();
        if (thumbnailPathWithPrefix != null) {
            stmt.bindString(21, thumbnailPathWithPrefix);
        }
 
        String downloadPath = entity.getDownloadPath();
        if (downloadPath != null) {
            stmt.bindString(22, downloadPath);
        }
 
        String downloadPathWithPrefix = entity.getDownloadPathWithPrefix();
        if (downloadPathWithPrefix != null) {
            stmt.bindString(23, downloadPathWithPrefix);
        }
    }

    /**
     * Builds a new entity from the row's 23 columns, starting at offset. The offset lets this
     * table's columns sit after other columns in a wider row; it is 0 when they come first.
     */
    public NoteSummaryEntity readEntity(Cursor cursor, int offset) {
        // The arguments follow the entity constructor's parameter order, which must match the
        // ordinals. TEXT columns map NULL to null, while the NOT NULL INTEGER columns are read
        // directly with getInt.
        NoteSummaryEntity entity = new NoteSummaryEntity( //
            cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0), // noteId
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // title
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // summary
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // thumbUrl
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // revision
            cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5), // type
            cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6), // userphone
            cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7), // topmost
            cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8), // noteBookId
            cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9), // notebook
            cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10), // createTime
            cursor.isNull(offset + 11) ? null : cursor.getString(offset + 11), // updateTime
            cursor.isNull(offset + 12) ? null : cursor.getString(offset + 12), // remindTime
            cursor.getInt(offset + 13), // remindType
            cursor.getInt(offset + 14), // archived
            cursor.getInt(offset + 15), // attachAmount
            cursor.isNull(offset + 16) ? null : cursor.getString(offset + 16), // attachmentTypes
            cursor.getInt(offset + 17), // notestatus
            cursor.getShort(offset + 18) != 0, // hasDetail
            cursor.isNull(offset + 19) ? null : cursor.getString(offset + 19), // thumbnailPath
            cursor.isNull(offset + 20) ? null : cursor.getString(offset + 20), // thumbnailPathWithPrefix
            cursor.isNull(offset + 21) ? null : cursor.getString(offset + 21), // downloadPath
            cursor.isNull(offset + 22) ? null : cursor.getString(offset + 22) // downloadPathWithPrefix
        );
        return entity;
    }

    /** Reads the columns starting at offset into an existing entity (used by refresh). */
    @Override
    protected void readEntity(Cursor cursor, NoteSummaryEntity entity, int offset) {
        // Overwrites every field of the given entity in place, using the same offsets and NULL
        // handling as the constructor-based readEntity so that both readers give the same result
        // for a row.
        entity.setNoteId(cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0));
        entity.setTitle(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setSummary(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setThumbUrl(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setRevision(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setType(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setUserphone(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
        entity.setTopmost(cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7));
        entity.setNoteBookId(cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8));
        entity.setNotebook(cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9));
        entity.setCreateTime(cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10));
        entity.setUpdateTime(cursor.isNull(offset + 11) ? null : cursor.getString(offset + 11));
        entity.setRemindTime(cursor.isNull(offset + 12) ? null : cursor.getString(offset + 12));
        entity.setRemindType(cursor.getInt(offset + 13));
        entity.setArchived(cursor.getInt(offset + 14));
        entity.setAttachAmount(cursor.getInt(offset + 15));
        entity.setAttachmentTypes(cursor.isNull(offset + 16) ? null : cursor.getString(offset + 16));
        entity.setNotestatus(cursor.getInt(offset + 17));
        // A stored 1 becomes true and 0 becomes false; any other non-zero value also reads as
        // true.
        entity.setHasDetail(cursor.getShort(offset + 18) != 0);
        entity.setThumbnailPath(cursor.isNull(offset + 19) ? null : cursor.getString(offset + 19));
        entity.setThumbnailPathWithPrefix(cursor.isNull(offset + 20) ? null : cursor.getString(offset + 20));
        entity.setDownloadPath(cursor.isNull(offset + 21) ? null : cursor.getString(offset + 21));
        entity.setDownloadPathWithPrefix(cursor.isNull(offset + 22) ? null : cursor.getString(offset + 22));
    }

    /**
     * Tells the base class whether the entity already carries a note id. Unlike getKey, it calls
     * getNoteId directly and would throw on a null entity.
     */
    @Override
    protected boolean hasKey(NoteSummaryEntity entity) {
        return entity.getNoteId() != null;
    }

    /**
     * Returning true lets the base class run updates on existing rows of this table.
     */
    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }
}
