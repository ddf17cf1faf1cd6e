package com.valmerix.databinding;

import android.view.View;
import android.widget.TextView;

import com.airbnb.lottie.LottieAnimationView;
import com.valmerix.R;

/** View binding of include_placeholder: the empty, loading and no-internet states of a list. */
public final class IncludePlaceholderBinding {
    public final View placeholderLayout;
    public final View noInternetView;
    public final View noResultsView;
    public final View llEmpty;
    public final View loadingView;
    public final TextView tvPlaceholderMessage;
    public final LottieAnimationView animationView;
    public final View btnJoinCourse;
    public final View btnRetry;

    private IncludePlaceholderBinding(View root) {
        placeholderLayout = root;
        noInternetView = root.findViewById(R.id.noInternetView);
        noResultsView = root.findViewById(R.id.noResultsView);
        llEmpty = noResultsView;
        loadingView = root.findViewById(R.id.loadingView);
        tvPlaceholderMessage = root.findViewById(R.id.tvPlaceholderMessage);
        animationView = root.findViewById(R.id.animationView);
        btnJoinCourse = root.findViewById(R.id.btnJoinCourse);
        btnRetry = root.findViewById(R.id.btnRetry);
    }

    public static IncludePlaceholderBinding bind(View view) {
        return new IncludePlaceholderBinding(view);
    }
}
