/*
 * Shows rating prompts for content types and sends the ratings. A singleton holds the current
 * content id, token and type, with helpers that show a yes/no feedback dialog, a free-text
 * feedback sheet, and submit test, content or course ratings. showFeedbackDialog stores token,
 * contentId and type in the shared fields and counts, per type, how often the dialog was shown
 * today in default preferences. The submit methods and saveMoreFeedback later read those fields,
 * so showFeedbackDialog must run first. Type numbers 0 to 5 map to the key prefixes DOC, VIDEO,
 * TEST, COURSE, CHAPTER and FLASHCARD.
 */
package com.valmerix.util

import com.valmerix.R
import android.app.Activity
import android.app.AlertDialog
import android.content.Context
import android.content.SharedPreferences
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.graphics.drawable.InsetDrawable
import android.os.Bundle
import android.text.TextUtils
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.widget.TextView
import androidx.viewbinding.ViewBindings
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.Guideline
import androidx.preference.PreferenceManager
import com.valmerix.activity.FeedbackDismissClickListener
import com.valmerix.databinding.FeedbackDialogBinding
import com.valmerix.retrofit2.CommonParams
import com.valmerix.retrofit2.RestClient
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.firebase.analytics.FirebaseAnalytics
import java.text.SimpleDateFormat
import java.util.Date
import java.util.HashSet
import java.util.Locale

object TestRatingUtil {
    /**
     * Holds the type last passed to loadRatingInfo or showFeedbackDialog; both overwrite it.
     */
    private var ratingType = 0
    /**
     * Assigned on every loadRatingInfo and showFeedbackDialog call. saveMoreFeedback reads it
     * without assigning it, so calling that method first throws
     * UninitializedPropertyAccessException.
     */
    lateinit var defaultPreferences: SharedPreferences
    var contentId = ""
    /**
     * chapterName and chapterId are private and never assigned in this object, so
     * submitCourseRating always sends these initial values. chapterId must stay a numeric string
     * for toInt to succeed.
     */
    private var chapterName = ""
    private var chapterId = "0"
    private var token: String? = ""
    /**
     * Holds the sheet last built by showFeedbackSheet; each call replaces it.
     */
    var feedbackSheet: BottomSheetDialog? = null
    @JvmField
    var backPressListener: BackPressListener? = null

    /**
     * One shared formatter produces the day part of every rating key in yyyy-MM-dd form, using the
     * default time zone.
     */
    private val dateFormat: SimpleDateFormat = SimpleDateFormat("yyyy-MM-dd", Locale.getDefault())

    /**
     * Returns the stored day key and that key's count for a type. Each type keeps the day key it
     * last counted under its own *_rating_info entry, defaulting to today's key. The count is
     * stored under the type prefix followed by that key. Because the key already carries the
     * prefix, type 0 reads the key DOC plus the date and its count from DOCDOC plus the date.
     * Unknown types get today's bare date and a count of 0.
     */
    @JvmStatic
    fun loadRatingInfo(context: Context, testType: Int): RatingInfo {
        ratingType = testType
        defaultPreferences = PreferenceManager.getDefaultSharedPreferences(context)
        return when (ratingType) {
            0 -> {
                val date = defaultPreferences.getString("doc_rating_info", buildRatingKey(ratingType))
                    ?: buildRatingKey(ratingType)
                RatingInfo(date, defaultPreferences.getInt("DOC$date", 0))
            }

            1 -> {
                val date =
                    defaultPreferences.getString("video_rating_info", buildRatingKey(ratingType))
                        ?: buildRatingKey(ratingType)
                RatingInfo(date, defaultPreferences.getInt("VIDEO$date", 0))
            }

            2 -> {
                val date =
                    defaultPreferences.getString("test_rating_info", buildRatingKey(ratingType))
                        ?: buildRatingKey(ratingType)
                RatingInfo(date, defaultPreferences.getInt("TEST$date", 0))
            }

            3 -> {
                val date =
                    defaultPreferences.getString("course_rating_info", buildRatingKey(ratingType))
                        ?: buildRatingKey(ratingType)
                RatingInfo(date, defaultPreferences.getInt("COURSE$date", 0))
            }

            4 -> {
                val date =
                    defaultPreferences.getString("chapter_rating_info", buildRatingKey(ratingType))
                        ?: buildRatingKey(ratingType)
                RatingInfo(date, defaultPreferences.getInt("CHAPTER$date", 0))
            }

            5 -> {
                val date =
                    defaultPreferences.getString("flashcard_rating_info", buildRatingKey(ratingType))
                        ?: buildRatingKey(ratingType)
                RatingInfo(date, defaultPreferences.getInt("FLASHCARD$date", 0))
            }

            else -> RatingInfo(buildRatingKey(ratingType), 0)
        }
    }

    /**
     * Builds today's key for a type as its prefix plus the date; for example, type 2 gives TEST
     * followed by today's yyyy-MM-dd string. Any other type gets the bare date. The value changes
     * at local midnight, which is what restarts the daily counts.
     */
    @JvmStatic
    fun buildRatingKey(testType: Int): String {
        return when (testType) {
            0 -> {
                "DOC${dateFormat.format(Date())}"
            }

            1 -> {
                "VIDEO${dateFormat.format(Date())}"
            }

            2 -> {
                "TEST${dateFormat.format(Date())}"
            }

            3 -> {
                "COURSE${dateFormat.format(Date())}"
            }

            4 -> {
                "CHAPTER${dateFormat.format(Date())}"
            }

            5 -> {
                "FLASHCARD${dateFormat.format(Date())}"
            }

            else -> {
                dateFormat.format(Date())
            }
        }
    }

    /**
     * Inflates the yes/no feedback layout, sets the title for the type, logs a view event and
     * bumps the per-day show count. It then wires Yes and No to listeners that receive the type,
     * moreFeedbackId and dialog, and shows the dialog if the activity is still alive. The nested
     * checks leave id on the first missing view, so the final exception names it.
     */
    @JvmStatic
    fun showFeedbackDialog(
        activity: Activity,
        testType: Int,
        rToken: String?,
        guid: String,
        moreFeedbackId: Long,
        text: String
    ) {
        // The submit methods read these fields later, so they are set before any button can fire.
        this.token = rToken
        this.contentId = guid
        this.ratingType = testType

        defaultPreferences = PreferenceManager.getDefaultSharedPreferences(activity)
        val v = LayoutInflater.from(activity)
            .inflate(R.layout.feedback_dvtc_dialog, null, false)
        // Every required child view is looked up; the first missing one is reported below
        var id = R.id.guideline
        if (ViewBindings.findChildViewById<Guideline>(v, id) != null) {
            id = R.id.tvCompletedPercent
            val tvCompletedPercent = ViewBindings.findChildViewById<TextView>(v, id)
            if (tvCompletedPercent != null) {
                id = R.id.tvDialogTitle
                val tvDialogTitle = ViewBindings.findChildViewById<TextView>(v, id)
                if (tvDialogTitle != null) {
                    id = R.id.tvNo
                    val tvNo = ViewBindings.findChildViewById<TextView>(v, id)
                    if (tvNo != null) {
                        id = R.id.tvYes
                        val tvYes = ViewBindings.findChildViewById<TextView>(v, id)
                        if (tvYes != null) {
                            val root = v as ConstraintLayout
                            val dialog = AlertDialog.Builder(activity)
                                .setView(root)
                                .create()
                            dialog.setContentView(root)
                            // Type 3 and types above 4 keep the layout's default title and log no
                            // event. Only type 4 makes the completion text visible and fills it
                            // with text.
                            when (testType) {
                                0 -> {
                                    tvDialogTitle.text = activity.getString(R.string.did_you_like_the_doc)
                                    FirebaseAnalytics.getInstance(activity)
                                        .logEvent("doc_fdbck_popup_view", null)
                                }

                                1 -> {
                                    tvDialogTitle.text = activity.getString(R.string.did_you_like_the_video)
                                    FirebaseAnalytics.getInstance(activity)
                                        .logEvent("vid_fdbck_popup_view", null)
                                }

                                2 -> {
                                    tvDialogTitle.text = activity.getString(R.string.did_you_like_the_test)
                                    FirebaseAnalytics.getInstance(activity)
                                        .logEvent("TestResultScr_fdbck_popup_view", null)
                                }

                                4 -> {
                                    tvCompletedPercent.visibility = View.VISIBLE
                                    tvCompletedPercent.text = text
                                    tvDialogTitle.text =
                                        activity.getString(R.string.was_the_content_upto_mark)
                                    FirebaseAnalytics.getInstance(activity)
                                        .logEvent("CourseScr_fdbck_popup_view", null)
                                }
                            }
                            ratingType = ratingType
                            val editor = defaultPreferences.edit()
                            val date = buildRatingKey(ratingType)
                            val ratingInfo = loadRatingInfo(activity, ratingType)
                            // If the stored day key equals today's, the count grows; for example,
                            // 2 becomes 3 on the third show today. On a new day the key is
                            // replaced and the count restarts at 1, while the previous day's count
                            // entry stays in preferences.
                            if (ratingInfo.date == date) {
                                ratingInfo.count++
                            } else {
                                ratingInfo.date = date
                                ratingInfo.count = 1
                            }
                            Log.d("Rating type and count, ", "$ratingType....${ratingInfo.count}")
                            // Only types 0 to 4 are written back; for any other type the computed
                            // count leaves preferences unchanged.
                            when (ratingType) {
                                0 -> {
                                    editor.putString("doc_rating_info", ratingInfo.date)
                                    editor.putInt("DOC${ratingInfo.date}", ratingInfo.count)
                                    editor.apply()
                                }

                                1 -> {
                                    editor.putString("video_rating_info", ratingInfo.date)
                                    editor.putInt("VIDEO${ratingInfo.date}", ratingInfo.count)
                                    editor.apply()
                                }

                                2 -> {
                                    editor.putString("test_rating_info", ratingInfo.date)
                                    editor.putInt("TEST${ratingInfo.date}", ratingInfo.count)
                                    editor.apply()
                                }

                                3 -> {
                                    editor.putString("course_rating_info", ratingInfo.date)
                                    editor.putInt("COURSE${ratingInfo.date}", ratingInfo.count)
                                    editor.apply()
                                }

                                4 -> {
                                    editor.putString("chapter_rating_info", ratingInfo.date)
                                    editor.putInt("CHAPTER${ratingInfo.date}", ratingInfo.count)
                                    editor.apply()
                                }
                            }

                            tvYes.setOnClickListener(
                                FeedbackYesClickListener(testType, moreFeedbackId, activity, dialog)
                            )

                            tvNo.setOnClickListener(
                                FeedbackNoClickListener(testType, moreFeedbackId, activity, dialog)
                            )

                            dialog.setOnKeyListener(FeedbackKeyListener(dialog))
                            try {
                                // Showing a dialog for a finishing or destroyed activity fails
                                // with a window token error, so the dialog is skipped then. Any
                                // other exception while showing is printed and not rethrown.
                                if (!activity.isFinishing && !activity.isDestroyed) {
                                    dialog.show()
                                    if (dialog.window == null) return
                                    // A transparent background inset by 20 pixels on every side
                                    // replaces the default window background, leaving a
                                    // see-through margin around the dialog content.
                                    val insetDrawable = InsetDrawable(ColorDrawable(Color.TRANSPARENT), 20)
                                    dialog.window!!.setBackgroundDrawable(insetDrawable)
                                }
                            } catch (ex: Exception) {
                                ex.printStackTrace()
                            }
                            return
                        }
                    }
                }
            }
        }
        val resourceName = v.resources.getResourceName(id)
        throw NullPointerException("Missing required view with ID: $resourceName")
    }

    /**
     * Opens a bottom sheet for typed feedback and shows the keyboard on its input field. Option
     * taps and dismissal go to listeners that receive the type, activity and binding, so they work
     * from the sheet's own views.
     */
    fun showFeedbackSheet(activity: Activity, testType: Int) {
        val binding = FeedbackDialogBinding.inflate(activity.layoutInflater)
        feedbackSheet = BottomSheetDialog(activity)
        feedbackSheet!!.setContentView(binding.root)

        val optionClicker = FeedbackOptionClickListener(
            testType,
            activity,
            binding
        )

        binding.optionView.setOnClickListener(optionClicker)
        binding.dismissView.setOnClickListener(FeedbackDismissClickListener(1))
        CommonUtil.showKeyboard(activity, binding.feedbackInput)
        feedbackSheet!!.setOnDismissListener(
            FeedbackDismissListener(
                testType,
                activity,
                binding
            )
        )
        feedbackSheet!!.show()
    }

    /**
     * Adds one entry to the per-type set of items that already received extra feedback. The stored
     * set is copied into a new HashSet before adding, because a set returned by getStringSet must
     * not be changed in place. Types 0, 1 and 3 store moreFeedbackId, while types 2 and 4 store
     * the current contentId. Adding an entry that already exists leaves the set as it was, and
     * other types do nothing.
     */
    fun saveMoreFeedback(type: Int, moreFeedbackId: Long) {
        var feedbackSet: MutableSet<String>
        when (type) {
            0 -> {
                feedbackSet =
                    HashSet(
                        defaultPreferences.getStringSet(
                            "doc_morefeedback_list",
                            HashSet()
                        )!!
                    )
                feedbackSet.add(moreFeedbackId.toString())
                defaultPreferences.edit().putStringSet("doc_morefeedback_list", feedbackSet)
                    .apply()
            }

            1 -> {
                feedbackSet =
                    HashSet(
                        defaultPreferences.getStringSet(
                            "video_morefeedback_list",
                            HashSet()
                        )!!
                    )
                feedbackSet.add(moreFeedbackId.toString())
                defaultPreferences.edit().putStringSet("video_morefeedback_list", feedbackSet)
                    .apply()
            }

            2 -> {
                feedbackSet =
                    HashSet(
                        defaultPreferences.getStringSet(
                            "test_morefeedback_list",
                            HashSet()
                        )!!
                    )
                feedbackSet.add(contentId)
                defaultPreferences.edit().putStringSet("test_morefeedback_list", feedbackSet)
                    .apply()
            }

            3 -> {
                feedbackSet =
                    HashSet(
                        defaultPreferences.getStringSet(
                            "course_morefeedback_list",
                            HashSet()
                        )!!
                    )
                feedbackSet.add(moreFeedbackId.toString())
                defaultPreferences.edit().putStringSet("course_morefeedback_list", feedbackSet)
                    .apply()
            }

            4 -> {
                feedbackSet =
                    HashSet(
                        defaultPreferences.getStringSet(
                            "chapter_morefeedback_list",
                            HashSet()
                        )!!
                    )
                feedbackSet.add(contentId)
                defaultPreferences.edit().putStringSet("chapter_morefeedback_list", feedbackSet)
                    .apply()
            }
        }
    }

    /**
     * Sends a test rating in which like 1 becomes rating 5 and any other value becomes 1; for
     * example, like 0 sends rating 1. The request is queued asynchronously and the activity
     * finishes at once, so TestRatingCallback runs after the screen has started closing.
     */
    fun submitTestRating(like: Int, activity: Activity, feedback: String) {
        val commonParams = CommonParams.Builder()
        commonParams.add(if (like == 1) 5 else 1, "rating")
        commonParams.add(feedback, "message")
        com.valmerix.util.PrefsAndParamsHelper.addTwoParams(commonParams, "quizid", contentId, like, "islike")
        commonParams.add(token, "token")
        commonParams.add("YOUR_API_KEY", "apiKey")
        val params = CommonParams(commonParams)
        RestClient.getCustomApiService(45).updateTestRating(params.map)
            .enqueue(
                TestRatingCallback(
                    activity,
                    "Test_Rate", params.toString()
                )
            )
        activity.finish()
    }

    /**
     * Uses the same 5-or-1 rating mapping as submitTestRating but sends to the content rating call
     * with a ContentRatingCallback. The activity is finished right after the request is queued.
     */
    fun submitContentRating(like: Int, activity: Activity, feedback: String) {
        // When contentId is null or empty, nothing is sent and the activity is not finished.
        if (TextUtils.isEmpty(contentId)) return
        val bundle = Bundle()
        bundle.putString("Screen_Name", "Document Screen")
        val commonParams = CommonParams.Builder()
        commonParams.add("YOUR_API_KEY", "apiKey")
        commonParams.add(token, "token")
        com.valmerix.util.PrefsAndParamsHelper.addTwoParams(commonParams, "fileGuid", contentId, like, "islike")
        commonParams.add(if (like == 1) 5 else 1, "rating")
        commonParams.add(feedback, "feedback")
        val params = CommonParams(commonParams)
        RestClient.getCustomApiService(45).updateContentRating(params.map).enqueue(
            ContentRatingCallback(
                activity,
                false,
                "UpdateContentRating", params.toString()
            )
        )
        activity.finish()
    }

    /**
     * Sends a course rating with contentId as CourseId, plus the fixed chapter fields, the raw
     * like value and the mapped 5-or-1 rating. chapterId.toInt() throws NumberFormatException for
     * a non-numeric value before any request is made.
     */
    fun submitCourseRating(like: Int, activity: Activity, feedback: String) {
        val commonParams = CommonParams.Builder()
        commonParams.add(contentId, "CourseId")
        commonParams.add(if (like == 1) 5 else 1, "Rating")
        commonParams.add(like, "islike")
        commonParams.add(feedback, "feedback")
        commonParams.add(chapterName, "chapterName")
        commonParams.add(chapterId.toInt(), "chapterId")
        commonParams.add(token, "token")
        commonParams.add("YOUR_API_KEY", "apiKey")
        val params = CommonParams(commonParams)
        Log.e("ccc", "rating api called " + params.map)
        RestClient.getCustomApiService(45).updateCourseRating(params.map)
            .enqueue(
                CourseRatingCallback(
                    activity,
                    "UpdateCourseRating",
                    params.toString()
                )
            )
        activity.finish()
    }

    /**
     * Declared as a fun interface with a single method, so backPressListener can be assigned a
     * lambda.
     */
    fun interface BackPressListener {
        fun onBackPressHandled()
    }

    /**
     * The fields are mutable so showFeedbackDialog can update the loaded date and count in place
     * before writing them back.
     */
    data class RatingInfo(@JvmField var date: String, @JvmField var count: Int)
}
