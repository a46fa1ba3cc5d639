/*
 * A modal dialog whose texts and buttons are filled from a box-info response. setBoxInfoResponse
 * stores the response and refreshes the views if they are already bound; initViews runs the same
 * refresh, so the response may arrive before or after the views exist. updateViews hides each text
 * that is empty and shows the cancel and download buttons according to each button entry's action
 * type. The download button carries its URL in its tag, and handleClick opens that URL through the
 * application context set by setApp.
 */
package com.huawei.mobilenotes.widget;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.huawei.mobilenotes.R;
import com.huawei.mobilenotes.api.note.response.QueryBoxInfoResponse;
import com.huawei.mobilenotes.ui.app.NoteApplication;
import com.huawei.mobilenotes.util.StringUtils;

import java.util.List;

public class OfflineDialog extends BaseDialog{
    @BindView(R.id.txt_sub_title)
    TextView mTxtSubTitle;
    @BindView(R.id.txt_content)
    TextView mTxtContent;
    @BindView(R.id.txt_tips)
    TextView mTxtTips;
    @BindView(R.id.btn_cancel)
    Button mBtnCancel;
    @BindView(R.id.btn_download)
    Button mBtnDownload;

    /**
     * Null until setBoxInfoResponse is called; while it is null, updateViews hides every text and
     * button.
     */
    private QueryBoxInfoResponse boxInfoResponse;

    private NoteApplication app;

    public OfflineDialog(Context context) {
        super(context);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.dialog_offline;
    }

    @Override
    protected void setupWindow(Window window) {
        WindowManager.LayoutParams layoutParams = window.getAttributes();
        WindowManager manager = window.getWindowManager();
        DisplayMetrics metrics = new DisplayMetrics();
        manager.getDefaultDisplay().getMetrics(metrics);
        // The dialog takes 80% of the screen width, truncated: a 1080-pixel-wide display gives
        // 864.
        layoutParams.width = (int) (metrics.widthPixels * 0.8f);
        window.setGravity(Gravity.CENTER);
    }

    @Override
    protected void initViews() {
        // Back presses and outside taps cannot close the dialog; the cancel button, shown only
        // when the response allows it, is the exit handled here.
        setCancelable(false);
        setCanceledOnTouchOutside(false);
        updateViews();
    }

    public void setBoxInfoResponse(QueryBoxInfoResponse boxInfoResponse) {
        this.boxInfoResponse = boxInfoResponse;
        // mTxtSubTitle stands for all the bound views: null means the layout is not bound yet, and
        // the stored response is applied later by initViews.
        if(null != mTxtSubTitle){
            updateViews();
        }
    }

    public void setApp(NoteApplication app) {
        this.app = app;
    }

    private void updateViews(){
        // Every level of the response is checked, so a response with no data or no box info falls
        // to the branch that hides everything.
        if(null != boxInfoResponse && null != boxInfoResponse.getData() && null != boxInfoResponse.getData().getBoxInfo()){
            QueryBoxInfoResponse.BoxInfo boxInfo = this.boxInfoResponse.getData().getBoxInfo();
            if(StringUtils.isEmpty(boxInfo.getSubtitle())){
                this.mTxtSubTitle.setText("");
                this.mTxtSubTitle.setVisibility(View.GONE);
            } else {
                this.mTxtSubTitle.setText(boxInfo.getSubtitle());
                this.mTxtSubTitle.setVisibility(View.VISIBLE);
            }

            if(StringUtils.isEmpty(boxInfo.getContent())){
                this.mTxtContent.setText("");
                this.mTxtContent.setVisibility(View.GONE);
            } else {
                this.mTxtContent.setText(boxInfo.getContent());
                this.mTxtContent.setVisibility(View.VISIBLE);
            }

            if(StringUtils.isEmpty(boxInfo.getTips())){
                this.mTxtTips.setText("");
                this.mTxtTips.setVisibility(View.GONE);
            } else {
                this.mTxtTips.setText(boxInfo.getTips());
                this.mTxtTips.setVisibility(View.VISIBLE);
            }

            // Both buttons start hidden, with blank text and tag, so values from an earlier
            // response do not linger when the new list lacks that button.
            this.mBtnCancel.setText("");
            this.mBtnCancel.setVisibility(View.GONE);

            this.mBtnDownload.setText("");
            this.mBtnDownload.setTag("");
            this.mBtnDownload.setVisibility(View.GONE);

            List<QueryBoxInfoResponse.BtnInfo> btnInfos = boxInfo.getBtnInfos();

            if (null != btnInfos){
                for(QueryBoxInfoResponse.BtnInfo btnInfo : btnInfos) {
                    // Action type 0 shows cancel only when the response's close-button flag is
                    // set; type 1 shows download; any other type is skipped. When several entries
                    // share a type, the last entry's name wins, and a download entry without a URL
                    // leaves the tag as it was.
                    if (btnInfo.getActionType() == 0 && boxInfoResponse.getData().getShowCloseBtn()) {
                        this.mBtnCancel.setText(btnInfo.getBtnName());
                        this.mBtnCancel.setVisibility(View.VISIBLE);
                    } else if(btnInfo.getActionType() == 1) {
                        this.mBtnDownload.setText(btnInfo.getBtnName());
                        if(null != btnInfo.getParams() && null != btnInfo.getParams().getDownloadUrl()){
                            this.mBtnDownload.setTag(btnInfo.getParams().getDownloadUrl());
                        }
                        this.mBtnDownload.setVisibility(View.VISIBLE);
                    }
                }
            }
        } else {
            this.mTxtSubTitle.setText("");
            this.mTxtSubTitle.setVisibility(View.GONE);
            this.mTxtContent.setText("");
            this.mTxtContent.setVisibility(View.GONE);
            this.mTxtTips.setText("");
            this.mTxtTips.setVisibility(View.GONE);
            this.mTxtSubTitle.setText("");
            this.mTxtSubTitle.setVisibility(View.GONE);

            this.mBtnCancel.setText("");
            this.mBtnCancel.setVisibility(View.GONE);

            this.mBtnDownload.setText("");
            this.mBtnDownload.setTag("");
            this.mBtnDownload.setVisibility(View.GONE);
        }
    }


    @OnClick({R.id.btn_cancel, R.id.btn_download})
    public void handleClick(View source){
        switch (source.getId()){
            case R.id.btn_cancel:{
                dismiss();
                break;
            }

            case R.id.btn_download:{
                if(null != this.app){
                    try{
                        // The tag holds the download URL set in updateViews. Any failure, such as
                        // no app able to view the URI, is caught and printed, and the dialog stays
                        // open.
                        Uri uri = Uri.parse(source.getTag().toString());
                        Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                        // The application context is not an Activity, so starting an activity from
                        // it needs the new-task flag.
                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        this.app.startActivity(intent);
                    }catch (Exception e){
                        e.printStackTrace();
                    }
                }
                break;
            }
        }
    }
}
