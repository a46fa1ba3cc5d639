/*
 * Static helpers for deleting a note. The note is marked deleted and its revision is bumped when
 * needed. Cached thumbnails of its image and video attachments are then removed, and finally
 * DBObjectQuery deletes the note and updates its status.
 */
package com.huawei.mobilenotes.client.business.editor.service;

import android.content.Context;

import com.huawei.mobilenotes.client.Global;
import com.huawei.mobilenotes.framework.core.db.DBObjectQuery;
import com.huawei.mobilenotes.framework.core.pojo.ENote;
import com.huawei.mobilenotes.framework.core.pojo.ENoteAttachInfo;
import com.huawei.mobilenotes.framework.utils.codec.MD5;

import java.io.File;
import java.util.List;

public final class ManagerUtil {

	private ManagerUtil() {

	}

	/**
	 * 自增1
	 * 
	 * @param s
	 */
	public static String strSelfAdd(String s) {
		// Any string that is not a valid int, including null, gives "1"; "41" gives "42", and
		// "2147483647" wraps around to "-2147483648".
		String str = "1";
		try {
			Integer i = Integer.parseInt(s);
			str = i + 1 + "";
		} catch (NumberFormatException e) {
		}
		return str;
	}

	/**
	 * 删除笔记
	 * 
	 * @param context
	 * @param eNote
	 */
	public static void deleteNote(Context context, ENote eNote) {

		// The revision is bumped only for statuses 0 and 3. The status is always set to 2, and the
		// thumbnails are removed before the database call.
		if (eNote.getNotestatus() == 0 || eNote.getNotestatus() == 3) {
			eNote.setRevision(strSelfAdd(eNote.getRevision()));
		}

		eNote.setNotestatus(2);
		deleteBreviary(eNote);
		DBObjectQuery.delEnoteAndUpdateEnotestatus(context, eNote);
	}

	/**
	 * 删除笔记时，同时删除笔记下的缩略图
	 * 
	 * @param eNote
	 */
	private static void deleteBreviary(ENote eNote) 
	{
		// The attachment list and each attachment's type must not be null, because both are used
		// without checks.
		List<ENoteAttachInfo> attachinfo = eNote.getAttachments(); 
		for(ENoteAttachInfo attach : attachinfo)
		{
			if(attach.getType().equals("IMAGE") || attach.getType().equals("VIDEO"))
			{
				// Thumbnail names are the MD5 of a path plus ".png", and two paths are tried: the
				// stored relative path and the note's attachment folder path. This removes a
				// thumbnail made under either location.
				String filePathLocal = attach.getRelativepath() + "/" + attach.getFilename();
				String path = String.format(Global.ATTACH_FLODER_DIR, attach.getNoteId());
				String filePathOther = path + "/" + attach.getFilename();
				String name1 = MD5.getMD5String(filePathLocal);
				String name2 = MD5.getMD5String(filePathOther);
				File temp1 = new File(Global.BREVIARY_PATH + name1 + ".png");
				File temp2 = new File(Global.BREVIARY_PATH + name2 + ".png");
				if (temp1.exists()) {
					temp1.delete();
				}
				if (temp2.exists()) {
					temp2.delete();
				}
			}
		}
	}
}
