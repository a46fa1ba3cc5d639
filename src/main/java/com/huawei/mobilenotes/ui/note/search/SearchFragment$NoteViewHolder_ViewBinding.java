/*
 * Connects the twelve views of one search result row to the fields of
 * SearchFragment.NoteViewHolder, and disconnects them again. The constructor is reached through
 * ButterKnife.bind in the holder's constructor. unbind undoes it and may run only once.
 */
package com.huawei.mobilenotes.ui.note.search;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.huawei.mobilenotes.R;
import com.huawei.mobilenotes.widget.SearchContentTextView;

public class SearchFragment$NoteViewHolder_ViewBinding implements Unbinder {
    /**
     * The holder whose fields this binding fills. unbind sets it to null, which is how a second
     * unbind is detected.
     */
    private SearchFragment.NoteViewHolder target;

    /**
     * Looks up each row view in source by id and casts it to the field's type. The quoted field
     * name appears in the error when a required view is missing or has the wrong type, so the row
     * layout must contain all twelve ids.
     */
    public SearchFragment$NoteViewHolder_ViewBinding(SearchFragment.NoteViewHolder target, View source) {
        this.target = target;

        target.mLyLeft = Utils.findRequiredViewAsType(source, R.id.ly_left, "field 'mLyLeft'", LinearLayout.class);
        target.mTxtSortTime = Utils.findRequiredViewAsType(source, R.id.txt_sort_time, "field 'mTxtSortTime'", TextView.class);
        target.mImgSyncStatus = Utils.findRequiredViewAsType(source, R.id.img_sync_status, "field 'mImgSyncStatus'", ImageView.class);
        target.mTxtTitle = Utils.findRequiredViewAsType(source, R.id.txt_title, "field 'mTxtTitle'", TextView.class);
        target.mTxtContent = Utils.findRequiredViewAsType(source, R.id.txt_content, "field 'mTxtContent'", SearchContentTextView.class);
        target.mLyRemind = Utils.findRequiredViewAsType(source, R.id.ly_remind, "field 'mLyRemind'", LinearLayout.class);
        target.mImgRemindTime = Utils.findRequiredViewAsType(source, R.id.img_remind_time, "field 'mImgRemindTime'", ImageView.class);
        target.mTxtRemindTime = Utils.findRequiredViewAsType(source, R.id.txt_remind_time, "field 'mTxtRemindTime'", TextView.class);
        target.mImgRecord = Utils.findRequiredViewAsType(source, R.id.img_record, "field 'mImgRecord'", ImageView.class);
        target.mImgImage = Utils.findRequiredViewAsType(source, R.id.img_image, "field 'mImgImage'", ImageView.class);
        target.mImgAttachment = Utils.findRequiredViewAsType(source, R.id.img_attachment, "field 'mImgAttachment'", ImageView.class);
        target.mImgThumbnail = Utils.findRequiredViewAsType(source, R.id.img_thumbnail, "field 'mImgThumbnail'", ImageView.class);
    }

    @Override
    public void unbind() {
        // The holder reference is cleared before the fields, so any later unbind hits the null
        // check and throws instead of running twice.
        SearchFragment.NoteViewHolder target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mLyLeft = null;
        target.mTxtSortTime = null;
        target.mImgSyncStatus = null;
        target.mTxtTitle = null;
        target.mTxtContent = null;
        target.mLyRemind = null;
        target.mImgRemindTime = null;
        target.mTxtRemindTime = null;
        target.mImgRecord = null;
        target.mImgImage = null;
        target.mImgAttachment = null;
        target.mImgThumbnail = null;
    }
}
