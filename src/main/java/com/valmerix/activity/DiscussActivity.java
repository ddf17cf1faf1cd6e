/*
 * Shows the signed-in user's messaging hub: chat groups, contacts with a conversation, contacts
 * not yet messaged ("Start a Chat") and recommended people, each collapsed to three rows with a
 * View All toggle. onCreate first checks the stored content count in the "user_level" preferences.
 * Below 8 it shows a limit panel and stops; otherwise it asks DiscussTabViewModel for the three
 * lists and observes them. Every observer update, pull-to-refresh and "chat_deleted" broadcast
 * starts the matching network load, whose Retrofit callback is handed the activity. Opening a chat
 * or contact is gated on subscription, and unsubscribed users are sent to the payment screen.
 */
package com.valmerix.activity;

import android.Manifest;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.core.content.ContextCompat;
import androidx.lifecycle.ViewModelProvider;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.preference.PreferenceManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.valmerix.R;
import com.valmerix.adapter.ChatListAdapter;
import com.valmerix.adapter.GroupListAdapter;
import com.valmerix.adapter.UserListAdapter;
import com.valmerix.commondialog.AlertDialogBuilder;
import com.valmerix.datamodels.CategoryItem;
import com.valmerix.datamodels.ChatList;
import com.valmerix.datamodels.ContactItem;
import com.valmerix.datamodels.UserLevel;
import com.valmerix.home.HomeActivity;
import com.valmerix.payment.ui.PaymentBaseActivity;
import com.valmerix.retrofit2.CommonParams;
import com.valmerix.retrofit2.RestClient;
import com.valmerix.util.CommonUtil;
import com.valmerix.util.ContentNavigator;
import com.valmerix.util.ListViewUtils;
import com.valmerix.util.ProgressWheel;
import com.valmerix.util.UserCacheManager;
import com.valmerix.viewmodels.DiscussTabViewModel;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.truecaller.android.sdk.oAuth.TcSdk;

import java.util.ArrayList;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.core.Observer;
import io.reactivex.rxjava3.disposables.Disposable;
import io.reactivex.rxjava3.schedulers.Schedulers;

public class DiscussActivity extends BaseActivity implements View.OnClickListener {

    public static final int DEFAULT_POSITION = 0;

    public ListView startChatList, groupsList, contactsList;
    public GroupListAdapter groupsAdapter;
    public UserListAdapter contactsAdapter;
    public ArrayList<CategoryItem> groups;
    public ArrayList<ContactItem> contacts, startChatUsers;
    public ArrayList<ChatList> recommendedPeople;
    public UserCacheManager userCache;
    public RelativeLayout placeholderLayout;
    public LinearLayout contactsLayout;
    public LinearLayout messageLayout, noInternetLayout, discussLimitLayout, groupsLayout,
            recommendedLayout, startChatLayout;
    public TextView groupsError, contactsError, groupsViewAll, contactsViewAll, recommendedViewAll,
            startChatViewAll;
    public ProgressWheel groupsProgress, contactsProgress;
    public Button groupsRetryButton, contactsRetryButton;
    public LinearLayout groupsLoadingLayout, contactsLoadingLayout;
    public SwipeRefreshLayout swipeRefresh;
    public UserListAdapter startChatAdapter;
    public ChatListAdapter recommendedAdapter;
    public FirebaseAnalytics analytics;
    public CardView demoContactCard, goToLearnCard;
    public String catId, catName;
    public SharedPreferences userLevelPrefs;
    /**
     * Holds -1 until onCreate reads the stored "content" value, and -1 is also the default when
     * nothing is stored yet. loadUserLevel overwrites it with the server value.
     */
    public int contentCount = -1;
    private Disposable userLevelDisposable;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        CommonUtil.Companion.setStatusBarAppearance(DiscussActivity.this);
        setContentView(R.layout.activity_discuss);
        TextView title = findViewById(R.id.tvTitle);
        title.setText(R.string.my_messages);

        userCache = new UserCacheManager(this);
        analytics = FirebaseAnalytics.getInstance(this);

        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(this);
        // Both keys default to "0" when not stored. They are only forwarded to the payment screen
        // as its category extras.
        catId = prefs.getString("catId", "0");
        catName = prefs.getString("catName", "0");

        groups = new ArrayList<>();
        recommendedPeople = new ArrayList<>();
        contacts = new ArrayList<>();
        startChatUsers = new ArrayList<>();

        ImageView ivBack = findViewById(R.id.ivBackButton);
        ivBack.setVisibility(View.VISIBLE);
        ivBack.setOnClickListener(v -> finish());

        groupsRetryButton = findViewById(R.id.btnOk1);
        contactsRetryButton = findViewById(R.id.btnOk2);
        Button demoContactButton = findViewById(R.id.btnDone2);

        groupsProgress = findViewById(R.id.progress1);
        contactsProgress = findViewById(R.id.progress2);
        groupsError = findViewById(R.id.tvErrorMessage1);
        contactsError = findViewById(R.id.tvErrorMessage2);
        TextView tryAgainButton = findViewById(R.id.tvTryAgain);

        placeholderLayout = findViewById(R.id.rlPlaceholder);
        messageLayout = findViewById(R.id.llMessageLayout);
        noInternetLayout = findViewById(R.id.llNoInternet);
        discussLimitLayout = findViewById(R.id.llDiscussLimit);
        groupsLayout = findViewById(R.id.llGroups);
        contactsLayout = findViewById(R.id.llContacts);
        startChatLayout = findViewById(R.id.llStartChat);
        recommendedLayout = findViewById(R.id.llRecommendedPeople);

        demoContactCard = findViewById(R.id.cvDemoContact);
        goToLearnCard = findViewById(R.id.cvGoToLearnTab);
        CardView cvInvite = findViewById(R.id.cvInvite);
        // Opens the system share chooser with the invite_link string as plain text, so any app
        // that accepts ACTION_SEND text can receive it.
        cvInvite.setOnClickListener(v -> {
            String shareMessage = getString(R.string.invite_link);
            Intent sendIntent = new Intent();
            sendIntent.setAction(Intent.ACTION_SEND);
            sendIntent.putExtra(Intent.EXTRA_TEXT, shareMessage);
            sendIntent.setType("text/plain");
            startActivity(Intent.createChooser(sendIntent, "Share using"));
        });

        groupsList = findViewById(R.id.lvGroups);
        contactsList = findViewById(R.id.lvContacts);
        startChatList = findViewById(R.id.lvStartChat);
        RecyclerView rvRecommendedPeople = findViewById(R.id.rvRecommendedPeople);

        groupsAdapter = new GroupListAdapter(this, groups);
        contactsAdapter = new UserListAdapter(this, contacts);
        startChatAdapter = new UserListAdapter(this, startChatUsers);
        // The click callback checks the position against the current list size before reading a
        // user id. A stale position left after the list was cleared or shortened is therefore
        // ignored instead of throwing.
        recommendedAdapter = new ChatListAdapter(this, recommendedPeople, (position, view) -> {
            if (position > -1 && position < recommendedPeople.size())
                ContentNavigator.openProfile(DiscussActivity.this, recommendedPeople.get(position).getUserId());
        });

        groupsList.setAdapter(groupsAdapter);
        contactsList.setAdapter(contactsAdapter);
        startChatList.setAdapter(startChatAdapter);
        rvRecommendedPeople.setLayoutManager(new LinearLayoutManager(DiscussActivity.this, LinearLayoutManager.VERTICAL, false));
        rvRecommendedPeople.setAdapter(recommendedAdapter);

        groupsLoadingLayout = findViewById(R.id.llTempLayout1);
        contactsLoadingLayout = findViewById(R.id.llTempLayout2);

        swipeRefresh = findViewById(R.id.mSwipeRefreshLayout);
        swipeRefresh.setColorSchemeResources(R.color.colorPrimary, R.color.red);
        // A pull refreshes all three sections at once. Each load shows its own loading state only
        // if its list is still empty.
        swipeRefresh.setOnRefreshListener(() -> {
            loadGroups(DiscussActivity.this);
            loadContacts(DiscussActivity.this);
            loadRecommendedPeople(DiscussActivity.this);
        });

        groupsViewAll = findViewById(R.id.tvViewAll1);
        contactsViewAll = findViewById(R.id.tvViewAll2);
        recommendedViewAll = findViewById(R.id.tvViewAll3);
        startChatViewAll = findViewById(R.id.tvViewAll4);

        contactsList.setOnItemClickListener((parent, view, position, id) -> {
            // Unsubscribed users never reach a chat. They are sent to PaymentBaseActivity with
            // source "My Contacts" and courseId "0", and the return stops any further handling.
            if (!userCache.isSubscribed()) {
                CommonUtil.Companion.logInfinityScreenView(DiscussActivity.this, "My Contacts");

                Bundle bundle = new Bundle();
                bundle.putString("catId", catId);
                bundle.putString("catName", catName);
                bundle.putString("courseId", "0");
                bundle.putString("source", "My Contacts");

                Intent intent = new Intent(DiscussActivity.this, PaymentBaseActivity.class);
                intent.putExtras(bundle);
                startActivity(intent);
                return;
            }

            // Guards against a row position at or beyond the contacts list size. In that case
            // nothing opens.
            if (position < contacts.size()) {
                String userId = contacts.get(position).getUserId();
                String userName = contacts.get(position).getUserName();
                String image = contacts.get(position).getUserImage();
                String setting = contacts.get(position).getBlockSetting();

                // ContactChatActivity receives the contact's id, name, image and block setting
                // under the chat_user_* and chat_block_setting keys.
                Bundle args = new Bundle();
                args.putString("chat_user_id", userId);
                args.putString("chat_user_name", userName);
                args.putString("chat_user_image", image);
                args.putString("chat_block_setting", setting);
                Intent intent = new Intent(DiscussActivity.this, ContactChatActivity.class);
                intent.putExtras(args);
                startActivity(intent);
                analytics.logEvent("My_Contacts_Click", null);
            }
        });

        // Same subscription gate and chat launch as the contacts list, but with source "Start a
        // Chat" and no analytics event.
        startChatList.setOnItemClickListener((parent, view, position, id) -> {
            if (!userCache.isSubscribed()) {
                CommonUtil.Companion.logInfinityScreenView(DiscussActivity.this, "Start a Chat");

                Bundle bundle = new Bundle();
                bundle.putString("catId", catId);
                bundle.putString("catName", catName);
                bundle.putString("courseId", "0");
                bundle.putString("source", "Start a Chat");

                Intent intent = new Intent(DiscussActivity.this, PaymentBaseActivity.class);
                intent.putExtras(bundle);
                startActivity(intent);
                return;
            }
            if (position < startChatUsers.size()) {
                String userId = startChatUsers.get(position).getUserId();
                String userName = startChatUsers.get(position).getUserName();
                String image = startChatUsers.get(position).getUserImage();
                String setting = startChatUsers.get(position).getBlockSetting();

                Bundle args = new Bundle();
                args.putString("chat_user_id", userId);
                args.putString("chat_user_name", userName);
                args.putString("chat_user_image", image);
                args.putString("chat_block_setting", setting);
                Intent intent = new Intent(DiscussActivity.this, ContactChatActivity.class);
                intent.putExtras(args);
                startActivity(intent);
            }
        });

        groupsViewAll.setOnClickListener(this);
        contactsViewAll.setOnClickListener(this);
        recommendedViewAll.setOnClickListener(this);
        startChatViewAll.setOnClickListener(this);
        groupsRetryButton.setOnClickListener(this);
        contactsRetryButton.setOnClickListener(this);
        demoContactButton.setOnClickListener(this);
        tryAgainButton.setOnClickListener(this);
        // Only the contacts toggle gets its text set here. onClick decides expand or collapse by
        // comparing the label with view_all, so the label must start as view_all for the first tap
        // to expand.
        contactsViewAll.setText(R.string.view_all);

        userLevelPrefs = getSharedPreferences("user_level",MODE_PRIVATE);
        // A stored value of 5 shows the limit panel and returns below. A stored 12 goes straight
        // to the message lists. With no stored value (-1), or a stored 0, the count is fetched
        // from the server.
        contentCount = userLevelPrefs.getInt("content",-1);

        Log.e("helloCountMessage33",""+contentCount);

        // After starting loadUserLevel this branch falls through, so the lists load while the user
        // level request is still running. loadUserLevel later switches between the limit panel and
        // the message layout.
        if(contentCount==-1 || contentCount==0) {
            loadUserLevel();
        }else if(contentCount < 8){
            messageLayout.setVisibility(View.GONE);
            Log.e("helloCountMessage11",""+contentCount);

            discussLimitLayout.setVisibility(View.VISIBLE);
            goToLearnCard.setOnClickListener(v -> {
                Intent homeIntent = new Intent(this, HomeActivity.class);
                homeIntent.putExtra("tab_index", 0);
                // FLAG_ACTIVITY_REORDER_TO_FRONT is set only when REORDER_TASKS is granted. The
                // intent always opens tab 0, and this activity then finishes.
                int hasGetTasksPermission = ContextCompat.checkSelfPermission(this, Manifest.permission.REORDER_TASKS);
                if (hasGetTasksPermission == PackageManager.PERMISSION_GRANTED) {
                    homeIntent.setFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
                }
                startActivity(homeIntent);
                finish();
            });
            // below the content limit the lists are not loaded
            return;
        }else {
            Log.e("helloCountMessage22",""+contentCount);
            discussLimitLayout.setVisibility(View.GONE);
            messageLayout.setVisibility(View.VISIBLE);
        }

        DiscussTabViewModel viewModel = new ViewModelProvider(DiscussActivity.this).get(DiscussTabViewModel.class);
        // Each key asks the view model for one list. The matching LiveData observers below apply
        // whatever arrives and then start a fresh network request.
        viewModel.loadList("group_list");
        viewModel.loadList("contact_list");
        viewModel.loadList("recommended_people");
        viewModel.groupsLiveData.observe(DiscussActivity.this, data -> {
            if (data != null) {
                // An empty group list hides the whole section. A null value leaves the views
                // untouched but still triggers loadGroups.
                if (data.size() == 0) {
                    groupsLayout.setVisibility(View.GONE);
                    groupsViewAll.setVisibility(View.GONE);
                } else {
                    groupsLayout.setVisibility(View.VISIBLE);
                    // Example: 2 groups gives visibleCount 2 with no toggle. 7 groups gives
                    // visibleCount 3 and shows View All, which can expand to all 7.
                    if (data.size() <= 3) {
                        groupsAdapter.visibleCount = data.size();
                        groupsViewAll.setVisibility(View.GONE);
                    } else {
                        groupsViewAll.setVisibility(View.VISIBLE);
                        groupsAdapter.visibleCount = 3;
                    }

                    // The adapter was built on this same list object, so the list is refilled in
                    // place and notifyDataSetChanged is called instead of setting a new adapter.
                    groups.clear();
                    groups.addAll(data);
                    groupsAdapter.notifyDataSetChanged();
                    // Called after every change to the adapter's data or visibleCount on this
                    // ListView.
                    ListViewUtils.setListViewHeightBasedOnChildren(groupsList);
                }
            }
            // Runs on every emission, including a null one, so the server is queried each time the
            // view model publishes groups.
            loadGroups(DiscussActivity.this);
        });
        viewModel.contactsLiveData.observe(DiscussActivity.this, data -> {
            if (data != null) {
                // Rebuilt from scratch on each emission so users who have since received a message
                // drop out of the Start a Chat section.
                startChatUsers.clear();

                // users without any message yet are listed under "Start a Chat"
                for (ContactItem user : data) {
                    // A user counts as not yet messaged only when both the last message text and
                    // its time are empty.
                    if (TextUtils.isEmpty(user.getLastMessage()) && TextUtils.isEmpty(user.getLastMessageTime())) {
                        startChatUsers.add(user);
                    }
                }

                if (startChatUsers.size() == 0)
                    startChatLayout.setVisibility(View.GONE);
                else {
                    if (startChatUsers.size() <= 3) {
                        startChatViewAll.setVisibility(View.GONE);
                        startChatAdapter.visibleCount = startChatUsers.size();

                    } else {
                        startChatAdapter.visibleCount = 3;
                        startChatViewAll.setVisibility(View.VISIBLE);
                    }
                    // Removes the not-yet-messaged users from a copy of the emitted list, so data
                    // afterwards holds only contacts with a conversation. Example: 5 users with 2
                    // unmessaged gives Start a Chat 2 rows and contacts 3 rows.
                    data = new ArrayList<>(data);
                    data.removeAll(startChatUsers);
                    startChatLayout.setVisibility(View.VISIBLE);
                    startChatAdapter.notifyDataSetChanged();
                    ListViewUtils.setListViewHeightBasedOnChildren(startChatList);
                }

                // The contacts section is updated only when at least one user remains after the
                // split. Otherwise the contacts list and its visibility keep their previous state.
                if (data.size() != 0) {
                    if (data.size() <= 3) {
                        contactsAdapter.visibleCount = data.size();
                        contactsViewAll.setVisibility(View.GONE);
                    } else {
                        contactsViewAll.setVisibility(View.VISIBLE);
                        contactsAdapter.visibleCount = 3;
                    }
                    contacts.clear();
                    contacts.addAll(data);
                    contactsAdapter.notifyDataSetChanged();
                    contactsLayout.setVisibility(View.VISIBLE);
                    ListViewUtils.setListViewHeightBasedOnChildren(contactsList);
                }
            }
            // As with groups, every emission (null included) triggers a contacts request.
            loadContacts(DiscussActivity.this);
        });
        viewModel.recommendedLiveData.observe(DiscussActivity.this, data -> {
            if (data != null) {
                recommendedLayout.setVisibility(View.VISIBLE);
                // Example: 8 people keeps max at 3 and shows View All. 2 people sets max to 2 and
                // hides it. An empty list still makes the section visible, with visibleCount 0.
                int max = 3;
                if (data.size() <= 3) {
                    max = data.size();
                    recommendedViewAll.setVisibility(View.GONE);
                } else
                    recommendedViewAll.setVisibility(View.VISIBLE);

                recommendedPeople.clear();
                recommendedPeople.addAll(data);

                recommendedAdapter.visibleCount = max;
                recommendedAdapter.notifyDataSetChanged();
            }
            // Recommended people are requested again after every view model emission.
            loadRecommendedPeople(DiscussActivity.this);
        });

        int currentAPIVersion = Build.VERSION.SDK_INT;
        // From API 33 the receiver is registered on the context as not exported. Below that it
        // goes through LocalBroadcastManager. Either way it listens for the "chat_deleted" action.
        if (currentAPIVersion >= Build.VERSION_CODES.TIRAMISU) {
            ContextCompat.registerReceiver(DiscussActivity.this, chatDeletedReceiver, new IntentFilter("chat_deleted"), ContextCompat.RECEIVER_NOT_EXPORTED);
        } else {
            LocalBroadcastManager.getInstance(DiscussActivity.this).registerReceiver(chatDeletedReceiver, new IntentFilter("chat_deleted"));
        }
    }

    /**
     * Fetches the user's level and caches content, test and correct_answers in "user_level". A
     * later onCreate can then decide from the stored content count without a request, as long as
     * that count is not 0.
     */
    public final void loadUserLevel() {
        CommonParams.Builder builder = new CommonParams.Builder();
        builder.add("YOUR_API_KEY", "apiKey");
        builder.add(userCache.getToken(), "token");
        builder.add(userCache.getUserId(), "UserId");
        CommonParams commonParams = new CommonParams(builder);

        // The request runs on the IO scheduler and results are delivered on the main thread, so
        // onNext and onError can change views directly.
        RestClient.getRxApiService().getUserLevelDetails(commonParams.getParams())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<UserLevel>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        userLevelDisposable = d;
                    }

                    @Override
                    public void onNext(UserLevel response) {
                        if (response != null) {

                            // Each value is written with its own editor and apply. All three go
                            // into the same file that onCreate reads the "content" key from.
                            userLevelPrefs.edit().putInt("content", response.getContent()).apply();
                            userLevelPrefs.edit().putInt("test", response.getTest()).apply();
                            userLevelPrefs.edit().putInt("correct_answers", response.getCorrectAnswers()).apply();

                            contentCount = response.getContent();
                            Log.e("helloCountMessage",""+contentCount);
                            // The same threshold of 8 as in onCreate: fewer content items swaps
                            // the message layout for the limit panel. The lists that onCreate
                            // already started loading are not stopped.
                            if(contentCount<8){
                                messageLayout.setVisibility(View.GONE);
                                discussLimitLayout.setVisibility(View.VISIBLE);
                                goToLearnCard.setOnClickListener(new GoToLearnClickListener(DiscussActivity.this));
                            }else {
                                discussLimitLayout.setVisibility(View.GONE);
                                messageLayout.setVisibility(View.VISIBLE);
                            }
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        // Any failure shows a dialog whose retry button calls loadUserLevel again,
                        // with no limit on attempts. Cancel does nothing, so contentCount keeps
                        // its earlier value.
                        new AlertDialogBuilder(DiscussActivity.this).show(getString(R.string.error), "Something went wrong!",
                                getString(R.string.retry), getString(R.string.cancel), true, new AlertDialogBuilder.DialogActionListener() {
                                    @Override
                                    public void onNegativeClick() {

                                    }

                                    @Override
                                    public void onPositiveClick() {

                                        runOnUiThread(new Runnable() {
                                            @Override
                                            public void run() {
                                                loadUserLevel();
                                            }
                                        });

                                    }
                                });
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    @Override
    public final void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only request code 100 is forwarded to the Truecaller SDK. Every other result is handled
        // only by the superclass.
        if (requestCode == 100) {
            TcSdk.getInstance().onActivityResultObtained(this, requestCode, resultCode, data);
        }
    }

    @Override
    public void onClick(View view) {
        // Each View All label works as a toggle. Expanding sets visibleCount to the full list size
        // and the label to view_less; collapsing restores 3. Example: 7 groups gives 7 rows, then
        // 3 again on the next tap.
        if (view.getId() == R.id.tvViewAll1) {
            if (groupsViewAll.getText().toString().equals(getString(R.string.view_all))) {
                groupsViewAll.setText(R.string.view_less);
                groupsAdapter.visibleCount = groups.size();
            } else {
                groupsViewAll.setText(R.string.view_all);
                groupsAdapter.visibleCount = 3;
            }
            groupsAdapter.notifyDataSetChanged();
            ListViewUtils.setListViewHeightBasedOnChildren(groupsList);
        }
        if (view.getId() == R.id.tvViewAll2) {
            if (contactsViewAll.getText().toString().equals(getString(R.string.view_all))) {
                contactsViewAll.setText(R.string.view_less);
                contactsAdapter.visibleCount = contacts.size();
            } else {
                contactsViewAll.setText(R.string.view_all);
                contactsAdapter.visibleCount = 3;
            }
            contactsAdapter.notifyDataSetChanged();
            ListViewUtils.setListViewHeightBasedOnChildren(contactsList);
        }
        // The recommended section is a RecyclerView, so no height helper is called after the
        // toggle, unlike the three ListView sections.
        if (view.getId() == R.id.tvViewAll3) {
            if (recommendedViewAll.getText().toString().equals(getString(R.string.view_all))) {
                recommendedViewAll.setText(R.string.view_less);
                recommendedAdapter.visibleCount = recommendedPeople.size();
            } else {
                recommendedViewAll.setText(R.string.view_all);
                recommendedAdapter.visibleCount = 3;
            }
            recommendedAdapter.notifyDataSetChanged();
        }
        if (view.getId() == R.id.tvViewAll4) {
            if (startChatViewAll.getText().toString().equals(getString(R.string.view_all))) {
                startChatViewAll.setText(R.string.view_less);
                startChatAdapter.visibleCount = startChatUsers.size();
            } else {
                startChatViewAll.setText(R.string.view_all);
                startChatAdapter.visibleCount = 3;
            }
            startChatAdapter.notifyDataSetChanged();
            ListViewUtils.setListViewHeightBasedOnChildren(startChatList);
        }

        // Try Again and both retry buttons only hide the placeholder. None of them starts a new
        // load.
        if (view.getId() == R.id.tvTryAgain || view.getId() == R.id.btnOk1 || view.getId() == R.id.btnOk2) {
            placeholderLayout.setVisibility(View.GONE);
        }

        // Hides the demo card and saves demo_contacts = true in "show_demo" preferences. That flag
        // is not read anywhere in this activity.
        if (view.getId() == R.id.btnDone2) {
            demoContactCard.setVisibility(View.GONE);
            SharedPreferences.Editor editor = getSharedPreferences("show_demo", MODE_PRIVATE).edit();
            editor.putBoolean("demo_contacts", true);
            editor.apply();
        }
    }

    /**
     * Any "chat_deleted" broadcast reloads the contacts. The groups and the Start a Chat list
     * update only through the contacts observer or a refresh.
     */
    public final BroadcastReceiver chatDeletedReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            loadContacts(DiscussActivity.this);
        }
    };

    /**
     * Static and given the activity explicitly. The loading indicator and placeholder appear only
     * when no contacts are shown yet, so refreshing a filled list leaves it on screen.
     */
    public static void loadContacts(DiscussActivity activity) {
        if (activity.contacts.size() == 0) {
            activity.contactsProgress.spin();
            activity.contactsProgress.setVisibility(View.VISIBLE);
            activity.contactsError.setText(R.string.loading);
            activity.contactsLoadingLayout.setVisibility(View.VISIBLE);
            activity.contactsRetryButton.setVisibility(View.GONE);
        }

        CommonParams.Builder builder = new CommonParams.Builder();
        builder.add(activity.userCache.getToken(), "token");
        builder.add("YOUR_API_KEY", "apiKey");
        CommonParams commonParams = new CommonParams(builder);
        // The call is enqueued asynchronously. ContactsCallback receives the activity twice plus
        // the request parameters as a string, and handles the response outside this method.
        RestClient.getApiService().getChatPeopleList(commonParams.getParams())
                .enqueue(new ContactsCallback(activity, activity, commonParams.toString()));
    }

    /**
     * Mirrors loadContacts for groups: the loading state appears only while the groups list is
     * empty, and the response goes to GroupsCallback.
     */
    public static void loadGroups(DiscussActivity activity) {
        if (activity.groups.size() == 0) {
            activity.groupsError.setText(R.string.loading);
            activity.groupsProgress.spin();
            activity.groupsProgress.setVisibility(View.VISIBLE);
            activity.groupsLoadingLayout.setVisibility(View.VISIBLE);
            activity.groupsRetryButton.setVisibility(View.GONE);
        }

        CommonParams.Builder builder = new CommonParams.Builder();
        builder.add(activity.userCache.getToken(), "token");
        builder.add("YOUR_API_KEY", "apiKey");
        CommonParams commonParams = new CommonParams(builder);
        RestClient.getApiService().getChatGroupList(commonParams.getParams())
                .enqueue(new GroupsCallback(activity, activity, commonParams.toString()));
    }

    /**
     * No loading state is shown for this section. The request is always sent, and
     * RecommendedPeopleCallback handles the result.
     */
    public static void loadRecommendedPeople(DiscussActivity activity) {
        CommonParams.Builder builder = new CommonParams.Builder();
        builder.add(activity.userCache.getToken(), "token");
        builder.add("YOUR_API_KEY", "apiKey");
        CommonParams commonParams = new CommonParams(builder);
        RestClient.getApiService().getRecommendedPeople(commonParams.getParams())
                .enqueue(new RecommendedPeopleCallback(activity, activity, commonParams.toString()));
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
        if (userLevelDisposable != null) {
            userLevelDisposable.dispose();
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            // registered on the context in onCreate; not registered when onCreate returned early
            try {
                unregisterReceiver(chatDeletedReceiver);
            } catch (IllegalArgumentException ignored) {
            }
        }
        // Called on every API level. Below API 33 this removes the registration made in onCreate.
        LocalBroadcastManager.getInstance(DiscussActivity.this).unregisterReceiver(chatDeletedReceiver);
    }
}
