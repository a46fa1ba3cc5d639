/*
 * Downloads an app installer through the app's DownloadManager and reports the outcome.
 * downloadApp runs an AsyncTask that, if the device is online, enqueues a request into
 * .mobilenotes/installer titled 和笔记. If that succeeds, a second AsyncTask queries the download
 * table and attaches a ContentObserver to the cursor. Each change reruns queryDownloadTask, which
 * reads every row with that title and shows progress while the download runs. On status 4, 8 or 16
 * it fires the callback once, removes the download record and closes the cursor; with no callback
 * set it stops UpdateAPKService instead.
 */
package com.huawei.mobilenotes.client.business.upgrade;

import android.app.Activity;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.database.ContentObserver;
import android.database.Cursor;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Handler;
import android.widget.Toast;

import com.huawei.mobilenotes.R;
import com.huawei.mobilenotes.framework.download.DownloadManager;
import com.huawei.mobilenotes.framework.utils.DataStoreUtils;
import com.huawei.mobilenotes.framework.utils.NotificationHelper;
import com.huawei.mobilenotes.framework.utils.StringUtils;
import com.huawei.mobilenotes.framework.utils.SystemUtils;
import com.huawei.mobilenotes.framework.utils.file.FileUtil;
import com.huawei.mobilenotes.framework.utils.log.LogUtil;

import java.io.File;

/**
 * APP更新内部下载类
 * 
 */

public class AppDownloader {

	public static final String DOWNLOAD_SUCCESSFUL = "SUCCESSFUL";
	public static final String DOWNLOAD_PAUSED = "PAUSED";
	public static final String DOWNLOAD_FAILED = "FAILED";
	private static final String LOG_TAG = "AppDownloader";
	/**
	 * Live query result watched by mContentObserver; it is null before the observer task runs and
	 * again after a finishing status closes it.
	 */
	private Cursor mDateSortedCursor = null;
	private int downloadId = -1;
	private MyAsyncTask asyncTask;
	private String filepath;
	private Context mContext;
	private DownloadManager mDownloadManager;
	private int mStatusColumnId;
	private int mDownloadByteColumnId;
	private int mDownloadTotalSizeColumnId;
	private int mDownloadTitleColumnId;
	private int mDownloadIdColumnId;
	private MyContentObserver mContentObserver = new MyContentObserver();
	private DownloadResult callback;

	/**
	 * Checked before enqueueing; when it is set, a failed start shows no network toast, and
	 * onPostExecute clears it either way.
	 */
	private volatile boolean canceledWhileGetFileInfo = false;

	private volatile Stat currentStat;
	
	/**
	 * Total size of the last matching row seen by queryDownloadTask, in the units of the
	 * total_size column; zero until then.
	 */
	private long mApkSize = 0;

	private String mDownLoadUrl;
	private String mFileName;
	
	public long getmApkSize() {
		return mApkSize;
	}

	public interface DownloadResult {
		void downloadResult(String path, String result);
	}
	
	public AppDownloader(Context context, String url, String filename) {
		mContext = context;
		mDownLoadUrl = url;
		mFileName = filename;
		init();
	}
	
	public void downloadApp() {
		Toast.makeText(mContext, "开始下载...", Toast.LENGTH_LONG).show();
		asyncTask = new MyAsyncTask();
		asyncTask.execute(MyAsyncTask.CMD_START_DOWNLOAD);
	}
	
	/**
	 * 从数据库里探测下载数据
	 */
	private void queryDownloadTask() {
		if (mDateSortedCursor != null) {
			// requery refreshes the rows with the current download state before they are read.
			mDateSortedCursor.requery();
		}
		int nCount = 0;
		if (mDateSortedCursor != null) {
			nCount = mDateSortedCursor.getCount();
		}
		LogUtil.i(LOG_TAG, "data set count:" + nCount);
		if (nCount != 0) {
			if (mDateSortedCursor != null) {
				// use the column indices to get the data we want
				boolean finished = false;
				mDateSortedCursor.moveToFirst();
				// Column indices are looked up on each pass and cached in fields;
				// getColumnIndexOrThrow throws if the table lacks any of them.
				mDownloadIdColumnId = mDateSortedCursor.getColumnIndexOrThrow("_id");
				mStatusColumnId = mDateSortedCursor.getColumnIndexOrThrow("status");
				mDownloadByteColumnId = mDateSortedCursor.getColumnIndexOrThrow("bytes_so_far");
				mDownloadTotalSizeColumnId = mDateSortedCursor.getColumnIndexOrThrow("total_size");
				mDownloadTitleColumnId = mDateSortedCursor.getColumnIndexOrThrow("title");
				while (!mDateSortedCursor.isAfterLast()) {
					// Only rows with the title set in startDownload are handled; other downloads
					// are skipped.
					if (mDateSortedCursor.getString(mDownloadTitleColumnId).equals("和笔记")) {
						int localSaveColumnId = mDateSortedCursor.getColumnIndexOrThrow("local_uri");
						long byted = mDateSortedCursor.getLong(mDownloadByteColumnId);
						long totlebyted = mDateSortedCursor.getLong(mDownloadTotalSizeColumnId);
						downloadId = mDateSortedCursor.getInt(mDownloadIdColumnId);
						filepath = StringUtils.substring(mDateSortedCursor.getString(localSaveColumnId), 7);
						// Percent done: for example, 3,000,000 of 6,000,000 bytes gives 50. A
						// negative total makes this negative, so the next branch estimates against
						// 500*1024 bytes instead, where 256,000 bytes gives 50. Anything over 100
						// is shown as 99.
						int progress = (int) (byted * 100 / totlebyted);
						mApkSize = totlebyted;
						LogUtil.i(LOG_TAG, "progress:" + progress);
						if (progress < 0) {
							progress = (int) (byted * 100 / (500 * 1024));
						}
						if (progress > 100) {
							progress = 99;
						}
						int statusInt = mDateSortedCursor.getInt(mStatusColumnId);
						switch (statusInt) {
						// Status 2 only updates the progress notification and keeps the cursor
						// open for further changes.
						case 2:
							NotificationHelper.notifyProgress(mContext, mContext.getString(R.string.app_name), progress);
							break;
						case 4:
							finished = true;
							// The callback is cleared after firing so a later change cannot report
							// the same download twice.
							if (callback != null) {
								callback.downloadResult("", DOWNLOAD_PAUSED);
								callback = null;
							} else {
								mContext.stopService(new Intent(mContext, UpdateAPKService.class));
							}
							deleteDownload(downloadId);
							NotificationHelper.notifyDownloadInfo(mContext, R.string.download_failed);
							LogUtil.e("回调", "异常中断");
							break;
						case 8:
							finished = true;
							// The observer is dropped before the callback runs; releaseCursor
							// unregisters it again, and the empty catch there absorbs the
							// IllegalStateException this second call can raise.
							if (mDateSortedCursor != null) {
								try {
									mDateSortedCursor.unregisterContentObserver(mContentObserver);
								} catch (IllegalStateException e) {
								}
							}
							if (callback != null) {
								callback.downloadResult(filepath, DOWNLOAD_SUCCESSFUL);
								callback = null;
							} else {
								mContext.stopService(new Intent(mContext, UpdateAPKService.class));
								NotificationHelper.notifyDownloadInfo(mContext, R.string.download_failed);
							}
							deleteDownload(downloadId);
							break;
						case 16:
							finished = true;
							if (callback != null) {
								callback.downloadResult("", DOWNLOAD_FAILED);
								callback = null;
							} else {
								mContext.stopService(new Intent(mContext, UpdateAPKService.class));
							}
							deleteDownload(downloadId);
							NotificationHelper.notifyDownloadInfo(mContext, R.string.network_error_and_retry);
							LogUtil.e("回调", "下载失败");
							break;
						default:
							break;
						}
					}
					mDateSortedCursor.moveToNext();
				}
				// The cursor is closed only after the loop, so a finishing row does not cut the
				// iteration short.
				if (finished) {
					releaseCursor();
				}
			}
		}

	}

	public void setCallback(DownloadResult callback) {
		this.callback = callback;
	}

	private void deleteDownload(long downloadId) {
		DownloadManager dm = new DownloadManager(mContext.getContentResolver(), mContext.getPackageName());
		dm.remove(downloadId);
	}

	/**
	 * Removes every download titled 和笔记 found by an unfiltered query, then closes the cursor; a
	 * null or empty result removes nothing.
	 */
	public void deleteAPKDownload() {
		DownloadManager.Query baseQuery = new DownloadManager.Query();
		Cursor cursor = getmDownloadManager().query(baseQuery);
		if (cursor != null && cursor.getCount() > 0) {
			cursor.moveToFirst();
			while (!cursor.isAfterLast()) {
				int titleColumnd = cursor.getColumnIndexOrThrow("title");
				if (cursor.getString(titleColumnd).equals("和笔记")) {
					int downloadIdColumn = cursor.getColumnIndex("_id");
					int id = cursor.getInt(downloadIdColumn);
					deleteDownload(id);
				}
				cursor.moveToNext();
			}
		}
		if (cursor != null) {
			cursor.close();
		}
	}

	private void releaseCursor() {
		try {
			mDateSortedCursor.unregisterContentObserver(mContentObserver);
		} catch (IllegalStateException e) {
		}
		// A cursor handed to an Activity by addCursorObserver is taken back from the Activity's
		// management before it is closed here.
		if (mContext instanceof Activity) {
			((Activity) mContext).stopManagingCursor(mDateSortedCursor);
		}
		mDateSortedCursor.close();
		mDateSortedCursor = null;
	}

	private boolean startDownload(String fileName, String downloadUrl) {
		boolean result = false;
		// Returns false and enqueues nothing when the device is offline, when cancel was flagged,
		// when the URL is empty, or when the old installer cannot be deleted or the folder cannot
		// be made.
		if (SystemUtils.haveInternet(mContext)) {
			LogUtil.i(LOG_TAG, "startDownload");
			String urlAddress = downloadUrl;
			LogUtil.i(LOG_TAG, "startDownload: url = " + urlAddress);
			if (!canceledWhileGetFileInfo) {
				currentStat = Stat.DOWNLOAD;
				if (!StringUtils.isEmpty(urlAddress)) {
					String installerFile = ".mobilenotes" + File.separator + "installer" + File.separator + fileName;
					// An existing file with the same name is deleted first; if that delete fails,
					// nothing is enqueued.
					if (!FileUtil.isFileExist(installerFile) || FileUtil.deleteInternalFile(installerFile)) {
						if (FileUtil.createDir(".mobilenotes" + File.separator + "installer")) {
							DownloadManager.Request request = new DownloadManager.Request(Uri.parse(urlAddress));
							// The stored user token goes in the Authorization header of the
							// download request.
							request.addRequestHeader("Authorization", DataStoreUtils.getToken(mContext));
							request.addRequestHeader("Referer", "http://referer.example");
							request.setDestinationInExternalPublicDir(null, installerFile);
							request.setTitle("和笔记");
							// Hidden from the downloads list; the title is what queryDownloadTask
							// and deleteAPKDownload match on.
							request.setVisibleInDownloadsUi(false);
							mDownloadManager.enqueue(request);
							result = true;
						}
					}
				}
			}
		}
		return result;
	}

	private void init() {
		ContentResolver cr = mContext.getContentResolver();
		mDownloadManager = new DownloadManager(cr, mContext.getPackageName());
		mDownloadManager.setAccessAllDownloads(true);
	}

	/**
	 * 异步任务
	 * 
	 */
	private final class MyAsyncTask extends AsyncTask<Integer, Void, Boolean> {

		public static final int CMD_START_DOWNLOAD = 0;
		public static final int CMD_ADD_CURSOR_OBSERVER = 1;
		private int currentOper;
		private String rsId;

		@Override
		protected void onPreExecute() {
			FileUtil.createDir("sdcard/.mobilenotes/installer");
			super.onPreExecute();
		}

		/**
		 * Runs off the main thread; the single parameter selects the command, and an unknown
		 * command returns false.
		 */
		@Override
		protected Boolean doInBackground(Integer... params) {
			currentOper = params[0];
			Boolean result = false;
			switch (currentOper) {
			case CMD_START_DOWNLOAD:
				result = startDownload(mFileName, mDownLoadUrl);
				break;
			case CMD_ADD_CURSOR_OBSERVER:
				addCursorObserver(rsId);
				result = true;
				break;
			default:
				break;
			}
			return result;
		}

		@Override
		protected void onPostExecute(Boolean result) {
			// Chains the steps: only after a successful enqueue does a new task register the
			// observer, since an AsyncTask instance can run only once.
			if (currentOper == CMD_START_DOWNLOAD) {
				if (result) {
					asyncTask = new MyAsyncTask();
					asyncTask.execute(CMD_ADD_CURSOR_OBSERVER);
				} else {
					// The failure toast shows only when no cancel was flagged.
					if (!canceledWhileGetFileInfo) {
						Toast.makeText(mContext, "网络连接失败，请稍后再试!", Toast.LENGTH_SHORT).show();
						canceledWhileGetFileInfo = false;
					} else {
						canceledWhileGetFileInfo = false;
					}
				}
			}
		}

		@Override
		protected void onCancelled() {
			currentStat = Stat.NONE;
		}
	}

	private enum Stat {
		NONE, LOGIN, GET_FILE_INFO, DOWNLOAD, FAILED, PAUSED
	}

	public Context getmContext() {
		return mContext;
	}

	public void setmContext(Context mContext) {
		this.mContext = mContext;
	}

	public DownloadManager getmDownloadManager() {
		return mDownloadManager;
	}

	public void setmDownloadManager(DownloadManager mDownloadManager) {
		this.mDownloadManager = mDownloadManager;
	}

	public Cursor getmDateSortedCursor() {
		return mDateSortedCursor;
	}

	public void setmDateSortedCursor(Cursor mDateSortedCursor) {
		this.mDateSortedCursor = mDateSortedCursor;
	}

	public int getmStatusColumnId() {
		return mStatusColumnId;
	}

	public void setmStatusColumnId(int mStatusColumnId) {
		this.mStatusColumnId = mStatusColumnId;
	}

	public int getmDownloadByteColumnId() {
		return mDownloadByteColumnId;
	}

	public void setmDownloadByteColumnId(int mDownloadByteColumnId) {
		this.mDownloadByteColumnId = mDownloadByteColumnId;
	}

	public int getmDownloadTotalSizeColumnId() {
		return mDownloadTotalSizeColumnId;
	}

	public void setmDownloadTotalSizeColumnId(int mDownloadTotalSizeColumnId) {
		this.mDownloadTotalSizeColumnId = mDownloadTotalSizeColumnId;
	}

	/**
	 * Queries downloads filtered by the title rsId, registers mContentObserver on the cursor and,
	 * for an Activity context, lets the Activity manage it; the cursor stays open until a
	 * finishing status in queryDownloadTask.
	 */
	private void addCursorObserver(String rsId) {
		// 探测下载状态
		DownloadManager.Query baseQuery = new DownloadManager.Query().setFilterByTitle(rsId);
		mDateSortedCursor = getmDownloadManager().query(baseQuery);
		if (mDateSortedCursor != null) {
			mDateSortedCursor.registerContentObserver(mContentObserver);
			mDateSortedCursor.requery();
			if (mContext instanceof Activity) {
				((Activity) mContext).startManagingCursor(mDateSortedCursor);
			}
		}
	}

	private class MyContentObserver extends ContentObserver {

		public MyContentObserver() {
			// The no-argument Handler binds onChange to the thread that constructs AppDownloader,
			// because this observer is created in a field initializer.
			super(new Handler());
		}

		@Override
		public void onChange(boolean selfChange) {
			LogUtil.i(LOG_TAG, "MyContentObserver");
			queryDownloadTask();
		}
	}
}
