package com.valmerix.activity;

import android.view.View;

import androidx.viewpager.widget.ViewPager;

/** The courses hub's page change: a page fades as it slides away. */
public final class PageTransformer implements ViewPager.PageTransformer {
    @Override
    public void transformPage(View page, float position) {
        page.setAlpha(Math.max(0f, 1f - Math.abs(position)));
    }
}
