package com.huawei.mobilenotes.ui.main;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.Bundle;
import android.os.IBinder;
import android.support.constraint.ConstraintLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import com.flyco.tablayout.CommonTabLayout;
import com.flyco.tablayout.listener.CustomTabEntity;
import com.flyco.tablayout.listener.OnTabSelectListener;
import com.huawei.mobilenotes.R;
import com.huawei.mobilenotes.api.note.NoteApi;
import com.huawei.mobilenotes.greendao.DaoSession;
import com.huawei.mobilenotes.model.note.TempData;
import com.huawei.mobilenotes.rxbus.RxBus;
import com.huawei.mobilenotes.service.convert.ConvertService;
import com.huawei.mobilenotes.service.sync.SyncActivity;
import com.huawei.mobilenotes.service.sync.SyncTask;
import com.huawei.mobilenotes.ui.app.NoteApplication;
import com.huawei.mobilenotes.ui.login.LoginActivity;
import com.huawei.mobilenotes.ui.meeting.MeetingContract;
import com.huawei.mobilenotes.ui.meeting.MeetingFragment;
import com.huawei.mobilenotes.ui.my.MyContract;
import com.huawei.mobilenotes.ui.my.MyFragment;
import com.huawei.mobilenotes.ui.note.NoteContract;
import com.huawei.mobilenotes.ui.note.NoteFragment;
import com.huawei.mobilenotes.ui.note.detail.NoteDetailActivity;
import com.huawei.mobilenotes.ui.note.edit.NoteEditActivity;
import com.huawei.mobilenotes.ui.note.search.NoteSearchActivity;
import com.huawei.mobilenotes.ui.record.RecordActivity;
import com.huawei.mobilenotes.ui.todo.TodoContract;
import com.huawei.mobilenotes.ui.todo.TodoFragment;
import com.huawei.mobilenotes.util.ColorUtils;
import com.huawei.mobilenotes.util.DeviceUtils;
import com.huawei.mobilenotes.util.LogUtil;
import com.huawei.mobilenotes.util.PreferenceHelper;
import com.huawei.mobilenotes.util.StatusBarUtils;
import com.huawei.mobilenotes.util.StringUtils;
import com.huawei.mobilenotes.widget.ProgressDialog;
import com.huawei.mobilenotes.widget.PromptDialog;

import java.util.ArrayList;
import java.util.List;

import dagger.Lazy;

/**
 * As MeetingContract.RecordingControl it exposes the ConvertService binding through isRecording,
 * pauseRecording and stopRecording. Injected collaborators are package-private fields filled by
 * MainActivityInjector; initFragments and initTabs read them, so they must be set before initViews
 * runs.
 */
public class MainActivity extends SyncActivity implements MainContract.MainView, MeetingContract
        .RecordingControl {
    @BindView(R.id.cl_root)
    ConstraintLayout mClRoot;
    @BindView(R.id.tablayout)
    CommonTabLayout mTabLayout;
    @BindView(R.id.cl_bottom_bar)
    ConstraintLayout mClBottomBar;
    @BindView(R.id.rl_guide_show)
    RelativeLayout mGuide;
    @BindView(R.id.iv_gif)
    ImageView mGuideView;
    @BindView(R.id.ib_next_know)
    ImageButton mBtnNextKnow;
    @BindView(R.id.ib_before)
    ImageButton mBtnBefore;
    @BindView(R.id.ib_after)
    ImageButton mBtnAfter;
    @BindView(R.id.ib_after_two)
    ImageButton mBtnAfterTwo;
    Lazy<NoteFragment> noteFragments;

    NoteApi noteApi;

    PreferenceHelper preferences;
    DaoSession daoSession;
    NoteApplication app;
    MainContract.MainPresenter mainPresenter;
    MeetingContract.MeetingPresenter meetingPresenter;
    MyContract.MyPresenter myPresenter;
    NoteContract.NoteView notePresenter;
    TodoContract.TodoView todoPresenter;
    Lazy<TodoFragment> todoFragments;
    Lazy<MeetingFragment> meetingFragments;
    Lazy<MyFragment> myFragments;
    private FragmentManager fragmentManager;

    /**
     * Same index order as the tabs; switchFragment(type) indexes it directly, so a type outside 0
     * to 3 throws IndexOutOfBoundsException.
     */
    private List<MainBaseFragment> fragments;
    /**
     * The one fragment currently shown; switchFragment hides it before showing the new one, and
     * its type decides the status bar style.
     */
    private MainBaseFragment currentFragment;
    private PromptDialog promptDialog;
    private ProgressDialog progressDialog;
    private ConvertConnection convertConnection;
    /**
     * Non-null only between onServiceConnected and onServiceDisconnected; isRecording,
     * pauseRecording and stopRecording all test it.
     */
    private ConvertService convertService;
    /**
     * Not saved in the instance state, so a recreated activity starts at false and loads data
     * again on its first resume.
     */
    private boolean dataLoaded;
    /**
     * Starts true so a normal destroy calls app.exitApp(); logout clears it first so finishing for
     * the login page does not exit the app.
     */
    private boolean syncEnabled = true;
    /**
     * Set true for 500 ms after a tab select or a lone reselect; a reselect seen while it is true
     * counts as a double tap, as onTabReselect shows.
     */
    private boolean tabSwitching = false;

    /**
     * Immutable tab descriptor handed to CommonTabLayout: one title and the two drawable ids for
     * the selected and unselected states.
     */
    private class TabEntity implements CustomTabEntity {
        private String title;
        private int selectedIcon;
        private int unselectedIcon;

        public TabEntity(String title, int selectedIcon, int unselectedIcon) {
            this.title = title;
            this.selectedIcon = selectedIcon;
            this.unselectedIcon = unselectedIcon;
        }

        @Override
        public String getTabTitle() {
            return title;
        }

        @Override
        public int getTabSelectedIcon() {
            return selectedIcon;
        }

        @Override
        public int getTabUnselectedIcon() {
            return unselectedIcon;
        }
    }

    /**
     * select the tab
     *
     * @param index the tab index to select
     */
    @Override
    public void selectTab(int index) {
        // Returns early when the tab is already current, so setCurrentTab is not repeated for the
        // same index.
        if (index == mTabLayout.getCurrentTab()) {
            return;
        }
        mTabLayout.setCurrentTab(index);
    }


    /**
     * set whether the app exits when this activity is destroyed
     *
     * @param syncEnabled whether sync is enabled
     */
    public void setSyncEnabled(boolean syncEnabled) {
        this.syncEnabled = syncEnabled;
    }

    /**
     * set the bottom bar is visible or not
     *
     * @param visible is bottom bar visible
     */
    public void setBottomBarVisible(boolean visible) {
        mClBottomBar.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    /***************************init view****************************************************/


    /**
     * when tab reselected, handle the event
     *
     * @param tabIndex tab index
     */
    private void onTabReselected(int tabIndex) {
        switch (tabIndex) {
            case 0:
                notePresenter.scrollToTop();
                break;
            case 1:
                todoPresenter.showSuccessPrompt();
                break;
            case 2:
                meetingPresenter.refreshList();
                break;
            default:
                break;
        }
    }

    /**
     * set status bar style
     *
     * @param isLight true if light
     */
    private void setStatusBarStyle(boolean isLight) {
        // Light style is used for every tab except my: white root background, non-translucent
        // status bar and a white status bar color with the flag true. The my tab gets the accent
        // background and a translucent status bar, with the color call made first and the flag
        // false.
        if (isLight) {
            mClRoot.setBackgroundResource(android.R.color.white);
            StatusBarUtils.setStatusBarTranslucent(this, false);
            StatusBarUtils.setStatusBarColor(this, true, ColorUtils.getColor(this,
                    android.R.color
                            .white));
        } else {
            mClRoot.setBackgroundResource(R.color.app_accent);
            StatusBarUtils.setStatusBarColor(this, false, ColorUtils.getColor(this, android.R
                    .color.white));
            StatusBarUtils.setStatusBarTranslucent(this, true);
        }
    }

    /**
     * Highlights the meeting fragment's img_jump_record view with a rounded rectangle of
     * ui_radius_max radius and overlays the meeting_guide layout; tapping elsewhere is disabled,
     * so it closes only through meeting_guide_next. The fragment is found by the same tag
     * initFragments used when adding it.
     */
    private void showMeetingGuide(int position) {
        // add meeting guide
        int radius = getResources().getDimensionPixelOffset(R.dimen.ui_radius_max);
        Fragment meetingFragment = getSupportFragmentManager()
                        .findFragmentByTag(MeetingFragment.class
                                .getSimpleName()
                        );
        ImageView imageView = meetingFragment.getView().findViewById(R.id.img_jump_record);
        // create builder
        if (position == 2) {
            com.app.hubert.guide.NewbieGuide.with(this)
                    .setLabel("meeting_guide_have_show")
                    .alwaysShow(true)
                    .addGuidePage(com.app.hubert.guide.model.GuidePage.newInstance()
                            .addHighLight(imageView, com.app.hubert.guide.model.HighLight.Shape
                                    .ROUND_RECTANGLE, radius, 0, null)
                            .setBackgroundColor(getResources().getColor(R.color.note_edit_guide_bg))
                            .setLayoutRes(R.layout.meeting_guide, R.id.meeting_guide_next)
                            .setEverywhereCancelable(false))
                    .show();
        }
    }

    private void initFragments() {
        // Each fragment is first looked up by its class's simple name, so after a recreation the
        // restored instances are reused instead of being added a second time; only missing ones
        // come from the Lazy providers and are added to framelayout.
        fragmentManager = getSupportFragmentManager();
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        fragments = new ArrayList<>();
        NoteFragment noteFragment = (NoteFragment) fragmentManager.findFragmentByTag(NoteFragment
                .class.getSimpleName());
        if (noteFragment == null) {
            noteFragment = noteFragments.get();
            transaction.add(R.id.framelayout, noteFragment, NoteFragment.class.getSimpleName());
        }
        fragments.add(noteFragment);
        TodoFragment todoFragment = (TodoFragment) fragmentManager.findFragmentByTag(TodoFragment
                .class.getSimpleName());
        if (todoFragment == null) {
            todoFragment = todoFragments.get();
            transaction.add(R.id.framelayout, todoFragment, TodoFragment.class.getSimpleName());
        }
        fragments.add(todoFragment);
        MeetingFragment meetingFragment = (MeetingFragment) fragmentManager.findFragmentByTag
                (MeetingFragment.class.getSimpleName());
        if (meetingFragment == null) {
            meetingFragment = meetingFragments.get();
            transaction.add(R.id.framelayout, meetingFragment, MeetingFragment.class
                    .getSimpleName());
        }
        fragments.add(meetingFragment);
        MyFragment myFragment = (MyFragment) fragmentManager.findFragmentByTag(MyFragment.class
                .getSimpleName());
        if (myFragment == null) {
            myFragment = myFragments.get();
            transaction.add(R.id.framelayout, myFragment, MyFragment.class.getSimpleName());
        }
        fragments.add(myFragment);
        // set the first default fragment
        currentFragment = fragments.get(0);
        // Restored fragments bring back their own shown or hidden state, so all four are set
        // explicitly here: note shown, the rest hidden.
        transaction.show(fragments.get(0));
        transaction.hide(fragments.get(1));
        transaction.hide(fragments.get(2));
        transaction.hide(fragments.get(3));
        transaction.commit();
        // currentFragment is the note fragment at this point, so this call always applies the
        // light style.
        setStatusBarStyle(!(currentFragment instanceof MyFragment));
    }


    /**
     * initial tab layout
     */
    private void initTabs() {
        // init tablayout
        String[] mTitles = getResources().getStringArray(R.array.main_tab_titles);

        // Entries are added in fragment-list order; titles come from main_tab_titles by position,
        // so that array needs at least four items.
        ArrayList<CustomTabEntity> mTabEntities = new ArrayList<>();
        mTabEntities.add(new TabEntity(mTitles[0], R.drawable
                .ic_main_tab_note_selected, R.drawable.ic_main_tab_note_normal));
        mTabEntities.add(new TabEntity(mTitles[1], R.drawable
                .ic_main_tab_todo_selected, R.drawable.ic_main_tab_todo_normal));
        mTabEntities.add(new TabEntity(mTitles[2], R.drawable
                .ic_main_tab_meeting_selected, R.drawable.ic_main_tab_meeting_normal));
        mTabEntities.add(new TabEntity(mTitles[3], R.drawable.ic_main_tab_my_selected,
                R.drawable.ic_main_tab_my_normal));
        mTabLayout.setTabData(mTabEntities);
        // listen tab event
        mTabLayout.setOnTabSelectListener(new OnTabSelectListener() {
            @Override
            public void onTabSelect(int tabIdx) {
                // Tab selection is delegated to the presenter; this listener itself changes no
                // fragment.
                mainPresenter.selectTab(tabIdx);
                // mark the switch, the flag is cleared after a short delay
                tabSwitching = true;
                mTabLayout.postDelayed(() -> {
                    tabSwitching = false;
                }, 500);

                // the first time, must see the function guide
                // current version code
                String curCode = String.valueOf(DeviceUtils.getAppVersionCode(MainActivity.this));
                String spCode = preferences.getString("meeting_guide_have_show",
                        "function_guide_show_version_code", "");
                if (tabIdx == 2 && !StringUtils.equals(curCode, spCode)) {
                    preferences.putString("meeting_guide_have_show",
                            "function_guide_show_version_code", curCode);
                    showMeetingGuide(tabIdx);
                }
            }

            @Override
            public void onTabReselect(int tabIdx) {
                // when switch the same one, should fresh data
                if (tabSwitching) {
                    onTabReselected(tabIdx);
                    tabSwitching = false;
                } else {
                    // when just tap the same one tab layout, should not refresh data
                    tabSwitching = true;
                    mTabLayout.postDelayed(() -> {
                        tabSwitching = false;
                    }, 500);
                }
            }
        });
        // Starts on the note tab, matching the note fragment initFragments shows first.
        mTabLayout.setCurrentTab(0);
    }

    /**
     * bind the convert service
     */
    private void bindConvertService() {
        // The connection is kept in a field because onDestroy unbinds with it and pauseRecording
        // and stopRecording rebind with the same object.
        convertConnection = new ConvertConnection();
        bindService(new Intent(this, ConvertService.class), convertConnection, Context
                .BIND_AUTO_CREATE);
    }

    /**
     * handle click event of the bottom bar and guide buttons
     */
    @OnClick({R.id.ib_next_know, R.id.ib_before, R.id.ib_after, R.id.ib_after_two, R.id
            .cl_top, R.id.cl_move, R.id.cl_delete})
    public void handleClick(View view) {

        // Only the three bottom-bar ids act, each calling the note presenter with -1; the
        // guide-button ids bound to this method reach the default branch.
        switch (view.getId()) {
            case R.id.cl_top:
                notePresenter.topNote(-1, true);
                break;
            case R.id.cl_move:
                notePresenter.moveNote(-1);
                break;
            case R.id.cl_delete:
                notePresenter.deleteNote(-1);
                break;
            default:
                break;
        }
    }

    /***************************android****************************************************/

    /**
     * show prompt message
     *
     * @param messageId message string res id
     */
    @Override
    public void showPrompt(int messageId) {
        promptDialog.setMessage(messageId);
        promptDialog.show();
    }

    /**
     * switch fragment ,type:0 note, type:1 todo, type:2 meeting, type:3 my
     *
     * @param type fragment type
     */
    @Override
    public void switchFragment(int type) {
        // The same-instance check makes a repeat switch a no-op. Hide and show go in one
        // transaction, and the status bar then follows the new fragment, with the accent style
        // only for the my tab.
        if (currentFragment == fragments.get(type)) {
            return;
        }
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        transaction.hide(currentFragment);
        currentFragment = fragments.get(type);
        transaction.show(fragments.get(type));
        transaction.commit();
        setStatusBarStyle(!(currentFragment instanceof MyFragment));
    }

    /**
     * hide the loading progressbar
     */
    @Override
    public void hideProgress() {
        progressDialog.dismiss();
    }

    @Override
    public void showToast(int messageId) {
        Toast.makeText(this, messageId, Toast.LENGTH_LONG).show();
    }

    /**
     * open search activity
     */
    @Override
    public void openSearch() {
        Intent intent = new Intent(this, NoteSearchActivity.class);
        intent.putExtra("com.huawei.mobilenotes.extra.NOTE_BOOK_ID", "010101");
        startActivity(intent);
    }

    /**
     * open detail activity
     */
    @Override
    public void openDetail(String noteId) {
        Intent intent = new Intent(this, NoteDetailActivity.class);
        intent.putExtra("com.huawei.mobilenotes.extra.NOTE_ID", noteId);
        startActivity(intent);
    }

    /**
     * open note edit activity
     *
     * @param tempData          note temp data
     * @param isNewTodo         whether is new todo
     * @param isOpenRecognize   whether need to open speech recognize
     * @param isOpenCamera      whether need to open camera
     * @param shareNoteTitle    note share content
     * @param enterLastNoteGuid note guid to enter
     */
    @Override
    public void openNoteEdit(TempData tempData, boolean isNewTodo, boolean isOpenRecognize,
                             boolean isOpenCamera, String shareNoteTitle, String
                                     enterLastNoteGuid) {
        Intent intent = new Intent(this, NoteEditActivity.class);
        intent.putExtra("com.huawei.mobilenotes.extra.NOTE_TEMP_DATA", tempData);
        if (isNewTodo) {
            intent.putExtra("com.huawei.mobilenotes.extra.IS_OPEN_RECOGNIZE", isOpenRecognize);
            intent.putExtra("com.huawei.mobilenotes.extra.IS_OPEN_CAMERA", isOpenCamera);
            intent.putExtra("com.huawei.mobilenotes.extra.SHARE_TEXT", shareNoteTitle);
        } else {
            intent.putExtra("com.huawei.mobilenotes.extra.NOTE_ID", enterLastNoteGuid);
        }
        startActivity(intent);
    }

    /**
     * Casting the binder assumes it is a ConvertService.LocalBinder; any other IBinder type would
     * throw ClassCastException in onServiceConnected.
     */
    private class ConvertConnection implements ServiceConnection {
        @Override
        public void onServiceConnected(ComponentName name, IBinder service) {
            ConvertService.LocalBinder binder = (ConvertService.LocalBinder) service;
            convertService = binder.getService();
        }

        @Override
        public void onServiceDisconnected(ComponentName name) {
            LogUtil.debug("SyncActivity",
                    "onServiceDisconnected-->>" + String.valueOf
                            (convertService));
            // Clearing the reference makes isRecording return false and makes pauseRecording and
            // stopRecording bind again.
            convertService = null;
        }
    }

    /**
     * open record activity
     */
    @Override
    public void openRecord() {
        startActivity(new Intent(this, RecordActivity.class));
    }

    /**
     * check convert service is connected
     * @return whether is service connected
     */
    @Override
    public boolean isRecording() {
        LogUtil.debug("SyncActivity", "isConvertServiceConnected-->>" +
                convertService);
        // Reports only whether the service reference is held, not any state inside the service.
        return convertService != null;
    }

    /**
     * show the transcription notification, binding the convert service if it is not bound
     */
    @Override
    public void pauseRecording() {
        // With the service bound this calls startConvert; otherwise it only starts a new binding,
        // so this call has no further effect and a later call reaches the service once
        // onServiceConnected has run.
        if (convertService != null) {
            convertService.startConvert();
        } else {
            LogUtil.debug("SyncActivity", getActivityTag() + "=>服务未绑定，无法显示转录通知");
            bindService(new Intent(this, ConvertService.class), convertConnection, Context
                    .BIND_AUTO_CREATE);
        }
    }

    /**
     * close the transcription notification, binding the convert service if it is not bound
     */
    @Override
    public void stopRecording() {
        // Same pattern with stopConvert: with no reference held, this call only rebinds.
        if (convertService != null) {
            convertService.stopConvert();
        } else {
            LogUtil.debug("SyncActivity", getActivityTag() + "=>服务未绑定，无法关闭转录通知");
            bindService(new Intent(this, ConvertService.class), convertConnection, Context
                    .BIND_AUTO_CREATE);
        }
    }

    /***************************sync holder****************************************************/

    /**
     * dispatch the sync task process
     *
     * @param data sync task information
     */
    @Override
    public void onTaskStarted(SyncTask.SyncTaskInfo data) {
        if (data.getType() == SyncTask.SyncTaskType.SYNC_TODO_LIST) {
            todoPresenter.showSyncStatus(data);
        } else {
            notePresenter.onSyncStatusChanged(data);
        }
    }

    /**
     * dispatch the sync item change to the note presenter
     */
    @Override
    public void onSubTaskDone(SyncTask.SyncTaskInfo oldData, SyncTask.SyncTaskInfo
            newData, int action) {
        // Item progress always goes to the note presenter, whatever the task type.
        notePresenter.onSyncItemProgress(oldData, newData, action);
    }

    /**
     * dispatch the sync result
     */
    @Override
    public void onTaskDone(SyncTask.SyncTaskInfo data, SyncTask.SyncResult data2) {
        if (data.getType() == SyncTask.SyncTaskType.SYNC_TODO_LIST) {
            todoPresenter.showSyncDetail(data, data2);
        } else {
            notePresenter.onSyncResult(data, data2);
        }
    }

    /**
     * show the loading progressbar
     */
    @Override
    public void showProgress(int messageId) {
        progressDialog.setMessage(messageId);
        progressDialog.show();
    }

    /**
     * log out and open the login page
     */
    @Override
    public void logout() {
        // Order matters: the other activities are finished, then syncEnabled is cleared so the
        // onDestroy that follows finish skips app.exitApp, and the login page is started from this
        // context.
        app.finishActivitiesExcept(this, null);
        this.setSyncEnabled(false);
        finish();
        startActivity(new Intent(this, LoginActivity.class));
    }

    @Override
    protected int getLayoutId() {
        return R.layout.main_act;
    }

    /**
     * initial the main views
     */
    @Override
    protected void initViews() {
        // initTabs ends with setCurrentTab(0), matching the note fragment initFragments has just
        // shown. The dialogs are created last, so showPrompt, showProgress and hideProgress would
        // hit null if called before initViews.
        initFragments();
        initTabs();
        bindConvertService();
        promptDialog = new PromptDialog(this);
        progressDialog = new ProgressDialog(this);
    }

    /***************************life cycle****************************************************/

    /**
     * receive the extra data
     *
     * @param requestCode request code
     * @param resultCode  result code
     * @param data        extra data
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Request codes 100, 200 and 300 all show the same share-success toast, and only on
        // RESULT_OK; a canceled result or any other code shows nothing.
        if (requestCode == 100) {
            if (resultCode == RESULT_OK) {
                showToast(R.string.record_share_success);
            }
        } else if (requestCode == 200) {
            if (resultCode == RESULT_OK) {
                showToast(R.string.record_share_success);
            }
        } else if (requestCode == 300) {
            if (resultCode == RESULT_OK) {
                showToast(R.string.record_share_success);
            }
        }
    }

    /**
     * release all resources
     */
    @Override
    protected void onDestroy() {
        // Teardown order: the presenter first, then the service binding made in initViews, then
        // sticky RxBus events, then app exit unless logout cleared syncEnabled; super.onDestroy
        // runs last.
        mainPresenter.onComplete();
        if (convertConnection != null) {
            unbindService(convertConnection);
        }
        RxBus.getDefault().clearStickyEvents();
        if (syncEnabled) {
            app.exitApp();
        }

        super.onDestroy();
    }

    @Override
    protected void onNewIntent(Intent intent) {
        // setIntent replaces the stored intent, so later getIntent calls return this one rather
        // than the launch intent.
        setIntent(intent);
        mainPresenter.handleNewIntent(intent);
        super.onNewIntent(intent);
    }

    /**
     * receive the permission result
     *
     * @param requestCode  request code
     * @param permissions  all permission
     * @param grantResults result for each permission
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // The presenter sees the permission results before the framework's default handling runs.
        mainPresenter.handlePermissionResult(requestCode, permissions, grantResults);
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    /**
     * restore the saved state
     *
     * @param savedInstanceState state data
     */
    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        // Android calls this only with a non-null saved bundle, after onStart, so restoreState
        // never runs on a fresh launch.
        mainPresenter.restoreState(savedInstanceState);
        super.onRestoreInstanceState(savedInstanceState);
    }

    /**
     * attach the view and load the data once
     */
    @Override
    public void onResume() {
        super.onResume();
        // The presenter is attached on every resume, but loadData runs only on the first resume of
        // this instance.
        mainPresenter.attachView(this);
        if (!dataLoaded) {
            mainPresenter.loadData();
            dataLoaded = true;
        }
    }

    /**
     * save the saved state
     *
     * @param outState output data to save
     */
    @Override
    protected void onSaveInstanceState(Bundle outState) {
        // The presenter writes its state into outState before the framework saves the views and
        // fragments.
        mainPresenter.saveState(outState);
        super.onSaveInstanceState(outState);
    }

}
