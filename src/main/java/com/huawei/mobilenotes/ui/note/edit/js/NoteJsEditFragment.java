/*
 * Runs the note editor screen. A NoteEditorView placed in the content card shows the note and
 * reports file clicks, attachment checks and removals, body-edit requests and link clicks. Apart
 * from file clicks, which open here, these go to the presenter, which calls back through the view
 * methods to show dialogs, progress, notebooks, remind time and edited text. Title and body text
 * are edited in a separate overlay, and saved body text is pushed back into the editor through a
 * JavaScript call carrying an escaped string literal. Results from the file picker and the remind
 * screen come back through onActivityResult, and bus events for downloads, lockfast moves and
 * notebook changes are handled on the main thread. setPresenter must have run before initViews,
 * because initViews calls the presenter directly.
 */
package com.huawei.mobilenotes.ui.note.edit.js;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.support.constraint.ConstraintLayout;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.huawei.mobilenotes.R;
import com.huawei.mobilenotes.util.FileTypeUtils;
import com.huawei.mobilenotes.util.ImageUtils;
import com.huawei.mobilenotes.util.TextStyleUtils;
import com.huawei.mobilenotes.util.UriUtils;
import com.huawei.mobilenotes.event.DownloadChangedEvent;
import com.huawei.mobilenotes.event.MoveToLockfastEvent;
import com.huawei.mobilenotes.event.NoteBookChangedEvent;
import com.huawei.mobilenotes.model.note.Attachment;
import com.huawei.mobilenotes.model.note.Note;
import com.huawei.mobilenotes.rxbus.Subscribe;
import com.huawei.mobilenotes.rxbus.ThreadMode;
import com.huawei.mobilenotes.ui.base.BaseFragment;
import com.huawei.mobilenotes.ui.my.lockfast.password.LockfastPasswordActivity;
import com.huawei.mobilenotes.ui.note.remind.RemindSetActivity;
import com.huawei.mobilenotes.widget.BaseDialog;
import com.huawei.mobilenotes.widget.ConfirmDialog;
import com.huawei.mobilenotes.widget.MenuAdapter;
import com.huawei.mobilenotes.widget.MenuPopupWindow;
import com.huawei.mobilenotes.widget.NoteCardView;
import com.huawei.mobilenotes.widget.NoteEditorView;
import com.huawei.mobilenotes.widget.ProgressDialog;
import com.huawei.mobilenotes.widget.PromptDialog;
import com.huawei.mobilenotes.widget.SelectDialog;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class NoteJsEditFragment extends BaseFragment implements NoteJsEditView {

    /**
     * The note id goes in under the same extra key the activity reads from its intent, and keeping
     * it in the arguments bundle lets it survive fragment re-creation.
     */
    public static NoteJsEditFragment newInstance(String noteId) {
        NoteJsEditFragment fragment = new NoteJsEditFragment();
        Bundle args = new Bundle();
        args.putString("com.huawei.mobilenotes.extra.NOTE_ID", noteId);
        fragment.setArguments(args);
        return fragment;
    }

    // 表现层
    private NoteJsEditPresenter presenter;

    // 富文本控件
    private NoteEditorView editorView;

    // 对话框和弹出框
    private MenuPopupWindow menuPopup;
    private ConfirmDialog confirmDialog;
    private PromptDialog promptDialog;
    private ProgressDialog progressDialog;
    private SelectDialog noteBookDialog;
    // 适配器
    private MenuAdapter menuAdapter;
    private NoteBookAdapter noteBookAdapter;
    // 当前菜单选择类型
    private int menuMoveType;

    @BindView(R.id.ibtn_back)
    ImageButton mIbtnBack;
    @BindView(R.id.ibtn_menu)
    ImageButton mIbtnMenu;
    @BindView(R.id.txt_title)
    TextView mTxtTitle;
    @BindView(R.id.cv_content)
    NoteCardView mCvContent;
    @BindView(R.id.ly_remind)
    LinearLayout mLyRemind;
    @BindView(R.id.rl_attachment)
    RelativeLayout mRlAttachment;
    @BindView(R.id.ly_note_book)
    LinearLayout mLyNoteBook;
    @BindView(R.id.cl_text_edit_area)
    ConstraintLayout mClTextEditArea;
    @BindView(R.id.edt_content)
    EditText mEdtContent;
    @BindView(R.id.img_note_book_arrow)
    ImageView mImgNoteBookArrow;
    @BindView(R.id.txt_note_book_text)
    TextView mTxtNoteBookText;
    @BindView(R.id.txt_remind_time)
    TextView mTxtRemindTime;
    @BindView(R.id.img_note_book)
    ImageView mImgNoteBook;

    @Override
    public void s() {
        presenter.release();
        super.s();
    }

    @Override
    protected boolean onKeyDown(int keyCode, KeyEvent event) {
        return false;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.note_js_edit_frag;
    }

    @Override
    protected void initViews() {
        // 富文本控件
        editorView = new NoteEditorView(getActivity());
        editorView.setBackgroundColor(Color.WHITE);
        // The editor is built in code rather than in the layout: it fills the card's width, and
        // its height follows its content.
        mCvContent.addView(editorView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));

        // Only file clicks are handled locally, through openFile. Attachment checks and removals
        // go to the presenter's attachment manager, body edits start with isTitle false, and links
        // are opened by the presenter.
        editorView.setContentListener(new NoteEditorView.ContentListener() {
            @Override
            public void onFileClick(String filePath) {
                openFile(filePath);
            }

            @Override
            public boolean onAttachmentCheck(Attachment attachment) {
                return presenter.getAttachmentManager().check(attachment);
            }

            @Override
            public void onAttachmentRemoved(Attachment attachment) {
                presenter.getAttachmentManager().remove(attachment);
            }

            @Override
            public void onTextEdit(String htmlText) {
                presenter.startEdit(false, htmlText);
            }

            @Override
            public void onUrlClick(String url) {
                presenter.openUrl(url);
            }
        });

        // 选择笔记本对话框初始化
        noteBookDialog = new SelectDialog(getActivity());
        noteBookDialog.setTitle(R.string.note_js_edit_note_book);
        // 确认提示对话框初始化
        confirmDialog = new ConfirmDialog(getActivity());
        // Every button position is passed on unchanged, and the presenter decides what each one
        // means.
        confirmDialog.setOnButtonClickListener((dialog, view, position, args) -> {
            presenter.onConfirm(position);
            return false;
        });
        // Both dismiss listeners report to the same presenter method: true means the confirm
        // dialog closed, false means the prompt dialog closed.
        confirmDialog.setOnDismissListener(dialog -> presenter.onDialogDismiss(true));

        promptDialog = new PromptDialog(getActivity());
        promptDialog.setOnDismissListener(dialog -> presenter.onDialogDismiss(false));

        progressDialog = new ProgressDialog(getActivity());
        // 设置 UI 操作对象
        presenter.setEditorView(editorView);
    }

    /**
     * The popup and its three items are built on the first call only. Every call resets the
     * selection, applies the current isCreate flag and toggles visibility, so tapping the menu
     * button while the popup is open dismisses it.
     */
    public void showMenu(View anchorView, int isCreate) {
        if (menuPopup == null) {
            menuPopup = new MenuPopupWindow(getContext(), null, 0);
            menuPopup.setContentWidth(getResources().getDimensionPixelOffset(R.dimen.note_text_edit_main_menu_width));
            ArrayList<MenuPopupWindow.PopupMenuItem> menuOptions = new ArrayList<>();
            List<String> menuOptString = Arrays.asList(getResources().getStringArray(R.array.note_text_edit_menu));
            menuOptions.add(new MenuPopupWindow.PopupMenuItem(0, menuOptString.get(0), false, R.drawable.ic_move_in));
            menuOptions.add(new MenuPopupWindow.PopupMenuItem(1, menuOptString.get(1), false, R.drawable.ic_move_out));
            // 删除
            menuOptions.add(new MenuPopupWindow.PopupMenuItem(2, menuOptString.get(2), false, R.drawable.ic_delete));
            menuAdapter = new MenuAdapter(getContext(), menuOptions);
            menuPopup.setAdapter(menuAdapter);
            menuPopup.setMenuType(isCreate);
            menuPopup.setBackgroundDrawable(getResources().getDrawable(R.drawable.bg_menu_dropdown_panel));
            menuPopup.setOnItemClickListener((parent, v, position, id) -> {
                // 处理排除选中移动的菜单项
                int menuId = menuPopup.getHiddenPosition() >= 0 && position >= menuPopup.getHiddenPosition() ? position + 1 : position;
                // menuId maps the clicked row back onto the full three-item list. When the popup
                // hides an item, every row at or after the hidden position shifts up by one. For
                // example, with item 0 hidden, a click on row 0 gives menuId 1, and a click on row
                // 1 gives 2.
                switch (menuId) {
                    case 0:
                        // Item 0 moves with type 2 and item 1 with type 0. The type is kept in
                        // menuMoveType so that handleMoveToLockfast can repeat the same move after
                        // the lockfast password step.
                        menuMoveType = 2;
                        presenter.moveNote(menuMoveType);
                        break;
                    case 1:
                        menuMoveType = 0;
                        presenter.moveNote(menuMoveType);
                        break;
                    case 2:
                        // Delete only asks for confirmation here; the presenter acts on the answer
                        // through onConfirm. The text overlay is closed at the same time.
                        showDeleteConfirm(getResources().getString(R.string.note_js_edit_delete_note));
                        showTextEditor(false, null);
                        break;
                    default:
                        break;
                }
                menuPopup.dismiss();
            });
        }
        // No menu row stays highlighted from an earlier opening.
        menuAdapter.setSelectedPosition(-1);
        menuPopup.setMenuType(isCreate);
        if (!menuPopup.isShowing()) {
            menuPopup.setAnchorView(anchorView);
            menuPopup.setVerticalOffset(getResources().getDimensionPixelOffset(R.dimen.note_js_edit_popup_offset));
            menuPopup.show();
        } else {
            menuPopup.dismiss();
        }
    }

    @Override
    public void showProgress(String showMessage) {
        progressDialog.setMessage(showMessage);
        progressDialog.show();

    }

    @Override
    public void hideProgress() {
        progressDialog.dismiss();
    }

    @Override
    public void showToast(String toastMessage) {
        Toast.makeText(getActivity(), toastMessage, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void setPresenter(NoteJsEditPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void showNote(Note note) {
        editorView.setShowNote(note);
    }

    @Override
    public void updateAttachment(Attachment attachment) {
        editorView.updateAttachment(attachment);
    }

    @Override
    public void showNoteBooks(List<String> notebooks) {
        // The adapter is created and attached on the first call. Later calls swap the list and
        // refresh it, so the dialog keeps the same adapter. Nothing happens before initViews has
        // built the dialog.
        if (noteBookDialog != null) {
            if (noteBookAdapter == null) {
                noteBookAdapter = new NoteBookAdapter(notebooks);
                noteBookDialog.setAdapter(noteBookAdapter);
            } else {
                noteBookAdapter.setNoteBooks(notebooks);
                noteBookAdapter.notifyDataSetChanged();
            }
        }
    }

    @Override
    public void showDeleteConfirm(String confirmNote) {
        confirmDialog.setMessage(confirmNote);
        confirmDialog.show();
    }

    @Override
    public void setBackIcon(int backIconResId) {
        mIbtnBack.setImageResource(backIconResId);
    }

    @Override
    public void insertMedia(String filePath, int fileType, int mediaLength, Integer screenWidth) {
        editorView.insertMedia(filePath, fileType, mediaLength, screenWidth);
    }

    @Override
    public boolean handleBackPressed() {
        // An open text overlay takes priority: back closes it and reports the press as handled.
        // Otherwise the presenter decides.
        if (mClTextEditArea.getVisibility() == View.VISIBLE) {
            showTextEditor(false, null);
            return true;
        }
        return presenter.handleBackPressed();
    }

    @Override
    public void setNoteBookEnabled(boolean isEnable) {
        // Enabled shows the presenter's notebook name in blue with the arrow. Disabled shows the
        // fixed lockfast label in red with no arrow and blocks clicks on the row.
        mLyNoteBook.setEnabled(isEnable);
        if (isEnable) {
            mImgNoteBook.setImageResource(R.drawable.ic_common_note_book);
            mTxtNoteBookText.setText(presenter.getNoteBookName());
            mTxtNoteBookText.setTextColor(getResources().getColor(R.color.app_text_blue));
            mImgNoteBookArrow.setVisibility(View.VISIBLE);
        } else {
            mImgNoteBook.setImageResource(R.drawable.ic_common_lockfast);
            mTxtNoteBookText.setText("加密柜");
            mTxtNoteBookText.setTextColor(getResources().getColor(R.color.app_text_red));
            mImgNoteBookArrow.setVisibility(View.GONE);
        }
    }

    @Override
    public void showTextEditor(boolean isShow, String htmlStr) {
        if (isShow) {
            mEdtContent.setText(htmlStr);
            mClTextEditArea.setVisibility(View.VISIBLE);
        } else {
            // Hiding also clears the field, so the next title or body edit never starts with stale
            // text.
            mEdtContent.setText("");
            mClTextEditArea.setVisibility(View.GONE);
        }
    }

    @Override
    public void setNoteBookName(String noteBookName) {
        // The name changes only while the row is enabled, so the lockfast label set by
        // setNoteBookEnabled(false) is kept. The list is refreshed because row selection compares
        // each row's text with this label.
        if (mLyNoteBook != null && mLyNoteBook.isEnabled()) {
            mTxtNoteBookText.setText(noteBookName);
            noteBookAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void setRemindTime(String remindTime) {
        mTxtRemindTime.setText(remindTime);
    }

    @Override
    public void onEditDone(boolean isTitle, String htmlStr) {
        // A title is shown directly. A body goes into the page's editDone function as a
        // single-quoted string literal built by toJsStringContent. Either way the overlay closes
        // afterwards.
        if (isTitle) {
            mTxtTitle.setText(htmlStr);
        } else {
            // 调用JS方法
            String link = "javascript:editDone('" + toJsStringContent(htmlStr) + "')";
            editorView.loadUrl(link);
        }
        showTextEditor(false, null);

    }

    // 将文本转换为JS单引号字符串内容
    private static String toJsStringContent(String text) {
        // A null input gives an empty literal, so editDone receives an empty string.
        if (text == null) {
            return "";
        }
        StringBuilder sb = new StringBuilder(text.length() + 16);
        for (int i = 0; i < text.length(); i++) {
            char c = text.charAt(i);
            if (c < 0x20 || c == '\\' || c == '\'' || c == '"' || c == '%' || c == '<' || c == '>'
                    || c == '&' || c == '\u2028' || c == '\u2029') {
                sb.append(String.format("\\u%04x", (int) c));
            } else {
                sb.append(c);
            }
        }
        return sb.toString();
    }

    @Override
    public void openLockfastPassword() {
        Intent intentPassword = new Intent(getActivity(), LockfastPasswordActivity.class);
        // Both flags are false, which is exactly the combination handleMoveToLockfast requires
        // before it repeats the pending move.
        intentPassword.putExtra("com.huawei.mobilenotes.extra.SHOW_TYPE", LockfastPasswordActivity.LockfastShowType.SET_AND_MOVE);
        intentPassword.putExtra("com.huawei.mobilenotes.extra.IS_FROM_LIST", false);
        intentPassword.putExtra("com.huawei.mobilenotes.extra.IS_ALL_NOTE", false);
        startActivity(intentPassword);
    }

    @Override
    public void requestContentHtml() {
        // Runs the page's getAllHTML function; no value comes back through this method.
        editorView.loadUrl("javascript:getAllHTML()");
    }

    // 选择文件
    public void openAttachmentPicker() {
        Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
        intent.setType("*/*"); // 设置类型，我这里是任意类型，任意后缀的可以这样写。
        intent.addCategory(Intent.CATEGORY_OPENABLE);
        try {
            // Request code 1 marks the picked file in onActivityResult. The catch shows a short
            // message when no app can handle GET_CONTENT.
            startActivityForResult(Intent.createChooser(intent, "Select a File to Upload"), 1);
        } catch (ActivityNotFoundException ex) {
            Toast.makeText(getActivity(), "Please install a File Manager.", Toast.LENGTH_SHORT).show();
        }
    }

    // 选择提醒
    public void openRemindSetting() {
        Intent remindPickIntent = new Intent(getActivity(), RemindSetActivity.class);
        // The note's id and its current remind type and time are passed, so the remind screen
        // opens with the existing setting.
        remindPickIntent.putExtra("com.huawei.mobilenotes.extra.NOTE_ID", presenter.getNote().getNoteid());
        remindPickIntent.putExtra("com.huawei.mobilenotes.extra.NOTE_REMIND_TYPE", presenter.getRemindType());
        remindPickIntent.putExtra("com.huawei.mobilenotes.extra.NOTE_REMIND_TIME", presenter.getRemindTime());
        // Request code 0 marks the remind result in onActivityResult.
        startActivityForResult(remindPickIntent, 0);
    }

    public void openFile(String filePath) {
        if (FileTypeUtils.isImage(filePath)) {
            // 图片需要跳转查看
            ArrayList<String> data = new ArrayList<>();
            data.add(filePath);
            me.iwf.photopicker.c_2.a().a(data).a(0).a(false).b(true).a(getActivity());
        } else {
            Uri uri = Uri.fromFile(new File(filePath));
            Intent intent = new Intent();
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.setAction(Intent.ACTION_VIEW);
            if (FileTypeUtils.isAudio(filePath)) {
                intent.putExtra("oneshot", 0);
                intent.putExtra("configchange", 0);
                intent.setDataAndType(uri, "audio/*");
            } else if (FileTypeUtils.isVideo(filePath)) {
                intent.putExtra("oneshot", 0);
                intent.putExtra("configchange", 0);
                intent.setDataAndType(uri, "video/*");
            } else {
                intent.setDataAndType(uri, "text/plain");
            }
            startActivity(intent);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only RESULT_OK is handled, so a cancelled pick or remind screen changes nothing.
        if (resultCode == Activity.RESULT_OK) {
            switch (requestCode) {
                case 1:
                    Uri uri = data.getData();
                    String path_file = UriUtils.getPath(getActivity(), uri);
                    // A URI that resolves to no path is ignored without a message.
                    if (path_file != null) {
                        if (FileTypeUtils.isImage(path_file)) {
                            int[] imgSize = ImageUtils.getImageSize(path_file);
                            int imgOrientation = ImageUtils.getImageRotation(path_file);
                            // 根据图片朝向决定最大值
                            int imgHeight;
                            // For a rotation of 90 or 270 the first size entry is taken instead of
                            // the second. For example, a size of {8000, 3000} with rotation 90
                            // gives 8000 and is rejected, while the same size with rotation 0
                            // gives 3000 and passes.
                            if (imgOrientation == 90 || imgOrientation == 270) {
                                imgHeight = imgSize[0];
                            } else {
                                imgHeight = imgSize[1];
                            }
                            // Only images taller than 7000 are refused: a toast is shown and
                            // nothing is attached, while exactly 7000 passes. Non-image files skip
                            // this check entirely.
                            if (imgHeight > 7000) {
                                showToast(getString(R.string.note_js_edit_image_height_too_long_prompt));
                                return;
                            }
                        }
                        presenter.addAttachment(path_file);
                    }
                    break;
                case 0:
                    if (data != null) {
                        // When the remind type extra is missing, type 1 is used; a missing time is
                        // passed on as null.
                        int remindType = data.getIntExtra("com.huawei.mobilenotes.extra.NOTE_REMIND_TYPE", 1);
                        String remindTime = data.getStringExtra("com.huawei.mobilenotes.extra.NOTE_REMIND_TIME");
                        presenter.setRemind(remindType, remindTime);
                    }
                    break;
                default:
                    break;
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void handleDownloadChanged(DownloadChangedEvent event) {
        presenter.onDownloadChanged(event);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void handleMoveToLockfast(MoveToLockfastEvent event) {
        // Only events that come neither from a list nor from all notes repeat the move last chosen
        // in the menu.
        if (!event.isFromList() && !event.isAllNote()) {
            presenter.moveNote(menuMoveType);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void handleNoteBookChanged(NoteBookChangedEvent event) {
        // Any notebook change reloads the list, which comes back through showNoteBooks.
        presenter.loadNoteBooks();
    }

    @OnClick({R.id.ibtn_back, R.id.ibtn_menu, R.id.txt_title, R.id.ly_remind
            , R.id.rl_attachment, R.id.ly_note_book, R.id.ibtn_save, R.id.ibtn_cancel})
    public void handleClick(View view) {
        switch (view.getId()) {
            case R.id.ibtn_back:
                // With unsaved changes, back only saves and stays on the screen. With none, it
                // closes the overlay and leaves.
                if (presenter.isModified()) {
                    presenter.saveNote();
                } else {
                    showTextEditor(false, null);
                    getActivity().onBackPressed();
                }
                break;
            case R.id.ibtn_menu:
                // An archived value of 2 gives 0 and any other value gives 1. The result is passed
                // to setMenuType to pick the menu variant.
                int isCreate = presenter.getNote().getArchived() != 2 ? 1 : 0;
                showMenu(mIbtnMenu, isCreate);
                break;
            case R.id.txt_title:
                // Title editing starts from the text currently shown.
                presenter.startEdit(true, mTxtTitle.getText().toString());
                break;

            case R.id.ly_note_book:
                noteBookDialog.show();
                break;
            case R.id.ly_remind:
                openRemindSetting();
                break;
            case R.id.rl_attachment:
                openAttachmentPicker();
                break;
            case R.id.ibtn_save:
                // The overlay text goes to the presenter. The overlay closes in onEditDone, not
                // here.
                presenter.saveEditText(mEdtContent.getText().toString());
                break;
            case R.id.ibtn_cancel:
                showTextEditor(false, null);
                break;
            default:
                break;
        }
    }


    /**
     * 笔记本的列表适配器
     */
    private class NoteBookAdapter extends SelectDialog.SelectDialogAdapter {

        private List<String> noteBooks;
        private int itemHeight;

        // 列表适配器
        public NoteBookAdapter(List<String> noteBooks) {
            this.noteBooks = noteBooks;
            // The row height is read once, when the adapter is constructed.
            itemHeight = getResources().getDimensionPixelOffset(R.dimen.note_text_edit_selectdialog_item_note_book_height);
        }

        // 单项界面高度
        @Override
        public int getItemHeight() {
            return itemHeight;
        }

        // 创建单项界面
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View view = layoutInflater.inflate(R.layout.note_js_edit_frag_sd_rv_item_note_book, parent, false);
            return new NoteBookViewHolder(view);
        }

        // 绑定界面
        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder myHolder, int position) {
            NoteBookViewHolder holder = (NoteBookViewHolder) myHolder;
            // The selected rows are those whose text equals the notebook label, so duplicate names
            // would all appear selected.
            holder.mTxtName.setText(noteBooks.get(position));
            // 设置选中状态
            if (TextUtils.equals(holder.mTxtName.getText(), mTxtNoteBookText.getText())) {
                holder.getItemView().setSelected(true);
            } else {
                holder.getItemView().setSelected(false);
            }
            TextStyleUtils.setTextAppearance(getActivity(), holder.mTxtName, R.style.Text_Subhead_Black);

        }

        // 获取项目个数
        @Override
        public int getItemCount() {
            // A null list shows no rows instead of failing.
            return noteBooks == null ? 0 : noteBooks.size();
        }

        // 设置笔记本列表
        public void setNoteBooks(List<String> noteBooks) {
            this.noteBooks = noteBooks;
        }

        // 项点击事件
        @Override
        public boolean onItemClick(BaseDialog basedialog, View view, int position, Object... data) {
            // The first extra value is unboxed as the notebook index, so it must be an Integer or
            // the cast throws.
            presenter.selectNoteBook((int) data[0]);

            return true;
        }

        @Override
        public int getMaxSelectCount() {
            return 5;
        }

        // 获取基对话框
        @Override
        public SelectDialog getDialog() {
            return noteBookDialog;
        }

    }

    /**
     * 笔记本单项UI类
     */
    public class NoteBookViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.txt_name)
        TextView mTxtName;

        private View rootView;

        public NoteBookViewHolder(View itemView) {
            super(itemView);
            // ButterKnife fills mTxtName through the generated binding class. That class's unbind
            // is never called here.
            ButterKnife.bind(this, itemView);
            this.rootView = itemView;
        }

        public View getItemView() {
            return rootView;
        }

    }

}
