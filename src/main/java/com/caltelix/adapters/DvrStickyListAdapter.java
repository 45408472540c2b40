/*
 * Lists recorded programs under sticky day headers, and a tap seeks playback to that program's
 * start. The constructor flattens the day-keyed map into parallel lists with one entry per
 * program. In those lists, epgKeyNew and epgDvrDateNew repeat each day's name and date for every
 * program of that day. getView, getHeaderView, getHeaderId and dvrSeekBackMillis all index these
 * lists by the same row position. A tap moves the highlight to the tapped row and passes the seek
 * offset to the hosting DvrActivity.
 */
package com.caltelix.adapters;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.caltelix.avenuestv.R;
import com.caltelix.dvr.DvrActivity;
import com.caltelix.utils.epgconverteddata.EpgTokenList;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;

import se.emilsjolander.stickylistheaders.StickyListHeadersAdapter;

import timber.log.Timber;

public class DvrStickyListAdapter extends BaseAdapter implements StickyListHeadersAdapter {
    final String TAG = getClass().getSimpleName();
    private LayoutInflater inflater;
    private Context context;
    /**
     * epgKey and epgDvrDate line up by index, so epgDvrDate needs at least as many entries as
     * epgKey.
     */
    private List<String> epgKey, epgDvrDays, epgDvrDate,epgKeyNew,epgDvrDateNew;
    private HashMap<String, List<EpgTokenList>> epgHash;
    private String todayName;
    private String posValueString;
    /**
     * Index of the highlighted row. It is set once from the caller's value in the constructor and
     * then follows taps.
     */
    private int onAirEpgPosition;
    int headerPosition;

    private List<EpgTokenList> epgTokenLists, epgTokenListsNew;

    public DvrStickyListAdapter(Context context, HashMap<String, List<EpgTokenList>> epgHash, List<String> epgKey,
                                String todayName, int onAirEpgPosition, ArrayList<String> dateDays, ArrayList<String> dateTime){
        inflater = LayoutInflater.from(context);
        this.context = context;
        this.epgHash = epgHash;
        this.epgKey = epgKey;
        this.todayName = todayName;
        this.onAirEpgPosition = onAirEpgPosition;
        epgDvrDays = dateDays;
        epgDvrDate = dateTime;
        epgKeyNew = new ArrayList<>();
        epgTokenListsNew = new ArrayList<>();
        epgDvrDateNew = new ArrayList<>();

        // These logs read index 0, so both date lists must be non-empty or construction throws.
        Log.d(TAG, "DvrStickyListAdapter: dvrdays" + epgDvrDays.get(0));
        Log.d(TAG, "DvrStickyListAdapter: dvrdate"+ epgDvrDate.get(0));

        // Shift the on-air position past the entries of the first day
        this.onAirEpgPosition = onAirEpgPosition + epgHash.get(epgKey.get(0)).size();

        // For keys Mon and Tue holding 2 and 3 programs, this yields five rows: epgKeyNew becomes
        // Mon, Mon, Tue, Tue, Tue, and each row takes the date at its key's index.
        for(int i = 0; i<epgKey.size();i++){
            for (int j = 0; j <epgHash.get(epgKey.get(i)).size() ; j++) {
                Log.d(TAG, "DvrStickyListAdapter: "+epgKey.get(i));
                epgKeyNew.add(epgKey.get(i));
                epgDvrDateNew.add(epgDvrDate.get(i));
                epgTokenListsNew.add(epgHash.get(epgKey.get(i)).get(j));
            }
        }
        Log.d(TAG, "DvrStickyListAdapter: size: "+epgTokenListsNew.size()+":"+epgKeyNew.size());
    }

    @Override
    public int getCount() {
        return epgTokenListsNew.size();
    }

    @Override
    public Object getItem(int i) {
        return epgTokenListsNew.get(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup viewGroup) {
        final ViewHolder holder;
        Log.d(TAG, "getView: ");
        if (convertView == null) {
            holder = new ViewHolder();

            convertView = inflater.inflate(R.layout.epg_individual_dvr, viewGroup, false);

            holder.epgRow = (LinearLayout) convertView.findViewById(R.id.epgRow);
            holder.programTime = (TextView) convertView.findViewById(R.id.epgProgramTime);
            holder.programName = (TextView) convertView.findViewById(R.id.epgProgramName);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        // The listener is set again on every call, recycled view or not, so the captured position
        // always matches the row now shown.
        holder.epgRow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Seeks first; notifyDataSetChanged then redraws the visible rows so only the
                // tapped one keeps the selected colour.
                dvrSeekBackMillis(position);
                onAirEpgPosition = position;
                notifyDataSetChanged();
            }
        });

        holder.programTime.setText(epgTokenListsNew.get(position).getTimeFrom() + " - " + epgTokenListsNew.get(position).getTimeTo());
        holder.programName.setText(epgTokenListsNew.get(position).getProgramName());

        // Both branches set a colour, so a recycled row never keeps the highlight from the row it
        // showed before.
        if (onAirEpgPosition == position) {
            holder.epgRow.setBackgroundColor(context.getResources().getColor(R.color.dvr_color_selected));
        } else {
            holder.epgRow.setBackgroundColor(context.getResources().getColor(R.color.dvr_color_unselected));
        }

        return convertView;
    }

    @Override
    public View getHeaderView(int mPosition, View convertView, ViewGroup viewGroup) {
        final HeaderViewHolder holder;
        headerPosition = mPosition;
        if (convertView == null) {
            holder = new HeaderViewHolder();

            convertView = inflater.inflate(R.layout.epg_individual_days, viewGroup, false);

            holder.programDay = (TextView) convertView.findViewById(R.id.epgDays);

            convertView.setTag(holder);
        } else {
            holder = (HeaderViewHolder) convertView.getTag();
        }

        // Day and date come from the flattened lists, so every row of one day produces the same
        // header text.
        String headerText = epgKeyNew.get(mPosition) + "(" + epgDvrDateNew.get(mPosition) + ")";
        holder.programDay.setText(headerText);

        return convertView;
    }

    /**
     * With the example rows above, rows 0-1 get id 0 and rows 2-4 get id 1. indexOf returns the
     * first match, so repeated keys in epgKey would share one header id.
     */
    @Override
    public long getHeaderId(int mPosition) {

        // Header id is the index of the row's day key, so each day has a header of its own.
        return epgKey.indexOf(epgKeyNew.get(mPosition));
    }

    class HeaderViewHolder {
        TextView programDay;
    }


    class ViewHolder {
        LinearLayout epgRow;
        TextView programTime;
        TextView programName;
    }

    /**
     * Converts a row's start time into a signed offset from now and hands it to the host. The
     * context must be a DvrActivity, or the cast throws ClassCastException.
     */
    public void dvrSeekBackMillis(int seekPosition) {
        Log.d(TAG, "dvrSeekBackMillis: ");
        Date programStart = null;
        SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.ENGLISH);
        try {
            // Joins the row's date with its start time to fit the yyyy-MM-dd HH:mm pattern. If
            // parsing fails, the trace is printed and no seek happens.
            programStart = formatter.parse(epgDvrDateNew.get(seekPosition) + " " + epgTokenListsNew.get(seekPosition).getTimeFrom());
        } catch (ParseException e) {
            e.printStackTrace();
            return;
        }

        long dvrLongTime = programStart.getTime();

        // The offset is negative for programs that already started: a start 90 minutes ago gives
        // -5400000.
        long dvrSeekbarMillis = dvrLongTime - new Date().getTime();

        Timber.d("millisecondsFromNow %s", dvrSeekbarMillis);
        ((DvrActivity)context).getSeekTime(dvrSeekbarMillis);
    }

}
