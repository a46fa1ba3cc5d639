/*
 * Creates the notes SQLite database and migrates it through SQLiteOpenHelper. onCreate builds the
 * full current schema and seeds a default user and a default tag that share one generated id.
 * onUpgrade walks the stored version up one step at a time, and each step runs a helper that
 * alters tables, copies data or writes files. Several steps read the DataStore table to find the
 * account and then assign tags, notes or settings rows to it. Each private query helper opens and
 * closes its own cursor, and the two HTML builders serve the step that writes every note out as a
 * page on storage.
 */
package com.huawei.mobilenotes.data;

import android.content.ContentValues;
import android.content.Context;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * Keeps the Context so that upgrade steps can read preferences, the image quality setting and the
 * database path.
 */
public class NotesDatabaseHelper extends SQLiteOpenHelper {

    private Context context;

    /**
     * Opens mobilenotes.db3 at version 16, which must equal the highest case in onUpgrade; raising
     * it without a matching case leaves existing databases without the new schema.
     */
    public NotesDatabaseHelper(Context context_) {
        this(context_, "mobilenotes.db3", null, 16);
        this.context = context_;
    }

    public NotesDatabaseHelper(Context context_, String name,
            SQLiteDatabase.CursorFactory factory, int version) {
        super(context_, name, factory, version);
        this.context = context_;
    }

    @Override
    public final void onCreate(SQLiteDatabase sQLiteDatabase) {
        // A fresh install gets this schema directly and never runs onUpgrade, so any column a
        // migration step adds must also appear here, as source_tag_id, default_status and
        // parent_name from step 14 do in notes_tag.
        sQLiteDatabase.execSQL("create table notes_tag(tag_id text,text text,order_index integer,status integer,_id INTEGER primary key autoincrement,userphonenum text,source_tag_id text,default_status integer,parent_name text)");
        sQLiteDatabase.execSQL("create table notes(note_id text primary key,title text,version text,status integer,revision text,createtime text,attachmentdir text,updatetime text,remindtime text,attachmentdirid text,content_id text,system text,description text,location text,latlng text,phone_number text,top_note text,remindtype integer,archived integer )");
        sQLiteDatabase.execSQL("create table notes_attachment(_id INTEGER primary key autoincrement,rsid text,filename text,note_id text,relativepath text,type text,thumbnailurl text,attachmentid text)");
        sQLiteDatabase.execSQL("create table notes_tag_content_ref(_id INTEGER primary key autoincrement,tag_id text,note_id text,status integer, userphonenum text)");
        sQLiteDatabase.execSQL("create table notes_content(_id INTEGER primary key autoincrement,content_type text,note_id text,content_data text, sort_order integer)");
        sQLiteDatabase.execSQL("create table task_status(note_id text primary key,task_status integer,oper_type integer)");
        sQLiteDatabase.execSQL("create table search_history(infoId INTEGER primary key autoincrement,infoString text,userName text)");
        sQLiteDatabase.execSQL("create table DataStore(data_id INTEGER primary key,token text,note_token text,username text,password text,sync_date text,sync_result_code text,sync_success_date float,last_login_time float,display_pattern integer,auto_sync integer,auto_archived integer,auto_archived_time integer,vobtor integer,am_key integer,ringtone_key integer,ringtone integer,custom_ringtone text,online_message integer,first_install integer,create_after_call integer,login_methods integer,middleurl text,disksize text,freedisksize text,usedisksize text,magic_date_status integer, encyption_notes_status integer, isonline integer, auto_locate integer, image_quality integer, upgrade_prompt_flag integer, ignored_max_version integer, notes_sortmarker integer )");
        sQLiteDatabase.execSQL("create table notes_user_info(userphone text primary key,username text,gender text,birthday text,blood text,tinyurl text,middleurl text,bigurl text,liveprovince text,livecity text,homeprovince text,homecity text,profileurl text,isonline text,interest text,introduction text,logintimes integer,isswitch text,isdefault integer,passid text )");
        sQLiteDatabase.execSQL("create table notes_userp_ref(OID text,userphone text,paramid text,value text,status integer,ceratetime text,modifytime text)");
        sQLiteDatabase.execSQL("create table notes_magic("
                + "_id integer primary key "
                + ",oid integer"
                + ",name text"
                + ",status varchar(16)"
                + ",setting_time text"
                + ",frequency varchar(16)"
                + ",update_time varchar(32)"
                + ",user_phone text)");
        // Uses the same helper as step 12, so a fresh install and an upgraded database get
        // identical to-do tables.
        createTodoTables(sQLiteDatabase);
        // The millisecond clock, as decimal text, becomes a placeholder account id written to the
        // default tag, the DataStore row and notes_user_info, which ties the three together.
        String userPhone_ = String.valueOf(System.currentTimeMillis());
        // The tag id is the fixed name passed through sanitizeName and lower-cased; step 14
        // derives it the same way, so tagExists matches rows made on either path.
        insertNotesTag(sQLiteDatabase, userPhone_,
                NoteFileNameUtils.sanitizeName("\u9ed8\u8ba4\u7b14\u8bb0\u672c")
                        .toLowerCase(),
                "\u9ed8\u8ba4\u7b14\u8bb0\u672c");
        insertDefaultUser(sQLiteDatabase, userPhone_);
        // Clears the temporary compress directory, as the step for version 15 also does.
        FileUtils.deleteRecursively(new File(StoragePaths.TEMP_COMPRESS_DIR));
    }

    /**
     * Writes DataStore row 1 with the placeholder account as username plus fixed setting defaults,
     * and a notes_user_info row that marks the same account as the default user.
     */
    private void insertDefaultUser(SQLiteDatabase sQLiteDatabase,
            String userPhone_) {
        // Columns and values pair by position, 26 of each; for example the eighth value, 30, fills
        // auto_archived_time and the last value, 3, fills notes_sortmarker, the same default step
        // 16 gives that column. The account text is spliced in between quotes, which holds because
        // it is made only of digits.
        sQLiteDatabase.execSQL("insert into DataStore(data_id,username ,sync_success_date,last_login_time,display_pattern,auto_sync,auto_archived,auto_archived_time,vobtor,am_key,ringtone_key,ringtone,online_message,first_install,login_methods,magic_date_status,encyption_notes_status,create_after_call,disksize,freedisksize,usedisksize,isonline,auto_locate,image_quality,upgrade_prompt_flag,notes_sortmarker ) values (1,'"
                + userPhone_ + "',0,0,1,1,0,30,1,0,1,2,1,1,0,-1,-1,0,'---','---','---',0,1,1,0,3)");
        sQLiteDatabase.execSQL("insert into notes_user_info(userphone,username,isdefault)values ('" + userPhone_
                + "','\u9ed8\u8ba4\u7528\u6237',1)");
    }

    private void createTodoTables(SQLiteDatabase sQLiteDatabase) {
        sQLiteDatabase.execSQL("create table notes_todo(todo_oid text primary key,"
                + "createtime text,updatetime text,status integer,effect_status integer,"
                + "title text,top integer,userphone text,version text)");
        sQLiteDatabase.execSQL("create table todo_task(task_oid text primary key,"
                + "createtime text,description text,done_status integer,effect_status integer,"
                + "updatetime text,star integer,"
                + "status integer,userphone text,todo_oid text,version text)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase sQLiteDatabase, int oldVer,
            int newVer) {
        // Registers the copy of the database file under the root directory for deletion at exit
        // before any migration step runs.
        scheduleDbFileDelete();
        if (oldVer >= newVer) {
            // When the stored version is not below the target, every table is dropped and rebuilt
            // from scratch, and all rows are lost.
            dropAllTables(sQLiteDatabase);
            onCreate(sQLiteDatabase);
        } else {
            // Each pass raises oldVer first and then runs the step for that new value, so an
            // upgrade from 10 to 16 runs cases 11 through 16 in order, each relying on columns the
            // earlier steps added. Values with no case, such as 2 to 4, pass without any change.
            while (oldVer < newVer) {
                oldVer++;
                switch (oldVer) {
                case 5:
                    createDataStoreFromPrefs(sQLiteDatabase);
                    break;
                case 6:
                    addTagOrderColumns(sQLiteDatabase);
                    break;
                case 7:
                    addAttachmentThumbnail(sQLiteDatabase);
                    break;
                case 8:
                    createUserTables(sQLiteDatabase);
                    break;
                case 9:
                    addDiskStatusColumns(sQLiteDatabase);
                    break;
                case 10:
                    migrateUserPhone(sQLiteDatabase);
                    break;
                case 11:
                    encryptUsername(sQLiteDatabase);
                    break;
                case 12:
                    addTodoTables(sQLiteDatabase);
                    break;
                case 13:
                    exportNotesToHtml(sQLiteDatabase);
                    break;
                case 14:
                    addTagDefaultColumns(sQLiteDatabase);
                    break;
                case 15:
                    addPassidColumn(sQLiteDatabase);
                    break;
                case 16:
                    addSyncColumns(sQLiteDatabase);
                    break;
                }
            }
        }
    }

    /**
     * Step 16: existing DataStore rows read the declared defaults for the new columns, so
     * notes_sortmarker becomes 3 without a separate update.
     */
    private void addSyncColumns(SQLiteDatabase sQLiteDatabase) {
        // No default is declared here, so sync_result_code reads NULL in existing rows.
        sQLiteDatabase.execSQL("alter table DataStore add sync_result_code text");
        sQLiteDatabase.execSQL("alter table DataStore add upgrade_prompt_flag integer default 0 ");
        sQLiteDatabase.execSQL("alter table DataStore add ignored_max_version integer default 0 ");
        sQLiteDatabase.execSQL("alter table DataStore add notes_sortmarker integer default 3 ");
    }

    /**
     * Step 15: adds passid to notes_user_info and clears the temporary compress directory, as
     * onCreate does.
     */
    private void addPassidColumn(SQLiteDatabase sQLiteDatabase) {
        sQLiteDatabase.execSQL("alter table notes_user_info add passid text ");
        FileUtils.deleteRecursively(new File(StoragePaths.TEMP_COMPRESS_DIR));
    }

    /**
     * Step 11: when exactly one notes_user_info row still has a username equal to its userphone,
     * that username is replaced with UserNameCodec.encode of itself; zero or several such rows
     * leave the table unchanged.
     */
    private void encryptUsername(SQLiteDatabase db_) {
        // 处理加密用户帐号
        Cursor cursor_ = db_.rawQuery("select * from notes_user_info where username = userphone", null);
        if (cursor_ != null) {
            if (cursor_.getCount() == 1) {
                cursor_.moveToFirst();
                String userName_ = cursor_.getString(cursor_
                        .getColumnIndex("username"));
                // The userphone filter takes the old username, which equals userphone in the
                // matched row, so the update hits that same row.
                db_.execSQL("update notes_user_info set username = ? where userphone = ?",
                        new Object[] { UserNameCodec.encode(userName_), userName_ });
            }
            cursor_.close();
        }
    }

    /**
     * Step 13: for each note, writes a page made of a newline, the escaped text and one img tag
     * per attachment to <note dir>/<note_id>.html, with the directory built from
     * StoragePaths.NOTE_DIR_FORMAT.
     */
    private void exportNotesToHtml(SQLiteDatabase sQLiteDatabase) {

        Cursor _noteCursor = sQLiteDatabase.rawQuery("select * from notes", null);
        if (_noteCursor != null) {
            // On an empty result moveToFirst leaves the cursor after the last row, so the loop
            // body never runs; the other cursor loops in this class behave the same way.
            _noteCursor.moveToFirst();
            while (_noteCursor.isAfterLast() == false) {
                String id_ = _noteCursor.getString(_noteCursor.getColumnIndex("note_id"));
                StringBuffer cacheHtml = new StringBuffer();
                cacheHtml.append("\n");
                cacheHtml.append(buildTextHtml(sQLiteDatabase, id_));
                cacheHtml.append(buildAttachmentHtml(sQLiteDatabase, id_));
                // html路径
                String _path = String.format(StoragePaths.NOTE_DIR_FORMAT, id_) + "/" + id_ + ".html";
                // The page is written only when NoteFiles.createDirectory reports true; otherwise
                // that note gets no file and the loop goes on to the next note.
                if (NoteFiles.createDirectory(id_)) {
                    NoteFiles.savePage(cacheHtml.toString(), _path);
                }
                _noteCursor.moveToNext();
            }
            _noteCursor.close();
        }
    }

    /**
     * Step 14: adds the default-tag columns, then gives each DataStore account its own default tag
     * and links its untagged notes to that tag; with no DataStore rows, one default tag with no
     * owner is inserted.
     */
    private void addTagDefaultColumns(SQLiteDatabase sQLiteDatabase) {
        sQLiteDatabase.execSQL("alter table notes_user_info add isdefault integer default 0 ");
        sQLiteDatabase.execSQL("alter table notes_tag add source_tag_id text ");
        sQLiteDatabase.execSQL("alter table notes_tag add default_status integer default 0");
        sQLiteDatabase.execSQL("alter table notes_tag add parent_name text ");
        // Existing refs read 0 here, the same status that linkUntaggedNotes writes for the refs it
        // adds.
        sQLiteDatabase.execSQL("alter table notes_tag_content_ref add status integer default 0 ");
        sQLiteDatabase.execSQL("alter table notes_tag_content_ref add userphonenum text ");
        String tagid_ = NoteFileNameUtils.sanitizeName("\u9ed8\u8ba4\u7b14\u8bb0\u672c").toLowerCase();
        List<String> usernames_ = queryUsernames(sQLiteDatabase);
        if (usernames_ == null || usernames_.size() == 0) {
            // With a null owner tagExists returns false, so this call always inserts.
            insertNotesTag(sQLiteDatabase, null, tagid_, "\u9ed8\u8ba4\u7b14\u8bb0\u672c");
        } else {
            for (int i = 0; i < usernames_.size(); i++) {
                // A DataStore row whose username is null reaches the helpers below as null;
                // updateRefUserPhone and linkUntaggedNotes then return at once, while
                // insertNotesTag still inserts a tag with no owner.
                String userPhone_ = usernames_.get(i);
                // 关联对应的标签
                updateRefUserPhone(sQLiteDatabase, userPhone_);
                long result_ = insertNotesTag(sQLiteDatabase, userPhone_, tagid_, "\u9ed8\u8ba4\u7b14\u8bb0\u672c");
                // insertNotesTag returns -1 only when the insert fails and 0 when the tag already
                // existed, so untagged notes are linked both for a new tag and for an existing
                // one.
                if (result_ != -1) {
                    // 没有标签的关联默认笔记本
                    linkUntaggedNotes(sQLiteDatabase, tagid_, userPhone_);
                }
            }
        }
    }

    /**
     * Step 12: creates the to-do tables with the same definitions a fresh install gets.
     */
    private void addTodoTables(SQLiteDatabase sQLiteDatabase) {
        createTodoTables(sQLiteDatabase);
    }

    /**
     * Step 10: rebuilds notes_tag with an autoincrement _id and an owner column, adds remindtype
     * and auto_locate, and turns on auto locate and create after call. When DataStore holds
     * exactly one account with a non-blank name, every magic entry, note and tag is assigned to it
     * and it gets a notes_user_info row if it has none. Last, every note without a TEXT content
     * row gets an empty one.
     */
    private void migrateUserPhone(SQLiteDatabase sQLiteDatabase) {
        // Read before the schema changes; the result is null unless DataStore holds exactly one
        // row.
        String userName_ = queryUsername(sQLiteDatabase);
        // ALTER TABLE ADD COLUMN cannot add a primary key, so _id starts as a plain column, and
        // rebuildNotesTag then recreates the table with _id as an autoincrement primary key.
        sQLiteDatabase
                .execSQL("alter table notes_tag add _id integer ");
        sQLiteDatabase
                .execSQL("alter table notes_tag add userphonenum text ");
        // 重建
        rebuildNotesTag(sQLiteDatabase);
        sQLiteDatabase
                .execSQL("alter table notes add remindtype integer ");
        sQLiteDatabase
                .execSQL("alter table DataStore add auto_locate integer ");
        // 自动获取位置
        sQLiteDatabase
                .execSQL("update DataStore set auto_locate =1 ");
        // 自动新建笔记
        sQLiteDatabase
                .execSQL("update DataStore set create_after_call =1 ");
        if (!UserNameCodec.isBlank(userName_)) {
            // 更新神奇时间记录
            updateMagicEntries(context, userName_, sQLiteDatabase);
            // The account row is inserted only when it is absent, with its username passed through
            // UserNameCodec.encode.
            if (!userInfoExists(sQLiteDatabase, userName_)) {
                sQLiteDatabase.execSQL("insert into notes_user_info(userphone,username ) values (?,?)",
                        new Object[] { userName_, UserNameCodec.encode(userName_) });
            }
            // 更新用户账号
            sQLiteDatabase.execSQL("update notes set phone_number = ? ", new Object[] { userName_ });
            // 更新笔记本表
            sQLiteDatabase.execSQL("update notes_tag set userphonenum = ? ", new Object[] { userName_ });
        }
        // 初始化 notes_content 表
        insertEmptyTextContent(sQLiteDatabase);
    }

    /**
     * True only when exactly one notes_user_info row has this userphone; no row and duplicate rows
     * both give false.
     */
    private static boolean userInfoExists(SQLiteDatabase sQLiteDatabase, String userPhone_) {
        Cursor cursor_ = sQLiteDatabase.rawQuery("select * from notes_user_info where userphone = ?",
                new String[] { userPhone_ });
        boolean exists_ = false;
        if (cursor_ != null) {
            if (cursor_.getCount() == 1) {
                exists_ = true;
            }
            cursor_.close();
        }
        return exists_;
    }

    /**
     * Step 9: adds the disk, online and image quality columns without defaults, then sets them on
     * every DataStore row to '---' for the three disk texts, 0 for isonline and the value from
     * UserInfoHelper.getImageQuality for image_quality.
     */
    private void addDiskStatusColumns(SQLiteDatabase sQLiteDatabase) {
        sQLiteDatabase.execSQL("alter table DataStore add disksize text ");
        sQLiteDatabase.execSQL("alter table DataStore add freedisksize text ");
        sQLiteDatabase.execSQL("alter table DataStore add usedisksize text ");
        sQLiteDatabase.execSQL("alter table DataStore add isonline integer ");
        sQLiteDatabase.execSQL("alter table DataStore add image_quality integer ");

        sQLiteDatabase.execSQL("update DataStore set disksize ='---' ");
        sQLiteDatabase.execSQL("update DataStore set freedisksize ='---' ");
        sQLiteDatabase.execSQL("update DataStore set usedisksize ='---' ");

        sQLiteDatabase.execSQL("update DataStore set isonline =0 ");

        sQLiteDatabase.execSQL("update DataStore set image_quality ="
                + UserInfoHelper.getImageQuality(context));
    }

    /**
     * Step 8: creates the user info and user parameter tables, adds three DataStore columns and
     * sets create_after_call to 0 and both status columns to -1, then creates notes_magic with
     * three rows for the DataStore account.
     */
    private void createUserTables(SQLiteDatabase sQLiteDatabase) {
        // This first notes_user_info has neither isdefault nor passid; steps 14 and 15 add them
        // later.
        sQLiteDatabase.execSQL("create table notes_user_info(userphone text primary key,username text,gender text,birthday text,blood text,tinyurl text,middleurl text,bigurl text,liveprovince text,livecity text,homeprovince text,homecity text,profileurl text,isonline text,interest text,introduction text,logintimes integer,isswitch text)");
        sQLiteDatabase.execSQL("create table notes_userp_ref(OID text,userphone text,paramid text,value text,status integer,ceratetime text,modifytime text)");

        sQLiteDatabase.execSQL("alter table DataStore add magic_date_status integer");
        sQLiteDatabase.execSQL("alter table DataStore add encyption_notes_status integer ");
        sQLiteDatabase.execSQL("alter table DataStore add create_after_call integer ");

        sQLiteDatabase.execSQL("update DataStore set "
                + "create_after_call =0"
                + " ,"
                + "  magic_date_status =-1"
                + " ,"
                + "  encyption_notes_status =-1 ");

        // 神奇时间
        // 构造notes_magic新表
        sQLiteDatabase.execSQL("create table notes_magic("
                + "_id integer primary key "
                + ",oid integer"
                + ",name text"
                + ",status varchar(16)"
                + ",setting_time text"
                + ",frequency varchar(16)"
                + ",update_time varchar(32)"
                + ",user_phone text)");
        // queryUsername returns null unless DataStore holds exactly one row.
        String userphone_ = queryUsername(sQLiteDatabase);
        Object[] magicArgs_ = new Object[] { String.valueOf(userphone_) };
        // Three identical rows, each with status 2 and frequency 2; _id is an integer primary key,
        // so SQLite gives each row its own value, and step 10 later rewrites their user_phone.
        sQLiteDatabase.execSQL("insert into notes_magic(user_phone,status,"
                + "frequency) values (?,2,2)", magicArgs_);
        sQLiteDatabase.execSQL("insert into notes_magic(user_phone,status,"
                + "frequency) values (?,2,2)", magicArgs_);
        sQLiteDatabase.execSQL("insert into notes_magic(user_phone,status,"
                + "frequency) values (?,2,2)", magicArgs_);
    }

    private void addAttachmentThumbnail(SQLiteDatabase sQLiteDatabase) {
        sQLiteDatabase.execSQL("alter table notes_attachment add thumbnailurl text ");
    }

    /**
     * Step 6: adds tag ordering, the note token and the note owner and pin columns; none declares
     * a default, so existing rows read NULL in each.
     */
    private void addTagOrderColumns(SQLiteDatabase sQLiteDatabase) {
        sQLiteDatabase.execSQL("alter table notes_tag add order_index integer ");
        sQLiteDatabase.execSQL("alter table DataStore add note_token text ");
        sQLiteDatabase.execSQL("alter table notes add phone_number text ");
        sQLiteDatabase.execSQL("alter table notes add top_note text ");
    }

    /**
     * Step 5: adds the archived flag to notes, set to 0 for every existing note, creates
     * DataStore, and moves the settings kept in the SharedPreferences from
     * UserInfoHelper.getDataStore into its single row, data_id 1.
     */
    private void createDataStoreFromPrefs(SQLiteDatabase sQLiteDatabase) {
        sQLiteDatabase.execSQL("alter table notes add archived integer ");
        sQLiteDatabase.execSQL("update notes set archived =0 ");
        sQLiteDatabase.execSQL("create table DataStore(data_id INTEGER primary key,token text,username text,password text,sync_date text,sync_success_date float,last_login_time float,display_pattern integer,auto_sync integer,auto_archived integer,auto_archived_time integer,vobtor integer,am_key integer,ringtone_key integer,ringtone integer,custom_ringtone text,online_message integer,first_install integer,login_methods integer,middleurl text )");

        SharedPreferences sharedPreferences_ = UserInfoHelper.getDataStore(context);
        // Missing keys fall back to the second argument: empty text, 0 or false, except 1 for
        // display_pattern and login_methods and 2 for ringtone.
        String token_ = sharedPreferences_.getString("token", "");
        String username_ = sharedPreferences_.getString("username", "");
        String password_ = sharedPreferences_.getString("password", "");
        String syncdate_ = sharedPreferences_.getString("sync_date", "");
        long syncsuccessdate_ = sharedPreferences_.getLong("sync_success_date", 0L);
        long lastlogintime_ = sharedPreferences_.getLong("last_login_time", 0L);
        int displaypattern_ = sharedPreferences_.getInt("display_pattern", 1);
        // Booleans are stored as integers, with true as 1 and false as 0.
        int autosync_ = sharedPreferences_.getBoolean("auto_sync", false) ? 1 : 0;
        int autoarchived_ = sharedPreferences_.getBoolean("auto_archived", false) ? 1 : 0;
        int autoarchivedtime_ = sharedPreferences_.getInt("auto_archived_time", 0);
        int vobtor_ = sharedPreferences_.getBoolean("vobtor", false) ? 1 : 0;
        int amkey_ = sharedPreferences_.getInt("am_key", 0);
        int ringtonekey_ = sharedPreferences_.getBoolean("ringtone_key", false) ? 1 : 0;
        int ringtone_ = sharedPreferences_.getInt("ringtone", 2);
        String customringtone_ = sharedPreferences_.getString("custom_ringtone", "");
        int onlinemessage_ = sharedPreferences_.getBoolean("online_message", false) ? 1 : 0;
        int firstinstall_ = sharedPreferences_.getBoolean("first_install", false) ? 1 : 0;
        int loginmethods_ = sharedPreferences_.getInt("login_methods", 1);
        String middleurl_ = sharedPreferences_.getString("middleurl", "");

        // 文本值以参数绑定，避免引号破坏语句
        sQLiteDatabase.execSQL("insert into DataStore(data_id,token,username,password,sync_date,sync_success_date,last_login_time,display_pattern,auto_sync,auto_archived,auto_archived_time,vobtor,am_key,ringtone_key,ringtone,custom_ringtone,online_message,first_install,login_methods,middleurl) values (1,"
                + "?,?,?,?,"
                + syncsuccessdate_
                + ","
                + lastlogintime_
                + ","
                + displaypattern_
                + ","
                + autosync_
                + ","
                + autoarchived_
                + ","
                + autoarchivedtime_
                + ","
                + vobtor_
                + ","
                + amkey_
                + ","
                + ringtonekey_
                + ","
                + ringtone_
                + ",?,"
                + onlinemessage_
                + ","
                + firstinstall_
                + ","
                + loginmethods_
                + ",?)",
                new Object[] { token_, username_, password_, syncdate_, customringtone_, middleurl_ });
    }

    /**
     * Drops the thirteen tables onCreate creates; the statements have no "if exists", so execSQL
     * throws if any of these tables is missing.
     */
    private void dropAllTables(SQLiteDatabase sQLiteDatabase) {
        sQLiteDatabase.execSQL("drop table notes_tag");
        sQLiteDatabase.execSQL("drop table notes");
        sQLiteDatabase.execSQL("drop table notes_attachment");
        sQLiteDatabase.execSQL("drop table notes_tag_content_ref");
        sQLiteDatabase.execSQL("drop table notes_content");
        sQLiteDatabase.execSQL("drop table task_status");
        sQLiteDatabase.execSQL("drop table search_history");
        sQLiteDatabase.execSQL("drop table DataStore");
        sQLiteDatabase.execSQL("drop table notes_user_info");
        sQLiteDatabase.execSQL("drop table notes_userp_ref");
        sQLiteDatabase.execSQL("drop table notes_magic");
        sQLiteDatabase.execSQL("drop table notes_todo");
        sQLiteDatabase.execSQL("drop table todo_task");
    }

    /**
     * Returns the username of every DataStore row in cursor order, null entries included; with no
     * rows the list is empty, never null.
     */
    private static List<String> queryUsernames(SQLiteDatabase sQLiteDatabase) {
        List<String> usernames_ = new ArrayList<String>();
        Cursor cursor_ = sQLiteDatabase.rawQuery("select * from DataStore", null);
        if (cursor_ != null) {
            cursor_.moveToFirst();
            while (cursor_.isAfterLast() == false) {
                String name_ = cursor_.getString(cursor_
                        .getColumnIndex("username"));
                usernames_.add(name_);
                cursor_.moveToNext();
            }
            cursor_.close();
        }
        return usernames_;
    }

    /**
     * Returns the username only when DataStore holds exactly one row, and null for zero or several
     * rows.
     */
    private static String queryUsername(SQLiteDatabase db_) {
        String userName_ = null;
        // 取出登录账户
        Cursor cursor_ = db_.rawQuery("select * from DataStore", null);
        if (cursor_ != null) {
            if (cursor_.getCount() == 1) {
                cursor_.moveToFirst();
                userName_ = cursor_.getString(cursor_
                        .getColumnIndex("username"));
            }
            cursor_.close();
        }
        return userName_;
    }

    /**
     * Creates a new table in place of notes_tag by copying its rows through a scratch table.
     * The new table is declared with the same primary key and autoincrement as the scratch
     * table.
     */
    private static void rebuildNotesTag(SQLiteDatabase sQLiteDatabase) {
        sQLiteDatabase
                .execSQL("create table "
                        + "notes_tag_cache"
                        + "(tag_id text,"
                        + "text text,"
                        + "order_index integer,"
                        + "status integer,"
                        + "_id INTEGER primary key autoincrement,"
                        + "userphonenum text"
                        + ")");
        sQLiteDatabase.execSQL(" insert into notes_tag_cache select * from notes_tag");
        sQLiteDatabase.execSQL(" drop table notes_tag");
        sQLiteDatabase.execSQL(" create table notes_tag(tag_id text,text text,order_index integer,status integer,_id INTEGER primary key autoincrement,userphonenum text)");
        // Copying back writes each row's _id explicitly, so existing tag ids keep their values
        // through the rebuild.
        sQLiteDatabase.execSQL(" insert into notes_tag select * from notes_tag_cache");
        sQLiteDatabase.execSQL(" drop table notes_tag_cache");
    }

    /**
     * A note that already has one or more TEXT rows gets nothing; each inserted row gets its _id
     * from autoincrement.
     */
    private static void insertEmptyTextContent(SQLiteDatabase db_) {
        // 表 notes_content 中没有 TEXT 记录的笔记补插一条空的 TEXT 记录
        String sql_ = "select n.note_id from "
                + "notes n "
                + "where n.note_id not in( "
                + "select  DISTINCT(c.note_id) from notes_content c where c.content_type = 'TEXT'"
                + ")";
        Cursor cursor_ = db_.rawQuery(sql_,
                null);
        if (cursor_ != null) {
            cursor_.moveToFirst();
            while (cursor_.isAfterLast() == false) {
                String id_ = cursor_.getString(cursor_.getColumnIndex("note_id"));
                ContentValues _contentvalues = new ContentValues();
                _contentvalues.put("content_type", "TEXT");
                _contentvalues.put("note_id", id_);
                _contentvalues.put("sort_order", 0);
                _contentvalues.put("content_data", "");
                db_.insert("notes_content", null, _contentvalues);
                cursor_.moveToNext();
            }
            cursor_.close();
        }
    }

    // 将神奇日期设置项的用户改为指定用户
    private static void updateMagicEntries(Context context,
            String userName_, SQLiteDatabase db_) {
        // Reads every notes_magic row, sets its user_phone to the given account and writes all
        // fields back, keyed by _id; frequency and status pass through getInt on the way.
        List<MagicEntry> items_ = queryMagicEntries(db_);
        for (int i = 0; i < items_.size(); i++) {
            MagicEntry item_ = items_.get(i);
            item_.setUserPhone(userName_);
            ContentValues values_ = new ContentValues();
            values_.put("name", item_.getName());
            values_.put("oid",
                    item_.getOid());
            values_.put("setting_time",
                    item_.getSettingTime());
            values_.put("frequency",
                    item_.getFrequency());
            values_.put("status",
                    item_.getStatus());
            values_.put("user_phone",
                    item_.getUserPhone());
            values_.put("update_time",
                    item_.getUpdateTime());
            db_.update("notes_magic", values_,
                    "_id=?", new String[] { item_.getId() });
        }
    }

    // 找出存在表 notes_magic 里的神奇日期设置项
    private static List<MagicEntry> queryMagicEntries(SQLiteDatabase db_) {
        List<MagicEntry> items_ = new ArrayList<MagicEntry>();

        // 拼接sql
        StringBuilder sql_ = new StringBuilder();
        sql_.append("select * from ").append("notes_magic");
        sql_.append(" order by ").append("status").append(" asc , ");
        sql_.append("setting_time").append(" asc , ");
        sql_.append("_id").append("  asc ");

        Cursor cursor_ = null;
        // Any exception while reading ends the scan and returns the entries collected so far,
        // possibly none; the finally block closes the cursor either way.
        try {
            cursor_ = db_.rawQuery(sql_.toString(), null);
            if (cursor_ != null && cursor_.getCount() > 0) {
                if (cursor_.moveToFirst()) {
                    do {
                        MagicEntry item_ = new MagicEntry();
                        // 设置主键
                        item_.setId(cursor_.getString(cursor_.getColumnIndex("_id")));
                        item_.setOid(cursor_.getString(cursor_.getColumnIndex("oid")));
                        item_.setName(cursor_.getString(cursor_.getColumnIndex("name")));
                        item_.setSettingTime(cursor_.getString(cursor_.getColumnIndex("setting_time")));
                        item_.setFrequency(cursor_.getInt(cursor_.getColumnIndex("frequency")));
                        item_.setStatus(cursor_.getInt(cursor_.getColumnIndex("status")));
                        item_.setUpdateTime(cursor_.getString(cursor_.getColumnIndex("update_time")));
                        item_.setUserPhone(cursor_.getString(cursor_.getColumnIndex("user_phone")));
                        items_.add(item_);
                    } while (cursor_.moveToNext());
                }
            }

        } catch (Exception e) {

        } finally {
            if (cursor_ != null) {
                cursor_.close();
            }
        }
        return items_;
    }

    /**
     * 新建默认笔记本，已存在时将其标记为默认笔记本
     */
    private long insertNotesTag(SQLiteDatabase sQLiteDatabase,
            String userPhone_, String tagid_, String tagname_) {
        // Holds the new row id from insert, -1 if the insert fails, and stays 0 when the tag
        // already exists and is only updated.
        long result_ = 0;
        ContentValues values_ = new ContentValues();
        values_.put("text", tagname_);
        values_.put("tag_id", tagid_);
        values_.put("status", 3);
        values_.put("userphonenum", userPhone_);
        values_.put("default_status", 1);
        values_.put("order_index", 1);

        if (!tagExists(tagid_, sQLiteDatabase, userPhone_)) {
            result_ = sQLiteDatabase.insert("notes_tag", null, values_);
        } else {
            // 已存在则标记为默认笔记本
            ContentValues cv = new ContentValues();
            cv.put("default_status", 1);
            // A null owner never matches "userphonenum = ?" in SQL, which agrees with tagExists
            // treating a null owner as absent.
            sQLiteDatabase.execSQL("update notes_tag set  default_status = 1  where tag_id = ? and userphonenum = ?",
                    new Object[] { tagid_, userPhone_ });
        }
        return result_;
    }

    private boolean tagExists(String tagid_,
            SQLiteDatabase sQLiteDatabase, String userphone_) {
        // A null owner counts as absent, so default tags with no owner are always inserted, never
        // updated.
        if (userphone_ == null) {
            return false;
        }
        Cursor _c = sQLiteDatabase.rawQuery("select * from  notes_tag where tag_id = ? and userphonenum = ?",
                new String[] { tagid_, userphone_ });
        // Any matching row, or several, counts as existing.
        if (_c == null) {
            return false;
        } else {
            if (_c.getCount() == 0) {
                _c.close();
                return false;
            }
            _c.close();
        }
        return true;
    }

    /**
     * 没有标签的笔记关联到指定的笔记本
     */
    private void linkUntaggedNotes(SQLiteDatabase sQLiteDatabase,
            String defaulttagid_, String userPhone_) {
        // Only notes owned by the account that have no row at all in notes_tag_content_ref and an
        // archived value other than 2 are linked; a note whose archived is NULL also fails
        // "archived <> 2" in SQL and is skipped.
        if (userPhone_ == null) {
            return;
        }
        // 没有标签的笔记
        String sql_ = "select * from notes n where not exists "
                + "(select  f.note_id from  notes_tag_content_ref"
                + " f where  f.note_id=n.note_id)"
                + " and n.archived <> 2 "
                + " and n.phone_number= ?";
        Cursor _uc = sQLiteDatabase.rawQuery(sql_, new String[] { userPhone_ });
        if (_uc != null) {
            _uc.moveToFirst();
            while (_uc.isAfterLast() == false) {
                String tal_ = _uc.getString(_uc.getColumnIndex("note_id"));
                ContentValues _contentvalues = new ContentValues();
                _contentvalues.put("note_id", tal_);
                _contentvalues.put("tag_id", defaulttagid_);
                _contentvalues.put("status", 0);
                _contentvalues.put("userphonenum",
                        userPhone_);
                sQLiteDatabase.insert("notes_tag_content_ref", null, _contentvalues);
                _uc.moveToNext();
            }
            _uc.close();
        }

    }

    /**
     * 更新笔记和标签的关联表的userphonenum
     */
    private void updateRefUserPhone(SQLiteDatabase sQLiteDatabase,
            String userPhone_) {
        if (userPhone_ == null) {
            return;
        }
        // 已有标签的笔记
        String sql_ = "select * from notes n where " +
                " exists (select  f.note_id from  notes_tag_content_ref"
                + " f where  f.note_id=n.note_id)"
                + " and n.archived <> 2 "
                + " and n.phone_number= ?";
        Cursor _uc = sQLiteDatabase.rawQuery(sql_, new String[] { userPhone_ });
        if (_uc != null) {
            _uc.moveToFirst();
            while (_uc.isAfterLast() == false) {
                String tal_ = _uc.getString(_uc.getColumnIndex("note_id"));
                // 关联的用户手机号
                ContentValues values = new ContentValues();
                values.put("userphonenum", userPhone_);
                // The filter is note_id alone, so every ref of a matching note gets the account,
                // whatever its tag.
                sQLiteDatabase.update("notes_tag_content_ref", values,
                        "note_id = ?", new String[] { tal_ });
                _uc.moveToNext();
            }
            _uc.close();
        }
    }

    /**
     * Builds one img tag plus a br for each attachment of the note, in cursor order, with src made
     * of a fixed prefix followed by the attachment id. For type AUDIO and id a1, the tag carries
     * data-media-type="audio" and class="attach_audio" and ends with contenteditable="false"/>,
     * while type IMAGE, in any letter case, ends with a plain />.
     */
    private String buildAttachmentHtml(SQLiteDatabase sQLiteDatabase, String id_) {
        StringBuffer html_ = new StringBuffer();
        Cursor cursor_ = sQLiteDatabase.rawQuery(
                "select * from notes_attachment where note_id = ?",
                new String[] { id_ });
        if (cursor_ != null) {
            cursor_.moveToFirst();
            while (cursor_.isAfterLast() == false) {
                String fileName_ = cursor_.getString(cursor_.getColumnIndex("filename"));
                String attachmentid_ = cursor_.getString(cursor_.getColumnIndex("attachmentid"));
                String type_ = cursor_.getString(cursor_.getColumnIndex("type"));

                html_.append("<img src=\"")
                        .append("227e0f04b376171cbcc5e21cce909b8e")
                        .append(attachmentid_)
                        .append("\" ")
                        .append(" ")
                        .append("id=\"").append(attachmentid_).append("\" ")
                        .append(" ")
                        .append("data-media-type=\"").append(type_.toLowerCase()).append("\" ")
                        .append(" ").append("alt=\"").append(fileName_).append("\" ")
                        .append(" ").append("class=\"attach_").append(type_.toLowerCase()).append("\" ")
                        .append(" ")
                        .append("IMAGE".equalsIgnoreCase(type_) ? "/>" : "contenteditable=\"false\"/>")
                        .append("<br/>");
                cursor_.moveToNext();
            }
            cursor_.close();
        }
        return html_.toString();
    }

    /**
     * The & character must be escaped first, or the entities added afterward would be escaped a
     * second time. For example, "a<b & c\n" becomes "a&lt;b &amp; c<br/>". A "\r\n" pair becomes
     * two br tags, and a tab becomes one &nbsp;.
     */
    private String buildTextHtml(SQLiteDatabase sQLiteDatabase, String id_) {
        // Returns empty text when the note has no TEXT row; with several TEXT rows each one is
        // escaped, and the last one read is returned.
        String html_ = "";
        Cursor cursor_ = sQLiteDatabase.rawQuery(
                "select * from notes_content where note_id = ? and content_type= 'TEXT'",
                new String[] { id_ });
        if (cursor_ != null) {
            cursor_.moveToFirst();
            while (cursor_.isAfterLast() == false) {
                String text_ = cursor_.getString(cursor_.getColumnIndex("content_data"));
                text_ = text_.replace("&", "&amp;");
                text_ = text_.replace("<", "&lt;");
                text_ = text_.replace(">", "&gt;");
                text_ = text_.replace("\n", "<br/>");
                text_ = text_.replace("\r", "<br/>");
                text_ = text_.replace("\t", "&nbsp;");
                html_ = text_;
                cursor_.moveToNext();
            }
            cursor_.close();
        }
        return html_;
    }

    // 退出时删除根目录下的数据库文件副本
    private void scheduleDbFileDelete() {
        // Only the file name of the database path is used; the file registered for deletion lies
        // under StoragePaths.ROOT_DIR, which is created first if it is missing.
        File f_ = context.getDatabasePath("mobilenotes.db3");
        File root_ = new File(StoragePaths.ROOT_DIR);
        if (!root_.exists()) {
            root_.mkdirs();
        }
        File tempFile_ = new File(root_, f_.getName());
        tempFile_.deleteOnExit();
    }

    /**
     * One row of notes_magic.
     */
    private static class MagicEntry {
        private String id;
        private String oid;
        private String name;
        private String settingTime;
        private int frequency;
        private int status;
        private String updateTime;
        private String userPhone;

        String getId() { return id; }
        void setId(String id) { this.id = id; }
        String getOid() { return oid; }
        void setOid(String oid) { this.oid = oid; }
        String getName() { return name; }
        void setName(String name) { this.name = name; }
        String getSettingTime() { return settingTime; }
        void setSettingTime(String settingTime) { this.settingTime = settingTime; }
        int getFrequency() { return frequency; }
        void setFrequency(int frequency) { this.frequency = frequency; }
        int getStatus() { return status; }
        void setStatus(int status) { this.status = status; }
        String getUpdateTime() { return updateTime; }
        void setUpdateTime(String updateTime) { this.updateTime = updateTime; }
        String getUserPhone() { return userPhone; }
        void setUserPhone(String userPhone) { this.userPhone = userPhone; }
    }

}
