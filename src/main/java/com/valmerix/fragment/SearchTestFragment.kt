/*
 * Shows test search results for a query passed in the fragment arguments, with a fallback list of
 * enrolled courses when nothing matches. onCreateView builds the view binding once, wires up the
 * tests list, the enrolled-courses list and the category picker, and then starts the first search;
 * later calls reuse the same binding and listeners. searchTests drives a shimmer loading state,
 * posts the query with the current category and source, and on the main thread either refills the
 * tests list or shows the empty-result placeholder. Tapping a test starts the quiz through
 * StartQuizCallback; the category sheet, sort row and enrolled-course observer are handled by
 * separate listener classes that receive this fragment.
 */
package com.valmerix.fragment

import com.valmerix.R
import android.content.Intent
import android.content.SharedPreferences
import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import android.widget.Toast
import androidx.core.widget.NestedScrollView
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import androidx.preference.PreferenceManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.valmerix.activity.JoinNewCourseActivity
import com.valmerix.adapter.CategoryAdapter
import com.valmerix.adapter.EnrolledCourseAdapter
import com.valmerix.adapter.SearchTestAdapter
import com.valmerix.callback.ItemClickCallback
import com.valmerix.customViews.LoadingDialogHelper
import com.valmerix.databinding.FilterLayoutBinding
import com.valmerix.databinding.FragmentSearchTestBinding
import com.valmerix.databinding.IncludePlaceholderBinding
import com.valmerix.databinding.NoInternetLayoutBinding
import com.valmerix.datamodels.Category
import com.valmerix.datamodels.Course
import com.valmerix.datamodels.Test
import com.valmerix.retrofit2.CommonParams
import com.valmerix.retrofit2.RestClient
import com.valmerix.util.ContentNavigator
import com.valmerix.util.UserCacheManager
import com.valmerix.viewmodels.DiscussTabViewModel
import com.facebook.shimmer.ShimmerFrameLayout
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.firebase.analytics.FirebaseAnalytics
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.core.Observer
import io.reactivex.rxjava3.disposables.CompositeDisposable
import io.reactivex.rxjava3.disposables.Disposable
import io.reactivex.rxjava3.functions.Consumer
import io.reactivex.rxjava3.schedulers.Schedulers

class SearchTestFragment : Fragment() {

    /**
     * Created in onCreateView over the tests list; searchTests calls notifyDataSetChanged on it
     * after refilling that list.
     */
    lateinit var testsAdapter: SearchTestAdapter

    var query: String? = null
    var sourceUrl: String? = null
    var categoryFilters: ArrayList<Category>? = null
    /**
     * The category sent with every search. An empty value means all categories, and searchTests
     * clears it itself when a category search finds nothing.
     */
    var catName: String = ""
    /**
     * Every batch returned by searchTests is appended here across repeated searches, while tests
     * holds only the latest batch.
     */
    var allTests: ArrayList<Test> = ArrayList<Test>()

    lateinit var analytics: FirebaseAnalytics
    lateinit var preferences: SharedPreferences

    lateinit var binding: FragmentSearchTestBinding

    /**
     * Refilled in place by searchTests (cleared, then re-added) so the position given to the item
     * click callback indexes the rows currently shown.
     */
    var tests: ArrayList<Test> = ArrayList<Test>()
    var enrolledCourses: ArrayList<Course> = ArrayList<Course>()
    var enrolledCoursesAdapter: EnrolledCourseAdapter? = null

    private val searchDisposables = CompositeDisposable()

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        // Setup runs only while binding is unset, so a recreated view reuses the earlier layout
        // and listeners; only the sort listener below is attached on every call.
        if (!this::binding.isInitialized) {
            tests = ArrayList<Test>()
            allTests = ArrayList<Test>()

            if (arguments != null) {
                query = arguments!!.getString("query")
                sourceUrl = arguments!!.getString("sourceUrl")
                categoryFilters = arguments!!.getParcelableArrayList<Category>("categoryFilterList")
            }

            preferences = PreferenceManager.getDefaultSharedPreferences(requireActivity())
            analytics = FirebaseAnalytics.getInstance(requireActivity())
            // Empty when no category is stored, so the search is not filtered and the filter label
            // reads "All".
            catName = PreferenceManager.getDefaultSharedPreferences(requireActivity()).getString("catName", "")!!

            val rootView = inflater.inflate(R.layout.fragment_search_test, null, false)

            // Look up every required child view; missingId holds the id of the one being checked
            var missingId = R.id.gvList
            val gvList = androidx.viewbinding.ViewBindings.findChildViewById(rootView, missingId) as RecyclerView?
            if (gvList != null) {
                missingId = R.id.llCategoryFilter
                val llCategoryFilter = androidx.viewbinding.ViewBindings.findChildViewById<View>(rootView, missingId)
                if (llCategoryFilter != null) {
                    FilterLayoutBinding.bind(llCategoryFilter)
                    missingId = R.id.llEnrolledCourses
                    val llEnrolledCourses = androidx.viewbinding.ViewBindings.findChildViewById(rootView, missingId) as LinearLayout?
                    if (llEnrolledCourses != null) {
                        missingId = R.id.llFilters
                        if ((androidx.viewbinding.ViewBindings.findChildViewById(rootView, missingId) as RelativeLayout?) != null) {
                            // The root itself is cast rather than looked up, so the layout's top
                            // element must be a NestedScrollView or this throws
                            // ClassCastException.
                            val nestedScrollView = rootView as NestedScrollView
                            missingId = R.id.placeholder
                            val placeholderView = androidx.viewbinding.ViewBindings.findChildViewById<View>(rootView, missingId)
                            if (placeholderView != null) {
                                val placeholder = IncludePlaceholderBinding.bind(placeholderView)
                                missingId = R.id.rvEnrolledCourses
                                val rvEnrolledCourses = androidx.viewbinding.ViewBindings.findChildViewById(rootView, missingId) as RecyclerView?
                                if (rvEnrolledCourses != null) {
                                    missingId = R.id.rvSort
                                    val rvSort = androidx.viewbinding.ViewBindings.findChildViewById(rootView, missingId) as RelativeLayout?
                                    if (rvSort != null) {
                                        missingId = R.id.shimmerFrameLayout
                                        val shimmerFrameLayout = androidx.viewbinding.ViewBindings.findChildViewById(rootView, missingId) as ShimmerFrameLayout?
                                        if (shimmerFrameLayout != null) {
                                            missingId = R.id.tvCategoryFilter
                                            val tvCategoryFilter = androidx.viewbinding.ViewBindings.findChildViewById(rootView, missingId) as TextView?
                                            if (tvCategoryFilter != null) {
                                                missingId = R.id.tvCoursesJoined
                                                if ((androidx.viewbinding.ViewBindings.findChildViewById(rootView, missingId) as TextView?) != null) {
                                                    missingId = R.id.tvSearchTest
                                                    if ((androidx.viewbinding.ViewBindings.findChildViewById(rootView, missingId) as TextView?) != null) {
                                                        missingId = R.id.tvSort
                                                        val tvSort = androidx.viewbinding.ViewBindings.findChildViewById(rootView, missingId) as TextView?
                                                        if (tvSort != null) {
                                                            // Only this innermost branch assigns binding, so a
                                                            // null at any level above leaves it uninitialised
                                                            // for the check that follows.
                                                            binding = FragmentSearchTestBinding(
                                                                nestedScrollView,
                                                                gvList,
                                                                llEnrolledCourses,
                                                                placeholder,
                                                                rvEnrolledCourses,
                                                                rvSort,
                                                                shimmerFrameLayout,
                                                                tvCategoryFilter,
                                                                tvSort
                                                            )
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
            if (!this::binding.isInitialized) {
                // getResourceName turns the last id tried into its resource name, which names the
                // first required view that was missing.
                throw NullPointerException("Missing required view with ID: " + rootView.resources.getResourceName(missingId))
            }

            // The list sits inside the NestedScrollView root, so its own nested scrolling is
            // turned off and the outer view does the scrolling.
            binding.gvList.setNestedScrollingEnabled(false)
            binding.gvList.setLayoutManager(LinearLayoutManager(activity))

            testsAdapter = SearchTestAdapter(
                activity,
                tests,
                ItemClickCallback { i, view ->
                    if (this@SearchTestFragment.isAdded) {
                        val test = tests!!.get(i)
                        val testId = test.id
                        val courseId = test.courseId

                        LoadingDialogHelper.show(activity)

                        // With no activity the token is the empty string rather than a lookup that
                        // fails.
                        val token = if (activity != null) UserCacheManager.getInstance(activity).getToken() else ""
                        val builder = com.valmerix.retrofit2.ParamsHelper.builderOf("apiKey", "YOUR_API_KEY", "token", token)
                        builder.add(testId, "quizId")
                        builder.add("", "quizguid")
                        // A blank course id is sent as "-1": a test with courseId "" posts
                        // CourseID=-1, while "55" is sent unchanged.
                        builder.add(if (TextUtils.isEmpty(courseId)) "-1" else courseId, "CourseID")
                        // The string form of the params goes to StartQuizCallback together with
                        // the test and course ids.
                        val commonParams = com.valmerix.retrofit2.ParamsHelper.addAndBuild(builder, "sourceUrl", sourceUrl, builder)
                        RestClient.getApiInterface().startQuiz(commonParams.map).enqueue(
                            StartQuizCallback(
                                this,
                                activity,
                                commonParams.toString(),
                                testId,
                                courseId
                            )
                        )
                    }
                })
            binding.gvList.setAdapter(testsAdapter)

            binding.tvCategoryFilter.setText(if (catName.isEmpty()) getString(com.valmerix.R.string.all) else catName)
            binding.placeholder.btnJoinCourse.setOnClickListener {
                val bundle = com.valmerix.retrofit2.ApiTimeoutFallback.twoFlagBundle("default_selection", "show_all_courses", false, true)
                // show_category_courses is added on top of the bundle built above before the
                // course picker opens.
                bundle.putBoolean("show_category_courses", true)
                val intent = Intent(activity, JoinNewCourseActivity::class.java).putExtras(bundle)
                intent.setFlags(268435456)
                startActivity(intent)
                // The host activity finishes after the launch, so going back does not return to
                // this search.
                activity?.finish()
            }

            binding.placeholder.btnRetry.setOnClickListener {
                // Retry repeats the search with the query from the arguments and whatever catName
                // holds at that moment.
                searchTests(query)
            }

            enrolledCourses = ArrayList<Course>()
            binding.rvEnrolledCourses.setNestedScrollingEnabled(false)
            binding.rvEnrolledCourses.setLayoutManager(LinearLayoutManager(activity))
            enrolledCoursesAdapter = EnrolledCourseAdapter(
                activity,
                ItemClickCallback { i, view ->
                    val course = enrolledCourses!!.get(i)
                    ContentNavigator.openCourse(activity, course.getCourseId())
                },
                enrolledCourses
            )
            binding.rvEnrolledCourses.setAdapter(enrolledCoursesAdapter)

            val discussTabViewModel = ViewModelProvider(this).get(DiscussTabViewModel::class.java)
            discussTabViewModel.loadCourses("enrolled_courses")
            // The load is requested before the observer is attached. LiveData still hands the
            // latest value to a newly active observer, and the observer is tied to the fragment
            // lifecycle, since the binding is kept across view recreation.
            discussTabViewModel.coursesLiveData.observe(this, EnrolledCoursesObserver(this))

            // The first search runs with the query from the arguments.
            searchTests(query)

            binding.tvCategoryFilter.setOnClickListener { v ->
                val selectedCatIndex = this.categoryFilters!!.indexOfFirst {
                    it.getName() == binding.tvCategoryFilter.getText().toString()
                }

                val bottomSheet = BottomSheetDialog(
                    requireActivity(), R.style.AppBottomSheetDialogTheme2
                )
                val layoutBinding = NoInternetLayoutBinding.inflate(layoutInflater)
                bottomSheet.setContentView(layoutBinding.rootLayout)
                bottomSheet.setCancelable(true)
                bottomSheet.setCanceledOnTouchOutside(true)
                bottomSheet.behavior.setState(3)

                val adapter = CategoryAdapter(
                    this.categoryFilters!!,
                    selectedCatIndex,
                    com.valmerix.fragment.ContentTestSearchCategoryPickCallback(4, this, bottomSheet, false)
                )
                // CategorySheetActionListener receives both the fragment and the open sheet.
                layoutBinding.tvHeaderAction.setOnClickListener(CategorySheetActionListener(this, bottomSheet))
                val recyclerView = layoutBinding.rvCategories as RecyclerView
                recyclerView.setNestedScrollingEnabled(false)
                recyclerView.setLayoutManager(LinearLayoutManager(activity))
                recyclerView.setAdapter(adapter)
                bottomSheet.show()
            }
        }

        // This sits outside the setup block, so it is set again on every onCreateView.
        binding.rvSort.setOnClickListener(SearchTestClickListener(this))
        return binding.root
    }

    override fun onResume() {
        super.onResume()
    }

    override fun onDestroy() {
        searchDisposables.clear()
        super.onDestroy()
    }

    /**
     * Resets the screen to the loading state and then searches. The result, delivered on the main
     * thread, decides between the list, the placeholder, or a repeat search with no category.
     */
    fun searchTests(searchText: String?) {

        binding.shimmerFrameLayout.setVisibility(View.VISIBLE)
        binding.shimmerFrameLayout.startShimmer()
        binding.gvList.setVisibility(View.GONE)
        binding.placeholder.placeholderLayout.setVisibility(View.GONE)
        // Enrolled courses stay hidden while loading; onNext shows them only when a search across
        // all categories comes back empty.
        binding.llEnrolledCourses.setVisibility(View.GONE)

        val builder = CommonParams.Builder()
        builder.add("YOUR_API_KEY", "apiKey")
        builder.add(searchText, "searchText")
        // The token is read from the user cache on every search.
        builder.add(UserCacheManager.getInstance(activity).getToken(), "token")
        builder.add(sourceUrl, "sourceUrl")
        val commonParams = com.valmerix.retrofit2.ParamsHelper.addAndBuild(builder, "catName", catName, builder)
        RestClient.getRxApiInterface().searchTest(commonParams.map)
                .doOnError(Consumer<Throwable> {
                        analytics.logEvent("Srch_Test", null)
                })
                .onErrorResumeNext(com.valmerix.fragment.SearchApiTimeoutFallback(15))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread()).subscribe(object : Observer<ArrayList<Test>> {
                    // This only hides the shimmer; the visibility of the list and the placeholder
                    // is set in onNext.
                    override fun onComplete() {
                        binding.shimmerFrameLayout.stopShimmer()
                        binding.shimmerFrameLayout.setVisibility(View.GONE)
                    }

                    override fun onError(e: Throwable) {
                        binding.shimmerFrameLayout.stopShimmer()
                        binding.shimmerFrameLayout.setVisibility(View.GONE)
                        // The placeholder text takes the throwable's message.
                        binding.placeholder.tvPlaceholderMessage.setText(e.message)
                        binding.placeholder.placeholderLayout.setVisibility(View.VISIBLE)
                        binding.placeholder.noInternetView.setVisibility(View.VISIBLE)
                        binding.placeholder.noResultsView.setVisibility(View.GONE)
                        binding.placeholder.loadingView.setVisibility(View.GONE)
                        binding.placeholder.animationView.cancelAnimation()
                        binding.placeholder.animationView.setVisibility(View.GONE)
                    }

                    override fun onNext(arrayList: ArrayList<Test>) {
                        // Results that arrive after the fragment is detached are dropped, since
                        // getString and requireActivity below need it attached.
                        if (isAdded) {
                            allTests!!.addAll(arrayList)
                            // tests is cleared for every response, whether empty or not.
                            tests!!.clear()
                            binding.shimmerFrameLayout.stopShimmer()
                            binding.shimmerFrameLayout.setVisibility(View.GONE)
                            if (arrayList.size == 0) {
                                // An empty catName means this search already covered all
                                // categories, so the empty state is final.
                                if (catName.isEmpty())
                                {
                                    binding.placeholder.placeholderLayout.setVisibility(View.VISIBLE)
                                    binding.placeholder.noInternetView.setVisibility(View.GONE)
                                    binding.placeholder.noResultsView.setVisibility(View.VISIBLE)
                                    binding.placeholder.tvPlaceholderMessage.setText(
                                        String.format(
                                            getString(R.string.no_results_found_for) + " '%s'\n " + getString(R.string.you_can_try_again),
                                            searchText
                                        )
                                    )
                                    binding.llEnrolledCourses.setVisibility(View.VISIBLE)
                                } else {
                                    // Nothing in the selected category: search again across all categories
                                    Toast.makeText(
                                        requireActivity(),
                                        "No Test found for $catName\nShowing all results ",
                                        Toast.LENGTH_SHORT
                                    ).show()
                                    // Clearing catName before recursing ends the fallback, because
                                    // an empty repeat search takes the branch above. For example,
                                    // catName "Physics" returning 0 tests shows the toast, then
                                    // reruns with "" and shows the placeholder if that search also
                                    // returns 0; catName stays empty for later retries.
                                    catName = ""
                                    searchTests(searchText)
                                }
                            } else {
                                binding.gvList.setVisibility(View.VISIBLE)
                                binding.llEnrolledCourses.setVisibility(View.GONE)
                                binding.placeholder.placeholderLayout.setVisibility(View.GONE)
                                tests!!.addAll(arrayList)
                            }
                            // This runs in both branches, so an empty result also empties the
                            // visible list.
                            testsAdapter!!.notifyDataSetChanged()
                        }
                    }

                    override fun onSubscribe(d: Disposable) {
                        searchDisposables.add(d)
                    }
                })
    }

}
