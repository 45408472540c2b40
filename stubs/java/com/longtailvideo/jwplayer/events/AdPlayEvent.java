// Stand-in for JW Player's AdPlayEvent: told to the ad listeners, with the creative's MIME type.
package com.longtailvideo.jwplayer.events;

public class AdPlayEvent {
  private final String creativeType;

  public AdPlayEvent(String creativeType) {
    this.creativeType = creativeType;
  }

  public String getCreativeType() {
    return creativeType;
  }
}
