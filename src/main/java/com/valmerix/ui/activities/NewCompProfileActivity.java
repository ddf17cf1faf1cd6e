/*
 * Profile screen that loads all its data through CommonViewModel. onCreate decides whether the
 * shown user is the signed-in one, wires the views and registers observers. It then starts the
 * requests whose results fill the view model's LiveData. The request classes receive this activity
 * and read its public fields, such as profileUserId, endDate, sourceUrl and blockEnabled, so those
 * fields are state shared between them and the screen. Observers update the header, the follow
 * button and blockEnabled in whatever order the answers arrive. The view pager builds one fragment
 * per tab title, each told whose data to show.
 */
package com.valmerix.ui.activities;

import android.app.Dialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.lifecycle.LifecycleOwnerKt;
import androidx.lifecycle.ViewModelProvider;
import androidx.preference.PreferenceManager;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.valmerix.R;
import com.valmerix.activity.BaseActivity;
import com.valmerix.activity.LevelActivity;
import com.valmerix.databinding.ReportUserBinding;
import com.valmerix.databinding.ToolbarBinding;
import com.valmerix.datamodels.FeedbackResponse;
import com.valmerix.fragment.CreatedCoursesFragment;
import com.valmerix.fragment.DocumentTabFragment;
import com.valmerix.fragment.FollowListFragment;
import com.valmerix.fragment.ProfileTimelineFragment;
import com.valmerix.util.LoginPrompt;
import com.valmerix.util.UserCacheManager;
import com.valmerix.viewmodels.CommonViewModel;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlin.jvm.functions.Function1;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * A user's profile, the signed-in user's own or another's (extra "user_id"): header with counts,
 * uploads, top result and latest activity, then tabs for the timeline, created courses, documents
 * and the follow lists. Another user's profile can be followed, and its overflow menu blocks,
 * unblocks or reports the user. Each request is one of the ui.activities calls.
 */
public class NewCompProfileActivity extends BaseActivity {
    public UserCacheManager userCacheManager;
    /**
     * Also written by DialogDismissListener, which keeps the user's coupon code here.
     */
    public SharedPreferences defaultSharedPref;
    /** The shown user's id; profileUserId is the same id as the tabs and menu requests send it. */
    public String userId;
    public String profileUserId;
    /** The timeline is asked for up to this date; empty for the newest. */
    public String endDate = "";
    public String sourceUrl = "profile";
    /**
     * True on any profile that is not the signed-in user's own.
     */
    public boolean showFollowOption;
    /** True while the shown user is not blocked, so the menu offers "block". */
    public Boolean blockEnabled = true;
    public AlertDialog alertDialog;
    public Dialog reportDialog;
    public TextView tvFollow;
    private CommonViewModel commonViewModel;
    private ToolbarBinding toolbar;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_new_comp_profile);
        userCacheManager = new UserCacheManager(this);
        defaultSharedPref = PreferenceManager.getDefaultSharedPreferences(this);
        String extra = getIntent().getStringExtra("user_id");
        // Without the extra, the signed-in user's own id is used, so the screen shows their own
        // profile.
        userId = extra == null ? userCacheManager.getUserId() : extra;
        profileUserId = userId;
        // A null id, when there is no extra and no cached user, counts as another user's profile,
        // so the follow button and the menu are shown.
        boolean ownProfile = userId != null && userId.equals(userCacheManager.getUserId());
        showFollowOption = !ownProfile;
        commonViewModel = new ViewModelProvider(this).get(CommonViewModel.class);

        toolbar = ToolbarBinding.bind(findViewById(R.id.toolbar));
        toolbar.backButton.setVisibility(View.VISIBLE);
        toolbar.backButton.setOnClickListener(v -> finish());
        // Blocking, following and reporting apply only to other users, so the menu is hidden on
        // one's own profile.
        toolbar.menuButton.setVisibility(ownProfile ? View.GONE : View.VISIBLE);
        toolbar.menuButton.setOnClickListener(new com.valmerix.activity.ActionClickListener(this, 15));
        tvFollow = findViewById(R.id.tvFollow);
        tvFollow.setVisibility(ownProfile ? View.GONE : View.VISIBLE);
        tvFollow.setOnClickListener(v -> follow());
        View edit = findViewById(R.id.tvEditProfile);
        edit.setVisibility(ownProfile ? View.VISIBLE : View.GONE);
        edit.setOnClickListener(v -> startActivity(new Intent(this, EditProfileActivityKot.class)));
        // The level screen is told whose level to show and whether it belongs to another user.
        findViewById(R.id.tvLevel).setOnClickListener(v -> startActivity(new Intent(this, LevelActivity.class)
                .putExtra("userId", userId).putExtra("isFromOtherProfile", !ownProfile)));
        findViewById(R.id.tvInvite).setOnClickListener(new ProfileOnClickListener(this, 1));
        findViewById(R.id.tvTopResult).setOnClickListener(new ProfileOnClickListener(this, 0));

        observe();
        // These three are suspending calls, so they go through launch and run in the lifecycle
        // scope. The three below are invoked directly, with no continuation.
        launch(new UserInfoApiCall(this)::invoke);
        launch(new CommonCountsApiCall(this)::invoke);
        launch(new TeacherUploadedDataApiCall(this)::invoke);
        new OtherProfileTopResultCoroutine(this).invoke();
        new GetUserTimelineCoroutine(this).invoke();
        new ApiCallForCreatedCoursesCoroutine(this).invoke();
        // The tab arguments depend on ownProfile, which is fixed here for the activity's life.
        setUpTabs(ownProfile);
    }

    public CommonViewModel getCommonViewModel() {
        return commonViewModel;
    }

    /** Runs one of the suspending profile calls in this screen's scope. */
    private void launch(Function1<Continuation<? super Unit>, Object> call) {
        BuildersKt.launch(LifecycleOwnerKt.getLifecycleScope(this), EmptyCoroutineContext.INSTANCE,
                CoroutineStart.DEFAULT, (scope, continuation) -> call.invoke(continuation));
    }

    private void observe() {
        commonViewModel.getBasicUserInfo().observe(this, info -> {
            toolbar.titleText.setText(text(info, "fullName"));
            ((TextView) findViewById(R.id.tvName)).setText(text(info, "fullName"));
            // Each new user info resets blockEnabled from the server's isBlocked. For example,
            // isBlocked false gives true, and the menu then blocks.
            blockEnabled = !info.get("isBlocked").getAsBoolean();
            showFollowState(info.get("isFollowing").getAsBoolean(), info.get("isFollower").getAsBoolean());
            // The category's courses are requested only after the user info names a category, and
            // again on each new info value.
            if (info.has("categoryId")) {
                new ApiCallForCategoryCoursesCoroutine(this, info.get("categoryId").getAsInt()).invoke();
            }
        });
        // The three counts fill the profile_counts format in the order followers, following,
        // answers.
        commonViewModel.getCommonCounts().observe(this, counts -> ((TextView) findViewById(R.id.tvCounts)).setText(
                getString(R.string.profile_counts, counts.get("followers").getAsInt(),
                        counts.get("following").getAsInt(), counts.get("answers").getAsInt())));
        commonViewModel.getTeacherUploadedData().observe(this, data -> ((TextView) findViewById(R.id.tvUploads)).setText(
                getString(R.string.profile_uploads, data.get("documents").getAsInt(), data.get("courses").getAsInt())));
        commonViewModel.getTopResult().observe(this, result -> ((TextView) findViewById(R.id.tvTopResult)).setText(
                result.has("testName") ? getString(R.string.profile_top_result, text(result, "testName"),
                        result.get("score").getAsInt()) : getString(R.string.no_test_result)));
        commonViewModel.getTimeline().observe(this, items -> ((TextView) findViewById(R.id.tvLastActivity)).setText(
                items.size() == 0 ? "" : text(items.get(0).getAsJsonObject(), "title")));
        commonViewModel.getCategoryCoursesData().observe(this, courses -> {
            StringBuilder names = new StringBuilder();
            for (JsonElement course : courses) {
                // A separator goes before every name but the first, so Math and Art give "Math,
                // Art".
                names.append(names.length() == 0 ? "" : ", ").append(text(course.getAsJsonObject(), "courseName"));
            }
            ((TextView) findViewById(R.id.tvCategoryCourses)).setText(names);
        });
        commonViewModel.getBlockResult().observe(this, result -> {
            // A block or unblock answer flips blockEnabled, so the next menu click sends the
            // opposite request.
            blockEnabled = !result.get("blocked").getAsBoolean();
            Toast.makeText(this, text(result, "message"), Toast.LENGTH_SHORT).show();
        });
        commonViewModel.getFollowResult().observe(this, result -> showFollowState(
                result.get("following").getAsBoolean(), result.get("follower").getAsBoolean()));
        // Every request error arrives here as a message and is shown as a toast.
        commonViewModel.getError().observe(this, message -> Toast.makeText(this, message, Toast.LENGTH_SHORT).show());
    }

    private static String text(JsonObject object, String key) {
        // A missing key and a JSON null both give an empty string rather than an exception.
        return object.has(key) && !object.get(key).isJsonNull() ? object.get(key).getAsString() : "";
    }

    private void showFollowState(boolean following, boolean follower) {
        // Following takes priority over being followed. (true, any) shows following, (false, true)
        // shows follow back, and (false, false) shows follow.
        tvFollow.setText(following ? R.string.following : follower ? R.string.follow_back : R.string.follow);
    }

    /** Following needs a registered user; others are asked to sign in. */
    public void follow() {
        // A missing cached user counts as unregistered.
        if (userCacheManager.getUserData() == null || !userCacheManager.getUserData().isRegistered()) {
            LoginPrompt.show(this, "");
            return;
        }
        // Uses the same launch path as the header calls, and the answer arrives through
        // getFollowResult.
        launch(new FollowUnFollowApiCall(this)::invoke);
    }

    /** The report form: a reason, sent with the shown user's id. */
    public void showReportDialog() {
        ReportUserBinding binding = ReportUserBinding.inflate(getLayoutInflater());
        // Each call builds a new dialog and replaces the field, which therefore holds the latest
        // one.
        reportDialog = new Dialog(this);
        reportDialog.setContentView(binding.getRoot());
        // The submit listener is given the form's binding and this activity.
        binding.tvSubmit.setOnClickListener(new com.valmerix.Course.CourseClickListener(10, binding, this));
        reportDialog.show();
    }

    private void setUpTabs(boolean ownProfile) {
        // The string array's length sets the tab count, so the titles and the positions below must
        // stay in step.
        String[] titles = getResources().getStringArray(R.array.profile_tabs);
        ViewPager pager = findViewById(R.id.vpProfile);
        // Only the visible page's fragment is resumed; the others stay started.
        pager.setAdapter(new FragmentPagerAdapter(getSupportFragmentManager(), FragmentPagerAdapter.BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT) {
            @Override
            public Fragment getItem(int position) {
                Bundle args = new Bundle();
                Fragment fragment;
                // Positions map as follows: 0 is the timeline and 1 is created courses. 2 and 3
                // are documents with api_type 0 and 1. From 4 onward come follow lists with
                // api_type equal to position minus 3, so 4 gives 1 and 5 gives 2.
                if (position == 0) {
                    fragment = new ProfileTimelineFragment();
                    args.putString("userId", userId);
                } else if (position == 1) {
                    fragment = new CreatedCoursesFragment();
                    args.putString("userId", userId);
                } else if (position <= 3) {
                    fragment = new DocumentTabFragment();
                    // Each fragment reads the user id under its own key (userId, user_id or
                    // userid), so these keys must match what that fragment expects.
                    args.putString("user_id", userId);
                    args.putInt("api_type", position - 2);
                } else {
                    fragment = new FollowListFragment();
                    args.putString("userid", userId);
                    args.putInt("api_type", position - 3);
                    // Follow lists are told when they belong to someone else's profile.
                    args.putBoolean("isFromOthersFollowing", !ownProfile);
                }
                fragment.setArguments(args);
                return fragment;
            }

            @Override
            public int getCount() {
                return titles.length;
            }

            @Override
            public CharSequence getPageTitle(int position) {
                return titles[position];
            }
        });
        ((TabLayout) findViewById(R.id.tabs)).setupWithViewPager(pager);
    }

    /** Shows the server's answer to a report. */
    public static class ReportUserCallback implements Callback<FeedbackResponse> {
        private final NewCompProfileActivity activity;
        private final String params;

        public ReportUserCallback(NewCompProfileActivity activity, String params) {
            this.activity = activity;
            this.params = params;
        }

        @Override
        public void onResponse(Call<FeedbackResponse> call, Response<FeedbackResponse> response) {
            // Shows the server's message whatever its status. A missing body shows the generic
            // text instead.
            Toast.makeText(activity, response.body() == null ? activity.getString(R.string.something_went_wrong)
                    : response.body().getMessage(), Toast.LENGTH_SHORT).show();
        }

        @Override
        public void onFailure(Call<FeedbackResponse> call, Throwable t) {
            Toast.makeText(activity, R.string.something_went_wrong, Toast.LENGTH_SHORT).show();
        }
    }
}
