/*
 * Mutable holder of conversion state. The constructor sets five values, and every field can be
 * changed later through setters, including the error flag and the transition path.
 */
package com.huawei.mobilenotes.event;

public class RecordDetailConvertingEvent {

  private boolean mIsConverting;
  private boolean mIsUpload;
  private String mProgressStr;
  private boolean mIsConvertComplete;
  private boolean mIsConvertSuccess;
  /**
   * The constructor does not set this, so it stays false until setmIsConvertError is called.
   */
  private boolean mIsConvertError;
  /**
   * Also untouched by the constructor, so getTransitionPath returns null until setmTransitionPath
   * runs.
   */
  private String mTransitionPath;

  /**
   * Argument order is converting, upload, progress text, complete, success. The flags are not
   * checked against one another, so complete and success may hold any combination.
   */
  public RecordDetailConvertingEvent(boolean isConverting, boolean isUpload, String progressStr
    , boolean isConvertComplete, boolean isConvertSuccess) {
    this.mIsConverting = isConverting;
    this.mIsUpload = isUpload;
    this.mProgressStr = progressStr;
    this.mIsConvertComplete = isConvertComplete;
    this.mIsConvertSuccess = isConvertSuccess;
  }

  public String getTransitionPath() {
    return mTransitionPath;
  }

  public boolean getmIsConvertComplete() {
    return mIsConvertComplete;
  }

  public boolean getmIsConvertError() {
    return mIsConvertError;
  }

  public boolean getmIsConvertSuccess() {
    return mIsConvertSuccess;
  }

  public boolean getmIsConverting() {
    return mIsConverting;
  }

  public boolean getmIsUpload() {
    return mIsUpload;
  }

  public String getmProgressStr() {
    return mProgressStr;
  }

  public void setmIsConvertComplete(boolean mIsConvertComplete) {
    this.mIsConvertComplete = mIsConvertComplete;
  }

  public void setmIsConvertError(boolean isConvertError) {
    this.mIsConvertError = isConvertError;
  }

  public void setmIsConvertSuccess(boolean mIsConvertSuccess) {
    this.mIsConvertSuccess = mIsConvertSuccess;
  }

  public void setmIsConverting(boolean mIsConverting) {
    this.mIsConverting = mIsConverting;
  }

  public void setmIsUpload(boolean mIsUpload) {
    this.mIsUpload = mIsUpload;
  }

  public void setmProgressStr(String mProgressStr) {
    this.mProgressStr = mProgressStr;
  }

  public void setmTransitionPath(String mTransitionPath) {
    this.mTransitionPath = mTransitionPath;
  }
}
