/*
 * Plays a YouTube video full screen above a scrolling list of related videos, and a tap on any
 * list row switches the playing video. The starting intent supplies the playlist, a parallel views
 * list, a parallel list of video ids and the starting position. The player loads the id at that
 * position once initialization succeeds. A tap is mapped from its list position to videoIdArray by
 * the same index, so the three lists must share their order. A static flag on LiveFragment is read
 * here and cleared on back.
 */
package com.caltelix.avenuestv;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.android.youtube.player.YouTubeBaseActivity;
import com.google.android.youtube.player.YouTubeInitializationResult;
import com.google.android.youtube.player.YouTubePlayer;
import com.google.android.youtube.player.YouTubePlayerView;
import com.caltelix.adapters.VodCustomListAdapter;
import com.caltelix.app.MyApplication;
import com.caltelix.livefragment.LiveFragment;
import com.caltelix.utils.LinkConfig;
import com.caltelix.utils.PlayListObj;

import java.util.ArrayList;

public class YoutubePlayerActivity extends YouTubeBaseActivity implements
		YouTubePlayer.OnInitializedListener,
		YouTubePlayer.OnFullscreenListener {


	@BindView(R.id.youtube_view) YouTubePlayerView youTubePlayerView;

	@BindView(R.id.videoRecyclerView) RecyclerView mRecyclerView;

	private String TAG = "YoutubePlayerActivity";

	RecyclerView.LayoutManager mLayoutManager;

	ArrayList<PlayListObj> playListObjArrayList;

	/**
	 * Index into the intent's lists of the video to start with; it defaults to 0 when the extra is
	 * absent.
	 */
	int mPosition;

	/**
	 * Null until onInitializationSuccess runs, which keeps row taps from acting before the player
	 * exists.
	 */
	YouTubePlayer youTubePlayer;
	String videoId;
	@SuppressLint("InlinedApi")
	private static final int PORTRAIT_ORIENTATION = ActivityInfo.SCREEN_ORIENTATION_SENSOR_PORTRAIT;
	@SuppressLint("InlinedApi")
	private static final int LANDSCAPE_ORIENTATION = ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE;
	boolean mAutoRotation = false;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// Hides the status bar for this window.
		this.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, 
				WindowManager.LayoutParams.FLAG_FULLSCREEN);

		setContentView(R.layout.youtube_player);
		ButterKnife.bind(this);
		MyApplication myApplication = (MyApplication)getApplicationContext();
		myApplication.getBannerAdKey();
		// The result arrives in this activity's onInitializationSuccess or
		// onInitializationFailure.
		youTubePlayerView.initialize(LinkConfig.API_KEY_ANDROID, this);
		mRecyclerView.setHasFixedSize(true);
		// use a linear layout manager
		mLayoutManager = new LinearLayoutManager(this);
		mRecyclerView.setLayoutManager(mLayoutManager);

		try {

			Intent intent = getIntent();


			playListObjArrayList = intent.getParcelableArrayListExtra("playlist");

			viewsList = getIntent().getStringArrayListExtra("viewsList");

			// The key is spelled viedoIdArray and must match the sender's key exactly.
			videoIdArray = getIntent().getStringArrayListExtra("viedoIdArray");
			
			mPosition = intent.getIntExtra("position", 0);
			
			Log.d(TAG, "onCreate: playlist ko === " + playListObjArrayList.size() );
			
			Log.d(TAG, "value of position " + mPosition);

			if (LiveFragment.twoWayVideosToPlayer ){
				Log.d(TAG, "onCreate: Livefragment ko twooooo== " + LiveFragment.twoWayVideosToPlayer);
				videoId = videoIdArray.get(mPosition);
			}
			else {
				videoId = videoIdArray.get(mPosition);
			}
			//Attempt to stop radio player
			if (LiveFragment.player.isPlaying()) {
				LiveFragment.playButton.setVisibility(View.VISIBLE);
				LiveFragment.player.reset();
				Log.d("MainActivity", "onPause");
			} else {
				LiveFragment.playButton.setVisibility(View.VISIBLE);
				LiveFragment.player.reset();

			}
		}
		catch (Exception e){
			// Any failure in this block, such as a missing list extra or a position past the end
			// of the list, is only printed, and setup carries on.
			e.printStackTrace();
		}
		if (LiveFragment.twoWayVideosToPlayer ){
			// Brings the starting row into view.
			mLayoutManager.scrollToPosition(mPosition);
		}
		else {
			mLayoutManager.scrollToPosition(mPosition);
		}

		//specify an adapter
		mRecyclerView.setAdapter(new VodCustomListAdapter(YoutubePlayerActivity.this, playListObjArrayList, viewsList, mPosition));

		// Configure the gesture detector
		final GestureDetector mGestureDetector = new GestureDetector(YoutubePlayerActivity.this, new GestureDetector.SimpleOnGestureListener(){
			// A single tap is reported as true. Other gestures leave onTouchEvent false, so
			// scrolls and flings pass through to the list.
			@Override public boolean onSingleTapUp(MotionEvent e) {
				return true;
			}
		});

		mRecyclerView.addOnItemTouchListener(new RecyclerView.OnItemTouchListener() {
			@Override public boolean onInterceptTouchEvent(RecyclerView rv, MotionEvent e) {
				View child = rv.findChildViewUnder(e.getX(), e.getY());
				// The detector sees an event only when it lands on a row, because of the
				// short-circuit after child != null.
				if(child!=null && mGestureDetector.onTouchEvent(e) && youTubePlayer != null) {

					final int position = rv.getChildPosition(child);
					Log.d(TAG, "onInterceptTouchEvent: clicked item position===> " + position);

					// The row's adapter position picks the id, e.g. tapping the third row loads
					// videoIdArray.get(2).
					youTubePlayer.loadVideo(videoIdArray.get(position));
					// Returning true claims the gesture for this listener, whose onTouchEvent does
					// nothing.
					return true;
				}
				return false;
			}

			@Override
			public void onTouchEvent(RecyclerView rv, MotionEvent e) {

			}

			@Override
			public void onRequestDisallowInterceptTouchEvent(boolean disallowIntercept) {

			}
		});


	}

	@Override
	public void onBackPressed() {
		super.onBackPressed();

		if (LiveFragment.twoWayVideosToPlayer){
			// The flag is static state shared with LiveFragment, and it is reset here so a later
			// launch sees it false.
			LiveFragment.twoWayVideosToPlayer = false;
		}


	}
	
	ArrayList<String> viewsList;
	ArrayList<String> videoIdArray;
	
	@Override
	public void onInitializationFailure(YouTubePlayer.Provider provider,
			YouTubeInitializationResult errorReason) {
		// Errors the user can recover from get the library's own dialog with request code 1;
		// others get a toast naming the reason.
		if (errorReason.isUserRecoverableError()) {
			errorReason.getErrorDialog(this, 1).show();
		} else {
			String errorMessage = String.format("Couldn't load the video: %s", errorReason.toString());
			Toast.makeText(this, errorMessage, Toast.LENGTH_LONG).show();
		}
	}

	@Override
	public void onInitializationSuccess(YouTubePlayer.Provider provider,
			YouTubePlayer player, boolean wasRestored) {
		// A restored player keeps its own video and settings, so setup runs only on a fresh start;
		// the reference and the fullscreen listener are set either way.
		youTubePlayer = player;
		player.setOnFullscreenListener(this);
		if (!wasRestored) {
			//set the player style default
			player.loadVideo(videoId);
			player.setPlayerStyle(YouTubePlayer.PlayerStyle.DEFAULT);
			player.setShowFullscreenButton(true);
			
			// all four fullscreen control flags
			player.setFullscreenControlFlags(15);
		}
	}

	@Override
	public void onFullscreen(boolean isFullScreen) {
		if (isFullScreen) {
			// Passes the new fullscreen state straight back to the player.
			youTubePlayer.setFullscreen(true);
		} else {
			youTubePlayer.setFullscreen(false);
		}
	}

}
