/*
 * greenDAO mapping between LoginHistory objects and the TB_LOGIN_HISTORY SQLite table, keyed by
 * the TEXT column USER_PHONE. createTable builds six columns. Both bindValues overloads copy an
 * entity into statement parameters 1 to 6, and the read methods copy cursor columns offset to
 * offset + 5 back into entities. Properties ordinals, column order, bind indexes and cursor
 * offsets must therefore stay aligned.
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
 * DAO for table "TB_LOGIN_HISTORY".
 */
public class TbLoginHistoryDao extends AbstractDao<LoginHistory, String> {

  /**
   * Must equal the table name written literally in createTable, which does not use this constant.
   */
  public static final String TABLENAME = "TB_LOGIN_HISTORY";

  /**
   * Properties of entity LoginHistory.
   */
  public static class Properties {

    /**
     * Ordinal n is column n: its bind index is n + 1 and its cursor column is offset + n. Only
     * userPhone is flagged as primary key.
     */
    public final static Property userPhone =
        new Property(0, String.class, "userPhone", true, "USER_PHONE");
    public final static Property userName = new Property(1, String.class, "userName", false, "USER_NAME");
    public final static Property isCurrentUser =
        new Property(2, boolean.class, "isCurrentUser", false, "IS_CURRENT_USER");
    public final static Property loginTime = new Property(3, String.class, "loginTime", false, "LOGIN_TIME");
    public final static Property loginCount = new Property(4, int.class, "loginCount", false, "LOGIN_COUNT");
    public final static Property logoutTime = new Property(5, String.class, "logoutTime", false, "LOGOUT_TIME");
  }


  public TbLoginHistoryDao(DaoConfig config, DaoSession daoSession) {
    super(config, daoSession);
  }

  /** Creates the underlying database table. */
  public static void createTable(Database db, boolean ifNotExists) {
    // With true the SQL starts CREATE TABLE IF NOT EXISTS, so an existing table is left alone.
    // With false, SQLite reports an error if the table already exists.
    String constraint = ifNotExists ? "IF NOT EXISTS " : "";
    db.execSQL("CREATE TABLE " + constraint + "\"TB_LOGIN_HISTORY\" (" +
        "\"USER_PHONE\" TEXT PRIMARY KEY NOT NULL ," + // 0: userPhone
        "\"USER_NAME\" TEXT," + // 1: userName
        "\"IS_CURRENT_USER\" INTEGER NOT NULL ," + // 2: isCurrentUser
        "\"LOGIN_TIME\" TEXT," + // 3: loginTime
        "\"LOGIN_COUNT\" INTEGER NOT NULL ," + // 4: loginCount
        "\"LOGOUT_TIME\" TEXT);"); // 5: logoutTime
  }

  public String readString(Cursor cursor, int offset) {
    // Null-safe read of the key column. readKey calls it, so offset must point at USER_PHONE.
    return cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0);
  }

  /**
   * A null entity yields a null key instead of an exception.
   */
  public String getKey(LoginHistory entity) {
    if (entity != null) {
      return entity.getUserPhone();
    } else {
      return null;
    }
  }

  /**
   * Returns the phone and ignores rowId, because the key is a TEXT column and not SQLite's rowid.
   */
  protected final String updateKeyAfterInsert(LoginHistory entity, long rowId) {
    return entity.getUserPhone();
  }

  protected final void bindValues(SQLiteStatement stmt, LoginHistory entity) {
    // The statement is reused, so it is cleared first. A null string field is then skipped and its
    // parameter stays NULL, not the previous entity's value.
    stmt.clearBindings();

    String userPhone = entity.getUserPhone();
    if (userPhone != null) {
      stmt.bindString(1, userPhone);
    }

    // USER_NAME is filled from getDeviceId(). Parameter 3 stores isSuccess() as 1 or 0 in
    // IS_CURRENT_USER, and readEntity(cursor, entity, offset) restores both through setDeviceId
    // and setSuccess.
    String userName = entity.getDeviceId();
    if (userName != null) {
      stmt.bindString(2, userName);
    }
    stmt.bindLong(3, entity.isSuccess() ? 1L : 0L);

    String loginTime = entity.getLoginTime();
    if (loginTime != null) {
      stmt.bindString(4, loginTime);
    }
    // getLoginType() is bound into LOGIN_COUNT and getServerAddress() into LOGOUT_TIME.
    // readEntity(cursor, entity, offset) reads them back with setLoginType and setServerAddress.
    stmt.bindLong(5, entity.getLoginType());

    String serverAddress = entity.getServerAddress();
    if (serverAddress != null) {
      stmt.bindString(6, serverAddress);
    }
  }

  /**
   * Same bindings through greenDAO's DatabaseStatement; any change has to be made in both
   * overloads.
   */
  protected final void bindValues(DatabaseStatement stmt, LoginHistory entity) {
    stmt.clearBindings();

    String userId = entity.getUserPhone();
    if (userId != null) {
      stmt.bindString(1, userId);
    }

    String userName = entity.getDeviceId();
    if (userName != null) {
      stmt.bindString(2, userName);
    }
    stmt.bindLong(3, entity.isSuccess() ? 1L : 0L);

    String loginTime = entity.getLoginTime();
    if (loginTime != null) {
      stmt.bindString(4, loginTime);
    }
    stmt.bindLong(5, entity.getLoginType());

    String serverAddress = entity.getServerAddress();
    if (serverAddress != null) {
      stmt.bindString(6, serverAddress);
    }
  }

  /**
   * Builds a new entity from six columns starting at offset. With offset 3, USER_PHONE comes from
   * column 3 and LOGOUT_TIME from column 8.
   */
  public LoginHistory readLoginHistory(Cursor cursor, int offset) {
    LoginHistory entity = new LoginHistory(
        cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0), // userPhone
        cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // userName
        cursor.getShort(offset + 2) != 0, // isCurrentUser
        cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // loginTime
        cursor.getInt(offset + 4), // loginCount
        cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5) // logoutTime
    );
    return entity;
  }

  @Override
  public String readKey(Cursor cursor, int offset) {
    return readString(cursor, offset);
  }

  @Override
  public LoginHistory readEntity(Cursor cursor, int offset) {
    return readLoginHistory(cursor, offset);
  }

  /** Reads the columns starting at offset into an existing entity (used by refresh). */
  @Override
  protected void readEntity(Cursor cursor, LoginHistory entity, int offset) {
    entity.setUserPhone(cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0));
    entity.setDeviceId(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
    // Any nonzero stored value becomes true, matching the 1L/0L written by bindValues.
    entity.setSuccess(cursor.getShort(offset + 2) != 0);
    entity.setLoginTime(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
    entity.setLoginType(cursor.getInt(offset + 4));
    entity.setServerAddress(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
  }

  @Override
  protected boolean hasKey(LoginHistory entity) {
    // False exactly when getKey would return null for a non-null entity.
    return entity.getUserPhone() != null;
  }

  @Override
  protected final boolean isEntityUpdateable() {
    return true;
  }
}
