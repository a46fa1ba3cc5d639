/*
 * Supplies the jump-from code to Dagger from the GuideActivity's JUMP_FROM extra on each get(). An
 * absent extra gives 0, the value that GuidePresenterImpl routes to login or main.
 */
package com.huawei.mobilenotes.ui.guide;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class GuideJumpFromFactory implements Factory<Integer> {
  private final Provider<GuideActivity> activityProvider;

  public GuideJumpFromFactory(Provider<GuideActivity> activityProvider) {
    this.activityProvider = activityProvider;
  }

  @Override
  public Integer get() {
    return GuideActivityExtras.getJumpFrom(activityProvider.get());
  }

  public static GuideJumpFromFactory create(Provider<GuideActivity> activityProvider) {
    return new GuideJumpFromFactory(activityProvider);
  }
}
