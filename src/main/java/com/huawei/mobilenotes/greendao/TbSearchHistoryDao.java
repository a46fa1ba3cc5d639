/*
 * Maps SearchHistoryEntity objects to TB_SEARCH_HISTORY, whose Long key is SQLite's autoincrement
 * row id and whose keyword and user phone pair is unique. createTable builds both the table and
 * the unique index. bindValues writes the four fields to parameters 1 to 4 and readEntity reads
 * them back. After an insert, updateKeyAfterInsert copies the new row id into the entity, so later
 * saves update that row.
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
 * DAO for table "TB_SEARCH_HISTORY".
*/
public class TbSearchHistoryDao extends AbstractDao<SearchHistoryEntity, Long> {

    public static final String TABLENAME = "TB_SEARCH_HISTORY";

    /**
     * Column properties of entity SearchHistoryEntity.
     */
    public static class Properties {
        /**
         * The primary key maps to the column _id, not ID, and is the only property flagged as a
         * key.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property keyword = new Property(1, String.class, "keyword", false, "KEYWORD");
        public final static Property userPhone = new Property(2, String.class, "userPhone", false, "USER_PHONE");
        public final static Property lastTime = new Property(3, long.class, "lastTime", false, "LAST_TIME");
    }


    public TbSearchHistoryDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // The same prefix is used for the table and for the index, giving for example CREATE
        // UNIQUE INDEX IF NOT EXISTS IDX_...; the trailing space keeps it apart from the following
        // name.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // _id is an INTEGER PRIMARY KEY, so it is the row id itself, and AUTOINCREMENT stops ids
        // of deleted rows from being handed out again. LAST_TIME is NOT NULL, matching the long
        // field that is always bound.
        db.execSQL("CREATE TABLE " + constraint + "\"TB_SEARCH_HISTORY\" (" + //
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: id
                "\"KEYWORD\" TEXT," + // 1: keyword
                "\"USER_PHONE\" TEXT," + // 2: userPhone
                "\"LAST_TIME\" INTEGER NOT NULL );"); // 3: lastTime
        // A plain insert rejects a second row with the same keyword and user phone, while INSERT
        // OR REPLACE deletes the older row first. Rows with a NULL keyword or user phone never
        // conflict, as SQLite treats NULLs as distinct in a unique index.
        db.execSQL("CREATE UNIQUE INDEX " + constraint + "IDX_TB_SEARCH_HISTORY_KEYWORD_USER_PHONE ON \"TB_SEARCH_HISTORY\"" +
                " (\"KEYWORD\" ASC,\"USER_PHONE\" ASC);");
    }

    /**
     * Boxes the long so that a NULL _id can come back as null.
     */
    public Long readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset + 0) ? null : Long.valueOf(cursor.getLong(offset + 0));
    }    

    public Long getKey(SearchHistoryEntity entity) {
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    /**
     * The key is the SQLite row id, so the value returned by the insert is stored on the entity
     * and returned as its key. For example, an insert returning row id 42 leaves entity.getId()
     * equal to 42.
     */
    protected final Long updateKeyAfterInsert(SearchHistoryEntity entity, long rowId) {
        entity.setId(Long.valueOf(rowId));
        return rowId;
    }

    /**
     * A null id leaves parameter 1 unbound, so SQLite assigns the next row id; a set id writes
     * that exact _id.
     */
    protected final void bindValues(SQLiteStatement stmt, SearchHistoryEntity entity) {
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        String keyword = entity.getKeyword();
        if (keyword != null) {
            stmt.bindString(2, keyword);
        }
 
        String userPhone = entity.getUserPhone();
        if (userPhone != null) {
            stmt.bindString(3, userPhone);
        }
        // lastTime is a primitive long and is always bound, so LAST_TIME never receives NULL.
        stmt.bindLong(4, entity.getLastTime());
    }

    protected final void bindValues(DatabaseStatement stmt, SearchHistoryEntity entity) {
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id.longValue());
        }
 
        String keyword = entity.getKeyword();
        if (keyword != null) {
            stmt.bindString(2, keyword);
        }
 
        String userPhone = entity.getUserPhone();
        if (userPhone != null) {
            stmt.bindString(3, userPhone);
        }
        stmt.bindLong(4, entity.getLastTime());
    }

    /**
     * _id is read with an isNull check and boxed, while LAST_TIME is read directly because its
     * column is NOT NULL.
     */
    public SearchHistoryEntity readEntity(Cursor cursor, int offset) {
        SearchHistoryEntity entity = new SearchHistoryEntity( //
            cursor.isNull(offset + 0) ? null : Long.valueOf(cursor.getLong(offset + 0)), // id
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // keyword
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // userPhone
            cursor.getLong(offset + 3) // lastTime
        );
        return entity;
    }

    /** Reads the columns starting at offset into an existing entity (used by refresh). */
    @Override
    protected void readEntity(Cursor cursor, SearchHistoryEntity entity, int offset) {
        entity.setId(cursor.isNull(offset + 0) ? null : Long.valueOf(cursor.getLong(offset + 0)));
        entity.setKeyword(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setUserPhone(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setLastTime(cursor.getLong(offset + 3));
    }

    /**
     * A null id makes greenDAO's save() insert a new row; a set id makes it update the row with
     * that _id.
     */
    @Override
    protected boolean hasKey(SearchHistoryEntity entity) {
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }
}
