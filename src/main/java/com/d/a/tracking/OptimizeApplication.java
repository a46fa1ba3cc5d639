/*
 * Starts test loading when the application is created and keeps the UI behind a spinner until the
 * tests are ready. onCreate() registers the components with OptManager, submits an immediate
 * request for the temp state, and starts a waiter thread; a second thread waits for the first
 * activity to be set and then shows the spinner on it. The waiter polls until the config has
 * arrived and the cache holds temp data, or until the loading timeout runs out, and then messages
 * uiHandler. The handler checks readiness and restarts the activity when no usable tests exist;
 * otherwise it prepares every OptStateful view in the activity and wraps that view's click
 * listener. Activities must call setCurrentActivity(), since both threads act only on the activity
 * set there.
 */
package com.d.a.tracking;

import android.app.Activity;
import android.app.Application;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * Custom application-wide configuration and caching manager
 * and test initializer
 */
public class OptimizeApplication extends Application {

    private static Handler uiHandler;

    private static ProgressDialog progressDialog;
    /**
     * Shared by the background threads and the UI thread; volatile so that the spin loop in
     * onCreate() sees the value set by setCurrentActivity().
     */
    private static volatile Activity currentActivity;
    private static ArrayList<OptStateful> trackedViews;
    /**
     * Written by the test request listener and read by the waiter thread and by checkReady();
     * onCreate() resets it to false before the request is submitted.
     */
    private volatile boolean configLoaded;


    public static void showProgressDialog(Activity activity) {

        // Each call replaces the shared dialog, so dismissProgressDialog() closes only the most
        // recent one; the dialog is shown only when it has a window.
        progressDialog = new ProgressDialog(activity, R.style.Theme_AppCompat_Dialog);
        Window window = progressDialog.getWindow();
        if (window != null) {
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
            progressDialog.setIndeterminate(true);
            progressDialog.setCancelable(false);
            progressDialog.show();
        }
    }

    /**
     * Only enabled views get a wrapper. The view's current listener, obtained from OptManager, is
     * passed into the ClickWrapper that replaces it.
     */
    private void attachClickHandler(OptStateful optView) {
        if (optView.isEnabled()) {
            View view = (View) optView;
            View.OnClickListener clickListener = OptManager.getClickListener(view);
            view.setOnClickListener(new ClickWrapper(clickListener));
        }
    }

    /**
     * Recursively collect the OptStateful views under a view
     *
     * @param currentView Root of the views to collect
     * @param bool        Start a new list when true
     * @return Collected views
     */
    private static ArrayList<OptStateful> collectViews(View currentView, boolean bool) {
        if (bool) {
            trackedViews = new ArrayList<>();
        }
        if (currentView instanceof OptStateful) {
            trackedViews.add((OptStateful) currentView);
        }
        if (currentView instanceof ViewGroup) {
            ViewGroup viewGroup = (ViewGroup) currentView;
            for (int i = 0; i < viewGroup.getChildCount(); i++) {
                // Children are visited depth first with false, so they append to the same shared
                // list that the top-level call reset.
                collectViews(viewGroup.getChildAt(i), false);
            }
        }
        return trackedViews;
    }

    public static void dismissProgressDialog() {
        if (progressDialog != null) {
            progressDialog.dismiss();
        }
    }

    public static void setCurrentActivity(Activity activity) {
        currentActivity = activity;
    }

    private void restartActivity(Activity activity) {
        // Starts a new instance of the same activity class, finishes the current one, and then
        // closes the spinner.
        Intent intent = new Intent(activity, activity.getClass());
        activity.startActivity(intent);
        activity.finish();
        dismissProgressDialog();
    }

    /**
     * Create the handler that prepares the tested views of the current activity once loading ends
     */
    private void createHandler() {
        // The Handler binds to the thread that creates it, which is the one running onCreate();
        // its work is still posted through runOnUiThread on the current activity.
        uiHandler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                currentActivity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // checkReady() runs first because it may restart the activity, and views
                        // are collected only when it returns true.
                        if (checkReady() && currentActivity != null) {
                            collectViews(currentActivity.getWindow().getDecorView().getRootView(), true);
                            for (OptStateful stateful : trackedViews) {
                                stateful.prepare();
                                attachClickHandler(stateful);
                            }
                            OptimizeApplication.dismissProgressDialog();
                        }
                    }
                });
            }
        };
    }

    private void startWaiter() {
        new Thread(new Runnable() {

            @Override
            public void run() {
                OptimizeApplication.this.waitForLoading();
            }
        }).start();
    }

    private void waitForLoading() {
        if (!OptManager.isReady()) {
            OptManager.initialize();
        }
        OptManager manager = OptManager.getInstance();
        CacheManager cacheManager = manager.getCache();
        long timeLeft = ((Long) Config.OPTIMIZE_TEST_LOADING_TIMEOUT_MILLISECONDS.getValue()).longValue();
        // Polls every 100 ms until both conditions hold or the time runs out; with a timeout of
        // 1000 the loop sleeps at most ten times before timeLeft reaches 0. An interrupt is logged
        // and the countdown continues.
        while (1 < timeLeft) {
            if (this.configLoaded && cacheManager.hasTemp()) {
                break;
            }
            timeLeft -= 100;
            try {
                Thread.sleep(100);
            } catch (InterruptedException e) {
                Logger.error("Waiter thread exception: ", e);
            }
        }
        // The message is sent whether loading finished or timed out, and checkReady() then decides
        // what happens.
        if (uiHandler != null) {
            uiHandler.sendEmptyMessage(0);
        }
    }

    private void applyStoredParams() {
        Map<String, String> params = getExtraParams();
        if (params != null) {
            for (String splitString : params.keySet()) {
                // Each extra parameter goes into the Registry under its own key.
                Registry.getInstance().put(splitString, params.get(splitString));
            }
        }
    }

    /**
     * Try to refresh tests or fallback to default versions
     */
    private boolean checkReady() {
        // When OptManager is not ready, views are prepared anyway. Otherwise, temp data together
        // with a loaded config resets the cache and proceeds, and unexpired current data closes
        // the spinner and proceeds. Expired current data is cleared and, like having no data at
        // all, leads to an activity restart and a return of false.
        if (OptManager.isReady()) {
            OptManager manager = OptManager.getInstance();
            CacheManager cacheManager = manager.getCache();
            if (cacheManager.hasTemp() && configLoaded) {
                cacheManager.reset();
                return true;
            } else if (cacheManager.hasCurrent()) {
                if (cacheManager.isExpired()) {
                    cacheManager.clear();
                } else {
                    OptimizeApplication.dismissProgressDialog();

                    return true;
                }
            }
            restartActivity(currentActivity);
            return false;
        }
        return true;
    }

    /**
     * Extra parameters stored at start-up; override to supply them
     *
     * @return Parameters, or null for none
     */
    public Map<String, String> getExtraParams() {
        return null;
    }

    @Override
    public void onCreate() {
        super.onCreate();

        OptManager.attach(this);
        Registry.attach(this);
        final Context context = getApplicationContext();
        OptManager.attachContext(context);

        Campaign campaign = new Campaign(context);

        OptManager.getInstance().register(campaign);
        OptManager.getInstance().register(new CacheManager(context));
        OptManager.getInstance().register(Registry.getInstance());
        OptManager.getInstance().register(new ConfigLoader(campaign));
        OptManager.getInstance().register(new AppContext(context));

        // Extra params go into the Registry before the Registry is started below.
        applyStoredParams();

        Registry.getInstance().start(OptimizeUtils.createSyncTask(this), (Map) null, true);

        new Thread(new Runnable() {
            @Override
            public void run() {
                // Spins in 10 ms steps until an activity registers itself, then shows the spinner
                // on that activity's UI thread.
                while (currentActivity == null) {
                    try {
                        Thread.sleep(10);
                    } catch (InterruptedException e) {
                        Logger.error("Waiter thread exception: ", e);
                    }
                }
                currentActivity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        OptimizeApplication.showProgressDialog(currentActivity);
                    }
                });
            }
        }).start();

        // The handler must exist before startWaiter() runs, because the waiter sends its message
        // only when uiHandler is set.
        createHandler();

        if (!OptManager.isReady()) {
            OptManager.initialize();
        }

        OptManager optManager = OptManager.attach(this);
        TestRequest request = new TestRequest();
        request.name = "temp";
        // Reset before the request is submitted. The listener sets it only when a project list
        // arrives without error text; error text instead makes sure OptManager is initialized.
        configLoaded = false;
        request.listener = new TestRequest.TestListener() {

            @Override
            public void onResults(SendWindowTask sendWindowTask, List<Project> projectList,
                    String toastText) {
                if (toastText != null) {
                    if (!OptManager.isReady()) {
                        OptManager.initialize();
                    }
                } else if (projectList != null) {
                    configLoaded = true;
                }
            }

            @Override
            public void onResult(SendWindowTask sendWindowTask, Project project, String toastText) {
            }
        };
        request.immediate = true;

        TaskManager taskManager = optManager.getTaskManager();
        taskManager.submit(request);

        startWaiter();
    }

    @Override
    public void onTerminate() {
        // Shuts down the manager and stops the Registry with a new sync task built the same way as
        // the one used to start it.
        OptManager.getInstance().shutdown();
        Registry.getInstance().stop(OptimizeUtils.createSyncTask(this), null, true);
        super.onTerminate();
    }

}
