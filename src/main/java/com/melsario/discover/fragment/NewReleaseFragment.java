/*
 * Shows a non-empty album list from the arguments as one horizontal row under a header, and the
 * row snaps to its start edge. If the list is missing or empty, the whole container is hidden. A
 * header tap opens the album list screen with the same albums, and an item tap opens that album's
 * page.
 */
package com.melsario.discover.fragment;

import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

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
import com.github.rubensousa.gravitysnaphelper.GravitySnapHelper;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;

public class NewReleaseFragment extends HeaderFragment implements AlbumListener {

    //region Instance Fields
    AlbumSquareAdapter mItemAdapter;
    /**
     * Holds the ArrayList read from the arguments. It stays null when hasArguments fails.
     */
    List mAlbumList;
    //endregion

    //region Constant
    private static final String BUNDLE_ALBUM_LIST = "new_release:album_list";
    /**
     * Passed as the second argument to AlbumListActivity.getStartIntent on a header tap.
     */
    public static final String EXTRA_TITLE = "new_release:title";
    /**
     * EXTRA_KEY is not used by the code shown here.
     */
    public static final String EXTRA_KEY = "new_release:key";
    //endregion

    //region Bind
    @BindDrawable(R.drawable.ic_star_outlined)
    Drawable mIconNewRelease;

    /**
     * mIconNewRelease and this title are filled from resources by NewReleaseFragment_ViewBinding
     * before setHeader reads them.
     */
    @BindString(R.string.title_discover_new_release)
    String mTitleNewRelease;
    //endregion

    //region Life Cycle

    /**
     * <h1>Create new instance of NewReleaseFragment</h1>
     *
     * @param albumList (Required).
     * @return NewReleaseFragment
     */
    public static NewReleaseFragment newInstance(ArrayList<Album> albumList) {
        NewReleaseFragment fragment = new NewReleaseFragment();

        Bundle args = new Bundle();
        // The album list is stored under BUNDLE_ALBUM_LIST, and hasArguments and setAlbumList read
        // it back under that key.
        args.putParcelableArrayList(BUNDLE_ALBUM_LIST, albumList);
        fragment.setArguments(args);

        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = super.onCreateView(inflater, container, savedInstanceState);

        Bundle args = getArguments();
        // The header and list are built only when there are albums. Otherwise the container is set
        // to GONE, so it takes no space.
        if (hasArguments(args)) {
            setHeader(mIconNewRelease, mTitleNewRelease, true);
            setAlbumList(args);
        }
        else {
            setContainerVisibility(View.GONE);
        }

        return v;
    }

    private boolean hasArguments(Bundle args) {
        // A null list and a zero-size list both return false.
        return args != null
                && args.getParcelableArrayList(BUNDLE_ALBUM_LIST) != null
                && args.getParcelableArrayList(BUNDLE_ALBUM_LIST).size() != 0;
    }
    //endregion

    //region Event
    @Subscribe
    public void onEvent(PlayerServiceEvent status) {
    }
    //endregion

    //region Album

    /**
     * Inject album list into RecyclerView and then set layout.
     *
     * @param args get arguments.
     */
    private void setAlbumList(Bundle args) {
        mAlbumList = args.getParcelableArrayList(BUNDLE_ALBUM_LIST);

        if (mAlbumList.size() > 0) {
            // The adapter receives the list, this fragment as the click listener, the horizontal
            // orientation and a false flag.
            mItemAdapter = new AlbumSquareAdapter(mAlbumList, this, LinearLayoutManager.HORIZONTAL, false);

            mRecyclerView.setNestedScrollingEnabled(false);
            mRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.HORIZONTAL, false));
            ItemOffsetDecoration itemDecoration = new ItemOffsetDecoration(getContext(), R.dimen.default_space);
            mRecyclerView.addItemDecoration(itemDecoration);
            mRecyclerView.setAdapter(mItemAdapter);

            GravitySnapHelper snapHelper = new GravitySnapHelper(Gravity.START);
            snapHelper.attachToRecyclerView(mRecyclerView);
            // Removing the fling listener installed by attachToRecyclerView leaves snapping to
            // happen only after scrolling stops.
            mRecyclerView.setOnFlingListener(null);

            mItemAdapter.notifyDataSetChanged();
        }
        else {
            setLayoutFetchError();
        }
    }
    //endregion

    //region Header click
    @Override
    protected void onHeaderClicked() {
        sendActionEvent("Discover", "Click", "New Release");
        // mAlbumList came from getParcelableArrayList, so it is an ArrayList at runtime and the
        // cast succeeds.
        startActivity(AlbumListActivity.getStartIntent(getContext(), EXTRA_TITLE, (ArrayList) mAlbumList));
    }
    //endregion

    //region On item click
    @Override
    public void onClicked(Album album, int adapterPosition) {
        // The tapped album is opened directly, without an analytics event.
        startActivity(AlbumActivity.getStartIntent(getContext(), album));
    }
    //endregion
}
