// Stand-in for the YouTube Android Player API's YouTubePlayer: the player handed to
// onInitializationSuccess, with the listener interfaces and constants the app uses.
package com.google.android.youtube.player;

public interface YouTubePlayer {
  int FULLSCREEN_FLAG_CONTROL_ORIENTATION = 1;
  int FULLSCREEN_FLAG_ALWAYS_FULLSCREEN_IN_LANDSCAPE = 4;

  enum PlayerStyle {
    DEFAULT
  }

  /** What hands out players: the YouTubePlayerView. */
  interface Provider {
    void initialize(String developerKey, OnInitializedListener listener);
  }

  interface OnInitializedListener {
    void onInitializationSuccess(Provider provider, YouTubePlayer player, boolean wasRestored);

    void onInitializationFailure(Provider provider, YouTubeInitializationResult errorReason);
  }

  interface OnFullscreenListener {
    void onFullscreen(boolean isFullscreen);
  }

  /** Loads the video and plays it. */
  void loadVideo(String videoId);

  void setPlayerStyle(PlayerStyle style);

  void setShowFullscreenButton(boolean show);

  void setFullscreenControlFlags(int flags);

  void addFullscreenControlFlag(int flag);

  void setFullscreen(boolean fullscreen);

  /** The listener told when the user enters or leaves fullscreen. */
  void setOnFullscreenListener(OnFullscreenListener listener);
}
