package com.valmerix.callback;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

/** What a tapped link in a text does: by default it opens the link in the browser. */
public interface UrlClickCallback {
    default void onUrlClick(View widget, String url) {
        widget.getContext().startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
    }
}
