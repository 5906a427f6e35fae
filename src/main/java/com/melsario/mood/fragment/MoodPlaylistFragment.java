/*
 * Shows the playlists for one Mood, passed in as a Parcelable argument, in a grid under a header.
 * onCreateView creates a loading dialog and injects the presenter. When the Mood argument is
 * present, it shows the dialog, sets the header title and asks the presenter for matching music.
 * The presenter answers through onFetchPlaylistSuccess or onFetchError, which fill the grid or the
 * error layout and dismiss the dialog. Header taps open the full list once a fetch has succeeded;
 * playlist taps open that playlist.
 */
package com.melsario.mood.fragment;

import android.app.Dialog;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.GridLayoutManager;

import com.example.android.uamp.UAMPApplication;
import com.melsario.ItemOffsetDecoration;
import com.melsario.LabelBuilder;
import com.melsario.LoadingDialog;
import com.melsario.R;
import com.melsario.SimpleTracker;
import com.melsario.fragments.HeaderFragment;
import com.melsario.interfaces.listeners.PlaylistListener;
import com.melsario.kingdom.model.Mood;
import com.melsario.kingdom.model.Playlist;
import com.melsario.mood.MoodIntent;
import com.melsario.mood.activity.MoodPlaylistActivity;
import com.melsario.mood.adapter.MoodSquareDescriptionAdapter;
import com.melsario.mood.interfaces.IMoodPlaylistView;
import com.melsario.mood.presenter.MoodPlaylistPresenter;
import com.melsario.player.PlayerServiceEvent;
import com.melsario.playlist.components.PlaylistActivity;

import java.util.List;

import javax.inject.Inject;

import org.greenrobot.eventbus.Subscribe;

public class MoodPlaylistFragment extends HeaderFragment implements IMoodPlaylistView, PlaylistListener {

    /**
     * Argument key; MoodSelectedFragment uses its own key, so the two bundles do not collide.
     */
    private final static String BUNDLE_MOOD = "mood_playlist:mood";

    @Inject
    MoodPlaylistPresenter mPresenter;

    protected Dialog mProgressDialog;

    Mood mMood;

    List<Playlist> mPlaylist;

    String mTitle;

    /**
     * Guards onHeaderClicked; while false, mPlaylist may still be null.
     */
    boolean isFetchSuccess = false;

    public static MoodPlaylistFragment newInstance(Mood mood) {
        MoodPlaylistFragment fragment = new MoodPlaylistFragment();

        Bundle bundle = new Bundle();
        bundle.putParcelable(BUNDLE_MOOD, mood);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);

        // The dialog must exist before initial() runs, because showDialog silently does nothing
        // while mProgressDialog is null.
        mProgressDialog = LoadingDialog.newInstance(getContext());
        UAMPApplication.getAppContext().getDI().inject(this);

        Bundle bundle = getArguments();

        if (hasArguments(bundle)) {
            initial(bundle);
        } else {
            showDialog();
            // Without a Mood there is nothing to fetch, so the content area is hidden and no
            // presenter request is made.
            setContainerVisibility(View.GONE);
            dismissDialog();
        }
        return view;
    }

    boolean hasArguments(Bundle bundle) {
        return bundle != null && bundle.getParcelable(BUNDLE_MOOD) != null;
    }

    private void initial(Bundle bundle) {
        showDialog();

        mMood = bundle.getParcelable(BUNDLE_MOOD);
        // The formatted title is reused for the header, both analytics labels and the full-list
        // screen.
        mTitle = getActivity().getString(R.string.title_mood_playlist, mMood.getName());

        setHeader(getResources().getDrawable(R.drawable.ic_playlist_outlined), mTitle, false);

        MoodIntent intent = new MoodIntent();
        // attachView comes before the request so the presenter has a view to report the result to.
        mPresenter.attachView(this);
        mPresenter.getMusicByMoodTagName(intent.setMoodTagsToString(mMood));

    }

    private void setMoodPlaylist(List data) {
        MoodSquareDescriptionAdapter adapter = new MoodSquareDescriptionAdapter(data, this);

        // The grid does not take part in nested scrolling, so it does not pass its scrolls to a
        // nested-scrolling parent.
        mRecyclerView.setNestedScrollingEnabled(false);
        mRecyclerView.setLayoutManager(new GridLayoutManager(getContext(), getResources().getInteger(R.integer.column_count)));
        ItemOffsetDecoration decoration = new ItemOffsetDecoration(getContext(), R.dimen.default_space);
        mRecyclerView.addItemDecoration(decoration);
        mRecyclerView.setAdapter(adapter);
        adapter.notifyDataSetChanged();
    }

    private void showDialog() {
        if (mProgressDialog != null) {
            mProgressDialog.show();
        }
    }

    private void dismissDialog() {
        // The dialog is dismissed only when LoadingDialog.isViewAttached reports that the activity
        // and dialog are still attached.
        if (LoadingDialog.isViewAttached(getActivity(), mProgressDialog)) {
            mProgressDialog.dismiss();
        }
    }

    @Override
    protected void onHeaderClicked() {
        if (isFetchSuccess) {
            startActivity(MoodPlaylistActivity.getStartIntent(getContext(), mTitle, mPlaylist));
            sentActionEvent(mTitle);
        }
    }

    @Override
    public void onClicked(Playlist playlist, int position) {
        // mPlaylist is the same list handed to the adapter in onFetchPlaylistSuccess, so position
        // picks the tapped playlist.
        startActivity(PlaylistActivity.getStartIntent(getContext(), mPlaylist.get(position)));
        sentActionEvent(LabelBuilder.buildLabelPlaylist(mTitle, playlist.getName()));
    }

    private void sentActionEvent(String label) {
        SimpleTracker.sendEvent(getActivity(), "Mood", "Click", label, 0L);
    }

    @Override
    public void onFetchPlaylistSuccess(List<Playlist> object) {
        // Data is ignored if the fragment is detached or the list is null, but the dialog is still
        // dismissed below.
        if (isAdded() && object != null) {
            mPlaylist = object;
            setMoodPlaylist(object);
            isFetchSuccess = true;
        }
        dismissDialog();
    }

    @Override
    public void onFetchError() {
        // The error layout comes from HeaderFragment's setLayoutFetchError; the dialog is closed
        // in both outcomes.
        setLayoutFetchError();
        dismissDialog();
    }

    @Subscribe
    public void onEvent(PlayerServiceEvent event) {
    }
}
