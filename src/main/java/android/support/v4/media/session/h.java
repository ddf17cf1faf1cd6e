package android.support.v4.media.session;

/** The app's text helper, under the short name its callers use. */
public final class h {
    private h() {
    }

    /** prefix, the number, then suffix: "Day 3 out of 7". */
    public static String f(int n, String prefix, String suffix) {
        return prefix + n + suffix;
    }
}
