package com.huawei.mobilenotes.client.business.sync.tasks;

import android.content.Context;
import android.content.Intent;

import com.huawei.mobilenotes.framework.core.pojo.ENote;
import com.huawei.mobilenotes.framework.utils.SystemUtils;
import com.huawei.mobilenotes.framework.utils.log.LogBlock;

import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;

/**
 * All the task threads running by the thread pool must extend this class
 */
public abstract class AbstractTaskThread implements Runnable 
{
	/**
	 * Key for the log block. The list constructor takes it from the first note only. It stays null
	 * for a null or empty list.
	 */
	protected String mNoteId;

	protected Context context;

	protected ExecutorService exc;

	protected List<ENote> list;

	protected Future<?> f;

	private boolean isCanceled = false;

	private volatile boolean isRunning = false;

	protected static final String LOG_TAG = "TaskThread";

	public AbstractTaskThread(Context context, String noteId) 
	{
		this.context = context;
		mNoteId = noteId;
	}

	public AbstractTaskThread(Context context, List<ENote> list) {
		this.context = context;
		this.list = list;
		//在有多个note的情况下需要修改
		if (list != null && list.size() > 0)
		{
			mNoteId = list.get(0).getNoteid();
		}
	}

	public String getmNoteId() {
		return mNoteId;
	}

	public void setmNoteId(String mNoteId) {
		this.mNoteId = mNoteId;
	}

	/**
	 * Get the task description which will be pass to the task manager
	 * 
	 * @return an TaskDescription instance used to describe the task
	 */
	public abstract TaskDescription getDescription();

	/**
	 * Cancels the task. Do not override this function. If you want to do
	 * something when the task canceled, just override {@code onCancel()}
	 */
	public final synchronized void cancel()
    {
    	// The flag is set and onCancel runs before the future is interrupted, so code that polls
    	// isCanceled() sees the cancel first.
    	LogBlock.e(LOG_TAG, mNoteId, "!task "+mNoteId+" canceled!");
        isCanceled = true;
        onCancel();
        if(f!=null){
        	LogBlock.e(LOG_TAG,mNoteId, "f "+f.toString()+" canceled!");
        	// Interrupts the worker if it is running. On a future that has already finished this
        	// has no effect, and isCancelled() stays false.
        	f.cancel(true);
	        // The new pool is stored only in this instance. The executor passed to execute() is
	        // not shut down.
	        if(f.isCancelled()) {
	        	// Replace the executor once the future has been cancelled
	        	exc = Executors.newCachedThreadPool();
	        	isRunning = false;
	        }
        	}
    }

	/**
	 * Get the cancel status of the TaskThread
	 * 
	 * @return true - the task has been canceled false - not canceled
	 */
	public final synchronized boolean isCanceled() 
	{
		return isCanceled;
	}

	/**
	 * Is the task running?
	 * 
	 * @return true - running false - finished
	 */
	public final synchronized boolean isRunning() 
	{
		return isRunning;
	}

	/**
	 * Execute the task thread
	 */
	public final void execute(final ExecutorService exc) 
	{
		// Resets the cancel flag so the same instance can be submitted again.
		isCanceled = false;
		isRunning = true;
		this.exc = exc;
		f = exc.submit(this);
	}

	/**
	 * Implement {@code onCancel()} to do something what you want to do when
	 * the task thread is canceled. This is not a necessary override function.
	 */
	protected void onCancel() 
	{
	}

	/**
	 * !!!DO NOT implement this method!!! To realize this, use
	 * {@code onExecute()}
	 */
	@Override
	public final void run() 
	{
		LogBlock.startLog(mNoteId, "!! " + getDescription() + " !!");
		try {
			LogBlock.e(LOG_TAG, mNoteId, "task on execute");
			SystemUtils.sendRefreshWidgetBrocast(context);
			int resultCode = onExecute();
			LogBlock.e(LOG_TAG, mNoteId, "task resultCode = " + resultCode);
			// Cleared before the broadcast, so receivers that query isRunning() see the task as
			// finished.
			isRunning = false;
			sendResult(resultCode);
			LogBlock.e(LOG_TAG, mNoteId, "## task " + mNoteId + " finished ##");
		} finally {
			isRunning = false;
			LogBlock.endLog(mNoteId);
		}
	}

	/**
	 * Broadcast for every run, including canceled ones, which carry whatever code onExecute
	 * returned.
	 */
	private void sendResult(int result) 
	{
		Intent i = new Intent();
		i.setAction("com.huawei.mobilenotes.action.task_returned");
		i.putExtra("com.huawei.mobilenotes.extra.result_code", result);
		context.sendBroadcast(i);
		LogBlock.e(LOG_TAG, mNoteId, "sendResult: " + result);
	}

	/**
	 * Realize this function to go.
	 * 
	 * @return the task result code
	 */
	protected abstract int onExecute();
}
