package com.huawei.mobilenotes.ui.meeting;

import com.huawei.mobilenotes.model.record.BaseMeeting;
import com.huawei.mobilenotes.model.record.RecordMeeting;
import com.huawei.mobilenotes.model.record.SummaryMeeting;
import com.huawei.mobilenotes.ui.base.Callback;

import java.util.List;

/**
 * 会议页面MVP中V和P的契约定义
 */
public interface MeetingContract {

    /**
     * The meeting tab: the record and summary pages, their prompts and dialogs.
     */
    interface MeetingView {
        void setRecording(boolean recording);

        void setSuccessPromptVisible(boolean isVisible);

        /**
         * true shows the small title bar, false the large title.
         */
        void setEmptyVisible(boolean isVisible);

        /**
         * Offers to keep an unsaved recording: id is the temporary file name, startTime the value
         * read from it.
         */
        void showProgress(String id, long startTime);

        /**
         * Conversion progress text, and whether the upload is still running.
         */
        void showMessage(String progress, boolean uploading);

        void showSummaries(List<SummaryMeeting> summaries);

        void showMeetings(List<BaseMeeting> meetings, boolean doLoad);

        RecordingControl getRecordingControl();

        boolean isRecordBusy();

        boolean isVisibleToUser();

        /**
         * Lets the pages fill the container below the title bar.
         */
        void updateContentHeight();

        void showMeetingDetail(BaseMeeting meeting);

        void showRecordState(RecordMeeting recordMeeting, boolean startingConvert, boolean updateUploadingIdAndConvertingId);

        void showError(String errMsg);

        /**
         * Shows a prompt dialog with the given string resource.
         */
        void setTabIndex(int index);

        /**
         * Sets the app bar height in pixels.
         */
        void setTitleColor(int height);

        void showRecordPage();

        void onRecordSaved();

        void showNoPermission();

        /**
         * Shows the deleted prompt.
         */
        void finishRecording();
    }

    interface MeetingPresenter extends Callback<MeetingView> {
        /**
         * Height of the large title in pixels.
         */
        void onTabSelected(int titleHeight);

        /**
         * Height of the description under the title in pixels.
         */
        void setBaseCount(int descriptionHeight);

        void updateLayout(int verticalOffset, int totalScrollRange, int headerBottom, int statusBarHeight);

        void onPermissionResult(int requestCode, String[] permissions, int[] grantResults);

        void saveTags(List<String> permissions, BaseMeeting pendingMeeting);

        void loadMeetings();

        void loadSummaryMeetings();

        /**
         * Drops the unsaved recording file.
         */
        void createMeeting(String name);

        /**
         * Keeps the unsaved recording file under the given name.
         */
        void renameMeeting(String name, String tag);

        boolean checkRecordName(RecordMeeting recordMeeting, String newName, int position);

        /**
         * Starts the conversion of the recording to text.
         */
        void deleteRecordMeeting(RecordMeeting recordMeeting);

        /**
         * Marks the recording as seen.
         */
        void shareRecordMeeting(RecordMeeting recordMeeting);

        /**
         * Shares or exports the recording; property picks the target.
         */
        void updateRecordState(RecordMeeting recordMeeting, boolean success, int property);

        /**
         * Remembers the recording to delete on confirmation.
         */
        void openRecordMeeting(RecordMeeting recordMeeting);

        /**
         * Remembers the summary to delete on confirmation.
         */
        void openSummary(SummaryMeeting summary);

        /**
         * Deletes the remembered recording.
         */
        void onResume();

        /**
         * Cancels the running conversion.
         */
        void onPause();

        /**
         * Deletes the remembered summary.
         */
        void onStop();

        /**
         * Looks for an unsaved recording to offer.
         */
        void onDestroy();

        void refreshList();

        void cancelUpload();
    }

    /**
     * Control of the conversion service held by the hosting activity.
     */
    interface RecordingControl {
        boolean isRecording();

        void pauseRecording();

        void stopRecording();
    }
}
