/*
 * Header section that shows a genre's radios in a grid. newInstance stores the Genre in the
 * arguments. onCreateView injects the presenter and, when a genre is present, shows a loading
 * dialog, sets a header and requests radios by the genre's slug. The presenter answers through
 * onFetchRadioSuccess or onFetchError, which fill the grid or show the error layout and then close
 * the dialog. Tapping a radio opens GenreRadioActivity and logs a click; tapping the header does
 * nothing.
 */
package com.melsario.genre.fragment;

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
import com.melsario.adapters.GenreRadioAdapter;
import com.melsario.fragments.HeaderFragment;
import com.melsario.genre.activity.GenreRadioActivity;
import com.melsario.genre.interfaces.IGenreRadioView;
import com.melsario.genre.presenter.IGenreRadioPresenter;
import com.melsario.interfaces.listeners.GenreRadioListener;
import com.melsario.kingdom.model.Genre;
import com.melsario.kingdom.model.Radio;
import com.melsario.player.PlayerServiceEvent;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

import org.greenrobot.eventbus.Subscribe;

public class GenreRadioFragment extends HeaderFragment implements GenreRadioListener,IGenreRadioView {
    /**
     * Key of the Genre parcelable in the arguments; newInstance writes it, and hasArguments and
     * initial read it.
     */
    private static final String BUNDLE_GENRE = "genre_radio:genre";
    @Inject IGenreRadioPresenter mPresenter;
    protected Dialog mProgressDialog;
    ArrayList<Radio> mRadioList;
    String mTitle;
    boolean isFetchSuccess = false;
    /**
     * Set in initial() and kept for the fragment's lifetime.
     */
    Genre mGenre;

    public static GenreRadioFragment newInstance(Genre genre) {
        GenreRadioFragment fragment = new GenreRadioFragment();
        Bundle bundle = new Bundle();
        bundle.putParcelable(BUNDLE_GENRE,  genre);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);
        // Created before initial() so that showDialog has a dialog to show.
        mProgressDialog = LoadingDialog.newInstance(getContext());
        UAMPApplication.getAppContext().getDI().inject(this);

        Bundle bundle = getArguments();
        // There is no else branch: without a genre, the header stays unset and no fetch is made.
        if (hasArguments(bundle)) {
            initial(bundle);
        }
        return view;
    }

    boolean hasArguments(Bundle bundle) {
        return bundle != null && bundle.getParcelable(BUNDLE_GENRE) != null;
    }

    private void initial(Bundle bundle) {
        showDialog();
        mGenre = bundle.getParcelable(BUNDLE_GENRE);
        // Title from a format resource filled with the genre name; it is also used in the tracking
        // labels.
        mTitle = getActivity().getString(R.string.title_genre_radio, mGenre.getName());
        setHeader(getResources().getDrawable(R.drawable.ic_thunder), mTitle, false);
        mPresenter.attachView(this);
        // Radios are requested by the genre's slug, unlike artists, which are requested by name.
        mPresenter.fetchRadio(mGenre.getSlug());
    }

    private void setGenreList(List<Radio> radioList) {
        GenreRadioAdapter adapter = new GenreRadioAdapter(radioList, this, GenreRadioAdapter.TYPE_VERTICAL);
        mRecyclerView.setNestedScrollingEnabled(false);
        // The column count comes from an integer resource; nested scrolling is turned off above so
        // the grid scrolls with its parent.
        mRecyclerView.setLayoutManager(new GridLayoutManager(getContext(), getResources().getInteger(R.integer.column_count)));
        ItemOffsetDecoration itemOffsetDecoration = new ItemOffsetDecoration(getContext(), R.dimen.default_space);
        mRecyclerView.addItemDecoration(itemOffsetDecoration);
        mRecyclerView.setAdapter(adapter);
        adapter.notifyDataSetChanged();
    }

    private void showDialog() {
        if(mProgressDialog != null)
            mProgressDialog.show();
    }

    private void dismissDialog() {
        if (LoadingDialog.isViewAttached(getActivity(), mProgressDialog )) {
            mProgressDialog.dismiss();
        }
    }

    @Override
    public void onClicked(Radio radio, int position) {
        startActivity(GenreRadioActivity.getStartIntent(getContext(), radio));
        // The tracking label combines the title and the radio name through buildLabelRadio.
        sentActionEvent(LabelBuilder.buildLabelRadio(mTitle, radio.getName()));
    }

    @Override
    protected void onHeaderClicked() {

    }

    private void sentActionEvent(String eventLabel) {
        SimpleTracker.sendEvent(getActivity(),
                "Genre",
                "Click",
                eventLabel, 0L);
    }

    @Override
    public void onFetchRadioSuccess(ArrayList radioList) {
        // A result that arrives after detach, or a null list, is dropped. The dialog is still
        // dismissed below.
        if(isAdded() && radioList != null) {
            mRadioList = radioList;
            setGenreList(radioList);
            isFetchSuccess = true;
        }
        dismissDialog();
    }

    @Override
    public void onFetchError() {
        // Switches to the error layout and then closes the loading dialog.
        setLayoutFetchError();
        dismissDialog();
    }

    @Subscribe
    public void onEvent(PlayerServiceEvent event) {
    }
}
