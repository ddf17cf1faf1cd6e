/*
 * Lists the questions the current user has answered. onCreateView checks the required views,
 * builds the binding and creates an empty list that is shared with ClassMessageAdapter. It then
 * calls loadQuestions at start and again on every swipe-to-refresh. loadQuestions shows a loading
 * placeholder while no rows are held, then requests answered questions with the user's token. A
 * successful response replaces the list contents in place, while a failure shows either a retry
 * button or the server's message.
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

import com.valmerix.adapter.ClassMessageAdapter;
import com.valmerix.databinding.FragmentClassAnswerBinding;
import com.valmerix.databinding.PlaceHolderBinding;
import com.valmerix.datamodels.PeopleUser;
import com.valmerix.retrofit2.APIError;
import com.valmerix.retrofit2.CommonParams;
import com.valmerix.retrofit2.ResponseResolver;
import com.valmerix.retrofit2.RestClient;
import com.valmerix.util.CommonUtil;
import com.valmerix.util.UserCacheManager;

import java.util.ArrayList;

public class ClassQuestionsAnsweredFragment extends Fragment {

    public FragmentClassAnswerBinding binding;
    public UserCacheManager userCacheManager;
    public ClassMessageAdapter answersAdapter;
    /**
     * Created in onCreateView and then only mutated through clear and addAll, never reassigned, so
     * the adapter keeps seeing the same list object.
     */
    public ArrayList<PeopleUser> questionsAnswered;
    public int classId;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // With no arguments bundle classId stays 0; getInt also returns 0 when the "classId" key
        // is absent.
        if (getArguments() != null) {
            classId = getArguments().getInt("classId");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View root = getLayoutInflater().inflate(R.layout.fragment_class_answer, null, false);
        // Each nested check sets missingId first, so the exception at the end names whichever of
        // the three views came back null.
        int missingId = R.id.mSwipeRefreshLayout;
        SwipeRefreshLayout swipeRefreshLayout = (SwipeRefreshLayout) ViewBindings.findChildViewById(root, missingId);
        if (swipeRefreshLayout != null) {
            missingId = R.id.placeholder;
            View placeholderView = ViewBindings.findChildViewById(root, missingId);
            if (placeholderView != null) {
                PlaceHolderBinding placeholder = PlaceHolderBinding.bind(placeholderView);
                missingId = R.id.rvAnswers;
                RecyclerView rvAnswers = (RecyclerView) ViewBindings.findChildViewById(root, missingId);
                if (rvAnswers != null) {
                    binding = new FragmentClassAnswerBinding((RelativeLayout) root, swipeRefreshLayout, placeholder,
                            rvAnswers, 2);
                    // The list must exist before the adapter is built and before loadQuestions
                    // runs, because loadQuestions reads its size.
                    questionsAnswered = new ArrayList<>();
                    userCacheManager = new UserCacheManager(getActivity());
                    // classId was set in onCreate, which runs before onCreateView, so the adapter
                    // receives the argument value.
                    answersAdapter = new ClassMessageAdapter(getActivity(),questionsAnswered, classId, false);
                    binding.recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
                    binding.recyclerView.setAdapter(answersAdapter);
                    binding.swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
                        @Override
                        public void onRefresh() {
                            loadQuestions();
                        }
                    });
                    // The first load happens as soon as the view is built; later loads come only
                    // from pull-to-refresh.
                    loadQuestions();
                    return binding.rootView;
                }
            }
        }
        throw new NullPointerException("Missing required view with ID: "
                .concat(root.getResources().getResourceName(missingId)));
    }

    /**
     * May run many times, once at start and once per refresh. Each call enqueues its own request,
     * and every successful response overwrites the list.
     */
    public void loadQuestions() {
        // The full-screen placeholder with spinner appears only when nothing is displayed yet. A
        // refresh with rows already shown relies on the swipe indicator instead.
        if (questionsAnswered.size() == 0) {
            binding.placeholder.placeholderLayout.setVisibility(View.VISIBLE);
            binding.placeholder.messageText.setText(CommonUtil.Companion.getNextQuote(getActivity()));
            binding.placeholder.progressWheel.spin();
            binding.placeholder.progressWheel.setVisibility(View.VISIBLE);
            binding.placeholder.retryButton.setVisibility(View.GONE);
        }
        CommonParams.Builder builder = new CommonParams.Builder();
        // Only the token and apiKey are sent; classId is not part of this request.
        builder.add(userCacheManager.getToken(), "token");
        builder.add("YOUR_API_KEY", "apiKey");
        CommonParams commonParams = new CommonParams(builder);
        // ResponseResolver receives the tag and the string form of the parameters and dispatches
        // the outcome to success or onError below.
        RestClient.getApiService().getClassQuestionsAnswered(commonParams.getMap()).enqueue(new ResponseResolver<ArrayList<PeopleUser>>(getActivity(), "Class_QuestionsAnswered", commonParams.toString()) {
            @Override
            public void success(ArrayList<PeopleUser> result) {
                binding.placeholder.retryButton.setVisibility(View.GONE);
                binding.swipeRefreshLayout.setRefreshing(false);
                binding.placeholder.progressWheel.stopSpinning();
                binding.placeholder.progressWheel.setVisibility(View.GONE);
                // An empty result shows the no_questions_found text in the placeholder instead of
                // hiding it.
                if (result.size() != 0) {
                    // Before display, every returned item is stamped with message type 3 and the
                    // current user's full name and image. Each row is therefore rendered as the
                    // current user's own message.
                    for(PeopleUser i : result){
                        i.setMessageType(3);
                        i.setUserName(userCacheManager.getUserData().getFullName());
                        i.setUserImage(userCacheManager.getUserImage());
                    }
                    // Clearing and then adding keeps the adapter's list object, so
                    // notifyDataSetChanged is enough to redraw.
                    questionsAnswered.clear();
                    questionsAnswered.addAll(result);
                    answersAdapter.notifyDataSetChanged();
                    binding.placeholder.placeholderLayout.setVisibility(View.GONE);
                }
                else {
                    binding.placeholder.messageText.setText(R.string.no_questions_found);
                    binding.placeholder.placeholderLayout.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void onError(APIError error) {
                binding.swipeRefreshLayout.setRefreshing(false);
                // A network error shows retry and keeps the current placeholder text. Any other
                // error replaces that text with the server's message and keeps retry hidden.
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
