/*
 * Validates the three password fields of a ChangePasswordActivity on each click and, only if every
 * check passes, sends the old and new password together with the cached user token through
 * RestClient.changePassword. The checks run in a fixed order, and the first one that fails shows a
 * single okay dialog with its own dismiss listener, so that click makes no request. The
 * asynchronous reply goes to PasswordChangeCallback, which receives this listener, the activity
 * and the text form of the sent parameters.
 */
package com.valmerix.activity;

import com.valmerix.R;
import android.view.View;

import com.valmerix.commondialog.CommonDialog;
import com.valmerix.retrofit2.CommonParams;
import com.valmerix.retrofit2.RestClient;
import com.valmerix.util.UserCacheManager;

public final class PasswordChangeClickListener implements View.OnClickListener {
    public final ChangePasswordActivity activity;

    public PasswordChangeClickListener(ChangePasswordActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        // The fields are read again on every click, so edits made between clicks are always seen.
        ChangePasswordActivity activity = this.activity;
        String oldPassword = com.valmerix.retrofit2.ParamsHelper.trimmedText(activity.oldPasswordInput);
        String newPassword = com.valmerix.retrofit2.ParamsHelper.trimmedText(activity.newPasswordInput);
        String confirmPassword = com.valmerix.retrofit2.ParamsHelper.trimmedText(activity.confirmPasswordInput);

        if (oldPassword.isEmpty()) {
            new CommonDialog(activity).showDialog(null, activity.getString(R.string.please_enter_old_password), activity.getString(R.string.okay), true, new OldPasswordEmptyDismissListener());
        } else if (newPassword.isEmpty()) {
            new CommonDialog(activity).showDialog(null, activity.getString(R.string.please_enter_new_password), activity.getString(R.string.okay), true, new NewPasswordEmptyDismissListener());
        } else if (newPassword.length() < 6) {
            new CommonDialog(activity).showDialog(null, activity.getString(R.string.must_be_greater_than_5_character), activity.getString(R.string.okay), true, new NewPasswordLengthDismissListener());
        } else if (confirmPassword.isEmpty()) {
            new CommonDialog(activity).showDialog(null, activity.getString(R.string.please_re_enter_new_password), activity.getString(R.string.okay), true, new ConfirmPasswordEmptyDismissListener());
        } else if (confirmPassword.length() < 6) {
            new CommonDialog(activity).showDialog(null, activity.getString(R.string.must_be_greater_than_5_character), activity.getString(R.string.okay), true, new ConfirmPasswordLengthDismissListener());
        } else if (!newPassword.equals(confirmPassword)) {
            new CommonDialog(activity).showDialog(null, activity.getString(R.string.password_mismatch), activity.getString(R.string.okay), true, new PasswordMismatchDismissListener());
        } else {
            CommonParams.Builder builder = new CommonParams.Builder();
            // addParam takes the value first and the parameter name second; here the value is the
            // token from UserCacheManager.
            builder.addParam(UserCacheManager.Companion.getInstance(activity).getToken(), "token");
            builder.addParam("YOUR_API_KEY", "apiKey");
            builder.addParam(oldPassword, "oldPassword");
            builder.addParam(newPassword, "newPassword");

            CommonParams commonParams = new CommonParams(builder);

            RestClient.getClient().changePassword(commonParams.build()).enqueue(new PasswordChangeCallback(this, activity, commonParams.toString()));
        }
    }
}
