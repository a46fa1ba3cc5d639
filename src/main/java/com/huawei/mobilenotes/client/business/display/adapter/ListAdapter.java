/*
 * Binds a list of ENote records to the rows of a list view and reuses each row's widgets through a
 * ViewHolder stored as the view's tag. For every row, getView first calls initIconVisbility to
 * hide all icons and the preview area. It then fills in the title, content, time, pinned, archived
 * and reminder state. For notes that are not HTML text it also calls setAttachDisplay, which picks
 * a type-specific preview and small attachment icons. Image and video previews go through
 * handleImage and handleVideo, which keep decoded thumbnails in a per-adapter map keyed by
 * attachment id and otherwise read or create thumbnail files under Global.BREVIARY_PATH. setList,
 * addList, clear and setDisplayDeleteButton each call notifyDataSetChanged so the list redraws.
 */
package com.huawei.mobilenotes.client.business.display.adapter;

import android.content.Context;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.huawei.mobilenotes.R;
import com.huawei.mobilenotes.client.Global;
import com.huawei.mobilenotes.client.business.editor.NotesUtil;
import com.huawei.mobilenotes.framework.core.pojo.ENote;
import com.huawei.mobilenotes.framework.core.pojo.ENoteAttachInfo;
import com.huawei.mobilenotes.framework.utils.DataStoreUtils;
import com.huawei.mobilenotes.framework.utils.ImageUtils;
import com.huawei.mobilenotes.framework.utils.MediaUtils;
import com.huawei.mobilenotes.framework.utils.StringUtils;
import com.huawei.mobilenotes.framework.utils.codec.MD5;
import com.huawei.mobilenotes.framework.utils.date.DateUtil;
import com.huawei.mobilenotes.framework.utils.log.LogUtil;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

/**
 * 展示列表适配器
 * 
 * @ClassName ListAdapter
 * @Description note列表适配器
 */
public final class ListAdapter extends BaseAdapter {
    
    /**
     * Maximum length passed to StringUtils.cutString for both the title and the content text of a
     * row.
     */
    private static final int TEXT_LENGTH = 300;

    /**
     * 空白笔记提示
     */
    private static final String NULL_NOTE_TIPS = "空白笔记";

    /**
     * 笔记图标ID
     */
    private static final int[] IMAGEID = { R.id.iv_image_first, R.id.iv_image_two, R.id.iv_image_three, R.id.iv_image_four };

    /**
     * 归档时标题的左边距
     */
    private static final int MARGIN_LEFT = -15;
    
    /**
     * 显示的缩略图路径
     */
    private String displayImagePath = "";

    /**
     * 显示的缩略图路径2
     */
    private String displayImagePath2 = "";

    /**
     * 缩略图宽度
     */
    private int thumbnailWidth = 0;

    /**
     * 缩略图高度
     */
    private int thumbnailHeight = 0;

    /**
     * 缩略图缓存
     */
    private Map<String, Drawable> thumbnailCache = new HashMap<String, Drawable>();

    /**
     * 缩略图文件后缀名
     */
    private static final String FILE_END_NAME = ".png";

    /**
     * The adapter's own list; getList hands out this same instance, so a caller that edits it
     * changes what is shown without triggering notifyDataSetChanged.
     */
    private List<ENote> list = new ArrayList<ENote>();
    private Context mContext;

    /*
     * 是否显示删除按钮
     */
    private boolean isDisplayDeleteButton = false;

    /**
     * 显示时间类型：1-创建时间；其他-更新时间
     */
    private int displayTimeType = 2;

    /**
     * Get displayTimeType
     * 
     * @see ListAdapter#displayTimeType
     * @return the displayTimeType
     */
    public int getDisplayTimeType() {
        return displayTimeType;
    }

    /**
     * Set displayTimeType
     * 
     * @see ListAdapter#displayTimeType
     * @param displayTimeType the displayTimeType to set
     */
    public void setDisplayTimeType(int displayTimeType) {
        // Does not call notifyDataSetChanged, so rows already drawn keep the old time until the
        // list redraws for another reason.
        this.displayTimeType = displayTimeType;
    }

    /**
     * Set list
     * 
     * @see ListAdapter#list
     * @param list the list to set
     */
    public void setList(List<ENote> list) {
        // A new list is built and filled, so later changes to the caller's list do not reach the
        // adapter; a null argument leaves the adapter empty.
        this.list = new ArrayList<ENote>();
        if (list != null) {
            this.list.addAll(list);
        }
        notifyDataSetChanged();
    }

    /**
     * ListAdapter构造函数，初始化缩略图的宽高
     * 
     * @param context
     */
    public ListAdapter(Context context) {
        mContext = context;
        // getDimension returns pixels as a float; the int cast drops the fraction.
        thumbnailWidth = (int) mContext.getResources().getDimension(R.dimen.thumbnail_width);
        thumbnailHeight = (int) mContext.getResources().getDimension(R.dimen.thumbnail_height);
    }

    /**
     * Appends to the current list; unlike setList there is no null check, so the argument must not
     * be null.
     */
    public void addList(List<ENote> list) {
        this.list.addAll(list);
        notifyDataSetChanged();
    }

    public void clear() {
        list.clear();
        notifyDataSetChanged();
    }

    public List<ENote> getList() {
        return list;
    }

    /**
     * Get isDisplayDeleteButton
     * 
     * @see ListAdapter#isDisplayDeleteButton
     * @return the isDisplayDeleteButton
     */
    public boolean isDisplayDeleteButton() {
        return isDisplayDeleteButton;
    }

    /**
     * Set isDisplayDeleteButton
     * 
     * @see ListAdapter#isDisplayDeleteButton
     * @param isDisplayDeleteButton the isDisplayDeleteButton to set
     */
    public void setDisplayDeleteButton(boolean isDisplayDeleteButton) {
        this.isDisplayDeleteButton = isDisplayDeleteButton;
        this.notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public Object getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The id is the position itself, so an item's id changes whenever items before it are
        // added or removed.
        return position;
    }

    /**
     * 重置listItem图标的显示情况
     * 
     * @param viewHolder
     */
    private void initIconVisbility(ViewHolder viewHolder) {
        // Rows are recycled, so every element that getView or setAttachDisplay may turn on is
        // switched off here first; without this, icons or a thumbnail from the note previously
        // bound to this row would stay visible.
        viewHolder.topIv.setVisibility(View.GONE);
        viewHolder.archivedIv.setVisibility(View.GONE);
        viewHolder.audioIv.setVisibility(View.GONE);
        viewHolder.recordIv.setVisibility(View.GONE);
        viewHolder.imageIv.setVisibility(View.GONE);
        viewHolder.reminderIv.setVisibility(View.GONE);
        viewHolder.videoIv.setVisibility(View.GONE);
        viewHolder.attachIv.setVisibility(View.GONE);
        viewHolder.locationIv.setVisibility(View.GONE);
        viewHolder.noteImg.setVisibility(View.GONE);
        viewHolder.noteImgBg.setVisibility(View.GONE);
        viewHolder.noteVidoBg.setVisibility(View.GONE);
        viewHolder.titleTextView.setVisibility(View.VISIBLE);

        // Setting the transparent colour drops any bitmap or background left from the previous
        // binding of the recycled row.
        viewHolder.noteImg.setImageResource(R.color.transparent);
        viewHolder.noteImg.setBackgroundResource(R.color.transparent);
        viewHolder.noteVidoBg.setImageResource(R.color.transparent);
        viewHolder.noteVidoBg.setBackgroundResource(R.color.transparent);
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT);
        lp.setMargins(0, 0, 0, 0);
        // Resets the title margin to zero, undoing the negative left margin that getView applies
        // to archived notes.
        viewHolder.titleTextView.setLayoutParams(lp);
        viewHolder.contentTextView.setVisibility(View.VISIBLE);
    }

    @Override
    public View getView(int position, View currentView, ViewGroup parent) {
        ViewHolder viewHolder = null;
        // Inflates a row and looks up its widgets only when no recycled view is passed; otherwise
        // the cached holder is taken from the tag.
        if (currentView == null) {
            currentView = View.inflate(mContext, R.layout.layout_display_list, null);
            viewHolder = new ViewHolder();
            viewHolder.titleTextView = (TextView) currentView.findViewById(R.id.tv_title);
            viewHolder.contentTextView = (TextView) currentView.findViewById(R.id.tv_content);
            viewHolder.timeTextView = (TextView) currentView.findViewById(R.id.tv_time);
            viewHolder.topIv = (ImageView) currentView.findViewById(R.id.iv_top);
            viewHolder.archivedIv = (ImageView) currentView.findViewById(R.id.iv_archvied);
            viewHolder.audioIv = (ImageView) currentView.findViewById(R.id.iv_image_audio);
            viewHolder.recordIv = (ImageView) currentView.findViewById(R.id.iv_image_record);
            viewHolder.imageIv = (ImageView) currentView.findViewById(R.id.iv_image);
            viewHolder.reminderIv = (ImageView) currentView.findViewById(R.id.iv_image_clock);
            viewHolder.videoIv = (ImageView) currentView.findViewById(R.id.iv_image_video);
            viewHolder.attachIv = (ImageView) currentView.findViewById(R.id.iv_image_file);
            viewHolder.locationIv = (ImageView) currentView.findViewById(R.id.iv_image_location);
            viewHolder.noteImg = (ImageView) currentView.findViewById(R.id.note_img);
            viewHolder.noteImgBg = (RelativeLayout) currentView.findViewById(R.id.fl_note_img);
            viewHolder.noteVidoBg = (ImageView) currentView.findViewById(R.id.note_vido_bg);

            currentView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) currentView.getTag();
        }

        initIconVisbility(viewHolder);
        ENote eNote = (ENote) getItem(position);
        // A null title becomes the empty string so the empty-title branch below handles it.
        String title = eNote.getTitle() == null ? "" : StringUtils.tirmString(eNote.getTitle());
        String content = NotesUtil.getNoteContent(eNote);

        int topVisible = View.GONE;
        // A top value of exactly "1" marks the note as pinned; any other value, including null,
        // leaves the pin icon hidden.
        if ("1".equals(eNote.getTop())) {
            topVisible = View.VISIBLE;
        }

        // With no title, the content is shown alone. If the content is also empty there are three
        // outcomes: a note with no contents and status 3 gets the blank-note hint; an HTML note
        // gets the no-title web string in the title view; any other note keeps the title hidden.
        if (StringUtils.isEmpty(title)) {
            viewHolder.titleTextView.setVisibility(View.GONE);
            if (content != null && !"".equals(content.toString())) {
                viewHolder.contentTextView.setText(StringUtils.cutString(content, TEXT_LENGTH));
            } else {
                viewHolder.contentTextView.setText("");
                // getContents() must not be null here, since isEmpty is called on it directly.
                if (eNote.getContents().isEmpty() && eNote.getNotestatus() == 3) {
                    viewHolder.contentTextView.setHint(NULL_NOTE_TIPS);
                }  else if(NotesUtil.getNoteType(eNote).equals("HTML")) {
                    viewHolder.titleTextView.setVisibility(View.VISIBLE);
                    viewHolder.titleTextView.setText(mContext.getResources().getString(R.string.no_title_web));
                } else {
                    viewHolder.titleTextView.setVisibility(View.GONE);
                }
            }
        } else {
            // The title is cut to TEXT_LENGTH; an empty content text hides the content view, and
            // initIconVisbility makes it visible again on the next binding.
            viewHolder.titleTextView.setText(StringUtils.cutString(StringUtils.tirmString(eNote.getTitle()), TEXT_LENGTH));
            if (StringUtils.isEmpty(content)) {
                viewHolder.contentTextView.setVisibility(View.GONE);
            } else {
                viewHolder.contentTextView.setText(StringUtils.cutString(content, TEXT_LENGTH));
            }
        }

        // Type 1 shows the creation time; any other value, including the default 2, shows the
        // update time.
        if (displayTimeType == 1) {// 创建时间
            viewHolder.timeTextView.setText(DateUtil.formatTime(eNote.getCreatetime()));
        } else {// 更新时间
            viewHolder.timeTextView.setText(DateUtil.formatTime(eNote.getUpdatetime()));
        }

        viewHolder.topIv.setVisibility(topVisible);
        // The archived icon appears only when the note is archived (value 1) and the stored
        // archived-status setting from DataStoreUtils is on. The title is then shifted left by
        // MARGIN_LEFT, which is -15 pixels because setMargins takes pixels.
        if (eNote.getArchived() == 1 && DataStoreUtils.getArchivedStatus(mContext)) {
            viewHolder.archivedIv.setVisibility(View.VISIBLE);
            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                    LinearLayout.LayoutParams.WRAP_CONTENT);
            lp.setMargins(MARGIN_LEFT, 0, 0, 0);
            viewHolder.titleTextView.setLayoutParams(lp);
        }
        // Notes that NotesUtil treats as HTML text skip attachment display entirely, so they show
        // no location icon, preview or attachment icons.
        if (!NotesUtil.isHtmlText(eNote)) {
            setAttachDisplay(viewHolder, eNote, position);
        }
        if (DateUtil.isDatetimeValid(eNote.getRemindtime(), eNote.getRemindCycle())) {
            viewHolder.reminderIv.setVisibility(View.VISIBLE);
        } else {
            viewHolder.reminderIv.setVisibility(View.GONE);
        }
        return currentView;
    }

    /**
     * 设置附件显示图片的显示
     * 
     * @param viewHolder
     * @param eNote
     * @param position
     */
    private void setAttachDisplay(ViewHolder viewHolder, ENote eNote, int position) {
        // The location icon is shown only when both the lat/lng string and the location text are
        // non-null and non-empty.
        if (eNote.getLatlng() != null && !"".equals(eNote.getLatlng()) && eNote.getLocation() != null
                && !"".equals(eNote.getLocation())) {
            viewHolder.locationIv.setVisibility(View.VISIBLE);
        } else {
            viewHolder.locationIv.setVisibility(View.GONE);
        }
        List<ENoteAttachInfo> attachInfos = eNote.getAttachments();

        // Without attachments or a note type, nothing more is shown; the location icon has already
        // been set above.
        if (null == attachInfos || attachInfos.size() == 0) {
            return;
        }
        String type = NotesUtil.getNoteType(eNote);
        if (StringUtils.isEmpty(type)) {
            return;
        }
        type = type.toUpperCase();
        // The preview depends on the uppercased note type. HTML or CSSHTML, AUDIO, RECORD and
        // DEFAULT use fixed drawables. IMAGE and VIDEO load thumbnails. Any other type leaves the
        // preview area hidden.
        if (type.equals("HTML") || type.equals("CSSHTML")) {
            viewHolder.noteImgBg.setVisibility(View.VISIBLE);
            viewHolder.noteImg.setVisibility(View.VISIBLE);
            viewHolder.noteImg.setImageResource(R.drawable.html_file);
        } else if ("AUDIO".equals(type)) {
            viewHolder.noteImgBg.setVisibility(View.VISIBLE);
            viewHolder.noteImg.setVisibility(View.VISIBLE);
            viewHolder.noteImg.setImageResource(R.drawable.attachment_audio_image);
        } else if ("RECORD".equals(type)) {
            viewHolder.noteImgBg.setVisibility(View.VISIBLE);
            viewHolder.noteImg.setVisibility(View.VISIBLE);
            viewHolder.noteImg.setImageResource(R.drawable.record_file);
        } else if ("IMAGE".equals(type)) {
            viewHolder.noteImgBg.setVisibility(View.VISIBLE);
            viewHolder.noteImg.setVisibility(View.VISIBLE);
            handleImage(viewHolder, eNote, position);
        } else if ("VIDEO".equals(type)) {
            viewHolder.noteImgBg.setVisibility(View.VISIBLE);
            viewHolder.noteVidoBg.setVisibility(View.VISIBLE);
            handleVideo(viewHolder, eNote, position);
        } else if ("DEFAULT".equals(type)) {
            viewHolder.noteImgBg.setVisibility(View.VISIBLE);
            viewHolder.noteImg.setVisibility(View.VISIBLE);
            viewHolder.noteImg.setImageResource(R.drawable.file_icon);
        }
       
        // Turns on one small icon per attachment kind, skipping null entries, entries without a
        // type and TEXT. endsWith is called on the literal word, so a match means the uppercased
        // type is a suffix of that word, an exact match included. Several attachments of one kind
        // just set the same icon visible again.
        List<String> allType = new ArrayList<String>();
        int index = 0;
        for (ENoteAttachInfo attachInfo : attachInfos) {
            if (null != attachInfo && null != attachInfo.getType() && !"TEXT".equals(attachInfo.getType().toUpperCase())
                    && index != IMAGEID.length) {
                if (!allType.contains(attachInfo.getType().toUpperCase())) {
                    if ("AUDIO".endsWith(attachInfo.getType().toUpperCase())) {
                        viewHolder.audioIv.setVisibility(View.VISIBLE);
                    } else if ("RECORD".endsWith(attachInfo.getType().toUpperCase())) {
                        viewHolder.recordIv.setVisibility(View.VISIBLE);
                    } else if ("IMAGE".endsWith(attachInfo.getType().toUpperCase())) {
                        viewHolder.imageIv.setVisibility(View.VISIBLE);
                    } else if ("VIDEO".endsWith(attachInfo.getType().toUpperCase())) {
                        viewHolder.videoIv.setVisibility(View.VISIBLE);
                    } else if ("DEFAULT".endsWith(attachInfo.getType().toUpperCase())) {
                        viewHolder.attachIv.setVisibility(View.VISIBLE);
                    }
                }
            }
        }
    }

    /**
     * 显示笔记第一张图片的缩略图
     * @param viewHolder 要显示列表相关组件
     * @param eNote 要显示的笔记内容
     * @param position 列表位置
     */
    private void handleImage(ViewHolder viewHolder, ENote eNote, int position) {
        // Uses the first IMAGE attachment. If there is none, a default image is shown as the
        // background. Otherwise the drawable comes from thumbnailCache, or on a miss from
        // getImageBreviary, whose result is then cached.
        ENoteAttachInfo imageAttach = getFristImageAttach(eNote);
        if (imageAttach == null) {
            viewHolder.noteImg.setBackgroundResource(R.drawable.default_attach_image);
        } else {
            Drawable drawable = thumbnailCache.get(imageAttach.getAttachmentid());
            if (drawable == null) {
                // The height passed is the literal 90, not thumbnailHeight.
                drawable = getImageBreviary(thumbnailWidth, 90, imageAttach);
                if (imageAttach != null) {
                    // A null result is stored too, but get then returns null again, so a missing
                    // thumbnail is looked up again on each later binding.
                    thumbnailCache.put(imageAttach.getAttachmentid(), drawable);
                }
            }
            if (drawable != null) {
                viewHolder.noteImg.setBackgroundDrawable(drawable);
            } else {
                viewHolder.noteImg.setBackgroundResource(R.drawable.default_attach_image);
            }
        }
    }

    /**
     * 获取图片缩略图
     * @param width 缩略图宽
     * @param height 缩略图高
     * @return 返回电子便签下图片缩略图
     */
    private Drawable getImageBreviary(int width, int height, ENoteAttachInfo eNoteAttachInfo) {
        // Returns null when the thumbnail directory neither exists nor can be created. Otherwise
        // it tries sources in this order: the file at relativepath/filename (reading or creating
        // its thumbnail); then a downloaded thumbnail named after the attachment id; then the file
        // in the note's attachment folder. If none exists, the result is null.
        Drawable drawable = null;
        File directory = new File(Global.BREVIARY_PATH);
        // Read as (exists and is a directory) or mkdirs(): mkdirs is attempted only when the
        // directory is not already present.
        if (directory.exists() && directory.isDirectory() || directory.mkdirs()) {
            // These fields are overwritten on every call and hold the paths of the most recent
            // lookup.
            displayImagePath = eNoteAttachInfo.getRelativepath() + "/" + eNoteAttachInfo.getFilename();
            displayImagePath2 = String.format(Global.ATTACH_FLODER_DIR, eNoteAttachInfo.getNoteId()) + "/"
                    + eNoteAttachInfo.getFilename();
            String fileName = MD5.getMD5String(displayImagePath);
            String fileName2 = MD5.getMD5String(displayImagePath2);
            File oldFile = new File(displayImagePath);
            File oldFile2 = new File(displayImagePath2);
            // Each thumbnail file is named by the MD5 of its source path plus .png, so one source
            // path always maps to the same file on disk.
            File file = new File(Global.BREVIARY_PATH + fileName + FILE_END_NAME);
            File file2 = new File(Global.BREVIARY_PATH + fileName2 + FILE_END_NAME);

            if (oldFile.exists() && oldFile.isFile()) {
                drawable = getBitmapDrawable(file, displayImagePath, width, height);
            } else {
                // 优先使用下载的网络缩略图
                File file3 = new File(Global.DOWNLOAD_THUMBNAIL_PATH+eNoteAttachInfo.getAttachmentid()+".png");
                if (file3.exists()) {
                    LogUtil.i("ListAdapter","视图网络缩略图刷新");
                    // The downloaded thumbnail is decoded as it is, without being resized to the
                    // requested width and height.
                    drawable = new BitmapDrawable(BitmapFactory.decodeFile(file3.getPath()));
                }else if(oldFile2.exists() && oldFile2.isFile()){
                    drawable = getBitmapDrawable(file2, displayImagePath2, width, height);
                }
            }
        }
        return drawable;
    }

    /**
     * 显示笔记视频的缩略图
     * @param viewHolder
     * @param eNote
     * @param position
     */
    private void handleVideo(ViewHolder viewHolder, ENote eNote, int position) {
        // Uses the first VIDEO attachment. noteImg always gets the play overlay, and the video
        // frame goes on noteVidoBg as a background. On a cache miss, getAudioBreviary is called
        // with the configured thumbnail size and its result is cached, null included. If it is
        // null, noteVidoBg is set to transparent.
        ENoteAttachInfo autioAttach = getFristAudioAttach(eNote);
        Drawable drawable = autioAttach == null ? null : thumbnailCache.get(autioAttach.getAttachmentid());
        viewHolder.noteImg.setVisibility(View.VISIBLE);
        viewHolder.noteImg.setImageResource(R.drawable.vedio_play);
        if (drawable == null) {
            drawable = autioAttach == null ? null : getAudioBreviary(autioAttach, thumbnailWidth, thumbnailHeight);
            if (autioAttach != null) {
                thumbnailCache.put(autioAttach.getAttachmentid(), drawable);
            }
            if (drawable == null) {
                viewHolder.noteVidoBg.setImageResource(R.color.transparent);
            } else {
                viewHolder.noteVidoBg.setBackgroundDrawable(drawable);
            }

        } else {
            viewHolder.noteVidoBg.setBackgroundDrawable(drawable);
        }
    }

    /**
     * 获取第一个Video类型的ENoteAttachInfo
     * @param eNote
     * @return
     */
    private ENoteAttachInfo getFristAudioAttach(ENote eNote) {
        // Matches the type "VIDEO" case-sensitively, whereas setAttachDisplay uppercases types, so
        // a lowercase "video" attachment still gets the video preview area but no frame.
        // getAttachments() must not be null; setAttachDisplay checks this before calling here.
        Iterator<ENoteAttachInfo> it = eNote.getAttachments().iterator();
        while (it.hasNext()) {
            ENoteAttachInfo eNoteAttachInfo = it.next();
            if ("VIDEO".equals(eNoteAttachInfo.getType())) {
                return eNoteAttachInfo;
            }
        }
        return null;
    }

    /**
     * 获取视频列表缩略图
     * @param eNoteAttachInfo
     * @param width
     * @param height
     * @return
     */
    private Drawable getAudioBreviary(ENoteAttachInfo eNoteAttachInfo, int width, int height) {
        // Builds the same two candidate paths as getImageBreviary, held in local variables that
        // hide the fields. Unlike the image path, an existing thumbnail file is not read first:
        // whenever the in-memory cache misses, a frame from MediaUtils.createVideoThumbnail is
        // passed to ImageUtils.saveBreviaryPic.
        String displayImagePath = eNoteAttachInfo.getRelativepath() + "/" + eNoteAttachInfo.getFilename();
        String displayImagePath2 = String.format(Global.ATTACH_FLODER_DIR, eNoteAttachInfo.getNoteId()) + "/"
                + eNoteAttachInfo.getFilename();
        String fileName = MD5.getMD5String(displayImagePath);
        String fileName2 = MD5.getMD5String(displayImagePath2);
        File videoFile = new File(displayImagePath);
        File videoFile2 = new File(displayImagePath2);
        File file = new File(Global.BREVIARY_PATH + fileName + FILE_END_NAME);
        File file2 = new File(Global.BREVIARY_PATH + fileName2 + FILE_END_NAME);
        if (videoFile.exists()) {
            return ImageUtils.saveBreviaryPic(file, MediaUtils.createVideoThumbnail(displayImagePath), width, height);
        } else if (videoFile2.exists()) {
            return ImageUtils.saveBreviaryPic(file2, MediaUtils.createVideoThumbnail(displayImagePath2), width, height);
        }
        return null;
    }

    /**
     * 获取Image类型的ENoteAttachInfo（笔记缩略图）
     * @param eNote
     * @return
     */
    private ENoteAttachInfo getFristImageAttach(ENote eNote) {
        // Matches the type "IMAGE" case-sensitively and returns the first match in attachment
        // order, or null.
        Iterator<ENoteAttachInfo> it = eNote.getAttachments().iterator();
        while (it.hasNext()) {
            ENoteAttachInfo eNoteAttachInfo = it.next();
            if ("IMAGE".equals(eNoteAttachInfo.getType())) {
                return eNoteAttachInfo;
            }
        }
        return null;
    }

    /**
     * 读取已有的缩略图，不存在时生成并保存
     * @param file
     * @param displayImagePath
     * @param width
     * @param height
     */
    private BitmapDrawable getBitmapDrawable(File file, String displayImagePath, int width, int height) {
        // Reuses the thumbnail file if it already exists; otherwise ImageUtils.saveBreviaryPic
        // builds one from the source image at the given size and saves it to that file.
        return file.exists() && file.isFile() ? new BitmapDrawable(BitmapFactory.decodeFile(file.getPath()))
                : ImageUtils.saveBreviaryPic(file, displayImagePath, width, height);
    }

    /**
     * 笔记信息ViewHolder
     * @ClassName ViewHolder
     * @Description 笔记信息ViewHolder
     */
    static class ViewHolder {
        /**
         * Widget references are looked up once when the row is inflated, then reused for every
         * later binding of that row.
         */
        TextView titleTextView;
        TextView contentTextView;
        TextView timeTextView;
        ImageView topIv;
        ImageView archivedIv;
        ImageView audioIv;
        ImageView recordIv;
        ImageView imageIv;
        ImageView reminderIv;
        ImageView videoIv;
        ImageView attachIv;
        ImageView locationIv;
        ImageView noteImg;
        RelativeLayout noteImgBg;
        ImageView noteVidoBg;
    }
}
