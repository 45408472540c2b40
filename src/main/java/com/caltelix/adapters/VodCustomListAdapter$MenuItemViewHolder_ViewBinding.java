/*
 * Links a VodCustomListAdapter.MenuItemViewHolder to the title, date, view count and thumbnail
 * views inside one item layout. The constructor looks up all four by id and stores them in the
 * holder. unbind nulls them and drops the holder reference.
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

public class VodCustomListAdapter$MenuItemViewHolder_ViewBinding implements Unbinder {
  private VodCustomListAdapter.MenuItemViewHolder target;

  @UiThread
  public VodCustomListAdapter$MenuItemViewHolder_ViewBinding(VodCustomListAdapter.MenuItemViewHolder target,
      View source) {
    this.target = target;

    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.videoTitleTV, "field 'tvTitle'", TextView.class);
    target.tvDate = Utils.findRequiredViewAsType(source, R.id.videoDateTV, "field 'tvDate'", TextView.class);
    // A missing id, or a view of another class, makes this lookup throw, naming the field from the
    // quoted text.
    target.tvViews = Utils.findRequiredViewAsType(source, R.id.videoViewsTV, "field 'tvViews'", TextView.class);
    target.imageView = Utils.findRequiredViewAsType(source, R.id.videoIcon, "field 'imageView'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    VodCustomListAdapter.MenuItemViewHolder target = this.target;
    // A second unbind finds target already null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvTitle = null;
    target.tvDate = null;
    target.tvViews = null;
    target.imageView = null;
  }
}
