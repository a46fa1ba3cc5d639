/*
 * Connects a LockfastPasswordFragment to its inflated layout. The constructor looks up the title
 * bar, the six password digit text views, two tip text views and the numeric keypad, and stores
 * them in the fragment's fields. It routes every digit key, the forget-password button, backspace
 * and confirm into the fragment's single handleClick method. The binder keeps its own reference to
 * each clickable view so that unbind can later detach the listeners. unbind must run exactly once,
 * after the constructor, and it clears both the fragment's fields and those references.
 */
package com.huawei.mobilenotes.ui.my.lockfast.password;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.huawei.mobilenotes.R;
import com.huawei.mobilenotes.widget.TitleBar;

public class LockfastPasswordFragment_ViewBinding implements Unbinder {
  /**
   * Fragment whose fields get filled in; unbind sets it to null and uses that null to detect a
   * second unbind.
   */
  private LockfastPasswordFragment target;

  /**
   * Clickable views are held here, not only in the fragment, because unbind needs them to remove
   * listeners; backspace and confirm exist only here, since the fragment has no field for them.
   */
  private View btnForgetPassword;

  private View btnNumberOne;

  private View btnNumberTwo;

  private View btnNumberThree;

  private View btnNumberFour;

  private View btnNumberFive;

  private View btnNumberSix;

  private View btnNumberSeven;

  private View btnNumberEight;

  private View btnNumberNine;

  private View btnNumberZero;

  private View lyBackspace;

  private View lyConfirm;

  /**
   * source is the root view to search; each required lookup throws if its id is absent from the
   * layout and puts the quoted description in the message, so layout ids and field names must stay
   * in step.
   */
  public LockfastPasswordFragment_ViewBinding(final LockfastPasswordFragment target,
      View source) {
    this.target = target;

    // Reused temporary for each clickable view, so that one instance can be cast into a fragment
    // field, kept for unbind and given a listener.
    View view;
    // Finds the view and casts it to the given class, failing with the description if the layout
    // element has a different type.
    target.mTitleBar = Utils.findRequiredViewAsType(source, R.id.titlebar, "field 'mTitleBar'", TitleBar.class);
    target.mTxtPasswordTip = Utils.findRequiredViewAsType(source, R.id.txt_password_tip, "field 'mTxtPasswordTip'", TextView.class);
    target.mTxtPasswordFirst = Utils.findRequiredViewAsType(source, R.id.txt_password_first, "field 'mTxtPasswordFirst'", TextView.class);
    target.mTxtPasswordSecond = Utils.findRequiredViewAsType(source, R.id.txt_password_second, "field 'mTxtPasswordSecond'", TextView.class);
    target.mTxtPasswordThird = Utils.findRequiredViewAsType(source, R.id.txt_password_third, "field 'mTxtPasswordThird'", TextView.class);
    target.mTxtPasswordFourth = Utils.findRequiredViewAsType(source, R.id.txt_password_fourth, "field 'mTxtPasswordFourth'", TextView.class);
    target.mTxtPasswordFifth = Utils.findRequiredViewAsType(source, R.id.txt_password_fifth, "field 'mTxtPasswordFifth'", TextView.class);
    target.mTxtPasswordSixth = Utils.findRequiredViewAsType(source, R.id.txt_password_sixth, "field 'mTxtPasswordSixth'", TextView.class);
    // Looked up as a plain View first, so the same instance can be cast to Button for the fragment
    // and also stored untyped for unbind.
    view = Utils.findRequiredView(source, R.id.btn_forget_password, "field 'mBtnForgetPassword' and method 'handleClick'");
    target.mBtnForgetPassword = Utils.castView(view, R.id.btn_forget_password, "field 'mBtnForgetPassword'", Button.class);
    btnForgetPassword = view;
    // Butter Knife's DebouncingOnClickListener ignores a click that arrives before an earlier
    // debounced click has been re-enabled by a posted runnable, and that guard is shared by all
    // its instances, so two very quick taps on different keys yield one handleClick call.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        // Every key shares handleClick, so the fragment must tell them apart by the id of v.
        target.handleClick(v);
      }
    });
    target.mTxtInputTip = Utils.findRequiredViewAsType(source, R.id.txt_input_tip, "field 'mTxtInputTip'", TextView.class);
    // Digit keys one through nine and then zero follow the same pattern; the order of these blocks
    // has no effect on behaviour.
    view = Utils.findRequiredView(source, R.id.btn_number_one, "field 'mBtnNumberOne' and method 'handleClick'");
    target.mBtnNumberOne = Utils.castView(view, R.id.btn_number_one, "field 'mBtnNumberOne'", Button.class);
    btnNumberOne = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.handleClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_number_two, "field 'mBtnNumberTwo' and method 'handleClick'");
    target.mBtnNumberTwo = Utils.castView(view, R.id.btn_number_two, "field 'mBtnNumberTwo'", Button.class);
    btnNumberTwo = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.handleClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_number_three, "field 'mBtnNumberThree' and method 'handleClick'");
    target.mBtnNumberThree = Utils.castView(view, R.id.btn_number_three, "field 'mBtnNumberThree'", Button.class);
    btnNumberThree = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.handleClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_number_four, "field 'mBtnNumberFour' and method 'handleClick'");
    target.mBtnNumberFour = Utils.castView(view, R.id.btn_number_four, "field 'mBtnNumberFour'", Button.class);
    btnNumberFour = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.handleClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_number_five, "field 'mBtnNumberFive' and method 'handleClick'");
    target.mBtnNumberFive = Utils.castView(view, R.id.btn_number_five, "field 'mBtnNumberFive'", Button.class);
    btnNumberFive = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.handleClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_number_six, "field 'mBtnNumberSix' and method 'handleClick'");
    target.mBtnNumberSix = Utils.castView(view, R.id.btn_number_six, "field 'mBtnNumberSix'", Button.class);
    btnNumberSix = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.handleClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_number_seven, "field 'mBtnNumberSeven' and method 'handleClick'");
    target.mBtnNumberSeven = Utils.castView(view, R.id.btn_number_seven, "field 'mBtnNumberSeven'", Button.class);
    btnNumberSeven = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.handleClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_number_eight, "field 'mBtnNumberEight' and method 'handleClick'");
    target.mBtnNumberEight = Utils.castView(view, R.id.btn_number_eight, "field 'mBtnNumberEight'", Button.class);
    btnNumberEight = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.handleClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_number_nine, "field 'mBtnNumberNine' and method 'handleClick'");
    target.mBtnNumberNine = Utils.castView(view, R.id.btn_number_nine, "field 'mBtnNumberNine'", Button.class);
    btnNumberNine = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.handleClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_number_zero, "field 'mBtnNumberZero' and method 'handleClick'");
    target.mBtnNumberZero = Utils.castView(view, R.id.btn_number_zero, "field 'mBtnNumberZero'", Button.class);
    btnNumberZero = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.handleClick(v);
      }
    });
    // Backspace and confirm are bound only for clicks, so their description names just the method
    // and nothing is cast or written into the fragment.
    view = Utils.findRequiredView(source, R.id.ly_backspace, "method 'handleClick'");
    lyBackspace = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.handleClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.ly_confirm, "method 'handleClick'");
    lyConfirm = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.handleClick(v);
      }
    });
  }

  @Override
  public void unbind() {
    // Copies target to a local so the field can be nulled first; a second call then finds null and
    // throws instead of clearing again.
    LockfastPasswordFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clears every view field on the fragment so it no longer holds the old layout; after this the
    // fragment must not read these fields until it is bound again.
    target.mTitleBar = null;
    target.mTxtPasswordTip = null;
    target.mTxtPasswordFirst = null;
    target.mTxtPasswordSecond = null;
    target.mTxtPasswordThird = null;
    target.mTxtPasswordFourth = null;
    target.mTxtPasswordFifth = null;
    target.mTxtPasswordSixth = null;
    target.mBtnForgetPassword = null;
    target.mTxtInputTip = null;
    target.mBtnNumberOne = null;
    target.mBtnNumberTwo = null;
    target.mBtnNumberThree = null;
    target.mBtnNumberFour = null;
    target.mBtnNumberFive = null;
    target.mBtnNumberSix = null;
    target.mBtnNumberSeven = null;
    target.mBtnNumberEight = null;
    target.mBtnNumberNine = null;
    target.mBtnNumberZero = null;

    // Removing each listener drops the anonymous listener's captured reference to the fragment,
    // and the binder's own view reference is then released.
    btnForgetPassword.setOnClickListener(null);
    btnForgetPassword = null;
    btnNumberOne.setOnClickListener(null);
    btnNumberOne = null;
    btnNumberTwo.setOnClickListener(null);
    btnNumberTwo = null;
    btnNumberThree.setOnClickListener(null);
    btnNumberThree = null;
    btnNumberFour.setOnClickListener(null);
    btnNumberFour = null;
    btnNumberFive.setOnClickListener(null);
    btnNumberFive = null;
    btnNumberSix.setOnClickListener(null);
    btnNumberSix = null;
    btnNumberSeven.setOnClickListener(null);
    btnNumberSeven = null;
    btnNumberEight.setOnClickListener(null);
    btnNumberEight = null;
    btnNumberNine.setOnClickListener(null);
    btnNumberNine = null;
    btnNumberZero.setOnClickListener(null);
    btnNumberZero = null;
    lyBackspace.setOnClickListener(null);
    lyBackspace = null;
    lyConfirm.setOnClickListener(null);
    lyConfirm = null;
  }
}
