package com.payu.india;

import android.view.View;

import com.valmerix.callback.ItemClickCallback;
import com.valmerix.datamodels.Test;
import com.valmerix.fragment.SearchCourseFragment;
import com.valmerix.util.ContentNavigator;

/**
 * The app's tap on a test of the course search, under the short name its caller uses (app code,
 * not the payment SDK): the test opens at its instructions.
 */
public final class Payu {
    private Payu() {
    }

    public static ItemClickCallback a(SearchCourseFragment fragment) {
        return (position, view) -> {
            Test test = fragment.testsList.get(position);
            ContentNavigator.openQuiz(fragment.requireActivity(), test.getId(), test.getTitle(), test.getCourseId(), "",
                    position, 0, "");
        };
    }
}
