/*
 * Shows the signed-in user's attempted tests as a paged, sortable list, with tabs and cards around
 * it for unattempted courses, marked-for-review, practice and unlocking reattempts. onCreateView
 * builds the binding and wires the sort headers and clicks once, then calls loadAttemptedTests and
 * fills the unattempted-course list from a JSON string in shared preferences on every call.
 * loadAttemptedTests requests the page in pageIndex and merges it into the shared tests list. The
 * QuizFragment adapter renders that list, and the sort handlers, the view-more toggle and
 * showTestOptions all read it by position. calledFrom, taken from the arguments, picks which host
 * screen's behavior applies, and onStart attaches the remaining card listeners.
 */
package com.valmerix.fragment;

import com.valmerix.R;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.core.widget.NestedScrollView;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.preference.PreferenceManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.valmerix.activity.HeaderSingleViewActivity;
import com.valmerix.activity.MarkedForReviewActivity;
import com.valmerix.activity.RecommendedTestActivity;
import com.valmerix.activity.UnAttemptedTestActivity;
import com.valmerix.adapter.CourseRevisionAdapter;
import com.valmerix.adapter.QuizFragment;
import com.valmerix.callback.ItemClickCallback;
import com.valmerix.databinding.BottomSheetTestOptionsBinding;
import com.valmerix.databinding.FragmentAttemptedTestBinding;
import com.valmerix.datamodels.Course;
import com.valmerix.datamodels.Test;
import com.valmerix.payment.ui.PaymentBaseActivity;
import com.valmerix.retrofit2.CommonParams;
import com.valmerix.retrofit2.CommonResponse;
import com.valmerix.retrofit2.RestClient;
import com.valmerix.ui.activities.DiscusQuestionsActivity;
import com.valmerix.util.CommonUtil;
import com.valmerix.util.ProgressWheel;
import com.valmerix.util.UserCacheManager;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.core.Observer;
import io.reactivex.rxjava3.disposables.Disposable;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.stream.Collectors;

public class AttemptedTestFragment extends Fragment {

    public FragmentActivity activity;
    public CardView retryCard;

    public RecyclerView attemptedRecycler;
    public LinearLayout headerLayout;
    public TextView dateSortView, scoreSortView, rankSortView, headingView;
    public ImageView placeholderImage;
    public RecyclerView testsRecycler;
    public QuizFragment testAdapter;
    public LinearLayoutManager layoutManager;
    /**
     * Each header keeps its own direction flag, so every click on one header flips only that
     * header's flag. The other two flags keep their old values.
     */
    public boolean dateAscending, scoreAscending,rankAscending;

    /**
     * The same list instance is handed to the adapter, so later code must change it in place
     * (clear, addAll, sort, reverse) and not assign a new list, or the adapter would keep showing
     * the old one.
     */
    public ArrayList<Test> tests = new ArrayList<>();
    public ProgressWheel progressWheel;
    public Context context;
    public SharedPreferences preferences;
    public UserCacheManager userCache;
    public FirebaseAnalytics analytics;
    public RelativeLayout placeholderLayout;

    public FragmentAttemptedTestBinding binding;

    /**
     * isTruncated is true when the first page held more than 7 tests and the view-more button was
     * shown; the attempted tab uses it to bring the button back. isCollapsed records which half of
     * the view-more toggle the next click runs.
     */
    public boolean isTruncated = false, isCollapsed = true;
    public ArrayList<Course> unattemptedCourses;
    public CourseRevisionAdapter courseAdapter;
    public boolean isSubscribed;
    /**
     * Set on the first collapse. After that, expanding always refreshes the whole adapter instead
     * of taking the range branch.
     */
    public boolean hasExpandedOnce = false;

    public RecyclerView unattemptedRecycler;
    public HashMap<String, ArrayList<Test>> testsByCourse;
    public ArrayList<Course> attemptedCourses = new ArrayList<>();

    /**
     * Copied from each response's hasMore(); the view-more handler asks for the next page only
     * while it is true.
     */
    public boolean hasMorePages = true;
    public long lastRefreshTime;
    /**
     * Zero-based page number sent as the "page" parameter. A response that arrives while it is 0
     * replaces the list, and any other value appends.
     */
    public int pageIndex = 0;
    public int attemptCount;
    /**
     * 0 and 1 make a test click open the options sheet, 2 shows the heading at once, and 3 sends a
     * test click to the discussion screen; the value also hides the tabs when it is 3.
     */
    public int calledFrom = 0;
    public AttemptedTestFragment() {
    }

    /**
     * The value goes into the argument bundle, not a field, because arguments are restored when
     * the system recreates the fragment and fields are not.
     */
    public static AttemptedTestFragment newInstance(int calledFrom){
        AttemptedTestFragment fragment = new AttemptedTestFragment();
        Bundle b = new Bundle();
        b.putInt("calledFrom", calledFrom);
        fragment.setArguments(b);
        return fragment;
    }

    @Override
    public void onAttach(Context context){
        super.onAttach(context);
        // Kept for analytics and for the bottom sheet in showTestOptions, which builds its dialog
        // from this context.
        this.context = context;
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        setRetainInstance(false);
        super.onSaveInstanceState(savedInstanceState);
        // The binding is kept in a field, so it outlives the view; the one-time setup
        // inside this block runs only on the first call, and later calls go straight to the reload
        // and tab setup below.
        if (binding == null) {
            binding = FragmentAttemptedTestBinding.inflate(getLayoutInflater());
            View root = binding.getRoot();

            activity = getActivity();
            analytics = FirebaseAnalytics.getInstance(activity);
            preferences = PreferenceManager.getDefaultSharedPreferences(getActivity());
            userCache = new UserCacheManager(getActivity());

            // Read once here and used for the tabs, the banner, the free tag and the options
            // sheet; the unlock card below asks userCache again on each call instead.
            isSubscribed = userCache.isSubscribed();
            progressWheel = root.findViewById(R.id.progress_wheel);
            if (getArguments() != null)
                calledFrom = getArguments().getInt("calledFrom");

            Log.d("TAG", "onCreateView: ----callform" + calledFrom);
            if (calledFrom == 2)
                binding.lrHeading.setVisibility(View.VISIBLE);

            NestedScrollView scroll = binding.mScroll;
            String quote = CommonUtil.Companion.getQuote(context);
            binding.tvQuotes.setText(quote);


            tests = new ArrayList<>();
            testsRecycler = binding.mRecyclerView;

            // The network check comes first, so with no connection neither the options sheet nor
            // navigation happens. The helper is called and the click ends.
            QuizFragment.TestClickListener testClickListener = new QuizFragment.TestClickListener() {
                @Override
                public void onTestClick(int position) {
                    if (!CommonUtil.Companion.isNetworkAvailable(requireActivity())) {
                        // no connection
                        com.valmerix.util.NetworkErrorHelper.showNoInternetToast(requireActivity());
                        return;
                    }

                    // Cases 0 and 1 open the same sheet and differ only in the analytics event
                    // they log; case 3 navigates; any other value, such as 2, ignores the click.
                    switch (calledFrom){
                        case 0:
                            showTestOptions(AttemptedTestFragment.this,position);
                            // Logging is skipped when the fragment is no longer attached to an
                            // activity.
                            if(getActivity() != null){
                                FirebaseAnalytics.getInstance(context).logEvent("LearnScr_headerTestScr_attempted_click",null);
                            }
                            break;
                        case 1:
                            showTestOptions(AttemptedTestFragment.this,position);
                            FirebaseAnalytics.getInstance(context).logEvent("MyProfile_TestsTab_test_click",null);
                            break;
                        case 3:
                            //discuss
                            FirebaseAnalytics.getInstance(requireContext()).logEvent("Discuss_hdrQues_TestQues_Test_click",null);
                            // The discussion destination gets the course, test and chapter ids and
                            // the test name of the clicked row, read from the shared list by
                            // adapter position.
                            Bundle bundle = new Bundle();
                            bundle.putString("courseId",tests.get(position).getCourseId());
                            bundle.putString("testId",tests.get(position).getTestId());
                            bundle.putString("chapterid",tests.get(position).getChapterId());
                            bundle.putString("testName",tests.get(position).getTestName());
                            startActivity(new Intent(requireContext(), DiscusQuestionsActivity.class)
                                    .putExtras(bundle));
                            ((DiscusQuestionsActivity)requireContext()).updateToolbar(null,"Discuss your tests");

                            break;
                    }


                }
            };
            // The adapter is given the calledFrom value too, so it can render rows differently for
            // each host.
            testAdapter = new QuizFragment(getActivity(), tests, calledFrom, testClickListener);
            layoutManager = new LinearLayoutManager(getActivity());
            testsRecycler.setLayoutManager(layoutManager);
            com.valmerix.util.RecyclerAnimatorHelper.setDefaultItemAnimator(testsRecycler);
            testsRecycler.setAdapter(testAdapter);

            TextView retryText = root.findViewById(R.id.tvRetry);
            retryCard = root.findViewById(R.id.cvRetry);
            placeholderImage = root.findViewById(R.id.ivPlaceholder);
            // The retry card leaves this screen for the unattempted-tests activity; it does not
            // reload this list.
            retryCard.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    startActivity(new Intent(getActivity(), UnAttemptedTestActivity.class));
                }
            });
            placeholderLayout = root.findViewById(R.id.rlPlaceholder);
            headerLayout = root.findViewById(R.id.llHeader);
            LinearLayout noInternetLayout = root.findViewById(R.id.llNoInternet);
            TextView placeholderText = root.findViewById(R.id.tvPlaceholder);
            dateSortView = root.findViewById(R.id.tvDate);
            scoreSortView = root.findViewById(R.id.tvScore);
            rankSortView = root.findViewById(R.id.tvRank);


            ArrayList<Test> attemptedTests = new ArrayList<>();
            ArrayList<Test> unAttemptedTests = new ArrayList<>();
            // Example with attempt dates 5, 2, 9: the first click sorts to 2, 5, 9 with an up
            // arrow, the second sorts to 9, 5, 2 with a down arrow, and the third sorts
            // ascending again.
            dateSortView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The selected state marks the active header; the other two are cleared so
                    // only one ever looks selected.
                    binding.tvDate.setSelected(true);
                    binding.tvRank.setSelected(false);
                    binding.tvScore.setSelected(false);
                    if (!dateAscending) {
                        dateAscending = true;
                        dateSortView.setCompoundDrawablesRelativeWithIntrinsicBounds(0, 0, R.drawable.ic_up_black_10dp, 0);
                        rankSortView.setCompoundDrawablesRelativeWithIntrinsicBounds(0, 0, 0, 0);
                        scoreSortView.setCompoundDrawablesRelativeWithIntrinsicBounds(0, 0, 0, 0);
                        // Collections.sort is stable, so tests with equal attempt dates keep their
                        // current relative order.
                        Collections.sort(tests, new Comparator<Test>() {
                            @Override
                            public int compare(Test test1, Test test2) {
                                if (test1.getAttemptDate() < test2.getAttemptDate())
                                    return -1;
                                else if (test1.getAttemptDate() > test2.getAttemptDate())
                                    return 1;
                                else
                                    return 0;
                            }
                        });
                    } else {
                        dateAscending = false;
                        dateSortView.setCompoundDrawablesRelativeWithIntrinsicBounds(0, 0, R.drawable.ic_down_black_10dp, 0);
                        rankSortView.setCompoundDrawablesRelativeWithIntrinsicBounds(0, 0, 0, 0);
                        scoreSortView.setCompoundDrawablesRelativeWithIntrinsicBounds(0, 0, 0, 0);
                        // The descending branch sorts by attempt date, newest first.
                        Collections.sort(tests, new Comparator<Test>() {
                            @Override
                            public int compare(Test test1, Test test2) {
                                if (test1.getAttemptDate() > test2.getAttemptDate())
                                    return -1;
                                else if (test1.getAttemptDate() < test2.getAttemptDate())
                                    return 1;
                                else
                                    return 0;
                            }
                        });
                    }
                    // One full refresh covers both branches, since either one may have moved every
                    // row.
                    testAdapter.notifyDataSetChanged();
                }
            });
            scoreSortView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    binding.tvDate.setSelected(false);
                    binding.tvRank.setSelected(false);
                    binding.tvScore.setSelected(true);
                    if (!scoreAscending) {
                        scoreAscending = true;
                        scoreSortView.setCompoundDrawablesRelativeWithIntrinsicBounds(0, 0, R.drawable.ic_up_black_10dp, 0);
                        dateSortView.setCompoundDrawablesRelativeWithIntrinsicBounds(0, 0, 0, 0);
                        rankSortView.setCompoundDrawablesRelativeWithIntrinsicBounds(0, 0, 0, 0);
                        Collections.sort(tests, new Comparator<Test>() {
                            @Override
                            public int compare(Test test1, Test test2) {
                                // Scores are "numerator/denominator" strings and only the part
                                // before the slash is compared, e.g. "7.5/10" gives 7.5f. An exact
                                // "0/0" short-circuits to 0 without parsing.
                                Float score1 = test1.getScore().equals("0/0") ? 0 : Float.parseFloat(test1.getScore().substring(0, test1.getScore().indexOf("/")));
                                Float score2 = test2.getScore().equals("0/0") ? 0 : Float.parseFloat(test2.getScore().substring(0, test2.getScore().indexOf("/")));
                                // Comparing the numerators alone means 8/20 ranks above 7/10,
                                // because the totals are never looked at.
                                if (score1 < score2)
                                    return -1;
                                else if (score1 > score2)
                                    return 1;
                                else
                                    return 0;
                            }
                        });
                        testAdapter.notifyDataSetChanged();
                    } else {
                        scoreAscending = false;
                        scoreSortView.setCompoundDrawablesRelativeWithIntrinsicBounds(0, 0, R.drawable.ic_down_black_10dp, 0);
                        dateSortView.setCompoundDrawablesRelativeWithIntrinsicBounds(0, 0, 0, 0);
                        rankSortView.setCompoundDrawablesRelativeWithIntrinsicBounds(0, 0, 0, 0);
                        // Sorts by score, highest first, whatever order the list is in now.
                        Collections.sort(tests, new Comparator<Test>() {
                            @Override
                            public int compare(Test test1, Test test2) {
                                Float score1 = test1.getScore().equals("0/0") ? 0 : Float.parseFloat(test1.getScore().substring(0, test1.getScore().indexOf("/")));
                                Float score2 = test2.getScore().equals("0/0") ? 0 : Float.parseFloat(test2.getScore().substring(0, test2.getScore().indexOf("/")));
                                return score2.compareTo(score1);
                            }
                        });
                        testAdapter.notifyDataSetChanged();
                    }
                }
            });
            // Rank sorting follows the same toggle as date and score, ordering by getrank()
            // ascending on the first click.
            rankSortView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    binding.tvDate.setSelected(false);
                    binding.tvRank.setSelected(true);
                    binding.tvScore.setSelected(false);
                    if (!rankAscending) {
                        rankAscending = true;
                        rankSortView.setCompoundDrawablesRelativeWithIntrinsicBounds(0, 0, R.drawable.ic_up_black_10dp, 0);
                        scoreSortView.setCompoundDrawablesRelativeWithIntrinsicBounds(0, 0, 0, 0);
                        dateSortView.setCompoundDrawablesRelativeWithIntrinsicBounds(0, 0, 0, 0);
                        Collections.sort(tests, new Comparator<Test>() {
                            @Override
                            public int compare(Test test1, Test test2) {
                                if (test1.getrank() < test2.getrank())
                                    return -1;
                                else if (test1.getrank() > test2.getrank())
                                    return 1;
                                else
                                    return 0;
                            }
                        });
                        testAdapter.notifyDataSetChanged();
                    } else {
                        rankAscending = false;
                        rankSortView.setCompoundDrawablesRelativeWithIntrinsicBounds(0, 0, R.drawable.ic_down_black_10dp, 0);
                        scoreSortView.setCompoundDrawablesRelativeWithIntrinsicBounds(0, 0, 0, 0);
                        dateSortView.setCompoundDrawablesRelativeWithIntrinsicBounds(0, 0, 0, 0);
                        // Sorts by rank, highest first, whatever order the list is in now.
                        Collections.sort(tests, new Comparator<Test>() {
                            @Override
                            public int compare(Test test1, Test test2) {
                                return Integer.compare(test2.getrank(), test1.getrank());
                            }
                        });
                        testAdapter.notifyDataSetChanged();
                    }
                }
            });

            root.findViewById(R.id.tvTryAgain).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Try-again reloads with the current pageIndex, so after paging it asks again
                    // for the last page requested.
                    loadAttemptedTests();
                }
            });

            registerForContextMenu(binding.mRecyclerView);

            binding.mRecyclerView.addOnScrollListener(new ScrollListener(this));

        }

        // Runs on every onCreateView, including when the retained binding is reused, so returning
        // to the fragment always asks the server again.
        pageIndex = 0;
        loadAttemptedTests();
        // Subscribers never see the unlock-reattempts card; this runs on every view creation, so a
        // change in subscription shows up the next time the view is built.
        if (userCache.isSubscribed())
            binding.cvUnlockReAttempts.setVisibility(View.GONE);
        else
            binding.cvUnlockReAttempts.setVisibility(View.VISIBLE);
        // The anonymous TypeToken subclass keeps the ArrayList<Course> generic type that Gson
        // needs, since a plain class literal would lose the element type.
        Type type = new TypeToken<ArrayList<Course>>() {
        }.getType();
        // With no saved string Gson returns null, and filterCourses turns that into an empty list,
        // so the adapter always gets a non-null list.
        unattemptedCourses = new Gson().fromJson(preferences.getString("unattemptedTestCourses", null), type);
        List<Course> courses = filterCourses(unattemptedCourses);
        courseAdapter = new CourseRevisionAdapter(getActivity(), courses, "", new ItemClickCallback() {
            @Override
            public void onItemClick(int position, View v) {

                // The click reads from the filtered list the adapter was built with, so positions
                // match what is shown.
                startActivity(new Intent(requireContext(), HeaderSingleViewActivity.class)
                        .putExtra("courseID", courses.get(position).getCourseId())
                        .putExtra("Title",courses.get(position).getTitle())
                        .putExtra("TYPE", "TEST")
                        .putExtra("SubTitle","All Tests")
                );
            }
        });
        // The attempted/unattempted tabs appear only for subscribers and never on the discussion
        // host. Everyone else gets the banner text.
        if (isSubscribed && calledFrom != 3) {
            binding.tabs.setVisibility(View.VISIBLE);
            binding.tvAttempTestTv.setVisibility(View.GONE);
        }else {
            binding.tabs.setVisibility(View.GONE);
            binding.tvAttempTestTv.setVisibility(View.VISIBLE);
        }
        com.valmerix.util.RecyclerLayoutHelper.setLinearLayout(1, binding.lvCourses);

        binding.lvCourses.setAdapter(courseAdapter);
        // The view always opens on the attempted tab, even if the user had switched to unattempted
        // before the view was rebuilt.
        binding.tvAttempted.setSelected(true);
        binding.mRecyclerView.setVisibility(View.VISIBLE);
        binding.tvUnAttemptedTest.setSelected(false);

        // Switching to unattempted swaps the test list for the course list and hides the view-more
        // button and divider, leaving the list's truncation state untouched.
        binding.tvUnattempted.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                analytics.logEvent("MyProfile_testTab_unatmptFltr",null);
                binding.tvUnattempted.setSelected(true);
                binding.tvAttempted.setSelected(false);
                binding.lvCourses.setVisibility(View.VISIBLE);
                binding.mRecyclerView.setVisibility(View.GONE);
                binding.cvOtherOptions.setVisibility(View.VISIBLE);
                binding.tvViewMoreOthers.setVisibility(View.GONE);
                binding.view0.setVisibility(View.GONE);
            }
        });
        // The view-more button comes back only if the first page was truncated, so short lists
        // stay without it.
        binding.tvAttempted.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                analytics.logEvent("MyProfile_testTab_atmptFltr",null);
                binding.tvUnattempted.setSelected(false);
                binding.tvAttempted.setSelected(true);
                binding.lvCourses.setVisibility(View.GONE);
                binding.mRecyclerView.setVisibility(View.VISIBLE);
                if (isTruncated)
                    binding.tvViewMoreOthers.setVisibility(View.VISIBLE);
                binding.view0.setVisibility(View.VISIBLE);
            }
        });

        // Example: a non-subscriber with a count of 3 sees the free tag; at 5 this line leaves the
        // tag as the layout defines it, since nothing here hides it.
        int practiceOpenCount = preferences.getInt("practiceOpenCount", 0);
        if (!isSubscribed && practiceOpenCount <= 4)
            binding.freeTag.setVisibility(View.VISIBLE);

        return binding.getRoot();
    }


    /**
     * Fetches one page of attempted tests and merges it into the shared list. The shimmer replaces
     * the content only while the list is empty, so paging keeps existing rows on screen.
     */
    public void loadAttemptedTests() {
        headerLayout.setVisibility(View.GONE);
        if (tests.size() == 0) {
            binding.lrShimmerLayout.setVisibility(View.VISIBLE);
            binding.rlContent.setVisibility(View.GONE);
            // On the discussion host the banner's visibility is left as it is.
            if (calledFrom != 3)
                binding.tvAttempTestTv.setVisibility(View.GONE);

        }
        FirebaseAnalytics.getInstance(context).logEvent("apiCallForAttemptedTest",null);
        CommonParams.Builder builder = new CommonParams.Builder();
        builder.add("YOUR_API_KEY", "apiKey");
        builder.add(userCache.getUserId(), "UserId");
        // The page parameter is pageIndex at call time; the view-more handler raises it before
        // calling here.
        builder.add(pageIndex, "page");
        // adds the user's token and builds the parameters
        CommonParams commonParams = com.valmerix.retrofit2.TokenBuildHelper.buildWithToken(userCache, builder, "token", builder);
        Bundle b = new Bundle();
        b.putString("apiname", "apiCallForAttemptedTest");
        analytics.logEvent("AttemptedTestFragment",b);
        Observable<CommonResponse> observable = RestClient.getApiService().getAttemptedTest(commonParams.getMap());
        // doOnError runs on the main thread, hides the shimmer and logs, and the failure then
        // reaches the observer's onError.
        observable.observeOn(AndroidSchedulers.mainThread()).doOnError(throwable -> {
                    if (isAdded())
                        binding.lrShimmerLayout.setVisibility(View.GONE);
                    analytics.logEvent("Er_atmptTest",null);
                })
                .subscribeOn(io.reactivex.rxjava3.schedulers.Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<CommonResponse>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                    }

                    @Override
                    public void onError(Throwable e) {
                        // onError touches views only while the fragment is added, since the
                        // binding may belong to a view that is gone.
                        if (isAdded()){
                            binding.progressbarsmallnew.setVisibility(View.GONE);
                            progressWheel.stopSpinning();
                            progressWheel.setVisibility(View.GONE);
                            binding.lrShimmerLayout.setVisibility(View.GONE);
                            // With no rows loaded, the error shows the try-again panel.
                            if (tests.isEmpty()) {
                                ((TextView) placeholderLayout.findViewById(R.id.tvPlaceholder)).setText(R.string.something_went_wrong);
                                placeholderLayout.findViewById(R.id.llNoInternet).setVisibility(View.VISIBLE);
                                placeholderLayout.setVisibility(View.VISIBLE);
                            }
                        }
                    }

                    @Override
                    public void onNext(CommonResponse apiResponse) {
                        // Loaders and the placeholder are hidden before the null check, so even a
                        // null response leaves no spinner on screen.
                        progressWheel.stopSpinning();
                        binding.lrShimmerLayout.setVisibility(View.GONE);
                        binding.rlContent.setVisibility(View.VISIBLE);
                        binding.progressbarsmallnew.setVisibility(View.GONE);
                        progressWheel.setVisibility(View.GONE);
                        placeholderLayout.setVisibility(View.GONE);
                        if (apiResponse != null) {
                            binding.lrHeading.setVisibility(View.VISIBLE);
                            binding.nodataView.emptyLayout.setVisibility(View.GONE);
                            binding.cvOtherOptions.setVisibility(View.VISIBLE);
                            // Stored before the size checks, so an empty page still stops further
                            // paging when the server says there is no more.
                            hasMorePages = apiResponse.hasMore();
                            if (apiResponse.test != null && isAdded()) {
                                if (apiResponse.test.size() != 0) {
                                    // With results present, the other-options card stays only on
                                    // host 1; the line above showed it for every host.
                                    if (calledFrom == 1)
                                        binding.cvOtherOptions.setVisibility(View.VISIBLE);
                                    else
                                        binding.cvOtherOptions.setVisibility(View.GONE);

                                    // Page 0 replaces the list, which also makes a reload from
                                    // onResume or try-again start from a clean list.
                                    if (pageIndex == 0)
                                        tests.clear();
                                    tests.addAll(apiResponse.test);
                                    // The whole merged list is sorted newest first by timestamp,
                                    // so rows from a later page are placed by time, not just added
                                    // at the end.
                                    Collections.sort(tests,new Comparator<Test>() {
                                        @Override
                                        public int compare(Test test1, Test test2) {
                                            return Long.compare(test2.getTestTimeStamp(), test1.getTestTimeStamp());
                                        }
                                    });
                                    // Non-subscribers with at least one attempted test see the
                                    // banner.
                                    if (tests.size() > 0 && !isSubscribed) {
                                        binding.tvAttempTestTv.setVisibility(View.VISIBLE);
                                    } else {
                                        if (calledFrom != 3)
                                            binding.tvAttempTestTv.setVisibility(View.GONE);
                                    }

                                    // Truncation is decided only on the first page. Example: 12
                                    // tests show 7 rows with the button and isTruncated true; 5
                                    // tests show all 5 with no button. On later pages every
                                    // loaded row is shown.
                                    if (tests.size() > 7 && pageIndex == 0) {
                                        testAdapter.visibleCount = 7;
                                        binding.tvViewMoreOthers.setVisibility(View.VISIBLE);
                                        isTruncated = true;
                                    } else if (pageIndex == 0) {
                                        testAdapter.visibleCount = tests.size();
                                        binding.tvViewMoreOthers.setVisibility(View.GONE);
                                        isTruncated = false;
                                    } else {
                                        testAdapter.visibleCount = tests.size();
                                        testAdapter.notifyDataSetChanged();
                                    }
                                }else if (pageIndex == 0) {
                                    binding.rlContent.setVisibility(View.GONE);
                                    binding.tvViewMoreOthers.setVisibility(View.GONE);
                                    binding.tabs.setVisibility(View.GONE);
                                }
                            }
                        }
                    }

                    @Override
                    public void onComplete() {
                    }
                });


    }

    @Override
    public void onDestroyView() {
        // The binding field is not cleared here, which is what lets onCreateView reuse it through
        // its null check.
        super.onDestroyView();

    }

    /**
     * Always returns a new list, empty for null input. On API 24 and above, courses go through
     * CourseFilter; older devices get every course unfiltered, since streams need API 24.
     */
    public List<Course> filterCourses(List<Course> list) {
        List<Course> courses = new ArrayList<>();
        if (list != null) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N)
                courses = list.stream().filter(new CourseFilter()).collect(Collectors.toList());
            else
                courses.addAll(list);
        }
        return courses;
    }

    
    @Override
    public void onResume() {
        super.onResume();
        // The preferences null check covers an onResume before onCreateView has set the field.
        // When the flag is true the list is reloaded from page 0 so it replaces the old rows.
        if (preferences != null && preferences.getBoolean("is_new_testupadte_attemptedtest", false)) {
            com.valmerix.util.PrefsAndParamsHelper.putFlag(preferences, "is_new_testupadte_attemptedtest", false);
            pageIndex = 0;
            loadAttemptedTests();
        }
        try {
            // On the discussion host the toolbar title is set back each time the fragment resumes.
            // If the context is not that activity, the cast fails and the exception is only
            // printed.
            if (calledFrom == 3){
                ((DiscusQuestionsActivity)requireContext()).updateToolbar(null,requireContext().getResources().getString(R.string.discuss_question));
            }
        }catch (Exception e){
            e.printStackTrace();
        }
        if(requireContext() instanceof RecommendedTestActivity){
        }


    }

    @Override
    public void onStart() {
        super.onStart();
        if(getActivity() != null) {
            if (getActivity().getLocalClassName().equals("RecommendedTestActivity")) {
            Log.d("llll", "onStart: "+",,RecommendedTestActivity,,,reco" + getActivity().getLocalClassName());
            }
        }else {
            Log.d("llll", "onStart: "+getActivity().getLocalClassName()+"hhhh");
        }

        // These listeners are set on every onStart; each call replaces the previous listener on
        // the same view, so none are stacked.
        binding.cvMarkedForReview.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                FirebaseAnalytics.getInstance(context).logEvent("LearnScr_headerTestScr_mark_for_review",null);
                startActivity(new Intent(requireContext(), MarkedForReviewActivity.class));
            }
        });
        binding.cvUnlockReAttempts.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Open paywall
                FirebaseAnalytics.getInstance(context).logEvent("MyProfile_test_oth_unlock_click",null);
                Bundle bundle = new Bundle();
                bundle.putInt("bundleId",0);
                Intent intent = new Intent(getActivity(), PaymentBaseActivity.class);
                intent.putExtras(bundle);
                // The request code 200 goes through the host activity's startActivityForResult, so
                // the result comes back to that activity, not to this fragment.
                getActivity().startActivityForResult(intent, 200);
            }
        });
        binding.cvPracticeNdRevise.setOnClickListener(new PracticeClickListener(this));
        binding.cvUnAttemptedTest.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                FirebaseAnalytics.getInstance(context).logEvent("LearnScr_headerTestScr_unattempted_tests",null);
                // The activity field is set only during the one-time setup in onCreateView, so
                // this checks that setup ran before opening unattempted tests.
                if (activity != null){
                    CommonUtil.Companion.openUnattemptedTests(requireActivity(), preferences);
                }
            }
        });
        binding.tvViewMoreOthers.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Expanding shows every loaded row. With more than 20 rows before any collapse, a
                // row range is passed to the adapter: 40 rows give 21 and 40, and 47 rows give 40
                // and 47 (47 minus 47 % 20); other cases refresh the whole list.
                if (isCollapsed) {
                    testAdapter.visibleCount = tests.size();
                    if(tests.size()>20 && !hasExpandedOnce) {
                        if (tests.size() % 20 == 0) {
                            testAdapter.i(tests.size() - 19, tests.size());
                        }else {
                            testAdapter.i(tests.size() - tests.size() % 20, tests.size());
                        }
                    }
                    else {
                        testAdapter.notifyDataSetChanged();
                    }
                    // While the server has more pages, each expand click loads the next page and
                    // the button keeps its expand role; only when hasMorePages is false does it
                    // switch to "view less".
                    if (hasMorePages) {
                        pageIndex += 1;
                        loadAttemptedTests();
                    } else {
                        isCollapsed = false;
                        binding.tvViewMoreOthers.setText(R.string.view_less2);
                        binding.tvViewMoreOthers.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.ic_arrow_up_blue, 0);
                    }
                } else {
                    // Collapsing shows 6 rows. Example: 30 loaded tests give "View 24 more".
                    // hasExpandedOnce is set so later expands skip the range branch.
                    isCollapsed = true;
                    hasExpandedOnce = true;
                    testAdapter.visibleCount = 6;
                    testAdapter.notifyDataSetChanged();
                    int i = tests.size() - 6;
                    binding.tvViewMoreOthers.setText("View " + i + " more");
                    binding.tvViewMoreOthers.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.ic_arrow_down, 0);
                }
            }
        });
    }
    /**
     * Static so it takes the fragment explicitly and reads its list, context and subscription
     * state. It returns early when the fragment is detached or pos is -1 or past the end of the
     * list, so a stale adapter position opens nothing.
     */
    public static void showTestOptions(AttemptedTestFragment fragment, int pos) {
        if (fragment.getActivity() == null || pos==-1 || pos >= fragment.tests.size())
            return;
        Test test = fragment.tests.get(pos);

        SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(fragment.getActivity());
        // Category id and name come from default preferences with "0" when missing, and are handed
        // to the reattempt listener along with the test.
        String catId = preferences.getString("catId", "0");
        String catName = preferences.getString("catName", "0");
        BottomSheetDialog bottomSheetDialog = new BottomSheetDialog(fragment.context, R.style.AppBottomSheetDialogTheme3);

        BottomSheetTestOptionsBinding bottomSheetBinding = BottomSheetTestOptionsBinding.inflate(fragment.getLayoutInflater());
        bottomSheetDialog.setContentView((RelativeLayout) bottomSheetBinding.rootLayout);

        // For subscribers the trailing drawable on the reattempt option is removed; its click
        // listener is the same either way.
        if (fragment.isSubscribed)
            bottomSheetBinding.tvReattempt.setCompoundDrawablesRelativeWithIntrinsicBounds(0, 0, 0, 0);
        bottomSheetBinding.tvReattempt.setOnClickListener(new AttemptAgainClickListener4(fragment, bottomSheetDialog, test, catId, catName));
        bottomSheetBinding.tvViewResult.setOnClickListener(new ResultClickListener(fragment, bottomSheetDialog, test));
        try {
            // The dialog is shown only while the host activity is alive; any exception from
            // showing it is caught and ignored, so the click just does nothing.
            if (!fragment.getActivity().isFinishing() && !fragment.getActivity().isDestroyed()) {
                bottomSheetDialog.show();
            }
        } catch (Exception exception) {
        }
    }

}
