package androidx.navigation;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.view.View;

/** The app's navigation helper, under the short name its callers use. */
public final class G {
    private G() {
    }

    /** The screen that the container view stands in. */
    public static Activity a(View container) {
        Context context = container.getContext();
        while (context instanceof ContextWrapper && !(context instanceof Activity)) {
            context = ((ContextWrapper) context).getBaseContext();
        }
        return (Activity) context;
    }
}
