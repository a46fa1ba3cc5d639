/*
 * Supplies the note's TempData for injection, taken from the current NoteEditActivity's intent
 * through NoteEditIntents on each get() call.
 */
package com.huawei.mobilenotes.ui.note.edit;

import com.huawei.mobilenotes.model.note.TempData;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;

/**
 * 获取便签临时数据的工厂类
 */
public final class TempDataFactory implements Factory<TempData> {
    private final Provider<NoteEditActivity> activityProvider;

    public TempDataFactory(Provider<NoteEditActivity> activityProvider) {
        this.activityProvider = activityProvider;
    }

    @Override
    public TempData get() {
        return provideTempData();
    }

    public TempData provideTempData() {
        // getTempData substitutes a new TempData when the extra is absent, so the check passes,
        // and each call without the extra yields a separate default-constructed object.
        return Preconditions.checkNotNull(
                NoteEditIntents.getTempData(activityProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
    }

    public static TempDataFactory create(Provider<NoteEditActivity> activityProvider) {
        return new TempDataFactory(activityProvider);
    }
}
