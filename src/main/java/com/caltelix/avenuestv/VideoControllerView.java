package com.caltelix.avenuestv;

import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.TextView;

/**
 * Controller bar of the live player. It is added to the bottom of the anchor view while shown and
 * removed again when hidden. Its buttons drive the MediaPlayerControl: play/pause, full screen and
 * the programme guide. The on-air line is handed to the control once per anchoring, and the control
 * fills it.
 */
public class VideoControllerView extends FrameLayout {

    private MediaPlayerControl mPlayer;
    private ViewGroup mAnchor;
    private boolean mShowing;
    private ImageButton mPauseButton;
    private TextView mOnAir;

    public VideoControllerView(Context context) {
        super(context);
        LayoutInflater.from(context).inflate(R.layout.media_controller, this, true);
        mPauseButton = (ImageButton) findViewById(R.id.pause);
        mOnAir = (TextView) findViewById(R.id.on_air);

        mPauseButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                doPauseResume();
            }
        });
        findViewById(R.id.fullscreen).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                mPlayer.toggleFullScreen();
            }
        });
        findViewById(R.id.epg_button).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                mPlayer.showEPG();
            }
        });
    }

    public void setMediaPlayer(MediaPlayerControl player) {
        mPlayer = player;
    }

    /**
     * Sets the view the controller is shown in. A controller still shown in a previous anchor is
     * taken out of it first. The control is asked to fill the on-air line, so setMediaPlayer must
     * come first.
     */
    public void setAnchorView(ViewGroup view) {
        hide();
        mAnchor = view;
        mPlayer.setOnAir(mOnAir);
    }

    /**
     * Adds the controller to the bottom of the anchor, with the play/pause icon matching the
     * player. Does nothing before setAnchorView or while already shown.
     */
    public void show() {
        if (!mShowing && mAnchor != null) {
            updatePausePlay();
            FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT,
                    Gravity.BOTTOM);
            mAnchor.addView(this, params);
            mShowing = true;
        }
    }

    public void hide() {
        if (mShowing) {
            mAnchor.removeView(this);
            mShowing = false;
        }
    }

    public boolean isShowing() {
        return mShowing;
    }

    private void doPauseResume() {
        if (mPlayer.isPlaying()) {
            mPlayer.pause();
        } else {
            mPlayer.start();
        }
        updatePausePlay();
    }

    private void updatePausePlay() {
        // Pause is offered while playing, play otherwise.
        if (mPlayer.isPlaying()) {
            mPauseButton.setImageResource(android.R.drawable.ic_media_pause);
        } else {
            mPauseButton.setImageResource(android.R.drawable.ic_media_play);
        }
    }

    public interface MediaPlayerControl {
        void start();

        void pause();

        int getDuration();

        int getCurrentPosition();

        void seekTo(int pos);

        boolean isPlaying();

        int getBufferPercentage();

        boolean canPause();

        boolean canSeekBackward();

        boolean canSeekForward();

        boolean isFullScreen();

        void toggleFullScreen();

        void showEPG();

        void setOnAir(TextView textView);
    }
}
