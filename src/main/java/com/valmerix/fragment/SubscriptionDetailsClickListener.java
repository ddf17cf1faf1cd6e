/*
 * On click, shows a loading dialog and requests subscription details for the category currently
 * held by ExploreCourseFragment. The request sends token, apiKey, the category name and id, and
 * empty bundle and course values. SubscriptionDetailsCallback receives the response together with
 * the same category id and name. This class never dismisses the dialog.
 */
package com.valmerix.fragment;

import android.view.View;

import com.valmerix.customViews.LoadingDialogHelper;
import com.valmerix.retrofit2.CommonParams;
import com.valmerix.retrofit2.RestClient;

public final class SubscriptionDetailsClickListener implements View.OnClickListener {

    public final ExploreCourseFragment fragment;

    public SubscriptionDetailsClickListener(ExploreCourseFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View v) {
        // The category values are read once, at click time. The request and the resolver therefore
        // get the same values, even if the fragment's fields change before the response arrives.
        final String categoryName = fragment.catName;
        final String categoryId = fragment.categoryId;

        LoadingDialogHelper.show(
                fragment.requireActivity(),
                "Loading"
        );

        CommonParams.Builder builder = new CommonParams.Builder();
        com.valmerix.retrofit2.TokenParamsHelper.addTokenParams(fragment.userCache, builder, "token", "apiKey",
                "YOUR_API_KEY");
        builder.add(categoryName, "catname");
        // bundleid and course are always sent as empty strings from this listener.
        builder.add("", "bundleid");
        builder.add("", "course");
        builder.add(categoryId, "catid");

        CommonParams params = new CommonParams(builder);

        RestClient.getApiService().getSubscriptionDetails(params.getParams())
                .enqueue(new SubscriptionDetailsCallback(
                        fragment,
                        fragment.requireActivity(),
                        params.toString(),
                        categoryId,
                        categoryName
                ));
    }
}
