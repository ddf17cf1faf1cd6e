/*
 * Shows an AI answer screen for one question. onCreate builds the view binding by hand, reads the
 * question and chat context from the launching Intent, and starts a staged loading animation. It
 * then sends one of two network requests: a forum post when no question id is given, or a solution
 * request for a quiz question. Each request's callback receives this activity, the request start
 * time and the request parameters. It also loads the user's avatar, rebuilds the enrolled course
 * list from shared preferences and attaches click listeners, and pressing back returns a true
 * result flag to the caller.
 */
package com.valmerix.activity

import com.valmerix.R
import android.content.Intent
import android.content.SharedPreferences
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.view.View
import android.webkit.WebView
import android.webkit.WebViewClient
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.cardview.widget.CardView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.widget.NestedScrollView
import androidx.preference.PreferenceManager
import androidx.recyclerview.widget.RecyclerView
import com.airbnb.lottie.LottieAnimationView
import com.valmerix.Course.ClickHandler
import com.valmerix.Course.CourseActionListener
import com.valmerix.Course.NavigationClickListener
import com.valmerix.Course.PracticeClickListener
import com.valmerix.adapter.ChatAdapter
import com.valmerix.databinding.ActivityAskValmerixAiBinding
import com.valmerix.datamodels.Course
import com.valmerix.datamodels.Test
import com.valmerix.retrofit2.CommonParams
import com.valmerix.retrofit2.RestClient
import com.valmerix.util.CommonUtil
import com.valmerix.util.ImageTransformation
import com.valmerix.util.UserCacheManager
import com.google.firebase.analytics.FirebaseAnalytics
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.makeramen.roundedimageview.RoundedImageView
import com.squareup.picasso.Callback
import com.squareup.picasso.Picasso
import java.lang.reflect.Type
import java.util.ArrayList
import java.util.HashMap
import java.util.Objects
import java.util.stream.Collectors
import java.util.regex.Pattern

class AskValmerixAi : BaseActivity() {
    lateinit var binding: ActivityAskValmerixAiBinding
    /**
     * Holds the three captions shown one after another by the timed loader in onCreate, and is
     * indexed 0 to 2 by those delayed runnables.
     */
    var loadingSteps: ArrayList<String?>? = null
    var prefs: SharedPreferences? = null
    /**
     * Falls back to "48" when the Intent carries extras without this key, and is sent as
     * ChatForumCategoryId on the forum-post request.
     */
    var chatGroupId: String? = null
    var chatName: String? = null
    var question: String? = null
    /**
     * Stays null when the Intent has no extras, and in that case no request is sent; with extras
     * it is never null because the default is an empty string, and emptiness selects the
     * forum-post request over the solution request.
     */
    var questionId: String? = null
    var quizId: String? = null
    var adapter: ChatAdapter? = null
    var enrolledCourses: ArrayList<Course?>? = null
    /**
     * Copy of enrolledCourses; on API 24 and later null entries are dropped, while on older
     * versions it is copied unchanged.
     */
    var courses: ArrayList<Course?>? = null
    var recyclerView: RecyclerView? = null
    var suggestionsRecyclerView: RecyclerView? = null
    var statusText: TextView? = null
    var startTime: Long = 0
    var userCacheManager: UserCacheManager? = null
    var analytics: FirebaseAnalytics? = null
    var lastAnswer: String? = null
    var testsByCategory: HashMap<String?, ArrayList<Test?>?>? = null
    private val loaderHandler = Handler()

    init {
        ArrayList<Any>()
    }

    override fun onBackPressed() {
        // The caller receives RESULT_OK with result_key set to true whenever the user leaves by
        // the back key.
        val resultIntent = Intent()
        resultIntent.putExtra("result_key", true)
        setResult(RESULT_OK, resultIntent)
        finish()
        super.onBackPressed()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        val view = layoutInflater.inflate(R.layout.activity_ask_valmerix_ai, null, false)

        // Looks up a child view of the inflated layout and fails with its resource name when it is missing
        fun <T : View> findRequiredView(id: Int): T {
            // The cast is unchecked, so a view whose class does not match the caller's declared
            // type fails at the assignment, not here.
            @Suppress("UNCHECKED_CAST")
            return androidx.viewbinding.ViewBindings.findChildViewById(view, id) as T?
                ?: throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(id))
        }

        val attemptTest: CardView = findRequiredView(R.id.attemptTest)
        val root = view as ConstraintLayout
        val clErrorView: ConstraintLayout = findRequiredView(R.id.clErrorView)
        val clResponses: NestedScrollView = findRequiredView(R.id.clResponses)
        val exploreCourse: CardView = findRequiredView(R.id.exploreCourse)
        val ivBackButton: ImageView = findRequiredView(R.id.ivBackButton)
        val ivCopy: ImageView = findRequiredView(R.id.ivCopy)
        val ivError: ImageView = findRequiredView(R.id.ivError)
        // The returned view is discarded; the call only makes onCreate fail early when this id is
        // absent from the layout.
        findRequiredView<RoundedImageView>(R.id.ivRobot)
        val ivUserImage: RoundedImageView = findRequiredView(R.id.ivUserImage)
        val llAsk: LinearLayout = findRequiredView(R.id.llAsk)
        val loaderAnimation: LottieAnimationView = findRequiredView(R.id.loader_animation)
        findRequiredView<RelativeLayout>(R.id.rlLeftSideIcon)
        findRequiredView<ConstraintLayout>(R.id.toolbar)
        findRequiredView<TextView>(R.id.tv1)
        findRequiredView<TextView>(R.id.tv2)
        val tvAnsText: WebView = findRequiredView(R.id.tvAnsText)
        val tvAnswerText: TextView = findRequiredView(R.id.tvAnswerText)
        val tvAskQues: TextView = findRequiredView(R.id.tvAskQues)
        findRequiredView<TextView>(R.id.tvErrorSubtitle)
        findRequiredView<TextView>(R.id.tvErrorTitle)
        val tvLoaderText: TextView = findRequiredView(R.id.tvLoaderText)
        val tvQuesText: TextView = findRequiredView(R.id.tvQuesText)
        val tvShareAi: TextView = findRequiredView(R.id.tvShareAi)
        val viewDoc: CardView = findRequiredView(R.id.viewDoc)
        // Arguments are positional and must follow the binding constructor's parameter order,
        // since several share a type and a swap would compile.
        binding = ActivityAskValmerixAiBinding(
            root, attemptTest, clErrorView, clResponses, exploreCourse, ivBackButton,
            ivCopy, ivError, ivUserImage, llAsk, loaderAnimation, tvAnsText,
            tvAnswerText, tvAskQues, tvLoaderText, tvQuesText, tvShareAi, viewDoc
        )
        setContentView(binding.root)
        CommonUtil.setStatusBarAppearance(this)
        userCacheManager = UserCacheManager(this)
        prefs = PreferenceManager.getDefaultSharedPreferences(this)
        if (getIntent().getExtras() != null) {
            chatGroupId = getIntent().getExtras()!!.getString("chat_group_id", "48")
            chatName = getIntent().getExtras()!!.getString("chat_name", "UPSC")
            question = getIntent().getExtras()!!.getString("question", "")
            quizId = getIntent().getExtras()!!.getString("quizId", "")
            questionId = getIntent().getExtras()!!.getString("quesId", "")
            // A plain forum question gets a trailing question mark, so "What is GDP" is shown as
            // "What is GDP?".
            if (questionId!!.length == 0) {
                binding.tvQuesText.setText(question.toString().trim().removeSuffix("?") + "?")
            } else {
                // Quiz question text arrives with HTML entities, which are turned back into
                // characters here. Because &amp; is replaced after &lt; and &gt;, "&amp;lt;" ends
                // as "&lt;" rather than "<".
                binding.tvQuesText.setText(
                    Pattern.compile("\\u0026nbsp;").matcher(question!!).replaceAll(" ").replace("&nbsp;", " ")
                        .replace("&lt;", "<").replace("&gt;", ">").replace("&amp;", "&")
                        .replace("&quot;", "\"")
                        .replace("&apos;", "'")
                )
            }
        } else {
            chatGroupId = "48"
            chatName = "UPSC"
            question = "Tell about Learnly?"
            binding.tvQuesText.setText(question.toString().trim().removeSuffix("?") + "?")
        }
        analytics = FirebaseAnalytics.getInstance(this)
        loadingSteps = ArrayList<String?>()
        loadingSteps!!.add("Understanding your question")
        loadingSteps!!.add("Gathering information")
        loadingSteps!!.add("Writing your answer")
        binding.tvAnsText.getSettings().setJavaScriptEnabled(true)
        binding.tvAnsText.setWebViewClient(WebViewClient())
        registerForContextMenu(binding.tvAnswerText)
        binding.tvAnswerText.setOnLongClickListener(View.OnLongClickListener { v ->
            v.showContextMenu()
            true
        })
        // Schedules the three loader captions at 0, 5500 and 11000 ms. The first run hides the
        // answer WebView and shows the loader, later runs do so only while the loader is still
        // showing, and only the last step sets the animation to loop so it
        // keeps playing until the answer arrives.
        for (i in 0..2) {
            loaderHandler.postDelayed(Runnable {
                if (i > 0 && binding.loaderAnimation.getVisibility() != View.VISIBLE) return@Runnable
                binding.tvAnsText.setVisibility(View.GONE)
                binding.loaderAnimation.setVisibility(View.VISIBLE)
                if (i == 2) binding.loaderAnimation.loop(true)
                binding.tvLoaderText.setText(loadingSteps!![i])
            }, i.toLong() * 5500)
        }

        // The avatar is loaded only when cached user data with an image URL exists; otherwise the
        // layout's own image stays.
        if (userCacheManager != null && userCacheManager!!.getUserData() != null) {
            val userDp: String? = userCacheManager!!.getUserData()!!.getUserImage()
            if (userDp != null) {
                val url = userDp.replace(" ", "+").replace("http:", "https:")

                val request = Picasso.get().load(url)
                request.noFade()
                request.fit()
                request.placeholder(R.drawable.user_icon_placeholder)
                request.transform(ImageTransformation(0))
                request.into(binding.ivUserImage, null as Callback?)
            }
        }
        // Only one of the two requests is sent. An empty question id posts the question text with
        // its tag, forum type "1" and category, while a non-empty one asks for the solution of
        // that quiz question.
        if (questionId != null) {
            if (questionId!!.isEmpty()) {
                val builder = CommonParams.Builder()
                com.valmerix.util.TextAndParamsHelper.addTokenParams(userCacheManager, builder, "token", "apiKey", "YOUR_API_KEY")
                builder.add(question!!, "Post")
                builder.add(chatName!!, "Tags")
                builder.add("1", "forumType")
                builder.add(chatGroupId!!, "ChatForumCategoryId")
                val commonParams = CommonParams(builder)
                Objects.toString(commonParams.getParams())
                val startTime = System.currentTimeMillis()
                // The same timeout argument is passed on both branches; the callback gets the send
                // time so it can measure how long the reply took.
                val call = RestClient.getClient(180).forumPostAi(commonParams.getParams())
                val json = commonParams.toString()
                call.enqueue(ForumPostAiCallback(this, startTime, json))
            } else {
                val builder = CommonParams.Builder()
                com.valmerix.util.TextAndParamsHelper.addTokenParams(userCacheManager, builder, "token", "apiKey", "YOUR_API_KEY")
                builder.add(quizId!!, "quizId")
                builder.add(questionId!!, "questionId")
                val commonParams = CommonParams(builder)
                Objects.toString(commonParams.getParams())
                val startTime = System.currentTimeMillis()
                val call = RestClient.getClient(180).getSolutionAI(commonParams.getParams())
                val json = commonParams.toString()
                call.enqueue(SolutionAiCallback(this, startTime, json))
            }
        }
        binding.ivBackButton.setOnClickListener(ActionClickListener(this, 0))
        val cType: Type = object : TypeToken<ArrayList<Course?>?>() {}.type
        // A missing preference gives null, whose toString is "null". Gson parses that as a null
        // list, which the check below replaces with an empty list.
        enrolledCourses = Gson().fromJson<ArrayList<Course?>?>(
            (prefs!!.getString("enrolled_course", null) as String?).toString(),
            cType
        )
        courses = ArrayList<Course?>()
        if (enrolledCourses == null || enrolledCourses!!.isEmpty()) {
            enrolledCourses = ArrayList<Course?>()
        }
        // Streams and Collectors exist only from API 24, so older devices take the plain copy and
        // keep any null entries.
        if (Build.VERSION.SDK_INT >= 24) {
            courses = enrolledCourses!!.stream().filter { it != null }
                .collect(Collectors.toList()) as ArrayList<Course?>
        } else {
            courses!!.addAll(enrolledCourses!!)
        }

        // Logged once per screen creation, after the request has already been queued.
        analytics!!.logEvent("AskAI_chatScr_view", null)
        binding.tvAskQues.setOnClickListener(CourseActionListener(this, 2))
        binding.tvShareAi.setOnClickListener(ClickHandler(this, 3))
        binding.exploreCourse.setOnClickListener(ViewClickListener(this, 0))
        binding.viewDoc.setOnClickListener(PracticeClickListener(this, 2))
        binding.attemptTest.setOnClickListener(NavigationClickListener(this, 1))
        super.onCreate(savedInstanceState)
    }

    override fun onDestroy() {
        loaderHandler.removeCallbacksAndMessages(null)
        super.onDestroy()
    }

    companion object {
        const val NO_FLAGS = 0
    }
}
