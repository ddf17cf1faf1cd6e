/*
 * Shows the user's marked-for-review questions, or saved test questions when the launching intent
 * sets "isFromSavedList". onCreate inflates the layout and checks that each required view exists,
 * building the view binding only when all are present. It then wires the listeners and starts
 * loadMarkedQuestions. Tapping the test selector fetches the test list through loadTestList while
 * tests is empty, and otherwise opens showTestPicker, which shares testNameAdapter and testNames
 * with the activity. Network replies are handled by callback objects that receive this activity,
 * so they can fill its lists and views.
 */
package com.valmerix.activity;

import com.valmerix.R;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBindings;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.preference.PreferenceManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.airbnb.lottie.LottieAnimationView;
import com.valmerix.adapter.MarkedQuestionAdapter;
import com.valmerix.adapter.TestListAdapter2;
import com.valmerix.adapter.TestNameAdapter;
import com.valmerix.callback.ItemClickCallback;
import com.valmerix.databinding.ActivityMarkedForReviewBinding;
import com.valmerix.databinding.BottomSheetTestsBinding;
import com.valmerix.databinding.DialogButtonsBinding;
import com.valmerix.databinding.NoInternetLayoutBinding;
import com.valmerix.databinding.ToolbarBinding;
import com.valmerix.datamodels.Test;
import com.valmerix.datamodels.TestResultItem;
import com.valmerix.retrofit2.CommonParams;
import com.valmerix.retrofit2.RestClient;
import com.valmerix.util.CommonUtil;
import com.valmerix.util.UserCacheManager;
import com.facebook.shimmer.ShimmerFrameLayout;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.google.gson.Gson;

import java.util.ArrayList;

public class MarkedForReviewActivity extends BaseActivity {
  /**
   * Its emptiness decides whether a tap on the test selector requests the list or opens the
   * picker; nothing in this class adds to it.
   */
  public ArrayList<Test> tests;

  /**
   * Index into testNames of the picked test. It starts at 0 and changes only when a tapped
   * position is within the list's bounds.
   */
  public int selectedPosition = 0;
  /**
   * The same list instance is given to both testListAdapter and testNameAdapter, so both read the
   * same names.
   */
  public ArrayList<String> testNames;
  /**
   * The same instance is handed to markedQuestionAdapter and is serialized when the attempt button
   * is tapped, so it must be filled in place rather than replaced.
   */
  public ArrayList<TestResultItem> markedQuestions;
  public TestListAdapter2 testListAdapter;
  public TestNameAdapter testNameAdapter;
  public SharedPreferences preferences;
  public TextView testNameView;
  public LinearLayout noInternetLayout;
  public TextView placeholderView;
  public MarkedQuestionAdapter markedQuestionAdapter;
  public UserCacheManager userCacheManager;
  /**
   * Assigned only in onCreate after every required view is found; loadMarkedQuestions reads it and
   * so must not run before that.
   */
  public ActivityMarkedForReviewBinding binding;

  @Override
  public final void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    CommonUtil.Companion.setStatusBarAppearance(MarkedForReviewActivity.this);
    // The layout is inflated without a parent and becomes the content view only after all the
    // checks below pass.
    View root = getLayoutInflater().inflate(R.layout.activity_marked_for_review, null, false);
    // A missing view is reported through the resources of the view it was looked up in
    View lookupParent = root;
    // Holds the id being checked, so the exception after the labeled block can name the view that
    // was not found.
    int missingId;
    // Every break bind jumps straight to the NullPointerException below; only the return at the
    // end of this block avoids it.
    bind:
    {
      missingId = R.id.cvTestName;
      // The card is only checked for presence here; its click listener is attached later through
      // findViewById.
      if ((CardView) ViewBindings.findChildViewById(root, missingId) == null) break bind;
      missingId = R.id.ivNoData;
      ImageView ivNoData = (ImageView) ViewBindings.findChildViewById(root, missingId);
      if (ivNoData == null) break bind;
      missingId = R.id.placholder;
      View placeholderLayout = ViewBindings.findChildViewById(root, missingId);
      if (placeholderLayout == null) break bind;

      // Views inside the placeholder are looked up in that subtree, so a missing one is named
      // through it.
      lookupParent = placeholderLayout;
      missingId = R.id.cvViewDownloads;
      if ((CardView) ViewBindings.findChildViewById(placeholderLayout, missingId) == null) break bind;
      missingId = R.id.fire_animation;
      if ((LottieAnimationView) ViewBindings.findChildViewById(placeholderLayout, missingId) == null) break bind;
      missingId = R.id.ivIcon;
      ImageView ivIcon = (ImageView) ViewBindings.findChildViewById(placeholderLayout, missingId);
      if (ivIcon == null) break bind;
      missingId = R.id.llNoInternet;
      if ((LinearLayout) ViewBindings.findChildViewById(placeholderLayout, missingId) == null) break bind;
      missingId = R.id.pbtryagain;
      if ((ProgressBar) ViewBindings.findChildViewById(placeholderLayout, missingId) == null) break bind;
      missingId = R.id.tvAttemptTest;
      TextView tvAttemptTest = (TextView) ViewBindings.findChildViewById(placeholderLayout, missingId);
      if (tvAttemptTest == null) break bind;
      missingId = R.id.tvDownload;
      if ((TextView) ViewBindings.findChildViewById(placeholderLayout, missingId) == null) break bind;
      missingId = R.id.tvNoInternet;
      if ((TextView) ViewBindings.findChildViewById(placeholderLayout, missingId) == null) break bind;
      missingId = R.id.tvSubTitle;
      if ((TextView) ViewBindings.findChildViewById(placeholderLayout, missingId) == null) break bind;
      missingId = R.id.tvTitle;
      if ((TextView) ViewBindings.findChildViewById(placeholderLayout, missingId) == null) break bind;
      missingId = R.id.tvTryAgain;
      if ((TextView) ViewBindings.findChildViewById(placeholderLayout, missingId) == null) break bind;
      // The nested binding wraps the placeholder root with its icon and attempt text; the last
      // argument is passed through as given.
      NoInternetLayoutBinding noInternetBinding =
          new NoInternetLayoutBinding((ConstraintLayout) placeholderLayout, ivIcon, tvAttemptTest, 3);

      // The remaining views are direct lookups under the activity root again.
      lookupParent = root;
      missingId = R.id.rlNoData;
      RelativeLayout rlNoData = (RelativeLayout) ViewBindings.findChildViewById(root, missingId);
      if (rlNoData == null) break bind;
      missingId = R.id.rlshowTest;
      RelativeLayout rlshowTest = (RelativeLayout) ViewBindings.findChildViewById(root, missingId);
      if (rlshowTest == null) break bind;
      missingId = R.id.rvCustomList;
      RecyclerView rvCustomList = (RecyclerView) ViewBindings.findChildViewById(root, missingId);
      if (rvCustomList == null) break bind;
      missingId = R.id.shimmerLayout;
      ShimmerFrameLayout shimmerLayout = (ShimmerFrameLayout) ViewBindings.findChildViewById(root, missingId);
      if (shimmerLayout == null) break bind;
      missingId = R.id.toolbar;
      View toolbar = ViewBindings.findChildViewById(root, missingId);
      if (toolbar == null) break bind;
      // The returned binding is not kept; the toolbar's back button and title are found later with
      // findViewById.
      ToolbarBinding.bind(toolbar);
      missingId = R.id.tvAccessCount;
      if ((TextView) ViewBindings.findChildViewById(root, missingId) == null) break bind;
      missingId = R.id.tvAllTests;
      TextView tvAllTests = (TextView) ViewBindings.findChildViewById(root, missingId);
      if (tvAllTests == null) break bind;
      missingId = R.id.tvAttempt;
      TextView tvAttempt = (TextView) ViewBindings.findChildViewById(root, missingId);
      if (tvAttempt == null) break bind;
      missingId = R.id.tvQuotes;
      TextView tvQuotes = (TextView) ViewBindings.findChildViewById(root, missingId);
      if (tvQuotes == null) break bind;
      missingId = R.id.tvSubtitle;
      TextView tvSubtitle = (TextView) ViewBindings.findChildViewById(root, missingId);
      if (tvSubtitle == null) break bind;
      missingId = R.id.tvTestName;
      if ((TextView) ViewBindings.findChildViewById(root, missingId) == null) break bind;

      // Only some of the checked views are stored in the binding; the others were verified for
      // presence alone.
      binding =
          new ActivityMarkedForReviewBinding(
              (RelativeLayout) root,
              ivNoData,
              noInternetBinding,
              rlNoData,
              rlshowTest,
              rvCustomList,
              shimmerLayout,
              tvAllTests,
              tvAttempt,
              tvQuotes,
              tvSubtitle);
      // The content is set only after every check passes, so a missing view throws before anything
      // is displayed.
      setContentView(root);

      preferences = PreferenceManager.getDefaultSharedPreferences(this);
      tests = new ArrayList<>();
      testNames = new ArrayList<>();
      testListAdapter = new TestListAdapter2(this, testNames, true);
      ImageView ivBackButton = findViewById(R.id.ivBackButton);
      ivBackButton.setVisibility(View.VISIBLE);
      ivBackButton.setOnClickListener(new View.OnClickListener() {
        @Override
        public void onClick(View v) {
          finish();
        }
      });
      // The placeholder also contains a view with id tvTitle (checked above), so this lookup
      // returns whichever one the hierarchy search reaches first.
      TextView tvTitle = findViewById(R.id.tvTitle);
      // The extra defaults to false, so an intent without it gets the marked-for-review title and
      // a hidden subtitle.
      if(getIntent().getBooleanExtra("isFromSavedList",false)){
        tvTitle.setText("Saved Test questions");
        binding.tvSubtitle.setVisibility(View.VISIBLE);
      }else {
        tvTitle.setText(R.string.marked_for_review_questions);
        binding.tvSubtitle.setVisibility(View.GONE);
      }
      userCacheManager = new UserCacheManager(this);
      markedQuestions = new ArrayList<>();
      // This is the same RecyclerView that the binding holds as rvCustomList.
      RecyclerView rvMarkedQuestions = findViewById(R.id.rvCustomList);
      rvMarkedQuestions.setNestedScrollingEnabled(false);
      markedQuestionAdapter = new MarkedQuestionAdapter(this, markedQuestions);
      com.valmerix.util.RecyclerLayoutHelper.setLinearLayout(1, rvMarkedQuestions);
      rvMarkedQuestions.setAdapter(markedQuestionAdapter);

      // The no-internet layout and placeholder text sit inside the placeholder view but are found
      // from the activity's whole hierarchy.
      noInternetLayout = findViewById(R.id.llNoInternet);
      placeholderView = findViewById(R.id.tvPlaceholder);
      testNameView = findViewById(R.id.tvTestName);

      testNameAdapter =
          new TestNameAdapter(
              this,
              testNames,
              new ItemClickCallback() {
                @Override
                public void onItemClick(int position, View view) {
                  // Out-of-range positions are ignored. For example, -1 or position 3 with three
                  // names leaves the selection unchanged.
                  if (position > -1 && position < testNames.size()) {
                    selectedPosition = position;
                    // The index is copied into the adapter, and the whole list is redrawn so the
                    // previously checked row is cleared.
                    testNameAdapter.checkedPosition = selectedPosition;
                    testNameAdapter.notifyDataSetChanged();
                  }
                }
              });

      findViewById(R.id.cvTestName)
          .setOnClickListener(
              new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                  // While no tests are loaded, this tap only requests the list and does not open
                  // the picker.
                  if (tests.size() == 0) loadTestList(MarkedForReviewActivity.this);
                  else showTestPicker(MarkedForReviewActivity.this);
                }
              });
      binding.rlshowTest
          .setOnClickListener(
              new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                  // Behaves the same as the test-name card.
                  if (tests.size() == 0) loadTestList(MarkedForReviewActivity.this);
                  else showTestPicker(MarkedForReviewActivity.this);
                }
              });

      ((TextView) findViewById(R.id.tvTryAgain))
          .setOnClickListener(
              new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                  // Retrying resets the list adapter's selection to the first entry and the label
                  // to all tests before reloading.
                  testListAdapter.selectedIndex = 0;
                  testNameView.setText(R.string.all_tests);
                  loadMarkedQuestions();
                }
              });
      binding.tvAttempt.setOnClickListener(new View.OnClickListener() {
          @Override
          public void onClick(View v) {
            Intent intent = new Intent(MarkedForReviewActivity.this, TestActivity.class);
            intent.putExtra("isForMarkedQuestions", true);
            // The list is serialized with Gson at the moment of the tap, so an empty list is sent
            // as "[]".
            intent.putExtra("markedQuesList", new Gson().toJson(markedQuestions));
            startActivity(intent);
          }
      });
      loadMarkedQuestions();
      return;
    }
    // Reached only through break bind; getResourceName gives the full package:type/entry name of
    // the missing id.
    throw new NullPointerException(
        "Missing required view with ID: ".concat(lookupParent.getResources().getResourceName(missingId)));
  }

  /**
   * Static, with the activity passed in explicitly. It sends the stored token and an apiKey entry
   * as the request parameters.
   */
  public static void loadTestList(MarkedForReviewActivity activity) {
    CommonParams.Builder builder = new CommonParams.Builder();
    builder.add(activity.userCacheManager.getToken(), "token");
    builder.add("YOUR_API_KEY", "apiKey");
    CommonParams commonParams = new CommonParams(builder);

    // enqueue returns at once. The reply is handled by the callback, which gets the activity twice
    // along with the parameters as a string.
    RestClient.getApiService().getMarkedForReviewTestList(commonParams.toMap()).enqueue(new OldRecommendationsCallback(activity, activity, commonParams.toString()));
  }

  /**
   * A new dialog is built on each call, but it reuses the activity's testNameAdapter, so the
   * checked row carries over between openings.
   */
  public static void showTestPicker(MarkedForReviewActivity activity) {
    final BottomSheetDialog dialog = new BottomSheetDialog(activity);
    final BottomSheetTestsBinding sheetBinding = BottomSheetTestsBinding.inflate(activity.getLayoutInflater());
    dialog.setContentView(sheetBinding.root);
    dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

    RecyclerView rvSpinner = sheetBinding.recyclerView;
    LinearLayoutManager linearLayoutManager = new LinearLayoutManager(activity, LinearLayoutManager.VERTICAL, false);
    rvSpinner.setLayoutManager(linearLayoutManager);
    // The shared adapter is attached to this sheet's fresh RecyclerView each time the sheet opens.
    rvSpinner.setAdapter(activity.testNameAdapter);
    rvSpinner.setNestedScrollingEnabled(false);

    DialogButtonsBinding buttons = sheetBinding.buttons;
    buttons.tvConfirm.setText(activity.getResources().getString(R.string.confirm));
    // Redraws the rows so the current checkedPosition is shown when the sheet appears.
    if (activity.testNameAdapter != null) activity.testNameAdapter.notifyDataSetChanged();

    // Confirm and cancel are handled by listener objects that receive the dialog, so they can act
    // on and dismiss it.
    buttons.tvConfirm.setOnClickListener(new NextQuestionClickListener(activity, dialog));
    buttons.tvCancel.setOnClickListener(new RecommendationsCallback(dialog));
    // The dialog is shown only while the activity is neither finishing nor destroyed, and any
    // exception from showing it is printed and swallowed.
    try {
      if (!activity.isFinishing() && !activity.isDestroyed()) {
        dialog.show();
      }
    } catch (Exception e) {
      e.printStackTrace();
    }
  }

  /**
   * Resets the screen to a loading state before the request: the no-data view is hidden, the
   * shimmer is started, a new quote is shown, and the placeholder is hidden. The callback decides
   * what appears afterwards.
   */
  public final void loadMarkedQuestions() {
    binding.rlNoData.setVisibility(View.GONE);
    CommonUtil.Companion.showShimmer(binding.shimmerLayout);
    binding.tvQuotes.setText(CommonUtil.Companion.getNextQuote(this));
    binding.placholder.rootLayout.setVisibility(View.GONE);
    // The no-internet layout is hidden on its own as well as through its placeholder parent.
    noInternetLayout.setVisibility(View.GONE);
    CommonParams.Builder builder = new CommonParams.Builder();
    builder.add(userCacheManager.getToken(), "token");
    builder.add("YOUR_API_KEY", "apiKey");
    CommonParams commonParams = new CommonParams(builder);
    // The request uses the same token and apiKey parameters as loadTestList, and the reply is
    // handled asynchronously by MarkedQuestionsCallback.
    RestClient.getApiService()
        .getAllMarkedForReviewQuestions(commonParams.toMap())
        .enqueue(new MarkedQuestionsCallback(this, this, commonParams.toString()));
  }
}
