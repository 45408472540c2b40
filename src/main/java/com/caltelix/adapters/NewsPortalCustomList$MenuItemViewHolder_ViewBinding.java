/*
 * Wires a news row's title, description and image views into a
 * NewsPortalCustomList.MenuItemViewHolder and clears them again. The constructor fills the three
 * fields by id from the row root. unbind() releases the holder and nulls those fields, and a
 * repeated call throws because target is already null.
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

public class NewsPortalCustomList$MenuItemViewHolder_ViewBinding implements Unbinder {
  private NewsPortalCustomList.MenuItemViewHolder target;

  @UiThread
  public NewsPortalCustomList$MenuItemViewHolder_ViewBinding(NewsPortalCustomList.MenuItemViewHolder target,
      View source) {
    this.target = target;

    // A missing id or a mismatched view class throws, with the field name in the message.
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.newsTitleTV, "field 'tvTitle'", TextView.class);
    target.tvDesc = Utils.findRequiredViewAsType(source, R.id.newsDescTv, "field 'tvDesc'", TextView.class);
    target.imageView = Utils.findRequiredViewAsType(source, R.id.newsIcon, "field 'imageView'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    NewsPortalCustomList.MenuItemViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvTitle = null;
    target.tvDesc = null;
    target.imageView = null;
  }
}
