/*
 * Lets the user edit a summary's subtitle and body, and routes each user action to the presenter.
 * initViews wires the title bar, builds the options popup and the two confirm dialogs, and shows a
 * guide once per app version. It also installs input filters on the subtitle. The presenter gets
 * this view in onResume and is completed in onDestroy. Back presses, popup items and dialog
 * buttons call saveSummary, saveAndOpen, shareSummary or deleteSummary.
 */
package com.huawei.mobilenotes.ui.record.summary;

import android.content.Intent;
import android.support.v7.widget.AppCompatImageButton;
import android.text.InputFilter;
import android.text.Spanned;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.Toast;

import butterknife.BindView;

import com.app.hubert.guide.NewbieGuide;
import com.app.hubert.guide.model.GuidePage;
import com.app.hubert.guide.model.HighLight;
import com.huawei.mobilenotes.R;
import com.huawei.mobilenotes.util.DeviceUtils;
import com.huawei.mobilenotes.util.FileUtils;
import com.huawei.mobilenotes.util.PreferenceHelper;
import com.huawei.mobilenotes.util.StringUtils;
import com.huawei.mobilenotes.model.note.JumpPacket;
import com.huawei.mobilenotes.ui.app.NoteApplication;
import com.huawei.mobilenotes.ui.base.BaseFragment;
import com.huawei.mobilenotes.ui.main.MainActivity;
import com.huawei.mobilenotes.widget.BaseDialog;
import com.huawei.mobilenotes.widget.ConfirmDialog;
import com.huawei.mobilenotes.widget.ListPopupWindow;
import com.huawei.mobilenotes.widget.TitleBar;

import java.util.ArrayList;
import java.util.List;

public class RecordSummaryFragment extends BaseFragment implements RecordSummaryContract.View2 {

    /**
     * Assigned by RecordSummaryFragment_Factory through the members injector before the fragment
     * is returned. It serves as the Context for toasts, dialogs and the popup, and it is finished
     * on back.
     */
    RecordSummaryActivity activity;

    RecordSummaryContract.Presenter presenter;

    NoteApplication application;

    PreferenceHelper preferences;

    /**
     * These five fields are assigned by RecordSummaryFragment_ViewBinding from the inflated layout
     * and set back to null on unbind.
     */
    @BindView(R.id.titlebar)
    TitleBar mTitlebar;

    @BindView(R.id.edit_summary)
    EditText mEditSummary;

    @BindView(R.id.subtitle)
    EditText mSubtitle;

    @BindView(R.id.rl_sum_guide)
    RelativeLayout mRlGuide;

    @BindView(R.id.btn_sum_guide)
    ImageButton mBtnGuide;

    /**
     * All three are created in initViews, so the click handlers that use them rely on initViews
     * having already run.
     */
    private ListPopupWindow optionsPopup;
    private ConfirmDialog deleteDialog;
    private ConfirmDialog savePromptDialog;

    @Override
    protected boolean handleKeyUp(int keyCode, KeyEvent event) {
        // Returns false, which reports every key-up event as not handled here.
        return false;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.record_summary_frag;
    }

    @Override
    protected void initViews() {
        // Registers the title bar click handler. The popup and dialogs that it opens are built on
        // the next two lines, before any click can arrive.
        notifyInvisible();
        isParentVisible();
        initDialogs();
        String versionCode=String.valueOf(DeviceUtils.getAppVersionCode(activity));
        // the guide is shown once per app version
        if(!StringUtils.equals(versionCode, preferences.getString("sum_guide_have_show",
                "function_guide_show_version_code", ""))){
            // The current version is stored before the guide is shown. A stored value that is
            // absent or from another version makes the check above differ. After this write, the
            // guide stays hidden until the version code changes.
            preferences.putString("sum_guide_have_show",
                    "function_guide_show_version_code", versionCode);
            notifyVisible();
        }
        // Filters run in array order. The 18-character cap trims the input first, then whatever
        // remains is checked for emoji and illegal characters.
        LengthFilter filter = new LengthFilter(18);
        mSubtitle.setFilters(new InputFilter[]{filter, new SpecialSymbolFilter()});
    }

    @Override
    public void setSummary(String title, String summary) {
        mSubtitle.setText(title);
        mEditSummary.setText(summary);
    }

    @Override
    public boolean handleBackPressed() {
        // Only an empty subtitle blocks leaving the screen; it is checked untrimmed, unlike the
        // popup actions. With a subtitle, the summary is saved and the activity finishes. True is
        // always returned, so back is consumed either way.
        if (!mSubtitle.getText().toString().isEmpty()) {
            presenter.saveSummary(mSubtitle.getText(), mEditSummary.getText());
            activity.finish();
        } else {
            showToast(getString(R.string.record_summary_detail_title_none));
        }
        return true;
    }

    @Override
    public void showSaveDialog() {
        // The dialog is set up again each time it is shown. Its button clicks are handled in
        // onSaveDialogClick.
        savePromptDialog.setTitle(R.string.dialog_prompt_title);
        savePromptDialog.setMessage(R.string.record_summary_save_note_prompt);
        savePromptDialog.setConfirmText(getString(R.string.record_summary_save_note_jump_main));
        savePromptDialog.show();
    }

    @Override
    public Intent getActivityIntent() {
        return activity.getIntent();
    }

    @Override
    public void showToast(String msg) {
        Toast.makeText(activity, msg, Toast.LENGTH_SHORT).show();
    }

    /**
     * super.onResume() runs before the presenter receives this view.
     */
    @Override
    public void onResume() {
        super.onResume();
        presenter.attachView(this);
    }

    /**
     * The presenter is told first, before super.onDestroy() runs.
     */
    @Override
    public void onDestroy() {
        presenter.onComplete();
        super.onDestroy();
    }

    private void onTitleBarClick(int position, View view) {
        // Position 0 acts like back and position 5 opens the options popup. Any other position is
        // ignored.
        switch (position) {
            case 0:
                this.handleBackPressed();
                break;
            case 5:
                // The popup drops below the title bar, shifted 12 dp to the left.
                optionsPopup.showAsDropDown(mTitlebar, -FileUtils.dpToPx(activity, 12f), 0, 5);
                break;
        }
    }

    private boolean onDeleteDialogClick(BaseDialog dialog, View button, int id,
                                        Object[] data) {
        switch (id) {
            // Only id 3 deletes. The dialog is dismissed before deleteSummary runs, and any other
            // id leaves the dialog open.
            case 3:
                deleteDialog.dismiss();
                presenter.deleteSummary();
                break;
            default:
                break;
        }
        return false;
    }

    private boolean onSaveDialogClick(BaseDialog dialog, View button, int id, Object[] data) {
        switch (id) {
            case 3:
                //保存并跳转到主页面
                Intent intent = new Intent(activity, MainActivity.class);
                // CLEAR_TOP removes the activities above an existing MainActivity in the task. No
                // save is done here, so the summary must already be saved by the time this button
                // is pressed.
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                intent.putExtra("com.huawei.mobilenotes.extra.JUMP_PACKET",
                        new JumpPacket(false, true, false, false, false, false, false, null, false, false, null, false));
                startActivity(intent);
                break;
            default:
                break;
        }
        return false;
    }

    /**
     * Caps the subtitle at maxLength chars by keeping only the part of each insertion that still
     * fits.
     */
    public class LengthFilter implements InputFilter {
        private int maxLength;

        public LengthFilter(int max) {
            this.maxLength = max;
        }

        @Override
        public CharSequence filter(CharSequence source, int start, int end, Spanned dest,
                                   int dstart,
                                   int dend) {
            // keep is the room left once the replaced range is removed. Example: with max 18, a
            // 16-char field, nothing selected and 5 chars pasted, keep is 18 - 16 = 2. Only the
            // first 2 chars are kept.
            int keep = this.maxLength - (dest.length() - (dend - dstart));
            if (keep <= 0) {
                return "";
            } else if (keep >= end - start) {
                // Returning null accepts the insertion unchanged. Returning "" rejects all of it.
                return null;
            } else {
                keep += start;
                // This avoids cutting a surrogate pair in half. If the last kept char is a high
                // surrogate, it is dropped too. If that leaves nothing, for example keep was 1 and
                // the paste starts with a pair, the whole insertion is rejected.
                if (Character.isHighSurrogate(source.charAt(keep - 1)) && --keep == start) {
                    return "";
                } else {
                    return source.subSequence(start, keep);
                }
            }
        }
    }

    public class SpecialSymbolFilter implements InputFilter {

        @Override
        public CharSequence filter(CharSequence source, int start, int end, Spanned dest,
                                   int dstart,
                                   int dend) {
            // Empty sources, such as deletions, pass without checks.
            if (source == null || (source.length() == 0)) {
                return null;
            } else {
                // One bad character drops the whole inserted chunk, not just that character, and
                // shows a toast.
                if (StringUtils.containsEmoji(source) || StringUtils
                        .containsIllegalChar(source)) {
                    //不支持emoji表情和特殊字符输入
                    Toast.makeText(activity,
                            R.string.dialog_input_special_symbol_error_prompt,
                            Toast.LENGTH_SHORT).show();
                    return "";
                }
            }
            return null;
        }
    }

    private void notifyVisible() {
        // Highlights the title bar's right button with a rounded rectangle. alwaysShow(true)
        // leaves the once-per-version decision to the preference check in initViews.
        AppCompatImageButton mRbottom = mTitlebar.getRightButton();
        int radius = getResources().getDimensionPixelOffset(R.dimen.ui_radius_min);
        NewbieGuide.with(this)
                .setLabel("sum_guide_have_show") //设置引导层标示，用以区分不同引导层
                .alwaysShow(true)
                .addGuidePage(GuidePage.newInstance()
                        .addHighLight(mRbottom, HighLight.Shape.ROUND_RECTANGLE, radius, 0,
                                null)
                        .setLayoutRes(R.layout.record_summary_frag_guide, R.id.record_i_know)
                        .setBackgroundColor(getResources().getColor(R.color.note_edit_guide_bg))
                ).show();

    }

    private void notifyInvisible() {
        mTitlebar.setOnTitleBarClickListener((position, view) -> RecordSummaryFragment.this.onTitleBarClick(position, view));
    }

    private void isParentVisible() {
        // Builds an 88 dp wide list with save, share and delete in that order. Their list
        // positions 0, 1 and 2 map to the cases in onPopupItemClick.
        optionsPopup = new ListPopupWindow(activity);
        optionsPopup.setListWidth(FileUtils.dpToPx(activity, 88f));
        List<ListPopupWindow.PopupItem> popupItems = new ArrayList<>();
        int padding = FileUtils.dpToPx(activity, 9f);
        popupItems.add(new ListPopupWindow.PopupItem(0, 0, getString(R.string.record_summary_save_note), padding));
        popupItems.add(new ListPopupWindow.PopupItem(0, 0, getString(R.string.record_summary_share), padding));
        popupItems.add(new ListPopupWindow.PopupItem(0, 0, getString(R.string.record_summary_delete), padding));
        optionsPopup.setItems(popupItems);
        optionsPopup.setOnItemClickListener(position -> RecordSummaryFragment.this.onPopupItemClick(position));
    }

    private void onPopupItemClick(int position) {
        switch (position) {
            // Saving needs both fields non-blank after trimming. saveSummary runs before
            // saveAndOpen, and the popup closes even when the toast is shown instead.
            case 0:
                optionsPopup.dismiss();
                if (mSubtitle.getText().toString().trim().isEmpty()
                        || mEditSummary.getText().toString().trim().isEmpty()) {
                    showToast(getString(R.string.record_summary_detail_title_content_none));
                } else {
                    presenter.saveSummary(mSubtitle.getText(), mEditSummary.getText());
                    presenter.saveAndOpen(mSubtitle.getText(), mEditSummary.getText());
                }
                break;
            case 1:
                // Unlike save, the popup stays open when validation fails and closes only on a
                // successful share.
                if (mSubtitle.getText().toString().trim().isEmpty()
                        || mEditSummary.getText().toString().trim().isEmpty()) {
                    showToast(getString(R.string.record_summary_detail_title_content_none));
                } else {
                    optionsPopup.dismiss();
                    presenter.shareSummary(mSubtitle.getText(), mEditSummary.getText());
                }
                break;
            case 2:
                // This only prepares and shows the confirm dialog. Deletion happens in
                // onDeleteDialogClick once it is confirmed.
                optionsPopup.dismiss();
                deleteDialog.setTitle(R.string.record_summary_delete_dialog_title);
                deleteDialog.setMessage(activity.getString(R.string.record_summary_delete_dialog_msg));
                deleteDialog.setConfirmStyle(R.style.Text_Subhead_Red_Bold);
                deleteDialog.setConfirmText(activity.getString(R.string.notebooks_delete_dialog_ok));
                deleteDialog.show();
                break;
        }
    }

    private void initDialogs() {
        // Both dialogs are built on the activity, and each forwards clicks to its own handler
        // method.
        savePromptDialog = new ConfirmDialog(activity);
        savePromptDialog.setClickListener((dialog, button, id, data) ->
                RecordSummaryFragment.this.onSaveDialogClick(dialog, button, id, data));

        deleteDialog = new ConfirmDialog(activity);
        deleteDialog.setClickListener((dialog, button, id, data) ->
                RecordSummaryFragment.this.onDeleteDialogClick(dialog, button, id, data));
    }
}
