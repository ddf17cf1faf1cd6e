/*
 * Fills MyPurchasesActivity's buy-together container from a JSON array of bundles, one TextView
 * per element showing its bundleTitle. The shimmer is hidden when the stream ends, whether by
 * completion or by error.
 */
package com.valmerix.activity;

import android.view.View;
import android.widget.TextView;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;

import io.reactivex.rxjava3.core.Observer;
import io.reactivex.rxjava3.disposables.Disposable;

/** Shows the bundles offered together with the user's category, a row each, once the shimmer ends. */
public class BuyTogetherContentObserver implements Observer<JsonArray> {
    private final MyPurchasesActivity activity;

    public BuyTogetherContentObserver(MyPurchasesActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSubscribe(Disposable d) {
    }

    @Override
    public void onNext(JsonArray bundles) {
        // The container is cleared first, so a repeated emission replaces the rows instead of
        // adding to them. An empty array leaves the container empty.
        activity.binding.llBuyTogether.removeAllViews();
        for (JsonElement bundle : bundles) {
            TextView row = new TextView(activity);
            row.setText(bundle.getAsJsonObject().get("bundleTitle").getAsString());
            activity.binding.llBuyTogether.addView(row);
        }
    }

    @Override
    public void onError(Throwable e) {
        activity.binding.lrShimmer.setVisibility(View.GONE);
    }

    @Override
    public void onComplete() {
        activity.binding.lrShimmer.setVisibility(View.GONE);
    }
}
