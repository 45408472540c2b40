/*
 * Shows news items in an ArrayAdapter list, with a title, content text and image in each row.
 * getView inflates a row only when no view is offered for reuse and stores a ViewHolder in the
 * row's tag. On later calls it reads the holder back from the tag and rewrites only the holder's
 * views.
 */
package com.caltelix.adapters;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.caltelix.avenuestv.R;
import com.caltelix.utils.NewsAppObj;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;

public class TwoWayCustomNewsAdapter extends ArrayAdapter<NewsAppObj> {
    private final Activity context;
    private ArrayList<NewsAppObj> newsAppObjs;

    public TwoWayCustomNewsAdapter(Activity context, ArrayList<NewsAppObj> newsAppObjs){
        super(context, R.layout.two_way_news, newsAppObjs);
        this.context = context;
        this.newsAppObjs = newsAppObjs;
    }

    @Override
    public View getView(int position, View rowView, ViewGroup parent) {
        TwoWayCustomNewsAdapter.ViewHolder viewHolder;
        // The else branch casts the tag set here, so any view passed back in must have come from
        // this adapter.
        if (rowView == null) {
            LayoutInflater inflater = context.getLayoutInflater();
            rowView = inflater.inflate(R.layout.two_way_news, null, true);
            viewHolder = new TwoWayCustomNewsAdapter.ViewHolder(rowView);
            rowView.setTag(viewHolder);
        } else {
            viewHolder = (TwoWayCustomNewsAdapter.ViewHolder) rowView.getTag();
        }
        viewHolder.title.setText(newsAppObjs.get(position).getTitle());
        viewHolder.desc.setText(newsAppObjs.get(position).getContent());
        // Picasso shows the placeholder while loading and replaces any load still pending for this
        // reused ImageView, so fast scrolling does not leave an earlier item's image in the row.
        Picasso.with(getContext()).load(newsAppObjs.get(position).getImg()).placeholder(R.drawable.avenues_tv).into(viewHolder.imageView);
        return rowView;
    }
    static class ViewHolder {
        @BindView(R.id.videoIcon)
        ImageView imageView;

        @BindView(R.id.videoTitleTV)
        TextView title;

        @BindView(R.id.videoDateTV)
        TextView desc;

        /**
         * ButterKnife.bind fills the three annotated fields, which getView writes to right after
         * construction.
         */
        public ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }
}
