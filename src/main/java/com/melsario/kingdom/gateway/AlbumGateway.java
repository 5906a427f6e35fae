/*
 * Retrofit declarations for album endpoints. Each method returns an unexecuted Call that the
 * caller must execute or enqueue. imageSize is passed through as a query value, and Retrofit drops
 * it if it is null.
 */
package com.melsario.kingdom.gateway;

import com.melsario.kingdom.model.Album;

import java.util.List;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Path;
import retrofit2.http.Query;

public interface AlbumGateway {

    /** One album with its artist and tracks. */
    @GET("albums/{slug}")
    Call<Album> getAlbumsBySlug(@Path("slug") String slug);

    /** The albums of the artist with this slug. */
    @GET("artists/{slug}/albums")
    Call<List<Album>> getAlbumListBySlug(@Path("slug") String slug, @Query("imageSize") String imageSize);
}
