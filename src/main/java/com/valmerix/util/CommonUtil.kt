package com.valmerix.util

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.net.ConnectivityManager
import android.net.Uri
import android.os.Build
import android.view.View
import android.view.inputmethod.InputMethodManager
import android.widget.EditText
import com.valmerix.customViews.LoadingDialogHelper
import androidx.core.content.ContextCompat
import androidx.preference.PreferenceManager
import com.valmerix.R
import com.valmerix.activity.NotificationActivity
import com.valmerix.activity.OfflineContentActivity
import com.valmerix.home.HomeActivity
import android.util.Log
import com.valmerix.datamodels.FeedbackResponse
import com.valmerix.retrofit2.CommonParams
import com.valmerix.retrofit2.RestClient
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

/** Helpers shared by the app's screens. */
class CommonUtil {
    companion object {
        /** Java callers reach these helpers as CommonUtil.companion too. */
        @JvmField
        val companion: Companion = this

        /** Cleared when the screen that last held them is destroyed. */
        @JvmField
        var cachedListener: Any? = null
        @JvmField
        var cachedDialog: Any? = null
        @JvmField
        var cachedContext: Context? = null
        /** The plans screen's tab that the offers open on. */
        @JvmField
        var defaultTab: Int = 0

        fun setupActivity(activity: Activity) = setStatusBarAppearance(activity)

        /** Forgets the cached learn-tab and explore data, so the next screens load them afresh. */
        fun clearCachedPreferences(preferences: android.content.SharedPreferences, resolver: android.content.ContentResolver) {
            preferences.edit().remove("banner_list_api_hit").remove("GetUserAnalyticsCounts")
                .putBoolean("ISEXPLORE_API_CALL", false).apply()
        }

        /** Opens a YouTube video by its id in whatever app plays it. */
        fun showYouTubeVideo(activity: Activity, videoId: String) {
            activity.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse("https://www.youtube.com/watch?v=$videoId")))
        }

        /** Opens a tutorial by its link in whatever app shows it; no link opens nothing. */
        fun showTutorial(activity: Activity, link: String?) {
            if (link.isNullOrEmpty()) return
            activity.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(link)))
        }

        @JvmStatic
        fun isNetworkConnected(context: Context): Boolean {
            val manager = context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
            return manager.activeNetworkInfo?.isConnected == true
        }

        @JvmStatic
        fun setStatusBarAppearance(activity: Activity) {
            activity.window.statusBarColor = ContextCompat.getColor(activity, R.color.colorPrimaryDark)
        }

        /** The first word of the signed-in user's name, or "" for no user. */
        @JvmStatic
        fun getFirstName(context: Context): String {
            val name = UserCacheManager(context).getUserData()?.getFullName() ?: return ""
            return name.trim().split(" ")[0]
        }

        /** The same as trimText, under the name the level screen uses. */
        @JvmStatic
        fun trimSpanned(text: CharSequence, length: Int): CharSequence = trimText(text, length)

        /** Shares the app's invite text through an app the user picks. */
        @JvmStatic
        fun inviteFriends(activity: Activity) {
            val send = Intent(Intent.ACTION_SEND).setType("text/plain")
                .putExtra(Intent.EXTRA_TEXT, activity.getString(R.string.invite_link))
            activity.startActivity(Intent.createChooser(send, "Share using"))
        }

        /** The quotes shown while something loads, one after the other. */
        @JvmStatic
        fun getNextQuote(context: Context): String {
            val quotes = context.resources.getStringArray(R.array.loading_quotes)
            val prefs = PreferenceManager.getDefaultSharedPreferences(context)
            val index = prefs.getInt("quote_index", 0) % quotes.size
            prefs.edit().putInt("quote_index", index + 1).apply()
            return quotes[index]
        }

        /**
         * The screen a link opens: the app's own screens by the first segment of the path, any
         * other link in the link screen (LoadUrlActivity, which hands web links to the browser);
         * null for no link.
         */
        @JvmStatic
        fun parseDeepLink(context: Context, uri: Uri): Intent? {
            val screen = when (uri.pathSegments.firstOrNull()) {
                "home" -> HomeActivity::class.java
                "notifications" -> NotificationActivity::class.java
                "offline" -> OfflineContentActivity::class.java
                "question" -> com.valmerix.activity.QuestionActivity::class.java
                else -> null
            }
            return when {
                screen != null -> Intent(context, screen).setData(uri)
                uri.toString().isNotEmpty() -> Intent(context, com.valmerix.Course.LoadUrlActivity::class.java).putExtra("url", uri.toString())
                else -> null
            }
        }

        /** Whether the user has paid for the plans (the "Infinity" bundle) that open all content. */
        @JvmStatic
        fun hasActiveInfinityBundle(userCacheManager: UserCacheManager?, categoryId: String): Boolean =
            userCacheManager?.getUserData()?.isPremium() == true

        /**
         * Opens a course's notes: on the documents hub its chapters load in place, elsewhere its
         * course screen opens.
         */
        @JvmStatic
        fun openCourseNotes(activity: Activity?, courseId: String, savedCategories: MutableList<com.valmerix.datamodels.CourseItem>?) {
            if (activity is com.valmerix.activity.RecommendedDocActivity) {
                activity.showCourseDocs(courseId)
            } else {
                activity?.startActivity(Intent(activity, com.valmerix.Course.CourseActivity::class.java).putExtra("courseId", courseId))
            }
        }

        /** Tells the user that the action needs the internet, which is off. */
        @JvmStatic
        fun noInternetDialog(activity: Activity) {
            android.app.AlertDialog.Builder(activity)
                .setTitle(R.string.no_internet)
                .setMessage(R.string.no_internet_message)
                .setPositiveButton(R.string.ok, null)
                .show()
        }

        @JvmStatic
        fun dismissProgress(activity: Activity) {
            LoadingDialogHelper.hide()
        }

        @JvmStatic
        fun hideKeyboard(activity: Activity, view: View) {
            val manager = activity.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
            manager.hideSoftInputFromWindow(view.windowToken, 0)
        }

        @JvmStatic
        fun showKeyboard(activity: Activity, field: EditText) {
            val manager = activity.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
            manager.showSoftInput(field, InputMethodManager.SHOW_IMPLICIT)
        }

        /** Whether phone-number sign-in is switched off on this device (setting hide_otp_login). */
        @JvmStatic
        fun shouldHideOtpLogin(context: Context): Boolean =
            PreferenceManager.getDefaultSharedPreferences(context).getBoolean("hide_otp_login", false)

        /** The user's dark-mode choice: dark_mode_yes, dark_mode_no or dark_mode_system. */
        @JvmStatic
        fun getDarkModeSetting(context: Context): String =
            PreferenceManager.getDefaultSharedPreferences(context).getString("dark_mode", "dark_mode_system")!!

        @JvmStatic
        fun getDarkMode(activity: Activity): String = getDarkModeSetting(activity)

        /** A sheet of the enrolled courses kept in prefs (enrolled_course); a tap opens the course. */
        @JvmStatic
        fun showEnrolledCoursesSheet(activity: Activity, prefs: android.content.SharedPreferences) {
            val type = object : com.google.gson.reflect.TypeToken<ArrayList<com.valmerix.datamodels.Course>>() {}.type
            val courses: ArrayList<com.valmerix.datamodels.Course> =
                com.google.gson.Gson().fromJson(prefs.getString("enrolled_course", "[]"), type) ?: ArrayList()
            val sheet = com.google.android.material.bottomsheet.BottomSheetDialog(activity)
            val list = android.widget.LinearLayout(activity)
            list.orientation = android.widget.LinearLayout.VERTICAL
            for (course in courses) {
                val row = android.widget.TextView(activity)
                row.text = course.courseName
                row.setPadding(48, 32, 48, 32)
                row.setOnClickListener {
                    sheet.dismiss()
                    ContentNavigator.openCourse(activity, course.courseId)
                }
                list.addView(row)
            }
            if (courses.isEmpty()) {
                list.addView(android.widget.TextView(activity).apply {
                    setText(R.string.no_courses_available)
                    setPadding(48, 32, 48, 32)
                })
            }
            sheet.setContentView(list)
            sheet.show()
        }

        @JvmStatic
        fun checkGooglePlayServices(activity: Activity): Boolean =
            com.google.android.gms.common.GoogleApiAvailability.getInstance()
                .isGooglePlayServicesAvailable(activity) == com.google.android.gms.common.ConnectionResult.SUCCESS

        @JvmStatic
        fun fromHtml(html: String): android.text.Spanned =
            android.text.Html.fromHtml(html, android.text.Html.FROM_HTML_MODE_LEGACY)

        /**
         * The 11-character hash of this app's package and signing certificate that SMS Retriever
         * needs at the end of an OTP message to hand the message to this app.
         */
        @JvmStatic
        fun getAppSignature(context: Context): String {
            val info = context.packageManager.getPackageInfo(context.packageName,
                android.content.pm.PackageManager.GET_SIGNING_CERTIFICATES)
            val signature = info.signingInfo?.apkContentsSigners?.firstOrNull()?.toCharsString() ?: ""
            val digest = java.security.MessageDigest.getInstance("SHA-256")
                .digest("${context.packageName} $signature".toByteArray(Charsets.UTF_8))
            return android.util.Base64.encodeToString(digest.copyOf(9), android.util.Base64.NO_PADDING or android.util.Base64.NO_WRAP)
                .substring(0, 11)
        }

        /** Takes back the reminder to finish signing in, once the user has signed in. */
        @JvmStatic
        fun cancelLoginReminder(context: Context) {
            androidx.core.app.NotificationManagerCompat.from(context).cancel(LOGIN_REMINDER_ID)
        }

        const val LOGIN_REMINDER_ID = 1101

        /** Shows HTML text in the view. */
        @JvmStatic
        fun setText(html: String?, view: android.widget.TextView) {
            view.text = fromHtml(html ?: "")
        }

        /**
         * For a number that already belongs to an account: a sheet offering to sign in to that
         * account with an OTP instead.
         */
        @JvmStatic
        fun showOtpLoginSheet(activity: Activity, phoneNumber: String) {
            val sheet = com.google.android.material.bottomsheet.BottomSheetDialog(activity)
            val view = activity.layoutInflater.inflate(R.layout.otp_login_sheet, null)
            view.findViewById<android.widget.TextView>(R.id.tvOtpLoginMessage).text =
                activity.getString(R.string.number_has_account, phoneNumber)
            view.findViewById<View>(R.id.tvOtpLogin).setOnClickListener {
                sheet.dismiss()
                activity.startActivity(Intent(activity, com.valmerix.signin_signup.ui.LoginOtpActivity::class.java)
                    .putExtra("NUMBER", phoneNumber))
            }
            sheet.setContentView(view)
            sheet.show()
        }

        /** Tells the server which device the signed-in user is on. */
        @JvmStatic
        fun insertDeviceInfo(context: Context, token: String?) {
            val builder = CommonParams.Builder()
            builder.add(token, "token")
            builder.add("YOUR_API_KEY", "apiKey")
            builder.add(Build.MANUFACTURER, "manufacturer")
            builder.add(Build.MODEL, "model")
            builder.add(Build.VERSION.RELEASE, "osVersion")
            builder.add(534, "appVersion")
            RestClient.getApiService().insertDeviceInfo(CommonParams(builder).map).enqueue(object : Callback<FeedbackResponse> {
                override fun onResponse(call: Call<FeedbackResponse>, response: Response<FeedbackResponse>) {}

                override fun onFailure(call: Call<FeedbackResponse>, t: Throwable) {
                    Log.e("insertDeviceInfo", "device info not sent", t)
                }
            })
        }

        /** Reports a failed request to the server as feedback from the screen apiName. */
        @JvmStatic
        fun sendErrorFeedback(context: Context?, code: String, errorBody: String, apiName: String, params: String) {
            val builder = CommonParams.Builder()
            builder.add("YOUR_API_KEY", "apiKey")
            builder.add(apiName, "screen_name")
            builder.add("Error $code: $errorBody Params: $params", "message")
            RestClient.getApiService().sendFeedback(CommonParams(builder).map).enqueue(object : Callback<FeedbackResponse> {
                override fun onResponse(call: Call<FeedbackResponse>, response: Response<FeedbackResponse>) {}

                override fun onFailure(call: Call<FeedbackResponse>, t: Throwable) {
                    Log.e(apiName, "error feedback not sent", t)
                }
            })
        }
            /** Screens that draw their own header set the status bar as the others do. */
        @JvmStatic
        fun setupScreen(activity: Activity) {
            setStatusBarAppearance(activity)
        }

        @JvmStatic
        fun logShareEvent(context: Context, screen: String) {
            logShareClick(context, screen)
        }

        /** Records that a piece of content (its type: "q", "f", "t", ...) was opened from a screen. */
        @JvmStatic
        fun logContentOpened(context: Context, screen: String, type: String?) {
            val bundle = android.os.Bundle()
            bundle.putString("screen", screen)
            bundle.putString("type", type)
            com.google.firebase.analytics.FirebaseAnalytics.getInstance(context).logEvent("content_opened", bundle)
        }

        /** Keeps the next content's title at hand for the next-item bar; nothing is fetched ahead. */
        @JvmStatic
        fun preloadContent(context: Context, content: com.valmerix.datamodels.contentPage.ContentPageList) {
            PreferenceManager.getDefaultSharedPreferences(context).edit().putString("next_content_title", content.title).apply()
        }

        /** Reports a tap on an in-app notification that opened a screen. */
        @JvmStatic
        fun sendNotificationClick(context: Context, title: String?, description: String?, type: String?, typeName: String?) {
            val builder = CommonParams.Builder()
            builder.add(UserCacheManager(context).getToken(), "token")
            builder.add("YOUR_API_KEY", "apiKey")
            builder.add(title, "title")
            builder.add(description, "description")
            builder.add(type, "notificationType")
            builder.add(typeName, "notificationTypeName")
            RestClient.getApiService().saveNotificationClick(CommonParams(builder).map).enqueue(object : Callback<com.valmerix.retrofit2.ApiResponse> {
                override fun onResponse(call: Call<com.valmerix.retrofit2.ApiResponse>, response: Response<com.valmerix.retrofit2.ApiResponse>) {}

                override fun onFailure(call: Call<com.valmerix.retrofit2.ApiResponse>, t: Throwable) {}
            })
        }

        /** The special offer of a screen kind (2 = tests): no offer is known here, so a non-subscriber's view of it is only logged. */
        @JvmStatic
        fun showSpecialOffer(activity: Activity, kind: Int) {
            if (!UserCacheManager(activity).isSubscribed()) {
                logInfinityScreenView(activity, "Special offer")
            }
        }

    

        /** Prepares a screen's window: the app's status bar. */
        @JvmStatic
        fun setupWindow(activity: Activity) = setStatusBarAppearance(activity)

        @JvmStatic
        fun setupActivityWindow(activity: Activity) = setStatusBarAppearance(activity)

        @JvmStatic
        fun prepareActivity(activity: Activity) = setStatusBarAppearance(activity)

        /** The text a placeholder shows while its screen waits for the server: the next quote. */
        @JvmStatic
        fun getLoadingMessage(context: Context): String = getNextQuote(context)

        @JvmStatic
        fun getErrorMessage(context: Context): String = getNextQuote(context)

        /** The first length characters of text, less the blank lines and spaces at its end. */
        @JvmStatic
        fun trimText(text: CharSequence, length: Int): CharSequence {
            var end = minOf(length, text.length)
            while (end > 0 && Character.isWhitespace(text[end - 1])) {
                end--
            }
            return text.subSequence(0, end)
        }

        /** How the device is online, as feedback reports it. */
        @JvmStatic
        fun getMode(activity: Activity): String = getNetworkType(activity)

        /** How the device is online: "WIFI", "MOBILE", or "NONE". */
        @JvmStatic
        fun getNetworkType(context: Context): String {
            val manager = context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
            val info = manager.activeNetworkInfo ?: return "NONE"
            return if (info.type == ConnectivityManager.TYPE_WIFI) "WIFI" else "MOBILE"
        }
            /** Explains once how asking a doubt works. */
        @JvmStatic
        fun showDiscussionInfoDialog(activity: Activity) {
            android.app.AlertDialog.Builder(activity).setMessage(R.string.discussion_info)
                .setPositiveButton(R.string.ok, null).show()
        }

        @JvmStatic
        fun showShimmer(shimmer: com.facebook.shimmer.ShimmerFrameLayout) {
            shimmer.visibility = View.VISIBLE
            shimmer.startShimmer()
        }

        @JvmStatic
        fun hideShimmer(shimmer: com.facebook.shimmer.ShimmerFrameLayout) {
            shimmer.stopShimmer()
            shimmer.visibility = View.GONE
        }

        /** Opens the screen a link leads to (see parseDeepLink); a link that opens nothing is ignored. */
        @JvmStatic
        fun parseUri(uri: Uri, activity: Activity, source: String) {
            parseDeepLink(activity, uri)?.let { activity.startActivity(it) }
        }

        /** Opens the first link of an HTML text. */
        @JvmStatic
        fun openLinkFromHtml(activity: Activity, html: String) {
            val link = Regex("href=[\"']([^\"']+)[\"']").find(html)?.groupValues?.get(1) ?: return
            parseUri(Uri.parse(link), activity, "")
        }

        @JvmStatic
        fun trackScreen(context: Context, screenName: String) {
            logEvent(context, "screen_view", screenName)
        }

        @JvmStatic
        fun logShareClick(context: Context, screenName: String) {
            logEvent(context, "share_click", screenName)
        }

        /** Fills the plans' promotional banner (shown for the category catName). */
        @JvmStatic
        fun setupInfinityBanner(activity: Activity?, card: View, title: android.widget.TextView, subtitle: android.widget.TextView,
                                detail: View, icon: View, label: View, action: View, catName: String) {
            if (activity == null) return
            title.text = activity.getString(R.string.all_that_you_need_to_study)
            subtitle.text = activity.getString(R.string.all_tests_all_videos_all_notes)
        }

        @JvmStatic
        fun logInfinityScreenView(context: Context, source: String) {
            logEvent(context, "infinity_screen_view", source)
        }

        private fun logEvent(context: Context, event: String, screenName: String) {
            val params = android.os.Bundle()
            params.putString("screen_name", screenName)
            com.google.firebase.analytics.FirebaseAnalytics.getInstance(context).logEvent(event, params)
        }

        @JvmStatic
        fun getQuote(context: Context): String = getNextQuote(context)

        @JvmStatic
        fun isNetConnected(context: Context): Boolean = isNetworkConnected(context)

        /** Remembers where the user went to the plans from. */
        fun savePaymentSource(context: Context, source: String) {
            PreferenceManager.getDefaultSharedPreferences(context).edit().putString("payment_source", source).apply()
        }

        @JvmStatic
        fun isNetworkAvailable(context: Context?): Boolean = context != null && isNetworkConnected(context)

        /** The tests of the user's courses not attempted yet. */
        fun openUnattemptedTests(activity: android.app.Activity, preferences: android.content.SharedPreferences) {
            activity.startActivity(android.content.Intent(activity, com.valmerix.activity.UnAttemptedTestActivity::class.java))
        }

        /** A course is locked unless the user has a plan or is enrolled in it. */
        @JvmStatic
        fun isCourseLocked(userCacheManager: UserCacheManager, courseId: String?): Boolean {
            val user = userCacheManager.getUserData() ?: return true
            return !user.isSubscribed() && user.courses?.none { it.courseId?.toString() == courseId } != false
        }

        /** Whether the user's name, email and phone, which the gateway needs, are known; else says so. */
        @JvmStatic
        fun checkUserDetails(preferences: android.content.SharedPreferences?, userCacheManager: UserCacheManager?, activity: Activity): Boolean {
            val user = userCacheManager?.getUserData()
            val complete = user != null && !user.fullName.isNullOrBlank() && !user.email.isNullOrBlank() && !user.phoneNumber.isNullOrBlank()
            if (!complete) {
                android.widget.Toast.makeText(activity, R.string.complete_details_to_pay, android.widget.Toast.LENGTH_LONG).show()
            }
            return complete
        }

        /** Keeps a server list (JSON) on the device under its name, where DiscussTabViewModel reads it. */
        @JvmStatic
        fun saveList(context: Context, listName: String, json: String) {
            val values = android.content.ContentValues()
            values.put("list_name", listName)
            values.put("list_data", json)
            val uri = Uri.withAppendedPath(com.valmerix.sqlite.ContentPageContract.DiscussOfflineContract.CONTENT_URI, listName)
            if (context.contentResolver.update(uri, values, null, null) == 0) {
                context.contentResolver.insert(com.valmerix.sqlite.ContentPageContract.DiscussOfflineContract.CONTENT_URI, values)
            }
        }
    }
}
