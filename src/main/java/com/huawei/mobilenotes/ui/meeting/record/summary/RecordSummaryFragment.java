/*
 * Shows and edits a meeting summary, and shares it as a text file. The fragment stores no mode of
 * its own. The presenter holds the mode, title and summary text, and every tap and refresh reads
 * them back. refreshButtons() redraws the icons, text and keyboard state after each mode change.
 * setPresenter() must run before initViews(), which loads the presenter and draws the first state.
 */
package com.huawei.mobilenotes.ui.meeting.record.summary;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import com.huawei.mobilenotes.R;
import com.huawei.mobilenotes.ui.base.BaseFragment;
import com.huawei.mobilenotes.util.FileUtils;
import com.huawei.mobilenotes.util.StringUtils;
import com.huawei.mobilenotes.widget.InputDialog;
import com.huawei.mobilenotes.widget.TitleBar;

import java.io.File;

public class RecordSummaryFragment extends BaseFragment implements RecordSummaryView {

    private RecordSummaryPresenter presenter;

    @BindView(R.id.titlebar)
    TitleBar mTitleBar;

    @BindView(R.id.summary_txt)
    TextView mSummaryTextView;

    @BindView(R.id.summary_edt)
    EditText mSummaryEditText;

    @BindView(R.id.btn_edit)
    ImageView mImageView;

    private InputDialog renameDialog;

    public static RecordSummaryFragment newInstance() {
        return new RecordSummaryFragment();
    }

    @Override
    public void setPresenter(RecordSummaryPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    protected boolean onKeyDown(int keyCode, KeyEvent event) {
        return false;
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.record_summary_frag;
    }

    // Mode 0 shows the summary read-only, mode 1 edits it.
    @Override
    protected void initViews() {
        mTitleBar.setOnTitleBarClickListener((button,view)-> {
            if (button == TitleBar.TitleBarButton.LEFT_BUTTON) {
                // In read mode, back leaves the screen. In edit mode it returns to read mode
                // without storing the edited text and restores the title from the presenter, and
                // the refresh then shows the presenter's unchanged summary.
                if (getPresenter().getMode() == 0) {
                    getActivity().onBackPressed();
                } else if (getPresenter().getMode() == 1) {
                    getPresenter().setMode(0);
                    renameSummary(getPresenter().getTitle());
                    refreshButtons();
                }
            } else if (button == TitleBar.TitleBarButton.TITLE_TEXT){
                // The title opens the rename dialog only while editing.
                if (getPresenter().getMode() == 1) {
                    renameDialog.show();
                }
            } else if (button == TitleBar.TitleBarButton.RIGHT_BUTTON) {
                if (getPresenter().getMode() == 0){
                    getPresenter().saveSummary();
                    String summaryPath = getPresenter().getMeeting().getSummaryPath();
                    File inputFile = new File(summaryPath);
                    String copypath = FileUtils.getDirPath(getActivity()) + mTitleBar.getTitleText() + ".txt";
                    File outputFile = new File(copypath);
                    FileUtils.copyFile(inputFile,outputFile,false);
                    Intent intent= new Intent(Intent.ACTION_SEND);
                    intent.putExtra(Intent.EXTRA_STREAM,Uri.fromFile(outputFile));
                    intent.setType("*/*");
                    startActivity(Intent.createChooser(intent,"分享到"));
                } else if (getPresenter().getMode() == 1) {
                    // The edited text reaches the presenter before saveSummary(), so the save
                    // writes it. The mode drops to 0 before refreshButtons(), so read mode is
                    // drawn.
                    getPresenter().setSummaryText(mSummaryEditText.getText().toString());
                    getPresenter().setMode(0);
                    getPresenter().saveSummary();
                    refreshButtons();
                }
            }
        });
        mTitleBar.setShowLeftButton(true);
        mTitleBar.setShowRightButton(true);
        renameDialog = new InputDialog(getContext());
        renameDialog.setTitle(R.string.record_summary_rename_summary_prompt);
        // Names are capped at 16 characters.
        renameDialog.setMaxLength(16);
        renameDialog.setAutoDismiss(false);
        renameDialog.setOnConfirmListener((dialog,view,which,texts)->{
            boolean handled = false;
            // Only which == 2 is acted on; the listener returns true for that value and false for
            // every other.
            if (which == 2) {
                renameSummary(String.valueOf(texts[0]));
                handled = true;
            }
            return handled;
        });

        // refreshButtons() reads the mode and summary text from the presenter, so it runs after
        // load().
        getPresenter().load();
        refreshButtons();
    }

    @Override
    public boolean shouldInterceptBack() {
        return false;
    }

    @Override
    public String getRenameText() {
        return renameDialog.getInputText();
    }


    /**
     * Makes the editor unfocusable by both key and touch, then hides the soft keyboard for the
     * activity window through the decor view's token.
     */
    public void hideKeyboardAndDisableEdit() {
        mSummaryEditText.setFocusable(false);
        mSummaryEditText.findFocus();
        mSummaryEditText.setFocusableInTouchMode(false);
        ((InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE))
                .hideSoftInputFromWindow(getActivity().getWindow().getDecorView().getWindowToken(), 0);
    }

    /**
     * Focus has to be enabled again before requestFocus() can succeed; the keyboard is then forced
     * open and the cursor placed at the start of the text.
     */
    public void showKeyboardAndEnableEdit() {
        mSummaryEditText.setFocusable(true);
        mSummaryEditText.setFocusableInTouchMode(true);
        mSummaryEditText.requestFocus();
        ((InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE))
                .showSoftInput(mSummaryEditText, InputMethodManager.SHOW_FORCED);
        mSummaryEditText.setSelection(0);
    }

    public RecordSummaryPresenter getPresenter() {
        return presenter;
    }

    public void refreshButtons() {
        // Every drawable is mutated so that tinting or swapping it leaves other users of the same
        // resource unchanged; only the share icon is tinted black. A mode other than 0 or 1 leaves
        // the screen as it is.
        if (getPresenter().getMode() == 0) {
            Drawable leftDrawable = getResources().getDrawable(R.drawable.ic_titlebar_ibtn_back).mutate();
            mTitleBar.setLeftButtonDrawable(leftDrawable);

            Drawable rightDrawable = getResources().getDrawable(R.drawable.ic_summary_shared).mutate();
            rightDrawable.setColorFilter(Color.BLACK, PorterDuff.Mode.SRC_IN);
            mTitleBar.setRightButtonDrawable(rightDrawable);

            mSummaryTextView.setText(getPresenter().getSummaryText());
            mSummaryTextView.setVisibility(View.VISIBLE);
            mSummaryEditText.setVisibility(View.GONE);
            mImageView.setVisibility(View.VISIBLE);
            hideKeyboardAndDisableEdit();
        } else if (getPresenter().getMode() == 1){
            Drawable leftDrawable = getResources().getDrawable(R.drawable.ic_record_cancel).mutate();
            mTitleBar.setLeftButtonDrawable(leftDrawable);

            Drawable rightDrawable = getResources().getDrawable(R.drawable.ic_record_confirm).mutate();
            mTitleBar.setRightButtonDrawable(rightDrawable);

            // The editor is refilled from the presenter each time edit mode is drawn, so any
            // earlier unsaved edits are replaced.
            mSummaryEditText.setText(getPresenter().getSummaryText());
            mSummaryEditText.setVisibility(View.VISIBLE);
            mSummaryTextView.setVisibility(View.GONE);
            mImageView.setVisibility(View.GONE);
            showKeyboardAndEnableEdit();
        }
    }

    @Override
    public void renameSummary(String title) {
        // An empty name is rejected: the dialog text reverts to the presenter's title and a toast
        // appears, while the title bar keeps its current text.
        if (StringUtils.isEmpty(title)) {
            renameDialog.setText(getPresenter().getTitle());
            Toast.makeText(getActivity(), a(R.string.record_summary_name_empty_prompt), Toast.LENGTH_SHORT).show();
        } else {
            mTitleBar.setTitleText(title);
            renameDialog.setText(title);
        }
    }

    @OnClick(R.id.btn_edit)
    public void onClick(View view){
        switch (view.getId()) {
            case R.id.btn_edit:
                // Flips 0 to 1 and any other mode to 0. Because refreshButtons hides this button
                // in mode 1, a tap arrives in mode 0 and opens the editor.
                int newMode = getPresenter().getMode() == 0 ? 1 : 0;
                getPresenter().setMode(newMode);
                refreshButtons();
                break;
        }
    }
}
