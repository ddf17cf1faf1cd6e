package androidx.appcompat.app;

import android.text.Html;
import android.text.Spanned;

/** The app's text helper, under the short name its caller uses. */
public final class s {
    private s() {
    }

    /** The change-exam tutorial line, with its title in bold. */
    public static Spanned e() {
        return Html.fromHtml("tutorial on <b>How to Change exam?</b>", Html.FROM_HTML_MODE_LEGACY);
    }
}
