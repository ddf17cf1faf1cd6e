/*
 * Searches courses for a query passed in the fragment arguments and shows the results next to
 * related exam packages, study packages, tests and a wider "search all" listing. onCreateView
 * builds the binding once and reads the stored category from default shared preferences. It then
 * wires the adapters and click listeners, starts searchCourses and sends the exam search request.
 * The "search all" request waits until the recyclers container scrolls into view. Responses reach
 * the main thread through RxJava observers and enqueue callbacks, which fill shared lists and show
 * or hide sections; hasCourseResults and hasRelatedPackages decide together when the exams section
 * appears.
 */
package com.valmerix.fragment

import android.content.Intent
import android.content.SharedPreferences
import android.graphics.Rect
import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.ViewTreeObserver
import android.view.WindowManager
import android.widget.TextView
import android.widget.Toast

import androidx.fragment.app.Fragment
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.preference.PreferenceManager
import androidx.recyclerview.widget.LinearLayoutManager

import com.valmerix.R
import com.valmerix.activity.CategoryCourseActivity
import com.valmerix.activity.JoinNewCourseActivity
import com.valmerix.adapter.BundlesAdapter
import com.valmerix.adapter.CategoryAdapter
import com.valmerix.adapter.CourseListAdapter2
import com.valmerix.adapter.EnrolledCourseAdapter
import com.valmerix.adapter.RelatedCoursesAdapter
import com.valmerix.adapter.SearchAllAdapter
import com.valmerix.adapter.StudyPackagesAdapter
import com.valmerix.adapter.TestsAdapter
import com.valmerix.callback.ItemClickCallback
import com.valmerix.customViews.LoadingDialogHelper
import com.valmerix.databinding.FragmentSearchCourseBinding
import com.valmerix.databinding.NoInternetLayoutBinding
import com.valmerix.datamodels.BundleItem
import com.valmerix.datamodels.Category
import com.valmerix.datamodels.Course
import com.valmerix.datamodels.SearchAllItem
import com.valmerix.datamodels.StudyPackage
import com.valmerix.datamodels.Test
import com.valmerix.datamodels.UserData
import com.valmerix.retrofit2.CommonParams
import com.valmerix.retrofit2.RestClient
import com.valmerix.util.CommonUtil
import com.valmerix.util.ContentNavigator
import com.valmerix.util.DateUtil
import com.valmerix.util.UserCacheManager
import com.valmerix.viewmodels.DiscussTabViewModel
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.firebase.analytics.FirebaseAnalytics

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers

/**
 * Implements View.OnClickListener so the placeholder's try-again view can take this fragment as
 * its listener; onClick tells views apart by id.
 */
class SearchCourseFragment : Fragment(), View.OnClickListener {

    /**
     * Comes from the "query" argument and is reused by retry, "view all", the scroll-triggered
     * load and the exam search.
     */
    var searchQuery: String? = null
    lateinit var courseAdapter: CourseListAdapter2
    lateinit var enrolledCourses: ArrayList<Course>
    lateinit var enrolledCoursesAdapter: EnrolledCourseAdapter
    /**
     * Read from preferences under "catId" and "catName" with default "0", which the code treats as
     * "not set"; reread later with an empty-string default.
     */
    var categoryId: String? = null
    var categoryName: String? = null
    var sourceUrl: String? = null
    /**
     * Comes from the arguments; the category filter click dereferences it with !!, so it must be
     * supplied before the filter label can be tapped.
     */
    var categoryFilterList: ArrayList<Category>? = null
    /**
     * Category name sent as "catName" with the course search; an empty string means no category
     * filter, and the empty-results branch of searchCourses depends on that.
     */
    var categoryFilterText: String? = ""
    /**
     * Gets every course response appended to it and is not cleared anywhere in this class.
     */
    lateinit var allSearchedCourses: ArrayList<Course>
    lateinit var packagesAdapter: BundlesAdapter
    /**
     * The list BundlesAdapter is constructed with; the package item click reads the tapped bundle
     * from it by position.
     */
    val packagesList = ArrayList<BundleItem>()
    /**
     * Set the first time the search-all request fires from scrolling, so it fires once; it also
     * decides whether a filter fallback reruns search-all.
     */
    var scrollLoadDone = false
    private var scrollListenerAdded = false
    val searchDisposables = io.reactivex.rxjava3.disposables.CompositeDisposable()
    /**
     * Stays true unless the stored category id matches one of the user's categories; it controls
     * whether showSearchAllResults inserts a header item.
     */
    var showAllHeader = true
    lateinit var userCacheManager: UserCacheManager
    lateinit var userData: UserData

    lateinit var preferences: SharedPreferences

    lateinit var analytics: FirebaseAnalytics
    lateinit var studyPackages: ArrayList<StudyPackage>
    lateinit var relatedCourses: ArrayList<Course>
    lateinit var testsList: ArrayList<Test>
    lateinit var studyPackagesAdapter: StudyPackagesAdapter
    lateinit var relatedCoursesAdapter: RelatedCoursesAdapter
    lateinit var testsAdapter: TestsAdapter
    var examSearchEnabled = false
    /**
     * Set by showRelatedPackages; onComplete of the course search checks it, so whichever of the
     * two responses arrives second reveals the exams section.
     */
    var hasRelatedPackages = false
    /**
     * Assigned near the end of onCreateView; the first-time block uses a local of the same name,
     * and ViewModelProvider(this) gives both the same instance for this fragment.
     */
    lateinit var discussViewModel: DiscussTabViewModel
    var hasCourseResults = false
    /**
     * Inflated only once; the isInitialized check in onCreateView keeps it, so the same view tree
     * is returned on later calls.
     */
    lateinit var binding: FragmentSearchCourseBinding

    /**
     * Hides every result section and shows the shimmer, then requests courses for the query,
     * filtered by categoryFilterText, and handles the response on the main thread. Each call
     * starts a new request, and the response replaces the displayed list.
     */
    fun searchCourses(query: String?) {
        binding.shimmerFrameLayout.startShimmer()
        binding.shimmerFrameLayout.visibility = View.VISIBLE
        binding.placholder.llPlaceholder.visibility = View.GONE
        binding.llEnrolledCourses.visibility = View.GONE
        binding.tvCourses.visibility = View.GONE
        binding.gvList.visibility = View.GONE
        binding.tvViewAll.visibility = View.GONE
        binding.llExams.visibility = View.GONE
        // Sends apiKey, query, sourceUrl, token and then catName; the catName value is the current
        // categoryFilterText, read when the call is made.
        val builder = CommonParams.Builder()
        builder.add("YOUR_API_KEY", "apiKey")
        builder.add(query, "query")
        builder.add(sourceUrl, "sourceUrl")
        builder.add(UserCacheManager.getInstance(activity).getToken(), "token")
        val params = com.valmerix.retrofit2.ParamsHelper.addAndBuild(builder, "catName", categoryFilterText, builder)

        // The error is logged to analytics first, then onErrorResumeNext swaps in another source,
        // and that source decides what the observer below receives.
        RestClient.getApiService().searchCourse(params.getMap())
                .doOnError { analytics.logEvent("Er_atmptTest", null) }
                .onErrorResumeNext(com.valmerix.fragment.SearchCourseErrorFallback())
                .subscribeOn(io.reactivex.rxjava3.schedulers.Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(object : io.reactivex.rxjava3.core.Observer<ArrayList<Course>> {
                     override fun onSubscribe(d: io.reactivex.rxjava3.disposables.Disposable) { searchDisposables.add(d) }
                    override fun onNext(t: ArrayList<Course>) {
                        // The response can arrive after the fragment is detached, and
                        // requireActivity and getString would throw then, so the handler stops
                        // here.
                        if (!isAdded) return
                        allSearchedCourses.addAll(t)
                        // Both lists are cleared before refilling so that a repeated search
                        // replaces results instead of appending; courseResults is the same
                        // instance courseAdapter was built with.
                        courseResults.clear()
                        searchResults.clear()
                        if (t.isNotEmpty()) {
                            binding.tvCourses.visibility = View.VISIBLE
                            binding.gvList.visibility = View.VISIBLE
                            hasCourseResults = true
                            searchResults.addAll(t)
                            courseResults.addAll(t)
                            courseAdapter.notifyDataSetChanged()
                            // "View all" appears only for a short filtered result. For example, 4
                            // courses under a category filter show it, while 12 courses, or any
                            // count with no filter, hide it.
                            if (courseResults.size < 10 && categoryFilterText!!.isNotEmpty())
                                binding.tvViewAll.visibility = View.VISIBLE
                            else
                                binding.tvViewAll.visibility = View.GONE
                            binding.placholder.llPlaceholder.visibility = View.GONE
                            binding.llEnrolledCourses.visibility = View.GONE
                        } else if (categoryFilterText!!.isNotEmpty()) {
                            Toast.makeText(requireActivity(), "No courses found for " + categoryFilterText + "\nShowing all results ", Toast.LENGTH_SHORT).show()
                            categoryFilterText = ""
                            binding.tvCategoryFilter.text = "All"
                            categoryId = preferences.getString("catId", "0")
                            categoryName = preferences.getString("catName", "0")
                            binding.tvExploreAllCourses.text = String.format(getString(R.string.view_all_courses_of) + " %s", categoryName)
                            searchCourses(query)
                            // If search-all has already been loaded by scrolling, it is rerun
                            // without a category so both sections match the unfiltered search.
                            if (scrollLoadDone) searchAllCourses(query, "")
                        } else {
                            courseAdapter.notifyDataSetChanged()
                            binding.placholder.llPlaceholder.visibility = View.VISIBLE
                            binding.placholder.noInternetView.visibility = View.GONE
                            binding.placholder.noResultsView.visibility = View.VISIBLE
                            binding.placholder.tvPlaceholderMessage.text = String.format(getString(R.string.no_results_found_for) + " '%s'" + "\n " + getString(R.string.you_can_try_again), query)
                            binding.llEnrolledCourses.visibility = View.VISIBLE
                        }
                    }
                    // Stops the shimmer and puts the error text into the placeholder message; it
                    // does not change the placeholder's visibility.
                    override fun onError(e: Throwable) {
                        binding.shimmerFrameLayout.stopShimmer()
                        binding.shimmerFrameLayout.visibility = View.GONE
                        binding.placholder.tvPlaceholderMessage.text = e.message
                    }

                    // The exams section is revealed here only if showRelatedPackages has already
                    // received packages; otherwise that method reveals it later.
                    override fun onComplete() {
                        binding.shimmerFrameLayout.stopShimmer()
                        binding.shimmerFrameLayout.visibility = View.GONE
                        if (hasRelatedPackages) {
                            binding.llExams.visibility = View.VISIBLE
                        }
                    }
                })
    }

    /**
     * Initialized in the first-time block of onCreateView, before the first searchCourses call,
     * which clears them.
     */
    lateinit var searchResults: ArrayList<Course>
    lateinit var courseResults: ArrayList<Course>

    /**
     * Hides the content and test sections, shows the progress bar and requests the combined
     * "search all" listing for the query and category. The response goes to SearchAllSubscriber,
     * together with catName and query.
     */
    fun searchAllCourses(query: String?, catName: String?) {
        binding.llSearchContent.visibility = View.GONE
        binding.llSearchTest.visibility = View.GONE
        binding.pbDoc.visibility = View.VISIBLE
        // FLAG_NOT_TOUCHABLE makes the whole activity window ignore touches from this point; this
        // method does not clear it.
        activity?.window?.setFlags(
            WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE,
            WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE
        )

        val builder = com.valmerix.retrofit2.ParamsHelper.builderOf("apiKey", "YOUR_API_KEY", "query", query)
        builder.add(UserCacheManager.getInstance(requireActivity()).getToken(), "token")
        builder.add(sourceUrl, "sourceUrl")
        builder.add(catName, "catName")
        val params = CommonParams(builder)

        RestClient.getApiService().searchAllV1(params.getMap())
                .doOnError(SearchAllErrorConsumer(this@SearchCourseFragment))
                .onErrorResumeNext(com.valmerix.retrofit2.ApiTimeoutFallback(7))
                .subscribeOn(io.reactivex.rxjava3.schedulers.Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(SearchAllSubscriber(this@SearchCourseFragment, catName, query))
    }

    /**
     * Changes the given list when showAllHeader is true, inserting a header item at index 0. For
     * example, 3 results become 4 rows. An empty list still shows the section with just the header
     * and the empty view when the header is allowed, and hides the section otherwise.
     */
    fun showSearchAllResults(viewItemArrayList: ArrayList<SearchAllItem>) {
        if (viewItemArrayList.size == 0) {
            if (showAllHeader) {
                val item = SearchAllItem()
                item.e()
                item.f()
                item.g()
                viewItemArrayList.add(0, item)
                binding.llPackages.visibility = View.VISIBLE
                // The last constructor argument is the opposite of showAllHeader, so the adapter
                // knows whether row 0 is a header.
                val adapter = SearchAllAdapter("SearchAll", activity, viewItemArrayList, !showAllHeader)
                binding.rvStudyPackages.adapter = adapter
                adapter.showEmptyView = true
            } else {
                binding.llPackages.visibility = View.GONE
            }
        } else {
            if (showAllHeader) {
                val item = SearchAllItem()
                item.e()
                item.f()
                item.g()
                viewItemArrayList.add(0, item)
            }
            binding.llPackages.visibility = View.VISIBLE
            binding.rvStudyPackages.adapter = SearchAllAdapter("SearchAll", activity, viewItemArrayList, !showAllHeader)
        }
    }

    /**
     * Null or empty hides the exams section. Otherwise, up to 5 bundles are all shown. More than 5
     * show 4 with a toggle; for example, 7 bundles show 4, and tapping the toggle shows all 7 and
     * switches the label to view_less2.
     */
    fun showRelatedPackages(courses: ArrayList<BundleItem>?) {
        if (courses.isNullOrEmpty()) {
            binding.llExams.visibility = View.GONE
        } else {
            hasRelatedPackages = true
            if (hasCourseResults)
                binding.llExams.visibility = View.VISIBLE
            // The adapter's bundleList is set to the incoming list; packagesList, which the item
            // click indexes, is not changed here.
            packagesAdapter.bundleList = courses
            if (courses.size <= 5) {
                binding.tvSeeMore.visibility = View.GONE
                packagesAdapter.displayCount = courses.size//if to show all
            } else {
                packagesAdapter.displayCount = 4//if to show less
                binding.tvSeeMore.visibility = View.VISIBLE
            }

            binding.tvSeeMore.setOnClickListener(object : View.OnClickListener {
                override
                fun onClick(view: View) {
                    // The toggle state is read from the label text instead of a field, so the
                    // label and displayCount must always be changed together.
                    val showLess = binding.tvSeeMore.text.toString().equals(getString(R.string.view_less2), ignoreCase = true)
                    if (showLess) {//need to show less
                        packagesAdapter.notifyDataSetChanged()
                        if (courses.size <= 5) {
                            binding.tvSeeMore.visibility = View.GONE
                            packagesAdapter.displayCount = courses.size//if to show all
                        } else {
                            packagesAdapter.displayCount = 4//if to show less
                            binding.tvSeeMore.visibility = View.VISIBLE
                        }
                        binding.tvSeeMore.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.ic_arrow_down_blue, 0)
                        binding.tvSeeMore.text = getString(R.string.view_more)
                    } else {
                        packagesAdapter.displayCount = courses.size
                        binding.tvSeeMore.text = getString(R.string.view_less2)
                        binding.tvSeeMore.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.ic_arrow_up_blue, 0)
                        packagesAdapter.notifyDataSetChanged()
                    }
                }
            })
            // Marks the adapter loaded and redraws it only after the list and displayCount are
            // set.
            packagesAdapter.isLoaded = true
            packagesAdapter.notifyDataSetChanged()
        }
    }

    /**
     * Try-again reruns the course search with the original query. Explore-course opens
     * JoinNewCourseActivity in a new task and finishes the host activity.
     */
    override fun onClick(view: View) {
        if (view.id == R.id.tvTryAgain) {
            searchCourses(searchQuery)
        }

        if (view.id == R.id.tvExploreCourse) {

            // The resulting bundle gets "show_category_courses" added below before being passed as
            // intent extras.
            val bundleId = com.valmerix.retrofit2.ApiTimeoutFallback.twoFlagBundle("default_selection", "show_all_courses", false, true)
            bundleId.putBoolean("show_category_courses", true)
            val intent = Intent(activity, JoinNewCourseActivity::class.java).putExtras(bundleId)
            intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
            startActivity(intent)
            activity?.finish()
        }
    }

    override fun onDestroy() {
        searchDisposables.clear()
        super.onDestroy()
    }

    override fun onResume() {
        super.onResume()
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // Everything in this block runs only on the first call. The statements after it run on
        // every call; the click listeners after it are set again on the same views.
        if (!this::binding.isInitialized) {
            binding = FragmentSearchCourseBinding.bind(layoutInflater.inflate(R.layout.fragment_search_course, null, false))

            preferences = PreferenceManager.getDefaultSharedPreferences(requireActivity())
            // The "0" defaults count as "no category" in the explore-all check further down.
            categoryId = preferences.getString("catId", "0")
            categoryName = preferences.getString("catName", "0")
            courseResults = ArrayList()
            searchResults = ArrayList()
            studyPackages = ArrayList()
            relatedCourses = ArrayList()
            testsList = ArrayList()

            // Analytics is set only when an activity is attached; later logEvent calls assume it
            // was set.
            activity?.let { analytics = FirebaseAnalytics.getInstance(it) }
            allSearchedCourses = ArrayList()

            // The query defaults to an empty string. If there are no arguments at all, searchQuery
            // stays null and the exam search below throws on its !!.
            arguments?.let {
                searchQuery = it.getString("query", "")
                sourceUrl = it.getString("sourceUrl", "")
                categoryFilterList = it.getParcelableArrayList("categoryFilterList")
            }

            scrollLoadDone = false
            // The search starts filtered by the stored category name; with nothing stored, the "0"
            // default means no filter.
            categoryFilterText = if (categoryName.equals("0", ignoreCase = true)) "" else categoryName

            binding.tvCategoryFilter.text = if (categoryFilterText.isNullOrEmpty()) getString(R.string.all) else categoryFilterText
            courseAdapter = CourseListAdapter2(activity, courseResults)
            binding.gvList.isNestedScrollingEnabled = false
            binding.gvList.setHasFixedSize(false)
            binding.gvList.layoutManager = LinearLayoutManager(activity)
            binding.gvList.adapter = courseAdapter

            enrolledCourses = ArrayList()

            binding.placholder.tvTryAgain.setOnClickListener(this)

            binding.rvEnrolledCourses.isNestedScrollingEnabled = false
            binding.rvEnrolledCourses.setHasFixedSize(false)
            binding.rvEnrolledCourses.layoutManager = LinearLayoutManager(activity)
            // A tap stores the course id, title and image under the practiceRevise keys before
            // opening the course, so those keys always describe the last course opened from here.
            enrolledCoursesAdapter = EnrolledCourseAdapter(activity, object : ItemClickCallback {
                override
                fun onItemClick(position: Int, view: View) {
                    val course = enrolledCourses[position]
                    analytics.logEvent("SearchScr_courseTab_course", null)
                    preferences.edit().putString("practiceReviseCourseId", course.getCourseId().toString()).apply()
                    preferences.edit().putString("practiceReviseCourseName", course.getTitle()).apply()
                    preferences.edit().putString("practiceReviseCourseImage", course.getImage()).apply()
                    ContentNavigator.openCourse(activity, course.getCourseId())
                }
            }, enrolledCourses)
            binding.rvEnrolledCourses.adapter = enrolledCoursesAdapter
            val discussViewModel: DiscussTabViewModel = ViewModelProvider(this).get(DiscussTabViewModel::class.java)
            discussViewModel.loadData("enrolled_courses")
            // Stops observing once the enrolled courses have been delivered
            discussViewModel.enrolledCourses.observe(viewLifecycleOwner, object : Observer<ArrayList<Course>?> {
                override fun onChanged(courses: ArrayList<Course>?) {
                    if (courses?.isNotEmpty() == true) {
                        enrolledCourses.clear()
                        enrolledCourses.addAll(courses)
                        enrolledCoursesAdapter.notifyDataSetChanged()
                        // The observer removes itself after the first non-empty list, so later
                        // updates are ignored; null or empty deliveries keep it registered.
                        discussViewModel.enrolledCourses.removeObserver(this)
                    }
                }

            })

            // The explore-all link is shown only when both the category id and the category name
            // are non-empty and not "0".
            if (!TextUtils.isEmpty(categoryId) && !categoryId.equals("0", ignoreCase = true) && !TextUtils.isEmpty(categoryName) && !categoryName.equals("0", ignoreCase = true)) {
                binding.tvExploreAllCourses.visibility = View.VISIBLE
                binding.tvExploreAllCourses.text = String.format(
                    getString(R.string.view_all_courses_of) + " %s",
                    categoryName
                )
                binding.tvExploreAllCourses.setOnClickListener(object : View.OnClickListener {
                    override
                    fun onClick(view: View) {
                        // Builds the extras bundle; the category id and name are read from the
                        // fields when tapped, so they reflect the last reload from preferences.
                        val bundle = com.valmerix.util.IntentAnalyticsHelper.logEventAndNewBundle(analytics, "SearchScr_courseTab_top_viewAll", null)
                        bundle.putString("catId", categoryId)
                        bundle.putString("catName", categoryName)
                        startActivity(Intent(activity, CategoryCourseActivity::class.java).putExtras(bundle))
                    }
                })
            } else
                binding.tvExploreAllCourses.visibility = View.GONE
            // The course search starts before the package adapter exists; its handlers only use
            // courseAdapter and views that are already built.
            searchCourses(searchQuery)
            binding.tvCategoryFilter.setOnClickListener(object : View.OnClickListener {
                override
                fun onClick(view: View) {

                    // Finds the row whose title matches the current label; it gives -1 when
                    // nothing matches, for example when the label reads "All".
                    val selectedItem = categoryFilterList!!.indexOfFirst {
                        it.getTitle() == binding.tvCategoryFilter.text.toString()
                    }

                    val bottomSheetDialog = BottomSheetDialog(requireActivity(), R.style.AppBottomSheetDialogTheme2)
                    val bottomSheetBinding = NoInternetLayoutBinding.inflate(layoutInflater)
                    bottomSheetDialog.setContentView(bottomSheetBinding.root)
                    bottomSheetDialog.setCancelable(true)
                    bottomSheetDialog.setCanceledOnTouchOutside(true)
                    bottomSheetDialog.behavior.setState(3)


                    // Receives the category list, the selected index and a callback holding this
                    // fragment and the dialog.
                    val courseFilterListAdapter = CategoryAdapter(
                        this@SearchCourseFragment.categoryFilterList!!,
                        selectedItem,
                        com.valmerix.fragment.SearchCourseCategoryClickListener(this@SearchCourseFragment, bottomSheetDialog)
                    )

                    with(bottomSheetBinding) {
                        // The sheet's text view closes or acts on the dialog through a listener
                        // that holds this fragment.
                        textView.setOnClickListener(CategoryBottomSheetClickListener(this@SearchCourseFragment, bottomSheetDialog))
                        with(recyclerView) {
                            isNestedScrollingEnabled = true
                            layoutManager = LinearLayoutManager(activity)
                            adapter = courseFilterListAdapter
                        }
                    }

                    bottomSheetDialog.show()
                }
            })
            // A package tap checks connectivity first. With a network, it shows a loading dialog
            // and requests subscription details for the tapped bundle. The bundle id goes in
            // "course", while "bundleid" is always sent empty.
            packagesAdapter = BundlesAdapter(requireActivity(), packagesList, object : ItemClickCallback {
                override
                fun onItemClick(position: Int, view: View) {
                    if (!CommonUtil.isNetworkConnected(requireActivity())) {
                        com.valmerix.util.NetworkErrorHelper.showNoInternetToast(requireActivity())
                    } else {
                        val catName = packagesList[position].getCategoryName()
                        val bundleId = packagesList[position].getCourseId()
                        val catId = packagesList[position].getCategoryId()
                        LoadingDialogHelper.show(activity, "Loading")
                        val builder = CommonParams.Builder()
                        builder.add(UserCacheManager.getInstance(activity).getToken(), "token")
                        builder.add("YOUR_API_KEY", "apiKey")
                        builder.add(catName, "catname")
                        builder.add("", "bundleid")
                        builder.add(bundleId ?: "", "course")
                        builder.add(catId, "catid")
                        val params = CommonParams(builder)

                        RestClient.getApiInterface()
                                .getSubscriptionDetails(params.getMap())
                                .enqueue(SubscriptionDetailsCallback(
                                        this@SearchCourseFragment,
                                        activity,
                                        params.toString(),
                                        bundleId
                                ))
                    }

                }

            })
            binding.rvExam.isNestedScrollingEnabled = false
            binding.rvExam.layoutManager = LinearLayoutManager(requireContext())
            binding.rvExam.adapter = packagesAdapter
            binding.tvVIewMoreCategories.setOnClickListener(object : View.OnClickListener {
                override
                fun onClick(view: View) {
                    val bundle = com.valmerix.retrofit2.ApiTimeoutFallback.twoFlagBundle("isOpenedFromExplore", "default_selection", true, false)
                    bundle.putBoolean("show_all_courses", true)
                    bundle.putBoolean("show_category_courses", true)
                    startActivity(Intent(activity, JoinNewCourseActivity::class.java).putExtras(bundle))
                    analytics.logEvent("SearchScr_relatedExams_exlpore", null)
                }

            })

            // The exam search sends the trimmed query as "searchtext" and an empty "countryCode";
            // its callback receives the serialized params.
            val builder = CommonParams.Builder()
            builder.add(UserCacheManager.getInstance(activity).getToken(), "token")
            builder.add("YOUR_API_KEY", "apiKey")
            builder.add(searchQuery!!.trim(), "searchtext")
            val params = com.valmerix.retrofit2.ParamsHelper.addAndBuild(builder, "countryCode", "", builder)

            RestClient.getApiInterface().getExamSearch(params.getMap()).enqueue(ExamSearchCallback(
                    this@SearchCourseFragment,
                    requireActivity(),
                    params.toString()
            ))
        }

    // Clears the category filter, resets the label to "All" and reruns the course search
    // unfiltered.
    binding.tvViewAll.setOnClickListener(object : View.OnClickListener {
        override
        fun onClick(view: View) {
            categoryFilterText = ""
            binding.tvCategoryFilter.text = "All"
            categoryId = preferences.getString("catId", "0")
            categoryName = preferences.getString("catName", "0")
            searchCourses(searchQuery)
        }
    })

    // Loads the "search all" results once the recyclers container scrolls into view
    if (!scrollListenerAdded) {
    scrollListenerAdded = true
    binding.nestedScrollView.viewTreeObserver.addOnScrollChangedListener(object :

            ViewTreeObserver.OnScrollChangedListener {
        override
        fun onScrollChanged() {
            // The flag is set before the request, so later scroll events skip the check.
            // getLocalVisibleRect returns true once any part of llAllRecyclers is on screen. The
            // request uses categoryName, not categoryFilterText.
            if (!scrollLoadDone) {
                val rect = Rect()
                binding.nestedScrollView.getHitRect(rect)
                if (binding.llAllRecyclers.getLocalVisibleRect(rect)) {
                    scrollLoadDone = true
                    searchAllCourses(searchQuery, categoryName)
                }
            }
        }
    })
    }

    // Sets the field that the study packages path below observes.
    discussViewModel = ViewModelProvider(this).get(DiscussTabViewModel::class.java)

// Shows the content and test sections again on every onCreateView; searchAllCourses hides them.
binding.llSearchContent.visibility = View.VISIBLE
binding.llSearchTest.visibility = View.VISIBLE
userCacheManager = UserCacheManager(activity)
userData = userCacheManager.getUserData()
// Rereads the category with an empty-string default, replacing the "0" defaults; the explore-all
// and view-all handlers read these fields when tapped.
categoryId = preferences.getString("catId", "")
categoryName = preferences.getString("catName", "")

val ids = ArrayList<Int>()
val userCategory = userData.getCategories()
if (userCategory != null && userCategory.size != 0) {
    for (i in userCategory.indices) {
        val selectedCategoryId = categoryId
        // Integer.parseInt requires a numeric stored id; a non-numeric value throws. For example,
        // catId "12" with a user category 12 hides the header and ends the loop.
        if (selectedCategoryId != null && selectedCategoryId.isNotEmpty() && Integer.parseInt(selectedCategoryId) == Integer.parseInt(userCategory[i].getCategoryId())) {
            showAllHeader = false
            break
        }
    }
}

(binding.inAskaI.tvAskAi as TextView).setOnClickListener(ExploreClickListener(this@SearchCourseFragment))
// The view-all cards for documents and videos and for tests each get a listener that holds this
// fragment.
binding.cvViewAllDocVid.setOnClickListener(CourseListClickListener(this@SearchCourseFragment))
binding.cvViewAllTest.setOnClickListener(ExamsClickListener(this@SearchCourseFragment))
// The study packages list scrolls horizontally.
binding.rvStudyPackages.layoutManager = LinearLayoutManager(activity, LinearLayoutManager.HORIZONTAL, false)
binding.rvStudyPackages.isNestedScrollingEnabled = true

// Uses the view model while the last study packages fetch is still fresh, otherwise fetches them again
if (!TextUtils.isEmpty(preferences.getString("study_package_api_hit", "")) && (TextUtils.isEmpty(preferences.getString("study_package_api_hit", "")) || !DateUtil.isExpired(
                preferences.getString("study_package_api_hit", "")
        ))
) {
    // The cached path is taken only when a stored timestamp exists and DateUtil.isExpired reports
    // false; its observer uses the view's lifecycle.
    discussViewModel.loadData("StudyPackages")
    discussViewModel.studyPackages.observe(viewLifecycleOwner, StudyPackagesObserver(this@SearchCourseFragment, 2))
} else {
    // The token falls back to an empty string when no activity is attached.
    val builder = com.valmerix.retrofit2.ParamsHelper.builderOf("apiKey", "YOUR_API_KEY",
            "token", if (activity != null) UserCacheManager.getInstance(requireActivity())
                .getToken() else "")
    val params = CommonParams(builder)
    RestClient.getApiService().getStudyPackages(params.getMap()).enqueue(
            StudyPackagesCallback2(this@SearchCourseFragment, requireActivity(), params.toString())
    )
}

// Wraps the list instances created in the first-time block; later onCreateView calls build new
// adapters around those same lists.
studyPackagesAdapter = StudyPackagesAdapter(activity, studyPackages, com.valmerix.fragment.StudyPackageOrChildCategoryClickListener(this@SearchCourseFragment, 6))
binding.rvSearchContent.adapter = studyPackagesAdapter

testsAdapter = TestsAdapter(activity, testsList, TestOrCourseRowClickCallback(this@SearchCourseFragment))
binding.rvSearchTest.adapter = testsAdapter

relatedCoursesAdapter = RelatedCoursesAdapter(activity, relatedCourses, RelatedCoursesClickListener(this@SearchCourseFragment))
// Returns the same root view on every call, because the binding is inflated only once.
return binding.root
}

}
