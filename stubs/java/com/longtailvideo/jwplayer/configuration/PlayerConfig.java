// Stand-in for JW Player's PlayerConfig: the player's setup, here whether it shows its controls.
package com.longtailvideo.jwplayer.configuration;

public class PlayerConfig {
  private final boolean controls;

  public PlayerConfig(boolean controls) {
    this.controls = controls;
  }

  public boolean getControls() {
    return controls;
  }
}
