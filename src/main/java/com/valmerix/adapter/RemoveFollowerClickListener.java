/*
 * Removes a follower from the user's list. For a logged-in user it sends RemoveMyFollower with the
 * api key, the token and the follower's user id. On success it deletes the tapped row from the
 * adapter's people list and notifies the adapter. Users who are not logged in get a toast instead,
 * and no request is made.
 */
package com.valmerix.adapter;

import android.app.Activity;
import android.view.View;

import com.valmerix.datamodels.PeopleItem;
import com.valmerix.datamodels.UserData;
import com.valmerix.retrofit2.APIError;
import com.valmerix.retrofit2.CommonParams;
import com.valmerix.retrofit2.ResponseResolver;
import com.valmerix.retrofit2.RestClient;
import com.valmerix.util.ToastUtil;

public final class RemoveFollowerClickListener implements View.OnClickListener {
    public final AnswerAdapter parent;
    public final PeopleItem follower;
    public final AnswerAdapter.AnswerViewHolder holder;

    public RemoveFollowerClickListener(AnswerAdapter parent, PeopleItem follower, AnswerAdapter.AnswerViewHolder holder) {
        this.parent = parent;
        this.follower = follower;
        this.holder = holder;
    }

    @Override
    public final void onClick(View v) {
        AnswerAdapter parent = this.parent;
        UserData userData = parent.userCacheManager.getUserData();
        if (userData != null && userData.isLoggedIn()) {
            // builderOf starts with the api key; the token and the follower id are added next.
            CommonParams.Builder builder = com.valmerix.retrofit2.ParamsBuilderFactory.builderOf("apiKey", "YOUR_API_KEY");
            builder.add(parent.userCacheManager.getToken(), "token");
            // The id of the follower to drop is sent under the key RemoveUserId.
            builder.add(follower.getUserId(), "RemoveUserId");
            CommonParams params = new CommonParams(builder);
            // Failures are passed to an empty handler, so the row stays in place if the server
            // call fails.
            RestClient.getApiService().RemoveMyFollower(params.getMap()).enqueue(new ResponseResolver<String>((Activity) parent.context, true, true, "RemoveMyFollower", params.toString()) {
                @Override
                public final void failure(APIError error) {

                }

                @Override
                public final void success(String s) {
                    // A value of -1 from getAdapterPosition() skips the list update entirely, though the server
                    // call has already succeeded. It is read once before the three calls below,
                    // so all three see the same value.
                    if (holder.getAdapterPosition() != -1) {
                        RemoveFollowerClickListener listener = RemoveFollowerClickListener.this;
                        int position = listener.holder.getAdapterPosition();
                        // The list is changed before the notifications so the adapter's item count
                        // already matches what RecyclerView expects. For example, with 5 people
                        // and position 2, the list shrinks to 4, row 2 is removed, and the rows
                        // from position 2 onward are rebound.
                        parent.people.remove(position);
                        parent.notifyItemRemoved(position);
                        // The item count passed here is the new list size, which is enough to
                        // cover every row after the removed one.
                        parent.notifyItemRangeChanged(position, parent.people.size());
                    }
                }
            });
        } else {
            ToastUtil.show((Activity) parent.context, "");
        }
    }
}
