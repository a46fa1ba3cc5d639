/*
 * Fills in missing thumbnail paths for a list of images on a background thread, then tells an
 * optional callback on the UI thread that it is done. Each thumbnail is a 100x100 file in the
 * thumbnail folder, named after the image's name, and an existing file of that name is reused. The
 * ImageObject entries are changed in place, so the caller reads the new paths from its own list
 * once finishTask fires; the execute arguments and the returned string are not used.
 */
package com.huawei.mobilenotes.client.business.editor.manager;

import android.content.Context;
import android.os.AsyncTask;

import com.huawei.mobilenotes.client.business.editor.EditorConstant;
import com.huawei.mobilenotes.client.business.editor.service.ImageObject;
import com.huawei.mobilenotes.framework.utils.ImageUtils;
import com.huawei.mobilenotes.framework.utils.StringUtils;
import com.huawei.mobilenotes.framework.utils.file.FileUtil;

import java.io.File;
import java.io.IOException;
import java.util.List;

public class ImageItemTask extends AsyncTask<String, Integer, String> {

	private Callback callback;


	private List<ImageObject> baseLists;
	private Context mContext;

	public ImageItemTask(List<ImageObject> baseLists, Context mContext) {
		this.baseLists = baseLists;
		this.mContext = mContext;
	}

	public void setCallback(Callback callback) {
		this.callback = callback;
	}

	@Override
	protected String doInBackground(String... params) {
		// With no context nothing is generated, but onPostExecute still runs and the callback
		// still fires.
		if (mContext == null) {
			return "";
		}
		for (ImageObject base : baseLists) {
			// Images that already have a thumbnail path are skipped, so a second run only fills
			// the gaps.
			if (StringUtils.isEmpty(base.getThumbnailPath())) {
				if (!FileUtil.isFileExist(EditorConstant.THUMBNAIL_IMAGE_PATH
						+ base.getName())) {
					File sd = new File(EditorConstant.THUMBNAIL_IMAGE_PATH);
					if (!sd.exists()) {
						sd.mkdirs();
					}

					File file = new File(EditorConstant.THUMBNAIL_IMAGE_PATH
							+ base.getName());
					// If createNewFile fails, the exception is swallowed and saveBreviaryPic still
					// runs against the file.
					if (!file.exists() && !file.isDirectory()) {
						try {
							file.createNewFile();
						} catch (IOException e) {
						}
						ImageUtils.saveBreviaryPic(file, base.getPath(), 100,
								100);
					}
					// A zero-length file means generation failed, so it is deleted rather than
					// kept; otherwise a later run would see it as an existing cached thumbnail.
					if (file.length() > 0) {
						base.setThumbnailPath(file.toString());
					} else {
						file.delete();
					}
				} else {
					base.setThumbnailPath(EditorConstant.THUMBNAIL_IMAGE_PATH
							+ base.getName());
				}
			}
		}
		return "";
	}

	@Override
	protected void onPostExecute(String result) {
		super.onPostExecute(result);
		if (callback != null) {
			callback.finishTask();
		}
	}

	public interface Callback {
		void finishTask();
	}

}
