package com.huawei.mobilenotes.greendao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

/** 
 * DAO for table "TB_NOTE_BOOK_REF".
*/
public class TbNoteBookRefDao extends org.a.a.a_2 {

    /**
     * Table name used for the CREATE statement below. It must stay equal to the quoted name there.
     */
    public static final String TABLENAME = "TB_NOTE_BOOK_REF";

    /** 
     * Column properties of entity TbNoteBookRef.
    */
    public static class Properties {
        /**
         * Unlike the other tables, the key is the String noteId at ordinal 0, not a generated Long
         * _id.
         */
        public final static org.a.a.g_2 NoteId = new org.a.a.g_2(0, String.class, "noteId", true, "NOTE_ID");
        public final static org.a.a.g_2 NotebookId = new org.a.a.g_2(1, String.class, "notebookId", false, "NOTEBOOK_ID");
        public final static org.a.a.g_2 UserPhone = new org.a.a.g_2(2, String.class, "userPhone", false, "USER_PHONE");
        public final static org.a.a.g_2 Status = new org.a.a.g_2(3, int.class, "status", false, "STATUS");
    };


    public TbNoteBookRefDao(org.a.a.c.a_2 config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** 
     * Creates the underlying database table.
     */
    public static void createTable(org.a.a.a.a_2 db, boolean ifNotExists) {
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // NOTE_ID is the TEXT primary key, so there is at most one row per note id and no
        // AUTOINCREMENT. The caller must supply the key before insert.
        db.a("CREATE TABLE " + constraint + "\"TB_NOTE_BOOK_REF\" (" +
                "\"NOTE_ID\" TEXT PRIMARY KEY NOT NULL ," + // 0: noteId
                "\"NOTEBOOK_ID\" TEXT," + // 1: notebookId
                "\"USER_PHONE\" TEXT," + // 2: userPhone
                "\"STATUS\" INTEGER NOT NULL );"); // 3: status
    }

    /**
     * Untyped form of {@link #getKey(TbNoteBookRef)}.
     *
     * @param entity Object
     * @return Object
     */
    @SuppressWarnings("unchecked")
    @Override
    public Object a(Object entity) {
        // A null argument gives null. Any type other than TbNoteBookRef throws ClassCastException.
        return getKey((TbNoteBookRef)entity);
    }
    
    /**
     * Untyped form of {@link #updateKeyAfterInsert(TbNoteBookRef, long)}.
     *
     * @param entity Object
     * @param rowId  long
     * @return Object
     */
    @SuppressWarnings("unchecked")
    @Override
    protected Object a(Object entity, long rowId) {
        return updateKeyAfterInsert((TbNoteBookRef)entity, rowId);
    }
    
    /**
     * readKey
     *
     * @param cursor Cursor
     * @param offset offset
     * @return String
     */
    public String readKey(Cursor cursor, int offset) {
        // Reads the String key from the first column of the entity's block. A NULL there gives
        // null.
        return cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0);
    }
    
    /**
     * getKey
     *
     * @param entity TbNoteBookRef
     * @return String
     */
    public String getKey(TbNoteBookRef entity) {
        if(entity != null) {
            return entity.getNoteId();
        } else {
            return null;
        }
    }

    /**
     * updateKeyAfterInsert; the key is the note id, so the row id is not used.
     *
     * @param entity TbNoteBookRef
     * @param rowId  long
     * @return String
     */
    protected final String updateKeyAfterInsert(TbNoteBookRef entity, long rowId) {
        // rowId is ignored because the key is the caller-supplied note id, which is returned
        // unchanged.
        return entity.getNoteId();
    }
    
    /**
     * Untyped form of {@link #bindValues(SQLiteStatement, TbNoteBookRef)}.
     *
     * @param stmt   stmt
     * @param entity Object
     */
    @SuppressWarnings("unchecked")
    @Override
    protected void a(SQLiteStatement stmt, Object entity) {
        bindValues(stmt, (TbNoteBookRef)entity);
    }

    /**
     * bindValues
     *
     * @param stmt   stmt
     * @param entity TbNoteBookRef
     */
    protected final void bindValues(SQLiteStatement stmt, TbNoteBookRef entity) {
        // Clearing keeps a reused statement from carrying the previous entity's values into fields
        // skipped below.
        stmt.clearBindings();
 
        String noteId = entity.getNoteId();
        // A null noteId leaves parameter 1 NULL. The NOT NULL primary key then makes an insert
        // fail.
        if(noteId != null) {
            stmt.bindString(1, noteId);
        }
 
        String notebookId = entity.getNotebookId();
        if(notebookId != null) {
            stmt.bindString(2, notebookId);
        }
 
        String userPhone = entity.getUserPhone();
        if(userPhone != null) {
            stmt.bindString(3, userPhone);
        }
        // status is an int and its column is NOT NULL, so it is always bound, at index 4.
        stmt.bindLong(4, entity.getStatus());
    }

    /**
     * Untyped form of {@link #bindValues(org.a.a.a.c_2, TbNoteBookRef)}.
     *
     * @param stmt   stmt
     * @param entity Object
     */
    @SuppressWarnings("unchecked")
    @Override
    protected void a(org.a.a.a.c_2 stmt, Object entity) {
        bindValues(stmt, (TbNoteBookRef)entity);
    }
    
    /**
     * bindValues
     *
     * @param stmt   stmt
     * @param entity TbNoteBookRef
     */
    protected final void bindValues(org.a.a.a.c_2 stmt, TbNoteBookRef entity) {
        // Mirrors the SQLiteStatement overload. The same four indexes must be bound in both.
        stmt.d();
 
        String noteId = entity.getNoteId();
        if(noteId != null) {
            stmt.a(1, noteId);
        }
 
        String notebookId = entity.getNotebookId();
        if(notebookId != null) {
            stmt.a(2, notebookId);
        }
 
        String userPhone = entity.getUserPhone();
        if(userPhone != null) {
            stmt.a(3, userPhone);
        }
        stmt.a(4, entity.getStatus());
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
    
    /**
     * readEntity
     *
     * @param cursor Cursor
     * @param offset int
     * @return TbNoteBookRef
     */
    public TbNoteBookRef readEntity(Cursor cursor, int offset) {
        // Column 3, status, is read with getInt and no isNull check, which relies on its NOT NULL
        // declaration. The other columns map NULL to null.
        TbNoteBookRef entity = new TbNoteBookRef(
            cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0), // noteId
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // notebookId
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // userPhone
            cursor.getInt(offset + 3) // status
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
    

}
