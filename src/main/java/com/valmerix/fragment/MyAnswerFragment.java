/*
 * Shows the signed-in user's answered questions as a paged list, first from a locally cached copy
 * and then from pages fetched from the timeline forum endpoint. onCreateView binds the views,
 * registers three local broadcast receivers and observes the view model's offline data, and every
 * emission of that data calls loadTimeline. loadTimeline tracks its position in the shared fields
 * page, isRefreshing, needsReload and bannerAdded. After each successful page it writes the whole
 * list back to the content provider and may insert one banner entry for non-subscribers. Receivers
 * registered in onCreateView are removed in onDestroyView, and a deletion broadcast becomes a full
 * reload on the next onResume.
 */
package com.valmerix.fragment;

import com.valmerix.R;
import android.content.BroadcastReceiver;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.net.Uri;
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
import androidx.cardview.widget.CardView;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.preference.PreferenceManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.valmerix.activity.OfflineContentActivity;
import com.valmerix.adapter.TimelineAdapter;
import com.valmerix.databinding.LayoutEmptyBinding;
import com.valmerix.databinding.RevisionSectionBinding;
import com.valmerix.datamodels.AnsweredQuestion;
import com.valmerix.datamodels.TimelineResponse;
import com.valmerix.datamodels.UserData;
import com.valmerix.retrofit2.APIError;
import com.valmerix.retrofit2.CommonParams;
import com.valmerix.retrofit2.ResponseResolver;
import com.valmerix.retrofit2.RestClient;
import com.valmerix.sqlite.ContentPageContract;
import com.valmerix.util.CommonUtil;
import com.valmerix.util.ProgressWheel;
import com.valmerix.util.UserCacheManager;
import com.valmerix.util.WrapContentLinearLayoutManager;
import com.valmerix.viewmodels.DiscussTabViewModel;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.Iterator;

public class MyAnswerFragment extends Fragment {

    /**
     * isRefreshing makes the next loadTimeline restart from page 0. needsReload lets the first
     * fetched page replace cached items instead of being appended to them. bannerAdded blocks a
     * second banner until a refresh. isPremium is read once, when the view is created, and
     * suppresses the banner.
     */
    public boolean isRefreshing = false, needsReload = false, bannerAdded = false, isPremium;
    /**
     * This is the list handed to timelineAdapter in onCreateView, and every change made to it
     * below is followed by an adapter notify call.
     */
    public ArrayList<AnsweredQuestion> questions;
    public TimelineAdapter timelineAdapter;
    public ProgressWheel progressWheel;
    public RelativeLayout placeholderLayout;
    public RecyclerView recyclerView;
    public TextView placeholderText;
    /**
     * Zero-based page index, sent as "page". It goes up after each successful response and is
     * reset to 0 on refresh, so after three successful calls the next request asks for page 3.
     */
    public int page = 0;
    /**
     * Created in onCreateView, so runnables posted to it run on the thread that built the view;
     * loadTimeline uses it to deliver an adapter notification from a worker thread.
     */
    public Handler handler;
    public SharedPreferences preferences;
    public String userName, userId;
    public Context context;
    public UserCacheManager userCacheManager;
    public LinearLayout noInternetLayout;
    /**
     * Set by answerDeletedReceiver and consumed in onResume, so a deletion made on another screen
     * is applied when this one is shown again.
     */
    public boolean answerDeleted;

    public RevisionSectionBinding binding;

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        // Kept so that showEmptyState can load strings; that method checks it for null before use.
        this.context = context;
    }

    @Override
    public View onCreateView(LayoutInflater inflater1, ViewGroup container, Bundle savedInstanceState) {
        View rootView = getLayoutInflater().inflate(R.layout.fragment_my_answer, null, false);
        // missingId always holds the ID of the latest check, so if any of the nested checks yields
        // null, the exception at the end names that view.
        int missingId = R.id.fab;
        if (androidx.viewbinding.ViewBindings.findChildViewById(rootView, missingId) != null) {
            missingId = R.id.mRecyclerView;
            if (androidx.viewbinding.ViewBindings.findChildViewById(rootView, missingId) != null) {
                missingId = R.id.nodataView;
                View noDataView = androidx.viewbinding.ViewBindings.findChildViewById(rootView, missingId);
                if (noDataView != null) {
                    LayoutEmptyBinding emptyBinding = LayoutEmptyBinding.bind(noDataView);
                    RelativeLayout view = (RelativeLayout) rootView;
                    binding = new RevisionSectionBinding(1, view, emptyBinding);
                    userCacheManager = new UserCacheManager(getActivity());
                    UserData userData = userCacheManager.getUserData();
                    // Subscription status is read only here, and it decides whether success()
                    // inserts a banner entry.
                    isPremium = userCacheManager.getUserData() != null && userCacheManager.getUserData().isSubscribed();
                    if (getActivity() != null) {
                        preferences = PreferenceManager.getDefaultSharedPreferences(getActivity());
                    }

                    if (userData != null && !TextUtils.isEmpty(userData.getImageUrl())) {
                    }

                    if (userData != null) {
                        // userId stays null when there is no cached user, and that null is then
                        // sent as "userid".
                        userId = String.valueOf(userCacheManager.getUserId());
                    }
                    handler = new Handler();
                    questions = new ArrayList<>();
                    new ArrayList<>();
                    noInternetLayout = view.findViewById(R.id.llNoInternet);
                    recyclerView = view.findViewById(R.id.mRecyclerView);
                    TextView tvTryAgain = view.findViewById(R.id.tvTryAgain);
                    CardView cvViewDownloads = view.findViewById(R.id.cvViewDownloads);

                    // Try again sets isRefreshing so the list is emptied and paging restarts at
                    // page 0.
                    tvTryAgain.setOnClickListener(view1 -> {
                        isRefreshing = true;
                        loadTimeline();
                    });
                    cvViewDownloads.setOnClickListener(view12 -> {
                        startActivity(new Intent(getActivity(), OfflineContentActivity.class));
                    });

                    progressWheel = view.findViewById(R.id.progress_wheel);
                    placeholderLayout = view.findViewById(R.id.rlPlaceholder);
                    placeholderText = view.findViewById(R.id.tvPlaceholder);
                    placeholderText.setText(getString(R.string.no_more_feed_for_today));
                    recyclerView.setLayoutManager(new WrapContentLinearLayoutManager(LinearLayoutManager.VERTICAL));
                    userName = userCacheManager.getUserData() == null ? "Learnly User" : userCacheManager.getUserData().getFullName();
                    timelineAdapter = new TimelineAdapter(getActivity(), questions, recyclerView, userId, userName, true);
                    recyclerView.setAdapter(timelineAdapter);

                    if (getActivity() != null) {
                        // Receivers are registered only when an activity is attached, and
                        // onDestroyView removes the same three. profileReceiver and
                        // bannerRemovalReceiver both listen for "profile_updated", so one
                        // broadcast both refetches and strips banner items.
                        LocalBroadcastManager.getInstance(getActivity()).registerReceiver(answerDeletedReceiver, new IntentFilter("answer_deleted"));
                        LocalBroadcastManager.getInstance(getActivity()).registerReceiver(profileReceiver, new IntentFilter("profile_updated"));
                        LocalBroadcastManager.getInstance(getActivity()).registerReceiver(bannerRemovalReceiver, new IntentFilter("profile_updated"));
                    }

                    DiscussTabViewModel viewModel = new ViewModelProvider(this).get(DiscussTabViewModel.class);
                    // Loads the list cached under the same key that success() writes, so the first
                    // render can come from the previous session's data.
                    viewModel.loadOfflineData("answered_question_data");
                    // Each emission replaces the list with the cached items when there are any,
                    // then marks needsReload and starts a fetch. With needsReload set, the first
                    // non-empty network page replaces the cache instead of being appended to it:
                    // 12 cached items and a 20-item response leave 20 items, not 32.
                    viewModel.offlineData.observe(getViewLifecycleOwner(), topicData -> {
                        ArrayList topicList = (ArrayList) topicData;
                        if (topicList != null && topicList.size() != 0) {
                            questions.clear();
                            questions.addAll(topicList);
                            needsReload = true;
                        }
                        needsReload = true;

                        loadTimeline();
                    });

                    return view;
                }
            }
        }
        // Reached only when one of the required-view checks above fails.
        throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(missingId)));
    }

    @Override
    public void onDestroyView() {
        // Uses the same activity condition as the registration in onCreateView.
        if (getActivity() != null) {
            LocalBroadcastManager.getInstance(getActivity()).unregisterReceiver(answerDeletedReceiver);
            LocalBroadcastManager.getInstance(getActivity()).unregisterReceiver(profileReceiver);
            LocalBroadcastManager.getInstance(getActivity()).unregisterReceiver(bannerRemovalReceiver);
        }
        super.onDestroyView();
    }

    public void loadTimeline() {
        // The empty state is hidden before every request and shown again by success() only if the
        // result is still empty.
        showEmptyState(false);
        if (isRefreshing) {
            // On refresh the list is emptied at once and the adapter is notified at once as well
            // as through handler. page and bannerAdded are reset so the first page is requested and a
            // banner can be inserted again.
            questions.clear();
            if (timelineAdapter != null)
                timelineAdapter.notifyDataSetChanged();
            new Thread(new Runnable() {
                @Override
                public void run() {
                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            if (timelineAdapter != null)
                                timelineAdapter.notifyDataSetChanged();
                        }
                    });
                }
            }).start();
            page = 0;
            bannerAdded = false;
        }
        // With no network the method returns before any request, leaving the list and progress
        // wheel as they are; the no-internet layout is shown only by the failure callback.
        if (!CommonUtil.Companion.isNetworkConnected(requireActivity()))
            return;

        CommonParams.Builder builder = com.valmerix.retrofit2.ParamsBuilderFactory.builderOf("apiKey", "YOUR_API_KEY");
        builder.add(userCacheManager.getToken(), "token");
        builder.add(userId, "userid");
        builder.add(page, "page");
        builder.add(20, "type");
        CommonParams params = new CommonParams(builder);

        RestClient.getApiService().getUserProfileTimelineForum(params.getMap()).enqueue(new ResponseResolver<TimelineResponse>(getActivity(), "UserProfile_TimeLine_Pagination", params.toString()) {
            @Override
            public void success(final TimelineResponse response) {
                // The page advances before the list is touched, so the next call asks for the
                // following page even if this response was empty.
                page++;
                // Cached items are dropped only when the response has items, so an empty first
                // page keeps the cached list on screen. needsReload is then cleared so that later
                // pages append.
                if (questions.size() != 0 && needsReload && response.getList().size() != 0) {
                    questions.clear();
                    timelineAdapter.notifyDataSetChanged();
                    needsReload = false;
                }
                // An empty list means a first load or a refresh, so the response fills it
                // directly; an empty result shows the empty state instead of the placeholder.
                if (questions.size() == 0) {
                    questions.addAll(response.getList());
                    needsReload = false;
                    if (questions.size() == 0) {
                        placeholderLayout.setVisibility(View.GONE);
                        showEmptyState(true);
                    } else {
                        showEmptyState(false);
                        placeholderLayout.setVisibility(View.GONE);
                        timelineAdapter.notifyDataSetChanged();
                        // The load-more listener is installed only here, once a non-empty first
                        // page arrives, so scrolling can ask for more pages only after that.
                        timelineAdapter.loadMoreListener = new SearchErrorAction(MyAnswerFragment.this, 1);

                    }
                } else {
                    if (com.valmerix.util.PrefsAndParamsHelper.itemFromEnd(1, questions) == null) {
                        questions.remove(questions.size() - 1);
                        timelineAdapter.notifyItemRemoved(questions.size() - 1);
                    }

                    // Later pages are appended to the existing items, and isLoading is cleared so
                    // the adapter may request the next page.
                    if (response.getList().size() != 0) {
                        int initialSize = questions.size();
                        for (int i = initialSize, newIndex = 0; i < initialSize + response.getList().size(); i++, newIndex++)
                            questions.add(response.getList().get(newIndex));

                        timelineAdapter.notifyDataSetChanged();
                        timelineAdapter.isLoading = false;
                    }
                }

                // The whole list is serialised to JSON and stored under "answered_question_data",
                // the key the view model reads at start. This includes any banner entry added by
                // an earlier page.
                String questionListData = new Gson().toJson(questions);

                try {
                    ContentValues values = new ContentValues();
                    values.put("list_name", "answered_question_data");
                    values.put("list_data", questionListData);

                    String[] projection = new String[]{"list_name"};
                    // Works as an upsert: the row is looked up by the list name appended to the
                    // content URI. If no row is found, the values are inserted at the base URI;
                    // otherwise the row at the named URI is updated.
                    Uri customContentUri = Uri.withAppendedPath(ContentPageContract.DiscussOfflineContract.CONTENT_URI, "answered_question_data");
                    if (getActivity() != null) {
                        Cursor cursor1 = getActivity().getContentResolver().query(customContentUri, projection, null, null, null);
                        if (cursor1 == null || cursor1.getCount() == 0) {
                            //Insert new value
                            if (cursor1 != null)
                                cursor1.close();
                            getActivity().getContentResolver().insert(ContentPageContract.DiscussOfflineContract.CONTENT_URI, values);
                        } else {
                            //Update the existing value
                            cursor1.close();
                            getActivity().getContentResolver().update(customContentUri, values, null, null);
                        }
                    }
                } catch (Exception e) {
                    // Storage errors are only logged, so the on-screen list still updates.
                    e.printStackTrace();
                }

                if (!isPremium) {
                    String bannerData = preferences.getString("banner_data", "");
                    // With 5 items the banner goes to index 2, the third position; with 3 items it
                    // is appended at the end. With no items nothing is inserted, yet bannerAdded
                    // is still set, so no banner appears until a refresh resets the flag.
                    if (!bannerAdded && !TextUtils.isEmpty(bannerData)) {
                        // 1006 marks a banner item
                        AnsweredQuestion q = new AnsweredQuestion();
                        q.setType(1006);

                        if (questions.size() > 3)
                            questions.add(2, q);
                        else if (questions.size() != 0)
                            questions.add(q);
                        bannerAdded = true;
                    }
                }

                timelineAdapter.notifyDataSetChanged();
                isRefreshing = false;
                progressWheel.stopSpinning();
                progressWheel.setVisibility(View.GONE);
            }

            @Override
            public void failure(final APIError error) {
                // Error feedback is shown only when nothing is listed: a network error shows the
                // no-internet layout, and any other error puts its message in the placeholder
                // text. When items are present, the placeholder is hidden and the list is kept.
                if (questions.size() == 0) {
                    if (error.isNetworkError()) {
                        noInternetLayout.setVisibility(View.VISIBLE);
                    } else {
                        placeholderText.setText(error.getErrorMessage());
                        noInternetLayout.setVisibility(View.GONE);
                    }
                } else {
                    placeholderLayout.setVisibility(View.GONE);
                }

                if (questions.size() > 0 && com.valmerix.util.PrefsAndParamsHelper.itemFromEnd(1, questions) == null) {
                    questions.remove(questions.size() - 1);
                    timelineAdapter.notifyItemRemoved(questions.size());
                    timelineAdapter.notifyItemRangeChanged(questions.size() - 1, questions.size());
                    timelineAdapter.isLoading = false;
                }
                // Clearing the flag means a later call continues paging instead of restarting,
                // whether or not this request succeeded.
                isRefreshing = false;
                progressWheel.stopSpinning();
                progressWheel.setVisibility(View.GONE);
            }
        });
    }

    /**
     * Shows or hides the empty-state layout from the binding. When shown, it sets the question
     * icon, the message and a recent-questions action.
     */
    public void showEmptyState(boolean show) {
        if (show) {
            binding.noDataBinding.llEmpty.setVisibility(View.VISIBLE);
            binding.noDataBinding.ivEmpty.setImageResource(R.drawable.ic_question);
            // The texts are set only while context is non-null; the icon, the action's visibility
            // and its listener are set either way.
            if (context != null) {
                binding.noDataBinding.tvEmpty.setText(context.getString(R.string.you_havnt_answered_any_q));
                binding.noDataBinding.tvAction.setText(context.getString(R.string.view_recent_questions));
            }
            binding.noDataBinding.tvAction.setVisibility(View.VISIBLE);

            binding.noDataBinding.tvAction.setOnClickListener(new RecentQuestionsClickListener(this));
        } else {
            binding.noDataBinding.llEmpty.setVisibility(View.GONE);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Acts only when the view exists and the fragment is added, so a deletion flag set while
        // there was no view is kept for a later resume.
        if (getView() != null && isAdded()) {
            if (answerDeleted) {
                isRefreshing = true;
                loadTimeline();
                answerDeleted = false;
            }
        }
    }

    /**
     * Only sets a flag, so the reload runs once, in onResume, when the screen is visible.
     */
    public final BroadcastReceiver answerDeletedReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            answerDeleted = true;
        }
    };

    public final BroadcastReceiver profileReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Refreshes the display name but does not set isRefreshing, so the fetch continues
            // from the current page and appends rather than starting over.
            userName = userCacheManager.getUserData() == null ? "Learnly User" : userCacheManager.getUserData().getFullName();
            loadTimeline();
        }
    };

    public final BroadcastReceiver bannerRemovalReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (questions == null || questions.size() == 0) {
                return;
            }
            // drop banner items (type 1006) and items of type 59
            for (Iterator<AnsweredQuestion> it = questions.iterator(); it.hasNext(); ) {
                AnsweredQuestion q = it.next();
                if (q.getType() == 1006 || q.getType() == 59)
                    it.remove();
            }
            timelineAdapter.notifyDataSetChanged();
        }
    };
}
