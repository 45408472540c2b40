// Stand-in for JW Player's JWPlayerView: keeps the item loaded, whether it plays and where it is
// (ms, counting on from the last seek while playing). It decodes no media: load() opens the
// item's URL on a background thread, takes the duration from an HLS playlist's #EXTINF lines
// (negative, the seekable window, for a live playlist without #EXT-X-ENDLIST),
// and reports an ErrorEvent to the error listeners on the main thread when the URL cannot be
// opened or answers with a status outside 2xx.
package com.longtailvideo.jwplayer;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import com.longtailvideo.jwplayer.events.ErrorEvent;
import com.longtailvideo.jwplayer.events.listeners.VideoPlayerEvents;
import com.longtailvideo.jwplayer.media.playlists.PlaylistItem;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class JWPlayerView extends FrameLayout {
  private final List<VideoPlayerEvents.OnErrorListener> errorListeners = new CopyOnWriteArrayList<>();
  private final Handler mainHandler = new Handler(Looper.getMainLooper());
  private boolean controls;
  private PlaylistItem item;
  private boolean playing;
  private long position;
  private long playingSince;
  private long duration;

  public JWPlayerView(Context context) {
    super(context);
  }

  public JWPlayerView(Context context, AttributeSet attrs) {
    super(context, attrs);
  }

  public void setControls(boolean controls) {
    this.controls = controls;
  }

  public void addOnErrorListener(VideoPlayerEvents.OnErrorListener listener) {
    errorListeners.add(listener);
  }

  public void load(final PlaylistItem item) {
    this.item = item;
    playing = false;
    position = 0;
    duration = 0;
    new Thread(new Runnable() {
      @Override public void run() {
        open(item);
      }
    }).start();
  }

  public void play() {
    if (!playing) {
      playing = true;
      playingSince = SystemClock.elapsedRealtime();
    }
  }

  public void seek(long position) {
    this.position = position;
    playingSince = SystemClock.elapsedRealtime();
  }

  public long getPosition() {
    long now = playing ? position + SystemClock.elapsedRealtime() - playingSince : position;
    return duration > 0 ? Math.min(now, duration) : now;
  }

  /**
   * The item's length in ms, minus the seekable window for a live stream; 0 while it is not known
   * (not yet read, or not an HLS playlist).
   */
  public long getDuration() {
    return duration;
  }

  private static boolean isPlaylist(HttpURLConnection connection) {
    String type = connection.getContentType();
    return (type != null && type.toLowerCase().contains("mpegurl"))
        || connection.getURL().getPath().endsWith(".m3u8");
  }

  private void open(final PlaylistItem item) {
    String error = null;
    double seconds = 0;
    boolean ended = false;
    try {
      HttpURLConnection connection = (HttpURLConnection) new URL(item.getFile()).openConnection();
      try {
        int status = connection.getResponseCode();
        if (status < 200 || status > 299) {
          error = "Cannot load " + item.getFile() + ": HTTP " + status;
        } else if (isPlaylist(connection)) {
          BufferedReader reader = new BufferedReader(new InputStreamReader(connection.getInputStream(), "UTF-8"));
          for (String line; (line = reader.readLine()) != null; ) {
            if (line.startsWith("#EXTINF:")) {
              seconds += Double.parseDouble(line.substring(8).split(",")[0].trim());
            } else if (line.startsWith("#EXT-X-ENDLIST")) {
              ended = true;
            }
          }
        }
      } finally {
        connection.disconnect();
      }
    } catch (IOException | RuntimeException e) {
      error = "Cannot load " + item.getFile() + ": " + e;
    }
    final String message = error;
    // A live stream (no end tag) reports its seekable window as a negative duration.
    final long length = Math.round(seconds * 1000) * (ended ? 1 : -1);
    mainHandler.post(new Runnable() {
      @Override public void run() {
        if (JWPlayerView.this.item != item) return;
        if (message == null) {
          duration = length;
          return;
        }
        position = getPosition();
        playing = false;
        for (VideoPlayerEvents.OnErrorListener listener : errorListeners) {
          listener.onError(new ErrorEvent(message));
        }
      }
    });
  }
}
