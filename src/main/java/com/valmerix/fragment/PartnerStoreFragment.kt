/*
 * Builds a store screen that shows top courses, bundles bought together, a horizontal
 * study-package list, an offer banner with a countdown, and a message strip for users who are not
 * subscribed. onCreateView looks up every view, assembles the binding, and wires the adapters and
 * click handlers. onResume then runs loadContent, which reads the category from default
 * SharedPreferences. loadContent picks between network requests and cached data held by
 * DiscussTabViewModel, depending on how old the stored store_api_hit_date is. Results flow into
 * showTopCourses, showBundles and showStudyPackages, which fill lists that the adapters share with
 * this fragment. The firstLoad and showStoreCard flags carry state between calls.
 */
package com.valmerix.fragment

import android.annotation.SuppressLint
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.content.SharedPreferences
import android.os.Build
import android.os.Bundle
import android.os.CountDownTimer
import android.os.Handler
import android.text.Html
import android.text.SpannableString
import android.text.Spanned
import android.text.TextUtils
import android.text.method.LinkMovementMethod
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.core.widget.NestedScrollView
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.ViewModelProvider
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import androidx.preference.PreferenceManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.valmerix.R
import com.valmerix.activity.ViewAllClickListener
import com.valmerix.adapter.BundlesAdapter
import com.valmerix.adapter.CourseListAdapter
import com.valmerix.adapter.EducatorsAdapter
import com.valmerix.adapter.SearchAllAdapter
import com.valmerix.callback.ItemClickCallback
import com.valmerix.databinding.BannerBinding
import com.valmerix.databinding.FragmentPartnerBinding
import com.valmerix.databinding.IntroPopupBinding
import com.valmerix.databinding.PlaceHolderBinding
import com.valmerix.databinding.WatermarkBinding
import com.valmerix.datamodels.BundleItem
import com.valmerix.datamodels.BundlesResponse
import com.valmerix.datamodels.Educator
import com.valmerix.datamodels.SearchAllItem
import com.valmerix.datamodels.UserData
import com.valmerix.datamodels.Course
import com.valmerix.payment.ui.PaymentBaseActivity
import com.valmerix.retrofit2.CommonParams
import com.valmerix.retrofit2.RestClient
import com.valmerix.util.CommonUtil
import com.valmerix.util.ContentNavigator
import com.valmerix.util.DateUtil
import com.valmerix.util.UserCacheManager
import com.valmerix.viewmodels.DiscussTabViewModel
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.firebase.analytics.FirebaseAnalytics
import com.google.gson.Gson

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.core.Observer
import io.reactivex.rxjava3.disposables.CompositeDisposable
import io.reactivex.rxjava3.disposables.Disposable
import io.reactivex.rxjava3.schedulers.Schedulers

import java.util.ArrayList
import java.util.HashMap
import java.util.Locale
import java.util.Objects
import java.util.concurrent.TimeUnit

class PartnerStoreFragment : Fragment(), View.OnClickListener {

    /**
     * Category id read from the "catId" preference with "0" as the default. It is sent with the
     * bundles request, matched against the user's categories to hide the store card, and passed to
     * the payment screen.
     */
    private var catId: String? = null
    /**
     * Only ever assigned in loadContent, which copies the stored "catName" when it differs from
     * the current value, ignoring case.
     */
    private var catName: String? = null
    private var analytics: FirebaseAnalytics? = null
    /**
     * Same list instance as the one given to EducatorsAdapter. tvViewAll4 switches the adapter
     * between showing all of its entries and showing five.
     */
    private var educators: ArrayList<Educator> = ArrayList()
    /**
     * Set in onAttach. It is used for preferences, strings and network checks.
     */
    private lateinit var context: Context
    private var educatorsAdapter: EducatorsAdapter? = null

    private var isLoaded : Boolean = false
    private lateinit var binding: FragmentPartnerBinding
    private lateinit var prefs: SharedPreferences
    private lateinit var cacheManager: UserCacheManager
    /**
     * Recreated each time the top-courses label is tapped. It holds the intro popup.
     */
    var bottomSheetDialog: BottomSheetDialog? = null
    /**
     * Cleared and refilled in place by showBundles. BundlesAdapter keeps this same list, so the
     * view-all handler can read its full size.
     */
    val bundles: ArrayList<BundleItem> = ArrayList()
    /**
     * Assigned only when showBundles receives a non-empty response. Anything that reads it earlier
     * throws UninitializedPropertyAccessException, which is why the view-all handler wraps its use
     * in try/catch.
     */
    private lateinit var bundlesAdapter : BundlesAdapter
    private lateinit var viewModel: DiscussTabViewModel
    /**
     * Shared with topCoursesAdapter. showTopCourses clears and refills it rather than replacing
     * it, so the adapter sees the new rows after refresh.
     */
    private var topCourses: ArrayList<Course> = ArrayList()
    private lateinit var topCoursesAdapter: CourseListAdapter
    /**
     * Host activity captured in onCreateView. It is used for layout managers, the adapters and the
     * analytics instance.
     */
    private var activity: FragmentActivity? = null
    private var isPartner = false
    /**
     * Cached user data, or an empty UserData when nothing is cached. loadContent reads its
     * categories to decide showStoreCard.
     */
    private lateinit var userPackages : UserData
    /**
     * Starts true, meaning a synthetic store card is prepended to study packages. loadContent sets
     * it to false when the selected category is one of the user's categories, and nothing in this
     * class sets it back to true.
     */
    private var showStoreCard = true
    private var scrollView: NestedScrollView? = null
    private val disposables = CompositeDisposable()
    private var offerTimer: CountDownTimer? = null


    /**
     * The attached context is stored here because the lateinit field is read later, outside any
     * callback that supplies a context.
     */
    override fun onAttach(context: Context) {
        super.onAttach(context)
        this.context = context
    }

    /**
     * Fills the horizontal packages list. With a null or empty input, the section shows only the
     * store card when showStoreCard is true, and is hidden otherwise. With data, the store card is
     * inserted at index 0 of the caller's own list. When the final list has exactly one entry, the
     * adapter switches to single-item mode. If top courses are also hidden, the section gets a top
     * margin of _26sdp so it does not sit flush with the content above.
     */
    fun showStudyPackages(searchAllItems: ArrayList<SearchAllItem>?) {
        if (searchAllItems == null || searchAllItems.size == 0) {
            val items = ArrayList<SearchAllItem>()
            if (showStoreCard) {
                binding.llPackages.visibility = View.VISIBLE
                val obj = SearchAllItem()
                obj.initStoreCardTitle()
                obj.initStoreCardDescription()
                obj.initStoreCardType()
                items.add(0, obj)
                // The last argument is the inverse of showStoreCard. It is true only when no store
                // card was added.
                val adapter = SearchAllAdapter("Store", getActivity(), items, !showStoreCard)
                binding.rvStudyPackages.adapter = adapter
                // Always true here, because items holds only the store card. An empty response
                // with the card therefore always renders in single-item mode.
                if (items.size == 1) {
                    adapter.isSingleItem = true
                    if (binding.llTopCourses.visibility == View.GONE) {
                        val layoutParams = binding.llPackages.layoutParams as LinearLayout.LayoutParams
                        val px16 = resources.getDimension(com.intuit.sdp.R.dimen._26sdp).toInt()
                        layoutParams.setMargins(0, px16, 0, 0)
                        binding.llPackages.layoutParams = layoutParams
                    }
                }
            } else {
                binding.llPackages.visibility = View.GONE
            }
        } else {
            // Example: three packages with showStoreCard true become four rows, card first. One
            // package with showStoreCard false stays at one row and takes the single-item path
            // below.
            if (showStoreCard) {
                val obj = SearchAllItem()
                obj.initStoreCardTitle()
                obj.initStoreCardDescription()
                obj.initStoreCardType()
                searchAllItems.add(0, obj)
            }
            binding.llPackages.visibility = View.VISIBLE
            val adapter = SearchAllAdapter("Store", getActivity(), searchAllItems, !showStoreCard)
            binding.rvStudyPackages.adapter = adapter
            if (searchAllItems.size == 1) {
                adapter.isSingleItem = true
                if (binding.llTopCourses.visibility == View.GONE) {
                    val layoutParams = binding.llPackages.layoutParams as LinearLayout.LayoutParams
                    val px16 = resources.getDimension(com.intuit.sdp.R.dimen._26sdp).toInt()
                    layoutParams.setMargins(0, px16, 0, 0)
                    binding.llPackages.layoutParams = layoutParams
                }
            }
        }
        // Clearing firstLoad stops loadContent from requesting study packages again on later
        // resumes.
        firstLoad = false
    }

    /**
     * Shows bought-together bundles. It hides the shimmer and rebuilds the shared bundles list,
     * giving each bundle one of three gradient colours in rotation. The adapter shows at most five
     * bundles until view-all is tapped. A null response, null data or empty data hides the whole
     * section.
     */
    private fun showBundles(dataResponse: BundlesResponse?) {
        binding.lrShimmer.visibility = View.GONE
        bundles.clear() // Clear the existing bundles
        val gradientColors = ArrayList<Int>().apply {
            add(R.color.infinityColor1)
            add(R.color.infinityColor2)
            add(R.color.infinityColor3)
        }
        if (dataResponse != null && dataResponse.data != null && dataResponse.data.size != 0) {
            com.valmerix.util.RecyclerLayoutHelper.setLinearLayout(1, binding.rvBuyTogether)
            binding.llBuyTogether.visibility = View.VISIBLE
            // The colour index wraps after 2. Five bundles get colours 1, 2, 3, 1, 2.
            var colorIndex = 0
            for (bundle in dataResponse.data) {
                if (colorIndex > 2)
                    colorIndex = 0
                bundle.setGradientColor(gradientColors[colorIndex])
                colorIndex++
                bundles.add(bundle)
            }
            bundlesAdapter = BundlesAdapter(activity, bundles, com.valmerix.fragment.PartnerStoreBundleClickListener(this, 7))
            // Example: eight bundles show five rows plus the view-all link. Four bundles show all
            // four rows and hide the link.
            if (bundles.size > 5) {
                binding.tvViewallBuyTogether.visibility = View.VISIBLE
                bundlesAdapter.maxItems = 5 // Initially show at most 5 items
            } else {
                binding.tvViewallBuyTogether.visibility = View.GONE
                bundlesAdapter.maxItems = bundles.size // Set adapter to show all items
            }
            binding.rvBuyTogether.adapter = bundlesAdapter
            if (bundles.size == 0) {
                binding.llBuyTogether.visibility = View.GONE
            }
        } else {
            binding.llBuyTogether.visibility = View.GONE
        }
    }
    /**
     * Shows top courses in the shared topCourses list. At most five rows appear until "View N
     * more" is tapped, and the fragment's onClick then raises the adapter limit to the full size.
     * An empty input hides the section, its divider and the view-more button.
     */
    fun showTopCourses(topCoursesResponse: ArrayList<Course>) {
        if (topCoursesResponse.size != 0) {
            val courseHashMap = HashMap<String, Int>()
            val uniqueCourseIds: ArrayList<String?> = ArrayList()
            for (course in topCoursesResponse){
                if (!TextUtils.isEmpty(course.getCategory()) && !uniqueCourseIds.contains(course.getCategory())) {
                    uniqueCourseIds.add(course.getCategory())
                }
                if (!TextUtils.isEmpty(course.getCategory()) && !TextUtils.isEmpty(course.getTitle())) {
                    if (courseHashMap[course.getCategory()] != null) {
                        courseHashMap[course.getCategory()] = courseHashMap[course.getCategory()]!! + 1
                    } else {
                        courseHashMap[course.getCategory()] = 1
                    }
                }
            }
            var maxEntry: Map.Entry<String?, Int?>? = null
            for (entry in courseHashMap.entries) {
                if (maxEntry == null || (entry.value!!).compareTo(maxEntry.value!!) > 0) {
                    maxEntry = entry
                }
            }
            var topCCourses = ""
            if (maxEntry != null) {
                topCCourses = maxEntry.key!!.split("\\+".toRegex()).dropLastWhile { it.isEmpty() }
                    .toTypedArray()[0]
            }
            // Cleared and refilled in place, not replaced, because topCoursesAdapter holds this
            // exact list.
            topCourses.clear()
            var i = 5
            val diff: Int
            // Example: eight courses give diff = 3, the button reads "View 3 more", and the
            // adapter shows five rows. Three courses hide the button and show all three rows.
            if (topCoursesResponse.size > 5) {
                diff = topCoursesResponse.size - 5
                binding.cvViewMore1.visibility = View.VISIBLE
                // The fifth row, index 4, has isLoadMore set to false while the list is collapsed.
                // onClick flips it to true when the list expands.
                topCoursesResponse[4].isLoadMore = false
                binding.tvViewMore1.text = ("View $diff more")
            } else {
                binding.cvViewMore1.visibility = View.GONE
                i = topCoursesResponse.size
            }
            topCourses.addAll(topCoursesResponse)
            topCoursesAdapter.maxItems = i
            topCoursesAdapter.refresh()
            binding.llTopCourses.visibility = View.VISIBLE
        } else {
            binding.cvViewMore1.visibility = View.GONE
            binding.llTopCourses.visibility = View.GONE
            binding.vTopCourse.visibility = View.GONE
        }
    }
    /**
     * Requests bundles for the current catId with apiKey and token parameters. The request runs on
     * the IO scheduler and its result is handled on the main thread.
     */
    private fun fetchBundles() {
        binding.lrShimmer.visibility = View.VISIBLE
        val params = CommonParams.Builder()
        params.add("YOUR_API_KEY", "apiKey")
        params.add(cacheManager.getToken(), "token")
        params.add(catId, "catId")
        val commonParams = CommonParams(params)
        commonParams.toString()

        RestClient.getApiService().getDataBuyTogethrContent(commonParams.toMap())
            .subscribeOn(Schedulers.io())
            .observeOn(
                AndroidSchedulers.mainThread()
            ).subscribe(object : Observer<Any> {
                override fun onSubscribe(d: Disposable) { disposables.add(d) }
                override fun onNext(dataResponse: Any) {
                    val response : BundlesResponse? = dataResponse as BundlesResponse?
                    if (response != null) {
                        // The refresh timestamp is written only here, on a non-null bundles
                        // response. loadContent uses it to decide whether both top classes and
                        // bundles are refetched or read from cache.
                        prefs.edit()
                            .putLong("store_api_hit_date", System.currentTimeMillis())
                            .apply()
                        showBundles(response)
                        // Saved under the same key that loadContent passes to
                        // viewModel.loadCachedData, so later resumes can show bundles without the
                        // network.
                        CommonUtil.saveList(
                            context,
                            "BundlesBoughtTogether",
                            Gson().toJson(response)
                        )
                    } else {
                        // A null response, like an error, hides both the shimmer and the section,
                        // so the loading placeholder never stays on screen.
                        binding.lrShimmer.visibility = View.GONE
                        binding.llBuyTogether.visibility = View.GONE
                    }
                }

                override fun onError(e: Throwable) {
                    binding.lrShimmer.visibility = View.GONE
                    binding.llBuyTogether.visibility = View.GONE
                }

                override fun onComplete() {
                }
            })

    }

    /**
     * Requests top classes with apiKey and token only, asynchronously. The response is handled by
     * TopClassesCallback, which receives this fragment, the activity and the request parameters as
     * a string.
     */
    private fun fetchTopClasses() {
        val builder = CommonParams.Builder()
        builder.add("YOUR_API_KEY", "apiKey")
        builder.add(cacheManager.getToken(), "token")
        val params = CommonParams(builder)
        RestClient.getApiService().getDataTopClasses(params.toMap())
            .enqueue(TopClassesCallback(this, getActivity(), params.toString()))
    }

    /**
     * Refreshes all store content. It runs on every resume and from the retry button. Its steps
     * are: read the category, decide between fetching and using cached top classes and bundles,
     * request study packages once, configure the banner and offer timer, and build the message
     * strip for unsubscribed users. It must run after onCreateView, because it uses binding,
     * viewModel, cacheManager and userPackages.
     */
    private fun loadContent() {
        // Preferences are fetched again here because this method can run from the retry handler as
        // well as from onResume.
        prefs = PreferenceManager.getDefaultSharedPreferences(requireContext())
        catId = prefs.getString("catId", "0")
        val currentCatName = prefs.getString("catName", "0")
        if (currentCatName != null) {
            if (!currentCatName.equals(catName, ignoreCase = true)) {
                catName = currentCatName
            }
        }

        // Data loading is skipped when the fragment is not added. The banner and message setup
        // below still run.
        if (isAdded) {

            val timeDiff : Long = System.currentTimeMillis() - prefs.getLong("store_api_hit_date", 0)
            val apiCallDate : Long = prefs.getLong("store_api_hit_date", 0)
            // A stored value of 0 means bundles were never fetched successfully, so both requests
            // go out at once.
            if (prefs.getLong("store_api_hit_date", 0) != 0L) {
                // 168 hours is seven days. Example: a last hit 200 hours ago with a connection
                // triggers both requests. The same age with no connection, or a last hit 10 hours
                // ago, uses cached data instead.
                if (timeDiff >= TimeUnit.HOURS.toMillis(168) && CommonUtil.isNetworkConnected(context)) {
                    fetchTopClasses()
                    fetchBundles()
                } else {
                    // Each load request is paired with an observer. The observers fall back to a
                    // network request when the cache yields nothing usable.
                    viewModel.loadCachedData("top_classes")
                    viewModel.loadCachedData("BundlesBoughtTogether")
                    viewModel.bundlesBoughtTogetherLiveData.removeObservers(viewLifecycleOwner)
                    viewModel.bundlesBoughtTogetherLiveData.observe(
                        viewLifecycleOwner
                    ) { bundlesBoughtTogethrResponse: Any? ->
                        val response : BundlesResponse? = bundlesBoughtTogethrResponse as BundlesResponse?
                        Objects.toString(response)
                        // A response with null data counts as missing, so the bundles request is
                        // made instead of rendering an empty section.
                        if (response != null && response.data != null) {
                            showBundles(response)
                        } else {
                            fetchBundles()
                        }
                    }

                    viewModel.topClassesLiveData.removeObservers(viewLifecycleOwner)
                    viewModel.topClassesLiveData.observe(
                        viewLifecycleOwner
                    ) { topClassesResponse: Any? ->
                        Objects.toString(topClassesResponse)
                        // The observer is tied to the view lifecycle. Stopping here avoids
                        // touching views when the fragment has been removed.
                        if (!isAdded) return@observe
                        val response : ArrayList<Course>? = topClassesResponse as ArrayList<Course>?
                        if (response != null && response.size != 0) {
                            showTopCourses(response)
                        } else {
                            fetchTopClasses()
                        }
                    }
                }
            } else {
                fetchTopClasses()
                fetchBundles()
            }
            // firstLoad stays true until showStudyPackages runs. Each resume therefore requests
            // study packages again until they are shown once.
            if (firstLoad) {
                // The condition amounts to a non-empty stored date that DateUtil does not report
                // as expired. Only then are cached packages used. An empty value, for example,
                // goes to the network.
                if (!TextUtils.isEmpty(prefs.getString("study_package_api_hit", "")) && (TextUtils.isEmpty(
                        prefs.getString("study_package_api_hit", "")
                    ) ||
                            !DateUtil.isDateExpired(
                                prefs.getString("study_package_api_hit", "")
                            ))
                )
                {
                    viewModel.loadCachedData("StudyPackages")

                    viewModel.studyPackagesLiveData.removeObservers(viewLifecycleOwner)
                    viewModel.studyPackagesLiveData.observe(
                        viewLifecycleOwner
                    ) { searchAllItems: Any? ->
                        showStudyPackages(searchAllItems as ArrayList<SearchAllItem>?)
                    }

                }
                else {

                    // Network path. The response is handed to StudyPackagesCallback along with
                    // this fragment and the activity.
                    val builder = CommonParams.Builder()
                    builder.add("YOUR_API_KEY", "apiKey")
                    builder.add(cacheManager.getToken(), "token")
                    val params = CommonParams(builder)
                    RestClient.getApiService().getStudyPackages(params.toMap())
                        .enqueue(StudyPackagesCallback(this, requireActivity(), params.toString()))
                }
            }
        }

        // The offer banner and its divider are shown only when BANNER_VISIBLE_ON_LEARN is true. It
        // defaults to false.
        if (!prefs.getBoolean("BANNER_VISIBLE_ON_LEARN", false)) {
            binding.layoutOfferBanner.visibility = View.GONE
            binding.vTopCourse1.visibility = View.GONE
        } else {
            binding.layoutOfferBanner.visibility = View.VISIBLE
            binding.vTopCourse1.visibility = View.VISIBLE
            // The key is the catId value followed by includedCoursesSize. With catId "5", the key
            // is "5includedCoursesSize". If that key is missing, the text reads "Includes 30+
            // Courses".
            binding.llBanner.tvCoursesCount.text = "Includes ${prefs.getString("${prefs.getString("catId", "")}includedCoursesSize", "30")}+ Courses"

        }

        catId = prefs.getString("catId", "0")
        prefs.getString("catName", "0")
        val catSubjectsList = ArrayList<Any>()
        // showStoreCard becomes false when the stored category id equals the id of any category
        // the user has, and the loop stops at the first match.
        if (userPackages.getCategories() != null && userPackages.getCategories().size != 0) {
            val categories = userPackages.getCategories()
            for (i in categories.indices){
                if (!catId.isNullOrEmpty() && catId!!.toInt() == categories[i].getId()) {
                    showStoreCard = false
                    break
                }
            }
        }
        // A non-zero flash-sale end time switches the offer icon to the flash-sale drawable.
        val timerForFlashSale = prefs.getLong("timerForFlashSale", 0)
        if (timerForFlashSale != 0L) {
            if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.N) {
                binding.llBanner.ivOfferIcon.setImageResource(R.drawable.ic_flash_sale)
            } else {
                binding.llBanner.ivOfferIcon.setImageDrawable(
                    androidx.core.content.ContextCompat.getDrawable(
                        requireActivity(),
                        R.drawable.ic_flash_sale
                    )
                )
            }
        }
        // This runs after the flash-sale check. When both times are stored, the icon ends up as
        // the LPS drawable and the countdown starts.
        val timerForLps = prefs.getLong("timerForLps", 0)
        if (timerForLps != 0L) {
            if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.N) {
                binding.llBanner.ivOfferIcon.setImageResource(R.drawable.ic_lps)
            } else {
                binding.llBanner.ivOfferIcon.setImageDrawable(
                    androidx.core.content.ContextCompat.getDrawable(
                        requireActivity(),
                        R.drawable.ic_lps
                    )
                )
            }
            // Milliseconds left until the stored LPS end time. If that time has already passed,
            // the value is zero or negative, and CountDownTimer finishes without ticking.
            val lpsTimer = prefs.getLong("timerForLps", 0) - System.currentTimeMillis()

            // Ticks every second and writes "Offer ends in: HH:MM:SS" with bold digits into the
            // banner. onFinish leaves the last text in place.
            offerTimer?.cancel()
            offerTimer = object : CountDownTimer(lpsTimer, 1000) {
                @SuppressLint("DefaultLocale")
                override fun onTick(millisUntilFinished: Long) {
                    // Minutes and seconds are the remainders after removing whole hours and
                    // minutes. Example: 3,725,000 ms gives 1 h, 62 − 60 = 2 min and 3725 − 3720 =
                    // 5 s, shown as 01:02:05. Hours are not capped at 24, so 90,000,000 ms shows
                    // as 25.
                    val formatted = String.format(
                        Locale.ENGLISH,
                        "Offer ends in:<b> %02d:%02d:%02d</b>",
                        TimeUnit.MILLISECONDS.toHours(
                            millisUntilFinished
                        ),
                        TimeUnit.MILLISECONDS.toMinutes(
                            millisUntilFinished
                        ) - TimeUnit.HOURS.toMinutes(
                            TimeUnit.MILLISECONDS.toHours(
                                millisUntilFinished
                            )
                        ),
                        TimeUnit.MILLISECONDS.toSeconds(millisUntilFinished)
                                - TimeUnit.MINUTES.toSeconds(
                            TimeUnit.MILLISECONDS.toMinutes(millisUntilFinished)
                        )
                    )
                    val timeSpanned: Spanned = Html.fromHtml(formatted)
                    binding.llBanner.tvOfferTimer.text = timeSpanned
                    binding.llBanner.tvOfferTimer.setCompoundDrawablesWithIntrinsicBounds(
                        R.drawable.ic_timer_lps,
                        0,
                        0,
                        0
                    )
                }

                override fun onFinish() {
                }
            }.start()
        }

        // Only users who are not subscribed see the message strip. WATERMARK_INDEX picks its
        // variant and defaults to 1. Any value other than 1, 2 or 3 leaves the strip untouched.
        if (!cacheManager.isSubscribed()) {
            val isWatermarkScreenShown = prefs.getInt("WATERMARK_INDEX", 1)
            if (isWatermarkScreenShown == 1) {
                // enrolled students count with a link to the plans
                var enrolledStudents = prefs.getLong("enrolled_student_count", 0)
                var enrolledStudentsMessage = ""
                // The count is rounded down to lakhs or to thousands. Example: 250,000 becomes
                // "200,000+" and 45,678 becomes "45,000+". Anything under 1,000 is zeroed, which
                // selects the fixed fallback text below.
                if (enrolledStudents / 100000 != 0L) {
                    enrolledStudentsMessage = (enrolledStudents / 100000).toString() + "00,000+"
                } else if (enrolledStudents / 1000 != 0L) {
                    enrolledStudentsMessage = (enrolledStudents / 1000).toString() + ",000+"
                } else {
                    enrolledStudents = 0L
                }
                val textWatermark =
                    "Studiova stands for Study Innovation. Trusted by " + enrolledStudentsMessage + " students for " + prefs.getString(
                        "catName",
                        ""
                    ) + " exam preparation.\n View Plans"
                var watermarkSpannable = SpannableString(textWatermark)
                if (enrolledStudents == 0L) {
                    // text in case of 0 enrolled students
                    watermarkSpannable = SpannableString(
                        "Studiova stands for Study Innovation. Trusted by 1.4 Crore+ students for exam preparation.\n View Plans"
                    )
                }
                // Covers the last ten characters, which are the words "View Plans" at the end of
                // both texts, so only that phrase is clickable.
                watermarkSpannable.setSpan(
                    PlansClickSpan(this),
                    watermarkSpannable.length - 10,
                    watermarkSpannable.length,
                    Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
                )
                binding.watermark.tvMessage.setText(watermarkSpannable)
                // Without LinkMovementMethod, clickable spans in the TextView would not receive
                // taps.
                binding.watermark.tvMessage.movementMethod = LinkMovementMethod.getInstance()
                binding.watermark.llWatermark.setOnClickListener(ViewAllClickListener(this, 6))
            } else if (isWatermarkScreenShown == 2) {
                // enrolled students count with the Infinity offer
                var enrolledStudents = prefs.getLong("enrolled_student_count", 0)
                var enrolledStudentsMessage = ""
                if (enrolledStudents / 100000 != 0L) {
                    enrolledStudentsMessage = (enrolledStudents / 100000).toString() + "00,000+"
                } else if (enrolledStudents / 1000 != 0L) {
                    enrolledStudentsMessage = (enrolledStudents / 1000).toString() + ",000+"
                } else {
                    enrolledStudents = 0L
                }
                // Same rounding as variant 1. Here the rounded figure leads the sentence, and a
                // zeroed count again selects the fallback text.
                if (enrolledStudents > 0) {
                    enrolledStudents.toString() + ""
                }
                var textWatermark =
                    "$enrolledStudentsMessage students are preparing for " + prefs.getString(
                        "catName",
                        ""
                    ) + " exam using Studiova Infinity."
                if (enrolledStudents == 0L) {
                    // text in case of 0 enrolled students
                    textWatermark =
                        "Studiova stands for Study Innovation. Trusted by 1.4 Crore+ students for exam preparation."
                }
                binding.watermark.llOffer.visibility = View.VISIBLE
                binding.watermark.tvMessage.text = (textWatermark)
                binding.watermark.tvOfferText.text = (getString(R.string.off_valmerix_inifinity))
                binding.watermark.llOffer.setOnClickListener(
                    InfinityOfferClickListener(
                        this
                    )
                )
            } else if (isWatermarkScreenShown == 3) {
                // refer a friend
                val textWatermarkTextPlan =
                    context.getString(R.string.refer_with_friend1)
                // The resource string is parsed as HTML before spanning, so span offsets count
                // rendered characters, not markup.
                val textWatermarkText: Spanned = Html.fromHtml(textWatermarkTextPlan)
                val spannable = SpannableString(textWatermarkText)
                binding.watermark.llOffer.visibility = View.VISIBLE
                binding.watermark.tvOfferText.text = (context.getString(R.string.refer_with_friend))
                binding.watermark.llOffer.visibility = View.GONE
                // Makes the last nine rendered characters the tap target. This depends on the
                // string resource ending with the link text.
                spannable.setSpan(
                    ReferClickSpan(this),
                    spannable.length - 9,
                    spannable.length,
                    Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
                )
                binding.watermark.tvMessage.text = spannable
                binding.watermark.tvMessage.movementMethod = LinkMovementMethod.getInstance()
            }
        }
    }

    /**
     * True until showStudyPackages first runs. It limits study-package requests in loadContent.
     */
    private var firstLoad = true

    /**
     * On receiving a broadcast, this posts a runnable to run after two seconds.
     */
    private class EnrolledCourseReceiver : BroadcastReceiver() {
        override fun onReceive(context: Context?, intent: Intent?) {
            Handler().postDelayed({


            }, 2000)
        }
    }

    /**
     * Registered for "enrolled_partner_course" local broadcasts in onCreate and unregistered in
     * onDestroy, so it lives as long as the fragment.
     */
    private val receiver: BroadcastReceiver = EnrolledCourseReceiver()


    /**
     * Inflates the layout, finds every required view, and throws NullPointerException with the
     * missing view's resource name if any is absent. It then builds FragmentPartnerBinding from
     * the found views and sets up adapters, listeners and the shared fields that loadContent
     * relies on.
     */
    override fun onCreateView(
        inflater: LayoutInflater,
        parent: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        val rootView = inflater.inflate(R.layout.fragment_partner, null, false)
        val cvViewMore1 : LinearLayout? = rootView.findViewById(R.id.cvViewMore1)
        // Each lookup follows the same pattern. A missing id fails immediately with its resource
        // name, instead of failing later at first use.
        if (cvViewMore1 == null) {
            throw NullPointerException("Missing required view with ID: ".plus(rootView.resources.getResourceName(R.id.cvViewMore1)))
        }
        val ivIconImage : ImageView? = rootView.findViewById(R.id.ivIconImage)
        if (ivIconImage == null) {
            throw NullPointerException("Missing required view with ID: ".plus(rootView.resources.getResourceName(R.id.ivIconImage)))
        }
        val layoutDots : LinearLayout? = rootView.findViewById(R.id.layoutDots)
        if (layoutDots == null) {
            throw NullPointerException("Missing required view with ID: ".plus(rootView.resources.getResourceName(R.id.layoutDots)))
        }
        val layoutOfferBanner : LinearLayout? = rootView.findViewById(R.id.layoutOfferBanner)
        if (layoutOfferBanner == null) {
            throw NullPointerException("Missing required view with ID: ".plus(rootView.resources.getResourceName(R.id.layoutOfferBanner)))
        }
        val llbanner : View? = rootView.findViewById(R.id.llBanner)
        if (llbanner == null) {
            throw NullPointerException("Missing required view with ID: ".plus(rootView.resources.getResourceName(R.id.llBanner)))
        }
        // Included layouts are bound as their own binding objects and then passed into the outer
        // binding.
        val llbannerBind = BannerBinding.bind(llbanner)
        val llbannerAd : LinearLayout? = rootView.findViewById(R.id.llBannerAd)
        if (llbannerAd == null) {
            throw NullPointerException("Missing required view with ID: ".plus(rootView.resources.getResourceName(R.id.llBannerAd)))
        }
        val llBuyTogether : LinearLayout? = rootView.findViewById(R.id.llBuyTogether)
        if (llBuyTogether == null) {
            throw NullPointerException("Missing required view with ID: ".plus(rootView.resources.getResourceName(R.id.llBuyTogether)))
        }
        val llContainer : LinearLayout? = rootView.findViewById(R.id.llContainer)
        if (llContainer == null) {
            throw NullPointerException("Missing required view with ID: ".plus(rootView.resources.getResourceName(R.id.llContainer)))
        }
        val llPackages : LinearLayout? = rootView.findViewById(R.id.llPackages)
        if (llPackages == null) {
            throw NullPointerException("Missing required view with ID: ".plus(rootView.resources.getResourceName(R.id.llPackages)))
        }
        val llTopCourses : LinearLayout? = rootView.findViewById(R.id.llTopCourses)
        if (llTopCourses == null) {
            throw NullPointerException("Missing required view with ID: ".plus(rootView.resources.getResourceName(R.id.llTopCourses)))
        }
        val llTopEducators : LinearLayout? = rootView.findViewById(R.id.llTopEducators)
        if (llTopEducators == null) {
            throw NullPointerException("Missing required view with ID: ".plus(rootView.resources.getResourceName(R.id.llTopEducators)))
        }
        val lrShimmer : LinearLayout? = rootView.findViewById(R.id.lrShimmer)
        if (lrShimmer == null) {
            throw NullPointerException("Missing required view with ID: ".plus(rootView.resources.getResourceName(R.id.lrShimmer)))
        }
        val placeholderv : View? = rootView.findViewById(R.id.placeholder)
        if (placeholderv == null) {
            throw NullPointerException("Missing required view with ID: ".plus(rootView.resources.getResourceName(R.id.placeholder)))
        }
        val placeholderBind = PlaceHolderBinding.bind(placeholderv)

        val rvBannerAd : RecyclerView? = rootView.findViewById(R.id.rvBannerAd)
        if (rvBannerAd == null) {
            throw NullPointerException("Missing required view with ID: ".plus(rootView.resources.getResourceName(R.id.rvBannerAd)))
        }
        val rvBuyTogether : RecyclerView? = rootView.findViewById(R.id.rvBuyTogether)
        if (rvBuyTogether == null) {
            throw NullPointerException("Missing required view with ID: ".plus(rootView.resources.getResourceName(R.id.rvBuyTogether)))
        }
        val rvStudyPackages : RecyclerView? = rootView.findViewById(R.id.rvStudyPackages)
        if (rvStudyPackages == null) {
            throw NullPointerException("Missing required view with ID: ".plus(rootView.resources.getResourceName(R.id.rvStudyPackages)))
        }
        val rvTopCourses : RecyclerView? = rootView.findViewById(R.id.rvTopCourses)
        if (rvTopCourses == null) {
            throw NullPointerException("Missing required view with ID: ".plus(rootView.resources.getResourceName(R.id.rvTopCourses)))
        }
        val rvTopEducators : RecyclerView? = rootView.findViewById(R.id.rvTopEducators)
        if (rvTopEducators == null) {
            throw NullPointerException("Missing required view with ID: ".plus(rootView.resources.getResourceName(R.id.rvTopEducators)))
        }
        val tvCouponCode : TextView? = rootView.findViewById(R.id.tvCouponCode)
        if (tvCouponCode == null) {
            throw NullPointerException("Missing required view with ID: ".plus(rootView.resources.getResourceName(R.id.tvCouponCode)))
        }
        val tvHeader : TextView? = rootView.findViewById(R.id.tvHeader)
        if (tvHeader == null) {
            throw NullPointerException("Missing required view with ID: ".plus(rootView.resources.getResourceName(R.id.tvHeader)))
        }
        val tvPackageLabel : TextView? = rootView.findViewById(R.id.tvPackageLabel)
        if (tvPackageLabel == null) {
            throw NullPointerException("Missing required view with ID: ".plus(rootView.resources.getResourceName(R.id.tvPackageLabel)))
        }
        val tvPackageLabel1 : TextView? = rootView.findViewById(R.id.tvPackageLabel1)
        if (tvPackageLabel1 == null) {
            throw NullPointerException("Missing required view with ID: ".plus(rootView.resources.getResourceName(R.id.tvPackageLabel1)))
        }
        val tvSubHeader : TextView? = rootView.findViewById(R.id.tvSubHeader)
        if (tvSubHeader == null) {
            throw NullPointerException("Missing required view with ID: ".plus(rootView.resources.getResourceName(R.id.tvSubHeader)))
        }
        val tvTopCoursesLabel : TextView? = rootView.findViewById(R.id.tvTopCoursesLabel)
        if (tvTopCoursesLabel == null) {
            throw NullPointerException("Missing required view with ID: ".plus(rootView.resources.getResourceName(R.id.tvTopCoursesLabel)))
        }
        val tvViewAll4 : TextView? = rootView.findViewById(R.id.tvViewAll4)
        if (tvViewAll4 == null) {
            throw NullPointerException("Missing required view with ID: ".plus(rootView.resources.getResourceName(R.id.tvViewAll4)))
        }
        val tvViewMore1 : TextView? = rootView.findViewById(R.id.tvViewMore1)
        if (tvViewMore1 == null) {
            throw NullPointerException("Missing required view with ID: ".plus(rootView.resources.getResourceName(R.id.tvViewMore1)))
        }
        val tvViewallBuyTogether : TextView? = rootView.findViewById(R.id.tvViewallBuyTogether)
        if (tvViewallBuyTogether == null) {
            throw NullPointerException("Missing required view with ID: ".plus(rootView.resources.getResourceName(R.id.tvViewallBuyTogether)))
        }
        val vTopCourse : View? = rootView.findViewById(R.id.vTopCourse)
        if (vTopCourse == null) {
            throw NullPointerException("Missing required view with ID: ".plus(rootView.resources.getResourceName(R.id.vTopCourse)))
        }
        val vTopCourse1 : View? = rootView.findViewById(R.id.vTopCourse1)
        if (vTopCourse1 == null) {
            throw NullPointerException("Missing required view with ID: ".plus(rootView.resources.getResourceName(R.id.vTopCourse1)))
        }
        val watermarkv : View? = rootView.findViewById(R.id.watermark)
        if (watermarkv == null) {
            throw NullPointerException("Missing required view with ID: ".plus(rootView.resources.getResourceName(R.id.watermark)))
        }
        val watermarBind = WatermarkBinding.bind(watermarkv)

        // Arguments are positional and must follow FragmentPartnerBinding's constructor order. The
        // root NestedScrollView is passed twice: once as the root and once as the scrollView
        // field.
        binding = FragmentPartnerBinding(rootView as NestedScrollView,cvViewMore1,ivIconImage,layoutOfferBanner,llbannerBind,llBuyTogether,llPackages,llTopCourses,llTopEducators,lrShimmer,rootView as NestedScrollView,placeholderBind,rvBuyTogether,rvStudyPackages,rvTopCourses,rvTopEducators,tvTopCoursesLabel,tvViewAll4,tvViewMore1,tvViewallBuyTogether,vTopCourse,vTopCourse1,watermarBind)


        scrollView = binding.scrollView
        // Fresh lists are created before the adapters below, so each adapter and the fragment
        // share the same instance.
        educators = ArrayList<Educator>()
        topCourses = ArrayList<Course>()
        activity = getActivity()
        if (activity != null) {
            analytics = FirebaseAnalytics.getInstance(activity!!)
        }
        cacheManager = UserCacheManager(getActivity())
        prefs = PreferenceManager.getDefaultSharedPreferences(getActivity())
        // Scoped to the fragment. Cached-data loads and their LiveData come from this instance.
        viewModel = ViewModelProvider(this).get(DiscussTabViewModel::class.java)
        // Falls back to an empty UserData when no user data is cached, so loadContent can still
        // call getCategories.
        userPackages = cacheManager.getUserData() ?: UserData()

        // Tapping the top-courses label opens a bottom sheet with the intro popup. It is shown
        // only while the activity is neither finishing nor destroyed, and any exception from
        // showing it is printed rather than thrown.
        binding.tvTopCoursesLabel.setOnClickListener(object : View.OnClickListener {
            @SuppressLint("SetTextI18n")
            override fun onClick(v: View?) {
                val popupBinding: IntroPopupBinding = IntroPopupBinding.inflate(getLayoutInflater())
                popupBinding.tvMessage.setText("Welcome! This is a Studiova \n Partner Course")
                bottomSheetDialog = BottomSheetDialog(requireContext())
                bottomSheetDialog!!.setContentView(popupBinding.llRoot as LinearLayout)
                bottomSheetDialog!!.setCancelable(true)
                val introPopupListener : View.OnClickListener = IntroPopupListener(this@PartnerStoreFragment)
                popupBinding.btnOk.setOnClickListener(introPopupListener)
                try {
                    if (!requireActivity().isFinishing && !requireActivity().isDestroyed) {
                        analytics!!.logEvent("pt_tab_intro_popup", null)
                        bottomSheetDialog!!.show()
                    }
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
        })
        binding.tvTopCoursesLabel.setClickable(true)

        // When walletIconVisible is false, the label loses its drawable and is made non-clickable.
        // The popup handler above then does not fire.
        if (!prefs.getBoolean("walletIconVisible", false)) {
            binding.tvTopCoursesLabel.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0)
            binding.tvTopCoursesLabel.setClickable(false)
        }


        prefs = PreferenceManager.getDefaultSharedPreferences(activity)

        binding.rvTopCourses.setNestedScrollingEnabled(false)
        binding.rvStudyPackages.setNestedScrollingEnabled(true)

        binding.rvTopCourses.setLayoutManager(LinearLayoutManager(activity))
        // Row taps are ignored while offline, and indexes outside topCourses are ignored too. A
        // course with a non-zero bundleId opens PaymentBaseActivity with catId, the bundleId and
        // courseId "0". Any other course opens through ContentNavigator by course id.
        topCoursesAdapter = CourseListAdapter(
            getActivity(), object : ItemClickCallback {
                override fun onItemClick(i: Int, view: View) {
                    if (!CommonUtil.isNetworkConnected(requireActivity())) {
                        com.valmerix.util.NetworkErrorHelper.showNoInternetToast(
                            requireActivity()
                        )
                        return
                    }
                    if (i > -1) {
                        if (i < topCourses.size) {
                            analytics!!.logEvent("Store_TopCourse_click", null)
                            val obj = topCourses[i]
                            if (obj.getBundleId() != 0) {
                                val bundle = Bundle()
                                bundle.putString("catId", catId)
                                bundle.putString("catName", null)
                                bundle.putInt("bundleId", obj.getBundleId())
                                bundle.putString("courseId", "0")
                                val intent = Intent(
                                    getActivity(),
                                    PaymentBaseActivity::class.java
                                )
                                intent.putExtras(bundle)
                                startActivity(intent)
                                analytics!!.logEvent("PackageScr_BuyPackage", null)
                            } else
                                ContentNavigator.openCourse(
                                    getActivity(),
                                    obj.getCourseId()
                                )
                        }
                    }
                }
            }, topCourses
        )
        binding.rvTopCourses.setAdapter(topCoursesAdapter)
        binding.rvTopEducators.setNestedScrollingEnabled(false)
        binding.rvTopEducators.setLayoutManager(LinearLayoutManager(activity))
        educatorsAdapter = EducatorsAdapter(getActivity(), educators)
        binding.rvTopEducators.setAdapter(educatorsAdapter)
        binding.rvStudyPackages.setLayoutManager(
            LinearLayoutManager(
                activity,
                RecyclerView.HORIZONTAL,
                false
            )
        )
        binding.scrollView.setOnScrollChangeListener(com.valmerix.fragment.NoOpItemClickScrollListener(this, 7))
        // Retry reruns the whole loadContent flow.
        binding.placeholder.tvRetry.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                loadContent()
            }
        })
        // Expands bought-together to every bundle and hides the link. The try/catch covers a tap
        // that happens before showBundles has created bundlesAdapter.
        binding.tvViewallBuyTogether.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                try {
                    binding.tvViewallBuyTogether.visibility = View.GONE
                    bundlesAdapter.maxItems = bundles.size // Show all items
                    bundlesAdapter.refresh()
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
        })
        // Both views are handled by this fragment's onClick, which branches on the view id.
        binding.cvViewMore1.setOnClickListener(this)
        binding.tvViewAll4.setOnClickListener(this)
        // The offer card opens PaymentBaseActivity with bundleId 0 and a fixed invite code.
        binding.llBanner.cvOffer.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                val intent = Intent(
                    getActivity(),
                    PaymentBaseActivity::class.java
                )
                intent.putExtra("bundleId", 0)
                intent.putExtra("inviteCode", "VALMERIX200")
                analytics!!.logEvent("Store_offerAvailable_bnr_click", null)
                startActivity(intent)
            }
        })

        return rootView
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Registers the enrolment receiver once per fragment instance. requireNonNull throws if
        // the fragment has no activity at this point.
        val bManager = LocalBroadcastManager.getInstance(Objects.requireNonNull(getActivity()))
        val intentFilter = IntentFilter("enrolled_partner_course")
        bManager.registerReceiver(receiver, intentFilter)
    }

    /**
     * Content is reloaded on every resume, so time-based cache checks and preference changes are
     * picked up when the user returns.
     */
    override fun onResume() {
        super.onResume()
        loadContent()
    }

    override fun onPause() {
        offerTimer?.cancel()
        super.onPause()
    }

    override fun onDestroyView() {
        disposables.clear()
        super.onDestroyView()
    }

    /**
     * View-more expands top courses to the full list. Index 4 always exists here, because the
     * button is visible only when there are more than five courses. tvViewAll4 toggles educators
     * between all entries and five, choosing the direction by comparing the current label with the
     * see_all string.
     */
    override fun onClick(v: View) {

        if (v.id == R.id.cvViewMore1) {
            if (topCourses.isEmpty()) return
            analytics!!.logEvent("Store_TopCourse_viewMore", null)
            binding.cvViewMore1.visibility = View.GONE
            topCourses[4].isLoadMore = true
            topCoursesAdapter.maxItems = topCourses.size
            topCoursesAdapter.refresh()
        }
        if (v.id == R.id.tvViewAll4) {
            if (binding.tvViewAll4.text == getString(R.string.see_all)) {
                binding.tvViewAll4.setText(R.string.see_less)
                educatorsAdapter!!.maxItems = educators.size
            } else {
                binding.tvViewAll4.setText(R.string.see_all)
                educatorsAdapter!!.maxItems = 5
            }
            educatorsAdapter!!.refresh()
        }
    }

    /**
     * Unregisters the receiver only while an activity is still available, matching the
     * registration made in onCreate.
     */
    override fun onDestroy() {
        if (getActivity() != null) {
            LocalBroadcastManager.getInstance(getActivity() as Context).unregisterReceiver(
                receiver
            )
        }
        super.onDestroy()
    }
}
