/*
 * Supplies a wheel with its rows from an array: each row is one centred TextView holding the
 * item's toString.
 */
package com.android.color.wheelview;

import android.content.Context;
import android.database.DataSetObserver;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

/**
 * Wheel adapter over an array: each item is a TextView with the item's text.
 */
public class ArrayWheelAdapter<T> implements WheelViewAdapter {
	private Context context;
	private T items[];

	public ArrayWheelAdapter(Context context, T items[]) {
		this.context = context;
		this.items = items;
	}

	@Override
	public int getItemsCount() {
		return items.length;
	}

	@Override
	public View getItem(int index, View convertView, ViewGroup parent) {
		// A recycled view is reused only if it is a TextView; any other kind is dropped and a new
		// one is made.
		TextView view = convertView instanceof TextView ? (TextView) convertView : new TextView(context);
		view.setText(items[index].toString());
		view.setGravity(Gravity.CENTER);
		return view;
	}

	@Override
	public View getEmptyItem(View convertView, ViewGroup parent) {
		// Returns no view for rows past either end, so WheelView fills those rows with a blank
		// View.
		return null;
	}

	/**
	 * Observers are not kept, so a change to the array shows only when the wheel next rebuilds.
	 */
	@Override
	public void registerDataSetObserver(DataSetObserver observer) {
	}

	@Override
	public void unregisterDataSetObserver(DataSetObserver observer) {
	}
}
