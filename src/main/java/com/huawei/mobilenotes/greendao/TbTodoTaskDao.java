package com.huawei.mobilenotes.greendao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

/**
 * Maps TbTodoTask objects to rows of TB_TODO_TASK, keyed by the OID text column.
 */
public class TbTodoTaskDao extends org.a.a.a_2 {

	public static final String TABLENAME = "TB_TODO_TASK";

	
	public static class Properties {
		public final static org.a.a.g_2 oid = new org.a.a.g_2(0, String.class, "oid", true, "OID");
		public final static org.a.a.g_2 userphone = new org.a.a.g_2(1, String.class, "userphone", false, "USERPHONE");
		public final static org.a.a.g_2 version = new org.a.a.g_2(2, String.class, "version", false, "VERSION");
		public final static org.a.a.g_2 title = new org.a.a.g_2(3, String.class, "title", false, "TITLE");
		public final static org.a.a.g_2 createtime = new org.a.a.g_2(4, String.class, "createtime", false, "CREATETIME");
		public final static org.a.a.g_2 modifytime = new org.a.a.g_2(5, String.class, "modifytime", false, "MODIFYTIME");
		public final static org.a.a.g_2 todostatus = new org.a.a.g_2(6, int.class, "todostatus", false, "TODOSTATUS");
		public final static org.a.a.g_2 effecstatus = new org.a.a.g_2(7, int.class, "effecstatus", false, "EFFECSTATUS");
		public final static org.a.a.g_2 topmost = new org.a.a.g_2(8, String.class, "topmost", false, "TOPMOST");
		public final static org.a.a.g_2 todoid = new org.a.a.g_2(9, String.class, "todoid", false, "TODOID");
		public final static org.a.a.g_2 taskdescription = new org.a.a.g_2(10, String.class, "taskdescription", false, "TASKDESCRIPTION");
		public final static org.a.a.g_2 donestatus = new org.a.a.g_2(11, String.class, "donestatus", false, "DONESTATUS");
		public final static org.a.a.g_2 taskstatus = new org.a.a.g_2(12, int.class, "taskstatus", false, "TASKSTATUS");
		public final static org.a.a.g_2 starred = new org.a.a.g_2(13, String.class, "starred", false, "STARRED");
		public final static org.a.a.g_2 localindex = new org.a.a.g_2(14, long.class, "localindex", false, "LOCALINDEX");
		public final static org.a.a.g_2 localtaskstatus = new org.a.a.g_2(15, int.class, "localtaskstatus", false, "LOCALTASKSTATUS");
	};


	public TbTodoTaskDao(org.a.a.c.a_2 config, DaoSession daoSession) {
		super(config, daoSession);
	}
	

	public static void createTable(org.a.a.a.a_2 db, boolean ifNotExists) {
		// The trailing space in "IF NOT EXISTS " keeps the keywords apart from the quoted table
		// name.
		String constraint = ifNotExists? "IF NOT EXISTS ": "";
		db.a("CREATE TABLE " + constraint + "\"TB_TODO_TASK\" (" +
				"\"OID\" TEXT PRIMARY KEY NOT NULL ," + // 0: oid
				"\"USERPHONE\" TEXT," + // 1: userphone
				"\"VERSION\" TEXT," + // 2: version
				"\"TITLE\" TEXT," + // 3: title
				"\"CREATETIME\" TEXT," + // 4: createtime
				"\"MODIFYTIME\" TEXT," + // 5: modifytime
				"\"TODOSTATUS\" INTEGER NOT NULL ," + // 6: todostatus
				"\"EFFECSTATUS\" INTEGER NOT NULL ," + // 7: effecstatus
				"\"TOPMOST\" TEXT," + // 8: topmost
				"\"TODOID\" TEXT," + // 9: todoid
				"\"TASKDESCRIPTION\" TEXT," + // 10: taskdescription
				"\"DONESTATUS\" TEXT," + // 11: donestatus
				"\"TASKSTATUS\" INTEGER NOT NULL ," + // 12: taskstatus
				"\"STARRED\" TEXT," + // 13: starred
				"\"LOCALINDEX\" INTEGER NOT NULL ," + // 14: localindex
				"\"LOCALTASKSTATUS\" INTEGER NOT NULL );"); // 15: localtaskstatus
	}


	/**
	 * Reads only the key column, at offset + 0.
	 */
	public String readString(Cursor cursor, int offset) {
		return cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0);
	}  
	

	/**
	 * Returns null for a null entity instead of throwing.
	 */
	public String getKey(TbTodoTask entity) {
		if(entity != null) {
			return entity.getOid();
		} else {
			return null;
		}
	}

    /**
     * rowId is unused because the key is the OID text, not the SQLite rowid.
     */
    protected final String getKey(TbTodoTask entity, long rowId) {
        return entity.getOid();
    }

    protected final void bindValues(SQLiteStatement stmt, TbTodoTask entity) {
        // Clears earlier bindings, so a string skipped below because it is null is NULL in the
        // row, not a value left from a previous entity.
        stmt.clearBindings();
 
        String oid = entity.getOid();
        if (oid != null) {
            stmt.bindString(1, oid);
        }
 
        String userphone = entity.getUserphone();
        if (userphone != null) {
            stmt.bindString(2, userphone);
        }
 
        String version = entity.getVersion();
        if (version != null) {
            stmt.bindString(3, version);
        }
 
        String title = entity.getTitle();
        if (title != null) {
            stmt.bindString(4, title);
        }
 
        String createtime = entity.getCreatetime();
        if (createtime != null) {
            stmt.bindString(5, createtime);
        }
 
        String modifytime = entity.getModifytime();
        if (modifytime != null) {
            stmt.bindString(6, modifytime);
        }
        stmt.bindLong(7, entity.getTodostatus());
        stmt.bindLong(8, entity.getEffecstatus());
 
        String topmost = entity.getTopmost();
        if (topmost != null) {
            stmt.bindString(9, topmost);
        }
 
        String todoid = entity.getTodoid();
        if (todoid != null) {
            stmt.bindString(10, todoid);
        }
 
        String taskdescription = entity.getTaskdescription();
        if (taskdescription != null) {
            stmt.bindString(11, taskdescription);
        }
 
        String donestatus = entity.getDonestatus();
        if (donestatus != null) {
            stmt.bindString(12, donestatus);
        }
        stmt.bindLong(13, entity.getTaskstatus());
 
        String starred = entity.getStarred();
        if (starred != null) {
            stmt.bindString(14, starred);
        }
        // localindex is the only long field. It is bound and read as a 64-bit value.
        stmt.bindLong(15, entity.getLocalindex());
        stmt.bindLong(16, entity.getLocaltaskstatus());
    }

    protected final void bindValues(org.a.a.a.c_2 stmt, TbTodoTask entity) {
        // Same indexes and order as the SQLiteStatement overload above; both must change together.
        stmt.d();
 
        String oid = entity.getOid();
        if (oid != null) {
            stmt.a(1, oid);
        }
 
        String userphone = entity.getUserphone();
        if (userphone != null) {
            stmt.a(2, userphone);
        }
 
        String version = entity.getVersion();
        if (version != null) {
            stmt.a(3, version);
        }
 
        String title = entity.getTitle();
        if (title != null) {
            stmt.a(4, title);
        }
 
        String createtime = entity.getCreatetime();
        if (createtime != null) {
            stmt.a(5, createtime);
        }
 
        String modifytime = entity.getModifytime();
        if (modifytime != null) {
            stmt.a(6, modifytime);
        }
        stmt.a(7, entity.getTodostatus());
        stmt.a(8, entity.getEffecstatus());
 
        String topmost = entity.getTopmost();
        if (topmost != null) {
            stmt.a(9, topmost);
        }
 
        String todoid = entity.getTodoid();
        if (todoid != null) {
            stmt.a(10, todoid);
        }
 
        String taskdescription = entity.getTaskdescription();
        if (taskdescription != null) {
            stmt.a(11, taskdescription);
        }
 
        String donestatus = entity.getDonestatus();
        if (donestatus != null) {
            stmt.a(12, donestatus);
        }
        stmt.a(13, entity.getTaskstatus());
 
        String starred = entity.getStarred();
        if (starred != null) {
            stmt.a(14, starred);
        }
        stmt.a(15, entity.getLocalindex());
        stmt.a(16, entity.getLocaltaskstatus());
    }
	

	/**
	 * Argument order must match the TbTodoTask constructor, which takes effecstatus before
	 * topmost. The numeric columns are NOT NULL, so they are read without isNull.
	 */
	public TbTodoTask readEntity(Cursor cursor, int offset) {
		TbTodoTask entity = new TbTodoTask(
			cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0), // oid
			cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // userphone
			cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // version
			cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // title
			cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // createtime
			cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5), // modifytime
			cursor.getInt(offset + 6), // todostatus
			cursor.getInt(offset + 7), // effecstatus
			cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8), // topmost
			cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9), // todoid
			cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10), // taskdescription
			cursor.isNull(offset + 11) ? null : cursor.getString(offset + 11), // donestatus
			cursor.getInt(offset + 12), // taskstatus
			cursor.isNull(offset + 13) ? null : cursor.getString(offset + 13), // starred
			cursor.getLong(offset + 14), // localindex
			cursor.getInt(offset + 15) // localtaskstatus
		);
		return entity;
	}
	 
	/**
	 * These overrides only cast to TbTodoTask and forward to the typed methods above.
	 */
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
		return getKey((TbTodoTask)entity, rowId);
	}

	@Override
	protected void a(org.a.a.a.c_2 stmt, Object entity) {
		bindValues(stmt, (TbTodoTask)entity);
	}

	@Override
	protected void a(SQLiteStatement stmt, Object entity) {
		bindValues(stmt, (TbTodoTask)entity);
	}

	@Override
	public Object a(Object entity) {
		return getKey((TbTodoTask)entity);
	}
}
