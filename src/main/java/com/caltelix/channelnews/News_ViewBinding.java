/*
 * Binds each view field of a News fragment from its inflated layout, then clears them on unbind.
 * The constructor looks up every view by id and casts it to the field's type, and unbind nulls the
 * same fields. A binding serves one target and can be unbound once.
 */
package com.caltelix.channelnews;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.caltelix.avenuestv.R;
import com.tt.whorlviewlibrary.WhorlView;

public class News_ViewBinding implements Unbinder {
    private News target;

    /**
     * Utils.findRequiredViewAsType throws if an id is missing from the source view or has a
     * different type, so a layout lacking any of these seven views fails here.
     */
    @UiThread
    public News_ViewBinding(News target, View source) {
        this.target = target;

        // The quoted field names only appear in that exception message.
        target.epgRecyclerView = Utils.findRequiredViewAsType(source, R.id.videoRecyclerView, "field 'epgRecyclerView'", RecyclerView.class);
        target.tvTitle = Utils.findRequiredViewAsType(source, R.id.titleTV, "field 'tvTitle'", TextView.class);
        target.image = Utils.findRequiredViewAsType(source, R.id.imageView, "field 'image'", ImageView.class);
        target.whorlView = Utils.findRequiredViewAsType(source, R.id.whorl2, "field 'whorlView'", WhorlView.class);
        target.ll1 = Utils.findRequiredViewAsType(source, R.id.ll1, "field 'll1'", LinearLayout.class);
        target.fml = Utils.findRequiredViewAsType(source, R.id.puraiView, "field 'fml'", FrameLayout.class);
        target.progressBar = Utils.findRequiredViewAsType(source, com.google.android.gms.R.id.progressBar, "field 'progressBar'", ProgressBar.class);
    }

    /**
     * Clears the target reference first, so a second unbind call throws IllegalStateException
     * instead of running again.
     */
    @Override
    @CallSuper
    public void unbind() {
        News target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.epgRecyclerView = null;
        target.tvTitle = null;
        target.image = null;
        target.whorlView = null;
        target.ll1 = null;
        target.fml = null;
        target.progressBar = null;
    }
}
