/*
 * Binds DvrActivity's three view fields to layout views by id and sets them back to null on
 * unbind.
 */
package com.caltelix.dvr;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.caltelix.avenuestv.R;

import se.emilsjolander.stickylistheaders.StickyListHeadersListView;

public class DvrActivity_ViewBinding implements Unbinder {
  private DvrActivity target;

  @UiThread
  public DvrActivity_ViewBinding(DvrActivity target) {
    // Uses the window's decor view as the root, so the ids are searched across the whole activity
    // window.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public DvrActivity_ViewBinding(DvrActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType throws when the id is absent or the view has another type; the quoted
    // field name appears in that message.
    target.stickyListHeadersListView = Utils.findRequiredViewAsType(source, R.id.dvr_list, "field 'stickyListHeadersListView'", StickyListHeadersListView.class);
    target.errorLayout = Utils.findRequiredViewAsType(source, R.id.errorLayout, "field 'errorLayout'", FrameLayout.class);
    target.retry = Utils.findRequiredViewAsType(source, R.id.retry, "field 'retry'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    DvrActivity target = this.target;
    // A second unbind throws. target is cleared before the fields, so the binding holds no
    // reference afterwards.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.stickyListHeadersListView = null;
    target.errorLayout = null;
    target.retry = null;
  }
}
