/*
 * Dagger module that builds the HTTP client for the backend and, from it, one service interface
 * per API area. createRetrofitService reads the base URL from a properties resource and adds Gson
 * for bodies and RxJava call adapters; each gateway method is Retrofit.create on the injected
 * instance. Every provider is @Singleton, so within one component each object is made once;
 * UAMPApplication also calls these methods directly, outside the component.
 */
package com.melsario;

import com.melsario.kingdom.gateway.AlbumGateway;
import com.melsario.kingdom.gateway.ArtistGateway;
import com.melsario.kingdom.gateway.AuthGateway;
import com.melsario.kingdom.gateway.BrowseGateway;
import com.melsario.kingdom.gateway.ChartGateway;
import com.melsario.kingdom.gateway.CreatorPlaylistGateway;
import com.melsario.kingdom.gateway.HomeGateway;
import com.melsario.kingdom.gateway.LiveGateway;
import com.melsario.kingdom.gateway.MusicGateway;
import com.melsario.kingdom.gateway.PlaylistGateway;
import com.melsario.kingdom.gateway.PurchaseGateway;
import com.melsario.kingdom.gateway.RadioGateway;
import com.melsario.kingdom.gateway.RankingGateway;
import com.melsario.kingdom.gateway.RecommendGateway;
import com.melsario.kingdom.gateway.SearchGateway;
import com.melsario.kingdom.gateway.StreamingGateway;
import com.melsario.kingdom.gateway.UserGateway;
import com.squareup.otto.Bus;

import java.io.IOException;
import java.io.InputStream;
import java.util.Properties;

import javax.inject.Singleton;

import dagger.Module;
import dagger.Provides;
import retrofit2.Retrofit;
import retrofit2.adapter.rxjava.RxJavaCallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * Provides the one Retrofit instance and the gateways made from it. The service's base URL is the
 * setting api.base.url of melsario.properties on the class path.
 */
@Module
public class APIAdapter {

    /**
     * The leading slash makes Class.getResourceAsStream look the name up at the class-path root,
     * not in this class's package.
     */
    private static final String SETTINGS = "/melsario.properties";
    private static final String KEY_BASE_URL = "api.base.url";

    @Provides
    @Singleton
    public Retrofit createRetrofitService() {
        // Gson converts request and response bodies, and the RxJava adapter lets gateway methods
        // return observables as well as Calls.
        return new Retrofit.Builder()
                .baseUrl(readBaseUrl())
                .addConverterFactory(GsonConverterFactory.create())
                .addCallAdapterFactory(RxJavaCallAdapterFactory.create())
                .build();
    }

    /**
     * Reads the settings anew on every call; a read failure becomes an IllegalStateException
     * carrying the IOException, so an unreadable file stops the Retrofit build instead of yielding
     * a default URL.
     */
    private static String readBaseUrl() {
        Properties settings = new Properties();
        // try-with-resources closes the stream whether or not load succeeds.
        try (InputStream in = APIAdapter.class.getResourceAsStream(SETTINGS)) {
            settings.load(in);
        } catch (IOException e) {
            throw new IllegalStateException("Cannot read " + SETTINGS, e);
        }
        return settings.getProperty(KEY_BASE_URL);
    }

    @Provides
    @Singleton
    public Bus getBus() {
        return new Bus();
    }

    @Provides
    @Singleton
    public AuthGateway getAuthGateway(Retrofit retrofit) {
        // Retrofit.create builds a proxy whose calls become HTTP requests described by the
        // interface's annotations; each gateway below is made the same way, once per component.
        return retrofit.create(AuthGateway.class);
    }

    @Provides
    @Singleton
    public AlbumGateway getAlbumGateway(Retrofit retrofit) {
        return retrofit.create(AlbumGateway.class);
    }

    @Provides
    @Singleton
    public ArtistGateway getArtistGateway(Retrofit retrofit) {
        return retrofit.create(ArtistGateway.class);
    }

    @Provides
    @Singleton
    public BrowseGateway getBrowseGateway(Retrofit retrofit) {
        return retrofit.create(BrowseGateway.class);
    }

    /**
     * Dagger binds parameters by type, so adapter here receives the same Retrofit that retrofit
     * receives elsewhere.
     */
    @Provides
    @Singleton
    public ChartGateway getChartGateway(Retrofit adapter) {
        return adapter.create(ChartGateway.class);
    }

    @Provides
    @Singleton
    public HomeGateway getHomeGateway(Retrofit adapter) {
        return adapter.create(HomeGateway.class);
    }

    @Provides
    @Singleton
    public LiveGateway getLiveGateway(Retrofit retrofit) {
        return retrofit.create(LiveGateway.class);
    }

    @Provides
    @Singleton
    public MusicGateway getMusicGateway(Retrofit adapter) {
        return adapter.create(MusicGateway.class);
    }

    @Provides
    @Singleton
    public PlaylistGateway getPlaylistGateway(Retrofit adapter) {
        return adapter.create(PlaylistGateway.class);
    }

    @Provides
    @Singleton
    public PurchaseGateway getPurchaseGateway(Retrofit retrofit) {
        return retrofit.create(PurchaseGateway.class);
    }

    @Provides
    @Singleton
    public RadioGateway getRadioGateway(Retrofit adapter) {
        return adapter.create(RadioGateway.class);
    }

    @Provides
    @Singleton
    public RankingGateway getRankingGateway(Retrofit retrofit) {
        return retrofit.create(RankingGateway.class);
    }

    @Provides
    @Singleton
    public RecommendGateway getRecommendGateway(Retrofit retrofit) {
        return retrofit.create(RecommendGateway.class);
    }

    @Provides
    @Singleton
    public SearchGateway getSearchGateway(Retrofit adapter) {
        return adapter.create(SearchGateway.class);
    }

    @Provides
    @Singleton
    public StreamingGateway getStreamingGateway(Retrofit retrofit) {
        return retrofit.create(StreamingGateway.class);
    }

    @Provides
    @Singleton
    public UserGateway getUserGateway(Retrofit retrofit) {
        return retrofit.create(UserGateway.class);
    }

    /**
     * The method name and the returned type differ; Dagger goes by the return type, so this binds
     * CreatorPlaylistGateway.
     */
    @Provides
    @Singleton
    public CreatorPlaylistGateway getUserPlaylistGateway(Retrofit retrofit) {
        return retrofit.create(CreatorPlaylistGateway.class);
    }
}
