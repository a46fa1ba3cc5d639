package com.huawei.mobilenotes.ui.main;

/**
 * Reads the update-token flag from the provided activity's intent on each call.
 */
public final class IsUpdateTokenFactory implements a.b.c_2 {
    private final javax.a.a_2<MainActivity> activityProvider;

    public IsUpdateTokenFactory(javax.a.a_2<MainActivity> activityProvider) {
        this.activityProvider = activityProvider;
    }

    public static IsUpdateTokenFactory create(javax.a.a_2<MainActivity> activityProvider) {
        return new IsUpdateTokenFactory(activityProvider);
    }

    /**
     * Autoboxed from a primitive, so the result is never null. An absent extra gives false.
     */
    public Boolean get() {
        return MainIntentReader.readIsUpdateToken(activityProvider.b());
    }

    /**
     * Same result as get().
     */
    @Override
    public Object b() {
        return get();
    }
}
