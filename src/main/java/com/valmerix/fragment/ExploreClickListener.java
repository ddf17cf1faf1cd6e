package com.valmerix.fragment;

import android.content.Intent;
import android.view.View;

import com.valmerix.activity.AskValmerixAi;

/** The course search's ask-AI link opens the AI with the searched words. */
public final class ExploreClickListener implements View.OnClickListener {
    private final SearchCourseFragment fragment;

    public ExploreClickListener(SearchCourseFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        fragment.startActivity(new Intent(fragment.requireActivity(), AskValmerixAi.class)
                .putExtra("question", fragment.getSearchQuery()));
    }
}
