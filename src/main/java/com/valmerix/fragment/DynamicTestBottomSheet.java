/*
 * Bottom sheet where the user chooses a difficulty level, a question count and a time limit for a
 * generated test over a set of chapters. onCreateView sends the chapter ids to the question-count
 * endpoint on an IO thread and passes the result, on the main thread, to QuestionCountCallback
 * with this sheet. updateDifficulty turns selectedLevel into a highlighted level and a maximum
 * count, then populateCountOptions rebuilds the count choices up to that maximum; selectTimeLimit
 * records the chosen limit. The four per-level max counts must be filled before updateDifficulty
 * runs, or the maximum stays at the int default of 0.
 */
package com.valmerix.fragment;

import android.app.Dialog;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.preference.PreferenceManager;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.valmerix.adapter.OptionAdapter;
import com.valmerix.databinding.DialogDifficultyBinding;
import com.valmerix.retrofit2.CommonParams;
import com.valmerix.retrofit2.RestClient;
import com.valmerix.util.UserCacheManager;
import com.google.android.material.bottomsheet.BottomSheetDialogFragment;
import com.google.firebase.analytics.FirebaseAnalytics;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.schedulers.Schedulers;

import java.util.ArrayList;

public class DynamicTestBottomSheet extends BottomSheetDialogFragment {

    public Long testId;
    public UserCacheManager userCacheManager;
    public FirebaseAnalytics analytics;
    public SharedPreferences preferences;
    public boolean isTimed;
    /**
     * selectedLevel starts at -1, the same value as noLevelSelected; 0 to 3 stand for Mixed, Easy,
     * Medium and Hard. lastLevel starts at 0 and records the level populateCountOptions last ran
     * for.
     */
    public int selectedLevel = -1, mixedMaxCount, easyMaxCount, mediumMaxCount,
            hardMaxCount, selectedMaxCount, selectedCount = 5, savedSelection, lastLevel;
    /**
     * timeLimit starts at "0" and is only changed by selectTimeLimit, to "0", "60", "90" or "120".
     */
    public String chapterIds = "", defaultIds = "", title = "", subtitle, timeLimit = "0", testType;
    public DialogDifficultyBinding binding;
    public final int noLevelSelected = -1, defaultCount = 5;
    /**
     * countOptions is cleared and refilled in place rather than replaced, and the OptionAdapter is
     * built from it only once.
     */
    public final ArrayList<String> countOptions = new ArrayList<>(),
            levelOptions = new ArrayList<>();
    public OptionAdapter countAdapter, timeAdapter;

    public DynamicTestBottomSheet(Long testId, String title, String defaultIds, String chapterIds,
                                  String subtitle, boolean isTimed, String testType) {
        this.title = title;
        this.defaultIds = defaultIds;
        this.chapterIds = chapterIds;
        this.subtitle = subtitle;
        this.isTimed = isTimed;
        this.testId = testId;
        this.testType = testType;
    }

    /**
     * A fragment needs a public no-argument constructor so the framework can recreate it; a sheet
     * made this way keeps the field defaults, such as an empty title and chapterIds and a null
     * testId.
     */
    public DynamicTestBottomSheet() {
    }
    /**
     * Highlights only the chosen level and copies that level's maximum into both maxCount and
     * selectedMaxCount. For any selectedLevel outside 0 to 3 no level is highlighted, maxCount
     * stays 0 and an empty bundle is logged.
     */
    public final void updateDifficulty(){
        binding.tvEasy.setSelected(false);
        binding.tvMedium.setSelected(false);
        binding.tvMixed.setSelected(false);
        binding.tvHard.setSelected(false);
        Bundle bundle = new Bundle();
        int maxCount = 0;
        switch (selectedLevel){
            case 0:
                selectedMaxCount = maxCount = mixedMaxCount;
                bundle.putString("level","Mixed");
                binding.tvMixed.setSelected(true);
                break;
            case 1:
                selectedMaxCount = maxCount = easyMaxCount;
                bundle.putString("level","Easy");
                binding.tvEasy.setSelected(true);
                break;
            case 2:
                selectedMaxCount = maxCount = mediumMaxCount;
                bundle.putString("level","Medium");
                binding.tvMedium.setSelected(true);
                break;
            case 3:
                selectedMaxCount = maxCount = hardMaxCount;
                bundle.putString("level","Hard");
                binding.tvHard.setSelected(true);
                break;
        }
        analytics.logEvent("DynamicTest_select_difficulty",bundle);
        try {
            populateCountOptions();
        }catch (Exception e){
            e.printStackTrace();
        }
        // populateCountOptions has just set selectedCount to 5, so this clamp applies only when
        // maxCount is 5 or less; it rounds maxCount down to a multiple of 5. Example: maxCount 5
        // keeps 5, maxCount 4 gives 0.
        if(selectedCount >= maxCount){
            selectedCount = maxCount/5*5;
            binding.tvSelectedCount.setText(""+selectedCount);
        }
    }

    /**
     * Rebuilds the question-count choices for selectedMaxCount and resets selectedCount to 5. The
     * count adapter and its horizontal list are set up on the first call made while the fragment
     * is attached and the activity alive; later calls reuse them.
     */
    public final void populateCountOptions() {
        countOptions.clear();
        selectedCount = 5;

        // Counts above 90 are never offered; this also overwrites the selectedMaxCount field
        // itself.
        if(selectedMaxCount>90)
            selectedMaxCount = 90;

        try {
            // Steps of 5 up to 20, then steps of 10
            for (int i = 5; i <= selectedMaxCount; ) {
                countOptions.add(String.valueOf(i));
                // Stops before a value that would pass the maximum. Example: selectedMaxCount 42
                // gives 5, 10, 15, 20, 30, 40; at 90 the list runs 5 to 20, then 30 to 90. Below 5
                // nothing is added.
                if (i+5 > selectedMaxCount)
                    break;
                i += i <= 15 ? 5 : 10;
            }

            if (isAdded() && !requireActivity().isFinishing() && !requireActivity().isDestroyed()) {
                if (countAdapter == null) {
                    // Tapping an option stores its number in selectedCount, moves the adapter's
                    // selectedPosition to it and logs an event whose name ends with that number,
                    // such as DynamicTest_Ques_Numb20.
                    countAdapter = new OptionAdapter(requireActivity(), (position, view) -> {
                        selectedCount = Integer.parseInt(countOptions.get(position));
                        if (!requireActivity().isFinishing() && !requireActivity().isDestroyed()) {
                            countAdapter.selectedPosition = position;
                            countAdapter.notifyDataSetChanged();
                        }
                        analytics.logEvent("DynamicTest_Ques_Numb"+selectedCount,null);
                    }, countOptions,false);
                    binding.rvQuestionCount.setLayoutManager(new LinearLayoutManager(requireActivity(), LinearLayoutManager.HORIZONTAL, false));
                    binding.rvQuestionCount.setAdapter(countAdapter);
                }

                // Only a level change moves the selection back to the first option, matching
                // selectedCount being reset to 5. Since lastLevel starts at 0, the first call for
                // level 0 does not move it.
                if(lastLevel!=selectedLevel) {
                    if (!requireActivity().isFinishing() && !requireActivity().isDestroyed()) {
                        countAdapter.selectedPosition = 0;
                        countAdapter.notifyDataSetChanged();
                    }
                }
                lastLevel=selectedLevel;
            }
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * Maps positions 0 to 3 onto the limit values; any other position leaves timeLimit unchanged
     * but is still marked selected. Does nothing once the activity is finishing or destroyed, and
     * timeAdapter must already exist.
     */
    public final void selectTimeLimit(int position) {
        if (requireActivity().isFinishing() || requireActivity().isDestroyed())
            return;
        switch (position) {
            case 0:
                timeLimit = "0";
                break;
            case 1:
                timeLimit = "60";
                break;
            case 2:
                timeLimit = "90";
                break;
            case 3:
                timeLimit = "120";
                break;
        }
        timeAdapter.selectedPosition = position;
        timeAdapter.notifyDataSetChanged();
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        return super.onCreateDialog(savedInstanceState);
    }

    @NonNull
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        binding = DialogDifficultyBinding.inflate(inflater);
        userCacheManager = new UserCacheManager(requireActivity());
        analytics = FirebaseAnalytics.getInstance(requireActivity());
        preferences = PreferenceManager.getDefaultSharedPreferences(requireActivity());

        // An empty chapterIds, as left by the no-argument constructor, falls back to defaultIds.
        String chapterIdsParam = TextUtils.isEmpty(chapterIds)? defaultIds : chapterIds;

        CommonParams.Builder builder = new CommonParams.Builder();
        builder.add("YOUR_API_KEY", "apiKey");
        builder.add(userCacheManager.getToken(),"token");
        builder.add(chapterIdsParam,"Ids");
        CommonParams commonParams = new CommonParams(builder);
        commonParams.getMap().toString();

        // QuestionCountCallback receives this sheet and 0, and gets the count result on the main
        // thread.
        RestClient.getRxApiService().geQuestionCountForChapter(commonParams.getMap())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new QuestionCountCallback(this, 0));
        return binding.getRoot();
    }
}
