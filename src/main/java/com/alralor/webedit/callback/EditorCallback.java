package com.alralor.webedit.callback;

import com.alralor.webedit.JsBridge;

/**
 * Receives what the editor page reports (HTML, focus, clicks, style); the page's replies arrive
 * through {@link JsBridge}.
 */
public interface EditorCallback extends JsBridge.Callback {
}
