// Stand-in for JW Player's PlaylistItem: one media item, given by the URL of its file.
package com.longtailvideo.jwplayer.media.playlists;

public class PlaylistItem {
  private final String file;

  public PlaylistItem(String file) {
    this.file = file;
  }

  public String getFile() {
    return file;
  }
}
