/*
 * Maps TbNoteBookRef objects to rows of the TB_NOTE_BOOK_REF table for greenDAO. Unlike the other
 * tables, this one is keyed by a TEXT NOTE_ID that the entity supplies itself, so SQLite never
 * assigns a key. createTable defines the four columns. bindValues and the readEntity methods move
 * data between entity and row in ordinal order. readKey, getKey, updateKeyAfterInsert and hasKey
 * all work on the note id.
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
 * DAO for table "TB_NOTE_BOOK_REF".
*/
public class TbNoteBookRefDao extends AbstractDao<TbNoteBookRef, String> {

    public static final String TABLENAME = "TB_NOTE_BOOK_REF";

    /** 
     * Column properties of entity TbNoteBookRef.
    */
    public static class Properties {
        /**
         * NoteId is the primary key and a String, matching the String key type of this DAO;
         * ordinal n is cursor column offset+n and statement parameter n+1.
         */
        public final static Property NoteId = new Property(0, String.class, "noteId", true, "NOTE_ID");
        public final static Property NotebookId = new Property(1, String.class, "notebookId", false, "NOTEBOOK_ID");
        public final static Property UserPhone = new Property(2, String.class, "userPhone", false, "USER_PHONE");
        public final static Property Status = new Property(3, int.class, "status", false, "STATUS");
    };


    public TbNoteBookRefDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** 
     * Creates the underlying database table.
     */
    public static void createTable(Database db, boolean ifNotExists) {
        // true produces CREATE TABLE IF NOT EXISTS; false makes SQLite fail if the table already
        // exists.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // NOTE_ID is TEXT PRIMARY KEY NOT NULL, so each row needs a distinct non-null note id: an
        // insert with a null note id breaks the NOT NULL constraint, and a plain insert reusing a
        // note id breaks the key.
        db.execSQL("CREATE TABLE " + constraint + "\"TB_NOTE_BOOK_REF\" (" +
                "\"NOTE_ID\" TEXT PRIMARY KEY NOT NULL ," + // 0: noteId
                "\"NOTEBOOK_ID\" TEXT," + // 1: notebookId
                "\"USER_PHONE\" TEXT," + // 2: userPhone
                "\"STATUS\" INTEGER NOT NULL );"); // 3: status
    }
    
    /**
     * readKey
     *
     * @param cursor Cursor
     * @param offset offset
     * @return String
     */
    public String readKey(Cursor cursor, int offset) {
        // Reads the String key from the first column of this entity's slice of the cursor, or null
        // for SQL NULL.
        return cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0);
    }
    
    /**
     * getKey
     *
     * @param entity TbNoteBookRef
     * @return String
     */
    public String getKey(TbNoteBookRef entity) {
        // A null entity gives a null key.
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
        // Returns the note id unchanged, so after an insert the key greenDAO records is the one
        // the entity already held.
        return entity.getNoteId();
    }

    /**
     * bindValues
     *
     * @param stmt   stmt
     * @param entity TbNoteBookRef
     */
    protected final void bindValues(SQLiteStatement stmt, TbNoteBookRef entity) {
        // Clears bindings left by an earlier entity, so that skipped null fields are stored as
        // NULL.
        stmt.clearBindings();
 
        String noteId = entity.getNoteId();
        if(noteId != null) {
            // Parameter 1 is the key column NOTE_ID; when the note id is null it stays unbound,
            // and NULL is rejected by the column's NOT NULL.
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
        // The primitive status is always bound, satisfying STATUS NOT NULL.
        stmt.bindLong(4, entity.getStatus());
    }
    
    /**
     * bindValues
     *
     * @param stmt   stmt
     * @param entity TbNoteBookRef
     */
    protected final void bindValues(DatabaseStatement stmt, TbNoteBookRef entity) {
        // Same bindings as the SQLiteStatement overload, against greenDAO's DatabaseStatement;
        // both must be changed together.
        stmt.clearBindings();
 
        String noteId = entity.getNoteId();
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
        stmt.bindLong(4, entity.getStatus());
    }
    
    /**
     * readEntity
     *
     * @param cursor Cursor
     * @param offset int
     * @return TbNoteBookRef
     */
    public TbNoteBookRef readEntity(Cursor cursor, int offset) {
        // Column offset+3 is read with getInt and no isNull check, relying on STATUS being NOT
        // NULL; the three string columns map NULL to null.
        TbNoteBookRef entity = new TbNoteBookRef(
            cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0), // noteId
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // notebookId
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // userPhone
            cursor.getInt(offset + 3) // status
        );
        return entity;
    }

    /** Reads the columns starting at offset into an existing entity (used by refresh). */
    @Override
    protected void readEntity(Cursor cursor, TbNoteBookRef entity, int offset) {
        // Refills an existing entity with the same column order as the constructor call above.
        entity.setNoteId(cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0));
        entity.setNotebookId(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setUserPhone(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setStatus(cursor.getInt(offset + 3));
    }

    @Override
    protected boolean hasKey(TbNoteBookRef entity) {
        // An entity counts as keyed only once its note id is set.
        return entity.getNoteId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        // Returning true permits updates for this entity type.
        return true;
    }
}
