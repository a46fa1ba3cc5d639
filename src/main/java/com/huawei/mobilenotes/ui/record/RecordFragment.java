/*
 * Drives the recording screen: elapsed time, a volume-driven waveform, play/pause, re-record and
 * done controls, and a rename panel for saving. User actions go to an injected presenter, and
 * recording state is read through the hosting activity as the model. recordState (START, PAUSE or
 * SAVE) decides what the play button does and whether lifecycle callbacks show the waveform, and
 * updateRecordState keeps it in step with the icon, description and animation. The dialogs are
 * built once in initViews, which must run after the views are bound and after presenter, activity
 * and app are injected. Two input filters check the file name as it is typed.
 */
package com.huawei.mobilenotes.ui.record;

import android.Manifest;
import android.content.Context;
import android.content.DialogInterface;
import android.content.pm.PackageManager;
import android.support.v4.content.ContextCompat;
import android.text.InputFilter;
import android.text.Spanned;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import com.huawei.mobilenotes.R;
import com.huawei.mobilenotes.ui.base.BaseFragment;
import com.huawei.mobilenotes.ui.app.NoteApplication;
import com.huawei.mobilenotes.util.DateUtils;
import com.huawei.mobilenotes.util.FileUtils;
import com.huawei.mobilenotes.util.StringUtils;
import com.huawei.mobilenotes.widget.BaseDialog;
import com.huawei.mobilenotes.widget.ConfirmDialog;
import com.huawei.mobilenotes.widget.CountdownDialog;
import com.huawei.mobilenotes.widget.ProgressDialog;
import com.huawei.mobilenotes.widget.PromptDialog;
import com.huawei.mobilenotes.widget.WaveLineView;

import java.util.ArrayList;
import java.util.List;

/**
 * 录音界面
 *
 */
public class RecordFragment extends BaseFragment implements RecordContract.RecordView, BaseDialog.DialogClickListener {
    /**
     * 计数器单位
     */
    private static final long COUNTER_UNIT = 1000L;

    /**
     * 录音手机状态权限认证
     */
    private static final int RECORD_PHONE_PERMISSION_CODE = 3;

    /**
     * 录音中状态
     */
    private static final int STATE_START = 0;
    /**
     * 暂停状态
     */
    private static final int STATE_PAUSE = 1;
    /**
     * 保存状态
     */
    private static final int STATE_SAVE = 2;

    /**
     * 文件名字过滤长度
     */
    private LengthLimitFilter nameFilter;

    /**
     * 录音时长显示
     */
    @BindView(R.id.txt_time)
    TextView mTime;
    /**
     * 波形绘制动画
     */
    @BindView(R.id.waveline)
    WaveLineView mWaveline;
    /**
     * 录音按钮
     */
    @BindView(R.id.img_play_btn)
    ImageView mPlayBtn;
    /**
     * 再次录音按钮
     */
    @BindView(R.id.txt_re_record)
    TextView mReRecordBtn;
    /**
     * 完成按钮
     */
    @BindView(R.id.txt_done)
    TextView mSaveBtn;
    /**
     * 录音状态描述
     */
    @BindView(R.id.txt_description)
    TextView mDescription;
    /**
     * 录音操作界面
     */
    @BindView(R.id.ll_record_control)
    LinearLayout mLinearLayoutControl;
    /**
     * 录音模块提示
     */
    @BindView(R.id.txt_record_tips)
    TextView mTxtTips;

    /**
     * 重命名保存录音操作界面
     */
    @BindView(R.id.ll_record_rename)
    LinearLayout mLinName;
    /**
     * 输入录音名称
     */
    @BindView(R.id.edit_record_name)
    EditText mEditName;
    /**
     * 点击取消保存
     */
    @BindView(R.id.btn_record_save_cancel)
    Button mBtnNameCancel;
    /**
     * 点击确认保存
     */
    @BindView(R.id.btn_record_save_ok)
    Button mBtnNameOK;

    /**
     *  Presenter,由容器注入。
     *  Presenter,对应mvp架构
     */
    RecordContract.RecordPresenter presenter;
    /**
     * Activity,由容器注入。
     */
    RecordActivity activity;
    /**
     * Application,由容器注入。
     */
    NoteApplication app;

    /**
     * 记录录音状态
     */
    private int recordState;

    /**
     * 确认保存录音对话框
     */
    private ConfirmDialog saveDialog;
    /**
     * 手机状态权限确认对话框
     */
    private ConfirmDialog permissionDialog;
    /**
     * 弹出一个类似于进度条的窗口，告知用户保存进度
     */
    private ProgressDialog progressDialog;
    /**
     * 倒计时显示界面
     */
    private CountdownDialog countdownDialog;
    /**
     * 提示对话框
     */
    private PromptDialog promptDialog;

    /**
     * 绑定layout id
     *
     * @return R.layout.record_frag
     */
    @Override
    protected int getLayoutId() {
        return R.layout.record_frag;
    }

    /**
     * 处理按键事件，不拦截
     *
     * @return false
     */
    @Override
    protected boolean handleKeyUp(int keyCode, KeyEvent evt) {
        return false;
    }

    /**
     * 初始化界面
     * 初始化对话框、录音状态和名称输入过滤
     */
    @Override
    protected void initViews() {
        // promptDialog closes the screen when it is cancelled or when its button reporting which 1
        // is clicked.
        promptDialog = new PromptDialog(activity);
        promptDialog.setOnCancelListener((dialog) -> this.onPromptCancelled(dialog));
        promptDialog.setClickListener((dialog1, view1, which, args) -> this.onPromptDialogClick(dialog1, view1, which, args));

        saveDialog = new ConfirmDialog(activity);
        saveDialog.setMessage(R.string.record_confirm_save_prompt);
        saveDialog.setCancelText(R.string.record_confirm_save_cancel_button_text);
        saveDialog.setConfirmText(R.string.record_confirm_save_confirm_button_text);
        // Neither back nor an outside tap dismisses the save dialog, so it closes only through its
        // buttons, whose clicks reach onDialogClick and then the presenter.
        saveDialog.setCancelable(false);
        saveDialog.setCanceledOnTouchOutside(false);
        saveDialog.setClickListener(this);

        permissionDialog = new ConfirmDialog(activity);
        permissionDialog.setTitle(R.string.record_confirm_phone_permission_title);
        permissionDialog.setMessage(R.string.record_confirm_phone_permission_message);
        permissionDialog.setCancelText(R.string.record_confirm_save_cancel_button_text);
        permissionDialog.setConfirmText(R.string.record_confirm_phone_permission_ok);
        permissionDialog.setCancelable(false);
        permissionDialog.setCanceledOnTouchOutside(false);
        // Permission-dialog clicks are handled here and never reach onDialogClick, so the
        // presenter does not see them.
        permissionDialog.setClickListener((dialog, view, which, args) ->
        {
            return this.onPermissionDialogClick(dialog, view, which, args);
        });
        //初始化为录音中状态
        updateRecordState(STATE_START);

        progressDialog = new ProgressDialog(activity);
        countdownDialog = new CountdownDialog(activity);
        countdownDialog.setMessage(R.string.record_end_call_resume_record_prompt);
        countdownDialog.setOnDismissListener((dialog) -> this.onCountdownDismissed(dialog));
        // 设置过滤
        nameFilter = new LengthLimitFilter(LengthLimitFilter.MAX_LENGTH);
        // The length filter runs first and the symbol filter sees its output, so symbols are
        // checked only on text already trimmed to fit.
        mEditName.setFilters(new InputFilter[] {nameFilter, new SpecialSymbolFilter()});
        // This is set back to false in onDestroyView().
        app.setEditingNote(true);
    }

    /**
     * 倒计时对话框关闭后通知Presenter
     *
     * @param dialog 倒计时对话框
     */
    private void onCountdownDismissed(DialogInterface dialog) {
        // The presenter is told to resume whenever the countdown closes, whether restoreState
        // dismissed it or the user did.
        presenter.onViewResumed();
    }

    /**
     * 权限确认对话框点击事件
     * which为3时重新检查权限并关闭对话框，否则退出界面
     *
     * @return which为3时为true，否则为false
     */
    private boolean onPermissionDialogClick(BaseDialog dialog, View view, int which, Object... args) {
        // For which 3, isReady re-checks RECORD_AUDIO and READ_PHONE_STATE and requests any that
        // are still missing; its boolean result is ignored here. Every other button finishes the
        // activity.
        if (which == 3) {
            isReady();
            permissionDialog.dismiss();
            return true;
        }
        activity.finish();
        return false;
    }

    /**
     * 显示提示对话框
     *
     * @param messageRes 提示描述信息
     */
    @Override
    public void showPermissionPrompt(int messageRes) {
        promptDialog.setButtonText(getString(R.string.record_summary_save_note_cancel));
        promptDialog.setMessage(messageRes);
        promptDialog.show();
    }

    /**
     * 提示对话框点击事件
     *
     * @return false
     */
    private boolean onPromptDialogClick(BaseDialog dialog, View view, int which, Object... args) {
        if (which == 1) {
            activity.finish();
        }

        return false;
    }

    /**
     * 取消提示对话框时退出界面
     *
     * @param dialog
     */
    private void onPromptCancelled(DialogInterface dialog) {
        activity.finish();
    }

    /**
     * 显示提示语句
     *
     * @param message
     */
    private void showToast2(String message) {
        Toast.makeText(activity, message, Toast.LENGTH_SHORT).show();
    }

    /**
     * 更新录音状态及按钮、描述和波形
     *
     * @param state
     */
    private void updateRecordState(int state) {
        // recordState is stored before the switch, so STATE_SAVE is recorded even though no view
        // changes for it; in that state the play button and onResume/onPause leave the waveform
        // alone.
        this.recordState = state;
        switch (state) {
            case STATE_START:
                mPlayBtn.setImageResource(R.drawable.ic_stop_record);
                mDescription.setText(getString(R.string.record_recording_description_format, 90L));
                mWaveline.startWave();
                mWaveline.setDrawVisible(true);
                break;
            case STATE_PAUSE:
                mPlayBtn.setImageResource(R.drawable.ic_start_record);
                mDescription.setText(R.string.record_pause_description);
                mWaveline.stopWave();
                mWaveline.setDrawVisible(false);
                break;
            default:
                break;
        }
    }

    /**
     * 切换为暂停状态
     */
    @Override
    public void showStopped() {
        updateRecordState(STATE_PAUSE);
    }

    /**
     * 弹出一个确认对话框，是否确定保存录音文件
     */
    @Override
    public void showConfirmExit() {
        saveDialog.show();
    }

    /**
     * 显示手机状态的权限认证提示
     */
    @Override
    public void showPhoneStatePermissionHint() {
        permissionDialog.show();
    }

    /**
     * 显示倒计时对话框
     */
    @Override
    public void showPaused() {
        // Only the countdown is shown; the state and icon stay as they are until restoreState or
        // the user dismisses it and onCountdownDismissed resumes the presenter.
        countdownDialog.show();
    }

    /**
     * 返回录音功能模块
     *
     * @return
     */
    @Override
    public RecordContract.RecordModel getModel() {
        // activity is typed RecordActivity, which implements RecordModel, so null comes back only
        // when activity itself is null; handleClick dereferences the result without checking.
        if (activity instanceof RecordContract.RecordModel) {
            // 返回录音模块
            return (RecordContract.RecordModel) activity;
        }
        return null;
    }

    /**
     * 更新录音波形
     *
     * @param volume ： 录音采样音量
     */
    @Override
    public void updateVolume(float volume) {
        // Quiet input is scaled by 0.5 and louder input by 2, both as a percentage of half the
        // view height. With a 200 px view, volume 40 gives 20 px, volume 55 gives 27.5 px and
        // volume 56 jumps to 112 px.
        if (volume <= 55.0F) {
            mWaveline.setWaveHeight((float) (volume * 0.5 * (mWaveline.getHeight() / 2.0F) / 100.0));
        } else {
            mWaveline.setWaveHeight(volume * 2 * (mWaveline.getHeight() / 2.0F) / 100.0f);
        }
    }

    /**
     * 录音权限认证回调
     * @param requestCode ： 权限的请求码
     * @param permissions ： 权限信息
     * @param grantResults ： 权限的选择结果，允许打开还是拒绝打开
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // The presenter sees the result before super; it was given the requested permission list
        // in isReady via setPermissions.
        presenter.onRequestPermissionsResult(requestCode, permissions, grantResults);
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    /**
     * 录音幕布显示时间格式
     *
     * @param duration : 录音时间(long)
     */
    @Override
    public void updateDuration(long duration) {
        // Integer division by COUNTER_UNIT truncates: 2999 gives 2, 3000 gives 3.
        int count = (int) (duration / COUNTER_UNIT);
        String stimer = FileUtils.formatDuration(count);
        mTime.setText(stimer);
    }

    /**
     * 录音界面按钮点击逻辑
     * @param view : 点击的按钮
     */
    @OnClick({R.id.img_play_btn, R.id.txt_re_record, R.id.txt_done, R.id.btn_record_save_cancel, R.id.btn_record_save_ok,
            R.id.img_back})
    public void handleClick(View view) {
        int id = view.getId();
        switch (id) {
            //录音按钮
            case R.id.img_play_btn:
                //录音中状态下，点击按钮 -> 暂停当前的录音
                if (recordState == STATE_START) {
                    presenter.pauseRecording();
                    updateRecordState(STATE_PAUSE);
                    //录音暂停状态下，点击按钮 ->继续录音
                } else if (recordState == STATE_PAUSE) {
                    presenter.resumeRecording();
                    updateRecordState(STATE_START);
                }
                break;
            //完成按钮
            case R.id.txt_done:
                // The paused look is applied before the model is queried, so the icon changes even
                // when the service is unbound.
                updateRecordState(STATE_PAUSE);
                // The default name embeds the model's start time formatted with the pattern
                // yyyyMMdd(HH时mm分); with an unbound service getDuration returns 0L and also
                // triggers a re-bind.
                String name = getString(R.string.record_record_name_format,
                        DateUtils.formatDate(getModel().getDuration(), "yyyyMMdd(HH时mm分)"));
                mEditName.setText(name);
                // The cursor is placed at the end so typing appends to the default name.
                mEditName.setSelection(name.length());
                //录音未暂停时 -> 暂停录音并通知Presenter
                if (!getModel().isRecording()) {
                    // getModel().isRecording() returns the service's paused flag, so pause and
                    // cancelPendingStart run only when the service is not already paused.
                    getModel().pause();
                    presenter.cancelPendingStart();
                }
                // 显示名称输入
                switchToNameMode(true);
                break;
            //再次录音按钮
            case R.id.txt_re_record:
                presenter.restartRecording();
                updateRecordState(STATE_START);
                break;
            //返回按钮
            case R.id.img_back:
                presenter.onBackPressed();
                break;
            //点击保存按钮
            case R.id.btn_record_save_ok:
                // From here recordState is SAVE, even if the name is rejected below, so
                // play-button clicks do nothing until showRecording, showStopped or re-record sets
                // another state.
                updateRecordState(STATE_SAVE);
                String result = mEditName.getText().toString();
                // trim() before isBlank rejects names made only of spaces; the presenter still
                // receives the untrimmed text.
                if (StringUtils.isBlank(result.trim())) {
                    // 输入为空
                    showError(R.string.record_record_name_empty_prompt);
                    return;
                }
                presenter.saveRecord(result);
                break;
            //点击取消按钮
            case R.id.btn_record_save_cancel:
                switchToNameMode(false);
                break;
            default:
                break;
        }
    }

    /**
     * 关闭倒计时对话框
     */
    @Override
    public void restoreState() {
        // Dismissing here fires onCountdownDismissed, which calls presenter.onViewResumed.
        countdownDialog.dismiss();
    }

    /**
     * 切换为名称输入模式
     *
     * @param isNameMode ： 录音名称输入界面的展示状态, 可见或隐藏
     */
    public void switchToNameMode(boolean isNameMode) {
        if (isNameMode) {
            mLinName.setVisibility(View.VISIBLE);
            // While the rename panel shows, the waveform is removed from layout;
            // mLinearLayoutControl is left as it is.
            mWaveline.setVisibility(View.GONE);
            focusEditText(mEditName);
        } else {
            mWaveline.setVisibility(View.VISIBLE);
            mLinName.setVisibility(View.GONE);
        }
    }

    /**
     * 弹出录音状态信息
     *
     * @param message ： 录音状态信息
     */
    @Override
    public void showToast(String message) {
        // runOnUiThread lets callers on any thread use this; on the UI thread the toast is shown
        // immediately.
        activity.runOnUiThread(() -> showToast2(message));
    }

    /**
     * 对话框点击事件，交给Presenter处理
     *
     * @param dialog 点击的对话框
     * @param view   点击的控件
     * @param which  点击的按钮
     * @param args   附加参数
     * @return false
     */
    @Override
    public boolean onDialogClick(BaseDialog dialog, View view, int which, Object... args) {
        // Only saveDialog registers this listener in initViews, so the flag is true for its
        // clicks; the presenter receives which and args unchanged.
        presenter.onDialogResult(dialog == saveDialog, which, args);
        return false;
    }

    /**
     * 切换波形动画和录音按钮图标
     *
     * @param enabled 录音状态信息
     */
    @Override
    public void setInputEnabled(boolean enabled) {
        // Unlike updateRecordState, this changes only the animation and icon, leaving recordState,
        // the description and waveform visibility unchanged.
        if (enabled) {
            mWaveline.startWave();
            mPlayBtn.setImageResource(R.drawable.ic_stop_record);
        } else {
            mWaveline.stopWave();
            mPlayBtn.setImageResource(R.drawable.ic_start_record);
        }
    }

    /**
     * 检查录音所需权限
     *
     * @return 权限齐全时为true，否则申请权限并返回false
     */
    @Override
    public boolean isReady() {
        // Only denied permissions are collected, so a repeat call after a partial grant requests
        // just the remainder.
        List<String> check = new ArrayList<>();
        int mic = ContextCompat.checkSelfPermission(activity, Manifest.permission.RECORD_AUDIO );
        if(mic == PackageManager.PERMISSION_DENIED) {
            check.add(Manifest.permission.RECORD_AUDIO );
        }
        int read = ContextCompat.checkSelfPermission(activity, Manifest.permission.READ_PHONE_STATE);
        if(read == PackageManager.PERMISSION_DENIED) {
            check.add(Manifest.permission.READ_PHONE_STATE);
        }
        // The missing list goes to the presenter before the request, under
        // RECORD_PHONE_PERMISSION_CODE; false tells the caller to wait for
        // onRequestPermissionsResult.
        if (check.size() > 0) {
            presenter.setPermissions(check);
            requestPermissions(check.toArray(new String[0]), RECORD_PHONE_PERMISSION_CODE);
            return false;
        } else {
            return true;
        }
    }

    /**
     * 处理返回操作
     *
     * @return Presenter的处理结果
     */
    @Override
    public boolean handleBackPressed() {
        return presenter.onBackPressed();
    }

    /**
     * 设置录音功能是否可行
     * @param enabled 是否可行
     */
    @Override
    public void setRecordingEnabled(boolean enabled) {
        mReRecordBtn.setEnabled(enabled);
        mSaveBtn.setEnabled(enabled);
    }

    /**
     * 录音提示
     *
     * @param resId
     */
    @Override
    public void showError(int resId) {
        Toast.makeText(activity, resId, Toast.LENGTH_SHORT).show();
    }

    /**
     * 显示录音进度
     *
     * @param messageRes
     */
    @Override
    public void showProgress(int messageRes) {
        progressDialog.setMessage(messageRes);
        progressDialog.show();
    }

    /**
     * 隐藏录音进度
     */
    @Override
    public void hideProgress() {
        progressDialog.dismiss();
    }

    /**
     * 正在录音
     */
    @Override
    public void showRecording() {
        updateRecordState(STATE_START);
    }

    /**
     * 绑定Presenter，录音中时显示波形
     */
    @Override
    public void onResume() {
        super.onResume();
        presenter.attachView(this);
        // The presenter is attached again on every resume; the waveform is redrawn only in the
        // recording state, mirroring onPause.
        if (recordState == STATE_START) {
            mWaveline.setDrawVisible(true);
        }
    }

    /**
     * 录音中时隐藏波形
     */
    @Override
    public void onPause() {
        super.onPause();
        if (recordState == STATE_START) {
            mWaveline.setDrawVisible(false);
        }
    }

    /**
     * 释放波形控件并清除编辑状态
     */
    @Override
    public void onDestroyView() {
        if (mWaveline != null) {
            // mWaveline is null-checked because the binding's unbind clears the view fields;
            // setEditingNote(false) closes the flag set in initViews.
            mWaveline.release2();
        }
        app.setEditingNote(false);
        super.onDestroyView();
    }

    /**
     * 通知Presenter结束
     */
    @Override
    public void onDestroy() {
        // This runs after onDestroyView has already released the waveform and cleared the editing
        // flag.
        presenter.onComplete();
        super.onDestroy();
    }

    /**
     * 添加input过滤器
     * 过滤空白和特殊符号输入
     */
    public class SpecialSymbolFilter implements InputFilter {
        @Override
        public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
            // Deletions arrive with an empty source; returning null keeps the edit as typed.
            if (source == null || source.length() == 0) {
                return null;
            }

            // Insertions pass only if StringUtils finds them not blank and free of illegal
            // characters; any other insertion is dropped whole by returning the empty string, with
            // a toast.
            if (!StringUtils.isBlank(source) && !StringUtils.containsIllegalChar(source)) {
                return null;
            }

            Toast.makeText(activity, R.string.dialog_input_special_symbol_error_prompt,
                    Toast.LENGTH_SHORT).show();

            return "";
        }
    }

    /**
     * 添加input过滤器
     * 将文件名的长度限制在指定字符数以内
     */
    public class LengthLimitFilter implements InputFilter {

        /**
         * The limit counts UTF-16 chars, so a character stored as a surrogate pair uses two of the
         * 18.
         */
        public static final int MAX_LENGTH = 18;

        public LengthLimitFilter(int max) {
            mMaxLength = max;
        }

        @Override
        public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
            // keep is the room left after the replaced range is removed. With 18 max, 15 chars in
            // dest and a pure insertion (dstart equals dend), keep is 3, so typing 5 chars keeps
            // only the first 3.
            int keep = mMaxLength - (dest.length() - (dend - dstart));
            if (keep <= 0) {
                return "";
            }
            // Everything fits; null keeps the source unchanged.
            if (keep >= end - start) {
                return null;
            }
            // keep becomes an end index in source. A trailing high surrogate is dropped too, so a
            // pair is never split: with 17 chars in dest and an emoji as source, keep is 1, the
            // kept char is a high surrogate, keep falls back to start and the insertion is
            // rejected.
            keep += start;
            // 不截断代理对
            if (Character.isHighSurrogate(source.charAt(keep - 1)) && --keep == start) {
                return "";
            }
            return source.subSequence(start, keep);
        }

        private int mMaxLength;

    }

    /**
     * 让文件名输入框获得焦点
     * @param etName 文件名输入框
     */
    public void focusEditText(EditText etName){
        // Focusability is forced before requestFocus, and the soft keyboard is then requested
        // explicitly, because gaining focus alone need not open it.
        etName.setFocusable(true);
        etName.setFocusableInTouchMode(true);
        etName.requestFocus();
        InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.showSoftInput(etName, 0);
    }
}
