package com.valmerix.retrofit2;

import android.app.Dialog;
import android.widget.TextView;

import com.valmerix.commondialog.CommonDialog;
import com.valmerix.util.UserCacheManager;

/** The app's request-builder helper and a dialog button's action. */
public final class TokenBuildHelper implements CommonDialog.DialogCallback {
    private final int action;

    /** A dialog button's action; 9 closes the dialog (the OK of a form's error message). */
    public TokenBuildHelper(int action) {
        this.action = action;
    }

    @Override
    public void onClick(Dialog dialog) {
        if (action == 9) {
            dialog.dismiss();
        }
    }

    /** Adds the cached user's token under name to builder, then builds the params of target. */
    public static CommonParams buildWithToken(UserCacheManager manager, CommonParams.Builder builder, String name,
            CommonParams.Builder target) {
        builder.add(manager.getToken(), name);
        return new CommonParams(target);
    }

    /** Shows format, filled with the first count of args, in view. */
    public static void setFormattedText(Object[] args, int count, String format, TextView view) {
        view.setText(String.format(format, java.util.Arrays.copyOf(args, count)));
    }
}
