package com.valmerix.adapterk;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/** The list of a teacher's uploaded content; its rows' holder hands on the row's position. */
public class UploadedTeachcontentAdapter {
    public static class ViewHolder extends RecyclerView.ViewHolder {
        public ViewHolder(View itemView) {
            super(itemView);
        }
    }
}
