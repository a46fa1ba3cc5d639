/*
 * Backs a grid of note attachments with a list of attachments and two maps that getView looks up
 * by rsid: one holds download percentages and the other holds download error messages. Each call
 * to getView inflates a fresh cell. Image cells show progress or a thumbnail. Other types show, in
 * priority order, an error, progress, or a type icon. Delete mode shows a delete icon on every
 * cell. Tapping it removes the attachment's file when that file is under the note directory,
 * removes its cached thumbnails, and removes the list entry. Every mutator except the two
 * download-removal methods calls notifyDataSetChanged.
 */
package com.huawei.mobilenotes.client.business.editor.adapter;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.huawei.mobilenotes.R;
import com.huawei.mobilenotes.client.Global;
import com.huawei.mobilenotes.client.business.editor.service.AttachmentHelper;
import com.huawei.mobilenotes.framework.core.pojo.ENoteAttachInfo;
import com.huawei.mobilenotes.framework.core.pojo.ENoteAudioAttachInfo;
import com.huawei.mobilenotes.framework.core.pojo.ENoteContent;
import com.huawei.mobilenotes.framework.core.pojo.ENoteImageAttachInfo;
import com.huawei.mobilenotes.framework.core.pojo.ENoteVideoAttachInfo;
import com.huawei.mobilenotes.framework.utils.ImageUtils;
import com.huawei.mobilenotes.framework.utils.MediaUtils;
import com.huawei.mobilenotes.framework.utils.codec.MD5;
import com.huawei.mobilenotes.framework.utils.log.LogUtil;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 附件说明
 * 
 * @className: GridAdapter
 */
public final class GridAdapter extends BaseAdapter {

	/**
	 * 最大进度
	 */
	private static final int MAX_PROGRESS = 100;
	private Context context;

	/**
	 * Decides whether getRootView shows the delete icon. setDeletemode and setDisplayDeleteButton
	 * set this flag together with isDisplayDeleteButton, and add, addAll, removeAll and emptying
	 * the list reset both to false.
	 */
	private boolean deletemode = false;

	/**
	 * Every setter shown keeps this equal to deletemode; only its getter reads it.
	 */
	private boolean isDisplayDeleteButton = false;

	/**
	 * 附件列表
	 */
	private List<ENoteAttachInfo> attachList = new ArrayList<ENoteAttachInfo>();

	/**
	 * 正在下载的附件列表
	 */
	private Map<String, Integer> downloadingAttachs;

	/**
	 * 下载错误的附件列表
	 * <p>
	 * 在下载的过程中，有的附件由于某种原因导致下载失败，这时候就应该提示用户，本列表保存是出错的附件。
	 * </p>
	 */
	private Map<String, String> errorAttachs;

	/**
	 * Hands out the live map, so entries a caller puts here are seen by getView on the next
	 * redraw.
	 */
	public Map<String, String> getErrorAttachs() {
		return errorAttachs;
	}

	/**
	 * 返回正在下载的附件列表.
	 * 
	 * @return
	 */
	public Map<String, Integer> getDownloadAttachs() {
		// This is the live map, but removeAllDownloadAttach replaces it, so a reference obtained
		// earlier stops affecting the adapter after that call.
		return downloadingAttachs;
	}

	public boolean isDisplayDeleteButton() {
		return isDisplayDeleteButton;
	}

	/**
	 * Sets both flags and redraws, so each cell is rebuilt with or without its delete icon.
	 */
	public void setDisplayDeleteButton(boolean isDisplayDeleteButton) {
		this.isDisplayDeleteButton = isDisplayDeleteButton;
		this.deletemode = isDisplayDeleteButton;
		notifyDataSetChanged();
	}

	/**
	 * 缩略图的宽度和高度
	 */
	public int thumbnailWidth = 0;
	public int thumbnailHeight = 0;

	public GridAdapter(Context context) {
		this.context = context;
		downloadingAttachs = new HashMap<String, Integer>();
		errorAttachs = new HashMap<String, String>();
		// If reading the width throws, the height is never read, and both stay 0.
		try {
			thumbnailWidth = (int) context.getResources().getDimension(R.dimen.default_thumbnail_width);
			thumbnailHeight = (int) context.getResources().getDimension(R.dimen.default_thumbnail_height);
		} catch (Resources.NotFoundException e) {
			// 已经使用默认值了，无需做处理
		}
	}

	/**
	 * Adding ends delete mode so the new cell appears without delete icons. The SD-card flag is
	 * set on the caller's object itself.
	 */
	public void add(ENoteAttachInfo attach, boolean isAddFromSdCard) {
		deletemode = false;
		isDisplayDeleteButton = false;
		attachList.add(attach);
		attach.setAddFromSDCard(isAddFromSdCard);
		notifyDataSetChanged();
	}

	/**
	 * Items are appended by reference; their existing SD-card flags are kept as they are.
	 */
	public void addAll(List<ENoteAttachInfo> attachList) {
		deletemode = false;
		isDisplayDeleteButton = false;
		this.attachList.addAll(attachList);
		notifyDataSetChanged();
	}

	/**
	 * 向下载列表添加下载的附件.
	 * 
	 * @param downloadAttach
	 * @param percent
	 */
	public void addDownloadAttach(String downloadAttach, int percent) {
		// percent is drawn against MAX_PROGRESS, so 0 to 100 fills the bar. Calling again with the
		// same key overwrites the earlier value.
		downloadingAttachs.put(downloadAttach, percent);
		notifyDataSetChanged();
	}

	/**
	 * 批量添加下载记录
	 * 
	 * @param downloadAttachs
	 */
	public void addDownloadAttachs(String[] downloadAttachs) {
		if (downloadAttachs == null) {
			return;
		}

		for (String downloadAttach : downloadAttachs) {
			if (downloadAttach == null) {
				continue;
			}

			// Every non-null key starts at 0 percent, and a key that is already present is reset
			// to 0. A duplicate in the array still yields one entry.
			this.downloadingAttachs.put(downloadAttach, 0);
		}
		notifyDataSetChanged();
	}

	/**
	 * 通过附件ID给下载错误列表添加一项
	 * <p>
	 * 此时UI该附件的地方应该显示错误信息。
	 * </p>
	 * 
	 * @param attachments
	 *            下载错误的附件
	 * @param errorMsg
	 *            下载错误的信息
	 */
	public void addErrorAttach(String attachments, String errorMsg) {
		// Non-image types then render as the error cell, and image cells get a "下载异常" label. No
		// method here removes entries.
		errorAttachs.put(attachments, errorMsg);
		notifyDataSetChanged();
	}

	/**
	 * 把成功updown的附件从下载列表移除.
	 * 
	 * @param downloadAttach
	 *            把成功updown的附件
	 */
	public void removeDownloadingAttach(String downloadAttach) {
		// There is no redraw here, so the cell keeps showing progress until something else calls
		// notifyDataSetChanged.
		downloadingAttachs.remove(downloadAttach);
	}

	public void removeAllDownloadAttach() {
		// Swaps in a new map instead of clearing the old one, and does not redraw.
		downloadingAttachs = new HashMap<String, Integer>();
	}

	public void remove(final int position) {
		// position must be in 0..getCount()-1, or List.remove throws. Delete mode survives unless
		// this empties the list.
		attachList.remove(position);
		if (attachList.isEmpty()) {
			deletemode = false;
			isDisplayDeleteButton = false;
		}
		notifyDataSetChanged();
	}

	public void removeAll() {
		deletemode = false;
		isDisplayDeleteButton = false;
		attachList.clear();
		notifyDataSetChanged();
	}

	/**
	 * 更新附件.
	 * <p>
	 * 首先清除List中的集合内容，再添加。
	 * </p>
	 * 
	 * @param attachList
	 */
	public void setList(List<ENoteAttachInfo> attachList) {
		// Clearing comes first, so passing the list returned by getList() leaves the adapter
		// empty. Unlike add, this does not reset delete mode.
		this.attachList.clear();
		this.attachList.addAll(attachList);
		notifyDataSetChanged();
	}

	public List<ENoteAttachInfo> getList() {
		// Returns the internal list itself; edits made through it do not trigger a redraw.
		return attachList;
	}

	/**
	 * 返回附件列表的副本
	 * 
	 * @return
	 */
	public List<ENoteAttachInfo> getAttachList() {
		// Each copy is a plain ENoteAttachInfo built from five getters plus the SD-card flag, even
		// when the source is an image, audio or video subtype.
		List<ENoteAttachInfo> attach = new ArrayList<ENoteAttachInfo>();

		for (ENoteAttachInfo noteAttach : attachList) {
			String relativepath = noteAttach.getRelativepath();
			String filename = noteAttach.getFilename();
			String type = noteAttach.getType();
			String rsid = noteAttach.getRsid();
			String attachmentid = noteAttach.getAttachmentid();

			ENoteAttachInfo attachInfo = new ENoteAttachInfo(attachmentid, rsid, relativepath, filename, type);
			attachInfo.setAddFromSDCard(noteAttach.isAddFromSDCard());
			attach.add(attachInfo);

		}
		return attach;
	}

	public List<ENoteContent> getContentList() {
		List<ENoteContent> contentList = new ArrayList<ENoteContent>();
		// Sort orders are 1-based. Three attachments yield contents with sortOrder 1, 2 and 3 in
		// list order, each pairing a type with an attachment id.
		for (int i = 1; i <= attachList.size(); i++) {

			ENoteContent content = new ENoteContent(attachList.get(i - 1).getType(), attachList.get(i - 1)
					.getAttachmentid());
			content.setSortOrder(i);
			contentList.add(content);
		}
		return contentList;
	}

	@Override
	public int getCount() {
		return attachList.size();
	}

	@Override
	public ENoteAttachInfo getItem(int position) {
		return attachList.get(position);
	}

	@Override
	public long getItemId(int position) {
		// The position doubles as the id, so ids shift when items are removed.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// convertView is not reused; every call inflates a new cell through getRootView.
		View view = null;
		ENoteAttachInfo attach = getItem(position);
		String att_type = attach.getType();
		// For images only the downloading map is checked here. An image's error is shown as a
		// label inside handleImageView instead of a separate cell.
		if (att_type.equals("IMAGE")) {
			if (downloadingAttachs.containsKey(attach.getRsid())) {
				LogUtil.i("wzh", "刷新进度条");
				view = handleDownloadView(position, downloadingAttachs.get(attach.getRsid()));
			} else {
				view = handleImageView((ENoteImageAttachInfo) attach, position);
			}
		} else {
			// For other types an error outranks progress: an rsid present in both maps shows the
			// error cell. Unknown types get an empty View.
			if (errorAttachs.containsKey(attach.getRsid())) {
				view = handleErrorView(position, errorAttachs.get(attach.getRsid()), att_type);
			} else if (downloadingAttachs.containsKey(attach.getRsid())) {
				view = handleDownloadView(position, downloadingAttachs.get(attach.getRsid()));
			} else if (att_type.equals("AUDIO")) {
				view = handleAudioView((ENoteAudioAttachInfo) attach, position);
			} else if (att_type.equals("VIDEO")) {
				view = handleVideoView((ENoteVideoAttachInfo) attach, position);
			} else if (att_type.equals("DEFAULT")) {
				view = handleDefaultView(attach, position);
			} else {
				view = new View(context);
			}
		}
		return view;

	}

	/**
	 * The listener captures the index as it was at inflate time. Every list change here redraws,
	 * which rebuilds cells with current indexes.
	 */
	private View getRootView(final int index) {
		View view = View.inflate(context, R.layout.layout_attachment, null);
		ImageView vDelete = (ImageView) view.findViewById(R.id.iv_delete);
		if (deletemode) {// 如果是删除模式，则显示删除图标
			vDelete.setVisibility(View.VISIBLE);
			vDelete.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					// 调用删除方法 ，更新
					deleteAttachByIndex(context, index);
				}
			});
		} else {
			vDelete.setVisibility(View.GONE);
		}
		return view;
	}

	/**
	 * 处理下载的附件
	 * 
	 * @param position
	 * @param percent
	 *            进度百分比
	 * @return
	 */
	private View handleDownloadView(int position, int percent) {
		// Hides the icon and shows the bar. For example, percent 40 gives a bar at 40 of 100 and
		// the label "已加载40%".
		View view = getRootView(position);
		view.setTag(position);
		ImageView iv_attach = (ImageView) view.findViewById(R.id.iv_icon);
		iv_attach.setVisibility(View.INVISIBLE);
		ProgressBar pb = (ProgressBar) view.findViewById(R.id.pb_download);
		pb.setPressed(false);
		pb.setMax(MAX_PROGRESS);
		pb.setProgress(percent);
		pb.setVisibility(View.VISIBLE);
		TextView tv = (TextView) view.findViewById(R.id.tv_tips);
		tv.setText("已加载" + percent + "%");
		return view;
	}

	/**
	 * 处理有错误的附件
	 * 
	 * @param index
	 * @param errorMsg
	 * @return
	 */
	private View handleErrorView(int index, String errorMsg, String attachType) {
		View view = getRootView(index);
		view.setTag(index);
		ImageView iv_attach = (ImageView) view.findViewById(R.id.iv_icon);
		// The default image is set first and only replaced for AUDIO, VIDEO and DEFAULT, so any
		// other type keeps it.
		iv_attach.setImageResource(R.drawable.default_attach_image);
		if (attachType.equals("AUDIO")) {
			iv_attach.setImageResource(R.drawable.attachment_audio_gridview_image);
		} else if (attachType.equals("VIDEO")) {
			iv_attach.setImageResource(R.drawable.video_file);
		} else if (attachType.equals("DEFAULT")) {
			iv_attach.setImageResource(R.drawable.file_gridview_icon);
		}
		TextView tv = (TextView) view.findViewById(R.id.tv_tips);
		tv.setText(errorMsg);
		return view;
	}

	/**
	 * 处理录音附件.
	 * <p>
	 * 录音视图
	 * </p>
	 * 
	 * @param audioAttach
	 * @param index
	 * @return
	 */
	private View handleAudioView(ENoteAudioAttachInfo audioAttach, int index) {
		View view = getRootView(index);
		view.setTag(index);
		ImageView iv_attach = (ImageView) view.findViewById(R.id.iv_icon);
		TextView tv = (TextView) view.findViewById(R.id.tv_tips);
		ProgressBar pb = (ProgressBar) view.findViewById(R.id.pb_download);
		pb.setVisibility(View.GONE);
		iv_attach.setVisibility(View.VISIBLE);
		// bringToFront moves the icon to the top of its parent's children so it draws over its
		// siblings.
		iv_attach.setImageResource(audioAttach.getIconResId());
		iv_attach.bringToFront();
		tv.setText(audioAttach.getFilename());
		return view;
	}

	/**
	 * 处理视频附件
	 * <p>
	 * 有视频首帧时把它作为预览背景。
	 * </p>
	 * 
	 * @param videoAttach
	 * @param index
	 * @return
	 */
	private View handleVideoView(ENoteVideoAttachInfo videoAttach, int index) {
		View view = getRootView(index);
		view.setTag(index);
		FrameLayout fl_preview = (FrameLayout) view.findViewById(R.id.fl_preview);
		ImageView iv_attach = (ImageView) view.findViewById(R.id.iv_icon);
		TextView tv = (TextView) view.findViewById(R.id.tv_tips);
		ProgressBar pb = (ProgressBar) view.findViewById(R.id.pb_download);
		pb.setVisibility(View.GONE);
		iv_attach.setVisibility(View.VISIBLE);

		// thumbnailWidth and thumbnailHeight come from the constructor, so they are 0 if the
		// dimension resources were missing. A null frame leaves the layout's own preview
		// background.
		Drawable video_first_frame = getVideoFirstFrame(videoAttach, index, thumbnailWidth, thumbnailHeight);
		if (video_first_frame != null) {
			fl_preview.setBackgroundDrawable(video_first_frame);
		}
		iv_attach.setImageResource(videoAttach.getIconResId());
		tv.setText(videoAttach.getFilename());
		return view;
	}

	/**
	 * 处理图片附件
	 * 
	 * @param imageAttach
	 * @param index
	 * @return
	 */
	private View handleImageView(ENoteImageAttachInfo imageAttach, int index) {
		// 组包附件的绝对路径
		StringBuilder disk_path = new StringBuilder();

		// The disk path is relativepath + "/" + filename. The net path is ATTACH_FLODER_DIR
		// formatted with the note id, then "/" + filename. The preview helper receives both paths.
		disk_path.append(imageAttach.getRelativepath()).append("/");
		disk_path.append(imageAttach.getFilename());

		StringBuilder net_path = new StringBuilder();
		net_path.append(String.format(Global.ATTACH_FLODER_DIR, imageAttach.getNoteId()));
		net_path.append("/").append(imageAttach.getFilename());

		View view = getRootView(index);
		view.setTag(index);
		FrameLayout fl_preview = (FrameLayout) view.findViewById(R.id.fl_preview);
		ImageView iv_attach = (ImageView) view.findViewById(R.id.iv_icon);
		TextView tv = (TextView) view.findViewById(R.id.tv_tips);
		tv.setVisibility(View.GONE);
		ProgressBar pb = (ProgressBar) view.findViewById(R.id.pb_download);
		pb.setVisibility(View.GONE);
		iv_attach.setVisibility(View.VISIBLE);
		ImageView iv_image_check_whole_view = (ImageView) view.findViewById(R.id.iv_image_check_whole_view);

		Drawable previewFromFilePath = AttachmentHelper.getPreviewFromFilePath(disk_path.toString(),
				net_path.toString(), thumbnailWidth, thumbnailHeight, imageAttach.getAttachmentid());// 加载生成缩略图
		// When a file exists at either path, the cell shows the preview or the default icon.
		// Otherwise a returned preview is shown with the iv_image_check_whole_view overlay, and
		// with no preview the default is set as the icon's background, not its image.
		if (new File(disk_path.toString()).exists() || new File(net_path.toString()).exists()) {// 本地或从服务器下载到本地与路径
			tv.setVisibility(View.GONE);
			if (previewFromFilePath != null) {// 是否已生成缩略图
				iv_attach.setVisibility(View.GONE);
				fl_preview.setBackgroundDrawable(previewFromFilePath);
			} else {
				iv_attach.setVisibility(View.VISIBLE);
				iv_attach.setImageResource(R.drawable.default_attach_image);
			}
		} else {
			if (previewFromFilePath != null) {
				iv_attach.setVisibility(View.GONE);
				fl_preview.setBackgroundDrawable(previewFromFilePath);
				iv_image_check_whole_view.setVisibility(View.VISIBLE);
				// ImageView.setAlpha(int) takes 0 to 255, so 100 draws the overlay partly
				// transparent.
				iv_image_check_whole_view.setAlpha(100);
			} else {
				iv_attach.setVisibility(View.VISIBLE);
				iv_attach.setBackgroundResource(R.drawable.default_attach_image);
			}
		}
		// This runs after both branches, so an error entry always re-shows the tips text with this
		// label.
		if (errorAttachs.containsKey(imageAttach.getRsid())) {
			tv.setText("下载异常");
			tv.setVisibility(View.VISIBLE);
		}
		return view;
	}

	/**
	 * 处理默认的视图
	 * <p>
	 * 显示附件类型图标和文件名。
	 * </p>
	 * 
	 * @param attach
	 * @param index
	 * @return
	 */
	private View handleDefaultView(ENoteAttachInfo attach, int index) {
		View view = getRootView(index);
		view.setTag(index);
		ImageView iv_attach = (ImageView) view.findViewById(R.id.iv_icon);
		TextView tv = (TextView) view.findViewById(R.id.tv_tips);
		ProgressBar pb = (ProgressBar) view.findViewById(R.id.pb_download);
		pb.setVisibility(View.GONE);
		iv_attach.setVisibility(View.VISIBLE);
		iv_attach.setImageResource(attach.getIconResId());
		tv.setText(attach.getFilename());
		return view;
	}

	private Drawable getVideoFirstFrame(ENoteVideoAttachInfo videoAttach, final int index, final int width,
			final int height) {
		// The thumbnail cache folder is created on demand before any cache file is read or
		// written.
		File directory = new File(Global.BREVIARY_PATH);
		if (!directory.exists() || !directory.isDirectory()) {
			directory.mkdirs();
		}

		StringBuilder disk_path = new StringBuilder();
		disk_path.append(getItem(index).getRelativepath()).append("/");
		disk_path.append(getItem(index).getFilename());

		StringBuilder net_path = new StringBuilder();
		net_path.append(String.format(Global.ATTACH_FLODER_DIR, getItem(index).getNoteId()));
		net_path.append("/").append(videoAttach.getFilename());
		// A cache file is named by the MD5 of the full path string plus ".png", so one attachment
		// path always maps to the same cache file. deleteFirFrame builds identical names to remove
		// them.
		String md5_diskpath = MD5.getMD5String(disk_path.toString());
		String md5_netpath = MD5.getMD5String(net_path.toString());
		File disk_file = new File(Global.BREVIARY_PATH + md5_diskpath + ".png");
		File net_file = new File(Global.BREVIARY_PATH + md5_netpath + ".png");

		Drawable bd = null;
		// The disk path is tried before the net path. A cached png is decoded if one exists;
		// otherwise a thumbnail is made from the video and saved via saveBreviaryPic. The result
		// is null when neither video file exists.
		if (new File(disk_path.toString()).exists()) {
			if (disk_file.exists()) {
				Bitmap bm = BitmapFactory.decodeFile(disk_file.getPath());
				bd = new BitmapDrawable(bm);
			} else {
				Bitmap videoThumbnail = MediaUtils.createVideoThumbnail(disk_path.toString());
				bd = ImageUtils.saveBreviaryPic(disk_file, videoThumbnail, width, height);
			}
		} else if (new File(net_path.toString()).exists()) {
			if (net_file.exists()) {
				Bitmap bm = BitmapFactory.decodeFile(net_file.getPath());
				bd = new BitmapDrawable(bm);
			} else {
				Bitmap videoThumbnail = MediaUtils.createVideoThumbnail(net_path.toString());
				bd = ImageUtils.saveBreviaryPic(net_file, videoThumbnail, width, height);
			}
		}
		return bd;
	}

	/**
	 * 删除指定位置的附件.
	 * <p>
	 * 附件位于笔记目录下时删除其文件，同时删除缩略图并从列表移除。
	 * </p>
	 * 
	 * @param context
	 * @param position
	 */
	public void deleteAttachByIndex(Context context, final int position) {
		// 删除当前附件，更新
		ENoteAttachInfo attachInfo = getItem(position);
		// Only attachments whose relative path contains FULL_NOTE_DIR lose their file on storage.
		// The others only lose their cached thumbnails and their list entry.
		if (attachInfo.getRelativepath().indexOf(Global.FULL_NOTE_DIR, 0) != -1) {
			// 路径包含Global.FULL_NOTE_DIR时删除附件文件
			StringBuilder disk_path = new StringBuilder();
			disk_path.append(attachInfo.getRelativepath()).append("/");
			disk_path.append(attachInfo.getFilename());
			File disk_file = new File(disk_path.toString());
			disk_file.delete();
		}
		// This must run before the list removal, because deleteFirFrame looks up the item by the
		// same position.
		deleteFirFrame(position);
		attachList.remove(position);
		notifyDataSetChanged();
	}

	/**
	 * Rebuilds both cache names the same way getVideoFirstFrame does and deletes whichever exist.
	 * It runs for every attachment type.
	 */
	private void deleteFirFrame(final int position) {
		// 组包附件绝对路径
		ENoteAttachInfo item = getItem(position);
		StringBuilder disk_path = new StringBuilder();
		disk_path.append(item.getRelativepath()).append("/");
		disk_path.append(item.getFilename());

		StringBuilder net_path = new StringBuilder();
		net_path.append(String.format(Global.ATTACH_FLODER_DIR, item.getNoteId()));
		net_path.append("/").append(item.getFilename());
		String md5_diskpath = MD5.getMD5String(disk_path.toString());
		String md5_netpath = MD5.getMD5String(net_path.toString());
		File disk_file = new File(Global.BREVIARY_PATH + md5_diskpath + ".png");
		File net_file = new File(Global.BREVIARY_PATH + md5_netpath + ".png");
		if (disk_file.exists()) {
			disk_file.delete();
		}
		if (net_file.exists()) {
			net_file.delete();
		}
	}

	public boolean isDeletemode() {
		return deletemode;
	}

	public void setDeletemode(boolean deletemode) {
		// Same effect as setDisplayDeleteButton: both flags are set together, then the grid
		// redraws.
		this.deletemode = deletemode;
		this.isDisplayDeleteButton = deletemode;
		notifyDataSetChanged();
	}

}
