/*
 * Handles the create button of a bottom-sheet dialog for ClassGroupFragment. It logs an analytics
 * event and reads the class name from the dialog's input. An empty name shows an error toast and
 * stops there. Otherwise it sends a createClassGroup request with token, apiKey and "className",
 * passes the name to CreateClassGroupResolver, and dismisses the dialog.
 */
package com.valmerix.fragment;

import com.valmerix.R;
import android.view.View;
import android.widget.Toast;

import com.valmerix.databinding.CreateClassDialogBinding;
import com.valmerix.retrofit2.CommonParams;
import com.valmerix.retrofit2.RestClient;

public final class CreateClassGroupClickListener implements View.OnClickListener {

    public final ClassGroupFragment fragment;
    public final CreateClassDialogBinding binding;
    public final com.google.android.material.bottomsheet.BottomSheetDialog dialog;

    public CreateClassGroupClickListener(ClassGroupFragment fragment, CreateClassDialogBinding binding, com.google.android.material.bottomsheet.BottomSheetDialog dialog) {
        this.fragment = fragment;
        this.binding = binding;
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View v) {
        fragment.firebaseAnalytics.logEvent("gp_create_popup_create", null);
        final String className = com.valmerix.retrofit2.ParamsHelper.trimmedText(binding.classNameInput);

        // On an empty name, no request is sent and the dialog stays open, so the user can correct
        // the input.
        if (className.isEmpty()) {
            Toast.makeText(
                    fragment.getActivity(),
                    R.string.enter_class_name_error_text,
                    Toast.LENGTH_SHORT
            ).show();
            return;
        }

        CommonParams.Builder builder = new CommonParams.Builder();
        com.valmerix.retrofit2.TokenParamsHelper.addTokenParams(fragment.userCacheManager, builder, "token", "apiKey",
                "YOUR_API_KEY");

        // The resulting params carry the token and apiKey added above plus the class name under
        // "className".
        CommonParams params = com.valmerix.retrofit2.ParamsHelper.addAndBuild(
                builder,
                "className",
                className,
                builder
        );

        // The request is queued asynchronously. The resolver receives the name so it can use it
        // when the response arrives.
        RestClient.getApiService().createClassGroup(params.getParams())
                .enqueue(new CreateClassGroupResolver(
                        fragment,
                        fragment.getActivity(),
                        params.toString(),
                        className
                ));

        // The dialog closes right after the request is queued, without waiting for the response.
        dialog.dismiss();
    }
}
