/*
 * A TabLayout with only the layout-inflation constructor, used from XML as the stock tab strip.
 */
package com.valmerix.util;

import android.content.Context;
import android.util.AttributeSet;

import com.google.android.material.tabs.TabLayout;

/** The app's tab strip. */
public class CustomTabLayout_Stolzl extends TabLayout {
    public CustomTabLayout_Stolzl(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
