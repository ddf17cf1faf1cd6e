/*
 * Lists the courses the user is enrolled in, with a progress bar for each, and removes a course
 * when its close control is tapped. loadEnrolledCourses shows a loading placeholder and requests
 * the courses with progress. It runs when the screen is created, on pull-to-refresh and on "try
 * again", and EnrolledCoursesCallback handles the reply. A close tap passes through the
 * ItemClickCallback to a removeEnrolledCourse request whose RemoveCourseCallback is given the row
 * position. When the activity is destroyed it sends a local "enrolled_courses" broadcast so
 * listeners can reload.
 */
package com.valmerix.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.valmerix.R;
import com.valmerix.callback.ItemClickCallback;
import com.valmerix.datamodels.Course;
import com.valmerix.retrofit2.CommonParams;
import com.valmerix.retrofit2.RestClient;
import com.valmerix.util.CommonUtil;
import com.valmerix.util.ProgressWheel;
import com.valmerix.util.UserCacheManager;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.RequestCreator;

import java.util.ArrayList;

public class LeaveCourseActivity extends BaseActivity {

    public UserCacheManager userCacheManager;
    /**
     * The adapter is given this same list object, so changes made to it through the activity show
     * up in the ListView once the adapter is notified.
     */
    public ArrayList<Course> courses;
    public ListView listView;
    public CourseAdapter adapter;

    public RelativeLayout placeholderLayout;
    public TextView placeholderText;
    public ProgressWheel progressWheel;
    public LinearLayout noInternetLayout;
    public SwipeRefreshLayout swipeRefreshLayout;

    /**
     * A plain ListView adapter that reuses row views and forwards taps on each row's close
     * control, with the row position, to the callback.
     */
    public final class CourseAdapter extends BaseAdapter {

        public final Context context;
        public final ArrayList<Course> courses;
        public final ItemClickCallback callback;

        public CourseAdapter(Context context, ArrayList<Course> courses, final ItemClickCallback callback) {
            this.context = context;
            this.courses = courses;
            this.callback = callback;
        }

        @Override
        public final int getCount() {
            // A null list shows as an empty list rather than throwing.
            return courses == null ? 0 : courses.size();
        }

        @Override
        public final Object getItem(int position) {
            return courses.get(position);
        }

        @Override
        public final long getItemId(int position) {
            // The position is used as the row id, because the ids are not stable across reloads.
            return position;
        }

        @Override
        public final View getView(final int position, View convertView, ViewGroup parent) {
            // A recycled row is reused as is. Every view inside it is looked up and reset below,
            // so nothing from the previous course remains.
            if (convertView == null) {
                LayoutInflater inflater = LayoutInflater.from(context);
                convertView = inflater.inflate(com.valmerix.R.layout.item_view_leave_course, parent, false);
            }

            Course course = this.courses.get(position);
            ImageView imageView = convertView.findViewById(com.valmerix.R.id.ivCourseImage);
            TextView tvTitle = convertView.findViewById(R.id.tvTitle);
            TextView tvClose = convertView.findViewById(R.id.tvClose);
            TextView tvProgress = convertView.findViewById(R.id.tvProgress);
            ProgressBar pbCourseProgress = convertView.findViewById(R.id.pbCourseProgress);

            tvTitle.setText(course.getTitle());
            // Picasso shows the no-image placeholder while the cover loads; the load is started
            // afresh for each bind.
            RequestCreator requestCreator = Picasso.get().load(course.getImageUrl());
            requestCreator.placeholder(com.valmerix.R.drawable.no_image_icon);
            requestCreator.into(imageView, null);

            // Zero progress clears both the label and the bar, because a recycled row may still
            // show an earlier course's value.
            if (course.getProgress() == 0) {
                tvProgress.setText("");
                pbCourseProgress.setProgress(0);
            } else {
                pbCourseProgress.setProgress(course.getProgress());
                // For progress 45 the label reads "45% " followed by the "done" string.
                tvProgress.setText(String.format("%s%% " + LeaveCourseActivity.this.getString(R.string.done1), course.getProgress()));
            }

            // The listener is replaced on every bind so that it always reports this row's current
            // position rather than the one it was first created for.
            tvClose.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    callback.onItemClick(position, view);
                }
            });

            return convertView;
        }
    }

    /**
     * Shows the placeholder with a quote and a spinning wheel and hides the no-internet panel
     * before the request goes out. The reply is then handled by EnrolledCoursesCallback.
     */
    public final void loadEnrolledCourses() {
        placeholderLayout.setVisibility(View.VISIBLE);
        placeholderText.setText(CommonUtil.Companion.getNextQuote(this));
        progressWheel.show();
        progressWheel.setVisibility(View.VISIBLE);
        noInternetLayout.setVisibility(View.GONE);

        CommonParams.Builder builder = new CommonParams.Builder();
        builder.put("API_KEY_PLACEHOLDER", "apiKey");
        builder.put(userCacheManager.getUserId(), "UserId");
        // ShowCourseProgress 1 asks the server to include the progress that each row displays.
        builder.put(1, "ShowCourseProgress");
        builder.put(userCacheManager.getToken(), "token");
        CommonParams commonParams = new CommonParams(builder);
        RestClient.getService().getEnrolledCourses(commonParams.build()).enqueue(new EnrolledCoursesCallback(this, this, commonParams.toString()));
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        CommonUtil.Companion.setStatusBarAppearance(LeaveCourseActivity.this);
        setContentView(R.layout.activity_leave_course);
        userCacheManager = new UserCacheManager(this);
        courses = new ArrayList<>();

        ImageView mImageView = (ImageView) findViewById(R.id.ivBackButton);
        mImageView.setVisibility(View.VISIBLE);
        mImageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        TextView tvTitle = (TextView) findViewById(R.id.tvTitle);
        tvTitle.setText(R.string.leave_courses);

        swipeRefreshLayout = (SwipeRefreshLayout) this.findViewById(R.id.mSwipeRefreshLayout);
        // A pull-to-refresh simply repeats the full load, placeholder included.
        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                loadEnrolledCourses();
            }
        });

        listView = (ListView) findViewById(R.id.lvLeaveCourses);
        // The callback checks the position against the activity's current list, because the list
        // may have changed between binding and the tap.
        adapter = new CourseAdapter(this, courses, new ItemClickCallback() {
            @Override
            public void onItemClick(int position, View view) {
                if (position > -1 && position < LeaveCourseActivity.this.courses.size()) {
                    Course course = courses.get(position);
                    CommonParams.Builder builder = new CommonParams.Builder();
                    builder.put(userCacheManager.getToken(), "token");
                    builder.put("API_KEY_PLACEHOLDER", "apiKey");
                    builder.put(course.getId(), "CourseId");
                    CommonParams commonParams = new CommonParams(builder);
                    // The row position goes to RemoveCourseCallback together with the request
                    // parameters.
                    RestClient.getService().removeEnrolledCourse(commonParams.build()).enqueue(new RemoveCourseCallback(this, LeaveCourseActivity.this, commonParams.toString(), position));
                }
            }
        });

        listView.setAdapter(adapter);

        // These views must be found before the loadEnrolledCourses call below, because it uses all
        // four of them.
        placeholderLayout = (RelativeLayout) findViewById(R.id.rlPlaceholder);
        placeholderText = (TextView) findViewById(R.id.tvPlaceholder);
        progressWheel = (ProgressWheel) findViewById(R.id.progress_wheel);
        noInternetLayout = (LinearLayout) findViewById(R.id.llNoInternet);

        TextView tvTryAgain = (TextView) findViewById(R.id.tvTryAgain);
        tvTryAgain.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                loadEnrolledCourses();
            }
        });

        loadEnrolledCourses();
    }

    @Override
    public final void onDestroy() {
        // Sent before super.onDestroy so that other screens listening for "enrolled_courses" can
        // refresh after courses were removed here.
        LocalBroadcastManager.getInstance(this).sendBroadcast(new Intent("enrolled_courses"));
        super.onDestroy();
    }
}
