/*
 * Hosts the main note screen, which shows either the normal or the archived notes in a two-column
 * grid or a list, and lets the user select, delete, archive and unarchive notes. Notes are loaded
 * by a DBSyncTask whose result comes back through requestReturned, is kept in mNotes and is handed
 * to whichever adapter matches the stored display mode. A bound SyncService does the syncing, and
 * a receiver for its sync broadcasts drives the loading animation, the status text and a reload of
 * the notes. Long-pressing an item enters a selection mode that fills mChoosedNotes; the bottom
 * bar's buttons then act on that selection, and leaving the mode or switching modes always clears
 * it.
 */
package com.huawei.mobilenotes.client.business.display.activity;

import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.ServiceConnection;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup.LayoutParams;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Adapter;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.AdapterView.OnItemLongClickListener;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.PopupWindow.OnDismissListener;
import android.widget.TextView;
import android.widget.Toast;

import com.huawei.mobilenotes.R;
import com.huawei.mobilenotes.client.Global;
import com.huawei.mobilenotes.client.business.display.DisplayConstants;
import com.huawei.mobilenotes.client.business.display.adapter.GridAdapter;
import com.huawei.mobilenotes.client.business.display.adapter.ListAdapter;
import com.huawei.mobilenotes.client.business.editor.activity.NewNoteActivity;
import com.huawei.mobilenotes.client.business.editor.service.AttachDownloader;
import com.huawei.mobilenotes.client.business.editor.service.ManagerUtil;
import com.huawei.mobilenotes.client.business.login.ErrorMessage;
import com.huawei.mobilenotes.client.business.login.activity.ReLoginDialogActivity;
import com.huawei.mobilenotes.client.business.logout.service.LogoutDialog;
import com.huawei.mobilenotes.client.business.logout.service.LogoutService;
import com.huawei.mobilenotes.client.business.sync.service.SyncService;
import com.huawei.mobilenotes.client.business.sync.tasks.AutoArchivedTask;
import com.huawei.mobilenotes.client.business.sync.tasks.AutoSyncTask;
import com.huawei.mobilenotes.client.business.upgrade.activity.ForceUpgradeActivity;
import com.huawei.mobilenotes.client.common.base.BaseActivity;
import com.huawei.mobilenotes.client.common.base.MenuPanel;
import com.huawei.mobilenotes.framework.core.db.DBObjectQuery;
import com.huawei.mobilenotes.framework.core.db.DBSyncTask;
import com.huawei.mobilenotes.framework.core.db.IDBCallBack;
import com.huawei.mobilenotes.framework.core.pojo.ENote;
import com.huawei.mobilenotes.framework.utils.DataStoreUtils;
import com.huawei.mobilenotes.framework.utils.log.LogUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 展现页面，ListView和GridView的容器，加载adapter，展示数据。
 */
public final class DisplayActivity extends BaseActivity implements OnClickListener, OnItemClickListener,
        OnItemLongClickListener, IDBCallBack
{

    /**
     * Note-set mode for the archived-or-not choice in mNotePattern; it picks requestData over
     * requestArchivedData.
     */
    public static final int NORMAL_NOTE = 2;
    
    /**
     * Archived mode: the add button is hidden and the bottom bar offers unarchive instead of
     * archive.
     */
    public static final int ARCHIVED_NOTE = 3;
    
    /**
     * Display mode for the grid; it is the value DataStoreUtils stores and the fallback for any
     * unknown stored value.
     */
    public static final int VIEW_DISPLAY = 0;

    public static final int LIST_DISPLAY = 1;

    /**
     * When true, onDestroy skips moving the task to the back, so the logout path can finish the
     * screen normally.
     */
    public static boolean logout = false;
    
    private View footView;

    private GridAdapter mGridAdapter;

    private GridView mGridView;

    private ListAdapter mListAdapter;

    private ListView mListView;

    private MenuPanel menuPanel;

    private Dialog logoutDialog;

    private Button leftButton;

    private Button rightButton;

    private TextView logoutTip;

    private ImageView mOpen;

    private TextView mTextTime;

    private PopupWindow popWindow;

    /**
     * Layout mode, VIEW_DISPLAY or LIST_DISPLAY; init overwrites this starting value with the
     * stored preference before any note is shown.
     */
    private int mDisplayPattern = NORMAL_NOTE;
    
    /**
     * Which note set is on screen; it decides which query reloads run and which bottom button
     * selection mode shows.
     */
    private int mNotePattern = NORMAL_NOTE;
    
    private ImageView mDelImageView;

    private ImageView mArchivedImageView;

    private ImageView mCancelArchivedImageView;

    private TextView mTvGrideDeleteTitle;
    
    /**
     * Delete-confirmation dialog built in initDialog; the delete button only shows it when
     * something is selected.
     */
    private Dialog layoutDialog;

    /**
     * Last query result in adapter order; setCheckBox indexes it by the clicked position, so it
     * must match what the visible adapter holds.
     */
    private List<ENote> mNotes = new ArrayList<ENote>();

    /**
     * Notes currently ticked in selection mode; every path that leaves selection mode or reloads
     * clears it.
     */
    private List<ENote> mChoosedNotes = new ArrayList<ENote>();
    
    public ListAdapter getListAdapter()
    {
        return mListAdapter;
    }

    public void setListAdapter(ListAdapter mListAdapter)
    {
        this.mListAdapter = mListAdapter;
    }

    public GridAdapter getGridAdapter()
    {
        return mGridAdapter;
    }
    
    private static final String TAG_FROM_SPLASH = "fromSplash";
    
    private static final String TAG_FROM_LOGIN = "fromLogin";
    
    /**
     * Connection created anew by each bindService call; the same object must be passed to
     * unbindService.
     */
    private android.content.ServiceConnection conn;
    
    private BroadcastReceiver syncBroadcast;
    
    /**
     * Set only once the service connects, so it stays null for a short time after bindService.
     */
    private SyncService.LocalBinder binder = null;
    
    public void setGridAdapter(GridAdapter mGridAdapter)
    {
        this.mGridAdapter = mGridAdapter;
    }

    public int getDisplayPattern()
    {
        return mDisplayPattern;
    }

    public void setDisplayPattern(int mDisplayPattern)
    {
        this.mDisplayPattern = mDisplayPattern;
    }
    
    private LinearLayout mBottomLayout;
    
    private TextView archivedTextView;
    
    private TextView normalTextView;
    
    private TextView switchTextView;
    
    private ImageView switchImageView;
    
    private ImageView imageViewAdd;
    
    private ImageView imageViewSearch;
    
    /**
     * Created on the main thread in onCreate, so messages sent to it from worker threads run
     * refreshUI on the UI thread.
     */
    private Handler refreshHandler;
    

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);

        requestWindowFeature(Window.FEATURE_NO_TITLE);

        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

        // init must run after this call, because it looks up every view in this layout.
        setContentView(R.layout.activity_display_note);
        
        
        LogUtil.ckeckLevel();
        
        init();
        initBroadcast();
        // initDialog runs after init but before any click can open the delete dialog it builds.
        initDialog();
        bindService();
        autoSync();
        //自动归档
        autoArchived();
        // Registration must follow initBroadcast, which creates the receiver being registered.
        registerBroadcast();
        
        // The handler must exist before noteDeleted can post to it; only its message, not its
        // content, matters.
        refreshHandler = new Handler()
        {
            @Override
            public void handleMessage(Message msg)
            {
                refreshUI();
                super.handleMessage(msg);
            }
        };
        
        mGridView.setAdapter(mGridAdapter);
        mGridView.setNumColumns(2);
        mGridView.setOnItemLongClickListener(this);
        mGridView.setOnItemClickListener(this);

        mListView.setAdapter(mListAdapter);
        mListView.setOnItemLongClickListener(this);
        mListView.setOnItemClickListener(this);
        
        // Only the progress view shows until requestReturned hides it and reveals the list or the
        // grid for the current mode.
        mProgressBar.setVisibility(View.VISIBLE);
        mGridView.setVisibility(View.GONE);
        mListView.setVisibility(View.GONE);
    }
    
    /**
     * Broadcast接口，用于处理异步任务的同步结果，及网络状态
     */
    private void initBroadcast()
    {
        // Each action handled here stops or starts the loading animation and writes a status line;
        // actions registered without a branch here, such as sync_canceled, are only logged.
        syncBroadcast = new BroadcastReceiver()
        {
            @Override
            public void onReceive(Context context, Intent intent)
            {
                Log.i(LOG_TAG, intent.getAction());
                // A restart request runs a full sync through the bound service right away.
                if (intent.getAction().equals("com.huawei.mobilenotes.action.sync_restart")){
                    Log.i(LOG_TAG,"****************ACTION_SYNC_RESTART****************");
                    stopAnimation();
                    //如果开始没有同步，去执行同步
                    binder.syncAllNotes();
                } else if (intent.getAction().equals("com.huawei.mobilenotes.action.sync_start")) {
                    startAnimation();
                    setSyncTips("同步中...");
                } else if (intent.getAction().equals("com.huawei.mobilenotes.action.sync_net_error")) {
                    stopAnimation();
                    setSyncTips("同步失败,请检查网络设置");
                } else if (intent.getAction().equals("com.huawei.mobilenotes.action.sync_sdcard_error")) {
                    stopAnimation();
                    setSyncTips("同步失败，请检查SD卡");
                } else if (intent.getAction().equals("com.huawei.mobilenotes.action.sync_done")) {
                    stopAnimation();
                    // The sync date comes from an extra of the broadcast; a successful sync also
                    // reloads the notes, since their contents may have changed.
                    setSyncTips("同步完成："
                            + intent.getStringExtra("com.huawei.mobilenotes.extra.date"));
                    refreshUI();
                } else if (intent.getAction().equals("com.huawei.mobilenotes.action.login_auth_fail")) {
                    stopAnimation();
                    setSyncTips("用户鉴权失败");
                    // The received intent itself is redirected to the re-login screen, so every
                    // extra the sync service put on it is passed along.
                    intent.setClass(DisplayActivity.this, ReLoginDialogActivity.class);
                    startActivity(intent);
                } else if (intent.getAction().equals("com.huawei.mobilenotes.action.sync_not_done")) {
                    stopAnimation();
                    setSyncTips("同步失败："
                            + intent.getStringExtra("com.huawei.mobilenotes.extra.date"));
                    refreshUI();
                } else if (intent.getAction().equals("com.huawei.mobilenotes.action.unknowes_exception")) {
                    stopAnimation();
                    // A missing errorCode extra reads as 0; the code is turned into its message
                    // text as a string.
                    int errorCode = intent.getIntExtra("errorCode", 0);
                    // The global flag keeps the upgrade screen from opening again on later
                    // broadcasts with the same code.
                    if (errorCode == 999890 && !Global.isUpgrdeDialogAlter()) {// 新版本
                        showForceUpgradeDialog();
                    }
                    String errMsg = ErrorMessage.getErrorCode(DisplayActivity.this, String.valueOf(errorCode));
                    setSyncTips(errMsg);
                    refreshUI();
                }
            }
        
        };
    }
    
    @Override
    protected void onNewIntent(Intent intent)
    {
        // The receiver and connection of the earlier start are released before new ones replace them.
        unbindService(conn);
        unRegisterBroadcast();
        initBroadcast();
        bindService();
        autoSync();
        //自动归档
        autoArchived();
        registerBroadcast();
        
        // Re-attaches adapters and listeners and shows the progress view again, exactly as
        // onCreate does, so the next query result repaints from a loading state.
        mGridView.setAdapter(mGridAdapter);
        mGridView.setNumColumns(2);
        mGridView.setOnItemLongClickListener(this);
        mGridView.setOnItemClickListener(this);

        mListView.setAdapter(mListAdapter);
        mListView.setOnItemLongClickListener(this);
        mListView.setOnItemClickListener(this);
        
        mProgressBar.setVisibility(View.VISIBLE);
        mGridView.setVisibility(View.GONE);
        mListView.setVisibility(View.GONE);
        
        super.onNewIntent(intent);
    }
    
    /**
     * 打开程序时，自动同步
     */
    private void autoSync()
    {
        // The task is a shared instance, so the running check keeps a second thread from starting
        // it while a first one is still working.
        AutoSyncTask autoSyncTask = AutoSyncTask.getInstance();
        if (!autoSyncTask.isRunning() && DataStoreUtils.getAutoSync(this)) {
            new Thread(autoSyncTask).start();
        }
    }
    
    /**
     * 打开程序时，自动归档
     */
    private void autoArchived()
    {
    	AutoArchivedTask autoArchivedTask = AutoArchivedTask.getInstance();
    	// Runs only when the stored auto-archive setting is on and no earlier run of the shared
    	// task is still active.
    	if (!autoArchivedTask.isRunning() && DataStoreUtils.getAutoArchived(this)) {
            new Thread(autoArchivedTask).start();
        }
    }
    
    /**
     * Called from onStart; it loads the notes at once when the screen was opened from splash or
     * login, and records that origin for toNewNotesOrNot.
     */
    private void isNoNotes() {
        Intent intent = getIntent();
        isFromSplash = intent.getBooleanExtra(TAG_FROM_SPLASH, false);
        isFromLogin = intent.getBooleanExtra(TAG_FROM_LOGIN, false);
        if (isFromSplash || isFromLogin) {
            requestData();
        }
        // The extras are reset on the intent so later restarts of the same activity do not count
        // as coming from splash or login again.
        intent.putExtra(TAG_FROM_SPLASH, false);
        intent.putExtra(TAG_FROM_LOGIN, false);
    }
    
    @Override
    protected void onResume()
    {
        super.onResume();
        // Reloads on every resume, so changes made in the editor or in search show up without
        // using onActivityResult.
        if (mNotePattern == NORMAL_NOTE){
            requestData();
        } else {
            requestArchivedData();
        }
    }
    
    @Override
    protected void onPause() 
    {
        super.onPause();
        // Leaving the screen always exits selection mode and drops the selection.
        cancelDeleteButton();
    }
    
    @Override
    protected void onDestroy()
    {
        super.onDestroy();
        // The static auto flag on the sync task is turned off before the service is unbound.
        AutoSyncTask.setAuto(false);
        AttachDownloader.getInstance(this).clearupDownload();
        unbindService(conn);
        unRegisterBroadcast();
        // Without a logout the task is sent to the back rather than left in front as the activity
        // is destroyed.
        if(!logout) {
            moveTaskToBack(true);
        }
    }
    
    
    /**
     * IDBCallBack entry point for both the normal and the archived query; the list replaces mNotes
     * wholesale, and updateCurrentPattern also turns selection mode off.
     */
    @Override
    public void requestReturned(List<ENote> notes)
    {
        toNewNotesOrNot(notes);
        mProgressBar.setVisibility(View.GONE);
        
        mNotes.clear();
        mNotes.addAll(notes);
        updateCurrentPattern(mNotes);
    }
    
    private boolean isFromSplash;
    
    private boolean isFromLogin;
    
    private void toNewNotesOrNot(final List<ENote> notes) 
    {
        // Only on the first result after a splash or login start, and only when the query found no
        // notes, is the new-note editor opened; both flags are then cleared either way.
        if ((isFromSplash || isFromLogin) && notes.isEmpty()) {
            startActivityForResult(new Intent().setClass(this, NewNoteActivity.class), 0);
        } 
        isFromSplash = false;
        isFromLogin = false;
    }
    
    private static final String LOG_TAG = "DisplayActivity";
    
    private static final String DELETE_TIPS = "删除提示";

    /**
     * 点击事件 新建、搜索页面，之后可选择因素
     */
    @Override
    public void onClick(View view)
    {
        // Add and search clear the selection first; search gets the archived extra in archived
        // mode so it searches that set.
        switch (view.getId()) {
            case R.id.iv_add:
                mChoosedNotes.clear();
                startActivityForResult(new Intent(this, NewNoteActivity.class), 0);
                break;
            case R.id.iv_switch:
                initPopWindow();
                break;
            case R.id.iv_search:
            	mChoosedNotes.clear();
                Intent intent = new Intent(this, SearchNoteActivity.class);
                if (mNotePattern == ARCHIVED_NOTE) {
                    intent.putExtra("archived", true);
                }
                startActivityForResult(intent, 1);
                break;
            case R.id.iv_up:
                menuPanel.show();
                break;
            case R.id.iv_del:
            	// 已选择的笔记不为空时 ，弹出删除对话框
            	if (null != mChoosedNotes && mChoosedNotes.size() > 0) {
            	    layoutDialog.show();
            	}else {
            	    Toast.makeText(this, "您尚未选中笔记", Toast.LENGTH_LONG).show();
            	}
                break;
            case R.id.iv_archived://在正常模式下点击更多选项--归档选项
            	// 已选择的笔记不为空时 ，进行归档
            	if (null != mChoosedNotes && mChoosedNotes.size() > 0) {
            		// Archive flow: update the database, clear the selection, leave selection
            		// mode, reload the current set (the archived notes drop out of it) and then
            		// start a sync.
            		archivedNotes(mChoosedNotes);
                	mChoosedNotes.clear();
                	cancelDeleteButton();
                	refreshUI();
                	startSync();
            	}else {
            	    Toast.makeText(this, "您尚未选中笔记", Toast.LENGTH_LONG).show();
            	}
                break;
            case R.id.iv_unarchived://在查看归档的页面选择取消归档--取消归档
            	// 已选择的笔记不为空时 ，进行取消归档
            	if (null != mChoosedNotes && mChoosedNotes.size() > 0) {
            		// The same flow as archiving, but through unArchivedNotes, and only reachable
            		// from archived mode, where this button is the one shown.
            		unachivedNotes(mChoosedNotes);
                	mChoosedNotes.clear();
                	cancelDeleteButton();
                	refreshUI();
                	startSync();
            	}else {
            	    Toast.makeText(this, "您尚未选中笔记", Toast.LENGTH_LONG).show();
            	}
            break;
        }
    }
    
    /**
     * PopupWindow现实效果
     */
    private void initPopWindow()
    {
    	// A new popup is built on every tap; the switch icon shows its pressed image while the
    	// popup is open and is reset in onDismiss.
    	View popView = LayoutInflater.from(this).inflate(R.layout.layout_pop_window, null);
        normalTextView = (TextView) popView.findViewById(R.id.tv1);
        archivedTextView = (TextView) popView.findViewById(R.id.tv2);
        switchImageView.setImageResource(R.drawable.selector_title_switch_pressed);
        
        normalTextView.setOnClickListener(new OnClickListener()
        {

            @Override
            public void onClick(View v)
            {
                // Switching to recent notes shows the add button again and reloads only the notes
                // that are not archived.
                switchTextView.setText("近期笔记");
                imageViewAdd.setVisibility(View.VISIBLE);
                popWindow.dismiss();
                mNotePattern = DisplayActivity.NORMAL_NOTE;
                mChoosedNotes.clear();
                //如果是正常状态的笔记 ，查找数据库只取出正常的笔记
                requestData();
            }
        });
        
        archivedTextView.setOnClickListener(new OnClickListener()
        {

            @Override
            public void onClick(View v)
            {
            	switchTextView.setText(getString(R.string.archived_title));
                popWindow.dismiss();
                imageViewAdd.setVisibility(View.GONE);
                mNotePattern = DisplayActivity.ARCHIVED_NOTE;
                mChoosedNotes.clear();
                //如果是归档状态的笔记 ，查找数据库只取出归档的笔记
                requestArchivedData();
                
            }
        });
        
        popWindow = new PopupWindow(popView, LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, true);  
        // A background drawable, together with the outside-touchable flag, lets a tap outside the
        // popup dismiss it.
        popWindow.setBackgroundDrawable(new BitmapDrawable());
        
        popWindow.setInputMethodMode(PopupWindow.INPUT_METHOD_NEEDED);  
        popWindow.setOutsideTouchable(true); 
        popWindow.setOnDismissListener(new OnDismissListener()
        {

            @Override
            public void onDismiss()
            {
                switchImageView.setImageResource(R.drawable.selector_title_switch);
            }
        });
        
        popWindow.showAsDropDown(switchImageView, 0, 0);  
        
    }

    /**
     * 长按事件
     */
    @Override
    public boolean onItemLongClick(AdapterView<?> adapterView, View view, int position, long id)
    {
        // The stored display mode, not the field, chooses which adapter toggles; changeView writes
        // both, so they agree.
        int pattern =  DataStoreUtils.getDisplayPattern(this);
        if (pattern == VIEW_DISPLAY) {
            // Each long press flips selection mode; turning it on shows the bottom bar with
            // archive in normal mode and unarchive in archived mode, and turning it off drops the
            // selection.
            mGridAdapter.setDisplayDeleteButton(!mGridAdapter.isDisplayDeleteButton());
            if (mGridAdapter.isDisplayDeleteButton()) {
            	mBottomLayout.setVisibility(View.VISIBLE);
            	if (mNotePattern == NORMAL_NOTE){
                	mArchivedImageView.setVisibility(View.VISIBLE);
                	mCancelArchivedImageView.setVisibility(View.GONE);
                } else {
                	mArchivedImageView.setVisibility(View.GONE);
                	mCancelArchivedImageView.setVisibility(View.VISIBLE);
                }
            } else {
            	mBottomLayout.setVisibility(View.GONE);
            	mChoosedNotes.clear();
            }
        } else if (LIST_DISPLAY == pattern) {
            mListAdapter.setDisplayDeleteButton(!mListAdapter.isDisplayDeleteButton());
            if (mListAdapter.isDisplayDeleteButton()) {
            	mBottomLayout.setVisibility(View.VISIBLE);
            	if (mNotePattern == NORMAL_NOTE){
                	mArchivedImageView.setVisibility(View.VISIBLE);
                	mCancelArchivedImageView.setVisibility(View.GONE);
                } else {
                	mArchivedImageView.setVisibility(View.GONE);
                	mCancelArchivedImageView.setVisibility(View.VISIBLE);
                }
            } else {
            	mBottomLayout.setVisibility(View.GONE);
            	mChoosedNotes.clear();
            }
        }
        
        // Returning true consumes the long press, so no item click follows it.
        return true;
    }

    /**
     * 点击事件
     */
    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int position, long id)
    {
        int pattern =  DataStoreUtils.getDisplayPattern(this);
        // In selection mode a tap only toggles that item's checkbox; otherwise the adapter's item
        // at that position is opened, with a toast when it is null.
        if (pattern == VIEW_DISPLAY && mGridAdapter.isDisplayDeleteButton()) {
        	setCheckBox(view, position);
        } else if (LIST_DISPLAY == pattern && mListAdapter.isDisplayDeleteButton()) {
        	setCheckBox(view, position);
        }else{
        	 ENote note = (ENote) ((Adapter) adapterView.getAdapter()).getItem(position);
             if (null == note) {
                 Toast.makeText(this, "读取笔记出错", Toast.LENGTH_SHORT).show();
             } else {
                 DisplayConstants.openNote(this, note);
             }
        }
    }
    /**
     * 设置checkbox点击事件
     */
    private void setCheckBox(View view,int position) {
        
        // Checkbox state, the note's select flag and its membership in mChoosedNotes change
        // together; for example a tap on position 3 while unchecked ticks the box, marks mNotes[3]
        // and appends it to the selection.
        CheckBox checkbox = (CheckBox) view.findViewById(R.id.ckb_choose);
        if (checkbox.isChecked()) {
	        checkbox.setChecked(false);
	        mNotes.get(position).setSelect(false);
	        mChoosedNotes.remove(mNotes.get(position));
        }else {
	        checkbox.setChecked(true);
	        mNotes.get(position).setSelect(true);
	        mChoosedNotes.add(mNotes.get(position));
        }
    }
    /**
     * 用户选择的笔记变为归档笔记
     * @param list
     * @return
     */
    private int archivedNotes(List<ENote> list)
    {
    	// Returns the count the database reports; the caller ignores it, and it is only logged
    	// here.
    	int num = DBObjectQuery.archivedNotes(this,list);
    	LogUtil.d(LOG_TAG, "归档笔记条数："+ num);
		return num;
    }
    /**
     * 用户选择的归档笔记变为正常笔记
     * @param list
     * @return
     */
    private int unachivedNotes(List<ENote> list)
    {
    	int num = DBObjectQuery.unArchivedNotes(this,list);
    	 LogUtil.d(LOG_TAG, "移除归档笔记条数："+ num);
		return num;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent intent)
    {
        // No request code is handled; the reload after returning from the editor or search happens
        // in onResume.
        super.onActivityResult(requestCode, resultCode, intent);
    }    
   
    
    
    /**
     * 处理返回键和menu键
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event)
    {
        boolean result = true;
        // Any key press first closes an open mode popup.
        if (popWindow != null && popWindow.isShowing()) {
            popWindow.dismiss();
        }
        
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0)
        {
           // Back in selection mode only exits it, list adapter first, and consumes the key; only
           // a back press outside selection mode reaches the heartbeat reset and the default
           // handling.
           if (mListAdapter.isDisplayDeleteButton()) {
        	   mListAdapter.setDisplayDeleteButton(false);
        	   mChoosedNotes.clear();
               mBottomLayout.setVisibility(View.GONE);
               return true;
           }else if (mGridAdapter.isDisplayDeleteButton()) {
        	   mGridAdapter.setDisplayDeleteButton(false);
        	   mChoosedNotes.clear();
               mBottomLayout.setVisibility(View.GONE);
               return true;
           }
           Global.setHeartBeat(false);
        }
        // Menu opens the menu panel and returns true; every other key, back included, goes to the
        // default handler.
        if (keyCode == KeyEvent.KEYCODE_MENU && event.getRepeatCount() == 0)
        {
        	if (menuPanel != null && !menuPanel.isShowing()) {
                menuPanel.show();
            }
        }
        else
        {
            result = super.onKeyDown(keyCode, event);
        }
        
        return result;
    }

    /**
     * 初始化页面
     */
    private void init()
    {
        mListView = (ListView) findViewById(R.id.lv_display_list);
        mGridView = (GridView) findViewById(R.id.gv_display_view);

        mListAdapter = new ListAdapter(this);
        mGridAdapter = new GridAdapter(this);

        footView = LayoutInflater.from(this).inflate(R.layout.list_footer, null);

        // The footer is added before onCreate sets the list adapter, which older ListView versions
        // require.
        mListView.addFooterView(footView);

        imageViewAdd = (ImageView) findViewById(R.id.iv_add);
        imageViewAdd.setOnClickListener(this);
        imageViewSearch = (ImageView) findViewById(R.id.iv_search);
        imageViewSearch.setOnClickListener(this);
        mDelImageView = (ImageView) findViewById(R.id.iv_del);
        mDelImageView.setOnClickListener(this);

        mArchivedImageView = (ImageView) findViewById(R.id.iv_archived);
        mArchivedImageView.setOnClickListener(this);
        
        mCancelArchivedImageView = (ImageView) findViewById(R.id.iv_unarchived);
        mCancelArchivedImageView.setOnClickListener(this);

        mBottomLayout = (LinearLayout) findViewById(R.id.rl_bottom_del_archived);
        
        switchTextView = (TextView) findViewById(R.id.tv_title);
        
        switchImageView = (ImageView) findViewById(R.id.iv_switch);
        switchImageView.setOnClickListener(this);
        
        mOpen = (ImageView) findViewById(R.id.iv_up);
        mOpen.setOnClickListener(this);
        mTextTime = (TextView) findViewById(R.id.tv_time);
        mViewSynLoading = (View) findViewById(R.id.iv_syn_image);
        mProgressBar = (View) findViewById(R.id.ll_loading);

        // Loads the stored layout mode; updateCurrentPattern repairs it if the stored value is
        // neither grid nor list.
        mDisplayPattern = DataStoreUtils.getDisplayPattern(this);

        menuPanel = new MenuPanel(this, new MenuPanel.MenuPanelCallBack()
        {
            @Override
            public void startSync()
            {
                DisplayActivity.this.startSync();
            }

            @Override
            public void logout()
            {
                logoutDialog = new LogoutDialog(DisplayActivity.this);
                LogoutService.logout(logoutDialog, DisplayActivity.this);
            }

            @Override
            public void changeView()
            {
                // Toggles between the two modes: 0 becomes 1 and 1 becomes 0, and the new value is
                // saved at once.
                setDisplayPattern((getDisplayPattern() + 1) % 2);
                DataStoreUtils.setDisplayPattern(DisplayActivity.this, getDisplayPattern());
                boolean isViewDisplay = true;
                if (getDisplayPattern() == VIEW_DISPLAY) {
                    isViewDisplay = true;
                    // The new view is filled from the adapter that was showing until now, so the
                    // same notes appear without a query.
                    updateCurrentPattern(getListAdapter().getList());
                } else if (LIST_DISPLAY == getDisplayPattern()) {
                    isViewDisplay = false;
                    updateCurrentPattern(getGridAdapter().getList());
                }
                menuPanel.updateMenuView(isViewDisplay);
                cancelDeleteButton();
            }

            @Override
            public int getCurrentView()
            {
                // Any value other than grid is reported as list.
                return getDisplayPattern() == VIEW_DISPLAY ? VIEW_DISPLAY : LIST_DISPLAY;
            }
        });
        
             
    }
    
    /**
     * 请求数据，调用异步任务，查询数据。(笔记)
     */
    private void requestData()
    {
        // The query runs off the main thread and delivers its result to requestReturned; page 1
        // with no arguments loads the first page of notes that are not archived.
        DBSyncTask dbSyncTask = new DBSyncTask(this);
        dbSyncTask.setContext(this);
        dbSyncTask.setArchived(false);
        dbSyncTask.setCurPage(1);
        dbSyncTask.execute(new String[0]);
    }
    
    /**
     * 请求数据，调用异步任务，查询数据。(归档笔记)
     */
    private void requestArchivedData()
    {
        DBSyncTask dbSyncTask = new DBSyncTask(this);
        // Same query as requestData but with the archived flag set, so only archived notes come
        // back through requestReturned.
        dbSyncTask.setArchived(true);
        dbSyncTask.setContext(this);
        dbSyncTask.setCurPage(1);
        dbSyncTask.execute(new String[0]);
    }
    
  private void bindService() {
    // Once connected, the activity either shows the sync already running or starts a full sync, so
    // every bind triggers at most one new sync.
    conn = new ServiceConnection() {
      @Override
      public void onServiceDisconnected(ComponentName name) {
        LogUtil.w(LOG_TAG, "service onServiceDisconnected");
      }
      @Override
      public void onServiceConnected(ComponentName name, IBinder service) {
        binder = (SyncService.LocalBinder) service;//如果是自己开发的服务onServiceConnected中携带的IBinder参数 可以强制类型转换为Binder对象 
        if (binder != null) {
          //如果已经在同步中显示提示，否则触发同步
          if (binder.isSyncing()) {
            startAnimation();
            setSyncTips("同步中...");
          } else {
            Log.i("DisplayActivity", "bindService--syncAllNotes()");
            binder.syncAllNotes();
          }
        }
      }
    };
    // 创建一个Intent对象
    Intent intent = new Intent(DisplayActivity.this, SyncService.class);
    boolean bind = bindService(intent, conn, Context.BIND_AUTO_CREATE);//BIND_AUTO_CREATE表示当绑定的Service生存期 如果前无bind此Service,该flag导致在bindService时此Service创建
    // The result of the bind call is only logged; a failed bind leaves binder null, and startSync
    // and the connection callback then do nothing.
    Log.i("DisplayActivity", "bind service = " + bind);
  }

  /**
   * 设置同步状态
   * 
   * @param message
   */
  private void setSyncTips(String message) {
      // The status line under the title shows sync progress, errors and the last sync result.
      mTextTime.setText(message);
  }

  /**
   * 注册接收器，监听数据查询结果，和网络连接状况
   */
  private void registerBroadcast()
  {
      IntentFilter syncFilter = new IntentFilter();
      syncFilter.addAction("com.huawei.mobilenotes.action.sync_start");
      syncFilter.addAction("com.huawei.mobilenotes.action.sync_done");
      syncFilter.addAction("com.huawei.mobilenotes.action.sync_not_done");
      syncFilter.addAction("com.huawei.mobilenotes.action.sync_canceled");
      syncFilter.addAction("com.huawei.mobilenotes.action.sync_restart");
      syncFilter.addAction("com.huawei.mobilenotes.action.sync_net_error");
      syncFilter.addAction("com.huawei.mobilenotes.action.sync_sdcard_error");
      syncFilter.addAction("com.huawei.mobilenotes.action.login_auth_fail");
      syncFilter.addAction("com.huawei.mobilenotes.action.unknowes_exception");
      // Only senders holding the app's signature permission reach this receiver.
      registerReceiver(syncBroadcast, syncFilter, "com.huawei.mobilenotes.permission.SYNC_STATE", null);
  }
  
  /**
   * 手动启动同步
   */
  public void startSync()
  {
	  
      // Does nothing until the service is connected; otherwise it shows the animation and, unless
      // a sync is already running, starts a full sync.
      if (binder != null) {
          startAnimation();
          setSyncTips("同步中...");
          if (binder.isSyncing()){
              Toast.makeText(this, "正在同步中...", Toast.LENGTH_SHORT).show();
          } else {
              Log.i("DisplayActivity", "DisplayActivity--syncAllNotes()");
              binder.syncAllNotes();
          }
      }
  }
  
  /**
   * 销毁broadcast
   */
  private void unRegisterBroadcast()
  {
      unregisterReceiver(syncBroadcast);
  }
  
  private View mViewSynLoading;
  
  private View mProgressBar;
  
  private AnimationDrawable animationDrawable;
  
  /**
   * 开启同步效果
   */
  private void startAnimation()
  {
      // The animation is set as the view's background and started from a message sent 1 ms later
      // rather than inline.
      mViewSynLoading.setBackgroundResource(R.anim.syn_loading);
      animationDrawable = (AnimationDrawable) mViewSynLoading.getBackground();
      
      new Handler()
      {
          
          @Override
          public void handleMessage(Message msg)
          {
              animationDrawable.start();
          }
      }.sendEmptyMessageDelayed(0, 1);

  }
  
  /**
   * 结束同步效果
   */
  private void stopAnimation()
  {
      // Also safe before any start, since the null check skips the stop and the background is
      // still cleared.
      if (animationDrawable != null) {
          animationDrawable.stop();
      }
      mViewSynLoading.setBackgroundResource(R.color.transparent);
  }

  /**
   * 取消同步
   */
  public void cancleSync()
  {
      //正在同步时取消全部同步任务
      if (binder != null && binder.isSyncing()) {
          // Cancelling only happens while a sync is running.
          binder.cancleAllTask();
      }
  }
  
  /**
   * 根据模式更新UI
   */
  public void updateCurrentPattern(List<ENote> notes)
  {
      // Both modes also turn selection mode off and hide the bottom bar, so a reload always leaves
      // selection mode.
      if (LIST_DISPLAY == mDisplayPattern) {
          mGridView.setVisibility(View.GONE);
          mListView.setVisibility(View.VISIBLE);
          mBottomLayout.setVisibility(View.GONE);
          mListAdapter.setDisplayDeleteButton(false);
          mListAdapter.setList(notes);
      } else if (mDisplayPattern == VIEW_DISPLAY) {
          mListView.setVisibility(View.GONE);
          mGridView.setVisibility(View.VISIBLE);
          mBottomLayout.setVisibility(View.GONE);
          mGridAdapter.setDisplayDeleteButton(false);
          mGridAdapter.setList(notes);
      } else {
          // Any other value, for example 2, is saved as grid and handled by one more call, which
          // then takes the grid branch and ends.
          DataStoreUtils.setDisplayPattern(this, VIEW_DISPLAY);
          mDisplayPattern = VIEW_DISPLAY;
          updateCurrentPattern(notes);
      }
  }
  /**
   * 取消删除按钮的显示
   */
  public void cancelDeleteButton()
  {
      // Both adapters are reset, whichever one is visible.
      mListAdapter.setDisplayDeleteButton(false);
      mGridAdapter.setDisplayDeleteButton(false);
      mBottomLayout.setVisibility(View.GONE);
      mChoosedNotes.clear();
  }
  
  @Override
  protected void onStart()
  {
      super.onStart();
      // Runs before onResume, so a splash or login start can load the notes twice: once here and
      // once in onResume.
      isNoNotes();
  }
  
  public void noteDeleted(List<ENote> notes)
  {
      // Copied because the dialog's confirm handler clears mChoosedNotes right after this call
      // returns, while the worker thread is still iterating.
      final List<ENote> noteList = new ArrayList<ENote>(notes);
      new Thread()
      {
          
          @Override
          public void run()
          {
              // On a worker thread each note is deleted locally and its pending task in the
              // service cancelled; the reload is posted to the UI thread before the list is handed
              // to the service.
              for(ENote note : noteList) {
                  ManagerUtil.deleteNote(getBaseContext(), note);
                  binder.cancelTask(note.getNoteid());
              }
              refreshHandler.sendEmptyMessage(0);
              
              binder.deleteManyNotes(noteList);
              
              super.run();
          }
      }
      .start();

  }


private void initDialog() {
	// The logout dialog's layout is reused for delete confirmation, with its title and text
	// replaced.
	layoutDialog = new Dialog(this,R.style.dialog);
	LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
	View view = View.inflate(this, R.layout.layout_logout_dialog, null);
	layoutDialog.setContentView(view,lp);
	mTvGrideDeleteTitle = (TextView) view.findViewById(R.id.com_dialog_title_text);
	mTvGrideDeleteTitle.setText(DELETE_TIPS);
	logoutTip = (TextView) view.findViewById(R.id.tv_logout_tip);
    leftButton = (Button) view.findViewById(R.id.bn_left);
    rightButton = (Button) view.findViewById(R.id.bn_right);
	logoutTip.setText(R.string.deleteNoteQ);
	leftButton.setText(R.string.ok);
	rightButton.setText(R.string.cancel);
	leftButton.setOnClickListener(new OnClickListener() {

		@Override
		public void onClick(View v) {
			// Confirm starts the background delete, then drops the selection, leaves selection
			// mode and closes the dialog.
			noteDeleted(mChoosedNotes);
            mChoosedNotes.clear();
			cancelDeleteButton();
			layoutDialog.dismiss();
		}
	});
	rightButton.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				LogUtil.i("kwt", "cancel");
				layoutDialog.dismiss();
			}

		});
}
private void refreshUI() {
    // Clears the selection before the reload, because the positions in mNotes are replaced once
    // the query returns.
    mChoosedNotes.clear();
    
    if (mNotePattern == NORMAL_NOTE) {
        requestData();
    } else {
        requestArchivedData();
    }
}
/**
 * 打开强制升级页面
 */
private void showForceUpgradeDialog() {
    // The flag is set before the screen opens, so the error branch of the receiver will not launch
    // it a second time.
    Global.setUpgrdeDialogAlter(true);
    Intent intent = new Intent(DisplayActivity.this, ForceUpgradeActivity.class);
    startActivity(intent);
}
}
