/*
 * Lets the keyboard's search action on ExamSearchActivity's field start a search with the field's
 * text as typed.
 */
package com.valmerix.activity;

import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

/** The keyboard's search key searches the typed text at once. */
public class SearchEditorActionListener implements TextView.OnEditorActionListener {
    private final ExamSearchActivity activity;

    public SearchEditorActionListener(ExamSearchActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onEditorAction(TextView view, int actionId, KeyEvent event) {
        // Blank or all-space text is ignored; returning false then, as for any other action id,
        // leaves the action to default handling.
        if (actionId == EditorInfo.IME_ACTION_SEARCH && view.getText().toString().trim().length() > 0) {
            activity.search(view.getText().toString());
            return true;
        }
        return false;
    }
}
