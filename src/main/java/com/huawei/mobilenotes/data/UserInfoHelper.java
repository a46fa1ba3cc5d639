/*
 * Reads and updates the user record in the app's SQLite database, and opens the "DataStore" shared
 * preferences. queryUserInfo turns the first notes_user_info row into a UserInfo. updateUserPhone
 * depends on that query to learn the current phone number before rewriting it across several
 * tables. hasDefaultUser checks whether a row is marked isdefault=1.
 */
package com.huawei.mobilenotes.data;

import android.content.ContentValues;
import android.content.Context;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

/**
 * User info helper class
 *  
 */
public final class UserInfoHelper
{
    public static SharedPreferences getDataStore(Context context)
    {
        // Mode 0 is Context.MODE_PRIVATE, so only this app can read the file.
        return context.getSharedPreferences("DataStore", 0);
    }
    
    /**
     * Returns null when the cursor is null or the table is empty, and with several rows only the
     * first is read. Columns are looked up by name, and the cursor is closed on both the empty and
     * the non-empty path.
     */
    public static UserInfo queryUserInfo(SQLiteDatabase sqLiteDatabase)
    {
        UserInfo userInfo = null;
        Cursor cursor = sqLiteDatabase.rawQuery("select * from notes_user_info", null);
        
        if (null != cursor)
        {
            if (cursor.getCount() > 0)
            {
                cursor.moveToFirst();
                userInfo = new UserInfo();
                userInfo.setBigUrl(cursor.getString(cursor.getColumnIndex("bigurl")));
                userInfo.setBirthday(cursor.getString(cursor.getColumnIndex("birthday")));
                userInfo.setBlood(cursor.getString(cursor.getColumnIndex("blood")));
                userInfo.setGender(cursor.getString(cursor.getColumnIndex("gender")));
                userInfo.setHomeCity(cursor.getString(cursor.getColumnIndex("homecity")));
                userInfo.setHomeProvince(cursor.getString(cursor.getColumnIndex("homeprovince")));
                userInfo.setInterest(cursor.getString(cursor.getColumnIndex("interest")));
                userInfo.setIntroduction(cursor.getString(cursor.getColumnIndex("introduction")));
                userInfo.setOnline(cursor.getString(cursor.getColumnIndex("isonline")));
                userInfo.setLiveCity(cursor.getString(cursor.getColumnIndex("livecity")));
                userInfo.setLiveProvince(cursor.getString(cursor.getColumnIndex("liveprovince")));
                userInfo.setLoginTimes(cursor.getInt(cursor.getColumnIndex("logintimes")));
                userInfo.setMiddleUrl(cursor.getString(cursor.getColumnIndex("middleurl")));
                userInfo.setProfileUrl(cursor.getString(cursor.getColumnIndex("profileurl")));
                userInfo.setTinyUrl(cursor.getString(cursor.getColumnIndex("tinyurl")));
                userInfo.setUsername(cursor.getString(cursor.getColumnIndex("username")));
                userInfo.setUserPhone(cursor.getString(cursor.getColumnIndex("userphone")));
            }
            cursor.close();
        }
        return userInfo;
    }
    
    public static void updateUserPhone(SQLiteDatabase sqLiteDatabase,
            String newPhone)
    {
        // The lookup must come before the delete below, because the delete removes the row holding
        // the old number. With no row, the method changes nothing.
        UserInfo userinfo =  UserInfoHelper.queryUserInfo(sqLiteDatabase);
        if (null == userinfo)
        {
            return;
        }
        // After the delete, notes_user_info has no rows, so queryUserInfo returns null until a row
        // is written again.
        String oldPhone = userinfo.getUserPhone();
        
        // first delete user info table
        sqLiteDatabase.delete("notes_user_info", null, null);

        // update notes datebase's phonenum
        String keysp =  "phone_number" + " = ? ";
        // Each table is updated only where its phone column equals the old number. For example,
        // with old value A and new value B, every notes row whose phone_number is A becomes B, and
        // rows holding other numbers are left as they are.
        String[] snpn = { oldPhone };
        ContentValues ucvsp = new ContentValues();
        ucvsp .put("phone_number", newPhone);
        sqLiteDatabase.update("notes", ucvsp , keysp, snpn);

        // update magic table's phone number
        String cm =  "user_phone" + " = ? ";
        String[] smn = { oldPhone };
        ContentValues ucvm = new ContentValues();
        ucvm .put("user_phone", newPhone);
        sqLiteDatabase.update("notes_magic", ucvm, cm, smn);

        // update tag table's phone number
        String ct =  "userphonenum" + " = ? ";
        String[] stn = { oldPhone };
        ContentValues ucvt = new ContentValues();
        ucvt .put("userphonenum", newPhone);
        sqLiteDatabase.update("notes_tag", ucvt, ct, stn);

        // update todo table's phone number
        String ctt =  "userphone" + " = ? ";
        String[] sttn = { oldPhone };
        ContentValues ucvtt = new ContentValues();
        ucvtt .put("userphone", newPhone);
        sqLiteDatabase.update("notes_todo", ucvtt, ctt, sttn);

        // update todo task table's phone number
        String cttt =  "userphone" + " = ? ";
        String[] sttnt = { oldPhone };
        ContentValues ucvttt = new ContentValues();
        ucvttt .put("userphone", newPhone);
        sqLiteDatabase.update("todo_task", ucvttt, cttt, sttnt);
        
        // update DataStore table's login user name
        String cds =  "username" + " = ?";
        String[] sds = { oldPhone };
        ContentValues ucvds = new ContentValues();
        ucvds.put("username", newPhone);
        // This DataStore is an SQLite table updated through the database, separate from the
        // preferences file returned by getDataStore.
        sqLiteDatabase.update("DataStore", ucvds, cds, sds);
    }
    
    @Deprecated
    public static int getImageQuality(Context context)
    {
        // Returns 1 when image_quality was never stored.
        return getDataStore(context).getInt("image_quality", 1);
    }
    
    /**
     * Reads isdefault from the first row matching isdefault=1 and reports true only when it is
     * above 0. With a null cursor or no matching row, isDefault stays 0 and the result is false.
     */
    public static boolean hasDefaultUser(SQLiteDatabase sqLiteDatabase)
    {
        int isDefault = 0;
        boolean isUser = false;
        Cursor cursor = sqLiteDatabase.rawQuery("select * from notes_user_info where isdefault=1", null);

        if (null != cursor)
        {
            if (cursor.getCount() > 0)
            {
                cursor.moveToFirst();
                isDefault = cursor.getInt(cursor.getColumnIndex("isdefault"));
            }
            cursor.close();
        }
        
        if (isDefault > 0)
        {
            isUser = true;
        }
        return isUser;
    }
}
