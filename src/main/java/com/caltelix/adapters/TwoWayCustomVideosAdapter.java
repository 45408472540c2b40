/*
 * Feeds a list of PlayListObj items into a list widget, one row per item built from the
 * two_way_news layout. getView recycles rows: it inflates a fresh row only when none is passed in.
 * The row's ViewHolder is kept in the view's tag, so later calls reuse the looked-up views instead
 * of searching again.
 */
package com.caltelix.adapters;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.caltelix.avenuestv.R;
import com.caltelix.utils.PlayListObj;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;

public class TwoWayCustomVideosAdapter extends ArrayAdapter<PlayListObj> {

    private ArrayList<PlayListObj> playListObjArrayList;
    private final Activity context;

    public TwoWayCustomVideosAdapter(Activity context, ArrayList<PlayListObj> playListObjArrayList) {
        super(context, R.layout.two_way_news, playListObjArrayList);
        this.context = context;
        this.playListObjArrayList = playListObjArrayList;
    }

    static class ViewHolder {

        @BindView(R.id.videoIcon)
        ImageView imageView;
        @BindView(R.id.videoTitleTV)
        TextView title;

        @BindView(R.id.videoDateTV)
        TextView desc;

        public ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }

    @Override
    public View getView(int position, View view, ViewGroup parent) {
        ViewHolder viewHolder;

        if (view == null) {

            view = context.getLayoutInflater().inflate(R.layout.two_way_news, null, true);
            viewHolder = new ViewHolder(view);
            // Tag and holder are set together here, so the cast in the other branch relies on
            // recycled rows having come from this branch.
            view.setTag(viewHolder);

        } else {
            viewHolder = (ViewHolder) view.getTag();
        }
        viewHolder.title.setText(playListObjArrayList.get(position).getTitle());

        // Keeps only the first ten characters of the published time; a shorter string throws
        // StringIndexOutOfBoundsException.
        viewHolder.desc.setText(playListObjArrayList.get(position).getPublishedAt().substring(0,10));
        // The avenues_tv drawable shows until the thumbnail from getUrl arrives.
        Picasso.with(getContext())
                .load(playListObjArrayList.get(position).getUrl())
                .placeholder(R.drawable.avenues_tv).into(viewHolder.imageView);

        return view;
    }
}
