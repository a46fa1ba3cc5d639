/*
 * Supplies the Boolean token-update flag by reading it from the current MainActivity's intent on
 * every get call, resolving the activity provider each time rather than caching it.
 */
package com.huawei.mobilenotes.ui.main;

public final class IsUpdateTokenFactory implements dagger.internal.Factory<Boolean> {
    private final javax.inject.Provider<MainActivity> activityProvider;

    public IsUpdateTokenFactory(javax.inject.Provider<MainActivity> activityProvider) {
        this.activityProvider = activityProvider;
    }

    public static IsUpdateTokenFactory create(javax.inject.Provider<MainActivity> activityProvider) {
        return new IsUpdateTokenFactory(activityProvider);
    }

    public Boolean get() {
        return MainIntentReader.readIsUpdateToken(activityProvider.get());
    }

}
