/*
 * Contract for album presenters: three request methods paired with attachView overloads, one per
 * view type, which Java picks by the argument's static type.
 */
package com.melsario.album.presenter;

import com.melsario.album.view.IAlbumListView;
import com.melsario.album.view.IAlbumView;
import com.melsario.album.view.ISearchAlbumView;

public interface IAlbumPresenter {

    void getAlbum(String slug);
    /**
     * AlbumPresenter treats the first argument as the slug and the second as the image size.
     */
    void getAlbumList(String type, String slug);
    void loadAlbums(String word, int page, int pageSize);

    void attachView(IAlbumView view);
    void attachView(IAlbumListView view);
    void attachView(ISearchAlbumView view);
}
