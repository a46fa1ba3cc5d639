/*
 * Maps TempData2 objects to rows of the TB_TEMP_DATA SQLite table through greenDAO's AbstractDao,
 * keyed by the user phone string. createTable builds the four-column schema. The bindValues
 * overloads copy an entity into a statement, and readKey and the readEntity overloads copy a
 * cursor row back. Every method relies on one column order (userPhone, dataType, dataContent,
 * createTime) that matches the Properties ordinals, so a column change must be made in all of them
 * together.
 */
package com.huawei.mobilenotes.greendao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

public class TbTempDataDao extends AbstractDao<TempData2, String> {

	public static final String TABLENAME = "TB_TEMP_DATA";

	
	/**
	 * A Property's first argument is its column ordinal: bindValues binds it at ordinal plus one,
	 * and readEntity reads it at offset plus ordinal.
	 */
	public static class Properties {
		public final static Property userPhone = new Property(0, String.class, "userPhone", true, "USER_PHONE");
		public final static Property dataType = new Property(1, int.class, "dataType", false, "DATA_TYPE");
		public final static Property dataContent = new Property(2, String.class, "dataContent", false, "DATA_CONTENT");
		public final static Property createTime = new Property(3, long.class, "createTime", false, "CREATE_TIME");
	};


	public TbTempDataDao(DaoConfig config, DaoSession daoSession) {
		super(config, daoSession);
	}
	

	public static void createTable(Database db, boolean ifNotExists) {
		String constraint = ifNotExists? "IF NOT EXISTS ": "";
		// When ifNotExists is true the SQL begins CREATE TABLE IF NOT EXISTS "TB_TEMP_DATA" and
		// leaves an existing table alone; when it is false, an existing table makes the statement
		// fail.
		db.execSQL("CREATE TABLE " + constraint + "\"TB_TEMP_DATA\" (" +
				"\"USER_PHONE\" TEXT PRIMARY KEY NOT NULL ," + // 0: userPhone
				"\"DATA_TYPE\" INTEGER NOT NULL ," + // 1: dataType
				"\"DATA_CONTENT\" TEXT," + // 2: dataContent
				"\"CREATE_TIME\" INTEGER NOT NULL );"); // 3: createTime
	}


	public String readKey(Cursor cursor, int offset) {
		return cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0);
	}  
	

	public String getKey(TempData2 entity) {
		if(entity != null) {
			return entity.getUserPhone();
		} else {
			return null;
		}
	}

    /**
     * The key is the phone string rather than a SQLite row id, so rowId is ignored and the
     * entity's own key is handed back for AbstractDao to attach.
     */
    protected final String updateKeyAfterInsert(TempData2 entity, long rowId) {
        return entity.getUserPhone();
    }

    protected final void bindValues(SQLiteStatement stmt, TempData2 entity) {
        // The statement is reused, so clearing it first makes a null userPhone or dataContent go
        // in as SQL NULL instead of the previous entity's value; a null userPhone still violates
        // the NOT NULL primary key.
        stmt.clearBindings();
 
        String userPhone = entity.getUserPhone();
        if (userPhone != null) {
            stmt.bindString(1, userPhone);
        }
        stmt.bindLong(2, entity.getDataType());
 
        String dataContent = entity.getDataContent();
        if (dataContent != null) {
            stmt.bindString(3, dataContent);
        }
        stmt.bindLong(4, entity.getCreateTime());
    }

    protected final void bindValues(DatabaseStatement stmt, TempData2 entity) {
        stmt.clearBindings();
 
        String userPhone = entity.getUserPhone();
        if (userPhone != null) {
            stmt.bindString(1, userPhone);
        }
        stmt.bindLong(2, entity.getDataType());
 
        String dataContent = entity.getDataContent();
        if (dataContent != null) {
            stmt.bindString(3, dataContent);
        }
        stmt.bindLong(4, entity.getCreateTime());
    }
	

	/**
	 * offset is where this table's columns start in the cursor: with offset 4, userPhone is column
	 * 4 and createTime is column 7. The NOT NULL integer columns are read without an isNull check.
	 */
	public TempData2 readEntity(Cursor cursor, int offset) {
		TempData2 entity = new TempData2(
			cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0), // userPhone
			cursor.getInt(offset + 1), // dataType
			cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // dataContent
			cursor.getLong(offset + 3) // createTime
		);
		return entity;
	}

    /** Reads the columns starting at offset into an existing entity (used by refresh). */
    @Override
    protected void readEntity(Cursor cursor, TempData2 entity, int offset) {
        entity.setUserPhone(cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0));
        entity.setDataType(cursor.getInt(offset + 1));
        entity.setDataContent(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setCreateTime(cursor.getLong(offset + 3));
    }

    @Override
    protected boolean hasKey(TempData2 entity) {
        // AbstractDao's save inserts when this is false and updates when it is true, so an entity
        // with no phone is always inserted.
        return entity.getUserPhone() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }
}
