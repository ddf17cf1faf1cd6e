package com.valmerix.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;

import androidx.viewpager.widget.ViewPager;

import com.valmerix.R;
import com.valmerix.util.CustomTabLayout_Stolzl;

/**
 * The code names two layouts so: support_dialog (the support sheet's message and its submit
 * button, by inflate) and activity_test_detail_table (a class test's averages, leaderboard tabs and
 * pages and toolbar, by the constructor). Each form leaves the other's views null.
 */
public final class SupportDialogBinding {
    private final View root;
    public final EditText etMessage;
    /** The same message field, under the name the learn tab's sheet uses. */
    public final EditText etFeedback;
    public final Button btnSubmit;
    public final RelativeLayout rootView;
    public final AvgTestDataBinding avgTestData;
    public final ViewPager viewPager;
    public final CustomTabLayout_Stolzl tabLayout;
    public final ToolbarBinding toolbar;

    private SupportDialogBinding(View root) {
        this.root = root;
        etMessage = root.findViewById(R.id.etMessage);
        etFeedback = etMessage;
        btnSubmit = root.findViewById(R.id.btnSubmit);
        rootView = null;
        avgTestData = null;
        viewPager = null;
        tabLayout = null;
        toolbar = null;
    }

    public SupportDialogBinding(RelativeLayout rootView, AvgTestDataBinding avgTestData, ViewPager viewPager,
            CustomTabLayout_Stolzl tabLayout, ToolbarBinding toolbar, int variant) {
        this.root = rootView;
        this.rootView = rootView;
        this.avgTestData = avgTestData;
        this.viewPager = viewPager;
        this.tabLayout = tabLayout;
        this.toolbar = toolbar;
        etMessage = null;
        etFeedback = null;
        btnSubmit = null;
    }

    public static SupportDialogBinding inflate(LayoutInflater inflater) {
        return new SupportDialogBinding(inflater.inflate(R.layout.support_dialog, null, false));
    }

    public View getRoot() {
        return root;
    }
}
