/*
 * Implements the navigation view: each method either finishes the hosting activity or starts the
 * login, splash or main screen, and the three packet methods attach the presenter's packet as an
 * extra. The lifecycle drives the presenter, attaching in onResume and detaching in onDestroy. The
 * activity and presenter fields must be set before the fragment resumes, because every callback
 * uses them directly.
 */
package com.huawei.mobilenotes.ui.jump;

import android.content.Intent;
import android.view.KeyEvent;
import android.widget.Toast;

import com.huawei.mobilenotes.R;
import com.huawei.mobilenotes.model.note.JumpPacket;
import com.huawei.mobilenotes.ui.app.NoteApplication;
import com.huawei.mobilenotes.ui.base.BaseFragment;
import com.huawei.mobilenotes.ui.login.LoginActivity;
import com.huawei.mobilenotes.ui.main.MainActivity;
import com.huawei.mobilenotes.ui.splash.SplashActivity;

/**
 * Fragment that performs the final navigation for JumpActivity.
 */
public class JumpFragment extends BaseFragment implements JumpContract.JumpView {
    NoteApplication application;
    JumpActivity activity;
    JumpContract.JumpPresenter presenter;

    @Override
    public boolean handleBackPressed() {
        return false;
    }

    @Override
    protected boolean handleKeyUp(int keyCode, KeyEvent event) {
        return false;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.jump_frag;
    }

    @Override
    protected void initViews() {

    }

    @Override
    public void closeActivity() {
        activity.finish();
    }

    @Override
    public void goToLogin(JumpPacket packet) {
        activity.finish();
        // goToMain and goToSplashWithPacket use the same extra key, so every receiver reads the
        // packet under one name.
        Intent newIntent = new Intent(activity, LoginActivity.class);
        newIntent.putExtra("com.huawei.mobilenotes.extra.JUMP_PACKET", packet);
        startActivity(newIntent);
    }

    @Override
    public void showToast(int resId) {
        Toast.makeText(activity, resId, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void goToSplash() {
        activity.finish();
        Intent newIntent = new Intent(activity, SplashActivity.class);
        // FLAG_ACTIVITY_NEW_TASK together with the MAIN action and the LAUNCHER category makes the
        // splash screen start the way a launch from the home screen does.
        newIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        newIntent.setAction(Intent.ACTION_MAIN);
        newIntent.addCategory(Intent.CATEGORY_LAUNCHER);
        startActivity(newIntent);
    }

    @Override
    public void goToMain(JumpPacket packet) {
        Intent newIntent = new Intent(activity, MainActivity.class);
        // CLEAR_TOP removes activities stacked above an existing MainActivity in its task, so the
        // packet reaches that instance; this route does not call finish on the host itself.
        newIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
        newIntent.putExtra("com.huawei.mobilenotes.extra.JUMP_PACKET", packet);
        startActivity(newIntent);
    }

    @Override
    public void goToSplashWithPacket(JumpPacket packet) {
        activity.finish();
        Intent newIntent = new Intent(activity, SplashActivity.class);
        newIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        newIntent.setAction(Intent.ACTION_MAIN);
        newIntent.addCategory(Intent.CATEGORY_LAUNCHER);
        newIntent.putExtra("com.huawei.mobilenotes.extra.JUMP_PACKET", packet);
        startActivity(newIntent);
    }

    @Override
    public void onResume() {
        super.onResume();
        // attachView runs on every resume, but the presenter dispatches its pending jump only on
        // the first attach.
        presenter.attachView(this);
    }

    @Override
    public void onDestroy() {
        // Clearing the presenter's view reference before teardown keeps it from holding a
        // destroyed fragment.
        presenter.onComplete();
        super.onDestroy();
    }
}
