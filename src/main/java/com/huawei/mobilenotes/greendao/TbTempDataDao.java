package com.huawei.mobilenotes.greendao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

/**
 * Maps TempData2 objects to rows of TB_TEMP_DATA. Each USER_PHONE text key has one row.
 */
public class TbTempDataDao extends org.a.a.a_2 {

	public static final String TABLENAME = "TB_TEMP_DATA";

	
	/**
	 * Ordinals must match the column order in createTable and the readEntity offsets. Bind indexes
	 * are ordinal + 1, so createTime (ordinal 3) binds at 4 and is read at offset + 3.
	 */
	public static class Properties {
		public final static org.a.a.g_2 userPhone = new org.a.a.g_2(0, String.class, "userPhone", true, "USER_PHONE");
		public final static org.a.a.g_2 dataType = new org.a.a.g_2(1, int.class, "dataType", false, "DATA_TYPE");
		public final static org.a.a.g_2 dataContent = new org.a.a.g_2(2, String.class, "dataContent", false, "DATA_CONTENT");
		public final static org.a.a.g_2 createTime = new org.a.a.g_2(3, long.class, "createTime", false, "CREATE_TIME");
	};


	public TbTempDataDao(org.a.a.c.a_2 config, DaoSession daoSession) {
		super(config, daoSession);
	}
	

	public static void createTable(org.a.a.a.a_2 db, boolean ifNotExists) {
		String constraint = ifNotExists? "IF NOT EXISTS ": "";
		db.a("CREATE TABLE " + constraint + "\"TB_TEMP_DATA\" (" +
				"\"USER_PHONE\" TEXT PRIMARY KEY NOT NULL ," + // 0: userPhone
				"\"DATA_TYPE\" INTEGER NOT NULL ," + // 1: dataType
				"\"DATA_CONTENT\" TEXT," + // 2: dataContent
				"\"CREATE_TIME\" INTEGER NOT NULL );"); // 3: createTime
	}


	public String readString(Cursor cursor, int offset) {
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
     * rowId is ignored because the key is the USER_PHONE text column, not the SQLite rowid.
     */
    protected final String getKey(TempData2 entity, long rowId) {
        return entity.getUserPhone();
    }

    protected final void bindValues(SQLiteStatement stmt, TempData2 entity) {
        // Clears earlier bindings, so a parameter skipped below for a null field is NULL rather
        // than left over from an earlier entity.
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

    protected final void bindValues(org.a.a.a.c_2 stmt, TempData2 entity) {
        stmt.d();
 
        String userPhone = entity.getUserPhone();
        if (userPhone != null) {
            stmt.a(1, userPhone);
        }
        stmt.a(2, entity.getDataType());
 
        String dataContent = entity.getDataContent();
        if (dataContent != null) {
            stmt.a(3, dataContent);
        }
        stmt.a(4, entity.getCreateTime());
    }
	

	/**
	 * Only the text columns get an isNull check. DATA_TYPE and CREATE_TIME are NOT NULL in the
	 * schema.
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
	 
	@Override
	public Object c(Cursor cursor, int offset) {
		return readString(cursor, offset);
	}    

	@Override
	public Object d(Cursor cursor, int offset) {
		return readEntity(cursor, offset);
	} 
	 
	@Override
	protected Object a(Object entity, long rowId) {
		return getKey((TempData2)entity, rowId);
	}

	@Override
	protected void a(org.a.a.a.c_2 stmt, Object entity) {
		bindValues(stmt, (TempData2)entity);
	}

	@Override
	protected void a(SQLiteStatement stmt, Object entity) {
		bindValues(stmt, (TempData2)entity);
	}

	@Override
	public Object a(Object entity) {
		return getKey((TempData2)entity);
	}
}
