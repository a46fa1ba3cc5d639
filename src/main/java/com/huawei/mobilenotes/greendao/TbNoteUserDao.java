package com.huawei.mobilenotes.greendao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

/**
 * DAO for table "TB_NOTE_USER".
 */
public class TbNoteUserDao extends org.a.a.a_2<TbNoteUser, String> {

    /**
     * This literal must stay equal to the quoted name in createTable; nothing ties the two
     * together.
     */
    public static final String TABLENAME = "TB_NOTE_USER";

    /**
     * Properties of entity TbNoteUser.<br/>
     * Can be used for referencing column names.
     */
    public static class Properties {
        /**
         * Position 0, with true as the fourth argument, is the only key column. Because USERPHONE
         * is the PRIMARY KEY, two rows can never share the same phone value.
         */
        public final static org.a.a.g_2 userPhone = new org.a.a.g_2(0, String.class, "userphone", true, "USERPHONE");
        public final static org.a.a.g_2 userName = new org.a.a.g_2(1, String.class, "username", false, "USERNAME");
        public final static org.a.a.g_2 bigUrl = new org.a.a.g_2(2, String.class, "bigurl", false, "BIGURL");
        public final static org.a.a.g_2 birthday = new org.a.a.g_2(3, String.class, "birthday", false, "BIRTHDAY");
        public final static org.a.a.g_2 blood = new org.a.a.g_2(4, String.class, "blood", false, "BLOOD");
        public final static org.a.a.g_2 gender = new org.a.a.g_2(5, String.class, "gender", false, "GENDER");
        public final static org.a.a.g_2 homeCity = new org.a.a.g_2(6, String.class, "homecity", false, "HOMECITY");
        public final static org.a.a.g_2 homeProvince = new org.a.a.g_2(7, String.class, "homeprovince", false, "HOMEPROVINCE");
        public final static org.a.a.g_2 interest = new org.a.a.g_2(8, String.class, "interest", false, "INTEREST");
        public final static org.a.a.g_2 introduction = new org.a.a.g_2(9, String.class, "introduction", false, "INTRODUCTION");
        public final static org.a.a.g_2 isOnline = new org.a.a.g_2(10, String.class, "isonline", false, "ISONLINE");
        /**
         * isSwitch, loginTimes and status are the int properties. Their columns are INTEGER NOT
         * NULL, bound unconditionally and read without isNull.
         */
        public final static org.a.a.g_2 isSwitch = new org.a.a.g_2(11, int.class, "isswitch", false, "ISSWITCH");
        public final static org.a.a.g_2 liveCity = new org.a.a.g_2(12, String.class, "livecity", false, "LIVECITY");
        public final static org.a.a.g_2 liveProvince = new org.a.a.g_2(13, String.class, "liveprovince", false, "LIVEPROVINCE");
        public final static org.a.a.g_2 loginTimes = new org.a.a.g_2(14, int.class, "logintimes", false, "LOGINTIMES");
        public final static org.a.a.g_2 middleUrl = new org.a.a.g_2(15, String.class, "middleurl", false, "MIDDLEURL");
        /**
         * The third argument "passID" differs from the column name PASS_ID, and SQL must use the
         * column name.
         */
        public final static org.a.a.g_2 passId = new org.a.a.g_2(16, String.class, "passID", false, "PASS_ID");
        public final static org.a.a.g_2 profileUrl = new org.a.a.g_2(17, String.class, "profileurl", false, "PROFILEURL");
        public final static org.a.a.g_2 status = new org.a.a.g_2(18, int.class, "status", false, "STATUS");
        public final static org.a.a.g_2 tinyUrl = new org.a.a.g_2(19, String.class, "tinyurl", false, "TINYURL");
    };


    public TbNoteUserDao(org.a.a.c.a_2 config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(org.a.a.a.a_2 db, boolean ifNotExists) {
        // Without the flag the prefix is empty, and creating a table that already exists fails.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        db.a("CREATE TABLE " + constraint + "\"TB_NOTE_USER\" (" +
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
    protected final void a(SQLiteStatement stmt, TbNoteUser entity) {
        // Clearing first lets a null field leave its parameter NULL instead of keeping a value
        // from an earlier bind on the same statement.
        stmt.clearBindings();

        // A null phone leaves parameter 1 NULL, which the NOT NULL key column rejects.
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
        // Parameter 12 is isSwitch's position 11 plus one.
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

    /** Binds the entity's values to the statement, in column order. */
    @Override
    protected final void a(org.a.a.a.c_2 stmt, TbNoteUser entity) {
        // Indices here must match the SQLiteStatement overload exactly. Any column change has to
        // be made in both.
        stmt.d();

        String userPhone = entity.getUserPhone();
        if (userPhone != null) {
            stmt.a(1, userPhone);
        }

        String userName = entity.getUserName();
        if (userName != null) {
            stmt.a(2, userName);
        }

        String bigUrl = entity.getBigUrl();
        if (bigUrl != null) {
            stmt.a(3, bigUrl);
        }

        String birthday = entity.getBirthday();
        if (birthday != null) {
            stmt.a(4, birthday);
        }

        String blood = entity.getBlood();
        if (blood != null) {
            stmt.a(5, blood);
        }

        String gender = entity.getGender();
        if (gender != null) {
            stmt.a(6, gender);
        }

        String homeCity = entity.getHomeCity();
        if (homeCity != null) {
            stmt.a(7, homeCity);
        }

        String homeProvince = entity.getHomeProvince();
        if (homeProvince != null) {
            stmt.a(8, homeProvince);
        }

        String interest = entity.getInterest();
        if (interest != null) {
            stmt.a(9, interest);
        }

        String introduction = entity.getIntroduction();
        if (introduction != null) {
            stmt.a(10, introduction);
        }

        String isOnline = entity.getIsOnline();
        if (isOnline != null) {
            stmt.a(11, isOnline);
        }
        stmt.a(12, entity.getIsSwitch());

        String liveCity = entity.getLiveCity();
        if (liveCity != null) {
            stmt.a(13, liveCity);
        }

        String liveProvince = entity.getLiveProvince();
        if (liveProvince != null) {
            stmt.a(14, liveProvince);
        }
        stmt.a(15, entity.getLoginTimes());

        String middleUrl = entity.getMiddleUrl();
        if (middleUrl != null) {
            stmt.a(16, middleUrl);
        }

        String passId = entity.getPassId();
        if (passId != null) {
            stmt.a(17, passId);
        }

        String profileUrl = entity.getProfileUrl();
        if (profileUrl != null) {
            stmt.a(18, profileUrl);
        }
        stmt.a(19, entity.getStatus());

        String tinyUrl = entity.getTinyUrl();
        if (tinyUrl != null) {
            stmt.a(20, tinyUrl);
        }
    }

    /** Reads the primary key (user phone) at the given offset. */
    @Override
    public String c(Cursor cursor, int offset) {
        // Only column 0 holds the key; with offset 2 the phone is read from cursor column 2.
        return cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0);
    }    

    /** Reads a whole entity starting at the given offset. */
    @Override
    public TbNoteUser d(Cursor cursor, int offset) {
        // Argument order must follow the property positions. Entity column i is at offset + i, so
        // with offset 2, tinyUrl (position 19) comes from column 21.
        TbNoteUser entity = new TbNoteUser(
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
    protected final String a(TbNoteUser entity, long rowId) {
        // rowId is ignored; the key is the phone string set on the entity.
        return entity.getUserPhone();
    }
    
    /** Returns the entity's key, or null for a null entity. */
    @Override
    public String a(TbNoteUser entity) {
        // A null entity yields a null key instead of throwing.
        if(entity != null) {
            return entity.getUserPhone();
        } else {
            return null;
        }
    }
    
}
