/*
 * Writes the package-visible notification helper into a ConvertService from outside the service
 * itself.
 */
package com.huawei.mobilenotes.service.convert;

import com.huawei.mobilenotes.util.NotificationHelper;

/**
 * 转换服务助手
 */
public final class ConvertServiceHelper {
  /**
   * 注入自定义通知
   * @param service
   * @param converter
   */
  public static void setConverter(ConvertService service, NotificationHelper converter) {
    service.converter = converter;
  }
}
