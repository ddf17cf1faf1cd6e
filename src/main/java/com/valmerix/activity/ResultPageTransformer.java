package com.valmerix.activity;

import android.view.View;

import androidx.viewpager.widget.ViewPager;

/** Fades the result pages in and out as they slide. */
public final class ResultPageTransformer implements ViewPager.PageTransformer {
    @Override
    public void transformPage(View page, float position) {
        page.setAlpha(Math.max(0f, 1f - Math.abs(position)));
    }
}
