/*
 * Lays the adapter's item views out as visibleItems equal rows. rebuildItems rebuilds them from
 * currentItem each time the adapter, cyclic flag, row count or current item changes. A vertical
 * drag turns into whole-row steps through setCurrentItem, which wraps or clamps the index,
 * rebuilds the rows and then tells each changing listener the old and new item.
 */
package com.android.color.wheelview;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * Shows visibleItems rows of the adapter's item views with the current item in the middle, marked.
 * A vertical drag moves the current item by whole rows, wrapping round only when cyclic, and every
 * change of the current item is reported to the changing listeners.
 */
public class WheelView extends LinearLayout {
	private static final int CURRENT_ITEM_COLOR = 0xFFFFE082;
	private WheelViewAdapter viewAdapter;
	private boolean isCyclic = false;
	private int visibleItems = 5;
	private int currentItem = 0;
	private List<OnWheelChangedListener> changingListeners = new ArrayList<OnWheelChangedListener>();
	private float lastTouchedY;

	public WheelView(Context context, AttributeSet attrs) {
		super(context, attrs);
		setOrientation(VERTICAL);
	}

	public void setViewAdapter(WheelViewAdapter viewAdapter) {
		this.viewAdapter = viewAdapter;
		rebuildItems();
	}

	public void setCyclic(boolean isCyclic) {
		this.isCyclic = isCyclic;
		rebuildItems();
	}

	public void setVisibleItems(int count) {
		visibleItems = count;
		rebuildItems();
	}

	public void addChangingListener(OnWheelChangedListener listener) {
		changingListeners.add(listener);
	}

	public void setCurrentItem(int index) {
		int count = viewAdapter.getItemsCount();
		// With 5 items, cyclic turns -1 into (-1 % 5 + 5) % 5 = 4; otherwise -1 becomes 0 and 7
		// becomes 4. An adapter must be set before this is called.
		index = isCyclic ? (index % count + count) % count : Math.max(0, Math.min(count - 1, index));
		// A drag past the end of a non-cyclic wheel lands here, so nothing is rebuilt and no
		// listener hears of it.
		if (index == currentItem)
			return;
		int old = currentItem;
		currentItem = index;
		rebuildItems();
		for (OnWheelChangedListener listener : changingListeners)
			listener.onChanged(this, old, currentItem);
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		switch (event.getAction()) {
		case MotionEvent.ACTION_DOWN:
			lastTouchedY = event.getY();
			// Taking the down event is what lets the move events that follow arrive here.
			return true;
		case MotionEvent.ACTION_MOVE:
			// A drag upwards brings the following items into the middle.
			int itemHeight = Math.max(1, getHeight() / visibleItems);
			// Counts whole rows, truncated toward zero: a height of 250 over 5 rows gives 50, and
			// a drag from y 200 to 90 gives 110 / 50 = 2.
			int rows = (int) ((lastTouchedY - event.getY()) / itemHeight);
			if (rows != 0) {
				// Keeps the leftover: after those 2 rows the start moves to 100, so the other 10
				// pixels count toward the next row.
				lastTouchedY -= rows * itemHeight;
				setCurrentItem(currentItem + rows);
			}
			return true;
		default:
			return super.onTouchEvent(event);
		}
	}

	private void rebuildItems() {
		if (viewAdapter == null)
			return;
		List<View> oldViews = new ArrayList<View>();
		for (int i = 0; i < getChildCount(); i++)
			oldViews.add(getChildAt(i));
		removeAllViews();
		int count = viewAdapter.getItemsCount();
		// Puts the current item in the middle row: current 0 with 5 rows starts at -2, and a
		// non-cyclic wheel gives those two rows empty items.
		int first = currentItem - visibleItems / 2;
		for (int row = 0; row < visibleItems; row++) {
			int index = isCyclic ? ((first + row) % count + count) % count : first + row;
			View convertView = row < oldViews.size() ? oldViews.get(row) : null;
			View item = index >= 0 && index < count ? viewAdapter.getItem(index, convertView, this)
					: viewAdapter.getEmptyItem(convertView, this);
			if (item == null)
				item = new View(getContext());
			// Compares the unwrapped position, so only the middle row is marked even when a short
			// cyclic list shows one item in several rows.
			item.setBackgroundColor(first + row == currentItem ? CURRENT_ITEM_COLOR : Color.TRANSPARENT);
			// A height of 0 with weight 1 makes all rows share the height equally.
			addView(item, new LayoutParams(LayoutParams.MATCH_PARENT, 0, 1));
		}
	}
}
