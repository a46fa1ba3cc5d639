/*
 * Provides the reminder time string from RemindSetActivity's intent as a Dagger dependency,
 * querying the activity provider on each get().
 */
package com.huawei.mobilenotes.ui.note.remind.set;

import javax.inject.Provider;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class RemindTimeFactory implements Factory<String> {
  private final Provider<RemindSetActivity> activityProvider;

  public RemindTimeFactory(Provider<RemindSetActivity> activityProvider) {
    this.activityProvider = activityProvider;
  }

  @Override
  public String get() {
    return provideRemindTime();
  }

  public static RemindTimeFactory create(Provider<RemindSetActivity> activityProvider) {
    return new RemindTimeFactory(activityProvider);
  }

  public String provideRemindTime() {
    // RemindIntentHelper turns a missing extra into an empty string, so this null check has
    // nothing to reject from that case.
    return Preconditions.checkNotNull(RemindIntentHelper.getRemindTime(activityProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
  }
}
