/*
 * Binds GuideFragment's view fields from its inflated layout and clears them again. The
 * constructor looks up the pager, the four dot images and the indicator row by id. Each lookup is
 * required and type-checked, so a missing or wrongly typed view fails at bind time and the error
 * names the field. unbind() may run once: it forgets the fragment and nulls every bound field.
 */
package com.huawei.mobilenotes.ui.guide;

import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.huawei.mobilenotes.R;

public class GuideFragment_ViewBinding implements Unbinder {

    private GuideFragment fragment;

    public GuideFragment_ViewBinding(GuideFragment fragment, View source) {
        this.fragment = fragment;
        fragment.mVpGuide = Utils.findRequiredViewAsType(
                source, R.id.guide_viewpager, "field 'mVpGuide'", ViewPager.class);
        fragment.guidePoint1 = Utils.findRequiredViewAsType(
                source, R.id.guide_point1, "field 'guidePoint1'", ImageView.class);
        fragment.guidePoint2 = Utils.findRequiredViewAsType(
                source, R.id.guide_point2, "field 'guidePoint2'", ImageView.class);
        fragment.guidePoint3 = Utils.findRequiredViewAsType(
                source, R.id.guide_point3, "field 'guidePoint3'", ImageView.class);
        fragment.guidePoint4 = Utils.findRequiredViewAsType(
                source, R.id.guide_point4, "field 'guidePoint4'", ImageView.class);
        fragment.lltPageIndicator = Utils.findRequiredViewAsType(
                source, R.id.llt_page_indicator, "field 'lltPageIndicator'", LinearLayout.class);
    }

    @Override
    public void unbind() {
        GuideFragment fragment = this.fragment;
        // A second unbind finds the fragment already forgotten and throws instead of clearing the
        // fields again.
        if (fragment == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.fragment = null;

        // After this, the fragment holds no references to the views of its old layout.
        fragment.mVpGuide = null;
        fragment.guidePoint1 = null;
        fragment.guidePoint2 = null;
        fragment.guidePoint3 = null;
        fragment.guidePoint4 = null;
        fragment.lltPageIndicator = null;
    }
}
