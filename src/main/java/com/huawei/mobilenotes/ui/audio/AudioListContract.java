/*
 * Defines the interfaces between the audio list screen and its presenter. The view shows audios,
 * progress and toasts, and the presenter reacts to row clicks and to picked files.
 */
package com.huawei.mobilenotes.ui.audio;

import android.content.Intent;

import com.huawei.mobilenotes.model.record.Audio;
import com.huawei.mobilenotes.ui.base.Callback;

import java.util.List;

public interface AudioListContract {
    interface View2 {
        void showAudios(List<Audio> audios);

        void showProgress(int msgResId);

        void dismissProgress();

        void showToast(String msg);
    }

    interface Presenter extends Callback<View2> {
        void onAudioClicked(int position);

        void onAudioPicked(Intent data);
    }
}
