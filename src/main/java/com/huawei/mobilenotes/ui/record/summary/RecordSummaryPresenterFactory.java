/*
 * Builds a RecordSummaryPresenter by taking each of its four dependencies from an injected
 * Provider at the moment get is called. Each get call returns a new presenter, so a caller that
 * needs one shared instance has to keep it.
 */
package com.huawei.mobilenotes.ui.record.summary;

import com.huawei.mobilenotes.greendao.DaoSession;
import com.huawei.mobilenotes.model.note.NoteBookManager;
import com.huawei.mobilenotes.util.PreferenceHelper;

import dagger.internal.Factory;
import javax.inject.Provider;

public final class RecordSummaryPresenterFactory implements Factory<RecordSummaryPresenter> {
  private final Provider<RecordSummaryActivity> activityProvider;

  private final Provider<DaoSession> daoSessionProvider;

  private final Provider<PreferenceHelper> settingsProvider;

  private final Provider<NoteBookManager> noteBookManagerProvider;

  public RecordSummaryPresenterFactory(Provider<RecordSummaryActivity> activityProvider,
      Provider<DaoSession> daoSessionProvider, Provider<PreferenceHelper> settingsProvider,
      Provider<NoteBookManager> noteBookManagerProvider) {
    this.activityProvider = activityProvider;
    this.daoSessionProvider = daoSessionProvider;
    this.settingsProvider = settingsProvider;
    this.noteBookManagerProvider = noteBookManagerProvider;
  }

  @Override
  public RecordSummaryPresenter get() {
    // Arguments go in constructor order: activity, DAO session, preferences, notebook manager.
    return new RecordSummaryPresenter(activityProvider.get(), daoSessionProvider.get(), settingsProvider.get(), noteBookManagerProvider.get());
  }

  /**
   * Static creator that does the same as the constructor, with no caching.
   */
  public static RecordSummaryPresenterFactory create(
      Provider<RecordSummaryActivity> activityProvider,
      Provider<DaoSession> daoSessionProvider, Provider<PreferenceHelper> settingsProvider,
      Provider<NoteBookManager> noteBookManagerProvider) {
    return new RecordSummaryPresenterFactory(activityProvider, daoSessionProvider, settingsProvider, noteBookManagerProvider);
  }
}
