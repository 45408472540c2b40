/*
 * Binds the activity's list and player views by id onto its fields, and clears them again on
 * unbind. Both views are required, so a layout missing either id fails at bind time. A second call
 * to unbind throws, because the first call clears the target.
 */
package com.caltelix.youtubeplaylistdetail;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.google.android.youtube.player.YouTubePlayerView;
import com.caltelix.avenuestv.R;

public class PlaylistPlayerActivity_ViewBinding implements Unbinder {
  private PlaylistPlayerActivity target;

  @UiThread
  public PlaylistPlayerActivity_ViewBinding(PlaylistPlayerActivity target) {
    // Without an explicit source, views are searched in the activity's whole window decor view.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public PlaylistPlayerActivity_ViewBinding(PlaylistPlayerActivity target, View source) {
    this.target = target;

    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.videoRecyclerView, "field 'mRecyclerView'", RecyclerView.class);
    target.youTubePlayerView = Utils.findRequiredViewAsType(source, R.id.youtube_view, "field 'youTubePlayerView'", YouTubePlayerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PlaylistPlayerActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRecyclerView = null;
    target.youTubePlayerView = null;
  }
}
