package com.android.color.wheelview;

/** 
 * Wheel item click listener interface.
 * <p>If wheel does something on item click it should implement this interface
 */
public interface OnWheelClickedListener {
	
	/** 
	 * Callback method to be invoked when current item clicked
	 * @param wheel the wheel view
	 * @param itemIndex the index of clicked item
	 */
	void onItemClicked(WheelView wheel, int itemIndex);
}
