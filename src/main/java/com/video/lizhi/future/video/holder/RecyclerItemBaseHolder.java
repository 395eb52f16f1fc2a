/*
 * Adds nothing to RecyclerView.ViewHolder; adapters subclass it to hold their row views.
 */
package com.video.lizhi.future.video.holder;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public class RecyclerItemBaseHolder extends RecyclerView.ViewHolder {

    public RecyclerItemBaseHolder(View itemView) {
        super(itemView);
    }
}
