package com.valmerix.adapter;

import androidx.fragment.app.FragmentActivity;

import com.valmerix.callback.ItemClickCallback;
import com.valmerix.datamodels.Test;

import java.util.ArrayList;

/** Tests, a title a row, as the search's test list shows them; a tap goes to the callback. */
public class TestsAdapter extends SearchTestAdapter {
    public TestsAdapter(FragmentActivity activity, ArrayList<Test> tests, ItemClickCallback callback) {
        super(activity, tests, callback);
    }
}
