/*
 * Resolves GetChatPeopleList for DiscussActivity. Both outcomes stop the pull-to-refresh and the
 * contacts spinner. A success publishes the list to DiscussTabViewModel under contact_list; a
 * failure shows the error and the retry button.
 */
package com.valmerix.activity;

import android.app.Activity;
import android.view.View;

import androidx.lifecycle.ViewModelProvider;

import com.valmerix.datamodels.ContactItem;
import com.valmerix.retrofit2.APIError;
import com.valmerix.retrofit2.ResponseResolver;
import com.valmerix.viewmodels.DiscussTabViewModel;

import java.util.ArrayList;

/** The user's contacts from the server: kept and shown, or the error while none is shown. */
public final class ContactsCallback extends ResponseResolver<ArrayList<ContactItem>> {
    private final DiscussActivity activity;

    public ContactsCallback(DiscussActivity activity, Activity context, String params) {
        super(context, "GetChatPeopleList", params);
        this.activity = activity;
    }

    @Override
    public void success(ArrayList<ContactItem> contacts) {
        activity.swipeRefresh.setRefreshing(false);
        activity.contactsProgress.stopSpinning();
        activity.contactsLoadingLayout.setVisibility(View.GONE);
        // The ViewModel is scoped to the activity, so every lookup made with this activity gets
        // this same instance.
        new ViewModelProvider(activity).get(DiscussTabViewModel.class).update("contact_list", contacts);
    }

    @Override
    public void failure(APIError error) {
        activity.swipeRefresh.setRefreshing(false);
        activity.contactsProgress.stopSpinning();
        activity.contactsProgress.setVisibility(View.GONE);
        // If contacts are already listed, a failed refresh keeps them and shows no error.
        if (activity.contacts.isEmpty()) {
            activity.contactsError.setText(error.getErrorMessage());
            activity.contactsRetryButton.setVisibility(View.VISIBLE);
        }
    }
}
