/*
 * Shows the recent questions in a RecyclerView through a FeedAdapter, with a placeholder panel for
 * loading, retrying and opening offline content. onCreateView checks and binds the views, creates
 * the questions list and the adapter that shares it, and then calls loadRecentQuestions.
 * loadRecentQuestions hands its request to RecentQuestionsResolver together with this fragment. A
 * local broadcast receiver is registered in onCreateView and removed in onDestroyView; when
 * "content_purchased" arrives, it drops questions of certain types from the same list.
 * loadRecentQuestions reads binding and userCacheManager, so it can only run after onCreateView
 * has set them.
 */
package com.valmerix.fragment;

import com.valmerix.R;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.fragment.app.Fragment;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.preference.PreferenceManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.valmerix.activity.OfflineContentActivity;
import com.valmerix.adapter.FeedAdapter;
import com.valmerix.databinding.ListWithPlaceholderBinding;
import com.valmerix.databinding.PlaceHolderBinding;
import com.valmerix.datamodels.AnsweredQuestion;
import com.valmerix.retrofit2.CommonParams;
import com.valmerix.retrofit2.RestClient;
import com.valmerix.util.CommonUtil;
import com.valmerix.util.UserCacheManager;
import com.google.firebase.analytics.FirebaseAnalytics;

import java.util.ArrayList;
import java.util.Iterator;

public class RecentQuestionFragment extends Fragment
{
    public UserCacheManager userCacheManager;
    public FeedAdapter adapter;
    public ArrayList<AnsweredQuestion> questions;

    /**
     * isPaidUser is set once in onCreateView and is true only when cached user data exists and
     * reports a paid user.
     */
    public boolean isLoading = false, isPaidUser;
    public ListWithPlaceholderBinding binding;
    public SharedPreferences prefs;

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        RelativeLayout view = (RelativeLayout) getLayoutInflater().inflate(R.layout.fragment_recent_question, container, false);

        // Each required child is looked up in turn, and i always holds the id of the latest
        // lookup. If a lookup returns null, the exception at the end names exactly that missing
        // id.
        int i = R.id.llPlaceHolder;
        View llPlaceHolder = androidx.viewbinding.ViewBindings.findChildViewById(view, i);
        if (llPlaceHolder != null) {
            PlaceHolderBinding binding12 = PlaceHolderBinding.bind(llPlaceHolder);
            i = R.id.rvRecentQuestions;
            RecyclerView rvRecentQuestions = (RecyclerView) androidx.viewbinding.ViewBindings.findChildViewById(view, i);
            if (rvRecentQuestions != null) {
                i = R.id.tvCourseQuestionH;
                if (androidx.viewbinding.ViewBindings.findChildViewById(view, i) != null) {
                    i = R.id.tvHeading;
                    if (androidx.viewbinding.ViewBindings.findChildViewById(view, i) != null) {
                        i = R.id.tvSubheading;
                        if (androidx.viewbinding.ViewBindings.findChildViewById(view, i) != null) {
                            // tvCourseQuestionH, tvHeading and tvSubheading are only checked for
                            // presence and are not kept in the binding.
                            binding = new ListWithPlaceholderBinding(view, binding12, rvRecentQuestions, 1);

                            userCacheManager = new UserCacheManager(getActivity());
                            // The null check on getUserData keeps isPaidUser false when no user is
                            // cached, instead of failing on isPaidUser().
                            isPaidUser = userCacheManager.getUserData() != null && userCacheManager.getUserData().isPaidUser();

                            // prefs stays null when the fragment has no activity at this point.
                            if (getActivity() != null) {
                                prefs = PreferenceManager.getDefaultSharedPreferences(getActivity());
                            }

                            binding.placeholder.tryAgainButton.setOnClickListener(v -> loadRecentQuestions());

                            binding.placeholder.offlineContentCard.setOnClickListener(view2 -> RecentQuestionFragment.this.startActivity(new Intent(RecentQuestionFragment.this.getActivity(), OfflineContentActivity.class)));

                            // The adapter gets this same list instance. Later removals from
                            // questions, such as those done by the receiver, show up after
                            // notifyDataSetChanged without a new adapter.
                            questions = new ArrayList<>();
                            adapter = new FeedAdapter(getActivity(), questions, binding.recyclerView, "recentUnanswered");
                            binding.recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
                            binding.recyclerView.setAdapter(adapter);

                            // The first load starts only after the adapter and layout manager are
                            // attached.
                            loadRecentQuestions();

                            FirebaseAnalytics.getInstance(requireContext()).logEvent("Discuss_hdrQues_Recent_view", null);
                            if (getActivity() != null) {
                                // This registration is paired with the unregister call in
                                // onDestroyView. Both are skipped when there is no activity.
                                LocalBroadcastManager.getInstance(getActivity()).registerReceiver(contentPurchasedReceiver, new IntentFilter("content_purchased"));
                            }

                            return binding.root;
                        }
                    }
                }
            }
        }

        // If any view is missing, throw a clear error
        throw new NullPointerException("Missing required view with ID: " + view.getResources().getResourceName(i));
    }

    /**
     * Every call, including a retry from the placeholder's try-again button, first shows the
     * placeholder with a loading message and a spinning wheel. Nothing here hides them again.
     */
    public final void loadRecentQuestions() {
        binding.placeholder.placeholderLayout.setVisibility(View.VISIBLE);
        binding.placeholder.placeholderText.setText(CommonUtil.Companion.getLoadingMessage(getActivity()));
        binding.placeholder.progressWheel.spin();
        binding.placeholder.progressWheel.setVisibility(View.VISIBLE);

        // builder.add takes the value first and the parameter name second. The request carries
        // only the cached token and the apiKey.
        CommonParams.Builder builder = new CommonParams.Builder();
        builder.add(userCacheManager.getToken(), "token");
        builder.add("YOUR_API_KEY", "apiKey");

        CommonParams commonParams = new CommonParams(builder);
        // The call is asynchronous. The resolver receives this fragment, the activity and the
        // string form of the parameters.
        RestClient.getApiService().getRecentAnsweredQuestions(commonParams.getParams()).enqueue(new RecentQuestionsResolver(this, getActivity(), commonParams.toString()));
    }

    /**
     * A single instance is created with the fragment, so registering and unregistering use the
     * same receiver object.
     */
    public final ContentPurchasedReceiver contentPurchasedReceiver = new ContentPurchasedReceiver();

    /**
     * This is an inner class, so it works on the enclosing fragment's questions list and adapter.
     */
    private class ContentPurchasedReceiver extends BroadcastReceiver {

        @Override
        public final void onReceive(Context context, Intent intent) {
            // A null or empty list is left alone, and the adapter is not notified.
            if (questions != null && questions.size() != 0){
                // Removing through the iterator avoids the ConcurrentModificationException that
                // removing from the list inside a for-each loop would raise. For example, types
                // [59, 3, 1006] leave [3].
                for (Iterator<AnsweredQuestion> iterator = questions.iterator(); iterator.hasNext();){
                    AnsweredQuestion answeredQuestion = iterator.next();
                    if (answeredQuestion.getType() == 1006 || answeredQuestion.getType() == 59)
                        iterator.remove();
                }
                // The adapter gets one full refresh after all removals, not one update per removed
                // item.
                adapter.notifyDataSetChanged();
            }
        }
    }

    /**
     * The receiver is removed when the view goes away, so a later broadcast does not reach an
     * adapter bound to a destroyed view.
     */
    @Override
    public final void onDestroyView() {
        // Unregister the purchase receiver
        if (getActivity() != null)
            LocalBroadcastManager.getInstance(getActivity()).unregisterReceiver(contentPurchasedReceiver);

        super.onDestroyView();
    }
}
