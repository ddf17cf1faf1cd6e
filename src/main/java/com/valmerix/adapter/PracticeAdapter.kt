package com.valmerix.adapter

import android.app.Activity
import com.valmerix.datamodels.recommendation.RecommendedCourse

/** The saved list's practice rows; the screen declares one and shows none yet. So does the recommended tests page. */
class PracticeAdapter() {
    constructor(activity: Activity, tests: ArrayList<RecommendedCourse>, sourceType: Int) : this()
}
