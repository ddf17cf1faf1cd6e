/*
 * Shows one user's profile timeline in a list and lets the viewer narrow it to a single item type.
 * loadTimeline sends the user id, cached token and an EndDate to the timeline endpoint and hands
 * the reply to UserTimelineCallback together with this fragment. Swipe-to-refresh, the try-again
 * text and a "question_deleted" broadcast all set refreshRequested and call loadTimeline again.
 * allItems holds everything loaded so far, while displayedItems, the list given to
 * TimelineAdapter2, holds the current view of it. The five filter cards in onClick rebuild
 * displayedItems from allItems without going back to the network.
 */
package com.valmerix.fragment;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.valmerix.R;
import com.valmerix.adapter.TimelineAdapter2;
import com.valmerix.databinding.FragmentTimelineBinding;
import com.valmerix.datamodels.AnsweredQuestion;
import com.valmerix.retrofit2.CommonParams;
import com.valmerix.retrofit2.RestClient;
import com.valmerix.util.CommonUtil;
import com.valmerix.util.ProgressWheel;
import com.valmerix.util.UserCacheManager;
import com.valmerix.util.WrapContentLinearLayoutManager;
import com.google.firebase.analytics.FirebaseAnalytics;

import java.util.ArrayList;

public class ProfileTimelineFragment extends Fragment implements View.OnClickListener {

    public TimelineAdapter2 timelineAdapter;
    public RecyclerView recyclerView;
    public FirebaseAnalytics analytics;
    public UserCacheManager userCacheManager;
    public SwipeRefreshLayout swipeRefreshLayout;
    public LinearLayout checkBoxLayout, joiningDateLayout, noInternetLayout;
    public ProgressWheel progressWheel;
    public RelativeLayout placeholderLayout;
    public TextView joiningDateText, placeholderText;
    /**
     * Set to true by the broadcast receiver, the try-again text and swipe-to-refresh; loadTimeline
     * reads it to choose a full reset but does not clear it.
     */
    public boolean refreshRequested = false, isLoaded = false;
    /**
     * allItems is the unfiltered set that getItemsByType and every filter reset read from;
     * displayedItems is the list handed to TimelineAdapter2, and after onCreateView it is only
     * changed in place with clear and addAll, never reassigned.
     */
    public ArrayList<AnsweredQuestion> displayedItems, allItems;
    /**
     * endDate is sent as the EndDate request parameter; it starts empty and a refresh sets it back
     * to empty, so a refresh sends the same EndDate as the very first load.
     */
    public String joiningDate, endDate="", userId;
    public ArrayList<String> pendingTags;
    public final Handler handler = new Handler();
    public FragmentTimelineBinding filterBinding;

    /**
     * Forces a full refresh whenever a "question_deleted" broadcast arrives, for as long as it is
     * registered between onCreateView and onDestroyView.
     */
    public final BroadcastReceiver questionDeletedReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            refreshRequested = true;
            loadTimeline();
        }
    };

    /**
     * With refreshRequested true it first empties both lists, starts TimelineRefreshRunnable on a
     * new thread, clears all five filter selections and resets endDate, so no old filter stays
     * highlighted over the reloaded data. Otherwise, if nothing is on screen yet, it shows the
     * placeholder with a quote and a spinning progress wheel; when items are already shown it adds
     * no loading UI. Either way it then enqueues the request. The lists, views and
     * userCacheManager must already exist, which onCreateView ensures by calling it last.
     */
    public final void loadTimeline() {
        if (refreshRequested) {
            displayedItems.clear();
            new Thread(new TimelineRefreshRunnable(this)).start();
            allItems.clear();
            filterBinding.tvFilterByDocVideo.setSelected(false);
            filterBinding.tvFilterByAnswer.setSelected(false);
            filterBinding.tvFilterByQuestion.setSelected(false);
            filterBinding.tvFilterByTest.setSelected(false);
            filterBinding.tvFilterByCourse.setSelected(false);
            endDate = "";
        } else if (displayedItems.size() == 0) {
            placeholderLayout.setVisibility(View.VISIBLE);
            placeholderText.setText(CommonUtil.Companion.getNextQuote(getActivity()));
            progressWheel.spin();
            progressWheel.setVisibility(View.VISIBLE);
        }

        // The builder's add takes the value first and the parameter name second.
        CommonParams.Builder builder = new CommonParams.Builder();
        builder.add("YOUR_API_KEY", "apiKey");
        builder.add(userCacheManager.getToken(),"token");
        builder.add(userId,"userid");
        builder.add(endDate,"EndDate");
        CommonParams commonParams = new CommonParams(builder);

        userCacheManager.getToken();
        // The callback gets this fragment, the activity and the parameters as a string; the reply
        // is handled there, not in this class.
        RestClient.getApiService().getUserTimeline(commonParams.getMap())
                .enqueue(new UserTimelineCallback(this, getActivity(), commonParams.toString()));
    }
    /**
     * Returns a new list of the items in allItems whose type equals s ignoring case, in their
     * original order. Items with a null or empty type never match. Example: types "Doc", "doc" and
     * "" with s "doc" give the first two items. An empty allItems gives an empty list, and
     * allItems itself is never changed.
     */
    public final ArrayList<AnsweredQuestion> getItemsByType(String s) {
        ArrayList<AnsweredQuestion> list = new ArrayList<>();
        for (AnsweredQuestion item : allItems) {
            if (!TextUtils.isEmpty(item.getContentType()) && item.getContentType().equalsIgnoreCase(s))
                list.add(item);
        }
        return list;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }

    @Override
    public void onClick(View view) {
        // Returns before any logging or list change when the fragment is not attached to an
        // activity.
        if (!isAdded() || getActivity() == null)
            return;

        analytics.logEvent("OtherProfile_Timeline_filter_click", null);
        // Every filter tap resets the adapter's isLoading flag before the list is rebuilt.
        timelineAdapter.isLoading = false;

        // Each filter card works as a toggle over allItems. Tapping an unselected card selects
        // only that card and fills displayedItems with getItemsByType for its type; tapping the
        // already selected card clears every selection and restores all of allItems. The five
        // blocks differ only in the card id and the type string: doc, course, test, question and
        // answer.
        if (view.getId() == R.id.cvFilterByDocVideo) {

            if (!filterBinding.tvFilterByDocVideo.isSelected()) {
                filterBinding.tvFilterByDocVideo.setSelected(true);
                filterBinding.tvFilterByCourse.setSelected(false);
                filterBinding.tvFilterByAnswer.setSelected(false);
                filterBinding.tvFilterByQuestion.setSelected(false);
                filterBinding.tvFilterByTest.setSelected(false);

                // displayedItems is emptied and the adapter's f is called both before and after
                // the refill, so between the two calls the adapter is given an empty list.
                displayedItems.clear();
                timelineAdapter.notifyDataSetChanged();
                displayedItems.addAll(getItemsByType("doc"));
                timelineAdapter.notifyDataSetChanged();
                recyclerView.getLayoutManager().scrollToPosition(0);
            } else {
                filterBinding.tvFilterByDocVideo.setSelected(false);

                filterBinding.tvFilterByCourse.setSelected(false);
                filterBinding.tvFilterByAnswer.setSelected(false);
                filterBinding.tvFilterByQuestion.setSelected(false);
                filterBinding.tvFilterByTest.setSelected(false);

                displayedItems.clear();
                timelineAdapter.notifyDataSetChanged();
                displayedItems.addAll(allItems);
                timelineAdapter.notifyDataSetChanged();
            }
        }
        // Same toggle for the "course" type.
        if (view.getId() == R.id.cvFilterByCourse) {
            if (!filterBinding.tvFilterByCourse.isSelected()) {
                filterBinding.tvFilterByCourse.setSelected(true);

                filterBinding.tvFilterByDocVideo.setSelected(false);

                filterBinding.tvFilterByAnswer.setSelected(false);
                filterBinding.tvFilterByQuestion.setSelected(false);
                filterBinding.tvFilterByTest.setSelected(false);

                displayedItems.clear();
                timelineAdapter.notifyDataSetChanged();
                displayedItems.addAll(getItemsByType("course"));
                timelineAdapter.notifyDataSetChanged();
                recyclerView.getLayoutManager().scrollToPosition(0);
            } else {
                filterBinding.tvFilterByCourse.setSelected(false);

                filterBinding.tvFilterByDocVideo.setSelected(false);

                filterBinding.tvFilterByAnswer.setSelected(false);
                filterBinding.tvFilterByQuestion.setSelected(false);
                filterBinding.tvFilterByTest.setSelected(false);

                displayedItems.clear();
                timelineAdapter.notifyDataSetChanged();
                displayedItems.addAll(allItems);
                timelineAdapter.notifyDataSetChanged();
            }
        }
        // Same toggle for the "test" type.
        if (view.getId() == R.id.cvFilterByTest) {
            if (!filterBinding.tvFilterByTest.isSelected()) {
                filterBinding.tvFilterByTest.setSelected(true);

                filterBinding.tvFilterByDocVideo.setSelected(false);

                filterBinding.tvFilterByAnswer.setSelected(false);
                filterBinding.tvFilterByQuestion.setSelected(false);
                filterBinding.tvFilterByCourse.setSelected(false);

                displayedItems.clear();
                timelineAdapter.notifyDataSetChanged();
                displayedItems.addAll(getItemsByType("test"));
                timelineAdapter.notifyDataSetChanged();
                recyclerView.getLayoutManager().scrollToPosition(0);
            } else {
                filterBinding.tvFilterByTest.setSelected(false);

                filterBinding.tvFilterByDocVideo.setSelected(false);

                filterBinding.tvFilterByAnswer.setSelected(false);
                filterBinding.tvFilterByQuestion.setSelected(false);
                filterBinding.tvFilterByCourse.setSelected(false);

                displayedItems.clear();
                timelineAdapter.notifyDataSetChanged();
                displayedItems.addAll(allItems);
                timelineAdapter.notifyDataSetChanged();
            }
        }
        // Same toggle for the "question" type.
        if (view.getId() == R.id.cvFilterByQuestion) {
            if (!filterBinding.tvFilterByQuestion.isSelected()) {
                filterBinding.tvFilterByQuestion.setSelected(true);

                filterBinding.tvFilterByDocVideo.setSelected(false);

                filterBinding.tvFilterByAnswer.setSelected(false);
                filterBinding.tvFilterByTest.setSelected(false);
                filterBinding.tvFilterByCourse.setSelected(false);

                displayedItems.clear();
                timelineAdapter.notifyDataSetChanged();
                displayedItems.addAll(getItemsByType("question"));
                timelineAdapter.notifyDataSetChanged();
                recyclerView.getLayoutManager().scrollToPosition(0);
            } else {
                filterBinding.tvFilterByQuestion.setSelected(false);

                filterBinding.tvFilterByDocVideo.setSelected(false);

                filterBinding.tvFilterByAnswer.setSelected(false);
                filterBinding.tvFilterByTest.setSelected(false);
                filterBinding.tvFilterByCourse.setSelected(false);

                displayedItems.clear();
                timelineAdapter.notifyDataSetChanged();
                displayedItems.addAll(allItems);
                timelineAdapter.notifyDataSetChanged();
            }
        }
        // Same toggle for the "answer" type.
        if (view.getId() == R.id.cvFilterByAnswer) {
            if (!filterBinding.tvFilterByAnswer.isSelected()) {
                filterBinding.tvFilterByAnswer.setSelected(true);

                filterBinding.tvFilterByDocVideo.setSelected(false);

                filterBinding.tvFilterByQuestion.setSelected(false);
                filterBinding.tvFilterByTest.setSelected(false);
                filterBinding.tvFilterByCourse.setSelected(false);

                displayedItems.clear();
                timelineAdapter.notifyDataSetChanged();
                displayedItems.addAll(getItemsByType("answer"));
                timelineAdapter.notifyDataSetChanged();
                recyclerView.getLayoutManager().scrollToPosition(0);
            } else {
                filterBinding.tvFilterByAnswer.setSelected(false);

                filterBinding.tvFilterByDocVideo.setSelected(false);

                filterBinding.tvFilterByQuestion.setSelected(false);
                filterBinding.tvFilterByTest.setSelected(false);
                filterBinding.tvFilterByCourse.setSelected(false);

                displayedItems.clear();
                timelineAdapter.notifyDataSetChanged();
                displayedItems.addAll(allItems);
                timelineAdapter.notifyDataSetChanged();
            }
        }
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        filterBinding = FragmentTimelineBinding.inflate(getLayoutInflater());

        View view = filterBinding.getRoot();

        // getArguments must not be null here; missing keys fall back to empty strings, and userId
        // is then sent to the endpoint as it is.
        userId = getArguments().getString("userId", "");
        joiningDate = getArguments().getString("joining_date", "");

        // The lists are created before the receiver, the refresh listeners and loadTimeline can
        // touch them, and before displayedItems is given to the adapter.
        allItems = new ArrayList<>();
        displayedItems = new ArrayList<>();
        pendingTags = new ArrayList<>();
        checkBoxLayout = view.findViewById(R.id.llCheckBox);
        joiningDateLayout = view.findViewById(R.id.llJoiningDate);
        noInternetLayout = view.findViewById(R.id.llNoInternet);
        recyclerView = view.findViewById(R.id.mRecyclerView);
        TextView tryAgain = view.findViewById(R.id.tvTryAgain);
        // Try again and pull-to-refresh both go through refreshRequested, so they always take the
        // full reset path.
        tryAgain.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                refreshRequested = true;
                loadTimeline();
            }
        });
        swipeRefreshLayout = view.findViewById(R.id.mSwipeRefreshLayout);
        swipeRefreshLayout.setColorSchemeResources(R.color.colorAccent, R.color.red);
        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                refreshRequested = true;
                loadTimeline();
            }
        });

        progressWheel = view.findViewById(R.id.progress_wheel);
        placeholderLayout = view.findViewById(R.id.rlPlaceholder);
        placeholderText = view.findViewById(R.id.tvPlaceholder);
        joiningDateText = view.findViewById(R.id.tvJoiningDate);

        // The first loadTimeline call overwrites this text with a quote, since displayedItems is
        // still empty at that point.
        placeholderText.setText(getString(R.string.no_more_feed_for_today));
        filterBinding.cvFilterByAnswer.setOnClickListener(this);
        filterBinding.cvFilterByCourse.setOnClickListener(this);
        filterBinding.cvFilterByQuestion.setOnClickListener(this);
        filterBinding.cvFilterByTest.setOnClickListener(this);
        filterBinding.cvFilterByDocVideo.setOnClickListener(this);
        // The registration path chosen here must match the one in onDestroyView, because each API
        // only removes receivers it registered itself.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            ContextCompat.registerReceiver(requireActivity(), questionDeletedReceiver, new IntentFilter("question_deleted"), ContextCompat.RECEIVER_NOT_EXPORTED);
        } else {
            LocalBroadcastManager.getInstance(getActivity()).registerReceiver(questionDeletedReceiver,new IntentFilter("question_deleted"));
        }

        // Both are created before loadTimeline, which reads the token from userCacheManager.
        userCacheManager = new UserCacheManager(getActivity());
        analytics = FirebaseAnalytics.getInstance(getActivity());

        recyclerView.setLayoutManager(new WrapContentLinearLayoutManager(LinearLayoutManager.VERTICAL));

        // The adapter is given the display name of the cached user, or "App User" when no user is
        // cached.
        timelineAdapter = new TimelineAdapter2(getActivity(), displayedItems, recyclerView, joiningDate, userId,
                userCacheManager.getUser() == null? "App User" : userCacheManager.getUser().getName());
        recyclerView.setAdapter(timelineAdapter);

        loadTimeline();

        return view;
    }

    @Override
    public void onDestroyView() {
        // The receiver is registered on the activity from Android 13 on, locally before that
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            requireActivity().unregisterReceiver(questionDeletedReceiver);
        } else {
            LocalBroadcastManager.getInstance(getActivity()).unregisterReceiver(questionDeletedReceiver);
        }
        super.onDestroyView();
    }
}
