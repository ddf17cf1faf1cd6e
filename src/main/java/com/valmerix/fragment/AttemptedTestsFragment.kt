/*
 * Builds the list of the user's attempted tests and the sheet for attempting one again. When the
 * view is created, the fragment reads the token, user id and subscription flags from
 * UserCacheManager and asks the nested view model for page 0. The view model runs the blocking
 * request on the IO dispatcher and puts the answer, or null on any failure, into its LiveData,
 * which the fragment observes for as long as the view lives. onMyActivityLoaded fills the tests
 * list that the QuizFragment adapter shares. A row tap passes its position to showOptions.
 */
package com.valmerix.fragment

import com.valmerix.R
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import com.valmerix.activity.ClickHandler
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.viewModelScope
import androidx.preference.PreferenceManager
import androidx.recyclerview.widget.LinearLayoutManager
import com.valmerix.adapter.QuizFragment
import com.valmerix.databinding.BottomSheetTestOptionsBinding
import com.valmerix.databinding.FragmentAttemptedTestsBinding
import com.valmerix.datamodels.Test
import com.valmerix.retrofit2.CommonParams
import com.valmerix.retrofit2.CommonResponse
import com.valmerix.retrofit2.RestClient
import com.valmerix.util.UserCacheManager
import com.google.android.material.bottomsheet.BottomSheetDialog
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * The user's attempted tests, a page at a time (load more asks for the next page). A test opens a
 * sheet to attempt it again: the one-time-attempt check for subscribers, the plans for others.
 */
class AttemptedTestsFragment : Fragment() {
    @JvmField var binding: FragmentAttemptedTestsBinding? = null
    @JvmField var userCacheManager: UserCacheManager? = null
    @JvmField var activity: FragmentActivity? = null
    /**
     * The page sent with the request. onMyActivityLoaded clears the list only while it is 0.
     */
    @JvmField var page = 0
    @JvmField var hasAccess = false
    @JvmField var oneTimeAttemptEnabled = false
    @JvmField var isInfinity = false
    @JvmField var userToken = ""
    @JvmField var courseId = "0"
    @JvmField var subjectName = ""
    @JvmField var bundleId = 0
    @JvmField val tests = ArrayList<Test>()
    private var adapter: QuizFragment? = null
    /**
     * Holds the last response handled, compared by identity. It starts as Unit rather than null,
     * so that a first answer of null (a failed request) is still handled once.
     */
    private var loaded: Any? = Unit

    val viewModel: MyActivityViewModel by lazy { ViewModelProvider(this)[MyActivityViewModel::class.java] }

    /** The user's attempted tests as pages of the server's list. */
    class MyActivityViewModel : ViewModel() {
        /**
         * Holds the latest answer, or null when the request failed. LiveData hands its last value
         * to each new observer.
         */
        val myActivityData = MutableLiveData<CommonResponse?>()

        suspend fun fetchMyActivity(params: Map<String, String>) {
            // viewModelScope runs on the main dispatcher, so the value is set on the main thread
            // once the IO work returns. runCatching turns any exception from the call or from
            // blockingFirst into null.
            myActivityData.value = withContext(Dispatchers.IO) {
                runCatching { RestClient.getApiService().getAttemptedTest(params).blockingFirst() }.getOrNull()
            }
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        activity = requireActivity()
        val cache = UserCacheManager(requireActivity())
        userCacheManager = cache
        userToken = cache.token ?: ""
        hasAccess = cache.isSubscribed
        oneTimeAttemptEnabled = hasAccess
        isInfinity = cache.isInfinitySubscribed
        courseId = arguments?.getString("courseId") ?: "0"
        subjectName = arguments?.getString("subjectName") ?: ""
        val views = FragmentAttemptedTestsBinding.inflate(inflater, container)
        binding = views
        // The adapter is given the tests list itself, so changing tests and notifying is enough to
        // change the rows. Its click callback passes the row position.
        adapter = QuizFragment(requireActivity(), tests, 0) { position -> showOptions(position) }
        views.rvTests.layoutManager = LinearLayoutManager(requireActivity())
        views.rvTests.adapter = adapter
        views.tvLoadMore.setOnClickListener(ClickHandler(this, 4))
        return views.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        page = 0
        binding!!.progressBar.visibility = View.VISIBLE
        val builder = CommonParams.Builder()
        builder.add("YOUR_API_KEY", "apiKey")
        builder.add(userCacheManager!!.userId, "UserId")
        builder.add(page, "page")
        builder.add(userToken, "token")
        val map = CommonParams(builder).map
        // The fetch runs in the view model's scope, so it is not tied to this view. Its result
        // reaches the fragment only through the LiveData.
        viewModel.viewModelScope.launch { viewModel.fetchMyActivity(map) }
        // The observer is bound to viewLifecycleOwner, so it ends with the view. On a new view the
        // LiveData delivers its last value at once.
        viewModel.myActivityData.observe(viewLifecycleOwner) { response -> onMyActivityLoaded(response) }
    }

    /** A page of attempted tests arrived: page 0 replaces the list, later pages add to it; each answer counts once. */
    fun onMyActivityLoaded(response: CommonResponse?) {
        val views = binding ?: return
        // The same response object delivered again changes nothing.
        if (response === loaded) return
        loaded = response
        views.progressBar.visibility = View.GONE
        // On page 0 an answer replaces the list; on any other page its tests are appended. For
        // example, 12 rows plus a page of 10 gives visibleCount 22.
        if (page == 0) tests.clear()
        response?.test?.let { tests.addAll(it) }
        adapter!!.visibleCount = tests.size
        adapter!!.notifyDataSetChanged()
        // The no-data text also shows after a failed request, because a null response on page 0
        // leaves the list empty.
        views.tvNoData.visibility = if (tests.isEmpty()) View.VISIBLE else View.GONE
        views.tvLoadMore.visibility = if (response != null && response.hasMore()) View.VISIBLE else View.GONE
    }

    /** The sheet of the test at position. */
    fun showOptions(position: Int) {
        // Positions outside the current list are ignored.
        if (position < 0 || position >= tests.size) return
        val prefs = PreferenceManager.getDefaultSharedPreferences(requireActivity())
        val sheet = BottomSheetDialog(requireActivity(), R.style.AppBottomSheetDialogTheme3)
        val views = BottomSheetTestOptionsBinding.inflate(layoutInflater)
        sheet.setContentView(views.root)
        // Of the sheet's actions, only reattempt stays visible here.
        views.tvPractice.visibility = View.GONE
        views.tvViewResult.visibility = View.GONE
        // The category id and name come from the default preferences, and each is "0" when unset.
        views.tvReattempt.setOnClickListener(
            AttemptAgainClickListener2(sheet, tests[position], this, prefs.getString("catId", "0"), prefs.getString("catName", "0"))
        )
        sheet.show()
    }

    override fun onDestroyView() {
        // Clearing the binding makes later calls to onMyActivityLoaded return early. Resetting
        // loaded lets the next view handle the value the LiveData delivers again, instead of
        // skipping it as already seen.
        binding = null
        loaded = Unit
        super.onDestroyView()
    }
}
