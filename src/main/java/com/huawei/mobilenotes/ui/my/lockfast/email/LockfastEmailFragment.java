/*
 * Email-entry screen that shows what its presenter asks for and hands user actions back to it.
 * initViews wires the title bar and dialogs, starts the presenter and records the field's starting
 * text. The set button later passes both the current trimmed input and that starting value to
 * submitEmail. Dismissing the prompt dialog calls onBackPressed, so every prompt ends the screen's
 * flow.
 */
package com.huawei.mobilenotes.ui.my.lockfast.email;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;
import butterknife.OnTextChanged;

import com.huawei.mobilenotes.R;
import com.huawei.mobilenotes.ui.base.BaseFragment;
import com.huawei.mobilenotes.ui.my.lockfast.password.LockfastPasswordActivity;
import com.huawei.mobilenotes.ui.note.list.NoteListActivity;
import com.huawei.mobilenotes.util.StringUtils;
import com.huawei.mobilenotes.widget.ProgressDialog;
import com.huawei.mobilenotes.widget.PromptDialog;
import com.huawei.mobilenotes.widget.TitleBar;

public class LockfastEmailFragment extends BaseFragment implements LockfastEmailView {

    @BindView(R.id.titlebar)
    TitleBar mTitleBar;

    @BindView(R.id.edt_email)
    EditText mEdtEmail;

    @BindView(R.id.ibtn_clear)
    ImageButton mIbtnClear;

    private LockfastEmailPresenter presenter;
    private PromptDialog promptDialog;
    private ProgressDialog progressDialog;
    /**
     * Holds the trimmed field text seen right after presenter.start(). It stays null when the
     * field was empty at that point.
     */
    private String email;

    public static LockfastEmailFragment newInstance(LockfastPasswordActivity.LockfastShowType showType) {
        LockfastEmailFragment fragment = new LockfastEmailFragment();
        Bundle bundle = new Bundle();
        bundle.putSerializable("com.huawei.mobilenotes.extra.SHOW_TYPE", showType);
        fragment.b(bundle);
        return fragment;
    }

    @Override
    public void setPresenter(LockfastEmailPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    protected boolean onKeyDown(int keyCode, KeyEvent event) {
        return false;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.lockfast_email_frag;
    }

    @Override
    protected void initViews() {
        // Only the left title-bar button acts; any other button is ignored.
        mTitleBar.setOnTitleBarClickListener((button, view) -> {
            if (button == TitleBar.TitleBarButton.LEFT_BUTTON) {
                f().onBackPressed();
            }
        });
        promptDialog = new PromptDialog(f());
        // Any prompt, once dismissed, triggers onBackPressed, so a call to showPrompt also closes
        // the flow.
        promptDialog.setOnDismissListener(dialogInterface -> f().onBackPressed());

        progressDialog = new ProgressDialog(f());

        // setPresenter must have run before this point, or start() fails on a null reference.
        presenter.start();
        // This is read after start(), so text placed in the field by then counts as the starting
        // value. A field holding only spaces trims to empty and leaves email unset.
        if (!StringUtils.isEmpty(mEdtEmail.getText().toString().trim())) {
            email = mEdtEmail.getText().toString().trim();
        }
    }

    @Override
    public boolean canExit() {
        return presenter.canExit();
    }

    @Override
    public void hideProgress() {
        progressDialog.dismiss();
    }

    @Override
    public void navigateToNoteList() {
        f().finish();
        Intent intent = new Intent(f(), NoteListActivity.class);
        // The note list opens with the lockfast flag set to true and a fixed notebook id.
        intent.putExtra("com.huawei.mobilenotes.extra.IS_LOCKFAST_NOTE", true);
        intent.putExtra("com.huawei.mobilenotes.extra.NOTE_BOOK_ID", "010101");
        startActivity(intent);
    }

    @Override
    public void setEmail(String email) {
        mEdtEmail.setText(email);
    }

    @Override
    public void showToast(String str) {
        Toast.makeText(f(), str, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void showProgress(String text) {
        progressDialog.setMessage(text);
        progressDialog.show();
    }

    @Override
    public void showPrompt(String text) {
        promptDialog.setMessage(text);
        promptDialog.show();
    }

    @OnClick({R.id.ibtn_clear, R.id.btn_set_email})
    public void handleClick(View view) {
        switch (view.getId()) {
            case R.id.ibtn_clear:
                // Clearing the field fires handleTextChanged through the text watcher, which then
                // hides this clear button.
                mEdtEmail.setText("");
                break;
            case R.id.btn_set_email:
                // Sends the current trimmed input together with the starting value from initViews,
                // which may be null.
                presenter.submitEmail(mEdtEmail.getText().toString().trim(), email);
                break;
            default:
                break;
        }
    }

    @OnTextChanged(value = R.id.edt_email, callback = OnTextChanged.Callback.AFTER_TEXT_CHANGED)
    public void handleTextChanged(Editable editable) {
        // Whitespace-only text counts as empty: "  " trims to "" and the clear button is hidden.
        mIbtnClear.setVisibility(StringUtils.isEmpty(editable.toString().trim()) ? View.GONE : View.VISIBLE);
    }
}
