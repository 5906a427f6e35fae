/*
 * Base for screens that show a track list under a collapsing header. onCreate inflates
 * activity_base_track_list, binds views through ButterKnife and installs the toolbar with a back
 * icon that finishes the activity, and onDestroy releases the bindings. Playback status events
 * show the container. Subclasses fill the header with setImageDrawable and setToolbarTitle, and
 * must implement onShuffleAll, which runs when the shuffle-all button is clicked.
 */
package com.melsario.activities;

import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.melsario.R;
import com.melsario.SimpleTracker;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.CollapsingToolbarLayout;

import org.greenrobot.eventbus.Subscribe;

public abstract class BaseTrackListActivity extends BaseActivity {
    @BindView(R.id.appBar) protected AppBarLayout mAppBar;
    @BindView(R.id.collapsing_toolbar) protected CollapsingToolbarLayout mCollapsingToolbar;
    @BindView(R.id.toolbar) protected Toolbar mToolbar;
    @BindView(R.id.image_drawable) protected ImageView mImageDrawable;
    @BindView(R.id.text_title) protected TextView mTextTitle;
    @BindView(R.id.text_description) protected TextView mTextDescription;
    @BindView(R.id.container) protected View mContainer;
    /**
     * Unlike the other views this field is package-private. The offset listener in setToolbarTitle
     * recolors it as the header scrolls.
     */
    @BindView(R.id.layout_button) RelativeLayout mLayoutButton;
    protected Unbinder mUnbinder;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_base_track_list);
        mUnbinder = ButterKnife.bind(this);

        setSupportActionBar(mToolbar);
        mToolbar.setNavigationIcon(R.drawable.ic_nav_back);
        // Back navigation just finishes this activity.
        mToolbar.setNavigationOnClickListener((View view) -> finish());
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        mUnbinder.unbind();
    }

    /**
     * Any of the three playback status strings shows the container; other strings are ignored, and
     * the container is never hidden here.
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
        // description must be non-null, since equals is called on it; an empty string makes the
        // description GONE.
        if (!description.equals("")) {
            mTextDescription.setVisibility(View.VISIBLE);
            mTextDescription.setText(description);
        } else {
            mTextDescription.setVisibility(View.GONE);
        }

        mCollapsingToolbar.setTitle(title);
        mTextTitle.setText(title);
        // Offsets run from 0 (expanded) to minus the scroll range (collapsed). At 0 the button bar
        // gets solid bg_black. At -150 of a 400 range it gets the transparent-to-black gradient.
        // At -400 only the title is set, so the bar keeps whichever background it last had.
        mAppBar.addOnOffsetChangedListener((AppBarLayout.OnOffsetChangedListener) (appBarLayout, offset) -> {
            if (offset == 0) {
                mCollapsingToolbar.setTitle("");
                mLayoutButton.setBackgroundColor(ContextCompat.getColor(this, R.color.bg_black));
            } else if (offset + appBarLayout.getTotalScrollRange() == 0) {
                mCollapsingToolbar.setTitle(title);
            } else {
                mCollapsingToolbar.setTitle("");
                mLayoutButton.setBackgroundResource(R.drawable.bg_gradient_transparent_to_black);
            }
        });
    }

    private void sendClickEvent(String command) {
        SimpleTracker.sendEvent(this, "Main Menu", "Click", command, 0L);
    }

    /**
     * Abstract so that each subclass decides what shuffling all tracks does, while the click
     * wiring is declared once here.
     */
    @OnClick(R.id.button_shuffle_all)
    protected abstract void onShuffleAll();
}
