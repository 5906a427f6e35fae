/*
 * Lists a set of moods under a given title inside the player base screen. getStartIntent stores
 * the title and the mood list as extras. onCreate sets the toolbar title and replaces the
 * container with a BaseSquareListFragment built for moods, but only after checking that both
 * extras are present. Screen tracking uses the fixed label "All Mood".
 */
package com.melsario.mood.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.melsario.SimpleTracker;
import com.melsario.activities.BasePlayerActivity;
import com.melsario.fragments.BaseSquareListFragment;
import com.melsario.kingdom.model.Mood;
import com.google.android.material.R;

import java.util.ArrayList;

public class MoodListActivity extends BasePlayerActivity {

  private static final String BUNDLE_MOOD_LIST = "mood_list:mood_list";
  private static final String BUNDLE_TITLE = "mood_list:title";

  public static Intent getStartIntent(Context context, String title, ArrayList<Mood> moods) {
    Intent intent = new Intent(context, MoodListActivity.class);
    Bundle args = new Bundle();
    args.putString(BUNDLE_TITLE, title);
    // The list goes in as parcelables, so each Mood must be Parcelable.
    args.putParcelableArrayList(BUNDLE_MOOD_LIST, moods);
    intent.putExtras(args);
    return intent;
  }

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    Bundle bundle = getIntent().getExtras();

    if (hasExtras(bundle)) {
      initial(bundle);
    }
  }

  @Override
  protected void onStart() {
    super.onStart();
    SimpleTracker.startActivityWithScreen(this, "All Mood");
  }

  /**
   * Both extras must be non-null; if either is missing, the screen gets no title and no list
   * fragment.
   */
  private boolean hasExtras(final Bundle bundle) {
    return bundle != null
        && bundle.getString(BUNDLE_TITLE) != null
        && bundle.getParcelableArrayList(BUNDLE_MOOD_LIST) != null;
  }

  private void initial(Bundle bundle) {
    String title = bundle.getString(BUNDLE_TITLE);
    ArrayList<Mood> moods = bundle.getParcelableArrayList(BUNDLE_MOOD_LIST);

    this.setToolbarTitle(title, "");
    replaceFragment(moods);
  }

  /**
   * Replacing means a recreated activity swaps in a fresh fragment rather than stacking a second
   * one on the restored one.
   */
  private void replaceFragment(ArrayList<Mood> moods) {
    getSupportFragmentManager().beginTransaction()
        .replace(R.id.container, BaseSquareListFragment.newMoodInstance(moods))
        .commit();
  }
}
