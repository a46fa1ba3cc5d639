/*
 * Builds NoteEditPresenter instances for dependency injection by holding one Provider per
 * presenter constructor argument and pulling a value from each when a presenter is requested. The
 * constructor and create only store the fourteen providers. newPresenter, reached through get,
 * resolves all of them in a fixed order and passes the results to the presenter's constructor.
 * Nothing is cached here, so each get call builds a new presenter; whether its arguments are new
 * objects depends on the providers supplied.
 */
package com.huawei.mobilenotes.ui.note.edit;

import com.google.gson.Gson;
import com.huawei.mobilenotes.api.note.NoteApi;
import com.huawei.mobilenotes.greendao.DaoSession;
import com.huawei.mobilenotes.model.note.NoteBookManager;
import com.huawei.mobilenotes.model.note.TempData;
import com.huawei.mobilenotes.ui.app.NoteApplication;
import com.huawei.mobilenotes.util.AttachmentPaths;
import com.huawei.mobilenotes.util.PreferenceHelper;

import dagger.internal.Factory;
import javax.inject.Provider;

public final class NoteEditPresenterFactory implements Factory<NoteEditPresenter> {
  private final Provider<NoteEditActivity> activity;

  private final Provider<NoteApplication> application;

  private final Provider<PreferenceHelper> prefs;

  private final Provider<Gson> gson;

  private final Provider<DaoSession> daoSession;

  private final Provider<NoteApi> noteApi;

  private final Provider<NoteBookManager> noteBookManager;

  private final Provider<AttachmentPaths> encryptor;

  private final Provider<TempData> tempData;

  private final Provider<String> noteUuid;

  private final Provider<Boolean> isEncrypted;

  private final Provider<Boolean> isLocked;

  private final Provider<String> sourceTag;

  private final Provider<String> sourceId;

  public NoteEditPresenterFactory(
      Provider<NoteEditActivity> activity,
      Provider<NoteApplication> application,
      Provider<PreferenceHelper> prefs,
      Provider<Gson> gson,
      Provider<DaoSession> daoSession,
      Provider<NoteApi> noteApi,
      Provider<NoteBookManager> noteBookManager,
      Provider<AttachmentPaths> encryptor,
      Provider<TempData> tempData,
      Provider<String> noteUuid,
      Provider<Boolean> isEncrypted,
      Provider<Boolean> isLocked,
      Provider<String> sourceTag,
      Provider<String> sourceId) {
    this.activity = activity;
    this.application = application;
    this.prefs = prefs;
    this.gson = gson;
    this.daoSession = daoSession;
    this.noteApi = noteApi;
    this.noteBookManager = noteBookManager;
    this.encryptor = encryptor;
    this.tempData = tempData;
    this.noteUuid = noteUuid;
    this.isEncrypted = isEncrypted;
    this.isLocked = isLocked;
    this.sourceTag = sourceTag;
    this.sourceId = sourceId;
  }

  /**
   * Static entry point with the same parameters as the constructor, which it calls directly.
   */
  public static NoteEditPresenterFactory create(
      Provider<NoteEditActivity> activity,
      Provider<NoteApplication> application,
      Provider<PreferenceHelper> prefs,
      Provider<Gson> gson,
      Provider<DaoSession> daoSession,
      Provider<NoteApi> noteApi,
      Provider<NoteBookManager> noteBookManager,
      Provider<AttachmentPaths> encryptor,
      Provider<TempData> tempData,
      Provider<String> noteUuid,
      Provider<Boolean> isEncrypted,
      Provider<Boolean> isLocked,
      Provider<String> sourceTag,
      Provider<String> sourceId) {
    return new NoteEditPresenterFactory(activity, application, prefs, gson, daoSession, noteApi, noteBookManager, encryptor, tempData, noteUuid, isEncrypted, isLocked, sourceTag, sourceId);
  }

  public NoteEditPresenter newPresenter() {
    // The argument order must match the NoteEditPresenter constructor. Three arguments are Strings
    // (noteUuid, sourceTag, sourceId) and two are Booleans (isEncrypted, isLocked), so swapping
    // any of them would still compile but pass the wrong value.
    return new NoteEditPresenter(activity.get(), application.get(), prefs.get(), gson.get(), daoSession.get(), noteApi.get(), noteBookManager.get(), encryptor.get(), tempData.get(), noteUuid.get(), isEncrypted.get(), isLocked.get(), sourceTag.get(), sourceId.get());
  }

  @Override
  public NoteEditPresenter get() {
    // Delegates to newPresenter, so every injection point receives its own presenter rather than a
    // shared one.
    return newPresenter();
  }
}
