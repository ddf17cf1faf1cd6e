package com.valmerix.activity;

import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.valmerix.LayoutIds;
import com.valmerix.R;
import com.valmerix.ViewIds;
import com.valmerix.adapter.SearchResultAdapter;
import com.valmerix.datamodels.PeopleItem;
import com.valmerix.retrofit2.CommonParams;
import com.valmerix.retrofit2.ResponseResolver;
import com.valmerix.retrofit2.RestClient;
import com.valmerix.util.UserCacheManager;

import java.util.ArrayList;

/**
 * Results for a typed question (extra query). Plain version: the question, the people who
 * answered questions like it (each to follow), and a way to post it to a category
 * (ForumActivity2); a posted question closes this screen with RESULT_OK.
 */
public class SearchResultActivity extends BaseActivity {
    public final ArrayList<PeopleItem> people = new ArrayList<>();
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(LayoutIds.activity_search_result);
        String query = getIntent().getStringExtra("query");
        ((TextView) findViewById(ViewIds.tvTitle)).setText(query);
        findViewById(ViewIds.btnPost).setOnClickListener(v -> {
            Intent intent = new Intent(this, ForumActivity2.class);
            intent.putExtra("question_string", query);
            intent.putExtra("caseAskQ", getIntent().getIntExtra("caseAskQ", 1));
            intent.putExtra("classId", getIntent().getIntExtra("classId", 0));
            startActivityForResult(intent, 1578);
        });
        RecyclerView list = findViewById(R.id.rvPeople);
        list.setLayoutManager(new LinearLayoutManager(this));
        SearchResultAdapter adapter = new SearchResultAdapter(this, people);
        list.setAdapter(adapter);
        CommonParams.Builder builder = new CommonParams.Builder();
        builder.add("YOUR_API_KEY", "apiKey");
        builder.add(new UserCacheManager(this).getToken(), "token");
        builder.add(query, "query");
        CommonParams params = new CommonParams(builder);
        RestClient.getApiService().searchPeople(params.getMap()).enqueue(
                new ResponseResolver<ArrayList<PeopleItem>>(this, "SearchPeople", params.toString()) {
                    @Override
                    public void success(ArrayList<PeopleItem> found) {
                        people.addAll(found);
                        adapter.notifyDataSetChanged();
                    }
                });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 1578 && resultCode == RESULT_OK) {
            setResult(RESULT_OK);
            finish();
        }
    }
}
