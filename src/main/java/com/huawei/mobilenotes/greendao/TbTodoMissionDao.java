/*
 * Maps TbTodoMission objects to rows of the sixteen-column TB_TODO_MISSION SQLite table through
 * greenDAO's AbstractDao, keyed by the oid string. createTable defines the schema. The two
 * bindValues overloads write an entity's fields into a statement's parameters for insert or
 * update, and readKey and the two readEntity overloads turn a cursor row back into a key or an
 * entity. The Properties ordinals, the CREATE TABLE column order, the bind indexes and the cursor
 * offsets all follow one sequence, so adding, removing or reordering a column means editing every
 * one of these places together.
 */
package com.huawei.mobilenotes.greendao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

public class TbTodoMissionDao extends AbstractDao<TbTodoMission, String> {

	public static final String TABLENAME = "TB_TODO_MISSION";

	
	/**
	 * Each Property carries its column ordinal, Java type, field name, primary-key flag and column
	 * name. Queries built from these constants find the column by that ordinal, so it must equal
	 * the column's position in createTable.
	 */
	public static class Properties {
		public final static Property oid = new Property(0, String.class, "oid", true, "OID");
		public final static Property userphone = new Property(1, String.class, "userphone", false, "USERPHONE");
		public final static Property version = new Property(2, String.class, "version", false, "VERSION");
		public final static Property title = new Property(3, String.class, "title", false, "TITLE");
		public final static Property createtime = new Property(4, String.class, "createtime", false, "CREATETIME");
		public final static Property modifytime = new Property(5, String.class, "modifytime", false, "MODIFYTIME");
		public final static Property todostatus = new Property(6, int.class, "todostatus", false, "TODOSTATUS");
		public final static Property topmost = new Property(7, String.class, "topmost", false, "TOPMOST");
		public final static Property todoid = new Property(8, String.class, "todoid", false, "TODOID");
		public final static Property taskdescription = new Property(9, String.class, "taskdescription", false, "TASKDESCRIPTION");
		public final static Property effecstatus = new Property(10, int.class, "effecstatus", false, "EFFECSTATUS");
		public final static Property donestatus = new Property(11, String.class, "donestatus", false, "DONESTATUS");
		public final static Property taskstatus = new Property(12, int.class, "taskstatus", false, "TASKSTATUS");
		public final static Property starred = new Property(13, String.class, "starred", false, "STARRED");
		public final static Property localindex = new Property(14, long.class, "localindex", false, "LOCALINDEX");
		public final static Property localtaskstatus = new Property(15, int.class, "localtaskstatus", false, "LOCALTASKSTATUS");
	};


	public TbTodoMissionDao(DaoConfig config, DaoSession daoSession) {
		super(config, daoSession);
	}
	

	public static void createTable(Database db, boolean ifNotExists) {
		String constraint = ifNotExists? "IF NOT EXISTS ": "";
		// When ifNotExists is true the SQL reads CREATE TABLE IF NOT EXISTS "TB_TODO_MISSION" and
		// does nothing if the table exists; otherwise, creating the table again makes execSQL
		// fail. Text columns are nullable, while the five integer columns are NOT NULL to match
		// the primitive fields.
		db.execSQL("CREATE TABLE " + constraint + "\"TB_TODO_MISSION\" (" +
				"\"OID\" TEXT PRIMARY KEY NOT NULL ," + // 0: oid
				"\"USERPHONE\" TEXT," + // 1: userphone
				"\"VERSION\" TEXT," + // 2: version
				"\"TITLE\" TEXT," + // 3: title
				"\"CREATETIME\" TEXT," + // 4: createtime
				"\"MODIFYTIME\" TEXT," + // 5: modifytime
				"\"TODOSTATUS\" INTEGER NOT NULL ," + // 6: todostatus
				"\"TOPMOST\" TEXT," + // 7: topmost
				"\"TODOID\" TEXT," + // 8: todoid
				"\"TASKDESCRIPTION\" TEXT," + // 9: taskdescription
				"\"EFFECSTATUS\" INTEGER NOT NULL ," + // 10: effecstatus
				"\"DONESTATUS\" TEXT," + // 11: donestatus
				"\"TASKSTATUS\" INTEGER NOT NULL ," + // 12: taskstatus
				"\"STARRED\" TEXT," + // 13: starred
				"\"LOCALINDEX\" INTEGER NOT NULL ," + // 14: localindex
				"\"LOCALTASKSTATUS\" INTEGER NOT NULL );"); // 15: localtaskstatus
	}


	/**
	 * Reads only the oid at the given offset, giving null for a SQL NULL, so the key can be known
	 * without building a whole entity.
	 */
	public String readKey(Cursor cursor, int offset) {
		return cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0);
	}  
	

	public String getKey(TbTodoMission entity) {
		if(entity != null) {
			return entity.getOid();
		} else {
			return null;
		}
	}

    /**
     * oid is a string chosen before insert, not the SQLite row id, so rowId is ignored and the
     * existing oid becomes the key AbstractDao attaches.
     */
    protected final String updateKeyAfterInsert(TbTodoMission entity, long rowId) {
        return entity.getOid();
    }

    /**
     * Parameter indexes are 1-based, each one the column ordinal plus one; for example, localindex
     * at ordinal 14 is bound at index 15.
     */
    protected final void bindValues(SQLiteStatement stmt, TbTodoMission entity) {
        // The statement is reused between entities, so clearing it first makes every null string
        // left unbound go in as SQL NULL rather than the previous entity's value. A null oid is
        // then rejected by the NOT NULL primary key.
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
        // The int and long fields are primitives that cannot be null, so they are bound without a
        // check, which satisfies their NOT NULL columns.
        stmt.bindLong(7, entity.getTodostatus());
 
        String topmost = entity.getTopmost();
        if (topmost != null) {
            stmt.bindString(8, topmost);
        }
 
        String todoid = entity.getTodoid();
        if (todoid != null) {
            stmt.bindString(9, todoid);
        }
 
        String taskdescription = entity.getTaskdescription();
        if (taskdescription != null) {
            stmt.bindString(10, taskdescription);
        }
        // effecstatus sits at ordinal 10, between taskdescription and donestatus, and so takes
        // bind index 11.
        stmt.bindLong(11, entity.getEffecstatus());
 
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
        // Index 16 is the last parameter and holds the local task status integer for the
        // LOCALTASKSTATUS column.
        stmt.bindLong(16, entity.getLocaltasktatus());
    }

    /**
     * Holds the same bindings as the SQLiteStatement overload, but for statements issued through
     * greenDAO's Database wrapper; the two bodies must stay identical, or rows would be written
     * differently depending on the path used.
     */
    protected final void bindValues(DatabaseStatement stmt, TbTodoMission entity) {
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
 
        String topmost = entity.getTopmost();
        if (topmost != null) {
            stmt.bindString(8, topmost);
        }
 
        String todoid = entity.getTodoid();
        if (todoid != null) {
            stmt.bindString(9, todoid);
        }
 
        String taskdescription = entity.getTaskdescription();
        if (taskdescription != null) {
            stmt.bindString(10, taskdescription);
        }
        stmt.bindLong(11, entity.getEffecstatus());
 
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
        stmt.bindLong(16, entity.getLocaltasktatus());
    }
	

	/**
	 * offset is the first column of this table in the cursor, which is not zero when the columns
	 * follow other tables' columns. With offset 3, the oid comes from column 3 and localtaskstatus
	 * from column 18. Text columns map SQL NULL to null, and integer columns are read directly
	 * because the schema forbids NULL there.
	 */
	public TbTodoMission readEntity(Cursor cursor, int offset) {
		TbTodoMission entity = new TbTodoMission(
			cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0), // oid
			cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // userphone
			cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // version
			cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // title
			cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // createtime
			cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5), // modifytime
			cursor.getInt(offset + 6), // todostatus
			cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7), // topmost
			cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8), // todoid
			cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9), // taskdescription
			cursor.getInt(offset + 10), // effecstatus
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
    protected void readEntity(Cursor cursor, TbTodoMission entity, int offset) {
        // This uses the same cursor layout as the constructor-based readEntity and overwrites
        // every field, including the oid key.
        entity.setOid(cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0));
        entity.setUserphone(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setVersion(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setTitle(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setCreatetime(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setModifytime(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setTodostatus(cursor.getInt(offset + 6));
        entity.setTopmost(cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7));
        entity.setTodoid(cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8));
        entity.setTaskdescription(cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9));
        entity.setEffecstatus(cursor.getInt(offset + 10));
        entity.setDonestatus(cursor.isNull(offset + 11) ? null : cursor.getString(offset + 11));
        entity.setTaskstatus(cursor.getInt(offset + 12));
        entity.setStarred(cursor.isNull(offset + 13) ? null : cursor.getString(offset + 13));
        // localindex is the only long column, so it uses getLong; the other integer columns fit in
        // an int.
        entity.setLocalindex(cursor.getLong(offset + 14));
        entity.setLocaltasktatus(cursor.getInt(offset + 15));
    }

    @Override
    protected boolean hasKey(TbTodoMission entity) {
        // AbstractDao's save inserts when this is false and updates when it is true, so an entity
        // without an oid is always inserted.
        return entity.getOid() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }
}
