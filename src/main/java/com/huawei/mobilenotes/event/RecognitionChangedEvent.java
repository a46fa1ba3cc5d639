/*
 * Carries a finish code, a session id and a result string, all fixed at construction. The
 * constructor's id argument becomes the session id.
 */
package com.huawei.mobilenotes.event;

public class RecognitionChangedEvent {

  private int mFinishCode;
  private String mSessionId;
  private String mResult;

  public RecognitionChangedEvent(int finishCode, String id, String result) {
    mFinishCode = finishCode;
    mSessionId = id;
    mResult = result;
  }

  public int getFinishCode() {
    return mFinishCode;
  }

  public String getResult() {
    return mResult;
  }

  public String getSessionId() {
    return mSessionId;
  }
}
