/*
 * Maps TbNote objects to rows of the SQLite table TB_NOTE for greenDAO's AbstractDao, which calls
 * these methods when it inserts, updates, loads and refreshes entities. The Properties list, the
 * CREATE TABLE statement, both bindValues overloads and both readEntity methods all cover the same
 * 23 columns in the same order, with the text column NOTEID as primary key. On a write, an entity
 * flows through bindValues into a prepared statement. On a read, a cursor row flows through
 * readEntity into a new or existing TbNote, and the key methods let AbstractDao identify rows by
 * noteId. A column added, removed or moved must be changed in all of these places together, or
 * values are written to and read from the wrong columns.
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
 * DAO for table "TB_NOTE".
 */
public class TbNoteDao extends AbstractDao<TbNote, String> {

    /**
     * Same name as the quoted table in createTable; code that builds raw SQL against this table
     * can use this constant instead of repeating the string.
     */
    public static final String TABLENAME = "TB_NOTE";

    /**
     * Properties of entity TbNote.<br/>
     * Can be used for referencing column names.
     */
    public static class Properties {
        /**
         * Each Property takes its column ordinal, Java type, property name, a primary-key flag and
         * the SQL column name. The ordinal matches the position in createTable and the cursor
         * offset in readEntity, and it is one less than the bind index in bindValues. Only noteId
         * has the primary-key flag set. These constants can be used to build queries on a column
         * without spelling its name.
         */
        public final static Property noteId = new Property(0, String.class, "noteid", true, "NOTEID");
        public final static Property version = new Property(1, String.class, "version", false, "VERSION");
        public final static Property createTime = new Property(2, String.class, "createtime", false, "CREATETIME");
        public final static Property updateTime = new Property(3, String.class, "updatetime", false, "UPDATETIME");
        public final static Property revision = new Property(4, String.class, "revision", false, "REVISION");
        public final static Property title = new Property(5, String.class, "title", false, "TITLE");
        public final static Property attachmentDir = new Property(6, String.class, "attachmentdir", false, "ATTACHMENTDIR");
        public final static Property attachmentDirId = new Property(7, String.class, "attachmentdirid", false, "ATTACHMENTDIRID");
        public final static Property contentId = new Property(8, String.class, "contentid", false, "CONTENTID");
        /**
         * An int property, so the column is INTEGER NOT NULL and the value is bound and read
         * without a null check; the same holds for remindType and archived.
         */
        public final static Property noteStatus = new Property(9, int.class, "notestatus", false, "NOTESTATUS");
        public final static Property system = new Property(10, String.class, "system", false, "SYSTEM");
        public final static Property description = new Property(11, String.class, "description", false, "DESCRIPTION");
        public final static Property location = new Property(12, String.class, "location", false, "LOCATION");
        public final static Property latLng = new Property(13, String.class, "latlng", false, "LATLNG");
        /**
         * The SQL column is VISIT_TIME, with an underscore, unlike the other columns, which run
         * their words together; hand-written SQL must use that spelling.
         */
        public final static Property visitTime = new Property(14, String.class, "visitTime", false, "VISIT_TIME");
        public final static Property userPhone = new Property(15, String.class, "userphone", false, "USERPHONE");
        public final static Property remindTime = new Property(16, String.class, "remindtime", false, "REMINDTIME");
        public final static Property remindType = new Property(17, int.class, "remindtype", false, "REMINDTYPE");
        public final static Property cp = new Property(18, String.class, "cp", false, "CP");
        public final static Property archived = new Property(19, int.class, "archived", false, "ARCHIVED");
        public final static Property topMost = new Property(20, String.class, "topmost", false, "TOPMOST");
        public final static Property shareStatus = new Property(21, String.class, "sharestatus", false, "SHARESTATUS");
        public final static Property shareCount = new Property(22, String.class, "sharecount", false, "SHARECOUNT");
    };


    /**
     * Passes both arguments to AbstractDao unchanged; this class adds only the mapping between
     * TbNote fields and table columns.
     */
    public TbNoteDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // With ifNotExists true, the statement becomes CREATE TABLE IF NOT EXISTS and does nothing
        // when TB_NOTE already exists. With false, SQLite raises an error if the table is already
        // there.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // Column order here fixes each column's position: NOTEID is column 0 and SHARECOUNT is
        // column 22, matching the Property ordinals and the offsets read in readEntity. The four
        // NOT NULL columns are the key and the three int-backed ones; every other column accepts
        // NULL.
        db.execSQL("CREATE TABLE " + constraint + "\"TB_NOTE\" (" +
                "\"NOTEID\" TEXT PRIMARY KEY NOT NULL ," + // 0: noteid
                "\"VERSION\" TEXT," + // 1: version
                "\"CREATETIME\" TEXT," + // 2: createtime
                "\"UPDATETIME\" TEXT," + // 3: updatetime
                "\"REVISION\" TEXT," + // 4: revision
                "\"TITLE\" TEXT," + // 5: title
                "\"ATTACHMENTDIR\" TEXT," + // 6: attachmentdir
                "\"ATTACHMENTDIRID\" TEXT," + // 7: attachmentdirid
                "\"CONTENTID\" TEXT," + // 8: contentid
                "\"NOTESTATUS\" INTEGER NOT NULL ," + // 9: notestatus
                "\"SYSTEM\" TEXT," + // 10: system
                "\"DESCRIPTION\" TEXT," + // 11: description
                "\"LOCATION\" TEXT," + // 12: location
                "\"LATLNG\" TEXT," + // 13: latlng
                "\"VISIT_TIME\" TEXT," + // 14: visitTime
                "\"USERPHONE\" TEXT," + // 15: userphone
                "\"REMINDTIME\" TEXT," + // 16: remindtime
                "\"REMINDTYPE\" INTEGER NOT NULL ," + // 17: remindtype
                "\"CP\" TEXT," + // 18: cp
                "\"ARCHIVED\" INTEGER NOT NULL ," + // 19: archived
                "\"TOPMOST\" TEXT," + // 20: topmost
                "\"SHARESTATUS\" TEXT," + // 21: sharestatus
                "\"SHARECOUNT\" TEXT);"); // 22: sharecount
    }

    /** Binds the entity's values to the statement, in column order. */
    @Override
    protected final void bindValues(SQLiteStatement stmt, TbNote entity) {
        // The statement is reused across entities, so clearing first resets every parameter to
        // NULL. A null field then ends up as SQL NULL instead of keeping the value bound for the
        // previous entity.
        stmt.clearBindings();

        // Bind indexes are one-based, so column ordinal n is bound at n + 1. A null noteId leaves
        // index 1 as NULL, which the NOT NULL primary key rejects on insert.
        String noteId = entity.getNoteId();
        if (noteId != null) {
            stmt.bindString(1, noteId);
        }

        String version = entity.getVersion();
        if (version != null) {
            stmt.bindString(2, version);
        }

        String createTime = entity.getCreateTime();
        if (createTime != null) {
            stmt.bindString(3, createTime);
        }

        String updateTime = entity.getUpdateTime();
        if (updateTime != null) {
            stmt.bindString(4, updateTime);
        }

        String revision = entity.getRevision();
        if (revision != null) {
            stmt.bindString(5, revision);
        }

        String title = entity.getTitle();
        if (title != null) {
            stmt.bindString(6, title);
        }

        String attachmentDir = entity.getAttachmentDir();
        if (attachmentDir != null) {
            stmt.bindString(7, attachmentDir);
        }

        String attachmentDirId = entity.getAttachmentDirId();
        if (attachmentDirId != null) {
            stmt.bindString(8, attachmentDirId);
        }

        String contentId = entity.getContentId();
        if (contentId != null) {
            stmt.bindString(9, contentId);
        }
        // Primitive int getters cannot return null, so this column and the other int columns are
        // bound without a check. Example: noteStatus has ordinal 9 and therefore bind index 10.
        stmt.bindLong(10, entity.getNoteStatus());

        String system = entity.getSystem();
        if (system != null) {
            stmt.bindString(11, system);
        }

        String description = entity.getDescription();
        if (description != null) {
            stmt.bindString(12, description);
        }

        String location = entity.getLocation();
        if (location != null) {
            stmt.bindString(13, location);
        }

        String latLng = entity.getLatlng();
        if (latLng != null) {
            stmt.bindString(14, latLng);
        }

        String visitTime = entity.getVisitTime();
        if (visitTime != null) {
            stmt.bindString(15, visitTime);
        }

        String userPhone = entity.getUserPhone();
        if (userPhone != null) {
            stmt.bindString(16, userPhone);
        }

        String remindTime = entity.getRemindTime();
        if (remindTime != null) {
            stmt.bindString(17, remindTime);
        }
        // remindType, ordinal 17, is bound at index 18.
        stmt.bindLong(18, entity.getRemindType());

        String cp = entity.getCp();
        if (cp != null) {
            stmt.bindString(19, cp);
        }
        // archived, ordinal 19, is bound at index 20.
        stmt.bindLong(20, entity.getArchived());

        String topMost = entity.getTopmost();
        if (topMost != null) {
            stmt.bindString(21, topMost);
        }

        String shareStatus = entity.getShareStatus();
        if (shareStatus != null) {
            stmt.bindString(22, shareStatus);
        }

        String shareCount = entity.getShareCount();
        if (shareCount != null) {
            // The last parameter, index 23, belongs to ordinal 22; the statement therefore expects
            // 23 parameters.
            stmt.bindString(23, shareCount);
        }
    }

    /** Binds the entity's values to the statement, in column order. */
    @Override
    protected final void bindValues(DatabaseStatement stmt, TbNote entity) {
        // Same bindings as the SQLiteStatement overload, for greenDAO's DatabaseStatement wrapper.
        // The two overloads must stay identical, or writes made through each path will differ.
        stmt.clearBindings();

        String noteId = entity.getNoteId();
        if (noteId != null) {
            stmt.bindString(1, noteId);
        }

        String version = entity.getVersion();
        if (version != null) {
            stmt.bindString(2, version);
        }

        String createTime = entity.getCreateTime();
        if (createTime != null) {
            stmt.bindString(3, createTime);
        }

        String updateTime = entity.getUpdateTime();
        if (updateTime != null) {
            stmt.bindString(4, updateTime);
        }

        String revision = entity.getRevision();
        if (revision != null) {
            stmt.bindString(5, revision);
        }

        String title = entity.getTitle();
        if (title != null) {
            stmt.bindString(6, title);
        }

        String attachmentDir = entity.getAttachmentDir();
        if (attachmentDir != null) {
            stmt.bindString(7, attachmentDir);
        }

        String attachmentDirId = entity.getAttachmentDirId();
        if (attachmentDirId != null) {
            stmt.bindString(8, attachmentDirId);
        }

        String contentId = entity.getContentId();
        if (contentId != null) {
            stmt.bindString(9, contentId);
        }
        // noteStatus again: ordinal 9, index 10, bound unconditionally.
        stmt.bindLong(10, entity.getNoteStatus());

        String system = entity.getSystem();
        if (system != null) {
            stmt.bindString(11, system);
        }

        String description = entity.getDescription();
        if (description != null) {
            stmt.bindString(12, description);
        }

        String location = entity.getLocation();
        if (location != null) {
            stmt.bindString(13, location);
        }

        String latLng = entity.getLatlng();
        if (latLng != null) {
            stmt.bindString(14, latLng);
        }

        String visitTime = entity.getVisitTime();
        if (visitTime != null) {
            stmt.bindString(15, visitTime);
        }

        String userPhone = entity.getUserPhone();
        if (userPhone != null) {
            stmt.bindString(16, userPhone);
        }

        String remindTime = entity.getRemindTime();
        if (remindTime != null) {
            stmt.bindString(17, remindTime);
        }
        stmt.bindLong(18, entity.getRemindType());

        String cp = entity.getCp();
        if (cp != null) {
            stmt.bindString(19, cp);
        }
        stmt.bindLong(20, entity.getArchived());

        String topMost = entity.getTopmost();
        if (topMost != null) {
            stmt.bindString(21, topMost);
        }

        String shareStatus = entity.getShareStatus();
        if (shareStatus != null) {
            stmt.bindString(22, shareStatus);
        }

        String shareCount = entity.getShareCount();
        if (shareCount != null) {
            stmt.bindString(23, shareCount);
        }
    }

    /** Reads the primary key (note id) at the given offset. */
    @Override
    public String readKey(Cursor cursor, int offset) {
        // offset is the cursor column where this table's columns begin; noteId is the first of
        // them, so a NULL there yields a null key.
        return cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0);
    }    

    /** Reads a whole entity starting at the given offset. */
    @Override
    public TbNote readEntity(Cursor cursor, int offset) {
        // Reads columns offset through offset + 22 in table order; for example, with offset 5,
        // noteId comes from column 5 and shareCount from column 27. Text columns turn SQL NULL
        // into null, while the three int columns use getInt directly and rely on their NOT NULL
        // constraint. Arguments are passed positionally, so their order must match the TbNote
        // constructor.
        TbNote entity = new TbNote(
            cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0), // noteId
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // version
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // createTime
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // updateTime
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // revision
            cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5), // title
            cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6), // attachmentDir
            cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7), // attachmentDirId
            cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8), // contentId
            cursor.getInt(offset + 9), // noteStatus
            cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10), // system
            cursor.isNull(offset + 11) ? null : cursor.getString(offset + 11), // description
            cursor.isNull(offset + 12) ? null : cursor.getString(offset + 12), // location
            cursor.isNull(offset + 13) ? null : cursor.getString(offset + 13), // latLng
            cursor.isNull(offset + 14) ? null : cursor.getString(offset + 14), // visitTime
            cursor.isNull(offset + 15) ? null : cursor.getString(offset + 15), // userPhone
            cursor.isNull(offset + 16) ? null : cursor.getString(offset + 16), // remindTime
            cursor.getInt(offset + 17), // remindType
            cursor.isNull(offset + 18) ? null : cursor.getString(offset + 18), // cp
            cursor.getInt(offset + 19), // archived
            cursor.isNull(offset + 20) ? null : cursor.getString(offset + 20), // topMost
            cursor.isNull(offset + 21) ? null : cursor.getString(offset + 21), // shareStatus
            cursor.isNull(offset + 22) ? null : cursor.getString(offset + 22) // shareCount
        );
        return entity;
    }
    
    /** Returns the key of a newly inserted entity. */
    @Override
    protected final String updateKeyAfterInsert(TbNote entity, long rowId) {
        // The primary key is the text noteId rather than SQLite's rowid, so rowId is ignored and
        // the entity's own id is reported as its key.
        return entity.getNoteId();
    }
    
    /** Returns the entity's key, or null for a null entity. */
    @Override
    public String getKey(TbNote entity) {
        // Returns null for a null entity instead of throwing; a non-null entity with no noteId
        // also yields null.
        if(entity != null) {
            return entity.getNoteId();
        } else {
            return null;
        }
    }

    /** Reads the columns starting at offset into an existing entity (used by refresh). */
    @Override
    protected void readEntity(Cursor cursor, TbNote entity, int offset) {
        // Overwrites every field of the given entity from the row, including setting fields to
        // null where the column is NULL, so no earlier value survives a refresh.
        entity.setNoteId(cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0));
        entity.setVersion(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setCreateTime(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setUpdateTime(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setRevision(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setTitle(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setAttachmentDir(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
        entity.setAttachmentDirId(cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7));
        entity.setContentId(cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8));
        // getInt has no null check here; this relies on NOTESTATUS being NOT NULL, and likewise
        // for remindType and archived below.
        entity.setNoteStatus(cursor.getInt(offset + 9));
        entity.setSystem(cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10));
        entity.setDescription(cursor.isNull(offset + 11) ? null : cursor.getString(offset + 11));
        entity.setLocation(cursor.isNull(offset + 12) ? null : cursor.getString(offset + 12));
        entity.setLatlng(cursor.isNull(offset + 13) ? null : cursor.getString(offset + 13));
        entity.setVisitTime(cursor.isNull(offset + 14) ? null : cursor.getString(offset + 14));
        entity.setUserPhone(cursor.isNull(offset + 15) ? null : cursor.getString(offset + 15));
        entity.setRemindTime(cursor.isNull(offset + 16) ? null : cursor.getString(offset + 16));
        entity.setRemindType(cursor.getInt(offset + 17));
        entity.setCp(cursor.isNull(offset + 18) ? null : cursor.getString(offset + 18));
        entity.setArchived(cursor.getInt(offset + 19));
        entity.setTopmost(cursor.isNull(offset + 20) ? null : cursor.getString(offset + 20));
        entity.setShareStatus(cursor.isNull(offset + 21) ? null : cursor.getString(offset + 21));
        entity.setShareCount(cursor.isNull(offset + 22) ? null : cursor.getString(offset + 22));
    }

    @Override
    protected boolean hasKey(TbNote entity) {
        // A TbNote counts as having a key only when its noteId is set; an empty string still
        // counts as a key.
        return entity.getNoteId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        // true tells AbstractDao that existing TbNote objects can be changed in place, which the
        // three-argument readEntity does through the setters.
        return true;
    }
}
