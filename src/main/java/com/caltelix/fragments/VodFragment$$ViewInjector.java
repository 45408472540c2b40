/*
 * Binds the two view fields of VodFragment from a root view by resource id and clears them again
 * in reset. findRequiredView fails when a view is absent, and the quoted field names appear only
 * in that failure message.
 */
package com.caltelix.fragments;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.ButterKnife;

import com.caltelix.avenuestv.R;
import com.tt.whorlviewlibrary.WhorlView;

public class VodFragment$$ViewInjector<T extends VodFragment> implements ButterKnife.Injector<T> {
  @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.videoRecyclerView, "field 'mRecyclerView'");
    target.mRecyclerView = finder.castView(view, R.id.videoRecyclerView, "field 'mRecyclerView'");
    view = finder.findRequiredView(source, R.id.whorl2, "field 'whorlView'");
    target.whorlView = finder.castView(view, R.id.whorl2, "field 'whorlView'");
  }

  /**
   * Nulls both bound fields, so the fragment keeps no references to the views after reset.
   */
  @Override public void reset(T target) {
    target.mRecyclerView = null;
    target.whorlView = null;
  }
}
