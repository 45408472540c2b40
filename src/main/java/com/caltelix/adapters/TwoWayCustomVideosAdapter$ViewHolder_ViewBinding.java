/*
 * Connects a TwoWayCustomVideosAdapter.ViewHolder to the views of one inflated list row, and later
 * releases them. The constructor fills the holder's image, title and date fields by id. unbind
 * clears them and may run only once.
 */
package com.caltelix.adapters;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.caltelix.avenuestv.R;

public class TwoWayCustomVideosAdapter$ViewHolder_ViewBinding implements Unbinder {
  private TwoWayCustomVideosAdapter.ViewHolder target;

  @UiThread
  public TwoWayCustomVideosAdapter$ViewHolder_ViewBinding(TwoWayCustomVideosAdapter.ViewHolder target,
      View source) {
    this.target = target;

    // Each lookup throws if the id is missing from source or the view is not of the given class;
    // the quoted text names the field in that error.
    target.imageView = Utils.findRequiredViewAsType(source, R.id.videoIcon, "field 'imageView'", ImageView.class);
    target.title = Utils.findRequiredViewAsType(source, R.id.videoTitleTV, "field 'title'", TextView.class);
    target.desc = Utils.findRequiredViewAsType(source, R.id.videoDateTV, "field 'desc'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    TwoWayCustomVideosAdapter.ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.imageView = null;
    target.title = null;
    target.desc = null;
  }
}
