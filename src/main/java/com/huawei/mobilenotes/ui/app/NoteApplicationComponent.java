/*
 * Top-level Dagger Android injector for NoteApplication. Its Builder takes the Application, a Gson
 * instance, the PreferenceHelper and the NotificationHelper before build().
 * NoteApplication.applicationInjector passes in the same helper instances it keeps in its own
 * fields.
 */
package com.huawei.mobilenotes.ui.app;

import android.app.Application;

import com.google.gson.Gson;
import com.huawei.mobilenotes.util.NotificationHelper;
import com.huawei.mobilenotes.util.PreferenceHelper;

public interface NoteApplicationComponent extends dagger.android.AndroidInjector<NoteApplication>
{
    interface Builder
    {
        NoteApplicationComponent.Builder application(Application application);

        NoteApplicationComponent.Builder gson(Gson gson);

        NoteApplicationComponent.Builder preferenceHelper(PreferenceHelper preferenceHelper);

        NoteApplicationComponent.Builder notificationHelper(NotificationHelper notificationHelper);

        NoteApplicationComponent build();
    }
}
