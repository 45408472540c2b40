/*
 * Binds six views of the News fragment's layout to its fields and clears them again. inject looks
 * up each view by id in source through the Finder, which also casts it to the field's type, and
 * reset sets the same six fields back to null.
 */
package com.caltelix.fragments;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.caltelix.avenuestv.R;
import com.tt.whorlviewlibrary.WhorlView;

public class News$$ViewInjector<T extends News> implements ButterKnife.Injector<T> {
    public void inject(ButterKnife.Finder finder, T target, Object source) {
        View view;
        // Ids and field names differ here: videoRecyclerView fills epgRecyclerView and puraiView
        // fills fml, so match fields by id. The quoted text names the field when the Finder
        // reports a failed lookup or cast.
        view = finder.findRequiredView(source, R.id.videoRecyclerView, "field 'epgRecyclerView'");
        target.epgRecyclerView = (RecyclerView) finder.castView(view, R.id.videoRecyclerView, "field 'epgRecyclerView'");

        view = finder.findRequiredView(source, R.id.titleTV, "field 'tvTitle'");
        target.tvTitle = (TextView) finder.castView(view, R.id.titleTV, "field 'tvTitle'");

        view = finder.findRequiredView(source, R.id.imageView, "field 'image'");
        target.image = (ImageView) finder.castView(view, R.id.imageView, "field 'image'");

        view = finder.findRequiredView(source, R.id.whorl2, "field 'whorlView'");
        target.whorlView = (WhorlView) finder.castView(view, R.id.whorl2, "field 'whorlView'");

        view = finder.findRequiredView(source, R.id.ll1, "field 'll1'");
        target.ll1 = (LinearLayout) finder.castView(view, R.id.ll1, "field 'll1'");

        view = finder.findRequiredView(source, R.id.puraiView, "field 'fml'");
        target.fml = (FrameLayout) finder.castView(view, R.id.puraiView, "field 'fml'");
    }

    /**
     * Must clear every field that inject sets.
     */
    public void reset(T target) {
        target.epgRecyclerView = null;
        target.tvTitle = null;
        target.image = null;
        target.whorlView = null;
        target.ll1 = null;
        target.fml = null;
    }
}
