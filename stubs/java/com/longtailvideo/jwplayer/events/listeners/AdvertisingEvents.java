// Stand-in for JW Player's AdvertisingEvents: the ad listeners.
package com.longtailvideo.jwplayer.events.listeners;

import com.longtailvideo.jwplayer.events.AdBreakEndEvent;
import com.longtailvideo.jwplayer.events.AdCompleteEvent;
import com.longtailvideo.jwplayer.events.AdPlayEvent;
import com.longtailvideo.jwplayer.events.AdSkippedEvent;

/**
 * Only four listeners here; the library has more, e.g. errors.
 */
public interface AdvertisingEvents {
  interface OnAdBreakEndListener {
    void onAdBreakEnd(AdBreakEndEvent event);
  }

  interface OnAdCompleteListener {
    void onAdComplete(AdCompleteEvent event);
  }

  interface OnAdPlayListener {
    void onAdPlay(AdPlayEvent event);
  }

  interface OnAdSkippedListener {
    void onAdSkipped(AdSkippedEvent event);
  }
}
