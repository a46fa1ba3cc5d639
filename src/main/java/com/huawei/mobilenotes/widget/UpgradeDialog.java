/*
 * Shows an app upgrade offer, downloads the APK through a DownloadManager, checks the downloaded
 * file and hands its path on for installing. The dialog changes layout in place: showUpgradeInfo
 * builds the offer view, startDownload switches to a progress view and queues the download,
 * handleDownloadChanged takes bus events on the main thread, and verifyDownloadedApk picks the
 * install or retry state. The downloading, downloadComplete and apkPath fields carry state between
 * these steps and are reset together. Set the downloader, application and data before use, and
 * call unregister afterwards.
 */
package com.huawei.mobilenotes.widget;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.support.constraint.ConstraintLayout;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.huawei.mobilenotes.R;
import com.huawei.mobilenotes.api.note.response.UpgradeResponse;
import com.huawei.mobilenotes.event.DownloadChangedEvent;
import com.huawei.mobilenotes.rxbus.RxBus;
import com.huawei.mobilenotes.rxbus.Subscribe;
import com.huawei.mobilenotes.rxbus.ThreadMode;
import com.huawei.mobilenotes.service.download.DownloadManager;
import com.huawei.mobilenotes.ui.app.NoteApplication;
import com.huawei.mobilenotes.util.FileUtils2;
import com.huawei.mobilenotes.util.StringUtils;

public class UpgradeDialog extends BaseDialog {

    @BindView(R.id.txt_title)
    TextView mTxtTitle;
    @BindView(R.id.txt_desc)
    TextView mTxtDesc;
    @BindView(R.id.pb_download)
    ProgressBar mPbDownload;
    @BindView(R.id.txt_percent)
    TextView mTxtPercent;
    @BindView(R.id.txt_prompt)
    TextView mTxtPrompt;
    @BindView(R.id.btn_cancel)
    Button mBtnCancel;
    @BindView(R.id.btn_download)
    Button mBtnDownload;

    /**
     * Supplied by setUpgradeData; startDownload, verification and the event handler use it without
     * a null check, so it must be set before a download starts.
     */
    private UpgradeResponse.Data upgradeData;
    /**
     * Set only through setDownloader; it must be present before the download button is clicked or
     * a cancel runs with upgrade data.
     */
    private DownloadManager downloader;
    /**
     * Used only by cancelUpgrade, to exit the app when the isupgrade flag equals "1".
     */
    private NoteApplication application;

    /**
     * Path taken from the finished download event; it stays non-null only until a reset, and it is
     * passed to the click listener on install.
     */
    private String apkPath = null;
    /**
     * True from startDownload until a finish or failure event or a cancel; while it is false,
     * every download event is ignored.
     */
    private boolean downloading = false;
    /**
     * Set only after the downloaded file passes verification; together with a hidden description
     * it makes the download button act as install.
     */
    private boolean downloadComplete = false;

    public UpgradeDialog(Context context) {
        super(context);
    }

    /**
     * Restores the offer layout: hides progress, places the prompt under the description and shows
     * the version and description. It is called by initViews, setUpgradeData and dismiss, so a
     * reopened dialog starts from this view. With null data the title gets an empty version and
     * the description is blank.
     */
    private void showUpgradeInfo() {
        // Title
        mTxtTitle.setGravity(Gravity.LEFT);
        mTxtTitle.setText(getContext().getString(R.string.dialog_upgrade_title_version_format, upgradeData == null ? "" : upgradeData.getVersionname()));

        // Percent
        mPbDownload.setMax(100);
        mPbDownload.setProgress(0);
        mPbDownload.setVisibility(View.GONE);
        mTxtPercent.setText("");
        mTxtPercent.setVisibility(View.GONE);

        // Prompt
        ConstraintLayout.LayoutParams lp = (ConstraintLayout.LayoutParams) mTxtPrompt.getLayoutParams();
        lp.topToBottom = R.id.txt_desc;
        lp.topMargin = getContext().getResources().getDimensionPixelOffset(R.dimen.ui_margin_min);
        mTxtPrompt.setLayoutParams(lp);
        mTxtPrompt.setGravity(Gravity.LEFT);
        mTxtPrompt.setText(R.string.dialog_upgrade_prompt_network);

        // Description & Cancel Button
        if (upgradeData == null) {
            mTxtDesc.setText("");
            mTxtDesc.setVisibility(View.VISIBLE);
            mBtnCancel.setText(R.string.dialog_upgrade_btn_cancel);
            mBtnCancel.setVisibility(View.VISIBLE);
        } else {
            mTxtDesc.setText(upgradeData.getDescription());
            mTxtDesc.setVisibility(View.VISIBLE);
            // When isupgrade equals "1" the cancel button is hidden, leaving download as the only
            // button; any other value, including null, keeps it visible.
            if (StringUtils.equals(upgradeData.getIsupgrade(), "1")) {
                mBtnCancel.setText(R.string.dialog_upgrade_btn_cancel);
                mBtnCancel.setVisibility(View.GONE);
            } else {
                mBtnCancel.setText(R.string.dialog_upgrade_btn_cancel);
                mBtnCancel.setVisibility(View.VISIBLE);
            }
        }

        // Download Button
        mBtnDownload.setText(R.string.dialog_upgrade_btn_download);
        mBtnDownload.setVisibility(View.VISIBLE);
    }

    /**
     * Switches to the progress view and queues the download. downloading is set before enqueuing
     * so that progress events arriving afterwards pass the guard in handleDownloadChanged.
     */
    private void startDownload() {
        // Title
        mTxtTitle.setGravity(Gravity.CENTER_HORIZONTAL);
        mTxtTitle.setText(R.string.dialog_upgrade_title_downloading);

        // Description
        mTxtDesc.setVisibility(View.GONE);

        // Percent
        mPbDownload.setMax(100);
        mPbDownload.setProgress(0);
        mPbDownload.setVisibility(View.VISIBLE);
        mTxtPercent.setText(getContext().getString(R.string.dialog_upgrade_percent_format, 0));
        mTxtPercent.setVisibility(View.VISIBLE);

        // Prompt
        ConstraintLayout.LayoutParams lp = (ConstraintLayout.LayoutParams) mTxtPrompt.getLayoutParams();
        lp.topToBottom = R.id.pb_download;
        lp.topMargin = getContext().getResources().getDimensionPixelOffset(R.dimen.ui_margin);
        mTxtPrompt.setLayoutParams(lp);
        mTxtPrompt.setGravity(Gravity.CENTER_HORIZONTAL);
        mTxtPrompt.setTextColor(getContext().getResources().getColor(R.color.dialog_upgrade_prompt_text_color));
        mTxtPrompt.setText(R.string.dialog_upgrade_prompt_downloading);
        mTxtPrompt.setVisibility(View.VISIBLE);

        // Cancel Button
        mBtnCancel.setText(R.string.dialog_upgrade_btn_abort);
        mBtnCancel.setVisibility(View.VISIBLE);

        // Download Button
        mBtnDownload.setVisibility(View.GONE);

        // Start Downloading ...
        downloading = true;
        // If this URL is already downloading, for example after the dialog was dismissed and shown
        // again mid-download, no second request is queued and the dialog follows the existing
        // download's events.
        if (!downloader.isUrlDownloading(upgradeData.getDowloadurl())) {
            // Clears completed entries before queuing. The file name joins the app name, the
            // version name and ".apk", so app name "App" with version "2.1" gives "App2.1.apk".
            downloader.removeCompleted();
            DownloadManager.DownloadRequest request = new DownloadManager.DownloadRequest(upgradeData.getDowloadurl());
            request.setDirPath(FileUtils2.getApkDirPath(getContext()));
            request.setFileName(getContext().getString(R.string.app_name) + upgradeData.getVersionname() + ".apk");
            downloader.enqueue2(request);
        }
    }

    /**
     * Resets all download state and removes the download for this URL through the downloader. When
     * isupgrade equals "1" it also calls application.exitApp, so application must be set for such
     * data.
     */
    private void cancelUpgrade() {
        apkPath = null;
        downloading = false;
        downloadComplete = false;

        if (upgradeData != null) {
            // Cancel & Remove
            downloader.removeByUrl(upgradeData.getDowloadurl());
            if (StringUtils.equals(upgradeData.getIsupgrade(), "1")) {
                application.exitApp();
            }
        }
    }

    /**
     * Reads the archive at apkPath and accepts it only if its package name equals this app's, its
     * versionCode as a string equals upgradeData.getVersion() and its versionName equals
     * upgradeData.getVersionname(). Any exception thrown while reading counts as failure.
     */
    private void verifyDownloadedApk() {
        boolean verifyResult = false;
        try {
            PackageInfo packageInfo = getContext().getPackageManager().getPackageArchiveInfo(apkPath, PackageManager.GET_ACTIVITIES);
            if (packageInfo != null && StringUtils.equals(getContext().getPackageName(), packageInfo.packageName) && StringUtils.equals(upgradeData.getVersion(), String.valueOf(packageInfo.versionCode)) && StringUtils.equals(upgradeData.getVersionname(), packageInfo.versionName)) {
                verifyResult = true;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        // On success progress goes from 99 to 100 and the download button becomes install.
        // performClick then runs handleClick, which, with the description hidden and
        // downloadComplete true, passes apkPath to the click listener at once.
        if (verifyResult) {
            downloading = false;
            downloadComplete = true;

            // Title
            mTxtTitle.setText(R.string.dialog_upgrade_title_download_success);

            // Percent
            mPbDownload.setProgress(100);
            mTxtPercent.setText(getContext().getString(R.string.dialog_upgrade_percent_format, 100));

            // Cancel Button
            if (StringUtils.equals(upgradeData.getIsupgrade(), "1")) {
                mBtnCancel.setVisibility(View.GONE);
            } else {
                mBtnCancel.setText(R.string.dialog_upgrade_btn_cancel);
            }

            // Download Button
            mBtnDownload.setText(R.string.dialog_upgrade_btn_install);
            mBtnDownload.setVisibility(View.VISIBLE);

            // Trigger the install click
            mBtnDownload.performClick();
        } else {
            // On failure the state is reset and the button becomes retry; a retry click reaches
            // startDownload because downloadComplete is false.
            apkPath = null;
            downloading = false;
            downloadComplete = false;

            // Percent
            mTxtPercent.setText("");

            // Prompt
            mTxtPrompt.setTextColor(getContext().getResources().getColor(R.color.app_text_red));
            mTxtPrompt.setText(getContext().getString(R.string.dialog_upgrade_prompt_check_failure));

            // Cancel Button
            if (StringUtils.equals(upgradeData.getIsupgrade(), "1")) {
                mBtnCancel.setVisibility(View.GONE);
            } else {
                mBtnCancel.setText(R.string.dialog_upgrade_btn_cancel);
            }

            // Download Button
            mBtnDownload.setText(R.string.dialog_upgrade_btn_retry);
            mBtnDownload.setVisibility(View.VISIBLE);
        }
    }

    /**
     * The owner calls this when done with the dialog; dismiss alone leaves it registered with the
     * bus from initViews.
     */
    public void unregister() {
        RxBus.getDefault().unregister(this);
    }

    @Override
    protected void setupWindow(Window window) {
        WindowManager.LayoutParams layoutParams = window.getAttributes();
        DisplayMetrics displayMetrics = new DisplayMetrics();
        window.getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
        // Width is 80% of the display width, truncated: a 1080 px wide display gives 864 px.
        layoutParams.width = (int) (displayMetrics.widthPixels * 0.8f);
        window.setGravity(Gravity.CENTER);
    }

    /**
     * If views are already bound (mTxtTitle non-null), the offer layout is rebuilt at once;
     * otherwise initViews shows the data when the views are created.
     */
    public void setUpgradeData(UpgradeResponse.Data upgradeData) {
        this.upgradeData = upgradeData;
        if (mTxtTitle != null) {
            showUpgradeInfo();
        }
    }

    public void setDownloader(DownloadManager downloader) {
        this.downloader = downloader;
    }

    public void setApplication(NoteApplication application) {
        this.application = application;
    }

    /**
     * Rebuilds the offer layout before closing so the next show starts from it; the download state
     * fields are not touched here.
     */
    @Override
    public void dismiss() {
        showUpgradeInfo();
        super.dismiss();
    }

    @OnClick({R.id.btn_cancel, R.id.btn_download})
    public void handleClick(View v) {
        switch (v.getId()) {
            case R.id.btn_cancel:
                cancelUpgrade();
                dismiss();
                break;
            case R.id.btn_download:
                // The description is visible only in the offer layout, so a click there always
                // starts a download. Later the button installs only once verification has set
                // downloadComplete, and otherwise acts as retry. The install path passes apkPath
                // and the value 21 to the listener, if one is set.
                if (mTxtDesc.getVisibility() == View.VISIBLE || !downloadComplete) {
                    startDownload();
                } else {
                    if (getClickListener() != null) {
                        getClickListener().onDialogClick(this, mBtnDownload, 21, apkPath);
                    }
                }
                break;
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void handleDownloadChanged(DownloadChangedEvent event) {
        // Events are ignored when no download is active or when they belong to another URL.
        if (!downloading) {
            return;
        }

        if (!StringUtils.equals(event.getUrl(), upgradeData.getDowloadurl())) {
            return;
        }

        synchronized (this) {
            // Status 8 takes the finished path: progress stops at 99, the file path is stored, and
            // verification then sets the final state.
            if (event.getStatus() == 8) {
                downloading = false;

                // Percent
                mPbDownload.setProgress(99);
                mTxtPercent.setText(getContext().getString(R.string.dialog_upgrade_percent_format, 99));

                // Prompt
                mTxtPrompt.setText("");

                // File Path
                apkPath = event.getFilePath();

                // Verify
                verifyDownloadedApk();
            } else if (event.getStatus() == 16) {
                // Status 16 takes the failure path: state is reset, progress is cleared and the
                // button becomes retry.
                apkPath = null;
                downloading = false;
                downloadComplete = false;

                // Title
                mTxtTitle.setText(R.string.dialog_upgrade_title_download_failure);

                // Percent
                mPbDownload.setProgress(0);
                mTxtPercent.setText("");

                // Prompt
                mTxtPrompt.setTextColor(getContext().getResources().getColor(R.color.app_text_red));
                mTxtPrompt.setText(getContext().getString(R.string.dialog_upgrade_prompt_download_failure));

                // Cancel Button
                if (StringUtils.equals(upgradeData.getIsupgrade(), "1")) {
                    mBtnCancel.setVisibility(View.GONE);
                } else {
                    mBtnCancel.setText(R.string.dialog_upgrade_btn_cancel);
                }

                // Download Button
                mBtnDownload.setText(R.string.dialog_upgrade_btn_retry);
                mBtnDownload.setVisibility(View.VISIBLE);
            } else if (event.getStatus() == 2) {
                // Percent is currentBytes * 100 / totalBytes in float, truncated, then capped at
                // 99 so that 100 appears only after verification. 4,500,000 of 5,000,000 bytes
                // gives 90; all 5,000,000 gives 100, shown as 99.
                int progress = (int) (event.getCurrentBytes() * 100.0F / event.getTotalBytes());
                if (progress > 99) {
                    progress = 99;
                }

                // Percent
                mPbDownload.setProgress(progress);
                mTxtPercent.setText(getContext().getString(R.string.dialog_upgrade_percent_format, progress));
            }
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.dialog_upgrade;
    }

    @Override
    protected void initViews() {
        // Download events reach handleDownloadChanged from here on, until unregister is called.
        RxBus.getDefault().register(this);
        // The dialog is not cancelable, so the back key and outside touches cannot close it
        // without going through the cancel logic.
        setCancelable(false);
        setCanceledOnTouchOutside(false);
        showUpgradeInfo();
    }

    @Override
    public void onBackPressed() {
        // Because the dialog is not cancelable, the framework's back handling does not close it;
        // the cancel click that follows runs cancelUpgrade and dismiss.
        super.onBackPressed();
        mBtnCancel.performClick();
    }
}
