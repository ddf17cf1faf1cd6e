/*
 * Reacts to the planner-options sheet by reading the option currently held in a shared Ref.IntRef
 * and logging it. Option 1 just closes the sheet. Option 2 clears the course's cached schedule and
 * asks the server to re-plan over the given number of days. Any other value reopens the planner
 * dialog.
 */
package com.valmerix.Course

import android.view.View
import com.valmerix.retrofit2.CommonParams
import com.google.android.material.bottomsheet.BottomSheetDialog
import kotlin.jvm.internal.Ref

class PlannerOptionClickListener(
    val activity: CourseActivity,
    val selectedItem: Ref.IntRef,
    val bottomSheetDialog: BottomSheetDialog,
    val days: Int
) : View.OnClickListener {
    override fun onClick(view: View?) {
        // The option number is appended to the event name, so option 2 logs
        // CourseScr_plannerUpdate2.
        activity.courseViewModel.firebaseAnalytics.logEvent("CourseScr_plannerUpdate${selectedItem.element}", null)
        when (selectedItem.element) {
            1 -> bottomSheetDialog.dismiss()
            2 -> {
                bottomSheetDialog.dismiss()
                // Both cached keys are per course, suffixed with the course id. They are removed
                // before the schedule is reset and new days are requested.
                activity.courseViewModel.getCourseSchedulerPreferences().edit()
                    .remove("courseSchedule${activity.courseViewModel.courseId}").apply()
                activity.courseViewModel.getCourseSchedulerPreferences().edit()
                    .remove("constantForLag${activity.courseViewModel.courseId}").apply()
                activity.courseViewModel.courseSchedule.value = null
                activity.courseViewModel.resetSchedule()
                val builder = CommonParams.Builder()
                builder.add("YOUR_API_KEY", "apiKey")
                builder.add(activity.courseViewModel.courseId, "courseId")
                builder.add(days, "days")
                builder.add(activity.userCacheManager!!.token, "token")
                val params = CommonParams(builder)
                activity.courseViewModel.updatePlannerDays(params.map, activity.activityContext)
            }

            else -> {
                bottomSheetDialog.dismiss()
                activity.showPlannerDialog()
            }
        }
    }
}
