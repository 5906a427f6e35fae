/*
 * Shows the user's past search queries as a list with the most recent first. The arguments carry
 * the history as a JSON array of strings. onCreate parses and reverses it, and onCreateView wraps
 * it in a HistoryAdapter whose empty view, row clicks and delete clicks are passed on to the
 * hosting activity's listener. setData later swaps the adapter's list for a new one, reversed the
 * same way.
 */
package com.melsario.search.fragment;

import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import androidx.fragment.app.Fragment;

import com.example.android.uamp.utils.LogHelper;
import com.melsario.R;
import com.melsario.adapters.HistoryAdapter;
import com.melsario.interfaces.listeners.SearchHistoryListener;
import com.melsario.search.activity.SearchActivity;
import com.google.common.collect.Lists;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

public class SearchHistoryFragment extends Fragment implements SearchHistoryListener{
    /**
     * Bundle key under which newInstance stores the history JSON and onCreate reads it back.
     */
    private static final String ARG_HISTORY = "com.melsario:args_history";
    public static final String TAG = LogHelper.makeLogTag(SearchHistoryFragment.class);

    private ListView mListView;
    private HistoryAdapter mAdapter;
    private SearchHistoryListener listener;
    private List<String> items;

    public static SearchHistoryFragment newInstance(String history){

        SearchHistoryFragment fragment = new SearchHistoryFragment();
        Bundle args = new Bundle();
        args.putString(ARG_HISTORY, history);
        fragment.setArguments(args);

        return fragment;
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        if(activity instanceof SearchActivity){
            // The listener is set only when the host is a SearchActivity; the empty-view click and
            // the forwarding methods below all call it.
            listener = ((SearchHistoryListener) activity);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Bundle bundle = getArguments();

        if(bundle != null){
            Type type = new TypeToken<List<String>>(){}.getType();

            try{
                Gson gson = new Gson();
                // Reversing puts the last JSON entry first, so ["a","b","c"] is shown as c, b, a.
                // If the string is missing or parses to null, Lists.reverse throws
                // NullPointerException and the catch falls back to an empty list.
                items = (List) Lists.reverse((List<String>) gson.fromJson(bundle.getString(ARG_HISTORY), type));
            }catch (NullPointerException e){
                items = new ArrayList<String>();
            }
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.fragment_history_search, container, false);

        mListView = view.findViewById(android.R.id.list);

        View emptyView = view.findViewById(android.R.id.empty);
        // Empty-view clicks go straight to the activity listener, not through this fragment's own
        // emptyViewClicked.
        emptyView.setOnClickListener(v -> listener.emptyViewClicked());
        mListView.setEmptyView(emptyView);

        mAdapter = new HistoryAdapter(getActivity(), items);
        mAdapter.setListener(this);
        mListView.setAdapter(mAdapter);
        mAdapter.notifyDataSetChanged();

        return view;
    }

    /**
     * Does nothing until onCreateView has created the adapter, so calls made earlier are dropped.
     * A null list is reversed into a NullPointerException and replaced by an empty list, as in
     * onCreate.
     */
    public void setData(List<String> data){
        if(mAdapter != null){
            try {
                mAdapter.setObject(Lists.reverse(data));
            }catch (NullPointerException e){
                mAdapter.setObject(new ArrayList<>());
            }
            mAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void historyDelete(String query) {
        listener.historyDelete(query);
    }

    @Override
    public void rowClicked(String query) {
        listener.rowClicked(query);
    }

    /**
     * Left empty because the empty view's click is wired directly to the activity listener in
     * onCreateView.
     */
    @Override
    public void emptyViewClicked() {

    }


}
