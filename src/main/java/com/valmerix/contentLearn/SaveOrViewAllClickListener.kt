/*
 * Handles two buttons on the document screen, and action picks which one. Action 0 returns to the
 * course, either by finishing the activity or by opening CourseActivity. Any other value toggles
 * the content's saved state, with the view model's isSaved flag deciding the direction. That
 * toggle updates the top and bottom save icons together and enqueues addToSavedList or
 * removeFromSavedList. It also shares the activity's lastClickTime and a SAVED_TO_MY_LIST counter
 * in default preferences.
 */
package com.valmerix.contentLearn

import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import com.valmerix.Course.CourseActivity
import com.valmerix.R
import com.valmerix.datamodels.FeedbackResponse
import com.valmerix.retrofit2.CommonParams
import com.valmerix.retrofit2.RestClient
import com.valmerix.util.CommonUtil
import com.valmerix.util.FlashCardRegistry
import retrofit2.Call

/**
 * action selects the branch in onClick: 0 is view-all and every other value is save.
 */
class SaveOrViewAllClickListener(
    private val activity: DocViewerActivity,
    private val action: Int) : View.OnClickListener {

    override fun onClick(view: View) {
        when (action){
            0 -> { // view_all case
                activity.mContVModel.firebaseAnalytics.logEvent("DocScr_view_all_click", null)
                // With entryType 2 the activity just closes, so no new CourseActivity is stacked
                // on top.
                if(activity.entryType==2) {
                    activity.finish()
                }else{
                    val cd = activity.mContVModel.contentDetails.value
                    val bundle = Bundle()
                    bundle.apply {
                        putString("courseId", activity.mContVModel.directCourseId)
                        // The ?. chain stores a null baseCourseId when contentDetails or extra is
                        // missing.
                        putString("baseCourseId", activity.mContVModel.contentDetails?.value?.extra?.baseCourseId)
                    }
                    val intent = Intent(activity, CourseActivity::class.java)
                    intent.putExtras(bundle)
                    activity.startActivity(intent)
                }
            }

            else -> { // save case
                val currentTime = System.currentTimeMillis()
                // Taps within 1.5 s of the last accepted one are ignored. For example, with
                // lastClickTime 10000, a tap at 11200 (gap 1200) does nothing, while a tap at
                // 11600 (gap 1600) proceeds and sets lastClickTime to 11600.
                if ((currentTime - activity.lastClickTime) > 1500){
                    activity.lastClickTime = currentTime

                    // lastClickTime is already updated, so an offline tap still blocks further
                    // taps for 1.5 s.
                    if (!CommonUtil.isNetworkConnected(activity)) {
                        CommonUtil.noInternetDialog(activity)
                        return
                    }

                    // isSaved flips at once, before any server reply.
                    if (!activity.mContVModel.isSaved) {
                        activity.mContVModel.isSaved = true
                        activity.mContVModel.firebaseAnalytics.logEvent("DocScr_Save_click", null)

                        // These !! calls throw if binding, bottomBarBinding or their views are
                        // null, so both bars must exist before this listener fires.
                        activity.binding?.saveIcon!!.setImageResource(R.drawable.ic_bookmark_saved)
                        activity.bottomBarBinding?.bottomSaveIcon!!.setImageResource(R.drawable.ic_bookmark_saved)
                        activity.binding?.saveText!!.setText(R.string.saved_to_my_list)

                        // With an empty contentIdText no request is sent, yet isSaved and the UI
                        // still show the item as saved.
                        if (!TextUtils.isEmpty(activity.mContVModel.contentDetails.value?.contentIdText)) {
                            val builder = CommonParams.Builder()
                            builder.a(activity.mContVModel.userCacheManager?.getToken(), "token")
                            builder.a("YOUR_API_KEY", "apiKey")
                            // Saving sends contentDetails' id as ContentId, whereas removing sends
                            // conId. Type is 1 in both.
                            builder.a(activity.mContVModel.contentDetails.value?.id, "ContentId")
                            builder.a(1, "Type")
                            val params = CommonParams(builder)

                            val call: Call<FeedbackResponse> =
                                RestClient.get().addToSavedList(params.a())
                            val paramsCommon = params.toString()
                            call.enqueue(SaveToListCallback(activity, view, paramsCommon))
                        }
                        // The same counter ladder runs on every API level. Only from Marshmallow
                        // up is it wrapped in a try that prints and swallows exceptions.
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                            try {
                                activity.mContVModel.defaultPreferences.getInt("SAVED_TO_MY_LIST", 0)
                                // SAVED_TO_MY_LIST steps up to a cap. A stored 0 becomes 1 and a 1
                                // becomes 2, each posting FlashCardRegistry. A 2 or more becomes 3
                                // with no post, so only the first two saves notify
                                // FlashCardRegistry.
                                if (activity.mContVModel.defaultPreferences.getInt("SAVED_TO_MY_LIST", 0) == 0) {
                                    activity.mContVModel.defaultPreferences.edit().putInt("SAVED_TO_MY_LIST", 1).apply()
                                    FlashCardRegistry.postValue()
                                } else if (activity.mContVModel.defaultPreferences.getInt("SAVED_TO_MY_LIST", 0) == 1) {
                                    activity.mContVModel.defaultPreferences.edit().putInt("SAVED_TO_MY_LIST", 2).apply()
                                    FlashCardRegistry.postValue()
                                } else {
                                    activity.mContVModel.defaultPreferences.edit().putInt("SAVED_TO_MY_LIST", 3).apply()
                                }
                            }catch (e: Exception){
                                e.printStackTrace()
                            }
                        } else if (activity.mContVModel.defaultPreferences.getInt("SAVED_TO_MY_LIST", 0) == 0) {
                            activity.mContVModel.defaultPreferences.edit().putInt("SAVED_TO_MY_LIST", 1).apply()
                            FlashCardRegistry.postValue()
                        } else if (activity.mContVModel.defaultPreferences.getInt("SAVED_TO_MY_LIST", 0) == 1) {
                            activity.mContVModel.defaultPreferences.edit().putInt("SAVED_TO_MY_LIST", 2).apply()
                            FlashCardRegistry.postValue()
                        } else {
                            activity.mContVModel.defaultPreferences.edit().putInt("SAVED_TO_MY_LIST", 3).apply()
                        }
                    } else {
                        // The unsave path restores the unsaved text and icons and always sends the
                        // removal request, with no contentIdText check.
                        activity.mContVModel.isSaved = false
                        activity.binding?.saveText!!.setText(R.string.save_to_my_list)
                        activity.binding?.saveIcon!!.setImageResource(R.drawable.ic_save_to_m_list_light_mode)
                        activity.bottomBarBinding?.bottomSaveIcon!!.setImageResource(R.drawable.ic_save_grey)
                        val builder = CommonParams.Builder()
                        builder.a(activity.mContVModel.userCacheManager?.getToken(), "token")
                        builder.a("YOUR_API_KEY", "apiKey")
                        builder.a(activity.mContVModel.conId, "ContentId")
                        builder.a(1, "Type")
                        val params = CommonParams(builder)

                        val call: Call<FeedbackResponse> =
                            RestClient.get().removeFromSavedList(params.a())
                        val paramsCommon = params.toString()
                        call.enqueue(RemoveFromListCallback(activity, paramsCommon))
                    }
                }
            }
        }
    }

}
