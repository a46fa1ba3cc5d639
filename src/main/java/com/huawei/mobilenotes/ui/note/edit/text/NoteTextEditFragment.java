/*
 * Drives the note text editing screen: the title and content editors, the attachment and notebook
 * dialogs, reminders, audio recording and live speech-to-text transcription. User actions are
 * forwarded to NoteTextEditPresenter, which answers through the NoteTextEditView methods.
 * setPresenter must run before initViews, because initViews builds every dialog and listener and
 * ends with mPresenter.start(). Recording and recognition state is read from the host
 * NoteTextEditActivity, to which getActivity() is cast throughout. Recognizer results arrive in
 * onRecordInfo and are reshaped by processRecordText using the shared fields mCurrentSentence,
 * mSentenceEnd, mBackspaced and mListIndex. They then move into the content editor when
 * setRecordTransition(false) runs.
 */
package com.huawei.mobilenotes.ui.note.edit.text;

import android.Manifest;
import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.support.constraint.ConstraintLayout;
import android.support.v7.widget.RecyclerView;
import android.text.Spanned;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.OnFocusChange;
import butterknife.OnTouch;

import cn.dreamtobe.kpswitch.widget.KPSwitchPanelLinearLayout;

import com.huawei.mobilenotes.R;
import com.huawei.mobilenotes.event.DownloadChangedEvent;
import com.huawei.mobilenotes.event.MoveToLockfastEvent;
import com.huawei.mobilenotes.event.NoteBookChangedEvent;
import com.huawei.mobilenotes.model.note.Attachment;
import com.huawei.mobilenotes.rxbus.Subscribe;
import com.huawei.mobilenotes.rxbus.ThreadMode;
import com.huawei.mobilenotes.service.record.RecordCallback;
import com.huawei.mobilenotes.service.record.RecordInfo;
import com.huawei.mobilenotes.ui.app.NoteApplication;
import com.huawei.mobilenotes.ui.base.BaseFragment;
import com.huawei.mobilenotes.ui.my.lockfast.password.LockfastPasswordActivity;
import com.huawei.mobilenotes.ui.note.remind.RemindSetActivity;
import com.huawei.mobilenotes.util.AttachmentHelper;
import com.huawei.mobilenotes.util.FileTypeUtils;
import com.huawei.mobilenotes.util.ImageUtils;
import com.huawei.mobilenotes.util.StringUtils;
import com.huawei.mobilenotes.util.TextStyleUtils;
import com.huawei.mobilenotes.util.UriUtils;
import com.huawei.mobilenotes.widget.BaseDialog;
import com.huawei.mobilenotes.widget.ConfirmDialog;
import com.huawei.mobilenotes.widget.MenuAdapter;
import com.huawei.mobilenotes.widget.MenuPopupWindow;
import com.huawei.mobilenotes.widget.NoteEditRecordPagerView;
import com.huawei.mobilenotes.widget.NoteEditText;
import com.huawei.mobilenotes.widget.NoteTextStyler;
import com.huawei.mobilenotes.widget.ProgressDialog;
import com.huawei.mobilenotes.widget.PromptDialog;
import com.huawei.mobilenotes.widget.RecordPlayer;
import com.huawei.mobilenotes.widget.SelectDialog;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class NoteTextEditFragment extends BaseFragment implements NoteTextEditView, NoteEditText.NoteEditTextCallback, RecordPlayer.CloseListener, BaseDialog.BaseDialogCallback {
    /**
     * Once the current transcribed sentence is longer than SENTENCE_SOFT_LIMIT characters,
     * processRecordText breaks at the next 。 or ？ with a blank line. Past SENTENCE_HARD_LIMIT, it
     * forces a 。 and a blank line even without punctuation. Both fields are static and not final,
     * so a change affects every instance.
     */
    public static int SENTENCE_SOFT_LIMIT = 70;
    public static int SENTENCE_HARD_LIMIT = 120;
    private NoteTextEditFragment.AttachmentAdapter mAttachmentAdapter;
    private NoteTextEditPresenter mPresenter;
    private SelectDialog mAttachmentDialog;
    private ConfirmDialog mExitDialog;
    private ConfirmDialog mCleanDialog;
    private ConfirmDialog mDeleteDialog;
    private SelectDialog mNoteBookDialog;
    private NoteTextEditFragment.NoteBookAdapter mNoteBookAdapter;
    private MenuPopupWindow mMenuPopupWindow;
    private MenuAdapter mMenuAdapter;
    private PromptDialog mPromptDialog;
    private ProgressDialog mProgressDialog;
    /**
     * Set to 2 by the menu's move-in item and to 0 by its move-out item. handleMoveToLockfast
     * reuses the stored value after the password screen finishes.
     */
    private int mMoveTarget;                //操作目标
    @BindView(R.id.sv_edit)
    ScrollView mEditScrollView;
    @BindView(R.id.cl_title_bar)
    ConstraintLayout mTitleBarLayout;
    @BindView(R.id.ibtn_back)
    ImageButton mBackButton;
    @BindView(R.id.ibtn_menu)
    ImageButton mMenuButton;
    @BindView(R.id.ly_progress)
    LinearLayout mLyProgress;
    @BindView(R.id.img_progress)
    ImageView mImgProgress;
    @BindView(R.id.edt_title)
    NoteEditText mEdtTitle;
    @BindView(R.id.rl_attachment)
    RelativeLayout mAttachmentRelativeLayout;
    @BindView(R.id.edt_content)
    NoteEditText mEdtContent;
    @BindView(R.id.ly_remind)
    LinearLayout mRemindLinearLayout;
    @BindView(R.id.ly_bottom_bar)
    LinearLayout mLyBottomBar;
    @BindView(R.id.recordplayer)
    RecordPlayer mRecordPlayer;
    @BindView(R.id.ibtn_text_style)
    ImageButton mIbtnTextStyle;
    @BindView(R.id.ibtn_keyboard)
    ImageButton mIbtnKeyboard;
    @BindView(R.id.ibtn_record)
    ImageButton mIbtnRecord;
    @BindView(R.id.ib_text_focus)
    ImageButton mIbtnTextFocus;
    @BindView(R.id.notetextstyler)
    NoteTextStyler mNoteTextStyler;
    @BindView(R.id.note_edit_record_pager_view)
    NoteEditRecordPagerView mNoteEditRecordPagerView;
    @BindView(R.id.ly_panel)
    KPSwitchPanelLinearLayout mLyPanel;
    @BindView(R.id.ly_record_time)
    LinearLayout mLyRecordTime;
    @BindView(R.id.txt_record_time)
    TextView mTxtRecordTime;
    @BindView(R.id.txt_note_book_text)
    TextView mTxtNoteBookText;
    @BindView(R.id.txt_remind_time)
    TextView mTxtRemindTime;
    @BindView(R.id.ly_note_book)
    LinearLayout mLyNoteBook;
    @BindView(R.id.img_note_book)
    ImageView mImgNoteBook;
    @BindView(R.id.img_note_book_arrow)
    ImageView mNoteBookArrowImageView;
    @BindView(R.id.txt_attachment_number)
    TextView mTxtAttachmentNumber;
    @BindView(R.id.view_title)
    View mViewTitle;
    @BindView(R.id.sv_transition)
    ScrollView mSvTransition;
    @BindView(R.id.rl_record_transition_reveal)
    RelativeLayout mRecordTransitionRelat;
    @BindView(R.id.tv_record_transition_title)
    TextView mRecordTransitionTitleTextView;
    @BindView(R.id.ll_record_transition_focus)
    LinearLayout mRecordTransitionFocusLinearLayout;
    @BindView(R.id.tv_record_transition_focus)
    TextView mRecordTransitionFocusTextView;
    @BindView(R.id.tv_record_transition_reveal)
    EditText mRecordTransitionRevealTextView;
    /**
     * Set true when back is tapped during recording. The presenter reads it through
     * isBackNavigating and resets it through setBackNavigating.
     */
    private boolean mBackNavigating = false;
    private Animation progressAnimation;
    /**
     * Latest recognizer result. onRecordStopped appends its text when its result type is "1", and
     * setRecordTransition(false) clears it.
     */
    private RecordInfo mRecordInfo;
    private String mCurrentSentence = "";//追加的文字
    private boolean mSentenceEnd = false;//判断是否在句末
    private boolean mBackspaced = false;//判断是否有退格
    /**
     * Number of the last numbered item added by appendNumberedItem. It is reset to 0 when
     * transcription stops and when the clean dialog is confirmed.
     */
    private int mListIndex = 0;//转写追加列表序号

    /**
     * Packs the six values into the arguments Bundle under fixed extra keys, so any code that
     * reads them must use the same key strings.
     */
    public static NoteTextEditFragment newInstance(boolean isLockfastNote, String noteId, String noteBookId, String keyWord, boolean isOpenRecognition, String shareText) {
        NoteTextEditFragment fragment = new NoteTextEditFragment();
        Bundle args = new Bundle();
        args.putBoolean("com.huawei.mobilenotes.extra.IS_LOCKFAST_NOTE", isLockfastNote);
        args.putString("com.huawei.mobilenotes.extra.NOTE_ID", noteId);
        args.putString("com.huawei.mobilenotes.extra.NOTE_BOOK_ID", noteBookId);
        args.putString("com.huawei.mobilenotes.extra.NOTE_KEYWORD", keyWord);
        args.putBoolean("com.huawei.mobilenotes.extra.IS_OPEN_RECOGNIZE", isOpenRecognition);
        args.putString("com.huawei.mobilenotes.extra.SHARE_TEXT", shareText);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * 添加列表条目
     */
    private void appendNumberedItem() {
        // The counter is bumped first and then one of four cases applies. Empty text gets "1. ".
        // Text ending with ". " gets nothing and the bump is undone. Text ending with a newline
        // gets just "N. ". Any other text has its sentence closed with "。\n" before the number.
        // Example: text "打开" with counter 0 appends "。\n1. ", leaving the counter at 1 and
        // mSentenceEnd true.
        String origin = mRecordTransitionRevealTextView.getText().toString();
        // 列表序号追加
        mListIndex += 1;

        if (!origin.equals("")) {
            if (!origin.endsWith(". ")) {
                if (!origin.endsWith("\n")) {
                    mRecordTransitionRevealTextView.append("。" + "\n" + mListIndex + ". ");
                    // 清空当前句并设置句尾换行
                    mCurrentSentence = "";
                    mSentenceEnd = true;
                } else {
                    mRecordTransitionRevealTextView.append(mListIndex + ". ");
                }
            } else {
                // After the increment the counter is at least 1 here, so this undoes it and a
                // repeated tap on a still-empty item does not skip a number.
                if (mListIndex > 0) {
                    mListIndex--;
                }
            }
        } else {
            mRecordTransitionRevealTextView.append(mListIndex + ". ");
            // 清空当前句并设置句尾换行
            mCurrentSentence = "";
            mSentenceEnd = true;
        }
    }

    /**
     * 添加点列表条目
     */
    private void appendBulletItem() {
        // Same case analysis as appendNumberedItem, but with the "• " marker and no counter. When
        // the text already ends with "• ", nothing is appended and the sentence state is left
        // alone.
        String origin = mRecordTransitionRevealTextView.getText().toString();
        if (!origin.equals("")) {
            if (!origin.endsWith("• ")) {
                if (!origin.endsWith("\n")) {
                    mRecordTransitionRevealTextView.append("。" + "\n" + "• ");
                    // 清空当前句并设置句尾换行
                    mCurrentSentence = "";
                    mSentenceEnd = true;
                } else {
                    mRecordTransitionRevealTextView.append("• ");
                }
            }
        } else {
            mRecordTransitionRevealTextView.append("• ");
            // 清空当前句并设置句尾换行
            mCurrentSentence = "";
            mSentenceEnd = true;
        }
    }

    /**
     * @Description: 刷新提醒与附件布局
     */
    private void refreshRemindAndAttachment() {
        // In detail view of an existing note, the reminder row shows only when a reminder time
        // text is set, and the attachment row follows the attachment-count badge. In edit mode or
        // for a new note, both rows are always visible and clickable.
        if (!mPresenter.isEditMode() && !mPresenter.isNewNote()) {
            if (mTxtRemindTime.getText() != null && !StringUtils.isEmpty(mTxtRemindTime.getText().toString())) {
                mRemindLinearLayout.setVisibility(View.VISIBLE);
                mRemindLinearLayout.setClickable(true);
            } else {
                mRemindLinearLayout.setVisibility(View.GONE);
                mRemindLinearLayout.setClickable(false);
            }

            // Runs 100 ms later through the view's message queue and copies whatever visibility
            // the badge has at that moment, so a badge change made within the delay is still
            // picked up.
            mAttachmentRelativeLayout.postDelayed(() -> {
                mAttachmentRelativeLayout.setVisibility(mTxtAttachmentNumber.getVisibility());
                mAttachmentRelativeLayout.setClickable(mTxtAttachmentNumber.getVisibility() == View.VISIBLE);
            }, 100);
        } else {
            mRemindLinearLayout.setVisibility(View.VISIBLE);
            mRemindLinearLayout.setClickable(true);
            mAttachmentRelativeLayout.setVisibility(View.VISIBLE);
            mAttachmentRelativeLayout.setClickable(true);
        }
    }

    private void resetRecognizeUi() {
        // Acts only while the activity reports recognition running. It resets the record pager
        // view, uncovers the title and re-enables the text-style button.
        if (((NoteTextEditActivity) getActivity()).isRecognizing()) {
            mNoteEditRecordPagerView.resetRecordView(true);
            mViewTitle.setVisibility(View.GONE);
            mIbtnTextStyle.setEnabled(true);
        }
    }

    /**
     * @param record 当前转写文本
     * @return 返回拼接字符串
     * @Description: 根据规则处理当前转写文本
     */
    private String processRecordText(String record) {
        // The result is built in stages: strip bracketed parts, strip leading punctuation after a
        // sentence end or backspace, then split long sentences. Everything not split off is added
        // to mCurrentSentence. Null input is returned as null without changing any state.
        String info_fp = record;
        if (info_fp != null) {
            //如果包括'('和')'只保留'（）'前的文字
            if (info_fp.contains(")") && info_fp.contains("(")) {
                // Each piece up to a ")" keeps only the text before its "(". Example: "你好(ni
                // hao)世界" splits into "你好(ni hao)" and "世界", giving "你好世界".
                String[] s_array = info_fp.split("\\)");
                StringBuilder info_fp_sb = new StringBuilder();
                for (String s : s_array) {
                    if (s.contains("(")) {
                        info_fp_sb.append(s.substring(0, s.indexOf("(")));
                    } else {
                        info_fp_sb.append(s);
                    }
                }
                info_fp = info_fp_sb.toString();
            }

            //如果为句尾或有退格
            if (mSentenceEnd || mBackspaced) {
                // Removes a leading ，, 。 or ？ so a new sentence does not start with punctuation.
                // The two flags are consumed here, so this happens only for the first chunk after
                // the event.
                info_fp = stripBrackets(info_fp);
                //清空
                mSentenceEnd = false;
                mBackspaced = false;
            }

            //如果当前句超过SENTENCE_SOFT_LIMIT个字
            if (mCurrentSentence.length() > SENTENCE_SOFT_LIMIT) {
                //（1）如果返回结果以句号开头
                if (info_fp.startsWith("。")) {
                    String value = "。" + "\n" + "\n" + info_fp.substring(1);
                    //当前句变为句尾后一个字开始
                    mCurrentSentence = info_fp.substring(1);
                    return value;
                    //（2）如果返回结果以问号开头
                } else if (info_fp.startsWith("？")) {
                    String value = "？" + "\n" + "\n" + info_fp.substring(1);
                    //当前句变为句尾后一个字开始
                    mCurrentSentence = info_fp.substring(1);
                    return value;
                    //（3）如果返回结果中有句号
                } else if (info_fp.contains("。")) {
                    //（3.1）在句号后换行
                    String value1 = info_fp.substring(0, info_fp.indexOf("。") + 1);
                    //（3.2）删除句号前的文字并将剩下的文字赋给当前句
                    mCurrentSentence = info_fp.substring(info_fp.indexOf("。") + 1);
                    return value1 + "\n" + "\n" + mCurrentSentence;
                    //（4）如果返回结果中有问号
                } else if (info_fp.contains("？")) {
                    //（4.1）在问号后换行
                    String value2 = info_fp.substring(0, info_fp.indexOf("？") + 1);
                    //（4.2）删除问号前的文字并将剩下的文字赋给当前句
                    mCurrentSentence = info_fp.substring(info_fp.indexOf("？") + 1);
                    return value2 + "\n" + "\n" + mCurrentSentence;
                    //（5）如果当前句超过SENTENCE_HARD_LIMIT个字在句尾加上句号
                } else if (mCurrentSentence.length() > SENTENCE_HARD_LIMIT) {
                    //当前句变为句尾后一个字开始
                    mCurrentSentence = stripBrackets(info_fp);
                    return "。" + "\n" + "\n" + stripBrackets(info_fp);
                }
            }
            //追加到当前句
            mCurrentSentence += info_fp;
        }
        // When no split happened, the chunk is returned as reshaped above and has already been
        // added to mCurrentSentence.
        return info_fp;
    }

    /**
     * @param source 转写文本
     * @return 返回替换后的文本
     * @Description: 删除括号及开头的标点
     */
    private String stripBrackets(String source) {
        // Removes every ASCII bracket character but keeps the text between them, then drops at
        // most one leading ，, 。 or ？. Example: "(，好)" becomes "，好" and then "好"; "。。好" becomes
        // "。好". Null gives an empty string.
        String result = "";
        if (source != null) {
            result = source.replaceAll("\\(", "").replaceAll("\\)", "");
            //返回结果以逗号、句号或问号开头，从第二位开始
            if (result.startsWith("，") || result.startsWith("。") || result.startsWith("？")) {
                result = result.substring(1);
            }
        }
        return result;
    }

    /**
     * @param showFlag 显示隐藏标志
     * @Description: 录音转写隐藏显示
     */
    private void setRecordTransition(boolean showFlag) {
        // Acts only in edit mode or for a new note. Showing the overlay hides the editor's caret
        // and bottom bar. Hiding it moves the transcript into the content editor and resets the
        // overlay for the next session.
        if (mPresenter.isEditMode() || mPresenter.isNewNote()) {
            if (showFlag) {
                if (mEdtContent.hasSelection()) {
                    // Collapses any selection to its later end, whichever direction it was made
                    // in, so only a caret position remains.
                    if (mEdtContent.getSelectionEnd() >= mEdtContent.getSelectionStart()) {
                        mEdtContent.setSelection(mEdtContent.getSelectionEnd());
                    } else {
                        mEdtContent.setSelection(mEdtContent.getSelectionStart());
                    }
                }
                mRecordTransitionRelat.setVisibility(View.VISIBLE);
                // The spinner keeps turning until onRecordInfo receives the first result or the
                // overlay is hidden.
                mImgProgress.startAnimation(progressAnimation);
                mRecordTransitionTitleTextView.setVisibility(View.VISIBLE);
                mLyBottomBar.setVisibility(View.GONE);
                mEdtContent.setCursorVisible(false);
                mBackButton.setImageResource(R.drawable.ic_titlebar_ibtn_back);
            } else {
                mLyRecordTime.setVisibility(View.GONE);
                mIbtnRecord.setVisibility(View.GONE);
                mIbtnKeyboard.setVisibility(View.VISIBLE);
                mRecordTransitionTitleTextView.setVisibility(View.GONE);
                mEdtContent.setCursorVisible(true);
                mEdtContent.requestLayout();
                CharSequence revealCharSequence = mRecordTransitionRevealTextView.getText();
                if (revealCharSequence != null && !StringUtils.isEmpty(revealCharSequence.toString())) {
                    // The transcript is inserted only when it is non-empty. It is cleared right
                    // after, so one session's text is inserted once.
                    mEdtContent.insertText(-1, revealCharSequence.toString());
                }
                mLyBottomBar.setVisibility(View.VISIBLE);
                mRecordTransitionRevealTextView.setText("");
                mRecordInfo = null;
                mImgProgress.clearAnimation();
                mLyProgress.setVisibility(View.VISIBLE);
                mSvTransition.setVisibility(View.GONE);
                mRecordTransitionFocusTextView.setText(getResources().getString(R.string.note_text_edit_trans_show_start));
                mRecordTransitionRelat.setVisibility(View.GONE);
                // The back icon is the plain arrow only when not in edit mode and the note is not
                // a modified new note. Edit mode or a modified new note gets the done icon.
                if (!mPresenter.isEditMode() && (!mPresenter.isNewNote() || !mPresenter.isModified())) {
                    mBackButton.setImageResource(R.drawable.ic_titlebar_ibtn_back);
                } else {
                    mBackButton.setImageResource(R.drawable.ic_titlebar_ibtn_done);
                }
                dismissProgressDialog();
            }
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Non-OK results are ignored. Request codes 2, 1 and 0 match those passed by pickPhotos,
        // pickFile and openRemindSet.
        if (resultCode == Activity.RESULT_OK) {
            switch (requestCode) {
                case 2: {
                    List<String> paths = null;
                    if (data != null) {
                        paths = data.getStringArrayListExtra("SELECTED_PHOTOS");
                    }
                    if (paths != null) {
                        String[] assets = paths.toArray(new String[paths.size()]);
                        for (String asset : assets) {
                            int[] size = ImageUtils.getImageSize(asset);
                            int angle = ImageUtils.getRotationDegree(asset);
                            // Index 0 is used instead of 1 when the image is rotated a quarter
                            // turn, since rotation swaps its axes. Example: 3000x8000 at angle 90
                            // is tested against 3000 and passes, but at angle 0 it is tested
                            // against 8000 and fails. The return means one oversized image drops
                            // the whole selection.
                            if (((angle == 90 || angle == 270) ? size[0] : size[1]) > 7000) {
                                showToast(getString(R.string.note_text_edit_image_height_too_long_prompt));
                                return;
                            }
                        }
                        mPresenter.addAttachments("IMAGE", false, assets);
                        mEdtContent.requestLayout();
                    }
                    break;
                }
                case 5: {
                    // Here the path comes from the static call rather than from data, and it gets
                    // the same 7000 check as a single image.
                    String path = me.iwf.photopicker.a_2.a();
                    int[] size = ImageUtils.getImageSize(path);
                    int angle = ImageUtils.getRotationDegree(path);
                    if (((angle == 90 || angle == 270) ? size[0] : size[1]) > 7000) {
                        showToast(getString(R.string.note_text_edit_image_height_too_long_prompt));
                        return;
                    }
                    mPresenter.addAttachments("IMAGE", false, new String[]{path});
                    break;
                }
                case 1: {
                    Uri fileUri = data.getData();
                    String filePath = UriUtils.getPath(getActivity(), fileUri);
                    if (filePath != null) {
                        // Only images get the size check. Every picked file, images included, is
                        // added with type "DEFAULT".
                        if (FileTypeUtils.isImage(filePath)) {
                            int[] size = ImageUtils.getImageSize(filePath);
                            int angle = ImageUtils.getRotationDegree(filePath);
                            if (((angle == 90 || angle == 270) ? size[0] : size[1]) > 7000) {
                                showToast(getString(R.string.note_text_edit_image_height_too_long_prompt));
                                return;
                            }
                        }
                        mPresenter.addAttachments("DEFAULT", false, new String[]{filePath});
                    }
                    break;
                }
                case 0: {
                    if (data != null) {
                        // When the extra is missing, the reminder type defaults to 1.
                        int type = data.getIntExtra("com.huawei.mobilenotes.extra.NOTE_REMIND_TYPE", 1);
                        String date = data.getStringExtra("com.huawei.mobilenotes.extra.NOTE_REMIND_TIME");
                        mPresenter.setRemind(type, date);
                    }
                    break;
                }
                default: {
                    break;
                }
            }
        }
    }

    @Override
    public void onRecordError(int state, String message) {
        // Record type 0 is the mode that starts recognition in onRecordStart. Its error is shown
        // inside the pager and the transcript is moved into the note. Other modes show a toast and
        // end the recording.
        if (mPresenter.getRecordType() == 0) {
            mNoteEditRecordPagerView.setErrorPrompt(message);
            setRecordTransition(false);
        } else {
            showToast(message);
            mNoteEditRecordPagerView.finishRecord(false);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Code 3 comes from takePhotoWithPermission and code 2 from canStartRecord. A single
        // granted result retries the action. Otherwise a prompt is shown only when the static
        // check on the first permission returns false.
        if (requestCode == 3) {
            if (grantResults.length == 1 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                openCamera();
            } else if (permissions.length > 0 && !android.support.v4.a.a_2.a(getActivity(), permissions[0])) {
                showPrompt(getString(R.string.app_permission_camera_denied_prompt));
            }
        } else if (requestCode == 2) {
            if (grantResults.length == 1 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                mNoteEditRecordPagerView.startRecord();
            } else if (permissions.length > 0 && !android.support.v4.a.a_2.a(getActivity(), permissions[0])) {
                showPrompt(getString(R.string.app_permission_record_denied_prompt));
            }

        }
    }

    @Override
    public void setContent(Spanned title, Spanned content) {
        mEdtTitle.setText(title);
        mEdtContent.setText(content);
        // In edit mode the caret is placed after the last character. Empty content is left
        // untouched.
        if (mEdtContent.getTextMode() == NoteEditText.TextMode.EDIT) {
            int length = mEdtContent.getText().length();
            if (length > 0) {
                mEdtContent.setSelection(length);
            }
        }
    }

    /**
     * @param anchorView 菜单锚点视图
     * @param archived   需隐藏的菜单项位置
     * @Description: 显示笔记操作菜单
     */
    public void showMenu(View anchorView, int archived) {
        // The popup and its listener are built once and reused. The listener turns the visible
        // position back into the full menu index: every item at or after the hidden slot moves up
        // by one. Example: with archived 0, item 0 is hidden, so visible position 0 maps to index
        // 1, the move-out action.
        if (mMenuPopupWindow == null) {
            mMenuPopupWindow = new MenuPopupWindow(getContext(), null, 0);
            mMenuPopupWindow.setWidth(getResources().getDimensionPixelOffset(R.dimen.note_text_edit_main_menu_width));
            ArrayList<MenuPopupWindow.PopupMenuItem> data = new ArrayList<>();
            List<String> menu_content = Arrays.asList(getResources().getStringArray(R.array.note_text_edit_menu));

            data.add(new MenuPopupWindow.PopupMenuItem(0, menu_content.get(0), false, R.drawable.ic_move_in));
            data.add(new MenuPopupWindow.PopupMenuItem(1, menu_content.get(1), false, R.drawable.ic_move_out));
            data.add(new MenuPopupWindow.PopupMenuItem(2, menu_content.get(2), false, R.drawable.ic_delete));

            mMenuAdapter = new MenuAdapter(getContext(), data);
            mMenuPopupWindow.setAdapter(mMenuAdapter);
            mMenuPopupWindow.setHiddenPosition(archived);
            mMenuPopupWindow.setBackgroundDrawable(getResources().getDrawable(R.drawable.bg_menu_dropdown_panel));
            mMenuPopupWindow.setOnItemClickListener((parent, itemView, position, id) -> {
                int index = position;
                // 跳过隐藏的菜单项
                if (mMenuPopupWindow.getHiddenPosition() >= 0 && position >= mMenuPopupWindow.getHiddenPosition()) {
                    index += 1;
                }
                switch (index) {
                    case 0: {
                        //添加到加密柜
                        mMoveTarget = 2;
                        mPresenter.moveNote(mMoveTarget);
                        break;
                    }
                    case 1: {
                        //移出加密柜
                        mMoveTarget = 0;
                        mPresenter.moveNote(mMoveTarget);
                        break;
                    }
                    case 2: {
                        //删除笔记
                        mDeleteDialog.setMessage(R.string.note_text_edit_delete_note);
                        mDeleteDialog.show();
                        break;
                    }
                }
                mMenuPopupWindow.dismiss();
            });
        }
        // Selection and hidden slot are reset on every call because the reused popup may have been
        // built for a different archived state. A call while the popup is showing closes it
        // instead.
        mMenuAdapter.setSelectedPosition(-1);
        mMenuPopupWindow.setHiddenPosition(archived);
        if (!this.mMenuPopupWindow.isShowing()) {
            mMenuPopupWindow.setAnchorView(anchorView);
            mMenuPopupWindow.setVerticalOffset(getResources().getDimensionPixelOffset(R.dimen.note_text_edit_popup_offset));
            mMenuPopupWindow.show();
        } else {
            mMenuPopupWindow.dismiss();
        }
    }

    @Override
    public void playRecord(Attachment attachment) {
        // When binding fails, the player is stopped and hidden so it does not keep showing an
        // earlier attachment, and a toast reports the failure.
        if (mRecordPlayer.bindAttachment(attachment)) {
            mRecordPlayer.show();
            mRecordPlayer.play();
        } else {
            mRecordPlayer.stop();
            mRecordPlayer.hide();
            showToast(getString(R.string.note_text_edit_play_record_attachment_failure_prompt));
        }
    }

    @Override
    public void onRecordInfo(RecordInfo info) {
        // Results of type "0" are reshaped and appended to the transcript. Every result replaces
        // the floating line with its bracket-stripped text and is kept for onRecordStopped.
        if (info != null) {
            if (StringUtils.isEqual(info.getResultType(), "0")) {
                //将当前转写文本处理后添加到界面
                mRecordTransitionRevealTextView.append(processRecordText(info.getText()));
                // Posted so the scroll runs after the appended text has been laid out.
                mRecordTransitionRevealTextView.post(() -> mSvTransition.fullScroll(View.FOCUS_DOWN));
                //将fp文本添加到悬浮显示界面
                mRecordTransitionFocusTextView.setText(stripBrackets(info.getText()));
            } else {
                //将fp文本添加到悬浮显示界面
                mRecordTransitionFocusTextView.setText(stripBrackets(info.getText()));
            }
            mRecordInfo = info;
        }
        // These steps run even for a null result: the spinner is replaced by the transcript area
        // once any callback arrives.
        mImgProgress.clearAnimation();
        mLyProgress.setVisibility(View.GONE);
        mSvTransition.setVisibility(View.VISIBLE);
        mRecordTransitionFocusLinearLayout.setVisibility(View.VISIBLE);
    }

    @Override
    public void setPresenter(NoteTextEditPresenter presenter) {
        this.mPresenter = presenter;
    }

    /**
     * 内容变化回调
     */
    @Override
    public void onContentChanged(NoteEditText.NoteEditTextType noteEditTextType, boolean focusChange) {
        mPresenter.onContentChanged(noteEditTextType, focusChange);
    }

    /**
     * @Description: edit/detail模式转换
     */
    @Override
    public void onTextModeChanged(NoteEditText.TextMode textMode, boolean focus) {
        //文本变为detail
        if (textMode == NoteEditText.TextMode.DETAIL) {
            // Detail mode changes only an existing note. It switches both editors, restores the
            // saved title, hides the notebook arrow and add row, and tells the presenter. A new
            // note just gets the back icon.
            if (!mPresenter.isNewNote()) {
                mEdtTitle.setTextMode(textMode);
                if (mPresenter.getNote() != null && mPresenter.getNote().getTitle() != null) {
                    mEdtTitle.setText(mPresenter.getNote().getTitle());
                }
                mEdtContent.setTextMode(textMode);
                mNoteBookArrowImageView.setVisibility(View.GONE);
                if (mAttachmentAdapter != null) {
                    mAttachmentAdapter.a(false);
                    mAttachmentAdapter.notifyDataSetChanged();
                }
                refreshRemindAndAttachment();
                mEdtTitle.requestFocus();
                NoteApplication.getInstance().setNoteEditing(false);
                getPresenter().onDetailMode();
            }
            mBackButton.setImageResource(R.drawable.ic_titlebar_ibtn_back);
            //文本变为edit
        } else if (textMode == NoteEditText.TextMode.EDIT) {
            // Edit mode always switches both editors. For an existing note the caret goes to the
            // start, and content takes focus only when focus is requested. For a new note, content
            // takes focus unless the title already has it.
            mEdtTitle.setTextMode(textMode);
            mEdtContent.setTextMode(textMode);
            if (!mPresenter.isNewNote()) {
                if (focus) {
                    mEdtContent.requestFocus();
                }
                mEdtContent.setSelection(0, 0);
                getPresenter().onEditMode();
            } else {
                if (!mEdtTitle.isFocused()) {
                    mEdtContent.requestFocus();
                }
            }
            // The notebook arrow appears only when the notebook row is enabled, which
            // setNoteBookEnabled controls.
            mNoteBookArrowImageView.setVisibility(mLyNoteBook.isEnabled() ? View.VISIBLE : View.GONE);
            if (mAttachmentAdapter != null) {
                mAttachmentAdapter.a(true);
                mAttachmentAdapter.notifyDataSetChanged();
            }

            mEdtContent.setOnTouchListener(null);
            refreshRemindAndAttachment();
            mBackButton.setImageResource(R.drawable.ic_titlebar_ibtn_done);
            NoteApplication.getInstance().setNoteEditing(true);
        }
        // Runs for both modes, after the views have been updated.
        mPresenter.onTextModeChanged();
    }

    /**
     * @param notebooks 笔记本名称列表
     * @Description: 笔记本列表加载完成，刷新笔记本对话框
     */
    @Override
    public void setNoteBooks(List<String> notebooks) {
        // Ignored until initViews has created the dialog. The first list creates the adapter, and
        // later lists replace the adapter's list reference.
        if (mNoteBookDialog != null) {
            if (mNoteBookAdapter == null) {
                mNoteBookAdapter = new NoteBookAdapter(notebooks);
                mNoteBookDialog.setAdapter(mNoteBookAdapter);
            } else {
                mNoteBookAdapter.a(notebooks);
                mNoteBookAdapter.notifyDataSetChanged();
            }
        }
    }

    @Override
    protected boolean onKeyDown(int keyCode, KeyEvent event) {
        return false;
    }

    @Override
    public boolean onDialogClick(BaseDialog dialog, View view, int button, Object... args) {
        // Exit dialog: button 1 saves and closes, button 2 closes without deleting. Clean dialog:
        // button 2 wipes the transcript. Delete dialog: button 2 closes with the delete flag set.
        // Every branch returns false.
        if (dialog == mExitDialog) {
            if (button == 1) {
                mPresenter.saveAndClose(((NoteTextEditActivity) getActivity()).isRecognizing(), ((NoteTextEditActivity) getActivity()).isRecording());
            } else if (button == 2) {
                mPresenter.closeNote(false, ((NoteTextEditActivity) getActivity()).isRecognizing(), ((NoteTextEditActivity) getActivity()).isRecording());
            }
        } else if (dialog == mCleanDialog) {
            if (button == 2) {
                //清除转写文本
                mRecordTransitionRevealTextView.setText("");
                mCurrentSentence = "";
                // Marking a sentence end makes the next recognized chunk lose any leading
                // punctuation, and the list counter starts again at 1.
                mSentenceEnd = true;
                mBackspaced = false;
                mListIndex = 0;
                mRecordTransitionFocusTextView.setText(R.string.note_text_edit_trans_show_again);
            }
        } else if (dialog == mDeleteDialog) {
            if (button == 2) {
                mPresenter.closeNote(true, false, false);
            }
        }
        return false;
    }

    public void pickPhotos() {
        // A note holds at most 20 images. Example: with 17 images the picker is limited to 3 more,
        // and with 20 or more only a toast appears. Request code 2 is handled in onActivityResult.
        int maxNum = 20 - getPresenter().getImageCount();
        if (maxNum <= 0) {
            showToast(getActivity().getString(R.string.note_text_edit_picture_limit));
        } else {
            me.iwf.photopicker.b_2.a()
                    .b(3)
                    .a(9)
                    .b(false)
                    .a(true)
                    .c(true)
                    .c(maxNum)
                    .a(this.getActivity(), this, 2);
        }
    }

    public void takePhotoWithPermission() {
        // Request code 3 is handled in onRequestPermissionsResult, which opens the camera once
        // permission is granted.
        if (android.support.v4.content.c_2.b(getActivity(), Manifest.permission.CAMERA) == PackageManager.PERMISSION_DENIED) {
            requestPermissions(new String[]{Manifest.permission.CAMERA}, 3);
        } else {
            openCamera();
        }
    }

    public void openCamera() {
        me.iwf.photopicker.a_2.a(this.getActivity(), this);
    }

    @Override
    public void hideKeyboard() {
        cn.dreamtobe.kpswitch.b.a_2.a(mLyPanel, false);
    }

    @Override
    public void applyEditTextModes() {
        mEdtTitle.applyTextMode();
        mEdtContent.applyTextMode();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.note_text_edit_frag;
    }

    /**
     * @Description: 笔记内容界面及所有对话框初始化
     */
    @Override
    protected void initViews() {
        // Every dialog and listener is created before mPresenter.start() at the end. Presenter
        // callbacks such as setAttachments and setNoteBooks use mAttachmentDialog and
        // mNoteBookDialog.
        mRecordTransitionRevealTextView.setCursorVisible(false);
        mEdtTitle.setNoteEditTextType(NoteEditText.NoteEditTextType.TITLE);
        mEdtContent.setNoteEditTextType(NoteEditText.NoteEditTextType.CONTENT);


        mEdtTitle.setNoteEditTextCallback(this);
        mEdtContent.setNoteEditTextCallback(this);
        mEdtContent.setAttachmentListener(new NoteEditText.AttachmentListener() {
            @Override
            public void onAttachmentClicked(String filePath) {
                // Tapping an attachment inside the text opens it only when neither recognition nor
                // recording is running.
                if (!((NoteTextEditActivity) getActivity()).isRecognizing()) {
                    if (!((NoteTextEditActivity) getActivity()).isRecording()) {
                        mPresenter.openAttachment(filePath);
                    }
                }
            }

            @Override
            public void onAttachmentRemoved(String filePath) {
                // Removal from the text identifies the attachment by path and passes -1 as
                // position. The delete icon in the dialog does the reverse, passing a position and
                // a null path.
                mPresenter.deleteAttachment(filePath, -1);
            }
        });
        mRecordPlayer.hide();
        // mViewTitle swallows every touch. onRecordStart sizes it to the title and shows it, so
        // the title cannot be edited during transcription.
        mViewTitle.setOnTouchListener((v, event) -> true);
        // The notebook row stays disabled until setNoteBookEnabled(true) is called.
        mLyNoteBook.setEnabled(false);

        mNoteTextStyler.bindEditText(mEdtContent);


        //键盘打开关闭监听
        mLyPanel.setIgnoreRecommendHeight(true);
        // Keyboard show and hide changes are forwarded to mPresenter.onKeyboardShowing.
        cn.dreamtobe.kpswitch.b.c_2.a(getActivity(), mLyPanel, flag -> {
            mPresenter.onKeyboardShowing(flag);
        }, true, true);

        //面板切换监听
        cn.dreamtobe.kpswitch.b.a_2.a(mLyPanel, mEdtContent, (show, viewId) -> {
            mNoteEditRecordPagerView.onPanelChanged();
            mPresenter.onPanelChanged(show, viewId);
        }, true, new cn.dreamtobe.kpswitch.b.a_2.a_3[]{
                new cn.dreamtobe.kpswitch.b.a_2.a_3(mNoteTextStyler, mIbtnTextStyle),
                new cn.dreamtobe.kpswitch.b.a_2.a_3(mNoteEditRecordPagerView, mIbtnRecord)});
        mEdtContent.setOnTouchListener(null);

        //录音转写动画
        progressAnimation = AnimationUtils.loadAnimation(getContext(), R.anim.note_text_edit_progress_rotate);
        //添加附件对话框
        mAttachmentDialog = new SelectDialog(getActivity());
        mAttachmentDialog.setTitle(R.string.note_text_edit_attachment);
        //笔记本
        mNoteBookDialog = new SelectDialog(getActivity());
        mNoteBookDialog.setTitle(R.string.note_text_edit_note_book);
        //录音播放监听
        mRecordPlayer.setCloseListener(this);
        //返回关闭笔记确认对话框
        mExitDialog = new ConfirmDialog(getActivity());
        mExitDialog.setCallback(this);
        //清空转写确认对话框
        mCleanDialog = new ConfirmDialog(getActivity());
        mCleanDialog.setCallback(this);
        //删除笔记确认对话框
        mDeleteDialog = new ConfirmDialog(getActivity());
        mDeleteDialog.setCallback(this);
        //提示对话框
        mPromptDialog = new PromptDialog(getActivity());
        mPromptDialog.setOnDismissListener(dialog -> mPresenter.onPromptDismissed());
        //进度对话框
        mProgressDialog = new ProgressDialog(getActivity());

        mNoteEditRecordPagerView.setNoteEditRecordCallback(new NoteEditRecordPagerView.EditRecordCallback() {
            @Override
            public void onRecordTypeChanged(int type) {
                mPresenter.setRecordType(type);
            }

            @Override
            public void onRecordTextChanged(String text) {
                mTxtRecordTime.setText(text);
            }

            @Override
            public boolean canStartRecord() {
                // Without microphone permission, a request is made with code 2 and recording is
                // refused for now. The grant path in onRequestPermissionsResult starts it again.
                if (android.support.v4.content.c_2.b(getActivity(), Manifest.permission.RECORD_AUDIO) == PackageManager.PERMISSION_DENIED) {
                    requestPermissions(new String[]{Manifest.permission.RECORD_AUDIO}, 2);
                    return false;
                } else {
                    return true;
                }
            }

            @Override
            public boolean isRecording() {
                return getPresenter().isRecording();
            }

            @Override
            public void onRecordStart() {
                // Any attachment playback is stopped first. Type 0 starts recognition, covers the
                // title, disables styling and shows the transcript overlay. Other types resume an
                // existing recording or start a new MP3 recording for the current note id.
                mRecordPlayer.stop();
                mRecordPlayer.hide();
                //后台转写
                if (mPresenter.getRecordType() == 0) {
                    //开启识别
                    ((NoteTextEditActivity) getActivity()).startRecognition();
                    RelativeLayout.LayoutParams vtParams = (RelativeLayout.LayoutParams) mViewTitle.getLayoutParams();
                    vtParams.height = mEdtTitle.getHeight();
                    mViewTitle.setVisibility(View.VISIBLE);
                    mIbtnTextStyle.setEnabled(false);
                    setRecordTransition(true);
                } else {
                    if (((NoteTextEditActivity) getActivity()).isRecording()) {
                        ((NoteTextEditActivity) getActivity()).resumeRecording();
                    } else {
                        ((NoteTextEditActivity) getActivity()).startRecording(mPresenter.getNote().getNoteid(), false, RecordCallback.MP3);
                    }
                }
            }

            @Override
            public void onRecordStop() {
                //后台转写
                if (mPresenter.getRecordType() == 0) {
                    // Type 0 disables the pager and resets the list counter. While recognition
                    // runs, a progress dialog is shown and recognition is aborted. Otherwise the
                    // UI is restored at once through onRecordStopped. Other types pause recording
                    // behind a progress dialog.
                    mNoteEditRecordPagerView.setEnabled(false);
                    mListIndex = 0;
                    if (((NoteTextEditActivity) getActivity()).isRecognizing()) {
                        showProgress(getString(R.string.note_text_edit_abort_recognize_prompt));
                        ((NoteTextEditActivity) getActivity()).abortRecognition();
                    } else {
                        onRecordStopped();
                    }
                } else {
                    showProgress(getString(R.string.note_text_edit_pause_recording_prompt));
                    ((NoteTextEditActivity) getActivity()).pauseRecording();
                }
            }

            @Override
            public void onCancelRecord() {
                // stopRecording is called before cancelRecording. The same order is used in
                // onRecordCanceled and, with completeRecording, in onCompleteRecord.
                showProgress(getString(R.string.note_text_edit_cancel_recording_prompt));
                ((NoteTextEditActivity) getActivity()).stopRecording();
                ((NoteTextEditActivity) getActivity()).cancelRecording();
            }

            @Override
            public void onCompleteRecord() {
                showProgress(getString(R.string.note_text_edit_complete_recording_prompt));
                ((NoteTextEditActivity) getActivity()).stopRecording();
                ((NoteTextEditActivity) getActivity()).completeRecording(null, false);
            }

            @Override
            public void onExit() {
                // Acts as a backspace on the transcript. It removes the last character unless a
                // sentence has just ended or the text ends with a newline or a list marker.
                // Example: "你好" becomes "你", and a stored sentence "你好" becomes "你" with
                // mBackspaced set. A stored sentence of one character is left as is.
                String origin = mRecordTransitionRevealTextView.getText().toString();
                if (!origin.equals("")) {
                    if ((!mSentenceEnd) && (!origin.endsWith("\n")) && (!origin.endsWith(". ")) && (!origin.endsWith("• "))) {
                        mRecordTransitionRevealTextView.getText().delete(origin.length() - 1, origin.length());
                        if (!mCurrentSentence.equals("") && mCurrentSentence.length() > 1) {
                            mCurrentSentence = mCurrentSentence.substring(0, mCurrentSentence.length() - 1);
                            mBackspaced = true;
                        }
                    }
                }
            }

            @Override
            public void onToggleWrap() {
                // Ends the current sentence with 。 and a blank line. It does nothing when the text
                // is empty or already ends with a newline or a list marker.
                String origin = mRecordTransitionRevealTextView.getText().toString();
                if (!origin.equals("")) {
                    if ((!origin.endsWith("\n")) && (!origin.endsWith(". ")) && (!origin.endsWith("• "))) {
                        mRecordTransitionRevealTextView.append("。" + "\n" + "\n");
                        // 清空当前句并设置句尾换行
                        mCurrentSentence = "";
                        mSentenceEnd = true;
                    }
                }
            }

            @Override
            public void onToggleNumber() {
                // 加入列表条目
                appendNumberedItem();
            }

            @Override
            public void onToggleFocus() {
                // 加入点列表条目
                appendBulletItem();
            }

            @Override
            public void onClean() {
                confirmCleanRecord();
            }

            @Override
            public void onToggleSpace() {
                // Adds three spaces without changing the sentence state, so they count toward
                // neither limit.
                mRecordTransitionRevealTextView.append("   ");
            }
        });

        mPresenter.start();
    }

    @Override
    public boolean onBackPressed() {
        boolean handled;
        if (((NoteTextEditActivity) getActivity()).isRecognizing()) {
            mPresenter.onBackWhenRecognizing();
            handled = true;
        } else if (((NoteTextEditActivity) getActivity()).isRecording()) {
            mPresenter.onBackWhenRecording();
            handled = true;
        } else if (mLyPanel.getVisibility() == View.VISIBLE) {
            hideKeyboard();
            mPresenter.onPanelChanged(false, -1);
            handled = true;
        } else {
            handled = mPresenter.onBackPressed();
        }
        return handled;
    }

    public NoteTextEditPresenter getPresenter() {
        return mPresenter;
    }

    /**
     * @Description: 录音转写停止
     */
    @Override
    public void onRecordStopping() {
        // The record-time strip is swapped back for the record button only when it was showing.
        mNoteEditRecordPagerView.stopRecord();
        mViewTitle.setVisibility(View.GONE);
        if (mLyRecordTime.getVisibility() == View.VISIBLE) {
            mLyRecordTime.setVisibility(View.GONE);
            mIbtnRecord.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public boolean isBackNavigating() {
        return mBackNavigating;
    }

    /**
     * @Description: 录音转写停止Ui恢复
     */
    @Override
    public void onRecordStopped() {
        //将最后一个识别为结束性结果的数据拼接到文本框里
        if (mRecordInfo != null && StringUtils.isEqual(mRecordInfo.getResultType(), "1")) {
            // This append must come before setRecordTransition(false), which copies the transcript
            // into the note and then clears it.
            mRecordTransitionRevealTextView.append(processRecordText(mRecordInfo.getText()));
        }
        mNoteEditRecordPagerView.resetRecordView(false);
        // Clearing the sentence means the next session starts with no length carried over toward
        // the limits.
        mCurrentSentence = "";//追加的文字
        mViewTitle.setVisibility(View.GONE);
        mIbtnTextStyle.setEnabled(true);
        mNoteEditRecordPagerView.setEnabled(true);
        setRecordTransition(false);
    }

    @Override
    public void startRecordUi() {
        mNoteEditRecordPagerView.resetRecordView(true);
    }

    /**
     * @Description: 关闭提示进度对话框
     */
    @Override
    public void dismissProgressDialog() {
        mProgressDialog.dismiss();
    }

    /**
     * @Description: 模拟语音录入操作
     */
    @Override
    public void performRecordClick() {
        // Simulates the user's steps in order: tap the content editor, tap the record button, then
        // start recording.
        mEdtContent.performClick();
        mIbtnRecord.performClick();
        mNoteEditRecordPagerView.startRecord();
    }

    /**
     * @Description: 打开提醒设置
     */
    public void openRemindSet() {
        // Request code 0 is handled in onActivityResult, which passes the returned type and time
        // to the presenter.
        Intent intent = new Intent(getActivity(), RemindSetActivity.class);
        intent.putExtra("com.huawei.mobilenotes.extra.NOTE_ID", mPresenter.getNote().getNoteid());
        intent.putExtra("com.huawei.mobilenotes.extra.NOTE_REMIND_TYPE", mPresenter.getRemindType());
        intent.putExtra("com.huawei.mobilenotes.extra.NOTE_REMIND_TIME", mPresenter.getRemindTime());
        startActivityForResult(intent, 0);
    }

    /**
     * @Description: 显示移动到加密柜密码设置界面
     */
    @Override
    public void openLockfastPassword() {
        Intent intent = new Intent(getActivity(), LockfastPasswordActivity.class);
        intent.putExtra("com.huawei.mobilenotes.extra.SHOW_TYPE", LockfastPasswordActivity.LockfastShowType.SET_AND_MOVE);
        intent.putExtra("com.huawei.mobilenotes.extra.IS_FROM_LIST", false);
        intent.putExtra("com.huawei.mobilenotes.extra.IS_ALL_NOTE", false);
        startActivity(intent);
    }

    @Override
    public NoteEditText getTitleEditText() {
        return mEdtTitle;
    }

    @Override
    public NoteEditText getContentEditText() {
        return mEdtContent;
    }

    @Override
    public void dismissExitDialog() {
        mExitDialog.dismiss();
    }

    public void confirmCleanRecord() {
        // The confirmation appears only when there is transcript text to clear.
        if (!mRecordTransitionRevealTextView.getText().toString().equals("")) {
            mCleanDialog.setMessage(R.string.note_text_edit_trans_show_clean_remind);
            mCleanDialog.show();
        }
    }

    @Override
    public void onRecordCanceled() {
        // When the keyboard button is showing, it is swapped back for the record button, and both
        // panels are hidden before recording is stopped and cancelled.
        showProgress(getString(R.string.note_text_edit_cancel_recording_prompt));
        if (mIbtnKeyboard.getVisibility() == View.VISIBLE) {
            mIbtnKeyboard.setVisibility(View.GONE);
            mIbtnRecord.setVisibility(View.VISIBLE);
        }
        mNoteTextStyler.setVisibility(View.GONE);
        mNoteEditRecordPagerView.setVisibility(View.GONE);
        ((NoteTextEditActivity) getActivity()).stopRecording();
        ((NoteTextEditActivity) getActivity()).cancelRecording();
    }

    @Override
    public void showRecordPanel() {
        mNoteEditRecordPagerView.resetRecordView(true);
    }

    public void pickFile() {
        // Request code 1 is handled in onActivityResult. When no app can handle the chooser, a
        // toast is shown instead.
        Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
        intent.setType("*/*");
        intent.addCategory(Intent.CATEGORY_OPENABLE);
        try {
            startActivityForResult(Intent.createChooser(intent, "Select a File to Upload"), 1);
        } catch (ActivityNotFoundException ex) {
            Toast.makeText(getActivity(), "Please install a File Manager.", Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void onTitleChanged(String title) {
        mPresenter.onTitleChanged(title);
    }

    /**
     * 设置笔记附件
     */
    @Override
    public void setAttachments(List<Attachment> attachments) {
        // A null list only refreshes the add row, which is shown in edit mode or for a new note. A
        // non-null list sets the count badge, shown only when the count is above zero, and
        // replaces the adapter contents. In that case the add row follows edit mode alone.
        if (attachments == null) {
            if (mAttachmentAdapter != null) {
                mAttachmentAdapter.a(mPresenter.isEditMode() || getPresenter().isNewNote());
                mAttachmentAdapter.notifyDataSetChanged();
            }
        } else {
            mTxtAttachmentNumber.setText(String.valueOf(attachments.size()));
            mTxtAttachmentNumber.setVisibility(attachments.size() > 0 ? View.VISIBLE : View.GONE);
            if (mAttachmentAdapter == null) {
                mAttachmentAdapter = new NoteTextEditFragment.AttachmentAdapter(attachments, mPresenter.isEditMode());
                mAttachmentDialog.setAdapter(mAttachmentAdapter);
            } else {
                // Replacing the list removes the add placeholder, so the a(boolean) call that
                // follows must come after it to put the placeholder back.
                mAttachmentAdapter.a(attachments);
                mAttachmentAdapter.a(mPresenter.isEditMode());
                mAttachmentAdapter.notifyDataSetChanged();
            }
            // Needed because in detail view the attachment row copies the badge visibility set
            // just above.
            refreshRemindAndAttachment();
        }
    }

    @Override
    public void showRecordTime(String duration) {
        mNoteEditRecordPagerView.setRecordTime(duration);
        mTxtRecordTime.setText(duration);
    }

    @Override
    public void updateAnimationLevel(int level) {
        mNoteEditRecordPagerView.setAnimationLevel(level);
    }

    @Override
    public void showProgress(String text) {
        mProgressDialog.setMessage(text);
        mProgressDialog.show();
    }

    @Override
    public void setBottomBarVisibility(int visibility) {
        mLyBottomBar.setVisibility(visibility);
    }

    /**
     * 设置笔记所属笔记本
     */
    @Override
    public void setNoteBookName(String noteBookName) {
        // The text changes only while the row is enabled, so the lockfast label set by
        // setNoteBookEnabled(false) is kept. The notify makes rows re-check which name is
        // selected.
        if (mLyNoteBook != null) {
            if (mLyNoteBook.isEnabled()) {
                mTxtNoteBookText.setText(noteBookName);
            }
            mNoteBookAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void setRecordButtonVisibility(int visibility) {
        mIbtnRecord.setVisibility(visibility);
    }

    @Override
    public void setRemindTime(String remindTime) {
        mTxtRemindTime.setText(remindTime);
        refreshRemindAndAttachment();
    }

    @Override
    public void setRecordTimeVisibility(int visibility) {
        mLyRecordTime.setVisibility(visibility);
    }

    @Override
    public void onAttachmentDeleted(String attachmentId) {
        // Playback stops only when the deleted id matches the attachment bound to the player.
        Attachment attachment = mRecordPlayer.getBindAttachment();
        //删除的附件是正在播放的
        if (attachment != null && StringUtils.isEqual(attachment.getAttachmentid(), attachmentId)) {
            mRecordPlayer.stop();
            mRecordPlayer.hide();
        }
    }

    @Override
    public void setKeyboardButtonVisibility(int visibility) {
        mIbtnKeyboard.setVisibility(visibility);
    }

    @Override
    public void showExitDialog(String contentId) {
        mExitDialog.setMessage(contentId);
        mExitDialog.show();
    }

    @OnClick({R.id.ibtn_back, R.id.ibtn_menu, R.id.ibtn_take_photo, R.id.ibtn_select_photo, R.id.ly_record_time, R.id.ly_remind,
            R.id.rl_attachment, R.id.ly_note_book, R.id.ibtn_keyboard, R.id.ib_text_focus})
    public void handleClick(View view) {
        // Back in edit mode: during recognition, only the transcription UI is reset. During
        // recording, the note is closed with back navigation marked. An empty new note is closed.
        // Otherwise edit mode is left. Outside edit mode the activity handles back.
        switch (view.getId()) {
            case R.id.ibtn_back:
                if (mPresenter.isEditMode()) {
                    if (((NoteTextEditActivity) getActivity()).isRecognizing()) {
                        resetRecognizeUi();
                    } else if (((NoteTextEditActivity) getActivity()).isRecording()) {
                        hideKeyboard();
                        mPresenter.onPanelChanged(false, -1);
                        mBackNavigating = true;
                        mPresenter.closeNote(false, ((NoteTextEditActivity) getActivity()).isRecognizing(), ((NoteTextEditActivity) getActivity()).isRecording());
                    } else if (mPresenter.isNewNote() && mPresenter.isEmptyNote(true)) {
                        hideKeyboard();
                        mPresenter.closeNote(false, ((NoteTextEditActivity) getActivity()).isRecognizing(), ((NoteTextEditActivity) getActivity()).isRecording());
                    } else {
                        hideKeyboard();
                        mPresenter.onPanelChanged(false, -1);
                        mPresenter.exitEditMode();
                    }
                } else {
                    getActivity().onBackPressed();
                }
                break;
            case R.id.ibtn_menu:
                // 转写界面显示时不弹出菜单
                if (mRecordTransitionTitleTextView.getVisibility() == View.GONE) {
                    // A note with archived value 2 hides slot 0, the move-in item. Any other value
                    // hides slot 1, the move-out item. The menu does not open while the transcript
                    // overlay is up.
                    showMenu(mMenuButton, mPresenter.getNote().getArchived() == 2 ? 0 : 1);
                }
                break;
            case R.id.ibtn_select_photo:
                // Photos can be added only in edit mode or for a new note, and only while neither
                // recording nor recognition is running.
                if ((mPresenter.isEditMode() || mPresenter.isNewNote()) && (!((NoteTextEditActivity) getActivity()).isRecording()) && (!((NoteTextEditActivity) getActivity()).isRecognizing())) {
                    hideKeyboard();
                    mPresenter.onPanelChanged(false, -1);
                    pickPhotos();
                }
                break;
            case R.id.ibtn_take_photo:
                if ((mPresenter.isEditMode() || mPresenter.isNewNote()) && (!((NoteTextEditActivity) getActivity()).isRecording()) && (!((NoteTextEditActivity) getActivity()).isRecognizing())) {
                    hideKeyboard();
                    mPresenter.onPanelChanged(false, -1);
                    takePhotoWithPermission();
                }
                break;
            case R.id.ly_record_time:
            case R.id.ibtn_keyboard:
            {
                // Both the record-time strip and the keyboard button act as a tap on the record
                // button.
                mIbtnRecord.performClick();
            }
                break;
            case R.id.ly_remind:
                // The empty branches make the tap do nothing while recording or recognizing.
                if (((NoteTextEditActivity) getActivity()).isRecording()) {
                } else if (((NoteTextEditActivity) getActivity()).isRecognizing()) {
                } else {
                    openRemindSet();
                }
                break;
            case R.id.rl_attachment:
                if (((NoteTextEditActivity) getActivity()).isRecording()) {
                } else if (((NoteTextEditActivity) getActivity()).isRecognizing()) {
                } else {
                    mAttachmentDialog.show();
                }
                break;
            case R.id.ly_note_book:
                // The notebook dialog opens only in edit mode and while idle.
                if (mPresenter.isEditMode()) {
                    if (((NoteTextEditActivity) getActivity()).isRecording()) {
                    } else if (((NoteTextEditActivity) getActivity()).isRecognizing()) {
                    } else {
                        mNoteBookDialog.show();
                    }
                }
                break;
            case R.id.ib_text_focus: {
                // Empty content gets a bare bullet. Otherwise a newline and bullet are inserted at
                // the selection start.
                String origin = mEdtContent.getText().toString();
                if ((origin == null) || (origin.equals(""))) {
                    mEdtContent.append("• ");
                } else {
                    int index = mEdtContent.getSelectionStart();
                    mEdtContent.insertText(index, "\n" + "• ");
                }
                break;
            }
            default:
                break;
        }
    }

    /**
     * @param event 下载变更事件
     * @Description: 附件状态变更
     */
    @Subscribe(thread = ThreadMode.MAIN)
    public void handleDownloadChanged(DownloadChangedEvent event) {
        // The annotation asks for delivery on the main thread, and the presenter handles the
        // event.
        mPresenter.onDownloadChanged(event);
    }

    @OnFocusChange({R.id.edt_title, R.id.edt_content})
    public void handleFocusChange(View view, boolean focus) {
        // The first argument to onFocusChanged is true for the title editor and false for the
        // content editor.
        if (view == mEdtTitle) {
            mPresenter.onFocusChanged(true, focus);
        } else if (view == mEdtContent) {
            mPresenter.onFocusChanged(false, focus);
        }
    }

    @Subscribe(thread = ThreadMode.MAIN)
    public void handleMoveToLockfast(MoveToLockfastEvent event) {
        // Events from the list or for all notes are ignored. A matching event repeats the move
        // stored in mMoveTarget.
        if (!event.isFromList() && !event.isAllNote()) {
            mPresenter.moveNote(mMoveTarget);
        }
    }

    @Subscribe(thread = ThreadMode.MAIN)
    public void handleNoteBookChanged(NoteBookChangedEvent event) {
        mPresenter.loadNoteBooks();
    }

    @OnTouch({R.id.edt_content})
    public boolean handleTouch(MotionEvent event) {
        // The presenter's return value decides whether the touch is consumed.
        return mPresenter.onContentTouch(event);
    }

    /**
     * 显示提示对话框
     */
    public void showPrompt(String hint) {
        mPromptDialog.setMessage(hint);
        mPromptDialog.show();
    }

    @Override
    public void showToast(String hint) {
        Toast.makeText(getActivity(), hint, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void setBackNavigating(boolean backNavigating) {
        mBackNavigating = backNavigating;
    }

    /**
     * 打开附件文件，图片使用预览，其余交给系统应用
     */
    public void openFile(String path) {
        if (FileTypeUtils.isImage(path)) {
            ArrayList<String> paths = new ArrayList<>();
            paths.add(path);
            me.iwf.photopicker.c_2.a().a(paths).a(0).a(false).b(true).a(getActivity());
        } else {
            Uri uri = Uri.fromFile(new File(path));
            Intent intent = new Intent();
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.setAction(Intent.ACTION_VIEW);
            if (FileTypeUtils.isAudio(path)) {
                intent.putExtra("oneshot", 0);
                intent.putExtra("configchange", 0);
                intent.setDataAndType(uri, "audio/*");
            } else if (FileTypeUtils.isVideo(path)) {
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
    public void onRecognizeStarted(boolean success) {
        // On failure this undoes what onRecordStart did to the pager, the title cover and the
        // style button. On success the floating line is hidden until results arrive in
        // onRecordInfo.
        if (!success) {
            showToast(getString(R.string.note_text_edit_begin_recognize_failure_prompt));
            mNoteEditRecordPagerView.stopRecord();
            mViewTitle.setVisibility(View.GONE);
            mIbtnTextStyle.setEnabled(true);
        } else {
            mRecordTransitionFocusLinearLayout.setVisibility(View.GONE);
        }
    }

    @Override
    public void setNoteBookEnabled(boolean enabled) {
        // When disabled, the row shows the lockfast icon and a fixed red label, with no arrow.
        // When enabled, it shows the presenter's notebook name, with the arrow only in edit mode.
        mLyNoteBook.setEnabled(enabled);
        if (enabled) {
            mImgNoteBook.setImageResource(R.drawable.ic_common_note_book);
            mTxtNoteBookText.setText(mPresenter.getNoteBookName());
            mTxtNoteBookText.setTextColor(getResources().getColor(R.color.app_text_blue));
            if (mPresenter.isEditMode()) {
                mNoteBookArrowImageView.setVisibility(View.VISIBLE);
            } else {
                mNoteBookArrowImageView.setVisibility(View.GONE);
            }
        } else {
            mImgNoteBook.setImageResource(R.drawable.ic_common_lockfast);
            mTxtNoteBookText.setText("加密柜");
            mTxtNoteBookText.setTextColor(getResources().getColor(R.color.app_text_red));
            mNoteBookArrowImageView.setVisibility(View.GONE);
        }
    }

    @Override
    public void onRecordCompleted(boolean hidePanel) {
        // The panels are hidden only when hidePanel is true. The pager is finished before
        // recording is stopped and completed.
        showProgress(getString(R.string.note_text_edit_complete_recording_prompt));
        if (hidePanel) {
            if (mIbtnKeyboard.getVisibility() == View.VISIBLE) {
                mIbtnKeyboard.setVisibility(View.GONE);
                mIbtnRecord.setVisibility(View.VISIBLE);
            }
            mNoteTextStyler.setVisibility(View.GONE);
            mNoteEditRecordPagerView.setVisibility(View.GONE);
        }
        mNoteEditRecordPagerView.finishRecord(false);
        ((NoteTextEditActivity) getActivity()).stopRecording();
        ((NoteTextEditActivity) getActivity()).completeRecording(null, false);
    }

    @Override
    public void s() {
        // Stops the presenter before handing over to the base class.
        mPresenter.stop();
        super.s();
    }

    @Override
    public void t() {
        // Stops playback, resets any transcription UI and cancels an open clean dialog before
        // handing over to the base class.
        mRecordPlayer.stop();
        resetRecognizeUi();
        if (mCleanDialog.isShowing()) {
            mCleanDialog.cancel();
        }
        super.t();
    }

    @Override
    public void v() {
        // Clearing mMenuPopupWindow makes the next showMenu build a new popup.
        mRecordPlayer.hide();
        mNoteEditRecordPagerView.release();
        mMenuPopupWindow = null;
        NoteApplication.getInstance().setNoteEditing(false);
        super.v();
    }

    /**
     * 附件对话框列表适配器
     */
    private class AttachmentAdapter extends SelectDialog.SelectDialogAdapter<RecyclerView.ViewHolder> {
        /**
         * Keeps its own copy of the list. When the add row is on, a null placeholder sits at index
         * 0, so adapter positions are one higher than presenter indexes. Example: [null, A, B]
         * shows B at position 2, which maps to presenter index 1.
         */
        private List<Attachment> attachments = new ArrayList<>();
        private boolean showAddButton;
        private int itemHeight;

        public AttachmentAdapter(List<Attachment> attachments, boolean showAddButton) {
            if (attachments != null && attachments.size() > 0) {
                this.attachments.addAll(attachments);
            }
            this.showAddButton = showAddButton;
            if (this.showAddButton) {
                // The check keeps at most one placeholder at the front.
                if (!(this.attachments.size() > 0 && this.attachments.get(0) == null)) {
                    this.attachments.add(0, null);
                }
            } else {
                if (this.attachments.size() > 0 && this.attachments.get(0) == null) {
                    this.attachments.remove(0);
                }
            }
            this.itemHeight = getResources().getDimensionPixelOffset(R.dimen.note_text_edit_selectdialog_item_height);
        }

        @Override
        public int getItemHeight() {
            return itemHeight;
        }

        /**
         * Replaces the contents and drops any placeholder, so a(boolean) must be called afterwards
         * to restore it.
         */
        public void a(List<Attachment> attachments) {
            this.attachments.clear();
            if (attachments != null && attachments.size() > 0) {
                this.attachments.addAll(attachments);
            }
        }

        /**
         * 仅在编辑模式下展示添加按钮
         */
        public void a(boolean visible) {
            // Adding and removing the placeholder are both guarded, so repeated calls with the
            // same value change nothing.
            showAddButton = visible;
            if (this.showAddButton) {
                if (!(attachments.size() > 0 && attachments.get(0) == null)) {
                    attachments.add(0, null);
                }
            } else {
                if (attachments.size() > 0 && attachments.get(0) == null) {
                    attachments.remove(0);
                }
            }
        }

        @Override
        public boolean onDialogClick(BaseDialog dialog, View view, int button, Object... args) {
            // args[0] holds the tapped position. The placeholder opens the file picker. Status 0
            // opens the local copy, 1 starts a download or toasts the cause, and 2 cancels the
            // download. The method returns true only for the placeholder.
            int position = (Integer) args[0];
            Attachment attachment = this.attachments.get(position);
            boolean dismiss = false;
            if (attachment == null) {
                NoteTextEditFragment.this.pickFile();
                dismiss = true;
            } else {
                int status = mPresenter.getAttachmentManager().getStatus(attachment);
                switch (status) {
                    case 0: {
                        //已下载
                        String targetPath = AttachmentHelper.getAttachmentPath(getActivity(), attachment, false);
                        openFile(targetPath);
                        break;
                    }
                    case 1: {
                        //未下载
                        AttachmentHelper.DownloadStatus downloadStatus = mPresenter.getAttachmentManager().download(attachment);
                        if (downloadStatus == AttachmentHelper.DownloadStatus.NETWORK_UNAVAILABLE) {
                            Toast.makeText(getContext(), getContext().getString(R.string.note_text_edit_attachment_download_network_unavailable_prompt), Toast.LENGTH_SHORT).show();
                        } else if (downloadStatus == AttachmentHelper.DownloadStatus.SDCARD_UNAVAILABLE) {
                            Toast.makeText(getContext(), getContext().getString(R.string.note_text_edit_attachment_download_sdcard_unavailable_prompt), Toast.LENGTH_SHORT).show();
                        } else {
                            notifyItemChanged(position);
                        }
                        break;
                    }
                    case 2: {
                        //下载中，列表首项为添加按钮时位置减1
                        int pos = attachments.get(0) == null ? position - 1 : position;
                        mPresenter.cancelDownload(pos);
                        notifyItemChanged(position);
                        break;
                    }
                }
            }
            return dismiss;
        }

        @Override
        public int getDialogId() {
            return 6;
        }

        @Override
        public SelectDialog getDialog() {
            return mAttachmentDialog;
        }

        @Override
        public int getItemCount() {
            return attachments == null ? 0 : attachments.size();
        }

        @Override
        public int getItemViewType(int position) {
            // 0 marks the add placeholder and 2 a real attachment. onCreateViewHolder treats any
            // other value as the add row.
            return attachments.get(position) == null ? 0 : 2;
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            if (holder instanceof NoteTextEditFragment.AttachmentViewHolder) {
                NoteTextEditFragment.AttachmentViewHolder attachmentHolder = (NoteTextEditFragment.AttachmentViewHolder) holder;
                Attachment attachment = attachments.get(position);
                attachmentHolder.mTxtName.setText(attachment.getFilename());
                int status = mPresenter.getAttachmentManager().getStatus(attachment);
                switch (status) {
                    case 0:
                        attachmentHolder.mTxtStatus.setText(R.string.note_text_edit_attachment_status_exist);
                        break;
                    case 1:
                        attachmentHolder.mTxtStatus.setText(R.string.note_text_edit_attachment_status_not_exist);
                        break;
                    case 2:
                        attachmentHolder.mTxtStatus.setText(R.string.note_text_edit_attachment_status_downloading);
                        break;
                }
                // The delete icon is shown only in edit mode.
                attachmentHolder.mImgDelete.setVisibility(mPresenter.isEditMode() ? View.VISIBLE : View.GONE);
                // 添加了Add按钮后position非真实位置
                int pos = attachments.get(0) == null ? position - 1 : position;
                attachmentHolder.mImgDelete.setTag(pos);
            }
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            RecyclerView.ViewHolder vh = null;
            if (viewType == 2) {
                View itemView = inflater.inflate(R.layout.note_text_edit_frag_sd_rv_item_attachment, parent, false);
                vh = new NoteTextEditFragment.AttachmentViewHolder(itemView);
            } else {
                View itemView = inflater.inflate(R.layout.note_text_edit_frag_sd_rv_item_add_button, parent, false);
                vh = new NoteTextEditFragment.AddButtonViewHolder(itemView);
            }
            return vh;
        }
    }

    public class NoteBookViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.txt_name)
        TextView mTxtName;
        private View itemView;

        public NoteBookViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
            this.itemView = itemView;
        }

        public View getItemView() {
            return itemView;
        }
    }

    public class AttachmentViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.txt_name)
        TextView mTxtName;
        @BindView(R.id.txt_status)
        TextView mTxtStatus;
        @BindView(R.id.img_delete)
        ImageView mImgDelete;

        public AttachmentViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }

        @OnClick({R.id.img_delete})
        public void handleClick(View view) {
            // Reads the presenter index stored as the tag in onBindViewHolder and deletes by
            // position with a null path.
            int position = (int) view.getTag();
            mPresenter.deleteAttachment(null, position);
        }
    }

    private class NoteBookAdapter extends SelectDialog.SelectDialogAdapter<NoteTextEditFragment.NoteBookViewHolder> {

        private List<String> noteBooks;

        private int itemHeight;

        public NoteBookAdapter(List<String> list) {
            // Stores the caller's list reference, and a(List) later swaps that reference.
            this.noteBooks = list;
            this.itemHeight = getResources().getDimensionPixelOffset(R.dimen.note_text_edit_selectdialog_item_note_book_height);
        }

        @Override
        public int getItemHeight() {
            return itemHeight;
        }

        @Override
        public NoteTextEditFragment.NoteBookViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View itemView = inflater.inflate(R.layout.note_text_edit_frag_sd_rv_item_note_book, parent, false);
            return new NoteTextEditFragment.NoteBookViewHolder(itemView);
        }

        @Override
        public void onBindViewHolder(NoteTextEditFragment.NoteBookViewHolder holder, int position) {
            holder.mTxtName.setText(noteBooks.get(position));
            // A row is marked selected when its name equals the notebook text shown on the screen.
            if (TextUtils.equals(holder.mTxtName.getText(), mTxtNoteBookText.getText())) {
                holder.getItemView().setSelected(true);
            } else {
                holder.getItemView().setSelected(false);
            }
            TextStyleUtils.setTextAppearance(getActivity(), holder.mTxtName, R.style.Text_Subhead_Black);
        }

        public void a(List<String> list) {
            this.noteBooks = list;
        }

        @Override
        public boolean onDialogClick(BaseDialog dialog, View view, int button, Object... args) {
            // Passes the tapped position to the presenter and returns true.
            int position = (int) args[0];
            mPresenter.selectNoteBook(position);
            return true;
        }

        @Override
        public int getDialogId() {
            return 5;
        }

        @Override
        public SelectDialog getDialog() {
            return mNoteBookDialog;
        }

        @Override
        public int getItemCount() {
            return noteBooks == null ? 0 : noteBooks.size();
        }
    }

    public class AddButtonViewHolder extends RecyclerView.ViewHolder {
        public AddButtonViewHolder(View itemView) {
            super(itemView);
        }
    }
}
