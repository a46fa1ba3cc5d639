/*
 * Settings screen with the account header, the sync and archive switches, upgrade checks and
 * feedback. onCreate lays out the views, shows a loading panel and asks GetUserInfoAction for user
 * data. That data returns through ResultHandler, one message per part, until three replies or a
 * terminal message hide the panel. The sync and archive switches save their state through
 * DataStoreUtils and start or stop the shared AutoSyncTask and AutoArchivedTask. Feedback and
 * upgrade checks run in services, and a broadcast receiver plus isFeedbacking keep the feedback
 * spinner in step with FeedbackService.
 */
package com.huawei.mobilenotes.client.business.setting.activity;

import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.DialogInterface.OnDismissListener;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.widget.CheckedTextView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.huawei.mobilenotes.R;
import com.huawei.mobilenotes.client.business.display.activity.FirstViewDisplayActivity;
import com.huawei.mobilenotes.client.business.login.CheckUpgrade;
import com.huawei.mobilenotes.client.business.login.ErrorMessage;
import com.huawei.mobilenotes.client.business.logout.service.LogoutDialog;
import com.huawei.mobilenotes.client.business.setting.FeedbackService;
import com.huawei.mobilenotes.client.business.setting.GetUserInfoAction;
import com.huawei.mobilenotes.client.business.sync.tasks.AutoArchivedTask;
import com.huawei.mobilenotes.client.business.sync.tasks.AutoSyncTask;
import com.huawei.mobilenotes.client.business.upgrade.UpgradeService;
import com.huawei.mobilenotes.client.business.upgrade.activity.UpgradeTips;
import com.huawei.mobilenotes.client.common.base.BaseActivity;
import com.huawei.mobilenotes.framework.core.appserverclient.api.AppUpgradeResult;
import com.huawei.mobilenotes.framework.utils.DataStoreUtils;
import com.huawei.mobilenotes.framework.utils.StringUtils;
import com.huawei.mobilenotes.framework.utils.SystemUtils;
import com.huawei.mobilenotes.framework.utils.log.LogUtil;

public class SettingActivity extends BaseActivity {
	private static final String LOG_TAG = "SettingActivity";

	/**
	 * ResultHandler counts replies down from this value, and the loading panel is hidden once
	 * three messages of any kind have arrived.
	 */
	private final int MAX_RETURN_COUNT=3;
	private int returnCount=MAX_RETURN_COUNT;

	private ImageView mIvHead;
	private TextView mTvUserName;
	private TextView mTvDiskInfo;
	private LinearLayout mLlCheckUpagrade;
	private LinearLayout mBtnAbout;
	private LinearLayout mBtnArchived;
	private Dialog mCheckingDialog;
	private CheckUpgrade mCheckUpgrade;
	private GetUserInfoAction action;
	private CheckedTextView autoArchivedSwitch;
	private CheckedTextView autoSyncSwitch;
	private LinearLayout feedbackLayout;
	private View feedbackBar;
	private ImageView line;

	/**
	 * Stops a second FeedbackService from being started while one is still reported as in
	 * progress.
	 */
	private boolean isFeedbacking=false;

	public static final String ACTION_SETTING_FEEDBACK="com.huawei.mobilenotes.action.setting_dofeedback";

	private BroadcastReceiver feedbackReceiver;

	private AnimationDrawable animationDrawable;
	
	@Override
	protected final void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_setting);

		setupViews();
		String userName = DataStoreUtils.getUsername(this);
		String token = DataStoreUtils.getToken(this);
		action = new GetUserInfoAction(this, new ResultHandler());
		showLoading(true);
		// Login method 1 requests info without credentials; otherwise a stored username and token
		// are both required. The receiver is registered only in these two branches, which is why
		// unRegisterBroadcast checks for null.
		if (DataStoreUtils.getLoginMethods(this) == 1) {
			action.doRequest();
			registerBroadcast();
		} else if (!StringUtils.isEmpty(userName) && !StringUtils.isEmpty(token)) {
			mTvUserName.setText(hidePhoneNum(userName));
			action.doRequest(userName, token);
			registerBroadcast();
		}
	}

	/**
	 * Masks characters 3 to 6, so 12345678901 becomes 123****8901. The input needs at least 7
	 * characters, or substring throws.
	 */
	String hidePhoneNum(String phone){
		StringBuilder builder = new StringBuilder(phone.substring(0, 3));
		builder.append("****").append(phone.substring(7,phone.length()));
		return builder.toString();
	}
	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Pairs with registerBroadcast so the receiver does not outlive the activity.
		unRegisterBroadcast();
	}

	@Override
	protected void onStart() {
		// Runs on every return to the screen, so an interval picked in ArchivedTimeChooseActivity
		// is shown when the user comes back.
		TextView time = (TextView)  findViewById(R.id.archived_time);
		time.setText(getString(R.string.archive_interval_day, DataStoreUtils.getArchivedTime(this)));
		super.onStart();
	}

	private void registerBroadcast(){
		// A broadcast with ACTION_SETTING_FEEDBACK ends the in-progress state that the feedback
		// click or isFeedbackNow set up.
		feedbackReceiver=new  BroadcastReceiver(){

			@Override
			public void onReceive(Context context, Intent intent) {
				feedbackBar.setVisibility(View.GONE);
				animationDrawable.stop();
				isFeedbacking=false;
			}

		};

		IntentFilter filter=new IntentFilter();
		filter.addAction(ACTION_SETTING_FEEDBACK);
		registerReceiver(feedbackReceiver, filter);
	}

	private void unRegisterBroadcast(){
		// the receiver is only registered when user info was requested
		if (feedbackReceiver != null) {
			unregisterReceiver(feedbackReceiver);
		}
	}

	private void setupViews() {
		mLlCheckUpagrade = (LinearLayout) findViewById(R.id.check_upgrade);
		mBtnAbout = (LinearLayout) findViewById(R.id.button_about);

		findViewById(R.id.button_help).setOnClickListener(new OnClickListener(){

			@Override
			public void onClick(View v) {
				startActivity(new Intent(getBaseContext(), FirstViewDisplayActivity.class));
			}
			
		});

		mLlCheckUpagrade.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				needUpgrade();
			}
		});

		mBtnAbout.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent i = new Intent(SettingActivity.this,AboutActivity.class);
				startActivity(i);
			}
		});
		autoSyncSwitch = (CheckedTextView) findViewById(R.id.auto_sync_switch);
		autoSyncSwitch.setChecked(DataStoreUtils.getAutoSync(this));
		autoSyncSwitch.setOnClickListener(new OnClickListener() {			
			@Override
			public void onClick(View v) {
				// CheckedTextView does not change its checked state on click, so the listener
				// toggles it and then acts on the new value.
				autoSyncSwitch.toggle();
				Log.i(LOG_TAG,"setAutoSync:toggle");
				if(autoSyncSwitch.isChecked()){
					DataStoreUtils.setAutoSync(SettingActivity.this,true);
					autoSync();
					Log.i(LOG_TAG,"setAutoSync:true");
				}
				else{
					DataStoreUtils.setAutoSync(SettingActivity.this,false);
					// Turning the switch off only tells the shared task to stop auto mode; it is
					// not restarted here.
					AutoSyncTask.setAuto(false);
					Log.i(LOG_TAG,"setAutoSync:false");
				}
			}
		});
		autoArchivedSwitch = (CheckedTextView) findViewById(R.id.auto_archived_switch);
		line = (ImageView) findViewById(R.id.div_archived_line);
		// 设置归档开关选项
		autoArchivedSwitch.setChecked(DataStoreUtils.getAutoArchived(this));
		autoArchivedSwitch.setOnClickListener(new OnClickListener() {			
			@Override
			public void onClick(View v) {
				autoArchivedSwitch.toggle();
				Log.i(LOG_TAG,"setAutoSync:toggle");
				if(autoArchivedSwitch.isChecked()){
					DataStoreUtils.setAutoArchived(SettingActivity.this,true);
					// mBtnArchived is assigned further down in setupViews, which is safe because
					// this runs only on a click after setup has finished.
					mBtnArchived.setVisibility(View.VISIBLE);
					line.setVisibility(View.VISIBLE);
					autoArchived();
				}
				else{
					DataStoreUtils.setAutoArchived(SettingActivity.this,false);
					mBtnArchived.setVisibility(View.GONE);
					line.setVisibility(View.GONE);
					AutoArchivedTask.setAuto(false);
				}
			}
		});

		mBtnArchived = (LinearLayout) findViewById(R.id.btn_archived_time);
		// 开启自动归档时显示归档时间间隔
		if(DataStoreUtils.getAutoArchived(this)){
			mBtnArchived.setVisibility(View.VISIBLE);
			line.setVisibility(View.VISIBLE);
		}
		mBtnArchived.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent i = new Intent(SettingActivity.this,ArchivedTimeChooseActivity.class);
				startActivity(i);
			}
		});

		findViewById(R.id.remind_notifation).setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent=new Intent(SettingActivity.this,RemindNotificationActivity.class);
				startActivity(intent);
			}
		});

		feedbackLayout=(LinearLayout) findViewById(R.id.bug_feedback);
		feedbackLayout.setOnClickListener(new OnClickListener(){

			@Override
			public void onClick(View v) {
				// Uses isFeedbacking instead of querying the service, so a click made after the
				// broadcast has cleared the flag can start a new feedback.
				if(isFeedbacking){
					Toast.makeText(SettingActivity.this.getBaseContext(), "问题正在反馈中", Toast.LENGTH_LONG).show();
				}else{
					Intent feedbackIntent=new Intent(SettingActivity.this.getBaseContext(), FeedbackService.class);
					feedbackIntent.putExtra("fromActivity", "SettingActivity");
					SettingActivity.this.startService(feedbackIntent);
					feedbackBar.setVisibility(View.VISIBLE);
					animationDrawable.start();
					isFeedbacking=true;
				}
			}
			
		});

		// feedbackBar and animationDrawable are assigned here, after the feedback listener that
		// uses them, and are set before any click can arrive.
		feedbackBar=(ImageView) findViewById(R.id.pb_feedback);
		((ImageView)feedbackBar).setBackgroundResource(R.anim.syn_loading);

		animationDrawable=(AnimationDrawable)((ImageView)feedbackBar).getBackground();

		// Posting delays the service check until the view is attached, so the frame animation can
		// start and a running feedback is shown again after the activity is recreated.
		feedbackBar.post(new Runnable(){

			@Override
			public void run() {
				isFeedbackNow();
			}

		});


		mIvHead = (ImageView) findViewById(R.id.iv_head_icon);
		mTvUserName = (TextView) findViewById(R.id.tv_user_name);
		mTvDiskInfo = (TextView) findViewById(R.id.tv_disk_info);
	}

	private void needUpgrade() {
		checkingDialog(true);

		// A new CheckUpgrade is made for each request, and it reports back through
		// UpgradeResultHandler.
		mCheckUpgrade = new CheckUpgrade(new UpgradeResultHandler());
		mCheckUpgrade.checkUpgrade(getLocalVersionCode());
	}

	private void isFeedbackNow(){
		if(SystemUtils.isServiceRun(this, FeedbackService.class)){
			feedbackBar.setVisibility(View.VISIBLE);
			animationDrawable.start();
			isFeedbacking=true;
		}
	}


	private String getLocalVersionCode() {
		String locVersionCode = String.valueOf(SystemUtils.getVersionCode(this));

		return locVersionCode;
	}

	/***
	 * Shows or dismisses the dialog displayed while checking for updates.
	 * Dismissing it cancels the check.
	 */
	private void checkingDialog(boolean show) {
		// Created lazily and set back to null whenever it is dismissed, so each check gets a fresh
		// dialog. Its dismiss listener also cancels the pending CheckUpgrade.
		if (null == mCheckingDialog) {
			mCheckingDialog = new LogoutDialog(this,"正在检查更新" );
			mCheckingDialog.setCancelable(true);
			mCheckingDialog.setCanceledOnTouchOutside(false);
			mCheckingDialog.setOnDismissListener(new  OnDismissListener() {

				@Override
				public void onDismiss(DialogInterface dialog) {
					// Also runs when the result handler dismisses the dialog, so cancel is called
					// after the check has already finished.
					mCheckUpgrade .cancel();
					mCheckingDialog = null;
				}
			});
		}

		// Showing or dismissing a dialog on a finishing activity is skipped, and the field then
		// keeps its current value.
		if (!isFinishing()) {
			if(show)
				mCheckingDialog.show();
			else
			{
				mCheckingDialog.dismiss();
				mCheckingDialog=null;
			}
		}
	}

	protected final void showLoading(boolean show) {
		// Shares the loading layout, and sets its text to the user-info message each time the
		// panel is shown.
		LinearLayout layout = (LinearLayout) findViewById(R.id.loading);
		if (show) {
			layout.setVisibility(View.VISIBLE);
			TextView textView = (TextView) layout.findViewById(R.id.tv_text);
			textView.setText(R.string.loading_user_info);
		} else {
			layout.setVisibility(View.GONE);
		}
	}

	private void showError(String errCode) {
		if (!StringUtils.isEmpty(errCode)) {
			String errMsg = ErrorMessage.getErrorCode(this, errCode);
			// When the mapped message is the generic login error, a user-info-specific toast is
			// shown in its place; any other message is shown as it is.
			if (errMsg.equals(getString(R.string.login_error))){
				Toast.makeText(getApplicationContext(), "获取用户信息失败", Toast.LENGTH_SHORT).show();
			}else{
				Toast.makeText(getApplicationContext(), errMsg, Toast.LENGTH_SHORT).show();
			}
			
			LogUtil.i(LOG_TAG, "Error = " + errCode + ", Error msg = " + errMsg);
		}
	}

	/**
	 * Gets the outcome of CheckUpgrade, where what 0 means the connection failed and what 1
	 * carries an AppUpgradeResult.
	 */
	private class UpgradeResultHandler extends Handler {
		@Override
		public void handleMessage(Message msg) {
			checkingDialog(false);

			if (msg.what == 0) {
				Toast.makeText(getApplicationContext(),
						"与服务器连接失败，请稍后再试！",
						Toast.LENGTH_SHORT).show();
			} else if (msg.what == 1){
				AppUpgradeResult result = (AppUpgradeResult) msg.obj;
				// Both versions are parsed as integers, so local 12 against server 13 opens
				// UpgradeTips, while 13 against 13 shows the up-to-date toast.
				if(result!=null && Integer.parseInt(getLocalVersionCode()) < Integer.parseInt(result.getVersion())){
					Intent temp = null;

					temp = new Intent(SettingActivity.this,UpgradeTips.class);
					temp.putExtra("Description",result.getDescription());
					temp.putExtra("Dowloadurl",result.getDowloadurl());
					temp.putExtra("Isupgrade", result.getIsupgrade());
					temp.putExtra("Platform", result.getPlatform());
					temp.putExtra("Version", result.getVersion());
					temp.putExtra("Versionname", result.getVersionname());
					startActivity(temp);
				}else{
					Toast.makeText(getApplicationContext(),
							"当前版本为最新版本",
							Toast.LENGTH_SHORT).show();
				}
			}
			
			 // UpgradeService is stopped whatever the outcome, including on message codes that are
			 // not handled above.
			 Intent mIntent = new Intent(SettingActivity.this, UpgradeService.class);
			  
			  SettingActivity.this.stopService(mIntent);
		}
	}

	/**
	 * Message codes: 0 is an error code, 1 the display name, 2 the free space text, and 3 the head
	 * bitmap. Codes 0 and 2 hide the loading panel at once.
	 */
	private class ResultHandler extends Handler {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 0:
				LogUtil.e(LOG_TAG, "Error: " + msg.obj);
				showError((String) msg.obj);
				showLoading(false);
				break;
			case 1:
				mTvUserName.setText((String) msg.obj);
				break;
			case 2:
				String text = getString(R.string.free_space, (String) msg.obj);
				mTvDiskInfo.setText(text);
				showLoading(false);
				break;
			case 3:
				mIvHead.setImageBitmap((Bitmap) msg.obj);
				break;
			}
			// Every message counts toward the total, including unknown codes, so any three replies
			// hide the panel.
			returnCount--;
			if(returnCount<=0){
				showLoading(false);
			}
		}
	}

	//自动同步触发
	private void autoSync(){
		// The task is a single shared instance and is started on a new thread only if it is idle
		// and auto sync is still saved as on.
		AutoSyncTask autoSyncTask=AutoSyncTask.getInstance();
		if(!autoSyncTask.isRunning()){
			boolean autoSync=DataStoreUtils.getAutoSync(this);
			if(autoSync){
				(new Thread(autoSyncTask)).start();
			}
		}
	}
	//自动归档触发
	private void autoArchived(){
		AutoArchivedTask archivedTask = AutoArchivedTask.getInstance();
		// 设置归档间隔天数
		Integer archivedInterval = DataStoreUtils.getArchivedTime(this);
		LogUtil.i(LOG_TAG, "归档间隔天数:" + archivedInterval);
		// The interval is refreshed on the shared task even when it is already running, so a
		// running task gets the stored number of days.
		archivedTask.setArchivedInterval(archivedInterval);
		if(!archivedTask.isRunning()){
			boolean autoArchived=DataStoreUtils.getAutoArchived(this);
			if(autoArchived){
				(new Thread(archivedTask)).start();
			}
		}
	}
}
