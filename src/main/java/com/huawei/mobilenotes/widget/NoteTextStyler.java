/*
 * Shows a panel of radio buttons for choosing text size and color. It keeps each choice as an
 * index into FONT_SIZES or FONT_COLORS and passes every change to an optional listener and an
 * optional WebEditView. initViews must inflate and bind the layout before any bound view is used,
 * and it checks the normal size and black color buttons by default. Each click goes through
 * handleClick, which maps the button id to an index and calls applyFontSize or applyFontColor. A
 * color change also slides the checked marker under the chosen color button, and setEditView
 * pushes the current choice into a newly attached editor.
 */
package com.huawei.mobilenotes.widget;

import android.content.Context;
import android.support.constraint.ConstraintLayout;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.RadioButton;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alralor.webedit.WebEditView;
import com.huawei.mobilenotes.R;

public class NoteTextStyler extends ConstraintLayout {
    /**
     * Indexed by fontSizeIndex; handleClick maps the small, normal, big and super buttons to
     * indices 0 to 3 in that order.
     */
    public static final int[] FONT_SIZES = new int[]{2, 3, 5, 6};
    /**
     * Indexed by fontColorIndex; this order must match the button-to-index mapping in handleClick
     * and the branches of updateCheckedMarker, so adding a color means changing all three.
     */
    public static final String[] FONT_COLORS = new String[]{"#E20000", "#F27800", "#39AD00", "#1C91F7", "#824C06", "#828282", "#333333"};

    /**
     * Which part of the text style a change applies to.
     */
    public enum StyleKind {
        ALL, FONT_SIZE, FONT_COLOR
    }

    @BindView(R.id.img_checked)
    ImageView mImgChecked;
    @BindView(R.id.rbtn_big)
    RadioButton mRbtnBig;
    @BindView(R.id.rbtn_black)
    RadioButton mRbtnBlack;
    @BindView(R.id.rbtn_blue)
    RadioButton mRbtnBlue;
    @BindView(R.id.rbtn_brown)
    RadioButton mRbtnBrown;
    @BindView(R.id.rbtn_gray)
    RadioButton mRbtnGray;
    @BindView(R.id.rbtn_green)
    RadioButton mRbtnGreen;
    @BindView(R.id.rbtn_normal)
    RadioButton mRbtnNormal;
    @BindView(R.id.rbtn_orange)
    RadioButton mRbtnOrange;
    @BindView(R.id.rbtn_red)
    RadioButton mRbtnRed;
    @BindView(R.id.rbtn_small)
    RadioButton mRbtnSmall;
    @BindView(R.id.rbtn_super)
    RadioButton mRbtnSuper;
    /**
     * Current position in FONT_SIZES; initViews sets it to 1 to match the normal button it checks.
     */
    private int fontSizeIndex;
    /**
     * Current position in FONT_COLORS; initViews sets it to 6 to match the black button it checks.
     */
    private int fontColorIndex;
    private NoteTextStyler.OnStyleChangedListener styleChangedListener;
    private WebEditView editView;

    public NoteTextStyler(Context context) {
        super(context);
        initViews();
    }


    public NoteTextStyler(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews();
    }


    public NoteTextStyler(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initViews();
    }


    private void initViews() {
        LayoutInflater.from(getContext()).inflate(R.layout.note_text_styler, this, true);
        ButterKnife.bind(this);
        // Once the color buttons are laid out, center the marker under them and place it
        mImgChecked.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            public void onGlobalLayout() {
                // Global layout can fire before the buttons are measured, so the listener waits
                // for a real width, sets the margin once, and then removes itself. Example: a red
                // button 48 px wide and a marker 24 px wide give a left margin of (48 - 24) / 2 =
                // 12.
                if (mRbtnRed.getWidth() > 0) {
                    ConstraintLayout.LayoutParams layoutParams = (ConstraintLayout.LayoutParams) mImgChecked.getLayoutParams();
                    layoutParams.leftMargin = (mRbtnRed.getWidth() - mImgChecked.getWidth()) / 2;
                    mImgChecked.setLayoutParams(layoutParams);
                    // Called again here because the call in initViews runs before layout, when the
                    // button positions are not yet set.
                    updateCheckedMarker();
                    mImgChecked.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                }
            }
        });
        // The defaults are assigned directly rather than through applyFontSize or applyFontColor,
        // so neither the listener nor the editor is told about them.
        fontSizeIndex = 1;
        mRbtnNormal.setChecked(true);
        fontColorIndex = 6;
        updateCheckedMarker();
        mRbtnBlack.setChecked(true);
    }

    /**
     * Reports the old and new size values, not the indices; for example, moving from index 1 to
     * index 3 sends 3 and 6. The listener is called even when index equals the current one, so old
     * and new can be equal. index must be 0 to 3, or the array lookup throws.
     */
    private void applyFontSize(int index) {
        int oldSize = FONT_SIZES[fontSizeIndex];
        fontSizeIndex = index;
        int newSize = FONT_SIZES[fontSizeIndex];
        if (styleChangedListener != null) {
            styleChangedListener.onFontSizeChanged(oldSize, newSize);
        }
        if (editView != null) {
            editView.setFontSize(newSize);
        }
    }

    // Moves the checked marker horizontally to the selected color button, relative to the red one
    private void updateCheckedMarker() {
        // Offsets are measured from the red button because the marker's base position is under the
        // red button, set by the left margin in initViews. An index outside 0 to 6 leaves the
        // marker where it is.
        float x;
        if (fontColorIndex == 0) {
            x = 0;
        } else if (fontColorIndex == 1) {
            x = mRbtnOrange.getX() - mRbtnRed.getX();
        } else if (fontColorIndex == 2) {
            x = mRbtnGreen.getX() - mRbtnRed.getX();
        } else if (fontColorIndex == 3) {
            x = mRbtnBlue.getX() - mRbtnRed.getX();
        } else if (fontColorIndex == 4) {
            x = mRbtnBrown.getX() - mRbtnRed.getX();
        } else if (fontColorIndex == 5) {
            x = mRbtnGray.getX() - mRbtnRed.getX();
        } else if (fontColorIndex == 6) {
            x = mRbtnBlack.getX() - mRbtnRed.getX();
        } else {
            return;
        }
        mImgChecked.setTranslationX(x);
    }

    /**
     * fontColorIndex is updated before the marker moves, because updateCheckedMarker reads it; the
     * listener receives the old and new color strings.
     */
    private void applyFontColor(int index) {
        String oldColor = FONT_COLORS[fontColorIndex];
        fontColorIndex = index;
        String newColor = FONT_COLORS[fontColorIndex];
        if (styleChangedListener != null) {
            styleChangedListener.onColorChanged(oldColor, newColor);
        }
        updateCheckedMarker();
        if (editView != null) {
            editView.setFontColor(newColor);
        }
    }

    public void setEditView(WebEditView editView) {
        // Passing the same editor again does nothing, and passing null detaches the editor without
        // resetting it. A new editor receives the current size and color at once, so it matches
        // the checked buttons.
        if (this.editView != editView) {
            this.editView = editView;
            if (this.editView != null) {
                this.editView.setFontSize(FONT_SIZES[fontSizeIndex]);
                this.editView.setFontColor(FONT_COLORS[fontColorIndex]);
            }
        }
    }

    @OnClick({R.id.rbtn_big, R.id.rbtn_black, R.id.rbtn_red, R.id.rbtn_blue, R.id.rbtn_brown, R.id.rbtn_gray, R.id.rbtn_green, R.id.rbtn_normal, R.id.rbtn_orange, R.id.rbtn_small, R.id.rbtn_super})
    public void handleClick(View view) {
        // Clicks that leave the button unchecked are ignored; clicking an already checked button
        // again still passes this check and reapplies its style.
        if (!((CompoundButton) view).isChecked()) {
            return;
        }
        // Stays -1 for the size buttons, which are applied inside the switch, so the check after
        // the switch ends those cases.
        int colorChanged = -1;
        switch (view.getId()) {
            case R.id.rbtn_normal:
                applyFontSize(1);
                break;
            case R.id.rbtn_big:
                applyFontSize(2);
                break;
            case R.id.rbtn_super:
                applyFontSize(3);
                break;
            case R.id.rbtn_small:
                applyFontSize(0);
                break;

            case R.id.rbtn_black:
                colorChanged = 6;
                break;
            case R.id.rbtn_blue:
                colorChanged = 3;
                break;
            case R.id.rbtn_brown:
                colorChanged = 4;
                break;
            case R.id.rbtn_gray:
                colorChanged = 5;
                break;
            case R.id.rbtn_green:
                colorChanged = 2;
                break;
            case R.id.rbtn_orange:
                colorChanged = 1;
                break;
            case R.id.rbtn_red:
                colorChanged = 0;
                break;
        }


        if (colorChanged == -1)
            return;

        applyFontColor(colorChanged);
    }

    public void setOnStyleChangedListener(NoteTextStyler.OnStyleChangedListener l) {
        styleChangedListener = l;
    }

    public interface OnStyleChangedListener {
        void onFontSizeChanged(int sizeOld, int sizeNew);

        void onColorChanged(String oldColor, String newColor);

        void notifyVisible();
    }
}
