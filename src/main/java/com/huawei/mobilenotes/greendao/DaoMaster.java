/*
 * Defines the schema at version 6 and the entry point to it. createAllTables asks each of the
 * eighteen entity DAOs to create its table, and OpenHelper calls it when a database file is first
 * created. A DaoMaster instance registers the same eighteen DAO classes so that newSession can
 * hand their configs to a new DaoSession. Databases already on disk are brought to this version by
 * UpgradeHelper, which supplies onUpgrade.
 */
package com.huawei.mobilenotes.greendao;

import android.content.Context;
import android.util.Log;

import org.greenrobot.greendao.AbstractDaoMaster;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseOpenHelper;
import org.greenrobot.greendao.identityscope.IdentityScopeType;

/**
  * Master of DAO (schema version 6): knows all DAOs.
  */
public class DaoMaster extends AbstractDaoMaster {
    /**
     * Handed to the open helper. A stored database with a lower number gets onUpgrade when it is
     * opened, so raising this needs a matching step in UpgradeHelper.
     */
    public static final int SCHEMA_VERSION = 6;

    /** Creates underlying database table using DAOs. */
    public static void createAllTables(Database db, boolean ifNotExists) {
        // With ifNotExists false, a table that already exists makes its createTable call fail, so
        // the onCreate path depends on the file being new.
        TbDownloadDao.createTable(db, ifNotExists);
        TbLoginHistoryDao.createTable(db, ifNotExists);
        TbMeetingRecordDao.createTable(db, ifNotExists);
        TbMeetingSummaryDao.createTable(db, ifNotExists);
        TbNoteDao.createTable(db, ifNotExists);
        TbNoteAttachmentDao.createTable(db, ifNotExists);
        TbNoteBookDao.createTable(db, ifNotExists);
        TbNoteBookRefDao.createTable(db, ifNotExists);
        TbNoteContentDao.createTable(db, ifNotExists);
        TbNoteSummaryDao.createTable(db, ifNotExists);
        TbNoteUserDao.createTable(db, ifNotExists);
        TbNoteUserParamDao.createTable(db, ifNotExists);
        TbRequestHeaderDao.createTable(db, ifNotExists);
        TbSearchHistoryDao.createTable(db, ifNotExists);
        TbTempDataDao.createTable(db, ifNotExists);
        TbTodoMissionDao.createTable(db, ifNotExists);
        TbTodoTaskDao.createTable(db, ifNotExists);
        TbUserLocalSetDao.createTable(db, ifNotExists);
    }
    
    /**
     * Abstract because it supplies no onUpgrade; UpgradeHelper is the subclass that does.
     */
    public static abstract class OpenHelper extends DatabaseOpenHelper {

        public OpenHelper(Context context, String name) {
            super(context, name, SCHEMA_VERSION);
        }

        @Override
        public void onCreate(Database db) {
            Log.i("greenDAO", "Creating tables for schema version " + SCHEMA_VERSION);
            // onCreate runs only for a file with no stored version, so every table is built
            // directly at the current schema and no upgrade step runs.
            createAllTables(db, false);
        }
    }

    /**
     * DaoSession looks up every DAO class in the config map, so each one must be registered here.
     * An unregistered class makes that lookup return null, and the session constructor then fails
     * on clone.
     */
    public DaoMaster(Database db) {
        super(db, SCHEMA_VERSION);
        registerDaoClass(TbDownloadDao.class);
        registerDaoClass(TbLoginHistoryDao.class);
        registerDaoClass(TbMeetingRecordDao.class);
        registerDaoClass(TbMeetingSummaryDao.class);
        registerDaoClass(TbNoteDao.class);
        registerDaoClass(TbNoteAttachmentDao.class);
        registerDaoClass(TbNoteBookDao.class);
        registerDaoClass(TbNoteBookRefDao.class);
        registerDaoClass(TbNoteContentDao.class);
        registerDaoClass(TbNoteSummaryDao.class);
        registerDaoClass(TbNoteUserDao.class);
        registerDaoClass(TbNoteUserParamDao.class);
        registerDaoClass(TbRequestHeaderDao.class);
        registerDaoClass(TbSearchHistoryDao.class);
        registerDaoClass(TbTempDataDao.class);
        registerDaoClass(TbTodoMissionDao.class);
        registerDaoClass(TbTodoTaskDao.class);
        registerDaoClass(TbUserLocalSetDao.class);
    }
    
    /**
     * Session scope caches loaded entities per session, so loading the same key twice returns the
     * same object.
     */
    public DaoSession newSession() {
        return new DaoSession(db, IdentityScopeType.Session, daoConfigMap);
    }

    /**
     * Lets the caller pick another scope, for example IdentityScopeType.None to skip entity
     * caching.
     */
    public DaoSession newSession(IdentityScopeType type) {
        return new DaoSession(db, type, daoConfigMap);
    }
    
}
