/*
 * Handles taps on the FAQ category list. It titles the screen with the tapped category's name and
 * requests that category's questions through FaqDataResolver, taking the token, views and
 * categories from the resolver's activity. Tapping the last name also opens CreateCourseActivity.
 */
package com.valmerix.activity

import com.valmerix.R
import android.content.Intent
import android.view.View
import android.widget.AdapterView
import com.valmerix.retrofit2.CommonParams
import com.valmerix.retrofit2.RestClient

class FaqCategoryClickListener(
    private val resolver: FaqCategoriesResolver,
    private val categoryNames: ArrayList<String>
) : AdapterView.OnItemClickListener {
    override fun onItemClick(parent: AdapterView<*>?, view: View?, position: Int, id: Long) {
        val activity = resolver.activity
        // Only positions inside activity.categories send a request. categoryNames is indexed by
        // the same position, so it needs at least as many entries. With 5 names and 5 categories,
        // tapping position 4 both fetches its FAQs and opens the course screen.
        if(position != AdapterView.INVALID_POSITION && position < activity.categories.size){
            val categoryId: String = activity.categories[position].name
            activity.titleView.setText(String.format(activity.getString(R.string.faqs) + ": %s", categoryNames[position]))
            val params = CommonParams.Builder()
                .add(activity.userCacheManager.token, "token")
                .add("YOUR_API_KEY", "apiKey")
                .add(categoryId, "catId").build()
            RestClient.getInstance().getFaqData(params.map).enqueue(
                FaqDataResolver(
                    activity,
                    activity,
                    params.toString(),
                    categoryId,
                    params
                )
            )
        }
        // The last entry opens the course creation screen
        if(position != AdapterView.INVALID_POSITION && position == categoryNames.size - 1){
            activity.startActivity(Intent(activity, CreateCourseActivity::class.java))
        }
    }
}
