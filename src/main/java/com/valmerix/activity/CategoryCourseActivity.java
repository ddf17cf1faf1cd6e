/*
 * Shows one category's courses, fetched from the server a page at a time. onCreate wires the list,
 * an adapter over the shared courses list and a scroll listener, then asks for page 0. loadPage is
 * the single entry point for requests: loading, page and hasMore let only one request run at a
 * time and stop requests after the last page. Each response is appended to courses and the adapter
 * is refreshed.
 */
package com.valmerix.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.valmerix.R;
import com.valmerix.adapter.EnrolledCourseAdapter;
import com.valmerix.datamodels.Course;
import com.valmerix.retrofit2.CommonParams;
import com.valmerix.retrofit2.RestClient;
import com.valmerix.util.ContentNavigator;
import com.valmerix.util.UserCacheManager;

import java.util.ArrayList;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.schedulers.Schedulers;

/**
 * The courses of one category (extras catId, catName), a page at a time: the list asks for the next
 * page when its last row shows and the server says more follow. A tap opens the course.
 */
public class CategoryCourseActivity extends BaseActivity {
    /**
     * The adapter reads this list directly; pages are only ever appended to it with addAll.
     */
    public final ArrayList<Course> courses = new ArrayList<>();
    public String catId;
    /**
     * Index of the next page to request. It goes up only after a successful response, so a page
     * that failed is requested again.
     */
    public int page = 0;
    public boolean hasMore = true;
    public boolean loading;
    private EnrolledCourseAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_category_course);
        catId = getIntent().getStringExtra("catId");
        ImageView back = findViewById(R.id.ivBackButton);
        back.setVisibility(View.VISIBLE);
        back.setOnClickListener(new ClickHandler(this, 0));
        ((TextView) findViewById(R.id.tvTitle)).setText(getIntent().getStringExtra("catName"));
        RecyclerView list = findViewById(R.id.rvCategoryCourses);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        list.setLayoutManager(layoutManager);
        adapter = new EnrolledCourseAdapter(this, (position, view) ->
                ContentNavigator.openCourse(this, courses.get(position).getCourseId()), courses);
        list.setAdapter(adapter);
        list.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                // This fires on every scroll event while the last row is visible. It also fires on
                // an empty list, where both sides are -1. The guards in loadPage keep these
                // repeated calls from sending duplicate requests.
                if (layoutManager.findLastVisibleItemPosition() == courses.size() - 1) {
                    loadPage();
                }
            }
        });
        loadPage();
    }

    /** Asks for the next page unless one is on its way or the last one came. */
    public void loadPage() {
        if (loading || !hasMore) {
            return;
        }
        // Set before the request goes out, so scroll events that arrive in the meantime return
        // early.
        loading = true;
        CommonParams.Builder builder = new CommonParams.Builder();
        builder.add("YOUR_API_KEY", "apiKey");
        builder.add(new UserCacheManager(this).getToken(), "token");
        builder.add(catId, "CategoryIds");
        builder.add(String.valueOf(page), "pageNumber");
        RestClient.getRxApi().getCategoriesCoursesList_Pagination(new CommonParams(builder).getParams())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(response -> {
                    // Cleared on both outcomes; if it stayed set, no later page could load.
                    loading = false;
                    page++;
                    hasMore = response.hasMore();
                    courses.addAll(response.getCourses());
                    adapter.notifyDataSetChanged();
                    // The empty message shows only when no course has arrived at all, for example
                    // a first page with no courses.
                    findViewById(R.id.tvEmpty).setVisibility(courses.isEmpty() ? View.VISIBLE : View.GONE);
                }, error -> {
                    loading = false;
                    findViewById(R.id.tvEmpty).setVisibility(courses.isEmpty() ? View.VISIBLE : View.GONE);
                    Toast.makeText(this, R.string.something_went_wrong, Toast.LENGTH_SHORT).show();
                });
    }
}
