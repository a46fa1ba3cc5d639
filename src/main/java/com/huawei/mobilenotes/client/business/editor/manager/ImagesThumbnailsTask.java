/*
 * Gives every image in the list that has no bitmap a thumbnail bitmap, then posts a message to the
 * handler on the UI thread once the whole list is done. The system MediaStore thumbnail is used
 * when it exists and is not a RAW file. Otherwise a 100x100 thumbnail is generated and cached in
 * the thumbnail folder. Each entry is updated in place, thumbnail path first and then bitmap, so
 * the handler's receiver reads the results from the same list objects. The context and handler
 * must not be null, because both are used without checks.
 */
package com.huawei.mobilenotes.client.business.editor.manager;

import android.content.Context;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.os.AsyncTask;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;

import com.huawei.mobilenotes.client.business.editor.EditorConstant;
import com.huawei.mobilenotes.client.business.editor.service.ImageObject;
import com.huawei.mobilenotes.framework.utils.ImageUtils;
import com.huawei.mobilenotes.framework.utils.StringUtils;
import com.huawei.mobilenotes.framework.utils.codec.MD5;
import com.huawei.mobilenotes.framework.utils.file.FileUtil;

import java.io.File;
import java.io.IOException;
import java.util.List;

public class ImagesThumbnailsTask extends AsyncTask<Void, Void, Void> {

	private List<ImageObject> imagesList;
	private Handler handler;
	/**
	 * Joins the column and the id in the selection string.
	 */
	private static final String EQUALS = "=";
	private Context mContext;

	public ImagesThumbnailsTask(Context mContext,
			List<ImageObject> imagesList, Handler handler) {
		this.imagesList = imagesList;
		this.mContext = mContext;
		this.handler = handler;
	}

	@Override
	protected void onPostExecute(Void result) {
		// The message carries no what or arguments; it only signals that the whole list has been
		// processed.
		Message msg = handler.obtainMessage();
		msg.sendToTarget();
		super.onPostExecute(result);
	}

	@Override
	protected Void doInBackground(Void... params) {
		String[] tColumns = new String[] { MediaStore.Images.Thumbnails.DATA };
		for (ImageObject base : imagesList) {
			// Entries that already hold a bitmap are skipped, so running the task again on the
			// same list only fills the gaps.
			if (base.getBitmap() == null) {
				Cursor tCursor = null;
				// For example, an id of 42 gives the selection image_id=42, which matches the
				// thumbnails of that MediaStore image.
				String selector = MediaStore.Images.Thumbnails.IMAGE_ID
						+ EQUALS + base.getId();
				// imageFrom 1 queries internal-storage thumbnails and 2 queries external ones; any
				// other value leaves the cursor null and goes straight to generation.
				if (base.getImageFrom() == 1) {
					tCursor = mContext
							.getApplicationContext()
							.getContentResolver()
							.query(MediaStore.Images.Thumbnails.INTERNAL_CONTENT_URI,
									tColumns, selector, null, null);
				} else if (base.getImageFrom() == 2) {
					tCursor = mContext
							.getApplicationContext()
							.getContentResolver()
							.query(MediaStore.Images.Thumbnails.EXTERNAL_CONTENT_URI,
									tColumns, selector, null, null);
				}
				if (tCursor != null) {
					if (tCursor.moveToFirst()) {
						// The column is looked up by Media.DATA, which has the same "_data" name
						// as the Thumbnails.DATA column requested in tColumns.
						String path = tCursor.getString(tCursor
								.getColumnIndexOrThrow(
										MediaStore.Images.Media.DATA));
						// Use the system thumbnail unless it is missing or a RAW file
						if (FileUtil.isFileExist(path)
								&& !(path.endsWith(".raw") || path.endsWith(".RAW"))) {
							base.setThumbnailPath(path);
						}
					}
					tCursor.close();
				}
				// This is the fallback when no usable system thumbnail was found; an image whose
				// source file is gone is skipped and gets no bitmap.
				if (StringUtils.isEmpty(base.getThumbnailPath())) {
					if (!FileUtil.isFileExist(base.getPath())) {
						continue;
					}
					// The cache name puts the MD5 of the full source path before the image name,
					// so two images with the same name in different folders get separate
					// thumbnails.
					if (FileUtil
							.isFileExist(EditorConstant.THUMBNAIL_IMAGE_PATH
									+ MD5.getMD5String(base.getPath())
									+ base.getName())) {
						base.setThumbnailPath(EditorConstant.THUMBNAIL_IMAGE_PATH
								+ MD5.getMD5String(base.getPath())
								+ base.getName());
					} else {
						File sd = new File(EditorConstant.THUMBNAIL_IMAGE_PATH);
						if (!sd.exists()) {
							sd.mkdirs();
						}

						File file = new File(EditorConstant.THUMBNAIL_IMAGE_PATH
								+ MD5.getMD5String(base.getPath())
								+ base.getName());
						if (!file.exists() && !file.isDirectory()) {
							try {
								file.createNewFile();
							} catch (IOException e) {
							}
							ImageUtils.saveBreviaryPic(file, base.getPath(),
									100, 100);

						}
						// A zero-length file means generation failed; it is deleted so it is not
						// picked up later as a cached thumbnail.
						if (file.length() > 0) {
							base.setThumbnailPath(file.toString());
						} else {
							file.delete();
						}
					}
				}
				// Runs with whatever path is now set, which can still be empty if generation
				// produced nothing.
				Bitmap bitmap = ImageUtils
						.createThumbnailsBitmap(base.getThumbnailPath());
				base.setBitmap(bitmap);
			}

		}

		return null;
	}
}
