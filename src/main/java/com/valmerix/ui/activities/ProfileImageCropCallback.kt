/*
 * Takes the file picker's result on the edit-profile screen and uploads the picked image as the
 * profile picture. The image is stored in selectedImageFile, checked against a 2048 KB cap, and
 * sent as multipart parts with the key and token. ImageUploadCallback handles the reply. Picker
 * errors hide the loading dialog and show the error text in a dialog.
 */
package com.valmerix.ui.activities

import com.valmerix.R
import android.widget.Toast
import com.valmerix.commondialog.CommonDialog
import com.valmerix.customViews.LoadingDialogHelper
import com.valmerix.retrofit2.RestClient
import com.valmerix.util.FilePicker
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.MultipartBody
import okhttp3.RequestBody.Companion.asRequestBody
import java.io.File

class ProfileImageCropCallback(
    private val editProfileActivity: EditProfileActivityKot
) : FilePicker.FilePickerCallback {

    override fun onImageSelected(list: ArrayList<File?>?) {

        // Only the first picked file is used.
        editProfileActivity.selectedImageFile = list?.firstOrNull()
        // A null or empty list leaves selectedImageFile null, so nothing is uploaded.
        if (editProfileActivity.selectedImageFile == null) return

        // Dividing the byte length by 1024 gives whole KB. For example, a 3,000,000-byte file is
        // 2929 KB, which is above 2048, so the toast shows and no upload starts. A file of exactly
        // 2048 KB still passes.
        if (editProfileActivity.selectedImageFile?.length()?.div(1024).toString().toInt() > 2048) {
            Toast.makeText(
                editProfileActivity,
                "The image size should be less than 2 MB to upload.",
                Toast.LENGTH_LONG
            ).show()
            return
        }

        // Every character outside A-Z, a-z and 0-9 is removed, so "my pic.jpg" becomes "mypicjpg".
        val cleanPicName = editProfileActivity.selectedImageFile?.name?.replace("[^a-zA-Z0-9]".toRegex(), "")

        val requestFile = editProfileActivity.selectedImageFile?.asRequestBody("image/*".toMediaTypeOrNull())
        val image = requestFile?.let { MultipartBody.Part.createFormData("file", cleanPicName, it) }
        val api = "YOUR_API_KEY"
        val apiKey = MultipartBody.Part.createFormData("apiKey", api)
        val token = editProfileActivity.userCacheManager?.let {
            MultipartBody.Part.createFormData("token", it.getToken())
        }

        // The 3 s and 10 s runnables are posted before the upload is enqueued, and a null runnable
        // or handler skips its post.
        editProfileActivity.shortDelayRunnable?.let { editProfileActivity.shortDelayHandler?.postDelayed(it, 3000) }
        editProfileActivity.longDelayRunnable?.let {
            editProfileActivity.longDelayHandler?.postDelayed(it, 10000)
        }

        // The enqueue call returns at once, and ImageUploadCallback receives the reply along with
        // a text built from the token and the key.
        RestClient.getUploadInterface().uploadProfileImage(image, apiKey, token).enqueue(
            ImageUploadCallback(
                editProfileActivity,
                "{token: ${editProfileActivity.userCacheManager?.getToken()}, apiKey: $api}"
            )
        )
    }

    override fun onError(s: String?) {
        LoadingDialogHelper.hide()
        CommonDialog(editProfileActivity).show(
            null,
            "Cropping picture failed with error: $s. Please try again",
            editProfileActivity.getString(R.string.okay),
            false
        ) { -> }
    }
}
