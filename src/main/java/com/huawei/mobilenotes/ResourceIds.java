package com.huawei.mobilenotes;

/**
 * Resource id arrays the custom views read their XML attributes with.
 */
public final class ResourceIds {

    /**
     * Attribute arrays of the views' declare-styleable entries (indices as the views read them).
     */
    public static final class StyleableAttrs {
        public static final int[] TitleBar = R.styleable.TitleBar;
        public static final int[] CustomPasswordInputView = R.styleable.CustomPasswordInputView;
        public static final int[] WaveLineView = R.styleable.WaveLineView;
    }
}
