/*
 * Shows the signed-in user's own timeline. It hosts ProfileTimelineFragment with the cached user
 * id as its userId argument, under a toolbar whose back button closes the screen.
 */
package com.valmerix.activity;

import android.os.Bundle;
import android.view.View;

import com.valmerix.R;
import com.valmerix.databinding.ToolbarBinding;
import com.valmerix.fragment.ProfileTimelineFragment;
import com.valmerix.util.UserCacheManager;

/** The signed-in user's own timeline: what they read, attempted, asked and answered. */
public class MyActivity extends BaseActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_classes);
        ToolbarBinding toolbar = ToolbarBinding.bind(findViewById(R.id.toolbar));
        toolbar.titleText.setText(R.string.my_activity);
        toolbar.backButton.setVisibility(View.VISIBLE);
        toolbar.backButton.setOnClickListener(v -> finish());
        // Added only on a fresh start, since after recreation the fragment manager restores the
        // existing one. commitNow attaches it synchronously, before onCreate returns.
        if (savedInstanceState == null) {
            Bundle args = new Bundle();
            args.putString("userId", new UserCacheManager(this).getUserId());
            ProfileTimelineFragment fragment = new ProfileTimelineFragment();
            fragment.setArguments(args);
            getSupportFragmentManager().beginTransaction().add(R.id.classContainer, fragment).commitNow();
        }
    }
}
