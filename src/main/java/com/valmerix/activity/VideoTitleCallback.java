package com.valmerix.activity;

import android.widget.Toast;

import com.valmerix.datamodels.FeedbackResponse;
import com.valmerix.retrofit2.APIError;
import com.valmerix.retrofit2.ResponseResolver;

/** The title of a linked YouTube video: the link goes into the editor under that title, or the refusal shows. */
public final class VideoTitleCallback extends ResponseResolver<FeedbackResponse> {
    private final EditorActivity editorActivity;

    public VideoTitleCallback(VideoLinkClickListener listener, EditorActivity editorActivity, String params) {
        super(editorActivity, "GetYouTubeVideoTitle", params);
        this.editorActivity = editorActivity;
    }

    @Override
    public void success(FeedbackResponse response) {
        editorActivity.richEditor.insertLink(editorActivity.videoUrl, response.getMessage());
    }

    @Override
    public void failure(APIError error) {
        Toast.makeText(editorActivity, error.getErrorMessage(), Toast.LENGTH_SHORT).show();
    }
}
