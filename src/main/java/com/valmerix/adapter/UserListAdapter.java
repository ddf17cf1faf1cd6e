package com.valmerix.adapter;

import android.app.Activity;

import com.valmerix.datamodels.ContactItem;

import java.util.ArrayList;

/** People to chat with, with the last message when there is one. */
public class UserListAdapter extends RowListAdapter<ContactItem> {
    public UserListAdapter(Activity activity, ArrayList<ContactItem> users) {
        super(users);
    }

    @Override
    protected void bind(RowHolder holder, ContactItem user) {
        holder.show(user.getUserName(), user.getLastMessage(), null);
    }
}
