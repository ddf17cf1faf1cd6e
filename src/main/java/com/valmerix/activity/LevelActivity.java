/*
 * Shows a user's level and the point rules that raise it, loaded from the server for the profile
 * id passed in the intent. onCreate checks and binds the layout, reads the intent extras and the
 * cached signed-in user, attaches click handlers and starts two requests. loadLevelData is the
 * request that fills the screen, and the try-again button runs it again. Its observer switches the
 * shared placeholder (spinner and message) and the swipe-refresh indicator, then writes the point
 * values, a shortened level label and the joining-bonus text, and stores three counts in the
 * "user_level" preferences. onClick sends each tapped view to a detail screen, the how-to dialog,
 * a reload or finish.
 */
package com.valmerix.activity;

import android.app.AlertDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Typeface;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.text.style.RelativeSizeSpan;
import android.util.TypedValue;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.valmerix.R;
import com.valmerix.databinding.LatestAchievementsBinding;
import com.valmerix.databinding.LayoutPlaceholderBinding;
import com.valmerix.databinding.LayoutToolbarBinding;
import com.valmerix.databinding.LevelActivityBinding;
import com.valmerix.datamodels.UserLevelDetails;
import com.valmerix.retrofit2.CommonParams;
import com.valmerix.retrofit2.RestClient;
import com.valmerix.util.CommonUtil;
import com.valmerix.util.CustomTypefaceSpan;
import com.valmerix.util.UserCacheManager;

import java.math.RoundingMode;
import java.text.DecimalFormat;
import java.util.Locale;

/**
 * Handles its own clicks: every view wired in onCreate calls back into onClick.
 */
public class LevelActivity extends BaseActivity implements View.OnClickListener {
    public static final int DEFAULT_INT = 0;
    public LevelActivityBinding binding;
    public String currentUserId = "";
    public UserCacheManager userCacheManager;
    /**
     * Passed to the badges screen in the bundle built by onClick for tvStartLearning.
     */
    public int threeXCount, fiveXCount, sevenXCount;
    public int totalTests, totalDocs, bonusCount;
    /**
     * The "user_level" preferences file; loadLevelData writes the content, test and correct-answer
     * counts into it.
     */
    public SharedPreferences levelPreferences;
    /**
     * Id of the profile whose level is shown; it is sent as "UserId" and compared with
     * currentUserId to pick the joining-bonus text.
     */
    public String userId = "";
    public boolean isSubscribed, isFromOtherProfile;
    public String categoryName, categoryId;

    /**
     * Every required child is looked up before the binding is built. A layout missing any of these
     * ids fails here with the resource name, not later with a null view.
     */
    @Override
    public final void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        CommonUtil.Companion.prepareActivity(this);
        View view = getLayoutInflater().inflate(R.layout.activity_level, null, false);
        CardView cvInfinityBonus = (CardView) findRequiredView(view, R.id.cvInfinityBonus);
        ImageView ivCorrectAnswer = (ImageView) findRequiredView(view, R.id.ivCorrectAnswer);
        ImageView ivInfinityBonus = (ImageView) findRequiredView(view, R.id.ivInfinityBonus);
        ImageView ivJoiningBonus = (ImageView) findRequiredView(view, R.id.ivJoiningBonus);
        ImageView ivLearning = (ImageView) findRequiredView(view, R.id.ivLearning);
        ImageView ivUpvotes = (ImageView) findRequiredView(view, R.id.ivUpvotes);
        LatestAchievementsBinding latstAchievments = LatestAchievementsBinding.bind(findRequiredView(view, R.id.latstAchievments));
        RelativeLayout llInfinityBonus = (RelativeLayout) findRequiredView(view, R.id.llInfinityBonus);
        // Looked up only to check that the view is present; the returned view is not kept.
        findRequiredView(view, R.id.mScroll);
        SwipeRefreshLayout mSwipeRefreshLayout = (SwipeRefreshLayout) findRequiredView(view, R.id.mSwipeRefreshLayout);
        LayoutPlaceholderBinding placeholder = LayoutPlaceholderBinding.bind(findRequiredView(view, R.id.placeholder));
        RelativeLayout rlCorrectAnswer = (RelativeLayout) findRequiredView(view, R.id.rlCorrectAnswer);
        RelativeLayout rlJoiningBonus = (RelativeLayout) findRequiredView(view, R.id.rlJoiningBonus);
        RelativeLayout rlLearning = (RelativeLayout) findRequiredView(view, R.id.rlLearning);
        RelativeLayout rlUpvotes = (RelativeLayout) findRequiredView(view, R.id.rlUpvotes);
        LayoutToolbarBinding toolbar = LayoutToolbarBinding.bind(findRequiredView(view, R.id.toolbar));
        TextView tvCorrectAnswerText = (TextView) findRequiredView(view, R.id.tvCorrectAnswerText);
        TextView tvCorrectAnswerValue = (TextView) findRequiredView(view, R.id.tvCorrectAnswerValue);
        TextView tvInfinityBonus = (TextView) findRequiredView(view, R.id.tvInfinityBonus);
        // Like mScroll above, these four are only checked for presence.
        findRequiredView(view, R.id.tvInfinityValue);
        findRequiredView(view, R.id.tvInfinityValueText);
        findRequiredView(view, R.id.tvJoiningValue);
        findRequiredView(view, R.id.tvJoiningValueText);
        TextView tvLearningMinutesText = (TextView) findRequiredView(view, R.id.tvLearningMinutesText);
        TextView tvLearningMinutesValue = (TextView) findRequiredView(view, R.id.tvLearningMinutesValue);
        TextView tvTotalLevel = (TextView) findRequiredView(view, R.id.tvTotalLevel);
        TextView tvUpvoteValue = (TextView) findRequiredView(view, R.id.tvUpvoteValue);
        TextView tvUpvoteValueText = (TextView) findRequiredView(view, R.id.tvUpvoteValueText);
        RelativeLayout root = (RelativeLayout) view;
        binding = new LevelActivityBinding(root, cvInfinityBonus, ivCorrectAnswer, ivInfinityBonus, ivJoiningBonus,
                ivLearning, ivUpvotes, latstAchievments, llInfinityBonus, mSwipeRefreshLayout, placeholder,
                rlCorrectAnswer, rlJoiningBonus, rlLearning, rlUpvotes, toolbar, tvCorrectAnswerText,
                tvCorrectAnswerValue, tvInfinityBonus, tvLearningMinutesText, tvLearningMinutesValue, tvTotalLevel,
                tvUpvoteValue, tvUpvoteValueText);
        setContentView(root);
        userCacheManager = new UserCacheManager(this);
        levelPreferences = getSharedPreferences("user_level", 0);
        SharedPreferences defaultSharedPreferences = androidx.preference.PreferenceManager.getDefaultSharedPreferences(this);
        // userId is assigned only when extras exist; an extras bundle without a "userId" key gives
        // an empty string.
        if (getIntent().getExtras() != null) {
            userId = (getIntent().getExtras() != null ? getIntent().getExtras().getString("userId", "") : "");
        }
        // currentUserId stays "" unless the cached user has a positive id, so a signed-out viewer
        // never matches a non-empty userId.
        if (userCacheManager.getUser() != null && userCacheManager.getUser().getUserId() > 0) {
            currentUserId = String.valueOf(userCacheManager.getUser().getUserId());
        }
        userId.equalsIgnoreCase(currentUserId);
        // Both flags are false whenever the intent has no extras, whatever the defaults inside the
        // extras would be.
        this.isSubscribed = getIntent().getExtras() != null && getIntent().getBooleanExtra("isSubscribed", false);
        this.isFromOtherProfile = getIntent().getExtras() != null && getIntent().getBooleanExtra("isFromOtherProfile", false);
        binding.toolbar.ivBackButton.setVisibility(View.VISIBLE);
        binding.toolbar.ivInfo.setVisibility(View.VISIBLE);
        // Falls back to "0" for both values when no category has been stored.
        categoryId = defaultSharedPreferences.getString("catId", "0");
        categoryName = defaultSharedPreferences.getString("catName", "0");
        binding.mSwipeRefreshLayout.setOnRefreshListener(new com.valmerix.fragment.DocTestClickAndLevelRefreshListener(this, 2));
        loadLevelData();
        CommonParams.Builder builder = new CommonParams.Builder();
        builder.add("YOUR_API_KEY", "apiKey");
        builder.add(userCacheManager.getToken(), "token");
        CommonParams params = new CommonParams(builder);
        params.toString();
        // Sent at the same time as the level request. It is subscribed on a background scheduler
        // and observed on the main thread so its handler can update views.
        RestClient.getApiService().getLearningStatsNew(params.getMap()).subscribeOn(io.reactivex.rxjava3.schedulers.Schedulers.io()).observeOn(io.reactivex.rxjava3.android.schedulers.AndroidSchedulers.mainThread()).subscribe(new DynamicTestErrorHandler(this, 0));
        TextView tryAgainView = (TextView) findViewById(R.id.tvTryAgain);
        binding.toolbar.ivInfo.setOnClickListener(this);
        tryAgainView.setOnClickListener(this);
        binding.toolbar.ivBackButton.setOnClickListener(this);
        binding.rlCorrectAnswer.setOnClickListener(this);
        binding.rlLearning.setOnClickListener(this);
        binding.rlUpvotes.setOnClickListener(this);
        binding.rlJoiningBonus.setOnClickListener(this);
        binding.latstAchievments.tvStartLearning.setOnClickListener(this);
        // The cached user's subscription chooses between the bonus card and the bonus row. If
        // getUser() returns null, the exception is caught and both views keep their layout
        // visibility.
        try {
            if (userCacheManager.getUser().isSubscribed() && !isFromOtherProfile) {
                binding.cvInfinityBonus.setVisibility(View.GONE);
                binding.llInfinityBonus.setVisibility(View.VISIBLE);
            } else {
                binding.cvInfinityBonus.setVisibility(View.VISIBLE);
                binding.llInfinityBonus.setVisibility(View.GONE);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        // When another profile is shown, the isSubscribed extra overrides the choice above, so the
        // shown profile's flag decides, not the viewer's.
        if (isFromOtherProfile) {
            if(isSubscribed){
                binding.cvInfinityBonus.setVisibility(View.GONE);
                binding.llInfinityBonus.setVisibility(View.VISIBLE);
            }
            else {
                binding.cvInfinityBonus.setVisibility(View.VISIBLE);
                binding.llInfinityBonus.setVisibility(View.GONE);
            }
        }
    }

    /** Looks up a child of the inflated layout and fails if it is missing. */
    private static View findRequiredView(View root, int id) {
        View found = androidx.viewbinding.ViewBindings.findChildViewById(root, id);
        // The exception message ends with the full resource name of the missing id, which makes a
        // broken layout easy to spot.
        if (found == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(root.getResources().getResourceName(id)));
        }
        return found;
    }


    /**
     * Puts the placeholder back into its loading state before every request, with a spinning
     * wheel, the loading message and a hidden try-again view. This lets the first load and a retry
     * both start from the same screen state.
     */
    public final void loadLevelData() {
        binding.placeholder.rlPlaceholder.setVisibility(View.VISIBLE);
        binding.placeholder.progressWheel.setVisibility(View.VISIBLE);
        binding.placeholder.progressWheel.spin();
        binding.placeholder.tvPlaceholder.setText(CommonUtil.Companion.getLoadingMessage(this));
        binding.placeholder.tvTryAgain.setVisibility(View.GONE);
        findViewById(R.id.llNoInternet).setVisibility(View.GONE);
        CommonParams.Builder builder = new CommonParams.Builder();
        builder.add("YOUR_API_KEY", "apiKey");
        builder.add(userCacheManager.getToken(), "token");
        CommonParams params = com.valmerix.retrofit2.ParamsHelper.addAndBuild(builder, "UserId", userId, builder);
        // The response is observed on the main thread because every callback changes views.
        RestClient.getApiService().getUserLevelDetails(params.getMap()).subscribeOn(io.reactivex.rxjava3.schedulers.Schedulers.io()).observeOn(io.reactivex.rxjava3.android.schedulers.AndroidSchedulers.mainThread()).subscribe(new io.reactivex.rxjava3.core.Observer<UserLevelDetails>() {

            @Override
            public void onSubscribe(io.reactivex.rxjava3.disposables.Disposable disposable) {
            }

            // The placeholder stays visible with the wheel stopped, and the refresh indicator is
            // cleared so a pull-to-refresh does not keep spinning.
            @Override
            public void onError(Throwable th) {
                binding.placeholder.rlPlaceholder.setVisibility(View.VISIBLE);
                binding.placeholder.progressWheel.setVisibility(View.GONE);
                binding.placeholder.progressWheel.stopSpinning();
                binding.placeholder.tvPlaceholder.setText(R.string.something_went_wrong);
                binding.placeholder.tvTryAgain.setVisibility(View.VISIBLE);
                findViewById(R.id.llNoInternet).setVisibility(View.VISIBLE);
                binding.mSwipeRefreshLayout.setRefreshing(false);
            }

            @Override
            public void onComplete() {
            }

            @Override
            public void onNext(UserLevelDetails details) {
                // A null body changes nothing: the placeholder stays in its loading state.
                if (details != null) {
                    binding.placeholder.rlPlaceholder.setVisibility(View.GONE);
                    binding.placeholder.progressWheel.setVisibility(View.GONE);
                    binding.placeholder.progressWheel.stopSpinning();
                    binding.mSwipeRefreshLayout.setRefreshing(false);
                    // Both fonts are loaded from assets on every response; they are used only by
                    // the level label spans below.
                    Typeface regularFont = Typeface.createFromAsset(getAssets(), "fonts/lato_regular.ttf");
                    Typeface boldFont = Typeface.createFromAsset(getAssets(), "fonts/lato_bold.ttf");
                    // A zero upvote requirement gets its own fixed text instead of the "for every
                    // N upvotes" pattern.
                    if (details.getUpvotesNeeded() != 0) {
                        binding.tvUpvoteValue.setText("+" + details.getUpvotePoints());
                        binding.tvUpvoteValueText.setText(String.format(getString(R.string.for_every) + " %s " + getString(R.string.upvotes), Integer.valueOf(details.getUpvotesNeeded())));
                    } else {
                        binding.tvUpvoteValue.setText("+0");
                        binding.tvUpvoteValueText.setText(R.string.upvote0);
                    }
                    binding.tvCorrectAnswerValue.setText("+" + details.getCorrectAnswerPoints());
                    if (details.getLearningMinutes() != 0) {
                        // Integer division by 10. For example, 25 learning minutes shows "+2" and
                        // 9 minutes shows "+0". Exactly zero shows "+ 0", with a space.
                        binding.tvLearningMinutesValue.setText("+" + details.getLearningMinutes() / 10);
                    } else {
                        binding.tvLearningMinutesValue.setText("+ 0");
                    }
                    // The caption shows the raw minute count, not the divided value shown above
                    // it.
                    binding.tvLearningMinutesText.setText(String.format(getString(R.string.for1) + " %s " + getString(R.string.learn_min), Integer.valueOf(details.getLearningMinutes())));
                    binding.tvCorrectAnswerText.setText(String.format(getString(R.string.for1) + " %s " + getString(R.string.correct_ans), Integer.valueOf(details.getCorrectAnswers())));
                    // Three separate edits, each applied asynchronously; the keys stay as written.
                    levelPreferences.edit().putInt("content", details.getContentCount()).apply();
                    levelPreferences.edit().putInt("test", details.getTestCount()).apply();
                    levelPreferences.edit().putInt("correct_answers", details.getCorrectAnswers()).apply();
                    // Large levels are shortened to thousands (K) or millions (M)
                    String levelText = "";
                    // 1000 to 999998 is shown in thousands. 1234 / 1000 = 1.234, rounded to one
                    // decimal as "1.2", and the DOWN-rounding "0.##" format keeps "1.2", giving
                    // "1.2K". 1999 gives 1.999, rounded half-up to "2.0", and the format drops the
                    // trailing zero, giving "2K".
                    if (details.getLevel() > 999 && details.getLevel() < 999999) {
                        double parseFloat = Double.parseDouble(String.format(Locale.US, "%.1f", new Object[]{Double.valueOf(((double) details.getLevel()) / 1000.0d)}));
                        DecimalFormat decimalFormat = new DecimalFormat("0.##");
                        decimalFormat.setRoundingMode(RoundingMode.DOWN);
                        levelText = decimalFormat.format(parseFloat) + "K";
                    } else if (details.getLevel() > 999999) {
                        double parseFloat2 = Double.parseDouble(String.format(Locale.US, "%.2f", new Object[]{Double.valueOf(((double) details.getLevel()) / 1000000.0d)}));
                        DecimalFormat decimalFormat2 = new DecimalFormat("0.##");
                        decimalFormat2.setRoundingMode(RoundingMode.DOWN);
                        levelText = decimalFormat2.format(parseFloat2) + "M";
                    } else {
                        // Levels up to 999 are shown whole, and so is exactly 999999, because it
                        // fails both strict range checks.
                        levelText = details.getLevel() + levelText;
                    }
                    // The newline splits the label. For example, "Level\n1.2K" has its newline at
                    // index 5, so [0,5) is "Level" and [5,end) is the value.
                    String levelLabel = "Level\n" + levelText;
                    SpannableString spannableString = new SpannableString(levelLabel);
                    // "Level" is drawn in dark grey with the regular font. The value part (from
                    // the newline on) is drawn bold at 1.25 times the size.
                    spannableString.setSpan(new ForegroundColorSpan(androidx.core.content.ContextCompat.getColor(LevelActivity.this, R.color.gray_dark)), 0, levelLabel.indexOf("\n"), 0);
                    spannableString.setSpan(new CustomTypefaceSpan(regularFont), 0, levelLabel.indexOf("\n"), 0);
                    spannableString.setSpan(new CustomTypefaceSpan(boldFont), levelLabel.indexOf("\n"), levelLabel.length(), 0);
                    spannableString.setSpan(new RelativeSizeSpan(1.25f), levelLabel.indexOf("\n"), levelLabel.length(), 0);
                    binding.tvTotalLevel.setText(spannableString);
                    // With no cached user, or a user who already has the joining bonus, a fixed
                    // "+50" line is shown. Otherwise the text depends on whether the viewer is
                    // looking at their own profile, and the view becomes clickable.
                    if (userCacheManager.getUser() == null || userCacheManager.getUser().hasJoiningBonus()) {
                        binding.tvInfinityBonus.setText(CommonUtil.Companion.fromHtml("<b><font color=\"#7d7d7d\"><big>+50</big></font></b> " + getString(R.string.for_valmerix)));
                    } else {
                        if (userId.equalsIgnoreCase(currentUserId)) {
                            binding.tvInfinityBonus.setText(R.string.joining);
                        } else {
                            binding.tvInfinityBonus.setText(R.string.joining50);
                        }
                        binding.tvInfinityBonus.setOnClickListener(new JoinButtonClickListener(LevelActivity.this));
                    }
                }
            }
        });
    }

    @Override
    public void onClick(View view) {
        // The checks are separate ifs, not else-ifs; view ids are distinct, so only one branch
        // runs per click.
        if (view.getId() == R.id.ivBackButton) {
            finish();
        }
        if (view.getId() == R.id.tvTryAgain) {
            loadLevelData();
        }
        // The info icon and the joining-bonus row both open the same how-to dialog.
        if (view.getId() == R.id.ivInfo) {
            showHowToDialog();
        }
        if (view.getId() == R.id.rlLearning) {
            startActivity(new Intent(this, StreakDetailActivityNew.class));
        }
        if (view.getId() == R.id.rlCorrectAnswer) {
            startActivity(new Intent(this, RecommendedTestActivity.class));
        }
        if (view.getId() == R.id.rlUpvotes) {
            startActivity(new Intent(this, MyActivity.class).putExtra("isFromLevelActivity", true));
        }
        if (view.getId() == R.id.rlJoiningBonus) {
            showHowToDialog();
        }
        // The counts travel inside a nested bundle stored under the "dd" extra, not as top-level
        // extras.
        if (view.getId() == R.id.tvStartLearning) {
            Intent intent = new Intent(this, BadgesActivity.class);
            Bundle bundle = new Bundle();
            bundle.putInt("3x", threeXCount);
            bundle.putInt("5x", fiveXCount);
            bundle.putInt("7x", sevenXCount);
            bundle.putInt("totalTests", totalTests);
            bundle.putInt("totalDocs", totalDocs);
            intent.putExtra("dd", bundle);
            startActivity(intent);
        }
    }

    /**
     * Builds an informational dialog from the HTML "level_how_to" string, trimmed to its own
     * length, then styles its title, message and buttons once it is shown.
     */
    public final void showHowToDialog() {
        Spanned spanned = CommonUtil.Companion.fromHtml(getString(R.string.level_how_to));
        String message = CommonUtil.Companion.trimSpanned(spanned, spanned.length()).toString();
        // Not cancelable, so back presses and outside taps do not close it; only the "okay" button
        // does.
        AlertDialog dialog = new AlertDialog.Builder(this).setTitle("How to increase your level?").setMessage(message).setCancelable(false).setPositiveButton(R.string.okay_got_it, new OkDialogClickListener()).create();
        try {
            // Showing a dialog on a finishing or destroyed activity fails, so in that case it is
            // not shown at all.
            if (!isFinishing() && !isDestroyed()) {
                // Styling happens after show() because the dialog's internal views and buttons are
                // created only then, and lookups before that return null.
                dialog.show();
                Typeface regularFont = Typeface.createFromAsset(getAssets(), "fonts/lato_regular.ttf");
                Typeface boldFont = Typeface.createFromAsset(getAssets(), "fonts/lato_bold.ttf");
                // The framework title view is looked up by name and checked for null, because a
                // dialog layout may not contain it.
                TextView titleView = (TextView) dialog.findViewById(getResources().getIdentifier("alertTitle", "id", "android"));
                if (titleView != null) {
                    titleView.setTypeface(boldFont);
                }
                // Looked up by a fixed framework id. It is checked for null like the title, then
                // given the regular font and extra line spacing.
                TextView messageView = (TextView) dialog.findViewById(16908299);
                if (messageView != null) {
                    messageView.setTypeface(regularFont);
                    messageView.setLineSpacing(TypedValue.applyDimension(1, 8.0f, getResources().getDisplayMetrics()), 1.0f);
                }
                // Both buttons are checked for null before styling; only a positive button is set
                // on the builder above.
                TextView positiveButton = dialog.getButton(-1);
                if (positiveButton != null) {
                    positiveButton.setTypeface(regularFont);
                    positiveButton.setTextColor(androidx.core.content.ContextCompat.getColor(this, R.color.text_Blue));
                }
                // Gets the same regular font and text colour as the positive button when it
                // exists.
                TextView negativeButton = dialog.getButton(-2);
                if (negativeButton != null) {
                    negativeButton.setTypeface(regularFont);
                    negativeButton.setTextColor(androidx.core.content.ContextCompat.getColor(this, R.color.text_Blue));
                }
            }
        } catch (Exception ignored) {
        }
    }
}
