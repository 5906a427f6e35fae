/*
 * Shows all genres as a square list. getStartIntent packs a title and a genre ArrayList into
 * extras, and onCreate checks that both are present. initial then sets the toolbar title and puts
 * a BaseSquareListFragment for the genres into the container. Each start is tracked under the
 * fixed name All Genre, whatever the title.
 */
package com.melsario.genre.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.melsario.SimpleTracker;
import com.melsario.activities.BasePlayerActivity;
import com.melsario.fragments.BaseSquareListFragment;
import com.melsario.kingdom.model.Genre;
import com.google.android.material.R;

import java.util.ArrayList;

public class GenreListActivity extends BasePlayerActivity {

  private static final String BUNDLE_GENRE_LIST = "genre_list:genre_list";
  private static final String BUNDLE_TITLE = "genre_list:title";

  public static Intent getStartIntent(Context context, String title, ArrayList<Genre> genres) {
    Intent intent = new Intent(context, GenreListActivity.class);
    Bundle bundle = new Bundle();
    bundle.putString(BUNDLE_TITLE, title);
    bundle.putParcelableArrayList(BUNDLE_GENRE_LIST, genres);
    intent.putExtras(bundle);
    return intent;
  }

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    Bundle bundle = getIntent().getExtras();
    if( hasExtras(bundle) ) {
      initial(bundle);
    }
  }

  @Override
  protected void onStart() {
    super.onStart();
    SimpleTracker.startActivityWithScreen(this, "All Genre");
  }

  /**
   * If either the title or the list is missing, the activity still opens but nothing is placed in
   * the container.
   */
  private boolean hasExtras (Bundle bundle) {
    return bundle != null
        && bundle.getString(BUNDLE_TITLE) != null
        && bundle.getParcelableArrayList(BUNDLE_GENRE_LIST) != null;
  }

  private void initial( Bundle bundle ) {
    String title = bundle.getString(BUNDLE_TITLE);
    ArrayList<Genre> genres = bundle.getParcelableArrayList(BUNDLE_GENRE_LIST);
    setToolbarTitle(title, "");
    replaceFragment( genres);
  }

  private void replaceFragment(ArrayList<Genre> genres) {
    getSupportFragmentManager().beginTransaction().replace(R.id.container, BaseSquareListFragment.newGenreInstance( genres)).commit();
  }

}
