/*
 * Lists an artist's albums under a clickable header, taking the list from the arguments bundle.
 * onCreateView lets HeaderFragment build the layout first. It then either sets the header and
 * fills mRecyclerView through setAlbumList, or hides the container when the list is missing or
 * empty. Tapping an album opens that album, and tapping the header opens the full album list.
 */
package com.melsario.artist.fragment;

import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;

import butterknife.BindDrawable;
import butterknife.BindString;

import com.melsario.ItemOffsetDecoration;
import com.melsario.R;
import com.melsario.adapters.AlbumSquareAdapter;
import com.melsario.album.activity.AlbumActivity;
import com.melsario.album.activity.AlbumListActivity;
import com.melsario.fragments.HeaderFragment;
import com.melsario.interfaces.listeners.AlbumListener;
import com.melsario.kingdom.model.Album;
import com.melsario.player.PlayerServiceEvent;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;

public class DiscographyFragment extends HeaderFragment implements AlbumListener {
    private static final String BUNDLE_ALBUM_LIST = "discography:album_list";
    public static final String EXTRA_KEY = "discography:key";

    /**
     * The list read from the arguments, kept so that onHeaderClicked can pass the same albums on.
     */
    List mAlbumList;
    AlbumSquareAdapter mItemAdapter;

    @BindDrawable(R.drawable.ic_album_outlined)
    Drawable mIconDiscography;
    @BindString(R.string.title_artist_albums)
    String mTitleMessage;

    public static DiscographyFragment newInstance(ArrayList<Album> albums) {
        DiscographyFragment fragment = new DiscographyFragment();

        Bundle bundle = new Bundle();
        bundle.putParcelableArrayList(BUNDLE_ALBUM_LIST, albums);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);
        Bundle bundle = getArguments();
        if (hasArguments(bundle)) {
            setHeader(mIconDiscography, mTitleMessage, true);
            setAlbumList(bundle);
        } else {
            setContainerVisibility(View.GONE);
        }
        return view;
    }

    @Override
    protected void onHeaderClicked() {
        // The cast holds because the list came from getParcelableArrayList.
        startActivity(AlbumListActivity.getStartIntent(getContext(), mTitleMessage, ((ArrayList) mAlbumList)));
    }

    private boolean hasArguments(Bundle bundle) {
        // An empty list counts as missing, so the section is hidden rather than shown empty.
        return bundle != null
                && bundle.<Album>getParcelableArrayList(BUNDLE_ALBUM_LIST) != null
                && bundle.getParcelableArrayList(BUNDLE_ALBUM_LIST).size() != 0;
    }

    @Subscribe
    public void onEvent(PlayerServiceEvent event) {

    }

    private void setAlbumList(Bundle bundle) {
        mAlbumList = bundle.getParcelableArrayList(BUNDLE_ALBUM_LIST);
        if (mAlbumList.size() > 0) {
            // Few albums go in a grid, more in a horizontal row
            if (mAlbumList.size() <= 2) {
                // For example, one or two albums go into a grid whose column count comes from
                // resources, while three or more scroll sideways in a single row.
                mItemAdapter = new AlbumSquareAdapter(mAlbumList, this, AlbumSquareAdapter.TYPE_VERTICAL, true);
                mRecyclerView.setLayoutManager(new GridLayoutManager(getContext(), getResources().getInteger(R.integer.column_count)));
            } else {
                mItemAdapter = new AlbumSquareAdapter(mAlbumList, this, AlbumSquareAdapter.TYPE_HORIZONTAL, true);
                mRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.HORIZONTAL, false));
            }

            // Adds spacing around the items. Turning nested scrolling off stops the list from
            // taking part in the enclosing page's scrolling.
            ItemOffsetDecoration decoration = new ItemOffsetDecoration(getContext(), R.dimen.default_space);
            mRecyclerView.addItemDecoration(decoration);
            mRecyclerView.setNestedScrollingEnabled(false);
            mRecyclerView.setAdapter(mItemAdapter);

            mItemAdapter.notifyDataSetChanged();
        } else {
            setLayoutFetchError();
        }
    }

    @Override
    public void onClicked(Album album, int position) {
        // Opens the tapped album; the position is not used.
        startActivity(AlbumActivity.getStartIntent(getContext(), album));
    }

}
