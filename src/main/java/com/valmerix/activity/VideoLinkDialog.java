package com.valmerix.activity;

import android.content.DialogInterface;
import android.view.View;

/** Asks the editor for a video link to insert, as ImageLinkDialog does; OK is VideoLinkClickListener. */
public final class VideoLinkDialog extends ImageLinkDialog {
    public VideoLinkDialog(EditorActivity editorActivity) {
        super(editorActivity);
    }

    @Override
    protected View.OnClickListener okListener(DialogInterface dialog) {
        return new VideoLinkClickListener(this, dialog);
    }
}
