/*
 * Fills a TwoWayCustomNewsAdapter.ViewHolder with its image, title and description views, and
 * clears them on unbind. The description is bound to the view with id videoDateTV. unbind() works
 * only once, since it sets target to null and a second call throws.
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

public class TwoWayCustomNewsAdapter$ViewHolder_ViewBinding implements Unbinder {
  private TwoWayCustomNewsAdapter.ViewHolder target;

  @UiThread
  public TwoWayCustomNewsAdapter$ViewHolder_ViewBinding(TwoWayCustomNewsAdapter.ViewHolder target,
      View source) {
    this.target = target;

    target.imageView = Utils.findRequiredViewAsType(source, R.id.videoIcon, "field 'imageView'", ImageView.class);
    target.title = Utils.findRequiredViewAsType(source, R.id.videoTitleTV, "field 'title'", TextView.class);
    target.desc = Utils.findRequiredViewAsType(source, R.id.videoDateTV, "field 'desc'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    TwoWayCustomNewsAdapter.ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.imageView = null;
    target.title = null;
    target.desc = null;
  }
}
