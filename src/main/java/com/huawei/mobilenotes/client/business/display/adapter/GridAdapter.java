/*
 * Supplies the cells of a notes grid from a list of ENote records, one ENote per cell. getView
 * reuses a tagged ViewHolder, hides every child view, then picks one handler from the type given
 * by NotesUtil.getNoteType to show a title, text, an icon or a thumbnail. Image and video
 * thumbnails come from PNG files in Global.BREVIARY_PATH, which are named by the MD5 of the source
 * path and created when missing. Decoded drawables are kept in a map keyed by attachment id. Every
 * notifyDataSetChanged or notifyDataSetInvalidated recycles and empties that map, so any list or
 * flag change forces thumbnails to be decoded again.
 */
package com.huawei.mobilenotes.client.business.display.adapter;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.BitmapFactory;
import android.graphics.Typeface;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.huawei.mobilenotes.R;
import com.huawei.mobilenotes.client.Global;
import com.huawei.mobilenotes.client.business.editor.NotesUtil;
import com.huawei.mobilenotes.framework.core.pojo.ENote;
import com.huawei.mobilenotes.framework.core.pojo.ENoteAttachInfo;
import com.huawei.mobilenotes.framework.utils.ImageUtils;
import com.huawei.mobilenotes.framework.utils.MediaUtils;
import com.huawei.mobilenotes.framework.utils.StringUtils;
import com.huawei.mobilenotes.framework.utils.codec.MD5;
import com.huawei.mobilenotes.framework.utils.log.LogUtil;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

public final class GridAdapter extends BaseAdapter {

    /**
     * Top padding, in pixels, given to cells in positions 0 and 1.
     */
    private static final int PADDING_SIZE = 10;

    /**
     * Limit passed to StringUtils.cutString for every title shown in a cell.
     */
    private static final int TEXT_LENGTH = 50;

    /**
     * Extension added to both the MD5-named thumbnail files and the downloaded thumbnail files.
     */
    private static final String FILE_END_NAME = ".png";

    private Context mContext;

    /**
     * Starts empty rather than null, so getCount works before setList is called.
     */
    private List<ENote> list = new ArrayList<ENote>();

    private boolean isDisplayDeleteButton = false;

    /**
     * Scratch fields written on each getImageBreviary call. They hold the last two candidate
     * source paths and are overwritten for every image cell.
     */
    private String displayImagePath = "";

    private String displayImagePath2 = "";

    // 缩略图缓存
    private Map<String, Drawable> thumbnailCache = new HashMap<String, Drawable>();

    /**
     * Size in pixels read from dimension resources. Both stay 0 if a resource is missing. Videos
     * use both values, while images use only the width together with a fixed height of 90.
     */
    private int thumbnailWidth = 0;

    private int thumbnailHeight = 0;



    /**
     * Reads the thumbnail dimensions once. A NotFoundException is swallowed, so the adapter can
     * still be built and the sizes stay 0.
     */
    public GridAdapter(Context context) {
        mContext = context;
        try {
            thumbnailWidth = (int)mContext.getResources().getDimension(R.dimen.default_thumbnail_width);
            thumbnailHeight = (int)mContext.getResources().getDimension(R.dimen.default_thumbnail_height);
        }
        catch (Resources.NotFoundException e) {
        }

    }



    /**
     * Copies the incoming list, so later changes to the caller's list don't reach the grid. A null
     * list gives an empty grid. The refresh also clears the thumbnail cache.
     */
    public void setList(List<ENote> list) {
        this.list = new ArrayList<ENote>();
        if (list != null) {
            this.list.addAll(list);
        }

        notifyDataSetChanged();
    }



    /**
     * Appends to the current list and refreshes, which also drops every cached thumbnail.
     */
    public void addList(List<ENote> list) {

        this.list.addAll(list);

        notifyDataSetChanged();

    }



    public void clear() {

        this.list.clear();

        notifyDataSetChanged();

    }



    /**
     * Returns the adapter's own backing list, so changes made through it skip
     * notifyDataSetChanged.
     */
    public List<ENote> getList() {

        return this.list;

    }



    public boolean isDisplayDeleteButton() {

        return isDisplayDeleteButton;

    }



    /**
     * Storing the flag triggers a full refresh, which also empties the thumbnail cache.
     */
    public void setDisplayDeleteButton(boolean isDisplayDeleteButton) {

        this.isDisplayDeleteButton = isDisplayDeleteButton;
        notifyDataSetChanged();
    }



    @Override
    public int getCount() {

        return list.size();

    }



    @Override
    public Object getItem(int position) {
        return list.get(position);
    }



    /**
     * The position doubles as the id, so ids are not stable across list changes.
     */
    @Override
    public long getItemId(int position) {
        return position;
    }



    /**
     * Recycled cells keep the visibility and typeface of the note they last showed. Hiding
     * everything here and restoring the normal typeface (handleHtml may switch it to italic
     * monospace) lets each handler turn on only its own views.
     */
    private void initViewHold(ViewHolder holder) {
        holder.bgImage.setVisibility(View.GONE);
        holder.contentImage.setVisibility(View.GONE);
        holder.contentTextView.setVisibility(View.GONE);
        holder.imgTextView.setVisibility(View.GONE);
        holder.imgTextView.setTypeface(Typeface.DEFAULT, Typeface.NORMAL);
        holder.titleTextView.setVisibility(View.GONE);
        holder.tvNoTitleContent.setVisibility(View.GONE);
        holder.videoImg.setVisibility(View.GONE);
    }



    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        ViewHolder viewHolder = null;

        View listView = convertView;

        // A new cell is inflated only when there is no recycled view. Its child views are looked
        // up once and kept in the tag for later calls.
        if (listView == null) {
            viewHolder = new ViewHolder();
            listView = getCurrentView(parent.getContext(), position);
            viewHolder.titleTextView = (TextView)listView.findViewById(R.id.tv_title);
            viewHolder.contentTextView = (TextView)listView.findViewById(R.id.tv_content);
            viewHolder.imgTextView = (TextView)listView.findViewById(R.id.tv_text);
            viewHolder.tvNoTitleContent = (TextView)listView.findViewById(R.id.tv_no_title_content_grid);
            viewHolder.bgImage = (ImageView)listView.findViewById(R.id.iv_big_image);
            viewHolder.contentImage = (ImageView)listView.findViewById(R.id.iv_image);
            viewHolder.videoImg = (ImageView)listView.findViewById(R.id.iv_video);
            viewHolder.layoutBg = (FrameLayout)listView.findViewById(R.id.image_layout_bg);
            listView.setTag(viewHolder);
        }
        else {
            viewHolder = (ViewHolder)listView.getTag();
        }
        initViewHold(viewHolder);

        ENote record = list.get(position);

        String type = NotesUtil.getNoteType(record);

        // 第一行顶部留白
        if (position < 2) {

            // Positions 0 and 1 form the top row. For them the left, right and bottom padding are
            // set to 0 and the top gets PADDING_SIZE. Other positions keep their side and bottom
            // padding and get a top of 0, which undoes the padding a recycled top-row cell
            // carried.
            listView.setPadding(0, PADDING_SIZE, 0, 0);
        }
        else {
            listView.setPadding(listView.getPaddingLeft(), 0, listView.getPaddingRight(), listView.getPaddingBottom());
        }

        // A type that matches no branch leaves the cell with every child view hidden, as
        // initViewHold set it.
        if (type.equals("TEXT")) {

            handleText(viewHolder, record, position);

        }
        else if (type.equals("IMAGE")) {
            handleImage(viewHolder, record, position);

        }
        else if (type.equals("AUDIO")) {
            handleAudio(viewHolder, record, position);
        }
        else if (type.equals("RECORD")) {
            handleRecord(listView, record);

        }
        else if (type.equals("VIDEO")) {

            handleVideo(viewHolder, record, position);
        }
        else if (type.equals("HTML") || type.equals("CSSHTML")) {
            handleHtml(viewHolder, record, position);

        }
        else if (type.equals("DEFAULT")) {

            handleDefault(viewHolder, record, position);

        }



        // 置顶笔记显示置顶标识
        if ("1".equals(record.getTop())) {

            listView.findViewById(R.id.iv_view_top).setVisibility(View.VISIBLE);

        }

        else {
            listView.findViewById(R.id.iv_view_top).setVisibility(View.GONE);
        }

        return listView;

    }



    /**
     * With a title, the trimmed, cut title and the full content appear in separate views. Without
     * one, the content goes into the single no-title view. That view shows the literal placeholder
     * only when the content is empty and the note status is 3.
     */
    private void handleText(ViewHolder viewHolder, ENote wzhNote, int position) {
        String content = NotesUtil.getNoteContent(wzhNote);

        if (!StringUtils.isEmpty(wzhNote.getTitle())) {

            viewHolder.titleTextView.setVisibility(View.VISIBLE);
            viewHolder.titleTextView.setText(StringUtils.cutString(
                StringUtils.tirmString(wzhNote.getTitle()), TEXT_LENGTH));

            viewHolder.contentTextView.setVisibility(View.VISIBLE);
            viewHolder.contentTextView.setText(content);

        }
        else {
            viewHolder.titleTextView.setVisibility(View.GONE);
            viewHolder.contentTextView.setVisibility(View.GONE);
            viewHolder.tvNoTitleContent.setVisibility(View.VISIBLE);

            if (StringUtils.isEmpty(content) && wzhNote.getNotestatus() == 3) {
                viewHolder.tvNoTitleContent.setText("空白笔记");
            }
            else {
                viewHolder.tvNoTitleContent.setText(content);
            }

        }
    }



    /**
     * Shows the first IMAGE attachment as the cell background, using the cache first. If no
     * drawable can be had, either because there is no image attachment or because no source file
     * was found, a default image icon is shown in contentImage instead.
     */
    private void handleImage(ViewHolder viewHolder, ENote wzhNote, int position) {

        ENoteAttachInfo attach = getFristImageAttach(wzhNote);
        Drawable drawable = attach == null ? null : thumbnailCache.get(attach.getAttachmentid());
        if (drawable == null && attach != null) {
            // The cache may store a null result. thumbnailCache.get then returns null again, so
            // that attachment is looked up on disk on every later bind.
            drawable = getImageBreviary(thumbnailWidth, 90, attach);
            if (attach != null) {
                thumbnailCache.put(attach.getAttachmentid(), drawable);
            }
        }

        if (drawable != null) {

            viewHolder.bgImage.setBackgroundDrawable(drawable);
            viewHolder.bgImage.setVisibility(View.VISIBLE);
        }
        else {
            viewHolder.contentImage.setBackgroundResource(R.drawable.default_attach_gridview_image);
            viewHolder.contentImage.setVisibility(View.VISIBLE);
        }

        viewHolder.imgTextView.setVisibility(View.VISIBLE);

        // An empty title hides the caption view that was made visible just above.
        if (StringUtils.isEmpty(wzhNote.getTitle())) {
            viewHolder.imgTextView.setVisibility(View.GONE);
        }
        else {

            viewHolder.imgTextView.setText(StringUtils.cutString(StringUtils.tirmString(wzhNote.getTitle()),
                TEXT_LENGTH));

        }

    }



    /**
     * Returns null if the thumbnail directory neither exists nor can be created. Sources are tried
     * in order: the file at relativepath/filename, then a downloaded thumbnail named by attachment
     * id, then the copy in the note's attachment folder. For a local file the thumbnail path is
     * BREVIARY_PATH plus the MD5 of that source path plus ".png". Each source path therefore maps
     * to its own stable thumbnail file.
     */
    private Drawable getImageBreviary(int width, int height, ENoteAttachInfo wzhAtt) {
        Drawable drawable = null;
        File breviaryPathFile = new File(Global.BREVIARY_PATH);
        if ((breviaryPathFile.exists() && breviaryPathFile.isDirectory()) || breviaryPathFile.mkdirs()) {

            displayImagePath = wzhAtt.getRelativepath() + "/" + wzhAtt.getFilename();

            displayImagePath2 = String.format(Global.ATTACH_FLODER_DIR, wzhAtt.getNoteId()) + "/"
                + wzhAtt.getFilename();

            String AbsolFilePathMD5 = MD5.getMD5String(displayImagePath);

            String AbsolFilePathMD52 = MD5.getMD5String(displayImagePath2);

            File oldFile = new File(displayImagePath);

            File oldFile2 = new File(displayImagePath2);

            File breviaryNew = new File(Global.BREVIARY_PATH + AbsolFilePathMD5 + FILE_END_NAME);

            File breviaryNew2 = new File(Global.BREVIARY_PATH + AbsolFilePathMD52 + FILE_END_NAME);

            if (oldFile.exists() && oldFile.isFile()) {// 查看原文件
                drawable = getBitmapDrawable(breviaryNew, displayImagePath, width, height);
            }
            else {// 查看从网络下载的文件
                boolean isDesFile = new File(Global.DOWNLOAD_THUMBNAIL_PATH + wzhAtt.getAttachmentid() + FILE_END_NAME)
                    .exists();
                if (isDesFile) {
                    LogUtil.i("GridAdapter", "视图网络缩略图刷新");
                    // The downloaded thumbnail is decoded as is, with no resizing and no copy into
                    // the thumbnail directory.
                    drawable = new BitmapDrawable(BitmapFactory.decodeFile(Global.DOWNLOAD_THUMBNAIL_PATH
                        + wzhAtt.getAttachmentid() + FILE_END_NAME));
                }
                else {
                    // 查看附件目录中的文件
                    if (oldFile2.exists() && oldFile2.isFile()) {
                        drawable = getBitmapDrawable(breviaryNew2, displayImagePath2, width, height);

                    }

                }
            }
        }
        return drawable;
    }



    /**
     * Returns the first attachment whose type is exactly "IMAGE" in list order, or null when none
     * match.
     */
    private ENoteAttachInfo getFristImageAttach(ENote wzhNote) {
        List<ENoteAttachInfo> attachs = wzhNote.getAttachments();
        ENoteAttachInfo wzhAtt = null;
        for (ENoteAttachInfo wzhAttachment : attachs) {
            if ("IMAGE".equals(wzhAttachment.getType())) {
                wzhAtt = wzhAttachment;
                break;
            }
        }
        return wzhAtt;
    }



    /**
     * Reuses a thumbnail already on disk. Otherwise ImageUtils.saveBreviaryPic builds one from the
     * original file at the given size and returns it. The result can be whatever that call
     * returns.
     */
    private BitmapDrawable getBitmapDrawable(File newFile, String oldFilePath, int width, int height) {
        BitmapDrawable bitmapDrawable;
        if (newFile.exists() && newFile.isFile()) {

            bitmapDrawable = new BitmapDrawable(BitmapFactory.decodeFile(newFile.getPath()));
        }
        else {
            bitmapDrawable = ImageUtils.saveBreviaryPic(newFile, oldFilePath, width, height);
        }

        return bitmapDrawable;
    }



    /**
     * Audio notes show a fixed audio icon and the same trimmed, cut title caption as other types.
     */
    private void handleAudio(ViewHolder viewHolder, ENote wzhNote, int position) {
        viewHolder.contentImage.setBackgroundResource(R.drawable.attachment_audio_gridview_image);
        viewHolder.contentImage.setVisibility(View.VISIBLE);
        viewHolder.imgTextView.setVisibility(View.VISIBLE);

        if (StringUtils.isEmpty(wzhNote.getTitle())) {
            viewHolder.imgTextView.setVisibility(View.GONE);
        }
        else {

            viewHolder.imgTextView.setText(StringUtils.cutString(StringUtils.tirmString(wzhNote.getTitle()),
                TEXT_LENGTH));

        }
    }



    /**
     * Reaches the same iv_image and tv_text views that the holder caches, here through
     * findViewById on the cell. initViewHold has already reset them.
     */
    private void handleRecord(View convertView, ENote wzhNote) {
        ImageView contentImage = (ImageView)convertView.findViewById(R.id.iv_image);
        contentImage.setBackgroundResource(R.drawable.record_gridview_file);
        contentImage.setVisibility(View.VISIBLE);

        TextView imgTextView = (TextView)convertView.findViewById(R.id.tv_text);
        imgTextView.setVisibility(View.VISIBLE);

        if (StringUtils.isEmpty(wzhNote.getTitle())) {
            imgTextView.setVisibility(View.GONE);
        }
        else {

            imgTextView.setText(StringUtils
                .cutString(StringUtils.tirmString(wzhNote.getTitle()), TEXT_LENGTH));

        }

    }



    /**
     * Shows the first VIDEO attachment's frame as the background and puts the play overlay on top.
     * bgImage is made visible even when no frame was found, in which case its background is null.
     */
    private void handleVideo(ViewHolder viewHolder, ENote wzhNote, int position) {

        ENoteAttachInfo attach = getFristAudioAttach(wzhNote);

        Drawable drawable = attach == null ? null : thumbnailCache.get(attach.getAttachmentid());

        if (drawable != null) {
            viewHolder.bgImage.setBackgroundDrawable(drawable);
        }
        else {

            // As with images, a null result is cached, and a null cache entry leads to another
            // attempt on the next bind.
            drawable = attach == null ? null : getAudioBreviary(attach, thumbnailWidth, thumbnailHeight);

            if (attach != null) {
                thumbnailCache.put(attach.getAttachmentid(), drawable);

            }

            if (drawable == null) {
                viewHolder.bgImage.setBackgroundDrawable(null);

            }
            else {
                viewHolder.bgImage.setBackgroundDrawable(drawable);
            }
        }

        viewHolder.bgImage.setVisibility(View.VISIBLE);

        viewHolder.videoImg.setVisibility(View.VISIBLE);

        viewHolder.imgTextView.setVisibility(View.VISIBLE);

        if (StringUtils.isEmpty(wzhNote.getTitle())) {
            viewHolder.imgTextView.setVisibility(View.GONE);
        }
        else {

            viewHolder.imgTextView.setText(StringUtils.cutString(StringUtils.tirmString(wzhNote.getTitle()),
                TEXT_LENGTH));

        }

    }



    /**
     * Returns the first attachment whose type is exactly "VIDEO", or null when none match.
     */
    private ENoteAttachInfo getFristAudioAttach(ENote wzhNote) {
        List<ENoteAttachInfo> attachs = wzhNote.getAttachments();
        ENoteAttachInfo wzhAtt = null;
        for (ENoteAttachInfo wzhAttachment : attachs) {
            if ("VIDEO".equals(wzhAttachment.getType())) {
                wzhAtt = wzhAttachment;
                break;
            }
        }
        return wzhAtt;
    }



    /**
     * Tries relativepath/filename first, then the note's attachment folder, and uses the first
     * file that exists. A frame is taken with MediaUtils.createVideoThumbnail and passed to
     * ImageUtils.saveBreviaryPic, along with the MD5-named target file for that source path.
     * Unlike the image path, an existing thumbnail file is not read back here. Returns null when
     * neither source exists.
     */
    private Drawable getAudioBreviary(ENoteAttachInfo wzhAtt, int width, int height) {

        String displayImagePath2 = wzhAtt.getRelativepath() + "/" + wzhAtt.getFilename();

        String displayImagePath3 = String.format(Global.ATTACH_FLODER_DIR, wzhAtt.getNoteId()) + "/"
            + wzhAtt.getFilename();

        String absolFilePathMD5 = MD5.getMD5String(displayImagePath2);

        String absolFilePathMD5_3 = MD5.getMD5String(displayImagePath3);

        File breviaryNew = new File(Global.BREVIARY_PATH + absolFilePathMD5 + FILE_END_NAME);

        File breviaryNew3 = new File(Global.BREVIARY_PATH + absolFilePathMD5_3 + FILE_END_NAME);

        Drawable drawable = null;

        if (new File(displayImagePath2).exists()) {
            drawable = ImageUtils.saveBreviaryPic(breviaryNew,
                MediaUtils.createVideoThumbnail(displayImagePath2), width, height);
        }
        else {
            if (new File(displayImagePath3).exists()) {
                drawable = ImageUtils.saveBreviaryPic(breviaryNew3,
                    MediaUtils.createVideoThumbnail(displayImagePath3), width, height);
            }
        }

        return drawable;
    }



    /**
     * HTML notes always show a caption. With no title, a localized placeholder is shown in italic
     * monospace. Otherwise the title is cut without being trimmed first.
     */
    private void handleHtml(ViewHolder viewHolder, ENote wzhNote, int position) {
        viewHolder.contentImage.setBackgroundResource(R.drawable.html_gridview_file);
        viewHolder.contentImage.setVisibility(View.VISIBLE);

        if (StringUtils.isEmpty(wzhNote.getTitle())) {
            viewHolder.imgTextView.setTypeface(Typeface.MONOSPACE, Typeface.ITALIC);
            viewHolder.imgTextView.setText(mContext.getResources().getString(R.string.no_title_web));

        }
        else {
            viewHolder.imgTextView.setText(StringUtils.cutString(wzhNote.getTitle(), TEXT_LENGTH));
        }

        viewHolder.imgTextView.setVisibility(View.VISIBLE);

    }



    /**
     * Fallback for the DEFAULT type: a generic file icon plus the title caption.
     */
    private void handleDefault(ViewHolder viewHolder, ENote wzhNote, int position) {

        viewHolder.contentImage.setBackgroundResource(R.drawable.file_gridview_icon);
        viewHolder.contentImage.setVisibility(View.VISIBLE);
        viewHolder.imgTextView.setVisibility(View.VISIBLE);

        if (StringUtils.isEmpty(wzhNote.getTitle())) {
            viewHolder.imgTextView.setVisibility(View.GONE);
        }
        else {

            viewHolder.imgTextView.setText(StringUtils.cutString(StringUtils.tirmString(wzhNote.getTitle()),
                TEXT_LENGTH));

        }

    }



    /**
     * Counts the attachments of the record at the position. It returns 0 when the record or its
     * attachment list is null.
     */
    private int getAttachCount(int position) {

        int result = 0;

        ENote record = (ENote)getItem(position);

        if (record != null) {
            List<ENoteAttachInfo> attachs = record.getAttachments();
            if (attachs != null) {
                result = attachs.size();
            }

        }
        return result;

    }



    private View getCurrentView(Context context, int position) {
        View view = null;

        LayoutInflater inflater = LayoutInflater.from(context);
        // Inflated without a parent, so the grid supplies the cell's layout params.
        view = inflater.inflate(R.layout.layout_display_view, null);

        return view;
    }



    /**
     * Holds the child views of one inflated cell. It is stored as the view's tag so a recycled
     * cell skips the findViewById calls.
     */
    static class ViewHolder {

        TextView titleTextView;

        TextView contentTextView;

        ImageView contentImage;

        TextView imgTextView;

        ImageView bgImage;

        ImageView videoImg;

        TextView tvNoTitleContent;

        /**
         * Looked up in getView but not written by any handler.
         */
        FrameLayout layoutBg;

    }



    /**
     * The cache is cleared before the grid is told to rebind, so cells then being bound decode
     * fresh drawables and do not pick up a recycled bitmap from the map.
     */
    @Override
    public void notifyDataSetChanged() {
        clearCache();
        super.notifyDataSetChanged();
    }



    @Override
    public void notifyDataSetInvalidated() {
        clearCache();
        super.notifyDataSetInvalidated();
    }



    // 回收缓存的缩略图并清空缓存
    private void clearCache() {

        Set<String> keys = thumbnailCache.keySet();
        for (String i : keys) {
            BitmapDrawable bd = (BitmapDrawable)thumbnailCache.get(i);
            if (null != bd && null != bd.getBitmap()) {
                bd.getBitmap().recycle();
            }
        }

        thumbnailCache.clear();
    }

}
