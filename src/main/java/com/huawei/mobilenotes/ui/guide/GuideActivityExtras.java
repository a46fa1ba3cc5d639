/*
 * Reads the guide activity's launch intent extras and substitutes a default for each one that is
 * absent: 0 for the jump source, false for token expiry, and a new JumpPacket.
 */
package com.huawei.mobilenotes.ui.guide;

import com.huawei.mobilenotes.model.note.JumpPacket;

public abstract class GuideActivityExtras {

  static int getJumpFrom(GuideActivity instance) {
    return instance.getIntent().getIntExtra("com.huawei.mobilenotes.extra.JUMP_FROM", 0);
  }

  static boolean isTokenExpired(GuideActivity instance) {
    return instance.getIntent().getBooleanExtra("com.huawei.mobilenotes.extra.IS_TOKEN_EXPIRED", false);
  }

  static JumpPacket getJumpPacket(GuideActivity instance) {
    JumpPacket jumpPacket = (JumpPacket) instance.getIntent()
        .getParcelableExtra("com.huawei.mobilenotes.extra.JUMP_PACKET");
    // A missing packet is replaced with a fresh instance, so callers never receive null.
    if (jumpPacket == null) {
      jumpPacket = new JumpPacket();
    }
    return jumpPacket;
  }
}
