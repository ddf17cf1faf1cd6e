/*
 * Shows results for the query in the "query" extra. onCreate sets the title, wires the post button
 * to ForumActivity2 under request code 1578, and starts a people search whose results fill the
 * people list in place. In parallel it fetches the user's categories of interest. When that
 * request ends, whether it succeeded or failed, showResults builds three fragments (tests, docs
 * and videos, courses) sharing the query and categories, plus a tab bar that shows one fragment
 * and hides the rest. A RESULT_OK from the posting screen is passed back and closes this one.
 */
package com.valmerix.activity;

import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.valmerix.R;
import com.valmerix.datamodels.Category;
import com.valmerix.datamodels.CourseDictionary;
import com.valmerix.fragment.SearchContentFragment;
import com.valmerix.fragment.SearchCourseFragment;
import com.valmerix.fragment.SearchTestFragment;
import com.google.android.material.tabs.TabLayout;
import com.valmerix.adapter.SearchResultAdapter;
import com.valmerix.datamodels.PeopleItem;
import com.valmerix.retrofit2.CommonParams;
import com.valmerix.retrofit2.ResponseResolver;
import com.valmerix.retrofit2.RestClient;
import com.valmerix.util.UserCacheManager;

import java.util.ArrayList;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Results for a typed question (extra query): the question, the people who answered questions
 * like it (each to follow), a way to post it to a category (ForumActivity2; a posted question
 * closes this screen with RESULT_OK), and the tests, docs and videos
 * and courses that the search finds (a tab each), filtered by the categories the user follows.
 */
public class SearchResultActivity extends BaseActivity {
    /**
     * SearchResultAdapter is built over this same list, so appending to it and calling
     * notifyDataSetChanged is how people results appear.
     */
    public final ArrayList<PeopleItem> people = new ArrayList<>();
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_search_result);
        // Used unchanged as the title, the posted question and the search text for all requests.
        String query = getIntent().getStringExtra("query");
        ((TextView) findViewById(R.id.tvTitle)).setText(query);
        findViewById(R.id.btnPost).setOnClickListener(v -> {
            Intent intent = new Intent(this, ForumActivity2.class);
            intent.putExtra("question_string", query);
            // caseAskQ defaults to 1 and classId to 0 when the launching intent lacks them; both
            // are forwarded to ForumActivity2.
            intent.putExtra("caseAskQ", getIntent().getIntExtra("caseAskQ", 1));
            intent.putExtra("classId", getIntent().getIntExtra("classId", 0));
            // onActivityResult matches on 1578 to know the posting screen returned.
            startActivityForResult(intent, 1578);
        });
        RecyclerView list = findViewById(R.id.rvPeople);
        list.setLayoutManager(new LinearLayoutManager(this));
        SearchResultAdapter adapter = new SearchResultAdapter(this, people);
        list.setAdapter(adapter);
        // Each add takes the value first and the parameter name second.
        CommonParams.Builder builder = new CommonParams.Builder();
        builder.add("YOUR_API_KEY", "apiKey");
        builder.add(new UserCacheManager(this).getToken(), "token");
        builder.add(query, "query");
        CommonParams params = new CommonParams(builder);
        RestClient.getApiService().searchPeople(params.getMap()).enqueue(
                new ResponseResolver<ArrayList<PeopleItem>>(this, "SearchPeople", params.toString()) {
                    @Override
                    public void success(ArrayList<PeopleItem> found) {
                        // onCreate sends this request once, so the list starts empty and results
                        // are appended to it.
                        people.addAll(found);
                        adapter.notifyDataSetChanged();
                    }
                });
        UserCacheManager cache = new UserCacheManager(this);
        CommonParams.Builder categoryBuilder = new CommonParams.Builder();
        categoryBuilder.add("YOUR_API_KEY", "apiKey");
        categoryBuilder.add(cache.getUserId(), "UserId");
        CommonParams categoryParams = com.valmerix.retrofit2.TokenBuildHelper.buildWithToken(cache, categoryBuilder, "token", categoryBuilder);
        // A plain Retrofit Callback is used so that both outcomes reach showResults, and the tabs
        // are built even if the category request fails.
        RestClient.getApiService().getEnrolledCourses(categoryParams.getMap()).enqueue(new Callback<CourseDictionary>() {
            @Override
            public void onResponse(Call<CourseDictionary> call, Response<CourseDictionary> response) {
                ArrayList<Category> categories = new ArrayList<>();
                // A missing body or category list gives an empty filter list rather than an error;
                // Retrofit returns a null body for non-2xx responses, so such a reply still shows
                // results.
                if (response.body() != null && response.body().getUserCategoriesOfInterest() != null) {
                    for (CourseDictionary.UserCategoriesOfInterest c : response.body().getUserCategoriesOfInterest()) {
                        // Each entry is copied into a Category of id and name, the Parcelable type
                        // that putParcelableArrayList needs.
                        categories.add(new Category(c.getCategoryId(), c.getCategoryName()));
                    }
                }
                showResults(query, categories);
            }

            @Override
            public void onFailure(Call<CourseDictionary> call, Throwable t) {
                showResults(query, new ArrayList<>());
            }
        });
    }

    /** The search's results for the query, with the categories they can be filtered by. */
    private void showResults(String query, ArrayList<Category> categories) {
        // The reply can arrive after the user has left or after state was saved; committing a
        // fragment transaction then throws IllegalStateException, so nothing is built.
        if (isFinishing() || getSupportFragmentManager().isStateSaved()) {
            return;
        }
        // tests gets this Bundle itself, while the other two get copies via new Bundle(args), so
        // each fragment owns a Bundle with the same query, sourceUrl and categories.
        Bundle args = new Bundle();
        args.putString("query", query);
        args.putString("sourceUrl", "search");
        args.putParcelableArrayList("categoryFilterList", categories);
        Fragment tests = new SearchTestFragment();
        tests.setArguments(args);
        Fragment contents = new SearchContentFragment();
        contents.setArguments(new Bundle(args));
        Fragment courses = new SearchCourseFragment();
        courses.setArguments(new Bundle(args));
        Fragment[] pages = {tests, contents, courses};
        // replace puts tests in the container, and the other two are added in the same transaction
        // but hidden. All three stay alive, so switching tabs only toggles visibility and each
        // fragment keeps its state.
        getSupportFragmentManager().beginTransaction().replace(R.id.searchResults, tests)
                .add(R.id.searchResults, contents).hide(contents).add(R.id.searchResults, courses).hide(courses).commit();
        TabLayout tabs = findViewById(R.id.searchTabs);
        // Tab order must match pages: tab 0 is tests, 1 docs and videos, 2 courses, because
        // onTabSelected uses the tab position as an index into pages.
        tabs.addTab(tabs.newTab().setText(R.string.tests));
        tabs.addTab(tabs.newTab().setText(R.string.docs_and_videos));
        tabs.addTab(tabs.newTab().setText(R.string.courses));
        // TabLayout selects the first tab added to an empty bar, and this listener is attached
        // after that, so no callback fires for tab 0; tests is already the visible fragment.
        tabs.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
                // For example, selecting position 2 shows courses and hides tests and contents in
                // one transaction.
                for (int i = 0; i < pages.length; i++) {
                    if (i == tab.getPosition()) {
                        transaction.show(pages[i]);
                    } else {
                        transaction.hide(pages[i]);
                    }
                }
                transaction.commit();
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {
            }
        });
    }

    /** Shows the results tab at position (0 tests, 1 docs and videos, 2 courses). */
    public void showTab(int position) {
        ((TabLayout) findViewById(R.id.searchTabs)).getTabAt(position).select();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a successful return from the posting screen counts; a cancel leaves this screen
        // open.
        if (requestCode == 1578 && resultCode == RESULT_OK) {
            // RESULT_OK is passed on so the screen that opened this one also learns a question was
            // posted.
            setResult(RESULT_OK);
            finish();
        }
    }
}
