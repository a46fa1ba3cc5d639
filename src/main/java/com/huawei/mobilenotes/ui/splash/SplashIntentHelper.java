/*
 * Reads the jump packet extra from the splash activity's launching intent and falls back to a new
 * empty JumpPacket, so callers never get null.
 */
package com.huawei.mobilenotes.ui.splash;

import com.huawei.mobilenotes.model.note.JumpPacket;

public abstract class SplashIntentHelper {
    static JumpPacket getJumpPacket(SplashActivity activity) {
        JumpPacket jumpPacket = activity.getIntent().getParcelableExtra("com.huawei.mobilenotes.extra.JUMP_PACKET");
        
        if (jumpPacket == null) {
            jumpPacket = new JumpPacket();
        }
        
        return jumpPacket;
    }
}
