/*
 * Maps MeetingSummary objects to rows of the TB_MEETING_SUMMARY table through the hooks that
 * greenDAO's AbstractDao calls when it creates the table and when it inserts, updates and loads
 * rows. createTable builds the four-column table. bindValues copies an entity's fields into a
 * prepared statement. The two readEntity methods copy a cursor row back into an entity. readKey,
 * getKey, updateKeyAfterInsert and hasKey tie the autoincrement _id column to the entity's meeting
 * id. Properties, bindValues and readEntity share one column order: ordinal n is cursor column
 * offset+n and statement parameter n+1.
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
 * The Long type argument is the key type, matching the INTEGER _id column and the entity's meeting
 * id.
 */
public class TbMeetingSummaryDao extends AbstractDao<MeetingSummary, Long> {
    public static final String TABLENAME = "TB_MEETING_SUMMARY";

    /**
     * Construct
     *
     * @param config       DAO configuration
     * @param daoSession   DaoSession
     */
    public TbMeetingSummaryDao(DaoConfig config,
            DaoSession daoSession) {
        super(config, daoSession);
    }

    /**
     * createTable
     *
     * @param db database
     * @param ifNotExists ifNotExists
     */
    public static void createTable(Database db, boolean ifNotExists) {
        // With ifNotExists true the statement reads CREATE TABLE IF NOT EXISTS and does nothing on
        // an existing table; with false, SQLite rejects it when the table already exists.
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        // Because _id is INTEGER PRIMARY KEY AUTOINCREMENT, an insert that leaves it NULL gets a
        // fresh row id from SQLite, which updateKeyAfterInsert then copies into the entity.
        db.execSQL("CREATE TABLE " + constraint + "\"TB_MEETING_SUMMARY\" (" +
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," +
                "\"APP_NUMBER\" TEXT," + 
                "\"DEPENDENT_ID\" TEXT," + 
                "\"SUMMARY_FILE_NAME\" TEXT);");
    }

    /** 
     * Properties
     */
    public static class Properties {

        /**
         * Ordinals 0 to 3 must stay equal to the cursor positions read in readEntity, and one less
         * than the parameter indexes used in bindValues; the true flag marks _id as the primary
         * key.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property AppNumber = new Property(1, String.class, "appNumber", false, "APP_NUMBER");
        public final static Property DependentId = new Property(2, String.class, "dependentId", false, "DEPENDENT_ID");
        public final static Property SummaryFileName = new Property(3, String.class, "summaryFileName", false, "SUMMARY_FILE_NAME");
    }

    /**
     * readKey
     *
     * @param cursor      Cursor
     * @param offset      offset
     */
    public Long readKey(Cursor cursor, int offset) {
        // Column offset+0 holds the key; a SQL NULL there yields null instead of the 0 that
        // getLong would return.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    /**
     * getKey
     *
     * @param entity      MeetingSummary
     */
    public Long getKey(MeetingSummary entity) {
        // A null entity yields a null key rather than a NullPointerException.
        if(entity != null) {
            return entity.getMeetingId();
        } else {
            return null;
        }
    }

    /**
     * updateKeyAfterInsert
     *
     * @param entity      MeetingSummary
     * @param rowId       rowId
     */
    protected final Long updateKeyAfterInsert(MeetingSummary entity, long rowId) {
        // Stores the row id SQLite assigned, so the entity in memory carries the key of its new
        // row; for example, the first insert into an empty table sets the meeting id to 1.
        entity.setMeetingId(rowId);
        return rowId;
    }

    /**
     * bindValues
     *
     * @param stmt        SQLiteStatement
     * @param entity      MeetingSummary
     */
    protected final void bindValues(SQLiteStatement stmt, MeetingSummary entity) {
        // The statement is reused across entities, so clearing comes first; without it, a field
        // skipped below as null would keep the previous entity's value instead of being stored as
        // NULL.
        stmt.clearBindings();
        Long aId = entity.getMeetingId();
        if(aId != null) {
            // Parameter 1 is _id; leaving it unbound for a null meeting id inserts NULL, which
            // lets SQLite choose the id.
            stmt.bindLong(1, aId);
        }
        // Parameter 2, APP_NUMBER, is filled from getSummary(); DEPENDENT_ID and SUMMARY_FILE_NAME
        // below are filled from getTitle() and getContent(), and readEntity reads them back into
        // those same fields.
        String appNumber = entity.getSummary();
        if(appNumber != null) {
            stmt.bindString(2, appNumber);
        }
        String dependentId = entity.getTitle();
        if(dependentId != null) {
            stmt.bindString(3, dependentId);
        }
        String summaryFileName = entity.getContent();
        if(summaryFileName != null) {
            stmt.bindString(4, summaryFileName);
        }
    }


    /**
     * bindValues
     *
     * @param stmt      database statement
     * @param entity    MeetingSummary
     */
    protected final void bindValues(DatabaseStatement stmt, MeetingSummary entity) {
        // Binds exactly as the SQLiteStatement overload does, but against greenDAO's
        // DatabaseStatement wrapper; the two overloads have to change together, or rows written
        // through each would differ.
        stmt.clearBindings();
        Long aId = entity.getMeetingId();
        if(aId != null) {
            stmt.bindLong(1, aId);
        }
        String appNumber = entity.getSummary();
        if(appNumber != null) {
            stmt.bindString(2, appNumber);
        }
        String dependentId = entity.getTitle();
        if(dependentId != null) {
            stmt.bindString(3, dependentId);
        }
        String summaryFileName = entity.getContent();
        if(summaryFileName != null) {
            stmt.bindString(4, summaryFileName);
        }
    }


    /**
     * readEntity
     *
     * @param cursor        Cursor
     * @param offset       int
     */
    public MeetingSummary readEntity(Cursor cursor, int offset) {
        // Passes the four columns to the constructor in column order, turning each SQL NULL into
        // Java null.
        MeetingSummary entity = new MeetingSummary(
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // appNumber
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // dependentId
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3) // summaryFileName
        );
        return entity;
    }

    /** Reads the columns starting at offset into an existing entity (used by refresh). */
    @Override
    protected void readEntity(Cursor cursor, MeetingSummary entity, int offset) {
        // Refills an existing entity in place, using the same mapping as bindValues: offset+1 goes
        // to summary, offset+2 to title and offset+3 to content.
        entity.setMeetingId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setSummary(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setTitle(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setContent(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
    }

    @Override
    protected boolean hasKey(MeetingSummary entity) {
        // greenDAO treats an entity whose meeting id is null as having no key.
        return entity.getMeetingId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        // Returning true lets update calls run for this entity type.
        return true;
    }
}
