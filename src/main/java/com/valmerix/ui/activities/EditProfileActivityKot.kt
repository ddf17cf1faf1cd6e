/*
 * Screen where the signed-in user changes name and picture. The name is saved through
 * updateProfile, which the sheet's save listener reaches through this activity. A picked image
 * goes from onActivityResult to FilePicker and the crop callback. The two handlers and their
 * runnables are created here but posted elsewhere, and ImageUploadCallback removes them through
 * these properties, so they must exist before any upload starts.
 */
package com.valmerix.ui.activities

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.View
import android.widget.TextView
import android.widget.Toast
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.valmerix.R
import com.valmerix.activity.BaseActivity
import com.valmerix.customViews.LoadingDialogHelper
import com.valmerix.activity.MixedActionClickListener
import com.valmerix.databinding.DialogEditNameBinding
import com.valmerix.databinding.ToolbarBinding
import com.valmerix.datamodels.FeedbackResponse
import com.valmerix.retrofit2.CommonParams
import com.valmerix.retrofit2.RestClient
import com.valmerix.util.FilePicker
import com.valmerix.util.UserCacheManager
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response
import java.io.File

/**
 * Edits the signed-in user's name (in a sheet) and picture (picked, then uploaded by
 * ProfileImageCropCallback). While a picture uploads, a loading dialog shows after 3 s and a
 * "still uploading" note after 10 s, unless the answer came first.
 */
class EditProfileActivityKot : BaseActivity() {
    /**
     * Set in onCreate and used by the request callbacks for their toasts.
     */
    lateinit var mContext: Context
    var userCacheManager: UserCacheManager? = null
    var selectedImageFile: File? = null
    /**
     * Java code reads these four properties through their Kotlin getters, such as
     * getShortDelayHandler, so renaming them changes the names other classes call.
     */
    var shortDelayHandler: Handler? = null
    var shortDelayRunnable: Runnable? = null
    var longDelayHandler: Handler? = null
    var longDelayRunnable: Runnable? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_edit_profile)
        mContext = this
        // Created before the views below read the cached name.
        userCacheManager = UserCacheManager(this)
        val toolbar = ToolbarBinding.bind(findViewById(R.id.toolbar))
        toolbar.titleText.setText(R.string.edit_profile)
        toolbar.backButton.visibility = View.VISIBLE
        toolbar.backButton.setOnClickListener { finish() }
        findViewById<TextView>(R.id.tvName).text = userCacheManager?.getUserData()?.getFullName()
        // The picked file comes back through onActivityResult under REQUEST_IMAGE.
        findViewById<View>(R.id.tvChangePicture).setOnClickListener { FilePicker.pick(this, "image/*", REQUEST_IMAGE) }
        findViewById<View>(R.id.tvEditName).setOnClickListener { showNameSheet() }
        shortDelayHandler = Handler(Looper.getMainLooper())
        shortDelayRunnable = Runnable { LoadingDialogHelper.show(this) }
        longDelayHandler = Handler(Looper.getMainLooper())
        longDelayRunnable = Runnable { Toast.makeText(this, R.string.still_uploading, Toast.LENGTH_SHORT).show() }
    }

    @Deprecated("Deprecated in Java")
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // A cancelled pick or any other request code is ignored.
        if (requestCode == REQUEST_IMAGE && resultCode == RESULT_OK) {
            FilePicker.onPicked(this, data, ProfileImageCropCallback(this))
        }
    }

    private fun showNameSheet() {
        val sheet = BottomSheetDialog(this)
        val binding = DialogEditNameBinding.inflate(layoutInflater)
        binding.etName.setText(userCacheManager?.getUserData()?.getFullName())
        sheet.setContentView(binding.root)
        binding.btnSave.setOnClickListener(MixedActionClickListener(binding, this, sheet, 2))
        sheet.show()
    }

    /** Saves the given name, picture and about text (an empty one stays as it was). */
    fun updateProfile(fullName: String, userImage: String, about: String, showMessage: Boolean) {
        val builder = CommonParams.Builder()
        builder.add(userCacheManager?.getToken(), "token")
        builder.add("YOUR_API_KEY", "apiKey")
        builder.add(fullName, "fullName")
        builder.add(userImage, "userImage")
        builder.add(about, "about")
        RestClient.getApiService().updateProfile(CommonParams(builder).map).enqueue(object : Callback<FeedbackResponse> {
            override fun onResponse(call: Call<FeedbackResponse>, response: Response<FeedbackResponse>) {
                // A missing body is handled as a failure, so the user sees the generic error.
                // Returning onFailure's Unit ends this callback.
                val body = response.body() ?: return onFailure(call, IllegalStateException())
                val user = userCacheManager?.getUserData()
                // Here success means status 200. An empty name is still sent, but it is never
                // written to the cache or the screen, so the cached name stays.
                if (user != null && fullName.isNotEmpty() && body.getStatus() == 200) {
                    user.setFullName(fullName)
                    userCacheManager?.saveUserData(user)
                    findViewById<TextView>(R.id.tvName).text = fullName
                }
                // The server's message is shown whatever its status, whenever the caller asked for
                // it.
                if (showMessage) Toast.makeText(mContext, body.message, Toast.LENGTH_SHORT).show()
            }

            override fun onFailure(call: Call<FeedbackResponse>, t: Throwable) {
                Toast.makeText(mContext, R.string.something_went_wrong, Toast.LENGTH_SHORT).show()
            }
        })
    }

    companion object {
        /**
         * Must differ from this activity's other request codes, because onActivityResult tells
         * results apart by this code alone.
         */
        const val REQUEST_IMAGE = 301
    }
}
