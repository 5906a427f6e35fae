/*
 * Connects activities, fragments, adapters, menus and dialogs to presenters, and presenters to
 * network gateways, behind the KingdomComponent interface. Builder.build creates the component,
 * and initialize wraps every APIAdapter factory in a memoizing provider, so nothing is built until
 * an inject call first asks for it. Each public inject method forwards to a private injectX
 * helper, which fills the target's fields from getX or getIX. A getX helper constructs a presenter
 * with no arguments and fills it with gateways through the presenter's own injectX; a getIX helper
 * then passes that presenter through a PresenterModule provide method to get the interface type.
 * Across calls, the only state kept is the held providers and the PresenterModule; every presenter
 * object is built, filled and handed over inside one inject call.
 */
package com.melsario.di;

import android.content.Context;

import com.melsario.APIAdapter;
import com.melsario.APIAdapter_CreateRetrofitServiceFactory;
import com.melsario.APIAdapter_GetAlbumGatewayFactory;
import com.melsario.APIAdapter_GetArtistGatewayFactory;
import com.melsario.APIAdapter_GetAuthGatewayFactory;
import com.melsario.APIAdapter_GetBrowseGatewayFactory;
import com.melsario.APIAdapter_GetBusFactory;
import com.melsario.APIAdapter_GetHomeGatewayFactory;
import com.melsario.APIAdapter_GetLiveGatewayFactory;
import com.melsario.APIAdapter_GetMusicGatewayFactory;
import com.melsario.APIAdapter_GetPlaylistGatewayFactory;
import com.melsario.APIAdapter_GetPurchaseGatewayFactory;
import com.melsario.APIAdapter_GetRankingGatewayFactory;
import com.melsario.APIAdapter_GetRecommendGatewayFactory;
import com.melsario.APIAdapter_GetSearchGatewayFactory;
import com.melsario.APIAdapter_GetStreamingGatewayFactory;
import com.melsario.APIAdapter_GetUserGatewayFactory;
import com.melsario.APIAdapter_GetUserPlaylistGatewayFactory;
import com.melsario.AlbumBottomMenu;
import com.melsario.AlbumBottomMenu_MembersInjector;
import com.melsario.PlaylistBottomMenu;
import com.melsario.PlaylistBottomMenu_MembersInjector;
import com.melsario.RerunPlaylistBottomMenu;
import com.melsario.RerunPlaylistBottomMenu_MembersInjector;
import com.melsario.TrackBottomMenu;
import com.melsario.TrackBottomMenu_MembersInjector;
import com.melsario.activities.DeepLinkActivity;
import com.melsario.activities.DeepLinkActivity_MembersInjector;
import com.melsario.activities.DiscoverPeopleActivity;
import com.melsario.activities.DiscoverPeopleActivity_MembersInjector;
import com.melsario.activities.IncomeActivity;
import com.melsario.activities.IncomeActivity_MembersInjector;
import com.melsario.activities.WebRtcActivity;
import com.melsario.activities.WebRtcActivity_MembersInjector;
import com.melsario.adapters.FriendAdapter;
import com.melsario.adapters.FriendAdapter_MembersInjector;
import com.melsario.adapters.HistoryQueueSongAdapter;
import com.melsario.adapters.HistoryQueueSongAdapter_MembersInjector;
import com.melsario.adapters.QueueSongAdapter;
import com.melsario.adapters.QueueSongAdapter_MembersInjector;
import com.melsario.adapters.TrackRerunAdapter;
import com.melsario.adapters.TrackRerunAdapter_MembersInjector;
import com.melsario.album.activity.AlbumActivity;
import com.melsario.album.activity.AlbumActivity_MembersInjector;
import com.melsario.album.fragment.AlbumListFragment;
import com.melsario.album.fragment.AlbumListFragment_MembersInjector;
import com.melsario.album.fragment.AlbumTrackListFragment;
import com.melsario.album.fragment.AlbumTrackListFragment_MembersInjector;
import com.melsario.album.presenter.AlbumPresenter;
import com.melsario.album.presenter.AlbumPresenter_Factory;
import com.melsario.album.presenter.AlbumPresenter_MembersInjector;
import com.melsario.album.presenter.IAlbumPresenter;
import com.melsario.artist.activity.ArtistActivity;
import com.melsario.artist.activity.ArtistActivity_MembersInjector;
import com.melsario.artist.fragment.SimilarArtistFragment;
import com.melsario.artist.fragment.SimilarArtistFragment_MembersInjector;
import com.melsario.artist.fragment.TopSongFragment;
import com.melsario.artist.fragment.TopSongFragment_MembersInjector;
import com.melsario.artist.presenter.ArtistPresenter;
import com.melsario.artist.presenter.ArtistPresenter_Factory;
import com.melsario.artist.presenter.ArtistPresenter_MembersInjector;
import com.melsario.artist.presenter.ArtistSimilarPresenter;
import com.melsario.artist.presenter.ArtistSimilarPresenter_Factory;
import com.melsario.artist.presenter.ArtistSimilarPresenter_MembersInjector;
import com.melsario.artist.presenter.IArtistPresenter;
import com.melsario.artist.presenter.IArtistSimilarPresenter;
import com.melsario.auth.components.ArtistRecommendActivity;
import com.melsario.auth.components.ArtistRecommendActivity_MembersInjector;
import com.melsario.auth.components.ConfirmEmailActivity;
import com.melsario.auth.components.ConfirmEmailActivity_MembersInjector;
import com.melsario.auth.components.CreateProfileActivity;
import com.melsario.auth.components.CreateProfileActivity_MembersInjector;
import com.melsario.auth.components.FirstLoginActivity;
import com.melsario.auth.components.FirstLoginActivity_MembersInjector;
import com.melsario.auth.components.ForgotPassActivity;
import com.melsario.auth.components.ForgotPassActivity_MembersInjector;
import com.melsario.auth.components.LoginActivity;
import com.melsario.auth.components.LoginActivity_MembersInjector;
import com.melsario.auth.components.LoginSuccessActivity;
import com.melsario.auth.components.LoginSuccessActivity_MembersInjector;
import com.melsario.auth.components.ResetPasswordActivity;
import com.melsario.auth.components.ResetPasswordActivity_MembersInjector;
import com.melsario.auth.components.SignUpActivity;
import com.melsario.auth.components.SignUpActivity_MembersInjector;
import com.melsario.auth.components.SuggestFriendsActivity;
import com.melsario.auth.components.SuggestFriendsActivity_MembersInjector;
import com.melsario.auth.presenter.AuthPresenter;
import com.melsario.auth.presenter.AuthPresenter_Factory;
import com.melsario.auth.presenter.AuthPresenter_MembersInjector;
import com.melsario.auth.presenter.IAuthPresenter;
import com.melsario.auth.presenter.IRecommendPresenter;
import com.melsario.auth.presenter.RecommendPresenter;
import com.melsario.auth.presenter.RecommendPresenter_Factory;
import com.melsario.auth.presenter.RecommendPresenter_MembersInjector;
import com.melsario.discover.activity.LiveDjListActivity;
import com.melsario.discover.activity.LiveDjListActivity_MembersInjector;
import com.melsario.discover.activity.LiveDjListWithHeaderFragment;
import com.melsario.discover.activity.LiveDjListWithHeaderFragment_MembersInjector;
import com.melsario.discover.activity.LiveSessionListActivity;
import com.melsario.discover.activity.LiveSessionListActivity_MembersInjector;
import com.melsario.discover.fragment.ChartFragment;
import com.melsario.discover.fragment.ChartFragment_MembersInjector;
import com.melsario.discover.fragment.DiscoverFragment;
import com.melsario.discover.fragment.DiscoverFragment_MembersInjector;
import com.melsario.discover.presenter.DiscoverPresenter;
import com.melsario.discover.presenter.DiscoverPresenter_Factory;
import com.melsario.discover.presenter.DiscoverPresenter_MembersInjector;
import com.melsario.discover.presenter.IDiscoverPresenter;
import com.melsario.discover.presenter.ILivePresenter;
import com.melsario.discover.presenter.LivePresenter;
import com.melsario.discover.presenter.LivePresenter_Factory;
import com.melsario.discover.presenter.LivePresenter_MembersInjector;
import com.melsario.favorite.activity.SettingActivity;
import com.melsario.favorite.activity.SettingActivity_MembersInjector;
import com.melsario.favorite.components.CreatorPlaylistFragment;
import com.melsario.favorite.components.CreatorPlaylistFragment_MembersInjector;
import com.melsario.favorite.components.FavoriteAlbumFragment;
import com.melsario.favorite.components.FavoriteAlbumFragment_MembersInjector;
import com.melsario.favorite.components.FavoriteCreatorPlaylistFragment;
import com.melsario.favorite.components.FavoriteCreatorPlaylistFragment_MembersInjector;
import com.melsario.favorite.components.FavoritePlaylistFragment;
import com.melsario.favorite.components.FavoritePlaylistFragment_MembersInjector;
import com.melsario.favorite.components.FavoriteTrackFragment;
import com.melsario.favorite.components.FavoriteTrackFragment_MembersInjector;
import com.melsario.favorite.components.LibraryFragment;
import com.melsario.favorite.components.LibraryFragment_MembersInjector;
import com.melsario.favorite.components.RecentlyFragment;
import com.melsario.favorite.components.RecentlyFragment_MembersInjector;
import com.melsario.favorite.presenter.FavoritePresenter;
import com.melsario.favorite.presenter.FavoritePresenter_Factory;
import com.melsario.favorite.presenter.FavoritePresenter_MembersInjector;
import com.melsario.favorite.presenter.IFavoritePresenter;
import com.melsario.follow.components.FollowListFragment;
import com.melsario.follow.components.FollowListFragment_MembersInjector;
import com.melsario.fragments.BaseSquareListFragment;
import com.melsario.fragments.BaseSquareListFragment_MembersInjector;
import com.melsario.fragments.BaseTrackListFragment;
import com.melsario.fragments.BaseTrackListFragment_MembersInjector;
import com.melsario.genre.activity.GenreRadioActivity;
import com.melsario.genre.activity.GenreRadioActivity_MembersInjector;
import com.melsario.genre.fragment.ArtistSortByMenuFragment;
import com.melsario.genre.fragment.ArtistSortByMenuFragment_MembersInjector;
import com.melsario.genre.fragment.GenreArtistFragment;
import com.melsario.genre.fragment.GenreArtistFragment_MembersInjector;
import com.melsario.genre.fragment.GenreFragment;
import com.melsario.genre.fragment.GenreFragment_MembersInjector;
import com.melsario.genre.fragment.GenreRadioFragment;
import com.melsario.genre.fragment.GenreRadioFragment_MembersInjector;
import com.melsario.genre.fragment.GenreSongFragment;
import com.melsario.genre.fragment.GenreSongFragment_MembersInjector;
import com.melsario.genre.fragment.GenreSongListFragment;
import com.melsario.genre.fragment.GenreSongListFragment_MembersInjector;
import com.melsario.genre.presenter.GenreArtistPresenter;
import com.melsario.genre.presenter.GenreArtistPresenter_Factory;
import com.melsario.genre.presenter.GenreArtistPresenter_MembersInjector;
import com.melsario.genre.presenter.GenrePresenter;
import com.melsario.genre.presenter.GenrePresenter_Factory;
import com.melsario.genre.presenter.GenrePresenter_MembersInjector;
import com.melsario.genre.presenter.GenreRadioPresenter;
import com.melsario.genre.presenter.GenreRadioPresenter_Factory;
import com.melsario.genre.presenter.GenreRadioPresenter_MembersInjector;
import com.melsario.genre.presenter.GenreRadioSongPresenter;
import com.melsario.genre.presenter.GenreRadioSongPresenter_Factory;
import com.melsario.genre.presenter.GenreRadioSongPresenter_MembersInjector;
import com.melsario.genre.presenter.GenreSongPresenter;
import com.melsario.genre.presenter.GenreSongPresenter_Factory;
import com.melsario.genre.presenter.GenreSongPresenter_MembersInjector;
import com.melsario.genre.presenter.IGenreArtistPresenter;
import com.melsario.genre.presenter.IGenrePresenter;
import com.melsario.genre.presenter.IGenreRadioPresenter;
import com.melsario.genre.presenter.IGenreSongPresenter;
import com.melsario.inapp.ProductGoodActivity;
import com.melsario.inapp.ProductGoodActivity_MembersInjector;
import com.melsario.kingdom.gateway.AlbumGateway;
import com.melsario.kingdom.gateway.ArtistGateway;
import com.melsario.kingdom.gateway.AuthGateway;
import com.melsario.kingdom.gateway.BrowseGateway;
import com.melsario.kingdom.gateway.CreatorPlaylistGateway;
import com.melsario.kingdom.gateway.HomeGateway;
import com.melsario.kingdom.gateway.LiveGateway;
import com.melsario.kingdom.gateway.MusicGateway;
import com.melsario.kingdom.gateway.PlaylistGateway;
import com.melsario.kingdom.gateway.PurchaseGateway;
import com.melsario.kingdom.gateway.RankingGateway;
import com.melsario.kingdom.gateway.RecommendGateway;
import com.melsario.kingdom.gateway.SearchGateway;
import com.melsario.kingdom.gateway.StreamingGateway;
import com.melsario.kingdom.gateway.UserGateway;
import com.melsario.live.components.AudienceAdapter;
import com.melsario.live.components.AudienceAdapter_MembersInjector;
import com.melsario.live.components.AudienceBottomMenu;
import com.melsario.live.components.AudienceBottomMenu_MembersInjector;
import com.melsario.live.components.LiveSessionActivity;
import com.melsario.live.components.LiveSessionActivity_MembersInjector;
import com.melsario.live.components.LiveUgcSessionActivity;
import com.melsario.live.components.LiveUgcSessionActivity_MembersInjector;
import com.melsario.live.components.QueueSongFragment;
import com.melsario.live.components.QueueSongFragment_MembersInjector;
import com.melsario.live.components.SearchQueueSongActivity;
import com.melsario.live.components.SearchQueueSongActivity_MembersInjector;
import com.melsario.live.components.SetNameDialog;
import com.melsario.live.components.SetNameDialog_MembersInjector;
import com.melsario.mood.fragment.MoodFragment;
import com.melsario.mood.fragment.MoodFragment_MembersInjector;
import com.melsario.mood.fragment.MoodPlaylistFragment;
import com.melsario.mood.fragment.MoodPlaylistFragment_MembersInjector;
import com.melsario.mood.fragment.MoodSongFragment;
import com.melsario.mood.fragment.MoodSongFragment_MembersInjector;
import com.melsario.mood.fragment.MoodSongListFragment;
import com.melsario.mood.fragment.MoodSongListFragment_MembersInjector;
import com.melsario.mood.presenter.IMoodPresenter;
import com.melsario.mood.presenter.IMoodSongPresenter;
import com.melsario.mood.presenter.MoodPlaylistPresenter;
import com.melsario.mood.presenter.MoodPlaylistPresenter_Factory;
import com.melsario.mood.presenter.MoodPlaylistPresenter_MembersInjector;
import com.melsario.mood.presenter.MoodPresenter;
import com.melsario.mood.presenter.MoodPresenter_Factory;
import com.melsario.mood.presenter.MoodPresenter_MembersInjector;
import com.melsario.mood.presenter.MoodSongPresenter;
import com.melsario.mood.presenter.MoodSongPresenter_Factory;
import com.melsario.mood.presenter.MoodSongPresenter_MembersInjector;
import com.melsario.offline.OfflinePresenter;
import com.melsario.offline.OfflinePresenter_MembersInjector;
import com.melsario.patch.components.PreLoadingActivity;
import com.melsario.patch.components.PreLoadingActivity_MembersInjector;
import com.melsario.player.FullScreenPlayerActivity;
import com.melsario.player.FullScreenPlayerActivity_MembersInjector;
import com.melsario.player.RerunPlayerActivity;
import com.melsario.player.RerunPlayerActivity_MembersInjector;
import com.melsario.playlist.components.AddPlaylistActivity;
import com.melsario.playlist.components.AddPlaylistActivity_MembersInjector;
import com.melsario.playlist.components.AddSongFragment;
import com.melsario.playlist.components.AddSongFragment_MembersInjector;
import com.melsario.playlist.components.AddSongToPlaylistActivity;
import com.melsario.playlist.components.AddSongToPlaylistActivity_MembersInjector;
import com.melsario.playlist.components.CreatorPlaylistActivity;
import com.melsario.playlist.components.CreatorPlaylistActivity_MembersInjector;
import com.melsario.playlist.components.PlaylistActivity;
import com.melsario.playlist.components.PlaylistActivity_MembersInjector;
import com.melsario.playlist.components.PlaylistByTypeFragment;
import com.melsario.playlist.components.PlaylistByTypeFragment_MembersInjector;
import com.melsario.playlist.components.PlaylistFragment;
import com.melsario.playlist.components.PlaylistFragment_MembersInjector;
import com.melsario.playlist.components.PlaylistListActivity;
import com.melsario.playlist.components.PlaylistListActivity_MembersInjector;
import com.melsario.playlist.components.PublicPlaylistsActivity;
import com.melsario.playlist.components.PublicPlaylistsActivity_MembersInjector;
import com.melsario.playlist.presenter.CreatorPlaylistPresenter;
import com.melsario.playlist.presenter.CreatorPlaylistPresenter_Factory;
import com.melsario.playlist.presenter.CreatorPlaylistPresenter_MembersInjector;
import com.melsario.playlist.presenter.ICreatorPlaylistPresenter;
import com.melsario.playlist.presenter.IPlaylistPresenter;
import com.melsario.playlist.presenter.PlaylistPresenter;
import com.melsario.playlist.presenter.PlaylistPresenter_Factory;
import com.melsario.playlist.presenter.PlaylistPresenter_MembersInjector;
import com.melsario.profile.components.EditProfileActivity;
import com.melsario.profile.components.EditProfileActivity_MembersInjector;
import com.melsario.profile.components.EditUsernameActivity;
import com.melsario.profile.components.EditUsernameActivity_MembersInjector;
import com.melsario.profile.components.MiniProfileBottomMenu;
import com.melsario.profile.components.MiniProfileBottomMenu_MembersInjector;
import com.melsario.profile.components.UserProfileActivity;
import com.melsario.profile.components.UserProfileActivity_MembersInjector;
import com.melsario.profile.presenter.IUserProfilePresenter;
import com.melsario.profile.presenter.UserProfilePresenter;
import com.melsario.profile.presenter.UserProfilePresenter_Factory;
import com.melsario.profile.presenter.UserProfilePresenter_MembersInjector;
import com.melsario.repositories.coin.components.MushroomActivity;
import com.melsario.repositories.coin.components.MushroomActivity_MembersInjector;
import com.melsario.repositories.coin.presenter.IPurchasePresenter;
import com.melsario.repositories.coin.presenter.PurchasePresenter;
import com.melsario.repositories.coin.presenter.PurchasePresenter_Factory;
import com.melsario.repositories.coin.presenter.PurchasePresenter_MembersInjector;
import com.melsario.search.activity.SearchActivity;
import com.melsario.search.activity.SearchActivity_MembersInjector;
import com.melsario.search.activity.SearchListActivity;
import com.melsario.search.activity.SearchListActivity_MembersInjector;
import com.melsario.search.fragment.SearchResultFragment;
import com.melsario.search.fragment.SearchResultFragment_MembersInjector;
import com.melsario.search.presenter.ISearchPresenter;
import com.melsario.search.presenter.SearchPresenterComplete;
import com.melsario.search.presenter.SearchPresenterComplete_Factory;
import com.melsario.search.presenter.SearchPresenterComplete_MembersInjector;
import com.squareup.otto.Bus;

import dagger.internal.DoubleCheck;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import retrofit2.Retrofit;

/**
 * Component behind KingdomComponent. Network gateways, the Retrofit instance and the Bus are each
 * held as one lazily built instance per component, so every presenter built here shares them.
 * Presenters are not held: every getX call below builds a new presenter and fills it, so two
 * fields filled in one inject call, or the same field filled by two calls, never share a presenter
 * instance.
 */
public final class DaggerKingdomComponent implements KingdomComponent {
  /**
   * Read only by injectAuthPresenter, so LoginActivity, SignUpActivity, SettingActivity,
   * LibraryFragment, DiscoverPeopleActivity and every other IAuthPresenter user reach this one
   * gateway, each through its own presenter.
   */
  private Provider<AuthGateway> getAuthGatewayProvider;

  /**
   * Its only reader is injectLivePresenter. That still spreads it to about a dozen targets, from
   * DiscoverFragment and DeepLinkActivity to the live session activities, the DJ lists and
   * WebRtcActivity.
   */
  private Provider<LiveGateway> getLiveGatewayProvider;

  /**
   * DiscoverPresenter is the only reader, and it stores this gateway in the field its injector
   * calls gateway.
   */
  private Provider<HomeGateway> getHomeGatewayProvider;

  /**
   * Only RecommendPresenter reads it, so DiscoverFragment and ArtistRecommendActivity are the two
   * targets that reach it.
   */
  private Provider<RecommendGateway> getRecommendGatewayProvider;

  /**
   * Two presenter types read it: DiscoverPresenter and OfflinePresenter. An OfflinePresenter
   * filled by inject and the DiscoverPresenter built for a DiscoverFragment therefore hold the
   * same gateway object.
   */
  private Provider<RankingGateway> getRankingGatewayProvider;

  /**
   * AlbumPresenter is its only reader. It is first built when an AlbumActivity is injected.
   */
  private Provider<AlbumGateway> getAlbumGatewayProvider;

  /**
   * The most widely read gateway here. AlbumPresenter, ArtistPresenter, SearchPresenterComplete
   * and PlaylistPresenter all receive it.
   */
  private Provider<SearchGateway> getSearchGatewayProvider;

  /**
   * Never handed to a target or presenter directly. Each gateway factory receives this provider,
   * so the Retrofit is built on the first get of whichever gateway is asked for first, and later
   * gateways reuse it.
   */
  private Provider<Retrofit> createRetrofitServiceProvider;

  /**
   * FavoritePresenter is the only reader. Every FavoritePresenter from one component therefore
   * holds the same Bus, even though each inject call builds a new presenter.
   */
  private Provider<Bus> getBusProvider;

  /**
   * Read by FavoritePresenter, which stores it as mTrackGateway, and by OfflinePresenter, which
   * stores it under the same name.
   */
  private Provider<MusicGateway> getMusicGatewayProvider;

  /**
   * Read by FavoritePresenter, as mUserGateway, and by UserProfilePresenter.
   */
  private Provider<UserGateway> getUserGatewayProvider;

  /**
   * ArtistPresenter and ArtistSimilarPresenter both receive this one instance.
   */
  private Provider<ArtistGateway> getArtistGatewayProvider;

  /**
   * Typed CreatorPlaylistGateway. Its only reader is injectCreatorPlaylistPresenter.
   */
  private Provider<CreatorPlaylistGateway> getUserPlaylistGatewayProvider;

  /**
   * Eight presenter types read this one instance: the mood, mood playlist, mood song, genre, genre
   * artist, genre radio, genre song and genre radio song presenters.
   */
  private Provider<BrowseGateway> getBrowseGatewayProvider;

  /**
   * Only OfflinePresenter reads it. No presenter built by this class ever receives it.
   */
  private Provider<StreamingGateway> getStreamingGatewayProvider;

  /**
   * PlaylistPresenter is its only reader.
   */
  private Provider<PlaylistGateway> getPlaylistGatewayProvider;

  /**
   * PurchasePresenter is its only reader. Both its concrete form and its interface form pass
   * through injectPurchasePresenter, so both end up holding this instance.
   */
  private Provider<PurchaseGateway> getPurchaseGatewayProvider;

  /**
   * Set once in initialize and never null afterwards, because build refuses to run without it. It
   * is read on every getIX call, in provideContext and each time a presenter's Context field is
   * filled.
   */
  private PresenterModule presenterModule;

  /**
   * Private, so Builder.build is the only way to create a component. Every provider is assigned
   * here, before any inject method can be reached.
   */
  private DaggerKingdomComponent(Builder builder) {
    initialize(builder);
  }

  /**
   * Returns a builder with neither module set. The caller must set presenterModule before build,
   * while aPIAdapter may be left for build to create.
   */
  public static Builder builder() {
    return new Builder();
  }

  /**
   * The factory builds the presenter with no arguments, and injectAuthPresenter sets its gateway
   * only after the constructor has returned. The AuthPresenter constructor therefore cannot use
   * the gateway.
   */
  private AuthPresenter getAuthPresenter() {
    return injectAuthPresenter(AuthPresenter_Factory.newAuthPresenter());
  }

  /**
   * The provide method used here is the one that turns an AuthPresenter into IAuthPresenter; every
   * IAuthPresenter handed out in this class goes through it.
   */
  private IAuthPresenter getIAuthPresenter() {
    return PresenterModule_ProvideAuthPresenterFactory.proxyProvideAuthPresenter(
        presenterModule, getAuthPresenter());
  }

  /**
   * Nothing is cached, so each call gives a new LivePresenter; only the gateway inside it is
   * shared.
   */
  private LivePresenter getLivePresenter() {
    return injectLivePresenter(LivePresenter_Factory.newLivePresenter());
  }

  /**
   * Every ILivePresenter in this class comes from this helper. A change to how live presenters are
   * built or wrapped reaches all eleven live users at once.
   */
  private ILivePresenter getILivePresenter() {
    return PresenterModule_ProvideLivePresenterFactory.proxyProvideLivePresenter(
        presenterModule, getLivePresenter());
  }

  /**
   * Builds a new DiscoverPresenter and fills three fields through injectDiscoverPresenter. Of the
   * three, only the Context is asked for from the module fresh each time; the other two come from
   * held providers.
   */
  private DiscoverPresenter getDiscoverPresenter() {
    return injectDiscoverPresenter(DiscoverPresenter_Factory.newDiscoverPresenter());
  }

  private IDiscoverPresenter getIDiscoverPresenter() {
    return PresenterModule_ProvideDiscoverPresenterFactory.proxyProvideDiscoverPresenter(
        presenterModule, getDiscoverPresenter());
  }

  /**
   * Builds and fills a RecommendPresenter. Its one gateway is set after construction, in the same
   * way as for the auth presenter.
   */
  private RecommendPresenter getRecommendPresenter() {
    return injectRecommendPresenter(RecommendPresenter_Factory.newRecommendPresenter());
  }

  private IRecommendPresenter getIRecommendPresenter() {
    return PresenterModule_ProvideRecommendPresenterFactory.proxyProvideRecommendPresenter(
        presenterModule, getRecommendPresenter());
  }

  /**
   * The AlbumPresenter built here receives two gateways: album and search.
   */
  private AlbumPresenter getAlbumPresenter() {
    return injectAlbumPresenter(AlbumPresenter_Factory.newAlbumPresenter());
  }

  private IAlbumPresenter getIAlbumPresenter() {
    return PresenterModule_ProvideAlbumPresenterFactory.proxyProvideAlbumPresenter(
        presenterModule, getAlbumPresenter());
  }

  /**
   * The component has two routes to a FavoritePresenter. This concrete route is used directly only
   * by LibraryFragment; every other user goes through getIFavoritePresenter below.
   */
  private FavoritePresenter getFavoritePresenter() {
    return injectFavoritePresenter(FavoritePresenter_Factory.newFavoritePresenter());
  }

  /**
   * The most called IX helper in the class. Each of its callers gets a distinct FavoritePresenter
   * that still shares the Bus and both gateways.
   */
  private IFavoritePresenter getIFavoritePresenter() {
    return PresenterModule_ProvideFavoritePresenterFactory.proxyProvideFavoritePresenter(
        presenterModule, getFavoritePresenter());
  }

  /**
   * The ArtistPresenter built here holds the search gateway as well as the artist gateway.
   * ArtistActivity and DeepLinkActivity both use it.
   */
  private ArtistPresenter getArtistPresenter() {
    return injectArtistPresenter(ArtistPresenter_Factory.newArtistPresenter());
  }

  private IArtistPresenter getIArtistPresenter() {
    return PresenterModule_ProvideArtistPresenterFactory.proxyProvideArtistPresenter(
        presenterModule, getArtistPresenter());
  }

  /**
   * Builds the presenter for SimilarArtistFragment. It carries only the artist gateway.
   */
  private ArtistSimilarPresenter getArtistSimilarPresenter() {
    return injectArtistSimilarPresenter(ArtistSimilarPresenter_Factory.newArtistSimilarPresenter());
  }

  private IArtistSimilarPresenter getIArtistSimilarPresenter() {
    return PresenterModule_ProvideArtistSimilarPresenterFactory.proxyProvideArtistSimilarPresenter(
        presenterModule, getArtistSimilarPresenter());
  }

  /**
   * Called both directly and through getICreatorPlaylistPresenter. AddPlaylistActivity and
   * AddSongFragment take the concrete form.
   */
  private CreatorPlaylistPresenter getCreatorPlaylistPresenter() {
    return injectCreatorPlaylistPresenter(CreatorPlaylistPresenter_Factory.newCreatorPlaylistPresenter());
  }

  /**
   * The provide method used here is named for user playlists, but it receives and wraps a
   * CreatorPlaylistPresenter.
   */
  private ICreatorPlaylistPresenter getICreatorPlaylistPresenter() {
    return PresenterModule_ProvideUserPlaylistPresenterFactory.proxyProvideUserPlaylistPresenter(
        presenterModule, getCreatorPlaylistPresenter());
  }

  /**
   * Builds a MoodPresenter backed by the browse gateway.
   */
  private MoodPresenter getMoodPresenter() {
    return injectMoodPresenter(MoodPresenter_Factory.newMoodPresenter());
  }

  private IMoodPresenter getIMoodPresenter() {
    return PresenterModule_ProvideMoodPresenterFactory.proxyProvideMoodPresenter(
        presenterModule, getMoodPresenter());
  }

  /**
   * Builds a GenrePresenter backed by the same browse gateway as the mood presenters.
   */
  private GenrePresenter getGenrePresenter() {
    return injectGenrePresenter(GenrePresenter_Factory.newGenrePresenter());
  }

  private IGenrePresenter getIGenrePresenter() {
    return PresenterModule_ProvideGenrePresenterFactory.proxyProvideGenrePresenter(
        presenterModule, getGenrePresenter());
  }

  /**
   * The concrete search presenter type is SearchPresenterComplete. Only getISearchPresenter calls
   * this method.
   */
  private SearchPresenterComplete getSearchPresenterComplete() {
    return injectSearchPresenterComplete(SearchPresenterComplete_Factory.newSearchPresenterComplete());
  }

  /**
   * Every ISearchPresenter in this class comes from here: SearchActivity,
   * AddSongToPlaylistActivity, SearchQueueSongActivity and SearchListActivity.
   */
  private ISearchPresenter getISearchPresenter() {
    return PresenterModule_ProvideSearchPresenterFactory.proxyProvideSearchPresenter(
        presenterModule, getSearchPresenterComplete());
  }

  /**
   * Builds a PlaylistPresenter holding both the playlist gateway and the search gateway.
   */
  private PlaylistPresenter getPlaylistPresenter() {
    return injectPlaylistPresenter(PlaylistPresenter_Factory.newPlaylistPresenter());
  }

  /**
   * Wraps a new PlaylistPresenter through the module. Its users are PlaylistListActivity,
   * PlaylistActivity, PlaylistByTypeFragment, DeepLinkActivity and BaseSquareListFragment.
   */
  private IPlaylistPresenter getIPlaylistPresenter() {
    return PresenterModule_ProvidePlaylistPresenterFactory.proxyProvidePlaylistPresenter(
        presenterModule, getPlaylistPresenter());
  }

  /**
   * No interface helper exists for this presenter, so MoodPlaylistFragment receives this concrete
   * object directly.
   */
  private MoodPlaylistPresenter getMoodPlaylistPresenter() {
    return injectMoodPlaylistPresenter(MoodPlaylistPresenter_Factory.newMoodPlaylistPresenter());
  }

  /**
   * Only getIMoodSongPresenter calls this, so MoodSongFragment is the one target that reaches it.
   */
  private MoodSongPresenter getMoodSongPresenter() {
    return injectMoodSongPresenter(MoodSongPresenter_Factory.newMoodSongPresenter());
  }

  private IMoodSongPresenter getIMoodSongPresenter() {
    return PresenterModule_ProvideMoodSongPresenterFactory.proxyProvideMoodSongPresenter(
        presenterModule, getMoodSongPresenter());
  }

  /**
   * Called both through getIGenreArtistPresenter and directly, by injectArtistSortByMenuFragment.
   * Either way a new instance is built each time.
   */
  private GenreArtistPresenter getGenreArtistPresenter() {
    return injectGenreArtistPresenter(GenreArtistPresenter_Factory.newGenreArtistPresenter());
  }

  private IGenreArtistPresenter getIGenreArtistPresenter() {
    return PresenterModule_ProvideGenreArtistPresenterFactory.proxyProvideGenreArtistPresenter(
        presenterModule, getGenreArtistPresenter());
  }

  /**
   * Builds the presenter behind GenreRadioFragment's interface field.
   */
  private GenreRadioPresenter getGenreRadioPresenter() {
    return injectGenreRadioPresenter(GenreRadioPresenter_Factory.newGenreRadioPresenter());
  }

  private IGenreRadioPresenter getIGenreRadioPresenter() {
    return PresenterModule_ProvideGenreRadioPresenterFactory.proxyProvideGenreRadioPresenter(
        presenterModule, getGenreRadioPresenter());
  }

  /**
   * Builds the presenter for GenreSongFragment, wrapped by getIGenreSongPresenter.
   */
  private GenreSongPresenter getGenreSongPresenter() {
    return injectGenreSongPresenter(GenreSongPresenter_Factory.newGenreSongPresenter());
  }

  private IGenreSongPresenter getIGenreSongPresenter() {
    return PresenterModule_ProvideGenreSongPresenterFactory.proxyProvideGenreSongPresenter(
        presenterModule, getGenreSongPresenter());
  }

  /**
   * No interface helper exists for this presenter; GenreRadioActivity takes the concrete object.
   */
  private GenreRadioSongPresenter getGenreRadioSongPresenter() {
    return injectGenreRadioSongPresenter(GenreRadioSongPresenter_Factory.newGenreRadioSongPresenter());
  }

  /**
   * Called directly by injectProductGoodActivity and through getIPurchasePresenter by the other
   * purchase users.
   */
  private PurchasePresenter getPurchasePresenter() {
    return injectPurchasePresenter(PurchasePresenter_Factory.newPurchasePresenter());
  }

  private IPurchasePresenter getIPurchasePresenter() {
    return PresenterModule_ProvidePurchasePresenterFactory.proxyProvidePurchasePresenter(
        presenterModule, getPurchasePresenter());
  }

  /**
   * Only getIUserProfilePresenter calls this. No target receives a concrete UserProfilePresenter.
   */
  private UserProfilePresenter getUserProfilePresenter() {
    return injectUserProfilePresenter(UserProfilePresenter_Factory.newUserProfilePresenter());
  }

  /**
   * Each of its nine callers gets a new presenter, all holding the one UserGateway.
   */
  private IUserProfilePresenter getIUserProfilePresenter() {
    return PresenterModule_ProvideProfilePresenterFactory.proxyProvideProfilePresenter(
        presenterModule, getUserProfilePresenter());
  }

  /**
   * Runs exactly once, from the constructor. DoubleCheck.provider wraps a factory so that its
   * first get calls the APIAdapter method and every later get returns that same object. No
   * gateway, Bus or Retrofit is created during this method.
   */
  private void initialize(final Builder builder) {
    // Nothing else in this method reads the module. It is stored so the getIX helpers and
    // provideContext can use it later.
    this.presenterModule = builder.presenterModule;
    // Must come before every gateway provider. Each gateway factory captures this field's value
    // when it is created, so a factory created above this line would capture null.
    this.createRetrofitServiceProvider =
        DoubleCheck.provider(APIAdapter_CreateRetrofitServiceFactory.create(builder.aPIAdapter));
    // The factory receives the Retrofit provider itself, not a built Retrofit. For example, if
    // AuthGateway is the first gateway asked for, its get builds the Retrofit, and a later
    // LiveGateway get reuses it.
    this.getAuthGatewayProvider =
        DoubleCheck.provider(
            APIAdapter_GetAuthGatewayFactory.create(
                builder.aPIAdapter, createRetrofitServiceProvider));
    this.getLiveGatewayProvider =
        DoubleCheck.provider(
            APIAdapter_GetLiveGatewayFactory.create(
                builder.aPIAdapter, createRetrofitServiceProvider));
    this.getHomeGatewayProvider =
        DoubleCheck.provider(
            APIAdapter_GetHomeGatewayFactory.create(
                builder.aPIAdapter, createRetrofitServiceProvider));
    // Assigned before the recommend provider, although the fields are declared in the other order.
    // Order among the gateway providers does not matter, because no gateway provider reads
    // another.
    this.getRankingGatewayProvider =
        DoubleCheck.provider(
            APIAdapter_GetRankingGatewayFactory.create(
                builder.aPIAdapter, createRetrofitServiceProvider));
    this.getRecommendGatewayProvider =
        DoubleCheck.provider(
            APIAdapter_GetRecommendGatewayFactory.create(
                builder.aPIAdapter, createRetrofitServiceProvider));
    this.getAlbumGatewayProvider =
        DoubleCheck.provider(
            APIAdapter_GetAlbumGatewayFactory.create(
                builder.aPIAdapter, createRetrofitServiceProvider));
    this.getSearchGatewayProvider =
        DoubleCheck.provider(
            APIAdapter_GetSearchGatewayFactory.create(
                builder.aPIAdapter, createRetrofitServiceProvider));
    // The Bus factory takes only the adapter, so asking for the Bus never causes the Retrofit to
    // be built.
    this.getBusProvider = DoubleCheck.provider(APIAdapter_GetBusFactory.create(builder.aPIAdapter));
    this.getMusicGatewayProvider =
        DoubleCheck.provider(
            APIAdapter_GetMusicGatewayFactory.create(
                builder.aPIAdapter, createRetrofitServiceProvider));
    this.getUserGatewayProvider =
        DoubleCheck.provider(
            APIAdapter_GetUserGatewayFactory.create(
                builder.aPIAdapter, createRetrofitServiceProvider));
    // The ArtistGateway used by both artist presenters.
    this.getArtistGatewayProvider =
        DoubleCheck.provider(
            APIAdapter_GetArtistGatewayFactory.create(
                builder.aPIAdapter, createRetrofitServiceProvider));
    // Stored under a user-playlist name, but the gateway it yields is the CreatorPlaylistGateway.
    this.getUserPlaylistGatewayProvider =
        DoubleCheck.provider(
            APIAdapter_GetUserPlaylistGatewayFactory.create(
                builder.aPIAdapter, createRetrofitServiceProvider));
    this.getBrowseGatewayProvider =
        DoubleCheck.provider(
            APIAdapter_GetBrowseGatewayFactory.create(
                builder.aPIAdapter, createRetrofitServiceProvider));
    this.getStreamingGatewayProvider =
        DoubleCheck.provider(
            APIAdapter_GetStreamingGatewayFactory.create(
                builder.aPIAdapter, createRetrofitServiceProvider));
    this.getPlaylistGatewayProvider =
        DoubleCheck.provider(
            APIAdapter_GetPlaylistGatewayFactory.create(
                builder.aPIAdapter, createRetrofitServiceProvider));
    // Last provider assigned. Once the constructor returns, every provider field is non-null.
    this.getPurchaseGatewayProvider =
        DoubleCheck.provider(
            APIAdapter_GetPurchaseGatewayFactory.create(
                builder.aPIAdapter, createRetrofitServiceProvider));
  }

  /**
   * Each public inject method only forwards to its private injectX and ignores the returned
   * instance; the target's fields are set in place. The private helpers return the instance so
   * that getX can pass a freshly built presenter through them in one expression.
   */
  @Override
  public void inject(LoginActivity activity) {
    injectLoginActivity(activity);
  }

  @Override
  public void inject(SignUpActivity activity) {
    injectSignUpActivity(activity);
  }

  @Override
  public void inject(ConfirmEmailActivity activity) {
    injectConfirmEmailActivity(activity);
  }

  @Override
  public void inject(ForgotPassActivity activity) {
    injectForgotPassActivity(activity);
  }

  @Override
  public void inject(ResetPasswordActivity activity) {
    injectResetPasswordActivity(activity);
  }

  @Override
  public void inject(LoginSuccessActivity activity) {
    injectLoginSuccessActivity(activity);
  }

  /**
   * Builds three presenters in this one call: live, discover and recommend.
   */
  @Override
  public void inject(DiscoverFragment fragment) {
    injectDiscoverFragment(fragment);
  }

  @Override
  public void inject(AlbumActivity activity) {
    injectAlbumActivity(activity);
  }

  @Override
  public void inject(ArtistActivity activity) {
    injectArtistActivity(activity);
  }

  @Override
  public void inject(SimilarArtistFragment fragment) {
    injectSimilarArtistFragment(fragment);
  }

  @Override
  public void inject(PlaylistFragment fragment) {
    injectPlaylistFragment(fragment);
  }

  @Override
  public void inject(MoodFragment fragment) {
    injectMoodFragment(fragment);
  }

  @Override
  public void inject(GenreFragment fragment) {
    injectGenreFragment(fragment);
  }

  @Override
  public void inject(SearchActivity activity) {
    injectSearchActivity(activity);
  }

  /**
   * The OfflinePresenter here is the object being filled, not a presenter this component builds,
   * so no getX helper and no PresenterModule wrapping is involved.
   */
  @Override
  public void inject(OfflinePresenter presenter) {
    injectOfflinePresenter(presenter);
  }

  @Override
  public void inject(LibraryFragment fragment) {
    injectLibraryFragment(fragment);
  }

  @Override
  public void inject(FavoriteTrackFragment fragment) {
    injectFavoriteTrackFragment(fragment);
  }

  @Override
  public void inject(FavoriteAlbumFragment fragment) {
    injectFavoriteAlbumFragment(fragment);
  }

  @Override
  public void inject(AlbumBottomMenu menu) {
    injectAlbumBottomMenu(menu);
  }

  @Override
  public void inject(TrackBottomMenu menu) {
    injectTrackBottomMenu(menu);
  }

  @Override
  public void inject(PlaylistBottomMenu menu) {
    injectPlaylistBottomMenu(menu);
  }

  @Override
  public void inject(FavoritePlaylistFragment fragment) {
    injectFavoritePlaylistFragment(fragment);
  }

  @Override
  public void inject(PlaylistListActivity activity) {
    injectPlaylistListActivity(activity);
  }

  @Override
  public void inject(PlaylistActivity activity) {
    injectPlaylistActivity(activity);
  }

  @Override
  public void inject(MoodPlaylistFragment fragment) {
    injectMoodPlaylistFragment(fragment);
  }

  @Override
  public void inject(MoodSongFragment fragment) {
    injectMoodSongFragment(fragment);
  }

  @Override
  public void inject(GenreArtistFragment fragment) {
    injectGenreArtistFragment(fragment);
  }

  @Override
  public void inject(ArtistSortByMenuFragment fragment) {
    injectArtistSortByMenuFragment(fragment);
  }

  @Override
  public void inject(GenreRadioFragment fragment) {
    injectGenreRadioFragment(fragment);
  }

  @Override
  public void inject(GenreSongFragment fragment) {
    injectGenreSongFragment(fragment);
  }

  @Override
  public void inject(GenreRadioActivity activity) {
    injectGenreRadioActivity(activity);
  }

  @Override
  public void inject(PlaylistByTypeFragment fragment) {
    injectPlaylistByTypeFragment(fragment);
  }

  @Override
  public void inject(DeepLinkActivity activity) {
    injectDeepLinkActivity(activity);
  }

  @Override
  public void inject(SettingActivity activity) {
    injectSettingActivity(activity);
  }

  @Override
  public void inject(ChartFragment fragment) {
    injectChartFragment(fragment);
  }

  /**
   * Fills only the two fields known to BaseTrackListFragment's injector. A subclass instance
   * passed here gets those two fields and nothing else.
   */
  @Override
  public void inject(BaseTrackListFragment fragment) {
    injectBaseTrackListFragment(fragment);
  }

  @Override
  public void inject(GenreSongListFragment fragment) {
    injectGenreSongListFragment(fragment);
  }

  @Override
  public void inject(MoodSongListFragment fragment) {
    injectMoodSongListFragment(fragment);
  }

  @Override
  public void inject(AlbumTrackListFragment fragment) {
    injectAlbumTrackListFragment(fragment);
  }

  @Override
  public void inject(TopSongFragment fragment) {
    injectTopSongFragment(fragment);
  }

  @Override
  public void inject(FullScreenPlayerActivity activity) {
    injectFullScreenPlayerActivity(activity);
  }

  @Override
  public void inject(AddPlaylistActivity activity) {
    injectAddPlaylistActivity(activity);
  }

  @Override
  public void inject(CreatorPlaylistActivity activity) {
    injectCreatorPlaylistActivity(activity);
  }

  @Override
  public void inject(CreatorPlaylistFragment fragment) {
    injectCreatorPlaylistFragment(fragment);
  }

  @Override
  public void inject(FavoriteCreatorPlaylistFragment fragment) {
    injectFavoriteCreatorPlaylistFragment(fragment);
  }

  @Override
  public void inject(LiveSessionActivity activity) {
    injectLiveSessionActivity(activity);
  }

  @Override
  public void inject(LiveUgcSessionActivity activity) {
    injectLiveUgcSessionActivity(activity);
  }

  /**
   * Like the track-list base type, this fills only the base class's two fields: a playlist
   * presenter and a creator-playlist presenter.
   */
  @Override
  public void inject(BaseSquareListFragment fragment) {
    injectBaseSquareListFragment(fragment);
  }

  @Override
  public void inject(EditProfileActivity activity) {
    injectEditProfileActivity(activity);
  }

  @Override
  public void inject(AlbumListFragment fragment) {
    injectAlbumListFragment(fragment);
  }

  @Override
  public void inject(AddSongToPlaylistActivity activity) {
    injectAddSongToPlaylistActivity(activity);
  }

  @Override
  public void inject(AddSongFragment fragment) {
    injectAddSongFragment(fragment);
  }

  @Override
  public void inject(ProductGoodActivity activity) {
    injectProductGoodActivity(activity);
  }

  @Override
  public void inject(MushroomActivity activity) {
    injectMushroomActivity(activity);
  }

  @Override
  public void inject(SearchQueueSongActivity activity) {
    injectSearchQueueSongActivity(activity);
  }

  @Override
  public void inject(QueueSongFragment fragment) {
    injectQueueSongFragment(fragment);
  }

  @Override
  public void inject(QueueSongAdapter adapter) {
    injectQueueSongAdapter(adapter);
  }

  @Override
  public void inject(HistoryQueueSongAdapter adapter) {
    injectHistoryQueueSongAdapter(adapter);
  }

  @Override
  public void inject(SetNameDialog dialog) {
    injectSetNameDialog(dialog);
  }

  @Override
  public void inject(LiveDjListActivity activity) {
    injectLiveDjListActivity(activity);
  }

  @Override
  public void inject(LiveSessionListActivity activity) {
    injectLiveSessionListActivity(activity);
  }

  @Override
  public void inject(LiveDjListWithHeaderFragment fragment) {
    injectLiveDjListWithHeaderFragment(fragment);
  }

  @Override
  public void inject(WebRtcActivity activity) {
    injectWebRtcActivity(activity);
  }

  @Override
  public void inject(IncomeActivity activity) {
    injectIncomeActivity(activity);
  }

  @Override
  public void inject(SearchListActivity activity) {
    injectSearchListActivity(activity);
  }

  @Override
  public void inject(SearchResultFragment fragment) {
    injectSearchResultFragment(fragment);
  }

  @Override
  public void inject(AudienceAdapter adapter) {
    injectAudienceAdapter(adapter);
  }

  @Override
  public void inject(AudienceBottomMenu menu) {
    injectAudienceBottomMenu(menu);
  }

  @Override
  public void inject(MiniProfileBottomMenu menu) {
    injectMiniProfileBottomMenu(menu);
  }

  @Override
  public void inject(FirstLoginActivity activity) {
    injectFirstLoginActivity(activity);
  }

  @Override
  public void inject(FriendAdapter adapter) {
    injectFriendAdapter(adapter);
  }

  @Override
  public void inject(SuggestFriendsActivity activity) {
    injectSuggestFriendsActivity(activity);
  }

  @Override
  public void inject(CreateProfileActivity activity) {
    injectCreateProfileActivity(activity);
  }

  @Override
  public void inject(ArtistRecommendActivity activity) {
    injectArtistRecommendActivity(activity);
  }

  @Override
  public void inject(EditUsernameActivity activity) {
    injectEditUsernameActivity(activity);
  }

  @Override
  public void inject(RecentlyFragment fragment) {
    injectRecentlyFragment(fragment);
  }

  @Override
  public void inject(PreLoadingActivity activity) {
    injectPreLoadingActivity(activity);
  }

  @Override
  public void inject(DiscoverPeopleActivity activity) {
    injectDiscoverPeopleActivity(activity);
  }

  @Override
  public void inject(FollowListFragment fragment) {
    injectFollowListFragment(fragment);
  }

  @Override
  public void inject(UserProfileActivity activity) {
    injectUserProfileActivity(activity);
  }

  @Override
  public void inject(PublicPlaylistsActivity activity) {
    injectPublicPlaylistsActivity(activity);
  }

  @Override
  public void inject(RerunPlayerActivity activity) {
    injectRerunPlayerActivity(activity);
  }

  @Override
  public void inject(RerunPlaylistBottomMenu menu) {
    injectRerunPlaylistBottomMenu(menu);
  }

  @Override
  public void inject(TrackRerunAdapter adapter) {
    injectTrackRerunAdapter(adapter);
  }

  /**
   * The module is asked on every call, and the Context is not held here. DiscoverPresenter and
   * FavoritePresenter ask the module in the same way while being filled.
   */
  @Override
  public Context provideContext() {
    return PresenterModule_ProvideContextFactory.proxyProvideContext(presenterModule);
  }

  /**
   * On a new component, this get may also be the one that builds the shared Retrofit, if no other
   * gateway has been asked for yet.
   */
  private AuthPresenter injectAuthPresenter(AuthPresenter instance) {
    AuthPresenter_MembersInjector.injectGateway(instance, getAuthGatewayProvider.get());
    return instance;
  }

  /**
   * Calling inject twice on the same activity replaces its presenter with a second, separately
   * built AuthPresenter.
   */
  private LoginActivity injectLoginActivity(LoginActivity instance) {
    LoginActivity_MembersInjector.injectPresenter(instance, getIAuthPresenter());
    return instance;
  }

  private SignUpActivity injectSignUpActivity(SignUpActivity instance) {
    SignUpActivity_MembersInjector.injectPresenter(instance, getIAuthPresenter());
    return instance;
  }

  /**
   * Fills a field its injector calls mPresenter. ForgotPass, ResetPassword and LoginSuccess below
   * do the same.
   */
  private ConfirmEmailActivity injectConfirmEmailActivity(ConfirmEmailActivity instance) {
    ConfirmEmailActivity_MembersInjector.injectMPresenter(instance, getIAuthPresenter());
    return instance;
  }

  private ForgotPassActivity injectForgotPassActivity(ForgotPassActivity instance) {
    ForgotPassActivity_MembersInjector.injectMPresenter(instance, getIAuthPresenter());
    return instance;
  }

  private ResetPasswordActivity injectResetPasswordActivity(ResetPasswordActivity instance) {
    ResetPasswordActivity_MembersInjector.injectMPresenter(instance, getIAuthPresenter());
    return instance;
  }

  private LoginSuccessActivity injectLoginSuccessActivity(LoginSuccessActivity instance) {
    LoginSuccessActivity_MembersInjector.injectMPresenter(instance, getIAuthPresenter());
    return instance;
  }

  /**
   * The LiveGateway get here is the only place the live provider is read.
   */
  private LivePresenter injectLivePresenter(LivePresenter instance) {
    LivePresenter_MembersInjector.injectMGateway(instance, getLiveGatewayProvider.get());
    return instance;
  }

  /**
   * Sets the home gateway, then the ranking gateway, then the Context. If getting a later value
   * throws, the fields already set stay set on this presenter, but getDiscoverPresenter never
   * returns it.
   */
  private DiscoverPresenter injectDiscoverPresenter(DiscoverPresenter instance) {
    DiscoverPresenter_MembersInjector.injectGateway(instance, getHomeGatewayProvider.get());
    DiscoverPresenter_MembersInjector.injectRankingGateway(instance, getRankingGatewayProvider.get());
    DiscoverPresenter_MembersInjector.injectMContext(instance, PresenterModule_ProvideContextFactory.proxyProvideContext(presenterModule));
    return instance;
  }

  private RecommendPresenter injectRecommendPresenter(RecommendPresenter instance) {
    RecommendPresenter_MembersInjector.injectGateway(instance, getRecommendGatewayProvider.get());
    return instance;
  }

  /**
   * On a new component, the first call here builds the Retrofit once, then the live, home, ranking
   * and recommend gateways once each, plus three new presenters. A second call reuses all four
   * gateways and builds three more presenters.
   */
  private DiscoverFragment injectDiscoverFragment(DiscoverFragment instance) {
    DiscoverFragment_MembersInjector.injectMLivePresenter(instance, getILivePresenter());
    DiscoverFragment_MembersInjector.injectMPresenter(instance, getIDiscoverPresenter());
    DiscoverFragment_MembersInjector.injectMRecommendPresenter(instance, getIRecommendPresenter());
    return instance;
  }

  /**
   * Album gateway first, then search gateway. The search gateway object is the same one
   * ArtistPresenter and PlaylistPresenter receive.
   */
  private AlbumPresenter injectAlbumPresenter(AlbumPresenter instance) {
    AlbumPresenter_MembersInjector.injectAlbumGateway(instance, getAlbumGatewayProvider.get());
    AlbumPresenter_MembersInjector.injectSearchGateway(instance, getSearchGatewayProvider.get());
    return instance;
  }

  /**
   * Fills four fields: the shared Bus, the music gateway as mTrackGateway, the user gateway, and a
   * Context from the module.
   */
  private FavoritePresenter injectFavoritePresenter(FavoritePresenter instance) {
    FavoritePresenter_MembersInjector.injectBus(instance, getBusProvider.get());
    FavoritePresenter_MembersInjector.injectMTrackGateway(instance, getMusicGatewayProvider.get());
    FavoritePresenter_MembersInjector.injectMUserGateway(instance, getUserGatewayProvider.get());
    FavoritePresenter_MembersInjector.injectMContext(instance, PresenterModule_ProvideContextFactory.proxyProvideContext(presenterModule));
    return instance;
  }

  /**
   * Two presenters with nothing held in common here. The album side holds album and search
   * gateways, and the favourite side holds the Bus, the music and user gateways and a Context.
   */
  private AlbumActivity injectAlbumActivity(AlbumActivity instance) {
    AlbumActivity_MembersInjector.injectIAlbumPresenter(instance, getIAlbumPresenter());
    AlbumActivity_MembersInjector.injectIFavoritePresenter(instance, getIFavoritePresenter());
    return instance;
  }

  /**
   * The search gateway is set before the artist gateway; neither depends on the other.
   */
  private ArtistPresenter injectArtistPresenter(ArtistPresenter instance) {
    ArtistPresenter_MembersInjector.injectSearchGateway(instance, getSearchGatewayProvider.get());
    ArtistPresenter_MembersInjector.injectArtistGateway(instance, getArtistGatewayProvider.get());
    return instance;
  }

  /**
   * One new IArtistPresenter per call. DeepLinkActivity also builds its own.
   */
  private ArtistActivity injectArtistActivity(ArtistActivity instance) {
    ArtistActivity_MembersInjector.injectPresenter(instance, getIArtistPresenter());
    return instance;
  }

  private ArtistSimilarPresenter injectArtistSimilarPresenter(ArtistSimilarPresenter instance) {
    ArtistSimilarPresenter_MembersInjector.injectMGateway(instance, getArtistGatewayProvider.get());
    return instance;
  }

  /**
   * Gets a presenter whose only dependency is the artist gateway held by the component.
   */
  private SimilarArtistFragment injectSimilarArtistFragment(SimilarArtistFragment instance) {
    SimilarArtistFragment_MembersInjector.injectMPresenter(instance, getIArtistSimilarPresenter());
    return instance;
  }

  /**
   * The one place the CreatorPlaylistGateway provider is read. Both the concrete and the interface
   * creator-playlist presenters pass through here.
   */
  private CreatorPlaylistPresenter injectCreatorPlaylistPresenter(
      CreatorPlaylistPresenter instance) {
    CreatorPlaylistPresenter_MembersInjector.injectCreatorPlaylistGateway(
        instance, getUserPlaylistGatewayProvider.get());
    return instance;
  }

  /**
   * The field is filled with the creator-playlist presenter from getICreatorPlaylistPresenter, not
   * with one from getIPlaylistPresenter.
   */
  private PlaylistFragment injectPlaylistFragment(PlaylistFragment instance) {
    PlaylistFragment_MembersInjector.injectPresenter(instance, getICreatorPlaylistPresenter());
    return instance;
  }

  /**
   * Mood, genre and their list presenters all take their gateway from the same browse provider, so
   * they share one BrowseGateway.
   */
  private MoodPresenter injectMoodPresenter(MoodPresenter instance) {
    MoodPresenter_MembersInjector.injectMGateway(instance, getBrowseGatewayProvider.get());
    return instance;
  }

  /**
   * One new IMoodPresenter per call.
   */
  private MoodFragment injectMoodFragment(MoodFragment instance) {
    MoodFragment_MembersInjector.injectMPresenter(instance, getIMoodPresenter());
    return instance;
  }

  private GenrePresenter injectGenrePresenter(GenrePresenter instance) {
    GenrePresenter_MembersInjector.injectMGateway(instance, getBrowseGatewayProvider.get());
    return instance;
  }

  /**
   * One new IGenrePresenter per call, backed by the shared browse gateway.
   */
  private GenreFragment injectGenreFragment(GenreFragment instance) {
    GenreFragment_MembersInjector.injectMPresenter(instance, getIGenrePresenter());
    return instance;
  }

  /**
   * The search gateway is the only field set here.
   */
  private SearchPresenterComplete injectSearchPresenterComplete(SearchPresenterComplete instance) {
    SearchPresenterComplete_MembersInjector.injectMGateway(instance, getSearchGatewayProvider.get());
    return instance;
  }

  /**
   * One new ISearchPresenter per call.
   */
  private SearchActivity injectSearchActivity(SearchActivity instance) {
    SearchActivity_MembersInjector.injectPresenter(instance, getISearchPresenter());
    return instance;
  }

  /**
   * Sets three gateways and no Context or Bus. This is the only place the StreamingGateway
   * provider is read.
   */
  private OfflinePresenter injectOfflinePresenter(OfflinePresenter instance) {
    OfflinePresenter_MembersInjector.injectMTrackGateway(instance, getMusicGatewayProvider.get());
    OfflinePresenter_MembersInjector.injectMStreamingGateway(instance, getStreamingGatewayProvider.get());
    OfflinePresenter_MembersInjector.injectMRankingGateway(instance, getRankingGatewayProvider.get());
    return instance;
  }

  /**
   * The favourite field gets the concrete FavoritePresenter from getFavoritePresenter, not the
   * module-wrapped IFavoritePresenter that other targets receive. The auth field does go through
   * the module.
   */
  private LibraryFragment injectLibraryFragment(LibraryFragment instance) {
    LibraryFragment_MembersInjector.injectIFavoritePresenter(instance, getFavoritePresenter());
    LibraryFragment_MembersInjector.injectIAuthPresenter(instance, getIAuthPresenter());
    return instance;
  }

  /**
   * Two presenters per call: favourite first, then creator-playlist.
   */
  private FavoriteTrackFragment injectFavoriteTrackFragment(FavoriteTrackFragment instance) {
    FavoriteTrackFragment_MembersInjector.injectPresenter(instance, getIFavoritePresenter());
    FavoriteTrackFragment_MembersInjector.injectICreatorPlaylistPresenter(
        instance, getICreatorPlaylistPresenter());
    return instance;
  }

  /**
   * One FavoritePresenter per call, sharing only the held Bus and gateways with any others.
   */
  private FavoriteAlbumFragment injectFavoriteAlbumFragment(FavoriteAlbumFragment instance) {
    FavoriteAlbumFragment_MembersInjector.injectPresenter(instance, getIFavoritePresenter());
    return instance;
  }

  /**
   * Each menu gets its own presenter. For example, injecting an AlbumBottomMenu, a TrackBottomMenu
   * and a PlaylistBottomMenu gives three distinct FavoritePresenters, all holding one Bus.
   */
  private AlbumBottomMenu injectAlbumBottomMenu(AlbumBottomMenu instance) {
    AlbumBottomMenu_MembersInjector.injectPresenter(instance, getIFavoritePresenter());
    return instance;
  }

  private TrackBottomMenu injectTrackBottomMenu(TrackBottomMenu instance) {
    TrackBottomMenu_MembersInjector.injectPresenter(instance, getIFavoritePresenter());
    return instance;
  }

  /**
   * Same steps as the other bottom menus: one new IFavoritePresenter.
   */
  private PlaylistBottomMenu injectPlaylistBottomMenu(PlaylistBottomMenu instance) {
    PlaylistBottomMenu_MembersInjector.injectPresenter(instance, getIFavoritePresenter());
    return instance;
  }

  /**
   * One new IFavoritePresenter per call.
   */
  private FavoritePlaylistFragment injectFavoritePlaylistFragment(
      FavoritePlaylistFragment instance) {
    FavoritePlaylistFragment_MembersInjector.injectPresenter(instance, getIFavoritePresenter());
    return instance;
  }

  /**
   * Playlist gateway, then search gateway.
   */
  private PlaylistPresenter injectPlaylistPresenter(PlaylistPresenter instance) {
    PlaylistPresenter_MembersInjector.injectPlaylistGateway(instance, getPlaylistGatewayProvider.get());
    PlaylistPresenter_MembersInjector.injectSearchGateway(instance, getSearchGatewayProvider.get());
    return instance;
  }

  /**
   * The playlist presenter is filled first, then the creator-playlist presenter. They are two
   * separate objects, with separate gateways.
   */
  private PlaylistListActivity injectPlaylistListActivity(PlaylistListActivity instance) {
    PlaylistListActivity_MembersInjector.injectIPlaylistPresenter(instance, getIPlaylistPresenter());
    PlaylistListActivity_MembersInjector.injectICreatorPlaylistPresenter(
        instance, getICreatorPlaylistPresenter());
    return instance;
  }

  /**
   * Pairs a playlist presenter with a favourite presenter. Each is built fresh for this activity.
   */
  private PlaylistActivity injectPlaylistActivity(PlaylistActivity instance) {
    PlaylistActivity_MembersInjector.injectIPlaylistPresenter(instance, getIPlaylistPresenter());
    PlaylistActivity_MembersInjector.injectIFavoritePresenter(instance, getIFavoritePresenter());
    return instance;
  }

  /**
   * Same shape as the other browse presenters: one BrowseGateway field.
   */
  private MoodPlaylistPresenter injectMoodPlaylistPresenter(MoodPlaylistPresenter instance) {
    MoodPlaylistPresenter_MembersInjector.injectMGateway(instance, getBrowseGatewayProvider.get());
    return instance;
  }

  /**
   * Receives the concrete MoodPlaylistPresenter, because this class has no module wrapping for it.
   */
  private MoodPlaylistFragment injectMoodPlaylistFragment(MoodPlaylistFragment instance) {
    MoodPlaylistFragment_MembersInjector.injectMPresenter(instance, getMoodPlaylistPresenter());
    return instance;
  }

  /**
   * Browse gateway only.
   */
  private MoodSongPresenter injectMoodSongPresenter(MoodSongPresenter instance) {
    MoodSongPresenter_MembersInjector.injectMGateway(instance, getBrowseGatewayProvider.get());
    return instance;
  }

  /**
   * Three presenters per call: mood song, favourite and creator-playlist, built in that order.
   */
  private MoodSongFragment injectMoodSongFragment(MoodSongFragment instance) {
    MoodSongFragment_MembersInjector.injectIMoodSongPresenter(instance, getIMoodSongPresenter());
    MoodSongFragment_MembersInjector.injectIFavoritePresenter(instance, getIFavoritePresenter());
    MoodSongFragment_MembersInjector.injectICreatorPlaylistPresenter(
        instance, getICreatorPlaylistPresenter());
    return instance;
  }

  /**
   * Browse gateway only.
   */
  private GenreArtistPresenter injectGenreArtistPresenter(GenreArtistPresenter instance) {
    GenreArtistPresenter_MembersInjector.injectMGateway(instance, getBrowseGatewayProvider.get());
    return instance;
  }

  /**
   * Gets the module-wrapped genre artist presenter.
   */
  private GenreArtistFragment injectGenreArtistFragment(GenreArtistFragment instance) {
    GenreArtistFragment_MembersInjector.injectMPresenter(instance, getIGenreArtistPresenter());
    return instance;
  }

  private ArtistSortByMenuFragment injectArtistSortByMenuFragment(
      ArtistSortByMenuFragment instance) {
    // Gets a concrete GenreArtistPresenter built separately from the one GenreArtistFragment
    // receives. A sort menu and a genre-artist fragment injected one after the other hold
    // different presenter objects, so state kept in one is not seen through the other.
    ArtistSortByMenuFragment_MembersInjector.injectMPresenter(instance, getGenreArtistPresenter());
    return instance;
  }

  /**
   * Browse gateway only.
   */
  private GenreRadioPresenter injectGenreRadioPresenter(GenreRadioPresenter instance) {
    GenreRadioPresenter_MembersInjector.injectMGateway(instance, getBrowseGatewayProvider.get());
    return instance;
  }

  /**
   * Receives the module-wrapped GenreRadioPresenter.
   */
  private GenreRadioFragment injectGenreRadioFragment(GenreRadioFragment instance) {
    GenreRadioFragment_MembersInjector.injectMPresenter(instance, getIGenreRadioPresenter());
    return instance;
  }

  private GenreSongPresenter injectGenreSongPresenter(GenreSongPresenter instance) {
    GenreSongPresenter_MembersInjector.injectMGateway(instance, getBrowseGatewayProvider.get());
    return instance;
  }

  /**
   * Same three-presenter pattern as MoodSongFragment, with the genre song presenter first.
   */
  private GenreSongFragment injectGenreSongFragment(GenreSongFragment instance) {
    GenreSongFragment_MembersInjector.injectIGenreSongPresenter(instance, getIGenreSongPresenter());
    GenreSongFragment_MembersInjector.injectIFavoritePresenter(instance, getIFavoritePresenter());
    GenreSongFragment_MembersInjector.injectICreatorPlaylistPresenter(
        instance, getICreatorPlaylistPresenter());
    return instance;
  }

  /**
   * Browse gateway only.
   */
  private GenreRadioSongPresenter injectGenreRadioSongPresenter(
      GenreRadioSongPresenter instance) {
    GenreRadioSongPresenter_MembersInjector.injectMGateway(instance, getBrowseGatewayProvider.get());
    return instance;
  }

  /**
   * Receives a concrete GenreRadioSongPresenter, not the GenreRadioPresenter that
   * GenreRadioFragment gets.
   */
  private GenreRadioActivity injectGenreRadioActivity(GenreRadioActivity instance) {
    GenreRadioActivity_MembersInjector.injectMPresenter(instance, getGenreRadioSongPresenter());
    return instance;
  }

  /**
   * One playlist presenter and one creator-playlist presenter per call.
   */
  private PlaylistByTypeFragment injectPlaylistByTypeFragment(PlaylistByTypeFragment instance) {
    PlaylistByTypeFragment_MembersInjector.injectMPlaylistPresenter(
        instance, getIPlaylistPresenter());
    PlaylistByTypeFragment_MembersInjector.injectMCreatorPlaylistPresenter(
        instance, getICreatorPlaylistPresenter());
    return instance;
  }

  /**
   * Three presenters per call. Between them they draw on four gateways: search and artist for the
   * artist presenter, playlist and search for the playlist presenter, and live. The search gateway
   * object is shared by the first two.
   */
  private DeepLinkActivity injectDeepLinkActivity(DeepLinkActivity instance) {
    DeepLinkActivity_MembersInjector.injectMArtistPresenter(instance, getIArtistPresenter());
    DeepLinkActivity_MembersInjector.injectMPlaylistPresenter(instance, getIPlaylistPresenter());
    DeepLinkActivity_MembersInjector.injectMLivePresenter(instance, getILivePresenter());
    return instance;
  }

  /**
   * The settings screen gets its own AuthPresenter, separate from any login screen's.
   */
  private SettingActivity injectSettingActivity(SettingActivity instance) {
    SettingActivity_MembersInjector.injectMPresenter(instance, getIAuthPresenter());
    return instance;
  }

  /**
   * The favourite presenter is set before the creator-playlist presenter. That order runs through
   * all the track-list targets below.
   */
  private ChartFragment injectChartFragment(ChartFragment instance) {
    ChartFragment_MembersInjector.injectIFavoritePresenter(instance, getIFavoritePresenter());
    ChartFragment_MembersInjector.injectICreatorPlaylistPresenter(
        instance, getICreatorPlaylistPresenter());
    return instance;
  }

  /**
   * The favourite presenter brings the Bus, the music and user gateways and a Context; the
   * creator-playlist presenter brings only its own gateway.
   */
  private BaseTrackListFragment injectBaseTrackListFragment(BaseTrackListFragment instance) {
    BaseTrackListFragment_MembersInjector.injectIFavoritePresenter(
        instance, getIFavoritePresenter());
    BaseTrackListFragment_MembersInjector.injectICreatorPlaylistPresenter(
        instance, getICreatorPlaylistPresenter());
    return instance;
  }

  /**
   * Same pair of presenters as BaseTrackListFragment, filled through the genre song list's own
   * injector.
   */
  private GenreSongListFragment injectGenreSongListFragment(GenreSongListFragment instance) {
    GenreSongListFragment_MembersInjector.injectIFavoritePresenter(
        instance, getIFavoritePresenter());
    GenreSongListFragment_MembersInjector.injectICreatorPlaylistPresenter(
        instance, getICreatorPlaylistPresenter());
    return instance;
  }

  /**
   * Same pair again, filled through MoodSongListFragment's injector.
   */
  private MoodSongListFragment injectMoodSongListFragment(MoodSongListFragment instance) {
    MoodSongListFragment_MembersInjector.injectIFavoritePresenter(
        instance, getIFavoritePresenter());
    MoodSongListFragment_MembersInjector.injectICreatorPlaylistPresenter(
        instance, getICreatorPlaylistPresenter());
    return instance;
  }

  /**
   * Same pair, filled through AlbumTrackListFragment's injector.
   */
  private AlbumTrackListFragment injectAlbumTrackListFragment(AlbumTrackListFragment instance) {
    AlbumTrackListFragment_MembersInjector.injectIFavoritePresenter(
        instance, getIFavoritePresenter());
    AlbumTrackListFragment_MembersInjector.injectICreatorPlaylistPresenter(
        instance, getICreatorPlaylistPresenter());
    return instance;
  }

  /**
   * Same pair, filled through TopSongFragment's injector.
   */
  private TopSongFragment injectTopSongFragment(TopSongFragment instance) {
    TopSongFragment_MembersInjector.injectIFavoritePresenter(instance, getIFavoritePresenter());
    TopSongFragment_MembersInjector.injectICreatorPlaylistPresenter(
        instance, getICreatorPlaylistPresenter());
    return instance;
  }

  /**
   * The player screen gets the same favourite and creator-playlist pair as the track lists, built
   * fresh for it.
   */
  private FullScreenPlayerActivity injectFullScreenPlayerActivity(
      FullScreenPlayerActivity instance) {
    FullScreenPlayerActivity_MembersInjector.injectIFavoritePresenter(
        instance, getIFavoritePresenter());
    FullScreenPlayerActivity_MembersInjector.injectICreatorPlaylistPresenter(
        instance, getICreatorPlaylistPresenter());
    return instance;
  }

  /**
   * Receives the concrete CreatorPlaylistPresenter, not the module-wrapped form.
   */
  private AddPlaylistActivity injectAddPlaylistActivity(AddPlaylistActivity instance) {
    AddPlaylistActivity_MembersInjector.injectMPresenter(instance, getCreatorPlaylistPresenter());
    return instance;
  }

  /**
   * One creator-playlist presenter, wrapped by the module.
   */
  private CreatorPlaylistActivity injectCreatorPlaylistActivity(
      CreatorPlaylistActivity instance) {
    CreatorPlaylistActivity_MembersInjector.injectICreatorPlaylistPresenter(
        instance, getICreatorPlaylistPresenter());
    return instance;
  }

  /**
   * One wrapped creator-playlist presenter per call.
   */
  private CreatorPlaylistFragment injectCreatorPlaylistFragment(
      CreatorPlaylistFragment instance) {
    CreatorPlaylistFragment_MembersInjector.injectICreatorPlaylistPresenter(
        instance, getICreatorPlaylistPresenter());
    return instance;
  }

  /**
   * Same as CreatorPlaylistFragment: one wrapped creator-playlist presenter.
   */
  private FavoriteCreatorPlaylistFragment injectFavoriteCreatorPlaylistFragment(
      FavoriteCreatorPlaylistFragment instance) {
    FavoriteCreatorPlaylistFragment_MembersInjector.injectICreatorPlaylistPresenter(
        instance, getICreatorPlaylistPresenter());
    return instance;
  }

  /**
   * The purchase gateway is the only field set.
   */
  private PurchasePresenter injectPurchasePresenter(PurchasePresenter instance) {
    PurchasePresenter_MembersInjector.injectPurchaseGateway(instance, getPurchaseGatewayProvider.get());
    return instance;
  }

  /**
   * Three presenters per call: live, then purchase, then favourite. Together they reach the live
   * and purchase gateways, the Bus, the music and user gateways and a Context.
   */
  private LiveSessionActivity injectLiveSessionActivity(LiveSessionActivity instance) {
    LiveSessionActivity_MembersInjector.injectMLivePresenter(instance, getILivePresenter());
    LiveSessionActivity_MembersInjector.injectMPurchasePresenter(instance, getIPurchasePresenter());
    LiveSessionActivity_MembersInjector.injectMFavoritePresenter(instance, getIFavoritePresenter());
    return instance;
  }

  /**
   * Same three presenters in the same order as LiveSessionActivity.
   */
  private LiveUgcSessionActivity injectLiveUgcSessionActivity(LiveUgcSessionActivity instance) {
    LiveUgcSessionActivity_MembersInjector.injectMLivePresenter(instance, getILivePresenter());
    LiveUgcSessionActivity_MembersInjector.injectMPurchasePresenter(
        instance, getIPurchasePresenter());
    LiveUgcSessionActivity_MembersInjector.injectMFavoritePresenter(
        instance, getIFavoritePresenter());
    return instance;
  }

  /**
   * Only the two base-type fields are filled: a playlist presenter and a creator-playlist
   * presenter.
   */
  private BaseSquareListFragment injectBaseSquareListFragment(BaseSquareListFragment instance) {
    BaseSquareListFragment_MembersInjector.injectMPlaylistPresenter(
        instance, getIPlaylistPresenter());
    BaseSquareListFragment_MembersInjector.injectMCreatorPlaylistPresenter(
        instance, getICreatorPlaylistPresenter());
    return instance;
  }

  /**
   * Takes the same UserGateway instance that every FavoritePresenter holds.
   */
  private UserProfilePresenter injectUserProfilePresenter(UserProfilePresenter instance) {
    UserProfilePresenter_MembersInjector.injectUserGateway(instance, getUserGatewayProvider.get());
    return instance;
  }

  /**
   * Profile presenter first, then favourite presenter. Both reach the one UserGateway.
   */
  private EditProfileActivity injectEditProfileActivity(EditProfileActivity instance) {
    EditProfileActivity_MembersInjector.injectMPresenter(instance, getIUserProfilePresenter());
    EditProfileActivity_MembersInjector.injectMFavoritePresenter(
        instance, getIFavoritePresenter());
    return instance;
  }

  /**
   * One IFavoritePresenter per call.
   */
  private AlbumListFragment injectAlbumListFragment(AlbumListFragment instance) {
    AlbumListFragment_MembersInjector.injectIFavoritePresenter(instance, getIFavoritePresenter());
    return instance;
  }

  /**
   * The only field is an ISearchPresenter, whose one dependency is the search gateway.
   */
  private AddSongToPlaylistActivity injectAddSongToPlaylistActivity(
      AddSongToPlaylistActivity instance) {
    AddSongToPlaylistActivity_MembersInjector.injectPresenter(instance, getISearchPresenter());
    return instance;
  }

  /**
   * SearchResultFragment's injector fills the first two fields, and AddSongFragment's own field is
   * filled after them. That field gets the concrete CreatorPlaylistPresenter, which is a separate
   * object from the wrapped one set just before.
   */
  private AddSongFragment injectAddSongFragment(AddSongFragment instance) {
    SearchResultFragment_MembersInjector.injectIFavoritePresenter(
        instance, getIFavoritePresenter());
    SearchResultFragment_MembersInjector.injectICreatorPlaylistPresenter(
        instance, getICreatorPlaylistPresenter());
    AddSongFragment_MembersInjector.injectMPresenter(instance, getCreatorPlaylistPresenter());
    return instance;
  }

  /**
   * Receives the concrete PurchasePresenter, whereas MushroomActivity and the live screens get the
   * module-wrapped IPurchasePresenter.
   */
  private ProductGoodActivity injectProductGoodActivity(ProductGoodActivity instance) {
    ProductGoodActivity_MembersInjector.injectPurchasePresenter(instance, getPurchasePresenter());
    return instance;
  }

  /**
   * One wrapped purchase presenter per call.
   */
  private MushroomActivity injectMushroomActivity(MushroomActivity instance) {
    MushroomActivity_MembersInjector.injectIPurchasePresenter(instance, getIPurchasePresenter());
    return instance;
  }

  /**
   * One ISearchPresenter per call, backed by the shared search gateway.
   */
  private SearchQueueSongActivity injectSearchQueueSongActivity(
      SearchQueueSongActivity instance) {
    SearchQueueSongActivity_MembersInjector.injectMSearchPresenter(
        instance, getISearchPresenter());
    return instance;
  }

  /**
   * One favourite presenter per call.
   */
  private QueueSongFragment injectQueueSongFragment(QueueSongFragment instance) {
    QueueSongFragment_MembersInjector.injectPresenter(instance, getIFavoritePresenter());
    return instance;
  }

  /**
   * Each adapter instance injected gets its own FavoritePresenter.
   */
  private QueueSongAdapter injectQueueSongAdapter(QueueSongAdapter instance) {
    QueueSongAdapter_MembersInjector.injectPresenter(instance, getIFavoritePresenter());
    return instance;
  }

  /**
   * Same as QueueSongAdapter, through the history adapter's own injector.
   */
  private HistoryQueueSongAdapter injectHistoryQueueSongAdapter(HistoryQueueSongAdapter instance) {
    HistoryQueueSongAdapter_MembersInjector.injectPresenter(instance, getIFavoritePresenter());
    return instance;
  }

  /**
   * Live presenter, then favourite presenter.
   */
  private SetNameDialog injectSetNameDialog(SetNameDialog instance) {
    SetNameDialog_MembersInjector.injectMLivePresenter(instance, getILivePresenter());
    SetNameDialog_MembersInjector.injectMFavoritePresenter(instance, getIFavoritePresenter());
    return instance;
  }

  /**
   * One ILivePresenter per call.
   */
  private LiveDjListActivity injectLiveDjListActivity(LiveDjListActivity instance) {
    LiveDjListActivity_MembersInjector.injectILivePresenter(instance, getILivePresenter());
    return instance;
  }

  /**
   * One ILivePresenter per call.
   */
  private LiveSessionListActivity injectLiveSessionListActivity(
      LiveSessionListActivity instance) {
    LiveSessionListActivity_MembersInjector.injectILivePresenter(instance, getILivePresenter());
    return instance;
  }

  /**
   * One ILivePresenter per call.
   */
  private LiveDjListWithHeaderFragment injectLiveDjListWithHeaderFragment(
      LiveDjListWithHeaderFragment instance) {
    LiveDjListWithHeaderFragment_MembersInjector.injectILivePresenter(
        instance, getILivePresenter());
    return instance;
  }

  /**
   * One ILivePresenter per call, backed by the shared LiveGateway.
   */
  private WebRtcActivity injectWebRtcActivity(WebRtcActivity instance) {
    WebRtcActivity_MembersInjector.injectILivePresenter(instance, getILivePresenter());
    return instance;
  }

  /**
   * The field its injector calls IUserPresenter receives the user profile presenter.
   */
  private IncomeActivity injectIncomeActivity(IncomeActivity instance) {
    IncomeActivity_MembersInjector.injectIUserPresenter(instance, getIUserProfilePresenter());
    return instance;
  }

  /**
   * Three presenters per call: search, then favourite, then creator-playlist.
   */
  private SearchListActivity injectSearchListActivity(SearchListActivity instance) {
    SearchListActivity_MembersInjector.injectISearchPresenter(instance, getISearchPresenter());
    SearchListActivity_MembersInjector.injectIFavoritePresenter(
        instance, getIFavoritePresenter());
    SearchListActivity_MembersInjector.injectICreatorPlaylistPresenter(
        instance, getICreatorPlaylistPresenter());
    return instance;
  }

  /**
   * Favourite, then creator-playlist. AddSongFragment reuses these two injector calls before
   * setting its own field.
   */
  private SearchResultFragment injectSearchResultFragment(SearchResultFragment instance) {
    SearchResultFragment_MembersInjector.injectIFavoritePresenter(
        instance, getIFavoritePresenter());
    SearchResultFragment_MembersInjector.injectICreatorPlaylistPresenter(
        instance, getICreatorPlaylistPresenter());
    return instance;
  }

  /**
   * Each injected adapter gets its own user profile presenter.
   */
  private AudienceAdapter injectAudienceAdapter(AudienceAdapter instance) {
    AudienceAdapter_MembersInjector.injectPresenter(instance, getIUserProfilePresenter());
    return instance;
  }

  /**
   * One user profile presenter per call.
   */
  private AudienceBottomMenu injectAudienceBottomMenu(AudienceBottomMenu instance) {
    AudienceBottomMenu_MembersInjector.injectIUserProfilePresenter(
        instance, getIUserProfilePresenter());
    return instance;
  }

  /**
   * The field its injector calls IPlaylistPresenter is filled from getICreatorPlaylistPresenter,
   * so this menu holds a creator-playlist presenter there.
   */
  private MiniProfileBottomMenu injectMiniProfileBottomMenu(MiniProfileBottomMenu instance) {
    MiniProfileBottomMenu_MembersInjector.injectIUserProfilePresenter(
        instance, getIUserProfilePresenter());
    MiniProfileBottomMenu_MembersInjector.injectIPlaylistPresenter(
        instance, getICreatorPlaylistPresenter());
    return instance;
  }

  /**
   * One AuthPresenter per call.
   */
  private FirstLoginActivity injectFirstLoginActivity(FirstLoginActivity instance) {
    FirstLoginActivity_MembersInjector.injectPresenter(instance, getIAuthPresenter());
    return instance;
  }

  /**
   * One user profile presenter per injected adapter.
   */
  private FriendAdapter injectFriendAdapter(FriendAdapter instance) {
    FriendAdapter_MembersInjector.injectPresenter(instance, getIUserProfilePresenter());
    return instance;
  }

  /**
   * The field named IPresenter receives an auth presenter.
   */
  private SuggestFriendsActivity injectSuggestFriendsActivity(
      SuggestFriendsActivity instance) {
    SuggestFriendsActivity_MembersInjector.injectIPresenter(instance, getIAuthPresenter());
    return instance;
  }

  /**
   * Three presenters per call: live, favourite, then user profile. The UserGateway reaches this
   * activity twice, once through the favourite presenter and once through the profile presenter,
   * as one shared object.
   */
  private CreateProfileActivity injectCreateProfileActivity(CreateProfileActivity instance) {
    CreateProfileActivity_MembersInjector.injectMLivePresenter(instance, getILivePresenter());
    CreateProfileActivity_MembersInjector.injectMFavoritePresenter(
        instance, getIFavoritePresenter());
    CreateProfileActivity_MembersInjector.injectMUserPresenter(
        instance, getIUserProfilePresenter());
    return instance;
  }

  /**
   * A recommend presenter, then a creator-playlist presenter. Each is built fresh for this
   * activity.
   */
  private ArtistRecommendActivity injectArtistRecommendActivity(
      ArtistRecommendActivity instance) {
    ArtistRecommendActivity_MembersInjector.injectIPresenter(
        instance, getIRecommendPresenter());
    ArtistRecommendActivity_MembersInjector.injectICreatorPlaylistPresenter(
        instance, getICreatorPlaylistPresenter());
    return instance;
  }

  /**
   * One user profile presenter per call.
   */
  private EditUsernameActivity injectEditUsernameActivity(EditUsernameActivity instance) {
    EditUsernameActivity_MembersInjector.injectMUserPresenter(
        instance, getIUserProfilePresenter());
    return instance;
  }

  /**
   * One IFavoritePresenter per call.
   */
  private RecentlyFragment injectRecentlyFragment(RecentlyFragment instance) {
    RecentlyFragment_MembersInjector.injectIFavoritePresenter(instance, getIFavoritePresenter());
    return instance;
  }

  /**
   * The field named IUserPresenter receives a user profile presenter.
   */
  private PreLoadingActivity injectPreLoadingActivity(PreLoadingActivity instance) {
    PreLoadingActivity_MembersInjector.injectIUserPresenter(instance, getIUserProfilePresenter());
    return instance;
  }

  /**
   * A user profile presenter first, then an auth presenter in the field named IPresenter.
   */
  private DiscoverPeopleActivity injectDiscoverPeopleActivity(DiscoverPeopleActivity instance) {
    DiscoverPeopleActivity_MembersInjector.injectIUserProfilePresenter(
        instance, getIUserProfilePresenter());
    DiscoverPeopleActivity_MembersInjector.injectIPresenter(instance, getIAuthPresenter());
    return instance;
  }

  /**
   * One user profile presenter per call.
   */
  private FollowListFragment injectFollowListFragment(FollowListFragment instance) {
    FollowListFragment_MembersInjector.injectIUserProfilePresenter(
        instance, getIUserProfilePresenter());
    return instance;
  }

  /**
   * As in MiniProfileBottomMenu, the field its injector calls IPlaylistPresenter receives a
   * creator-playlist presenter.
   */
  private UserProfileActivity injectUserProfileActivity(UserProfileActivity instance) {
    UserProfileActivity_MembersInjector.injectIUserProfilePresenter(
        instance, getIUserProfilePresenter());
    UserProfileActivity_MembersInjector.injectIPlaylistPresenter(
        instance, getICreatorPlaylistPresenter());
    return instance;
  }

  /**
   * One wrapped creator-playlist presenter per call.
   */
  private PublicPlaylistsActivity injectPublicPlaylistsActivity(
      PublicPlaylistsActivity instance) {
    PublicPlaylistsActivity_MembersInjector.injectICreatorPlaylistPresenter(
        instance, getICreatorPlaylistPresenter());
    return instance;
  }

  /**
   * One wrapped purchase presenter per call.
   */
  private RerunPlayerActivity injectRerunPlayerActivity(RerunPlayerActivity instance) {
    RerunPlayerActivity_MembersInjector.injectIPurchasePresenter(
        instance, getIPurchasePresenter());
    return instance;
  }

  /**
   * One ILivePresenter per call.
   */
  private RerunPlaylistBottomMenu injectRerunPlaylistBottomMenu(
      RerunPlaylistBottomMenu instance) {
    RerunPlaylistBottomMenu_MembersInjector.injectILivePresenter(instance, getILivePresenter());
    return instance;
  }

  /**
   * One IFavoritePresenter per adapter instance.
   */
  private TrackRerunAdapter injectTrackRerunAdapter(TrackRerunAdapter instance) {
    TrackRerunAdapter_MembersInjector.injectIFavoritePresenter(instance, getIFavoritePresenter());
    return instance;
  }

  /**
   * Collects the two modules before a component is made. Each module is stored by reference and
   * read by the constructor through initialize.
   */
  public static final class Builder {
    /**
     * Required. build throws until it is set, and its setter rejects null.
     */
    private PresenterModule presenterModule;

    /**
     * Optional. If it is left null, build stores a new APIAdapter here.
     */
    private APIAdapter aPIAdapter;

    private Builder() {
    }

    /**
     * The adapter default is written back into the builder, so a second build from the same
     * builder uses that same APIAdapter. Each component still creates its own DoubleCheck
     * wrappers, so two components never share one provider.
     */
    public KingdomComponent build() {
      // The default adapter is created only when none was set, and before the presenterModule
      // check. If that check then throws, the builder keeps the new adapter.
      if (aPIAdapter == null) {
        this.aPIAdapter = new APIAdapter();
      }
      // With no PresenterModule there is nothing to supply a Context or wrap presenters, so build
      // stops with IllegalStateException naming the module class.
      if (presenterModule == null) {
        throw new IllegalStateException(PresenterModule.class.getCanonicalName() + " must be set");
      }
      // Both fields are non-null at this point, so initialize can read them without checks.
      return new DaggerKingdomComponent(this);
    }

    /**
     * Preconditions.checkNotNull throws NullPointerException on null, so a null module is rejected
     * here rather than at build. Calling it again replaces the earlier module.
     */
    public Builder presenterModule(PresenterModule presenterModule) {
      this.presenterModule = Preconditions.checkNotNull(presenterModule);
      return this;
    }

    /**
     * Null is rejected here as well, even though build could supply a default. To use the default,
     * skip this call.
     */
    public Builder aPIAdapter(APIAdapter aPIAdapter) {
      this.aPIAdapter = Preconditions.checkNotNull(aPIAdapter);
      return this;
    }
  }
}
