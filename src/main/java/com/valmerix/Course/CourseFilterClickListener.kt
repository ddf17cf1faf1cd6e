package com.valmerix.Course

import android.app.Activity
import android.content.Intent
import android.view.View
import com.valmerix.payment.ui.PaymentBaseActivity

/** The package card's "View plans" on a course section: the plans of the course's category. */
class CourseFilterClickListener(private val activity: Activity) : View.OnClickListener {
    override fun onClick(v: View?) {
        activity.startActivity(Intent(activity, PaymentBaseActivity::class.java)
            .putExtra("catId", activity.intent.getStringExtra("CAT_ID") ?: "0")
            .putExtra("catName", activity.intent.getStringExtra("CAT_NAME") ?: "")
            .putExtra("courseId", activity.intent.getStringExtra("courseID"))
            .putExtra("source", "Course section"))
    }
}
