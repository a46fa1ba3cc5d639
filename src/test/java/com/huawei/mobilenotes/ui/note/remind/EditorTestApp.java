package com.huawei.mobilenotes.ui.note.remind;

import android.app.Activity;
import android.app.Application;
import android.content.BroadcastReceiver;
import android.support.v4.app.Fragment;

import com.huawei.mobilenotes.greendao.DaoMaster;
import com.huawei.mobilenotes.greendao.DaoSession;
import com.huawei.mobilenotes.greendao.UpgradeHelper;
import com.huawei.mobilenotes.receiver.RemindHandleReceiver;
import com.huawei.mobilenotes.receiver.RemindHandleReceiverInjector;
import com.huawei.mobilenotes.ui.note.detail.NoteDetailActivity;
import com.huawei.mobilenotes.ui.note.detail.NoteDetailActivityInjector;
import com.huawei.mobilenotes.ui.note.remind.ring.NoteIdFactory;
import com.huawei.mobilenotes.ui.note.remind.ring.RemindRingActivity;
import com.huawei.mobilenotes.ui.note.remind.ring.RemindRingActivityInjector;
import com.huawei.mobilenotes.ui.note.remind.ring.RemindRingFragment;
import com.huawei.mobilenotes.ui.note.remind.ring.RemindRingFragmentFactory;
import com.huawei.mobilenotes.ui.note.remind.ring.RemindRingPresenterFactory;
import com.huawei.mobilenotes.ui.note.remind.ring.RingTypeFactory;
import com.huawei.mobilenotes.ui.base.ActivityInjector;
import com.huawei.mobilenotes.util.PreferenceHelper;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

import javax.inject.Provider;

import dagger.android.AndroidInjector;
import dagger.android.DispatchingAndroidInjector;
import dagger.android.DispatchingAndroidInjector_Factory;
import dagger.android.HasActivityInjector;
import dagger.android.HasBroadcastReceiverInjector;

/**
 * Test application used while the app's own root component does not build: it injects the ring
 * screen, the note detail view and the remind receiver through their own generated factories and
 * injectors, with the database and preferences the app would give them.
 */
public class EditorTestApp extends Application implements HasActivityInjector, HasBroadcastReceiverInjector {
    private DaoSession daoSession;
    private PreferenceHelper preferences;

    @Override
    public void onCreate() {
        super.onCreate();
        preferences = new PreferenceHelper(this);
        daoSession = new DaoMaster(new UpgradeHelper(this, getPackageName() + ".db").getWritableDb()).newSession();
    }

    @Override
    public AndroidInjector<Activity> activityInjector() {
        return activity -> {
            if (activity instanceof NoteDetailActivity) {
                NoteDetailActivityInjector.injectDaoSession((NoteDetailActivity) activity, daoSession);
                return;
            }
            RemindRingActivity ring = (RemindRingActivity) activity;
            Map<Class<?>, Provider<AndroidInjector.Factory<?>>> factories = new HashMap<>();
            // the fragment comes out of its factory already injected
            factories.put(RemindRingFragment.class, () -> (AndroidInjector.Factory<RemindRingFragment>) f -> fragment -> { });
            DispatchingAndroidInjector<Fragment> fragmentInjector =
                    DispatchingAndroidInjector_Factory.newInstance(factories, Collections.emptyMap());
            ActivityInjector.injectSupportFragmentInjector(ring, fragmentInjector);
            Provider<RemindRingActivity> activityProvider = () -> ring;
            RemindRingPresenterFactory presenter = RemindRingPresenterFactory.create(activityProvider,
                    () -> daoSession, () -> preferences, NoteIdFactory.create(activityProvider),
                    RingTypeFactory.create(activityProvider));
            RemindRingFragmentFactory fragment = RemindRingFragmentFactory.create(() -> fragmentInjector,
                    presenter::get, activityProvider);
            RemindRingActivityInjector.injectFragmentInjector(ring, fragment::get);
        };
    }

    @Override
    public AndroidInjector<BroadcastReceiver> broadcastReceiverInjector() {
        return receiver -> {
            RemindHandleReceiverInjector.setPreferences((RemindHandleReceiver) receiver, preferences);
            RemindHandleReceiverInjector.setDaoSession((RemindHandleReceiver) receiver, daoSession);
        };
    }
}
