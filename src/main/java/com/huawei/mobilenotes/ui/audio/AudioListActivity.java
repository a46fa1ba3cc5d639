/*
 * Hosts the audio list screen. On view setup it looks for a fragment already in the frame layout
 * container, and only if there is none does it take one from the injected lazy provider and add it
 * in a transaction.
 */
package com.huawei.mobilenotes.ui.audio;

import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;

import com.huawei.mobilenotes.R;
import com.huawei.mobilenotes.ui.base.BaseActivity;

import dagger.Lazy;

public class AudioListActivity extends BaseActivity {
    Lazy<AudioListFragment> fragmentInjector2;

    @Override
    protected int getLayoutId() {
        return R.layout.audio_list_act;
    }

    @Override
    protected void initViews() {
        FragmentManager fragmentManager = this.getSupportFragmentManager();
        AudioListFragment fragment = (AudioListFragment)fragmentManager.findFragmentById(R.id.framelayout);
        // A fragment the fragment manager restored after the activity was recreated is reused, so
        // a second copy is not stacked in the same container.
        if (fragment == null) {
            fragment = this.fragmentInjector2.get();
            FragmentTransaction transaction = fragmentManager.beginTransaction();
            transaction.add(R.id.framelayout, fragment);
            transaction.commit();
        }

    }
}
