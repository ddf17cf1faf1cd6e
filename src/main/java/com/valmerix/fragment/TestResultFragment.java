/*
 * Lists the user's attempted tests from the server and opens a bottom sheet of actions for a
 * tapped one. onCreateView reads the subscription state and sets up the list before loadResults
 * runs, because the request callbacks use userCacheManager, adapter and noData. Results arrive on
 * the main thread and refill the tests list in place. showOptions reads that same list by
 * position.
 */
package com.valmerix.fragment;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.preference.PreferenceManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.valmerix.Course.MultiActionClickListener;
import com.valmerix.R;
import com.valmerix.activity.ActionClickListener;
import com.valmerix.adapter.QuizFragment;
import com.valmerix.databinding.BottomSheetTestOptionsBinding;
import com.valmerix.datamodels.Test;
import com.valmerix.retrofit2.CommonParams;
import com.valmerix.retrofit2.CommonResponse;
import com.valmerix.retrofit2.RestClient;
import com.valmerix.util.UserCacheManager;
import com.google.android.material.bottomsheet.BottomSheetDialog;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.core.Observable;

import java.util.ArrayList;

/**
 * The user's test results, newest first. A result opens a sheet: its full result, or the test
 * again (the one-time-attempt check for subscribers, the plans for others). A user who hasn't paid
 * also sees a way to the plans.
 */
public class TestResultFragment extends Fragment {
    /**
     * Read in showOptions for the stored category id and name, each defaulting to "0".
     */
    public SharedPreferences preferences;
    public UserCacheManager userCacheManager;
    /**
     * Read once per view creation; it decides whether the plans link shows.
     */
    public boolean isSubscribed;
    /**
     * Final and refilled in place, because this instance is the one handed to the adapter.
     */
    public final ArrayList<Test> tests = new ArrayList<>();
    public QuizFragment adapter;
    public TextView noData;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_test_result, container, false);
        preferences = PreferenceManager.getDefaultSharedPreferences(requireActivity());
        userCacheManager = new UserCacheManager(requireActivity());
        isSubscribed = userCacheManager.isSubscribed();
        noData = view.findViewById(R.id.tvNoData);
        View plans = view.findViewById(R.id.tvPlans);
        plans.setVisibility(isSubscribed ? View.GONE : View.VISIBLE);
        plans.setOnClickListener(new ActionClickListener(this, 7));
        RecyclerView list = view.findViewById(R.id.rvResults);
        list.setLayoutManager(new LinearLayoutManager(requireActivity()));
        // The row callback is showOptions, so a tap reports its position in tests.
        adapter = new QuizFragment(requireActivity(), tests, 0, this::showOptions);
        list.setAdapter(adapter);
        // Called last, after userCacheManager, adapter and noData are set, since its callbacks use
        // all three.
        loadResults();
        return view;
    }

    /** The user's attempts, as the server lists them. */
    public void loadResults() {
        CommonParams.Builder builder = new CommonParams.Builder();
        builder.add("YOUR_API_KEY", "apiKey");
        builder.add(userCacheManager.getToken(), "token");
        builder.add(userCacheManager.getUserId(), "UserId");
        // Any request error becomes an empty stream. A failure therefore skips showResults and
        // ends in the completion handler, which shows the empty state while tests is empty.
        RestClient.getApiService().getAttemptedTest(new CommonParams(builder).getMap())
                .onErrorResumeNext(throwable -> Observable.empty())
                .subscribeOn(io.reactivex.rxjava3.schedulers.Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(this::showResults, throwable -> { }, () -> {
                    // Completion also follows a successful response. isAdded guards against a
                    // fragment that left while the request ran.
                    if (isAdded() && tests.isEmpty()) {
                        noData.setVisibility(View.VISIBLE);
                    }
                });
    }

    private void showResults(CommonResponse response) {
        if (!isAdded()) {
            return;
        }
        // Replaced, not appended. A null test list leaves tests empty, which shows noData.
        tests.clear();
        if (response.test != null) {
            tests.addAll(response.test);
        }
        // visibleCount follows the new size before the refresh.
        adapter.visibleCount = tests.size();
        adapter.notifyDataSetChanged();
        noData.setVisibility(tests.isEmpty() ? View.VISIBLE : View.GONE);
    }

    /** The sheet of the result at position. */
    public void showOptions(int position) {
        // Guards against a detached fragment or a stale position, e.g. position 3 after a reload
        // left only 2 results.
        if (getActivity() == null || position < 0 || position >= tests.size()) {
            return;
        }
        Test test = tests.get(position);
        BottomSheetDialog sheet = new BottomSheetDialog(requireActivity(), R.style.AppBottomSheetDialogTheme3);
        BottomSheetTestOptionsBinding binding = BottomSheetTestOptionsBinding.inflate(getLayoutInflater());
        sheet.setContentView(binding.getRoot());
        // Practice isn't offered here; only reattempt and view result are wired.
        binding.tvPractice.setVisibility(View.GONE);
        binding.tvReattempt.setOnClickListener(new AttemptAgainClickListener3(sheet, test, this,
                preferences.getString("catId", "0"), preferences.getString("catName", "0")));
        binding.tvViewResult.setOnClickListener(new MultiActionClickListener(sheet, this, test));
        sheet.show();
    }
}
