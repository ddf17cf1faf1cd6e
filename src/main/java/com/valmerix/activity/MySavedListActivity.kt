/*
 * Shows the user's saved material on one screen: saved videos and documents, saved doubts, test
 * questions marked for review and a list of courses to revise. onCreate wires the tiles and the
 * recently saved list, starts the weak-topic and incorrect-count requests, and builds the revision
 * list from JSON kept under "revisionlist". onResume fetches the three saved lists again each time
 * the screen returns. The callback classes write their replies into the activity's public fields,
 * which onClick reads to choose between opening a detail screen and showing a toast, so a tap
 * before a reply arrives gets the empty-list toast.
 */
package com.valmerix.activity

import android.content.Intent
import android.content.SharedPreferences
import android.os.Bundle
import android.view.View
import android.widget.TextView
import androidx.preference.PreferenceManager
import androidx.recyclerview.widget.LinearLayoutManager
import com.valmerix.R
import com.valmerix.Course.NavigationClickListener
import com.valmerix.Course.PracticeClickListener
import com.valmerix.Course.ReviseClickListener
import com.valmerix.adapter.CourseRevisionAdapter
import com.valmerix.adapter.PracticeAdapter
import com.valmerix.adapter.SavedDocVidListAdapter
import com.valmerix.callback.ActionCallback
import com.valmerix.databinding.ActivityMySavedListBinding
import com.valmerix.databinding.PremiumBannerBinding
import com.valmerix.databinding.RevisionSectionBinding
import com.valmerix.datamodels.AnsweredQuestion
import com.valmerix.datamodels.TestResultItem
import com.valmerix.datamodels.WeakTopicTestData.RecommendedCourse
import com.valmerix.model.SaveDoubtList
import com.valmerix.retrofit2.CommonParams
import com.valmerix.retrofit2.RestClient
import com.valmerix.util.CommonUtil
import com.valmerix.util.UserCacheManager
import com.valmerix.utilsk.ToastHelper
import com.valmerix.Course.CourseActivity
import com.valmerix.datamodels.MarkedReviewResponse
import com.valmerix.datamodels.WeakTopicTestData
import com.valmerix.payment.ui.PaymentBaseActivity
import io.reactivex.rxjava3.core.Observer
import io.reactivex.rxjava3.disposables.Disposable
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response
import com.google.firebase.analytics.FirebaseAnalytics
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import java.util.Objects

/**
 * Also the adapter's ActionCallback, through which the adapter can hide every saved section at
 * once.
 */
class MySavedListActivity : Hilt_MySavedListActivity(), View.OnClickListener,
    ActionCallback {
    var adapter: SavedDocVidListAdapter? = null
    lateinit var binding: ActivityMySavedListBinding
    /**
     * The same instance is handed to the adapter, so SavedContentCallback clears and refills it in
     * place and then asks the adapter to refresh, rather than assigning a new list.
     */
    var savedList: ArrayList<AnsweredQuestion>? = null
    var filteredList: ArrayList<AnsweredQuestion>? = null
    var userCacheManager: UserCacheManager? = null
    var lastSyncTime: Long = 0
    /**
     * Set only by SavedContentCallback, so every read first checks isInitialized; reading it
     * before the first reply would throw.
     */
    lateinit var docList: ArrayList<AnsweredQuestion>
    lateinit var doubtList: ArrayList<SaveDoubtList>
    lateinit var videoList: ArrayList<AnsweredQuestion>
    var revisionBinding: RevisionSectionBinding? = null
    var testList: ArrayList<TestResultItem>? = null
    lateinit var firebaseAnalytics: FirebaseAnalytics
    lateinit var defaultPreferences: SharedPreferences
    var practiceAdapter: PracticeAdapter? = null
    /**
     * Holds the failure text after a failed saved-content request and is cleared by the next reply
     * with a body; the video and document tiles show it instead of their "none found" text.
     */
    var savedContentError: String? = null

    override fun onCreate(bundle: Bundle?) {
        super.onCreate(bundle)
        CommonUtil.setStatusBarAppearance(this)
        binding = ActivityMySavedListBinding.inflate(
            layoutInflater
        )
        val view: View = binding.root
        setContentView(view)
        firebaseAnalytics = FirebaseAnalytics.getInstance(this)
        defaultPreferences = PreferenceManager.getDefaultSharedPreferences(this)
        binding.toolbar.ivBackButton.setVisibility(View.VISIBLE)
        binding.toolbar.tvTitle.setText(getString(R.string.my_saved_list))
        userCacheManager = UserCacheManager(this)
        binding.toolbar.ivBackButton.setOnClickListener(this)
        binding.llSavedVideo.setOnClickListener(this)
        binding.llSavedDoc.setOnClickListener(this)
        binding.llTestQuestion.setOnClickListener(this)
        binding.llDoubt.setOnClickListener(this)
        savedList = ArrayList()
        filteredList = ArrayList()
        val linearLayoutManager = LinearLayoutManager(this)
        binding.rvSavedList.setLayoutManager(linearLayoutManager)
        binding.rvSavedList.setNestedScrollingEnabled(false)
        binding.rvSavedList.setHasFixedSize(false)
        adapter = SavedDocVidListAdapter(this, savedList, binding.rvSavedList)
        binding.rvSavedList.setAdapter(adapter)
        // Lets the adapter call hideSections on this activity.
        adapter!!.callback = this

        val openCount = defaultPreferences.getInt("practiceOpenCount", 0)
        // The free tag shows for users without a subscription while practiceOpenCount is at most
        // 4, with 0 when the key was never stored; a count of 4 shows it, 5 hides it.
        if (!userCacheManager!!.isSubscribed() && openCount <= 4) {
            binding.freeTag.setVisibility(View.VISIBLE)
        }

        binding.cvPracticeIncorrect.setOnClickListener(PracticeClickListener(this))
        binding.rlPracticeRevise.setOnClickListener(NavigationClickListener(this, NavigationClickListener.TESTS))
        binding.tvViewMoreSavedList.setOnClickListener(ViewAllClickListener(this))
        binding.cvViewAll1.setOnClickListener(ReviseClickListener(this, 1))

        // Weak Topic Test API
        if (CommonUtil.isNetworkConnected(this)) {
            val user = userCacheManager!!.getUserData()
            // The request is skipped only for a cached user whose attempt count is 0; with no
            // cached user it still goes out. The timestamp is written before the request, whatever
            // its outcome.
            if (user == null || user.getAttemptCount() != 0) {
                defaultPreferences.edit().putLong("weak_topic_test_api_hit_date", System.currentTimeMillis()).apply()
                val commonParams = CommonParams(CommonParams.Builder().apply {
                    add(userCacheManager!!.getToken(), "token")
                    add("YOUR_API_KEY", "apiKey")
                    add("0", "pageNumber")
                    add("0", "days")
                    add("0", "courseId")
                })
                // Filled by WeakTopicSubscriber; the revision list below is built from preferences
                // before this reply can arrive, so the reply only shapes the list on a later open.
                val recommendedList = ArrayList<RecommendedCourse>()

                // Delivery is moved to the main thread, so onNext is posted behind the current
                // onCreate and writes preferences from the main thread.
                RestClient.getRxService().getWeakTopic_Test(commonParams.getMap())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(WeakTopicSubscriber(this, recommendedList))
            }
        }

        // All Incorrect Count Api
        CommonParams(CommonParams.Builder().apply {
            add(userCacheManager!!.getToken(), "token")
            add("YOUR_API_KEY", "apiKey")
        }).let {
            RestClient.getService().getAllIncorrectCountQuestions(it.getMap())
                .enqueue(IncorrectCountCallback(this, it.toString()))
        }

        val user = userCacheManager!!.getUserData()
        if (user != null) {
            val isPremium = user.isPremium()
            if (!isPremium) {
                Objects.toString(binding.llPerMonthBanner.parent)
                // A ViewStub leaves its parent once inflated, so the parent check keeps inflate
                // from running on a stub that is already gone.
                if (binding.llPerMonthBanner.parent != null) {
                    val bannerView = binding.llPerMonthBanner.inflate()
                    Objects.toString(binding.llPerMonthBanner.parent)
                    val bannerBinding = PremiumBannerBinding.bind(bannerView)
                    (bannerBinding.btnViewPlans as TextView).setOnClickListener(PremiumPlansClickListener(this))
                    // With neither key stored, the defaults give the text "Premium Plans starting
                    // at ₹99/month".
                    val price = defaultPreferences.getString("per_month_cost", "99")
                    val currency = defaultPreferences.getString("total_emoney_currency", "₹")
                    bannerBinding.tvPlanPrice.text="Premium Plans starting at $currency$price/month"
                }
            }
        }


        val gson = Gson()
        // A missing "revisionlist" key falls back to the JSON of an empty list, so the parse
        // yields an empty list rather than null.
        val revisionCourses: ArrayList<RecommendedCourse> =
            gson.fromJson(
                defaultPreferences.getString("revisionlist", gson.toJson(ArrayList<Any>())),
                object : TypeToken<ArrayList<RecommendedCourse?>?>() {
                }.type
            )
        val revisionCallBack = RevisionCourseListener(revisionCourses, this)
        val revisionAdapter = CourseRevisionAdapter(this, revisionCourses, "", revisionCallBack)
        // The revision heading shows only when at least one course was stored.
        if (revisionCourses.size > 0) {
            binding.tvRevisionCourse.setVisibility(View.VISIBLE)
        } else {
            binding.tvRevisionCourse.setVisibility(View.GONE)
        }
        // Caps the adapter at five rows: eight stored courses show five, while five or fewer keep
        // the adapter's own limit.
        if (revisionCourses.size > 5) {
            revisionAdapter.maxCount = 5
        }

        val layoutManager1 = LinearLayoutManager(this)
        binding.rvRevisionList.setLayoutManager(layoutManager1)
        binding.rvRevisionList.setAdapter(revisionAdapter)
    }

    /**
     * All three lists are fetched on every resume, so changes made in the detail screens show on
     * return. Replies can come back in any order; each callback sets only its own field.
     */
    override fun onResume() {
        super.onResume()
        // Doc and Video Saved List
        val params1 =
            CommonParams(CommonParams.Builder().apply {
                add("YOUR_API_KEY", "apiKey")
                add(userCacheManager!!.getToken(), "token")
            })
        RestClient.getService().getDocAndVideoSavedContent(params1.getMap())
            .enqueue(SavedContentCallback(this, params1.toString()))

        // Doubt List
        val params2 = CommonParams(CommonParams.Builder().apply {
            add("YOUR_API_KEY", "apiKey")
            add(userCacheManager!!.getToken(), "token")
        })
        RestClient.getService().savedListDoubt(params2.getMap())
            .enqueue(DoubtListCallback(this, params2.toString()))

        val params3 = CommonParams(CommonParams.Builder().apply {
            add(userCacheManager!!.getToken(), "token")
            add("YOUR_API_KEY", "apiKey")
        })
        RestClient.getService().getAllMarkedForReviewQuestions(params3.getMap())
            .enqueue(MarkedReviewCallback(this, params3.toString()))
    }

    override fun onClick(view: View?) {
        // Only the five views registered in onCreate call this; any other id falls through the
        // when and does nothing.
        when (view!!.id) {
            R.id.ivBackButton -> onBackPressedDispatcher.onBackPressed()
            R.id.llSavedVideo -> {
                firebaseAnalytics.logEvent("MySavedList_savedVideo_click", null)
                // Both checks are needed: the list stays unset until the first saved-content
                // reply, and an empty reply means nothing to show.
                if (::videoList.isInitialized && videoList.size > 0) {
                    startActivity(
                        Intent(this, SavedDocVideoActivity::class.java)
                            .putExtra("TYPE", "VIDEO")
                            .putExtra("LIST", videoList)
                    )
                } else {
                    // A failed request's message takes precedence over the "no videos" text, so
                    // the user sees why the list is empty.
                    ToastHelper.showToast(this, savedContentError ?: getString(R.string.no_videos_found))
                }
            }

            R.id.llSavedDoc -> {
                firebaseAnalytics.logEvent("MySavedList_savedDoc_click", null)
                if (::docList.isInitialized && docList.size > 0) {
                    startActivity(
                        Intent(this, SavedDocVideoActivity::class.java)
                            .putExtra("TYPE", "DOC")
                            .putExtra("LIST", docList)
                    )
                } else {
                    ToastHelper.showToast(this, savedContentError ?: getString(R.string.no_documents_found))
                }
            }

            R.id.llTestQuestion -> {
                firebaseAnalytics.logEvent("MySavedList_savedTest_click", null)
                // testList is only checked for content here; the next screen gets just the
                // isFromSavedList flag, not the list.
                if (testList != null && testList!!.size > 0) {
                    val intent = Intent(this, MarkedForReviewActivity::class.java)
                    intent.putExtra("isFromSavedList", true)
                    startActivity(intent)
                } else {
                    ToastHelper.showToast(this, getString(R.string.no_questions_found))
                }
            }

            R.id.llDoubt -> {
                firebaseAnalytics.logEvent("MySavedList_savedDoubt_click", null)
                // Unlike the video and document tiles, a failed doubt request leaves no message,
                // so this branch always shows the "no doubt" text.
                if (::doubtList.isInitialized && doubtList.size > 0) {
                    startActivity(
                        Intent(this, SavedDocVideoActivity::class.java)
                            .putExtra("TYPE", "DOUBT")
                            .putExtra("LIST", doubtList)
                    )
                } else {
                    ToastHelper.showToast(this, getString(R.string.no_doubt_found))
                }
            }
        }
    }

    /**
     * Hides the heading, the recently saved list and all four tiles together; nothing in this
     * class shows them again.
     */
    override fun hideSections() {
        binding.tvRecentlySaved.setVisibility(View.GONE)
        binding.rvSavedList.setVisibility(View.GONE)
        binding.llDoubt.setVisibility(View.GONE)
        binding.llTestQuestion.setVisibility(View.GONE)
        binding.llSavedDoc.setVisibility(View.GONE)
        binding.llSavedVideo.setVisibility(View.GONE)
    }
}

/** The courses to revise: kept (as "revisionlist") for the list the screen shows when it opens next. */
class WeakTopicSubscriber(
    private val activity: MySavedListActivity,
    private val recommendedList: ArrayList<RecommendedCourse>
) : Observer<WeakTopicTestData> {
    override fun onSubscribe(d: Disposable) {}

    override fun onNext(data: WeakTopicTestData) {
        // The list starts empty on each onCreate, so each reply stores exactly this reply's
        // courses, replacing whatever an earlier open saved.
        recommendedList.addAll(data.recommendedCourses)
        activity.defaultPreferences.edit().putString("revisionlist", Gson().toJson(recommendedList)).apply()
    }

    /**
     * Errors are dropped, so the list stored by an earlier successful reply stays in use.
     */
    override fun onError(e: Throwable) {}

    override fun onComplete() {}
}

/** The saved documents and videos: the tiles' lists and the recently saved ones. */
class SavedContentCallback(private val activity: MySavedListActivity, private val params: String) : Callback<ArrayList<AnsweredQuestion>> {
    override fun onResponse(call: Call<ArrayList<AnsweredQuestion>>, response: Response<ArrayList<AnsweredQuestion>>) {
        // A response without a body, such as an error status, returns here and leaves the earlier
        // lists and error text unchanged.
        val items = response.body() ?: return
        activity.savedContentError = null
        // Splits on contentType: only "v" counts as video and every other value as a document, so
        // types v, d, v give two videos and one document.
        activity.videoList = ArrayList(items.filter { it.contentType == "v" })
        activity.docList = ArrayList(items.filter { it.contentType != "v" })
        activity.savedList!!.clear()
        activity.savedList!!.addAll(items)
        // "View more" shows when there are more than three items and the adapter is not already
        // showing all of them; four items show it, three hide it.
        activity.binding.tvViewMoreSavedList.visibility = if (items.size > 3 && !activity.adapter!!.showAll) View.VISIBLE else View.GONE
        activity.adapter!!.refresh()
    }

    override fun onFailure(call: Call<ArrayList<AnsweredQuestion>>, t: Throwable) {
        // Kept so that tapping the video or document tile repeats this message.
        activity.savedContentError = activity.getString(R.string.something_went_wrong)
        ToastHelper.showToast(activity, activity.savedContentError!!)
    }
}

/** The saved doubts. */
class DoubtListCallback(private val activity: MySavedListActivity, private val params: String) : Callback<ArrayList<SaveDoubtList>> {
    override fun onResponse(call: Call<ArrayList<SaveDoubtList>>, response: Response<ArrayList<SaveDoubtList>>) {
        // A missing body becomes an empty list, so the doubt tile reports none; a failure leaves
        // the earlier value, or none at all.
        activity.doubtList = response.body() ?: ArrayList()
    }

    override fun onFailure(call: Call<ArrayList<SaveDoubtList>>, t: Throwable) {}
}

/** The test questions marked for review. */
class MarkedReviewCallback(private val activity: MySavedListActivity, private val params: String) : Callback<MarkedReviewResponse> {
    override fun onResponse(call: Call<MarkedReviewResponse>, response: Response<MarkedReviewResponse>) {
        // A missing body or missing questions leaves testList null, which onClick treats the same
        // as an empty list.
        activity.testList = response.body()?.questions
    }

    override fun onFailure(call: Call<MarkedReviewResponse>, t: Throwable) {}
}

/** A course to revise: code 1 opens it, code 2 (all of it locked) the plans. */
class RevisionCourseListener(
    private val courses: ArrayList<RecommendedCourse>,
    private val activity: MySavedListActivity
) : (Int, String?) -> Unit {
    override fun invoke(code: Int, courseId: String?) {
        // Only code 2 opens the plans, with category values from preferences defaulting to "0";
        // every other code opens the course itself.
        if (code == 2) {
            activity.startActivity(Intent(activity, PaymentBaseActivity::class.java)
                .putExtra("catId", activity.defaultPreferences.getString("catId", "0"))
                .putExtra("catName", activity.defaultPreferences.getString("catName", "0"))
                .putExtra("courseId", courseId)
                .putExtra("source", "My saved list"))
        } else {
            activity.startActivity(Intent(activity, CourseActivity::class.java).putExtra("courseId", courseId))
        }
    }
}
