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
import com.valmerix.leaderboardgroupchat.TestDetailTableActivity;

import java.util.Arrays;
import java.util.List;
import java.util.Locale;

/**
 * The app's view-model observers, one case a screen, under the name its callers use. Case 2: a
 * class test's details fill the averages and the three leaderboard tabs.
 */
public class ViewModelObserver implements Observer<ClassTestDetails> {
    private final TestDetailTableActivity activity;
    private final int action;

    public ViewModelObserver(TestDetailTableActivity activity, int action) {
        this.activity = activity;
        this.action = action;
    }

    @Override
    public void onChanged(ClassTestDetails details) {
        if (action != 2 || details == null) {
            return;
        }
        activity.testDetails = details;
        activity.binding.avgTestData.tvStudent.setText(activity.getString(R.string.class_students, details.getStudents()));
        activity.binding.avgTestData.tvQuestions.setText(activity.getString(R.string.class_questions, details.getQuestions()));
        activity.binding.avgTestData.tvAvgAccuracy.setText(activity.getString(R.string.class_avg_accuracy,
                String.format(Locale.US, "%.1f", details.getAvgAccuracy())));
        activity.binding.avgTestData.tvAvgTime.setText(activity.getString(R.string.class_avg_time,
                String.format(Locale.US, "%.1f", details.getAvgTime())));
        List<List<ClassTestDetails.Member>> pages = Arrays.asList(details.getTopScorers(), details.getTopAccuracy(),
                details.getLowPerforming());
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
                int rank = 1;
                for (ClassTestDetails.Member member : pages.get(position)) {
                    TextView row = new TextView(activity);
                    row.setPadding(24, 16, 24, 16);
                    row.setText(activity.getString(R.string.leaderboard_row, rank++, member.getUserName(),
                            member.getScore(), String.format(Locale.US, "%.0f", member.getAccuracy())));
                    rows.addView(row);
                }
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
                return view == page;
            }
        });
    }
}
