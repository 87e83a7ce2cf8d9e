/*
 * Stand-in for the view-pager-transforms library's RotateDownTransformer: the served build is made
 * for the old support library's ViewPager, not androidx's.
 */
package com.ToxicBakery.viewpager.transforms;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.ViewPager;

/**
 * Rotates each page about its bottom centre as it scrolls: a page one whole width to the side
 * leans by MAX_DEGREES, the page in view stands upright.
 */
public class RotateDownTransformer implements ViewPager.PageTransformer {
    private static final float MAX_DEGREES = 18f;

    @Override
    public void transformPage(@NonNull View page, float position) {
        page.setPivotX(page.getWidth() * 0.5f);
        page.setPivotY(page.getHeight());
        page.setRotation(Math.max(-1f, Math.min(1f, position)) * MAX_DEGREES);
    }
}
