/*
 * Connects RecordPlayer's five bound view fields to views found under a source view, and clears
 * them again on unbind.
 */
package com.huawei.mobilenotes.widget;

import android.view.View;
import android.widget.ImageButton;
import android.widget.SeekBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.huawei.mobilenotes.R;

public class RecordPlayer_ViewBinding implements Unbinder {
    private RecordPlayer target;

    /**
     * Each lookup throws if the ID is missing or the view is of another type, and names the field
     * in the message.
     */
    public RecordPlayer_ViewBinding(RecordPlayer target, View source) {
        this.target = target;

        target.mIbtnPlay = Utils.findRequiredViewAsType(source, R.id.ibtn_play, "field 'mIbtnPlay'", ImageButton.class);
        target.mTxtPlayDuration = Utils.findRequiredViewAsType(source, R.id.txt_play_duration, "field 'mTxtPlayDuration'", TextView.class);
        target.mSbPlayProgress = Utils.findRequiredViewAsType(source, R.id.sb_play_progress, "field 'mSbPlayProgress'", SeekBar.class);
        target.mTxtRecordDuration = Utils.findRequiredViewAsType(source, R.id.txt_record_duration, "field 'mTxtRecordDuration'", TextView.class);
        target.mIbtnClose = Utils.findRequiredViewAsType(source, R.id.ibtn_close, "field 'mIbtnClose'", ImageButton.class);
    }

    @Override
    public void unbind() {
        RecordPlayer target = this.target;
        // A second unbind throws; target is cleared before the fields, so this check catches any
        // repeat call.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mIbtnPlay = null;
        target.mTxtPlayDuration = null;
        target.mSbPlayProgress = null;
        target.mTxtRecordDuration = null;
        target.mIbtnClose = null;
    }
}
