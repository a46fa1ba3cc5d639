package com.huawei.mobilenotes.framework.core.appserverclient.api;

import java.io.Serializable;
import java.util.Map;

/**
 * 接口，所有网络服务必须实现该接口
 * 
 * 
 */
public interface INetParams extends Serializable {

	/**
	 * 获取请求时携带的参数
	 * 
	 * @return 参数的键值对
	 */
	public Map<String, Object> getParams();

	/**
	 * 获取API的URL
	 * 
	 * @return API的URL
	 */
	public String getUrl();
}
