package com.valmerix.activity;

import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;

import com.valmerix.LayoutIds;
import com.valmerix.ViewIds;

/**
 * Results for a typed question (extra query). Plain version: the question and a way to post it
 * to a category (ForumActivity2); a posted question closes this screen with RESULT_OK.
 */
public class SearchResultActivity extends BaseActivity {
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
