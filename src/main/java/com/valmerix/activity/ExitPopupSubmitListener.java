/*
 * Sends the feedback chosen in the subscription activity's exit popup. On click it checks that the
 * comment field is filled, then builds a message from the selected option and the comment, gathers
 * device and carrier details, and posts them to the feedback API. The reply is handled later by
 * ExitPopupFeedbackResolver, but the listener shows a success toast, closes the activity's dialog
 * and finishes the activity at once. It reads the activity's options, userToken, analytics and
 * dialog fields, and it writes carrier details into AppConstants statics.
 */
package com.valmerix.activity;

import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.telephony.TelephonyManager;
import android.view.View;
import android.widget.Toast;

import com.valmerix.R;
import com.valmerix.constant.AppConstants;
import com.valmerix.databinding.ExitPopupBinding;
import com.valmerix.retrofit2.CommonParams;
import com.valmerix.retrofit2.RestClient;
import com.valmerix.util.CommonUtil;
import com.valmerix.util.FormValidator;

public final class ExitPopupSubmitListener implements View.OnClickListener {

    private final SubscriptionPaymentActivity_Depricated activity;
    private final ExitPopupBinding binding;
    /**
     * Index into activity.options for the option this listener was built for; an index outside
     * that array makes onClick throw while building the message and the analytics bundle.
     */
    private final int optionIndex;

    public ExitPopupSubmitListener(SubscriptionPaymentActivity_Depricated activity, ExitPopupBinding binding, int optionIndex) {
        this.activity = activity;
        this.binding = binding;
        this.optionIndex = optionIndex;
    }

    @Override
    public void onClick(View v) {
        // Nothing at all happens unless FormValidator accepts the comment field, so the request is
        // never sent with an empty comment.
        if (new FormValidator(activity).validateRequired(binding.etComment, "This field is required!")) {
            String otherMessage = "Infinity Back Button\n " + activity.options[optionIndex] + " " + binding.etComment.getText().toString().trim();
            String carrierName = "";
            // When no telephony service is returned, the carrier name stays empty and the shared
            // AppConstants values keep whatever they held before.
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
            builder.add(activity.userToken, "token");
            builder.add(otherMessage, "message");
            // Every exit-popup submission sends the fixed rating 7 and app version 534, whatever
            // option was picked.
            builder.add(7, "rating");
            builder.add(deviceInfo, "deviceInfo");
            builder.add(534, "appVersion");
            CommonParams params = new CommonParams(builder);
            Bundle bundle = new Bundle();
            bundle.putString("Option_Name", activity.options[optionIndex]);
            activity.analytics.logEvent("Sub_Exitpopup_click", bundle);
            // The request is only queued, so the toast, dismissal and finish below run right away,
            // before the server replies, and the success toast shows whatever the outcome.
            RestClient.getApi().sendFeedback(params.toMap()).enqueue(new ExitPopupFeedbackResolver(activity, "AddFeedback", params.toString()));
            Toast.makeText(activity, R.string.feedback_success_message, Toast.LENGTH_LONG).show();
            // The dialog is closed before the activity finishes, so it is not left attached to a
            // finishing window.
            activity.dialog.dismiss();
            activity.finish();
        }
    }
}
