/*
 * Application-wide Dagger component built from PresenterModule and APIAdapter. Nearly all of its
 * methods are members-injection methods: a screen, adapter, menu or presenter passes itself in,
 * and Dagger fills its @Inject fields and methods from those modules' bindings. The one provision
 * method exposes the Context binding to code holding the component. Because the component is
 * @Singleton, any @Singleton-scoped binding is created once and shared by every object injected
 * through it.
 */
package com.melsario.di;

import android.content.Context;

import com.melsario.APIAdapter;
import com.melsario.AlbumBottomMenu;
import com.melsario.PlaylistBottomMenu;
import com.melsario.RerunPlaylistBottomMenu;
import com.melsario.TrackBottomMenu;
import com.melsario.activities.DeepLinkActivity;
import com.melsario.activities.DiscoverPeopleActivity;
import com.melsario.activities.IncomeActivity;
import com.melsario.activities.WebRtcActivity;
import com.melsario.adapters.FriendAdapter;
import com.melsario.adapters.HistoryQueueSongAdapter;
import com.melsario.adapters.QueueSongAdapter;
import com.melsario.adapters.TrackRerunAdapter;
import com.melsario.album.activity.AlbumActivity;
import com.melsario.album.fragment.AlbumListFragment;
import com.melsario.album.fragment.AlbumTrackListFragment;
import com.melsario.artist.activity.ArtistActivity;
import com.melsario.artist.fragment.SimilarArtistFragment;
import com.melsario.artist.fragment.TopSongFragment;
import com.melsario.auth.components.ArtistRecommendActivity;
import com.melsario.auth.components.ConfirmEmailActivity;
import com.melsario.auth.components.CreateProfileActivity;
import com.melsario.auth.components.FirstLoginActivity;
import com.melsario.auth.components.ForgotPassActivity;
import com.melsario.auth.components.LoginActivity;
import com.melsario.auth.components.LoginSuccessActivity;
import com.melsario.auth.components.ResetPasswordActivity;
import com.melsario.auth.components.SignUpActivity;
import com.melsario.auth.components.SuggestFriendsActivity;
import com.melsario.discover.activity.LiveDjListActivity;
import com.melsario.discover.activity.LiveDjListWithHeaderFragment;
import com.melsario.discover.activity.LiveSessionListActivity;
import com.melsario.discover.fragment.ChartFragment;
import com.melsario.discover.fragment.DiscoverFragment;
import com.melsario.favorite.activity.SettingActivity;
import com.melsario.favorite.components.CreatorPlaylistFragment;
import com.melsario.favorite.components.FavoriteAlbumFragment;
import com.melsario.favorite.components.FavoriteCreatorPlaylistFragment;
import com.melsario.favorite.components.FavoritePlaylistFragment;
import com.melsario.favorite.components.FavoriteTrackFragment;
import com.melsario.favorite.components.LibraryFragment;
import com.melsario.favorite.components.RecentlyFragment;
import com.melsario.follow.components.FollowListFragment;
import com.melsario.fragments.BaseSquareListFragment;
import com.melsario.fragments.BaseTrackListFragment;
import com.melsario.genre.activity.GenreRadioActivity;
import com.melsario.genre.fragment.ArtistSortByMenuFragment;
import com.melsario.genre.fragment.GenreArtistFragment;
import com.melsario.genre.fragment.GenreFragment;
import com.melsario.genre.fragment.GenreRadioFragment;
import com.melsario.genre.fragment.GenreSongFragment;
import com.melsario.genre.fragment.GenreSongListFragment;
import com.melsario.inapp.ProductGoodActivity;
import com.melsario.live.components.AudienceAdapter;
import com.melsario.live.components.AudienceBottomMenu;
import com.melsario.live.components.LiveSessionActivity;
import com.melsario.live.components.LiveUgcSessionActivity;
import com.melsario.live.components.QueueSongFragment;
import com.melsario.live.components.SearchQueueSongActivity;
import com.melsario.live.components.SetNameDialog;
import com.melsario.mood.fragment.MoodFragment;
import com.melsario.mood.fragment.MoodPlaylistFragment;
import com.melsario.mood.fragment.MoodSongFragment;
import com.melsario.mood.fragment.MoodSongListFragment;
import com.melsario.offline.OfflinePresenter;
import com.melsario.patch.components.PreLoadingActivity;
import com.melsario.player.FullScreenPlayerActivity;
import com.melsario.player.RerunPlayerActivity;
import com.melsario.playlist.components.AddPlaylistActivity;
import com.melsario.playlist.components.AddSongFragment;
import com.melsario.playlist.components.AddSongToPlaylistActivity;
import com.melsario.playlist.components.CreatorPlaylistActivity;
import com.melsario.playlist.components.PlaylistActivity;
import com.melsario.playlist.components.PlaylistByTypeFragment;
import com.melsario.playlist.components.PlaylistFragment;
import com.melsario.playlist.components.PlaylistListActivity;
import com.melsario.playlist.components.PublicPlaylistsActivity;
import com.melsario.profile.components.EditProfileActivity;
import com.melsario.profile.components.EditUsernameActivity;
import com.melsario.profile.components.MiniProfileBottomMenu;
import com.melsario.profile.components.UserProfileActivity;
import com.melsario.repositories.coin.components.MushroomActivity;
import com.melsario.search.activity.SearchActivity;
import com.melsario.search.activity.SearchListActivity;
import com.melsario.search.fragment.SearchResultFragment;

import dagger.Component;

import javax.inject.Singleton;

/**
 * Singleton-scoped bindings live as long as this component instance, so it should be created once
 * and kept; a second instance would hold its own separate copies.
 */
@Singleton
@Component(modules = {
        PresenterModule.class,
        APIAdapter.class
})
public interface KingdomComponent {

    // OfflinePresenter can be passed here to fill its @Inject members; PresenterModule also hands
    // it out as IFileDownloadView.
    void inject(OfflinePresenter offlinePresenter);

    // Dagger checks the graph at compile time: if a listed type has an @Inject member that no
    // binding in the component satisfies, the build fails.
    void inject(AudienceAdapter adapter);

    // Dagger injects the members of the declared parameter type and its superclasses: a subclass
    // passed here gets BaseTrackListFragment's @Inject fields, but not the fields the subclass
    // adds itself.
    void inject(BaseTrackListFragment baseTrackListFragment);

    // Overloads are picked at compile time by the argument's static type, so a caller must hold
    // the concrete type for its own overload to be chosen.
    void inject(TopSongFragment topSongFragment);

    void inject(GenreSongFragment fragment);

    void inject(GenreSongListFragment fragment);

    void inject(GenreRadioFragment fragment);

    void inject(GenreRadioActivity fragment);

    void inject(MoodFragment fragment);

    void inject(MoodPlaylistFragment fragment);

    void inject(MoodSongFragment moodSongFragment);

    void inject(MoodSongListFragment moodSongListFragment);

    // Dialogs, activities and fragments share one contract: call inject(this) before touching any
    // injected field, since those fields stay null until then.
    void inject(SetNameDialog setNameDialog);

    void inject(LiveSessionActivity liveSessionActivity);

    void inject(LiveUgcSessionActivity activity);

    // As with BaseTrackListFragment, a subclass passed here receives only the fields that
    // BaseSquareListFragment and its superclasses declare.
    void inject(BaseSquareListFragment squareListFragment);

    // These methods return void, so callers just call inject(this) and keep their own reference.
    void inject(UserProfileActivity userProfileActivity);

    void inject(ProductGoodActivity productGoodActivity);

    void inject(SearchActivity searchActivity);

    void inject(EditProfileActivity editProfileActivity);

    void inject(RerunPlayerActivity rerunPlayerActivity);

    // Each bottom menu type needs its own overload, because Dagger generates injection code per
    // exact type.
    void inject(TrackBottomMenu trackBottomMenu);

    void inject(PlaylistBottomMenu playlistBottomMenu);

    void inject(RerunPlaylistBottomMenu songBottomMenu);

    void inject(SearchResultFragment resultFragment);

    void inject(SearchListActivity searchActivity);

    void inject(DeepLinkActivity deepLinkActivity);

    // Adapters go through the same mechanism as screens; an adapter's injected fields are usable
    // only after inject has been called with it.
    void inject(HistoryQueueSongAdapter adapter);

    void inject(QueueSongAdapter songAdapter);

    void inject(SearchQueueSongActivity searchQueueSongActivity);

    void inject(LibraryFragment libraryFragment);

    void inject(CreatorPlaylistActivity creatorPlaylistActivity);

    void inject(PublicPlaylistsActivity playlistsActivity);

    void inject(GenreArtistFragment fragment);

    void inject(ArtistSortByMenuFragment fragment);

    void inject(SuggestFriendsActivity suggestFriendsActivity);

    void inject(FirstLoginActivity firstLoginActivity);

    void inject(AddPlaylistActivity addPlaylistActivity);

    void inject(FavoriteAlbumFragment favoriteAlbumFragment);

    void inject(FollowListFragment followListFragment);

    void inject(LiveDjListActivity djListActivity);

    void inject(TrackRerunAdapter trackRerunAdapter);

    void inject(ConfirmEmailActivity confirmEmailActivity);

    void inject(CreateProfileActivity createProfileActivity);

    void inject(SignUpActivity signUpActivity);

    void inject(ResetPasswordActivity resetPasswordActivity);

    void inject(ForgotPassActivity forgotPassActivity);

    void inject(LoginActivity loginActivity);

    void inject(LiveDjListWithHeaderFragment liveDjListWithHeaderFragment);

    void inject(LoginSuccessActivity LoginSuccessActivity);

    void inject(AlbumListFragment albumListFragment);

    void inject(AlbumActivity albumActivity);

    void inject(PlaylistListActivity playlistListActivity);

    void inject(ArtistRecommendActivity artistRecommendActivity);

    void inject(IncomeActivity mushroomActivity);

    void inject(MushroomActivity mushroomActivity);

    void inject(DiscoverPeopleActivity discoverPeopleActivity);

    void inject(ChartFragment chartFragment);

    void inject(LiveSessionListActivity djListActivity);

    void inject(SimilarArtistFragment similarArtistFragment);

    void inject(FriendAdapter friendAdapter);

    void inject(AudienceBottomMenu audienceBottomMenu);

    void inject(MiniProfileBottomMenu miniProfileBottomMenu);

    void inject(AddSongToPlaylistActivity addSongToPlaylistActivity);

    void inject(AlbumTrackListFragment fragment);

    void inject(PlaylistFragment playlistFragment);

    void inject(AddSongFragment fragment);

    void inject(PlaylistByTypeFragment fragment);

    void inject(PlaylistActivity playlistActivity);

    void inject(EditUsernameActivity usernameActivity);

    void inject(SettingActivity settingActivity);

    void inject(FavoritePlaylistFragment fragment);

    void inject(RecentlyFragment fragment);

    void inject(CreatorPlaylistFragment fragment);

    void inject(GenreFragment fragment);

    void inject(FavoriteTrackFragment fragment);

    void inject(FavoriteCreatorPlaylistFragment fragment);

    void inject(AlbumBottomMenu albumBottomMenu);

    void inject(DiscoverFragment discoverFragment);

    void inject(WebRtcActivity webRtcActivity);

    void inject(ArtistActivity artistActivity);

    void inject(QueueSongFragment queueSongFragment);

    void inject(PreLoadingActivity preLoadingActivity);

    // A new type joins the graph by adding another overload like this one. Without it, calling
    // inject with that type either fails to compile or picks a supertype overload, leaving the
    // subclass's fields null.
    void inject(FullScreenPlayerActivity fullScreenPlayerActivity);

    // Provision method returning what PresenterModule.provideContext supplies: the Application
    // given to that module, not an Activity.
    Context provideContext();

}
