package com.huawei.mobilenotes.greendao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

/**
 * DAO for table "TB_SEARCH_HISTORY".
*/
public class TbSearchHistoryDao extends org.a.a.a_2 {

    /**
     * _id is an AUTOINCREMENT integer, so inserting with a null id lets SQLite assign the key.
     * updateKeyAfterInsert then copies that key into the entity.
     */
    public static final String TABLENAME = "TB_SEARCH_HISTORY";

    /**
     * Column properties of entity SearchHistoryEntity.
     */
    public static class Properties {
        public final static org.a.a.g_2 Id = new org.a.a.g_2(0, Long.class, "id", true, "_id");
        public final static org.a.a.g_2 Keyword = new org.a.a.g_2(1, String.class, "keyword", false, "KEYWORD");
        public final static org.a.a.g_2 UserPhone = new org.a.a.g_2(2, String.class, "userPhone", false, "USER_PHONE");
        public final static org.a.a.g_2 LastTime = new org.a.a.g_2(3, long.class, "lastTime", false, "LAST_TIME");
    }


    public TbSearchHistoryDao(org.a.a.c.a_2 config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(org.a.a.a.a_2 db, boolean ifNotExists) {
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        db.a("CREATE TABLE " + constraint + "\"TB_SEARCH_HISTORY\" (" + //
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: id
                "\"KEYWORD\" TEXT," + // 1: keyword
                "\"USER_PHONE\" TEXT," + // 2: userPhone
                "\"LAST_TIME\" INTEGER NOT NULL );"); // 3: lastTime
        // Runs after the table exists and reuses the same IF NOT EXISTS prefix. Each keyword and
        // user-phone pair may appear only once, so a plain insert of an existing pair fails with a
        // constraint error. SQLite treats NULLs as distinct in a unique index, so rows with a null
        // keyword or phone never collide.
        db.a("CREATE UNIQUE INDEX " + constraint + "IDX_TB_SEARCH_HISTORY_KEYWORD_USER_PHONE ON \"TB_SEARCH_HISTORY\"" +
                " (\"KEYWORD\" ASC,\"USER_PHONE\" ASC);");
    }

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
     * Stores the assigned key on the entity. For example, rowId 42 sets id to 42 and also returns
     * 42.
     */
    protected final Long updateKeyAfterInsert(SearchHistoryEntity entity, long rowId) {
        entity.setId(Long.valueOf(rowId));
        return rowId;
    }

    // Untyped entry points called by the base DAO.
    @Override
    public Object a(Object entity) {
        return getKey((SearchHistoryEntity) entity);
    }

    @Override
    protected Object a(Object entity, long rowId) {
        return updateKeyAfterInsert((SearchHistoryEntity) entity, rowId);
    }

    protected final void bindValues(SQLiteStatement stmt, SearchHistoryEntity entity) {
        stmt.clearBindings();
 
        // A null id stays unbound so SQLite picks the next key; a non-null id is written as given.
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
        // lastTime is a primitive long, so it is always bound and its column is NOT NULL.
        stmt.bindLong(4, entity.getLastTime());
    }

    @Override
    protected void a(SQLiteStatement stmt, Object entity) {
        bindValues(stmt, (SearchHistoryEntity) entity);
    }

    protected final void bindValues(org.a.a.a.c_2 stmt, SearchHistoryEntity entity) {
        stmt.d();
 
        Long id = entity.getId();
        if (id != null) {
            stmt.a(1, id.longValue());
        }
 
        String keyword = entity.getKeyword();
        if (keyword != null) {
            stmt.a(2, keyword);
        }
 
        String userPhone = entity.getUserPhone();
        if (userPhone != null) {
            stmt.a(3, userPhone);
        }
        stmt.a(4, entity.getLastTime());
    }

    @Override
    protected void a(org.a.a.a.c_2 stmt, Object entity) {
        bindValues(stmt, (SearchHistoryEntity) entity);
    }

    /**
     * Reads four columns from offset. id becomes null only when the column is NULL, and lastTime
     * is read directly.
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

    @Override
    public Object c(Cursor cursor, int offset) {
        return readKey(cursor, offset);
    }

    @Override
    public Object d(Cursor cursor, int offset) {
        return readEntity(cursor, offset);
    }
    
}
