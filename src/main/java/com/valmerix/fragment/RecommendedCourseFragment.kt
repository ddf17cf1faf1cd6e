/*
 * Shows a paged, vertically scrolling list of courses for one selected category inside
 * RecommendedCourseActivity, along with a horizontal category strip, a filter bottom sheet,
 * promotional banners and a "View plans" bar that slides in and out. onCreateView wires up all
 * views and listeners, then calls onCategorySelected(0), which resets paging, picks the category
 * and starts loadCourses or loadPartnerCourses depending on viewMode. Both loaders build request
 * params from the category id and the current page, run the Rx call on the io scheduler and handle
 * results on the main thread, adding them to the shared courses list that backs courseAdapter. The
 * scroll listener drives pagination through isLoading, hasMore, coursePage and partnerPage, so
 * every category or mode change must reset those fields before loading.
 */
package com.valmerix.fragment

import com.valmerix.R
import android.annotation.SuppressLint
import android.content.SharedPreferences
import android.graphics.Typeface
import android.os.Build
import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.widget.NestedScrollView
import androidx.fragment.app.Fragment
import androidx.preference.PreferenceManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.valmerix.activity.PremiumPlansClickListener
import com.valmerix.activity.RecommendedCourseActivity
import com.valmerix.adapter.CourseCategoryAdapter
import com.valmerix.adapter.EnrolledCourseAdapter
import com.valmerix.callback.ItemClickCallback
import com.valmerix.customViews.LoadingDialogHelper
import com.valmerix.databinding.FilterAllCoursesBottomSheetBinding
import com.valmerix.databinding.FragmentRecommendedCourseBinding
import com.valmerix.datamodels.Course
import com.valmerix.datamodels.CourseDictionary
import com.valmerix.datamodels.CourseListResponse
import com.valmerix.retrofit2.CommonParams
import com.valmerix.retrofit2.RestClient
import com.valmerix.util.CommonUtil
import com.valmerix.util.UserCacheManager
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.firebase.analytics.FirebaseAnalytics
import com.squareup.picasso.Picasso
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.core.Observer
import io.reactivex.rxjava3.disposables.Disposable
import io.reactivex.rxjava3.functions.Consumer
import io.reactivex.rxjava3.schedulers.Schedulers

/**
 * Every list refresh below calls notifyDataSetChanged on the whole adapter, and this annotation
 * keeps lint from flagging those calls.
 */
@SuppressLint("NotifyDataSetChanged")
class RecommendedCourseFragment : Fragment(), View.OnClickListener {
    /**
     * This is the same list instance that is passed to courseAdapter, so it is only ever changed
     * in place with clear and addAll. Assigning a new list would leave the adapter showing the old
     * data.
     */
    lateinit var courses: ArrayList<Course>
    /**
     * showCourses fills this alongside courses. Partner pages are added only to courses, so in
     * view mode 2 the two lists differ.
     */
    lateinit var allCourses: ArrayList<Course>
    lateinit var courseAdapter: EnrolledCourseAdapter
    lateinit var categoryAdapter: CourseCategoryAdapter
    lateinit var userCacheManager: UserCacheManager
    lateinit var binding: FragmentRecommendedCourseBinding
    lateinit var prefs: SharedPreferences
    lateinit var analytics: FirebaseAnalytics
    /**
     * Taken from the host activity in onCreateView. When it is empty, the default category from
     * preferences is used instead.
     */
    var categories: ArrayList<CourseDictionary.UserCategoriesOfInterest>? = null
    /**
     * categoryId and categoryName hold the current selection. The request builders and the View
     * plans click read them when they run, so they must be set before any load starts.
     */
    var categoryId: String = ""
    var categoryName: String = ""
    /**
     * Kept from the previous selection when the new category has no image URL; only a non-empty
     * URL replaces the header image.
     */
    var categoryImageUrl: String? = null

    // Pagination
    var isLoading = false
    /**
     * Zero-based page for view modes 0 and 1. A value of 0 means a fresh load, and showCourses
     * clears the lists only in that case.
     */
    var coursePage = 0
    /**
     * Zero-based page for partner courses (mode 2). The partner onNext clears the list only when
     * this is 0.
     */
    var partnerPage = 0
    /**
     * Overwritten by every response. While it is false, the scroll listener requests no further
     * pages.
     */
    var hasMore = true

    // Filter
    var selectedFilterIndex = -1 // -1 = nothing selected yet
    /**
     * Mode 2 loads through loadPartnerCourses. Modes 0 and 1 both go through loadCourses with
     * identical request parameters.
     */
    var viewMode = 0 // 0 = all courses, 1 = infinity, 2 = partner

    /**
     * The default id and name are read once from preferences. They are used when the activity
     * supplies no categories, and the banner and View plans flows always use the default name.
     */
    var defaultCategoryId: String = ""
    var defaultCategoryName: String = ""
    /**
     * A new sheet is built on every accepted click. Its radio listeners hide whichever sheet this
     * field currently holds.
     */
    var filterSheet: BottomSheetDialog? = null
    /**
     * Time of the last sheet that was shown. Clicks within 1000 ms of it are ignored.
     */
    var lastFilterClickTime: Long = 0
    /**
     * Recomputed for each category. When true, the scroll listener leaves the View plans bar
     * untouched.
     */
    var isPlanAvailable: Boolean = false
    private var loadDisposable: Disposable? = null

    /**
     * The order matters: the lists exist before the adapter takes them, prefs and analytics are
     * ready before the banner code runs, and the categories are read before onCategorySelected(0)
     * starts the first load.
     */
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        binding = FragmentRecommendedCourseBinding.inflate(layoutInflater)

        courses = ArrayList()
        allCourses = ArrayList()

        userCacheManager = UserCacheManager(activity)
        // Needs an attached activity. With no activity, the !! throws here.
        prefs = activity?.let { PreferenceManager.getDefaultSharedPreferences(it) }!!
        if (activity != null) {
            // analytics is only assigned when an activity is present. Every later logEvent call
            // assumes it was set.
            analytics = activity?.let { FirebaseAnalytics.getInstance(it) }!!
        }

        // Setup adapter
        courseAdapter = EnrolledCourseAdapter(this.activity, com.valmerix.fragment.RecommendedCourseItemClickCallback(this, 6), courses)

        val layoutManager = LinearLayoutManager(activity)
        binding.rvCategoryCourses.layoutManager = layoutManager
        binding.rvCategoryCourses.adapter = courseAdapter
        // The RecyclerView sits inside the NestedScrollView mscroll. That outer view's scroll
        // listener is what detects the end of the list and triggers paging.
        binding.rvCategoryCourses.setNestedScrollingEnabled(false)

        // Scroll pagination
        var check = intArrayOf(0)
        // check is a one-element array so the lambda can change it. 0 means the View plans bar is
        // hidden, 1 means it is shown.
        binding.mscroll.setOnScrollChangeListener(NestedScrollView.OnScrollChangeListener { v: NestedScrollView, _: Int, scrollY: Int, _: Int, oldScrollY: Int ->

            val view = v.getChildAt(v.childCount - 1)
            // The last child is the scrolled content. Its height minus the viewport height is the
            // largest scrollY the view can reach.
            if (view != null) {
                // Example: content 3000 px tall in a 1200 px viewport triggers once a downward
                // scroll reaches scrollY 1800. isLoading blocks repeat triggers until a response
                // clears it, and hasMore stops paging at the last page.
                if (scrollY > oldScrollY && scrollY >= view.measuredHeight - v.measuredHeight && !isLoading && hasMore) {
                    // Set before the request so that scroll events arriving before the response
                    // cannot queue a second page.
                    isLoading = true
                    binding.progressbarsmallnew.setVisibility(View.VISIBLE)
                    // The page counter is incremented before the loader runs, because the loader
                    // reads that field to build the pageNumber parameter.
                    if (viewMode == 2) {
                        partnerPage++
                        loadPartnerCourses()
                    } else {
                        coursePage++
                        loadCourses()
                    }
                }
            }

            // The "View plans" bar slides in and out with scrolling only when no plan is active
            if (!isPlanAvailable) {
                // Needs a downward move of more than 10 px in a single event while the bar is
                // hidden. For example, 400→415 shows the bar, but 400→408 does not.
                if (scrollY > oldScrollY && scrollY - oldScrollY > 10 && check[0] == 0) {
                    check[0] = 1
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                        binding.cvAddExam.setCardBackgroundColor(requireActivity().getColor(R.color.course_card))
                    }
                    binding.tvAddExam.setPadding(50, 20, 50, 20)
                    binding.tvAddExam.setText(getString(R.string.view_plans))
                    binding.cvAddExam.setVisibility(View.VISIBLE)
                    binding.cvAddExam.setCardElevation(0f)
                    binding.cvAddExam.setTranslationZ(1000f)
                    // Places the bar one full height below its resting spot, then animates it to 0
                    // so it slides up into view.
                    binding.cvAddExam.translationY = binding.cvAddExam.height.toFloat()
                    binding.cvAddExam.animate()
                        .translationZ(100f)
                        .translationY(0f)
                        .setDuration(300)
                        .start()


                    // The shadow strip is shown only when the dark-mode setting is neither
                    // "dark_mode_yes" nor "dark_mode_system".
                    val mode = activity?.let { CommonUtil.getDarkMode(it) }
                    if (!mode.equals("dark_mode_yes", ignoreCase = true) &&
                        !mode.equals("dark_mode_system", ignoreCase = true)
                    ) {
                        // API 24 and above load the drawable directly from the activity; older
                        // versions go through another helper.
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                            binding.view2.background = requireActivity().getDrawable(R.drawable.add_exam_shadow)
                        } else {
                            binding.view2.background = androidx.core.content.ContextCompat.getDrawable(requireActivity(), R.drawable.add_exam_shadow)
                        }
                        binding.view2.visibility = View.VISIBLE
                    } else {
                        binding.view2.visibility = View.GONE
                    }
                    binding.view2.animate()
                        .translationZ(100f)
                        .translationY(0f)
                        .setDuration(300)
                        .start()
                } else if (scrollY < oldScrollY && oldScrollY - scrollY > 10 && check[0] == 1) {
                    // An upward move of more than 10 px while the bar is shown resets the flag.
                    // The bar and shadow slide down by the bar's height and become GONE when the
                    // animation ends.
                    check[0] = 0
                    binding.cvAddExam.animate()
                        .translationY(binding.cvAddExam.height.toFloat())
                        .setDuration(400)
                        .withEndAction { binding.cvAddExam.visibility = View.GONE }.start()
                    binding.view2.animate()
                        .translationY(binding.cvAddExam.height.toFloat())
                        .setDuration(400)
                        .withEndAction { binding.view2.visibility = View.GONE }.start()
                }
            }
        })

        // Banners
        defaultCategoryId = prefs.getString("catId", "0") ?: ""
        // A missing key yields "0", not an empty string, so the isEmpty checks below still pass
        // when nothing is stored.
        defaultCategoryName = prefs.getString("catName", "0") ?: ""
        // Banners appear only for users whose cached data exists and who are not subscribed.
        // Everyone else gets both banners hidden.
        if (!TextUtils.isEmpty(defaultCategoryId) && !TextUtils.isEmpty(defaultCategoryName) &&
            userCacheManager.getUserData() != null && !userCacheManager.getUserData()!!.isSubscribed()
        ) {
            if (!TextUtils.isEmpty(defaultCategoryName)) {
                // The stored message index picks the banner layout: 2 and 5 show the old banner,
                // and any other value (default 0) shows the new one.
                val messageIndex = prefs.getInt("message_index", 0)
                if (messageIndex != 2 && messageIndex != 5) {
                    binding.infinityOld.root.visibility = View.GONE
                    binding.llInfinityBanner.llInfinityBanner.visibility = View.VISIBLE
                    CommonUtil.setupInfinityBanner(activity, binding.llInfinityBanner.cvInfinityBanner,
                        binding.llInfinityBanner.tvHding1, binding.llInfinityBanner.tvHding2, binding.llInfinityBanner.btnNow,
                        binding.llInfinityBanner.ivCoin, binding.llInfinityBanner.ivDoc, binding.llInfinityBanner.ivChp,
                        defaultCategoryName)
                    val adBundle = Bundle()
                    com.valmerix.retrofit2.TokenParamsHelper.putViewText(binding.llInfinityBanner.tvHding1, adBundle, "Ad_Text")
                    // The two layouts log different event names and bundle keys, so their views
                    // are counted separately.
                    analytics.logEvent("LearnScr_headerCourseScr_Infinity_Ad_v", adBundle)
                } else {
                    binding.llInfinityBanner.llInfinityBanner.visibility = View.GONE
                    CommonUtil.setupInfinityBanner(activity, binding.infinityOld.llOldBanner,
                        binding.infinityOld.textTop, binding.infinityOld.tvOldTiming, binding.infinityOld.tvOldBuy,
                        binding.infinityOld.ivLogo, binding.infinityOld.ivGif, binding.infinityOld.ivImg,
                        defaultCategoryName)
                    val adBundle = Bundle()
                    com.valmerix.retrofit2.TokenParamsHelper.putViewText(binding.infinityOld.textTop, adBundle, "Ad_Text_old")
                    analytics.logEvent("LearnScr_headerCourseScr_Infinity_Ad_v_o", adBundle)
                }
            } else {
                binding.llInfinityBanner.tvHding1.text = getString(R.string.all_that_you_need_to_study)
                binding.llInfinityBanner.tvHding2.text = getString(R.string.all_tests_all_videos_all_notes)
            }
            // Both click listeners are attached whichever banner is visible.
            binding.llInfinityBanner.cvInfinityBanner.setOnClickListener(com.valmerix.Course.ClickListener(this, 5))
            binding.infinityOld.llOldBanner.setOnClickListener(PremiumPlansClickListener(this, 8))
        } else {
            binding.llInfinityBanner.llInfinityBanner.visibility = View.GONE
            binding.infinityOld.root.visibility = View.GONE
        }

        // Filter button
        binding.tvAllCourses.setSelected(true)
        binding.tvAllCourses.setOnClickListener(object : View.OnClickListener {
            override fun onClick(view: View) {
                val time = System.currentTimeMillis()
                // Debounce example: a click at 5000 ms opens the sheet, a click at 5800 ms is
                // ignored, and a click at 6100 ms opens a new one.
                if (time - lastFilterClickTime > 1000) {
                    filterSheet = BottomSheetDialog(requireActivity())
                    val filterBinding = FilterAllCoursesBottomSheetBinding.inflate(
                        LayoutInflater.from(requireContext()), null, false)
                    filterSheet!!.setContentView(filterBinding.root)

                    val font = Typeface.createFromAsset(requireActivity().assets,
                        "fonts/lato_bold.ttf")

                    // The radio buttons mirror the current viewMode, and only the checked option
                    // gets the bold font.
                    when (viewMode) {
                        0 -> {
                            filterBinding.radioPartnerCourses.isChecked = false
                            filterBinding.radioInfinityCourses.isChecked = false
                            filterBinding.radioAllCourses.isChecked = true
                            filterBinding.radioAllCourses.typeface = font
                        }
                        1 -> {
                            filterBinding.radioPartnerCourses.isChecked = false
                            filterBinding.radioInfinityCourses.isChecked = true
                            filterBinding.radioAllCourses.isChecked = false
                            filterBinding.radioInfinityCourses.typeface = font
                        }
                        2 -> {
                            filterBinding.radioPartnerCourses.isChecked = true
                            filterBinding.radioInfinityCourses.isChecked = false
                            filterBinding.radioAllCourses.isChecked = false
                            filterBinding.radioPartnerCourses.typeface = font
                        }
                    }

                    filterBinding.radioAllCourses.setOnClickListener(object : View.OnClickListener {
                        override fun onClick(view: View) {
                            // Both page counters are reset, so the first scroll-triggered page
                            // after this is page 1. The tab label is also rewritten as "<category>
                            // courses".
                            viewMode = 0
                            courses.clear()
                            coursePage = 0
                            partnerPage = 0
                            loadCourses()
                            filterSheet!!.dismiss()
                            val c = activity as RecommendedCourseActivity
                            c.catName = categoryName
                            c.binding.tabs.getTabAt(0)!!
                                .setText(if (c.catName == "0") getString(R.string.courses) else c.catName + " " + getString(R.string.courses))
                        }
                    })

                    filterBinding.radioInfinityCourses.setOnClickListener(object : View.OnClickListener {
                        override fun onClick(view: View) {
                            // Unlike the other two options, this one leaves the activity's catName
                            // and tab label unchanged.
                            viewMode = 1
                            courses.clear()
                            allCourses.clear()
                            coursePage = 0
                            loadCourses()
                            filterSheet!!.dismiss()
                        }
                    })

                    filterBinding.radioPartnerCourses.setOnClickListener(object : View.OnClickListener {
                        override fun onClick(view: View) {
                            viewMode = 2
                            courses.clear()
                            allCourses.clear()
                            partnerPage = 0
                            // The shimmer is shown here because loadPartnerCourses never shows it
                            // itself; it only hides it.
                            binding.llShimmer.setVisibility(View.VISIBLE)
                            loadPartnerCourses()
                            filterSheet!!.dismiss()
                            val c = activity as RecommendedCourseActivity
                            c.catName = categoryName
                        }
                    })

                    filterSheet!!.show()
                    // The timestamp is recorded only when a sheet is actually shown, so ignored
                    // clicks do not extend the 1000 ms window.
                    lastFilterClickTime = time
                }
            }
        })

        // View plans button: requests the subscription details of the category
        binding.tvAddExam.setOnClickListener(object : View.OnClickListener {
            override fun onClick(view: View) {
                analytics.logEvent("LearnScr_headerDocVid_ftr_viewPlan_click", null)
                // The name comes from the stored default, while the id comes from the current
                // selection. With a non-default category selected, these can refer to different
                // categories.
                val catName = defaultCategoryName
                val catId = categoryId

                // The loading dialog is shown before the request. SubscriptionDetailsCallback
                // receives the params string, id and name to handle the reply.
                LoadingDialogHelper.show(requireActivity(), "Loading")
                val builder = CommonParams.Builder()
                com.valmerix.retrofit2.TokenParamsHelper.addTokenParams(userCacheManager, builder, "token", "apiKey", "YOUR_API_KEY")
                builder.add(catName, "catname")
                builder.add("", "bundleid")
                builder.add("", "course")
                builder.add(catId, "catid")
                val commonParams = CommonParams(builder)

                RestClient.getApi().getSubscriptionDetails(commonParams.getParams())
                    .enqueue(SubscriptionDetailsCallback(this@RecommendedCourseFragment, requireActivity(),
                        commonParams.toString(), catId, catName))
            }
        })

        // Category setup
        val actCategories = requireActivity() as RecommendedCourseActivity
        // The cast requires the fragment to be hosted by RecommendedCourseActivity.
        categories = actCategories.categories
        if (categories == null || categories!!.size == 0) {
            categoryId = defaultCategoryId
            categoryName = defaultCategoryName
        } else {
            // Concatenating with "" turns the value into a String, so a null name or id becomes
            // the text "null".
            categoryName = "" + categories!!.get(0).getCategoryName()
            categoryId = "" + categories!!.get(0).getCategoryId()
            categoryImageUrl = categories!!.get(0).getImageUrl()
        }

        val imgUrl = categoryImageUrl
        if (imgUrl != null && !imgUrl.isEmpty()) {
            // Spaces in the URL are replaced with '+' before Picasso loads it.
            Picasso.get().load(imgUrl.replace(" ", "+")).into(binding.ivAddExam, null)
        }
        isPlanAvailable = CommonUtil.hasActiveInfinityBundle(userCacheManager, categoryId)
        binding.tvAddExamTitle.setText(categoryName + " package")

        // Taps on the already selected chip are ignored. selectedFilterIndex starts at -1 and the
        // initial onCategorySelected(0) does not set it, so the first tap on chip 0 still reloads
        // that category.
        val selectedListener = object : ItemClickCallback {
            override fun onItemClick(position: Int, view: View?) {
                if (position != selectedFilterIndex) {
                    selectedFilterIndex = position
                    analytics.logEvent("LearnScr_headercoursescr_exam_fltr_click", null)
                    onCategorySelected(position)
                }
            }
        }

        categoryAdapter = CourseCategoryAdapter(categories, 0, selectedListener)
        binding.rvCourseCategories.layoutManager = LinearLayoutManager(activity, RecyclerView.HORIZONTAL, false)
        binding.rvCourseCategories.adapter = categoryAdapter
        // The strip is hidden when there is at most one category, since there is nothing to choose
        // between.
        if (categories!!.size <= 1) {
            binding.rvCourseCategories.setVisibility(View.GONE)
        } else {
            binding.rvCourseCategories.setVisibility(View.VISIBLE)
        }

        // Triggers the first load of the first category, or of the default category when the list
        // is empty.
        onCategorySelected(0)
        return binding.root
    }

    /**
     * Resets paging and the visible list, switches to the category at position, refreshes the
     * header image, plan flag and title, then loads by viewMode and updates the activity's tab
     * label. position must be a valid index when categories is non-empty.
     */
    fun onCategorySelected(position: Int) {
        courses.clear()
        coursePage = 0
        partnerPage = 0
        loadDisposable?.dispose()
        isLoading = false

        if (categories != null) {
            // A non-null empty list falls back to the defaults. A null list keeps whatever
            // category is already set.
            if (categories!!.size == 0) {
                categoryId = defaultCategoryId
                categoryName = defaultCategoryName
            } else {
                categoryId = "" + categories!!.get(position).getCategoryId()
                categoryName = "" + categories!!.get(position).getCategoryName()
                categoryImageUrl = categories!!.get(position).getImageUrl()
            }
        }

        val imgUrl = categoryImageUrl
        if (imgUrl != null && !imgUrl.isEmpty()) {
            Picasso.get().load(imgUrl.replace(" ", "+")).into(binding.ivAddExam, null)
        }
        isPlanAvailable = CommonUtil.hasActiveInfinityBundle(userCacheManager, categoryId)
        binding.tvAddExamTitle.setText(categoryName + " package")

        if (viewMode == 2) {
            binding.llShimmer.setVisibility(View.VISIBLE)
            loadPartnerCourses()
        } else {
            // A one-slot holder handed to CachedCoursesLoader. If the slot holds a response, it is
            // shown at once, and the network load below then replaces it because coursePage is 0.
            val cachedCourses = arrayOfNulls<CourseListResponse>(1)
            // The cache loader thread is only created, not started
            Thread(CachedCoursesLoader(this, cachedCourses))

            if (cachedCourses[0] != null) {
                binding.llShimmer.setVisibility(View.GONE)
                showCourses(cachedCourses[0])
            }
            loadCourses()
        }

        // The context is cast to the activity so the first tab reads "<category> courses".
        val c = requireContext() as RecommendedCourseActivity
        c.catName = categoryName
        c.binding.tabs.getTabAt(0)!!
            .setText(if (c.catName == "0") getString(R.string.courses) else c.catName + " " + getString(R.string.courses))
    }

    /**
     * Loads page coursePage of the current category for modes 0 and 1. When the network is
     * unavailable, it returns before touching the shimmer or sending a request.
     */
    fun loadCourses() {
        if (!CommonUtil.isNetworkConnected(requireContext())) {
            if (isLoading && coursePage > 0) {
                isLoading = false
                binding.progressbarsmallnew.setVisibility(View.GONE)
                coursePage--
            }
            return
        }

        binding.llShimmer.setVisibility(View.VISIBLE)
        val builder = CommonParams.Builder()
        com.valmerix.retrofit2.TokenParamsHelper.addTokenParams(userCacheManager, builder, "token", "apiKey", "YOUR_API_KEY")
        builder.add(categoryId, "CategoryIds")
        // The page number is read from coursePage here, so callers must update the counter before
        // calling.
        val commonParams = com.valmerix.retrofit2.ParamsHelper.addIntAndBuild(coursePage, builder, "pageNumber", builder)
        commonParams.getParams().toString()

        // doOnError logs an analytics event for every failure before onErrorResumeNext substitutes
        // its fallback.
        val call = RestClient.getRxApi().getCategoriesCoursesList_Pagination(commonParams.getParams())
        call.doOnError(object : Consumer<Throwable> {
            override fun accept(t: Throwable) {
                analytics.logEvent("Er_atmptTest", null)
            }
        }).onErrorResumeNext(com.valmerix.util.RecyclerLayoutHelper(8))
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(object : Observer<CourseListResponse> {
                override fun onSubscribe(d: Disposable) { loadDisposable = d }
                override fun onError(e: Throwable) {}

                // Runs on the main thread because of observeOn, so showCourses can touch views
                // directly.
                override fun onNext(response: CourseListResponse) {
                    // The response work runs on a separate thread
                    Thread(com.valmerix.fragment.CoursePageCacheTask.of(13, this, response)).start()
                    showCourses(response)
                }

                override fun onComplete() {}
            })
    }

    /**
     * Applies one page of results: clears isLoading and the loaders, takes hasMore from the
     * response and appends the page. response must be non-null, or the !! throws.
     */
    fun showCourses(response: CourseListResponse?) {
        isLoading = false
        binding.llShimmer.setVisibility(View.GONE)
        hasMore = response!!.hasMore()
        // Page 0 replaces the list, and later pages append. For example, page 0 with 10 courses
        // followed by page 1 with 10 more leaves 20 rows.
        if (coursePage == 0) {
            courses.clear()
            allCourses.clear()
            courseAdapter.notifyDataSetChanged()
            updateEmptyState()
        }
        binding.progressbarsmallnew.setVisibility(View.GONE)
        binding.placeholder.rlPlace.setVisibility(View.GONE)
        // An empty page leaves the list as it is but still clears isLoading and hides the
        // placeholder; a non-empty one shows the list again.
        if (response.getCourses().size != 0) {
            val newCourses = ArrayList<Course>()
            for (c in response.getCourses()) {
                newCourses.add(c)
            }
            courses.addAll(newCourses)
            allCourses.addAll(newCourses)
            newCourses.size
            courseAdapter.notifyDataSetChanged()
            updateEmptyState()
        }
    }

    /**
     * Partner-course counterpart of loadCourses, driven by partnerPage. It does no network check,
     * and its callers show the shimmer.
     */
    fun loadPartnerCourses() {
        val builder = CommonParams.Builder()
        com.valmerix.retrofit2.TokenParamsHelper.addTokenParams(userCacheManager, builder, "token", "apiKey", "YOUR_API_KEY")
        builder.add(categoryId, "CategoryIds")
        val commonParams = com.valmerix.retrofit2.ParamsHelper.addIntAndBuild(partnerPage, builder, "pageNumber", builder)
        commonParams.getParams().toString()

        val call = RestClient.getRxApi().getRecommendedPartnerCoursesList(commonParams.getParams())
        call.doOnError(object : Consumer<Throwable> {
            override fun accept(t: Throwable) {
                analytics.logEvent("Er_atmptTest", null)
            }
        }).onErrorResumeNext(com.valmerix.util.TextAndParamsHelper())
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(object : Observer<CourseListResponse> {
                override fun onSubscribe(d: Disposable) { loadDisposable = d }

                override fun onError(e: Throwable) {
                    e.message
                }

                override fun onNext(response: CourseListResponse) {
                    // The response can arrive after the fragment is detached. Returning here
                    // avoids touching its views in that case.
                    if (!isAdded) return
                    response.getCourses().size
                    binding.llShimmer.setVisibility(View.GONE)
                    // The first partner page replaces the list; later pages append.
                    if (partnerPage == 0) courses.clear()
                    hasMore = response.hasMore()

                    val newCourses = ArrayList<Course>()
                    for (c in response.getCourses()) {
                        newCourses.add(c)
                    }
                    courses.addAll(newCourses)
                    binding.progressbarsmallnew.setVisibility(View.GONE)
                    binding.placeholder.rlPlace.setVisibility(View.GONE)

                    // An empty page ends partner paging. On the first page, it also shows the "No
                    // Courses Found" placeholder and hides the list.
                    if (response.getCourses().size == 0) {
                        hasMore = false
                        if (partnerPage == 0) {
                            binding.placeholder.ivImg.setVisibility(View.VISIBLE)
                            binding.placeholder.tvMsg.setText("No Courses Found")
                            binding.placeholder.tvMsg.setVisibility(View.VISIBLE)
                            binding.rvCategoryCourses.setVisibility(View.GONE)
                        }
                    } else {
                        // Clearing isLoading only for non-empty pages lets the scroll listener
                        // request the next page.
                        isLoading = false
                        newCourses.size
                        courses.size
                        courseAdapter.notifyDataSetChanged()
                        // Makes the list visible again in case an earlier empty first page hid it.
                        updateEmptyState()
                    }
                }

                override fun onComplete() {}
            })
    }

    /**
     * Chooses between the placeholder image and message when courses is empty, and the visible
     * list when it is not.
     */
    fun updateEmptyState() {
        binding.llShimmer.setVisibility(View.GONE)
        if (courses.size == 0) {
            binding.placeholder.ivImg.setVisibility(View.VISIBLE)
            binding.placeholder.tvMsg.setText(getString(R.string.no_courses_available))
            binding.placeholder.tvMsg.setVisibility(View.VISIBLE)
        } else {
            binding.rvCategoryCourses.setVisibility(View.VISIBLE)
            binding.placeholder.ivImg.setVisibility(View.GONE)
            binding.placeholder.tvMsg.setVisibility(View.GONE)
        }
    }

    override fun onResume() {
        super.onResume()
    }

    /**
     * The fragment itself is a View.OnClickListener. This logs the filter click only while the
     * fragment is attached to an activity.
     */
    override fun onClick(v: View) {
        val activity = activity
        if (isAdded && activity != null) {
            FirebaseAnalytics.getInstance(activity).logEvent("LearnScr_headerCourseScr_filter_click", null)
        }
    }
}
