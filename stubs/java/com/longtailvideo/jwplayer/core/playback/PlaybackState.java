// Stand-in for JW Player's PlaybackState: what is playing and where (times in ms).
package com.longtailvideo.jwplayer.core.playback;

public interface PlaybackState {
  /** The index of the playing playlist item. */
  int getCurrentItem();

  long getPosition();

  long getDuration();

  long getStartOffset();

  /** Readies playback for an interactive ad creative. */
  void prepareForInteractiveAd();
}
