/*
 * Function object with three behaviours picked by type. Type 0 stores a list into the MutableState
 * held as owner. Type 1 applies a course detail response to a TimelineFeedFragment. Any other type
 * tries to build a new Throwable from owner's constructor, with the argument passed to it.
 */
package androidx.compose.foundation.text

import android.view.View
import android.widget.ProgressBar
import android.widget.TextView
import androidx.compose.runtime.MutableState
import com.valmerix.datamodels.CourseDetailResponse
import com.valmerix.fragment.TimelineFeedFragment
import java.lang.reflect.Constructor

class BranchingLambda(val owner: Any, val type: Int) :
    (Any?) -> Any? {

    override fun invoke(it: Any?): Any? {
        return when (type) {
            0 -> {
                val list = it as List<*>
                (owner as MutableState<Any?>).value = list
                Unit
            }

            1 -> {
                val courseDetailResponse = it as CourseDetailResponse
                val fragment = owner as TimelineFeedFragment

                (fragment.binding!!.progressBar as ProgressBar).visibility = View.GONE
                courseDetailResponse.getItems().size
                // When either latestItems or the response's items is empty, nothing is appended
                // and the text view is hidden; otherwise latestItems are appended to items and the
                // text view is shown. For example, 5 latest items and 0 response items append
                // nothing.
                if (fragment.latestItems.size == 0 || courseDetailResponse.getItems().size == 0) {
                    fragment.adapter!!.listSize = fragment.latestItems.size
                    (fragment.binding!!.textView as TextView).visibility = View.GONE
                } else {
                    fragment.items.addAll(fragment.latestItems)
                    fragment.adapter!!.listSize = fragment.latestItems.size
                    (fragment.binding!!.textView as TextView).visibility = View.VISIBLE
                }
                fragment.adapter!!.notifyDataSetChanged()
                fragment.updateViews()
                Unit
            }

            else -> {
                val e = it as Throwable
                // Anything newInstance throws, and a null instance, ends in Result.failure, so
                // this branch returns null instead of throwing.
                try {
                    Result.success(
                        (owner as Constructor<Throwable?>).newInstance(e)
                            ?: throw NullPointerException("null cannot be cast to non-null type kotlin.Throwable")
                    )
                } catch (x: Throwable) {
                    Result.failure(x)
                }.getOrNull() as Throwable?
            }
        }
    }

}
