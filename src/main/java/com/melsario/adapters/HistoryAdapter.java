/*
 * Backs an adapter-view list of search history words, one word per row. Tapping a row reports its
 * word through SearchHistoryListener.rowClicked, and tapping its close button reports it through
 * historyDelete. setListener must be called before any tap, since both handlers call the listener
 * directly.
 */
package com.melsario.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageButton;
import android.widget.TextView;

import com.melsario.R;
import com.melsario.interfaces.listeners.SearchHistoryListener;

import java.util.List;

public class HistoryAdapter extends BaseAdapter implements View.OnClickListener {
    SearchHistoryListener listener;
    List<String> object;
    Context mContext;

    public void setListener(SearchHistoryListener listener) {
        this.listener = listener;
    }

    /**
     * Replaces the list without notifying the view; the caller has to trigger a refresh for the
     * rows to change.
     */
    public void setObject(List<String> object) {
        this.object = object;
    }

    public HistoryAdapter(Context context, List<String> object) {
        mContext = context;
        this.object = object;
    }

    @Override
    public int getCount() {
        int size = 0;
        if (object != null) {
            size = object.size();
        }
        return size;
    }

    @Override
    public Object getItem(int position) {
        return object.get(position);
    }

    @Override
    public long getItemId(int position) {
        return (long) position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        // A row is inflated only when no recycled view is given; a reused view is rebound below
        // with new text, tags and listeners.
        if (convertView == null) {
            LayoutInflater inflater = LayoutInflater.from(mContext);
            convertView = inflater.inflate(R.layout.layout_history_list,  null);

        }


        final TextView strWord = convertView.findViewById(R.id.textView);
        strWord.setText(object.get(position));
        ImageButton deleteBtn = convertView.findViewById(R.id.button_close);
        deleteBtn.setOnClickListener(v -> listener.historyDelete(object.get(position)));

        // onClick reads the position tag back and looks up the word in the current list, so a tap
        // after the list changes reports whatever word now sits at that index.
        convertView.setTag(R.id.tag_history_search, object);
        convertView.setTag(R.id.tag_history_position, position);
        convertView.setOnClickListener(this);

        return convertView;
    }

    @Override
    public void onClick(View view) {
        int position = (Integer) view.getTag(R.id.tag_history_position);
        final String word = object.get(position);
        listener.rowClicked(word);
    }
}
