/*
 * Shows the user's recent answered questions in a swipe-to-refresh list. onCreate wires the views,
 * the back button, the try-again button and the swipe gesture, builds FeedAdapter over the answers
 * list, and calls loadRecentAnswers. Every trigger reruns that same method, which shows a
 * placeholder with a quote and spinner and fetches the questions with token and apiKey. On success
 * it replaces the list contents in place, because answers is the adapter's backing list.
 */
package com.valmerix.activity;

import com.valmerix.R;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.valmerix.Course.NavigationClickListener;
import com.valmerix.adapter.FeedAdapter;
import com.valmerix.datamodels.AnsweredQuestion;
import com.valmerix.retrofit2.APIError;
import com.valmerix.retrofit2.CommonParams;
import com.valmerix.retrofit2.ResponseResolver;
import com.valmerix.retrofit2.RestClient;
import com.valmerix.util.CommonUtil;
import com.valmerix.util.ProgressWheel;
import com.valmerix.util.UserCacheManager;

import java.util.ArrayList;

public class ViewAnswersActivity extends AppCompatActivity {

    public RelativeLayout placeholderLayout;
    public TextView placeholderText;
    public ProgressWheel progressWheel;
    public SwipeRefreshLayout swipeRefresh;
    public LinearLayout noInternetLayout;
    public UserCacheManager userCache;
    /**
     * The list backing the adapter: it is cleared and refilled, never reassigned, so the adapter
     * keeps seeing the same object.
     */
    public ArrayList<AnsweredQuestion> answers;
    public FeedAdapter adapter;

    @Override
    public final void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        CommonUtil.Companion.setStatusBarAppearance(this);
        setContentView(R.layout.activity_view_answers);
        ((TextView)findViewById(R.id.tvTitle)).setText(R.string.recent_answers);
        ImageView ivBackButton = findViewById(R.id.ivBackButton);
        ivBackButton.setVisibility(View.VISIBLE);
        ivBackButton.setOnClickListener(new NavigationClickListener(ViewAnswersActivity.this, 6));
        userCache = new UserCacheManager(this);
        placeholderLayout = findViewById(R.id.rlPlaceholder);
        placeholderText = findViewById(R.id.tvPlaceholder);
        progressWheel = findViewById(R.id.progress_wheel);
        noInternetLayout = findViewById(R.id.llNoInternet);
        TextView tvTryAgain = findViewById(R.id.tvTryAgain);
        // Try again and swipe refresh both rerun the full load, including the placeholder and
        // spinner.
        tvTryAgain.setOnClickListener(v -> {
            loadRecentAnswers();
        });
        swipeRefresh = findViewById(R.id.mSwipeRefreshLayout);
        swipeRefresh.setOnRefreshListener(() -> {
            loadRecentAnswers();
        });

        RecyclerView rvRecentAnswers = findViewById(R.id.rvRecentAnswers);
        answers = new ArrayList<>();
        adapter = new FeedAdapter(this, answers, rvRecentAnswers, "recentAnswered");
        com.valmerix.util.RecyclerLayoutHelper.setLinearLayout(1, rvRecentAnswers);
        rvRecentAnswers.setAdapter(adapter);

        loadRecentAnswers();

    }
    public final void loadRecentAnswers()
    {
        // Every load first covers the list with the placeholder and a fresh quote; it is hidden
        // again only when data arrives, or when an error occurs while items are already shown.
        placeholderLayout.setVisibility(View.VISIBLE);
        placeholderText.setText(CommonUtil.Companion.getNextQuote(this));
        progressWheel.spin();
        progressWheel.setVisibility(View.VISIBLE);

        CommonParams.Builder builder = new CommonParams.Builder();
        builder.add(userCache.getToken(), "token");
        builder.add("YOUR_API_KEY", "apiKey");
        CommonParams commonParams = new CommonParams(builder);

        RestClient.getApiService().getRecentAnsweredQuestions(commonParams.getMap()).enqueue(new ResponseResolver<ArrayList<AnsweredQuestion>>(this, "Get_Recent_UnAnsweredQuestionsListWith_CatId", commonParams.toString()) {
            @Override
            public void success(ArrayList<AnsweredQuestion> arrData) {
                swipeRefresh.setRefreshing(false);
                progressWheel.stopSpinning();
                progressWheel.setVisibility(View.GONE);
                // An empty reply keeps any earlier items in answers and leaves the placeholder
                // visible with the nothing-here-yet text.
                if (arrData.size() != 0) {
                    // items without a view type get one depending on whether they have content
                    for (AnsweredQuestion q: arrData) {
                        // For example, an item with type 0 and empty content gets 18, and one with
                        // content gets 20; an item already typed 5 stays 5.
                        if (q.getViewType() == 0) {
                            if(TextUtils.isEmpty(q.getContent()))
                                q.setViewType(18);
                            else
                                q.setViewType(20);
                        }
                    }
                    // Clearing before addAll replaces the list rather than appending to it, so
                    // repeated refreshes don't duplicate items.
                    answers.clear();
                    answers.addAll(arrData);
                    adapter.notifyDataSetChanged();
                    placeholderLayout.setVisibility(View.GONE);
                } else {
                    placeholderText.setText(R.string.nothing_here_yet);
                }
            }

            @Override
            public final void failure(APIError error) {
                // With nothing shown yet, the placeholder stays up and reports the error: a
                // network error reveals the no-internet layout with its try-again button, and
                // other errors put the error's message in the placeholder text. With items already
                // shown, the placeholder is hidden so the old list stays usable.
                if(answers == null || answers.size() == 0)
                {
                    if (error.isNetworkError()) {
                        noInternetLayout.setVisibility(View.VISIBLE);
                    } else {
                        placeholderText.setText(error.getErrorMessage());
                        noInternetLayout.setVisibility(View.GONE);
                    }
                }
                else
                placeholderLayout.setVisibility(View.GONE);
                // The refresh indicator and spinner are stopped on every failure, whichever branch
                // ran.
                swipeRefresh.setRefreshing(false);
                progressWheel.stopSpinning();
                progressWheel.setVisibility(View.GONE);
            }
        });
    }


}
