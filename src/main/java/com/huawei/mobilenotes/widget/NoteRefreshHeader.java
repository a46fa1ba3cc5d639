/*
 * Pull-to-refresh header for a RecyclerView behind the IRefreshHeader callbacks: onMove grows or
 * shrinks it by the finger offset, releaseAction decides whether to start refreshing, and
 * refreshComplete collapses it. The header is a list row whose layout height is visibleHeight,
 * starting at 0. state moves through pull, release, refreshing and done, and setState applies view
 * changes only for specific from/to pairs, such as re-anchoring the indicator or starting the
 * animated drawable. setVisibleHeight also stretches or shrinks the indicator to follow the pull.
 */
package com.huawei.mobilenotes.widget;

import android.animation.ValueAnimator;
import android.content.Context;
import android.support.constraint.ConstraintLayout;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.huawei.mobilenotes.R;
import com.zhouyou.recyclerview.refresh.IRefreshHeader;

public class NoteRefreshHeader extends ConstraintLayout implements IRefreshHeader {
  /**
   * Full header height in pixels; pulling beyond it arms the release state, and while refreshing
   * the header settles at this height.
   */
  private int headerHeight;
  private int visibleHeight;
  // 0 pull to refresh, 1 release to refresh, 2 refreshing, 3 done
  private int state = 0;

  @BindView(R.id.img_refreshing) ImageView mImgRefreshing;

  private android.support.graphics.drawable.AnimatedVectorDrawableCompat refreshingDrawable;
  /**
   * When false, refreshing hides the indicator and shows the prompt, but not the animated
   * drawable.
   */
  private boolean showRefreshing;
  @BindView(R.id.view_indicator) View mViewIndicator;

  /**
   * Clamp bounds for the indicator height computed in setVisibleHeight.
   */
  private int indicatorMinHeight;
  private int indicatorMaxHeight;

  @BindView(R.id.txt_prompt) TextView mTxtPrompt;

  public NoteRefreshHeader(Context context) {
    super(context);
    init(context);
  }

  private void init(Context context) {
    LayoutInflater
        .from(context)
        .inflate(R.layout.note_refresh_header, this, true);
    ButterKnife.bind(this);
    headerHeight = context.getResources().getDimensionPixelOffset(R.dimen.note_refresh_header_height);
    visibleHeight = 0; // initial height is 0
    // RecyclerView.LayoutParams is required because setVisibleHeight casts to that type; height 0
    // keeps the row hidden until it is pulled.
    setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, visibleHeight));
    showRefreshing = true;
    refreshingDrawable = android.support.graphics.drawable.AnimatedVectorDrawableCompat.create(context, R.drawable.ic_note_refresh_header_refreshing_animated_vector);
    indicatorMinHeight = getResources().getDimensionPixelOffset(R.dimen.note_refresh_header_indicator_min_height);
    indicatorMaxHeight = getResources().getDimensionPixelOffset(R.dimen.note_refresh_header_indicator_max_height);
    mTxtPrompt.setText(R.string.note_refresh_header_pull_to_refresh);
  }

  public void setShowRefreshing(boolean showRefreshing) {
    if (this.showRefreshing != showRefreshing) {
      this.showRefreshing = showRefreshing;
    }
  }

  @Override
  public View getHeaderView() {
    return this;
  }

  @Override
  public void onMove(float offset) {
    // Upward moves are ignored while the header is hidden; once it is visible, negative offsets
    // shrink it, clamped at 0.
    if (getVisibleHeight() > 0 || offset > 0) {
      setVisibleHeight((int) offset + getVisibleHeight());
      // Only the pull and release states follow the height; e.g. with headerHeight 100, reaching
      // 120 switches to 1 and dropping back to 90 switches to 0.
      if (state <= 1) {
        if (getVisibleHeight() > headerHeight) {
          setState(1);
        } else {
          setState(0);
        }
      }
    }
  }

  @Override
  public boolean releaseAction() {
    boolean isOnRefresh = false;
    int height = getVisibleHeight();
    if (height != 0) {
      // Releasing past headerHeight starts a refresh and returns true; releasing short of it, or
      // while done, collapses the header to 0.
      if (getVisibleHeight() > headerHeight && state < 2) {
        setState(2);
        isOnRefresh = true;
      }
      // refreshing and the header is shown.
      if (state == 2) {
        // Already refreshing: the header only shrinks back to headerHeight when it was pulled
        // taller, and is never collapsed here.
        if (height > headerHeight) {
          animateVisibleHeight(headerHeight);
        }
      } else if (state != 2) {
        // return to normal
        animateVisibleHeight(0);
      }
    }
    return isOnRefresh;
  }

  @Override
  public void refreshComplete() {
    setState(3);
    animateVisibleHeight(0);
    // Returns to the pull state after 300 ms, the length of the collapse animation, so the
    // indicator reappears once the header is hidden.
    postDelayed(this::resetState, 300);
  }

  @Override
  public void setProgressStyle(int style) {

  }

  @Override
  public void setArrowImageView(int resId) {

  }

  @Override
  public int getState() {
    return state;
  }

  @Override
  public void setState(int state) {
    // A repeated state is ignored; transitions not handled below still update state without
    // touching any view.
    if (this.state == state) return;
    switch (this.state) {
      case 0: {
        if (state == 1) {
          // Release state: the indicator drops to its minimum height and is anchored to the bottom
          // of the refresh image instead of the top; -1 clears the top constraint.
          ConstraintLayout.LayoutParams indicatorLayoutParams = (ConstraintLayout.LayoutParams) mViewIndicator.getLayoutParams();
          indicatorLayoutParams.height = indicatorMinHeight;
          indicatorLayoutParams.topToTop = -1;
          indicatorLayoutParams.bottomToBottom = mImgRefreshing.getId();
          mViewIndicator.setLayoutParams(indicatorLayoutParams);
          mTxtPrompt.setText(R.string.note_refresh_header_release_to_refresh);
        } else if (state == 2) {
          // header is shown and the indicator is dismissed
          animateVisibleHeight(headerHeight);
          // Same handling as the switch from the release state below.
          if (showRefreshing) {
            mImgRefreshing.setImageDrawable(refreshingDrawable);
            refreshingDrawable.start();
            mImgRefreshing.setVisibility(View.VISIBLE);
            mViewIndicator.setVisibility(View.INVISIBLE);
            mTxtPrompt.setText(R.string.note_refresh_header_refreshing);
          } else {
            mViewIndicator.setVisibility(View.INVISIBLE);
            mTxtPrompt.setText(R.string.note_refresh_header_refreshing);
          }
        }
        break;
      }
      case 1: {
        if (state == 0) {
          ConstraintLayout.LayoutParams indicatorLayoutParams = (ConstraintLayout.LayoutParams) mViewIndicator.getLayoutParams();
          indicatorLayoutParams.height = indicatorMinHeight;
          indicatorLayoutParams.topToTop = mImgRefreshing.getId();
          indicatorLayoutParams.bottomToBottom = -1;
          mViewIndicator.setLayoutParams(indicatorLayoutParams);
          mTxtPrompt.setText(R.string.note_refresh_header_pull_to_refresh);
        } else if (state == 2) {
          // header is shown and the indicator is dismissed
          animateVisibleHeight(headerHeight);
          if (showRefreshing) {
            mImgRefreshing.setImageDrawable(refreshingDrawable);
            refreshingDrawable.start();
            mImgRefreshing.setVisibility(View.VISIBLE);
            mViewIndicator.setVisibility(View.INVISIBLE);
            mTxtPrompt.setText(R.string.note_refresh_header_refreshing);
          } else {
            mViewIndicator.setVisibility(View.INVISIBLE);
            mTxtPrompt.setText(R.string.note_refresh_header_refreshing);
          }
        }
        break;
      }
      case 2: {
        if (state == 3) {
          // The drawable is stopped and removed only if the image is visible, which happens when
          // showRefreshing was true as refreshing began.
          if (mImgRefreshing.getVisibility() == View.VISIBLE) {
            mImgRefreshing.setImageDrawable(null);
            mImgRefreshing.setVisibility(View.INVISIBLE);
            refreshingDrawable.stop();
          }
          mViewIndicator.setVisibility(View.INVISIBLE);
        }
        break;
      }
      case 3: {
        if (state == 0) {
          // Done to pull: restores the top-anchored minimum indicator and makes it visible again,
          // since refreshing hid it.
          ConstraintLayout.LayoutParams indicatorLayoutParams = (ConstraintLayout.LayoutParams) mViewIndicator.getLayoutParams();
          indicatorLayoutParams.height = indicatorMinHeight;
          indicatorLayoutParams.topToTop = mImgRefreshing.getId();
          indicatorLayoutParams.bottomToBottom = -1;
          mViewIndicator.setLayoutParams(indicatorLayoutParams);
          mViewIndicator.setVisibility(View.VISIBLE);
          mTxtPrompt.setText(R.string.note_refresh_header_pull_to_refresh);
        }
        break;
      }
    }
    this.state = state;
  }

  @Override
  public int getVisibleHeight() {
    return visibleHeight;
  }

  private void setVisibleHeight(int height) {
    // Negative heights clamp to 0; an unchanged height skips the relayout.
    if (height < 0) height = 0;
    if (visibleHeight != height) {
      this.visibleHeight = height;
    } else {
      return; // need not to adjust
    }
    RecyclerView.LayoutParams lp = (RecyclerView.LayoutParams) getLayoutParams();
    lp.height = this.visibleHeight;
    setLayoutParams(lp);
    if (mViewIndicator.getVisibility() == View.VISIBLE) {
      if (state == 0) {
        ConstraintLayout.LayoutParams indicatorLayoutParams = (ConstraintLayout.LayoutParams) mViewIndicator.getLayoutParams();
        // Pull state: the indicator grows with the height, using integer math; e.g. with
        // headerHeight 100, max 40 and min 10, height 50 gives 20, and height 10 gives 4, which is
        // raised to 10.
        int indicatorHeight = (visibleHeight * indicatorMaxHeight) / headerHeight;
        indicatorLayoutParams.height = indicatorHeight < indicatorMinHeight ? indicatorMinHeight : indicatorHeight;
        mViewIndicator.setLayoutParams(indicatorLayoutParams);
      } else if (state == 1) {
        ConstraintLayout.LayoutParams indicatorLayoutParams = (ConstraintLayout.LayoutParams) mViewIndicator.getLayoutParams();
        // Release state: the indicator shrinks as the pull goes past headerHeight; height 150
        // gives 40 - 20 = 20, and height 300 gives -40, which is raised to 10.
        int indicatorHeight = indicatorMaxHeight - ((visibleHeight - headerHeight) * indicatorMaxHeight) / headerHeight;
        indicatorLayoutParams.height = indicatorHeight < indicatorMinHeight ? indicatorMinHeight : indicatorHeight;
        mViewIndicator.setLayoutParams(indicatorLayoutParams);
      }
    }
  }

  private void animateVisibleHeight(int height) {
    // Animates from the current height to the target over 300 ms; each frame goes through
    // setVisibleHeight, so the indicator sizing runs too.
    ValueAnimator animator = ValueAnimator.ofInt(getVisibleHeight(), height);
    animator.setDuration(300);
    animator.addUpdateListener(this::applyAnimatedHeight);
    animator.start();
  }

  private void applyAnimatedHeight(ValueAnimator animation) {
    setVisibleHeight((Integer) animation.getAnimatedValue());
  }

  private void resetState() {
    setState(0);
  }
}
