/*
 * Shows one guide entry per row with its program name and start time. The row at posValue is
 * highlighted, and each row animates in as it is drawn. getView inflates a fresh row on every call
 * and records the position it drew, so the next call can tell which way the list is moving.
 */
package com.caltelix.adapters;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.caltelix.avenuestv.R;
import com.caltelix.utils.epgconverteddata.EpgTokenList;

import java.util.ArrayList;

public class EPGCustomList extends ArrayAdapter<EpgTokenList> {
    private final Activity context;
    private ArrayList<EpgTokenList> epgList;
    /**
     * These are reassigned on every getView call, so they always point at the most recently drawn
     * row's views.
     */
    TextView txtTitle,txtContent;
    private int lastPosition=-1;
    private int posValue;

    public EPGCustomList(Activity context, ArrayList<EpgTokenList> epgList,int posValue) {
        super(context, R.layout.epg_custom_layout, epgList);
        this.context = context;
        this.epgList = epgList;
        this.posValue = posValue;
    }
    @Override
    public View getView(int position, View view, ViewGroup parent) {
        LayoutInflater inflater = context.getLayoutInflater();
        View rowView = inflater.inflate(R.layout.epg_custom_layout, null, true);

        txtTitle = (TextView) rowView.findViewById(R.id.programs);
        txtContent = (TextView) rowView.findViewById(R.id.time);

        txtTitle.setText(epgList.get(position).getProgramName());
        txtContent.setText(epgList.get(position).getTimeFrom());

        // Only the row at posValue gets the highlight colour and size 25 text. Every other row
        // keeps the layout defaults, because each row is newly inflated.
        if(posValue==position){
            txtTitle.setTextColor(-409547);
            txtContent.setTextColor(-409547);
            txtTitle.setTextSize(25);
            txtContent.setTextSize(25);
        }

        // A position past the last drawn one slides up from the bottom; otherwise the row drops
        // from the top. lastPosition starts at -1, so row 0 slides up on the first draw.
        Animation animation = AnimationUtils.loadAnimation(getContext(), (position > lastPosition) ? R.anim.up_from_bottom : R.anim.down_from_top);
        rowView.startAnimation(animation);
        lastPosition = position;

        return rowView;
    }
}
