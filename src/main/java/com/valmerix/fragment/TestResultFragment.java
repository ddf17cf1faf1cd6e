package com.valmerix.fragment;

import androidx.fragment.app.Fragment;

/** A test's result as a page of a screen; its sheets open the test's full result. */
public class TestResultFragment extends Fragment {
}
