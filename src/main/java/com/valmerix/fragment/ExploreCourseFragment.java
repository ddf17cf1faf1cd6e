/*
 * Drives a course-discovery screen. On view creation it binds every layout view, reads saved
 * category values from preferences and fragment arguments, and then either requests the explore
 * categories from the server or observes a cached copy through a view model. That response goes to
 * onExploreCategoriesLoaded, which labels the two main category cards, fills the third container's
 * list and builds the expandable group list. Card and category clicks call
 * loadDividedSubCategories with a main category id. Chosen course ids collect in selectedCourseIds
 * and are sent in one enrollment request. The static methods take the fragment as a parameter, and
 * most fields are public so outside callback objects can read and change its state.
 */
package com.valmerix.fragment;

import com.valmerix.R;
import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBindings;
import androidx.core.content.ContextCompat;
import androidx.core.widget.NestedScrollView;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;
import androidx.preference.PreferenceManager;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.valmerix.activity.ExploreCoursePickCallback;
import com.valmerix.activity.ActionClickListener;
import com.valmerix.activity.EnrollPollRunnable;
import com.valmerix.activity.LeaveCategoryActivity;
import com.valmerix.activity.EnrollTimeoutRunnable;
import com.valmerix.activity.ProgressDismissRunnable;
import com.valmerix.adapter.CategoryGroupAdapter;
import com.valmerix.adapter.ChildCategoryAdapter;
import com.valmerix.adapter.EnrolledCourseAdapter;
import com.valmerix.adapter.ExploreCategoryAdapter;
import com.valmerix.adapter.MainCategoryAdapter;
import com.valmerix.adapter.OnBoardingAdapter;
import com.valmerix.adapter.SubCategoryAdapter;
import com.valmerix.callback.CategoryClickCallback;
import com.valmerix.customViews.ProgressDialogHelper;
import com.valmerix.databinding.PlaceHolderBinding;
import com.valmerix.databinding.FragmentExploreCourseBinding;
import com.valmerix.datamodels.Category;
import com.valmerix.datamodels.CategoryGroup;
import com.valmerix.datamodels.Course;
import com.valmerix.datamodels.ExploreCategoriesResponse;
import com.valmerix.datamodels.ExploreCategoryItem;
import com.valmerix.home.HomeActivity;
import com.valmerix.retrofit2.CommonParams;
import com.valmerix.retrofit2.RestClient;
import com.valmerix.util.CommonUtil;
import com.valmerix.util.NonScrollExpandableListView;
import com.valmerix.util.UserCacheManager;
import com.valmerix.viewmodels.DiscussTabViewModel;
import com.google.firebase.analytics.FirebaseAnalytics;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

// Fragment for exploring course categories and enrolling in selected courses.
public class ExploreCourseFragment extends Fragment implements View.OnClickListener {

    /**
     * Assigned only after every view lookup in onCreateView succeeds. Every other method reads
     * views through it, so none of them may run before onCreateView has returned.
     */
    public FragmentExploreCourseBinding binding;
    public boolean showAllCourses;
    /**
     * Read from the "show_category_courses" argument. It is one of the conditions that decides
     * whether the "view of" card is shown.
     */
    public boolean showCategoryCourses;
    public boolean coursesLoaded;
    public ExploreCategoryAdapter exploreCategoryAdapter;
    /**
     * Emptied together with exploreCategories when the response has only one category group.
     */
    public ArrayList<Course> courseList;
    public ArrayList<Course> enrolledCourses;
    public ArrayList<Category> subCategories;
    public ArrayList<Category> childCategories;
    /**
     * Master copy of the group 3 categories. It is used to restore subCategoryItems whenever the
     * main category list goes back to grid form.
     */
    public ArrayList<Category> allSubCategories;
    /**
     * Joined with commas into a single request parameter by enrollSelectedCourses; for example
     * ["12","40"] is sent as "12,40".
     */
    public ArrayList<String> selectedCourseIds;
    public MainCategoryAdapter categoryAdapter;
    public SubCategoryAdapter subCategoryAdapter;
    public CategoryGroupAdapter courseGroupAdapter;
    public ChildCategoryAdapter childCategoryAdapter;
    public EnrolledCourseAdapter enrolledCoursesAdapter;
    /**
     * Sent as "Cat_Name" with each Main_Category_Click event. Callers set it before calling
     * selectFirstCategory or selectSecondCategory, because those methods log whatever value it
     * holds at that moment.
     */
    public String selectedCategoryName;
    public String clickedLink;
    /**
     * Loaded from preferences with "0" as the default. The check before the "view of" card treats
     * "0" the same as no stored value.
     */
    public String catName;
    /**
     * Both handlers are created in onCreateView on the thread that runs it, and the delayed
     * enrollment and login runnables run on them.
     */
    public Handler handler;
    public Handler timeoutHandler;
    public EnrollPollRunnable enrollRunnable;
    public ExploreCoursesFetchRunnable pendingTask;
    public ProgressDismissRunnable dismissTask;
    public EnrollTimeoutRunnable enrollTimeoutRunnable;
    public SharedPreferences preferences;
    /**
     * Backing list of exploreCategoryAdapter. It is cleared and then followed by
     * notifyDataSetChanged so the adapter never shows stale rows.
     */
    public ArrayList<ExploreCategoryItem> exploreCategories;
    /**
     * The list that categoryAdapter actually displays. The category callback clears it and refills
     * it from allSubCategories, which changes the adapter's rows in place.
     */
    public ArrayList<Category> subCategoryItems;
    /**
     * Taken from the first two categories of group 0. selectFirstCategory loads mainCategoryId1
     * and selectSecondCategory loads mainCategoryId2.
     */
    public String mainCategoryId1;
    public String mainCategoryId2;
    /**
     * Set to the opposite of entranceExamSelected by the card clicks. The two flags let
     * onExploreCategoriesLoaded repeat a card choice that was made before the ids arrived.
     */
    public boolean class1Selected;
    public boolean entranceExamSelected;
    public String categoryId;
    public boolean scrolledDown;
    /**
     * Together with pageNumber, this is the input to the paginated course request in
     * fetchSubCategoryCourses.
     */
    public String subCategoryId;
    public UserCacheManager userCache;
    public String EtoCid;
    public FirebaseAnalytics analytics;
    public int totalCourseCount;
    /**
     * Defaults to true when the "default_selection" argument is absent; onCreateView resolves it
     * before it is used.
     */
    public boolean defaultSelection = true;
    public int navigateCount = 1;
    public String subCategoryHint = "";
    /**
     * Sent with both category requests. It stays empty until a categories response supplies a
     * value.
     */
    public String countryCode = "";
    public boolean boolIsInternet = false;
    public boolean loading = true;
    /**
     * True means the screen reads the cached categories and makes no network call. It only becomes
     * false when the "is_explore_api_call" argument is present and the stored flag is false.
     */
    public boolean exploreApiCalled = true;
    public boolean lastPageReached = false;
    public String searchText = "";
    public String courseIdText = "";
    public String courseNameText = "";
    public int pageNumber = 0;

    /**
     * Builds the request from the fragment's token, subCategoryId and pageNumber, so callers must
     * set those two fields first. It runs the paginated course request off the main thread and
     * delivers the result to a subscriber that is given the fragment.
     */
    public static void fetchSubCategoryCourses(ExploreCourseFragment fragment) {
        CommonParams.Builder builder1 = new CommonParams.Builder();
        builder1.add(fragment.userCache.getToken(), "token");
        builder1.add("YOUR_API_KEY", "apiKey");
        builder1.add(fragment.subCategoryId, "CategoryId");
        builder1.add(fragment.pageNumber, "pageNumber");
        CommonParams commonParams = new CommonParams(builder1);
        commonParams.toMap().toString();

        // The request runs on a background scheduler and its result is observed on the main
        // thread, so the subscriber may touch views. Errors are first passed to a handler that
        // holds the fragment, and onErrorResumeNext then swaps in a fallback source so the chain
        // does not end in an error.
        RestClient.getRxApi().getExploreCourseSubcategoryCourseList_Pagination(commonParams.toMap())
                .doOnError(new ExploreCoursesErrorConsumer(fragment, 0))
                .onErrorResumeNext(new com.valmerix.util.PrefsAndParamsHelper(19))
                .subscribeOn(io.reactivex.rxjava3.schedulers.Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ExploreCoursesPageObserver(fragment));
    }

    // The first group holds the two main categories, groups 1 and 2 fill the expandable list
    // and group 3 fills the third container.
    public static void onExploreCategoriesLoaded(ExploreCourseFragment fragment, ExploreCategoriesResponse response) {
        // A null response or a null group list leaves every field and view unchanged.
        if (response != null && response.getGroups() != null) {
            List<CategoryGroup> groups = response.getGroups();
            int i = 0;
            // Group 0 must exist and hold at least one category. Otherwise the whole update is
            // skipped, including groups 1 to 3.
            if (!groups.isEmpty() && groups.get(0) != null && response.getGroups().get(0).getCategories() != null
                    && !response.getGroups().get(0).getCategories().isEmpty()) {
                // Both lists are copies, so later changes to the response lists do not reach these
                // locals.
                ArrayList<Category> mainCategories = new ArrayList<>(response.getGroups().get(0).getCategories());
                ArrayList<CategoryGroup> allGroups = new ArrayList<>(response.getGroups());
                // Once this is stored, later category requests send the server-supplied country
                // code in place of an empty one.
                fragment.countryCode = response.getCountryCode();
                if (mainCategories.size() > 1) {
                    // tvCategory2 and mainCategoryId1 both come from index 0, and tvCategory1 and
                    // mainCategoryId2 both come from index 1. A card's label therefore matches the
                    // id its click path loads.
                    fragment.binding.tvCategory2.setText(mainCategories.get(0).getTitle());
                    fragment.binding.tvCategory1.setText(mainCategories.get(1).getTitle());
                    fragment.mainCategoryId1 = mainCategories.get(0).getId();
                    fragment.mainCategoryId2 = mainCategories.get(1).getId();
                    // Repeats a card selection that was made earlier, so its sub-categories are
                    // loaded with the ids that were just set.
                    if (fragment.class1Selected) {
                        fragment.selectFirstCategory();
                    } else if (fragment.entranceExamSelected) {
                        fragment.selectSecondCategory();
                    }
                }
                // A fourth group (index 3) exists only when there are more than three groups. Its
                // title and subtitle are combined into one HTML string, bold title over a smaller
                // subtitle, and passed with the text view to a CommonUtil helper.
                if (allGroups.size() > 3) {
                    TextView thirdCategoryText = fragment.binding.tvCategoryName3;
                    com.valmerix.util.TextAndParamsHelper.setHtmlText(CommonUtil.Companion,
                            "<b>" + allGroups.get(3).getTitle() + "</b><br><small><small>"
                                    + allGroups.get(3).getSubtitle() + "</small></small>", thirdCategoryText);
                    // subCategoryItems is cleared and refilled from allSubCategories, so after a
                    // load the displayed list matches the master list.
                    fragment.subCategoryItems.clear();
                    if (allGroups.get(3).getCategories().size() > 0) {
                        fragment.allSubCategories.addAll(allGroups.get(3).getCategories());
                    }
                    fragment.subCategoryItems.addAll(fragment.allSubCategories);
                }
                // Skipped when the fragment is not attached, because requireContext below throws
                // an IllegalStateException in that state.
                if (fragment.isAdded()) {
                    // With exactly two groups only group 1 goes into the adapter; with three or
                    // more, groups 1 and 2 both go in.
                    if (allGroups.size() > 1) {
                        ArrayList<CategoryGroup> examGroups = new ArrayList<>();
                        if (allGroups.size() > 1) {
                            examGroups.add(allGroups.get(1));
                        }
                        if (allGroups.size() > 2) {
                            examGroups.add(allGroups.get(2));
                        }
                        Context context = fragment.requireContext();
                        ExamGroupClickCallback groupListener = new ExamGroupClickCallback(fragment);
                        fragment.courseGroupAdapter = new CategoryGroupAdapter(examGroups, context, groupListener);
                        fragment.binding.elvEntranceExams2.setVisibility(View.VISIBLE);
                        fragment.binding.elvEntranceExams2.setOnGroupClickListener(new ExamGroupHeaderClickListener());
                        fragment.binding.elvEntranceExams2.setAdapter(fragment.courseGroupAdapter);
                        // Expands every group, so all of their categories are visible without the
                        // user tapping a header.
                        for (; i < fragment.courseGroupAdapter.getGroupCount(); i++) {
                            fragment.binding.elvEntranceExams2.expandGroup(i);
                        }
                    } else {
                        fragment.binding.elvEntranceExams2.setVisibility(View.GONE);
                        // With only one group, that group's categories become the sub-category
                        // grid. The course lists are emptied and the empty view is hidden so no
                        // results from an earlier category remain.
                        ArrayList<Category> firstGroupCategories = allGroups.get(0).getCategories();
                        if (firstGroupCategories.size() != 0) {
                            fragment.subCategories.clear();
                            fragment.subCategories.addAll(firstGroupCategories);
                            fragment.courseList.clear();
                            fragment.exploreCategories.clear();
                            fragment.binding.llEmptyView.setVisibility(View.GONE);
                            fragment.exploreCategoryAdapter.notifyDataSetChanged();
                            // Two columns; the grid manager is replaced on every such load.
                            GridLayoutManager llm = new GridLayoutManager(fragment.getActivity(), 2);
                            fragment.binding.rvSubCategories.setLayoutManager(llm);
                            com.valmerix.util.RecyclerAnimatorHelper.setDefaultItemAnimator(fragment.binding.rvSubCategories);
                            SubCategoryAdapter adapter = fragment.subCategoryAdapter;
                            // Reset to -1, the starting value this class gives its adapters,
                            // before the redraw.
                            adapter.selectedPosition = -1;
                            adapter.notifyDataSetChanged();
                        }
                    }
                }
            }
        }
    }

    /**
     * Requests the category groups using the token and the current countryCode, which is empty on
     * the first call. The result reaches a subscriber bound to this fragment on the main thread,
     * and errors go to a handler bound to this fragment before a fallback source takes over.
     */
    public final void loadExploreCategories() {
        CommonParams.Builder builder = new CommonParams.Builder();
        builder.add(userCache.getToken(), "token");
        builder.add("YOUR_API_KEY", "apiKey");
        builder.add(countryCode, "countryCode");

        CommonParams commonParams = new CommonParams(builder);
        RestClient.getRxApi().getExploreScreenCategories(commonParams.toMap())
                .doOnError(new ExploreCategoriesErrorConsumer(this))
                .onErrorResumeNext(new com.valmerix.retrofit2.TokenParamsHelper())
                .subscribeOn(io.reactivex.rxjava3.schedulers.Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ExploreCategoriesObserver(this));
    }

    /**
     * Asks the server for the sub-categories of one main category. Every category selection path
     * ends here.
     */
    public final void loadDividedSubCategories(String categoryId) {
        CommonParams.Builder builder = new CommonParams.Builder();
        builder.add(userCache.getToken(), "token");
        builder.add("YOUR_API_KEY", "apiKey");
        // A null id is sent as an empty string, so the parameter is always present.
        builder.add(categoryId != null ? categoryId : "", "MainCategoryId");
        builder.add(countryCode, "countryCode");
        CommonParams commonParams = new CommonParams(builder);

        // The Retrofit call is enqueued asynchronously. Its callback receives the fragment, the
        // activity and the parameter string, so the result is applied elsewhere through the
        // fragment's public fields.
        RestClient.getApi().getDividedSubCategoriesList(commonParams.toMap()).enqueue(new DividedSubCategoriesCallback(this, getActivity(), commonParams.toString()));
    }

    /**
     * Shows a progress dialog with the given message, then sends every id in selectedCourseIds in
     * one enrollment request.
     */
    public final void enrollSelectedCourses(String message) {
        ProgressDialogHelper.show(getActivity(), message);

        CommonParams.Builder builder = new CommonParams.Builder();
        builder.add(userCache.getToken(), "token");
        builder.add("YOUR_API_KEY", "apiKey");
        builder.add(TextUtils.join(",", selectedCourseIds), "CourseIdListCommaSeprated");
        CommonParams commonParams = new CommonParams(builder);

        // Both delayed runnables are posted before the request is enqueued. enrollRunnable runs
        // 1.5 seconds later and enrollTimeoutRunnable 10 seconds later, and both timers start
        // whatever the request's outcome.
        handler.postDelayed(enrollRunnable, 1500L);

        timeoutHandler.postDelayed(enrollTimeoutRunnable, 10000L);

        // The callback receives the fragment and the parameter string, so it can act on the
        // fragment once the server replies.
        RestClient.getApi().enrollMultipleCourses(commonParams.toMap())
                .enqueue(new EnrollCoursesCallback(this, getActivity(), commonParams.toString()));
    }

    /**
     * Clears the child categories first, so children of the previous category are not shown while
     * the new request is pending. It then loads mainCategoryId1 and logs the click.
     */
    public final void selectFirstCategory() {
        childCategories.clear();
        childCategoryAdapter.notifyDataSetChanged();
        binding.mScroll.setVisibility(View.VISIBLE);
        loadDividedSubCategories(mainCategoryId1);
        binding.ivIconImage3.setVisibility(View.VISIBLE);
        Bundle bundle = new Bundle();
        bundle.putString("Cat_Name", selectedCategoryName);
        analytics.logEvent("Main_Category_Click", bundle);
    }

    /**
     * Same steps as selectFirstCategory, except that it loads mainCategoryId2.
     */
    public final void selectSecondCategory() {
        childCategories.clear();
        childCategoryAdapter.notifyDataSetChanged();
        binding.mScroll.setVisibility(View.VISIBLE);
        loadDividedSubCategories(mainCategoryId2);
        binding.ivIconImage3.setVisibility(View.VISIBLE);
        Bundle bundle = new Bundle();
        bundle.putString("Cat_Name", selectedCategoryName);
        analytics.logEvent("Main_Category_Click", bundle);
    }

    @Override
    public final void onClick(View view) {

        // These checks are separate ifs, not an else chain, and a view matches at most one of the
        // ids. Tapping proceed with no stored user id posts a fragment-bound action after 2
        // seconds instead of enrolling.
        if (view.getId() == R.id.tvProceed) {
            analytics.logEvent("Join_Multiple_Course_Click", null);

            if (TextUtils.isEmpty(userCache.getUserId())) {
                handler.postDelayed(new com.valmerix.fragment.ExploreLoginRedirectRunnable(this, 7), 2000L);
            } else {
                enrollSelectedCourses("Setting up your courses...");
            }
        }

        // The first card sets the name and flags before selectSecondCategory runs, because that
        // method logs selectedCategoryName. It hides the enroll header and the main category list.
        if (view.getId() == R.id.cvContainer1) {
            selectedCategoryName = "Entrance Exams";
            entranceExamSelected = true;
            class1Selected = false;
            binding.tvEnrollHeader.setVisibility(View.GONE);
            binding.rvMainCategories.setVisibility(View.GONE);
            selectSecondCategory();
        }
        // The second card follows the same order but shows the enroll header and loads
        // mainCategoryId1.
        if (view.getId() == R.id.cvContainer2) {
            selectedCategoryName = "Class 1 - Class 12";
            binding.tvEnrollHeader.setVisibility(View.VISIBLE);
            binding.rvMainCategories.setVisibility(View.GONE);
            entranceExamSelected = false;
            class1Selected = true;
            selectFirstCategory();
        }
        // The third container empties the sub-category grid, shows the main category list as a
        // two-column grid, and builds a new categoryAdapter each time it is tapped.
        if (view.getId() == R.id.llContainer3) {
            binding.mScroll.setVisibility(View.VISIBLE);
            binding.tvEnrollHeader.setVisibility(View.VISIBLE);
            subCategories.clear();
            subCategoryAdapter.notifyDataSetChanged();

            binding.rvMainCategories.setVisibility(View.VISIBLE);
            GridLayoutManager gridManager = new GridLayoutManager(getActivity(), 2);
            binding.rvMainCategories.setLayoutManager(gridManager);

            // The adapter is given subCategoryItems itself, not a copy, so the callback's clear
            // and addAll change what it shows.
            ArrayList<Category> items = subCategoryItems;
            RecyclerView.LayoutManager layoutManager = binding.rvMainCategories.getLayoutManager();
            Context context = requireContext();
            // Grid mode shows all main categories; picking one switches to a horizontal strip
            CategoryClickCallback catListener = new CategoryClickCallback() {
                @Override
                public final void onCategoryClick(String id, int position, String catName, String wType) {
                    // The current layout manager tells which mode the list is in. A grid means the
                    // full list is showing; a linear manager means a category was already picked
                    // and the list is a horizontal strip.
                    if (binding.rvMainCategories.getLayoutManager() instanceof GridLayoutManager) {
                        // Any id other than "-1" selects that category. "-1" instead rebuilds the
                        // full grid from allSubCategories.
                        if (!id.equalsIgnoreCase("-1")) {
                            selectedCategoryName = catName;
                            LinearLayoutManager llm = new LinearLayoutManager(requireContext(), LinearLayoutManager.HORIZONTAL, false);
                            binding.rvMainCategories.setLayoutManager(llm);
                            binding.rvMainCategories.scrollToPosition(position);
                            childCategories.clear();
                            childCategoryAdapter.notifyDataSetChanged();
                            // After a pick, the list is switched to a horizontal strip and then
                            // hidden, and the children are cleared before the request for the
                            // chosen id is sent.
                            binding.rvMainCategories.setVisibility(View.GONE);

                            loadDividedSubCategories(id);
                            // gridMode false and the chosen position are set before
                            // notifyDataSetChanged, so the redraw uses the strip state.
                            categoryAdapter.gridMode = false;
                            categoryAdapter.selectedPosition = position;
                            categoryAdapter.notifyDataSetChanged();
                            Bundle bundle = new Bundle();
                            bundle.putString("Cat_Name", selectedCategoryName);
                            analytics.logEvent("Main_Category_Click", bundle);
                        } else {
                            // Restores the two-column grid and the full category list, and puts
                            // the adapter back in grid mode.
                            GridLayoutManager llm = new GridLayoutManager(requireContext(), 2);
                            binding.rvMainCategories.setLayoutManager(llm);
                            subCategoryItems.clear();
                            subCategoryItems.addAll(allSubCategories);
                            categoryAdapter.gridMode = true;
                            categoryAdapter.notifyDataSetChanged();
                        }
                    } else {
                        // In strip mode the child list is cleared only when it has rows, which
                        // avoids an unneeded redraw.
                        if (childCategories.size() != 0) {
                            childCategories.clear();
                            childCategoryAdapter.notifyDataSetChanged();
                        }
                        // A pick in strip mode keeps the list visible and does not log an
                        // analytics event, unlike a pick made from the grid.
                        if (!id.equalsIgnoreCase("-1")) {
                            selectedCategoryName = catName;
                            LinearLayoutManager llm = new LinearLayoutManager(requireContext(), LinearLayoutManager.HORIZONTAL, false);
                            binding.rvMainCategories.setLayoutManager(llm);
                            binding.rvMainCategories.scrollToPosition(position);

                            loadDividedSubCategories(id);
                            categoryAdapter.selectedPosition = position;
                            categoryAdapter.notifyDataSetChanged();
                        } else {
                            // Switches back to the grid and restores the full list from
                            // allSubCategories.
                            GridLayoutManager llm = new GridLayoutManager(requireContext(), 2);
                            binding.rvMainCategories.setLayoutManager(llm);
                            subCategoryItems.clear();
                            subCategoryItems.addAll(allSubCategories);
                            categoryAdapter.notifyDataSetChanged();
                        }
                    }
                }
            };

            // The adapter is configured through its fields: grid mode, no selected position, the
            // shared item list, and the layout manager read just above, which is the new grid
            // manager.
            MainCategoryAdapter adapter = new MainCategoryAdapter();
            adapter.gridMode = true;
            adapter.callback = catListener;
            adapter.selectedPosition = -1;
            adapter.categories = items;
            adapter.layoutManager = layoutManager;
            adapter.context = context;
            categoryAdapter = adapter;
            binding.rvMainCategories.setAdapter(categoryAdapter);
            binding.ivIconImage3.setVisibility(View.VISIBLE);
        }
        // Opens the home screen on tab 0 with the "analysis" extra and then finishes the host
        // activity, so this screen does not stay on the back stack.
        if (view.getId() == R.id.btnViewCourses) {
            Intent intent = new Intent(getActivity(), HomeActivity.class);
            intent.putExtra("tab_index", 0);
            intent.putExtra("analysis", true);
            // FLAG_ACTIVITY_REORDER_TO_FRONT is added only when the REORDER_TASKS permission check
            // returns granted.
            if (ContextCompat.checkSelfPermission(getActivity(), Manifest.permission.REORDER_TASKS) == PackageManager.PERMISSION_GRANTED) {
                intent.setFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
            }

            startActivity(intent);
            getActivity().finish();
        }

        // Opens the category leave screen and keeps this one open.
        if (view.getId() == R.id.tvJoinLeave) {
            startActivity(new Intent(getActivity(), LeaveCategoryActivity.class));
        }

    }

    /**
     * Dismisses any progress dialog left from an enrollment and resets the static selected index
     * shared through OnBoardingAdapter to 0, before the normal teardown.
     */
    @Override
    public final void onDestroy() {

        ProgressDialogHelper.dismiss();
        OnBoardingAdapter.setSelectedIndex(0);
        super.onDestroy();

    }

    /**
     * Inflates the layout, finds every required view, builds the binding, restores state from
     * arguments and preferences, wires the adapters and click listeners, and starts loading
     * categories.
     */
    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The layout is inflated with no parent and not attached; the system adds the returned
        // root itself.
        View v = getLayoutInflater().inflate(R.layout.fragment_explore_course, null, false);
        // id always holds the id currently being looked up, so if a lookup returns null the
        // exception after the block can name that view.
        int id = R.id.btnViewCourses;
        // Every view of the layout must be present; the first missing one ends in the exception below.
        bindViews:
        {
            Button btnViewCourses = (Button) ViewBindings.findChildViewById(v, id);
            if (btnViewCourses == null) break bindViews;
            id = R.id.cvAddExam;
            CardView cvAddExam = (CardView) ViewBindings.findChildViewById(v, id);
            if (cvAddExam == null) break bindViews;
            id = R.id.cvContainer1;
            CardView cvContainer1 = (CardView) ViewBindings.findChildViewById(v, id);
            if (cvContainer1 == null) break bindViews;
            id = R.id.cvContainer2;
            CardView cvContainer2 = (CardView) ViewBindings.findChildViewById(v, id);
            if (cvContainer2 == null) break bindViews;
            id = R.id.cvExploreAllCourses;
            CardView cvExploreAllCourses = (CardView) ViewBindings.findChildViewById(v, id);
            if (cvExploreAllCourses == null) break bindViews;
            id = R.id.cvJoinLeave;
            // Some views are only checked for presence and not kept, because the binding
            // constructor takes no parameter for them.
            if ((CardView) ViewBindings.findChildViewById(v, id) == null) break bindViews;
            id = R.id.elvEntranceExams1;
            NonScrollExpandableListView elvEntranceExams1 = (NonScrollExpandableListView) ViewBindings.findChildViewById(v, id);
            if (elvEntranceExams1 == null) break bindViews;
            id = R.id.elvEntranceExams2;
            NonScrollExpandableListView elvEntranceExams2 = (NonScrollExpandableListView) ViewBindings.findChildViewById(v, id);
            if (elvEntranceExams2 == null) break bindViews;
            id = R.id.ivAddExam;
            ImageView ivAddExam = (ImageView) ViewBindings.findChildViewById(v, id);
            if (ivAddExam == null) break bindViews;
            id = R.id.ivClose;
            ImageView ivClose = (ImageView) ViewBindings.findChildViewById(v, id);
            if (ivClose == null) break bindViews;
            id = R.id.ivIconImage3;
            ImageView ivIconImage3 = (ImageView) ViewBindings.findChildViewById(v, id);
            if (ivIconImage3 == null) break bindViews;
            id = R.id.ivSearch;
            ImageView ivSearch = (ImageView) ViewBindings.findChildViewById(v, id);
            if (ivSearch == null) break bindViews;
            id = R.id.llContainer3;
            LinearLayout llContainer3 = (LinearLayout) ViewBindings.findChildViewById(v, id);
            if (llContainer3 == null) break bindViews;
            id = R.id.llEmptyView;
            LinearLayout llEmptyView = (LinearLayout) ViewBindings.findChildViewById(v, id);
            if (llEmptyView == null) break bindViews;
            id = R.id.llOr;
            if ((LinearLayout) ViewBindings.findChildViewById(v, id) == null) break bindViews;
            id = R.id.llRandom;
            if ((LinearLayout) ViewBindings.findChildViewById(v, id) == null) break bindViews;
            id = R.id.mScroll;
            NestedScrollView mScroll = (NestedScrollView) ViewBindings.findChildViewById(v, id);
            if (mScroll == null) break bindViews;
            id = R.id.mScroll2;
            NestedScrollView mScroll2 = (NestedScrollView) ViewBindings.findChildViewById(v, id);
            if (mScroll2 == null) break bindViews;
            id = R.id.placeholder;
            View placeholder = ViewBindings.findChildViewById(v, id);
            if (placeholder == null) break bindViews;
            // The placeholder is bound only for its own checks; the returned binding is not
            // stored.
            PlaceHolderBinding.bind(placeholder);
            id = R.id.progressbarsmallnew;
            ProgressBar progressBar = (ProgressBar) ViewBindings.findChildViewById(v, id);
            if (progressBar == null) break bindViews;
            id = R.id.rvCategoryCourses;
            RecyclerView rvCategoryCourses = (RecyclerView) ViewBindings.findChildViewById(v, id);
            if (rvCategoryCourses == null) break bindViews;
            id = R.id.rvChildCategories;
            RecyclerView rvChildCategories = (RecyclerView) ViewBindings.findChildViewById(v, id);
            if (rvChildCategories == null) break bindViews;
            id = R.id.rvEnrolledCourses;
            RecyclerView rvEnrolledCourses = (RecyclerView) ViewBindings.findChildViewById(v, id);
            if (rvEnrolledCourses == null) break bindViews;
            id = R.id.rvMainCategories;
            RecyclerView rvMainCategories = (RecyclerView) ViewBindings.findChildViewById(v, id);
            if (rvMainCategories == null) break bindViews;
            id = R.id.rvSubCategories;
            RecyclerView rvSubCategories = (RecyclerView) ViewBindings.findChildViewById(v, id);
            if (rvSubCategories == null) break bindViews;
            id = R.id.separator;
            View separator = ViewBindings.findChildViewById(v, id);
            if (separator == null) break bindViews;
            id = R.id.toolbar;
            if ((RelativeLayout) ViewBindings.findChildViewById(v, id) == null) break bindViews;
            id = R.id.tvAddExam;
            TextView tvAddExam = (TextView) ViewBindings.findChildViewById(v, id);
            if (tvAddExam == null) break bindViews;
            id = R.id.tvAddExamTitle;
            TextView tvAddExamTitle = (TextView) ViewBindings.findChildViewById(v, id);
            if (tvAddExamTitle == null) break bindViews;
            id = R.id.tvArrange;
            if ((TextView) ViewBindings.findChildViewById(v, id) == null) break bindViews;
            id = R.id.tvCategory1;
            TextView tvCategory1 = (TextView) ViewBindings.findChildViewById(v, id);
            if (tvCategory1 == null) break bindViews;
            id = R.id.tvCategory2;
            TextView tvCategory2 = (TextView) ViewBindings.findChildViewById(v, id);
            if (tvCategory2 == null) break bindViews;
            id = R.id.tvCategoryName3;
            TextView tvCategoryName3 = (TextView) ViewBindings.findChildViewById(v, id);
            if (tvCategoryName3 == null) break bindViews;
            id = R.id.tvCategorySubText3;
            if ((TextView) ViewBindings.findChildViewById(v, id) == null) break bindViews;
            id = R.id.tvEmptyView;
            if ((EditText) ViewBindings.findChildViewById(v, id) == null) break bindViews;
            id = R.id.tvEnrollHeader;
            TextView tvEnrollHeader = (TextView) ViewBindings.findChildViewById(v, id);
            if (tvEnrollHeader == null) break bindViews;
            id = R.id.tvExploreAllCourses;
            TextView tvExploreAllCourses = (TextView) ViewBindings.findChildViewById(v, id);
            if (tvExploreAllCourses == null) break bindViews;
            id = R.id.tvExploreOtherCourses;
            if ((TextView) ViewBindings.findChildViewById(v, id) == null) break bindViews;
            id = R.id.tvJoinLeave;
            TextView tvJoinLeave = (TextView) ViewBindings.findChildViewById(v, id);
            if (tvJoinLeave == null) break bindViews;
            id = R.id.tvProceed;
            TextView tvProceed = (TextView) ViewBindings.findChildViewById(v, id);
            if (tvProceed == null) break bindViews;
            id = R.id.tvWelcomeBack;
            TextView tvWelcomeBack = (TextView) ViewBindings.findChildViewById(v, id);
            if (tvWelcomeBack == null) break bindViews;
            id = R.id.view2;
            View view2 = ViewBindings.findChildViewById(v, id);
            if (view2 == null) break bindViews;

            // The root is cast to RelativeLayout, so the layout's top-level view must be of that
            // type.
            binding = new FragmentExploreCourseBinding((RelativeLayout) v,
                    btnViewCourses, cvAddExam, cvContainer1, cvContainer2, cvExploreAllCourses,
                    elvEntranceExams1, elvEntranceExams2, ivAddExam, ivClose, ivIconImage3,
                    ivSearch, llContainer3, llEmptyView, mScroll, mScroll2,
                    progressBar, rvCategoryCourses, rvChildCategories, rvEnrolledCourses, rvMainCategories,
                    rvSubCategories, separator, tvAddExam, tvAddExamTitle, tvCategory1,
                    tvCategory2, tvCategoryName3, tvEnrollHeader, tvExploreAllCourses, tvJoinLeave,
                    tvProceed, tvWelcomeBack, view2);

            // analytics and preferences are assigned only when an activity is attached, and the
            // lines below read preferences without a further check.
            if (getActivity() != null) {
                analytics = FirebaseAnalytics.getInstance(getActivity());
                preferences = PreferenceManager.getDefaultSharedPreferences(getActivity());
            }
            clickedLink = preferences.getString("clicked_link", "");

            handler = new Handler();
            timeoutHandler = new Handler();
            exploreCategories = new ArrayList<>();
            subCategoryItems = new ArrayList<>();

            // The four runnables are created once per view and each is given this fragment. Both
            // handlers must exist before enrollSelectedCourses posts any of them.
            enrollRunnable = new EnrollPollRunnable(this, 1);
            pendingTask = new ExploreCoursesFetchRunnable(this);
            dismissTask = new ProgressDismissRunnable(this, 1);
            enrollTimeoutRunnable = new EnrollTimeoutRunnable(this, 1);

            userCache = new UserCacheManager(getActivity());

            if (getArguments() != null) {
                showAllCourses = getArguments().getBoolean("show_all_courses", false);
                getArguments().getBoolean("category_notification", true);
                showCategoryCourses = getArguments().getBoolean("show_category_courses", false);
            }

            // A missing "default_selection" key gives true. A present key gives the stored value,
            // with false as the fallback.
            if (getArguments() != null && getArguments().containsKey("default_selection"))
                defaultSelection = getArguments().getBoolean("default_selection", false);
            else
                defaultSelection = true;

            // Both stored values default to "0", which the later checks treat as nothing chosen.
            catName = preferences.getString("catName", "0");
            categoryId = preferences.getString("catId", "0");
            // When the argument key is present, the stored flag decides. If it is false, it is
            // saved as true, so this creation fetches from the network and later creations read
            // the cache. Without the key, exploreApiCalled stays true.
            if (getArguments() != null && getArguments().containsKey("is_explore_api_call")) {
                exploreApiCalled = preferences.getBoolean("ISEXPLORE_API_CALL", false);
                if (!exploreApiCalled) {
                    com.valmerix.util.PrefsAndParamsHelper.putFlag(preferences, "ISEXPLORE_API_CALL", true);
                }
            }

            binding.cvAddExam.setOnClickListener(new AddExamCardClickListener());

            // In the cached path the view model is scoped to this fragment and loads data under
            // the "ExploreScreenCategories" key. Its observer is tied to the view lifecycle, so it
            // stops when the view is destroyed.
            if (!exploreApiCalled)
                loadExploreCategories();
            else {
                userCache.getUserId();
                DiscussTabViewModel discussTabViewModel = new ViewModelProvider(this).get(DiscussTabViewModel.class);
                discussTabViewModel.loadCachedData("ExploreScreenCategories");
                discussTabViewModel.cachedData.observe(getViewLifecycleOwner(), new CachedExploreCategoriesObserver(this, discussTabViewModel));
            }

            // These lists are created after loading has started, which is safe here: a main-thread
            // result cannot run before this method returns, and LiveData delivers only once the
            // view lifecycle reaches started.
            courseList = new ArrayList<>();
            selectedCourseIds = new ArrayList<>();
            enrolledCourses = new ArrayList<>();
            subCategories = new ArrayList<>();
            childCategories = new ArrayList<>();
            allSubCategories = new ArrayList<>();

            // The sub-category adapter shares subCategories, so clearing or filling that list and
            // then calling notifyDataSetChanged updates the grid.
            subCategoryAdapter = new SubCategoryAdapter(subCategories, requireContext(), new com.valmerix.fragment.ExploreSubCategoryClickCallback(this));
            binding.rvSubCategories.setAdapter(subCategoryAdapter);

            binding.rvChildCategories.getLayoutManager();
            Context childContext = requireContext();
            // The child adapter shares childCategories; selectFirstCategory, selectSecondCategory
            // and the category callback all clear it in place.
            ChildCategoryAdapter childAdapter = new ChildCategoryAdapter();
            childAdapter.categories = childCategories;
            childAdapter.selectedPosition = -1;
            childAdapter.context = childContext;
            childAdapter.callback = new com.valmerix.fragment.StudyPackageOrChildCategoryClickListener(this, 5);
            childCategoryAdapter = childAdapter;
            binding.rvChildCategories.setAdapter(childCategoryAdapter);

            binding.rvCategoryCourses.setNestedScrollingEnabled(false);
            binding.rvCategoryCourses.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false));

            LinearLayoutManager llm2 = new LinearLayoutManager(getActivity(), LinearLayoutManager.HORIZONTAL, false);
            binding.rvEnrolledCourses.setLayoutManager(llm2);
            // The enrolled courses list scrolls horizontally, and its adapter shares
            // enrolledCourses.
            enrolledCoursesAdapter = new EnrolledCourseAdapter(enrolledCourses, new TestOrCourseRowClickCallback(this));
            binding.rvEnrolledCourses.setAdapter(enrolledCoursesAdapter);

            binding.cvContainer1.setOnClickListener(this);
            // Objects.equals allows a null setting value; only the exact string "dark_mode_yes"
            // switches both category labels to the dark border background.
            if (Objects.equals(CommonUtil.Companion.getDarkModeSetting(getActivity()), "dark_mode_yes")) {
                binding.tvCategory1.setBackgroundResource(R.drawable.gray_light_border_with_white_black_8dp);
                binding.tvCategory2.setBackgroundResource(R.drawable.gray_light_border_with_white_black_8dp);
            }
            binding.cvContainer2.setOnClickListener(this);
            binding.llContainer3.setOnClickListener(this);
            binding.ivIconImage3.setOnClickListener(this);
            binding.tvProceed.setOnClickListener(this);
            binding.btnViewCourses.setOnClickListener(this);
            binding.tvJoinLeave.setOnClickListener(this);

            binding.tvAddExam.setOnClickListener(new ViewPlansClickListener(this));

            // An empty catName gives change_add_exam. A name containing "Class" or "class" gives
            // change_your_class. Anything else, including the default "0", gives change_your_exam.
            if (!TextUtils.isEmpty(catName)) {
                if (catName.contains("Class") || catName.contains("class")) {
                    binding.tvJoinLeave.setText(R.string.change_your_class);
                } else {
                    binding.tvJoinLeave.setText(R.string.change_your_exam);
                }
            } else {
                binding.tvJoinLeave.setText(R.string.change_add_exam);
            }
            // Default selection shows the scroll view and at once loads the sub-categories for the
            // fixed id "2" under the "Class 1 - Class 12" label. Otherwise only the icon is shown,
            // and a different click handler is passed to the explore adapter.
            if (defaultSelection) {
                binding.mScroll.setVisibility(View.VISIBLE);
                exploreCategoryAdapter = new ExploreCategoryAdapter(getActivity(), exploreCategories, new com.valmerix.fragment.ExploreCourseSelectCallback(this));
                binding.rvCategoryCourses.setAdapter(exploreCategoryAdapter);

                selectedCategoryName = "Class 1 - Class 12";
                loadDividedSubCategories("2");
                subCategoryHint = getString(R.string.select_a_sub_category);
            } else {
                binding.ivIconImage3.setVisibility(View.VISIBLE);
                exploreCategoryAdapter = new ExploreCategoryAdapter(getActivity(), exploreCategories, new ExploreCoursePickCallback(this, 1));
                binding.rvCategoryCourses.setAdapter(exploreCategoryAdapter);
            }

            // All conditions must hold: the argument flag is set, the stored id is neither empty
            // nor "0", and the stored name is neither empty nor "0". For example, a stored catId
            // of "0" keeps the card hidden.
            if (showCategoryCourses && !TextUtils.isEmpty(categoryId) && categoryId != null && !categoryId.equalsIgnoreCase("0") && !TextUtils.isEmpty(catName) && !catName.equalsIgnoreCase("0")) {
                binding.cvExploreAllCourses.setVisibility(View.VISIBLE);
                TextView viewOfText = binding.tvExploreAllCourses;
                viewOfText.setText(getString(R.string.view_of) + " " + catName);
                binding.cvExploreAllCourses.setOnClickListener(new ActionClickListener(this, 6));
            } else {
                binding.cvExploreAllCourses.setVisibility(View.GONE);
            }
            // A one-element array gives the scroll listener a value it can change between calls,
            // since a captured local must be effectively final.
            final int[] scrollDirection = {0};
            binding.mScroll.setOnScrollChangeListener(new ExploreScrollListener(this, scrollDirection));
            // Returned only from inside the block, so reaching it means every required view was
            // found.
            return binding.rootView;
        }
        // Reached only when a lookup returned null; getResourceName turns the failing id into its
        // resource name for the message.
        throw new NullPointerException("Missing required view with ID: ".concat(v.getResources().getResourceName(id)));
    }

    /**
     * The root view is made focusable in touch mode and asked for focus, so that it receives key
     * events through the listener set on it.
     */
    @Override
    public final void onResume() {
        super.onResume();
        // The view can be absent here, in which case no focus or key handling is set up.
        if (getView() == null) return;
        getView().setFocusableInTouchMode(true);
        getView().requestFocus();
        getView().setOnKeyListener(new ExploreBackKeyListener(this));
    }

    @Override
    public final void onStart() {
        super.onStart();
    }
}
