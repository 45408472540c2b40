// Stand-in for JW Player's AdSource: the ad client of an ad break, named as in the player's
// setup ("client": "vast" or "googima").
package com.longtailvideo.jwplayer.media.ads;

import java.util.Locale;

public enum AdSource {
  VAST("vast"), IMA("googima");

  private final String name;

  AdSource(String name) {
    this.name = name;
  }

  /** The source whose client name this is, in any case; IllegalArgumentException when none. */
  public static AdSource valueByName(String name) {
    for (AdSource source : values()) {
      if (source.name.equals(name.toLowerCase(Locale.US))) return source;
    }
    throw new IllegalArgumentException("No ad client named " + name);
  }
}
