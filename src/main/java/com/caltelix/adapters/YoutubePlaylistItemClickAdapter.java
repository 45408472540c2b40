/*
 * Same row binding as the single-item playlist adapter, but it inflates
 * youtube_playlist_item_click; PlaylistPlayerActivity uses it for the clickable list under its
 * player. Each row gets a title, a date, a view count from viewsList at the same index, and a
 * thumbnail loaded from its URL or hidden. viewsList must cover every position shown, because its
 * get throws otherwise.
 */
package com.caltelix.adapters;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.koushikdutta.urlimageviewhelper.UrlImageViewHelper;
import com.caltelix.avenuestv.R;
import com.caltelix.utils.PlayListObj;

import java.util.ArrayList;

@SuppressLint("ViewHolder")
public class YoutubePlaylistItemClickAdapter extends ArrayAdapter<PlayListObj> {

    private final Activity context;
    private ArrayList<PlayListObj> playListObjs;
    private ArrayList<String> viewsList;
    private int maxCount,pos;
    public YoutubePlaylistItemClickAdapter(Activity context,
                                           ArrayList<PlayListObj> playListObjs,ArrayList<String> viewsList,int pos) {
        super(context, R.layout.youtube_playlist_item_click, playListObjs);
        this.context = context;
        this.playListObjs = playListObjs;
        this.viewsList=viewsList;
        this.pos=pos;
    }

    @Override
    public int getPosition(PlayListObj item) {
        return super.getPosition(item);
    }

    @Override
    public View getView(int position, View view, ViewGroup parent) {
        LayoutInflater inflater = context.getLayoutInflater();
        // A new row is inflated for every position, so the visibility set below never leaks into
        // another row.
        View rowView = inflater.inflate(R.layout.youtube_playlist_item_click, null, true);
        TextView txtTitle = (TextView) rowView.findViewById(R.id.videoTitleTV);
        TextView txtDate=(TextView) rowView.findViewById(R.id.videoDateTV);
        TextView txtViews=(TextView) rowView.findViewById(R.id.videoViewsTV);
        ImageView imageView = (ImageView) rowView.findViewById(R.id.videoIcon);
        txtTitle.setText(playListObjs.get(position).getTitle());
        txtDate.setText(playListObjs.get(position).getPublishedAt());
        // A row and its count are linked only by index, so a count missing from viewsList moves
        // every later count up by one row, or throws if the list runs out.
        txtViews.setText(viewsList.get(position)+" views");

        if (playListObjs.get(position).getUrl() == null) {
            imageView.setVisibility(View.GONE);
        } else {
            // The avenues_tv drawable shows while the image loads; the last argument caches the
            // result for 120000 ms.
            UrlImageViewHelper.setUrlDrawable(imageView, playListObjs.get(position).getUrl(), R.drawable.avenues_tv, 120000L);
        }
        return rowView;
    }

}
