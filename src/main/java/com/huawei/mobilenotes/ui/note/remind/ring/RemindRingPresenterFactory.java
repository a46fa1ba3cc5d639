package com.huawei.mobilenotes.ui.note.remind.ring;

import com.huawei.mobilenotes.util.PreferenceHelper;

import dagger.internal.Factory;

import javax.inject.Provider;

/**
 * Constructs a RemindRingPresenter from five providers: the activity, database session,
 * preferences, note id and ring type. Each get() calls every provider and builds a new presenter,
 * so two calls yield two presenters with separate alarm state.
 */
public final class RemindRingPresenterFactory implements Factory<RemindRingPresenter> {
    private final Provider<RemindRingActivity> activityProvider;

    private final Provider<com.huawei.mobilenotes.greendao.DaoSession> daoSessionProvider;

    private final Provider<PreferenceHelper> preferencesProvider;
    /**
     * Id of the note to ring for; the presenter loads that note from the database.
     */
    private final Provider<String> noteIdProvider;

    /**
     * Boxed ring type: the presenter maps 1 to vibration and sound, 2 to vibration only and 3 to
     * sound only.
     */
    private final Provider<Integer> ringTypeProvider;

    public RemindRingPresenterFactory(Provider<RemindRingActivity> activityProvider,
        Provider<com.huawei.mobilenotes.greendao.DaoSession> daoSessionProvider,
        Provider<PreferenceHelper> preferencesProvider, Provider<String> noteIdProvider,
        Provider<Integer> ringTypeProvider) {
        this.activityProvider = activityProvider;
        this.daoSessionProvider = daoSessionProvider;
        this.preferencesProvider = preferencesProvider;
        this.noteIdProvider = noteIdProvider;
        this.ringTypeProvider = ringTypeProvider;
    }

    public static RemindRingPresenterFactory create(Provider<RemindRingActivity> activityProvider,
        Provider<com.huawei.mobilenotes.greendao.DaoSession> daoSessionProvider,
        Provider<PreferenceHelper> preferencesProvider, Provider<String> noteIdProvider,
        Provider<Integer> ringTypeProvider) {
        return new RemindRingPresenterFactory(activityProvider, daoSessionProvider, preferencesProvider, noteIdProvider,
            ringTypeProvider);
    }

    public RemindRingPresenter providePresenter() {
        // Providers are queried in argument order. intValue() unboxes the ring type, so a provider
        // returning null would throw NullPointerException here.
        return new RemindRingPresenter(activityProvider.get(), daoSessionProvider.get(), preferencesProvider.get(),
            noteIdProvider.get(), ringTypeProvider.get().intValue());
    }

    @Override
    public RemindRingPresenter get() {
        return providePresenter();
    }
}
