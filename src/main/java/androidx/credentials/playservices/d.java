package androidx.credentials.playservices;

import android.content.Intent;

import com.valmerix.signin_signup.ui.LoginActivity;
import com.valmerix.fragment.ExploreCourseFragment;

/** The app's step to sign-in from the explore screen when no user is kept (site 7), under the short name its caller uses. */
public final class d implements Runnable {
    private final ExploreCourseFragment fragment;

    public d(ExploreCourseFragment fragment, int site) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        if (fragment.isAdded()) {
            fragment.startActivity(new Intent(fragment.requireActivity(), LoginActivity.class));
        }
    }
}
