// Stand-in for the YouTube Android Player API's YouTubePlayerView: initialize() reports, on the
// main thread, a player that shows the id of the video it was last told to load (no video is
// streamed), or a failure when no developer key is given.
package com.google.android.youtube.player;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.TextView;

public class YouTubePlayerView extends FrameLayout implements YouTubePlayer.Provider {
  private final TextView videoText;
  private Player player;

  public YouTubePlayerView(Context context) {
    this(context, null);
  }

  public YouTubePlayerView(Context context, AttributeSet attrs) {
    this(context, attrs, 0);
  }

  public YouTubePlayerView(Context context, AttributeSet attrs, int defStyle) {
    super(context, attrs, defStyle);
    videoText = new TextView(context);
    videoText.setGravity(Gravity.CENTER);
    addView(videoText, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
  }

  @Override
  public void initialize(final String developerKey, final YouTubePlayer.OnInitializedListener listener) {
    new Handler(Looper.getMainLooper()).post(new Runnable() {
      @Override public void run() {
        if (TextUtils.isEmpty(developerKey)) {
          listener.onInitializationFailure(YouTubePlayerView.this, YouTubeInitializationResult.DEVELOPER_KEY_INVALID);
          return;
        }
        if (player == null) {
          player = new Player();
        }
        listener.onInitializationSuccess(YouTubePlayerView.this, player, false);
      }
    });
  }

  /** The player of this view: keeps its settings and the video it plays, which the view shows. */
  private final class Player implements YouTubePlayer {
    private PlayerStyle style = PlayerStyle.DEFAULT;
    private boolean showFullscreenButton;
    private int fullscreenControlFlags;
    private boolean fullscreen;
    private OnFullscreenListener fullscreenListener;

    @Override public void loadVideo(String videoId) {
      videoText.setText(videoId);
    }

    @Override public void setPlayerStyle(PlayerStyle style) {
      this.style = style;
    }

    @Override public void setShowFullscreenButton(boolean show) {
      showFullscreenButton = show;
    }

    @Override public void setFullscreenControlFlags(int flags) {
      fullscreenControlFlags = flags;
    }

    @Override public void addFullscreenControlFlag(int flag) {
      fullscreenControlFlags |= flag;
    }

    @Override public void setFullscreen(boolean fullscreen) {
      this.fullscreen = fullscreen;
    }

    @Override public void setOnFullscreenListener(OnFullscreenListener listener) {
      fullscreenListener = listener;
    }
  }
}
