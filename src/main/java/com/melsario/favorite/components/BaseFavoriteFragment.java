/*
 * Abstract base fragment for favorite lists: it inflates the favorite layout, binds its views,
 * spaces the recycler view's items, and manages an empty-state placeholder held in a ViewStub.
 * Subclasses supply onShuffleAll, which the view binding calls when the shuffle button is clicked.
 * The placeholder's subtitle and button fields are filled only when the stub inflates, so
 * setNoTrackLayout and setNoTrackOfflineLayout depend on an earlier setViewEmptyVisibility call
 * having inflated it. mPrefManager is created in onCreate and is available to subclasses from then
 * on.
 */
package com.melsario.favorite.components;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.Switch;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.melsario.ItemOffsetDecoration;
import com.melsario.PreferenceManager;
import com.melsario.R;
import com.melsario.fragments.BaseFragment;
import com.melsario.playlist.components.AddPlaylistActivity;

public abstract class BaseFavoriteFragment extends BaseFragment {

    @BindView(R.id.recycler_view)
    protected RecyclerView mRecyclerView;

    @BindView(R.id.view_empty)
    protected ViewStub mViewEmpty;

    @BindView(R.id.refresh_layout)
    protected SwipeRefreshLayout mRefreshLayout;

    @BindView(R.id.layout_button)
    protected RelativeLayout mPlayBar;
    @BindView(R.id.offline_bar)
    protected View mOfflineBar;
    @BindView(R.id.switch_offline)
    protected Switch mOfflineSwitch;

    /**
     * Set by the stub's inflate listener; stays null until the placeholder has been inflated.
     */
    TextView subtitle;
    Button button;
    ImageView image;
    TextView title;
    /**
     * Returned by the bind call in onCreateView and released in onDestroyView.
     */
    Unbinder mUnbinder;

    /**
     * Abstract, so each subclass decides what shuffle does; the binding class routes the button
     * click here.
     */
    @OnClick(R.id.button_shuffle_all)
    protected abstract void onShuffleAll();

    PreferenceManager mPrefManager;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mPrefManager = new PreferenceManager(getActivity());
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_favorite, container, false);
        // Binding must come before any use of mRecyclerView, because the bound fields are null
        // until this call.
        mUnbinder = ButterKnife.bind(this, view);

        // Nested scrolling is turned off so the list does not run its own nested scroll inside the
        // layout.
        mRecyclerView.setNestedScrollingEnabled(false);
        ItemOffsetDecoration itemDecoration = new ItemOffsetDecoration(getContext(), R.dimen.default_space);
        mRecyclerView.addItemDecoration(itemDecoration);
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Nulls the bound fields after the view is gone; a second unbind would throw.
        mUnbinder.unbind();
    }

    protected void setViewEmptyVisibility(int visibility, String message) {
        // Guards against calls made after unbind has cleared the field.
        if (mViewEmpty != null) {
            // The listener must be in place first, because setting VISIBLE or INVISIBLE on an
            // uninflated stub inflates it at once. GONE does not inflate it. After the first
            // inflation the stub only forwards visibility, so later messages never reach this
            // listener.
            mViewEmpty.setOnInflateListener(onPlaceholderInflate(message));
            mViewEmpty.setVisibility(visibility);
        }
    }

    ViewStub.OnInflateListener onPlaceholderInflate(String message) {
        return (stub, view) -> {
            subtitle = view.findViewById(R.id.text_fav_empty_sub);
            button = view.findViewById(R.id.button_new_playlist);

            // The message picks the text: "Offline" and "Favorite Creator Playlists" get fixed
            // subtitles, and the creator-playlist message also shows a new-playlist button. Any
            // other message, for example "Songs", is formatted into the favorite placeholder
            // string.
            if ("Offline".equals(message)) {
                subtitle.setText(getString(R.string.msg_offline_placeholder_sub));
            } else if (CreatorPlaylistFragment.MESSAGE_CREATOR_PLAYLIST.equals(message)) {
                subtitle.setText(getString(R.string.msg_user_playlist_placeholder_sub));
                button.setVisibility(View.VISIBLE);
                button.setOnClickListener(v -> {
                    startActivity(AddPlaylistActivity.getStartIntent(getContext()));
                });
            } else if ("Favorite Creator Playlists".equals(message)) {
                subtitle.setText(getString(R.string.msg_user_playlist_placeholder_sub));
            } else {
                subtitle.setText(getString(R.string.msg_favorite_placeholder_sub, message));
            }
        };
    }

    protected void setNoTrackLayout(String s) {
        // Needs subtitle to be non-null, which means the placeholder must have been inflated
        // already.
        subtitle.setText(getString(R.string.msg_favorite_placeholder_sub, s));
    }

    protected void setNoTrackOfflineLayout() {
        subtitle.setText(getString(R.string.msg_offline_placeholder_sub));
    }
}
