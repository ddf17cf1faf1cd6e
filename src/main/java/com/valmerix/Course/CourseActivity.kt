/*
 * Shows one course: its name, its chapters with their contents, a sub-courses button, section
 * shortcuts, a study planner and a feedback sheet. onCreate sets the course id on CourseViewModel,
 * attaches observers to its LiveData, and only then asks it to load the course. The planner's end
 * date comes first from the per-course preference and later from the server. Either the end date
 * or the chapters can arrive first, so each observer rebuilds the schedule once both are known.
 * The planner sheet and the date picker send plan changes through the view model, whose answer
 * updates the same LiveData.
 */
package com.valmerix.Course

import android.app.Activity
import android.app.DatePickerDialog
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.widget.Button
import android.widget.LinearLayout
import android.widget.RadioButton
import android.widget.RadioGroup
import android.widget.RatingBar
import android.widget.RelativeLayout
import com.valmerix.databinding.LoginOtpBinding
import android.widget.TextView
import androidx.lifecycle.ViewModelProvider
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.valmerix.R
import com.valmerix.activity.BaseActivity
import com.valmerix.activity.ContentDisplayActivity
import com.valmerix.contentLearn.DocViewerActivity
import com.valmerix.ui.FlashCardActivityNew
import com.valmerix.datamodels.Content
import com.valmerix.retrofit2.CommonParams
import com.valmerix.retrofit2.RestClient
import com.valmerix.util.UserCacheManager
import java.time.LocalDate
import kotlin.jvm.internal.Ref

/**
 * A course: its chapters with their documents and videos (locked ones marked), its sub-courses and
 * the user's study planner. Extras: courseId, baseCourseId.
 */
class CourseActivity : BaseActivity() {
    /**
     * Set in onCreate; any use before that throws UninitializedPropertyAccessException.
     */
    lateinit var courseViewModel: CourseViewModel
    /**
     * Null until onCreate, which is why later calls use !!.
     */
    var userCacheManager: UserCacheManager? = null
    val activityContext: Context get() = this
    /** The plans bundle that a paywall opened from this course offers. */
    var bundleId = 0

    fun getViewModel(): CourseViewModel = courseViewModel

    /** The course feedback sheet: its rating, and whether a comment may still be sent. */
    var isFeedbackEnabled = true
    /**
     * Set by the rating bar in showFeedbackSheet, truncated by toInt: 3.5 stars becomes 3. Stays 0
     * if the bar is never touched.
     */
    var rating = 0
    val hostActivity: android.app.Activity get() = this

    /** Sends the user's comment and rating of this course as feedback. */
    fun submitFeedback(message: String, rating: Int) {
        // Each add takes the value first and the parameter name second.
        val builder = CommonParams.Builder()
        builder.add("YOUR_API_KEY", "apiKey")
        builder.add(userCacheManager?.getToken(), "token")
        builder.add(courseViewModel.courseId, "courseId")
        builder.add(message, "message")
        builder.add(rating, "rating")
        // Asynchronous; FeedbackCallback receives a label and the request text, and the method
        // returns before any answer.
        com.valmerix.retrofit2.RestClient.getApiService().sendFeedback(CommonParams(builder).getMap()).enqueue(
            com.valmerix.payment.ui.FeedbackCallback(this, "Course_feedback", builder.toString()))
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_course)
        userCacheManager = UserCacheManager(this)
        // ViewModelProvider returns the same CourseViewModel after a configuration change, so
        // loaded details and schedule survive rotation.
        courseViewModel = ViewModelProvider(this)[CourseViewModel::class.java]
        // Must come before the preference read and loadCourse, which both key on courseId.
        courseViewModel.courseId = intent.getStringExtra("courseId")
        courseViewModel.isSubscribed.value = userCacheManager!!.isSubscribed()
        val tvPlanner = findViewById<TextView>(R.id.tvPlanner)
        // The key is "courseSchedule" plus the course id, e.g. "courseSchedule42". Null means no
        // saved plan. LiveData hands this value to the observer below once the screen is started.
        courseViewModel.courseSchedule.value =
            courseViewModel.getCourseSchedulerPreferences().getString("courseSchedule${courseViewModel.courseId}", null)
        courseViewModel.courseSchedule.observe(this) { endDate ->
            tvPlanner.text = if (endDate == null) getString(R.string.no_study_plan) else getString(R.string.study_plan_ends, endDate)
            val chapters = courseViewModel.courseDetails.value?.chapters
            // Before the course has loaded, chapters is null and nothing is built; the details
            // observer builds the schedule later instead.
            if (endDate != null && chapters != null) courseViewModel.buildSchedule(endDate, chapters)
        }
        // One schedule line per chapter, each on its own text line.
        courseViewModel.schedule.observe(this) { findViewById<TextView>(R.id.tvSchedule).text = it.joinToString("\n") }
        // May run more than once, for example after a configuration change, so each step here
        // replaces what an earlier run showed.
        courseViewModel.courseDetails.observe(this) { details ->
            findViewById<TextView>(R.id.tvCourseName).text = details.courseName
            // A null chapter or content list counts as empty, so nothing is listed.
            showContents(details.chapters.orEmpty(), details.contents.orEmpty())
            val subCourses = findViewById<Button>(R.id.btnSubCourses)
            // Hidden when the course list is null or empty.
            subCourses.visibility = if (details.courseList.isNullOrEmpty()) Button.GONE else Button.VISIBLE
            subCourses.setOnClickListener {
                startActivity(Intent(this, SubCourseActivity::class.java).putExtra("courseId", courseViewModel.courseId))
            }
            // Covers the case where the end date was known before the chapters arrived.
            courseViewModel.courseSchedule.value?.let { courseViewModel.buildSchedule(it, details.chapters.orEmpty()) }
        }
        findViewById<Button>(R.id.btnPlanner).setOnClickListener { showPlannerOptions() }
        // Each section button passes its type string, DOC, VIDEO or TEST, to openSection.
        mapOf(R.id.btnSectionDocs to "DOC", R.id.btnSectionVideos to "VIDEO", R.id.btnSectionTests to "TEST").forEach { (id, type) ->
            findViewById<Button>(id).setOnClickListener { openSection(type) }
        }
        findViewById<Button>(R.id.btnFeedback).setOnClickListener { showFeedbackSheet() }
        // Called after all observers are attached. With a null or empty token the view model uses
        // the logged-out details call.
        courseViewModel.loadCourse(userCacheManager!!.token)
    }

    /**
     * Each chapter with its contents; a tap opens a document in the viewer, a video in the
     * player, a deck of flash cards in its pager.
     */
    private fun showContents(chapters: List<String>, contents: List<Content>) {
        val list = findViewById<LinearLayout>(R.id.llContents)
        // The observer can run again with new details, so the list is rebuilt instead of appended
        // to.
        list.removeAllViews()
        for (chapter in chapters) {
            val header = TextView(this)
            header.text = chapter
            header.setTextColor(getColor(R.color.colorPrimary))
            list.addView(header)
            // Contents are matched to chapters by exact name. Content whose chapterName matches no
            // chapter is never shown, and a repeated chapter name shows its contents twice.
            for (content in contents.filter { it.chapterName == chapter }) {
                val row = TextView(this)
                // Locked content gets a marker character appended to its title; the tap still
                // opens it.
                row.text = if (content.isLocked) "${content.title} \uD83D\uDD12" else content.title
                row.setPadding(32, 16, 0, 16)
                row.setOnClickListener {
                    // Flash-card decks ("f", case-sensitive) use different extra keys, with conId
                    // sent as a string.
                    if (content.type == "f") {
                        startActivity(Intent(this, FlashCardActivityNew::class.java)
                            .putExtra("content_ID", content.conId.toString())
                            .putExtra("courseId", courseViewModel.courseId)
                            .putExtra("TITLE", content.title))
                        return@setOnClickListener
                    }
                    // Types "t" and "p", in either case, go to the document viewer; every other
                    // type goes to the content player.
                    val doc = content.type.equals("t", true) || content.type.equals("p", true)
                    startActivity(Intent(this, if (doc) DocViewerActivity::class.java else ContentDisplayActivity::class.java)
                        .putExtra("conId", content.conId)
                        .putExtra("contentType", content.type)
                        .putExtra("courseId", courseViewModel.courseId)
                        .putExtra("entryType", 2))
                }
                list.addView(row)
            }
        }
    }

    /** The course's documents, videos or tests chapter by chapter, in the section list. */
    private fun openSection(type: String) {
        // The key is courseID here, not courseId. Title is null if details have not loaded yet.
        startActivity(Intent(this, com.valmerix.activity.HeaderSingleViewActivity::class.java)
            .putExtra("courseID", courseViewModel.courseId)
            .putExtra("Title", courseViewModel.courseDetails.value?.courseName)
            .putExtra("TYPE", type))
    }

    /** The planner's options: keep the plan, reset the schedule over its days, or change the end date. */
    private fun showPlannerOptions() {
        val sheet = BottomSheetDialog(this)
        sheet.setContentView(R.layout.planner_options_sheet)
        val endDate = courseViewModel.courseSchedule.value
        // 30 days with no plan. Otherwise the days from today to the end date, at least 1: an end
        // date 10 days ahead gives 10, and a past date gives 1. LocalDate.parse needs ISO
        // yyyy-MM-dd text.
        val days = if (endDate == null) 30 else
            maxOf(1, java.time.temporal.ChronoUnit.DAYS.between(LocalDate.now(), LocalDate.parse(endDate)).toInt())
        sheet.findViewById<RadioButton>(R.id.rbResetSchedule)!!.text = getString(R.string.reset_schedule, days)
        // A shared mutable holder, so the radio listener writes the choice and
        // PlannerOptionClickListener reads it at Apply. 1 (keep plan) stays if the user changes
        // nothing.
        val selectedItem = Ref.IntRef()
        selectedItem.element = 1
        // Any checked id other than keep or reset maps to 3, the change-end-date option.
        sheet.findViewById<RadioGroup>(R.id.rgPlannerOptions)!!.setOnCheckedChangeListener { _, id ->
            selectedItem.element = when (id) {
                R.id.rbKeepPlan -> 1
                R.id.rbResetSchedule -> 2
                else -> 3
            }
        }
        sheet.findViewById<Button>(R.id.btnApply)!!.setOnClickListener(PlannerOptionClickListener(this, selectedItem, sheet, days))
        sheet.show()
    }

    /** The course feedback sheet: a rating and a comment, sent once. */
    private fun showFeedbackSheet() {
        val sheet = BottomSheetDialog(this)
        // Inflated with no parent; the sheet becomes its parent at setContentView.
        val root = layoutInflater.inflate(R.layout.course_feedback_sheet, null) as RelativeLayout
        // The binding is built directly around the sheet's root so CourseDialogClickListener can
        // reach the send button and, after the next line, the feedback field. Its other fields are
        // null.
        val feedbackBinding = LoginOtpBinding(root, root.findViewById(R.id.btnSend), null, null, null, null, null)
        feedbackBinding.etFeedback = root.findViewById(R.id.etFeedback)
        root.findViewById<RatingBar>(R.id.rbCourse).setOnRatingBarChangeListener { _, value, _ -> rating = value.toInt() }
        feedbackBinding.btnSend.setOnClickListener(CourseDialogClickListener(feedbackBinding, this, sheet, 0))
        sheet.setContentView(root)
        sheet.show()
    }

    /** Picks the plan's new end date and sends it. */
    fun showPlannerDialog() {
        val today = LocalDate.now()
        // The picker's months are zero-based, hence month + 1 here and monthValue - 1 as the start
        // value: picking March gives month 2, stored as month 3. It opens on today.
        DatePickerDialog(this, { _, year, month, day ->
            val builder = CommonParams.Builder()
            builder.add("YOUR_API_KEY", "apiKey")
            builder.add(courseViewModel.courseId, "courseId")
            // LocalDate.toString gives ISO yyyy-MM-dd, the form LocalDate.parse reads back.
            builder.add(LocalDate.of(year, month + 1, day).toString(), "endDate")
            builder.add("", "startDate")
            builder.add(userCacheManager!!.token, "token")
            // When the answer has status 1, the view model stores its end date, and the
            // courseSchedule observer updates the planner text and schedule.
            courseViewModel.setPlannerEndDate(CommonParams(builder).map, activityContext)
        }, today.year, today.monthValue - 1, today.dayOfMonth).show()
    }
}
