/*
 * Hosts an artist page built from four child fragments: top songs, discography, biography and
 * similar artists. Each child is placed in its own container and built from the artist passed in
 * the arguments. onCreateView calls initial only when the arguments hold an artist. initial
 * creates the children and reports the screen. It also keeps a static count of artist pages
 * stacked on one another, which it raises and onDetach lowers.
 */
package com.melsario.artist.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import com.melsario.LabelBuilder;
import com.melsario.R;
import com.melsario.SimpleTracker;
import com.melsario.kingdom.model.Album;
import com.melsario.kingdom.model.Artist;
import com.melsario.tracker.ITrackerScreenView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;

public class ArtistDetailFragment extends Fragment implements ITrackerScreenView {
    private static final String BUNDLE_ARTIST = "discography:artist";

    Artist mArtist;

    //use to count event when user click similar artist from other artist page for "ArtistDetailFragment" only.
    static int sDeepUserClickSimilarArtist = 0;

    public static ArtistDetailFragment newInstance(Artist artist) {
        ArtistDetailFragment fragment = new ArtistDetailFragment();
        Bundle arguments = new Bundle();
        arguments.putParcelable(BUNDLE_ARTIST, artist);
        fragment.setArguments(arguments);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_artist, container, false);

        Bundle arguments = getArguments();
        if (hasArguments(arguments)) {
            initial(arguments);
        }

        return view;
    }

    private boolean hasArguments(Bundle bundle) {
        return bundle != null && bundle.getParcelable(BUNDLE_ARTIST) != null;
    }

    @Override
    public void onDetach() {
        super.onDetach();
        sDeepUserClickSimilarArtist--;
    }

    public void initial(Bundle bundle) {
        // Child transactions need the fragment attached, so nothing is set up before it is added.
        if (isAdded()) {
            mArtist = bundle.getParcelable(BUNDLE_ARTIST);

            HashMap<Integer, Fragment> fragmentMap = new HashMap<>();
            fragmentMap.put(R.id.content_top_song, TopSongFragment.newInstance(mArtist.getTopMusic()));
            fragmentMap.put(R.id.content_discography, DiscographyFragment.newInstance(albumsWithArtistData(mArtist.getAlbums(), mArtist)));
            fragmentMap.put(R.id.content_biography, ArtistBioFragment.newInstance(mArtist));
            fragmentMap.put(R.id.content_similar_artist, SimilarArtistFragment.newInstance(mArtist));
            setFragments(fragmentMap);

            hit();

            // Example: the first artist page finds 0, sends nothing and sets the count to 1.
            // Opening a similar artist from it sends "1" and sets 2. Leaving that page brings the
            // count back to 1 in onDetach.
            if (sDeepUserClickSimilarArtist > 0) {
                sentCountEvent(Integer.toString(sDeepUserClickSimilarArtist));
            }
            sDeepUserClickSimilarArtist++;
        }
    }

    private ArrayList<Album> albumsWithArtistData(ArrayList<Album> albums, Artist artist) {
        // A null or empty list becomes null, which DiscographyFragment treats as having no
        // arguments, so it hides its container.
        if (albums == null || albums.size() == 0) {
            return null;
        } else {
            // Every album gets a reduced artist holding only slug, name and avatar. The albums are
            // changed in place and then returned.
            Artist simpleArtist = new Artist();
            simpleArtist.setSlug(artist.getSlug());
            simpleArtist.setName(artist.getName());
            simpleArtist.setAvatarImage(artist.getAvatarImage());

            for (Album album : albums) {
                album.setArtist(simpleArtist);
            }
            return albums;
        }
    }

    private void setFragments(HashMap<Integer, Fragment> fragmentMap) {
        Set<Map.Entry<Integer, Fragment>> set = fragmentMap.entrySet();
        Iterator<Map.Entry<Integer, Fragment>> iterator = set.iterator();
        while (iterator.hasNext()) {
            Map.Entry<Integer, Fragment> mentry = iterator.next();
            // Each entry targets a different container, so the unordered HashMap iteration does
            // not change the result. commitAllowingStateLoss lets the commit run even after the
            // state is saved, in which case the change can be lost when the state is restored.
            getChildFragmentManager().beginTransaction().replace(mentry.getKey(), mentry.getValue()).commitAllowingStateLoss();
        }
    }

    @Override
    public void hit() {
        SimpleTracker.startFragmentWithScreen(this, LabelBuilder.buildLabelBrowse("Artist : Discography ", mArtist.getName()));
    }

    private void sentCountEvent(String userCount) {
        SimpleTracker.sendEvent(getActivity(), "Artist : Count View", "Count", userCount, 0L);
    }
}
