/*
 * Defines the three roles of the recording screen as nested interfaces. The presenter receives
 * user, permission, dialog and lifecycle events. The view is what the presenter drives to show
 * recording state, progress and prompts. The model is reached through the view's getModel() and
 * does the recording, pausing and saving. The presenter is bound to a view through the Callback
 * base type, and the model reports state changes to listeners registered with addListener.
 */
package com.huawei.mobilenotes.ui.record;

import com.huawei.mobilenotes.service.record.AudioFormat;
import com.huawei.mobilenotes.service.record.RecordService;
import com.huawei.mobilenotes.ui.base.Callback;

import java.util.List;

public interface RecordContract {
    interface RecordPresenter extends Callback<RecordView> {

        /**
         * Discards the current recording and starts a new one.
         */
        void restartRecording();

        void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults);

        void saveRecord(String name);

        void setPermissions(List<String> permissions);

        void onDialogResult(boolean dialog, int result, Object... data);

        void resumeRecording();

        void pauseRecording();

        void cancelPendingStart();

        boolean onBackPressed();

        void onViewResumed();

    }

    interface RecordModel {
        void saveFile(String name, boolean interruptCall);

        boolean isReady();

        boolean isRecording();

        void pause();

        void resume();

        /**
         * The parameter roles are known only by position; the presenter passes null, true,
         * AudioFormat.MP3 and false.
         */
        void startRecording(String s, boolean b, AudioFormat audioFormat, boolean b1);

        void addListener(RecordService.RecordCallback callback);

        long getDuration();
    }

    interface RecordView {
        RecordModel getModel();

        void showPermissionPrompt(int prompt);

        void showRecording();

        void updateVolume(float value);

        void setRecordingEnabled(boolean b);

        void showPaused();

        void updateDuration(long dur);

        void setInputEnabled(boolean b);

        void showStopped();

        void showToast(String prompt);


        void showError(int err);

        void showProgress(int prompt);

        void hideProgress();

        void showConfirmExit();

        boolean isReady();

        /**
         * 显示电话权限提示
         */
        void showPhoneStatePermissionHint();

        /**
         * 手机状态改变后维持原来的状态
         */
        void restoreState();
    }
}
