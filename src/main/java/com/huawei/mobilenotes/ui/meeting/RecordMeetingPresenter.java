/*
 * Lists, renames, deletes, shares and converts the meeting recordings and summaries kept in the
 * record store directory. The two loaders match each .hbj or .sum file to a database row by file
 * name and keep only rows whose stored owner number equals appNumber; they run on an io thread and
 * the results are shown on the main thread. attachView must run first, because it sets
 * lifecycleProvider and creates uploader, which every stream and conversion uses. Conversion
 * starts in startConvert and reports back through uploadListener and handlerCallback, which share
 * currentRecord, delayPending and the timeout message. openRecordMeeting and openSummary only
 * store a target, and onResume and onStop then delete it.
 */
package com.huawei.mobilenotes.ui.meeting;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.os.Message;
import android.support.v4.content.FileProvider;

import com.google.gson.Gson;
import com.huawei.mobilenotes.R;
import com.huawei.mobilenotes.api.convert.ConvertApi;
import com.huawei.mobilenotes.event.RecordConvertFinishEvent;
import com.huawei.mobilenotes.event.RecordMeetingChangedEvent;
import com.huawei.mobilenotes.greendao.DaoSession;
import com.huawei.mobilenotes.greendao.MeetingRecord;
import com.huawei.mobilenotes.greendao.MeetingSummary;
import com.huawei.mobilenotes.greendao.TbMeetingRecordDao;
import com.huawei.mobilenotes.greendao.TbMeetingSummaryDao;
import com.huawei.mobilenotes.model.record.BaseMeeting;
import com.huawei.mobilenotes.model.record.RecordMeeting;
import com.huawei.mobilenotes.model.record.SummaryMeeting;
import com.huawei.mobilenotes.rxbus.RxBus;
import com.huawei.mobilenotes.ui.app.NoteApplication;
import com.huawei.mobilenotes.ui.base.BaseFragment;
import com.huawei.mobilenotes.ui.main.MainActivity;
import com.huawei.mobilenotes.util.DateUtils;
import com.huawei.mobilenotes.util.DeviceUtils;
import com.huawei.mobilenotes.util.FileUtils2;
import com.huawei.mobilenotes.util.LogUtil;
import com.huawei.mobilenotes.util.PreferenceHelper;
import com.huawei.mobilenotes.util.RecordConverter;
import com.huawei.mobilenotes.util.FileUtils;
import com.huawei.mobilenotes.util.StringUtils;
import com.trello.rxlifecycle2.android.FragmentEvent;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.internal.functions.Functions;
import io.reactivex.observers.DisposableObserver;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Locale;
import java.util.Random;
import java.util.UUID;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class RecordMeetingPresenter implements MeetingContract.MeetingPresenter {

    private static final String TAG = "JC_MeetingP";

    /**
     * Message codes read by handlerCallback: MSG_GET_UPLOAD_RECORD_PATH carries a lattice path in
     * obj and a string resource in arg2, MSG_SHOW_UPLOAD_ERROR_PROMPT a resource id in arg1, and
     * MSG_SHOW_UPLOAD_ERROR_TIMEOUT is posted delayed by onConvertProgress and removed by
     * onComplete or cancelUpload.
     */
    private static final int MSG_GET_UPLOAD_RECORD_PATH = 0;
    private static final int MSG_SHOW_UPLOAD_ERROR_PROMPT = 1;
    private static final int MSG_SHOW_UPLOAD_ERROR_TIMEOUT = 3;

    private MainActivity activity;
    private  NoteApplication app;
    private   PreferenceHelper preferences;
    private  DaoSession daoSession;
    private ConvertApi convertApi;
    private  Gson gson;
    private  RecordConverter uploader;


    /**
     * Both lists are replaced wholesale by reloadRecords and reloadSummaries on the io thread;
     * checkRecordName, onResume and onStop edit them in place and then hand them to the view
     * again.
     */
    private List<BaseMeeting> baseMeetings = new ArrayList<>();
    private List<SummaryMeeting> summaryMeetings = new ArrayList<>();

    private MeetingContract.MeetingView view;

    /**
     * Set by startConvert and read by the listener and handlerCallback, so it always refers to the
     * recording of the latest conversion.
     */
    private RecordMeeting currentRecord;


    /**
     * Guards attachView's one-time setup; refreshList also uses it to tell whether a view has ever
     * been attached.
     */
    private boolean viewAttached = false;
    /**
     * Written by shareRecordFile on the io thread when the copy succeeds, and read and reset to
     * false in the share observer's onComplete on the main thread.
     */
    private boolean shareSucceeded = false;

    /**
     * Snapshot of the "app_number" preference taken at construction; both loaders keep only the
     * rows whose owner field equals this value.
     */
    private String appNumber;
    /**
     * Passed to the view with each progress message: it is true while an upload is running and
     * false once the upload reaches 100% and conversion begins.
     */
    private boolean uploadRetryable = true;
    /**
     * Arms the conversion timeout once per conversion: startConvert sets it, and the first
     * onConvertProgress call that finds a handler posts the timeout and clears it.
     */
    private boolean delayPending;

    /**
     * toolbarHidden mirrors the last value sent to setEmptyVisible so each change is sent once,
     * and toolbarHideNotified limits updateContentHeight to a single call per presenter.
     */
    private boolean toolbarHidden;
    private boolean toolbarHideNotified;
    /**
     * Set by onTabSelected and setBaseCount respectively; the title height is only computed once
     * both are positive.
     */
    private int topInset;
    private int bottomInset;

    /**
     * Re-entry guards for loadMeetings and loadSummaryMeetings, cleared both after showing and in
     * doFinally.
     */
    private boolean loadingRecords;
    private boolean loadingSummaries;

    /**
     * The attached view cast to BaseFragment; every stream is bound to it so it is disposed at
     * DESTROY_VIEW.
     */
    private BaseFragment  lifecycleProvider;

    /**
     * Targets stored by openRecordMeeting and openSummary; onResume and onStop delete them and
     * reset the fields to null.
     */
    private RecordMeeting deletingRecord;
    private SummaryMeeting deletingSummary;


    /**
     * 权限申请回调
     */
    private List<String> permissions;
    /**
     * Cached together with permissions by saveTags and shown by onPermissionResult when the
     * recording permission check passes.
     */
    private BaseMeeting pendingMeeting;



    /**
     * Only stores collaborators and reads the owner number; lifecycleProvider and uploader stay
     * null until attachView.
     */
    public RecordMeetingPresenter(MainActivity view, NoteApplication app, PreferenceHelper preferences, DaoSession dao, ConvertApi api, Gson gson) {
        activity = view;
        this.app = app;
        this.preferences = preferences;
        daoSession = dao;
        convertApi = api;
        this.gson = gson;

        appNumber = preferences.getString("app_number");
    }



    /**
     * Runs on an io thread and polls the recording control every 100 ms until it reports
     * recording, then completes so the chained doOnComplete can start conversion; there is no
     * timeout, and an interrupted sleep is only printed and the loop goes on.
     */
    private void waitForServiceThen(ObservableEmitter<Object> emitter)
            throws Exception {
        while (!view.getRecordingControl().isRecording()) {
            try {
                Thread.sleep(100);
            } catch (Exception e) {
                e.printStackTrace();
            }
            LogUtil.debug(TAG, "startRecordConvert-->>wait for service start");
        }
        emitter.onComplete();
    }

    /**
     * Called on the main thread from deleteRecordMeeting's doOnComplete. It flags the app as
     * converting, pauses recording, remembers the record, arms the timeout and hands the file
     * path, duration and visibility to uploader, whose results come back through uploadListener.
     */
    private void startConvert(final RecordMeeting recordMeeting, File file)
            throws Exception {
        LogUtil.debug(TAG, "startRecordConvert-->>call start convert");
        app.setConvertingRecord(true);
        view.getRecordingControl().pauseRecording();
        currentRecord = recordMeeting;
        delayPending = true;
        // cancelUpload nulls the handler, so a new one is made here; without it the "000000"
        // result would skip lattice conversion and no timeout could be posted.
        if (handler == null) handler = new Handler(handlerCallback);
        uploader.convertRecord2(file.getAbsolutePath(),recordMeeting.getDuration(),view.isVisibleToUser() );
    }

    /**
     * Expects a path ending in "<duration>~<13-digit timestamp><name>.<ext>". For
     * "/dir/5000~1500000000000old.hbj" the '~' is at 9, so start is 23 (past '~' and 13 digits),
     * end is 26 at the last '.', and "old" is replaced. The first '~' anywhere in the path is
     * used, so the directory part must contain none.
     */
    private String replaceRecordName(String s, String newName) {
        // 替换13位时间戳之后、扩展名之前的名称部分
        int start = s.indexOf('~') + 14;
        int end = s.lastIndexOf('.');
        return new StringBuilder(s).replace(start, end, newName).toString();
    }

    /**
     * Runs on the io thread; completing the emitter triggers notifySummaries on the main thread.
     */
    private void reloadSummaries(ObservableEmitter<Object> emitter) throws Exception {
        summaryMeetings.clear();
        summaryMeetings = loadSummaries(activity);
        emitter.onComplete();
    }

    /**
     * Same flow as reloadSummaries for recordings, ending in notifyRecords.
     */
    private void reloadRecords(ObservableEmitter<Object> emitter) throws Exception {
        baseMeetings.clear();
        baseMeetings = loadRecords(activity);
        emitter.onComplete();
    }

    /**
     * The pattern's groups are duration, a 13-digit timestamp and the name.
     * "65000~1500000000000Weekly.hbj" yields duration 65000, that timestamp and the name "Weekly".
     * The '.' before hbj is unescaped and find() is used, so any single character before "hbj" is
     * accepted and the match may sit inside a longer name.
     */
    private List<BaseMeeting> loadRecords(Context context) {
        List<BaseMeeting> result = new ArrayList<>();
        String path = FileUtils2.getRecordStoreDirPath(context);
        File dir = new File(path);
        // When listFiles returns null, the loop throws outside the per-file try, so the whole load
        // ends in the subscriber's error handler, which only logs.
        File[] files = dir.listFiles();

        Pattern p = Pattern.compile("(\\d+)~(\\d{13})(.+).hbj", Pattern.CASE_INSENSITIVE);
        for (File file : files) {
            if (file.isFile()) {
                try {
                    Matcher m = p.matcher(file.getName());
                    if (m.find()) {
                        RecordMeeting recordMeeting = new RecordMeeting();

                        String name = m.group(3);
                        recordMeeting.setName(name);
                        recordMeeting.setStatus(BaseMeeting.MeetingStatus.ENDED);

                        long duration = Long.parseLong(m.group(1));
                        recordMeeting.setDuration(duration);

                        long timestamp = Long.parseLong(m.group(2));
                        recordMeeting.setTimeStamp(timestamp);

                        recordMeeting.setCreateDate(DateUtils.formatDate(recordMeeting.getTimeStamp(), "yyyy-MM-dd"));
                        recordMeeting.setCreateTime(DateUtils.formatDate(recordMeeting.getTimeStamp(), "MM/dd HH:mm"));

                        String path1 = file.getAbsolutePath();
                        recordMeeting.setRecordPath(path1);
                        File file1 = new File(path1);

                        // All rows are read again for each matching file and compared by bare file
                        // name, not full path; the first equal row supplies the id, the shown flag
                        // and the owner number kept in its title.
                        List<MeetingRecord> recordList = daoSession.getMeetingRecordDao()
                                .loadAll();

                        // Stays null when no row matches, and the file is then left out of the
                        // list.
                        String appNumber1 = null;
                        for (MeetingRecord record : recordList) {
                            if (StringUtils.equals(record.getFilePath(), file1.getName())) {
                                recordMeeting.setId(record.getRecordId());
                                recordMeeting.setHaveShow(record.isHaveShow());
                                appNumber1 = record.getTitle();
                                break;
                            }
                        }
                        /**
                         *
                         * 1.hbj文件在数据库meetingrecord表中有记录，即id不为null
                         * 2. meetingrecord表中的appnum与对应的应用的appnum的一致
                         * 则条件满足，放入recordlist
                         */
                        if (!StringUtils.isEmpty(recordMeeting.getId())
                                && !StringUtils.isEmpty(appNumber1)
                                && StringUtils.equals(appNumber1, appNumber)) {
                            // String.replace swaps every ".hbj" in the absolute path, directories
                            // included. A summary path is only looked up when this transition file
                            // exists.
                            String transitionFilePath = path1.replace(".hbj", ".tra");
                            File transitionFile = new File(transitionFilePath);
                            if (transitionFile != null && transitionFile.exists()) {
                                if (transitionFile.exists()) {
                                    recordMeeting.setTransitionPath(transitionFilePath);
                                    String summaryFilePath = FileUtils.findSummaryFile(activity, file.getAbsolutePath());
                                    File summaryFile = new File(summaryFilePath);
                                    if (summaryFile != null && summaryFile.exists()) {
                                        if (summaryFile.exists()) {
                                            recordMeeting.setSummaryPath(summaryFilePath);
                                        }
                                    }
                                }
                            }

                            // The front insertion does not decide the order: the list is re-sorted
                            // after each add by RecordMeeting's own ordering.
                            result.add(0, recordMeeting);
                            Collections.sort(result);
                        }
                    }
                } catch (Exception e) {
                    // A bad name only skips this file; for example a duration with more digits
                    // than a long holds makes parseLong throw here.
                    e.printStackTrace();
                }
            }
        }

        return result;
    }

    /**
     * Mirrors loadRecords for .sum files, but the row is matched on content, the id comes from
     * title and the owner number from summary. There is no non-empty id check, so the owner
     * comparison alone decides whether a summary is kept.
     */
    private List<SummaryMeeting> loadSummaries(Context context) {
        List<SummaryMeeting> result = new ArrayList<>();
        String path = FileUtils2.getRecordStoreDirPath(context);
        File dir = new File(path);
        File[] files = dir.listFiles();
        Pattern p = Pattern.compile("(\\d+)~(\\d{13})(.+).sum", Pattern.CASE_INSENSITIVE);
        for (File file : files) {
            if (file.isFile()) {
                try {
                    Matcher m = p.matcher(file.getName());
                    if (m.find()) {
                        SummaryMeeting summaryMeeting = new SummaryMeeting();

                        String name = m.group(3);
                        summaryMeeting.setName(name);
                        summaryMeeting.setStatus(SummaryMeeting.MeetingStatus.ENDED);

                        long duration = Long.parseLong(m.group(1));
                        summaryMeeting.setDuration(duration);

                        long timestamp = Long.parseLong(m.group(2));
                        summaryMeeting.setTimeStamp(timestamp);

                        summaryMeeting.setCreateDate(DateUtils.formatDate(summaryMeeting.getTimeStamp(), "yyyy-MM-dd"));
                        summaryMeeting.setCreateTime(DateUtils.formatDate(summaryMeeting.getTimeStamp(), "MM/dd HH:mm"));

                        String path1 = file.getAbsolutePath();

                        File file1 = new File(path1);

                        List<MeetingSummary> summaryList = daoSession.getMeetingSummaryDao()
                                .loadAll();

                        String appNumber1 = null;
                        for (MeetingSummary summary : summaryList) {
                            if (StringUtils.equals(summary.getContent(), file1.getName())) {
                                summaryMeeting.setId(summary.getTitle());
                                appNumber1 = summary.getSummary();
                                break;
                            }
                        }
                        // 只保留属于当前appnum的摘要
                        if (StringUtils.equals(appNumber1, appNumber)) {
                            summaryMeeting.setSummaryPath(path1);
                            result.add(summaryMeeting);
                            Collections.sort(result);
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }

        return result;
    }



    /**
     * Runs on the main thread through doOnComplete; doFinally clears the same flag again so a
     * failed load also releases it.
     */
    private void notifySummaries() throws Exception {
        view.showSummaries(summaryMeetings);
        loadingSummaries = false;
    }

    private void notifyRecords() throws Exception {
        view.showMeetings(baseMeetings, true);
        loadingRecords = false;
    }


    /**
     * After this the view is null. The listener and some handlers check for that, but methods such
     * as onPause, onStop and onPermissionResult call the view directly.
     */
    @Override
    public void onComplete() {
        view = null;
    }

    /**
     * Height = titlebar_height + 2 × ui_margin_small + topInset + bottomInset; with 48, 8, 8, 30
     * and 20 px that is 114 px sent to setTitleColor. The lock pairs with setBaseCount, which
     * writes the other inset.
     */
    @Override
    public void onTabSelected(int index) {
        synchronized (this) {

            topInset = index;
            if (topInset > 0 && bottomInset > 0) {
                int titleBarheight = activity.getResources().getDimensionPixelOffset(R.dimen.titlebar_height)
                        + activity.getResources().getDimensionPixelOffset(R.dimen.ui_margin_small)
                        + activity.getResources().getDimensionPixelOffset(R.dimen.ui_margin_small)
                        + topInset
                        + bottomInset;
                view.setTitleColor(titleBarheight);
            }
        }
    }

    /**
     * The toolbar counts as visible while the header bottom is below the status bar and the
     * absolute offset is under the scroll range; with offset -300 and range 300 the equality fails
     * the check, so it is hidden. Each state change is sent once, and the first hide also asks for
     * a content height update.
     */
    @Override
    public void updateLayout(int verticalOffset, int totalScrollRange, int headerBottom, int statusBarHeight) {
        if (headerBottom > statusBarHeight
                && Math.abs(verticalOffset) < totalScrollRange) {
            if (Math.abs(verticalOffset) < totalScrollRange) {
                if (toolbarHidden) {
                    toolbarHidden = false;
                    view.setEmptyVisible(toolbarHidden);
                }
            }
        } else {
            if (!toolbarHidden) {
                toolbarHidden = true;

                view.setEmptyVisible(toolbarHidden);

                if (!toolbarHideNotified) {
                    toolbarHideNotified = true;
                    view.updateContentHeight();
                }
            }
        }

    }




    /**
     * Only request code 2 is handled, and saveTags must have cached the permission list first. The
     * flag starts true when that list lacks RECORD_AUDIO and becomes true when RECORD_AUDIO is
     * granted; if the list has it and it was denied, the denied prompt resource goes to
     * setTabIndex.
     */
    @Override
    public void onPermissionResult(int requestCode, String[] permissions, int[] grantResults) {
        if (requestCode == 2) {

            // 申请录音权限
            boolean recordCanceled = !this.permissions.contains("android.permission.RECORD_AUDIO");
            for (int i = 0; i < grantResults.length; i++) {
                if (grantResults[i] == PackageManager.PERMISSION_GRANTED) {
                    if (permissions[i].equals("android.permission.RECORD_AUDIO")) {
                        recordCanceled = true;
                    }
                }
            }

            if (recordCanceled) {
                view.showMeetingDetail(pendingMeeting);
            } else if (!recordCanceled) {
                view.setTabIndex(R.string.app_permission_record_denied_prompt);
            }
        }

    }

    /**
     * Only stores the target; onResume performs the deletion.
     */
    @Override
    public void openRecordMeeting(RecordMeeting recordMeeting) {
        deletingRecord = recordMeeting;
    }

    /**
     * Copies the recording to the export folder on an io thread, then acts on the main thread.
     * With success false the copy ends in onRecordSaved; otherwise property 100, 200 or 300 first
     * checks that its fixed target package is installed, then shares to it, and any other value
     * opens the general chooser.
     */
    @Override
    public void updateRecordState(RecordMeeting recordMeeting, boolean success, int property) {

                if (recordMeeting != null) {
                    //加载动画显示
                    view.setSuccessPromptVisible(true);
                    // The same export path string is rebuilt in each share branch below, so all of
                    // them must keep the same directory and ".mp3" suffix.
                    String recordPath ="/sdcard/和笔记录音/" + recordMeeting.getName() + ".mp3";
                    Observable.create((ObservableEmitter<String> e) -> shareRecordFile(recordMeeting, recordPath, e))
                            .subscribeOn(Schedulers.io())
                            .observeOn(AndroidSchedulers.mainThread())
                            .compose(lifecycleProvider.bindUntilEvent(FragmentEvent.DESTROY_VIEW))
                            .subscribe(new DisposableObserver<String>() {

                                // onNext only fires when shareRecordFile failed the copy and
                                // emitted a message.
                                @Override
                                public void onNext(String s) {
                                    if (!success) {
                                        view.showError(s);
                                    } else {
                                        view.showError(activity.getString(R.string.record_share_fail));
                                    }
                                }

                                @Override
                                public void onError(Throwable e) {
                                    if (!success) {
                                        view.showError(activity.getString(R.string.record_share_failure_prompt));
                                    } else {
                                        view.showError(activity.getString(R.string.record_share_fail));
                                    }
                                    //加载动画隐藏
                                    view.setSuccessPromptVisible(false);
                                }

                                // Runs after every copy attempt that did not throw; a false
                                // shareSucceeded shows the prompt and returns before any share.
                                // The flag is reset at the end so the next share starts from
                                // false.
                                @Override
                                public void onComplete() {
                                    //加载动画隐藏
                                    view.setSuccessPromptVisible(false);
                                    if (shareSucceeded == false) {
                                        view.showError(activity.getString(R.string.record_share_wrong));
                                        return;
                                    }
                                    if (!success) {

                                        view.onRecordSaved();
                                    } else {
                                        // Each number doubles as the request code the matching
                                        // share method passes to startActivityForResult.
                                        if (property == 100)
                                        {
                                            boolean isAppInstalledBoolean = isMcloudInstalled(activity);
                                            if (isAppInstalledBoolean) {
                                                shareToMcloud("/sdcard/和笔记录音/" + recordMeeting.getName() + ".mp3");
                                            } else {
                                                view.showError(activity.getString(R.string.record_share_uninstall));
                                            }
                                        } else if (property == 300)//QQ
                                        {
                                            boolean isAppInstalledBoolean = isQqInstalled(activity);
                                            if (isAppInstalledBoolean) {
                                                shareToQq("/sdcard/和笔记录音/" + recordMeeting.getName() + ".mp3");
                                            } else {
                                                view.showError(activity.getString(R.string.record_share_uninstall));
                                            }
                                        } else if (property == 200)
                                        {
                                            boolean isAppInstalledBoolean = isCjPeInstalled(activity);
                                            if (isAppInstalledBoolean) {
                                                shareToCjPe("/sdcard/和笔记录音/" + recordMeeting.getName() + ".mp3");

                                            } else {
                                                view.showError(activity.getString(R.string.record_share_uninstall));
                                            }
                                        } else {
                                            shareToOther("/sdcard/和笔记录音/" + recordMeeting.getName() + ".mp3");
                                        }
                                    }
                                    shareSucceeded = false;
                                }
                            });
                } else {
                    if (!success)
                        view.showError(activity.getString(R.string.record_share_failure_prompt));
                    else
                        view.showError(activity.getString(R.string.record_share_fail));
                }

    }

    @Override
    public void openSummary(SummaryMeeting summary) {
        deletingSummary = summary;
    }

    /**
     * view is replaced on each call, but lifecycleProvider and uploader are created only once, so
     * later calls keep the first fragment as the lifecycle source. The view must be a BaseFragment
     * or the cast throws.
     */
    @Override
    public void attachView(MeetingContract.MeetingView meetingView) {
        view = meetingView;
        if (!viewAttached) {
            lifecycleProvider = (BaseFragment) view;
            uploader = new RecordConverter(activity, convertApi,
                    gson);
            uploader.setListener(uploadListener);
            viewAttached = true;

        }
    }

    /**
     * Deletes the named file in the recording directory and ignores the result; onDestroy uses it
     * for .tmp names it cannot parse.
     */
    @Override
    public void createMeeting(String name) {
        File tempFile = new File(FileUtils2.getRecordDirPath(activity) + name);
        tempFile.delete();

    }

    /**
     * Only a file with a positive media duration is kept. It is copied into the store directory as
     * "<duration>~<tag>", so tag must supply the 13-digit timestamp, name and extension that
     * loadRecords' pattern needs. A row with a new UUID and the current owner number is stored,
     * and the posted event tells listeners the list changed.
     */
    @Override
    public void renameMeeting(String name, String tag) {
        long duration = FileUtils2.getMediaDuration(FileUtils2.getRecordDirPath(activity) + name);

        if (duration > 0) {

            File file = new File(FileUtils2.getRecordDirPath(activity) + name);
            String path2 = duration + "~" + tag;
            boolean success = FileUtils2.copyFile(file, new File(FileUtils2.getRecordStoreDirPath(activity) + path2), true);
            // The temporary file is deleted only when the copy succeeded.
            if (success) file.delete();
            if (success) {

                //保存到数据库
                MeetingRecord record = new MeetingRecord();
                // 添加appnum标识，用于区分所有者
                String appNumber1 = preferences.getString("app_number");
                record.setRecordId(UUID.randomUUID().toString());
                record.setFilePath(path2);
                record.setTitle(appNumber1);
                record.setStartTime("mp3");
                record.setImported(false);
                record.setHaveShow(false);
                daoSession.getMeetingRecordDao().insert(record);

                RxBus.getDefault().post(new RecordMeetingChangedEvent());
            }
        }
    }

    /**
     * Must run before onPermissionResult, which reads both cached values.
     */
    @Override
    public void saveTags(List<String> tags, BaseMeeting pendingMeeting) {
        //在Presenter中缓存数据，以便申请与回调后拿出使用
        this.permissions = tags;
        this.pendingMeeting = pendingMeeting;
    }

    /**
     * The name is set on the object before any rename, so it stays even when a rename fails. The
     * .tra file is renamed first, and the recording only if that worked or there was none. The row
     * gets whatever paths the object then holds, and the return value reflects the last rename
     * tried.
     */
    @Override
    public boolean checkRecordName(RecordMeeting recordMeeting, String newName, int position) {
        if (recordMeeting == null) {
            return false;
        }
        recordMeeting.setName(newName);
        //修改文件相关名称
        boolean success = true;
        if (!StringUtils.isEmpty(recordMeeting.getTransitionPath())) {
            //个别文件没有中间转换文件
            String newFilePath = replaceRecordName(recordMeeting.getTransitionPath(), newName);
            success = FileUtils2.renameFile(recordMeeting.getTransitionPath(), newFilePath);
            // The stored paths take the new names only when the rename succeeded.
            if (success) recordMeeting.setTransitionPath(newFilePath);
        }
        if (success) {
            String newFilePath = replaceRecordName(recordMeeting.getRecordPath(), newName);
            success = FileUtils2.renameFile(recordMeeting.getRecordPath(), newFilePath);
            if (success) recordMeeting.setRecordPath(newFilePath);
        }
        //修改数据库相关信息
        TbMeetingRecordDao mrDao = daoSession.getMeetingRecordDao();
        MeetingRecord mr = mrDao.load(recordMeeting.getId());
        //修改文件路径
        mr.setFilePath(new File(recordMeeting.getRecordPath()).getName());
        //修改转换文件名称
        if (!StringUtils.isEmpty(recordMeeting.getTransitionPath()))
            mr.setFileFormat(new File(recordMeeting.getTransitionPath()).getName());

        mrDao.update(mr);
        //修改摘要状态信息
        TbMeetingSummaryDao msd = daoSession.getMeetingSummaryDao();
        List<MeetingSummary> list = msd.loadAll();
        MeetingSummary summary = null;
        for (MeetingSummary item : list) {
            if (StringUtils.equals(item.getTitle(), recordMeeting.getId())) {
                summary = item;

                break;
            }
        }
        recordMeeting.setSummaryPath(null);
        if (summary != null) {
            summary.setTitle(String.valueOf(new Random().nextLong()));
            msd.update(summary);
        }
        //更新界面
        baseMeetings.set(position - 1, recordMeeting);
        if (view != null) {
            view.showMeetings(baseMeetings, false);
        }
        return success;
    }

    @Override
    public void loadMeetings() {
        // This keeps overlapping loads from running. The flag is cleared in notifyRecords, after
        // the list has been shown, and also when the load fails or is disposed.
        if (loadingRecords) {
            return;
        }
        loadingRecords = true;

        // observeOn comes before doOnComplete, so scanning runs on the io thread and notifyRecords
        // on the main thread; errors are only logged.
        Observable.create((ObservableEmitter<Object> e) ->
                reloadRecords(e))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(lifecycleProvider.bindUntilEvent(FragmentEvent.DESTROY_VIEW))
                .doOnComplete(() -> notifyRecords())
                .doFinally(() -> loadingRecords = false)
                .subscribe(Functions.emptyConsumer(), e -> LogUtil.debug(TAG, "loadMeetings-->>" + e));

    }


    /**
     * Same calculation as onTabSelected, with this count stored as bottomInset.
     */
    @Override
    public void setBaseCount(int count) {
        synchronized (this) {

            bottomInset = count;
            if (topInset > 0 && bottomInset > 0) {
                int titleBarheight = activity.getResources().getDimensionPixelOffset(R.dimen.titlebar_height)
                        + activity.getResources().getDimensionPixelOffset(R.dimen.ui_margin_small)
                        + activity.getResources().getDimensionPixelOffset(R.dimen.ui_margin_small)
                        + topInset
                        + bottomInset;
                view.setTitleColor(titleBarheight);
            }
        }

    }



    /**
     * Deletes nothing. It waits on an io thread until recording is active, then starts conversion
     * of the record's file on the main thread; any error is swallowed by the empty consumer.
     */
    @Override
    public void deleteRecordMeeting(RecordMeeting recordMeeting) {

        File recordFile = new File(recordMeeting.getRecordPath());


        Observable.create((ObservableEmitter<Object> s) -> waitForServiceThen(s))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(lifecycleProvider.bindUntilEvent(FragmentEvent.DESTROY_VIEW))
                .doOnComplete(() -> startConvert(recordMeeting, recordFile))
                .subscribe(Functions.emptyConsumer(), Functions.emptyConsumer());
    }

    /**
     * Always completes. A failed copy also emits a message; if the directory cannot be ensured
     * nothing is emitted and shareSucceeded keeps its old value, so onComplete shows the prompt.
     */
    private void shareRecordFile(RecordMeeting recordMeeting, String recordPath, ObservableEmitter<String> emitter) throws Exception {
        if (FileUtils2.ensureDirectoryAt("/sdcard/和笔记录音/")) {
            File tempFile = new File(recordPath);
            boolean isSuccess = FileUtils2.copyFile(new File(recordMeeting.getRecordPath()), tempFile, false);
            if (isSuccess) {
                shareSucceeded = true;
            } else {
                emitter.onNext(activity.getString(R.string.record_share_failure_prompt));
            }
        }
        emitter.onComplete();
    }

    public void shareToOther(String recordPath) {
        Intent shareIntent = new Intent(Intent.ACTION_SEND);

        File targetFile = new File(recordPath);


        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            shareIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            Uri uri = FileProvider.getUriForFile(activity, DeviceUtils.getPackageName(activity) + ".fileprovider"
                    , targetFile);
            shareIntent.putExtra(Intent.EXTRA_STREAM, uri);
        } else {
            shareIntent.putExtra(Intent.EXTRA_STREAM, Uri.fromFile(targetFile));
        }

        shareIntent.setType("audio/mp3");
        activity.startActivity(Intent.createChooser(shareIntent, activity.getString(R.string.record_share)));

    }

    /**
     * 分享到 cn.cj.pe
     *
     * @param recordPath
     */
    public void shareToCjPe(String recordPath) {
        Intent shareIntent = new Intent(Intent.ACTION_SEND);
        File targetFile = new File(recordPath);

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            shareIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            Uri uri = FileProvider.getUriForFile(activity, DeviceUtils.getPackageName(activity) + ".fileprovider"
                    , targetFile);
            shareIntent.putExtra(Intent.EXTRA_STREAM, uri);
        } else {
            shareIntent.putExtra(Intent.EXTRA_STREAM, Uri.fromFile(targetFile));
        }
        shareIntent.setType("audio/mp3");
        shareIntent.setPackage("cn.cj.pe");
        activity.startActivityForResult(Intent.createChooser(shareIntent, activity.getString(R.string.record_share)), 200);
    }

    /**
     * 分享到 com.chinamobile.mcloud
     *
     * @param recordPath
     */
    public void shareToMcloud(String recordPath) {
        if (view == null) return;

        Intent shareIntent = new Intent(Intent.ACTION_SEND);

        File targetFile = new File(recordPath);


        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            shareIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            Uri uri = FileProvider.getUriForFile(activity, DeviceUtils.getPackageName(activity) + ".fileprovider"
                    , targetFile);
            shareIntent.putExtra(Intent.EXTRA_STREAM, uri);
        } else {
            shareIntent.putExtra(Intent.EXTRA_STREAM, Uri.fromFile(targetFile));
        }
        shareIntent.setPackage("com.chinamobile.mcloud");
        shareIntent.setType("audio/mp3");


        activity.startActivityForResult(Intent.createChooser(shareIntent, activity.getString(R.string.record_share)), 100);
    }

    /**
     * 分享到qq
     *
     * @param recordPath
     */
    public void shareToQq(String recordPath) {

        Intent shareIntent = new Intent(Intent.ACTION_SEND);
        File targetFile = new File(recordPath);


        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            shareIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            Uri uri = FileProvider.getUriForFile(activity, DeviceUtils.getPackageName(activity) + ".fileprovider"
                    , targetFile);
            shareIntent.putExtra(Intent.EXTRA_STREAM, uri);
        } else {
            shareIntent.putExtra(Intent.EXTRA_STREAM, Uri.fromFile(targetFile));
        }

        shareIntent.setPackage("com.tencent.mobileqq");
        shareIntent.setType("audio/mp3");
        activity.startActivityForResult(Intent.createChooser(shareIntent, activity.getString(R.string.record_share)), 300);

    }


    /**
     * Only marks the stored row as shown; no file is shared. The record's id must match a stored
     * row.
     */
    @Override
    public void shareRecordMeeting(RecordMeeting recordMeeting) {
        if (recordMeeting == null) return;

        TbMeetingRecordDao mrDao = daoSession.getMeetingRecordDao();
        MeetingRecord mr = mrDao.load(recordMeeting.getId());
        mr.setHaveShow(true);
        mrDao.update(mr);
    }

    /**
     * Same guarded io-to-main flow as loadMeetings, ending in notifySummaries.
     */
    @Override
    public void loadSummaryMeetings() {
        if (loadingSummaries) {
            return;
        }
        loadingSummaries = true;

        Observable.create((ObservableEmitter<Object> e) ->
                reloadSummaries(e))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(lifecycleProvider.bindUntilEvent(FragmentEvent.DESTROY_VIEW))
                .doOnComplete(() -> notifySummaries())
                .doFinally(() -> loadingSummaries = false)
                .subscribe(Functions.emptyConsumer(), e -> LogUtil.debug(TAG, "loadSummaryMeetings-->>" + e));
    }

    /**
     * Deletes the record stored by openRecordMeeting, so that must be set. The row is deleted only
     * if the file delete succeeded, then the transition file is removed and the list entry
     * dropped. With no view it returns before deletingRecord is cleared.
     */
    @Override
    public void onResume() {

        //删除数据库中相关数据
        TbMeetingRecordDao mrDao = daoSession.getMeetingRecordDao();
        MeetingRecord mr = mrDao.load(deletingRecord.getId());
        //删除文件
        boolean success = FileUtils2.deleteFile(deletingRecord.getRecordPath());
        if (success) {
            mrDao.delete(mr);
            if (!StringUtils.isEmpty(deletingRecord.getTransitionPath()))
                FileUtils2.deleteFile(deletingRecord.getTransitionPath());
            //更新会议列表
            baseMeetings.remove(deletingRecord);
            if (view == null) return;
            view.showMeetings(baseMeetings, false);
            view.finishRecording();
        }

        deletingRecord = null;
    }
    /**
     * Linear scan of the installed package list for one exact package name; the other two checks
     * below work the same way with their own names.
     */
    public static boolean isQqInstalled(Context context) {
        boolean isExit = false;
        PackageManager pm = context.getPackageManager();
        List<PackageInfo> pinfo = pm.getInstalledPackages(0);
        if (pinfo != null) {
            for (int i = 0; i < pinfo.size(); i++) {
                String pn = (String) pinfo.get(i).packageName;
                if (pn.equals("com.tencent.mobileqq")) {
                    isExit = true;
                    break;
                }
            }
        }
        return isExit;
    }

    public static boolean isCjPeInstalled(Context context) {
        boolean isExit = false;
        PackageManager pm = context.getPackageManager();
        List<PackageInfo> pinfo = pm.getInstalledPackages(0);
        if (pinfo != null) {
            for (int i = 0; i < pinfo.size(); i++) {
                String pn = (String) pinfo.get(i).packageName;
                if (pn.equals("cn.cj.pe")) {
                    isExit = true;
                    break;
                }
            }
        }
        return isExit;
    }


    /**
     * 检测手机上的应用列表中是否包含 com.chinamobile.mcloud
     *
     * @param context
     * @return
     */
    public static boolean isMcloudInstalled(Context context) {
        boolean isExit = false;
        PackageManager pm = context.getPackageManager();
        List<PackageInfo> pinfo = pm.getInstalledPackages(0);
        if (pinfo != null) {
            for (int i = 0; i < pinfo.size(); i++) {
                String pn = (String) pinfo.get(i).packageName;
                if (pn.equals("com.chinamobile.mcloud")) {
                    isExit = true;
                    break;
                }
            }
        }
        return isExit;
    }

    /**
     * Also reached from handlerCallback on errors and timeouts. It needs attachView to have run,
     * since it uses the view's recording control and uploader.
     */
    @Override
    public void onPause() {
        app.setConvertingRecord(false);
        view.getRecordingControl().stopRecording();
        uploader.cancel();
    }



    /**
     * Deletes the summary stored by openSummary. The file is deleted only when a row's title
     * equals its id, and the row only after the file is gone; deletingSummary is cleared either
     * way.
     */
    @Override
    public void onStop() {

        TbMeetingSummaryDao msd = daoSession.getMeetingSummaryDao();
        List<MeetingSummary> list = msd.loadAll();
        MeetingSummary summary = null;
        for (MeetingSummary item : list) {
            if (StringUtils.equals(item.getTitle(), deletingSummary.getId())) {
                summary = item;
                break;
            }
        }
        boolean success = summary != null && FileUtils2.deleteFile(deletingSummary.getSummaryPath());
        if (success) {
            msd.delete(summary);
            //更新会议列表
            summaryMeetings.remove(deletingSummary);
            view.showSummaries(summaryMeetings);
            view.finishRecording();
        }
        deletingSummary = null;
    }

    /**
     * Handles only the first name ending in ".tmp". "65000.tmp" parses to 65000 and goes to
     * showProgress, while a name like "abc.tmp" fails parsing and is deleted through
     * createMeeting.
     */
    @Override
    public void onDestroy() {
        String servicePath = FileUtils2.getRecordDirPath(activity);
        File oralDir = new File(servicePath);
        String[] fileNames = oralDir.list();

        for (String fileName : fileNames) {
            if (fileName.endsWith(".tmp")) {
                try {
                    long duration = Long.parseLong(fileName.split("\\.")[0]);
                    view.showProgress(fileName, duration);

                } catch (Exception e) {
                    createMeeting(fileName);
                }
                break;
            }
        }
    }
    /**
     * Receives RecordConverter callbacks; each one checks view before touching it, because
     * onComplete may have detached it.
     */
    private RecordConverter.ConvertListener uploadListener = new RecordConverter.ConvertListener() {

        @Override
        public void onUploadRetry() {
            LogUtil.debug(TAG, "onUploadRetry-->>");
            uploadRetryable = true;
            if (view != null) {
                view.showError(activity.getResources().getString(R.string.record_upload_retry_prompt));
            }
        }

        // The ratio from divideRounded is scaled by 100 and truncated. Passing it through
        // onConvertProgress also arms the timeout on the first call, and at exactly 100 retrying
        // is turned off and the converting prompt shows.
        @Override
        public void onUploadFile(long total, long current) {
            uploadRetryable = true;

            int progress = (int) (FileUtils.divideRounded(current, total) * 100);
            onConvertProgress(progress, uploadRetryable);
            if (progress == 100) {
                uploadRetryable = false;
                if (view != null) {
                    view.showError(activity.getString(R.string.record_upload_converting));
                }
            }
        }


        // Ends the conversion state, then branches on the result code. "000000" passes the record
        // path and the handler to convertLatticeAsync; 999992 to 999996 and unknown codes show
        // their record states; 1000xx and 999997/8 show a specific message first. The pending
        // timeout is removed afterwards so it cannot fire after a result.
        @Override
        public void onComplete(String result, String arg1) {
            RxBus.getDefault().post(new RecordConvertFinishEvent());
            uploadRetryable = true;
            app.setConvertingRecord(false);
            if (view != null) {
                view.getRecordingControl().stopRecording();
            }
            switch (result) {
                case "000000":
                    // After cancelUpload the handler is null, so lattice conversion is skipped.
                    if (handler == null) break;
                    uploader.convertLatticeAsync(arg1,currentRecord.getRecordPath(), getHandler());
                    break;
                case "999995":
                case "999996":
                case "999994":
                    if (view == null) break;
                    view.setRecording(false);
                    view.showRecordState(currentRecord, false, true);
                    break;
                case "100016":
                    if (view == null) break;
                    view.showError(getResourceString(R.string.record_convert_failed_silent));
                    view.showRecordState(currentRecord, false, false);
                    break;
                case "100014":
                    if (view == null) break;
                    view.showError(getResourceString(R.string.record_convert_failed_toolarge));
                    view.showRecordState(currentRecord, false, false);
                    break;
                case "100013":
                    if (view == null) break;
                    view.showError(getResourceString(R.string.record_convert_failed_discri));
                    view.showRecordState(currentRecord, false, false);
                    break;
                case "100012":
                    if (view == null) break;
                    view.showError(getResourceString(R.string.record_convert_failed_converttype));
                    view.showRecordState(currentRecord, false, false);
                    break;
                case "100015":
                    if (view == null) break;
                    view.showError(getResourceString(R.string.record_convert_failed_check));
                    view.showRecordState(currentRecord, false, false);
                    break;
                case "999998":
                case "999997":
                    if (view == null) break;
                    view.showError(getResourceString(R.string.record_convert_failed_net));
                    view.showRecordState(currentRecord, false, false);
                    break;
                case "100011":
                    if (view == null) break;
                    view.showError(getResourceString(R.string.record_convert_failed_upload));
                    view.showRecordState(currentRecord, false, false);
                    break;
                case "999993":
                    if (view == null) break;
                    view.showRecordState(currentRecord, false, false);
                    break;
                case "999992":
                    if (view == null) break;
                    view.showRecordState(currentRecord, false, false);
                    view.showNoPermission();
                    break;
                default:
                    if (view == null) break;
                    view.setRecording(false);
                    view.showRecordState(currentRecord, false, true);
                    break;
            }
            if (handler == null) return;

            handler.removeMessages(MSG_SHOW_UPLOAD_ERROR_TIMEOUT);
        }
        // On the first call the timeout is armed from the duration in seconds: under 60 s it is 30
        // s; 600 s gives 300 s (half); 3600 s gives 1200 s (a third, from 30 minutes up). Without
        // a handler it returns early with delayPending still set, so the next call tries again and
        // no progress is shown.
        @Override
        public void onConvertProgress(float speed, boolean retryable) {
            if (delayPending) {
                int duration = (int) (uploader.getDuration() / 1000);
                int timeOut = 30;
                if (duration >= 30 * 60) {
                    timeOut = duration / 3;
                } else if (duration >= 60) {
                    timeOut = duration / 2;
                }
                if (handler == null) return;
                handler.removeMessages(MSG_SHOW_UPLOAD_ERROR_TIMEOUT);
                Message msg = handler.obtainMessage();
                msg.what = MSG_SHOW_UPLOAD_ERROR_TIMEOUT;
                handler.sendMessageDelayed(msg, timeOut * 1000);

                delayPending = false;
            }
            // Locale.US keeps '.' as the separator so parseFloat can read it back; 57.86 becomes
            // "57.9", is truncated to 57 and shown as "57%".
            DecimalFormat df = new DecimalFormat("0.0", DecimalFormatSymbols.getInstance(Locale.US));//格式化小数
            float num = Float.parseFloat(df.format(speed));
            String progress = "" + (int) (num) + "%";
            if (view != null)
                view.showMessage(progress, retryable);
        }
    };

    /**
     * 刷新会议记录列表
     */
    @Override
    public void refreshList() {
        if (viewAttached) view.showRecordPage();
    }

    /**
     * 取消上传录音
     */
    @Override
    public void cancelUpload() {
        // Once the handler is nulled, later convert results skip lattice conversion, and
        // getHandler returns null, until the next conversion starts.
        if (handler != null){
            // A null token removes every pending message and callback, including a queued timeout.
            handler.removeCallbacksAndMessages(null);
            handler = null;
        }

    }


    /**
     * Returns null once the view is gone; otherwise it resolves the given string resource through
     * the activity.
     */
    private String getResourceString(int recordConvertFailedSilent) {
        if (view == null) return null;

        return activity.getString(recordConvertFailedSilent);
    }


    /**
     * Null after cancelUpload until startConvert makes a new handler.
     */
    public Handler getHandler() {
        return handler;
    }


    /**
     * Each branch returns false. A found row gets the lattice file name and returns after a
     * success state; a missing row, an error prompt or a timeout falls to the final failure state,
     * and the last two also call onPause; unknown codes return at once.
     */
    private final Handler.Callback handlerCallback = new Handler.Callback() {

        @Override
        public boolean handleMessage(Message msg) {
            switch (msg.what) {
                case MSG_GET_UPLOAD_RECORD_PATH:
                    // 转换结果文件路径
                    String latticePath = (String) msg.obj;

                    File latticeFile = new File(latticePath);

                    MeetingRecord mr = daoSession.getMeetingRecordDao().load(currentRecord.getId());
                    if (mr != null) {
                        mr.setFileFormat(latticeFile.getName());
                        daoSession.getMeetingRecordDao().update(mr);
                        currentRecord.setTransitionPath(latticePath);
                        if (view == null) return false;
                        view.showError(getResourceString(msg.arg2));
                        view.showRecordState(currentRecord, true, false);
                        return false;
                    }

                    break;

                case MSG_SHOW_UPLOAD_ERROR_PROMPT:
                    int resId = msg.arg1;
                    view.showError(getResourceString(resId));
                    onPause();
                    break;
                case MSG_SHOW_UPLOAD_ERROR_TIMEOUT:
                    if (handler == null) return false;
                    if (view == null) return false;

                    handler.removeMessages(MSG_SHOW_UPLOAD_ERROR_TIMEOUT);

                    view.showError(activity.getString(R.string.record_convert_failed));
                    onPause();
                    break;
                default:
                    return false;
            }
            view.showRecordState(currentRecord, false, true);

            return false;
        }
    };

    /**
     * handlerCallback must be declared before this field, since the initializer uses it.
     * Handler(Callback) binds to the Looper of the thread that creates the presenter, so that
     * thread needs one.
     */
    private Handler handler = new Handler(handlerCallback);




}
