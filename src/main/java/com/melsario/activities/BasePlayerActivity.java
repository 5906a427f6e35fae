/*
 * Sets up a player screen with a collapsing header. In onCreate it inflates activity_base_player,
 * binds its view fields through ButterKnife and installs the toolbar as the action bar, and
 * onDestroy releases those bindings. Playback status strings from the EventBus show the container.
 * Subclasses fill the header through setImageDrawable and setToolbarTitle. These helpers and the
 * event handler touch bound views, so they work only between onCreate and onDestroy.
 */
package com.melsario.activities;

import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.melsario.R;
import com.melsario.SimpleTracker;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.CollapsingToolbarLayout;
import com.google.android.material.tabs.TabLayout;

import org.greenrobot.eventbus.Subscribe;

public class BasePlayerActivity extends BaseActivity {
    @BindView(R.id.appBar) protected AppBarLayout mAppBar;
    @BindView(R.id.collapsing_toolbar) protected CollapsingToolbarLayout mCollapsingToolbar;
    @BindView(R.id.toolbar) protected Toolbar mToolbar;
    @BindView(R.id.tab_layout) protected TabLayout mTabLayout;
    @BindView(R.id.image_drawable) protected ImageView mImageDrawable;
    @BindView(R.id.text_title) protected TextView mTextTitle;
    @BindView(R.id.text_description) protected TextView mTextDescription;
    @BindView(R.id.container) protected View mContainer;
    /**
     * Handle returned by ButterKnife.bind. It is null until onCreate runs, and onDestroy uses it
     * to release the bound views.
     */
    protected Unbinder mUnbinder;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_base_player);
        // Binding must come after setContentView, because the views are looked up in the inflated
        // layout.
        mUnbinder = ButterKnife.bind(this);

        // Clearing the title before installing the toolbar keeps the activity label out of the
        // bar, so the header text comes only from setToolbarTitle.
        setTitle("");
        setSupportActionBar(mToolbar);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        mUnbinder.unbind();
    }

    /**
     * Only the three status strings LOADED, PLAYING and PAUSED make the container visible; any
     * other string is ignored, and nothing here ever hides it again.
     */
    @Subscribe public void onEvent(String action) {
        switch (action) {
            case "PlaybackStatus_LOADED":
                mContainer.setVisibility(View.VISIBLE);
                break;
            case "PlaybackStatus_PLAYING":
                mContainer.setVisibility(View.VISIBLE);
                break;
            case "PlaybackStatus_PAUSED":
                mContainer.setVisibility(View.VISIBLE);
                break;
        }
    }

    /**
     * Set imageview image
     * @param image album image
     */
    protected void setImageDrawable(Drawable image) {
        mImageDrawable.setImageDrawable(image);
    }

    /**
     * Set text title and text description
     * @param title text title
     * @param description text description
     */
    protected void setToolbarTitle(final String title, String description) {
        // description must not be null, since equals is called on it. An empty string hides the
        // description view (GONE, taking no space) instead of showing blank text.
        if (!description.equals("")) {
            mTextDescription.setVisibility(View.VISIBLE);
            mTextDescription.setText(description);
        } else {
            mTextDescription.setVisibility(View.GONE);
        }

        mCollapsingToolbar.setTitle(title);
        mTextTitle.setText(title);
        // The offset is 0 when the header is fully expanded and minus the total scroll range when
        // it is fully collapsed. With a range of 400, offset -400 gives a sum of 0, so the title
        // appears on gray_900. Offsets 0 or -150 blank the collapsing title and use bg_black.
        mAppBar.addOnOffsetChangedListener((AppBarLayout.OnOffsetChangedListener) (appBarLayout, offset) -> {
            if (offset == 0) {
                mCollapsingToolbar.setTitle("");
                mAppBar.setBackgroundColor(ContextCompat.getColor(this, R.color.bg_black));
            } else if (offset + appBarLayout.getTotalScrollRange() == 0) {
                mCollapsingToolbar.setTitle(title);
                mAppBar.setBackgroundColor(ContextCompat.getColor(this, R.color.gray_900));
            } else {
                mCollapsingToolbar.setTitle("");
                mAppBar.setBackgroundColor(ContextCompat.getColor(this, R.color.bg_black));
            }
        });
    }

    private void sendClickEvent(String command) {
        SimpleTracker.sendEvent(this, "Main Menu", "Click", command, 0L);
    }
}
