/*
 * Turns a Retrofit from its provider into a NoteApi proxy through AppModule.provideNoteApi on
 * every get(). The API's requests use whatever client and base address that Retrofit carries.
 */
package com.huawei.mobilenotes.ui.app;

import com.huawei.mobilenotes.api.note.NoteApi;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class NoteApiFactory implements Factory {
    private final Provider<retrofit2.Retrofit> retrofitProvider;

    public NoteApiFactory(Provider<retrofit2.Retrofit> retrofitProvider) {
        this.retrofitProvider = retrofitProvider;
    }

    public static NoteApiFactory create(Provider<retrofit2.Retrofit> retrofitProvider) {
        return new NoteApiFactory(retrofitProvider);
    }

    public NoteApi provideNoteApi() {
        return Preconditions.checkNotNull(
                AppModule.provideNoteApi(retrofitProvider.get()),
                "Cannot return null from a non-@Nullable @Provides method");
    }

    @Override
    public Object get() {
        // Returns Object because of the raw Factory type, so callers cast it to NoteApi.
        return provideNoteApi();
    }
}
