package com.valmerix.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.valmerix.R;
import com.valmerix.adapter.RowHolder;
import com.valmerix.datamodels.Test;
import com.valmerix.retrofit2.CommonParams;
import com.valmerix.retrofit2.ResponseResolver;
import com.valmerix.retrofit2.RestClient;
import com.valmerix.util.UserCacheManager;

import java.util.ArrayList;

/** The tests of the user's courses that the user hasn't attempted; a tap opens a test's instructions. */
public class UnAttemptedTestActivity extends BaseActivity {
    public final ArrayList<Test> tests = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_unattempted_tests);
        ((TextView) findViewById(R.id.tvTitle)).setText(R.string.unattempted_tests);
        findViewById(R.id.ivBackButton).setOnClickListener(v -> finish());
        TextView status = findViewById(R.id.tvPlaceholder);
        RecyclerView list = findViewById(R.id.rvTests);
        list.setLayoutManager(new LinearLayoutManager(this));
        list.setAdapter(new RecyclerView.Adapter<RowHolder>() {
            @Override
            public RowHolder onCreateViewHolder(ViewGroup parent, int viewType) {
                return RowHolder.create(parent);
            }

            @Override
            public void onBindViewHolder(RowHolder holder, int position) {
                Test test = tests.get(position);
                holder.show(test.getTitle(), getResources().getQuantityString(R.plurals.question_count,
                        test.getQuestionCount(), test.getQuestionCount()), null);
                holder.itemView.setOnClickListener(v -> startActivity(new Intent(UnAttemptedTestActivity.this,
                        TestInstructionsActivity.class).putExtra("quizId", test.getQuizId()).putExtra("courseId", test.getCourseId())));
            }

            @Override
            public int getItemCount() {
                return tests.size();
            }
        });
        CommonParams.Builder builder = new CommonParams.Builder();
        builder.add(new UserCacheManager(this).getToken(), "token");
        builder.add("YOUR_API_KEY", "apiKey");
        CommonParams params = new CommonParams(builder);
        RestClient.getApiService().getUnAttemptedTests(params.getMap()).enqueue(new ResponseResolver<ArrayList<Test>>(this, "UnAttemptedTests", params.toString()) {
            @Override
            public void success(ArrayList<Test> body) {
                tests.clear();
                tests.addAll(body);
                list.getAdapter().notifyDataSetChanged();
                status.setText(tests.isEmpty() ? getString(R.string.no_unattempted_tests) : "");
            }
        });
    }
}
