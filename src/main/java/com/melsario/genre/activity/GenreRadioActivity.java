/*
 * Shows one genre radio, taken from the Radio parcelable in the start intent. Its name and cover
 * fill the collapsing header, and the injected presenter fetches the radio's songs using a genre
 * slug cut from the cover path plus the radio's own slug. On success the songs go to mTrackList, a
 * ListFactoryFragment is set up to serve the shuffle button, and a BaseTrackListFragment fills the
 * container. mRadio, set in initial(), is later read by onStart, setTrackList and the
 * player-connected handler. Event-bus handlers build the player playlist once the service connects
 * and show the container on playback status strings.
 */
package com.melsario.genre.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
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
import com.melsario.R;
import com.melsario.SimpleTracker;
import com.melsario.activities.BaseActivity;
import com.melsario.browse.components.ListFactoryFragment;
import com.melsario.fragments.BaseTrackListFragment;
import com.melsario.genre.interfaces.IGenreRadioSongView;
import com.melsario.genre.presenter.GenreRadioSongPresenter;
import com.melsario.kingdom.model.GenreRadio;
import com.melsario.kingdom.model.Radio;
import com.melsario.player.PlayerServiceEvent;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.CollapsingToolbarLayout;

import java.util.List;

import javax.inject.Inject;

import org.greenrobot.eventbus.Subscribe;

public class GenreRadioActivity extends BaseActivity implements IGenreRadioSongView {
    /**
     * Key handed to BaseTrackListFragment.newInstance along with the track list.
     */
    public static final String EXTRA_KEY = "genre_radio:key";
    /**
     * Extra key written by getStartIntent and read back by hasExtras and initial.
     */
    public static final String BUNDLE_RADIO = "genre_radio:radio";

    @BindView(R.id.collapsing_toolbar)
    CollapsingToolbarLayout mCollapsingToolbar;
    @BindView(R.id.layout_button)
    RelativeLayout mLayoutButton;
    @BindView(R.id.image_background)
    ImageView mImageBackground;
    @BindView(R.id.text_genre_name)
    TextView mTextGenreName;
    @BindView(R.id.image_cover)
    ImageView mImageCover;
    @Inject
    GenreRadioSongPresenter mPresenter;

    @BindView(R.id.app_bar)
    AppBarLayout mAppBar;
    @BindView(R.id.container)
    View mContainer;
    @BindView(R.id.toolbar)
    Toolbar mToolbar;

    public static Intent getStartIntent(Context context, Radio radio) {
        Intent intent = new Intent(context, GenreRadioActivity.class);
        Bundle bundle = new Bundle();
        bundle.putParcelable(BUNDLE_RADIO, radio);
        intent.putExtras(bundle);
        return intent;
    }

    GenreRadio mGenreRadio;
    List mTrackList;
    Radio mRadio;
    List mShuffleList;

    ListFactoryFragment mListFactoryFragment;

    Unbinder mUnbinder;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_genre_radio);
        // Binding must come before setSupportActionBar and the toolbar calls, which use the bound
        // mToolbar.
        mUnbinder = ButterKnife.bind(this);
        setSupportActionBar(mToolbar);
        mToolbar.setNavigationIcon(R.drawable.ic_nav_back);
        mToolbar.setNavigationOnClickListener(view -> {
            finish();
        });

        Bundle bundle = getIntent().getExtras();

        // Injection has to run before initial(), because initial() calls mPresenter.
        UAMPApplication.getAppContext().getDI().inject(this);

        if (hasExtras(bundle)) {
            initial(bundle);
        }

    }

    @Override
    protected void onStart() {
        super.onStart();
        SimpleTracker.startActivityWithScreen(GenreRadioActivity.this, "Radio : " + mRadio.getName());
    }

    @OnClick(R.id.button_shuffle_all)
    protected void onShuffleAll() {
        // mListFactoryFragment exists only after a successful fetch; a tap before that is ignored.
        if (mListFactoryFragment != null) {
            mShuffleList = mListFactoryFragment.onShuffleAll();
        }
    }

    @Subscribe
    public void onEvent(PlayerServiceEvent event) {
        if ("PlayerServiceEvent_CONNECTED".equals(event.status)) {
            // Builds the playlist only when none is ready, so a later reconnect does not rebuild
            // it; placement values match those given to ListFactoryFragment in setTrackList.
            if (!mPlayer.isPlaylistReady()) {
                mPlayer.buildPlaylist(mTrackList, mRadio.getSlug(), "Genres", mRadio.getName(), "");
            }
        }
    }

    private void initial(Bundle bundle) {
        mRadio = bundle.getParcelable(BUNDLE_RADIO);

        String slug = getGenreSlugByRadio(mRadio);

        mCollapsingToolbar.setTitle(mRadio.getName());
        mTextGenreName.setText(mRadio.getName());

        ImageLoaderManager.getInstance().loadPlayerBackground(mRadio.getCoverImage(), mImageBackground);
        ImageLoaderManager.getInstance().loadTrackCoverWithRoundedCorner(mRadio.getCoverImage(), mImageCover, 10);

        // verticalOffset is 0 when the bar is fully expanded and minus the scroll range when fully
        // collapsed. With a range of 400, an offset of -400 gives -400 + 400 = 0, so the collapsed
        // toolbar shows the name. Any offset in between clears the title and sets the gradient.
        // The collapsed branch leaves the button background as it was last set.
        mAppBar.addOnOffsetChangedListener((appBarLayout, verticalOffset) -> {
            if (verticalOffset == 0) {
                mCollapsingToolbar.setTitle("");
                mLayoutButton.setBackgroundColor(ContextCompat.getColor(this, R.color.bg_black));
            } else {
                if ((verticalOffset + appBarLayout.getTotalScrollRange()) == 0) {
                    mCollapsingToolbar.setTitle(mRadio.getName());
                } else {
                    mCollapsingToolbar.setTitle("");
                    mLayoutButton.setBackgroundResource(R.drawable.bg_gradient_transparent_to_black);
                }
            }
        });

        // The view is attached before the request, so the success callback has a view to reach.
        mPresenter.attachView(this);

        mPresenter.getGenreRadioSong(slug, mRadio.getSlug());
    }

    // The genre slug is the cover image's file name without the ".png" extension.
    private String getGenreSlugByRadio(Radio radio) {
        String slug = "";

        String s = radio.getCoverImage();

        // With no "/" the whole path is kept, and String.replace drops every ".png" in the name,
        // not only a trailing one.
        String[] temp = s.split("/");
        slug = temp[temp.length - 1];
        slug = slug.replace(".png", "");
        return slug;
    }

    private boolean hasExtras(Bundle bundle) {
        return !(
                bundle == null
                        || bundle.getParcelable(BUNDLE_RADIO) == null
        );
    }

    @Override
    public void onFetchRadioSongSuccess(GenreRadio genreRadio) {
        // A null result is ignored. mTrackList is assigned first because setTrackList and
        // replaceFragment both read it.
        if (genreRadio != null) {
            mGenreRadio = genreRadio;
            mTrackList = mGenreRadio.getMusics();
            setTrackList();
            replaceFragment(mTrackList);
        }
    }

    @Override
    public void onFetchError() {

    }

    private void replaceFragment(List list) {
        // commitAllowingStateLoss does not throw when the fetch result arrives after the activity
        // state was saved; such a transaction may be lost on restore.
        getSupportFragmentManager().beginTransaction()
                .replace(R.id.container, BaseTrackListFragment.newInstance(EXTRA_KEY, list, mRadio))
                .commitAllowingStateLoss();
    }

    private void setTrackList() {
        // This fragment is only configured, never added to the layout; onShuffleAll uses it as a
        // helper over the same track list and player.
        mListFactoryFragment = new ListFactoryFragment();
        mListFactoryFragment.setPlacementId(mRadio.getSlug());
        mListFactoryFragment.setPlacementSource("Genres");
        mListFactoryFragment.setPlacementCampaign(mRadio.getName());
        mListFactoryFragment.setTrackList(mTrackList);
        mListFactoryFragment.setPlayer(mPlayer);
    }

    @Subscribe
    public void onEvent(String status) {
        // Only these three status strings make the container visible; any other string leaves it
        // unchanged, and nothing here hides it.
        switch (status) {
            case "PlaybackStatus_LOADED":
                mContainer.setVisibility(View.VISIBLE);
                break;
            case "PlaybackStatus_PLAYING":
                mContainer.setVisibility(View.VISIBLE);
                break;
            case "PlaybackStatus_PAUSED":
                mContainer.setVisibility(View.VISIBLE);
                break;
        }
    }
}
