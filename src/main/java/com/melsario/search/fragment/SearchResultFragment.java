/*
 * Base for the search result sections: each one is a header (text plus an arrow image) over a
 * RecyclerView. onCreateView inflates the shared layout, injects the favorite and
 * playlist-creation presenters from the application's component, binds the views with ButterKnife
 * and creates a loading dialog. Subclasses call super.onCreateView first and then fill the header
 * and list. A click on the header layout is routed to the subclass's onHeaderClicked.
 */
package com.melsario.search.fragment;

import android.app.Dialog;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.example.android.uamp.UAMPApplication;
import com.melsario.AddSongToPlaylistBottomMenu;
import com.melsario.LoadingDialog;
import com.melsario.R;
import com.melsario.favorite.presenter.IFavoritePresenter;
import com.melsario.fragments.BaseFragment;
import com.melsario.playlist.presenter.ICreatorPlaylistPresenter;

import javax.inject.Inject;

public abstract class SearchResultFragment extends BaseFragment {

    @BindView(R.id.text_header) protected TextView mTextHeader;
    @BindView(R.id.image_arrow) protected ImageView mImageArrow;
    @BindView(R.id.recycler_view) protected RecyclerView mRecyclerView;

    @Inject protected IFavoritePresenter iFavoritePresenter;
    @Inject protected ICreatorPlaylistPresenter iCreatorPlaylistPresenter;

    protected Dialog mProgressDialog;
    protected Dialog mPopupDialog;
    protected AddSongToPlaylistBottomMenu menu;

    Unbinder mUnbinder;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_recylcer_view_with_header, container, false);
        // Injection fills iFavoritePresenter and iCreatorPlaylistPresenter, which subclasses use
        // in their click handlers.
        UAMPApplication.getAppContext().getDI().inject(SearchResultFragment.this);
        mUnbinder = ButterKnife.bind(SearchResultFragment.this, view);
        mRecyclerView.setNestedScrollingEnabled(false);
        mProgressDialog = LoadingDialog.newInstance(getContext());
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Unbinding sets the bound view fields to null, so subclasses must not touch them after
        // this. A second unbind throws IllegalStateException.
        mUnbinder.unbind();
    }

    /**
     * The click binding calls this method on each header tap; each subclass decides what the
     * header opens.
     */
    @OnClick(R.id.layout_header)
    protected abstract void onHeaderClicked();

    protected void setTextHeader(String text){
        mTextHeader.setText(text);
    }
}
