/*
 * Supplies the ring type by reading it from the current activity's intent each time it is
 * requested.
 */
package com.huawei.mobilenotes.ui.note.remind.ring;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class RingTypeFactory implements Factory<Integer> {
    private final Provider<RemindRingActivity> activityProvider;

    public RingTypeFactory(Provider<RemindRingActivity> activityProvider) {
        this.activityProvider = activityProvider;
    }

    @Override
    public Integer get() {
        return provideRingType();
    }

    public static RingTypeFactory create(Provider<RemindRingActivity> activityProvider) {
        return new RingTypeFactory(activityProvider);
    }

    public Integer provideRingType() {
        // Never null: getRingType returns a primitive that is boxed here, and it is 1 when the
        // extra is missing.
        return RemindRingIntents.getRingType(activityProvider.get());
    }
}
