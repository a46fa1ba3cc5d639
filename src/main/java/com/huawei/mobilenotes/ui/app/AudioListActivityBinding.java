/*
 * Declares the injector that fills AudioListActivity's injected members.
 */
package com.huawei.mobilenotes.ui.app;

import com.huawei.mobilenotes.ui.audio.AudioListActivity;

import dagger.android.AndroidInjector;

/**
 * 录音列表界面的依赖绑定
 */
public abstract class AudioListActivityBinding {

    public interface AudioListActivitySubcomponent extends AndroidInjector<AudioListActivity> {

        /**
         * Seeding the activity before build() ties the injector to that one activity.
         */
        abstract class Builder extends AndroidInjector.Builder<AudioListActivity> {
        }
    }
}
