/*
 * Base for the list adapters here. It keeps the raw item list, the context and a LayoutInflater
 * for subclasses to share, and it routes getView to the abstract getItemView, so a subclass only
 * builds and fills its rows.
 */
package com.cydador.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import java.util.List;

@SuppressWarnings("rawtypes")
public abstract class BaseListAdapter extends BaseAdapter {
	public List items;
	public Context context;
	public LayoutInflater inflater;

	public BaseListAdapter(List items, Context context) {
		this.items = items;
		this.context = context;
		this.inflater = LayoutInflater.from(context);
	}

	public abstract View getItemView(int position, View view, ViewGroup parent);

	@Override
	public int getCount() {
		// A null list counts as empty, so the list shows no rows instead of failing.
		return items != null && !items.isEmpty() ? items.size() : 0;
	}

	@Override
	public Object getItem(int position) {
		return items.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		return getItemView(position, convertView, parent);
	}
}
