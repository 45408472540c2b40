// Stand-in for JW Player's ReleaseInfo: the build of the player library, here this stand-in.
package com.longtailvideo.jwplayer;

public final class ReleaseInfo {
  public static final String BUILD = "stand-in";

  private ReleaseInfo() {
  }
}
