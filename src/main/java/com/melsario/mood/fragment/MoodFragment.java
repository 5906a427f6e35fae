/*
 * Shows the mood catalogue as a grid and opens a mood's screen when one is tapped. onCreateView
 * binds the RecyclerView, injects the presenter, registers this fragment as its view and starts
 * fetchMood. The presenter later reports back through onFetchMoodSuccess, which builds a vertical
 * MoodSquareAdapter for the grid. Taps arrive through the MoodListener callback onClicked.
 */
package com.melsario.mood.fragment;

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
import com.melsario.interfaces.listeners.MoodListener;
import com.melsario.kingdom.model.Mood;
import com.melsario.mood.activity.MoodActivity;
import com.melsario.mood.adapter.MoodSquareAdapter;
import com.melsario.mood.interfaces.IMoodView;
import com.melsario.mood.presenter.IMoodPresenter;
import com.melsario.player.PlayerServiceEvent;

import java.util.List;

import javax.inject.Inject;

import org.greenrobot.eventbus.Subscribe;

public class MoodFragment extends BaseFragment implements IMoodView, MoodListener {

    @Inject
    IMoodPresenter mPresenter;

    @BindView(R.id.recycler_view)
    protected RecyclerView mRecyclerView;

    protected Unbinder mUnbinder;

    /**
     * Last list received; it is kept even when the view was already gone at delivery time.
     */
    List mMoodList;

    boolean isFetchSuccess = false;

    public static MoodFragment newInstance() {
        return new MoodFragment();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_recycler_view, container, false);

        mUnbinder = ButterKnife.bind(this, view);
        // Injection must happen before the presenter calls below; until then mPresenter is null.
        UAMPApplication.getAppContext().getDI().inject(this);

        mPresenter.attachView(this);
        mPresenter.fetchMood();
        return view;
    }

    private void setMoodList(List<Mood> moodList) {
        MoodSquareAdapter adapter = new MoodSquareAdapter(moodList, this, MoodSquareAdapter.TYPE_VERTICAL);

        // The column count comes from a resource, so it can differ by device configuration.
        mRecyclerView.setLayoutManager(new GridLayoutManager(getContext(), getResources().getInteger(R.integer.column_count)));
        ItemOffsetDecoration decoration = new ItemOffsetDecoration(getContext(), R.dimen.default_space);
        mRecyclerView.addItemDecoration(decoration);
        mRecyclerView.setAdapter(adapter);
        adapter.notifyDataSetChanged();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // unbind sets mRecyclerView to null, which is why onFetchMoodSuccess checks it before
        // touching the grid.
        mUnbinder.unbind();
    }

    @Override
    public void onFetchMoodSuccess(List<Mood> moodList) {
        // The fetch can finish after the fragment is detached or its view is destroyed. isAdded
        // covers the first case and the mRecyclerView check covers the second. A null list is
        // ignored, and isFetchSuccess stays false.
        if (isAdded() && moodList != null) {
            isFetchSuccess = true;
            mMoodList = moodList;
            if (mRecyclerView != null) {
                setMoodList(moodList);
            }
        }
    }

    @Override
    public void onFetchError() {

    }

    @Override
    public void onClicked(Mood mood, int position) {
        startActivity(MoodActivity.getStartIntent(getContext(), mood));
        // The label is built from the category name "Mood" and the mood's name, then sent under
        // category "Browse", action "Click", value 0.
        sentActionEvent(LabelBuilder.buildLabelBrowse("Mood", mood.getName()));
    }

    private void sentActionEvent(String label) {
        SimpleTracker.sendEvent(getActivity(), "Browse", "Click", label, 0L);
    }

    @Subscribe
    public void onEvent(PlayerServiceEvent event) {
    }
}
