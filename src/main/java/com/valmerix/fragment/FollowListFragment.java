/*
 * Lists followers or followed people for the user id given in the fragment arguments. onCreateView
 * looks up the views, creates the people list and an AnswerAdapter that shares it, and wires
 * swipe-refresh, try-again and invite. It then calls loadPeople. loadPeople chooses the API from
 * the "api_type" argument: 1 uses FollowersResolver, and 2 uses an inline resolver that refills
 * the list. Any other value sends nothing. loadPeople reads getArguments() without a null check,
 * so the fragment needs its arguments set before its view is created.
 */
package com.valmerix.fragment;

import com.valmerix.R;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.valmerix.adapter.AnswerAdapter;
import com.valmerix.datamodels.PeopleItem;
import com.valmerix.retrofit2.APIError;
import com.valmerix.retrofit2.CommonParams;
import com.valmerix.retrofit2.ResponseResolver;
import com.valmerix.retrofit2.RestClient;
import com.valmerix.util.CommonUtil;
import com.valmerix.util.ProgressWheel;
import com.valmerix.util.UserCacheManager;

import java.util.ArrayList;

public class FollowListFragment extends Fragment
{
    public ArrayList<PeopleItem> people;
    public ProgressWheel progressWheel;
    public RelativeLayout placeholderLayout;
    public TextView placeholderText, retryText;
    public LinearLayout noInternetLayout;
    public AnswerAdapter adapter;
    public SwipeRefreshLayout swipeRefresh;
    public CardView retryCard;
    
    /**
     * The full loading placeholder appears only when the list is empty. A pull-to-refresh over
     * existing items keeps them on screen and shows only the swipe spinner.
     */
    public final void loadPeople() {
        if(people.size() == 0) {
            placeholderLayout.setVisibility(View.VISIBLE);
            placeholderText.setText(CommonUtil.Companion.getLoadingMessage(getActivity()));
            progressWheel.spin();
            progressWheel.setVisibility(View.VISIBLE);
            noInternetLayout.setVisibility(View.GONE);
        }
        // The builder starts with apiKey. UserId falls back to an empty string when the argument
        // is absent.
        CommonParams.Builder builder = com.valmerix.retrofit2.ParamsBuilderFactory.builderOf("apiKey", "YOUR_API_KEY");
        builder.add(getArguments().getString("userid",""), "UserId");
        builder.add(UserCacheManager.Companion.getInstance(getActivity()).getToken(), "token");
        CommonParams commonParams = new CommonParams(builder);

        // There is no default branch, so any other api_type value starts no request and the
        // placeholder keeps spinning.
        switch (getArguments().getInt("api_type")) {
            case 1:
                RestClient.getApiService().getFollowers(commonParams.getParams())
                        .enqueue(new FollowersResolver(this, getActivity(), commonParams.toString()));
                break;
            case 2:
                RestClient.getApiService().getFollowing(commonParams.getParams())
                        .enqueue(new ResponseResolver<ArrayList<PeopleItem>>(getActivity(),"GetFollowings",commonParams.toString()) {
                            @Override
                            public void success(ArrayList<PeopleItem> response) {
                                // The response can arrive after the fragment has left its
                                // activity, so the views are only touched while it is still added.
                                if(isAdded()) {
                                    progressWheel.stopSpinning();
                                    progressWheel.setVisibility(View.GONE);
                                    swipeRefresh.setRefreshing(false);
                                    // The list is refilled in place: cleared, then given every
                                    // item of the response.
                                    people.clear();
                                    people.addAll(response);
                                    // For example, a response with 3 people hides the placeholder
                                    // and redraws the list. An empty response shows the no-people
                                    // text instead.
                                    if(people.size() != 0) {
                                        placeholderText.setText("");
                                        placeholderLayout.setVisibility(View.GONE);
                                        adapter.notifyDataSetChanged();
                                    } else {
                                        adapter.notifyDataSetChanged();
                                        placeholderLayout.setVisibility(View.VISIBLE);
                                        placeholderText.setText(R.string.no_people_found);
                                    }
                                }
                            }

                            // Both spinners stop on failure. A no-internet error shows its own
                            // layout. Any other error puts its message in the placeholder text and
                            // hides the no-internet layout.
                            @Override
                            public final void failure(APIError error) {
                                    progressWheel.stopSpinning();
                                    progressWheel.setVisibility(View.GONE);
                                    swipeRefresh.setRefreshing(false);
                                    if(error.isNoInternet()) noInternetLayout.setVisibility(View.VISIBLE);
                                    else {
                                        placeholderText.setText(error.getMessage());
                                        noInternetLayout.setVisibility(View.GONE);
                                    }
                            }
                        });
        }
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        View inflate = inflater.inflate(R.layout.fragment_follow, container, false);
        this.people = new ArrayList<>();
        this.progressWheel = (ProgressWheel) inflate.findViewById(R.id.progress_wheel);
        // A pull-to-refresh reloads through the same loadPeople path.
        this.swipeRefresh = (SwipeRefreshLayout) inflate.findViewById(R.id.mSwipeRefreshLayout);
        swipeRefresh.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public final void onRefresh() {
                loadPeople();
            }
        });
        this.placeholderLayout = (RelativeLayout) inflate.findViewById(R.id.rlPlaceholder);
        this.placeholderText = (TextView) inflate.findViewById(R.id.tvPlaceholder);
        this.retryText = (TextView) inflate.findViewById(R.id.tvRetry);
        this.noInternetLayout = (LinearLayout) inflate.findViewById(R.id.llNoInternet);
        this.retryCard = (CardView)inflate.findViewById(R.id.cvRetry);
        CardView cvInvite = (CardView)inflate.findViewById(R.id.cvInvite);
        RecyclerView recyclerView = (RecyclerView) inflate.findViewById(R.id.rvPeople);
        // Nested scrolling is turned off on the RecyclerView itself.
        recyclerView.setNestedScrollingEnabled(false);
        // apiType becomes 0 when there are no arguments.
        int apiType = getArguments() != null ? getArguments().getInt("api_type") : 0;
        boolean isFromOthersFollowing = getArguments().getBoolean("isFromOthersFollowing", false);

        // The adapter is set up through its fields and gets the same people list instance that
        // loadPeople fills. apiType and isFromOthersFollowing are copied from the arguments.
        AnswerAdapter answerAdapter = new AnswerAdapter();
        answerAdapter.context = getActivity();
        answerAdapter.people = people;
        answerAdapter.apiType = apiType;
        answerAdapter.isFromOthersFollowing = isFromOthersFollowing;
        answerAdapter.userCacheManager = new UserCacheManager(getActivity());
        this.adapter = answerAdapter;
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        recyclerView.setAdapter(adapter);
        cvInvite.setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View v) {
                // The invite runs only while the fragment is attached to an activity.
                if (isAdded() && getActivity() != null) {
                    CommonUtil.Companion.inviteFriends(getActivity());
                }
            }
        });
        ((TextView)inflate.findViewById(R.id.tvTryAgain)).setOnClickListener(new View.OnClickListener() {
            public final void onClick(View v) {
                loadPeople();
            }
        });
        // The first load starts as soon as the view is built, before it is returned.
        loadPeople();
        return inflate;
    }
}
