package com.huawei.mobilenotes.greendao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

/**
 * Maps SyncStateEntity objects to rows of TB_USER_LOCAL_SET, one row per USER_PHONE text key.
 */
public class TbUserLocalSetDao extends org.a.a.a_2 {

	public static final String TABLENAME = "TB_USER_LOCAL_SET";

	
	/**
	 * Ordinals must match createTable, the bind index (ordinal + 1) and the readEntity offset. For
	 * example, imagequality is column 3, bound at 4 and read at offset + 3.
	 */
	public static class Properties {
		public final static org.a.a.g_2 userPhone = new org.a.a.g_2(0, String.class, "userPhone", true, "USER_PHONE");
		public final static org.a.a.g_2 isnotification = new org.a.a.g_2(1, int.class, "isnotification", false, "ISNOTIFICATION");
		public final static org.a.a.g_2 isautosync = new org.a.a.g_2(2, int.class, "isautosync", false, "ISAUTOSYNC");
		public final static org.a.a.g_2 imagequality = new org.a.a.g_2(3, int.class, "imagequality", false, "IMAGEQUALITY");
	};


	public TbUserLocalSetDao(org.a.a.c.a_2 config, DaoSession daoSession) {
		super(config, daoSession);
	}
	

	public static void createTable(org.a.a.a.a_2 db, boolean ifNotExists) {
		String constraint = ifNotExists? "IF NOT EXISTS ": "";
		db.a("CREATE TABLE " + constraint + "\"TB_USER_LOCAL_SET\" (" +
				"\"USER_PHONE\" TEXT PRIMARY KEY NOT NULL ," + // 0: userPhone
				"\"ISNOTIFICATION\" INTEGER NOT NULL ," + // 1: isnotification
				"\"ISAUTOSYNC\" INTEGER NOT NULL ," + // 2: isautosync
				"\"IMAGEQUALITY\" INTEGER NOT NULL );"); // 3: imagequality
	}


	public String readString(Cursor cursor, int offset) {
		return cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0);
	}  
	

	public String getKey(SyncStateEntity entity) {
		if(entity != null) {
			return entity.getUserPhone();
		} else {
			return null;
		}
	}

    /**
     * rowId is unused because the key is the USER_PHONE text column.
     */
    protected final String getKey(SyncStateEntity entity, long rowId) {
        return entity.getUserPhone();
    }

    protected final void bindValues(SQLiteStatement stmt, SyncStateEntity entity) {
        // Clears earlier bindings, so a parameter skipped below is NULL rather than carried over
        // from an earlier entity.
        stmt.clearBindings();
 
        String userPhone = entity.getUserPhone();
        if (userPhone != null) {
            stmt.bindString(1, userPhone);
        }
        // All three settings are int fields in INTEGER NOT NULL columns, so they are always bound
        // and read back with getInt without a null check.
        stmt.bindLong(2, entity.getIsnotification());
        stmt.bindLong(3, entity.getIsautosync());
        stmt.bindLong(4, entity.getImagequality());
    }

    protected final void bindValues(org.a.a.a.c_2 stmt, SyncStateEntity entity) {
        // Same indexes as the SQLiteStatement overload above; both must change together.
        stmt.d();
 
        String userPhone = entity.getUserPhone();
        if (userPhone != null) {
            stmt.a(1, userPhone);
        }
        stmt.a(2, entity.getIsnotification());
        stmt.a(3, entity.getIsautosync());
        stmt.a(4, entity.getImagequality());
    }
	

	public SyncStateEntity readEntity(Cursor cursor, int offset) {
		SyncStateEntity entity = new SyncStateEntity(
			cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0), // userPhone
			cursor.getInt(offset + 1), // isnotification
			cursor.getInt(offset + 2), // isautosync
			cursor.getInt(offset + 3) // imagequality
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
		return getKey((SyncStateEntity)entity, rowId);
	}

	@Override
	protected void a(org.a.a.a.c_2 stmt, Object entity) {
		bindValues(stmt, (SyncStateEntity)entity);
	}

	@Override
	protected void a(SQLiteStatement stmt, Object entity) {
		bindValues(stmt, (SyncStateEntity)entity);
	}

	@Override
	public Object a(Object entity) {
		return getKey((SyncStateEntity)entity);
	}
}
