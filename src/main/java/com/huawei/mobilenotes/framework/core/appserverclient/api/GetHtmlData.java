/*
 * Request parameters for fetching one note by its id: getParams yields a one-entry map under the
 * key noteid, and getUrl returns a fixed endpoint address.
 */
package com.huawei.mobilenotes.framework.core.appserverclient.api;

import java.util.HashMap;
import java.util.Map;

/**
 * 获取Html数据的参数封装
 * 
 */
public class GetHtmlData implements INetParams {

	private static final String URL = "http://notes-server.example/AppServer/api/searchNoteById.do";
	
	private static final long serialVersionUID = -6043846632891650862L;

	// 笔记的id
	private String noteId = "";

	public GetHtmlData(String noteId) {
		this.noteId = noteId;
	}

	@Override
	public Map<String, Object> getParams() {
		Map<String, Object> params = new HashMap<String, Object>();
		// A null id from the constructor is stored here as a null map value.
		params.put("noteid", noteId);
		return params;
	}

	@Override
	public String getUrl() {

		return URL;
	}

}
