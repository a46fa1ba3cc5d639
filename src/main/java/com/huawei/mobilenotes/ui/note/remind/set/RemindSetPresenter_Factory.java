/*
 * Dagger factory for RemindSetPresenter: each get builds a new presenter from the current values
 * of four providers.
 */
package com.huawei.mobilenotes.ui.note.remind.set;

import com.huawei.mobilenotes.ui.app.NoteApplication;

import dagger.internal.Factory;
import javax.inject.Provider;

public final class RemindSetPresenter_Factory implements Factory {
    private final Provider<RemindSetActivity> activityProvider;
    private final Provider<NoteApplication> applicationProvider;
    /**
     * Its value is unboxed into the presenter's int parameter, so it must not supply null.
     */
    private final Provider<Integer> remindTypeProvider;
    private final Provider<String> remindTimeProvider;

    public RemindSetPresenter_Factory(Provider<RemindSetActivity> activityProvider, Provider<NoteApplication> applicationProvider, Provider<Integer> remindTypeProvider, Provider<String> remindTimeProvider) {
        this.activityProvider = activityProvider;
        this.applicationProvider = applicationProvider;
        this.remindTypeProvider = remindTypeProvider;
        this.remindTimeProvider = remindTimeProvider;
    }

    public static RemindSetPresenter_Factory create(Provider<RemindSetActivity> activityProvider, Provider<NoteApplication> applicationProvider, Provider<Integer> remindTypeProvider, Provider<String> remindTimeProvider) {
        return new RemindSetPresenter_Factory(activityProvider, applicationProvider, remindTypeProvider, remindTimeProvider);
    }

    /**
     * Reads every provider again on each call rather than caching the values.
     */
    public RemindSetPresenter createPresenter() {
        return new RemindSetPresenter(activityProvider.get(), applicationProvider.get(), remindTypeProvider.get(), remindTimeProvider.get());
    }

    @Override
    public Object get() {
        // Returns the untyped Object required by the raw Factory interface.
        return createPresenter();
    }
}
