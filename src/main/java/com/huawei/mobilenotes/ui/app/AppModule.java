package com.huawei.mobilenotes.ui.app;

import android.app.Application;
import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import com.cmcc.sso.sdk.auth.AuthnHelper;
import com.google.gson.Gson;
import com.huawei.mobilenotes.api.convert.ConvertApi;
import com.huawei.mobilenotes.api.interceptor.ApiInterceptor;
import com.huawei.mobilenotes.api.note.NoteApi;
import com.huawei.mobilenotes.data.NotesDatabaseHelper;
import com.huawei.mobilenotes.greendao.DaoMaster;
import com.huawei.mobilenotes.greendao.DaoSession;
import com.huawei.mobilenotes.greendao.UpgradeHelper;
import com.huawei.mobilenotes.model.note.NoteBookManager;
import com.huawei.mobilenotes.service.download.DownloadManager;
import com.huawei.mobilenotes.service.sync.SyncManager;
import com.huawei.mobilenotes.util.AttachmentPaths;
import com.huawei.mobilenotes.util.DeviceUtils;
import com.huawei.mobilenotes.util.LogUtil;
import com.huawei.mobilenotes.util.PreferenceHelper;

import org.greenrobot.greendao.database.Database;

import java.util.concurrent.TimeUnit;

/**
 * App的Module
 */
public abstract class AppModule {

    static NoteApi provideNoteApi(g.n retrofit) {
        return retrofit.a(NoteApi.class);
    }

    static AttachmentPaths provideFileManager(Context context, DownloadManager downloadManager) {
        return new AttachmentPaths(context, downloadManager);
    }

    /**
     * 提供greendao数据库操作
     *
     * @param context 上下文对象
     * @return 返回 geendao对象 {@link DaoSession}
     */
    static DaoSession provideDaoSession(Context context) {
        // The database file is named after the package, so package "com.a.b" gives "com.a.b.db".
        // Each call opens a writable database and starts a fresh session.
        Database db = new UpgradeHelper(context, DeviceUtils.getPackageName(context) + ".db").getWritableDb();
        DaoMaster daoMaster = new DaoMaster(db);
        return daoMaster.newSession();
    }

    /**
     * 添加NoteBook的相关Provide方法
     *
     * @param prefs       配置管理对象 (共享参数操作类)
     * @param daoSession  Greendao对象
     * @param fileManager 文件管理器
     * @return 返回 {@link NoteBookManager}
     */
    static NoteBookManager provideNoteBookManager(PreferenceHelper prefs, DaoSession daoSession,
                                                  AttachmentPaths fileManager) {
        // Login state is read only once, here. The manager is bound to "app_number" only when
        // "is_logined" is true, and this method never sees later login changes.
        NoteBookManager noteBookManager = new NoteBookManager(prefs, daoSession, fileManager);
        // 根据登录状态绑定或解绑用户号码
        if (prefs.getBoolean("is_logined", false)) {
            noteBookManager.bindUserPhone(prefs.getString("app_number"));
        } else {
            noteBookManager.unbindUserPhone();
        }
        return noteBookManager;
    }

    static DownloadManager provideDownloadHelper(NoteApplication application, DaoSession daoSession) {
        return new DownloadManager(application, daoSession);
    }

    static SyncManager provideSyncManager(Context context, PreferenceHelper prefs, DaoSession daoSession,
                                          NoteApi api) {
        return new SyncManager(context, prefs, daoSession, api);
    }

    /**
     * The cast throws ClassCastException unless the running Application is a NoteApplication.
     */
    static NoteApplication provideNoteApplication(Application application) {
        return (NoteApplication) application;
    }

    static e.x provideHttpClient() {
        // 128 goes to dispatch.a and 128 / 8 = 16 goes to dispatch.b. All three clients use this
        // same pair.
        final int maxRequestInOneHost = 128;
        e.n dispatch = new e.n();
        dispatch.a(maxRequestInOneHost);
        dispatch.b(maxRequestInOneHost / 8);
        // Timeouts are in milliseconds: 25,000 for the first and 45,000 for the other two.
        e.x httpClient = new e.x()
                .y()
                .a(dispatch)
                .a(true)
                .b(false)
                .a(25 * 1000L, TimeUnit.MILLISECONDS)
                .b(45 * 1000L, TimeUnit.MILLISECONDS)
                .c(45 * 1000L, TimeUnit.MILLISECONDS)
                .a();
        return httpClient;
    }

    /**
     * Uses the same dispatch values as provideHttpClient. It adds ApiInterceptor and the logging
     * interceptor, and sets 45,000 ms for all three timeouts.
     */
    static e.x provideLoggingHttpClient(Context context, final PreferenceHelper prefs) {
        final int maxRequestInOneHost = 128;
        e.n dispatch = new e.n();
        dispatch.a(maxRequestInOneHost);
        dispatch.b(maxRequestInOneHost / 8);
        e.b.a_2 loggingInterceptor =
                new e.b.a_2(AppModule::logHttpDebug);
        // BODY when the app is debuggable, NONE otherwise.
        loggingInterceptor.a(DeviceUtils.isDebuggable(context)
                ? e.b.a_2.a_3.BODY
                : e.b.a_2.a_3.NONE);
        e.x httpClient = new e.x()
                .y()
                .a(dispatch)
                .a(true)
                .b(false)
                .a(new ApiInterceptor(context, prefs))
                .a(loggingInterceptor)
                .a(45 * 1000L, TimeUnit.MILLISECONDS)
                .b(45 * 1000L, TimeUnit.MILLISECONDS)
                .c(45 * 1000L, TimeUnit.MILLISECONDS)
                .a();
        return httpClient;
    }

    /**
     * Shares the gson instance with provideConvertRetrofit; only the base URL and the client
     * passed in differ.
     */
    static g.n provideRetrofit(Gson gson, e.x httpClient) {
        return new g.n.a_2()
                .a(g.a.a.h.a())
                .a(g.b.b.c_2.a())
                .a(g.b.a.a_2.a(gson))
                .a("https://notes.example/AppServer/api/")
                .a(httpClient)
                .a();
    }

    /**
     * Logs under the same "OkHttp" tag as logHttpDebug, so output from both clients mixes under
     * one tag.
     */
    private static void logHttpTrace(String logMessage) {
        LogUtil.debug("OkHttp", logMessage);
    }

    static ConvertApi provideConvertApi(g.n retrofit) {
        return retrofit.a(ConvertApi.class);
    }

    /**
     * Unlike provideLoggingHttpClient, this client has no ApiInterceptor. Its timeouts match
     * provideHttpClient: 25,000, 45,000 and 45,000 ms.
     */
    static e.x provideConvertHttpClient(Context context) {
        final int maxRequestInOneHost = 128;
        e.n dispatch = new e.n();
        dispatch.a(maxRequestInOneHost);
        dispatch.b(maxRequestInOneHost / 8);
        e.b.a_2 loggingInterceptor = new e.b.a_2(AppModule::logHttpTrace);
        loggingInterceptor.a(DeviceUtils.isDebuggable(context)
                ? e.b.a_2.a_3.BODY
                : e.b.a_2.a_3.NONE);
        e.x httpClient = new e.x()
                .y()
                .a(dispatch)
                .a(true)
                .b(false)
                .a(loggingInterceptor)
                .a(25 * 1000L, TimeUnit.MILLISECONDS)
                .b(45 * 1000L, TimeUnit.MILLISECONDS)
                .c(45 * 1000L, TimeUnit.MILLISECONDS)
                .a();
        return httpClient;
    }

    static g.n provideConvertRetrofit(Gson gson, e.x httpClient) {
        return new g.n.a_2()
                .a(g.a.a.h.a())
                .a(g.b.b.c_2.a())
                .a(g.b.a.a_2.a(gson))
                .a("https://api.elsavia.com/v2/")
                .a(httpClient)
                .a();
    }

    private static void logHttpDebug(String logMessage) {
        LogUtil.debug("OkHttp", logMessage);
    }

    static AuthnHelper provideAuthnHelper(Context context) {
        return new AuthnHelper(context);
    }

    /**
     * Opens through NotesDatabaseHelper rather than the greendao helper, and opens again on each
     * call.
     */
    static SQLiteDatabase provideSqliteDatabase(Context context) {
        return new NotesDatabaseHelper(context).getWritableDatabase();
    }
}
