package com.huawei.mobilenotes.resources;

import com.huawei.mobilenotes.R;

/**
 * Attribute arrays of the declare-styleable entries that the widgets read by index.
 */
public final class StyleableAttrs {
    public static final int[] NoteViewPager = R.styleable.NoteViewPager;

    private StyleableAttrs() {
    }
}
