/*
 * Fills a RecyclerView with App rows. setApps replaces the whole list and redraws, each row is
 * inflated from item_app, and binding sets the logo and name and routes a tap to the AppListener
 * given at construction.
 */
package com.dl.hakison.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.dl.hakison.R;
import com.dl.hakison.model.App;

import java.util.ArrayList;
import java.util.List;

public class AppAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private final Context context;
    private final AppListener listener;
    /**
     * Starts empty so getItemCount is 0 before setApps is called.
     */
    private List<App> apps = new ArrayList<>();

    public interface AppListener {
        void onItemClick(App app);
    }

    public AppAdapter(Context context, AppListener listener) {
        this.context = context;
        this.listener = listener;
    }

    /**
     * The caller's list is kept by reference, and notifyDataSetChanged rebinds every visible row
     * since no finer change is reported.
     */
    public void setApps(List<App> apps) {
        this.apps = apps;
        this.notifyDataSetChanged();
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // An anonymous subclass because ViewHolder is abstract, with views found by id at bind
        // time; attachToRoot is false since RecyclerView adds the row itself.
        return new RecyclerView.ViewHolder(LayoutInflater.from(this.context).inflate(R.layout.item_app, parent, false)) {
        };
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        App app = this.apps.get(position);
        Glide.with(this.context).load(app.getLogo()).into((ImageView) holder.itemView.findViewById(R.id.icon_app));
        ((TextView) holder.itemView.findViewById(R.id.tv_name_app)).setText(app.getName());
        // Set on every bind, replacing the previous listener, so a recycled row reports the app it
        // now shows.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                AppAdapter.this.listener.onItemClick(app);
            }
        });
    }

    @Override
    public int getItemCount() {
        return this.apps.size();
    }
}
