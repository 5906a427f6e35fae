/*
 * Hosts a MoodPlaylistFragment for the Mood passed as an argument, inside the
 * content_mood_playlist container of its own layout. onCreateView inflates the layout and binds
 * ButterKnife. If the argument is present, it builds a map from container id to child fragment and
 * replaces each container in its own transaction. Without the argument, the layout is left empty.
 */
package com.melsario.mood.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.melsario.R;
import com.melsario.kingdom.model.Mood;

import java.util.HashMap;
import java.util.Map;

public class MoodSelectedFragment extends Fragment {

    /**
     * The same Mood is re-packed under the child's own key by MoodPlaylistFragment.newInstance.
     */
    private final static String BUNDLE_MOOD = "mood_selected:mood";

    Unbinder mUnbinder;

    public static MoodSelectedFragment newInstance(Mood mood) {
        MoodSelectedFragment fragment = new MoodSelectedFragment();

        Bundle bundle = new Bundle();
        bundle.putParcelable(BUNDLE_MOOD, mood);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_mood_selected, container, false);
        mUnbinder = ButterKnife.bind(this, view);

        Bundle bundle = getArguments();

        if (hasArguments(bundle)) {
            setViewFragment(bundle);
        }
        return view;
    }

    boolean hasArguments(Bundle bundle) {
        return bundle != null && bundle.getParcelable(BUNDLE_MOOD) != null;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // mUnbinder is set in onCreateView, which must have run before this.
        mUnbinder.unbind();
    }

    private void setViewFragment(Bundle bundle) {
        Mood mood = bundle.getParcelable(BUNDLE_MOOD);

        // A child fragment manager is only usable while attached, so nothing is placed when
        // isAdded is false.
        if (isAdded()) {
            HashMap<Integer, Fragment> map = new HashMap<>();
            map.put(R.id.content_mood_playlist, MoodPlaylistFragment.newInstance(mood));
            setFragment(map);
        }
    }

    /**
     * Each entry gets its own transaction, so containers are filled independently.
     * commitAllowingStateLoss lets the commit go through even after state is saved, at the risk of
     * the change being lost on restore. Because this runs on every onCreateView, a recreated view
     * gets a new child fragment replacing the old one.
     */
    private void setFragment(HashMap<Integer, Fragment> map) {
        for (Map.Entry<Integer, Fragment> entry : map.entrySet()) {
            getChildFragmentManager().beginTransaction()
                    .replace(entry.getKey(), entry.getValue())
                    .commitAllowingStateLoss();
        }
    }
}
