package com.huawei.mobilenotes.greendao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

/** 
 * DAO for table "TB_NOTE_CONTENT".
*/
public class TbNoteContentDao extends org.a.a.a_2 {

    /**
     * Table name used for the CREATE statement below. It must stay equal to the quoted name there.
     */
    public static final String TABLENAME = "TB_NOTE_CONTENT";

    /** 
     * Column properties of entity NoteContentRecord.
    */
    public static class Properties {
        /**
         * The Properties are for NoteContentRecord, even though the DAO is named after the table.
         * Ordinals 0 to 5 follow the createTable column order.
         */
        public final static org.a.a.g_2 Id = new org.a.a.g_2(0, Long.class, "id", true, "_id");
        /**
         * sortOrder is an int, matching the INTEGER NOT NULL column SORT_ORDER.
         */
        public final static org.a.a.g_2 SortOrder = new org.a.a.g_2(1, int.class, "sortOrder", false, "SORT_ORDER");
        public final static org.a.a.g_2 Data = new org.a.a.g_2(2, String.class, "data", false, "DATA");
        public final static org.a.a.g_2 DataContent = new org.a.a.g_2(3, String.class, "dataContent", false, "DATA_CONTENT");
        public final static org.a.a.g_2 NoteId = new org.a.a.g_2(4, String.class, "noteId", false, "NOTE_ID");
        public final static org.a.a.g_2 Type = new org.a.a.g_2(5, String.class, "type", false, "TYPE");
    };


    public TbNoteContentDao(org.a.a.c.a_2 config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** 
     * Creates the underlying database table.
     */
    public static void createTable(org.a.a.a.a_2 db, boolean ifNotExists) {
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // NOTE_ID has no UNIQUE constraint here, so many content rows can share one note id.
        // SORT_ORDER is the only NOT NULL column besides the key.
        db.a("CREATE TABLE " + constraint + "\"TB_NOTE_CONTENT\" (" +
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: id
                "\"SORT_ORDER\" INTEGER NOT NULL ," + // 1: sortOrder
                "\"DATA\" TEXT," + // 2: data
                "\"DATA_CONTENT\" TEXT," + // 3: dataContent
                "\"NOTE_ID\" TEXT," + // 4: noteId
                "\"TYPE\" TEXT);"); // 5: type
    }

    /**
     * readKey
     *
     * @param cursor Cursor
     * @param offset int
     * @return Long
     */
    public Long readKey(Cursor cursor, int offset) {
        // The key is in the first column of the entity's block. A NULL key reads as null.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }
    
    /**
     * getKey
     *
     * @param entity NoteContentRecord
     * @return Long
     */
    public Long getKey(NoteContentRecord entity) {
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
     * @param entity NoteContentRecord
     * @param rowId  long
     * @return Long
     */
    protected final Long updateKeyAfterInsert(NoteContentRecord entity, long rowId) {
        // Copies the row id SQLite assigned into the record, so its key refers to the inserted
        // row.
        entity.setId(rowId);
        return rowId;
    }
    
    /**
     * Untyped form of {@link #getKey(NoteContentRecord)}.
     *
     * @param entity Object
     * @return Object
     */
    @Override
    public Object a(Object entity){
        // A null argument gives null. Any type other than NoteContentRecord throws
        // ClassCastException.
        return getKey((NoteContentRecord)entity);
    }
    
    /**
     * Untyped form of {@link #updateKeyAfterInsert(NoteContentRecord, long)}.
     *
     * @param entity Object
     * @param rowId  long
     * @return Object
     */
    @SuppressWarnings("unchecked")
    @Override
    protected Object a(Object entity, long rowId){
        return updateKeyAfterInsert((NoteContentRecord)entity, rowId);
    }

    /**
     * bindValues
     *
     * @param stmt   stmt
     * @param entity NoteContentRecord
     */
    protected final void bindValues(SQLiteStatement stmt, NoteContentRecord entity) {
        // The statement may be reused. Clearing makes nullable fields skipped below bind as NULL
        // instead of as leftover values.
        stmt.clearBindings();
 
        Long aId = entity.getId();
        // Leaving _id NULL when the id is null lets SQLite assign the next AUTOINCREMENT value.
        if(aId != null) {
            stmt.bindLong(1, aId);
        }
        // sortOrder is an int and is always bound at index 2, which keeps the NOT NULL SORT_ORDER
        // column filled.
        stmt.bindLong(2, entity.getSortOrder());
 
        String data = entity.getData();
        if(data != null) {
            stmt.bindString(3, data);
        }
 
        String dataContent = entity.getDataContent();
        if(dataContent != null) {
            stmt.bindString(4, dataContent);
        }
 
        String noteId = entity.getNoteId();
        if(noteId != null) {
            stmt.bindString(5, noteId);
        }
 
        String type = entity.getType();
        if(type != null) {
            stmt.bindString(6, type);
        }
    }
    
    /**
     * Untyped form of {@link #bindValues(SQLiteStatement, NoteContentRecord)}.
     *
     * @param stmt   stmt
     * @param entity Object
     */
    @SuppressWarnings("unchecked")
    @Override
    protected void a(SQLiteStatement stmt, Object entity){
        bindValues(stmt, (NoteContentRecord)entity);
    }


    /**
     * bindValues
     *
     * @param stmt   stmt
     * @param entity NoteContentRecord
     */
    protected final void bindValues(org.a.a.a.c_2 stmt, NoteContentRecord entity) {
        // Same index layout as the SQLiteStatement overload. Change both together.
        stmt.d();
 
        Long aId = entity.getId();
        if(aId != null) {
            stmt.a(1, aId);
        }
        // Always bound, as in the other overload, because SORT_ORDER is NOT NULL.
        stmt.a(2, entity.getSortOrder());
 
        String data = entity.getData();
        if(data != null) {
            stmt.a(3, data);
        }
 
        String dataContent = entity.getDataContent();
        if(dataContent != null) {
            stmt.a(4, dataContent);
        }
 
        String noteId = entity.getNoteId();
        if(noteId != null) {
            stmt.a(5, noteId);
        }
 
        String type = entity.getType();
        if(type != null) {
            stmt.a(6, type);
        }
    }
    
    /**
     * Untyped form of {@link #bindValues(org.a.a.a.c_2, NoteContentRecord)}.
     *
     * @param stmt   stmt
     * @param entity Object
     */
    @SuppressWarnings("unchecked")
    @Override
    protected void a(org.a.a.a.c_2 stmt, Object entity){
        bindValues(stmt, (NoteContentRecord)entity);
    }


    /**
     * readEntity
     *
     * @param cursor Cursor
     * @param offset int
     * @return NoteContentRecord
     */
    public NoteContentRecord readEntity(Cursor cursor, int offset) {
        // Offset + 1 is read with getInt and no isNull check, which relies on SORT_ORDER being NOT
        // NULL. Every other column maps NULL to null.
        NoteContentRecord entity = new NoteContentRecord(
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.getInt(offset + 1), // sortOrder
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // data
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // dataContent
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // noteId
            cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5) // type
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
