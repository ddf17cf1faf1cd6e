/*
 * Builds a bottom sheet showing a learner's streak: a seven-column grid for one Monday-to-Sunday
 * week, a seven-day challenge progress bar, and panels for the current streak, best streak and
 * learning-time values. onCreateView inflates the layout and checks every required view, then
 * builds the binding and fills a date-keyed map with seven empty days for the grid adapter. When
 * online, it also sums locally stored durations and starts the streak, learning-stats and
 * profile-count requests. updateStreakViews then reads the four public counters to repaint the
 * challenge and streak panels, and it works only after onCreateView has set binding.
 */
package com.valmerix.fragment

import com.valmerix.R
import android.content.Context
import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.content.SharedPreferences
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.constraintlayout.widget.Barrier
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.preference.PreferenceManager
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.valmerix.Course.ClickHandler
import com.valmerix.adapter.StreakDayAdapter
import com.valmerix.databinding.ChallengeBinding
import com.valmerix.databinding.StreakDetailsBinding
import com.valmerix.datamodels.StreakDay
import com.valmerix.retrofit2.CommonParams
import com.valmerix.retrofit2.RestClient
import com.valmerix.sqlite.DailyStreaksContract
import com.valmerix.util.CommonUtil
import com.valmerix.util.UserCacheManager
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.google.firebase.analytics.FirebaseAnalytics
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import java.util.Calendar
import java.util.Date
import java.util.Locale
import java.util.Objects
import java.text.SimpleDateFormat

/**
 * Each instance owns one binding and one week of day data. Every lateinit field below is assigned
 * in onCreateView. Reading one from another method before the view has been created throws
 * UninitializedPropertyAccessException, and updateStreakViews relies on binding in exactly this
 * way.
 */
class StreakDetailsBottomSheet : BottomSheetDialogFragment() {
    /**
     * Built from the host activity in onCreateView. It supplies the token for the learning-stats
     * request and both the user id and the token for the profile-counts request. It is also passed
     * to the helper call that prepares the streak request's parameters.
     */
    lateinit var userCache: UserCacheManager
    /**
     * Assembled by hand in onCreateView from views found one at a time, not through an inflate
     * call on the binding class. updateStreakViews writes every visible value through it, so it
     * has to be set before that method runs.
     */
    lateinit var binding: StreakDetailsBinding
    /**
     * Obtained once per view creation from the host activity and passed into StreakDayAdapter. No
     * event is logged with it anywhere in this class.
     */
    lateinit var analytics: FirebaseAnalytics
    lateinit var preferences: SharedPreferences
    /**
     * Working cursor for the week walk. onCreateView moves it forward to the Sunday that ends the
     * displayed week, then back one day at a time. When that method returns, it rests on the
     * Monday that starts the week.
     */
    lateinit var calendar: java.util.Calendar
    /**
     * The yyyy-MM-dd pattern is used both for the streakDays keys and for the startDate and
     * endDate request values. That keeps the map keys and the range sent with the streak request
     * in one text format.
     */
    lateinit var dateFormat: SimpleDateFormat
    /**
     * Created in onCreateView over the same streakDays map and dateKeys list that this fragment
     * holds. It is attached to rvAttendenceDays, which shows it in a seven-column grid.
     */
    lateinit var adapter: StreakDayAdapter
    /**
     * Insertion-ordered map from a formatted date to its StreakDay. onCreateView adds the week's
     * Sunday first, then Saturday back through Monday, so iteration runs Sun, Sat, Fri, Thu, Wed,
     * Tue, Mon over seven distinct keys. Putting an existing key again replaces its value but
     * keeps its original position.
     */
    lateinit var streakDays: LinkedHashMap<String, StreakDay>
    /**
     * Created empty and handed to the adapter together with streakDays. onCreateView adds nothing
     * to it.
     */
    lateinit var dateKeys : ArrayList<String>
    /**
     * Seven columns, so the attendance grid lays out one row per seven day cells.
     */
    lateinit var layoutManager: GridLayoutManager

    @JvmField
    var currentStreak : Int = 0
    /**
     * Challenge days reached. updateStreakViews maps 0 through 7 onto a progress value and a set
     * of filled markers, treats any other value as progress 0, and hides the day-one info once the
     * value exceeds 1. onCreateView does not reset it.
     */
    @JvmField
    var learningDay : Int = 0
    /**
     * Reset to 0 in onCreateView and then built from the local duration rows. The rows are summed
     * first and the total is divided by 60 once, so rows of 90 and 150 give 240 / 60 = 4.
     */
    @JvmField
    var learningMinutes : Long = 0
    /**
     * Reset to 0 in onCreateView on the online path, before the requests start. updateStreakViews
     * shows it in tvLearningDayValue and writes "0" while it is still zero.
     */
    @JvmField
    var bestStreak : Int = 0

    /**
     * Work happens here in a fixed order: view lookup, binding, helper objects, grid and adapter,
     * the week map, then network and provider work. The requests start only after binding exists
     * and streakDays holds its seven days, because their callbacks receive this sheet. The method
     * returns the inflated root, or throws NullPointerException naming the first required view
     * that is missing.
     */
    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): View {
        // Inflated with the fragment's own layoutInflater and a null parent, so neither the
        // inflater nor the container passed in is used. The root is not attached here; the
        // fragment attaches the returned view itself.
        val view = layoutInflater.inflate(R.layout.bottomsheet_streakdetails, null, false)
        // Holds the id being looked up, so a missing view can be reported by name
        var id = R.id.barrier
        // Each required view is looked up in turn, and the next lookup runs only if the previous
        // one returned non-null. A single null leaves every nested block and falls through to the
        // throw at the end, with id still holding the view that failed.
        val barrier =
            view.findViewById<Barrier?>(id)
        if (barrier != null) {
            // The challenge include is wrapped in ChallengeBinding. Through it, updateStreakViews
            // reaches the day markers, progress bar, day-count text and day-one info panel.
            id = R.id.challege
            val find = view.findViewById<View?>(id)
            if (find != null) {
                val bind = ChallengeBinding.bind(find)
                id = R.id.ivBestStreakIcon
                // The three icons and three RelativeLayout panels are kept for the binding. The
                // panels are the ones updateStreakViews shows and hides by comparing learningDay
                // with currentStreak.
                val imageView =
                    view.findViewById<ImageView?>(id)
                if (imageView != null) {
                    id = R.id.ivLearningDayIcon
                    val imageView2 =
                        view.findViewById<ImageView?>(id)
                    if (imageView2 != null) {
                        id = R.id.ivLearningTimeIcon
                        val imageView3 = view.findViewById<ImageView?>(id)
                        if (imageView3 != null) {
                            id = R.id.rlBestStreak
                            val relativeLayout =
                                view.findViewById<RelativeLayout?>(id)
                            if (relativeLayout != null) {
                                id = R.id.rlLearningDayStreak
                                val relativeLayout2 =
                                    view.findViewById<RelativeLayout?>(id)
                                if (relativeLayout2 != null) {
                                    id = R.id.rlLearningTimeStreak
                                    val relativeLayout3 = view.findViewById<RelativeLayout?>(id)
                                    if (relativeLayout3 != null) {
                                        id = R.id.rvAttendenceDays
                                        // rvAttendenceDays is the grid that receives the
                                        // seven-column layout manager and the StreakDayAdapter
                                        // further down.
                                        val recyclerView =
                                            view.findViewById<RecyclerView?>(id)
                                        if (recyclerView != null) {
                                            id = R.id.rvStudyCalender
                                            // Several ids, such as rvStudyCalender, tvBestStreak,
                                            // tvHeading and the tv_ weekday labels, are only
                                            // checked for presence and are not kept. The layout
                                            // must still contain each of them, or opening the
                                            // sheet throws.
                                            if (view.findViewById<RelativeLayout?>(id) != null) {
                                                id = R.id.tvBestStreak
                                                if (view.findViewById<TextView?>(id) != null) {
                                                    id = R.id.tvBestStreakValue
                                                    // tvBestStreakValue, tvLearningDayValue,
                                                    // tvLearningTimeValue, tvStreakContLearn and
                                                    // tvTodayMin are kept for the binding. In this file,
                                                    // tvBestStreakValue shows currentStreak,
                                                    // tvLearningDayValue shows bestStreak, and
                                                    // tvStreakContLearn gets the click listener.
                                                    val textView =
                                                        view.findViewById<TextView?>(id)
                                                    if (textView != null) {
                                                        id = R.id.tv_fri
                                                        if (view.findViewById<TextView?>(id) != null) {
                                                            id = R.id.tvHeading
                                                            if (view.findViewById<TextView?>(id) != null) {
                                                                id =
                                                                    R.id.tvLearningDay
                                                                if (view.findViewById<TextView?>(id) != null) {
                                                                    id =
                                                                        R.id.tvLearningDayValue
                                                                    val textView2 =
                                                                        view.findViewById<TextView?>(id)
                                                                    if (textView2 != null) {
                                                                        id =
                                                                            R.id.tvLearningTime
                                                                        if (view.findViewById<TextView?>(id) != null) {
                                                                            id =
                                                                                R.id.tvLearningTimeValue
                                                                            val textView3 =
                                                                                view.findViewById<TextView?>(id)
                                                                            if (textView3 != null) {
                                                                                id =
                                                                                    R.id.tv_mon
                                                                                if (view.findViewById<TextView?>(id) != null) {
                                                                                    id = R.id.tvMyStreak
                                                                                    if (view.findViewById<TextView?>(id) != null) {
                                                                                        id =
                                                                                            R.id.tv_sat
                                                                                        if (view.findViewById<TextView?>(id) != null) {
                                                                                            id =
                                                                                                R.id.tvStreakContLearn
                                                                                            val textView4 = view.findViewById<TextView?>(id)
                                                                                            if (textView4 != null) {
                                                                                                id = R.id.tv_sun
                                                                                                if (view.findViewById<TextView?>(id) != null) {
                                                                                                    id = R.id.tv_thu
                                                                                                    if (view.findViewById<TextView?>(id) != null) {
                                                                                                        id = R.id.tvTodayMin
                                                                                                        val textView5 = view.findViewById<TextView?>(id)
                                                                                                        if (textView5 != null) {
                                                                                                            id = R.id.tv_tue
                                                                                                            if (view.findViewById<TextView?>(id) != null) {
                                                                                                                id = R.id.tv_wed
                                                                                                                if (view.findViewById<TextView?>(id) != null) {
                                                                                                                    // The seven v_ day views are the last lookups, made
                                                                                                                    // in the order fri, mon, sat, sun, thus, tue, wed.
                                                                                                                    // They are passed to the binding constructor in that
                                                                                                                    // same order, so reordering them here means
                                                                                                                    // reordering the arguments below.
                                                                                                                    id = R.id.v_fri
                                                                                                                    val findViewById = view.findViewById<View?>(id)
                                                                                                                    if (findViewById != null) {
                                                                                                                        id = R.id.v_mon
                                                                                                                        val findViewById2 = view.findViewById<View?>(id)
                                                                                                                        if (findViewById2 != null) {
                                                                                                                            id = R.id.v_sat
                                                                                                                            val findViewById3 = view.findViewById<View?>(id)
                                                                                                                            if (findViewById3 != null) {
                                                                                                                                id = R.id.v_sun
                                                                                                                                val findViewById4 = view.findViewById<View?>(id)
                                                                                                                                if (findViewById4 != null) {
                                                                                                                                    id = R.id.v_thus
                                                                                                                                    val findViewById5 = view.findViewById<View?>(id)
                                                                                                                                    if (findViewById5 != null) {
                                                                                                                                        id = R.id.v_tue
                                                                                                                                        val findViewById6 = view.findViewById<View?>(id)
                                                                                                                                        if (findViewById6 != null) {
                                                                                                                                            id = R.id.v_wed
                                                                                                                                            val findViewById7 = view.findViewById<View?>(id)
                                                                                                                                            if (findViewById7 != null) {
                                                                                                                                                // Reached only when every lookup succeeded. The cast
                                                                                                                                                // requires the layout root to be a ConstraintLayout
                                                                                                                                                // and throws ClassCastException otherwise. Arguments
                                                                                                                                                // must follow the constructor's parameter order
                                                                                                                                                // exactly: several parameters share a type, so a
                                                                                                                                                // swapped pair would still compile but bind the
                                                                                                                                                // wrong views.
                                                                                                                                                this.binding = StreakDetailsBinding(
                                                                                                                                                    view as ConstraintLayout,
                                                                                                                                                    bind,
                                                                                                                                                    imageView,
                                                                                                                                                    imageView2,
                                                                                                                                                    imageView3,
                                                                                                                                                    relativeLayout,
                                                                                                                                                    relativeLayout2,
                                                                                                                                                    relativeLayout3,
                                                                                                                                                    recyclerView,
                                                                                                                                                    textView,
                                                                                                                                                    textView2,
                                                                                                                                                    textView3,
                                                                                                                                                    textView4,
                                                                                                                                                    textView5,
                                                                                                                                                    findViewById,
                                                                                                                                                    findViewById2,
                                                                                                                                                    findViewById3,
                                                                                                                                                    findViewById4,
                                                                                                                                                    findViewById5,
                                                                                                                                                    findViewById6,
                                                                                                                                                    findViewById7
                                                                                                                                                )
                                                                                                                                                // requireActivity throws IllegalStateException when
                                                                                                                                                // the fragment has no host activity. The same
                                                                                                                                                // activity serves as the context for the cache,
                                                                                                                                                // analytics, preferences, layout manager and adapter
                                                                                                                                                // created next.
                                                                                                                                                val context : Context = requireActivity()
                                                                                                                                                this.userCache = UserCacheManager(context)
                                                                                                                                                this.analytics =
                                                                                                                                                    FirebaseAnalytics.getInstance(requireActivity())
                                                                                                                                                this.preferences =
                                                                                                                                                    PreferenceManager.getDefaultSharedPreferences(
                                                                                                                                                        requireActivity()
                                                                                                                                                    )
                                                                                                                                                // The calendar is first seeded with the current
                                                                                                                                                // time. Before the week is computed it is set again
                                                                                                                                                // from currentDate, so the walk starts from the same
                                                                                                                                                // instant that the today check compares against.
                                                                                                                                                this.calendar =
                                                                                                                                                    java.util.Calendar.getInstance()
                                                                                                                                                this.calendar.setTimeInMillis(
                                                                                                                                                    System.currentTimeMillis()
                                                                                                                                                )
                                                                                                                                                // Created with Locale.US, so digits are always ASCII
                                                                                                                                                // whatever the device locale. One instance
                                                                                                                                                // produces both the map keys and the two request
                                                                                                                                                // dates.
                                                                                                                                                this.dateFormat = SimpleDateFormat("yyyy-MM-dd", Locale.US)
                                                                                                                                                // Seven spans per row, matching seven days per week,
                                                                                                                                                // so each week's cells line up in one row of the
                                                                                                                                                // grid.
                                                                                                                                                layoutManager = GridLayoutManager(
                                                                                                                                                    requireActivity(),
                                                                                                                                                    7
                                                                                                                                                )
                                                                                                                                                this.binding.rvAttendenceDays.setLayoutManager(
                                                                                                                                                    layoutManager
                                                                                                                                                )
                                                                                                                                                // New, empty containers on every view creation. A
                                                                                                                                                // recreated view therefore builds its week from
                                                                                                                                                // scratch instead of adding to entries kept from an
                                                                                                                                                // earlier view.
                                                                                                                                                this.streakDays = LinkedHashMap<String, StreakDay>()
                                                                                                                                                this.dateKeys =
                                                                                                                                                    ArrayList<String>()
                                                                                                                                                // The adapter is given the same map and list objects
                                                                                                                                                // that this method goes on to use. The seven day
                                                                                                                                                // entries are put into the map after this call.
                                                                                                                                                adapter = StreakDayAdapter(
                                                                                                                                                    requireActivity(),
                                                                                                                                                    this.streakDays,
                                                                                                                                                    this.dateKeys,
                                                                                                                                                    this.analytics
                                                                                                                                                )
                                                                                                                                                this.binding.rvAttendenceDays.setAdapter(
                                                                                                                                                    adapter
                                                                                                                                                )
                                                                                                                                                // This first StreakDay is for the Sunday that ends
                                                                                                                                                // the week. It goes through the same today
                                                                                                                                                // comparison as the six days produced by the loop.
                                                                                                                                                val streakDay =
                                                                                                                                                    StreakDay()
                                                                                                                                                // currentDate fixes one instant for the whole walk,
                                                                                                                                                // so every stepped date keeps the same time of day
                                                                                                                                                // as this instant.
                                                                                                                                                val currentDate = Date()
                                                                                                                                                this.calendar.setTime(
                                                                                                                                                    currentDate
                                                                                                                                                )
                                                                                                                                                // End of the displayed week: the next Sunday
                                                                                                                                                val days =
                                                                                                                                                    (7 - (calendar[java.util.Calendar.DAY_OF_WEEK] - 1)) % 7
                                                                                                                                                // DAY_OF_WEEK runs from Sunday = 1 to Saturday = 7,
                                                                                                                                                // so days = (8 - DAY_OF_WEEK) % 7 lies in 0..6. On
                                                                                                                                                // a Wednesday (4) it is 4, landing on the coming
                                                                                                                                                // Sunday. On a Saturday (7) it is 1. On a Sunday (1)
                                                                                                                                                // it is 0, so the week shown is the one that ends
                                                                                                                                                // today.
                                                                                                                                                calendar.add(
                                                                                                                                                    java.util.Calendar.DAY_OF_MONTH,
                                                                                                                                                    days
                                                                                                                                                )
                                                                                                                                                // endClendarTime2 keeps the ending Sunday for the
                                                                                                                                                // map key and the endDate parameter. weekClendarTime
                                                                                                                                                // starts at the same value but is overwritten on
                                                                                                                                                // every step of the loop.
                                                                                                                                                val endClendarTime2 =
                                                                                                                                                    calendar.getTime()
                                                                                                                                                var weekClendarTime =
                                                                                                                                                    calendar.getTime()
                                                                                                                                                streakDay.setDate(
                                                                                                                                                    this.dateFormat.format(
                                                                                                                                                        endClendarTime2
                                                                                                                                                    )
                                                                                                                                                )
                                                                                                                                                if (endClendarTime2.month == currentDate.month && endClendarTime2.date == currentDate.date && endClendarTime2.year == currentDate.year) {
                                                                                                                                                    streakDay.isToday =
                                                                                                                                                        true
                                                                                                                                                }
                                                                                                                                                // The Sunday key goes in first, so it comes first in
                                                                                                                                                // the map's iteration order.
                                                                                                                                                streakDays[streakDay.getDate()] =
                                                                                                                                                    streakDay

                                                                                                                                                // Six steps of one day back from the Sunday cover
                                                                                                                                                // Saturday down to Monday, so the map ends with
                                                                                                                                                // seven consecutive dates. Starting on a Wednesday,
                                                                                                                                                // the entries in order are the Sunday four days
                                                                                                                                                // ahead, then Saturday, Friday, Thursday, Wednesday
                                                                                                                                                // (marked isToday), Tuesday and Monday.
                                                                                                                                                for (i in 0..5) {
                                                                                                                                                    // Calendar.add handles month and year rollover, so
                                                                                                                                                    // stepping back across the first of a month or year
                                                                                                                                                    // still yields the right previous date.
                                                                                                                                                    this.calendar.add(
                                                                                                                                                        java.util.Calendar.DAY_OF_MONTH,
                                                                                                                                                        -1
                                                                                                                                                    )
                                                                                                                                                    weekClendarTime =
                                                                                                                                                        this.calendar.getTime()
                                                                                                                                                    val streakDay2 =
                                                                                                                                                        StreakDay()
                                                                                                                                                    // Today is matched on month, day of month and year
                                                                                                                                                    // from the Date getters, so time of day plays no
                                                                                                                                                    // part. The non-null assertion holds because getTime
                                                                                                                                                    // never returns null here.
                                                                                                                                                    if (weekClendarTime!!.month == currentDate.month && weekClendarTime.date == currentDate.date && weekClendarTime.year == currentDate.year) {
                                                                                                                                                        streakDay2.isToday =
                                                                                                                                                            true
                                                                                                                                                    }
                                                                                                                                                    // Each day's key is its own formatted date, so the
                                                                                                                                                    // map keys and the StreakDay dates always agree.
                                                                                                                                                    streakDay2.setDate(
                                                                                                                                                        this.dateFormat.format(
                                                                                                                                                            weekClendarTime
                                                                                                                                                        )
                                                                                                                                                    )
                                                                                                                                                    // Seven consecutive dates format to seven different
                                                                                                                                                    // keys, so no put here replaces an earlier entry.
                                                                                                                                                    this.streakDays.put(
                                                                                                                                                        streakDay2.getDate(),
                                                                                                                                                        streakDay2
                                                                                                                                                    )
                                                                                                                                                    // Writes each stepped date to the debug log under
                                                                                                                                                    // the tag streak_date_time. It has no effect on the
                                                                                                                                                    // map or on the requests.
                                                                                                                                                    Log.d(
                                                                                                                                                        "streak_date_time",
                                                                                                                                                        "getDateForStreaks: " + streakDay2.getDate()
                                                                                                                                                    )
                                                                                                                                                }
                                                                                                                                                // After the loop, weekClendarTime is the Monday six
                                                                                                                                                // days before endClendarTime2. startDate and endDate
                                                                                                                                                // therefore span the displayed Monday-to-Sunday week
                                                                                                                                                // inclusively.
                                                                                                                                                val startDate =
                                                                                                                                                    this.dateFormat.format(
                                                                                                                                                        weekClendarTime!!
                                                                                                                                                    )
                                                                                                                                                val endDate = this.dateFormat
                                                                                                                                                    .format(
                                                                                                                                                        endClendarTime2
                                                                                                                                                    )
                                                                                                                                                // With no connection, no streak request is made and
                                                                                                                                                // the grid keeps only the seven blank StreakDay
                                                                                                                                                // entries created above.
                                                                                                                                                if (CommonUtil.isNetworkConnected(
                                                                                                                                                        requireContext()
                                                                                                                                                    )
                                                                                                                                                ) {
                                                                                                                                                    val commonParams =
                                                                                                                                                        CommonParams.Builder()
                                                                                                                                                    com.valmerix.util.TextAndParamsHelper.addTokenParams(
                                                                                                                                                        this.userCache,
                                                                                                                                                        commonParams,
                                                                                                                                                        "token",
                                                                                                                                                        "apiKey",
                                                                                                                                                        "YOUR_API_KEY"
                                                                                                                                                    )
                                                                                                                                                    // The two dates are added under the names startDate
                                                                                                                                                    // and endDate. As in every add call in this file,
                                                                                                                                                    // the value comes first and the parameter name
                                                                                                                                                    // second.
                                                                                                                                                    commonParams
                                                                                                                                                        .add(
                                                                                                                                                            startDate,
                                                                                                                                                            "startDate"
                                                                                                                                                        )
                                                                                                                                                    commonParams
                                                                                                                                                        .add(
                                                                                                                                                            endDate,
                                                                                                                                                            "endDate"
                                                                                                                                                        )
                                                                                                                                                    // The built CommonParams supplies the request's
                                                                                                                                                    // parameter map and the string that is handed to the
                                                                                                                                                    // callback.
                                                                                                                                                    val commonParams2 =
                                                                                                                                                        CommonParams(commonParams)
                                                                                                                                                    Objects.toString(
                                                                                                                                                        this.calendar.getTime()
                                                                                                                                                    )
                                                                                                                                                    Objects.toString(
                                                                                                                                                        commonParams2.getParams()
                                                                                                                                                    )
                                                                                                                                                    // getStreakDataForDates yields a call object, and
                                                                                                                                                    // enqueue hands it off without blocking.
                                                                                                                                                    // onCreateView carries on, and StreakCallback
                                                                                                                                                    // receives the outcome later, along with this sheet,
                                                                                                                                                    // the activity and the parameter string.
                                                                                                                                                    val repository =
                                                                                                                                                        RestClient
                                                                                                                                                            .getClient()
                                                                                                                                                            .getStreakDataForDates(
                                                                                                                                                                commonParams2.getParams()
                                                                                                                                                            )
                                                                                                                                                    repository
                                                                                                                                                        .enqueue(
                                                                                                                                                            StreakCallback(
                                                                                                                                                                this,
                                                                                                                                                                requireActivity(),
                                                                                                                                                                commonParams2.toString()
                                                                                                                                                            )
                                                                                                                                                        )
                                                                                                                                                }
                                                                                                                                                // A second connectivity check gates the local
                                                                                                                                                // duration sum and the two stats requests.
                                                                                                                                                // bestStreak and learningMinutes are zeroed only on
                                                                                                                                                // this path, so while offline they keep the values
                                                                                                                                                // they already had.
                                                                                                                                                if (CommonUtil.isNetworkConnected(
                                                                                                                                                        requireActivity()
                                                                                                                                                    )
                                                                                                                                                ) {
                                                                                                                                                    // Only the duration column is requested, which is
                                                                                                                                                    // why the loop below reads column index 0.
                                                                                                                                                    val projection =
                                                                                                                                                        arrayOf(
                                                                                                                                                            "duration"
                                                                                                                                                        )
                                                                                                                                                    this.learningMinutes =
                                                                                                                                                        0
                                                                                                                                                    this.bestStreak =
                                                                                                                                                        0
                                                                                                                                                    // The query has no selection, arguments or sort
                                                                                                                                                    // order, so every stored duration row counts toward
                                                                                                                                                    // learningMinutes, not only rows inside the
                                                                                                                                                    // displayed week.
                                                                                                                                                    val query =
                                                                                                                                                        requireActivity().contentResolver.query(
                                                                                                                                                            DailyStreaksContract.DailyStreaksTable.CONTENT_URI,
                                                                                                                                                            projection,
                                                                                                                                                            null,
                                                                                                                                                            null,
                                                                                                                                                            null
                                                                                                                                                        )
                                                                                                                                                    // The non-null assertion throws if the provider
                                                                                                                                                    // returns a null cursor. use closes the cursor
                                                                                                                                                    // whether the loop finishes or throws.
                                                                                                                                                    query!!.use { cursor ->
                                                                                                                                                        var totalDuration = 0L
                                                                                                                                                        while (cursor.moveToNext()) {
                                                                                                                                                            // Raw values are summed first and divided by 60
                                                                                                                                                            // once after the loop, so remainders carry across
                                                                                                                                                            // rows.
                                                                                                                                                            totalDuration += cursor.getLong(
                                                                                                                                                                0
                                                                                                                                                            )
                                                                                                                                                        }
                                                                                                                                                        this.learningMinutes = totalDuration / 60
                                                                                                                                                    }
                                                                                                                                                    // The learning-stats request carries only apiKey and
                                                                                                                                                    // token; the profile-counts request below also adds
                                                                                                                                                    // userId.
                                                                                                                                                    val commonParams3 =
                                                                                                                                                        CommonParams.Builder()
                                                                                                                                                    commonParams3
                                                                                                                                                        .add(
                                                                                                                                                            "YOUR_API_KEY",
                                                                                                                                                            "apiKey"
                                                                                                                                                        )
                                                                                                                                                    commonParams3
                                                                                                                                                        .add(
                                                                                                                                                            this.userCache.getToken(),
                                                                                                                                                            "token"
                                                                                                                                                        )
                                                                                                                                                    val commonParams4 =
                                                                                                                                                        CommonParams(commonParams3)
                                                                                                                                                    commonParams4
                                                                                                                                                        .toString()
                                                                                                                                                    // Work is subscribed on the io scheduler,
                                                                                                                                                    // and results are observed on the Android
                                                                                                                                                    // main thread. LearningStatsObserver's callbacks
                                                                                                                                                    // therefore run on the thread where views may be
                                                                                                                                                    // updated.
                                                                                                                                                    RestClient
                                                                                                                                                        .getRxClient()
                                                                                                                                                        .getLearningStatsNew(
                                                                                                                                                            commonParams4.getParams()
                                                                                                                                                        )
                                                                                                                                                        .subscribeOn(
                                                                                                                                                            io.reactivex.rxjava3.schedulers.Schedulers.io()
                                                                                                                                                        )
                                                                                                                                                        .observeOn(
                                                                                                                                                            AndroidSchedulers.mainThread()
                                                                                                                                                        )
                                                                                                                                                        .subscribe(
                                                                                                                                                            LearningStatsObserver(
                                                                                                                                                                this
                                                                                                                                                            )
                                                                                                                                                        )
                                                                                                                                                    // The profile-counts request is built separately
                                                                                                                                                    // with apiKey, userId and token.
                                                                                                                                                    val commonParams5 =
                                                                                                                                                        CommonParams.Builder()
                                                                                                                                                    commonParams5
                                                                                                                                                        .add(
                                                                                                                                                            "YOUR_API_KEY",
                                                                                                                                                            "apiKey"
                                                                                                                                                        )
                                                                                                                                                    commonParams5
                                                                                                                                                        .add(
                                                                                                                                                            this.userCache.getUserId(),
                                                                                                                                                            "userId"
                                                                                                                                                        )
                                                                                                                                                    commonParams5
                                                                                                                                                        .add(
                                                                                                                                                            this.userCache.getToken(),
                                                                                                                                                            "token"
                                                                                                                                                        )
                                                                                                                                                    val commonParams6 =
                                                                                                                                                        CommonParams(commonParams5)
                                                                                                                                                    val repository3 =
                                                                                                                                                        RestClient
                                                                                                                                                            .getClient()
                                                                                                                                                    // getOtherProfileBasicCounts is queued the same way
                                                                                                                                                    // as the streak request. ProfileCountsCallback
                                                                                                                                                    // receives this sheet, the activity and the
                                                                                                                                                    // parameter string.
                                                                                                                                                    repository3
                                                                                                                                                        .getOtherProfileBasicCounts(
                                                                                                                                                            commonParams6.getParams()
                                                                                                                                                        )
                                                                                                                                                        .enqueue(
                                                                                                                                                            ProfileCountsCallback(
                                                                                                                                                                this,
                                                                                                                                                                requireActivity(),
                                                                                                                                                                commonParams6.toString()
                                                                                                                                                            )
                                                                                                                                                        )
                                                                                                                                                }
                                                                                                                                                // Taps on tvStreakContLearn go to a ClickHandler
                                                                                                                                                // built with this sheet and the value 9. Any effect
                                                                                                                                                // of the tap comes from ClickHandler.
                                                                                                                                                this.binding.tvStreakContLearn.setOnClickListener(
                                                                                                                                                    ClickHandler(
                                                                                                                                                        this,
                                                                                                                                                        9
                                                                                                                                                    )
                                                                                                                                                )
                                                                                                                                                // The binding root is the same view inflated at the
                                                                                                                                                // start, now typed as ConstraintLayout.
                                                                                                                                                return this.binding.getRoot()
                                                                                                                                            }
                                                                                                                                        }
                                                                                                                                    }
                                                                                                                                }
                                                                                                                            }
                                                                                                                        }
                                                                                                                    }
                                                                                                                }
                                                                                                            }
                                                                                                        }
                                                                                                    }
                                                                                                }
                                                                                            }
                                                                                        }
                                                                                    }
                                                                                }
                                                                            }
                                                                        }
                                                                    }
                                                                }
                                                            }
                                                        }
                                                    }
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // Reached only when a lookup above returned null. id holds that lookup's id, and
        // getResourceName turns it into the resource's full name for the exception message.
        throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(id))
    }

    companion object {
        // Refreshes the weekly challenge progress and the streak values
        @JvmStatic
        fun updateStreakViews(sheet: StreakDetailsBottomSheet) {
            // with(sheet) makes the sheet the receiver, so binding, learningDay, bestStreak,
            // currentStreak and requireActivity below all refer to that sheet.
            with(sheet) {
                // Everything below runs only while the sheet is added to an activity. binding must
                // already have been set by onCreateView, because an unset lateinit binding throws
                // on first access.
                if (isAdded() && requireActivity() != null) {
                    // learningDay decides both the progress value i2 and which of the four
                    // odd-numbered day markers get the filled background and white text.
                    val i = learningDay
                    var i2 = 2
                    // Progress for each learningDay: 0 gives 2, 1 gives 20, 2 gives 32, 3 gives
                    // 47, 4 gives 57, 5 gives 71, 6 gives 82, and 7 gives 100. Markers fill
                    // cumulatively: day one from 1, day three from 3, day five from 5, and day
                    // seven at 7. For example, learningDay 4 fills days one and three and sets
                    // progress 57.
                    when (i) {
                        0 -> {
                            i2 = 2
                        }

                        // One and two challenge days fill the same single marker and differ only
                        // in their progress values.
                        1 -> {
                            // Each marker changes in two steps, background first and then text
                            // color, and every branch applies both steps to each marker it fills.
                            this.binding.challege.tvDayOne.setBackgroundResource(
                                R.drawable.background_filled_number
                            )
                            this.binding.challege.tvDayOne.setTextColor(
                                ContextCompat.getColor(
                                    requireActivity(),
                                    R.color.white_only
                                )
                            )
                            i2 = 20
                        }

                        2 -> {
                            this.binding.challege.tvDayOne.setBackgroundResource(
                                R.drawable.background_filled_number
                            )
                            this.binding.challege.tvDayOne.setTextColor(
                                ContextCompat.getColor(
                                    requireActivity(),
                                    R.color.white_only
                                )
                            )
                            i2 = 32
                        }

                        // From three days onward the day-three marker joins day one; learningDay 4
                        // repeats this look with a higher progress value.
                        3 -> {
                            this.binding.challege.tvDayOne.setBackgroundResource(
                                R.drawable.background_filled_number
                            )
                            this.binding.challege.tvDayThree.setBackgroundResource(
                                R.drawable.background_filled_number
                            )
                            this.binding.challege.tvDayOne.setTextColor(
                                ContextCompat.getColor(
                                    requireActivity(),
                                    R.color.white_only
                                )
                            )
                            this.binding.challege.tvDayThree.setTextColor(
                                ContextCompat.getColor(
                                    requireActivity(),
                                    R.color.white_only
                                )
                            )
                            i2 = 47
                        }

                        4 -> {
                            this.binding.challege.tvDayOne.setBackgroundResource(
                                R.drawable.background_filled_number
                            )
                            this.binding.challege.tvDayThree.setBackgroundResource(
                                R.drawable.background_filled_number
                            )
                            this.binding.challege.tvDayOne.setTextColor(
                                ContextCompat.getColor(
                                    requireActivity(),
                                    R.color.white_only
                                )
                            )
                            this.binding.challege.tvDayThree.setTextColor(
                                ContextCompat.getColor(
                                    requireActivity(),
                                    R.color.white_only
                                )
                            )
                            i2 = 57
                        }

                        // Five and six days add the day-five marker to days one and three.
                        5 -> {
                            this.binding.challege.tvDayOne.setBackgroundResource(
                                R.drawable.background_filled_number
                            )
                            this.binding.challege.tvDayThree.setBackgroundResource(
                                R.drawable.background_filled_number
                            )
                            this.binding.challege.tvDayFive.setBackgroundResource(
                                R.drawable.background_filled_number
                            )
                            this.binding.challege.tvDayOne.setTextColor(
                                ContextCompat.getColor(
                                    requireActivity(),
                                    R.color.white_only
                                )
                            )
                            this.binding.challege.tvDayThree.setTextColor(
                                ContextCompat.getColor(
                                    requireActivity(),
                                    R.color.white_only
                                )
                            )
                            this.binding.challege.tvDayFive.setTextColor(
                                ContextCompat.getColor(
                                    requireActivity(),
                                    R.color.white_only
                                )
                            )
                            i2 = 71
                        }

                        6 -> {
                            this.binding.challege.tvDayOne.setBackgroundResource(
                                R.drawable.background_filled_number
                            )
                            this.binding.challege.tvDayThree.setBackgroundResource(
                                R.drawable.background_filled_number
                            )
                            this.binding.challege.tvDayFive.setBackgroundResource(
                                R.drawable.background_filled_number
                            )
                            this.binding.challege.tvDayOne.setTextColor(
                                ContextCompat.getColor(
                                    requireActivity(),
                                    R.color.white_only
                                )
                            )
                            this.binding.challege.tvDayThree.setTextColor(
                                ContextCompat.getColor(
                                    requireActivity(),
                                    R.color.white_only
                                )
                            )
                            this.binding.challege.tvDayFive.setTextColor(
                                ContextCompat.getColor(
                                    requireActivity(),
                                    R.color.white_only
                                )
                            )
                            i2 = 82
                        }

                        // Seven days fill all four markers and give full progress.
                        7 -> {
                            this.binding.challege.tvDayOne.setBackgroundResource(
                                R.drawable.background_filled_number
                            )
                            this.binding.challege.tvDayThree.setBackgroundResource(
                                R.drawable.background_filled_number
                            )
                            this.binding.challege.tvDayFive.setBackgroundResource(
                                R.drawable.background_filled_number
                            )
                            this.binding.challege.tvDaySeven.setBackgroundResource(
                                R.drawable.background_filled_number
                            )
                            this.binding.challege.tvDayOne.setTextColor(
                                ContextCompat.getColor(
                                    requireActivity(),
                                    R.color.white_only
                                )
                            )
                            this.binding.challege.tvDayThree.setTextColor(
                                ContextCompat.getColor(
                                    requireActivity(),
                                    R.color.white_only
                                )
                            )
                            this.binding.challege.tvDayFive.setTextColor(
                                ContextCompat.getColor(
                                    requireActivity(),
                                    R.color.white_only
                                )
                            )
                            this.binding.challege.tvDaySeven.setTextColor(
                                ContextCompat.getColor(
                                    requireActivity(),
                                    R.color.white_only
                                )
                            )
                            i2 = 100
                        }

                        else -> {
                            // Negative values and values above 7 give progress 0 and fill no
                            // markers.
                            i2 = 0
                        }
                    }
                    // Set after the when, so every branch, including else, ends in exactly one
                    // progress update. Markers are only ever filled in this method and never
                    // cleared, so a lower learningDay on a later call leaves earlier fills in
                    // place.
                    this.binding.challege.progressBar.setProgress(i2)
                    val textView: TextView = this.binding.challege.tvDayCount
                    // learningDay is read again into i10, which feeds the text for tvDayCount on
                    // the next line and the info-panel check after it.
                    val i10 = learningDay
                    com.valmerix.retrofit2.TokenBuildHelper.setFormattedText(arrayOf<Any>(), 0, com.valmerix.util.NumberTextHelper.wrapNumber(i10, "Day ", " out of 7"), textView)
                    // The day-one info panel is hidden once more than one day is reached. Nothing
                    // in this method shows it again.
                    if (i10 > 1) {
                        this.binding.challege.clDayOneInfo.setVisibility(View.GONE)
                    }
                    // bestStreak goes into tvLearningDayValue. A non-zero value also makes that
                    // view visible, while zero only writes "0" and leaves its visibility
                    // unchanged.
                    if (bestStreak != 0) {
                        binding.tvLearningDayValue.setText(bestStreak.toString())
                        binding.tvLearningDayValue.visibility = View.VISIBLE
                    } else {
                        binding.tvLearningDayValue.text = "0"
                    }
                    // currentStreak fills tvBestStreakValue. Values above 1 get the " Days"
                    // suffix, and any other non-zero value, including a negative one, gets " Day".
                    // For example, 3 takes " Days" and 1 takes " Day".
                    if (currentStreak != 0) {
                        if (currentStreak > 1) {
                            binding.tvBestStreakValue.text =
                                com.valmerix.fragment.SearchApiTimeoutFallback.appendNumberAndText(StringBuilder(), currentStreak, " Days")
                        } else {
                            binding.tvBestStreakValue.text =
                                com.valmerix.fragment.SearchApiTimeoutFallback.appendNumberAndText(StringBuilder(), currentStreak, " Day")
                        }
                        // The value view is made visible only on this non-zero path.
                        binding.tvBestStreakValue.visibility = View.VISIBLE
                        // When learningDay is non-zero and equal to currentStreak, the
                        // learning-time and learning-day panels show and the best-streak panel
                        // hides. For example, learningDay 3 with currentStreak 3.
                        if (learningDay != 0 && learningDay == currentStreak) {
                            binding.rlLearningTimeStreak.visibility = View.VISIBLE
                            binding.rlLearningTimeStreak.visibility = View.VISIBLE
                            binding.rlLearningDayStreak.visibility = View.VISIBLE
                            binding.rlBestStreak.visibility = View.GONE
                        } else {
                            binding.rlLearningTimeStreak.visibility = View.GONE
                            binding.rlLearningTimeStreak.visibility = View.VISIBLE
                            binding.rlBestStreak.visibility = View.VISIBLE
                            binding.rlLearningDayStreak.visibility = View.GONE
                        }
                    } else {
                        // With no current streak, only the text is set, to the singular "0 Day".
                        // The three panels keep whatever visibility an earlier call left them in.
                        this.binding.tvBestStreakValue.setText("0 Day")
                    }
                }
            }
        }
    }
}
