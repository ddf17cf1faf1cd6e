/*
 * Answers the request to create a class group. Each outcome is shown as a toast. On success the
 * group list is reloaded if the fragment is still attached.
 */
package com.valmerix.fragment;

import android.widget.Toast;

import androidx.fragment.app.FragmentActivity;

import com.valmerix.datamodels.FeedbackResponse;
import com.valmerix.retrofit2.APIError;
import com.valmerix.retrofit2.ResponseResolver;

/** Tells how creating the class went and, once created, shows it among the user's classes. */
public class CreateClassGroupResolver extends ResponseResolver<FeedbackResponse> {
    private final ClassGroupFragment fragment;
    private final String className;

    public CreateClassGroupResolver(ClassGroupFragment fragment, FragmentActivity activity, String params, String className) {
        super(activity, "CreateClassGroup", params);
        this.fragment = fragment;
        this.className = className;
    }

    @Override
    public void success(FeedbackResponse response) {
        // The server's own message is shown, whatever it says.
        Toast.makeText(context, response.getMessage(), Toast.LENGTH_SHORT).show();
        // Reloading is skipped once the fragment has left its activity, because loadGroups would
        // touch its views.
        if (fragment.isAdded()) {
            fragment.loadGroups();
        }
    }

    @Override
    public void failure(APIError error) {
        // The error's message is shown, and the list stays as it was.
        Toast.makeText(context, error.getMessage(), Toast.LENGTH_SHORT).show();
    }
}
