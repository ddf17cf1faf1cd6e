/*
 * Shows one course section as a scrolling list and uses the TYPE extra to choose what to fetch:
 * documents, mixed documents and videos, videos, or unattempted tests. Each loader builds the same
 * query map, runs the request on the io scheduler and handles the result on the main thread.
 * Chapter results are appended to the shared chapterList; the adapter is created on the first
 * usable page and is later given the new rows' range (all rows after a copy). chapterId, lastIndex,
 * isLastPage and the one-shot insert flags carry paging state from one response to the next. Test
 * results are grouped by chapter name into testsByGroup and listIndexs, which both the list
 * adapter and the chapter popup read.
 */
package com.valmerix.activity

import android.annotation.SuppressLint
import android.content.DialogInterface
import android.app.AlertDialog
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.graphics.drawable.InsetDrawable
import android.os.Bundle
import android.text.TextUtils
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import androidx.core.widget.NestedScrollView
import androidx.preference.PreferenceManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.valmerix.Course.ActionClickListener2
import com.valmerix.Course.CourseFilterClickListener
import com.valmerix.Course.CourseStatsClickListener
import com.valmerix.R
import com.valmerix.adapter.ChapterContentAdapter
import com.valmerix.adapter.TestGroupAdapter
import com.valmerix.adapter.TestListAdapter3
import com.valmerix.commondialog.AlertDialogBuilder
import com.valmerix.databinding.HeaderSingleViewBinding
import com.valmerix.databinding.PopupListBinding
import com.valmerix.datamodels.ChapterItem
import com.valmerix.datamodels.Test
import com.valmerix.datamodels.UnAttemptedTestResponse
import com.valmerix.retrofit2.CommonParams
import com.valmerix.retrofit2.CommonResponse
import com.valmerix.retrofit2.RestClient
import com.valmerix.util.CommonUtil
import com.valmerix.util.UserCacheManager
import com.google.firebase.analytics.FirebaseAnalytics
import com.squareup.picasso.Picasso
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.core.Observer
import io.reactivex.rxjava3.disposables.CompositeDisposable
import io.reactivex.rxjava3.disposables.Disposable
import io.reactivex.rxjava3.schedulers.Schedulers

import java.util.ArrayList
import java.util.HashMap

class HeaderSingleViewActivity : BaseActivity() {
    var showLocked = false
    /**
     * Index of the last chapterList entry already handed to contentAdapter, so the rows of the
     * next page start at lastIndex + 1.
     */
    private var lastIndex = 0
    var contentAdapter: ChapterContentAdapter? = null
    private var contentType: String = ""
    /**
     * Sent as lastchapterid. "0" marks the first page, which is the only case where the chapter
     * loaders hide the shimmer and where loadAllVideos chains a follow-up fetch.
     */
    private var chapterId: String = "0"
    /**
     * Holds the response's isLoadMore flag unchanged, so true here means the server reported more
     * chapters. The tests loader sets it to false.
     */
    private var isLastPage = true
    var courseId: String = ""
    private var catId: String = ""
    private var catName: String = ""
    private var test_list: ArrayList<Test>? = null
    /**
     * Chapter names in the order they first appear among the tests. This order fixes the group
     * order for TestListAdapter3 and for the popup.
     */
    private val listIndexs = ArrayList<String>()
    /**
     * Maps a chapter name to its tests. It is created in onCreate only for the tests type, and the
     * !! uses in the tests path and in the popup rely on that.
     */
    private var testsByGroup: HashMap<String, ArrayList<Test>>? = null
    private var dialog: AlertDialog? = null
    /**
     * Group row last picked in the popup. It is passed back to TestGroupAdapter and bounds-checked
     * before the scroll call when the popup opens again.
     */
    private var selectedPosition = 0
    lateinit var binding: HeaderSingleViewBinding
    private var userCacheManager: UserCacheManager? = null
    private var mAnalytics: FirebaseAnalytics? = null
    val analytics: FirebaseAnalytics? get() = mAnalytics
    val token: String? get() = userCacheManager?.token
    private var mIsLoading = false
    private val disposables = CompositeDisposable()
    /**
     * Shared by all chapter loaders. Every page is appended here, and the adapter is constructed
     * over this same list, so later pages reach the screen through the index range passed to the
     * adapter.
     */
    private var chapterList: ArrayList<ChapterItem>? = null
    private var bundleId:Int = 0
    /**
     * True when the launching intent reports an active subscription for the course. It turns off
     * the scroll-revealed package card and makes priced items count as open in the tab check.
     */
    private var isPackActive:Boolean = false
    /**
     * One-shot flags for the duplicate chapter inserts: once an insert happens its flag turns
     * false, so later pages do not repeat it. insertAt6th is shared by the document and video
     * loaders, while the position 2 insert uses insertAt2nd for documents and insertVideoAt2nd for
     * videos.
     */
    private var insertAt6th: Boolean = true
    private var insertAt2nd: Boolean = true
    private var insertVideoAt2nd: Boolean = true

    /**
     * Reads the intent, wires the toolbar and buttons, shows the shimmer with the list hidden, and
     * starts exactly one loader chosen by TYPE, compared case-insensitively. The courseID and TYPE
     * extras are required, since !! throws if either is missing.
     */
    @SuppressLint("SetTextI18n")
    public override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        CommonUtil.prepareActivity(this)
        binding = HeaderSingleViewBinding.inflate(layoutInflater)
        setContentView(binding.root)
        mAnalytics = FirebaseAnalytics.getInstance(this)
        userCacheManager = UserCacheManager(this)
        chapterList = ArrayList()

        binding.toolbar.toolbarButton.visibility = View.VISIBLE
        binding.toolbar.toolbarButton.setOnClickListener(PremiumPlansClickListener(this))
        binding.toolbar.tvTitle.text=intent.getStringExtra("Title")
        binding.subText.text =  intent.getStringExtra("Title")
        courseId = intent.getStringExtra("courseID")!!
        if (intent.hasExtra("isActiveSubscriptionOfCourseID")) {
            isPackActive = intent.getBooleanExtra("isActiveSubscriptionOfCourseID", false)
            isPackActive.toString()
        }
        // The package card is set up only when both category extras are present. A present but
        // null value falls back to "0" for the id and to empty for the name.
        if (intent.hasExtra("CAT_NAME") && intent.hasExtra("CAT_ID")) {
            catId = intent.getStringExtra("CAT_ID")?:"0"
            catName = intent.getStringExtra("CAT_NAME")?:""
            val tvPack = "${intent.getStringExtra("CAT_NAME")} package"
            binding.tvAddExamTitle.text = tvPack
            Picasso.get()
                .load(intent.getStringExtra("CAT_IMAGE"))
                .into(binding.ivAddExam, null)
            binding.cvAddExam.setOnClickListener(AddExamClickListener())
        }
        binding.rvContent.addOnScrollListener(ContentScrollListener(this))
        // The card is revealed on scroll only for users without an active pack who have a
        // category. The one-element array is a mutable flag the lambda can flip, so only the first
        // downward scroll, where scrollY exceeds oldScrollY, changes visibility.
        if (!isPackActive && catId.isNotEmpty() && catName.isNotEmpty()) {
            val initialIndex = intArrayOf(0)
            binding.scrollView.setOnScrollChangeListener(
                NestedScrollView.OnScrollChangeListener { _: NestedScrollView?, _: Int, scrollY: Int, _: Int, oldScrollY: Int ->
                    // show the package card once the user scrolls down
                    if (scrollY > oldScrollY && initialIndex[0] == 0) {
                        initialIndex[0] = 1
                        binding.cvAddExam.visibility = View.VISIBLE
                    }
                })
        }
        // layoutManager is a property initialized when the activity object is constructed, so it
        // already exists here even though it is declared lower in the class.
        binding.rvContent.layoutManager = layoutManager
        binding.rvContent.setHasFixedSize(false)
        binding.shimmerLayout.startShimmer()
        binding.shimmerLayout.visibility = View.VISIBLE
        binding.rvContent.visibility = View.GONE
        contentType = intent.getStringExtra("TYPE")!!
        // Any TYPE other than DOC, DOCVIDEO or VIDEO is treated as tests. Only that branch creates
        // testsByGroup and test_list, which the tests loader dereferences with !!.
        when {
            contentType.equals("DOC", ignoreCase = true) -> {
                loadAllDocs(courseId)
            }
            contentType.equals("DOCVIDEO", ignoreCase = true) -> {
                loadAllContent(courseId)
            }
            contentType.equals("VIDEO", ignoreCase = true) -> {
                loadAllVideos(courseId)
            }
            else -> {
                testsByGroup = HashMap()
                test_list = ArrayList()
                loadUnattemptedTests(courseId)
            }
        }
        binding.tvChapterMenu.setOnClickListener {
            showPopupWindow(it)
        }
        // The tabs start hidden; a chapter loader may show them later for logged-out users.
        binding.tabs.visibility = View.GONE
        binding.tvAll.isSelected = true
        // Logged-out users lose the sub-title, and the toolbar title is set again from the same
        // Title extra.
        if (!userCacheManager!!.isLoggedIn) {
            binding.subText.visibility = View.GONE
            binding.toolbar.tvTitle.text=intent.getStringExtra("Title")
        }
        binding.tvFree.setOnClickListener(ActionClickListener2(this, 2))
        binding.tvAll.setOnClickListener(CourseStatsClickListener(this))
        binding.tvAddExam.setOnClickListener(CourseFilterClickListener(this))
        binding.totalQues.text = "All your incorrect questions of " + intent.getStringExtra("Title")
        binding.tvContinue.setOnClickListener(ActionClickListener(this, 2))
    }

    override fun onDestroy() {
        disposables.clear()
        super.onDestroy()
    }
    /**
     * Fetches one page of document chapters after lastchapterid and merges it into chapterList.
     * The empty view is cleared first so a retry starts from the list state.
     */
    @SuppressLint("SetTextI18n")
    fun loadAllDocs(courseId: String) {
        setEmptyState(false)
        val queryParams = CommonParams.Builder()
        queryParams.add("API_KEY_PLACEHOLDER", "apiKey")
        queryParams.add(userCacheManager!!.token, "token")
        queryParams.add(courseId, "courseId")
        queryParams.add(chapterId, "lastchapterid")
        val commonParams = CommonParams(queryParams)
        // doOnError logs an analytics event and onErrorResumeNext re-emits the same error, so the
        // observer's onError still runs. The request runs on the io scheduler and the callbacks
        // run on the main thread.
        RestClient.getApiService().getCourseAllDoc(commonParams.map())
            .doOnError { mAnalytics!!.logEvent("Er_alldocs", null) }
            .onErrorResumeNext { Observable.error<CommonResponse>(it) }
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(object : Observer<CommonResponse> {
                override fun onSubscribe(d: Disposable) {
                    disposables.add(d)
                }

                override fun onNext(documentsResponse: CommonResponse) {
                    mIsLoading = false
                    binding.progressBArr.visibility = View.GONE
                    // New chapters are appended before any duplicate is inserted, so the position
                    // checks below see the merged list.
                    chapterList!!.addAll(documentsResponse.chapterList)
                    val added = chapterList!!.size
                    // repeat the first loaded chapter at position 2 and 6 when the first content is not locked
                    if( chapterList!!.size > 0 && insertAt2nd) {
                        if (chapterList?.get(0)?.contentList
                                ?.isNotEmpty()!!
                        ) {
                            if (!chapterList?.get(0)?.contentList?.get(0)!!.isLocked && documentsResponse.chapterList.size > 0) {
                                // Example: a final page returns [A, B] into an empty list, so the
                                // size is 2 and A is appended, giving [A, B, A]. With [A, B, C, D]
                                // the copy goes to index 2, giving [A, B, A, C, D]. Nothing is
                                // inserted while isLoadMore is true, so the flag stays set for a
                                // later page.
                                if ((chapterList!!.size == 1 || chapterList!!.size == 2) && !documentsResponse.isLoadMore
                                ) {
                                    chapterList?.add(chapterList!![0])
                                    insertAt2nd = false
                                } else {
                                    if (!documentsResponse.isLoadMore) {
                                        chapterList?.add(2, chapterList!![0])
                                        insertAt2nd = false
                                    }
                                }
                            }
                        }
                    }
                    // The index 6 insert needs more than six entries and copies chapterList[0],
                    // the first chapter loaded.
                    // Example: eight entries after the position 2 insert gain a ninth at index 6.
                    if (chapterList!!.size > 6 && insertAt6th) {
                        if (chapterList?.get(0)?.contentList
                                ?.isNotEmpty()!!
                        ) {
                            if (!chapterList?.get(0)?.contentList?.get(0)!!
                                    .isLocked
                            ) {
                                insertAt6th = false
                                chapterList!!.add(6, chapterList!![0])
                            }
                        }
                    }
                    bundleId = documentsResponse.currentBundleId
                    isLastPage = documentsResponse.isLoadMore
                    if (chapterId.equals("0", ignoreCase = true)) {
                        binding.shimmerLayout.stopShimmer()
                        binding.shimmerLayout.visibility = View.GONE
                        binding.rvContent.visibility = View.VISIBLE
                    }
                    // Later pages report the new range, and all rows are rebound when a copy went
                    // in. Example: with lastIndex 4 and nine
                    // entries, the adapter gets 5 and 8, and lastIndex then becomes 8.
                    if (contentAdapter != null) {
                        contentAdapter!!.i(
                            lastIndex + 1,
                            chapterList!!.size - 1
                        )
                        if (chapterList!!.size != added) contentAdapter!!.notifyDataSetChanged()
                        lastIndex = chapterList!!.size - 1
                        binding.progressBar.visibility = View.GONE
                    } else {
                        // The adapter is built only when the first chapter has content, and its
                        // locked argument comes from that chapter's first item. A first page
                        // without content leaves contentAdapter null, so the next page tries
                        // again.
                        if (chapterList != null && chapterList!!.size>0  && chapterList!![0].contentList != null && chapterList!![0].contentList
                                .size > 0
                        ) {
                            contentAdapter = ChapterContentAdapter(
                                mAnalytics,
                                true,
                                this@HeaderSingleViewActivity,
                                chapterList!!,
                                bundleId,catId,catName,
                                chapterList!![0].contentList[0].isLocked,
                                showLocked
                            )
                            // Walks the first chapter's items, skipping those with a positive
                            // price unless the pack is active. At the first item not skipped, the
                            // tabs are shown for logged-out users and the loop stops. Example:
                            // prices 99 then 0 skip the first item and show the tabs on the
                            // second; if every item is priced, the tabs stay hidden.
                            for(content in chapterList!![0].contentList){
                                if(!TextUtils.isEmpty(content.price) && content.price.toDouble()>0 && !isPackActive)
                                    continue
                                if (!userCacheManager!!.isLoggedIn) binding.tabs.visibility = View.VISIBLE
                                break
                            }
                            binding.rvContent.adapter = contentAdapter
                            lastIndex = chapterList!!.size - 1
                        }
                    }
                }

                // The empty view replaces the list only when nothing has loaded, so a failed later
                // page keeps the chapters already shown.
                override fun onError(e: Throwable) {
                    mIsLoading = false
                    binding.progressBar.visibility = View.GONE
                    binding.shimmerLayout.stopShimmer()
                    binding.shimmerLayout.visibility = View.GONE
                    if (chapterList!!.size == 0) {
                        setEmptyState(true)
                    }
                }

                // onComplete makes the same empty check, which covers a successful response that
                // brought no chapters.
                override fun onComplete() {
                    if (chapterList!!.size == 0) {
                        setEmptyState(true)
                    }
                    binding.shimmerLayout.stopShimmer()
                    binding.shimmerLayout.visibility = View.GONE
                }
            })
    }

    /**
     * Same flow as loadAllDocs, but against the combined content request. It includes the
     * duplicate inserts, the adapter range updates and the tab check, and it logs the same error
     * event as loadAllDocs.
     */
    fun loadAllContent(courseId: String) {
        setEmptyState(false)
        val queryParams = CommonParams.Builder()
        queryParams.add("API_KEY_PLACEHOLDER", "apiKey")
        queryParams.add(userCacheManager!!.token, "token")
        queryParams.add(courseId, "courseId")
        queryParams.add(chapterId, "lastchapterid")
        val commonParams = CommonParams(queryParams)
        RestClient.getApiService().getCourseAllContent(commonParams.map())
            .doOnError { mAnalytics!!.logEvent("Er_alldocs", null) }
            .onErrorResumeNext { Observable.error<CommonResponse>(it) }
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(object : Observer<CommonResponse> {
                override fun onSubscribe(d: Disposable) {
                    disposables.add(d)
                }

                override fun onNext(documentsResponse: CommonResponse) {
                    mIsLoading = false
                    binding.progressBArr.visibility = View.GONE
                    chapterList!!.addAll(documentsResponse.chapterList)
                    val added = chapterList!!.size
                    // repeat the first loaded chapter at position 2 and 6 when the first content is not locked
                    if( chapterList!!.size > 0 && insertAt2nd) {
                        if (chapterList?.get(0)?.contentList
                                ?.isNotEmpty()!!
                        ) {
                            if (!chapterList?.get(0)?.contentList?.get(0)!!.isLocked && documentsResponse.chapterList.size > 0) {
                                if ((chapterList!!.size == 1 || chapterList!!.size == 2) && !documentsResponse.isLoadMore
                                ) {
                                    chapterList?.add(chapterList!![0])
                                    insertAt2nd = false
                                } else {
                                    if (!documentsResponse.isLoadMore) {
                                        chapterList?.add(2, chapterList!![0])
                                        insertAt2nd = false
                                    }
                                }
                            }
                        }
                    }
                    if (chapterList!!.size > 6 && insertAt6th) {
                        if (chapterList?.get(0)?.contentList
                                ?.isNotEmpty()!!
                        ) {
                            if (!chapterList?.get(0)?.contentList?.get(0)!!
                                    .isLocked
                            ) {
                                insertAt6th = false
                                chapterList!!.add(6, chapterList!![0])
                            }
                        }
                    }
                    bundleId = documentsResponse.currentBundleId
                    isLastPage = documentsResponse.isLoadMore
                    if (chapterId.equals("0", ignoreCase = true)) {
                        binding.shimmerLayout.stopShimmer()
                        binding.shimmerLayout.visibility = View.GONE
                        binding.rvContent.visibility = View.VISIBLE
                    }
                    if (contentAdapter != null) {
                        contentAdapter!!.i(
                            lastIndex + 1,
                            chapterList!!.size - 1
                        )
                        if (chapterList!!.size != added) contentAdapter!!.notifyDataSetChanged()
                        lastIndex = chapterList!!.size - 1
                        binding.progressBar.visibility = View.GONE
                    } else {
                        if (chapterList != null && chapterList!!.size>0  && chapterList!![0].contentList != null && chapterList!![0].contentList
                                .size > 0
                        ) {
                            contentAdapter = ChapterContentAdapter(
                                mAnalytics,
                                true,
                                this@HeaderSingleViewActivity,
                                chapterList!!,
                                bundleId,catId,catName,
                                chapterList!![0].contentList[0].isLocked,
                                showLocked
                            )
                            for(content in chapterList!![0].contentList){
                                if(!TextUtils.isEmpty(content.price) && content.price.toDouble()>0 && !isPackActive)
                                    continue
                                if (!userCacheManager!!.isLoggedIn) binding.tabs.visibility = View.VISIBLE
                                break
                            }
                            binding.rvContent.adapter = contentAdapter
                            lastIndex = chapterList!!.size - 1
                        }
                    }
                }

                override fun onError(e: Throwable) {
                    mIsLoading = false
                    binding.progressBar.visibility = View.GONE
                    binding.shimmerLayout.stopShimmer()
                    binding.shimmerLayout.visibility = View.GONE
                    if (chapterList!!.size == 0) {
                        setEmptyState(true)
                    }
                }

                override fun onComplete() {
                    if (chapterList!!.size == 0) {
                        setEmptyState(true)
                    }
                    binding.shimmerLayout.stopShimmer()
                    binding.shimmerLayout.visibility = View.GONE
                }
            })
    }

    /**
     * Loads video chapters the same way, but builds the adapter with false as its second argument
     * and runs onNext inside a try block. On the first page it also pulls one more page right
     * away.
     */
    fun loadAllVideos(courseId: String) {
        setEmptyState(false)
        val queryParams = CommonParams.Builder()
        queryParams.add("API_KEY_PLACEHOLDER", "apiKey")
        queryParams.add(userCacheManager!!.token, "token")
        queryParams.add(courseId, "courseId")
        queryParams.add(chapterId, "lastchapterid")
        val commonParams = CommonParams(queryParams)
        commonParams.toString()
        RestClient.getApiService().getCourseAllVideos(commonParams.map())
            .doOnError { mAnalytics!!.logEvent("Er_allvid", null) }
            .onErrorResumeNext { Observable.error<CommonResponse>(it) }
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(object : Observer<CommonResponse> {
                override fun onSubscribe(d: Disposable) {
                    disposables.add(d)
                }

                override fun onNext(videosResponse: CommonResponse) {
                    mIsLoading = false
                    try {
                        // An empty page changes nothing, not even the paging fields. Any exception
                        // in the block below is printed and dropped, leaving whatever state was
                        // already changed.
                        if (videosResponse.chapterList.size > 0) {
                            chapterList!!.addAll(videosResponse.chapterList)
                            val added = chapterList!!.size
                            // repeat the first loaded chapter at position 2 and 6 when the first content is not locked
                            if( chapterList!!.size > 0 && insertVideoAt2nd) {
                                if (chapterList?.get(0)?.contentList
                                        ?.firstOrNull()?.isLocked == false
                                ) {
                                    if ( videosResponse.chapterList.size > 0) {
                                        if ((chapterList!!.size == 1 || chapterList!!.size == 2) && !videosResponse.isLoadMore
                                        ) {
                                            chapterList?.add(chapterList!![0])
                                            insertVideoAt2nd = false
                                        } else {
                                            if (!videosResponse.isLoadMore) {
                                                chapterList?.add(
                                                    2,
                                                    chapterList!![0]
                                                )
                                                insertVideoAt2nd = false
                                            }
                                        }
                                    }
                                }
                            }
                            if (chapterList!!.size > 6 && insertAt6th) {
                                if (chapterList?.get(0)?.contentList?.firstOrNull()
                                        ?.isLocked == false
                                ) {
                                    insertAt6th = false
                                    chapterList!!.add(6, chapterList!![0])
                                }
                            }
                            bundleId = videosResponse.currentBundleId
                            isLastPage = videosResponse.isLoadMore
                            binding.progressBArr.visibility = View.GONE
                            if (chapterId.equals("0", ignoreCase = true)) {
                                binding.shimmerLayout.stopShimmer()
                                binding.shimmerLayout.visibility = View.GONE
                                binding.rvContent.visibility = View.VISIBLE
                            }
                            if (contentAdapter == null) {
                                contentAdapter = ChapterContentAdapter(
                                    mAnalytics,
                                    false,
                                    this@HeaderSingleViewActivity,
                                    chapterList!!,
                                    bundleId,catId,catName,
                                    chapterList!![0].contentList.firstOrNull()?.isLocked == true,
                                    showLocked
                                )
                                binding.rvContent.adapter = contentAdapter
                                for(content in chapterList!![0].contentList){
                                    if(!TextUtils.isEmpty(content.price) && content.price.toDouble()>0 && !isPackActive)
                                        continue
                                    if (!userCacheManager!!.isLoggedIn) binding.tabs.visibility = View.VISIBLE
                                    break
                                }
                                lastIndex = chapterList!!.size - 1
                            } else {
                                contentAdapter!!.i(
                                    lastIndex + 1,
                                    chapterList!!.size - 1
                                )
                                if (chapterList!!.size != added) contentAdapter!!.notifyDataSetChanged()
                                lastIndex = chapterList!!.size - 1
                                binding.progressBar.visibility = View.GONE
                            }
                            // on the first page keep fetching the following chapters while more are available
                            if (chapterId.equals("0", ignoreCase = true) && isLastPage) {
                                // The next request starts after the last chapter's subCourseId.
                                // Because chapterId is no longer "0" afterwards, the response to
                                // that call does not chain another fetch.
                                chapterId = chapterList!![chapterList!!.size - 1].subCourseId
                                mIsLoading = true
                                loadAllVideos(this@HeaderSingleViewActivity.courseId)
                            }
                        }
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                }

                // Unlike the document loaders, this handler does not hide the shimmer itself;
                // setEmptyState(true) does that when nothing has loaded.
                override fun onError(e: Throwable) {
                    mIsLoading = false
                    binding.progressBar.visibility = View.GONE
                    if (chapterList!!.size == 0) {
                        setEmptyState(true)
                    }
                }

                override fun onComplete() {
                    if (chapterList!!.size == 0) {
                        setEmptyState(true)
                    }
                    binding.shimmerLayout.stopShimmer()
                    binding.shimmerLayout.visibility = View.GONE
                }
            })
    }

    /**
     * Fetches all of the course's unattempted tests in one request with no lastchapterid, and logs
     * an analytics event with the user id before the call. The group map and index list are
     * cleared first so a retry rebuilds them.
     */
    fun loadUnattemptedTests(courseId: String) {
        testsByGroup!!.clear()
        listIndexs.clear()
        val queryParams = CommonParams.Builder()
        queryParams.add("API_KEY_PLACEHOLDER", "apiKey")
        queryParams.add(userCacheManager!!.token, "token")
        queryParams.add(courseId, "courseId")
        val commonParams = CommonParams(queryParams)
        commonParams.map().toString()
        val analytics =
            Bundle()
        analytics.putString("apiname", "getUnAttemptedTestWithCourseId")
        analytics.putString("userid", "" + userCacheManager!!.userId)
        mAnalytics!!.logEvent("UnAttemptedTestFragment", analytics)
        RestClient.getApiService().getUnAttemptedTestWithCourseId(commonParams.map())
            .doOnError { mAnalytics!!.logEvent("Er_atmptTest", null) }
            .onErrorResumeNext { Observable.error<UnAttemptedTestResponse>(it) }
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(object : Observer<UnAttemptedTestResponse> {
                override fun onSubscribe(d: Disposable) { disposables.add(d) }
                override fun onNext(unAttemptedTestResponse: UnAttemptedTestResponse) {
                    binding.shimmerLayout.stopShimmer()
                    binding.shimmerLayout.visibility = View.GONE
                    // Tests have no paging, so isLastPage is forced to false.
                    isLastPage = false
                    val list =
                        ArrayList<Test>()
                    list.addAll(unAttemptedTestResponse.tests)
                    // The practice-incorrect view is only ever made visible here; this code never
                    // hides it again.
                    if (unAttemptedTestResponse.isPracticeIncorrect) binding.practiceIncorrect.visibility = View.VISIBLE
                    // An empty result hides the list but keeps the previous adapter and groups,
                    // and it does not switch to the empty view.
                    if (list.size == 0) {
                        //empty
                        binding.rvContent.visibility = View.GONE
                    } else {
                        //load list
                        binding.rvContent.visibility = View.VISIBLE
                        testsByGroup!!.clear()
                        test_list!!.clear()
                        test_list!!.addAll(list)
                        // group the tests by chapter, keeping the order in which chapters first appear
                        for (test in list) {
                            if (!TextUtils.isEmpty(test.chapterName)) {
                                val list1 =
                                    ArrayList<Test>()
                                if (!testsByGroup!!.containsKey(test.chapterName)) {
                                    list1.add(test)
                                    listIndexs.add(test.chapterName)
                                } else {
                                    list1.addAll(testsByGroup!![test.chapterName]!!)
                                    list1.add(test)
                                }
                                testsByGroup!![test.chapterName] = list1
                            }
                        }
                        // The chapter menu appears once at least one named group exists and is not
                        // hidden again in this method.
                        if (testsByGroup!!.size > 0) {
                            binding.tvChapterMenu.visibility = View.VISIBLE
                        }
                        val listTestAdapter =
                            TestListAdapter3(
                                this@HeaderSingleViewActivity,
                                listIndexs,
                                testsByGroup,
                                unAttemptedTestResponse.currentBundleId,
                                PreferenceManager.getDefaultSharedPreferences(
                                    this@HeaderSingleViewActivity
                                )
                            )
                        binding.rvContent.adapter = listTestAdapter
                    }
                }

                // Any failure shows a dialog whose positive action calls loadUnattemptedTests
                // again with the same courseId. The shimmer is left as it was.
                override fun onError(e: Throwable) {
                    AlertDialogBuilder(this@HeaderSingleViewActivity).showDialog(
                        (this@HeaderSingleViewActivity).getString(R.string.error),
                        "Something went wrong!\n Try again.",
                        this@HeaderSingleViewActivity.getString(R.string.okay),
                        this@HeaderSingleViewActivity.getString(R.string.cancel),
                        true) { loadUnattemptedTests(courseId) }
                }

                override fun onComplete() {}
            })
    }

    /**
     * True hides the shimmer and the list and shows the no-data layout with a folder image and a
     * message chosen by type. DOC gives the no-documents text, VIDEO the no-videos text, and every
     * other type, DOCVIDEO included, the no-tests text. False shows the list and hides the no-data
     * layout but leaves the shimmer alone.
     */
    fun setEmptyState(emptyState: Boolean) {
        if (emptyState) {
            binding.shimmerLayout.stopShimmer()
            binding.shimmerLayout.visibility = View.GONE
            binding.rvContent.visibility = View.GONE
            binding.nodataView.emptyLayout.visibility = View.VISIBLE
            (binding.nodataView.emptyImage as ImageView).setImageResource(R.drawable.ic_folder)
            if (contentType.equals("DOC", ignoreCase = true)) (binding.nodataView.emptyText as TextView).text =
                getString(R.string.no_documents_found) else if (contentType.equals(
                    "VIDEO",
                    ignoreCase = true
                )
            ) (binding.nodataView.emptyText as TextView).text =
                getString(R.string.no_videos_found) else (binding.nodataView.emptyText as TextView).text =
                getString(R.string.no_test_found)
            binding.nodataView.emptyAction.visibility = View.GONE
        } else {
            binding.rvContent.visibility = View.VISIBLE
            binding.nodataView.emptyLayout.visibility = View.GONE
        }
    }


    private val layoutManager: LinearLayoutManager = LinearLayoutManager(this)

    /**
     * Builds a fresh dialog on each call that lists the chapter groups, and replaces the dialog
     * field with it. Picking a group stores its position in selectedPosition and dismisses the
     * dialog held in that field. The local binding here is the popup's own and shadows the
     * activity's field.
     */
    fun showPopupWindow(anchor: View) {
        val builder = AlertDialog.Builder(this)
        val binding = PopupListBinding.inflate(LayoutInflater.from(this))
        builder.setView(binding.root)
        val testAdapter = TestGroupAdapter(
            testsByGroup, listIndexs, this@HeaderSingleViewActivity,
            selectedPosition
        ) { position: Int ->
            selectedPosition = position
            dialog?.dismiss()
        }
        val manager = LinearLayoutManager(this)
        binding.recyclerView.layoutManager = manager
        testAdapter.r()
        binding.recyclerView.adapter = testAdapter
        binding.recyclerView.setHasFixedSize(true)
        dialog = builder.create()
        // window!! relies on create() having given the dialog a window. Its attributes place the
        // dialog at the bottom, raised by the anchor's pivotY plus 140.
        val window = dialog!!.window!!
        val wlp = window.attributes
        wlp.gravity = Gravity.BOTTOM
        wlp.y = (anchor.pivotY + 140).toInt()
        val params = binding.recyclerView.layoutParams
        // The list height follows the group count: more than ten groups use 1000, fewer than five
        // wrap their content, and five to ten use 600. Example: seven groups get 600.
        params.height = if (testsByGroup!!.size > 10) {
            1000
        } else if (testsByGroup!!.size < 5) {
            ViewGroup.LayoutParams.WRAP_CONTENT
        } else {
            600
        }
        binding.recyclerView.layoutParams = params
        dialog!!.setOnDismissListener(PopupDismissListener())
        testAdapter.f()
        // The background and dim are applied after show(). The window background becomes a
        // transparent drawable inset by 70 on each side, with a 0.25 dim.
        dialog!!.show()
        if (dialog!!.window != null) {
            val drawable = ColorDrawable(Color.TRANSPARENT)
            val inset = InsetDrawable(drawable, 70)
            dialog!!.window!!.setBackgroundDrawable(inset)
            dialog!!.window!!.setDimAmount(0.25f)
        }
        // The stored position is used only while it is below the current group count, since a
        // reload can leave fewer groups.
        if (selectedPosition < testsByGroup!!.size) binding.recyclerView.scrollToPosition(
            selectedPosition
        )
    }

    /**
     * Pages the chapters: once the last row shows and the server said more follow, the next page
     * (after the last chapter loaded) is fetched for the section's type.
     */
    class ContentScrollListener(private val activity: HeaderSingleViewActivity) : RecyclerView.OnScrollListener() {
        override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
            val chapters = activity.chapterList ?: return
            val last = (recyclerView.layoutManager as LinearLayoutManager).findLastVisibleItemPosition()
            if (activity.mIsLoading || !activity.isLastPage || chapters.isEmpty() || last < chapters.size - 1) return
            activity.mIsLoading = true
            activity.binding.progressBar.visibility = View.VISIBLE
            activity.chapterId = chapters[chapters.size - 1].subCourseId
            when {
                activity.contentType.equals("DOC", ignoreCase = true) -> activity.loadAllDocs(activity.courseId)
                activity.contentType.equals("DOCVIDEO", ignoreCase = true) -> activity.loadAllContent(activity.courseId)
                activity.contentType.equals("VIDEO", ignoreCase = true) -> activity.loadAllVideos(activity.courseId)
                else -> activity.mIsLoading = false
            }
        }
    }

    /** When the chapter picker closes, the list scrolls to the chapter picked. */
    inner class PopupDismissListener : DialogInterface.OnDismissListener {
        override fun onDismiss(dialog: DialogInterface?) {
            var row = 0
            for (i in 0 until minOf(selectedPosition, listIndexs.size)) {
                row += 1 + (testsByGroup?.get(listIndexs[i])?.size ?: 0)
            }
            val view = binding.rvContent.layoutManager?.findViewByPosition(row) ?: return
            binding.scrollView.scrollTo(0, binding.rvContent.top + view.top)
        }
    }

    companion object {
        const val DEFAULT_INDEX = 0
    }

}
