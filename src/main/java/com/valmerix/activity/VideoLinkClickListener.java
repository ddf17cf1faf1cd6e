/*
 * Reads the link typed into the video link dialog and saves the trimmed text as the editor's
 * videoUrl along with a derived videoId. It then requests the video's title with token, apiKey and
 * VideoId. VideoTitleCallback receives the reply, and the dialog is dismissed only after the
 * request is queued.
 */
package com.valmerix.activity;

import com.valmerix.R;
import android.content.DialogInterface;
import android.net.Uri;
import android.text.TextUtils;
import android.view.View;
import android.widget.Toast;

import com.valmerix.retrofit2.CommonParams;
import com.valmerix.retrofit2.RestClient;

public final class VideoLinkClickListener implements View.OnClickListener {
    public final DialogInterface dialog;
    public final VideoLinkDialog linkDialog;

    public VideoLinkClickListener(VideoLinkDialog videoLinkDialog, DialogInterface dialogInterface) {
        this.linkDialog = videoLinkDialog;
        this.dialog = dialogInterface;
    }

    @Override
    public final void onClick(View view) {
        VideoLinkDialog videoLinkDialog = this.linkDialog;
        try {
            EditorActivity editorActivity = videoLinkDialog.editorActivity;
            // Both locals hold the same activity, so the videoUrl written through one is read
            // through the other.
            EditorActivity editorActivity2 = videoLinkDialog.editorActivity;
            editorActivity.videoUrl = videoLinkDialog.linkInput.getText().toString().trim();
            if (!editorActivity2.videoUrl.isEmpty()) {
                Uri parse = Uri.parse(editorActivity2.videoUrl);
                // A v query parameter takes precedence, so v=abc gives abc; without one the last
                // path segment is used, so a path ending in /abc also gives abc.
                if (!TextUtils.isEmpty(parse.getQueryParameter("v"))) {
                    editorActivity2.videoId = parse.getQueryParameter("v");
                } else {
                    editorActivity2.videoId = parse.getLastPathSegment();
                }
                CommonParams.Builder _builder = new CommonParams.Builder();
                _builder.add(editorActivity2.userCacheManager.getToken(), "token");
                _builder.add("YOUR_API_KEY", "apiKey");
                _builder.add(editorActivity2.videoId, "VideoId");
                CommonParams commonParams = new CommonParams(_builder);
                RestClient.getApiService().getYouTubeVideoTitle(commonParams.getMap()).enqueue(new VideoTitleCallback(this, editorActivity2, commonParams.toString()));
                this.dialog.dismiss();
            }
        } catch (Exception e) {
            e.printStackTrace();
            Toast.makeText(videoLinkDialog.editorActivity, R.string.please_enter_valid_link, Toast.LENGTH_SHORT).show();
        }
    }
}
