package com.valmerix.activity;

import android.text.Html;
import android.text.Spanned;

/** The app's text helper. */
public final class ChangeExamTutorialHelper {
    private ChangeExamTutorialHelper() {
    }

    /** The change-exam tutorial line, with its title in bold. */
    public static Spanned tutorialText() {
        return Html.fromHtml("tutorial on <b>How to Change exam?</b>", Html.FROM_HTML_MODE_LEGACY);
    }
}
