/*
 * Displays "for you" playlists in a RecyclerView. Each row gets a title background and a vinyl
 * background from two parallel color tables, resolved from resources once at construction. A type
 * string on each PlaylistForYou selects how the cover loads and which PlaylistForYouListener
 * callback a tap fires. Colors rotate through a counter advanced on every bind, so a row's colors
 * follow bind order rather than its position.
 */
package com.melsario.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.melsario.ImageLoaderManager;
import com.melsario.R;
import com.melsario.kingdom.model.PlaylistForYou;

import java.util.List;

public class PlaylistForYouAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * Compared against getType() with equals. A type matching neither constant gets no cover load,
     * and its click calls nothing.
     */
    static String TYPE_MELSARIO_PLAYLIST = "melsario_playlist";
    static String TYPE_CREATOR_PLAYLIST = "creator_playlist";

    protected List mItems;
    protected PlaylistForYouListener mListener;
    protected Context mContext;
    /**
     * Shared bind counter indexing both color arrays. It cycles from 0 to 7 and is reset only in
     * onBindViewHolder.
     */
    int colorPosition = 0;
    protected int[] tittleColors;
    protected int[] vinylColors;

    public PlaylistForYouAdapter(List items, Context context, PlaylistForYouListener listener) {
        mItems = items;
        mContext = context;
        mListener = listener;

        // Must run after mContext is assigned, because every ContextCompat.getColor call reads
        // through it.
        initColors();
    }

    public interface PlaylistForYouListener {
        void onMelsarioPlaylistClicked(PlaylistForYou playlistForYou);
        void onCreatorPlaylistClicked(PlaylistForYou playlistForYou);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        View v = inflater.inflate(R.layout.item_playlist_for_you, parent, false);
        return new ViewHolder(v);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Wraps before indexing: eight binds use entries 0 through 7, then the ninth bind resets
        // the counter and reuses entry 0.
        if(colorPosition == 8) {
            colorPosition = 0;
        }

        // getType() must be non-null, since equals is called on it both here and in the click
        // lambda.
        PlaylistForYou playlistForYou = (PlaylistForYou) mItems.get(position);
        ((ViewHolder) holder).mTextTitle.setText(playlistForYou.getTitle());
        ((ViewHolder) holder).mTextTitle.setBackgroundColor(tittleColors[colorPosition]);
        ((ViewHolder) holder).mLayoutVinyl.setBackgroundColor(vinylColors[colorPosition]);
        if(playlistForYou.getType().equals(TYPE_MELSARIO_PLAYLIST)) {
            // Melsario playlists load as a playlist cover with a corner radius of 0, while creator
            // playlists go through the background loader.
            ImageLoaderManager.getInstance().loadPlaylistCoverWithRoundedCorner(playlistForYou.getPicture(),
                    ((ViewHolder) holder).mImageCover, 0);
        } else if(playlistForYou.getType().equals(TYPE_CREATOR_PLAYLIST)) {
            ImageLoaderManager.getInstance().loadBackground(playlistForYou.getPicture(), ((ViewHolder) holder).mImageCover);
        }

        ((ViewHolder) holder).mTextDescription.setText(playlistForYou.getDescription());
        ((ViewHolder) holder).itemView.setOnClickListener(view -> {
            if(playlistForYou.getType().equals(TYPE_MELSARIO_PLAYLIST)) {
                mListener.onMelsarioPlaylistClicked(playlistForYou);
            } else if(playlistForYou.getType().equals(TYPE_CREATOR_PLAYLIST)) {
                mListener.onCreatorPlaylistClicked(playlistForYou);
            }
        });
        // Advanced after every bind, including rebinds of rows already seen, so scrolling back can
        // show a row in different colors.
        colorPosition++;
    }

    @Override
    public int getItemCount() {
        return mItems != null ? mItems.size() : 0;
    }

    /**
     * Holds the row's vinyl container, title, description and cover views, looked up once per
     * inflated layout.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {
        public RelativeLayout mLayoutVinyl;
        public TextView mTextTitle, mTextDescription;
        public ImageView mImageCover;

        public ViewHolder(View v) {
            super(v);
            mLayoutVinyl = v.findViewById(R.id.layoutVinyl);
            mTextTitle = v.findViewById(R.id.text_title);
            mImageCover = v.findViewById(R.id.image_cover);
            mTextDescription = v.findViewById(R.id.text_description);
        }
    }

    /**
     * Builds two nine-entry tables from resources, where the same index in tittleColors and
     * vinylColors forms one row's color pair.
     */
    private void initColors() {
        tittleColors = new int[] {
                ContextCompat.getColor(mContext, R.color.playlist_title_color_01),
                ContextCompat.getColor(mContext, R.color.playlist_title_color_02),
                ContextCompat.getColor(mContext, R.color.playlist_title_color_03),
                ContextCompat.getColor(mContext, R.color.playlist_title_color_04),
                ContextCompat.getColor(mContext, R.color.playlist_title_color_05),
                ContextCompat.getColor(mContext, R.color.playlist_title_color_06),
                ContextCompat.getColor(mContext, R.color.playlist_title_color_07),
                ContextCompat.getColor(mContext, R.color.playlist_title_color_08),
                ContextCompat.getColor(mContext, R.color.playlist_title_color_09)
        };
        vinylColors = new int[] {
                ContextCompat.getColor(mContext, R.color.playlist_vinyl_color_01),
                ContextCompat.getColor(mContext, R.color.playlist_vinyl_color_02),
                ContextCompat.getColor(mContext, R.color.playlist_vinyl_color_03),
                ContextCompat.getColor(mContext, R.color.playlist_vinyl_color_04),
                ContextCompat.getColor(mContext, R.color.playlist_vinyl_color_05),
                ContextCompat.getColor(mContext, R.color.playlist_vinyl_color_06),
                ContextCompat.getColor(mContext, R.color.playlist_vinyl_color_07),
                ContextCompat.getColor(mContext, R.color.playlist_vinyl_color_08),
                ContextCompat.getColor(mContext, R.color.playlist_vinyl_color_09)
        };
    }
}
