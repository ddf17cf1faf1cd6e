/*
 * Submits the create-class sheet. It reads the class name from the sheet's text field and trims
 * it. A non-empty name is sent in a createClassGroup request with the user's token and api key,
 * and CreateClassGroupCallback on the outer listener's adapter handles the reply. An empty name
 * shows a toast and leaves the sheet open.
 */
package com.valmerix.adapter;

import com.valmerix.R;
import android.app.Activity;
import android.view.View;
import android.widget.Toast;

import com.valmerix.databinding.CreateClassSheetBinding;
import com.valmerix.retrofit2.CommonParams;
import com.valmerix.retrofit2.RestClient;
import com.valmerix.util.UserCacheManager;
import com.google.android.material.bottomsheet.BottomSheetDialog;

public final class CreateClassGroupClickListener implements View.OnClickListener {
    public final CreateClassButtonListener outer;
    public final CreateClassSheetBinding binding;
    public final BottomSheetDialog dialog;

    public CreateClassGroupClickListener(CreateClassButtonListener outer, CreateClassSheetBinding binding, BottomSheetDialog dialog) {
        this.outer = outer;
        this.binding = binding;
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View view) {
        // Because the text is trimmed, a name made only of spaces counts as empty and is rejected.
        String className = com.valmerix.retrofit2.ParamsHelper.trimmedText(binding.etClassName);
        boolean isEmpty = className.isEmpty();
        CreateClassButtonListener outer = this.outer;
        if (!isEmpty) {
            ClassGroupAdapter adapter = outer.adapter;
            adapter.getClass();
            CommonParams.Builder builder = new CommonParams.Builder();
            UserCacheManager.Companion cacheManagerFactory = UserCacheManager.Companion;
            Activity context = adapter.context;
            // The token comes from the cache instance for the adapter's activity, which is also
            // the context passed to the callback.
            builder.add(cacheManagerFactory.getInstance(context).getToken(), "token");
            builder.add("YOUR_API_KEY", "apiKey");
            builder.add(className, "className");
            CommonParams params = new CommonParams(builder);
            RestClient.getApiService().createClassGroup(params.getMap()).enqueue(new CreateClassGroupCallback(adapter, context, params.toString(), className));
            // The sheet is dismissed right after the request is enqueued, so it closes before the
            // server answers.
            dialog.dismiss();
        } else {
            // The dialog is not dismissed on this path, so the user can type a name and tap again.
            Toast.makeText(outer.adapter.context, R.string.enter_class_name_error_text, Toast.LENGTH_SHORT).show();
        }
    }
}
