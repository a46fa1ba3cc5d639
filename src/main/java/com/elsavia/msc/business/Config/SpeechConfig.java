/*
 * Builds the comma-separated key=value strings that the engine hands to native MSC. The init and
 * login string combines fixed switches, the device IMEI from DeviceConfig as the user, the appid,
 * an optional server URL and a fixed timeout. The session string is built per session from a
 * Bundle of recording fields. Its audio encoding depends on the sample rate and on the
 * configurable speex grade. The same IMEI also supplies the login user id bytes.
 */
package com.elsavia.msc.business.Config;

import android.os.Bundle;

import com.elsavia.msc.business.log.MscLogging;
import com.elsavia.msc.business.utils.BundleUtil;
import com.elsavia.msc.business.utils.RTSignature;
import com.elsavia.msc.business.utils.StringUtil;

public class SpeechConfig implements IMscConfig {
	public static class SpeexType{
		public static final String RAW = "raw";
		public static final String SPEEX_WB_7 = "speex-wb";
		public static final String SPEEX_WB_10 = "speex-wb;10";
	}

	public final static int SAMPLE_RATE_16K = 16000;
	public final static int SAMPLE_RATE_8K = 8000;

	private static final int TIME_OUT = 20000;
	private final String TAG = "SpeechConfig";
	/**
	 * Response timeout in milliseconds, 10 s by default, sent as rsp_timeout; only a positive
	 * value passed to setOutNetworDuration replaces it.
	 */
	private long outNetworDuration = 10*1000;

	private DeviceConfig mAppConfig;
	/**
	 * Sent as the aue value for every sample rate other than 8000; 8 kHz sessions use plain speex
	 * instead.
	 */
	private String speexGrade = "speex-wb;7";

	private String mAppid;
	private String mUrl;

	public SpeechConfig(DeviceConfig appConfig, String appid, String url) {
		mAppConfig = appConfig;
		mAppid = appid;
		mUrl = url;
	}

	private int getTimeout() {
		return TIME_OUT;
	}

	/**
	 * The user name is the device IMEI, which DeviceConfig looks up again if its cached value is
	 * empty.
	 */
	private String getUserName() {
		return mAppConfig.getIMEI();
	}
	/**
	 * Produces a string such as
	 * "vad_enable=false,auth=0,usr=<imei>,appid=<appid>,default_ip=…,timeout=20000,search_best_url=false"
	 * followed by a NUL character.
	 */
	public String getInitParam() {
		StringBuilder builder = new StringBuilder();
		builder.append("vad_enable=false");
		builder.append(",auth=0");
		builder.append(",usr=").append(getUserName());
		builder.append(",appid=").append(mAppid);
		builder.append(",default_ip=203.0.113.10");

		// server_url is added only when a URL was supplied; otherwise the key is left out
		// entirely.
		if (!StringUtil.isEmpty(mUrl)) {
			builder.append(",server_url=").append(mUrl);
		}

		builder.append(",timeout=").append(getTimeout());
		// The trailing '\0' is kept in the returned string, so the bytes MscEngine passes to the
		// native init end in a zero byte.
		builder.append(",search_best_url=false").append('\0');
		MscLogging.i(TAG, "getInitParam== " + builder.toString());
		return builder.toString();
	}


	/**
	 * Login reuses the init string unchanged.
	 */
	public String getLoginParam() {
		return getInitParam();
	}

	public String getSessionParam(Bundle bundle) {

		int mSampleRateInHz = BundleUtil.getInt(bundle, "sample_rate");
		String recId = BundleUtil.getString(bundle, "record_id");
		int segSeq = BundleUtil.getInt(bundle, "recordsegseq");
		int segSpk = BundleUtil.getInt(bundle, "recordsegspeaker");
		int recSegBg = BundleUtil.getInt(bundle, "rec.segbg");
		int recSegEd = BundleUtil.getInt(bundle, "rec.seged");
		int recCount = BundleUtil.getInt(bundle, "rec.count");
		String recTel = BundleUtil.getString(bundle, "rec.tel");
		int recordType = BundleUtil.getInt(bundle, "record_type");
		String appId = BundleUtil.getString(bundle, "app_id");
		String keyId = BundleUtil.getString(bundle, "access_key_id");
		String keySecret = BundleUtil.getString(bundle, "access_key_secret");

		StringBuilder builder = new StringBuilder();

		builder.append("");
		builder.append("wap_proxy=").append("");

		// At 8000 Hz the aue is speex and scence=8ktele is added; any other rate uses speexGrade
		// and omits scence.
		if (mSampleRateInHz == 8000) {
			builder.append(",aue=speex");
			builder.append(",ssm=1");
			builder.append(",auf=audio/L16;rate=").append(mSampleRateInHz);
			builder.append(",scence=8ktele");
		} else {
			builder.append(",aue=").append(speexGrade);
			builder.append(",ssm=1");
			builder.append(",auf=audio/L16;rate=").append(mSampleRateInHz);
		}
		builder.append(",sub=ist");
		// Integer division picks the engine: 16000 gives "ist-sms16k", 8000 gives "ist-sms8k", and
		// 11025 gives "ist-sms11k".
		builder.append(",ent=ist-sms").append(mSampleRateInHz/1000).append("k");

		// The signature uses app_id and the key pair from the bundle, not mAppid.
		builder.append(",tj_auth=").append(RTSignature.getTjAuth(appId, keyId, keySecret));

		builder.append(",dwa=wpgs");
		builder.append(",sch=0,rst=json");

		builder.append(",prot_ver=1");
		builder.append(",rse=utf8");

		builder.append(",rsp_timeout=").append(outNetworDuration);
		// getIMEI is called twice here, so an empty id can trigger two lookups; imei is sent only
		// when non-empty.
		if(!StringUtil.isEmpty(mAppConfig.getIMEI())){
			builder.append(",imei=").append(mAppConfig.getIMEI());
		}
		// record type 3 carries no per-segment recording fields
		if (recordType != 3) {
			// StringBuilder appends a null String as the text "null", so a missing record id or
			// phone value is sent as that word.
			builder.append(",rec.id=").append(recId);
			builder.append(",rec.segseq=").append(segSeq);
			builder.append(",rec.segspk=").append(segSpk);
			builder.append(",rec.segbg=").append(recSegBg);
			builder.append(",rec.seged=").append(recSegEd);
			builder.append(",rec.count=").append(recCount);
			builder.append(",rec.tel=").append(recTel);
			builder.append(",svad=0");
		}

		MscLogging.i(TAG, "getSessionParam== " + builder.toString());

		return builder.toString();
	}

	public String getSpeexGrade() {
		return speexGrade;
	}

	public byte[] getUserId() {
		// The bytes use the platform default charset.
		return getUserName().getBytes();
	}

	public byte[] getUserPass() {
		// A null password is what mspLogin passes to QMSPLogin.
		return null;
	}

	public void setAppId(String appId){
		mAppid = appId;
	}

	/**
	 * 设置Rsp超时时间
	 */
	public void setOutNetworDuration(long duration){
		// Zero and negative durations are ignored, so the previous timeout stays.
		if(duration > 0) {
			outNetworDuration = duration;
		}
	}

	public void setSpeexGrade(String grade) {
		speexGrade = grade;
	}
}
