// Stand-in for JW Player's VideoPlayerEvents: the player listeners the app adds.
package com.longtailvideo.jwplayer.events.listeners;

import com.longtailvideo.jwplayer.events.ErrorEvent;

public interface VideoPlayerEvents {
  interface OnErrorListener {
    void onError(ErrorEvent errorEvent);
  }
}
