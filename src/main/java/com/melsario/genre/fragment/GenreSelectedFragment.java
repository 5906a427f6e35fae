/*
 * Shows one genre by filling two child fragment slots, a radio list and an artist list, both built
 * from the same Genre passed to newInstance. newInstance stores the genre as a Parcelable in the
 * arguments. onCreateView inflates the layout, binds views, and fills each slot through the child
 * fragment manager only when that genre is present. onDestroyView releases the binding made in
 * onCreateView, so those two calls must stay paired.
 */
package com.melsario.genre.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.melsario.R;
import com.melsario.kingdom.model.Genre;

import java.util.HashMap;
import java.util.Map;

public class GenreSelectedFragment extends Fragment {

    /**
     * Argument key written by newInstance and read by hasArguments and setViewFragment; all three
     * must use the same key.
     */
    private static final String BUNDLE_GENRE = "genre_selected:genre";

    /**
     * Set by the bind call in onCreateView and released in onDestroyView.
     */
    Unbinder mUnbinder;

    public static GenreSelectedFragment newInstance(Genre genre) {
        GenreSelectedFragment fragment = new GenreSelectedFragment();
        Bundle bundle = new Bundle();
        bundle.putParcelable(BUNDLE_GENRE, genre);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_genre_selected, container, false);
        mUnbinder = ButterKnife.bind(this, view);

        Bundle bundle = getArguments();
        // Without a stored genre, both slots are left as the layout defines them.
        if (hasArguments(bundle)) {
            setViewFragment(bundle);
        }

        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        mUnbinder.unbind();
    }

    boolean hasArguments(@Nullable Bundle bundle) {
        return bundle != null && bundle.getParcelable(BUNDLE_GENRE) != null;
    }

    private void setViewFragment(Bundle bundle) {

        Genre genre = bundle.getParcelable(BUNDLE_GENRE);

        // Child transactions are only committed while the fragment is attached; otherwise nothing
        // is placed.
        if (isAdded()) {

            HashMap<Integer, Fragment> map = new HashMap<>();
            map.put(R.id.content_genre_radio, GenreRadioFragment.newInstance(genre));
            map.put(R.id.content_genre_artist, GenreArtistFragment.newInstance(genre));

            setFragment(map);
        }
    }

    private void setFragment(HashMap<Integer, Fragment> map) {

        for (Map.Entry<Integer, Fragment> entry : map.entrySet()) {

            // One transaction per slot; replace swaps out any fragment already in that container,
            // and commitAllowingStateLoss lets the commit run even after state was saved.
            getChildFragmentManager()
                    .beginTransaction()
                    .replace(entry.getKey(), entry.getValue())
                    .commitAllowingStateLoss();
        }
    }
}
