/*
 * Wires one playlist row's views into an ActualPlaylistCustomListAdapter.MenuItemViewHolder and
 * clears them again. The constructor looks up five views by id under the row root and stores them
 * in the holder's fields. unbind() then drops the holder and nulls those same fields, so it must
 * come after the constructor and can run only once.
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

public class ActualPlaylistCustomListAdapter$MenuItemViewHolder_ViewBinding implements Unbinder {
  private ActualPlaylistCustomListAdapter.MenuItemViewHolder target;

  @UiThread
  public ActualPlaylistCustomListAdapter$MenuItemViewHolder_ViewBinding(ActualPlaylistCustomListAdapter.MenuItemViewHolder target,
      View source) {
    this.target = target;

    // Each lookup finds the view and checks its class. A missing id or a different widget class
    // fails with an exception whose message names the field.
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.videoTitleTV, "field 'tvTitle'", TextView.class);
    target.tvDate = Utils.findRequiredViewAsType(source, R.id.videoDateTV, "field 'tvDate'", TextView.class);
    target.tvItemCount = Utils.findRequiredViewAsType(source, R.id.itemsCount, "field 'tvItemCount'", TextView.class);
    target.tvViews = Utils.findRequiredViewAsType(source, R.id.videoViewsTV, "field 'tvViews'", TextView.class);
    target.imageView = Utils.findRequiredViewAsType(source, R.id.videoIcon, "field 'imageView'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ActualPlaylistCustomListAdapter.MenuItemViewHolder target = this.target;
    // A second unbind() finds target already null and throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvTitle = null;
    target.tvDate = null;
    target.tvItemCount = null;
    target.tvViews = null;
    target.imageView = null;
  }
}
