/*
 * Keeps one process-wide instance in a lazily loaded holder: attach records the application
 * context, registers a single LifecycleTracker for activity callbacks and initialises the
 * registry, and activatePending can later replace the held instance with a clone of a pending one.
 * Page views and conversions are built from the cached experiment for an alias, turned into a
 * ParamMap by ConversionFactory and queued on the registry as a Submission. Event signals are
 * mapped to one of five observables whose notifications run on one background executor. Most
 * getters and setters go through getInstance(), so they act on the instance currently held rather
 * than on the receiver.
 */
package com.d.a.tracking;

import android.annotation.TargetApi;
import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Build;
import android.view.View;
import android.webkit.WebView;

import java.lang.reflect.Field;
import java.net.URL;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Observable;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Callers get the instance from attach or getInstance; after activatePending swaps the held
 * instance, older references no longer see state written through the static getters and setters.
 */
public class OptManager implements Cloneable {
    /**
     * This is a private class with a static field (a persistent instance) of the class OptManager.
     */
    private static class InstanceHolder {
        //Is private but main instance is going to be used public
        private static OptManager instance = new OptManager((String) null);
    }

    private static Context context;
    private static LifecycleTracker lifecycle;
    private static Application application;

    /**
     * Returns the held instance whether or not app is null; a null app only skips initialize.
     */
    public static OptManager attach(Application app) {

        if (null != app)
            initialize(app);

        return InstanceHolder.instance;
    }

    /**
     * isReady is true only while this is null; activatePending clears it after cloning it into the
     * holder.
     */
    private static OptManager pendingInstance;
    private Campaign campaign = null;
    private CacheManager cache = null;
    private ConfigLoader configLoader = null;
    private HttpSender httpSender;
    private AppContext appContext = null;
    private Registry registry = null;
    private Object lastSource = null;
    private Map<SendWindowTask, Object> pendingTasks = new HashMap<>();
    /**
     * Nested map filled by callers through getExtraParams and emptied after each submitPending
     * that reaches the end.
     */
    private Map<String, Map<String, Map<String, Object>>> extraParams = new HashMap<>();

    private Dispatcher dispatcher = null;

    /**
     * Single background thread on which the event notifications are published.
     */
    private final ExecutorService executor;

    /**
     * Observables notified for the different framework events.
     */
    private final UpdateNoteTask updateNoteTask;
    private final SyncTask syncTask;
    private final MeetingRecord meetingRecord;
    private final IncrementalSyncTask incrementalSyncTask;
    private final AttachmentUploadTask attachmentUploadTask;

    /**
     * The pending <code>WebRequests</code>, keyed by the bridge that reports on them.
     */
    private Map<JsBridge, WebRequest> webRequests = new HashMap<JsBridge, WebRequest>();

    /**
     * Receives the signals of the bridges so the page views of the corresponding requests can be tracked.
     */
    private JsBridge.Listener bridgeListener = new BridgeCallback();

    /**
     * Tracks the page view of a <code>WebRequest</code> once its bridge reports back.
     */
    class BridgeCallback implements JsBridge.Listener {

        /**
         * Only bridges with a WebRequest stored in webRequests lead to a tracked page view; other
         * messages are ignored.
         */
        @Override
        public void handle(WebView view, String message, JsBridge bridge) {
            WebRequest webRequest = webRequests.get(bridge);
            if (webRequest != null) {
                // The WebView is passed as the source, so trackPageView drops later reports from
                // the same view once one was submitted.
                OptManager.this.trackPageView(view, webRequest.pageName, webRequest.experimentName);
            }
        }
    }

    /**
     * Holds information for a request that's being performed.
     */
    private class WebRequest {
        String pageName;
        String experimentName;
    }

    /**
     * Instantiates a new instance of the class <code>OptManager</code>.
     */
    private OptManager() {
        // Reads the static context and application, so setContext or initialize must run first for
        // the cache to get a context; the registry and the init tasks are only set up when
        // application is non-null, and testing mode skips startInit.
        this.executor = Executors.newSingleThreadExecutor();

        this.updateNoteTask = new UpdateNoteTask();
        this.syncTask = new SyncTask();
        this.meetingRecord = new MeetingRecord();
        this.incrementalSyncTask = new IncrementalSyncTask();
        this.attachmentUploadTask = new AttachmentUploadTask();

        cache = new CacheManager(context);
        if (null != application) {
            registry = Registry.getInstance();

            //If the current execution is in testing mode (the shared preferences has flag 'TESTING' enabled)
            //then the initialization and configuration tasks are not launched.
            if (!this.isTestingMode())
                this.startInit(true);
        }
    }

    /**
     * The holder uses this constructor, which builds only the executor and observables and leaves
     * cache, registry and campaign null, so the getters create them on first use.
     */
    protected OptManager(String b) {

        this.executor = Executors.newSingleThreadExecutor();

        this.updateNoteTask = new UpdateNoteTask();
        this.syncTask = new SyncTask();
        this.meetingRecord = new MeetingRecord();
        this.incrementalSyncTask = new IncrementalSyncTask();
        this.attachmentUploadTask = new AttachmentUploadTask();
    }

    /**
     * Reads View's private mListenerInfo and then its mOnClickListener by reflection;
     * LifecycleTracker wraps the result in a ClickWrapper. Returns null when the view has no
     * listener info or any reflection step fails, with the failure logged.
     */
    static View.OnClickListener getClickListener(View view) {
        View.OnClickListener clk = null;
        try {
            Class viewClazz = Class.forName("android.view.View");
            Field fld = viewClazz.getDeclaredField("mListenerInfo");
            Object listenerInfo = null;
            if (fld != null) {
                fld.setAccessible(true);
                listenerInfo = fld.get(view);
            }

            Class ll = Class.forName("android.view.View$ListenerInfo");
            fld = ll.getDeclaredField("mOnClickListener");
            if (fld != null && listenerInfo != null) {
                clk = (View.OnClickListener) fld.get(listenerInfo);
            }
        } catch (NoSuchFieldException exception) {
            Logger.error("Reflection: No Such Field: " + exception.getMessage());
        } catch (IllegalAccessException exception) {
            Logger.error("Reflection: Illegal Access:" + exception.getMessage());
        } catch (ClassNotFoundException exception) {
            Logger.error("Reflection: Class Not Found:" + exception.getMessage());
        }

        return clk;
    }

    protected static void setContext(Context ctx) {

        OptManager.context = ctx;
    }

    /**
     * Initialize the engine using this method.
     *
     * @param app The current application.
     */
    @TargetApi(14)
    protected static synchronized void initialize(Application app) {

        // Keeps the first context it sees; later calls do not replace it, only setContext does.
        if (null == context)
            context = app.getApplicationContext();

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH) {
            // getLifecycleCallbacks creates the tracker on first call, so repeated initialize
            // calls register it only once, while Registry.init still runs on every call.
            if (lifecycle == null) {
                app.registerActivityLifecycleCallbacks(getLifecycleCallbacks());
            }
        }

        //Also, make sure to initialize the registry to prevent
        //NPE when using it.
        Registry.init(app);
    }

    protected static OptManager getInstance() {

        return InstanceHolder.instance;
    }

    protected static synchronized Application.ActivityLifecycleCallbacks getLifecycleCallbacks() {

        if (lifecycle == null)
            lifecycle = new LifecycleTracker();

        return lifecycle;
    }

    protected static Context getContext() {

        return context;
    }

    static boolean isReady() {

        return null == pendingInstance;
    }

    /**
     * Object.clone gives a shallow copy, so the new instance shares the pending one's maps,
     * executor and observables; if cloning fails the pending instance stays set and isReady keeps
     * returning false.
     */
    static void activatePending() {

        if (null != pendingInstance) {
            try {
                //Turn the pending instance into the current one by making
                //a clone of it.
                InstanceHolder.instance = (OptManager)
                        pendingInstance.clone();
                pendingInstance = null;
            } catch (CloneNotSupportedException e) {
                e.printStackTrace();
            }
        }
    }

    private boolean isTestingMode() {

        //The flag is stored in the preferences named after the package
        SharedPreferences prefs = context.getSharedPreferences(
                context.getPackageName(), Context.MODE_PRIVATE);

        // The flag lives in private preferences named after the package under the key TESTING and
        // defaults to false when missing.
        return prefs != null && prefs.getBoolean("TESTING", false);
    }

    /**
     * Returns the built parameters so callers can inspect what was queued; the submission itself
     * runs later on the registry.
     */
    protected ParamMap submitConversion(OptConversion conversion) {

        //Create the parameters for the conversion
        ParamMap map = ConversionFactory.create(conversion);

        //Create the task that submits the parameters
        Submission task = new Submission(map, getRegistry(), false);

        getRegistry().enqueue(task);

        return map;
    }

    public ParamMap trackPageView(Object src, String pageName, String experimentName) {
        // Compared by reference: a second call with the same source object returns null without
        // looking at the cache.
        if (lastSource == src) {
            return null;
        }

        ExperimentTest store = getCache().getExperiment(pageName);

        // A missing experiment or one without a response yields null and leaves lastSource
        // unchanged, so the same source may try again later.
        if (null == store || null == store.response) {
            return null;
        }

        //Remove the current test from the local cache
        getCache().removeExperiment(pageName);

        // Set only after the experiment was found and removed, so each source yields at most one
        // page view per experiment lookup.
        lastSource = src;
        OptConversion conversion = new OptConversion();
        conversion.store = store;
        conversion.stateHolder = store.response;
        conversion.testAlias = pageName;
        conversion.eventType = OptConversion.ConversionType.WTConversionTypePageView;
        conversion.experimentName = experimentName;
        // Page views carry no conversion point, unlike trackConversion.
        conversion.conversionPointName = null;

        ParamMap params = ConversionFactory.create(conversion);

        Submission task = new Submission(params, getRegistry(), false);
        getRegistry().enqueue(task);

        return params;
    }

    /**
     * Unlike trackPageView, this neither removes the experiment from the cache nor deduplicates by
     * source, so the same alias can be converted repeatedly.
     */
    public ParamMap trackConversion(String testAlias, String experimentName, String conversionPointName) {
        OptConversion conversion = new OptConversion();
        conversion.store = getCache().getExperiment(testAlias);

        if (null == conversion.store || null == conversion.store.response) {
            return null;
        }

        conversion.stateHolder = conversion.store.response;
        conversion.experimentName = experimentName;
        conversion.conversionPointName = conversionPointName;
        conversion.eventType = OptConversion.ConversionType.WTConversionTypeNormal;

        return submitConversion(conversion);
    }

    /**
     * Shuts down the executor that publishes the event notifications.
     */
    protected void shutdown() {

        // After shutdown, submitting in dispatchEvent throws RejectedExecutionException, as
        // ExecutorService rejects new tasks once shut down.
        executor.shutdown();
    }

    protected void setRegistry(Registry pool) {

        // These setters write to the held instance, while setHttpSender and setDispatcher below
        // write to the receiver.
        OptManager.getInstance().registry = pool;
    }

    protected void setAppContext(AppContext appContext) {

        OptManager.getInstance().appContext = appContext;
    }

    protected void setConfigLoader(ConfigLoader configLoader) {

        OptManager.getInstance().configLoader = configLoader;
    }

    protected void setCache(CacheManager cache) {

        OptManager.getInstance().cache = cache;
    }

    protected void setCampaign(Campaign campaign) {

        OptManager.getInstance().campaign = campaign;
    }

    protected void setHttpSender(HttpSender sender) {

        this.httpSender = sender;
    }

    protected void setDispatcher(Dispatcher dispatcher) {

        this.dispatcher = dispatcher;
    }

    /**
     * Notifies the subscribers of the given event type on the executor.
     *
     * @param signal The type of event that has occurred at a framework level.
     * @param source The source or consumer that produced the event.
     */
    protected void dispatchEvent(String signal, Object source) {

        // A null signal throws here; unknown non-empty signals fall through every branch and are
        // ignored.
        if (signal.isEmpty())
            return;

        if (signal.equals("WTFactorIsReady")) {
            //Notify all subscribers that a factor is ready
            executor.submit(new Runnable() {
                Object event;

                public Runnable setUuid(Object value) {
                    this.event = value;

                    return this;
                }

                @Override
                public void run() {

                    updateNoteTask.publish(event);
                }
            }.setUuid(source));
        } else if (signal.equals("WTConversionWasInserted")) {
            //Notify all subscribers the conversion has been inserted
            executor.submit(new Runnable() {
                Object event;

                public Runnable setUuid(Object value) {
                    this.event = value;

                    return this;
                }

                @Override
                public void run() {

                    // The source must be an OptConversion for this and the next two signals, and a
                    // Project for WTProjectWasInserted; a wrong type throws on the executor thread
                    // and is held in the discarded Future.
                    syncTask.publish((OptConversion) event);
                }
            }.setUuid(source));
        } else if (signal.equals("WTConversionWasDeleted")) {
            //Notify all subscribers the conversion has been deleted
            executor.submit(new Runnable() {
                Object event;

                public Runnable setUuid(Object value) {
                    this.event = value;

                    return this;
                }

                @Override
                public void run() {

                    meetingRecord.publish((OptConversion) event);
                }
            }.setUuid(source));
        } else if (signal.equals("WTConversionWasSent")) {
            //Notify all subscribers the conversion has been sent
            executor.submit(new Runnable() {
                Object event;

                public Runnable setUuid(Object value) {
                    this.event = value;

                    return this;
                }

                @Override
                public void run() {

                    incrementalSyncTask.publish((OptConversion) event);
                }
            }.setUuid(source));
        } else if (signal.equals("WTProjectWasInserted")) {
            executor.submit(new Runnable() {
                Object event;

                public Runnable setUuid(Object value) {
                    this.event = value;

                    return this;
                }

                @Override
                public void run() {

                    attachmentUploadTask.publish((Project) event);
                }
            }.setUuid(source));
        }
    }


    class AttachmentUploadTask extends Observable {

        public void publish(Project project) {

            // Observable.notifyObservers does nothing unless setChanged was called first;
            // observers run on the calling thread, which here is the executor's.
            this.setChanged();
            notifyObservers(project);
            this.clearChanged();
        }
    }

    class UpdateNoteTask extends Observable {

        public void publish(Object uuid) {

            this.setChanged();
            notifyObservers(uuid);
            this.clearChanged();
        }
    }

    class SyncTask extends Observable {

        public void publish(OptConversion conversion) {

            this.setChanged();
            notifyObservers(conversion);
            this.clearChanged();
        }
    }

    class MeetingRecord extends Observable {

        public void publish(OptConversion conversion) {

            this.setChanged();
            notifyObservers(conversion);
            this.clearChanged();
        }
    }

    class IncrementalSyncTask extends Observable {

        public void publish(OptConversion conversion) {

            this.setChanged();
            notifyObservers(conversion);
            this.clearChanged();
        }
    }

    /**
     * Starts an asynchronous task for the given URL.
     *
     * @param url      The <code>URL</code> to be downloaded.
     * @param callback The callback to be used upon completion.
     */
    protected void startDownload(URL url, ImageDownloadTask.BitmapCallback callback) {

        try {
            ImageDownloadTask task = new ImageDownloadTask();
            task.url = url;
            task.callback = callback;
            task.execute();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * With the registry, the config task is enqueued before the init task; without it both execute
     * directly on the calling thread in the same order. init.force mirrors the flag.
     */
    void startInit(boolean useRegistry) {
        ConfigTask config = new ConfigTask();
        InitTask init = new InitTask();
        init.force = useRegistry;

        if (useRegistry) {
            registry.enqueue(config);
            registry.enqueue(init);
        } else {
            config.execute();
            init.execute();
        }
    }

    protected AppContext getAppContext() {

        return OptManager.getInstance().appContext;
    }

    public Campaign getCampaign() {

        // Built lazily from the static context; stays null while no context has been set.
        if (OptManager.getInstance().campaign == null && null != context) {
            OptManager.getInstance().campaign = new Campaign(context);
        }

        return OptManager.getInstance().campaign;
    }

    public CacheManager getCache() {

        // Same lazy rule as getCampaign: returns null until a context exists, unless setCache
        // supplied a cache.
        if (OptManager.getInstance().cache == null && null != context){
            OptManager.getInstance().cache = new CacheManager(context);
        }

        return OptManager.getInstance().cache;
    }

    protected ConfigLoader getConfigLoader() {

        // Reads the receiver's field, while setConfigLoader writes the held instance, so both
        // match only when called on the held instance.
        return configLoader;
    }

    public Registry getRegistry() {

        if (OptManager.getInstance().registry == null) {
            OptManager.getInstance().registry = Registry.getInstance();
        }

        return OptManager.getInstance().registry;
    }

    protected HttpSender getHttpSender() {

        return httpSender;
    }

    public void submitPending() {

        // Takes Registry.getInstance() directly, so a registry given through setRegistry is not
        // used here.
        Registry queue = Registry.getInstance();

        //Mode 3 submits every stored conversion on its own, any other mode a single default submission
        if (3 == queue.getConfig().getMode()) {
            // For example, createAll returning three maps queues three submissions; a null or
            // empty list returns early and leaves extraParams untouched.
            List<ParamMap> params = ConversionFactory.createAll();

            if (null == params || params.isEmpty())
                return;

            for (ParamMap param : params) {
                Submission task = new Submission(param, queue);
                queue.enqueue(task);
            }
        } else {
            // Any other mode sends one default submission regardless of how many conversions are
            // stored.
            ParamMap conversionParams = ConversionFactory.createDefault();
            Submission task = new Submission(conversionParams, queue);
            queue.enqueue(task);
        }

        // Cleared only after the submissions were queued.
        extraParams.clear();
    }

    public Map<String, Map<String, Map<String, Object>>> getExtraParams() {

        // Returns the live map, so entries added by callers are included until the next completed
        // submitPending clears them.
        return extraParams;
    }
}
