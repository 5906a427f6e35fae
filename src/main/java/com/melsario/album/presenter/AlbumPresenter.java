/*
 * Fetches album data through AlbumGateway and reports each outcome to one of three view callbacks.
 * A view is set either by the matching one-argument constructor or by the matching attachView
 * overload, and each request method talks only to its own slot: getAlbum to the single-album view,
 * getAlbumList to the list view. Requests run asynchronously with Retrofit's enqueue, so results
 * arrive later through callbacks that read the view field at that moment. The gateway fields are
 * filled by field injection through the factory or members injector, not by the view-taking
 * constructors.
 */
package com.melsario.album.presenter;

import com.melsario.album.view.IAlbumListView;
import com.melsario.album.view.IAlbumView;
import com.melsario.album.view.ISearchAlbumView;
import com.melsario.kingdom.gateway.AlbumGateway;
import com.melsario.kingdom.gateway.SearchGateway;
import com.melsario.kingdom.model.Album;

import java.util.List;

import javax.inject.Inject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

@dagger.Module
public class AlbumPresenter implements IAlbumPresenter {
    /**
     * Three independent view slots; attaching one leaves the other two unchanged.
     */
    private IAlbumView mAlbumView;
    private IAlbumListView mAlbumListView;
    private ISearchAlbumView mSearchAlbumView;

    @Inject
    AlbumGateway albumGateway;
    @Inject
    SearchGateway searchGateway;

    @Inject
    public AlbumPresenter() {

    }

    public AlbumPresenter(IAlbumView presenter) {
        mAlbumView = presenter;
    }

    public AlbumPresenter(IAlbumListView presenter) {
        mAlbumListView = presenter;
    }

    public AlbumPresenter(ISearchAlbumView presenter) {
        mSearchAlbumView = presenter;
    }

    @Override
    public void getAlbum(String slug) {
        // mAlbumView must be attached before the response arrives, since both outcomes call it
        // unconditionally.
        albumGateway.getAlbumsBySlug(slug).enqueue(new Callback<Album>() {
            @Override
            public void onResponse(Call<Album> call, Response<Album> response) {
                // A 2xx response with a body is delivered; a non-2xx status such as 404, or a 2xx
                // with no body, is reported as an error instead.
                if (response.isSuccessful() && response.body() != null) {
                    Album album = response.body();
                    mAlbumView.onAlbumLoaded(album);
                } else {
                    mAlbumView.onAlbumLoadError();
                }
            }

            @Override
            public void onFailure(Call<Album> call, Throwable t) {
                // Failures with no usable HTTP response, such as network errors, go to the same
                // error callback as bad status codes.
                mAlbumView.onAlbumLoadError();
            }
        });
    }

    @Override
    public void getAlbumList(String slug, String imageSize) {
        // The first argument is passed to the gateway as the slug and the second as the image
        // size.
        albumGateway.getAlbumListBySlug(slug, imageSize).enqueue(new Callback<List<Album>>() {
            @Override
            public void onResponse(Call<List<Album>> call, Response<List<Album>> response) {
                // Only the status is checked here, so a successful response with an empty body
                // hands null to onAlbumLoaded, and list views must accept that.
                if (response.isSuccessful()) {
                    List<Album> albumList = response.body();
                    mAlbumListView.onAlbumLoaded(albumList);
                } else {
                    mAlbumListView.onAlbumLoadError();
                }
            }

            @Override
            public void onFailure(Call<List<Album>> call, Throwable t) {
                mAlbumListView.onAlbumLoadError();
            }
        });
    }

    @Override
    public void loadAlbums(String value, int page, int pageSize) {

    }

    @Override
    public void attachView(IAlbumView view) {
        mAlbumView = view;
    }

    @Override
    public void attachView(IAlbumListView view) {
        mAlbumListView = view;
    }

    @Override
    public void attachView(ISearchAlbumView view) {
        mSearchAlbumView = view;
    }
}
