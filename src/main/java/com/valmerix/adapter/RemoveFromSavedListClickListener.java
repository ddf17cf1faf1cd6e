/*
 * Handles the remove option in a saved item's popup menu. It reads the content and holder from the
 * SavedItemOptionsClickListener that created it. It then sends removeFromSavedList with the token,
 * the api key, the content id as text and a Type of "5". RemoveFromSavedListCallback handles the
 * reply.
 */
package com.valmerix.adapter;

import android.app.Activity;
import android.view.MenuItem;

import com.valmerix.retrofit2.CommonParams;
import com.valmerix.retrofit2.RestClient;
import com.valmerix.util.UserCacheManager;

public final class RemoveFromSavedListClickListener implements androidx.appcompat.widget.PopupMenu.OnMenuItemClickListener {
    public final SavedItemOptionsClickListener adapter;

    public RemoveFromSavedListClickListener(SavedItemOptionsClickListener adapter) {
        this.adapter = adapter;
    }

    @Override
    public final boolean onMenuItemClick(MenuItem item) {
        SavedItemOptionsClickListener adapter = this.adapter;
        // The numeric id is converted to a String before it is added to the request.
        String contentId = String.valueOf(adapter.content.getId());
        CommonParams.Builder builder = new CommonParams.Builder();
        SavedContentHolder holder = adapter.holder;
        // The token is read through the holder's context, which is also cast to Activity for the
        // callback.
        builder.add(UserCacheManager.Companion.getInstance(holder.context).getToken(), "token");
        builder.add("YOUR_API_KEY", "apiKey");
        builder.add(contentId, "ContentId");
        // Type is sent as the string "5", not as an int.
        builder.add("5", "Type");
        CommonParams params = new CommonParams(builder);
        RestClient.getApiService().removeFromSavedList(params.getMap()).enqueue(new RemoveFromSavedListCallback(this, (Activity) holder.context, params.toString()));
        // Returning true tells the popup menu that the click was handled.
        return true;
    }
}
