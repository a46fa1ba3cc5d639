/*
 * Collects device identity and display data once, when the object is built. It reads the device id
 * through SimInfoManager, measures the screen, builds a pipe-separated user-agent string from
 * Build fields, and reads this app's versionName. Getters return these cached values. getIMEI
 * repeats the SimInfoManager lookup when the cached id is empty. The session id and channel id
 * start unset and are filled in later by callers through their setters.
 */
package com.elsavia.msc.business.Config;

import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;
import android.view.Display;
import android.view.Surface;
import android.view.WindowManager;

import com.elsavia.msc.business.sim.SimInfoManager;

import java.lang.ref.WeakReference;
import java.lang.reflect.Field;

public class DeviceConfig {
	private final String TAG = "AppConfig";
	private SimInfoManager mTelephonyManager;

	private String mIMEI;
	private String mSid = "";
	private String mOSID = "Android";
	private String mDownloadFromID;
	private String mVersion;
	private String mUserAgent;
	private String mDisplaySize;

	/**
	 * Returns a fixed string whatever context is passed; it does not consult SimInfoManager the
	 * way the instance's getIMEI does.
	 */
	public static String getDeviceId(Context context){
		return "123456";
	}

	/**
	 * The referenced Context must still be alive for the whole constructor, because context.get()
	 * is dereferenced directly for the display size and the package lookup.
	 */
	public DeviceConfig(WeakReference<Context> context) {
		mTelephonyManager = new SimInfoManager(context);
		mIMEI = mTelephonyManager.getDeviceId();
		mDisplaySize = getDisplaySize(context.get());
		// The result has the shape MANUFACTURER|MODEL|PRODUCT|ANDROID<release>|<size>, for example
		// "m|d|p|ANDROID10|1080*1920"; a Build field that cannot be read adds an empty segment.
		mUserAgent = GetBuildParams("MANUFACTURER") + "|" + GetBuildParams("MODEL")+
				"|" + GetBuildParams("PRODUCT") + "|ANDROID" + Build.VERSION.RELEASE + "|" + mDisplaySize;
		try {
			mVersion = context.get().getPackageManager().getPackageInfo(context.get().getPackageName(), 0).versionName;
		} catch (PackageManager.NameNotFoundException e) {
			// When the package lookup fails, the version becomes a fixed fallback string.
			mVersion = "1.1.1XXX";
		}
	}

	/**
	 * Reads a public static Build field by name through reflection. The Build instance is ignored
	 * for static fields. Any exception, including a null field value reaching toString, yields "".
	 */
	private String GetBuildParams(String inputMsg) {
		try {
			Field localField = Build.class.getField(inputMsg);
			Build build = new Build();
			if (localField != null) {
				return localField.get(build).toString();
			}
			return "";
		} catch (Exception localException) {
			return "";
		}
	}

	private String getDisplaySize(Context context)
	{
		WindowManager windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
		Display display = windowManager.getDefaultDisplay();
		int screenWidth = 0;
		int screenHeight = 0;
		// Only ROTATION_0 keeps the reported order; any other rotation, including 180, swaps the
		// two values. For example, a display reporting 1920x1080 at ROTATION_90 gives "1080*1920".
		if (display.getOrientation() == Surface.ROTATION_0) {
			screenWidth = display.getWidth();
			screenHeight = display.getHeight();
		} else {
			screenWidth = display.getHeight();
			screenHeight = display.getWidth();
		}
		return screenWidth + "*" + screenHeight;
	}

	public String getDownloadFromId() {
		return mDownloadFromID;
	}

	public String getIMEI() {
		// Retries the lookup lazily when the cached id is null or empty and caches whatever comes
		// back.
		if (mIMEI == null || mIMEI.length() < 1) {
			mIMEI = mTelephonyManager.getDeviceId();
		}
		return mIMEI;
	}

	public String getOSID() {
		return mOSID;
	}

	public String getSid() {
		return mSid;
	}

	public String getUserAgent(){
		return mUserAgent;
	}
	public String getVersion(){
		return mVersion;
	}

	/**
	 * The channel id is stored as the download-from id that getDownloadFromId returns.
	 */
	public void setChannelId(String channelId) {
		mDownloadFromID = channelId;
	}

	public void setSid(String sid) {
		mSid = sid;
	}

}
