/*
 * Shows a full-screen alert for a note reminder, ringing and vibrating until the user taps OK or
 * the screen leaves the foreground. onCreate loads the note named by the ALARM_NOTE_ID_STR extra,
 * re-arms monthly or yearly repeats, fills the title and body views, creates the player and takes
 * a wake lock. onResume then picks the ringtone and starts sound and vibration. The OK button or
 * onStop tears these down, and they share the isRealsedPlayer flag so the player is released only
 * once.
 */
package com.huawei.mobilenotes.client.business.editor.activity;

import android.app.Activity;
import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Intent;
import android.content.res.AssetFileDescriptor;
import android.content.res.Resources;
import android.graphics.Typeface;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.PowerManager;
import android.os.PowerManager.WakeLock;
import android.os.Vibrator;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;
import android.widget.Toast;

import com.huawei.mobilenotes.R;
import com.huawei.mobilenotes.client.Global;
import com.huawei.mobilenotes.framework.core.db.DBObjectQuery;
import com.huawei.mobilenotes.framework.core.pojo.ENote;
import com.huawei.mobilenotes.framework.core.pojo.ENoteContent;
import com.huawei.mobilenotes.framework.utils.DataStoreUtils;
import com.huawei.mobilenotes.framework.utils.StringUtils;
import com.huawei.mobilenotes.framework.utils.date.DateUtil;

import java.io.File;
import java.io.IOException;
import java.util.Calendar;
import java.util.List;

/**
 * <p>
 * Title: 铃声 系统 alarm 部分
 * </p>
 * <p>
 * Description:提醒界面，提示信息,提醒进 行放铃声
 * </p>
 */

public class RemindActivity extends Activity {
	/**
	 * Created at the end of onCreate and given its data source in onResume; released by the OK
	 * button or by onStop, whichever runs first.
	 */
	private MediaPlayer mp;
	private StringBuffer noteContent = new StringBuffer();
	private File ringFile;
	private Vibrator vibrator;
	/**
	 * Built-in alarm sounds, indexed by the stored ring index, which must be 0 to 3; used when no
	 * custom ring is stored, its file is missing, or it fails to load.
	 */
	private Integer[] ringtones = {R.raw.ants, R.raw.elephont, R.raw.test3, R.raw.test4 };
	/**
	 * Held from onCreate until onStop so the screen wakes and stays on while the alert rings.
	 */
	private WakeLock sCpuWakeLock;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		requestWindowFeature(Window.FEATURE_NO_TITLE);

		// These flags let the alert appear over the lock screen and switch the display on when it
		// fires while the device is asleep.
		getWindow().addFlags(
				WindowManager.LayoutParams.FLAG_TURN_SCREEN_ON
						| WindowManager.LayoutParams.FLAG_DISMISS_KEYGUARD
						| WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED
						| WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
		setContentView(R.layout.alarm_alert);
		// Broadcasts the stop_record action before anything else, so its receivers react as soon
		// as the alert opens.
		Intent intent = new Intent();
		intent.setAction("stop_record");
		sendBroadcast(intent);
		String noteId = getIntent().getStringExtra("ALARM_NOTE_ID_STR");
		// Without a note id, or without a stored note for it, there is nothing to show, so the
		// activity closes at once.
		if (StringUtils.isEmpty(noteId)) {
			finish();
		} else {
			ENote note = DBObjectQuery.getNotesByNoteId(this, noteId);
			if (note == null) {
				finish();
			} else {
				// The next occurrence of a repeating note is scheduled before the alert is shown,
				// so the repeat does not depend on the user dismissing it.
				restRemind(note);
				List<ENoteContent> contentList = note.getContents();
				if (contentList != null && !contentList.isEmpty()) {
					for (ENoteContent enoteContent : contentList) {

						// Only text-bearing contents (TEXT, RICHTEXT, CSSHTML, compared in upper
						// case) are joined into the body, in list order; other types and empty
						// data are skipped.
						if ((enoteContent != null && "TEXT".equals(enoteContent.getType().toUpperCase())) || "RICHTEXT".equals(enoteContent.getType().toUpperCase()) || "CSSHTML".equals(enoteContent.getType().toUpperCase())) {

							String content = enoteContent.getData();
							if (!StringUtils.isEmpty(content)) {
								noteContent.append(content);
							}
						}
					}
				}
				TextView tv = (TextView) findViewById(R.id.alertContent);
				TextView title = (TextView) findViewById(R.id.alertContentTitle);
				if (note.getTitle() != null && !TextUtils.isEmpty(note.getTitle())) {
					title.setText(note.getTitle());
					title.setVisibility(View.VISIBLE);
				} else {
					title.setVisibility(View.GONE);
				}
				// The italic placeholder appears only when the body is empty and the title is
				// hidden; for example, a note with a title but no text shows the title above an
				// empty body.
				if (noteContent != null && (!TextUtils.isEmpty(noteContent) || title.getVisibility() != View.GONE)) {
					tv.setText(noteContent.toString());
					tv.setTypeface(Typeface.MONOSPACE, Typeface.NORMAL);
				} else {
					tv.setText("您有一条无正文的提醒！");
					tv.setTypeface(Typeface.MONOSPACE, Typeface.ITALIC);
				}

				// Dismissal stops the sound, releases the player, stops vibration and closes the
				// alert.
				findViewById(R.id.btn_ok).setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						Log.i("RemindActivity", "onClick");
						mp.pause();
						mp.stop();
						mp.release();
						// Marks the player as released so onStop, which follows finish, does not
						// touch it again.
						isRealsedPlayer = true;
						vibrator.cancel();
						finish();
					}
				});
				mp = new MediaPlayer();
				PowerManager pm = (PowerManager) getSystemService(POWER_SERVICE);
				// ACQUIRE_CAUSES_WAKEUP with a full wake lock turns the screen on when acquired
				// and keeps it bright until onStop releases it.
				sCpuWakeLock = pm.newWakeLock(PowerManager.ACQUIRE_CAUSES_WAKEUP
						| PowerManager.FULL_WAKE_LOCK, "RemindActivity");
				sCpuWakeLock.acquire();
			}
		}
	}

	/**
	 * Re-arms a repeating reminder from the stored remind time, which must parse as a long in
	 * milliseconds. Cycle 5 uses DateUtil.getNextMonthHasToday and cycle 6 uses
	 * DateUtil.getNextYearHasMonthDay; any other cycle schedules nothing here. Using the note id
	 * as the action keeps each note's PendingIntent distinct, and FLAG_UPDATE_CURRENT replaces the
	 * extras of a matching one.
	 */
	private void restRemind(ENote note) {
		String remindTimeStr = note.getRemindtime();
		AlarmManager am;
		am = (AlarmManager) getSystemService(ALARM_SERVICE);
		Intent intent = new Intent(this, NoteRemindReceiver.class);
		intent.setAction(note.getNoteid());
		intent.putExtra("ALARM_NOTE", note);
		PendingIntent pi = PendingIntent.getBroadcast(this,
				Global.getRemindId(), intent, PendingIntent.FLAG_UPDATE_CURRENT);
		if (note.getRemindCycle() == 5) {
			Calendar.getInstance();
			am.set(AlarmManager.RTC_WAKEUP, DateUtil.getNextMonthHasToday(Long.parseLong(remindTimeStr)).getTimeInMillis(), pi);
		} else if (note.getRemindCycle() == 6) {
			Calendar.getInstance();
			am.set(AlarmManager.RTC_WAKEUP, DateUtil.getNextYearHasMonthDay(Long.parseLong(remindTimeStr)).getTimeInMillis(), pi);
		}
	}

	@Override
	protected void onResume() {
		Log.i("RemindActivity", "onResume");
		// Clears any earlier data source so the ringtone can be set again each time the alert
		// resumes.
		mp.reset();
		vibrator = (Vibrator) getSystemService(VIBRATOR_SERVICE);
		int ringIndex = DataStoreUtils.getRing(this);
		String customRingPath = DataStoreUtils.getCustomRing(this);
		if (customRingPath != null) {
			ringFile = new File(customRingPath);
		}
		// A custom ring is used only if its path is stored and the file exists. Each load failure
		// shows a toast and falls back to the built-in ringtone; an IOException from that fallback
		// is ignored and leaves the player without a source.
		if (customRingPath != null && ringFile != null
				&& ringFile.exists()) {
			try {
				mp.setDataSource(customRingPath);
			} catch (IllegalArgumentException e) {
				Toast.makeText(getBaseContext(), "该音乐不存在", Toast.LENGTH_LONG)
						.show();
				try {
					setDataSourceFromResource(getResources(), mp,
							ringtones[ringIndex]);
				} catch (IOException e1) {
				}
			} catch (IllegalStateException e) {
				Toast.makeText(getBaseContext(), "该音乐不存在", Toast.LENGTH_LONG)
						.show();
				try {
					setDataSourceFromResource(getResources(), mp,
							ringtones[ringIndex]);
				} catch (IOException e1) {
				}
			} catch (IOException e) {
				Toast.makeText(getBaseContext(), "该音乐不存在,使用默认音乐播放", Toast.LENGTH_LONG)
						.show();
				try {
					setDataSourceFromResource(getResources(), mp,
							ringtones[ringIndex]);
				} catch (IOException e1) {
				}
			}
		} else {
			try {
				setDataSourceFromResource(getResources(), mp,
						ringtones[ringIndex]);
			} catch (IOException e) {
			}
		}

		boolean isVirateExist = DataStoreUtils.getVibtor(this);
		boolean isRingtoneExist = DataStoreUtils.getIsRing(this);
		if (isVirateExist) {
			// Waits 500 ms, vibrates 500 ms, and repeats from index 0 until vibrator.cancel is
			// called.
			long[] pattern = { 500, 500 };
			vibrator.vibrate(pattern, 0);
		}
		// Sound starts only when the ring setting is on; any failure to prepare or start is
		// ignored, so vibration and the display still work.
		if (isRingtoneExist) {
			try {
				startAlarm(mp);
			} catch (IllegalArgumentException e) {
			} catch (IllegalStateException e) {
			} catch (IOException e) {
			}
		}
		super.onResume();
	}

	@Override
	protected void onPause() {
		super.onPause();
	}

	@Override
	protected void onStop() {
		Log.i("RemindActivity", "onStop");
		vibrator.cancel();
		// Skipped when the OK button has already released the player, since a released MediaPlayer
		// must not be used again.
		if (!isRealsedPlayer) {
			mp.pause();
			mp.stop();
			mp.release();
		}
		if (sCpuWakeLock != null) {
			sCpuWakeLock.release();
			sCpuWakeLock = null;
		}
		// Finishing here means the alert never stays alive once it leaves the foreground.
		finish();
		super.onStop();
	}

	@Override
	protected void onDestroy() {
		Log.i("RemindActivity", "onDestroy");
		mp = null;
		super.onDestroy();
	}

	private boolean isRealsedPlayer = false;

	private void startAlarm(MediaPlayer mp) throws IOException,
			IllegalArgumentException, IllegalStateException {
		AudioManager aManager = (AudioManager) getSystemService(AUDIO_SERVICE);
		// A muted alarm stream means no playback at all; otherwise the ringtone plays on the alarm
		// stream and loops until stopped.
		if (aManager.getStreamVolume(AudioManager.STREAM_ALARM) != 0) {
			mp.setAudioStreamType(AudioManager.STREAM_ALARM);
			mp.setLooping(true);
			mp.prepare();
			mp.start();
		}
	}

	private void setDataSourceFromResource(Resources resources,
			MediaPlayer player, int res) throws IOException {
		// Raw resources are read through a descriptor plus offset and length because they sit
		// inside the package file; the descriptor is closed once the player has taken the source.
		AssetFileDescriptor afd = resources.openRawResourceFd(res);
		if (afd != null) {
			player.setDataSource(afd.getFileDescriptor(), afd.getStartOffset(),
					afd.getLength());
			afd.close();
		}
	}
}
