/*
 * Reads and writes the app's default SharedPreferences with an optional per-user suffix: when sKey
 * is non-empty the stored key becomes key + "_" + sKey, so "sync_note_list_mode" with sKey "abc"
 * is stored as "sync_note_list_mode_abc". Every write commits at once through one shared editor.
 * loadNoteListMode sits on top of this, working out a per-user list mode from the note database
 * the first time and caching it under that scoped key.
 */
package com.huawei.mobilenotes.util;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import com.huawei.mobilenotes.greendao.DaoSession;
import com.huawei.mobilenotes.greendao.NoteSummaryEntity;
import com.huawei.mobilenotes.greendao.TbNoteSummaryDao;

import org.greenrobot.greendao.query.QueryBuilder;
import org.greenrobot.greendao.query.WhereCondition;

/**
 * 存取数据类
 *
 */
public class PreferenceHelper {

    private SharedPreferences preferences;
    /**
     * Created once and reused; each put or remove commits straight away, so no change waits on a
     * later call.
     */
    private SharedPreferences.Editor editor;

    public PreferenceHelper(Context context)
    {
        this.preferences = PreferenceManager.getDefaultSharedPreferences(context);
        this.editor = this.preferences.edit();
    }

    /**
     * A stored 0 means the mode is not yet decided. The first call counts this user's notes whose
     * type is not HTML and whose status is 0, 1 or 3; one or more gives mode 2 and none gives 1.
     * The result is saved, so later calls read it without querying, and the lock stops two threads
     * on this helper from querying and writing at the same time.
     */
    public int loadNoteListMode(DaoSession daoSession, String userPhone)
    {
        synchronized (this)
        {
            int mode = getInt("sync_note_list_mode", userPhone, 0);
            if (mode == 0)
            {
                // 查询非HTML笔记数
                QueryBuilder<NoteSummaryEntity> qb = daoSession.getNoteSummaryDao().queryBuilder();
                // Deleted notes (status 2) are left out by the status condition.
                qb.where(TbNoteSummaryDao.Properties.Userphone.eq(userPhone),
                        new WhereCondition[]{TbNoteSummaryDao.Properties.Type.notEq("HTML"),
                                TbNoteSummaryDao.Properties.Type.notEq("HTML".toLowerCase())})
                        .whereOr(TbNoteSummaryDao.Properties.Notestatus.eq(0),
                                TbNoteSummaryDao.Properties.Notestatus.eq(1),
                                new WhereCondition[]{TbNoteSummaryDao.Properties.Notestatus.eq(3)});

                // The type test rejects exactly "HTML" and "html", so other spellings such as
                // "Html" still count as non-HTML.
                long count = qb.count();
                if (count > 0)
                {
                    mode = 2;
                } else
                {
                    mode = 1;
                }
                putInt("sync_note_list_mode", userPhone, mode);
            }
            return mode;
        }
    }

    public int getInt(String key, int defValue)
    {
        return getInt(key, null, defValue);
    }

    public int getInt(String key, String sKey, int defValue)
    {
        // A null or empty sKey leaves the key unscoped, which is how the overloads without sKey
        // read the plain key.
        if (!StringUtils.isEmpty(sKey))
        {
            key += "_" + sKey;
        }

        return preferences.getInt(key, defValue);
    }

    public long getLong(String key, String sKey, long defValue)
    {
        if (!StringUtils.isEmpty(sKey))
        {
            key += "_" + sKey;
        }

        return preferences.getLong(key, defValue);
    }

    public String getString(String key, String defValue)
    {
        return getString(key, null, defValue);
    }

    public String getString(String key, String sKey, String defValue)
    {
        if (!StringUtils.isEmpty(sKey))
        {
            key += "_" + sKey;
        }

        return preferences.getString(key, defValue);
    }

    public void putLong(String key, long value)
    {
        putLong(key, null, value);
    }

    public boolean getBoolean(String key)
    {
        // A missing key reads as false.
        return getBoolean(key, null, false);
    }

    public boolean getBoolean(String key, boolean defValue)
    {
        return getBoolean(key, null, defValue);
    }

    public boolean getBoolean(String key, String sKey, boolean defValue)
    {
        if (!StringUtils.isEmpty(sKey))
        {
            key += "_" + sKey;
        }

        return preferences.getBoolean(key, defValue);
    }

    public String getString(String key)
    {
        // A missing key reads as "" here, not null.
        return getString(key, null, "");
    }

    public void putInt(String key, int value)
    {
        putInt(key, null, value);
    }

    public void putString(String key, String value)
    {
        putString(key, null, value);
    }

    public void putInt(String key, String sKey, int value)
    {
        if (!StringUtils.isEmpty(sKey))
        {
            key += "_" + sKey;
        }

        editor.putInt(key, value);
        // commit writes to storage on the calling thread before it returns, unlike apply.
        editor.commit();
    }

    public void putLong(String key, String sKey, long value)
    {
        if (!StringUtils.isEmpty(sKey))
        {
            key += "_" + sKey;
        }

        editor.putLong(key, value);
        editor.commit();
    }

    public void putString(String key, String sKey, String value)
    {
        if (!StringUtils.isEmpty(sKey))
        {
            key += "_" + sKey;
        }

        editor.putString(key, value);
        editor.commit();
    }

    public void putBoolean(String key, String sKey, boolean value)
    {
        if (!StringUtils.isEmpty(sKey))
        {
            key += "_" + sKey;
        }

        editor.putBoolean(key, value);
        editor.commit();
    }

    public void putBoolean(String key, boolean value)
    {
        putBoolean(key, null, value);
    }

    public void remove(String key, String sKey)
    {
        if (!StringUtils.isEmpty(sKey))
        {
            key += "_" + sKey;
        }

        // remove scopes the key the same way, so it must get the same sKey that was used when the
        // value was written.
        editor.remove(key);
        editor.commit();
    }
}
