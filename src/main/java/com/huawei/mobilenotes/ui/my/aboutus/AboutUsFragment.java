/*
 * Runs the about screen: it shows the app name and version, copies contact strings to the
 * clipboard, opens agreement pages, and starts an update check through the injected presenter. The
 * presenter is attached only in lazyInit and released in onDestroy, and in between it reports back
 * through the View2 methods. Those methods show a progress dialog, toasts, an offline dialog, an
 * upgrade dialog or an inline upgrade prompt. The dialogs are built once in initViews and reused,
 * so every View2 call needs initViews to have run first. When the upgrade dialog reports action
 * 21, the fragment opens the file path it was given in the system viewer.
 */
package com.huawei.mobilenotes.ui.my.aboutus;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.support.constraint.ConstraintLayout;
import android.support.v4.content.FileProvider;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;

import com.huawei.mobilenotes.R;
import com.huawei.mobilenotes.api.note.response.QueryBoxInfoResponse;
import com.huawei.mobilenotes.api.note.response.UpgradeResponse;
import com.huawei.mobilenotes.service.download.DownloadManager;
import com.huawei.mobilenotes.ui.app.NoteApplication;
import com.huawei.mobilenotes.ui.base.BaseFragment;
import com.huawei.mobilenotes.ui.login.agreement.AgreementActivity;
import com.huawei.mobilenotes.util.ColorUtils;
import com.huawei.mobilenotes.util.DeviceUtils;
import com.huawei.mobilenotes.util.FileUtils2;
import com.huawei.mobilenotes.widget.BaseDialog;
import com.huawei.mobilenotes.widget.OfflineDialog;
import com.huawei.mobilenotes.widget.ProgressDialog;
import com.huawei.mobilenotes.widget.TitleBar;
import com.huawei.mobilenotes.widget.UpgradeDialog;

import java.io.File;

public class AboutUsFragment extends BaseFragment
        implements AboutUsContract.View2, View.OnClickListener {

    @BindView(R.id.tb_my_about_us_titlebar)
    TitleBar mTitleBar;
    @BindView(R.id.tv_my_about_us_pay_attention_to_us_content_web_url)
    TextView mTvWebUrl;
    @BindView(R.id.tv_my_about_us_pay_attention_to_us_content_weibo_url)
    TextView mTvWebUrlWeiBoUrl;
    @BindView(R.id.tv_my_about_us_pay_attention_to_us_content_email_url)
    TextView mTvEmailUrl;
    @BindView(R.id.cl_check_new_version)
    ConstraintLayout mClCheckNewVersion;
    @BindView(R.id.tv_my_about_us_app_name)
    TextView mTxtAppName;
    @BindView(R.id.tv_current_version)
    TextView mTxtCurrentVersion;
    @BindView(R.id.img_red_dot)
    ImageView mImgRedDot;
    @BindView(R.id.tv_check_update_version)
    TextView mTxtUpgradePrompt;
    @BindView(R.id.tv_user_agreement)
    TextView mTxtUserAgreement;
    @BindView(R.id.tv_user_privacy)
    TextView mTxtUserPrivacy;
    @BindView(R.id.tv_user_service)
    TextView mTxtUserService;

    /**
     * The presenter, activity, app and downloader are written by AboutUsFragment_MembersInjector
     * before the fragment is used, and they are package-private so that injector can reach them.
     */
    AboutUsContract.Presenter presenter;
    AboutUsActivity activity;
    NoteApplication app;
    DownloadManager downloader;

    /**
     * These three dialogs are created in initViews and reused for every presenter callback, so a
     * View2 call that comes before initViews would find them null.
     */
    private ProgressDialog progressDialog;
    private UpgradeDialog upgradeDialog;
    private OfflineDialog offlineDialog;

    @Override
    protected boolean handleKeyUp(int keyCode, KeyEvent event) {
        return false;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.my_about_us_frag;
    }

    @Override
    protected void initViews() {
        // Registers the title bar click listener before the other views and dialogs are wired.
        notifyInvisible();
        progressDialog = new ProgressDialog(activity);

        mTvWebUrl.setOnClickListener(this);
        mTvWebUrlWeiBoUrl.setOnClickListener(this);
        mTvEmailUrl.setOnClickListener(this);
        mClCheckNewVersion.setOnClickListener(this);
        mTxtUserAgreement.setOnClickListener(this);
        mTxtUserPrivacy.setOnClickListener(this);
        mTxtUserService.setOnClickListener(this);

        upgradeDialog = new UpgradeDialog(activity);
        upgradeDialog.setApplication(app);
        upgradeDialog.setDownloader(downloader);
        // Sends every upgrade-dialog click to onDialogAction, which acts only on action 21.
        upgradeDialog.setClickListener((dialog, view, action, params) -> onDialogAction(dialog, view, action, params));

        offlineDialog = new OfflineDialog(activity);
        offlineDialog.setApp(app);

        // Fills in the app name and version text last, once all listeners and dialogs exist.
        notifyVisible();
    }

    @Override
    public boolean handleBackPressed() {
        return false;
    }

    /**
     * Attaching here rather than in initViews means presenter callbacks can only arrive after
     * lazyInit, and presenter.onComplete in onDestroy is the matching release.
     */
    @Override
    protected void lazyInit() {
        super.lazyInit();

        presenter.attachView(this);
    }

    public void notifyVisible() {
        String appName = getString(R.string.app_name);
        mTxtAppName.setText(appName);

        // The version name is the only argument put into the my_about_us_app_version_format
        // resource.
        String versionName = DeviceUtils.getAppVersionName(activity);
        String version = getString(R.string.my_about_us_app_version_format, versionName);
        mTxtCurrentVersion.setText(version);
    }

    @Override
    public void showProgress(String message) {
        progressDialog.setMessage(message);
        progressDialog.show();
    }

    @Override
    public void hideProgress() {
        progressDialog.dismiss();
    }

    @Override
    public void showToast(int msgId) {
        Toast.makeText(activity, msgId, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void showOfflineDialog(QueryBoxInfoResponse response) {
        offlineDialog.setBoxInfoResponse(response);
        offlineDialog.show();
    }

    @Override
    public void showUpgradeDialog(UpgradeResponse.Data data) {
        upgradeDialog.setUpgradeData(data);
        upgradeDialog.show();
    }

    @Override
    public void showUpgradePrompt(boolean newVersion, String message, boolean urgentUpgrade) {
        // Setting GONE rather than INVISIBLE also gives up the red dot's layout space when there
        // is no new version.
        mImgRedDot.setVisibility(newVersion ? View.VISIBLE : View.GONE);

        mTxtUpgradePrompt.setText(message);

        // An urgent upgrade gets the blue body style and any other prompt gets dark gray, applied
        // through ColorUtils.
        int textStyle = urgentUpgrade ? R.style.Text_Body_Blue :
                R.style.Text_Body_DarkGray;
        ColorUtils.setTextAppearance(activity, mTxtUpgradePrompt, textStyle);
    }

    private void notifyInvisible() {
        mTitleBar.setOnTitleBarClickListener((position, view)-> onTitleBarClick(position, view));
    }

    /**
     * Only position 0 is handled, and it finishes the host activity; any other title-bar position
     * does nothing.
     */
    private void onTitleBarClick(int position, View view) {
        switch (position) {
            case 0:
                activity.finish();
                break;

            default:
                break;
        }
    }

    @Override
    public void onClick(View v) {
        // Each contact row copies its own string resource, and the version row asks the presenter
        // for an update check. The three legal rows all open AgreementActivity and differ only in
        // the USER_AGREEMENT extra: 1 for agreement, 0 for service and 2 for privacy.
        switch (v.getId()) {
            case R.id.tv_my_about_us_pay_attention_to_us_content_web_url:{
                String url = getString(R.string.my_about_us_pay_attention_to_us_content_web_url);
                copyToClipboard(url);
                break;
            }
            case R.id.tv_my_about_us_pay_attention_to_us_content_weibo_url:{
                String url = getString(R.string.my_about_us_pay_attention_to_us_content_weibo_url);
                copyToClipboard(url);
                break;
            }
            case R.id.cl_check_new_version: {
                presenter.checkUpdate(true);
                break;
            }
            case R.id.tv_my_about_us_pay_attention_to_us_content_email_url:{
                String url = getString(R.string.my_about_us_pay_attention_to_us_content_email_url);
                copyToClipboard(url);
                break;
            }
            case R.id.tv_user_agreement: {
                Intent intent = new Intent(activity, AgreementActivity.class);
                intent.putExtra("USER_AGREEMENT", 1);
                startActivity(intent);
                break;
            }
            case R.id.tv_user_service: {
                Intent intent = new Intent(activity, AgreementActivity.class);
                intent.putExtra("USER_AGREEMENT", 0);
                startActivity(intent);
                break;
            }
            case R.id.tv_user_privacy: {
                Intent intent = new Intent(activity, AgreementActivity.class);
                intent.putExtra("USER_AGREEMENT", 2);
                startActivity(intent);
                break;
            }
            default:
                break;
        }
    }


    /**
     * Always returns false, whatever the action, and only action 21 with a non-null first
     * parameter has any effect.
     */
    private boolean onDialogAction(BaseDialog dialog, View view, int action, Object[] params) {
        switch (action) {
            // open the downloaded file
            case 21:
                // A null first parameter is skipped silently, but params must hold at least one
                // element for action 21, or indexing it throws.
                if (params[0] != null) {
                    String filePath = params[0].toString();
                    openFile(filePath);
                }
                break;

            default:
                break;
        }
        return false;
    }

    /**
     * Builds an ACTION_VIEW intent for the file, taking its MIME type from FileUtils2 and choosing
     * the Uri form by API level. Any exception, such as no app able to view the file or a path
     * outside the provider's roots, is printed and swallowed.
     */
    private void openFile(String filePath) {
        try {
            File file = new File(filePath);
            // 直接创建一个打开文件的Intent
            Intent intent = new Intent(Intent.ACTION_VIEW);
            // NEW_TASK lets the viewer start in its own task.
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

            String mimeType = FileUtils2.getMimeType(filePath);
            Uri uri;
            if (Build.VERSION.SDK_INT >= 24) {
                intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                //通过FileProvider创建一个content类型的Uri
                String providerAuthority = DeviceUtils.getPackageName(activity) + ".fileprovider";
                uri = FileProvider.getUriForFile(activity,
                        providerAuthority,
                        file);
            } else {
                // Below API 24 a plain file Uri is still accepted.
                uri = Uri.fromFile(file);
            }
            // 使用系统统一的ACTION_VIEW Action来打开
            intent.setDataAndType(uri, mimeType);
            activity.startActivity(intent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * The clip label is "url" for all three rows, email included. The toast appears only when the
     * clipboard service is found, so a null manager makes the tap do nothing.
     */
    private void copyToClipboard(String url) {
        ClipboardManager clipboardManager = (ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE);
        ClipData clipData = ClipData.newPlainText("url", url);
        if (clipboardManager != null) {
            clipboardManager.setPrimaryClip(clipData);
            int msgId = R.string.my_about_us_pay_attention_to_us_copy_prompt;
            Toast.makeText(activity, msgId, Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void onDestroyView() {
        // Releases the upgrade dialog before the base class tears down the view.
        upgradeDialog.unregister();
        super.onDestroyView();
    }

    @Override
    public void onDestroy() {
        // Ends the presenter link opened in lazyInit before the base class destroys the fragment.
        presenter.onComplete();
        super.onDestroy();
    }
}
