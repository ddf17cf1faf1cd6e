/*
 * Shows a paged list of discussion posts for a course, chapter or test, loaded from the REST API
 * through RxJava, with a bottom-sheet filter by test and an upgrade button that opens the payment
 * screen. onCreateView binds the views, reads the arguments and preferences, and wires the filter,
 * upgrade, scroll and back-press handlers. It then calls fetchData(-1) to request the page given
 * by pageNumber. Each response either replaces or appends to the discussions list shared with
 * DiscussionAdapter, or, when the test has not been attempted, opens the unattempted-test dialog.
 * Every subscription goes into one CompositeDisposable that is cleared when the view is destroyed.
 */
package com.valmerix.ui.fragments;

import com.valmerix.R;
import android.app.AlertDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.InsetDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.valmerix.retrofit2.TokenParamsHelper;
import androidx.viewbinding.ViewBindings;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.Fragment;
import com.valmerix.util.ViewActivityHelper;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import com.valmerix.util.NetworkErrorHelper;

import com.valmerix.adapter.DiscussionAdapter;
import com.valmerix.adapter.TestFilterAdapter;
import com.valmerix.databinding.FragmentTestDiscussionBinding;
import com.valmerix.databinding.LayoutEmptyBinding;
import com.valmerix.datamodels.AnsweredQuestion;
import com.valmerix.datamodels.CourseItem;
import com.valmerix.datamodels.DiscussionResponse;
import com.valmerix.datamodels.TestItem;
import com.valmerix.datamodels.UserData;
import com.valmerix.payment.ui.PaymentBaseActivity;
import com.valmerix.retrofit2.CommonParams;
import com.valmerix.retrofit2.RestClient;
import com.valmerix.util.CommonUtil;
import com.valmerix.util.UserCacheManager;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.google.firebase.analytics.FirebaseAnalytics;

import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.core.Observer;
import io.reactivex.rxjava3.disposables.CompositeDisposable;
import io.reactivex.rxjava3.disposables.Disposable;

import java.util.ArrayList;

public class TestDiscussionFragment extends Fragment {
    /**
     * Assigned in onCreateView; fetchData and its callbacks dereference it, so they must run only
     * after the view has been created.
     */
    public FragmentTestDiscussionBinding binding;
    public DiscussionAdapter discussionAdapter;
    public int currentItems, totalItems, scrollItems;
    public FirebaseAnalytics firebaseAnalytics;
    public String courseId = "";
    public String testId = "";
    public LinearLayoutManager layoutManager;
    /**
     * 0 marks the first page: fetchData shows the shimmer, and onNext replaces the list instead of
     * appending to it.
     */
    public int pageNumber = 0;
    public UserCacheManager userCacheManager;
    public SharedPreferences prefs;
    public AlertDialog dialog;
    public boolean isLoading = false;
    /**
     * Overwritten from every response for an attempted test; an unattempted response leaves it
     * unchanged.
     */
    public boolean hasMore = true;
    /**
     * The same list instance is handed to DiscussionAdapter, so it is mutated in place and
     * followed by notifyDataSetChanged rather than reassigned.
     */
    public ArrayList<AnsweredQuestion> discussions;
    public String categoryId, categoryName;
    public boolean isLocked = false;
    public boolean isPurchased = false;
    /**
     * Index into tests of the selected filter entry, with -1 meaning none is selected.
     */
    public int selectedIndex = -1;
    /**
     * Filled once from a first-page response while still empty, and shared with the filter bottom
     * sheet's adapter.
     */
    public ArrayList<TestItem> tests;
    public UserData userData;
    public String chapterId = "";
    /**
     * Holds the network subscriptions so they can be released together with the view.
     */
    private final CompositeDisposable disposables = new CompositeDisposable();

    @Override
    public void onDestroyView() {
        // clear() disposes the pending requests so their callbacks cannot touch a destroyed
        // binding, yet the container stays usable for subscriptions made by a recreated view.
        disposables.clear();
        super.onDestroyView();
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflated without a parent, so the container is not used here. The root must be a
        // LinearLayout because it is cast to one when the binding is built.
        View root = getLayoutInflater().inflate(R.layout.fragment_test_discussion, null, false);
        FragmentTestDiscussionBinding viewBinding = null;
        // id always holds the view last looked up. When a lookup returns null the nesting stops
        // with id naming that view, and the exception below reports it. clHeading, tvFilter,
        // tvSubheadingUpgrade and tvSubtitle are only checked for presence and are not kept in the
        // binding.
        int id = R.id.clHeading;
        if ((ConstraintLayout) ViewBindings.findChildViewById(root, id) != null) {
            id = R.id.lrFilterLayout;
            LinearLayout lrFilterLayout = (LinearLayout) ViewBindings.findChildViewById(root, id);
            if (lrFilterLayout != null) {
                id = R.id.lrShimmer;
                LinearLayout lrShimmer = (LinearLayout) ViewBindings.findChildViewById(root, id);
                if (lrShimmer != null) {
                    id = R.id.lrUpgrade;
                    LinearLayout lrUpgrade = (LinearLayout) ViewBindings.findChildViewById(root, id);
                    if (lrUpgrade != null) {
                        id = R.id.nodata;
                        View nodataView = ViewBindings.findChildViewById(root, id);
                        if (nodataView != null) {
                            LayoutEmptyBinding nodata = LayoutEmptyBinding.bind(nodataView);
                            id = R.id.progressbarsmallnew;
                            ProgressBar progressBar = (ProgressBar) ViewBindings.findChildViewById(root, id);
                            if (progressBar != null) {
                                id = R.id.rlList;
                                RelativeLayout rlList = (RelativeLayout) ViewBindings.findChildViewById(root, id);
                                if (rlList != null) {
                                    id = R.id.rlUpgradeBtn;
                                    RelativeLayout rlUpgradeBtn = (RelativeLayout) ViewBindings.findChildViewById(root, id);
                                    if (rlUpgradeBtn != null) {
                                        id = R.id.rvDiscussions;
                                        RecyclerView rvDiscussions = (RecyclerView) ViewBindings.findChildViewById(root, id);
                                        if (rvDiscussions != null) {
                                            id = R.id.tvFilter;
                                            if ((TextView) ViewBindings.findChildViewById(root, id) != null) {
                                                id = R.id.tvQuotes;
                                                TextView tvQuotes = (TextView) ViewBindings.findChildViewById(root, id);
                                                if (tvQuotes != null) {
                                                    id = R.id.tvSubheadingUpgrade;
                                                    if ((TextView) ViewBindings.findChildViewById(root, id) != null) {
                                                        id = R.id.tvSubtitle;
                                                        if ((TextView) ViewBindings.findChildViewById(root, id) != null) {
                                                            id = R.id.tvTestName;
                                                            TextView tvTestName = (TextView) ViewBindings.findChildViewById(root, id);
                                                            if (tvTestName != null) {
                                                                viewBinding = new FragmentTestDiscussionBinding((LinearLayout) root,
                                                                        lrFilterLayout, lrShimmer, lrUpgrade, nodata, progressBar,
                                                                        rlList, rlUpgradeBtn, rvDiscussions, tvQuotes, tvTestName);
                                                            }
                                                        }
                                                    }
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        if (viewBinding == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(root.getResources().getResourceName(id)));
        }
        binding = viewBinding;
        // The cache manager is needed later by fetchData to add the token parameters.
        userCacheManager = UserCacheManager.Companion.getInstance(requireContext());
        userData = userCacheManager.getUserData();
        prefs = androidx.preference.PreferenceManager.getDefaultSharedPreferences(requireContext());

        // Requires non-null arguments. courseId has no default and may be null; testId and
        // chapterid fall back to "".
        courseId = getArguments().getString("courseId");
        testId = getArguments().getString("testId", "");
        // Both values default to "0" and are passed on to the payment screen by the upgrade
        // button.
        categoryId = prefs.getString("catId", "0");
        categoryName = prefs.getString("catName", "0");
        chapterId = getArguments().getString("chapterid", "");
        binding.tvQuotes.setText(CommonUtil.Companion.getQuote(requireContext()));
        FirebaseAnalytics.getInstance(requireContext()).logEvent("Discuss_hdrQues_Course_QueScr_view", null);

        // With a test name the filter is hidden and the name is shown; otherwise the course name
        // is shown. A later response with two or more tests still sets the filter visible again.
        if (!TextUtils.isEmpty(getArguments().getString("testName")))
        {
            binding.lrFilterLayout.setVisibility(View.GONE);
            binding.tvTestName.setText(getArguments().getString("testName"));
        } else
            binding.tvTestName.setText(getArguments().getString("courseName"));

        firebaseAnalytics = FirebaseAnalytics.getInstance(requireContext());
        getArguments().getString("testId");
        getArguments().getString("chapterid");
        discussions = new ArrayList<>();
        tests = new ArrayList<>();
        layoutManager = new LinearLayoutManager(requireContext());
        binding.rvDiscussions.setLayoutManager(layoutManager);
        // Each click builds a new bottom sheet that lists the tests currently held in the shared
        // tests list.
        binding.lrFilterLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                firebaseAnalytics.logEvent("Discuss_hdrQues_Course_QueScr_fltr_click", null);
                final BottomSheetDialog mBottomSheetDialog = new BottomSheetDialog(requireContext());
                // Heights are in pixels; the peek height is applied with animation.
                mBottomSheetDialog.getBehavior().setMaxHeight(1800);
                mBottomSheetDialog.getBehavior().setPeekHeight(1500, true);
                View view2 = getLayoutInflater().inflate(R.layout.layout_filter_resyclerv_bottomsheet, null, false);
                int i = R.id.lvList;
                // Same id-tracking pattern as in onCreateView: i names the view whose lookup
                // failed when the exception is thrown.
                RecyclerView recyclerView = (RecyclerView) ViewBindings.findChildViewById(view2, i);
                if (recyclerView != null) {
                    i = R.id.tvTitle;
                    TextView textView = (TextView) ViewBindings.findChildViewById(view2, i);
                    if (textView != null) {
                        LinearLayout linearLayout = (LinearLayout) view2;
                        mBottomSheetDialog.setContentView(linearLayout);
                        textView.setText("Filter by tests");
                        recyclerView.setLayoutManager(new LinearLayoutManager(requireContext()));
                        TestFilterAdapter adapter = new TestFilterAdapter();
                        adapter.context = requireContext();
                        // The adapter gets the live tests list and the value isPurchased has at
                        // the moment of the click.
                        adapter.tests = tests;
                        adapter.isPurchased = isPurchased;
                        adapter.listener = new TestFilterClickListener(TestDiscussionFragment.this, mBottomSheetDialog);
                        recyclerView.setAdapter(adapter);
                        // The sheet is shown only while the fragment is attached and its activity
                        // is not finishing, so it is never put on a window that is going away.
                        if (isAdded() && getActivity() != null && !getActivity().isFinishing()) {
                            mBottomSheetDialog.show();
                        }
                        return;
                    }
                }
                throw new NullPointerException("Missing required view with ID: ".concat(view2.getResources().getResourceName(i)));
            }
        });
        binding.rlUpgradeBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // When offline, a toast is shown and the payment screen is not opened.
                if (!CommonUtil.Companion.isNetworkAvailable(getActivity()))
                {
                    NetworkErrorHelper.showNoInternetToast(getActivity());
                    return;
                }
                Bundle bundle = com.valmerix.util.IntentAnalyticsHelper.logEventAndNewBundle(firebaseAnalytics, "Discuss_hdrQues_Cours_QueScr_upgrd_click", null);
                bundle.putString("courseId", courseId);
                bundle.putString("catId", categoryId);
                bundle.putString("catName", categoryName);
                bundle.putString("source", "Paid Test");
                bundle.putString("loader", "Locked Test \nPart of Paid Plan");
                // For example, testId "42" gives "qid=42", and an empty testId gives "qid=".
                bundle.putString("id", "qid=" + testId);
                Intent intent = new Intent(requireContext(), PaymentBaseActivity.class);
                intent.putExtras(bundle);
                requireActivity().startActivity(intent);
            }
        });
        // The adapter keeps the discussions list, so every later change to that list must be
        // followed by a notify call.
        discussionAdapter = new DiscussionAdapter(requireActivity(), discussions, binding.rvDiscussions);
        binding.rvDiscussions.setAdapter(discussionAdapter);
        binding.rvDiscussions.addOnScrollListener(new PaginationScrollListener(this));
        // The purchase loop below still finishes first, because results are delivered through the
        // main-thread scheduler and so cannot run until onCreateView has returned.
        fetchData(-1);
        // If the course id is among the user's courses, mark it as purchased
        if (userData != null && userData.getCourses() != null && userData.getCourses().size() != 0) {
            for (CourseItem course : userData.getCourses()) {
                // Compares case-insensitively with each course id converted to a String, so "12"
                // matches course id 12. A null or empty courseId never marks a purchase.
                if (!(TextUtils.isEmpty(courseId)) && courseId.equalsIgnoreCase(String.valueOf(course.getCourseId()))) {
                    isPurchased = true;
                    break;
                }
            }
        }
        // Registered against the view's lifecycle, so the callback is removed when the view is
        // destroyed.
        BackPressCallback backPressCallback = new BackPressCallback(ViewActivityHelper.findActivity(container));
        requireActivity().getOnBackPressedDispatcher().addCallback(getViewLifecycleOwner(), backPressCallback);
        return binding.rootView;
    }

    /**
     * position is the index of the test to mark as selected in the filter, or -1 for none. The
     * page requested is pageNumber as it stands at the time of the call.
     */
    public final void fetchData(final int position) {
        // The shimmer replaces the list only for the first page; later pages load with the list
        // still visible.
        if (pageNumber == 0) {
            binding.lrShimmer.setVisibility(View.VISIBLE);
            binding.rlList.setVisibility(View.GONE);
        }
        CommonParams.Builder builder = new CommonParams.Builder();
        TokenParamsHelper.addTokenParams(userCacheManager, builder, "token", "apiKey", "YOUR_API_KEY");
        builder.add(courseId, "courseid");
        builder.add(chapterId, "chapterid");
        builder.add(testId, "testid");
        // Adds pageNumber under the "pageNumber" key and builds the final request parameters.
        CommonParams commonParams = com.valmerix.retrofit2.ParamsHelper.addIntAndBuild(pageNumber, builder, "pageNumber", builder);
        commonParams.getParams().toString();

        Observable<DiscussionResponse> observable = RestClient.getApiService().getDiscuss(commonParams.getParams());
        // The request runs on the io scheduler and its results arrive on the main thread, so view
        // updates in the callbacks happen on the UI thread.
        observable.subscribeOn(io.reactivex.rxjava3.schedulers.Schedulers.io())
                .observeOn(io.reactivex.rxjava3.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(new Observer<DiscussionResponse>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        // Tracked so that onDestroyView can cancel the request.
                        disposables.add(d);
                    }

                    @Override
                    public void onNext(DiscussionResponse response) {
                        response.getTests().size();
                        firebaseAnalytics.logEvent("Discuss_hdrQues_Course_QueScr_upgrd_view", null);
                            binding.lrShimmer.setVisibility(View.GONE);
                            binding.rlList.setVisibility(View.VISIBLE);
                            binding.progressbarsmallnew.setVisibility(View.GONE);
                            // An unattempted test opens the dialog and leaves the list and hasMore
                            // untouched.
                            if (response.isTestAttempted()) {
                                hasMore = response.hasMore();
                                // An empty first page shows the no-data layout with its action
                                // hidden. An empty later page goes to the else branch and appends
                                // nothing.
                                if (response.getDiscussions().size() == 0 && pageNumber == 0) {
                                    binding.nodata.noDataLayout.setVisibility(View.VISIBLE);
                                    binding.nodata.actionView.setVisibility(View.GONE);
                                    binding.nodata.tvMessage.setText("No discussions found!");
                                } else {
                                    if (pageNumber == 0)
                                    {
                                        // A first page replaces any earlier items, so a page-0
                                        // reload does not duplicate entries.
                                        discussions.clear();
                                        discussions.addAll(response.getDiscussions());
                                        // Tests are only taken while the list is empty, so the
                                        // filter keeps the first response's tests. For example,
                                        // fetchData(2) against an empty list with three tests
                                        // returned: nothing is deselected because selectedIndex is
                                        // -1, selectedIndex becomes 2, and tests[2] is marked. A
                                        // position outside the returned list makes get() throw.
                                        if (tests.size() == 0)
                                        {
                                            tests.addAll(response.getTests());
                                            // The filter is useful only with two or more tests, so
                                            // it is hidden for zero or one.
                                            if (tests.size() <= 1)
                                                binding.lrFilterLayout.setVisibility(View.GONE);
                                            else
                                                binding.lrFilterLayout.setVisibility(View.VISIBLE);
                                            if (tests.size() > 0)
                                            {
                                                if (position != -1) {
                                                    if (selectedIndex != -1)
                                                        tests.get(selectedIndex).setSelected(false);
                                                    selectedIndex = position;
                                                    tests.get(position).setSelected(true);
                                                }
                                            }
                                        }
                                    }
                                    else
                                        discussions.addAll(response.getDiscussions());
                                    // Runs for both replacing and appending, refreshing the whole
                                    // list.
                                    discussionAdapter.notifyDataSetChanged();
                                }
                            } else {
                                Dialog(testId, courseId);
                            }
                    }

                    @Override
                    public void onError(Throwable e) {
                        // Restores the list view and shows a toast. pageNumber is not changed and
                        // the request is not retried.
                        binding.lrShimmer.setVisibility(View.GONE);
                        binding.rlList.setVisibility(View.VISIBLE);
                        binding.progressbarsmallnew.setVisibility(View.GONE);
                        Toast.makeText(requireContext(), R.string.something_went_wrong, Toast.LENGTH_SHORT).show();
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    @Override
    public final void onStart() {
        super.onStart();
        // Recomputed on each start from the cached user data, so a change in course lock status
        // shows up after returning to the screen.
        isLocked = CommonUtil.Companion.isCourseLocked(userCacheManager, courseId);

    }

    /**
     * Inflates the unattempted-test dialog, wires its attempt and cancel buttons, and keeps it in
     * the dialog field.
     */
    private void Dialog(final String testId, final String courseId) {
        // Checked first, because the fragment may have been detached by the time the response
        // arrives.
        if (!isAdded()) return;
        firebaseAnalytics.logEvent("Discuss_hdrQues_TestQues_atmptTest_view", null);
        View view = getLayoutInflater().inflate(R.layout.dialog_unattempted_test, null, false);
        int i = R.id.tvAttempt;
        final TextView textView = (TextView) ViewBindings.findChildViewById(view, i);
        if (textView != null) {
            i = R.id.tvCancel;
            final TextView textView2 = (TextView) ViewBindings.findChildViewById(view, i);
            if (textView2 != null) {
                final LinearLayout linearLayout = (LinearLayout) view;
                // The attempt listener receives the test and course ids passed in here.
                textView.setOnClickListener(new AttemptTestClickListener(this, testId, courseId));
                textView2.setOnClickListener(new CancelDialogClickListener(this));
                dialog = new AlertDialog.Builder(requireContext()).setView(linearLayout).create();
                // Checked again so the dialog is shown only while the fragment is still attached.
                if (isAdded()) {
                    if (dialog.getWindow() != null) {
                        // Transparent background with a small inset around the dialog
                        dialog.getWindow().setBackgroundDrawable(new InsetDrawable(new ColorDrawable(0), 10));
                    }
                    dialog.show();
                }
                return;
            }
        }
        // i names the dialog view whose lookup failed.
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(i)));
    }
}
