/*
 * Builds the whole search result screen from one Search object. Each of the six result kinds that
 * has data gets its container shown and filled with the matching section fragment; when all six
 * are empty, a not-found placeholder is inflated with the keyword instead. The Search is read from
 * the newInstance arguments in onCreateView, after the views are bound. Child fragments are
 * collected in a map keyed by container id and attached only after every section has been decided.
 * The view bindings are released in onDestroyView.
 */
package com.melsario.search.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.FrameLayout;
import android.widget.TextView;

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

public class SearchFragment extends Fragment {

    private static final String BUNDLE_SEARCH = "search_result:search";

    /**
     * Maps a container view id to the section fragment that goes into it; it is rebuilt on each
     * onCreateView.
     */
    HashMap<Integer, Fragment> viewFragment;
    Search mSearch;
    Unbinder mUnbinder;

    @BindView(R.id.view_search_not_found)
    protected ViewStub mViewStub;
    @BindView(R.id.search_track)
    protected FrameLayout viewTrack;
    @BindView(R.id.search_artist)
    protected FrameLayout viewArtist;
    @BindView(R.id.search_album)
    protected FrameLayout viewAlbum;
    @BindView(R.id.search_playlist)
    protected FrameLayout viewPlaylist;
    @BindView(R.id.search_creator_playlist)
    protected FrameLayout viewCreatorPlaylist;
    @BindView(R.id.search_user_profile)
    protected FrameLayout viewUserProfile;

    public static SearchFragment newInstance(Search search) {
        SearchFragment fragment = new SearchFragment();
        Bundle args = new Bundle();
        args.putParcelable(BUNDLE_SEARCH, search);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The views are bound before the visibility calls below, which use the bound containers.
        View view = inflater.inflate(R.layout.fragment_search, container, false);
        mUnbinder = ButterKnife.bind(this, view);
        // Expects the Search that newInstance put into the arguments.
        mSearch = getArguments().getParcelable(BUNDLE_SEARCH);
        viewFragment = new HashMap<>();

        // isSearchNotFound treats a null section as empty. The branches below also accept a null
        // section.
        if (isSearchNotFound()) {
            setViewStubVisibility(View.VISIBLE, mSearch.getKeyword());
        } else {
            // A kind with a null wrapper or empty data hides its container, so only sections with
            // results take space.
            if (mSearch.getSong() != null && mSearch.getSong().getData().size() != 0) {
                viewTrack.setVisibility(View.VISIBLE);
                // Each section fragment also gets the keyword, which its header arrow passes on to
                // the full-list screen.
                Fragment fragment = SearchTrackFragment.newInstance(mSearch.getKeyword(), mSearch.getSong().getData());
                viewFragment.put(R.id.search_track, fragment);
            } else viewTrack.setVisibility(View.GONE);

            if (mSearch.getArtist() != null && mSearch.getArtist().getData().size() != 0) {
                viewArtist.setVisibility(View.VISIBLE);
                Fragment fragment = SearchArtistFragment.newInstance(mSearch.getKeyword(), mSearch.getArtist().getData());
                viewFragment.put(R.id.search_artist, fragment);
            } else viewArtist.setVisibility(View.GONE);

            if (mSearch.getAlbum() != null && mSearch.getAlbum().getData().size() != 0) {
                viewAlbum.setVisibility(View.VISIBLE);
                Fragment fragment = SearchAlbumFragment.newInstance(mSearch.getKeyword(), mSearch.getAlbum().getData());
                viewFragment.put(R.id.search_album, fragment);
            } else viewAlbum.setVisibility(View.GONE);

            if (mSearch.getPlaylist() != null && mSearch.getPlaylist().getData().size() != 0) {
                viewPlaylist.setVisibility(View.VISIBLE);
                Fragment fragment = SearchPlaylistFragment.newInstance(mSearch.getKeyword(), mSearch.getPlaylist().getData());
                viewFragment.put(R.id.search_playlist, fragment);
            } else viewPlaylist.setVisibility(View.GONE);

            if (mSearch.getCreatorPlaylist() != null && mSearch.getCreatorPlaylist().getData().size() != 0) {
                viewCreatorPlaylist.setVisibility(View.VISIBLE);
                Fragment fragment = SearchCreatorPlaylistFragment.newInstance(mSearch.getKeyword(), mSearch.getCreatorPlaylist().getData());
                viewFragment.put(R.id.search_creator_playlist, fragment);
            } else viewCreatorPlaylist.setVisibility(View.GONE);

            if (mSearch.getUserProfile() != null && mSearch.getUserProfile().getData().size() != 0) {
                viewUserProfile.setVisibility(View.VISIBLE);
                Fragment fragment = SearchUserProfileFragment.newInstance(mSearch.getKeyword(), mSearch.getUserProfile().getData());
                viewFragment.put(R.id.search_user_profile, fragment);
            } else viewUserProfile.setVisibility(View.GONE);

            // HashMap order is not fixed, but each fragment targets its own container, so the
            // order of these transactions does not change the layout.
            for (Map.Entry<Integer, Fragment> entry : viewFragment.entrySet()) {
                FragmentTransaction transaction = getChildFragmentManager().beginTransaction();
                transaction.setCustomAnimations(R.anim.fade_in, R.anim.fade_out);
                // commitAllowingStateLoss lets the commit go through even after state has been
                // saved, at the cost of the change being lost if the activity is restored.
                transaction.replace(entry.getKey(), entry.getValue()).commitAllowingStateLoss();
            }
        }
        return view;
    }

    boolean isSearchNotFound() {
        // True only when every one of the six kinds is null or has no data; a single non-empty
        // kind is enough to show results.
        return (mSearch.getArtist() == null || mSearch.getArtist().getData().size() == 0)
                && (mSearch.getSong() == null || mSearch.getSong().getData().size() == 0)
                && (mSearch.getAlbum() == null || mSearch.getAlbum().getData().size() == 0)
                && (mSearch.getPlaylist() == null || mSearch.getPlaylist().getData().size() == 0)
                && (mSearch.getCreatorPlaylist() == null || mSearch.getCreatorPlaylist().getData().size() == 0)
                && (mSearch.getUserProfile() == null || mSearch.getUserProfile().getData().size() == 0);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Sets the bound view fields back to null; a second unbind would throw, because the binder
        // drops its target after the first.
        mUnbinder.unbind();
    }

    protected void setViewStubVisibility(int visibility, String keyword) {
        if (mViewStub != null) {
            // The listener is set before the visibility change, because making the stub visible is
            // what inflates it and fires the listener.
            mViewStub.setOnInflateListener(onPlaceholderInflate(keyword));
            mViewStub.setVisibility(visibility);
        }
    }

    /**
     * On inflate it starts the not-found animation and shows the keyword in double quotes, so jazz
     * appears as "jazz".
     */
    ViewStub.OnInflateListener onPlaceholderInflate(String keyword) {
        return (viewStub, view) -> {
            AnimationView imageNotFound = view.findViewById(R.id.img_not_found);
            imageNotFound.setAnimateDrawable(R.drawable.animate_list_not_found);
            imageNotFound.startAnimation();
            TextView textSearchError = view.findViewById(R.id.text_search_error);
            String quotMarks = "\"";
            textSearchError.setText(quotMarks + keyword + quotMarks);
        };
    }
}
