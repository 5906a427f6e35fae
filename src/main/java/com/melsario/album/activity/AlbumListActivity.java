/*
 * Shows a list of albums under a collapsing app bar, set up from an intent built by
 * getStartIntent. onCreate binds the views and sets the toolbar's back navigation. Only when the
 * extras carry both a title and an album list does initial run: it picks the header icon and
 * title, fills the artist bar from the first album, and places an AlbumListFragment that holds the
 * list. An app-bar offset listener then switches the collapsed title and the artist-bar colour as
 * the header scrolls. A String event naming a playing, paused or loaded state makes the container
 * visible.
 */
package com.melsario.album.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;

import butterknife.BindDrawable;
import butterknife.BindString;
import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.melsario.ImageLoaderManager;
import com.melsario.R;
import com.melsario.activities.BaseActivity;
import com.melsario.album.fragment.AlbumListFragment;
import com.melsario.kingdom.model.Album;
import com.melsario.kingdom.model.Artist;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.CollapsingToolbarLayout;

import java.util.ArrayList;

import org.greenrobot.eventbus.Subscribe;

public class AlbumListActivity extends BaseActivity {

    /**
     * Extra keys are shared by getStartIntent, hasExtras and initial. BUNDLE_ALBUM_LIST has the
     * same text as the fragment's own argument key.
     */
    public static final String BUNDLE_TITLE = "album_list:title";
    public static final String BUNDLE_ALBUM_LIST = "album_list:album_list";
    @BindView(R.id.app_bar)
    protected AppBarLayout mAppBar;
    @BindView(R.id.collapsing_toolbar)
    protected CollapsingToolbarLayout mCollapsingToolbar;
    @BindView(R.id.toolbar)
    protected Toolbar mToolbar;
    @BindView(R.id.image_drawable)
    protected ImageView mImageDrawable;
    @BindView(R.id.text_title)
    protected TextView mTextTitle;
    @BindView(R.id.text_description)
    protected TextView mTextDescription;
    @BindView(R.id.container)
    protected View mContainer;
    @BindView(R.id.image_cover)
    protected ImageView mImageCover;
    @BindView(R.id.text_artist)
    protected TextView mTextArtist;
    @BindView(R.id.artist_bar)
    protected LinearLayout mArtistBar;

    /**
     * The star icon marks the new-release mode and the album icon marks the artist-albums mode.
     */
    @BindDrawable(R.drawable.ic_album_header)
    protected Drawable mIconAlbum;
    @BindDrawable(R.drawable.ic_star_header)
    protected Drawable mIconStar;

    /**
     * These are the only titles ever displayed. The passed-in title only chooses between them and
     * is never shown itself.
     */
    @BindString(R.string.title_discover_new_release)
    protected String mTitleNewRelease;
    @BindString(R.string.title_artist_albums)
    protected String mTitleAlbum;

    /**
     * Keeps the bindings made in onCreate so that onDestroy can clear them.
     */
    protected Unbinder mUnbinder;

    /**
     * Builds the launch intent and stores the list as a parcelable extra. A null title or null
     * list makes hasExtras fail, so the screen stays unfilled.
     */
    public static Intent getStartIntent(Context context, String title, ArrayList<Album> albumArrayList) {
        Intent intent = new Intent(context, AlbumListActivity.class);
        Bundle bundle = new Bundle();
        bundle.putString(BUNDLE_TITLE, title);
        bundle.putParcelableArrayList(BUNDLE_ALBUM_LIST, albumArrayList);
        intent.putExtras(bundle);
        return intent;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_album_list);
        // Binding must come after setContentView because the views are looked up in the inflated
        // layout. setSupportActionBar needs mToolbar to be bound already.
        mUnbinder = ButterKnife.bind(this);
        setSupportActionBar(mToolbar);

        mToolbar.setNavigationIcon(R.drawable.ic_nav_back);
        mToolbar.setNavigationOnClickListener(v -> finish());

        // Missing or partial extras skip initial entirely, which leaves the header unset and no
        // list fragment placed.
        Bundle bundle = getIntent().getExtras();
        if (hasExtras(bundle)) {
            initial(bundle);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Clears the bound view fields. A second unbind on the same binder throws.
        mUnbinder.unbind();
    }

    /**
     * Only these three strings make the container visible. Any other string is ignored, and
     * nothing here ever hides the container again.
     */
    @Subscribe
    public void onEvent(String stateId) {
        switch (stateId) {
            case "PlaybackStatus_PLAYING":
            case "PlaybackStatus_PAUSED":
            case "PlaybackStatus_LOADED":
                mContainer.setVisibility(View.VISIBLE);
                break;
        }
    }

    /**
     * Both the title and the list must be present. isNewRelease relies on the title being
     * non-null.
     */
    private boolean hasExtras(Bundle bundle) {
        return (bundle != null)
                && (bundle.getString(BUNDLE_TITLE) != null)
                && (bundle.getParcelableArrayList(BUNDLE_ALBUM_LIST) != null);
    }

    private void initial(Bundle bundle) {
        ArrayList<Album> albums = bundle.getParcelableArrayList(BUNDLE_ALBUM_LIST);

        String title;
        Drawable drawable;
        // Toolbar Title.
        if (isNewRelease(bundle.getString(BUNDLE_TITLE))) {
            drawable = mIconStar;
            title = mTitleNewRelease;
            mArtistBar.setVisibility(View.GONE); // Hide profile artist.
        } else {
            // Artist-albums mode shows the artist bar and fills it from the list.
            drawable = mIconAlbum;
            title = mTitleAlbum;
            mArtistBar.setVisibility(View.VISIBLE);

            // The avatar and name come from the first album. An empty list leaves them unset.
            if (albums != null && !albums.isEmpty()) {
                // Only the first album's artist is read, so the bar shows that artist whatever the
                // later albums hold.
                Artist artist = albums.get(0).getArtist();
                ImageLoaderManager.getInstance().loadArtistAvatarWithRoundedCorner(artist.getAvatarImage(), mImageCover);
                mTextArtist.setText(artist.getName());
            }
        }
        mImageDrawable.setImageDrawable(drawable);
        mCollapsingToolbar.setTitle(title);
        mTextTitle.setText(title);
        // Starts with the black colour. The listener below changes it while the header scrolls.
        mArtistBar.setBackgroundColor(ContextCompat.getColor(this, R.color.bg_black));

        mAppBar.addOnOffsetChangedListener((AppBarLayout.OnOffsetChangedListener) (appBarLayout, verticalOffset) -> {
            // verticalOffset is 0 when fully expanded and -totalScrollRange when fully collapsed.
            // With a range of 300, an offset of -300 gives a sum of 0, so the darker bar colour is
            // used and the title is shown. Every other state clears the title.
            if (verticalOffset == 0) {
                // Fully expanded clears the collapsed title. Unlike the partly scrolled case, it
                // leaves the bar colour as it was last set.
                mCollapsingToolbar.setTitle("");
            } else if ((verticalOffset + appBarLayout.getTotalScrollRange()) == 0) {
                mCollapsingToolbar.setTitle(title);
                mArtistBar.setBackgroundColor(ContextCompat.getColor(this, R.color.gray_900));
            } else {
                mCollapsingToolbar.setTitle("");
                mArtistBar.setBackgroundColor(ContextCompat.getColor(this, R.color.bg_black));
            }
        });
        // Runs after the header is configured and hands the fragment the same list.
        replaceFragment(albums);
    }

    /**
     * Compares the raw extra against a fixed key. Any other text, including a different letter
     * case, gives the artist-albums mode.
     */
    private boolean isNewRelease(String title) {
        return title.equals("new_release:title");
    }

    /**
     * replace drops any fragment already in that container. commit is applied asynchronously, not
     * before this method returns.
     */
    private void replaceFragment(ArrayList<Album> albumArrayList) {
        getSupportFragmentManager()
                .beginTransaction()
                .replace(com.google.android.material.R.id.container, AlbumListFragment.newInstance(albumArrayList))
                .commit();
    }
}
