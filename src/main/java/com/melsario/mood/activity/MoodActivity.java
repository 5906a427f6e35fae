/*
 * Shows one mood passed in the start intent. A collapsing header carries the mood's name and
 * cover, and the container below holds a MoodSelectedFragment for that mood. getStartIntent packs
 * the mood as a Parcelable. onCreate binds the views, sets a toolbar whose back arrow finishes the
 * screen, and fills the header and fragment only when the mood extra is present. The header title
 * follows the app bar's scroll offset, and string playback events make the container visible.
 */
package com.melsario.mood.activity;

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
import com.melsario.SimpleTracker;
import com.melsario.activities.BaseActivity;
import com.melsario.kingdom.model.Mood;
import com.melsario.mood.fragment.MoodSelectedFragment;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.CollapsingToolbarLayout;

import org.greenrobot.eventbus.Subscribe;

public class MoodActivity extends BaseActivity {

    @BindView(R.id.app_bar) AppBarLayout mAppBar;
    @BindView(R.id.toolbar) Toolbar mToolbar;
    @BindView(R.id.image_background) ImageView mImageBackground;
    @BindView(R.id.collapsing_toolbar) CollapsingToolbarLayout mCollapsingToolbar;
    @BindView(R.id.text_mood_name) TextView mTextMoodName;
    @BindView(R.id.image_cover) ImageView mImageCover;
    @BindView(R.id.container) View mContainer;

    /**
     * Key under which getStartIntent stores the mood; hasExtras and initial read it back.
     */
    public static final String BUNDLE_MOOD = "mood:mood";
    Unbinder mUnbinder;
    Mood mMood;

    public static Intent getStartIntent(Context context, Mood mood) {
        Intent intent = new Intent(context, MoodActivity.class);
        Bundle args = new Bundle();
        args.putParcelable(BUNDLE_MOOD, mood);
        intent.putExtras(args);
        return intent;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(com.melsario.R.layout.activity_mood);
        // Binding must follow setContentView so the views exist. The returned Unbinder clears the
        // view fields in onDestroy.
        mUnbinder = ButterKnife.bind(this);
        setSupportActionBar(mToolbar);
        mToolbar.setNavigationIcon(R.drawable.ic_nav_back);
        mToolbar.setNavigationOnClickListener(view -> finish());

        Bundle bundle = getIntent().getExtras();

        // Without the mood extra, the header and fragment are left unset and mMood stays null.
        if (hasExtras(bundle)) {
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
        // Reports the screen with a browse label built from "Mood" and the mood's name.
        SimpleTracker.startActivityWithScreen(this,
                LabelBuilder.buildLabelBrowse("Mood", mMood.getName()));
    }

    private boolean hasExtras(final Bundle bundle) {
        return bundle != null && bundle.getParcelable(MoodActivity.BUNDLE_MOOD) != null;
    }

    private void initial(Bundle bundle) {
        mMood = bundle.getParcelable(MoodActivity.BUNDLE_MOOD);

        mCollapsingToolbar.setTitle(mMood.getName());
        mTextMoodName.setText(mMood.getName());

        // The same cover image feeds both the header background and the cover view, which is drawn
        // with a corner radius of 10.
        ImageLoaderManager.getInstance().loadPlayerBackground(mMood.getCover(), mImageBackground);
        ImageLoaderManager.getInstance().loadTrackCoverWithRoundedCorner(mMood.getCover(), mImageCover, 10);

        // Show the title only when the app bar is fully collapsed
        mAppBar.addOnOffsetChangedListener((AppBarLayout.OnOffsetChangedListener) (appBar, offset) -> {
            // The offset is 0 when the bar is fully expanded and minus the total scroll range when
            // it is fully collapsed. With a range of 300, an offset of -300 sums to 0 and shows
            // the name, while 0 or -120 clear the title.
            if (offset == 0) {
                mCollapsingToolbar.setTitle("");
            } else if (offset + appBar.getTotalScrollRange() == 0) {
                mCollapsingToolbar.setTitle(mMood.getName());
            } else {
                mCollapsingToolbar.setTitle("");
            }
        });
        replaceFragment(mMood);
    }

    private void replaceFragment(Mood mood) {
        // Replace rather than add, so the container holds a single MoodSelectedFragment.
        getSupportFragmentManager().beginTransaction()
                .replace(R.id.container, MoodSelectedFragment.newInstance(mood))
                .commit();
    }

    /**
     * Takes plain string events. The playing, loaded and paused playback states all make the
     * container visible, and any other string is ignored.
     */
    @Subscribe
    public void onEvent(String event) {
        switch (event) {
            case "PlaybackStatus_PLAYING":
                mContainer.setVisibility(View.VISIBLE);
                break;
            case "PlaybackStatus_LOADED":
            case "PlaybackStatus_PAUSED":
                mContainer.setVisibility(View.VISIBLE);
                break;
        }
    }
}
