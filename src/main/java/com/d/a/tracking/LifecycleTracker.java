package com.d.a.tracking;

import android.annotation.TargetApi;
import android.app.Activity;
import android.app.ActivityManager;
import android.app.Application;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

/**
 * Implements the application lifecycle callback methods for keeping track of activities and of the
 * <code>OptStateful</code> views they contain, so these views can be rendered with the current tests.
 */
@TargetApi(Build.VERSION_CODES.ICE_CREAM_SANDWICH)
class LifecycleTracker implements Application.ActivityLifecycleCallbacks {

    /**
     * The <code>OptStateful</code> views collected from the current activity.
     */
    private static ArrayList<OptStateful> trackedViews;
    /**
     * Set when the application was moved to the background.
     */
    private static boolean wasInBackground;
    /**
     * Set by restartActivity so the next resume dismisses the dialog instead of restarting again.
     */
    private static boolean restartPending;
    /**
     * Replaced on each resume from the background; null when that resume finds no tracked views. It is created on the
     * main thread, so handleMessage runs there, while waitForLoading posts to it from a worker
     * thread.
     */
    private static volatile Handler waitHandler;
    private volatile boolean cacheLoaded;
    /**
     * Poll step in milliseconds for waitForLoading.
     */
    final long pollInterval = 100L;

    LifecycleTracker(){
        this.cacheLoaded = false;
    }

    /**
     * Starts a fresh instance of the same activity class, then finishes this one, so it renders
     * from a reloaded cache.
     */
    private void restartActivity(Activity activity){
        activity.startActivity(new Intent(activity, activity.getClass()));
        activity.finish();

        restartPending = true;

        OptimizeApplication.dismissProgressDialog();
    }

    private void refreshViews(final View view){

        // Collecting views runs on the calling thread and keeps the shared trackedViews list;
        // only submitting runs off the main thread.
        final ArrayList<OptStateful> current = trackedViews;
        //Forcefully capture all the views in the current activity and don't check against background status
        final boolean hasViews = !collectViews(view, true).isEmpty();
        trackedViews = current;
        Thread t = new Thread(new Runnable() {
            public void run() {

                OptManager.getInstance();
                // Conversions are submitted only when no instance is waiting to be promoted.
                if (OptManager.isReady()) {
                    CacheManager cache = OptManager.getInstance().getCache();

                    //Only submit when views were found and there is a current local cache.
                    if (hasViews && cache != null && cache.hasCurrent()) {
                        //Get the current instance of Optimize and submit pending conversions
                        OptManager.getInstance().submitPending();
                    }
                }
            }
        });
        //Start the thread's execution
        t.start();
    }

    /**
     * Loads test data into the temporary cache, either through the registry or directly, and then
     * waits for it on a separate thread.
     */
    private void loadTempCache(boolean async){
        //Change the state of the current activity from idle to not idle
        if (!OptManager.isReady())
            OptManager.activatePending();

        OptManager optimize = OptManager.getInstance();
        TestRequest task = new TestRequest();
        task.cacheName = "temp";
        task.listener = new TestRequest.TestListener() {
            @Override
            public void onResult(SendWindowTask parent, Project test, String error){
            }

            @Override
            public void onResults(SendWindowTask parent, List<Project> tests, String error) {
                // Only an error-free, non-null result counts as loaded; an empty list still
                // counts.
                if (null == error && null != tests) {
                    cacheLoaded = true;
                }
            }
        };

        task.temporary = true;
        // The async path queues on the registry. The inline path runs here and only logs failures.
        if (async) {
            optimize.getRegistry().enqueue(task);
        } else {
            try {
                task.execute();
            } catch (Exception e){
                Logger.error("Failed to run update test cache task: ", e);
            }
        }

        // The wait always runs on its own thread so the caller, the main thread on resume, is
        // never blocked.
        Thread t = new Thread(new Runnable() {
            public void run() {
                waitForLoading();
            }
        });
        //Start the thread's execution
        t.start();
    }

    /**
     * Discovers if the current application is not the one in the foreground.
     *
     * @param context The current application's context, so it can be used for retrieving the corresponding
     *                system service.
     * @return <code>true</code> if the application is running the background.
     */
    private boolean isAppInBackground(final Context context) {
        ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);

        // API 21 and later check process importance: the app is in the background unless a
        // foreground process lists its package. Older versions compare the package of the top
        // task's top activity.
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.KITKAT_WATCH) {
            List<ActivityManager.RunningAppProcessInfo> runningAppProcesses =
                    am.getRunningAppProcesses();
            for (ActivityManager.RunningAppProcessInfo app : runningAppProcesses) {
                if (app.importance == ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND) {
                    for (String packageName : app.pkgList) {
                        if (packageName.equals(context.getPackageName())) {
                            return false;
                        }
                    }
                }
            }
            return true;
        } else {
            ComponentName componentInfo = am.getRunningTasks(1).get(0).topActivity;
            if (!componentInfo.getPackageName().equals(context.getPackageName()))
                return true;
        }

        return false;
    }

    /**
     * Parses the current view hierarchy looking for implementations of the interface <code>OptStateful</code>,
     * which refers to a view that has the capability of being affected by a test and therefore should be tracked.
     * This method is recursive because it needs to collect all the local <code>View</code> stemming from each
     * given <code>ViewGroup</code> that is traversed over the hierarchy.
     *
     * @param view             The current view that's being analyzed under the traversal of the hierarchy.
     * @param resetCollections Indicates if the current void should reset the tracker's collection elements or not,
     *                         which should be performed only during the initial call to the method, otherwise an element
     *                         will be lost for each view group branch.
     * @return The collection of views which are linked directly or indirectly to the current hierarchy.
     */
    private static ArrayList<OptStateful> collectViews(View view, boolean resetCollections) {
        //Reset the collected views, only the first time so no elements
        //will be lost for multiple 'ViewGroup' iterations.
        if (resetCollections) {
            // Only the top-level call resets the list; the recursive calls pass false so entries
            // from sibling branches are kept.
            trackedViews = new ArrayList<>();
        }

        if (view instanceof OptStateful) {
            //Create a compatible 'OptStatful' view
            OptStateful optView = (OptStateful) view;
            trackedViews.add(optView);
        }

        if (view instanceof ViewGroup) {
            ViewGroup vGroup = (ViewGroup) view;

            //Scanning each child element is done recursively so an unknown number of deeply
            //nested elements can be accessed.
            for (int i = 0; i < vGroup.getChildCount(); i++) {
                collectViews(vGroup.getChildAt(i), false);
            }
        }

        return trackedViews;
    }

    private void waitForLoading(){
        // The config value must be a Long. With 3000 ms the loop sleeps at most 30 times at 100 ms
        // before giving up.
        long timeOut = (Long) Config.OPTIMIZE_TEST_LOADING_TIMEOUT_MILLISECONDS.getValue();
        CacheManager cache = OptManager.getInstance().getCache();
        if (null == cache)
            return;

        while (1L < timeOut) {
            // Stops early only when the listener reported success and the cache actually holds
            // temporary data.
            if (this.cacheLoaded && cache.hasTemp())
                break;

            timeOut -= pollInterval;

            try {
                Thread.sleep((long)pollInterval);
            } catch (InterruptedException e) {
                // An interrupt is only logged; polling continues until the timeout runs out.
                e.printStackTrace();
            }
        }

        // The message is sent whether loading succeeded or timed out; handleMessage decides what
        // to do.
        if (null != waitHandler) {
            waitHandler.sendEmptyMessage(0);
        }
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
        OptimizeApplication.setCurrentActivity(activity);
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
    }

    @Override
    public void onActivityPaused(Activity activity) {
    }

    @Override
    public void onActivityResumed(final Activity activity) {

        // Cleared before a new load so an earlier success is not taken for this one.
        this.cacheLoaded = false;

        //Capture all the views in the current activity
        collectViews(activity.getWindow().getDecorView().getRootView(), true);

        if (this.wasInBackground) {
            //Change the state of the current activity from idle to not idle
            if (!OptManager.isReady())
                OptManager.activatePending();

            final CacheManager cache = OptManager.getInstance().getCache();
            if (cache == null)
                return;

            //The test cache is loaded through the registry; once loading finishes or times out
            //the handler below either renders the views or restarts the current activity.
            loadTempCache(true);

            // The dialog and handler are set up only when there are views to render.
            waitHandler = null;
            if (!trackedViews.isEmpty()) {
                //Display the dialog that will prevent the user from using the activity
                //until the corresponding steps are performed (or the proper timeout is reached)
                OptimizeApplication.showProgressDialog(activity);

                waitHandler = new Handler(){
                    public void handleMessage(Message msg) {
                        // Fresh temporary data means the cache is reset before rendering.
                        // Otherwise there is a restart when there is no current cache, and a clear
                        // plus restart when it has expired.
                        if (cache.hasTemp() && cacheLoaded)
                            cache.reset();
                        else {
                            if (!cache.hasCurrent()) {
                                restartActivity(activity);
                                return;
                            }
                            if (cache.isExpired()) {
                                //The current cache has expired and should trigger a resynchronization
                                //from the server to the current cache.
                                cache.clear();
                                restartActivity(activity);
                                return;
                            }
                            //Otherwise the current, not expired cache is used for rendering.
                        }

                        //Iterate over the collection of views that have been flagged as
                        //stateful and render them by consuming its methods.
                        for (OptStateful optView : trackedViews) {
                            optView.render();
                        }

                        OptimizeApplication.dismissProgressDialog();
                    }
                };
            }

            //After a restart of the activity, dismiss the dialog so the activity
            //isn't restarted again.
            if (restartPending) {
                // Reached on the resume that follows restartActivity, so the dialog closes and the
                // flag is not acted on twice.
                restartPending = false;
                OptimizeApplication.dismissProgressDialog();
                wasInBackground = false;
            }

        } else {
            //Iterate over the collection of views that have been flagged as
            //stateful and render them by consuming its methods.
            for (OptStateful optView : trackedViews) {
                // A resume without a background trip renders straight away from the current cache.
                optView.render();

                if (optView.hasExperiments()) {
                    // Every tracked entry came from the view hierarchy, so it is a View. The
                    // existing click listener, possibly null, is wrapped rather than replaced.
                    View optImageView = (View) optView;
                    View.OnClickListener listener = OptManager.getClickListener(optImageView);
                    optImageView.setOnClickListener(new ClickWrapper(listener));
                }
            }
        }

        this.wasInBackground = false;
    }

    /**
     * This method is called after the state of an {@link android.app.Activity} has been saved
     * but before it is killed.
     *
     * @param activity The {@link android.app.Activity} whose state is being saved.
     * @param bundle   The {@link android.os.Bundle} where the state should be saved.
     */
    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle bundle) {

    }

    @Override
    public void onActivityStarted(Activity activity) {

    }

    @Override
    public void onActivityStopped(Activity activity) {

        // Only a stop that leaves the whole app in the background refreshes and resets the
        // temporary cache and arms the reload on the next resume.
        if (this.isAppInBackground(activity)) {
            //Change the state of the current activity from idle to not idle
            if (!OptManager.isReady())
                OptManager.activatePending();

            CacheManager cache = OptManager.getInstance().getCache();
            if (cache != null && cache.hasTemp()) {
                cache.refresh();
                cache.reset();
            }

            wasInBackground = true;
            restartPending = false;
        } else
            this.wasInBackground = false;

        // Runs on every stop, whether or not the app went to the background.
        this.refreshViews(activity.getWindow().getDecorView().getRootView());
    }
}
