/*
 * Shows one genre: a collapsing app bar with name, description, background and cover images, and a
 * GenreSelectedFragment in the container. The Genre arrives as a parcelable extra set by
 * getStartIntent. onCreate binds the views, and only when that extra is present does initial fill
 * the header and add the fragment. mGenre is read again by onStart for the tracked screen label
 * and by the offset listener. An EventBus subscriber makes the container visible for certain
 * playback status strings.
 */
package com.melsario.genre.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.melsario.ImageLoaderManager;
import com.melsario.LabelBuilder;
import com.melsario.R;
import com.melsario.ResizableTextView;
import com.melsario.SimpleTracker;
import com.melsario.activities.BaseActivity;
import com.melsario.genre.fragment.GenreSelectedFragment;
import com.melsario.kingdom.model.Genre;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.CollapsingToolbarLayout;

import org.greenrobot.eventbus.Subscribe;

public class GenreActivity extends BaseActivity {

  public static final String BUNDLE_GENRE = "genre:genre";

  @BindView(R.id.appbar) AppBarLayout mAppBar;
  @BindView(R.id.toolbar) Toolbar mToolbar;
  @BindView(R.id.collapsing_toolbar) CollapsingToolbarLayout mCollapsingToolbar;
  @BindView(R.id.image_background) ImageView mImageBackground;
  @BindView(R.id.image_cover) ImageView mImageCover;
  @BindView(R.id.text_genre_name) TextView mTextGenreName;
  @BindView(R.id.text_description) TextView mTextDescription;
  @BindView(R.id.container) View mContainer;

  Genre mGenre;

  Unbinder mUnbinder;

  public static Intent getStartIntent(Context context, Genre genre) {
    Intent intent = new Intent(context, GenreActivity.class);
    Bundle bundle = new Bundle();
    bundle.putParcelable(BUNDLE_GENRE, genre);

    intent.putExtras(bundle);
    return intent;
  }

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_genre);
    mUnbinder = ButterKnife.bind(this);

    setSupportActionBar(mToolbar);
    mToolbar.setNavigationIcon(R.drawable.ic_nav_back);
    mToolbar.setNavigationOnClickListener(v -> finish());

    Bundle bundle = getIntent().getExtras();
    if( hasExtras(bundle ) ) {
      initial(bundle);
    }
  }

  @Override
  protected void onDestroy() {
    super.onDestroy();
    mUnbinder.unbind();
  }

  @Override
  protected void onStart() {
    super.onStart();
    SimpleTracker.startActivityWithScreen(this, LabelBuilder.buildLabelBrowse("Genre", mGenre.getName()));
  }

  /**
   * Needs both a non-null bundle and a non-null genre under BUNDLE_GENRE. Otherwise the header
   * stays empty and no fragment is added.
   */
  private boolean hasExtras (Bundle bundle) {
    return bundle != null
        && bundle.getParcelable(BUNDLE_GENRE) != null;
  }

  private void initial( Bundle bundle ) {
    mGenre = bundle.getParcelable(BUNDLE_GENRE);
    mCollapsingToolbar.setTitle(mGenre.getName());
    mTextGenreName.setText(mGenre.getName());
    mTextDescription.setText(mGenre.getDescription());
    // Line count is only known after layout, so the check is posted to run once the text view has
    // been measured. A description of three or more lines gets the read more / read less toggle.
    mTextDescription.post(() -> {
      if (mTextDescription.getLineCount() > 2) {
        ResizableTextView.doResizeTextView(mTextDescription, ResizableTextView.INT_MAX_LINE_SEE_MORE, getString(R.string.action_read_more), true, getString(R.string.action_read_less), getString(R.string.action_read_more));
      }
    });

    ImageLoaderManager.getInstance().loadPlayerBackground(mGenre.getAvatarImage(), mImageBackground );
    // The last argument, 10, goes to the loader as the rounded-corner value.
    ImageLoaderManager.getInstance().loadTrackCoverWithRoundedCorner(mGenre.getAvatarImage(), mImageCover, 10);

    // Show the title only when the app bar is fully collapsed
    mAppBar.addOnOffsetChangedListener((AppBarLayout.OnOffsetChangedListener) (appBarLayout, verticalOffset) -> {
      // verticalOffset is 0 when the bar is fully expanded and negative while it collapses. For
      // example, with a total scroll range of 300 it reaches -300 at full collapse, where -300 +
      // 300 == 0 selects the genre name.
      if( verticalOffset == 0 ){
        mCollapsingToolbar.setTitle("");
      }else if( verticalOffset + appBarLayout.getTotalScrollRange() == 0  ){
        mCollapsingToolbar.setTitle( mGenre.getName() );
      }else {
        mCollapsingToolbar.setTitle("");
      }
    });

    replaceFragment(mGenre);
  }

  /**
   * Each of the three matched statuses makes the container visible. Any other string falls through
   * the switch and changes nothing.
   */
  @Subscribe
  public void onEvent(String event) {
    switch (event) {
      case "PlaybackStatus_PAUSED":
        mContainer.setVisibility( View.VISIBLE );
        break;
      case "PlaybackStatus_PLAYING":
        mContainer.setVisibility( View.VISIBLE );
        break;
      case "PlaybackStatus_LOADED":
        mContainer.setVisibility( View.VISIBLE );
        break;
    }
  }

  /**
   * replace removes any fragment already in R.id.container before adding the new one.
   */
  private void replaceFragment(Genre genre) {
    getSupportFragmentManager().beginTransaction().replace(R.id.container, GenreSelectedFragment.newInstance(genre)).commit();
  }
}
