/*
 * Dagger factory that hands out the JumpPacket carried by the login activity's intent, looked up
 * anew on each get() call.
 */
package com.huawei.mobilenotes.ui.login;

import com.huawei.mobilenotes.model.note.JumpPacket;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class JumpPacketFactory implements Factory {
  private final Provider<LoginActivity> activityProvider;

  public JumpPacketFactory(Provider<LoginActivity> activityProvider) {
    this.activityProvider = activityProvider;
  }

  public static JumpPacketFactory create(Provider<LoginActivity> activityProvider) {
    return new JumpPacketFactory(activityProvider);
  }

  public JumpPacket provideJumpPacket() {
    // checkNotNull throws with this message on null, but the helper already replaces a missing
    // extra with an empty JumpPacket.
    return Preconditions.checkNotNull(LoginIntentHelper.getJumpPacket(activityProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
  }

  @Override
  public Object get() {
    return provideJumpPacket();
  }
}
