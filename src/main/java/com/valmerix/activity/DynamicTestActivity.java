/*
 * Lets the user build a practice test by picking a question count from a grid and a difficulty
 * from a list, then opens TestActivity with those choices and the course ids this screen received.
 * onCreate inflates and checks the layout, sets up the toolbar help dialog and both adapters, and
 * attaches the click handlers. The two selection callbacks only write the shared fields
 * questionCount and difficultyLevel, and the Create Test click reads them. For signed-in users
 * without a subscription, it also asks the server for a dynamic test count and offers a link to
 * the payment screen.
 */
package com.valmerix.activity;

import com.valmerix.R;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.preference.PreferenceManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.valmerix.Course.PracticeClickListener;
import com.valmerix.adapter.DifficultyLevelAdapter;
import com.valmerix.databinding.ActivityDynamicTestBinding;
import com.valmerix.databinding.DialogDynamicTestHelpBinding;
import com.valmerix.databinding.ToolbarBinding;
import com.valmerix.payment.ui.PaymentBaseActivity;
import com.valmerix.retrofit2.CommonParams;
import com.valmerix.retrofit2.RestClient;
import com.valmerix.util.CommonUtil;
import com.valmerix.util.ExpandableHeightGridView;
import com.valmerix.util.UserCacheManager;
import com.google.firebase.analytics.FirebaseAnalytics;

import java.util.ArrayList;
import java.util.Arrays;

public class DynamicTestActivity extends BaseActivity
{
    public Typeface typeface;
    public String categoryId, categoryName, testName;
    public ActivityDynamicTestBinding binding;
    public AlertDialog alertDialog;
    private Dialog autoHelpDialog;
    public FirebaseAnalytics firebaseAnalytics;
    /**
     * A questionCount of 0 and a difficultyLevel of -1 mean nothing has been chosen yet. The
     * Create Test click does nothing until both have been changed by the selection callbacks.
     */
    public int questionCount = 0, tempCount, difficultyLevel = -1;

    @Override
    public void onBackPressed()
    {
        super.onBackPressed();
    }

    // Looks up a view of the inflated layout and fails the same way view binding does when it is absent.
    private static View requireView(View root, int id)
    {
        View view = androidx.viewbinding.ViewBindings.findChildViewById(root, id);
        if (view == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(root.getResources().getResourceName(id)));
        }
        return view;
    }

    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        CommonUtil.Companion.setStatusBarAppearance(this);
        // The layout is inflated with no parent and is not attached, because it becomes the
        // activity's content view further down, once every required child has been found.
        View root = getLayoutInflater().inflate(R.layout.activity_dynamic_test, null, false);
        // Views whose result is not kept must still exist. A missing one throws here, before
        // setContentView, instead of failing later on first use.
        requireView(root, R.id.cvValmeRixInfinity);
        ExpandableHeightGridView gridView = (ExpandableHeightGridView) requireView(root, R.id.gridView);
        LinearLayout llInfinity = (LinearLayout) requireView(root, R.id.llInfinity);
        requireView(root, R.id.llStartQuiz);
        RecyclerView rvDifficultyLevel = (RecyclerView) requireView(root, R.id.rvDifficultyLevel);
        ToolbarBinding toolbar = ToolbarBinding.bind(requireView(root, R.id.toolbar));
        TextView tvCreateTest = (TextView) requireView(root, R.id.tvCreateTest);
        TextView tvValmeRixInfinity = (TextView) requireView(root, R.id.tvValmeRixInfinity);
        requireView(root, R.id.tvLevelHeader);
        requireView(root, R.id.tvListHeader);
        TextView tvNumberOfTests = (TextView) requireView(root, R.id.tvNumberOfTests);
        requireView(root, R.id.tvStartQuiz);
        requireView(root, R.id.tvTestName);
        RelativeLayout rootLayout = (RelativeLayout) root;
        binding = new ActivityDynamicTestBinding(rootLayout, gridView, llInfinity, rvDifficultyLevel, toolbar,
                tvCreateTest, tvValmeRixInfinity, tvNumberOfTests);
        setContentView(rootLayout);
        this.typeface = Typeface.createFromAsset(getAssets(), "fonts/lato_bold.ttf");
        firebaseAnalytics = FirebaseAnalytics.getInstance(this);

        SharedPreferences sharedPref = PreferenceManager.getDefaultSharedPreferences(this);
        // Both values default to the string "0" when they were never stored. They are only passed
        // on to the payment screen opened from llInfinity.
        categoryId = sharedPref.getString("catId", "0");
        categoryName = sharedPref.getString("catName", "0");

        UserCacheManager cacheManager = new UserCacheManager(this);

        // These lookups go through the activity, so they work only after setContentView has
        // installed the inflated root.
        TextView tvListHeader = findViewById(R.id.tvListHeader);
        TextView tvTitle = findViewById(R.id.tvTitle);

        // Missing keys fall back to an empty string, but the extras bundle itself must be present,
        // or this call throws.
        String courseId = getIntent().getExtras().getString("courseId", "");
        String subCourseId =  getIntent().getExtras().getString("subCourseId", "");

        binding.toolbar.ivBack.setVisibility(View.VISIBLE);
        binding.toolbar.ivHelp.setVisibility(View.VISIBLE);
        binding.toolbar.ivHelp.setImageResource(R.drawable.ic_question_mark_black);
        ((ImageView) binding.toolbar.ivAction).setVisibility(View.GONE);

        // Counts automatic showings of the help dialog. A stored 0 shows it and saves 1, and a
        // stored 1 shows it and saves 2. From then on the dialog appears only through the help
        // icon. The pre-increment makes sure the new value is the one stored.
        int answerShown = sharedPref.getInt("dynamic_test_alert", 0);
        if(answerShown < 2) {
            sharedPref.edit().putInt("dynamic_test_alert", ++answerShown).apply();
            DialogDynamicTestHelpBinding dialogBinding = DialogDynamicTestHelpBinding.inflate(getLayoutInflater());
            androidx.appcompat.app.AlertDialog.Builder builder = new androidx.appcompat.app.AlertDialog.Builder(this);
            builder.setView(dialogBinding.llRoot);
            Dialog dialog = autoHelpDialog = builder.create();
            dialogBinding.tvOk.setOnClickListener(new PracticeClickListener(dialog, 18));
            dialog.show();
        }

        // Each tap inflates a fresh dialog and overwrites alertDialog. That field is also the one
        // onDestroy dismisses.
        binding.toolbar.ivHelp.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                DialogDynamicTestHelpBinding dialogBinding = DialogDynamicTestHelpBinding.inflate(getLayoutInflater());
                alertDialog = new AlertDialog.Builder(DynamicTestActivity.this).setView(dialogBinding.llRoot).create();
                dialogBinding.tvOk.setOnClickListener(v1 -> {
                    if (alertDialog != null) alertDialog.dismiss();
                });
                // Showing a dialog on a finishing or destroyed activity throws, so that case is
                // skipped. Any other exception from show is swallowed.
                try {
                    if (!isFinishing() && !isDestroyed())
                        alertDialog.show();
                } catch (Exception e1) {
                }
            }
        });
        binding.toolbar.ivBack.setOnClickListener(v -> finish());
        testName = getIntent().getExtras().getString("name", "");
        TextView tvTestName = findViewById(R.id.tvTestName);
        tvTitle.setText(testName);
        tvTitle.setTextColor(getResources().getColor(R.color.pure_black));

        String[] difficultyLevelArray = new String[] {"Easy", "Medium", "Hard", "Mixed"};

        // Each option is parsed back into an int when tapped, so every entry must be a plain
        // number.
        String[] queOptions = {"5", "10", "15", "20", "25", "30", "35", "40", "45", "50"};
        CountAdapter mAdapter = new CountAdapter(queOptions);
        binding.gridView.setAdapter(mAdapter);

        binding.rvDifficultyLevel.setLayoutManager(new LinearLayoutManager(this));
        ArrayList<String> diffList = new ArrayList<>(Arrays.asList(difficultyLevelArray));
        DifficultyLevelAdapter adapter = new DifficultyLevelAdapter(this,diffList, (position, view) -> {

            firebaseAnalytics.logEvent("DynamicTest_select_ques", null);
            // Maps the list position to the level sent to TestActivity: Easy gives 1, Medium 2,
            // Hard 3, and Mixed (position 3) gives 0. So 0 is a real choice, and -1 stays the
            // "unselected" mark. Positions outside the array leave the previous choice unchanged.
            if (position > -1 && position < difficultyLevelArray.length) {
                switch (position)
                {
                    case 0:
                        difficultyLevel = 1;
                        break;
                    case 1:
                        difficultyLevel = 2;
                        break;
                    case 2:
                        difficultyLevel = 3;
                        break;
                    case 3:
                        difficultyLevel = 0;
                        break;
                }
                String.valueOf(difficultyLevel);
            }
        });

        binding.tvCreateTest.setOnClickListener(v -> {
            // For example, tapping 15 and then Hard sends count 15 and quesLevel 3. If either
            // choice is still missing, the tap is ignored.
            if(questionCount != 0 && difficultyLevel != -1) {
                Intent intent = new Intent(this, TestActivity.class);
                intent.putExtra("courseId", courseId);
                intent.putExtra("subCourseId", subCourseId);
                intent.putExtra("count", questionCount);
                intent.putExtra("name", testName);
                intent.putExtra("quesLevel", difficultyLevel);
                startActivity(intent);
                // Finishing this screen means leaving the test does not come back to the builder.
                finish();

                firebaseAnalytics.logEvent("DynamicTest_start_test_btn_click", null);
                // Sends a local broadcast with the action dynamic_test_started, so receivers
                // elsewhere in the app registered for it learn that a test began.
                androidx.localbroadcastmanager.content.LocalBroadcastManager.getInstance(DynamicTestActivity.this).sendBroadcast(new Intent("dynamic_test_started"));
            }
        });

        binding.rvDifficultyLevel.setAdapter(adapter);

        // The count request runs only when cached user data exists and the user is not subscribed.
        // Subscribed or signed-out users skip the network call entirely.
        if(cacheManager.getUserData() != null && !cacheManager.isSubscribed()) {
            UserCacheManager tokenManager = new UserCacheManager(this);
            CommonParams.Builder paramsBuilder = new CommonParams.Builder();
            paramsBuilder.add(tokenManager.getToken(), "token");
            paramsBuilder.add("YOUR_API_KEY", "apiKey");
            CommonParams params = new CommonParams(paramsBuilder);
            // The callback gets the activity plus the parameter string. The response is handled
            // there, asynchronously, after onCreate has returned.
            RestClient.getService().getUserDynamicTestCount(params.getMap()).enqueue(
                    new DynamicTestCountCallback(this, this, params.toString()));
        }

        // The course id is sent as "0" here, while the category comes from the preferences read at
        // the start of onCreate.
        binding.llInfinity.setOnClickListener(v -> {
            CommonUtil.Companion.logInfinityScreenView(DynamicTestActivity.this, "Practice Test");
            Bundle bundle = new Bundle();
            bundle.putString("catId", this.categoryId);
            bundle.putString("catName", this.categoryName);
            bundle.putString("courseId", "0");
            bundle.putString("source", "Practice Test Screen");
            Intent intent = new Intent(this, PaymentBaseActivity.class);
            intent.putExtras(bundle);
            this.startActivity(intent);
            firebaseAnalytics.logEvent("DynamicTest_unlimited_dyna_test_ad_click", null);
        });
    }

    /**
     * Feeds the question-count grid and remembers which cell is selected. A tap writes the outer
     * questionCount directly, so the adapter and the Create Test click share that state.
     */
    public class CountAdapter extends BaseAdapter {

        private final String[] options;
        /**
         * -1 means no cell is highlighted, which matches questionCount still being 0.
         */
        public int selectedIndex = -1;

        public CountAdapter(String[] queOptions) {
            this.options = queOptions;
        }

        @Override
        public int getCount() {
            // A null options array yields an empty grid instead of a crash.
            return options == null ? 0 : options.length;
        }

        @Override
        public Object getItem(int i) {
            return options[i];
        }

        @Override
        public long getItemId(int i) {
            return i;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {

            // Rows are recycled, so the click listener and the colours below are set again on
            // every bind.
            if (convertView == null)
                convertView = LayoutInflater.from(DynamicTestActivity.this).inflate(R.layout.item_view_ques_count, parent, false);

            TextView tvNumber = convertView.findViewById(R.id.tvNumber);
            CardView cvNumber = convertView.findViewById(R.id.cvNumber);

            String qCount = options[position];
            tvNumber.setText(qCount);
            tvNumber.setTypeface(typeface);

            // Tapping stores the parsed count and the selected position, then redraws the whole
            // grid so only the tapped card stays highlighted. Tapping "20", for example, sets
            // questionCount to 20 and selectedIndex to 3.
            cvNumber.setOnClickListener(v -> {

                Bundle bundle = new Bundle();
                bundle.putString("value", qCount);
                firebaseAnalytics.logEvent("DynamicTest_select_ques", bundle);

                questionCount = Integer.parseInt(qCount);
                selectedIndex = position;
                notifyDataSetChanged();
                String.valueOf(questionCount);
            });

            // Both branches must set the colours, because a recycled view would otherwise keep the
            // highlight from its earlier position.
            if (selectedIndex == position) {
                cvNumber.setCardBackgroundColor(getResources().getColor(R.color.text_Blue));
                tvNumber.setTextColor(getResources().getColor(R.color.white_white));
            } else {
                cvNumber.setCardBackgroundColor(getResources().getColor(R.color.dialog_white));
                tvNumber.setTextColor(getResources().getColor(R.color.black));
            }

            return convertView;
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Dismisses the help dialogs shown automatically or opened from the toolbar, if they were
        // created, so they do not outlive the activity's window.
        if (alertDialog != null) alertDialog.dismiss();
        if (autoHelpDialog != null) autoHelpDialog.dismiss();
    }
}
