/*
 * Shows a note search screen where typed keywords and an optional tag filter are run as a paged
 * background query against the local note database, in either normal or archived mode. Typing
 * shows matching past searches for the current user, and each search saves its keyword to that
 * history. Results come back through requestReturned, which appends a page and clears the loading
 * flag that searchNote uses to refuse overlapping queries. A long press on a result enters a
 * selection mode whose chosen notes can be deleted, archived or unarchived. The bound sync
 * service's binder handles sync and server-side deletes.
 */
package com.huawei.mobilenotes.client.business.display.activity;

import android.app.Activity;
import android.app.Dialog;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnTouchListener;
import android.view.ViewGroup;
import android.view.Window;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.AdapterView.OnItemLongClickListener;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.PopupWindow.OnDismissListener;
import android.widget.ProgressBar;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;

import com.huawei.mobilenotes.R;
import com.huawei.mobilenotes.client.business.display.DisplayConstants;
import com.huawei.mobilenotes.client.business.display.adapter.DeleteNoteCallback;
import com.huawei.mobilenotes.client.business.display.adapter.HistoryListAdapter;
import com.huawei.mobilenotes.client.business.display.adapter.ListAdapter;
import com.huawei.mobilenotes.client.business.editor.service.ManagerUtil;
import com.huawei.mobilenotes.client.business.sync.service.SyncService;
import com.huawei.mobilenotes.framework.core.db.DBObjectQuery;
import com.huawei.mobilenotes.framework.core.db.DBSyncTask;
import com.huawei.mobilenotes.framework.core.db.IDBCallBack;
import com.huawei.mobilenotes.framework.core.pojo.ENote;
import com.huawei.mobilenotes.framework.core.pojo.ENoteTag;
import com.huawei.mobilenotes.framework.core.pojo.SearchHistory;
import com.huawei.mobilenotes.framework.utils.DataStoreUtils;
import com.huawei.mobilenotes.framework.utils.StringUtils;
import com.huawei.mobilenotes.framework.utils.log.LogUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * Acts as the result callback for the database task and as the delete callback, and routes clicks
 * on the search, type, delete, archive and unarchive icons through one onClick switch.
 */
public final class SearchNoteActivity extends Activity implements OnClickListener,IDBCallBack,DeleteNoteCallback{
    
    
    /**
     * Created in onCreate; any message it receives reruns doSearch on the main thread, which is
     * how the background delete thread refreshes the list.
     */
    private Handler handler;
    private ListAdapter mListAdapter;
    /**
     * True while the search is filtered by a selected tag; passed to the database task and used by
     * showTags to decide which tag button to re-check.
     */
    private boolean isByTag;
    private ListView listView;
    private Button leftButton;
    private Button rightButton;
    private TextView logoutTip;
    private Dialog layoutDialog;
    private TextView mTvGrideDeleteTitle;
    private LinearLayout mBottomLayout;
    private LinearLayout tagsLinearLayout1;
    private LinearLayout mLlArchivesType;
    private LinearLayout mLlNormalType;
    private ImageView mArchivedImageView;
    private ImageView mCancelArchivedImageView;
    private ImageView mDelImageView;
    private ImageView mIvType;
    private ImageView mIvBottomBianqian;
    private ImageView mIvBottomGuidang;
    /**
     * footView is a plain list footer; progressBar is the loading footer that also shows the "no
     * data" text.
     */
    private View footView, progressBar;
    /**
     * Current search text; the history-click and tag-click paths store it untrimmed, the other
     * paths store it trimmed.
     */
    private String keyword;
    private EditText etKeywordEditText;
    private ListView searchListView;
    private ImageView ivSearchImageView;
    private ImageView ivSearchClearImageView;
    private RadioGroup tagsRadioGroup;
    /**
     * Text of the selected tag used as a second search term; an empty or null value means no tag
     * filter.
     */
    private String assortmentWord;
    private HistoryListAdapter histroyListAdapter;
    /**
     * Passed unchanged to the database task as its page size.
     */
    private static final int PAGESIZE = 0;
    private static final String DELETE_TIPS = "删除提示";
    private static final int ARCHIVED_TYPE=1;
    private static final int NOMAL_TYPE=0;
    private PopupWindow popWindow;
    
    private ServiceConnection conn;
    private SyncService.LocalBinder binder;
    
    /**
     * Next page number to request: each reset sets it to 1, and each non-empty result increments
     * it.
     */
    private int curPage = 0;
    /**
     * Set while a database task is running so that searchNote ignores further calls until
     * requestReturned clears it.
     */
    private boolean loading = false;
    /**
     * Set on every reset; requestReturned reads it to decide whether an empty result shows the "no
     * data" footer text.
     */
    private boolean isFirstRequest = true;
    private HorizontalScrollView scrollview;
    private static final int HORIZONTAL_SCROLL_LENGTH=20;
    /**
     * Notes currently ticked in selection mode, in tick order; each delete, archive, unarchive,
     * cancel or new tag choice clears it.
     */
    private List<ENote> mChoosedNotes;
    
    
    /**
     * NOMAL_TYPE searches ordinary notes and ARCHIVED_TYPE searches archived ones; searchNote maps
     * any value other than NOMAL_TYPE to the archived query.
     */
    private int searchType=NOMAL_TYPE;
    
  
    
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Builds the selection list, the title-less layout and the loading footer before
        // setupView, because setupListView attaches progressBar as a footer.
        super.onCreate(savedInstanceState);
        mChoosedNotes = new ArrayList<ENote>();
        binder = null;
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.search_notes);
        // Inflates the loading footer and keeps it hidden, so progressBar is non-null before
        // setupListView and setListFootViewText use it.
        setProgressBar(false);
        // The handler has to be created here on the main thread so that doSearch, which touches
        // views, runs there when the delete thread posts to it.
        this.handler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                doSearch();
                super.handleMessage(msg);
            }
        };
        setupView();
        // An empty check tag means no tag button starts checked.
        showTags("");
        initDialog();
    }
    
    /**
     * Builds a new drop-down under the type icon on each click. Choosing an entry sets searchType
     * and swaps the bottom label images, and the dismiss listener then sets the type icon to
     * match. It does not start a new search; the next search uses the new type.
     */
    private void initPopWindow() {
        View contentView=LayoutInflater.from(this).inflate(R.layout.layout_popwindow_search, null);
        mLlNormalType=(LinearLayout) contentView.findViewById(R.id.ll_normal_type);
        mLlArchivesType=(LinearLayout) contentView.findViewById(R.id.ll_guidang_type);
        mLlNormalType.setOnClickListener(new OnClickListener() {
            
            public void onClick(View v) {
                searchType=NOMAL_TYPE;
                mIvBottomBianqian.setVisibility(View.VISIBLE);
                mIvBottomGuidang.setVisibility(View.GONE);
                popWindow.dismiss();
            }
        });
        mLlArchivesType.setOnClickListener(new OnClickListener() {
            
            public void onClick(View v) {
                searchType=ARCHIVED_TYPE;
                mIvBottomBianqian.setVisibility(View.GONE);
                mIvBottomGuidang.setVisibility(View.VISIBLE);
                popWindow.dismiss();
            }
        });
        // The last argument makes the popup focusable, so it takes touches and key events while
        // shown.
        popWindow=new PopupWindow(contentView, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        // A non-null background is what lets setOutsideTouchable dismiss the popup on a touch
        // outside it on older Android versions.
        popWindow.setBackgroundDrawable(new BitmapDrawable());  
        popWindow.setInputMethodMode(PopupWindow.INPUT_METHOD_NEEDED); 
        popWindow.setOutsideTouchable(true);  
        popWindow.showAsDropDown(mIvType, 0, 0);  
        popWindow.setOnDismissListener(new OnDismissListener() {
            
            public void onDismiss() {
                if(searchType==ARCHIVED_TYPE){
                    mIvType.setImageResource(R.drawable.selector_search_archived);
                }else{
                    mIvType.setImageResource(R.drawable.selector_search_default);
                }
            }
        });
    }
    
    /**
     * Toggles one row in selection mode and keeps three things in step: the row's checkbox, the
     * note's select flag, and membership in mChoosedNotes. Removal relies on ENote equality to
     * find the same note object.
     */
    private void setCheckBox(View view, int position)
    {
        CheckBox checkbox = (CheckBox) view.findViewById(R.id.ckb_choose);
        if (checkbox.isChecked()) {
            checkbox.setChecked(false);
            ((ENote) mListAdapter.getList().get(position)).setSelect(false);
            mChoosedNotes.remove(mListAdapter.getList().get(position));
            
        } else {
            checkbox.setChecked(true);
            ((ENote) mListAdapter.getList().get(position)).setSelect(true);
            mChoosedNotes.add((ENote) mListAdapter.getList().get(position));
        }
    }
    
    /**
     * Wires the result list and the history list. A tap opens a note, or toggles its checkbox
     * while selection mode is on. A long press toggles selection mode.
     */
    private void setupListView() {
        // Footers are added before setAdapter because older ListView versions reject addFooterView
        // after an adapter is set; passing false makes the loading row unselectable.
        listView.addFooterView(progressBar, null, false);
        mListAdapter = new ListAdapter(this);
        mListAdapter.setDisplayDeleteButton(false);
        listView.setAdapter(mListAdapter);
        listView.setOnItemClickListener(new OnItemClickListener() {
            public void onItemClick(AdapterView<?> adapterView, View view,
                    int position, long id) {
                // In selection mode a tap only ticks or unticks the row instead of opening the
                // note.
                if(mListAdapter.isDisplayDeleteButton()){
                    setCheckBox(view,position);
                }else{
                    // The adapter is read from the AdapterView, which wraps the list adapter with
                    // the footers; a footer position yields null here and shows the error toast.
                    ENote note = (ENote) adapterView.getAdapter().getItem(position);
                    if (note == null) {
                        Toast.makeText(SearchNoteActivity.this, "读取笔记出错",
                                Toast.LENGTH_SHORT).show();
                    } else {
                        DisplayConstants.openNote(SearchNoteActivity.this, note);
                    }
                }
            }
        });
        listView.setOnItemLongClickListener(new OnItemLongClickListener() {
            public boolean onItemLongClick(AdapterView<?> parent, View view,
                    int position, long id) {
                // Each long press flips selection mode. Entering it shows the bottom bar with
                // archive for normal searches or unarchive for archived ones. Leaving it hides the
                // bar and drops all ticked notes.
                mListAdapter.setDisplayDeleteButton(!mListAdapter
                        .isDisplayDeleteButton());
                if(mListAdapter.isDisplayDeleteButton()){
                    mBottomLayout.setVisibility(View.VISIBLE);
                    if(searchType==NOMAL_TYPE){
                        mArchivedImageView.setVisibility(View.VISIBLE);
                        mCancelArchivedImageView.setVisibility(View.GONE);
                    }else{
                        mArchivedImageView.setVisibility(View.GONE);
                        mCancelArchivedImageView.setVisibility(View.VISIBLE);
                    }
                }else{
                    mBottomLayout.setVisibility(View.GONE);
                    mChoosedNotes.clear();
                }
                // Returning true consumes the long press so the normal item click does not also
                // fire.
                return true;
            }
        });
        
        /*点击历史搜索*/
        searchListView.setOnItemClickListener(new OnItemClickListener() {
            public void onItemClick(AdapterView<?> adapterView, View view,
                    int position, long id) {
                String hisinfo = (String) adapterView.getItemAtPosition(position);
                // setText fires the TextWatcher, which may reshow the history list and the
                // keyboard; the lines after it hide both again, so their order matters.
                etKeywordEditText.setText(hisinfo);
                keyword = etKeywordEditText.getText().toString();
                if (!StringUtils.isEmpty(keyword)) {
                    mListAdapter.clear();
                    mListAdapter.notifyDataSetChanged();
                    // The same reset as doSearch: an empty list, page 1 and first-request state,
                    // so the new query starts from scratch.
                    curPage = 1;
                    isFirstRequest = true;
                    saveSearchHistoryInfo(keyword);
                    /* 搜索时隐藏历史纪录框 */
                    searchListView.setVisibility(View.GONE);
                    /* 显示搜索结果列表 */
                    listView.setVisibility(View.VISIBLE);
                    /* 开始搜索 */
                    searchNote();
                    hideKeyboard();
                }
            }
        });
        
        searchListView.setOnTouchListener(new OnTouchListener() {
            public boolean onTouch(View v, MotionEvent event) {
                return false;
            }
        });

    }
    
    /**
     * Shows the loading footer with its spinner and "searching" text, or hides it. The footer is
     * inflated lazily on first use.
     */
    private void setProgressBar(boolean show){
        if (progressBar == null) {
            progressBar = View.inflate(this, R.layout.list_loading, null);
        }
        if (show) {
            ((TextView) progressBar.findViewById(R.id.tv_loding_text)).setText(R.string.search_loading);
            ((ProgressBar) progressBar.findViewById(R.id.pb_loading)).setVisibility(View.VISIBLE);
            progressBar.setVisibility(View.VISIBLE);
        } else {
            progressBar.setVisibility(View.GONE);
        }
        
    }
    
    /**
     * Looks up and wires every view. It applies the "archived" intent flag before any search runs,
     * adds the plain footer before setupListView adds the loading footer, and binds the sync
     * service.
     */
    private void setupView() {
        mIvBottomBianqian=(ImageView)findViewById(R.id.iv_bianqian);
        mIvBottomGuidang=(ImageView)findViewById(R.id.iv_guidang);
        mDelImageView=(ImageView)findViewById(R.id.iv_del);
        mDelImageView.setOnClickListener(this);
        mArchivedImageView=(ImageView)findViewById(R.id.iv_archived);
        mArchivedImageView.setOnClickListener(this);
        mCancelArchivedImageView=(ImageView)findViewById(R.id.iv_unarchived);
        mCancelArchivedImageView.setOnClickListener(this);
        
        mBottomLayout=(LinearLayout)findViewById(R.id.rl_bottom_del_archived);
        ivSearchImageView = (ImageView) findViewById(R.id.iv_search);
        ivSearchImageView.setOnClickListener(this);
        
        ivSearchClearImageView = (ImageView) findViewById(R.id.iv_search_clear);
        
        etKeywordEditText = (EditText) findViewById(R.id.et_search_keyword);
        etKeywordEditText.setHint(getString(R.string.note_title_content));
        etKeywordEditText.setOnTouchListener(new OnTouchListener() {
            public boolean onTouch(View v, MotionEvent event) {
                if (!etKeywordEditText.isFocused()) {
                    // 设置光标位置
                    etKeywordEditText.setSelection(etKeywordEditText
                            .getText().length());
                }
                return false;
            }
        });
        tagsLinearLayout1 = (LinearLayout) findViewById(R.id.ll_tags_out);
        listView = (ListView) findViewById(R.id.lv_search_res);
        searchListView = (ListView) findViewById(R.id.lv_search_his);
        tagsRadioGroup = (RadioGroup) findViewById(R.id.rg_tags);
        scrollview = (HorizontalScrollView) findViewById(R.id.scrollview);
        mIvType=(ImageView)findViewById(R.id.iv_search_type);
        /*intent带有archived标记时，直接进入归档搜索模式*/
        if(getIntent().getBooleanExtra("archived",false)){
            searchType=ARCHIVED_TYPE;
            mIvType.setImageResource(R.drawable.selector_search_archived);
            mIvBottomBianqian.setVisibility(View.GONE);
            mIvBottomGuidang.setVisibility(View.VISIBLE);
        }
        mIvType.setOnClickListener(this);
        findViewById(R.id.flag_to_left).setOnClickListener(new OnClickListener() {
            
            public void onClick(View view) {
                // Each arrow shifts the horizontal tag strip by HORIZONTAL_SCROLL_LENGTH pixels in
                // its own direction.
                scrollview.scrollBy(HORIZONTAL_SCROLL_LENGTH, 0);
            }
        });
        findViewById(R.id.flag_to_right).setOnClickListener(new OnClickListener() {
            
            public void onClick(View view) {
                scrollview.scrollBy(-HORIZONTAL_SCROLL_LENGTH, 0);
            }
        });
        setFootView();
        bindService();
        
        // A touch anywhere on the page closes the history drop-down and the keyboard; returning
        // false lets the touch continue to child views.
        findViewById(R.id.note_serach_page).setOnTouchListener(new OnTouchListener() {
            
            public boolean onTouch(View v, MotionEvent event) {
                searchListView.setVisibility(View.GONE);
                hideKeyboard();
                return false;
            }
        });
        
        // The clear icon saves the current text to history, then empties the field and keyword and
        // searches again. With no tag selected, searchNote just hides the loading footer; with a
        // tag selected, the search runs by tag alone. setText("") also fires the TextWatcher,
        // whose afterTextChanged hides the icon too.
        ivSearchClearImageView.setOnClickListener(new OnClickListener() {
            
            public void onClick(View v) {
                keyword = etKeywordEditText.getText().toString().trim();
                mListAdapter.clear();
                mListAdapter.notifyDataSetChanged();
                curPage = 1;
                isFirstRequest = true;
                saveSearchHistoryInfo(keyword);
                etKeywordEditText.setText("");
                keyword = "";
                /* 隐藏搜索框文字清除按钮 */
                ivSearchClearImageView.setVisibility(View.GONE);
                // Clearing also leaves selection of the bottom bar's notes, though the adapter's
                // own delete-button flag is only reset when results return.
                mBottomLayout.setVisibility(View.GONE);
                mChoosedNotes.clear();
                /* 隐藏搜索历史记录 */
                searchListView.setVisibility(View.GONE);
                /* 显示搜索结果列表 */
                listView.setVisibility(View.VISIBLE);
                /* 开始搜索 */
                searchNote();
                hideKeyboard();
            }
        });
        
        setupListView();
        setSearchInputEt();
    }

    /**
     * Inflated with a null parent, so the footer layout's root layout parameters are not applied.
     */
    private void setFootView() {
        footView = LayoutInflater.from(this).inflate(R.layout.list_footer,
                null);
        listView.addFooterView(footView);
    }

    /* 隐藏键盘 */
    private void hideKeyboard() {
        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(etKeywordEditText.getWindowToken(), 0);
    }
    
    /**
     * Starts a fresh keyword search from the edit box. It trims the text, empties the results,
     * resets paging to page 1, records the keyword in history, swaps the history list for the
     * result list, and queries. The handler and the search, archive and unarchive actions use it.
     */
    private void doSearch() {
        keyword = etKeywordEditText.getText().toString().trim();
        mListAdapter.clear();
        mListAdapter.notifyDataSetChanged();
        curPage = 1;
        isFirstRequest = true;
        // This runs even when the keyword is empty, so an empty string is passed to the history
        // insert.
        saveSearchHistoryInfo(keyword);

        /* 隐藏搜索历史记录 */
        searchListView.setVisibility(View.GONE);

        /* 显示搜索结果列表 */
        listView.setVisibility(View.VISIBLE);

        /* 开始搜索 */
        searchNote();
    }

    /* 为搜索输入框绑定text监听器 */
    private void setSearchInputEt() {
        // Each edit refreshes the history suggestions and asks for the keyboard; afterTextChanged
        // then shows the clear icon only while the text is non-empty.
        this.etKeywordEditText.addTextChangedListener(new TextWatcher() {
            
            public void onTextChanged(CharSequence s, int start, int before,
                    int count) {
                matchHistoryResult(s.toString());
                showInputMothedKeyboard();
            }

            
            public void beforeTextChanged(CharSequence s, int start, int count,
                    int after) {
                
            }

            
            public void afterTextChanged(Editable s) {
                showSearchEditState(s.toString());
            }
        });
    }

    /* 从keyString中匹配搜索历史, 并将结果呈现再ListView中 */
    private void matchHistoryResult(String keyString) {

        /* 当EditText非空时 */
        if (!"".equals(keyString)) {
            // Matches stored history for the signed-in user; an empty string skips this whole
            // block and leaves the list's visibility as it was.
            ArrayList<SearchHistory> mList = DBObjectQuery.getSearchResults(this,
                    keyString,
                    DataStoreUtils.getUsername(this));

            // The adapter is reused across keystrokes and only emptied, so setAdapter below
            // receives the same instance each time.
            if (histroyListAdapter != null) {
                histroyListAdapter.clearAllData();
            } else {
                histroyListAdapter = new HistoryListAdapter(this);
            }

            /* 当获取的历史记录非空时显示历史记录框 */
            if (mList != null && mList.size() != 0) {
                for (SearchHistory item : mList) {
                    histroyListAdapter.addListItem(item.getInfoString());
                }
                //得到lvSearchResultList的宽度
                int width = etKeywordEditText.getWidth() - 2;
                //得到lvSearchResultList的高度
                int height = ViewGroup.LayoutParams.WRAP_CONTENT;
                //设置布局参数
                FrameLayout.LayoutParams flp = new FrameLayout.LayoutParams(width, height);
                //设置布局参数的对齐方式
                flp.gravity = Gravity.CENTER_HORIZONTAL;
                //设置顶部边距 EditText底部减2
                flp.topMargin = etKeywordEditText.getBottom() - 2;
                searchListView.setLayoutParams(flp);
                searchListView.setVisibility(View.VISIBLE);
                searchListView.setAdapter(histroyListAdapter);
            }
            /* 否则隐藏历史记录框 */
            else {
                searchListView.setVisibility(View.GONE);
            }
        }
    }
    
    private void saveSearchHistoryInfo(String keyString) {
        DBObjectQuery.insertSearchRecord(this, 
                DataStoreUtils.getUsername(this), keyString);
    }

    /* 显示软键盘 */
    private void showInputMothedKeyboard() {
        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.showSoftInput(etKeywordEditText, 0);
    }

    /* 根据搜索框文本是否非空控制搜索框文字清除按钮显示状态 */
    private void showSearchEditState(String s) {
        if (s.length() > 0) {
            ivSearchClearImageView.setVisibility(View.VISIBLE);
        } else {
            ivSearchClearImageView.setVisibility(View.GONE);
        }
    }
    
    /**
     * Shows a message in the loading footer with the spinner hidden, and makes sure the result
     * list rather than the history list is visible so the message is seen.
     */
    private void setListFootViewText(CharSequence text) {
        searchListView.setVisibility(View.GONE);

        /* 显示搜索结果列表 */
        listView.setVisibility(View.VISIBLE);

        progressBar.setVisibility(View.VISIBLE);
        ((TextView) progressBar.findViewById(R.id.tv_loding_text)).setText(text);
        ((ProgressBar) progressBar.findViewById(R.id.pb_loading)).setVisibility(View.GONE);
    }

    /**
     * Runs at most one query at a time. If both keyword and tag are empty, it only hides the
     * loading footer. Otherwise it marks loading, configures a database task with page, page size,
     * tag mode and archive mode, and runs it with the search terms. The results arrive in
     * requestReturned.
     */
    private void searchNote() {
        if (loading){
            return;
        }
        if (StringUtils.isEmpty(keyword) && StringUtils.isEmpty(assortmentWord)) {
            setProgressBar(false);
        } else {
            setProgressBar(true);
            loading = true;
            DBSyncTask dbSyncTask = new DBSyncTask(this);
            dbSyncTask.setContext(this);
            dbSyncTask.setCurPage(curPage);
            dbSyncTask.setPageSize(PAGESIZE);
            dbSyncTask.setByTag(isByTag);
            
            if (this.searchType!=NOMAL_TYPE) {
                dbSyncTask.setArchived(true);
            }else{
                dbSyncTask.setArchived(false);
            }
            // Chooses the task arguments: only the keyword when there is no tag, only the tag when
            // there is no keyword, or keyword then tag when both are set. For example, keyword
            // "plan" with tag "work" gives {"plan", "work"}.
            if (StringUtils.isEmpty(assortmentWord)) {
                dbSyncTask.execute(new String[] {keyword});
            } else if (StringUtils.isEmpty(keyword)) {
                dbSyncTask.execute(new String[] {assortmentWord});
            } else {
                dbSyncTask.execute(new String[] {keyword,assortmentWord});
            }
        }
    }

    
    
    /**
     * Called back with one page of results. It always leaves selection mode and clears loading
     * first, so a new search is possible even when the page is empty. A non-empty page is appended
     * and advances curPage, so with curPage at 1 a returned page moves it to 2.
     */
    public void requestReturned(List<ENote> notes) {
        mListAdapter.setDisplayDeleteButton(false);
        mBottomLayout.setVisibility(View.GONE);
        mChoosedNotes.clear();
        setProgressBar(false);
        loading = false;
        if ( (notes != null) && (notes.size() > 0)) {
            mListAdapter.addList(notes);
            curPage++;
            mListAdapter.notifyDataSetChanged();
        } else {
            // An empty page shows the "no data" footer only while isFirstRequest is set; otherwise
            // the footer stays hidden.
            if (isFirstRequest) {
                setListFootViewText(getString(R.string.search_nodata));
            }
        }
    }
    
    /**
     * Rebuilds the tag bar from the database. It adds one radio button per tag whose status is not
     * 1 and re-checks the one whose text equals checktag when a tag filter is active. With no tags
     * at all, it hides the whole tag area instead.
     */
    private void showTags(String checktag) {
        List<ENoteTag> tags = DBObjectQuery.getAllTags(this);
        if (!(tags == null || tags.size() == 0)) {
            if (tagsRadioGroup != null) {
                tagsRadioGroup.removeAllViews();
            }
            RadioButton tvTag = null;
            
            for (ENoteTag tag : tags) {
                if(tag.getStatus() != 1){
                    tvTag = (RadioButton)View.inflate(this, R.layout.tag_text, null);
                    tvTag.setText(tag.getText());
                    tagsRadioGroup.addView(tvTag);
                    // isByTag is tested first, so a null checktag is never dereferenced when no
                    // tag filter is active.
                    if (isByTag && checktag.equals(tag.getText())) {
                        tvTag.setChecked(true);
                    }
                    // 添加监听事件
                    tvTag.setOnClickListener(textOnClickListener);
                }
            }
            
        } else {
            // 为空时关闭
            tagsLinearLayout1.setVisibility(View.GONE);
        }
    }

    /**
     * Tag click handler. Clicking the tag already in use turns the filter off and re-runs only a
     * keyword search, if there is a keyword. Clicking another tag makes it the filter, resets
     * paging and searches at once.
     */
    private OnClickListener textOnClickListener = new OnClickListener() {
        public void onClick(View view) {

            keyword = etKeywordEditText.getText().toString();

            /* 当前的RadioButton */
            TextView checkButton = (TextView) view;
            if (checkButton.getText().toString().equals(assortmentWord)) {
                assortmentWord = "";
                mListAdapter.clear();
                mListAdapter.notifyDataSetChanged();
                curPage = 1;
                isFirstRequest = true;
                tagsRadioGroup.clearCheck();
                mBottomLayout.setVisibility(View.GONE);
                mChoosedNotes.clear();
                isByTag = false;
                if(!StringUtils.isEmpty(keyword))
                {
                    searchNote();
                }
                
            } else {
                mBottomLayout.setVisibility(View.GONE);
                mChoosedNotes.clear();
                setProgressBar(true);
                assortmentWord = checkButton.getText().toString();
                isByTag = true;
                mListAdapter.clear();
                mListAdapter.notifyDataSetChanged();
                curPage = 1;
                isFirstRequest = true;
                // Clearing loading here lets the new tag query start even if an earlier query has
                // not returned yet; that earlier result will still be appended when it arrives.
                loading = false;
                /* 显示搜索结果列表,并隐藏历史记录列表 */
                searchListView.setVisibility(View.GONE);
                listView.setVisibility(View.VISIBLE);
                searchNote();
            }
        }
    };
    
    /**
     * Back with no key repeat first leaves selection mode and consumes the key. Otherwise it sets
     * result code 1 with a "flush" extra before the default handling closes the screen.
     */
    @Override  
    public boolean onKeyDown(int keyCode, KeyEvent event){  
        
        if(keyCode==KeyEvent.KEYCODE_BACK&&event.getRepeatCount()==0){
            if(mListAdapter.isDisplayDeleteButton()){
                mListAdapter.setDisplayDeleteButton(false);
                mBottomLayout.setVisibility(View.GONE);
                mChoosedNotes.clear();
                return true;
            }
            Intent intent = new Intent();
            intent.putExtra("flush", true);  
            setResult(1, intent);
        }
        return super.onKeyDown(keyCode, event);
    }
    
    @Override
    protected void onResume() {
        super.onResume();
        // On each resume it reruns the current search so edits made elsewhere show up. A checked
        // tag takes precedence; with no tag and an empty trimmed keyword, it returns without
        // touching the list.
        int checktag = tagsRadioGroup.getCheckedRadioButtonId();
        if (checktag == -1) {
            keyword = etKeywordEditText.getText().toString().trim();
            if (StringUtils.isEmpty(keyword)) {
                return;
            }
            isByTag = false;
            
        } else {
            RadioButton tvTag = (RadioButton)findViewById(checktag);
            setProgressBar(true);
            assortmentWord = tvTag.getText().toString();
            isByTag = true;
            loading = false;
        }
        // The null check guards the adapter even though setupListView creates it before the first
        // resume.
        if(mListAdapter != null){
            mListAdapter.clear();
            mListAdapter.notifyDataSetChanged();
        }
        curPage = 1;
        isFirstRequest = true;
        searchListView.setVisibility(View.GONE);
        listView.setVisibility(View.VISIBLE);
        searchNote();
        // Rebuilds the tag bar, which removes and re-creates the radio buttons, re-checking the
        // active tag when isByTag is set.
        showTags(assortmentWord);
    }
    
    /**
     * Binds to the sync service, creating it if needed; binder stays null until onServiceConnected
     * runs, so code that reads binder before then sees null.
     */
    private void bindService() {
        conn = new ServiceConnection() {
            
            public void onServiceDisconnected(ComponentName name) {

            }
            
            public void onServiceConnected(ComponentName name, IBinder service) {
                 binder = (SyncService.LocalBinder) service;
            }
        };
        Intent i = new Intent(this, SyncService.class);
        boolean binded = bindService(i, conn, BIND_AUTO_CREATE);

        Log.i(SearchNoteActivity.class.getSimpleName(), "bind service = " + binded);
    }
    
    /**
     * Single-note delete callback: cancels any pending sync task for the note, then asks the
     * service to delete it.
     */
    public void noteDeleted(ENote note) {
        binder.cancelTask(note.getNoteid());
        binder.deleteNote(note);
    }

    @Override
    protected void onDestroy() {
        // Releases the binding made in bindService; conn is set there during onCreate.
        unbindService(conn);
        super.onDestroy();
    }
    

    /**
     * Copies the list first because the dialog's OK handler clears mChoosedNotes right after
     * calling this. A background thread deletes each note locally and cancels its sync task. It
     * then posts to the handler so doSearch refreshes the list on the main thread, and last passes
     * the whole list to the service for deletion.
     */
    public void noteDeleted(List<ENote> notes) {
    	final List<ENote> noteList = new ArrayList<ENote>(notes);

        new Thread(){
            public void run() {
                for(ENote note : noteList)
                {
                    ManagerUtil.deleteNote(getBaseContext(), note);
                    binder.cancelTask(note.getNoteid());
                }
                handler.sendEmptyMessage(0);
                binder.deleteManyNotes(noteList);
            };
        }.start();
    }
    
    
    /**
     * Marks each chosen note archived in the database, one at a time; an empty list does nothing.
     */
    private void archivedNotes(List<ENote> list) {
        if (list.size() > 0) {
            for(ENote eNote:list){
                DBObjectQuery.archivedNote(this, eNote);
            }
        }
        return ;
    }
    
    private void unachivedNotes(List<ENote> list) {
        if (list.size() > 0) {
            for(ENote eNote:list){
                DBObjectQuery.unArchivedNote(this, eNote);
            }
        }
        return ;
    }

    
    /**
     * Dispatches the activity's icon clicks. Archive and unarchive update the database, clear the
     * selection, start a sync and rerun the search so the list reflects the new state. Delete only
     * opens the confirmation dialog, and only if something is ticked.
     */
    public void onClick(View v) {
        switch(v.getId()){
            case R.id.iv_search:
                mBottomLayout.setVisibility(View.GONE);
                mChoosedNotes.clear();
                // A search from the icon also leaves the selection bar, since the result list is
                // about to be replaced.
                doSearch();
                break;
            case R.id.iv_del:
                if(mChoosedNotes!=null&&mChoosedNotes.size()>0){
                    layoutDialog.show();
                }else{
                    Toast.makeText(this, "您尚未选中笔记", Toast.LENGTH_LONG).show();
                }
                break;
            case R.id.iv_archived:
                if(mChoosedNotes!=null&&mChoosedNotes.size()>0){
                    setProgressBar(true);
                    archivedNotes(mChoosedNotes);
                    mChoosedNotes.clear();
                    mBottomLayout.setVisibility(View.GONE);
                    startSync();
                    doSearch();
                }else{
                    Toast.makeText(this, "您尚未选中笔记", Toast.LENGTH_LONG).show();
                }
                break;
            case R.id.iv_unarchived:
                if(mChoosedNotes!=null&&mChoosedNotes.size()>0){
                    setProgressBar(true);
                    unachivedNotes(mChoosedNotes);
                    mChoosedNotes.clear();
                    mBottomLayout.setVisibility(View.GONE);
                    startSync();
                    doSearch();
                }else{
                    Toast.makeText(this, "您尚未选中笔记", Toast.LENGTH_LONG).show();
                }
                break;
            case R.id.iv_search_type:
                initPopWindow();
                break;
        }
        
    }
    
    /**
     * Starts a full sync through the service unless one is running, in which case it shows a
     * "syncing" toast. It does nothing while the service is not yet connected.
     */
    public void startSync() {
        if(binder != null){
            if(binder.isSyncing()){
                Toast.makeText(SearchNoteActivity.this, "正在同步中...", Toast.LENGTH_SHORT).show();
            }else{
                Log.i("","DisplayActivity--syncAllNotes()");
                binder.syncAllNotes();
            }
        }
        
    }
    
    /**
     * Cancels all service tasks, but only while a sync is in progress and the service is
     * connected.
     */
    public void cancleSync() {
        if(binder != null){
            if(binder.isSyncing()){
            	binder.cancleAllTask();
            }
        }
    }
    
    /**
     * Builds the delete confirmation dialog once, from the shared dialog layout. OK deletes the
     * ticked notes through noteDeleted, clears the selection, hides the bar and shows the loading
     * footer until the handler's refresh search returns. Cancel just closes the dialog.
     */
    private void initDialog() {
        layoutDialog = new Dialog(this, R.style.dialog);
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.FILL_PARENT,
                LinearLayout.LayoutParams.FILL_PARENT);
        View view = View.inflate(this, R.layout.layout_logout_dialog, null);
        layoutDialog.setContentView(view, lp);
        mTvGrideDeleteTitle = (TextView)view.findViewById(R.id.com_dialog_title_text);
        mTvGrideDeleteTitle.setText(DELETE_TIPS);
        logoutTip = (TextView) view.findViewById(R.id.tv_logout_tip);
        leftButton = (Button) view.findViewById(R.id.bn_left);
        rightButton = (Button) view.findViewById(R.id.bn_right);
        logoutTip.setText(R.string.deleteNoteQ);
        leftButton.setText(R.string.ok);
        rightButton.setText(R.string.cancel);
        leftButton.setOnClickListener(new OnClickListener() {
            
            public void onClick(View v) {
                noteDeleted(mChoosedNotes);
                mChoosedNotes.clear();
                layoutDialog.dismiss();
                mBottomLayout.setVisibility(View.GONE);
                setProgressBar(true);
            }
        });
        
        rightButton.setOnClickListener(new OnClickListener() {

            
            public void onClick(View v) {
                LogUtil.i("xxz","cancel");
                layoutDialog.dismiss();
            }
        });
    }
    
}
