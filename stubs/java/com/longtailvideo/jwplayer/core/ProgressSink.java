// Stand-in for JW Player's ProgressSink: receives the progress the periodic reporters read
// (times in seconds).
package com.longtailvideo.jwplayer.core;

public interface ProgressSink {
  void onTimeUpdate(int item, double position, double start, double duration);

  void onBufferUpdate(int item, int bufferedPercent, double position, double start, double duration);
}
