// Stand-in for JW Player's AdEventDispatcher: hands each ad event to the listeners added for it.
package com.longtailvideo.jwplayer.core.events;

import com.longtailvideo.jwplayer.events.AdBreakEndEvent;
import com.longtailvideo.jwplayer.events.AdCompleteEvent;
import com.longtailvideo.jwplayer.events.AdPlayEvent;
import com.longtailvideo.jwplayer.events.AdSkippedEvent;
import com.longtailvideo.jwplayer.events.listeners.AdvertisingEvents;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class AdEventDispatcher {
  private final List<AdvertisingEvents.OnAdBreakEndListener> breakEndListeners = new CopyOnWriteArrayList<>();
  private final List<AdvertisingEvents.OnAdCompleteListener> completeListeners = new CopyOnWriteArrayList<>();
  private final List<AdvertisingEvents.OnAdPlayListener> playListeners = new CopyOnWriteArrayList<>();
  private final List<AdvertisingEvents.OnAdSkippedListener> skippedListeners = new CopyOnWriteArrayList<>();

  public void addListener(AdvertisingEvents.OnAdBreakEndListener listener) {
    breakEndListeners.add(listener);
  }

  public void addListener(AdvertisingEvents.OnAdCompleteListener listener) {
    completeListeners.add(listener);
  }

  public void addListener(AdvertisingEvents.OnAdPlayListener listener) {
    playListeners.add(listener);
  }

  public void addListener(AdvertisingEvents.OnAdSkippedListener listener) {
    skippedListeners.add(listener);
  }

  public void dispatch(AdBreakEndEvent event) {
    for (AdvertisingEvents.OnAdBreakEndListener listener : breakEndListeners) listener.onAdBreakEnd(event);
  }

  public void dispatch(AdCompleteEvent event) {
    for (AdvertisingEvents.OnAdCompleteListener listener : completeListeners) listener.onAdComplete(event);
  }

  public void dispatch(AdPlayEvent event) {
    for (AdvertisingEvents.OnAdPlayListener listener : playListeners) listener.onAdPlay(event);
  }

  public void dispatch(AdSkippedEvent event) {
    for (AdvertisingEvents.OnAdSkippedListener listener : skippedListeners) listener.onAdSkipped(event);
  }
}
