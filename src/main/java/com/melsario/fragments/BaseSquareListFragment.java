/*
 * Shows one kind of catalogue item in a grid: artists, albums, playlists, creator playlists,
 * genres, moods or genre radios. Which kind depends on which list one of the static factories put
 * in the arguments. onCreateView binds the views, injects and attaches the two presenters, checks
 * the argument keys in a fixed order and hands the matching adapter to setAdapter. Playlist and
 * creator-playlist grids page in more items as the user scrolls, and the presenter callbacks
 * append each page to mList. Every item listener except the creator-playlist one logs a click,
 * opens the item's activity and calls hit(); clicks on similar artists also extend a flow list
 * that is static in SimilarArtistFragment.
 */
package com.melsario.fragments;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.example.android.uamp.UAMPApplication;
import com.melsario.EndlessRecyclerViewScrollListener;
import com.melsario.ItemOffsetDecoration;
import com.melsario.LabelBuilder;
import com.melsario.R;
import com.melsario.SimpleTracker;
import com.melsario.adapters.AlbumSquareAdapter;
import com.melsario.adapters.ArtistCircleAdapter;
import com.melsario.adapters.GenreRadioAdapter;
import com.melsario.adapters.PlaylistSquareAdapter;
import com.melsario.album.activity.AlbumActivity;
import com.melsario.artist.activity.ArtistActivity;
import com.melsario.artist.fragment.SimilarArtistFragment;
import com.melsario.genre.activity.GenreActivity;
import com.melsario.genre.activity.GenreRadioActivity;
import com.melsario.genre.adapter.GenreSquareAdapter;
import com.melsario.genre.fragment.ArtistSortByMenuFragment;
import com.melsario.interfaces.listeners.AlbumListener;
import com.melsario.interfaces.listeners.ArtistListener;
import com.melsario.interfaces.listeners.CreatorPlaylistListener;
import com.melsario.interfaces.listeners.GenreRadioListener;
import com.melsario.interfaces.listeners.MoodListener;
import com.melsario.interfaces.listeners.PlaylistListener;
import com.melsario.interfaces.listeners.RadioListener;
import com.melsario.kingdom.model.Album;
import com.melsario.kingdom.model.Artist;
import com.melsario.kingdom.model.CreatorPlaylist;
import com.melsario.kingdom.model.Genre;
import com.melsario.kingdom.model.Mood;
import com.melsario.kingdom.model.Playlist;
import com.melsario.kingdom.model.Radio;
import com.melsario.mood.activity.MoodActivity;
import com.melsario.mood.adapter.MoodSquareAdapter;
import com.melsario.player.PlayerServiceEvent;
import com.melsario.playlist.components.CreatorPlaylistActivity;
import com.melsario.playlist.components.PlaylistActivity;
import com.melsario.playlist.presenter.ICreatorPlaylistPresenter;
import com.melsario.playlist.presenter.IPlaylistPresenter;
import com.melsario.playlist.view.ICreatorPlaylistListView;
import com.melsario.playlist.view.IPlaylistListView;
import com.melsario.tracker.ITrackerScreenView;
import com.google.android.material.bottomsheet.BottomSheetDialogFragment;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

import org.greenrobot.eventbus.Subscribe;

public class BaseSquareListFragment extends BaseFragment implements
        IPlaylistListView,
        ICreatorPlaylistListView,
        ITrackerScreenView {
    /**
     * Argument keys: each factory stores its list under its own key, and the first key found in
     * onCreateView's order decides which adapter is built.
     */
    private static final String BUNDLE_ARTIST_LIST = "base_square_list:artist_list";
    private static final String BUNDLE_ALBUM_LIST = "base_square_list:album_list";
    private static final String BUNDLE_PLAYLIST_LIST = "base_square_list:playlist_list";
    private static final String BUNDLE_PLAYLIST_TYPE = "base_square_list:playlist_type";
    private static final String BUNDLE_RADIO_LIST = "base_square_list:radio_list";
    private static final String BUNDLE_GENRE_LIST = "base_square_list:genre_list";
    private static final String BUNDLE_CREATOR_PLAYLIST_LIST = "base_square_list:creator_playlist_list";
    private static final String BUNDLE_MOOD_LIST = "base_square_list:mood_list";
    private static final String BUNDLE_GENRE_RADIO_LIST = "base_square_list:genre_radio_list";

    /**
     * Genre name and sort header text for the genre-artist variant; setArtistList also uses the
     * genre name as the tag when it shows the sort bottom sheet.
     */
    private static final String BUNDLE_GENRE_NAME = "artist_genre:name";
    private static final String BUNDLE_HEADER_SORTBY = "artist_genre:sortby";

    @BindView(R.id.recycler_view)
    protected RecyclerView mRecyclerView;
    @BindView(R.id.sort_bar)
    protected View mSortBar;
    @BindView(R.id.sort_header)
    protected TextView mSortBarHeader;



    /**
     * Built in onCreateView before any set* call, because setAdapter and both endless-scroll
     * listeners need it.
     */
    protected GridLayoutManager mLayoutManager;
    protected Unbinder mUnbinder;

    /**
     * Both presenters are set when onCreateView calls inject, so they are non-null only after that
     * call; attachView depends on this.
     */
    @Inject
    IPlaylistPresenter mPlaylistPresenter;
    @Inject
    ICreatorPlaylistPresenter mCreatorPlaylistPresenter;

    /**
     * If this key is present, the grid lists similar artists: setArtistList copies the name into
     * mArtistName, and artist clicks then feed the flow tracking.
     */
    private static final String BUNDLE_ARTIST_NAME = "artist_similar:name";
    /**
     * List the playlist adapter was built with; the paging callbacks add each new page to it and
     * then notify the adapter of the inserted range.
     */
    List mList;
    /**
     * Stays null until a playlist or creator-playlist grid is built; the load callbacks check for
     * null to choose between building the grid and appending to it.
     */
    PlaylistSquareAdapter mPlaylistAdapter;
    String mPlaylistType;


    /**
     * Name of the artist whose similar artists are shown; for every other grid it stays null, so
     * no flow tracking happens.
     */
    private String mArtistName;
    /**
     * Points at SimilarArtistFragment.sArtistFlowList once a similar artist is clicked, so the
     * flow carries over between fragment instances.
     */
    private List artistFlowList;

    public BaseSquareListFragment() {
    }

    /**
     * Each factory puts its list under its own key in a new arguments bundle, which lets
     * onCreateView tell the variants apart and keeps the list with the fragment when it is
     * recreated.
     */
    public static BaseSquareListFragment newArtistInstance(ArrayList<Artist> list) {
        BaseSquareListFragment fragment = new BaseSquareListFragment();
        Bundle args = new Bundle();
        args.putParcelableArrayList(BUNDLE_ARTIST_LIST, list);
        fragment.setArguments(args);
        return fragment;
    }

    public static BaseSquareListFragment newArtistGenreInstance(ArrayList<Artist> list, String name) {
        BaseSquareListFragment fragment = new BaseSquareListFragment();
        Bundle args = new Bundle();
        args.putParcelableArrayList(BUNDLE_ARTIST_LIST, list);
        args.putString(BUNDLE_GENRE_NAME, name);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Same artist grid plus the name of the source artist, which turns on tracking of
     * similar-artist clicks and of the flow.
     */
    public static BaseSquareListFragment newArtistSimilarInstance(ArrayList<Artist> list, String name) {
        BaseSquareListFragment fragment = new BaseSquareListFragment();
        Bundle args = new Bundle();
        args.putParcelableArrayList(BUNDLE_ARTIST_LIST, list);
        args.putString(BUNDLE_ARTIST_NAME, name);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * The sortBy text is shown in the sort bar header; when it is null, setArtistList leaves the
     * header text as it is.
     */
    public static BaseSquareListFragment newArtistGenreInstance(ArrayList<Artist> list, String name, String sortBy) {
        BaseSquareListFragment fragment = new BaseSquareListFragment();
        Bundle args = new Bundle();
        args.putParcelableArrayList(BUNDLE_ARTIST_LIST, list);
        args.putString(BUNDLE_GENRE_NAME, name);
        args.putString(BUNDLE_HEADER_SORTBY, sortBy);
        fragment.setArguments(args);
        return fragment;
    }

    public static BaseSquareListFragment newAlbumInstance(ArrayList<Album> list) {
        BaseSquareListFragment fragment = new BaseSquareListFragment();
        Bundle args = new Bundle();
        args.putParcelableArrayList(BUNDLE_ALBUM_LIST, list);
        fragment.setArguments(args);
        return fragment;
    }

    public static BaseSquareListFragment newRadioInstance(ArrayList<Genre> list) {
        BaseSquareListFragment fragment = new BaseSquareListFragment();
        Bundle args = new Bundle();
        args.putParcelableArrayList(BUNDLE_RADIO_LIST, list);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * The type is required: hasPlaylistArguments rejects a bundle whose type is null, and
     * setPlaylistList uses the type both to decide on paging and to request more pages.
     */
    public static BaseSquareListFragment newPlaylistInstance(ArrayList<Playlist> list, String type) {
        BaseSquareListFragment fragment = new BaseSquareListFragment();
        Bundle args = new Bundle();
        args.putParcelableArrayList(BUNDLE_PLAYLIST_LIST, list);
        args.putString(BUNDLE_PLAYLIST_TYPE, type);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Creator-playlist grids always page in more items with getNewestPlaylist as the user scrolls.
     */
    public static BaseSquareListFragment newCreatorPlaylistInstance(ArrayList<CreatorPlaylist> list) {
        BaseSquareListFragment fragment = new BaseSquareListFragment();
        Bundle args = new Bundle();
        args.putParcelableArrayList(BUNDLE_CREATOR_PLAYLIST_LIST, list);
        fragment.setArguments(args);
        return fragment;
    }

    public static BaseSquareListFragment newGenreInstance(ArrayList<Genre> list) {
        BaseSquareListFragment fragment = new BaseSquareListFragment();
        Bundle args = new Bundle();
        args.putParcelableArrayList(BUNDLE_GENRE_LIST, list);
        fragment.setArguments(args);
        return fragment;
    }

    public static BaseSquareListFragment newMoodInstance(ArrayList<Mood> list) {
        BaseSquareListFragment fragment = new BaseSquareListFragment();
        Bundle args = new Bundle();
        args.putParcelableArrayList(BUNDLE_MOOD_LIST, list);
        fragment.setArguments(args);
        return fragment;
    }

    public static BaseSquareListFragment newGenreRadioInstance(ArrayList<Radio> list) {
        BaseSquareListFragment fragment = new BaseSquareListFragment();
        Bundle args = new Bundle();
        args.putParcelableArrayList(BUNDLE_GENRE_RADIO_LIST, list);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The views must be bound before the set* calls below, which use mRecyclerView, mSortBar
        // and mSortBarHeader.
        View v = inflater.inflate(R.layout.fragment_recycler_view, container, false);
        mUnbinder = ButterKnife.bind(this, v);
        // Injection fills both presenter fields, so it has to come before the attachView calls on
        // them.
        UAMPApplication.getAppContext().getDI().inject(this);
        mPlaylistPresenter.attachView(this);
        mCreatorPlaylistPresenter.attachView(this);

        // The column count comes from an integer resource, so it can differ between device
        // configurations.
        mLayoutManager = new GridLayoutManager(getContext(), getResources().getInteger(R.integer.column_count));

        // Order matters when several lists are set: the first match wins. The radio list is shown
        // with the genre adapter and listener, in the same order as hit() checks it.
        Bundle bundle = this.getArguments();
        if (hasArtistArguments(bundle)) {
            setArtistList(bundle);
        } else if (hasAlbumArguments(bundle)) {
            setAlbumList(bundle);
        } else if (hasPlaylistArguments(bundle)) {
            setPlaylistList(bundle.getParcelableArrayList(BUNDLE_PLAYLIST_LIST), bundle.getString(BUNDLE_PLAYLIST_TYPE));
        } else if (hasRadioArguments(bundle)) {
            ArrayList<Genre> radioList = bundle.getParcelableArrayList(BUNDLE_RADIO_LIST);
            setAdapter(new GenreSquareAdapter(radioList, genreListener, GenreSquareAdapter.TYPE_VERTICAL));
        } else if (hasGenreArguments(bundle)) {
            setGenreList(bundle);
        } else if (hasMoodArguments(bundle)) {
            setMoodList(bundle);
        } else if (hasGenreRadioArguments(bundle)) {
            setGenreRadioList(bundle);
        } else if (hasCreatorPlaylistArguments(bundle)) {
            setCreatorPlaylist(bundle.getParcelableArrayList(BUNDLE_CREATOR_PLAYLIST_LIST));
        }
        // When none of the known keys is present, the view is returned with no adapter set.
        return v;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Sets the bound view fields back to null; a second unbind throws IllegalStateException.
        mUnbinder.unbind();
    }

    /**
     * Each has* check returns false when the bundle itself is null, so callers can pass
     * getArguments() straight in.
     */
    private boolean hasArtistArguments(Bundle bundle) {
        return bundle != null && bundle.getParcelableArrayList(BUNDLE_ARTIST_LIST) != null;
    }

    private boolean hasAlbumArguments(Bundle bundle) {
        return bundle != null && bundle.getParcelableArrayList(BUNDLE_ALBUM_LIST) != null;
    }

    /**
     * Both the list and the type must be present; a playlist list without a type falls through to
     * the later checks.
     */
    private boolean hasPlaylistArguments(Bundle bundle) {
        return bundle != null
                && bundle.getParcelableArrayList(BUNDLE_PLAYLIST_LIST) != null
                && bundle.getString(BUNDLE_PLAYLIST_TYPE) != null;
    }

    private boolean hasCreatorPlaylistArguments(Bundle bundle) {
        return bundle != null && bundle.getParcelableArrayList(BUNDLE_CREATOR_PLAYLIST_LIST) != null;
    }

    private boolean hasRadioArguments(Bundle bundle) {
        return bundle != null && bundle.getParcelableArrayList(BUNDLE_RADIO_LIST) != null;
    }

    private boolean hasGenreArguments(Bundle bundle) {
        return bundle != null && bundle.getParcelableArrayList(BUNDLE_GENRE_LIST) != null;
    }

    private boolean hasMoodArguments(Bundle bundle) {
        return bundle != null && bundle.getParcelableArrayList(BUNDLE_MOOD_LIST) != null;
    }

    private boolean hasGenreRadioArguments(Bundle bundle) {
        return bundle != null && bundle.getParcelableArrayList(BUNDLE_GENRE_RADIO_LIST) != null;
    }

    /**
     * The similar-artist name takes priority over the genre name: when both are set, only
     * mArtistName is stored and the sort bar is not made visible.
     */
    private void setArtistList(Bundle bundle) {
        ArrayList<Artist> list = bundle.getParcelableArrayList(BUNDLE_ARTIST_LIST);
        if (bundle.getString(BUNDLE_ARTIST_NAME) != null) {
            mArtistName = bundle.getString(BUNDLE_ARTIST_NAME);
        } else if (bundle.getString(BUNDLE_GENRE_NAME) != null) {
            mSortBar.setVisibility(View.VISIBLE);
            if (bundle.getString(BUNDLE_HEADER_SORTBY) != null) {
                mSortBarHeader.setText(bundle.getString(BUNDLE_HEADER_SORTBY));
            }
            String genreName = bundle.getString(BUNDLE_GENRE_NAME);
            // A single bottom sheet is created per grid, and each tap on the sort bar shows that
            // same instance, tagged with the genre name.
            BottomSheetDialogFragment bottomSheetDialogFragment = new ArtistSortByMenuFragment();
            mSortBar.setOnClickListener(v -> bottomSheetDialogFragment.show(getFragmentManager(), genreName));
        }
        setAdapter(new ArtistCircleAdapter(list, artistListener, ArtistCircleAdapter.TYPE_VERTICAL));
    }

    private void setAlbumList(Bundle bundle) {
        ArrayList<Album> list = bundle.getParcelableArrayList(BUNDLE_ALBUM_LIST);
        setAdapter(new AlbumSquareAdapter(list, albumListener, AlbumSquareAdapter.TYPE_VERTICAL, false));
    }

    /**
     * Keeps the list and type for later pages, then adds endless scrolling unless the type is
     * "mood", in which case the grid shows only the items it was given.
     */
    private void setPlaylistList(List list, String type) {
        mList = list;
        mPlaylistType = type;
        mPlaylistAdapter = new PlaylistSquareAdapter(mList, playlistListener, PlaylistSquareAdapter.TYPE_VERTICAL);

        if (!mPlaylistType.equals("mood")) {
            mRecyclerView.addOnScrollListener(new EndlessRecyclerViewScrollListener(mLayoutManager) {
                @Override
                public void onLoadMore(int totalItemsCount, int page) {
                    // Asks for page number page with 10 items of the same type; onPlaylistLoaded
                    // appends whatever arrives.
                    mPlaylistPresenter.loadPlaylistByType(mPlaylistType, page, 10);
                }
            });
        }
        setAdapter(mPlaylistAdapter);
    }

    /**
     * Unlike setPlaylistList, this always adds the paging listener.
     */
    private void setCreatorPlaylist(List list) {
        mList = list;
        mPlaylistAdapter = new PlaylistSquareAdapter(mList, creatorPlaylistListener, PlaylistSquareAdapter.TYPE_VERTICAL);


        mRecyclerView.addOnScrollListener(new EndlessRecyclerViewScrollListener(mLayoutManager) {
            @Override
            public void onLoadMore(int totalItemsCount, int page) {
                // The page size comes first and the page number second, the reverse of
                // loadPlaylistByType's argument order.
                mCreatorPlaylistPresenter.getNewestPlaylist(10, page);
            }
        });

        setAdapter(mPlaylistAdapter);
    }

    private void setGenreList(Bundle bundle) {
        ArrayList<Genre> list = bundle.getParcelableArrayList(BUNDLE_GENRE_LIST);
        setAdapter(new GenreSquareAdapter(list, genreListener, GenreSquareAdapter.TYPE_VERTICAL));
    }

    private void setMoodList(Bundle bundle) {
        ArrayList<Mood> list = bundle.getParcelableArrayList(BUNDLE_MOOD_LIST);
        setAdapter(new MoodSquareAdapter(list, moodListener, MoodSquareAdapter.TYPE_VERTICAL));
    }

    private void setGenreRadioList(Bundle bundle) {
        ArrayList<Radio> list = bundle.getParcelableArrayList(BUNDLE_GENRE_RADIO_LIST);
        setAdapter(new GenreRadioAdapter(list, genreRadioListener, GenreRadioAdapter.TYPE_VERTICAL));
    }

    /**
     * Sets the shared grid layout manager and a spacing decoration of R.dimen.default_space, then
     * the adapter, then signals a full data change so the grid draws the list.
     */
    private void setAdapter(RecyclerView.Adapter adapter) {
        mRecyclerView.setLayoutManager(mLayoutManager);
        ItemOffsetDecoration decoration = new ItemOffsetDecoration(getContext(), R.dimen.default_space);
        mRecyclerView.addItemDecoration(decoration);
        mRecyclerView.setAdapter(adapter);
        adapter.notifyDataSetChanged();
    }

    /**
     * Logs the click and opens the artist; on a similar-artist grid it also logs the pair and
     * extends the shared flow, and hit() then reports this grid's screen again.
     */
    protected ArtistListener artistListener = (item, position) -> {
        sendClickEvent("Artist", item.getName());
        startActivity(ArtistActivity.getStartIntent(getContext(), item));
        if (mArtistName != null) {
            sentActionSimilarClickEvent(mArtistName, item.getName());
            userFlowSimilarArtist(mArtistName, item.getName());
        }
        hit();
    };

    protected AlbumListener albumListener = (item, position) -> {
        sendClickEvent("Album", item.getName());
        startActivity(AlbumActivity.getStartIntent(getContext(), item));
        hit();
    };

    protected PlaylistListener playlistListener = (item, position) -> {
        sendClickEvent("Playlist", item.getName());
        startActivity(PlaylistActivity.getStartIntent(getContext(), item));
        hit();
    };

    /**
     * Only opens the creator playlist page, with false as the third argument; it sends no click
     * event and does not call hit(), and onAddPlaylist does nothing.
     */
    protected CreatorPlaylistListener creatorPlaylistListener = new CreatorPlaylistListener() {
        @Override
        public void onClicked(CreatorPlaylist playlist, int position) {
            Intent intent = CreatorPlaylistActivity.getStartIntent(getContext(), playlist, false);
            startActivity(intent);
        }

        @Override
        public void onAddPlaylist() {

        }
    };

    /**
     * Browse clicks build their label from a kind ("Genre", "Mood" or "Genre Radio") and the item
     * name; this listener also serves the radio list.
     */
    protected RadioListener genreListener = (item, position) -> {
        sendClickEvent("Browse", LabelBuilder.buildLabelBrowse("Genre", item.getName()));
        startActivity(GenreActivity.getStartIntent(getContext(), item));
        hit();
    };

    protected MoodListener moodListener = (item, position) -> {
        sendClickEvent("Browse", LabelBuilder.buildLabelBrowse("Mood", item.getName()));
        startActivity(MoodActivity.getStartIntent(getContext(), item));
        hit();
    };

    protected GenreRadioListener genreRadioListener = (item, position) -> {
        sendClickEvent("Browse", LabelBuilder.buildLabelBrowse("Genre Radio", item.getName()));
        startActivity(GenreRadioActivity.getStartIntent(getContext(), item));
        hit();
    };

    /**
     * Sends the given action as the category, "Click" as the action, the given label and the value
     * 0.
     */
    private void sendClickEvent(String action, String label) {
        SimpleTracker.sendEvent(getActivity(), action, "Click", label, 0L);
    }

    /**
     * The category is fixed; the source artist goes in as the action and the clicked similar
     * artist as the label.
     */
    private void sentActionSimilarClickEvent(String name, String similarName) {
        SimpleTracker.sendEvent(getActivity(), "Artist : Similar", name, similarName, 0L);
    }

    /**
     * The flow list is static and shared by every instance, and an empty list is first given the
     * source artist so the flow starts where browsing began. For example, with an empty list,
     * source A and a click on B, the list becomes [A, B]; a later click on C from B's similar grid
     * gives [A, B, C].
     */
    private void userFlowSimilarArtist(String name, String similarName) {
        artistFlowList = SimilarArtistFragment.sArtistFlowList;
        if (artistFlowList.size() == 0) {
            artistFlowList.add(name);
        }
        artistFlowList.add(similarName);
        sentActionFlowEvent(userFlowToString());
    }

    /**
     * Joins the names with " -> " between items and none after the last one: [A, B, C] becomes "A
     * -> B -> C", and an empty list gives "".
     */
    private String userFlowToString() {
        String string = "";
        for (int i = 0; i < artistFlowList.size(); i++) {
            string += artistFlowList.get(i);
            if (i < artistFlowList.size() - 1) {
                string += " -> ";
            }
        }
        return string;
    }

    private void sentActionFlowEvent(String flow) {
        SimpleTracker.sendEvent(getActivity(), "Artist : Flow", "Click", flow, 0L);
    }

    /**
     * With no adapter yet, the first page builds the grid. Otherwise lastIndex is read before the
     * append and marks where the new items start: with 20 items shown and 10 arriving, positions
     * 20 to 29 are notified.
     */
    @Override
    public void onLoadedSuccess(ArrayList<CreatorPlaylist> playlistList) {
        if (mPlaylistAdapter == null) {
            setCreatorPlaylist(playlistList);
        } else {
            int lastIndex = mPlaylistAdapter.getItemCount();
            mList.addAll(playlistList);
            mPlaylistAdapter.notifyItemRangeInserted(lastIndex, playlistList.size());
        }
    }

    /**
     * A failed load changes nothing, so the grid keeps the items it already shows.
     */
    @Override
    public void onLoadedFail() {

    }

    /**
     * Uses the same append scheme as onLoadedSuccess for typed playlists; a first page reuses
     * mPlaylistType, which setPlaylistList stored earlier.
     */
    @Override
    public void onPlaylistLoaded(List<Playlist> playlistList) {
        if (mPlaylistAdapter == null) {
            setPlaylistList(playlistList, mPlaylistType);
        } else {
            int lastIndex = mPlaylistAdapter.getItemCount();
            mList.addAll(playlistList);
            mPlaylistAdapter.notifyItemRangeInserted(lastIndex, playlistList.size());
        }
    }

    @Override
    public void onPlaylistLoadError() {

    }

    /**
     * Event-bus handler that does nothing with the player event.
     */
    @Subscribe
    public void onEvent(PlayerServiceEvent event) {

    }

    /**
     * Reports the screen name for the first argument key found, checked in the same order as
     * onCreateView; a creator-playlist grid matches none of the branches and reports nothing.
     */
    @Override
    public void hit() {
        Bundle bundle = this.getArguments();
        if (hasArtistArguments(bundle)) {
            SimpleTracker.startFragmentWithScreen(this, "Artist");
        } else if (hasAlbumArguments(bundle)) {
            SimpleTracker.startFragmentWithScreen(this, "Album");
        } else if (hasPlaylistArguments(bundle)) {
            SimpleTracker.startFragmentWithScreen(this, "Playlist");
        } else if (hasRadioArguments(bundle)) {
            SimpleTracker.startFragmentWithScreen(this, "Radio");
        } else if (hasGenreArguments(bundle)) {
            SimpleTracker.startFragmentWithScreen(this, "Genre");
        } else if (hasMoodArguments(bundle)) {
            SimpleTracker.startFragmentWithScreen(this, "Mood");
        } else if (hasGenreRadioArguments(bundle)) {
            SimpleTracker.startFragmentWithScreen(this, "Genre Radio");
        }
    }
}
