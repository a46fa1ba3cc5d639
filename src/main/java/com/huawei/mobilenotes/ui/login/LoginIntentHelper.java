/*
 * Reads login-screen arguments from the LoginActivity's launch intent for the injection factories,
 * supplying defaults when extras are missing.
 */
package com.huawei.mobilenotes.ui.login;

import com.huawei.mobilenotes.model.note.JumpPacket;

public abstract class LoginIntentHelper {
  static boolean isTokenExpired(LoginActivity loginActivity) {
    return loginActivity.getIntent().getBooleanExtra("com.huawei.mobilenotes.extra.IS_TOKEN_EXPIRED", false);
  }

  static JumpPacket getJumpPacket(LoginActivity loginActivity) {
    JumpPacket packet = loginActivity.getIntent().getParcelableExtra("com.huawei.mobilenotes.extra.JUMP_PACKET");
    // A missing extra becomes a fresh empty JumpPacket, so callers always get a non-null packet.
    return packet == null ? new JumpPacket() : packet;
  }
}
