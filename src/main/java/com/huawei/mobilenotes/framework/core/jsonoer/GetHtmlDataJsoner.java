/*
 * Converts between a fetch-by-id request and its result: the request's parameter map becomes a
 * JSON object string, and the response text is parsed by the injected ENoteJsoner into a note
 * wrapped in a GetHtmlDataResult.
 */
package com.huawei.mobilenotes.framework.core.jsonoer;

import com.huawei.mobilenotes.framework.core.appserverclient.api.GetHtmlData;
import com.huawei.mobilenotes.framework.core.appserverclient.api.GetHtmlDataResult;

import org.json.JSONObject;

/**
 * 获取Html数据的json转实体的类
 * 
 */
public class GetHtmlDataJsoner implements IJson<GetHtmlData, GetHtmlDataResult> {

	private ENoteJsoner noteJsoner;

	/**
	 * 获取Html数据的json转实体的类
	 * 
	 */
	public GetHtmlDataJsoner(ENoteJsoner noteJsoner) {
		this.noteJsoner = noteJsoner;
	}

	@Override
	public String createJsonFormat(GetHtmlData obj) {
		// For a note id of "42", this yields {"noteid":"42"}.
		JSONObject json = new JSONObject(obj.getParams());
		return json.toString();
	}

	@Override
	public GetHtmlDataResult parseJsonObject(String param) {
		GetHtmlDataResult result = new GetHtmlDataResult();
		result.setmENote(noteJsoner.parseJsonObject(param));
		return result;
	}

}
