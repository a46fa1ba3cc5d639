/*
 * Downloads note attachments, thumbnails and CSS files through a download-queue manager and
 * reports their progress to one registered DownloadSuccessCB. Each download request runs as a task
 * on a five-thread pool. Attachment and CSS tasks ask the app server for a download URL, renewing
 * the token once when the server answers 1042, and then enqueue a titled request. Thumbnail tasks
 * enqueue their thumbnail URL directly. After each enqueue, refreshCursorObserver re-queries the
 * whole queue and registers MyContentObserver, whose onChange runs queryDownloadTask on a shared
 * background HandlerThread; that scan matches rows by title, renames finished files, removes
 * finished or failed rows and turns states into callbacks. The singleton, the static context and
 * the shared cursor are state all these paths share, and queryDownloadTask, refreshCursorObserver
 * and cancleDownload synchronize on the instance around that cursor.
 */
package com.huawei.mobilenotes.client.business.editor.service;

import android.content.ComponentName;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.database.ContentObserver;
import android.database.Cursor;
import android.net.Uri;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.os.Message;
import android.widget.Toast;

import com.huawei.mobilenotes.R;
import com.huawei.mobilenotes.client.Global;
import com.huawei.mobilenotes.client.business.login.ErrorMessage;
import com.huawei.mobilenotes.client.business.login.activity.SplashActivity;
import com.huawei.mobilenotes.framework.core.appserverclient.MobileNoteClient;
import com.huawei.mobilenotes.framework.core.appserverclient.action.UpdateNoteTokenAction;
import com.huawei.mobilenotes.framework.core.appserverclient.api.GetDownloadFileURL;
import com.huawei.mobilenotes.framework.core.appserverclient.api.GetDownloadFileURLResult;
import com.huawei.mobilenotes.framework.core.appserverclient.api.LoginResult;
import com.huawei.mobilenotes.framework.core.appserverclient.api.UpdateNoteToken;
import com.huawei.mobilenotes.framework.core.jsonoer.GetDownloadFileURLJsoner;
import com.huawei.mobilenotes.framework.core.jsonoer.UpdateNoteTokenJsoner;
import com.huawei.mobilenotes.framework.core.pojo.ENoteAttachInfo;
import com.huawei.mobilenotes.framework.core.pojo.TokenObject;
import com.huawei.mobilenotes.framework.download.DownloadManager;
import com.huawei.mobilenotes.framework.download.DownloadManager.Query;
import com.huawei.mobilenotes.framework.download.DownloadManager.Request;
import com.huawei.mobilenotes.framework.exception.AppServerException;
import com.huawei.mobilenotes.framework.utils.DataStoreUtils;
import com.huawei.mobilenotes.framework.utils.StringUtils;
import com.huawei.mobilenotes.framework.utils.SystemUtils;
import com.huawei.mobilenotes.framework.utils.file.FileUtil;
import com.huawei.mobilenotes.framework.utils.log.LogUtil;

import java.io.File;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.util.HashSet;
import java.util.Set;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * 提供下载附件服务
 * 
 */
public final class AttachDownloader {

	/**
	 * Suffix the thumbnail task adds to its target name. Every rename after a download strips it
	 * from the path, so ".../12.png.download" becomes ".../12.png".
	 */
	private static final String DEF_DOWNLOAD_EXTENSION = ".download";
	/**
	 * Values passed as the third argument of downloadSuccess: SUCCESSFUL comes with the local
	 * path, while PAUSED and FAILED come with an empty path.
	 */
	public static final String DOWNLOAD_ATTACHMENT_SUCCESSFUL = "SUCCESSFUL";
	public static final String DOWNLOAD_ATTACHMENT_PAUSED = "PAUSED";
	public static final String DOWNLOAD_ATTACHMENT_FAILED = "FAILED";
	/**
	 * Static and replaced on every getInstance call, so toasts, token storage and each new
	 * DownloadManager built in deleteDownload use the most recently passed context.
	 */
	private static Context mContext = null;
	private static final String LOG_TAG = "AttachDownloader";
	private static AttachDownloader instance = null;
	/**
	 * Built in init from the context's content resolver. Queries and enqueues go through it, while
	 * deleteDownload and markDeleteDownload build their own instances.
	 */
	private DownloadManager mDownloadManager;
	/**
	 * Cursor over queue rows, replaced by refreshCursorObserver and cancleDownload and re-read by
	 * queryDownloadTask; it is only touched inside synchronized methods.
	 */
	private Cursor mDateSortedCursor = null;
	/**
	 * Single listener: addCallback overwrites it, and every call site checks it for null first.
	 */
	private DownloadSuccessCB callback;
	private ExecutorService downloadExec;
	/**
	 * Holds the token update most recently started by loginMethod.
	 */
	private UpdateNoteTokenAction updateNoteTokenAction;
	/**
	 * Static, so each new cursor from refreshCursorObserver registers this same observer; its
	 * handler runs onChange on mHhread.
	 */
	private static MyContentObserver mContentObserver;
	/**
	 * Looked up again at the start of each queryDownloadTask pass over a non-empty cursor, so the
	 * indexes follow the current cursor.
	 */
	private int mDownloadIdColumnId;
	private int mStatusColumnId;
	private int mDownloadTitleColumnId;
	private int mDownloadByteColumnId;
	private int mDownloadTotalSizeColumnId;
	// 当前下载的ID
	private int downloadId = -1;
	private String filepath = "";
	// 回调接口
	public interface DownloadSuccessCB {
		/**
		 * Called for finished, paused and failed attachment rows alike; the DOWNLOAD_ATTACHMENT_
		 * constant in the last argument tells them apart.
		 */
		public void downloadSuccess(String id,String path,String message);
		/**
		 * Reached through DownloadHandler whenever startDownload returns false, possibly after
		 * downloadError or downloadEnd for the same attachment.
		 */
		public void downloadFailure(String id);

		/**
		 * Receives "文件不存在" when the server answers 9438, and "下载异常" for other server errors or a
		 * failed token renewal.
		 */
		public void downloadError(String attached, String errorText);

		/**
		 * Fired when a scan finds an empty queue, or when the network or storage check fails
		 * before enqueueing.
		 */
		public void downloadEnd();
		
		/**
		 * Here path is always empty, and percent is capped so that anything above 100 arrives as
		 * 99.
		 */
		public void downloadRunning(String attachId, String path, int percent);
		
		/**
		 * Fired once for each thumbnail row found finished or failed, without saying which
		 * thumbnail it was.
		 */
		public void thumbnailDownloadFinish();
	}
	

	/**
	 * Receives the outcome of UpdateNoteTokenAction on the looper of the thread that built it,
	 * carrying the attachment arguments so that a successful renewal can go straight on to
	 * downLoadAttach.
	 */
	private final class ResultHandler extends Handler {
		private String attachId;
		private String rsId;
		private String fileName;
		private String noteId;

		public ResultHandler(String attachId, String rsId, String fileName,
				String noteId) {
			super();
			this.rsId = rsId;
			this.attachId = attachId;
			this.fileName = fileName;
			this.noteId = noteId;
		}

		@Override
		public void handleMessage(Message msg) {
			// what 0 carries an error code string in obj, which is shown as a toast; the download
			// is not retried.
			if (msg.what == 0) {
				String errCode = (String) msg.obj;
				ErrorMessage.showErrorToast(mContext, errCode);

			} else if (msg.what == 1) {
				// what 1 carries both tokens in its data bundle. They are stored before
				// downLoadAttach, so the Authorization header built later reads the new token.
				String token = msg.getData().getString("token");
				LogUtil.e(LOG_TAG, "Get Token response Ok.");

				String noteToken = msg.getData().getString("noteToken");
				LogUtil.e(LOG_TAG, "Get noteToken response Ok.");

				DataStoreUtils.setToken(mContext, token);

				DataStoreUtils.setNoteToken(mContext, noteToken);

				downLoadAttach(attachId, rsId, fileName, noteId);
			}

		}

	}

	/**
	 * 监听下载队列的变化并查询下载状态
	 * 
	 * 
	 */
	private class MyContentObserver extends ContentObserver {

		/**
		 * Binds the observer to mHhread's looper, so queryDownloadTask runs on that background
		 * thread, not on the thread where the change happened.
		 */
		public MyContentObserver() {
			super(new Handler(mHhread.getLooper()));
			LogUtil.i("looper", mHhread.getLooper().equals(Looper.getMainLooper())+" ");
			LogUtil.i("looper", mHhread.getId()+"");
		}

		@Override
		public void onChange(boolean selfChange) {
			LogUtil.i(LOG_TAG, "MyContentObserver");
			// Any change to the watched cursor triggers a full rescan of the queue.
			queryDownloadTask();
		}
	}

	/**
	 * One background thread serves every observer callback; the static block below starts it
	 * before any instance can be built.
	 */
	private static HandlerThread mHhread = new HandlerThread("test");

	static {
		mHhread.start();
	}

	private AttachDownloader(Context context) {
		super();
		mContext = context;
		// Created before init, but only registered later, once refreshCursorObserver obtains a
		// cursor.
		mContentObserver = new MyContentObserver();
		init();

	}

	/**
	 * get instance
	 * 
	 * @param context
	 * @return
	 */
	public static synchronized AttachDownloader getInstance(Context context) {

		// Synchronized, so concurrent first calls build only one instance; later calls only swap
		// in the new context.
		if (AttachDownloader.instance == null) {
			AttachDownloader.instance = new AttachDownloader(context);
		}
		AttachDownloader.mContext = context;
		return AttachDownloader.instance;
	}

	/**
	 * Renews the session through UpdateNoteTokenAction when a note token is stored, and
	 * ResultHandler then starts the download. With no note token it shows an error toast, clears
	 * both tokens and opens SplashActivity instead, and the download is dropped.
	 */
	private void loginMethod(String attachId, String rsId, String fileName,
			String noteId) {
		ResultHandler handler = new ResultHandler(attachId, rsId, fileName,
				noteId);
		LogUtil.w(LOG_TAG,"ready to login");
		if(!StringUtils.isEmpty(DataStoreUtils.getNoteToken(mContext))){
			updateNoteTokenAction = new UpdateNoteTokenAction(mContext, handler);
			updateNoteTokenAction.doRequest();
		}else{
			Toast.makeText(mContext, mContext.getString(R.string.error_code_999881), Toast.LENGTH_LONG).show();
			DataStoreUtils.clearNoteToken(mContext);
			DataStoreUtils.clearToken(mContext);
			Intent startMain = new Intent(Intent.ACTION_MAIN);
			startMain.addCategory(Intent.CATEGORY_LAUNCHER);  
			ComponentName cn = new ComponentName(mContext, SplashActivity.class);  
			startMain.setComponent(cn);  
			mContext.startActivity(startMain);
		}
	}

	/**
	 * 重登录并下载附件
	 * 
	 * 
	 * @param attachId
	 *            附件id
	 * @param rsId
	 *            附件rsid
	 * @param fileName
	 *            附件名字
	 * @param noteId
	 *            noteid
	 */
	public void loginAndDownload(String attachId, String rsId, String fileName,
			String noteId) {
		// Only delegates: the download starts later, from ResultHandler, once the token update
		// answers.
		loginMethod(attachId, rsId, fileName, noteId);

	}

	/**
	 * The DownloadTask and its DownloadHandler are built on the calling thread, so that thread
	 * needs a Looper; it receives every error or end callback for this attachment.
	 */
	public void downLoadAttach(String attachId, String rsId, String fileName,
			String noteId) {
		DownloadTask downloadTask = new DownloadTask(attachId, rsId, fileName,
				noteId);

		downloadExec.submit(downloadTask);

	}

	/**
	 * 下载缩略图
	 * 
	 * @param attach
	 */
	public void downLoadAttachThumbnail(ENoteAttachInfo attach) {
		// Runs on the pool with no server URL lookup; the thumbnail URL stored in the attach info
		// is used as is.
		DownloadThumbnailTask task = new DownloadThumbnailTask(attach);
		downloadExec.submit(task);

	}
	/**
	 * 下载CSS
	 * @param attach
	 */
	public void downLoadAttachCSS(ENoteAttachInfo attach) {
		// Looks up the CSS file's URL on a pool thread with no handler, so server errors there
		// reach no callback.
		DownloadCSSTask task = new DownloadCSSTask(attach);
		downloadExec.submit(task);

	}

	/**
	 * 
	 * 下载Task
	 * 
	 * 
	 */
	private final class DownloadTask implements Runnable {
		private String rsId;
		private String fileName;
		private String noteId;
		private String attachId;
		boolean result = false;
		DownloadHandler downloadHandler = null;

		public DownloadTask(String attachId, String rsId, String fileName,
				String noteId) {
			this.rsId = rsId;
			this.attachId = attachId;
			this.fileName = fileName;
			this.noteId = noteId;
			// Built here on the submitting thread, not in run, which executes on a pool thread.
			this.downloadHandler = new DownloadHandler(attachId);
		}

		public void run() {
			// true means either enqueued or already queued; only then is the cursor refreshed, so
			// the observer sees the row.
			result = startDownload(attachId, rsId, fileName, noteId,
					downloadHandler);
			if (result) {
				refreshCursorObserver();
			} else {
				// Every false result, including a network or storage failure that already sent
				// DOWNLOAD_END, is also reported as DOWNLOAD_CNACLE, which reaches
				// downloadFailure.
				Message msg = downloadHandler.obtainMessage();
				msg.what = DownloadHandler.DOWNLOAD_CNACLE;
				msg.sendToTarget();

			}
		}
	}

	/**
	 * 下载缩略图Task
	 * 
	 * 
	 */
	private final class DownloadThumbnailTask implements Runnable {

		private ENoteAttachInfo attach;

		public DownloadThumbnailTask(ENoteAttachInfo attach) {
			super();
			this.attach = attach;
		}

		public void run() {
			// The attachment id becomes part of the storage path, so it must be a single path
			// segment.
			if (!isPathSegment(String.valueOf(attach.getAttachmentid()))) {
				LogUtil.e(LOG_TAG, "invalid thumbnail name");
				return;
			}
			Request request = new DownloadManager.Request(Uri.parse(attach
					.getThumbnailURL()));
			request.addRequestHeader("Authorization",
					DataStoreUtils.getToken(mContext));
			request.addRequestHeader("Referer",
					"http://link.example");
			LogUtil.i(LOG_TAG, "缩略图请求地址：" + attach.getThumbnailURL());
			// Replacing "/" leaves ".mobilenotes", so an id of 12 targets
			// ".mobilenotes/downloadThumbnail/12.png.download"; queryDownloadTask strips the
			// suffix once the row reaches state 8.
			String storagePath = "/.mobilenotes".replace("/", "") + File.separator + "downloadThumbnail/" + attach.getAttachmentid()+".png"+DEF_DOWNLOAD_EXTENSION;
			request.setDestinationInExternalPublicDir(null, storagePath);
			LogUtil.i(LOG_TAG, "下载的缩略图存放地址 " + storagePath);

			// All thumbnails share this title, and queryDownloadTask and isThumbnailTaskEnd find
			// thumbnail rows by it rather than by attachment id.
			request.setTitle("缩略图");
			// 设置下载不可见
			request.setVisibleInDownloadsUi(false);
			// The refresh after the enqueue registers the observer on a cursor that already holds
			// the new row.
			mDownloadManager.enqueue(request);
			LogUtil.i("thread", "DownloadManager.Request"+Thread.currentThread().getId());
			refreshCursorObserver();
		}
	}
	
	/**
	 * 下载CSS
	 * 
	 * 
	 */
	private final class DownloadCSSTask implements Runnable {

		private ENoteAttachInfo attach;

		public DownloadCSSTask(ENoteAttachInfo attach) {
			super();
			this.attach = attach;
		}

		public void run() {
			// Both the note id and the file name become path parts, so each must be a single
			// segment.
			if (!isPathSegment(String.valueOf(attach.getNoteId()))
					|| !isPathSegment(String.valueOf(attach.getFilename()))) {
				LogUtil.e(LOG_TAG, "invalid css path");
				return;
			}
			String attachFilepath = String.format(Global.ATTACH_FLODER_DIR,
			attach.getNoteId())
			+ File.separator + attach.getFilename();			
			// Returns early when a queue row titled with this rsid already exists; if that row is
			// in state 8, isDownloadEnd first finishes and reports it.
			if(!isDownloadEnd(attach.getRsid())){
				return ;
			}
			// With a null handler, a server error here shows up only as the empty URL checked
			// below.
			String downloadUrl = getDownloadUrl(null, attach.getRsid());
			if (StringUtils.isEmpty(downloadUrl)) {
				LogUtil.e(LOG_TAG, "css download url empty");
				return;
			}
			Request request = new DownloadManager.Request(Uri.parse(downloadUrl));
			request.addRequestHeader("Authorization",
					DataStoreUtils.getToken(mContext));
			request.addRequestHeader("Referer",
					"http://link.example");
			LogUtil.i(LOG_TAG, "css请求地址：" + attach.getThumbnailURL());

			// Unlike attachments, the CSS target path is used as built, with no URL encoding and
			// no .download suffix.
			request.setDestinationInExternalPublicDir(null, attachFilepath);
			LogUtil.i(LOG_TAG, "下载的css存放地址 " + attachFilepath);

			// Titled by rsid, so queryDownloadTask handles it like an attachment row and reports
			// it through downloadRunning and downloadSuccess under that rsid.
			request.setTitle(attach.getRsid());
			// 设置下载不可见
			request.setVisibleInDownloadsUi(false);
			mDownloadManager.enqueue(request);
			LogUtil.i("thread", "DownloadManager.Request"+Thread.currentThread().getId());
			refreshCursorObserver();
		}
	}

	/**
	 * 查询下载队列的状态
	 */
	private synchronized void queryDownloadTask() {
		// Re-reads the cursor so its rows reflect the change that triggered this call; a null
		// cursor counts as an empty queue.
		if (mDateSortedCursor != null) {
			mDateSortedCursor.requery();
		}
		int nCount = 0;

		if (mDateSortedCursor != null) {
			nCount = mDateSortedCursor.getCount();
		}
		LogUtil.i(LOG_TAG, "data set count:" + nCount);

		// An empty queue, including one with no cursor yet, is reported as downloadEnd on each
		// pass that finds it.
		if (nCount == 0) {

			if (callback != null) {
				callback.downloadEnd();
			}
		} else {
			try {
				if (mDateSortedCursor != null) {

					mDateSortedCursor.moveToFirst();

					// Column indexes are taken once per pass, while local_uri is looked up again
					// inside the loop.
					mDownloadIdColumnId = mDateSortedCursor
							.getColumnIndexOrThrow("_id");
					mStatusColumnId = mDateSortedCursor
							.getColumnIndexOrThrow("status");
					mDownloadByteColumnId = mDateSortedCursor
							.getColumnIndexOrThrow("bytes_so_far");
					mDownloadTotalSizeColumnId = mDateSortedCursor
							.getColumnIndexOrThrow("total_size");
					mDownloadTitleColumnId = mDateSortedCursor
							.getColumnIndexOrThrow("title");

					while (!mDateSortedCursor.isAfterLast()) {

						int localSaveColumnId = mDateSortedCursor
								.getColumnIndexOrThrow("local_uri");

						long byted = mDateSortedCursor
								.getLong(mDownloadByteColumnId);
						long totlebyted = mDateSortedCursor
								.getLong(mDownloadTotalSizeColumnId);
						String attachId = mDateSortedCursor
								.getString(mDownloadTitleColumnId);
						// Rows titled "和笔记" are skipped, "缩略图" rows are handled as thumbnails, and
						// every other title is an attachment id or a CSS rsid.
						if (attachId.equals("和笔记")||attachId.equals("缩略图")) {
							if("缩略图".equals(attachId)){
								int state = mDateSortedCursor.getInt(mStatusColumnId);
								// The first seven characters of local_uri are cut off, and the
								// rest is the path used for the rename and delete below.
								String downloadPath = StringUtils.substring(mDateSortedCursor
										.getString(mDateSortedCursor.getColumnIndexOrThrow("local_uri")),
										7);
								switch (state) {
							   
								// On state 8 the .download suffix is stripped from the file name,
								// the row is removed and thumbnailDownloadFinish fires.
								case 8:
									LogUtil.i(LOG_TAG, "缩略图下载成功");
									String finalName = downloadPath.replace(DEF_DOWNLOAD_EXTENSION, "");										
									FileUtil.renameFile(downloadPath, finalName);
									LogUtil.i(LOG_TAG, "文件名改为"+finalName);
									deleteDownload(mDateSortedCursor.getInt(mDownloadIdColumnId));
									if(callback != null){
										LogUtil.i(LOG_TAG, "进去执行回调"+Thread.currentThread().getId());
										callback.thumbnailDownloadFinish();
									}
									break;
								// On state 16 the row is removed and any partial file deleted;
								// thumbnailDownloadFinish still fires, so listeners learn of the
								// end either way.
								case 16:
									LogUtil.i("fail", "缩略图下载失败");
									deleteDownload(mDateSortedCursor.getInt(mDownloadIdColumnId));
									
									File downloadFile = new File(downloadPath);
									if(downloadFile.exists()){
										downloadFile.delete();
									}
									
									if(callback != null){
										callback.thumbnailDownloadFinish();
									}
									break;
								// Other states leave the row for a later pass.
								default:
									break;
								}
						}
						} else {
							// downloadId and filepath are shared fields, overwritten by each
							// attachment row in turn.
							downloadId = mDateSortedCursor
									.getInt(mDownloadIdColumnId);
							filepath = StringUtils.substring(mDateSortedCursor
									.getString(localSaveColumnId), 7);

							// Guards the division when total_size is 0: with a total of 1, 3 bytes
							// gives 300, which is then capped to 99 below.
							if (0 == totlebyted) {
								totlebyted = 1;
							}
							int progress = (int) ((100 * byted) / totlebyted);
							// 总大小为负时按512000字节估算进度
							if (progress < 0) {
								// With a total of -1 and 256000 bytes, the first result is
								// negative and this gives 50; with 1024000 bytes it gives 200,
								// which the next check caps.
								progress = (int) ((100 * byted) / 512000);

							}
							// Only values above 100 become 99; exactly 100 passes through
							// unchanged.
							if (progress > 100) {
								progress = 99;
							}
							int state = mDateSortedCursor.getInt(mStatusColumnId);
							LogUtil.i(LOG_TAG,
									"downloadId:" + downloadId + " state:"
											+ state);
							switch (state) {
							// Rows in state 1 produce no callback yet.
							case 1:
								break;
							// State 2 reports progress with an empty path on every pass, so
							// listeners may see the same percent more than once.
							case 2:
								if (callback != null) {
									callback.downloadRunning(attachId, "", progress);
									LogUtil.i(LOG_TAG, "进度:" + progress+" ID:"+attachId);
									

								}
								break;
							// State 4 is reported as PAUSED and the row is removed, so the row
							// leaves the queue.
							case 4:
								if (callback != null) {
									callback.downloadSuccess(attachId, "",
											DOWNLOAD_ATTACHMENT_PAUSED);
								}
								deleteDownload(downloadId);
								break;
							case 8:
								//下载成功后删除下载任务并重命名文件
								deleteDownload(downloadId);
								
								// The source name turns spaces back into "+" after decoding, and
								// the target drops .download. If local_uri ends in the enqueued
								// "my+note.txt", the file becomes "my note.txt", while the
								// callback still gets the undecoded path.
								String desName = URLDecoder.decode(filepath).replace(
										DEF_DOWNLOAD_EXTENSION, "");										
								FileUtil.renameFile(URLDecoder.decode(filepath).replace(" ", "+"), desName);
								if (callback != null) {
									callback.downloadSuccess(attachId, filepath,
											DOWNLOAD_ATTACHMENT_SUCCESSFUL);

								}
								break;
							// Failed rows are reported as FAILED, removed, and still go through
							// the same rename as finished ones.
							case 16:
								if (callback != null) {
									callback.downloadSuccess(attachId, "",DOWNLOAD_ATTACHMENT_FAILED);
									
								}
								deleteDownload(downloadId);
								String failedName = URLDecoder.decode(filepath).replace(
										DEF_DOWNLOAD_EXTENSION, "");										
								FileUtil.renameFile(URLDecoder.decode(filepath).replace(" ", "+"), failedName);
								LogUtil.e("回调", "下载失败");
								break;
							default:
								LogUtil.i(LOG_TAG, "download state:" + state);
								break;
							}
						}

						mDateSortedCursor.moveToNext();
					}
				}//if (mDateSortedCursor != null)
			} catch (Exception e) {

			} 

		}
	}

	/**
	 * 添加回调接口
	 * 
	 * @param callback
	 *            下载回调接口
	 */
	public void addCallback(DownloadSuccessCB callback) {
		// Replaces rather than adds a listener. It is called from several threads: mHhread for
		// scans, pool threads through isDownloadEnd, and the submitting thread's looper through
		// DownloadHandler.
		this.callback = callback;
	}

	/**
	 * 提交附件下载任务
	 * 
	 * @param attachId
	 * @param rsId
	 * @param filename
	 * @param noteid
	 * @param handler
	 * @return true 已提交下载或无需下载,false 提交失败
	 */
	private boolean startDownload(String attachId, String rsId,

	String filename, String noteid, Handler handler) {
		LogUtil.i(LOG_TAG, "startDownload");

		// The URL is fetched before the network and storage checks, so a server error can reach
		// the handler even when those checks fail next.
		String urlAddress = getDownloadUrl(handler, rsId);
		LogUtil.i(LOG_TAG, "startDownload: url = " + urlAddress);
		boolean result = false;
		// The checks run in order: network, external storage, URL, then path segments; only the
		// first two send DOWNLOAD_END.
		if (!checkNetworkStatus(mContext)) {
			LogUtil.e(LOG_TAG, "network error");
			Message msg = handler.obtainMessage();
			msg.what = DownloadHandler.DOWNLOAD_END;
			msg.sendToTarget();
			result = false;
		} else if (!checkSDcard()) {
			LogUtil.e(LOG_TAG, "sdcard error");
			Message msg = handler.obtainMessage();
			msg.what = DownloadHandler.DOWNLOAD_END;
			msg.sendToTarget();
			result = false;
		} else if (StringUtils.isEmpty(urlAddress)) {
			result = false;
		} else if (!isPathSegment(String.valueOf(noteid))
				|| !isPathSegment(String.valueOf(filename))) {
			LogUtil.e(LOG_TAG, "invalid attachment path");
			result = false;
		} else {

			// 创建文件夹，并根据是否有文件判断是否需要下载
			String attachFilepath = String
					.format(Global.ATTACH_FLODER_DIR, noteid)
					+ File.separator + filename;

			// The file exists and a task with this title is still queued, so the download counts
			// as submitted and nothing is enqueued again. If the file exists but no task does,
			// the existing file is deleted and a fresh download follows.
			if (FileUtil.isFileExist(attachFilepath)&&!isDownloadEnd(attachId)) {
				result = true;

			} else {
				// Reached when no file exists yet, or when a file exists but no task is left; the
				// old copy is deleted so that the fresh download replaces it.
				File oldFile = new File(attachFilepath);
				if (oldFile.exists()) {
					oldFile.delete();
				}
				// If the note's attachment folder cannot be created, the method returns false
				// without enqueueing anything.
				if (!FileUtil.createDir(String.format(Global.ATTACH_FLODER_DIR,
						noteid))) {
					result = false;
				} else {
					Request request = new DownloadManager.Request(Uri
							.parse(urlAddress));
					request.addRequestHeader("Authorization",
							DataStoreUtils.getToken(mContext));
					request.addRequestHeader("Referer",
							"http://link.example");
					// The file name is URL-encoded in the queued path, so "my note.txt" becomes
					// "my+note.txt"; queryDownloadTask decodes it back when renaming.
					request.setDestinationInExternalPublicDir(null,
							"/.mobilenotes".replace("/", "") + File.separator
									+ noteid + "/attaches/"+URLEncoder.encode(filename));

					// Titled with the attachment id, so later scans, isDownloadEnd and
					// cancleDownload can find the row.
					request.setTitle(attachId);
					// 设置下载不可见
					request.setVisibleInDownloadsUi(false);
					mDownloadManager.enqueue(request);
					result = true;
				}

			}

		}

		return result;
	}

	/**
	 * 读取附件的下载路径
	 * 
	 * @param handler
	 *            用于输出登录错误信息
	 * @param rsId
	 *            附件rsid
	 * @return 下载路径
	 */
	private String getDownloadUrl(Handler handler, String rsId) {
		// Returns the server's URL, or null on an empty result or any server error. A non-null
		// handler is told about errors, but the CSS path passes null.
		LogUtil.w(LOG_TAG, "getDownloadUrl");
		GetDownloadFileURL param = new GetDownloadFileURL();

		GetDownloadFileURLJsoner jsoner = new GetDownloadFileURLJsoner(
				"mobile", rsId);
		TokenObject tokenObject = TokenObject.getTokenObjectNoPwd(mContext);
		MobileNoteClient client = new MobileNoteClient(tokenObject, param
				.getUrl(), jsoner.createJsonFormat(mContext));
		try {
			GetDownloadFileURLResult result = jsoner.parseJsonResult(mContext,
					client.doRequest());

			if (result != null) {
				if (!StringUtils.isEmpty(result.getmDownloadFileUrl())) {
					return result.getmDownloadFileUrl();
				}

			}
		} catch (AppServerException e) {
			// On 1042 the token is renewed once and the same client request is repeated; if the
			// renewal or the repeated request fails, the inner catch reports DOWNLOAD_ERROR.
			if (e.getErrorCode() == 1042) {
				// 更新token后重试
				UpdateNoteToken params = new UpdateNoteToken();
				UpdateNoteTokenJsoner loginJsoner = new UpdateNoteTokenJsoner();
				MobileNoteClient updateTokenClient = new MobileNoteClient(
						tokenObject, params.getUrl(), loginJsoner
								.createJsonFormat(mContext));

				try {
					LoginResult result = loginJsoner.parseJsonResult(mContext,
							updateTokenClient.doRequest());

					if (result != null) {
						// 解析成功
						// 更新token和noteToken
						tokenObject.setNoteToken(result.getNoteToken());
						tokenObject.setToken(result.getToken());
						DataStoreUtils.setToken(mContext, result.getToken());
						DataStoreUtils.setNoteToken(mContext, result
								.getNoteToken());

						GetDownloadFileURLResult retryResult = jsoner
								.parseJsonResult(mContext, client
										.doRequest());

						if (retryResult != null) {
							if (!StringUtils.isEmpty(retryResult
									.getmDownloadFileUrl())) {
								return retryResult.getmDownloadFileUrl();
							}

						}
					}
				} catch (AppServerException ex) {
					// 处理异常情况：4.服务器内部错误
					if (handler != null) {
						Message msg = handler.obtainMessage();
						msg.what = DownloadHandler.DOWNLOAD_ERROR;
						msg.sendToTarget();
					}

				}

			} else if (e.getErrorCode() == 9438) {
				// 处理异常情况：3.文件不存在
				if (handler != null) {
					Message msg = handler.obtainMessage();
					msg.what = DownloadHandler.DOWNLOAD_FILE_NOT_EXIT;
					msg.sendToTarget();
				}
			} else {
				// 处理异常情况：4.服务器内部错误或其他错误
				if (handler != null) {
					Message msg = handler.obtainMessage();
					msg.what = DownloadHandler.DOWNLOAD_ERROR;
					msg.sendToTarget();
				}
			}
			LogUtil.w(LOG_TAG, "getDownloadUrl = " + e);

		}
		return null;
	}

	protected boolean checkNetworkStatus(Context context) {
		return SystemUtils.haveInternet(context);
	}

	/**
	 * 判断名称是否为单一的路径段
	 */
	private static boolean isPathSegment(String name) {
		// Accepts a name only if it is neither "." nor ".." and holds no slash or backslash:
		// "a.txt" passes, while "../a" and "a\b" fail.
		return !".".equals(name) && !"..".equals(name)
				&& name.indexOf('/') < 0 && name.indexOf('\\') < 0;
	}

	protected boolean checkSDcard() {
		return SystemUtils.externalMemoryAvailable();
	}

	/**
	 * 是否有缩略图下载
	 * 
	 * @return true 下载结束
	 */
	public boolean isThumbnailTaskEnd() {
		// True when no row titled "缩略图" exists. If the first such row is in state 8, this call
		// also finishes it and fires downloadSuccess under that title.
		return this.isDownloadEnd("缩略图");
	}

	/**
	 * 检查该下载是否已结束
	 * 
	 * @param id
	 * @return true 没有对应的下载任务
	 */

	private boolean isDownloadEnd(String id) {
		// 检查该ID是否还有下载任务
		boolean result = true;
		// Only the first row with this title is examined. If its state is 8 it is removed, renamed
		// and reported, yet the method still returns false because a row was found.
		Query baseQuery = new Query().setFilterByTitle(id);
		Cursor cursor = getmDownloadManager().query(baseQuery);
		if (cursor != null && cursor.getCount() > 0) {
			cursor.moveToFirst();
			int downloadIdColumn = cursor
					.getColumnIndexOrThrow("_id");

			int statuIdColumn = cursor
					.getColumnIndexOrThrow("status");

			int localSaveColumnId = cursor
					.getColumnIndexOrThrow("local_uri");
			int state = cursor.getInt(statuIdColumn);
			int endDownloadId = cursor.getInt(downloadIdColumn);
			if (state == 8) {
				deleteDownload(endDownloadId);
				String file = StringUtils.substring(cursor
						.getString(localSaveColumnId), 7);
				String desName = URLDecoder.decode(file).replace(
						DEF_DOWNLOAD_EXTENSION, "");										
				FileUtil.renameFile(URLDecoder.decode(file).replace(" ", "+"), desName);
				if (callback != null) {
					callback.downloadSuccess(id, file,
							DOWNLOAD_ATTACHMENT_SUCCESSFUL);
				}
			}
			result = false;
		}
		// The query cursor is closed on every path.
		if (cursor != null) {
			cursor.close();
		}

		return result;

	}

	/**
	 * Turns the codes sent by startDownload, getDownloadUrl and DownloadTask into listener calls
	 * for one attachment, on the looper of the thread that created it; messages that arrive while
	 * no callback is set are dropped.
	 */
	private final class DownloadHandler extends Handler {
		private final static int DOWNLOAD_CNACLE = 2;
		// 文件不存在
		private final static int DOWNLOAD_FILE_NOT_EXIT = 3;
		// 其他错误
		private final static int DOWNLOAD_ERROR = 4;
		// 下载结束
		private final static int DOWNLOAD_END = 1;
		private String attachId;

		public DownloadHandler(String attachId) {
			super();
			this.attachId = attachId;
		}

		@Override
		public void handleMessage(Message msg) {
			if (AttachDownloader.this.callback != null) {

				if (msg.what == DownloadHandler.DOWNLOAD_END) {
					AttachDownloader.this.callback.downloadEnd();
				} else if (msg.what == DownloadHandler.DOWNLOAD_CNACLE) {
					AttachDownloader.this.callback.downloadFailure(attachId);
				} else if (msg.what == DownloadHandler.DOWNLOAD_FILE_NOT_EXIT) {
					AttachDownloader.this.callback.downloadError(attachId,
							"文件不存在");
				} else if (msg.what == DownloadHandler.DOWNLOAD_ERROR) {

					AttachDownloader.this.callback.downloadError(attachId,
							"下载异常");
				}

			}

		}

	}

	/**
	 * Creates the queue manager with setAccessAllDownloads enabled, and a pool of five threads, so
	 * at most five tasks run at once and later submissions wait.
	 */
	private void init() {

		ContentResolver cr = mContext.getContentResolver();
		mDownloadManager = new DownloadManager(cr, mContext.getPackageName());
		mDownloadManager.setAccessAllDownloads(true);
		downloadExec = Executors.newFixedThreadPool(5);

	}

	public DownloadManager getmDownloadManager() {
		return mDownloadManager;
	}

	public void setmDownloadManager(DownloadManager mDownloadManager) {
		this.mDownloadManager = mDownloadManager;
	}

	/**
	 * Closes the old cursor, replaces it with one over every queue row, registers the shared
	 * observer on it and requeries. Being synchronized, it never swaps the cursor in the middle of
	 * a scan.
	 */
	public synchronized void refreshCursorObserver() {
		Query baseQuery = new Query();
		if (mDateSortedCursor != null) {
			mDateSortedCursor.close();
		}
		mDateSortedCursor = mDownloadManager.query(baseQuery);
		if (mDateSortedCursor != null) {
			mDateSortedCursor.registerContentObserver(mContentObserver);
			mDateSortedCursor.requery();
		}
	}

	/**
	 * 删除某一条下载任务
	 * 
	 * @param downloadId
	 */
	private void deleteDownload(long downloadId) {
		// Removes the row through a fresh manager bound to the current context, not through
		// mDownloadManager.
		DownloadManager dm = new DownloadManager(mContext
				.getContentResolver(), mContext.getPackageName());
		dm.remove(downloadId);
	}

	/**
	 * 取消下载
	 * 
	 * 
	 */
	private void markDeleteDownload(long downloadId) {
		// Calls markRowDeleted instead of remove; cancleDownload is its only caller.
		DownloadManager dm = new DownloadManager(mContext
				.getContentResolver(), mContext.getPackageName());
		dm.markRowDeleted(downloadId);
	}

	/**
	 * 删除指定将下载任务
	 * 
	 * @param attachId
	 */

	public synchronized void cancleDownload(String attachId) {
		// Replaces the shared cursor with one filtered to this title and registers no observer on
		// it, so until the next refreshCursorObserver, scans see only these rows. Only the first
		// matching row is marked.
		Query baseQuery = new Query().setFilterByTitle(attachId);
		mDateSortedCursor = getmDownloadManager().query(baseQuery);
		if (mDateSortedCursor != null && mDateSortedCursor.getCount() > 0) {
			mDateSortedCursor.moveToFirst();

			int cancleDownloadId = mDateSortedCursor
					.getColumnIndexOrThrow("_id");
			long downloadId = mDateSortedCursor.getLong(cancleDownloadId);
			markDeleteDownload(downloadId);

		}

	}

	/**
	 * 清除下载任务
	 * 
	 */
	public void clearupDownload() {
		// Only the first row's title is checked. If it is "和笔记", nothing is removed; otherwise
		// every row, special titles included, is removed in one call.
		Query baseQuery = new Query();
		Cursor cursor = getmDownloadManager().query(baseQuery);
		if (cursor != null) {
			if (cursor.getCount() > 0) {
				cursor.moveToFirst();
				int titleColumnd = cursor
				.getColumnIndexOrThrow("title");
				
				if(!cursor.getString(titleColumnd).equals("和笔记")){
					// The array is sized to the row count and filled in cursor order.
					long[] downloadIds = new long[cursor
							.getCount()];
					int pos = 0;
					while (!cursor.isAfterLast()) {
						int downloadIdColumnId = cursor
								.getColumnIndexOrThrow("_id");
						int id = cursor.getInt(downloadIdColumnId);
						downloadIds[pos] = id;
						pos++;
						cursor.moveToNext();
					}

					DownloadManager dm = new DownloadManager(mContext.getContentResolver(), mContext
							.getPackageName());
					if (downloadIds != null) {
						dm.remove(downloadIds);
					}
				}
			}
			cursor.close();
		}

	}


	/**
	 * 获得当前正在下载的ID集合
	 * @return
	 */
	public Set<String> getDownloadingIds(){
		// Collects the titles of rows in state 2 and skips the two special titles. Rows found in
		// state 8 are removed and renamed on the way, with no callback, and other states are
		// ignored.
		Set<String> ids = new HashSet<String>();
		Query baseQuery = new Query();
		Cursor cursor = getmDownloadManager().query(baseQuery);
		if (cursor != null) {
			if (cursor.getCount()>0) {
				cursor.moveToFirst();	
				while(!cursor.isAfterLast()){

					int titleColumnd = cursor
					.getColumnIndexOrThrow("title");
					
					int statusColumnId = cursor.getColumnIndexOrThrow("status");
					String attachId = cursor.getString(titleColumnd);
					if(attachId.equals("和笔记")||attachId.equals("缩略图")){
						
					}else{
						int state = cursor.getInt(statusColumnId);
						int rowDownloadId = cursor.getInt(cursor.getColumnIndexOrThrow("_id"));
						String rowPath = StringUtils.substring(cursor
								.getString(cursor.getColumnIndexOrThrow("local_uri")), 7);
						if(state==8){
							deleteDownload(rowDownloadId);
							//下载完需要将附件重命名
							String desName = URLDecoder.decode(rowPath).replace(
									DEF_DOWNLOAD_EXTENSION, "");										
							FileUtil.renameFile(URLDecoder.decode(rowPath).replace(" ", "+"), desName);	
							LogUtil.i(LOG_TAG, "已下载完成附件 "+rowPath);
						}else if(state==2){
							LogUtil.i(LOG_TAG, "未下载完成附件 "+rowPath);
							ids.add(attachId);
						}
						
					}
					cursor.moveToNext();
				}
				

			}

			
			cursor.close();
		}
		return ids;
		
	}
}
