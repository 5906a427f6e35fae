/*
 * Shows a horizontally scrolling row of artists under a clickable header, fed by an artist list
 * that newInstance stores in the fragment arguments. onCreateView reads that list back. When the
 * list is present and non-empty, it sets the header and wires the RecyclerView with an adapter
 * that calls back into onClicked; otherwise it hides the whole container. Tapping the header opens
 * the full artist list, and tapping an artist opens that artist's page, each after a tracking
 * event is sent.
 */
package com.melsario.discover.fragment;

import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindDrawable;
import butterknife.BindString;

import com.melsario.ItemOffsetDecoration;
import com.melsario.R;
import com.melsario.SimpleTracker;
import com.melsario.adapters.ArtistCircleAdapter;
import com.melsario.artist.activity.ArtistActivity;
import com.melsario.artist.activity.ArtistListActivity;
import com.melsario.fragments.HeaderFragment;
import com.melsario.interfaces.listeners.ArtistListener;
import com.melsario.kingdom.model.Artist;
import com.melsario.player.PlayerServiceEvent;
import com.github.rubensousa.gravitysnaphelper.GravitySnapHelper;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;

public class ArtistFragment extends HeaderFragment implements ArtistListener {

    /**
     * Arguments key written by newInstance and read by getArtistList; both sides must use the same
     * key.
     */
    private static final String BUNDLE_ARTIST_LIST = "artist:artist_list";

    /**
     * Header title, also passed as the title of the full list screen opened from the header.
     */
    @BindString(R.string.title_discover_artist)
    String mTitleMessage;
    @BindDrawable(R.drawable.ic_person_outlined)
    Drawable mIconArtist;

    /**
     * Artists shown in the row; null until setArtistList runs, and handed unchanged to the full
     * list screen.
     */
    List mArtistList;

    /**
     * Keeping the list in the arguments rather than a field lets it come back when the system
     * recreates the fragment.
     */
    public static ArtistFragment newInstance(ArrayList<Artist> artistsList) {
        ArtistFragment fragment = new ArtistFragment();
        Bundle arguments = new Bundle();
        arguments.putParcelableArrayList(BUNDLE_ARTIST_LIST, artistsList);
        fragment.setArguments(arguments);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);
        Bundle bundle = getArguments();
        // Example: a null bundle, a missing list or an empty list all hide the container, so
        // neither header nor row is shown.
        if (hasArguments(bundle)) {
            setHeader(mIconArtist, mTitleMessage, true);
            setArtistList(bundle);
        } else {
            setContainerVisibility(View.GONE);
        }
        return view;
    }

    /**
     * True only when all three checks pass; the && order keeps getArtistList from being called on
     * a null bundle.
     */
    private boolean hasArguments(Bundle bundle) {
        return bundle != null
                && getArtistList(bundle) != null
                && getArtistList(bundle).size() != 0;
    }

    private void setArtistList(Bundle savedInstanceState) {
        mArtistList = getArtistList(savedInstanceState);
        if (mArtistList.size() > 0) {
            // Send an artist list to the adapter
            ArtistCircleAdapter mItemAdapter = new ArtistCircleAdapter(mArtistList, ArtistFragment.this, ArtistCircleAdapter.TYPE_HORIZONTAL);
            mRecyclerView.setNestedScrollingEnabled(false);
            // One horizontal, non-reversed row, matching the horizontal item type the adapter was
            // built with.
            mRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity(), RecyclerView.HORIZONTAL, false));
            ItemOffsetDecoration itemDecoration = new ItemOffsetDecoration(getContext(), R.dimen.default_space);
            mRecyclerView.addItemDecoration(itemDecoration);
            mRecyclerView.setAdapter(mItemAdapter);
            // START gravity makes the row settle with an item aligned to the leading edge.
            GravitySnapHelper snapHelper = new GravitySnapHelper(Gravity.START);
            snapHelper.attachToRecyclerView(mRecyclerView);
            // Clears the fling listener that attaching the snap helper installed, so flings are no
            // longer routed through it.
            mRecyclerView.setOnFlingListener(null);
            mItemAdapter.notifyDataSetChanged();
        } else {
            setLayoutFetchError();
        }
    }

    @Override
    protected void onHeaderClicked() {
        sendActionEvent("Discover", "Click", "New Artists");
        // The cast holds because the list came from getParcelableArrayList, which returns an
        // ArrayList.
        startActivity(ArtistListActivity.getStartIntent(getContext(), mTitleMessage, (ArrayList) mArtistList));
    }

    @Override
    public void onClicked(Artist artist, int position) {
        sendClickArtistEvent(artist.getName());
        startActivity(ArtistActivity.getStartIntent(getContext(), artist));
    }

    /**
     * Player service events are received here but not acted on.
     */
    @Subscribe
    public void onEvent(PlayerServiceEvent event) {
    }

    private List<Artist> getArtistList(Bundle bundle) {
        return bundle.getParcelableArrayList(BUNDLE_ARTIST_LIST);
    }

    private void sendClickArtistEvent(String artistName) {
        // Category "Artist", action "Click", the artist name as label and a value of 0.
        SimpleTracker.sendEvent(getActivity(), "Artist", "Click", artistName, 0L);
    }
}
