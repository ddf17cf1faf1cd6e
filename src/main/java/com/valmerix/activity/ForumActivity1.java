/*
 * Lets the user type a question and send it either to a search results screen or to an AI screen.
 * Below the field, the user can browse, filter and discuss the questions from tests they
 * attempted. onCreate wires the views, adapters and listeners, then requests the attempted-test
 * filters, whose response goes to AttemptedTestFiltersObserver. Confirming a filter in the bottom
 * sheet sets testId, resets pageNumber to 0 and calls loadAttemptedQuestions, which replaces or
 * extends attemptedQuestions. Free AI attempts are counted in default shared preferences under
 * freeAttemptsForAi, starting at 15, and decide both the lock icon and the redirect to payment.
 */
package com.valmerix.activity;

import com.valmerix.R;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import androidx.preference.PreferenceManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.valmerix.adapter.AttemptedQuestionsAdapter;
import com.valmerix.adapter.SuggestionAdapter;
import com.valmerix.adapter.TestNameAdapter;
import com.valmerix.commondialog.AlertDialogBuilder;
import com.valmerix.commondialog.CommonDialog;
import com.valmerix.customViews.LoadingDialogHelper;
import com.valmerix.databinding.ActivityForum1Binding;
import com.valmerix.databinding.BottomSheetTestsBinding;
import com.valmerix.databinding.DialogButtonsBinding;
import com.valmerix.datamodels.AttemptedQuestionsResponse;
import com.valmerix.datamodels.Category;
import com.valmerix.datamodels.PeopleUser;
import com.valmerix.datamodels.TestResultItem;
import com.valmerix.datamodels.Topic;
import com.valmerix.payment.ui.PaymentBaseActivity;
import com.valmerix.retrofit2.CommonParams;
import com.valmerix.retrofit2.RestClient;
import com.valmerix.util.CommonUtil;
import com.valmerix.util.InputFilterUtil;
import com.valmerix.util.UserCacheManager;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.google.android.material.snackbar.Snackbar;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.google.gson.Gson;
import com.truecaller.android.sdk.oAuth.TcSdk;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.core.Observer;
import io.reactivex.rxjava3.disposables.Disposable;

import java.util.ArrayList;

public class ForumActivity1 extends BaseActivity implements View.OnClickListener {
    /**
     * Initial value of spareValue.
     */
    public static final int DEFAULT_VALUE = 0;
    public ActivityForum1Binding binding;
    public UserCacheManager userCache;
    public FirebaseAnalytics analytics;
    /**
     * Default shared preferences; holds the one-time ask_a_doubt flag and the freeAttemptsForAi
     * counter.
     */
    public SharedPreferences preferences;
    public String screenName = "";
    /** The class the question is asked in (extra classId), handed on to the category screen; 0 for none. */
    public int classId;
    /**
     * Serialized with Gson into the CategoryList extra when the category screen is opened from
     * tvCategory.
     */
    public ArrayList<Category> categories;
    public ArrayList<Topic> topicList;
    public ArrayList<PeopleUser> suggestionList;
    /**
     * Labels shown in the filter bottom sheet; the confirmed entry is copied into testId as is.
     */
    public ArrayList<String> filterLabels;
    /**
     * Backing list of the rvQuestions adapter; page 0 replaces its contents and later pages append
     * to it.
     */
    public ArrayList<TestResultItem> attemptedQuestions;
    public SuggestionAdapter suggestionAdapter;
    public AttemptedQuestionsAdapter attemptedQuestionAdapter;
    public TestNameAdapter filterAdapter;
    /**
     * Set first in onCreate and passed where helpers need this activity as a context.
     */
    public ForumActivity1 selfActivity;
    public LinearLayoutManager layoutManager;
    /**
     * Page index sent with the next attempted-questions request; filter confirmation resets it to
     * 0 so the response replaces the list.
     */
    public int pageNumber = 0;
    /**
     * Sent as testId when loading pages and as QuizId when asking to discuss a question;
     * FilterConfirmClickListener sets it from the chosen label.
     */
    public String testId;
    /**
     * Index in filterLabels last tapped in the sheet or confirmed.
     */
    public int selectedFilterPosition;
    /**
     * Taken from hasMore() of each successful page that carries a non-null question list.
     */
    public boolean hasMorePages = true;
    /**
     * Cleared when a page with a non-null question list arrives.
     */
    public boolean isLoading = false;
    public int spareCounter, spareValue = DEFAULT_VALUE, spareIndex;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        selfActivity = this;
        CommonUtil.Companion.setStatusBarAppearance(this);
        // The binding must exist before any view access below, so it is inflated and set as
        // content first.
        binding = ActivityForum1Binding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());

        preferences = PreferenceManager.getDefaultSharedPreferences(this);

        // Extras are read only when present; without them screenName stays empty and classId stays
        // 0.
        if (getIntent().getExtras() != null) {
            screenName = getIntent().getExtras().getString("screenName", "");
            classId = getIntent().getExtras().getInt("classId", 0);
            getIntent().getExtras().getString("catId", "");
            getIntent().getExtras().getString("catName", "");
        }
        analytics = FirebaseAnalytics.getInstance(this);
        categories = new ArrayList<>();
        topicList = new ArrayList<>();
        suggestionList = new ArrayList<>();
        filterLabels = new ArrayList<>();
        attemptedQuestions = new ArrayList<>();
        // The back arrow first empties a non-empty question field and clears suggestions; only
        // when the field is already empty does it go through onBackPressed.
        binding.ivBackButton.setOnClickListener(v -> {
            if (!TextUtils.isEmpty(binding.etQuestion.getText().toString())) {
                binding.etQuestion.setText("");
                suggestionList.clear();
                suggestionAdapter.notifyDataSetChanged();
            } else {
                onBackPressed();
            }
        });

        userCache = new UserCacheManager(this);
        // One-time info dialog: the flag is written before the dialog is shown, so it appears on
        // the first visit only, even if the screen closes at once.
        if (!preferences.getBoolean("ask_a_doubt", false)) {
            preferences.edit().putBoolean("ask_a_doubt", true).apply();
            CommonUtil.Companion.showDiscussionInfoDialog(selfActivity);
        }

        // Tapping a row asks the forum service to discuss that question with the current token,
        // testId and the row's question id. The response goes to DiscussQuestionCallback. The
        // bounds check ignores positions that no longer exist in the list.
        attemptedQuestionAdapter = new AttemptedQuestionsAdapter(this, attemptedQuestions, (position, view) -> {
            if (position > -1 && position < attemptedQuestions.size()) {
                analytics.logEvent("Discuss_HeaderAsk_attempted_discuss_btn", null);
                String questionId = attemptedQuestions.get(position).getQuestionId();
                CommonParams.Builder builder = new CommonParams.Builder();
                builder.add(userCache.getToken(), "token");
                builder.add("YOUR_API_KEY", "apiKey");
                builder.add(testId, "QuizId");
                builder.add(questionId, "QuestionId");
                CommonParams mCommonParams = new CommonParams(builder);
                RestClient.getForumService().discussQuestion(mCommonParams.build())
                        .enqueue(new DiscussQuestionCallback(ForumActivity1.this, ForumActivity1.this, mCommonParams.toString()));
            }
        });
        // A tap here only moves the highlight; the choice takes effect when Confirm is pressed in
        // the sheet, through FilterConfirmClickListener.
        filterAdapter = new TestNameAdapter(this, filterLabels, (position, view) -> {
            if (position > -1 && position < filterLabels.size()) {
                selectedFilterPosition = position;
                filterAdapter.selectedPosition = position;
                filterAdapter.notifyDataSetChanged();
            }
        });
        // An empty anonymous implementation; this compiles only because
        // AttemptedQuestionsAdapter.Listener declares no abstract methods.
        attemptedQuestionAdapter.listener = new AttemptedQuestionsAdapter.Listener() {
        };

        layoutManager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        binding.rvQuestions.setLayoutManager(layoutManager);
        binding.rvQuestions.setAdapter(attemptedQuestionAdapter);
        // With nested scrolling off, the list does not dispatch nested scroll events to a
        // scrolling parent.
        binding.rvQuestions.setNestedScrollingEnabled(false);

        suggestionAdapter = new SuggestionAdapter(this, suggestionList);
        binding.rvSuggestions.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        binding.rvSuggestions.setAdapter(suggestionAdapter);
        // setFilters replaces every filter already on the field, so any length limit from the
        // layout no longer applies.
        binding.etQuestion.setFilters(new InputFilter[]{InputFilterUtil.inputFilter});
        binding.etQuestion.setOnFocusChangeListener(new QuestionFocusChangeListener());

        binding.etQuestion.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                // The submit button appears once 15 characters are typed. It is not hidden again
                // here when text gets shorter, and submitQuestion repeats the 15-character check.
                if (charSequence.length() >= 15) {
                    binding.tvSubmit.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void afterTextChanged(Editable editable) {
                if (editable.length() > 0 && editable.length() > 3 && (
                        editable.charAt(editable.length() - 1) == ' ' || editable.charAt(editable.length() - 1) == '?')) {
                    editable.toString();
                } else if (editable.length() == 0) {
                    suggestionList.clear();
                    suggestionAdapter.notifyDataSetChanged();
                    binding.transOverlay.setVisibility(View.GONE);
                }
            }
        });

        // Non-subscribers without free AI attempts left see a lock on the AI button
        if (!userCache.getUser().isSubscribed() && preferences.getInt("freeAttemptsForAi", 15) <= 0) {
            // Puts the lock drawable at the start of the AI button; the zeros in the other branch
            // remove every compound drawable.
            binding.tvSubmitAi.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_lock_3, 0, 0, 0);
        } else {
            binding.tvSubmitAi.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
        }

        binding.transOverlay.setOnClickListener(this);
        binding.tvSubmit.setOnClickListener(this);
        binding.tvSubmitAi.setOnClickListener(this);
        binding.tvAsk.setOnClickListener(this);
        binding.tvFilter.setOnClickListener(this);
        binding.tvCategory.setOnClickListener(this);
        binding.tvQuotes.setText(CommonUtil.Companion.getNextQuote(selfActivity));

        // The shimmer runs until the first page of questions arrives or the request fails.
        CommonUtil.Companion.showShimmer(binding.shimmerLayout);
        CommonParams.Builder builder = new CommonParams.Builder();
        builder.add("YOUR_API_KEY", "apiKey");
        builder.add(userCache.getUserId(), "UserId");
        builder.add(userCache.getToken(), "token");
        CommonParams mCommonParams = new CommonParams(builder);
        mCommonParams.toString();
        // The request runs on the io scheduler and delivers on the main thread, so the observer
        // can update views directly.
        RestClient.getTestService().getAttemptedTestFilters(mCommonParams.build())
                .subscribeOn(io.reactivex.rxjava3.schedulers.Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new AttemptedTestFiltersObserver(this));
        binding.rvQuestions.addOnScrollListener(new AttemptedQuestionsScrollListener(this));
    }

    /**
     * Loads one page of attempted questions for the current testId and pageNumber, so callers must
     * set both first. The list is hidden while loading. A response with a non-null list shows it
     * again: page 0 replaces the contents, and later pages append. For example, page 0 with 10
     * items leaves 10 rows, then page 1 with 10 items leaves 20. A response whose list is null
     * leaves the list hidden and isLoading unchanged. An error shows the list, hides the shimmer
     * and the filter row, and shows the submit button.
     */
    public final void loadAttemptedQuestions() {
        binding.rvQuestions.setVisibility(View.GONE);
        CommonParams.Builder builder = new CommonParams.Builder();
        builder.add(testId, "testId");
        builder.add(pageNumber, "pageNumber");
        builder.add(userCache.getToken(), "token");
        builder.add("YOUR_API_KEY", "apiKey");
        CommonParams mCommonParams = new CommonParams(builder);
        RestClient.getTestService().getAttemptedTestFiltersQuestions(mCommonParams.build())
                .subscribeOn(io.reactivex.rxjava3.schedulers.Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<AttemptedQuestionsResponse>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                    }

                    @Override
                    public void onNext(AttemptedQuestionsResponse w1) {
                        w1.hasMore();
                        String.valueOf(w1.getQuestions());
                        binding.shimmerLayout.setVisibility(View.GONE);
                        binding.shimmerLayout.stopShimmer();
                        binding.progressbarsmallnew.setVisibility(View.GONE);
                        if (w1.getQuestions() != null) {
                            isLoading = false;
                            hasMorePages = w1.hasMore();
                            // Only page 0 clears the list, so a new filter never mixes with
                            // questions from the previous test.
                            if (pageNumber == 0) {
                                attemptedQuestions.clear();
                            }
                            if (w1.getQuestions().size() != 0) {
                                attemptedQuestions.addAll(w1.getQuestions());
                            }
                            binding.rvQuestions.setVisibility(View.VISIBLE);
                            attemptedQuestionAdapter.notifyDataSetChanged();
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        e.toString();
                        binding.rvQuestions.setVisibility(View.VISIBLE);
                        CommonUtil.Companion.hideShimmer(binding.shimmerLayout);
                        binding.tvSubmit.setVisibility(View.VISIBLE);
                        binding.llFilter.setVisibility(View.GONE);
                    }

                    @Override
                    public void onComplete() {
                    }
                });
    }

    /**
     * Validates and routes the typed question. After trimming, runs of whitespace collapse to one
     * space and runs of dots to one dot. For example, "What  is\n x..?" becomes "What is x.?". The
     * cleaned length must be at least 15 and below 500. Shorter text gets the minimum-length
     * dialog, and text of 500 or more characters gets the too-long dialog. Without a network
     * connection, a snackbar is shown instead. Every branch that leaves the screen returns, so
     * focus goes back to the field only after one of the two dialogs.
     */
    public final void submitQuestion(boolean isAi) {
        binding.etQuestion.setError(null);
        String question = binding.etQuestion.getText().toString().trim();
        question = question.replaceAll("\\s+", " ").replaceAll("\\.+", ".");
        if (!TextUtils.isEmpty(question) && question.length() >= 15) {
            if (question.length() < 500) {
                hideKeyboard();
                if (CommonUtil.Companion.isNetworkConnected(this)) {
                    // The analytics event depends on the screenName extra; any value other than
                    // group or feed logs the generic ask event.
                    if (screenName.equalsIgnoreCase("group")) {
                        analytics.logEvent("Study_Group_ask_ques_ask_submit", null);
                    } else if (screenName.equalsIgnoreCase("feed")) {
                        analytics.logEvent("Discuss_HeaderAsk_ask_submit", null);
                    } else {
                        analytics.logEvent("gp_ask_askQues_btn", null);
                    }
                    hideKeyboard();

                    // Plain questions open search results and expect a result with code 1578. AI
                    // questions open AskValmerixAi with no result expected.
                    if (!TextUtils.isEmpty(question) && !isAi) {
                        Bundle bundle = new Bundle();
                        bundle.putString("query", question);
                        bundle.putInt("caseAskQ", 1);
                        bundle.putInt("classId", classId);
                        bundle.putBoolean("isFromQuestion", true);
                        Intent intent = new Intent(this, SearchResultActivity.class);
                        intent.putExtras(bundle);
                        startActivityForResult(intent, 1578);
                        return;
                    } else {
                        Bundle bundle = new Bundle();
                        bundle.putString("question", question);
                        bundle.putInt("caseAskQ", 1);
                        bundle.putBoolean("isFromQuestion", true);
                        Intent intent = new Intent(this, AskValmerixAi.class);
                        intent.putExtras(bundle);
                        startActivity(intent);
                        return;
                    }
                } else {
                    Snackbar.make(binding.llRoot, binding.llRoot.getResources().getText(
                            R.string.error_internet_connection), Snackbar.LENGTH_LONG).show();
                    return;
                }
            } else {
                new CommonDialog(this).show(null, "Your question is too long!", getString(R.string.okay), false,
                        new CommonDialog.Listener() {
                            @Override
                            public void onYesClick() {
                            }

                            @Override
                            public void onNoClick() {

                            }
                        });
            }
        } else {
            new CommonDialog(this).show(null, "Your question must be atleast 15 characters long", getString(R.string.okay), false,
                    new CommonDialog.Listener() {
                        @Override
                        public void onYesClick() {
                        }

                        @Override
                        public void onNoClick() {

                        }
                    });
        }
        binding.etQuestion.requestFocus();
    }

    /**
     * Uses the focused view's window token; with nothing focused it does nothing, and the keyboard
     * stays as it is.
     */
    public final void hideKeyboard() {
        if (getCurrentFocus() != null) {
            InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
            if (imm != null) {
                imm.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), 0);
            }
        }
    }

    /**
     * Request code 1578 is used by both the search results screen and the category screen. Either
     * return clears the field and re-enables submit. RESULT_OK is passed on to this screen's
     * caller and this screen finishes. Request code 100 is forwarded to TcSdk so it can complete
     * its own flow.
     */
    @Override
    public final void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 1578) {
            binding.etQuestion.setText("");
            binding.tvSubmit.setEnabled(true);
            if (resultCode == Activity.RESULT_OK) {
                setResult(Activity.RESULT_OK);
                finish();
            }
        } else if (requestCode == 100) {
            TcSdk.getInstance().onActivityResultObtained(this, requestCode, resultCode, data);
        }
    }

    /**
     * Back works in three stages. If suggestions are showing, it only clears them and hides the
     * overlay. Otherwise, if the trimmed text is longer than one character, it asks for
     * confirmation. Otherwise it leaves normally. Calling ForumActivity1.super.onBackPressed on
     * Yes skips this override, so the dialog is not shown a second time.
     */
    @Override
    public final void onBackPressed() {
        if (suggestionList.size() != 0) {
            suggestionList.clear();
            suggestionAdapter.notifyDataSetChanged();
            binding.transOverlay.setVisibility(View.GONE);
        } else {
            if (!TextUtils.isEmpty(binding.etQuestion.getText().toString().trim()) &&
                    binding.etQuestion.getText().toString().trim().length() > 1) {
                new AlertDialogBuilder(this).show(null,
                        "Do you want to exit without posting your question?", "Yes", "No", false,
                        new AlertDialogBuilder.Listener() {
                            @Override
                            public void onYesClick() {
                                analytics.logEvent("DiscussScr_ask_exit_popup_yes_click", null);
                                ForumActivity1.super.onBackPressed();
                            }

                            @Override
                            public void onNoClick() {
                                analytics.logEvent("DiscussScr_ask_exit_popup_no_click", null);
                            }
                        });
            } else {
                super.onBackPressed();
            }
        }
    }

    @Override
    public final void onDestroy() {
        Typeface mTfBold = Typeface.createFromAsset(getAssets(), "fonts/lato_bold.ttf");
        mTfBold = Typeface.createFromAsset(getAssets(), "fonts/lato_bold.ttf");
        // Dismisses any loading dialog before the activity's window goes away.
        LoadingDialogHelper.dismiss();
        super.onDestroy();
    }

    /**
     * The branches are separate if statements, but each compares against a different view id, so a
     * click runs at most one of them.
     */
    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.tvCategory) {
            hideKeyboard();
            Intent intent = new Intent(this, ForumActivity2.class);
            Bundle bundle = new Bundle();
            bundle.putString("CategoryList", new Gson().toJson(categories));
            bundle.putString("question_string", binding.etQuestion.getText().toString().trim());
            bundle.putInt("caseAskQ", 1);
            bundle.putInt("classId", classId);
            intent.putExtras(bundle);
            // The category screen uses the same request code as search, so its RESULT_OK also
            // closes this screen.
            startActivityForResult(intent, 1578);
        }
        if (view.getId() == R.id.tvAsk || view.getId() == R.id.tvSubmit) {
            userCache.getUser();
            submitQuestion(false);
        }

        if (view.getId() == R.id.tvSubmitAi) {
            // The stored count starts at 15. At 0 or below, a user without a subscription is sent
            // to payment and nothing is decremented. Otherwise the question is submitted and the
            // count drops by one, which also happens for subscribers, so the stored value can go
            // below zero. For example, a stored 1 becomes 0 and the lock appears on the next
            // refresh below.
            int freeAttempts = preferences.getInt("freeAttemptsForAi", 15);
            if (freeAttempts <= 0 && !userCache.getUser().isSubscribed()) {
                Bundle bundle = new Bundle();
                bundle.putInt("bundleId", 0);
                bundle.putString("loader", "Attempt Again \nFeature of Acme Infinity Package");
                bundle.putBoolean("loader_icon_Invisible", true);
                Intent intent = new Intent(selfActivity, PaymentBaseActivity.class);
                intent.putExtras(bundle);
                startActivity(intent);
            } else {
                submitQuestion(true);
                preferences.edit().putInt("freeAttemptsForAi", freeAttempts - 1).apply();
            }
            // Refreshes the lock icon from the updated count, using the same rule as onCreate.
            if (userCache.getUser().isSubscribed() || preferences.getInt("freeAttemptsForAi", 15) > 0) {
                binding.tvSubmitAi.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
            } else {
                binding.tvSubmitAi.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_lock_3, 0, 0, 0);
            }
        }

        if (view.getId() == R.id.tvFilter) {
            analytics.logEvent("Discuss_HeaderAsk_attempted_filter_btn", null);
            // A new bottom sheet is built on every tap but reuses filterAdapter, so the
            // highlighted position carries over between openings.
            final BottomSheetDialog dialog = new BottomSheetDialog(this,
                    R.style.AppBottomSheetDialogTheme2);
            BottomSheetTestsBinding dlgBinding = BottomSheetTestsBinding.inflate(getLayoutInflater());
            dialog.setContentView(dlgBinding.scrollView);
            dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

            LinearLayoutManager layoutManager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
            RecyclerView rvFilter = dlgBinding.rvTests;
            rvFilter.setLayoutManager(layoutManager);
            rvFilter.setAdapter(filterAdapter);
            rvFilter.setNestedScrollingEnabled(false);
            DialogButtonsBinding ui = dlgBinding.layoutButtons;
            ui.tvConfirm.setText(getResources().getString(R.string.confirm));
            if (filterAdapter != null) {
                filterAdapter.notifyDataSetChanged();
            }
            ui.tvConfirm.setOnClickListener(new FilterConfirmClickListener(this, dialog));
            ui.tvCancel.setOnClickListener(new DialogDismissClickListener(dialog));
            // The sheet is shown only while the activity is alive, and any exception from showing
            // it is caught and printed rather than crashing the screen.
            try {
                if (!isFinishing() && !isDestroyed()) {
                    dialog.show();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Cancel just closes the sheet; the tapped highlight and selectedFilterPosition stay as they
     * are, and testId and the loaded list are unchanged.
     */
    public static class DialogDismissClickListener implements View.OnClickListener {
        final BottomSheetDialog dialog;

        DialogDismissClickListener(BottomSheetDialog dialog) {
            this.dialog = dialog;
        }

        @Override
        public void onClick(View v) {
            dialog.dismiss();
        }
    }

    /**
     * Applies the highlighted filter. The adapter's selected position is copied back, and if it
     * falls inside filterLabels, that label becomes testId; otherwise the previous testId is kept.
     * With labels [A, B, C] and position 2, testId becomes C. pageNumber is then reset to 0 and
     * the sheet is dismissed before loading, so the first response replaces the list.
     */
    static class FilterConfirmClickListener implements View.OnClickListener {
        final ForumActivity1 context;
        final BottomSheetDialog dialog;

        FilterConfirmClickListener(ForumActivity1 context, BottomSheetDialog dialog) {
            this.context = context;
            this.dialog = dialog;
        }

        @Override
        public void onClick(View v) {
            context.selectedFilterPosition = context.filterAdapter.selectedPosition;
            if (context.selectedFilterPosition > -1 && context.selectedFilterPosition < context.filterLabels.size()) {
                context.testId = context.filterLabels.get(context.selectedFilterPosition);
            }
            context.pageNumber = 0;
            context.attemptedQuestionAdapter.notifyDataSetChanged();
            dialog.dismiss();
            context.loadAttemptedQuestions();
        }
    }

    /**
     * When the question field gains focus, asks the input method to show the soft keyboard for
     * that view; losing focus does nothing here.
     */
    static class QuestionFocusChangeListener implements View.OnFocusChangeListener {
        @Override
        public void onFocusChange(View v, boolean hasFocus) {
            if (hasFocus) {
                InputMethodManager imm = (InputMethodManager) v.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                if (imm != null) {
                    imm.showSoftInput(v, 0);
                }
            }
        }
    }
}
