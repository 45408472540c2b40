// Stand-in for JW Player's AdPosition: where an ad plays against the content ("adposition":
// pre, mid or post); UNKNOWN when not said.
package com.longtailvideo.jwplayer.media.ads;

public enum AdPosition {
  PRE, MID, POST, UNKNOWN
}
