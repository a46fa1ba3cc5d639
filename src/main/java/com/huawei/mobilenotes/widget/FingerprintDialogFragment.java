/*
 * A title-less fingerprint prompt dialog that fills the screen, whose tip text the host changes
 * through setState. It reports cancel, password fallback and dismissal through an optional
 * callback. Each of the two buttons notifies the callback and then dismisses, and onDismiss then
 * fires onDismissed, so a button press produces two callback calls. setState reads the activity
 * captured in onAttach and the views found in onCreateView, so it works only while attached and
 * after the view is built.
 */
package com.huawei.mobilenotes.widget;

import android.app.Activity;
import android.app.Dialog;
import android.app.DialogFragment;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.huawei.mobilenotes.R;

public class FingerprintDialogFragment extends DialogFragment {

    public interface FingerprintDialogCallback {

        void onDismissed();

        void onPasswordInput();

        void onCancelClicked();
    }

    /**
     * May be null; every call site checks it before use.
     */
    private FingerprintDialogCallback callback;

    private Activity activity;

    TextView tipText;

    TextView cancelButton;

    private Button passwordButton;

    public static FingerprintDialogFragment newInstance() {
        return new FingerprintDialogFragment();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        final View view = inflater.inflate(R.layout.layout_biometric_prompt_dialog, container);
        final RelativeLayout root = view.findViewById(R.id.root_view);
        root.setClickable(false);
        tipText = view.findViewById(R.id.txt_input_tip);
        cancelButton = view.findViewById(R.id.btn_fingerprint_cancel);
        passwordButton = view.findViewById(R.id.btn_password_input);
        
        cancelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // onCancelClicked fires before dismiss; onDismissed follows through onDismiss.
                if (callback != null) callback.onCancelClicked();
                dismiss();
            }
        });
        
        passwordButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The password path, like cancel, also leads to onDismissed after this call.
                if (callback != null) callback.onPasswordInput();
                dismiss();
            }
        });
        return view;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Dialog dialog = super.onCreateDialog(savedInstanceState);
        // Window features must be requested before the dialog gets content, which happens after
        // this method returns.
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        if (dialog.getWindow() != null) {
            dialog.getWindow()
                  .setBackgroundDrawableResource(R.color.dialog_fingerprint_input_background);
        }
        return dialog;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Window attributes are applied here because the dialog and its window exist by now;
        // setLayout to MATCH_PARENT makes the dialog cover the whole screen.
        applyWindowStyle(getDialog().getWindow());
    }

    private void applyWindowStyle(Window window) {
        if (window != null) {
            WindowManager.LayoutParams params = window.getAttributes();
            params.gravity = Gravity.CENTER;
            // FLAG_DIM_BEHIND is set but the dim amount is zero, so the content behind is not
            // darkened.
            params.dimAmount = 0.0f;
            params.flags |= WindowManager.LayoutParams.FLAG_DIM_BEHIND;
            window.setAttributes(params);
            window.setBackgroundDrawableResource(R.color.dialog_fingerprint_input_background);
            window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        }
    }
    
    /**
     * 1 shows the normal prompt, 2 and 3 show the same error text, and 4 shows success and then
     * closes itself; any other value changes nothing.
     */
    public void setState(int state) {
        switch (state) {
            case 1:
                tipText.setTextColor(ContextCompat.getColor(activity, R.color.app_text_dark_gray));
                tipText.setText(activity.getString(R.string.dialog_fingerprint_intput_tip));
                break;
            case 2:
            case 3:
                tipText.setTextColor(ContextCompat.getColor(activity, R.color.app_text_red));
                tipText.setText(activity.getString(R.string.dialog_fingerprint_input_error));
                break;
            case 4:
                tipText.setTextColor(ContextCompat.getColor(activity, R.color.app_text_blue));
                tipText.setText(activity.getString(R.string.dialog_fingerprint_input_succeed));
                // A plain dismiss after the host has saved its state throws IllegalStateException;
                // dismissAllowingStateLoss skips that check.
                tipText.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        // The host may have saved its state within the 500 ms.
                        dismissAllowingStateLoss();
                    }
                }, 500);
                break;
            default:
                break;
        }
    }
    
    public void setCallback(FingerprintDialogCallback callback) {
        this.callback = callback;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The host context must be an Activity, or this cast throws ClassCastException.
        activity = (Activity) context;
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);
        // Runs on every dismissal, including after the button handlers and the automatic close in
        // state 4.
        if (callback != null) callback.onDismissed();
    }
}
