/*
 * Runs the ring screen for one note. The first attachView loads the note. If the note is shown,
 * attachView starts the alarm, a home-key and screen-off listener and a 30-second timer; the
 * listener and the timer can each finish the activity. If the note is not shown, it finishes the
 * activity at once. onComplete stops all of these and may schedule the note's reminder again, with
 * initialized and ready carrying state between the calls.
 */
package com.huawei.mobilenotes.ui.note.remind.ring;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.media.MediaPlayer;
import android.os.Vibrator;

import com.huawei.mobilenotes.R;
import com.huawei.mobilenotes.greendao.DaoSession;
import com.huawei.mobilenotes.greendao.NoteSummaryEntity;
import com.huawei.mobilenotes.util.PreferenceHelper;
import com.huawei.mobilenotes.util.ReminderUtils;
import com.huawei.mobilenotes.util.StringUtils;

import com.trello.rxlifecycle2.android.FragmentEvent;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.internal.functions.Functions;
import io.reactivex.schedulers.Schedulers;

import java.util.concurrent.TimeUnit;

public class RemindRingPresenter implements RemindRingContract.Presenter {
    private RemindRingActivity activity;
    private DaoSession daoSession;
    private PreferenceHelper preferences;
    private Disposable subscription;
    private String noteId;
    private RemindRingContract.View2 view;
    private int ringType;
    private DismissReceiver receiver;
    /**
     * Neither flag is ever reset. Setup therefore runs once per presenter, while every later
     * onComplete repeats the teardown and the rescheduling.
     */
    private boolean initialized, ready;
    private RemindRingFragment fragment;
    private MediaPlayer player;
    private Vibrator vibrator;

    /**
     * 构造函数
     *
     * @param activity activity
     * @param daoSession {@link DaoSession}
     * @param preferences {@link PreferenceHelper}
     * @param noteId 便笺ID
     * @param ringType 响铃类型
     */
    public RemindRingPresenter(RemindRingActivity activity, DaoSession daoSession, PreferenceHelper preferences,
            String noteId, int ringType) {
        this.activity = activity;
        this.daoSession = daoSession;
        this.preferences = preferences;
        this.noteId = noteId;
        this.ringType = ringType;
    }

    private void startAlarm(Context context) {
        // Example: ringType 1 turns on both vibration and the looping alarm sound, 2 only
        // vibration, and 3 only sound. Any other value starts nothing and leaves vibrator and
        // player null.
        if (ringType == 1 || ringType == 2 || ringType == 3) {
            if (ringType == 1 || ringType == 2) {
                vibrator = (Vibrator) context.getSystemService(Context.VIBRATOR_SERVICE);
                // Wait 500 ms, vibrate 500 ms, wait 500 ms, vibrate 500 ms; repeat index 0
                // restarts the pattern until cancel() is called.
                long[] pattern = {500, 500, 500, 500};
                vibrator.vibrate(pattern, 0);
            }
            if (ringType == 1 || ringType == 3) {
                player = MediaPlayer.create(context, R.raw.in_call_alarm);
                player.setLooping(true);
                player.start();
            }
        }
    }

    private boolean loadNote() {
        NoteSummaryEntity note = daoSession.getNoteSummaryDao().load(noteId);
        // A missing note, or one with status 2, is not shown; the false result makes attachView
        // finish the activity.
        if (note != null && note.getNotestatus() != 2) {
            view.showContent(note.getSummary());
            return true;
        }
        return false;
    }

    private void closeActivity() throws Exception {
        activity.finish();
    }

    @Override
    public void onComplete() {
        if (ready) {
            if (subscription != null) {
                if (!subscription.isDisposed()) {
                    subscription.dispose();
                }
                subscription = null;
            }

            if (receiver != null) {
                // Clearing receiver after unregistering keeps a repeated onComplete from
                // unregistering twice, which would throw.
                activity.unregisterReceiver(receiver);
                receiver = null;
            }

            try {
                // Each device release sits in its own try, so a failure while stopping vibration
                // still lets the sound stop.
                if (vibrator != null && vibrator.hasVibrator()) {
                    vibrator.cancel();
                    vibrator = null;
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

            try {
                if (player != null && player.isPlaying()) {
                    player.stop();
                    player.release();
                    player = null;
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

            // The reminder is scheduled again with its stored time and type only when a user is
            // logged in, the note still exists with a status other than 2, and its phone field
            // matches the stored account number.
            if (preferences.getBoolean("is_logined")) {
                NoteSummaryEntity noteSummary = daoSession.getNoteSummaryDao().load(noteId);
                if (noteSummary != null && noteSummary.getNotestatus() != 2) {
                    String account = preferences.getString("app_number");
                    if (StringUtils.equals(noteSummary.getUserphone(), account)) {
                        ReminderUtils.scheduleReminder(activity, noteSummary.getNoteId(), noteSummary.getRemindTime(),
                                noteSummary.getRemindType(), 1);
                    }
                }
            }
        }

        // view is cleared on every call, ready or not; fragment keeps its reference for the
        // lifecycle binding.
        view = null;
    }

    @Override
    public void attachView(RemindRingContract.View2 view) {
        this.view = view;
        if (!this.initialized) {
            this.initialized = true;
            // The cast requires the attached view to be a RemindRingFragment, which supplies the
            // lifecycle binding for the timer below.
            this.fragment = (RemindRingFragment) this.view;
            this.ready = this.loadNote();
            if (ready) {
                startAlarm(activity);

                // 接收Home键及锁屏事件
                receiver = new DismissReceiver();
                IntentFilter intentFilter = new IntentFilter();
                intentFilter.addAction(Intent.ACTION_CLOSE_SYSTEM_DIALOGS);
                intentFilter.addAction(Intent.ACTION_SCREEN_OFF);
                activity.registerReceiver(receiver, intentFilter);

                // close the ring screen after 30 seconds
                RemindRingPresenter presenter = this;
                // The single item is delayed 30 seconds and delivered on the main thread, where
                // completion finishes the activity. Errors, including any thrown by closeActivity,
                // go to the empty consumer.
                subscription = Observable.just(true)
                        .delay(30, TimeUnit.SECONDS)
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .compose(fragment.<Boolean>bindUntilEvent(FragmentEvent.DESTROY_VIEW))
                        .doOnComplete(() -> presenter.closeActivity())
                        .subscribe(Functions.emptyConsumer(), Functions.emptyConsumer());
            } else {
                activity.finish();
            }
        }
    }

    /**
     * Finishes the activity when the home key closes system dialogs or the screen turns off.
     */
    private class DismissReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            final String action = intent.getAction();
            if (action.equals(Intent.ACTION_CLOSE_SYSTEM_DIALOGS)) {
                final String reason = intent.getStringExtra("reason");
                // Without a reason extra the broadcast is ignored, and only the "homekey" reason
                // closes the screen.
                if (reason == null) {
                    return;
                }
                if (reason.equals("homekey")) {
                    activity.finish();
                }
            } else if (Intent.ACTION_SCREEN_OFF.equals(action)) {
                activity.finish();
            }
        }
    }
}
