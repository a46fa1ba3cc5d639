/*
 * Builds a new FeedbackPresenter on each get, taking the NoteApi from its provider at that moment.
 * create is a static shortcut to the constructor.
 */
package com.huawei.mobilenotes.ui.my.feedback;

import com.huawei.mobilenotes.api.note.NoteApi;

import javax.inject.Provider;

import dagger.internal.Factory;

public final class FeedbackPresenter_Factory implements Factory<FeedbackPresenter> {
  private final Provider<NoteApi> noteApiProvider;

  public FeedbackPresenter_Factory(Provider<NoteApi> noteApiProvider) {
    this.noteApiProvider = noteApiProvider;
  }

  @Override
  public FeedbackPresenter get() {
    return new FeedbackPresenter(noteApiProvider.get());
  }

  public static FeedbackPresenter_Factory create(Provider<NoteApi> noteApiProvider) {
    return new FeedbackPresenter_Factory(noteApiProvider);
  }
};
