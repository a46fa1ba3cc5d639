/*
 * Bottom-anchored dialog with a title and five icon-plus-label share choices, whose content
 * depends on shareType: 0 shows the note-sharing set and 1 the recording set. setShareType stores
 * the type and redraws, and initViews redraws from the stored type, so the type can be set before
 * or after the views exist. Tapping either the icon or the label of a slot dismisses the dialog
 * and reports one numeric code per slot and type to the click listener; the close image only
 * dismisses.
 */
package com.huawei.mobilenotes.widget;

import android.content.Context;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.huawei.mobilenotes.R;

/**
 * 分享弹出框.<br/>
 */

public class ShareDialog extends BaseDialog {
    /**
     * Slots 1 to 5 each pair an icon and a label that share one click case in handleClick.
     */
    @BindView(R.id.img_icon1)
    ImageView mImgIcon1;
    @BindView(R.id.txt_name1)
    TextView mTxtName1;
    @BindView(R.id.img_icon2)
    ImageView mImgIcon2;
    @BindView(R.id.txt_name2)
    TextView mTxtName2;
    @BindView(R.id.img_icon3)
    ImageView mImgIcon3;
    @BindView(R.id.txt_name3)
    TextView mTxtName3;
    @BindView(R.id.img_icon4)
    ImageView mImgIcon4;
    @BindView(R.id.txt_name4)
    TextView mTxtName4;
    @BindView(R.id.img_icon5)
    ImageView mImgIcon5;
    @BindView(R.id.txt_name5)
    TextView mTxtName5;
    @BindView(R.id.txt_title)
    TextView mTxtTitle;
    // 0: 分享笔记, 1: 分享录音
    private int shareType = 0;

    public ShareDialog(Context context) {
        super(context);
    }

    /**
     * Does nothing until the views are bound, while mTxtTitle is still null; a shareType other
     * than 0 or 1 leaves the current texts and icons as they are.
     */
    private void refreshContent() {
        if (mTxtTitle != null) {
            switch (shareType) {
                case 0:
                    mTxtTitle.setText(R.string.dialog_share_note_title);
                    mImgIcon1.setImageResource(R.drawable.ic_dialog_share_note_wechat);
                    mImgIcon2.setImageResource(R.drawable.ic_dialog_share_note_wechat_moments);
                    mImgIcon3.setImageResource(R.drawable.ic_dialog_share_note_qq);
                    mImgIcon4.setImageResource(R.drawable.ic_dialog_share_note_weibo);
                    mImgIcon5.setImageResource(R.drawable.ic_dialog_share_note_sms);
                    mTxtName1.setText(R.string.dialog_share_note_wechat);
                    mTxtName2.setText(R.string.dialog_share_note_wechat_moments);
                    mTxtName3.setText(R.string.dialog_share_note_qq);
                    mTxtName4.setText(R.string.dialog_share_note_weibo);
                    mTxtName5.setText(R.string.dialog_share_note_sms);
                    break;
                // Recording mode swaps all five icons and labels, in the same slot order as the
                // recording codes in handleClick.
                case 1:
                    mTxtTitle.setText(R.string.dialog_share_record_title);
                    mImgIcon1.setImageResource(R.drawable.ic_dialog_share_record_export);
                    mImgIcon2.setImageResource(R.drawable.ic_dialog_share_record_qq);
                    mImgIcon3.setImageResource(R.drawable.ic_dialog_share_record_139);
                    mImgIcon4.setImageResource(R.drawable.ic_dialog_share_record_hcy);
                    mImgIcon5.setImageResource(R.drawable.ic_dialog_share_record_more);
                    mTxtName1.setText(R.string.dialog_share_record_export);
                    mTxtName2.setText(R.string.dialog_share_recrod_qq);
                    mTxtName3.setText(R.string.dialog_share_recrod_139);
                    mTxtName4.setText(R.string.dialog_share_recrod_hcy);
                    mTxtName5.setText(R.string.dialog_share_recrod_more);
                    break;
            }
        }
    }

    /**
     * Skips the redraw when the type is unchanged.
     */
    public void setShareType(int shareType) {
        if (this.shareType != shareType) {
            this.shareType = shareType;
            refreshContent();
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.dialog_share;
    }

    @Override
    protected void initViews() {
        refreshContent();
    }

    /**
     * Sets the window's width attribute to the display width in pixels and pins the window to the
     * bottom edge.
     */
    @Override
    protected void setupWindow(Window window) {
        WindowManager.LayoutParams params = window.getAttributes();
        DisplayMetrics dm = new DisplayMetrics();
        window.getWindowManager().getDefaultDisplay().getMetrics(dm);
        params.width = dm.widthPixels;
        window.setGravity(Gravity.BOTTOM);
    }

    /**
     * Slot n sends 10 + n for notes and 15 + n for recordings, so slot 3 while sharing a recording
     * sends 18; any non-zero shareType picks the recording codes.
     */
    @OnClick({R.id.img_icon1, R.id.txt_name1, R.id.img_icon2, R.id.txt_name2,
            R.id.img_icon3, R.id.txt_name3, R.id.img_icon4, R.id.txt_name4,
            R.id.img_icon5, R.id.txt_name5,R.id.img_close})
    public void handleClick(View v) {
        switch (v.getId()) {
            case R.id.img_icon1:
            case R.id.txt_name1:
                // Dismisses before notifying the listener; with no listener set, the tap only
                // closes the dialog.
                dismiss();
                if (getClickListener() != null) {
                    getClickListener().onDialogClick(this, v,
                            shareType == 0 ? 11 : 16);
                }
                break;
            case R.id.img_icon2:
            case R.id.txt_name2:
                dismiss();
                if (getClickListener() != null) {
                    getClickListener().onDialogClick(this, v,
                            shareType == 0 ? 12 : 17);
                }
                break;
            case R.id.img_icon3:
            case R.id.txt_name3:
                dismiss();
                if (getClickListener() != null) {
                    getClickListener().onDialogClick(this, v,
                            shareType == 0 ? 13 : 18);
                }
                break;
            case R.id.img_icon4:
            case R.id.txt_name4:
                dismiss();
                if (getClickListener() != null) {
                    getClickListener().onDialogClick(this, v,
                            shareType == 0 ? 14 : 19);
                }
                break;
            case R.id.img_icon5:
            case R.id.txt_name5:
                dismiss();
                if (getClickListener() != null) {
                    getClickListener().onDialogClick(this, v,
                            shareType == 0 ? 15 : 20);
                }
                break;
            // Close only dismisses; the listener is not called.
            case R.id.img_close:
                dismiss();
                break;
        }
    }
}
