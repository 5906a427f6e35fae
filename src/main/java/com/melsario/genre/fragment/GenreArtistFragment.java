/*
 * Header section that shows a genre's artists in one horizontal row. newInstance stores the Genre
 * in the arguments. onCreateView injects the presenter and, when a genre is present, shows a
 * loading dialog, sets the header and requests the artists sorted by popularity. The presenter
 * answers through onFetchArtistSuccess or onFetchError, and either one fills the row or shows the
 * error layout, then closes the dialog. A header tap opens the full list; an artist tap opens that
 * artist, but only after a fetch has succeeded.
 */
package com.melsario.genre.fragment;

import android.app.Dialog;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.LinearLayoutManager;

import butterknife.BindString;

import com.example.android.uamp.UAMPApplication;
import com.melsario.ItemOffsetDecoration;
import com.melsario.LabelBuilder;
import com.melsario.LoadingDialog;
import com.melsario.R;
import com.melsario.SimpleTracker;
import com.melsario.artist.activity.ArtistActivity;
import com.melsario.fragments.HeaderFragment;
import com.melsario.genre.activity.GenreArtistActivity;
import com.melsario.genre.adapter.ArtistSquareAdapter;
import com.melsario.genre.interfaces.IGenreArtistView;
import com.melsario.genre.presenter.IGenreArtistPresenter;
import com.melsario.interfaces.listeners.ArtistListener;
import com.melsario.kingdom.model.Artist;
import com.melsario.kingdom.model.Genre;
import com.melsario.player.PlayerServiceEvent;

import java.util.List;

import javax.inject.Inject;

import org.greenrobot.eventbus.Subscribe;

public class GenreArtistFragment extends HeaderFragment implements IGenreArtistView , ArtistListener {
    /**
     * Key of the Genre parcelable in the arguments; newInstance writes it, and hasArguments and
     * initial read it.
     */
    private static final String BUNDLE_GENRE = "genre_artist:genre";
    @Inject IGenreArtistPresenter mPresenter;
    @BindString(R.string.title_tab_artist)
    String mHeader;
    protected Dialog mProgressDialog;
    String mTitle;
    /**
     * Raw list from the last successful fetch, null until then. A header tap before that passes
     * null to GenreArtistActivity.
     */
    List mArtistList;
    /**
     * Gates artist taps; set only when a non-null list is shown.
     */
    boolean isFetchSuccess = false;

    public static GenreArtistFragment newInstance(Genre genre) {
        GenreArtistFragment fragment = new GenreArtistFragment();
        Bundle bundle = new Bundle();
        bundle.putParcelable(BUNDLE_GENRE,  genre);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater,
                             ViewGroup container, Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);
        // Created before initial() so that showDialog has a dialog to show.
        mProgressDialog = LoadingDialog.newInstance(getContext());
        // Must come before initial(), which uses mPresenter.
        UAMPApplication.getAppContext().getDI().inject(this);

        Bundle bundle = getArguments();
        if(hasArguments(bundle)) {
            initial(bundle);
        }else {
            // With no genre, the section is hidden and no fetch is made. The dialog is shown and
            // then dismissed at once.
            showDialog();
            setContainerVisibility(View.GONE);
            dismissDialog();
        }

        return view;
    }

    private boolean hasArguments(Bundle bundle) {
        return bundle != null && bundle.getParcelable(BUNDLE_GENRE) != null;
    }

    private void initial(Bundle bundle) {
        showDialog();
        Genre genre = bundle.getParcelable(BUNDLE_GENRE);
        // Title from a format resource filled with the genre name; it is reused for the header,
        // the tracking labels and the full-list activity.
        mTitle = getActivity().getString(R.string.title_genre_artist, genre.getName());
        setHeader(getResources().getDrawable(R.drawable.ic_person_outlined),mTitle,true);
        mPresenter.attachView(this);
        // The first load always uses the popular sort and keys it by genre name.
        mPresenter.fetchArtistSortByPopular(genre.getName());
    }

    private void showDialog() {
        if(mProgressDialog != null)
        mProgressDialog.show();
    }

    private void dismissDialog() {
        // Dismisses only when LoadingDialog.isViewAttached reports the dialog is still attached to
        // the activity.
        if (LoadingDialog.isViewAttached(getActivity(), mProgressDialog )) {
            mProgressDialog.dismiss();
        }
    }

    @Override
    protected void onHeaderClicked() {
        // Opens the full list with the current title and list and, unlike the sort sheet, passes
        // no header label.
        startActivity(GenreArtistActivity.getStartIntent(getContext(),mTitle,mArtistList));
        sentActionEvent(mTitle);
    }

    @Override
    public void onClicked(Artist artist, int position) {
        if(isFetchSuccess) {
            startActivity(ArtistActivity.getStartIntent(getContext(), artist));
            // The tracking label combines the section title and the artist name through
            // buildLabelBrowse.
            sentActionEvent(LabelBuilder.buildLabelBrowse(mTitle,artist.getName()));
        }
    }

    private void sentActionEvent(String eventLabel) {
        SimpleTracker.sendEvent(getActivity(),
                                "Genre",
                                "Click",
                eventLabel, 0L);
    }

    /**
     * Lays out a horizontal row; nested scrolling is turned off so the row does not take over the
     * parent's vertical scrolling.
     */
    private void SetGenreArtistList(List<Artist> artistList) {
        ArtistSquareAdapter adapter = new ArtistSquareAdapter(artistList, this);
        mRecyclerView.setNestedScrollingEnabled(false);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity() , LinearLayoutManager.HORIZONTAL, false));
        ItemOffsetDecoration itemOffsetDecoration = new ItemOffsetDecoration(getContext() , R.dimen.default_space);
        mRecyclerView.addItemDecoration(itemOffsetDecoration);
        mRecyclerView.setAdapter(adapter);
        adapter.notifyDataSetChanged();
    }

    @Override
    public void onFetchArtistSuccess(List<Artist> artistList) {
        // A result that arrives after detach, or a null list, is dropped. The dialog is still
        // dismissed below.
        if(isAdded() && artistList != null) {
            mArtistList = artistList;
            SetGenreArtistList(artistList);
            isFetchSuccess = true;
        }
        dismissDialog();
    }

    @Override
    public void onFetchError() {
        // Switches the section to the error layout and then closes the loading dialog.
        setLayoutFetchError();
        dismissDialog();
    }

    @Subscribe
    public void onEvent(PlayerServiceEvent event) {
    }
}
