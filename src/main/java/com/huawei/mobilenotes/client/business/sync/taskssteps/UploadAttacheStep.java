/*
 * Uploads one note attachment and records the server's id for it. An attachment that already has
 * an rsid is skipped with 93100. Otherwise up to three rounds each ask the server for an upload
 * task and URL, then hand the local file to UploadManager with its own retry count of 2. After a
 * successful upload the note's catalog id and the attachment row's rsid are saved and 93100 is
 * returned; every failure path returns 93107.
 */
package com.huawei.mobilenotes.client.business.sync.taskssteps;

import android.content.ContentValues;
import android.content.Context;

import com.huawei.mobilenotes.framework.core.appserverclient.MobileNoteClient;
import com.huawei.mobilenotes.framework.core.appserverclient.api.GetUploadFileURL;
import com.huawei.mobilenotes.framework.core.appserverclient.api.GetUploadFileURLResult;
import com.huawei.mobilenotes.framework.core.db.DBObjectQuery;
import com.huawei.mobilenotes.framework.core.db.DBUtils;
import com.huawei.mobilenotes.framework.core.jsonoer.GetUploadFileURLJsoner;
import com.huawei.mobilenotes.framework.core.pojo.ENoteAttachInfo;
import com.huawei.mobilenotes.framework.core.pojo.TokenObject;
import com.huawei.mobilenotes.framework.exception.AppServerException;
import com.huawei.mobilenotes.framework.upload.UploadManager;
import com.huawei.mobilenotes.framework.utils.StringUtils;
import com.huawei.mobilenotes.framework.utils.log.LogUtil;

import java.io.FileNotFoundException;

/**
 * 上传附件
 * 
 * 
 */
public class UploadAttacheStep extends BaseTaskStep {

	private ENoteAttachInfo mAttachInfo;

	public UploadAttacheStep(Context c, ENoteAttachInfo attachinfo) {
		super(c);
		mAttachInfo = attachinfo;
	}

	@Override
	public int executeTaskStep(TokenObject tokenObject) {
		int ret = 93107;
		boolean uploadFileRet = false;
		GetUploadFileURLResult urlResult = null;

		try {
			if (!StringUtils.isEmpty(mAttachInfo.getRsid())) {
				ret = 93100;// 本地已经上传了
				return ret;
			}

			// The loop ends early on success or on a missing file; a null URL result just moves to
			// the next round, so three null results leave uploadFileRet false.
			for (int i = 0; i < 3; i++) {
				urlResult = getFileUploadURL(
						mAttachInfo.getNoteId(), mAttachInfo.getFilename(),
						tokenObject);
				if (urlResult != null) {
					try {

						LogUtil.e("UploadAttacheStep", urlResult.toString());

						uploadFileRet = UploadManager.uploadFileSupportRetry(
								mAttachInfo.getRelativepath(),
								mAttachInfo.getFilename(),
								tokenObject.getUserName(),
								urlResult.getUploadtaskID(),
								urlResult.getUploadFileUrl(),
								2, getContext());
					} catch (FileNotFoundException e) {
						LogUtil.e("UploadAttacheStep", mAttachInfo.getFilename()
								+ " file not found: " + e.getMessage());
						// A missing file will not appear on retry, so the loop stops instead of
						// asking for another URL.
						break;
					}
					if (uploadFileRet) {
						break;
					}
				}
			}
			if (uploadFileRet) {
				LogUtil.e("UploadAttacheStep", mAttachInfo.getFilename()
						+ " upload success");
				// urlResult is non-null here because uploadFileRet is only set true inside the
				// non-null branch.
				DBObjectQuery.updateNoteCatalogId(getContext(),
						mAttachInfo.getNoteId(), urlResult.getCatalogId());
				LogUtil.e("UploadAttacheStep", urlResult.getContentId());
				// 更新rsid
				updateAttachId(mAttachInfo, urlResult.getContentId());
				ret = 93100;
			} else {
				ret = 93107;
			}
		} catch (AppServerException e1) {

			// An exception from any getFileUploadURL call ends all remaining rounds, and nothing
			// is written to the database.
			ret = 93107;

		}
		return ret;

	}

	/**
	 * 获取文件上传的相关信息
	 * 
	 * @param lsid
	 * @param filename
	 * @param tokenObject
	 * @return
	 * @throws AppServerException
	 */
	protected GetUploadFileURLResult getFileUploadURL(String lsid,
			String filename, TokenObject tokenObject) throws AppServerException {

		GetUploadFileURL uploadFileUrl = new GetUploadFileURL();
		GetUploadFileURLJsoner jsonre = new GetUploadFileURLJsoner(filename,
				lsid);
		MobileNoteClient client = new MobileNoteClient(tokenObject,
				uploadFileUrl.getUrl(), jsonre.createJsonFormat(getContext()));
		// Sends the filename and note id as JSON and parses the reply into the upload task id,
		// URL, catalog id and content id the caller uses; a request error propagates as
		// AppServerException.
		GetUploadFileURLResult uploadurl = jsonre.parseJsonResult(
				getContext(), client.doRequest());
		return uploadurl;

	}

	protected void updateAttachId(ENoteAttachInfo noteAttachInfo, String rsid) {
		ContentValues value = new ContentValues();
		value.put("rsid", rsid);
		value.put("relativepath",
				noteAttachInfo.getRelativepath());
		value.put("type", noteAttachInfo.getType());
		value.put("filename", noteAttachInfo.getFilename());
		value.put("note_id", noteAttachInfo.getNoteId());
		value.put("attachmentid",
				noteAttachInfo.getAttachmentid());
		// Rewrites the attachment row matched by attachmentid, copying its other fields from the
		// in-memory object along with the new rsid.
		DBUtils.update(getContext(), "notes_attachment", value,
				"attachmentid=?",
				new String[] { noteAttachInfo.getAttachmentid() });
	}

	@Override
	public String getStepDescription() {
		return "UploadAttacheStep";
	}

	@Override
	public float getOccProgress() {
		return 0.0f;
	}

}
