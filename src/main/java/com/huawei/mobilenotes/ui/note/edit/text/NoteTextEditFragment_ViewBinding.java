/*
 * Looks up the fragment's views inside a root view, stores them in the fragment's fields and
 * routes their click, focus and touch events to the fragment's handleClick, handleFocusChange and
 * handleTouch methods. The constructor does all the binding at once, and unbind reverses it. Views
 * that receive listeners are also kept in private fields so that unbind can detach those listeners
 * after the fragment's own fields are cleared. The object is meant to be unbound once: a second
 * unbind call throws.
 */
package com.huawei.mobilenotes.ui.note.edit.text;

import android.annotation.SuppressLint;
import android.support.constraint.ConstraintLayout;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.dreamtobe.kpswitch.widget.KPSwitchPanelLinearLayout;

import com.huawei.mobilenotes.R;
import com.huawei.mobilenotes.widget.NoteEditRecordPagerView;
import com.huawei.mobilenotes.widget.NoteEditText;
import com.huawei.mobilenotes.widget.NoteTextStyler;
import com.huawei.mobilenotes.widget.RecordPlayer;

public class NoteTextEditFragment_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until unbind, which sets it to null and uses that null to reject a
   * repeated call.
   */
  private NoteTextEditFragment target;

  /**
   * This field and the eleven below hold only views that got a listener. Some of them, such as the
   * two photo buttons, have no matching field in the fragment, so unbind can only reach their
   * listeners through these fields.
   */
  private View backButtonView;

  private View menuButtonView;

  private View titleEditView;

  private View noteBookView;

  private View contentEditView;

  private View textFocusView;

  private View keyboardView;

  private View recordTimeView;

  private View remindView;

  private View attachmentView;

  private View selectPhotoView;

  private View takePhotoView;

  /**
   * Every lookup here is a required one, so a layout that lacks one of these ids, or has a view of
   * a different type under it, makes the constructor throw. The quoted description strings name
   * the field or method involved and appear in that error. The target's fields are assigned in
   * place, so the fragment must declare all of them with matching types.
   */
  public NoteTextEditFragment_ViewBinding(final NoteTextEditFragment target, View source) {
    this.target = target;

    View view;
    target.mTxtRemindTime = Utils.findRequiredViewAsType(source, R.id.txt_remind_time, "field 'mTxtRemindTime'", TextView.class);
    target.mTxtAttachmentNumber = Utils.findRequiredViewAsType(source, R.id.txt_attachment_number, "field 'mTxtAttachmentNumber'", TextView.class);
    // Views that need both a field and a listener are found untyped first and then cast. The same
    // View reference is then stored here, handed to the fragment and given its listener.
    view = Utils.findRequiredView(source, R.id.ibtn_back, "field 'mBackButton' and method 'handleClick'");
    target.mBackButton = Utils.castView(view, R.id.ibtn_back, "field 'mBackButton'", ImageButton.class);
    backButtonView = view;
    // Every click listener in this constructor calls the same handleClick, so that method has to
    // tell the buttons apart by the view it receives, for example by its id. The debouncing base
    // class drops a click that arrives while an earlier click is still pending.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.handleClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.ibtn_menu, "field 'mMenuButton' and method 'handleClick'");
    target.mMenuButton = Utils.castView(view, R.id.ibtn_menu, "field 'mMenuButton'", ImageButton.class);
    menuButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.handleClick(v);
      }
    });
    // The title field is the only view that gets both a focus listener and a touch listener.
    view = Utils.findRequiredView(source, R.id.edt_title, "field 'mEdtTitle', method 'handleFocusChange', and method 'handleTouch'");
    target.mEdtTitle = Utils.castView(view, R.id.edt_title, "field 'mEdtTitle'", NoteEditText.class);
    titleEditView = view;
    view.setOnFocusChangeListener(new View.OnFocusChangeListener() {
      @Override
      public void onFocusChange(View v, boolean hasFocus) {
        target.handleFocusChange(v, hasFocus);
      }
    });
    // The boolean from handleTouch is returned to the framework unchanged. A true result marks the
    // touch as consumed, so the title's own touch handling does not see it.
    view.setOnTouchListener(new View.OnTouchListener() {
      // Lint warns when onTouch is overridden without a performClick call, and this annotation
      // silences that warning for the listener.
      @SuppressLint("ClickableViewAccessibility")
      @Override
      public boolean onTouch(View v, MotionEvent event) {
        return target.handleTouch(event);
      }
    });
    // Bound as a plain View, so this field needs no cast and accepts any view type under that id.
    target.mViewTitle = Utils.findRequiredView(source, R.id.view_title, "field 'mViewTitle'");
    view = Utils.findRequiredView(source, R.id.ly_note_book, "field 'mLyNoteBook' and method 'handleClick'");
    target.mLyNoteBook = Utils.castView(view, R.id.ly_note_book, "field 'mLyNoteBook'", LinearLayout.class);
    noteBookView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.handleClick(v);
      }
    });
    target.mImgNoteBook = Utils.findRequiredViewAsType(source, R.id.img_note_book, "field 'mImgNoteBook'", ImageView.class);
    target.mTxtNoteBookText = Utils.findRequiredViewAsType(source, R.id.txt_note_book_text, "field 'mTxtNoteBookText'", TextView.class);
    // The content field shares handleFocusChange with the title field, so the handler has to check
    // which view changed focus. Unlike the title, the content field gets no touch listener.
    view = Utils.findRequiredView(source, R.id.edt_content, "field 'mEdtContent' and method 'handleFocusChange'");
    target.mEdtContent = Utils.castView(view, R.id.edt_content, "field 'mEdtContent'", NoteEditText.class);
    contentEditView = view;
    view.setOnFocusChangeListener(new View.OnFocusChangeListener() {
      @Override
      public void onFocusChange(View v, boolean hasFocus) {
        target.handleFocusChange(v, hasFocus);
      }
    });
    target.mRecordPlayer = Utils.findRequiredViewAsType(source, R.id.recordplayer, "field 'mRecordPlayer'", RecordPlayer.class);
    target.mLyBottomBar = Utils.findRequiredViewAsType(source, R.id.ly_bottom_bar, "field 'mLyBottomBar'", LinearLayout.class);
    // This button and the record button below are bound without listeners here, so any reaction to
    // taps on them has to be wired by the fragment itself.
    target.mIbtnTextStyle = Utils.findRequiredViewAsType(source, R.id.ibtn_text_style, "field 'mIbtnTextStyle'", ImageButton.class);
    view = Utils.findRequiredView(source, R.id.ib_text_focus, "field 'mIbtnTextFocus' and method 'handleClick'");
    target.mIbtnTextFocus = Utils.castView(view, R.id.ib_text_focus, "field 'mIbtnTextFocus'", ImageButton.class);
    textFocusView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.handleClick(v);
      }
    });
    target.mIbtnRecord = Utils.findRequiredViewAsType(source, R.id.ibtn_record, "field 'mIbtnRecord'", ImageButton.class);
    view = Utils.findRequiredView(source, R.id.ibtn_keyboard, "field 'mIbtnKeyboard' and method 'handleClick'");
    target.mIbtnKeyboard = Utils.castView(view, R.id.ibtn_keyboard, "field 'mIbtnKeyboard'", ImageButton.class);
    keyboardView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.handleClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.ly_record_time, "field 'mLyRecordTime' and method 'handleClick'");
    target.mLyRecordTime = Utils.castView(view, R.id.ly_record_time, "field 'mLyRecordTime'", LinearLayout.class);
    recordTimeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.handleClick(v);
      }
    });
    target.mTxtRecordTime = Utils.findRequiredViewAsType(source, R.id.txt_record_time, "field 'mTxtRecordTime'", TextView.class);
    target.mLyPanel = Utils.findRequiredViewAsType(source, R.id.ly_panel, "field 'mLyPanel'", KPSwitchPanelLinearLayout.class);
    target.mNoteTextStyler = Utils.findRequiredViewAsType(source, R.id.notetextstyler, "field 'mNoteTextStyler'", NoteTextStyler.class);
    target.mNoteEditRecordPagerView = Utils.findRequiredViewAsType(source, R.id.note_edit_record_pager_view, "field 'mNoteEditRecordPagerView'", NoteEditRecordPagerView.class);
    target.mNoteBookArrowImageView = Utils.findRequiredViewAsType(source, R.id.img_note_book_arrow, "field 'mNoteBookArrowImageView'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.ly_remind, "field 'mRemindLinearLayout' and method 'handleClick'");
    target.mRemindLinearLayout = Utils.castView(view, R.id.ly_remind, "field 'mRemindLinearLayout'", LinearLayout.class);
    remindView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.handleClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_attachment, "field 'mAttachmentRelativeLayout' and method 'handleClick'");
    target.mAttachmentRelativeLayout = Utils.castView(view, R.id.rl_attachment, "field 'mAttachmentRelativeLayout'", RelativeLayout.class);
    attachmentView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.handleClick(v);
      }
    });
    target.mTitleBarLayout = Utils.findRequiredViewAsType(source, R.id.cl_title_bar, "field 'mTitleBarLayout'", ConstraintLayout.class);
    // The cast is checked against EditText, so the view under this id must be an EditText or a
    // subclass, even though the field name says text view.
    target.mRecordTransitionRevealTextView = Utils.findRequiredViewAsType(source, R.id.tv_record_transition_reveal, "field 'mRecordTransitionRevealTextView'", EditText.class);
    target.mRecordTransitionFocusLinearLayout = Utils.findRequiredViewAsType(source, R.id.ll_record_transition_focus, "field 'mRecordTransitionFocusLinearLayout'", LinearLayout.class);
    target.mRecordTransitionFocusTextView = Utils.findRequiredViewAsType(source, R.id.tv_record_transition_focus, "field 'mRecordTransitionFocusTextView'", TextView.class);
    target.mRecordTransitionRelat = Utils.findRequiredViewAsType(source, R.id.rl_record_transition_reveal, "field 'mRecordTransitionRelat'", RelativeLayout.class);
    target.mEditScrollView = Utils.findRequiredViewAsType(source, R.id.sv_edit, "field 'mEditScrollView'", ScrollView.class);
    target.mLyProgress = Utils.findRequiredViewAsType(source, R.id.ly_progress, "field 'mLyProgress'", LinearLayout.class);
    target.mImgProgress = Utils.findRequiredViewAsType(source, R.id.img_progress, "field 'mImgProgress'", ImageView.class);
    target.mSvTransition = Utils.findRequiredViewAsType(source, R.id.sv_transition, "field 'mSvTransition'", ScrollView.class);
    target.mRecordTransitionTitleTextView = Utils.findRequiredViewAsType(source, R.id.tv_record_transition_title, "field 'mRecordTransitionTitleTextView'", TextView.class);
    // These two buttons only get a listener. The fragment has no field for them, so the local View
    // is the only reference kept.
    view = Utils.findRequiredView(source, R.id.ibtn_select_photo, "method 'handleClick'");
    selectPhotoView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.handleClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.ibtn_take_photo, "method 'handleClick'");
    takePhotoView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.handleClick(v);
      }
    });
  }

  /**
   * Releases everything the constructor set up. Call it at most once.
   */
  @Override
  public void unbind() {
    // The target is copied to a local and the field is nulled before any other work. A second call
    // therefore fails at the check even if the first call stopped partway.
    NoteTextEditFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clearing the fragment's fields lets the views be released while the fragment object stays
    // alive. Any code in the fragment that touches these fields after unbind will see null.
    target.mTxtRemindTime = null;
    target.mTxtAttachmentNumber = null;
    target.mBackButton = null;
    target.mMenuButton = null;
    target.mEdtTitle = null;
    target.mViewTitle = null;
    target.mLyNoteBook = null;
    target.mImgNoteBook = null;
    target.mTxtNoteBookText = null;
    target.mEdtContent = null;
    target.mRecordPlayer = null;
    target.mLyBottomBar = null;
    target.mIbtnTextStyle = null;
    target.mIbtnTextFocus = null;
    target.mIbtnRecord = null;
    target.mIbtnKeyboard = null;
    target.mLyRecordTime = null;
    target.mTxtRecordTime = null;
    target.mLyPanel = null;
    target.mNoteTextStyler = null;
    target.mNoteEditRecordPagerView = null;
    target.mNoteBookArrowImageView = null;
    target.mRemindLinearLayout = null;
    target.mAttachmentRelativeLayout = null;
    target.mTitleBarLayout = null;
    target.mRecordTransitionRevealTextView = null;
    target.mRecordTransitionFocusLinearLayout = null;
    target.mRecordTransitionFocusTextView = null;
    target.mRecordTransitionRelat = null;
    target.mEditScrollView = null;
    target.mLyProgress = null;
    target.mImgProgress = null;
    target.mSvTransition = null;
    target.mRecordTransitionTitleTextView = null;

    // Each anonymous listener holds the fragment. Removing the listeners breaks the link from the
    // views back to the fragment, and nulling the private field drops this object's own reference.
    // The title field needs both its focus and touch listeners removed.
    backButtonView.setOnClickListener(null);
    backButtonView = null;
    menuButtonView.setOnClickListener(null);
    menuButtonView = null;
    titleEditView.setOnFocusChangeListener(null);
    titleEditView.setOnTouchListener(null);
    titleEditView = null;
    noteBookView.setOnClickListener(null);
    noteBookView = null;
    contentEditView.setOnFocusChangeListener(null);
    contentEditView = null;
    textFocusView.setOnClickListener(null);
    textFocusView = null;
    keyboardView.setOnClickListener(null);
    keyboardView = null;
    recordTimeView.setOnClickListener(null);
    recordTimeView = null;
    remindView.setOnClickListener(null);
    remindView = null;
    attachmentView.setOnClickListener(null);
    attachmentView = null;
    selectPhotoView.setOnClickListener(null);
    selectPhotoView = null;
    takePhotoView.setOnClickListener(null);
    takePhotoView = null;
  }
}
