/*
 * Supplies the JumpPacket taken from the current MainActivity's intent, reading it again on each
 * get call.
 */
package com.huawei.mobilenotes.ui.main;

import com.huawei.mobilenotes.model.note.JumpPacket;

public final class JumpPacketFactory implements dagger.internal.Factory<JumpPacket> {
    private final javax.inject.Provider<MainActivity> activityProvider;

    public JumpPacketFactory(javax.inject.Provider<MainActivity> activityProvider) {
        this.activityProvider = activityProvider;
    }

    public static JumpPacketFactory create(javax.inject.Provider<MainActivity> activityProvider) {
        return new JumpPacketFactory(activityProvider);
    }

    public JumpPacket get() {
        JumpPacket jumpPacket =
                MainIntentReader.readJumpPacket(activityProvider.get());
        // readJumpPacket replaces a missing packet with an empty one, so this null check cannot
        // trip with that reader.
        return dagger.internal.Preconditions.checkNotNull(jumpPacket, "Cannot return null from a non-@Nullable @Provides method");
    }

}
