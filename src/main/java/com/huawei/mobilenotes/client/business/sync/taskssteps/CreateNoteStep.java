/*
 * Sends one note to the server as a new note: AddENoteJsoner turns the note id into a JSON body,
 * which MobileNoteClient posts with the user's token. On success the local row's status is set to
 * 3 and 93100 is returned. Listed auth errors map to 93110, and any other server error returns its
 * own code.
 */
package com.huawei.mobilenotes.client.business.sync.taskssteps;

import android.content.Context;

import com.huawei.mobilenotes.framework.core.appserverclient.MobileNoteClient;
import com.huawei.mobilenotes.framework.core.appserverclient.api.AddENote;
import com.huawei.mobilenotes.framework.core.db.DBObjectQuery;
import com.huawei.mobilenotes.framework.core.jsonoer.AddENoteJsoner;
import com.huawei.mobilenotes.framework.core.pojo.ENote;
import com.huawei.mobilenotes.framework.core.pojo.TokenObject;
import com.huawei.mobilenotes.framework.exception.AppServerException;
import com.huawei.mobilenotes.framework.utils.log.LogUtil;

/**
 * 创建立笔记
 * 
 * 
 */
public class CreateNoteStep extends BaseTaskStep {

	private String mNoteId;

	public CreateNoteStep(Context c, String noteId) {
		super(c);
		this.mNoteId = noteId;
	}

	@Override
	public int executeTaskStep(TokenObject tokenObject) {
		int ret = 93100;

		AddENote addNote = new AddENote();
		AddENoteJsoner jsoner = new AddENoteJsoner(mNoteId);

		MobileNoteClient client = new MobileNoteClient(tokenObject,
				addNote.getUrl(), jsoner.createJsonFormat(getContext()));

		// The response of doRequest is not read; reaching the next line means the request did not
		// throw, so the status update runs only after a successful call.
		try {
			client.doRequest();
			updateNoteStatus(mNoteId);
			ret = 93100;
		} catch (AppServerException e) {
			if (checkAuthError(e.getErrorCode())) {
				LogUtil.e(LOG_TAG, getStepDescription() + "is auth failed");
				ret = 93110;
			}else {
				ret = e.getErrorCode();
			}
		}

		return ret;
	}

	private void updateNoteStatus(String noteid) {
		int ret = DBObjectQuery.updateNoteStatus(getContext(), noteid, 3);
		// A count of zero or less means no row was updated; this is only logged and does not
		// change the step's result.
		if (ret <= 0) {
			LogUtil.e("NoteHandler", "sync updateStatus faily");
		}
	}

	@Override
	public String getStepDescription() {
		return "CreateNoteStep";
	}

	protected ENote queryNoteFromDB(Context context, String noteid) {
		ENote note = null;
		note = DBObjectQuery.getNotesByNoteId(context, noteid);
		return note;
	}

	@Override
	public float getOccProgress() {
		return 30.0f;
	}

}
