/*
 * Loads the tests the user hasn't attempted and lists them; a tapped row opens a bottom sheet
 * whose only action attempts that test. onCreateView reads the token and subscription state from
 * UserCacheManager, builds the list, then sends the request. The answer refills tests in place and
 * updates the placeholder text.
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

import com.valmerix.R;
import com.valmerix.adapter.QuizFragment;
import com.valmerix.databinding.BottomSheetTestOptionsBinding;
import com.valmerix.datamodels.Test;
import com.valmerix.retrofit2.CommonParams;
import com.valmerix.retrofit2.ResponseResolver;
import com.valmerix.retrofit2.RestClient;
import com.valmerix.util.UserCacheManager;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.google.firebase.analytics.FirebaseAnalytics;

import java.util.ArrayList;

/**
 * The tests of the user's courses that the user hasn't attempted: "Start test" starts a test
 * (QuizStartClickListener); "Attempt" opens its sheet (the one-time-attempt check for subscribers,
 * the plans for others).
 */
public class UnAttemptedTestFragment extends Fragment {
    /**
     * The list handed to the adapter. It is refilled in place, and the row callback reads it by
     * position.
     */
    public final ArrayList<Test> tests = new ArrayList<>();
    public boolean isSubscribed;
    public String token;
    public FirebaseAnalytics firebaseAnalytics;
    public RecyclerView list;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_unattempted_tests, container, false);
        UserCacheManager cache = new UserCacheManager(requireActivity());
        isSubscribed = cache.isSubscribed();
        token = cache.getToken();
        firebaseAnalytics = FirebaseAnalytics.getInstance(requireActivity());
        TextView status = view.findViewById(R.id.tvPlaceholder);
        list = view.findViewById(R.id.rvTests);
        list.setLayoutManager(new LinearLayoutManager(requireActivity()));
        // The row callback looks up tests at tap time, so a tap reads whatever the last response
        // put there.
        list.setAdapter(new QuizFragment(requireActivity(), tests, QuizFragment.UNATTEMPTED, position -> showOptions(tests.get(position))));
        CommonParams.Builder builder = new CommonParams.Builder();
        builder.add(token, "token");
        builder.add("YOUR_API_KEY", "apiKey");
        // The same params object supplies both the request map and the string given to
        // ResponseResolver.
        CommonParams params = new CommonParams(builder);
        RestClient.getApiService().getUnAttemptedTests(params.getMap()).enqueue(new ResponseResolver<ArrayList<Test>>(requireActivity(), "UnAttemptedTests", params.toString()) {
            @Override
            public void success(ArrayList<Test> body) {
                // The answer can arrive after the fragment has left, when getString and the views
                // can no longer be used.
                if (!isAdded()) {
                    return;
                }
                tests.clear();
                tests.addAll(body);
                ((QuizFragment) list.getAdapter()).visibleCount = tests.size();
                list.getAdapter().notifyDataSetChanged();
                // An empty answer shows the no-tests message; otherwise the placeholder is
                // blanked.
                status.setText(tests.isEmpty() ? getString(R.string.no_unattempted_tests) : "");
            }
        });
        return view;
    }

    /** The sheet of an unattempted test: attempt it. */
    public void showOptions(Test test) {
        // Read for each sheet so the latest stored category id and name are used, each defaulting
        // to "0".
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(requireActivity());
        BottomSheetDialog sheet = new BottomSheetDialog(requireActivity(), R.style.AppBottomSheetDialogTheme3);
        BottomSheetTestOptionsBinding binding = BottomSheetTestOptionsBinding.inflate(getLayoutInflater());
        sheet.setContentView(binding.getRoot());
        // Practice and view result don't apply to an unattempted test, so only the attempt action
        // stays, relabelled.
        binding.tvPractice.setVisibility(View.GONE);
        binding.tvViewResult.setVisibility(View.GONE);
        binding.tvAttemptAgain.setText(R.string.attempt);
        binding.tvAttemptAgain.setOnClickListener(new AttemptTestClickListener(this, sheet, test,
                prefs.getString("catId", "0"), prefs.getString("catName", "0")));
        sheet.show();
    }
}
