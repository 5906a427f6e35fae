/*
 * Connects BaseBrowseSongFragment's annotated fields and click handlers to views found in a
 * layout, and undoes that on unbind. The constructor looks up each required view by id, assigns it
 * to the fragment's fields, and attaches debouncing click listeners that call onHeaderClicked and
 * onShuffleAll. The two clickable views are kept in fields so unbind can detach their listeners.
 * unbind nulls the target first, so a second call throws.
 */
package com.melsario.browse.components;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.melsario.R;

public class BaseBrowseSongFragment_ViewBinding implements Unbinder {
    private BaseBrowseSongFragment target;

    /**
     * Views holding click listeners, kept only so unbind can remove them.
     */
    private View view2131361963;
    private View view2131362261;

    @UiThread
    public BaseBrowseSongFragment_ViewBinding(final BaseBrowseSongFragment target, View source) {
        this.target = target;

        View view;
        // layout_header is both the mHeader field and the header click target, so one lookup
        // serves both; findRequiredView fails if the id is absent from the layout.
        view = Utils.findRequiredView(source, R.id.layout_header, "field 'mHeader' and method 'onHeaderClicked'");
        target.mHeader = Utils.castView(view, R.id.layout_header, "field 'mHeader'", RelativeLayout.class);
        view2131362261 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onHeaderClicked();
            }
        });
        target.mImageIcon = Utils.findRequiredViewAsType(source, R.id.image_icon, "field 'mImageIcon'", ImageView.class);
        target.mTextTitle = Utils.findRequiredViewAsType(source, R.id.text_title, "field 'mTextTitle'", TextView.class);
        target.mImageArrow = Utils.findRequiredViewAsType(source, R.id.image_arrow,
                "field 'mImageArrow'", ImageView.class);
        target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerViewHorizontal,
                "field 'mRecyclerView'", RecyclerView.class);
        target.mView = Utils.findRequiredViewAsType(source, R.id.layout_button, "field 'mView'",
                RelativeLayout.class);

        // button_shuffle_all has no field; only its click is bound.
        view = Utils.findRequiredView(source, R.id.button_shuffle_all, "method 'onShuffleAll'");
        view2131361963 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onShuffleAll();
            }
        });
    }

    @CallSuper
    @Override
    public void unbind() {
        BaseBrowseSongFragment target = this.target;
        // target doubles as the bound flag: null means unbind already ran.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mHeader = null;
        target.mImageIcon = null;
        target.mTextTitle = null;
        target.mImageArrow = null;
        target.mRecyclerView = null;
        target.mView = null;

        view2131362261.setOnClickListener(null);
        view2131362261 = null;
        view2131361963.setOnClickListener(null);
        view2131361963 = null;
    }
}
