/*
 * Declares both sides of the note editing screen: NoteEditView lists what a view must display or
 * change, such as attachments, menu items, titles, hints, margins and editability, and
 * NoteEditPresenter lists the actions and results it handles, including saved state, permissions,
 * keyboard and panel control, photos, speech recognition, recording, sync progress and note books.
 * NoteEditPresenter is a Callback over NoteEditView, which ties each presenter to this view type.
 * Neither interface holds state or fixes a call order.
 */
package com.huawei.mobilenotes.ui.note.edit;

import android.content.Intent;
import android.os.Bundle;

import com.alralor.webedit.WebEditView;
import com.alralor.webedit.callback.EditorCallback;
import com.huawei.mobilenotes.event.DownloadChangedEvent;
import com.huawei.mobilenotes.event.NoteChangedEvent;
import com.huawei.mobilenotes.model.note.Attachment;
import com.huawei.mobilenotes.model.note.NoteBook;
import com.huawei.mobilenotes.service.record.RecognitionResult;
import com.huawei.mobilenotes.service.sync.SyncTask;
import com.huawei.mobilenotes.ui.base.Callback;
import com.huawei.mobilenotes.widget.ListPopupWindow;

import java.util.List;

/**
 * 便签编辑的契约接口
 */
public interface NoteEditContract {
    /**
     * 界面显示的视图接口
     */
    interface NoteEditView {
        /**
         * eventType picks the event; the varargs carry any number of extra values for it, none
         * included, so implementations must not assume a fixed length.
         */
        void logEvent(int eventType, Object... args);

        void showTitledMessage(int event, String content);

        /**
         * The three flags travel together so one call can refresh all three states at once.
         */
        void setFlags(boolean isBackNextEnable, boolean isNextPrevEnable, boolean isGoBackEnable);

        void setAttachments(List<Attachment> attachments);

        void setLabel(boolean b, String path);

        void setAlpha(float v);

        void setEditable(boolean valueOf);

        void removeAttachment(Attachment attachment);

        void removeText(String text);

        void setMenuItems(List<ListPopupWindow.PopupItem> items);

        void setPath(String data);

        void setContent(String content);

        void setSubtitle(String item);

        void setTitleText(String text, boolean isEditing);

        void setIcon(int resId);

        void setFontName(String name);

        void setEditorCallback(EditorCallback callback);


        void setHint(String hint);

        void showHint(String hintName);

        void setMargins(int left, int top, int right, int bottom);

        void onStop();

        void onStart();

        void setSize(int size);

        void setAttachmentVisible(boolean visible);

        void setUrl(String url);

        /**
         * Index parameters here and in setItemText and setItemChecked carry no bounds in the
         * contract, so range checks belong to the implementation.
         */
        void removeItem(int index);

        void setDescription(String text);

        void onReset();

        void onDone();

        void onResume();

        void addAttachment(Attachment attachment);

        void setColorIndex(int index);

        void setRemindVisible(boolean b);

        void onClickNext();

        void setPhotoEnabled(boolean enable);

        void onPause();

        void setMicEnabled(boolean enable);

        void onClickPrev();

        void setSaveEnabled(boolean enable);

        void onDestroy();

        void setFormat(String data);

        void setItemText(int index, String data);

        /**
         * One call carries a flag, four edge values and a height, so an implementation can apply a
         * full layout change at once.
         */
        void updateLayout(boolean updateLayout, boolean isAttachShown, int left, int top, int right, int bottom, int height);

        void onRefresh();

        void setItemChecked(int index, boolean isChecked);
    }

    /**
     * 便签编辑的业务层接口
     */
    interface NoteEditPresenter extends Callback<NoteEditView> {
        boolean isEditing();

        /**
         * Takes the Android permission-result arrays: permissions and grantResults run in
         * parallel, with one result per requested permission at the same index.
         */
        void onPermissionsResult(int requestCode, String[] permissions, int[] grantResults);

        void startRecord();

        void showKeyboard();

        void showText(String text);

        void stopRecord();

        void hideSpeech();

        void openCamera();

        /**
         * Pairs with saveState: keys written to outState are the ones to read back here, and
         * savedInstanceState is null on a first start, as Android passes it.
         */
        void restoreState(Bundle savedInstanceState);

        void saveState(Bundle outState);

        void pickPhoto();

        void showRecord(RecognitionResult result);

        void showProgress(float volume);

        void bindWebEditView(WebEditView webEditView);

        void showTime(long timestamp);

        void showIndicator(int page);

        void setPanelState(boolean isEnable, boolean visible);

        void showDialogResult(boolean cancel, int taskId);

        void setRecording(boolean isRecording);

        void showRecordPanel();

        void showSpeech();

        void hidePanel();

        void showPanel();

        void refresh();

        /**
         * Pass the outer task info with its sub-task info and an int progress value; the contract
         * sets no range on that value.
         */
        void showSyncProgress(SyncTask.SyncTaskInfo taskInfo, SyncTask.SyncTaskInfo subTaskInfo, int progressInfoXX);

        void showDone();

        void onDownloadChanged(DownloadChangedEvent event);

        void showSyncResult(SyncTask.SyncTaskInfo syncTaskInfo, SyncTask.SyncResult syncResult);

        void showLoading();

        void showNoteBooks(List<NoteBook> newBooks);

        void onNoteChanged(NoteChangedEvent event);

        void showNoteBook(NoteBook book);

        void updateButtons(boolean ibtnSaveEnable, boolean ibtnMicrophoneEnable, boolean ibtnSelectPhotoEnable, boolean ibtnAttachmentEnable);

        void dismissLoading();

        void finishView();

        void showError();

        void showConfirm(boolean isEnable, String title, String text);

        void takePhoto();

        void hideKeyboard();

        /**
         * Wraps the Android result triple of requestCode, resultCode and extra behind a leading
         * flag; extra can be null, as Android allows for result data.
         */
        void onActivityResult(boolean isEnable, int requestCode, int resultCode, Intent extra);

        void showSaved();

        void showEmpty();

        void onBack();

        void showToast(boolean isEnable, int resId, String msgArgs);

        void setStyleVisible(boolean isEnable, boolean visible);

        void showAlert(boolean isEnable, String title, String content);

        /**
         * msgArgs is varargs, so a call may pass none; the values go with resId.
         */
        void showMessageArgs(boolean isEnable, int resId, Object... msgArgs);

        void setDirty(boolean isRecording);

        void setSpeechState(boolean isEnable, boolean enabled, String done);

        void setHighlighted(boolean isHighLight);

        void setLocked(boolean isLocked);

        void setEnabledState(boolean isBold);

        void setToolbarVisible(boolean isDefaultToolbarShown, boolean showDefaultToolBar);

        void setVisible(boolean visible);

        void setSelected(boolean selected);

        void updateItem(int index, String item);

        void pauseRecord();

        void resumeRecord();

        /**
         * Opens the reminder screen for the note (remind button); the result comes back through
         * onActivityResult.
         */
        void openRemindSetting();

        // Record service callbacks forwarded by NoteEditActivity.

        void onRecognitionResult(int errorCode, String message);

        /**
         * One callback reports both outcomes: success says which, and errorCode with message give
         * the details.
         */
        void onRecognitionState(boolean success, int errorCode, String message);

        void onRecordFlagChanged(boolean pcm);

        void onRecordFlagsUpdated(boolean isAutoRecover, boolean isAutoPause, boolean isAutoStop, boolean outgoing);

        void onMuteChanged(boolean muted);

        void onPausedChanged(boolean paused);

        void onRecordingFinished();

        void onSilenceChanged(boolean silence);

        void onRecognitionStarted();

        void onRecognitionPaused();

        void onRecognitionStopped();

        void onRecognitionResumed();

        /**
         * The success and failure notices take the same three arguments, so a caller can send a
         * record file's state to either without reshaping it.
         */
        void notifyRecordFileState(boolean pcm, String absoluteFile, String url);

        void notifyRecordFileStateFailed(boolean pcm, String absoluteFile, String url);
    }
}
