/*
 * Shows playlist entries in a RecyclerView using a single row layout. onCreateViewHolder inflates
 * a row, and the holder binds its views through ButterKnife. onBindViewHolder then reads the entry
 * at the same position from the list given to the constructor. That list is kept by reference, so
 * changes made to it later appear once the adapter is notified.
 */
package com.caltelix.adapters;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.caltelix.avenuestv.R;
import com.caltelix.utils.ActualPlaylistObj;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;

public class ActualPlaylistCustomListAdapter extends RecyclerView.Adapter<ActualPlaylistCustomListAdapter.MenuItemViewHolder> {
    private final Activity context;
    private ArrayList<ActualPlaylistObj> actualPlaylistObjs;
    private final int MENU_ITEM_VIEW_TYPE = 0;
    private final int AD_VIEW_TYPE = 1;
    private int maxCount;


    public ActualPlaylistCustomListAdapter(Activity context, ArrayList<ActualPlaylistObj> actualPlaylistObjs){
        this.context = context;
        this.actualPlaylistObjs = actualPlaylistObjs;
    }

    /**
     * Menu items view holder
     */
    public static class MenuItemViewHolder extends RecyclerView.ViewHolder {
        /**
         * Item views
         */
        @BindView(R.id.videoTitleTV)
        TextView tvTitle;
        @BindView(R.id.videoDateTV)
        TextView tvDate;
        @BindView(R.id.itemsCount)
        TextView tvItemCount;
        @BindView(R.id.videoViewsTV)
        TextView tvViews;
        @BindView(R.id.videoIcon)
        ImageView imageView;

        /**
         * Item views group
         */
        View itemView;

        /**
         * Constructor
         */
        public MenuItemViewHolder(View itemView) {
            super(itemView);
            this.itemView = itemView;
            // Binding here fills tvTitle and the other annotated fields, and onBindViewHolder uses
            // them without null checks.
            ButterKnife.bind(this, itemView);
        }
    }
    @Override
    public int getItemCount() {
        return actualPlaylistObjs.size();
    }

    @Override
    public MenuItemViewHolder onCreateViewHolder(final ViewGroup parent, int viewType) {
        /**
         * Main container view
         */
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.youtube_playlist_single_item, parent, false);
        return new MenuItemViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(MenuItemViewHolder holder, int position) {
        holder.tvTitle.setText(actualPlaylistObjs.get(position).getTitle());
        // Appending an empty string turns the count into text, so setText(CharSequence) is called
        // and the number is never treated as a string resource id.
        holder.tvItemCount.setText(actualPlaylistObjs.get(position).getVideo_count()+"");
        // Keeps the first ten characters, so a value starting with yyyy-MM-dd shows only that
        // date. A published date shorter than ten characters throws
        // StringIndexOutOfBoundsException.
        holder.tvDate.setText(actualPlaylistObjs.get(position).getPublishedDate().substring(0,10));
        // Hiding the views field on every bind keeps recycled rows the same as new ones.
        holder.tvViews.setVisibility(View.GONE);
        // Picasso shows the placeholder until the image arrives, and a new load into a recycled
        // ImageView replaces any load still pending for it.
        Picasso.with(context).load(actualPlaylistObjs.get(position).getImg()).placeholder(R.drawable.avenues_tv).into(holder.imageView);

    }

    /**
     * Ad view holder
     */
    public class AdViewHolder extends RecyclerView.ViewHolder {
        /**
         * Constructor
         */
        AdViewHolder(View itemView) {
            super(itemView);
        }
    }
}
