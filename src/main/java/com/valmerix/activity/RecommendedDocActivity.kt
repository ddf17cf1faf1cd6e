package com.valmerix.activity

import android.content.Intent
import android.os.Bundle
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentPagerAdapter
import androidx.preference.PreferenceManager
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.valmerix.R
import com.valmerix.databinding.ActivityRecommendedDocBinding
import com.valmerix.datamodels.CourseDictionary
import com.valmerix.payment.ui.PaymentBaseActivity

/**
 * The documents hub: its pages (the documents of the user's courses by category) in a pager. The
 * user's enrolled courses and categories come from what the last enrolled-courses answer kept.
 */
class RecommendedDocActivity : BaseActivity() {
    var binding: ActivityRecommendedDocBinding? = null
    var coursesJson: String = "[]"
    var userCategoriesOfInterest = ArrayList<CourseDictionary.UserCategoriesOfInterest>()
    /** The course whose documents the documents tab shows, page after page. */
    var docsCourseId = ""
    private val allDocs = AllDocsOfCourses()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val prefs = PreferenceManager.getDefaultSharedPreferences(this)
        coursesJson = prefs.getString("enrolled_course", "[]")!!
        userCategoriesOfInterest = Gson().fromJson(prefs.getString("userCategoriesOfInterest", "[]"),
            object : TypeToken<ArrayList<CourseDictionary.UserCategoriesOfInterest>>() {}.type)
        binding = ActivityRecommendedDocBinding.inflate(layoutInflater)
        setContentView(binding!!.root)
        binding!!.vpPage.adapter = object : FragmentPagerAdapter(supportFragmentManager, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT) {
            override fun getCount() = 1
            override fun getItem(position: Int): Fragment = allDocs
            override fun getPageTitle(position: Int): CharSequence = getString(R.string.recommended_docs)
        }
    }

    /** The plans of a category, on the payment screen. */
    fun openViewPlan(categoryName: String, categoryId: String) {
        startActivity(Intent(this, PaymentBaseActivity::class.java)
            .putExtra("catId", categoryId)
            .putExtra("catName", categoryName)
            .putExtra("courseId", "0")
            .putExtra("source", "Docs Tab"))
    }

    /** Shows a course's documents chapter by chapter, from the first page. */
    fun showCourseDocs(courseId: String) {
        docsCourseId = courseId
        allDocs.chapterId = "0"
        allDocs.chapterList.clear()
        allDocs.docsListAdapter = null
        allDocs.loadAllDocs(courseId)
    }
}
