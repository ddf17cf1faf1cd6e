/*
 * Lists tests from the courses the user is enrolled in. The view is built the same way as the
 * other class lists: three required views are checked, bound, and given a TestAdapter over an
 * initially empty list. loadEnrolledTests runs at view creation and on every swipe-to-refresh. It
 * fetches the token from the cache singleton on each call rather than keeping a manager field.
 * Results replace the list in place, and empty or failed responses are explained through the
 * placeholder.
 */
package com.valmerix.leaderboardgroupchat;

import com.valmerix.R;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.viewbinding.ViewBindings;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.valmerix.adapter.TestAdapter;
import com.valmerix.databinding.FragmentClassEnrolledTestBinding;
import com.valmerix.databinding.PlaceHolderBinding;
import com.valmerix.datamodels.Test;
import com.valmerix.retrofit2.APIError;
import com.valmerix.retrofit2.CommonParams;
import com.valmerix.retrofit2.ResponseResolver;
import com.valmerix.retrofit2.RestClient;
import com.valmerix.util.CommonUtil;
import com.valmerix.util.UserCacheManager;

import java.util.ArrayList;

public class ClassEnrolledTestsFragment extends Fragment {

    public FragmentClassEnrolledTestBinding binding;
    public TestAdapter testsAdapter;
    /**
     * Held by testsAdapter as well; success updates it through clear and addAll so both always
     * refer to the same object.
     */
    public ArrayList<Test> enrolledTests;
    public int classId;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Missing arguments leave classId at its default of 0, which is what the adapter then
        // receives.
        if (getArguments() != null) {
            classId = getArguments().getInt("classId");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.fragment_class_enrolled_test, null, false);
        // Each failed lookup leaves missingId naming the absent view for the exception at the end
        // of the method.
        int missingId = R.id.mSwipeRefreshLayout;
        SwipeRefreshLayout swipeRefreshLayout = (SwipeRefreshLayout) ViewBindings.findChildViewById(root, missingId);
        if (swipeRefreshLayout != null) {
            missingId = R.id.placeholder;
            View placeholderView = ViewBindings.findChildViewById(root, missingId);
            if (placeholderView != null) {
                PlaceHolderBinding placeholder = PlaceHolderBinding.bind(placeholderView);
                missingId = R.id.rvEnrolledTest;
                RecyclerView rvEnrolledTest = (RecyclerView) ViewBindings.findChildViewById(root, missingId);
                if (rvEnrolledTest != null) {
                    binding = new FragmentClassEnrolledTestBinding((RelativeLayout) root, swipeRefreshLayout,
                            placeholder, rvEnrolledTest, 0);
                    // The list is created before the first load because loadEnrolledTests reads
                    // its size to decide on the placeholder.
                    enrolledTests = new ArrayList<>();
                    // false is passed as the adapter's last argument, in contrast to the
                    // attempted-tests list, which passes true.
                    testsAdapter = new TestAdapter(getActivity(), enrolledTests, classId, false);
                    binding.recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
                    binding.recyclerView.setAdapter(testsAdapter);
                    binding.swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
                        @Override
                        public void onRefresh() {
                            loadEnrolledTests();
                        }
                    });
                    // First fetch runs immediately; further fetches come only from the refresh
                    // listener.
                    loadEnrolledTests();
                    return binding.rootView;
                }
            }
        }
        throw new NullPointerException("Missing required view with ID: "
                .concat(root.getResources().getResourceName(missingId)));
    }

    /**
     * May be entered again while a previous request is still pending, for example by repeated
     * swipes; each success overwrites the list.
     */
    public void loadEnrolledTests() {
        // The loading placeholder is shown only when nothing is listed yet, so refreshing a filled
        // list keeps the rows on screen.
        if (enrolledTests.size() == 0) {
            binding.placeholder.placeholderLayout.setVisibility(View.VISIBLE);
            binding.placeholder.messageText.setText(CommonUtil.Companion.getNextQuote(getActivity()));
            binding.placeholder.progressWheel.spin();
            binding.placeholder.progressWheel.setVisibility(View.VISIBLE);
            binding.placeholder.retryButton.setVisibility(View.GONE);
        }

        CommonParams.Builder builder = new CommonParams.Builder();
        // The token is read from UserCacheManager's shared instance at call time, so a changed
        // token is picked up on the next refresh.
        builder.add(UserCacheManager.Companion.getInstance(getActivity()).getToken(),"token");
        builder.add("YOUR_API_KEY","apiKey");
        CommonParams commonParams = new CommonParams(builder);
        // Only the token and apiKey are sent; classId is not part of this request.
        RestClient.getApiService().getTestFromEnrolledCourses(commonParams.getMap()).enqueue(new ResponseResolver<ArrayList<Test>>(getActivity(), "Class_EnrolledTest", commonParams.toString()) {
            @Override
            public void success(ArrayList<Test> result) {
                // Retry and every loading indicator are cleared first, whatever the result holds.
                binding.placeholder.retryButton.setVisibility(View.GONE);
                binding.swipeRefreshLayout.setRefreshing(false);
                binding.placeholder.progressWheel.stopSpinning();
                binding.placeholder.progressWheel.setVisibility(View.GONE);
                // A non-empty result replaces the rows and hides the placeholder; an empty one
                // shows the no_test_found text.
                if (result.size() != 0) {
                    enrolledTests.clear();
                    enrolledTests.addAll(result);
                    testsAdapter.notifyDataSetChanged();
                    binding.placeholder.placeholderLayout.setVisibility(View.GONE);
                }
                else {
                    binding.placeholder.messageText.setText(R.string.no_test_found);
                    binding.placeholder.placeholderLayout.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void onError(APIError error) {
                binding.swipeRefreshLayout.setRefreshing(false);
                // Network errors keep the existing text and show retry; other errors show the
                // server's message with no retry.
                if (error.isNetworkError()) {
                    binding.placeholder.retryButton.setVisibility(View.VISIBLE);
                } else {
                    binding.placeholder.messageText.setText(error.getMessage());
                    binding.placeholder.retryButton.setVisibility(View.GONE);
                }
                binding.placeholder.progressWheel.stopSpinning();
                binding.placeholder.progressWheel.setVisibility(View.GONE);
            }
        });
    }
}
