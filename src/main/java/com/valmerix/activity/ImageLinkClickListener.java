/*
 * Reads the link typed into the image link dialog and stores it, with a derived video id, on the
 * editor activity. It then asks the server for the video title with token, apiKey and VideoId. The
 * reply goes to ImageTitleCallback, and the dialog closes once the request is queued.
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

public final class ImageLinkClickListener implements View.OnClickListener {
    public final DialogInterface dialog;
    public final ImageLinkDialog linkDialog;

    public ImageLinkClickListener(ImageLinkDialog imageLinkDialog, DialogInterface dialogInterface) {
        this.linkDialog = imageLinkDialog;
        this.dialog = dialogInterface;
    }

    @Override
    public final void onClick(View view) {
        ImageLinkDialog videoLinkDialog = this.linkDialog;
        try {
            EditorActivity editorActivity2 = videoLinkDialog.editorActivity;
            EditorActivity editorActivity3 = videoLinkDialog.editorActivity;
            editorActivity2.videoUrl = videoLinkDialog.linkInput.getText().toString().trim();
            // An empty link does nothing and leaves the dialog open.
            if (!editorActivity3.videoUrl.isEmpty()) {
                Uri parse = Uri.parse(editorActivity3.videoUrl);
                // The id is the v query parameter when present, so a query of v=abc yields abc;
                // otherwise it is the last path segment, so a path ending in /abc also yields abc.
                if (!TextUtils.isEmpty(parse.getQueryParameter("v"))) {
                    editorActivity3.videoId = parse.getQueryParameter("v");
                } else {
                    editorActivity3.videoId = parse.getLastPathSegment();
                }
                CommonParams.Builder _builder = new CommonParams.Builder();
                _builder.add(editorActivity3.userCacheManager.getToken(), "token");
                _builder.add("YOUR_API_KEY", "apiKey");
                _builder.add(editorActivity3.videoId, "VideoId");
                CommonParams commonParams = new CommonParams(_builder);
                RestClient.getApiService().getYouTubeVideoTitle(commonParams.getMap()).enqueue(new ImageTitleCallback(this, editorActivity3, commonParams.toString()));
                this.dialog.dismiss();
            }
        } catch (Exception e) {
            e.printStackTrace();
            Toast.makeText(videoLinkDialog.editorActivity, R.string.please_enter_valid_link, Toast.LENGTH_SHORT).show();
        }
    }
}
