/*
 * Maps TbNoteBook objects to rows of the TB_NOTE_BOOK table for greenDAO. The table has an
 * autoincrement _id, five nullable TEXT columns and two INTEGER NOT NULL columns that hold
 * primitive int fields. createTable defines the table, bindValues writes an entity into a
 * statement, and the readEntity methods read a row back. readKey, getKey, updateKeyAfterInsert and
 * hasKey manage the _id key. All of these follow the Properties ordinals for column order.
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
 * DAO for table "TB_NOTE_BOOK".
*/
public class TbNoteBookDao extends AbstractDao<TbNoteBook, Long> {

    public static final String TABLENAME = "TB_NOTE_BOOK";

    /** 
     * Column properties of entity TbNoteBook.
    */
    public static class Properties {
        /**
         * Ordinal n is cursor column offset+n and statement parameter n+1; IsDefault and
         * NoteBookStatus use int.class because their entity fields are primitives.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property NotebookId = new Property(1, String.class, "notebookId", false, "NOTEBOOK_ID");
        public final static Property Text = new Property(2, String.class, "text", false, "TEXT");
        public final static Property Userphone = new Property(3, String.class, "userphone", false, "USERPHONE");
        public final static Property IsDefault = new Property(4, int.class, "isDefault", false, "IS_DEFAULT");
        public final static Property SourceNotebookId = new Property(5, String.class, "sourceNotebookId", false, "SOURCE_NOTEBOOK_ID");
        public final static Property ParentName = new Property(6, String.class, "parentName", false, "PARENT_NAME");
        public final static Property NoteBookStatus = new Property(7, int.class, "noteBookStatus", false, "NOTE_BOOK_STATUS");
    };


    public TbNoteBookDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** 
     * Creates the underlying database table.
     */
    public static void createTable(Database db, boolean ifNotExists) {
        // true yields CREATE TABLE IF NOT EXISTS, which is safe to repeat; false makes SQLite fail
        // if the table exists.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // IS_DEFAULT and NOTE_BOOK_STATUS are INTEGER NOT NULL to match primitive int fields,
        // which always hold a value; the other non-key columns allow NULL.
        db.execSQL("CREATE TABLE " + constraint + "\"TB_NOTE_BOOK\" (" +
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: id
                "\"NOTEBOOK_ID\" TEXT," + // 1: notebookId
                "\"TEXT\" TEXT," + // 2: text
                "\"USERPHONE\" TEXT," + // 3: userphone
                "\"IS_DEFAULT\" INTEGER NOT NULL ," + // 4: isDefault
                "\"SOURCE_NOTEBOOK_ID\" TEXT," + // 5: sourceNotebookId
                "\"PARENT_NAME\" TEXT," + // 6: parentName
                "\"NOTE_BOOK_STATUS\" INTEGER NOT NULL );"); // 7: noteBookStatus
    }

    /**
     * readKey
     *
     * @param cursor Cursor
     * @param offset int
     * @return Long
     */
    public Long readKey(Cursor cursor, int offset) {
        // Returns null instead of 0 when the key column is NULL.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }
    
    /**
     * getKey
     *
     * @param entity TbNoteBook
     * @return Long
     */
    public Long getKey(TbNoteBook entity) {
        // A null entity gives a null key.
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    /**
     * updateKeyAfterInsert
     *
     * @param entity TbNoteBook
     * @param rowId  long
     * @return Long
     */
    protected final Long updateKeyAfterInsert(TbNoteBook entity, long rowId) {
        // Copies the row id SQLite assigned into the entity after an insert.
        entity.setId(rowId);
        return rowId;
    }

    /**
     * bindValues
     *
     * @param stmt   stmt
     * @param entity TbNoteBook
     */
    protected final void bindValues(SQLiteStatement stmt, TbNoteBook entity) {
        // Clears earlier bindings so that fields skipped below stay NULL instead of keeping
        // another entity's values.
        stmt.clearBindings();
 
        // Leaving _id unbound for a null id inserts NULL, so SQLite picks the id.
        Long aId = entity.getId();
        if(aId != null) {
            stmt.bindLong(1, aId);
        }
 
        String notebookId = entity.getNotebookId();
        if(notebookId != null) {
            stmt.bindString(2, notebookId);
        }
 
        String text = entity.getText();
        if(text != null) {
            stmt.bindString(3, text);
        }
 
        String userphone = entity.getUserphone();
        if(userphone != null) {
            stmt.bindString(4, userphone);
        }
        // The int is bound with no null check because a primitive always has a value; for example,
        // an isDefault of 0 is stored as 0, which satisfies the NOT NULL constraint.
        stmt.bindLong(5, entity.getIsDefault());
 
        String sourceNotebookId = entity.getSourceNotebookId();
        if(sourceNotebookId != null) {
            stmt.bindString(6, sourceNotebookId);
        }
 
        String parentName = entity.getParentName();
        if(parentName != null) {
            stmt.bindString(7, parentName);
        }
        // Parameter 8, NOTE_BOOK_STATUS, is likewise always bound.
        stmt.bindLong(8, entity.getNoteBookStatus());
    }


    /**
     * bindValues
     *
     * @param stmt   stmt
     * @param entity TbNoteBook
     */
    protected final void bindValues(DatabaseStatement stmt, TbNoteBook entity) {
        // Same bindings as the SQLiteStatement overload, against greenDAO's DatabaseStatement;
        // both must stay in step.
        stmt.clearBindings();
 
        Long aId = entity.getId();
        if(aId != null) {
            stmt.bindLong(1, aId);
        }
 
        String notebookId = entity.getNotebookId();
        if(notebookId != null) {
            stmt.bindString(2, notebookId);
        }
 
        String text = entity.getText();
        if(text != null) {
            stmt.bindString(3, text);
        }
 
        String userphone = entity.getUserphone();
        if(userphone != null) {
            stmt.bindString(4, userphone);
        }
        stmt.bindLong(5, entity.getIsDefault());
 
        String sourceNotebookId = entity.getSourceNotebookId();
        if(sourceNotebookId != null) {
            stmt.bindString(6, sourceNotebookId);
        }
 
        String parentName = entity.getParentName();
        if(parentName != null) {
            stmt.bindString(7, parentName);
        }
        stmt.bindLong(8, entity.getNoteBookStatus());
    }


    /**
     * readEntity
     *
     * @param cursor Cursor
     * @param offset int
     * @return TbNoteBook
     */
    public TbNoteBook readEntity(Cursor cursor, int offset) {
        // Columns offset+4 and offset+7 are read with getInt and no isNull check, relying on their
        // NOT NULL constraint; every other column maps NULL to null.
        TbNoteBook entity = new TbNoteBook(
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // notebookId
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // text
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // userphone
            cursor.getInt(offset + 4), // isDefault
            cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5), // sourceNotebookId
            cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6), // parentName
            cursor.getInt(offset + 7) // noteBookStatus
        );
        return entity;
    }

    /** Reads the columns starting at offset into an existing entity (used by refresh). */
    @Override
    protected void readEntity(Cursor cursor, TbNoteBook entity, int offset) {
        // Refills an existing entity in place with the same column mapping as the constructor call
        // above.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setNotebookId(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setText(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setUserphone(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setIsDefault(cursor.getInt(offset + 4));
        entity.setSourceNotebookId(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setParentName(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
        entity.setNoteBookStatus(cursor.getInt(offset + 7));
    }

    @Override
    protected boolean hasKey(TbNoteBook entity) {
        // A null id marks the entity as having no key.
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        // Returning true permits updates for this entity type.
        return true;
    }
}
