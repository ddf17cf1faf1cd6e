/*
 * Lists quizzes as rows showing their names. A tap on a row builds a bottom sheet and hides its
 * practice and view-result options, so only the attempt-again option is left. That option's
 * listener gets the adapter itself, the sheet, the tapped quiz, and the category id and name read
 * from default preferences at tap time. The subscription flags come from UserCacheManager once, in
 * the constructor.
 */
package com.valmerix.adapter;

import com.valmerix.R;
import android.app.Activity;
import android.content.SharedPreferences;
import android.view.View;
import android.view.ViewGroup;

import androidx.preference.PreferenceManager;
import androidx.recyclerview.widget.RecyclerView;

import com.valmerix.databinding.BottomSheetTestOptionsBinding;
import com.valmerix.datamodels.QuizItem;
import com.valmerix.util.UserCacheManager;
import com.google.android.material.bottomsheet.BottomSheetDialog;

import java.util.ArrayList;

/** A subject's attempted quizzes, one row each; a row's sheet attempts the quiz again. */
public class AttemptedQuizAdapter extends RecyclerView.Adapter<RowHolder> {
    public final Activity activity;
    public final ArrayList<QuizItem> quizzes;
    public final UserCacheManager userCacheManager;
    public final boolean isSubscribed, isInfinity;
    public final String courseId, subjectId;
    public final int bundleId;

    public AttemptedQuizAdapter(Activity activity, ArrayList<QuizItem> quizzes, String courseId, String subjectId, int bundleId) {
        this.activity = activity;
        this.quizzes = quizzes;
        this.userCacheManager = new UserCacheManager(activity);
        // Read once here, so a subscription change after construction shows only in a new adapter.
        this.isSubscribed = userCacheManager.isSubscribed();
        this.isInfinity = userCacheManager.isInfinitySubscribed();
        this.courseId = courseId;
        this.subjectId = subjectId;
        this.bundleId = bundleId;
    }

    @Override
    public RowHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return RowHolder.create(parent);
    }

    @Override
    public void onBindViewHolder(RowHolder holder, int position) {
        QuizItem item = quizzes.get(position);
        holder.show(item.getQuizName(), null, null);
        // Inside the lambda, this is still the adapter, and that is what the listener below
        // receives; a new sheet and binding are inflated on every tap.
        holder.itemView.setOnClickListener(v -> {
            SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(activity);
            BottomSheetDialog sheet = new BottomSheetDialog(activity, R.style.AppBottomSheetDialogTheme3);
            BottomSheetTestOptionsBinding binding = BottomSheetTestOptionsBinding.inflate(activity.getLayoutInflater());
            sheet.setContentView(binding.getRoot());
            binding.tvPractice.setVisibility(View.GONE);
            binding.tvViewResult.setVisibility(View.GONE);
            // Both preference reads fall back to the string "0" when the key is unset.
            binding.tvAttemptAgain.setOnClickListener(new AttemptAgainClickListener(this, sheet, item,
                    prefs.getString("catId", "0"), prefs.getString("catName", "0")));
            sheet.show();
        });
    }

    @Override
    public int getItemCount() {
        return quizzes.size();
    }
}
