/*
 * Shows one class group from the classId and className extras. A pager holds three tab fragments,
 * each told the class id through its arguments, with titles from the class_tabs array. The ask
 * button opens the forum in group mode for this class. The post-document button requests the
 * documents the user rated and lists them in a sheet, where the adapter gets the class id to post
 * into.
 */
package com.valmerix.leaderboardgroupchat;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.google.android.material.tabs.TabLayout;
import com.valmerix.R;
import com.valmerix.activity.BaseActivity;
import com.valmerix.activity.ForumActivity1;
import com.valmerix.adapter.ContentAdapter;
import com.valmerix.databinding.ToolbarBinding;
import com.valmerix.datamodels.Content;
import com.valmerix.retrofit2.CommonParams;
import com.valmerix.retrofit2.ResponseResolver;
import com.valmerix.retrofit2.RestClient;
import com.valmerix.util.UserCacheManager;

import java.util.ArrayList;

/**
 * One class group (extras classId, className): tabs of attempted tests, enrolled tests and answered
 * questions, a button that posts one of the user's documents to the class, and a question to ask in it.
 */
public class ClassGroupActivity extends BaseActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_class_group);
        // Defaults to 0 when the starter sent no classId. The same value goes to the tabs, the
        // forum and the document adapter.
        int classId = getIntent().getIntExtra("classId", 0);
        ToolbarBinding toolbar = ToolbarBinding.bind(findViewById(R.id.toolbar));
        toolbar.titleText.setText(getIntent().getStringExtra("className"));
        toolbar.backButton.setVisibility(View.VISIBLE);
        toolbar.backButton.setOnClickListener(v -> finish());
        // A question asked here is posted into the class.
        findViewById(R.id.btnAsk).setOnClickListener(v -> startActivity(new Intent(this, ForumActivity1.class)
                .putExtra("classId", classId).putExtra("screenName", "group")));
        String[] titles = getResources().getStringArray(R.array.class_tabs);
        ViewPager pager = findViewById(R.id.vpClass);
        // With this behaviour only the visible tab's fragment is resumed, and the others stay
        // started.
        pager.setAdapter(new FragmentPagerAdapter(getSupportFragmentManager(), FragmentPagerAdapter.BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT) {
            @Override
            public Fragment getItem(int position) {
                // Position 0 gives attempted tests and 1 enrolled tests. Every other position
                // gives answered questions, so a third or later title maps there.
                Fragment fragment = position == 0 ? new ClassAttemptedTestsFragment()
                        : position == 1 ? new ClassEnrolledTestsFragment() : new ClassQuestionsAnsweredFragment();
                Bundle args = new Bundle();
                // Each tab reads the class id from its arguments, which a fragment keeps when it
                // is re-created.
                args.putInt("classId", classId);
                fragment.setArguments(args);
                return fragment;
            }

            @Override
            public int getCount() {
                // The tab count follows the string array, so adding a title adds a page.
                return titles.length;
            }

            @Override
            public CharSequence getPageTitle(int position) {
                return titles[position];
            }
        });
        ((TabLayout) findViewById(R.id.tabs)).setupWithViewPager(pager);
        // The documents are fetched again on each tap, not cached.
        findViewById(R.id.tvPostDocument).setOnClickListener(v -> showDocuments(classId));
    }

    /** The documents the user rated, each with its button that posts it to the class. */
    private void showDocuments(int classId) {
        UserCacheManager cache = new UserCacheManager(this);
        CommonParams.Builder builder = new CommonParams.Builder();
        // The request sends the apiKey, the cached token, the user id and lastRatedDT "0".
        builder.add("YOUR_API_KEY", "apiKey");
        builder.add(cache.getToken(), "token");
        builder.add(cache.getUserId(), "userId");
        builder.add("0", "lastRatedDT");
        CommonParams params = new CommonParams(builder);
        // Only the success path is handled here. On success a new list and sheet are built each
        // time, and the adapter gets classId so a chosen document is posted to this class.
        RestClient.getApiService().getRatedContent(params.getMap()).enqueue(
                new ResponseResolver<ArrayList<Content>>(this, "RatedDocs", params.toString()) {
                    @Override
                    public void success(ArrayList<Content> documents) {
                        RecyclerView list = new RecyclerView(ClassGroupActivity.this);
                        list.setLayoutManager(new LinearLayoutManager(ClassGroupActivity.this));
                        list.setAdapter(new ContentAdapter(ClassGroupActivity.this, documents, classId));
                        BottomSheetDialog sheet = new BottomSheetDialog(ClassGroupActivity.this);
                        sheet.setContentView(list);
                        sheet.show();
                    }
                });
    }
}
