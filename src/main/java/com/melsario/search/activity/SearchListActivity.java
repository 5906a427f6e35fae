/*
 * Shows a paged list of search results for one keyword and one result type, and handles every
 * action a user can take on those results. getStartIntent packs the keyword and type. onCreate
 * reads them back, and initial() asks the search presenter for the first page. Results return
 * through onSearchSuccessful: the first response builds a type-specific adapter with an
 * endless-scroll listener, and later pages are appended to the same mList. Row taps and
 * bottom-menu actions fan out to detail screens, the favorite, offline and creator-playlist
 * presenters, and the share helpers. Player events reveal the container and can seed the player
 * with mList.
 */
package com.melsario.search.activity;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.example.android.uamp.UAMPApplication;
import com.melsario.AddSongToPlaylistBottomMenu;
import com.melsario.AlbumBottomMenu;
import com.melsario.ArtistBottomMenu;
import com.melsario.CreatorPlaylistBottomMenu;
import com.melsario.EndlessRecyclerViewScrollListener;
import com.melsario.LoadingDialog;
import com.melsario.PlaylistBottomMenu;
import com.melsario.PopupDialog;
import com.melsario.PreferenceManager;
import com.melsario.R;
import com.melsario.ShareComposer;
import com.melsario.TrackBottomMenu;
import com.melsario.Utility;
import com.melsario.activities.BaseActivity;
import com.melsario.adapters.SearchAlbumAdapter;
import com.melsario.adapters.SearchArtistAdapter;
import com.melsario.adapters.SearchCreatorPlaylistAdapter;
import com.melsario.adapters.SearchPlaylistAdapter;
import com.melsario.adapters.SearchResultAdapter;
import com.melsario.adapters.SearchTrackAdapter;
import com.melsario.adapters.SearchUserProfileAdapter;
import com.melsario.album.activity.AlbumActivity;
import com.melsario.artist.activity.ArtistActivity;
import com.melsario.favorite.model.AlbumModel;
import com.melsario.favorite.model.PlaylistModel;
import com.melsario.favorite.model.TrackModel;
import com.melsario.favorite.presenter.IFavoritePresenter;
import com.melsario.interfaces.listeners.AlbumListener;
import com.melsario.interfaces.listeners.ArtistListener;
import com.melsario.interfaces.listeners.CreatorPlaylistListener;
import com.melsario.interfaces.listeners.FavoriteListener;
import com.melsario.interfaces.listeners.PlaylistListener;
import com.melsario.interfaces.listeners.TrackListener;
import com.melsario.interfaces.listeners.UserProfileListener;
import com.melsario.kingdom.model.Album;
import com.melsario.kingdom.model.Artist;
import com.melsario.kingdom.model.CreatorPlaylist;
import com.melsario.kingdom.model.Playlist;
import com.melsario.kingdom.model.Search;
import com.melsario.kingdom.model.Track;
import com.melsario.kingdom.model.UserProfile;
import com.melsario.kingdom.response.CreatorPlaylistResponse;
import com.melsario.offline.OfflinePresenter;
import com.melsario.player.PlayerServiceEvent;
import com.melsario.playlist.components.CreatorPlaylistActivity;
import com.melsario.playlist.components.PlaylistActivity;
import com.melsario.playlist.presenter.ICreatorPlaylistPresenter;
import com.melsario.playlist.view.IAddSongToPlaylistView;
import com.melsario.playlist.view.ICreatorPlaylistListView;
import com.melsario.profile.components.UserProfileActivity;
import com.melsario.search.presenter.ISearchPresenter;
import com.melsario.search.view.ISearchView;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

import javax.inject.Inject;

import org.greenrobot.eventbus.Subscribe;

/**
 * Serves as the search presenter's view and as the listener for every adapter and bottom menu it
 * builds, passing itself into each so their callbacks land here. mType picks which of the six
 * result kinds this screen handles for its whole life.
 */
public class SearchListActivity extends BaseActivity implements ISearchView, TrackListener, AlbumListener, ArtistListener,
        PlaylistListener, CreatorPlaylistListener, TrackBottomMenu.TrackBottomListener,
        AddSongToPlaylistBottomMenu.AddSongBottomListener, IAddSongToPlaylistView,
        AlbumBottomMenu.AlbumBottomListener, PlaylistBottomMenu.PlaylistBottomListener, CreatorPlaylistBottomMenu.CreatorPlaylistBottomListener,
        ArtistBottomMenu.ArtistBottomListener, UserProfileListener {

    /**
     * Extra keys written by getStartIntent and read by hasExtras and onCreate; both must be
     * present for the screen to load anything.
     */
    private static final String BUNDLE_KEYWORD = "search_list:keyword";
    private static final String BUNDLE_TYPE = "search_list:type";

    @BindView(R.id.button_back)
    ImageView mButtonBack;
    @BindView(R.id.recycler_view)
    RecyclerView mRecyclerView;
    @BindView(R.id.text_title)
    TextView mTextTile;
    @BindView(R.id.container)
    View mContainer;

    @Inject
    ISearchPresenter iSearchPresenter;
    @Inject
    IFavoritePresenter iFavoritePresenter;
    @Inject
    ICreatorPlaylistPresenter iCreatorPlaylistPresenter;

    Unbinder mUnbinder;
    /**
     * Stays null until the first successful search; onSearchSuccessful uses that null to tell the
     * first page from later ones.
     */
    SearchResultAdapter mAdapter;
    Dialog mProgressDialog;
    Dialog mPopupDialog;
    /**
     * Holds the add-to-playlist bottom menu opened in onAddSongToPlaylist, so that onSuccess and
     * onFail can dismiss it later.
     */
    AddSongToPlaylistBottomMenu menu;
    PreferenceManager preferenceManager;

    /**
     * mKeyword and mType are set once in onCreate and reused by every page request. mList
     * accumulates results of the kind mType names, and in song mode the player also receives it as
     * its playlist.
     */
    String mKeyword;
    String mType;
    List mList;

    /**
     * Either value may be null, but onCreate then loads nothing, because hasExtras needs both.
     */
    public static Intent getStartIntent(Context context, String keyword, String type) {
        Intent intent = new Intent(context, SearchListActivity.class);
        Bundle bundle = new Bundle();
        bundle.putString(BUNDLE_KEYWORD, keyword);
        bundle.putString(BUNDLE_TYPE, type);
        intent.putExtras(bundle);
        return intent;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Order matters. Views are bound before initial() writes the title. Injection fills the
        // presenter fields before attachView uses them. The loading dialog exists before initial()
        // shows it.
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_search_list);
        mUnbinder = ButterKnife.bind(this);
        preferenceManager = new PreferenceManager(this);
        UAMPApplication.getAppContext().getDI().inject(this);
        iSearchPresenter.attachView(this);

        mButtonBack.setOnClickListener(v -> finish());
        mProgressDialog = LoadingDialog.newInstance(this);

        // If either extra is missing, the screen stays empty and only the back button works.
        if (hasExtras()) {
            mKeyword = Objects.requireNonNull(getIntent().getExtras()).getString(BUNDLE_KEYWORD);
            mType = Objects.requireNonNull(getIntent().getExtras()).getString(BUNDLE_TYPE);
            initial();
        }
    }

    /**
     * Throws NullPointerException through requireNonNull when the intent has no extras bundle at
     * all. With a bundle, it returns true only when both keys map to non-null strings.
     */
    private boolean hasExtras() {
        return Objects.requireNonNull(getIntent().getExtras()).getString(BUNDLE_KEYWORD) != null
                && getIntent().getExtras().getString(BUNDLE_TYPE) != null;
    }

    /**
     * Shows the loader, sets the title from the keyword plus a per-type label, and requests the
     * first page: 20 items from offset 0. A type outside the six cases sets no title and sends no
     * request.
     */
    private void initial() {
        showDialog();
        switch (mType) {
            case "song":
                mTextTile.setText(getString(R.string.title_search_list, mKeyword, getString(R.string.msg_search_song)));
                // Each search call reads the current access and refresh tokens from
                // preferenceManager, and every later page does the same.
                iSearchPresenter.searchSongByKeyword(mKeyword, mType, 20, 0, preferenceManager.getAccessToken(), preferenceManager.getRefreshToken());
                break;
            case "artist":
                mTextTile.setText(getString(R.string.title_search_list, mKeyword, getString(R.string.msg_search_artist)));
                iSearchPresenter.searchArtistByKeyword(mKeyword, mType, 20, 0, preferenceManager.getAccessToken(), preferenceManager.getRefreshToken());
                break;
            case "album":
                mTextTile.setText(getString(R.string.title_search_list, mKeyword, getString(R.string.msg_search_album)));
                iSearchPresenter.searchAlbumByKeyword(mKeyword, mType, 20, 0, preferenceManager.getAccessToken(), preferenceManager.getRefreshToken());
                break;
            case "playlist":
                mTextTile.setText(getString(R.string.title_search_list, mKeyword, getString(R.string.msg_search_melsario_playlist)));
                iSearchPresenter.searchPlaylistByKeyword(mKeyword, mType, 20, 0, preferenceManager.getAccessToken(), preferenceManager.getRefreshToken());
                break;
            case "creator_playlist":
                mTextTile.setText(getString(R.string.title_search_list, mKeyword, getString(R.string.msg_search_creator_playlist)));
                iSearchPresenter.searchCreatorPlaylistByKeyword(mKeyword, mType, 20, 0, preferenceManager.getAccessToken(), preferenceManager.getRefreshToken());
                break;
            case "user_profile":
                mTextTile.setText(getString(R.string.title_search_list, mKeyword, getString(R.string.title_profile)));
                iSearchPresenter.searchUserProfileByKeyword(mKeyword, mType, 20, 0, preferenceManager.getAccessToken(), preferenceManager.getRefreshToken());
                break;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Releases the ButterKnife view bindings made in onCreate once the activity is being
        // destroyed.
        mUnbinder.unbind();
    }

    @Subscribe
    public void onEvent(String playerServiceEvent) {
        // Each of the three playback statuses makes mContainer visible, and any other string
        // leaves it unchanged, so this handler never hides it.
        switch (playerServiceEvent) {
            case "PlaybackStatus_LOADED":
                mContainer.setVisibility(View.VISIBLE);
                break;
            case "PlaybackStatus_PLAYING":
                mContainer.setVisibility(View.VISIBLE);
                break;
            case "PlaybackStatus_PAUSED":
                mContainer.setVisibility(View.VISIBLE);
                break;
        }
    }

    @Subscribe
    public void onEvent(PlayerServiceEvent event) {
        // When the player service connects and has no playlist yet, the playlist is built from the
        // current results under the fixed label Search Songs. mPlayer is inherited from
        // BaseActivity.
        if ("PlayerServiceEvent_CONNECTED".equals(event.status)) {
            if (!mPlayer.isPlaylistReady()) {
                mPlayer.buildPlaylist(mList, "", "Search Songs", "", "");
            }
        }
    }

    /**
     * Only called from onSearchSuccessful while mAdapter is null, so for the six known types it
     * runs once and attaches a single scroll listener. Each branch pairs the adapter for mType
     * with a load-more request of the same type.
     */
    private void setAdapter(List mList) {
        this.mList = mList;
        LinearLayoutManager layoutManager = new LinearLayoutManager(this, RecyclerView.VERTICAL, false);

        switch (mType) {
            case "artist":
                mAdapter = new SearchArtistAdapter(this, this.mList, this, this);
                // The listener gets the same LinearLayoutManager that is set on the RecyclerView
                // at the end of this method. onLoadMore passes totalItemsCount as the offset: with
                // 20 rows loaded it asks for 20 more from offset 20, then from 40, and so on.
                mRecyclerView.addOnScrollListener(new EndlessRecyclerViewScrollListener(layoutManager) {
                    @Override
                    public void onLoadMore(int page, int totalItemsCount) {
                        iSearchPresenter.searchArtistByKeyword(mKeyword, mType, 20, totalItemsCount, preferenceManager.getAccessToken(), preferenceManager.getRefreshToken());
                    }

                });
                break;
            case "song":
                mAdapter = new SearchTrackAdapter(this, this.mList, this, this);
                mRecyclerView.addOnScrollListener(new EndlessRecyclerViewScrollListener(layoutManager) {
                    @Override
                    public void onLoadMore(int page, int totalItemsCount) {
                        iSearchPresenter.searchSongByKeyword(mKeyword, mType, 20, totalItemsCount, preferenceManager.getAccessToken(), preferenceManager.getRefreshToken());
                    }
                });
                break;
            case "creator_playlist":
                mAdapter = new SearchCreatorPlaylistAdapter(this, this.mList, this, this);
                mRecyclerView.addOnScrollListener(new EndlessRecyclerViewScrollListener(layoutManager) {
                    @Override
                    public void onLoadMore(int page, int totalItemsCount) {
                        iSearchPresenter.searchCreatorPlaylistByKeyword(mKeyword, mType, 20, totalItemsCount, preferenceManager.getAccessToken(), preferenceManager.getRefreshToken());
                    }
                });
                break;
            case "album":
                mAdapter = new SearchAlbumAdapter(this, this.mList, this, this);
                mRecyclerView.addOnScrollListener(new EndlessRecyclerViewScrollListener(layoutManager) {
                    @Override
                    public void onLoadMore(int page, int totalItemsCount) {
                        iSearchPresenter.searchAlbumByKeyword(mKeyword, mType, 20, totalItemsCount, preferenceManager.getAccessToken(), preferenceManager.getRefreshToken());
                    }
                });
                break;
            case "user_profile":
                // The profile adapter takes one listener argument fewer than the other adapters.
                mAdapter = new SearchUserProfileAdapter(this, this.mList, this);
                mRecyclerView.addOnScrollListener(new EndlessRecyclerViewScrollListener(layoutManager) {
                    @Override
                    public void onLoadMore(int page, int totalItemsCount) {
                        iSearchPresenter.searchUserProfileByKeyword(mKeyword, mType, 20, totalItemsCount, preferenceManager.getAccessToken(), preferenceManager.getRefreshToken());
                    }
                });
                break;
            case "playlist":
                mAdapter = new SearchPlaylistAdapter(this, this.mList, this, this);
                mRecyclerView.addOnScrollListener(new EndlessRecyclerViewScrollListener(layoutManager) {
                    @Override
                    public void onLoadMore(int page, int totalItemsCount) {
                        iSearchPresenter.searchPlaylistByKeyword(mKeyword, mType, 20, totalItemsCount, preferenceManager.getAccessToken(), preferenceManager.getRefreshToken());
                    }
                });
                break;
        }

        // Adapter, nested-scroll flag and layout manager are applied after the switch, so one set
        // of calls serves every branch.
        mRecyclerView.setAdapter(mAdapter);
        mRecyclerView.setNestedScrollingEnabled(false);
        mRecyclerView.setLayoutManager(layoutManager);
        mAdapter.notifyDataSetChanged();
    }

    @Override
    public void onSearchSuccessful(Search search) {
        // A result that comes after the user has left this screen is dropped.
        if (isDestroyed()) return;

        // First response: the list is taken from the part of Search that matches mType and handed
        // to setAdapter. Later responses come from the scroll listener and go to the else branch.
        if (mAdapter == null) {
            switch (mType) {
                case "artist":
                    mList = search.getArtist().getData();
                    break;
                case "song":
                    mList = search.getSong().getData();
                    break;
                case "creator_playlist":
                    mList = search.getCreatorPlaylist().getData();
                    break;
                case "album":
                    mList = search.getAlbum().getData();
                    break;
                case "user_profile":
                    mList = search.getUserProfile().getData();
                    break;
                case "playlist":
                    mList = search.getPlaylist().getData();
                    break;
            }
            setAdapter(mList);
        } else {
            // The count is read before addAll so the notified range covers only the new rows. For
            // example, 20 rows plus 20 new ones gives notifyItemRangeInserted(20, 20).
            int curSize = mAdapter.getItemCount();
            switch (mType) {
                case "artist":
                    mList.addAll(search.getArtist().getData());
                    break;
                case "song":
                    mList.addAll(search.getSong().getData());
                    break;
                case "creator_playlist":
                    mList.addAll(search.getCreatorPlaylist().getData());
                    break;
                case "album":
                    mList.addAll(search.getAlbum().getData());
                    break;
                case "user_profile":
                    mList.addAll(search.getUserProfile().getData());
                    break;
                case "playlist":
                    mList.addAll(search.getPlaylist().getData());
                    break;
            }
            mAdapter.notifyItemRangeInserted(curSize, mList.size() - curSize);


        }
        // Runs for first and later pages alike. dismissDialog only hides the loader when
        // LoadingDialog.isViewAttached reports it attached.
        dismissDialog();
    }

    @Override
    public void onSearchFailure() {
        // Only hides the loader: rows already shown stay, and no retry is made.
        dismissDialog();
    }

    @Override
    public void onClicked(Track track, int i) {
        // Replaces the player's playlist with the full result list, so that i, the tapped row's
        // position, indexes the right track. Then it plays only once the service is bound. If no
        // playlist is ready yet, nothing plays here; the PlayerServiceEvent handler builds one
        // after connection.
        if (mPlayer.isPlaylistReady()) {
            mPlayer.replacePlaylist(mList, "", "", "Search Songs", "", "");
        }
        if (mPlayer.isServiceBound() && mPlayer.isPlaylistReady()) {
            mPlayer.play(i);
        }
    }

    @Override
    public void onClicked(Album album, int i) {
        // Album, artist, playlist and creator-playlist taps each open their detail screen, and the
        // position argument goes unused in all four.
        startActivity(AlbumActivity.getStartIntent(this, album));
    }

    @Override
    public void onClicked(Artist artist, int i) {
        startActivity(ArtistActivity.getStartIntent(this, artist));
    }

    @Override
    public void onClicked(Playlist playlist, int i) {
        startActivity(PlaylistActivity.getStartIntent(this, playlist));
    }

    @Override
    public void onClicked(CreatorPlaylist playlist, int position) {
        startActivity(CreatorPlaylistActivity.getStartIntent(this, playlist, false));
    }

    @Override
    public void onClicked(UserProfile userProfile, int position) {
        // The profile screen gets the numeric id taken from getMelnevex() alongside the profile
        // itself.
        startActivity(UserProfileActivity.Companion.startIntent(this, userProfile, userProfile.getMelnevex().melnevexNumericId));
    }

    private void showDialog() {
        // Null check guards calls made before onCreate has created the loader.
        if (mProgressDialog != null) {
            mProgressDialog.show();
        }
    }

    private void dismissDialog() {
        if (LoadingDialog.isViewAttached(this, mProgressDialog)) {
            mProgressDialog.dismiss();
        }
    }

    @Override
    public void onAddMusicClicked(Track track) {
        // The popup is created first so that the favorite listener can show it when the presenter
        // reports success.
        mPopupDialog = PopupDialog.newInstance(this, R.drawable.animate_list_add_my_music, getString(R.string.msg_add_my_music));
        FavoriteListener favoriteListener = new FavoriteListener() {
            @Override
            public void onFavorite() {
                mPopupDialog.show();
            }

            @Override
            public void onUnfavorite() {

            }
        };

        TrackModel trackModel = new TrackModel();
        trackModel.setMusicSlug(track.getSlug());
        // A fresh listener is attached before each request, so this request's result reaches this
        // listener.
        iFavoritePresenter.attachView(this, favoriteListener);
        iFavoritePresenter.addFavorite(trackModel);

        // A Handler built with no looper argument runs on the current thread's looper. It hides
        // the popup after 2000 ms, but only if the popup is showing by then.
        Handler handler = new Handler();
        handler.postDelayed(() -> {
            if (mPopupDialog != null && mPopupDialog.isShowing()) {
                mPopupDialog.dismiss();
            }
        }, 2000);
    }

    @Override
    public void onRemoveMusicClicked(Track track) {
        // Both callbacks do nothing; the toast below appears as soon as the request is sent,
        // without waiting for the presenter's answer.
        FavoriteListener favoriteListener = new FavoriteListener() {
            @Override
            public void onFavorite() {
            }

            @Override
            public void onUnfavorite() {
            }
        };

        TrackModel trackModel = new TrackModel();
        trackModel.setMusicSlug(track.getSlug());
        iFavoritePresenter.attachView(this, favoriteListener);
        iFavoritePresenter.unFavorite(trackModel);
        Toast.makeText(this, getString(R.string.title_remove_from_my_music, track.getTitle()), Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onAddSongToPlaylist(Track track) {
        // Loads the user's creator playlists and then offers them in a bottom menu. The anonymous
        // view is attached before the request so the response reaches it.
        PreferenceManager manager = new PreferenceManager(this);
        SearchListActivity activity = this;
        iCreatorPlaylistPresenter.attachView(new ICreatorPlaylistListView() {
            @Override
            public void onLoadedSuccess(ArrayList<CreatorPlaylist> playlists) {
                // The menu opens only while the loader is still attached, so a response that
                // arrives after the screen has gone shows nothing.
                if (LoadingDialog.isViewAttached(activity, mProgressDialog)) {
                    mProgressDialog.dismiss();
                    menu = new AddSongToPlaylistBottomMenu(activity, activity, playlists, track);
                    menu.show();
                }
            }

            @Override
            public void onLoadedFail() {
                if (LoadingDialog.isViewAttached(activity, mProgressDialog)) {
                    mProgressDialog.dismiss();
                }
            }
        });

        mProgressDialog.show();
        iCreatorPlaylistPresenter.getPlaylistByUserId(manager.getAccessToken(), manager.getRefreshToken(), 0, 0);
    }

    @Override
    public void onSaveOfflineClicked(Track track) {
        // Unlike the add-to-favorites handler, this popup is shown at once and again if the
        // favorite callback fires.
        mPopupDialog = PopupDialog.newInstance(this, R.drawable.animate_list_save_music_offline, getString(R.string.msg_add_offline_music));
        mPopupDialog.show();
        FavoriteListener favoriteListener = new FavoriteListener() {
            @Override
            public void onFavorite() {
                mPopupDialog.show();
            }

            @Override
            public void onUnfavorite() {

            }
        };

        TrackModel trackModel = new TrackModel();
        trackModel.setMusicSlug(track.getSlug());
        // Saving offline also marks the track as a favorite before OfflinePresenter stores it. The
        // popup closes after 2000 ms, as in the other handlers.
        iFavoritePresenter.attachView(this, favoriteListener);
        iFavoritePresenter.addFavorite(trackModel);

        OfflinePresenter presenter = new OfflinePresenter(this, track);
        presenter.saveForOffline();

        Handler handler = new Handler();
        handler.postDelayed(() -> {
            if (mPopupDialog != null && mPopupDialog.isShowing()) {
                mPopupDialog.dismiss();
            }
        }, 2000);
    }

    @Override
    public void onRemoveOfflineClicked(Track track) {
        // Removes the offline record first and then the stored file, and confirms with a toast
        // without waiting on either step.
        OfflinePresenter presenter = new OfflinePresenter(this, track);
        presenter.removeOfflineTrack();
        presenter.removeFile();
        Toast.makeText(this, getString(R.string.title_remove_from_offline, track.getTitle()), Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onShareClicked(Track track) {
        // The message uses the track title and artist name, and ShareComposer builds the second
        // argument from the artist and track slugs. Both read track.getArtist(), so it must be
        // non-null.
        Utility.shareIntent(this, getString(R.string.msg_share_track, track.getTitle(), track.getArtist().getName()), new ShareComposer.Builder()
                .setArtistSlug(track.getArtist().getSlug())
                .setMusicSlug(track.getSlug())
                .buildMusicShare());
    }

    @Override
    public void onShareInstagramStories(Track track) {
        // Same artist and track slugs as the plain share, but handed to the stories share helper
        // together with the track itself.
        Utility.shareInstagramStories(this, track, new ShareComposer.Builder()
                .setArtistSlug(track.getArtist().getSlug())
                .setMusicSlug(track.getSlug())
                .buildMusicShare());
    }

    @Override
    public void onViewArtistClicked(Artist artist) {
        startActivity(ArtistActivity.getStartIntent(this, artist));
    }

    @Override
    public void onViewAlbumClicked(Album album) {
        startActivity(AlbumActivity.getStartIntent(this, album));
    }

    @Override
    public void onPlaylistSelected(CreatorPlaylist playlist, Track track) {
        // Re-attaches the presenter with this activity as its view, replacing the anonymous loader
        // view from onAddSongToPlaylist, so the add result arrives at onSuccess or onFail. The
        // playlist id is a String parsed to int, and a non-numeric id throws
        // NumberFormatException.
        PreferenceManager manager = new PreferenceManager(this);
        iCreatorPlaylistPresenter.attachView(this);
        iCreatorPlaylistPresenter.addSongToPlaylist(Integer.parseInt(playlist.getId()), track.getSlug(), manager.getAccessToken(), manager.getRefreshToken());
    }

    @Override
    public void onSuccess(CreatorPlaylistResponse creatorPlaylistResponse) {
        // menu was set when the bottom menu opened; both outcomes dismiss it before showing their
        // toast.
        menu.dismiss();
        Toast.makeText(this, getString(R.string.msg_add_song_to_playlist_successfully), Toast.LENGTH_LONG).show();
    }

    @Override
    public void onFail() {
        menu.dismiss();
        Toast.makeText(this, getString(R.string.error_add_song_to_playlist_error), Toast.LENGTH_LONG).show();
    }

    @Override
    public void onAddMusicClicked(Album album) {
        // Same flow as the track version: popup on success, auto-hide after 2000 ms, but keyed by
        // the album slug through AlbumModel.
        mPopupDialog = PopupDialog.newInstance(this, R.drawable.animate_list_add_my_music, getString(R.string.msg_add_my_music));
        FavoriteListener favoriteListener = new FavoriteListener() {
            @Override
            public void onFavorite() {
                mPopupDialog.show();
            }

            @Override
            public void onUnfavorite() {

            }
        };

        AlbumModel albumModel = new AlbumModel();
        albumModel.setSlug(album.getSlug());
        iFavoritePresenter.attachView(this, favoriteListener);
        iFavoritePresenter.addFavorite(albumModel);

        Handler handler = new Handler();
        handler.postDelayed(() -> {
            if (mPopupDialog != null && mPopupDialog.isShowing()) {
                mPopupDialog.dismiss();
            }
        }, 2000);
    }

    @Override
    public void onRemoveMusicClicked(Album album) {
        FavoriteListener favoriteListener = new FavoriteListener() {
            @Override
            public void onFavorite() {
            }

            @Override
            public void onUnfavorite() {
            }
        };

        // Sends the unfavorite request by album slug and shows the toast straight away, with no-op
        // callbacks.
        AlbumModel albumModel = new AlbumModel();
        albumModel.setSlug(album.getSlug());
        iFavoritePresenter.attachView(this, favoriteListener);
        iFavoritePresenter.unFavorite(albumModel);
        Toast.makeText(this, getString(R.string.title_remove_from_my_music, album.getName()), Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onShareClicked(Album album) {
        // Reuses the track share message with the album and artist names; buildAlbumShare takes
        // the artist and album slugs.
        Utility.shareIntent(this, getString(R.string.msg_share_track, album.getName(), album.getArtist().getName()), new ShareComposer.Builder()
                .setArtistSlug(album.getArtist().getSlug())
                .setAlbumSlug(album.getSlug())
                .buildAlbumShare());
    }

    @Override
    public void onViewArtistClicked(Album album) {
        // Opens the artist screen for the album's own artist rather than for a separately passed
        // Artist.
        startActivity(ArtistActivity.getStartIntent(this, album.getArtist()));
    }

    @Override
    public void onAddMusicClicked(Playlist playlist) {
        // Same favorite flow as for tracks and albums, keyed by the playlist slug through
        // PlaylistModel.
        mPopupDialog = PopupDialog.newInstance(this, R.drawable.animate_list_add_my_music, getString(R.string.msg_add_my_music));
        FavoriteListener favoriteListener = new FavoriteListener() {
            @Override
            public void onFavorite() {
                mPopupDialog.show();
            }

            @Override
            public void onUnfavorite() {
            }
        };

        PlaylistModel playlistModel = new PlaylistModel();
        playlistModel.setSlug(playlist.getSlug());
        iFavoritePresenter.attachView(this, favoriteListener);
        iFavoritePresenter.addFavorite(playlistModel);

        Handler handler = new Handler();
        handler.postDelayed(() -> {
            if (mPopupDialog != null && mPopupDialog.isShowing()) {
                mPopupDialog.dismiss();
            }
        }, 2000);
    }

    @Override
    public void onRemoveMusicClicked(Playlist playlist) {
        FavoriteListener favoriteListener = new FavoriteListener() {
            @Override
            public void onFavorite() {
            }

            @Override
            public void onUnfavorite() {
            }
        };

        // Unfavorites by playlist slug and shows the toast at once, without waiting for a result.
        PlaylistModel playlistModel = new PlaylistModel();
        playlistModel.setSlug(playlist.getSlug());
        iFavoritePresenter.attachView(this, favoriteListener);
        iFavoritePresenter.unFavorite(playlistModel);
        Toast.makeText(this, getString(R.string.title_remove_from_my_music, playlist.getName()), Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onShareClicked(Playlist playlist) {
        // Playlist shares carry only the playlist slug, with no artist slug.
        Utility.shareIntent(this, getString(R.string.msg_share_playlist, playlist.getName()), new ShareComposer.Builder()
                .setPlaylistSlug(playlist.getSlug())
                .buildPlaylistShare());
    }

    @Override
    public void onAddPlaylist() {

    }

    @Override
    public void onAddSongs(CreatorPlaylist playlist) {

    }

    @Override
    public void onShare(CreatorPlaylist playlist) {
        // Unlike the other share handlers, this one sends an empty message and builds the second
        // argument by concatenating the playlist id instead of using ShareComposer.
        Utility.shareIntent(this, "", "https://www.music-share.example/p/" + playlist.getId());
    }

    @Override
    public void onDeletePlaylist(CreatorPlaylist playlist) {

    }

    @Override
    public void onEditPlaylist(CreatorPlaylist playlist) {

    }

    @Override
    public void onRemoveSong(Track track, CreatorPlaylist playlist) {

    }

    @Override
    public void onShareClicked(Artist artist) {
        // The message names the artist, and the composed share carries only the artist slug.
        String share = getString(R.string.msg_share_artist, artist.getName());
        Utility.shareIntent(this, share, new ShareComposer.Builder()
                .setArtistSlug(artist.getSlug())
                .buildArtistShare());
    }
}
