/*
 * Drives the recording detail screen. On first attach it loads a RecordMeeting from the hosting
 * activity's intent, parses its transcript file into RecordEditItemBean rows and hands them to the
 * view. Edits are written back to the transcript in the same ~start-end#text line format the
 * parser reads. togglePlay turns the rows into a .sum file, linked to the meeting by a
 * MeetingSummary row whose title is the meeting id. updateRecordProgress copies the audio on an io
 * thread, then on the main thread either reports an export or launches a share Intent. attachView
 * must run before the other instance methods, since they read recordMeeting.
 */
package com.huawei.mobilenotes.ui.record.detail;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.os.Build;
import android.support.v4.content.FileProvider;
import android.text.TextUtils;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.observers.DisposableObserver;
import io.reactivex.schedulers.Schedulers;

import com.trello.rxlifecycle2.android.FragmentEvent;

import com.huawei.mobilenotes.R;
import com.huawei.mobilenotes.event.RecordMeetingChangedEvent;
import com.huawei.mobilenotes.greendao.DaoSession;
import com.huawei.mobilenotes.greendao.MeetingRecord;
import com.huawei.mobilenotes.greendao.MeetingSummary;
import com.huawei.mobilenotes.greendao.TbMeetingRecordDao;
import com.huawei.mobilenotes.greendao.TbMeetingSummaryDao;
import com.huawei.mobilenotes.model.record.RecordEditItemBean;
import com.huawei.mobilenotes.model.record.RecordMeeting;
import com.huawei.mobilenotes.model.record.SummaryMeeting;
import com.huawei.mobilenotes.rxbus.RxBus;
import com.huawei.mobilenotes.ui.base.BaseFragment;
import com.huawei.mobilenotes.util.DeviceUtils;
import com.huawei.mobilenotes.util.FileUtils2;
import com.huawei.mobilenotes.util.LogUtil;
import com.huawei.mobilenotes.util.PreferenceHelper;
import com.huawei.mobilenotes.util.StringUtils;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.Random;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class RecordSharePresenter implements RecordDetailContract.Presenter{

    /**
     * Replaced on every attachView and set to null by onComplete. The observer in
     * updateRecordProgress reads this field when its callbacks fire, not the view that started the
     * copy.
     */
    private RecordDetailContract.View view;
    private DaoSession daoSession;
    private PreferenceHelper settings;
    private RecordDetailActivity activity;
    /**
     * Guards the one-time load from the intent, so reattaching the same presenter only swaps the
     * view and keeps recordMeeting and any edits.
     */
    private boolean initialized = false;
    private RecordMeeting recordMeeting;
    /**
     * Single list instance that getEditItems clears and refills in place, so the list already
     * handed to view.showEditItems sees later reloads and edits.
     */
    private ArrayList<RecordEditItemBean> editItems = new ArrayList<>();
    /**
     * Set on the io thread by copyRecording, then read and reset on the main thread in the
     * observer's onComplete. False there means the copy did not happen.
     */
    private boolean copied = false;
    private boolean dirty = false;
    public RecordSharePresenter(RecordDetailActivity activity, DaoSession daoSession, PreferenceHelper settings) {
        this.activity = activity;
        this.daoSession = daoSession;
        this.settings = settings;
    }

    /**
     * Runs inside Observable.create on the io scheduler. A failed copy emits the failure prompt as
     * onNext; when the directory cannot be ensured, nothing is emitted. Either way onComplete
     * follows with copied still false, so the observer also shows record_share_wrong. Exceptions
     * thrown by the file helpers reach onError through Observable.create.
     */
    private void copyRecording(RecordMeeting recordMeeting, String newFilePath, ObservableEmitter<Object> emitter) throws Exception {
        String dir = "/sdcard/和笔记录音/";
        if (FileUtils2.ensureDirectoryAt(dir)) {
            if (FileUtils2.copyFile(new File(recordMeeting.getRecordPath()), new File(newFilePath), false)){
                copied = true;
            } else {
                emitter.onNext(activity.getString(R.string.record_share_failure_prompt));
            }
        }
        emitter.onComplete();
    }

    /**
     * Scans every installed package for an exact name match, and a null list counts as not
     * installed. isMcloudInstalled and isCjPeInstalled repeat the same scan with their own package
     * names.
     */
    public static boolean isQqInstalled(Context context) {
        List<PackageInfo> pinfo = context.getPackageManager().getInstalledPackages(0);
        if (pinfo != null) {
            for (int i = 0; i < pinfo.size(); i++) {
                String packageName = pinfo.get(i).packageName;
                if (packageName.equals("com.tencent.mobileqq")) {
                    return true;
                }
            }
        }
        return false;
    }

    public static boolean isMcloudInstalled(Context context) {
        List<PackageInfo> pinfo = context.getPackageManager().getInstalledPackages(0);
        if (pinfo != null) {
            for (int i = 0; i < pinfo.size(); i++) {
                String packageName = pinfo.get(i).packageName;
                if (packageName.equals("com.chinamobile.mcloud")) {
                    return true;
                }
            }
        }
        return false;
    }

    public static boolean isCjPeInstalled(Context context) {
        List<PackageInfo> pinfo = context.getPackageManager().getInstalledPackages(0);
        if (pinfo != null) {
            for (int i = 0; i < pinfo.size(); i++) {
                String packageName = pinfo.get(i).packageName;
                if (packageName.equals("cn.cj.pe")) {
                    return true;
                }
            }
        }
        return false;
    }
    
    @Override
    public void onComplete() {
        this.view = null;
    }

    /**
     * Keeps the first '~' and the 13 characters after it, then replaces everything up to the last
     * '.' with name. Example: /d/60~1234567890123Old.txt with name New gives
     * /d/60~1234567890123New.txt. With no '~', indexOf gives -1 and the replacement starts at
     * index 13. If the last '.' lies before that start, StringBuilder.replace throws
     * StringIndexOutOfBoundsException.
     */
    private String replaceFileName(String path, String name) {
        int star = path.indexOf('~') + 14; //substring start index
        int end = path.lastIndexOf('.');
        StringBuilder sb = new StringBuilder(path);
        sb.replace(star, end, name);
        return sb.toString();
    }

    /**
     * Copies the recording into the export directory as <meeting name>.mp3, then acts on the main
     * thread. With isShare false, a successful copy reports an export. Otherwise shareTarget picks
     * the route: 100 tries shareToMcloud, 200 shareToCjPe and 300 shareToQq, each only if its
     * package is installed, and any other value opens the system chooser. A null meeting reports
     * failure at once without touching files.
     */
    @Override
    public void updateRecordProgress(RecordMeeting currentMeeting, boolean isShare, int shareTarget) {
        if (null != currentMeeting) {
            // setPlaying brackets the copy and is switched off again in both onComplete and
            // onError.
            this.view.setPlaying(true);
            String newFilePath = "/sdcard/和笔记录音/" + currentMeeting.getName() + ".mp3";
            io.reactivex.Observable.create((ObservableOnSubscribe<Object>)
                    emitter -> copyRecording(currentMeeting, newFilePath, emitter)).
                    subscribeOn(Schedulers.io()).
                    observeOn(AndroidSchedulers.mainThread()).
                    compose(((BaseFragment) this.view).bindUntilEvent(FragmentEvent.DESTROY_VIEW)).
                    subscribe(new DisposableObserver<Object>() {
                        @Override
                        public void onComplete() {
                            view.setPlaying(false);

                            if (copied) {
                                if (!isShare){
                                    view.showExportSuccess();
                                }  else if(shareTarget == 100){
                                    if (isMcloudInstalled(activity)) {
                                        shareToMcloud("/sdcard/和笔记录音/" + currentMeeting.getName() + ".mp3");
                                    } else {
                                        view.showTitle(activity.getString(R.string.record_share_uninstall));
                                    }
                                } else if (shareTarget == 300) {
                                    if (isQqInstalled(activity)) {
                                        shareToQq("/sdcard/和笔记录音/" + currentMeeting.getName() + ".mp3");
                                    } else {
                                        view.showTitle(activity.getString(R.string.record_share_uninstall));
                                    }
                                } else if (shareTarget == 200) {
                                    if (isCjPeInstalled(activity)) {
                                        shareToCjPe("/sdcard/和笔记录音/" + currentMeeting.getName() + ".mp3");
                                    } else {
                                        view.showTitle(activity.getString(R.string.record_share_uninstall));
                                    }
                                } else {
                                    shareToSystem("/sdcard/和笔记录音/" + currentMeeting.getName() + ".mp3");
                                }
                                // Reset so the next call starts from false again.
                                copied = false;
                            } else {
                                view.showTitle(activity.getString(R.string.record_share_wrong));
                            }
                        }

                        @Override
                        public void onError(Throwable e) {
                            view.showTitle(!isShare ? activity.getString(R.string.record_share_failure_prompt) :
                                    activity.getString(R.string.record_share_fail));
                            view.setPlaying(false);
                        }

                        @Override
                        public void onNext(Object s) {
                            // onNext only carries the failure prompt from copyRecording. Export
                            // mode shows that text, while share mode swaps in the share failure
                            // string.
                            if (!isShare) {
                                view.showTitle((String)s);
                            } else {
                                view.showTitle(activity.getString(R.string.record_share_fail));
                            }

                        }
                    });
        } else {
            view.showTitle(!isShare ? activity.getString(R.string.record_share_failure_prompt) : activity.getString(R.string.record_share_fail));
        }
    }

    /**
     * Only the first call reads the intent extra recordmeeting. Without it, the screen reports an
     * error and finishes the activity. A non-empty transcript path makes the view show the record
     * in transcript mode along with the parsed rows; otherwise only the record and its audio file
     * are shown.
     */
    @Override
    public void attachView(RecordDetailContract.View view) {
        this.view = view;

        if (!this.initialized) {
            this.initialized = true;
            recordMeeting = activity.getIntent().getParcelableExtra("recordmeeting");
            if (recordMeeting == null) {
                view.showTitle(activity.getString(R.string.record_detail_open_error));
                activity.finish();
                LogUtil.debug("JC_RecordDP", "bindView-->>is null");
            } else {
                if (recordMeeting.getTransitionPath() != null && !recordMeeting.getTransitionPath().isEmpty()) {
                    getEditItems();
                    view.showRecord(recordMeeting, true);
                    this.view.showAudioFile(new File(recordMeeting.getRecordPath()));
                    view.showEditItems(editItems);
                } else {
                    view.showRecord(recordMeeting, false);
                    this.view.showAudioFile(new File(recordMeeting.getRecordPath()));
                }
            }
        }
    }

    /**
     * Changes only the in-memory meeting: meetingId becomes the name and content becomes the
     * record path. Nothing is written to the database or renamed on disk.
     */
    @Override
    public void saveEditedText(String meetingId, String content) {
        this.recordMeeting.setName(meetingId);
        this.recordMeeting.setRecordPath(content);
    }

    /**
     * Renames the meeting in several steps. It sets the new name, renames the transcript file and
     * then the recording file through replaceFileName, stores the resulting base names in the
     * MeetingRecord row and unlinks any summary. The recording is renamed only after the
     * transcript rename succeeds, or when there is no transcript. The row is updated even when a
     * rename fails, using whichever paths the meeting then holds. Returns true only when every
     * needed rename succeeded.
     */
    @Override
    public boolean checkFileExists(String meetingId) {
        String newTransitionText = "";
        String newRecord = "";
        boolean newTransitionTextOK = false;
        boolean newRecordOK = false;
        this.recordMeeting.setName(meetingId);
        if(!StringUtils.isEmpty(recordMeeting.getTransitionPath())){
            newTransitionText = replaceFileName(recordMeeting.getTransitionPath(), meetingId);
            newTransitionTextOK = FileUtils2.renameFile(recordMeeting.getTransitionPath(), newTransitionText);

            if (newTransitionTextOK) {
                recordMeeting.setTransitionPath(newTransitionText);
            }
        } else {
            newTransitionTextOK = true;
        }
        if(newTransitionTextOK){
            newRecord = replaceFileName(recordMeeting.getRecordPath(), meetingId);
            newRecordOK = FileUtils2.renameFile(recordMeeting.getRecordPath(), newRecord);

            if (newRecordOK) {
                recordMeeting.setRecordPath(newRecord);
            }
        }

        TbMeetingRecordDao meetingRecordDao = daoSession.getMeetingRecordDao();
        MeetingRecord mr = meetingRecordDao.load(recordMeeting.getId());
        mr.setFilePath(new File(recordMeeting.getRecordPath()).getName());
        if(!StringUtils.isEmpty(recordMeeting.getTransitionPath())){

            // The transcript's file name goes into the fileFormat column.
            mr.setFileFormat(new File(recordMeeting.getTransitionPath()).getName());
        }
        meetingRecordDao.update(mr);

        TbMeetingSummaryDao summaryDao = daoSession.getMeetingSummaryDao();
        List<MeetingSummary> allSummaries = summaryDao.loadAll();
        // Any existing summary is cut loose from this meeting. Its title, which links it by
        // meeting id, becomes a random number, so later lookups by id no longer find it. The
        // summary file itself stays on disk.
        recordMeeting.setSummaryPath(null);
        MeetingSummary sum = null;
        for(MeetingSummary summary : allSummaries){
            if(StringUtils.equals(summary.getTitle(), recordMeeting.getId())){
                sum = summary;
                break;
            }
        }
        if(sum != null){
            sum.setTitle(String.valueOf(new Random().nextLong()));
            summaryDao.update(sum);
        }
        return newTransitionTextOK && newRecordOK;
    }

    /**
     * Reads the whole file with one read call into a buffer sized by File.length. It decodes with
     * the platform default charset, the same charset saveTransitionText and togglePlay use when
     * writing.
     */
    public String readFile(String fileName) {

        File file = new File(fileName);
        byte[] buffer = null;
        InputStream is = null;
        try {
            is = new FileInputStream(file);
            int size = (int) file.length();
            buffer = new byte[size];
            is.read(buffer, 0, size);
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            FileUtils2.closeQuietly(is);
        }
        // null when the file could not be read
        return buffer == null ? null : new String(buffer);
    }

    /**
     * Parses the transcript into rows, one bean per match of ~start-end#text; for example,
     * ~0-1500#hello gives start 0, end 1500 and content hello. Rows with empty content or an end
     * time of 0 or less are dropped but still use up an index, so ~0-0#a followed by ~0-900#b
     * leaves one row with index 1. When the file cannot be read, returns null and leaves the old
     * list untouched.
     */
    @Override
    public ArrayList<RecordEditItemBean> getEditItems() {
        String text = readFile(new File(recordMeeting.getTransitionPath()).getAbsolutePath());
        int i = 0;
        if (text != null) {
            editItems.clear();
            String regex = "~(\\d+)-(\\d+)#(.+)";
            Matcher m = Pattern.compile(regex).matcher(text);
            while (m.find()) {
                RecordEditItemBean bean = new RecordEditItemBean();
                // Digit runs beyond the int range make parseInt throw NumberFormatException.
                bean.setStartTime(Integer.parseInt(m.group(1)));
                bean.setEndTime(Integer.parseInt(m.group(2)));
                String tempContent = m.group(3);
                if (!TextUtils.isEmpty(tempContent)) {
                    if (tempContent.length() > 1 && String.valueOf(tempContent.charAt(tempContent.length() -1)).equals("\n")) {
                        tempContent = tempContent.substring(0, tempContent.length() -1);
                    }
                    bean.setContent(tempContent);
                }
                bean.setIndex(i++);
                if (!TextUtils.isEmpty(bean.getContent()) && bean.getEndTime() > 0) {
                    editItems.add(bean);
                }
            }
            return editItems;
        }
        return null;
    }

    public void shareToMcloud(String filePath) {
        if (activity == null) return;
        android.content.Intent intent = new android.content.Intent(android.content.Intent.ACTION_SEND);
        File file = new File(filePath);
        if (Build.VERSION.SDK_INT >= 24) {
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            android.net.Uri imageUri = FileProvider.getUriForFile(activity, DeviceUtils.getPackageName(activity) + ".fileprovider", file);
            intent.putExtra(android.content.Intent.EXTRA_STREAM, imageUri);
        } else {
            intent.putExtra(android.content.Intent.EXTRA_STREAM, android.net.Uri.fromFile(file));
        }
        intent.setPackage("com.chinamobile.mcloud");
        intent.setType("audio/mp3");
        activity.startActivityForResult(Intent.createChooser(intent, activity.getString(R.string.record_share)),
                100);
    }

    /**
     * Same flow as shareToMcloud, with its own package and request code 200.
     */
    public void shareToCjPe(String filePath) {
        if (activity == null) return;
        android.content.Intent intent = new android.content.Intent(android.content.Intent.ACTION_SEND);
        File file = new File(filePath);
        if (Build.VERSION.SDK_INT >= 24) {
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            android.net.Uri imageUri = FileProvider.getUriForFile(activity, DeviceUtils.getPackageName(activity) + ".fileprovider", file);
            intent.putExtra(android.content.Intent.EXTRA_STREAM, imageUri);
        } else {
            intent.putExtra(android.content.Intent.EXTRA_STREAM, android.net.Uri.fromFile(file));
        }
        intent.setType("audio/mp3");
        intent.setPackage("cn.cj.pe");
        activity.startActivityForResult(Intent.createChooser(intent, activity.getString(R.string.record_share)),
                200);
    }

    /**
     * Same flow as shareToMcloud, with its own package and request code 300.
     */
    public void shareToQq(String filePath) {
        android.content.Intent intent = new android.content.Intent(android.content.Intent.ACTION_SEND);
        File file = new File(filePath);
        if (Build.VERSION.SDK_INT >= 24) {
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            android.net.Uri imageUri = FileProvider.getUriForFile(activity, DeviceUtils.getPackageName(activity) + ".fileprovider", file);
            intent.putExtra(android.content.Intent.EXTRA_STREAM, imageUri);
        } else {
            intent.putExtra(android.content.Intent.EXTRA_STREAM, android.net.Uri.fromFile(file));
        }
        intent.setPackage("com.tencent.mobileqq");
        intent.setType("audio/mp3");
        activity.startActivityForResult(android.content.Intent.createChooser(intent, activity.getString(R.string.record_share)),
                300);
    }

    /**
     * Leaves the package open, so the chooser lists every ACTION_SEND handler for audio/mp3. It
     * uses startActivity, so no result comes back.
     */
    public void shareToSystem(String filePath) {
        android.content.Intent intent = new android.content.Intent(android.content.Intent.ACTION_SEND);
        File file = new File(filePath);
        if (Build.VERSION.SDK_INT >= 24) {
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            android.net.Uri imageUri = FileProvider.getUriForFile(activity, DeviceUtils.getPackageName(activity) + ".fileprovider", file);
            intent.putExtra(android.content.Intent.EXTRA_STREAM, imageUri);
        } else {
            intent.putExtra(android.content.Intent.EXTRA_STREAM, android.net.Uri.fromFile(file));
        }
        intent.setType("audio/mp3");
        activity.startActivity(android.content.Intent.createChooser(intent, activity.getString(R.string.record_share)));
    }

    /**
     * The bean must be one of editItems for the change to reach the file, because the whole
     * transcript is rebuilt from that list before the view is refreshed.
     */
    @Override
    public void updateEditItem(RecordEditItemBean recordEditItemBean, String content) {
        recordEditItemBean.setContent(content);
        saveTransitionText();
        view.showEditItems(editItems);
    }

    /**
     * Writes each row back as ~start-end#content plus a newline, the format getEditItems parses,
     * so rows dropped during parsing are gone from the file after the first save. The file is
     * truncated and rewritten whole. With an empty transcript path, nothing is written.
     */
    private void saveTransitionText() {
        StringBuilder stringBuilder = new StringBuilder();
        for (RecordEditItemBean bean : editItems) {
            String time = "~" + bean.getStartTime() + "-" + bean.getEndTime() + "#";
            String body = bean.getContent() + "\n";
            stringBuilder.append(time).append(body);
        }
        String transitionPath = recordMeeting.getTransitionPath();
        if (!StringUtils.isEmpty(transitionPath)) {
            File file = new File(transitionPath);
            FileOutputStream fos = null;
            boolean saved = false;
            try {
                try {
                    fos = new FileOutputStream(file);
                    fos.write(stringBuilder.toString().getBytes());
                    fos.flush();
                    saved = true;
                } catch (FileNotFoundException e) {
                    e.printStackTrace();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            } finally {
                try {

                    if (null != fos) {
                        fos.close();
                    }
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            if (!saved) {
                // Reload the transcript so the list shows what is actually stored.
                getEditItems();
            }
        }
    }

    /**
     * Returns true when every row's content is blank after trim, and also when the list is empty.
     * Example: rows "  " and "" give true, while a single row "x" gives false. getContent must not
     * be null for any row.
     */
    @Override
    public boolean isPlaying() {
        boolean flag = true;
        if (editItems != null && editItems.size() > 0) {
            for (RecordEditItemBean bean : editItems) {
                if (!bean.getContent().trim().isEmpty()) {
                    flag = false;
                    break;
                }
            }
        }

        return flag;
    }

    /**
     * Saves the rows' text as a .sum file next to the transcript, one line per row and without
     * times. It records the file in a MeetingSummary row keyed by the meeting id in its title,
     * then posts RecordMeetingChangedEvent and shows the summary. Needs a transcript path, since
     * the summary directory comes from it.
     */
    @Override
    public void togglePlay() {
        //保存content
        StringBuilder summaryText = new StringBuilder();
        for (RecordEditItemBean bean : editItems) {
            summaryText.append(bean.getContent()).append("\n");
        }
        File file = new File(recordMeeting.getTransitionPath());
        String summaryDir = file.getParent();

        String shortName = StringUtils.substringRange(recordMeeting.getName(), 0, 18);
        // Example: duration 90 and name Weekly sync give <transcript dir>/90~<current
        // millis>Weekly sync.sum, after the name is cut by substringRange(name, 0, 18).
        String summaryPath = summaryDir + "/" + recordMeeting.getDuration() + "~" + System.currentTimeMillis() + shortName + ".sum";
        File summary = new File(summaryPath);

        recordMeeting.setSummaryPath(summaryPath);
        TbMeetingSummaryDao summaryDao = daoSession.getMeetingSummaryDao();
        List<MeetingSummary> summaries = summaryDao.loadAll();
        MeetingSummary summary1 = null;
        for (MeetingSummary summary2 : summaries) {
            if (StringUtils.equals(summary2.getTitle(), recordMeeting.getId())) {
                summary1 = summary2;
                break;
            }
        }
        // An existing row has its old file deleted first. If that delete fails, the method stops
        // before writing anything and the row keeps pointing at the old file.
        if (summary1 != null) {
            //delete old file
            if(FileUtils2.deleteFile(summary.getParent() + "/" + summary1.getContent())){
                summary1.setContent(summary.getName());
                summaryDao.update(summary1);
            } else {
                view.showTitle(activity.getString(R.string.record_summary_save_failed));
                return;
            }
        } else {
            summary1 = new MeetingSummary();
            // A new row stores the app_number setting in its summary field and the new file's base
            // name in content.
            summary1.setSummary(this.settings.getString("app_number"));
            summary1.setTitle(recordMeeting.getId());
            summary1.setContent(summary.getName());
            summaryDao.insert(summary1);
        }
        if (!StringUtils.isEmpty(summaryPath)) {
            File summary2 = new File(summaryPath);
            FileOutputStream fos = null;
            boolean written = false;
            try {
                try {
                    fos = new FileOutputStream(summary2);
                    fos.write(summaryText.toString().getBytes());
                    fos.flush();
                    written = true;
                } catch (FileNotFoundException e) {
                    e.printStackTrace();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            } finally {
                try {
                    if (null != fos) {
                        fos.close();
                    }
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            // A failed write deletes the row whether it was just inserted or already existed, so
            // with a prior summary both its old file and its row are gone.
            if (!written) {
                summaryDao.delete(summary1);
                recordMeeting.setSummaryPath(null);
                view.showTitle(activity.getString(R.string.record_summary_save_failed));
                return;
            }
        }

        // A SummaryMeeting copy of the meeting's fields carries the new summary path to the view,
        // after RxBus subscribers are told the meeting data changed.
        SummaryMeeting summaryMeeting = new SummaryMeeting();
        summaryMeeting.setId(recordMeeting.getId());
        summaryMeeting.setDuration(recordMeeting.getDuration());
        summaryMeeting.setSummaryPath(recordMeeting.getSummaryPath());
        summaryMeeting.setCreateDate(recordMeeting.getCreateDate());
        summaryMeeting.setCreateTime(recordMeeting.getCreateTime());
        summaryMeeting.setName(recordMeeting.getName());
        summaryMeeting.setTimeStamp(recordMeeting.getTimeStamp());
        
        RxBus.getDefault().post(new RecordMeetingChangedEvent());
        view.showSummary(summaryMeeting);
    }

}
