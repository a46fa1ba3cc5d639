package com.huawei.mobilenotes.framework.core.db;

import android.content.ContentValues;
import android.content.Context;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.huawei.mobilenotes.client.Global;
import com.huawei.mobilenotes.client.business.editor.NotesUtil;
import com.huawei.mobilenotes.framework.core.pojo.EnoteMagic;
import com.huawei.mobilenotes.framework.utils.DataStoreUtils;
import com.huawei.mobilenotes.framework.utils.StringUtils;
import com.huawei.mobilenotes.framework.utils.codec.MD5;
import com.huawei.mobilenotes.framework.utils.file.FileUtil;
import com.huawei.mobilenotes.framework.utils.log.LogUtil;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * Opens the notes database file and keeps its schema at version 16. Each upgrade step adds columns
 * or tables so that an old file ends up matching the schema onCreate builds.
 */
public class DBOpenHelper extends SQLiteOpenHelper
{
    /**
     * Needed by the upgrade steps for file paths and shared preferences, so both constructors keep
     * it.
     */
    private Context mContext;
    
    /**
     * Uses the fixed file name and schema version 16. Raising the version requires a matching case
     * in onUpgrade and the same change in onCreate.
     */
    public DBOpenHelper(Context context)
    {
        this(context,"mobilenotes.db3",null,16);
        mContext = context;
    }
    
    public DBOpenHelper(Context context, String name, SQLiteDatabase.CursorFactory factory, int version)
    {
        super(context,name,factory,version);
        mContext = context;
    }
    
    /**
     * Schema built here must equal what the upgrade chain produces. Column lists such as
     * DataStore's include every column the later doVersionN steps add.
     */
    @Override
    public final void onCreate(SQLiteDatabase db)
    {
        // 标签表
        db.execSQL("create table notes_tag(tag_id text,text text,order_index integer,status integer,"
                + "_id INTEGER primary key autoincrement,userphonenum text,source_tag_id text,"
                + "default_status integer,parent_name text)");
        db.execSQL("create table notes(note_id text primary key,title text,version text,status integer,"
                + "revision text,createtime text,attachmentdir text,updatetime text,remindtime text,"
                + "attachmentdirid text,content_id text,system text,description text,location text,"
                + "latlng text,phone_number text,top_note text,remindtype integer,archived integer )");
        
        // 附件表
        db.execSQL("create table notes_attachment(_id INTEGER primary key autoincrement,rsid text,"
                + "filename text,note_id text,relativepath text,type text,thumbnailurl text,attachmentid text)");

        db.execSQL("create table notes_tag_content_ref(_id INTEGER primary key autoincrement,"
                + "tag_id text,note_id text,status integer, userphonenum text)");
        
        db.execSQL("create table notes_content(_id INTEGER primary key autoincrement,"
                + "content_type text,note_id text,content_data text, sort_order integer)");
        db.execSQL("create table task_status(note_id text primary key,task_status integer,oper_type integer)");
        
        db.execSQL("create table search_history(infoId INTEGER primary key autoincrement,"
                + "infoString text,userName text)");
        db.execSQL("create table DataStore(data_id INTEGER primary key,token text,note_token text,"
                + "username text,password text,sync_date text,sync_result_code text,"
                + "sync_success_date float,last_login_time float,display_pattern integer,"
                + "auto_sync integer,auto_archived integer,auto_archived_time integer,vobtor integer,"
                + "am_key integer,ringtone_key integer,ringtone integer,custom_ringtone text,"
                + "online_message integer,first_install integer,create_after_call integer,"
                + "login_methods integer,middleurl text,disksize text,freedisksize text,usedisksize text,"
                + "magic_date_status integer, encyption_notes_status integer, isonline integer, "
                + "auto_locate integer, image_quality integer, upgrade_prompt_flag integer, "
                + "ignored_max_version integer, notes_sortmarker integer )");
        
        // 用户表
        db.execSQL("create table notes_user_info(userphone text primary key,username text,gender text,"
                + "birthday text,blood text,tinyurl text,middleurl text,bigurl text,liveprovince text,"
                + "livecity text,homeprovince text,homecity text,profileurl text,isonline text,"
                + "interest text,introduction text,logintimes integer,isswitch text,isdefault integer,"
                + "passid text )");
        
        // 用户参数表
        db.execSQL("create table notes_userp_ref(OID text,userphone text,paramid text,value text,"
                + "status integer,ceratetime text,modifytime text)");
        
        // 魔法贴
        db.execSQL("create table notes_magic(_id integer primary key ,oid integer,name text,"
                + "status varchar(16),setting_time text,frequency varchar(16),update_time varchar(32),"
                + "user_phone text)");
        
        createTodoTable(db);
        
        // 初始化默认笔记本及默认用户
        String mUserName = String.valueOf(System.currentTimeMillis());
        String text = "默认笔记本";
        // The notebook id is the lowercase hex MD5 of the notebook name. doVersion14Update
        // computes it the same way, so both paths give the same tag_id for the default notebook.
        String tagid = MD5.getMD5String(text).toLowerCase();
        // The notebook must be inserted before the user and use the same mUserName, because
        // notebooks are matched to their owner through userphonenum.
        insertDefaultNoteBook(db, mUserName, tagid, text);
        createDefaultUser(db, mUserName);
        
        // 删除临时文件夹
        FileUtil.deleteDir(new File(Global.TEMP_COMPRESS_IMAGE));
    }
    
    /**
     * When the stored version is not below the target, all data is dropped and rebuilt. Otherwise
     * each intermediate step runs in ascending order.
     */
    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion)
    {
        LogUtil.e("MobileNotes", "执行数据库更新");
        // Runs before any migration, so the exported copy is marked for removal whichever branch
        // is taken.
        deleteDBfile();
        if (oldVersion >= newVersion)
        {
            clearAll(db);
            onCreate(db);
        }
        else
        {
            
            // The counter is incremented before the switch, so the stored version's own step is
            // skipped. For example, going from 10 to 16 runs cases 11, 12, 13, 14, 15 and 16 in
            // that order. Versions below 5 have no case and do nothing.
            for (int version = oldVersion; version < newVersion;)
            {
                version++;
                switch (version)
                {
                    case 5:
                        doVersion5Update(db);
                        break;
                    case 6:
                        doVersion6Update(db);
                        break;
                    case 7:
                        doVersion7Update(db);
                        break;
                    case 8:
                        doVersion8Update(db);
                        break;
                    case 9:
                        doVersion9Update(db);
                        break;
                    case 10:
                        doVersion10Update(db);
                        break;
                    case 11:
                        doVersion11Update(db);
                        break;
                    case 12:
                        doVersion12Update(db);
                        break;
                    case 13:
                        doVersion13Update(db);
                        break;
                    case 14:
                        doVersion14Update(db);
                        break;
                    case 15:
                        doVersion15Update(db);
                        break;
                    case 16:
                        doVersion16Update(db);
                        break;
                }
            }
        }
    }
    
    /**
     * 标记导出目录中的数据库副本在退出时删除
     */
    private void deleteDBfile()
    {
        // Only the file name is taken from the live database path. The file actually marked is the
        // copy with that name inside Global.FULL_NOTE_DIR.
        File oldDb = mContext
                .getDatabasePath("mobilenotes.db3");
        File backDir = new File(Global.FULL_NOTE_DIR);
        if (!backDir.exists())
        {
            backDir.mkdirs();
        }
        File backDb = new File(backDir, oldDb.getName());
        // File.deleteOnExit removes the file only when the JVM shuts down normally. Creating the
        // directory first ensures the path exists.
        backDb.deleteOnExit();
    }
    
    /**
     * ALTER TABLE with a DEFAULT clause fills existing rows with that value. Old users therefore
     * get upgrade_prompt_flag 0, ignored_max_version 0 and notes_sortmarker 3, which match what
     * createDefaultUser writes for new users. sync_result_code stays NULL.
     */
    private void doVersion16Update(SQLiteDatabase db) {
        db.execSQL("alter table DataStore add sync_result_code"
                + " text");
        db.execSQL("alter table DataStore add upgrade_prompt_flag"
                + " integer default 0 ");
        db.execSQL("alter table DataStore add ignored_max_version"
                + " integer default 0 ");
        db.execSQL("alter table DataStore add notes_sortmarker"
                + " integer default 3 ");

    }

    /**
     * 用户信息表中新加一列 passid
     * 
     * @param db
     */
    private void doVersion15Update(SQLiteDatabase db)
    {
        // This is the last user column onCreate declares, so after this step notes_user_info
        // matches a fresh database.
        db.execSQL("alter table notes_user_info add passid text ");
        // Clears the temporary compressed-image folder, the same folder onCreate deletes.
        FileUtil.deleteDir(new File(Global.TEMP_COMPRESS_IMAGE));
    }
    
    /**
     * @param db
     */
    private void doVersion14Update(SQLiteDatabase db)
    {
        // Adds the ownership columns first, because setTagRef, insertDefaultNoteBook and
        // setDefaultTagRef below all write userphonenum, default_status or status.
        LogUtil.e("MobileNotes", "执行数据库更新---14---");
        db.execSQL("alter table notes_user_info add isdefault integer default 0 ");
        db.execSQL("alter table notes_tag add source_tag_id text ");
        db.execSQL("alter table notes_tag add default_status integer default 0");
        db.execSQL("alter table notes_tag add parent_name text ");
        db.execSQL("alter table notes_tag_content_ref add status integer default 0 ");
        db.execSQL("alter table notes_tag_content_ref add userphonenum text ");
        String text = "默认笔记本";
        String tagid = MD5.getMD5String(text).toLowerCase();
        // Returns one entry per DataStore row, so each stored account gets its own default
        // notebook.
        List<String> list = getAllUserName(db);
        if (list == null || list.size() == 0)
        {
            // With no accounts, one default notebook is stored with a NULL owner. isTagExit
            // answers false for a null name, so this always inserts.
            String mUserName = null;
            insertDefaultNoteBook(db, mUserName, tagid, text);
        }
        else
        {
            for (int i = 0; i < list.size(); i++)
            {
                String userName = list.get(i);
                // 更新原有的笔记数据属于某个用户
                setTagRef(db, userName);
                // insertDefaultNoteBook returns 0 when it only updated an existing notebook and
                // the new row id when it inserted one. Only a failed insert (-1) skips linking the
                // user's untagged notes.
                if (insertDefaultNoteBook(db, userName, tagid, text) != -1)
                {
                    setDefaultTagRef(db, tagid, userName);
                }
            }
        }
    }
    
    /**
     * @param db
     * @param mUserName
     */
    private void createDefaultUser(SQLiteDatabase db, String mUserName)
    {
        // Writes the single settings row with data_id 1. The values line up with the column list
        // in order, for example display_pattern 1, auto_archived_time 30, ringtone 2,
        // magic_date_status and encyption_notes_status -1, and the disk sizes '---'. Columns not
        // listed, such as token, password and ignored_max_version, stay NULL.
        db.execSQL("insert into DataStore"
                + "(data_id,username ,"
                + "sync_success_date,last_login_time,display_pattern,"
                + "auto_sync,auto_archived,auto_archived_time,vobtor,am_key,ringtone_key,ringtone,"
                + "online_message,first_install,login_methods,magic_date_status,encyption_notes_status,create_after_call,disksize,freedisksize,usedisksize,"
                + "isonline,auto_locate,image_quality,upgrade_prompt_flag,notes_sortmarker ) values (1,'"
                + mUserName + "',0,0,1,1,0,30,1,0,1,2,1," + "1,0,-1,-1,0,'---','---',"
                + "'---',0,1,1,0,3)");
        // The user info row uses the same generated name as its userphone and is flagged isdefault
        // 1. This is the key that notebooks and notes reference.
        db.execSQL("insert into notes_user_info("
                + "userphone,username,"
                + "isdefault)" + "values ('" + mUserName
                +"','默认用户',1)");
    }
    
    /**
     * @param db
     * @param mUserName
     * @param tagid
     * @param text
     * @return
     */
    private long insertDefaultNoteBook(SQLiteDatabase db, String mUserName,
            String tagid, String text)
    {
        // Stays 0 on the update path. Callers therefore see 0 for an existing notebook, a positive
        // id for a new one and -1 only when db.insert fails.
        long rowId = 0;
        ContentValues values = new ContentValues();
        values.put("text", text);
        values.put("tag_id", tagid);
        values.put("status", 3);
        values.put("userphonenum", mUserName);
        values.put("default_status", 1);
        values.put("order_index", 1);
        // Skips the duplicate check when mUserName is null, so a null owner always gets a fresh
        // row.
        if (!isTagExit( tagid, db, mUserName))
        {
            rowId =db.insert("notes_tag", null, values);
            LogUtil.e("MobileNotes", "---插入用户名 "+mUserName+"的默认笔记本");

        }
        else
        {
            // Unused by the update statement below, which binds its values through execSQL
            // instead.
            ContentValues conValue = new ContentValues();
            conValue.put("default_status", 1);
            String updateSQL = "update notes_tag set  default_status"
            + " = 1  where tag_id = ?"
            + " and userphonenum = ?";
            
            // Promotes every row with this tag_id and owner to the default notebook without
            // touching its name, status or order.
            db.execSQL(updateSQL, new Object[]
            { tagid, mUserName });
            LogUtil.e("MobileNotes", "---更新用户名 "+mUserName+"的默认笔记本");

        }
        return rowId;
    }
    
    /**
     * @param db
     * @param tagId
     * @param userName
     */
    private void setDefaultTagRef(SQLiteDatabase db, String tagId, String userName)
    {
        // Selects the user's notes that no tag reference points to, then gives each one a
        // reference to the given notebook. Comparing with <> 2 also drops notes whose archived is
        // NULL, because a comparison with NULL never holds in SQL.
        String selectSql = "select * from notes"
                + " n where not exists (select  f.note_id"
                + " from  notes_tag_content_ref f where  f.note_id=n.note_id"
                + ") and n.archived <> 2 "
                + " and n.phone_number"
                + "= '" + userName + "'";
        Cursor oldNotes = db.rawQuery(selectSql, null);
        if (oldNotes != null)
        {
            // On an empty result moveToFirst leaves the cursor after the last row, so the loop
            // body never runs.
            oldNotes.moveToFirst();
            while (!oldNotes.isAfterLast())
            {
                String noteId = oldNotes.getString(oldNotes
                        .getColumnIndex("note_id"));
                ContentValues conValue = new ContentValues();
                conValue.put("note_id", noteId);
                conValue.put("tag_id", tagId);
                conValue.put("status", 0);
                conValue.put("userphonenum", userName);
                // Each new reference gets status 0 and the same owner as the note, the values
                // doVersion14Update expects for default-notebook links.
                db.insert("notes_tag_content_ref", null, conValue);
                oldNotes.moveToNext();
            }
            oldNotes.close();
        }
    }
    
    /**
     * @param db
     * @param userName
     */
    private void setTagRef(SQLiteDatabase db, String userName)
    {
        // The mirror of setDefaultTagRef's query: it selects the user's notes that do have at
        // least one tag reference.
        String selectSql = "select * from notes"
                + " n where  exists (select  f.note_id"
                + " from  notes_tag_content_ref f where  f.note_id=n.note_id"
                + ") and n.archived <> 2 "
                + " and n.phone_number"
                + "= '" + userName + "'";
        Cursor oldNotes = db.rawQuery(selectSql, null);
        if (oldNotes != null)
        {
            oldNotes.moveToFirst();
            while (!oldNotes.isAfterLast())
            {
                String noteId = oldNotes.getString(oldNotes
                        .getColumnIndex("note_id"));
                // 更新引用
                ContentValues values = new ContentValues();
                values.put("userphonenum", userName);
                // Updates by note_id alone, so every reference row of that note, whatever its tag,
                // gets the owner.
                db.update("notes_tag_content_ref", values,
                        "note_id = ?", new String[]
                        { noteId });
                oldNotes.moveToNext();
            }
            oldNotes.close();
        }
    }
    
    /**
     * @param tag_id
     * @param db
     * @param mUserName 
     * @return
     */
    private boolean isTagExit(String tag_id, SQLiteDatabase db, String mUserName)
    {
        // This is true when at least one row matches, so duplicates still count as existing. A
        // null cursor reads as not existing.
        // A null owner equals no row, as userphonenum = NULL never matches.
        if (mUserName == null)
        {
            return false;
        }
        // Both tag_id and owner must match, so the same default notebook id can exist once per
        // user.
        String selectTag = "select * from  notes_tag where tag_id = ? and userphonenum = ?";
        LogUtil.i("MobileNotes", "isTagExit sql = " + selectTag);
        String[] conditon = new String[]
        { tag_id,mUserName };
        Cursor cursor = db.rawQuery(selectTag, conditon);
        if (cursor != null)
        {
            int count = cursor.getCount();
            if (count == 0)
            {
                cursor.close();
                return false;
            }
            else
            {
                cursor.close();
                return true;
            }
            
        }
        return false;
    }
    
    /**
     * @param db
     */
    private void doVersion13Update(SQLiteDatabase db)
    {
        // Rebuilds every note as an HTML file from its stored text and attachments. The file at
        // format(ATTACH_FLODER_DIR, id)/id.html holds a leading newline, then the escaped text,
        // then one img element per attachment.
        LogUtil.e("MobileNotes", "执行数据库更新---13---");
        Cursor oldNotesCur = db.rawQuery("select * from notes",null);
        if (oldNotesCur != null)
        {
            oldNotesCur.moveToFirst();
            while (!oldNotesCur.isAfterLast())
            {
                // 遍历所有笔记的id
                String noteid = oldNotesCur.getString(oldNotesCur
                        .getColumnIndex("note_id"));
                // 创建html文件内容
                StringBuffer sbf = new StringBuffer();
                sbf.append("\n");
                // 获取笔记文本
                String content = getNoteContent(db, noteid);
                sbf.append(content);
                // 获取附件
                String getreps = getAttachsContent(db, noteid);
                sbf.append(getreps);
                // For a note id abc the path is String.format(Global.ATTACH_FLODER_DIR, "abc")
                // followed by "/abc.html", so the folder pattern must contain one format slot for
                // the id.
                String htmlNotePath = String.format(Global.ATTACH_FLODER_DIR,
                        noteid)
                        + "/" + noteid + ".html";
                // The file is written only when NotesUtil.createNoteDir reports success. Otherwise
                // that note is skipped silently and the loop moves on.
                if (NotesUtil.createNoteDir(noteid))
                {
                    NotesUtil.createFile(sbf.toString(), htmlNotePath);
                }
                oldNotesCur.moveToNext();
            }
            oldNotesCur.close();
        }
    }
    
    /**
     * @param db
     * @param noteid 
     * @return the content
     */
    private String getAttachsContent(SQLiteDatabase db, String noteid)
    {
        // Returns an empty string when the note has no attachments, so the HTML then holds only
        // the text.
        StringBuffer sb = new StringBuffer();
        String getAtmtSql = "select * from notes_attachment where note_id = '" +noteid + "'";
        Cursor cursor = db.rawQuery(getAtmtSql, null);
        if (cursor != null)
        {
            cursor.moveToFirst();
            while (!cursor.isAfterLast())
            {
                String attachment_file_name = cursor.getString(cursor.getColumnIndex("filename"));
                String oid = cursor.getString(cursor.getColumnIndex("attachmentid"));
                String type = cursor.getString(cursor.getColumnIndex("type"));

                sb.append("<img src=\"");
                // A fixed prefix joined directly to the attachment id forms the src value, and the
                // same id is reused as the element id.
                sb.append("227e0f04b376171cbcc5e21cce909b8e");
                sb.append(oid);
                sb.append("\"  ");
                sb.append("id=\"");
                sb.append(oid);
                sb.append("\"  ");
                sb.append("data-media-type=\"");
                // The type is lowercased both here and in the class name, so a type of AUDIO gives
                // data-media-type="audio" and class="attach_audio".
                sb.append(type.toLowerCase());
                sb.append("\"  ");
                sb.append("alt=\"");
                sb.append(attachment_file_name);
                sb.append("\"  ");
                sb.append("class=\"attach_");
                sb.append(type.toLowerCase());
                sb.append("\"  ");
                // Images are left editable. Every other type is marked contenteditable="false" so
                // the editor treats it as one block.
                if ("IMAGE".equalsIgnoreCase(type))
                {
                    sb.append("/>");
                }
                else
                {
                    sb.append("contenteditable=\"false\"/>");
                }
                sb.append("<br/>");
                cursor.moveToNext();
            }
            cursor.close();
        }
        return sb.toString();
    }
    
    /**
     * @param db
     * @param noteid
     * @return note's html content
     */
    private String getNoteContent(SQLiteDatabase db, String noteid)
    {
        // Starts empty, so a note with no TEXT row yields an empty string.
        String content = "";
        String getContSql = "select * from notes_content where note_id = '" + noteid
                + "' and content_type= 'TEXT'";
        Cursor content_cursor = db.rawQuery(getContSql, null);
        if (content_cursor != null)
        {
            LogUtil.e("MobileNotes", "getNoteContent if");
            content_cursor.moveToFirst();
            while (!content_cursor.isAfterLast())
            {
                LogUtil.e("MobileNotes", "getNoteContent while");
                // 获取文本
                content = content_cursor.getString(content_cursor
                        .getColumnIndex("content_data"));
                
                // & must be replaced first, or the entities added for < and > would be escaped
                // again. For example, "a<b & c" becomes "a&lt;b &amp; c". "\r\n" turns into two
                // breaks.
                content = content.replace("&", "&amp;");
                content = content.replace("<", "&lt;");
                content = content.replace(">", "&gt;");
                content = content.replace("\n", "<br/>");
                content = content.replace("\r", "<br/>");
                // A tab becomes one non-breaking space, not a fixed run of spaces.
                content = content.replace("\t", "&nbsp;");
                content_cursor.moveToNext();
                
            }
            content_cursor.close();
        }
        return content;
    }

    /**
     * @param db
     */
    private void doVersion12Update(SQLiteDatabase db)
    {
        LogUtil.e("MobileNotes", "执行数据库更新---11---");
        createTodoTable(db);
        
    }
    
    /**
     * @param db
     */
    private void doVersion11Update(SQLiteDatabase db)
    {
        // Finds user rows whose display name is still the raw phone number.
        Cursor cursor = db.rawQuery("select * from notes_user_info where username = userphone",null);
        if (cursor != null)
        {
            int count = cursor.getCount();
            // Only a single match is rewritten. With zero or several matches the rows stay
            // unchanged.
            if (count == 1)
            {
                cursor.moveToFirst();
                String phoneNum = cursor.getString(cursor
                        .getColumnIndex("username"));
                // The display name becomes the value returned by StringUtils.hidePhoneNum, and the
                // row stays keyed by the unchanged userphone.
                db.execSQL("update notes_user_info set username ='"
                        + StringUtils.hidePhoneNum(phoneNum)
                        + "'where userphone = '" + phoneNum+"'");
            }
            cursor.close();
        }
        
    }
    
    
    private void createTodoTable(SQLiteDatabase db)
    {
        db.execSQL("create table notes_todo(todo_oid text primary key,createtime text,"
                + "updatetime text,status integer,effect_status integer,title text,top integer,"
                + "userphone text,version text)");
        
        db.execSQL("create table todo_task(task_oid text primary key,createtime text,"
                + "description text,done_status integer,effect_status integer,updatetime text,"
                + "star integer,status integer,userphone text,todo_oid text,version text)");
        
    }
    
    /**
     * @param db
     */
    private void doVersion10Update(SQLiteDatabase db)
    {
        LogUtil.e("MobileNotes", "执行数据库更新---10---");
        // Read before any change, and null unless DataStore has exactly one row. A null or empty
        // name skips all the ownership steps below.
        String username = getUserName(db);
        // Adding _id with ALTER cannot make it the primary key, so updateTableTag then rebuilds
        // notes_tag with _id as the autoincrement key.
        db.execSQL("alter table notes_tag add _id integer ");
        db.execSQL("alter table notes_tag add userphonenum text ");
        
        updateTableTag(db);
        
        db.execSQL("alter table notes add remindtype integer ");
        
        db.execSQL("alter table DataStore add auto_locate integer ");
        // Sets both flags to 1 on every DataStore row, replacing the create_after_call value 0
        // written by doVersion8Update.
        db.execSQL("update DataStore set auto_locate =1 ");
        db.execSQL("update DataStore set create_after_call =1 ");
        
        if (!StringUtils.isEmpty(username))
        {
            // 对旧魔法贴数据做数据更新
            updataOldMagicNoteData(mContext, username, db);
            
            // Adds a profile for the current user only when none exists, with the display name
            // produced by StringUtils.hidePhoneNum.
            if (!isUserNameExist(db, username))
            {
                db.execSQL("insert into notes_user_info(userphone,username ) values (?,?)",
                        new Object[]
                        { username, StringUtils.hidePhoneNum(username) });
            }
            // With no WHERE clause, every note and every notebook goes to this one user, since at
            // this version only one account is stored.
            db.execSQL("update notes set phone_number = ? ", new Object[]
            { username });
            
            // 将标签归属到当前用户
            db.execSQL("update notes_tag set userphonenum = ? ", new Object[]
            { username });
        }
        // Runs after the ownership update and whether or not a user name was found.
        updateNotesEmptyContent(db);
        
    }
    
    /**
     * @param db
     */
    private void doVersion9Update(SQLiteDatabase db)
    {
        LogUtil.e("MobileNotes", "执行数据库更新---9---");
        
        // These columns are added without defaults, so the updates that follow give existing rows
        // their starting values. '---' stands for sizes not yet known.
        db.execSQL("alter table DataStore add disksize text ");
        db.execSQL("alter table DataStore add freedisksize text ");
        db.execSQL("alter table DataStore add usedisksize text ");
        db.execSQL("alter table DataStore add isonline integer ");
        db.execSQL("alter table DataStore add image_quality integer ");
        
        db.execSQL("update DataStore set disksize ='---' ");
        db.execSQL("update DataStore set freedisksize ='---' ");
        db.execSQL("update DataStore set usedisksize ='---' ");
        db.execSQL("update DataStore set isonline =0 ");
        // The quality value is joined into the SQL as a number taken from the stored
        // upload-quality preference.
        db.execSQL("update DataStore set image_quality ="
                +DataStoreUtils.getImageUploadQuality(mContext));
    }
    
    /**
     * @param db
     */
    private void doVersion8Update(SQLiteDatabase db)
    {
        LogUtil.e("MobileNotes", "执行数据库更新---8---");
        // Creates the user tables without isdefault and passid, which doVersion14Update and
        // doVersion15Update add later.
        db.execSQL("create table notes_user_info(userphone text primary key,username text,gender text,"
                + "birthday text,blood text,tinyurl text,middleurl text,bigurl text,liveprovince text,"
                + "livecity text,homeprovince text,homecity text,profileurl text,isonline text,"
                + "interest text,introduction text,logintimes integer,isswitch text)");
        
        // 用户参数表
        db.execSQL("create table notes_userp_ref(OID text,userphone text,paramid text,value text,"
                + "status integer,ceratetime text,modifytime text)");
        
        db.execSQL("alter table DataStore add magic_date_status integer");
        
        db.execSQL("alter table DataStore add encyption_notes_status integer ");
        
        db.execSQL("alter table DataStore add create_after_call integer ");
        
        // Starting values for existing rows: no call-triggered note creation, and -1 for both
        // magic-date and encrypted-notes status.
        db.execSQL("update DataStore set create_after_call =0 ,  magic_date_status =-1 ,  encyption_notes_status =-1 ");
        
        // 魔法贴
        db.execSQL("create table notes_magic(_id integer primary key ,oid integer,name text,"
                + "status varchar(16),setting_time text,frequency varchar(16),update_time varchar(32),"
                + "user_phone text)");
        
        // Null unless DataStore has exactly one row. A null value joined into the SQL string
        // becomes the text null in user_phone.
        String username = getUserName(db);
        // 插入默认魔法帖
        db.execSQL("insert into notes_magic(user_phone,status,frequency) values ('"
                + username
                + "',2,2)");
        
        db.execSQL("insert into notes_magic(user_phone,status,frequency) values ('"
                + username
                + "',2,2)");
        
        db.execSQL("insert into notes_magic(user_phone,status,frequency) values ('"
                + username
                + "',2,2)");
        
    }
    
    /**
     * @param db
     */
    private void doVersion7Update(SQLiteDatabase db)
    {
        LogUtil.e("MobileNotes", "执行数据库更新---7---");
        db.execSQL("alter table notes_attachment add thumbnailurl text ");
    }
    
    /**
     * @param db
     */
    private void doVersion6Update(SQLiteDatabase db)
    {
        LogUtil.e("MobileNotes", "执行数据库更新---6---");
        // Adds columns that later steps and the v10 notes_tag rebuild depend on. order_index must
        // exist before updateTableTag copies notes_tag.
        db.execSQL("alter table notes_tag add order_index integer ");
        
        db.execSQL("alter table DataStore add note_token text ");
        
        db.execSQL("alter table notes add phone_number text ");
        
        db.execSQL("alter table notes add top_note text ");
        
    }
    
    /**
     * @param db
     */
    private void doVersion5Update(SQLiteDatabase db)
    {
        LogUtil.e("MobileNotes", "执行数据库更新---5---");
        // Existing notes start unarchived. Later queries exclude archived value 2 and, through the
        // <> comparison, NULL.
        db.execSQL("alter table notes add archived integer ");
        db.execSQL("update notes set archived =0 ");
        // 配置表，数据来自 SharedPreferences
        db.execSQL("create table DataStore(data_id INTEGER primary key,token text,username text,"
                + "password text,sync_date text,sync_success_date float,last_login_time float,"
                + "display_pattern integer,auto_sync integer,auto_archived integer,"
                + "auto_archived_time integer,vobtor integer,am_key integer,ringtone_key integer,"
                + "ringtone integer,custom_ringtone text,online_message integer,first_install integer,"
                + "login_methods integer,middleurl text )");
        // 从 SharedPreferences 复制旧值
        SharedPreferences prefs = DataStoreUtils
                        .getSharedPreferences(mContext);
        // Each default here becomes the stored value when the preference was never saved. For
        // example, a missing display_pattern gives 1 and a missing ringtone gives 2.
        String token = prefs.getString("token", "");
        String username = prefs.getString("username", "");
        String password = prefs.getString("password", "");
        String sync_date = prefs.getString("sync_date", "");
        long sync_success_date = prefs.getLong(
                "sync_success_date", 0);
        long last_login_time = prefs
                .getLong("last_login_time", 0);
        int display_pattern = prefs.getInt("display_pattern", 1);
        // Boolean preferences are stored as 1 for true and 0 for false, because the table holds
        // them in integer columns.
        int auto_sync = prefs.getBoolean("auto_sync", false) ? 1
                : 0;
        int auto_archived = prefs.getBoolean("auto_archived",
                false) ? 1 : 0;
        int auto_archived_time = prefs.getInt("auto_archived_time",
                0);
        int vobtor = prefs.getBoolean("vobtor", false) ? 1 : 0;
        int am_key = prefs.getInt("am_key", 0);
        int ringtone_key = prefs.getBoolean("ringtone_key", false) ? 1
                : 0;
        int ringtone = prefs.getInt("ringtone", 2);
        String customringtone = prefs.getString("custom_ringtone",
                "");
        int onlinemessage = prefs.getBoolean("online_message",
                false) ? 1 : 0;
        int firstinstall = prefs.getBoolean("first_install", false) ? 1
                : 0;
        int loginmethods = prefs.getInt("login_methods", 1);
        String middleurl = prefs.getString("middleurl", "");
        // Text values are bound through the six ? markers in this order: token, username,
        // password, sync_date, custom_ringtone, middleurl. Numeric values are written straight
        // into the SQL. The single row always gets data_id 1.
        db.execSQL("insert into DataStore("
                + "data_id,token,username,password,sync_date,sync_success_date,"
                + "last_login_time,display_pattern,auto_sync,auto_archived,"
                + "auto_archived_time,vobtor,am_key,ringtone_key,ringtone,"
                + "custom_ringtone,online_message,first_install,login_methods,middleurl)"
                + " values (1,?,?,?,?," + sync_success_date + ","
                + last_login_time + "," + display_pattern + "," + auto_sync
                + "," + auto_archived + "," + auto_archived_time + ","
                + vobtor + "," + am_key + "," + ringtone_key + ","
                + ringtone + ",?," + onlinemessage
                + "," + firstinstall + "," + loginmethods + ",?)",
                new Object[]
                { token, username, password, sync_date, customringtone, middleurl });
    }
    
    /**
     * @param db
     */
    private void clearAll(SQLiteDatabase db)
    {
        
        // Drops every table onCreate creates. Without IF EXISTS, a missing table makes execSQL
        // throw and stops the remaining drops.
        String clearSql = "drop table ";
        db.execSQL(clearSql + "notes_tag");
        db.execSQL(clearSql + "notes");
        db.execSQL(clearSql + "notes_attachment");
        db.execSQL(clearSql + "notes_tag_content_ref");
        db.execSQL(clearSql + "notes_content");
        db.execSQL(clearSql + "task_status");
        db.execSQL(clearSql + "search_history");
        db.execSQL(clearSql + "DataStore");
        db.execSQL(clearSql + "notes_user_info");
        db.execSQL(clearSql + "notes_userp_ref");
        db.execSQL(clearSql + "notes_magic");
        db.execSQL(clearSql + "notes_todo");
        db.execSQL(clearSql + "todo_task");
    }
    
    private static List<String> getAllUserName(SQLiteDatabase db)
    {
        // Holds one entry per DataStore row, null names included. It is empty, not null, when the
        // table has no rows.
        List<String> list = new ArrayList<String>();
        String sql = "select * from DataStore";
        Cursor cursor = db.rawQuery(sql,null);
        LogUtil.e("MobileNotes", "cursor=null ?  " + (cursor == null));
        if (cursor != null)
        {
            cursor.moveToFirst();
            while (!cursor.isAfterLast())
            {
                String username = cursor.getString(cursor
                        .getColumnIndex("username"));
                LogUtil.e("MobileNotes", "getUserName = " + username);
                list.add(username);
                cursor.moveToNext();
            }
            cursor.close();
        }
        return list;
    }
    
    /**
     * @param db
     * @return username
     */
    private static String getUserName(SQLiteDatabase db)
    {
        // Stays null unless the settings table has exactly one row. With no rows or several, no
        // single current user can be chosen.
        String username = null;
        String sql = "select * from DataStore";
        Cursor cursor = db.rawQuery(sql, null);
        if (cursor != null)
        {
            int count = cursor.getCount();
            if (count == 1)
            {
                cursor.moveToFirst();
                username = cursor.getString(cursor
                        .getColumnIndex("username"));
            }
            cursor.close();
        }
        return username;
    }
    
    /**
     * @param db
     * @param username
     * @return
     */
       private static boolean isUserNameExist(SQLiteDatabase db, String username)
       {
           // True only when exactly one profile matches. userphone is the primary key, so no more
           // than one row can match.
           boolean result = false;
           String sql = "select * from notes_user_info where userphone = ?";
           Cursor cursor = db.rawQuery(sql, new String[]
           { username });
           try
           {
               if (cursor != null)
               {
                   int count = cursor.getCount();
                   if (count == 1)
                   {
                       result = true;
                   }
               }
               return result;
           }
           finally
           {
               if (cursor != null)
               {
                   cursor.close();
               }
           }
       }
    
    /**
     * @param db
     */
    private static void updateTableTag(SQLiteDatabase db)
    {
        // The cache table mirrors notes_tag but declares _id as an autoincrement primary key.
        db.execSQL("create table notes_tag_cache(tag_id text,text text,order_index integer,"
                + "status integer,_id INTEGER primary key autoincrement,userphonenum text)");
        // INSERT ... SELECT * copies by column position, so the cache table's column order must
        // match the current notes_tag order. _id values that are NULL receive new row ids here.
        String importsql = " insert into notes_tag_cache select * from notes_tag";
        db.execSQL(importsql);
        // 将原表drop掉
        String dropsql = " drop table notes_tag";
        db.execSQL(dropsql);
        // 将原表替换成缓冲表
        String cacheToNote = " create table notes_tag(tag_id text,text text,order_index integer,"
                + "status integer,_id INTEGER primary key autoincrement,userphonenum text)";
        // Recreates notes_tag with the keyed layout and copies the rows back. The ids assigned in
        // the cache table are kept.
        db.execSQL(cacheToNote);
        db.execSQL(" insert into notes_tag select * from notes_tag_cache");
        // 删除缓冲表
        String dropcache = " drop table notes_tag_cache";
        db.execSQL(dropcache);
        
    }
    
    /**
     * 为没有文本内容的笔记补一条空的content数据
     * @param db
     */
    private static void updateNotesEmptyContent(SQLiteDatabase db)
    {
        // Finds notes without any TEXT content row. This keeps getNoteContent and the editor from
        // meeting a note that has no text at all.
        String sql = "select n.note_id from notes n where n.note_id"
        +" not in( select  DISTINCT(c.note_id) from notes_content"
        +" c where c.content_type = 'TEXT')";
        Cursor cursor = db.rawQuery(sql, null);
        if (cursor != null)
        {
            cursor.moveToFirst();
            while (!cursor.isAfterLast())
            {
                String note_id = cursor.getString(cursor.getColumnIndex("note_id"));
                //重新插入
                ContentValues conValue = new ContentValues();
                // The added row is empty TEXT at sort_order 0, ahead of any other content sorted
                // after it.
                conValue.put("content_type", "TEXT");
        
                conValue.put("note_id",
                        note_id);
                conValue.put("sort_order", 0);
                conValue.put("content_data","");
               
                db.insert("notes_content", null, conValue);
               
                cursor.moveToNext();
            }
            cursor.close();
        }
    }
    
    /**
     * @param context
     * @param username
     * @param db
     */
    private static void updataOldMagicNoteData(Context context, String username, SQLiteDatabase db)
    {
        // Reads every magic note and writes it back by _id with user_phone set to the given name.
        // The other fields are written back with the values just read.
        List<EnoteMagic> list = getAllMagicNoteWithOutNum(db);
        for (int i = 0; i < list.size();i++)
        {
            EnoteMagic noteMagic = list.get(i);
            noteMagic.setUserName(username);
            ContentValues values = new ContentValues();
            values.put("name", noteMagic.getNoteContent());
            // Bound from the server id string as read from the oid column.
            values.put("oid", noteMagic.getServerId());
            values.put("setting_time", noteMagic.getEndDate());
            values.put("frequency",
                    noteMagic.getMessageTipFrequency());
            values.put("status", noteMagic.getNoteStatus());
            values.put("user_phone", noteMagic.getUserName());
            values.put("update_time", noteMagic.getUpdateDate());
            // Matches on _id, which getAllMagicNoteWithOutNum reads as a string, so each row
            // updates only itself.
            db.update("notes_magic", values, "_id=?",
                    new String[]
                    { noteMagic.geteNoteId() });
        }
    }
    
    /**
     * Method name: getAllMagicNoteWithOutNum <br>
     * Description: 获取所有魔法贴 <br>
     * @return List<EnoteMagic>
     */
    private static List<EnoteMagic> getAllMagicNoteWithOutNum(SQLiteDatabase db)
    {
        List<EnoteMagic> magics = new ArrayList<EnoteMagic>();
        // Orders rows by status, then setting_time, then _id, all ascending. The order does not
        // change the result for updataOldMagicNoteData.
        String sql = "select * from ";
        sql += "notes_magic";
        // 排序顺序：状态升序》》定时时间升序》》id升序
        sql += " order by ";
        sql += "status";
        sql += " asc , ";
        sql += "setting_time";
        sql += " asc , ";
        sql += "_id";
        sql += "  asc ";
        LogUtil.i("DBMagicNoteUtil-->getAllMagicNoteWithOutNum", sql);
        Cursor cursor = null;
        try
        {
            cursor = db.rawQuery(sql,null);
            if (cursor != null)
            {
                // getCount is checked before moveToFirst, so an empty table skips the do-while and
                // returns an empty list.
                if (cursor.getCount() > 0 && cursor.moveToFirst())
                {
                    do
                    {
                        EnoteMagic msg = new EnoteMagic();
                        msg.seteNoteId(cursor.getString(cursor
                                .getColumnIndex("_id")));
                        msg.setServerId(cursor.getString(cursor
                                .getColumnIndex("oid")));
                        msg.setNoteContent(cursor.getString(cursor
                                .getColumnIndex("name")));
                        msg.setEndDate(cursor.getString(cursor
                                .getColumnIndex("setting_time")));
                        // Frequency and status are read as integers although the columns are
                        // varchar(16). SQLite converts numeric text such as 2 on read.
                        msg.setMessageTipFrequency(cursor.getInt(cursor
                                .getColumnIndex("frequency")));
                        msg.setNoteStatus(cursor.getInt(cursor
                                .getColumnIndex("status")));
                        msg.setUpdateDate(cursor.getString(cursor
                                .getColumnIndex("update_time")));
                        msg.setUserName(cursor.getString(cursor
                                .getColumnIndex("user_phone")));
                        magics.add(msg);
                    } while (cursor.moveToNext());
                    
                }
            }
        }
        catch (Exception e)
        {
            // Any read error is only logged. The rows collected before the error are still
            // returned, and the finally block closes the cursor.
            LogUtil.i("getAllMagicNoteWithOutNum", e.getMessage());
        }
        finally
        {
            if (cursor != null)
            {
                cursor.close();
            }
        }
        return magics;
    }
}
