/*
 * Base for one sync step: execute wraps the subclass's executeTaskStep with start and end log
 * lines and returns its integer code unchanged. Subclasses supply the description used in those
 * log lines and a progress share through getOccProgress. The cancel flag is only set and reported
 * here. Helpers let steps classify auth failures and remove a note's database row and its folder
 * under Global.FULL_NOTE_DIR.
 */
package com.huawei.mobilenotes.client.business.sync.taskssteps;

import android.content.Context;

import com.huawei.mobilenotes.client.Global;
import com.huawei.mobilenotes.framework.core.db.DBObjectQuery;
import com.huawei.mobilenotes.framework.core.pojo.TokenObject;
import com.huawei.mobilenotes.framework.utils.file.FileUtil;
import com.huawei.mobilenotes.framework.utils.log.LogUtil;

import java.io.File;

/**
 * 任务执行的基类
 * 
 * 
 */
public abstract class BaseTaskStep {

	protected static final String LOG_TAG = "TaskStep";

	/** 上下文 */
	private Context mContext;

	/**
	 * 是否取消
	 */
	private boolean isCancel = false;

	public BaseTaskStep(Context c) {
		mContext = c;
	}

	/**
	 * 获取执行实例的描述
	 * 
	 * @return
	 */
	public abstract String getStepDescription();

	/**
	 * 获取上下文
	 * 
	 * @return
	 */
	public Context getContext() {
		return mContext;
	}

	public void cancel() {
		isCancel = true;
	}

	public boolean isCanceled() {
		return isCancel;
	}

	/**
	 * 执行任务
	 * 
	 * @return 错误编码
	 */
	public int execute(TokenObject tokenObject) {

		LogUtil.e(LOG_TAG, getStepDescription() + "------ start ------");

		int ret = executeTaskStep(tokenObject);

		LogUtil.e(LOG_TAG, getStepDescription() + "------ end ------");

		return ret;
	}

	/**
	 * 检测用户验证是否出错
	 * 
	 * @param errorCode
	 * @return
	 */
	protected boolean checkAuthError(int errorCode) {
		boolean ret = false;

		// Returns true only for the nine listed server codes; any other code, zero included, is
		// not an auth error.
		switch (errorCode) {
		case 999830:
		case 999831:
		case 999833:
		case 999881:
		case 999882:
		case 999883:
		case 999884:
		case 999885:
		case 999886:
			ret = true;
			break;
		default:
			break;
		}
		return ret;
	}

	/**
	 * Package-private, so only classes in this package can implement it; the code it returns is
	 * what execute passes back.
	 */
	abstract int executeTaskStep(TokenObject tokenObject);

	protected boolean deleteNoteFromDB(Context context, String noteid) {
		return DBObjectQuery.deleteEnote(context, noteid);
	}

	protected boolean deleteNoteDir(String noteid) {
		// Starts true so a missing folder counts as already deleted; only an existing folder's
		// delete result can make it false.
		boolean delRet = true;
		String filePath = Global.FULL_NOTE_DIR + File.separator + noteid;
		if (FileUtil.isDirExist(filePath)) {
			delRet = FileUtil.deleteDir(new File(filePath));
		}
		return delRet;
	}

	public abstract float getOccProgress();

}
