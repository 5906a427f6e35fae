/*
 * Shows two buttons that open full playlist lists and a slot for a row of the newest creator
 * playlists. Every refresh, run from onCreateView and again from each onResume, checks
 * connectivity. When online, it hides the offline stub and asks the presenter for the first 10
 * newest items; the success callback places a "newest" PlaylistByTypeFragment in the slot. When
 * offline, it shows the offline stub with its animation and removes the child fragments placed
 * earlier. mFragments, which maps container id to fragment, links the success callback to that
 * removal.
 */
package com.melsario.playlist.components;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import butterknife.BindString;
import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.example.android.uamp.UAMPApplication;
import com.melsario.AnimationView;
import com.melsario.ConnectionUtils;
import com.melsario.R;
import com.melsario.kingdom.model.CreatorPlaylist;
import com.melsario.playlist.presenter.ICreatorPlaylistPresenter;
import com.melsario.playlist.view.ICreatorPlaylistListView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import javax.inject.Inject;

public class PlaylistFragment extends Fragment implements ICreatorPlaylistListView {

    View mView;
    Unbinder mUnbinder;

    @Inject
    ICreatorPlaylistPresenter presenter;

    /**
     * Null until the first successful load, then replaced with a new map on each success.
     */
    HashMap<Integer, Fragment> mFragments;
    @BindString(R.string.title_playlist_melsario)
    String mTitleMelsario;
    @BindString(R.string.title_playlist_creator)
    String mTitleCreator;
    @BindView(R.id.view_offline)
    ViewStub mViewOffline;

    public static PlaylistFragment newInstance() {
        PlaylistFragment fragment = new PlaylistFragment();
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_playlist, container, false);
        // Binding comes before refresh, which reads mViewOffline.
        mUnbinder = ButterKnife.bind(this, view);

        // inject
        UAMPApplication.getAppContext().getDI().inject(this);
        presenter.attachView(this);

        refresh();

        mView = view;
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Because onCreateView also refreshes, the first display sends the newest-playlist request
        // twice.
        refresh();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clears mViewOffline, so refresh must not run after this.
        mUnbinder.unbind();
    }

    private void refresh(){
        if (ConnectionUtils.isConnected(getContext())) {
            mViewOffline.setVisibility(View.GONE);
            // Limit 10, offset 0, the same argument order the child fragment uses for further
            // pages.
            presenter.getNewestPlaylist(10, 0);
        }else{
            // The listener runs only when the stub actually inflates, on the first time it is made
            // visible. Later offline refreshes just show the view that is already inflated.
            mViewOffline.setOnInflateListener((stub, inflated) -> {
                AnimationView mAnimationView = inflated.findViewById(R.id.img_offline);
                mAnimationView.setAnimateDrawable(R.drawable.animate_list_no_internet);
                mAnimationView.startAnimation();
            });
            mViewOffline.setVisibility(View.VISIBLE);
            setOfflineFragment(mFragments);
        }
    }

    private void setOfflineFragment(HashMap<Integer, Fragment> fragments) {
        if (fragments != null) {
            // One transaction per fragment. commitAllowingStateLoss avoids an exception when this
            // runs after the state has been saved.
            for (Map.Entry<Integer, Fragment> entry : fragments.entrySet()) {
                getChildFragmentManager()
                        .beginTransaction()
                        .remove(entry.getValue())
                        .commitAllowingStateLoss();
            }
        }
    }

    @OnClick(R.id.button_by_melsario)
    void onClickMelsarioPlaylist() {
        startActivity(PlaylistListActivity.getStartIntent(getContext(), mTitleMelsario, "melsario"));
    }

    @OnClick(R.id.button_by_creator)
    void onClickCreatorPlaylist() {
        startActivity(PlaylistListActivity.getStartIntent(getContext(), mTitleCreator, "creator"));
    }

    @Override
    public void onLoadedSuccess(ArrayList<CreatorPlaylist> creatorPlaylists) {
        // Skips results that arrive while the fragment is not added, when its child fragment
        // manager is not usable.
        if (isAdded()) {
            // Replacing at the same container id swaps out any newest row placed by an earlier
            // success.
            mFragments = new HashMap<>();

            mFragments.put(R.id.playlist_newest, PlaylistByTypeFragment.newInstanceCreatorPlaylist("newest", creatorPlaylists));

            for (Map.Entry<Integer, Fragment> entry : mFragments.entrySet()) {
                FragmentTransaction transaction = getChildFragmentManager().beginTransaction();
                // The animations are set before replace so that they apply to it.
                transaction.setCustomAnimations(R.anim.fade_in, R.anim.fade_out);
                transaction
                        .replace(entry.getKey(), entry.getValue())
                        .commitAllowingStateLoss();
            }
        }
    }

    @Override
    public void onLoadedFail() {

    }
}
