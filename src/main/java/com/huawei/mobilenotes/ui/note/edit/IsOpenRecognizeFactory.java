/*
 * Supplies the open-recognition flag for injection: each get() fetches the current
 * NoteEditActivity from the provider and reads the flag from its intent through NoteEditIntents,
 * re-reading it on every call.
 */
package com.huawei.mobilenotes.ui.note.edit;

import dagger.internal.Factory;
import javax.inject.Provider;

/**
 * 是否打开语音识别的工厂类
 */
public final class IsOpenRecognizeFactory implements Factory<Boolean> {
    private final Provider<NoteEditActivity> activityProvider;

    public IsOpenRecognizeFactory(Provider<NoteEditActivity> activityProvider) {
        this.activityProvider = activityProvider;
    }

    @Override
    public Boolean get() {
        return provideOpenRecognize();
    }

    public Boolean provideOpenRecognize() {
        // A launch intent without the extra gives false.
        return NoteEditIntents.isOpenRecognize(activityProvider.get());
    }

    public static IsOpenRecognizeFactory create(Provider<NoteEditActivity> activityProvider) {
        return new IsOpenRecognizeFactory(activityProvider);
    }
}
