/*
 * Fills the shared search-result row with UserProfile results: the profile name as title and the
 * large avatar as a rounded image. Tapping the row calls the UserProfileListener, and the more
 * button is hidden because profiles have no menu.
 */
package com.melsario.adapters;

import android.app.Activity;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.melsario.ImageLoaderManager;
import com.melsario.interfaces.listeners.UserProfileListener;
import com.melsario.kingdom.model.UserProfile;

import java.util.List;

public class SearchUserProfileAdapter extends SearchResultAdapter {

    Activity mActivity;
    UserProfileListener mListener;

    public SearchUserProfileAdapter(Activity activity, List items, UserProfileListener listener){
        super(items);
        mActivity=activity;
        mListener=listener;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        super.onBindViewHolder(holder, position);

        // Every item must be a UserProfile, because the cast is unchecked.
        final UserProfile userProfile = (UserProfile)mItems.get(position);
        SearchResultViewHolder SearchResultViewHolder=(SearchResultViewHolder) holder;

        SearchResultViewHolder.mViewSearchResult.setOnClickListener(v -> {
            mListener.onClicked(userProfile,position);
        });

        SearchResultViewHolder.mTextTitle.setText(userProfile.getName());

        // Stays null when the profile has no avatar object, and that null is then passed to the
        // image loader.
        String avatarImageUrl=null;
        if(userProfile.getAvatarImage()!=null){
            avatarImageUrl=userProfile.getAvatarImage().large;
        }
        ImageLoaderManager.getInstance().loadImageWithRoundedCorner(avatarImageUrl,SearchResultViewHolder.mImageCover);

       // Hidden on every bind, because these rows offer no bottom menu.
       SearchResultViewHolder.mButtonMore.setVisibility(View.GONE);
    }
}
