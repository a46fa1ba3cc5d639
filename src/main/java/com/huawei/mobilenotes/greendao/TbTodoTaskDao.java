package com.huawei.mobilenotes.greendao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

public class TbTodoTaskDao extends AbstractDao<TbTodoTask, String> {

	public static final String TABLENAME = "TB_TODO_TASK";

	
	/**
	 * Each Property records its column ordinal, Java type, field name, primary-key flag and column
	 * name. Queries built from these constants use that ordinal, so it must equal the column's
	 * position in createTable.
	 */
	public static class Properties {
		public final static Property oid = new Property(0, String.class, "oid", true, "OID");
		public final static Property userphone = new Property(1, String.class, "userphone", false, "USERPHONE");
		public final static Property version = new Property(2, String.class, "version", false, "VERSION");
		public final static Property title = new Property(3, String.class, "title", false, "TITLE");
		public final static Property createtime = new Property(4, String.class, "createtime", false, "CREATETIME");
		public final static Property modifytime = new Property(5, String.class, "modifytime", false, "MODIFYTIME");
		public final static Property todostatus = new Property(6, int.class, "todostatus", false, "TODOSTATUS");
		public final static Property effecstatus = new Property(7, int.class, "effecstatus", false, "EFFECSTATUS");
		public final static Property topmost = new Property(8, String.class, "topmost", false, "TOPMOST");
		public final static Property todoid = new Property(9, String.class, "todoid", false, "TODOID");
		public final static Property taskdescription = new Property(10, String.class, "taskdescription", false, "TASKDESCRIPTION");
		public final static Property donestatus = new Property(11, String.class, "donestatus", false, "DONESTATUS");
		public final static Property taskstatus = new Property(12, int.class, "taskstatus", false, "TASKSTATUS");
		public final static Property starred = new Property(13, String.class, "starred", false, "STARRED");
		public final static Property localindex = new Property(14, long.class, "localindex", false, "LOCALINDEX");
		public final static Property localtaskstatus = new Property(15, int.class, "localtaskstatus", false, "LOCALTASKSTATUS");
	};


	public TbTodoTaskDao(DaoConfig config, DaoSession daoSession) {
		super(config, daoSession);
	}
	

	public static void createTable(Database db, boolean ifNotExists) {
		String constraint = ifNotExists? "IF NOT EXISTS ": "";
		// When ifNotExists is true the SQL reads CREATE TABLE IF NOT EXISTS "TB_TODO_TASK" and
		// leaves an existing table untouched; otherwise, an existing table makes execSQL fail.
		// String columns allow NULL, while the five integer columns are NOT NULL, matching
		// primitive fields.
		db.execSQL("CREATE TABLE " + constraint + "\"TB_TODO_TASK\" (" +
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
	 * Reads only the oid at the given offset, turning a SQL NULL into null, so the key is
	 * available without building a full entity.
	 */
	public String readKey(Cursor cursor, int offset) {
		return cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0);
	}  
	

	public String getKey(TbTodoTask entity) {
		if(entity != null) {
			return entity.getOid();
		} else {
			return null;
		}
	}

    /**
     * The key is the oid string rather than the SQLite row id, so rowId is ignored and the oid
     * already in the entity is returned for AbstractDao to attach.
     */
    protected final String updateKeyAfterInsert(TbTodoTask entity, long rowId) {
        return entity.getOid();
    }

    /**
     * Bind indexes are 1-based, each the column ordinal plus one; effecstatus at ordinal 7 binds
     * at index 8, and localtaskstatus at ordinal 15 binds at index 16.
     */
    protected final void bindValues(SQLiteStatement stmt, TbTodoTask entity) {
        // The statement is reused, so clearing it first ensures that a null string skipped below
        // ends up as SQL NULL instead of a value left over from the last entity. A null oid then
        // fails the NOT NULL primary key.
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
        // localindex is a long and localtaskstatus an int, and both are bound unconditionally as
        // the last two parameters.
        stmt.bindLong(15, entity.getLocalindex());
        stmt.bindLong(16, entity.getLocaltaskstatus());
    }

    /**
     * Holds the same bindings as the SQLiteStatement overload, for statements issued through
     * greenDAO's Database wrapper; the two must be kept in step so that both write paths store the
     * same row.
     */
    protected final void bindValues(DatabaseStatement stmt, TbTodoTask entity) {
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
        stmt.bindLong(15, entity.getLocalindex());
        stmt.bindLong(16, entity.getLocaltaskstatus());
    }
	

	/**
	 * offset is where this table's columns start in the cursor, which is not zero when they follow
	 * other tables' columns. With offset 2, the oid is column 2 and localtaskstatus is column 17.
	 * Text columns map SQL NULL to null, and integer columns are read directly since the schema
	 * forbids NULL there.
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

    /** Reads the columns starting at offset into an existing entity (used by refresh). */
    @Override
    protected void readEntity(Cursor cursor, TbTodoTask entity, int offset) {
        // This follows the same column layout as the constructor-based readEntity and replaces
        // every field, the oid key included.
        entity.setOid(cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0));
        entity.setUserphone(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setVersion(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setTitle(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setCreatetime(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setModifytime(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setTodostatus(cursor.getInt(offset + 6));
        entity.setEffecstatus(cursor.getInt(offset + 7));
        entity.setTopmost(cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8));
        entity.setTodoid(cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9));
        entity.setTaskdescription(cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10));
        entity.setDonestatus(cursor.isNull(offset + 11) ? null : cursor.getString(offset + 11));
        entity.setTaskstatus(cursor.getInt(offset + 12));
        entity.setStarred(cursor.isNull(offset + 13) ? null : cursor.getString(offset + 13));
        // LOCALINDEX is read with getLong to match the long field; every other integer column uses
        // getInt.
        entity.setLocalindex(cursor.getLong(offset + 14));
        entity.setLocaltaskstatus(cursor.getInt(offset + 15));
    }

    @Override
    protected boolean hasKey(TbTodoTask entity) {
        // AbstractDao's save inserts when this is false and updates when it is true, so a task
        // without an oid is always inserted.
        return entity.getOid() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }
}
