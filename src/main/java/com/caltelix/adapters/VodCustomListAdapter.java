/*
 * Supplies RecyclerView rows for a list of videos, each showing the title, date, a view count and
 * a thumbnail. It holds two parallel lists. playListObjs gives the row count and most fields, and
 * viewsList gives the count text at the same index, so viewsList must be at least as long. Rows
 * come from youtube_vod_single_item. Their views are looked up once per holder and then refilled
 * on each bind.
 */
package com.caltelix.adapters;

import android.app.Activity;
import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.caltelix.app.MyApplication;
import com.caltelix.avenuestv.R;
import com.caltelix.utils.PlayListObj;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;

public class VodCustomListAdapter extends RecyclerView.Adapter<VodCustomListAdapter.MenuItemViewHolder> {
	private Context context;
	private ArrayList<PlayListObj> playListObjs;
	private ArrayList<String> viewsList;

	private static final String TAG = "VodCustomlistAdapter";
	private final int MENU_ITEM_VIEW_TYPE = 0;
	private final int AD_VIEW_TYPE = 1;

	private int pos;


	public VodCustomListAdapter(Activity context,
								ArrayList<PlayListObj> playListObjs,
								ArrayList<String> viewsList,
								int pos) {
		this.playListObjs= playListObjs;
		this.viewsList = viewsList;
		this.pos = pos;
		this.context = context;
		
		Log.d(TAG, "VodCustomListAdapter: playlist ko size====> " + playListObjs.size());
		// The context's application object must be a MyApplication, or this cast throws
		// ClassCastException.
		MyApplication myApp = (MyApplication) context.getApplicationContext();
		Log.d(TAG, "VodCustomListAdapter: fagknafgkhblngdln====" + myApp.fromVOD);
		Log.d(TAG, "VodCustomListAdapter: viewsList ko size===> " + viewsList.size());
	}

	// Return the number of items (invoked by the layout manager)
	@Override
	public int getItemCount() {
		return playListObjs.size();
	}

	// Create new views (invoked by the layout manager)
	@Override
	public MenuItemViewHolder onCreateViewHolder(ViewGroup parent, int viewType){
		// create a new view

		View itemView = LayoutInflater.from(parent.getContext())
				.inflate(R.layout.youtube_vod_single_item, parent, false);
		return new MenuItemViewHolder(itemView);

	}

	// Replace the contents of a view (invoked by the layout manager)
	@Override
	public void onBindViewHolder(MenuItemViewHolder holder, int position) {
		holder.tvTitle.setText(playListObjs.get(position).getTitle());
		// A value of 1200 is shown as "1200  views", with two spaces before the word.
		holder.tvViews.setText(viewsList.get(position) + "  views");
		// Keeps the first ten characters of the published time and throws if that string is
		// shorter.
		holder.tvDate.setText(playListObjs.get(position).getPublishedAt().substring(0,10));

		// The placeholder stays until Picasso delivers the image from getUrl.
		Picasso.with(context)
				.load(playListObjs.get(position).getUrl())
				.placeholder(R.drawable.avenues_tv).into(holder.imageView);

	}


	// inner class to hold a reference to each item of RecyclerView
	public class MenuItemViewHolder extends RecyclerView.ViewHolder {

		@BindView(R.id.videoTitleTV)
		TextView tvTitle;

		@BindView(R.id.videoViewsTV)
		TextView tvViews;

		@BindView(R.id.videoIcon)
		ImageView imageView;

		@BindView(R.id.videoDateTV)
		TextView tvDate;

		View itemView;

		/**
		 * Binds the annotated fields against the given row view, so all four are set before
		 * onBindViewHolder uses them.
		 */
		public MenuItemViewHolder(View itemLayoutView) {
			super(itemLayoutView);

			this.itemView = itemLayoutView;
			ButterKnife.bind(this, itemView);
		}
	}



}
