/*
 * Builds its own layout in code: a single-line search field above a text view for results. Each
 * keyboard action sends one study-content request from a fixed start date to tomorrow, filtered by
 * the typed text. The reply is written as plain text: each day's title, then its matches indented
 * with kind and title. Requests run on the io scheduler and are delivered on the main thread, and
 * every subscription is held in a CompositeDisposable disposed in onDestroy.
 */
package com.valmerix.activity;

import android.os.Bundle;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.valmerix.R;
import com.valmerix.datamodels.StudyActivityItem;
import com.valmerix.retrofit2.CommonParams;
import com.valmerix.retrofit2.CommonResponse;
import com.valmerix.retrofit2.RestClient;
import com.valmerix.util.UserCacheManager;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.disposables.CompositeDisposable;
import io.reactivex.rxjava3.schedulers.Schedulers;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/** Searches all of the user's study history by title: each day with a match, and what matched. */
public class SearchStudyAcivity extends BaseActivity {
    private TextView results;
    /**
     * Collects each search's subscription so that onDestroy can cancel all pending ones at once.
     */
    private final CompositeDisposable disposables = new CompositeDisposable();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        EditText query = new EditText(this);
        query.setHint(R.string.search_study);
        query.setSingleLine(true);
        query.setImeOptions(EditorInfo.IME_ACTION_SEARCH);
        results = new TextView(this);
        root.addView(query);
        root.addView(results);
        setContentView(root);
        // Any editor action triggers a search, empty text included, and returning true consumes
        // it.
        query.setOnEditorActionListener((v, actionId, event) -> {
            search(v.getText().toString());
            return true;
        });
    }

    private void search(String text) {
        CommonParams.Builder builder = new CommonParams.Builder();
        builder.add(new UserCacheManager(this).getToken(), "token");
        builder.add("YOUR_API_KEY", "apiKey");
        // A fixed early start date, so the range takes in the whole history.
        builder.add("2000-01-01", "startDate");
        // 86,400,000 ms is 24 × 60 × 60 × 1000, one day, so the end date is tomorrow in the
        // device's time zone, formatted yyyy-MM-dd with US digits.
        builder.add(new SimpleDateFormat("yyyy-MM-dd", Locale.US).format(new Date(System.currentTimeMillis() + 86_400_000L)), "endDate");
        // Only pageNumber 0 is requested; no later page is fetched.
        builder.add(0, "pageNumber");
        builder.add(text, "searchText");
        disposables.add(RestClient.getApiService().getStudyContent(new CommonParams(builder).getParams())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(this::show, e -> results.setText(e.getMessage())));
    }

    private void show(CommonResponse response) {
        StringBuilder text = new StringBuilder();
        for (StudyActivityItem day : response.getStudyList()) {
            text.append(day.getTitle()).append('\n');
            for (StudyActivityItem.Content content : day.getContentList()) {
                text.append("  ").append(content.getKind()).append(": ").append(content.getTitle()).append('\n');
            }
        }
        // The text is empty only when the study list has no days; a day with no matched content
        // still prints its title.
        results.setText(text.length() == 0 ? getString(R.string.no_study_activity) : text.toString());
    }

    @Override
    protected void onDestroy() {
        // Disposing first cancels pending requests, so show never writes to the views after the
        // screen is destroyed.
        disposables.dispose();
        super.onDestroy();
    }
}
