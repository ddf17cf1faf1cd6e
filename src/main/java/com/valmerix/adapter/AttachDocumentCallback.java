/*
 * Completes the request made for an attached document. Either outcome first dismisses the progress
 * loader. Success passes the tapped row's title and the returned URL to the adapter's link
 * listener, and failure shows the error as a short toast.
 */
package com.valmerix.adapter;

import android.app.Activity;
import android.widget.Toast;

import com.valmerix.customViews.ProgressLoader;
import com.valmerix.datamodels.FeedbackResponse;
import com.valmerix.retrofit2.APIError;
import com.valmerix.retrofit2.ResponseResolver;

/** The link made for an attached document, handed to the editor. */
public final class AttachDocumentCallback extends ResponseResolver<FeedbackResponse> {
    private final AttachDocumentListener listener;

    public AttachDocumentCallback(AttachDocumentListener listener, Activity activity, String params) {
        super(activity, "CreateWebUrl", params);
        this.listener = listener;
    }

    @Override
    public void success(FeedbackResponse response) {
        ProgressLoader.dismiss();
        AttachmentAdapter adapter = listener.adapter;
        // The title is looked up again by the listener's stored position, so it comes from the
        // attachments list as it is when the response arrives.
        adapter.linkListener.onLink(adapter.attachments.get(listener.position).getTitle(), response.getUrl());
    }

    @Override
    public void failure(APIError error) {
        ProgressLoader.dismiss();
        Toast.makeText(context, error.getErrorMessage(), Toast.LENGTH_SHORT).show();
    }
}
