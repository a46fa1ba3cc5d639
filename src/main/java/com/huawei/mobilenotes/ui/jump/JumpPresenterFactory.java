package com.huawei.mobilenotes.ui.jump;

import com.huawei.mobilenotes.ui.app.NoteApplication;
import com.huawei.mobilenotes.util.PreferenceHelper;

/**
 * Each call creates a new JumpPresenterImpl from the current provider values.
 */
public final class JumpPresenterFactory implements a.b.c_2 {
    private final javax.a.a_2<PreferenceHelper> prefsProvider;

    private final javax.a.a_2<NoteApplication> applicationProvider;

    public JumpPresenterFactory(
            javax.a.a_2<PreferenceHelper> prefsProvider,
            javax.a.a_2<NoteApplication> applicationProvider
    ) {
        this.prefsProvider = prefsProvider;
        this.applicationProvider = applicationProvider;
    }

    public static JumpPresenterFactory create(
            javax.a.a_2<PreferenceHelper> prefsProvider,
            javax.a.a_2<NoteApplication> applicationProvider
    ) {
        return new JumpPresenterFactory(prefsProvider, applicationProvider);
    }

    /**
     * The presenter reads the login flag once, in its constructor. A presenter therefore keeps the
     * value it saw when it was created.
     */
    public JumpPresenterImpl newInstance() {
        return new JumpPresenterImpl(prefsProvider.b(), applicationProvider.b());
    }

    @Override
    public Object b() {
        return newInstance();
    }
}
