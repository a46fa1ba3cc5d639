/*
 * Lists the device's audio files from the media store and imports a chosen one into the app's
 * record store directory. The chosen file is either tapped in the list or returned by a picker
 * Intent. Loading and both import paths run on an Rx io thread and report back on the main thread,
 * and each subscription ends at the view's DESTROY_VIEW event. An import checks extension, size,
 * free storage and duration, copies the file under a generated .hbj name and inserts a
 * MeetingRecord. The importSucceeded flag is set on the worker thread and tells the main-thread
 * onComplete whether to finish the activity with RESULT_OK.
 */
package com.huawei.mobilenotes.ui.audio;

import android.app.Activity;
import android.content.ContentResolver;
import android.content.Intent;
import android.database.Cursor;
import android.media.MediaMetadataRetriever;
import android.net.Uri;
import android.os.Environment;
import android.os.ParcelFileDescriptor;
import android.os.StatFs;
import android.provider.MediaStore;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;

import com.huawei.mobilenotes.R;
import com.huawei.mobilenotes.greendao.DaoSession;
import com.huawei.mobilenotes.greendao.MeetingRecord;
import com.huawei.mobilenotes.util.DateUtils;
import com.huawei.mobilenotes.util.FileUtils2;
import com.huawei.mobilenotes.util.PreferenceHelper;
import com.huawei.mobilenotes.util.StringUtils;
import com.huawei.mobilenotes.model.record.Audio;
import com.huawei.mobilenotes.ui.app.NoteApplication;
import com.huawei.mobilenotes.ui.base.BaseFragment;

import java.io.File;
import java.io.FileDescriptor;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.UUID;

public class AudioListPresenter implements AudioListContract.Presenter {
    /**
     * Longest part of the source name kept in the stored file name; e.g. a 25-character prefix is
     * cut to its first 18 characters.
     */
    private static final int MAX_FILE_NAME_PREFIX_LENGTH = 18;
    private AudioListActivity activity;
    private NoteApplication noteApplication;
    private AudioListContract.View2 view;
    private DaoSession daoSession;
    private PreferenceHelper preferences;
    /**
     * Read from preferences on the first attach and stored as the title of each imported record.
     */
    private String appNumber;
    /**
     * Time of the last accepted tap, 0 until the first one, used for the one-second debounce in
     * onAudioClicked.
     */
    private long lastImportMillis;
    /**
     * Written by the import methods on the io thread and read in onComplete on the main thread;
     * each import resets it to false first.
     */
    private boolean importSucceeded;
    private int durationSeconds;
    /**
     * Filled by loadFromCursor on an io thread, shown through showAudioList, and indexed by the
     * list position passed to onAudioClicked.
     */
    private List<Audio> audioList = new ArrayList<>();
    /**
     * Makes loading and the app number read happen once per presenter, even if a view is attached
     * again.
     */
    private boolean initialized = false;

    public AudioListPresenter(AudioListActivity activity,
                              NoteApplication application,
                              DaoSession daoSession,
                              PreferenceHelper preferences) {
        this.noteApplication = application;
        this.activity = activity;
        this.daoSession = daoSession;
        this.preferences = preferences;
    }

    @Override
    public void onComplete() {
        // After this, attachView must be called again before any method that uses view.
        view = null;
    }

    @Override
    public void onAudioClicked(int position) {
        // Ignore repeated taps within one second
        if (lastImportMillis != 0) {
            long currentMillis = System.currentTimeMillis();
            if (currentMillis - lastImportMillis < 1000) {
                return ;
            }
        }
        // The timestamp is taken before the import starts, so a second tap within the window is
        // ignored even while the first import is still running.
        lastImportMillis = System.currentTimeMillis();
        view.showProgress(R.string.audio_list_import_prompt);
        // The cast requires the view to be a BaseFragment, so the stream is disposed when its view
        // is destroyed.
        io.reactivex.Observable.create((ObservableOnSubscribe<Object>) emitter -> importAudioItem(position, emitter)).subscribeOn(io.reactivex.schedulers.Schedulers.io()).
                observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread()).
                compose(((BaseFragment) view).bindUntilEvent(com.trello.rxlifecycle2.android.FragmentEvent.DESTROY_VIEW)).
                subscribe(new io.reactivex.observers.DisposableObserver<Object>() {
                    @Override
                    public void onNext(Object o) {
                        // Every item the import methods emit is a user-facing message string, so
                        // each one becomes a toast.
                        String error = (String)o;
                        view.showToast(error);
                    }

                    @Override
                    public void onError(Throwable e) {
                        // An exception thrown inside importAudioItem, such as an out-of-range
                        // position from audioList.get, arrives here and shows the generic failure
                        // message.
                        view.showToast(activity.getString
                                (R.string.audio_list_import_failure_prompt));
                        view.dismissProgress();
                    }

                    @Override
                    public void onComplete() {
                        // Runs after any error toast; only a successful copy and insert closes the
                        // screen with RESULT_OK, otherwise the list stays open.
                        view.dismissProgress();
                        if (importSucceeded) {
                            activity.setResult(Activity.RESULT_OK);
                            activity.onBackPressed();
                        }
                    }
                });
    }

    @Override
    public void onAudioPicked(Intent data) {
        // Same pipeline as onAudioClicked but without the debounce; the Intent is the result
        // handed back by a picker.
        view.showProgress(R.string.audio_list_import_prompt);
        io.reactivex.Observable.create((ObservableOnSubscribe<Object>) emitter -> importFromIntent(data, emitter)).subscribeOn(io.reactivex.schedulers.Schedulers.io()).
                observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread()).
                compose(((BaseFragment) view).bindUntilEvent(com.trello.rxlifecycle2.android.FragmentEvent.DESTROY_VIEW)).
                subscribe(new io.reactivex.observers.DisposableObserver<Object>() {
                   @Override
                   public void onNext(Object o) {
                       String error = (String)o;
                       view.showToast(error);
                   }

                    @Override
                    public void onError(Throwable e) {
                        view.showToast(activity.getString
                                (R.string.audio_list_import_failure_prompt));
                        view.dismissProgress();
                    }

                    @Override
                    public void onComplete() {
                        view.dismissProgress();
                        if (importSucceeded) {
                            activity.setResult(Activity.RESULT_OK);
                            activity.onBackPressed();
                        }
                    }
                });
    }

    @Override
    public void attachView(AudioListContract.View2 v) {
        view = v;
        if (!initialized) {
            // startLoading reads view, so view is assigned before it.
            startLoading();
            initialized = true;
            appNumber = preferences.getString("app_number");
        }
    }

    public void startLoading() {
        // The empty consumer ignores onNext because loadAudioFiles emits no items, and
        // showAudioList runs on both completion and error, so the progress dialog is dismissed
        // either way.
        view.showProgress(R.string.audio_list_load_prompt);
        io.reactivex.Observable.create((ObservableOnSubscribe<Object>) this::loadAudioFiles).
                subscribeOn(io.reactivex.schedulers.Schedulers.io()).observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread()).compose(((BaseFragment) view).bindUntilEvent(com.trello.rxlifecycle2.android.FragmentEvent.DESTROY_VIEW)).doOnComplete(() -> {
            showAudioList();
        }).subscribe(io.reactivex.internal.functions.Functions.emptyConsumer(), throwable -> showAudioList());
    }

    // Newest first
    private static int compareByLastModified(Audio item, Audio item2) {
        // Arguments are swapped so item2 is compared against item, which reverses the order.
        return StringUtils.compare(item2.getLastModified(), item.getLastModified());
    }

    /**
     * Returns the duration in milliseconds, or -1 if the source can't be read or the metadata
     * value is missing or not a number; validateFile rejects -1.
     */
    private long getDurationFromDescriptor(final FileDescriptor fileDescriptor) {
        MediaMetadataRetriever mediaMetadata = new MediaMetadataRetriever();
        long duration = -1L;
        try {
            mediaMetadata.setDataSource(fileDescriptor);
            duration = Long.parseLong(mediaMetadata.extractMetadata(MediaMetadataRetriever.
                    METADATA_KEY_DURATION));
        } catch (Exception ex) {
            ex.printStackTrace();
        } finally {
            // Released in finally so the retriever is freed on both the success and failure paths.
            // release() declares IOException from API 29 on.
            try {
                mediaMetadata.release();
            } catch (java.io.IOException e) {
                e.printStackTrace();
            }
        }

        return duration;
    }

    /**
     * Same as getDurationFromDescriptor but reads a file path; used when the item has a real path.
     */
    private long getDurationFromPath(String path) {
        MediaMetadataRetriever mediaMetadata = new MediaMetadataRetriever();
        long duration = -1L;
        try {
            mediaMetadata.setDataSource(path);
            duration = Long.parseLong(mediaMetadata.extractMetadata(MediaMetadataRetriever.
                    METADATA_KEY_DURATION));
        } catch (Exception ex) {
            ex.printStackTrace();
        } finally {
            try {
                mediaMetadata.release();
            } catch (java.io.IOException e) {
                e.printStackTrace();
            }
        }

        return duration;
    }

    private String formatFileSize(long size) {
        // Picks the largest binary unit the size reaches; e.g. 1,572,864 bytes reaches 1048576 but
        // not 1073741824, so it is divided to 1.5 and given the M suffix, while 1023 bytes stay in
        // B.
        if (size >= 1073741824L) {
            return StringUtils.formatFloat(size / 1073741824.0f, 1) + "G";
        } else if (size >= 1048576L) {
            return StringUtils.formatFloat(size / 1048576.0f, 1) + "M";
        } else if (size >= 1024L) {
            return StringUtils.formatFloat(size / 1024.0f, 1) + "K";
        }

        return StringUtils.formatFloat(size, 1) + "B";
    }

    private String formatDuration(long duration) {
        // Durations under one second are shown as 1 second; from 60 seconds on, minutes round up
        // only when more than 30 seconds are left over, e.g. 90 s gives 1 minute and 91 s gives 2.
        long totalSeconds = duration / 1000;

        if (totalSeconds < 1) {
            totalSeconds = 1;
        }
        if (totalSeconds < 60) {
            return activity.getString(R.string.audio_list_duration_second_format, (int)totalSeconds);
        } else {
            long totalMinutes = totalSeconds / 60;
            if (totalSeconds % 60 > 30) {
                ++totalMinutes;
            }

            return activity.getString(R.string.audio_list_duration_minute_format, (int)totalMinutes);
        }
    }

    // Returns an error message, or null if the file can be imported
    private String validateFile(String name,
                                String extension,
                                long size,
                                long duration) {
        // An empty or blank name is rejected before the extension is checked.
        if (StringUtils.isEmpty(name) || StringUtils.isBlank(name)) {
            return activity.getString(R.string.audio_list_file_name_unsupport_prompt);
        }

        // The comparison is exact, so callers pass the extension lower-cased; any other extension
        // falls through to the unsupported message.
        if (StringUtils.equals(extension, "mp3") ||
                StringUtils.equals(extension, "m4a") ||
                StringUtils.equals(extension, "ogg") ||
                StringUtils.equals(extension, "amr") ||
                StringUtils.equals(extension, "wma") ||
                StringUtils.equals(extension, "wav")) {
            // The checks run in order and the first failure wins: 400 MiB (419,430,400 bytes),
            // readable external storage, free space, a known duration, then the 90-minute cap of
            // 5,400,000 ms.
            if (size > 400 * 1024 * 1024) {
                return activity.getString(R.string.audio_list_file_size_exceed_limit_prompt);
            }

            long availableSize = getAvailableStorageBytes();
            if (availableSize == -1) {
                return activity.getString(R.string.audio_list_sdcard_not_available_prompt);
            }

            // The file must be strictly smaller than the free space; an equal size is rejected.
            if (size >= availableSize) {
                return activity.getString
                        (R.string.audio_list_file_size_exceed_available_size_prompt);
            }

            if (duration == -1) {
                return activity.getString(R.string.audio_list_audio_duration_get_failure_prompt);
            }

            if (duration > 90 * 60 * 1000) {
                // 90L fills the format argument, so the message shows the same limit as the check
                // above.
                return activity.getString(R.string.audio_list_duration_exceed_limit_prompt_format,
                       90L);
            }
        } else {
            return activity.getString(R.string.audio_list_file_extension_unsupport_prompt);
        }

        return null;
    }

    /**
     * Free bytes on external storage as block size times available blocks, or -1 if StatFs throws,
     * which validateFile reports as storage not available.
     */
    private long getAvailableStorageBytes() {
        try {
            StatFs fileStats =
                    new StatFs(Environment.getExternalStorageDirectory().getAbsolutePath());
            long blockSize = fileStats.getBlockSize();
            long availableBlocks = fileStats.getAvailableBlocks();

            return blockSize * availableBlocks;
        } catch (Exception ex) {
            ex.printStackTrace();
        }

        return -1;
    }

    /**
     * Resolves the picked Uri to a file path when it can, otherwise opens a read-only descriptor
     * through the ContentResolver. Each failure emits one message, and onComplete follows on every
     * branch unless an exception escapes.
     */
    private void importFromIntent(Intent data, ObservableEmitter<Object> emitter)
        throws Exception {
        // Reset at the start so an earlier import's success can't close the screen after a failed
        // one.
        importSucceeded = false;
        durationSeconds = 0;
        if (data != null) {
            Uri uri = data.getData();
            String path = FileUtils2.getPathFromUri(activity, uri);
            ParcelFileDescriptor pfd = null;
            // The descriptor is opened only when no path was found, so pfd is non-null only on the
            // descriptor branch.
            if (path == null) {
                try {
                    pfd = activity.getContentResolver().openFileDescriptor(uri, "r");
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
            }
            if (path != null || pfd != null) {
                String fileName;
                String fileExt;
                long fileSize;
                long duration;
                File file = null;
                String error;
                if (path != null) {
                    file = new File(path);
                    // A path that is missing or unreadable reports the path failure message and
                    // ends the import here.
                    if (file.exists() && file.canRead()) {
                        fileName = file.getName();
                        fileExt = FileUtils2.getFileExtension(fileName).toLowerCase();
                        fileSize = file.length();
                        duration = getDurationFromPath(file.getAbsolutePath());
                        error = validateFile(fileName, fileExt, fileSize, duration);
                    } else {
                        emitter.onNext(activity.getString
                                (R.string.audio_list_file_path_get_failure_prompt));
                        emitter.onComplete();
                        return ;
                    }
                } else {
                    // With no file path, the name is taken from the Uri's own path; an empty name
                    // closes the descriptor and stops.
                    fileName = FileUtils2.getFileName(uri.getPath());
                    if (StringUtils.isEmpty(fileName)) {
                        FileUtils2.closeQuietly(pfd);
                        emitter.onNext(activity.getString
                                (R.string.audio_list_file_path_get_failure_prompt));
                        emitter.onComplete();
                        return ;
                    }
                    fileExt = FileUtils2.getFileExtension(fileName).toLowerCase();
                    // On this branch the size comes from the descriptor's stat size and the
                    // duration from the descriptor itself.
                    fileSize = pfd.getStatSize();
                    duration = getDurationFromDescriptor(pfd.getFileDescriptor());
                    error = validateFile(fileName, fileExt, fileSize, duration);
                }
                boolean result = false;
                if (StringUtils.isEmpty(error)) {
                    // Strips the extension and its dot; e.g. "meeting.mp3" with extension "mp3"
                    // leaves "meeting".
                    String filePrefix = fileName.substring(0,
                            fileName.length() - (fileExt.length() + 1));
                    if (filePrefix.length() > MAX_FILE_NAME_PREFIX_LENGTH) {
                        filePrefix = filePrefix.substring(0, MAX_FILE_NAME_PREFIX_LENGTH);
                    }
                    // Stored name: <duration>~<timestamp><name prefix>.hbj
                    String newFileName = duration + "~" + System.currentTimeMillis()
                            + filePrefix + ".hbj";
                    // Only the relative newFileName is saved in the record; the store directory is
                    // prepended just for the copy.
                    String destFileName = FileUtils2.getRecordStoreDirPath(activity) + newFileName;
                    if (path != null) {
                        result = FileUtils2.copyFile(file, new File(destFileName), false);
                    } else {
                        // The descriptor is closed before copying, because copyUriToFile works
                        // from the Uri and the expected size instead.
                        FileUtils2.closeQuietly(pfd);
                        result = FileUtils2.copyUriToFile(activity, uri, fileSize,
                                new File(destFileName));
                    }
                    if (result) {
                        // A record is inserted only after the copy succeeded, and its title is the
                        // app number read in attachView.
                        MeetingRecord record = new MeetingRecord();
                        record.setRecordId(UUID.randomUUID().toString());
                        record.setTitle(appNumber);
                        record.setFilePath(newFileName);
                        record.setStartTime(fileExt);
                        record.setImported(true);
                        record.setHaveShow(false);
                        daoSession.getMeetingRecordDao().insert(record);
                        importSucceeded = true;
                        durationSeconds = (int)(duration / 1000);
                    } else {
                        emitter.onNext(activity.getString(R.string.audio_list_import_failure_prompt));
                    }
                } else {
                    // On the descriptor branch, a validation failure closes the descriptor before
                    // its message is emitted; on the path branch pfd is null here.
                    FileUtils2.closeQuietly(pfd);
                    emitter.onNext(error);
                }
            } else {
                emitter.onNext(activity.getString(R.string.audio_list_file_path_get_failure_prompt));
            }
        } else {
            emitter.onNext(activity.getString(R.string.audio_list_file_path_get_failure_prompt));
        }
        emitter.onComplete();
    }

    /**
     * Imports an entry already in the list, reusing the size and duration gathered at load time
     * instead of reading the file again.
     */
    private void importAudioItem(int position, ObservableEmitter<Object> emitter) throws Exception {
        importSucceeded = false;
        durationSeconds = 0;
        Audio audio = audioList.get(position);
        String error = validateFile(audio.getFileName(), audio.getFileExtension(), audio.getFileSizeValue(), audio.getDurationValue());

        if (StringUtils.isEmpty(error)) {
            // Cut the same way as in importFromIntent, so both import paths build stored names
            // alike.
            String filePrefix = audio.getFileName().substring(0, audio.getFileName().length() -
                            (audio.getFileExtension().length() + 1));
            if (filePrefix.length() > MAX_FILE_NAME_PREFIX_LENGTH) {
                filePrefix = filePrefix.substring(0, MAX_FILE_NAME_PREFIX_LENGTH);
            }
            String newFileName = audio.getDurationValue() + "~" + System.currentTimeMillis() +
                    filePrefix + ".hbj";
            String destFileName = FileUtils2.getRecordStoreDirPath(activity) + newFileName;
            boolean result = FileUtils2.copyFile(new File(audio.getFilePath()),
                    new File(destFileName), false);
            if (result) {
                MeetingRecord record = new MeetingRecord();
                record.setRecordId(UUID.randomUUID().toString());
                record.setTitle(appNumber);
                record.setFilePath(newFileName);
                record.setStartTime(audio.getFileExtension());
                record.setImported(true);
                record.setHaveShow(false);
                daoSession.getMeetingRecordDao().insert(record);
                importSucceeded = true;
                durationSeconds = (int)(audio.getDurationValue() / 1000);
            } else {
                emitter.onNext(activity.getString(R.string.audio_list_import_failure_prompt));
            }
        } else {
            emitter.onNext(error);
        }
        emitter.onComplete();
    }

    private void showAudioList() throws Exception {
        // Reached on the main thread after loading, on both success and error.
        view.showAudios(audioList);
        view.dismissProgress();
    }

    private void loadAudioFiles(ObservableEmitter<Object> emitter) throws Exception {
        // Cleared first so a reload doesn't duplicate entries, then the media store is queried for
        // each external track's file path and duration.
        audioList.clear();
        ContentResolver resolver = activity.getContentResolver();
        if (resolver != null) {
            String[] filters = {
                    MediaStore.Audio.Media.DATA,
                    MediaStore.Audio.Media.DURATION
            };
            Cursor cursor = resolver.query(MediaStore.Audio.Media.EXTERNAL_CONTENT_URI,
                    filters, null, null, null);
            if (cursor != null) {
                // loadFromCursor reads columns 0 and 1 by position, so they must stay in the order
                // of filters.
                loadFromCursor(cursor);
                cursor.close();
            }
        }

        emitter.onComplete();
    }

    private void loadFromCursor(Cursor cursor) {
        // Rows whose file is missing or unreadable, or whose duration is 0 or less, are skipped;
        // an exception on one row is printed and the loop moves on.
        while (cursor.moveToNext()) {
            try {
                String path = cursor.getString(0);
                File file = new File(path);
                if (file.exists() && file.canRead()) {
                    long duration = cursor.getLong(1);

                    if (duration <= 0) {
                        continue;
                    }

                    Audio audio = new Audio();
                    audio.setFileName(file.getName());
                    audio.setFilePath(path);
                    audio.setFileExtension(FileUtils2.getFileExtension(path).toLowerCase());
                    // The date is kept only as a string in the resource format, and that string is
                    // what the sort below compares.
                    audio.setLastModified(DateUtils.formatDate(file.lastModified(),
                                                  activity.getString(R.string.audio_list_last_modified_format)));
                    long size = file.length();
                    audio.setFileSizeValue(size);
                    audio.setFileSizeString(formatFileSize(size));
                    audio.setDurationValue(duration);
                    audio.setDurationString(formatDuration(duration));
                    audioList.add(audio);
                }
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        }

        // Sorted once after all rows are read.
        Collections.sort(audioList, (item, item2) -> compareByLastModified(item, item2));
    }
}
