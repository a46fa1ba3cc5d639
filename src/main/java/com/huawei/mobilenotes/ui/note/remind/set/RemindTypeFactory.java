/*
 * Provides the reminder type from RemindSetActivity's intent to Dagger, querying the activity
 * provider on every get().
 */
package com.huawei.mobilenotes.ui.note.remind.set;

import javax.inject.Provider;

import dagger.internal.Factory;

public final class RemindTypeFactory implements Factory<Integer> {
  private final Provider<RemindSetActivity> activityProvider;

  public RemindTypeFactory(Provider<RemindSetActivity> activityProvider) {
    this.activityProvider = activityProvider;
  }

  @Override
  public Integer get() {
    return provideRemindType();
  }

  public static RemindTypeFactory create(Provider<RemindSetActivity> activityProvider) {
    return new RemindTypeFactory(activityProvider);
  }

  public Integer provideRemindType() {
    // The int is boxed into a non-null Integer, defaulting to 1 when the extra is absent.
    return RemindIntentHelper.getRemindType(activityProvider.get());
  }
}
