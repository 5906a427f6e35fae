/*
 * Keeps the user's favourite tracks, albums and playlists in a local Realm database and mirrors
 * each change to the server through UserGateway. Each add or remove first writes Realm inside a
 * transaction, then posts or deletes the favourite over the network, keyed by item type and slug.
 * Each fetch from the server inserts any slugs that are missing locally, then hands the list to
 * the attached view. An attachView overload must run first, because it sets the PreferenceManager
 * that supplies the tokens and the view or listener that the callbacks report to. Tracks carry a
 * sync flag that postFavoriteToService sets on success, and syncFavorite and clearFavorite both
 * depend on it.
 */
package com.melsario.favorite.presenter;

import android.content.Context;
import android.support.v4.media.MediaMetadataCompat;
import android.text.TextUtils;

import com.melsario.PreferenceManager;
import com.melsario.favorite.components.EventFavorite;
import com.melsario.favorite.components.EventUnFavorite;
import com.melsario.favorite.model.AlbumModel;
import com.melsario.favorite.model.ITrackModel;
import com.melsario.favorite.model.PlaylistModel;
import com.melsario.favorite.model.TrackBuilder;
import com.melsario.favorite.model.TrackModel;
import com.melsario.favorite.view.IFavoriteAlbumView;
import com.melsario.favorite.view.IFavoritePlaylistView;
import com.melsario.favorite.view.IFavoriteTrackView;
import com.melsario.favorite.view.IFavoriteUserView;
import com.melsario.favorite.view.ILibraryView;
import com.melsario.interfaces.listeners.FavoriteListener;
import com.melsario.kingdom.gateway.MusicGateway;
import com.melsario.kingdom.gateway.UserGateway;
import com.melsario.kingdom.model.Album;
import com.melsario.kingdom.model.Playlist;
import com.melsario.kingdom.model.Track;
import com.melsario.kingdom.request.FavoriteRequest;
import com.melsario.kingdom.response.FavoriteResponse;
import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.squareup.otto.Bus;

import io.realm.Realm;
import io.realm.RealmResults;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import javax.inject.Inject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Bus, the two gateways and Context are injected, while mRealm, mPrefManager and the view fields
 * are set by the constructor and attachView.
 */
@dagger.Module
public class FavoritePresenter implements IFavoritePresenter {

    /**
     * Realm field names used in queries; each must match a field of TrackModel, AlbumModel or
     * PlaylistModel, or Realm throws when the query is built.
     */
    private static final String FIELD_ARTIST_SLUG = "artistSlug";
    private static final String FIELD_ID = "id";
    private static final String FIELD_IS_SYNC = "isSync";
    private static final String FIELD_MUSIC_SLUG = "musicSlug";
    private static final String FIELD_SLUG = "slug";
    /**
     * Passed unchanged as the third argument of every getFavorites call.
     */
    private static final int PARAM_LIMIT = 0;
    /**
     * Realm instance used for every query and write, including those inside network callbacks;
     * reopenRealm replaces it.
     */
    private Realm mRealm;
    /**
     * Last track handled by a MediaMetadataCompat overload: addFavorite keeps the managed copy
     * here, while unFavorite and isFavorite keep an unmanaged one.
     */
    private ITrackModel mModel;
    /**
     * The three fetch callbacks cast this to the track, album or playlist view, so the attached
     * object must implement the view that matches the fetch being called.
     */
    private IFavoriteUserView favoriteUserView;
    /**
     * Only getUserProfile reports to this view, so the ILibraryView overload of attachView must
     * run before it.
     */
    private ILibraryView libraryView;

    @Inject Bus bus;
    @Inject MusicGateway mTrackGateway;
    @Inject UserGateway mUserGateway;
    @Inject Context mContext;

    /**
     * Opens a default Realm at construction so that queries work before attachView; the injected
     * fields are still null at this point.
     */
    @Inject
    public FavoritePresenter() {
        mRealm = Realm.getDefaultInstance();
    }

    /**
     * Null until an attachView overload runs, so every add, remove and sync call must come after
     * one of them.
     */
    private PreferenceManager mPrefManager;

    /**
     * The context parameter is ignored here and in the next two overloads; the injected mContext
     * builds the PreferenceManager.
     */
    @Override
    public void attachView(Context context) {
        reopenRealm();
        mPrefManager = new PreferenceManager(mContext);
    }

    @Override
    public void attachView(Context context, ILibraryView libraryView) {
        reopenRealm();
        mPrefManager = new PreferenceManager(mContext);
        this.libraryView = libraryView;
    }

    @Override
    public void attachView(Context context, IFavoriteUserView favoriteUserView) {
        reopenRealm();
        mPrefManager = new PreferenceManager(mContext);
        this.favoriteUserView = favoriteUserView;
    }

    /**
     * While this is null, successful posts and deletes notify nobody and post no bus event.
     */
    private FavoriteListener mFavoriteListener;

    /**
     * Closes the current instance if it is still open and takes a fresh default one, so a
     * presenter kept after its Realm was closed works again once attachView runs.
     */
    private void reopenRealm() {
        if (mRealm != null && !mRealm.isClosed()) {
            mRealm.close();
        }
        mRealm = Realm.getDefaultInstance();
    }

    /**
     * Unlike the other overloads, this one replaces mContext with the given context, but only
     * after the PreferenceManager has already been built from the old one.
     */
    @Override
    public void attachView(Context context, FavoriteListener mFavoriteListener) {
        reopenRealm();
        mPrefManager = new PreferenceManager(mContext);
        this.mFavoriteListener = mFavoriteListener;
        this.mContext = context;
    }

    /**
     * Stores the track built from the metadata and keeps the managed copy so its slug can be sent;
     * if the post fails, the local row stays, and if its sync flag is false, syncFavorite posts it
     * again later.
     */
    @Override
    public void addFavorite(MediaMetadataCompat metadataCompat) {
        mRealm.beginTransaction();
        mModel = mRealm.copyToRealm(TrackBuilder.buildModel(metadataCompat));
        mRealm.commitTransaction();

        postFavoriteToService(
                mPrefManager.getAccessToken(),
                mPrefManager.getRefreshToken(),
                "music",
                mModel.getSlug()
        );
    }

    /**
     * The local write commits before the network call, so the album counts as a favourite at once
     * even if the post fails.
     */
    @Override
    public void addFavorite(AlbumModel model) {
        mRealm.beginTransaction();
        mRealm.copyToRealm(model);
        mRealm.commitTransaction();

        postFavoriteToService(
                mPrefManager.getAccessToken(),
                mPrefManager.getRefreshToken(),
                "album",
                model.getSlug()
        );
    }

    @Override
    public void addFavorite(PlaylistModel model) {
        mRealm.beginTransaction();
        mRealm.copyToRealm(model);
        mRealm.commitTransaction();

        postFavoriteToService(
                mPrefManager.getAccessToken(),
                mPrefManager.getRefreshToken(),
                "playlist",
                model.getSlug()
        );
    }

    @Override
    public void addFavorite(TrackModel model) {
        mRealm.beginTransaction();
        mRealm.copyToRealm(model);
        mRealm.commitTransaction();

        postFavoriteToService(
                mPrefManager.getAccessToken(),
                mPrefManager.getRefreshToken(),
                "music",
                model.getSlug()
        );
    }

    /**
     * Builds an unmanaged model only to read its slug, deletes the first stored track with that
     * music slug, then asks the server to remove it.
     */
    @Override
    public void unFavorite(MediaMetadataCompat metadataCompat) {
        mModel = TrackBuilder.buildModel(metadataCompat);

        mRealm.beginTransaction();
        // Only the first match is deleted; if the same slug was stored twice, one copy would
        // remain.
        mRealm.where(TrackModel.class)
                .equalTo(FIELD_MUSIC_SLUG, mModel.getSlug())
                .findAll()
                .deleteFirstFromRealm();
        mRealm.commitTransaction();

        deleteFavorite(
                mPrefManager.getAccessToken(),
                mPrefManager.getRefreshToken(),
                "music",
                mModel.getSlug()
        );
    }

    @Override
    public void unFavorite(AlbumModel model) {
        mRealm.beginTransaction();
        mRealm.where(AlbumModel.class)
                .equalTo(FIELD_SLUG, model.getSlug())
                .findAll()
                .deleteFirstFromRealm();
        mRealm.commitTransaction();

        deleteFavorite(
                mPrefManager.getAccessToken(),
                mPrefManager.getRefreshToken(),
                "album",
                model.getSlug()
        );
    }

    @Override
    public void unFavorite(PlaylistModel model) {
        mRealm.beginTransaction();
        mRealm.where(PlaylistModel.class)
                .equalTo(FIELD_SLUG, model.getSlug())
                .findAll()
                .deleteFirstFromRealm();
        mRealm.commitTransaction();

        deleteFavorite(
                mPrefManager.getAccessToken(),
                mPrefManager.getRefreshToken(),
                "playlist",
                model.getSlug()
        );
    }

    @Override
    public void unFavorite(TrackModel model) {
        mRealm.beginTransaction();
        mRealm.where(TrackModel.class)
                .equalTo(FIELD_MUSIC_SLUG, model.getSlug())
                .findAll()
                .deleteFirstFromRealm();
        mRealm.commitTransaction();

        deleteFavorite(
                mPrefManager.getAccessToken(),
                mPrefManager.getRefreshToken(),
                "music",
                model.getSlug()
        );
    }

    /**
     * Inserts tracks whose music slug is not stored yet, then passes every track in the response
     * to the view, including those that were already stored.
     */
    @Override
    public void getFavoriteTracksFromService(String accessToken, String refreshToken) {
        // Both tokens get a Bearer prefix here, so callers pass bare tokens.
        String bearer = "Bearer " + accessToken;
        String refreshTokenHeader = "Bearer " + refreshToken;

        Call<FavoriteResponse> call = mUserGateway.getFavorites(bearer, refreshTokenHeader, PARAM_LIMIT);
        call.enqueue(new Callback<FavoriteResponse>() {

            @Override
            public void onResponse(Call<FavoriteResponse> call, Response<FavoriteResponse> response) {
                // Only a successful response is written; a non-success response or a network error
                // goes straight to the failure callback and leaves Realm untouched.
                if (response.isSuccessful()) {
                    RealmResults<TrackModel> localFavorite;
                    mRealm.beginTransaction();
                    // One transaction covers the whole loop, and a slug already present is
                    // skipped, so repeated fetches add no duplicates. For example, response slugs
                    // a and b with a already stored give one new row, for b.
                    for (Track track : response.body().tracks) {
                        localFavorite = mRealm.where(TrackModel.class)
                                .equalTo(FIELD_MUSIC_SLUG, track.getSlug())
                                .findAll();

                        if (localFavorite.size() == 0) {
                            mRealm.copyToRealm(TrackBuilder.build(track));
                        }
                    }
                    mRealm.commitTransaction();

                    ((IFavoriteTrackView) favoriteUserView).onFavoriteTrackLoaded(response.body().tracks);
                } else {
                    ((IFavoriteTrackView) favoriteUserView).onFavoriteTrackFailure();
                }
            }

            @Override
            public void onFailure(Call<FavoriteResponse> call, Throwable t) {
                ((IFavoriteTrackView) favoriteUserView).onFavoriteTrackFailure();
            }
        });
    }

    /**
     * Sends the same request as the track fetch but reads the albums list, storing only the slug
     * of each album that is missing locally.
     */
    @Override
    public void getFavoriteAlbumsFromService(String accessToken, String refreshToken) {
        String bearer = "Bearer " + accessToken;
        String refreshTokenHeader = "Bearer " + refreshToken;

        Call<FavoriteResponse> call = mUserGateway.getFavorites(bearer, refreshTokenHeader, PARAM_LIMIT);
        call.enqueue(new Callback<FavoriteResponse>() {

            @Override
            public void onResponse(Call<FavoriteResponse> call, Response<FavoriteResponse> response) {
                if (response.isSuccessful()) {
                    RealmResults<AlbumModel> localFavorite;
                    mRealm.beginTransaction();
                    for (Album album : response.body().albums) {
                        localFavorite = mRealm.where(AlbumModel.class)
                                .equalTo(FIELD_SLUG, album.getSlug())
                                .findAll();

                        if (localFavorite.size() == 0) {
                            AlbumModel model = new AlbumModel();
                            model.setSlug(album.getSlug());
                            mRealm.copyToRealm(model);
                        }
                    }
                    mRealm.commitTransaction();

                    ((IFavoriteAlbumView) favoriteUserView).onFavoriteAlbumLoaded(response.body().albums);
                } else {
                    ((IFavoriteAlbumView) favoriteUserView).onFavoriteAlbumFailure();
                }
            }

            @Override
            public void onFailure(Call<FavoriteResponse> call, Throwable t) {
                ((IFavoriteAlbumView) favoriteUserView).onFavoriteAlbumFailure();
            }
        });
    }

    /**
     * Sends the same request again, reading the playlists list and storing only the slug of each
     * missing playlist.
     */
    @Override
    public void getFavoritePlaylistsFromService(String accessToken, String refreshToken) {
        String bearer = "Bearer " + accessToken;
        String refreshTokenHeader = "Bearer " + refreshToken;

        Call<FavoriteResponse> call = mUserGateway.getFavorites(bearer, refreshTokenHeader, PARAM_LIMIT);
        call.enqueue(new Callback<FavoriteResponse>() {

            @Override
            public void onResponse(Call<FavoriteResponse> call, Response<FavoriteResponse> response) {
                if (response.isSuccessful()) {
                    RealmResults<PlaylistModel> localFavorite;
                    mRealm.beginTransaction();
                    for (Playlist playlist : response.body().playlists) {
                        localFavorite = mRealm.where(PlaylistModel.class)
                                .equalTo(FIELD_SLUG, playlist.getSlug())
                                .findAll();

                        if (localFavorite.size() == 0) {
                            PlaylistModel model = new PlaylistModel();
                            model.setSlug(playlist.getSlug());
                            mRealm.copyToRealm(model);
                        }
                    }
                    mRealm.commitTransaction();

                    ((IFavoritePlaylistView) favoriteUserView).onFavoritePlaylistLoaded(response.body().playlists);
                } else {
                    ((IFavoritePlaylistView) favoriteUserView).onFavoritePlaylistFailure();
                }
            }

            @Override
            public void onFailure(Call<FavoriteResponse> call, Throwable t) {
                ((IFavoritePlaylistView) favoriteUserView).onFavoritePlaylistFailure();
            }
        });
    }

    /**
     * Passes the response data to libraryView without touching Realm.
     */
    @Override
    public void getUserProfile(String accessToken, String refreshToken) {
        String bearer = "Bearer " + accessToken;
        String refreshTokenHeader = "Bearer " + refreshToken;

        Call<FavoriteResponse> call = mUserGateway.getUserProfile(bearer, refreshTokenHeader);
        call.enqueue(new Callback<FavoriteResponse>() {

            @Override
            public void onResponse(Call<FavoriteResponse> call, Response<FavoriteResponse> response) {
                if (response.isSuccessful()) {
                    libraryView.onLibraryLoaded(response.body().data);

                } else {
                    libraryView.onLibraryLoadedFailure();
                }
            }

            @Override
            public void onFailure(Call<FavoriteResponse> call, Throwable t) {
                libraryView.onLibraryLoadedFailure();
            }
        });
    }

    /**
     * A track qualifies only when both its music slug and its artist slug are null. Each id is
     * followed by a comma, so ids 3 and 7 give "3,7," with a trailing comma, and no matching
     * tracks give an empty string, which listMusicSlug skips without sending a request.
     */
    @Override
    public void checkEmptySlug() {
        // Collect ids of local tracks that were saved without slugs so they can be migrated
        RealmResults<TrackModel> results = mRealm.where(TrackModel.class)
                .isNull(FIELD_MUSIC_SLUG)
                .isNull(FIELD_ARTIST_SLUG)
                .findAll();

        StringBuilder builder = new StringBuilder();
        for (TrackModel model : results) {
            // The id is unboxed with intValue, so the string holds plain integers that
            // listMusicSlug and updateSlug later treat as Integer keys.
            builder.append(model.getId().intValue());
            builder.append(",");
        }

        listMusicSlug(builder.toString());
    }

    /**
     * Overwrites mModel with an unmanaged model built only for its slug; returns true when any
     * stored track has that music slug.
     */
    @Override
    public boolean isFavorite(MediaMetadataCompat metadataCompat) {
        mModel = TrackBuilder.buildModel(metadataCompat);

        mRealm.beginTransaction();
        RealmResults<TrackModel> results = mRealm.where(TrackModel.class)
                .equalTo(FIELD_MUSIC_SLUG, mModel.getSlug())
                .findAll();
        mRealm.commitTransaction();

        return results.size() > 0;
    }

    /**
     * Checks local storage only, with no network call; true when at least one stored album has
     * this slug.
     */
    @Override
    public boolean isFavoriteAlbum(String slug) {
        mRealm.beginTransaction();
        RealmResults<AlbumModel> results = mRealm.where(AlbumModel.class)
                .equalTo(FIELD_SLUG, slug)
                .findAll();
        mRealm.commitTransaction();

        return results.size() > 0;
    }

    @Override
    public boolean isFavoritePlaylist(String slug) {
        mRealm.beginTransaction();
        RealmResults<PlaylistModel> results = mRealm.where(PlaylistModel.class)
                .equalTo(FIELD_SLUG, slug)
                .findAll();
        mRealm.commitTransaction();

        return results.size() > 0;
    }

    /**
     * Same check as the metadata overload, but it takes the music slug directly and leaves mModel
     * untouched.
     */
    @Override
    public boolean isFavorite(String musicSlug) {
        mRealm.beginTransaction();
        RealmResults<TrackModel> results = mRealm.where(TrackModel.class)
                .equalTo(FIELD_MUSIC_SLUG, musicSlug)
                .findAll();
        mRealm.commitTransaction();

        return results.size() > 0;
    }

    /**
     * Does nothing unless some track is unsynced and both tokens are non-null; each unsynced track
     * then gets its own post, keyed by its music slug.
     */
    @Override
    public void syncFavorite() {
        RealmResults<TrackModel> results = mRealm.where(TrackModel.class)
                .equalTo(FIELD_IS_SYNC, false)
                .findAll();

        if (results.size() > 0) {
            if (mPrefManager.getAccessToken() != null && mPrefManager.getRefreshToken() != null) {
                for (TrackModel model : results) {
                    // The flag is set by postFavoriteToService only once the server accepts the
                    // post, so a failed post is posted again by a later sync.
                    postFavoriteToService(
                            mPrefManager.getAccessToken(),
                            mPrefManager.getRefreshToken(),
                            "music",
                            model.getMusicSlug()
                    );
                }
            }
        }
    }

    /**
     * Sends the item type and slug to the favorite endpoint; a non-success response or a network
     * error changes nothing locally and notifies nobody.
     */
    @Override
    public void postFavoriteToService(String accessToken, String refreshToken, String itemType, String itemSlug) {
        FavoriteRequest request = new FavoriteRequest(itemType, itemSlug);

        String bearer = "Bearer " + accessToken;
        String refreshTokenHeader = "Bearer " + refreshToken;

        Call<FavoriteResponse> call = mUserGateway.favorite(bearer, refreshTokenHeader, request);
        call.enqueue(new Callback<FavoriteResponse>() {
            @Override
            public void onResponse(Call<FavoriteResponse> call, Response<FavoriteResponse> response) {
                if (response.isSuccessful()) {
                    // A song that was favourited while unsynced counts as synced from now on.
                    if ("music".equals(itemType)) {
                        mRealm.beginTransaction();
                        // findFirst returns null when no unsynced row matches, for example when
                        // the track is already synced, so the null check lets the commit run with
                        // no change.
                        TrackModel model = mRealm.where(TrackModel.class)
                                .equalTo(FIELD_MUSIC_SLUG, itemSlug)
                                .equalTo(FIELD_IS_SYNC, false)
                                .findFirst();
                        if (model != null) {
                            model.setSync(true);
                        }
                        mRealm.commitTransaction();
                    }
                    // The bus event goes out only together with the listener call, so with no
                    // listener attached, other bus subscribers hear nothing either.
                    if (mFavoriteListener != null) {
                        mFavoriteListener.onFavorite();
                        bus.post(new EventFavorite());
                    }
                }
            }

            @Override
            public void onFailure(Call<FavoriteResponse> call, Throwable t) {

            }
        });
    }

    /**
     * By the time this runs, unFavorite has already removed the local row; a failed request leaves
     * the server copy in place and notifies nobody.
     */
    @Override
    public void deleteFavorite(String accessToken, String refreshToken, String itemType, String itemSlug) {
        FavoriteRequest request = new FavoriteRequest(itemType, itemSlug);

        String bearer = "Bearer " + accessToken;
        String refreshTokenHeader = "Bearer " + refreshToken;

        Call<FavoriteResponse> call = mUserGateway.unfavorite(bearer, refreshTokenHeader, request);
        call.enqueue(new Callback<FavoriteResponse>() {
            @Override
            public void onResponse(Call<FavoriteResponse> call, Response<FavoriteResponse> response) {
                if (response.isSuccessful()) {
                    if (mFavoriteListener != null) {
                        mFavoriteListener.onUnfavorite();
                        bus.post(new EventUnFavorite());
                    }
                }
            }

            @Override
            public void onFailure(Call<FavoriteResponse> call, Throwable t) {

            }
        });
    }

    /**
     * Sends the comma-separated id list to MusicGateway and writes back the slugs and image that
     * each returned track carries; an empty string sends no request.
     */
    private void listMusicSlug(String musicIdWithEmptySlug) {
        if (!TextUtils.isEmpty(musicIdWithEmptySlug)) {
            Call<List<Track>> call = mTrackGateway.listMusicSlug(musicIdWithEmptySlug);
            call.enqueue(new Callback<List<Track>>() {
                @Override
                public void onResponse(Call<List<Track>> call, Response<List<Track>> response) {
                    // This callback does not check isSuccessful, so any response that has a body
                    // is used.
                    if (response != null && response.body() != null) {

                        HashMap<Integer, Track> hashMap = new HashMap<>();
                        List<Integer> listId = new ArrayList<>();

                        for (Track track : response.body()) {
                            // The id string is parsed to an Integer so it matches TrackModel ids;
                            // a non-numeric id throws NumberFormatException inside the callback.
                            listId.add(Integer.parseInt(track.getId()));
                            hashMap.put(Integer.parseInt(track.getId()), track);
                        }

                        // The ids go into an array because the Realm in() query takes an array of
                        // values.
                        Integer[] integers = listId.toArray(new Integer[listId.size()]);
                        updateSlug(integers, hashMap);

                        // Records the requested id list as a Crashlytics custom key once the
                        // update has run.
                        FirebaseCrashlytics.getInstance().setCustomKey("migrate_ids", musicIdWithEmptySlug);
                    }
                }

                @Override
                public void onFailure(Call<List<Track>> call, Throwable t) {

                }
            });
        }
    }

    /**
     * For every stored track whose id is in the array, rewrites the music slug, the artist slug
     * and the image from the Track with that id in the map. For example, ids 3 and 7 update only
     * stored rows 3 and 7.
     */
    private void updateSlug(Integer[] id, HashMap<Integer, Track> hashMap) {
        if (id != null && hashMap != null) {
            RealmResults<TrackModel> results = mRealm.where(TrackModel.class)
                    .in(FIELD_ID, id)
                    .findAll();

            mRealm.beginTransaction();
            Track track;
            for (TrackModel model : results) {
                // The int id is autoboxed to an Integer, matching the map keys built in
                // listMusicSlug.
                track = hashMap.get(model.getId().intValue());
                model.setMusicSlug(track.getSlug());
                model.setArtistSlug(track.getArtist().getSlug());
                model.setImage(track.getAlbum().getCoverImage());
            }
            mRealm.commitTransaction();
        }
    }

    /**
     * Deletes synced tracks and every album and playlist in one transaction, leaving unsynced
     * tracks so that syncFavorite can still post them. This method is not in IFavoritePresenter,
     * so callers need the concrete type.
     */
    public void clearFavorite() {
        RealmResults<TrackModel> favoriteTrack = mRealm.where(TrackModel.class)
                .equalTo(FIELD_IS_SYNC, true)
                .findAll();
        RealmResults<AlbumModel> favoriteAlbum = mRealm.where(AlbumModel.class)
                .findAll();
        RealmResults<PlaylistModel> favoritePlaylist = mRealm.where(PlaylistModel.class)
                .findAll();

        mRealm.beginTransaction();
        favoriteTrack.deleteAllFromRealm();
        favoriteAlbum.deleteAllFromRealm();
        favoritePlaylist.deleteAllFromRealm();
        mRealm.commitTransaction();
    }
}
