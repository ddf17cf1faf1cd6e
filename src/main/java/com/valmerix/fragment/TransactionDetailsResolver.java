/*
 * Processes the post-payment transaction-details response for CourseSubFragment. On a failed
 * transaction, it logs a purchase event if the purchase is still complete and dismisses the
 * loading dialog. On a completed, non-failed purchase, it dismisses the dialog and logs the
 * purchase. It then clears the failed flag and shows the success panel with a support number. It
 * refreshes the cached user, either from the response or through a getUserInfo call handled by
 * UserInfoResolver. If the user's phone is not verified, it starts phone verification. It calls
 * requireActivity and getActivity, so it expects the fragment to still be attached.
 */
package com.valmerix.fragment;

import com.valmerix.R;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Toast;

import androidx.fragment.app.FragmentActivity;

import com.valmerix.activity.PhoneVerifyActivity;
import com.valmerix.customViews.LoadingDialogHelper;
import com.valmerix.datamodels.TransactionDetails;
import com.valmerix.datamodels.UserData;
import com.valmerix.retrofit2.APIError;
import com.valmerix.retrofit2.CommonParams;
import com.valmerix.retrofit2.ResponseResolver;
import com.valmerix.retrofit2.RestClient;
import com.valmerix.util.CommonUtil;
import com.valmerix.util.PaymentUtil;
import com.truecaller.android.sdk.oAuth.TcSdk;

public final class TransactionDetailsResolver extends ResponseResolver<TransactionDetails> {

    public final CourseSubFragment fragment;
    public final String amount;
    public final boolean isFailed;
    public final String bundleTitle;

    public TransactionDetailsResolver(CourseSubFragment fragment,
                                      FragmentActivity activity,
                                      String url,
                                      String amount,
                                      String bundleTitle) {
        // The request label "GetTransactionDetailsAfterPayment" and the url are handed to the base
        // resolver.
        super(activity, true, false, "GetTransactionDetailsAfterPayment", url);
        this.fragment = fragment;
        this.amount = amount;
        this.isFailed = false;
        this.bundleTitle = bundleTitle;
    }

    /**
     * A failed request only dismisses the loading dialog.
     */
    @Override
    public final void failure(APIError error) {
        error.getMessage();
        LoadingDialogHelper.dismiss();
    }

    @Override
    public void success(TransactionDetails response) {
        // amount check
        if (amount != null && !amount.isEmpty()) {
            Math.round(Float.parseFloat(amount));
        }

        // status check
        if (!TextUtils.isEmpty(response.getStatus())
                && response.getStatus().equalsIgnoreCase("pending")) {
            fragment.getClass();
        } else {
            fragment.getClass();
        }

        // A null bundle title or image becomes an empty string, so the intent extras and
        // preference written below never receive null.
        final String title = response.getBundleTitle() != null ? response.getBundleTitle() : "";
        final String icon = response.getBundleImage() != null ? response.getBundleImage() : "";

        if (response.isTransactionFailed()) {
            if (response.isPurchaseComplete()) {
                fragment.getClass();

                try {
                    fragment.firebaseAnalytics.logEvent("purchase", fragment.purchaseBundle);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            // The dialog is dismissed first. The second dismiss runs only if the helper still
            // reports it showing and the activity is neither finishing nor destroyed.
            LoadingDialogHelper.dismiss();
            if (LoadingDialogHelper.isShowing()) {
                if (!fragment.getActivity().isFinishing()
                        && !fragment.getActivity().isDestroyed()) {
                    LoadingDialogHelper.dismiss();
                }
            }

            if (isFailed) {
                com.valmerix.util.PrefsAndParamsHelper.putFlag(fragment.defaultPreferences, "failed_status", true);
                fragment.defaultPreferences.edit().putString("failed_bundle_image", icon).apply();
                new PaymentUtil(fragment.getActivity())
                        .showTransactionStatus("Transaction Failed", bundleTitle);
            }

        } else {
            LoadingDialogHelper.dismiss();
            if (LoadingDialogHelper.isShowing()) {
                if (!fragment.getActivity().isFinishing()
                        && !fragment.getActivity().isDestroyed()) {
                    LoadingDialogHelper.dismiss();
                }
            }

            // A response that is neither failed nor complete only closes the dialog.
            if (response.isPurchaseComplete()) {
                fragment.getClass();

                try {
                    fragment.firebaseAnalytics.logEvent("purchase", fragment.purchaseBundle);
                } catch (Exception e) {
                    e.printStackTrace();
                }

                // A successful purchase resets "failed_status" to false.
                fragment.defaultPreferences.edit().putBoolean("failed_status", false).apply();

                Toast.makeText(fragment.requireActivity(),
                        "Transaction Successful",
                        Toast.LENGTH_LONG).show();

                fragment.defaultPreferences.getString("payment_currency_symbol", "");

                // The stored support number is used when it is present and non-empty. A missing
                // key or empty value falls back to the built-in number.
                String supportNumber = !TextUtils.isEmpty(
                        fragment.defaultPreferences.getString("support_contact_number", ""))
                        ? fragment.defaultPreferences.getString("support_contact_number", "")
                        : "5550100100";

                // The number is inserted into the success_statement string, and the result is
                // rendered as HTML.
                fragment.binding.layoutSuccess.tvSuccessStatement.setText(
                        CommonUtil.Companion.fromHtml(
                                fragment.getString(R.string.success_statement, supportNumber)
                        )
                );
                fragment.binding.layoutSuccess.successContainer.setVisibility(View.VISIBLE);

                // Existing cached data is cleared before saving. The response's extra info is
                // removed before the new user data is stored.
                if (response.getUserData() != null) {
                    if (fragment.userCacheManager.getUserData() != null) {
                        fragment.userCacheManager.clearUserData();
                    }
                    if (response.getUserData().getExtraInfo() != null) {
                        response.getUserData().setExtraInfo(null);
                    }
                    fragment.userCacheManager.saveUserData(response.getUserData());

                } else {
                    // With no user data in the response, the user is fetched asynchronously. The
                    // final-payment and free-demo flags are passed along to UserInfoResolver.
                    boolean isFinalPaymentStatus = response.isFinalPaymentStatus();
                    boolean isFreeDemo = response.isFreeDemo();

                    CommonParams.Builder builder = com.valmerix.retrofit2.ParamsBuilderFactory.builderOf("apiKey", "YOUR_API_KEY");
                    com.valmerix.retrofit2.ParamsHelper.addUserId(fragment.userCacheManager, builder, "userid");
                    // The request carries apiKey, userid and token from the cache.
                    CommonParams commonParams = com.valmerix.retrofit2.TokenBuildHelper.buildWithToken(fragment.userCacheManager, builder, "token", builder);

                    RestClient.getApiService().getUserInfo(commonParams.getParams())
                            .enqueue(new UserInfoResolver(fragment,
                                    fragment.requireActivity(),
                                    commonParams.toString(),
                                    isFinalPaymentStatus,
                                    isFreeDemo
                            ));
                }

                Bundle bundle = new Bundle();
                bundle.putString("CatName", fragment.catName);
                fragment.firebaseAnalytics.logEvent("Success_Screen_Visit", bundle);

                // On the fetch path, this reads the user cached before the asynchronous
                // getUserInfo call returns. On the other path, it reads the user just saved.
                UserData user = fragment.userCacheManager.getUserData();
                if (user != null && !user.isPhoneVerified()) {
                    // When TcSdk reports its OAuth flow usable, an authorization code is
                    // requested. Otherwise PhoneVerifyActivity opens with a success flag, a
                    // header, and the bundle title and icon.
                    if (TcSdk.getInstance().isOAuthFlowUsable()) {
                        fragment.firebaseAnalytics.logEvent("Phone_truecaller_view", null);
                        TcSdk.getInstance().getAuthorizationCode(fragment.requireActivity());
                    } else {
                        Intent intent = new Intent(fragment.requireActivity(), PhoneVerifyActivity.class);
                        intent.putExtra("isSuccess", true);
                        intent.putExtra("header", "Please share your contact details to receive the confirmation message");
                        intent.putExtra("BundleTitle", title);
                        intent.putExtra("BundleIcon", icon);
                        fragment.startActivity(intent);
                    }
                }
            }
        }
    }
}
