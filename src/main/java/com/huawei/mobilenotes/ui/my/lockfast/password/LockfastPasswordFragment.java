/*
 * Lock-code entry screen with six masked digit slots, driven by a presenter. Each listed keypad or
 * button click id goes to presenter.handleClick, and dialog events also go to the presenter. The
 * presenter calls back the show*View, mask, tip and navigation methods to change what is
 * displayed. initViews wires dialogs that call the presenter and then starts it, so setPresenter
 * must come first.
 */
package com.huawei.mobilenotes.ui.my.lockfast.password;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import com.huawei.mobilenotes.R;
import com.huawei.mobilenotes.ui.base.BaseFragment;
import com.huawei.mobilenotes.ui.my.lockfast.email.LockfastEmailActivity;
import com.huawei.mobilenotes.ui.note.list.NoteListActivity;
import com.huawei.mobilenotes.util.StringUtils;
import com.huawei.mobilenotes.widget.ConfirmDialog;
import com.huawei.mobilenotes.widget.ProgressDialog;
import com.huawei.mobilenotes.widget.PromptDialog;
import com.huawei.mobilenotes.widget.TitleBar;

public class LockfastPasswordFragment extends BaseFragment implements LockfastPasswordView {

    @BindView(R.id.titlebar)
    TitleBar mTitleBar;

    @BindView(R.id.txt_input_tip)
    TextView mTxtInputTip;

    @BindView(R.id.txt_password_tip)
    TextView mTxtPasswordTip;

    @BindView(R.id.txt_password_first)
    TextView mTxtPasswordFirst;

    @BindView(R.id.txt_password_second)
    TextView mTxtPasswordSecond;

    @BindView(R.id.txt_password_third)
    TextView mTxtPasswordThird;

    @BindView(R.id.txt_password_fourth)
    TextView mTxtPasswordFourth;

    @BindView(R.id.txt_password_fifth)
    TextView mTxtPasswordFifth;

    @BindView(R.id.txt_password_sixth)
    TextView mTxtPasswordSixth;

    @BindView(R.id.btn_forget_password)
    Button mBtnForgetPassword;

    @BindView(R.id.btn_number_one)
    Button mBtnNumberOne;

    @BindView(R.id.btn_number_two)
    Button mBtnNumberTwo;

    @BindView(R.id.btn_number_three)
    Button mBtnNumberThree;

    @BindView(R.id.btn_number_four)
    Button mBtnNumberFour;

    @BindView(R.id.btn_number_five)
    Button mBtnNumberFive;

    @BindView(R.id.btn_number_six)
    Button mBtnNumberSix;

    @BindView(R.id.btn_number_seven)
    Button mBtnNumberSeven;

    @BindView(R.id.btn_number_eight)
    Button mBtnNumberEight;

    @BindView(R.id.btn_number_nine)
    Button mBtnNumberNine;

    @BindView(R.id.btn_number_zero)
    Button mBtnNumberZero;


    private LockfastPasswordPresenter presenter;
    private PromptDialog promptDialog;
    private ConfirmDialog confirmDialog;
    private ProgressDialog progressDialog;

    /**
     * The two flags go through putSerializable, so they are stored boxed as Boolean under their
     * keys.
     */
    public static LockfastPasswordFragment newInstance(LockfastPasswordActivity.LockfastShowType showType, boolean isFromList, boolean isAllNote) {
        LockfastPasswordFragment fragment = new LockfastPasswordFragment();
        Bundle bundle = new Bundle();
        bundle.putSerializable("com.huawei.mobilenotes.extra.SHOW_TYPE", showType);
        bundle.putSerializable("com.huawei.mobilenotes.extra.IS_FROM_LIST", isFromList);
        bundle.putSerializable("com.huawei.mobilenotes.extra.IS_ALL_NOTE", isAllNote);
        fragment.b(bundle);
        return fragment;
    }

    /**
     * showType is added only when non-null. The email activity reads it with getSerializableExtra,
     * so an absent extra and a null value both arrive as null.
     */
    @Override
    public void navigateToEmail(LockfastPasswordActivity.LockfastShowType showType) {
        f().finish();
        Intent intent = new Intent(f(), LockfastEmailActivity.class);
        if (showType != null) {
            intent.putExtra("com.huawei.mobilenotes.extra.SHOW_TYPE", showType);
        }
        startActivity(intent);
    }

    @Override
    public void setPresenter(LockfastPasswordPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void showConfirmDialog(String tip, String left, String right) {
        confirmDialog.setTip(tip);
        confirmDialog.setLeftButtonText(left);
        confirmDialog.setRightButtonText(right);
        confirmDialog.show();
    }

    @Override
    protected boolean onKeyDown(int keyCode, KeyEvent event) {
        return false;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.lockfast_password_frag;
    }

    @Override
    protected void initViews() {
        // Unlike the email screen, every title-bar button calls onBackPressed, not only the left
        // one.
        mTitleBar.setOnTitleBarClickListener((button, view) -> f().onBackPressed());

        confirmDialog = new ConfirmDialog(f());
        // Forwards the clicked position to the presenter; the listener returns false for every
        // click.
        confirmDialog.setOnButtonClickListener((dialog, view, position, text) -> {
            presenter.onConfirmButtonClick(position);
            return false;
        });
        // Both dialogs report dismissal through the same presenter method. true marks the confirm
        // dialog and false the prompt, so the presenter can react to each differently.
        confirmDialog.setOnDismissListener(dialogInterface -> presenter.onDialogDismiss(true));

        promptDialog = new PromptDialog(f());
        promptDialog.setOnDismissListener(dialogInterface -> presenter.onDialogDismiss(false));

        progressDialog = new ProgressDialog(f());

        presenter.start();
    }

    @Override
    public boolean canExit() {
        // Always false here, whatever state the presenter holds.
        return false;
    }

    /**
     * The change, set-email and open views all show the forget-password button and clear and hide
     * the input tip. They differ only in title and password tip: change uses the old-code tip, and
     * the other two use the current-code tip.
     */
    @Override
    public void showChangePasswordView() {
        mTitleBar.setTitleText(R.string.lockfast_password_title_change_password);
        mTxtPasswordTip.setText(R.string.lockfast_password_password_tip_old);
        mBtnForgetPassword.setVisibility(View.VISIBLE);
        mTxtInputTip.setText("");
        mTxtInputTip.setVisibility(View.GONE);
    }

    @Override
    public void showSetEmailView() {
        mTitleBar.setTitleText(R.string.lockfast_password_title_set_email);
        mTxtPasswordTip.setText(R.string.lockfast_password_password_tip_current);
        mBtnForgetPassword.setVisibility(View.VISIBLE);
        mTxtInputTip.setText("");
        mTxtInputTip.setVisibility(View.GONE);
    }

    @Override
    public void showOpenPasswordView() {
        mTitleBar.setTitleText(R.string.lockfast_password_title_open_password);
        mTxtPasswordTip.setText(R.string.lockfast_password_password_tip_current);
        mBtnForgetPassword.setVisibility(View.VISIBLE);
        mTxtInputTip.setText("");
        mTxtInputTip.setVisibility(View.GONE);
    }

    @Override
    public void hideProgress() {
        progressDialog.dismiss();
    }

    /**
     * The note list opens with the lockfast flag set and a fixed notebook id, the same as the
     * email screen's navigation.
     */
    @Override
    public void navigateToNoteList() {
        f().finish();
        Intent intent = new Intent(f(), NoteListActivity.class);
        intent.putExtra("com.huawei.mobilenotes.extra.IS_LOCKFAST_NOTE", true);
        intent.putExtra("com.huawei.mobilenotes.extra.NOTE_BOOK_ID", "010101");
        startActivity(intent);
    }

    /**
     * Unlike the other views, this one hides forget-password. The input tip shows only for
     * non-empty text, so an empty string hides that line.
     */
    @Override
    public void showSetPasswordView(String text) {
        mTitleBar.setTitleText(R.string.lockfast_password_title_set_password);
        mTxtPasswordTip.setText(R.string.lockfast_password_password_tip_new);
        mBtnForgetPassword.setVisibility(View.GONE);

        if (StringUtils.isEmpty(text)) {
            mTxtInputTip.setText("");
            mTxtInputTip.setVisibility(View.GONE);
        } else {
            mTxtInputTip.setText(text);
            mTxtInputTip.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void showProgress(String text) {
        progressDialog.setMessage(text);
        progressDialog.show();
    }

    /**
     * Slot n shows "*" when size is at least n. For example, size 3 fills the first three slots
     * and blanks the last three. Size 0 or below blanks all six, and 6 or more fills all six.
     */
    @Override
    public void updatePasswordMask(int size) {
        mTxtPasswordFirst.setText(size > 0 ? "*" : "");
        mTxtPasswordSecond.setText(size > 1 ? "*" : "");
        mTxtPasswordThird.setText(size > 2 ? "*" : "");
        mTxtPasswordFourth.setText(size > 3 ? "*" : "");
        mTxtPasswordFifth.setText(size > 4 ? "*" : "");
        mTxtPasswordSixth.setText(size > 5 ? "*" : "");
    }

    @Override
    public void showPrompt(String text) {
        promptDialog.setMessage(text);
        promptDialog.show();
    }

    @Override
    public void showToast(String text) {
        Toast.makeText(f(), text, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void showInputTip(String text) {
        mTxtInputTip.setText(text);
        mTxtInputTip.setVisibility(View.VISIBLE);
    }

    /**
     * Each of the thirteen listed ids goes to presenter.handleClick unchanged, so only the
     * presenter decides what each id means.
     */
    @OnClick({2131755301, 2131755303, 2131755304, 2131755305, 2131755306, 2131755307, 2131755308, 2131755309,
            2131755310, 2131755311, 2131755313, 2131755312, 2131755314})
    public void handleClick(View view) {
        presenter.handleClick(view.getId());
    }

    /**
     * Entering confirm mode swaps the tip to the repeat prompt and leaves the forget-password
     * button as it was. Leaving confirm mode restores the new-code tip and hides that button. Both
     * paths clear and hide the input tip.
     */
    @Override
    public void setConfirmMode(boolean confirmMode) {
        if (confirmMode) {
            mTxtPasswordTip.setText(R.string.lockfast_password_password_tip_again);
            mTxtInputTip.setText("");
            mTxtInputTip.setVisibility(View.GONE);
        } else {
            mTxtPasswordTip.setText(R.string.lockfast_password_password_tip_new);
            mBtnForgetPassword.setVisibility(View.GONE);
            mTxtInputTip.setText("");
            mTxtInputTip.setVisibility(View.GONE);
        }
    }
}
