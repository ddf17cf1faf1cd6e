/*
 * Shows the user's class groups with a toolbar whose back button closes the screen. The fragment
 * is added once, on first creation.
 */
package com.valmerix.leaderboardgroupchat;

import android.os.Bundle;
import android.view.View;

import com.valmerix.R;
import com.valmerix.activity.BaseActivity;
import com.valmerix.databinding.ToolbarBinding;
import com.valmerix.fragment.ClassGroupFragment;

/** The screen of the user's class groups (ClassGroupFragment). */
public class MyClassesActivity extends BaseActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_classes);
        ToolbarBinding toolbar = ToolbarBinding.bind(findViewById(R.id.toolbar));
        toolbar.titleText.setText(R.string.my_classes);
        toolbar.backButton.setVisibility(View.VISIBLE);
        toolbar.backButton.setOnClickListener(v -> finish());
        // On re-creation the fragment manager restores the fragment itself, so adding it again
        // would stack a second copy.
        if (savedInstanceState == null) {
            // commitNow attaches the fragment before onCreate returns.
            getSupportFragmentManager().beginTransaction().add(R.id.classContainer, new ClassGroupFragment()).commitNow();
        }
    }
}
