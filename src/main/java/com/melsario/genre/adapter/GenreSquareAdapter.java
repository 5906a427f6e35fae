/*
 * Shows genres as square tiles with a name and cover, reporting taps to a RadioListener. The
 * layout is fixed per adapter by the type passed to the constructor, horizontal or vertical,
 * rather than per item, so one adapter never mixes the two. The adapter itself is each tile's
 * touch listener, shrinking it while pressed and bouncing it back on release. Down and up events
 * stay unconsumed so the click still reaches the listener.
 */
package com.melsario.genre.adapter;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.melsario.ImageLoaderManager;
import com.melsario.R;
import com.melsario.interfaces.listeners.RadioListener;
import com.melsario.kingdom.model.Genre;

import java.util.List;

public class GenreSquareAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> implements View.OnTouchListener {

    /**
     * Values for the constructor's type argument; they pick the tile layout, not a RecyclerView
     * view type.
     */
    public static final int TYPE_HORIZONTAL = 0;
    public static final int TYPE_VERTICAL = 1;

    /**
     * Raw list whose elements are cast to Genre when bound; null gives zero items. The fields are
     * protected, so subclasses can read them.
     */
    protected List mItems;
    protected RadioListener mListener;
    protected int mType;

    public GenreSquareAdapter(List items, RadioListener listener, int type) {
        mItems = items;
        mListener = listener;
        mType = type;
    }

    /**
     * Ignores viewType and branches on mType: TYPE_HORIZONTAL inflates item_square_horizontal, and
     * any other value, TYPE_VERTICAL or an unknown number such as 5, inflates
     * item_square_vertical. Both layouts need image_cover and text_title for ViewHolder's lookups
     * to succeed.
     */
    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view;

        if (mType == TYPE_HORIZONTAL) {
            view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_square_horizontal, parent, false);
        } else {
            view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_square_vertical, parent, false);
        }

        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        final Genre item = (Genre) mItems.get(position);
        ViewHolder viewHolder = (ViewHolder) holder;

        holder.itemView.setOnTouchListener(this);
        // Passes the Genre and the position captured at this bind to the RadioListener.
        holder.itemView.setOnClickListener(view -> mListener.onClicked(item, position));
        viewHolder.mTextTitle.setText(item.getName());
        ImageLoaderManager.getInstance().loadPlaylistCover(item.getAvatarImage(), viewHolder.mImageCover);
    }

    @Override
    public int getItemCount() {
        // A null list reports zero items, so RecyclerView never asks onBindViewHolder to read from
        // it.
        return (mItems != null) ? mItems.size() : 0;
    }

    /**
     * Down starts a 200 ms shrink to 0.96 and returns false; up starts a 480 ms bounce and returns
     * false; ACTION_CANCEL restores scale 1.0 over 200 ms and, like every other action, returns
     * true.
     */
    @Override
    public boolean onTouch(View view, MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                view.animate().cancel();
                view.animate().scaleY(0.96F).scaleX(0.96F).setDuration(200).start();
                return false;
            case MotionEvent.ACTION_UP:
                ObjectAnimator scaleUpX = ObjectAnimator.ofFloat(view, "scaleX", 1.03F);
                scaleUpX.setDuration(160).setRepeatCount(0);
                ObjectAnimator scaleUpY = ObjectAnimator.ofFloat(view, "scaleY", 1.03F);
                scaleUpY.setDuration(160).setRepeatCount(0);

                ObjectAnimator scaleDownX = ObjectAnimator.ofFloat(view, "scaleX", 0.985F);
                scaleDownX.setDuration(160).setRepeatCount(0);
                ObjectAnimator scaleDownY = ObjectAnimator.ofFloat(view, "scaleY", 0.985F);
                scaleDownY.setDuration(160).setRepeatCount(0);

                ObjectAnimator scaleOriginalX = ObjectAnimator.ofFloat(view, "scaleX", 1F);
                scaleOriginalX.setDuration(160).setRepeatCount(0);
                ObjectAnimator scaleOriginalY = ObjectAnimator.ofFloat(view, "scaleY", 1F);
                scaleOriginalY.setDuration(160).setRepeatCount(0);

                // Bounce: scale up, then down slightly, then back to normal
                AnimatorSet scaleSet = new AnimatorSet();
                // with() starts both up-scales together; each after() then waits only for its own
                // axis, chaining 1.03 to 0.985 to 1.0 in 160 ms steps.
                scaleSet.play(scaleUpX).with(scaleUpY);
                scaleSet.play(scaleDownX).after(scaleUpX);
                scaleSet.play(scaleDownY).after(scaleUpY);
                scaleSet.play(scaleOriginalX).after(scaleDownX);
                scaleSet.play(scaleOriginalY).after(scaleDownY);
                scaleSet.start();

                return false;
            case MotionEvent.ACTION_CANCEL:
                view.animate().scaleY(1F).scaleX(1F).setDuration(200).start();
                break;
        }

        return true;
    }

    /**
     * One holder class serves both layouts, looking up the same two ids in either one.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {

        public ImageView mImageCover;
        public TextView mTextTitle;

        public ViewHolder(View view) {
            super(view);
            mImageCover = view.findViewById(R.id.image_cover);
            mTextTitle = view.findViewById(R.id.text_title);
        }
    }
}
