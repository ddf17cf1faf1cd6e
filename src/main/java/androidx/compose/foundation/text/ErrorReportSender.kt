/*
 * Implements several callback interfaces in one class, alongside static helpers for preferences,
 * bundles, strings and views. apply maps a TimeoutException to the result of
 * androidx.appcompat.view.menu.d.h with a timeout message, and any other Throwable to an rxjava3
 * error source. d gathers stored error report files into report objects, sorts them and hands at
 * most 1000 to p0.M. extract reads a string from a Context through FirebaseCommonRegistrar.d.
 */
package androidx.compose.foundation.text

import android.content.Context
import android.content.SharedPreferences
import android.os.Bundle
import android.view.View
import android.widget.TextView
import androidx.compose.foundation.p0
import androidx.viewpager2.widget.ViewPager2
import com.valmerix.retrofit2.CommonParams
import com.valmerix.util.CommonUtil
import com.valmerix.util.TapAwareLinearLayout
import com.valmerix.util.UserCacheManager
import com.facebook.B
import com.facebook.internal.S
import com.facebook.internal.o
import com.google.firebase.FirebaseCommonRegistrar
import com.google.firebase.platforminfo.LibraryVersionComponent
import io.reactivex.rxjava3.functions.n
import java.io.File
import java.util.concurrent.TimeoutException
import org.json.JSONArray

class ErrorReportSender
    : ViewPager2.i,
    n<Any, Any>,
    o.a,
    LibraryVersionComponent.VersionExtractor<Any> {

    // The offset f is ignored; every call resets the view's translationY to 0.
    override fun a(view: View, f: Float) {
        view.setTranslationY(0f)
    }

    override fun apply(obj: Any): Any {
        val it = obj as Throwable
        return if (it is TimeoutException) {
            androidx.appcompat.view.menu.d.h("API request timed out")
        } else {
            io.reactivex.rxjava3.core.n.error<Any>(it)
        }
    }

    override fun d(z: Boolean) {
        if (z) {
            val sdk = com.facebook.m.a
            // Reports are gathered only when z is true, B.b() returns true and S.x() returns
            // false. A null directory from p0.z() gives an empty file array.
            if (B.b() && !S.x()) {
                val reportDir = p0.z()
                val files: Array<File> = if (reportDir == null) {
                    arrayOf()
                } else {
                    reportDir.listFiles(com.facebook.internal.instrument.errorreport.b())
                }
                val arrayList = ArrayList<com.facebook.internal.instrument.errorreport.a>()
                for (file in files) {
                    val report = com.facebook.internal.instrument.errorreport.a()
                    report.a = file.name
                    val json = p0.J(file.name)
                    if (json != null) {
                        // A missing timestamp becomes 0L while a missing error_message stays null,
                        // so a parsed report passes the check below only if it has a message.
                        report.c = json.optLong("timestamp", 0L)
                        report.b = json.optString("error_message", null)
                    }
                    if (report.b != null && report.c != null) {
                        arrayList.add(report)
                    }
                }
                // The list is ordered with the comparator androidx.core.provider.c(1) before the
                // first 1000 are taken.
                arrayList.sortWith(androidx.core.provider.c(1))
                // At most 1000 reports are sent at once
                val jSONArray = JSONArray()
                var i = 0
                while (i < arrayList.size && i < 1000) {
                    jSONArray.put(arrayList[i])
                    i++
                }
                // Only the JSON array is capped: with 1500 reports the array holds the first 1000,
                // but the callback built here receives all 1500.
                p0.M("error_reports", jSONArray, com.facebook.internal.instrument.a(arrayList, 1))
            }
        }
    }

    override fun extract(obj: Any): String {
        // obj must be a Context, otherwise the cast throws ClassCastException.
        return FirebaseCommonRegistrar.d(obj as Context)
    }

    companion object {
        @JvmStatic
        fun commitBooleanAndEdit(
            editor: SharedPreferences.Editor,
            key: String?,
            value: Boolean,
            preferences: SharedPreferences
        ): SharedPreferences.Editor {
            // commit() writes synchronously before a new editor is returned from the given
            // preferences.
            editor.putBoolean(key, value).commit()
            return preferences.edit()
        }

        @JvmStatic
        fun createStringBundle(key1: String?, value1: String?, key2: String?, value2: String?): Bundle {
            val bundle = Bundle()
            bundle.putString(key1, value1)
            bundle.putString(key2, value2)
            return bundle
        }

        @JvmStatic
        fun appendPreference(
            preferences: SharedPreferences,
            key: String?,
            defaultValue: String?,
            builder: StringBuilder
        ): String {
            // The stored string, or defaultValue, is appended to whatever builder already holds. A
            // builder holding id= with a stored value of 42 yields id=42, and a null result
            // appends the text null.
            builder.append(preferences.getString(key, defaultValue))
            return builder.toString()
        }

        @JvmStatic
        fun concat(first: String, second: String?): String {
            // A null second appends the text null, so first a with second null gives anull.
            return StringBuilder(first).append(second).toString()
        }

        @JvmStatic
        fun fail(first: Int, second: Int, type: Class<*>?) {
            // Ignores all arguments and always throws NullPointerException.
            throw NullPointerException()
        }

        @JvmStatic
        fun endGroups(
            composer: androidx.compose.runtime.i,
            first: Boolean,
            second: Boolean,
            third: Boolean,
            fourth: Boolean
        ) {
            composer.U(first)
            composer.U(second)
            composer.U(third)
            composer.U(fourth)
        }

        @JvmStatic
        fun setFormattedText(companion: CommonUtil.Companion, text: String?, view: TextView) {
            view.setText(companion.formatText(text))
        }

        @JvmStatic
        fun setVisibilities(
            layout: TapAwareLinearLayout,
            visibility: Int,
            otherLayout: TapAwareLinearLayout,
            message: String?,
            otherVisibility: Int
        ) {
            layout.setVisibility(visibility)
            otherLayout.setVisibility(otherVisibility)
        }

        @JvmStatic
        fun addTokenParams(
            manager: UserCacheManager?,
            builder: CommonParams.Builder,
            tokenKey: String?,
            apiKeyKey: String?,
            apiKey: String?
        ) {
            // A null manager throws NullPointerException before anything is added. Otherwise the
            // token goes in first, then the API key, each passed as value then key.
            builder.add(manager!!.getToken(), tokenKey)
            builder.add(apiKey, apiKeyKey)
        }

        @JvmStatic
        fun setConcatenatedText(first: String?, second: String?, view: TextView) {
            // String concatenation turns a null into the text null, so null and x give nullx.
            view.setText(first + second)
        }
    }

}
