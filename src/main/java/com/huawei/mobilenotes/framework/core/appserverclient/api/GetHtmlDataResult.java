/*
 * Holds the note parsed from a fetch-by-id response; GetHtmlDataJsoner fills it through the
 * setter, and toString shows the note for logging.
 */
package com.huawei.mobilenotes.framework.core.appserverclient.api;

import com.huawei.mobilenotes.framework.core.pojo.ENote;

/**
 * 网络请求Html数据返回的结果封装
 * 
 */
public class GetHtmlDataResult {

	// 笔记数据实体
	private ENote mENote;

	public ENote getmENote() {
		return mENote;
	}

	public void setmENote(ENote mENote) {
		this.mENote = mENote;
	}

	@Override
	public String toString() {
		return "GetHtmlDataResult [mENote=" + mENote + "]";
	}

}
