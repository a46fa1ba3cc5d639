package com.huawei.mobilenotes.greendao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

/** 
 * DAO for table "TB_NOTE_ATTACHMENT".
*/
public class TbNoteAttachmentDao extends org.a.a.a_2 {

    /**
     * Table name used for the CREATE statement below. It must stay equal to the quoted name there.
     */
    public static final String TABLENAME = "TB_NOTE_ATTACHMENT";

    /** 
     * Column properties of entity TbNoteAttachment.
    */
    public static class Properties {
        /**
         * Ordinals 0 to 7 must equal the column positions in createTable. The bind index is
         * ordinal + 1, and the read index is offset + ordinal. For example, NoteId has ordinal 5,
         * is bound at 6 and is read at offset + 5.
         */
        public final static org.a.a.g_2 Id = new org.a.a.g_2(0, Long.class, "id", true, "_id");
        public final static org.a.a.g_2 AttachmentId = new org.a.a.g_2(1, String.class, "attachmentid", false, "ATTACHMENTID");
        public final static org.a.a.g_2 FileName = new org.a.a.g_2(2, String.class, "filename", false, "FILENAME");
        public final static org.a.a.g_2 Rsid = new org.a.a.g_2(3, String.class, "rsid", false, "RSID");
        public final static org.a.a.g_2 RelativePath = new org.a.a.g_2(4, String.class, "relativepath", false, "RELATIVEPATH");
        public final static org.a.a.g_2 NoteId = new org.a.a.g_2(5, String.class, "noteId", false, "NOTE_ID");
        public final static org.a.a.g_2 Type = new org.a.a.g_2(6, String.class, "type", false, "TYPE");
        public final static org.a.a.g_2 ThumbnailUrl = new org.a.a.g_2(7, String.class, "thumbnailURL", false, "THUMBNAIL_URL");
    };


    public TbNoteAttachmentDao(org.a.a.c.a_2 config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** 
     * Creates the underlying database table.
     */
    public static void createTable(org.a.a.a.a_2 db, boolean ifNotExists) {
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // Every column except _id is nullable TEXT. A null field is stored as NULL and read back
        // as null, so no field needs a default.
        db.a("CREATE TABLE " + constraint + "\"TB_NOTE_ATTACHMENT\" (" +
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: id
                "\"ATTACHMENTID\" TEXT," + // 1: attachmentid
                "\"FILENAME\" TEXT," + // 2: filename
                "\"RSID\" TEXT," + // 3: rsid
                "\"RELATIVEPATH\" TEXT," + // 4: relativepath
                "\"NOTE_ID\" TEXT," + // 5: noteId
                "\"TYPE\" TEXT," + // 6: type
                "\"THUMBNAIL_URL\" TEXT);"); // 7: thumbnailURL
    }

    /**
     * readKey
     *
     * @param cursor Cursor
     * @param offset int
     * @return Long
     */
    public Long readKey(Cursor cursor, int offset) {
        // Reads the key from the first column of the entity's block, starting at offset. A NULL
        // there gives null.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }
    
    /**
     * getKey
     *
     * @param entity TbNoteAttachment
     * @return Long
     */
    public Long getKey(TbNoteAttachment entity) {
        // A null entity yields a null key instead of throwing.
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    /**
     * updateKeyAfterInsert
     *
     * @param entity TbNoteAttachment
     * @param rowId  long
     * @return Long
     */
    protected final Long updateKeyAfterInsert(TbNoteAttachment entity, long rowId) {
        // Copies the assigned row id into the entity so that it can be found again by key after
        // the insert.
        entity.setId(rowId);
        return rowId;
    }
    
    /**
     * Untyped form of {@link #getKey(TbNoteAttachment)}.
     *
     * @param entity Object
     * @return Object
     */
    @Override
    public Object a(Object entity){
        // A null argument gives null. Any type other than TbNoteAttachment throws
        // ClassCastException.
        return getKey((TbNoteAttachment)entity);
    }
    
    /**
     * Untyped form of {@link #updateKeyAfterInsert(TbNoteAttachment, long)}.
     *
     * @param entity Object
     * @param rowId  long
     * @return Object
     */
    @SuppressWarnings("unchecked")
    @Override
    protected Object a(Object entity, long rowId){
        return updateKeyAfterInsert((TbNoteAttachment)entity, rowId);
    }

    /**
     * bindValues
     *
     * @param stmt   stmt
     * @param entity TbNoteAttachment
     */
    protected final void bindValues(SQLiteStatement stmt, TbNoteAttachment entity) {
        // Clearing matters on a reused statement. Fields skipped by the null checks below must end
        // up NULL, not hold the last entity's values.
        stmt.clearBindings();
 
        Long aId = entity.getId();
        // Leaving _id unbound when the id is null lets SQLite assign it through AUTOINCREMENT.
        if(aId != null) {
            stmt.bindLong(1, aId);
        }
 
        String attachmentid = entity.getAttachmentid();
        if(attachmentid != null) {
            stmt.bindString(2, attachmentid);
        }
 
        String filename = entity.getFilename();
        if(filename != null) {
            stmt.bindString(3, filename);
        }
 
        String rsid = entity.getRsid();
        if(rsid != null) {
            stmt.bindString(4, rsid);
        }
 
        String relativepath = entity.getRelativepath();
        if(relativepath != null) {
            stmt.bindString(5, relativepath);
        }
 
        String noteId = entity.getNoteId();
        if(noteId != null) {
            stmt.bindString(6, noteId);
        }
 
        String type = entity.getType();
        if(type != null) {
            stmt.bindString(7, type);
        }
 
        String thumbnailURL = entity.getThumbnailURL();
        if(thumbnailURL != null) {
            // Index 8 is the last column, THUMBNAIL_URL. A new column would take index 9 and
            // ordinal 8.
            stmt.bindString(8, thumbnailURL);
        }
    }
    
    /**
     * Untyped form of {@link #bindValues(SQLiteStatement, TbNoteAttachment)}.
     *
     * @param stmt   stmt
     * @param entity Object
     */
    @SuppressWarnings("unchecked")
    @Override
    protected void a(SQLiteStatement stmt, Object entity){
        bindValues(stmt, (TbNoteAttachment)entity);
    }


    /**
     * bindValues
     *
     * @param stmt   stmt
     * @param entity TbNoteAttachment
     */
    protected final void bindValues(org.a.a.a.c_2 stmt, TbNoteAttachment entity) {
        // Mirrors the SQLiteStatement overload index for index. A column change must be made in
        // both.
        stmt.d();
 
        Long aId = entity.getId();
        if(aId != null) {
            stmt.a(1, aId);
        }
 
        String attachmentid = entity.getAttachmentid();
        if(attachmentid != null) {
            stmt.a(2, attachmentid);
        }
 
        String filename = entity.getFilename();
        if(filename != null) {
            stmt.a(3, filename);
        }
 
        String rsid = entity.getRsid();
        if(rsid != null) {
            stmt.a(4, rsid);
        }
 
        String relativepath = entity.getRelativepath();
        if(relativepath != null) {
            stmt.a(5, relativepath);
        }
 
        String noteId = entity.getNoteId();
        if(noteId != null) {
            stmt.a(6, noteId);
        }
 
        String type = entity.getType();
        if(type != null) {
            stmt.a(7, type);
        }
 
        String thumbnailURL = entity.getThumbnailURL();
        if(thumbnailURL != null) {
            stmt.a(8, thumbnailURL);
        }
    }
    
    /**
     * Untyped form of {@link #bindValues(org.a.a.a.c_2, TbNoteAttachment)}.
     *
     * @param stmt   stmt
     * @param entity Object
     */
    @SuppressWarnings("unchecked")
    @Override
    protected void a(org.a.a.a.c_2 stmt, Object entity){
        bindValues(stmt, (TbNoteAttachment)entity);
    }


    /**
     * readEntity
     *
     * @param cursor Cursor
     * @param offset int
     * @return TbNoteAttachment
     */
    public TbNoteAttachment readEntity(Cursor cursor, int offset) {
        // With offset 0 the columns are read as 0 to 7, in the same order as the constructor
        // parameters. Any NULL column becomes null in the entity.
        TbNoteAttachment entity = new TbNoteAttachment(
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // attachmentid
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // filename
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // rsid
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // relativepath
            cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5), // noteId
            cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6), // type
            cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7) // thumbnailURL
        );
        return entity;
    }
     
    /**
     * Untyped form of {@link #readKey(Cursor, int)}.
     *
     * @param cursor Cursor
     * @param offset offset
     * @return Object
     */
    @Override
    public Object c(Cursor cursor, int offset) {
        return readKey(cursor, offset);
    }
    
    /**
     * Untyped form of {@link #readEntity(Cursor, int)}.
     *
     * @param cursor Cursor
     * @param offset int
     * @return Object
     */
    @Override
    public Object d(Cursor cursor, int offset) {
        return readEntity(cursor, offset);
    }

}
