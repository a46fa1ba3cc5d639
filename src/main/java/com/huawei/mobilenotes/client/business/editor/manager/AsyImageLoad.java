/*
 * Loads a bitmap for one note attachment on a background thread and passes it to a callback on the
 * UI thread, together with two identifying strings, the context and the attachment itself.
 * doInBackground stores the attachment and fills source and attachId, and onPostExecute then reads
 * them, so those fields hold real values only after the task has run.
 */
package com.huawei.mobilenotes.client.business.editor.manager;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.AsyncTask;

import com.huawei.mobilenotes.NoteAppliaction;
import com.huawei.mobilenotes.framework.core.pojo.ENoteAttachInfo;
import com.huawei.mobilenotes.framework.utils.ImageUtils;

public class AsyImageLoad extends AsyncTask<ENoteAttachInfo, Integer, Bitmap> {
	private Callback call;
	private Context mContext;
	/**
	 * Both strings stay empty when the attachment passed in is null, so the callback then gets ""
	 * for each and a null bitmap.
	 */
	private String source = "";
	private String attachId = "";
	private ENoteAttachInfo attach;

	public interface Callback {
		void callBack(Bitmap bitmap, String source, String attachId,
				Context fromContext, ENoteAttachInfo attach);
	}

	public AsyImageLoad(Context context, Callback call) {
		this.mContext = context;
		this.call = call;
	}

	@Override
	protected Bitmap doInBackground(ENoteAttachInfo... params) {
		Bitmap mBitmap;
		// At least one argument must be passed to execute, because params[0] is read without a
		// check and any later arguments are ignored.
		attach = params[0];
		if (attach == null) {
			mBitmap = null;
		} else {
			source = "227e0f04b376171cbcc5e21cce909b8e"
					+ attach.getAttachmentid();
			attachId = attach.getAttachmentid();
			String pathName = attach.getRelativepath() + "/"
					+ attach.getFilename();
			// IMAGE attachments are decoded from relativepath/filename at the application's
			// requested size; any other type gets a bitmap that combineAttachBitmap builds from
			// name, type and id at screen width.
			if ("IMAGE".equals(attach.getType())) {
				mBitmap = ImageUtils.decodeSampledBitmapFromFile2(pathName,
						NoteAppliaction.getInstance().getReqWidth(),
						NoteAppliaction.getInstance().getReqHeight(), mContext);
			} else {
				mBitmap = ImageUtils.combineAttachBitmap(mContext,
						attach.getFilename(), attach.getType(), attachId,
						NoteAppliaction.getInstance().getScreenWidth());
			}
		}
		return mBitmap;
	}

	@Override
	protected void onPostExecute(Bitmap result) {
		super.onPostExecute(result);

		// The callback is optional; with none, the decoded bitmap is just dropped.
		if (call != null) {
			call.callBack(result, source, attachId, mContext, attach);
		}

	}
}
