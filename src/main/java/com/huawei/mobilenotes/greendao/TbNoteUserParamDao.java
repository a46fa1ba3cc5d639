package com.huawei.mobilenotes.greendao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

/**
 * DAO for table "TB_NOTE_USER_PARAM".
*/
public class TbNoteUserParamDao extends org.a.a.a_2 {

    /**
     * No column or index enforces uniqueness here, so rows with identical values can coexist. All
     * key methods below return null.
     */
    public static final String TABLENAME = "TB_NOTE_USER_PARAM";

    /**
     * Column properties of entity UserParamEntity.
     */
    public static class Properties {
        public final static org.a.a.g_2 Oid = new org.a.a.g_2(0, String.class, "oid", false, "OID");
        public final static org.a.a.g_2 ParamId = new org.a.a.g_2(1, String.class, "paramId", false, "PARAM_ID");
        public final static org.a.a.g_2 UserPhone = new org.a.a.g_2(2, String.class, "userPhone", false, "USER_PHONE");
        /**
         * status is a primitive int, so its column is NOT NULL and it is bound on every write. The
         * other six columns are nullable text.
         */
        public final static org.a.a.g_2 Status = new org.a.a.g_2(3, int.class, "status", false, "STATUS");
        public final static org.a.a.g_2 Value = new org.a.a.g_2(4, String.class, "value", false, "VALUE");
        public final static org.a.a.g_2 CreateTime = new org.a.a.g_2(5, String.class, "createTime", false, "CREATE_TIME");
        public final static org.a.a.g_2 ModifyTime = new org.a.a.g_2(6, String.class, "modifyTime", false, "MODIFY_TIME");
    }


    public TbNoteUserParamDao(org.a.a.c.a_2 config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(org.a.a.a.a_2 db, boolean ifNotExists) {
        // With ifNotExists false a second call fails, because SQLite rejects creating an existing
        // table.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        db.a("CREATE TABLE " + constraint + "\"TB_NOTE_USER_PARAM\" (" + //
                "\"OID\" TEXT," + // 0: oid
                "\"PARAM_ID\" TEXT," + // 1: paramId
                "\"USER_PHONE\" TEXT," + // 2: userPhone
                "\"STATUS\" INTEGER NOT NULL ," + // 3: status
                "\"VALUE\" TEXT," + // 4: value
                "\"CREATE_TIME\" TEXT," + // 5: createTime
                "\"MODIFY_TIME\" TEXT);"); // 6: modifyTime
    }

    // Untyped entry points called by the base DAO.
    @Override
    public Object a(Object entity) {
        return getKey((UserParamEntity) entity);
    }

    @Override
    protected Object a(Object entity, long rowId) {
        return updateKeyAfterInsert((UserParamEntity) entity, rowId);
    }

    // The table has no primary key.
    public Void readKey(Cursor cursor, int offset) {
        return null;
    }    

    public Void getKey(UserParamEntity entity) {
        return null;
    }

    /**
     * rowId is ignored and nothing is written back to the entity, since no column holds a key.
     */
    protected final Void updateKeyAfterInsert(UserParamEntity entity, long rowId) {
        return null;
    }

    /**
     * Binds the seven columns in table order at indices 1 to 7. A null String is skipped and binds
     * as NULL because the bindings were just cleared.
     */
    protected final void bindValues(SQLiteStatement stmt, UserParamEntity entity) {
        stmt.clearBindings();
 
        String oid = entity.getOid();
        if (oid != null) {
            stmt.bindString(1, oid);
        }
 
        String paramId = entity.getParamId();
        if (paramId != null) {
            stmt.bindString(2, paramId);
        }
 
        String userPhone = entity.getUserPhone();
        if (userPhone != null) {
            stmt.bindString(3, userPhone);
        }
        stmt.bindLong(4, entity.getStatus());
 
        String value = entity.getValue();
        if (value != null) {
            stmt.bindString(5, value);
        }
 
        String createTime = entity.getCreateTime();
        if (createTime != null) {
            stmt.bindString(6, createTime);
        }
 
        String modifyTime = entity.getModifyTime();
        if (modifyTime != null) {
            stmt.bindString(7, modifyTime);
        }
    }

    @Override
    protected void a(SQLiteStatement stmt, Object entity) {
        bindValues(stmt, (UserParamEntity) entity);
    }

    /**
     * Must keep the same order and indices as the SQLiteStatement version above.
     */
    protected final void bindValues(org.a.a.a.c_2 stmt, UserParamEntity entity) {
        stmt.d();
 
        String oid = entity.getOid();
        if (oid != null) {
            stmt.a(1, oid);
        }
 
        String paramId = entity.getParamId();
        if (paramId != null) {
            stmt.a(2, paramId);
        }
 
        String userPhone = entity.getUserPhone();
        if (userPhone != null) {
            stmt.a(3, userPhone);
        }
        stmt.a(4, entity.getStatus());
 
        String value = entity.getValue();
        if (value != null) {
            stmt.a(5, value);
        }
 
        String createTime = entity.getCreateTime();
        if (createTime != null) {
            stmt.a(6, createTime);
        }
 
        String modifyTime = entity.getModifyTime();
        if (modifyTime != null) {
            stmt.a(7, modifyTime);
        }
    }

    @Override
    protected void a(org.a.a.a.c_2 stmt, Object entity) {
        bindValues(stmt, (UserParamEntity) entity);
    }

    /**
     * Reads seven consecutive columns from offset. With offset 0, status comes from column 3 and
     * value from column 4.
     */
    public UserParamEntity readEntity(Cursor cursor, int offset) {
        UserParamEntity entity = new UserParamEntity( //
            cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0), // oid
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // paramId
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // userPhone
            cursor.getInt(offset + 3), // status
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // value
            cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5), // createTime
            cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6) // modifyTime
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
