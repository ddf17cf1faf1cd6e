package androidx.compose.runtime;

/** The app's text helper, under the short name its callers use. */
public final class r0 {
    private r0() {
    }

    /** Appends the number and then the text to sb, and returns all of sb. */
    public static String i(StringBuilder sb, int n, String text) {
        return sb.append(n).append(text).toString();
    }
}
