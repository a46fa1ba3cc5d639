/*
 * Static helpers over the notes_magic table, with each query scoped to rows whose user_phone
 * matches the username from DataStoreUtils. Queries append a "?" to the user filter, bind the
 * username as the first argument, run through DBUtils.query, map every row with cursorToMagicNote
 * and close the cursor in finally. Caller-supplied column names are quoted by quoteIdentifier,
 * while values are bound as arguments. The two update methods share one field-to-column mapping.
 * The three seeding methods insert the default rows from getInitMagicEnotes.
 */
package com.huawei.mobilenotes.framework.core.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.huawei.mobilenotes.framework.core.pojo.EnoteMagic;
import com.huawei.mobilenotes.framework.utils.DataStoreUtils;
import com.huawei.mobilenotes.framework.utils.StringUtils;
import com.huawei.mobilenotes.framework.utils.log.LogUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * This class offers operations towards the magic notes database table.
 * 
 */
public final class DBMagicNoteUtil {

    private static final String SEL_ALL_FROM = "select * from ";

    /**
     * Ends with "user_phone= ", so every use must follow it with a "?" placeholder and bind the
     * username in the first argument slot.
     */
    private static final String FLITER_USER_NAME = " where user_phone= ";

    private DBMagicNoteUtil() {

    }

    /**
     * 查询出当前用户的所有魔法记数据
     * 
     * @param context
     * @return
     */
    public static List<EnoteMagic> getAllMagicNote(final Context context) {
        List<EnoteMagic> enotes = new ArrayList<EnoteMagic>();
        String sql = SEL_ALL_FROM + "notes_magic" 
                + FLITER_USER_NAME + "?";

        // Sorts by status, then setting_time, then _id, all ascending; _id comes last so rows that
        // tie on the first two keys keep a fixed order.
        sql += " order by " + "status" + " asc , "
        + "setting_time" + " asc , " 
        + "_id" + "  asc ";
        Cursor cursor = null;
        try {
            cursor = DBUtils.query(context, sql,
                    new String[] { DataStoreUtils.getUsername(context) });

            // With no rows the list stays empty, so this method returns an empty list rather than
            // null.
            if (null != cursor && cursor.getCount() > 0) {
                if (cursor.moveToFirst()) {
                    do {
                        enotes.add(cursorToMagicNote(cursor));
                    } while (cursor.moveToNext());
                }
            }
        } catch (Exception e) {
            // 出错时返回已读取的数据
            LogUtil.i("DBMagicNoteUtil-->getAllMagicNote", String.valueOf(e));
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return enotes;
    }

    /**
     * 按指定列的值查询当前用户的一条魔法记数据
     * 
     * @param context
     * @param coumKey
     * @param coumValue
     * @return
     */
    public static EnoteMagic getNote(final Context context, final String coumKey, 
            final String coumValue) {
        EnoteMagic note = null;
        String sql = SEL_ALL_FROM + "notes_magic";
        Cursor cursor = null;
        // A null or empty coumValue skips the query and returns null. For example, ("oid", "42")
        // becomes select * from notes_magic where user_phone= ? and "oid"=? with the arguments
        // username and "42", and only the first matching row is returned.
        if (!StringUtils.isEmpty(coumValue)) {
            sql += FLITER_USER_NAME + "?"
                    + " and " + quoteIdentifier(coumKey) + "=?";
            
            try {
                cursor = DBUtils.query(context, sql,
                        new String[] { DataStoreUtils.getUsername(context), coumValue });
                if (null != cursor && cursor.getCount() > 0 && cursor.moveToFirst()) {
                    note = cursorToMagicNote(cursor);
                   
                }

            } catch (Exception e) {
                // 出错时返回 null
            } finally {
                if (cursor != null) {
                    cursor.close();
                }
            }
        }
        return note;
    }

    /**
     * 查询当前用户指定列为空的第一条魔法记数据
     * 
     * @param context
     * @param coumKey
     * @return
     */
    public static EnoteMagic getNoteCoumKeyIsNull(final Context context, final String coumKey) {
        EnoteMagic note = null;
        String sql = SEL_ALL_FROM + "notes_magic" + FLITER_USER_NAME 
                + "?";
        Cursor cursor = null;
        // A null or empty column name returns null without querying. The logged SQL holds only
        // placeholders, not the username.
        if (!StringUtils.isEmpty(coumKey)) {
            sql += " and " + quoteIdentifier(coumKey) + " is null";
            LogUtil.i("DBMagicNoteUtil-->getNoteCoumKeyIsNull", sql);

            try {
                cursor = DBUtils.query(context, sql,
                        new String[] { DataStoreUtils.getUsername(context) });
                if (null != cursor && cursor.getCount() > 0 && cursor.moveToFirst()) {
                    note = cursorToMagicNote(cursor);
                }

            } catch (Exception e) {
                // 出错时返回 null
            } finally {
                if (cursor != null) {
                    cursor.close();
                }
            }
        }
        return note;
    }
    
    
    /**
     * Returns true when the current user has at least one row with a non-null oid. It treats null
     * and an empty list alike, so a failed query also gives false.
     */
    public static boolean hasOidIsNotNull(final Context context){
    	List<EnoteMagic> noList = null;
    	noList = getNoteCoumKeyIsNotNull(context, "oid");
    	if(noList == null || noList.size() == 0){
    		return false;
    	}else{
    		return true;
    	}
    }
    
    /**
     * 查询当前用户指定列不为空的魔法记数据，无数据或列名为空时返回 null
     * 
     * @param context
     * @param coumKey
     * @return
     */
    public static List<EnoteMagic> getNoteCoumKeyIsNotNull(final Context context, final String coumKey) {
    	// Returns null for an empty column name or when no rows match. If the query throws, it
    	// returns the rows read so far, which may be an empty list.
    	List<EnoteMagic> enotes = new ArrayList<EnoteMagic>();
        String sql = SEL_ALL_FROM + "notes_magic" + FLITER_USER_NAME 
                + "?";
        Cursor cursor = null;
        if (!StringUtils.isEmpty(coumKey)) {
            sql += " and " + quoteIdentifier(coumKey) + " is not null";
            try {
                cursor = DBUtils.query(context, sql,
                        new String[] { DataStoreUtils.getUsername(context) });
                if (null == cursor || cursor.getCount() <= 0) {
                    // Returning inside the try still runs the finally block, so the cursor is
                    // closed on this path too.
                    return null;
                }
                if (cursor.moveToFirst()) {
                	do {
                        enotes.add(cursorToMagicNote(cursor));
                    } while (cursor.moveToNext());
                }

            } catch (Exception e) {
                // 出错时返回已读取的数据
                LogUtil.i("DBMagicNoteUtil-->getNoteCoumKeyIsNotNull", String.valueOf(e));
            } finally {
                if (cursor != null) {
                    cursor.close();
                }
            }
            return enotes;
        }
        return null;
    }

    /**
     * Quotes a column name for use in an SQL statement.
     * 
     * @param name the column name
     * @return the quoted column name
     */
    private static String quoteIdentifier(final String name) {
        // Wraps the name in double quotes and doubles any embedded quote, so a"b becomes "a""b". A
        // caller's name therefore cannot end the identifier and add SQL of its own.
        return "\"" + name.replace("\"", "\"\"") + "\"";
    }

    /**
     * Gets a magic note from the cursor.
     * 
     * @param cursor the cursor
     * @return the magic note
     */
    private static EnoteMagic cursorToMagicNote(final Cursor cursor) {
        // Columns are looked up by name, so the select * column order does not matter. A missing
        // string column yields null.
        EnoteMagic mNote = new EnoteMagic();

        mNote.seteNoteId(getStringColumnValue(cursor, "_id"));
        mNote.setServerId(getStringColumnValue(cursor, "oid"));
        mNote.setNoteContent(getStringColumnValue(cursor, "name"));
        mNote.setEndDate(getStringColumnValue(cursor, "setting_time"));
        mNote.setMessageTipFrequency(getIntColumnValue(cursor, "frequency")
                );
        mNote.setNoteStatus(getIntColumnValue(cursor, "status"));
        mNote.setUpdateDate(getStringColumnValue(cursor, "update_time"));
        mNote.setUserName(getStringColumnValue(cursor, "user_phone"));
        return mNote;
    }

    /**
     * Gets the column value.
     * 
     * @param cursor the cursor
     * @param columnName the column name
     * @return the column value, or null if the column does not exist
     */
    static String getStringColumnValue(final Cursor cursor, final String columnName) {
        int index = cursor.getColumnIndex(columnName);

        // getColumnIndex returns -1 when the cursor has no column of that name.
        if (index != -1) {
            return cursor.getString(index);
        } else {
            return null;
        }

    }

    
    static int getIntColumnValue(final Cursor cursor, final String columnName) {
        // Unlike getStringColumnValue, this does not check for -1, so the column must be present
        // in the cursor.
        return cursor.getInt(cursor.getColumnIndex(columnName));
    }
        
    /**
     * Updates note.
     * 
     * @param note the note
     * @return the number of rows affected
     */
    public static int updateMagicNote(final Context context, final EnoteMagic note, 
    		final String whereClause, final String[] whereArgs) {
        // Writes every mapped column except _id, so fields left null on the note overwrite stored
        // values with null. The where clause and its arguments are passed through unchanged. This
        // mapping must stay in step with updateMagicNoteDB.
        ContentValues values = new ContentValues();
        values.put("name", note.getNoteContent());
        values.put("oid", note.getServerId());
        values.put("setting_time", note.getEndDate());
        values.put("frequency", note.getMessageTipFrequency());
        values.put("status", note.getNoteStatus());
        values.put("user_phone", note.getUserName());
        values.put("update_time", note.getUpdateDate());
        return DBUtils.update(context, "notes_magic", values, whereClause, 
                whereArgs);
    }
    
    /**
     * Updates note.
     * 
     * @param note the note
     * @return the number of rows affected
     */
    public static int updateMagicNoteDB(SQLiteDatabase db, final EnoteMagic note, 
    		final String whereClause, final String[] whereArgs) {
        // Same column mapping as updateMagicNote, but it runs on a database handle supplied by the
        // caller and not through DBUtils.
        ContentValues values = new ContentValues();
        values.put("name", note.getNoteContent());
        values.put("oid", note.getServerId());
        values.put("setting_time", note.getEndDate());
        values.put("frequency", note.getMessageTipFrequency());
        values.put("status", note.getNoteStatus());
        values.put("user_phone", note.getUserName());
        values.put("update_time", note.getUpdateDate());
        return db.update("notes_magic", values, whereClause, 
                whereArgs);
    }

    public static void delMagicTable(final Context context) {
        // Passes no where clause, so the user_phone filter that the queries use does not apply
        // here.
        DBUtils.delete(context, "notes_magic", null, null);
    }

	public static void logoOutRecoveryMagic(Context context) {
		// Each call inserts three more default rows for the current user. Nothing here removes
		// rows inserted earlier.
		List<EnoteMagic> noList = getInitMagicEnotes(context);
		EnoteMagic eno;
        ContentValues values;
		for(int i = 0;i<noList.size();i++){
			eno = noList.get(i);
			values = new ContentValues();
	        // Only frequency, status and user_phone are set; oid, name, setting_time and
	        // update_time get no value in this insert.
	        values.put("frequency", eno.getMessageTipFrequency());
	        values.put("status", eno.getNoteStatus());
	        values.put("user_phone", eno.getUserName());
	        DBUtils.insert(context, "notes_magic", values);
		}
	}
	
	public static void initInsertMagicNote(Context context, SQLiteDatabase db) {
		// A null database skips seeding without any error. Otherwise the rows go straight into the
		// given handle, and the username is still read through the context.
		if (db != null) {
			List<EnoteMagic> noList = getInitMagicEnotes(context);
			EnoteMagic eno;
			ContentValues values;
			for (int i = 0; i < noList.size(); i++) {
				eno = noList.get(i);
				values = new ContentValues();
				values.put("frequency",
						eno.getMessageTipFrequency());
				values.put("status",
						eno.getNoteStatus());
				values.put("user_phone", eno.getUserName());
				db.insert("notes_magic", null, values);
			}
		}
	}

	public static void initInsertMagicNoteAfter10(Context context) {
		// Inserts the same three default rows as logoOutRecoveryMagic, through DBUtils rather than
		// a passed-in database.
		List<EnoteMagic> noList = getInitMagicEnotes(context);
		EnoteMagic eno;
        ContentValues values;
		for(int i = 0;i<noList.size();i++){
			eno = noList.get(i);
			values = new ContentValues();
	        values.put("frequency", eno.getMessageTipFrequency());
	        values.put("status", eno.getNoteStatus());
	        values.put("user_phone", eno.getUserName());
	        DBUtils.insert(context, "notes_magic", values);
		}
	}
	
	/**
	 * 生成当前用户魔法记表中的初始数据（三条）
	 * @param context
	 * @return List<EnoteMagic>
	 */
	private static List<EnoteMagic> getInitMagicEnotes(Context context){
		EnoteMagic eno = null;
		List<EnoteMagic> noList = new ArrayList<EnoteMagic>();
		// Each of the three seeds gets frequency 2, status 2 and the current username, which is
		// read again for each seed.
		eno = new EnoteMagic();
		eno.setMessageTipFrequency(2);
		eno.setNoteStatus(2);
		eno.setUserName(DataStoreUtils.getUsername(context));
		noList.add(eno);
		
		eno = new EnoteMagic();
		eno.setMessageTipFrequency(2);
		eno.setNoteStatus(2);
		eno.setUserName(DataStoreUtils.getUsername(context));
		noList.add(eno);
		
		eno = new EnoteMagic();
		eno.setMessageTipFrequency(2);
		eno.setNoteStatus(2);
		eno.setUserName(DataStoreUtils.getUsername(context));
		noList.add(eno);
		
		return noList;
	}
}
