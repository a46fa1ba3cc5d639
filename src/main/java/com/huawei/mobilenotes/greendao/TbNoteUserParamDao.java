/*
 * Maps UserParamEntity objects to rows of TB_NOTE_USER_PARAM, a seven-column table with no primary
 * key, which is why the key type is Void. createTable defines the schema, the two bindValues
 * overloads write an entity's fields into parameters 1 to 7, and the two readEntity methods
 * rebuild an entity from a cursor row. Every key-related method returns null or false, so this DAO
 * supplies no key for any row.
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
 * DAO for table "TB_NOTE_USER_PARAM".
*/
public class TbNoteUserParamDao extends AbstractDao<UserParamEntity, Void> {

    public static final String TABLENAME = "TB_NOTE_USER_PARAM";

    /**
     * Column properties of entity UserParamEntity.
     */
    public static class Properties {
        /**
         * Every property has the primary-key flag false. Ordinals 0 to 6 give each column's cursor
         * offset and, plus one, its bind parameter.
         */
        public final static Property Oid = new Property(0, String.class, "oid", false, "OID");
        public final static Property ParamId = new Property(1, String.class, "paramId", false, "PARAM_ID");
        public final static Property UserPhone = new Property(2, String.class, "userPhone", false, "USER_PHONE");
        public final static Property Status = new Property(3, int.class, "status", false, "STATUS");
        public final static Property Value = new Property(4, String.class, "value", false, "VALUE");
        public final static Property CreateTime = new Property(5, String.class, "createTime", false, "CREATE_TIME");
        public final static Property ModifyTime = new Property(6, String.class, "modifyTime", false, "MODIFY_TIME");
    }


    public TbNoteUserParamDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // The prefix makes repeated calls harmless when the table already exists; without it,
        // CREATE fails on an existing table.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // Only STATUS is NOT NULL, matching the int status field that is always bound. OID and the
        // other TEXT columns accept NULL and have no unique constraint, so duplicate rows are
        // allowed.
        db.execSQL("CREATE TABLE " + constraint + "\"TB_NOTE_USER_PARAM\" (" + //
                "\"OID\" TEXT," + // 0: oid
                "\"PARAM_ID\" TEXT," + // 1: paramId
                "\"USER_PHONE\" TEXT," + // 2: userPhone
                "\"STATUS\" INTEGER NOT NULL ," + // 3: status
                "\"VALUE\" TEXT," + // 4: value
                "\"CREATE_TIME\" TEXT," + // 5: createTime
                "\"MODIFY_TIME\" TEXT);"); // 6: modifyTime
    }

    // The table has no primary key.
    public Void readKey(Cursor cursor, int offset) {
        // Ignores the cursor and offset and returns null for every row.
        return null;
    }    

    public Void getKey(UserParamEntity entity) {
        return null;
    }

    /**
     * The SQLite row id from the insert is discarded and the entity is left unchanged, as there is
     * no key field to fill.
     */
    protected final Void updateKeyAfterInsert(UserParamEntity entity, long rowId) {
        return null;
    }

    /**
     * After clearBindings, unbound parameters are NULL. status, a primitive int, is always bound
     * to parameter 4, so STATUS never receives NULL.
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

    /**
     * Must bind exactly what the SQLiteStatement overload binds, parameter for parameter, so both
     * write paths store the same row.
     */
    protected final void bindValues(DatabaseStatement stmt, UserParamEntity entity) {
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

    /**
     * Reads seven columns from offset to offset + 6. status at offset + 3 is read without a NULL
     * check because its column is NOT NULL.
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

    /** Reads the columns starting at offset into an existing entity (used by refresh). */
    @Override
    protected void readEntity(Cursor cursor, UserParamEntity entity, int offset) {
        // Refreshes an existing object in place, with the same column mapping as the constructor
        // path.
        entity.setOid(cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0));
        entity.setParamId(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setUserPhone(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setStatus(cursor.getInt(offset + 3));
        entity.setValue(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setCreateTime(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setModifyTime(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
    }

    /**
     * With no key, greenDAO's save() treats every entity as new and inserts it rather than
     * updating an existing row.
     */
    @Override
    protected boolean hasKey(UserParamEntity entity) {
        // The table has no key column.
        return false;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }
}
