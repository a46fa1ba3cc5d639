/*
 * Maps NoteContentRecord objects to rows of the TB_NOTE_CONTENT table for greenDAO. Each row holds
 * an autoincrement _id, an INTEGER NOT NULL sort order and four nullable TEXT columns, one of them
 * a note id. createTable defines the table, bindValues writes a record into a prepared statement,
 * and the readEntity methods read a row into a new or existing record. readKey, getKey,
 * updateKeyAfterInsert and hasKey manage the _id key. All of them follow the Properties ordinals
 * for column order.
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
 * DAO for table "TB_NOTE_CONTENT".
*/
public class TbNoteContentDao extends AbstractDao<NoteContentRecord, Long> {

    public static final String TABLENAME = "TB_NOTE_CONTENT";

    /** 
     * Column properties of entity NoteContentRecord.
    */
    public static class Properties {
        /**
         * Ordinal n is cursor column offset+n and statement parameter n+1; for example, NoteId has
         * ordinal 4, so it is read from offset+4 and bound at index 5.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property SortOrder = new Property(1, int.class, "sortOrder", false, "SORT_ORDER");
        public final static Property Data = new Property(2, String.class, "data", false, "DATA");
        public final static Property DataContent = new Property(3, String.class, "dataContent", false, "DATA_CONTENT");
        public final static Property NoteId = new Property(4, String.class, "noteId", false, "NOTE_ID");
        public final static Property Type = new Property(5, String.class, "type", false, "TYPE");
    };


    public TbNoteContentDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** 
     * Creates the underlying database table.
     */
    public static void createTable(Database db, boolean ifNotExists) {
        // true yields CREATE TABLE IF NOT EXISTS and can be repeated; false makes SQLite fail on
        // an existing table.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // SORT_ORDER is INTEGER NOT NULL to match the primitive int sortOrder field; _id
        // AUTOINCREMENT lets SQLite assign keys on insert.
        db.execSQL("CREATE TABLE " + constraint + "\"TB_NOTE_CONTENT\" (" +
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
        // Returns null, not 0, when the key column is NULL.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }
    
    /**
     * getKey
     *
     * @param entity NoteContentRecord
     * @return Long
     */
    public Long getKey(NoteContentRecord entity) {
        // A null record gives a null key.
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
        // Copies the row id assigned by SQLite into the record after an insert, so it can be
        // updated or deleted by key afterwards.
        entity.setId(rowId);
        return rowId;
    }

    /**
     * bindValues
     *
     * @param stmt   stmt
     * @param entity NoteContentRecord
     */
    protected final void bindValues(SQLiteStatement stmt, NoteContentRecord entity) {
        // Clears previous bindings so that null fields skipped below end up as NULL rather than an
        // earlier record's values.
        stmt.clearBindings();
 
        Long aId = entity.getId();
        if(aId != null) {
            // Leaving _id unbound for a null id inserts NULL, which makes SQLite choose the next
            // id.
            stmt.bindLong(1, aId);
        }
        // sortOrder is a primitive int and is always bound as parameter 2, so SORT_ORDER never
        // receives NULL.
        stmt.bindLong(2, entity.getSortOrder());
 
        // The string columns are bound only when non-null and otherwise stay NULL.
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
            // TYPE is the last column and is bound at index 6, one above its ordinal 5.
            stmt.bindString(6, type);
        }
    }


    /**
     * bindValues
     *
     * @param stmt   stmt
     * @param entity NoteContentRecord
     */
    protected final void bindValues(DatabaseStatement stmt, NoteContentRecord entity) {
        // Same bindings as the SQLiteStatement overload, against greenDAO's DatabaseStatement;
        // both must stay in step.
        stmt.clearBindings();
 
        Long aId = entity.getId();
        if(aId != null) {
            stmt.bindLong(1, aId);
        }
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
     * readEntity
     *
     * @param cursor Cursor
     * @param offset int
     * @return NoteContentRecord
     */
    public NoteContentRecord readEntity(Cursor cursor, int offset) {
        // Column offset+1 is read with getInt and no isNull check, relying on SORT_ORDER being NOT
        // NULL; the other columns map NULL to null.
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

    /** Reads the columns starting at offset into an existing entity (used by refresh). */
    @Override
    protected void readEntity(Cursor cursor, NoteContentRecord entity, int offset) {
        // Refills an existing record in place with the same column mapping as the constructor call
        // above.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setSortOrder(cursor.getInt(offset + 1));
        entity.setData(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setDataContent(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setNoteId(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setType(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
    }

    @Override
    protected boolean hasKey(NoteContentRecord entity) {
        // A null id marks the record as having no key.
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        // Returning true permits updates for this entity type.
        return true;
    }
}
