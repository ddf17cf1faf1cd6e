package com.valmerix.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;

import com.valmerix.R;
import com.valmerix.util.ProgressWheel;

/** The views of layout place_holder: loading, empty and offline states. */
public final class PlaceHolderBinding {
    public final View root;
    public final RelativeLayout placeholderLayout;
    public final TextView placeholderText;
    /** The same text view as placeholderText, under the name the class lists use. */
    public final TextView messageText;
    public final ProgressWheel progressWheel;
    public final View noInternetView;
    public final Button retryButton;
    /** The placeholder's button, under the name the recommended tests use. */
    public final Button btnAction;
    public final CardView offlineCard;
    /** The same views under the other names the screens use. */
    public final RelativeLayout rlPlaceholder;
    public final TextView tvPlaceholder;
    public final View llNoInternet;
    public final Button ivRetry;
    public final Button tryAgainButton;
    public final Button actionButton;
    public final Button tvRetry;
    public final CardView cvOfflineContent;
    public final CardView offlineContentCard;
    /** The loading state and its quote, under the names the gift steps screen uses. */
    public final RelativeLayout container;
    public final TextView tvQuote;

    private PlaceHolderBinding(View root) {
        this.root = root;
        placeholderLayout = root.findViewById(R.id.placeholderLayout);
        placeholderText = root.findViewById(R.id.placeholderText);
        messageText = placeholderText;
        progressWheel = root.findViewById(R.id.progressWheel);
        noInternetView = root.findViewById(R.id.noInternetView);
        retryButton = root.findViewById(R.id.retryButton);
        offlineCard = root.findViewById(R.id.offlineCard);
        rlPlaceholder = placeholderLayout;
        tvPlaceholder = placeholderText;
        llNoInternet = noInternetView;
        ivRetry = retryButton;
        btnAction = retryButton;
        tryAgainButton = retryButton;
        actionButton = retryButton;
        tvRetry = retryButton;
        cvOfflineContent = offlineCard;
        offlineContentCard = offlineCard;
        container = placeholderLayout;
        tvQuote = placeholderText;
    }

    public static PlaceHolderBinding bind(View root) {
        return new PlaceHolderBinding(root);
    }

    public View getRoot() {
        return root;
    }
}
