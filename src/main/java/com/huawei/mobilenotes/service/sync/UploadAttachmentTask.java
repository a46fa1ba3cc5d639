/*
 * Uploads one note attachment in two network phases and then records the result locally. execute()
 * first asks the server for an upload address with requestUploadUrl(), then sends the file with
 * uploadFile(), then stores the returned directory and content ids with saveUploadResult(). The
 * two phases share mResult and mRetryCount, so they draw on one combined retry budget. Any failure
 * returns mResult early and the later phases are skipped.
 */
package com.huawei.mobilenotes.service.sync;

import android.content.Context;

import retrofit2.Call;

import com.huawei.mobilenotes.api.note.NoteApi;
import com.huawei.mobilenotes.api.note.request.GetUploadFileUrlRequest;
import com.huawei.mobilenotes.api.note.request.UploadFileRequest;
import com.huawei.mobilenotes.api.note.response.GetUploadFileUrlResponse;
import com.huawei.mobilenotes.api.note.response.UploadFileResponse;
import com.huawei.mobilenotes.greendao.DaoSession;
import com.huawei.mobilenotes.greendao.SyncStateEntity;
import com.huawei.mobilenotes.greendao.TbNote;
import com.huawei.mobilenotes.greendao.TbNoteAttachment;
import com.huawei.mobilenotes.util.AppInfoCache;
import com.huawei.mobilenotes.util.BitmapUtil;
import com.huawei.mobilenotes.util.FileUtils2;
import com.huawei.mobilenotes.util.LogUtil;
import com.huawei.mobilenotes.util.MediaUtils;
import com.huawei.mobilenotes.util.PreferenceHelper;
import com.huawei.mobilenotes.util.StringUtils;

import it.sauronsoftware.base64.Base64;

import java.io.File;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class UploadAttachmentTask extends SyncTask {
	private TbNoteAttachment mAttachment;
	private String mUserAccount;
	private SyncResult mResult;
	/**
	 * Starts at 1 in execute() and only grows. Once it reaches 3, the next failed send ends
	 * whichever phase is running.
	 */
	private int mRetryCount;
	private long mFileLength;
	private Boolean mIsNeedCompress = true;

	public UploadAttachmentTask(Context context, PreferenceHelper settings,
			DaoSession daoSession, NoteApi api, String userAccount,
			TbNoteAttachment attachment) {
		super(context, settings, daoSession, api,
				SyncTaskType.UPLOAD_ATTACHMENT, attachment.getNoteId(), false, null);

		mUserAccount = userAccount;
		mAttachment = attachment;

		LogUtil.debug("SyncTask", getTag() + "=>上传附件任务，"
				+ "笔记ID=" + attachment.getNoteId() + "，用户号码=" + mUserAccount + "，附件ID=" + mAttachment.getAttachmentId());
	}

	/**
	 * Any exception while loading or updating rows is printed and swallowed, so mResult carries no
	 * error from this step.
	 */
	private void saveUploadResult(String catalogId, String contentId) {
		LogUtil.release(context, "开始处理响应数据，目录ID=" + catalogId + "，内容ID=" + contentId);
		try {
			String noteId = mAttachment.getNoteId();
			TbNote note = (TbNote) daoSession.getNoteDao().load(noteId);
            // The note's attachment directory id is written only when it is currently empty, so a
            // directory id already stored is kept.
            if (StringUtils.equals(note.getAttachmentDirId(), "")) {
                note.setAttachmentDirId(catalogId);
                daoSession.getNoteDao().update(note);
            }
			mAttachment.setRsid(contentId);
			daoSession.getNoteAttachmentDao().update(mAttachment);
		} catch (Exception e) {
			e.printStackTrace();
		}
		LogUtil.release(context, "完成处理响应数据");
	}

	/**
	 *
	 * @return true"操作成功",false"操作失败"
	 *
	 */
	private boolean uploadFile(GetUploadFileUrlResponse.Data data) {
		LogUtil.release(context, "开始处理响应数据，文件上传地址=" + data.getUploadFileUrl());
		String filename = mAttachment.getFileName();
		// For a stored name of the prefix plus a.jpg, this first tries <dir>/a.jpg and then
		// <dir>/<prefix>a.jpg. A name without the prefix is tried as is and then with the prefix
		// added.
		if (!StringUtils.isEmpty(filename) && filename.startsWith("和笔记附件_")) {
			filename = filename.substring("和笔记附件_".length());
		}
		String filePath = mAttachment.getRelativePath() + "/" + filename;
		File file = new File(filePath);
		if (!file.exists() || !file.isFile()) {
			filename = mAttachment.getFileName();
			if (!StringUtils.isEmpty(filename) && !filename.startsWith("和笔记附件_")) {
				filename = "和笔记附件_" + filename;
			}
			filePath = mAttachment.getRelativePath() + "/" + filename;
			file = new File(filePath);
			if (!file.exists() || !file.isFile()) {
				mResult.setException(new Exception("文件不存在(" + filePath + ")"));
				return false;
			}
		}
		SyncStateEntity userLocalSet = (SyncStateEntity) daoSession.getUserLocalSetDao().load(mUserAccount);
		// Compression is used only when the user's image-quality setting is 0.
		mIsNeedCompress = userLocalSet.getImagequality() == 0;

		UploadFileRequest request = new UploadFileRequest();
		String uploadFileUrl = data.getUploadFileUrl();
		Pattern pattern = Pattern.compile("(http://[.\\-\\w_?&=]+:)(\\d+)/");
		Matcher matcher = pattern.matcher(uploadFileUrl);
		// The matched http prefix is swapped for a fixed https base. That prefix runs up to the
		// colon before a port, or, when there is no port, up to the first slash. A URL that
		// matches neither pattern is left unchanged.
		if (matcher.find()) {
			String strFind = matcher.group(1);
			uploadFileUrl = uploadFileUrl.replace(strFind, "https://mnote.example/");
		} else {
			pattern = Pattern.compile("http://[.\\-\\w_?&=]+/");
			matcher = pattern.matcher(uploadFileUrl);
			if (matcher.find()) {
				String strFind = matcher.group(0);
				uploadFileUrl = uploadFileUrl.replace(strFind, "https://mnote.example/");
			}
		}

		String taskId = data.getUploadtaskID();
		// The server identifies the upload by the Base64 form of "account:taskId".
		String uploadCode = Base64.encode(mUserAccount + ":" + taskId);
		request.setUploadCode(uploadCode);
		LogUtil.release(context, "完成处理响应数据");

		String appVersion = AppInfoCache.getCachedValue(context);

		String redirectUrl = "https://mnote.example/AppServer/api/getUploadRecode.do?CP_VERSION=" + appVersion + "&APP_CP=android&uploadRet";
		request.setRedirectUrl(redirectUrl);

		// Path of the file actually sent: the compressed copy, or the original
		String sendFilePath;
		boolean isCompress = false;
		// Only non-GIF images are recompressed, at quality 80, into the compress directory under
		// the same file name. If compression fails, the original file is sent instead.
		if (MediaUtils.isImage(filePath) && !MediaUtils.isGif(filePath) && mIsNeedCompress) {
			String uploadFilePath = mAttachment.getRelativePath() + "/" + filename;
			
			sendFilePath = FileUtils2.getCompressDirPath(context) + filename;
			if (BitmapUtil.compressImage(uploadFilePath, sendFilePath, 80)) {
				file = new File(sendFilePath);
				isCompress = true;
			} else {
				sendFilePath = filePath;
				isCompress = false;
			}
		} else {
			sendFilePath = filePath;
		}
		// Taken after the choice above, so this is the size of the file actually sent.
		mFileLength = file.length();
		request.setUploadFile(file);

		Call call;
		UploadFileResponse response;

		LogUtil.release(context, "创建上传文件请求，文件上传地址=" + uploadFileUrl);

		while (true) {
			call = noteApi.uploadFile(uploadFileUrl, request);
			LogUtil.release(context, "发送文件上传请求(第" + mRetryCount + "次)");

			response = (UploadFileResponse) mResult.execute(call);

			// The compressed copy is temporary and is removed after the last send attempt.
			if (isCompress && (response != null || mRetryCount >= 3)) {
				FileUtils2.deleteFile(sendFilePath);
			}

			if (response != null) {
				LogUtil.release(context, "获取文件上传响应成功(第" + mRetryCount + "次)");
				return true;
			}

			LogUtil.release(context, "获取文件上传响应失败(第" + mRetryCount + "次)");
			LogUtil.debug("SyncTask", getTag() + "=>上传文件失败(第" + mRetryCount + "次)，上传文件地址=" + uploadFileUrl + "，跳转地址=" + redirectUrl + "，上传编码=" + uploadCode + "，文件路径=" + sendFilePath);

			
			// Shares the budget left by requestUploadUrl(). If that phase succeeded at count 2,
			// this loop sends at counts 2 and 3 and then gives up.
			if (mRetryCount < 3) {
				mRetryCount++;
			} else {
				return false;
			}
		}
	}

	private GetUploadFileUrlResponse.Data requestUploadUrl() {
		GetUploadFileUrlRequest request = new GetUploadFileUrlRequest();
		String filename = mAttachment.getFileName();
		if (!StringUtils.isEmpty(filename) && !filename.startsWith("和笔记附件_")) {
			filename = "和笔记附件_" + filename;
		}
		request.setFilename(filename);
		request.setNoteid(mAttachment.getNoteId());
		Call call;
		GetUploadFileUrlResponse response;
		LogUtil.release(context, "创建文件上传地址获取请求，文件名称=" + request.getFilename());
		while (true) {
			call = noteApi.getUploadFileUrl(request);
			LogUtil.release(context, "发送文件上传地址获取请求(第" + mRetryCount + "次)");

			response = (GetUploadFileUrlResponse) mResult.execute(call);
			if (response != null) {
				LogUtil.release(context, "获取文件上传地址获取响应成功(第" + mRetryCount + "次)");
				return response.getData();
			}

			LogUtil.release(context, "获取文件上传地址获取响应失败(第" + mRetryCount + "次)");
			LogUtil.debug("SyncTask", getTag() + "=>获取上传文件地址失败(第" + mRetryCount + "次)，文件名称=" + request.getFilename() + "，笔记ID=" + request.getNoteid());

			// Failures at counts 1 and 2 retry, and a failure at count 3 returns null. The loop
			// therefore makes at most three requests.
			if (mRetryCount < 3) {
				mRetryCount++;
			} else {
				return null;
			}
		}
	}

	@Override
	public SyncResult execute() {
		mResult = new SyncResult();
		// Reset on every run so a reused task starts with a fresh result and retry budget.
		mRetryCount = 1;

		GetUploadFileUrlResponse.Data data = requestUploadUrl();
		if (data == null) {
			return mResult;
		}

		if (!uploadFile(data)) {
			return mResult;
		}

		saveUploadResult(data.getCatalogId(), data.getContentId());
		return mResult;
	}
}
