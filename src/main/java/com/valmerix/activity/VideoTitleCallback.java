package com.valmerix.activity;

import com.valmerix.datamodels.FeedbackResponse;
import com.valmerix.retrofit2.ResponseResolver;

/** The title of a linked YouTube video: the link goes into the editor under that title. */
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
}
