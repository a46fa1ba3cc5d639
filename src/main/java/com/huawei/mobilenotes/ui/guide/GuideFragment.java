/*
 * Shows four swipeable introduction pages, keeps the dot indicator in step with the selected page,
 * and passes the last page's button click to the presenter. initViews builds every page with
 * createPage, wraps the pages in GuidePagerAdapter and listens for page changes. The presenter's
 * route() calls back into closeGuide, navigateToMain or navigateToLogin, and each of these
 * finishes the host activity. The activity and presenter fields are filled by
 * GuideFragment_Factory right after construction.
 */
package com.huawei.mobilenotes.ui.guide;

import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.support.v4.view.PagerAdapter;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.huawei.mobilenotes.R;
import com.huawei.mobilenotes.model.note.JumpPacket;
import com.huawei.mobilenotes.ui.base.BaseFragment;
import com.huawei.mobilenotes.ui.guide.GuideContract.GuidePresenter;
import com.huawei.mobilenotes.ui.guide.GuideContract.GuideView;
import com.huawei.mobilenotes.ui.login.LoginActivity;
import com.huawei.mobilenotes.ui.main.MainActivity;

import java.util.ArrayList;
import java.util.List;

public class GuideFragment extends BaseFragment implements GuideView {

  /**
   * Must match the four dot views and the positions handled in createPage and onPageSelected.
   */
  private static final int VIEWPAGER_SIZE = 4;
  @BindView(R.id.guide_viewpager)
  ViewPager mVpGuide; // 滑动显示的图片

  @BindView(R.id.guide_point1)
  ImageView guidePoint1;
  @BindView(R.id.guide_point2)
  ImageView guidePoint2;
  @BindView(R.id.guide_point3)
  ImageView guidePoint3;
  @BindView(R.id.guide_point4)
  ImageView guidePoint4;
  @BindView(R.id.llt_page_indicator)
  LinearLayout lltPageIndicator;

  GuidePresenter presenter;
  /**
   * The activity is the inflation context for the pages and is the activity finished by every
   * navigation.
   */
  GuideActivity activity;

  @Override
  protected boolean handleKeyUp(int keyCode, KeyEvent event) {
    return false;
  }

  @Override
  protected int getLayoutId() {
    return R.layout.guide_frag_first;
  }

  @SuppressWarnings("ConstantConditions")
  @Override
  protected void initViews()
  {
      List<View> pages = new ArrayList<>();
      // All pages are built once, up front, and kept for the adapter's lifetime.
      for (int i = 0; i < VIEWPAGER_SIZE; i++)
      {
          pages.add(createPage(i));
      }

    // 创建adapter
      GuidePagerAdapter pagerAdapter = new GuidePagerAdapter(pages);

    // 关联adapter
    mVpGuide.setAdapter(pagerAdapter);
    mVpGuide.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {

      @Override
      public void onPageScrollStateChanged(int arg0) {
      }

      @Override
      public void onPageScrolled(int arg0, float arg1, int arg2) {
      }

      @Override
      public void onPageSelected(int arg0) {
        // Pages 0 to 2 show the dot row, and page 3, which carries the button, hides it. Any other
        // index returns before the dots are touched, so updatePageIndicator only sees positions 0
        // to 3.
        switch (arg0) {
          case 0:
          case 1:
          case 2:
            lltPageIndicator.setVisibility(View.VISIBLE);
            break;

          case 3:
            lltPageIndicator.setVisibility(View.GONE);
            break;
          default:
            return;
        }
        updatePageIndicator(arg0);
      }
    });
  }

  /**
   * 填充ViewPager的数据适配器
   */
  public class GuidePagerAdapter extends PagerAdapter
  {
      /**
       * The adapter reuses the stored views: instantiateItem adds a stored view and returns it as
       * the page key, which is why isViewFromObject compares by identity.
       */
      private List<View> pages;

      public GuidePagerAdapter(List<View> pages)
      {
          this.pages = pages;
        }

      @Override
      public Object instantiateItem(ViewGroup container, int position)
      {
          container.addView(pages.get(position));
          return pages.get(position);
        }

      @Override
      public void destroyItem(ViewGroup container, int position, Object object)
      {
          // Removes the view without discarding it, so the same view is added back when the page
          // returns.
          container.removeView(pages.get(position));
        }

      @Override
      public boolean isViewFromObject(View arg0, Object arg1) {
        return arg0 == arg1;
      }

      @Override
      public int getCount() {
          return pages == null ? 0 : pages.size();
        }
    }

  private View createPage(int position) {
    // The page is inflated without a parent, so it is attached only when the adapter adds it. The
    // activity field must already be set at this point.
    View page = View.inflate(activity, R.layout.guide_frag_second, null);
    ImageView imageView = (ImageView) page.findViewById(R.id.guide_img);
    LinearLayout linearLayout = (LinearLayout) page.findViewById(R.id.llt_button);
    Button button = (Button) page.findViewById(R.id.guide_button);
    TextView tv1 = (TextView) page.findViewById(R.id.tv1);
    TextView tv2 = (TextView) page.findViewById(R.id.tv2);

    // Position 0 keeps the layout's default texts. Only position 3 shows the button row and wires
    // its click.
    switch (position) {
      case 0:
        imageView.setImageResource(R.drawable.guidepage_1);
        break;
      case 1:
        imageView.setImageResource(R.drawable.guidepage_2);
        tv1.setText("会议纪要");
        tv2.setText("会议记录转文字，高效整理会议纪要");
        break;
      case 2:
        imageView.setImageResource(R.drawable.guidepage_3);
        tv1.setText("待办事项");
        tv2.setText("轻松规划，有序高效管理计划");
        break;
      case 3:
        imageView.setImageResource(R.drawable.guidepage_4);
        tv1.setText("安全云空间");
        tv2.setText("超大空间放心用，多端云同步");
        linearLayout.setVisibility(View.VISIBLE);

        button.setOnClickListener(v -> onGuideButtonClick(v));

        break;
    }
    return page;
  }

    private void updatePageIndicator(int position)
    {
        // The list order maps positions to dots; for example, position 2 selects guidePoint3. Each
        // pass resets one dot to unselected and then sets the chosen dot to selected, so the
        // chosen dot ends up selected.
        List<ImageView> dotIndicators = new ArrayList<>();
        dotIndicators.add(guidePoint1);
        dotIndicators.add(guidePoint2);
        dotIndicators.add(guidePoint3);
        dotIndicators.add(guidePoint4);

        for (ImageView indicator : dotIndicators)
        {
            indicator.setImageResource(R.drawable.guide_point_unselected);
            dotIndicators.get(position).setImageResource(R.drawable.guide_point_selected);
        }
    }

  /**
   * This needs the view attached in onResume. The presenter then closes the guide or opens login
   * or main.
   */
  private void onGuideButtonClick(View v) {
    //如果已经登录，forward到main start，否则forwad到login start
    presenter.route();
  }

  @Override
  public boolean handleBackPressed() {
    return false;
  }

  //region MVP
  @Override
  public void onResume() {
    super.onResume();
    // The presenter keeps this view only from onResume() until onDestroy() clears it, so route()
    // relies on onResume() having run.
    presenter.attachView(this);
  }

  @Override
  public void onDestroy() {
    presenter.onComplete();
    super.onDestroy();
  }

  @Override
  public void closeGuide() {
    activity.finish();
  }

  @Override
  public void navigateToMain(JumpPacket jumpPacket) {
    // Finishing first keeps the guide out of the back stack. The main screen gets the jump packet
    // and IS_UPDATE_TOKEN set to true.
    activity.finish();
    Intent tmpIntent = new Intent(activity, MainActivity.class);
    tmpIntent.putExtra("com.huawei.mobilenotes.extra.IS_UPDATE_TOKEN", true);
    tmpIntent.putExtra("com.huawei.mobilenotes.extra.JUMP_PACKET", jumpPacket);
    startActivity(tmpIntent);
  }

  @Override
  public void navigateToLogin(boolean isTokenExpired, JumpPacket jumpPacket) {
    activity.finish();
    // Uses the same extra keys that GuideActivityExtras reads when the guide starts.
    Intent tmpIntent = new Intent(activity, LoginActivity.class);
    tmpIntent.putExtra("com.huawei.mobilenotes.extra.IS_TOKEN_EXPIRED", isTokenExpired);
    tmpIntent.putExtra("com.huawei.mobilenotes.extra.JUMP_PACKET", jumpPacket);
    startActivity(tmpIntent);
  }
  //endregion

}
