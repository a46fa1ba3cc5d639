/*
 * Custom Toolbar that shows one ConstraintLayout row: a left image button, left text, a centre
 * title text with an optional icon beside it, right text and a right image button. It can also
 * show an inflated custom layout stretched between the side controls. Every constructor runs
 * initView, which inflates and binds the row, applies any XML attributes to the bound child views,
 * and then places the custom view. The show* flags are shared state: each setShow* setter compares
 * its flag with the new value, updates visibility and re-anchors the custom view's edge to
 * whichever side control is still shown. Clicks on the six child views reach handleClick and are
 * passed to a single OnTitleBarClickListener with an index from 0 to 5.
 */
package com.huawei.mobilenotes.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.support.constraint.ConstraintLayout;
import android.support.constraint.ConstraintSet;
import android.support.v7.widget.AppCompatImageButton;
import android.support.v7.widget.AppCompatImageView;
import android.support.v7.widget.Toolbar;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.huawei.mobilenotes.R;
import com.huawei.mobilenotes.ResourceIds;
import com.huawei.mobilenotes.util.ColorUtils;

/**
 * The type Title bar.
 */
public class TitleBar extends Toolbar {
    /**
     * These six child views are assigned when ButterKnife.bind runs in initView and set back to
     * null by the binding's unbind, so methods that use them only work between those two calls.
     */
    @BindView(R.id.ibtn_left)
    AppCompatImageButton mIbtnLeft;
    @BindView(R.id.img_title_icon)
    AppCompatImageView mImgTitleIcon;
    @BindView(R.id.ibtn_right)
    AppCompatImageButton mIbtnRight;
    @BindView(R.id.txt_left)
    TextView mTxtLeft;
    @BindView(R.id.txt_title)
    TextView mTxtTitle;
    @BindView(R.id.txt_right)
    TextView mTxtRight;

    /**
     * Inflated titlebar row and the only child this class adds itself; any custom view is added
     * inside it, not to the Toolbar.
     */
    private ConstraintLayout rootLayout;
    /**
     * Inflated custom title layout, or null when none is set or inflation returned null; while
     * non-null it is visible only when the title text is hidden.
     */
    private View customView;

    /**
     * These flags mirror the visibility of the child views, and the custom view's constraints are
     * chosen from them, so change them through the setShow* methods, which update the views and
     * anchors together.
     */
    private boolean showTitleText = true;
    private boolean showLeftButton = false;
    private boolean showRightButton = false;
    private boolean showLeftText = false;
    private boolean showRightText = false;
    /**
     * Pixel gap between icon and title text, used as the icon's right margin when the icon is LEFT
     * and as its left margin when it is RIGHT.
     */
    private int titleIconMargin = 0;

    /**
     * The type Icon position.
     */
    public enum IconPosition {
        /**
         * LEFT icon position.
         */
        LEFT,
        /**
         * RIGHT icon position.
         */
        RIGHT
    }

    /**
     * The XML attribute is used as an ordinal into IconPosition.values(), so 0 gives LEFT and 1
     * gives RIGHT.
     */
    private IconPosition titleIconPosition = IconPosition.LEFT;

    private boolean showTitleIcon = false;
    // -1 means no custom title layout
    private int customLayoutId = -1;
    /**
     * A single listener; setOnTitleBarClickListener replaces it, and null means clicks are
     * ignored.
     */
    private OnTitleBarClickListener clickListener;
    /**
     * Stored so that initView, which takes no arguments, can read the XML attributes; stays null
     * for the one-argument constructor.
     */
    private AttributeSet attrs;

    /**
     * Instantiates a new Title bar.
     *
     * @param context the context
     */
    public TitleBar(Context context) {
        super(context);
        // attrs stays null here, so initView skips the attribute block and keeps the field
        // defaults: title text shown, every other part hidden.
        initView();
    }

    /**
     * Instantiates a new Title bar.
     *
     * @param context the context
     * @param attrs   the attrs
     */
    public TitleBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.attrs = attrs;
        initView();
    }

    /**
     * Instantiates a new Title bar.
     *
     * @param context      the context
     * @param attrs        the attrs
     * @param defStyleAttr the def style attr
     */
    public TitleBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.attrs = attrs;
        initView();
    }

    /**
     * Order matters: the row is inflated and bound first because every later step writes to bound
     * views, and the custom view is placed last because its anchors depend on the final show
     * flags.
     */
    private void initView() {
        // Inflated with a null parent, so the row's size comes from the LayoutParams passed to
        // addView below: full width, wrap-content height.
        rootLayout = (ConstraintLayout) LayoutInflater.from(getContext())
                .inflate(R.layout.titlebar, null);
        addView(rootLayout, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));

        // Padding and both content-inset calls below clear the Toolbar's default spacing so the
        // row reaches both edges.
        setPadding(0, 0, 0, 0);

        // Looks up the six child views inside rootLayout and wires their clicks to handleClick
        // through TitleBar_ViewBinding.
        ButterKnife.bind(this, rootLayout);

        // null or -1 marks "not given"; each later block applies a value only when it differs from
        // these markers, otherwise layout or style defaults stay.
        Drawable backgroundDrawable = null;
        int leftButtonRes = -1;
        CharSequence leftTextValue = null;
        int leftTextStyleValue = -1;
        CharSequence titleTextValue = null;
        int titleTextStyleValue = -1;
        int titleIconValue = -1;
        CharSequence rightTextValue = null;
        int rightTextStyleValue = -1;
        int rightButtonRes = -1;

        if (attrs != null) {
            // The numeric arguments below are positions in the ResourceIds.StyleableAttrs.TitleBar
            // array, so reordering that array changes which value each line reads.
            TypedArray a = getContext().obtainStyledAttributes(attrs, ResourceIds.StyleableAttrs.TitleBar);
            // Background color
            backgroundDrawable = a.getDrawable(0);
            // Left button
            leftButtonRes = a.getResourceId(1, -1);
            showLeftButton = a.getBoolean(7, false);
            // Left text
            leftTextValue = a.getText(2);
            leftTextStyleValue = a.getResourceId(3, -1);
            showLeftText = a.getBoolean(8, false);
            // Middle text
            titleTextValue = a.getText(17);
            titleTextStyleValue = a.getResourceId(18, -1);
            showTitleText = a.getBoolean(12, true);
            // Middle Icon
            titleIconValue = a.getResourceId(13, -1);
            titleIconMargin = a.getDimensionPixelOffset(14, 0);
            // A missing attribute yields -1 and keeps LEFT; values 0 and 1 map to LEFT and RIGHT,
            // and 2 or more would index past values() and throw.
            int iconPosition = a.getInt(15, -1);
            if (iconPosition >= 0) {
                titleIconPosition = IconPosition.values()[iconPosition];
            }
            showTitleIcon = a.getBoolean(11, false);
            customLayoutId = a.getResourceId(16, -1);
            // Right text
            rightTextValue = a.getText(5);
            rightTextStyleValue = a.getResourceId(6, -1);
            showRightText = a.getBoolean(10, false);
            // Right button
            rightButtonRes = a.getResourceId(4, -1);
            showRightButton = a.getBoolean(9, false);
            // The TypedArray is recycled only after every value has been copied into locals or
            // fields.
            a.recycle();
        }


        setContentInsetsRelative(0, 0);

        setContentInsetsAbsolute(0, 0);

        // Background color
        if (backgroundDrawable == null) {
            // Default back ground color
            setBackgroundResource(android.R.color.white);
        }
        ColorUtils.setElevation(this, 0.0F);


        // Left button icon
        if (leftButtonRes != -1) {
            mIbtnLeft.setImageResource(leftButtonRes);
        }
        // GONE rather than INVISIBLE, so a hidden control takes no room and neighbouring views
        // constrained to it move over.
        mIbtnLeft.setVisibility(showLeftButton ? VISIBLE : GONE);

        // Left text
        if (leftTextValue != null) {
            mTxtLeft.setText(leftTextValue);
        }
        // Without a style attribute, the left and right texts use Text_Body_Blue_Bold and the
        // title uses Text_Title_Black_Bold.
        if (leftTextStyleValue != -1) {
            ColorUtils.setTextAppearance(getContext(), mTxtLeft, leftTextStyleValue);
        } else {
            ColorUtils.setTextAppearance(getContext(), mTxtLeft, R.style.Text_Body_Blue_Bold);
        }
        mTxtLeft.setVisibility(showLeftText ? VISIBLE : GONE);

        // Middle text
        if (titleTextValue != null) {
            mTxtTitle.setText(titleTextValue);
        }
        if (titleTextStyleValue != -1) {
            ColorUtils.setTextAppearance(getContext(), mTxtTitle, titleTextStyleValue);
        } else {
            ColorUtils.setTextAppearance(getContext(), mTxtTitle, R.style.Text_Title_Black_Bold);
        }
        mTxtTitle.setVisibility(showTitleText ? VISIBLE : GONE);
        mTxtTitle.setClickable(showTitleText);

        // Middle icon
        if (titleIconValue != -1) {
            mImgTitleIcon.setImageResource(titleIconValue);
        }
        // The icon keeps exactly one horizontal anchor to the title text, and the opposite
        // constraint is cleared to -1. Example: RIGHT with an 8px margin gives leftMargin 8,
        // rightMargin 0, leftToRight = title id.
        ConstraintLayout.LayoutParams LP = (ConstraintLayout.LayoutParams) mImgTitleIcon.getLayoutParams();
        if (titleIconPosition == IconPosition.LEFT) {
            LP.rightMargin = titleIconMargin;
            LP.leftMargin = 0;
            LP.rightToLeft = mTxtTitle.getId();
            LP.leftToRight = -1;
        } else {
            LP.leftMargin = titleIconMargin;
            LP.rightMargin = 0;
            LP.leftToRight = mTxtTitle.getId();
            LP.rightToLeft = -1;
        }
        mImgTitleIcon.setLayoutParams(LP);
        mImgTitleIcon.setVisibility(showTitleIcon ? VISIBLE : GONE);
        mImgTitleIcon.setClickable(showTitleIcon);

        // Right text
        if (rightTextValue != null) {
            mTxtRight.setText(rightTextValue);
        }
        if (rightTextStyleValue != -1) {
            ColorUtils.setTextAppearance(getContext(), mTxtRight, rightTextStyleValue);
        } else {
            ColorUtils.setTextAppearance(getContext(), mTxtRight, R.style.Text_Body_Blue_Bold);
        }
        mTxtRight.setVisibility(showRightText ? VISIBLE : GONE);

        // Right button
        if (rightButtonRes != -1) {
            mIbtnRight.setImageResource(rightButtonRes);
        }
        mIbtnRight.setVisibility(showRightButton ? VISIBLE : GONE);

        // If inflation returns null, the id is reset to -1 and the method returns; that skips
        // nothing else because this is the last step.
        if (customLayoutId != -1) {
            customView = LayoutInflater.from(getContext())
                    .inflate(customLayoutId, null);
            if (null == customView) {
                customLayoutId = -1;
                return;
            }

            // A size of 0,0 means match-constraints in ConstraintLayout: the view fills the space
            // between its top/bottom parent edges and its left/right anchors.
            ConstraintLayout.LayoutParams LP2 = new ConstraintLayout.LayoutParams(0, 0);
            LP2.topToTop = ConstraintSet.PARENT_ID; // top
            LP2.bottomToBottom = ConstraintSet.PARENT_ID; // bottom
            // Anchor priority on each side is text, then button, then parent edge. Example: left
            // button shown, left text hidden, nothing on the right gives leftToRight = button id
            // and rightToRight = parent, so the view spans from the button to the right edge.
            if (showLeftText) {
                LP2.leftToRight = mTxtLeft.getId();
            } else {
                if (showLeftButton) {
                    LP2.leftToRight = mIbtnLeft.getId();
                } else {
                    LP2.leftToLeft = ConstraintSet.PARENT_ID;
                }
            }
            if (showRightText) {
                LP2.rightToLeft = mTxtRight.getId();
            } else {
                if (showRightButton) {
                    LP2.rightToLeft = mIbtnRight.getId();
                } else {
                    LP2.rightToRight = ConstraintSet.PARENT_ID;
                }
            }
            // Only when both sides reach the parent are width and height switched to MATCH_PARENT;
            // any other case keeps 0.
            if (LP2.leftToLeft == ConstraintSet.PARENT_ID
                    && LP2.rightToRight == ConstraintSet.PARENT_ID) {
                LP2.width = LayoutParams.MATCH_PARENT;
                LP2.height = LayoutParams.MATCH_PARENT;
            }
            rootLayout.addView(customView, LP2);
            // The custom view and the title text are alternatives, so a visible title keeps the
            // custom view hidden until setShowTitleText(false).
            if (showTitleText) {
                customView.setVisibility(GONE);
            }
        }
    }


    /**
     * Gets right button.
     *
     * @return the right button
     */
    public AppCompatImageButton getRightButton() {
        // Returns the bound view; it is null after the binding is unbound.
        return mIbtnRight;
    }

    /**
     * Handle click.
     *
     * @param view the view
     */
    @OnClick({R.id.ibtn_left, R.id.img_title_icon, R.id.txt_title, R.id.txt_left, R.id.txt_right, R.id.ibtn_right})
    public void handleClick(View view) {
        // The index tells the listener the source: 0 left button, 1 left text, 2 title text, 3
        // title icon, 4 right text, 5 right button. A disabled bar or a missing listener drops the
        // click.
        switch (view.getId()) {
            case R.id.ibtn_left:
                if (isEnabled() && null != clickListener) {
                    clickListener.onClick(0, mIbtnLeft);
                }
                break;
            case R.id.txt_left:
                if (isEnabled() && null != clickListener) {
                    clickListener.onClick(1, mTxtLeft);
                }
                break;
            case R.id.txt_title:
                if (isEnabled() && null != clickListener) {
                    clickListener.onClick(2, mTxtTitle);
                }
                break;
            case R.id.img_title_icon:
                if (isEnabled() && null != clickListener) {
                    clickListener.onClick(3, mImgTitleIcon);
                }
                break;
            case R.id.txt_right:
                if (isEnabled() && null != clickListener) {
                    clickListener.onClick(4, mTxtRight);
                }
                break;
            case R.id.ibtn_right:
                if (isEnabled() && null != clickListener) {
                    clickListener.onClick(5, mIbtnRight);
                }
                break;
        }
    }

    /**
     * Start blinking.
     */
    public void startBlinking() {
        // Fades alpha from 1 to 0 over 1000 ms and back, repeating until stopBlinking. The same
        // Animation object drives both views so they pulse together.
        Animation anim = new AlphaAnimation(1, 0);
        anim.setDuration(1000);
        anim.setRepeatCount(Animation.INFINITE);
        anim.setRepeatMode(Animation.REVERSE);
        mImgTitleIcon.startAnimation(anim);
        mTxtTitle.startAnimation(anim);
    }

    /**
     * Stop blinking.
     */
    public void stopBlinking() {
        // Clearing both views ends the shared animation started by startBlinking.
        mImgTitleIcon.clearAnimation();
        mTxtTitle.clearAnimation();
    }

    /**
     * Set left button icon.
     *
     * @param resId Integer Button Icon ID
     */
    public void setLeftButton(int resId) {
        mIbtnLeft.setImageResource(resId);
    }

    /**
     * Set left text.
     *
     * @param resId Integer Text ID
     */
    public void setLeftText(int resId) {
        mTxtLeft.setText(resId);
    }

    /**
     * Set left text appearance.
     *
     * @param resId the res id
     */
    public void setLeftTextAppearance(int resId) {
        ColorUtils.setTextAppearance(getContext(), mTxtLeft, resId);
    }

    /**
     * Set left text padding left.
     *
     * @param padding the padding
     */
    public void setLeftTextPaddingLeft(int padding) {
        // Only the left padding is replaced; the other three sides keep their current values.
        mTxtLeft.setPadding(padding, mTxtLeft.getPaddingTop(), mTxtLeft.getPaddingRight(), mTxtLeft.getPaddingBottom());
    }

    /**
     * Set on title bar click listener.
     *
     * @param clickListener the click listener
     */
    public void setOnTitleBarClickListener(OnTitleBarClickListener clickListener) {
        if (this.clickListener != clickListener) {
            this.clickListener = clickListener;
        }
    }

    /**
     * Set right button icon.
     *
     * @param resId Integer Button Icon ID
     */
    public void setRightButton(int resId) {
        mIbtnRight.setImageResource(resId);
    }

    /**
     * Set right text.
     *
     * @param resId Integer Text ID
     */
    public void setRightText(int resId) {
        mTxtRight.setText(resId);
    }

    /**
     * Set right text appearance.
     *
     * @param resId the res id
     */
    public void setRightTextAppearance(int resId) {
        ColorUtils.setTextAppearance(getContext(), mTxtRight, resId);
    }

    /**
     * Show or hide the left button.
     *
     * @param show whether to show the left button
     */
    public void setShowLeftButton(boolean show) {
        // Only the custom view's left edge is re-anchored; its right edge is kept. The unused left
        // constraint is set to -1 so an anchor from an earlier call cannot remain beside the new
        // one. Size then goes back to 0 unless both edges reach the parent.
        if (showLeftButton != show) {
            showLeftButton = show;
            mIbtnLeft.setVisibility(showLeftButton ? VISIBLE : GONE);
            mIbtnLeft.setClickable(showLeftButton);
            // custom view
            if (null != customView) {
                ConstraintLayout.LayoutParams LP = (ConstraintLayout.LayoutParams) customView.getLayoutParams();
                // The left text outranks the button, so hiding or showing the button while the
                // left text is visible leaves the anchor on the text.
                if (showLeftText) {
                    LP.leftToRight = mTxtLeft.getId();
                    LP.leftToLeft = -1;
                } else {
                    if (!showLeftButton) {
                        LP.leftToRight = -1;
                        LP.leftToLeft = ConstraintSet.PARENT_ID;
                    } else {
                        LP.leftToRight = mIbtnLeft.getId();
                        LP.leftToLeft = -1;
                    }
                }
                if (LP.leftToLeft == ConstraintSet.PARENT_ID && LP.rightToRight == ConstraintSet.PARENT_ID) {
                    LP.width = LayoutParams.MATCH_PARENT;
                    LP.height = LayoutParams.MATCH_PARENT;
                } else {
                    LP.width = 0;
                    LP.height = 0;
                }
                customView.setLayoutParams(LP);
            }
        }
    }

    /**
     * Show or hide the left text.
     * Default : Hide
     *
     * @param show whether to show the left text
     */
    public void setShowLeftText(boolean show) {
        // Same re-anchoring as setShowLeftButton. Hiding the text moves the left edge to the
        // button if it is shown, else to the parent.
        if (showLeftText != show) {
            showLeftText = show;
            mTxtLeft.setVisibility(showLeftText ? VISIBLE : GONE);
            mTxtLeft.setClickable(showLeftText);
            // custom view
            if (null != customView) {
                ConstraintLayout.LayoutParams LP = (ConstraintLayout.LayoutParams) customView.getLayoutParams();
                if (showLeftText) {
                    LP.leftToRight = mTxtLeft.getId();
                    LP.leftToLeft = -1;
                } else {
                    if (!showLeftButton) {
                        LP.leftToRight = -1;
                        LP.leftToLeft = ConstraintSet.PARENT_ID;
                    } else {
                        LP.leftToRight = mIbtnLeft.getId();
                        LP.leftToLeft = -1;
                    }
                }
                if (LP.leftToLeft == ConstraintSet.PARENT_ID && LP.rightToRight == ConstraintSet.PARENT_ID) {
                    LP.width = LayoutParams.MATCH_PARENT;
                    LP.height = LayoutParams.MATCH_PARENT;
                } else {
                    LP.width = 0;
                    LP.height = 0;
                }
                customView.setLayoutParams(LP);
            }
        }
    }

    /**
     * Show or hide the right button.
     *
     * @param show whether to show the right button
     */
    public void setShowRightButton(boolean show) {
        // Mirror of setShowLeftButton for the right edge: text first, then button, then parent,
        // with the unused right constraint cleared to -1.
        if (showRightButton != show) {
            showRightButton = show;
            mIbtnRight.setVisibility(showRightButton ? VISIBLE : GONE);
            mIbtnRight.setClickable(showRightButton);
            // custom view
            if (null != customView) {
                ConstraintLayout.LayoutParams LP = (ConstraintLayout.LayoutParams) customView.getLayoutParams();
                if (showRightText) {
                    LP.rightToLeft = mTxtRight.getId();
                    LP.rightToRight = -1;
                } else {
                    if (!showRightButton) {
                        LP.rightToLeft = -1;
                        LP.rightToRight = ConstraintSet.PARENT_ID;
                    } else {
                        LP.rightToLeft = mIbtnRight.getId();
                        LP.rightToRight = -1;
                    }
                }
                if (LP.leftToLeft == ConstraintSet.PARENT_ID && LP.rightToRight == ConstraintSet.PARENT_ID) {
                    LP.width = LayoutParams.MATCH_PARENT;
                    LP.height = LayoutParams.MATCH_PARENT;
                } else {
                    LP.width = 0;
                    LP.height = 0;
                }
                customView.setLayoutParams(LP);
            }
        }
    }

    /**
     * Show or hide the right text.
     * Default : Hide
     *
     * @param show whether to show the right text
     */
    public void setShowRightText(boolean show) {
        // Same re-anchoring as setShowRightButton. Hiding the text moves the right edge to the
        // button if it is shown, else to the parent.
        if (showRightText != show) {
            showRightText = show;
            mTxtRight.setVisibility(showRightText ? VISIBLE : GONE);
            mTxtRight.setClickable(showRightText);
            // custom view
            if (null != customView) {
                ConstraintLayout.LayoutParams LP = (ConstraintLayout.LayoutParams) customView.getLayoutParams();
                if (showRightText) {
                    LP.rightToLeft = mTxtRight.getId();
                    LP.rightToRight = -1;
                } else {
                    if (!showRightButton) {
                        LP.rightToLeft = -1;
                        LP.rightToRight = ConstraintSet.PARENT_ID;
                    } else {
                        LP.rightToLeft = mIbtnRight.getId();
                        LP.rightToRight = -1;
                    }
                }
                if (LP.leftToLeft == ConstraintSet.PARENT_ID && LP.rightToRight == ConstraintSet.PARENT_ID) {
                    LP.width = LayoutParams.MATCH_PARENT;
                    LP.height = LayoutParams.MATCH_PARENT;
                } else {
                    LP.width = 0;
                    LP.height = 0;
                }
                customView.setLayoutParams(LP);
            }
        }
    }

    /**
     * Show or hide the middle icon.
     *
     * @param show whether to show the icon
     */
    public void setShowTitleIcon(boolean show) {
        // Unlike the other show setters, this one does not move the custom view, since nothing
        // anchors to the icon.
        if (showTitleIcon != show) {
            showTitleIcon = show;
            mImgTitleIcon.setVisibility(showTitleIcon ? VISIBLE : GONE);
            mImgTitleIcon.setClickable(showTitleIcon);
        }
    }

    /**
     * Show or hide the middle text.
     * Default : Show
     *
     * @param show whether to show the title text
     */
    public void setShowTitleText(boolean show) {
        // Title text and custom view are toggled in opposite directions, so at most one of them is
        // visible once a custom view exists.
        if (showTitleText != show) {
            showTitleText = show;
            mTxtTitle.setVisibility(showTitleText ? VISIBLE : GONE);
            mTxtTitle.setClickable(showTitleText);
            // custom view
            if (null != customView) {
                customView.setVisibility(showTitleText ? GONE : VISIBLE);
            }
        }
    }

    /**
     * Set middle icon.
     *
     * @param resId Integer Button Icon ID
     */
    public void setTitleIcon(int resId) {
        mImgTitleIcon.setImageResource(resId);
    }

    /**
     * Set title icon margin.
     *
     * @param margin the margin
     */
    public void setTitleIconMargin(int margin) {
        // Only the margin on the icon's current side is updated; the other side stays at the 0 set
        // when the position was last applied.
        if (titleIconMargin != margin) {
            titleIconMargin = margin;
            ConstraintLayout.LayoutParams LP = (ConstraintLayout.LayoutParams) mImgTitleIcon.getLayoutParams();
            if (titleIconPosition == IconPosition.LEFT) {
                LP.rightMargin = titleIconMargin;
            } else {
                LP.leftMargin = titleIconMargin;
            }
            mImgTitleIcon.setLayoutParams(LP);
        }
    }

    /**
     * Set title icon position.
     *
     * @param position the position
     */
    public void setTitleIconPosition(IconPosition position) {
        // Swaps the anchor and margin side exactly as initView does; keep the two copies in step
        // when either changes.
        if (titleIconPosition != position) {
            titleIconPosition = position;
            ConstraintLayout.LayoutParams LP = (ConstraintLayout.LayoutParams) mImgTitleIcon.getLayoutParams();
            if (titleIconPosition == IconPosition.LEFT) {
                LP.rightMargin = titleIconMargin;
                LP.leftMargin = 0;
                LP.rightToLeft = mTxtTitle.getId();
                LP.leftToRight = -1;
            } else {
                LP.leftMargin = titleIconMargin;
                LP.rightMargin = 0;
                LP.leftToRight = mTxtTitle.getId();
                LP.rightToLeft = -1;
            }
            mImgTitleIcon.setLayoutParams(LP);
        }
    }

    /**
     * Set title layout.
     *
     * @param layoutResId the layout res id
     */
    public void setTitleLayout(int layoutResId) {
        // The old custom view is removed before the new one is inflated, so passing -1 just
        // removes it. Passing the current id does nothing. A null inflation result leaves no
        // custom view and resets the id to -1.
        if (customLayoutId != layoutResId) {
            customLayoutId = layoutResId;
            if (null != customView) {
                rootLayout.removeView(customView);
                customView = null;
            }
            if (customLayoutId != -1) {
                customView = LayoutInflater.from(getContext())
                        .inflate(customLayoutId, null);
                if (null == customView) {
                    customLayoutId = -1;
                    return;
                }

                // The anchors are built from the current show flags, with the same text, then
                // button, then parent priority as initView.
                ConstraintLayout.LayoutParams LP2 = new ConstraintLayout.LayoutParams(0, 0);
                LP2.topToTop = ConstraintSet.PARENT_ID; // top
                LP2.bottomToBottom = ConstraintSet.PARENT_ID; // bottom
                if (showLeftText) {
                    LP2.leftToRight = mTxtLeft.getId();
                } else {
                    if (!showLeftButton) {
                        LP2.leftToLeft = ConstraintSet.PARENT_ID;
                    } else {
                        LP2.leftToRight = mIbtnLeft.getId();
                    }
                }
                if (showRightText) {
                    LP2.rightToLeft = mTxtRight.getId();
                } else {
                    if (!showRightButton) {
                        LP2.rightToRight = ConstraintSet.PARENT_ID;
                    } else {
                        LP2.rightToLeft = mIbtnRight.getId();
                    }
                }

                if (LP2.leftToLeft == ConstraintSet.PARENT_ID
                        && LP2.rightToRight == ConstraintSet.PARENT_ID) {
                    LP2.width = LayoutParams.MATCH_PARENT;
                    LP2.height = LayoutParams.MATCH_PARENT;
                }
                rootLayout.addView(customView, LP2);
                if (showTitleText) {
                    customView.setVisibility(GONE);
                }
            }
        }
    }

    /**
     * Set title text.
     *
     * @param resId the res id
     */
    public void setTitleText(int resId) {
        mTxtTitle.setText(resId);
    }

    /**
     * Set title text.
     *
     * @param text the text
     */
    public void setTitleText(String text) {
        mTxtTitle.setText(text);
    }

    /**
     * Set title text appearance.
     *
     * @param resId the res id
     */
    public void setTitleTextAppearance(int resId) {
        ColorUtils.setTextAppearance(getContext(), mTxtTitle, resId);
    }

    /**
     * The interface On title bar click listener.
     */
    public interface OnTitleBarClickListener {
        /**
         * On click.
         *
         * @param index  the index
         * @param button the button
         */
        void onClick(int index, View button);
    }

}
