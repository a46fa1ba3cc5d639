package com.huawei.mobilenotes.ui.app;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.app.Service;
import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.Signature;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.TextView;

import org.robolectric.RuntimeEnvironment;

import com.huawei.mobilenotes.stub.server.NoteServer;
import com.huawei.mobilenotes.ui.base.BaseActivity;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

/**
 * Drives the app under Robolectric the way a device does: the package gets a signing certificate
 * made on this host (keytool), the note-server replacement runs on loopback and the app is pointed
 * at it, activities that the app starts are launched in turn, and the main looper runs until the
 * screen settles. Used by the start command (StartApp) and the job tests.
 */
public final class AppDriver {
    private static byte[] hostCertificate;

    /** The app's services that its screens bind to. */
    private static final String[] BOUND_SERVICES = {
            "com.huawei.mobilenotes.service.sync.SyncService",
            "com.huawei.mobilenotes.service.convert.ConvertService",
            "com.huawei.mobilenotes.service.record.RecordService"};

    private NoteServer server;
    private Activity current;
    /** The open screens, the oldest first; the last is the current one. */
    private final List<ActivityController<? extends Activity>> screens = new ArrayList<>();
    /** The request code each open screen was started for, -1 if none. */
    private final java.util.Map<Activity, Integer> requestCodes = new java.util.HashMap<>();
    private final java.util.Map<Class<?>, Service> services = new java.util.HashMap<>();
    private final java.util.Set<Service> boundServices = new java.util.HashSet<>();
    /** The dialog each screen's signature check showed; its button ends the process. */
    private final java.util.Set<Dialog> signatureDialogs = new java.util.HashSet<>();
    private int startId;

    /** Starts the note-server replacement and points the app's server-address setting at it. */
    public NoteServer startServer() throws Exception {
        server = NoteServer.start(0);
        System.setProperty("mobilenotes.server", server.address());
        return server;
    }

    public NoteServer server() {
        return server;
    }

    public void stop() {
        if (server != null) {
            server.stop();
            System.clearProperty("mobilenotes.server");
        }
    }

    public Application app() {
        return RuntimeEnvironment.getApplication();
    }

    public Activity current() {
        return current;
    }

    /** Gives the installed package a signing certificate of this host's own making. */
    public void signPackage() throws Exception {
        Application app = app();
        PackageInfo info = shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName());
        info.signatures = new Signature[]{new Signature(hostCertificate())};
    }

    private static synchronized byte[] hostCertificate() throws Exception {
        if (hostCertificate == null) {
            File dir = Files.createTempDirectory("host-signing").toFile();
            File store = new File(dir, "debug.p12");
            File cert = new File(dir, "debug.cer");
            String keytool = new File(System.getProperty("java.home"), "bin/keytool").getPath();
            run(keytool, "-genkeypair", "-alias", "host", "-keyalg", "RSA", "-keysize", "2048",
                    "-validity", "365", "-dname", "CN=Host debug", "-keystore", store.getPath(),
                    "-storetype", "PKCS12", "-storepass", "hostpass", "-keypass", "hostpass");
            run(keytool, "-exportcert", "-alias", "host", "-keystore", store.getPath(),
                    "-storetype", "PKCS12", "-storepass", "hostpass", "-file", cert.getPath());
            hostCertificate = Files.readAllBytes(cert.toPath());
        }
        return hostCertificate;
    }

    private static void run(String... command) throws Exception {
        Process process = new ProcessBuilder(command).redirectErrorStream(true).start();
        byte[] output = readAll(process.getInputStream());
        if (!process.waitFor(60, TimeUnit.SECONDS) || process.exitValue() != 0) {
            throw new IllegalStateException("keytool failed: " + new String(output, "UTF-8"));
        }
    }

    private static byte[] readAll(java.io.InputStream in) throws java.io.IOException {
        java.io.ByteArrayOutputStream out = new java.io.ByteArrayOutputStream();
        byte[] buffer = new byte[4096];
        int n;
        while ((n = in.read(buffer)) > 0) {
            out.write(buffer, 0, n);
        }
        return out.toByteArray();
    }

    /**
     * As on a device, binding to one of the app's services reaches the real, created service
     * (Robolectric otherwise hands the connection no binder). Each service is created once and
     * also receives the startService calls made for it.
     */
    public void serveBoundServices() throws Exception {
        Application app = app();
        for (String name : BOUND_SERVICES) {
            Class<? extends Service> cls = Class.forName(name).asSubclass(Service.class);
            Service service = service(cls);
            boundServices.add(service);
            Intent intent = new Intent(app, cls);
            shadowOf(app).setComponentNameAndServiceForBindServiceForIntent(intent,
                    new ComponentName(app, cls), service.onBind(intent));
        }
    }

    private Service service(Class<? extends Service> cls) {
        Service service = services.get(cls);
        if (service == null) {
            service = Robolectric.buildService(cls).create().get();
            services.put(cls, service);
        }
        return service;
    }

    /**
     * Runs the services the app started since the last call, as the system would: a service that
     * stopped itself and is not bound is destroyed, and the next start creates it anew.
     */
    private boolean runStartedServices() throws Exception {
        for (java.util.Iterator<Service> it = services.values().iterator(); it.hasNext(); ) {
            Service service = it.next();
            if (shadowOf(service).isStoppedBySelf() && !boundServices.contains(service)) {
                service.onDestroy();
                it.remove();
            }
        }
        boolean any = false;
        Intent intent;
        while ((intent = shadowOf(app()).getNextStartedService()) != null) {
            if (intent.getComponent() == null) {
                continue;
            }
            Class<? extends Service> cls = Class.forName(intent.getComponent().getClassName()).asSubclass(Service.class);
            service(cls).onStartCommand(intent, 0, ++startId);
            any = true;
        }
        return any;
    }

    /** Launches the named activity with the given intent (its component is set here). */
    public Activity launch(String activityClass, Intent intent) throws Exception {
        return launch(activityClass, intent, -1);
    }

    /** Launches it over the current screen, which pauses and then stops as on a device. */
    private Activity launch(String activityClass, Intent intent, int requestCode) throws Exception {
        Class<? extends Activity> cls = Class.forName(activityClass).asSubclass(Activity.class);
        intent.setClassName(app(), activityClass);
        int shown = ShadowDialog.getShownDialogs().size();
        ActivityController<? extends Activity> below = screens.isEmpty() ? null : screens.get(screens.size() - 1);
        if (below != null) {
            below.pause();
        }
        ActivityController<? extends Activity> screen = Robolectric.buildActivity(cls, intent).setup();
        if (below != null) {
            below.stop();
        }
        screens.add(screen);
        requestCodes.put(screen.get(), requestCode);
        current = screen.get();
        // BaseActivity.onCreate runs the signature check first: the first dialog it shows is the check's
        if (current instanceof BaseActivity && ShadowDialog.getShownDialogs().size() > shown) {
            signatureDialogs.add(ShadowDialog.getShownDialogs().get(shown));
        }
        return current;
    }

    /**
     * Runs the main looper and launches each activity the app starts, until nothing changes for
     * a while or maxMillis pass. Background work (Rx io threads, the server) posts back to the
     * main looper, so the loop waits a little between rounds.
     */
    public Activity settle(long maxMillis) throws Exception {
        long end = System.currentTimeMillis() + maxMillis;
        long quietSince = System.currentTimeMillis();
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            if (runStartedServices() || closeFinished()) {
                quietSince = System.currentTimeMillis();
                continue;
            }
            Intent next = current == null ? null : shadowOf(current).getNextStartedActivity();
            if (next == null) {
                next = shadowOf(app()).getNextStartedActivity();
            }
            if (next != null && next.getComponent() != null) {
                // each start is also logged with its request code; the newest is this one
                int requestCode = -1;
                ShadowActivity.IntentForResult forResult = shadowOf(current).peekNextStartedActivityForResult();
                if (forResult != null && forResult.intent == next) {
                    requestCode = shadowOf(current).getNextStartedActivityForResult().requestCode;
                }
                launch(next.getComponent().getClassName(), next, requestCode);
                quietSince = System.currentTimeMillis();
                continue;
            }
            if (System.currentTimeMillis() - quietSince > 1500) {
                break;
            }
            Thread.sleep(50);
        }
        shadowOf(Looper.getMainLooper()).idle();
        return current;
    }

    /**
     * As on a device, a finished screen closes: finished screens under the current one are
     * destroyed, and when the current one finishes the screen below shows again, receiving the
     * result it started the closed one for. Each destroy is a main-looper message on a device, so
     * what was posted before it runs first.
     */
    private boolean closeFinished() {
        boolean any = false;
        for (int i = screens.size() - 2; i >= 0; i--) {
            if (screens.get(i).get().isFinishing()) {
                requestCodes.remove(screens.get(i).get());
                shadowOf(Looper.getMainLooper()).idle();
                screens.remove(i).destroy();
                any = true;
            }
        }
        int top = screens.size() - 1;
        if (top > 0 && screens.get(top).get().isFinishing()) {
            ActivityController<? extends Activity> closing = screens.remove(top);
            ActivityController<? extends Activity> below = screens.get(top - 1);
            Activity closed = closing.get();
            closing.pause();
            below.restart();
            if (requestCodes.remove(closed) >= 0) {
                shadowOf(below.get()).receiveResult(closed.getIntent(),
                        shadowOf(closed).getResultCode(), shadowOf(closed).getResultIntent());
            }
            below.resume();
            shadowOf(Looper.getMainLooper()).idle();
            closing.stop().destroy();
            current = below.get();
            any = true;
        }
        return any;
    }

    /** The dialogs showing over the current screen, the oldest first (those of screens left behind are hidden). */
    public List<Dialog> shownDialogs() {
        List<Dialog> shown = new ArrayList<>();
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            if (dialog.isShowing() && (activityOf(dialog.getContext()) == null || activityOf(dialog.getContext()) == current)) {
                shown.add(dialog);
            }
        }
        return shown;
    }

    private static Activity activityOf(android.content.Context context) {
        while (!(context instanceof Activity) && context instanceof android.content.ContextWrapper) {
            context = ((android.content.ContextWrapper) context).getBaseContext();
        }
        return context instanceof Activity ? (Activity) context : null;
    }

    /** The newest dialog over the current screen other than its signature check's, or null. */
    public Dialog latestDialog() {
        List<Dialog> shown = shownDialogs();
        for (int i = shown.size() - 1; i >= 0; i--) {
            if (!signatureDialogs.contains(shown.get(i))) {
                return shown.get(i);
            }
        }
        return null;
    }

    /** The texts of the visible views of the screen. */
    public List<String> screenTexts() {
        List<String> texts = new ArrayList<>();
        collectTexts(current.getWindow().getDecorView(), texts);
        return texts;
    }

    public List<String> dialogTexts() {
        List<String> texts = new ArrayList<>();
        for (Dialog dialog : shownDialogs()) {
            collectTexts(dialog.getWindow().getDecorView(), texts);
        }
        return texts;
    }

    private static void collectTexts(View view, List<String> texts) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView) {
            CharSequence text = ((TextView) view).getText();
            if (text != null && text.length() > 0) {
                texts.add(text.toString());
            }
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                collectTexts(group.getChildAt(i), texts);
            }
        }
    }

    /**
     * Clicks the visible view showing exactly this text (the newest dialog first, then the screen),
     * or its clickable parent. Never the signature check's dialog: its button ends the process.
     */
    public void click(String text) {
        View view = null;
        List<Dialog> shown = shownDialogs();
        for (int i = shown.size() - 1; i >= 0 && view == null; i--) {
            if (!signatureDialogs.contains(shown.get(i))) {
                view = findByText(shown.get(i).getWindow().getDecorView(), text);
            }
        }
        if (view == null) {
            view = findByText(current.getWindow().getDecorView(), text);
        }
        if (view == null) {
            throw new AssertionError("nothing shows \"" + text + "\" (the signature check's dialog is never clicked)");
        }
        while (!view.isClickable() && view.getParent() instanceof View) {
            view = (View) view.getParent();
        }
        tap(view);
    }

    /** Clicks the view as a finger does: a disabled view takes no click. */
    public void tap(View view) {
        if (!view.isEnabled()) {
            throw new AssertionError("a disabled view takes no tap: " + describe(view));
        }
        view.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    private String describe(View view) {
        String name = view.getId() == View.NO_ID ? "(no id)" : app().getResources().getResourceEntryName(view.getId());
        return view instanceof TextView ? name + " \"" + ((TextView) view).getText() + "\"" : name;
    }

    private static View findByText(View view, String text) {
        if (view.getVisibility() != View.VISIBLE) {
            return null;
        }
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) {
            return view;
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                View found = findByText(group.getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** The visible view with this resource id name, e.g. "edt_account". */
    public View view(String idName) {
        int id = app().getResources().getIdentifier(idName, "id", app().getPackageName());
        View found = findVisibleById(current.getWindow().getDecorView(), id);
        if (found == null) {
            throw new AssertionError("no visible view " + idName);
        }
        return found;
    }

    private static View findVisibleById(View view, int id) {
        if (!view.isShown()) {
            return null;
        }
        if (view.getId() == id) {
            return view;
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                View found = findVisibleById(group.getChildAt(i), id);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    public void type(String idName, String value) {
        ((TextView) view(idName)).setText(value);
        shadowOf(Looper.getMainLooper()).idle();
    }

    public void check(String idName) {
        ((CompoundButton) view(idName)).setChecked(true);
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Turns the pager with this id name to its next page, as a swipe does. */
    public void swipe(String idName) {
        android.support.v4.view.ViewPager pager = (android.support.v4.view.ViewPager) view(idName);
        pager.setCurrentItem(pager.getCurrentItem() + 1);
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The last SMS code the sign-in stand-in "sent" to this phone (it writes them to the log). */
    public String lastSmsCode(String phone) {
        String code = null;
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("AuthnHelper")) {
            String prefix = "SMS to " + phone + ": verification code ";
            if (item.msg.startsWith(prefix)) {
                code = item.msg.substring(prefix.length());
            }
        }
        return code;
    }

    public String latestToast() {
        return ShadowToast.getTextOfLatestToast();
    }

    /** Runs one step of the start command: click:TEXT, tap:ID, type:ID=VALUE, check:ID, swipe:ID, sms:ID=PHONE, wait:MS, allow:, back:. */
    public void step(String step) throws Exception {
        int colon = step.indexOf(':');
        String verb = step.substring(0, colon).trim();
        String arg = step.substring(colon + 1);
        // as on a device, the activity's current focus is the window's focused view
        shadowOf(current).setCurrentFocus(current.getWindow().getDecorView().findFocus());
        switch (verb) {
            case "click":
                click(arg);
                break;
            case "type":
                type(arg.substring(0, arg.indexOf('=')), arg.substring(arg.indexOf('=') + 1));
                break;
            case "check":
                check(arg);
                break;
            case "tap":
                tap(view(arg));
                break;
            case "swipe":
                swipe(arg);
                break;
            case "sms":
                type(arg.substring(0, arg.indexOf('=')), lastSmsCode(arg.substring(arg.indexOf('=') + 1)));
                break;
            case "wait":
                // device time passes with the real time: the main looper's delayed posts run
                for (long left = Long.parseLong(arg); left > 0; left -= 100) {
                    long slice = Math.min(100, left);
                    Thread.sleep(slice);
                    shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(slice));
                }
                break;
            case "back":
                // the device's back key, pressed and let go
                current.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
                current.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
                break;
            case "allow":
                // the user allows what the system's permission dialog asks for; the system then
                // finishes the request, so the activity may ask again
                org.robolectric.shadows.ShadowActivity.PermissionsRequest request = shadowOf(current).getLastRequestedPermission();
                shadowOf(app()).grantPermissions(request.requestedPermissions);
                Intent result = new Intent()
                        .putExtra("android.content.pm.extra.REQUEST_PERMISSIONS_NAMES", request.requestedPermissions)
                        .putExtra("android.content.pm.extra.REQUEST_PERMISSIONS_RESULTS", new int[request.requestedPermissions.length]);
                shadowOf(current).internalCallDispatchActivityResult("@android:requestPermissions:",
                        request.requestCode, Activity.RESULT_OK, result);
                break;
            default:
                throw new IllegalArgumentException("unknown step " + step);
        }
        settle(15000);
    }

    /** Starts the launcher as on a device: server up, package signed, bound services served. */
    public Activity start() throws Exception {
        startServer();
        signPackage();
        serveBoundServices();
        launch("com.huawei.mobilenotes.ui.splash.SplashActivity", new Intent(Intent.ACTION_MAIN));
        return settle(15000);
    }

    /** From a first start: accepts the consent, pages through the guide and opens the login screen. */
    public Activity toLogin() throws Exception {
        start();
        step("click:同意");
        for (int i = 0; i < 3; i++) {
            step("swipe:guide_viewpager");
        }
        step("click:立即体验");
        return current;
    }

    /** From the login screen: signs in with an SMS code sent to this phone. */
    public Activity smsLogin(String phone) throws Exception {
        step("click:短信验证登录");
        step("type:edt_account=" + phone);
        step("tap:login_text_get_code");
        step("sms:edt_sms_code=" + phone);
        step("check:checkbox_agreement");
        step("tap:btn_action");
        return current;
    }

    /** Posts one JSON request to the server replacement with the user's stored tokens. */
    public java.net.HttpURLConnection post(String phone, String api, String json) throws Exception {
        java.net.HttpURLConnection connection = (java.net.HttpURLConnection)
                new java.net.URL(server.address() + "/AppServer/api/" + api).openConnection();
        connection.setRequestMethod("POST");
        connection.setDoOutput(true);
        connection.setRequestProperty("Content-Type", "application/json");
        android.content.SharedPreferences prefs = android.preference.PreferenceManager.getDefaultSharedPreferences(app());
        connection.setRequestProperty("APP_NUMBER", phone);
        connection.setRequestProperty("APP_AUTH", prefs.getString("app_auth", ""));
        connection.setRequestProperty("NOTE_TOKEN", prefs.getString("note_token", ""));
        connection.getOutputStream().write(json.getBytes("UTF-8"));
        connection.getResponseCode();
        return connection;
    }

    /** Signs the user in on the server and keeps its tokens where the app reads them. */
    public void signIn(String phone) throws Exception {
        java.net.HttpURLConnection login = post(phone, "thirdlogin.do",
                "{\"username\":\"" + phone + "\",\"password\":\"secret\"}");
        android.preference.PreferenceManager.getDefaultSharedPreferences(app()).edit()
                .putString("app_auth", login.getHeaderField("APP_AUTH"))
                .putString("note_token", login.getHeaderField("NOTE_TOKEN"))
                .commit();
    }

    /** Lays the current screen out at 1080 x 1920 (rows of lists are made during layout). */
    public void layout() {
        shadowOf(Looper.getMainLooper()).idle();
        View root = current.getWindow().getDecorView();
        root.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 1080, 1920);
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Prints the visible screen, its dialogs and the latest toast. */
    public void print(java.io.PrintStream out) {
        out.println("== screen: " + current.getClass().getSimpleName()
                + (current.isFinishing() ? " (finishing)" : ""));
        for (String text : screenTexts()) {
            out.println("  " + text);
        }
        for (String text : dialogTexts()) {
            out.println("  [dialog] " + text);
        }
        if (latestToast() != null) {
            out.println("  [toast] " + latestToast());
        }
    }
}
