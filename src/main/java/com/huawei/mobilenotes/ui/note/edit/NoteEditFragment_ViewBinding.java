/*
 * Binds NoteEditFragment's layout to its fields and routes user input back to it. The constructor
 * looks up each required view in the source hierarchy by id, casts it to the field's type and
 * attaches listeners. Debounced clicks on the remind text and the remind, attachment, more,
 * select-photo, take-photo and more-style buttons go to handleClick. Page selection on the panel
 * pager goes to handlePageSelected, and the speech and record radio buttons report to
 * handleCheckedChanged. unbind clears every field and listener and may run only once.
 */
package com.huawei.mobilenotes.ui.note.edit;

import android.support.constraint.ConstraintLayout;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.ImageButton;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.dreamtobe.kpswitch.widget.KPSwitchPanelLinearLayout;

import com.alralor.webedit.WebEditView;
import com.huawei.mobilenotes.R;
import com.huawei.mobilenotes.widget.NoteTextStyler;
import com.huawei.mobilenotes.widget.NoteViewPager;
import com.huawei.mobilenotes.widget.RecordPlayer;
import com.huawei.mobilenotes.widget.TitleBar;

/**
 * NoteEditFragment的视图绑定
 */
public class NoteEditFragment_ViewBinding implements Unbinder {
    /**
     * The fragment being bound; unbind sets it to null, which is how a second unbind is detected.
     */
    private NoteEditFragment target;
    /**
     * Each view that receives a listener is also kept here, because unbind nulls the fragment's
     * fields before removing listeners and still needs these references to detach them.
     */
    private View txtRemindView;

    private View ibtnRemindView;

    private View ibtnAttachmentView;

    private View ibtnMoreView;

    private View ibtnSelectPhotoView;

    private View ibtnTakePhotoView;

    private View ibtnMoreStyleView;

    private View vpPanelView;
    /**
     * Kept so unbind can remove exactly this listener; ViewPager holds a list of page listeners,
     * so removal needs the same object that was added.
     */
    private ViewPager.OnPageChangeListener pageChangeListener;

    /**
     * The two radio buttons keep their own references for the same reason as the click views.
     */
    private View rbtnSpeechView;
    private View rbtnRecordView;

    /**
     * source must contain every id looked up below; findRequiredView throws, naming the field, if
     * a view is absent, and castView throws if the view has the wrong type.
     */
    public NoteEditFragment_ViewBinding(final NoteEditFragment target, View source) {
        this.target = target;

        // Reused for each element that needs both a field and a listener.
        View view;
        target.mTitleBar = Utils.findRequiredViewAsType(source, R.id.titlebar, "field 'mTitleBar'", TitleBar.class);
        // One lookup serves both the field and the click handler; the description names both, so
        // an error for a missing view shows its full use.
        view = Utils.findRequiredView(source, R.id.txt_remind, "field 'mTxtRemind' and method 'handleClick'");
        target.mTxtRemind = Utils.castView(view, R.id.txt_remind, "field 'mTxtRemind'", TextView.class);
        txtRemindView = view;
        // DebouncingOnClickListener ignores repeat clicks that arrive before the current one has
        // been handled, so a quick double tap gives one handleClick call.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                // All seven click views share handleClick, so the fragment must tell them apart by
                // the clicked view, for example by its id.
                target.handleClick(clicked);
            }
        });
        view = Utils.findRequiredView(source, R.id.ibtn_remind, "field 'mIbtnRemind' and method 'handleClick'");
        target.mIbtnRemind = Utils.castView(view, R.id.ibtn_remind, "field 'mIbtnRemind'", ImageButton.class);
        ibtnRemindView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.handleClick(clicked);
            }
        });
        view = Utils.findRequiredView(source, R.id.ibtn_attachment, "field 'mIbtnAttachment' and method 'handleClick'");
        target.mIbtnAttachment = Utils.castView(view, R.id.ibtn_attachment, "field 'mIbtnAttachment'", ImageButton.class);
        ibtnAttachmentView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.handleClick(clicked);
            }
        });
        view = Utils.findRequiredView(source, R.id.ibtn_more, "field 'mIbtnMore' and method 'handleClick'");
        target.mIbtnMore = Utils.castView(view, R.id.ibtn_more, "field 'mIbtnMore'", ImageButton.class);
        ibtnMoreView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.handleClick(clicked);
            }
        });
        // Display-only views are bound without listeners and need no saved reference.
        target.mTxtAttachmentNumber = Utils.findRequiredViewAsType(source, R.id.txt_attachment_number, "field 'mTxtAttachmentNumber'", TextView.class);
        target.mClContent = Utils.findRequiredViewAsType(source, R.id.cl_content, "field 'mClContent'", ConstraintLayout.class);
        target.mWevNote = Utils.findRequiredViewAsType(source, R.id.wev_note, "field 'mWevNote'", WebEditView.class);
        target.mRecordPlayer = Utils.findRequiredViewAsType(source, R.id.recordplayer, "field 'mRecordPlayer'", RecordPlayer.class);
        target.mClToolBar = Utils.findRequiredViewAsType(source, R.id.cl_toolbar, "field 'mClToolBar'", ConstraintLayout.class);
        view = Utils.findRequiredView(source, R.id.ibtn_select_photo, "field 'mIbtnSelectPhoto' and method 'handleClick'");
        target.mIbtnSelectPhoto = Utils.castView(view, R.id.ibtn_select_photo, "field 'mIbtnSelectPhoto'", ImageButton.class);
        ibtnSelectPhotoView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.handleClick(clicked);
            }
        });
        view = Utils.findRequiredView(source, R.id.ibtn_take_photo, "field 'mIbtnTakePhoto' and method 'handleClick'");
        target.mIbtnTakePhoto = Utils.castView(view, R.id.ibtn_take_photo, "field 'mIbtnTakePhoto'", ImageButton.class);
        ibtnTakePhotoView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.handleClick(clicked);
            }
        });
        // The text-style and microphone buttons get fields but no listener here.
        target.mIbtnTextStyle = Utils.findRequiredViewAsType(source, R.id.ibtn_text_style, "field 'mIbtnTextStyle'", ImageButton.class);
        view = Utils.findRequiredView(source, R.id.ibtn_more_style, "field 'mIbtnMoreStyle' and method 'handleClick'");
        target.mIbtnMoreStyle = Utils.castView(view, R.id.ibtn_more_style, "field 'mIbtnMoreStyle'", ImageButton.class);
        ibtnMoreStyleView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.handleClick(clicked);
            }
        });
        target.mIbtnMicrophone = Utils.findRequiredViewAsType(source, R.id.ibtn_microphone, "field 'mIbtnMicrophone'", ImageButton.class);
        target.mTxtRemainingTime = Utils.findRequiredViewAsType(source, R.id.txt_remaining_time, "field 'mTxtRemainingTime'", TextView.class);
        target.mLyPanel = Utils.findRequiredViewAsType(source, R.id.ly_panel, "field 'mLyPanel'", KPSwitchPanelLinearLayout.class);
        target.mNoteTextStyler = Utils.findRequiredViewAsType(source, R.id.notetextstyler, "field 'mNoteTextStyler'", NoteTextStyler.class);
        target.mClContainer = Utils.findRequiredViewAsType(source, R.id.cl_container, "field 'mClContainer'", ConstraintLayout.class);
        // The cast requires a NoteViewPager for the field; the same view is then treated as a
        // ViewPager to attach the page listener.
        view = Utils.findRequiredView(source, R.id.vp_panel, "field 'mVpPanel' and method 'handlePageSelected'");
        target.mVpPanel = Utils.castView(view, R.id.vp_panel, "field 'mVpPanel'", NoteViewPager.class);
        vpPanelView = view;
        // Only onPageSelected forwards; the scroll callbacks are empty, so handlePageSelected sees
        // selection changes but not scroll progress.
        pageChangeListener = new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }

            @Override
            public void onPageSelected(int position) {
                target.handlePageSelected(position);
            }
        };
        ((ViewPager) view).addOnPageChangeListener(pageChangeListener);
        // Assigned as plain View without a cast.
        target.mViewSpeech = Utils.findRequiredView(source, R.id.view_speech, "field 'mViewSpeech'");
        target.mViewRecord = Utils.findRequiredView(source, R.id.view_record, "field 'mViewRecord'");
        target.mRgrpIndicator = Utils.findRequiredViewAsType(source, R.id.rgrp_indicator, "field 'mRgrpIndicator'", RadioGroup.class);
        // OnCheckedChangeListener fires on uncheck as well as check, so handleCheckedChanged must
        // look at isChecked.
        view = Utils.findRequiredView(source, R.id.rbtn_speech, "field 'mRbtnSpeech' and method 'handleCheckedChanged'");
        target.mRbtnSpeech = Utils.castView(view, R.id.rbtn_speech, "field 'mRbtnSpeech'", RadioButton.class);
        rbtnSpeechView = view;
        ((CompoundButton) view).setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton button, boolean isChecked) {
                target.handleCheckedChanged(button, isChecked);
            }
        });
        view = Utils.findRequiredView(source, R.id.rbtn_record, "field 'mRbtnRecord' and method 'handleCheckedChanged'");
        target.mRbtnRecord = Utils.castView(view, R.id.rbtn_record, "field 'mRbtnRecord'", RadioButton.class);
        rbtnRecordView = view;
        ((CompoundButton) view).setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton button, boolean isChecked) {
                target.handleCheckedChanged(button, isChecked);
            }
        });
    }

    /**
     * A second call throws IllegalStateException, because target is already null after the first.
     */
    @Override
    public void unbind() {
        NoteEditFragment target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // target is cleared before anything else, so this binding cannot be reused even if a later
        // step throws.
        this.target = null;

        // Nulling each bound field stops the fragment from holding views after unbinding.
        target.mTitleBar = null;
        target.mTxtRemind = null;
        target.mIbtnRemind = null;
        target.mIbtnAttachment = null;
        target.mIbtnMore = null;
        target.mTxtAttachmentNumber = null;
        target.mClContent = null;
        target.mWevNote = null;
        target.mRecordPlayer = null;
        target.mClToolBar = null;
        target.mIbtnSelectPhoto = null;
        target.mIbtnTakePhoto = null;
        target.mIbtnTextStyle = null;
        target.mIbtnMoreStyle = null;
        target.mIbtnMicrophone = null;
        target.mTxtRemainingTime = null;
        target.mLyPanel = null;
        target.mNoteTextStyler = null;
        target.mClContainer = null;
        target.mVpPanel = null;
        target.mViewSpeech = null;
        target.mViewRecord = null;
        target.mRgrpIndicator = null;
        target.mRbtnSpeech = null;
        target.mRbtnRecord = null;

        // Listeners are detached through the saved references, because the fragment's fields have
        // just been nulled.
        txtRemindView.setOnClickListener(null);
        txtRemindView = null;

        ibtnRemindView.setOnClickListener(null);
        ibtnRemindView = null;

        ibtnAttachmentView.setOnClickListener(null);
        ibtnAttachmentView = null;

        ibtnMoreView.setOnClickListener(null);
        ibtnMoreView = null;

        ibtnSelectPhotoView.setOnClickListener(null);
        ibtnSelectPhotoView = null;

        ibtnTakePhotoView.setOnClickListener(null);
        ibtnTakePhotoView = null;

        ibtnMoreStyleView.setOnClickListener(null);
        ibtnMoreStyleView = null;

        ((ViewPager) vpPanelView).removeOnPageChangeListener(pageChangeListener);
        // The reference is dropped only after the removal above, since removeOnPageChangeListener
        // needs the same object that was added.
        pageChangeListener = null;
        vpPanelView = null;

        ((CompoundButton) rbtnSpeechView).setOnCheckedChangeListener(null);
        rbtnSpeechView = null;

        ((CompoundButton) rbtnRecordView).setOnCheckedChangeListener(null);
        rbtnRecordView = null;
    }
}
