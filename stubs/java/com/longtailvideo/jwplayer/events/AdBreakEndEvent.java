// Stand-in for JW Player's AdBreakEndEvent: told to the ad listeners when an ad break ends, with
// the client that served it.
package com.longtailvideo.jwplayer.events;

import com.longtailvideo.jwplayer.media.ads.AdSource;

public class AdBreakEndEvent {
  private final AdSource client;

  public AdBreakEndEvent(AdSource client) {
    this.client = client;
  }

  public AdSource getClient() {
    return client;
  }
}
