/*
 * Feeds a ViewPager with cover images, one page per item of either a track list or a live-session
 * list. Whenever the track list is non-null it drives both the page count and the page content.
 * Only when it is null does the live-session list take its place. Each page is inflated from
 * item_player_image, loaded through ImageLoaderManager, added to the container and returned as its
 * own key.
 */
package com.melsario.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.viewpager.widget.PagerAdapter;

import com.melsario.ImageLoaderManager;
import com.melsario.R;
import com.melsario.kingdom.model.LiveSession;
import com.melsario.kingdom.model.Track;

import java.lang.ref.WeakReference;
import java.util.List;

public class PlayerPagerAdapter extends PagerAdapter {
    List<Track> mTrackList;
    List<LiveSession> mLiveSessionList;
    WeakReference<Context> mContext;
    LayoutInflater mLayoutInflater;

    public PlayerPagerAdapter(Context context, List<Track> trackList, List<LiveSession> liveSessionList) {
        this.mContext = new WeakReference<>(context);
        // The inflater is resolved once here from the constructor's context and reused for every
        // page.
        mLayoutInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        this.mTrackList = trackList;
        this.mLiveSessionList = liveSessionList;
    }

    @Override
    public int getCount() {
        if(mTrackList != null) {
            return mTrackList.size();
        } else if(mLiveSessionList != null) {
            return mLiveSessionList.size();
        } else {
            return 0;
        }
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        View itemView = mLayoutInflater.inflate(R.layout.item_player_image, container, false);
        ImageView imageTrackCover = itemView.findViewById(R.id.image_cover);

        if(mTrackList != null) {
            ImageLoaderManager.getInstance().loadTrackCoverWithRoundedCorner(mTrackList.get(position).getAlbum().getCoverImage(),
                    imageTrackCover, 10);
        } else {
            // Live-session pages reset the cover to wrap-content size and use a corner radius of
            // 8, against 10 for track covers.
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,
                    LinearLayout.LayoutParams.WRAP_CONTENT);

            imageTrackCover.setLayoutParams(layoutParams);
            ImageLoaderManager.getInstance().loadLiveRoomCoverWithRoundedCorner(mLiveSessionList.get(position).getPictureUrl(),
                    imageTrackCover, 8);
        }

        container.addView(itemView);
        return itemView;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        // The cast requires the inflated page root to be a LinearLayout.
        container.removeView((LinearLayout) object);
    }
}
