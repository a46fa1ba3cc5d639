/*
 * Supplies the guide's JumpPacket to Dagger from the current GuideActivity's intent.
 */
package com.huawei.mobilenotes.ui.guide;

import com.huawei.mobilenotes.model.note.JumpPacket;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class GuideJumpPacketFactory implements Factory<JumpPacket> {
  private final Provider<GuideActivity> activityProvider;

  public GuideJumpPacketFactory(Provider<GuideActivity> activityProvider) {
    this.activityProvider = activityProvider;
  }

  @Override
  public JumpPacket get() {
    // getJumpPacket already replaces a missing extra with a new packet, so this check cannot fail
    // for it. The check keeps Dagger's rule that a non-nullable binding returns a value.
    return Preconditions.checkNotNull(
        GuideActivityExtras.getJumpPacket(activityProvider.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static GuideJumpPacketFactory create(Provider<GuideActivity> activityProvider) {
    return new GuideJumpPacketFactory(activityProvider);
  }
}
