/*
 * Uploads locally pending notes to the server in one run. It checks the network and the SD card,
 * loads pending notes from the database, and uploads each note's attachments. It then sends the
 * notes whose uploads succeeded in a single sync request and passes each note in the reply to
 * handleSingleResult. Notes whose attachment upload fails are collected in mFailedNotes, reported
 * to an optional Handler and left out of the request. Cancellation is checked between steps and
 * returns the initial result code.
 */
package com.huawei.mobilenotes.client.business.sync.tasks;

import android.content.Context;
import android.os.Handler;
import android.os.Message;

import com.huawei.mobilenotes.framework.core.appserverclient.AppServerClient;
import com.huawei.mobilenotes.framework.core.appserverclient.api.SyncENotes;
import com.huawei.mobilenotes.framework.core.appserverclient.api.SyncENotesResult;
import com.huawei.mobilenotes.framework.core.jsonoer.SyncENotesJsoner;
import com.huawei.mobilenotes.framework.core.pojo.ENote;
import com.huawei.mobilenotes.framework.exception.AppServerException;
import com.huawei.mobilenotes.framework.utils.log.LogBlock;

import java.util.LinkedList;
import java.util.List;

/**
 * 
 * SyncNotesTask
 * <p/>
 * 同步功能 笔记-->服务器
 * <p/>
 * 
 */
public final class SyncNotesTask extends BaseTaskThread 
{
	private static final String LOG_TAG = "SyncNotesTask";

	private static final String TASK_ID = "sync_notes_task";

	/**
	 * 本次同步失败的笔记id列表
	 */
	private List<String> mFailedNotes = new LinkedList<String>();

	/**
	 * 待同步的本地笔记对象
	 */
	private List<ENote> mNoteList = null;
	
	/**
	 * Optional receiver of failed note ids. It is only informed of failures if addHandler is
	 * called before the task runs.
	 */
	private Handler mFailNotifyHandler = null;
	

	public SyncNotesTask(Context context) 
	{
		super(context, TASK_ID);
		LogBlock.e(LOG_TAG, mNoteId, "SyncNotesTask start");
	}
	
	public void addHandler(Handler handler)
	{
		mFailNotifyHandler = handler;
	}
	
	/**
	 * 执行本次同步操作
	 */
	@Override
	protected int onExecute() 
	{
		// Value returned on every cancellation exit.
		int resultCode = 93101;
		//1、判断网络状态
		if (!checkNetworkStatus(context))
		{
			LogBlock.e(LOG_TAG, mNoteId, "network error");
			return 93103;
		}
		
		//2、查看sd卡的状态
		if (!checkSDcard())
        {
            LogBlock.e(LOG_TAG, mNoteId, "sdcard error");
            return 93104;
        }
		//3、从数据中获取、笔记、待同步的笔记
		mNoteList = queryNotesFromDB(context);
		LogBlock.e(LOG_TAG, mNoteId, "notes from db: count = "+mNoteList.size());
		if (isCanceled())
		{
			LogBlock.e(LOG_TAG, mNoteId, "task canceled");
			return resultCode;
		}
		//4、上传笔记附件
		try 
		{
			for (ENote  n: mNoteList)
			{
				// Only 93100 and 93101 count as a successful attachment upload; any other value
				// marks the whole note failed. An AppServerException instead ends the run at once
				// and returns its error code.
				int ret = uploadAttaches(n);
				
				if (ret != 93100 && ret != 93101)
				{
					mFailedNotes.add(n.getNoteid());
					notifyFail(n.getNoteid());
					LogBlock.e(LOG_TAG, mNoteId, "upload attache failed = "+n.getNoteid());
				}
				if (isCanceled())
				{
					LogBlock.e(LOG_TAG, mNoteId, "task canceled");
		            return resultCode;
		        }
			}
		}
		catch (AppServerException e)
		{
			return e.getErrorCode();
		}
		//5、同步笔记
		LogBlock.e(LOG_TAG, mNoteId, "upload failed count = " + mFailedNotes.size());
		if (isCanceled())
		{
			LogBlock.e(LOG_TAG, mNoteId, "task canceled");
			return resultCode;
		}
		// The request carries only notes whose attachments uploaded. With A, B and C loaded and B
		// failed, it sends A and C.
		SyncENotes param = genSyncENotesParam();
		SyncENotesJsoner jsoner = new SyncENotesJsoner();
		// 创建客户端
		AppServerClient<SyncENotes, SyncENotesResult, SyncENotesJsoner> client = new AppServerClient<SyncENotes, SyncENotesResult, SyncENotesJsoner>(
				tokenObject, param, jsoner);
		try
		{
			SyncENotesResult result = client.doRequest();
			if (result == null)
			{
				LogBlock.e(LOG_TAG, mNoteId, "onExecute: doRequest result = null");
				return 93106;
			}
			if (isCanceled()) 
	        {
	            LogBlock.e(LOG_TAG, mNoteId, "task canceled");
	            return resultCode;
	        }
			//6、处理同步笔记，根据服务器返回的状态处理
			handleResultNotes(result);
			// Processing the reply does not change the result: any earlier upload failure still
			// yields 93106.
			boolean success = mFailedNotes.isEmpty();
	        return success ? 93100 : 93106;
		}
		catch (AppServerException e) 
		{
			LogBlock.e(LOG_TAG, mNoteId, "onExecute: doRequest exception = " + e);
			// Authentication failures are returned as 93105; other server errors pass their own
			// code through.
			if(checkAuthError(e.getErrorCode())){
				return 93105;
			}
			return e.getErrorCode();
		}
	}
	
	/**
	 * 通知上传失败的笔记
	 * @param noteid
	 */
	private void notifyFail(String noteid)
	{
		if (mFailNotifyHandler != null)
		{
			// The note id is delivered on the thread the Handler is bound to, not on this worker
			// thread.
			Message m = mFailNotifyHandler.obtainMessage();
			m.obj = noteid;
			m.sendToTarget();
		}
	}
	
	/**
	 * 处理同步笔记，根据服务器返回的状态处理
	 */
	private void handleResultNotes(SyncENotesResult result) 
	{
		List<ENote> list = result.getmEnoteList();
		for (ENote note : list) 
		{
			// A cancel stops processing at this note, so the results for the remaining notes are
			// not applied locally.
			if (isCanceled())
			{
				LogBlock.e(LOG_TAG, mNoteId, " ");
                break;
            }
			
			handleSingleResult(new NoteHandler(note, context));
		}
	}

	/**
	 * 生成RequestParam对象
	 * 
	 * @return 返回SyncENotes对象
	 */
	private SyncENotes genSyncENotesParam() 
	{
		List<ENote> temp = new LinkedList<ENote>();
		for (ENote note : mNoteList)
		{
			if (!mFailedNotes.contains(note.getNoteid())) 
			{
				// Stamps each outgoing note with the token's user name, which changes the objects
				// held in mNoteList.
				note.setUserPhone(tokenObject.getUserName());
				temp.add(note);
			}
		}
		return new SyncENotes(temp);
	}
	
	/**
	 * 获取此Task的详细信息
	 * @return TaskDescription.
	 */
	@Override
	public TaskDescription getDescription() 
	{
		return new TaskDescription(TASK_ID, TaskDescription.TaskType.SYNC_NOTES,
				isRunning(), isCanceled());
	}
}
