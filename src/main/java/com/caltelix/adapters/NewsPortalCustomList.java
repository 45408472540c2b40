package com.caltelix.adapters;

import android.app.Activity;
import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.android.gms.ads.AdView;
import com.caltelix.avenuestv.R;
import com.caltelix.utils.NewsAppObj;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;

public class NewsPortalCustomList extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private final int MENU_ITEM_VIEW_TYPE = 0;
    private final int AD_VIEW_TYPE = 1;
    private ArrayList<NewsAppObj> newsAppObjsList;

    private Context context;

    public NewsPortalCustomList(Activity context, ArrayList<NewsAppObj> newsAppObjs){
        newsAppObjsList = newsAppObjs;
        this.context = context;
    }

    /**
     * Menu items view holder
     */
    public static class MenuItemViewHolder extends RecyclerView.ViewHolder {
        /**
         * Item views
         */
        @BindView(R.id.newsTitleTV)
        TextView tvTitle;
        @BindView(R.id.newsDescTv)
        TextView tvDesc;
        @BindView(R.id.newsIcon)
        ImageView imageView;

        /**
         * Constructor
         */
        public MenuItemViewHolder(View itemView) {
            super(itemView);

            // Fills the annotated fields from this row's views; the row layout must contain all
            // three ids.
            ButterKnife.bind(this, itemView);
        }
    }
    @Override
    public int getItemCount() {
        return newsAppObjsList.size();
    }
    @Override
    public int getItemViewType(int position) {
        // Every fifth position, starting at 0, shows an ad
        return (position % 5 == 0) ? AD_VIEW_TYPE : MENU_ITEM_VIEW_TYPE;
    }
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(final ViewGroup parent, int viewType) {
        /**
         * Main container view
         */
        View itemView;
        /**
         * View holder
         */
        RecyclerView.ViewHolder viewHolder;

        /* Switching between view holders */
        switch (viewType) {
            case MENU_ITEM_VIEW_TYPE:
                // Menu Item Layout
                itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.news_portal_single_item, parent, false);
                viewHolder = new MenuItemViewHolder(itemView);
                break;
            // Case for AdViewHolder
            default:
                // Ad Layout
                View adLayoutView = LayoutInflater.from(parent.getContext()).inflate(R.layout.native_ad_container, parent, false);
                viewHolder = new AdViewHolder(adLayoutView);
                break;
        }
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        /* Get the type of the view */
        int viewType = getItemViewType(position);
        switch (viewType) {
            case MENU_ITEM_VIEW_TYPE:
                NewsPortalCustomList.MenuItemViewHolder menuItemHolder = (NewsPortalCustomList.MenuItemViewHolder) holder;
                menuItemHolder.tvTitle.setText(newsAppObjsList.get(position).getTitle());
                menuItemHolder.tvDesc.setText(newsAppObjsList.get(position).getContent());
                Picasso.with(context).load(newsAppObjsList.get(position).getImg()).placeholder(R.drawable.avenues_tv).into(menuItemHolder.imageView);
                break;
            default:
                AdViewHolder adViewHolder = (NewsPortalCustomList.AdViewHolder) holder;
                // The AdView comes from the same data list; it must be non-null at ad positions.
                AdView adView = newsAppObjsList.get(position).getAdView();

                // The AdViewHolder recycled by the RecyclerView may be a different
                // instance than the one used previously for this position. Clear the
                // AdViewHolder of any subviews in case it has a different
                // AdView associated with it, and make sure the AdView for this position doesn't
                // already have a parent of a different recycled AdViewHolder.
                ViewGroup adCardView = (ViewGroup) adViewHolder.itemView;
                adCardView.removeAllViews();
                ViewGroup adParent = (ViewGroup) adView.getParent();
                if (adParent != null) {
                    // A View can have only one parent; addView throws IllegalStateException if the
                    // ad is still attached elsewhere.
                    adParent.removeView(adView);
                }

                // Add the Ad view into the ad container.
                adCardView.addView(adView);
                break;
        }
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
