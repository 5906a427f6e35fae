/*
 * Shows one album. onCreate injects the presenters, binds the views and, when the intent carries
 * an album, fills the header from it and asks the album presenter to load the full album by slug.
 * onAlbumLoaded then swaps in the loaded album, fills artist and song count, and places the track
 * list fragment. Favorite, share and more actions all work on mAlbum and record a tracker event
 * labelled with artist and album. The favorite presenter calls back through onFavorite to show a
 * short popup.
 */
package com.melsario.album.activity;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;

import com.example.android.uamp.UAMPApplication;
import com.melsario.AlbumBottomMenu;
import com.melsario.ImageLoaderManager;
import com.melsario.LabelBuilder;
import com.melsario.LoadingDialog;
import com.melsario.PopupDialog;
import com.melsario.R;
import com.melsario.ShareComposer;
import com.melsario.SimpleTracker;
import com.melsario.Utility;
import com.melsario.activities.BaseActivity;
import com.melsario.album.fragment.AlbumTrackListFragment;
import com.melsario.album.presenter.IAlbumPresenter;
import com.melsario.album.view.IAlbumView;
import com.melsario.artist.activity.ArtistActivity;
import com.melsario.favorite.model.AlbumModel;
import com.melsario.favorite.presenter.IFavoritePresenter;
import com.melsario.interfaces.listeners.FavoriteListener;
import com.melsario.kingdom.model.Album;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.CollapsingToolbarLayout;

import javax.inject.Inject;

import org.greenrobot.eventbus.Subscribe;

/**
 * Shows one album: header with cover, title and artist, favorite, share and more actions, and the
 * album's track list, filled once the presenter loads the album by slug.
 */
public class AlbumActivity extends BaseActivity
        implements IAlbumView, AlbumBottomMenu.AlbumBottomListener, FavoriteListener {

    /**
     * Intent extra keys written by getStartIntent and read in initial.
     */
    public static final String BUNDLE_ALBUM = "album:album";
    public static final String BUNDLE_IS_FAVORITE = "album:is_favorite";

    /**
     * Both presenters are filled by the app's DI graph in onCreate, before anything uses them.
     */
    @Inject
    IAlbumPresenter iAlbumPresenter;
    @Inject
    IFavoritePresenter iFavoritePresenter;

    AppBarLayout mAppBar;
    CollapsingToolbarLayout mCollapsingToolbar;
    Toolbar mToolbar;
    ImageView mImageBackground;
    ImageView mImageCover;
    TextView mTextTitle;
    TextView mTextArtistName;
    TextView mTextSongCount;
    RelativeLayout mLayoutButton;
    TextView mTextFavorite;
    View mContainer;

    Dialog mProgressDialog;
    Dialog mPopupDialog;
    /**
     * Holds the album from the intent until onAlbumLoaded replaces it; the click handlers read it
     * at click time, so they act on whichever is current.
     */
    Album mAlbum;
    /**
     * Set from the intent in initial and passed on to every track list fragment this screen
     * creates.
     */
    boolean isFavorite = false;

    public static Intent getStartIntent(Context context, Album album) {
        return getStartIntent(context, album, false);
    }

    /**
     * isFavorite marks an album opened from the favorite albums; it is handed to the track list,
     * which uses it as the play placement.
     */
    public static Intent getStartIntent(Context context, Album album, boolean isFavorite) {
        Intent intent = new Intent(context, AlbumActivity.class);
        Bundle args = new Bundle();
        args.putParcelable(BUNDLE_ALBUM, album);
        args.putBoolean(BUNDLE_IS_FAVORITE, isFavorite);
        intent.putExtras(args);
        return intent;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_album);
        // Both presenters are null until injected.
        UAMPApplication.getAppContext().getDI().inject(this);
        // Attaching first means the favorite callbacks below already have a view when the first
        // favorite action happens.
        iFavoritePresenter.attachView(this, this);

        mAppBar = findViewById(R.id.app_bar);
        mCollapsingToolbar = findViewById(R.id.collapsing_toolbar);
        mToolbar = findViewById(R.id.toolbar);
        mImageBackground = findViewById(R.id.image_background);
        mImageCover = findViewById(R.id.image_cover);
        mTextTitle = findViewById(R.id.text_title);
        mTextArtistName = findViewById(R.id.text_artist_name);
        mTextSongCount = findViewById(R.id.text_song_count);
        mLayoutButton = findViewById(R.id.layout_button);
        mTextFavorite = findViewById(R.id.text_favorite);
        mContainer = findViewById(R.id.layout_mini_player);

        // The empty title leaves the toolbar blank; the offset listener sets the album name only
        // when collapsed.
        setTitle("");
        setSupportActionBar(mToolbar);
        mToolbar.setNavigationIcon(R.drawable.ic_nav_back);
        mToolbar.setNavigationOnClickListener(v -> finish());

        // These listeners are set even without an album extra; mAlbum is then null when they run.
        mTextFavorite.setOnClickListener(v -> onClickFavorite());
        findViewById(R.id.text_share).setOnClickListener(v -> onShareClicked(mAlbum));
        findViewById(R.id.text_more).setOnClickListener(v -> new AlbumBottomMenu(this, mAlbum, this).show());

        // Both dialogs are built once here and reused; the popup plays the add-to-My-Music
        // animation.
        mProgressDialog = LoadingDialog.newInstance(this);
        mPopupDialog = PopupDialog.newInstance(this, R.drawable.animate_list_add_my_music,
                getString(R.string.msg_add_my_music));

        // Without the album extra nothing loads.
        Bundle bundle = getIntent().getExtras();
        if (hasExtras(bundle)) {
            initial(bundle);
        }
    }

    private boolean hasExtras(Bundle bundle) {
        // Both a missing bundle and a bundle without the album count as no extras.
        return bundle != null && bundle.getParcelable(BUNDLE_ALBUM) != null;
    }

    /**
     * The header shows the album from the intent at once; its artist and tracks come with the
     * loaded album.
     */
    private void initial(Bundle bundle) {
        mAlbum = bundle.getParcelable(BUNDLE_ALBUM);
        isFavorite = bundle.getBoolean(BUNDLE_IS_FAVORITE);

        // Example: with a total scroll range of 300, an offset of -300 sums to 0, so the app bar
        // is collapsed and the name shows; -150 is in between and gets the gradient.
        mAppBar.addOnOffsetChangedListener((AppBarLayout.OnOffsetChangedListener) (layout, i) -> {
            // Offset 0 is fully expanded; offset plus total scroll range equal to 0 is fully
            // collapsed, where the title shows.
            if (i == 0) {
                mCollapsingToolbar.setTitle("");
                mLayoutButton.setBackgroundColor(ContextCompat.getColor(this, R.color.bg_black));
            } else if ((i + layout.getTotalScrollRange()) == 0) {
                mCollapsingToolbar.setTitle(mAlbum.getName());
            } else {
                mCollapsingToolbar.setTitle("");
                mLayoutButton.setBackgroundResource(R.drawable.bg_gradient_transparent_to_black);
            }
        });

        ImageLoaderManager.getInstance().loadPlayerBackground(mAlbum.getCoverImage(), mImageBackground);
        // The radius is 10 dp, converted to pixels by ImageLoaderManager.
        ImageLoaderManager.getInstance().loadTrackCoverWithRoundedCorner(mAlbum.getCoverImage(), mImageCover, 10);
        mTextTitle.setText(mAlbum.getName());

        // The initial button state comes from the presenter's stored favorites, not from the
        // isFavorite extra.
        setFavoriteButton(iFavoritePresenter.isFavoriteAlbum(mAlbum.getSlug()));

        // The loading dialog stays up until either onAlbumLoaded or onAlbumLoadError dismisses it.
        mProgressDialog.show();
        // The view is attached before the request so the presenter has somewhere to deliver the
        // result.
        iAlbumPresenter.attachView(this);
        iAlbumPresenter.getAlbum(mAlbum.getSlug());
    }

    private void setFavoriteButton(boolean favorited) {
        // Swapping the compound drawable resets its padding, so it is read first and put back.
        int padding = mTextFavorite.getCompoundDrawablePadding();
        mTextFavorite.setCompoundDrawablesRelativeWithIntrinsicBounds(0,
                favorited ? R.drawable.ic_circle_heart_active : R.drawable.ic_circle_heart, 0, 0);
        mTextFavorite.setCompoundDrawablePadding(padding);
        mTextFavorite.setText(getString(favorited ? R.string.action_favorited : R.string.action_favorite));
    }

    private void replaceFragment(Album album) {
        // A finishing screen gets no new fragment; commitAllowingStateLoss lets the load finish
        // after state has been saved without throwing.
        if (!isFinishing()) {
            getSupportFragmentManager().beginTransaction()
                    .replace(R.id.container, AlbumTrackListFragment.newInstance(album, isFavorite))
                    .commitAllowingStateLoss();
        }
    }

    private void sendActionEvent(String action, String label) {
        // Every album action shares this category and an event value of 0.
        SimpleTracker.sendEvent(this, "Music : Album", action, label, 0L);
    }

    @Subscribe
    public void onEvent(String s) {
        // Mirrors MainActivity: any loaded, playing or paused status reveals the mini player, and
        // nothing hides it again.
        switch (s) {
            case "PlaybackStatus_LOADED":
            case "PlaybackStatus_PAUSED":
            case "PlaybackStatus_PLAYING":
                mContainer.setVisibility(View.VISIBLE);
                break;
        }
    }

    /**
     * The loaded album replaces the one from the intent, since it carries the artist and tracks.
     */
    @Override
    public void onAlbumLoaded(Album result) {
        // Dismissing only while the dialog is still attached to this activity avoids touching a
        // window that is already gone.
        if (LoadingDialog.isViewAttached(this, mProgressDialog)) {
            mProgressDialog.dismiss();
        }
        mAlbum = result;
        mTextTitle.setText(result.getName());
        mTextArtistName.setText(result.getArtist().getName());
        // A missing track list counts as 0 songs instead of failing.
        int trackCount = result.getMusics() != null ? result.getMusics().size() : 0;
        mTextSongCount.setText(getString(R.string.msg_song_count, String.valueOf(trackCount)));
        // Each successful load replaces any earlier track list with a new fragment for this album.
        replaceFragment(result);
    }

    @Override
    public void onAlbumLoadError() {
        if (LoadingDialog.isViewAttached(this, mProgressDialog)) {
            mProgressDialog.dismiss();
        }
    }

    /**
     * Toggles on the stored favorite state, not on the button label.
     */
    void onClickFavorite() {
        // Asking the presenter each time keeps the toggle correct even when the label is stale.
        if (iFavoritePresenter.isFavoriteAlbum(mAlbum.getSlug())) {
            onRemoveMusicClicked(mAlbum);
        } else {
            onAddMusicClicked(mAlbum);
        }
    }

    @Override
    public void onAddMusicClicked(Album album) {
        // Only the slug is set on the model; that is all the presenter receives for adding.
        AlbumModel model = new AlbumModel();
        model.setSlug(album.getSlug());
        iFavoritePresenter.addFavorite(model);
        // The popup is shown by onFavorite and closed here after 2000 ms if still open.
        new Handler().postDelayed(() -> {
            // By then the popup may have been closed already or never shown, so it is checked
            // before dismissing.
            if (mPopupDialog != null && mPopupDialog.isShowing()) {
                mPopupDialog.dismiss();
            }
        }, 2000);
        // Without an artist the tracking event is skipped, but the favorite is still added and the
        // button updated.
        if (album.getArtist() != null) {
            sendActionEvent("Add Favorite", LabelBuilder.buildLabelAlbum(album.getArtist().getName(), album.getName()));
        }
        // The button is switched at once, without waiting for the presenter's onFavorite.
        setFavoriteButton(true);
    }

    @Override
    public void onRemoveMusicClicked(Album album) {
        AlbumModel model = new AlbumModel();
        model.setSlug(album.getSlug());
        iFavoritePresenter.unFavorite(model);
        if (album.getArtist() != null) {
            sendActionEvent("Remove Favorite", LabelBuilder.buildLabelAlbum(album.getArtist().getName(), album.getName()));
        }
        // Unlike adding, removal confirms with a toast instead of the popup.
        Toast.makeText(this, getString(R.string.title_remove_from_my_music, album.getName()), Toast.LENGTH_SHORT).show();
        setFavoriteButton(false);
    }

    @Override
    public void onShareClicked(Album album) {
        // An album without an artist is not shared and no event is sent.
        if (album.getArtist() == null) {
            return;
        }
        // Same message as the other album shares: the track message with the album name.
        String title = getString(R.string.msg_share_track, album.getName(), album.getArtist().getName());
        String url = new ShareComposer.Builder()
                .setArtistSlug(album.getArtist().getSlug())
                .setAlbumSlug(album.getSlug())
                .buildAlbumShare();
        Utility.shareIntent(this, title, url);
        sendActionEvent("Share", LabelBuilder.buildLabelAlbum(album.getArtist().getName(), album.getName()));
    }

    @Override
    public void onViewArtistClicked(Album album) {
        // The event label here is the album name alone, unlike the artist-and-album labels of the
        // other actions.
        startActivity(ArtistActivity.getStartIntent(this, album.getArtist()));
        sendActionEvent("View Artist", album.getName());
    }

    @Override
    public void onFavorite() {
        // The popup shown here is the one that onAddMusicClicked closes after 2000 ms.
        mPopupDialog.show();
    }

    /**
     * Nothing is done here; the toast and the button update come from onRemoveMusicClicked.
     */
    @Override
    public void onUnfavorite() {

    }
}
