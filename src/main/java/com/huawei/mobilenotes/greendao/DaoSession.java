/*
 * Gives one DAO per table for a single session. The constructor clones each DaoConfig that
 * DaoMaster registered and gives the clone the requested identity scope. It then builds the DAO on
 * that clone with this session as owner, and registers the DAO under its entity class so that the
 * generic session calls can find it. Because each session works on its own clones, entity caches
 * are per session, and clearIdentityScopes empties only this session's caches. The getters return
 * DAOs that are fixed for the life of the session.
 */
package com.huawei.mobilenotes.greendao;

import java.util.Map;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.AbstractDaoSession;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.identityscope.IdentityScopeType;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * Every DAO built here shares the one Database passed in, so each sees the others' writes. Two
 * sessions from the same DaoMaster share that database but not their identity caches.
 */
public class DaoSession extends AbstractDaoSession {

    /**
     * Each field holds this session's private clone of a config. The clone carries the identity
     * scope for one table, and the matching DAO is built on it.
     */
    private final DaoConfig downloadDaoConfig;
    private final DaoConfig loginHistoryDaoConfig;
    private final DaoConfig meetingRecordDaoConfig;
    private final DaoConfig meetingSummaryDaoConfig;
    private final DaoConfig noteDaoConfig;
    private final DaoConfig noteAttachmentDaoConfig;
    private final DaoConfig noteBookDaoConfig;
    private final DaoConfig noteBookRefDaoConfig;
    private final DaoConfig noteContentDaoConfig;
    private final DaoConfig noteSummaryDaoConfig;
    private final DaoConfig noteUserDaoConfig;
    private final DaoConfig noteUserParamDaoConfig;
    private final DaoConfig requestHeaderDaoConfig;
    private final DaoConfig searchHistoryDaoConfig;
    private final DaoConfig tempDataDaoConfig;
    private final DaoConfig todoMissionDaoConfig;
    private final DaoConfig todoTaskDaoConfig;
    private final DaoConfig userLocalSetDaoConfig;

    /**
     * Built once in the constructor and final, so each getter returns the same instance every time
     * it is called.
     */
    private final TbDownloadDao downloadDao;
    private final TbLoginHistoryDao loginHistoryDao;
    private final TbMeetingRecordDao meetingRecordDao;
    private final TbMeetingSummaryDao meetingSummaryDao;
    private final TbNoteDao noteDao;
    private final TbNoteAttachmentDao noteAttachmentDao;
    private final TbNoteBookDao noteBookDao;
    private final TbNoteBookRefDao noteBookRefDao;
    private final TbNoteContentDao noteContentDao;
    private final TbNoteSummaryDao noteSummaryDao;
    private final TbNoteUserDao noteUserDao;
    private final TbNoteUserParamDao noteUserParamDao;
    private final TbRequestHeaderDao requestHeaderDao;
    private final TbSearchHistoryDao searchHistoryDao;
    private final TbTempDataDao tempDataDao;
    private final TbTodoMissionDao todoMissionDao;
    private final TbTodoTaskDao todoTaskDao;
    private final TbUserLocalSetDao userLocalSetDao;

    /**
     * daoConfigMap must hold an entry for each of the eighteen DAO classes, as DaoMaster's
     * constructor registers them. A missing entry returns null and throws at clone.
     */
    public DaoSession(Database db, IdentityScopeType type, Map<Class<? extends AbstractDao<?, ?>>, DaoConfig> daoConfigMap) {
        // The base class keeps db for the generic entity operations that work through the
        // registered DAOs.
        super(db);

        // Cloning keeps initIdentityScope from changing the template in DaoMaster's map. Without
        // the clone, every session made from that map would share one cache and one scope type.
        downloadDaoConfig = daoConfigMap.get(TbDownloadDao.class).clone();
        // Creates the cache that this scope type calls for. Session caches entities by key, and
        // None leaves the config with no cache.
        downloadDaoConfig.initIdentityScope(type);

        loginHistoryDaoConfig = daoConfigMap.get(TbLoginHistoryDao.class).clone();
        loginHistoryDaoConfig.initIdentityScope(type);

        meetingRecordDaoConfig = daoConfigMap.get(TbMeetingRecordDao.class).clone();
        meetingRecordDaoConfig.initIdentityScope(type);

        meetingSummaryDaoConfig = daoConfigMap.get(TbMeetingSummaryDao.class).clone();
        meetingSummaryDaoConfig.initIdentityScope(type);

        noteDaoConfig = daoConfigMap.get(TbNoteDao.class).clone();
        noteDaoConfig.initIdentityScope(type);

        noteAttachmentDaoConfig = daoConfigMap.get(TbNoteAttachmentDao.class).clone();
        noteAttachmentDaoConfig.initIdentityScope(type);

        noteBookDaoConfig = daoConfigMap.get(TbNoteBookDao.class).clone();
        noteBookDaoConfig.initIdentityScope(type);

        noteBookRefDaoConfig = daoConfigMap.get(TbNoteBookRefDao.class).clone();
        noteBookRefDaoConfig.initIdentityScope(type);

        noteContentDaoConfig = daoConfigMap.get(TbNoteContentDao.class).clone();
        noteContentDaoConfig.initIdentityScope(type);

        noteSummaryDaoConfig = daoConfigMap.get(TbNoteSummaryDao.class).clone();
        noteSummaryDaoConfig.initIdentityScope(type);

        noteUserDaoConfig = daoConfigMap.get(TbNoteUserDao.class).clone();
        noteUserDaoConfig.initIdentityScope(type);

        noteUserParamDaoConfig = daoConfigMap.get(TbNoteUserParamDao.class).clone();
        noteUserParamDaoConfig.initIdentityScope(type);

        requestHeaderDaoConfig = daoConfigMap.get(TbRequestHeaderDao.class).clone();
        requestHeaderDaoConfig.initIdentityScope(type);

        searchHistoryDaoConfig = daoConfigMap.get(TbSearchHistoryDao.class).clone();
        searchHistoryDaoConfig.initIdentityScope(type);

        tempDataDaoConfig = daoConfigMap.get(TbTempDataDao.class).clone();
        tempDataDaoConfig.initIdentityScope(type);

        todoMissionDaoConfig = daoConfigMap.get(TbTodoMissionDao.class).clone();
        todoMissionDaoConfig.initIdentityScope(type);

        todoTaskDaoConfig = daoConfigMap.get(TbTodoTaskDao.class).clone();
        todoTaskDaoConfig.initIdentityScope(type);

        userLocalSetDaoConfig = daoConfigMap.get(TbUserLocalSetDao.class).clone();
        userLocalSetDaoConfig.initIdentityScope(type);

        // The DAOs are created only after every config has its scope. Each one gets this session
        // as its owner.
        downloadDao = new TbDownloadDao(downloadDaoConfig, this);
        loginHistoryDao = new TbLoginHistoryDao(loginHistoryDaoConfig, this);
        meetingRecordDao = new TbMeetingRecordDao(meetingRecordDaoConfig, this);
        meetingSummaryDao = new TbMeetingSummaryDao(meetingSummaryDaoConfig, this);
        noteDao = new TbNoteDao(noteDaoConfig, this);
        noteAttachmentDao = new TbNoteAttachmentDao(noteAttachmentDaoConfig, this);
        noteBookDao = new TbNoteBookDao(noteBookDaoConfig, this);
        noteBookRefDao = new TbNoteBookRefDao(noteBookRefDaoConfig, this);
        noteContentDao = new TbNoteContentDao(noteContentDaoConfig, this);
        noteSummaryDao = new TbNoteSummaryDao(noteSummaryDaoConfig, this);
        noteUserDao = new TbNoteUserDao(noteUserDaoConfig, this);
        noteUserParamDao = new TbNoteUserParamDao(noteUserParamDaoConfig, this);
        requestHeaderDao = new TbRequestHeaderDao(requestHeaderDaoConfig, this);
        searchHistoryDao = new TbSearchHistoryDao(searchHistoryDaoConfig, this);
        tempDataDao = new TbTempDataDao(tempDataDaoConfig, this);
        todoMissionDao = new TbTodoMissionDao(todoMissionDaoConfig, this);
        todoTaskDao = new TbTodoTaskDao(todoTaskDaoConfig, this);
        userLocalSetDao = new TbUserLocalSetDao(userLocalSetDaoConfig, this);

        // Maps each entity class to its DAO so that the session's generic insert, load and delete
        // calls can find the right table. The entity names do not always follow the DAO names, for
        // example NoteContentRecord with TbNoteContentDao, UserInfo with TbNoteUserDao, TempData2
        // with TbTempDataDao and SyncStateEntity with TbUserLocalSetDao.
        registerDao(Download.class, downloadDao);
        registerDao(LoginHistory.class, loginHistoryDao);
        registerDao(MeetingRecord.class, meetingRecordDao);
        registerDao(MeetingSummary.class, meetingSummaryDao);
        registerDao(TbNote.class, noteDao);
        registerDao(TbNoteAttachment.class, noteAttachmentDao);
        registerDao(TbNoteBook.class, noteBookDao);
        registerDao(TbNoteBookRef.class, noteBookRefDao);
        registerDao(NoteContentRecord.class, noteContentDao);
        registerDao(NoteSummaryEntity.class, noteSummaryDao);
        registerDao(UserInfo.class, noteUserDao);
        registerDao(UserParamEntity.class, noteUserParamDao);
        registerDao(RequestHeaderEntity.class, requestHeaderDao);
        registerDao(SearchHistoryEntity.class, searchHistoryDao);
        registerDao(TempData2.class, tempDataDao);
        registerDao(TbTodoMission.class, todoMissionDao);
        registerDao(TbTodoTask.class, todoTaskDao);
        registerDao(SyncStateEntity.class, userLocalSetDao);
    }
    
    /**
     * Drops every cached entity in this session, so the next load reads the row from the database
     * again. Without this, a load keeps returning the cached object even after raw SQL or another
     * session has changed the row.
     */
    public void clearIdentityScopes() {
        downloadDaoConfig.clearIdentityScope();
        loginHistoryDaoConfig.clearIdentityScope();
        meetingRecordDaoConfig.clearIdentityScope();
        meetingSummaryDaoConfig.clearIdentityScope();
        noteDaoConfig.clearIdentityScope();
        noteAttachmentDaoConfig.clearIdentityScope();
        noteBookDaoConfig.clearIdentityScope();
        noteBookRefDaoConfig.clearIdentityScope();
        noteContentDaoConfig.clearIdentityScope();
        noteSummaryDaoConfig.clearIdentityScope();
        noteUserDaoConfig.clearIdentityScope();
        noteUserParamDaoConfig.clearIdentityScope();
        requestHeaderDaoConfig.clearIdentityScope();
        searchHistoryDaoConfig.clearIdentityScope();
        tempDataDaoConfig.clearIdentityScope();
        todoMissionDaoConfig.clearIdentityScope();
        todoTaskDaoConfig.clearIdentityScope();
        userLocalSetDaoConfig.clearIdentityScope();
    }

    /**
     * Like the other getters, this returns the instance built in the constructor, not a new DAO.
     */
    public TbDownloadDao getDownloadDao() {
        return downloadDao;
    }

    public TbLoginHistoryDao getLoginHistoryDao() {
        return loginHistoryDao;
    }

    public TbMeetingRecordDao getMeetingRecordDao() {
        return meetingRecordDao;
    }

    public TbMeetingSummaryDao getMeetingSummaryDao() {
        return meetingSummaryDao;
    }

    public TbNoteDao getNoteDao() {
        return noteDao;
    }

    public TbNoteAttachmentDao getNoteAttachmentDao() {
        return noteAttachmentDao;
    }

    public TbNoteBookDao getNoteBookDao() {
        return noteBookDao;
    }

    public TbNoteBookRefDao getNoteBookRefDao() {
        return noteBookRefDao;
    }

    public TbNoteContentDao getNoteContentDao() {
        return noteContentDao;
    }

    public TbNoteSummaryDao getNoteSummaryDao() {
        return noteSummaryDao;
    }

    /**
     * This DAO is registered for the UserInfo entity class.
     */
    public TbNoteUserDao getNoteUserDao() {
        return noteUserDao;
    }

    public TbNoteUserParamDao getNoteUserParamDao() {
        return noteUserParamDao;
    }

    public TbRequestHeaderDao getRequestHeaderDao() {
        return requestHeaderDao;
    }

    public TbSearchHistoryDao getSearchHistoryDao() {
        return searchHistoryDao;
    }

    public TbTempDataDao getTempDataDao() {
        return tempDataDao;
    }

    public TbTodoMissionDao getTodoMissionDao() {
        return todoMissionDao;
    }

    public TbTodoTaskDao getTodoTaskDao() {
        return todoTaskDao;
    }

    /**
     * This DAO is registered for the SyncStateEntity entity class.
     */
    public TbUserLocalSetDao getUserLocalSetDao() {
        return userLocalSetDao;
    }

}
