/*
 * Runs a two-page meeting screen, with a records list and a summaries list in a ViewPager under a
 * title strip whose underline follows the swipe, and serves as the MeetingContract view for its
 * presenter. initViews must run first: it wires the app bar and layout listeners, builds both page
 * fragments and creates every dialog that later callbacks use. The pages report user actions
 * through the RecordListener and SummaryItemListener inner classes, which call the presenter or
 * open those dialogs. The presenter calls back through the MeetingView methods to fill the pages,
 * show toasts and timed prompts, and resize the header. Page fragment tags are saved in the
 * arguments bundle so a recreated fragment reuses the pages the FragmentManager restored.
 */
package com.huawei.mobilenotes.ui.meeting;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Typeface;
import android.os.Bundle;
import android.support.constraint.ConstraintLayout;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.CoordinatorLayout;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.ViewPager;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import com.huawei.mobilenotes.R;
import com.huawei.mobilenotes.event.RecordConvertCloseEvent;
import com.huawei.mobilenotes.model.record.BaseMeeting;
import com.huawei.mobilenotes.model.record.RecordMeeting;
import com.huawei.mobilenotes.model.record.SummaryMeeting;
import com.huawei.mobilenotes.rxbus.Subscribe;
import com.huawei.mobilenotes.rxbus.ThreadMode;
import com.huawei.mobilenotes.ui.app.NoteApplication;
import com.huawei.mobilenotes.ui.audio.AudioListActivity;
import com.huawei.mobilenotes.ui.main.MainActivity;
import com.huawei.mobilenotes.ui.main.MainBaseFragment;
import com.huawei.mobilenotes.ui.record.RecordActivity;
import com.huawei.mobilenotes.ui.record.detail.RecordDetailActivity;
import com.huawei.mobilenotes.ui.record.summary.RecordSummaryActivity;
import com.huawei.mobilenotes.util.StringUtils;
import com.huawei.mobilenotes.widget.ConfirmDialog;
import com.huawei.mobilenotes.widget.MeetingsViewPager;
import com.huawei.mobilenotes.widget.ProgressDialog;
import com.huawei.mobilenotes.widget.PromptDialog;
import com.huawei.mobilenotes.widget.ShareDialog;
import com.huawei.mobilenotes.widget.SupermeDialog;
import com.huawei.mobilenotes.widget.TitleBar;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

public class MeetingFragment extends MainBaseFragment implements MeetingContract.MeetingView {

    /**
     * initPages hands this to both page fragments, so it must be set before initViews runs.
     */
    MeetingContract.MeetingPresenter presenter;

    private PromptDialog promptDialog;

    /**
     * Shared click-debounce timestamp for the record button, openMeetingDetail and summary item
     * clicks: a tap within 1000 ms of the last accepted tap from any of them is dropped. Zero
     * means no tap has been accepted yet.
     */
    private long lastClickTime;

    NoteApplication app;

    /**
     * Used as the Context for every dialog, intent and permission check here, and returned by
     * getRecordingControl when it implements that interface.
     */
    MainActivity activity;

    @BindView(R.id.titlebar)
    TitleBar mTitleBar;

    @BindView(R.id.ly_content)
    LinearLayout mLyContent;

    @BindView(R.id.cl_container)
    CoordinatorLayout mClContainer;

    @BindView(R.id.img_jump_record)
    ImageView mRecordImage;

    @BindView(R.id.view_blueline)
    View mTabLine;

    @BindView(R.id.appbarlayout)
    AppBarLayout mAppBarLayout;

    @BindView(R.id.txt_title)
    TextView mTxtTitle;

    @BindView(R.id.txt_description)
    TextView mTxtDescription;

    @BindView(R.id.txt_title_one)
    TextView mTitleOne;

    @BindView(R.id.txt_title_two)
    TextView mTitleTwo;

    @BindView(R.id.vp_meeting)
    MeetingsViewPager mVpMeeting;

    @BindView(R.id.txt_description_local)
    TextView mTxtDescriptionLocal;

    @BindView(R.id.txt_input)
    TextView mTxtInput;

    /**
     * Set by shareRecord just before the share dialog opens; the share dialog's click handler acts
     * on it and shows a failure toast while it is null.
     */
    private RecordMeeting selectedReferRecord;

    private MeetingRecordFragment recordFragment;

    private MeetingSummaryFragment summaryFragment;

    /**
     * Horizontal distance in pixels between the two tab titles, measured on the first
     * onPageScrolled and then reused, so later changes to the titles' positions are not picked up.
     */
    private BigDecimal scrollDistance;

    /**
     * FragmentManager tags of the two pages, index 0 for records and 1 for summaries. PagesAdapter
     * fills it, onPause and onSaveInstanceState store it in the arguments, and initPages reads it
     * back to find existing pages.
     */
    private String[] tags;

    /**
     * One dialog serves both record and summary deletes; the deleting flag chooses which presenter
     * call the confirm button makes.
     */
    private ConfirmDialog deleteRecordPrompt;

    private ConfirmDialog saveTempRecordPrompt;

    @BindView(R.id.cl_success_prompt)
    ConstraintLayout mClSuccessPrompt;

    @BindView(R.id.txt_success_prompt)
    TextView mShowSuccessText;

    private ProgressDialog progressDialog;

    private ShareDialog shareDialog;

    private ConfirmDialog cancelConvertRecordPrompt;

    private SupermeDialog supermeDialog;

    /**
     * Hides the success strip; each prompt method posts it with a 1000 ms delay.
     */
    private Runnable timeRunnable;

    public MeetingFragment() {
        // An empty arguments bundle means getArguments is non-null, so the page tags can be stored
        // in it and survive recreation.
        setArguments(new Bundle());
    }

    @Override
    public void setRecording(boolean recording) {
        // Shows a conversion-failed toast instead of the page prompt whenever this fragment is not
        // visible to the user.
        if (!isVisibleToUser()) {
            showError(getString(R.string.record_convert_failed));
            return;
        }
        recordFragment.showPrompt(recording);
    }

    /**
     * 跳转到指定页面
     *
     * @param position 页号
     */
    public void selectPage(int position) {
        // Only 0 and 1 map to pages; any other position is ignored. The smooth scroll triggers the
        // page listener, which restyles the tab titles.
        switch (position) {
            case 0:
                mVpMeeting.setCurrentItem(0, true);
                break;
            case 1:
                mVpMeeting.setCurrentItem(1, true);
                break;
            default:
                break;
        }
    }

    @Override
    public void setSuccessPromptVisible(boolean isVisible) {
        // Drives the progress dialog, not the success strip despite the name.
        if (isVisible) {
            progressDialog.show();
        } else {
            progressDialog.dismiss();
        }
    }

    @Override
    public void setEmptyVisible(boolean isVisible) {

        // Swaps the large title for the compact TitleBar when the empty state is shown, and back
        // again otherwise.
        if (isVisible) {
            mTxtTitle.setVisibility(View.GONE);
            mTitleBar.setVisibility(View.VISIBLE);
        } else {
            mTxtTitle.setVisibility(View.VISIBLE);
            mTitleBar.setVisibility(View.GONE);
        }
    }

    @OnClick({R.id.txt_title_one, R.id.txt_title_two, R.id.txt_input, R.id.img_jump_record})
    public void handleClick(View v) {
        // Holds the string resource for the toast; it is only read on the branches that block the
        // action.
        int stringId = 0;
        switch (v.getId()) {
            case R.id.img_jump_record: {
                // Debounce example: an accepted tap at 5000 ms sets lastClickTime; a tap at 5600
                // ms (600 < 1000) returns here without updating it; a tap at 6000 ms passes and
                // resets it.
                if (lastClickTime == 0 || System.currentTimeMillis() - lastClickTime >= 1000) {
                    lastClickTime = System.currentTimeMillis();
                } else {
                    return;
                }
                // A non-negative convertingPosition blocks starting a new recording while a
                // conversion is running and shows a toast instead.
                if (recordFragment.convertingPosition >= 0) {
                    stringId = R.string.record_converting_not;
                } else {
                    // Clears the failed-item marker before leaving for the recording screen.
                    recordFragment.clearFailedPosition();
                    startActivity(new Intent(activity, RecordActivity.class));
                    return;
                }
                showError(getString(stringId));
            }
            break;
            case R.id.txt_title_one: {
                selectPage(0);
            }
            break;
            case R.id.txt_title_two: {
                selectPage(1);
            }
            break;
            case R.id.txt_input: {
                // Same converting guard as the record button, but with its own message and without
                // the debounce.
                if (recordFragment.convertingPosition >= 0) {
                    stringId = R.string.record_converting_not_input;
                    showError(getString(stringId));
                } else {
                    // On first use this only starts the request and returns false, so the user
                    // must tap again after granting. The request code 1 result comes back to this
                    // fragment's onRequestPermissionsResult.
                    boolean isRequested = requestStoragePermission();
                    if (isRequested) {
                        recordFragment.clearFailedPosition();
                        // The result for request code 4 arrives in onActivityResult.
                        startActivityForResult(new Intent(activity, AudioListActivity.class), 4);
                    }
                }
            }
            break;
            default:
                break;
        }

    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void handleRecordConvertCloseChanged(RecordConvertCloseEvent event) {
        recordFragment.clearSelectedPositions();
        presenter.onPause();
        if (event != null && event.getisLoginout()) {
            presenter.cancelUpload();
        }
    }

    /**
     * Returns true only when write access is already granted. When it is denied, it asks with
     * request code 1 and returns false, and the answer reaches the presenter through
     * onRequestPermissionsResult.
     */
    private boolean requestStoragePermission() {
        // 检查SD卡写权限
        int perm = ContextCompat.checkSelfPermission(activity, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        if (perm == PackageManager.PERMISSION_DENIED) {
            String[] perms = {Manifest.permission.WRITE_EXTERNAL_STORAGE};
            requestPermissions(perms, 1);
            return false;
        }
        return true;
    }

    private void hideSuccessPrompt() {
        mClSuccessPrompt.setVisibility(View.GONE);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.meeting_frag;
    }

    @Override
    protected void initViews() {

        // Registers the app bar offset listener and the one-shot height listeners before the pages
        // exist, so the presenter gets the header measurements from the first layout.
        isParentVisible();

        initPages();

        // Assigned last because it is only posted later, by the prompt methods.
        timeRunnable = this::hideSuccessPrompt;
    }

    @Override
    public boolean handleBackPressed() {
        if (recordFragment.isSelectable()) {
            recordFragment.clearSelectedPositions();
            return true;
        } else {
            return super.handleBackPressed();
        }
    }

    @Override
    protected void lazyInit() {
        super.lazyInit();

        // Attaches this view on the first lazy load, then makes sure the record button is showing.
        presenter.attachView(this);

        if (mRecordImage.getVisibility() != View.VISIBLE) {
            mRecordImage.setVisibility(View.VISIBLE);
        }

        presenter.onDestroy();
    }

    @Override
    protected boolean handleKeyUp(int keyCode, KeyEvent event) {
        return false;
    }

    public void showSuccessPrompt() {
        // Guards against the bound views not being available. Removing any pending hide before
        // posting restarts the 1000 ms timer, so repeated calls do not hide the new prompt early.
        if (mShowSuccessText != null) {
            mShowSuccessText.setText(R.string.record_sync_success_prompt);
            mClSuccessPrompt.removeCallbacks(timeRunnable);
            mClSuccessPrompt.setVisibility(View.VISIBLE);
            mClSuccessPrompt.postDelayed(timeRunnable, 1000);

            // Clearing the flag limits each armed refresh to a single prompt.
            tipNeeded = false;
        }
    }

    /**
     * Same timed-strip pattern as showSuccessPrompt, with the no-records text.
     */
    public void showNoRecordPrompt() {
        if (mShowSuccessText != null) {
            mShowSuccessText.setText(R.string.record_not_have_prompt);
            mClSuccessPrompt.removeCallbacks(timeRunnable);
            mClSuccessPrompt.setVisibility(View.VISIBLE);
            mClSuccessPrompt.postDelayed(timeRunnable, 1000);

            tipNeeded = false;
        }
    }

    @Override
    public void showProgress(String id, long startTime) {
        // The dialog is built once and reused; only its listener changes between calls.
        if (saveTempRecordPrompt == null) {
            saveTempRecordPrompt = new ConfirmDialog(activity);
            saveTempRecordPrompt.setCanceledOnTouchOutside(false);
            saveTempRecordPrompt.setMessage(getString(R.string.record_save_temp_msg));
        }
        // Set on every call, so the buttons act on this call's record.
        saveTempRecordPrompt.setClickListener((dialog, view, which, params) -> {
            switch (which) {
                // Button code 2 creates the meeting from the saved temporary record, and code 3
                // renames it. Both paths return false to the dialog.
                case 2:
                    presenter.createMeeting(id);
                    break;
                case 3://重命名
                    long time = startTime;
                    String timeStr = String.valueOf(time);
                    // Characters at indexes 8 to 11 of startTime's decimal form give hour and
                    // minute. For example, 12345678153000 gives "1530" and then "15时30分". A value
                    // with fewer than 12 digits makes substring throw.
                    String hourMinute = timeStr.substring(8, 12);
                    String minute = hourMinute.substring(0, 2) + "时" + hourMinute.substring(2) + "分";
                    // The new name is the current epoch milliseconds, then the formatted time
                    // text, then the ".hbj" suffix.
                    String recordName = System.currentTimeMillis() + getString(R.string.record_record_name_format, minute) + ".hbj";
                    presenter.renameMeeting(id, recordName);
                    break;
                default:
                    break;
            }
            return false;
        });
        saveTempRecordPrompt.show();
    }

    @Override
    public void showMessage(String recordId, boolean show) {
        recordFragment.updateConvertProgress(recordId, show);
    }

    /**
     * Armed by cancelPending and onLoadMore, consumed by showSummaries and showMeetings, and
     * cleared by each timed prompt so only one result is announced.
     */
    private boolean tipNeeded = false;

    @Override
    public void showSummaries(List<SummaryMeeting> summaries) {
        // Fills the summaries page and shows the success strip only when a refresh armed
        // tipNeeded.
        summaryFragment.setSummaries(summaries);
        if (tipNeeded) {
            showSuccessPrompt();
        }
    }

    @Override
    public void showMeetings(List<BaseMeeting> meetings, boolean doLoad) {

        recordFragment.setMeetings(meetings);

        // Announces only when armed and doLoad is set: a non-empty list shows the success strip,
        // while a null or empty list shows the no-records strip.
        if (tipNeeded && doLoad) {
            if(meetings != null && meetings.size() > 0) {
                showSuccessPrompt();
            } else {
                showNoRecordPrompt();
            }
        }
    }

    @Override
    public MeetingContract.RecordingControl getRecordingControl() {
        // Returns null when the host activity does not implement RecordingControl, so callers must
        // check for null.
        if (activity instanceof MeetingContract.RecordingControl) {
            return activity;
        }
        return null;
    }

    @Override
    public boolean isRecordBusy() {
        // Busy whenever at least one record is still converting.
        return recordFragment.getConvertingCount() > 0;
    }

    @Override
    public void updateContentHeight() {
        CoordinatorLayout.LayoutParams params = (CoordinatorLayout.LayoutParams) mLyContent.getLayoutParams();
        // Content fills the container below the title bar; for example, a 1800 px container with a
        // 144 px title bar gives 1656 px.
        params.height = mClContainer.getHeight() - getResources().getDimensionPixelOffset(R.dimen.titlebar_height);
        mLyContent.setLayoutParams(params);
    }

    public boolean openMeetingDetail(BaseMeeting recordMeeting) {

        // Shares the 1000 ms debounce with the other taps; a dropped tap returns false.
        if (lastClickTime == 0 || System.currentTimeMillis() - lastClickTime >= 1000) {
            lastClickTime = System.currentTimeMillis();
        } else {
            return false;
        }

        List<String> toRequest = new ArrayList<>();
        int perm = ContextCompat.checkSelfPermission(activity, Manifest.permission.RECORD_AUDIO);
        // If audio recording access is missing, the presenter saves the request and the meeting,
        // and access is requested with code 2. False is returned and the detail screen is not
        // opened on this call.
        if (perm == PackageManager.PERMISSION_DENIED) {
            toRequest.add(Manifest.permission.RECORD_AUDIO);
        }
        if (toRequest.size() > 0) {
            presenter.saveTags(toRequest, recordMeeting);
            requestPermissions(toRequest.toArray(new String[0]), 2);
            return false;
        }
        showMeetingDetail(recordMeeting);
        // The argument must be a RecordMeeting here, because the cast is unconditional. The
        // presenter's share call runs only for meetings whose getHaveShow is false.
        if(!((RecordMeeting) recordMeeting).getHaveShow()) {
            presenter.shareRecordMeeting((RecordMeeting) recordMeeting);
        }
        return true;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {

        super.onActivityResult(requestCode, resultCode, data);

    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // The presenter sees the result before the base class does; this covers request code 1
        // from the storage request and code 2 from openMeetingDetail.
        presenter.onPermissionResult(requestCode, permissions, grantResults);
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    @Override
    public void showMeetingDetail(BaseMeeting recordMeeting) {
        Intent intent = new Intent(activity, RecordDetailActivity.class);
        // The detail screen gets the current converting count as an int extra. The meeting itself
        // is attached only when it is a RecordMeeting.
        intent.putExtra("ISCONVERTING", recordFragment.getConvertingCount());
        if (recordMeeting instanceof RecordMeeting) {
            intent.putExtra("recordmeeting", ((RecordMeeting) recordMeeting));
        }
        startActivity(intent);
    }

    @Override
    public void showRecordState(RecordMeeting recordMeeting, boolean startingConvert, boolean updateUploadingIdAndConvertingId) {
        // Forwards the record and both flags unchanged to the record page.
        recordFragment.onConvertFinished(recordMeeting, startingConvert, updateUploadingIdAndConvertingId);
    }

    /**
     * Set to true by summary deletes and to false by record deletes, so the shared delete dialog
     * knows which kind it is confirming.
     */
    private boolean deleting = false;

    @Override
    public void showError(String errMsg) {
        Toast.makeText(activity, errMsg, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void setTabIndex(int index) {
        // The index is passed straight to the prompt dialog's setMessage before the dialog is
        // shown.
        promptDialog.setMessage(index);
        promptDialog.show();
    }

    @Override
    public void setTitleColor(int height) {
        // Sets the app bar to an exact pixel height; reassigning the params makes it lay out
        // again.
        CoordinatorLayout.LayoutParams params = (CoordinatorLayout.LayoutParams) mAppBarLayout.getLayoutParams();
        params.height = height;
        mAppBarLayout.setLayoutParams(params);
    }

    @Override
    public void showRecordPage() {
        // On the records page this scrolls the list to the top; on the summaries page it notifies
        // that fragment instead.
        if (mVpMeeting.getCurrentItem() == 0) {
            recordFragment.scrollToTop();
        } else {
            summaryFragment.notifyInvisible();
        }
    }

    @Override
    public void onRecordSaved() {
        recordFragment.showExportSnackbar();
    }

    @Override
    public void showNoPermission() {
        recordFragment.showMobileNetDialog();
    }

    @Override
    public void finishRecording() {
        // Same timed-strip pattern as showSuccessPrompt, with the delete-success text.
        if (mShowSuccessText != null) {
            mShowSuccessText.setText(R.string.record_delete_success_prompt);
            mClSuccessPrompt.removeCallbacks(timeRunnable);
            mClSuccessPrompt.setVisibility(View.VISIBLE);
            mClSuccessPrompt.postDelayed(timeRunnable, 1000);

            tipNeeded = false;
        }
    }

    @Override
    public void onPause() {

        // Saves the page tags on every pause as well as in onSaveInstanceState, so the arguments
        // stay current even when no state is saved.
        Bundle arguments = getArguments();
        if (arguments != null) {
            arguments.putStringArray("com.huawei.mobilenotes.extra.TAG_ARRAY", tags);
        }

        super.onPause();
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {

        final Bundle arguments = getArguments();

        if (arguments != null) {
            arguments.putStringArray("com.huawei.mobilenotes.extra.TAG_ARRAY", tags);
        }
        super.onSaveInstanceState(outState);
    }

    @Override
    public void onDestroyView() {
        // The presenter is told before the view hierarchy is torn down.
        presenter.onComplete();
        super.onDestroyView();
    }

    private void onAppBarOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {
        // AppBarLayout reports 0 when fully expanded and a more negative offset as it collapses;
        // the presenter gets this along with the title, app bar and title bar minimum heights.
        presenter.updateLayout(verticalOffset, mTxtTitle.getHeight(), mAppBarLayout.getHeight(), mTitleBar.getMinimumHeight());
    }

    private void isParentVisible() {
        mAppBarLayout.addOnOffsetChangedListener((AppBarLayout.OnOffsetChangedListener) this::onAppBarOffsetChanged);

        mTxtTitle.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                // A height of 0 means the view has not been laid out yet. The listener stays
                // registered until a positive height arrives, then removes itself, so the
                // presenter gets the value once.
                int titleHeight = mTxtTitle.getHeight();

                if (titleHeight > 0) {
                    presenter.onTabSelected(titleHeight);
                    mTxtTitle.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                }
            }
        });

        mTxtDescription.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {

                // Same one-shot pattern, feeding the description height to setBaseCount.
                int descriptionHeight = mTxtDescription.getHeight();

                if (descriptionHeight > 0) {
                    presenter.setBaseCount(descriptionHeight);
                    mTxtDescription.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                }
            }
        });
    }

    private void initPages() {
        final Bundle arguments = getArguments();
        if (null != arguments) {
            // Tags saved by an earlier instance; null on a first start.
            tags = arguments.getStringArray("com.huawei.mobilenotes.extra.TAG_ARRAY");
        }

        List<Fragment> fragments = new ArrayList<>();

        FragmentManager fragmentManager = getFragmentManager();

        // Reusing the fragment the FragmentManager already holds under the saved tag avoids
        // creating a second copy of a restored page. A non-null tags array needs at least two
        // entries.
        if (tags != null && !StringUtils.isEmpty(tags[0])) {
            recordFragment = (MeetingRecordFragment) fragmentManager.findFragmentByTag(tags[0]);
        }
        if (recordFragment == null) {
            recordFragment = MeetingRecordFragment.newInstance();
        }
        // The presenter and listener are set again on reused fragments as well, because a restored
        // fragment does not carry them over.
        recordFragment.setPresenter(presenter);
        recordFragment.setListener(new RecordListener());

        if (tags != null && !StringUtils.isEmpty(tags[1])) {
            summaryFragment = (MeetingSummaryFragment) fragmentManager.findFragmentByTag(tags[1]);
        }
        if (summaryFragment == null) {
            summaryFragment = MeetingSummaryFragment.newInstance();
        }
        summaryFragment.setPresenter(presenter);
        summaryFragment.setListener(new SummaryItemListener());

        fragments.add(recordFragment);
        fragments.add(summaryFragment);
        // Replaced with a fresh array sized to the page count; PagesAdapter fills it as pages are
        // instantiated.
        tags = new String[fragments.size()];
        PagesAdapter adapter = new PagesAdapter(fragmentManager, fragments);
        // With two pages, a limit of 1 keeps both page fragments alive.
        mVpMeeting.setOffscreenPageLimit(1);
        mVpMeeting.setAdapter(adapter);
        mVpMeeting.setScanScroll(false);
        mVpMeeting.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                // Example: with titleOne at x=40 and titleTwo at x=240 the distance is 200, so a
                // positionOffset of 0.5 moves the underline 100 px. At rest the underline sits at
                // 200 on page 1 and at 0 on page 0.
                if (scrollDistance == null) {
                    scrollDistance = new BigDecimal(mTitleTwo.getX() - mTitleOne.getX());
                }
                if (positionOffset != 0) {
                    final float offset = scrollDistance.multiply(new BigDecimal(positionOffset)).floatValue();
                    mTabLine.setTranslationX(offset);
                } else if (position == 1) {
                    mTabLine.setTranslationX(scrollDistance.floatValue());
                } else {
                    mTabLine.setTranslationX(0);
                }
            }

            @Override
            public void onPageSelected(int position) {
                // Bold black marks the selected tab title and regular gray the other one.
                switch (position) {
                    case 0:
                        mTitleOne.setTextColor(getResources().getColor(R.color.meetings_title_black));
                        mTitleOne.setTypeface(Typeface.DEFAULT_BOLD);
                        mTitleTwo.setTextColor(getResources().getColor(R.color.meetings_title_gray));
                        mTitleTwo.setTypeface(Typeface.DEFAULT);
                        break;
                    case 1:
                        mTitleOne.setTextColor(getResources().getColor(R.color.meetings_title_gray));
                        mTitleOne.setTypeface(Typeface.DEFAULT);
                        mTitleTwo.setTextColor(getResources().getColor(R.color.meetings_title_black));
                        mTitleTwo.setTypeface(Typeface.DEFAULT_BOLD);
                        break;
                    default:
                        break;
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }

        });

        // Every dialog is built once here and reused; the listener callbacks rely on these fields
        // being non-null.
        promptDialog = new PromptDialog(activity);

        progressDialog = new ProgressDialog(activity);
        progressDialog.setMessage(R.string.record_share_load);

        shareDialog = new ShareDialog(activity);
        shareDialog.setShareType(1);
        // Codes 16 to 20 each call updateRecordState on the selected record with their own flag
        // and value. When no record is selected, the case breaks to the failure toast. Any other
        // code returns quietly.
        shareDialog.setClickListener((dialog, view, which, params) -> {
            switch (which) {
                case 16: {
                    if (selectedReferRecord != null) {
                        presenter.updateRecordState(selectedReferRecord, false, 0);
                        return false;
                    }
                }
                break;
                case 17: {
                    if (selectedReferRecord != null) {
                        presenter.updateRecordState(selectedReferRecord, true, 300);
                        return false;
                    }
                }
                break;
                case 18: {
                    if (selectedReferRecord != null) {
                        presenter.updateRecordState(selectedReferRecord, true, 200);
                        return false;
                    }
                }
                break;
                case 19: {
                    if (selectedReferRecord != null) {
                        presenter.updateRecordState(selectedReferRecord, true, 100);
                        return false;
                    }
                }
                break;
                case 20: {
                    if (selectedReferRecord != null) {
                        presenter.updateRecordState(selectedReferRecord, true, 900);
                        return false;
                    }
                }
                break;
                default:
                    return false;
            }
            showError(getString(R.string.record_share_failure_prompt));
            return false;
        });

        supermeDialog = new SupermeDialog(activity);
        supermeDialog.setClickListener(SupermeDialog.DialogMode.OPEN_SUPERME);


        deleteRecordPrompt = new ConfirmDialog(activity);
        deleteRecordPrompt.setClickListener((dialog, view, which, params) -> {
            // Button code 3 ends a summary delete with onStop and resets the flag; for a record
            // delete it calls onResume.
            if (which == 3) {
                if (deleting) {
                    presenter.onStop();
                    deleting = false;
                } else {
                    presenter.onResume();
                }
            }
            return false;
        });

        cancelConvertRecordPrompt = new ConfirmDialog(activity);
        cancelConvertRecordPrompt.setCanceledOnTouchOutside(true);
        cancelConvertRecordPrompt.setClickListener((dialog, view, which, params) -> {
            // Button code 3 pauses the presenter and closes the dialog; other codes leave it to
            // the dialog.
            if (which == 3) {
                presenter.onPause();
                cancelConvertRecordPrompt.dismiss();
            }
            return false;
        });

    }

    /**
     * Serves the fixed page list and records, in the outer tags array, the tag the FragmentManager
     * gives each page.
     */
    class PagesAdapter extends FragmentPagerAdapter {

        private List<Fragment> fragments;

        public PagesAdapter(FragmentManager fm, List<Fragment> fragments) {
            super(fm);
            this.fragments = fragments;
        }

        @Override
        public Fragment getItem(int position) {
            return fragments.get(position);
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            // The base class may return a fragment the manager already holds rather than calling
            // getItem, so the tag is read from whatever comes back.
            final Object instance = super.instantiateItem(container, position);
            tags[position] = ((Fragment) instance).getTag();
            return instance;
        }

        @Override
        public int getCount() {
            return fragments.size();
        }
    }

    /**
     * 录制监听器
     */
    class RecordListener implements MeetingRecordFragment.OnRecordListener {

        @Override
        public void loadRecords() {
            presenter.loadMeetings();
        }

        @Override
        public void deleteRecord(RecordMeeting recordMeeting) {
            presenter.openRecordMeeting(recordMeeting);
            deleting = false;
            deleteRecordPrompt.setTitle(R.string.record_list_delete_dialog_title);
            deleteRecordPrompt.setMessage(R.string.record_list_delete_dialog_msg);
            deleteRecordPrompt.setConfirmText(R.string.notebooks_delete_dialog_ok);
            deleteRecordPrompt.setConfirmStyle(R.style.Text_Subhead_Red_Bold);
            deleteRecordPrompt.show();
        }

        @Override
        public void renameRecord(RecordMeeting recordMeeting, boolean canRename) {
            // When renaming is not allowed, it shows the cancel-conversion confirmation; otherwise
            // it pauses the presenter and clears the failed marker.
            if (!canRename) {
                cancelConvertRecordPrompt.setMessage(R.string.record_converting_prompt_cancel_message);
                cancelConvertRecordPrompt.setCancelText(R.string.record_converting_prompt_cancel);
                cancelConvertRecordPrompt.setConfirmText(R.string.record_converting_prompt_true);
                cancelConvertRecordPrompt.setCancelable(true);
                cancelConvertRecordPrompt.setCanceledOnTouchOutside(true);
                cancelConvertRecordPrompt.show();
            } else {
                presenter.onPause();
                recordFragment.clearFailedPosition();
            }
        }

        @Override
        public void changeConvertState(boolean fromNet, BaseMeeting recordMeeting) {
            // Ignores fromNet and goes through the same debounce and permission checks as any
            // other detail open.
            openMeetingDetail(recordMeeting);

        }

        @Override
        public void onSwipeMenuChanged(boolean shown, boolean canceled) {
            // The record button reappears only when the menu is shown and not canceled, and it is
            // hidden otherwise.
            if (shown) {
                if (mRecordImage.getVisibility() == View.GONE && !canceled) {
                    mRecordImage.setVisibility(View.VISIBLE);
                }
            } else if (mRecordImage.getVisibility() != View.GONE) {
                mRecordImage.setVisibility(View.GONE);
            }
        }

        @Override
        public boolean onItemClicked(RecordMeeting recordMeeting, String name, int type) {
            // The presenter decides the result returned to the record page.
            return presenter.checkRecordName(recordMeeting, name, type);
        }

        @Override
        public void cancelPending() {
            // Arms the one-shot prompt for the next meetings or summaries result.
            tipNeeded = true;
        }

        @Override
        public void startConvert(RecordMeeting recordMeeting) {
            presenter.deleteRecordMeeting(recordMeeting);
            // Marks the record as converting with a starting progress label of "0%".
            recordFragment.markConverting(recordMeeting, "0%");
        }

        @Override
        public void resetConvertState() {
            // Closes the cancel-conversion dialog only if it exists and is open.
            if (cancelConvertRecordPrompt != null && cancelConvertRecordPrompt.isShowing()) {
                cancelConvertRecordPrompt.dismiss();
            }
        }

        @Override
        public void shareRecord(RecordMeeting recordMeeting) {
            // Stored before the dialog opens so the share click handler has its target.
            selectedReferRecord = recordMeeting;
            shareDialog.show();
        }

        @Override
        public boolean hasPendingSelection() {
            // Returns the back-press result, so when the list is in selection mode this also
            // clears the selection.
            return handleBackPressed();
        }
    }

    /**
     * 纪要监听器
     */
    class SummaryItemListener implements MeetingSummaryFragment.SummaryListener {

        @Override
        public void onItemClick(SummaryMeeting summary) {
            // Shares lastClickTime with the record page taps, so a summary tap right after a
            // record tap is dropped.
            if (lastClickTime == 0 || System.currentTimeMillis() - lastClickTime >= 1000) {
                lastClickTime = System.currentTimeMillis();
            } else {
                return;
            }
            Intent intent = new Intent(activity, RecordSummaryActivity.class);
            intent.putExtra("com.huawei.mobilenotes.extra.RECORD_SUMMARY", summary);
            startActivity(intent);
        }

        @Override
        public void onLoadMore() {
            // Arms the one-shot prompt only; it starts no load here.
            tipNeeded = true;
        }

        @Override
        public void onRefresh() {
            presenter.loadSummaryMeetings();
        }

        @Override
        public void onSwipe(boolean top, boolean isMenuExpanded) {

            if (top) {
                // Same show and hide rule for the record button as onSwipeMenuChanged, driven by
                // the summaries list.
                if (mRecordImage.getVisibility() == View.GONE && !isMenuExpanded) {
                    mRecordImage.setVisibility(View.VISIBLE);
                }
            } else if (mRecordImage.getVisibility() != View.GONE) {
                mRecordImage.setVisibility(View.GONE);
            }
        }

        //删除总结
        @Override
        public void onDeleteClick(SummaryMeeting summaryMeeting) {
            // Sets deleting so that confirming the shared dialog calls onStop instead of onResume.
            presenter.openSummary(summaryMeeting);
            deleting = true;
            deleteRecordPrompt.setTitle(R.string.summary_list_delete_dialog_title);
            deleteRecordPrompt.setMessage(R.string.summary_list_delete_dialog_msg);
            deleteRecordPrompt.setConfirmText(R.string.notebooks_delete_dialog_ok);
            deleteRecordPrompt.setConfirmStyle(R.style.Text_Subhead_Red_Bold);
            deleteRecordPrompt.show();
        }
    }
}
