/*
 * Robolectric tests that the notes database opens at version 16 both when created fresh and when
 * upgraded from a hand-made version 11 file, with and without a signed-in user. The fresh-database
 * test also walks the sign-in path: it inserts a to-do and a task under the placeholder user's
 * phone, changes that phone, then reads and deletes through NotesDatabaseAccess.
 */
package com.huawei.mobilenotes.data;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import org.robolectric.RuntimeEnvironment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The legacy mobilenotes.db3 opens at version 16 and gives the to-do migration its rows.
 */
@RunWith(RobolectricTestRunner.class)
public class NotesDatabaseHelperTest {

    @Test
    public void freshDatabaseServesTheTodoMigration() {
        Context context = RuntimeEnvironment.getApplication();
        SQLiteDatabase db = new NotesDatabaseHelper(context).getWritableDatabase();
        assertEquals(16, db.getVersion());
        // A fresh file holds a placeholder default user and its default notebook, whose id is the
        // default notebook id of the new tables.
        assertTrue(UserInfoHelper.hasDefaultUser(db));
        // Only the first notebook row is checked: it must carry the fixed default id and
        // default_status 1.
        Cursor tag = db.rawQuery("select tag_id, default_status from notes_tag", null);
        assertTrue(tag.moveToFirst());
        assertEquals("c08e064d7d069354c54a29cfbde82c0c", tag.getString(0));
        assertEquals(1, tag.getInt(1));
        tag.close();

        // The rows use the placeholder's phone so that the phone change has rows to move.
        String placeholder = UserInfoHelper.queryUserInfo(db).getUserPhone();
        db.execSQL("insert into notes_todo(todo_oid,createtime,updatetime,status,effect_status,title,top,userphone,version)"
                + " values ('t1','1','2',0,1,'shop',1,?,'3')", new Object[] { placeholder });
        db.execSQL("insert into todo_task(task_oid,createtime,description,done_status,effect_status,updatetime,star,status,userphone,todo_oid,version)"
                + " values ('k1','1','milk',0,1,'2',1,0,?,'t1','1')", new Object[] { placeholder });
        // Signing in moves the placeholder's rows to the real phone and drops the default user.
        UserInfoHelper.updateUserPhone(db, "13800000000");
        assertFalse(UserInfoHelper.hasDefaultUser(db));

        // These reads go through NotesDatabaseAccess with only the context, so they pass only if
        // it reaches the same file the helper wrote.
        Cursor todos = NotesDatabaseAccess.queryRows(context,
                "select * from notes_todo where userphone = '13800000000'", null);
        assertEquals(1, todos.getCount());
        todos.moveToFirst();
        assertEquals("shop", todos.getString(todos.getColumnIndexOrThrow("title")));
        todos.close();
        Cursor tasks = NotesDatabaseAccess.queryRows(context,
                "select * from todo_task where status in(0,1,3) and todo_oid = 't1'", null);
        assertEquals(1, tasks.getCount());
        tasks.close();
        // deleteRows must return the count of removed rows, exactly one for task 'k1'.
        assertEquals(1, NotesDatabaseAccess.deleteRows(context, "todo_task", "task_oid= ?", new String[] { "k1" }));
    }

    /** Writes a version 11 old.db3 whose DataStore row holds the given username. */
    private static void createVersion11Db(Context context, String username) {
        // getDatabasePath puts the file in the app's database directory, where the tests then open
        // it by name through the helper.
        SQLiteDatabase old = SQLiteDatabase.openOrCreateDatabase(context.getDatabasePath("old.db3"), null);
        // notes_tag has no default_status column here, so querying that column after the upgrade
        // works only if the upgrade adds it.
        old.execSQL("create table notes_tag(tag_id text,text text,order_index integer,status integer,_id integer,userphonenum text)");
        old.execSQL("create table notes(note_id text primary key,title text,archived integer,phone_number text,remindtype integer)");
        old.execSQL("create table notes_content(_id INTEGER primary key autoincrement,content_type text,note_id text,content_data text, sort_order integer)");
        old.execSQL("create table notes_attachment(_id INTEGER primary key autoincrement,rsid text,filename text,note_id text,relativepath text,type text,thumbnailurl text,attachmentid text)");
        old.execSQL("create table notes_tag_content_ref(_id INTEGER primary key autoincrement,tag_id text,note_id text)");
        old.execSQL("create table notes_user_info(userphone text primary key,username text)");
        old.execSQL("create table DataStore(data_id INTEGER primary key,username text)");
        // The username is bound as a parameter, so null stores SQL NULL.
        old.execSQL("insert into DataStore(data_id,username) values (1,?)", new Object[] { username });
        // The note's phone_number equals the username and no reference row links it, so it starts
        // untagged.
        old.execSQL("insert into notes(note_id,title,archived,phone_number) values ('n1','t',0,?)", new Object[] { username });
        // With version 11 stored, opening with version 16 starts from an older schema.
        old.setVersion(11);
        old.close();
    }

    @Test
    public void upgradeFromVersion11AddsTheTodoTables() {
        Context context = RuntimeEnvironment.getApplication();
        createVersion11Db(context, "139");
        // The four-argument constructor names the old file and asks for version 16.
        SQLiteDatabase db = new NotesDatabaseHelper(context, "old.db3", null, 16).getWritableDatabase();
        assertEquals(16, db.getVersion());
        Cursor todos = db.rawQuery("select * from notes_todo", null);
        // The upgrade leaves notes_todo present but empty.
        assertEquals(0, todos.getCount());
        todos.close();
        // The untagged note of the signed-in user is linked to a new default notebook.
        Cursor ref = db.rawQuery("select tag_id from notes_tag_content_ref where note_id='n1'", null);
        assertTrue(ref.moveToFirst());
        assertEquals("c08e064d7d069354c54a29cfbde82c0c", ref.getString(0));
        ref.close();
        db.close();
    }

    @Test
    public void upgradeWithoutSignedInUserStillOpens() {
        Context context = RuntimeEnvironment.getApplication();
        createVersion11Db(context, null);
        SQLiteDatabase db = new NotesDatabaseHelper(context, "old.db3", null, 16).getWritableDatabase();
        assertEquals(16, db.getVersion());
        // The default notebook is created without an owner.
        Cursor tag = db.rawQuery("select userphonenum, default_status from notes_tag", null);
        assertTrue(tag.moveToFirst());
        assertTrue(tag.isNull(0));
        assertEquals(1, tag.getInt(1));
        tag.close();
        db.close();
    }
}
