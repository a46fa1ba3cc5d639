/*
 * Base for the main screen's fragments that takes over the back gesture. While a recording
 * conversion is running, a back press shows a confirm dialog instead of leaving. Otherwise a
 * second press within 1500 ms finishes the activity. The dialog is built in onCreateView from the
 * injected mainActivity, so injection has to run before the view is created.
 */
package com.huawei.mobilenotes.ui.main;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import com.huawei.mobilenotes.R;
import com.huawei.mobilenotes.event.RecordConvertCloseEvent;
import com.huawei.mobilenotes.rxbus.RxBus;
import com.huawei.mobilenotes.ui.app.NoteApplication;
import com.huawei.mobilenotes.ui.base.BaseFragment;
import com.huawei.mobilenotes.widget.BaseDialog;
import com.huawei.mobilenotes.widget.ConfirmDialog;

public abstract class MainBaseFragment extends BaseFragment{
    /**
     * Set by MainBaseMembersInjector; must be non-null before onCreateView builds the dialog from
     * it.
     */
    MainActivity mainActivity;

    private ConfirmDialog exitDialog;
    /**
     * Time in ms of the last press that showed the exit prompt; 0 means there has been no press
     * yet.
     */
    private long lastBackPressTime;

    /**
     * exitDialog is created in onCreateView, so this works only after the fragment's view has been
     * created.
     */
    private void notifyVisible() {
        exitDialog.show();
        exitDialog.setMessage(R.string.my_cancel_convert_dialog);
        exitDialog.setConfirmText(R.string.my_cancel_convert_dialog_out);
        exitDialog.setClickListener(new BaseDialog.DialogClickListener() {
            @Override
            public boolean onDialogClick(BaseDialog dialog, View v, int id, Object...params) {
                // Dialog id 3 stops a running conversion by posting
                // RecordConvertCloseEvent(false), then falls through to the dismiss that id 2 also
                // uses; any other id does nothing.
                switch (id) {
                    case 3:
                        if (NoteApplication.getInstance().isConvertingRecord()) {
                            RxBus.getDefault().post(new RecordConvertCloseEvent(false));
                        }
                        // falls through: the dialog is dismissed as well
                    case 2:
                        exitDialog.dismiss();
                        break;
                }
                return false;
            }
        });
    }
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        exitDialog = new ConfirmDialog(mainActivity);
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    /**
     * Handles the back gesture.
     *
     * @return Returns true if the back gesture was consumed by this method; false otherwise.
     */
    @Override
    public boolean handleBackPressed() {
        // Checked on every press, so while a conversion runs the dialog appears instead of the
        // exit prompt.
        if (NoteApplication.getInstance().isConvertingRecord()) {
            notifyVisible();
        } else {
            // A first press at 10,000 ms stores the time and shows the prompt. A press at 11,200
            // ms comes 1,200 ms later and finishes the activity. One at 12,000 ms comes 2,000 ms
            // later and restarts the window.
            if (lastBackPressTime == 0
                    || System.currentTimeMillis() - lastBackPressTime > 1500) {
                lastBackPressTime = System.currentTimeMillis();
                Toast.makeText(mainActivity, getString(R.string.app_exit_prompt),
                        Toast.LENGTH_SHORT).show();
            } else {
                mainActivity.finish();
            }
        }
        // Every branch reports the gesture as consumed.
        return true;
    }
}
