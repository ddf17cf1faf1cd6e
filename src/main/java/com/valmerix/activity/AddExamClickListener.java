package com.valmerix.activity;

import android.view.View;

/** The package card's own tap closes it (its "View plans" button opens the plans instead). */
public final class AddExamClickListener implements View.OnClickListener {
    @Override
    public void onClick(View view) {
        view.setVisibility(View.GONE);
    }
}
