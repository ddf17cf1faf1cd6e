/*
 * Wraps an include_placeholder view and looks up its no-internet, no-results and loading states,
 * plus a message, an animation and two buttons. Several fields alias one another, so screens that
 * use different names reach the same view.
 */
package com.valmerix.databinding;

import android.view.View;
import android.widget.TextView;

import com.airbnb.lottie.LottieAnimationView;
import com.valmerix.R;

/** View binding of include_placeholder: the empty, loading and no-internet states of a list. */
public final class IncludePlaceholderBinding {
    public final View placeholderLayout;
    public final View llPlaceholder;
    public final View noInternetView;
    public final View noResultsView;
    public final View llEmpty;
    public final View loadingView;
    public final TextView tvPlaceholderMessage;
    public final LottieAnimationView animationView;
    public final View btnJoinCourse;
    public final View btnRetry;
    public final TextView tvTryAgain;

    private IncludePlaceholderBinding(View root) {
        // placeholderLayout and llPlaceholder both hold the root passed to bind.
        placeholderLayout = root;
        llPlaceholder = root;
        noInternetView = root.findViewById(R.id.noInternetView);
        noResultsView = root.findViewById(R.id.noResultsView);
        // llEmpty is the same view as noResultsView, not a separate lookup.
        llEmpty = noResultsView;
        loadingView = root.findViewById(R.id.loadingView);
        tvPlaceholderMessage = root.findViewById(R.id.tvPlaceholderMessage);
        animationView = root.findViewById(R.id.animationView);
        btnJoinCourse = root.findViewById(R.id.btnJoinCourse);
        btnRetry = root.findViewById(R.id.btnRetry);
        tvTryAgain = root.findViewById(R.id.tvTryAgain);
    }

    /**
     * The view must be non-null, because the constructor calls findViewById on it directly.
     */
    public static IncludePlaceholderBinding bind(View view) {
        return new IncludePlaceholderBinding(view);
    }
}
