/*
 * Handles the submit button of the home screen's support bottom sheet. A blank message only shows
 * a toast. Otherwise it logs an analytics event, collects device model, Android release, carrier
 * and network type, and posts the text through the feedback API with screen name SIDEBAR_SUPPORT.
 * The sheet stays open while the request runs: the anonymous ResponseResolver closes it on either
 * outcome and shows the activity's thank-you message with the thankyou_for_reaching text only on
 * success. Apart from the field, screen name and thank-you text, the steps match
 * FeedbackPopupClickListener.
 */
package com.valmerix.activity;

import android.content.Context;
import android.os.Build;
import android.telephony.TelephonyManager;
import android.view.View;
import android.widget.Toast;

import com.valmerix.R;
import com.valmerix.constant.AppConstants;
import com.valmerix.databinding.SupportDialogBinding;
import com.valmerix.datamodels.FeedbackResponse;
import com.valmerix.retrofit2.APIError;
import com.valmerix.retrofit2.CommonParams;
import com.valmerix.retrofit2.ResponseResolver;
import com.valmerix.retrofit2.RestClient;
import com.valmerix.util.CommonUtil;
import com.valmerix.util.UserCacheManager;

public final class SupportPopupClickListener implements View.OnClickListener {

    private final SupportDialogBinding binding;
    private final com.google.android.material.bottomsheet.BottomSheetDialog dialog;
    private final com.valmerix.home.HomeActivity activity;

    public SupportPopupClickListener(com.valmerix.home.HomeActivity activity, SupportDialogBinding binding, com.google.android.material.bottomsheet.BottomSheetDialog dialog) {
        this.activity = activity;
        this.binding = binding;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        // Trimming makes whitespace-only input count as empty, so "  " leads to the toast and no
        // request is sent.
        if (!binding.etMessage.getText().toString().trim().isEmpty()) {
            activity.analytics.logEvent("Support_Popup_Submit", null);

            String carrierName = "";

            // Without a telephony service the carrier name stays empty; with one, the SIM operator
            // and network country are also written to shared AppConstants statics.
            TelephonyManager manager = (TelephonyManager) activity.getSystemService(Context.TELEPHONY_SERVICE);
            if (manager != null) {
                carrierName = manager.getNetworkOperatorName();
                AppConstants.simOperatorName = manager.getSimOperatorName();
                AppConstants.networkCountryIso = manager.getNetworkCountryIso();
            }

            String networkType = CommonUtil.Companion.getNetworkType(activity);

            String deviceInfo = "Model: " + Build.MODEL +
                    " Manufacturer: " + Build.MANUFACTURER +
                    " Brand: " + Build.BRAND +
                    " App Version: 5.3.4_ncert" +
                    " Android Version: " + Build.VERSION.RELEASE +
                    " CarrierName: " + carrierName +
                    " Mode: " + networkType;

            CommonParams.Builder builder = new CommonParams.Builder();
            builder.add("YOUR_API_KEY", "apiKey");
            builder.add("SIDEBAR_SUPPORT", "screen_name");
            // The token is fetched from UserCacheManager at click time, so it reflects whoever is
            // signed in when the button is pressed.
            builder.add(UserCacheManager.Companion.getInstance(activity).getToken(), "token");
            builder.add(binding.etMessage.getText().toString().trim(), "message");
            // Support messages carry the same fixed rating 1 and app version 534 as sidebar
            // feedback, so only screen_name tells the two apart on the server.
            builder.add(1, "rating");
            builder.add(deviceInfo, "deviceInfo");
            builder.add(534, "appVersion");

            CommonParams params = new CommonParams(builder);


            RestClient.getApi().sendFeedback(params.toMap())
                    .enqueue(new ResponseResolver<FeedbackResponse>(activity, true, true, "AddFeedback", params.toString()) {
                        @Override
                        public void success(FeedbackResponse res) {
                            dialog.dismiss();
                            // Unlike the feedback popup, which passes null, this passes explicit
                            // thank-you text.
                            activity.showThankYouMessage(activity.getString(R.string.thankyou_for_reaching));
                        }

                        @Override
                        public final void failure(APIError error) {
                            // A failed request only closes the sheet; the typed message is not
                            // kept or retried here.
                            dialog.dismiss();
                        }
                    });

        } else {
            // The empty-input prompt uses the same please_give_feedback string as the feedback
            // popup.
            Toast.makeText(activity, activity.getString(R.string.please_give_feedback), Toast.LENGTH_SHORT).show();
        }
    }
}
