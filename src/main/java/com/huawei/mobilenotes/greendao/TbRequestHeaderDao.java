/*
 * Maps RequestHeaderEntity objects to TB_REQUEST_HEADER, a four-column table keyed by a
 * caller-supplied text id plus three nullable text fields: download id, name and value. bindValues
 * writes the fields to parameters 1 to 4, readEntity reads them back from cursor offsets 0 to 3,
 * and the key methods all work on the id column.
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
 * DAO for table "TB_REQUEST_HEADER".
*/
public class TbRequestHeaderDao extends AbstractDao<RequestHeaderEntity, String> {

    public static final String TABLENAME = "TB_REQUEST_HEADER";

    /**
     * Column properties of entity RequestHeaderEntity.
     */
    public static class Properties {
        /**
         * Only Id has the primary-key flag set. Its ordinal 0 is the offset that readKey reads.
         */
        public final static Property Id = new Property(0, String.class, "id", true, "ID");
        public final static Property downloadId = new Property(1, String.class, "downloadId", false, "DOWNLOAD_ID");
        public final static Property Name = new Property(2, String.class, "name", false, "NAME");
        public final static Property Value = new Property(3, String.class, "value", false, "VALUE");
    }


    public TbRequestHeaderDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // ID must be non-null and unique. DOWNLOAD_ID, NAME and VALUE accept NULL and carry no
        // index or uniqueness rule, so many rows can share one download id.
        db.execSQL("CREATE TABLE " + constraint + "\"TB_REQUEST_HEADER\" (" + //
                "\"ID\" TEXT PRIMARY KEY NOT NULL ," + // 0: id
                "\"DOWNLOAD_ID\" TEXT," + // 1: downloadId
                "\"NAME\" TEXT," + // 2: name
                "\"VALUE\" TEXT);"); // 3: value
    }

    /**
     * NULL in the key column yields null rather than a string.
     */
    public String readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0);
    }    

    /**
     * Accepts a null entity, unlike hasKey and updateKeyAfterInsert, which call entity.getId()
     * directly.
     */
    public String getKey(RequestHeaderEntity entity) {
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    /**
     * The row id is unused because the key is the text ID. An entity inserted without an id is
     * rejected by the NOT NULL primary key.
     */
    protected final String updateKeyAfterInsert(RequestHeaderEntity entity, long rowId) {
        return entity.getId();
    }

    protected final void bindValues(SQLiteStatement stmt, RequestHeaderEntity entity) {
        // Clears old bindings so that a null field of this entity becomes NULL instead of reusing
        // a value left on the statement by an earlier entity.
        stmt.clearBindings();
 
        String id = entity.getId();
        if (id != null) {
            stmt.bindString(1, id);
        }
 
        String downloadId = entity.getDownloadId();
        if (downloadId != null) {
            stmt.bindString(2, downloadId);
        }
 
        String name = entity.getName();
        if (name != null) {
            stmt.bindString(3, name);
        }
 
        String value = entity.getValue();
        if (value != null) {
            stmt.bindString(4, value);
        }
    }

    /**
     * Mirrors the SQLiteStatement overload; both must bind the same four parameters in the same
     * positions.
     */
    protected final void bindValues(DatabaseStatement stmt, RequestHeaderEntity entity) {
        stmt.clearBindings();
 
        String id = entity.getId();
        if (id != null) {
            stmt.bindString(1, id);
        }
 
        String downloadId = entity.getDownloadId();
        if (downloadId != null) {
            stmt.bindString(2, downloadId);
        }
 
        String name = entity.getName();
        if (name != null) {
            stmt.bindString(3, name);
        }
 
        String value = entity.getValue();
        if (value != null) {
            stmt.bindString(4, value);
        }
    }

    /**
     * Each field is read with an isNull check because all four columns are TEXT and only ID
     * forbids NULL.
     */
    public RequestHeaderEntity readEntity(Cursor cursor, int offset) {
        RequestHeaderEntity entity = new RequestHeaderEntity( //
            cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // downloadId
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // name
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3) // value
        );
        return entity;
    }

    /** Reads the columns starting at offset into an existing entity (used by refresh). */
    @Override
    protected void readEntity(Cursor cursor, RequestHeaderEntity entity, int offset) {
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0));
        entity.setDownloadId(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setName(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setValue(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
    }

    /**
     * Returns true once an id is set, which makes greenDAO's save() update the row instead of
     * inserting it.
     */
    @Override
    protected boolean hasKey(RequestHeaderEntity entity) {
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }
}
