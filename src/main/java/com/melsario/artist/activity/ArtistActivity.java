/*
 * Shows one artist's page: the artist passed in the launch intent gives the header title at once,
 * then the injected presenter fetches the full artist and this activity, as IArtistView, fills in
 * images, a detail fragment and the shuffle button. onCreate binds views, injects the presenter,
 * and only then calls initial, which shows a loading dialog before the request; each presenter
 * callback dismisses that dialog. An app-bar listener swaps the collapsing title and button
 * backdrop as the header scrolls, and playback events from the event bus reveal the fragment
 * container.
 */
package com.melsario.artist.activity;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.example.android.uamp.UAMPApplication;
import com.melsario.ImageLoaderManager;
import com.melsario.LoadingDialog;
import com.melsario.R;
import com.melsario.ShareComposer;
import com.melsario.SimpleTracker;
import com.melsario.Utility;
import com.melsario.activities.BaseActivity;
import com.melsario.artist.fragment.ArtistDetailFragment;
import com.melsario.artist.presenter.IArtistPresenter;
import com.melsario.artist.view.IArtistView;
import com.melsario.browse.components.ListFactoryFragment;
import com.melsario.kingdom.model.Artist;
import com.melsario.kingdom.model.Search;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.CollapsingToolbarLayout;

import javax.inject.Inject;

import org.greenrobot.eventbus.Subscribe;

public class ArtistActivity extends BaseActivity implements IArtistView {
    /**
     * Extra key shared by getStartIntent and hasExtras; both must use it for the artist to be
     * found.
     */
    public static final String BUNDLE_ARTIST = "artist:artist";

    @Inject
    IArtistPresenter presenter;

    @BindView(R.id.image_background)
    ImageView mImageBackground;

    @BindView(R.id.image_cover)
    ImageView mImageView;

    @BindView(R.id.collapsing_toolbar)
    CollapsingToolbarLayout mCollapsingToolbar;

    @BindView(R.id.text_artist_name)
    TextView mTextArtistName;

    @BindView(R.id.button_shuffle_all)
    Button mShuffleAll;

    @BindView(R.id.layout_button)
    RelativeLayout mLayoutButton;

    @BindView(R.id.text_favorite)
    TextView mButtonFavorite;

    @BindView(R.id.text_more)
    TextView mButtonMore;

    @BindView(R.id.container)
    View mContainer;

    @BindView(R.id.app_bar)
    AppBarLayout mAppBar;

    @BindView(R.id.toolbar)
    Toolbar mToolbar;

    Artist mArtist;
    Unbinder mUnbinder;
    ListFactoryFragment mListFactoryFragment;
    Dialog mProgressDialog;

    /**
     * The artist travels as a Parcelable extra, so it must survive parceling to reach the new
     * activity.
     */
    public static Intent getStartIntent(Context context, Artist artist) {
        Intent intent = new Intent(context, ArtistActivity.class);
        Bundle bundle = new Bundle();
        bundle.putParcelable(BUNDLE_ARTIST, artist);
        intent.putExtras(bundle);
        return intent;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_artist);
        // Binding must precede every view access below, and onDestroy's unbind releases these
        // references.
        mUnbinder = ButterKnife.bind(this);

        setSupportActionBar(mToolbar);
        mToolbar.setNavigationIcon(R.drawable.ic_nav_back);
        mToolbar.setNavigationOnClickListener(v -> finish());

        // Injection has to happen before initial, which calls the presenter.
        UAMPApplication.getAppContext().getDI().inject(this);

        mProgressDialog = LoadingDialog.newInstance(this);
        // Favorite and more buttons are hidden for every artist; nothing in this class shows them
        // again.
        mButtonFavorite.setVisibility(View.GONE);
        mButtonMore.setVisibility(View.GONE);

        Bundle bundle = getIntent().getExtras();
        // Without a valid artist extra nothing is loaded and the page keeps its layout defaults.
        if (hasExtras(bundle)) {
            initial(bundle);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        mUnbinder.unbind();
    }

    private void sendClickEvent(String str) {
        SimpleTracker.sendEvent(this, "Artist", "Click", str, 0L);
    }

    /**
     * Each of the three playback status strings makes the container visible; any other string is
     * ignored.
     */
    @Subscribe
    public void onEvent(String event) {
        switch (event) {
            case "PlaybackStatus_PLAYING":
                mContainer.setVisibility(View.VISIBLE);
                break;
            case "PlaybackStatus_PAUSED":
                mContainer.setVisibility(View.VISIBLE);
                break;
            case "PlaybackStatus_LOADED":
                mContainer.setVisibility(View.VISIBLE);
                break;
        }
    }

    /**
     * Precondition: hasExtras has confirmed the artist extra is present.
     */
    private void initial(Bundle bundle) {
        mArtist = bundle.getParcelable(BUNDLE_ARTIST);
        mCollapsingToolbar.setTitle(mArtist.getName());
        mTextArtistName.setText(mArtist.getName());

        // Fully expanded gives offset 0; fully collapsed gives an offset equal to minus the scroll
        // range, e.g. range 300 and offset -300 sum to 0, and only then does the toolbar show the
        // name.
        mAppBar.addOnOffsetChangedListener((AppBarLayout.OnOffsetChangedListener) (appBarLayout, verticalOffset) -> {
            // When expanded the name is already shown in the large text view, so the toolbar title
            // is cleared and the button row gets a solid black background.
            if (verticalOffset == 0) {
                mCollapsingToolbar.setTitle("");
                mLayoutButton.setBackgroundColor(ContextCompat.getColor(ArtistActivity.this, R.color.bg_black));
            } else {
                if (verticalOffset + appBarLayout.getTotalScrollRange() == 0){
                    mCollapsingToolbar.setTitle(mArtist.getName());
                } else {
                    // Between the two extremes the title stays empty and the button row blends
                    // into the header with a gradient.
                    mCollapsingToolbar.setTitle("");
                    mLayoutButton.setBackgroundResource(R.drawable.bg_gradient_transparent_to_black);
                }
            }
        });

        // The dialog is shown before the request so that onComplete or onError has one to dismiss.
        mProgressDialog.show();
        // attachView must precede getArtist so the result can reach this activity.
        presenter.attachView(this);
        presenter.getArtist(mArtist.getSlug());
    }

    /**
     * Called from onComplete(Artist) with the loaded artist rather than the copy from the intent.
     */
    private void setFragment(Artist artist) {
        ImageLoaderManager.getInstance().loadPlayerBackground(artist.getAvatarImage(), mImageBackground);
        ImageLoaderManager.getInstance().loadArtistAvatarWithRoundedCorner(artist.getAvatarImage(), mImageView);
        // The response can arrive after the user has left; the check skips the transaction for a
        // closing activity, and commitAllowingStateLoss avoids the exception a normal commit
        // throws once state has been saved.
        if (isFinishing()) return;
        getSupportFragmentManager().beginTransaction()
                .replace(R.id.container, ArtistDetailFragment.newInstance(artist))
                .commitAllowingStateLoss();

        // Each click builds a fresh list fragment with the artist's top tracks and the base
        // class's player, then starts shuffle playback through it.
        mShuffleAll.setOnClickListener(view -> {
            mListFactoryFragment = new ListFactoryFragment();
            mListFactoryFragment.setTrackList(artist.getTopMusic());
            mListFactoryFragment.setPlayer(mPlayer);
            mListFactoryFragment.onShuffleAll();
        });
    }

    /**
     * True only when the bundle exists and holds a non-null artist under BUNDLE_ARTIST.
     */
    private boolean hasExtras(Bundle bundle) {
        if (bundle != null && bundle.getParcelable(BUNDLE_ARTIST) != null) {
            return true;
        }
        return false;
    }

    /**
     * Search results need no handling on this page beyond closing the loading dialog.
     */
    @Override
    public void onComplete(Search result) {
        if (LoadingDialog.isViewAttached(this, mProgressDialog)) {
            mProgressDialog.dismiss();
        }
    }

    @Override
    public void onComplete(Artist result) {
        // The dialog is closed before the page content is built.
        if (LoadingDialog.isViewAttached(this, mProgressDialog)) {
            mProgressDialog.dismiss();
        }
        setFragment(result);
    }

    /**
     * On failure the dialog closes and the page keeps only the title from the intent.
     */
    @Override
    public void onError() {
        if (LoadingDialog.isViewAttached(this, mProgressDialog)) {
            mProgressDialog.dismiss();
        }
    }

    @OnClick(R.id.text_share)
    void onClickShare() {
        // Relies on mArtist set in initial; the message text uses the artist's name while the
        // share payload uses its slug.
        String msg = getString(R.string.msg_share_artist, mArtist.getName());
        Utility.shareIntent(this, msg, new ShareComposer.Builder().setArtistSlug(mArtist.getSlug()).buildArtistShare());
    }
}
