/*
 * Looks up the recycler view by id in the inflated layout and assigns it to the fragment. unbind
 * clears that field and the stored target, so calling unbind twice throws IllegalStateException.
 */
package com.melsario.discover.fragment;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.melsario.R;

public class LiveUgcFragment_ViewBinding implements Unbinder {
    private LiveUgcFragment target;

    public LiveUgcFragment_ViewBinding(LiveUgcFragment target, View source) {
        this.target = target;

        target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'mRecyclerView'", RecyclerView.class);
    }

    @Override
    public void unbind() {
        LiveUgcFragment target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mRecyclerView = null;
    }
}
