/*
 * Supplies the shared text for injection, reading it from the current NoteEditActivity's intent
 * through NoteEditIntents on each get() call.
 */
package com.huawei.mobilenotes.ui.note.edit;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;

/**
 * 获取分享文本的工厂类
 */
public final class ShareTextFactory implements Factory<String> {
    private final Provider<NoteEditActivity> activityProvider;

    public ShareTextFactory(Provider<NoteEditActivity> activityProvider) {
        this.activityProvider = activityProvider;
    }

    @Override
    public String get() {
        return provideShareText();
    }

    public String provideShareText() {
        // getShareText substitutes an empty string for a missing extra, so this not-null check
        // passes and callers must handle that empty string themselves.
        return Preconditions.checkNotNull(
                NoteEditIntents.getShareText(activityProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
    }

    public static ShareTextFactory create(Provider<NoteEditActivity> activityProvider) {
        return new ShareTextFactory(activityProvider);
    }
}
