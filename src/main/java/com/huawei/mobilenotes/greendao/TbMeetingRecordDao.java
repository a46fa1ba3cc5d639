/*
 * greenDAO mapping between MeetingRecord objects and the TB_MEETING_RECORD SQLite table, keyed by
 * the TEXT column ID. createTable defines seven columns, and both bindValues overloads write an
 * entity into parameters 1 to 7. readMeetingRecord builds a new entity from columns offset to
 * offset + 6, while readEntity(cursor, entity, offset) refills an existing one. Ordinals, column
 * order, bind indexes and cursor offsets must change together whenever a column is added or moved.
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
 * DAO for table "TB_MEETING_RECORD".
 */
public class TbMeetingRecordDao extends AbstractDao<MeetingRecord, String> {

  /**
   * Kept equal to the table name hard-coded in createTable.
   */
  public static final String TABLENAME = "TB_MEETING_RECORD";

  /**
   * Properties of entity MeetingRecord.
   */
  public static class Properties {

    /**
     * Ordinal n maps to bind index n + 1 and cursor column offset + n. id is the only primary-key
     * property.
     */
    public final static Property id = new Property(0, String.class, "id", true, "ID");
    public final static Property appNumber = new Property(1, String.class, "appNumber", false, "APP_NUMBER");
    public final static Property recordFileName =
        new Property(2, String.class, "recordFileName", false, "RECORD_FILE_NAME");
    public final static Property transitionFileName =
        new Property(3, String.class, "transitionFileName", false, "TRANSITION_FILE_NAME");
    public final static Property fileFormat = new Property(4, String.class, "fileFormat", false, "FILE_FORMAT");
    /**
     * Both boolean properties are NOT NULL INTEGER columns holding 1 or 0.
     */
    public final static Property isImport = new Property(5, boolean.class, "isImport", false, "IS_IMPORT");
    public final static Property haveShow = new Property(6, boolean.class, "haveShow", false, "HAVE_SHOW");
  }


  public TbMeetingRecordDao(DaoConfig config, DaoSession daoSession) {
    super(config, daoSession);
  }

  /** Creates the underlying database table. */
  public static void createTable(Database db, boolean ifNotExists) {
    // true yields CREATE TABLE IF NOT EXISTS, which tolerates an existing table. false makes
    // SQLite fail when the table is already there.
    String constraint = ifNotExists ? "IF NOT EXISTS " : "";
    db.execSQL("CREATE TABLE " + constraint + "\"TB_MEETING_RECORD\" (" +
        "\"ID\" TEXT PRIMARY KEY NOT NULL ," + // 0: id
        "\"APP_NUMBER\" TEXT," + // 1: appNumber
        "\"RECORD_FILE_NAME\" TEXT," + // 2: recordFileName
        "\"TRANSITION_FILE_NAME\" TEXT," + // 3: transitionFileName
        "\"FILE_FORMAT\" TEXT," + // 4: fileFormat
        "\"IS_IMPORT\" INTEGER NOT NULL ," + // 5: isImport
        "\"HAVE_SHOW\" INTEGER NOT NULL );"); // 6: haveShow
  }

  public String readString(Cursor cursor, int offset) {
    // Reads the ID column null-safely. readKey relies on offset pointing at it.
    return cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0);
  }

  public String getKey(MeetingRecord entity) {
    if (entity != null) {
      // The record id is the key. A null entity yields a null key instead of throwing.
      return entity.getRecordId();
    } else {
      return null;
    }
  }

  protected final String updateKeyAfterInsert(MeetingRecord entity, long rowId) {
    // The TEXT key is already on the entity, so the SQLite rowId is not used.
    return entity.getRecordId();
  }

  protected final void bindValues(SQLiteStatement stmt, MeetingRecord entity) {
    // Unbinding first keeps a skipped null string from inheriting the previous entity's value, so
    // it stays NULL. A null record id therefore reaches the NOT NULL primary key as NULL, and
    // SQLite rejects the row.
    stmt.clearBindings();

    String id = entity.getRecordId();
    if (id != null) {
      stmt.bindString(1, id);
    }

    // Parameters 2 to 5 (APP_NUMBER, RECORD_FILE_NAME, TRANSITION_FILE_NAME, FILE_FORMAT) take
    // title, file path, file format and start time, in that order. readEntity(cursor, entity,
    // offset) sets the same four from columns offset + 1 to offset + 4.
    String appNumber = entity.getTitle();
    if (appNumber != null) {
      stmt.bindString(2, appNumber);
    }

    String recordFileName = entity.getFilePath();
    if (recordFileName != null) {
      stmt.bindString(3, recordFileName);
    }

    String transitionFileName = entity.getFileFormat();
    if (transitionFileName != null) {
      stmt.bindString(4, transitionFileName);
    }

    String fileFormat = entity.getStartTime();
    if (fileFormat != null) {
      stmt.bindString(5, fileFormat);
    }
    // Booleans are always bound as 1 or 0, so the NOT NULL flag columns never receive NULL.
    stmt.bindLong(6, entity.isImported() ? 1L : 0L);

    stmt.bindLong(7, entity.isHaveShow() ? 1L : 0L);
  }

  /**
   * Mirror of the SQLiteStatement overload for greenDAO's DatabaseStatement; keep both identical.
   */
  protected final void bindValues(DatabaseStatement stmt, MeetingRecord entity) {
    stmt.clearBindings();

    String id = entity.getRecordId();
    if (id != null) {
      stmt.bindString(1, id);
    }

    String appNumber = entity.getTitle();
    if (appNumber != null) {
      stmt.bindString(2, appNumber);
    }

    String recordFileName = entity.getFilePath();
    if (recordFileName != null) {
      stmt.bindString(3, recordFileName);
    }

    String transitionFileName = entity.getFileFormat();
    if (transitionFileName != null) {
      stmt.bindString(4, transitionFileName);
    }

    String fileFormat = entity.getStartTime();
    if (fileFormat != null) {
      stmt.bindString(5, fileFormat);
    }
    stmt.bindLong(6, entity.isImported() ? 1L : 0L);

    stmt.bindLong(7, entity.isHaveShow() ? 1L : 0L);
  }

  /**
   * With offset 0, ID is column 0 and HAVE_SHOW is column 6. The seven values are passed to the
   * constructor in column order.
   */
  public MeetingRecord readMeetingRecord(Cursor cursor, int offset) {
    MeetingRecord entity = new MeetingRecord(
        cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0), // id
        cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // appNumber
        cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // recordFileName
        cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // transitionFileName
        cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // fileFormat
        cursor.getShort(offset + 5) != 0, // isImport
        cursor.getShort(offset + 6) != 0 // haveShow
    );
    return entity;
  }

  @Override
  public String readKey(Cursor cursor, int offset) {
    return readString(cursor, offset);
  }

  @Override
  public MeetingRecord readEntity(Cursor cursor, int offset) {
    return readMeetingRecord(cursor, offset);
  }

  /** Reads the columns starting at offset into an existing entity (used by refresh). */
  @Override
  protected void readEntity(Cursor cursor, MeetingRecord entity, int offset) {
    entity.setRecordId(cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0));
    entity.setTitle(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
    entity.setFilePath(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
    entity.setFileFormat(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
    entity.setStartTime(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
    // getShort(...) != 0 turns the stored 1 or 0 back into a boolean, so any nonzero value reads
    // as true.
    entity.setImported(cursor.getShort(offset + 5) != 0);
    entity.setHaveShow(cursor.getShort(offset + 6) != 0);
  }

  @Override
  protected boolean hasKey(MeetingRecord entity) {
    // False exactly when getKey would return null for a non-null entity.
    return entity.getRecordId() != null;
  }

  @Override
  protected final boolean isEntityUpdateable() {
    // Returning true declares to greenDAO that MeetingRecord objects may be changed in place.
    return true;
  }
}
