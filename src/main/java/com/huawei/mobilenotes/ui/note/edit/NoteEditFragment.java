/*
 * Runs the note editing screen's widgets and leaves every decision to the presenter. initViews
 * wires the title bar, the bottom panel toggles, the attachment and menu popups and the delete
 * dialog, then binds the WebEditView and attaches itself to the presenter. The presenter calls
 * back through the NoteEditView methods to fill the editor, attachments, reminder text and menu,
 * and many of those methods are empty here. Lifecycle, permission, back-key and event-bus calls
 * are forwarded to the presenter. The attachments list is shared between the presenter callbacks
 * and the attachment popup.
 */
package com.huawei.mobilenotes.ui.note.edit;

import android.os.Bundle;
import android.support.constraint.ConstraintLayout;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.ImageButton;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;

import cn.dreamtobe.kpswitch.widget.KPSwitchPanelLinearLayout;

import com.alralor.webedit.WebEditView;
import com.alralor.webedit.callback.EditorCallback;
import com.huawei.mobilenotes.R;
import com.huawei.mobilenotes.api.note.NoteApi;
import com.huawei.mobilenotes.event.DownloadChangedEvent;
import com.huawei.mobilenotes.event.NoteChangedEvent;
import com.huawei.mobilenotes.greendao.DaoSession;
import com.huawei.mobilenotes.model.note.Attachment;
import com.huawei.mobilenotes.model.note.NoteBookManager;
import com.huawei.mobilenotes.rxbus.Subscribe;
import com.huawei.mobilenotes.rxbus.ThreadMode;
import com.huawei.mobilenotes.ui.app.NoteApplication;
import com.huawei.mobilenotes.ui.base.BaseFragment;
import com.huawei.mobilenotes.util.AttachmentPaths;
import com.huawei.mobilenotes.util.PreferenceHelper;
import com.huawei.mobilenotes.util.StringUtils;
import com.huawei.mobilenotes.widget.ConfirmDialog;
import com.huawei.mobilenotes.widget.ListPopupWindow;
import com.huawei.mobilenotes.widget.NoteTextStyler;
import com.huawei.mobilenotes.widget.NoteViewPager;
import com.huawei.mobilenotes.widget.RecordPlayer;
import com.huawei.mobilenotes.widget.TitleBar;

import java.util.ArrayList;
import java.util.List;

/**
 * 便签编辑界面：WebEditView编辑器、提醒、附件、图片、语音输入。
 */
public class NoteEditFragment extends BaseFragment implements NoteEditContract.NoteEditView {

    @BindView(R.id.titlebar)
    TitleBar mTitleBar;
    @BindView(R.id.txt_remind)
    TextView mTxtRemind;
    @BindView(R.id.ibtn_remind)
    ImageButton mIbtnRemind;
    @BindView(R.id.ibtn_attachment)
    ImageButton mIbtnAttachment;
    @BindView(R.id.ibtn_more)
    ImageButton mIbtnMore;
    @BindView(R.id.txt_attachment_number)
    TextView mTxtAttachmentNumber;
    @BindView(R.id.cl_content)
    ConstraintLayout mClContent;
    @BindView(R.id.wev_note)
    WebEditView mWevNote;
    @BindView(R.id.recordplayer)
    RecordPlayer mRecordPlayer;
    @BindView(R.id.cl_toolbar)
    ConstraintLayout mClToolBar;
    @BindView(R.id.ibtn_select_photo)
    ImageButton mIbtnSelectPhoto;
    @BindView(R.id.ibtn_take_photo)
    ImageButton mIbtnTakePhoto;
    @BindView(R.id.ibtn_text_style)
    ImageButton mIbtnTextStyle;
    @BindView(R.id.ibtn_more_style)
    ImageButton mIbtnMoreStyle;
    @BindView(R.id.ibtn_microphone)
    ImageButton mIbtnMicrophone;
    @BindView(R.id.txt_remaining_time)
    TextView mTxtRemainingTime;
    @BindView(R.id.ly_panel)
    KPSwitchPanelLinearLayout mLyPanel;
    @BindView(R.id.notetextstyler)
    NoteTextStyler mNoteTextStyler;
    @BindView(R.id.cl_container)
    ConstraintLayout mClContainer;
    @BindView(R.id.vp_panel)
    NoteViewPager mVpPanel;
    @BindView(R.id.view_speech)
    View mViewSpeech;
    @BindView(R.id.view_record)
    View mViewRecord;
    @BindView(R.id.rgrp_indicator)
    RadioGroup mRgrpIndicator;
    @BindView(R.id.rbtn_speech)
    RadioButton mRbtnSpeech;
    @BindView(R.id.rbtn_record)
    RadioButton mRbtnRecord;

    // 由NoteEditFragmentInjector赋值
    NoteEditContract.NoteEditPresenter mPresenter;
    NoteEditActivity mActivity;
    NoteApplication mApp;
    PreferenceHelper mHelper;
    DaoSession mDaoSession;
    NoteApi mNoteApi;
    NoteBookManager mNoteBookManager;
    AttachmentPaths mRecordFileManager;

    /**
     * Local copy of the note's attachments. It changes only through setAttachments, addAttachment
     * and removeAttachment, each of which refreshes the count badge, and popup positions index
     * into it.
     */
    private final List<Attachment> attachments = new ArrayList<>();
    /**
     * Stays null until the presenter calls setEditorCallback, which must happen before an
     * attachment entry can be chosen.
     */
    private EditorCallback editorCallback;
    private ListPopupWindow attachmentPopup;
    private ListPopupWindow menuPopup;
    private ConfirmDialog deleteDialog;

    @Override
    protected int getLayoutId() {
        return R.layout.note_edit_frag;
    }

    @Override
    protected void initViews() {
        mTitleBar.setOnTitleBarClickListener((position, v) -> {
            if (position == 0) {
                handleBackPressed();
            }
        });
        // The microphone opens the shared bottom panel in pager mode: the styler is hidden and the
        // speech/record pager is shown with its indicator.
        mIbtnMicrophone.setOnClickListener(v -> {
            mLyPanel.setVisibility(View.VISIBLE);
            mNoteTextStyler.setVisibility(View.GONE);
            mVpPanel.setVisibility(View.VISIBLE);
            mRgrpIndicator.setVisibility(View.VISIBLE);
            mPresenter.showSpeech();
        });
        mIbtnTextStyle.setOnClickListener(v -> {
            // The styler panel is hidden only when both it and the panel are already showing. For
            // example, with the panel open on the pager (styler GONE), a tap gives show true and
            // switches the panel to the styler instead of closing it.
            boolean show = mNoteTextStyler.getVisibility() != View.VISIBLE
                    || mLyPanel.getVisibility() != View.VISIBLE;
            mLyPanel.setVisibility(show ? View.VISIBLE : View.GONE);
            mNoteTextStyler.setVisibility(show ? View.VISIBLE : View.GONE);
            mVpPanel.setVisibility(View.GONE);
            mRgrpIndicator.setVisibility(View.GONE);
            mPresenter.hidePanel();
        });
        mNoteTextStyler.setEditView(mWevNote);
        // the attachment button lists the note's attachments; choosing one opens it
        attachmentPopup = new ListPopupWindow(mActivity);
        attachmentPopup.setOnItemClickListener(position -> {
            attachmentPopup.dismiss();
            // The popup position is the attachment's index, because handleClick builds the items
            // from this list in order.
            editorCallback.onAttachClick(attachments.get(position).getAttachmentid());
        });
        // the more button shows the presenter's menu (setMenuItems): delete, asked first
        menuPopup = new ListPopupWindow(mActivity);
        menuPopup.setOnItemClickListener(position -> {
            menuPopup.dismiss();
            // The position is not consulted, so every menu item opens the delete confirmation.
            deleteDialog.show();
        });
        // This is created after menuPopup's listener, which works because the lambda reads
        // deleteDialog only when an item is clicked.
        deleteDialog = new ConfirmDialog(mActivity);
        deleteDialog.setMessage(R.string.note_edit_delete_confirm);
        deleteDialog.setConfirmText(R.string.note_delete_confirm_btn);
        deleteDialog.setConfirmStyle(R.style.Text_Subhead_Red_Bold);
        // Any action other than 3 passes true as the first argument, so cancel and every other
        // action look alike to the presenter.
        deleteDialog.setClickListener((dialog, view, action, args) -> {
            // 3 is the confirm button, 2 the cancel button
            mPresenter.showDialogResult(action != 3, 0);
            return false;
        });
        // Attaching comes last so that presenter callbacks, such as setMenuItems into menuPopup or
        // setContent into the editor, find their widgets already built.
        mPresenter.bindWebEditView(mWevNote);
        mPresenter.attachView(this);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // The presenter sees the permission result before the base class handles it.
        mPresenter.onPermissionsResult(requestCode, permissions, grantResults);
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // The presenter's state goes into the same bundle after the fragment's own.
        mPresenter.saveState(outState);
    }

    @Override
    public void onDestroy() {
        // The presenter is finished before the fragment's own teardown.
        mPresenter.onComplete();
        super.onDestroy();
    }

    @Override
    protected boolean handleKeyUp(int keyCode, KeyEvent event) {
        // Key-up events are never consumed here.
        return false;
    }

    /**
     * Leaving asks the page for its HTML; the presenter saves it and closes the screen.
     */
    @Override
    public boolean handleBackPressed() {
        // An open bottom panel takes the first back press and only closes itself; the presenter's
        // onBack runs on a later press. Both paths return true, so a back press never reaches the
        // default handling.
        if (mLyPanel.getVisibility() == View.VISIBLE) {
            mLyPanel.setVisibility(View.GONE);
            mPresenter.hidePanel();
            return true;
        }
        mPresenter.onBack();
        return true;
    }

    public void handleClick(View view) {
        // Dispatches clicks by view id. The reminder text and the reminder button lead to the same
        // action, and the style button applies bold directly in the editor without going through
        // the presenter.
        switch (view.getId()) {
            case R.id.txt_remind:
            case R.id.ibtn_remind:
                mPresenter.openRemindSetting();
                break;
            case R.id.ibtn_select_photo:
                mPresenter.pickPhoto();
                break;
            case R.id.ibtn_take_photo:
                mPresenter.takePhoto();
                break;
            case R.id.ibtn_more_style:
                mWevNote.setFontBold();
                break;
            case R.id.ibtn_attachment:
                int margin = getResources().getDimensionPixelOffset(R.dimen.note_sort_order_list_icon_margin);
                // Items are rebuilt from the current attachment list on each click, so the popup
                // always matches it. An empty list gives an empty popup.
                List<ListPopupWindow.PopupItem> items = new ArrayList<>();
                for (Attachment attachment : attachments) {
                    items.add(new ListPopupWindow.PopupItem(0, 0, attachment.getFilename(), margin));
                }
                attachmentPopup.setItems(items);
                attachmentPopup.showAsDropDown(mIbtnAttachment, 0, 0, Gravity.START);
                break;
            case R.id.ibtn_more:
                // Shows whatever items the presenter last passed to setMenuItems.
                menuPopup.showAsDropDown(mIbtnMore, 0, 0, Gravity.END);
                break;
            default:
                break;
        }
    }

    public void handlePageSelected(int position) {
        // Pager page 0 is speech; any other page checks the record button.
        if (position == 0) {
            mRbtnSpeech.setChecked(true);
        } else {
            mRbtnRecord.setChecked(true);
        }
    }

    public void handleCheckedChanged(CompoundButton button, boolean isChecked) {
        // Only the button becoming checked acts, so switching between the two radio buttons
        // triggers one presenter call instead of two.
        if (!isChecked) {
            return;
        }
        if (button.getId() == R.id.rbtn_speech) {
            mVpPanel.setCurrentItem(0);
            mPresenter.showSpeech();
        } else if (button.getId() == R.id.rbtn_record) {
            mVpPanel.setCurrentItem(1);
            mPresenter.showRecordPanel();
        }
    }

    //region NoteEditView

    @Override
    public void setEditorCallback(EditorCallback callback) {
        // Loads the editor template; the page answers through the callback.
        editorCallback = callback;
        // The same callback is kept for attachment clicks and also given to the editor for its
        // page callbacks.
        mWevNote.setHtmlCallback(callback);
    }

    @Override
    public void logEvent(int eventType, Object... args) {
    }

    @Override
    public void showTitledMessage(int event, String content) {
        // event is a string resource id. Empty content shows that string as it is; otherwise the
        // content fills its format argument.
        String text = StringUtils.isEmpty(content) ? getString(event) : getString(event, content);
        Toast.makeText(mActivity, text, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void setFlags(boolean isBackNextEnable, boolean isNextPrevEnable, boolean isGoBackEnable) {
    }

    @Override
    public void setAttachments(List<Attachment> attachments) {
        this.attachments.clear();
        // The elements are copied, so later changes to the caller's list do not reach this one.
        this.attachments.addAll(attachments);
        showAttachmentNumber();
    }

    private void showAttachmentNumber() {
        // Zero attachments show an empty badge rather than 0; three attachments show 3.
        mTxtAttachmentNumber.setText(attachments.isEmpty() ? "" : String.valueOf(attachments.size()));
    }

    @Override
    public void setLabel(boolean b, String path) {
    }

    @Override
    public void setAlpha(float v) {
        mClContent.setAlpha(v);
    }

    @Override
    public void setEditable(boolean valueOf) {
        // Editability only shows or hides the bottom toolbar; the editor view itself is left as it
        // is.
        mClToolBar.setVisibility(valueOf ? View.VISIBLE : View.GONE);
    }

    @Override
    public void removeAttachment(Attachment attachment) {
        // Removal uses equals and removes only the first match. The badge is refreshed even when
        // nothing matched.
        attachments.remove(attachment);
        showAttachmentNumber();
    }

    @Override
    public void removeText(String text) {
    }

    @Override
    public void setMenuItems(List<ListPopupWindow.PopupItem> items) {
        menuPopup.setItems(items);
    }

    @Override
    public void setPath(String data) {
    }

    @Override
    public void setContent(String content) {
        mWevNote.initHtml(content);
    }

    /**
     * Shows the reminder time (epoch millis text) next to the remind button.
     */
    @Override
    public void setSubtitle(String item) {
        if (StringUtils.isEmpty(item)) {
            mTxtRemind.setText("");
        } else {
            // A non-empty value must be decimal milliseconds, or Long.parseLong throws
            // NumberFormatException. The time is shown in the device's time zone in 24-hour form.
            mTxtRemind.setText(android.text.format.DateFormat.format("yyyy-MM-dd HH:mm", Long.parseLong(item)));
        }
    }

    @Override
    public void setTitleText(String text, boolean isEditing) {
        mTitleBar.setTitleText(text);
    }

    @Override
    public void setIcon(int resId) {
    }

    @Override
    public void setFontName(String name) {
    }

    @Override
    public void setHint(String hint) {
    }

    @Override
    public void showHint(String hintName) {
    }

    @Override
    public void setMargins(int left, int top, int right, int bottom) {
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public void setSize(int size) {
    }

    @Override
    public void setAttachmentVisible(boolean visible) {
        mIbtnAttachment.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    @Override
    public void setUrl(String url) {
    }

    @Override
    public void removeItem(int index) {
    }

    @Override
    public void setDescription(String text) {
        // The remaining-time label shows the description text exactly as given.
        mTxtRemainingTime.setText(text);
    }

    @Override
    public void onReset() {
    }

    @Override
    public void onDone() {
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void addAttachment(Attachment attachment) {
        attachments.add(attachment);
        showAttachmentNumber();
    }

    @Override
    public void setColorIndex(int index) {
    }

    @Override
    public void setRemindVisible(boolean b) {
        mTxtRemind.setVisibility(b ? View.VISIBLE : View.GONE);
    }

    @Override
    public void onClickNext() {
    }

    @Override
    public void setPhotoEnabled(boolean enable) {
        // Picking a photo and taking a photo are enabled or disabled together.
        mIbtnSelectPhoto.setEnabled(enable);
        mIbtnTakePhoto.setEnabled(enable);
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void setMicEnabled(boolean enable) {
        mIbtnMicrophone.setEnabled(enable);
    }

    @Override
    public void onClickPrev() {
    }

    @Override
    public void setSaveEnabled(boolean enable) {
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    @Override
    public void setFormat(String data) {
    }

    @Override
    public void setItemText(int index, String data) {
    }

    @Override
    public void updateLayout(boolean updateLayout, boolean isAttachShown, int left, int top, int right, int bottom, int height) {
    }

    @Override
    public void onRefresh() {
    }

    @Override
    public void setItemChecked(int index, boolean isChecked) {
        // Any index sets the selected state of the bold button, the same button handleClick uses
        // for setFontBold.
        mIbtnMoreStyle.setSelected(isChecked);
    }

    //endregion

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void handleNoteChanged(NoteChangedEvent event) {
        // Bus events arrive on the main thread, as the subscription mode requests, and go straight
        // to the presenter.
        mPresenter.onNoteChanged(event);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void handleDownloadChanged(DownloadChangedEvent event) {
        mPresenter.onDownloadChanged(event);
    }
}
