package com.valmerix.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.valmerix.R;

/** One row of the discussion lists (layout item_discuss): a title, a text and an action. */
public final class RowHolder extends RecyclerView.ViewHolder {
    public final TextView title;
    public final TextView text;
    public final TextView action;

    public RowHolder(View row) {
        super(row);
        title = row.findViewById(R.id.tvRowTitle);
        text = row.findViewById(R.id.tvRowText);
        action = row.findViewById(R.id.tvRowAction);
    }

    public static RowHolder create(ViewGroup parent) {
        return new RowHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_discuss, parent, false));
    }

    /** Fills the row; a null text or action hides that view. */
    public void show(String titleText, String bodyText, String actionText) {
        title.setText(titleText);
        text.setText(bodyText);
        text.setVisibility(bodyText == null ? View.GONE : View.VISIBLE);
        action.setText(actionText);
        action.setVisibility(actionText == null ? View.GONE : View.VISIBLE);
    }
}
