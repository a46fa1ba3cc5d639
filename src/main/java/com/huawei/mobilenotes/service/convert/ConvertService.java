/*
 * Runs a bound service whose foreground state is driven by the injected notification helper.
 * Clients bind, get the instance through LocalBinder, and call startConvert and stopConvert.
 * Teardown and task removal also leave the foreground state.
 */
package com.huawei.mobilenotes.service.convert;

import com.huawei.mobilenotes.util.NotificationHelper;

import android.content.Intent;
import android.os.Binder;
import android.os.IBinder;

import dagger.android.DaggerService;

/**
 * 转换服务
 */
public class ConvertService extends DaggerService {

  /**
   *  服务通知
   */
  NotificationHelper converter;

  /**
   * Created in onCreate, so every bind to this instance gets the same binder object.
   */
  private LocalBinder binder;

  /**
   * 本地服务绑定
   */
  public class LocalBinder extends Binder {
    /**
     * 获取服务绑定
     * @return ConvertService
     */
    public ConvertService getService() {
      return ConvertService.this;
    }
  }

  @Override
  public IBinder onBind(Intent intent) {
    // Binding clients cast this to LocalBinder and call getService() to reach startConvert and
    // stopConvert.
    return binder;
  }

  @Override
  public void onCreate() {
    super.onCreate();
    binder = new LocalBinder();
  }

  @Override
  public void onDestroy() {
    // Leaves the foreground state before the superclass teardown runs.
    stopConvert();
    super.onDestroy();
  }

  @Override
  public void onTaskRemoved(Intent rootIntent) {
    stopConvert();
    super.onTaskRemoved(rootIntent);
  }

  /**
   * 开启前台服务
   */
  public void startConvert() {
    // Requires converter to have been set through ConvertServiceHelper.setConverter first.
    converter.startConvertForeground(this);
  }

  /**
   * 取消前台服务
   */
  public void stopConvert() {
    converter.stopConvertForeground(this);
  }
}
