/*
 * Wires the app's object graph. Builder takes the application, Gson, PreferenceHelper and
 * NotificationHelper, and the constructor runs initialize to chain providers for the shared
 * objects. inject(NoteApplication) then gives the application five dispatching injectors over one
 * class-keyed map of 28 subcomponent builders. When an activity, service or receiver is injected,
 * its class selects a builder, which is seeded with the instance and builds a subcomponent whose
 * inject sets its fields. Activity subcomponents extend that map with their own fragment classes,
 * so their fragments are injected the same way and share the activity's single presenter.
 */
package com.huawei.mobilenotes.ui.app;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import com.cmcc.sso.sdk.auth.AuthnHelper;
import com.google.gson.Gson;
import com.huawei.mobilenotes.api.note.NoteApi;
import com.huawei.mobilenotes.greendao.DaoSession;
import com.huawei.mobilenotes.model.note.JumpPacket;
import com.huawei.mobilenotes.model.note.NoteBookManager;
import com.huawei.mobilenotes.receiver.RemindHandleReceiver;
import com.huawei.mobilenotes.receiver.RemindHandleReceiverInjector;
import com.huawei.mobilenotes.service.download.DownloadManager;
import com.huawei.mobilenotes.service.download.DownloadService;
import com.huawei.mobilenotes.service.download.DownloadServiceInjector;
import com.huawei.mobilenotes.service.remind.RemindSetService;
import com.huawei.mobilenotes.service.remind.RemindSetServiceInjector;
import com.huawei.mobilenotes.ui.base.ActivityInjector;
import com.huawei.mobilenotes.ui.base.FragmentInjector;
import com.huawei.mobilenotes.ui.guide.GuideActivity;
import com.huawei.mobilenotes.ui.guide.GuideActivityInjector;
import com.huawei.mobilenotes.ui.guide.GuideContract;
import com.huawei.mobilenotes.ui.guide.GuideFragment;
import com.huawei.mobilenotes.ui.guide.GuideFragmentInjector;
import com.huawei.mobilenotes.ui.guide.GuideFragmentSubcomponent;
import com.huawei.mobilenotes.ui.guide.GuideFragment_Factory;
import com.huawei.mobilenotes.ui.guide.GuideIsTokenExpiredFactory;
import com.huawei.mobilenotes.ui.guide.GuideJumpFromFactory;
import com.huawei.mobilenotes.ui.guide.GuideJumpPacketFactory;
import com.huawei.mobilenotes.ui.guide.GuidePresenter_Factory;
import com.huawei.mobilenotes.ui.jump.JumpActivity;
import com.huawei.mobilenotes.ui.jump.JumpActivityInjector;
import com.huawei.mobilenotes.ui.jump.JumpContract;
import com.huawei.mobilenotes.ui.jump.JumpFragment;
import com.huawei.mobilenotes.ui.jump.JumpFragmentBuilderModule;
import com.huawei.mobilenotes.ui.jump.JumpFragmentFactory;
import com.huawei.mobilenotes.ui.jump.JumpFragmentInjector;
import com.huawei.mobilenotes.ui.jump.JumpPresenterFactory;
import com.huawei.mobilenotes.ui.login.IsTokenExpiredFactory;
import com.huawei.mobilenotes.ui.login.LoginActivity;
import com.huawei.mobilenotes.ui.login.LoginActivityInjector;
import com.huawei.mobilenotes.ui.login.LoginContract;
import com.huawei.mobilenotes.ui.login.LoginFragment;
import com.huawei.mobilenotes.ui.login.LoginFragmentFactory;
import com.huawei.mobilenotes.ui.login.LoginFragmentInjector;
import com.huawei.mobilenotes.ui.login.LoginFragmentModule;
import com.huawei.mobilenotes.ui.login.LoginPresenterFactory;
import com.huawei.mobilenotes.ui.login.RegisterFragmentModule;
import com.huawei.mobilenotes.ui.login.ResetPwdFragmentModule;
import com.huawei.mobilenotes.ui.login.agreement.AgreementActivity;
import com.huawei.mobilenotes.ui.login.agreement.AgreementActivityInjector;
import com.huawei.mobilenotes.ui.login.agreement.AgreementContract;
import com.huawei.mobilenotes.ui.login.agreement.AgreementFragment;
import com.huawei.mobilenotes.ui.login.agreement.AgreementFragmentFactory;
import com.huawei.mobilenotes.ui.login.agreement.AgreementFragmentInjector;
import com.huawei.mobilenotes.ui.login.agreement.AgreementFragmentSubcomponent;
import com.huawei.mobilenotes.ui.login.agreement.AgreementPresenterFactory;
import com.huawei.mobilenotes.ui.login.register.RegisterContract;
import com.huawei.mobilenotes.ui.login.register.RegisterFragment;
import com.huawei.mobilenotes.ui.login.register.RegisterFragment_Factory;
import com.huawei.mobilenotes.ui.login.register.RegisterFragment_Injector;
import com.huawei.mobilenotes.ui.login.register.RegisterPresenter_Factory;
import com.huawei.mobilenotes.ui.login.reset.ResetPwdContract;
import com.huawei.mobilenotes.ui.login.reset.ResetPwdFragment;
import com.huawei.mobilenotes.ui.login.reset.ResetPwdFragment_Factory;
import com.huawei.mobilenotes.ui.login.reset.ResetPwdFragment_MembersInjector;
import com.huawei.mobilenotes.ui.login.reset.ResetPwdPresenterImpl_Factory;
import com.huawei.mobilenotes.ui.main.IsUpdateTokenFactory;
import com.huawei.mobilenotes.ui.main.MainActivity;
import com.huawei.mobilenotes.ui.main.MainActivityInjector;
import com.huawei.mobilenotes.ui.main.MainBaseMembersInjector;
import com.huawei.mobilenotes.ui.main.MainContract;
import com.huawei.mobilenotes.ui.main.MainPresenterFactory;
import com.huawei.mobilenotes.ui.main.MeetingFragmentModule;
import com.huawei.mobilenotes.ui.main.MyFragmentModule;
import com.huawei.mobilenotes.ui.main.NoteFragmentModule;
import com.huawei.mobilenotes.ui.main.TodoFragmentModule;
import com.huawei.mobilenotes.ui.meeting.MeetingContract;
import com.huawei.mobilenotes.ui.meeting.MeetingFragment;
import com.huawei.mobilenotes.ui.meeting.MeetingFragmentFactory;
import com.huawei.mobilenotes.ui.meeting.MeetingFragmentInjector;
import com.huawei.mobilenotes.ui.meeting.RecordMeetingPresenterFactory;
import com.huawei.mobilenotes.ui.my.MyContract;
import com.huawei.mobilenotes.ui.my.MyFragment;
import com.huawei.mobilenotes.ui.my.MyFragmentFactory;
import com.huawei.mobilenotes.ui.my.MyFragmentMembersInjector;
import com.huawei.mobilenotes.ui.my.MyPresenterFactory;
import com.huawei.mobilenotes.ui.note.NoteContract;
import com.huawei.mobilenotes.ui.note.NoteFragment;
import com.huawei.mobilenotes.ui.note.NoteFragmentFactory;
import com.huawei.mobilenotes.ui.note.NoteFragmentInjector;
import com.huawei.mobilenotes.ui.note.NotePresenterFactory;
import com.huawei.mobilenotes.ui.splash.SplashActivity;
import com.huawei.mobilenotes.ui.splash.SplashActivityMembersInjector;
import com.huawei.mobilenotes.ui.splash.SplashContract;
import com.huawei.mobilenotes.ui.splash.SplashFragment;
import com.huawei.mobilenotes.ui.splash.SplashFragmentFactory;
import com.huawei.mobilenotes.ui.splash.SplashFragmentMembersInjector;
import com.huawei.mobilenotes.ui.splash.SplashFragmentSubcomponent;
import com.huawei.mobilenotes.ui.splash.SplashJumpPacketFactory;
import com.huawei.mobilenotes.ui.splash.SplashPresenterFactory;
import com.huawei.mobilenotes.ui.todo.TodoContract;
import com.huawei.mobilenotes.ui.todo.TodoFragment;
import com.huawei.mobilenotes.ui.todo.TodoFragmentFactory;
import com.huawei.mobilenotes.ui.todo.TodoFragmentInjector;
import com.huawei.mobilenotes.ui.todo.TodoListPresenterFactory;
import com.huawei.mobilenotes.util.AttachmentPaths;
import com.huawei.mobilenotes.util.NotificationHelper;
import com.huawei.mobilenotes.util.PreferenceHelper;
import com.huawei.mobilenotes.service.convert.ConvertService;
import com.huawei.mobilenotes.service.convert.ConvertServiceHelper;
import com.huawei.mobilenotes.service.record.RecordService;
import com.huawei.mobilenotes.service.record.RecordServiceInjector;
import com.huawei.mobilenotes.service.sync.SyncManager;
import com.huawei.mobilenotes.service.sync.SyncService;
import com.huawei.mobilenotes.service.sync.SyncServiceAccess;
import com.huawei.mobilenotes.ui.audio.AudioListActivity;
import com.huawei.mobilenotes.ui.audio.AudioListActivityInjector;
import com.huawei.mobilenotes.ui.audio.AudioListContract;
import com.huawei.mobilenotes.ui.audio.AudioListFragment;
import com.huawei.mobilenotes.ui.audio.AudioListFragmentFactory;
import com.huawei.mobilenotes.ui.audio.AudioListFragmentInjector;
import com.huawei.mobilenotes.ui.audio.AudioListFragmentModule;
import com.huawei.mobilenotes.ui.audio.AudioListPresenterFactory;
import com.huawei.mobilenotes.ui.my.aboutus.AboutUsActivity;
import com.huawei.mobilenotes.ui.my.aboutus.AboutUsActivity_MembersInjector;
import com.huawei.mobilenotes.ui.my.aboutus.AboutUsContract;
import com.huawei.mobilenotes.ui.my.aboutus.AboutUsFragment;
import com.huawei.mobilenotes.ui.my.aboutus.AboutUsFragmentComponent;
import com.huawei.mobilenotes.ui.my.aboutus.AboutUsFragment_Factory;
import com.huawei.mobilenotes.ui.my.aboutus.AboutUsFragment_MembersInjector;
import com.huawei.mobilenotes.ui.my.aboutus.AboutUsPresenter_Factory;
import com.huawei.mobilenotes.ui.my.feedback.FeedbackActivity;
import com.huawei.mobilenotes.ui.my.feedback.FeedbackActivityMembersInjector;
import com.huawei.mobilenotes.ui.my.feedback.FeedbackContract;
import com.huawei.mobilenotes.ui.my.feedback.FeedbackFragment;
import com.huawei.mobilenotes.ui.my.feedback.FeedbackFragmentMembersInjector;
import com.huawei.mobilenotes.ui.my.feedback.FeedbackFragmentModule;
import com.huawei.mobilenotes.ui.my.feedback.FeedbackFragment_Factory;
import com.huawei.mobilenotes.ui.my.feedback.FeedbackPresenter_Factory;
import com.huawei.mobilenotes.ui.my.setting.SettingActivity;
import com.huawei.mobilenotes.ui.my.setting.SettingActivityMembersInjector;
import com.huawei.mobilenotes.ui.my.setting.SettingContract;
import com.huawei.mobilenotes.ui.my.setting.SettingFragment;
import com.huawei.mobilenotes.ui.my.setting.SettingFragmentFactory;
import com.huawei.mobilenotes.ui.my.setting.SettingFragmentInjectorModule;
import com.huawei.mobilenotes.ui.my.setting.SettingFragmentMembersInjector;
import com.huawei.mobilenotes.ui.my.setting.SettingPresenterFactory;
import com.huawei.mobilenotes.ui.my.setting.email.LockfastEmailActivityInjector;
import com.huawei.mobilenotes.ui.my.setting.email.LockfastEmailFragmentInjector;
import com.huawei.mobilenotes.ui.my.setting.email.LockfastEmailSettingActivity;
import com.huawei.mobilenotes.ui.my.setting.email.LockfastEmailSettingContract;
import com.huawei.mobilenotes.ui.my.setting.email.LockfastEmailSettingFragment;
import com.huawei.mobilenotes.ui.my.setting.email.LockfastEmailSettingFragmentFactory;
import com.huawei.mobilenotes.ui.my.setting.email.LockfastEmailSettingPresenter_Factory;
import com.huawei.mobilenotes.ui.my.setting.email.LockfastEmailSettingSubcomponent;
import com.huawei.mobilenotes.ui.my.setting.lockfast.LockfastSettingActivity;
import com.huawei.mobilenotes.ui.my.setting.lockfast.LockfastSettingActivityInjector;
import com.huawei.mobilenotes.ui.my.setting.lockfast.LockfastSettingContract;
import com.huawei.mobilenotes.ui.my.setting.lockfast.LockfastSettingFragment;
import com.huawei.mobilenotes.ui.my.setting.lockfast.LockfastSettingFragmentFactory;
import com.huawei.mobilenotes.ui.my.setting.lockfast.LockfastSettingFragmentInjector;
import com.huawei.mobilenotes.ui.my.setting.lockfast.LockfastSettingFragmentModule;
import com.huawei.mobilenotes.ui.my.setting.lockfast.LockfastSettingPresenter_Factory;
import com.huawei.mobilenotes.ui.my.shareApp.ShareActivity;
import com.huawei.mobilenotes.ui.my.shareApp.ShareActivity_MembersInjector;
import com.huawei.mobilenotes.ui.my.shareApp.ShareAppPresenterFactory;
import com.huawei.mobilenotes.ui.my.shareApp.ShareContract;
import com.huawei.mobilenotes.ui.my.shareApp.ShareFragment;
import com.huawei.mobilenotes.ui.my.shareApp.ShareFragmentSubcomponent;
import com.huawei.mobilenotes.ui.my.shareApp.ShareFragment_Factory;
import com.huawei.mobilenotes.ui.my.shareApp.ShareFragment_MembersInjector;
import com.huawei.mobilenotes.ui.note.detail.NoteDetailActivity;
import com.huawei.mobilenotes.ui.note.detail.NoteDetailActivityInjector;
import com.huawei.mobilenotes.ui.note.edit.IsOpenCameraFactory;
import com.huawei.mobilenotes.ui.note.edit.IsOpenRecognizeFactory;
import com.huawei.mobilenotes.ui.note.edit.NoteBookIdFactory;
import com.huawei.mobilenotes.ui.note.edit.NoteEditActivity;
import com.huawei.mobilenotes.ui.note.edit.NoteEditActivityInjector;
import com.huawei.mobilenotes.ui.note.edit.NoteEditContract;
import com.huawei.mobilenotes.ui.note.edit.NoteEditFragment;
import com.huawei.mobilenotes.ui.note.edit.NoteEditFragmentInjector;
import com.huawei.mobilenotes.ui.note.edit.NoteEditFragmentSubcomponent;
import com.huawei.mobilenotes.ui.note.edit.NoteEditFragment_Factory;
import com.huawei.mobilenotes.ui.note.edit.NoteEditPresenterFactory;
import com.huawei.mobilenotes.ui.note.edit.NoteIdFactory;
import com.huawei.mobilenotes.ui.note.edit.ShareTextFactory;
import com.huawei.mobilenotes.ui.note.edit.TempDataFactory;
import com.huawei.mobilenotes.ui.note.remind.ring.RemindRingActivity;
import com.huawei.mobilenotes.ui.note.remind.ring.RemindRingActivityInjector;
import com.huawei.mobilenotes.ui.note.remind.ring.RemindRingContract;
import com.huawei.mobilenotes.ui.note.remind.ring.RemindRingFragment;
import com.huawei.mobilenotes.ui.note.remind.ring.RemindRingFragmentFactory;
import com.huawei.mobilenotes.ui.note.remind.ring.RemindRingFragmentInjector;
import com.huawei.mobilenotes.ui.note.remind.ring.RemindRingModule;
import com.huawei.mobilenotes.ui.note.remind.ring.RemindRingPresenterFactory;
import com.huawei.mobilenotes.ui.note.remind.ring.RingTypeFactory;
import com.huawei.mobilenotes.ui.note.remind.set.FragmentSubcomponentModule;
import com.huawei.mobilenotes.ui.note.remind.set.RemindSetActivity;
import com.huawei.mobilenotes.ui.note.remind.set.RemindSetActivity_MembersInjector;
import com.huawei.mobilenotes.ui.note.remind.set.RemindSetContract;
import com.huawei.mobilenotes.ui.note.remind.set.RemindSetFragment;
import com.huawei.mobilenotes.ui.note.remind.set.RemindSetFragment_Factory;
import com.huawei.mobilenotes.ui.note.remind.set.RemindSetFragment_MembersInjector;
import com.huawei.mobilenotes.ui.note.remind.set.RemindSetPresenter_Factory;
import com.huawei.mobilenotes.ui.note.remind.set.RemindTimeFactory;
import com.huawei.mobilenotes.ui.note.remind.set.RemindTypeFactory;
import com.huawei.mobilenotes.ui.note.search.NoteSearchActivity;
import com.huawei.mobilenotes.ui.note.search.NoteSearchActivity_MembersInjector;
import com.huawei.mobilenotes.ui.note.search.NoteSearchContract;
import com.huawei.mobilenotes.ui.note.search.NoteSearchFragment;
import com.huawei.mobilenotes.ui.note.search.NoteSearchFragmentModule;
import com.huawei.mobilenotes.ui.note.search.NoteSearchFragment_Factory;
import com.huawei.mobilenotes.ui.note.search.NoteSearchFragment_MembersInjector;
import com.huawei.mobilenotes.ui.note.search.NoteSearchModule_ProvideNoteBookIdFactory;
import com.huawei.mobilenotes.ui.note.search.NoteSearchPresenterFactory;
import com.huawei.mobilenotes.ui.record.RecordActivity;
import com.huawei.mobilenotes.ui.record.RecordActivityInjector;
import com.huawei.mobilenotes.ui.record.RecordContract;
import com.huawei.mobilenotes.ui.record.RecordFragment;
import com.huawei.mobilenotes.ui.record.RecordFragmentFactory;
import com.huawei.mobilenotes.ui.record.RecordFragmentMembersInjector;
import com.huawei.mobilenotes.ui.record.RecordFragmentSubcomponent;
import com.huawei.mobilenotes.ui.record.RecordPresenterFactory;
import com.huawei.mobilenotes.ui.record.detail.RecordDetailActivity;
import com.huawei.mobilenotes.ui.record.detail.RecordDetailActivityInjector;
import com.huawei.mobilenotes.ui.record.detail.RecordDetailContract;
import com.huawei.mobilenotes.ui.record.detail.RecordDetailFragment;
import com.huawei.mobilenotes.ui.record.detail.RecordDetailFragmentFactory;
import com.huawei.mobilenotes.ui.record.detail.RecordDetailFragmentInjector;
import com.huawei.mobilenotes.ui.record.detail.RecordDetailFragmentModule;
import com.huawei.mobilenotes.ui.record.detail.RecordSharePresenterFactory;
import com.huawei.mobilenotes.ui.record.summary.RecordSummaryActivity;
import com.huawei.mobilenotes.ui.record.summary.RecordSummaryActivityInjector;
import com.huawei.mobilenotes.ui.record.summary.RecordSummaryContract;
import com.huawei.mobilenotes.ui.record.summary.RecordSummaryFragment;
import com.huawei.mobilenotes.ui.record.summary.RecordSummaryFragmentSubcomponent;
import com.huawei.mobilenotes.ui.record.summary.RecordSummaryFragment_Factory;
import com.huawei.mobilenotes.ui.record.summary.RecordSummaryFragment_MembersInjector;
import com.huawei.mobilenotes.ui.record.summary.RecordSummaryPresenterFactory;
import com.huawei.mobilenotes.ui.todo.edit.TodoEditActivity;
import com.huawei.mobilenotes.ui.todo.edit.TodoEditContract;
import com.huawei.mobilenotes.ui.todo.edit.TodoEditFragment;
import com.huawei.mobilenotes.ui.todo.edit.TodoEditFragmentFactory;
import com.huawei.mobilenotes.ui.todo.edit.TodoEditFragmentInjector;
import com.huawei.mobilenotes.ui.todo.edit.TodoEditInjector;
import com.huawei.mobilenotes.ui.todo.edit.TodoEditPresenterFactory;
import com.huawei.mobilenotes.ui.todo.edit.TodoEditSubcomponent;
import com.huawei.mobilenotes.ui.todo.edit.TodoMissionFactory;
import com.huawei.mobilenotes.ui.todo.edit.TodoTaskListFactory;

import java.util.Collections;
import java.util.Map;

import javax.inject.Provider;

import dagger.Lazy;
import dagger.android.AndroidInjector;
import dagger.android.DaggerApplication_MembersInjector;
import dagger.android.DispatchingAndroidInjector;
import dagger.android.DispatchingAndroidInjector_Factory;
import dagger.internal.DoubleCheck;
import dagger.internal.InstanceFactory;
import dagger.internal.MapBuilder;
import dagger.internal.Preconditions;

/**
 * The application's root component, written as Dagger 2.22.1 generates it from
 * NoteApplicationComponent, AppModule and the screen bindings in this package. App-wide objects
 * (database session, note API, managers, HTTP clients) are singletons; each activity gets its own
 * subcomponent, whose presenter is shared by the activity and its fragments.
 */
public final class AppComponentImpl implements NoteApplicationComponent {
    /**
     * The four objects handed to Builder. initialize wraps these same objects in constant
     * providers, and every subcomponent below reaches them through those providers.
     */
    private final Application application;
    private final Gson gson;
    private final PreferenceHelper preferenceHelper;
    private final NotificationHelper notificationHelper;

    /**
     * One provider per entry of the app-wide injector map. Each get returns a new, empty builder,
     * so every injected activity, service or receiver instance gets its own subcomponent, and with
     * it its own cached presenter and fragment providers. Example: two MainActivity instances, one
     * after a rotation, get two MainComponentImpl objects and two separate main presenters.
     */
    private Provider<SplashActivityBinding.SplashActivitySubcomponent.Builder> splashActivitySubcomponentBuilderProvider;
    private Provider<GuideActivityBinding.GuideActivitySubcomponent.Builder> guideActivitySubcomponentBuilderProvider;
    private Provider<LoginComponent.Component.ComponentBuilder> loginComponentBuilderProvider;
    private Provider<AgreementActivityBinding.AgreementActivitySubcomponent.Builder> agreementActivitySubcomponentBuilderProvider;
    private Provider<JumpActivityBinding.JumpActivitySubcomponent.Builder> jumpActivitySubcomponentBuilderProvider;
    private Provider<MainComponent.Component.ComponentBuilder> mainComponentBuilderProvider;
    private Provider<DownloadServiceBinding.DownloadServiceSubcomponent.Builder> downloadServiceSubcomponentBuilderProvider;
    private Provider<RemindSetServiceBinding.RemindSetServiceSubcomponent.Builder> remindSetServiceSubcomponentBuilderProvider;
    private Provider<RemindHandleReceiverBinding.RemindHandleReceiverSubcomponent.Builder> remindHandleReceiverSubcomponentBuilderProvider;
    private Provider<AudioListActivityBinding.AudioListActivitySubcomponent.Builder> audioListActivitySubcomponentBuilderProvider;
    private Provider<AboutUsActivityBinding.AboutUsActivitySubcomponent.Builder> aboutUsActivitySubcomponentBuilderProvider;
    private Provider<FeedbackActivityBinding.FeedbackActivitySubcomponent.Builder> feedbackActivitySubcomponentBuilderProvider;
    private Provider<SettingActivityBinding.SettingActivitySubcomponent.Builder> settingActivitySubcomponentBuilderProvider;
    private Provider<LockfastSettingComponent.Component.ComponentBuilder> lockfastSettingActivitySubcomponentBuilderProvider;
    private Provider<LockfastEmailSettingActivityBinding.LockfastEmailSettingActivitySubcomponent.Builder> lockfastEmailSettingActivitySubcomponentBuilderProvider;
    private Provider<ShareActivityBinding.ShareActivitySubcomponent.Builder> shareActivitySubcomponentBuilderProvider;
    private Provider<NoteDetailComponent.Component.ComponentBuilder> noteDetailActivitySubcomponentBuilderProvider;
    private Provider<NoteEditComponent.Component.ComponentBuilder> noteEditActivitySubcomponentBuilderProvider;
    private Provider<NoteSearchComponent.Component.ComponentBuilder> noteSearchActivitySubcomponentBuilderProvider;
    private Provider<RemindSetActivityBinding.RemindSetActivitySubcomponent.Builder> remindSetActivitySubcomponentBuilderProvider;
    private Provider<RemindRingActivityBinding.RemindRingActivitySubcomponent.Builder> remindRingActivitySubcomponentBuilderProvider;
    private Provider<TodoEditActivityBinding.TodoEditActivitySubcomponent.Builder> todoEditActivitySubcomponentBuilderProvider;
    private Provider<RecordComponent.Component.ComponentBuilder> recordActivitySubcomponentBuilderProvider;
    private Provider<RecordDetailComponent.Component.ComponentBuilder> recordDetailActivitySubcomponentBuilderProvider;
    private Provider<RecordSummaryComponent.Component.ComponentBuilder> recordSummaryActivitySubcomponentBuilderProvider;
    private Provider<SyncServiceBinding.SyncServiceSubcomponent.Builder> syncServiceSubcomponentBuilderProvider;
    private Provider<ConvertServiceBinding.ConvertServiceSubcomponent.Builder> convertServiceSubcomponentBuilderProvider;
    private Provider<RecordServiceComponent.Component.ComponentBuilder> recordServiceSubcomponentBuilderProvider;

    /**
     * Providers for objects shared across screens. The ones wrapped in DoubleCheck in initialize
     * hand out a single object for the whole component. The rest, noteApplication, authnHelper,
     * sqliteDatabase and syncManager, call their factory again on every get.
     */
    private Provider<Application> applicationProvider;
    private Provider<Context> contextProvider;
    private Provider<Gson> gsonProvider;
    private Provider<PreferenceHelper> preferenceHelperProvider;
    private Provider<NotificationHelper> notificationHelperProvider;
    private Provider<NoteApplication> noteApplicationProvider;
    private Provider<DaoSession> daoSessionProvider;
    private Provider<okhttp3.OkHttpClient> basicHttpClientProvider;
    private Provider<okhttp3.OkHttpClient> loggingHttpClientProvider;
    private Provider<retrofit2.Retrofit> retrofitProvider;
    private Provider<NoteApi> noteApiProvider;
    private Provider<DownloadManager> downloadManagerProvider;
    private Provider<AttachmentPaths> attachmentPathsProvider;
    private Provider<NoteBookManager> noteBookManagerProvider;
    private Provider<AuthnHelper> authnHelperProvider;
    private Provider<SQLiteDatabase> sqliteDatabaseProvider;
    private Provider<okhttp3.OkHttpClient> convertHttpClientProvider;
    private Provider<retrofit2.Retrofit> convertRetrofitProvider;
    private Provider<com.huawei.mobilenotes.api.convert.ConvertApi> convertApiProvider;
    private Provider<SyncManager> syncManagerProvider;

    /**
     * Private, so a component comes only from Builder, which has already rejected missing or null
     * arguments. initialize must run inside the constructor because every inner subcomponent class
     * reads the provider fields it sets; a component used before that would find them null.
     */
    private AppComponentImpl(Application applicationParam, Gson gsonParam,
                             PreferenceHelper preferenceHelperParam, NotificationHelper notificationHelperParam) {
        this.application = applicationParam;
        this.gson = gsonParam;
        this.preferenceHelper = preferenceHelperParam;
        this.notificationHelper = notificationHelperParam;
        initialize(applicationParam, gsonParam, preferenceHelperParam, notificationHelperParam);
    }

    /**
     * Starts construction. Set all four objects on the returned builder, then call build; build
     * throws IllegalStateException if any of them was never set.
     */
    public static NoteApplicationComponent.Builder builder() {
        return new Builder();
    }

    /**
     * Builds a new map on every call, from each of the 28 injectable classes to the provider of
     * its subcomponent builder; the 28 passed in is only a capacity hint. A dispatching injector
     * looks an instance up by its exact class, so a subclass of a listed class needs its own
     * entry. The raw Provider casts skip generic checking, so every builder put here must itself
     * be an AndroidInjector.Factory for its class. Example: injecting a LoginActivity finds
     * LoginActivity.class, calls get for a new LoginComponentBuilder, seeds and builds it, and
     * runs LoginComponentImpl.inject.
     */
    private Map<Class<?>, Provider<AndroidInjector.Factory<?>>> getMapOfClassOfAndProviderOfFactoryOf() {
        return MapBuilder.<Class<?>, Provider<AndroidInjector.Factory<?>>>newMapBuilder(28)
                .put(SplashActivity.class, (Provider) splashActivitySubcomponentBuilderProvider)
                .put(GuideActivity.class, (Provider) guideActivitySubcomponentBuilderProvider)
                .put(LoginActivity.class, (Provider) loginComponentBuilderProvider)
                .put(AgreementActivity.class, (Provider) agreementActivitySubcomponentBuilderProvider)
                .put(JumpActivity.class, (Provider) jumpActivitySubcomponentBuilderProvider)
                .put(MainActivity.class, (Provider) mainComponentBuilderProvider)
                .put(DownloadService.class, (Provider) downloadServiceSubcomponentBuilderProvider)
                .put(RemindSetService.class, (Provider) remindSetServiceSubcomponentBuilderProvider)
                .put(RemindHandleReceiver.class, (Provider) remindHandleReceiverSubcomponentBuilderProvider)
                .put(AudioListActivity.class, (Provider) audioListActivitySubcomponentBuilderProvider)
                .put(AboutUsActivity.class, (Provider) aboutUsActivitySubcomponentBuilderProvider)
                .put(FeedbackActivity.class, (Provider) feedbackActivitySubcomponentBuilderProvider)
                .put(SettingActivity.class, (Provider) settingActivitySubcomponentBuilderProvider)
                .put(LockfastSettingActivity.class, (Provider) lockfastSettingActivitySubcomponentBuilderProvider)
                .put(LockfastEmailSettingActivity.class, (Provider) lockfastEmailSettingActivitySubcomponentBuilderProvider)
                .put(ShareActivity.class, (Provider) shareActivitySubcomponentBuilderProvider)
                .put(NoteDetailActivity.class, (Provider) noteDetailActivitySubcomponentBuilderProvider)
                .put(NoteEditActivity.class, (Provider) noteEditActivitySubcomponentBuilderProvider)
                .put(NoteSearchActivity.class, (Provider) noteSearchActivitySubcomponentBuilderProvider)
                .put(RemindSetActivity.class, (Provider) remindSetActivitySubcomponentBuilderProvider)
                .put(RemindRingActivity.class, (Provider) remindRingActivitySubcomponentBuilderProvider)
                .put(TodoEditActivity.class, (Provider) todoEditActivitySubcomponentBuilderProvider)
                .put(RecordActivity.class, (Provider) recordActivitySubcomponentBuilderProvider)
                .put(RecordDetailActivity.class, (Provider) recordDetailActivitySubcomponentBuilderProvider)
                .put(RecordSummaryActivity.class, (Provider) recordSummaryActivitySubcomponentBuilderProvider)
                .put(SyncService.class, (Provider) syncServiceSubcomponentBuilderProvider)
                .put(ConvertService.class, (Provider) convertServiceSubcomponentBuilderProvider)
                .put(RecordService.class, (Provider) recordServiceSubcomponentBuilderProvider)
                .build();
    }

    /**
     * Creates a dispatching injector over a fresh copy of that map. The second, string-keyed map
     * is empty, so only the class keys decide which builder is used. Injecting an instance whose
     * class has no entry fails with IllegalArgumentException instead of being skipped.
     */
    private <T> DispatchingAndroidInjector<T> getDispatchingAndroidInjector() {
        return DispatchingAndroidInjector_Factory.<T>newInstance(
                getMapOfClassOfAndProviderOfFactoryOf(),
                Collections.<String, Provider<AndroidInjector.Factory<?>>>emptyMap());
    }

    /**
     * Assigns every provider field, ordered so that each factory receives providers already
     * assigned above it. The factories capture the provider objects at create time, so moving a
     * line above one that sets one of its inputs would pass a still-null field into that factory.
     * The builder providers come first, but their order among themselves does not matter, because
     * nothing reads them until the injector map is built during inject.
     */
    @SuppressWarnings("unchecked")
    private void initialize(final Application applicationParam, final Gson gsonParam,
                            final PreferenceHelper preferenceHelperParam,
                            final NotificationHelper notificationHelperParam) {
        // Each anonymous provider only calls new on a builder class below and keeps no state
        // between calls, which is what gives every injected instance a fresh subcomponent.
        this.splashActivitySubcomponentBuilderProvider = new Provider<SplashActivityBinding.SplashActivitySubcomponent.Builder>() {
            @Override
            public SplashActivityBinding.SplashActivitySubcomponent.Builder get() {
                return new SplashActivitySubcomponentBuilder();
            }
        };
        this.guideActivitySubcomponentBuilderProvider = new Provider<GuideActivityBinding.GuideActivitySubcomponent.Builder>() {
            @Override
            public GuideActivityBinding.GuideActivitySubcomponent.Builder get() {
                return new GuideActivitySubcomponentBuilder();
            }
        };
        this.loginComponentBuilderProvider = new Provider<LoginComponent.Component.ComponentBuilder>() {
            @Override
            public LoginComponent.Component.ComponentBuilder get() {
                return new LoginComponentBuilder();
            }
        };
        this.agreementActivitySubcomponentBuilderProvider = new Provider<AgreementActivityBinding.AgreementActivitySubcomponent.Builder>() {
            @Override
            public AgreementActivityBinding.AgreementActivitySubcomponent.Builder get() {
                return new AgreementActivitySubcomponentBuilder();
            }
        };
        this.jumpActivitySubcomponentBuilderProvider = new Provider<JumpActivityBinding.JumpActivitySubcomponent.Builder>() {
            @Override
            public JumpActivityBinding.JumpActivitySubcomponent.Builder get() {
                return new JumpActivitySubcomponentBuilder();
            }
        };
        this.mainComponentBuilderProvider = new Provider<MainComponent.Component.ComponentBuilder>() {
            @Override
            public MainComponent.Component.ComponentBuilder get() {
                return new MainComponentBuilder();
            }
        };
        this.downloadServiceSubcomponentBuilderProvider = new Provider<DownloadServiceBinding.DownloadServiceSubcomponent.Builder>() {
            @Override
            public DownloadServiceBinding.DownloadServiceSubcomponent.Builder get() {
                return new DownloadServiceSubcomponentBuilder();
            }
        };
        this.remindSetServiceSubcomponentBuilderProvider = new Provider<RemindSetServiceBinding.RemindSetServiceSubcomponent.Builder>() {
            @Override
            public RemindSetServiceBinding.RemindSetServiceSubcomponent.Builder get() {
                return new RemindSetServiceSubcomponentBuilder();
            }
        };
        this.remindHandleReceiverSubcomponentBuilderProvider = new Provider<RemindHandleReceiverBinding.RemindHandleReceiverSubcomponent.Builder>() {
            @Override
            public RemindHandleReceiverBinding.RemindHandleReceiverSubcomponent.Builder get() {
                return new RemindHandleReceiverSubcomponentBuilder();
            }
        };

        this.audioListActivitySubcomponentBuilderProvider = new Provider<AudioListActivityBinding.AudioListActivitySubcomponent.Builder>() {
            @Override
            public AudioListActivityBinding.AudioListActivitySubcomponent.Builder get() {
                return new AudioListActivitySubcomponentBuilder();
            }
        };
        this.aboutUsActivitySubcomponentBuilderProvider = new Provider<AboutUsActivityBinding.AboutUsActivitySubcomponent.Builder>() {
            @Override
            public AboutUsActivityBinding.AboutUsActivitySubcomponent.Builder get() {
                return new AboutUsActivitySubcomponentBuilder();
            }
        };
        this.feedbackActivitySubcomponentBuilderProvider = new Provider<FeedbackActivityBinding.FeedbackActivitySubcomponent.Builder>() {
            @Override
            public FeedbackActivityBinding.FeedbackActivitySubcomponent.Builder get() {
                return new FeedbackActivitySubcomponentBuilder();
            }
        };
        this.settingActivitySubcomponentBuilderProvider = new Provider<SettingActivityBinding.SettingActivitySubcomponent.Builder>() {
            @Override
            public SettingActivityBinding.SettingActivitySubcomponent.Builder get() {
                return new SettingActivitySubcomponentBuilder();
            }
        };
        this.lockfastSettingActivitySubcomponentBuilderProvider = new Provider<LockfastSettingComponent.Component.ComponentBuilder>() {
            @Override
            public LockfastSettingComponent.Component.ComponentBuilder get() {
                return new LockfastSettingActivitySubcomponentBuilder();
            }
        };
        this.lockfastEmailSettingActivitySubcomponentBuilderProvider = new Provider<LockfastEmailSettingActivityBinding.LockfastEmailSettingActivitySubcomponent.Builder>() {
            @Override
            public LockfastEmailSettingActivityBinding.LockfastEmailSettingActivitySubcomponent.Builder get() {
                return new LockfastEmailSettingActivitySubcomponentBuilder();
            }
        };
        this.shareActivitySubcomponentBuilderProvider = new Provider<ShareActivityBinding.ShareActivitySubcomponent.Builder>() {
            @Override
            public ShareActivityBinding.ShareActivitySubcomponent.Builder get() {
                return new ShareActivitySubcomponentBuilder();
            }
        };
        this.noteDetailActivitySubcomponentBuilderProvider = new Provider<NoteDetailComponent.Component.ComponentBuilder>() {
            @Override
            public NoteDetailComponent.Component.ComponentBuilder get() {
                return new NoteDetailActivitySubcomponentBuilder();
            }
        };
        this.noteEditActivitySubcomponentBuilderProvider = new Provider<NoteEditComponent.Component.ComponentBuilder>() {
            @Override
            public NoteEditComponent.Component.ComponentBuilder get() {
                return new NoteEditActivitySubcomponentBuilder();
            }
        };
        this.noteSearchActivitySubcomponentBuilderProvider = new Provider<NoteSearchComponent.Component.ComponentBuilder>() {
            @Override
            public NoteSearchComponent.Component.ComponentBuilder get() {
                return new NoteSearchActivitySubcomponentBuilder();
            }
        };
        this.remindSetActivitySubcomponentBuilderProvider = new Provider<RemindSetActivityBinding.RemindSetActivitySubcomponent.Builder>() {
            @Override
            public RemindSetActivityBinding.RemindSetActivitySubcomponent.Builder get() {
                return new RemindSetActivitySubcomponentBuilder();
            }
        };
        this.remindRingActivitySubcomponentBuilderProvider = new Provider<RemindRingActivityBinding.RemindRingActivitySubcomponent.Builder>() {
            @Override
            public RemindRingActivityBinding.RemindRingActivitySubcomponent.Builder get() {
                return new RemindRingActivitySubcomponentBuilder();
            }
        };
        this.todoEditActivitySubcomponentBuilderProvider = new Provider<TodoEditActivityBinding.TodoEditActivitySubcomponent.Builder>() {
            @Override
            public TodoEditActivityBinding.TodoEditActivitySubcomponent.Builder get() {
                return new TodoEditActivitySubcomponentBuilder();
            }
        };
        this.recordActivitySubcomponentBuilderProvider = new Provider<RecordComponent.Component.ComponentBuilder>() {
            @Override
            public RecordComponent.Component.ComponentBuilder get() {
                return new RecordActivitySubcomponentBuilder();
            }
        };
        this.recordDetailActivitySubcomponentBuilderProvider = new Provider<RecordDetailComponent.Component.ComponentBuilder>() {
            @Override
            public RecordDetailComponent.Component.ComponentBuilder get() {
                return new RecordDetailActivitySubcomponentBuilder();
            }
        };
        this.recordSummaryActivitySubcomponentBuilderProvider = new Provider<RecordSummaryComponent.Component.ComponentBuilder>() {
            @Override
            public RecordSummaryComponent.Component.ComponentBuilder get() {
                return new RecordSummaryActivitySubcomponentBuilder();
            }
        };
        this.syncServiceSubcomponentBuilderProvider = new Provider<SyncServiceBinding.SyncServiceSubcomponent.Builder>() {
            @Override
            public SyncServiceBinding.SyncServiceSubcomponent.Builder get() {
                return new SyncServiceSubcomponentBuilder();
            }
        };
        this.convertServiceSubcomponentBuilderProvider = new Provider<ConvertServiceBinding.ConvertServiceSubcomponent.Builder>() {
            @Override
            public ConvertServiceBinding.ConvertServiceSubcomponent.Builder get() {
                return new ConvertServiceSubcomponentBuilder();
            }
        };
        this.recordServiceSubcomponentBuilderProvider = new Provider<RecordServiceComponent.Component.ComponentBuilder>() {
            @Override
            public RecordServiceComponent.Component.ComponentBuilder get() {
                return new RecordServiceSubcomponentBuilder();
            }
        };

        // Bound instances become constant providers: every get returns the same object passed to
        // Builder. The cast just below makes the Context provider the very same provider object,
        // so the Context handed to every factory is the Application itself, not an activity.
        this.applicationProvider = InstanceFactory.create(applicationParam);
        // @Binds Context: the application context
        this.contextProvider = (Provider) applicationProvider;
        // Gson, PreferenceHelper and NotificationHelper come from Builder rather than from a
        // factory, so the one instance the caller built is shared by both Retrofit stacks, the
        // presenters and the services.
        this.gsonProvider = InstanceFactory.create(gsonParam);
        this.preferenceHelperProvider = InstanceFactory.create(preferenceHelperParam);
        this.notificationHelperProvider = InstanceFactory.create(notificationHelperParam);
        // Not wrapped in DoubleCheck, so each get calls NoteApplicationFactory again with the
        // application provider. Whatever that factory returns is handed out per request, not
        // cached here.
        this.noteApplicationProvider = NoteApplicationFactory.create(applicationProvider);
        // DoubleCheck makes the database session a singleton for this component. The first get
        // runs DaoSessionFactory with the application context, and every later get, from any
        // thread, returns that same session, so all screens and services see one session.
        this.daoSessionProvider = DoubleCheck.provider(DaoSessionFactory.create(contextProvider));
        // The plain HTTP client needs no inputs. It is cached like the others and, in this
        // component, handed out only to the download service.
        this.basicHttpClientProvider = DoubleCheck.provider(BasicHttpClientFactory.getInstance());
        // Built from the context and preferences and used in this component only as the client
        // passed to the main Retrofit on the lines below, so it sits behind NoteApi rather than
        // being injected anywhere directly.
        this.loggingHttpClientProvider = DoubleCheck.provider(
                LoggingHttpClientFactory.create(contextProvider, preferenceHelperProvider));
        // The main Retrofit combines the shared Gson with the logging client. Both inputs must
        // already be assigned here, since the factory keeps the provider objects it is given.
        this.retrofitProvider = DoubleCheck.provider(RetrofitFactory.create(gsonProvider, loggingHttpClientProvider));
        // One cached NoteApi for the whole app, created from the main Retrofit on first use.
        // Presenters, fragments, the download service and the sync manager all receive this same
        // object.
        this.noteApiProvider = DoubleCheck.provider(NoteApiFactory.create(retrofitProvider));
        // Cached download manager, built from the application and the database session. It is also
        // an input of attachmentPathsProvider on the next line, so it has to be assigned first.
        this.downloadManagerProvider = DoubleCheck.provider(
                DownloadHelperFactory.create(noteApplicationProvider, daoSessionProvider));
        // AttachmentPaths comes from FileManagerFactory, with the context and the download manager
        // as inputs. The cached result is shared by the note screens, the lock screens' neighbours
        // and SyncService.
        this.attachmentPathsProvider = DoubleCheck.provider(
                FileManagerFactory.create(contextProvider, downloadManagerProvider));
        // Depends on three providers set above: preferences, database session and attachment
        // paths. Assigning any of them later than this line would pass a null provider into the
        // factory.
        this.noteBookManagerProvider = DoubleCheck.provider(NoteBookManagerFactory.create(
                preferenceHelperProvider, daoSessionProvider, attachmentPathsProvider));
        // Unlike the lines around it, this and the SQLiteDatabase provider below are not wrapped
        // in DoubleCheck, so each presenter that asks for one triggers a new factory call with the
        // context.
        this.authnHelperProvider = AuthnHelperFactory.create(contextProvider);
        this.sqliteDatabaseProvider = SqliteDatabaseFactory.create(contextProvider);
        // Start of a second HTTP stack for the convert API: its own client, its own Retrofit built
        // with the shared Gson, and a ConvertApi, each cached. Only the meeting presenter receives
        // the ConvertApi.
        this.convertHttpClientProvider = DoubleCheck.provider(ConvertHttpClientFactory.create(contextProvider));
        this.convertRetrofitProvider = DoubleCheck.provider(
                ConvertRetrofitFactory.create(gsonProvider, convertHttpClientProvider));
        this.convertApiProvider = DoubleCheck.provider(ConvertApiFactory.create(convertRetrofitProvider));
        // Not cached here, so each SyncService injection calls SyncManagerFactory with the
        // context, preferences, database session and NoteApi. Those inputs are the shared cached
        // objects, so the sync managers differ from each other but share one session and one API.
        this.syncManagerProvider = SyncManagerFactory.create(contextProvider, preferenceHelperProvider,
                daoSessionProvider, noteApiProvider);
    }

    /**
     * Must be called once with the application after build. Activities, services and the receiver
     * can be dispatched to their subcomponents only after this has given the application its
     * injectors.
     */
    @Override
    public void inject(NoteApplication arg0) {
        injectNoteApplication(arg0);
    }

    /**
     * Calls getDispatchingAndroidInjector five times, so the application gets five separate
     * injector objects, each over its own copy of the same 28-entry map. The type argument only
     * decides which kind of instance each injector accepts; the class keys are identical in all
     * five.
     */
    private NoteApplication injectNoteApplication(NoteApplication instance) {
        DaggerApplication_MembersInjector.injectActivityInjector(instance, this.<Activity>getDispatchingAndroidInjector());
        DaggerApplication_MembersInjector.injectBroadcastReceiverInjector(instance,
                this.<android.content.BroadcastReceiver>getDispatchingAndroidInjector());
        DaggerApplication_MembersInjector.injectFragmentInjector(instance,
                this.<android.app.Fragment>getDispatchingAndroidInjector());
        DaggerApplication_MembersInjector.injectServiceInjector(instance,
                this.<android.app.Service>getDispatchingAndroidInjector());
        DaggerApplication_MembersInjector.injectContentProviderInjector(instance,
                this.<android.content.ContentProvider>getDispatchingAndroidInjector());
        // Runs last, so the application is marked as injected only after every injector field is
        // set. DaggerApplication checks that mark before injecting itself again.
        DaggerApplication_MembersInjector.injectSetInjected(instance);
        return instance;
    }

    /**
     * Collects the four required objects. Each setter rejects null at once with
     * NullPointerException, and a second call to the same setter replaces the earlier value.
     */
    private static final class Builder implements NoteApplicationComponent.Builder {
        private Application application;
        private Gson gson;
        private PreferenceHelper preferenceHelper;
        private NotificationHelper notificationHelper;

        @Override
        public Builder application(Application application) {
            this.application = Preconditions.checkNotNull(application);
            return this;
        }

        @Override
        public Builder gson(Gson gson) {
            this.gson = Preconditions.checkNotNull(gson);
            return this;
        }

        @Override
        public Builder preferenceHelper(PreferenceHelper preferenceHelper) {
            this.preferenceHelper = Preconditions.checkNotNull(preferenceHelper);
            return this;
        }

        @Override
        public Builder notificationHelper(NotificationHelper notificationHelper) {
            this.notificationHelper = Preconditions.checkNotNull(notificationHelper);
            return this;
        }

        @Override
        public NoteApplicationComponent build() {
            // Fails with IllegalStateException naming the first unset type, checked in this order,
            // so a component is never constructed with a missing object.
            Preconditions.checkBuilderRequirement(application, Application.class);
            Preconditions.checkBuilderRequirement(gson, Gson.class);
            Preconditions.checkBuilderRequirement(preferenceHelper, PreferenceHelper.class);
            Preconditions.checkBuilderRequirement(notificationHelper, NotificationHelper.class);
            return new AppComponentImpl(application, gson, preferenceHelper, notificationHelper);
        }
    }

    /**
     * What every activity subcomponent gives BaseActivity: the two fragment injectors, built from
     * the app-wide map plus the activity's own fragment bindings.
     */
    private void injectBaseActivity(com.huawei.mobilenotes.ui.base.BaseActivity instance,
                                    Map<Class<?>, Provider<AndroidInjector.Factory<?>>> fragmentBindings) {
        // The android.app.Fragment injector and the support-library one below are two separate
        // injector objects over the single map passed in. Both kinds of fragment therefore resolve
        // through the same class keys, but each injector looks up only fragments of its own kind.
        ActivityInjector.injectFragmentInjector(instance,
                DispatchingAndroidInjector_Factory.<android.app.Fragment>newInstance(
                        fragmentBindings, Collections.<String, Provider<AndroidInjector.Factory<?>>>emptyMap()));
        ActivityInjector.injectSupportFragmentInjector(instance, supportFragmentInjector(fragmentBindings));
    }

    /**
     * Builds a new support-fragment injector on every call. The string-keyed map is empty, so
     * lookups use only the class keys of the map passed in.
     */
    private static DispatchingAndroidInjector<android.support.v4.app.Fragment> supportFragmentInjector(
            Map<Class<?>, Provider<AndroidInjector.Factory<?>>> fragmentBindings) {
        return DispatchingAndroidInjector_Factory.<android.support.v4.app.Fragment>newInstance(
                fragmentBindings, Collections.<String, Provider<AndroidInjector.Factory<?>>>emptyMap());
    }

    /** A fragment's own child-fragment injector: the same bindings as its activity's. */
    private static Provider<DispatchingAndroidInjector<android.support.v4.app.Fragment>> supportFragmentInjectorProvider(
            final Provider<Map<Class<?>, Provider<AndroidInjector.Factory<?>>>> fragmentBindings) {
        // Nothing is built when this method runs. Each get asks the given provider for a fresh map
        // and wraps it in a new injector, so a fragment's child-fragment injector is created only
        // when its fragment factory asks for one.
        return new Provider<DispatchingAndroidInjector<android.support.v4.app.Fragment>>() {
            @Override
            public DispatchingAndroidInjector<android.support.v4.app.Fragment> get() {
                return supportFragmentInjector(fragmentBindings.get());
            }
        };
    }

    // ---------------------------------------------------------------- splash

    private final class SplashActivitySubcomponentBuilder extends SplashActivityBinding.SplashActivitySubcomponent.Builder {
        /**
         * Set by seedInstance. AndroidInjector.Builder.create calls seedInstance and then build,
         * so when the activity injector dispatches here the check in build finds it set; a direct
         * call to build without seeding throws IllegalStateException.
         */
        private SplashActivity seedInstance;

        @Override
        public SplashActivityBinding.SplashActivitySubcomponent build() {
            Preconditions.checkBuilderRequirement(seedInstance, SplashActivity.class);
            return new SplashActivitySubcomponentImpl(seedInstance);
        }

        @Override
        public void seedInstance(SplashActivity arg0) {
            this.seedInstance = Preconditions.checkNotNull(arg0);
        }
    }

    /**
     * One instance per injected SplashActivity. Its constructor wires the providers,
     * fragmentBindings extends the app map with SplashFragment, and inject fills the activity. The
     * inner fragment subcomponent reuses this object's presenter and activity providers, which is
     * how activity and fragment share state.
     */
    private final class SplashActivitySubcomponentImpl implements SplashActivityBinding.SplashActivitySubcomponent {
        private Provider<SplashFragmentSubcomponent.Injector.Builder> splashFragmentSubcomponentBuilderProvider;
        private Provider<SplashActivity> seedInstanceProvider;
        private Provider<JumpPacket> jumpPacketProvider;
        private Provider<SplashContract.Presenter> presenterProvider;
        private Provider<Map<Class<?>, Provider<AndroidInjector.Factory<?>>>> fragmentBindingsProvider;
        private Provider<SplashFragment> splashFragmentProvider;

        private SplashActivitySubcomponentImpl(SplashActivity seedInstance) {
            // Assigned before the fragment provider, although nothing reads it until
            // fragmentBindings runs during inject or a fragment factory asks for a child injector.
            this.splashFragmentSubcomponentBuilderProvider = new Provider<SplashFragmentSubcomponent.Injector.Builder>() {
                @Override
                public SplashFragmentSubcomponent.Injector.Builder get() {
                    return new SplashFragmentSubcomponentBuilder();
                }
            };
            // Wraps fragmentBindings in a provider so the child-injector provider below can build
            // the map later, on demand, and get a new map each time.
            this.fragmentBindingsProvider = new Provider<Map<Class<?>, Provider<AndroidInjector.Factory<?>>>>() {
                @Override
                public Map<Class<?>, Provider<AndroidInjector.Factory<?>>> get() {
                    return fragmentBindings();
                }
            };
            // Wraps the activity being injected. The jump packet, presenter and fragment providers
            // below all read the activity through this one provider, so they all see the same
            // instance.
            this.seedInstanceProvider = InstanceFactory.create(seedInstance);
            // Not cached, so the jump packet factory reads from the activity every time it is
            // asked. Its only consumer here is the presenter factory on the next line.
            this.jumpPacketProvider = SplashJumpPacketFactory.create(seedInstanceProvider);
            // DoubleCheck makes one presenter per subcomponent. It is not built here: the first
            // get, from the fragment factory or the fragment's inject, builds it from the
            // activity, preferences, database session, notebook manager, notifications and jump
            // packet. Example: the fragment factory asks first and builds it; the fragment's
            // inject then gets that same object back.
            this.presenterProvider = DoubleCheck.provider((Provider) SplashPresenterFactory.create(seedInstanceProvider,
                    preferenceHelperProvider, daoSessionProvider, noteBookManagerProvider,
                    notificationHelperProvider, jumpPacketProvider));
            // Not cached: each get asks SplashFragmentFactory for a fragment. The activity
            // receives it wrapped in DoubleCheck.lazy, which is what keeps it to one fragment per
            // injection.
            this.splashFragmentProvider = SplashFragmentFactory.create(
                    supportFragmentInjectorProvider(fragmentBindingsProvider), presenterProvider,
                    seedInstanceProvider, noteApplicationProvider);
        }

        /**
         * A new map on each call: the 28 app-wide entries plus SplashFragment, hence the capacity
         * of 29. Fragment classes are not among the app-wide keys, so the put adds an entry rather
         * than replacing one.
         */
        private Map<Class<?>, Provider<AndroidInjector.Factory<?>>> fragmentBindings() {
            return MapBuilder.<Class<?>, Provider<AndroidInjector.Factory<?>>>newMapBuilder(29)
                    .putAll(getMapOfClassOfAndProviderOfFactoryOf())
                    .put(SplashFragment.class, (Provider) splashFragmentSubcomponentBuilderProvider)
                    .build();
        }

        @Override
        public void inject(SplashActivity arg0) {
            // Base injection first, with one freshly built map shared by both of the activity's
            // fragment injectors.
            injectBaseActivity(arg0, fragmentBindings());
            // The Lazy calls splashFragmentProvider at most once, on its first get, and returns
            // that same fragment afterwards. A new Lazy is made on each inject call, so
            // re-injecting the activity would allow a second fragment.
            SplashActivityMembersInjector.injectFragmentProvider(arg0, DoubleCheck.lazy(splashFragmentProvider));
            // The application provider is unscoped, so this calls NoteApplicationFactory again
            // rather than reading a cached object.
            SplashActivityMembersInjector.injectApplication(arg0, noteApplicationProvider.get());
        }

        /**
         * Reached through the SplashFragment entry of fragmentBindings. build only checks that
         * seedInstance ran; the fragment reaches the subcomponent again as the argument of inject.
         */
        private final class SplashFragmentSubcomponentBuilder extends SplashFragmentSubcomponent.Injector.Builder {
            private SplashFragment seedInstance;

            @Override
            public SplashFragmentSubcomponent.Injector build() {
                Preconditions.checkBuilderRequirement(seedInstance, SplashFragment.class);
                return new SplashFragmentSubcomponentImpl();
            }

            @Override
            public void seedInstance(SplashFragment arg0) {
                this.seedInstance = Preconditions.checkNotNull(arg0);
            }
        }

        /**
         * Has no state of its own. It reads the enclosing activity subcomponent's providers, which
         * is how the fragment receives the same cached presenter that the fragment factory used.
         */
        private final class SplashFragmentSubcomponentImpl implements SplashFragmentSubcomponent.Injector {
            @Override
            public void inject(SplashFragment arg0) {
                // Gives the fragment its own injector for child fragments, built afresh for this
                // call over the same bindings as its activity.
                FragmentInjector.injectFragmentInjector(arg0, supportFragmentInjector(fragmentBindings()));
                SplashFragmentMembersInjector.injectPresenter(arg0, presenterProvider.get());
                SplashFragmentMembersInjector.injectActivity(arg0, seedInstanceProvider.get());
                SplashFragmentMembersInjector.injectApplication(arg0, noteApplicationProvider.get());
            }
        }
    }

    // ---------------------------------------------------------------- guide

    private final class GuideActivitySubcomponentBuilder extends GuideActivityBinding.GuideActivitySubcomponent.Builder {
        /**
         * Seeded the same way as the splash builder; build throws IllegalStateException if
         * seedInstance was never called.
         */
        private GuideActivity seedInstance;

        @Override
        public GuideActivityBinding.GuideActivitySubcomponent build() {
            Preconditions.checkBuilderRequirement(seedInstance, GuideActivity.class);
            return new GuideActivitySubcomponentImpl(seedInstance);
        }

        @Override
        public void seedInstance(GuideActivity arg0) {
            this.seedInstance = Preconditions.checkNotNull(arg0);
        }
    }

    /**
     * Same shape as the splash subcomponent, for GuideActivity and its GuideFragment. The
     * presenter takes preferences plus three values read from the activity, but not the activity
     * itself.
     */
    private final class GuideActivitySubcomponentImpl implements GuideActivityBinding.GuideActivitySubcomponent {
        private Provider<GuideFragmentSubcomponent.Builder.BaseBuilder> guideFragmentSubcomponentBuilderProvider;
        private Provider<GuideActivity> seedInstanceProvider;
        private Provider<GuideContract.GuidePresenter> presenterProvider;
        private Provider<Map<Class<?>, Provider<AndroidInjector.Factory<?>>>> fragmentBindingsProvider;
        private Provider<GuideFragment> guideFragmentProvider;

        private GuideActivitySubcomponentImpl(GuideActivity seedInstance) {
            this.guideFragmentSubcomponentBuilderProvider = new Provider<GuideFragmentSubcomponent.Builder.BaseBuilder>() {
                @Override
                public GuideFragmentSubcomponent.Builder.BaseBuilder get() {
                    return new GuideFragmentSubcomponentBuilder();
                }
            };
            this.fragmentBindingsProvider = new Provider<Map<Class<?>, Provider<AndroidInjector.Factory<?>>>>() {
                @Override
                public Map<Class<?>, Provider<AndroidInjector.Factory<?>>> get() {
                    return fragmentBindings();
                }
            };
            this.seedInstanceProvider = InstanceFactory.create(seedInstance);
            // Three small factories read the jump source, the token-expired flag and the jump
            // packet from the activity. They are not cached, and their only consumer is this
            // presenter factory, whose result DoubleCheck caches for the subcomponent.
            this.presenterProvider = DoubleCheck.provider((Provider) GuidePresenter_Factory.create(
                    preferenceHelperProvider, GuideJumpFromFactory.create(seedInstanceProvider),
                    GuideIsTokenExpiredFactory.create(seedInstanceProvider),
                    GuideJumpPacketFactory.create(seedInstanceProvider)));
            // Unlike the splash fragment factory, this one gets no application provider. Each get
            // asks GuideFragment_Factory again; the Lazy in inject keeps it to one fragment per
            // injection.
            this.guideFragmentProvider = GuideFragment_Factory.create(
                    supportFragmentInjectorProvider(fragmentBindingsProvider), presenterProvider, seedInstanceProvider);
        }

        private Map<Class<?>, Provider<AndroidInjector.Factory<?>>> fragmentBindings() {
            return MapBuilder.<Class<?>, Provider<AndroidInjector.Factory<?>>>newMapBuilder(29)
                    .putAll(getMapOfClassOfAndProviderOfFactoryOf())
                    .put(GuideFragment.class, (Provider) guideFragmentSubcomponentBuilderProvider)
                    .build();
        }

        @Override
        public void inject(GuideActivity arg0) {
            // Base injection with the guide map, then the Lazy fragment. No presenter is injected
            // into the activity itself, so the guide presenter is first built from the fragment
            // side, by the fragment factory or the fragment's inject.
            injectBaseActivity(arg0, fragmentBindings());
            GuideActivityInjector.injectFragmentInjector(arg0, DoubleCheck.lazy(guideFragmentProvider));
        }

        private final class GuideFragmentSubcomponentBuilder extends GuideFragmentSubcomponent.Builder.BaseBuilder {
            private GuideFragment seedInstance;

            @Override
            public GuideFragmentSubcomponent.Builder build() {
                Preconditions.checkBuilderRequirement(seedInstance, GuideFragment.class);
                return new GuideFragmentSubcomponentImpl();
            }

            @Override
            public void seedInstance(GuideFragment arg0) {
                this.seedInstance = Preconditions.checkNotNull(arg0);
            }
        }

        private final class GuideFragmentSubcomponentImpl implements GuideFragmentSubcomponent.Builder {
            @Override
            public void inject(GuideFragment arg0) {
                // Presenter first, then the activity. Both come from the enclosing subcomponent,
                // so the presenter here is the one GuideFragment_Factory received.
                FragmentInjector.injectFragmentInjector(arg0, supportFragmentInjector(fragmentBindings()));
                GuideFragmentInjector.setPresenter(arg0, presenterProvider.get());
                GuideFragmentInjector.setActivity(arg0, seedInstanceProvider.get());
            }
        }
    }

    // ---------------------------------------------------------------- login, register, reset

    private final class LoginComponentBuilder extends LoginComponent.Component.ComponentBuilder {
        /**
         * Filled by seedInstance during dispatch; build requires it, then hands it to
         * LoginComponentImpl as the seed of every login-screen provider.
         */
        private LoginActivity seedInstance;

        @Override
        public LoginComponent.Component build() {
            Preconditions.checkBuilderRequirement(seedInstance, LoginActivity.class);
            return new LoginComponentImpl(seedInstance);
        }

        @Override
        public void seedInstance(LoginActivity arg0) {
            this.seedInstance = Preconditions.checkNotNull(arg0);
        }
    }

    /**
     * Serves LoginActivity with three fragments, login, register and password reset, each with its
     * own cached presenter. All three presenters share the activity and the AuthnHelper provider;
     * only the login presenter also takes NoteApi, the database session, preferences and the
     * notebook manager.
     */
    private final class LoginComponentImpl implements LoginComponent.Component {
        private Provider<LoginFragmentModule.LoginFragmentSubcomponent.Builder> loginFragmentSubcomponentBuilderProvider;
        private Provider<RegisterFragmentModule.RegisterFragmentSubcomponent.Builder> registerFragmentSubcomponentBuilderProvider;
        private Provider<ResetPwdFragmentModule.ResetPwdFragmentSubcomponent.Builder> resetPwdFragmentSubcomponentBuilderProvider;
        private Provider<LoginActivity> seedInstanceProvider;
        private Provider<LoginContract.LoginPresenter> loginPresenterProvider;
        private Provider<RegisterContract.Presenter> registerPresenterProvider;
        private Provider<ResetPwdContract.ResetPwdPresenter> resetPwdPresenterProvider;
        private Provider<Map<Class<?>, Provider<AndroidInjector.Factory<?>>>> fragmentBindingsProvider;
        private Provider<LoginFragment> loginFragmentProvider;
        private Provider<RegisterFragment> registerFragmentProvider;
        private Provider<ResetPwdFragment> resetPwdFragmentProvider;

        private LoginComponentImpl(LoginActivity seedInstance) {
            this.loginFragmentSubcomponentBuilderProvider = new Provider<LoginFragmentModule.LoginFragmentSubcomponent.Builder>() {
                @Override
                public LoginFragmentModule.LoginFragmentSubcomponent.Builder get() {
                    return new LoginFragmentSubcomponentBuilder();
                }
            };
            this.registerFragmentSubcomponentBuilderProvider = new Provider<RegisterFragmentModule.RegisterFragmentSubcomponent.Builder>() {
                @Override
                public RegisterFragmentModule.RegisterFragmentSubcomponent.Builder get() {
                    return new RegisterFragmentSubcomponentBuilder();
                }
            };
            this.resetPwdFragmentSubcomponentBuilderProvider = new Provider<ResetPwdFragmentModule.ResetPwdFragmentSubcomponent.Builder>() {
                @Override
                public ResetPwdFragmentModule.ResetPwdFragmentSubcomponent.Builder get() {
                    return new ResetPwdFragmentSubcomponentBuilder();
                }
            };
            this.fragmentBindingsProvider = new Provider<Map<Class<?>, Provider<AndroidInjector.Factory<?>>>>() {
                @Override
                public Map<Class<?>, Provider<AndroidInjector.Factory<?>>> get() {
                    return fragmentBindings();
                }
            };
            this.seedInstanceProvider = InstanceFactory.create(seedInstance);
            // The last two inputs are read from the activity. The fully qualified
            // JumpPacketFactory selects the login package's class, which has the same simple name
            // as the main package's. The raw casts bridge factory types that do not match the
            // declared Provider types.
            this.loginPresenterProvider = DoubleCheck.provider((Provider) LoginPresenterFactory.create(seedInstanceProvider,
                    noteApplicationProvider, authnHelperProvider, noteApiProvider, daoSessionProvider,
                    preferenceHelperProvider, noteBookManagerProvider,
                    (Provider) IsTokenExpiredFactory.create(seedInstanceProvider),
                    (Provider) com.huawei.mobilenotes.ui.login.JumpPacketFactory.create(seedInstanceProvider)));
            // Register and reset presenters are cached separately from the login one. AuthnHelper
            // is unscoped, so each of these presenter factories can get a separate
            // AuthnHelperFactory result.
            this.registerPresenterProvider = DoubleCheck.provider((Provider) RegisterPresenter_Factory.create(
                    seedInstanceProvider, noteApplicationProvider, authnHelperProvider));
            this.resetPwdPresenterProvider = DoubleCheck.provider((Provider) ResetPwdPresenterImpl_Factory.create(
                    seedInstanceProvider, authnHelperProvider));
            // The three fragment providers follow one child-injector pattern but are separate,
            // uncached providers; each is turned into a single fragment by its own Lazy in inject.
            this.loginFragmentProvider = (Provider) LoginFragmentFactory.create(
                    supportFragmentInjectorProvider(fragmentBindingsProvider), loginPresenterProvider,
                    seedInstanceProvider, noteApplicationProvider);
            this.registerFragmentProvider = RegisterFragment_Factory.create(
                    supportFragmentInjectorProvider(fragmentBindingsProvider), registerPresenterProvider,
                    seedInstanceProvider);
            this.resetPwdFragmentProvider = ResetPwdFragment_Factory.create(
                    supportFragmentInjectorProvider(fragmentBindingsProvider), resetPwdPresenterProvider,
                    seedInstanceProvider);
        }

        private Map<Class<?>, Provider<AndroidInjector.Factory<?>>> fragmentBindings() {
            // 28 app-wide entries plus the three login fragments, hence capacity 31. Example: when
            // LoginFragment is injected through the activity's support injector, the lookup hits
            // LoginFragment.class, a new LoginFragmentSubcomponentBuilder is seeded and built, and
            // its inject gives the fragment the same login presenter the activity got.
            return MapBuilder.<Class<?>, Provider<AndroidInjector.Factory<?>>>newMapBuilder(31)
                    .putAll(getMapOfClassOfAndProviderOfFactoryOf())
                    .put(LoginFragment.class, (Provider) loginFragmentSubcomponentBuilderProvider)
                    .put(RegisterFragment.class, (Provider) registerFragmentSubcomponentBuilderProvider)
                    .put(ResetPwdFragment.class, (Provider) resetPwdFragmentSubcomponentBuilderProvider)
                    .build();
        }

        @Override
        public void inject(LoginActivity arg0) {
            injectBaseActivity(arg0, fragmentBindings());
            // Three Lazy wrappers, one per fragment, so the activity can create any of them on
            // demand and gets the same fragment each time it asks the same Lazy.
            LoginActivityInjector.injectRegisterFragment(arg0, DoubleCheck.lazy(registerFragmentProvider));
            LoginActivityInjector.injectLoginFragment(arg0, DoubleCheck.lazy(loginFragmentProvider));
            LoginActivityInjector.injectResetPwdFragment(arg0, DoubleCheck.lazy(resetPwdFragmentProvider));
            // Gives the activity the same cached login presenter that LoginFragment receives, so
            // both act on one presenter. If no fragment has asked yet, this get is what builds it.
            LoginActivityInjector.injectPresenter(arg0, loginPresenterProvider.get());
            LoginActivityInjector.injectApplication(arg0, noteApplicationProvider.get());
        }

        private final class LoginFragmentSubcomponentBuilder extends LoginFragmentModule.LoginFragmentSubcomponent.Builder {
            private LoginFragment seedInstance;

            @Override
            public LoginFragmentModule.LoginFragmentSubcomponent build() {
                Preconditions.checkBuilderRequirement(seedInstance, LoginFragment.class);
                return new LoginFragmentSubcomponentImpl();
            }

            @Override
            public void seedInstance(LoginFragment arg0) {
                this.seedInstance = Preconditions.checkNotNull(arg0);
            }
        }

        private final class LoginFragmentSubcomponentImpl implements LoginFragmentModule.LoginFragmentSubcomponent {
            @Override
            public void inject(LoginFragment arg0) {
                // LoginFragment is the only one of the three login fragments that also receives
                // the application.
                FragmentInjector.injectFragmentInjector(arg0, supportFragmentInjector(fragmentBindings()));
                LoginFragmentInjector.injectFragmentPresenter(arg0, loginPresenterProvider.get());
                LoginFragmentInjector.injectFragmentActivity(arg0, seedInstanceProvider.get());
                LoginFragmentInjector.injectFragmentApplication(arg0, noteApplicationProvider.get());
            }
        }

        private final class RegisterFragmentSubcomponentBuilder extends RegisterFragmentModule.RegisterFragmentSubcomponent.Builder {
            private RegisterFragment seedInstance;

            @Override
            public RegisterFragmentModule.RegisterFragmentSubcomponent build() {
                Preconditions.checkBuilderRequirement(seedInstance, RegisterFragment.class);
                return new RegisterFragmentSubcomponentImpl();
            }

            @Override
            public void seedInstance(RegisterFragment arg0) {
                this.seedInstance = Preconditions.checkNotNull(arg0);
            }
        }

        private final class RegisterFragmentSubcomponentImpl implements RegisterFragmentModule.RegisterFragmentSubcomponent {
            @Override
            public void inject(RegisterFragment arg0) {
                FragmentInjector.injectFragmentInjector(arg0, supportFragmentInjector(fragmentBindings()));
                // The register fragment gets registerPresenterProvider, not the login one, so its
                // presenter state stays separate from the login screen's within the same activity.
                RegisterFragment_Injector.injectPresenter(arg0, registerPresenterProvider.get());
                RegisterFragment_Injector.injectActivity(arg0, seedInstanceProvider.get());
            }
        }

        private final class ResetPwdFragmentSubcomponentBuilder extends ResetPwdFragmentModule.ResetPwdFragmentSubcomponent.Builder {
            private ResetPwdFragment seedInstance;

            @Override
            public ResetPwdFragmentModule.ResetPwdFragmentSubcomponent build() {
                Preconditions.checkBuilderRequirement(seedInstance, ResetPwdFragment.class);
                return new ResetPwdFragmentSubcomponentImpl();
            }

            @Override
            public void seedInstance(ResetPwdFragment arg0) {
                this.seedInstance = Preconditions.checkNotNull(arg0);
            }
        }

        private final class ResetPwdFragmentSubcomponentImpl implements ResetPwdFragmentModule.ResetPwdFragmentSubcomponent {
            @Override
            public void inject(ResetPwdFragment arg0) {
                FragmentInjector.injectFragmentInjector(arg0, supportFragmentInjector(fragmentBindings()));
                // The reset presenter takes only the activity and AuthnHelper, so this fragment
                // gets no NoteApi or database session through injection.
                ResetPwdFragment_MembersInjector.injectPresenter(arg0, resetPwdPresenterProvider.get());
                ResetPwdFragment_MembersInjector.injectActivity(arg0, seedInstanceProvider.get());
            }
        }
    }

    // ---------------------------------------------------------------- agreement

    private final class AgreementActivitySubcomponentBuilder extends AgreementActivityBinding.AgreementActivitySubcomponent.Builder {
        /**
         * Seeded during dispatch with the agreement activity; build rejects a builder that was
         * never seeded.
         */
        private AgreementActivity seedInstance;

        @Override
        public AgreementActivityBinding.AgreementActivitySubcomponent build() {
            Preconditions.checkBuilderRequirement(seedInstance, AgreementActivity.class);
            return new AgreementActivitySubcomponentImpl(seedInstance);
        }

        @Override
        public void seedInstance(AgreementActivity arg0) {
            this.seedInstance = Preconditions.checkNotNull(arg0);
        }
    }

    /**
     * Agreement screen: one fragment, a presenter with no inputs, and the same map-extension
     * pattern as the other activities.
     */
    private final class AgreementActivitySubcomponentImpl implements AgreementActivityBinding.AgreementActivitySubcomponent {
        private Provider<AgreementFragmentSubcomponent.FragmentSubcomponent.BaseBuilder> agreementFragmentSubcomponentBuilderProvider;
        private Provider<AgreementActivity> seedInstanceProvider;
        private Provider<AgreementContract.Presenter> presenterProvider;
        private Provider<Map<Class<?>, Provider<AndroidInjector.Factory<?>>>> fragmentBindingsProvider;
        private Provider<AgreementFragment> agreementFragmentProvider;

        private AgreementActivitySubcomponentImpl(AgreementActivity seedInstance) {
            this.agreementFragmentSubcomponentBuilderProvider = new Provider<AgreementFragmentSubcomponent.FragmentSubcomponent.BaseBuilder>() {
                @Override
                public AgreementFragmentSubcomponent.FragmentSubcomponent.BaseBuilder get() {
                    return new AgreementFragmentSubcomponentBuilder();
                }
            };
            this.fragmentBindingsProvider = new Provider<Map<Class<?>, Provider<AndroidInjector.Factory<?>>>>() {
                @Override
                public Map<Class<?>, Provider<AndroidInjector.Factory<?>>> get() {
                    return fragmentBindings();
                }
            };
            this.seedInstanceProvider = InstanceFactory.create(seedInstance);
            // The presenter factory takes no providers at all. DoubleCheck still keeps one
            // presenter per activity subcomponent, shared by the fragment factory and the
            // fragment's inject.
            this.presenterProvider = DoubleCheck.provider((Provider) AgreementPresenterFactory.create());
            this.agreementFragmentProvider = AgreementFragmentFactory.create(
                    supportFragmentInjectorProvider(fragmentBindingsProvider), presenterProvider, seedInstanceProvider);
        }

        private Map<Class<?>, Provider<AndroidInjector.Factory<?>>> fragmentBindings() {
            return MapBuilder.<Class<?>, Provider<AndroidInjector.Factory<?>>>newMapBuilder(29)
                    .putAll(getMapOfClassOfAndProviderOfFactoryOf())
                    .put(AgreementFragment.class, (Provider) agreementFragmentSubcomponentBuilderProvider)
                    .build();
        }

        @Override
        public void inject(AgreementActivity arg0) {
            injectBaseActivity(arg0, fragmentBindings());
            AgreementActivityInjector.injectFragmentInjector(arg0, DoubleCheck.lazy(agreementFragmentProvider));
        }

        private final class AgreementFragmentSubcomponentBuilder extends AgreementFragmentSubcomponent.FragmentSubcomponent.BaseBuilder {
            private AgreementFragment seedInstance;

            @Override
            public AgreementFragmentSubcomponent.FragmentSubcomponent build() {
                Preconditions.checkBuilderRequirement(seedInstance, AgreementFragment.class);
                return new AgreementFragmentSubcomponentImpl();
            }

            @Override
            public void seedInstance(AgreementFragment arg0) {
                this.seedInstance = Preconditions.checkNotNull(arg0);
            }
        }

        private final class AgreementFragmentSubcomponentImpl implements AgreementFragmentSubcomponent.FragmentSubcomponent {
            @Override
            public void inject(AgreementFragment arg0) {
                // The fragment gets the activity and presenter but not the application, matching
                // the inputs AgreementFragmentFactory received.
                FragmentInjector.injectFragmentInjector(arg0, supportFragmentInjector(fragmentBindings()));
                AgreementFragmentInjector.injectActivity(arg0, seedInstanceProvider.get());
                AgreementFragmentInjector.injectPresenter(arg0, presenterProvider.get());
            }
        }
    }

    // ---------------------------------------------------------------- jump

    private final class JumpActivitySubcomponentBuilder extends JumpActivityBinding.JumpActivitySubcomponent.Builder {
        /**
         * Seeded during dispatch; build throws IllegalStateException naming JumpActivity if it was
         * not.
         */
        private JumpActivity seedInstance;

        @Override
        public JumpActivityBinding.JumpActivitySubcomponent build() {
            Preconditions.checkBuilderRequirement(seedInstance, JumpActivity.class);
            return new JumpActivitySubcomponentImpl(seedInstance);
        }

        @Override
        public void seedInstance(JumpActivity arg0) {
            this.seedInstance = Preconditions.checkNotNull(arg0);
        }
    }

    /**
     * Jump screen. Its presenter is built from preferences and the application only, and, unlike
     * the guide and agreement activities, it is injected into the activity as well as the
     * fragment.
     */
    private final class JumpActivitySubcomponentImpl implements JumpActivityBinding.JumpActivitySubcomponent {
        private Provider<JumpFragmentBuilderModule.JumpFragmentSubcomponent.Builder> jumpFragmentSubcomponentBuilderProvider;
        private Provider<JumpActivity> seedInstanceProvider;
        private Provider<JumpContract.JumpPresenter> presenterProvider;
        private Provider<Map<Class<?>, Provider<AndroidInjector.Factory<?>>>> fragmentBindingsProvider;
        private Provider<JumpFragment> jumpFragmentProvider;

        private JumpActivitySubcomponentImpl(JumpActivity seedInstance) {
            this.jumpFragmentSubcomponentBuilderProvider = new Provider<JumpFragmentBuilderModule.JumpFragmentSubcomponent.Builder>() {
                @Override
                public JumpFragmentBuilderModule.JumpFragmentSubcomponent.Builder get() {
                    return new JumpFragmentSubcomponentBuilder();
                }
            };
            this.fragmentBindingsProvider = new Provider<Map<Class<?>, Provider<AndroidInjector.Factory<?>>>>() {
                @Override
                public Map<Class<?>, Provider<AndroidInjector.Factory<?>>> get() {
                    return fragmentBindings();
                }
            };
            this.seedInstanceProvider = InstanceFactory.create(seedInstance);
            // Does not read the activity at all, unlike the splash and login presenters. It is
            // still cached once per subcomponent.
            this.presenterProvider = DoubleCheck.provider((Provider) JumpPresenterFactory.create(
                    preferenceHelperProvider, noteApplicationProvider));
            this.jumpFragmentProvider = (Provider) JumpFragmentFactory.create(
                    supportFragmentInjectorProvider(fragmentBindingsProvider), presenterProvider,
                    seedInstanceProvider, noteApplicationProvider);
        }

        private Map<Class<?>, Provider<AndroidInjector.Factory<?>>> fragmentBindings() {
            return MapBuilder.<Class<?>, Provider<AndroidInjector.Factory<?>>>newMapBuilder(29)
                    .putAll(getMapOfClassOfAndProviderOfFactoryOf())
                    .put(JumpFragment.class, (Provider) jumpFragmentSubcomponentBuilderProvider)
                    .build();
        }

        @Override
        public void inject(JumpActivity arg0) {
            injectBaseActivity(arg0, fragmentBindings());
            // The activity's presenter is requested before the fragment Lazy is set, so it is
            // built here on every jump activity injection, even if the fragment is never created.
            JumpActivityInjector.injectPresenter(arg0, presenterProvider.get());
            JumpActivityInjector.injectFragmentInjector(arg0, DoubleCheck.lazy(jumpFragmentProvider));
        }

        private final class JumpFragmentSubcomponentBuilder extends JumpFragmentBuilderModule.JumpFragmentSubcomponent.Builder {
            private JumpFragment seedInstance;

            @Override
            public JumpFragmentBuilderModule.JumpFragmentSubcomponent build() {
                Preconditions.checkBuilderRequirement(seedInstance, JumpFragment.class);
                return new JumpFragmentSubcomponentImpl();
            }

            @Override
            public void seedInstance(JumpFragment arg0) {
                this.seedInstance = Preconditions.checkNotNull(arg0);
            }
        }

        private final class JumpFragmentSubcomponentImpl implements JumpFragmentBuilderModule.JumpFragmentSubcomponent {
            @Override
            public void inject(JumpFragment arg0) {
                // The child injector is built from this subcomponent's own map, so fragments
                // nested in JumpFragment can use JumpFragment's binding as well as all the
                // app-wide ones.
                FragmentInjector.injectFragmentInjector(arg0, supportFragmentInjector(fragmentBindings()));
                JumpFragmentInjector.injectPresenter(arg0, presenterProvider.get());
                JumpFragmentInjector.injectActivity(arg0, seedInstanceProvider.get());
                JumpFragmentInjector.injectApp(arg0, noteApplicationProvider.get());
            }
        }
    }

    // ---------------------------------------------------------------- main and its four tabs

    private final class MainComponentBuilder extends MainComponent.Component.ComponentBuilder {
        /**
         * Seeded with the main activity during dispatch; build refuses to run without it.
         */
        private MainActivity seedInstance;

        @Override
        public MainComponent.Component build() {
            Preconditions.checkBuilderRequirement(seedInstance, MainActivity.class);
            return new MainComponentImpl(seedInstance);
        }

        @Override
        public void seedInstance(MainActivity arg0) {
            this.seedInstance = Preconditions.checkNotNull(arg0);
        }
    }

    private final class MainComponentImpl implements MainComponent.Component {
        private Provider<NoteFragmentModule.NoteFragmentSubcomponent.Builder> noteFragmentSubcomponentBuilderProvider;
        private Provider<TodoFragmentModule.TodoFragmentSubcomponent.Builder> todoFragmentSubcomponentBuilderProvider;
        private Provider<MeetingFragmentModule.MeetingFragmentSubcomponent.Builder> meetingFragmentSubcomponentBuilderProvider;
        private Provider<MyFragmentModule.MyFragmentSubcomponent.Builder> myFragmentSubcomponentBuilderProvider;
        private Provider<MainActivity> seedInstanceProvider;
        private Provider<MainContract.MainPresenter> mainPresenterProvider;
        private Provider<NoteContract.NoteView> notePresenterProvider;
        private Provider<TodoContract.TodoView> todoPresenterProvider;
        private Provider<MeetingContract.MeetingPresenter> meetingPresenterProvider;
        private Provider<MyContract.MyPresenter> myPresenterProvider;
        private Provider<Map<Class<?>, Provider<AndroidInjector.Factory<?>>>> fragmentBindingsProvider;
        private Provider<NoteFragment> noteFragmentProvider;
        private Provider<TodoFragment> todoFragmentProvider;
        private Provider<MeetingFragment> meetingFragmentProvider;
        private Provider<MyFragment> myFragmentProvider;

        private MainComponentImpl(MainActivity seedInstance) {
            this.noteFragmentSubcomponentBuilderProvider = new Provider<NoteFragmentModule.NoteFragmentSubcomponent.Builder>() {
                @Override
                public NoteFragmentModule.NoteFragmentSubcomponent.Builder get() {
                    return new NoteFragmentSubcomponentBuilder();
                }
            };
            this.todoFragmentSubcomponentBuilderProvider = new Provider<TodoFragmentModule.TodoFragmentSubcomponent.Builder>() {
                @Override
                public TodoFragmentModule.TodoFragmentSubcomponent.Builder get() {
                    return new TodoFragmentSubcomponentBuilder();
                }
            };
            this.meetingFragmentSubcomponentBuilderProvider = new Provider<MeetingFragmentModule.MeetingFragmentSubcomponent.Builder>() {
                @Override
                public MeetingFragmentModule.MeetingFragmentSubcomponent.Builder get() {
                    return new MeetingFragmentSubcomponentBuilder();
                }
            };
            this.myFragmentSubcomponentBuilderProvider = new Provider<MyFragmentModule.MyFragmentSubcomponent.Builder>() {
                @Override
                public MyFragmentModule.MyFragmentSubcomponent.Builder get() {
                    return new MyFragmentSubcomponentBuilder();
                }
            };
            this.fragmentBindingsProvider = new Provider<Map<Class<?>, Provider<AndroidInjector.Factory<?>>>>() {
                @Override
                public Map<Class<?>, Provider<AndroidInjector.Factory<?>>> get() {
                    return fragmentBindings();
                }
            };
            this.seedInstanceProvider = InstanceFactory.create(seedInstance);
            // Main presenter: nine inputs, the last two read from the activity. Its
            // JumpPacketFactory is the main package's class, written out in full to keep it apart
            // from the login one.
            this.mainPresenterProvider = DoubleCheck.provider((Provider) MainPresenterFactory.create(
                    noteApplicationProvider, preferenceHelperProvider, gsonProvider, daoSessionProvider,
                    noteApiProvider, noteBookManagerProvider, notificationHelperProvider,
                    IsUpdateTokenFactory.create(seedInstanceProvider),
                    com.huawei.mobilenotes.ui.main.JumpPacketFactory.create(seedInstanceProvider)));
            // Typed as NoteContract.NoteView but built by NotePresenterFactory. The same cached
            // object goes to the activity and, through injectView, to NoteFragment. Its inputs
            // include the download manager and attachment paths, which none of the other three tab
            // presenters take.
            this.notePresenterProvider = DoubleCheck.provider((Provider) NotePresenterFactory.create(
                    seedInstanceProvider, noteApplicationProvider, preferenceHelperProvider, daoSessionProvider,
                    noteApiProvider, noteBookManagerProvider, attachmentPathsProvider, downloadManagerProvider));
            // The only presenter in this component given a SQLiteDatabase. That provider is
            // unscoped, so each get on it calls SqliteDatabaseFactory again.
            this.todoPresenterProvider = DoubleCheck.provider((Provider) TodoListPresenterFactory.create(
                    seedInstanceProvider, noteApplicationProvider, daoSessionProvider, preferenceHelperProvider,
                    sqliteDatabaseProvider));
            // The meeting presenter is the only user of the convert API stack, and it also takes
            // the shared Gson.
            this.meetingPresenterProvider = DoubleCheck.provider((Provider) RecordMeetingPresenterFactory.create(
                    seedInstanceProvider, noteApplicationProvider, preferenceHelperProvider, daoSessionProvider,
                    convertApiProvider, gsonProvider));
            // Gets the unscoped AuthnHelper provider alongside NoteApi, preferences and the
            // database session.
            this.myPresenterProvider = DoubleCheck.provider((Provider) MyPresenterFactory.create(
                    seedInstanceProvider, preferenceHelperProvider, daoSessionProvider, noteApiProvider,
                    authnHelperProvider));
            // One child-injector provider shared by all four fragment factories; it still builds a
            // new map and a new injector on each get.
            Provider<DispatchingAndroidInjector<android.support.v4.app.Fragment>> childInjectorProvider =
                    supportFragmentInjectorProvider(fragmentBindingsProvider);
            // NoteFragmentFactory receives ten providers, far more than the other tabs, matching
            // the many fields NoteFragment's inject sets below.
            this.noteFragmentProvider = NoteFragmentFactory.create(childInjectorProvider, seedInstanceProvider,
                    notePresenterProvider, noteApplicationProvider, preferenceHelperProvider, daoSessionProvider,
                    noteApiProvider, downloadManagerProvider, noteBookManagerProvider, attachmentPathsProvider);
            this.todoFragmentProvider = TodoFragmentFactory.create(childInjectorProvider, seedInstanceProvider,
                    todoPresenterProvider, preferenceHelperProvider);
            this.meetingFragmentProvider = MeetingFragmentFactory.create(childInjectorProvider,
                    meetingPresenterProvider, seedInstanceProvider, noteApplicationProvider);
            this.myFragmentProvider = MyFragmentFactory.create(childInjectorProvider, seedInstanceProvider,
                    myPresenterProvider, noteApplicationProvider);
        }

        private Map<Class<?>, Provider<AndroidInjector.Factory<?>>> fragmentBindings() {
            // 28 app-wide entries plus the four tab fragments, capacity 32. Each tab class
            // resolves to a builder whose subcomponent reads the presenters of this
            // MainComponentImpl.
            return MapBuilder.<Class<?>, Provider<AndroidInjector.Factory<?>>>newMapBuilder(32)
                    .putAll(getMapOfClassOfAndProviderOfFactoryOf())
                    .put(NoteFragment.class, (Provider) noteFragmentSubcomponentBuilderProvider)
                    .put(TodoFragment.class, (Provider) todoFragmentSubcomponentBuilderProvider)
                    .put(MeetingFragment.class, (Provider) meetingFragmentSubcomponentBuilderProvider)
                    .put(MyFragment.class, (Provider) myFragmentSubcomponentBuilderProvider)
                    .build();
        }

        @Override
        public void inject(MainActivity arg0) {
            // Base injectors first, then the fields. Each presenter get builds that presenter if
            // nothing has yet, so injecting MainActivity builds all five presenters at once, while
            // the fragments wait in their Lazy wrappers.
            injectBaseActivity(arg0, fragmentBindings());
            MainActivityInjector.setNoteFragments(arg0, DoubleCheck.lazy(noteFragmentProvider));
            MainActivityInjector.setNoteApi(arg0, noteApiProvider.get());
            MainActivityInjector.setPreferences(arg0, preferenceHelperProvider.get());
            MainActivityInjector.setDaoSession(arg0, daoSessionProvider.get());
            MainActivityInjector.setApplication(arg0, noteApplicationProvider.get());
            // Each presenter handed out here is the cached instance the matching tab fragment's
            // inject receives later.
            MainActivityInjector.setMainPresenter(arg0, mainPresenterProvider.get());
            MainActivityInjector.setMeetingPresenter(arg0, meetingPresenterProvider.get());
            MainActivityInjector.setMyPresenter(arg0, myPresenterProvider.get());
            MainActivityInjector.setNotePresenter(arg0, notePresenterProvider.get());
            MainActivityInjector.setTodoPresenter(arg0, todoPresenterProvider.get());
            MainActivityInjector.setTodoFragments(arg0, DoubleCheck.lazy(todoFragmentProvider));
            MainActivityInjector.setMeetingFragments(arg0, DoubleCheck.lazy(meetingFragmentProvider));
            MainActivityInjector.setMyFragments(arg0, DoubleCheck.lazy(myFragmentProvider));
        }

        private final class NoteFragmentSubcomponentBuilder extends NoteFragmentModule.NoteFragmentSubcomponent.Builder {
            private NoteFragment seedInstance;

            @Override
            public NoteFragmentModule.NoteFragmentSubcomponent build() {
                Preconditions.checkBuilderRequirement(seedInstance, NoteFragment.class);
                return new NoteFragmentSubcomponentImpl();
            }

            @Override
            public void seedInstance(NoteFragment arg0) {
                this.seedInstance = Preconditions.checkNotNull(arg0);
            }
        }

        private final class NoteFragmentSubcomponentImpl implements NoteFragmentModule.NoteFragmentSubcomponent {
            @Override
            public void inject(NoteFragment arg0) {
                FragmentInjector.injectFragmentInjector(arg0, supportFragmentInjector(fragmentBindings()));
                // Sets the activity through the shared base-class injector.
                // NoteFragmentInjector.injectMainActivity below sets it again through the note
                // fragment's own injector, each on the field that injector targets.
                MainBaseMembersInjector.injectMainActivity(arg0, seedInstanceProvider.get());
                NoteFragmentInjector.injectView(arg0, notePresenterProvider.get());
                NoteFragmentInjector.injectApp(arg0, noteApplicationProvider.get());
                NoteFragmentInjector.injectDaoSession(arg0, daoSessionProvider.get());
                NoteFragmentInjector.injectPrefs(arg0, preferenceHelperProvider.get());
                NoteFragmentInjector.injectNoteApi(arg0, noteApiProvider.get());
                NoteFragmentInjector.injectMainActivity(arg0, seedInstanceProvider.get());
                NoteFragmentInjector.injectDownloadService(arg0, downloadManagerProvider.get());
                NoteFragmentInjector.injectNoteBookManager(arg0, noteBookManagerProvider.get());
                NoteFragmentInjector.injectAttachmentPaths(arg0, attachmentPathsProvider.get());
            }
        }

        private final class TodoFragmentSubcomponentBuilder extends TodoFragmentModule.TodoFragmentSubcomponent.Builder {
            private TodoFragment seedInstance;

            @Override
            public TodoFragmentModule.TodoFragmentSubcomponent build() {
                Preconditions.checkBuilderRequirement(seedInstance, TodoFragment.class);
                return new TodoFragmentSubcomponentImpl();
            }

            @Override
            public void seedInstance(TodoFragment arg0) {
                this.seedInstance = Preconditions.checkNotNull(arg0);
            }
        }

        private final class TodoFragmentSubcomponentImpl implements TodoFragmentModule.TodoFragmentSubcomponent {
            @Override
            public void inject(TodoFragment arg0) {
                FragmentInjector.injectFragmentInjector(arg0, supportFragmentInjector(fragmentBindings()));
                MainBaseMembersInjector.injectMainActivity(arg0, seedInstanceProvider.get());
                TodoFragmentInjector.injectRepository(arg0, preferenceHelperProvider.get());
                TodoFragmentInjector.injectActivity(arg0, seedInstanceProvider.get());
                TodoFragmentInjector.injectView(arg0, todoPresenterProvider.get());
            }
        }

        private final class MeetingFragmentSubcomponentBuilder extends MeetingFragmentModule.MeetingFragmentSubcomponent.Builder {
            private MeetingFragment seedInstance;

            @Override
            public MeetingFragmentModule.MeetingFragmentSubcomponent build() {
                Preconditions.checkBuilderRequirement(seedInstance, MeetingFragment.class);
                return new MeetingFragmentSubcomponentImpl();
            }

            @Override
            public void seedInstance(MeetingFragment arg0) {
                this.seedInstance = Preconditions.checkNotNull(arg0);
            }
        }

        private final class MeetingFragmentSubcomponentImpl implements MeetingFragmentModule.MeetingFragmentSubcomponent {
            @Override
            public void inject(MeetingFragment arg0) {
                FragmentInjector.injectFragmentInjector(arg0, supportFragmentInjector(fragmentBindings()));
                // The meeting fragment receives the meeting presenter but not the ConvertApi,
                // which is passed only to that presenter.
                MainBaseMembersInjector.injectMainActivity(arg0, seedInstanceProvider.get());
                MeetingFragmentInjector.injectPresenter(arg0, meetingPresenterProvider.get());
                MeetingFragmentInjector.injectActivity(arg0, seedInstanceProvider.get());
                MeetingFragmentInjector.injectApp(arg0, noteApplicationProvider.get());
            }
        }

        private final class MyFragmentSubcomponentBuilder extends MyFragmentModule.MyFragmentSubcomponent.Builder {
            private MyFragment seedInstance;

            @Override
            public MyFragmentModule.MyFragmentSubcomponent build() {
                Preconditions.checkBuilderRequirement(seedInstance, MyFragment.class);
                return new MyFragmentSubcomponentImpl();
            }

            @Override
            public void seedInstance(MyFragment arg0) {
                this.seedInstance = Preconditions.checkNotNull(arg0);
            }
        }

        private final class MyFragmentSubcomponentImpl implements MyFragmentModule.MyFragmentSubcomponent {
            @Override
            public void inject(MyFragment arg0) {
                FragmentInjector.injectFragmentInjector(arg0, supportFragmentInjector(fragmentBindings()));
                // AuthnHelper goes only to the my presenter, not to this fragment.
                MainBaseMembersInjector.injectMainActivity(arg0, seedInstanceProvider.get());
                MyFragmentMembersInjector.injectApp(arg0, noteApplicationProvider.get());
                MyFragmentMembersInjector.injectActivity(arg0, seedInstanceProvider.get());
                MyFragmentMembersInjector.injectPresenter(arg0, myPresenterProvider.get());
            }
        }
    }

    // ---------------------------------------------------------------- AudioList

    private final class AudioListActivitySubcomponentBuilder extends AudioListActivityBinding.AudioListActivitySubcomponent.Builder {
        /**
         * Seeded during dispatch with the audio list activity.
         */
        private AudioListActivity seedInstance;

        @Override
        public AudioListActivityBinding.AudioListActivitySubcomponent build() {
            Preconditions.checkBuilderRequirement(seedInstance, AudioListActivity.class);
            return new AudioListActivitySubcomponentImpl(seedInstance);
        }

        @Override
        public void seedInstance(AudioListActivity arg0) {
            this.seedInstance = Preconditions.checkNotNull(arg0);
        }
    }

    /**
     * Audio list screen. From here on, activity subcomponents keep the map and child-injector
     * providers as constructor locals; only the fragment factory uses them after construction,
     * through the provider it captured.
     */
    private final class AudioListActivitySubcomponentImpl implements AudioListActivityBinding.AudioListActivitySubcomponent {
        private final Provider<AudioListFragmentModule.Subcomponent.Builder> fragmentSubcomponentBuilderProvider;
        private final Provider<AudioListActivity> seedInstanceProvider;
        private final Provider<AudioListContract.Presenter> presenterProvider;
        private final Provider<AudioListFragment> fragmentProvider;

        private AudioListActivitySubcomponentImpl(AudioListActivity seedInstance) {
            this.fragmentSubcomponentBuilderProvider = new Provider<AudioListFragmentModule.Subcomponent.Builder>() {
                @Override
                public AudioListFragmentModule.Subcomponent.Builder get() {
                    return new FragmentSubcomponentBuilder();
                }
            };
            // A local, but the anonymous class captures this subcomponent, so fragmentBindings
            // still reads the builder provider field when the map is built later.
            Provider<Map<Class<?>, Provider<AndroidInjector.Factory<?>>>> fragmentBindingsProvider =
                    new Provider<Map<Class<?>, Provider<AndroidInjector.Factory<?>>>>() {
                        @Override
                        public Map<Class<?>, Provider<AndroidInjector.Factory<?>>> get() {
                            return fragmentBindings();
                        }
                    };
            Provider<DispatchingAndroidInjector<android.support.v4.app.Fragment>> childInjectorProvider =
                    supportFragmentInjectorProvider(fragmentBindingsProvider);
            this.seedInstanceProvider = InstanceFactory.create(seedInstance);
            // Cached per subcomponent; built from the activity, application, database session and
            // preferences.
            this.presenterProvider = DoubleCheck.provider((Provider) AudioListPresenterFactory.create(seedInstanceProvider, noteApplicationProvider, daoSessionProvider, preferenceHelperProvider));
            this.fragmentProvider = (Provider) AudioListFragmentFactory.create(childInjectorProvider, presenterProvider, seedInstanceProvider);
        }

        private Map<Class<?>, Provider<AndroidInjector.Factory<?>>> fragmentBindings() {
            return MapBuilder.<Class<?>, Provider<AndroidInjector.Factory<?>>>newMapBuilder(29)
                    .putAll(getMapOfClassOfAndProviderOfFactoryOf())
                    .put(AudioListFragment.class, (Provider) fragmentSubcomponentBuilderProvider)
                    .build();
        }

        @Override
        public void inject(AudioListActivity arg0) {
            // Only base injectors and a Lazy fragment are set, so the presenter is first built
            // when the fragment factory or the fragment's inject asks for it.
            injectBaseActivity(arg0, fragmentBindings());
            AudioListActivityInjector.injectFragmentInjector(arg0, DoubleCheck.lazy(fragmentProvider));
        }

        private final class FragmentSubcomponentBuilder extends AudioListFragmentModule.Subcomponent.Builder {
            private AudioListFragment seedInstance;

            @Override
            public AudioListFragmentModule.Subcomponent build() {
                Preconditions.checkBuilderRequirement(seedInstance, AudioListFragment.class);
                return new FragmentSubcomponentImpl();
            }

            @Override
            public void seedInstance(AudioListFragment arg0) {
                this.seedInstance = Preconditions.checkNotNull(arg0);
            }
        }

        private final class FragmentSubcomponentImpl implements AudioListFragmentModule.Subcomponent {
            @Override
            public void inject(AudioListFragment arg0) {
                // No application is injected here, matching AudioListFragmentFactory's three
                // inputs.
                FragmentInjector.injectFragmentInjector(arg0, supportFragmentInjector(fragmentBindings()));
                AudioListFragmentInjector.injectPresenter(arg0, presenterProvider.get());
                AudioListFragmentInjector.injectActivity(arg0, seedInstanceProvider.get());
            }
        }
    }

    // ---------------------------------------------------------------- AboutUs

    private final class AboutUsActivitySubcomponentBuilder extends AboutUsActivityBinding.AboutUsActivitySubcomponent.Builder {
        /**
         * Seeded during dispatch with the about-us activity.
         */
        private AboutUsActivity seedInstance;

        @Override
        public AboutUsActivityBinding.AboutUsActivitySubcomponent build() {
            Preconditions.checkBuilderRequirement(seedInstance, AboutUsActivity.class);
            return new AboutUsActivitySubcomponentImpl(seedInstance);
        }

        @Override
        public void seedInstance(AboutUsActivity arg0) {
            this.seedInstance = Preconditions.checkNotNull(arg0);
        }
    }

    /**
     * About-us screen. Its fragment is the only one outside the main tabs that receives the
     * download manager.
     */
    private final class AboutUsActivitySubcomponentImpl implements AboutUsActivityBinding.AboutUsActivitySubcomponent {
        private final Provider<AboutUsFragmentComponent.AboutUsFragmentSubcomponent.AboutUsFragmentSubcomponentBuilder> fragmentSubcomponentBuilderProvider;
        private final Provider<AboutUsActivity> seedInstanceProvider;
        private final Provider<AboutUsContract.Presenter> presenterProvider;
        private final Provider<AboutUsFragment> fragmentProvider;

        private AboutUsActivitySubcomponentImpl(AboutUsActivity seedInstance) {
            this.fragmentSubcomponentBuilderProvider = new Provider<AboutUsFragmentComponent.AboutUsFragmentSubcomponent.AboutUsFragmentSubcomponentBuilder>() {
                @Override
                public AboutUsFragmentComponent.AboutUsFragmentSubcomponent.AboutUsFragmentSubcomponentBuilder get() {
                    return new FragmentSubcomponentBuilder();
                }
            };
            Provider<Map<Class<?>, Provider<AndroidInjector.Factory<?>>>> fragmentBindingsProvider =
                    new Provider<Map<Class<?>, Provider<AndroidInjector.Factory<?>>>>() {
                        @Override
                        public Map<Class<?>, Provider<AndroidInjector.Factory<?>>> get() {
                            return fragmentBindings();
                        }
                    };
            Provider<DispatchingAndroidInjector<android.support.v4.app.Fragment>> childInjectorProvider =
                    supportFragmentInjectorProvider(fragmentBindingsProvider);
            this.seedInstanceProvider = InstanceFactory.create(seedInstance);
            // Presenter built from the activity, preferences, Gson, the database session and
            // NoteApi. It is cached, so the fragment factory and the fragment's inject share it.
            this.presenterProvider = DoubleCheck.provider((Provider) AboutUsPresenter_Factory.create(seedInstanceProvider, preferenceHelperProvider, gsonProvider, daoSessionProvider, noteApiProvider));
            this.fragmentProvider = (Provider) AboutUsFragment_Factory.create(childInjectorProvider, presenterProvider, seedInstanceProvider, noteApplicationProvider, downloadManagerProvider);
        }

        private Map<Class<?>, Provider<AndroidInjector.Factory<?>>> fragmentBindings() {
            return MapBuilder.<Class<?>, Provider<AndroidInjector.Factory<?>>>newMapBuilder(29)
                    .putAll(getMapOfClassOfAndProviderOfFactoryOf())
                    .put(AboutUsFragment.class, (Provider) fragmentSubcomponentBuilderProvider)
                    .build();
        }

        @Override
        public void inject(AboutUsActivity arg0) {
            injectBaseActivity(arg0, fragmentBindings());
            AboutUsActivity_MembersInjector.injectFragmentProvider(arg0, DoubleCheck.lazy(fragmentProvider));
        }

        private final class FragmentSubcomponentBuilder extends AboutUsFragmentComponent.AboutUsFragmentSubcomponent.AboutUsFragmentSubcomponentBuilder {
            private AboutUsFragment seedInstance;

            @Override
            public AboutUsFragmentComponent.AboutUsFragmentSubcomponent build() {
                Preconditions.checkBuilderRequirement(seedInstance, AboutUsFragment.class);
                return new FragmentSubcomponentImpl();
            }

            @Override
            public void seedInstance(AboutUsFragment arg0) {
                this.seedInstance = Preconditions.checkNotNull(arg0);
            }
        }

        private final class FragmentSubcomponentImpl implements AboutUsFragmentComponent.AboutUsFragmentSubcomponent {
            @Override
            public void inject(AboutUsFragment arg0) {
                FragmentInjector.injectFragmentInjector(arg0, supportFragmentInjector(fragmentBindings()));
                // Download manager, application, activity and presenter: the same four objects
                // AboutUsFragment_Factory received besides the child injector.
                AboutUsFragment_MembersInjector.injectDownloader(arg0, downloadManagerProvider.get());
                AboutUsFragment_MembersInjector.injectApp(arg0, noteApplicationProvider.get());
                AboutUsFragment_MembersInjector.injectActivity(arg0, seedInstanceProvider.get());
                AboutUsFragment_MembersInjector.injectPresenter(arg0, presenterProvider.get());
            }
        }
    }

    // ---------------------------------------------------------------- Feedback

    private final class FeedbackActivitySubcomponentBuilder extends FeedbackActivityBinding.FeedbackActivitySubcomponent.Builder {
        /**
         * Seeded during dispatch with the feedback activity.
         */
        private FeedbackActivity seedInstance;

        @Override
        public FeedbackActivityBinding.FeedbackActivitySubcomponent build() {
            Preconditions.checkBuilderRequirement(seedInstance, FeedbackActivity.class);
            return new FeedbackActivitySubcomponentImpl(seedInstance);
        }

        @Override
        public void seedInstance(FeedbackActivity arg0) {
            this.seedInstance = Preconditions.checkNotNull(arg0);
        }
    }

    /**
     * Feedback screen; its presenter takes NoteApi alone.
     */
    private final class FeedbackActivitySubcomponentImpl implements FeedbackActivityBinding.FeedbackActivitySubcomponent {
        private final Provider<FeedbackFragmentModule.FeedbackFragmentSubcomponent.Builder> fragmentSubcomponentBuilderProvider;
        private final Provider<FeedbackActivity> seedInstanceProvider;
        private final Provider<FeedbackContract.Presenter> presenterProvider;
        private final Provider<FeedbackFragment> fragmentProvider;

        private FeedbackActivitySubcomponentImpl(FeedbackActivity seedInstance) {
            this.fragmentSubcomponentBuilderProvider = new Provider<FeedbackFragmentModule.FeedbackFragmentSubcomponent.Builder>() {
                @Override
                public FeedbackFragmentModule.FeedbackFragmentSubcomponent.Builder get() {
                    return new FragmentSubcomponentBuilder();
                }
            };
            Provider<Map<Class<?>, Provider<AndroidInjector.Factory<?>>>> fragmentBindingsProvider =
                    new Provider<Map<Class<?>, Provider<AndroidInjector.Factory<?>>>>() {
                        @Override
                        public Map<Class<?>, Provider<AndroidInjector.Factory<?>>> get() {
                            return fragmentBindings();
                        }
                    };
            Provider<DispatchingAndroidInjector<android.support.v4.app.Fragment>> childInjectorProvider =
                    supportFragmentInjectorProvider(fragmentBindingsProvider);
            this.seedInstanceProvider = InstanceFactory.create(seedInstance);
            // Does not read the activity. There is still one cached presenter per feedback
            // activity instance, even though its only input is the app-wide NoteApi.
            this.presenterProvider = DoubleCheck.provider((Provider) FeedbackPresenter_Factory.create(noteApiProvider));
            this.fragmentProvider = (Provider) FeedbackFragment_Factory.create(childInjectorProvider, presenterProvider, seedInstanceProvider);
        }

        private Map<Class<?>, Provider<AndroidInjector.Factory<?>>> fragmentBindings() {
            return MapBuilder.<Class<?>, Provider<AndroidInjector.Factory<?>>>newMapBuilder(29)
                    .putAll(getMapOfClassOfAndProviderOfFactoryOf())
                    .put(FeedbackFragment.class, (Provider) fragmentSubcomponentBuilderProvider)
                    .build();
        }

        @Override
        public void inject(FeedbackActivity arg0) {
            injectBaseActivity(arg0, fragmentBindings());
            FeedbackActivityMembersInjector.injectFragmentProvider(arg0, DoubleCheck.lazy(fragmentProvider));
        }

        private final class FragmentSubcomponentBuilder extends FeedbackFragmentModule.FeedbackFragmentSubcomponent.Builder {
            private FeedbackFragment seedInstance;

            @Override
            public FeedbackFragmentModule.FeedbackFragmentSubcomponent build() {
                Preconditions.checkBuilderRequirement(seedInstance, FeedbackFragment.class);
                return new FragmentSubcomponentImpl();
            }

            @Override
            public void seedInstance(FeedbackFragment arg0) {
                this.seedInstance = Preconditions.checkNotNull(arg0);
            }
        }

        private final class FragmentSubcomponentImpl implements FeedbackFragmentModule.FeedbackFragmentSubcomponent {
            @Override
            public void inject(FeedbackFragment arg0) {
                FragmentInjector.injectFragmentInjector(arg0, supportFragmentInjector(fragmentBindings()));
                FeedbackFragmentMembersInjector.injectPresenter(arg0, presenterProvider.get());
                FeedbackFragmentMembersInjector.injectActivity(arg0, seedInstanceProvider.get());
            }
        }
    }

    // ---------------------------------------------------------------- Setting

    private final class SettingActivitySubcomponentBuilder extends SettingActivityBinding.SettingActivitySubcomponent.Builder {
        /**
         * Seeded during dispatch with the settings activity.
         */
        private SettingActivity seedInstance;

        @Override
        public SettingActivityBinding.SettingActivitySubcomponent build() {
            Preconditions.checkBuilderRequirement(seedInstance, SettingActivity.class);
            return new SettingActivitySubcomponentImpl(seedInstance);
        }

        @Override
        public void seedInstance(SettingActivity arg0) {
            this.seedInstance = Preconditions.checkNotNull(arg0);
        }
    }

    /**
     * Settings screen. Its presenter takes seven inputs, among them the notebook manager and the
     * notification helper.
     */
    private final class SettingActivitySubcomponentImpl implements SettingActivityBinding.SettingActivitySubcomponent {
        private final Provider<SettingFragmentInjectorModule.SettingFragmentSubcomponent.Builder> fragmentSubcomponentBuilderProvider;
        private final Provider<SettingActivity> seedInstanceProvider;
        private final Provider<SettingContract.SettingPresenter> presenterProvider;
        private final Provider<SettingFragment> fragmentProvider;

        private SettingActivitySubcomponentImpl(SettingActivity seedInstance) {
            this.fragmentSubcomponentBuilderProvider = new Provider<SettingFragmentInjectorModule.SettingFragmentSubcomponent.Builder>() {
                @Override
                public SettingFragmentInjectorModule.SettingFragmentSubcomponent.Builder get() {
                    return new FragmentSubcomponentBuilder();
                }
            };
            Provider<Map<Class<?>, Provider<AndroidInjector.Factory<?>>>> fragmentBindingsProvider =
                    new Provider<Map<Class<?>, Provider<AndroidInjector.Factory<?>>>>() {
                        @Override
                        public Map<Class<?>, Provider<AndroidInjector.Factory<?>>> get() {
                            return fragmentBindings();
                        }
                    };
            Provider<DispatchingAndroidInjector<android.support.v4.app.Fragment>> childInjectorProvider =
                    supportFragmentInjectorProvider(fragmentBindingsProvider);
            this.seedInstanceProvider = InstanceFactory.create(seedInstance);
            // Cached once per settings activity; the fragment factory and the fragment's inject
            // both read this same presenter.
            this.presenterProvider = DoubleCheck.provider((Provider) SettingPresenterFactory.create(seedInstanceProvider, noteApplicationProvider, preferenceHelperProvider, daoSessionProvider, noteApiProvider, noteBookManagerProvider, notificationHelperProvider));
            this.fragmentProvider = (Provider) SettingFragmentFactory.create(childInjectorProvider, presenterProvider, seedInstanceProvider, noteApplicationProvider);
        }

        private Map<Class<?>, Provider<AndroidInjector.Factory<?>>> fragmentBindings() {
            return MapBuilder.<Class<?>, Provider<AndroidInjector.Factory<?>>>newMapBuilder(29)
                    .putAll(getMapOfClassOfAndProviderOfFactoryOf())
                    .put(SettingFragment.class, (Provider) fragmentSubcomponentBuilderProvider)
                    .build();
        }

        @Override
        public void inject(SettingActivity arg0) {
            injectBaseActivity(arg0, fragmentBindings());
            SettingActivityMembersInjector.injectFragmentInjector(arg0, DoubleCheck.lazy(fragmentProvider));
        }

        private final class FragmentSubcomponentBuilder extends SettingFragmentInjectorModule.SettingFragmentSubcomponent.Builder {
            private SettingFragment seedInstance;

            @Override
            public SettingFragmentInjectorModule.SettingFragmentSubcomponent build() {
                Preconditions.checkBuilderRequirement(seedInstance, SettingFragment.class);
                return new FragmentSubcomponentImpl();
            }

            @Override
            public void seedInstance(SettingFragment arg0) {
                this.seedInstance = Preconditions.checkNotNull(arg0);
            }
        }

        private final class FragmentSubcomponentImpl implements SettingFragmentInjectorModule.SettingFragmentSubcomponent {
            @Override
            public void inject(SettingFragment arg0) {
                FragmentInjector.injectFragmentInjector(arg0, supportFragmentInjector(fragmentBindings()));
                SettingFragmentMembersInjector.injectApp(arg0, noteApplicationProvider.get());
                SettingFragmentMembersInjector.injectActivity(arg0, seedInstanceProvider.get());
                SettingFragmentMembersInjector.injectPresenter(arg0, presenterProvider.get());
            }
        }
    }

    // ---------------------------------------------------------------- LockfastSetting

    private final class LockfastSettingActivitySubcomponentBuilder extends LockfastSettingComponent.Component.ComponentBuilder {
        /**
         * Seeded during dispatch with the lock setting activity.
         */
        private LockfastSettingActivity seedInstance;

        @Override
        public LockfastSettingComponent.Component build() {
            Preconditions.checkBuilderRequirement(seedInstance, LockfastSettingActivity.class);
            return new LockfastSettingActivitySubcomponentImpl(seedInstance);
        }

        @Override
        public void seedInstance(LockfastSettingActivity arg0) {
            this.seedInstance = Preconditions.checkNotNull(arg0);
        }
    }

    /**
     * Lock setting screen. Its fragment gets the database session, preferences and NoteApi
     * directly, as well as the presenter built from them.
     */
    private final class LockfastSettingActivitySubcomponentImpl implements LockfastSettingComponent.Component {
        private final Provider<LockfastSettingFragmentModule.LockfastSettingSubcomponent.Builder> fragmentSubcomponentBuilderProvider;
        private final Provider<LockfastSettingActivity> seedInstanceProvider;
        private final Provider<LockfastSettingContract.ContractPresenter> presenterProvider;
        private final Provider<LockfastSettingFragment> fragmentProvider;

        private LockfastSettingActivitySubcomponentImpl(LockfastSettingActivity seedInstance) {
            this.fragmentSubcomponentBuilderProvider = new Provider<LockfastSettingFragmentModule.LockfastSettingSubcomponent.Builder>() {
                @Override
                public LockfastSettingFragmentModule.LockfastSettingSubcomponent.Builder get() {
                    return new FragmentSubcomponentBuilder();
                }
            };
            Provider<Map<Class<?>, Provider<AndroidInjector.Factory<?>>>> fragmentBindingsProvider =
                    new Provider<Map<Class<?>, Provider<AndroidInjector.Factory<?>>>>() {
                        @Override
                        public Map<Class<?>, Provider<AndroidInjector.Factory<?>>> get() {
                            return fragmentBindings();
                        }
                    };
            Provider<DispatchingAndroidInjector<android.support.v4.app.Fragment>> childInjectorProvider =
                    supportFragmentInjectorProvider(fragmentBindingsProvider);
            this.seedInstanceProvider = InstanceFactory.create(seedInstance);
            // Presenter inputs are the activity, preferences, database session and NoteApi; the
            // fragment factory below takes the same three shared objects again.
            this.presenterProvider = DoubleCheck.provider((Provider) LockfastSettingPresenter_Factory.create(seedInstanceProvider, preferenceHelperProvider, daoSessionProvider, noteApiProvider));
            this.fragmentProvider = (Provider) LockfastSettingFragmentFactory.create(childInjectorProvider, presenterProvider, seedInstanceProvider, daoSessionProvider, preferenceHelperProvider, noteApiProvider);
        }

        private Map<Class<?>, Provider<AndroidInjector.Factory<?>>> fragmentBindings() {
            return MapBuilder.<Class<?>, Provider<AndroidInjector.Factory<?>>>newMapBuilder(29)
                    .putAll(getMapOfClassOfAndProviderOfFactoryOf())
                    .put(LockfastSettingFragment.class, (Provider) fragmentSubcomponentBuilderProvider)
                    .build();
        }

        @Override
        public void inject(LockfastSettingActivity arg0) {
            injectBaseActivity(arg0, fragmentBindings());
            LockfastSettingActivityInjector.injectFragmentInjector(arg0, DoubleCheck.lazy(fragmentProvider));
        }

        private final class FragmentSubcomponentBuilder extends LockfastSettingFragmentModule.LockfastSettingSubcomponent.Builder {
            private LockfastSettingFragment seedInstance;

            @Override
            public LockfastSettingFragmentModule.LockfastSettingSubcomponent build() {
                Preconditions.checkBuilderRequirement(seedInstance, LockfastSettingFragment.class);
                return new FragmentSubcomponentImpl();
            }

            @Override
            public void seedInstance(LockfastSettingFragment arg0) {
                this.seedInstance = Preconditions.checkNotNull(arg0);
            }
        }

        private final class FragmentSubcomponentImpl implements LockfastSettingFragmentModule.LockfastSettingSubcomponent {
            @Override
            public void inject(LockfastSettingFragment arg0) {
                FragmentInjector.injectFragmentInjector(arg0, supportFragmentInjector(fragmentBindings()));
                LockfastSettingFragmentInjector.injectPresenter(arg0, presenterProvider.get());
                LockfastSettingFragmentInjector.injectActivity(arg0, seedInstanceProvider.get());
                // These three gets return the same cached objects that were passed to the
                // presenter factory, since each provider is a DoubleCheck singleton of the root
                // component.
                LockfastSettingFragmentInjector.injectDaoSession(arg0, daoSessionProvider.get());
                LockfastSettingFragmentInjector.injectPreferences(arg0, preferenceHelperProvider.get());
                LockfastSettingFragmentInjector.injectNoteApi(arg0, noteApiProvider.get());
            }
        }
    }

    // ---------------------------------------------------------------- LockfastEmailSetting

    private final class LockfastEmailSettingActivitySubcomponentBuilder extends LockfastEmailSettingActivityBinding.LockfastEmailSettingActivitySubcomponent.Builder {
        /**
         * Seeded during dispatch with the lock email activity.
         */
        private LockfastEmailSettingActivity seedInstance;

        @Override
        public LockfastEmailSettingActivityBinding.LockfastEmailSettingActivitySubcomponent build() {
            Preconditions.checkBuilderRequirement(seedInstance, LockfastEmailSettingActivity.class);
            return new LockfastEmailSettingActivitySubcomponentImpl(seedInstance);
        }

        @Override
        public void seedInstance(LockfastEmailSettingActivity arg0) {
            this.seedInstance = Preconditions.checkNotNull(arg0);
        }
    }

    /**
     * Lock email screen: the same inputs as the lock setting screen, wired into a different
     * presenter and fragment.
     */
    private final class LockfastEmailSettingActivitySubcomponentImpl implements LockfastEmailSettingActivityBinding.LockfastEmailSettingActivitySubcomponent {
        private final Provider<LockfastEmailSettingSubcomponent.FragmentSubcomponent.Builder> fragmentSubcomponentBuilderProvider;
        private final Provider<LockfastEmailSettingActivity> seedInstanceProvider;
        private final Provider<LockfastEmailSettingContract.Presenter> presenterProvider;
        private final Provider<LockfastEmailSettingFragment> fragmentProvider;

        private LockfastEmailSettingActivitySubcomponentImpl(LockfastEmailSettingActivity seedInstance) {
            this.fragmentSubcomponentBuilderProvider = new Provider<LockfastEmailSettingSubcomponent.FragmentSubcomponent.Builder>() {
                @Override
                public LockfastEmailSettingSubcomponent.FragmentSubcomponent.Builder get() {
                    return new FragmentSubcomponentBuilder();
                }
            };
            Provider<Map<Class<?>, Provider<AndroidInjector.Factory<?>>>> fragmentBindingsProvider =
                    new Provider<Map<Class<?>, Provider<AndroidInjector.Factory<?>>>>() {
                        @Override
                        public Map<Class<?>, Provider<AndroidInjector.Factory<?>>> get() {
                            return fragmentBindings();
                        }
                    };
            Provider<DispatchingAndroidInjector<android.support.v4.app.Fragment>> childInjectorProvider =
                    supportFragmentInjectorProvider(fragmentBindingsProvider);
            this.seedInstanceProvider = InstanceFactory.create(seedInstance);
            this.presenterProvider = DoubleCheck.provider((Provider) LockfastEmailSettingPresenter_Factory.create(seedInstanceProvider, preferenceHelperProvider, daoSessionProvider, noteApiProvider));
            this.fragmentProvider = (Provider) LockfastEmailSettingFragmentFactory.create(childInjectorProvider, presenterProvider, seedInstanceProvider, daoSessionProvider, preferenceHelperProvider, noteApiProvider);
        }

        private Map<Class<?>, Provider<AndroidInjector.Factory<?>>> fragmentBindings() {
            return MapBuilder.<Class<?>, Provider<AndroidInjector.Factory<?>>>newMapBuilder(29)
                    .putAll(getMapOfClassOfAndProviderOfFactoryOf())
                    .put(LockfastEmailSettingFragment.class, (Provider) fragmentSubcomponentBuilderProvider)
                    .build();
        }

        @Override
        public void inject(LockfastEmailSettingActivity arg0) {
            injectBaseActivity(arg0, fragmentBindings());
            // The activity gets only base injectors and the Lazy fragment, so the presenter is
            // built when the fragment side first needs it.
            LockfastEmailActivityInjector.setFragmentProvider(arg0, DoubleCheck.lazy(fragmentProvider));
        }

        private final class FragmentSubcomponentBuilder extends LockfastEmailSettingSubcomponent.FragmentSubcomponent.Builder {
            private LockfastEmailSettingFragment seedInstance;

            @Override
            public LockfastEmailSettingSubcomponent.FragmentSubcomponent build() {
                Preconditions.checkBuilderRequirement(seedInstance, LockfastEmailSettingFragment.class);
                return new FragmentSubcomponentImpl();
            }

            @Override
            public void seedInstance(LockfastEmailSettingFragment arg0) {
                this.seedInstance = Preconditions.checkNotNull(arg0);
            }
        }

        private final class FragmentSubcomponentImpl implements LockfastEmailSettingSubcomponent.FragmentSubcomponent {
            @Override
            public void inject(LockfastEmailSettingFragment arg0) {
                FragmentInjector.injectFragmentInjector(arg0, supportFragmentInjector(fragmentBindings()));
                // NoteApi, preferences and the database session go in before the activity and
                // presenter. Each is a shared cached object, so the order does not change what is
                // injected.
                LockfastEmailFragmentInjector.setNoteApi(arg0, noteApiProvider.get());
                LockfastEmailFragmentInjector.setPrefs(arg0, preferenceHelperProvider.get());
                LockfastEmailFragmentInjector.setDaoSession(arg0, daoSessionProvider.get());
                LockfastEmailFragmentInjector.setActivity(arg0, seedInstanceProvider.get());
                LockfastEmailFragmentInjector.setPresenter(arg0, presenterProvider.get());
            }
        }
    }

    // ---------------------------------------------------------------- Share

    private final class ShareActivitySubcomponentBuilder extends ShareActivityBinding.ShareActivitySubcomponent.Builder {
        /**
         * Seeded during dispatch with the share activity.
         */
        private ShareActivity seedInstance;

        @Override
        public ShareActivityBinding.ShareActivitySubcomponent build() {
            Preconditions.checkBuilderRequirement(seedInstance, ShareActivity.class);
            return new ShareActivitySubcomponentImpl(seedInstance);
        }

        @Override
        public void seedInstance(ShareActivity arg0) {
            this.seedInstance = Preconditions.checkNotNull(arg0);
        }
    }

    /**
     * Share screen: the presenter is built from the activity and application only, and the
     * fragment also gets the application.
     */
    private final class ShareActivitySubcomponentImpl implements ShareActivityBinding.ShareActivitySubcomponent {
        private final Provider<ShareFragmentSubcomponent.Builder.BaseBuilder> fragmentSubcomponentBuilderProvider;
        private final Provider<ShareActivity> seedInstanceProvider;
        private final Provider<ShareContract.Presenter> presenterProvider;
        private final Provider<ShareFragment> fragmentProvider;

        private ShareActivitySubcomponentImpl(ShareActivity seedInstance) {
            this.fragmentSubcomponentBuilderProvider = new Provider<ShareFragmentSubcomponent.Builder.BaseBuilder>() {
                @Override
                public ShareFragmentSubcomponent.Builder.BaseBuilder get() {
                    return new FragmentSubcomponentBuilder();
                }
            };
            Provider<Map<Class<?>, Provider<AndroidInjector.Factory<?>>>> fragmentBindingsProvider =
                    new Provider<Map<Class<?>, Provider<AndroidInjector.Factory<?>>>>() {
                        @Override
                        public Map<Class<?>, Provider<AndroidInjector.Factory<?>>> get() {
                            return fragmentBindings();
                        }
                    };
            Provider<DispatchingAndroidInjector<android.support.v4.app.Fragment>> childInjectorProvider =
                    supportFragmentInjectorProvider(fragmentBindingsProvider);
            this.seedInstanceProvider = InstanceFactory.create(seedInstance);
            // The application provider is unscoped, so the presenter and the fragment can each
            // receive the result of a separate NoteApplicationFactory call.
            this.presenterProvider = DoubleCheck.provider((Provider) ShareAppPresenterFactory.create(seedInstanceProvider, noteApplicationProvider));
            this.fragmentProvider = (Provider) ShareFragment_Factory.create(childInjectorProvider, presenterProvider, seedInstanceProvider, noteApplicationProvider);
        }

        private Map<Class<?>, Provider<AndroidInjector.Factory<?>>> fragmentBindings() {
            return MapBuilder.<Class<?>, Provider<AndroidInjector.Factory<?>>>newMapBuilder(29)
                    .putAll(getMapOfClassOfAndProviderOfFactoryOf())
                    .put(ShareFragment.class, (Provider) fragmentSubcomponentBuilderProvider)
                    .build();
        }

        @Override
        public void inject(ShareActivity arg0) {
            injectBaseActivity(arg0, fragmentBindings());
            ShareActivity_MembersInjector.injectFragmentProvider(arg0, DoubleCheck.lazy(fragmentProvider));
        }

        private final class FragmentSubcomponentBuilder extends ShareFragmentSubcomponent.Builder.BaseBuilder {
            private ShareFragment seedInstance;

            @Override
            public ShareFragmentSubcomponent.Builder build() {
                Preconditions.checkBuilderRequirement(seedInstance, ShareFragment.class);
                return new FragmentSubcomponentImpl();
            }

            @Override
            public void seedInstance(ShareFragment arg0) {
                this.seedInstance = Preconditions.checkNotNull(arg0);
            }
        }

        private final class FragmentSubcomponentImpl implements ShareFragmentSubcomponent.Builder {
            @Override
            public void inject(ShareFragment arg0) {
                FragmentInjector.injectFragmentInjector(arg0, supportFragmentInjector(fragmentBindings()));
                ShareFragment_MembersInjector.injectApplication(arg0, noteApplicationProvider.get());
                ShareFragment_MembersInjector.injectActivity(arg0, seedInstanceProvider.get());
                ShareFragment_MembersInjector.injectPresenter(arg0, presenterProvider.get());
            }
        }
    }

    // ---------------------------------------------------------------- NoteDetail

    private final class NoteDetailActivitySubcomponentBuilder extends NoteDetailComponent.Component.ComponentBuilder {
        /**
         * Seeded during dispatch with the note detail activity; the subcomponent itself keeps
         * nothing from the seed.
         */
        private NoteDetailActivity seedInstance;

        @Override
        public NoteDetailComponent.Component build() {
            Preconditions.checkBuilderRequirement(seedInstance, NoteDetailActivity.class);
            return new NoteDetailActivitySubcomponentImpl(seedInstance);
        }

        @Override
        public void seedInstance(NoteDetailActivity arg0) {
            this.seedInstance = Preconditions.checkNotNull(arg0);
        }
    }

    /**
     * Has no fragment bindings and keeps nothing from the constructor; inject reads only
     * root-component providers.
     */
    private final class NoteDetailActivitySubcomponentImpl implements NoteDetailComponent.Component {
        private NoteDetailActivitySubcomponentImpl(NoteDetailActivity seedInstance) {
        }

        @Override
        public void inject(NoteDetailActivity arg0) {
            // Passes a copy of the 28 app-wide entries with no fragment classes added, so a
            // fragment of this activity can be injected through these injectors only if its class
            // is one of those keys.
            injectBaseActivity(arg0, MapBuilder.<Class<?>, Provider<AndroidInjector.Factory<?>>>newMapBuilder(28)
                    .putAll(getMapOfClassOfAndProviderOfFactoryOf()).build());
            // Four shared cached objects go straight onto the activity; there is no presenter in
            // this subcomponent.
            NoteDetailActivityInjector.injectDaoSession(arg0, daoSessionProvider.get());
            NoteDetailActivityInjector.injectNoteApi(arg0, noteApiProvider.get());
            NoteDetailActivityInjector.injectAttachmentPaths(arg0, attachmentPathsProvider.get());
            NoteDetailActivityInjector.injectPreferences(arg0, preferenceHelperProvider.get());
        }
    }

    // ---------------------------------------------------------------- NoteEdit

    private final class NoteEditActivitySubcomponentBuilder extends NoteEditComponent.Component.ComponentBuilder {
        /**
         * Seeded during dispatch with the note edit activity.
         */
        private NoteEditActivity seedInstance;

        @Override
        public NoteEditComponent.Component build() {
            Preconditions.checkBuilderRequirement(seedInstance, NoteEditActivity.class);
            return new NoteEditActivitySubcomponentImpl(seedInstance);
        }

        @Override
        public void seedInstance(NoteEditActivity arg0) {
            this.seedInstance = Preconditions.checkNotNull(arg0);
        }
    }

    /**
     * Note editing screen, with the widest presenter wiring in this component: the activity, seven
     * shared objects, and six values read from the activity.
     */
    private final class NoteEditActivitySubcomponentImpl implements NoteEditComponent.Component {
        private final Provider<NoteEditFragmentSubcomponent.Injector.Builder> fragmentSubcomponentBuilderProvider;
        private final Provider<NoteEditActivity> seedInstanceProvider;
        private final Provider<NoteEditContract.NoteEditPresenter> presenterProvider;
        private final Provider<NoteEditFragment> fragmentProvider;

        private NoteEditActivitySubcomponentImpl(NoteEditActivity seedInstance) {
            this.fragmentSubcomponentBuilderProvider = new Provider<NoteEditFragmentSubcomponent.Injector.Builder>() {
                @Override
                public NoteEditFragmentSubcomponent.Injector.Builder get() {
                    return new FragmentSubcomponentBuilder();
                }
            };
            Provider<Map<Class<?>, Provider<AndroidInjector.Factory<?>>>> fragmentBindingsProvider =
                    new Provider<Map<Class<?>, Provider<AndroidInjector.Factory<?>>>>() {
                        @Override
                        public Map<Class<?>, Provider<AndroidInjector.Factory<?>>> get() {
                            return fragmentBindings();
                        }
                    };
            Provider<DispatchingAndroidInjector<android.support.v4.app.Fragment>> childInjectorProvider =
                    supportFragmentInjectorProvider(fragmentBindingsProvider);
            this.seedInstanceProvider = InstanceFactory.create(seedInstance);
            // The six seed-based factories, for temp data, note id, recognize and camera flags,
            // notebook id and share text, are uncached; their only consumer is this cached
            // presenter factory.
            this.presenterProvider = DoubleCheck.provider((Provider) NoteEditPresenterFactory.create(seedInstanceProvider, noteApplicationProvider, preferenceHelperProvider, gsonProvider, daoSessionProvider, noteApiProvider, noteBookManagerProvider, attachmentPathsProvider,
                    TempDataFactory.create(seedInstanceProvider), NoteIdFactory.create(seedInstanceProvider),
                    IsOpenRecognizeFactory.create(seedInstanceProvider), IsOpenCameraFactory.create(seedInstanceProvider),
                    NoteBookIdFactory.create(seedInstanceProvider), ShareTextFactory.create(seedInstanceProvider)));
            // The fragment factory gets nine providers, repeating most of the presenter's shared
            // inputs.
            this.fragmentProvider = (Provider) NoteEditFragment_Factory.create(childInjectorProvider, presenterProvider, seedInstanceProvider, noteApplicationProvider, preferenceHelperProvider, daoSessionProvider, noteApiProvider, noteBookManagerProvider, attachmentPathsProvider);
        }

        private Map<Class<?>, Provider<AndroidInjector.Factory<?>>> fragmentBindings() {
            return MapBuilder.<Class<?>, Provider<AndroidInjector.Factory<?>>>newMapBuilder(29)
                    .putAll(getMapOfClassOfAndProviderOfFactoryOf())
                    .put(NoteEditFragment.class, (Provider) fragmentSubcomponentBuilderProvider)
                    .build();
        }

        @Override
        public void inject(NoteEditActivity arg0) {
            injectBaseActivity(arg0, fragmentBindings());
            NoteEditActivityInjector.injectFragmentInjector(arg0, DoubleCheck.lazy(fragmentProvider));
            // The presenter is requested here, so injecting the edit activity builds it at once
            // rather than waiting for the fragment.
            NoteEditActivityInjector.injectPresenter(arg0, presenterProvider.get());
        }

        private final class FragmentSubcomponentBuilder extends NoteEditFragmentSubcomponent.Injector.Builder {
            private NoteEditFragment seedInstance;

            @Override
            public NoteEditFragmentSubcomponent.Injector build() {
                Preconditions.checkBuilderRequirement(seedInstance, NoteEditFragment.class);
                return new FragmentSubcomponentImpl();
            }

            @Override
            public void seedInstance(NoteEditFragment arg0) {
                this.seedInstance = Preconditions.checkNotNull(arg0);
            }
        }

        private final class FragmentSubcomponentImpl implements NoteEditFragmentSubcomponent.Injector {
            @Override
            public void inject(NoteEditFragment arg0) {
                // The fragment gets its own child injector, then seven shared objects and finally
                // the presenter, which is the same cached instance the activity received.
                FragmentInjector.injectFragmentInjector(arg0, supportFragmentInjector(fragmentBindings()));
                NoteEditFragmentInjector.injectNoteApi(arg0, noteApiProvider.get());
                NoteEditFragmentInjector.injectCacheHelper(arg0, attachmentPathsProvider.get());
                NoteEditFragmentInjector.injectSettings(arg0, preferenceHelperProvider.get());
                NoteEditFragmentInjector.injectDaoSession(arg0, daoSessionProvider.get());
                NoteEditFragmentInjector.injectNoteBookManager(arg0, noteBookManagerProvider.get());
                NoteEditFragmentInjector.injectApplication(arg0, noteApplicationProvider.get());
                NoteEditFragmentInjector.injectActivity(arg0, seedInstanceProvider.get());
                NoteEditFragmentInjector.injectPresenter(arg0, presenterProvider.get());
            }
        }
    }

    // ---------------------------------------------------------------- NoteSearch

    private final class NoteSearchActivitySubcomponentBuilder extends NoteSearchComponent.Component.ComponentBuilder {
        /**
         * Seeded during dispatch with the search activity.
         */
        private NoteSearchActivity seedInstance;

        @Override
        public NoteSearchComponent.Component build() {
            Preconditions.checkBuilderRequirement(seedInstance, NoteSearchActivity.class);
            return new NoteSearchActivitySubcomponentImpl(seedInstance);
        }

        @Override
        public void seedInstance(NoteSearchActivity arg0) {
            this.seedInstance = Preconditions.checkNotNull(arg0);
        }
    }

    /**
     * Search screen. The presenter reads a notebook id from the activity through
     * NoteSearchModule_ProvideNoteBookIdFactory and also gets preferences and the database
     * session.
     */
    private final class NoteSearchActivitySubcomponentImpl implements NoteSearchComponent.Component {
        private final Provider<NoteSearchFragmentModule.FragmentSubcomponentBuilder.Builder> fragmentSubcomponentBuilderProvider;
        private final Provider<NoteSearchActivity> seedInstanceProvider;
        private final Provider<NoteSearchContract.Presenter> presenterProvider;
        private final Provider<NoteSearchFragment> fragmentProvider;

        private NoteSearchActivitySubcomponentImpl(NoteSearchActivity seedInstance) {
            this.fragmentSubcomponentBuilderProvider = new Provider<NoteSearchFragmentModule.FragmentSubcomponentBuilder.Builder>() {
                @Override
                public NoteSearchFragmentModule.FragmentSubcomponentBuilder.Builder get() {
                    return new FragmentSubcomponentBuilder();
                }
            };
            Provider<Map<Class<?>, Provider<AndroidInjector.Factory<?>>>> fragmentBindingsProvider =
                    new Provider<Map<Class<?>, Provider<AndroidInjector.Factory<?>>>>() {
                        @Override
                        public Map<Class<?>, Provider<AndroidInjector.Factory<?>>> get() {
                            return fragmentBindings();
                        }
                    };
            Provider<DispatchingAndroidInjector<android.support.v4.app.Fragment>> childInjectorProvider =
                    supportFragmentInjectorProvider(fragmentBindingsProvider);
            this.seedInstanceProvider = InstanceFactory.create(seedInstance);
            this.presenterProvider = DoubleCheck.provider((Provider) NoteSearchPresenterFactory.create(seedInstanceProvider, preferenceHelperProvider, daoSessionProvider,
                    NoteSearchModule_ProvideNoteBookIdFactory.create(seedInstanceProvider)));
            this.fragmentProvider = (Provider) NoteSearchFragment_Factory.create(childInjectorProvider, presenterProvider, seedInstanceProvider);
        }

        private Map<Class<?>, Provider<AndroidInjector.Factory<?>>> fragmentBindings() {
            return MapBuilder.<Class<?>, Provider<AndroidInjector.Factory<?>>>newMapBuilder(29)
                    .putAll(getMapOfClassOfAndProviderOfFactoryOf())
                    .put(NoteSearchFragment.class, (Provider) fragmentSubcomponentBuilderProvider)
                    .build();
        }

        @Override
        public void inject(NoteSearchActivity arg0) {
            injectBaseActivity(arg0, fragmentBindings());
            // The presenter is set before the fragment Lazy, and the activity and the fragment
            // resolve the same cached presenter.
            NoteSearchActivity_MembersInjector.setPresenter(arg0, presenterProvider.get());
            NoteSearchActivity_MembersInjector.setFragmentProvider(arg0, DoubleCheck.lazy(fragmentProvider));
        }

        private final class FragmentSubcomponentBuilder extends NoteSearchFragmentModule.FragmentSubcomponentBuilder.Builder {
            private NoteSearchFragment seedInstance;

            @Override
            public NoteSearchFragmentModule.FragmentSubcomponentBuilder build() {
                Preconditions.checkBuilderRequirement(seedInstance, NoteSearchFragment.class);
                return new FragmentSubcomponentImpl();
            }

            @Override
            public void seedInstance(NoteSearchFragment arg0) {
                this.seedInstance = Preconditions.checkNotNull(arg0);
            }
        }

        private final class FragmentSubcomponentImpl implements NoteSearchFragmentModule.FragmentSubcomponentBuilder {
            @Override
            public void inject(NoteSearchFragment arg0) {
                FragmentInjector.injectFragmentInjector(arg0, supportFragmentInjector(fragmentBindings()));
                NoteSearchFragment_MembersInjector.injectPresenter(arg0, presenterProvider.get());
                NoteSearchFragment_MembersInjector.injectActivity(arg0, seedInstanceProvider.get());
            }
        }
    }

    // ---------------------------------------------------------------- RemindSet

    private final class RemindSetActivitySubcomponentBuilder extends RemindSetActivityBinding.RemindSetActivitySubcomponent.Builder {
        /**
         * Seeded during dispatch with the reminder setting activity.
         */
        private RemindSetActivity seedInstance;

        @Override
        public RemindSetActivityBinding.RemindSetActivitySubcomponent build() {
            Preconditions.checkBuilderRequirement(seedInstance, RemindSetActivity.class);
            return new RemindSetActivitySubcomponentImpl(seedInstance);
        }

        @Override
        public void seedInstance(RemindSetActivity arg0) {
            this.seedInstance = Preconditions.checkNotNull(arg0);
        }
    }

    /**
     * Reminder setting screen: the presenter is built from the activity, the application, and a
     * remind type and time both read from the activity.
     */
    private final class RemindSetActivitySubcomponentImpl implements RemindSetActivityBinding.RemindSetActivitySubcomponent {
        private final Provider<FragmentSubcomponentModule.RemindSetFragmentSubcomponent.Builder> fragmentSubcomponentBuilderProvider;
        private final Provider<RemindSetActivity> seedInstanceProvider;
        private final Provider<RemindSetContract.Presenter> presenterProvider;
        private final Provider<RemindSetFragment> fragmentProvider;

        private RemindSetActivitySubcomponentImpl(RemindSetActivity seedInstance) {
            this.fragmentSubcomponentBuilderProvider = new Provider<FragmentSubcomponentModule.RemindSetFragmentSubcomponent.Builder>() {
                @Override
                public FragmentSubcomponentModule.RemindSetFragmentSubcomponent.Builder get() {
                    return new FragmentSubcomponentBuilder();
                }
            };
            Provider<Map<Class<?>, Provider<AndroidInjector.Factory<?>>>> fragmentBindingsProvider =
                    new Provider<Map<Class<?>, Provider<AndroidInjector.Factory<?>>>>() {
                        @Override
                        public Map<Class<?>, Provider<AndroidInjector.Factory<?>>> get() {
                            return fragmentBindings();
                        }
                    };
            Provider<DispatchingAndroidInjector<android.support.v4.app.Fragment>> childInjectorProvider =
                    supportFragmentInjectorProvider(fragmentBindingsProvider);
            this.seedInstanceProvider = InstanceFactory.create(seedInstance);
            // Remind type and time come through uncached seed factories; this cached presenter is
            // their only consumer.
            this.presenterProvider = DoubleCheck.provider((Provider) RemindSetPresenter_Factory.create(seedInstanceProvider, noteApplicationProvider,
                    RemindTypeFactory.create(seedInstanceProvider), RemindTimeFactory.create(seedInstanceProvider)));
            this.fragmentProvider = (Provider) RemindSetFragment_Factory.create(childInjectorProvider, presenterProvider, seedInstanceProvider);
        }

        private Map<Class<?>, Provider<AndroidInjector.Factory<?>>> fragmentBindings() {
            return MapBuilder.<Class<?>, Provider<AndroidInjector.Factory<?>>>newMapBuilder(29)
                    .putAll(getMapOfClassOfAndProviderOfFactoryOf())
                    .put(RemindSetFragment.class, (Provider) fragmentSubcomponentBuilderProvider)
                    .build();
        }

        @Override
        public void inject(RemindSetActivity arg0) {
            injectBaseActivity(arg0, fragmentBindings());
            RemindSetActivity_MembersInjector.injectFragmentInjector(arg0, DoubleCheck.lazy(fragmentProvider));
        }

        private final class FragmentSubcomponentBuilder extends FragmentSubcomponentModule.RemindSetFragmentSubcomponent.Builder {
            private RemindSetFragment seedInstance;

            @Override
            public FragmentSubcomponentModule.RemindSetFragmentSubcomponent build() {
                Preconditions.checkBuilderRequirement(seedInstance, RemindSetFragment.class);
                return new FragmentSubcomponentImpl();
            }

            @Override
            public void seedInstance(RemindSetFragment arg0) {
                this.seedInstance = Preconditions.checkNotNull(arg0);
            }
        }

        private final class FragmentSubcomponentImpl implements FragmentSubcomponentModule.RemindSetFragmentSubcomponent {
            @Override
            public void inject(RemindSetFragment arg0) {
                FragmentInjector.injectFragmentInjector(arg0, supportFragmentInjector(fragmentBindings()));
                RemindSetFragment_MembersInjector.injectPresenter(arg0, presenterProvider.get());
                RemindSetFragment_MembersInjector.injectActivity(arg0, seedInstanceProvider.get());
            }
        }
    }

    // ---------------------------------------------------------------- RemindRing

    private final class RemindRingActivitySubcomponentBuilder extends RemindRingActivityBinding.RemindRingActivitySubcomponent.Builder {
        /**
         * Seeded during dispatch with the reminder ring activity.
         */
        private RemindRingActivity seedInstance;

        @Override
        public RemindRingActivityBinding.RemindRingActivitySubcomponent build() {
            Preconditions.checkBuilderRequirement(seedInstance, RemindRingActivity.class);
            return new RemindRingActivitySubcomponentImpl(seedInstance);
        }

        @Override
        public void seedInstance(RemindRingActivity arg0) {
            this.seedInstance = Preconditions.checkNotNull(arg0);
        }
    }

    /**
     * Reminder ring screen: the presenter takes the activity, database session, preferences, and a
     * note id and ring type read from the activity.
     */
    private final class RemindRingActivitySubcomponentImpl implements RemindRingActivityBinding.RemindRingActivitySubcomponent {
        private final Provider<RemindRingModule.RemindRingFragmentSubcomponent.Builder> fragmentSubcomponentBuilderProvider;
        private final Provider<RemindRingActivity> seedInstanceProvider;
        private final Provider<RemindRingContract.Presenter> presenterProvider;
        private final Provider<RemindRingFragment> fragmentProvider;

        private RemindRingActivitySubcomponentImpl(RemindRingActivity seedInstance) {
            this.fragmentSubcomponentBuilderProvider = new Provider<RemindRingModule.RemindRingFragmentSubcomponent.Builder>() {
                @Override
                public RemindRingModule.RemindRingFragmentSubcomponent.Builder get() {
                    return new FragmentSubcomponentBuilder();
                }
            };
            Provider<Map<Class<?>, Provider<AndroidInjector.Factory<?>>>> fragmentBindingsProvider =
                    new Provider<Map<Class<?>, Provider<AndroidInjector.Factory<?>>>>() {
                        @Override
                        public Map<Class<?>, Provider<AndroidInjector.Factory<?>>> get() {
                            return fragmentBindings();
                        }
                    };
            Provider<DispatchingAndroidInjector<android.support.v4.app.Fragment>> childInjectorProvider =
                    supportFragmentInjectorProvider(fragmentBindingsProvider);
            this.seedInstanceProvider = InstanceFactory.create(seedInstance);
            // NoteIdFactory is written out in full because the imported NoteIdFactory is the note
            // edit package's class.
            this.presenterProvider = DoubleCheck.provider((Provider) RemindRingPresenterFactory.create(seedInstanceProvider, daoSessionProvider, preferenceHelperProvider,
                    com.huawei.mobilenotes.ui.note.remind.ring.NoteIdFactory.create(seedInstanceProvider), RingTypeFactory.create(seedInstanceProvider)));
            this.fragmentProvider = (Provider) RemindRingFragmentFactory.create(childInjectorProvider, presenterProvider, seedInstanceProvider);
        }

        private Map<Class<?>, Provider<AndroidInjector.Factory<?>>> fragmentBindings() {
            return MapBuilder.<Class<?>, Provider<AndroidInjector.Factory<?>>>newMapBuilder(29)
                    .putAll(getMapOfClassOfAndProviderOfFactoryOf())
                    .put(RemindRingFragment.class, (Provider) fragmentSubcomponentBuilderProvider)
                    .build();
        }

        @Override
        public void inject(RemindRingActivity arg0) {
            injectBaseActivity(arg0, fragmentBindings());
            RemindRingActivityInjector.injectFragmentInjector(arg0, DoubleCheck.lazy(fragmentProvider));
        }

        private final class FragmentSubcomponentBuilder extends RemindRingModule.RemindRingFragmentSubcomponent.Builder {
            private RemindRingFragment seedInstance;

            @Override
            public RemindRingModule.RemindRingFragmentSubcomponent build() {
                Preconditions.checkBuilderRequirement(seedInstance, RemindRingFragment.class);
                return new FragmentSubcomponentImpl();
            }

            @Override
            public void seedInstance(RemindRingFragment arg0) {
                this.seedInstance = Preconditions.checkNotNull(arg0);
            }
        }

        private final class FragmentSubcomponentImpl implements RemindRingModule.RemindRingFragmentSubcomponent {
            @Override
            public void inject(RemindRingFragment arg0) {
                FragmentInjector.injectFragmentInjector(arg0, supportFragmentInjector(fragmentBindings()));
                RemindRingFragmentInjector.injectActivity(arg0, seedInstanceProvider.get());
                RemindRingFragmentInjector.injectPresenter(arg0, presenterProvider.get());
            }
        }
    }

    // ---------------------------------------------------------------- TodoEdit

    private final class TodoEditActivitySubcomponentBuilder extends TodoEditActivityBinding.TodoEditActivitySubcomponent.Builder {
        private TodoEditActivity seedInstance;

        @Override
        public TodoEditActivityBinding.TodoEditActivitySubcomponent build() {
            Preconditions.checkBuilderRequirement(seedInstance, TodoEditActivity.class);
            return new TodoEditActivitySubcomponentImpl(seedInstance);
        }

        @Override
        public void seedInstance(TodoEditActivity arg0) {
            this.seedInstance = Preconditions.checkNotNull(arg0);
        }
    }

    private final class TodoEditActivitySubcomponentImpl implements TodoEditActivityBinding.TodoEditActivitySubcomponent {
        private final Provider<TodoEditSubcomponent.TodoEditFragmentSubcomponent.Builder> fragmentSubcomponentBuilderProvider;
        private final Provider<TodoEditActivity> seedInstanceProvider;
        private final Provider<TodoEditContract.TodoEditPresenter> presenterProvider;
        private final Provider<TodoEditFragment> fragmentProvider;

        private TodoEditActivitySubcomponentImpl(TodoEditActivity seedInstance) {
            this.fragmentSubcomponentBuilderProvider = new Provider<TodoEditSubcomponent.TodoEditFragmentSubcomponent.Builder>() {
                @Override
                public TodoEditSubcomponent.TodoEditFragmentSubcomponent.Builder get() {
                    return new FragmentSubcomponentBuilder();
                }
            };
            Provider<Map<Class<?>, Provider<AndroidInjector.Factory<?>>>> fragmentBindingsProvider =
                    new Provider<Map<Class<?>, Provider<AndroidInjector.Factory<?>>>>() {
                        @Override
                        public Map<Class<?>, Provider<AndroidInjector.Factory<?>>> get() {
                            return fragmentBindings();
                        }
                    };
            Provider<DispatchingAndroidInjector<android.support.v4.app.Fragment>> childInjectorProvider =
                    supportFragmentInjectorProvider(fragmentBindingsProvider);
            this.seedInstanceProvider = InstanceFactory.create(seedInstance);
            this.presenterProvider = DoubleCheck.provider((Provider) TodoEditPresenterFactory.create(seedInstanceProvider, daoSessionProvider, preferenceHelperProvider,
                    TodoMissionFactory.create(seedInstanceProvider), TodoTaskListFactory.create(seedInstanceProvider)));
            this.fragmentProvider = (Provider) TodoEditFragmentFactory.create(childInjectorProvider, presenterProvider, seedInstanceProvider);
        }

        private Map<Class<?>, Provider<AndroidInjector.Factory<?>>> fragmentBindings() {
            return MapBuilder.<Class<?>, Provider<AndroidInjector.Factory<?>>>newMapBuilder(29)
                    .putAll(getMapOfClassOfAndProviderOfFactoryOf())
                    .put(TodoEditFragment.class, (Provider) fragmentSubcomponentBuilderProvider)
                    .build();
        }

        @Override
        public void inject(TodoEditActivity arg0) {
            injectBaseActivity(arg0, fragmentBindings());
            TodoEditInjector.setFragmentInjector(arg0, DoubleCheck.lazy(fragmentProvider));
        }

        private final class FragmentSubcomponentBuilder extends TodoEditSubcomponent.TodoEditFragmentSubcomponent.Builder {
            private TodoEditFragment seedInstance;

            @Override
            public TodoEditSubcomponent.TodoEditFragmentSubcomponent build() {
                Preconditions.checkBuilderRequirement(seedInstance, TodoEditFragment.class);
                return new FragmentSubcomponentImpl();
            }

            @Override
            public void seedInstance(TodoEditFragment arg0) {
                this.seedInstance = Preconditions.checkNotNull(arg0);
            }
        }

        private final class FragmentSubcomponentImpl implements TodoEditSubcomponent.TodoEditFragmentSubcomponent {
            @Override
            public void inject(TodoEditFragment arg0) {
                FragmentInjector.injectFragmentInjector(arg0, supportFragmentInjector(fragmentBindings()));
                TodoEditFragmentInjector.injectPresenter(arg0, presenterProvider.get());
                TodoEditFragmentInjector.injectActivity(arg0, seedInstanceProvider.get());
            }
        }
    }

    // ---------------------------------------------------------------- Record

    private final class RecordActivitySubcomponentBuilder extends RecordComponent.Component.ComponentBuilder {
        /**
         * Seeded during dispatch with the recording activity.
         */
        private RecordActivity seedInstance;

        @Override
        public RecordComponent.Component build() {
            Preconditions.checkBuilderRequirement(seedInstance, RecordActivity.class);
            return new RecordActivitySubcomponentImpl(seedInstance);
        }

        @Override
        public void seedInstance(RecordActivity arg0) {
            this.seedInstance = Preconditions.checkNotNull(arg0);
        }
    }

    /**
     * Recording screen: the presenter comes from the activity, application, database session and
     * preferences; the fragment also receives the application.
     */
    private final class RecordActivitySubcomponentImpl implements RecordComponent.Component {
        private final Provider<RecordFragmentSubcomponent.Builder.BuilderBase> fragmentSubcomponentBuilderProvider;
        private final Provider<RecordActivity> seedInstanceProvider;
        private final Provider<RecordContract.RecordPresenter> presenterProvider;
        private final Provider<RecordFragment> fragmentProvider;

        private RecordActivitySubcomponentImpl(RecordActivity seedInstance) {
            this.fragmentSubcomponentBuilderProvider = new Provider<RecordFragmentSubcomponent.Builder.BuilderBase>() {
                @Override
                public RecordFragmentSubcomponent.Builder.BuilderBase get() {
                    return new FragmentSubcomponentBuilder();
                }
            };
            Provider<Map<Class<?>, Provider<AndroidInjector.Factory<?>>>> fragmentBindingsProvider =
                    new Provider<Map<Class<?>, Provider<AndroidInjector.Factory<?>>>>() {
                        @Override
                        public Map<Class<?>, Provider<AndroidInjector.Factory<?>>> get() {
                            return fragmentBindings();
                        }
                    };
            Provider<DispatchingAndroidInjector<android.support.v4.app.Fragment>> childInjectorProvider =
                    supportFragmentInjectorProvider(fragmentBindingsProvider);
            this.seedInstanceProvider = InstanceFactory.create(seedInstance);
            this.presenterProvider = DoubleCheck.provider((Provider) RecordPresenterFactory.create(seedInstanceProvider, noteApplicationProvider, daoSessionProvider, preferenceHelperProvider));
            this.fragmentProvider = (Provider) RecordFragmentFactory.create(childInjectorProvider, presenterProvider, seedInstanceProvider, noteApplicationProvider);
        }

        private Map<Class<?>, Provider<AndroidInjector.Factory<?>>> fragmentBindings() {
            return MapBuilder.<Class<?>, Provider<AndroidInjector.Factory<?>>>newMapBuilder(29)
                    .putAll(getMapOfClassOfAndProviderOfFactoryOf())
                    .put(RecordFragment.class, (Provider) fragmentSubcomponentBuilderProvider)
                    .build();
        }

        @Override
        public void inject(RecordActivity arg0) {
            injectBaseActivity(arg0, fragmentBindings());
            RecordActivityInjector.injectFragmentInjector(arg0, DoubleCheck.lazy(fragmentProvider));
        }

        private final class FragmentSubcomponentBuilder extends RecordFragmentSubcomponent.Builder.BuilderBase {
            private RecordFragment seedInstance;

            @Override
            public RecordFragmentSubcomponent.Builder build() {
                Preconditions.checkBuilderRequirement(seedInstance, RecordFragment.class);
                return new FragmentSubcomponentImpl();
            }

            @Override
            public void seedInstance(RecordFragment arg0) {
                this.seedInstance = Preconditions.checkNotNull(arg0);
            }
        }

        private final class FragmentSubcomponentImpl implements RecordFragmentSubcomponent.Builder {
            @Override
            public void inject(RecordFragment arg0) {
                FragmentInjector.injectFragmentInjector(arg0, supportFragmentInjector(fragmentBindings()));
                RecordFragmentMembersInjector.injectApplication(arg0, noteApplicationProvider.get());
                RecordFragmentMembersInjector.injectActivity(arg0, seedInstanceProvider.get());
                RecordFragmentMembersInjector.injectPresenter(arg0, presenterProvider.get());
            }
        }
    }

    // ---------------------------------------------------------------- RecordDetail

    private final class RecordDetailActivitySubcomponentBuilder extends RecordDetailComponent.Component.ComponentBuilder {
        /**
         * Seeded during dispatch with the record detail activity.
         */
        private RecordDetailActivity seedInstance;

        @Override
        public RecordDetailComponent.Component build() {
            Preconditions.checkBuilderRequirement(seedInstance, RecordDetailActivity.class);
            return new RecordDetailActivitySubcomponentImpl(seedInstance);
        }

        @Override
        public void seedInstance(RecordDetailActivity arg0) {
            this.seedInstance = Preconditions.checkNotNull(arg0);
        }
    }

    /**
     * Record detail screen. The presenter comes from RecordSharePresenterFactory with the
     * activity, database session and preferences.
     */
    private final class RecordDetailActivitySubcomponentImpl implements RecordDetailComponent.Component {
        private final Provider<RecordDetailFragmentModule.RecordDetailFragmentSubcomponent.Builder> fragmentSubcomponentBuilderProvider;
        private final Provider<RecordDetailActivity> seedInstanceProvider;
        private final Provider<RecordDetailContract.Presenter> presenterProvider;
        private final Provider<RecordDetailFragment> fragmentProvider;

        private RecordDetailActivitySubcomponentImpl(RecordDetailActivity seedInstance) {
            this.fragmentSubcomponentBuilderProvider = new Provider<RecordDetailFragmentModule.RecordDetailFragmentSubcomponent.Builder>() {
                @Override
                public RecordDetailFragmentModule.RecordDetailFragmentSubcomponent.Builder get() {
                    return new FragmentSubcomponentBuilder();
                }
            };
            Provider<Map<Class<?>, Provider<AndroidInjector.Factory<?>>>> fragmentBindingsProvider =
                    new Provider<Map<Class<?>, Provider<AndroidInjector.Factory<?>>>>() {
                        @Override
                        public Map<Class<?>, Provider<AndroidInjector.Factory<?>>> get() {
                            return fragmentBindings();
                        }
                    };
            Provider<DispatchingAndroidInjector<android.support.v4.app.Fragment>> childInjectorProvider =
                    supportFragmentInjectorProvider(fragmentBindingsProvider);
            this.seedInstanceProvider = InstanceFactory.create(seedInstance);
            this.presenterProvider = DoubleCheck.provider((Provider) RecordSharePresenterFactory.create(seedInstanceProvider, daoSessionProvider, preferenceHelperProvider));
            this.fragmentProvider = (Provider) RecordDetailFragmentFactory.create(childInjectorProvider, presenterProvider, seedInstanceProvider, noteApplicationProvider);
        }

        private Map<Class<?>, Provider<AndroidInjector.Factory<?>>> fragmentBindings() {
            return MapBuilder.<Class<?>, Provider<AndroidInjector.Factory<?>>>newMapBuilder(29)
                    .putAll(getMapOfClassOfAndProviderOfFactoryOf())
                    .put(RecordDetailFragment.class, (Provider) fragmentSubcomponentBuilderProvider)
                    .build();
        }

        @Override
        public void inject(RecordDetailActivity arg0) {
            injectBaseActivity(arg0, fragmentBindings());
            RecordDetailActivityInjector.setFragmentInjector(arg0, DoubleCheck.lazy(fragmentProvider));
        }

        private final class FragmentSubcomponentBuilder extends RecordDetailFragmentModule.RecordDetailFragmentSubcomponent.Builder {
            private RecordDetailFragment seedInstance;

            @Override
            public RecordDetailFragmentModule.RecordDetailFragmentSubcomponent build() {
                Preconditions.checkBuilderRequirement(seedInstance, RecordDetailFragment.class);
                return new FragmentSubcomponentImpl();
            }

            @Override
            public void seedInstance(RecordDetailFragment arg0) {
                this.seedInstance = Preconditions.checkNotNull(arg0);
            }
        }

        private final class FragmentSubcomponentImpl implements RecordDetailFragmentModule.RecordDetailFragmentSubcomponent {
            @Override
            public void inject(RecordDetailFragment arg0) {
                FragmentInjector.injectFragmentInjector(arg0, supportFragmentInjector(fragmentBindings()));
                RecordDetailFragmentInjector.setApplication(arg0, noteApplicationProvider.get());
                RecordDetailFragmentInjector.setActivity(arg0, seedInstanceProvider.get());
                RecordDetailFragmentInjector.setPresenter(arg0, presenterProvider.get());
            }
        }
    }

    // ---------------------------------------------------------------- RecordSummary

    private final class RecordSummaryActivitySubcomponentBuilder extends RecordSummaryComponent.Component.ComponentBuilder {
        /**
         * Seeded during dispatch with the record summary activity.
         */
        private RecordSummaryActivity seedInstance;

        @Override
        public RecordSummaryComponent.Component build() {
            Preconditions.checkBuilderRequirement(seedInstance, RecordSummaryActivity.class);
            return new RecordSummaryActivitySubcomponentImpl(seedInstance);
        }

        @Override
        public void seedInstance(RecordSummaryActivity arg0) {
            this.seedInstance = Preconditions.checkNotNull(arg0);
        }
    }

    /**
     * Record summary screen: the presenter adds the notebook manager, and the fragment gets
     * preferences directly as well.
     */
    private final class RecordSummaryActivitySubcomponentImpl implements RecordSummaryComponent.Component {
        private final Provider<RecordSummaryFragmentSubcomponent.Builder.BaseBuilder> fragmentSubcomponentBuilderProvider;
        private final Provider<RecordSummaryActivity> seedInstanceProvider;
        private final Provider<RecordSummaryContract.Presenter> presenterProvider;
        private final Provider<RecordSummaryFragment> fragmentProvider;

        private RecordSummaryActivitySubcomponentImpl(RecordSummaryActivity seedInstance) {
            this.fragmentSubcomponentBuilderProvider = new Provider<RecordSummaryFragmentSubcomponent.Builder.BaseBuilder>() {
                @Override
                public RecordSummaryFragmentSubcomponent.Builder.BaseBuilder get() {
                    return new FragmentSubcomponentBuilder();
                }
            };
            Provider<Map<Class<?>, Provider<AndroidInjector.Factory<?>>>> fragmentBindingsProvider =
                    new Provider<Map<Class<?>, Provider<AndroidInjector.Factory<?>>>>() {
                        @Override
                        public Map<Class<?>, Provider<AndroidInjector.Factory<?>>> get() {
                            return fragmentBindings();
                        }
                    };
            Provider<DispatchingAndroidInjector<android.support.v4.app.Fragment>> childInjectorProvider =
                    supportFragmentInjectorProvider(fragmentBindingsProvider);
            this.seedInstanceProvider = InstanceFactory.create(seedInstance);
            this.presenterProvider = DoubleCheck.provider((Provider) RecordSummaryPresenterFactory.create(seedInstanceProvider, daoSessionProvider, preferenceHelperProvider, noteBookManagerProvider));
            this.fragmentProvider = (Provider) RecordSummaryFragment_Factory.create(childInjectorProvider, presenterProvider, seedInstanceProvider, noteApplicationProvider, preferenceHelperProvider);
        }

        private Map<Class<?>, Provider<AndroidInjector.Factory<?>>> fragmentBindings() {
            return MapBuilder.<Class<?>, Provider<AndroidInjector.Factory<?>>>newMapBuilder(29)
                    .putAll(getMapOfClassOfAndProviderOfFactoryOf())
                    .put(RecordSummaryFragment.class, (Provider) fragmentSubcomponentBuilderProvider)
                    .build();
        }

        @Override
        public void inject(RecordSummaryActivity arg0) {
            injectBaseActivity(arg0, fragmentBindings());
            RecordSummaryActivityInjector.injectFragmentProvider(arg0, DoubleCheck.lazy(fragmentProvider));
        }

        private final class FragmentSubcomponentBuilder extends RecordSummaryFragmentSubcomponent.Builder.BaseBuilder {
            private RecordSummaryFragment seedInstance;

            @Override
            public RecordSummaryFragmentSubcomponent.Builder build() {
                Preconditions.checkBuilderRequirement(seedInstance, RecordSummaryFragment.class);
                return new FragmentSubcomponentImpl();
            }

            @Override
            public void seedInstance(RecordSummaryFragment arg0) {
                this.seedInstance = Preconditions.checkNotNull(arg0);
            }
        }

        private final class FragmentSubcomponentImpl implements RecordSummaryFragmentSubcomponent.Builder {
            @Override
            public void inject(RecordSummaryFragment arg0) {
                FragmentInjector.injectFragmentInjector(arg0, supportFragmentInjector(fragmentBindings()));
                // Preferences, application, activity and presenter: the same objects
                // RecordSummaryFragment_Factory received.
                RecordSummaryFragment_MembersInjector.setPreferences(arg0, preferenceHelperProvider.get());
                RecordSummaryFragment_MembersInjector.setApplication(arg0, noteApplicationProvider.get());
                RecordSummaryFragment_MembersInjector.setActivity(arg0, seedInstanceProvider.get());
                RecordSummaryFragment_MembersInjector.setPresenter(arg0, presenterProvider.get());
            }
        }
    }

    // ---------------------------------------------------------------- SyncService

    private final class SyncServiceSubcomponentBuilder extends SyncServiceBinding.SyncServiceSubcomponent.Builder {
        /**
         * Seeded during dispatch with the sync service.
         */
        private SyncService seedInstance;

        @Override
        public SyncServiceBinding.SyncServiceSubcomponent build() {
            Preconditions.checkBuilderRequirement(seedInstance, SyncService.class);
            return new SyncServiceSubcomponentImpl(seedInstance);
        }

        @Override
        public void seedInstance(SyncService arg0) {
            this.seedInstance = Preconditions.checkNotNull(arg0);
        }
    }

    /**
     * Service subcomponents have no fragment map and no base activity injection; inject only sets
     * fields from root providers.
     */
    private final class SyncServiceSubcomponentImpl implements SyncServiceBinding.SyncServiceSubcomponent {
        private SyncServiceSubcomponentImpl(SyncService seedInstance) {
        }

        @Override
        public void inject(SyncService arg0) {
            // AttachmentPaths is the cached shared object. SyncManager is not cached, so each
            // SyncService injection gets the result of a new SyncManagerFactory call.
            SyncServiceAccess.setNoteOperator(arg0, attachmentPathsProvider.get());
            SyncServiceAccess.setManager(arg0, syncManagerProvider.get());
        }
    }

    // ---------------------------------------------------------------- ConvertService

    private final class ConvertServiceSubcomponentBuilder extends ConvertServiceBinding.ConvertServiceSubcomponent.Builder {
        /**
         * Seeded during dispatch with the convert service.
         */
        private ConvertService seedInstance;

        @Override
        public ConvertServiceBinding.ConvertServiceSubcomponent build() {
            Preconditions.checkBuilderRequirement(seedInstance, ConvertService.class);
            return new ConvertServiceSubcomponentImpl(seedInstance);
        }

        @Override
        public void seedInstance(ConvertService arg0) {
            this.seedInstance = Preconditions.checkNotNull(arg0);
        }
    }

    private final class ConvertServiceSubcomponentImpl implements ConvertServiceBinding.ConvertServiceSubcomponent {
        private ConvertServiceSubcomponentImpl(ConvertService seedInstance) {
        }

        @Override
        public void inject(ConvertService arg0) {
            // Receives only the notification helper, the same instance passed to Builder.
            ConvertServiceHelper.setConverter(arg0, notificationHelperProvider.get());
        }
    }

    // ---------------------------------------------------------------- RecordService

    private final class RecordServiceSubcomponentBuilder extends RecordServiceComponent.Component.ComponentBuilder {
        /**
         * Seeded during dispatch with the record service.
         */
        private RecordService seedInstance;

        @Override
        public RecordServiceComponent.Component build() {
            Preconditions.checkBuilderRequirement(seedInstance, RecordService.class);
            return new RecordServiceSubcomponentImpl(seedInstance);
        }

        @Override
        public void seedInstance(RecordService arg0) {
            this.seedInstance = Preconditions.checkNotNull(arg0);
        }
    }

    private final class RecordServiceSubcomponentImpl implements RecordServiceComponent.Component {
        private RecordServiceSubcomponentImpl(RecordService seedInstance) {
        }

        @Override
        public void inject(RecordService arg0) {
            // The notification helper is the Builder's instance; the application provider is
            // unscoped, so this calls NoteApplicationFactory again.
            RecordServiceInjector.injectNotificationHelper(arg0, notificationHelperProvider.get());
            RecordServiceInjector.injectApplication(arg0, noteApplicationProvider.get());
        }
    }

    // ---------------------------------------------------------------- services and receivers

    private final class DownloadServiceSubcomponentBuilder extends DownloadServiceBinding.DownloadServiceSubcomponent.Builder {
        /**
         * Seeded during dispatch with the download service.
         */
        private DownloadService seedInstance;

        @Override
        public DownloadServiceBinding.DownloadServiceSubcomponent build() {
            Preconditions.checkBuilderRequirement(seedInstance, DownloadService.class);
            // The subcomponent takes no seed; the service reaches it again as the argument of
            // inject.
            return new DownloadServiceSubcomponentImpl();
        }

        @Override
        public void seedInstance(DownloadService arg0) {
            this.seedInstance = Preconditions.checkNotNull(arg0);
        }
    }

    private final class DownloadServiceSubcomponentImpl implements DownloadServiceBinding.DownloadServiceSubcomponent {
        @Override
        public void inject(DownloadService arg0) {
            DownloadServiceInjector.setNoteApi(arg0, noteApiProvider.get());
            DownloadServiceInjector.setDaoSession(arg0, daoSessionProvider.get());
            DownloadServiceInjector.setApplication(arg0, noteApplicationProvider.get());
            // The only consumer of the basic HTTP client, as opposed to the logging client behind
            // NoteApi. Both this client and NoteApi are cached singletons.
            DownloadServiceInjector.setHttpClient(arg0, basicHttpClientProvider.get());
        }
    }

    private final class RemindSetServiceSubcomponentBuilder extends RemindSetServiceBinding.RemindSetServiceSubcomponent.Builder {
        private RemindSetService seedInstance;

        @Override
        public RemindSetServiceBinding.RemindSetServiceSubcomponent build() {
            Preconditions.checkBuilderRequirement(seedInstance, RemindSetService.class);
            return new RemindSetServiceSubcomponentImpl();
        }

        @Override
        public void seedInstance(RemindSetService arg0) {
            this.seedInstance = Preconditions.checkNotNull(arg0);
        }
    }

    /**
     * Notifications, preferences and the database session; no NoteApi, so this service gets no
     * network client through injection.
     */
    private final class RemindSetServiceSubcomponentImpl implements RemindSetServiceBinding.RemindSetServiceSubcomponent {
        @Override
        public void inject(RemindSetService arg0) {
            RemindSetServiceInjector.injectNotificationHelper(arg0, notificationHelperProvider.get());
            RemindSetServiceInjector.injectPreferences(arg0, preferenceHelperProvider.get());
            RemindSetServiceInjector.injectNoteDao(arg0, daoSessionProvider.get());
        }
    }

    private final class RemindHandleReceiverSubcomponentBuilder extends RemindHandleReceiverBinding.RemindHandleReceiverSubcomponent.Builder {
        private RemindHandleReceiver seedInstance;

        @Override
        public RemindHandleReceiverBinding.RemindHandleReceiverSubcomponent build() {
            Preconditions.checkBuilderRequirement(seedInstance, RemindHandleReceiver.class);
            return new RemindHandleReceiverSubcomponentImpl();
        }

        @Override
        public void seedInstance(RemindHandleReceiver arg0) {
            this.seedInstance = Preconditions.checkNotNull(arg0);
        }
    }

    /**
     * Registered in the app-wide map under the receiver class, so the application's
     * BroadcastReceiver injector dispatches here. It sets preferences and the database session.
     */
    private final class RemindHandleReceiverSubcomponentImpl implements RemindHandleReceiverBinding.RemindHandleReceiverSubcomponent {
        @Override
        public void inject(RemindHandleReceiver arg0) {
            RemindHandleReceiverInjector.setPreferences(arg0, preferenceHelperProvider.get());
            RemindHandleReceiverInjector.setDaoSession(arg0, daoSessionProvider.get());
        }
    }
}
