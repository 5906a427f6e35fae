/*
 * Grid of all genres. onCreateView inflates the layout, binds views, injects and attaches the
 * presenter, and requests the genres. onFetchGenreSuccess fills the grid only while the fragment
 * is attached and its view still exists. Tapping a genre opens GenreActivity and logs a "Browse"
 * click, and onDestroyView releases the view bindings.
 */
package com.melsario.genre.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.example.android.uamp.UAMPApplication;
import com.melsario.ItemOffsetDecoration;
import com.melsario.LabelBuilder;
import com.melsario.R;
import com.melsario.SimpleTracker;
import com.melsario.fragments.BaseFragment;
import com.melsario.genre.activity.GenreActivity;
import com.melsario.genre.adapter.GenreSquareAdapter;
import com.melsario.genre.interfaces.IGenreView;
import com.melsario.genre.presenter.IGenrePresenter;
import com.melsario.interfaces.listeners.RadioListener;
import com.melsario.kingdom.model.Genre;
import com.melsario.player.PlayerServiceEvent;

import java.util.List;

import javax.inject.Inject;

import org.greenrobot.eventbus.Subscribe;

public class GenreFragment extends BaseFragment implements IGenreView, RadioListener {
    /**
     * Null until the inject call in onCreateView.
     */
    @Inject IGenrePresenter mPresenter;
    @BindView(R.id.recycler_view) protected RecyclerView mRecyclerView;
    protected Unbinder mUnbinder;
    /**
     * Raw list from the last successful fetch.
     */
    List mGenreList;
    boolean isFetchSuccess = false;

    public static GenreFragment newInstance () {
        GenreFragment fragment = new GenreFragment();
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater,
                             ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_recycler_view, container, false);
        // Sets mRecyclerView and keeps the Unbinder for onDestroyView.
        mUnbinder = ButterKnife.bind(this, view);

        // Must come before attachView, since mPresenter is null until injection.
        UAMPApplication.getAppContext().getDI().inject(this);
        mPresenter.attachView(this);
        // Runs on every view creation, so a view rebuilt from the back stack fetches again.
        mPresenter.fetchGenre();

        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Releases view references; onFetchGenreSuccess after this is blocked by isAdded()
        // and by the cleared view reference.
        mUnbinder.unbind();
    }

    private void setGenreList(List<Genre> genreList) {
        GenreSquareAdapter adapter = new GenreSquareAdapter(genreList, this, GenreSquareAdapter.TYPE_VERTICAL);
        // The column count comes from an integer resource, so it can differ by device
        // configuration.
        mRecyclerView.setLayoutManager(new GridLayoutManager(getContext(), getResources().getInteger(R.integer.column_count)));
        ItemOffsetDecoration itemOffsetDecoration = new ItemOffsetDecoration(getContext(), R.dimen.default_space);
        mRecyclerView.addItemDecoration(itemOffsetDecoration);
        mRecyclerView.setAdapter(adapter);
        adapter.notifyDataSetChanged();
    }

    @Override
    public void onFetchError() {
    }

    @Override
    public void onFetchGenreSuccess(List<Genre> genreList) {
        // Results arriving after detach or after the view is destroyed, or null, are dropped.
        if(isAdded() && genreList != null && mRecyclerView != null) {
            isFetchSuccess = true;
            mGenreList = genreList;
            setGenreList(genreList);
        }
    }

    @Override
    public void onClicked(Genre genre, int position) {
        startActivity(GenreActivity.getStartIntent(getContext(), genre));
        // The tracking label joins "Genre" and the genre name through buildLabelBrowse.
        sentActionEvent(LabelBuilder.buildLabelBrowse("Genre", genre.getName()));
    }

    private void sentActionEvent(String eventLabel) {
        SimpleTracker.sendEvent(getActivity(),
                "Browse",
                "Click",
                eventLabel, 0L);
    }

    @Subscribe
    public void onEvent(PlayerServiceEvent event) {}
}
