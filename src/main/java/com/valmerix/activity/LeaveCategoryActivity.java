/*
 * Shows the categories the user is enrolled in and lets them pick some to remove, either by
 * calling the change-category service directly or by passing the choice on to
 * JoinNewCourseActivity. onCreate checks that the layout has every required view, reads the saved
 * "catName" preference and the optional title extra to decide the screen's wording and mode, then
 * wires the back arrow, the proceed button and the RecyclerView. At its end it requests the
 * enrolled courses, and the callback receives this activity. The proceed button reads the shared
 * selectedCategoryIds and categories lists, which onCreate creates before anything can use them.
 */
package com.valmerix.activity;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.preference.PreferenceManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBindings;

import com.valmerix.R;
import com.valmerix.datamodels.CourseDictionary;
import com.valmerix.retrofit2.CommonParams;
import com.valmerix.retrofit2.RestClient;
import com.valmerix.util.CommonUtil;
import com.valmerix.util.UserCacheManager;

import java.util.ArrayList;

public class LeaveCategoryActivity extends BaseActivity {
    public SharedPreferences preferences;
    public com.valmerix.databinding.ActivityLeaveCategoryBinding binding;
    /**
     * True only when the title extra contains "Remove". It decides whether proceed sends the
     * removal to the server or opens the next screen.
     */
    public boolean removingCategories;
    public CategoryAdapter adapter;
    /**
     * The rows shown by the adapter. getItemCount treats null as empty, and the proceed button
     * compares its size with the selection size to detect "all selected".
     */
    public ArrayList<CourseDictionary.UserCategoriesOfInterest> categories;
    /**
     * Read from default SharedPreferences with "0" as the default, so the empty-name branches run
     * only when an empty string was saved.
     */
    public String catName;
    public UserCacheManager userCacheManager;
    /**
     * The statement panel. When it is visible, both the back arrow and the system back key hide it
     * together with the proceed button instead of leaving the screen.
     */
    public RelativeLayout statementLayout;
    /**
     * Ids of the categories ticked for removal. They are joined with commas when proceed is
     * pressed.
     */
    public ArrayList<String> selectedCategoryIds;

    /**
     * Binds each category to a checkbox row. Clicks go to a CategoryCheckListener that receives
     * this adapter, the row's category and its holder.
     */
    public final class CategoryAdapter extends RecyclerView.Adapter {

        public final class CategoryViewHolder extends RecyclerView.ViewHolder {

            public CheckBox checkBox;
            public LinearLayout subCategoryLayout;
            public RelativeLayout parentLayout;

            public CategoryViewHolder(View view) {
                super(view);
            }

        }

        @Override
        public final int getItemCount() {
            ArrayList<CourseDictionary.UserCategoriesOfInterest> arrayList = categories;
            return arrayList == null ? 0 : arrayList.size();
        }

        /**
         * The category is read straight from the activity's list by position, so the list must not
         * shrink between notification and binding.
         */
        @Override
        public final void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
            CategoryViewHolder viewHolder = (CategoryViewHolder) holder;
            final CourseDictionary.UserCategoriesOfInterest category = categories.get(position);
            viewHolder.checkBox.setText(category.getName());

            // Resets the sub-category container to full width and wrapped height every time a row
            // is bound, because recycled holders may carry other params.
            LinearLayout.LayoutParams llParam = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            viewHolder.subCategoryLayout.setLayoutParams(llParam);

            CheckBox checkBox = viewHolder.checkBox;
            // At least two lines keep rows the same height whether a category name is short or
            // wraps.
            checkBox.setMinLines(2);
            checkBox.setOnClickListener(new CategoryCheckListener(this, category, viewHolder));
        }

        @NonNull
        @Override
        public final RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int viewType) {
            // The item is inflated against the parent with attachToRoot false, so the RecyclerView
            // adds it itself while its layout params still come from the parent.
            View itemView = LayoutInflater.from(LeaveCategoryActivity.this).inflate(com.valmerix.R.layout.item_view_leave_category, viewGroup, false);
            CategoryViewHolder viewHolder = new CategoryViewHolder(itemView);
            viewHolder.subCategoryLayout = itemView.findViewById(com.valmerix.R.id.llSubCategoryName);
            viewHolder.parentLayout = itemView.findViewById(com.valmerix.R.id.rlParent);
            viewHolder.checkBox = itemView.findViewById(R.id.cbCategory);
            return viewHolder;
        }
    }

    /**
     * Back first closes the statement panel if it is open, and only a second press leaves the
     * activity.
     */
    @Override
    public final void onBackPressed() {
        if (statementLayout.getVisibility() == View.VISIBLE) {
            statementLayout.setVisibility(View.GONE);
            ((TextView) binding.tvProceed).setVisibility(View.GONE);
            return;
        }
        super.onBackPressed();
    }

    /**
     * Binding has to succeed before setContentView. The list fields are created after it, the
     * title and mode come next, and only then are the adapter and proceed listener attached and
     * the network request sent.
     */
    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        CommonUtil.Companion.setStatusBarAppearance(LeaveCategoryActivity.this);
        View rootView = getLayoutInflater().inflate(com.valmerix.R.layout.activity_leave_category, null, false);

        // Bind the layout; id holds the first required view that could not be found
        int id = com.valmerix.R.id.mScroll;
        // Each required id is checked in layout order. After a break, id holds the first missing
        // one; for example, a missing tvLeave leaves id as R.id.tvLeave.
        bindViews:
        {
            if (ViewBindings.findChildViewById(rootView, id) == null) {
                break bindViews;
            }
            id = com.valmerix.R.id.rlStatement;
            if (ViewBindings.findChildViewById(rootView, id) == null) {
                break bindViews;
            }
            id = com.valmerix.R.id.rvEnrolledCategories;
            if (ViewBindings.findChildViewById(rootView, id) == null) {
                break bindViews;
            }
            id = com.valmerix.R.id.rvLeaveCategories;
            if (ViewBindings.findChildViewById(rootView, id) == null) {
                break bindViews;
            }
            id = com.valmerix.R.id.toolbar;
            View toolbarView = ViewBindings.findChildViewById(rootView, id);
            if (toolbarView == null) {
                break bindViews;
            }
            // The toolbar is bound only to confirm it has a valid structure. Its binding is not
            // stored, and the back arrow and title are later found with findViewById.
            com.valmerix.databinding.ToolbarBinding.bind(toolbarView);
            id = com.valmerix.R.id.tvEnroll;
            TextView enrollView = ViewBindings.findChildViewById(rootView, id);
            if (enrollView == null) {
                break bindViews;
            }
            id = com.valmerix.R.id.tvLeave;
            if (ViewBindings.findChildViewById(rootView, id) == null) {
                break bindViews;
            }
            id = com.valmerix.R.id.tvProceed;
            TextView proceedView = ViewBindings.findChildViewById(rootView, id);
            if (proceedView == null) {
                break bindViews;
            }
            id = com.valmerix.R.id.tvStatement;
            if (ViewBindings.findChildViewById(rootView, id) == null) {
                break bindViews;
            }
            // Reached only when every check passed, so binding stays null exactly when a view was
            // missing.
            binding = new com.valmerix.databinding.ActivityLeaveCategoryBinding((RelativeLayout) rootView, enrollView, proceedView, 0);
        }
        // Fails fast with the resource name of the missing view rather than crashing later on a
        // null view.
        if (binding == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
        }
        setContentView(rootView);

        selectedCategoryIds = new ArrayList<>();
        userCacheManager = new UserCacheManager(this);
        categories = new ArrayList<>();
        TextView tvTitle = findViewById(com.valmerix.R.id.tvTitle);

        RecyclerView enrolledCategories;
        preferences = PreferenceManager.getDefaultSharedPreferences(this);

        catName = preferences.getString("catName", "0");
        // An intent title takes priority. Without one, the heading falls back to one chosen from
        // catName.
        if (getIntent().getExtras() != null && !TextUtils.isEmpty(getIntent().getExtras().getString("leaveCategoryActivityTitle", ""))) {
            String title = getIntent().getExtras().getString("leaveCategoryActivityTitle", "");
            if (!title.isEmpty()) {
                tvTitle.setText(title);
            }

            // The mode depends on the literal text "Remove" in the title. Removal mode labels the
            // button "proceed" and clears its compound drawables; any other title uses "next
            // step".
            if (title.contains("Remove")) {
                removingCategories = true;
                ((TextView) binding.tvProceed).setText(com.valmerix.R.string.proceed);
                ((TextView) binding.tvProceed).setCompoundDrawablesRelativeWithIntrinsicBounds(0, 0, 0, 0);
            } else {
                removingCategories = false;
                ((TextView) binding.tvProceed).setText(com.valmerix.R.string.next_step);
            }
        } else {
            if (!TextUtils.isEmpty(catName)) {
                // A name containing "Class" or "class" gets class wording, any other non-empty
                // name gets exam wording, and an empty one gets the combined wording.
                if (catName.contains("Class") || catName.contains("class")) {
                    tvTitle.setText(com.valmerix.R.string.change_your_class);
                } else {
                    tvTitle.setText(com.valmerix.R.string.change_exam);
                }
            } else {
                tvTitle.setText(com.valmerix.R.string.change_class_exam);
            }
        }

        TextView tvLeave = (TextView) findViewById(com.valmerix.R.id.tvLeave);
        TextView tvEnroll = (TextView) findViewById(com.valmerix.R.id.tvEnroll);
        statementLayout = (RelativeLayout) findViewById(com.valmerix.R.id.rlStatement);
        ImageView mImageView = (ImageView) findViewById(com.valmerix.R.id.ivBackButton);
        mImageView.setVisibility(View.VISIBLE);
        mImageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (statementLayout.getVisibility() == View.VISIBLE) {
                    statementLayout.setVisibility(View.GONE);
                    ((TextView) binding.tvProceed).setVisibility(View.GONE);
                    return;
                }
                finish();
            }
        });

        enrolledCategories = (RecyclerView) findViewById(com.valmerix.R.id.rvEnrolledCategories);
        // Nested scrolling is turned off so the list moves with its surrounding scroll container
        // instead of scrolling on its own.
        enrolledCategories.setNestedScrollingEnabled(false);
        enrolledCategories.setLayoutManager(new LinearLayoutManager(this, RecyclerView.VERTICAL, false));
        adapter = new CategoryAdapter();
        enrolledCategories.setAdapter(adapter);

        ((TextView) binding.tvProceed).setOnClickListener(new View.OnClickListener() {
            // Selection is read at click time, so the ids sent always match the current ticks.
            public void onClick(View view) {
                String removedCategoryIds = TextUtils.join(",", selectedCategoryIds);
                // 1 only when every listed category is ticked. For example, with 3 categories and
                // 3 selected it is 1, and with 2 selected it is 0.
                int removeAll = categories.size() == selectedCategoryIds.size() ? 1 : 0;
                // The direct server call runs only in removal mode with a partial selection, so
                // the removeall value it sends is always 0 here. Ticking everything, or being in
                // the other mode, goes to JoinNewCourseActivity instead.
                if (removingCategories && selectedCategoryIds.size() != categories.size()) {
                    CommonParams.Builder builder = new CommonParams.Builder();
                    builder.put(userCacheManager.getToken(), "token");
                    builder.put("API_KEY_PLACEHOLDER", "apiKey");
                    // Nothing is added in this request; only the comma-joined removecatid list,
                    // such as "12,40", changes the account.
                    builder.put("", "addcatid");
                    builder.put(removedCategoryIds, "removecatid");
                    builder.put(removeAll, "removeall");

                    CommonParams commonParams = new CommonParams(builder);
                    // The loading dialog is shown before the request is queued;
                    // ChangeCategoryCallback gets the activity so it can react on completion.
                    com.valmerix.customViews.LoadingDialogHelper.show(LeaveCategoryActivity.this, "Updating your account...");
                    RestClient.getService().changeAddRemoveCategory(commonParams.build()).enqueue(new ChangeCategoryCallback(LeaveCategoryActivity.this, LeaveCategoryActivity.this, commonParams.toString()));
                    return;
                }
                // The next screen receives the comma-joined ids and whether every category was
                // selected, so it can finish the change itself.
                Intent intent = new Intent(LeaveCategoryActivity.this, JoinNewCourseActivity.class);
                intent.putExtra("isFromLeaveActivity", true);
                intent.putExtra("show_all_courses", false);
                intent.putExtra("default_selection", false);
                intent.putExtra("category_notification", false);
                intent.putExtra("categoriesRemovedList", removedCategoryIds);
                intent.putExtra("removed_all_courses", selectedCategoryIds.size() == categories.size());
                startActivity(intent);
            }
        });

        // The enroll heading follows the same catName rules as the fallback title.
        if (!TextUtils.isEmpty(catName)) {
            if (catName.contains("Class") || catName.contains("class")) {
                ((TextView) binding.tvEnroll).setText(com.valmerix.R.string.select_class);
            } else {
                ((TextView) binding.tvEnroll).setText(com.valmerix.R.string.select_exams);
            }
        } else {
            ((TextView) binding.tvEnroll).setText(com.valmerix.R.string.select_category);
        }

        CommonParams.Builder builder = new CommonParams.Builder();
        builder.put("API_KEY_PLACEHOLDER", "apiKey");
        builder.put(userCacheManager.getUserId(), "UserId");
        // ShowCourseProgress 0 asks for enrolled courses without progress, since this screen lists
        // categories only.
        builder.put(0, "ShowCourseProgress");
        builder.put(userCacheManager.getToken(), "token");
        CommonParams commonParams = new CommonParams(builder);
        RestClient.getService().getEnrolledCourses(commonParams.build()).enqueue(new EnrolledCategoriesCallback(this, LeaveCategoryActivity.this, commonParams.toString()));
    }
}
