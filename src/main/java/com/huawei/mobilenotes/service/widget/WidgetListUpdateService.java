/*
 * Feeds the home-screen note widget's list. updateWidgetList() pushes freshly built views to every
 * instance of the widget provider and broadcasts a list-refresh action. The platform then drives
 * NoteListViewsFactory through onCreate(), which opens the database, and onDataSetChanged(), which
 * loads up to 20 of the user's most recently updated notes into noteSummaries. After that it calls
 * getViewAt() for each row. Each row's view is filled from a NoteSummary: date, title, summary
 * text, record and attachment icons, thumbnail, and a click intent carrying the note id.
 */
package com.huawei.mobilenotes.service.widget;

import android.appwidget.AppWidgetManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Build;
import android.view.View;
import android.widget.RemoteViews;
import android.widget.RemoteViewsService;

import com.huawei.mobilenotes.R;
import com.huawei.mobilenotes.greendao.DaoMaster;
import com.huawei.mobilenotes.greendao.DaoSession;
import com.huawei.mobilenotes.greendao.NoteSummaryEntity;
import com.huawei.mobilenotes.greendao.TbNoteSummaryDao;
import com.huawei.mobilenotes.greendao.UpgradeHelper;
import com.huawei.mobilenotes.model.note.NoteSummary;
import com.huawei.mobilenotes.util.DateUtils;
import com.huawei.mobilenotes.util.DeviceUtils;
import com.huawei.mobilenotes.util.LogUtil;
import com.huawei.mobilenotes.util.PreferenceHelper;
import com.huawei.mobilenotes.util.StringUtils;
import com.huawei.mobilenotes.widget.NoteWidget4x3;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.query.QueryBuilder;
import org.greenrobot.greendao.query.WhereCondition;

public class WidgetListUpdateService extends RemoteViewsService {

	public static void updateWidgetList(Context context) {
		// On platform versions below Lollipop, nothing is updated.
		if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
			return;
		}
		AppWidgetManager widgetManager = (AppWidgetManager) context
				.getSystemService(Context.APPWIDGET_SERVICE);
		ComponentName thisWidget = new ComponentName(context,
				NoteWidget4x3.class);
		int[] appWidgetIds = widgetManager.getAppWidgetIds(thisWidget);
		if (appWidgetIds.length > 0) {
			// updateAppWidget with a ComponentName applies the views built for the first id to
			// every instance of this provider.
			widgetManager.updateAppWidget(thisWidget, NoteWidget4x3
					.buildViews(context, appWidgetIds[0]));
			Intent intentWidget = new Intent(context, NoteWidget4x3.class);
			intentWidget
					.setAction("com.huawei.mobilenotes.action.WIDGET_LIST_REFRESH");
			context.sendBroadcast(intentWidget);
		}
	}

	@Override
	public RemoteViewsFactory onGetViewFactory(Intent intent) {
		return new NoteListViewsFactory(this.getApplicationContext());
	}

	private class NoteListViewsFactory implements RemoteViewsFactory {

		private Context context;
		private PreferenceHelper settings;
		private DaoSession daoSession;
		/**
		 * Created in onCreate(), refilled in onDataSetChanged() and read by getCount() and
		 * getViewAt().
		 */
		private List<NoteSummary> noteSummaries;

		private NoteListViewsFactory(Context context) {
			this.context = context;
		}

		private NoteSummary toNoteSummary(NoteSummaryEntity entity) {
			NoteSummary noteSummary = new NoteSummary();
			noteSummary.setNoteId(entity.getNoteId());
			noteSummary.setTitle(entity.getTitle());
			noteSummary.setSummary(entity.getSummary());
			noteSummary.setThumbUrl(entity.getThumbUrl());
			noteSummary.setType(entity.getType());
			noteSummary.setTopmost(entity.getTopmost());
			noteSummary.setCreateTime(entity.getCreateTime());
			noteSummary.setUpdateTime(entity.getUpdateTime());
			noteSummary.setRemindTime(entity.getRemindTime());
			noteSummary.setRemindType(entity.getRemindType());
			// Attachment types are stored as one comma-joined string. For example, "image,audio"
			// becomes [image, audio], and an empty string becomes a one-element list holding "".
			noteSummary.setAttachmentTypes(Arrays.asList(entity
					.getAttachmentTypes().split(",")));
			noteSummary.setNotestatus(entity.getNotestatus());
			noteSummary.setHasDetail(entity.getHasDetail());
			noteSummary.setThumbnailPath(entity.getThumbnailPath());
			noteSummary.setThumbnailPathWithPrefix(entity
					.getThumbnailPathWithPrefix());
			noteSummary.setDownloadPath(entity.getDownloadPath());
			noteSummary.setDownloadPathWithPrefix(entity
					.getDownloadPathWithPrefix());
			return noteSummary;
		}

		private File getExistingFile(String path) {
			if (path == null) {
				return null;
			}
			File file = new File(path);
			// Only an existing regular file with at least one byte counts. Anything else returns
			// null so the caller tries the next path.
			if (file.exists() && file.isFile() && file.length() > 0L) {
				return file;
			}
			return null;
		}

		private void setDateText(RemoteViews remoteViews, NoteSummary noteSummary) {
			Calendar calendar = Calendar.getInstance();
			int curYear = calendar.get(Calendar.YEAR);

			// createTime holds epoch milliseconds as text. A note from the current year shows
			// month/day, and an older one also shows the year.
			Date date = new Date(Long.parseLong(noteSummary
					.getCreateTime()));
			calendar.setTime(date);

			String strDate;
			if (calendar.get(Calendar.YEAR) == curYear) {
				strDate = DateUtils.formatDate(date, "MM/dd");
			} else {
				strDate = DateUtils.formatDate(date, "yyyy/MM/dd");
			}
			remoteViews.setTextViewText(R.id.txt_time, strDate);
		}

		private void setContentText(boolean hasThirdLines,
				RemoteViews remoteViews, String strContent) {
			// Rows with an image use the third-lines text view and rows without one use the
			// second-lines view. Exactly one of the two is visible and the other is gone.
			if (hasThirdLines) {
				remoteViews.setViewVisibility(R.id.txt_content_third_lines,
						View.VISIBLE);
				remoteViews.setTextViewText(R.id.txt_content_third_lines,
						strContent);

				remoteViews.setViewVisibility(R.id.txt_content_secord_lines,
						View.GONE);
			} else {
				remoteViews.setViewVisibility(R.id.txt_content_secord_lines,
						View.VISIBLE);
				remoteViews.setTextViewText(R.id.txt_content_secord_lines,
						strContent);

				remoteViews.setViewVisibility(R.id.txt_content_third_lines,
						View.GONE);
			}
		}

		private void setSummaryText(RemoteViews remoteViews,
				NoteSummary noteSummary) {
			// An empty type gives blank text and an HTML note (case-insensitive) gives a fixed
			// resource string. Any other type shows its summary cut to 300 characters.
			if (StringUtils.isEmpty(noteSummary.getType())) {
				setContentText(noteSummary.getHasImage(), remoteViews, "");
			} else if (StringUtils.equalsIgnoreCase(noteSummary.getType(), "HTML")) {
				setContentText(
						noteSummary.getHasImage(),
						remoteViews,
						context.getString(R.string.note_rv_item_note_html_type_content));
			} else {
				setContentText(noteSummary.getHasImage(), remoteViews,
						StringUtils.truncate(
								noteSummary.getSummary(), 300));
			}
		}

		private int[] getImageSize(String fileName) {
			BitmapFactory.Options options = new BitmapFactory.Options();
			// Only the header is read, giving the pixel dimensions without decoding the bitmap.
			options.inJustDecodeBounds = true;
			BitmapFactory.decodeFile(fileName, options);
			return new int[] { options.outWidth, options.outHeight };
		}

		private void setThumbnail(RemoteViews remoteViews, NoteSummary noteSummary) {
			if (noteSummary.getHasImage()) {
				// Candidate paths are tried in this order: thumbnail, prefixed thumbnail,
				// download, prefixed download.
				File file = getExistingFile(noteSummary.getThumbnailPath());
				if (file == null) {
					file = getExistingFile(noteSummary
							.getThumbnailPathWithPrefix());
					if (file == null) {
						file = getExistingFile(noteSummary
								.getDownloadPath());
						if (file == null) {
							file = getExistingFile(noteSummary
									.getDownloadPathWithPrefix());
						}
					}
				}
				if (file != null) {
					int[] thumbnailSize = getImageSize(file.getAbsolutePath());
					int width = thumbnailSize[0];
					int height = thumbnailSize[1];
					// A local file is decoded at its own pixel size, center-cropped. get() blocks
					// this thread until the bitmap is ready.
					com.bumptech.glide.request.FutureTarget<Bitmap> task = com.bumptech.glide.Glide.with(context)
							.load(file.getAbsolutePath()).asBitmap()
							.override(width, height)
							.placeholder(R.drawable.ic_note_rv_item_note_thumbnail)
							.error(R.drawable.ic_note_rv_item_note_thumbnail)
							.centerCrop()
							.into(width, height);
					try {
						Bitmap bitmap = task.get();
						remoteViews.setImageViewBitmap(R.id.img_thumbnail,
								bitmap);
						remoteViews.setViewVisibility(R.id.img_thumbnail,
								View.VISIBLE);
					} catch (Exception e) {
						e.printStackTrace();
					}
				} else if (!StringUtils.isEmpty(noteSummary.getThumbUrl())) {
					try {
						// With no local file, the remote thumbnail URL is loaded at 512x512, also
						// blocking until it is done.
						Bitmap bitmap = (Bitmap) com.bumptech.glide.Glide.with(context)
								.load(noteSummary.getThumbUrl()).asBitmap()
								.placeholder(R.drawable.ic_note_rv_item_note_thumbnail)
								.error(R.drawable.ic_note_rv_item_note_thumbnail)
								.centerCrop()
								.into(512, 512).get();
						remoteViews.setImageViewBitmap(R.id.img_thumbnail,
								bitmap);
						remoteViews.setViewVisibility(R.id.img_thumbnail,
								View.VISIBLE);
					} catch (Exception e) {
						e.printStackTrace();
					}
				} else {
					remoteViews.setImageViewResource(R.id.img_thumbnail,
							R.drawable.ic_note_rv_item_note_thumbnail);
				}
			} else {
				// Notes without an image hide the thumbnail view entirely.
				remoteViews.setViewVisibility(R.id.img_thumbnail, View.GONE);
			}
		}

		@Override
		public int getCount() {
			return noteSummaries == null ? 0 : noteSummaries.size();
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public RemoteViews getLoadingView() {
			return null;
		}

		@Override
		public RemoteViews getViewAt(int position) {
			// Out-of-range positions yield null instead of a row.
			if (position < 0 || position >= noteSummaries.size()) {
				return null;
			}

			RemoteViews remoteViews = new RemoteViews(context.getPackageName(),
					R.layout.widget_list_item_note);

			NoteSummary noteSummary = noteSummaries
					.get(position);

			setDateText(remoteViews, noteSummary);
			remoteViews.setTextViewText(R.id.txt_title, noteSummary.getTitle());
			setSummaryText(remoteViews, noteSummary);
			remoteViews
					.setViewVisibility(R.id.img_record, noteSummary.getHasRecord() ? View.VISIBLE : View.GONE);
			remoteViews.setViewVisibility(R.id.img_attachment,
					noteSummary.getHasAttachment() ? View.VISIBLE : View.GONE);
			setThumbnail(remoteViews, noteSummary);

			// The fill-in intent carries only the note id. The platform merges it into the list's
			// click template when the row's main view is tapped.
			Intent intent = new Intent();
			intent.putExtra("com.huawei.mobilenotes.extra.NOTE_ID", noteSummary.getNoteId());
			remoteViews.setOnClickFillInIntent(R.id.ll_mainview, intent);
			return remoteViews;
		}

		@Override
		public int getViewTypeCount() {
			return 1;
		}

		@Override
		public boolean hasStableIds() {
			return true;
		}

		@Override
		public void onCreate() {
			settings = new PreferenceHelper(context);
			// Opens the app's database file, named after the package name, and keeps one session
			// for the factory's lifetime. onDestroy() closes it.
			Database db = new UpgradeHelper(context,
					DeviceUtils.getPackageName(context) + ".db").getWritableDb();
			daoSession = new DaoMaster(db).newSession();
			noteSummaries = new ArrayList<NoteSummary>();
			LogUtil.debug("WidgetListUpdateService", "onCreate()");
		}

		@Override
		public void onDataSetChanged() {
			// Cleared first, so a missing session, a logged-out user or a query exception all
			// leave the list empty.
			noteSummaries.clear();

			try {
				if (settings != null && daoSession != null) {
					// Dropping greenDAO's cached entities makes the query re-read rows changed
					// elsewhere instead of returning stale objects.
					daoSession.clearIdentityScopes();
					boolean isLogined = settings
							.getBoolean("is_logined");
					if (isLogined) {
						String userPhone = settings
								.getString("app_number");
						QueryBuilder<NoteSummaryEntity> tb = daoSession
								.getNoteSummaryDao().queryBuilder();
						// Keeps the current user's rows whose status is 0, 1 or 3. The where and
						// whereOr conditions are combined with AND.
						tb.where(TbNoteSummaryDao.Properties.Userphone
								.eq(userPhone))
								.whereOr(TbNoteSummaryDao.Properties.Notestatus
												.eq(0),
										TbNoteSummaryDao.Properties.Notestatus
												.eq(1),
										new WhereCondition[] { TbNoteSummaryDao.Properties.Notestatus
												.eq(3) });
						// Newest update first, and at most 20 rows reach the widget.
						tb.orderDesc(TbNoteSummaryDao.Properties.UpdateTime).limit(20);
						List<NoteSummaryEntity> list = tb.build().list();
						if (list.size() > 0) {
							for (NoteSummaryEntity noteSummary : list) {
								noteSummaries.add(toNoteSummary(noteSummary));
							}
						}
					}
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
			LogUtil.debug("WidgetListUpdateService", "onDataSetChanged()");
		}

		@Override
		public void onDestroy() {
			noteSummaries.clear();
			if (daoSession != null) {
				// Closes the database opened in onCreate().
				daoSession.getDatabase().close();
			}
		}
	}
}
