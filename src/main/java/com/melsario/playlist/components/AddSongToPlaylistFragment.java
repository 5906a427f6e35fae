/*
 * Shows one search's song results for adding to a playlist. newInstance packs the Search and the
 * playlist id into the arguments. onCreateView reads them back and either shows the not-found
 * placeholder with the keyword, or places an AddSongFragment holding the songs into the track
 * container as a child fragment. The binder created there is released in onDestroyView.
 */
package com.melsario.playlist.components;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.melsario.AnimationView;
import com.melsario.R;
import com.melsario.kingdom.model.Search;

import java.util.HashMap;
import java.util.Map;

public class AddSongToPlaylistFragment extends Fragment {

    private static final String BUNDLE_SEARCH = "add_song_to_playlist:search";
    /**
     * Same text as the activity's extras key, but here it is only read from this fragment's own
     * arguments.
     */
    private static final String BUNDLE_PLAYLIST_ID = "add_song_to_playlist:playlist_id";

    Search mSearch;
    Unbinder mUnbinder;

    /**
     * Maps a container view id to the child fragment placed in it. It is rebuilt on each
     * onCreateView and holds at most one entry.
     */
    HashMap<Integer, Fragment> viewFragment;

    @BindView(R.id.view_search_not_found)
    protected ViewStub mViewStub;

    public static AddSongToPlaylistFragment newInstance(Search search, String playlistId) {
        AddSongToPlaylistFragment fragment = new AddSongToPlaylistFragment();
        Bundle bundle = new Bundle();
        bundle.putParcelable(BUNDLE_SEARCH, search);
        bundle.putString(BUNDLE_PLAYLIST_ID, playlistId);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_search, container, false);
        mUnbinder = ButterKnife.bind(this, view);

        // The fragment must be created through newInstance; otherwise getArguments() is null and
        // this line throws.
        mSearch = getArguments().getParcelable(BUNDLE_SEARCH);
        viewFragment = new HashMap<>();

        // Empty song list: show the placeholder. Songs but no playlist id: nothing is added, and
        // the area stays blank.
        if (isSearchNotFound()) {
            setViewStubVisibility(View.VISIBLE, mSearch.getKeyword());
        } else {
            if (mSearch.getSong().getData().size() != 0 && hasPlaylistId()) {
                viewFragment.put(R.id.search_track, AddSongFragment.newInstance(mSearch.getKeyword(), mSearch.getSong().getData(), getArguments().getString(BUNDLE_PLAYLIST_ID)));
            }

            // Each entry gets its own transaction with fade animations, placing the child into its
            // container id.
            for (Map.Entry<Integer, Fragment> entry: viewFragment.entrySet()) {
                FragmentTransaction fragmentTransaction = getChildFragmentManager().beginTransaction();
                fragmentTransaction.setCustomAnimations(R.anim.fade_in, R.anim.fade_out);
                fragmentTransaction.replace(entry.getKey(), entry.getValue())
                        .commitAllowingStateLoss();
            }
        }

        return view;
    }

    /**
     * Only the song list counts, and getSong() and its data must be non-null or this throws.
     */
    boolean isSearchNotFound() {
        return mSearch.getSong().getData().size() == 0;
    }

    private boolean hasPlaylistId() {
        return getArguments() != null && getArguments().getString(BUNDLE_PLAYLIST_ID) != null;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        mUnbinder.unbind();
    }

    protected void setViewStubVisibility(int visibility, String keyword) {
        // mViewStub is null after unbind, which skips the placeholder then.
        if (mViewStub != null) {
            // The listener has to be in place before VISIBLE is set, because making the stub
            // visible is what inflates it and fires the listener.
            mViewStub.setOnInflateListener(onPlaceholderInflate(keyword));
            mViewStub.setVisibility(visibility);
        }
    }

    ViewStub.OnInflateListener onPlaceholderInflate(String keyword) {
        // Runs when the stub inflates. It starts the not-found animation and shows the keyword in
        // double quotes, for example keyword abc is shown as "abc".
        return (stub, inflated) -> {
            AnimationView animationView = inflated.findViewById(R.id.img_not_found);
            animationView.setAnimateDrawable(R.drawable.animate_list_not_found);
            animationView.startAnimation();

            TextView textView = inflated.findViewById(R.id.text_search_error);
            textView.setText("\"" + keyword + "\"");
        };
    }
}
