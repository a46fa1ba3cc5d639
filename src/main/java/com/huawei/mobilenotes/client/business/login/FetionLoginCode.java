/*
 * Result codes from the login service: FetionHandler matches returnCode against most of them, -1
 * marks a failed call, 200 means success, and 98 to 100 are userCode values logged under a 200.
 */
package com.huawei.mobilenotes.client.business.login;

/**
 * 飞信错误提示码
 * 
 * 
 */
public final class FetionLoginCode {
	/**
	 * Negative, so it differs from every server-returned code in this list.
	 */
	public static final int NET = -1; // 访问飞信服务失败
	public static final int USER_IS_NOT_EXIT = 404; // 用户不存在
	public static final int   USER_USE_NEW_PHONE_NUM = 432; // 这个号码已换号,请使用新号码
	public static final int   USER_CHANGE_PHONE_NOW = 431; // 这个号码已换号,不能用这个号
	public static final int  USER_PHONE_NUM_STOP_USE = 435; //这个号码已停用
	public static final int PASSWORD_AUTHENTIFICATION_FAIL = 401; // 密码认证失败
	public static final int FETION_SERVER_ERROR = 500; // 飞信服务器内部错误
	public static final int NEED_PIC_AUTHENTIFICATION_OODE = 421; // 需要图片验证码验证
	public static final int PIC_AUTHENTIFICATION_FAIL = 420; // 图片验证码验证失败
	public static final int FETION_SERVER_SUCCESS = 200; // 服务器返回成功
	public static final int FETION_SERVER_LOGOUT = 98; // 服务器返回，登出
	public static final int FETION_SERVER_CLOSE = 99;// 服务器返回，登陆已关闭
	public static final int FETION_SERVER_PAUSE = 100; // 服务器返回，登陆被暂停
	public static final int FETION_SERVER_NORMAL = 101; // 服务器返回，短信正常
	public static final int REQUEST_NOT_WELL_FORMED = 400; // 请求消息不是一个合法的请求
                       
}
