/*
 * Base adapter for search result lists. Every row is inflated from item_search_result and wrapped
 * in a SearchResultViewHolder, and the item count treats a null list as empty. Binding here does
 * nothing, so subclasses override it, call super, cast the holder and fill its views.
 */
package com.melsario.adapters;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.melsario.R;

import java.util.List;

public class SearchResultAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Raw list whose element type is chosen by each subclass and cast when a row is bound.
     */
    protected List mItems;

    public SearchResultAdapter(List items){
        mItems=items;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        View v = null;
        v = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_search_result, parent, false);
        RecyclerView.ViewHolder viewHolder = new SearchResultViewHolder(v);

        return viewHolder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
    }

    @Override
    public int getItemCount() {
        return mItems!=null?mItems.size():0;
    }

    /**
     * Static, so holders keep no reference to the adapter; its public fields let subclasses fill
     * the row directly.
     */
    public static class SearchResultViewHolder extends RecyclerView.ViewHolder {

        public RelativeLayout mViewSearchResult;
        public ImageView mImageCover;
        public TextView mTextTitle;
        public TextView mTextSubTitle;
        public ImageButton mButtonMore;

        public SearchResultViewHolder(View view) {
            super(view);

            mViewSearchResult = view.findViewById(R.id.view_search_result);
            mImageCover = view.findViewById(R.id.image_cover);
            mTextTitle = view.findViewById(R.id.text_title);
            mTextSubTitle = view.findViewById(R.id.text_sub_title);
            mButtonMore = view.findViewById(R.id.button_more);
        }
    }
}
