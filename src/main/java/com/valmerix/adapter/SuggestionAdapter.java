/*
 * Shows each suggestion's post text as the title of a RowHolder row and passes null for the other
 * two parts. Rows take no taps, and the count follows the list as given.
 */
package com.valmerix.adapter;

import android.app.Activity;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.valmerix.datamodels.PeopleUser;

import java.util.ArrayList;

/** Questions already asked that match the one being typed. */
public class SuggestionAdapter extends RecyclerView.Adapter<RowHolder> {
    private final ArrayList<PeopleUser> suggestions;

    public SuggestionAdapter(Activity activity, ArrayList<PeopleUser> suggestions) {
        this.suggestions = suggestions;
    }

    @Override
    public RowHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return RowHolder.create(parent);
    }

    @Override
    public void onBindViewHolder(RowHolder holder, int position) {
        // Only the post is read from each PeopleUser; no other field reaches the row.
        holder.show(suggestions.get(position).getPost(), null, null);
    }

    @Override
    public int getItemCount() {
        return suggestions.size();
    }
}
