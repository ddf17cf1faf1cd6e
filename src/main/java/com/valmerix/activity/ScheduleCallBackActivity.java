/*
 * Shows a request-a-callback form and sends it to the server. onCreate builds the view, starts a
 * schedule-call data request when a cached token exists, and wires up the clicks. The phone number
 * reaches the phoneNumber field from the cached profile in onResume or from a "user_data_updated"
 * local broadcast. Verification goes through the Truecaller SDK or a result launcher. Submitting
 * checks phone, purpose and message in that order, then sends one request while submitEnabled is
 * true.
 */
package com.valmerix.activity;

import com.valmerix.R;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ArrayAdapter;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultCallback;
import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.appcompat.app.AppCompatActivity;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.preference.PreferenceManager;

import com.valmerix.commondialog.CommonDialog;
import com.valmerix.databinding.ActivityCallBackBinding;
import com.valmerix.datamodels.ScheduleCallResponse;
import com.valmerix.datamodels.UserData;
import com.valmerix.retrofit2.CommonParams;
import com.valmerix.retrofit2.RestClient;
import com.valmerix.sdkSingletonClasses.TruecallerSdkProvider;
import com.valmerix.util.CommonUtil;
import com.valmerix.util.ToastUtil;
import com.valmerix.util.UserCacheManager;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.truecaller.android.sdk.oAuth.TcSdk;

import retrofit2.Call;

public class ScheduleCallBackActivity extends AppCompatActivity {
  public ActivityCallBackBinding binding;
  /**
   * Purpose value meaning nothing is chosen; submit refuses while selectedPurpose still equals it.
   */
  public static final int DEFAULT_PURPOSE = 0;
  /**
   * An empty phoneNumber blocks submit; onResume and the broadcast receiver fill it in.
   */
  public String phoneNumber = "", userName = "";
  public TcSdk truecallerSdk;
  public String[] purposeOptions;
  /**
   * True while the purpose card is visible; only togglePurposeList flips it.
   */
  public boolean isPurposeListExpanded;
  public ArrayAdapter<String> purposeAdapter;
  public FirebaseAnalytics analytics;
  /**
   * Cleared when a submit passes validation, so later taps send nothing while it stays false.
   */
  public boolean submitEnabled = true;
  public AlertDialog dialog;
  public UserCacheManager userCacheManager;
  public UserData userProfile;
  public SharedPreferences preferences;
  public ActivityResultLauncher<Intent> pickerLauncher;
  /**
   * Registered at the end of onCreate and unregistered in onDestroy, so it only receives while the
   * activity exists.
   */
  public final UserDataReceiver userDataReceiver = new UserDataReceiver();
  public int selectedPurpose = DEFAULT_PURPOSE;
  /**
   * The border is set on every call, whether opening or closing. The card's visibility, the arrow
   * icon and the flag then switch together, so they stay in step.
   */
  public final void togglePurposeList() {
    binding.tvPurpose.setBackground(getResources().getDrawable(R.drawable.blue_border_whitecard, null));

    if (!isPurposeListExpanded) {
      binding.cvPurpose.setVisibility(View.VISIBLE);
      binding.dropDown.setImageResource(R.drawable.ic_keyboard_arrow_up_16dp);
      isPurposeListExpanded = true;
    } else {
      binding.cvPurpose.setVisibility(View.GONE);
      binding.dropDown.setImageResource(R.drawable.ic_arrow_down);
      isPurposeListExpanded = false;
    }
  }
  /**
   * Takes "phone_number" from the broadcast into phoneNumber and shows it with a "+" prefix;
   * intents without that extra are ignored. The next onResume may overwrite the value from the
   * cached profile.
   */
  private class UserDataReceiver extends BroadcastReceiver {
    @Override
    public final void onReceive(Context context, Intent intent) {
      if (intent.hasExtra("phone_number")) {
        phoneNumber = intent.getStringExtra("phone_number");
        binding.tvPhoneNumber.setText("+" + phoneNumber);
      }
    }
  }
  /**
   * Opens the dialer with the number filled in and closes this screen. If startActivity throws,
   * finish is skipped and the error is dropped.
   */
  public final void dialNumber() {
    try {
      Intent intent = new Intent(Intent.ACTION_DIAL,
          Uri.fromParts("tel", "+91 9000000000", null));
      startActivity(intent);
      finish();
    } catch (Exception e) {
    }
  }
  /**
   * Uses Truecaller authorization when its OAuth flow is usable and the "number_already_verified"
   * preference is false. Otherwise it launches PhoneInputActivity through pickerLauncher.
   * truecallerSdk is assigned in onStart and analytics in onCreate, so both exist before any
   * click.
   */
  public final void startVerification() {
    try {
      if(truecallerSdk.isOAuthFlowUsable() && !preferences.getBoolean("number_already_verified", false)) {
        analytics.logEvent("Phone_truecaller_view", null);
        truecallerSdk.getAuthorizationCode(ScheduleCallBackActivity.this);
      }
      else {
        Intent input = new Intent(this, PhoneInputActivity.class);
        pickerLauncher.launch(input);
      }
    } catch (Exception e) {
      // The same decision is retried once after a failure; a second failure is only printed.
      try {
        if (truecallerSdk.isOAuthFlowUsable() && !preferences.getBoolean("number_already_verified", false)) {
          analytics.logEvent("Phone_truecaller_view", null);
          truecallerSdk.getAuthorizationCode(ScheduleCallBackActivity.this);
        } else {
          Intent input = new Intent(this, PhoneInputActivity.class);
          pickerLauncher.launch(input);
        }
      } catch (Exception ex) {
        ex.printStackTrace();
      }
    }
  }

  @Override
  public final void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    // The binding must be inflated before any binding field is touched below.
    binding = ActivityCallBackBinding.inflate(getLayoutInflater());
    setContentView(binding.getRoot());

    CommonUtil.Companion.setupActivityWindow(this);

    userCacheManager = new UserCacheManager(this);
    userProfile = userCacheManager.getUserData();
    preferences = PreferenceManager.getDefaultSharedPreferences(this);

    // The toast shows only when a profile exists and lacks a phone number; a null profile shows
    // nothing.
    if(userProfile!=null) {
      if(!userProfile.hasPhoneNumber()){
         ToastUtil.show(this, "Please enter phone number to proceed to next step");
      }
    }

    if (!TextUtils.isEmpty(userCacheManager.getToken())) {
      // While the data loads, the placeholder and spinner replace the main layout (rlParent
      // hidden).
      binding.rlPlaceholder.setVisibility(View.VISIBLE);
      binding.tvPlaceholder.setText(CommonUtil.Companion.getLoadingMessage(this));
      binding.progressWheel.setVisibility(View.VISIBLE);
      binding.progressWheel.spin();
      binding.rlParent.setVisibility(View.GONE);


      CommonParams.Builder builder = new CommonParams.Builder();
      builder.add("YOUR_API_KEY", "apiKey");
      builder.add(userCacheManager.getToken(), "token");
      CommonParams commonParams = new CommonParams(builder);

      // Runs asynchronously; ScheduleCallCallback receives the activity twice, plus the parameters
      // and their string form.
      Call<ScheduleCallResponse> call = RestClient.getInstance().getScheduleCallData(commonParams.toMap());
      call.enqueue(new ScheduleCallCallback(this, this, commonParams.toString(), commonParams));
    }

    analytics = FirebaseAnalytics.getInstance(this);
    analytics.logEvent("ScheduleCall_view", null);

    binding.ivBackButton.setVisibility(View.VISIBLE);
    binding.ivBackButton.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        finish();
      }
    });

    binding.tvPhoneNumber.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        startVerification();
      }
    });

    binding.tvChange.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        startVerification();
      }
    });

    binding.rlPurpose.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        togglePurposeList();
      }
    });

    binding.dropDown.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        togglePurposeList();
      }
    });

    // Each failed check shows a dialog and returns, so only the first problem is reported.
    binding.btnCallBack.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        if (TextUtils.isEmpty(phoneNumber)){
          new CommonDialog(ScheduleCallBackActivity.this).show(null, getString(R.string.error_phone_number_field_empty), getString(R.string.okay), true, new com.valmerix.retrofit2.TokenBuildHelper(9));
          return;
        }
        if (selectedPurpose == DEFAULT_PURPOSE) {
          new CommonDialog(ScheduleCallBackActivity.this).show(null, getString(R.string.error_purpose_enter), getString(R.string.okay), true, new com.valmerix.retrofit2.TokenBuildHelper(9));
          return;
        }
        // The trimmed length must be at least 15. For example, "  call me soon  " trims to 13
        // characters and is rejected. The details sent below use the untrimmed text.
        if (TextUtils.isEmpty(binding.etMessage.getText().toString().trim()) || binding.etMessage.getText().toString().trim().length() < 15) {
          new CommonDialog(ScheduleCallBackActivity.this).show(null, getString(R.string.your_message_atleast_15_char), getString(R.string.okay), true, new com.valmerix.retrofit2.TokenBuildHelper(9));
          return;
        }
        if(submitEnabled) {
          // Cleared before the request is enqueued, so a second tap while it is in flight sends
          // nothing.
          submitEnabled = false;
          CommonParams.Builder builder = new CommonParams.Builder();
          builder.add("YOUR_API_KEY", "apiKey");
          builder.add(userCacheManager.getToken(), "token");
          builder.add(userName, "name");
          builder.add(phoneNumber, "phone");
          builder.add(selectedPurpose, "purpose");
          builder.add(0, "slot");
          builder.add("", "calldate");
          builder.add(binding.etMessage.getText().toString(), "details");
          CommonParams params = new CommonParams(builder);
          RestClient.getInstance().scheduleCallApi(params.toMap()).enqueue(new ScheduleCallApiCallback(ScheduleCallBackActivity.this, ScheduleCallBackActivity.this, params.toString()));
        }
      }
    });

    binding.tvPhoneNumber.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        startVerification();
      }
    });

    // Stores the down-arrow resource id as the tag; togglePurposeList changes the image but not
    // this tag.
    binding.dropDown.setTag(R.drawable.ic_arrow_down);
    // Registered during onCreate because result launchers must be registered before the activity
    // starts. startVerification depends on this launcher.
    pickerLauncher = registerForActivityResult(new ActivityResultContracts.StartActivityForResult(), new ActivityResultCallback<ActivityResult>() {
      @Override
      public void onActivityResult(ActivityResult result) {
        // Cancelled results, a missing intent or a missing data Uri leave the screen unchanged.
        if (result.getResultCode() != Activity.RESULT_OK) {
          return;
        }
        final Intent data = result.getData();
        if (data == null) {
          return;
        }
        if (data.getData() == null) {
          return;
        }
        Uri videoUri = data.getData();
        // Only the label shows the returned Uri; the phoneNumber field keeps its earlier value.
        binding.tvPhoneNumber.setText(videoUri.toString());
      }
    });
    binding.rlPurpose.setOnFocusChangeListener(new PurposeFocusListener());

    // Local broadcasts stay within this app's process.
    LocalBroadcastManager.getInstance(this).registerReceiver(userDataReceiver, new IntentFilter("user_data_updated"));
  }
  @Override
  public final void onDestroy() {
    super.onDestroy();
    // Unregister the receiver
    LocalBroadcastManager.getInstance(this).unregisterReceiver(userDataReceiver);
  }

  @Override
  public final void onStart() {
    super.onStart();
    // Fetched on every start, so startVerification and onActivityResult use the current instance.
    truecallerSdk = TruecallerSdkProvider.getInstance(this);
  }

  @Override
  public final void onActivityResult(int requestCode, int resultCode, Intent data) {
    super.onActivityResult(requestCode, resultCode, data);
    // Only request code 100 goes to the SDK; other codes are just handled by the superclass.
    if(requestCode == 100) {
      truecallerSdk.onActivityResultObtained(this, requestCode, resultCode, data);
    }
  }

  @Override
  public final void onResume() {
    super.onResume();
    // The profile is re-read on every resume so that changes made in other screens show up here.
    userProfile = userCacheManager.getUserData();
    if (userProfile != null) {
      if(!userProfile.hasPhoneNumber()){
        // In this branch phoneNumber is not cleared, so a value from the broadcast still counts
        // for submit.
        binding.tvPhoneNumber.setText(R.string.enter_phone_number);
        binding.tvPhoneNumber.setTextColor(getResources().getColor(R.color.gray_new));
        binding.tvChange.setText(R.string.verify);
      }
      else {
        // Rebuilt as "code-number": country code "91" with number "9876543210" gives
        // "91-9876543210". With a code but no number, the result is "91-" and the label is left
        // unchanged.
        phoneNumber = "";
        binding.tvChange.setText(R.string.change);
        if (!TextUtils.isEmpty(userProfile.getCountryCode())) {
          phoneNumber = phoneNumber + userProfile.getCountryCode() + "-";
        }

        if (!TextUtils.isEmpty(userProfile.getPhoneNumber())) {
          phoneNumber = phoneNumber + userProfile.getPhoneNumber();
          binding.tvPhoneNumber.setText(phoneNumber);
        }
      }

      // userName is sent as "name" on submit and stays empty unless the profile has a name.
      if(!TextUtils.isEmpty(userProfile.getName())) {
        userName = userProfile.getName();
        binding.tvName.setText(userProfile.getName());
      }
    }
  }


  @Override
  public final void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
    super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    // Dials only when request code 100 returns and the first permission is granted; a denied or
    // empty result does nothing.
    if (requestCode == 100 && grantResults.length>0
        && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
      dialNumber();
    }
  }
}
