/*
 * Shows user profiles as rows with a name and a rounded avatar image, and reports taps to a
 * UserProfileListener with the profile and its bind-time position. Each row uses this adapter as
 * its touch listener, which plays the same press shrink and release bounce as the track list while
 * letting clicks through. Items are cast to UserProfile when bound, and a null list shows no rows.
 */
package com.melsario.adapters;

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
import com.melsario.interfaces.listeners.UserProfileListener;
import com.melsario.kingdom.model.UserProfile;

import java.util.List;

public class UserProfileCircleAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> implements View.OnTouchListener {

    public static final int TYPE_HORIZONTAL = 0;
    public static final int TYPE_VERTICAL = 1;
    /**
     * Raw list; each element must be a UserProfile or binding throws ClassCastException.
     */
    protected List mItems;
    protected UserProfileListener mListener;

    public UserProfileCircleAdapter(List items, UserProfileListener listener) {
        mItems = items;
        mListener = listener;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_user_profile_circle, parent, false);
        return new UserProfileCircleAdapter.ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, final int position) {
        final UserProfile userProfile = (UserProfile) mItems.get(position);

        final UserProfileCircleAdapter.ViewHolder deviceHolder = (UserProfileCircleAdapter.ViewHolder) holder;
        // Touch and click listeners are reset on each bind because holders are recycled; the click
        // lambda keeps this bind's profile and position.
        deviceHolder.itemView.setOnTouchListener(this);
        deviceHolder.itemView.setOnClickListener(view -> {
            mListener.onClicked(userProfile, position);
        });
        deviceHolder.mTextTitle.setText(userProfile.getName());
        // Uses the large avatar variant; getAvatarImage must be non-null for every profile.
        ImageLoaderManager.getInstance().loadImageWithRoundedCorner(userProfile.getAvatarImage().large, deviceHolder.mImageCover);
    }

    @Override
    public int getItemCount() {
        if (mItems != null) return mItems.size();
        return 0;
    }

    /**
     * Inner, not static, so each holder keeps a reference to its adapter; it caches the row's
     * child views after one lookup.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {
        public ImageView mImageCover;
        public TextView mTextTitle;
        public TextView mTextDescription;

        public ViewHolder(View view) {
            super(view);
            mImageCover = view.findViewById(R.id.image_cover);
            mTextTitle = view.findViewById(R.id.text_title);
            mTextDescription = view.findViewById(R.id.text_description);
        }
    }

    /**
     * DOWN and UP return false so the view's click handling still runs; CANCEL and all other
     * actions return true and stop there.
     */
    @Override
    public boolean onTouch(View view, MotionEvent motionEvent) {
        switch (motionEvent.getAction()) {
            case (MotionEvent.ACTION_DOWN):
                // Stops any running release animation before shrinking to 0.96 over 200 ms.
                view.animate().cancel();
                view.animate().scaleY(0.96f).scaleX(0.96f).setDuration(200).start();
                return false;
            case (MotionEvent.ACTION_CANCEL):
                // A cancelled gesture eases back to full size over 200 ms.
                view.animate().scaleY(1f).scaleX(1f).setDuration(200).start();
                return true;
            case (MotionEvent.ACTION_UP):
                ObjectAnimator scaleUpX = ObjectAnimator.ofFloat(view, "scaleX", 1.03f);
                scaleUpX.setDuration(160).setRepeatCount(0);
                ObjectAnimator scaleUpY = ObjectAnimator.ofFloat(view, "scaleY", 1.03f);
                scaleUpY.setDuration(160).setRepeatCount(0);
                ObjectAnimator scaleDownX = ObjectAnimator.ofFloat(view, "scaleX", 0.985f);
                scaleDownX.setDuration(160).setRepeatCount(0);
                ObjectAnimator scaleDownY = ObjectAnimator.ofFloat(view, "scaleY", 0.985f);
                scaleDownY.setDuration(160).setRepeatCount(0);
                ObjectAnimator scaleNormalX = ObjectAnimator.ofFloat(view, "scaleX", 1f);
                scaleNormalX.setDuration(160).setRepeatCount(0);
                ObjectAnimator scaleNormalY = ObjectAnimator.ofFloat(view, "scaleY", 1f);
                scaleNormalY.setDuration(160).setRepeatCount(0);
                // Release bounce: 1.03, then 0.985, then back to 1, three 160 ms steps per axis
                // for 480 ms in total.
                AnimatorSet animatorSet = new AnimatorSet();
                animatorSet.play(scaleUpX).with(scaleUpY);
                animatorSet.play(scaleDownX).after(scaleUpX);
                animatorSet.play(scaleDownY).after(scaleUpY);
                animatorSet.play(scaleNormalX).after(scaleDownX);
                animatorSet.play(scaleNormalY).after(scaleDownY);
                animatorSet.start();
                return false;
        }
        return true;
    }

}
