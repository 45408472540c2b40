/*
 * ButterKnife binding for VodFragment: it sets the fragment's mRecyclerView from the inflated
 * layout and clears it again on unbind.
 */
package com.caltelix.voddata;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.caltelix.avenuestv.R;

public class VodFragment_ViewBinding implements Unbinder {
  private VodFragment target;

  @UiThread
  public VodFragment_ViewBinding(VodFragment target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the layout has no videoRecyclerView or if it is not a
    // RecyclerView.
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.videoRecyclerView, "field 'mRecyclerView'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    VodFragment target = this.target;
    // A second unbind finds the target already null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRecyclerView = null;
  }
}
