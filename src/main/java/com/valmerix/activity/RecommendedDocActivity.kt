package com.valmerix.activity

import android.content.Intent
import android.os.Bundle
import android.view.ViewGroup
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
 * The documents hub: its pages (the documents of the user's courses by category, then what is
 * recommended to the user) in a pager; extra recommended=true opens on the recommendations. The
 * user's enrolled courses and categories come from what the last enrolled-courses answer kept;
 * the categories are the packages the recommendations page offers.
 */
class RecommendedDocActivity : BaseActivity() {
    @JvmField
    var binding: ActivityRecommendedDocBinding? = null
    /** Contents a starter hands the recommendations page; none does, so the page asks the server. */
    @JvmField
    var contentJson: String? = null
    @JvmField
    var packageList: List<CourseDictionary.UserCategoriesOfInterest> = ArrayList()
    var coursesJson: String = "[]"
    var userCategoriesOfInterest = ArrayList<CourseDictionary.UserCategoriesOfInterest>()
    /** The course whose documents the documents tab shows, page after page. */
    var docsCourseId = ""
    private var allDocs = AllDocsOfCourses()
    private var recommended = com.valmerix.fragment.RecommendedDocFragment()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val prefs = PreferenceManager.getDefaultSharedPreferences(this)
        coursesJson = prefs.getString("enrolled_course", "[]")!!
        userCategoriesOfInterest = Gson().fromJson(prefs.getString("userCategoriesOfInterest", "[]"),
            object : TypeToken<ArrayList<CourseDictionary.UserCategoriesOfInterest>>() {}.type)
        packageList = userCategoriesOfInterest
        binding = ActivityRecommendedDocBinding.inflate(layoutInflater)
        setContentView(binding!!.root)
        binding!!.vpPage.adapter = object : FragmentPagerAdapter(supportFragmentManager, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT) {
            override fun getCount() = 2
            override fun getItem(position: Int): Fragment = if (position == 0) allDocs else recommended
            override fun instantiateItem(container: ViewGroup, position: Int): Any {
                val fragment = super.instantiateItem(container, position)
                if (position == 0) allDocs = fragment as AllDocsOfCourses
                else recommended = fragment as com.valmerix.fragment.RecommendedDocFragment
                return fragment
            }
            override fun getPageTitle(position: Int): CharSequence =
                getString(if (position == 0) R.string.recommended_docs else R.string.recommended)
        }
        if (intent.getBooleanExtra("recommended", false)) binding!!.vpPage.currentItem = 1
    }

    /** The plans of a category, on the payment screen. */
    fun openViewPlan(categoryName: String, categoryId: String) {
        startActivity(Intent(this, PaymentBaseActivity::class.java)
            .putExtra("catId", categoryId)
            .putExtra("catName", categoryName)
            .putExtra("courseId", "0")
            .putExtra("source", "Docs Tab"))
    }

    /** The plans of a package (a category), as the recommendations page names openViewPlan. */
    fun openPackagePlans(packageName: String, packageId: String) = openViewPlan(packageName, packageId)

    /** Shows a course's documents chapter by chapter, from the first page. */
    fun showCourseDocs(courseId: String) {
        docsCourseId = courseId
        allDocs.chapterId = "0"
        allDocs.chapterList.clear()
        allDocs.docsListAdapter = null
        allDocs.loadAllDocs(courseId)
    }
}
