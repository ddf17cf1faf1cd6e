/*
 * Holds the watch-video sheet's RelativeLayout root and its three text views, all passed in by the
 * caller, which does the lookups.
 */
package com.valmerix.databinding;

import android.widget.RelativeLayout;
import android.widget.TextView;

/** The views of layout bottom_sheet_watch_video. */
public final class BottomSheetWatchVideoBinding {
    public final RelativeLayout rootView;
    public final TextView cancelButton;
    public final TextView tvTutorial;
    public final TextView watchVideo;

    /**
     * Fields are final and set once here. There is no getRoot, so callers read rootView directly.
     */
    public BottomSheetWatchVideoBinding(RelativeLayout rootView, TextView cancelButton, TextView tvTutorial, TextView watchVideo) {
        this.rootView = rootView;
        this.cancelButton = cancelButton;
        this.tvTutorial = tvTutorial;
        this.watchVideo = watchVideo;
    }
}
