// Stand-in for JW Player's PlayerState: the model of the player, whose media player tells how much
// of the item is buffered.
package com.longtailvideo.jwplayer.model;

public class PlayerState {
  /** The media player under the model. */
  public interface MediaPlayer {
    int getBufferedPercentage();
  }

  public final MediaPlayer player;

  public PlayerState(MediaPlayer player) {
    this.player = player;
  }
}
