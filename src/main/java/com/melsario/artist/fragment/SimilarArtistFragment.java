/*
 * Shows a horizontal strip of artists similar to one artist and opens an artist's own screen when
 * one is tapped. onCreateView injects the presenter, makes a loading dialog and, if an artist was
 * passed in, shows the dialog and asks the presenter for that artist's slug. The presenter answers
 * through onFetchArtistSimilarSuccess or onFetchError; both close the dialog, and then either the
 * list is filled or the error layout is shown. Taps do nothing until a fetch has succeeded. A
 * static list, shared by every instance, keeps the chain of artists the user followed; a tap adds
 * to it, each detach removes its last entry, and the whole chain is sent as an analytics event.
 */
package com.melsario.artist.fragment;

import android.app.Dialog;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.LinearLayoutManager;

import butterknife.BindDrawable;
import butterknife.BindString;

import com.example.android.uamp.UAMPApplication;
import com.melsario.ItemOffsetDecoration;
import com.melsario.LoadingDialog;
import com.melsario.R;
import com.melsario.SimpleTracker;
import com.melsario.artist.activity.ArtistActivity;
import com.melsario.artist.presenter.IArtistSimilarPresenter;
import com.melsario.artist.view.IArtistSimilarView;
import com.melsario.fragments.HeaderFragment;
import com.melsario.genre.activity.GenreArtistActivity;
import com.melsario.genre.adapter.ArtistSquareAdapter;
import com.melsario.interfaces.listeners.ArtistListener;
import com.melsario.kingdom.model.Artist;
import com.melsario.player.PlayerServiceEvent;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

import org.greenrobot.eventbus.Subscribe;

public class SimilarArtistFragment extends HeaderFragment implements IArtistSimilarView, ArtistListener {

    /**
     * Key that newInstance writes the artist under and that hasArguments and initial read it back
     * from.
     */
    private static final String BUNDLE_ARTIST = "similar_artist:artist";

    /**
     * Static, so one list is shared by every instance and lives longer than any fragment. It holds
     * artist names in the order they were followed, for example [A, B, C].
     */
    public static List sArtistFlowList = new ArrayList<>();
    /**
     * Stays null until a fetch succeeds, so onHeaderClicked does nothing before then.
     */
    List mArtistList;
    Artist mArtist;
    Dialog mProgressDialog;
    /**
     * Set only after the adapter is in place. onClicked checks it, so taps made before that are
     * ignored.
     */
    boolean isFetchSuccess = false;

    @BindDrawable(R.drawable.ic_person_outlined)
    Drawable mIconArtist;
    @BindString(R.string.title_similar_artist)
    String mTitle;
    @Inject
    IArtistSimilarPresenter mPresenter;

    public static SimilarArtistFragment newInstance(Artist artist) {
        SimilarArtistFragment fragment = new SimilarArtistFragment();
        Bundle args = new Bundle();
        args.putParcelable(BUNDLE_ARTIST, artist);
        fragment.setArguments(args);
        return fragment;
    }

    public SimilarArtistFragment() {
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);

        Bundle bundle = getArguments();

        // Injection has to come before initial(), which calls mPresenter.
        UAMPApplication.getAppContext().getDI().inject(this);

        mProgressDialog = LoadingDialog.newInstance(getActivity());

        // With no artist the whole section is hidden and no request is sent.
        if (hasArguments(bundle)) {
            initial(bundle);
        } else {
            setContainerVisibility(View.GONE);
        }


        return view;
    }

    private boolean hasArguments(Bundle bundle) {


        return bundle != null && bundle.getParcelable(BUNDLE_ARTIST) != null;
    }

    private void initial(Bundle bundle) {
        mArtist = bundle.getParcelable(BUNDLE_ARTIST);

        // The dialog is shown before the fetch starts, so either callback has an open dialog to
        // dismiss.
        mProgressDialog.show();
        mPresenter.attachView(this);
        mPresenter.fetchArtist(mArtist.getSlug());
        setHeader(mIconArtist, mTitle, false);

    }

    @Override
    protected void onHeaderClicked() {
        // Needs a host to start an activity and a successful fetch for the list to pass on.
        if (isAdded() && mArtistList != null) {
            startActivity(GenreArtistActivity.getStartIntent(getContext(), mTitle, mArtist.getName(), mArtistList));
            sentActionHeaderEvent(mTitle);
        }
    }


    @Override
    public void onClicked(Artist artist, int position) {
        // Before a successful fetch this ignores the tap: no navigation and no events.
        if (isFetchSuccess) {

            startActivity(ArtistActivity.getStartIntent(getContext(), artist));

            sentActionSimilarClickEvent(mArtist.getName(), artist.getName());
            userFlowSimilarArtist(mArtist.getName(), artist.getName());
        }

    }

    private void sentActionHeaderEvent(String title) {
        SimpleTracker.sendEvent(getActivity(), "Artist : Similar", "Click", title, 0);
    }


    private void sentActionSimilarClickEvent(String mainArtistName, String similarArtistName) {

        SimpleTracker.sendEvent(getActivity(), "Artist : Similar", mainArtistName, similarArtistName, 0);
    }


    private void userFlowSimilarArtist(String mainArtistName, String similarArtistName) {
        // The current artist seeds the chain only when it is empty. Example: tapping B on A's
        // screen gives [A, B]. Tapping C on the next screen gives [A, B, C], because the list is
        // no longer empty.
        if (sArtistFlowList.size() == 0) {
            sArtistFlowList.add(mainArtistName);
        }
        sArtistFlowList.add(similarArtistName);
        sentActionFlowEvent(userFlowToString());
    }

    /**
     * Joins the names with " -> " between them and none after the last. [A, B, C] becomes "A -> B
     * -> C", one name gives just that name, and an empty list gives "".
     */
    private String userFlowToString() {
        String arrow = "";
        for (int i = 0; i < sArtistFlowList.size(); ++i) {
            arrow += sArtistFlowList.get(i);

            if (i < sArtistFlowList.size() - 1) {
                arrow += " -> ";
            }
        }

        return arrow;
    }

    private void sentActionFlowEvent(String flowArtistStr) {
        SimpleTracker.sendEvent(getActivity(), "Artist : Flow", "Click", flowArtistStr, 0);
    }

    private void SetGenreArtistList(List<Artist> similarArtistList) {

        ArtistSquareAdapter adapter = new ArtistSquareAdapter(similarArtistList, this);
        mRecyclerView.setNestedScrollingEnabled(false);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.HORIZONTAL, false));
        ItemOffsetDecoration itemDecoration = new ItemOffsetDecoration(getContext(), R.dimen.default_space);
        // Each call adds one more decoration. It is reached once per successful fetch.
        mRecyclerView.addItemDecoration(itemDecoration);
        mRecyclerView.setAdapter(adapter);
        adapter.notifyDataSetChanged();
    }


    @Override
    public void onFetchArtistSimilarSuccess(List<Artist> similarArtistList) {
        if (LoadingDialog.isViewAttached(getActivity(), mProgressDialog)) {
            mProgressDialog.dismiss();
        }

        // If the fragment is detached or the list is null, nothing is bound and isFetchSuccess
        // stays false. The dialog has already been handled above.
        if (isAdded() && similarArtistList != null) {
            mArtistList = similarArtistList;
            SetGenreArtistList(similarArtistList);
            isFetchSuccess = true;
        }
    }

    @Override
    public void onFetchError() {
        if (LoadingDialog.isViewAttached(getActivity(), mProgressDialog)) {
            mProgressDialog.dismiss();
        }

        setLayoutFetchError();
    }

    /**
     * Drops the newest name so the chain matches the screens still open. For example, [A, B, C]
     * becomes [A, B]. An empty list is left as it is.
     */
    @Override
    public void onDetach() {
        super.onDetach();
        if (sArtistFlowList.size() > 0) {
            sArtistFlowList.remove(sArtistFlowList.size() - 1);
        }
    }

    @Subscribe
    public void onEvent(PlayerServiceEvent event) {
    }


}
