package com.valmerix.activity;

import android.widget.Toast;

import com.valmerix.datamodels.FeedbackResponse;
import com.valmerix.retrofit2.APIError;
import com.valmerix.retrofit2.ResponseResolver;

/** The title of a linked image's page: the image goes into the editor under that title, or the refusal shows. */
public final class ImageTitleCallback extends ResponseResolver<FeedbackResponse> {
    private final EditorActivity editorActivity;

    public ImageTitleCallback(ImageLinkClickListener listener, EditorActivity editorActivity, String params) {
        super(editorActivity, "GetYouTubeVideoTitle", params);
        this.editorActivity = editorActivity;
    }

    @Override
    public void success(FeedbackResponse response) {
        editorActivity.richEditor.insertImage(editorActivity.videoUrl, response.getMessage());
    }

    @Override
    public void failure(APIError error) {
        Toast.makeText(editorActivity, error.getErrorMessage(), Toast.LENGTH_SHORT).show();
    }
}
