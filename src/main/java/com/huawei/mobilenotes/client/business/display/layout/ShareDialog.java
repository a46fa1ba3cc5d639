/*
 * Builds a note-sharing dialog with four tappable views. onClick routes each one to Fetion, email,
 * SMS or a general chooser, and each path turns the note text from NotesUtil.getNoteMicrocosm plus
 * a suffix string into an Android intent. The Fetion path first checks that the package is
 * installed and meets a version threshold. It then prepares an ACTION_SEND intent in the targeted
 * field, which toFetion launches either at once or after a truncation confirmation dialog. Two
 * small dialogs built from one shared layout report an install problem or ask to confirm the
 * truncation.
 */
package com.huawei.mobilenotes.client.business.display.layout;

import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.huawei.mobilenotes.R;
import com.huawei.mobilenotes.client.business.editor.NotesUtil;
import com.huawei.mobilenotes.framework.core.pojo.ENote;
import com.huawei.mobilenotes.framework.utils.StringUtils;
import com.huawei.mobilenotes.framework.utils.SystemUtils;
import com.huawei.mobilenotes.framework.utils.log.LogUtil;

import java.util.List;

public class ShareDialog extends Dialog implements android.view.View.OnClickListener {
    private View shareDialogView;

    private ENote mNote;

    private Context mContext;
    /**
     * Set by shareToFetion and read by toFetion, which can run later from the confirmation
     * dialog's OK handler, so it must be prepared before toFetion is called; it is rebuilt
     * whenever at least one ACTION_SEND handler resolves.
     */
    private Intent targeted;
    
    private static final String SMS_PRE ="smsto";
    private static final String EXTRA_SMS_BODY ="sms_body";
    /**
     * Compared with the note text before the suffix is added. A 1990-character note passes
     * unchanged, while a 2500-character note is passed to cutString with 1987 so the three dots
     * end at the limit, and the suffix follows after that.
     */
    private static int SHARE_TEXT_LEN = 1990;

    /**
     * The content view is inflated and its four click listeners are wired here, once, so onCreate
     * only has to attach it; the context is kept for package queries, string resources and
     * launching intents.
     */
    public ShareDialog(Context context, int theme, ENote note) {
        super(context, theme);
        shareDialogView = View.inflate(context, R.layout.dialog_share_view, null);
        shareDialogView.findViewById(R.id.tv_share_feixin).setOnClickListener(this);
        shareDialogView.findViewById(R.id.tv_share_email).setOnClickListener(this);
        shareDialogView.findViewById(R.id.tv_share_msg).setOnClickListener(this);
        shareDialogView.findViewById(R.id.tv_share_more).setOnClickListener(this);
        setCanceledOnTouchOutside(true);
        mNote = note;
        mContext = context;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(shareDialogView);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        // Any id other than the four share views reaches default and does nothing.
        switch (id) {
            case R.id.tv_share_feixin:
                shareToFetion();
                break;
            case R.id.tv_share_email:
                shareToEmail();
                break;
            case R.id.tv_share_msg:
                shareToMsg();
                break;
            case R.id.tv_share_more:
                shareToMore();
                break;
            default:
                break;
        }
    }

    private boolean checkFetionInstalled() {
        return SystemUtils.checkApkExist(mContext, "cn.com.fetion");
    }
    
    /**
     * Returns true only when getPackageInfo finds the package and its versionCode is at or above
     * the threshold; a missing package is logged and yields false.
     */
    private boolean checkFetionVersion(){
        PackageInfo info = null;
        boolean flag = false;
        try {
            info = mContext.getPackageManager().getPackageInfo("cn.com.fetion", 0);
            // 飞信最低支持的版本号
            if (info.versionCode >= 20130918){
                flag = true;
            }
        } catch (PackageManager.NameNotFoundException e) {
            LogUtil.i("checkFetionVersion", e.getMessage());
        }
        return flag;

    }

    /**
     * Each failed check dismisses this dialog before showing the notice dialog, so the two are
     * never shown together.
     */
    private void shareToFetion() {
        boolean isInstall = checkFetionInstalled();
        if (!isInstall) {
            dismiss();
            showNoFetionDialog("您没有安装飞信，无法分享。");
            return;
        }
        boolean versionFlag = checkFetionVersion();
        if (!versionFlag){
            dismiss();
            showNoFetionDialog("您当前使用的飞信版本过低，无法分享");
            return;
        }
        String noteContent = NotesUtil.getNoteMicrocosm(mNote);
        Intent it = new Intent(Intent.ACTION_SEND);
        it.setType("text/plain");
        // Queries every activity that accepts plain-text ACTION_SEND; if the list is empty nothing
        // further happens and this dialog stays open.
        List<ResolveInfo> resInfo = mContext.getPackageManager().queryIntentActivities(it, 0);
        if (!resInfo.isEmpty()) {
            targeted = new Intent(Intent.ACTION_SEND);
            targeted.setType("text/plain");            
            for (ResolveInfo info : resInfo) {
                ActivityInfo activityInfo = info.activityInfo;
                // The first handler whose package or class name contains fetion pins the intent to
                // that package; if none matches, no package is set and the chooser offers every
                // plain-text handler.
                if (activityInfo.packageName.contains("fetion") || activityInfo.name.contains("fetion")) {
                    targeted.setPackage(activityInfo.packageName);
                    break;
                }
            }
            // The strictly-greater test means only text longer than the limit is cut, and that
            // case goes through the confirmation dialog instead of launching directly.
            if(noteContent.length()>SHARE_TEXT_LEN){
                dismiss();
                targeted.putExtra(Intent.EXTRA_TEXT, new StringBuilder(String.valueOf(StringUtils.cutString(noteContent, (SHARE_TEXT_LEN-3))))
                .append("...").append(mContext.getString(R.string.share_fetion_suffix)).toString());
                showShareTextDialog();
                return;
            }
            targeted.putExtra(Intent.EXTRA_TEXT, new StringBuilder(String.valueOf(noteContent)).append(mContext.getString(R.string.share_fetion_suffix)).toString());
            // The short case skips confirmation and launches immediately with the full text plus
            // suffix.
            toFetion();
        }
    }
    
    /**
     * Wraps the stored targeted intent in a chooser; a missing activity is reported with a toast
     * rather than propagating.
     */
    private void toFetion(){
        dismiss();
        try {
            Intent chooserIntent = Intent.createChooser(targeted, "Select app to share");
            if (chooserIntent != null) {
                mContext.startActivity(chooserIntent);
            }
        } catch (ActivityNotFoundException ex) {
            Toast.makeText(mContext, "您没有安装飞信，无法分享。", Toast.LENGTH_SHORT).show();
            
        }
    }

    /**
     * ACTION_SENDTO with a bare mailto: URI limits matches to mail handlers; the subject is a
     * fixed string and the body is the suffixed note text.
     */
    private void shareToEmail() {
        dismiss();
        String noteContent = getShareContent();
        Intent data = new Intent(Intent.ACTION_SENDTO);
        data.setData(Uri.parse("mailto:"));
        data.putExtra(Intent.EXTRA_SUBJECT, "这是标题");
        data.putExtra(Intent.EXTRA_TEXT, noteContent);
        try {
            mContext.startActivity(data);
        } catch (ActivityNotFoundException ex) {
            Toast.makeText(mContext, "您没有安装邮箱，无法分享。", Toast.LENGTH_SHORT).show();

        }
    }

    private void shareToMsg() {
        dismiss();
        String noteContent = getShareContent();
        if(!StringUtils.isEmpty(noteContent)){
            // An smsto: URI with an empty recipient opens the messaging app without an address,
            // and the text goes in the sms_body extra.
            Uri uri = Uri.fromParts(SMS_PRE, "", null);  
            Intent intent = new Intent(Intent.ACTION_SENDTO,uri);
            intent.putExtra(EXTRA_SMS_BODY, noteContent);
            try {
                mContext.startActivity(intent);
            } catch (ActivityNotFoundException ex) {
                Toast.makeText(mContext, "您没有安装短信应用，无法分享。", Toast.LENGTH_SHORT).show();
            }
        }
    }
    
    /**
     * String.valueOf turns a null microcosm into the text null instead of throwing, and the suffix
     * is always appended, so the result is never null.
     */
    private String getShareContent(){
        return new StringBuilder(String.valueOf(NotesUtil.getNoteMicrocosm(mNote))).append(mContext.getString(R.string.share_fetion_suffix)).toString();
    }

    /**
     * Unlike the other launches, this chooser start has no ActivityNotFoundException handler.
     */
    private void shareToMore() {
        dismiss();
        String noteContent = getShareContent();
        if(!StringUtils.isEmpty(noteContent)){
            Intent intent = new Intent(Intent.ACTION_SEND);
            intent.setType("text/plain");
            intent.putExtra(Intent.EXTRA_TEXT, noteContent);
            mContext.startActivity(Intent.createChooser(intent, "更多分享"));
        }
    }

    /**
     * Reuses the two-button layout as a one-button notice: the left button is hidden and the right
     * button is resized to 200 by 35 dp and centered; both buttons only dismiss this notice.
     */
    protected void showNoFetionDialog(String text) {
        final Dialog noFetionDialog = new Dialog(mContext, R.style.dialog);
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.FILL_PARENT,
                LinearLayout.LayoutParams.FILL_PARENT);
        View view = View.inflate(mContext, R.layout.layout_logout_dialog, null);
        noFetionDialog.setContentView(view, lp);
        TextView title = (TextView) view.findViewById(R.id.com_dialog_title_text);
        title.setText("提示");
        TextView logoutTip = (TextView) view.findViewById(R.id.tv_logout_tip);
        Button leftButton = (Button) view.findViewById(R.id.bn_left);
        Button rightButton = (Button) view.findViewById(R.id.bn_right);
        logoutTip.setText(text);
        leftButton.setText(R.string.cancel);
        leftButton.setVisibility(View.GONE);
        rightButton.setText(R.string.ok);
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(SystemUtils.dip2px(mContext, 200),
                SystemUtils.dip2px(mContext, 35));
        // These margins are raw pixels, not converted with dip2px like the size.
        params.setMargins(0, 10, 0, 10);
        params.gravity = Gravity.CENTER;
        rightButton.setLayoutParams(params);
        leftButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                noFetionDialog.dismiss();
                
            }
        });
        rightButton.setOnClickListener(new View.OnClickListener() {
            
            @Override
            public void onClick(View v) {
                noFetionDialog.dismiss();
            }
        });
        noFetionDialog.show();
    }
    
    /**
     * Same layout as the notice dialog, but with both buttons visible: cancel just closes it,
     * while OK sends the already truncated targeted intent.
     */
    protected void showShareTextDialog() {
        final Dialog shareTextDialog = new Dialog(mContext, R.style.dialog);
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.FILL_PARENT,
                LinearLayout.LayoutParams.FILL_PARENT);
        View view = View.inflate(mContext, R.layout.layout_logout_dialog, null);
        shareTextDialog.setContentView(view, lp);
        TextView title = (TextView) view.findViewById(R.id.com_dialog_title_text);
        title.setText("提示");
        TextView logoutTip = (TextView) view.findViewById(R.id.tv_logout_tip);
        Button leftButton = (Button) view.findViewById(R.id.bn_left);
        Button rightButton = (Button) view.findViewById(R.id.bn_right);
        logoutTip.setText("最多分享2000字，超出的部分会被截取，您仍然要分享吗？");
        leftButton.setText(R.string.cancel);
        rightButton.setText(R.string.ok);
        rightButton.setOnClickListener(new View.OnClickListener() {
            
            @Override
            public void onClick(View v) {
                // toFetion dismisses the ShareDialog again, which was already dismissed in
                // shareToFetion, and launches the chooser before this confirmation dialog is
                // closed.
                toFetion();
                shareTextDialog.dismiss();
            }
        });
        leftButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                shareTextDialog.dismiss();
                
            }
        });
        shareTextDialog.show();
    }

}
