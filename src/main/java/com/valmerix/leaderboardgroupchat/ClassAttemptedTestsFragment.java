/*
 * Lists the tests the current user has attempted. The view setup checks three required views,
 * builds the binding and gives TestAdapter an empty list that this fragment later fills. loadTests
 * runs once at view creation and again on every pull-to-refresh, sending the user's token and user
 * id. On success the shared list is refilled in place and the adapter is notified. On an empty
 * result or an error, the placeholder explains the state instead of showing rows.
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
import com.valmerix.databinding.FragmentClassAttemptedTestBinding;
import com.valmerix.databinding.PlaceHolderBinding;
import com.valmerix.datamodels.Test;
import com.valmerix.retrofit2.APIError;
import com.valmerix.retrofit2.CommonParams;
import com.valmerix.retrofit2.ResponseResolver;
import com.valmerix.retrofit2.RestClient;
import com.valmerix.util.CommonUtil;
import com.valmerix.util.UserCacheManager;

import java.util.ArrayList;

public class ClassAttemptedTestsFragment extends Fragment {

    public FragmentClassAttemptedTestBinding binding;
    public UserCacheManager userCacheManager;
    public TestAdapter testsAdapter;
    /**
     * Backing list passed to testsAdapter; it is refilled in place so the adapter never needs a
     * new list.
     */
    public ArrayList<Test> attemptedTests;
    public int classId;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // classId defaults to 0 when the fragment is created without arguments or without the key.
        if (getArguments() != null) {
            classId = getArguments().getInt("classId");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Uses the inflater passed in, with no parent; the fragment manager attaches the returned
        // root.
        View root = inflater.inflate(R.layout.fragment_class_attempted_test, null, false);
        // missingId is updated before each lookup so the final exception reports the view that was
        // absent.
        int missingId = R.id.mSwipeRefreshLayout;
        SwipeRefreshLayout swipeRefreshLayout = (SwipeRefreshLayout) ViewBindings.findChildViewById(root, missingId);
        if (swipeRefreshLayout != null) {
            missingId = R.id.placeholder;
            View placeholderView = ViewBindings.findChildViewById(root, missingId);
            if (placeholderView != null) {
                PlaceHolderBinding placeholder = PlaceHolderBinding.bind(placeholderView);
                missingId = R.id.rvAttemptedTest;
                RecyclerView rvAttemptedTest = (RecyclerView) ViewBindings.findChildViewById(root, missingId);
                if (rvAttemptedTest != null) {
                    binding = new FragmentClassAttemptedTestBinding((RelativeLayout) root, swipeRefreshLayout,
                            placeholder, rvAttemptedTest, 2);
                    // Must be created before loadTests is first called, since loadTests checks its
                    // size straight away.
                    attemptedTests = new ArrayList<>();
                    userCacheManager = new UserCacheManager(getActivity());
                    // This fragment passes true as the adapter's last argument, whereas the
                    // enrolled-tests list passes false for the same adapter type.
                    testsAdapter = new TestAdapter(getActivity(),attemptedTests, classId, true);
                    binding.recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
                    binding.recyclerView.setAdapter(testsAdapter);
                    binding.swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
                        @Override
                        public void onRefresh() {
                            loadTests();
                        }
                    });
                    binding.placeholder.retryButton.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            loadTests();
                        }
                    });
                    // Initial fetch; afterwards only the refresh and retry listeners above trigger
                    // loadTests.
                    loadTests();
                    return binding.rootView;
                }
            }
        }
        throw new NullPointerException("Missing required view with ID: "
                .concat(root.getResources().getResourceName(missingId)));
    }

    /**
     * Called at startup and on each refresh without guarding against overlap; whichever successful
     * response arrives last decides the list contents.
     */
    public void loadTests() {

        // The spinner and quote placeholder appear only while the list is empty. Once rows exist,
        // a refresh keeps them visible under the swipe indicator.
        if (attemptedTests.size() == 0) {
            binding.placeholder.placeholderLayout.setVisibility(View.VISIBLE);
            binding.placeholder.messageText.setText(CommonUtil.Companion.getNextQuote(getActivity()));
            binding.placeholder.progressWheel.spin();
            binding.placeholder.progressWheel.setVisibility(View.VISIBLE);
            binding.placeholder.retryButton.setVisibility(View.GONE);
        }

        CommonParams.Builder builder = new CommonParams.Builder();
        builder.add(userCacheManager.getToken(),"token");
        builder.add("YOUR_API_KEY","apiKey");
        // Unlike the other class lists, this request also carries the user id from the cache under
        // "UserId".
        builder.add(userCacheManager.getUserId(), "UserId");
        CommonParams commonParams = new CommonParams(builder);
        // The response type is a list of Test; ResponseResolver routes the result to success or
        // the error to onError.
        RestClient.getApiService().getAttemptedTests(commonParams.getMap()).enqueue(new ResponseResolver<ArrayList<Test>>(getActivity(), "Class_EnrolledTest", commonParams.toString()) {
            @Override
            public void success(ArrayList<Test> result) {
                binding.placeholder.retryButton.setVisibility(View.GONE);
                binding.swipeRefreshLayout.setRefreshing(false);
                binding.placeholder.progressWheel.stopSpinning();
                binding.placeholder.progressWheel.setVisibility(View.GONE);
                // Returned items are shown unchanged. An empty response shows the
                // no_tests_attempted text in the placeholder.
                if (result.size() != 0) {
                    // clear plus addAll swaps the contents while keeping the same list object held
                    // by testsAdapter.
                    attemptedTests.clear();
                    attemptedTests.addAll(result);
                    testsAdapter.notifyDataSetChanged();
                    binding.placeholder.placeholderLayout.setVisibility(View.GONE);
                }
                else {
                    binding.placeholder.messageText.setText(R.string.no_tests_attempted);
                    binding.placeholder.placeholderLayout.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void onError(APIError error) {
                binding.swipeRefreshLayout.setRefreshing(false);
                // Only a network error offers retry; a server-side error shows its message with
                // retry hidden.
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
