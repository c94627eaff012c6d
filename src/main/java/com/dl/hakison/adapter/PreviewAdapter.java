/*
 * Shows a list of preview picture addresses given at construction, one item_preview row each, with
 * Glide loading the address at each position into iv_preview. Later changes to that list are never
 * reported to the RecyclerView.
 */
package com.dl.hakison.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.dl.hakison.R;

import java.util.List;

public class PreviewAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private final Context context;
    private final List<String> previews;

    public PreviewAdapter(Context context, List<String> previews) {
        this.context = context;
        this.previews = previews;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new RecyclerView.ViewHolder(LayoutInflater.from(this.context).inflate(R.layout.item_preview, parent, false)) {
        };
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // into() clears any earlier request on the same ImageView, so a recycled row does not end
        // up with the picture of its former position.
        Glide.with(this.context).load(this.previews.get(position)).into((ImageView) holder.itemView.findViewById(R.id.iv_preview));
    }

    @Override
    public int getItemCount() {
        return this.previews.size();
    }
}
