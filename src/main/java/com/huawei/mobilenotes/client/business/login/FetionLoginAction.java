/*
 * Runs a two-stage login. First, the phone number and hashed password go to an external login
 * task, which reports to the private FetionHandler through a returnCode in the message Bundle. On
 * success, the returned credential is exchanged with the note server for tokens, reported through
 * requestReturned or requestFailed. All outcomes reach the caller's Handler: TOKEN with a Bundle,
 * NOTE_SERVER_ERROR with an error code string, or FETION_ERROR with localized text. Some stage-one
 * errors also fetch a picture code, whose result goes straight to PicCodeCallback.
 */
package com.huawei.mobilenotes.client.business.login;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import com.huawei.mobilenotes.R;
import com.huawei.mobilenotes.client.Global;
import com.huawei.mobilenotes.framework.core.appserverclient.Constants;
import com.huawei.mobilenotes.framework.core.appserverclient.api.INetParams;
import com.huawei.mobilenotes.framework.core.appserverclient.api.LoginExtenal;
import com.huawei.mobilenotes.framework.core.appserverclient.api.LoginResult;
import com.huawei.mobilenotes.framework.core.appserverclient.async.AsyncAppServerClient;
import com.huawei.mobilenotes.framework.core.jsonoer.LoginJsoner;
import com.huawei.mobilenotes.framework.core.pojo.Credential;
import com.huawei.mobilenotes.framework.core.pojo.TokenObject;
import com.huawei.mobilenotes.framework.exception.AppServerException;
import com.huawei.mobilenotes.framework.utils.StringUtils;
import com.huawei.mobilenotes.framework.utils.log.LogUtil;

import java.util.ArrayList;

/**
 * 登陆飞信验证帐号和uri， 并 从飞信服务器那获取token
 * 
 * 
 * 
 */
public class FetionLoginAction implements
		AsyncAppServerClient.Callback<LoginResult> {

	// 登录uri和token

	public final static int TOKEN = 2; // 返回token提示

	/**
	 * These share the caller's Handler with TOKEN: 0 marks a note server failure and -777 a
	 * login-service failure.
	 */
	public final static int NOTE_SERVER_ERROR = 0;// note服务器错误
	public final static int FETION_ERROR = -777;// 飞信错误
	private final static String LOG_TAG = "FetionLoginAction"; // 日志记录的tag

	private FetionLoginTask mFetionTask;
	private PictureCodeTask mPicTask;
	private AsyncAppServerClient<INetParams, LoginResult, LoginJsoner> client;
	private Context mContext;
	private Handler mHandler;
	private PicCodeCallback callback;
	/**
	 * Set by the first 421 reply and never reset; from then on a password failure (401) also
	 * fetches a new picture code.
	 */
	private boolean isToMaxErrorTimes = false;
	/**
	 * Kept so the note server login carries the same user name that was entered.
	 */
	private String userPhoneNum = "";// 保存用户输入的用户名

	public FetionLoginAction(Context mContext, PicCodeCallback callback,
			Handler handler) {
		super();
		this.mContext = mContext;
		this.callback = callback;
		this.mHandler = handler;
	}

	/**
	 * 
	 * @param acount
	 *            用户手机号
	 * @param paw
	 *            飞信密码
	 */
	public void login(String acount, String paw) {
		// Stores the number for the later note server login; the password is then prefixed with
		// Constants.DOMAIN and a colon and hashed with SHA-1, and only the hash goes to the task.
		userPhoneNum = acount;
		// 输入用户名和密码后的处理
		String handleString = StringUtils.encryptFetionPaw(Constants.DOMAIN
				+ ":" + paw, "SHA-1");
		// FetionHandler is created on the calling thread and uses its Looper, so login must run on
		// a thread that has one.
		mFetionTask = new FetionLoginTask(new FetionHandler());
		mFetionTask.execute(acount, handleString);
	}

	/**
	 * 带验证码登陆
	 * 
	 * @param pid
	 * @param codeStr
	 */
	public void login(String acount, String paw, String pid, String codeStr) {
		userPhoneNum = acount;
		String handleString = StringUtils.encryptFetionPaw(Constants.DOMAIN
				+ ":" + paw, "SHA-1");
		// pid and codeStr answer the picture-code challenge, pid being the value delivered to
		// getPicCodeSuccess.
		mFetionTask = new FetionLoginTask(new FetionHandler(), pid, codeStr);
		mFetionTask.execute(acount, handleString);
	}

	/**
	 * 登陆成功，登录mnote服务器
	 * 
	 * @param bundle
	 */
	private void loginMnoteServer(Bundle bundle) {
		// 判断是Android还是WP平台，在Mnote登录接口要用到
		Global.setCp("android");
		// The credential list must hold at least two entries; the ssic of the second is sent as
		// the service id with the login type fetion.
		ArrayList<Credential> list = (ArrayList<Credential>) bundle
				.getSerializable("credential");
		// 获取服务号
		String serviceid = list.get(1).getSsic();
		LoginExtenal netParams = new LoginExtenal(serviceid, "fetion");
		LoginJsoner loginJson = new LoginJsoner();
		client = new AsyncAppServerClient<INetParams, LoginResult, LoginJsoner>(
				netParams, loginJson, this);
		TokenObject tokenObject=new TokenObject();
		tokenObject.setUserName(userPhoneNum);
		client.request(tokenObject);
	}

	/**
	 * 简化代码
	 * 
	 * @param id
	 * @param isDelay
	 */
	private void showFetionErrors(int id, boolean isDelay) {
		// Resolves the string resource to text and posts it as FETION_ERROR; with isDelay the
		// message arrives DELAY_TIME (1000 ms) later.
		Message msg = mHandler.obtainMessage();
		String message = mContext.getString(id);
		msg.what = FETION_ERROR;
		msg.obj = message;
		if (isDelay) {
			mHandler.sendMessageDelayed(msg, DELAY_TIME);
		} else {
			msg.sendToTarget();
		}
	}

	/**
	 * 飞信错误处理
	 * 
	 */
	private class FetionHandler extends Handler {
		@Override
		public void handleMessage(Message msg) {
			Bundle data = msg.getData();
			int code = data.getInt("returnCode");
			// A returnCode of 200 means the service accepted the login; the nested userCode is
			// only logged, and the note server login goes ahead for any userCode.
			switch (code) {
			case FetionLoginCode.FETION_SERVER_SUCCESS:
				int errCode = data.getInt("userCode");// 返回错误细分代码
				switch (errCode) {
				case FetionLoginCode.FETION_SERVER_CLOSE:
					LogUtil.i(LOG_TAG, "FETION_SERVER_CLOSE");
					break;
				case FetionLoginCode.FETION_SERVER_LOGOUT:
					LogUtil.i(LOG_TAG, "FETION_SERVER_LOGOUT");
					break;
				case FetionLoginCode.FETION_SERVER_PAUSE:
					LogUtil.i(LOG_TAG, "FETION_SERVER_PAUSE");
					break;
				default:
					break;
				}
				loginMnoteServer(data);
				super.handleMessage(msg);
				return;
			case FetionLoginCode.NET:
				showFetionErrors(R.string.login_error_net, false);
				break;
			case FetionLoginCode.USER_IS_NOT_EXIT:
				showFetionErrors(R.string.login_error_404, false);
				break;
			case FetionLoginCode.USER_USE_NEW_PHONE_NUM:
				showFetionErrors(R.string.login_error_432, false);
				break;
			case FetionLoginCode.USER_CHANGE_PHONE_NOW:
				showFetionErrors(R.string.login_error_431, false);
				break;
			case FetionLoginCode.USER_PHONE_NUM_STOP_USE:
				showFetionErrors(R.string.login_error_435, false);
				break;
			case FetionLoginCode.PASSWORD_AUTHENTIFICATION_FAIL:
				// Errors 401, 420 and 421 post with a 1000 ms delay while the picture-code fetch
				// starts at once, so a new code may reach PicCodeCallback before the error text
				// reaches the Handler.
				showFetionErrors(R.string.login_error_401, true);
				if (isToMaxErrorTimes) {
					getPictureCode();
				}
				break;
			case FetionLoginCode.PIC_AUTHENTIFICATION_FAIL:
				showFetionErrors(R.string.login_error_420, true);
				getPictureCode();
				break;
			case FetionLoginCode.REQUEST_NOT_WELL_FORMED:
				showFetionErrors(R.string.login_error_400, false);
				break;
			case FetionLoginCode.FETION_SERVER_ERROR:
				showFetionErrors(R.string.login_error_500, false);
				break;
			case FetionLoginCode.NEED_PIC_AUTHENTIFICATION_OODE:
				showFetionErrors(R.string.login_error_421, true);
				// Once set, later 401 replies also bring a fresh picture code.
				isToMaxErrorTimes = true;
				getPictureCode();
				break;
			default:
				break;
			}
			super.handleMessage(msg);
		}
	}

	/**
	 * Success posts TOKEN with token, noteToken and the serializable userInfo in the message
	 * Bundle, not in obj.
	 */
	@Override
	public void requestReturned(LoginResult result) {
		Message msg = mHandler.obtainMessage();
		String token = result.getToken();
		String noteToken = result.getNoteToken();
		msg.what = TOKEN;
		Bundle data = new Bundle();
		// 返回token和noteToken
		data.putString("token", token);
		data.putString("noteToken", noteToken);
		data.putSerializable("userInfo", result.getUserInfo());
		msg.setData(data);
		LogUtil.i(LOG_TAG, "Get token and noteToken successfully");
		msg.sendToTarget();
	}

	/**
	 * Failure posts NOTE_SERVER_ERROR with the numeric error code as a String in obj.
	 */
	@Override
	public void requestFailed(AppServerException e) {
		Message msg = mHandler.obtainMessage();
		String errCode = String.valueOf(e.getErrorCode());
		sendMsg(msg, NOTE_SERVER_ERROR, errCode);
		LogUtil.i(LOG_TAG, "Get token and noteToken error = " + errCode);
	}

	/**
	 * 访问note服务器错误
	 * 
	 * @param msg
	 * @param type
	 * @param errCode
	 */
	private void sendMsg(Message msg, int type, String errCode) {
		msg.what = type;
		msg.obj = errCode;
		msg.sendToTarget();
	}

	/**
	 * 获取验证码
	 */
	public void getPictureCode() {
		// A new task is created for each call because an AsyncTask can be executed only once.
		mPicTask = new PictureCodeTask(callback);
		mPicTask.execute();
	}

	/**
	 * Receives the picture-code result directly rather than through the Handler.
	 */
	public interface PicCodeCallback {
		/**
		 * 获取验证码成功
		 * 
		 * @param pid
		 *            此pid是用来重新登录时需要携带的，不能省
		 * @param bitmap
		 *            此bitmap是用来显示验证码的
		 */
		public void getPicCodeSuccess(String pid, Bitmap bitmap);

		public void getPicCodeFail();

	}

	/**
	 * Either task may still be null, before the first login or before the note server stage
	 * begins, hence the checks.
	 */
	public void cancel() {
		if (mFetionTask != null) {
			mFetionTask.cancel(true);
		}
		if (client != null) {
			client.cancel(true);
		}
	}

	/**
	 * Delay in milliseconds for error messages posted with isDelay.
	 */
	private static final int DELAY_TIME = 1000;

}
