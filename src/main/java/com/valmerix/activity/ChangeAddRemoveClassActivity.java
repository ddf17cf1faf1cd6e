/*
 * Drives the screen where a user manages the exams or classes they follow: it offers change, add,
 * remove and explore actions, lists enrolled categories, and decides what happens on leaving.
 * onCreate builds the binding, sets labels from the stored catName, wires every click, starts the
 * enrolled-courses request and counts visits to choose between the tutorial card and the toolbar
 * help icon. CategoryAdapter shows the first visibleCount entries of categories, and
 * tvViewMoreExam switches that count between three and the full size. The toolbar back button and
 * system back both call submitChanges, which sends removedCategoryIds when canSubmit is set and
 * otherwise only finishes.
 */
package com.valmerix.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Build;
import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBindings;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.preference.PreferenceManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.valmerix.R;
import com.valmerix.constant.AppConstants;
import com.valmerix.customViews.LoadingDialogHelper;
import com.valmerix.databinding.ActivityChangeAddRemoveClassBinding;
import com.valmerix.databinding.BottomSheetWatchVideoBinding;
import com.valmerix.datamodels.CourseDictionary;
import com.valmerix.databinding.ToolbarBinding;
import com.valmerix.retrofit2.CommonParams;
import com.valmerix.retrofit2.RestClient;
import com.valmerix.util.CommonUtil;
import com.valmerix.util.UserCacheManager;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.google.firebase.analytics.FirebaseAnalytics;

import java.util.ArrayList;

public class ChangeAddRemoveClassActivity extends BaseActivity {
    /**
     * Backs CategoryAdapter. Positions index this list directly, so the adapter's visibleCount
     * must never exceed its size.
     */
    public ArrayList<CourseDictionary.UserCategoriesOfInterest> categories;
    public UserCacheManager userCacheManager;
    /**
     * Read only by submitChanges. While false, leaving the screen sends nothing and just finishes.
     */
    public boolean canSubmit;
    /**
     * When zero, the add handler sends removed_all_courses = true to JoinNewCourseActivity.
     */
    public int removedCount;
    public String categoryName;
    public FirebaseAnalytics analytics;
    /**
     * Sent as categoriesRemovedList when adding and as removecatid when submitting. It starts
     * empty.
     */
    public String removedCategoryIds="";
    public CategoryAdapter adapter;
    public SharedPreferences preferences;
    public ActivityChangeAddRemoveClassBinding binding;

    // Builds the exception thrown when a view required by a layout is absent.
    private static NullPointerException missingView(View root, int viewId) {
        // Puts the layout's resource name for the ID into the message, so a failure shows which
        // view was absent.
        return new NullPointerException("Missing required view with ID: ".concat(root.getResources().getResourceName(viewId)));
    }

    @SuppressLint("CommitPrefEdits")
    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        CommonUtil.Companion.setupActivity(this);
        // Inflated without a parent so that root can be passed to setContentView after the binding
        // is built.
        View root = getLayoutInflater().inflate(R.layout.activity_change_add_remove_class, null, false);
        // Several IDs, such as cvAddClass, llRandom and tvEnroll, are only checked for presence
        // and never kept. A layout without any of them fails here instead of later.
        if (ViewBindings.findChildViewById(root, R.id.cvAddClass) == null) throw missingView(root, R.id.cvAddClass);
        CardView cvChangeClass = (CardView) ViewBindings.findChildViewById(root, R.id.cvChangeClass);
        if (cvChangeClass == null) throw missingView(root, R.id.cvChangeClass);
        CardView cvExploreCourse = (CardView) ViewBindings.findChildViewById(root, R.id.cvExploreCourse);
        if (cvExploreCourse == null) throw missingView(root, R.id.cvExploreCourse);
        CardView cvRemoveClass = (CardView) ViewBindings.findChildViewById(root, R.id.cvRemoveClass);
        if (cvRemoveClass == null) throw missingView(root, R.id.cvRemoveClass);
        if (ViewBindings.findChildViewById(root, R.id.llRandom) == null) throw missingView(root, R.id.llRandom);
        if (ViewBindings.findChildViewById(root, R.id.mScroll) == null) throw missingView(root, R.id.mScroll);
        RecyclerView rvEnrolled = (RecyclerView) ViewBindings.findChildViewById(root, R.id.rvEnrolled);
        if (rvEnrolled == null) throw missingView(root, R.id.rvEnrolled);
        View toolbarView = ViewBindings.findChildViewById(root, R.id.toolbar);
        if (toolbarView == null) throw missingView(root, R.id.toolbar);
        ToolbarBinding toolbar = ToolbarBinding.bind(toolbarView);
        TextView tvAddClass = (TextView) ViewBindings.findChildViewById(root, R.id.tvAddClass);
        if (tvAddClass == null) throw missingView(root, R.id.tvAddClass);
        TextView tvChangeClass = (TextView) ViewBindings.findChildViewById(root, R.id.tvChangeClass);
        if (tvChangeClass == null) throw missingView(root, R.id.tvChangeClass);
        if (ViewBindings.findChildViewById(root, R.id.tvEnroll) == null) throw missingView(root, R.id.tvEnroll);
        if (ViewBindings.findChildViewById(root, R.id.tvExplorecourse) == null) throw missingView(root, R.id.tvExplorecourse);
        TextView tvRemoveClass = (TextView) ViewBindings.findChildViewById(root, R.id.tvRemoveClass);
        if (tvRemoveClass == null) throw missingView(root, R.id.tvRemoveClass);
        TextView tvViewMoreExam = (TextView) ViewBindings.findChildViewById(root, R.id.tvViewMoreExam);
        if (tvViewMoreExam == null) throw missingView(root, R.id.tvViewMoreExam);
        CardView videoTab = (CardView) ViewBindings.findChildViewById(root, R.id.video_tab);
        if (videoTab == null) throw missingView(root, R.id.video_tab);
        // The binding stores only the views the screen uses afterwards. The root must be a
        // RelativeLayout or this cast throws.
        binding = new ActivityChangeAddRemoveClassBinding((RelativeLayout) root, cvChangeClass, cvExploreCourse,
                cvRemoveClass, rvEnrolled, toolbar, tvAddClass, tvChangeClass, tvRemoveClass, tvViewMoreExam, videoTab);
        setContentView(root);
        analytics = FirebaseAnalytics.getInstance(this);
        preferences = PreferenceManager.getDefaultSharedPreferences(this);
        categories = new ArrayList<>();
        userCacheManager = new UserCacheManager(this);
        // Missing key defaults to "0", which is not empty and has no "class". For example "Class
        // 10" gets class labels, "JEE" or the default "0" gets exam labels, and only an empty
        // stored string gets the combined class/exam labels.
        categoryName = preferences.getString("catName","0");
        if(!TextUtils.isEmpty(categoryName)) {
            // Both capitalisations are checked because contains is case-sensitive.
            if (categoryName.contains("Class") ||  categoryName.contains("class")){
                binding.toolbar.tvTitle.setText(getString(R.string.my_exams));
                binding.tvChangeClass.setText(getString(R.string.change_class));
                binding.tvRemoveClass.setText(getString(R.string.remove_class));
                binding.tvAddClass.setText(getString(R.string.add_class));

            }else {
                binding.toolbar.tvTitle.setText(getString(R.string.my_exams));
                binding.tvChangeClass.setText(getString(R.string.change_exam));
                binding.tvRemoveClass.setText(getString(R.string.remove_exam));
                binding.tvAddClass.setText(getString(R.string.add_exam));
            }
        }else {
            binding.toolbar.tvTitle.setText(getString(R.string.my_exams));
            binding.tvChangeClass.setText(getString(R.string.change_class_exam));
            binding.tvRemoveClass.setText(getString(R.string.remove_class_exam));
            binding.tvAddClass.setText(getString(R.string.add_class_exam));
        }
        binding.toolbar.backButton.setVisibility(View.VISIBLE);
        binding.cvChangeClass.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                analytics.logEvent("ChooseCat_ChangeExam_click",null);
                // The next screen's title comes from this card's current label, so it follows the
                // class or exam wording chosen above.
                startActivity(new Intent(ChangeAddRemoveClassActivity.this, LeaveCategoryActivity.class).putExtra("leaveCategoryActivityTitle", binding.tvChangeClass.getText().toString()));
            }
        });
        binding.tvAddClass.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                analytics.logEvent("ChooseCat_AddExam_click",null);
                // Cached preferences are cleared before JoinNewCourseActivity starts so it does
                // not reuse stale selection data.
                CommonUtil.Companion.clearCachedPreferences(preferences, getContentResolver());
                Intent intent = new Intent(ChangeAddRemoveClassActivity.this, JoinNewCourseActivity.class)
                        .putExtra("isFromLeaveActivity", true)
                        .putExtra("show_all_courses", false)
                        .putExtra("default_selection", false)
                        .putExtra("category_notification", false)
                        .putExtra("categoriesRemovedList", removedCategoryIds);
                // removedCount is read at click time, so its value then decides the extra.
                if (removedCount == 0)
                    intent.putExtra("removed_all_courses", true);
                startActivity(intent);
            }
        });
        binding.cvRemoveClass.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                analytics.logEvent("ChooseCat_RemoveExam_click",null);
                // Same destination as change; only the title extra differs, taken from
                // tvRemoveClass.
                startActivity(new Intent(ChangeAddRemoveClassActivity.this, LeaveCategoryActivity.class)
                        .putExtra("leaveCategoryActivityTitle", binding.tvRemoveClass.getText().toString()));
            }
        });
        binding.cvExploreCourse.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                analytics.logEvent("ExploreCourses_view",null);
                // Unlike the add path, this asks for all courses, with category courses shown and
                // no default selection.
                Bundle args = new Bundle();
                args.putBoolean("default_selection", false);
                args.putBoolean("show_all_courses", true);
                args.putBoolean("show_category_courses", true);
                startActivity(new Intent(ChangeAddRemoveClassActivity.this, JoinNewCourseActivity.class).putExtras(args));
            }
        });
        // Nested scrolling is turned off so the list scrolls together with the enclosing scroll
        // view instead of on its own.
        binding.rvEnrolled.setNestedScrollingEnabled(false);
        binding.rvEnrolled.setLayoutManager(new LinearLayoutManager(this));
        adapter = new CategoryAdapter();
        binding.rvEnrolled.setAdapter(adapter);
        CommonParams.Builder builder = new CommonParams.Builder();
        // put takes the value first and the parameter name second.
        builder.put("YOUR_API_KEY", "apiKey");
        builder.put(userCacheManager.getUserId(), "UserId");
        builder.put(0, "ShowCourseProgress");
        CommonParams commonParams = com.valmerix.retrofit2.TokenBuildHelper.buildWithToken(userCacheManager, builder, "token", builder);
        // The request string is passed into the callback along with the activity, so the callback
        // can use it when it handles the response.
        RestClient.getApiService().getEnrolledCourses(commonParams.getMap())
                .enqueue(new EnrolledCoursesCallback(this, this, commonParams.toString()));
        binding.toolbar.backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                submitChanges();
            }
        });
        userCacheManager = new UserCacheManager(this);
        SharedPreferences sharedPreferences = preferences;

        // Number of times this screen has been opened
        String key = AppConstants.CHANGE_CLASS_VISIT_COUNT;
        // Zero on the first ever open. The value is raised and saved further down on every
        // onCreate, so rotations count as visits too.
        int visitCount = sharedPreferences.getInt(key, 0);
        final BottomSheetDialog dialog = new BottomSheetDialog(this, R.style.AppBottomSheetDialogTheme3);
        dialog.setContentView(R.layout.activity_video_watch_dialog);
        View watchVideoView = LayoutInflater.from(this).inflate(R.layout.bottom_sheet_watch_video, null, false);
        TextView cancelButton = (TextView) ViewBindings.findChildViewById(watchVideoView, R.id.cancel_button);
        if (cancelButton == null) throw missingView(watchVideoView, R.id.cancel_button);
        TextView tvTutorial = (TextView) ViewBindings.findChildViewById(watchVideoView, R.id.textView20);
        if (tvTutorial == null) throw missingView(watchVideoView, R.id.textView20);
        if (ViewBindings.findChildViewById(watchVideoView, R.id.textView7) == null) throw missingView(watchVideoView, R.id.textView7);
        if (ViewBindings.findChildViewById(watchVideoView, R.id.textView8) == null) throw missingView(watchVideoView, R.id.textView8);
        TextView watchVideo = (TextView) ViewBindings.findChildViewById(watchVideoView, R.id.watch_video);
        if (watchVideo == null) throw missingView(watchVideoView, R.id.watch_video);
        RelativeLayout watchVideoRoot = (RelativeLayout) watchVideoView;
        final BottomSheetWatchVideoBinding dialogBinding = new BottomSheetWatchVideoBinding(watchVideoRoot,
                cancelButton, tvTutorial, watchVideo);
        // The formatted tutorial text is set differently depending on the platform version; older
        // versions parse this fixed HTML string.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) tvTutorial.setText(com.valmerix.activity.ChangeExamTutorialHelper.tutorialText());
        else tvTutorial.setText(Html.fromHtml("tutorial on <b>How to Change exam?</b>"));
        // Logs the click, opens the tutorial video and dismisses the sheet, so the sheet does not
        // stay over the returning screen.
        watchVideo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                analytics.logEvent("ChangeExam_dialogvid_tutorial_click",null);
                CommonUtil.Companion.showYouTubeVideo(ChangeAddRemoveClassActivity.this, "-0Z9rSrIJlA");
                dialog.dismiss();
            }
        });
        // The watch-video layout becomes the dialog content. It is shown only from the toolbar
        // help icon.
        dialog.setContentView(watchVideoRoot);
        binding.videoTab.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // replaced by the listener set right below
            }
        });
        binding.videoTab.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                analytics.logEvent("ChangeExam_vid_tutorial_click",null);
                CommonUtil.Companion.showYouTubeVideo(ChangeAddRemoveClassActivity.this, "-0Z9rSrIJlA");
            }
        });
        // First visit: visitCount 0 shows the tutorial card and stores 1. Every later visit reads
        // 1 or more, hides the card and shows the question-mark icon, which opens the dialog
        // instead.
        if (visitCount == 0) {
            // Show the tutorial video card on the first visit
            binding.videoTab.setVisibility(View.VISIBLE);
        } else {
            binding.toolbar.ivRightIcon.setVisibility(View.VISIBLE);
            binding.toolbar.ivRightIcon.setImageResource(R.drawable.ic_ques_mark);
            binding.videoTab.setVisibility(View.GONE);
        }
        // Increment the visit count and save it back to SharedPreferences
        visitCount += 1;
        // apply writes asynchronously, which is enough because the count is read again only on a
        // later onCreate.
        sharedPreferences.edit().putInt(key, visitCount).apply();
        Log.d("visits", "onCreate: the number of visists" + visitCount);
        // Set listener for the ques_mark ImageView
        binding.toolbar.ivRightIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (dialogBinding != null) {
                    dialog.show();
                }
            }
        });
        binding.tvViewMoreExam.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The label acts as the toggle state. With 5 categories and the text equal to
                // view_less, visibleCount becomes 3 and the text "View 2 more exams"; with 4 it
                // reads "View 1 more exam". From any other label, all 5 are shown and the text
                // becomes view_less.
                if(binding.tvViewMoreExam.getText().toString().equalsIgnoreCase(getString(R.string.view_less))) {
                    if (categories.size() > 3)
                        adapter.visibleCount = 3;
                    else
                        adapter.visibleCount = categories.size();
                    if (categories.size()-3 == 1)
                        binding.tvViewMoreExam.setText("View " + (categories.size() - 3) + " more exam");
                    else
                        binding.tvViewMoreExam.setText("View " + (categories.size() - 3) + " more exams");

                } else {
                    adapter.visibleCount = categories.size();
                    binding.tvViewMoreExam.setText(getString(R.string.view_less));
                }
                // visibleCount changes before this call so the adapter reports the new item count
                // from c().
                adapter.notifyDataSetChanged();
            }
        });

    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
        // Clears the static CommonUtil references so they no longer point at this activity or its
        // dialog once it is destroyed.
        CommonUtil.cachedListener = null;
        CommonUtil.cachedDialog = null;
        CommonUtil.cachedContext = null;
    }

    public final void submitChanges() {
        // The two preference flags are reset before the request, so screens that read them act on
        // the change.
        if (canSubmit) {
            com.valmerix.util.PrefsAndParamsHelper.putFlag(preferences, "removeCategoryBannerShown", false);
            com.valmerix.util.PrefsAndParamsHelper.putFlag(preferences, "ISEXPLORE_API_CALL", false);
            // addCategory is always empty here, so this request only removes; removeall is fixed
            // at 0.
            String addCategory = "", removeCategory = removedCategoryIds;

            CommonParams.Builder builder = new CommonParams.Builder();
            com.valmerix.retrofit2.TokenParamsHelper.addTokenParams(userCacheManager, builder, "token", "apiKey", "YOUR_API_KEY");
            builder.put(addCategory, "addcatid");
            builder.put(removeCategory, "removecatid");
            builder.put(0, "removeall");

            CommonParams commonParams = new CommonParams(builder);
            Log.e("llllll req removeEnr", "removecatid: " + removeCategory);

            // The progress dialog is shown before enqueueing and handed to no one here;
            // ChangeCategoryCallback receives this activity to act on the reply.
            LoadingDialogHelper.show(this, "Updating your account...");
            RestClient.getApiService().changeAddRemoveCategory(commonParams.getMap())
                    .enqueue(new ChangeCategoryCallback(this, this, commonParams.toString()));
            // Runs right after enqueueing, without waiting for the response.
            CommonUtil.Companion.clearCachedPreferences(preferences, getContentResolver());
        } else {
            finish();
        }
    }

    /**
     * Asks whether to join an exam. A yes goes through the add flow, and any layout view that is
     * absent throws as in onCreate.
     */
    public final void showJoinExamBottomSheet() {
        View root = getLayoutInflater().inflate(R.layout.bottom_sheet_join_exam, null, false);
        if (ViewBindings.findChildViewById(root, R.id.tvJoinExamTitle) == null) throw missingView(root, R.id.tvJoinExamTitle);
        TextView tvNo = (TextView) ViewBindings.findChildViewById(root, R.id.tvNo);
        if (tvNo == null) throw missingView(root, R.id.tvNo);
        if (ViewBindings.findChildViewById(root, R.id.tvRemoveMessage) == null) throw missingView(root, R.id.tvRemoveMessage);
        TextView tvYes = (TextView) ViewBindings.findChildViewById(root, R.id.tvYes);
        if (tvYes == null) throw missingView(root, R.id.tvYes);
        ConstraintLayout layout = (ConstraintLayout) root;
        final BottomSheetDialog dialog = new BottomSheetDialog(this);
        dialog.setContentView(layout);
        dialog.setCancelable(true);
        tvYes.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // performClick reuses the tvAddClass handler, so analytics, cache clearing and the
                // JoinNewCourseActivity extras stay in one place.
                binding.tvAddClass.performClick();
                dialog.dismiss();
            }
        });
        tvNo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });
        // Showing a dialog for a finishing or destroyed activity fails with a window token error,
        // so the sheet is skipped then.
        if (!isDestroyed() && !isFinishing()) {
            dialog.show();
        }
    }

    @Override
    public final void onBackPressed() {
        // super.onBackPressed is never called. Leaving the screen goes through submitChanges,
        // which finishes only when canSubmit is false.
        submitChanges();
    }

    /**
     * Lists the first visibleCount categories. The count is set only by the tvViewMoreExam toggle
     * and stays 0 until something assigns it.
     */
    public final class CategoryAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
        public int visibleCount;

        @Override
        public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            // Inflated against parent with attachToRoot false so the row gets the RecyclerView's
            // layout params while RecyclerView does the attaching.
            View inflate = LayoutInflater.from(ChangeAddRemoveClassActivity.this).inflate(R.layout.item_remove_category, parent, false);
            CategoryViewHolder categoryViewHolder = new CategoryViewHolder(inflate);
            categoryViewHolder.subCategoryLayout = (LinearLayout) inflate.findViewById(R.id.llSubCategoryName);
            RelativeLayout rlParent = (RelativeLayout) inflate.findViewById(R.id.rlParent);
            categoryViewHolder.categoryNameView = (TextView) inflate.findViewById(R.id.cbCategory);
            categoryViewHolder.categoryImage = (ImageView) inflate.findViewById(R.id.ivPackageImg);
            return categoryViewHolder;
        }
        @Override
        public final void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            CategoryViewHolder categoryViewHolder = (CategoryViewHolder) holder;
            // With an empty list, the row's views are left as they were, with no text, image or
            // listener set.
            if (categories.size() > 0) {
                CourseDictionary.UserCategoriesOfInterest category = categories.get(position);
                categoryViewHolder.categoryNameView.setText(category.getName());

                // The request is built from the category's image URL, with the
                // user_icon_placeholder mipmap and categoryImage passed to its chain.
                com.squareup.picasso.RequestCreator request = com.squareup.picasso.Picasso.get().load(category.getImageUrl());
                request.noFade();
                request.placeholder(R.mipmap.user_icon_placeholder);
                request.into(categoryViewHolder.categoryImage, null);
                // Width and height are reset on every bind, making the sub-category row fill the
                // width and wrap its content.
                LinearLayout.LayoutParams paramsLayout = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                categoryViewHolder.subCategoryLayout.setLayoutParams(paramsLayout);

                // A new listener is made each bind so it holds this row's current category and
                // position.
                categoryViewHolder.categoryNameView.setOnClickListener(new CategoryItemClickListener(this, category, position));
            }
        }

        public final class CategoryViewHolder extends RecyclerView.ViewHolder {
            public LinearLayout subCategoryLayout;
            public TextView categoryNameView;
            public ImageView categoryImage;
            public CategoryViewHolder(View view) {
                super(view);
            }
        }

        @Override
        public final int getItemCount() {
            // Item count is visibleCount, not categories.size(), which is how the list is cut to
            // three rows or expanded.
            return visibleCount;
        }
    }

}
