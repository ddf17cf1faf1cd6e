package com.valmerix.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.valmerix.R;

/** A row of the plain lists (layout item_row): a title, a subtitle and up to two actions. */
public class RowViewHolder extends RecyclerView.ViewHolder {
    public final TextView title;
    public final TextView subtitle;
    public final TextView action;
    public final TextView second;

    public RowViewHolder(ViewGroup parent) {
        this(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_row, parent, false));
    }

    public RowViewHolder(View view) {
        super(view);
        title = view.findViewById(R.id.tvRowTitle);
        subtitle = view.findViewById(R.id.tvRowSubtitle);
        action = view.findViewById(R.id.tvRowAction);
        second = view.findViewById(R.id.tvRowSecond);
    }

    /** Shows text in view, or hides view when there is none. */
    public static void show(TextView view, CharSequence text) {
        view.setText(text);
        view.setVisibility(text == null || text.length() == 0 ? View.GONE : View.VISIBLE);
    }
}
