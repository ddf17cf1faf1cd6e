package androidx.core.app;

import android.app.Activity;

/** The app's permission helpers, under the short name its callers use. */
public final class b {
    private b() {
    }

    public static void a(int requestCode, Activity activity, String[] permissions) {
        ActivityCompat.requestPermissions(activity, permissions, requestCode);
    }

    public static boolean b(Activity activity, String permission) {
        return ActivityCompat.shouldShowRequestPermissionRationale(activity, permission);
    }
}
