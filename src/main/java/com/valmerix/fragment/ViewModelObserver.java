/*
 * A single LiveData observer shared by two screens, picked by constructor. The
 * SearchContentFragment one replaces the course list with each value. The TestDetailTableActivity
 * one, for action 2 only, fills the averages and a three-page leaderboard from ClassTestDetails.
 * Values arrive as Object and are cast per branch, so each caller must observe the matching type.
 */
package com.valmerix.fragment;

import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.lifecycle.Observer;
import androidx.viewpager.widget.PagerAdapter;

import com.valmerix.R;
import com.valmerix.datamodels.ClassTestDetails;
import com.valmerix.datamodels.Course;
import com.valmerix.leaderboardgroupchat.TestDetailTableActivity;
import com.valmerix.viewmodels.DiscussTabViewModel;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Locale;

/**
 * The app's view-model observers, one case a screen, under the name its callers use. Case 2: a
 * class test's details fill the averages and the three leaderboard tabs. With the content search
 * (and its model): the enrolled courses kept on the device fill its list of courses.
 */
public class ViewModelObserver implements Observer<Object> {
    private final TestDetailTableActivity activity;
    private final SearchContentFragment fragment;
    /**
     * Only 2 does anything in the activity branch; the fragment constructor fixes it at 0.
     */
    private final int action;

    public ViewModelObserver(TestDetailTableActivity activity, int action) {
        this.activity = activity;
        this.fragment = null;
        this.action = action;
    }

    /**
     * The model isn't stored; only the fragment decides the branch.
     */
    public ViewModelObserver(SearchContentFragment fragment, DiscussTabViewModel model) {
        this.activity = null;
        this.fragment = fragment;
        this.action = 0;
    }

    @Override
    public void onChanged(Object value) {
        // The fragment branch is checked first and returns, so action is never read for it.
        if (fragment != null) {
            fragment.getCourses().clear();
            // A null value empties the list instead of keeping the old courses.
            if (value != null) {
                fragment.getCourses().addAll((ArrayList<Course>) value);
            }
            fragment.getCourseAdapter().notifyDataSetChanged();
            return;
        }
        if (action != 2 || value == null) {
            return;
        }
        ClassTestDetails details = (ClassTestDetails) value;
        activity.testDetails = details;
        activity.binding.avgTestData.tvStudent.setText(activity.getString(R.string.class_students, details.getStudents()));
        activity.binding.avgTestData.tvQuestions.setText(activity.getString(R.string.class_questions, details.getQuestions()));
        // Locale.US keeps a decimal point on every device; e.g. 72.46 becomes "72.5".
        activity.binding.avgTestData.tvAvgAccuracy.setText(activity.getString(R.string.class_avg_accuracy,
                String.format(Locale.US, "%.1f", details.getAvgAccuracy())));
        activity.binding.avgTestData.tvAvgTime.setText(activity.getString(R.string.class_avg_time,
                String.format(Locale.US, "%.1f", details.getAvgTime())));
        // Order matters: page i uses tabTitles[i], so tabTitles needs at least three entries in
        // this order.
        List<List<ClassTestDetails.Member>> pages = Arrays.asList(details.getTopScorers(), details.getTopAccuracy(),
                details.getLowPerforming());
        // A new adapter for each value rebuilds all pages from the latest details.
        activity.binding.viewPager.setAdapter(new PagerAdapter() {
            @Override
            public int getCount() {
                return pages.size();
            }

            @Override
            public CharSequence getPageTitle(int position) {
                return activity.tabTitles[position];
            }

            @Override
            public Object instantiateItem(ViewGroup container, int position) {
                LinearLayout rows = new LinearLayout(activity);
                rows.setOrientation(LinearLayout.VERTICAL);
                // Ranks restart at 1 on each page and follow the list's order.
                int rank = 1;
                for (ClassTestDetails.Member member : pages.get(position)) {
                    TextView row = new TextView(activity);
                    row.setPadding(24, 16, 24, 16);
                    // Accuracy is rounded to a whole number, e.g. 87.6 shows as 88.
                    row.setText(activity.getString(R.string.leaderboard_row, rank++, member.getUserName(),
                            member.getScore(), String.format(Locale.US, "%.0f", member.getAccuracy())));
                    rows.addView(row);
                }
                // Each page is a ScrollView so long lists can scroll. That view is also the page's
                // key.
                ScrollView page = new ScrollView(activity);
                page.addView(rows);
                container.addView(page);
                return page;
            }

            @Override
            public void destroyItem(ViewGroup container, int position, Object page) {
                container.removeView((View) page);
            }

            @Override
            public boolean isViewFromObject(View view, Object page) {
                // Identity works because instantiateItem returns the view itself as the key.
                return view == page;
            }
        });
    }
}
