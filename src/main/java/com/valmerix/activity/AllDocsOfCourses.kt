/*
 * Lists a learner's enrolled courses for one exam category and pages through the documents of a
 * chosen course, inside RecommendedDocActivity. onCreateView parses the host's course JSON once,
 * filters it to the chosen category and fills the course list; when nothing matches, it asks the
 * server for enrolled courses. loadAllDocs appends chapter pages to chapterList and, on the first
 * page, swaps the course list for the chapter list. Tapping a locked course opens a bottom-sheet
 * popup that listens for a "content_purchased" broadcast and closes on it. The listener and
 * callback classes that receive this fragment share its public fields.
 */
package com.valmerix.activity

import com.valmerix.R
import android.annotation.SuppressLint
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.content.SharedPreferences
import android.os.Build
import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import androidx.preference.PreferenceManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.valmerix.adapter.ChapterContentAdapter
import com.valmerix.adapter.CourseCategoryAdapter
import com.valmerix.adapter.CourseRevisionAdapter
import com.valmerix.callback.ItemClickCallback
import com.valmerix.databinding.FragmentRecommendedTestBinding
import com.valmerix.databinding.LockedContentPopupBinding
import com.valmerix.datamodels.ChapterItem
import com.valmerix.datamodels.Course
import com.valmerix.datamodels.CourseDictionary
import com.valmerix.datamodels.CourseItem
import com.valmerix.retrofit2.CommonParams
import com.valmerix.retrofit2.CommonResponse
import com.valmerix.retrofit2.RestClient
import com.valmerix.util.CommonUtil
import com.valmerix.util.UserCacheManager
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.firebase.analytics.FirebaseAnalytics
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.squareup.picasso.Picasso
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.core.Observer
import io.reactivex.rxjava3.disposables.Disposable
import io.reactivex.rxjava3.schedulers.Schedulers
import java.text.DecimalFormat
import java.util.HashSet
import retrofit2.Call

/**
 * Header cards route clicks to onClick, which drives the host's pager, so the host activity must
 * be a RecommendedDocActivity.
 */
class AllDocsOfCourses : Fragment(), View.OnClickListener {
    var firebaseAnalytics: FirebaseAnalytics? = null
    var binding: FragmentRecommendedTestBinding? = null
    /**
     * loadAllDocs appends each page here and then only notifies the existing chapter adapter, so
     * pages add up in order instead of replacing each other.
     */
    var chapterList = ArrayList<ChapterItem>()
    /**
     * Course list shown in rvRecommendedContent; category chips swap its courses and totalCount in
     * place.
     */
    var docsAdapter: CourseRevisionAdapter? = null
    /**
     * Chapter list for rvContent, created on the first loaded page and only notified after that.
     */
    var docsListAdapter: ChapterContentAdapter? = null
    var pageNumber = 0
    var totalItemCount = 0
    var visibleItemCount = 0
    /**
     * Taken from each response's total count, but handed to the chapter adapter only when that
     * adapter is first built.
     */
    var totalChapters: Int = 0
    var categoryId: String? = null
    var categoryName: String? = null
    var categoryImageUrl: String? = null
    var resultCallback: ResultCallback? = null
    var prefs: SharedPreferences? = null
    var layoutManager: LinearLayoutManager? = null
    var appContext: Context? = null
    var hostActivity: FragmentActivity? = null
    var savedCategories: MutableList<CourseItem>? = null
    var userCache: UserCacheManager? = null
    var courseList: ArrayList<Course?> = ArrayList()
    /**
     * Sent as "lastchapterid"; the value "0" marks the first page, which is when loadAllDocs
     * switches the screen from courses to chapters.
     */
    var chapterId: String = "0"
    /**
     * Copied from each response's load-more flag; isLoading is cleared as soon as a page arrives.
     */
    var hasMore: Boolean = true
    var isLoading: Boolean = false
    /**
     * Starts from the bundle check in onCreateView and is recomputed when a chip is tapped. It is
     * set to true when the course adapter reports code 1, and is passed to the chapter adapter
     * when that adapter is built.
     */
    var isSubscribed = false
    var courseName: String = ""
    /**
     * Set from the "catId" preference, then replaced by the first category of interest when the
     * host has any; used to filter the first course list.
     */
    var defaultCategoryId = ""
    /**
     * The selected pair starts equal to the default and follows chip taps; the view-plan button
     * reads both at click time.
     */
    var selectedCategoryName = ""
    var selectedCategoryId = ""
    /**
     * The open locked-content sheet, kept so purchaseReceiver can close it.
     */
    var subscriptionDialog: BottomSheetDialog? = null


    /**
     * Single-method interface, so a lambda that takes a Boolean can stand in for it.
     */
    fun interface ResultCallback {
        fun onResult(success: Boolean)
    }

    /**
     * Registered for "content_purchased" each time showLockedPopup runs. The sheet is shown
     * non-cancelable, so the receiver turns cancelation back on before dismissing it and also
     * hides the blur overlay.
     */
    val purchaseReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context?, intent: Intent?) {
            binding!!.ivBlurred.visibility = View.GONE
            // Skips the dismiss while the activity is finishing, and when no sheet was ever built.
            if (subscriptionDialog != null && !requireActivity().isFinishing) {
                subscriptionDialog!!.setCancelable(true)
                subscriptionDialog!!.dismiss()
            }
        }
    }

    /**
     * onCreateView depends on both values with !!, so the view must be created after attach, which
     * the fragment lifecycle ensures.
     */
    override fun onAttach(context: Context) {
        super.onAttach(context)
        appContext = context
        this.hostActivity = activity
    }

    /**
     * Logs an analytics event, then moves the host pager to page 1 for viewed content or page 2
     * for saved content.
     */
    override fun onClick(v: View) {
        if (v.id == R.id.cvViewedVideoDocs) {
            firebaseAnalytics!!.logEvent("LearnScr_headerDocVidScr_recomm_viewed", null)
            if ((activity) != null) {
                (activity as RecommendedDocActivity).binding!!.vpPage.setCurrentItem(1)
            }
        }
        if (v.id == R.id.cvSavedVideoDocs) {
            firebaseAnalytics!!.logEvent("LearnScr_headerDocVidScr_recomm_saved", null)
            if ((activity) != null) {
                (activity as RecommendedDocActivity).binding!!.vpPage.setCurrentItem(2)
            }
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // Inflated without a parent; the binding is then bound to this same root, which is also
        // the view returned.
        val layoutView = layoutInflater.inflate(R.layout.allcourse_doc_vid_fragment, null, false)

        this.binding =
            FragmentRecommendedTestBinding.bind(
                layoutView
            )

        firebaseAnalytics = FirebaseAnalytics.getInstance(
            appContext!!
        )
        userCache = UserCacheManager(appContext!!)

        // A fresh list for each new view, so a recreated view does not show chapters from an
        // earlier one.
        chapterList = ArrayList<ChapterItem>()
        binding!!.tvQuotes.text = CommonUtil.getNextQuote(appContext!!)


        val gson: Gson = Gson()
        // Preferences supply the fallback category; each key yields an empty string when nothing
        // is stored.
        prefs = PreferenceManager.getDefaultSharedPreferences(hostActivity!!)
        defaultCategoryId = prefs!!.getString("catId", "")!!
        selectedCategoryId = prefs!!.getString("catId", "")!!
        selectedCategoryName = prefs!!.getString("catName", "")!!
        // The TypeToken keeps the generic type, so Gson builds a list of Course from coursesJson
        // rather than untyped maps.
        val courseTypeAll = object : TypeToken<java.util.ArrayList<Course?>?>() {
        }.type
        val enrolledCourses: kotlin.collections.MutableList<Course?> = gson.fromJson(
            (hostActivity as RecommendedDocActivity).coursesJson, courseTypeAll
        )
        // The first category of interest overrides the preference values and sets the header, for
        // example "Physics" gives "Physics package", plus the image when a URL is present.
        if ((hostActivity as RecommendedDocActivity).userCategoriesOfInterest.size > 0) {
            defaultCategoryId =
                (hostActivity as RecommendedDocActivity).userCategoriesOfInterest[0].getCategoryId().toString()
            selectedCategoryId =
                (hostActivity as RecommendedDocActivity).userCategoriesOfInterest[0].getCategoryId().toString()
            selectedCategoryName =
                (hostActivity as RecommendedDocActivity).userCategoriesOfInterest[0].getCategoryName()

            binding!!.tvAddExamTitle.text = selectedCategoryName + " package"
            categoryImageUrl =
                (hostActivity as RecommendedDocActivity).userCategoriesOfInterest[0].getImageUrl()
            if (categoryImageUrl != null) {
                Picasso.get().load(categoryImageUrl)
                    .into(
                        binding!!.ivAddExam, null
                    )
            }
        }


        // The horizontal chip row appears only when there are at least two categories to choose
        // from.
        if ((hostActivity as RecommendedDocActivity).userCategoriesOfInterest.size > 1) {
            val adapter: CourseCategoryAdapter


            val userCategoriesOfInterestList =
                (hostActivity as RecommendedDocActivity).userCategoriesOfInterest
            adapter = CourseCategoryAdapter(
                userCategoriesOfInterestList, 0,
                object : ItemClickCallback {
                    // Re-filters the enrolledCourses list parsed above, so a chip tap makes no
                    // network call, and puts the result into the course adapter.
                    override fun onItemClick(position: Int, view: View?) {
                        val selectedCat =
                            (hostActivity as RecommendedDocActivity).userCategoriesOfInterest[position]
                        selectedCategoryId = selectedCat.getCategoryId().toString()
                        selectedCategoryName = selectedCat.getCategoryName()
                        val filteredCourses = filterCoursesByCategory(
                            selectedCat.getCategoryId().toString(), enrolledCourses
                        )
                        courseList = filteredCourses
                        val revisionAdapter = docsAdapter!!
                        revisionAdapter.courses = filteredCourses
                        revisionAdapter.totalCount = filteredCourses.size
                        docsAdapter!!.notifyDataSetChanged()

                        // Subscribed when the selected category is among the user's saved categories
                        val selectedId = selectedCategoryId
                        // Subscribed means the tapped id equals one of the user's saved category
                        // ids, ignoring case. With saved ids 12 and 40, tapping 40 sets true and
                        // the loop stops. If the user is not logged in, it stays false.
                        var subscribed = false
                        try {
                            if (userCache!!.getUserData() != null && userCache!!.isLoggedIn()) {
                                savedCategories = userCache!!.getUserData()!!.getCategories()
                                for (i in savedCategories!!.indices) {
                                    if (savedCategories!![i].getCategoryId().toString()
                                            .equals(selectedId, ignoreCase = true)
                                    ) {
                                        subscribed = true
                                        break
                                    }
                                }
                            }
                        } catch (e: Exception) {
                            e.message
                        }
                        isSubscribed = subscribed

                        categoryImageUrl = selectedCat.getImageUrl()
                        // Spaces in the URL are replaced with "+" before loading.
                        if (categoryImageUrl!!.isNotEmpty()) {
                            Picasso.get().load(categoryImageUrl!!.replace(" ", "+"))
                                .into(binding!!.ivAddExam, null)
                        }
                        binding!!.tvAddExamTitle.text = (selectedCat.getCategoryName() + " package")
                    }
                }
            )

            binding!!.rvCourseCategories.visibility = View.VISIBLE
            binding!!.rvCourseCategories.isNestedScrollingEnabled = false
            binding!!.rvCourseCategories.layoutManager =
                LinearLayoutManager(requireActivity(), RecyclerView.HORIZONTAL, false)
            binding!!.rvCourseCategories.adapter = adapter
            // With chips shown, the starting status is checked against the first category of
            // interest, which matches defaultCategoryId as set above.
            isSubscribed = CommonUtil.hasActiveInfinityBundle(
                userCache,
                (hostActivity as RecommendedDocActivity).userCategoriesOfInterest[0].getCategoryId().toString()
            )
        } else {
            // With one category or none, the check uses defaultCategoryId, which may still be the
            // preference value.
            isSubscribed = CommonUtil.hasActiveInfinityBundle(
                userCache, defaultCategoryId
            )
        }

        binding!!.tvAddExam.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View) {

                // Passes the currently selected name and id, so a chip tapped earlier changes
                // which plan opens.
                firebaseAnalytics!!.logEvent("LearnScr_headerDocVid_ftr_viewPlan_click", null)
                (hostActivity as RecommendedDocActivity).openViewPlan(
                    selectedCategoryName, selectedCategoryId
                )
            }
        })
        // The first list comes from the default category; later chip taps replace it.
        courseList = filterCoursesByCategory(defaultCategoryId, enrolledCourses)

        // The courses get their own vertical manager; the layoutManager field below is used for
        // the chapters in rvContent.
        val courseLayoutManager = LinearLayoutManager(
            appContext, RecyclerView.VERTICAL, false
        )
        binding?.rvRecommendedContent?.layoutManager = courseLayoutManager

        layoutManager = LinearLayoutManager(
            appContext, RecyclerView.VERTICAL, false
        )
        // Adapter codes: 1 opens the course notes for the link and marks the user subscribed, and
        // 2 opens the locked popup. Other codes do nothing. savedCategories is filled only by a
        // chip tap while logged in, so until then it is passed as null. A tap first fills the
        // category and course fields that the chapters and the locked sheet's price request use.
        docsAdapter =
            CourseRevisionAdapter(
                hostActivity, courseList, appContext!!.resources.getString(
                    R.string.select_a_course_to_view_Docs_red
                )
            ) { position, link ->
                categoryId = selectedCategoryId
                categoryName = selectedCategoryName
                courseName = courseList.firstOrNull { it?.courseId == link }?.courseName ?: ""
                when (position) {
                    1 -> {
                        isSubscribed = true
                        CommonUtil.openCourseNotes(
                            hostActivity,
                            link!!,
                            savedCategories
                        )
                    }

                    2 -> {
                        showLockedPopup(1, link)
                    }

                    else -> {}
                }
            }
        binding?.rvContent?.layoutManager = layoutManager
        binding?.rvContent?.setHasFixedSize(false)
        binding?.rvRecommendedContent?.adapter = docsAdapter

        // When there are more than seven courses, the eighth one (index 7) is marked; for example,
        // 10 courses marks courseList[7].
        if (courseList.size > 0) {
            docsAdapter!!.totalCount = courseList.size
            if (courseList.size > 7) {
                courseList[7]!!.setMarked(true)
            }
            docsAdapter!!.notifyDataSetChanged()
            binding!!.shimmerLayout.stopShimmer()
            binding!!.shimmerLayout.visibility = View.GONE
        } else {
            binding!!.shimmerLayout.startShimmer()
            // Builder.add takes the value first and the parameter name second.
            val builder = CommonParams.Builder()
            builder.add("YOUR_API_KEY", "apiKey")
            builder.add(userCache!!.getUserId(), "UserId")
            builder.add(1, "ShowCourseProgress")
            builder.add(userCache!!.getToken(), "token")
            val paramsData = CommonParams(builder)

            val responseItemCall: Call<CourseDictionary?> =
                RestClient.getApiService().getEnrolledCourses(paramsData.getMap())

            // The enrolled-courses reply is handled by EnrolledCoursesCallback, which gets this
            // fragment, the activity and the request parameters.
            responseItemCall.enqueue(
                com.valmerix.activity.EnrolledCoursesCallback(
                    this@AllDocsOfCourses,
                    activity,
                    paramsData.toString(),
                    paramsData
                )
            )
        }

        // ScrollListenerImpl gets this fragment, so it can reach the paging fields and
        // loadAllDocs.
        binding!!.rvContent.addOnScrollListener(ScrollListenerImpl(this))

        // A one-element array gives the scroll listener a mutable direction value that survives
        // between callbacks.
        val scrollDirection = intArrayOf(0)

        binding!!.nsvScroller.setOnScrollChangeListener(
            ScrollChangeListenerImpl(this, scrollDirection)
        )

        // An empty listener makes the card clickable, so it takes taps without any action.
        binding!!.cvAddExam.setOnClickListener { }

        return layoutView
    }

    /**
     * Requests the chapters of one course that follow chapterId. The empty state is cleared first
     * so rvContent is visible while the page loads.
     */
    fun loadAllDocs(
        CourseIdInput: String,
    ) {
        showEmptyState(false)

        val builder = CommonParams.Builder()
        builder.add(
            "YOUR_API_KEY",
            "apiKey"
        )
        builder.add(userCache!!.getToken(), "token")
        builder.add(CourseIdInput, "courseId")
        builder.add(chapterId, "lastchapterid")
        val paramsData = CommonParams(builder)

        // Errors are logged as "Er_alldocs" before the stream's fallback takes over; results are
        // observed on the main thread so the callbacks can touch views.
        RestClient.getRxApiService().getCourseAllDoc(paramsData.getMap()).doOnError { throwable: Throwable? ->
            firebaseAnalytics!!.logEvent("Er_alldocs", null)
        }
            .onErrorResumeNext(
                com.valmerix.retrofit2.ApiTimeoutFallback(3)
            )
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread()).subscribe(object : Observer<Any> {
                override fun onSubscribe(d: Disposable) {
                }


                // Appends the page and refreshes the totals and the load-more flag. Only on the
                // first page ("0") does it hide the course list and show rvContent.
                override fun onNext(response: Any) {
                    val commonResponse = response as CommonResponse
                    isLoading = false
                    binding!!.progressBArr.visibility = View.GONE


                    chapterList.addAll(
                        commonResponse.chapterList
                    )

                    totalChapters =
                        commonResponse.getTotalCount()
                    hasMore =
                        commonResponse.isLoadMore

                    if (chapterId.equals(
                            "0",
                            ignoreCase = true
                        )
                    ) {
                        binding!!.shimmerLayout.stopShimmer()
                        binding!!.shimmerLayout.visibility = View.GONE
                        binding!!.rvContent.visibility = View.VISIBLE
                        binding!!.rvRecommendedContent.visibility = View.GONE
                    }

                    if (docsListAdapter != null) {
                        docsListAdapter!!.notifyDataSetChanged()
                    } else {
                        // The chapter adapter is built only while the fragment has an activity; it
                        // captures isSubscribed and totalChapters as they are at that moment.
                        if (activity != null) docsListAdapter = ChapterContentAdapter(
                            firebaseAnalytics, true, hostActivity, chapterList,
                            totalChapters, categoryId, categoryName, isSubscribed, false,
                        )

                        binding!!.rvContent.adapter = docsListAdapter
                    }
                }

                // A failure shows the empty state only when no chapters have loaded yet; pages
                // already shown stay on screen.
                override fun onError(e: Throwable) {
                    binding!!.shimmerLayout.stopShimmer()
                    binding!!.shimmerLayout.visibility = View.GONE
                    if (chapterList.size == 0) {
                        showEmptyState(true)
                    }
                }

                // A completed stream with no chapters at all also ends in the empty state.
                override fun onComplete() {
                    if (chapterList.size == 0) {
                        showEmptyState(true)
                    }
                    binding!!.shimmerLayout.stopShimmer()
                    binding!!.shimmerLayout.visibility = View.GONE
                }
            })
    }

    // Fetch subscription details
    fun fetchSubscriptionDetails(
        isNudge: Boolean,
        popupBinding: LockedContentPopupBinding,
        activity: FragmentActivity?,
        pDialog: BottomSheetDialog
    ) {

        // prepare the Request
        val builder = CommonParams.Builder()
        // Parameters come from the fragment's category fields and courseName. The invite code is
        // filled only for a nudge, and the currency falls back to "INR".
        val cache = userCache
        builder.add(cache?.getToken(), "token")
        builder.add("YOUR_API_KEY", "apiKey")
        builder.add(categoryId, "catid")
        builder.add(categoryName, "catname")
        builder.add(courseName, "course")
        builder.add("", "bundleId")
        builder.add(if (isNudge) "VALMERIX200" else "", "invitecode")
        builder.add(
            prefs!!.getString(
                "payment_currency_type",
                "INR"
            ), "selectedcurrency"
        )

        // Passed to the callback for formatting amounts, with at most two decimals and no trailing
        // zeros: 149.0 gives "149", 99.999 gives "100".
        val df = DecimalFormat("#.##")

        val responseCall: Call<CommonResponse> =
            RestClient.getApiService().getSubscriptionDetailsv3(CommonParams(builder).getMap())

        // SubscriptionDetailsCallback gets the popup binding and the sheet, so it can fill the
        // popup from the reply.
        responseCall.enqueue(
            com.valmerix.activity.SubscriptionDetailsCallback(
                this@AllDocsOfCourses,
                isNudge,
                popupBinding,
                df,
                activity,
                pDialog
            )
        )
    }

    /**
     * Builds and shows the locked-content sheet for a course link, and registers purchaseReceiver
     * so a purchase closes it. The unlock card gets the link and position; the plan and thumbnail
     * views get their own listeners. Subscription details are requested as a nudge while the sheet
     * is set up.
     */
    @SuppressLint("SetTextI18n")
    fun showLockedPopup(position: Int, link: String?) {
        firebaseAnalytics!!.logEvent("DocVid_hdr_popup_locked_view", null)

        // Register the BroadcastReceiver
        val filter = IntentFilter("content_purchased")
        // Registered as not exported, so only broadcasts from this app reach the receiver.
        ContextCompat.registerReceiver(
            requireActivity(), purchaseReceiver, filter, ContextCompat.RECEIVER_NOT_EXPORTED
        )

        val popupBinding = LockedContentPopupBinding.inflate(
            LayoutInflater.from(hostActivity)
        )

        // Show the Content Locked popup
        subscriptionDialog =
            BottomSheetDialog(hostActivity!!, R.style.AppBottomSheetDialogTheme3)
        // Opens fully expanded.
        subscriptionDialog!!.behavior.setState(BottomSheetBehavior.STATE_EXPANDED)
        subscriptionDialog!!.behavior.peekHeight = 3000

        // Set OnClickListener for the cardUnlockNow
        popupBinding.cardUnlockNow.setOnClickListener(
            ItemClickCallbackImpl(this, link, position)
        )
        // Set the Drawable as the background
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {

            // Retrieve the Drawable from resources
            val drawableUnlock = ContextCompat.getDrawable(requireActivity(), R.drawable.ic_bg_unlock)
            // Set the Drawable as the background
            popupBinding.unlockBackground.background = drawableUnlock
        }

        // Set OnClickListener for the selectPlanLayout
        popupBinding.selectPlanLayout.setOnClickListener(
            PremiumPlansClickListenerImpl(popupBinding)
        )

        popupBinding.ivThumbnail.setOnClickListener(
            ThumbnailClickListenerImpl(
                this, popupBinding
            )
        )

        fetchSubscriptionDetails(
            true, popupBinding, requireActivity(), subscriptionDialog!!
        )
        if (subscriptionDialog != null && !requireActivity().isFinishing) {
            subscriptionDialog!!.dismiss()
        }
        // Non-cancelable, so back presses and outside taps do not close it; the key listener and
        // purchaseReceiver handle closing.
        subscriptionDialog!!.setCancelable(false)
        subscriptionDialog!!.setContentView(popupBinding.root)
        // Anchored to the bottom with no dimming of the screen behind it.
        if (subscriptionDialog!!.window != null) {
            val wlp = subscriptionDialog!!.window!!.attributes
            wlp.gravity = Gravity.BOTTOM
            subscriptionDialog!!.window!!
                .clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND)
        }

        subscriptionDialog!!.setOnKeyListener(
            PopupKeyListenerImpl(this)
        )

        subscriptionDialog!!.setOnDismissListener(
            PopupDismissListenerImpl(this)
        )
    }

    override fun onDestroy() {
        super.onDestroy()
        val localBroadcastManager = LocalBroadcastManager.getInstance(requireActivity())
        localBroadcastManager.unregisterReceiver(purchaseReceiver)
    }

    /**
     * Focuses the root view so key events reach KeyListenerImpl; it returns early when the
     * fragment has no view.
     */
    override fun onResume() {
        super.onResume()
        if (view == null) {
            return
        }

        // ensure "has focus" so keys reach our listener
        view!!.isFocusableInTouchMode = true
        view!!.requestFocus()

        view!!.setOnKeyListener(
            KeyListenerImpl(this)
        )
    }

    /**
     * True hides the loader and both lists and shows the no-data view with a folder icon and text,
     * without an action button. False only shows rvContent and hides the no-data view, leaving
     * rvRecommendedContent as it is.
     */
    fun showEmptyState(emptyState: Boolean) {
        if (emptyState) {
            binding!!.shimmerLayout.stopShimmer()
            binding!!.shimmerLayout.visibility = View.GONE
            binding!!.rvRecommendedContent.visibility = View.GONE
            binding!!.rvContent.visibility = View.GONE
            binding!!.nodataView.root.visibility = View.VISIBLE
            binding!!.nodataView.ivNoData.setImageResource(R.drawable.ic_folder)
            if (appContext != null) binding!!.nodataView.tvNoData.text =
                appContext!!.getString(R.string.no_documents_found)
            binding!!.nodataView.noDataAction.visibility = View.GONE
        } else {
            binding!!.rvContent.visibility = View.VISIBLE
            binding!!.nodataView.root.visibility = View.GONE
        }
    }

    companion object {
        // Keeps the courses tagged with the given category or one of its sub-categories; "all" keeps every course
        @JvmStatic
        fun filterCoursesByCategory(
            filterCat: String,
            enrolledCourses: MutableList<Course?>
        ): ArrayList<Course?> {

            // Prepare the final list of filtered courses
            val finalList = ArrayList<Course?>()
            // Ids are compared as exact strings, and only courses with at least one doc or video
            // are kept; the list must hold no null courses.
            val filteredCourses = ArrayList<Course?>()

            // Loop through enrolled courses
            if (!filterCat.equals("all", ignoreCase = true)) {
                for (course in enrolledCourses) {
                    if (
                        course!!.getCategories() != null && course.getCategories().isNotEmpty() &&
                        (course.getDocsCount() > 0 || course.getVideosCount() > 0)
                    ) {

                        // Check all categories of the course
                        for (item in course.getCategories()) {

                            // Check if the category matches the filter
                            if (item.getId().toString() == filterCat) {
                                filteredCourses.add(course)
                                break
                            }

                            // If it didn't match then check the sub-categories
                            if (item.getSubCategories() != null && item.getSubCategories().isNotEmpty()) {
                                for (subCategory in item.getSubCategories()) {
                                    if (subCategory.getId().toString() == filterCat) {
                                        filteredCourses.add(course)

                                        // This break leaves only the sub-category loop, so a
                                        // course can be added again for a later matching category;
                                        // the dedupe below removes such repeats.
                                        break
                                    }
                                }
                            }
                        }
                    }
                }

                Gson().toJson(filteredCourses)

                // Remove duplicates from filteredCourses
                val seen: MutableSet<Any?> =
                    HashSet<Any?>()
                // Keeps the first occurrence of each course id in its original order; for example,
                // A, B, A becomes A, B.
                val uniqueCourses = ArrayList<Course?>()

                for (course in filteredCourses) {
                    // Add unique courses to uniqueCourses if not already in seen set
                    if (seen.add(course!!.getId())) {
                        uniqueCourses.add(course)
                    }
                }

                // Update filteredCourses to only contain unique courses
                filteredCourses.clear()
                filteredCourses.addAll(uniqueCourses)
            } else {
                // keep every course when the category is "all"
                filteredCourses.addAll(enrolledCourses)
            }
            // A new list is returned even for "all", so callers never receive the input list
            // itself.
            finalList.addAll(filteredCourses)

            return finalList
        }
    }
}
