/*
 * Serializes any request's parameter map to JSON and reads back only the string under result in
 * the response.
 */
package com.huawei.mobilenotes.framework.core.jsonoer;

import com.huawei.mobilenotes.framework.core.appserverclient.api.INetParams;
import com.huawei.mobilenotes.framework.utils.log.LogUtil;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 只解析 result 项的 String
 * 
 */
public class SimpleJsoner implements IJson<INetParams, String> {

	@Override
	public String createJsonFormat(INetParams obj) {
		JSONObject json = new JSONObject(obj.getParams());
		return json.toString();
	}

	@Override
	public String parseJsonObject(String param) {
		String result = null;
		try {
			result = new JSONObject(param).getString("result");
		} catch (JSONException e) {
			LogUtil.e("", "SimpleJsoner parse error:" + e);
		}
		return result;
	}

}
