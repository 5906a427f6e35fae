/*
 * Shows a titled grid of artists handed over in the launch intent. getStartIntent packs the title
 * and list into extras; onCreate checks both are present and then sets the header icon, toolbar
 * title and a list fragment in the container, using BasePlayerActivity for the toolbar helpers.
 * Each onStart reports the screen to the tracker.
 */
package com.melsario.artist.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;

import butterknife.BindDrawable;

import com.melsario.R;
import com.melsario.SimpleTracker;
import com.melsario.activities.BasePlayerActivity;
import com.melsario.fragments.BaseSquareListFragment;
import com.melsario.kingdom.model.Artist;

import java.util.ArrayList;

public class ArtistListActivity extends BasePlayerActivity {
    private final static String BUNDLE_TITLE = "radio_list:title";
    private final static String BUNDLE_ARTIST_LIST = "artist_list:artist_list";

    @BindDrawable(R.drawable.ic_person_header)
    Drawable mIconArtist;

    /**
     * The list must be an ArrayList of Parcelable artists because it travels through
     * putParcelableArrayList.
     */
    public static Intent getStartIntent(Context context, String title, ArrayList<Artist> artistList) {
        Intent intent = new Intent(context, ArtistListActivity.class);

        Bundle bundle = new Bundle();
        bundle.putString(BUNDLE_TITLE, title);
        bundle.putParcelableArrayList(BUNDLE_ARTIST_LIST, artistList);
        intent.putExtras(bundle);
        return intent;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Bundle bundle = getIntent().getExtras();
        // If either extra is missing, nothing beyond the base setup runs.
        if (hasExtras(bundle)) {
            initial(bundle);
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
        SimpleTracker.startActivity(this);
    }

    private boolean hasExtras(Bundle bundle) {
        // Both the title and the list must be non-null; an empty list still passes.
        if (bundle != null && bundle.getString(BUNDLE_TITLE) != null
                && bundle.getParcelableArrayList(BUNDLE_ARTIST_LIST) != null) {
            return true;
        }
        return false;
    }

    private void initial(Bundle bundle) {
        String title = bundle.getString(BUNDLE_TITLE);
        ArrayList<Artist> artistList = bundle.getParcelableArrayList(BUNDLE_ARTIST_LIST);

        setImageDrawable(mIconArtist);
        // Passes an empty string as the second toolbar text.
        setToolbarTitle(title, "");
        replaceFragment(artistList);
    }

    private void replaceFragment(ArrayList<Artist> artistList) {
        // replace discards any fragment already in the container, so a recreated activity does not
        // stack lists.
        getSupportFragmentManager().beginTransaction()
                .replace(R.id.container, BaseSquareListFragment.newArtistInstance(artistList)).commit();
    }
}
