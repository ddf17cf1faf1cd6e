package com.valmerix.fragment;

import androidx.fragment.app.Fragment;

import com.google.firebase.analytics.FirebaseAnalytics;

/**
 * The study groups page: its tutorial control opens the tutorial video (activity/ActionClickListener, 8).
 * Nothing in these sources shows this page.
 */
public class StudyGroupFragment extends Fragment {
    public FirebaseAnalytics firebaseAnalytics;
    public String tutorialLink;
}
