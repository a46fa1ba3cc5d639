// Stand-in for the QQ share SDK (com.tencent.tauth, not served by Maven Central): the listener a
// share request reports its outcome to.
package com.tencent.tauth;

public interface IUiListener {

    void onComplete(Object response);

    void onError(UiError error);

    void onCancel();
}
