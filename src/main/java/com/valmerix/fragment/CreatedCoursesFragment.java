/*
 * Shows a teacher's created courses in a fragment with pull-to-refresh, a loading placeholder and
 * a no-internet retry view. onCreateView checks the inflated layout, builds the binding, wires
 * four RecyclerViews to adapters that each hold one of the fragment's lists, then starts the first
 * load. loadCourses sends UserId, token and apiKey through RestClient and handles the reply on the
 * ResolveResolver callbacks, which refill the shared lists in place and notify the adapters. Swipe
 * refresh and the Try Again text both call loadCourses again, so every UI field must be assigned
 * before the first call.
 */
package com.valmerix.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.viewbinding.ViewBindings;
import com.valmerix.fragment.NoOpItemClickScrollListener;
import androidx.fragment.app.Fragment;
import com.valmerix.fragment.NoOpBundlePackageClickCallback;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.valmerix.R;
import com.valmerix.adapter.AllCoursesAdapter;
import com.valmerix.adapter.BundlePackageAdapter;
import com.valmerix.adapter.CourseListAdapter2;
import com.valmerix.adapter.PopularCoursesAdapter;
import com.valmerix.databinding.FragmentCreatedCoursesBinding;
import com.valmerix.datamodels.Course;
import com.valmerix.datamodels.TeacherCoursesResponse;
import com.valmerix.retrofit2.APIError;
import com.valmerix.retrofit2.CommonParams;
import com.valmerix.retrofit2.ResponseResolver;
import com.valmerix.retrofit2.RestClient;
import com.valmerix.util.CommonUtil;
import com.valmerix.util.ProgressWheel;
import com.valmerix.util.UserCacheManager;

import java.util.ArrayList;

import retrofit2.Call;

public class CreatedCoursesFragment extends Fragment {
    public ProgressWheel progressWheel;
    public RelativeLayout placeholderLayout;
    public TextView placeholderText;
    public SwipeRefreshLayout swipeRefreshLayout;
    /**
     * Backs the vertical created-courses list and decides whether loadCourses shows the
     * placeholder; code here only creates it empty and never adds to it, so every load in this
     * code takes the placeholder branch.
     */
    public ArrayList<Course> createdCourses;
    public LinearLayout noInternetLayout;
    public String userId;
    public FragmentCreatedCoursesBinding binding;
    /**
     * These three lists are replaced in onCreateView before the adapters are built, and the
     * adapters keep those instances, so later updates must clear and refill them in place;
     * assigning a new list would leave an adapter showing the old one.
     */
    public ArrayList allCourses = new ArrayList<>();
    public ArrayList bundlePackageCourses = new ArrayList<>();
    public ArrayList popularCourses = new ArrayList<>();
    public PopularCoursesAdapter popularCoursesAdapter;
    public BundlePackageAdapter bundlePackageAdapter;

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflated with no parent and attachToRoot false; the returned root is handed back to the
        // fragment framework, which attaches it.
        View rootView = inflater.inflate(R.layout.fragment_created_courses, null, false);
        // Verify that every bound view exists in the inflated layout
        int i2 = R.id.llAllCourses;
        // Each nested test checks one looked-up view for null; i2 always holds the id being
        // tested, so a failed test falls through to the throw at the end of the method, which
        // reports the resource name of exactly that id.
        if (((LinearLayout) ViewBindings.findChildViewById(rootView, i2)) != null) {
            i2 = R.id.llBundle;
            LinearLayout linearLayout = (LinearLayout) ViewBindings.findChildViewById(rootView, i2);
            if (linearLayout != null) {
                i2 = R.id.llContainer;
                if (((RelativeLayout) ViewBindings.findChildViewById(rootView, i2)) != null) {
                    i2 = R.id.llPopular;
                    if (((LinearLayout) ViewBindings.findChildViewById(rootView, i2)) != null) {
                        i2 = R.id.lvCreatedCourses;
                        if (((RecyclerView) ViewBindings.findChildViewById(rootView, i2)) != null) {
                            i2 = R.id.mSwipeRefreshLayout;
                            if (((SwipeRefreshLayout) ViewBindings.findChildViewById(rootView, i2)) != null) {
                                i2 = R.id.rvAllCourses;
                                RecyclerView recyclerView = (RecyclerView) ViewBindings.findChildViewById(rootView, i2);
                                if (recyclerView != null) {
                                    i2 = R.id.rvBundlePackage;
                                    RecyclerView recyclerView2 = (RecyclerView) ViewBindings.findChildViewById(rootView, i2);
                                    if (recyclerView2 != null) {
                                        i2 = R.id.rvPopularCourses;
                                        RecyclerView recyclerView3 = (RecyclerView) ViewBindings.findChildViewById(rootView, i2);
                                        if (recyclerView3 != null) {
                                            i2 = R.id.tvAllCourse;
                                            if (((TextView) ViewBindings.findChildViewById(rootView, i2)) != null) {
                                                i2 = R.id.tvBundleName;
                                                if (((TextView) ViewBindings.findChildViewById(rootView, i2)) != null) {
                                                    i2 = R.id.tvCreatedCourse;
                                                    if (((TextView) ViewBindings.findChildViewById(rootView, i2)) != null) {
                                                        i2 = R.id.tvPopularCourses;
                                                        if (((TextView) ViewBindings.findChildViewById(rootView, i2)) != null) {
                                                            // Only the root, llBundle and the three section
                                                            // RecyclerViews are kept in the binding; the other
                                                            // checked views just have to exist. The trailing 1
                                                            // is passed as given.
                                                            binding = new FragmentCreatedCoursesBinding((RelativeLayout) rootView, linearLayout, recyclerView, recyclerView2, recyclerView3, 1);
                                                            // Without arguments userId stays null, and that null
                                                            // is what loadCourses passes as UserId; with
                                                            // arguments but no "userId" key it becomes "".
                                                            if (getArguments() != null) {
                                                                userId = getArguments().getString("userId", "");
                                                            }
                                                            createdCourses = new ArrayList<>();

                                                            CourseListAdapter2 courseListAdapter = new CourseListAdapter2(getActivity(), createdCourses);
                                                            // Nested scrolling is turned off so this list does
                                                            // not run its own nested scroll inside the enclosing
                                                            // layout.
                                                            RecyclerView recyclerView1 = rootView.findViewById(R.id.lvCreatedCourses);
                                                            recyclerView1.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false));
                                                            recyclerView1.setNestedScrollingEnabled(false);
                                                            recyclerView1.setAdapter(courseListAdapter);

                                                            swipeRefreshLayout = rootView.findViewById(R.id.mSwipeRefreshLayout);
                                                            // Pull-to-refresh reloads through the same path as
                                                            // the first load; both callbacks in loadCourses
                                                            // clear the refreshing indicator, whether the call
                                                            // succeeds or fails.
                                                            swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
                                                                @Override
                                                                public final void onRefresh() {
                                                                    loadCourses();
                                                                }
                                                            });
                                                            swipeRefreshLayout.setColorSchemeResources(R.color.colorPrimary, R.color.red);

                                                            // These placeholder views are read by loadCourses
                                                            // and its callbacks, so they must be found before
                                                            // the loadCourses call at the end of this method.
                                                            placeholderLayout = rootView.findViewById(R.id.rlPlaceholder);
                                                            progressWheel = rootView.findViewById(R.id.progress_wheel);
                                                            placeholderText = rootView.findViewById(R.id.tvPlaceholder);
                                                            noInternetLayout = rootView.findViewById(R.id.llNoInternet);
                                                            // Try Again simply repeats loadCourses; the
                                                            // placeholder and no-internet views are reset there
                                                            // or in the callbacks.
                                                            TextView tryAgain = rootView.findViewById(R.id.tvTryAgain);
                                                            tryAgain.setOnClickListener(new View.OnClickListener() {
                                                                @Override
                                                                public final void onClick(View v) {
                                                                    loadCourses();
                                                                }
                                                            });

                                                            // The lists are created again here, before any
                                                            // adapter is built, so each adapter receives the
                                                            // instance the callbacks will later clear and
                                                            // refill.
                                                            allCourses = new ArrayList<>();
                                                            bundlePackageCourses = new ArrayList<>();
                                                            popularCourses = new ArrayList<>();

                                                            // Built as vertical and then switched to horizontal,
                                                            // so the all-courses row scrolls sideways.
                                                            LinearLayoutManager manager = new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false);
                                                            manager.setOrientation(RecyclerView.HORIZONTAL);
                                                            binding.allCoursesRecycler.setNestedScrollingEnabled(false);
                                                            binding.allCoursesRecycler.setLayoutManager(manager);

                                                            // The adapter keeps allCourses; the second argument
                                                            // is built from this fragment and passed as given.
                                                            AllCoursesAdapter adapter = new AllCoursesAdapter(allCourses, new NoOpItemClickScrollListener(this, 4));
                                                            binding.allCoursesRecycler.setAdapter(adapter);

                                                            LinearLayoutManager manager1 = new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false);
                                                            // The bundle list stays vertical, unlike the two
                                                            // horizontal rows.
                                                            manager1.setOrientation(RecyclerView.VERTICAL);
                                                            binding.bundleRecycler.setNestedScrollingEnabled(false);
                                                            binding.bundleRecycler.setLayoutManager(manager1);
                                                            // Kept in a field so the success callback can call
                                                            // notifyDataSetChanged on it after clearing
                                                            // bundlePackageCourses.
                                                            bundlePackageAdapter = new BundlePackageAdapter(getActivity(), new NoOpBundlePackageClickCallback(this, 2), bundlePackageCourses);
                                                            binding.bundleRecycler.setAdapter(bundlePackageAdapter);

                                                            LinearLayoutManager manager2 = new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false);
                                                            // Horizontal like the all-courses row.
                                                            manager2.setOrientation(RecyclerView.HORIZONTAL);
                                                            binding.popularRecycler.setNestedScrollingEnabled(false);
                                                            binding.popularRecycler.setLayoutManager(manager2);
                                                            popularCoursesAdapter = new PopularCoursesAdapter(getActivity(), popularCourses);
                                                            binding.popularRecycler.setAdapter(popularCoursesAdapter);

                                                            // Starts the first fetch only after every view,
                                                            // listener and adapter is set, because the callbacks
                                                            // touch all of them.
                                                            loadCourses();
                                                            return rootView;
                                                        }
                                                    }
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(i2)));
    }
    /**
     * Shows the loading placeholder when createdCourses is empty, builds the request parameters
     * and enqueues the call; the result arrives asynchronously in success or failure.
     */
    public final void loadCourses() {
        if (createdCourses.size() == 0) {
            placeholderLayout.setVisibility(View.VISIBLE);
            // While loading, the placeholder text shows the next quote from CommonUtil, and any
            // previous no-internet view is hidden.
            placeholderText.setText(CommonUtil.Companion.getNextQuote(getActivity()));
            progressWheel.spin();
            progressWheel.setVisibility(View.VISIBLE);
            noInternetLayout.setVisibility(View.GONE);
        }
        // builder.add takes the value first and the key second, so this adds the key "UserId" with
        // the value userId.
        CommonParams.Builder builder = new CommonParams.Builder();
        builder.add(userId, "UserId");
        builder.add(UserCacheManager.Companion.getInstance(getActivity()).getToken(), "token");
        CommonParams commonParams = com.valmerix.retrofit2.ParamsHelper.addAndBuild(builder, "apiKey", "YOUR_API_KEY", builder);

        // The call takes the parameters as a map; the resolver gets the activity, a label and the
        // parameters' string form.
        Call<TeacherCoursesResponse> apiCall = RestClient.getApiService().getTeacherCreatedCourse(commonParams.getMap());
        apiCall.enqueue(new ResponseResolver<TeacherCoursesResponse>(getActivity(), "Course_Created_Teacher", commonParams.toString()) {
            @Override
            public void success(TeacherCoursesResponse courseDashboardResponse) {
                // Stops every loading indicator first, so the placeholder is hidden whatever the
                // response holds.
                swipeRefreshLayout.setRefreshing(false);
                progressWheel.stopSpinning();
                progressWheel.setVisibility(View.GONE);
                placeholderLayout.setVisibility(View.GONE);
                // Clearing all three lists before refilling keeps repeated refreshes from stacking
                // duplicates.
                allCourses.clear();
                bundlePackageCourses.clear();
                popularCourses.clear();

                // Only a non-null, non-empty course list is shown, and it goes into the popular
                // row. For example, 3 returned courses give 3 popular items and make contentLayout
                // visible, while allCourses and bundlePackageCourses stay empty after the clear. A
                // null or empty list hides contentLayout.
                if (courseDashboardResponse.getCourses() != null && !courseDashboardResponse.getCourses().isEmpty()) {
                    popularCourses.addAll(courseDashboardResponse.getCourses());
                    binding.contentLayout.setVisibility(View.VISIBLE);

                } else {
                    binding.contentLayout.setVisibility(View.GONE);
                }
                // The popular and bundle lists were changed in place, so their adapters must be
                // told to redraw.
                popularCoursesAdapter.notifyDataSetChanged();
                bundlePackageAdapter.notifyDataSetChanged();
            }

            @Override
            public final void failure(APIError error) {
                // On failure the placeholder stays visible and only the spinner stops, so the user
                // sees a message in place of content.
                swipeRefreshLayout.setRefreshing(false);
                progressWheel.stopSpinning();
                progressWheel.setVisibility(View.GONE);
                placeholderLayout.setVisibility(View.VISIBLE);
                //Display message according to error
                if (error.isNoInternet()) {
                    // With no internet, the retry layout is shown and placeholderText keeps
                    // whatever it held before, such as the quote set in loadCourses.
                    noInternetLayout.setVisibility(View.VISIBLE);
                } else {
                    // For other errors the API error message replaces the placeholder text and the
                    // retry layout is hidden.
                    placeholderText.setText(error.getMessage());
                    noInternetLayout.setVisibility(View.GONE);
                }
            }
        });
    }

}
