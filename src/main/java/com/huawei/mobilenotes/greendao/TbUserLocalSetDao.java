/*
 * Maps SyncStateEntity objects to rows of the TB_USER_LOCAL_SET SQLite table through greenDAO's
 * AbstractDao, keyed by the user phone string. createTable defines one text key and three NOT NULL
 * integer columns. bindValues writes an entity into a statement, and readKey and readEntity read a
 * cursor row back. Every method relies on the column order userPhone, isnotification, isautosync,
 * imagequality given by the Properties ordinals.
 */
package com.huawei.mobilenotes.greendao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

public class TbUserLocalSetDao extends AbstractDao<SyncStateEntity, String> {

	public static final String TABLENAME = "TB_USER_LOCAL_SET";

	
	public static class Properties {
		public final static Property userPhone = new Property(0, String.class, "userPhone", true, "USER_PHONE");
		public final static Property isnotification = new Property(1, int.class, "isnotification", false, "ISNOTIFICATION");
		public final static Property isautosync = new Property(2, int.class, "isautosync", false, "ISAUTOSYNC");
		public final static Property imagequality = new Property(3, int.class, "imagequality", false, "IMAGEQUALITY");
	};


	public TbUserLocalSetDao(DaoConfig config, DaoSession daoSession) {
		super(config, daoSession);
	}
	

	public static void createTable(Database db, boolean ifNotExists) {
		String constraint = ifNotExists? "IF NOT EXISTS ": "";
		// When ifNotExists is true the SQL starts CREATE TABLE IF NOT EXISTS "TB_USER_LOCAL_SET"
		// and skips an existing table; otherwise, an existing table makes execSQL fail.
		db.execSQL("CREATE TABLE " + constraint + "\"TB_USER_LOCAL_SET\" (" +
				"\"USER_PHONE\" TEXT PRIMARY KEY NOT NULL ," + // 0: userPhone
				"\"ISNOTIFICATION\" INTEGER NOT NULL ," + // 1: isnotification
				"\"ISAUTOSYNC\" INTEGER NOT NULL ," + // 2: isautosync
				"\"IMAGEQUALITY\" INTEGER NOT NULL );"); // 3: imagequality
	}


	public String readKey(Cursor cursor, int offset) {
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
     * The phone string is the key, not a SQLite row id, so rowId is ignored.
     */
    protected final String updateKeyAfterInsert(SyncStateEntity entity, long rowId) {
        return entity.getUserPhone();
    }

    protected final void bindValues(SQLiteStatement stmt, SyncStateEntity entity) {
        // Clearing the reused statement makes an unbound null userPhone become SQL NULL, which the
        // NOT NULL primary key rejects. The three int settings are primitives, so they are always
        // bound at indexes 2 to 4, each ordinal plus one.
        stmt.clearBindings();
 
        String userPhone = entity.getUserPhone();
        if (userPhone != null) {
            stmt.bindString(1, userPhone);
        }
        stmt.bindLong(2, entity.getIsnotification());
        stmt.bindLong(3, entity.getIsautosync());
        stmt.bindLong(4, entity.getImagequality());
    }

    /**
     * Holds the same bindings as the SQLiteStatement overload, for greenDAO's Database wrapper;
     * the two overloads must stay identical.
     */
    protected final void bindValues(DatabaseStatement stmt, SyncStateEntity entity) {
        stmt.clearBindings();
 
        String userPhone = entity.getUserPhone();
        if (userPhone != null) {
            stmt.bindString(1, userPhone);
        }
        stmt.bindLong(2, entity.getIsnotification());
        stmt.bindLong(3, entity.getIsautosync());
        stmt.bindLong(4, entity.getImagequality());
    }
	

	/**
	 * offset is this table's first column in the cursor; with offset 5, userPhone is column 5 and
	 * imagequality column 8.
	 */
	public SyncStateEntity readEntity(Cursor cursor, int offset) {
		SyncStateEntity entity = new SyncStateEntity(
			cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0), // userPhone
			cursor.getInt(offset + 1), // isnotification
			cursor.getInt(offset + 2), // isautosync
			cursor.getInt(offset + 3) // imagequality
		);
		return entity;
	}

    /** Reads the columns starting at offset into an existing entity (used by refresh). */
    @Override
    protected void readEntity(Cursor cursor, SyncStateEntity entity, int offset) {
        entity.setUserPhone(cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0));
        entity.setIsnotification(cursor.getInt(offset + 1));
        entity.setIsautosync(cursor.getInt(offset + 2));
        entity.setImagequality(cursor.getInt(offset + 3));
    }

    @Override
    protected boolean hasKey(SyncStateEntity entity) {
        // AbstractDao's save inserts when this is false and updates otherwise, so an entity with
        // no phone is always inserted.
        return entity.getUserPhone() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }
}
