/*
 * Binds LiveFragment's annotated view fields to the views of its inflated layout and wires the
 * play button's click to playButtonClick. Call inject after inflating and before touching the
 * fields; reset clears the same nine fields.
 */
package com.caltelix.livefragment;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.caltelix.avenuestv.R;

// Generated code from Butter Knife. Do not modify!
@SuppressWarnings("unchecked")
public class LiveFragment$$ViewInjector<T extends com.caltelix.livefragment.LiveFragment> implements ButterKnife.Injector<T> {

  /**
   * Each findRequiredView throws if its id is absent from source, so a layout lacking any of these
   * views fails at inject time rather than later. castView then casts the view to the field's
   * declared type.
   */
  @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.videoSurface, "field 'videoSurface'");
    target.videoSurface = finder.castView(view, R.id.videoSurface, "field 'videoSurface'");
    view = finder.findRequiredView(source, R.id.progress, "field 'progressBar'");
    target.progressBar = finder.castView(view, R.id.progress, "field 'progressBar'");
    view = finder.findRequiredView(source, R.id.videoSurfaceContainer, "field 'videoContainer'");
    target.videoContainer = finder.castView(view, R.id.videoSurfaceContainer, "field 'videoContainer'");
    view = finder.findRequiredView(source, R.id.twoWayNews, "field 'twoWayNews'");
    target.twoWayNews = finder.castView(view, R.id.twoWayNews, "field 'twoWayNews'");
    view = finder.findRequiredView(source, R.id.twoWayVideos, "field 'twoWayVideos'");
    target.twoWayVideos = finder.castView(view, R.id.twoWayVideos, "field 'twoWayVideos'");
    view = finder.findRequiredView(source, R.id.ll1, "field 'll1'");
    target.ll1 = finder.castView(view, R.id.ll1, "field 'll1'");
    view = finder.findRequiredView(source, R.id.ll2, "field 'll2'");
    target.ll2 = finder.castView(view, R.id.ll2, "field 'll2'");
    view = finder.findRequiredView(source, R.id.tvErrorNews, "field 'textViewServerError'");
    target.textViewServerError = finder.castView(view, R.id.tvErrorNews, "field 'textViewServerError'");
    view = finder.findRequiredView(source, R.id.progressNews, "field 'progressNews'");
    target.progressNews = finder.castView(view, R.id.progressNews, "field 'progressNews'");
    // The play button is looked up only to attach the click; the debouncing listener ignores
    // further clicks until the current one has been handled on the main thread.
    view = finder.findRequiredView(source, R.id.playButton, "method 'playButtonClick'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.playButtonClick();
        }
      });
  }

  /**
   * Only the fields are cleared; the click listener stays attached to the play button view.
   */
  @Override public void reset(T target) {
    target.videoSurface = null;
    target.progressBar = null;
    target.videoContainer = null;
    target.twoWayNews = null;
    target.twoWayVideos = null;
    target.ll1 = null;
    target.ll2 = null;
    target.textViewServerError = null;
    target.progressNews = null;
  }
}
