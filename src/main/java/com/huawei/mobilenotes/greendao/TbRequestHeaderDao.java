package com.huawei.mobilenotes.greendao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

/**
 * DAO for table "TB_REQUEST_HEADER".
*/
public class TbRequestHeaderDao extends org.a.a.a_2 {

    /**
     * Rows are keyed by ID, a text value the caller sets before insert; nothing here generates it.
     */
    public static final String TABLENAME = "TB_REQUEST_HEADER";

    /**
     * Column properties of entity RequestHeaderEntity.
     */
    public static class Properties {
        /**
         * Positions 0 to 3 match the CREATE TABLE order and the cursor offsets in readEntity.
         * Adding one gives the bind index.
         */
        public final static org.a.a.g_2 Id = new org.a.a.g_2(0, String.class, "id", true, "ID");
        public final static org.a.a.g_2 DownloadId = new org.a.a.g_2(1, String.class, "downloadId", false, "DOWNLOAD_ID");
        public final static org.a.a.g_2 Name = new org.a.a.g_2(2, String.class, "name", false, "NAME");
        public final static org.a.a.g_2 Value = new org.a.a.g_2(3, String.class, "value", false, "VALUE");
    }


    public TbRequestHeaderDao(org.a.a.c.a_2 config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(org.a.a.a.a_2 db, boolean ifNotExists) {
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // DOWNLOAD_ID has no index or foreign key, so the schema does not tie these rows to
        // another table.
        db.a("CREATE TABLE " + constraint + "\"TB_REQUEST_HEADER\" (" + //
                "\"ID\" TEXT PRIMARY KEY NOT NULL ," + // 0: id
                "\"DOWNLOAD_ID\" TEXT," + // 1: downloadId
                "\"NAME\" TEXT," + // 2: name
                "\"VALUE\" TEXT);"); // 3: value
    }

    // Untyped entry points called by the base DAO.
    @Override
    public Object a(Object entity) {
        return getKey((RequestHeaderEntity) entity);
    }

    @Override
    protected Object a(Object entity, long rowId) {
        return updateKeyAfterInsert((RequestHeaderEntity) entity, rowId);
    }

    public String readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0);
    }    

    public String getKey(RequestHeaderEntity entity) {
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    /**
     * Returns the entity's own id. rowId is ignored because the TEXT key is not SQLite's rowid.
     */
    protected final String updateKeyAfterInsert(RequestHeaderEntity entity, long rowId) {
        return entity.getId();
    }

    /**
     * Binds indices 1 to 4 in table order. A null field is skipped and binds as NULL after the
     * clear.
     */
    protected final void bindValues(SQLiteStatement stmt, RequestHeaderEntity entity) {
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

    @Override
    protected void a(SQLiteStatement stmt, Object entity) {
        bindValues(stmt, (RequestHeaderEntity) entity);
    }

    /**
     * Must keep the same order and indices as the SQLiteStatement version above.
     */
    protected final void bindValues(org.a.a.a.c_2 stmt, RequestHeaderEntity entity) {
        stmt.d();
 
        String id = entity.getId();
        if (id != null) {
            stmt.a(1, id);
        }
 
        String downloadId = entity.getDownloadId();
        if (downloadId != null) {
            stmt.a(2, downloadId);
        }
 
        String name = entity.getName();
        if (name != null) {
            stmt.a(3, name);
        }
 
        String value = entity.getValue();
        if (value != null) {
            stmt.a(4, value);
        }
    }

    @Override
    protected void a(org.a.a.a.c_2 stmt, Object entity) {
        bindValues(stmt, (RequestHeaderEntity) entity);
    }

    public RequestHeaderEntity readEntity(Cursor cursor, int offset) {
        RequestHeaderEntity entity = new RequestHeaderEntity( //
            cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // downloadId
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // name
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3) // value
        );
        return entity;
    }

    @Override
    public Object c(Cursor cursor, int offset) {
        return readKey(cursor, offset);
    }

    @Override
    public Object d(Cursor cursor, int offset) {
        return readEntity(cursor, offset);
    }
    
}
