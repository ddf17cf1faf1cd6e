/*
 * Makes a span of styled text clickable and passes the tapped view, along with the wrapped
 * URLSpan's address, to the callback, which decides what the tap does.
 */
package com.valmerix.util;

import android.text.style.ClickableSpan;
import android.text.style.URLSpan;
import android.view.View;

import com.valmerix.callback.UrlClickCallback;

/** A link in a text whose tap goes to a UrlClickCallback. */
public class UrlClickSpan extends ClickableSpan {
    private final UrlClickCallback callback;
    private final URLSpan span;

    public UrlClickSpan(UrlClickCallback callback, URLSpan span) {
        this.callback = callback;
        this.span = span;
    }

    @Override
    public void onClick(View widget) {
        callback.onUrlClick(widget, span.getURL());
    }
}
