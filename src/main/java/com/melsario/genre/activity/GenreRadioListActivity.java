/*
 * Shows a titled list of genre radios passed in the start intent. onCreate reads the title and the
 * Radio list, sets the toolbar title and puts a BaseSquareListFragment built from the list into
 * the container. onStart reports the screen with a label built from mTitle, which stays null when
 * the extras were incomplete.
 */
package com.melsario.genre.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.melsario.LabelBuilder;
import com.melsario.SimpleTracker;
import com.melsario.activities.BasePlayerActivity;
import com.melsario.fragments.BaseSquareListFragment;
import com.melsario.kingdom.model.Radio;
import com.google.android.material.R;

import java.util.ArrayList;

public class GenreRadioListActivity extends BasePlayerActivity {
    public static final String BUNDLE_TITLE = "genre_radio_list:title";
    public static final String BUNDLE_RADIO_LIST = "genre_radio_list:genre_radio_list";

    String mTitle;

    /**
     * The title and list are stored under the same keys that hasExtras and initial read.
     */
    public static Intent getStartIntent(Context context, String title, ArrayList<Radio> radioList) {
        Intent intent = new Intent(context, GenreRadioListActivity.class);
        Bundle bundle = new Bundle();

        bundle.putString(BUNDLE_TITLE, title);
        bundle.putParcelableArrayList(BUNDLE_RADIO_LIST, radioList);

        intent.putExtras(bundle);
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
        SimpleTracker.startActivityWithScreen(GenreRadioListActivity.this, LabelBuilder.buildLabelBrowse("Genre Radio", mTitle));
    }

    private boolean hasExtras(Bundle bundle) {
        // Both the title and the list must be present; if either is missing, nothing is shown and
        // mTitle stays null.
        return !(
                bundle == null
                ||  bundle.getString(BUNDLE_TITLE) == null
                ||  bundle.getParcelableArrayList(BUNDLE_RADIO_LIST) == null
        );
    }

    private void initial(Bundle bundle) {
        mTitle = bundle.getString(BUNDLE_TITLE);
        ArrayList<Radio> radioList = bundle.getParcelableArrayList(BUNDLE_RADIO_LIST);

        setToolbarTitle(mTitle, "");
        replaceFragment(radioList);
    }

    private void replaceFragment(ArrayList<Radio> radioList) {
        // replace, not add, so a recreated activity swaps in a fresh fragment instead of stacking
        // a second one. Plain commit is fine here because it runs inside onCreate, before state is
        // saved.
        getSupportFragmentManager().beginTransaction()
                .replace(R.id.container, BaseSquareListFragment.newGenreRadioInstance(radioList))
                .commit();
    }
}
