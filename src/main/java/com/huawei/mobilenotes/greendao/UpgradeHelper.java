/*
 * Brings an existing database up to DaoMaster's schema version one step at a time. onUpgrade
 * raises the version by one per pass and runs the matching upgradeToVersionN, so a database at
 * version 2 runs the steps for 3, 4, 5 and 6 in that order. Each step adds columns, creates tables
 * through DAO createTable calls, or rebuilds a table by copying its rows into a new one. New files
 * never come here, since onCreate builds all tables directly. Copied values go into SQL text by
 * concatenation, with escape doubling the chosen quote character.
 */
package com.huawei.mobilenotes.greendao;

import android.content.Context;
import android.database.Cursor;

import com.huawei.mobilenotes.util.DateUtils;
import com.huawei.mobilenotes.util.StringUtils;

import org.greenrobot.greendao.database.Database;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * Concrete open helper: DaoMaster.OpenHelper is abstract, and this class supplies the onUpgrade it
 * lacks.
 */
public class UpgradeHelper extends DaoMaster.OpenHelper {
    
    /**
     * name is the database file name, passed through to the base helper with DaoMaster's schema
     * version.
     */
    public UpgradeHelper(Context context, String name) {
        super(context, name);
    }
    
    // 将文本中的引号成对转义，避免其破坏SQL语句
    private static String escape(String value, String quote) {
        // Doubles each quote so that the value can sit between that quote character in SQL. For
        // example, it's with a single quote becomes it''s. String.valueOf turns a null value into
        // the text null.
        return String.valueOf(value).replace(quote, quote + quote);
    }
    
    /**
     * Existing rows get NULL in a column added without a default, which is why the UPDATE then
     * sets wav on every existing row. SQLite only adds a NOT NULL column that has a default, hence
     * DEFAULT 0 on IS_IMPORT.
     */
    private void upgradeToVersion2(Database db) {
        // 表结构变更必须给出默认值
        // 添加MEETING_RECORD表中文件格式字段，默认为wav
        db.execSQL("ALTER TABLE TB_MEETING_RECORD ADD COLUMN FILE_FORMAT TEXT");
        db.execSQL("UPDATE TB_MEETING_RECORD SET FILE_FORMAT = \"wav\"");
        // 添加MEETING_RECORD表中是否文件已导入字段，默认为否
        db.execSQL("ALTER TABLE TB_MEETING_RECORD ADD COLUMN IS_IMPORT INTEGER NOT NULL DEFAULT 0");
    }
    
    private void upgradeToVersion3(Database db) {
        // 建立TODO相关表
        TbTodoMissionDao.createTable(db, false);
        TbTodoTaskDao.createTable(db, false);
        // 添加note相关信息
        db.execSQL("ALTER TABLE TB_NOTE ADD COLUMN THUMBNAIL_PATH_WITH_PREFIX TEXT");
        db.execSQL("ALTER TABLE TB_NOTE ADD COLUMN DOWNLOAD_PATH_WITH_PREFIX TEXT");
        // Existing notes get an empty string in both new path columns instead of NULL.
        db.execSQL("UPDATE TB_NOTE SET THUMBNAIL_PATH_WITH_PREFIX = \"\"");
        db.execSQL("UPDATE TB_NOTE SET DOWNLOAD_PATH_WITH_PREFIX = \"\"");
        // 添加是否显示字段
        db.execSQL("ALTER TABLE TB_MEETING_RECORD ADD COLUMN HAVE_SHOW INTEGER NOT NULL DEFAULT 0");
    }
    
    /**
     * Version 4 adds only the temporary data table; no existing rows change.
     */
    private void upgradeToVersion4(Database db) {
        // 建立临时数据表
        TbTempDataDao.createTable(db, false);
    }
    
    /**
     * Adds the user local settings table and rebuilds the search history table in a new layout.
     * The old table is renamed first so that the new one can take its name. All old rows are then
     * read into memory, and each is inserted into the new table before the old one is dropped.
     */
    private void upgradeToVersion5(Database db) {

        // --------------------------------------------------
        // 添加用户本地设置数据表
        // --------------------------------------------------
        TbUserLocalSetDao.createTable(db, false);
        
        // --------------------------------------------------
        // 重建搜索历史记录数据表（结构变更）
        // --------------------------------------------------
        // 重命名旧数据表
        db.execSQL("ALTER TABLE TB_SEARCH_HISTORY RENAME TO TB_SEARCH_HISTORY_OLD");
        // 逐条读取旧数据表中的记录
        List<SearchHistoryRow> oldHistorys = new ArrayList<SearchHistoryRow>();
        // Columns are read by name, so their order in the SELECT does not matter here.
        Cursor cursor = db.rawQuery("SELECT HISTORY, PHONE, TIME FROM TB_SEARCH_HISTORY_OLD", null);
        // Without a cursor, the new table is still created but stays empty.
        if (cursor != null) {
            while (cursor.moveToNext()) {
                SearchHistoryRow row = new SearchHistoryRow(
                        cursor.getString(cursor.getColumnIndex("HISTORY")),
                        cursor.getString(cursor.getColumnIndex("PHONE")),
                        cursor.getString(cursor.getColumnIndex("TIME")));
                oldHistorys.add(row);
            }
            // Closed before the inserts, since all old rows are already held in oldHistorys.
            cursor.close();
        }
        // 建立新的数据表
        TbSearchHistoryDao.createTable(db, false);
        // 逐条插入数据表中
        for (SearchHistoryRow row : oldHistorys) {
            // TIME is text in the old table. When parseDate gives null, LAST_TIME is stored as 0;
            // otherwise it is the parsed moment in epoch milliseconds.
            Date date = DateUtils.parseDate(row.getTime(), "yyyy-MM-dd HH:mm:ss.SSS");
            long time = 0;
            if (date != null) {
                time = date.getTime();
            }
            // KEYWORD and USER_PHONE are placed in double quotes after escape doubles any double
            // quote inside them.
            String sql = "INSERT INTO TB_SEARCH_HISTORY (KEYWORD, USER_PHONE, LAST_TIME)"
                    + " VALUES (\"" + escape(row.getHistory(), "\"") + "\", \"" + escape(row.getPhone(), "\"")
                    + "\", " + time + ")";
            db.execSQL(sql);
        }
        // 删除旧数据表
        db.execSQL("DROP TABLE IF EXISTS TB_SEARCH_HISTORY_OLD");
    }
    
    /**
     * Builds the note summary table from every TB_NOTE row plus its notebook and attachment data.
     * It then rebuilds TB_NOTE by renaming it, creating the new table and copying only the listed
     * columns before dropping the old one. The summary has to come first because its source
     * columns, such as CONTENT_DATA and THUMBNAIL_URL, are not carried into the rebuilt TB_NOTE.
     * The copy's column list must match the new table's columns in count and order.
     */
    private void upgradeToVersion6(Database db) {
        
        //--------------------------------------------------
        // 增加笔记列表信息表
        //-------------------------------------------------- 
        // 建立笔记列表信息表
        TbNoteSummaryDao.createTable(db, false);
        // 查询旧笔记信息
        Cursor cursor = db.rawQuery("SELECT NOTEID, TITLE, CONTENT_DATA, THUMBNAIL_URL, REVISION, CONTENT_TYPE, USERPHONE, "
                + "TOPMOST, CREATETIME, UPDATETIME, REMINDTIME, REMINDTYPE, ARCHIVED, NOTESTATUS, THUMBNAIL_PATH, "
                + "THUMBNAIL_PATH_WITH_PREFIX, DOWNLOAD_PATH, DOWNLOAD_PATH_WITH_PREFIX FROM TB_NOTE", null);
        // Without a cursor no summaries are written, but TB_NOTE is still rebuilt below.
        if (cursor != null) {
            while (cursor.moveToNext()) {
                // A failure on one note is printed and skipped, so that note gets no summary row
                // while the rest go on.
                try {
                    // 计算其它需要获取的信息，包括笔记本、附件总量、附件类型
                    String noteId = cursor.getString(0);
                    // 获取笔记本，如不存在则使用默认笔记本
                    String notebookId;
                    String notebookName;
                    // Only the first row is read. A note linked to several notebooks therefore
                    // takes whichever notebook SQLite returns first.
                    Cursor cursorNotebooks = db.rawQuery("SELECT A.NOTEBOOK_ID, A.TEXT"
                            + " FROM TB_NOTE_BOOK A JOIN TB_NOTE_BOOK_REF B ON A.NOTEBOOK_ID = B.NOTEBOOK_ID"
                            + " WHERE B.NOTE_ID='" + escape(noteId, "'") + "'", null);
                    // A NULL id or name becomes an empty string, not the default notebook.
                    if (cursorNotebooks.moveToNext()) {
                        notebookId = cursorNotebooks.isNull(0) ? "" : cursorNotebooks.getString(0);
                        notebookName = cursorNotebooks.isNull(1) ? "" : cursorNotebooks.getString(1);
                    } else {
                        // 使用默认笔记本信息
                        notebookId = "c08e064d7d069354c54a29cfbde82c0c";
                        // The fixed default notebook id and name are used when the note has no
                        // notebook link.
                        notebookName = "默认笔记本";
                    }
                    cursorNotebooks.close();
                    // 获取附件数量与类型
                    List<String> fileTypes = new ArrayList<String>();
                    int attachmentCount = 0;
                    // GROUP BY TYPE gives one row per type with its count. Types are upper-cased
                    // and deduplicated, so groups jpg×2, JPG×1 and mp3×1 give the list JPG, MP3
                    // and a count of 4. A NULL type adds an empty entry but 0 to the count,
                    // because COUNT(TYPE) skips NULLs.
                    Cursor cursorAttachments = db.rawQuery(
                            "SELECT TYPE, COUNT(TYPE) FROM TB_NOTE_ATTACHMENT WHERE NOTE_ID='" + escape(noteId, "'") + "' GROUP BY TYPE",
                            null);
                    while (cursorAttachments.moveToNext()) {
                        String fileType = cursorAttachments.isNull(0) ? "" : cursorAttachments.getString(0);
                        fileType = fileType.toUpperCase();
                        if (!fileTypes.contains(fileType)) {
                            fileTypes.add(fileType);
                        }
                        attachmentCount += cursorAttachments.getInt(1);
                    }
                    cursorAttachments.close();
                    // 准备插入信息
                    String sql = "INSERT INTO TB_NOTE_SUMMARY "
                            + "(NOTE_ID, TITLE, SUMMARY, THUMB_URL, REVISION, TYPE, USERPHONE, TOPMOST, "
                            + "NOTE_BOOK_ID, NOTEBOOK, CREATE_TIME, UPDATE_TIME, REMIND_TIME, REMIND_TYPE, "
                            + "ARCHIVED, ATTACH_AMOUNT, ATTACHMENT_TYPES, NOTESTATUS, HAS_DETAIL, "
                            + "THUMBNAIL_PATH, THUMBNAIL_PATH_WITH_PREFIX, DOWNLOAD_PATH, DOWNLOAD_PATH_WITH_PREFIX"
                            + ")"
                            + " VALUES ("
                            + "\"" + escape(noteId, "\"") + "\""              // NOTE_ID, STRING
                            + ", \"" + escape(cursor.isNull(1) ? "" : cursor.getString(1), "\"") + "\""    //TITLE, STRING
                            + ", \"" + escape(cursor.isNull(2) ? "" : cursor.getString(2), "\"") + "\""    //SUMMARY, STRING
                            + ", \"" + escape(cursor.isNull(3) ? "" : cursor.getString(3), "\"") + "\""    //THUMB_URL, STRING
                            + ", \"" + escape(cursor.isNull(4) ? "" : cursor.getString(4), "\"") + "\""    //REVISION, STRING
                            + ", \"" + escape(cursor.isNull(5) ? "" : cursor.getString(5), "\"") + "\""    //TYPE, STRING
                            + ", \"" + escape(cursor.isNull(6) ? "" : cursor.getString(6), "\"") + "\""    //USERPHONE, STRING
                            + ", \"" + escape(cursor.isNull(7) ? "" : cursor.getString(7), "\"") + "\""    //TOPMOST, STRING
                            + ", \"" + escape(notebookId, "\"") + "\""      //NOTE_BOOK_ID, STRING
                            + ", \"" + escape(notebookName, "\"") + "\""    //NOTEBOOK , STRING
                            + ", \"" + escape(cursor.isNull(8) ? "" : cursor.getString(8), "\"") + "\""    //CREATE_TIME, STRING
                            + ", \"" + escape(cursor.isNull(9) ? "" : cursor.getString(9), "\"") + "\""    //UPDATE_TIME, STRING
                            + ", \"" + escape(cursor.isNull(10) ? "" : cursor.getString(10), "\"") + "\""  //REMIND_TIME, STRING
                            + ", \"" + (cursor.getInt(11)) + "\""       //REMIND_TYPE, INTEGER
                            + ", \"" + (cursor.getInt(12)) + "\""       //ARCHIVED, INTEGER
                            + ", \"" + (attachmentCount) + "\""         //ATTACH_AMOUNT, INTEGER
                            + ", \"" + escape(StringUtils.join(fileTypes, ",").toUpperCase(), "\"") + "\"" //ATTACHMENT_TYPES, STRING
                            + ", \"" + (cursor.getInt(13)) + "\""       //NOTESTATUS, INTEGER
                            + ", \"" + ("1") + "\""                     //HAS_DETAIL, INTEGER
                            + ", \"" + escape(cursor.isNull(14) ? "" : cursor.getString(14), "\"") + "\"" //THUMBNAIL_PATH, STRING
                            + ", \"" + escape(cursor.isNull(15) ? "" : cursor.getString(15), "\"") + "\"" //THUMBNAIL_PATH_WITH_PREFIX, STRING
                            + ", \"" + escape(cursor.isNull(16) ? "" : cursor.getString(16), "\"") + "\"" //DOWNLOAD_PATH, STRING
                            + ", \"" + escape(cursor.isNull(17) ? "" : cursor.getString(17), "\"") + "\"" //DOWNLOAD_PATH_WITH_PREFIX, STRING
                            + ")";
                    // Runs once per note, inside the try, so a failed insert affects only this
                    // note.
                    db.execSQL(sql);
                } catch (Exception e) {
                    // 可能出现字段越界异常！
                    e.printStackTrace();
                }
            }
            // Closed before TB_NOTE is renamed and rebuilt below.
            cursor.close();
        }
        
        //--------------------------------------------------
        // 重建笔记内容表
        //--------------------------------------------------
        // 重命名旧数据表
        db.execSQL("ALTER TABLE TB_NOTE RENAME TO TB_NOTE_OLD");
        // 新建一个表
        TbNoteDao.createTable(db, false);
        // 将旧表中的数据导入到新表
        db.execSQL("INSERT INTO TB_NOTE" +
                " SELECT NOTEID, VERSION, CREATETIME, UPDATETIME, REVISION, TITLE, ATTACHMENTDIR, ATTACHMENTDIRID," +
                " CONTENTID, NOTESTATUS, SYSTEM, DESCRIPTION, LOCATION, LATLNG, VISIT_TIME, USERPHONE, REMINDTIME," +
                " REMINDTYPE, CP, ARCHIVED, TOPMOST, SHARESTATUS, SHARECOUNT" +
                " FROM TB_NOTE_OLD");
        // 删除旧数据表
        db.execSQL("DROP TABLE IF EXISTS TB_NOTE_OLD");
    }
    
    @Override
    public void onUpgrade(Database db, int oldVersion, int newVersion) {
        // Each pass raises oldVersion first and then switches on it, so case N runs the step that
        // reaches version N. For example, old 3 and new 6 run the steps for 4, 5 and 6 in order.
        // The order matters because version 6 reads columns that version 3 added.
        while (oldVersion < newVersion) {
            // 每次升级只递增1个版本
            switch (++oldVersion) {
                case 2:
                    upgradeToVersion2(db);
                    break;
                case 3:
                    upgradeToVersion3(db);
                    break;
                case 4:
                    upgradeToVersion4(db);
                    break;
                case 5:
                    upgradeToVersion5(db);
                    break;
                case 6:
                    upgradeToVersion6(db);
                    break;
                // A target version with no case here is passed over without any change to the
                // database.
                default:
                    break;
            }
        }
    }
    
    /**
     * 用于读取旧搜索记录的辅助类
     */
    private class SearchHistoryRow {
        /**
         * Raw text from the old search history table; time stays text until upgradeToVersion5
         * parses it.
         */
        private String history;
        private String phone;
        private String time;
        
        /**
         * Arguments come in the order history, phone, time, matching how upgradeToVersion5 reads
         * the HISTORY, PHONE and TIME columns.
         */
        public SearchHistoryRow(String h, String p, String t) {
            history = h;
            phone = p;
            time = t;
        }
        
        public String getHistory() {
            return history;
        }
        
        public String getPhone() {
            return phone;
        }
        
        public String getTime() {
            return time;
        }
    }
    
}
