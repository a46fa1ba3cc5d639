/*
 * Connects a ShareDialog to its inflated layout using Butter Knife. The constructor looks up the
 * title, five icon/name pairs and a close icon under the source view, and stores them in the
 * dialog's fields. It also routes taps on eleven of those views to the dialog's handleClick.
 * unbind reverses this and may run only once. The private View fields exist so unbind can detach
 * the listeners the constructor attached.
 */
package com.huawei.mobilenotes.widget;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.huawei.mobilenotes.R;

public class ShareDialog_ViewBinding implements Unbinder {
  /**
   * The dialog being bound. unbind sets this to null, which is how a second unbind call is
   * detected.
   */
  private ShareDialog target;

  /**
   * Clickable views are kept here as well as in the dialog because unbind clears the dialog's
   * fields first and still needs these references to remove the listeners.
   */
  private View imgIcon1View;

  private View txtName1View;

  private View imgIcon2View;

  private View txtName2View;

  private View imgIcon3View;

  private View txtName3View;

  private View imgIcon4View;

  private View txtName4View;

  private View imgIcon5View;

  private View txtName5View;

  private View imgCloseView;

  public ShareDialog_ViewBinding(final ShareDialog target, View source) {
    this.target = target;

    View view;
    // The title gets only a typed lookup and no listener. findRequiredViewAsType fails, naming the
    // quoted description, if txt_title is missing or is not a TextView.
    target.mTxtTitle = Utils.findRequiredViewAsType(source, R.id.txt_title, "field 'mTxtTitle'", TextView.class);
    // Each clickable entry takes four steps: find the view by id, cast it into the dialog's field,
    // keep it for unbind, then attach a listener. A missing id or wrong type fails at the first
    // two steps with the quoted description.
    view = Utils.findRequiredView(source, R.id.img_icon1, "field 'mImgIcon1' and method 'handleClick'");
    target.mImgIcon1 = Utils.castView(view, R.id.img_icon1, "field 'mImgIcon1'", ImageView.class);
    imgIcon1View = view;
    // DebouncingOnClickListener drops a tap that arrives while an earlier click is still pending,
    // so a quick double tap reaches handleClick once. The anonymous listener captures target, so
    // the view keeps the dialog reachable until unbind clears it.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.handleClick(v);
      }
    });
    // Icon and label share one method. handleClick receives the tapped view itself, so tapping the
    // icon and tapping the name of the same entry arrive with different ids.
    view = Utils.findRequiredView(source, R.id.txt_name1, "field 'mTxtName1' and method 'handleClick'");
    target.mTxtName1 = Utils.castView(view, R.id.txt_name1, "field 'mTxtName1'", TextView.class);
    txtName1View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.handleClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.img_icon2, "field 'mImgIcon2' and method 'handleClick'");
    target.mImgIcon2 = Utils.castView(view, R.id.img_icon2, "field 'mImgIcon2'", ImageView.class);
    imgIcon2View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.handleClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.txt_name2, "field 'mTxtName2' and method 'handleClick'");
    target.mTxtName2 = Utils.castView(view, R.id.txt_name2, "field 'mTxtName2'", TextView.class);
    txtName2View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.handleClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.img_icon3, "field 'mImgIcon3' and method 'handleClick'");
    target.mImgIcon3 = Utils.castView(view, R.id.img_icon3, "field 'mImgIcon3'", ImageView.class);
    imgIcon3View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.handleClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.txt_name3, "field 'mTxtName3' and method 'handleClick'");
    target.mTxtName3 = Utils.castView(view, R.id.txt_name3, "field 'mTxtName3'", TextView.class);
    txtName3View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.handleClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.img_icon4, "field 'mImgIcon4' and method 'handleClick'");
    target.mImgIcon4 = Utils.castView(view, R.id.img_icon4, "field 'mImgIcon4'", ImageView.class);
    imgIcon4View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.handleClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.txt_name4, "field 'mTxtName4' and method 'handleClick'");
    target.mTxtName4 = Utils.castView(view, R.id.txt_name4, "field 'mTxtName4'", TextView.class);
    txtName4View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.handleClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.img_icon5, "field 'mImgIcon5' and method 'handleClick'");
    target.mImgIcon5 = Utils.castView(view, R.id.img_icon5, "field 'mImgIcon5'", ImageView.class);
    imgIcon5View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.handleClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.txt_name5, "field 'mTxtName5' and method 'handleClick'");
    target.mTxtName5 = Utils.castView(view, R.id.txt_name5, "field 'mTxtName5'", TextView.class);
    txtName5View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.handleClick(v);
      }
    });
    // The close icon has no field in the dialog. It is looked up only to attach the listener, and
    // afterwards it is reachable only through imgCloseView.
    view = Utils.findRequiredView(source, R.id.img_close, "method 'handleClick'");
    imgCloseView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.handleClick(v);
      }
    });
  }

  @Override
  public void unbind() {
    ShareDialog target = this.target;
    // Clearing this.target first makes any later call stop at the check above, before it can reach
    // the already-null view fields below.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the dialog's view fields lets the layout be released while the dialog object lives
    // on. Dialog code that touches these fields after unbind will see null.
    target.mTxtTitle = null;
    target.mImgIcon1 = null;
    target.mTxtName1 = null;
    target.mImgIcon2 = null;
    target.mTxtName2 = null;
    target.mImgIcon3 = null;
    target.mTxtName3 = null;
    target.mImgIcon4 = null;
    target.mTxtName4 = null;
    target.mImgIcon5 = null;
    target.mTxtName5 = null;

    // Removing each listener drops its captured reference to the dialog. Each stored view
    // reference is then nulled as well.
    imgIcon1View.setOnClickListener(null);
    imgIcon1View = null;
    txtName1View.setOnClickListener(null);
    txtName1View = null;
    imgIcon2View.setOnClickListener(null);
    imgIcon2View = null;
    txtName2View.setOnClickListener(null);
    txtName2View = null;
    imgIcon3View.setOnClickListener(null);
    imgIcon3View = null;
    txtName3View.setOnClickListener(null);
    txtName3View = null;
    imgIcon4View.setOnClickListener(null);
    imgIcon4View = null;
    txtName4View.setOnClickListener(null);
    txtName4View = null;
    imgIcon5View.setOnClickListener(null);
    imgIcon5View = null;
    txtName5View.setOnClickListener(null);
    txtName5View = null;
    imgCloseView.setOnClickListener(null);
    imgCloseView = null;
  }
}
