/*
 * Shows a titled screen holding a list of Genre items. A caller builds the launch Intent with
 * getStartIntent, and onCreate reads the title and list back from the extras, sets the toolbar
 * title and puts a radio list fragment into the container. If either extra is missing, nothing
 * beyond the base activity's setup happens.
 */
package com.melsario.radio.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.melsario.SimpleTracker;
import com.melsario.activities.BasePlayerActivity;
import com.melsario.fragments.BaseSquareListFragment;
import com.melsario.kingdom.model.Genre;
import com.google.android.material.R;

import java.util.ArrayList;

public class RadioListActivity extends BasePlayerActivity {
    public static final String BUNDLE_TITLE = "radio_list:title";
    public static final String BUNDLE_RADIO_LIST = "radio_list:radio_list";

    /**
     * Both extras go into one Bundle under the keys above, and onCreate reads them back by the
     * same keys, so changing a key on one side only leaves the screen empty.
     */
    public static Intent getStartIntent(Context context, String title, ArrayList<Genre> data) {
        Intent intent = new Intent(context, RadioListActivity.class);
        Bundle bundle = new Bundle();
        bundle.putString(BUNDLE_TITLE, title);
        bundle.putParcelableArrayList(BUNDLE_RADIO_LIST, data);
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
        // onStart runs on every start, including a return from the background, so SimpleTracker is
        // told each time, not just once per creation.
        SimpleTracker.startActivity(this);
    }

    private boolean hasExtras(Bundle bundle) {
        return bundle != null
                && bundle.getString(BUNDLE_TITLE) != null
                && bundle.getParcelableArrayList(BUNDLE_RADIO_LIST) != null;
    }

    private void initial(Bundle bundle) {
        String title = bundle.getString(BUNDLE_TITLE);
        ArrayList<Genre> list = bundle.getParcelableArrayList(BUNDLE_RADIO_LIST);

        setToolbarTitle(title, "");
        replaceFragment(list);
    }

    private void replaceFragment(ArrayList<Genre> list) {
        // replace swaps out any fragment already in the container, so when onCreate runs again
        // after the activity is recreated, the list is replaced rather than stacked.
        getSupportFragmentManager().beginTransaction().replace(R.id.container, BaseSquareListFragment.newRadioInstance(list)).commit();
    }
}
