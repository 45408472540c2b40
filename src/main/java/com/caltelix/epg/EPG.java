/*
 * Shows today's program guide as a list scrolled to the show now airing. onCreateView takes the
 * weekday lists held by MyApplication; if they exist, a Runnable reposts itself on a Handler every
 * second. Each run picks today's token list and the index of the current show. It fills the
 * ListView and stops only once LiveFragment.isEpgDataSorted is true. onPause cancels the polling
 * and onResume restarts it while no adapter is set; when there is no list, a dialog offers to
 * reload the fragment.
 */
package com.caltelix.epg;

import android.content.DialogInterface;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.app.AlertDialog;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.caltelix.adapters.EPGCustomList;
import com.caltelix.app.MyApplication;
import com.caltelix.avenuestv.R;
import com.caltelix.livefragment.LiveFragment;
import com.caltelix.utils.epgconverteddata.EpgTokenList;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;

public class EPG extends Fragment {


    /**
     * One entry per weekday, read by the day branches below as index 0 for Sunday through 6 for
     * Saturday.
     */
    ArrayList<com.caltelix.utils.epgconverteddata.EPG> epgList;
    /**
     * Today's token list, picked on each run and handed to the adapter once the data is sorted.
     */
    ArrayList<EpgTokenList> epgTokenLists;
    @BindView(R.id.epgRecyclerView)
    ListView epgRecyclerView;
    @BindView(R.id.programGuide)
    TextView programGuide;
    @BindView(R.id.progressBar)
    ProgressBar progressBar;

    Handler handler;
    Runnable runnable;
    MyApplication myApplication;
    private String TAG = "EPG";
    /**
     * Index of the last token whose start time is at or before now; if no token qualifies in a
     * run, it keeps its previous value, 0 at first.
     */
    int posValue;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.epg, container, false);
        // Locks the activity to portrait while this fragment's view is created.
        getActivity().setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);


        ButterKnife.bind(this, rootView);
        // The cast requires the app's Application class to be MyApplication.
        myApplication = (MyApplication) getActivity().getApplicationContext();
        epgList = myApplication.getEpgObjList();
        handler = new Handler();
        // A null list means no EPG data is available, which leads to the reload dialog instead of
        // polling.
        if (epgList != null) {
            runnable = new Runnable() {
                @Override
                public void run() {
                    // Re-run every second until the sorted epg data is shown
                    handler.postDelayed(this, 1000);
                    Calendar calendar = Calendar.getInstance();
                    // Calendar.DAY_OF_WEEK runs from 1 for Sunday to 7 for Saturday, so each
                    // branch below reads epgList at day minus one.
                    int day = calendar.get(Calendar.DAY_OF_WEEK);
                    // "HH" formats hours as 0 to 23. With the colon removed the time becomes a
                    // plain number, e.g. 09:05 gives "0905" and cT 905.
                    SimpleDateFormat sdf = new SimpleDateFormat("HH:mm");
                    String currentTime = sdf.format(calendar.getTime()).replace(":", "");
                    int cT = Integer.parseInt(currentTime);

                    Log.d(TAG, "onCreateView: ");
                    // Example: on Monday day is 2 and epgList.get(1) is read. With starts 06:00,
                    // 09:00 and 13:00 and cT 1005, the tokens at 0 and 1 pass sT <= cT, so
                    // posValue ends at 1, the show airing on a list kept in start order.
                    if (day == 1) {
                        epgTokenLists = epgList.get(0).getEpgTokenList();
                        for (int i = 0; i < epgTokenLists.size(); i++) {
                            // getTimeFrom must hold only digits and colons, such as "13:00", or
                            // parseInt throws NumberFormatException.
                            String showTime = epgTokenLists.get(i).getTimeFrom().replace(":", "");
                            int sT = Integer.parseInt(showTime);
                            if (sT <= cT) {
                                posValue = i;
                            }
                        }
                    }
                    if (day == 2) {
                        epgTokenLists = epgList.get(1).getEpgTokenList();

                        for (int i = 0; i < epgTokenLists.size(); i++) {
                            String showTime = epgTokenLists.get(i).getTimeFrom().replace(":", "");
                            int sT = Integer.parseInt(showTime);
                            if (sT <= cT) {
                                posValue = i;
                            }
                        }

                    }
                    if (day == 3) {
                        epgTokenLists = epgList.get(2).getEpgTokenList();
                        for (int i = 0; i < epgTokenLists.size(); i++) {
                            String showTime = epgTokenLists.get(i).getTimeFrom().replace(":", "");
                            int sT = Integer.parseInt(showTime);
                            if (sT <= cT) {
                                posValue = i;
                            }
                        }
                    }
                    if (day == 4) {
                        epgTokenLists = epgList.get(3).getEpgTokenList();

                        for (int i = 0; i < epgTokenLists.size(); i++) {
                            String showTime = epgTokenLists.get(i).getTimeFrom().replace(":", "");
                            int sT = Integer.parseInt(showTime);
                            if (sT <= cT) {
                                posValue = i;
                            }
                        }
                    }
                    if (day == 5) {
                        epgTokenLists = epgList.get(4).getEpgTokenList();
                        for (int i = 0; i < epgTokenLists.size(); i++) {
                            String showTime = epgTokenLists.get(i).getTimeFrom().replace(":", "");
                            int sT = Integer.parseInt(showTime);
                            if (sT <= cT) {
                                posValue = i;
                            }
                        }
                    }
                    if (day == 6) {
                        epgTokenLists = epgList.get(5).getEpgTokenList();
                        for (int i = 0; i < epgTokenLists.size(); i++) {
                            String showTime = epgTokenLists.get(i).getTimeFrom().replace(":", "");
                            int sT = Integer.parseInt(showTime);
                            if (sT <= cT) {
                                posValue = i;
                            }
                        }
                    }
                    if (day == 7) {
                        epgTokenLists = epgList.get(6).getEpgTokenList();
                        for (int i = 0; i < epgTokenLists.size(); i++) {
                            String showTime = epgTokenLists.get(i).getTimeFrom().replace(":", "");
                            int sT = Integer.parseInt(showTime);
                            if (sT <= cT) {
                                posValue = i;
                            }
                        }
                    }

                    myApplication.setEpgObjList(epgList);

                    // Until the flag is true the list stays hidden, and the repost made at the top
                    // of run keeps the polling going.
                    if (LiveFragment.isEpgDataSorted) {

                        getActivity().runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                // The Handler belongs to the main thread, so this runs inside the
                                // same run and cancels the repost just queued, ending the polling.
                                handler.removeCallbacks(runnable);
                                progressBar.setVisibility(View.GONE);
                                epgRecyclerView.setAdapter(new EPGCustomList(getActivity(), epgTokenLists, posValue));
                                // Scrolls the list so the current show is in view.
                                epgRecyclerView.setSelection(posValue);
                            }
                        });
                    }
                }
            };
            // The first run happens at once during onCreateView; later runs come from the
            // handler's posts.
            runnable.run();
        } else {
            Log.d(TAG, "onCreateView: Epg Fragment ma epg data aayena.... tanab vo jurr");
            progressBar.setVisibility(View.GONE);
            AlertDialog.Builder builder = new AlertDialog.Builder(getContext());
            builder.setMessage("EPG couldn't be loaded. Do you wish to reload?");

            builder.setIcon(android.R.drawable.ic_dialog_alert);
            builder.setCancelable(true);
            builder.setPositiveButton("Yes", new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int which) {
                    dialog.dismiss();

                    // Detaching and attaching the fragment in content_frame rebuilds its view, so
                    // onCreateView reads the EPG list again.
                    Fragment currentFrag = getActivity().getSupportFragmentManager().findFragmentById(R.id.content_frame);

                    FragmentTransaction ft1 = getFragmentManager().beginTransaction();
                    ft1.detach(currentFrag);
                    ft1.attach(currentFrag);
                    ft1.commit();

                }
            });
            builder.setNegativeButton("No", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {

                    handler.removeCallbacks(runnable);
                    dialog.dismiss();
                }
            });
            builder.show();
        }
        return rootView;
    }


    @Override
    public void onResume() {
        super.onResume();
        MyApplication.getInstance().trackScreenView("EPG Fragment");
        // Restarts the polling onPause stopped, while the list is not filled yet.
        if (runnable != null && epgRecyclerView.getAdapter() == null) {
            handler.removeCallbacks(runnable);
            handler.post(runnable);
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // Polling stops here; onResume restarts it if the list is not filled yet.
        handler.removeCallbacks(runnable);
    }

}
