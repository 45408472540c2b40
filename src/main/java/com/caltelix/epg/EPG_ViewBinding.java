/*
 * Looks up the three EPG views in the inflated layout and stores them in the fragment's fields;
 * unbind clears those fields again.
 */
package com.caltelix.epg;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.caltelix.avenuestv.R;

public class EPG_ViewBinding implements Unbinder {
  private EPG target;

  @UiThread
  public EPG_ViewBinding(EPG target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is missing from the layout or its view is not of the
    // given type.
    target.epgRecyclerView = Utils.findRequiredViewAsType(source, R.id.epgRecyclerView, "field 'epgRecyclerView'", ListView.class);
    target.programGuide = Utils.findRequiredViewAsType(source, R.id.programGuide, "field 'programGuide'", TextView.class);
    target.progressBar = Utils.findRequiredViewAsType(source, R.id.progressBar, "field 'progressBar'", ProgressBar.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    EPG target = this.target;
    // A second unbind throws, because the first one set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.epgRecyclerView = null;
    target.programGuide = null;
    target.progressBar = null;
  }
}
