/*
 * Supplies the open-camera flag for injection: each get() fetches the current NoteEditActivity
 * from the provider and reads the flag from its intent through NoteEditIntents, so nothing is
 * cached between calls.
 */
package com.huawei.mobilenotes.ui.note.edit;

import dagger.internal.Factory;
import javax.inject.Provider;

/**
 * 是否打开相机的工厂类
 */
public final class IsOpenCameraFactory implements Factory<Boolean> {
    private final Provider<NoteEditActivity> activityProvider;

    public IsOpenCameraFactory(Provider<NoteEditActivity> activityProvider) {
        this.activityProvider = activityProvider;
    }

    @Override
    public Boolean get() {
        return provideOpenCamera();
    }

    public Boolean provideOpenCamera() {
        // A launch intent without the extra gives false.
        return NoteEditIntents.isOpenCamera(activityProvider.get());
    }

    public static IsOpenCameraFactory create(Provider<NoteEditActivity> activityProvider) {
        return new IsOpenCameraFactory(activityProvider);
    }
}
