/*
 * Logs a share click, shows a progress loader, and requests a web URL that links the clicked
 * attachment's content to the current user and the category stored in default shared preferences.
 * The request fields are collected in a CommonParams.Builder and frozen into CommonParams. The
 * call is then enqueued with AttachDocumentCallback, which receives this listener, the activity
 * and the params string.
 */
package com.valmerix.adapter;

import android.content.SharedPreferences;
import android.view.View;

import androidx.preference.PreferenceManager;

import com.valmerix.retrofit2.CommonParams;
import com.valmerix.retrofit2.RestClient;
import com.valmerix.util.CommonUtil;
import com.valmerix.util.UserCacheManager;

public final class AttachDocumentListener implements View.OnClickListener {
    public final AttachmentAdapter adapter;
    public final int position;

    public AttachDocumentListener(AttachmentAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public final void onClick(View v) {
        CommonUtil.Companion.logShareClick(adapter.activity, "Attach Document Screen");
        com.valmerix.customViews.ProgressLoader.show(adapter.activity, "Attaching Document...");

        // The position is fixed when the listener is created, so the id is read from whichever
        // attachment sits at that index at click time.
        final long contentId = adapter.attachments.get(position).getId();

        SharedPreferences pref = PreferenceManager.getDefaultSharedPreferences(adapter.activity);
        final UserCacheManager cacheManager = UserCacheManager.Companion.getInstance(adapter.activity);

        CommonParams.Builder builder = new CommonParams.Builder();
        com.valmerix.retrofit2.TokenParamsHelper.addTokenParams(cacheManager, builder, "token", "apiKey",
                "YOUR_API_KEY");
        builder.add(contentId, "Id");
        builder.add(1, "type");
        builder.add(cacheManager.getUserId(), "userId");
        // When the category keys are absent from preferences, both "catId" and "catName" are sent
        // as "0".
        builder.add(pref.getString("catId", "0"), "catId");
        builder.add(pref.getString("catName", "0"), "catName");
        builder.add(11, "linkType");
        CommonParams params = new CommonParams(builder);

        RestClient.getApiService().createWebUrl(params.getMap())
                .enqueue(new AttachDocumentCallback(this, adapter.activity, params.toString()));
    }
}
