/*
 * Shows the user's study history as a list that grows backwards through time in date windows,
 * loaded from the server into one shared list. refreshStudyRange works out the dates and decides
 * whether to load, and loadStudyContent sends the request. On the main thread it either appends a
 * whole window of days (page 0, which also sends a streak request for the same window) or merges
 * another page of content into one existing day. The date fields, hasMore and the counters are
 * state shared by these methods and their callers: the scroll listener, the retry button and the
 * error path. onCreate must create the date formats and the user cache before the first load.
 */
package com.valmerix.activity;

import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.viewbinding.ViewBindings;
import androidx.core.content.ContextCompat;
import androidx.preference.PreferenceManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.valmerix.R;
import com.valmerix.adapter.StudyActivityAdapter;
import com.valmerix.commondialog.CommonDialog;
import com.valmerix.databinding.ActivityStudyBinding;
import com.valmerix.databinding.PlaceholderLayoutBinding;
import com.valmerix.databinding.ShimmerStudyBinding;
import com.valmerix.databinding.ToolbarBinding;
import com.valmerix.datamodels.StudyActivityItem;
import com.valmerix.home.HomeActivity;
import com.valmerix.retrofit2.CommonParams;
import com.valmerix.retrofit2.CommonResponse;
import com.valmerix.retrofit2.RestClient;
import com.valmerix.util.CommonUtil;
import com.valmerix.util.UserCacheManager;
import com.google.firebase.analytics.FirebaseAnalytics;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.core.Observer;
import io.reactivex.rxjava3.disposables.Disposable;
import io.reactivex.rxjava3.schedulers.Schedulers;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;

public class StudyActivity extends BaseActivity {
    public ActivityStudyBinding binding;
  /**
   * Backing list for the adapter; page-0 responses append to it and later pages change one entry
   * in place, so indexes stay stable.
   */
  public final ArrayList<StudyActivityItem> studyItems = new ArrayList<>();
  public StudyActivityAdapter adapter;
  public LinearLayoutManager layoutManager;
  public SharedPreferences prefs;
  public UserCacheManager userCacheManager;
  public Dialog dialog;
  /**
   * startDate and endDate, in yyyy-MM-dd, bound the window for page 0 and move back by about
   * eleven days per load; itemStartDate and itemEndDate cover exactly one day for per-item pages.
   */
  public String startDate, endDate, itemStartDate, itemEndDate;
  /**
   * Only displayFormat is created here; apiDateFormat and displayDateFormat stay null until
   * onCreate assigns them.
   */
  public SimpleDateFormat apiDateFormat, displayDateFormat, displayFormat = new SimpleDateFormat("MM/dd/yyyy hh:mm:ss a",
      Locale.US);
  public HashMap<String, Integer> positionIndexMap;
  /**
   * loadCount rises by one before every request, and totalLoaded sums the count field of every
   * response.
   */
  public int pendingCount,lastPosition,loadCount,totalLoaded,retryCount;
  public boolean isLoading = false;
  /**
   * Starts true so the first window is always requested; after that it mirrors the last page-0
   * response's hasMore.
   */
  public boolean hasMore = true;
  public FirebaseAnalytics analytics;

  public static final int DEFAULT_OFFSET = 0;



  /**
   * pageNumber 0 asks for the window in startDate and endDate; any other value asks for one more
   * page of the single day at position, using the item dates.
   */
  public final void loadStudyContent(int pageNumber, int position) {
    // refreshStudyRange increments loadCount before calling here, so this fires on the fourth
    // load.
    if (loadCount == 4)
      analytics.logEvent("StudyScr_scroll_4th_time", null);
    String sDate, eDate;


    if (pageNumber > 0) {
      sDate = itemStartDate;
      eDate = itemEndDate;

    } else {
      sDate = startDate;
      eDate = endDate;
    }

    CommonParams.Builder builder = com.valmerix.retrofit2.ParamsBuilderFactory.builderOf("apiKey", "YOUR_API_KEY");
    com.valmerix.retrofit2.TokenParamsHelper.addTokenParams(userCacheManager, builder, "token", "startDate", sDate);
    builder.add(eDate, "endDate");
    builder.add(pageNumber, "pageNumber");

    CommonParams requestData = new CommonParams(builder);
    requestData.toString();
    RestClient.getApiService().getStudyContent(requestData.getParams()).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Observer<CommonResponse>() {
            @Override
            public void onSubscribe(Disposable d) {
            }

            @Override
            public void onNext(CommonResponse response) {
              binding.shimmerStudy.shimmerLayout.setVisibility(View.GONE);
              binding.progressbarsmallnew.setVisibility(View.GONE);
              if (response.getStudyList() != null) {

                // totalLoaded is taken from the server count, not from the list size, and it grows
                // on both page-0 and per-item loads.
                totalLoaded += response.getCount();
                if (pageNumber == 0)
                  hasMore = response.hasMore();
                if (response.getCount() == 0) {
                  if (studyItems.size() == 0)
                    binding.lrNoSTUDY.setVisibility(View.VISIBLE);
                } else if (response.getStudyList().size() > 0) {
                  // A page-0 response holds whole days, so they are appended in order after the
                  // days already shown.
                  if (pageNumber == 0) {
                    studyItems.addAll(response.getStudyList());
                    // Load the streak data for the same date range
                    CommonParams.Builder streakBuilder = new CommonParams.Builder();
                    com.valmerix.retrofit2.TokenParamsHelper.addTokenParams(userCacheManager, streakBuilder, "token", "apiKey",
                        "YOUR_API_KEY");
                    // Uses the window fields, which already hold this response's range because
                    // refreshStudyRange set them before the request.
                    streakBuilder.add(startDate, "startDate");
                    streakBuilder.add(endDate, "endDate");
                    CommonParams streakParams = new CommonParams(streakBuilder);
                    RestClient.getApiService().getStreakDataForDates(streakParams.getParams())
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new StreakDataObserver(StudyActivity.this));
                  } else {
                    // Only the first returned entry is used: title and subtitle are replaced, the
                    // three counts are added to the existing ones, and its content is appended.
                    // For example, 3 docs already shown plus 2 returned gives 5.
                    studyItems.get(position).setTitle(response.getStudyList().get(0).getTitle());
                    studyItems.get(position).setSubtitle(response.getStudyList().get(0).getSubtitle());
                    studyItems.get(position).setDocCount(studyItems.get(position).getDocCount() + response.getStudyList().get(0).getDocCount());
                    studyItems.get(position).setVideoCount(studyItems.get(position).getVideoCount() + response.getStudyList().get(0).getVideoCount());
                    studyItems.get(position).setTestCount(studyItems.get(position).getTestCount() + response.getStudyList().get(0).getTestCount());
                    studyItems.get(position).getContentList().addAll(response.getStudyList().get(0).getContentList());
                    adapter.notifyItemChanged(position);
                  }

                }
                binding.llPlaceHolder.progressWheel.stopSpinning();
                binding.llPlaceHolder.rlPlaceholder.setVisibility(View.GONE);

              } else if (studyItems.size() == 0) {
                binding.llPlaceHolder.progressWheel.stopSpinning();
                binding.llPlaceHolder.tvNoData.setText(getString(R.string.no_study_activity));
              }
              // Search is offered only once at least 20 items have been counted; for example, two
              // loads of 12 make 24, which swaps the info button for search.
              if (totalLoaded >= 20) {
                binding.toolbar.infoButton.setVisibility(View.GONE);
                binding.toolbar.ivSearch.setVisibility(View.VISIBLE);
              }
            }

            @Override
            public void onError(Throwable e) {
              binding.progressbarsmallnew.setVisibility(View.GONE);
              binding.shimmerStudy.shimmerLayout.setVisibility(View.GONE);
              // Since loadCount is already 1 after the first request, only that first failure
              // retries automatically. The retry requests the same window again.
              if (loadCount < 2) {
                loadCount++;
                loadStudyContent(0, 0);
              }
              e.getMessage();
            }

            @Override
            public void onComplete() {
              binding.progressbarsmallnew.setVisibility(View.GONE);
              binding.shimmerStudy.shimmerLayout.setVisibility(View.GONE);
            }
          });
  }

  /**
   * The first argument becomes loadStudyContent's pageNumber, and pos is the index of the day to
   * extend.
   */
  public final void refreshStudyRange(int position, int pos) {

    Calendar c = Calendar.getInstance();
    if (position == 0) {
      // An empty or null startDate, as on a first load without extras, starts the window from
      // today. If parsing fails, the calendar keeps the current time.
      if (TextUtils.isEmpty(startDate))
        c.setTime(new Date());
      else {
        try {
          c.setTime(apiDateFormat.parse(this.startDate));
        } catch (ParseException e) {
          e.printStackTrace();
        }
      }
      // On the first window the end moves one day ahead, so with today T it runs from T-10 to T+1.
      // Later windows end on the previous startDate S and start at S-11.
      if (studyItems.size() == 0) {
        c.add(Calendar.DATE, 1);
        binding.shimmerStudy.tvQuote.setText(CommonUtil.Companion.getNextQuote(this));
      }
      endDate = apiDateFormat.format(c.getTime());
      c.add(Calendar.DATE, -11);
      startDate = apiDateFormat.format(c.getTime());
    } else {
      // A day's date is stored as dd-MM-yy and is converted to the yyyy-MM-dd range from that day
      // to the next.
      try {
        c.setTime(displayDateFormat.parse(studyItems.get(pos).getDate()));
      } catch (ParseException e) {
        e.printStackTrace();
      }
      itemStartDate = apiDateFormat.format(c.getTime());
      c.add(Calendar.DATE, 1);
      itemEndDate =  apiDateFormat.format(c.getTime());
    }
    // Once the server reports no more windows, page-0 loads stop, but pages for a single day are
    // still allowed.
    if (hasMore){
      loadCount++;
      loadStudyContent(position, pos);
    }
    else if(position != 0){
      loadCount++;
      loadStudyContent(position, pos);
    }

  }

  @Override
  public final void onCreate(Bundle savedInstanceState) {

    super.onCreate(savedInstanceState);
    // Each required child is looked up in turn, and viewId is updated before each lookup, so it
    // names the view that was missing.
    View view = getLayoutInflater().inflate(R.layout.activity_study, null, false);
    int viewId = R.id.llPlaceHolder;
    View placeholderView = ViewBindings.findChildViewById(view, viewId);
    if (placeholderView != null) {
      PlaceholderLayoutBinding placeholderBinding = PlaceholderLayoutBinding.bind(placeholderView);
      viewId = R.id.lrNoSTUDY;
      LinearLayout lrNoStudy = (LinearLayout) ViewBindings.findChildViewById(view, viewId);
      if (lrNoStudy != null) {
        viewId = R.id.progressbarsmallnew;
        ProgressBar progressBar = (ProgressBar) ViewBindings.findChildViewById(view, viewId);
        if (progressBar != null) {
          viewId = R.id.rvStudyHistory;
          RecyclerView rvStudyHistory = (RecyclerView) ViewBindings.findChildViewById(view, viewId);
          if (rvStudyHistory != null) {
            viewId = R.id.shimmerStudy;
            View shimmerView = ViewBindings.findChildViewById(view, viewId);
            if (shimmerView != null) {
              ShimmerStudyBinding shimmerBinding = ShimmerStudyBinding.bind(shimmerView);
              viewId = R.id.toolbar;
              View toolbarView = ViewBindings.findChildViewById(view, viewId);
              if (toolbarView != null) {
                ToolbarBinding toolbarBinding = ToolbarBinding.bind(toolbarView);
                viewId = R.id.tvStartLearning;
                TextView tvStartLearning = (TextView) ViewBindings.findChildViewById(view, viewId);
                if (tvStartLearning != null) {
                  binding = new ActivityStudyBinding((RelativeLayout) view, placeholderBinding, lrNoStudy, progressBar,
                      rvStudyHistory, shimmerBinding, toolbarBinding, tvStartLearning);
                }
              }
            }
          }
        }
      }
    }
    if (binding == null) {
      // viewId holds the first required view that the layout lacks
      String resourceName = view.getResources().getResourceName(viewId);
      throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }
    com.valmerix.util.CommonUtil.Companion.setStatusBarAppearance(this);
    setContentView(binding.rootView);
    analytics = FirebaseAnalytics.getInstance(this);
    analytics.logEvent("StudyScr_view", null);

    // Created before refreshStudyRange is first called below, which parses and formats with them.
    apiDateFormat = new SimpleDateFormat("yyyy-MM-dd", Locale.US);
    displayDateFormat = new SimpleDateFormat("dd-MM-yy", Locale.US);
    positionIndexMap = new HashMap<>();

    ImageView ivBackButton = (ImageView) findViewById(R.id.ivBackButton);
    ivBackButton.setVisibility(View.VISIBLE);
    ivBackButton.setOnClickListener(v -> onBackPressed());

    binding.toolbar.tvTitle.setText(R.string.study_activity);
    binding.toolbar.infoButton.setVisibility(View.VISIBLE);
    binding.toolbar.rlOptions.setVisibility(View.GONE);
    prefs = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());

    binding.toolbar.infoButton.setOnClickListener(v -> {
      new CommonDialog(StudyActivity.this).showDialog("Study Activity",
              getString(R.string.study_info_message),
              getString(R.string.okay), false, new com.valmerix.commondialog.NoOpDialogListener());
    });

    binding.tvStartLearning.setOnClickListener(v -> {
              Intent intent = new Intent(StudyActivity.this, HomeActivity.class);
              // Brings an existing home screen to the front and removes the activities above it,
              // instead of stacking a new one.
              intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
              // The flag is written before the launch, so it is already stored when the home
              // screen starts.
              prefs.edit().putBoolean("isfromstartlearning", true).apply();
              startActivity(intent);
    });


    // The search button is visible only after the 20-item threshold in the load callback is
    // passed.
    binding.toolbar.ivSearch.setOnClickListener(v -> {
      analytics.logEvent("StudyScr_search_click",null);
      startActivity(new Intent(StudyActivity.this, SearchStudyAcivity.class));
    });

    // Must exist before the first load, which passes it to the request builder.
    userCacheManager = new UserCacheManager(this);
    startDate = "";
    endDate = "";
    // sdate sets the starting point of the first window. edate is overwritten by
    // refreshStudyRange, which always derives endDate itself.
    if (getIntent().getExtras() != null) {
      startDate = getIntent().getExtras().getString("sdate");
      endDate = getIntent().getExtras().getString("edate");

    }


    layoutManager = new LinearLayoutManager(this);
    binding.rvStudyHistory.setLayoutManager(layoutManager);
    binding.rvStudyHistory.setHasFixedSize(true);
    if (com.valmerix.util.CommonUtil.Companion.isNetworkConnected(this))
      refreshStudyRange(0, 0);
    else {
      binding.llPlaceHolder.rlPlaceholder.setVisibility(View.VISIBLE);
      binding.llPlaceHolder.noInternetLayout.setVisibility(View.VISIBLE);
    }

    binding.llPlaceHolder.retryButton.setOnClickListener(v -> refreshStudyRange(0, 0));

    binding.llPlaceHolder.cvOfflineContent.setOnClickListener(v -> {
      Intent i = new Intent(StudyActivity.this, OfflineContentActivity.class);
      startActivity(i);
    });


    binding.rvStudyHistory.addOnScrollListener(new StudyScrollListener(this));

  }

  public final BroadcastReceiver connectivityReceiver = new BroadcastReceiver() {
    @Override
    public void onReceive(Context context, Intent intent) {
    }
  };

  @Override
  public final void onPause() {
    super.onPause();
    try {
      // Exceptions are caught because unregistering a receiver that is not currently registered
      // throws.
      unregisterReceiver(connectivityReceiver);
    } catch (Exception e) {
      e.printStackTrace();
    }
  }

  @Override
  public final void onResume() {
    super.onResume();
    IntentFilter intentFilter = new IntentFilter("com.valmerix.CONNECTIVITY_CHANGE");

    // Registered in onResume and removed in onPause, so it only receives broadcasts while the
    // screen is in the foreground. The not-exported flag keeps other apps from delivering this
    // action to it.
    ContextCompat.registerReceiver(this, connectivityReceiver, intentFilter, ContextCompat.RECEIVER_NOT_EXPORTED);
  }

}
