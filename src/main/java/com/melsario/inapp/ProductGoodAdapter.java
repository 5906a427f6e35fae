/*
 * Binds a list of product name strings to button rows and reports the position of a tapped row to
 * an ItemClickedListener, which ProductGoodActivity implements.
 */
package com.melsario.inapp;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import androidx.recyclerview.widget.RecyclerView;

import com.melsario.R;

import java.util.ArrayList;

public class ProductGoodAdapter extends RecyclerView.Adapter<ProductGoodAdapter.ViewHolder> {

	Context context;
	/**
	 * Raw list. onBindViewHolder casts each element to String, so any other element type throws
	 * ClassCastException.
	 */
	ArrayList list;
	ItemClickedListener listener;

	public ProductGoodAdapter(Context context, ItemClickedListener listener,ArrayList list) {
		this.context = context;
		this.listener = listener;
		this.list = list;
	}

	public class ViewHolder extends RecyclerView.ViewHolder {
		public Button title;

		public ViewHolder(View view) {
			super(view);
			title = view.findViewById(R.id.title);
		}
	}

	@Override
	public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
		View itemView = LayoutInflater.from(parent.getContext())
				.inflate(R.layout.list_row, parent, false);
		return new ViewHolder(itemView);
	}

	@Override
	public void onBindViewHolder(final ViewHolder holder, final int position) {
		String product = (String) list.get(position);
		holder.title.setText(product);
		// The click lambda captures the position passed at bind time, and a new listener replaces
		// it each time the row is rebound.
		holder.title.setOnClickListener(view -> {
			listener.onClicked(position);
		});

	}

	@Override
	public int getItemCount() {
		return list.size();
	}

	interface ItemClickedListener {

		void onClicked(int position);
	}

}
