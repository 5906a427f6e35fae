/*
 * Loads playlists asynchronously through the injected playlist gateway and passes each result to
 * the view attached for that kind of request. There are three separate view slots, one per view
 * interface, and each load method reports only to its own slot. The matching attachView overload
 * must run before a response arrives, because the callbacks read the field at that moment and call
 * it without a null check. Each load enqueues one Retrofit call and returns at once. HTTP replies
 * come back through onResponse and transport errors through onFailure.
 */
package com.melsario.playlist.presenter;

import com.melsario.kingdom.gateway.PlaylistGateway;
import com.melsario.kingdom.gateway.SearchGateway;
import com.melsario.kingdom.model.HomePlaylist;
import com.melsario.kingdom.model.Playlist;
import com.melsario.playlist.view.IHomePlaylist;
import com.melsario.playlist.view.IPlaylistListView;
import com.melsario.playlist.view.IPlaylistView;

import java.util.List;

import javax.inject.Inject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

@dagger.Module
public class PlaylistPresenter implements IPlaylistPresenter {
    @Inject
    PlaylistGateway playlistGateway;
    @Inject
    SearchGateway searchGateway;
    private IPlaylistListView mPlaylistListView;
    private IPlaylistView mPlaylistView;
    private IHomePlaylist mHomePlaylistView;

    @Inject
    public PlaylistPresenter() {
    }

    @Override
    public void loadPlaylistByType(String type, int lastPlaylistId, final int limit) {
        final Call<List<Playlist>> allPlaylists = playlistGateway.getAllPlaylistByType(type, lastPlaylistId, limit);
        allPlaylists.enqueue(new Callback<List<Playlist>>() {
            @Override
            public void onResponse(Call<List<Playlist>> call, Response<List<Playlist>> response) {
                // A 2xx status with an empty body is also reported as a load error, so the list
                // view never receives a null list.
                if (response.isSuccessful() && response.body() != null) {
                    final List<Playlist> playlists = response.body();
                    mPlaylistListView.onPlaylistLoaded(playlists);
                } else {
                    mPlaylistListView.onPlaylistLoadError();
                }
            }

            @Override
            public void onFailure(Call<List<Playlist>> call, Throwable t) {
                mPlaylistListView.onPlaylistLoadError();
            }
        });
    }

    /**
     * Follows the same success and error rules as loadPlaylistByType, but reports to the
     * single-playlist view.
     */
    @Override
    public void getPlaylistBySlug(String slug) {
        final Call<Playlist> playlistCall = playlistGateway.getPlaylistBySlug(slug);
        playlistCall.enqueue(new Callback<Playlist>() {
            @Override
            public void onResponse(Call<Playlist> call, Response<Playlist> response) {
                if (response.isSuccessful() && response.body() != null) {
                    final Playlist playlist = response.body();
                    mPlaylistView.onPlaylistLoaded(playlist);
                } else {
                    mPlaylistView.onPlaylistLoadError();
                }
            }

            @Override
            public void onFailure(Call<Playlist> call, Throwable t) {
                mPlaylistView.onPlaylistLoadError();
            }
        });
    }

    @Override
    public void getHomePlaylist() {
        Call<HomePlaylist> homeCall = playlistGateway.getHomePlaylist();
        homeCall.enqueue(new Callback<HomePlaylist>() {
            @Override
            public void onResponse(Call<HomePlaylist> call, Response<HomePlaylist> response) {
                // Only the status is checked here, so a 2xx reply with no body reaches
                // onPlaylistLoaded as null. Non-2xx replies go to onPlaylistLoadFailed, while
                // transport errors go to onPlaylistLoadError.
                if (response.isSuccessful()) {
                    mHomePlaylistView.onPlaylistLoaded(response.body());
                } else {
                   mHomePlaylistView.onPlaylistLoadFailed();
                }
            }

            @Override
            public void onFailure(Call<HomePlaylist> call, Throwable t) {
                mHomePlaylistView.onPlaylistLoadError();
            }
        });
    }

    /**
     * The overload is picked by the argument's static type, and attaching again replaces the
     * earlier view in that slot.
     */
    @Override
    public void attachView(IHomePlaylist view) {
        mHomePlaylistView = view;
    }

    @Override
    public void attachView(IPlaylistListView view) {
        mPlaylistListView = view;
    }

    @Override
    public void attachView(IPlaylistView view) {
        mPlaylistView = view;
    }
}
