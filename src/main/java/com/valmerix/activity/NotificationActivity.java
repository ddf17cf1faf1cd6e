/*
 * Shows the user's notification list, built from a server response plus fixed local items, and
 * marks the notifications as seen. onCreate builds the view binding, wires the toolbar and
 * placeholder controls, prepares three local NotificationItem entries, and then calls
 * loadNotifications, which fetches the server list with the cached token. On success the response
 * is written to the content provider under the list name "notification_list" and merged with the
 * local items into the list the adapter draws from. onCreate also stores preference values (viewed
 * flag, opened date, count reset), and markNotificationRead is called only when the stored read
 * flag is false.
 */
package com.valmerix.activity;

import com.valmerix.R;
import android.annotation.SuppressLint;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.text.SpannableString;
import android.text.style.RelativeSizeSpan;
import android.view.View;
import android.widget.RelativeLayout;

import androidx.viewbinding.ViewBindings;
import androidx.lifecycle.ViewModelProvider;
import androidx.preference.PreferenceManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.valmerix.Course.BackClickListener;
import com.valmerix.Course.ClickHandler;
import com.valmerix.adapter.NotificationAdapter;
import com.valmerix.databinding.ActivityNotificationBinding;
import com.valmerix.databinding.PlaceHolderBinding;
import com.valmerix.databinding.ToolbarBinding;
import com.valmerix.datamodels.FeedbackResponse;
import com.valmerix.datamodels.NotificationItem;
import com.valmerix.retrofit2.APIError;
import com.valmerix.retrofit2.CommonParams;
import com.valmerix.retrofit2.ResponseResolver;
import com.valmerix.retrofit2.RestClient;
import com.valmerix.sqlite.ContentPageContract;
import com.valmerix.util.CommonUtil;
import com.valmerix.util.UserCacheManager;
import com.valmerix.viewmodels.DiscussTabViewModel;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.google.gson.Gson;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Locale;

import retrofit2.Call;

public class NotificationActivity extends BaseActivity {

    /**
     * Assembled by hand in onCreate from the inflated root, and read later by loadNotifications
     * and its callbacks for the recycler view and placeholder views.
     */
    public ActivityNotificationBinding binding;
    /**
     * Supplies the login token that is sent as the "token" parameter by both network calls.
     */
    public UserCacheManager cache ;
    /**
     * The same list object is given to the adapter in onCreate, and the success callback clears
     * and refills it in place before calling notifyDataSetChanged.
     */
    public ArrayList<NotificationItem> notifications ;
    public NotificationAdapter adapter;
    /**
     * The three local items below are built once in onCreate and re-added on every successful
     * load, so they must exist before loadNotifications runs.
     */
    public NotificationItem infinityNotification;
    public NotificationItem welcomeNotification;
    public NotificationItem appUpdateNotification;

    /**
     * Shared default preferences, used for the viewed, read and date flags and for the position of
     * the app update item.
     */
    public SharedPreferences preferences ;

    public FirebaseAnalytics firebaseAnalytics;

    /**
     * Position where the server items are inserted, which puts them ahead of the local items.
     */
    public static final int DEFAULT_INDEX = 0;

    @Override
    public final void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        CommonUtil.Companion companion = CommonUtil.Companion;
        companion.setStatusBarAppearance(this);
        View root = getLayoutInflater().inflate(R.layout.activity_notification, null, false);
        // Each required child view is checked, and a missing one fails at once with its resource
        // name rather than later with a less clear null error.
        View placeholderView = ViewBindings.findChildViewById(root, R.id.customPlaceholder);
        if (placeholderView == null)
            throw new NullPointerException("Missing required view with ID: ".concat(root.getResources().getResourceName(R.id.customPlaceholder)));
        PlaceHolderBinding placeholderBinding = PlaceHolderBinding.bind(placeholderView);
        RecyclerView recyclerView = (RecyclerView) ViewBindings.findChildViewById(root, R.id.rvNotifications);
        if (recyclerView == null)
            throw new NullPointerException("Missing required view with ID: ".concat(root.getResources().getResourceName(R.id.rvNotifications)));
        View toolbarView = ViewBindings.findChildViewById(root, R.id.toolbar);
        if (toolbarView == null)
            throw new NullPointerException("Missing required view with ID: ".concat(root.getResources().getResourceName(R.id.toolbar)));
        ToolbarBinding toolbarBinding = ToolbarBinding.bind(toolbarView);
        RelativeLayout rootLayout = (RelativeLayout) root;
        binding = new ActivityNotificationBinding(0, recyclerView, rootLayout, placeholderBinding, toolbarBinding);
        // Setting the content view must come before the toolbar and placeholder wiring below,
        // which all go through the binding built here.
        setContentView(rootLayout);

        //Analytics
        firebaseAnalytics = FirebaseAnalytics.getInstance(this);

        binding.toolbar.backButton.setVisibility(View.GONE);
        binding.toolbar.backButton.setOnClickListener(new BackClickListener(this, 5));

        binding.toolbar.titleText.setText(getString(R.string.title_activity_notification));

        binding.toolbar.actionButton.setVisibility(View.VISIBLE);
        binding.toolbar.actionButton.setOnClickListener(new ClickHandler(this, 5));

        // The cache and the backing list are set up before loadNotifications is called further
        // down, because that method reads both.
        cache = new UserCacheManager(this);

        notifications = new ArrayList<>();
        adapter = new NotificationAdapter(this, notifications);

        LinearLayoutManager manager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        binding.recyclerView.setLayoutManager(manager);
        binding.recyclerView.setAdapter(adapter);
        binding.placeholder.offlineCard.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(NotificationActivity.this, OfflineContentActivity.class);
                startActivity(intent);
            }
        });

        // Loaded before the flags below are written and before the success callback reads the app
        // update keys.
        preferences = PreferenceManager.getDefaultSharedPreferences(this);

        binding.placeholder.retryButton.setOnClickListener(v -> loadNotifications());

        String userName = CommonUtil.Companion.getFirstName(this);

        // Written on every open, whether or not the load succeeds.
        preferences.edit().putBoolean("notification_viewed", true).apply();

        infinityNotification = new NotificationItem("What is LearnHub Infinity?",
                "Infinity is a special pass that unlocks all courses under the Infinity package, remove all maximum limits and does even more than that! Want to know more? Tap on this to find out!",
                "https://learnhub.example/subscription",
                R.drawable.ic_infinity_newer );

        // The user's first name is built into the title when the activity is created, so a name
        // change shows only the next time it opens.
        welcomeNotification = new NotificationItem(userName+", Welcome to LearnHub!",
                "We are glad to have you become a part of one of the greatest learning community! We promise to try our best to make your learning much much better! Hope to see you happily learning forward! <br>-Team LearnHub",
                "https://learnhub.example/feedback",
                R.drawable.ic_valmerix_80dp);

        String whatsNew = getString(R.string.whats_new);
        SpannableString spannableString = new SpannableString(whatsNew);
        int mStart = 26;
        int mInputLength = spannableString.length();
        // Applies a relative size span from index 26 to the end of the string, so the string
        // resource must be at least 26 characters long or setSpan will throw.
        spannableString.setSpan(new RelativeSizeSpan(0.3f),
                mStart, mInputLength, 0);
        appUpdateNotification = new NotificationItem("App_updated",
                spannableString.toString(),
                "https://learnhub.example/feedback",
                R.drawable.ic_valmerix_80dp);

        DiscussTabViewModel discussTabViewModel =  new ViewModelProvider(this).get(DiscussTabViewModel.class);

        // Requested under the same key, "notification_list", that the success callback uses when
        // it writes the list to the content provider.
        discussTabViewModel.getData("notification_list");
        loadNotifications();
        // The default is true, so the read call is made only when the preference has been stored
        // as false.
        boolean read_all_notifications = preferences.getBoolean("read_all_notifications", true);
        if (!read_all_notifications)
            markNotificationRead();

        try{
            // The date is stored as yyyy-MM-dd text, for example 2024-03-05, and the
            // "notifications_count" value is reset to 0 on every open. Any exception is swallowed,
            // so the activity still opens.
            @SuppressLint("SimpleDateFormat") SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
            String date = df.format(new Date());
            preferences.edit().putString("NOTIF_OPENED_DATE", date).apply();
            preferences.edit().putInt("notifications_count",0).apply();
        } catch (Exception e){

        }
    }

    /**
     * Starts an asynchronous fetch and returns at once; the list and the placeholder are updated
     * later by the callbacks. When the device is offline it returns without showing any
     * placeholder or error.
     */
    public final void loadNotifications() {
        CommonUtil.Companion companion = CommonUtil.Companion;
        boolean networkConnected = companion.isNetworkConnected(this);
        if (!networkConnected)
            return;

        // The loading state (placeholder, quote text, spinning wheel) is shown only while the list
        // is empty, so a reload over an existing list keeps that list visible.
        if (notifications.size() == 0) {
            binding.placeholder.placeholderLayout.setVisibility(View.VISIBLE);
            binding.placeholder.placeholderText.setText(companion.getNextQuote(this));
            binding.placeholder.progressWheel.spin();
            binding.placeholder.progressWheel.setVisibility(View.VISIBLE);
            binding.placeholder.noInternetView.setVisibility(View.GONE);
        }
        String loginSSO = cache.getToken();
        CommonParams.Builder builder = new CommonParams.Builder();
        builder.add(loginSSO, "token");
        builder.add("YOUR_API_KEY", "apiKey");
        final CommonParams commonParams = new CommonParams(builder);

        final Call<ArrayList<NotificationItem>> task = RestClient.getApiService().getNotifications(commonParams.getMap());

        // The label and the parameter string are passed to ResponseResolver together with the
        // activity.
        task.enqueue(new ResponseResolver<ArrayList<NotificationItem>>(this, "GetAllMyNotification", commonParams.toString()) {
            @Override
            public void success(final ArrayList<NotificationItem> notificationsList) {
                Gson gson;
                gson = new Gson();
                final Gson finalGson = gson;
                // Cache the received list in the local content provider
                new Handler().post(new Runnable() {
                    @Override
                    public void run() {
                        Context context = NotificationActivity.this;
                        String json = finalGson.toJson(notificationsList);
                        try {
                            ContentValues values = new ContentValues();
                            values.put("list_name", "notification_list");
                            values.put("list_data", json);
                            String[] projection = {"list_name"};
                            Uri contentUri = ContentPageContract.DiscussOfflineContract.CONTENT_URI;
                            Uri uri = Uri.withAppendedPath(contentUri, "notification_list");
                            // Looks up an existing row for the list name. If one is found the row
                            // is updated; otherwise a new row is inserted at the base URI, so each
                            // list name keeps a single row.
                            Cursor cursor = context.getContentResolver().query(uri, projection, null, null, null);
                            if (cursor != null && cursor.getCount() != 0) {
                                cursor.close();
                                context.getContentResolver().update(uri, values, null, null);
                            } else {
                                if (cursor != null)
                                    cursor.close();
                                context.getContentResolver().insert(contentUri, values);
                            }
                        } catch (Exception e) {
                            // A failed cache write is only logged, and the screen still shows the
                            // fresh list.
                            e.printStackTrace();
                        }
                    }
                });
                binding.placeholder.progressWheel.stopSpinning();
                binding.placeholder.progressWheel.setVisibility(View.GONE);
                // Built in this order, the final list holds the server items first and then the
                // infinity and welcome items. For example, 3 server items give a size of 5, with
                // the server items at indices 0 to 2, infinity at 3 and welcome at 4.
                notifications.clear();
                notifications.add(infinityNotification);
                notifications.add(welcomeNotification);
                if(notificationsList.size() != 0)
                    notifications.addAll(DEFAULT_INDEX, notificationsList);

                boolean userAppUpdateNotification = preferences.getBoolean("showappupdatenoti", false);
                if(userAppUpdateNotification){
                    // The first time the flag is set, no count is stored, so the default equals
                    // the current size and that size is saved. A count saved earlier is never
                    // updated here.
                    int appUpdateViews = preferences.getInt("notificationsCount", notifications.size());
                    if(appUpdateViews == notifications.size())
                        preferences.edit().putInt("notificationsCount", notifications.size()).apply();

                    // The update item stays below any notifications that arrived after the count
                    // was saved. For example, a saved count of 5 and a current size of 7 give
                    // index 2. When the size falls below the saved count, for example 4 against 5,
                    // the index is -1, so both keys are removed and the item is no longer shown.
                    int appUpdateIndex = notifications.size() - (preferences.getInt("notificationsCount", notifications.size()));
                    if(appUpdateIndex >= 0) {
                        notifications.add(appUpdateIndex, appUpdateNotification);
                    } else {
                        preferences.edit().remove("showappupdatenoti").apply();
                        preferences.edit().remove("notificationsCount").apply();
                    }
                }

                // Called only after the list is complete, including the optional update item, so
                // the adapter redraws once.
                adapter.notifyDataSetChanged();
                binding.placeholder.placeholderLayout.setVisibility(View.GONE);
            }

            @Override
            public void failure(APIError error) {
                binding.placeholder.progressWheel.stopSpinning();
                binding.placeholder.progressWheel.setVisibility(View.GONE);
                // When items from an earlier load are present, they stay on screen and the
                // placeholder is hidden. The error is shown only when the list is empty.
                if (notifications == null || notifications.size() == 0) {
                    binding.placeholder.placeholderLayout.setVisibility(View.VISIBLE);
                    // A network error shows the no-internet view, while any other error shows the
                    // server message in the placeholder text.
                    if (error.isNetworkError()) {
                        binding.placeholder.noInternetView.setVisibility(View.VISIBLE);
                    } else {
                        binding.placeholder.placeholderText.setText(error.getErrorMessage());
                        binding.placeholder.noInternetView.setVisibility(View.GONE);
                    }
                } else {
                    binding.placeholder.placeholderLayout.setVisibility(View.GONE);
                }
            }
        });
    }

    /**
     * Sends the same token and key parameters as loadNotifications. The response is handled
     * entirely by MarkNotificationReadCallback, so this method changes no local state itself.
     */
    private void markNotificationRead() {
        String loginSSO = cache.getToken();
        CommonParams.Builder builder = new CommonParams.Builder();
        builder.add(loginSSO, "token");
        builder.add("YOUR_API_KEY", "apiKey");
        final CommonParams commonParams = new CommonParams(builder);
        final Call<FeedbackResponse> task = RestClient.getApiService().markNotificationRead(commonParams.getMap());
        task.enqueue(new MarkNotificationReadCallback(this, this,  commonParams.toString()));
    }

}
