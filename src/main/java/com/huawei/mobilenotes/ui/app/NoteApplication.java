/*
 * Process-wide application object that builds the Dagger injector, tracks live activities and a
 * foreground flag, restarts DownloadService when connectivity returns, and installs a crash
 * handler that logs the stack trace before cleaning up. onCreate does the heavy setup only in the
 * main process, found by a process name equal to the package name. Other processes leave
 * activityStack and connectivityManager null. exitApp and the crash handler share one teardown
 * sequence: clear the foreground flag, cancel notifications, clear Glide memory on the main
 * thread, unregister the network listener and stop SyncService.
 */
package com.huawei.mobilenotes.ui.app;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.ActivityManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.net.ConnectivityManager;
import android.net.Network;
import android.net.NetworkInfo;
import android.os.Build;
import android.os.Bundle;
import android.os.Looper;
import android.os.Process;
import android.util.Log;

import com.bumptech.glide.Glide;
import com.google.gson.Gson;
import com.huawei.mobilenotes.service.download.DownloadService;
import com.huawei.mobilenotes.service.sync.SyncService;
import com.huawei.mobilenotes.ui.jump.JumpActivity;
import com.huawei.mobilenotes.util.LogUtil;
import com.huawei.mobilenotes.util.NotificationHelper;
import com.huawei.mobilenotes.util.PreferenceHelper;
import com.huawei.mobilenotes.util.SdkInitializer;
import com.huawei.mobilenotes.util.StringUtils;
import com.iflytek.cloud.SpeechUtility;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.nio.charset.Charset;
import java.util.Stack;

public class NoteApplication extends dagger.android.DaggerApplication {
    /**
     * Set in onCreate, so getInstance returns null before that.
     */
    private static NoteApplication instance;

    private PreferenceHelper preferences;
    private NotificationHelper taskManager;

    private ConnectivityManager connectivityManager;
    private DownloadNetworkCallback networkCallback;
    private ConnectivityReceiver connectivityReceiver;

    /**
     * Becomes true when a non-jump activity, or a JumpActivity that isn't its task's root, is
     * created; only exitApp and the crash handler set it back to false.
     */
    private boolean inForeground;
    /**
     * Activities in creation order, added in onActivityCreated and removed in onActivityDestroyed;
     * null outside the main process.
     */
    private Stack<Activity> activityStack;

    /**
     * The handler that was installed before CrashHandler; CrashHandler passes every uncaught
     * exception on to it after its own cleanup.
     */
    private Thread.UncaughtExceptionHandler defaultExceptionHandler;

    /**
     * These three flags live only in memory and start false in each new process, unlike the
     * editing, meeting and converting flags kept in preferences.
     */
    private boolean downloadEnabled;
    private boolean syncEnabled;
    private boolean recordingEnabled;

    public static NoteApplication getInstance() {
        return instance;
    }

    @SuppressLint("PrivateApi")
    private void disableHiddenApiWarning() {
        // Only on Android P and later, reflection on the platform ActivityThread sets its
        // hidden-API-warning field to true, so the warning counts as already shown; any reflective
        // failure is printed and ignored.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            try {
                Class clazz = Class.forName("android.app.ActivityThread");
                Method currentActivityThread = clazz.getDeclaredMethod("currentActivityThread");
                currentActivityThread.setAccessible(true);
                Object activityThread = currentActivityThread.invoke(null);
                Field mHiddenApiWarningShown = clazz.getDeclaredField("mHiddenApiWarningShown");
                mHiddenApiWarningShown.setAccessible(true);
                mHiddenApiWarningShown.setBoolean(activityThread, true);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    private class DownloadNetworkCallback extends ConnectivityManager.NetworkCallback {
        @Override
        public void onAvailable(Network network) {
            // On O and later the service starts only when at least one activity is alive and the
            // app is flagged foreground, since a background service start can throw there; earlier
            // versions start it on every available network.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O
                    && !(activityStack != null && activityStack.size() > 0 && isInForeground())) {
                return;
            }
            try {
                startService(new Intent(NoteApplication.this, DownloadService.class));
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Used below Android N in place of DownloadNetworkCallback; on the connectivity broadcast it
     * starts DownloadService only when the active network reports connected.
     */
    private class ConnectivityReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            if (StringUtils.equals(action,ConnectivityManager.CONNECTIVITY_ACTION)) {
                NetworkInfo networkInfo = connectivityManager.getActiveNetworkInfo();
                if (networkInfo != null && networkInfo.isConnected()) {
                    startService(new Intent(NoteApplication.this, DownloadService.class));
                }
            }
        }
    }

    /**
     * Registers exactly one of the two listeners according to the SDK level;
     * unregisterNetworkListener tests the same level, so the two methods must stay in step.
     */
    private void registerNetworkListener() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            networkCallback = new DownloadNetworkCallback();
            connectivityManager.registerDefaultNetworkCallback(networkCallback);
        } else {
            connectivityReceiver = new ConnectivityReceiver();
            IntentFilter filter = new IntentFilter();
            filter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
            registerReceiver(connectivityReceiver, filter);
        }
    }

    /**
     * Each listener is nulled after unregistering, so repeated calls from exitApp or the crash
     * handler do nothing.
     */
    private void unregisterNetworkListener() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            if (networkCallback != null) {
                connectivityManager.unregisterNetworkCallback(networkCallback);
                networkCallback = null;
            }
        } else {
            if (connectivityReceiver != null) {
                unregisterReceiver(connectivityReceiver);
                connectivityReceiver = null;
            }
        }
    }

    /**
     * Keeps activityStack and the foreground flag current; only the create and destroy callbacks
     * do any work.
     */
    private class ActivityTracker implements ActivityLifecycleCallbacks {

        @Override
        public void onActivityStarted(Activity activity) {
        }

        @Override
        public void onActivityResumed(Activity activity) {

        }

        @Override
        public void onActivityPaused(Activity activity) {

        }

        @Override
        public void onActivityStopped(Activity activity) {

        }

        @Override
        public void onActivitySaveInstanceState(Activity activity, Bundle outState) {

        }

        @Override
        public void onActivityDestroyed(Activity activity) {
            activityStack.remove(activity);
        }

        @Override
        public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
            // Skips an activity already in the stack, so a repeated create callback can't add it
            // twice.
            if (activityStack.contains(activity)) {
                return;
            }
            activityStack.add(activity);
            if (!inForeground) {
                // A JumpActivity that is its task's root leaves the flag false; a JumpActivity
                // stacked on other activities, or any other activity, sets it true.
                if (activity instanceof JumpActivity) {
                    inForeground = !activity.isTaskRoot();
                } else {
                    inForeground = true;
                }
            }
        }
    }

    /**
     * Finishes every tracked activity except the given instance and any instance of the given
     * class; either exception may be null. finish() only requests destruction, so entries leave
     * the stack later in onActivityDestroyed, not during this loop. Needs activityStack, which
     * exists only in the main process.
     */
    public void finishActivitiesExcept(Activity exceptActivity, Class exceptActivityClass) {
        if (activityStack.size() > 0) {
            for (Activity activity : activityStack) {
                if ((exceptActivity != null && exceptActivity == activity)
                        || (exceptActivityClass != null && (exceptActivityClass.isInstance(activity)))) {
                    continue;
                }
                activity.finish();
            }
        }
    }

    public void setDownloadEnabled(boolean downloadEnabled) {
        this.downloadEnabled = downloadEnabled;
    }

    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        // MultiDex is installed here, before onCreate, so classes in secondary dex files can load.
        android.support.multidex.MultiDex.install(this);
    }

    /**
     * Initialises the speech utility with an app id string and the shared SDK initializer;
     * onCreate calls it only once the agreement preference is true.
     */
    public void initLazyComponents() {
        Log.i("Application", "lazy init");
        SpeechUtility.createUtility(this, "appid=YOUR_APP_ID");
        SdkInitializer.getInstance().init(this);
    }

    public void setSyncEnabled(boolean syncEnabled) {
        this.syncEnabled = syncEnabled;
    }

    /**
     * Starts SyncService and DownloadService; onCreate calls this only below Android O.
     */
    public void startBackgroundServices() {
        startService(new Intent(this, SyncService.class));
        startService(new Intent(this, DownloadService.class));
    }

    public void setRecordingEnabled(boolean recordingEnabled) {
        this.recordingEnabled = recordingEnabled;
    }

    /**
     * Records the crash and releases resources, then delegates to the previous default handler so
     * the platform's usual crash behaviour still follows.
     */
    private class CrashHandler implements Thread.UncaughtExceptionHandler {

        @Override
        public void uncaughtException(Thread t, Throwable e) {
            try {
                // The stack trace is rendered into memory and decoded as UTF-8 so LogUtil gets one
                // string; a failure here is printed and the cleanup below still runs.
                ByteArrayOutputStream baos = new ByteArrayOutputStream();
                PrintStream printStream = new PrintStream(baos);
                e.printStackTrace(printStream);
                byte[] data = baos.toByteArray();
                String errorLog = new String(data, Charset.forName("UTF-8"));
                LogUtil.writeExceptionLog(NoteApplication.this, errorLog);
                printStream.close();
                baos.close();
            } catch (Exception ex) {
                ex.printStackTrace();
            }
            inForeground = false;
            taskManager.cancelAll();
            // Glide clears its memory cache only on the main thread, so this runs only when the
            // crashing thread is the main one.
            if (Looper.getMainLooper().getThread() == t) {
                Glide.get(NoteApplication.this).clearMemory();
            }
            unregisterNetworkListener();
            stopService(new Intent(NoteApplication.this, SyncService.class));
            // Delegating last lets the teardown finish before the previous handler, which normally
            // ends the process.
            defaultExceptionHandler.uncaughtException(t, e);
        }
    }

    @Override
    protected dagger.android.AndroidInjector<? extends dagger.android.DaggerApplication> applicationInjector() {
        // DaggerApplication calls this during its own onCreate, so these helpers exist before
        // NoteApplication.onCreate reads preferences; the builder gets the same instances kept in
        // the fields.
        preferences = new PreferenceHelper(this);
        taskManager = new NotificationHelper(this);
        NoteApplicationComponent appComponent = AppComponentImpl.builder()
                .application(this)
                .gson(new Gson())
                .preferenceHelper(preferences)
                .notificationHelper(taskManager)
                .build();
        return appComponent;
    }

    /**
     * The editing, meeting-recording and converting flags are stored in preferences, so unlike the
     * in-memory flags they outlive the process.
     */
    public void setEditingNote(boolean editing) {
        preferences.putBoolean("is_editing_note", editing);
    }

    public void setMeetingRecording(boolean meetingRecording) {
        preferences.putBoolean("is_meeting_record", meetingRecording);
    }

    public boolean isInForeground() {
        return inForeground;
    }

    public void setConvertingRecord(boolean convertingRecord) {
        preferences.putBoolean("is_convert_record", convertingRecord);
    }

    public boolean isDownloadEnabled() {
        return downloadEnabled;
    }

    public boolean isSyncEnabled() {
        return syncEnabled;
    }

    public boolean isRecordingEnabled() {
        return recordingEnabled;
    }

    public boolean isEditingNote() {
        return preferences.getBoolean("is_editing_note");
    }

    public boolean isMeetingRecording() {
        return preferences.getBoolean("is_meeting_record");
    }

    public boolean isConvertingRecord() {
        return preferences.getBoolean("is_convert_record");
    }

    /**
     * Tears down in the same order as the crash handler, then finishes all activities and kills
     * its own process, after which nothing runs; finishActivitiesExcept needs the main process's
     * activityStack.
     */
    public void exitApp() {
        inForeground = false;
        taskManager.cancelAll();
        // Compares the calling thread with the main thread because Glide clears memory only there.
        if (Looper.getMainLooper().getThread() == Looper.myLooper().getThread()) {
            Glide.get(NoteApplication.this).clearMemory();
        }
        unregisterNetworkListener();
        stopService(new Intent(NoteApplication.this, SyncService.class));
        finishActivitiesExcept(null, null);
        Process.killProcess(Process.myPid());
    }

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        // Finds this process's name by matching its pid among the running app processes; if
        // nothing matches, processName stays empty and the main-process setup below is skipped.
        ActivityManager manager = (ActivityManager) getSystemService(ACTIVITY_SERVICE);
        int pid = Process.myPid();
        String processName = "";
        for (ActivityManager.RunningAppProcessInfo processInfo : manager.getRunningAppProcesses()) {
            if (processInfo.pid == pid) {
                processName = processInfo.processName;
                break;
            }
        }
        // Only the main process, whose name equals the package name, gets the resource reset,
        // activity tracking, crash handling, network listener and early service start.
        if (StringUtils.equals(processName, getPackageName())) {
            Resources res = getResources();
            // setToDefaults resets every field, for example fontScale to 1.0, and
            // updateConfiguration applies that to this process's resources.
            Configuration configuration = new Configuration();
            configuration.setToDefaults();
            res.updateConfiguration(configuration,res.getDisplayMetrics());

            connectivityManager = (ConnectivityManager) getSystemService(CONNECTIVITY_SERVICE);
            activityStack = new Stack<>();
            registerActivityLifecycleCallbacks(new ActivityTracker());

            // The previous default handler is saved before CrashHandler replaces it, because
            // CrashHandler delegates to it.
            defaultExceptionHandler = Thread.getDefaultUncaughtExceptionHandler();
            Thread.setDefaultUncaughtExceptionHandler(new CrashHandler());

            registerNetworkListener();
            // On Android O and later the background services are not started from here.
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) {
                startBackgroundServices();
            }
        }
        // Runs in every process, main or not.
        disableHiddenApiWarning();
        // preferences was created in applicationInjector during super.onCreate; third-party
        // initialisation waits until this agreement flag is true, and an absent key reads as
        // false.
        if (preferences.getBoolean("is_accept_agreement_v326", false)) {
            initLazyComponents();
        }
    }

    @Override
    public void onLowMemory() {
        super.onLowMemory();
        Glide.get(this).clearMemory();
    }

    @Override
    public void onTrimMemory(int level) {
        super.onTrimMemory(level);
        // TRIM_MEMORY_UI_HIDDEN means the UI has just left view, so the whole Glide memory cache
        // is cleared; every level is then also passed to Glide.trimMemory.
        if (level == TRIM_MEMORY_UI_HIDDEN) {
            Glide.get(this).clearMemory();
        }
        Glide.get(this).trimMemory(level);
    }
}
