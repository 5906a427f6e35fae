/*
 * Shows the songs of one genre. The toolbar title and the Track list come from the start intent,
 * and a GenreSongListFragment built from them is added to the container on first creation. Views
 * are bound in onCreate and released in onDestroy. onStart reports the screen with a label built
 * from mTitle.
 */
package com.melsario.genre.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.FragmentTransaction;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.melsario.LabelBuilder;
import com.melsario.R;
import com.melsario.SimpleTracker;
import com.melsario.activities.BasePlayerActivity;
import com.melsario.genre.fragment.GenreSongListFragment;
import com.melsario.kingdom.model.Track;
import com.melsario.player.PlayerServiceEvent;

import java.util.ArrayList;

import org.greenrobot.eventbus.Subscribe;

public class GenreSongListMusicActivity extends BasePlayerActivity {
    public static final String ARG_GENRE = "genres";
    @BindView(R.id.container)
    View mContainer;
    @BindView(R.id.toolbar)
    Toolbar mToolbar;

    public static Intent getStartIntent(Context context, String title, ArrayList<Track> genre) {
        Intent intent = new Intent(context, GenreSongListMusicActivity.class);
        Bundle bundle = new Bundle();
        bundle.putString("genres:title", title);
        // The list is copied into a new ArrayList before it is stored; these two keys must match
        // the ones onCreate reads.
        bundle.putParcelableArrayList("genres:music", new ArrayList<>(genre));
        intent.putExtras(bundle);
        return intent;
    }

    Track mGenre;

    Unbinder mUnbinder;
    String mTitle;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            mGenre = bundle.getParcelable(ARG_GENRE);

            boolean hasTitle = (getIntent().getStringExtra("genres:title") != null);
            String title;

            // Views are bound before setTitle and setSupportActionBar, which both use mToolbar.
            mUnbinder = ButterKnife.bind(this);

            if (hasTitle) {
                title = getIntent().getStringExtra("genres:title");
            } else {
                // Without a title extra, the app name is used for both the toolbar and the
                // tracking label.
                title = getString(R.string.app_name);
            }
            mTitle = title;
            setTitle(title);
            setSupportActionBar(mToolbar);
            ArrayList<Track> musics = getIntent().getParcelableArrayListExtra("genres:music");
            if (musics != null && savedInstanceState == null) {
                FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
                // Uses add only on first creation; a recreated activity keeps the restored
                // fragment.
                transaction.add(R.id.container, GenreSongListFragment.newInstance(musics, mTitle), GenreSongListFragment.TAG);
                transaction.commit();
            }
        }
    }

    /**
     * This private overload takes a String, so calls with a String pick it over
     * Activity.setTitle(CharSequence); it sets only the toolbar's title.
     */
    private void setTitle(String text) {
        mToolbar.setTitle(text);
    }

    @Subscribe
    public void onEvent(PlayerServiceEvent event) {
    }

    @Override
    protected void onStart() {
        super.onStart();
        SimpleTracker.startActivityWithScreen(GenreSongListMusicActivity.this, LabelBuilder.buildLabelBrowse("Genre Song", mTitle));
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Releases the views bound in onCreate.
        mUnbinder.unbind();
    }
}
