package androidx.credentials.playservices.controllers;

import com.valmerix.datamodels.CourseListResponse;
import com.valmerix.fragment.CachedCoursesLoader;

/** The app's background tasks, under the short name their callers use. Case 13 keeps a course page for its category. */
public final class BeginSignIn {
    private BeginSignIn() {
    }

    public static Runnable b(int action, Object owner, Object value) {
        return () -> {
            if (action == 13) {
                CachedCoursesLoader.remember((CourseListResponse) value);
            }
        };
    }
}
