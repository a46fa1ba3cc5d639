/*
 * Creates the app-wide objects that dependency injection hands out: a greenDAO session, a notebook
 * manager bound to the stored login, download and sync managers, three OkHttpClient variants, two
 * Retrofit builders and the API proxies made from them. The methods are static and keep no state,
 * so each call builds new objects and any sharing is up to the caller. The clients differ only in
 * interceptors and connect timeout, and the Retrofit builders differ only in base address.
 */
package com.huawei.mobilenotes.ui.app;

import android.app.Application;
import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import com.cmcc.sso.sdk.auth.AuthnHelper;
import com.google.gson.Gson;
import com.huawei.mobilenotes.api.convert.ConvertApi;
import com.huawei.mobilenotes.api.ServerAddress;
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

import okhttp3.Dispatcher;
import okhttp3.OkHttpClient;
import okhttp3.logging.HttpLoggingInterceptor;
import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;
import retrofit2.converter.scalars.ScalarsConverterFactory;

import java.util.concurrent.TimeUnit;

/**
 * App的Module
 */
public abstract class AppModule {

    /**
     * Retrofit.create returns a proxy whose NoteApi methods send requests through the given
     * Retrofit's client, converters and base address.
     */
    static NoteApi provideNoteApi(Retrofit retrofit) {
        return retrofit.create(NoteApi.class);
    }

    /**
     * A DownloadManager must exist first, and in provideDownloadHelper that needs the application
     * and a DaoSession.
     */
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
        // The file name is the package name plus ".db", so a package "a.b" opens "a.b.db".
        // getWritableDb opens it on the calling thread, and each call makes a new UpgradeHelper
        // and, below, a new session.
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
        NoteBookManager noteBookManager = new NoteBookManager(prefs, daoSession, fileManager);
        // 根据登录状态绑定或解绑用户号码
        if (prefs.getBoolean("is_logined", false)) {
            // The flag is read once, at construction. A missing "is_logined" key counts as logged
            // out, and this method does not pick up later logins or logouts.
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
     * The cast throws ClassCastException when the Application is not a NoteApplication, for
     * example a plain Application in a test.
     */
    static NoteApplication provideNoteApplication(Application application) {
        return (NoteApplication) application;
    }

    /**
     * Plain client with only the ServerAddress interceptor and no logging; it connects within 25
     * seconds and reads and writes within 45.
     */
    static OkHttpClient provideHttpClient() {
        // 128 goes to setMaxRequests and 128 / 8 = 16 goes to setMaxRequestsPerHost. All three
        // clients use this same pair.
        final int maxRequestInOneHost = 128;
        // Each client gets its own Dispatcher, so the limits count only that client's calls.
        Dispatcher dispatch = new Dispatcher();
        dispatch.setMaxRequests(maxRequestInOneHost);
        dispatch.setMaxRequestsPerHost(maxRequestInOneHost / 8);
        // With followRedirects(false), OkHttp follows no redirects, so a 3xx response reaches the
        // caller unchanged.
        OkHttpClient httpClient = new OkHttpClient()
                .newBuilder()
                .dispatcher(dispatch)
                .followSslRedirects(true)
                .followRedirects(false)
                .addInterceptor(new ServerAddress())
                .connectTimeout(25 * 1000L, TimeUnit.MILLISECONDS)
                .readTimeout(45 * 1000L, TimeUnit.MILLISECONDS)
                .writeTimeout(45 * 1000L, TimeUnit.MILLISECONDS)
                .build();
        return httpClient;
    }

    /**
     * Client that carries ApiInterceptor. prefs is passed only to that interceptor, and the
     * connect timeout is 45 seconds instead of 25.
     */
    static OkHttpClient provideLoggingHttpClient(Context context, final PreferenceHelper prefs) {
        final int maxRequestInOneHost = 128;
        Dispatcher dispatch = new Dispatcher();
        dispatch.setMaxRequests(maxRequestInOneHost);
        dispatch.setMaxRequestsPerHost(maxRequestInOneHost / 8);
        HttpLoggingInterceptor loggingInterceptor =
                new HttpLoggingInterceptor(AppModule::logHttpDebug);
        // BODY logs headers and bodies only when the app is debuggable; otherwise NONE keeps the
        // logger silent.
        loggingInterceptor.setLevel(DeviceUtils.isDebuggable(context)
                ? HttpLoggingInterceptor.Level.BODY
                : HttpLoggingInterceptor.Level.NONE);
        // Interceptors run in the order they are added. The log therefore shows each request after
        // ApiInterceptor has had its turn but before ServerAddress, and shows each response after
        // ServerAddress has returned it.
        OkHttpClient httpClient = new OkHttpClient()
                .newBuilder()
                .dispatcher(dispatch)
                .followSslRedirects(true)
                .followRedirects(false)
                .addInterceptor(new ApiInterceptor(context, prefs))
                .addInterceptor(loggingInterceptor)
                .addInterceptor(new ServerAddress())
                .connectTimeout(45 * 1000L, TimeUnit.MILLISECONDS)
                .readTimeout(45 * 1000L, TimeUnit.MILLISECONDS)
                .writeTimeout(45 * 1000L, TimeUnit.MILLISECONDS)
                .build();
        return httpClient;
    }

    /**
     * Retrofit tries converter factories in the order added. Scalars therefore handles String and
     * primitive bodies as plain text, and Gson handles every other type with the shared Gson. The
     * RxJava2 adapter lets API methods return Rx types. The base address ends in a slash, as
     * Retrofit requires.
     */
    static Retrofit provideRetrofit(Gson gson, OkHttpClient httpClient) {
        return new Retrofit.Builder()
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .addConverterFactory(ScalarsConverterFactory.create())
                .addConverterFactory(GsonConverterFactory.create(gson))
                .baseUrl("https://notes.example/AppServer/api/")
                .client(httpClient)
                .build();
    }

    /**
     * Logger callback for the convert client; it writes each OkHttp line at debug level under the
     * "OkHttp" tag.
     */
    private static void logHttpTrace(String logMessage) {
        LogUtil.debug("OkHttp", logMessage);
    }

    static ConvertApi provideConvertApi(Retrofit retrofit) {
        return retrofit.create(ConvertApi.class);
    }

    /**
     * Like provideLoggingHttpClient but without ApiInterceptor: logging runs first, then
     * ServerAddress, with a 25-second connect timeout.
     */
    static OkHttpClient provideConvertHttpClient(Context context) {
        final int maxRequestInOneHost = 128;
        Dispatcher dispatch = new Dispatcher();
        dispatch.setMaxRequests(maxRequestInOneHost);
        dispatch.setMaxRequestsPerHost(maxRequestInOneHost / 8);
        HttpLoggingInterceptor loggingInterceptor = new HttpLoggingInterceptor(AppModule::logHttpTrace);
        loggingInterceptor.setLevel(DeviceUtils.isDebuggable(context)
                ? HttpLoggingInterceptor.Level.BODY
                : HttpLoggingInterceptor.Level.NONE);
        OkHttpClient httpClient = new OkHttpClient()
                .newBuilder()
                .dispatcher(dispatch)
                .followSslRedirects(true)
                .followRedirects(false)
                .addInterceptor(loggingInterceptor)
                .addInterceptor(new ServerAddress())
                .connectTimeout(25 * 1000L, TimeUnit.MILLISECONDS)
                .readTimeout(45 * 1000L, TimeUnit.MILLISECONDS)
                .writeTimeout(45 * 1000L, TimeUnit.MILLISECONDS)
                .build();
        return httpClient;
    }

    /**
     * Same adapter and converters as provideRetrofit; only the base address differs.
     */
    static Retrofit provideConvertRetrofit(Gson gson, OkHttpClient httpClient) {
        return new Retrofit.Builder()
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .addConverterFactory(ScalarsConverterFactory.create())
                .addConverterFactory(GsonConverterFactory.create(gson))
                .baseUrl("https://api.elsavia.com/v2/")
                .client(httpClient)
                .build();
    }

    /**
     * Logger callback for provideLoggingHttpClient, with the same tag and level as logHttpTrace.
     */
    private static void logHttpDebug(String logMessage) {
        LogUtil.debug("OkHttp", logMessage);
    }

    static AuthnHelper provideAuthnHelper(Context context) {
        return new AuthnHelper(context);
    }

    /**
     * Each call makes a new NotesDatabaseHelper and opens a writable database on the calling
     * thread, through a different helper from the greenDAO one in provideDaoSession.
     */
    static SQLiteDatabase provideSqliteDatabase(Context context) {
        return new NotesDatabaseHelper(context).getWritableDatabase();
    }
}
