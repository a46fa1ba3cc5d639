package com.huawei.mobilenotes.ui.main;

import com.huawei.mobilenotes.model.note.JumpPacket;

/**
 * Reads the jump packet from the provided activity's intent each time it is asked.
 */
public final class JumpPacketFactory implements a.b.c_2 {
    private final javax.a.a_2<MainActivity> activityProvider;

    public JumpPacketFactory(javax.a.a_2<MainActivity> activityProvider) {
        this.activityProvider = activityProvider;
    }

    public static JumpPacketFactory create(javax.a.a_2<MainActivity> activityProvider) {
        return new JumpPacketFactory(activityProvider);
    }

    /**
     * readJumpPacket already replaces a missing extra with an empty packet, so the non-null rule
     * named in the message holds.
     */
    public JumpPacket get() {
        JumpPacket jumpPacket =
                MainIntentReader.readJumpPacket(activityProvider.b());
        return a.b.g_2.a(jumpPacket, "Cannot return null from a non-@Nullable @Provides method");
    }

    /**
     * Same result as get().
     */
    @Override
    public Object b() {
        return get();
    }
}
