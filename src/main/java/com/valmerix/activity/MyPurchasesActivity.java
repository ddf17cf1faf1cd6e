/*
 * Shows the signed-in user's purchases together with a "buy together" list for a category read
 * from default shared preferences. onCreate inflates the view binding, reads the token and
 * category, starts both network requests, and registers two receivers that re-run the purchases
 * request whenever a "content_purchased" or "partner_course_purchased" broadcast arrives. The
 * purchases response goes to MyPurchasesResolver and the buy-together response to
 * BuyTogetherContentObserver, each given this activity. onDestroy unregisters the receivers
 * through the same mechanism onCreate picked by SDK level.
 */
package com.valmerix.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.os.Build;
import android.os.Bundle;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.preference.PreferenceManager;

import com.valmerix.R;
import com.valmerix.databinding.ActivityMyPurchasesBinding;
import com.valmerix.retrofit2.CommonParams;
import com.valmerix.retrofit2.RestClient;
import com.valmerix.util.CommonUtil;
import com.valmerix.util.UserCacheManager;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;

import java.util.ArrayList;

public class MyPurchasesActivity extends AppCompatActivity {


    public com.valmerix.adapter.MyPurchasesAdapter adapter;
    public ActivityMyPurchasesBinding binding;

    public String categoryId;

    public String categoryName;

    public SharedPreferences prefs;

    /**
     * Raw list that the view-all handler reads to size the adapter; its entries are not filled
     * anywhere in this class.
     */
    public final ArrayList purchases = new ArrayList<>();

    public UserCacheManager userCacheManager;

    public static final int DEFAULT_CODE = 0;

    /**
     * Created once with the activity so that onDestroy can unregister the same instance that
     * onCreate registered.
     */
    public final ContentPurchasedReceiver contentPurchasedReceiver = new ContentPurchasedReceiver();

    public final PartnerCoursePurchasedReceiver partnerCourseReceiver = new PartnerCoursePurchasedReceiver();

    /**
     * Ignores the intent's extras and reloads the whole purchases list on any matching broadcast.
     */
    private class ContentPurchasedReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            fetchPurchases();
        }
    }

    private class PartnerCoursePurchasedReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            fetchPurchases();
        }
    }

    /**
     * Puts the screen into a loading state by showing the placeholder, its message and the
     * spinning wheel, and hiding the main layout. It then sends the token and API key in an
     * asynchronous request. Runs once from onCreate and again on each receiver broadcast.
     */
    public final void fetchPurchases() {
        binding.rlPlaceholder.setVisibility(View.VISIBLE);
        binding.tvPlaceholder.setText(CommonUtil.Companion.getLoadingMessage(this));
        binding.progressWheel.setVisibility(View.VISIBLE);
        binding.progressWheel.spin();
        binding.llMainLayout.setVisibility(View.GONE);
        CommonParams.Builder builder = new CommonParams.Builder();
        builder.add(userCacheManager.getToken(), "token");
        builder.add("YOUR_API_KEY", "apiKey");
        builder.build();
        userCacheManager.getToken();
        // enqueue returns immediately, and the response or failure is delivered to
        // MyPurchasesResolver.
        RestClient.getApiService().getMyPurchases(builder.build().getMap()).enqueue(new MyPurchasesResolver(this, builder.build().toString()));
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = ActivityMyPurchasesBinding.inflate(getLayoutInflater());
        // Runs after the binding is inflated but before setContentView attaches its root.
        CommonUtil.Companion.prepareActivity(this);
        setContentView(binding.getRoot());
        userCacheManager = new UserCacheManager(this);
        prefs = PreferenceManager.getDefaultSharedPreferences(this);
        // A missing category falls back to "0", which is then sent as catId in the buy-together
        // request.
        categoryId = prefs.getString("catId", "0");
        categoryName = prefs.getString("catName", "0");
        // Called after binding and userCacheManager are set, because fetchPurchases uses both.
        fetchPurchases();
        // Always ends in a NullPointerException
        binding.tvExtend.setOnClickListener(view -> {
            new Bundle();
            throw null;
        });
        binding.tvViewallBuyTogether.setOnClickListener(view -> {
            try {
                binding.tvViewallBuyTogether.setVisibility(View.GONE);
                // Widens the adapter to every entry, so a list of 7 purchases gives visibleCount 7
                // before refresh redraws.
                adapter.visibleCount = purchases.size();
                adapter.refresh();
            } catch (Exception e) {
                e.printStackTrace();
            }
        });
        // Always ends in a NullPointerException
        binding.tvRenewNow.setOnClickListener(view -> {
            new Bundle();
            throw null;
        });
        binding.tvPurchaseStatement.setText(CommonUtil.Companion.fromHtml(getString(R.string.wishing_statement)));

        LocalBroadcastManager localBroadcastManager = LocalBroadcastManager.getInstance(this);
        // Register the receiver to listen for the broadcast
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            ContextCompat.registerReceiver(
                    this,
                    contentPurchasedReceiver,
                    new IntentFilter("content_purchased"),
                    ContextCompat.RECEIVER_NOT_EXPORTED
            );
            ContextCompat.registerReceiver(
                    this,
                    partnerCourseReceiver,
                    new IntentFilter("partner_course_purchased"),
                    ContextCompat.RECEIVER_NOT_EXPORTED
            );
        } else {
            localBroadcastManager.registerReceiver(contentPurchasedReceiver, new IntentFilter("content_purchased"));
            localBroadcastManager.registerReceiver(partnerCourseReceiver, new IntentFilter("partner_course_purchased"));
        }


        // Shows the shimmer placeholder while the buy-together request is in flight.
        binding.lrShimmer.setVisibility(View.VISIBLE);
        CommonParams.Builder builder = new CommonParams.Builder();
        builder.add("YOUR_API_KEY", "apiKey");
        builder.add(userCacheManager.getToken(), "token");
        builder.add(categoryId, "catId");
        CommonParams params = new CommonParams(builder);
        params.toString();
        // The request runs on the IO scheduler, and results are observed on the main thread so the
        // observer can update views.
        RestClient.getApiService().getBuyTogethrContent(params.getParams())
                .subscribeOn(io.reactivex.rxjava3.schedulers.Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BuyTogetherContentObserver(this));
    }


    @Override
    public void onDestroy() {
        // Unregister the receiver when the activity is destroyed
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            unregisterReceiver(contentPurchasedReceiver);
            unregisterReceiver(partnerCourseReceiver);
        } else {
            LocalBroadcastManager.getInstance(this).unregisterReceiver(contentPurchasedReceiver);
            LocalBroadcastManager.getInstance(this).unregisterReceiver(partnerCourseReceiver);
        }
        super.onDestroy();
    }

}
