/*
 * Request parameters for the mailbox check call: the constructor stores a phone number and a
 * mailbox, getParams returns them under the keys userphone and mailbox, and getUrl returns a fixed
 * endpoint address.
 */
package com.huawei.mobilenotes.framework.core.appserverclient.api;

import java.util.HashMap;
import java.util.Map;

/**
 * 验证邮箱的参数实体
 * 
 */
public class SafetyMailbox implements INetParams {

	private static final String URL = "http://notes-server.example/AppServer/api/safetyMailbox.do";

	/**
	 * These key strings are the parameter names sent in the request, so renaming them changes what
	 * the server receives.
	 */
	private static final String KEY_USERPHONE = "userphone";

	private static final String KEY_MAILBOX = "mailbox";

	private static final long serialVersionUID = 4204745929131390073L;

	/** 验证邮箱的用户手机号的* */
	private String userphone;

	/** 用户的邮箱 **/
	private String mailbox;

	/**
	 * 验证邮箱
	 * 
	 * @param userphone
	 *            用户手机号
	 * @param mailbox
	 *            用户邮箱
	 */
	public SafetyMailbox(String userphone, String mailbox) {
		this.userphone = userphone;
		this.mailbox = mailbox;
	}

	@Override
	public Map<String, Object> getParams() {
		// A new map is built on each call, so callers may change it without touching this object's
		// fields.
		Map<String, Object> params = new HashMap<String, Object>();
		params.put(KEY_USERPHONE, userphone);
		params.put(KEY_MAILBOX, mailbox);
		return params;
	}

	@Override
	public String getUrl() {
		return URL;
	}

	/**
	 * 验证邮箱参数实体toString
	 */
	@Override
	public String toString() {
		return "SetEncryptionPwd" + "[userphone=" + userphone + "mailbox="
				+ mailbox + "]";
	}

}
