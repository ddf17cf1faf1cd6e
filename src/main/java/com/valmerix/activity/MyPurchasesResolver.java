/*
 * Fills MyPurchasesActivity's purchase list from GetMyPurchases. success copies the reply into the
 * activity's purchases list and builds the adapter the first time only. It then refreshes the
 * adapter, toggles the empty text and View all link, and swaps the placeholder for the main
 * layout. On failure the placeholder stays and shows the error text, with the progress wheel
 * stopped and hidden.
 */
package com.valmerix.activity;

import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.google.gson.JsonObject;
import com.valmerix.adapter.MyPurchasesAdapter;
import com.valmerix.retrofit2.APIError;
import com.valmerix.retrofit2.ResponseResolver;

import java.util.ArrayList;

/** Lists the user's purchases, the first three until View all; none shows the empty state. */
public class MyPurchasesResolver extends ResponseResolver<ArrayList<JsonObject>> {
    private final MyPurchasesActivity activity;

    public MyPurchasesResolver(MyPurchasesActivity activity, String params) {
        super(activity, "GetMyPurchases", params);
        this.activity = activity;
    }

    @Override
    @SuppressWarnings("unchecked")
    public void success(ArrayList<JsonObject> body) {
        activity.purchases.clear();
        activity.purchases.addAll(body);
        // Built once and kept on the activity, so later replies reuse it and only call refresh.
        if (activity.adapter == null) {
            activity.adapter = new MyPurchasesAdapter(activity.purchases, 3);
            activity.binding.rvPurchases.setLayoutManager(new LinearLayoutManager(activity));
            activity.binding.rvPurchases.setAdapter(activity.adapter);
        }
        activity.adapter.refresh();
        activity.binding.tvNoPurchases.setVisibility(body.isEmpty() ? View.VISIBLE : View.GONE);
        // View all appears only when there are more purchases than the adapter shows. If
        // visibleCount is 3, for example, four purchases show it and three do not.
        activity.binding.tvViewallBuyTogether.setVisibility(body.size() > activity.adapter.visibleCount ? View.VISIBLE : View.GONE);
        showList();
    }

    @Override
    public void failure(APIError error) {
        activity.binding.tvPlaceholder.setText(error.getErrorMessage());
        activity.binding.progressWheel.stopSpinning();
        activity.binding.progressWheel.setVisibility(View.GONE);
    }

    private void showList() {
        activity.binding.progressWheel.stopSpinning();
        activity.binding.rlPlaceholder.setVisibility(View.GONE);
        activity.binding.llMainLayout.setVisibility(View.VISIBLE);
    }
}
