// Stand-in for JW Player's AdSkippedEvent: told to the ad listeners, with the creative's MIME type.
package com.longtailvideo.jwplayer.events;

public class AdSkippedEvent {
  private final String creativeType;

  public AdSkippedEvent(String creativeType) {
    this.creativeType = creativeType;
  }

  public String getCreativeType() {
    return creativeType;
  }
}
