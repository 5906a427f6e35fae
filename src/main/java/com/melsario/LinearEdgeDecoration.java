/*
 * Pads only the two ends of a linear RecyclerView. Each call looks up the item's adapter position
 * and grants start padding to the first item, end padding to the last, and none to the rest.
 */
package com.melsario;

import android.graphics.Rect;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Adds startPadding (px) before the first item and endPadding (px) after the last one, along the
 * given orientation (RecyclerView.HORIZONTAL or VERTICAL).
 */
public class LinearEdgeDecoration extends RecyclerView.ItemDecoration {

    private final int mStartPadding;
    private final int mEndPadding;
    private final int mOrientation;

    public LinearEdgeDecoration(int startPadding, int endPadding, int orientation) {
        mStartPadding = startPadding;
        mEndPadding = endPadding;
        mOrientation = orientation;
    }

    @Override
    public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent,
                               @NonNull RecyclerView.State state) {
        // An item being removed can report NO_POSITION (-1), which matches neither end and so gets
        // no padding.
        int position = parent.getChildAdapterPosition(view);
        int start = position == 0 ? mStartPadding : 0;
        // With a single item, position 0 is also the last, so that item receives both paddings.
        int end = position == state.getItemCount() - 1 ? mEndPadding : 0;
        // Any orientation value other than HORIZONTAL is laid out as vertical, with padding on top
        // and bottom.
        if (mOrientation == RecyclerView.HORIZONTAL) {
            outRect.set(start, 0, end, 0);
        } else {
            outRect.set(0, start, 0, end);
        }
    }
}
