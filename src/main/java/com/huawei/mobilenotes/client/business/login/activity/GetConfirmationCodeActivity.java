/*
 * Screen where the user enters a phone number to request a confirmation code. The button checks
 * the number, starts a GetConfirmationCodeAction with a ResultHandler, disables itself and shows
 * the loading layout. The handler then either opens RegisterActivity with the number or shows an
 * error toast, and in both cases re-enables the button and hides loading. The back key returns to
 * LoginActivity, and onDestroy cancels the latest action if one was started.
 */
package com.huawei.mobilenotes.client.business.login.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.huawei.mobilenotes.R;
import com.huawei.mobilenotes.client.business.login.ErrorMessage;
import com.huawei.mobilenotes.client.business.login.GetConfirmationCodeAction;
import com.huawei.mobilenotes.framework.utils.StringUtils;

/**
 * This class implements the android.app.Activity provides the interfaces for
 * getting confirmation code
 */
public class GetConfirmationCodeActivity extends Activity {
    private EditText mEtUserName;
    private Button mBtnConfirmationCode;
    /**
     * Replaced by each request and null until the first one.
     */
    private GetConfirmationCodeAction action;
    /**
     * Trimmed number from the last button tap. It is passed to RegisterActivity under "username".
     */
    private String mUsername;

    @Override
    protected final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_confirmationcode);
        setupViews();
    }

    @Override
    protected final void onDestroy() {
        super.onDestroy();
        // Only a screen that sent a request has an action to cancel.
        if (action != null) {
            action.cancel();
        }
    }

    private void setupViews() {
        mEtUserName = (EditText) findViewById(R.id.et_username);
        mBtnConfirmationCode = (Button) findViewById(R.id.btn_confirmation);
        // Surrounding spaces widen the button label.
        mBtnConfirmationCode.setText("    "
                + getString(R.string.get_confirmation_code) + "    ");

        mEtUserName.setFilters(new InputFilter[] {
                new InputFilter.LengthFilter(11)
        });
        mEtUserName.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence s, int start, int before,
                    int count) {
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count,
                    int after) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                String num = s.toString();
                if (!StringUtils.isNumber(num)) {
                    // Removes every non-digit, so "13 8x" becomes "138". The rewrite triggers this
                    // watcher again on the cleaned text.
                    String str = num.replaceAll("[^0-9]", "");
                    s.clear();
                    s.append(str.trim());
                }
            }
        });

        mBtnConfirmationCode.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mUsername = mEtUserName.getText().toString().trim();

                // The number must be non-empty and pass StringUtils.isPhoneNumber. Otherwise only
                // a toast appears.
                if (!StringUtils.isEmpty(mUsername)
                        && StringUtils.isPhoneNumber(mUsername)) {
                    doRequest();
                    // The button stays disabled until ResultHandler re-enables it, so only one
                    // request runs per tap.
                    mBtnConfirmationCode.setEnabled(false);
                    showLoading(true);
                    hideKeyboard();
                } else {
                    Toast.makeText(getApplicationContext(),
                            R.string.input_correct_phonenum, Toast.LENGTH_SHORT)
                            .show();
                }
            }
        });

        findViewById(R.id.back).setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                hideKeyboard();
                // Returning false lets the back view still handle the touch normally after the
                // keyboard is hidden.
                return false;
            }
        });
    }

    private void doRequest() {
        action = new GetConfirmationCodeAction(new ResultHandler());
        action.doRequest(mUsername);
    }

    protected final void showLoading(boolean show) {
        // The loading layout's text is set to the requesting string each time it is shown.
        LinearLayout layout = (LinearLayout) findViewById(R.id.loading);
        if (show) {
            layout.setVisibility(View.VISIBLE);
            TextView txtView = (TextView) layout.findViewById(R.id.tv_text);
            txtView.setText(R.string.requesting);
        } else {
            layout.setVisibility(View.GONE);
        }
    }

    private void showError(String errCode) {
        ErrorMessage.showErrorToast(this, errCode);
    }

    public final void gotoRegister() {
        Intent i = new Intent(this, RegisterActivity.class);
        i.putExtra("username", mUsername);
        startActivity(i);
        finish();
    }

    /**
     * Created inside doRequest, which runs from a click on the main thread, so the no-argument
     * Handler handles messages on that thread.
     */
    private class ResultHandler extends Handler {
        @Override
        public void handleMessage(Message msg) {
            String errCode = (String) msg.obj;
            // Only an obj equal to the string "0" counts as success. Any other value, including
            // null, goes to showError.
            if ("0".equals(errCode)) {
                Toast
                        .makeText(getApplicationContext(),
                                R.string.check_confirmation_code,
                                Toast.LENGTH_SHORT).show();
                gotoRegister();
            } else {
                showError(errCode);
            }
            // Runs after both outcomes, so the screen is ready for another try.
            mBtnConfirmationCode.setEnabled(true);
            showLoading(false);
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // LoginActivity is started before this one finishes. super.onKeyDown still runs, so
            // default back handling continues.
            startActivity(new Intent(this, LoginActivity.class));
            finish();
        }
        return super.onKeyDown(keyCode, event);
    }

    private void hideKeyboard() {
        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        // Uses the username field's window token, so the keyboard hides even if another view had
        // focus.
        imm.hideSoftInputFromWindow(mEtUserName.getWindowToken(), 0);
    }
}
