package com.valmerix.activity;

import android.os.Handler;
import android.os.Looper;
import android.text.Editable;

import java.util.TimerTask;

/** Runs the exam search for the typed text on the main thread once typing has paused. */
public class SearchTimerTask extends TimerTask {
    private final Editable text;
    private final ExamSearchActivity activity;

    public SearchTimerTask(Editable text, ExamSearchActivity activity) {
        this.text = text;
        this.activity = activity;
    }

    @Override
    public void run() {
        new Handler(Looper.getMainLooper()).post(() -> {
            if (text == null || text.toString().trim().isEmpty()) {
                return;
            }
            String query = text.toString();
            activity.search(query);
        });
    }
}
