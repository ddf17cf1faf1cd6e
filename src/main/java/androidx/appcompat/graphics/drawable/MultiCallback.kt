/*
 * Implements three callback interfaces in one class, next to unrelated static helpers. apply maps
 * a TimeoutException to the result of androidx.appcompat.view.menu.d.h with a timeout message, and
 * any other Throwable to an rxjava3 error source. c forwards a transition to a listener, and d
 * acts only when its flag is true. The type value picks a branch in apply, but every branch maps
 * the same way.
 */
package androidx.appcompat.graphics.drawable

import android.content.SharedPreferences
import android.os.Bundle
import androidx.datastore.preferences.protobuf.CodedOutputStream
import androidx.transition.Transition
import com.valmerix.activity.JoinNewCourseActivity
import com.valmerix.databinding.InfinityOptionBinding
import com.valmerix.fragment.LearnFragmentNew
import com.valmerix.payment.ui.PlansPurchaseFragment
import com.facebook.internal.o
import io.reactivex.rxjava3.functions.n
import java.util.concurrent.TimeoutException

class MultiCallback(val type: Int) : Transition.e, n<Any, Any>, o.a {

    override fun apply(obj: Any): Any {
        // obj must be a Throwable, or this cast throws ClassCastException before any branch is
        // chosen.
        val it = obj as Throwable
        return when (type) {
            3 -> if (it is TimeoutException) {
                androidx.appcompat.view.menu.d.h("API request timed out")
            } else {
                io.reactivex.rxjava3.core.n.error<Any>(it)
            }

            5 -> {
                val requestCode = JoinNewCourseActivity.REQUEST_CODE
                if (it is TimeoutException) {
                    androidx.appcompat.view.menu.d.h("API request timed out")
                } else {
                    io.reactivex.rxjava3.core.n.error<Any>(it)
                }
            }

            else -> if (it is TimeoutException) {
                androidx.appcompat.view.menu.d.h("API request timed out")
            } else {
                io.reactivex.rxjava3.core.n.error<Any>(it)
            }
        }
    }

    override fun c(transitionListener: Transition.d, transition: Transition) {
        transitionListener.c(transition)
    }

    /**
     * A false z returns at once. With true, the flag write and the b() call run inside try, and
     * anything they throw goes to crashshield.a.a with the class instead of reaching the caller.
     */
    override fun d(z: Boolean) {
        if (z) {
            val manager = com.facebook.appevents.restrictivedatafilter.a.a
            // Enables restrictive data filtering unless the crash shield has disabled it
            if (!com.facebook.internal.instrument.crashshield.a.b(com.facebook.appevents.restrictivedatafilter.a::class.java)) {
                try {
                    com.facebook.appevents.restrictivedatafilter.a.b = true
                    com.facebook.appevents.restrictivedatafilter.a.a.b()
                } catch (e: Throwable) {
                    com.facebook.internal.instrument.crashshield.a.a(
                        e,
                        com.facebook.appevents.restrictivedatafilter.a::class.java
                    )
                }
            }
        }
    }

    companion object {
        @JvmStatic
        fun mapRange(f: Float, f2: Float, f3: Float, f4: Float): Float {
            // Shifts f by -f2, scales by f3 and adds f4; for example f=5, f2=2, f3=3, f4=1 gives
            // (5-2)*3+1 = 10.
            return (f - f2) * f3 + f4
        }

        @JvmStatic
        fun computeSize(i: Int, i2: Int, i3: Int, i4: Int): Int {
            // Sums i2, i3 and i4 with the value CodedOutputStream.w returns for i.
            return i4 + CodedOutputStream.w(i) + i2 + i3
        }

        @JvmStatic
        fun persistPreference(editor: SharedPreferences.Editor, str: String, str2: String?, fragment: PlansPurchaseFragment): SharedPreferences.Editor {
            // The string is saved with apply(), which writes to disk asynchronously; the returned
            // editor comes from a separate edit() call on the fragment's default preferences.
            editor.putString(str, str2).apply()
            return fragment.getPreferencesHelper().getDefaultPreferences().edit()
        }

        @JvmStatic
        fun createBooleanBundle(key1: String, key2: String, value1: Boolean, value2: Boolean): Bundle {
            return Bundle().apply {
                // If key1 equals key2, value2 overwrites value1 and the bundle holds a single
                // entry.
                putBoolean(key1, value1)
                putBoolean(key2, value2)
            }
        }

        @JvmStatic
        fun getInfinityOptionBinding(lfn: LearnFragmentNew): InfinityOptionBinding {
            // The !! throws NullPointerException when bindInfinityOption is null.
            return lfn.getBinding().bindInfinityOption!!
        }

        @JvmStatic
        fun singletonMap(key: String, value: String?): HashMap<String, String?> {
            return HashMap<String, String?>().apply { put(key, value) }
        }
    }
}
