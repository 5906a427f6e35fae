/*
 * Base for browse sections that show a header row, a horizontal list and a shuffle button from one
 * shared layout. onCreateView inflates fragment_browse_song and binds the annotated views, and
 * onDestroyView releases them through the stored Unbinder. Subclasses fill the list and implement
 * the two click handlers that the binding wires to the header and the shuffle button. setHeader,
 * setContainerVisibility and setLayoutFetchError only toggle these bound views, so they must run
 * between onCreateView and onDestroyView.
 */
package com.melsario.browse.components;

import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.melsario.R;
import com.melsario.fragments.BaseFragment;
import com.melsario.interfaces.FetchErrorView;
import com.melsario.interfaces.listeners.HeaderListener;

public abstract class BaseBrowseSongFragment extends BaseFragment implements HeaderListener,
        FetchErrorView {

    @BindView(R.id.recyclerViewHorizontal)
    protected RecyclerView mRecyclerView;
    @BindView(R.id.layout_header)
    protected RelativeLayout mHeader;
    @BindView(R.id.image_icon)
    protected ImageView mImageIcon;
    @BindView(R.id.text_title)
    protected TextView mTextTitle;
    @BindView(R.id.image_arrow)
    protected ImageView mImageArrow;
    @BindView(R.id.layout_button)
    protected RelativeLayout mView;

    protected Unbinder mUnbinder;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_browse_song, container, false);

        mUnbinder = ButterKnife.bind(this, view);

        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clears the view fields and click listeners; a second unbind on the same Unbinder throws
        // IllegalStateException.
        mUnbinder.unbind();
    }

    @Override
    public void setHeader(Drawable drawable, String title, boolean arrowVisibility) {

        if (drawable != null) {
            mImageIcon.setVisibility(View.VISIBLE);
            mImageIcon.setImageDrawable(drawable);
        } else {
            mImageIcon.setVisibility(View.GONE);
        }

        // With no arrow the whole header row is hidden, so the icon and title set below stay
        // invisible until something shows mHeader again.
        if (!arrowVisibility) mHeader.setVisibility(View.GONE);

        mTextTitle.setText(title);

        mImageArrow.setVisibility(arrowVisibility ? View.VISIBLE : View.GONE);
    }

    protected void setContainerVisibility(int visibility) {
        mHeader.setVisibility(visibility);
        mRecyclerView.setVisibility(visibility);
        mView.setVisibility(visibility);
    }

    /**
     * Same effect as setContainerVisibility(View.GONE): on a fetch error the header, list and
     * button row all disappear.
     */
    @Override
    public void setLayoutFetchError() {
        mHeader.setVisibility(View.GONE);
        mRecyclerView.setVisibility(View.GONE);
        mView.setVisibility(View.GONE);
    }

    @OnClick(R.id.button_shuffle_all)
    protected abstract void onShuffleAll();

    @OnClick(R.id.layout_header)
    protected abstract void onHeaderClicked();
}
