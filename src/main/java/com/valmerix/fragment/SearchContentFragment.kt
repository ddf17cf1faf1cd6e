/*
 * Shows the results of a content search, lets the user narrow them to documents or videos with two
 * toggles, and lists the user's enrolled courses below them. onCreateView builds the search screen
 * once. It reads the saved category name and the fragment arguments, wires the adapters and starts
 * searchContent2. searchContent2 sends the query, token, source URL and category on a background
 * scheduler and delivers the reply on the main thread to SearchResultObserver. The search adapter
 * always shows the single list searchResults, which onCheckedChanged rebuilds in place from
 * allContents, docContents and videoContents. The category label and rvSort each open a bottom
 * sheet of categories, and the enrolled course list is fed from DiscussTabViewModel's LiveData.
 */
package com.valmerix.fragment

import android.content.Intent
import android.graphics.Typeface
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.CompoundButton
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import androidx.preference.PreferenceManager
import androidx.recyclerview.widget.LinearLayoutManager
import com.valmerix.R
import com.valmerix.activity.JoinNewCourseActivity
import com.valmerix.adapter.CategoryAdapter
import com.valmerix.adapter.EnrolledCourseAdapter
import com.valmerix.adapter.SearchContentAdapter
import com.valmerix.databinding.FragmentSearchContentBinding
import com.valmerix.databinding.NoInternetLayoutBinding
import com.valmerix.datamodels.Category
import com.valmerix.datamodels.Content
import com.valmerix.datamodels.Course
import com.valmerix.retrofit2.CommonParams
import com.valmerix.retrofit2.RestClient
import com.valmerix.util.CommonUtil
import com.valmerix.util.UserCacheManager
import com.valmerix.viewmodels.DiscussTabViewModel
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.firebase.analytics.FirebaseAnalytics
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.disposables.CompositeDisposable
import io.reactivex.rxjava3.schedulers.Schedulers

/**
 * Also acts as the change listener for the rbDocs and rbVideo toggles, registered in onCreateView.
 */
open class SearchContentFragment : Fragment(), CompoundButton.OnCheckedChangeListener {
    var sourceUrl: String? = null
    /**
     * Categories listed in the filter bottom sheet; it is set only when arguments exist, and the
     * tvCategoryFilter click handler opens no sheet while it is null.
     */
    var categoryFilterList: ArrayList<Category>? = null
    var query: String? = null
    /**
     * Category name sent with every search and shown on tvCategoryFilter; it comes from default
     * preferences under "catName", empty (no filter, shown as "All") when none is stored.
     */
    var catName = ""
    var courses: ArrayList<Course>? = null
    /**
     * The list instance handed to searchAdapter; it is only cleared and refilled, never replaced,
     * so the adapter keeps seeing the same object.
     */
    var searchResults: ArrayList<Content>? = null
    var docContents: ArrayList<Content>? = null
    /**
     * Unfiltered results that searchResults falls back to whenever both toggles end up unchecked.
     */
    var allContents: ArrayList<Content>? = null
    var videoContents: ArrayList<Content>? = null

    /**
     * Kept across onCreateView calls; a non-null binding means the one-time setup and the first
     * search are skipped when the view is recreated.
     */
    var binding: FragmentSearchContentBinding? = null

    var courseAdapter: EnrolledCourseAdapter? = null
    var searchAdapter: SearchContentAdapter? = null
    var firebaseAnalytics: FirebaseAnalytics? = null
    val searchDisposables = CompositeDisposable()
    final override fun onResume() {
        super.onResume()
    }

    override fun onDestroy() {
        searchDisposables.clear()
        super.onDestroy()
    }

    /**
     * Hides the toggles, the empty placeholder and the result list, and shows the shimmer loader
     * with a quote before sending the request. Errors go first to SearchErrorHandler and the
     * stream then resumes. The reply reaches SearchResultObserver along with the search string it
     * answers.
     */
    fun searchContent2(search: String?) {
        binding!!.shimmerFrameLayout.startShimmer()
        binding!!.tvQuotes.setText(
            CommonUtil.getQuote(
                activity
            ))
        binding!!.llCheckBox.setVisibility(View.GONE)
        binding!!.placeholder.llEmpty.setVisibility(View.GONE)
        binding!!.shimmerFrameLayout.setVisibility(View.VISIBLE)
        binding!!.rvSubCourses.setVisibility(View.GONE)
        // Each add call takes the value first and the parameter name second, as in the search text
        // sent under "query".
        val builder = CommonParams.Builder()
        builder.add("YOUR_API_KEY", "apiKey")
        builder.add(UserCacheManager.getInstance(activity)
            .token, "token")
        builder.add(search, "query")
        builder.add(sourceUrl, "sourceUrl")
        builder.add(catName, "catName")
        val params = CommonParams(builder)
        // The request runs on a background scheduler, and observeOn moves delivery to the main
        // thread so the observer can update views.
        RestClient.getRxApiInterface().searchContent(params.map)
            .doOnError(SearchErrorHandler(this, 0))
            .onErrorResumeNext(com.valmerix.fragment.SearchApiTimeoutFallback(14))
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(SearchResultObserver(this, search))
    }


    /**
     * Returns the same root view on every call. The search screen and its first search are set up
     * only once. The enrolled-course list, its ViewModel observer and the two sheet click handlers
     * are rebuilt each time.
     */
    final override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {
        if (binding == null) {
            // Inflated without a parent, so the container argument is not used.
            binding = FragmentSearchContentBinding.inflate(inflater, null, false)
            searchResults = ArrayList()
            allContents = ArrayList()
            docContents = ArrayList()
            videoContents = ArrayList()
            val pref = PreferenceManager.getDefaultSharedPreferences(getActivity())
            catName = pref.getString("catName", "")!!
            // sourceUrl, query and categoryFilterList come only from the arguments, and
            // firebaseAnalytics is created only inside this branch.
            if (getArguments() != null) {
                sourceUrl = getArguments()!!.getString("sourceUrl", "")
                query = getArguments()!!.getString("query", "")
                firebaseAnalytics = FirebaseAnalytics.getInstance(getActivity())
                categoryFilterList =
                    getArguments()!!.getParcelableArrayList("categoryFilterList")
            }
            binding!!.tvCategoryFilter.setText(if (catName.isEmpty()) getString(R.string.all) else catName)

            // Empty results: let the user join a course of the selected category
            binding!!.placeholder.btnJoinCourse.setOnClickListener(object : View.OnClickListener {
                override fun onClick(view: View) {
                    val bundle = Bundle()
                    bundle.putBoolean("default_selection", true)
                    bundle.putBoolean("show_all_courses", false)
                    bundle.putBoolean("show_category_courses", true)
                    val intent = Intent(
                        activity,
                        JoinNewCourseActivity::class.java
                    )
                    intent.putExtras(bundle)
                    // The search screen's activity is finished after the launch, so Back does not
                    // return to it.
                    intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
                    startActivity(intent)
                    if (activity != null) {
                        activity!!.finish()
                    }
                }
            })

            // Both toggles report to onCheckedChanged on this fragment.
            binding!!.rbDocs
                .setOnCheckedChangeListener(this)
            binding!!.rbVideo
                .setOnCheckedChangeListener(this)
            // Nested scrolling is off so the list scrolls with its parent instead of on its own.
            binding!!.rvSubCourses.isNestedScrollingEnabled = false
            binding!!.rvSubCourses.setLayoutManager(LinearLayoutManager(activity))
            searchAdapter = SearchContentAdapter(activity, searchResults!!)
            binding!!.rvSubCourses.setAdapter(searchAdapter)
            // Retry repeats the search with the query taken from the arguments.
            binding!!.placeholder.btnRetry.setOnClickListener({ v: View? -> searchContent2(query) })
            searchContent2(query)

        }
        // A fresh courses list and a new adapter around it are made on every call.
        courses = ArrayList()
        binding!!.rvEnrolledCourses.isNestedScrollingEnabled = false
        binding!!.rvEnrolledCourses.setHasFixedSize(false)
        binding!!.rvEnrolledCourses.setLayoutManager(LinearLayoutManager(activity))
        courseAdapter = EnrolledCourseAdapter(
            activity,
            com.valmerix.fragment.SearchContentCourseClickCallback(this), courses!!
        )
        binding!!.rvEnrolledCourses.setAdapter(courseAdapter)
        // ViewModelProvider(this) scopes the model to the fragment, while the observer is tied to
        // the view lifecycle and is removed when the view is destroyed.
        val model = ViewModelProvider(this)
            .get(DiscussTabViewModel::class.java)
        // Asks for enrolled courses; ViewModelObserver receives each update of coursesLiveData.
        model.loadCourses("enrolled_courses")
        model.coursesLiveData.observe(
            getViewLifecycleOwner(),
            ViewModelObserver(this, model)
        )
        // Opens a bottom sheet that lists categoryFilterList, with the current label's category
        // preselected.
        binding!!.tvCategoryFilter.setOnClickListener(object : View.OnClickListener {
            override fun onClick(view: View) {
                val categoryFilterList = categoryFilterList ?: return
                val selectedTab = binding!!.tvCategoryFilter.getText().toString()
                // Stays -1 when no category name equals the label text, such as "All", and then
                // nothing is preselected.
                var selectedIndex = -1
                for ((index, category) in categoryFilterList.withIndex()) {
                    if (category.name == selectedTab) {
                        selectedIndex = index
                        break
                    }
                }
                val bottomSheet =
                    BottomSheetDialog(activity!!, R.style.AppBottomSheetDialogTheme2)
                // The sheet's layout comes from NoInternetLayoutBinding, which supplies tvCancel
                // and rvCategories here.
                val view = NoInternetLayoutBinding.inflate(layoutInflater)
                bottomSheet.setContentView(view.getRoot())
                bottomSheet.setCancelable(true)
                bottomSheet.setCanceledOnTouchOutside(true)
                bottomSheet.behavior.setState(BottomSheetBehavior.STATE_EXPANDED)
                val categoryAdapter = CategoryAdapter(
                    categoryFilterList,
                    selectedIndex,
                    com.valmerix.fragment.ContentTestSearchCategoryPickCallback(3, this@SearchContentFragment, bottomSheet, false)
                )
                val bottomSheetDismissListener = BottomSheetDismissListener(
                    this@SearchContentFragment, bottomSheet
                )
                view.tvCancel.setOnClickListener(bottomSheetDismissListener)
                // Opening the sheet unchecks both toggles. For a toggle that was checked, this
                // fires onCheckedChanged, which restores allContents because the other toggle is
                // already off.
                binding!!.rbDocs.isChecked = false
                binding!!.rbVideo.isChecked = false
                view.rvCategories.setNestedScrollingEnabled(false)
                view.rvCategories
                    .setLayoutManager(LinearLayoutManager(getActivity()))
                view.rvCategories.setAdapter(categoryAdapter)
                bottomSheet.show()
            }
        })

        // Builds the same sheet as the category label, but reads the category list fresh from the
        // arguments and returns without a sheet when none exists.
        binding!!.rvSort.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                val categoryFilterList =
                    getArguments()?.getParcelableArrayList<Category>("categoryFilterList")
                        ?: return
                val selectedTab = binding!!.tvCategoryFilter.getText().toString()
                var selectedIndex = -1
                for ((index, category) in categoryFilterList.withIndex()) {
                    if (category.name == selectedTab) {
                        selectedIndex = index
                        break
                    }
                }
                val bottomSheet =
                    BottomSheetDialog(activity!!, R.style.AppBottomSheetDialogTheme2)
                val view = NoInternetLayoutBinding.inflate(layoutInflater)
                bottomSheet.setContentView(view.getRoot())
                bottomSheet.setCancelable(true)
                bottomSheet.setCanceledOnTouchOutside(true)
                bottomSheet.behavior.setState(BottomSheetBehavior.STATE_EXPANDED)
                val categoryAdapter = CategoryAdapter(
                    categoryFilterList, selectedIndex,
                    com.valmerix.fragment.ContentTestSearchCategoryPickCallback(3, this@SearchContentFragment, bottomSheet, false)
                )
                val bottomSheetDismissListener = BottomSheetDismissListener(
                    this@SearchContentFragment, bottomSheet
                )
                view.tvCancel.setOnClickListener(bottomSheetDismissListener)
                binding!!.rbDocs.isChecked = false
                binding!!.rbVideo.isChecked = false
                view.rvCategories.setNestedScrollingEnabled(false)
                view.rvCategories
                    .setLayoutManager(LinearLayoutManager(getActivity()))
                view.rvCategories.setAdapter(categoryAdapter)
                bottomSheet.show()
            }
        })

        return binding!!.getRoot()
    }

    /**
     * Keeps searchResults in step with two mutually exclusive toggles. Checking one fills the list
     * with its items and unchecks the other, and unchecking the last one restores allContents. It
     * returns early when the fragment is detached, because the colours need the activity.
     * setChecked fires this listener again at once, so every uncheck below re-enters this method
     * before the rest of the outer call runs.
     */
    final override fun onCheckedChanged(compoundButton: CompoundButton?, change: Boolean) {
        if (!isAdded || activity == null) return
        if (compoundButton!!.id == R.id.rbDocs) {
            firebaseAnalytics?.logEvent("SearchScr_docvideo_filter_doc_click", null)
            if (change) { //doc
                searchResults!!.clear()
                // Just after clear, containsAll is true only when docContents is empty, so an
                // empty docContents adds nothing.
                if (!searchResults!!.containsAll(docContents!!)) searchResults!!.addAll(
                    docContents!!
                )
                // This re-enters for rbVideo while rbDocs is already checked, so that nested call
                // leaves the documents in place.
                binding!!.rbVideo.isChecked = false
                binding!!.rbDocs.setTypeface(null, Typeface.BOLD)
                binding!!.rbDocs.setTextColor(
                    ContextCompat.getColor(
                        activity!!,
                        R.color.colorPrimary
                    )
                )
            } else {
                binding!!.rbDocs.setTypeface(null, Typeface.NORMAL)
                binding!!.rbDocs.setTextColor(
                    ContextCompat.getColor(
                        activity!!,
                        R.color.gray_dark
                    )
                )
                val booleanDocs =
                    searchResults!!.containsAll(docContents!!)
                // When rbVideo is also off, the list goes back to allContents; otherwise the other
                // filter's items remain.
                if (booleanDocs) searchResults!!.removeAll(docContents!!)
                if (!binding!!.rbVideo.isChecked) {
                    searchResults!!.clear()
                    searchResults!!.addAll(allContents!!)
                }
            }
        }
        if (compoundButton.id == R.id.rbVideo) {
            firebaseAnalytics?.logEvent("SearchScr_docvideo_filter_video_click", null)
            if (change) { //video
                searchResults!!.clear()
                if (!searchResults!!.containsAll(videoContents!!)) searchResults!!.addAll(
                    videoContents!!
                )
                // Example of switching from docs to video: rbDocs is still checked here, so
                // docContents is added after the videos. The next line unchecks rbDocs, and that
                // nested call removes docContents because rbVideo is checked, leaving only the
                // videos.
                if (binding!!.rbDocs.isChecked && !searchResults!!.containsAll(
                        docContents!!
                    )
                ) {
                    searchResults!!.addAll(docContents!!)
                }
                binding!!.rbDocs.isChecked = false
                binding!!.rbVideo.setTypeface(null, Typeface.BOLD)
                binding!!.rbVideo.setTextColor(
                    ContextCompat.getColor(
                        activity!!,
                        R.color.colorPrimary
                    )
                )
            } else {
                binding!!.rbVideo.setTypeface(null, Typeface.NORMAL)
                binding!!.rbVideo.setTextColor(
                    ContextCompat.getColor(
                        activity!!,
                        R.color.gray_dark
                    )
                )
                val booleanVideos =
                    searchResults!!.containsAll(videoContents!!)
                if (booleanVideos) searchResults!!.removeAll(videoContents!!)
                // Same fallback as the docs branch: with both toggles off, the full result list is
                // shown again.
                if (!binding!!.rbDocs.isChecked) {
                    searchResults!!.clear()
                    searchResults!!.addAll(allContents!!)
                }
            }
        }
        searchAdapter!!.notifyDataSetChanged()
    }

}
