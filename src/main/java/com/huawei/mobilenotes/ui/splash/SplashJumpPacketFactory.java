/*
 * Supplies the splash screen's JumpPacket by passing the activity from its provider to
 * SplashIntentHelper, so each get reads the intent again. The helper never returns null, so the
 * null check in get never throws here.
 */
package com.huawei.mobilenotes.ui.splash;

import com.huawei.mobilenotes.model.note.JumpPacket;

import dagger.internal.Factory;
import javax.inject.Provider;

public final class SplashJumpPacketFactory implements Factory<JumpPacket> {
  private final Provider<SplashActivity> activityProvider;

  public SplashJumpPacketFactory(Provider<SplashActivity> activityProvider) {
    this.activityProvider = activityProvider;
  }

  @Override
  public JumpPacket get() {
    JumpPacket provided = SplashIntentHelper.getJumpPacket(activityProvider.get());
    if (provided == null) {
      throw new NullPointerException("Cannot return null from a non-@Nullable @Provides method");
    }
    return provided;
  }

  public static SplashJumpPacketFactory create(Provider<SplashActivity> activityProvider) {
    return new SplashJumpPacketFactory(activityProvider);
  }
}
