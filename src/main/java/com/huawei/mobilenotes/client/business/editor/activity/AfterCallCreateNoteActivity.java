/*
 * Opens a new note after a call and titles it with the caller's contact name, or the raw number
 * when no contact matches, followed by the idleTime extra and a fixed suffix. onCreate starts a
 * background thread for the contacts lookup, and the Handler carries the name back to the UI
 * thread that created it, where setNoteTitle runs.
 */
package com.huawei.mobilenotes.client.business.editor.activity;

import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.provider.ContactsContract;

import java.util.HashMap;
import java.util.Map;

public class AfterCallCreateNoteActivity extends NewNoteActivity{
	private Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			String name = msg.obj.toString();
			String title = name + " " + getIntent().getExtras().getString("idleTime") + " 通话";
			setNoteTitle(title);
		}

	};
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setDefaultTitle();
	}
	@Override
	protected void onNewIntent(Intent intent) {
		// Finishing and restarting with the new intent reruns onCreate, so the lookup and the
		// title use the new call's extras.
		finish();
		startActivity(intent);
		super.onNewIntent(intent);
	}
	protected void setDefaultTitle() {
		final String phoneNum = getIntent().getExtras().getString("contactPhoneNum");
		new Thread(new Runnable() {

			@Override
			public void run() {
				String name = getContactNameFromPhoneBook(getBaseContext(), phoneNum);
				Message msg = new Message();
				msg.obj = name;
				handler.sendMessage(msg);
			}
		}).start();

	}

	public String getContactNameFromPhoneBook(Context contexts, String phoneNum) {
		ContentResolver cr = contexts.getContentResolver();
		Cursor pCur = cr.query(ContactsContract.CommonDataKinds.Phone.CONTENT_URI, null, null, null, null);

		Map<String, String> contractPhoneNums = new HashMap<String, String>();
		while (pCur != null && pCur.moveToNext()) {
			String contactPhoneNum = pCur.getString(pCur.getColumnIndex(ContactsContract.CommonDataKinds.Phone.NUMBER));
			String contactPhoneName = pCur.getString(pCur.getColumnIndex(ContactsContract.CommonDataKinds.Phone.DISPLAY_NAME));
			contractPhoneNums.put(contactPhoneNum, contactPhoneName);
		}
		if (pCur != null) {
			pCur.close();
		}
		// Only spaces are stripped, and only from stored numbers: 12 34 matches 1234, but 12-34
		// does not. A number stored twice keeps the last name read, and among several matches
		// HashMap order decides; no match or a null cursor returns phoneNum.
		if (contractPhoneNums.size() > 0) {
			// 联系人号码去掉空格后与来电号码比较
			for (Map.Entry<String, String> entry : contractPhoneNums.entrySet()) {
				if (phoneNum.equals(entry.getKey().replaceAll(" ", ""))) {
					return entry.getValue();
				}
			}
		}

		return phoneNum;
	}
	
}
