// Stand-in for JW Player's ErrorEvent: the player could not play what it was given.
package com.longtailvideo.jwplayer.events;

public class ErrorEvent {
  private final String message;

  public ErrorEvent(String message) {
    this.message = message;
  }

  public String getMessage() {
    return message;
  }
}
