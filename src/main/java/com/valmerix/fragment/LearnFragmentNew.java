/*
 * Builds home's learn tab from the HomeActivity's HomeViewModel. Banner ads become tappable text
 * views that open their link, enrolled courses fill a RecyclerView whose taps open CourseActivity,
 * and an exam countdown is read from preferences. onViewCreated must run first, because it sets
 * homeViewModel and binding, which the getters and updateExamCountdown read. A local
 * "enrolled_courses" broadcast re-requests the courses while the view exists, and back on this tab
 * opens an exit sheet.
 */
package com.valmerix.fragment;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.widget.DatePicker;
import com.valmerix.Course.CourseDialogClickListener;
import com.valmerix.databinding.FragmentLearnNewBinding;
import java.time.LocalDate;
import java.time.temporal.ChronoUnit;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.activity.OnBackPressedCallback;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.valmerix.Course.CourseActivity;
import com.valmerix.R;
import com.valmerix.adapter.EnrolledCourseAdapter;
import com.valmerix.datamodels.BannerAd;
import com.valmerix.datamodels.Course;
import com.valmerix.home.HomeActivity;
import com.valmerix.viewmodels.DiscussTabViewModel;
import com.valmerix.viewmodels.HomeViewModel;
import com.google.android.material.bottomsheet.BottomSheetDialog;

import java.util.ArrayList;

/** Home's learn tab (tab_index 0): the banners and the courses the user is enrolled in. */
public class LearnFragmentNew extends Fragment {
    private HomeViewModel homeViewModel;
    private FragmentLearnNewBinding binding;
    /**
     * The adapter's backing list; the enrolledCourses observer refills this same object rather
     * than replacing it.
     */
    private final ArrayList<Course> courses = new ArrayList<>();
    /**
     * Any local broadcast with action "enrolled_courses" runs EnrolledCoursesRequest again for
     * this fragment.
     */
    private final BroadcastReceiver enrolledCoursesChanged = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            EnrolledCoursesRequestKt.EnrolledCoursesRequest(LearnFragmentNew.this);
        }
    };

    public android.content.Context getActivityContext() {
        return requireContext();
    }

    public HomeViewModel getHomeViewModel() {
        return homeViewModel;
    }

    public HomeViewModel getViewModel() {
        return homeViewModel;
    }

    public HomeViewModel getLearnViewModel() {
        return homeViewModel;
    }

    /**
     * Unlike getActivityContext, which uses requireContext and throws when detached, this returns
     * getContext and may be null.
     */
    public Context getMContext() {
        return getContext();
    }

    /**
     * Null until onViewCreated has run.
     */
    public FragmentLearnNewBinding getBinding() {
        return binding;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The layout is inflated plainly; the binding is attached later in onViewCreated with
        // bind(view).
        return inflater.inflate(R.layout.fragment_learn_new, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        // The view model belongs to the activity, so this tab shares banner and course data with
        // HomeActivity; the cast throws if the host is any other activity.
        homeViewModel = ((HomeActivity) requireActivity()).getHomeViewModel();
        binding = FragmentLearnNewBinding.bind(view);
        binding.btnSetCountdown.setOnClickListener(v -> showCountdownSheet());
        // Runs after binding is set, because updateExamCountdown writes into binding views.
        updateExamCountdown();
        LinearLayout banners = view.findViewById(R.id.llBanners);
        TextView noCourses = view.findViewById(R.id.tvNoCourses);
        RecyclerView list = view.findViewById(R.id.rvEnrolledCourses);
        list.setLayoutManager(new LinearLayoutManager(requireContext()));
        // A tap reads courses at the tapped position, which works because the adapter shows this
        // very list.
        EnrolledCourseAdapter adapter = new EnrolledCourseAdapter(courses, (position, v) -> startActivity(
                new Intent(requireContext(), CourseActivity.class).putExtra("courseId", courses.get(position).getCourseId())));
        list.setAdapter(adapter);
        homeViewModel.bannerAds.observe(getViewLifecycleOwner(), ads -> {
            // Each emission rebuilds the banner row from scratch, so repeated emissions never
            // stack duplicate banners.
            banners.removeAllViews();
            for (BannerAd ad : ads) {
                TextView banner = (TextView) getLayoutInflater().inflate(R.layout.item_banner, banners, false);
                banner.setText(ad.getTitle());
                banner.setOnClickListener(v -> startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(ad.getLink()))));
                banners.addView(banner);
            }
        });
        homeViewModel.enrolledCourses.observe(getViewLifecycleOwner(), dictionary -> {
            courses.clear();
            // A null course list counts as empty, which shows the no-courses text.
            if (dictionary.getEnrolledCourses() != null) {
                courses.addAll(dictionary.getEnrolledCourses());
            }
            adapter.notifyDataSetChanged();
            noCourses.setVisibility(courses.isEmpty() ? View.VISIBLE : View.GONE);
            // Kept on the device for the screens that show them before asking (the searches' fallback).
            new ViewModelProvider(this).get(DiscussTabViewModel.class).update("enrolled_courses", courses);
        });
        // Paired with the unregister in onDestroyView, so each view registers the receiver once.
        LocalBroadcastManager.getInstance(requireContext()).registerReceiver(enrolledCoursesChanged, new IntentFilter("enrolled_courses"));
        UserCouponCodeKt.showReferralCode(this, view.findViewById(R.id.tvReferralCode));
        BannerAdsListRequestKt.BannerAdsListRequest(this);
        EnrolledCoursesRequestKt.EnrolledCoursesRequest(this);
        // Bound to the view's lifecycle, the callback is removed when the view is destroyed.
        requireActivity().getOnBackPressedDispatcher().addCallback(getViewLifecycleOwner(), new OnBackPressedCallback(true) {
            @Override
            public void handleOnBackPressed() {
                showExitPopup();
            }
        });
    }

    /** The exam banner while no countdown is set, and the days left to the exam once one is. */
    public void updateExamCountdown() {
        SharedPreferences prefs = homeViewModel.getDefaultPreferences();
        // The banner shows unless SHOW_EXAM_BANNER has been stored as false.
        binding.layoutExamBanner.setVisibility(prefs.getBoolean("SHOW_EXAM_BANNER", true) ? View.VISIBLE : View.GONE);
        String date = prefs.getString("EXAMDATE", null);
        // With no EXAMDATE stored, the countdown text keeps the visibility the layout gave it.
        if (date != null) {
            // EXAMDATE must be in LocalDate.parse's ISO year-month-day form, or parse throws; a
            // date ten days ahead gives days = 10, and a past date gives a negative count.
            long days = ChronoUnit.DAYS.between(LocalDate.now(), LocalDate.parse(date));
            binding.tvExamCountdown.setText(getString(R.string.exam_countdown, days, prefs.getString("EXAMNAME", "")));
            binding.tvExamCountdown.setVisibility(View.VISIBLE);
        }
    }

    /** The exam date sheet: Save keeps the date picked. */
    private void showCountdownSheet() {
        BottomSheetDialog sheet = new BottomSheetDialog(requireContext());
        View view = getLayoutInflater().inflate(R.layout.dialog_exam_countdown, null);
        DatePicker picker = view.findViewById(R.id.datePicker);
        View save = view.findViewById(R.id.btnSave);
        LocalDate today = LocalDate.now();
        // Until the date is changed, Save carries today's date.
        save.setOnClickListener(new CourseDialogClickListener(this, today.toString(), sheet, 2));
        // DatePicker months run from 0 to 11, hence the minus one here and the plus one below;
        // picking March reports month 2, and LocalDate.of receives 3.
        picker.init(today.getYear(), today.getMonthValue() - 1, today.getDayOfMonth(), (p, year, month, day) ->
                save.setOnClickListener(new CourseDialogClickListener(this, LocalDate.of(year, month + 1, day).toString(), sheet, 2)));
        sheet.setContentView(view);
        sheet.show();
    }

    /** The exit popup of the learning checklist, shown on back: Quit closes the app. */
    private void showExitPopup() {
        BottomSheetDialog sheet = new BottomSheetDialog(requireContext());
        View view = getLayoutInflater().inflate(R.layout.dialog_exit_checklist, null);
        // The quit button's listener gets this fragment, the key "back" and the sheet.
        view.findViewById(R.id.btnQuit).setOnClickListener(new DialogClickListener(this, "back", sheet));
        sheet.setContentView(view);
        sheet.show();
    }

    @Override
    public void onDestroyView() {
        // Stops the broadcasts from reaching this fragment once its view is gone.
        LocalBroadcastManager.getInstance(requireContext()).unregisterReceiver(enrolledCoursesChanged);
        super.onDestroyView();
    }
}
