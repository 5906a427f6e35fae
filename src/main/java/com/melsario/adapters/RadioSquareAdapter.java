/*
 * Shows a list of Genre items as square tiles in the horizontal or vertical layout chosen at
 * construction, and reports each tap to the RadioListener together with the item's position. It
 * reuses the tile layouts and view ids of the playlist tiles but attaches no touch animation.
 */
package com.melsario.adapters;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.melsario.ImageLoaderManager;
import com.melsario.R;
import com.melsario.interfaces.listeners.RadioListener;
import com.melsario.kingdom.model.Genre;

import java.util.List;

public class RadioSquareAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {


    /**
     * Every element must be a Genre, because binding casts each one without checking; a null list
     * counts as empty.
     */
    protected List mItems;
    protected RadioListener mListener;
    /**
     * Any value other than TYPE_HORIZONTAL selects the vertical layout.
     */
    protected int mType;
    public final static int TYPE_HORIZONTAL =0;
    public final static int TYPE_VERTICAL =1;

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

    public RadioSquareAdapter(List items,RadioListener listener,int type){
        mItems=items;
        mListener=listener;
        mType=type;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        View v = null;
        if(mType==TYPE_HORIZONTAL) {
            v = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.item_square_with_detail_horizontal, parent, false);
        }else{
            v = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.item_square_with_detail_vertical, parent, false);
        }
        RecyclerView.ViewHolder viewHolder = new ViewHolder(v);

        return viewHolder;
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, int position) {

        final Genre genre = (Genre)mItems.get(position);
        ViewHolder playlistHolder = (ViewHolder) holder;

        // Captures the bind-time position, so the listener receives that index even if the list
        // changes later without a rebind.
        playlistHolder.itemView.setOnClickListener(v1 -> {
            mListener.onClicked(genre,position);
        });

        playlistHolder.mTextTitle.setText(genre.getName());
        playlistHolder.mTextDescription.setText(genre.getDescription());

        // The genre's avatar image goes through the playlist-cover loader, the same one the
        // playlist tiles use.
        ImageLoaderManager.getInstance()
                .loadPlaylistCover(genre.getAvatarImage(),playlistHolder.mImageCover);
    }

    @Override
    public int getItemCount() {
        return mItems!=null?mItems.size():0;
    }

}
