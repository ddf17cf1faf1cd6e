/*
 * Builds the signed-in user's home screen and starts the work that runs on each launch. onCreate
 * reads the cached user and creates one view model, which every getter here returns. It then fills
 * the screens list with one button per destination, in call order, including three buttons for
 * each of the user's courses. It also shows the learn tab, launches the currency coroutine, starts
 * the token login, downloads the user's courses, and shows any saved update result or class
 * invite. Last, it starts a new update check only when more than a day has passed since the stored
 * check time.
 */
package com.valmerix.home;

import android.content.Intent;
import android.os.Bundle;
import androidx.preference.PreferenceManager;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.lifecycle.LifecycleOwnerKt;

import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;
import kotlinx.coroutines.Dispatchers;

import com.valmerix.MyApplication;
import com.valmerix.R;
import com.valmerix.Course.ActionClickListener;
import com.valmerix.Course.CourseActivity;
import com.valmerix.Course.CourseClickListener;
import com.valmerix.datamodels.AppUpdateInfo;
import com.google.gson.Gson;
import androidx.appcompat.app.AlertDialog;
import com.valmerix.activity.BaseActivity;
import com.valmerix.activity.ChangeAddRemoveClassActivity;
import com.valmerix.activity.ChangePasswordActivity;
import com.valmerix.activity.LeaveCourseActivity;
import com.valmerix.activity.FeedbackPopupClickListener;
import com.valmerix.activity.SupportPopupClickListener;
import com.valmerix.commondialog.CommonDialog;
import com.valmerix.databinding.BottomDialogFeedbackBinding;
import com.valmerix.databinding.SupportDialogBinding;
import com.valmerix.fragment.ReferEarnBottomSheet;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.valmerix.activity.NotificationActivity;
import com.valmerix.activity.MySavedListActivity;
import com.valmerix.activity.RecommendedDocActivity;
import com.valmerix.activity.StudyActivity;
import com.valmerix.asynctask.AppUpdateCheckTask;
import com.valmerix.asynctask.DownloadCoursesBackground;
import com.valmerix.asynctask.TokenLoginTask;
import com.valmerix.datamodels.CourseItem;
import com.valmerix.datamodels.UserData;
import com.valmerix.fragment.LearnFragmentNew;
import com.valmerix.viewmodels.HomeViewModel;
import com.valmerix.fragment.StreakDetailsBottomSheet;
import com.valmerix.util.UserCacheManager;

/**
 * The running home of a signed-in user: refreshes the cached user from the server, keeps the
 * user's courses for offline use and checks for an app update at most once a day.
 */
public class HomeActivity extends BaseActivity {
    /**
     * Assigned in onCreate and null before it. logAdClick, getFirebaseAnalytics and the update
     * popup's listener all read it, so none of them may run before onCreate.
     */
    public FirebaseAnalytics analytics;
    /** The class-group invite that the join sheet sends. */
    public String inviteToken;
    /**
     * 24 × 60 × 60 × 1000 = 86,400,000 ms, one day, compared against the gap since the stored
     * "update_app_check_hit" time.
     */
    private static final long UPDATE_CHECK_INTERVAL = 24L * 60 * 60 * 1000;
    /**
     * Created in onCreate before anything reads it. getHomeViewModel, getSessionManager and
     * getUserCacheManager all hand out this same object.
     */
    private HomeViewModel homeViewModel;

    public HomeViewModel getHomeViewModel() {
        return homeViewModel;
    }

    /** The session: the cached user, the default preferences and analytics. */
    public HomeViewModel getSessionManager() {
        return homeViewModel;
    }

    /**
     * Returns the same instance as the two getters above, so callers asking for the view model,
     * the session or the user cache share one object and its state.
     */
    public HomeViewModel getUserCacheManager() {
        return homeViewModel;
    }

    public FirebaseAnalytics getFirebaseAnalytics() {
        return analytics;
    }

    /** Opens the plans from a banner of home, with where it was tapped and its text. */
    public void handleBannerClick(String source, String adText) {
        // courseId is the string "0" here, not a course of the user's. The plans screen receives
        // the tapped source and banner text as extras.
        startActivity(new Intent(this, com.valmerix.payment.ui.PaymentBaseActivity.class)
                .putExtra("courseId", "0").putExtra("source", source).putExtra("ad_text", adText));
    }

    /** Logs a tap on an ad of home with the ad's name. */
    public void logAdClick(String place, String adName) {
        Bundle event = new Bundle();
        event.putString("adName", adName);
        // The place becomes the event name with spaces turned into underscores, e.g. "home banner"
        // logs as "home_banner", and the ad's name is sent as the "adName" parameter.
        analytics.logEvent(place.replace(' ', '_'), event);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_home);
        // Must come before the rest of onCreate, because the getters and callbacks started below
        // reach the activity's state through this object.
        homeViewModel = new HomeViewModel(this);
        // Set true while home exists and cleared in onDestroy.
        MyApplication.isAppRunning = true;
        analytics = FirebaseAnalytics.getInstance(this);
        // The cached user may be null. Every use below guards it, falling back to "" or "0", so
        // home still builds with no user.
        UserData user = new UserCacheManager(this).getUserData();
        TextView welcome = findViewById(R.id.tvWelcome);
        welcome.setText(getString(com.valmerix.R.string.welcome_user, user == null ? "" : user.getFullName()));
        findViewById(R.id.btnNotifications).setOnClickListener(
                v -> startActivity(new Intent(this, NotificationActivity.class)));
        findViewById(R.id.btnChangePassword).setOnClickListener(
                v -> startActivity(new Intent(this, ChangePasswordActivity.class)));
        // Top-level screens that nothing else starts, one line a screen.
        addScreen(getString(R.string.my_profile), new Intent(this, com.valmerix.ui.activities.NewCompProfileActivity.class).putExtra("user_id", new UserCacheManager(this).getUserId()));
        // The numeric user id is sent as a string. Without a cached user the extra is "".
        addScreen(getString(R.string.level), new Intent(this, com.valmerix.activity.LevelActivity.class).putExtra("userId", user == null ? "" : String.valueOf(user.getUserId())));
        addScreen(getString(R.string.find_frnds), new Intent(this, com.valmerix.activity.FriendsActivity1.class));
        addScreen(getString(R.string.my_classes), new Intent(this, com.valmerix.leaderboardgroupchat.MyClassesActivity.class));
        addScreen(getString(R.string.my_exams), new Intent(this, ChangeAddRemoveClassActivity.class));
        addScreen(getString(R.string.leave_courses), new Intent(this, LeaveCourseActivity.class));
        addScreen(getString(R.string.courses), new Intent(this, com.valmerix.activity.RecommendedCourseActivity.class));
        // Unlike addScreen, this replaces whatever the homeTab container holds with a new fragment
        // on each tap. No back-stack entry is added.
        addEntry(getString(R.string.my_courses), v -> getSupportFragmentManager().beginTransaction()
                .replace(R.id.homeTab, new com.valmerix.fragment.CourseListFragment()).commit());
        addScreen("Tests", new Intent(this, com.valmerix.activity.RecommendedTestActivity.class));
        addEntry("Test results", v -> getSupportFragmentManager().beginTransaction()
                .replace(R.id.homeTab, new com.valmerix.fragment.TestResultFragment()).commit());
        addEntry("My attempted tests", v -> getSupportFragmentManager().beginTransaction()
                .replace(R.id.homeTab, new com.valmerix.fragment.AttemptedTestsFragment()).commit());
        addScreen("Create your own test", new Intent(this, com.valmerix.activity.DynamicPopularTestActivity.class));
        addEntry(getString(R.string.practice_your_incorrect_questions), v -> getSupportFragmentManager().beginTransaction()
                .replace(R.id.homeTab, new com.valmerix.adapter.IncorrectQuestionsFragment()).commit());
        addScreen(getString(com.valmerix.R.string.ask_a_doubt), new Intent(this, com.valmerix.activity.ForumActivity1.class));
        addScreen(getString(com.valmerix.R.string.my_messages), new Intent(this, com.valmerix.activity.DiscussActivity.class));
        addScreen(getString(com.valmerix.R.string.discuss), new Intent(this, com.valmerix.activity.DiscussTabsActivity.class));
        addScreen(getString(com.valmerix.R.string.recent_answers), new Intent(this, com.valmerix.activity.ViewAnswersActivity.class));
        addScreen(getString(com.valmerix.R.string.discuss_question), new Intent(this, com.valmerix.ui.activities.DiscusQuestionsActivity.class));
        addScreen(getString(R.string.study_activity), new Intent(this, StudyActivity.class));
        addEntry(getString(R.string.my_streak), v -> new StreakDetailsBottomSheet().show(getSupportFragmentManager(), "streak"));
        addScreen(getString(R.string.faqs), new Intent(this, com.valmerix.activity.FAQActivity.class));
        addScreen(getString(R.string.my_purchases), new Intent(this, com.valmerix.activity.MyPurchasesActivity.class));
        // Both plan screens get the user's category id, or "0" when there is no cached user.
        addScreen(getString(R.string.packages_to_buy_together), new Intent(this, com.valmerix.ui.activities.MyPurchasesActivityK.class)
                .putExtra("catId", user == null ? "0" : user.getCategoryId()));
        addScreen(getString(R.string.plans_and_courses), new Intent(this, com.valmerix.activity.SubscriptionPaymentActivity_Depricated.class)
                .putExtra("catId", user == null ? "0" : user.getCategoryId()).putExtra("courseId", "0").putExtra("source", "Home"));
        addScreen(getString(R.string.schedule_a_call_back), new Intent(this, com.valmerix.activity.ScheduleCallBackActivity.class));
        addEntry(getString(R.string.partner_store), v -> getSupportFragmentManager().beginTransaction()
                .replace(R.id.homeTab, new com.valmerix.fragment.PartnerStoreFragment()).commit());
        addScreen(getString(R.string.gift_a_plan), new Intent(this, com.valmerix.ui.gifting.ui.GiftMainActivity.class));
        addScreen(getString(R.string.gift_valmerix_infinity), new Intent(this, com.valmerix.activity.SubscriptionInfinityScreen.class));
        // Each tap builds a fresh sheet and binding, so text typed into an earlier sheet does not
        // carry over. The submit listener gets both, to read the input and close the sheet.
        addSheet(getString(R.string.support), v -> {
            BottomSheetDialog sheet = new BottomSheetDialog(this);
            SupportDialogBinding binding = SupportDialogBinding.inflate(getLayoutInflater());
            binding.btnSubmit.setOnClickListener(new SupportPopupClickListener(this, binding, sheet));
            sheet.setContentView(binding.getRoot());
            sheet.show();
        });
        addSheet(getString(R.string.share_the_app), v -> {
            BottomSheetDialog sheet = new BottomSheetDialog(this);
            View view = getLayoutInflater().inflate(R.layout.dialog_share_app, null);
            view.findViewById(R.id.btnShare).setOnClickListener(new CourseClickListener(3, this, sheet));
            sheet.setContentView(view);
            sheet.show();
        });
        addSheet(getString(R.string.refer_and_earn),
                v -> new ReferEarnBottomSheet().show(getSupportFragmentManager(), "refer_earn"));
        addSheet(getString(R.string.feedback), v -> {
            BottomSheetDialog sheet = new BottomSheetDialog(this);
            BottomDialogFeedbackBinding binding = BottomDialogFeedbackBinding.inflate(getLayoutInflater());
            binding.btnSubmit.setOnClickListener(new FeedbackPopupClickListener(this, binding, sheet));
            sheet.setContentView(binding.getRoot());
            sheet.show();
        });
        // Each course adds three buttons: its course screen, its chapter-wise test and its
        // practice test. For example, a course with id 12 passes "12" as courseId to all three.
        if (user != null && user.getCourses() != null) {
            for (CourseItem course : user.getCourses()) {
                String courseId = String.valueOf(course.getCourseId());
                addScreen(course.getCourseName(), new Intent(this, CourseActivity.class).putExtra("courseId", courseId));
                addScreen(getString(R.string.chapter_wise_test, course.getCourseName()), new Intent(this, com.valmerix.activity.TestCourseActivity.class)
                        .putExtra("courseId", courseId).putExtra("name", course.getCourseName()));
                addScreen(getString(R.string.practice_test_of, course.getCourseName()), new Intent(this, com.valmerix.activity.DynamicTestActivity.class)
                        .putExtra("courseId", courseId).putExtra("subCourseId", "").putExtra("name", course.getCourseName()));
            }
        }
        // Home's learn tab (tab_index 0) and the user's currency.
        if (getIntent().getIntExtra("tab_index", 0) == 0 && savedInstanceState == null) {
            // Skipped on re-creation, because the fragment manager restores the earlier fragment
            // itself. Committing again would replace it with a new one.
            getSupportFragmentManager().beginTransaction().replace(R.id.homeTab, new LearnFragmentNew()).commit();
        }
        // Runs on the IO dispatcher inside the activity's lifecycle scope, so the work is
        // cancelled when the activity is destroyed.
        BuildersKt.launch(LifecycleOwnerKt.getLifecycleScope(this), Dispatchers.getIO(), CoroutineStart.DEFAULT,
                (scope, continuation) -> new CurrencyCodeCoroutine(this).run(continuation));
        addScreen(getString(R.string.recommended_docs), new Intent(this, RecommendedDocActivity.class));
        addScreen(getString(R.string.my_saved_list), new Intent(this, MySavedListActivity.class));
        new TokenLoginTask(this).execute();
        if (user != null && user.getCourses() != null) {
            // Course ids are copied to strings in list order. For example, courses with ids 12 and
            // 40 give {"12", "40"} for the background download.
            String[] courseIds = new String[user.getCourses().size()];
            for (int i = 0; i < courseIds.length; i++) {
                courseIds[i] = String.valueOf(user.getCourses().get(i).getCourseId());
            }
            new DownloadCoursesBackground(this, user.getToken()).start(courseIds);
        }
        // Shows what an earlier check saved before this launch's check below runs, so a version
        // found now is offered on a later launch.
        showUpdatePopup();
        showClassInvite();
        // With no stored time the default 0 makes the gap the whole current clock value, far above
        // a day, so the first launch always checks.
        long lastCheck = PreferenceManager.getDefaultSharedPreferences(this).getLong("update_app_check_hit", 0L);
        if (System.currentTimeMillis() - lastCheck > UPDATE_CHECK_INTERVAL) {
            new AppUpdateCheckTask(this).execute();
        }
    }

    /** The update popup, when an earlier check found a newer version: Update leads to it (a forced update can't be dismissed). */
    private void showUpdatePopup() {
        String found = PreferenceManager.getDefaultSharedPreferences(this).getString("forceUpdateResponse", null);
        // Both the "update_found" flag and the saved JSON must be present, or no popup is shown.
        if (!PreferenceManager.getDefaultSharedPreferences(this).getBoolean("update_found", false) || found == null) {
            return;
        }
        // The saved JSON is turned back into the update details that the Update button's listener
        // receives.
        AppUpdateInfo info = new Gson().fromJson(found, AppUpdateInfo.class);
        View view = getLayoutInflater().inflate(R.layout.dialog_app_update, null);
        view.findViewById(R.id.btnUpdate).setOnClickListener(new ActionClickListener(analytics, info, this, 6));
        // A forced update makes the dialog non-cancelable, so back or an outside tap cannot close
        // it.
        new AlertDialog.Builder(this).setView(view).setCancelable(!info.isForceUpdate()).show();
    }

    /** A class invite link (…/home?inviteToken=…) offers to join that class; the server's answer names it. */
    private void showClassInvite() {
        android.net.Uri link = getIntent().getData();
        // Opaque URIs such as mailto: are skipped, because Android's getQueryParameter throws for
        // them. A link without the parameter leaves inviteToken null and no sheet is shown.
        inviteToken = link == null || link.isOpaque() ? null : link.getQueryParameter("inviteToken");
        if (inviteToken == null) {
            return;
        }
        BottomSheetDialog sheet = new BottomSheetDialog(this);
        View view = getLayoutInflater().inflate(R.layout.bottom_sheet_join_class, null);
        view.findViewById(R.id.btnJoin).setOnClickListener(
                new com.valmerix.activity.MixedActionClickListener(this, new com.valmerix.datamodels.ClassGroup(), sheet, 0));
        sheet.setContentView(view);
        sheet.show();
    }

    /** A plain way to reach a top-level screen that nothing else starts: a button in home's list. */
    private void addScreen(String label, Intent intent) {
        // The Intent is built once in onCreate and reused on every tap, so its extras keep the
        // values read when home was created.
        addEntry(label, v -> startActivity(intent));
    }

    /** A button in home's list that does what the code does to show a screen, such as a sheet. */
    private void addEntry(String label, View.OnClickListener action) {
        // Buttons are appended to the screens list in call order, so the order of calls in
        // onCreate is the order on screen.
        Button button = new Button(this);
        button.setText(label);
        button.setOnClickListener(action);
        ((LinearLayout) findViewById(R.id.screens)).addView(button);
    }

    /** A button in home's list that opens a sheet over home. */
    private void addSheet(String label, View.OnClickListener opener) {
        // Builds a button exactly as addEntry does. The opener runs on each tap.
        Button button = new Button(this);
        button.setText(label);
        button.setOnClickListener(opener);
        ((LinearLayout) findViewById(R.id.screens)).addView(button);
    }

    /** Thanks the user after a support message or feedback was sent; null thanks for feedback. */
    public void showThankYouMessage(String text) {
        // A null text means feedback and shows the thank-you-for-feedback string. Any other text
        // is shown as given, with one okay button and no listener.
        new CommonDialog(this).show(null, text == null ? getString(R.string.thank_you_for_feedback) : text,
                getString(R.string.okay), true, (CommonDialog.Listener) null);
    }

    @Override
    protected void onDestroy() {
        // Clears the running flag set in onCreate before the activity is torn down.
        MyApplication.isAppRunning = false;
        super.onDestroy();
    }
}
