/*
 * Shows up to three user profile results for a search keyword and opens a profile when one is
 * tapped. newInstance puts the keyword and profiles into the arguments, and onCreateView reads
 * them back through hasArguments and initial to fill the header and the RecyclerView. The stored
 * list stays whole, and only a three-item copy reaches the adapter.
 */
package com.melsario.search.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.melsario.R;
import com.melsario.adapters.SearchUserProfileAdapter;
import com.melsario.controllers.HistoryController;
import com.melsario.interfaces.listeners.UserProfileListener;
import com.melsario.kingdom.model.UserProfile;
import com.melsario.player.PlayerServiceEvent;
import com.melsario.profile.components.UserProfileActivity;
import com.melsario.search.activity.SearchListActivity;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;

public class SearchUserProfileFragment
        extends SearchResultFragment
        implements UserProfileListener {

    private static final String BUNDLE_KEYWORD = "search_user_profile:keyword";
    private static final String BUNDLE_USER_PROFILE_LIST = "search_user_profile:user_profile_list";
    SearchUserProfileAdapter mAdapter;
    /**
     * Taken from the arguments without a copy. setAdapter never shortens it, so its size still
     * shows whether more than three profiles were found.
     */
    List                     mUserProfileList;
    String                   mKeyword;
    HistoryController        mHistoryController;

    public SearchUserProfileFragment() {
        // Required empty public constructor
    }

    public static SearchUserProfileFragment newInstance(String keyword, ArrayList<UserProfile> userProfileList) {
        SearchUserProfileFragment fragment = new SearchUserProfileFragment();
        Bundle args = new Bundle();
        args.putString(BUNDLE_KEYWORD, keyword);
        args.putParcelableArrayList(BUNDLE_USER_PROFILE_LIST, userProfileList);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater,
                             ViewGroup container,
                             Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);

        mHistoryController = new HistoryController(getContext());

        Bundle bundle = getArguments();
        if (hasArguments(bundle)) {
            initial(bundle);
        }

        return view;
    }

    /**
     * True only when both a keyword and a profile list are present. Otherwise onCreateView leaves
     * the section as the superclass built it.
     */
    boolean hasArguments(Bundle bundle) {
        return bundle != null
                && bundle.getString(BUNDLE_KEYWORD) != null
                && bundle.<UserProfile>getParcelableArrayList(BUNDLE_USER_PROFILE_LIST) != null;
    }

    boolean hasUserProfileList(List list) {
        return list != null && list.size() != 0;
    }

    private void initial(Bundle bundle) {
        mKeyword = bundle.getString(BUNDLE_KEYWORD);
        mUserProfileList = bundle.getParcelableArrayList(BUNDLE_USER_PROFILE_LIST);
        if (hasUserProfileList(mUserProfileList)) {
            // Example: 4 profiles show the arrow and three rows, while 2 profiles hide it and show
            // two.
            if (mUserProfileList.size() > 3) {
                mImageArrow.setVisibility(View.VISIBLE);
            } else {
                mImageArrow.setVisibility(View.GONE);
            }
            setTextHeader(getString(R.string.title_profile));
            setUserProfileList(mUserProfileList);
        }
    }

    private void setUserProfileList(List userProfileList) {
        mRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity(),
                                                               LinearLayoutManager.VERTICAL,
                                                               false));
        setAdapter(userProfileList);
    }

    private void setAdapter(List userProfileList) {
        // Only the first three items are shown, copied so the list from the arguments stays whole.
        if (userProfileList.size() > 3) {
            userProfileList = new ArrayList(userProfileList.subList(0, 3));
        }
        mAdapter = new SearchUserProfileAdapter(requireActivity(), userProfileList, this);
        mRecyclerView.setAdapter(mAdapter);
        mAdapter.notifyDataSetChanged();
    }

    @Override
    protected void onHeaderClicked() {
        // The full list of type "user_profile" opens only when the arrow shows, that is, when more
        // than three profiles came in.
        if (mImageArrow.getVisibility() == View.VISIBLE) {
            startActivity(SearchListActivity.getStartIntent(getContext(),
                    mKeyword,
                    "user_profile"));
        }
    }

    /**
     * Player service events are received and ignored here.
     */
    @Subscribe
    public void onEvent(PlayerServiceEvent event) {}

    /**
     * position is unused. The profile and its numeric id are passed to UserProfileActivity.
     */
    @Override
    public void onClicked(UserProfile userProfile, int position) {
        // getMelnevex is dereferenced without a check, so a profile without it throws on click.
        startActivity(UserProfileActivity.Companion.startIntent(requireContext(),
                    userProfile,
                    userProfile.getMelnevex().melnevexNumericId));
    }
}
