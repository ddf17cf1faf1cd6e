package com.valmerix.activity;

import android.content.Intent;
import android.view.View;

import com.valmerix.home.HomeActivity;

/** From the limit panel to home's learn tab (tab 0); the messaging hub closes. */
public final class GoToLearnClickListener implements View.OnClickListener {
    private final DiscussActivity activity;

    public GoToLearnClickListener(DiscussActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        Intent intent = new Intent(activity, HomeActivity.class);
        intent.putExtra("tab_index", 0);
        activity.startActivity(intent);
        activity.finish();
    }
}
