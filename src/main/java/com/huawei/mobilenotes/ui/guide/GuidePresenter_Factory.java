/*
 * Creates a GuidePresenterImpl for Dagger from four providers: preferences, the jump-from code,
 * the token-expiry flag and the jump packet. Each get() queries every provider and builds a new
 * presenter, so the login state and intent extras are read at that moment and fixed in the
 * instance. create() is a static shortcut for the constructor.
 */
package com.huawei.mobilenotes.ui.guide;

import com.huawei.mobilenotes.util.PreferenceHelper;
import com.huawei.mobilenotes.model.note.JumpPacket;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class GuidePresenter_Factory implements Factory<GuidePresenterImpl> {
  private final Provider<PreferenceHelper> preferencesProvider;

  private final Provider<Integer> jumpFromProvider;

  private final Provider<Boolean> isTokenExpiredProvider;

  private final Provider<JumpPacket> jumpPacketProvider;

  public GuidePresenter_Factory(
      Provider<PreferenceHelper> preferencesProvider,
      Provider<Integer> jumpFromProvider,
      Provider<Boolean> isTokenExpiredProvider,
      Provider<JumpPacket> jumpPacketProvider) {
    this.preferencesProvider = preferencesProvider;
    this.jumpFromProvider = jumpFromProvider;
    this.isTokenExpiredProvider = isTokenExpiredProvider;
    this.jumpPacketProvider = jumpPacketProvider;
  }

  @Override
  public GuidePresenterImpl get() {
    // The Integer and Boolean results are unboxed into the constructor's int and boolean
    // parameters, in the same order.
    return new GuidePresenterImpl(
        preferencesProvider.get(),
        jumpFromProvider.get(),
        isTokenExpiredProvider.get(),
        jumpPacketProvider.get());
  }

  public static GuidePresenter_Factory create(
      Provider<PreferenceHelper> preferencesProvider,
      Provider<Integer> jumpFromProvider,
      Provider<Boolean> isTokenExpiredProvider,
      Provider<JumpPacket> jumpPacketProvider) {
    return new GuidePresenter_Factory(
        preferencesProvider, jumpFromProvider, isTokenExpiredProvider, jumpPacketProvider);
  }
}
