/*
 * Holds the dagger-android injector type for NoteEditFragment and its abstract Builder, which fix
 * NoteEditFragment as the type these injectors accept.
 */
package com.huawei.mobilenotes.ui.note.edit;

import dagger.android.AndroidInjector;

/**
 * NoteEditFragment的注解生成类
 */
public abstract class NoteEditFragmentSubcomponent {
    public interface Injector extends AndroidInjector<NoteEditFragment> {
        abstract class Builder extends AndroidInjector.Builder<NoteEditFragment> {
        }
    }
}
