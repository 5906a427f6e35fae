/*
 * Shows a list of artists in a BaseSquareListFragment under a toolbar title. One of three modes is
 * chosen by which extras the starting intent carries. Each getStartIntent overload stores the
 * title and an ArrayList of the artists, plus either an artist name (similar list) or a sort key
 * (sorted genre list). onCreate reads the extras and initial picks the mode and fragment; onStart
 * and onBackPressed later act on the title and sort key left in fields.
 */
package com.melsario.genre.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import butterknife.BindString;

import com.melsario.LabelBuilder;
import com.melsario.R;
import com.melsario.SimpleTracker;
import com.melsario.activities.BasePlayerActivity;
import com.melsario.fragments.BaseSquareListFragment;
import com.melsario.kingdom.model.Artist;

import java.util.ArrayList;
import java.util.List;

public class GenreArtistActivity extends BasePlayerActivity {

  private static final String BUNDLE_ARTIST_LIST = "genre_artist:list";
  private static final String BUNDLE_ARTIST_TITLE = "genre_artist:title";
  private static final String BUNDLE_HEADER_SORTBY = "genre_artist:sortby";
  private static final String BUNDLE_ARTIST_NAME = "artist_similar:name";

  String mTitle ;
  String mSortBy;
  String mArtistName;

  /**
   * Filled from resources by the view binding. onStart compares the title against it to pick the
   * tracked screen name.
   */
  @BindString(R.string.title_similar_artist) String mStringSimilarTitle;

  public static Intent getStartIntent(Context context, String title, List<Artist> artists) {
    Intent intent = new Intent(context, GenreArtistActivity.class);
    Bundle bundle = new Bundle();
    bundle.putString(BUNDLE_ARTIST_TITLE, title);
    // putParcelableArrayList takes an ArrayList, while callers may pass any List, so the artists
    // are wrapped in a new one.
    bundle.putParcelableArrayList(BUNDLE_ARTIST_LIST, new ArrayList<>(artists));
    intent.putExtras(bundle);
    return intent;
  }

  public static Intent getStartIntent(Context context, String title, String artistName, List<Artist> artists) {
    Intent intent = new Intent(context, GenreArtistActivity.class);
    Bundle bundle = new Bundle();
    bundle.putString(BUNDLE_ARTIST_TITLE, title);
    bundle.putString(BUNDLE_ARTIST_NAME, artistName);
    bundle.putParcelableArrayList(BUNDLE_ARTIST_LIST, new ArrayList<>(artists));
    intent.putExtras(bundle);
    return intent;
  }

  public static Intent getStartIntent(Context context, String title, List<Artist> artists, String sortBy) {
    Intent intent = new Intent(context, GenreArtistActivity.class);
    Bundle bundle = new Bundle();
    bundle.putString(BUNDLE_ARTIST_TITLE, title);
    bundle.putString(BUNDLE_HEADER_SORTBY, sortBy);
    bundle.putParcelableArrayList(BUNDLE_ARTIST_LIST, new ArrayList<>(artists));
    intent.putExtras(bundle);
    return intent;
  }

  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    Bundle bundle = getIntent().getExtras();

    if( hasExtras(bundle) ) {
      initial(bundle);
    }
  }

  @Override
  protected void onStart() {
    super.onStart();
    // A title equal to the similar-artist string is tracked as Similar Artist; any other title is
    // tracked under a Genre Artist browse label.
    if( mTitle.equals(mStringSimilarTitle)  ) {
      SimpleTracker.startActivityWithScreen(this, "Similar Artist");
    } else {
      SimpleTracker.startActivityWithScreen(this, LabelBuilder.buildLabelBrowse("Genre Artist", mTitle));
    }
  }

  /**
   * Title and artist list are both required. The artist name and sort key are optional and only
   * pick the mode.
   */
  private boolean hasExtras (Bundle bundle) {
    return bundle != null
        && bundle.getString(BUNDLE_ARTIST_TITLE) != null
        && bundle.getParcelableArrayList(BUNDLE_ARTIST_LIST) != null;
  }

  private void initial(Bundle bundle) {
    mTitle = bundle.getString(BUNDLE_ARTIST_TITLE);
    ArrayList<Artist> artists = bundle.getParcelableArrayList(BUNDLE_ARTIST_LIST);
    setToolbarTitle(mTitle, "");
    // An artist name takes precedence: if both a name and a sort key are present, the sort key is
    // ignored and mSortBy stays null.
    if (bundle.getString(BUNDLE_ARTIST_NAME) != null ) {
      mArtistName = bundle.getString(BUNDLE_ARTIST_NAME);
      replaceFragmentSimilarList(artists);
    } else if (bundle.getString(BUNDLE_HEADER_SORTBY) != null) {
      replaceFragmentSortBy(artists, bundle.getString(BUNDLE_HEADER_SORTBY) );
    } else {
      replaceFragment(artists);
    }
  }

  private void replaceFragment( ArrayList<Artist> artists ) {
    getSupportFragmentManager().beginTransaction().replace(R.id.container, BaseSquareListFragment.newArtistGenreInstance( artists, mTitle)).commit();
  }

  private void replaceFragmentSimilarList(ArrayList<Artist> artists) {
    getSupportFragmentManager().beginTransaction().replace(R.id.container, BaseSquareListFragment.newArtistSimilarInstance( artists, mArtistName)).commit();
  }

  private void replaceFragmentSortBy(ArrayList<Artist> artists, String SortBy) {
    // Kept in a field because onBackPressed uses a non-null sort key to decide how to leave.
    mSortBy = SortBy;
    getSupportFragmentManager().beginTransaction().replace(R.id.container, BaseSquareListFragment.newArtistGenreInstance( artists, mTitle, mSortBy)).commit();
  }

  @Override
  public void onBackPressed() {
    // In sort mode, back starts GenreActivity with CLEAR_TOP and SINGLE_TOP, which returns to a
    // GenreActivity already in the task by finishing the activities above it instead of creating
    // another. The other modes use the default back behaviour.
    if (mSortBy != null) {
      Intent intent = new Intent(this, GenreActivity.class);
      intent.setFlags( Intent.FLAG_ACTIVITY_CLEAR_TOP |  Intent.FLAG_ACTIVITY_SINGLE_TOP );
      startActivity(intent);
    } else {
      super.onBackPressed();
    }

  }
}
