/*
 * Maps UserInfo objects to rows of the SQLite table TB_NOTE_USER for greenDAO's AbstractDao, keyed
 * by the text column USERPHONE. The Properties list, the CREATE TABLE statement, both bindValues
 * overloads and both readEntity methods all cover the same 20 columns in the same order. On a
 * write, a UserInfo flows through bindValues into a prepared statement. On a read, a cursor row
 * flows through readEntity into a new or existing UserInfo. Any change to one column must be made
 * in all of these places at once, or values shift into neighbouring columns.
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
 * DAO for table "TB_NOTE_USER".
 */
public class TbNoteUserDao extends AbstractDao<UserInfo, String> {

    /**
     * Same name as the quoted table in createTable.
     */
    public static final String TABLENAME = "TB_NOTE_USER";

    /**
     * Properties of entity UserInfo.<br/>
     * Can be used for referencing column names.
     */
    public static class Properties {
        /**
         * Property arguments are ordinal, Java type, property name, primary-key flag and SQL
         * column name. Only userPhone is flagged as the key, and each ordinal equals the column's
         * position in createTable and its cursor offset in readEntity.
         */
        public final static Property userPhone = new Property(0, String.class, "userphone", true, "USERPHONE");
        public final static Property userName = new Property(1, String.class, "username", false, "USERNAME");
        public final static Property bigUrl = new Property(2, String.class, "bigurl", false, "BIGURL");
        public final static Property birthday = new Property(3, String.class, "birthday", false, "BIRTHDAY");
        public final static Property blood = new Property(4, String.class, "blood", false, "BLOOD");
        public final static Property gender = new Property(5, String.class, "gender", false, "GENDER");
        public final static Property homeCity = new Property(6, String.class, "homecity", false, "HOMECITY");
        public final static Property homeProvince = new Property(7, String.class, "homeprovince", false, "HOMEPROVINCE");
        public final static Property interest = new Property(8, String.class, "interest", false, "INTEREST");
        public final static Property introduction = new Property(9, String.class, "introduction", false, "INTRODUCTION");
        public final static Property isOnline = new Property(10, String.class, "isonline", false, "ISONLINE");
        /**
         * isSwitch, loginTimes and status are int properties, so their columns are INTEGER NOT
         * NULL and they are bound and read without null checks.
         */
        public final static Property isSwitch = new Property(11, int.class, "isswitch", false, "ISSWITCH");
        public final static Property liveCity = new Property(12, String.class, "livecity", false, "LIVECITY");
        public final static Property liveProvince = new Property(13, String.class, "liveprovince", false, "LIVEPROVINCE");
        public final static Property loginTimes = new Property(14, int.class, "logintimes", false, "LOGINTIMES");
        public final static Property middleUrl = new Property(15, String.class, "middleurl", false, "MIDDLEURL");
        /**
         * The property name is passID while the SQL column is PASS_ID; hand-written SQL needs the
         * column spelling.
         */
        public final static Property passId = new Property(16, String.class, "passID", false, "PASS_ID");
        public final static Property profileUrl = new Property(17, String.class, "profileurl", false, "PROFILEURL");
        public final static Property status = new Property(18, int.class, "status", false, "STATUS");
        public final static Property tinyUrl = new Property(19, String.class, "tinyurl", false, "TINYURL");
    };


    /**
     * Passes both arguments to AbstractDao unchanged; this class supplies only the
     * UserInfo-to-column mapping.
     */
    public TbNoteUserDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // ifNotExists true makes creation a no-op when TB_NOTE_USER already exists; false lets
        // SQLite raise an error in that case.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // USERPHONE is column 0 and TINYURL is column 19. Apart from the key, only the three
        // int-backed columns are NOT NULL; every other column accepts NULL.
        db.execSQL("CREATE TABLE " + constraint + "\"TB_NOTE_USER\" (" +
                "\"USERPHONE\" TEXT PRIMARY KEY NOT NULL ," + // 0: userphone
                "\"USERNAME\" TEXT," + // 1: username
                "\"BIGURL\" TEXT," + // 2: bigurl
                "\"BIRTHDAY\" TEXT," + // 3: birthday
                "\"BLOOD\" TEXT," + // 4: blood
                "\"GENDER\" TEXT," + // 5: gender
                "\"HOMECITY\" TEXT," + // 6: homecity
                "\"HOMEPROVINCE\" TEXT," + // 7: homeprovince
                "\"INTEREST\" TEXT," + // 8: interest
                "\"INTRODUCTION\" TEXT," + // 9: introduction
                "\"ISONLINE\" TEXT," + // 10: isonline
                "\"ISSWITCH\" INTEGER NOT NULL ," + // 11: isswitch
                "\"LIVECITY\" TEXT," + // 12: livecity
                "\"LIVEPROVINCE\" TEXT," + // 13: liveprovince
                "\"LOGINTIMES\" INTEGER NOT NULL ," + // 14: logintimes
                "\"MIDDLEURL\" TEXT," + // 15: middleurl
                "\"PASS_ID\" TEXT," + // 16: passID
                "\"PROFILEURL\" TEXT," + // 17: profileurl
                "\"STATUS\" INTEGER NOT NULL ," + // 18: status
                "\"TINYURL\" TEXT);"); // 19: tinyurl
    }

    /** Binds the entity's values to the statement, in column order. */
    @Override
    protected final void bindValues(SQLiteStatement stmt, UserInfo entity) {
        // Clearing resets every parameter of the reused statement to NULL, so a null field becomes
        // SQL NULL instead of carrying over a value bound for an earlier entity.
        stmt.clearBindings();

        // Bind indexes are one-based: column ordinal n goes to index n + 1. A null userPhone
        // leaves index 1 as NULL, which the NOT NULL primary key rejects on insert.
        String userPhone = entity.getUserPhone();
        if (userPhone != null) {
            stmt.bindString(1, userPhone);
        }

        String userName = entity.getUserName();
        if (userName != null) {
            stmt.bindString(2, userName);
        }

        String bigUrl = entity.getBigUrl();
        if (bigUrl != null) {
            stmt.bindString(3, bigUrl);
        }

        String birthday = entity.getBirthday();
        if (birthday != null) {
            stmt.bindString(4, birthday);
        }

        String blood = entity.getBlood();
        if (blood != null) {
            stmt.bindString(5, blood);
        }

        String gender = entity.getGender();
        if (gender != null) {
            stmt.bindString(6, gender);
        }

        String homeCity = entity.getHomeCity();
        if (homeCity != null) {
            stmt.bindString(7, homeCity);
        }

        String homeProvince = entity.getHomeProvince();
        if (homeProvince != null) {
            stmt.bindString(8, homeProvince);
        }

        String interest = entity.getInterest();
        if (interest != null) {
            stmt.bindString(9, interest);
        }

        String introduction = entity.getIntroduction();
        if (introduction != null) {
            stmt.bindString(10, introduction);
        }

        String isOnline = entity.getIsOnline();
        if (isOnline != null) {
            stmt.bindString(11, isOnline);
        }
        // isSwitch, ordinal 11, is bound at index 12; a primitive getter cannot be null, so no
        // check is needed.
        stmt.bindLong(12, entity.getIsSwitch());

        String liveCity = entity.getLiveCity();
        if (liveCity != null) {
            stmt.bindString(13, liveCity);
        }

        String liveProvince = entity.getLiveProvince();
        if (liveProvince != null) {
            stmt.bindString(14, liveProvince);
        }
        // loginTimes, ordinal 14, is bound at index 15.
        stmt.bindLong(15, entity.getLoginTimes());

        String middleUrl = entity.getMiddleUrl();
        if (middleUrl != null) {
            stmt.bindString(16, middleUrl);
        }

        String passId = entity.getPassId();
        if (passId != null) {
            stmt.bindString(17, passId);
        }

        String profileUrl = entity.getProfileUrl();
        if (profileUrl != null) {
            stmt.bindString(18, profileUrl);
        }
        // status, ordinal 18, is bound at index 19.
        stmt.bindLong(19, entity.getStatus());

        String tinyUrl = entity.getTinyUrl();
        if (tinyUrl != null) {
            // The last parameter, index 20, belongs to ordinal 19; the statement therefore expects
            // 20 parameters.
            stmt.bindString(20, tinyUrl);
        }
    }

    /** Binds the entity's values to the statement, in column order. */
    @Override
    protected final void bindValues(DatabaseStatement stmt, UserInfo entity) {
        // Mirrors the SQLiteStatement overload for greenDAO's DatabaseStatement; both must bind
        // the same values at the same indexes.
        stmt.clearBindings();

        String userPhone = entity.getUserPhone();
        if (userPhone != null) {
            stmt.bindString(1, userPhone);
        }

        String userName = entity.getUserName();
        if (userName != null) {
            stmt.bindString(2, userName);
        }

        String bigUrl = entity.getBigUrl();
        if (bigUrl != null) {
            stmt.bindString(3, bigUrl);
        }

        String birthday = entity.getBirthday();
        if (birthday != null) {
            stmt.bindString(4, birthday);
        }

        String blood = entity.getBlood();
        if (blood != null) {
            stmt.bindString(5, blood);
        }

        String gender = entity.getGender();
        if (gender != null) {
            stmt.bindString(6, gender);
        }

        String homeCity = entity.getHomeCity();
        if (homeCity != null) {
            stmt.bindString(7, homeCity);
        }

        String homeProvince = entity.getHomeProvince();
        if (homeProvince != null) {
            stmt.bindString(8, homeProvince);
        }

        String interest = entity.getInterest();
        if (interest != null) {
            stmt.bindString(9, interest);
        }

        String introduction = entity.getIntroduction();
        if (introduction != null) {
            stmt.bindString(10, introduction);
        }

        String isOnline = entity.getIsOnline();
        if (isOnline != null) {
            stmt.bindString(11, isOnline);
        }
        stmt.bindLong(12, entity.getIsSwitch());

        String liveCity = entity.getLiveCity();
        if (liveCity != null) {
            stmt.bindString(13, liveCity);
        }

        String liveProvince = entity.getLiveProvince();
        if (liveProvince != null) {
            stmt.bindString(14, liveProvince);
        }
        stmt.bindLong(15, entity.getLoginTimes());

        String middleUrl = entity.getMiddleUrl();
        if (middleUrl != null) {
            stmt.bindString(16, middleUrl);
        }

        String passId = entity.getPassId();
        if (passId != null) {
            stmt.bindString(17, passId);
        }

        String profileUrl = entity.getProfileUrl();
        if (profileUrl != null) {
            stmt.bindString(18, profileUrl);
        }
        stmt.bindLong(19, entity.getStatus());

        String tinyUrl = entity.getTinyUrl();
        if (tinyUrl != null) {
            stmt.bindString(20, tinyUrl);
        }
    }

    /** Reads the primary key (user phone) at the given offset. */
    @Override
    public String readKey(Cursor cursor, int offset) {
        // userPhone is the first column of this table at the given offset; a NULL there yields a
        // null key.
        return cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0);
    }    

    /** Reads a whole entity starting at the given offset. */
    @Override
    public UserInfo readEntity(Cursor cursor, int offset) {
        // Reads columns offset through offset + 19 in table order; with offset 0 as an example,
        // tinyUrl comes from column 19. Text columns map NULL to null, while isSwitch, loginTimes
        // and status use getInt and depend on their NOT NULL constraint. Arguments are positional,
        // so their order must match the UserInfo constructor.
        UserInfo entity = new UserInfo(
            cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0), // userPhone
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // userName
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // bigUrl
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // birthday
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // blood
            cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5), // gender
            cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6), // homeCity
            cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7), // homeProvince
            cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8), // interest
            cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9), // introduction
            cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10), // isOnline
            cursor.getInt(offset + 11), // isSwitch
            cursor.isNull(offset + 12) ? null : cursor.getString(offset + 12), // liveCity
            cursor.isNull(offset + 13) ? null : cursor.getString(offset + 13), // liveProvince
            cursor.getInt(offset + 14), // loginTimes
            cursor.isNull(offset + 15) ? null : cursor.getString(offset + 15), // middleUrl
            cursor.isNull(offset + 16) ? null : cursor.getString(offset + 16), // passId
            cursor.isNull(offset + 17) ? null : cursor.getString(offset + 17), // profileUrl
            cursor.getInt(offset + 18), // status
            cursor.isNull(offset + 19) ? null : cursor.getString(offset + 19) // tinyUrl
        );
        return entity;
    }
    
    /** Returns the key of a newly inserted entity. */
    @Override
    protected final String updateKeyAfterInsert(UserInfo entity, long rowId) {
        // The key is the text userPhone, not SQLite's rowid, so rowId is ignored and the entity's
        // own phone value is returned.
        return entity.getUserPhone();
    }
    
    /** Returns the entity's key, or null for a null entity. */
    @Override
    public String getKey(UserInfo entity) {
        // A null entity gives a null key instead of an exception; so does an entity whose
        // userPhone is unset.
        if(entity != null) {
            return entity.getUserPhone();
        } else {
            return null;
        }
    }

    /** Reads the columns starting at offset into an existing entity (used by refresh). */
    @Override
    protected void readEntity(Cursor cursor, UserInfo entity, int offset) {
        // Overwrites every field of the existing entity from the row, including setting fields to
        // null where the column is NULL.
        entity.setUserPhone(cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0));
        entity.setUserName(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setBigUrl(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setBirthday(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setBlood(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setGender(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setHomeCity(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
        entity.setHomeProvince(cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7));
        entity.setInterest(cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8));
        entity.setIntroduction(cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9));
        entity.setIsOnline(cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10));
        entity.setIsSwitch(cursor.getInt(offset + 11));
        entity.setLiveCity(cursor.isNull(offset + 12) ? null : cursor.getString(offset + 12));
        entity.setLiveProvince(cursor.isNull(offset + 13) ? null : cursor.getString(offset + 13));
        // No null check for loginTimes, nor for isSwitch above or status below; each relies on its
        // NOT NULL column.
        entity.setLoginTimes(cursor.getInt(offset + 14));
        entity.setMiddleUrl(cursor.isNull(offset + 15) ? null : cursor.getString(offset + 15));
        entity.setPassId(cursor.isNull(offset + 16) ? null : cursor.getString(offset + 16));
        entity.setProfileUrl(cursor.isNull(offset + 17) ? null : cursor.getString(offset + 17));
        entity.setStatus(cursor.getInt(offset + 18));
        entity.setTinyUrl(cursor.isNull(offset + 19) ? null : cursor.getString(offset + 19));
    }

    @Override
    protected boolean hasKey(UserInfo entity) {
        // A UserInfo has a key only when userPhone is non-null; an empty string still counts.
        return entity.getUserPhone() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        // true marks UserInfo objects as changeable in place, which the three-argument readEntity
        // does through the setters.
        return true;
    }
}
