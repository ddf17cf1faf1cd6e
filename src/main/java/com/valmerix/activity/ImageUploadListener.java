/*
 * Receives the file picked for the rich editor and uploads it as a multipart image with apiKey and
 * token parts. On success it inserts the returned URL into the RichEditor through two JavaScript
 * calls. Success, failure and the picker's onError each dismiss the shared loading dialog.
 */
package com.valmerix.activity;

import com.valmerix.customViews.LoadingDialogHelper;
import com.valmerix.datamodels.FeedbackResponse;
import com.valmerix.retrofit2.APIError;
import com.valmerix.retrofit2.ResponseResolver;
import com.valmerix.retrofit2.RestClient;
import com.valmerix.util.FilePicker;

import java.io.File;
import java.util.ArrayList;

import jp.wasabeef.richeditor.RichEditor;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

public final class ImageUploadListener implements FilePicker.FilePickerCallback {
    public final EditorActivity editorActivity;

    public ImageUploadListener(EditorActivity editorActivity) {
        this.editorActivity = editorActivity;
    }

    @Override
    public final void onFilesPicked(ArrayList<File> arrayList) {
        // Only the first picked file is uploaded; an empty list throws IndexOutOfBoundsException
        // here.
        File file = arrayList.get(0);
        EditorActivity editorActivity = this.editorActivity;
        editorActivity.imageFile = file;
        MultipartBody.Part filePart = MultipartBody.Part.createFormData("file", file.getName(), RequestBody.create(MediaType.parse("image/*"), editorActivity.imageFile));
        MultipartBody.Part apiKeyPart = MultipartBody.Part.createFormData("apiKey", "YOUR_API_KEY");
        MultipartBody.Part tokenPart = MultipartBody.Part.createFormData("token", editorActivity.userCacheManager.getToken());
        RestClient.getUploadApiService().uploadImage(filePart, apiKeyPart, tokenPart).enqueue(new ResponseResolver<FeedbackResponse>(editorActivity, "addImage", "{token: " + editorActivity.userCacheManager.getToken() + ", apiKey: YOUR_API_KEY}") {
            @Override
            public final void failure(APIError aPIError) {
                LoadingDialogHelper.dismiss();
            }

            @Override
            public void success(FeedbackResponse feedbackResponse) {
                LoadingDialogHelper.dismiss();
                RichEditor richEditor = ImageUploadListener.this.editorActivity.richEditor;
                // The message field of the reply is used as the image URL.
                String imageUrl = feedbackResponse.getMessage();
                // escape the URL for use inside a JavaScript string literal
                if (imageUrl != null) {
                    // Backslashes are doubled before quotes are escaped, so the backslash added in
                    // front of a quote is not doubled again; for example, it's becomes it\'s.
                    imageUrl = imageUrl.replace("\\", "\\\\").replace("'", "\\'");
                }
                // The two loads run in order: prepareInsert first, then insertImage with the
                // escaped URL and the alt text Image.
                richEditor.loadUrl("javascript:RE.prepareInsert();");
                richEditor.loadUrl("javascript:RE.insertImage('" + imageUrl + "', 'Image');");
            }
        });
    }

    @Override
    public final void onError(String str) {
        LoadingDialogHelper.dismiss();
    }
}
