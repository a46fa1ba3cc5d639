/*
 * Reads MainActivity's launch intent. The token-update flag defaults to false, and a missing jump
 * packet becomes a new empty JumpPacket, so neither reader returns null.
 */
package com.huawei.mobilenotes.ui.main;

import com.huawei.mobilenotes.model.note.JumpPacket;

public abstract class MainIntentReader {
    static boolean readIsUpdateToken(MainActivity activity) {
        return activity.getIntent().getBooleanExtra("com.huawei.mobilenotes.extra.IS_UPDATE_TOKEN", false);
    }

    static JumpPacket readJumpPacket(MainActivity activity) {
        JumpPacket jumpPacket = activity.getIntent().getParcelableExtra("com.huawei.mobilenotes.extra.JUMP_PACKET");
        if (jumpPacket == null) {
            jumpPacket = new JumpPacket();
        }
        return jumpPacket;
    }
}
